/*
 * Keeps the transport config list that update last stored; loadConfigs and refresh both return
 * that stored list without fetching anything.
 */
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;

/**
 * Holds the transport configs given to update.
 */
public class ConfigSource {
    public final Executor executor = Task.BACKGROUND_EXECUTOR;
    public volatile List<TransportConfig> configs = new ArrayList<>();

    public List<TransportConfig> loadConfigs() {
        return configs;
    }

    public List<TransportConfig> refresh() {
        return configs;
    }

    public void update(List<TransportConfig> configs) {
        // Copies the input so later changes to the caller's list do not alter what is stored.
        this.configs = new ArrayList<>(configs);
    }
}
