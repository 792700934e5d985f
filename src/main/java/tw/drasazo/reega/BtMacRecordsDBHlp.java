/*
 * Stores BtMacRecord rows in a single SQLite table through SQLiteOpenHelper, with one text column
 * per record field. Each read or write opens the database, runs one statement and closes it again.
 * The exception is deleteAllDB, which drops and recreates the table and leaves the database open.
 * The record count that isFullRecords checks is kept in memory and set by callers, not read from
 * the table.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BtMacRecordsDBHlp extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "btMacRecords";
    private static final String TABLE_NAME = "btMacRecordsInfo";
    private static final String COL_key = "key";
    private static final String COL_mac = "mac";
    private static final String COL_note1 = "note1";
    private static final String COL_note2 = "note2";
    private static final String COL_note3 = "note3";
    /**
     * This cap is checked only by isFullRecords; insertDB does not enforce it.
     */
    private static final int MAX_RECORDS = 300;

    private static final int DATABASE_VERSION = 1;

    /**
     * Starts at 0 for each new helper and changes only through setTotalCountRecords. Inserts and
     * deletes here leave it untouched.
     */
    private int totalcountRecords = 0;

    private static final String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME +
            " (  [key] TEXT,  " +
            COL_mac + " TEXT,  " +
            COL_note1 + " TEXT,  " +
            COL_note2 + " TEXT,  " +
            COL_note3 + " TEXT" + "); ";

    public BtMacRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Any version change drops the table with all its records and recreates it empty.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean isFullRecords() {
        boolean isFull = false;
        // The store counts as full once the count reaches the cap, so a count of exactly 300
        // already returns true.
        if (totalcountRecords >= MAX_RECORDS) {
            isFull = true;
        }
        return isFull;
    }

    public void setTotalCountRecords(int num) {
        totalcountRecords = num;
    }

    public int getTotalCountRecords() {
        return totalcountRecords;
    }

    public String getPath() {
        return getReadableDatabase().getPath();
    }

    //读取所有记录
    public ArrayList<BtMacRecord> getAllRecords() {
        ArrayList<BtMacRecord> al;

        SQLiteDatabase db = getReadableDatabase();
        // The column order here fixes indexes 0 to 4 read below. With no selection or ordering,
        // every row comes back in whatever order SQLite returns.
        Cursor cur = db.query(TABLE_NAME, new String[]{"key", "mac", "note1", "note2", "note3"}, null, null, null, null, null);
        al = new ArrayList<BtMacRecord>();

        while (cur.moveToNext()) {
            String key = cur.getString(0);
            String mac = cur.getString(1);
            String note1 = cur.getString(2);
            String note2 = cur.getString(3);
            String note3 = cur.getString(4);
            BtMacRecord BtMacRecord = new BtMacRecord(key, mac, note1, note2, note3);
            al.add(BtMacRecord);
        }

        cur.close();
        db.close();
        return al;
    }

    //执行插入数据操作
    public long insertDB(BtMacRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        long insertIndex;
        ContentValues values = new ContentValues();
        values.put("key", record.getKey());
        values.put("mac", record.getMAC());
        values.put("note1", record.getNote1());
        values.put("note2", record.getNote2());
        values.put("note3", record.getNote3());

        // Returns the new row ID, or -1 when the insert fails.
        insertIndex = db.insert(TABLE_NAME, null, values);

        db.close();
        return insertIndex;
    }

    //刪除数据操作
    public int deleteDB(String keyValue) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that key and returns how many rows were deleted, or 0 when none
        // match.
        int rows = db.delete(TABLE_NAME, "key=?", new String[]{String.valueOf(keyValue)});
        db.close();
        return rows;
    }

    //執行數據庫清理
    public void deleteAllDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping and recreating the table removes all rows. The in-memory count is not reset.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);   //delete table
        onCreate(db);       //create table
    }

    public void updateDB(BtMacRecord record) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String where = "key=?";
        values.put("key", record.getKey());
        values.put("mac", record.getMAC());
        values.put("note1", record.getNote1());
        values.put("note2", record.getNote2());
        values.put("note3", record.getNote3());
        // Updates every row whose key equals the record's key. When none matches, nothing is
        // written and no row is added.
        db.update(TABLE_NAME, values, where, new String[]{String.valueOf(record.getKey())});
        db.close();
    }
}
