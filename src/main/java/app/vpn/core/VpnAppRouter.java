/*
 * Limits the VPN to chosen apps on a VpnService.Builder. With no stored allow-list, it excludes
 * each blocked package. Otherwise it admits only the allow-listed packages that are not blocked,
 * plus this app's own package.
 */
package app.vpn.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.VpnService;

import app.module.base.settings.prefs.PreferenceStore;
import app.module.base.settings.prefs.SharedPreferenceStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VpnAppRouter {
	public String profileName;
	public VpnAppRouter(String profileName)
	{
		this.profileName = profileName;
	}
	public void applyAppRouting(Context context, VpnService.Builder builder) {
		boolean blacklisted = false;
		Set<String> whiteSet = ObjectFileWriter.getAppList(context);
		// The blocked packages are the BlackListLoader.blackList defaults plus any stored
		// app_black_list entries; a failed read leaves just the defaults.
		HashSet<String> appBlackSet = new HashSet<String>(BlackListLoader.blackList);
		Set<String> appSet = null;
		try {
			PreferenceStore store = ObjectFileWriter.getAppListStore(context);
			HashSet<String> defaultSet = new HashSet<String>();
			appSet = ((SharedPreferenceStore) store).preferences.getStringSet("app_black_list", defaultSet);
		} catch (Throwable th) {

		}

		if (appSet != null && !appSet.isEmpty())
			appBlackSet.addAll(appSet);
		// Only one branch calls the builder, because VpnService.Builder rejects mixing allowed and
		// disallowed apps. Packages that are not installed are ignored.
		if (whiteSet == null || whiteSet.size() <= 0) {
			for (String pkgName : appBlackSet) {
				try {
					builder.addDisallowedApplication(pkgName);
				} catch (PackageManager.NameNotFoundException e) {

				}
			}
		} else {
			ArrayList<String> whiteList = new ArrayList<String>();
			// This app's package is added so that its own traffic still goes through the VPN when
			// an allow-list is in use.
			whiteSet.add(context.getPackageName());
			{
				for (String appSel : whiteSet) {
					if (!appBlackSet.contains(appSel)) {
						blacklisted = false;
					} else {
						blacklisted = true;
					}
					if (!blacklisted) {
						whiteList.add(appSel);
					}
				}
			}


			for (String app : whiteList) {
				try {
					builder.addAllowedApplication(app);
				} catch (PackageManager.NameNotFoundException e) {

				}
			}

		}
	}
}
