package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.fast.vpn.R;

import app.mvp.lib.base.IPresenter;
import app.vpn.client.core.net.ConnectionCheckCallable;
import app.vpn.client.core.ui.base.BaseFragment;
import app.vpn.client.core.ui.base.BasePresenter;
import app.ui.callbacks.ConnectionTestErrorConsumer;
import app.ui.callbacks.ConnectionTestSuccessConsumer;
import app.vpn.client.core.ui.home.HomeView;
import app.vpn.client.core.ui.home.HomeViewDefaults;
import app.ui.callbacks.ServerSelection;

/**
 * Card that checks connectivity by contacting a URL.
 */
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
    public IPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_connection;
    }

    @Override
    public void initData() {

    }

    @Override
    public IPresenter getPresenter() {
        BasePresenter presenter = getBasePresenter();
        // Returns null unless the base presenter implements ServerSelection.
        return (presenter instanceof ServerSelection)? (ServerSelection) presenter : null;
    }

    /**
     * The button area and the title both start the same check.
     */
    @OnClick({R.id.btn_layout, R.id.tv_check_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_layout:
            case R.id.tv_check_title:
                // The button text is hidden and progress shown until a result consumer runs; the
                // start time goes to the success consumer.
                tvCheckBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                final long start = System.currentTimeMillis();
                new f.a.p.e.c.b_2<>(new ConnectionCheckCallable("https://www.google.com", null))
                        .h(f.a.r.a_2.c)
                        .d(f.a.l.a.a_2.a())
                        .f(new ConnectionTestSuccessConsumer(this,start),
                                new ConnectionTestErrorConsumer(this),
                                f.a.p.b.a_2.b,
                                f.a.p.b.a_2.c);
                break;
        }
    }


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
