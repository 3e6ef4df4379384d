/*
 * Generic presenter base that binds BasePresenter to views of type MvpView.
 */
package app.ui.callbacks;

import app.ui.base.MvpView;
import lib.app.core.vpn.ui.base.BasePresenter;

public abstract class PresenterBase<V extends MvpView> extends BasePresenter<V> {
}
