/*
 * Checks that KuSdkDBHelper stores an account password in a form unlike what was typed, yet reads
 * it back unchanged through getAllDBAccountInfos.
 */
package com.jz.overseasdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.database.Cursor;

import com.jz.overseasdk.info.KuLocalAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KuSdkDBHelperTest {

    @Test
    public void storedPasswordIsEncryptedAndReadsBackAsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KuSdkDBHelper helper = KuSdkDBHelper.getInstance();
        helper.initDB(activity);

        // The password has non-ASCII letters, so the round trip also covers multibyte characters
        // going through encryption and back.
        helper.insertOrUpdate(activity, "u1", "player1", "tok", "pässwörd-1", 2, 0, "");

        // A separate open helper reads the stored column directly, without going through
        // KuSdkDBHelper.
        try (Cursor c = new KuSQLiteOpenHelper(activity).getReadableDatabase().query(
                KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME, null, null, null, null, null, null)) {
            c.moveToFirst();
            String stored = c.getString(c.getColumnIndexOrThrow(KuSQLiteOpenHelper.AES_PWD));
            assertNotEquals("", stored);
            assertNotEquals("pässwörd-1", stored);
        }
        List<KuLocalAccountInfo> accounts = helper.getAllDBAccountInfos(activity, KuSQLiteOpenHelper.TABLE_ACCOUNT_NAME);
        // Exactly one account means the insert made one row in the table.
        assertEquals(1, accounts.size());
        assertEquals("pässwörd-1", accounts.get(0).getPassword());
    }
}
