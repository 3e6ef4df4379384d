/*
 * Runs the home screen: a drawer, a toolbar menu, the connect fragment and the speed fragment,
 * driven by a ServerSelection presenter. Connection states come in through updateVpnState, which
 * hands them to the connect fragment's delegate and re-posts them as a "vpn_state" event on
 * EventTracker, where the speed fragment listens. Server picks from other screens come back
 * through onActivityResult. A pick either opens a reconnect dialog while an interstitial plays, or
 * goes straight to the presenter. Each resume shows the open ad if one is ready, reflects
 * certificate download progress, and may show an update prompt built from stored JSON.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.app.fast.vpn.R;
import com.google.android.material.navigation.NavigationView;
import com.dradatro.app.anyvpn.VPNApplication;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.core.PlaceHolderService;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;
import com.dradatro.app.anyvpn.ui.questions.FAQActivity;
import com.dradatro.app.anyvpn.ui.settings.SettingsActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import io.reactivex.disposables.CompositeDisposable;

import common.util.AppContext;
import common.event.EventTracker;
import app.vpn.util.JsonMapper;
import app.ads.cache.AdCache;
import app.ads.loader2.InterstitialAd2;
import app.ads.listener.ActivityAdCallback;
import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import shared.main.app.vpn.connector.VpnConnector;
import app.vpn.data.ServerInfo;
import app.ui.helpers.CommonTitleActivity;
import lib.app.core.vpn.ui.base.BasePresenter;
import app.ui.helpers.AppDialog;
import app.ui.helpers.DialogHelper;
import shared.vpn.app.core.ui.home.ChangeServerListener;
import app.ui.callbacks.CompoundIconLayoutListener;
import app.ui.callbacks.ConnectPresenterBase;
import lib.app.core.vpn.ui.connect.ConnectView;
import app.ui.servers.TabUpdateConsumer;
import shared.vpn.app.core.ui.home.NavigationClickListener;
import app.ui.callbacks.NetworkErrorRunnable;
import shared.vpn.app.core.ui.home.ReconnectDialogListener;
import app.ui.callbacks.ServerPromptDialogListener;
import app.ui.callbacks.ServerSelection;
import app.ui.callbacks.VpnAppDialogListener;
import app.vpn.config.UpdateConfig;

import java.util.concurrent.TimeUnit;

/**
 * Other methods cast presenter to ServerSelection, so createPresenter must keep returning that
 * type.
 */
public class MainActivity extends CommonTitleActivity implements ConnectView, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Found by id in initContent and then used without a null check there (tryConnect). Elsewhere
     * it is null-checked before use.
     */
    public ConnectFragment connectFragment;

    /**
     * Built in initContent, so onPostCreate checks it for null before syncing.
     */
    public ActionBarDrawerToggle toggle;

    @BindView(R.id.nav_view)
    public NavigationView navView;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;

    public NetworkSpeedFragment speedFragment;

    /**
     * Created in initContent before its own updateVpnState call, because state 20 posts to this
     * handler.
     */
    public Handler handler;

    /**
     * Set by the inflation probe in initContent. It decides whether the location menu item is made
     * visible and whether choosing it opens LocationActivity or shows a toast.
     */
    public boolean isWebViewSupported;

    /**
     * Holds the VpnConnectionManager singleton. It is released in onDestroy, and its
     * activeConnector receives activity results that no branch here consumes.
     */
    public VpnConnectionManager vpnManager;

    /**
     * Holds the "download_cert_end" subscription so onDestroy can dispose it with the activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    
    @Override
    public void onPreSetContent() {

    }

    @Override
    public BasePresenter createPresenter() {
        // Must stay a ServerSelection, because initContent, onActivityResult, onResume and onStop
        // all cast presenter to it.
        return new ServerSelection(this);
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initContent() {

        // A null tint list lets drawer item icons keep their own colors instead of the
        // NavigationView tint.
        navView.setItemIconTintList(null);

        // The first header view shows the installed app's icon, read from the package manager at
        // runtime.
        View view = navView.getHeaderView(0);
        ImageView iconView = view.findViewById(R.id.appIcon);
        Drawable drawable = getPackageManager().getApplicationIcon(getApplicationInfo());
        iconView.setImageDrawable(drawable);


        handler = new Handler();

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // Registering the toggle as a drawer listener lets it follow drawer slides; the two
        // strings are its open and close descriptions.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.open_draw, R.string.close_draw);
        drawer.addDrawerListener(toggle);
        vpnManager = VpnConnectionManager.instance;

        navView.setNavigationItemSelectedListener(this);

        // Checked for null because the layout in use may not contain a change_server view.
        View choose = findViewById(R.id.change_server);
        if (choose != null) {
            choose.setOnClickListener(new ChangeServerListener(this));
        }

        disposables.add(EventTracker.INSTANCE.subscribe("download_cert_end", new TabUpdateConsumer(this)));

        // Both fragments are looked up in the activity layout rather than created here.
        connectFragment = (ConnectFragment) getSupportFragmentManager().findFragmentById(R.id.connect_fragment);
        speedFragment = (NetworkSpeedFragment) getSupportFragmentManager().findFragmentById(R.id.home_network_speed);

        // The start state is 1 when the presenter reports ready, otherwise 0. With state 0, the
        // stored boolean "app.start.con.vpn" (default false) decides whether to try connecting at
        // once. Passing the state through updateVpnState updates the delegate and tells
        // "vpn_state" subscribers.
        int state;
        if (((ServerSelection)presenter).isReady()) {
            //连接成功
            state = 1;
        } else {
            if (AppContext.getBoolean("app.start.con.vpn", false)) {
                connectFragment.tryConnect();
            }

            state = 0;
        }

        updateVpnState(state);

        PlaceHolderService.postDelayedStart(getApplicationContext());

        // Inflating activity_ip_info is only a probe and its view is thrown away. Any Throwable,
        // not just an Exception, marks the feature unsupported.
        try {
            getLayoutInflater().inflate(R.layout.activity_ip_info, null);
            isWebViewSupported = true;
        } catch (Throwable e) {
            isWebViewSupported = false;
        }
    }

    @Override
    public void updateVpnState(int state) {
        // State 20 schedules NetworkErrorRunnable 20 000 ms later and returns before the event
        // post, so "vpn_state" subscribers never receive 20. Other values go to the delegate, with
        // 2 and 3 both shown as connecting, and are then posted. A value outside 0–3 reaches
        // subscribers only.
        if (state == 20) {
            handler.postDelayed(new NetworkErrorRunnable(this), TimeUnit.SECONDS.toMillis(20));
            return;
        } else {
            // If the fragment or its delegate is missing, the UI update is skipped but the event
            // below is still posted.
            if (connectFragment != null && connectFragment.delegate != null) {
                ConnectPresenterBase delegate = connectFragment.delegate;
                if (state == 1) {
                    delegate.onConnected();
                } else if (state == 0) {
                    delegate.onDisconnected();
                } else if (state == 2) {
                    delegate.showConnecting();
                } else if (state == 3) {
                    delegate.showConnecting();
                }
            }
        }

        EventTracker.INSTANCE.post("vpn_state", state);
    }

    @Override
    public void updateSpeed(String download, String upload) {
        // Null-checked because the layout may not contain the home_network_speed fragment.
        if (speedFragment != null) {
            speedFragment.updateSpeed(download, upload);
        }
    }

    @Override
    public void showAvoidDialog() {
        final SingleRoundDialog dialog = new SingleRoundDialog(this, R.string.dialog_avoid_msg);
        dialog.show();
        // The callback is set after the first show(). Confirming dismisses the dialog and then
        // finishes this activity; cancelling only dismisses it.
        dialog.callback = new AppDialog.AppDialogCallback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    @Override
    public void onRefreshState(boolean refreshed) {
        // A toast appears only when a refresh did not happen, telling the user the server list is
        // still being refreshed.
        if (!refreshed) {
            Toast.makeText(this, R.string.server_waiting_for_refreshing, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the connect fragment first, whatever its request code, before the
        // branches below.
        if (connectFragment != null) {
            connectFragment.onActivityResult(requestCode, resultCode, data);
        }

        // For request 256, COUNTRY_FLAG_EXTRA carries a server id, defaulting to 0 if absent.
        // findById may therefore give null, and that null can still reach select below.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int id = data.getIntExtra("COUNTRY_FLAG_EXTRA", 0);
                ServerInfo selected = ServerManager.instance.findById(id);

                // 判断是否需要重新连接（比较选择的服务器是否与当前服务器相同）
                ServerInfo currentSelected = ServerManager.instance.getSelected();
                // This return and the two ad returns below also skip the 272 check and the
                // connector forwarding at the end.
                if (currentSelected != null && selected != null && currentSelected.id == selected.id && VpnConnectionManager.instance.isConnected()) {
                    return;
                }

                // 检查是否需要重新连接
                if (VpnConnectionManager.instance.isConnected()) {

                    final AdCache adCache = AdCache.InstanceHolder.instance;
                    final InterstitialAd2 interstitial = adCache.pickBest("AD_EXTRA");

                    // When connected and a loaded "AD_EXTRA" interstitial exists, the picked
                    // server goes only to ReconnectDialogListener, and the presenter's select is
                    // skipped. Without a loaded ad, the cache is refreshed and the pick falls
                    // through to select, the same as when disconnected.
                    if (interstitial != null && interstitial.isLoaded()) {

                        final SingleRoundDialog dialog = new SingleRoundDialog(this, R.string.reconnect_dialog_title);
                        dialog.show();
                        dialog.callback = new ReconnectDialogListener(this, selected, dialog);
                        dialog.show();
                        interstitial.callback = new ActivityAdCallback(this);
                        interstitial.show(this, null);

                        return;

                    } else {
                        adCache.refresh();
                    }
                }
                ((ServerSelection)presenter).select(selected);
            }
        }

        // Request 257 follows the same ad-and-dialog path, but passes no server to the listener.
        // Without a loaded ad it only refreshes the cache.
        if (requestCode == 257) {
            if (resultCode == Activity.RESULT_OK) {
                if (VpnConnectionManager.instance.isConnected()) {
                    final AdCache adCache = AdCache.InstanceHolder.instance;
                    final InterstitialAd2 interstitial = adCache.pickBest("AD_EXTRA");
                    if (interstitial != null && interstitial.isLoaded()) {
                        final SingleRoundDialog dialog = new SingleRoundDialog(this, R.string.reconnect_dialog_title);
                        dialog.show();
                        dialog.callback = new ReconnectDialogListener(this, null, dialog);
                        dialog.show();
                        interstitial.callback = new ActivityAdCallback(this);
                        interstitial.show(this, null);

                        return;
                    } else {
                        adCache.refresh();
                    }
                }
            }
        }

        // Request 272 finishes the activity. Any other code, including 256 and 257 when they did
        // not return early, goes to the active connector if there is one.
        if (requestCode == 272) {
            finish();
        } else {
            VpnConnector connector = vpnManager.activeConnector;
            if (connector != null) {
                connector.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_tool_menus, menu);

        try {
            // The item is only ever made visible here, never hidden, so without support it keeps
            // the visibility the menu resource gives it. Errors are swallowed so a menu problem
            // cannot stop the menu from being created.
            if (isWebViewSupported) {
                MenuItem item = menu.findItem(R.id.location_item);
                if (item != null) {
                    item.setVisible(true);
                }
            }
        } catch (Throwable e) {

        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The VPN manager and subscriptions are released before super.onDestroy.
        if (vpnManager != null) {
            vpnManager.release();
        }

        if (disposables != null) {
            disposables.dispose();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open start drawer; otherwise, and for the home key, the activity
        // finishes. Both cases return true so the default handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // LocationActivity starts with request code 0. Code 0 matches no branch in
        // onActivityResult, so its result goes to the active connector.
        if (id == R.id.location_item) {
            drawer.closeDrawer(GravityCompat.START);

            if (isWebViewSupported) {
                AppContext.startActivityForResult(this, LocationActivity.class, 0);
            } else {
                Toast.makeText(this, R.string.does_not_support_webview, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.toolbar_inapp) {//订阅入口 -> 打开订阅服务页面
            SubActivity.start(this, "toolbar");
            return true;
        }

        // Unknown items also return true, so super.onOptionsItemSelected is never called from
        // here.
        return true;
    }

    /**
     * Drawer items open the screens nothing else opens; the drawer closes after any pick.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_premium) {
            SubActivity.start(this, "drawer");
        } else if (id == R.id.nav_account) {
            AppContext.startActivity(this, AccountActivity.class);
        } else if (id == R.id.nav_settings) {
            AppContext.startActivity(this, SettingsActivity.class);
        } else if (id == R.id.nav_faq) {
            AppContext.startActivity(this, FAQActivity.class);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (toggle != null) {
            // Syncing after restore makes the toggle's indicator match whether the drawer came
            // back open or closed.
            toggle.syncState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ServerSelection presenter = (ServerSelection)this.presenter;
        if (presenter != null) {
            // The presenter's visible flag is true between onResume and onStop, where it is
            // cleared.
            presenter.visible = true;
        }

        OpenAdProvider openAdProvider = OpenAdProvider.InstanceHolder.instance;
        // The resume after an open ad clears its flag; an ad shows when the app came to the
        // foreground.
        if (OpenAdProvider.adShowing) {
            OpenAdProvider.adShowing = false;
        }
        openAdProvider.showAdIfReady(this);

        if (toolbar != null) {
            toolbar.addOnLayoutChangeListener(new CompoundIconLayoutListener(this));
        }

        // While a certificate download is running, only the loading view is shown. Otherwise
        // loading is dismissed and any update prompt left from an earlier resume is closed before
        // a new one can be built.
        if (VpnConnectionManager.instance.certDownloading) {
            showLoading();
        } else {
            dismissLoading();

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            //后台提示新版本

            final String json = AppContext.getValue(AppContext.context, "app_vpn2", "version_description", "");
            // An empty or missing "version_description" value gives a null config, so no prompt
            // appears.
            final UpdateConfig config = TextUtils.isEmpty(json) ? null : JsonMapper.fromJson(json, UpdateConfig.class);
            // A prompt appears only when the stored config's version is newer than the installed
            // version code. A TYPE_FORCE prompt shows every resume.
            if (config != null && config.ver > AppContext.getVersionCode()) {
                boolean isForceHint = (config.type == UpdateConfig.TYPE_FORCE);
                //非强制弹框提示，设置每天提示一次
                boolean isPopTimeUp = !isForceHint && (System.currentTimeMillis() > AppContext.getValue(AppContext.context, "app_vpn2", "popup_new_version_time", 0L));
                if (isForceHint || isPopTimeUp) {
                    CharSequence msg = config.message;
                    try {
                        // API 24 and newer use compact HTML mode; older versions use the
                        // one-argument form. If parsing throws, msg keeps the raw message text.
                        msg = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(config.message, Html.FROM_HTML_MODE_COMPACT)
                                : Html.fromHtml(config.message);
                    } catch (Throwable e) {
                        //ignore invalid html
                    }

                    DialogHelper.Builder builder = new DialogHelper.Builder(this);
                    builder.setLayout(R.layout.message_dialog_layout);
                    builder.texts.put(R.id.tv_dialog_title, config.title);
                    builder.texts.put(R.id.tv_dialog_message, msg);
                    builder.listener = new VpnAppDialogListener(this, config);
                    // A forced prompt gets only the OK button id. An optional one also gets the
                    // cancel button id.
                    if (isForceHint) {
                        builder.buttonIds = new int[]{R.id.action_ok_btn};
                    } else {
                        builder.buttonIds = new int[]{R.id.action_cancel_btn, R.id.action_ok_btn};
                    }
                    dialog = builder.create();
                    // The layout's Later button does nothing here, so a forced prompt hides it.
                    dialog.findViewById(R.id.action_cancel_btn).setVisibility(isForceHint ? View.GONE : View.VISIBLE);
                    // A forced prompt cannot be closed by back or by touching outside it.
                    dialog.setCancelable(!isForceHint);
                    dialog.setCanceledOnTouchOutside(!isForceHint);
                    dialog.show();
                    if (!isForceHint) {
                        // Example: an optional prompt shown at time T stores T + 86 400 000 ms. A
                        // resume before that finds currentTimeMillis not greater and skips the
                        // prompt. Forced prompts never write this value.
                        AppContext.putValue(AppContext.context, "app_vpn2", "popup_new_version_time", System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
                    }
                }
            }
        }
    }

    /**
     * Holds only the update prompt, so the next resume can dismiss it. The connect-fail dialog
     * uses its own local instead.
     */
    public DialogHelper dialog;

    @Override
    public void onStart() {
        // Checked before super.onStart. When the application's activeActivities is empty,
        // SplashActivity is started on top of this screen.
        if (((VPNApplication)getApplicationContext()).activeActivities.isEmpty()) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        // Cleared before super.onStop, matching the flag set in onResume.
        ServerSelection presenter = (ServerSelection)this.presenter;
        if (presenter != null) {
            presenter.visible = false;
        }

        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showConnectFailDialog(int tag) {
        // Nothing is shown without a selected server. Cancel is relabeled "try again" and OK
        // "change server", and ServerPromptDialogListener receives the server. The dialog cannot
        // be dismissed by back or an outside touch.
        ServerInfo serverInfo = ServerManager.instance.getSelected();
        if (serverInfo != null) {

            DialogHelper.Builder builder = new DialogHelper.Builder(this);
            builder.setLayout(R.layout.connect_fail_dialog_layout);
            builder.setText(R.id.tv_dialog_title, R.string.connect_fail);
            builder.setText(R.id.tv_dialog_message, R.string.connect_fail_msg);
            builder.setText(R.id.action_cancel_btn, R.string.try_again);
            builder.setText(R.id.action_ok_btn, R.string.change_server);
            builder.buttonIds = new int[]{R.id.action_cancel_btn, R.id.action_ok_btn};
            builder.listener = new ServerPromptDialogListener(this, serverInfo);
            final DialogHelper dialog = builder.create();
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

}
