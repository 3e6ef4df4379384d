package app.ui.servers;

import android.annotation.SuppressLint;

import app.vpn.connection.VpnConnectionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ServerPresenter extends ServerPresenterBase<ServerListView> {

	@Override
	@SuppressLint("CheckResult")
	public void loadData(boolean loading, boolean final_enable, int tabIndex) {
		// Without final_enable only the local list is reloaded and no fetch starts.
		if (! final_enable) {
			loadServers(tabIndex);
		}
		else {
			// With final_enable, loading decides whether the current list is shown before the
			// fetch.
			if (loading) {
				loadServers(tabIndex);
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
	public final void loadServers(int tabIndex) {
		ServerCallable callable = new ServerCallable(tabIndex);
		Observable source = Observable.fromCallable(callable);
		ServerMapper mapper = ServerMapper.instance;
		// Errors go to ErrorIgnoreConsumer, so a failed load leaves the view unchanged.
		source.map(mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerListConsumer(this), ErrorIgnoreConsumer.instance);
	}
}
