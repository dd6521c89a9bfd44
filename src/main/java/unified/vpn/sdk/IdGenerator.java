/*
 * Turns an error into a stable id: the same class name and message always give the same 40-digit
 * hex string.
 */
package unified.vpn.sdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex SHA-1 of an error's class name and message.
 */
public class IdGenerator {
    public String apply(Throwable throwable) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((throwable.getClass().getName() + ":" + throwable.getMessage()).getBytes(StandardCharsets.UTF_8));
            // SHA-1 gives 20 bytes; a positive BigInteger printed with %040x keeps leading zeros,
            // always giving 40 lowercase hex digits.
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
