/*
 * Model for a country group row. It is built from one of its servers, copying that server's group
 * name, country code, load and ping, and it holds its servers as expandable sub items.
 */
package app.servers.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupItem extends AbstractExpandableItem<ServerItem> implements MultiItemEntity {
    public String countryName;
    public String countryCode;
    public int load;
    public long pingTime;
    public boolean selected;

    public GroupItem(ServerItem item) {
        super();
        this.countryName = item.groupName;
        this.countryCode = item.countryCode;
        this.load = item.load;
        this.pingTime = item.pingTime;
    }

    @Override
    public int getItemType() {
        // Type 0 selects the group layout registered in ServerListAdapter.
        return 0;
    }
}
