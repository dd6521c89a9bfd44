/*
 * Binds to an Android service and keeps the resulting IVpnControlService in a bolts
 * TaskCompletionSource, so that actions run against it only while the binding is live. bind
 * creates a fresh connection handler and holder before calling bindService. The handler's
 * callbacks either complete the holder and run the connect action, or run the disconnect action
 * and then cancel and drop the holder. doIfAvailable is the shared path for running an action, and
 * unbind clears both fields. A Builder supplies the descriptor and the two actions, which default
 * to NoOpAction.INSTANCE.
 */
package unified.vpn.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.TaskCompletionSource;

public class RemoteServiceSource<T> {

    public final Logger logger = Logger.create("RemoteServiceSource");

    public final ServiceDescriptor<T> descriptor;
    public final ServiceAction<T> onDisconnect;
    public final ServiceAction<T> onConnect;

    /**
     * Identifies the current binding; each callback compares itself against it and returns early
     * when it belongs to an older handler.
     */
    @Nullable
    public ServiceConnectionHandler connection;

    /**
     * Null while unbound or after a disconnect, and completed with the service once connected.
     */
    @Nullable
    public TaskCompletionSource<IVpnControlService> serviceHolder;

    //---------------------------------------------------//

    private RemoteServiceSource(Builder builder) {
        this.onDisconnect = builder.disconnectAction;
        this.onConnect = builder.connectAction;
        this.descriptor = builder.descriptor;
    }

    public static <T> Builder<T> builder(@NonNull ServiceDescriptor<T> descriptor) {
        return new Builder<>(descriptor);
    }

    public void bind(@NonNull Context context, @NonNull Intent intent) {
        connection = new ServiceConnectionHandler();
        // Both fields are set before bindService, so the connect callback finds its own handler
        // current and a holder to complete.
        serviceHolder = new TaskCompletionSource<>();
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Later callbacks of the old connection are ignored, and actions stop running.
     */
    public void unbind(@NonNull Context context) {
        context.unbindService(connection);
        connection = null;
        serviceHolder = null;
    }


    //---------------------------------------------------//

    public void doIfAvailable(ServiceAction<T> action) {
        // Returns quietly when unbound or after a disconnect has dropped the holder.
        if (serviceHolder == null) {
            return;
        }

        // The task's result is read without waiting, so an action called before onServiceConnected
        // completes the holder finds no service and is skipped; the result is cast to T unchecked.
        T service = (T) serviceHolder.getTask().getResult();
        if (service == null) {
            return;
        }

        // Exceptions from the action are logged rather than rethrown, so they do not escape into
        // the connection callbacks.
        try {
            action.run(service);
        } catch (Exception e) {
            logger.error(e, "doIfServiceAvailable");
        }
    }

    public interface ServiceDescriptor<T> {
    }

    public class ServiceConnectionHandler implements ServiceConnection {

        private ServiceConnectionHandler() {
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            if (connection != this || serviceHolder == null) {
                return;
            }

            // Standard AIDL conversion, which returns the local object when the binder lives in
            // the same process and a proxy otherwise.
            IVpnControlService service = IVpnControlService.Stub.asInterface(binder);

            if (!serviceHolder.trySetResult(service)) {
                // the holder was already completed: replace it with a fresh one
                serviceHolder = new TaskCompletionSource<>();
                serviceHolder.setResult(service);
            }
            // Runs only after the holder is completed, so the connect action always receives the
            // new service.
            doIfAvailable(onConnect);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (connection != this || serviceHolder == null) {
                return;
            }

            // step 1. call on disconnect action first
            doIfAvailable(onDisconnect);

            // step 2. close serviceHolder
            serviceHolder.trySetCancelled();
            serviceHolder = null;
        }
    }

    //---------------------------------------------------//

    public static final class Builder<T> {

        public final ServiceDescriptor<T> descriptor;
        /**
         * These defaults let a caller leave either action unset.
         */
        public ServiceAction<T> connectAction = NoOpAction.INSTANCE;
        public ServiceAction<T> disconnectAction = NoOpAction.INSTANCE;

        private Builder(@NonNull ServiceDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        public Builder<T> actionOnConnect(ServiceAction<T> action) {
            this.connectAction = action;
            return this;
        }

        public Builder<T> actionOnDisconnect(ServiceAction<T> action) {
            this.disconnectAction = action;
            return this;
        }

        public RemoteServiceSource<T> build() {
            return new RemoteServiceSource<>(this);
        }
    }
}
