/*
 * Keeps one process-wide DaoSession and also offers static helpers for the journal_account table,
 * which holds record data waiting to be re-sent, one row per order and target system. The static
 * helpers never touch the singleton; each opens the database through DbMangerUtils and closes it
 * when done.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadevex.gallarel_mobile.module.Bean.LiuShuiBeanFromDB;

import java.util.ArrayList;

import net.sourceforge.gallarel.tools.DbMangerUtils;

/**
 * 单例: 持有 mobile.db 的 DaoSession; 另读写 DbMangerUtils 库中待补传的流水表 journal_account
 */
public class DB_Manager {
    private static DB_Manager instance;
    private final DaoSession daoSession;

    private DB_Manager(Context context) {
        daoSession = new DaoSession(context);
    }

    public static synchronized DB_Manager getInstance(Context context) {
        if (instance == null) {
            // Storing the application context means the singleton never holds an Activity, and the
            // synchronized method keeps two threads from creating two instances.
            instance = new DB_Manager(context.getApplicationContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 查询所有待补传的流水
     */
    public static ArrayList<LiuShuiBeanFromDB> selectLSData() {
        ArrayList<LiuShuiBeanFromDB> list = new ArrayList<LiuShuiBeanFromDB>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DbMangerUtils.openDB();
            cursor = db.rawQuery("select orderId,order_datas,upload_to_sys from journal_account", null);
            while (cursor.moveToNext()) {
                // Columns are read by position, so the SELECT must keep the order orderId,
                // order_datas, upload_to_sys. On a SQLiteException the rows read so far are
                // returned.
                list.add(new LiuShuiBeanFromDB(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * 补传成功后删除该订单发往该系统的流水
     */
    public static void delete(String orderId, String upload_to_sys) {
        SQLiteDatabase db = null;
        try {
            db = DbMangerUtils.openDB();
            // Both keys must match, so rows for the same order bound for other target systems stay
            // queued.
            db.execSQL("delete from journal_account where orderId=? and upload_to_sys=?", new String[]{orderId, upload_to_sys});
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
