/*
 * Keeps at most one loaded interstitial in a static slot. Loading fills the slot and showing
 * empties it. The subscribed flag, set from the purchase query, suppresses showing.
 */
package helpers;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

// One interstitial at a time; owners of a subscription see none.
public class AdHelper {
    public static InterstitialAd interstitial;
    public static boolean subscribed;

    public static void loadInterstitial(Activity activity) {
        InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // A new load replaces any ad not yet shown.
                interstitial = ad;
            }
        });
    }

    public static void showInterstitial(Activity activity, FullScreenContentCallback callback) {
        InterstitialAd ad = interstitial;
        if (ad != null && !subscribed) {
            // Cleared before showing, so each ad is shown once; a fresh load is needed afterwards.
            interstitial = null;
            ad.setFullScreenContentCallback(callback);
            ad.show(activity);
        }
    }
}
