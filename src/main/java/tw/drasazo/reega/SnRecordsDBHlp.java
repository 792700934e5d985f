/*
 * Stores SnRecord rows, a datetime and an Sn string, in their own SQLite database. It follows the
 * same open, act and close pattern as SmsRecordsDBHlp, but with a cap of 30 and no update method.
 * isFullRecords compares the cap with a count that callers supply through setTotalCountRecords.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SnRecordsDBHlp extends SQLiteOpenHelper{

    private static final int DATABASE_VERSION = 1;
    private static final int MAX_RECORDS = 30;
    private int totalcountRecords = 0;
    private static final String DATABASE_NAME = "snRecords";
    private static final String TABLE_NAME = "snRecordsInfo";
    /**
     * No primary key: dateTime is the only handle deleteDB has, and duplicate values are allowed.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "  dateTime INTEGER," +
                    "  sn TEXT" +
                    "); ";
    private static final String COL_dateTime = "dateTime";
    private static final String COL_sn = "sn";

    public SnRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Upgrading discards every stored row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * With the cap at 30, a count of 30 gives true and 29 gives false.
     */
    public boolean isFullRecords()
    {
        if(totalcountRecords >= MAX_RECORDS)
        {
            return true;
        }
        return false;
    }
    public void setTotalCountRecords(int TotalCount)
    {
        totalcountRecords = TotalCount;
    }
    public int getTotalCountRecords()
    {
        return totalcountRecords;
    }
    public String getPath()
    {
        SQLiteDatabase sqldb = getReadableDatabase();
        return sqldb.getPath();
    }
    /**
     * Rows come back in reverse of cursor order because each is inserted at index 0.
     */
    public ArrayList<SnRecord> getAllRecords()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        COL_dateTime,
                        COL_sn},
                null, null, null, null, null);
        ArrayList<SnRecord> recordsList = new ArrayList<SnRecord>();
        while (cursor.moveToNext()) {
            int DateTime = cursor.getInt(0);
            String Sn = cursor.getString(1);
            recordsList.add(0, new SnRecord(DateTime,Sn));
        }
        cursor.close();
        db.close();
        return recordsList;
    }
    /**
     * Returns the new row ID, or -1 on failure.
     */
    public long insertDB(SnRecord nRecord){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues newRow = new ContentValues();
        newRow.put(COL_dateTime, nRecord.getDateTime());
        newRow.put(COL_sn, nRecord.getSn());
        long Id = db.insert(TABLE_NAME, null, newRow);
        db.close();
        return Id;
    }
    /**
     * Removes every row with this dateTime; the quoted value still matches the INTEGER column
     * through SQLite's type affinity. Returns the number of rows removed.
     */
    public int deleteDB(int dateTime)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        int nCnt = db.delete(TABLE_NAME, COL_dateTime+"="+"'" +dateTime + "'", null);
        db.close();
        return nCnt;
    }
    /**
     * Wipes all rows by rebuilding the table and leaves the database open.
     */
    public void deleteAllDB()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
