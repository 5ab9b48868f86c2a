/*
 * Glue between the game socket and the main activity: connect builds the single socket manager for
 * the stored user's id and registers one static listener, whose callbacks write user and gold
 * changes back through AppHelper and redraw through refreshHelper. Every callback and connect read
 * AppHelper.getMainActivity, so it must be set first.
 */
package app.helper;

import android.widget.Toast;

import com.lorsaren.codebox.MainActivity;
import com.lorsaren.codebox.models.User;

import app.server.ApiUrls;
import app.socket2.ChatMessage;
import app.socket2.GameListener;
import app.socket2.SocketManager;

/**
 * The game server connection of the main activity: logs the user's device in, and applies the
 * server's gold and user updates to the stored user.
 */
public class GameServerHelper {
    private static final GameListener gameListener = new GameListener() {
        @Override
        public void onUserUpdate(User user) {
            AppHelper.setUser(AppHelper.getMainActivity(), user);
            AppHelper.getMainActivity().refreshHelper();
        }

        @Override
        public void onMessage(ChatMessage chatMessage) {
            Toast.makeText(AppHelper.getMainActivity(), chatMessage.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onGoldUpdate(int g) {
            MainActivity activity = AppHelper.getMainActivity();
            // Reads the stored user and changes only its gold, so a user must already be stored
            // when a gold update arrives.
            User user = AppHelper.loadUser(activity);
            user.setGold(g);
            AppHelper.setUser(activity, user);
            activity.refreshHelper();
        }
    };

    public static boolean isConnected() {
        return SocketManager.getInstance() != null && SocketManager.getInstance().isConnected();
    }

    public static void connect() {
        MainActivity activity = AppHelper.getMainActivity();
        User user = AppHelper.loadUser(activity);
        // Without a stored user the id passed is null.
        SocketManager manager = SocketManager.create(ApiUrls.gameUrl, user == null ? null : user.getId(), activity, activity);
        manager.setGameListener(gameListener);
        manager.connect();
    }

    public static void disconnect() {
        if (SocketManager.getInstance() != null) {
            SocketManager.getInstance().disconnect();
        }
    }
}
