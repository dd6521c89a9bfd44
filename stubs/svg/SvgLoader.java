// Stand-in for an SVG image loader: fetches the URL and renders it with AndroidSVG.
package svg;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SvgLoader {
    public static OkHttpClient http = new OkHttpClient();
    private Activity activity;
    private int placeholder;
    private int error;

    public static SvgLoader init() {
        return new SvgLoader();
    }

    public SvgLoader with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SvgLoader setPlaceholder(int placeholder, int error) {
        this.placeholder = placeholder;
        this.error = error;
        return this;
    }

    public void load(String url, ImageView view) {
        view.setImageResource(placeholder);
        new Thread(() -> {
            try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                PictureDrawable drawable = new PictureDrawable(SVG.getFromString(response.body().string()).renderToPicture());
                activity.runOnUiThread(() -> view.setImageDrawable(drawable));
            } catch (Exception e) {
                activity.runOnUiThread(() -> view.setImageResource(error));
            }
        }).start();
    }
}
