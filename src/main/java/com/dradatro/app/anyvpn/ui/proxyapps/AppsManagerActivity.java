/*
 * Lets the user choose which installed apps go through the proxy. initContent loads the app list
 * on an IO thread and hands the result and any error to consumer objects on the main thread. The
 * select-all checkbox sets every item in the shared apps list to the same state. Back or toolbar
 * navigation runs saveSelection, which stores the all-apps flag or the selected package set and
 * returns RESULT_OK whenever the stored choice changed.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.fast.vpn.R;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import common.util.AppContext;
import app.vpn.core.ObjectFileWriter;
import app.module.base.settings.prefs.SharedPreferenceStore;
import app.module.base.settings.prefs.PreferenceStore;
import app.ui.helpers.CommonTitleActivity;
import app.ui.proxyapps.AppInfoItem;
import app.ui.proxyapps.AppsAdapter;
import app.ui.proxyapps.AppsListConsumer;
import app.ui.proxyapps.InstalledAppsLoader;
import app.ui.proxyapps.ProxyAppsErrorConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppsManagerActivity extends CommonTitleActivity implements View.OnClickListener {
    /**
     * Equal to RESULT_CANCELED, the result a caller receives when saveSelection detects no change.
     */
    public static final int DEFAULT_CODE = Activity.RESULT_CANCELED;

    @BindView(R.id.check_all_app)
    public CheckBox checkAllApp;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * This same list instance is given to the adapter, so it must be changed in place; replacing
     * it would leave the adapter showing the old data.
     */
    public List<AppInfoItem> apps;
    public boolean allSelected;
    public AppsAdapter adapter;
    public Disposable appsSubscription;


    @Override
    public void initContent() {


        // Toolbar navigation saves before finishing, the same order onBackPressed uses, so the
        // selection is stored however the screen is left.
        toolbar.setNavigationOnClickListener(v -> {
            saveSelection();
            finish();
        });


        apps = new ArrayList<>();
        adapter = new AppsAdapter(R.layout.proxy_app_item, apps);
        adapter.packageManager = getPackageManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemListener());
        checkAllApp.setOnClickListener(this);
        // The default of true means that, when no flag has been stored, all apps count as
        // selected.
        allSelected = AppContext.getBoolean("app.allowed.apps.flag", true);
        checkAllApp.setChecked(allSelected);

        showLoading();

        InstalledAppsLoader source = new InstalledAppsLoader(this);
        // The loader runs on an IO thread and both outcomes arrive on the main thread, so the
        // consumers can update views; the disposable is kept for onDestroy.
        appsSubscription = Observable.fromCallable(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new AppsListConsumer(AppsManagerActivity.this),
                        new ProxyAppsErrorConsumer(AppsManagerActivity.this)
                );
    }

    public final void saveSelection() {
        // The stored flag is compared before it is overwritten, so switching between all apps and
        // a subset reports RESULT_OK.
        if (AppContext.getBoolean("app.allowed.apps.flag", true) != allSelected) {
            this.setResult(Activity.RESULT_OK);
        }
        AppContext.put("app.allowed.apps.flag", allSelected);
        //write
        if (allSelected) {
            // In all-apps mode the package list is removed rather than kept, and the screen
            // finishes straight away.
            try {
                ((SharedPreferenceStore.DefaultEditor) ObjectFileWriter.getAppListStore(AppContext.context).edit())
                        .editor.remove("app_list").apply();
            } catch (Throwable ignored) {
                // preference write failures are ignored
            }
            finish();
            return;
        }
        // A change is reported if any selected package is missing from the old set or the sizes
        // differ. For example, old {a,b} and new {a,c} trips the contains check on c; old {a,b}
        // and new {a} trips the size check; old {a} and new {a} reports nothing.
        Set<String> oldSet = ObjectFileWriter.getAppList(AppContext.context);
        Set<String> newSet = new HashSet<>();
        for (AppInfoItem app : apps) {
            if (app.selected) {
                newSet.add(app.info.packageName);
                if (!oldSet.contains(app.info.packageName)) {
                    this.setResult(Activity.RESULT_OK);
                }
            }
        }
        if (oldSet.size() != newSet.size()) {
            this.setResult(Activity.RESULT_OK);
        }
        // An empty selection is stored as this app's own package, so the saved set is never empty;
        // this happens after change detection, so the comparison uses the empty set.
        if (newSet.isEmpty())
            newSet.add(getPackageName());
        //write
        try {
            PreferenceStore.Editor editor = ObjectFileWriter.getAppListStore(AppContext.context).edit();
            ((SharedPreferenceStore.DefaultEditor) editor).editor.putStringSet("app_list", newSet);
            ((SharedPreferenceStore.DefaultEditor) editor).editor.apply();
        } catch (Throwable ignored) {
            // preference write failures are ignored
        }
    }

    @Override
    public void onBackPressed() {
        saveSelection();
        super.onBackPressed();
    }

    public class RecyclerItemListener extends OnItemClickListener {
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled when onClick runs, so isChecked gives the new state.
        boolean checked = checkAllApp.isChecked();
        for (AppInfoItem app : apps) {
            app.selected = checked;
        }
        allSelected = checked;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Disposing stops the consumers from receiving a result for an activity that is already
        // destroyed.
        appsSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_apps;
    }

    @Override
    public int getTitleResId() {
        return R.string.settings_proxy_apps;
    }
}
