// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): BaseQuickAdapter. Holds the rows
// in mData, binds each through convert(helper, item), and expands/collapses IExpandable rows in place
// for ServerExpandListener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    // the rows shown, the caller's own list
    public List<T> mData;
    // context of the RecyclerView, set when the first row view is created
    public Context mContext;
    public int mLayoutResId;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    // binds one row
    public abstract void convert(BaseViewHolder helper, T item);

    // layout of a row of the given view type
    public int layoutFor(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutFor(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Unlike the library, header, footer, empty and load-more rows are never counted.
        return mData.size();
    }

    // the row at pos if it can expand, else null
    public IExpandable getExpandableItem(int pos) {
        if (pos < 0 || pos >= mData.size()) {
            return null;
        }
        T item = mData.get(pos);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    public boolean hasSubItems(IExpandable item) {
        return item != null && item.getSubItems() != null && !item.getSubItems().isEmpty();
    }

    // removes the shown sub-rows of the expanded row at pos (and theirs); returns how many went
    public int recursiveCollapse(int pos) {
        IExpandable item = getExpandableItem(pos);
        if (item == null || !item.isExpanded() || !hasSubItems(item)) {
            return 0;
        }
        int removed = 0;
        List sub = item.getSubItems();
        for (int i = sub.size() - 1; i >= 0; i--) {
            int at = mData.indexOf(sub.get(i));
            if (at < 0) {
                continue;
            }
            removed += recursiveCollapse(at);
            mData.remove(at);
            removed++;
        }
        return removed;
    }

    // list was just inserted at pos: shows the sub-rows of its expanded rows too; returns only
    // the count of those extra rows
    public int recursiveExpand(int pos, List list) {
        int added = 0;
        int next = pos;
        for (Object row : list) {
            next++;
            if (row instanceof IExpandable && ((IExpandable) row).isExpanded() && hasSubItems((IExpandable) row)) {
                List sub = ((IExpandable) row).getSubItems();
                mData.addAll(next, sub);
                int n = sub.size() + recursiveExpand(next, sub);
                added += n;
                next += n;
            }
        }
        return added;
    }
}
