package common.mvp.framework.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.base.MvpView;

import lib.app.core.vpn.ui.base.BasePresenter;

/**
 * Base screen that owns a presenter for its whole life.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    public BasePresenter presenter;

    public abstract BasePresenter createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any subclass sets its content, so fragments inflated from the layout
        // already find it.
        presenter = createPresenter();
        // createPresenter may return null for screens without a presenter.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, so the presenter drops the view and clears its
        // subscriptions while the activity still exists.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
