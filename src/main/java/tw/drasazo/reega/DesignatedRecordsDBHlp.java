/*
 * Stores DesignatedRecord rows in one SQLite table of two text columns, login and designated, with
 * login as the match key for update and delete. Each method opens the database, does one operation
 * and closes it, except getPath and deleteAllDB, which leave it open. The capacity flag compares a
 * count the caller supplies through setTotalCountRecords against 300; insertDB and deleteDB leave
 * that count unchanged.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DesignatedRecordsDBHlp extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "designatedRecords";
	private static final int DATABASE_VERSION = 1;	
	private static final String TABLE_NAME = "designatedRecordsInfo";
	private static final String COL_login = "login";
	private static final String COL_designated = "designated";
	private static final int MAX_RECORDS = 300;

	/**
	 * Held only in memory and starts at 0 for each new helper; it is never read from or written to
	 * the table.
	 */
	private int totalcountRecords = 0;
	
	public DesignatedRecordsDBHlp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}	
	
	private static final String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
			+ "  " + COL_login + " TEXT,"
			+ "  " + COL_designated + " TEXT"
			+ "); ";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all stored rows and recreates an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public boolean isFullRecords(){
		
		// True from 300 upward, so a count of 299 returns false and 300 returns true.
		if(totalcountRecords >= MAX_RECORDS)
			return true;
		
		return false;
	}
	
	public void setTotalCountRecords(int count)
	{
		totalcountRecords = count;
	}
	
	public int getTotalCountRecords()
	{
		return totalcountRecords;
	}
	
	public String getPath(){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.getPath();
	}	
	
	public ArrayList<DesignatedRecord> getAllRecords(){
		
		SQLiteDatabase db = this.getReadableDatabase();									

		Cursor cursor = db.query(TABLE_NAME,         //The table to query
	                (new String[] {COL_login,COL_designated}),               //The columns to return
	                null,            //The columns for the WHERE clause
	                null,            //The values for the WHERE clause
	                null,            //don't group the rows
	                null,            //don't filter by row groups
	                null);           //The sort order

		ArrayList<DesignatedRecord> records = new ArrayList<DesignatedRecord>();
		while (cursor.moveToNext()) {					
			String Login = cursor.getString(0);
			String Designated = cursor.getString(1);
			
			DesignatedRecord record = new DesignatedRecord(Login,Designated);						
			// Inserting at index 0 reverses the order the cursor returned, so the last row read
			// comes first.
			records.add(0,record);
		}
		
		cursor.close();
		db.close();
	
		return records;
	}	

	/**
	 * Returns the row ID from SQLiteDatabase.insert, or -1 if it fails; an existing login is not
	 * checked, so duplicates can be stored.
	 */
	public long insertDB(DesignatedRecord recordInstance){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		values.put(COL_login,   recordInstance.getLogin());
		values.put(COL_designated,   recordInstance.getDesignated());
		
		//do insertion
		long count = db.insert(TABLE_NAME, null, values);						
		db.close();	
				
	  return count;	
	}

	public int  deleteDB(String Login){
		SQLiteDatabase db = this.getWritableDatabase();
	    		
		// Removes every row with this login and returns how many went, 0 if none matched.
		int count = db.delete(TABLE_NAME, "login"+"=?", new String[] {String.valueOf(Login)});
		
		db.close();			
		return count;	
	}	

	public void deleteAllDB(){

		SQLiteDatabase db = this.getWritableDatabase();

		// Empties the table by dropping and recreating it rather than deleting rows.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		onCreate(db);

	}	

	public void updateDB(DesignatedRecord recordInstance){
	   SQLiteDatabase db = this.getWritableDatabase();
	   
	   ContentValues values = new ContentValues();
		  
	   String where = COL_login + "=?";
	   values.put(COL_designated,  recordInstance.getDesignated());
	   
	   // Only the designated column changes, on all rows with a matching login; if none match,
	   // nothing is written and no row is added.
	   db.update(TABLE_NAME, values, where, new String[] {String.valueOf(recordInstance.getLogin())});				
	   db.close();	   
	}
}
