/*
 * Manages an SQLite database with one table of IPCamLogRecord rows through SQLiteOpenHelper, which
 * calls onCreate the first time the database is opened and onUpgrade when the version rises. Each
 * read, insert and delete opens the database, does one operation and closes it again. The record
 * count is only held in memory: callers set it, and isFullRecords compares it against a limit of
 * 300. Inserts and deletes do not update this count.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class IPCamLogRecordsDBHlp extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "ipcamlogRecords";
	/**
	 * Raising this number makes onUpgrade drop the table and recreate it empty, which erases all
	 * stored log rows.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String COL_dateTime = "dateTime";
	private static final String COL_communityID = "communityID";
	private static final String COL_communityName = "communityName";
	private static final String COL_deviceName = "deviceName";
	private static final String COL_jpgData = "jpgData";
	private static final String COL_loginInfo = "loginInfo";

	private static final String TABLE_NAME = "ipcamlogRecordsInfo";
	private static final String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " (  " 
					+ COL_dateTime + " INTEGER,  " 
					+ COL_communityID + " TEXT,  "
					+ COL_communityName + " TEXT,  "
					+ COL_deviceName + " TEXT,  "
					+ COL_jpgData + " TEXT,  "
					+ COL_loginInfo + " TEXT); ";
	
	private static final int MAX_RECORDS = 300;	
	/**
	 * Changes only through setTotalCountRecords and starts at 0 for each new helper instance.
	 */
	private int totalcountRecords = 0;
	
	public IPCamLogRecordsDBHlp(Context context) {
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
		// For example, a count of 300 or more gives true and 299 gives false.
		return (totalcountRecords>=MAX_RECORDS);		
	}
	
	public void setTotalCountRecords(int totalcount) {
		totalcountRecords = totalcount;		
	}
	
	public int getTotalCountRecords() {
		return totalcountRecords;		
	}
	
	public String getPath() {
		// Opening a readable database here can create the database file and call onCreate the
		// first time.
		return (this.getReadableDatabase()).getPath();	
	}

	public ArrayList<IPCamLogRecord> getAllRecords () {
		SQLiteDatabase database = this.getReadableDatabase();
		
		// premake a cursor
		Cursor cursor = database.query(
				   TABLE_NAME,  // The table to query				               
				   new String[] { COL_dateTime, 
								  COL_communityID,
								  COL_communityName,
								  COL_deviceName,
								  COL_jpgData,
								  COL_loginInfo },	// The columns to return
				   null,          // The columns for the WHERE clause
				   null,          // The values for the WHERE clause
				   null,          // don't group the rows
				   null,          // don't filter by row groups				 
				   null);         // The sort order
		
		// grant storage
		ArrayList<IPCamLogRecord> dic = new ArrayList<IPCamLogRecord>();
		 		
		// newest rows first
		while(cursor.moveToNext()) {
			// Column indexes follow the order of the projection array above, so reordering that
			// array means changing these indexes too.
			int dateTime = cursor.getInt(0);
			String communityID = cursor.getString(1);
			String communityName = cursor.getString(2);
			String deviceName = cursor.getString(3);
			String jpgData = cursor.getString(4);
			String loginInfo = cursor.getString(5);
			// Adding at index 0 reverses the order in which the cursor returns rows.
			dic.add(0, new IPCamLogRecord(dateTime, communityID, communityName, deviceName, jpgData, loginInfo));
		}

		cursor.close();
		database.close();

		return dic;
	}
	
	public long insertDB(IPCamLogRecord record_data) {
		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues value = new ContentValues();
		value.put(COL_dateTime, record_data.getDateTime());
		value.put(COL_communityID, record_data.getCommunityID());
		value.put(COL_communityName, record_data.getCommunityName());
		value.put(COL_deviceName, record_data.getDeviceName());
		value.put(COL_jpgData, record_data.getJpgData());
		value.put(COL_loginInfo, record_data.getLoginInfo());
		// insert returns the new row id, or -1 if the insert failed.
		long rowID =  database.insert(TABLE_NAME, null, value);
		database.close();

		return rowID;
	}
	
	public int deleteDB(int dateTime2Delete) {
		SQLiteDatabase database = this.getWritableDatabase();
		// Deletes every row whose dateTime matches and returns how many were removed. The value is
		// quoted as text, but comparing it with an INTEGER column applies the column's numeric
		// affinity, so for example '42' matches rows whose dateTime is 42.
		int deleteResult =  database.delete(TABLE_NAME, COL_dateTime+"="+"'"+dateTime2Delete+"'", null);
		database.close();

		return deleteResult;
	}
	
	public void deleteAllDB() {
		SQLiteDatabase database = this.getWritableDatabase();
		
		// Dropping and recreating the table clears all rows and keeps the schema. Unlike the other
		// methods, this one leaves the connection open.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}
}
