// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): AbstractExpandableItem, holding
// the expanded flag and the sub-items.
package com.chad.library.adapter.base.entity;

import java.util.List;

public class AbstractExpandableItem<T> implements IExpandable<T> {
    public boolean mExpandable;
    public List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }
}
