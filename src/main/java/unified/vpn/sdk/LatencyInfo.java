package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The daemon's latency reply ("ip", "latency"); no reply gives a null ip and 0.
 */
public class LatencyInfo {
    private String ip;
    private int latency;

    public LatencyInfo(@Nullable Bundle reply) {
        if (reply != null) {
            ip = reply.getString("ip");
            latency = reply.getInt("latency");
        }
    }

    public String getIp() {
        return ip;
    }

    public int getLatency() {
        return latency;
    }
}
