package unified.vpn.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each posted event to every registered listener, on the posting thread.
 */
public class EventBus {
    public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
