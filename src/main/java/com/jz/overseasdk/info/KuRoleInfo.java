/*
 * Mutable record of a game character's state as the game reports it. It holds identity, levels,
 * guild data, server, creation and level-up times, a recharge total, gender, power, a guild role,
 * a category and a friend list stored as a JSONArray. dataType says which event a report
 * describes: the five COMMIT_ constants name the codes 1 to 5, and getDataTypeStr turns a code
 * into a readable label. Every field starts with a non-null value, so reads and printing need no
 * null checks until a setter stores null. toString gives a short summary with the labelled event,
 * while printAllGameInfo dumps nearly every field with the raw code.
 */
package com.jz.overseasdk.info;

import org.json.JSONArray;

public class KuRoleInfo {
    // 游戏开始、进入游戏 type
    public static final int COMMIT_START_GAME = 1;
    // 角色升级 type
    public static final int COMMIT_LEVEL_UP = 2;
    // 游戏、创建角色 type
    public static final int COMMIT_CREATE_ROLE = 3;
    // 整个游戏退出 type
    public static final int COMMIT_LOGOUT = 4;
    // 选择服务器 type
    public static final int COMMIT_SELECT_SERVER = 5;

    private String roleID = "";
    private String roleName = "";
    /**
     * The level starts at 1, while the VIP level, server id, times and recharge total start at 0.
     */
    private int roleLevel = 1;
    private int vipLevel = 0;
    private String familyName = "";
    /**
     * The coin count and power are held as strings starting at "0". Whatever text a caller sets is
     * kept, with no numeric parsing or range check.
     */
    private String coinNum = "0";
    /**
     * 0 matches none of the COMMIT_ codes, so a new instance reports the fallback label until
     * setDataType chooses an event.
     */
    private int dataType = 0;
    private String extras = "";
    private String roleCategory = "";
    private int serverID = 0;
    private String serverName = "";
    /**
     * Both times start at 0 and are stored exactly as given; no unit or ordering between them is
     * enforced here.
     */
    private long createRoleTime = 0L;
    private long levelUpTime = 0L;
    /**
     * Stored as a double so fractional recharge totals are kept as given.
     */
    private double cumulativeRecharge = 0;  // 累计充值
    private String roleGender = "其他";
    private String rolePower = "0";     // 角色战力, 默认"0"
    private String familyRoleId = "0";
    private String familyRoleName = "普通成员";
    private String roleCategoryId = "0";
    /**
     * Each instance gets its own empty array. getFriendList hands back that same array object, so
     * edits made through it change this record.
     */
    private JSONArray friendList = new JSONArray();

    public double getCumulativeRecharge() {
        return cumulativeRecharge;
    }

    public void setCumulativeRecharge(double cumulativeRecharge) {
        this.cumulativeRecharge = cumulativeRecharge;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getRoleCategory() {
        return roleCategory;
    }

    public void setRoleCategory(String roleCategory) {
        this.roleCategory = roleCategory;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public long getLevelUpTime() {
        return levelUpTime;
    }

    public void setLevelUpTime(long levelUpTime) {
        this.levelUpTime = levelUpTime;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getFamilyRoleId() {
        return familyRoleId;
    }

    public void setFamilyRoleId(String familyRoleId) {
        this.familyRoleId = familyRoleId;
    }

    public String getFamilyRoleName() {
        return familyRoleName;
    }

    public void setFamilyRoleName(String familyRoleName) {
        this.familyRoleName = familyRoleName;
    }

    public String getRoleCategoryId() {
        return roleCategoryId;
    }

    public void setRoleCategoryId(String roleCategoryId) {
        this.roleCategoryId = roleCategoryId;
    }

    public JSONArray getFriendList() {
        return friendList;
    }

    /**
     * Stores the given array reference, null included. A null list then prints as null in
     * printAllGameInfo.
     */
    public void setFriendList(JSONArray friendList) {
        this.friendList = friendList;
    }

    /**
     * Starts from the fallback label built from the raw code, then replaces it when dataType
     * equals one of the five constants. For example, dataType 3 yields the create-role label,
     * while 7 keeps the fallback text with 7 appended.
     */
    public String getDataTypeStr() {
        String typeStr = "额外类型:" + dataType;
        if (COMMIT_SELECT_SERVER == dataType) {
            typeStr = "选择服务器";
        } else if (COMMIT_CREATE_ROLE == dataType) {
            typeStr = "创建角色";
        } else if (COMMIT_START_GAME == dataType) {
            typeStr = "进入游戏";
        } else if (COMMIT_LEVEL_UP == dataType) {
            typeStr = "角色升级";
        } else if (COMMIT_LOGOUT == dataType) {
            typeStr = "游戏退出 ";
        }
        return typeStr;
    }

    /**
     * Leaves out coinNum, roleCategory, the recharge total, gender, power, the guild role fields,
     * roleCategoryId and the friend list. dataType is shown through getDataTypeStr rather than as
     * a number.
     */
    @Override
    public String toString() {
        return "KuRoleInfo{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vipLevel=" + vipLevel +
                ", familyName='" + familyName + '\'' +
                ", dataType=" + getDataTypeStr() +
                ", extras='" + extras + '\'' +
                ", serverID=" + serverID +
                ", serverName='" + serverName + '\'' +
                ", createRoleTime=" + createRoleTime +
                ", levelUpTime=" + levelUpTime +
                '}';
    }

    /**
     * Prints every field except cumulativeRecharge, with dataType as its raw number. The friend
     * list appears in JSONArray's own string form.
     */
    public String printAllGameInfo() {
        return "KuRoleInfo{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vipLevel=" + vipLevel +
                ", familyName='" + familyName + '\'' +
                ", coinNum='" + coinNum + '\'' +
                ", dataType=" + dataType +
                ", extras='" + extras + '\'' +
                ", roleCategory='" + roleCategory + '\'' +
                ", serverID=" + serverID +
                ", serverName='" + serverName + '\'' +
                ", createRoleTime=" + createRoleTime +
                ", levelUpTime=" + levelUpTime +
                ", roleGender='" + roleGender + '\'' +
                ", rolePower='" + rolePower + '\'' +
                ", familyRoleId='" + familyRoleId + '\'' +
                ", familyRoleName='" + familyRoleName + '\'' +
                ", roleCategoryId='" + roleCategoryId + '\'' +
                ", friendList=" + friendList +
                '}';
    }
}
