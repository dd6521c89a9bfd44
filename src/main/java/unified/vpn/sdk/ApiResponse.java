/*
 * Carries a response's integer status code and its body text.
 */
package unified.vpn.sdk;

public class ApiResponse {
    public final int code;
    public final String body;

    public ApiResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
