/*
 * Manages an SQLite database with one table of IPCamPhotoRecord rows through SQLiteOpenHelper.
 * Rows are found by their text key, both for deletion and for update. Every operation except
 * deleteAllDB opens the database, runs one statement and closes it again. As in the log helper,
 * the record count is kept in memory only, is set by callers and is checked against a limit of
 * 300.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class IPCamPhotoRecordsDBHlp extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "ipcamphotoRecords";
	/**
	 * Raising this number makes onUpgrade drop the photo table and recreate it empty, which loses
	 * every stored row.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String COL_key = "key";
	private static final String COL_photoData = "photoData";
	private static final String COL_note1 = "note1";
	private static final String COL_note2 = "note2";
	private static final String COL_note3 = "note3";

	private static final String TABLE_NAME = "ipcamphotoRecordsInfo";
	/**
	 * The key column name is wrapped in brackets, which is SQLite identifier quoting, because KEY
	 * is an SQL keyword. The column has no unique constraint, so several rows may share a key.
	 */
	private static final String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " (  " 
					+ "[" + COL_key + "]" + " TEXT,  " 
					+ COL_photoData + " TEXT,  "
					+ COL_note1 + " TEXT,  "
					+ COL_note2 + " TEXT,  "
					+ COL_note3 + " TEXT); ";
	
	private static final int MAX_RECORDS = 300;	
	/**
	 * Neither insertDB nor deleteDB changes this count; only setTotalCountRecords does.
	 */
	private int totalcountRecords = 0;
	
	public IPCamPhotoRecordsDBHlp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);        
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
	
	public boolean isFullRecords() {
		return (totalcountRecords>=MAX_RECORDS);		
	}
	
	public void setTotalCountRecords(int totalcount) {
		totalcountRecords = totalcount;		
	}
	
	public int getTotalCountRecords() {
		return totalcountRecords;		
	}
	
	public String getPath() {
		// Opening a readable database here can create the database file, running onCreate the
		// first time.
		return (this.getReadableDatabase()).getPath();	
	}

	public ArrayList<IPCamPhotoRecord> getAllRecords () {
		SQLiteDatabase database = this.getReadableDatabase();
		
		Cursor cursor = database.query(
				   TABLE_NAME,   // The table to query				               
				   new String[] { COL_key, 
								  COL_photoData,
								  COL_note1,
								  COL_note2,
								  COL_note3 },	// The columns to return
				   null,          // The columns for the WHERE clause
				   null,          // The values for the WHERE clause
				   null,          // don't group the rows
				   null,          // don't filter by row groups				 
				   null);         // The sort order
		
		ArrayList<IPCamPhotoRecord> dic = new ArrayList<IPCamPhotoRecord>();

		// Records are appended in the order the cursor returns them, and the indexes 0 to 4 follow
		// the projection array.
		while(cursor.moveToNext()) {
			String key = cursor.getString(0);
			String photoData = cursor.getString(1);
			String note1 = cursor.getString(2);
			String note2 = cursor.getString(3);
			String note3 = cursor.getString(4);
			dic.add(new IPCamPhotoRecord(key, photoData, note1, note2, note3));
		}

		cursor.close();
		database.close();

		return dic;
	}
	
	public long insertDB(IPCamPhotoRecord record_data) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(COL_key, record_data.getKey());
		value.put(COL_photoData, record_data.getPhotoData());
		value.put(COL_note1, record_data.getNote1());
		value.put(COL_note2, record_data.getNote2());
		value.put(COL_note3, record_data.getNote3());
		// insert returns the new row id, or -1 if the insert failed.
		long rowID =  database.insert(TABLE_NAME, null, value);
		database.close();

		return rowID;
	}
	
	public int deleteDB(String dateTime2Delete) {
		SQLiteDatabase database = this.getWritableDatabase();
		// The key is passed as a bound argument rather than spliced into the SQL. The method
		// returns the number of rows removed, which can be more than one when a key is duplicated,
		// or 0 when no row matches.
		int deleteResult =  database.delete(TABLE_NAME, COL_key+"=?", new String[] { String.valueOf(dateTime2Delete) });
		database.close();

		return deleteResult;
	}
	
	public void deleteAllDB() {
		SQLiteDatabase database = this.getWritableDatabase();
		
		// Drops and recreates the table, which clears every row. The connection is left open,
		// unlike the other methods.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}
	
	/**
	 * Overwrites all five columns of every row whose key matches the record's key, writing the key
	 * back unchanged. When no row matches, nothing is inserted and the record is not saved.
	 */
	public void updateDB(IPCamPhotoRecord record_data) {
		SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues args = new ContentValues();
	    
	    String WHERE = COL_key+"=?"; 
	    args.put(COL_key, record_data.getKey());
	    args.put(COL_photoData, record_data.getPhotoData());
	    args.put(COL_note1, record_data.getNote1());
	    args.put(COL_note2, record_data.getNote2());
	    args.put(COL_note3, record_data.getNote3());
	    db.update(TABLE_NAME, args, WHERE, new String[] { String.valueOf(record_data.getKey()) });

	    db.close();
	}
}
