// Stand-in for OpenVPN for Android (not served here): the profile manager (obfuscated
// d.d.a.j.k_2). Profiles are kept for the process only; f = getInstance, c = the profiles by
// UUID, k = save the list, i = save one profile.
package d.d.a.j;

import android.content.Context;

import com.blinkt.openvpn.VpnProfile;

import java.util.HashMap;

public class k_2 {

    private static k_2 instance;

    public final HashMap<String, VpnProfile> c = new HashMap<>();

    public static synchronized k_2 f(Context context) {
        if (instance == null) {
            instance = new k_2();
        }
        return instance;
    }

    // Kept in memory only: nothing to write.
    public void k(Context context) {
    }

    // Kept in memory only: nothing to write.
    public void i(Context context, VpnProfile profile) {
    }
}
