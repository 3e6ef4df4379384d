/*
 * Model for a single server row, filled from a ServerInfo at construction, so later changes to
 * that ServerInfo do not show here. Its id is the key the click listeners use to look the live
 * server up again.
 */
package app.servers.model;

import app.vpn.data.ServerInfo;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ServerItem extends AbstractExpandableItem implements MultiItemEntity {
    public String countryName;
    public String countryCode;
    public int id;
    public int load;
    public boolean selected;
    public long pingTime;
    public String aliasName;
    public String groupName;

    public ServerItem(ServerInfo info) {
        super();
        this.countryName = info.getCountryName();
        this.countryCode = info.getCountry();
        this.id = info.getId();
        String ip = info.getIp();
        this.load = info.getLoad();
        boolean bUdp = info.isbUdp();
        boolean vip = info.isbVip();
        this.pingTime = info.getPingTime();
        // groupName becomes the countryName of the GroupItem built from this server.
        this.aliasName = info.getAlisa_name();
        this.groupName = info.getGroup_name();
    }

    @Override
    public int getItemType() {
        // Type 1 selects the server sub item layout.
        return 1;
    }
}
