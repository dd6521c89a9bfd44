/*
 * Exception for a failed API request that carries the request, the HTTP status code, the response
 * result and an error string; its message joins the request's toString with the result.
 */
package unified.vpn.sdk;

public class RequestException extends PartnerRequestException {

    public final ApiRequest request;
    public final int httpCode;
    public final String error;
    public final String result;

    public RequestException(ApiRequest request, int httpCode, String result, String error) {
        // request cannot be null, because its toString is called while building the message.
        super("Error on request " + request.toString() + " " + result);
        this.request = request;
        this.httpCode = httpCode;
        this.error = error;
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public String getResult() {
        return result;
    }
}
