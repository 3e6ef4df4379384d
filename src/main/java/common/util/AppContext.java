/*
 * Holds process-wide static state (the application context, the shared OkHttp client, the
 * advertising id and the channel) next to stateless helpers for preferences, activity launching,
 * device and network queries, the IP lookup and the cached server config. Preference access always
 * goes through read and write: read takes the raw entry from the map and converts numbers to the
 * default's box type, and write picks the typed putter from the value's runtime class. Every
 * helper that takes no Context dereferences the static context, so it only works once that field
 * is set. The config cache is one private file, written by saveConfig and read back by
 * loadCachedConfig.
 */
package common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.dradatro.app.anyvpn.data.LocationInfo;

import java.io.FileNotFoundException;
import java.util.Locale;

import app.vpn.config.IpInfo;
import app.vpn.config.VpnConfig;
import app.vpn.core.ObjectFileWriter;
import app.vpn.util.JsonMapper;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shared.main.app.vpn.AppConstants;

/**
 * App-wide state and helpers. context is set first in VPNApplication.onCreate and client a few
 * lines later; everything below reads them.
 */
public final class AppContext {

    /**
     * Application context used by the no-argument helpers; while it is null they throw
     * NullPointerException, except getVersionCode, which catches it and returns 0.
     */
    public static Context context;
    /**
     * Shared OkHttp client; fetchIpInfo makes one blocking call on it per subscription.
     */
    public static OkHttpClient client;
    public static String advertisingId = "";
    public static String appChannel;

    // key-only values live in this file; the others name their own file
    private static final String DEFAULT_FILE = "app_settings";
    // the cached server config (VpnConfig, encrypted JSON)
    private static final String CONFIG_FILE = "server_cfg";

    /**
     * MODE_PRIVATE keeps the file readable by this app only; Android hands back the same instance
     * for the same file name, so every helper here sees the same in-memory values.
     */
    private static SharedPreferences prefs(Context c, String file) {
        return c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key is absent. A number comes back in def's width whatever width it was
     * stored with ("vpn.mode" is saved as int and read as long).
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(SharedPreferences sp, String key, T def) {
        // The raw entry is read from getAll because typed getters such as getLong throw
        // ClassCastException when the key was stored as an int.
        Object value = sp.getAll().get(key);
        if (value == null) {
            return def;
        }
        // Example: an int 3 read with def 0L comes back as Long 3; a long 5000000000 read with an
        // int default keeps only its low 32 bits through intValue.
        if (value instanceof Number) {
            Number n = (Number) value;
            if (def instanceof Long) return (T) Long.valueOf(n.longValue());
            if (def instanceof Integer) return (T) Integer.valueOf(n.intValue());
            if (def instanceof Float) return (T) Float.valueOf(n.floatValue());
        }
        // Non-numbers, and numbers whose default is neither Long, Integer nor Float, come back
        // unconverted; the unchecked cast only fails where the caller uses the result as T.
        return (T) value;
    }

    /**
     * Any value other than Integer, Long, Boolean or Float, a Double included, is stored as its
     * toString text; a null value stores a null string, which removes the key, so the next read
     * returns def.
     */
    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value != null ? value.toString() : null);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the value; a failed disk write is not reported.
        editor.apply();
    }

    /**
     * These getters read the default file; def is autoboxed, so its box type (Boolean, Integer,
     * Long, String) is what read converts a stored number to.
     */
    public static boolean getBoolean(String key, boolean def) {
        return read(prefs(context, DEFAULT_FILE), key, def);
    }

    public static int getInt(String key, int def) {
        return read(prefs(context, DEFAULT_FILE), key, def);
    }

    public static Long getLong(String key, long def) {
        return read(prefs(context, DEFAULT_FILE), key, def);
    }

    public static String getString(String key, String def) {
        return read(prefs(context, DEFAULT_FILE), key, def);
    }

    /**
     * The stored type follows the value's runtime class, so put("k", 1) followed by getLong("k",
     * 0) still yields 1L through read's widening.
     */
    public static void put(String key, Object value) {
        write(prefs(context, DEFAULT_FILE), key, value);
    }

    /**
     * Same conversion rules as the getters, but with an explicit file, as LocationActivity does to
     * read "real_ip_address" from "app_vpn2".
     */
    public static <T> T getValue(Context c, String file, String key, T def) {
        return read(prefs(c, file), key, def);
    }

    public static void putValue(Context c, String file, String key, Object value) {
        write(prefs(c, file), key, value);
    }

    /**
     * The application context has no task of its own, so it gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context c, Class<?> cls) {
        Intent intent = new Intent(c, cls);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    /**
     * Only an Activity can wait for a result, which comes back to a.onActivityResult with the same
     * requestCode.
     */
    public static void startActivityForResult(Activity a, Class<?> cls, int requestCode) {
        a.startActivityForResult(new Intent(a, cls), requestCode);
    }

    /**
     * 0 when the package cannot be read; VPNApplication takes 0 as "no earlier run".
     */
    public static int getVersionCode() {
        try {
            // Any exception, including NameNotFoundException, falls through to 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppName() {
        // loadLabel resolves the manifest label in the current locale; toString turns a styled
        // label into plain text.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    // Appended to feedback mails
    public static String getDeviceInfo() {
        Locale locale = context.getResources().getConfiguration().locale;
        // Each line ends with a newline, e.g. "Locale: en_US, country: US", so text can follow the
        // block directly.
        return new StringBuilder()
                .append("App: ").append(getAppName()).append(' ').append(getVersionCode()).append('\n')
                .append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n')
                .append("Android: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n")
                .append("Locale: ").append(locale).append(", country: ").append(locale.getCountry()).append('\n')
                .toString();
    }

    /**
     * True when any network on the device is a VPN, not only this app's.
     */
    public static boolean isVpnConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworks lists every network, not only the default one, which is why another app's
        // VPN also counts.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            // getNetworkCapabilities returns null for a network unknown to the system, such as one
            // lost after getAllNetworks listed it.
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the default network counts, and isConnected is false while it is still connecting.
        return info != null && info.isConnected();
    }

    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int dpToPx(int dp) {
        // Example: at density 2.75, 16 dp is 44.0 and gives 44 px, and 15 dp is 41.25 and gives 41
        // px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Android 8.0 lets only fullscreen opaque activities request an orientation, so translucent
     * or floating ones must not.
     */
    public static boolean needsOrientationFix(Activity a) {
        // Attributes are read from the activity's theme; the indexes 0 and 1 follow the array
        // order.
        TypedArray ta = a.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        // TypedArray objects are pooled, so ta must not be used after recycle.
        ta.recycle();
        return result;
    }

    // Opens the store page, or the web page when no store app is installed
    public static void openMarket(Context c, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            c.startActivity(intent);
        }
    }

    public static Intent createEmailIntent(String to, String subject, String body) {
        // ACTION_SENDTO with a mailto Uri resolves only to email apps, not to every share target.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    public static void sendEmail(String to, String subject, String body) {
        Intent chooser = Intent.createChooser(createEmailIntent(to, subject, body), subject);
        // Started from the application context, so the chooser needs its own task; with no email
        // app the attempt is dropped silently.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void logResult(String url, String result) {
        Log.d("AppContext", url + " → " + result);
    }

    // Looks up the public IP and its location through the shared client
    public static Observable<IpInfo> fetchIpInfo() {
        // fromCallable waits for a subscription before sending the request; execute blocks, so the
        // subscriber has to subscribe on a background scheduler, and network or parsing errors
        // arrive as onError.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(AppConstants.ipLookupUrl).build();
            // try-with-resources closes the response and its body even when parsing throws.
            try (Response response = client.newCall(request).execute()) {
                return JsonMapper.fromJson(response.body().string(), IpInfo.class);
            }
        });
    }

    public static Observable<LocationInfo> fetchLocation() {
        // Each IpInfo is mapped by LocationInfo.transform; errors from the lookup pass through
        // unchanged.
        return fetchIpInfo().map(LocationInfo::transform);
    }

    /**
     * Null when nothing was saved or it cannot be read back.
     */
    public static VpnConfig loadCachedConfig(Context c) {
        try {
            // openFileInput throws FileNotFoundException when saveConfig has never written the
            // file.
            return (VpnConfig) ObjectFileWriter.readObjectFromStream(c.openFileInput(CONFIG_FILE), true);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    // No default config is bundled with the app, so there is none to load
    public static VpnConfig loadDefaultConfig(Context c) {
        return null;
    }

    public static void saveConfig(Context c, VpnConfig config) {
        // A null config leaves any earlier cached file untouched.
        if (config == null) {
            return;
        }
        try {
            // MODE_PRIVATE replaces the earlier content instead of appending; a failure to open is
            // printed and dropped.
            ObjectFileWriter.writeObjectToStream(c.openFileOutput(CONFIG_FILE, Context.MODE_PRIVATE), config, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
