/*
 * Loads a ConfigInfo asynchronously through a bolts Task that completes with it.
 */
package unified.vpn.sdk;

import bolts.Task;

public interface ConfigStore {
    Task<ConfigInfo> load();
}
