/*
 * Copies bundled database and config files into the app's private data directory and runs reads
 * and writes against SQLite databases there. Most methods open a database by file name directly
 * under that directory, run one query or update and close it, so no connection is shared between
 * calls. saveDb and openDB instead share the static dbPath: saveDb points it at a file in the
 * database subfolder and seeds that file. openDB and saveLimitGoods then use the path, so saveDb
 * must run first. saveConfigFileToSD copies an asset into appConfig and records its path in
 * Constants.config8583.
 */
package net.sourceforge.gallarel.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solviza.smartpay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.gallarel.MyApplication;
import net.sourceforge.gallarel.bean.DicBean;
import net.sourceforge.gallarel.bean.LimitBean;

public class DbMangerUtils {

    /**
     * The app's data directory (/data/data/<package>/ on a device), built once from the application
     * context when the class loads, so MyApplication.mContext must already be set.
     */
    private static String db_dir = MyApplication.mContext.getApplicationInfo().dataDir + "/";

    /**
     * Subfolder used only by saveDb and openDB. The other methods open files directly in db_dir.
     */
    static String daPath_Parent = db_dir + "database" + File.separator;

    /**
     * Starts as the directory only; saveDb sets it to the named file there, and openDB opens whatever
     * it holds at that moment.
     */
    static String dbPath = daPath_Parent;
    //路径以绝对路径为准(/data/data/包名/*)
    public static SQLiteDatabase getDatabase(Context context,String dbName){
        // Opens db_dir + dbName and creates an empty database if the file is absent. context is
        // not used. The caller owns the returned handle and must close it.
        return  SQLiteDatabase.openOrCreateDatabase(db_dir+dbName, null);
    }

    public static void updateData_loacldatas(Context context,String dbName,String tableName,List<DicBean> dicList){
        SQLiteDatabase db = getDatabase(context,dbName);

        // Clearing all rows first makes the table mirror dicList exactly, so an empty list leaves
        // it empty. The table needs the columns dictionaryCode, pdictionaryCode and nodeName.
        db.delete(tableName,null,null); //先删除，后更新

        for (int i = 0; i < dicList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("dictionaryCode",dicList.get(i).dictionaryCode);
            values.put("pdictionaryCode",dicList.get(i).pdictionaryCode);
            values.put("nodeName",dicList.get(i).nodeName);
            db.insert(tableName, null, values);
        }
        db.close();


    }
    /**
     * A null whereClause makes SQLite update every row of the table.
     */
    public static void updateDicItem(Context context,String dbName,String tableName,ContentValues cv,String whereClause,String[] whereArgs){
        SQLiteDatabase db = getDatabase(context,dbName);
        db.update(tableName,cv,whereClause,whereArgs);
        db.close();
    }

    /**
     * Despite the name, it writes into the app data directory. It copies only when the file is
     * missing, so an installed copy and any changes to it survive later calls.
     */
    public static void saveDbToSd(Context context,String DbName,int resForOpen){
        String filePath = db_dir + DbName;
        File dbFile = new File(filePath);
        if(!dbFile.exists()){
            InputStream is = context.getResources().openRawResource(resForOpen);
            try {
                dbFile.createNewFile();  //创建文件
                FileOutputStream fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop. A 2500-byte resource is
                // written as 1024, 1024 and then 452 bytes.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns matchColumn from the first row whose queryColumn equals value, or "" if no row
     * matches. Only value is bound; the table and column names go into the SQL text, so they must
     * be valid identifiers.
     */
    public static String getItemString(Context mContext,String dbName,String tableName,String matchColumn,String queryColumn,String value){
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(db_dir+dbName, null);
        Cursor cursor = db.rawQuery("select " + matchColumn + " from " + tableName + " where " + queryColumn + " = ?", new String[]{String.valueOf(value)});
        String matchText = "";
        if(cursor.moveToNext()){
            matchText = cursor.getString(cursor.getColumnIndex(matchColumn));
        }
        cursor.close();
        db.close();
        return matchText;
    }

    /**
     * If area.db is missing, openOrCreateDatabase creates it empty and the query then throws,
     * because there is no City table.
     */
    public static List<String> getCityNameList(Context mContext){
        List<String> cityList = new ArrayList<String>();
        SQLiteDatabase db = getDatabase(mContext,"area.db");
        String sql = "select Name from City";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            cityList.add(cursor.getString(cursor.getColumnIndex("Name")));
        }
        cursor.close();
        db.close();
        return cityList;
    }
    public static List<String> getLocationCityList(Context mContext){
        List<String> cityList = new ArrayList<String>();
        SQLiteDatabase db = getDatabase(mContext,"localdatas.db");
        String sql = "select nodeName from kLocationTable";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()){
            cityList.add(cursor.getString(cursor.getColumnIndex("nodeName")));
        }
        cursor.close();
        db.close();
        return cityList;
    }
    /**
     * General form of the two list readers above. An empty table gives an empty list.
     */
    public static List<String> getTableData(Context mContext,String dbName,String tableName,String matchColumn){
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(db_dir+dbName, null);
        String sql = "select "+matchColumn+" from "+tableName;
        Cursor cursor = db.rawQuery(sql, null);
        List<String>cityList =new ArrayList<String>();
        while (cursor.moveToNext()) {
            cityList.add(cursor.getString(cursor.getColumnIndex(matchColumn)));
        }
        cursor.close();
        db.close();
        return cityList;
    }

    /**
     * Returns a new handle on each call. The caller closes it, as saveLimitGoods does in its
     * finally block.
     */
    public static SQLiteDatabase openDB() {
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }

    /**
     * Always copies R.raw.consume_order whatever dbName is, and only when the target file is
     * missing, so a second call with the same name keeps the existing data.
     */
    public static void saveDb(Context mContext,String dbName) {

        // openDB before any call opens the bare directory path.
        dbPath = daPath_Parent + dbName;

        File dir = new File(daPath_Parent);
        //判断文件夹是否存在，若不存在，就自动创建一个文件夹
        if(!dir.exists()){
            // The result of mkdirs is not checked. If the folder cannot be made, createNewFile
            // below throws an IOException, which is caught.
            dir.mkdirs();
        }

        File dbFile = new File(dir,dbName);
        try {
            if (!dbFile.exists()) {
                dbFile.createNewFile();
                InputStream is = mContext.getResources().openRawResource(R.raw.consume_order);//数据库文件取自res/raw
                FileOutputStream fos = new FileOutputStream(dbFile);
                // Copies in a loop, as saveDbToSd does, so the whole resource is written even
                // when a single read returns only part of it.
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the whole limit_goods table with the list. A null or empty list returns before the
     * database is opened, so existing rows are kept, not cleared.
     */
    public static void saveLimitGoods(List<LimitBean> limitBeans) {

        if(limitBeans == null || limitBeans.size() == 0 ){
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = openDB();
            // Works on dbPath, so it reaches the seeded file only after saveDb has run.
            db.execSQL("delete from limit_goods");
            for (LimitBean data : limitBeans) {
                db.execSQL("insert into limit_goods ('goods_no','goods_type','goods_name')"
                                + " Values (?,?,?)",
                        new String[]{data.limitGoodsNo, data.limitGoodstype, data.limitGoodsName});
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The handle is closed whether or not an SQLException was caught above.
                db.close();
            }
        }
    }

    /**
     * Folder for the copied protocol config, next to the database folder under db_dir.
     */
    static String con8583Path_Parent = db_dir + "appConfig" + File.separator;
    public static void saveConfigFileToSD(Context mContext,String configName) {
        try {
            // The path is recorded before the copy, so config8583 names the file even if the copy
            // below throws.
            Constants.config8583 = con8583Path_Parent + configName;

            File dir = new File(con8583Path_Parent);
            //判断文件夹是否存在，若不存在，就自动创建一个文件夹
            if(!dir.exists()){
                dir.mkdirs();
            }

            File dbFile = new File(dir,configName);
            //加载新的文件，如果本地文件已经存在，则覆盖原来文件
            if (dbFile.exists()) {
                dbFile.delete();
            }
            // After the delete above, this is true unless the delete failed. So the asset is
            // copied fresh on each call, and configName only picks the target name; the source is
            // always iso8583_config.xml.
            if (!dbFile.exists()) {
                dbFile.createNewFile();
                InputStream is = mContext.getAssets().open("iso8583_config.xml");
                FileOutputStream fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
