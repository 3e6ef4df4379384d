package app.sub.billing;

import com.android.billingclient.api.SkuDetails;

import f.a.o.e_2;

import java.util.List;

public final class SkuListConsumer implements e_2 {

    private final List<SkuDetails> list;
    private final SubPresenterImpl presenter;

    public SkuListConsumer(SubPresenterImpl presenter, List<SkuDetails> list) {
        this.presenter = presenter;
        this.list = list;
    }

    @Override
    public final void accept(Object o) {
        SubPresenterImpl t = presenter;
        List<SkuDetails> ll = list;

        SubView view = t.view;
        if (view == null)
            return;

        view.onSkusLoaded(ll);
    }
}
