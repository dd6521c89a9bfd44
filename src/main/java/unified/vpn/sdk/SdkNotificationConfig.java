/*
 * Immutable title and message that SdkInstance.showNotification puts on the ongoing notification
 * while connected.
 */
package unified.vpn.sdk;

public class SdkNotificationConfig {
    private final String title;
    private final String message;

    public SdkNotificationConfig(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
