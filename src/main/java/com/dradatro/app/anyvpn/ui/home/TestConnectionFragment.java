/*
 * Runs a connection check when the check button or its title is tapped. A tap hides the button
 * text, shows the progress bar, records the start time and runs a ConnectionCheckCallable against
 * a fixed URL. The check runs on the IO scheduler, and its result arrives on the main thread at
 * success and error consumers that hold this fragment. HomeView calls are passed to
 * HomeViewDefaults.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;

import lib.mvp.core.presenter.Presenter;
import app.vpn.client.core.net.ConnectionCheckCallable;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import app.ui.callbacks.ConnectionTestErrorConsumer;
import app.ui.callbacks.ConnectionTestSuccessConsumer;
import app.vpn.client.core.ui.home.HomeView;
import app.vpn.client.core.ui.home.HomeViewDefaults;
import app.ui.callbacks.ServerSelection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TestConnectionFragment extends BaseFragment implements HomeView {

    @BindView(R.id.iv_check_icon)
    public ImageView ivCheckIcon;
    @BindView(R.id.tv_check_btn)
    public TextView tvCheckBtn;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.btn_layout)
    public FrameLayout btnLayout;
    @BindView(R.id.tv_check_title)
    public TextView tvCheckTitle;

    @Override
    public Presenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_connection;
    }

    @Override
    public void initData() {

    }

    /**
     * Returns the presenter from obtainPresenter only when it implements ServerSelection, and null
     * otherwise.
     */
    @Override
    public Presenter getPresenter() {
        BasePresenter presenter = obtainPresenter();
        return (presenter instanceof ServerSelection)? (ServerSelection) presenter : null;
    }

    @OnClick({R.id.btn_layout, R.id.tv_check_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_layout:
            case R.id.tv_check_title:
                tvCheckBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The start time in ms is captured before subscribing and handed to the success
                // consumer together with this fragment.
                final long start = System.currentTimeMillis();
                // The check runs on the IO scheduler, and both consumers run on the main thread,
                // where they may touch views.
                Observable.create(new ConnectionCheckCallable("https://www.google.com", null))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ConnectionTestSuccessConsumer(this,start),
                                new ConnectionTestErrorConsumer(this));
                break;
        }
    }


    /**
     * This method and the HomeView methods below it all delegate to HomeViewDefaults, passing this
     * fragment.
     */
    @Override
    public void selectItem(int pos) {
        HomeViewDefaults.selectItem(this,pos);
    }

    @Override
    public void showRating(int defaultRate) {
        HomeViewDefaults.showRating(this,defaultRate);
    }

    @Override
    public void showLoading(boolean show) {
        HomeViewDefaults.showLoading(this,show);
    }

    @Override
    public void showMessage(String title, String content) {
        HomeViewDefaults.showMessage(this,title,content);
    }

    @Override
    public void refresh() {
        HomeViewDefaults.refresh(this);
    }
}
