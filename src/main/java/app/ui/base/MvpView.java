package app.ui.base;

/**
 * Marker for the views a presenter is attached to.
 */
public interface MvpView {
}
