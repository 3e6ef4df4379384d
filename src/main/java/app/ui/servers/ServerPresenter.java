package app.ui.servers;

import android.annotation.SuppressLint;

import app.vpn.connection.VpnConnectionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ServerPresenter extends ServerPresenterBase<ServerListView> {

	@Override
	@SuppressLint("CheckResult")
	public void loadData(boolean listEmpty, boolean refreshing, int serverType) {
		// Without refreshing only the local list is reloaded and no fetch starts.
		if (! refreshing) {
			loadServers(serverType);
		}
		else {
			// With refreshing, listEmpty decides whether the current list is shown before the
			// fetch.
			if (listEmpty) {
				loadServers(serverType);
			}
			// start a server fetch unless one is already running
			VpnConnectionManager manager = VpnConnectionManager.instance;
			if (!manager.serverFetching){
				manager.fetchServers(null);
			}
		}
	}

	// loads the tab's servers on a background scheduler and hands them to the view on the main thread
	@SuppressLint("CheckResult")
	public final void loadServers(int serverType) {
		// Errors go to ErrorIgnoreConsumer, so a failed load leaves the view unchanged.
		Observable.fromCallable(new ServerCallable(serverType)).map(ServerMapper.instance).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerListConsumer(this), ErrorIgnoreConsumer.instance);
	}
}
