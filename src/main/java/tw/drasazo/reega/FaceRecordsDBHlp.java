/*
 * Wraps a single SQLite table of five TEXT columns, with a key, face data and three notes, and
 * converts its rows to and from FaceRecord objects. The query, insert, update and delete methods
 * each open the database, do one operation and close it. The record count used by isFullRecords is
 * kept in memory and set by the caller, not taken from the table.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FaceRecordsDBHlp extends SQLiteOpenHelper {

	private final static String TABLE_NAME = "faceRecordsInfo";

	private final static String COL_key       = "key";
	private final static String COL_faceData  = "faceData";
	private final static String COL_note1     = "note1";
	private final static String COL_note2     = "note2";
	private final static String COL_note3     = "note3";

	private final static String DATABASE_NAME = "faceRecords";
	/**
	 * isFullRecords reports full once the caller-set count reaches this limit; for example, 500
	 * returns true and 499 returns false.
	 */
	private final static int MAX_RECORDS = 500;
	private final static int DATABASE_VERSION = 1;
	/**
	 * Changed only by setTotalCountRecords; insertDB and deleteDB do not update it.
	 */
	private int totalcountRecords = 0;

	private final static String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " +
			" " + "[key]" + " TEXT, " +
			" " + COL_faceData + " TEXT, " +
			" " + COL_note1 + " TEXT, " +
			" " + COL_note2 + " TEXT, " +
			" " + COL_note3 + " TEXT" + "); ";

	public FaceRecordsDBHlp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	/**
	 * Drops the table and recreates it, so every stored row is lost on a version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public boolean isFullRecords() {
		if(totalcountRecords >= MAX_RECORDS )

			return true;

		return false;
	}

	public void setTotalCountRecords(int totalcountRecords) {
		this.totalcountRecords = totalcountRecords;
	}

	public int getTotalCountRecords() {
		return totalcountRecords;
	}

	/**
	 * Opening a readable database creates the file and runs onCreate if it does not exist yet.
	 */
	public String getPath() {
		SQLiteDatabase db = getReadableDatabase();
		return db.getPath();

	}

	/**
	 * Returns the rows in whatever order SQLite yields them, since the query has no ORDER BY. An
	 * empty table gives an empty list.
	 */
	public ArrayList<FaceRecord> getAllRecords()
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(
				TABLE_NAME,
				new String[] { COL_key, COL_faceData, COL_note1, COL_note2, COL_note3 },
				null, null, null, null, null);

		ArrayList<FaceRecord> arrayList = new ArrayList<FaceRecord>();
		FaceRecord faceRecord;
		while (cursor.moveToNext()) {
			String key = cursor.getString(0);
			String faceData  = cursor.getString(1);
			String note1 = cursor.getString(2);
			String note2 = cursor.getString(3);
			String note3 = cursor.getString(4);
			faceRecord = new FaceRecord(key, faceData, note1, note2, note3);
			arrayList.add(faceRecord);
		}
		cursor.close();
		db.close();

		return arrayList;
	}


	/**
	 * Returns SQLite's new row id, or -1 if the insert fails. No key uniqueness is enforced, so
	 * duplicate keys are stored as separate rows.
	 */
	public long insertDB(FaceRecord record) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COL_key, record.getKey());
		values.put(COL_faceData, record.getFaceData());
		values.put(COL_note1, record.getNote1());
		values.put(COL_note2, record.getNote2());
		values.put(COL_note3, record.getNote3());

		long id = db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection

		return id;
	}

	/**
	 * Deletes every row with a matching key and returns how many were removed, which is 0 when
	 * none match.
	 */
	public int deleteDB(String key) {
		SQLiteDatabase db = getWritableDatabase();
		int result = db.delete(TABLE_NAME, COL_key + "=?", new String[] { String.valueOf(key) });
		db.close();

		return result;
	}

	/**
	 * Emptying is done by dropping and recreating the table rather than deleting rows.
	 */
	public void deleteAllDB() {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	
	/**
	 * Overwrites all five columns of every row whose key equals the record's key; if no row
	 * matches, nothing is added.
	 */
	public void updateDB(FaceRecord record) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		String whereClause = COL_key + "=?";

		values.put(COL_key, record.getKey());
		values.put(COL_faceData, record.getFaceData());
		values.put(COL_note1, record.getNote1());
		values.put(COL_note2, record.getNote2());
		values.put(COL_note3, record.getNote3());
		db.update(TABLE_NAME, values, whereClause, new String[] { String.valueOf(record.getKey()) });
		db.close();
	}
}
