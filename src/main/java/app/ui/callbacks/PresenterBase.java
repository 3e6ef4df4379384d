package app.ui.callbacks;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;

/**
 * Shared presenter base that adds nothing to BasePresenter.
 */
public abstract class PresenterBase<V extends MvpView> extends BasePresenter<V> {
}
