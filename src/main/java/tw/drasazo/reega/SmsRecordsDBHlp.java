/*
 * Stores SmsRecord rows (a datetime, an access code and three notes) in a local SQLite table. Each
 * read or write method opens the database, does one operation and closes it again; getPath and
 * deleteAllDB leave it open. The record cap is checked against a count that callers set with
 * setTotalCountRecords, not against the table itself.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SmsRecordsDBHlp extends SQLiteOpenHelper{

    private static final int DATABASE_VERSION = 1;
    /**
     * Used only by isFullRecords; inserts do not enforce it.
     */
    private static final int MAX_RECORDS = 100;
    private int totalcountRecords = 0;
    private static final String DATABASE_NAME = "smsRecords";
    private static final String TABLE_NAME = "smsRecordsInfo";
    /**
     * The table has no primary key, so dateTime is what deleteDB and updateDB match on, and
     * several rows may share one value.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "  dateTime INTEGER," +
                    "  accessCode TEXT," +
                    "  note1 TEXT," +
                    "  note2 TEXT," +
                    "  note3 TEXT" +
                    "); ";
    private static final String COL_dateTime = "dateTime";
    private static final String COL_accessCode = "accessCode";
    private static final String COL_note1 = "note1";
    private static final String COL_note2 = "note2";
    private static final String COL_note3 = "note3";

    public SmsRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Any version change drops the table with all its rows and rebuilds it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * True once the stored count reaches the cap: 100 or more gives true, and 99 gives false. The
     * count is only what setTotalCountRecords last received, and it starts at 0.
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
     * Reads all five columns with no ORDER BY and inserts each row at index 0, so the list comes
     * out in reverse of the cursor's order; an empty table gives an empty list.
     */
    public ArrayList<SmsRecord> getAllRecords()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{
                        COL_dateTime,
                        COL_accessCode,
                        COL_note1,
                        COL_note2,
                        COL_note3},
                null, null, null, null, null);
        ArrayList<SmsRecord> recordsList = new ArrayList<SmsRecord>();
        while (cursor.moveToNext()) {
            int DateTime = cursor.getInt(0);
            String AccessCode = cursor.getString(1);
            String Note1 = cursor.getString(2);
            String Note2 = cursor.getString(3);
            String Note3 = cursor.getString(4);
            recordsList.add(0, new SmsRecord(DateTime,AccessCode,Note1,Note2,Note3));
        }
        cursor.close();
        db.close();
        return recordsList;
    }

    /**
     * Returns the new row ID, or -1 if SQLite could not insert the row.
     */
    public long insertDB(SmsRecord nRecord){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues newRow = new ContentValues();
        newRow.put(COL_dateTime, nRecord.getDateTime());
        newRow.put(COL_accessCode, nRecord.getAccessCode());
        newRow.put(COL_note1, nRecord.getNote1());
        newRow.put(COL_note2, nRecord.getNote2());
        newRow.put(COL_note3, nRecord.getNote3());
        long Id = db.insert(TABLE_NAME, null, newRow);
        db.close();
        return Id;
    }
    /**
     * dateTime is matched as a quoted literal; the column's INTEGER affinity makes '123' compare
     * equal to 123. Returns the number of rows removed, counting every row that shares that
     * dateTime, or 0 if none match.
     */
    public int deleteDB(int dateTime)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        int nCnt = db.delete(TABLE_NAME, COL_dateTime+"="+"'" +dateTime + "'", null);
        db.close();
        return nCnt;
    }
    /**
     * Drops and recreates the table instead of deleting rows; the count behind isFullRecords is
     * not reset.
     */
    public void deleteAllDB()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    /**
     * Rewrites the access code and notes of every row whose dateTime equals the record's. dateTime
     * itself is left unchanged, and a dateTime with no row changes nothing.
     */
    public void updateDB(SmsRecord nRecord)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateRow = new ContentValues();
        String where = COL_dateTime + "='" + nRecord.getDateTime() + "'";
        updateRow.put(COL_accessCode, nRecord.getAccessCode());
        updateRow.put(COL_note1, nRecord.getNote1());
        updateRow.put(COL_note2, nRecord.getNote2());
        updateRow.put(COL_note3, nRecord.getNote3());
        db.update(TABLE_NAME, updateRow, where, null);
        db.close();
    }
}
