/*
 * Holds one chat message's text, which Gson reads from the "message" JSON field.
 */
package app.socket2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatMessage {
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
