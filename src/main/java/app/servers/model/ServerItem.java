package app.servers.model;

import app.vpn.data.ServerInfo;
import d.e.a.a.a.f.a_2;
import d.e.a.a.a.f.c_2;

public class ServerItem extends a_2 implements c_2 {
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
        this.aliasName = info.getAlisa_name();
        this.groupName = info.getGroup_name();
    }

    @Override
    public int d() {
        return 1;
    }
}
