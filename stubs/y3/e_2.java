package y3;

import io.socket.client.Socket;

/** Stand-in for the minified socket.io socket: hands on to io.socket.client.Socket. */
public class e_2 {
    private final Socket socket;

    e_2(Socket socket) {
        this.socket = socket;
    }

    /** on(event, listener) */
    public e_2 e(String event, final r3.a_2.a_3 listener) {
        socket.on(event, listener::a);
        return this;
    }

    /** emit(event, args...) */
    public e_2 a(String event, Object... args) {
        socket.emit(event, args);
        return this;
    }

    /** connected() */
    public boolean A() {
        return socket.connected();
    }

    /** disconnect() */
    public e_2 C() {
        socket.disconnect();
        return this;
    }

    /** connect() */
    public e_2 z() {
        socket.connect();
        return this;
    }
}
