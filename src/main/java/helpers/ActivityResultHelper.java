package helpers;

import android.content.Intent;
import android.os.Bundle;

// Starts an activity for result and hands the result to the current callback.
public class ActivityResultHelper {
    public ResultCallback callback;
    public Launcher launcher;

    public interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    public interface Launcher {
        void launch(Intent intent, Bundle options);
    }
}
