/*
 * Calls a home presenter makes on its view; HomeViewDefaults gives empty bodies for the calls a
 * card ignores.
 */
package app.vpn.client.core.ui.home;

import app.ui.base.MvpView;

/**
 * View of the home cards.
 */
public interface HomeView extends MvpView {
    void refresh();

    void showRating(int defaultRate);

    void showLoading(boolean show);

    void showMessage(String title, String content);

    void selectItem(int pos);
}
