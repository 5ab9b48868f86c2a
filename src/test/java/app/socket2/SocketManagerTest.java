/*
 * Drives SocketManager against a local game server under Robolectric and records every listener
 * callback as a line of text in one shared list. Before each test the backend is reset, the test
 * waits until nobody is online, a user is registered, and a manager is created for that user's id.
 * A connection listener and the game and room-sync listeners are then attached, the manager
 * connects, and the test waits for two lines: the connect event and the ready payload. The tests
 * then push server events, send a tip, or cycle disconnect and connect, and compare the lines
 * heard after those first two.
 */
package app.socket2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorsaren.codebox.TestSupport;
import com.lorsaren.codebox.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.server.ApiUrls;
import standin.BackendServer;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {
    /**
     * Callbacks can arrive on socket threads while the test thread reads, hence a copy-on-write
     * list; entries keep arrival order, and the assertions compare that order as a string.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private GameServer game;
    private BackendServer backend;
    private SocketManager manager;

    /**
     * Each event is prefixed with the listener's name, so lines from different listeners can be
     * told apart in the shared list.
     */
    private SocketManager.ConnectionListener connectionListener(final String name) {
        return new SocketManager.ConnectionListener() {
            public void onConnected() { heard.add(name + " connected"); }
            public void onDisconnected() { heard.add(name + " disconnected"); }
            public void onMessage(String payload) { heard.add(name + " " + payload); }
        };
    }

    private boolean heard(String line) {
        return heard.contains(line);
    }

    @Before
    public void connect() throws Exception {
        backend = TestSupport.freshState();
        game = standin.Servers.game();
        // Waits until the game server reports nobody online, so the online count of 1 in the ready
        // payload belongs to this test's socket.
        TestSupport.waitFor(() -> game.online() == 0);
        String id = backend.register("Ada", TestSupport.EMAIL, null).get("id").getAsString();
        manager = SocketManager.create(ApiUrls.gameUrl, id, null, RuntimeEnvironment.getApplication());
        manager.addConnectionListener(connectionListener("first"));
        manager.setGameListener(new GameListener() {
            public void onUserUpdate(User user) { heard.add("user " + user.getName()); }
            public void onMessage(ChatMessage chatMessage) { heard.add("chat " + chatMessage.getMessage()); }
            public void onGoldUpdate(int g) { heard.add("gold " + g); }
        });
        manager.setRoomSyncListener(new RoomSyncListener() {
            public void onUpdate(Room room) { heard.add("update " + room.getId()); }
            public void onDelete(String id) { heard.add("delete " + id); }
            public void onAdd(Room room) { heard.add("add " + room.getId()); }
            public void onList(List<Room> list) { heard.add("list " + list.size()); }
        });
        manager.connect();
        // The two lines are the connect event and the ready payload, which is why later assertions
        // look at the list from index 2 on.
        TestSupport.waitFor(() -> heard.size() >= 2);
    }

    @Test
    public void connectLogsTheDeviceInAndALateListenerGetsTheReadyPayload() throws Exception {
        String ready = "{\"device_id\":\"1\",\"online\":1}";
        assertEquals("[first connected, first " + ready + "]", heard.toString());
        assertTrue(manager.isConnected());
        SocketManager.ConnectionListener late = connectionListener("late");
        // A listener added after the ready payload was sent still gets it at once, as the next
        // assertion checks with no wait.
        manager.addConnectionListener(late);
        assertTrue(heard("late " + ready));

        manager.removeConnectionListener(late);
        manager.disconnect();
        TestSupport.waitFor(() -> heard("first disconnected"));
        // The removed listener hears nothing of the disconnect.
        assertFalse(heard("late disconnected"));
    }

    @Test
    public void roomsSyncEventsReachTheListenerAndBadOnesAreDropped() throws Exception {
        game.emit("roomsSync", "add", "{\"id\":\"r1\"}");
        // An unknown action and a body that is not JSON produce no callback, so only the four
        // valid events appear, in the order they were sent.
        game.emit("roomsSync", "nonsense", "{\"id\":\"r9\"}");
        game.emit("roomsSync", "add", "{not json");
        game.emit("roomsSync", "update", "{\"id\":\"r1\"}");
        game.emit("roomsSync", "delete", "r1");
        game.emit("roomsSync", "list", "[{\"id\":\"a\"},{\"id\":\"b\"}]");
        // Events arrive in order, so once the last valid one is heard the earlier ones have
        // arrived too.
        TestSupport.waitFor(() -> heard("list 2"));
        assertEquals("[add r1, update r1, delete r1, list 2]", heard.subList(2, heard.size()).toString());
    }

    @Test
    public void adminMessagesAndUserUpdatesReachTheGameListener() throws Exception {
        game.emit("admin_data", "message", "{\"message\":\"hello\"}");
        // Only the message action of admin_data reaches onMessage; the other action is dropped,
        // and so is a gold update whose payload is not a number.
        game.emit("admin_data", "other", "{\"message\":\"ignored\"}");
        game.emit("user_update", "user_update", "{\"name\":\"Ada L\"}");
        game.emit("user_update", "gg_update", "not a number");
        game.emit("user_update", "gg_update", 77);
        TestSupport.waitFor(() -> heard("gold 77"));
        assertEquals("[chat hello, user Ada L, gold 77]", heard.subList(2, heard.size()).toString());
    }

    @Test
    public void sendTipReachesTheServerWhichAnswersWithTheNewGold() throws Exception {
        // The arguments reach the server unchanged, as the recorded spend shows; the server
        // answers with a gold update of 1250, and the backend then holds 19 tips for user 1.
        manager.sendTip(-1, 250, 0, 0, "spin_wheel_1x_1");
        TestSupport.waitFor(() -> heard("gold 1250"));
        // Only the most recent spend is checked, so spends recorded earlier by the same server do
        // not matter.
        Object[] spend = game.tipSpends().get(game.tipSpends().size() - 1);
        assertEquals("[-1, 250, 0, 0, spin_wheel_1x_1]", java.util.Arrays.toString(spend));
        assertEquals(19, backend.user("1").get("tip").getAsInt());
    }

    @Test
    public void disconnectDropsTheSocketAndASecondConnectLogsInAgain() throws Exception {
        manager.disconnect();
        assertFalse(manager.isConnected());
        // Reconnecting logs in again: a disconnect, a connect and a new ready payload follow the
        // first two lines, so five lines in all.
        manager.connect();
        TestSupport.waitFor(() -> heard.size() >= 5);
        assertEquals("[first disconnected, first connected]", heard.subList(2, 4).toString());
        manager.sendTip(-1, 250, 0, 0, "spin_wheel_1x_1");
        TestSupport.waitFor(() -> heard("gold 1250"));
        assertEquals(19, backend.user("1").get("tip").getAsInt());

        // A connect while the last socket still connects closes that one; the new socket logs in.
        heard.clear();
        manager.disconnect();
        TestSupport.waitFor(() -> game.online() == 0);
        manager.connect();
        // Three lines are expected: the disconnect, then one connect and one ready payload, with
        // nothing from the socket that was replaced.
        manager.connect();
        TestSupport.waitFor(() -> heard.size() >= 3);
        assertEquals("[first disconnected, first connected, first {\"device_id\":\"1\",\"online\":1}]", heard.toString());

        // A disconnect while the socket still connects closes it: it never logs in.
        heard.clear();
        manager.disconnect();
        manager.connect();
        manager.disconnect();
        // The fixed sleep gives the aborted socket time to fire any late event; the list must
        // still hold only the disconnect.
        Thread.sleep(1000);
        TestSupport.waitFor(() -> true);
        assertEquals("[first disconnected]", heard.toString());
    }
}
