/*
 * RxJava consumer that tells the presenter's view a purchase was acknowledged, passing the product
 * id and whether the user started the purchase. The emitted value is ignored in favour of the
 * captured id.
 */
package app.sub.billing;

import io.reactivex.functions.Consumer;

public final class PurchaseConsumer implements Consumer {

    private final String productId;
    private final boolean userInitiated;
    private final SubPresenterImpl presenter;

    public PurchaseConsumer(SubPresenterImpl presenter, String productId, boolean userInitiated) {
        this.presenter = presenter;
        this.productId = productId;
        this.userInitiated = userInitiated;
    }

    @Override
    public final void accept(Object o) {
        SubPresenterImpl t = presenter;
        String pid = productId;
        boolean rs = userInitiated;

        // A null view means the screen is detached, and the notice is dropped.
        SubView view = t.view;
        if (view == null)
            return;

        view.onPurchased(pid, rs);
    }
}
