/*
 * A plain data holder for an auto-connect choice: a protocol mode that defaults to OPEN_VPN, and a
 * list of server entries, each disabled until enabled is set.
 */
package com.dradatro.app.anyvpn.ui.home;

import java.util.ArrayList;
import java.util.List;

public class AutoConnectTask {
    public Mode mode = Mode.OPEN_VPN;

    public List<ServerEntry> servers = new ArrayList<>();

    public static class ServerEntry {
        public String name;
        public int port;
        public boolean enabled = false;
    }

    public enum Mode {
        OPEN_VPN, IKEV2, UNKNOWN
    }

}
