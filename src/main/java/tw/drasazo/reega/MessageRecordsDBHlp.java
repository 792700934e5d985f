/*
 * Keeps message records in one SQLite table, reads them back in reverse query order, and inserts
 * or deletes them keyed by dateTime. A separate in-memory counter, changed only through
 * setTotalCountRecords, is compared with a fixed limit to report fullness. Inserts and deletes do
 * not touch that counter, so callers must keep it in step themselves.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MessageRecordsDBHlp extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "messageXRecords";
    private static final int DATABASE_VERSION = 1;
    /**
     * Only isFullRecords compares against this limit; insertDB adds rows whatever the count is.
     */
    private static final int MAX_RECORDS = 300;	// max record counter

    private static final String TABLE_NAME = "messageXRecordsInfo";

    private static final String COL_dateTime = "dateTime";
    private static final String COL_title = "title";
    private static final String COL_communityID = "communityID";
    private static final String COL_communityName = "communityName";
    private static final String COL_url = "url";
    private static final String COL_note1 = "note1";
    private static final String COL_note2 = "note2";
    private static final String COL_note3 = "note3";

    private static final String TABLE_CREATE= "CREATE TABLE "+ TABLE_NAME + " (" +
            "  " + COL_dateTime + " INTEGER," +
            "  " + COL_title + " TEXT," +
            "  " + COL_communityID + " TEXT," +
            "  " + COL_communityName + " TEXT," +
            "  " + COL_url + " TEXT," +
            "  " + COL_note1 + " TEXT," +
            "  " + COL_note2 + " TEXT," +
            "  " + COL_note3 + " TEXT" +
            "); ";

    /**
     * Lives only in memory and starts at 0 for each new helper, so isFullRecords reports false
     * until a caller sets it.
     */
    private int totalcountRecords = 0;			// current total counter record

    public MessageRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored record instead of migrating it, leaving an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean isFullRecords(){
        // With the limit of 300, a count of 299 gives false and 300 gives true.
        return (totalcountRecords >= MAX_RECORDS);
    }

    public void setTotalCountRecords(int totalCount){
        totalcountRecords = totalCount;
    }

    public int getTotalCountRecords(){
        return totalcountRecords;
    }

    public String getPath(){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.getPath();
    }

    /**
     * The query has no ORDER BY, so rows come in SQLite's order. Each row is inserted at index 0,
     * which reverses that order: rows returned as A, B, C give the list C, B, A. An empty table
     * gives an empty list.
     */
    public ArrayList<MessageRecord> getAllRecords(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,
                new String[] { COL_dateTime, COL_title, COL_communityID, COL_communityName,
                        COL_url, COL_note1, COL_note2, COL_note3 },
                null, null, null, null, null);

        ArrayList<MessageRecord> array = new ArrayList<>();
        while (cursor.moveToNext()) {
            // dateTime is read as an int, so a stored value beyond int range would not come back
            // as written.
            int dateTime = cursor.getInt(0);
            String title = cursor.getString(1);
            String communityID = cursor.getString(2);
            String communityName = cursor.getString(3);
            String url = cursor.getString(4);
            String note1 = cursor.getString(5);
            String note2 = cursor.getString(6);
            String note3 = cursor.getString(7);

            MessageRecord record = new MessageRecord(dateTime, title, communityID, communityName,
                    url, note1, note2, note3);
            array.add(0, record); // item into first array element
        }
        cursor.close();
        // Closing here means the next call on this helper opens the database again.
        db.close();

        return array;
    }

    public long insertDB(MessageRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_dateTime, record.getDateTime());
        values.put(COL_title, record.getSubject());
        values.put(COL_communityID, record.getCommunityID());
        values.put(COL_communityName, record.getCommunityName());
        values.put(COL_url, record.getUrl());
        values.put(COL_note1, record.getNote1());
        values.put(COL_note2, record.getNote2());
        values.put(COL_note3, record.getNote3());

        // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();

        return id;
    }

    public int deleteDB(int dateTime){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this dateTime, so duplicates go together. Returns the number of
        // rows removed, which is 0 when none match.
        int effectNO = db.delete( TABLE_NAME,COL_dateTime + "='" + dateTime + "'", null);
        db.close();

        return effectNO;
    }

    public void deleteAllDB(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table by dropping and recreating it. totalcountRecords keeps its old value,
        // so callers should reset it with setTotalCountRecords.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
