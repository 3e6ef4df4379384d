/*
 * Toggles a group row in the server list between expanded and collapsed when the row is clicked.
 * It reads the row's current adapter position, then either collapses the group's children out of
 * the adapter data or inserts them after the group row. It then notifies the RecyclerView of the
 * changed row and of the removed or inserted range.
 */
package app.servers.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.servers.model.GroupItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public final class ServerExpandListener implements View.OnClickListener {

    private final GroupItem item;
    private final BaseViewHolder holder;
    private final ServerListAdapter adapter;

    public ServerExpandListener(ServerListAdapter adapter, BaseViewHolder holder, GroupItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // do expand
        try {
            // The position is read at click time rather than at bind time, because rows shift as
            // other groups open or close.
            int pos = holder.getAdapterPosition();// 0-based

            // NO_POSITION means the row is detached or awaiting layout; the upper bound keeps
            // getExpandableItem inside the data.
            if (pos != RecyclerView.NO_POSITION && pos < adapter.getItemCount()) {
                // The branch follows the group's mExpandable flag, not e.isExpanded().
                if (item.mExpandable) {
                    IExpandable e = adapter.getExpandableItem(pos);
                    if (e != null) {
                        // recursiveCollapse removes the descendants from the data and returns
                        // their count, so the removed range starts just after the group row.
                        int size = adapter.recursiveCollapse(pos);
                        e.setExpanded(false);
                        adapter.notifyItemChanged(pos);
                        adapter.notifyItemRangeRemoved(pos + 1, size);
                    }


                } else {
                    IExpandable e = adapter.getExpandableItem(pos);
                    if (e != null) {
                        int size = 0;
                        // A group with no sub items is only marked collapsed, and no notification
                        // is sent.
                        boolean expand = adapter.hasSubItems(e);
                        if (!expand)
                            e.setExpanded(false);
                        else {
                            // Inserting only when not yet expanded keeps the children from being
                            // added twice; if already expanded, size stays 0 and the inserted
                            // range is empty.
                            if (!e.isExpanded()) {
                                List<MultiItemEntity> subItems = e.getSubItems();
                                // insert item
                                adapter.mData.addAll(pos + 1, subItems);
                                // expand the subitem
                                size += subItems.size();
                                // For example, a group at position 2 with 3 servers inserts them
                                // at 3 to 5, so size is 3 plus any nested children, and
                                // notifyItemRangeInserted(3, size) follows.
                                size += adapter.recursiveExpand(pos + 1, subItems);
                                e.setExpanded(true);
                            }
                            // refresh UI
                            adapter.notifyItemChanged(pos);
                            adapter.notifyItemRangeInserted(pos + 1, size);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
