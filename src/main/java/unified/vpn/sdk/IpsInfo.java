/*
 * Holds one IP string, stored and returned unchanged.
 */
package unified.vpn.sdk;

public class IpsInfo {
    private final String ip;

    public IpsInfo(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }
}
