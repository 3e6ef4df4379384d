/*
 * One installed package in the app list, with its label and checked state.
 */
package app.ui.proxyapps;

import android.content.pm.PackageInfo;

public final class AppInfoItem {
	public PackageInfo info;
	public boolean selected;
	public String label;
}
