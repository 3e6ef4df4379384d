package lib.app.core.vpn.ui.base;

import app.ui.base.MvpView;

import io.reactivex.disposables.CompositeDisposable;

import lib.mvp.core.presenter.Presenter;

/**
 * Holds the attached view and the subscriptions made for it; both are dropped on detach.
 */
public class BasePresenter<V extends MvpView> implements Presenter {
    public V view;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(MvpView view) {
        // The cast is unchecked, so a view of the wrong type fails only where it is used as V.
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // clear() disposes the subscriptions but keeps the container usable for a later attach.
        disposables.clear();
    }
}
