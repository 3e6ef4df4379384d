package app.ui.proxyapps;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import app.vpn.core.BlackListLoader;
import app.vpn.core.ObjectFileWriter;
import shared.text.builder.util.ConfigStringBuilder;
import common.util.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Builds the app list by loading installed packages in a Callable, dropping blacklisted packages,
 * the app itself and packages with no icon. It labels each package it keeps and marks it selected
 * from the saved set.
 */
public final class InstalledAppsLoader implements Callable {
	public final AppsManagerActivity activity;

	public InstalledAppsLoader(AppsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object call() {
		// Package names saved as selected; they are consulted only when allSelected is off.
		Set<String> selectedSet = ObjectFileWriter.getAppList(AppContext.context);
		PackageManager pm = activity.getPackageManager();

		PackageManager raw = AppContext.context.getPackageManager();

		List<PackageInfo> installedPackages = null;
		// Any exception leaves installedPackages null, so the method returns an empty list instead
		// of failing.
		try {
			installedPackages = raw.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (Exception e) {
			//Ignore
		}

		List<AppInfoItem> rawList = new ArrayList<>();
		if (installedPackages != null) {
			for (PackageInfo info : installedPackages) {
				String packageName = info.packageName;
				if (BlackListLoader.blackList.contains(packageName)
					|| TextUtils.equals(info.packageName, activity.getPackageName()))
					continue;
				// Only packages whose icon resource id is positive are listed; others are skipped
				// silently.
				if (info.applicationInfo.icon > 0) {
					AppInfoItem item = new AppInfoItem();
					item.info = info;
					// The builder starts from an empty prefix, so the result is just the loaded
					// label text.
					item.label = ConfigStringBuilder.newBuilder("").append(info.applicationInfo.loadLabel(pm)).toString();
					// allSelected overrides the saved set and checks every listed app.
					if (activity.allSelected)
						item.selected = true;
					else
						item.selected = selectedSet.contains(info.packageName);
					rawList.add(item);
				}
			}
		}

		return rawList;
	}
}
