// Stand-in for OpenVPN for Android (not served here): ConfigParser. It keeps the config text and
// reads the first "remote" line; nothing else is parsed and nothing is contacted.
package com.blinkt.openvpn.core;

import com.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private final StringBuilder config = new StringBuilder();
    private String remote;

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            config.append(line).append('\n');
            String trimmed = line.trim();
            if (remote == null && trimmed.startsWith("remote ")) {
                remote = trimmed;
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (config.length() == 0) {
            throw new ConfigParseError("empty config");
        }
        VpnProfile profile = new VpnProfile();
        profile.mConfig = config.toString();
        if (remote != null) {
            String[] parts = remote.split("\\s+");
            profile.mServerName = parts[1];
            if (parts.length > 2) {
                profile.mServerPort = parts[2];
            }
            // A remote line without a protocol field gives TCP here, and a separate proto line is
            // ignored, whereas OpenVPN defaults to UDP and honours proto.
            profile.mUseUdp = parts.length > 3 && parts[3].startsWith("udp");
        }
        return profile;
    }
}
