/*
 * Reads a whole stream as UTF-8 text and closes it afterwards, also when reading fails.
 */
package util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class InputStreams {
    public static String readString(InputStream in) throws IOException {
        // try-with-resources closes the caller's stream, so the stream cannot be reused after this
        // call.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
