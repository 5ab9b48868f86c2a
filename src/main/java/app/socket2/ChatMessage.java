package app.socket2;

/**
 * Chat entry passed to GameListener.onMessage for admin_data events whose type is "message".
 */
public class ChatMessage {
    @e7.a_2
    @e7.c("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
