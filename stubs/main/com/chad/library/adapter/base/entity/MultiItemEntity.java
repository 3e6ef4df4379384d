// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): MultiItemEntity, a row with an item
// type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
