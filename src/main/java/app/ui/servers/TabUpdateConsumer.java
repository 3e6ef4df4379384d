package app.ui.servers;

import app.ui.helpers.CommonTitleActivity;

import common.event.EventTracker;

/**
 * Hides the loading indicator; the event value is ignored. Used by the server list and the home
 * screen, which both show it while a certificate downloads.
 */
public final class TabUpdateConsumer implements EventTracker.Consumer {
	public final CommonTitleActivity activity;

	public TabUpdateConsumer(CommonTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object o) {
		activity.dismissLoading();
	}
}
