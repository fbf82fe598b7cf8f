/*
 * Exercises MkPaySsStrategy as a local order table. The test configures the database name, table
 * name and column types, initializes the database, then upserts by the orderID key, reads all rows
 * and deletes by key. It expects the second write with the same key to replace the first rather
 * than add a row.
 */
package com.welbelix.gamesdk.paysss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MkPaySsStrategyTest {

    @Test
    public void keepsOneRowPerOrderUntilItIsDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> columns = new HashMap<>();
        // All columns are TEXT, so notifyState is stored as the strings "false" and "true".
        columns.put("orderID", MkPaySssArgsType.TEXT);
        columns.put("gpJsonData", MkPaySssArgsType.TEXT);
        columns.put("notifyState", MkPaySssArgsType.TEXT);
        MkPaySsStrategy store = MkPaySsStrategy.getInsance();
        // Called before initSssDb, which creates the store from these arguments.
        store.setDbSqlArgs(context, "ku_gp_sss_db", "ku_gp_sss_tb", columns);
        store.initSssDb(context);

        Map<String, String> row = new HashMap<>();
        row.put("gpJsonData", "{\"purchaseToken\":\"t1\"}");
        row.put("notifyState", "false");
        // The key column and value are passed apart from the row map, which never holds orderID.
        store.insertOrUpdateSub(context, "orderID", "o1", row);
        row.put("notifyState", "true");
        // The same map is changed and written again under o1, so this must update the existing
        // row.
        store.insertOrUpdateSub(context, "orderID", "o1", row);

        List<Map> rows = store.getLocalDbOrderInfo(context);
        assertEquals(1, rows.size());
        // orderID comes back in the read row although it was never put in the row map.
        assertEquals("o1", rows.get(0).get("orderID"));
        assertEquals("true", rows.get(0).get("notifyState"));
        assertEquals("{\"purchaseToken\":\"t1\"}", rows.get(0).get("gpJsonData"));

        // Deletes by key column and value, leaving the table empty.
        store.deleteDbData(context, "orderID", "o1");
        assertTrue(store.getLocalDbOrderInfo(context).isEmpty());
    }
}
