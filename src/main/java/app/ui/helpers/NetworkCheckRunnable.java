/*
 * Splash-screen step that first logs an encoded hash of each app signing certificate and then
 * checks connectivity. Each certificate is hashed, Base64-encoded, passed through
 * NativeUtils.encryptData and ByteEncoder, and logged under the KeyHash tag. With a network it
 * calls the activity's onNetworkReady; without one it shows a toast and closes the activity three
 * seconds later through the activity's handler.
 */
package app.ui.helpers;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import app.module.base.settings.cipher.CipherHolder;

import com.blinkt.openvpn.core.NativeUtils;
import com.dradatro.app.anyvpn.ui.SplashActivity;

import common.codec.ByteEncoder;
import app.vpn.core.ObjectFileWriter;
import common.util.AppContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public final class NetworkCheckRunnable implements Runnable {
    public final SplashActivity activity;

    public NetworkCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String packageName = activity.getPackageName();
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures array.
            for (Signature signature : AppContext.context.getPackageManager().getPackageInfo(packageName, 64).signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                // Base64 flag 0 is DEFAULT, which wraps long output and ends the text with a
                // newline.
                String keyHash = Base64.encodeToString(digest.digest(), 0);
                // A failure while encrypting or encoding one hash is swallowed, so the loop and
                // the network check still run.
                try {
                    CipherHolder cipher = ObjectFileWriter.cryptoKey;
                    byte[] bytes = keyHash.getBytes();
                    Objects.requireNonNull(cipher);
                    Log.d("KeyHash:", ByteEncoder.encode(NativeUtils.encryptData(bytes)));
                } catch (Throwable e) {
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        // Reached even when hash logging failed, since those errors are caught above.
        if (!AppContext.isNetworkAvailable()) {
            Toast.makeText(activity, "Error: Please open network!", Toast.LENGTH_LONG).show();
            // The finish is deferred so the toast stays visible before the activity closes.
            activity.handler.postDelayed(() -> activity.finish(), 3000L);
        } else {
            activity.onNetworkReady();
        }
    }
}
