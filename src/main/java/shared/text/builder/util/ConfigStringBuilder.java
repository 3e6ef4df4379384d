package shared.text.builder.util;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;

/**
 * Small string, bundle and background helpers.
 */
public final class ConfigStringBuilder {

    /**
     * Java string concatenation: a null a or b turns into the text "null".
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    // Sets the ad background and gives the status bar a matching accent colour
    public static void applyAdBackground(View v, int drawableRes, String colorHex, AdvancedNativeAdActivity a) {
        v.setBackgroundResource(drawableRes);
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, and by
        // then the background is already set.
        a.applyStatusBarColor(Color.parseColor(colorHex));
    }
}
