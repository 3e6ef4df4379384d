// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): OnItemClickListener, the item-click
// touch listener base. The app's subclass adds nothing, so it passes every touch through.
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
}
