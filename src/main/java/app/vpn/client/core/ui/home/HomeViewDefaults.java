package app.vpn.client.core.ui.home;

/**
 * Default bodies of the HomeView calls a card does not handle itself: they do nothing.
 */
public final class HomeViewDefaults {
    /**
     * Each method ignores all its arguments, so even a null view is harmless.
     */
    public static void refresh(HomeView view) {
    }

    public static void showRating(HomeView view, int defaultRate) {
    }

    public static void showLoading(HomeView view, boolean show) {
    }

    public static void showMessage(HomeView view, String title, String content) {
    }

    public static void selectItem(HomeView view, int pos) {
    }
}
