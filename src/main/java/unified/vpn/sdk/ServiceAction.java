/*
 * Action run against a service of type T that may throw any exception.
 */
package unified.vpn.sdk;

public interface ServiceAction<T> {
    void run(T service) throws Exception;
}
