// Stand-in for OpenVPN for Android (not served here): ProfileManager. Profiles, by UUID, are kept
// for the process only.
package com.blinkt.openvpn.core;

import android.content.Context;

import com.blinkt.openvpn.VpnProfile;

import java.util.HashMap;

public class ProfileManager {

    private static ProfileManager instance;

    public final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    // Kept in memory only: nothing to write.
    public void saveProfileList(Context context) {
    }

    // Kept in memory only: nothing to write.
    public void saveProfile(Context context, VpnProfile profile) {
    }
}
