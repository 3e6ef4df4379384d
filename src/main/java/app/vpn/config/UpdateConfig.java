/*
 * App update notice: target version, title, message, package, and whether the update is optional
 * or forced.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

public class UpdateConfig implements IMembers {

    public static final int TYPE_USER = 0;
    public static final int TYPE_FORCE = 1;

    /**
     * The type field below holds TYPE_USER for an optional update and TYPE_FORCE for a required
     * one.
     */
    public int ver;
    /**
     * 更新的提示内容
     */
    public String message;
    /**
     * 更新的提示标题
     */
    public String title;
    /**
     * 更新类型包：TYPE_USER、TYPE_FORCE
     */
    public int type;
    public String pkg;
}
