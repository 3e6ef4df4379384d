/*
 * Replaces the activity's app list with the loaded items, refreshes its adapter, then hides the
 * loading indicator.
 */
package app.ui.proxyapps;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class AppsListConsumer implements Consumer {
	public final AppsManagerActivity activity;

	public AppsListConsumer(AppsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object o) {
		List<AppInfoItem> list = (List<AppInfoItem>) o;

		activity.apps.clear();
		activity.apps.addAll(list);
		// notify the adapter that its data set changed
		activity.adapter.notifyDataSetChanged();
		activity.dismissLoading();
	}
}
