// Stand-in for strongSwan (not served here): the stored IKEv2 remote credentials. It keeps the
// last values given, for the IKEv2 connector.
package org.ikev2.android.security;

public class Ikev2Config {

    public static class CA {
        public final String ikevKey;
        public final String username;
        public final String password;
        public final String remoteId;

        public CA(String ikevKey, String username, String password, String remoteId) {
            this.ikevKey = ikevKey;
            this.username = username;
            this.password = password;
            this.remoteId = remoteId;
        }
    }

    public static volatile CA remoteCa;
    public static volatile int version;

    public static void storeRemoteCfg(CA ca, int version) {
        remoteCa = ca;
        Ikev2Config.version = version;
    }
}
