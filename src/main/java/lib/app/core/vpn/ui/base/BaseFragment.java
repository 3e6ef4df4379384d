/*
 * Fragment base for the MVP screens: its own presenter lives from onCreate to onDestroy, across
 * any number of view re-creations, while the layout is inflated and bound in onCreateView before
 * initData runs in onViewCreated.
 */
package lib.app.core.vpn.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.ui.base.MvpView;
import common.mvp.framework.base.BaseActivity;
import lib.mvp.core.presenter.Presenter;

/**
 * Base fragment: inflates getLayoutId(), binds its views and then runs initData() once per view.
 */
public abstract class BaseFragment extends Fragment implements MvpView {
    public Presenter mPresenter;

    public abstract Presenter createPresenter();

    public abstract int getLayoutId();

    public Presenter getPresenter() {
        return mPresenter;
    }

    /**
     * The host activity's presenter (MainActivity's is the ServerSelection), or null when the
     * host is not a BaseActivity.
     */
    public BasePresenter obtainPresenter() {
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).presenter : null;
    }

    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout params here; the fragment manager adds the view
        // itself, so attaching now would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds the annotated view fields, which initData relies on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy so the presenter lets go of this fragment while it is
        // still valid.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
