/*
 * Keeps the network-change subscriptions and a snapshot of the best network, and registers itself
 * for connectivity broadcasts during construction. Each broadcast resets a delayed notifyTask on a
 * main-thread handler. start adds a subscription and hands back a Cancellable that removes it.
 * isOnline re-queries the platform, while getCurrentNetwork returns the stored snapshot.
 */
package unified.vpn.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callbacks.TaskRunnable;

/**
 * Watches CONNECTIVITY_ACTION and, at most once per DEFAULT_THROTTLE_DELAY, lets TaskRunnable kind 4
 * notify the subscriptions when the best network changed.
 */
public class ConnectionObserverImpl extends BroadcastReceiver implements ConnectionObserver {
    public static final Logger LOG = Logger.create("ConnectionObserver");

    public final ManagerProvider managerProvider;
    /**
     * Copy-on-write, so subscriptions can be added or removed from other threads while the list is
     * being iterated.
     */
    public final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler, so the delayed notifyTask always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable notifyTask = new TaskRunnable(this, 4);
    /**
     * Snapshot taken at construction; read through the synchronized getCurrentNetwork.
     */
    public ConnectionInfo currentNetwork;

    public ConnectionObserverImpl(Context context) {
        managerProvider = new ManagerProvider(context);
        currentNetwork = bestNetwork(managerProvider);
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The first connected network, Wi-Fi ranked first; none gives an offline info.
     */
    public static ConnectionInfo bestNetwork(ManagerProvider provider) {
        ConnectivityManager manager = provider.getConnectivityManager();
        Network[] networks = manager.getAllNetworks();
        // Sorts the platform's network array in place with NetworkTypeComparator before scanning,
        // so the comparator's order decides which connected network wins.
        Arrays.sort(networks, new NetworkTypeComparator(manager));
        for (Network network : networks) {
            NetworkInfo info = manager.getNetworkInfo(network);
            // A network that has vanished can yield null info; such entries are skipped just like
            // disconnected ones.
            if (info != null && info.isConnected()) {
                return new ConnectionInfo(info.getType(), info.getExtraInfo(), true);
            }
        }
        // No connected network gives type -1 and the fixed name "offline", with connected false.
        return new ConnectionInfo(-1, "offline", false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Removing any pending run before reposting debounces bursts: broadcasts at 0 and 100 ms
        // give a single run, DEFAULT_THROTTLE_DELAY after the second.
        handler.removeCallbacks(notifyTask);
        handler.postDelayed(notifyTask, DEFAULT_THROTTLE_DELAY);
    }

    @Override
    public Cancellable start(String tag, ConnectionListener listener) {
        // Each call wraps the listener in a new Subscription, so the same listener added twice
        // gets two entries, and each Cancellable removes only its own, because Subscription
        // compares by identity.
        Subscription subscription = new Subscription(listener);
        subscriptions.add(subscription);
        return () -> subscriptions.remove(subscription);
    }

    @Override
    public boolean isOnline() {
        // Queries the platform on every call instead of reading currentNetwork, so it may differ
        // from the stored snapshot.
        return bestNetwork(managerProvider).connected;
    }

    @Override
    public synchronized ConnectionInfo getCurrentNetwork() {
        return currentNetwork;
    }

    public static class Subscription {
        public final ConnectionListener listener;

        public Subscription(ConnectionListener listener) {
            this.listener = listener;
        }

        public void notifyClient(ConnectionInfo info) {
            listener.onNetworkChange(info);
        }
    }
}
