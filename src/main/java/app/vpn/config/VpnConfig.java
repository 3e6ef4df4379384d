/*
 * VPN credentials and per-protocol settings. The OpenVPN part can render a full client profile
 * from its stored certificates and keys.
 */
package app.vpn.config;

public class VpnConfig {

    public String username;
    public String password;
    public int version;
    public OpenVpnConfig openVpn = new OpenVpnConfig();
    public IkeV2Config ikve2 = new IkeV2Config();

    /**
     * PEM and key material. getProfile pastes each field between its profile tags.
     */
    public static class OpenVpnConfig {

        public String ca; // 证书
        public String cert; // 证书
        public String key;
        public String static_key;

        /**
         * Builds the client profile in a fixed order. First come two TCP connection blocks with
         * 5-second connect timeouts, then the tunnel, auth, cipher and TLS options. The inline ca,
         * cert and key blocks follow, then key-direction 1 and the tls-auth static key. Fields are
         * appended as they are, so a null field is written as the text null.
         */
        public String getProfile() {
            StringBuilder sb = new StringBuilder();
            sb.append("client\n" +
                    "<connection>\n" +
                    "remote 203.0.113.10  443 tcp\n" +
                        "connect-timeout  5\n" +
                        "connect-retry 0\n" +
                    "</connection>\n" +
                    "\n" +
                    "<connection>\n" +
                    "remote 203.0.113.10 102 tcp\n" +
                        "connect-timeout  5\n" +
                        "connect-retry 0\n" +
                    "</connection>\n" +
                    "\n" +
                    "connect-retry 1\n" +
                    "connect-retry-max 1\n" +
                    "resolv-retry 60\n" +
                    "\n" +
                    "dev tun\n" +
                    "nobind\n" +
                    "persist-tun\n" +
                    "remote-cert-tls server\n" +
                    "auth SHA256\n" +
                    "cipher AES-128-CBC\n" +
                    "tls-client\n" +
                    "tls-version-min 1.2\n" +
                    "tls-cipher TLS-DHE-RSA-WITH-AES-128-GCM-SHA256\n" +
                    "setenv opt block-outside-dns\n" +
                    "verb 4\n");
            sb.append("<ca>\n");
            sb.append(ca).append("\n</ca>").append("\n").append("<cert>\n");
            sb.append(cert).append("\n</cert>").append("\n").append("<key>\n");
            sb.append(key).append("\n</key>").append("\n").append("key-direction 1\n");
            sb.append("<tls-auth>").append("\n#\n# 2048 bit OpenVPN static key\n#\n");
            sb.append(static_key).append("\n").append("</tls-auth>\n");
            return sb.toString();
        }
    }

    /**
     * IKEv2 settings: remote identity and key.
     */
    public static class IkeV2Config {
        public String remote_id;
        public String ikev_key;
    }
}
