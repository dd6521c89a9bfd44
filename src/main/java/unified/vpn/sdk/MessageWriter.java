package unified.vpn.sdk;

import java.io.PrintWriter;

/**
 * Holds the socket's writer open until quit(); nothing is sent through it yet.
 */
public class MessageWriter extends Thread {
    public static final Logger LOG = Logger.create("MessageWriter");

    public final PrintWriter writer;

    public MessageWriter(PrintWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        try {
            sleep(Long.MAX_VALUE);
        } catch (InterruptedException ignored) {
        }
    }

    public void quit() {
        interrupt();
        writer.close();
    }
}
