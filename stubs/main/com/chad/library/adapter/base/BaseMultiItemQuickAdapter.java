// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): BaseMultiItemQuickAdapter. Each
// row's view type is its getItemType(), and addItemType(type, layout) registers the layout inflated for
// that type.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import android.util.SparseIntArray;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {
    public final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    public int layoutFor(int viewType) {
        return layouts.get(viewType);
    }
}
