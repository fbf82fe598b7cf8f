/*
 * Role data submitted by the game, built from a JSON string by getInstance on top of KuRoleInfo's
 * fields.
 */
package com.welbelix.fusionsdk.entity;

import com.jz.overseasdk.info.KuRoleInfo;

import org.json.JSONObject;

/**
 * 游戏提交的角色信息，字段同 KuRoleInfo
 */
public class GameRoleInfo extends KuRoleInfo {

    /**
     * 由角色信息 JSON 生成。键名即字段名：dataType、roleID、roleName、roleLevel、vipLevel、
     * familyName、serverID、serverName、createRoleTime、levelupTime、cumulativeRecharge；
     * extraData 存为 extras。空串或非法 JSON 得到默认角色，不返回 null
     */
    public static GameRoleInfo getInstance(String roleJson, String extraData) {
        GameRoleInfo info = new GameRoleInfo();
        JSONObject json;
        try {
            // Any parse failure, including a null string, falls back to an empty object, so every
            // field below keeps its default.
            json = new JSONObject(roleJson);
        } catch (Exception e) {
            json = new JSONObject();
        }
        // Each opt call falls back to the current value, so a missing or mistyped key keeps the
        // KuRoleInfo default; {"roleLevel":"12"} still gives 12 because optInt converts numeric
        // strings.
        info.setDataType(json.optInt("dataType", info.getDataType()));
        info.setRoleID(json.optString("roleID", info.getRoleID()));
        info.setRoleName(json.optString("roleName", info.getRoleName()));
        info.setRoleLevel(json.optInt("roleLevel", info.getRoleLevel()));
        info.setVipLevel(json.optInt("vipLevel", info.getVipLevel()));
        info.setFamilyName(json.optString("familyName", info.getFamilyName()));
        info.setServerID(json.optInt("serverID", info.getServerID()));
        info.setServerName(json.optString("serverName", info.getServerName()));
        info.setCreateRoleTime(json.optLong("createRoleTime", info.getCreateRoleTime()));
        // The JSON key is levelupTime in lower case while the setter is setLevelUpTime;
        // getLevelupTime below mirrors the JSON spelling.
        info.setLevelUpTime(json.optLong("levelupTime", info.getLevelUpTime()));
        info.setCumulativeRecharge(json.optDouble("cumulativeRecharge", info.getCumulativeRecharge()));
        // A null extraData is stored as "".
        info.setExtras(extraData == null ? "" : extraData);
        return info;
    }

    /**
     * Alias that uses the JSON key's spelling and returns getLevelUpTime.
     */
    public long getLevelupTime() {
        return getLevelUpTime();
    }
}
