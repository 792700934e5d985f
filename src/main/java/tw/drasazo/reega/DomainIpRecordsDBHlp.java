/*
 * Stores DomainIpRecord rows in one SQLite table with domain and ip as text and dateTime as an
 * integer, using domain as the match key for update and delete. Each method opens the database for
 * one operation and closes it, except getPath and deleteAllDB. The 300-record capacity flag reads
 * only a count the caller passes to setTotalCountRecords, which insertDB and deleteDB leave
 * unchanged.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DomainIpRecordsDBHlp extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "domainIpRecords";
	private static final int DATABASE_VERSION = 1;	
	private static final String TABLE_NAME = "domainIpRecordsInfo";
	private static final String COL_domain = "domain";
	private static final String COL_dateTime = "dateTime";
	private static final String COL_ip = "ip";
	private static final int MAX_RECORDS = 300;

	/**
	 * Held only in memory and starts at 0 for each new helper instance.
	 */
	private int totalcountRecords = 0;
	
	public DomainIpRecordsDBHlp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}	
	
	private static final String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " ("
			+ "  " + COL_domain + " TEXT,"
			+ "  " + COL_dateTime + " INTEGER,"
			+ "  " + COL_ip + " TEXT"
			+ "); ";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards all stored pairs.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public boolean isFullRecords(){
		
		// Full at 300 or more, so 300 gives true and 299 gives false.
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
	
	public ArrayList<DomainIpRecord> getAllRecords(){
		
		SQLiteDatabase db = this.getReadableDatabase();									

		Cursor cursor = db.query(TABLE_NAME,         //The table to query
	                (new String[] {COL_domain,COL_dateTime,COL_ip}),               //The columns to return
	                null,            //The columns for the WHERE clause
	                null,            //The values for the WHERE clause
	                null,            //don't group the rows
	                null,            //don't filter by row groups
	                null);           //The sort order

		ArrayList<DomainIpRecord> records = new ArrayList<DomainIpRecord>();
		while (cursor.moveToNext()) {					
			
			String Domain = cursor.getString(0);
			// Column indexes here must match the projection order: domain, dateTime, ip.
			int DateTime = cursor.getInt(1);
			String IP = cursor.getString(2);
			
			DomainIpRecord record = new DomainIpRecord(Domain,DateTime,IP);						
			// Adding at index 0 returns rows in reverse of cursor order.
			records.add(0,record);
		}
		
		cursor.close();
		db.close();
	
		return records;
	}	

	/**
	 * Returns the new row ID or -1 on failure; an existing domain is not checked, so the same
	 * domain can get several rows.
	 */
	public long insertDB(DomainIpRecord recordInstance){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		
		values.put(COL_domain,   recordInstance.getDomain());
		values.put(COL_dateTime,   recordInstance.getDateTime());
		values.put(COL_ip, recordInstance.getIP());
		//do insertion
		long count = db.insert(TABLE_NAME, null, values);						
		db.close();	
				
	  return count;	
	}

	public int  deleteDB(String Domain){
		SQLiteDatabase db = this.getWritableDatabase();
	    		
		// Removes all rows for this domain and returns the number removed.
		int count = db.delete(TABLE_NAME, "domain"+"=?", new String[] {String.valueOf(Domain)});
		
		db.close();			
		return count;	
	}	

	public void deleteAllDB(){

		// Unlike the other writers, this leaves the database open after recreating the empty
		// table.
		SQLiteDatabase db = this.getWritableDatabase();

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

		onCreate(db);

	}	

	public void updateDB(DomainIpRecord recordInstance){
	   SQLiteDatabase db = this.getWritableDatabase();
	   
	   ContentValues values = new ContentValues();
		  
	   String where = COL_domain + "=?";
	   // Overwrites dateTime and ip on every row whose domain matches; with no match nothing is
	   // inserted.
	   values.put(COL_dateTime,  recordInstance.getDateTime());
	   values.put(COL_ip,  recordInstance.getIP());
	   
	   db.update(TABLE_NAME, values, where, new String[] {String.valueOf(recordInstance.getDomain())});				
	   db.close();	   
	}
}
