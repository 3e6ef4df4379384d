package lib.mvp.core.presenter;

import app.ui.base.MvpView;

/**
 * Presenter contract used by the MVP base: the screen attaches itself when it is created and
 * detaches when it is destroyed.
 */
public interface Presenter {
    /**
     * BaseActivity and BaseFragment call this from onCreate, and detachView from onDestroy.
     */
    void attachView(MvpView view);

    void detachView();
}
