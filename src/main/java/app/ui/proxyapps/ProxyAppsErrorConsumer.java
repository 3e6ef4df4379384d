/*
 * Hides the loading indicator when loading the app list fails, without using the error.
 */
package app.ui.proxyapps;

import com.dradatro.app.anyvpn.ui.proxyapps.AppsManagerActivity;

import io.reactivex.functions.Consumer;

public final class ProxyAppsErrorConsumer implements Consumer {
	public final AppsManagerActivity activity;

	public ProxyAppsErrorConsumer(AppsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object throwable) {
		activity.dismissLoading();
	}
}
