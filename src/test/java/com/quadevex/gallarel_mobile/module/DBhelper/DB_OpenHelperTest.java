package com.quadevex.gallarel_mobile.module.DBhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DB_OpenHelperTest {

    @Test
    public void createsMobileDbWithTheSeededManager() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DB_OpenHelper(context).getWritableDatabase();
        assertTrue(context.getDatabasePath("mobile.db").exists());
        try (Cursor c = db.rawQuery("select number, password, ismanager from employee", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(99, c.getInt(0));
            assertEquals("000000", c.getString(1));
            assertEquals(1, c.getInt(2));
        }
        for (String table : new String[]{"banjie", "orders", "order_detail", "E_wallet_Data", "cancel_orders", "usedCoupon"}) {
            try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
                c.moveToFirst();
                assertEquals(table, 0, c.getInt(0));
            }
        }
    }
}
