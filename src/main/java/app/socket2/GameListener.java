/*
 * Callbacks for user, chat and integer gold updates sent through the socket.
 */
package app.socket2;

import com.lorsaren.codebox.models.User;

public interface GameListener {
    void onUserUpdate(User user);
    void onMessage(ChatMessage chatMessage);

    void onGoldUpdate(int g);
}
