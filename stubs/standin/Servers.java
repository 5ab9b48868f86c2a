package standin;

import java.io.IOException;

/**
 * Starts the backend and game server stand-ins once per process, on the ports that the
 * codebox.apiUrl and codebox.gameUrl settings name (18080 and 18081 unless set).
 */
public final class Servers {
    public static final int API_PORT = Integer.getInteger("codebox.apiPort", 18080);
    public static final int GAME_PORT = Integer.getInteger("codebox.gamePort", 18081);
    private static BackendServer backend;
    private static GameServer game;

    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(API_PORT);
            backend.start();
        }
        return backend;
    }

    public static synchronized GameServer game() throws IOException {
        if (game == null) {
            game = new GameServer(GAME_PORT, backend());
            game.start();
        }
        return game;
    }
}
