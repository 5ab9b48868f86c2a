/*
 * Checks the session stream wrappers over a real loopback socket pair. Bytes written through a
 * SessionOutputStream over a SocketOutputBuffer stay buffered until flush, then arrive in order
 * through a SessionInputStream over a SocketInputBuffer. The test also checks that isDataAvailable
 * times out without changing the socket's own timeout, that a write larger than the buffer follows
 * the bytes already buffered, and that close can be repeated and refuses later writes. It then
 * checks that the end of stream is seen once the peer shuts its output, and that null arguments
 * are refused.
 */
package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.msebera.android.httpclient.params.BasicHttpParams;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class SessionStreamsTest {

    @Test
    public void streamsCarryBytesOverALoopbackSocket() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of one is enough for the single
        // client; accept returns at once because the client socket has already connected.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket accepted = server.accept()) {
            SessionOutputStream out = new SessionOutputStream(new SocketOutputBuffer(client, 10, new BasicHttpParams()));
            SocketInputBuffer inBuffer = new SocketInputBuffer(accepted, -1, new BasicHttpParams());
            SessionInputStream in = new SessionInputStream(inBuffer);

            // Buffered until flushed: the minimum buffer is 1024 bytes, so a 10 byte size is raised.
            out.write('h');
            out.write("ello world".getBytes(StandardCharsets.US_ASCII));
            // A known timeout is set first so the check below can show that the 50 ms probe puts
            // it back afterwards.
            accepted.setSoTimeout(5000);
            try {
                // No bytes have been sent yet, so the 50 ms wait ends in SocketTimeoutException
                // instead of returning false.
                inBuffer.isDataAvailable(50);
                fail("nothing was flushed yet");
            } catch (SocketTimeoutException expected) {
                assertEquals("the timeout is restored", 5000, accepted.getSoTimeout());
            }
            out.flush();
            // After flush 11 bytes are readable: one from the single-byte write and ten from the
            // array.
            assertTrue(inBuffer.isDataAvailable(1000));
            assertEquals('h', in.read());
            // Once the first byte is read, 10 remain in the input buffer, and the bulk read
            // returns just those 10 even though 20 were asked for.
            assertEquals(10, in.available());
            byte[] rest = new byte[20];
            assertEquals(10, in.read(rest, 0, rest.length));
            assertEquals("ello world", new String(rest, 0, 10, StandardCharsets.US_ASCII));

            // A chunk larger than the buffer goes straight through, after what is buffered.
            byte[] big = new byte[3000];
            big[2999] = 7;
            // This single buffered byte must come out before the 3000 bytes that go straight to
            // the socket, as the first read below checks.
            out.write('x');
            out.write(big);
            out.close();
            // A second close must not throw; only the write after it fails.
            out.close();
            try {
                out.write(1);
                fail("writing after close");
            } catch (IOException expected) {
                assertEquals("Attempted write to closed stream.", expected.getMessage());
            }
            // Shutting the client's output gives the reader an end of stream, so the loop below
            // can stop on -1.
            client.shutdownOutput();
            assertEquals('x', in.read());
            int total = 0;
            int last = -1;
            int n;
            // Reads of up to 512 bytes go through the buffer, so it sees the end of the stream.
            while ((n = in.read(big, 0, 512)) != -1) {
                total += n;
                // last keeps the final byte of each read, so after the loop it holds byte 2999 of
                // the big array, which was set to 7.
                last = big[n - 1];
            }
            assertEquals(3000, total);
            assertEquals(7, last);
            assertTrue(inBuffer.isEof());

            // After the input stream is closed, read returns -1 instead of throwing.
            in.close();
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void nullArgumentsAreRefused() throws IOException {
        try {
            new SessionInputStream(null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Session input buffer may not be null", expected.getMessage());
        }
        try {
            new SocketOutputBuffer(null, 0, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Socket may not be null", expected.getMessage());
        }
    }
}
