/*
 * Status report payload. It extends DeviceInfo, so building one also collects the device snapshot,
 * and it attaches a per-server list of IP, ping and load.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

import java.util.List;

import app.vpn.data.ServerInfo;

public class ServerStatusInfo extends DeviceInfo implements IMembers {

    public static class ServerStatus implements IMembers {

        /**
         * Maps a ServerInfo's ip, pingTime and load onto a new ServerStatus, and returns null for
         * null input.
         */
        public static ServerStatus parse(ServerInfo info) {
            if (info != null) {
                return new ServerStatus(info.ip, info.pingTime, info.load);
            }
            return null;
        }

        public String serverIp;
        public float pingTime;
        public int usage;

        public float getPingTime() {
            return pingTime;
        }

        public String getServerIp() {
            return serverIp;
        }

        public int getUsage() {
            return usage;
        }

        public void setPingTime(float pingTime) {
            this.pingTime = pingTime;
        }

        public void setServerIp(String serverIp) {
            this.serverIp = serverIp;
        }

        public void setUsage(int usage) {
            this.usage = usage;
        }

        public ServerStatus() {
        }

        public ServerStatus(String ip, float pingTime, int usage) {
            this.serverIp = ip;
            this.pingTime = pingTime;
            this.usage = usage;
        }
    }

    public List<ServerStatus> serversStatus;

    /**
     * Keeps the list reference from statusList rather than copying it. A null statusList throws.
     */
    public ServerStatusInfo(ServerStatusList statusList) {
        this.serversStatus = statusList.servers;
    }

    /**
     * Holder with a servers list, which the ServerStatusInfo constructor takes over.
     */
    public static class ServerStatusList {

        public List<ServerStatus> servers;

    }
}
