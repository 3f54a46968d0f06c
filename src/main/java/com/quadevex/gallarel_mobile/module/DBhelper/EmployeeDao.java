/*
 * Creates, reads, updates and deletes staff rows in the employee table. Rows are matched by the
 * number column, not the autoincrement _id, even where the parameter is called id. Each method
 * opens a writable handle, does one operation and closes it in finally. SQLiteExceptions are
 * printed and reported as false or null.
 */
package com.quadevex.gallarel_mobile.module.DBhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quadevex.gallarel_mobile.module.Bean.Employee;

public class EmployeeDao {

    private final DB_OpenHelper db_openHelper;


    public EmployeeDao(Context context) {
        db_openHelper = new DB_OpenHelper(context);
    }

    /**
     * 添加用户
     */
    public boolean addMember(Employee employee) {
        SQLiteDatabase db = null;
        try {
            db = db_openHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", employee.getName());
            cv.put("number", employee.getNumber());
            cv.put("password", employee.getPassword());
            cv.put("add_time", employee.getCreate_time());
            // The boolean is stored as the integer 1 or 0, which selectMember turns back into a
            // boolean with getInt > 0. For example, true is written as 1 and read back as true.
            cv.put("ismanager", employee.ismanager());
            // insert returns the new row id, or -1 when the row could not be inserted, which
            // becomes false.
            long i = db.insert("employee", null, cv);
            if (i == -1)
                return false;
            else
                return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * 查找用户
     */
    public Employee selectMember(String id) {
        SQLiteDatabase db = null;
        try {
            db = db_openHelper.getWritableDatabase();
            // Only the first matching row becomes an Employee; when nothing matches, the result is
            // null.
            Cursor cursor = db.query("employee", null, "number=?", new String[]{id}, null, null, "number desc");
            if (cursor.moveToNext()) {
                Employee employee = new Employee();
                employee.setName(cursor.getString(cursor.getColumnIndex("name")));
                // The number is read as text, so a stored 99 comes back as "99".
                employee.setNumber(cursor.getString(cursor.getColumnIndex("number")));
                employee.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                employee.setCreate_time(cursor.getString(cursor.getColumnIndex("add_time")));
                employee.setIsmanager(cursor.getInt(cursor.getColumnIndex("ismanager")) > 0);
                cursor.close();
                return employee;
            } else {
                return null;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * 通过ID更新数据库
     */
    public boolean update_Member(Employee employee, String id) {
        SQLiteDatabase db = null;
        try {
            db = db_openHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("name", employee.getName());
            cv.put("number", employee.getNumber());
            cv.put("password", employee.getPassword());
            cv.put("add_time", employee.getCreate_time());
            cv.put("ismanager", employee.ismanager());
            // Every column is overwritten from the given Employee, including number itself, so
            // passing a different number moves the row to that key. All rows whose number equals
            // id are changed.
            long i = db.update("employee", cv, "number=?", new String[]{id});
            if (i == -1)
                return false;
            else
                return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    /**
     * 通过id删除数据库
     */
    public boolean deldteMember(String id) {
        SQLiteDatabase db = null;
        try {
            db = db_openHelper.getWritableDatabase();
            // Removes every employee row whose number equals id.
            int i = db.delete("employee", "number = ?", new String[]{id});

            if (i == -1)
                return false;
            else
                return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }
}
