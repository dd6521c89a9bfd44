/*
 * Keeps an InputStream and a class logger; the constructor reads nothing from the stream.
 */
package unified.vpn.sdk;

import java.io.InputStream;

public class MessageReader {
    public static final Logger LOG = Logger.create("MessageReader");

    public final InputStream stream;

    public MessageReader(InputStream stream) {
        this.stream = stream;
    }
}
