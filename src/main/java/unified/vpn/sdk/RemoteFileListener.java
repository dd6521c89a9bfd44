/*
 * Holds the collaborators given at construction: a task executor, SDK settings, key-value storage,
 * a config source, a factory that turns one string into a list of RemoteFileHandle objects, and a
 * plain Executor. The constructor only stores them and logs a debug line.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;

public class RemoteFileListener {

    /**
     * The caller supplies the implementation that maps the single string argument to the handles.
     */
    public interface RemoteFileHandlerFactory {
        List<RemoteFileHandle> create(@NonNull String field);
    }

    public static final Logger LOG = Logger.create("RemoteFileListener");

    public final TaskExecutors.TaskExecutor config;
    public final SdkSettings sessionInfo;
    public final RemoteFileHandlerFactory handlerFactory;
    public final Executor executor;
    public final ConfigSource eventSink;

    /**
     * This is the only field that is not final, so it can be reassigned after construction.
     */
    public KeyValueStorage storage;

    public RemoteFileListener(@NonNull TaskExecutors.TaskExecutor config,
                              @NonNull SdkSettings sessionInfo,
                              @NonNull KeyValueStorage storage,
                              @NonNull ConfigSource eventSink,
                              @NonNull RemoteFileHandlerFactory handlerFactory,
                              @NonNull Executor executor) {

        this.config = config;
        this.sessionInfo = sessionInfo;
        this.handlerFactory = handlerFactory;
        this.executor = executor;
        this.eventSink = eventSink;

        LOG.debug("create");

        this.storage = storage;
    }

}
