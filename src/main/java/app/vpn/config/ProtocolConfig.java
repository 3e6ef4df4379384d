/*
 * Protocol options for one connect mode, with port, timeout and transport type kept as strings.
 */
package app.vpn.config;

import android.text.TextUtils;

import com.common.utils.proguard.IMembers;

public class ProtocolConfig implements IMembers {

    public final static String PORT_RANDOM = "";
    public String port = "";
    public String timeout = "15";
    public String type = "2";

    /**
     * Only a type that parses to 1 gives false. Empty, non-numeric or any other number means UDP:
     * "1" returns false, while the default "2" and "abc" return true.
     */
    public boolean isUdp() {
        if (TextUtils.isEmpty(this.type)) {
            return true;
        }
        try {
            if (Integer.parseInt(this.type) == 1) {
                return false;
            }
        } catch (NumberFormatException e) {
            //ignore.
        }
        return true;
    }
}
