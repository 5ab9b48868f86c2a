/*
 * Keeps one shared Socket.IO client, turns server events into typed callbacks, and tracks the
 * connection state. create() builds the singleton or refreshes its activity and context.
 * getSocket() or connect() opens a TLS socket, attaches every event handler once per socket, and
 * sends loginDevice when the socket connects. Each handler parses its arguments with the shared
 * Gson. It then passes the result, on the activity's UI thread when an activity is set, to the one
 * listener registered for that event, or to every connection listener. The last onReady payload is
 * cached so listeners that register later can still receive it.
 */
package app.socket2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.lorsaren.codebox.models.User;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;

public class SocketManager {
    @Expose(serialize = false)
    private static String TAG = "MSocket";
    /**
     * Built on first use by getJson() and shared by every handler and caller.
     */
    @Expose(serialize = false)
    private static Gson json;
    /**
     * Gets rooms parsed from loginedGameRoom events; while this is null those events are dropped.
     */
    private RoomListener loginRoomListener;
    /**
     * Gets rooms from newRoomCreated events together with their update flag; while this is null
     * those events are dropped.
     */
    private RoomListener newRoomListener;

    /**
     * Null until connect() runs, and null again after disconnect(); getSocket() creates a new
     * socket when it finds null here.
     */
    @Expose(serialize = false)
    private Socket socket = null;


    @Expose(serialize = false)
    private String url;
    @Expose(serialize = false)
    private String deviceId;

    @Expose(serialize = false)
    private Context context;

    @Expose(serialize = false)
    private List<ConnectionListener> connectionListeners = new ArrayList<>();

    private RoomDataListener roomDataCallback;

    /**
     * The state last reported to listeners, kept apart from isConnected(), which asks the socket
     * itself; setConnected() notifies only when this value changes.
     */
    @Expose(serialize = false)
    private Boolean connected = false;

    @Expose(serialize = false)
    private boolean disposed = false;

    /**
     * Null until the first onReady event; addConnectionListener() replays it to listeners added
     * while connected.
     */
    @Expose(serialize = false)
    private String readyPayload = null;

    /**
     * True once handlers are attached to the current socket; disconnect() clears it so the next
     * socket gets them once.
     */
    private boolean initialized = false;

    /**
     * Expects args[0] to be a String payload; it caches that payload and hands it to each
     * connection listener.
     */
    private Emitter.Listener readyListener = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (disposed) return;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String payload = (String) args[0];
                    readyPayload = payload;
                    for (int i = 0; i < connectionListeners.size(); i++) {
                        try {
                            connectionListeners.get(i).onMessage(payload);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    };
    /**
     * Fires on every connect event of the socket. The device is logged in only when connected was
     * false, so a repeated connect event sends nothing.
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (disposed) return;
            Log.d(TAG, "call: onConnect");
            if (!connected) {
                setConnected(true);
                loginDevice();
            }
        }
    };

    /**
     * Clears connected; listeners hear about it only if it was true.
     */
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (disposed) return;
            Log.d(TAG, "call: onDisconnect");
            setConnected(false);
        }
    };
    /**
     * Handles both connect_error and connect_timeout. Because setConnected ignores an unchanged
     * value, an error followed by a timeout notifies listeners once.
     */
    private Emitter.Listener errorListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            if (disposed) return;
            setConnected(false);
            Log.d(TAG, "ApiError connecting url : " + getUrl());
            for (int i = 0; i < args.length; i++) {
                Log.d(TAG, "ApiError connecting: " + args[i]);
            }
        }
    };


    /**
     * args[0] picks the action. add and update parse args[1] as a single Room JSON string, delete
     * passes args[1] on as a room id, and list parses a Room array; any other key is ignored. For
     * example, ("delete", "r1") calls onDelete("r1"). Unlike the other handlers, this one logs
     * before it checks disposed.
     */
    private Emitter.Listener roomsSyncListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.d(TAG, "call: roomsSync1 " + args.length);
            if (disposed)
                return;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "roomsSync: " + getJson().toJson(args[0].toString()));

                        // Read when the runnable runs, so the listener set at dispatch time
                        // receives the event.
                        if (roomSyncListener == null)
                            return;
                        String key = args[0].toString();
                        if (key.equals("add"))
                            roomSyncListener.onAdd(getJson().fromJson((String) args[1], Room.class));
                        else if (key.equals("update")) {
                            roomSyncListener.onUpdate(getJson().fromJson((String) args[1], Room.class));
                        } else if (key.equals("delete"))
                            roomSyncListener.onDelete(args[1].toString());
                        else if (key.equals("list")) {
                            List<Room> rooms = new ArrayList<>();
                            // Copied into an ArrayList so the listener gets a resizable list
                            // rather than the fixed-size view returned by Arrays.asList.
                            rooms.addAll(Arrays.asList(getJson().fromJson((String) args[1], Room[].class)));
                            roomSyncListener.onList(rooms);
                        }

                    } catch (Exception e) {
                        // A parse error or a wrong argument type is logged and the event is
                        // dropped without reaching the listener.
                        e.printStackTrace();
                        Log.e(TAG, "run roomsSync Exception2 : " + e.toString());
                    }

                }
            });


        }
    };

    /**
     * Expects args[0] to be Room JSON. args[1] is compared as text with "true", so a Boolean true
     * or the string "true" marks an update and any other value gives false.
     */
    private Emitter.Listener newRoomEventListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (disposed)
                return;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "newRoom: " + getJson().toJson(args));

                        if (newRoomListener != null)
                            newRoomListener.onRoom(getJson().fromJson(args[0].toString(), Room.class), args[1].toString().equals("true"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "run Exception2 : " + e.toString());
                    }
                }
            });


        }
    };

    /**
     * Parses args[0] as a Room and always reports update as false.
     */
    private Emitter.Listener loginRoomEventListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (disposed)
                return;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "loginedGameRoom: " + getJson().toJson(args));
                        if (loginRoomListener != null)
                            loginRoomListener.onRoom(getJson().fromJson(args[0].toString(), Room.class), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "run Exception2 : " + e.toString());
                    }
                }
            });


        }
    };

    /**
     * Passes args[0] and args[1] through as strings, without parsing them.
     */
    private Emitter.Listener roomDataEventListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (disposed)
                return;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "roomData: " + getJson().toJson(args));
                        if (roomDataCallback != null)
                            roomDataCallback.onRoomData(args[0].toString(), args[1].toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "run Exception2 : " + e.toString());
                    }
                }
            });


        }
    };
    /**
     * Only receiver for admin_data chat messages and user_update events; while this is null those
     * events are dropped.
     */
    private GameListener gameListener;
    @Expose(serialize = false)
    private static SocketManager instance;

    /**
     * Handles only the "message" type, parsing args[1] as a ChatMessage; other types are ignored.
     */
    private Emitter.Listener adminDataListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (disposed)
                return;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "roomData: " + getJson().toJson(args));
                        if (gameListener != null) {
                            if (args[0].toString().equals("message"))
                                gameListener.onMessage(getJson().fromJson(args[1].toString(), ChatMessage.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "run Exception2 : " + e.toString());
                    }
                }
            });


        }
    };

    /**
     * For gg_update, args[1] is parsed as an int, so a non-numeric value throws and is logged. For
     * user_update, args[1] is parsed as a User; other types are ignored.
     */
    private Emitter.Listener userUpdateListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (disposed)
                return;

            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "userUpdate: " + getJson().toJson(args));
                        if (gameListener != null) {
                            if (args[0].toString().equals("gg_update")) {
                                gameListener.onGoldUpdate(Integer.parseInt(args[1].toString()));
                            } else if (args[0].toString().equals("user_update")) {
                                gameListener.onUserUpdate(getJson().fromJson(args[1].toString(), User.class));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "run Exception2 : " + e.toString());
                    }
                }
            });


        }
    };

    /**
     * connect() calls this after it creates the socket and before socket.connect(), so the
     * handlers are in place before any connect event can arrive.
     */
    private void registerListeners() {
        // disconnect() clears initialized, so the socket connect() makes next gets the handlers too.
        if (initialized)
            return;

        initialized = true;

        getSocket().on("onReady", readyListener);
        getSocket().on("roomsSync", roomsSyncListener);
        getSocket().on("connect", connectListener);
        getSocket().on("disconnect", disconnectListener);
        // connect_error and connect_timeout share one handler.
        getSocket().on("connect_error", errorListener);
        getSocket().on("connect_timeout", errorListener);
        getSocket().on("newRoomCreated", newRoomEventListener);
        getSocket().on("loginedGameRoom", loginRoomEventListener);
        getSocket().on("roomData", roomDataEventListener);
        getSocket().on("admin_data", adminDataListener);
        getSocket().on("user_update", userUpdateListener);
    }

    /**
     * The field changes at once, but listeners are notified through runOnMainThread. The runnable
     * reads connected when it runs rather than the value passed in, so it reports the state at
     * that moment.
     */
    private void setConnected(Boolean value) {
        Log.d(TAG, "setConnected: " + connected + " " + value);
        if (connected != value) {
            this.connected = value;
            try {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (connected)
                            for (int i = 0; i < connectionListeners.size(); i++) {
                                try {
                                    connectionListeners.get(i).onConnected();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        else
                            for (int i = 0; i < connectionListeners.size(); i++) {
                                try {
                                    connectionListeners.get(i).onDisconnected();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static SocketManager getInstance() {
        return instance;
    }

    /**
     * Creates the Gson once, with the pattern M/d/yy hh:mm a for Date fields, and returns that
     * same instance on every later call.
     */
    public static Gson getJson() {
        if (json == null) {
            json = new GsonBuilder()
                    .setDateFormat("M/d/yy hh:mm a")
                    .create();
        }

        return json;
    }

    @Expose(serialize = false)
    private Activity activity;

    // Runs on the activity's UI thread when one is set, otherwise inline.
    private void runOnMainThread(Runnable runnable) {
        if (activity != null)
            activity.runOnUiThread(runnable);
        else
            runnable.run();
    }


    /**
     * Called by connectListener each time connected goes from false to true; it sends the device
     * id stored by create().
     */
    private void loginDevice() {

        getSocket().emit("loginDevice", getDeviceId());

    }

    public SocketManager() {
    }

    /**
     * The first call builds the singleton with all four values. Later calls replace only the
     * activity and context, so any new url or deviceId is ignored. No connection is opened here;
     * the first getSocket() or connect() call opens it.
     */
    public static SocketManager create(String url, String deviceId, Activity activity, Context context) {
        if (instance == null) {
            instance = new SocketManager();
            instance.setActivity(activity);
            instance.setUrl(url);
            instance.setContext(context);
            instance.setDeviceId(deviceId);
        } else {
            instance.setContext(context);
            instance.setActivity(activity);
        }

        return instance;
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }

    public SocketManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * Sends the five values in this order under tipSpend. If no socket exists yet, getSocket()
     * creates and starts one first.
     */
    public void sendTip(int money, int cardstar, int color, int type, String userId) {
        Log.d(TAG, "tipSpend: gönderildiiii");
        getSocket().emit("tipSpend", money, cardstar, color, type, userId);
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice per event. If the
     * singleton is connected, the cached payload, which may still be null, is replayed at once on
     * the caller's thread; onConnected is not replayed.
     */
    public SocketManager addConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.add(connectionListener);
        if (instance.isConnected())
            connectionListener.onMessage(instance.readyPayload);

        return this;
    }

    /**
     * Removes only the first equal entry, so a listener added twice stays registered once.
     */
    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }


    public void disconnect() {
        // The socket is closed, connecting or not, and dropped; the next socket gets the handlers
        // again. connected and listeners are left as they were.
        if (socket != null) {
            socket.disconnect();

        }
        socket = null;
        initialized = false;
    }

    public void connect() {

        try {
            // Returns early only when connected; an existing but unconnected socket is closed and
            // replaced.
            if (isConnected())
                return;
            Log.d(TAG, "connect: new connection");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            SSLContext mySSLContext = SSLContext.getInstance("TLS");
            mySSLContext.init(null, null, null);

            IO.Options options = new IO.Options();
            // Makes the client build a separate manager instead of reusing a cached one for the
            // same url.
            options.forceNew = true;
            options.sslContext = mySSLContext;

            // Closes any earlier socket and clears initialized so registerListeners() attaches the
            // handlers to the new one.
            disconnect();
            socket = IO.socket(url, options);

            registerListeners();
            socket.connect();

        } catch (Exception e) {
            // Failures are only logged. If IO.socket throws, socket stays null after the
            // disconnect() above, and getSocket() then returns null.
            Log.d(TAG, "=== notifylistener error: ", e);

        }
    }

    /**
     * Connects only when no socket exists. An existing socket is returned even when it is not
     * connected, and it is not reconnected.
     */
    public Socket getSocket() {
        if (this.socket == null)
            connect();
        return socket;
    }

    public String getUrl() {
        return url;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isConnected() {
        // True only while a socket exists and connected() returns true; logs on every call.
        if (socket != null && socket.connected()) {
            Log.d(TAG, "connect: is connected");
            return true;
        } else {
            Log.d(TAG, "connect: is not connected");
            return false;
        }

    }

    /**
     * Receives roomsSync events; while this is null they are logged and ignored.
     */
    private RoomSyncListener roomSyncListener;

    public void setRoomSyncListener(RoomSyncListener roomSyncListener) {
        this.roomSyncListener = roomSyncListener;
    }

    /**
     * Callbacks run on the activity's UI thread when an activity is set. onMessage gets each
     * onReady payload and the replay from addConnectionListener().
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();

        void onMessage(String payload);

    }
}
