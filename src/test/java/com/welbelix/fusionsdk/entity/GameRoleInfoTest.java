/*
 * Checks GameRoleInfo.getInstance, which parses the game's role JSON into typed getters and keeps
 * the second argument unparsed as extras. The second test checks that empty or malformed JSON
 * gives a default role instead of throwing.
 */
package com.welbelix.fusionsdk.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameRoleInfoTest {

    @Test
    public void parsesTheGamesRoleJsonAndKeepsTheExtraData() {
        // The two times come out as longs and cumulativeRecharge as a double, while the extras
        // string is kept verbatim.
        GameRoleInfo role = GameRoleInfo.getInstance("{\"dataType\":1,\"roleID\":\"r9\",\"roleName\":\"Hero\",\"roleLevel\":12,"
                + "\"vipLevel\":3,\"familyName\":\"Clan\",\"serverID\":7,\"serverName\":\"S7\",\"createRoleTime\":1700000000,"
                + "\"levelupTime\":1700000500,\"cumulativeRecharge\":9.5}", "{\"k\":\"v\"}");

        assertEquals(1, role.getDataType());
        assertEquals("r9", role.getRoleID());
        assertEquals("Hero", role.getRoleName());
        assertEquals(12, role.getRoleLevel());
        assertEquals(3, role.getVipLevel());
        assertEquals("Clan", role.getFamilyName());
        assertEquals(7, role.getServerID());
        assertEquals("S7", role.getServerName());
        assertEquals(1700000000L, role.getCreateRoleTime());
        assertEquals(1700000500L, role.getLevelupTime());
        // A delta of 0 works because 9.5 is exactly representable in binary.
        assertEquals(9.5, role.getCumulativeRecharge(), 0);
        assertEquals("{\"k\":\"v\"}", role.getExtras());
    }

    @Test
    public void emptyOrBrokenJsonGivesTheDefaultRole() {
        GameRoleInfo role = GameRoleInfo.getInstance("", "");
        assertEquals("", role.getRoleID());
        // The default role level is 1, not 0.
        assertEquals(1, role.getRoleLevel());

        // Malformed JSON together with null extras must still return a role, here with serverID 0.
        assertEquals(0, GameRoleInfo.getInstance("{not json", null).getServerID());
    }
}
