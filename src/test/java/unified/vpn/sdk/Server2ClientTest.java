/*
 * Runs Server2Client against a ServerSocket on a free loopback port and checks its framing. A
 * 4-byte big-endian length followed by that many bytes makes one message, handed to the listener
 * as a string. The first test sends bad lengths before a good message, then stops the client. The
 * second splits a prefix, cuts a message off by closing the socket, and checks that the client
 * connects again.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testutil.Wait;

// Length-prefixed messages from a local server reach the listener.
@RunWith(RobolectricTestRunner.class)
public class Server2ClientTest {
    @Test
    public void deliversValidMessagesAndStops() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        try (ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            Server2Client c = new Server2Client("127.0.0.1", ss.getLocalPort());
            c.setListener(got::add);
            c.start();
            // Taken before stop so the test can wait for this very reader thread to end.
            Thread t = c.readerThread;
            try (Socket s = ss.accept()) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                // Zero, negative and oversized lengths deliver nothing and don't end the
                // connection; 67108865 is one more than 64 MiB. Only hi, sent next on the same
                // socket, arrives.
                out.writeInt(0);
                out.writeInt(-1);
                out.writeInt(67108865);
                out.writeInt(2);
                out.writeBytes("hi");
                out.flush();
                Wait.until(() -> !got.isEmpty());
                c.stop();
                // stop ends the reader thread itself, not only the deliveries.
                Wait.until(() -> !t.isAlive());
            }
        }
        assertEquals(List.of("hi"), got);
    }

    // A prefix in two pieces still frames; one connection while it is open; a cut message is dropped
    // and the client connects again.
    @Test
    public void splitPrefixCutMessageAndReconnect() throws Exception {
        List<String> got = new CopyOnWriteArrayList<>();
        try (ServerSocket ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            Server2Client c = new Server2Client("127.0.0.1", ss.getLocalPort());
            c.setListener(got::add);
            c.start();
            try (Socket s = ss.accept()) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                // The shorts 0 and 2 form the int prefix 2, written 200 ms apart so the reader
                // first sees only half of it.
                out.writeShort(0);
                out.flush();
                Thread.sleep(200);
                out.writeShort(2);
                out.writeBytes("hi");
                out.flush();
                Wait.until(() -> !got.isEmpty());
                // While the first connection is open the client makes no second one, so this
                // accept times out.
                ss.setSoTimeout(300);
                assertThrows(SocketTimeoutException.class, ss::accept);
                // The prefix promises 5 bytes but only 3 follow before the socket closes; cut is
                // dropped and the client reconnects.
                out.writeInt(5);
                out.writeBytes("cut");
            }
            ss.setSoTimeout(5000);
            try (Socket s = ss.accept()) {
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeInt(5);
                out.writeBytes("again");
                // On the new connection a whole message is read as before, so got ends as hi then
                // again.
                Wait.until(() -> got.size() == 2);
            }
            c.stop();
        }
        assertEquals(List.of("hi", "again"), got);
    }
}
