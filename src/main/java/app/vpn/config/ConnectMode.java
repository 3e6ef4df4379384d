/*
 * One VPN transport mode with its protocol variants. The mode string selects OpenVPN for "1" and
 * IKEv2 for "2".
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.List;

public class ConnectMode implements IMembers {

    public String mode = "1"; // 1:: OpenVPN, 2:: IkeV2
    public List<ProtocolConfig> configs = new ArrayList<>();

    /**
     * Both checks compare exact strings, so any other mode value is neither OpenVPN nor IKEv2.
     */
    public boolean isOpenVpn() {
        return "1".equals(this.mode);
    }

    public boolean isIkev2() {
        return "2".equals(this.mode);
    }

}
