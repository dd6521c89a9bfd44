/*
 * A named transport plus the class name of its factory, held in a nested ClassSpec so that Gson
 * writes it as vpn_transport.class_name. Vpn.connect serializes the config whose name matches into
 * the start extras; when none matches, it uses one with an empty class name.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

public class TransportConfig {
    @SerializedName("name")
    private String name;

    @SerializedName("vpn_transport")
    private ClassSpec vpnTransport;

    public TransportConfig(String name, String factoryClassName) {
        this.name = name;
        this.vpnTransport = new ClassSpec();
        this.vpnTransport.className = factoryClassName;
    }

    public String getName() {
        return name;
    }

    public ClassSpec getVpnTransportClassSpec() {
        return vpnTransport;
    }

    public static class ClassSpec {
        @SerializedName("class_name")
        private String className;

        public String getClassName() {
            return className;
        }
    }
}
