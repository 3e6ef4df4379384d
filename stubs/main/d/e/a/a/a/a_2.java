// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): BaseMultiItemQuickAdapter, under
// the obfuscated name the app calls. Each row's view type is its getItemType (d()), and u(type,
// layout) registers the layout inflated for that type.
package d.e.a.a.a;

import android.util.SparseIntArray;

import java.util.List;

public abstract class a_2<T extends d.e.a.a.a.f.c_2> extends c_2<T> {
    public final SparseIntArray layouts = new SparseIntArray();

    public a_2(List<T> data) {
        super(data);
    }

    public void u(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return m.get(position).d();
    }

    @Override
    public int layoutFor(int viewType) {
        return layouts.get(viewType);
    }
}
