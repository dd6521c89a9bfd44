/*
 * Log sink that can also produce a dump file; EMPTY_DELEGATE drops every message and returns a
 * null dump, so callers must handle null.
 */
package unified.vpn.sdk;

import androidx.annotation.Nullable;

import java.io.File;

public interface LogDelegate {
    LogDelegate EMPTY_DELEGATE = new LogDelegate() {
        @Override
        public void log(int priority, @Nullable Throwable t, String tag, String message, Object... args) {
        }

        @Override
        public File getLogDump(File cacheDir) {
            return null;
        }
    };

    void log(int priority, @Nullable Throwable t, String tag, String message, Object... args);

    File getLogDump(File cacheDir);
}
