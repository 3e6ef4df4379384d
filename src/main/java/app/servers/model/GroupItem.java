package app.servers.model;

import d.e.a.a.a.f.a_2;
import d.e.a.a.a.f.c_2;

public class GroupItem extends a_2<ServerItem> implements c_2 {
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
    public int d() {
        return 0;
    }
}
