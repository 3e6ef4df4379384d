/*
 * RxJava consumer that passes the owned product ids and the user-initiated flag to the presenter's
 * view. The emitted value is ignored in favour of the list captured at construction.
 */
package app.sub.billing;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class OwnedItemsConsumer implements Consumer {

    private final List<String> list;
    private final boolean restored;
    private final SubPresenterImpl presenter;

    public OwnedItemsConsumer(SubPresenterImpl presenter, List<String> list, boolean restored) {
        this.presenter = presenter;
        this.list = list;
        this.restored = restored;
    }

    @Override
    public final void accept(Object o) {
        SubPresenterImpl t = presenter;
        List<String> ll = list;
        boolean rs = restored;

        // The view is read at delivery time, so a view detached in the meantime (null) drops the
        // result.
        SubView view = t.view;
        if (view == null)
            return;

        view.onOwnedLoaded(ll, rs);
    }
}
