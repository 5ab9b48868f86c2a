package r3;

/** Stand-in for the minified event emitter of the socket.io client: only its listener type. */
public class a_2 {
    /** An event listener; hands on to io.socket.emitter.Emitter.Listener. */
    public interface a_3 {
        void a(Object... args);
    }
}
