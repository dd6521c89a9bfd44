/*
 * Starts a StringBuilder with the given text for callers to extend.
 */
package strings;

public class ErrorMessages {
    public static StringBuilder builderFor(String start) {
        return new StringBuilder(start);
    }
}
