package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server (the real one can't be had): a plain socket.io server on 127.0.0.1.
 * "loginDevice"(deviceId) is answered with "onReady" and a payload built from that id;
 * "tipSpend"(money, cardstar, color, type, label) moves the logged-in user's tips by money and gold
 * by cardstar in the backend stand-in, and answers "user_update"("gg_update", new gold). A test can
 * make it emit any other event with emit().
 */
public class GameServer {
    private final SocketIOServer server;
    private final BackendServer backend;
    private final Map<SocketIOClient, String> devices = new ConcurrentHashMap<>();
    private final List<Object[]> tipSpends = new ArrayList<>();

    public GameServer(int port, BackendServer backend) {
        this.backend = backend;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        // Long-polling only: netty-socketio answers the client's websocket probe with one noop, so a poll
        // opened just before the client switches is never answered and the switch, with all traffic, stalls.
        config.setTransports(Transport.POLLING);
        server = new SocketIOServer(config);
        server.addEventListener("loginDevice", String.class, (client, deviceId, ack) -> {
            devices.put(client, String.valueOf(deviceId));
            // Over polling, a client's close can be handled before its login. The server drops a client
            // from its list before the disconnect listener runs, so one missing from it has gone. The put
            // comes first, so a disconnect that runs after this check still finds the device to remove.
            if (server.getClient(client.getSessionId()) == null) {
                devices.remove(client);
                return;
            }
            JsonObject ready = new JsonObject();
            ready.addProperty("device_id", deviceId);
            ready.addProperty("online", devices.size());
            client.sendEvent("onReady", ready.toString());
        });
        server.addMultiTypeEventListener("tipSpend", (client, args, ack) -> {
            synchronized (this) {
                tipSpends.add(new Object[]{args.get(0), args.get(1), args.get(2), args.get(3), args.get(4)});
            }
            int gold;
            synchronized (backend) {
                JsonObject user = backend.user(devices.get(client));
                if (user == null) {
                    return;
                }
                user.addProperty("tip", user.get("tip").getAsInt() + (Integer) args.get(0));
                gold = user.get("gold").getAsInt() + (Integer) args.get(1);
                user.addProperty("gold", gold);
            }
            client.sendEvent("user_update", "gg_update", gold);
        }, Integer.class, Integer.class, Integer.class, Integer.class, String.class);
        server.addDisconnectListener(devices::remove);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** Sends an event with its arguments to every connected client. */
    public void emit(String event, Object... args) {
        server.getBroadcastOperations().sendEvent(event, args);
    }

    /** How many devices are logged in now. */
    public int online() {
        return devices.size();
    }

    /** The tipSpend events received so far, each with its arguments. */
    public synchronized List<Object[]> tipSpends() {
        return new ArrayList<>(tipSpends);
    }
}
