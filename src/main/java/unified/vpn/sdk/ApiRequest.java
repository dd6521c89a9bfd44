/*
 * Pairs an HTTP method with a URL; toString gives the method, a space, then the URL.
 */
package unified.vpn.sdk;

public class ApiRequest {
    public final String method;
    public final String url;

    public ApiRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
