/*
 * RxJava consumer that hands loaded product details to the presenter's view. It uses the list
 * captured at construction, ignores the emitted value, and does nothing once the view is null.
 */
package app.sub.billing;

import com.android.billingclient.api.SkuDetails;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class SkuListConsumer implements Consumer {

    private final List<SkuDetails> list;
    private final SubPresenterImpl presenter;

    public SkuListConsumer(SubPresenterImpl presenter, List<SkuDetails> list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public final void accept(Object o) {
        SubView view = presenter.view;
        if (view == null)
            return;

        view.onSkusLoaded(list);
    }
}
