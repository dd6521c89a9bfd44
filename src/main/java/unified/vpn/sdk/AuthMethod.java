/*
 * Only anonymous() creates one, with the type "anonymous", which BackendImpl.login sends as
 * auth_method.
 */
package unified.vpn.sdk;

public class AuthMethod {
    private final String type;

    private AuthMethod(String type) {
        this.type = type;
    }

    public static AuthMethod anonymous() {
        return new AuthMethod("anonymous");
    }

    public String getType() {
        return type;
    }
}
