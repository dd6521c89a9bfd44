/*
 * Singleton ServiceAction whose run does nothing with the service.
 */
package unified.vpn.sdk;

@SuppressWarnings("rawtypes")
public enum NoOpAction implements ServiceAction {
    INSTANCE;

    @Override
    public void run(Object service) {
    }
}
