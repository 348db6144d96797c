package game.sdk.data.bean;

/** The role data the game submits (submitExtendData). */
public class RoleInfo {
    public int dataType;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public int serverId;
    public String serverName;
    public int rolePower;
}
