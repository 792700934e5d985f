/*
 * Stores BleDeviceRecord rows in one SQLite table of six text columns. The table is created on
 * first open and dropped and recreated on any version upgrade. Updates and deletes pick rows by
 * the key column. The count behind isFullRecords is kept in memory, apart from the table, and is
 * changed only through setTotalCountRecords.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BleDeviceRecordsDBHlp extends SQLiteOpenHelper  {
	
	
    private static final String DATABASE_NAME = "bleDeviceRecords";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "bleDeviceRecordsInfo";
    
    private static final String COL_key = "key";
    private static final String COL_mac = "mac";
    private static final String COL_sn = "sn";
    private static final String COL_note1 = "note1";    
    private static final String COL_note2 = "note2";    
    private static final String COL_note3 = "note3";
    
    /**
     * There is no primary key or unique constraint, so several rows can share a key, and updateDB
     * or deleteDB then acts on all of them.
     */
    private static final String TABLE_CREATE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                "  [key] TEXT," +
                "  mac TEXT," +
                "  sn TEXT," +
                "  note1 TEXT," +
                "  note2 TEXT," +
                "  note3 TEXT); ";

    // 最多記錄數
    private static final int MAX_RECORDS = 300;
    // 完整記錄數
	private int totalcountRecords = 0;
    
    public BleDeviceRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {    
    	// Dropping the table discards every stored record on an upgrade.
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }    
    
    public boolean isFullRecords()
    {
    	if(totalcountRecords>=MAX_RECORDS)
    		return true;
    	else
    		return false;
    }

    public void setTotalCountRecords(int _totalcountRecords)
    {
    	this.totalcountRecords = _totalcountRecords;
    }
    
    public int getTotalCountRecords()
    {
    	return totalcountRecords;
    }    
    
	public String getPath()
    {
    	SQLiteDatabase db = this.getReadableDatabase();
  	
    	String path = db.getPath();
    	return path;
    }    
    
    /**
     * Cursor indexes 0 to 5 follow the sqlSelect order. With no orderBy, the row order is whatever
     * SQLite returns, and an empty table gives an empty list.
     */
    public ArrayList<BleDeviceRecord> getAllRecords() {

    	SQLiteDatabase db = this.getReadableDatabase();
  
    	String[] sqlSelect = {COL_key, COL_mac, COL_sn, COL_note1, COL_note2, COL_note3};
    	
        String sqlTables = TABLE_NAME;
        
        Cursor c = db.query(sqlTables, sqlSelect, null, null, null, null, null);                

        ArrayList<BleDeviceRecord> alKeyValuePair = new ArrayList<BleDeviceRecord>();
              
        while (c.moveToNext()) {
        	
        	String key = c.getString(0);
        	String mac = c.getString(1);
        	String sn = c.getString(2);
        	String note1 = c.getString(3);
        	String note2 = c.getString(4);
        	String note3 = c.getString(5);
	
        	alKeyValuePair.add(new BleDeviceRecord(key, mac, sn, note1, note2, note3));
        }
        
        c.close();
        db.close();

        return alKeyValuePair;
    }
    
    public long insertDB(BleDeviceRecord tmp) {

    	long returnID = 0;
    	
    	SQLiteDatabase db = this.getWritableDatabase();
    	
        ContentValues values = new ContentValues();
        values.put(COL_key, tmp.getKey());
        values.put(COL_mac, tmp.getMAC());
        values.put(COL_sn, tmp.getSN());
        values.put(COL_note1, tmp.getNote1());
        values.put(COL_note2, tmp.getNote2());
        values.put(COL_note3, tmp.getNote3());        
        // insert returns the new row ID, or -1 if the insert fails; null fields are stored as
        // NULL.
        returnID = db.insert(TABLE_NAME, null, values);
        db.close();
        
        return returnID;
    }    
    
    public int deleteDB(String Key) {
        SQLiteDatabase db = this.getWritableDatabase();
        int DebugLevel;
        
        // Returns the number of rows removed, or 0 if none match. String.valueOf turns a null Key
        // into the text "null", so a null key matches only rows holding that text.
        DebugLevel = db.delete(TABLE_NAME, COL_key+"=?", new String[]{String.valueOf(Key)});
        db.close();
        
        return DebugLevel;
    }
    
    /**
     * Empties the table by dropping and recreating it, without resetting totalcountRecords.
     */
    public void deleteAllDB()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db); 
    }
    
    public void updateDB(BleDeviceRecord tmp) {

        SQLiteDatabase db = this.getWritableDatabase();
        String  where = COL_key+"=?";
        
        ContentValues values = new ContentValues();
        values.put(COL_key, tmp.getKey());
        values.put(COL_mac, tmp.getMAC());
        values.put(COL_sn, tmp.getSN());
        values.put(COL_note1, tmp.getNote1());
        values.put(COL_note2, tmp.getNote2());
        values.put(COL_note3, tmp.getNote3());
        
    	// Every column, key included, is overwritten on each matching row. With no match nothing
    	// changes, and no count is returned.
    	db.update(TABLE_NAME, values, where, new String[]{String.valueOf(tmp.getKey())});

    	db.close();
    }    
    
}
