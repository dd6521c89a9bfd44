/*
 * Tagged logging front end: every level method forwards its priority, throwable, tag, message and
 * arguments to one static LogDelegate. Because the delegate is read at call time, setLogDelegate
 * redirects all Logger instances, including those created earlier; until it is called, output goes
 * to LogDelegate.EMPTY_DELEGATE.
 */
package unified.vpn.sdk;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

@Keep
public final class Logger {

    public static LogDelegate delegate = LogDelegate.EMPTY_DELEGATE;
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    @NonNull
    public static Logger create(String name) {
        return new Logger(name);
    }

    @NonNull
    public static Logger create(Class<?> clazz) {
        // The tag is the simple class name, without its package.
        return new Logger(clazz.getSimpleName());
    }

    // ([throwable], message, args)

    public void debug(@NonNull String message, @Nullable Object... args) {
        // Overloads without a throwable pass null, so the (throwable, message, args) form of each
        // level does the work.
        debug(null, message, args);
    }

    public void debug(@Nullable Throwable throwable,
                      @NonNull String message,
                      @Nullable Object... args) {
        delegate.log(Log.DEBUG, throwable, tag, message, args);
    }

    public void error(@NonNull Throwable throwable) {
        // Passes an empty message, so only the throwable carries information.
        error(throwable, "");
    }

    public void error(@NonNull String message, @Nullable Object... args) {
        error(null, message, args);
    }

    public void error(@Nullable Throwable throwable, @NonNull String message, Object... args) {
        delegate.log(Log.ERROR, throwable, tag, message, args);
    }

    public File getLogDump(File cacheDir) {
        // Producing and placing the dump file is left entirely to the delegate.
        return delegate.getLogDump(cacheDir);
    }

    public void info(@NonNull String message, @Nullable Object... args) {
        info(null, message, args);
    }

    public void info(@Nullable Throwable throwable,
                     @NonNull String message,
                     @Nullable Object... args) {
        delegate.log(Log.INFO, throwable, tag, message, args);
    }

    public void verbose(@NonNull String message, @Nullable Object... args) {
        verbose(null, message, args);
    }

    public void verbose(@Nullable Throwable throwable,
                        @NonNull String message,
                        @Nullable Object... args) {
        delegate.log(Log.VERBOSE, throwable, tag, message, args);
    }

    public void warning(@NonNull String message, @Nullable Object... args) {
        warning(null, message, args);
    }

    public void warning(@Nullable Throwable throwable,
                        @NonNull String message,
                        @Nullable Object... args) {
        delegate.log(Log.WARN, throwable, tag, message, args);
    }

    public void warning(@NonNull Throwable throwable) {
        warning(throwable, "");
    }

    public static void setLogDelegate(@NonNull LogDelegate logDelegate) {
        delegate = logDelegate;
    }
}
