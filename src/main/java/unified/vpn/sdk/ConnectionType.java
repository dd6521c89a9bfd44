/*
 * Enum of three connection types, each naming a transport and a protocol.
 */
package unified.vpn.sdk;

public enum ConnectionType {
    HYDRA_TCP, OPENVPN_TCP, OPENVPN_UDP
}
