/*
 * SQLite helper that stores IntercomRecord rows in a single table. It can insert a row, read every
 * row back newest-first, delete by date-time value, or drop and recreate the table. The record
 * count used by isFullRecords is held in memory and changes only when the caller sets it; none of
 * the database methods update it.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class IntercomRecordsDBHlp extends SQLiteOpenHelper {

    /*
    *   String SQL command
    */
    private static final String DATABASE_NAME = "intercomRecords";
    /**
     * Raising this number makes onUpgrade drop the table, so every stored record is lost on
     * upgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "intercomRecordsInfo";
    /**
     * The table has no primary key or unique constraint, so identical rows can be inserted, and
     * deletes match on dateTime alone.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " ( " +
                    " dateTime INTEGER, " +
                    " communityID TEXT, " +
                    " communityName TEXT, " +
                    " UID TEXT, " +
                    " ID TEXT, " +
                    " SubID TEXT, " +
                    " gwType INTEGER, " +
                    " callType INTEGER, " +
                    " deviceType TEXT, " +
                    " deviceName TEXT, " +
                    " locationName TEXT, " +
                    " userName TEXT, " +
                    " jpgData TEXT, " +
                    " loginInfo TEXT); ";

    /**
     * Each name must match the column spelled in TABLE_CREATE, or inserts and queries will name a
     * column that does not exist.
     */
    private static final String COL_dateTime = "dateTime";
    private static final String COL_communityID = "communityID";
    private static final String COL_communityName = "communityName";
    private static final String COL_UID = "UID";
    private static final String COL_ID = "ID";
    private static final String COL_SubID = "SubID";
    private static final String COL_gwType = "gwType";
    private static final String COL_callType = "callType";
    private static final String COL_deviceType = "deviceType";
    private static final String COL_deviceName = "deviceName";
    private static final String COL_locationName = "locationName";
    private static final String COL_userName = "userName";
    private static final String COL_jpgData = "jpgData";
    private static final String COL_loginInfo = "loginInfo";

    // Records
    private static final int MAX_RECORDS = 300;

    /**
     * Not derived from the table: it starts at 0, and only setTotalCountRecords changes it.
     */
    private int totalcountRecords;

    public IntercomRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.totalcountRecords = 0;
    }

    /*
    *   Override interface method
    */
    @Override
    public void onCreate(SQLiteDatabase theDB) {
        theDB.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase theDB, int oldVersion, int newVersion) {
        // Drops the table and recreates it empty, with no migration of existing rows.
        theDB.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(theDB);
    }

    /*
     *   Custom method
     */
    //--
    //-- 判斷資料筆是否已滿(>= MAX(300) 筆)
    //--
    public boolean isFullRecords(){
        // Example: with a count of 299 this returns false, and with 300 or more it returns true.
        if ( this.totalcountRecords >= this.MAX_RECORDS ){
            return true; //-- Yes
        } else {
            return false; //-- No
        }
    }
    //--
    //-- 設定目前資料筆數
    //--
    public void setTotalCountRecords(int theTotalcountRecords){
        this.totalcountRecords = theTotalcountRecords;
    }
    //--
    //-- 取得目前資料筆數
    //--
    public int getTotalCountRecords(){
        return this.totalcountRecords;
    }
    //--
    //-- 取得資料庫路徑
    //--
    public String getPath(){
        // Opens (and creates if needed) a readable database just to report its file path, and
        // leaves that connection open.
        return this.getReadableDatabase().getPath();
    }
    //--
    //-- 取出所有資料
    //--
    public ArrayList<IntercomRecord> getAllRecords() {
        SQLiteDatabase myDB = this.getReadableDatabase();

        String[] columns = new String[] {
                COL_dateTime,		//##[0]日期時間
                COL_communityID,	//##[1]社區編號
                COL_communityName,	//##[2]社區名稱
                COL_UID,			//##[3]
                COL_ID,				//##[4]
                COL_SubID,			//##[5]Sub編號
                COL_gwType,			//##[6]
                COL_callType,		//##[7]撥打狀態
                COL_deviceType,		//##[8]裝置類型
                COL_deviceName,		//##[9]裝置名稱
                COL_locationName,	//##[10]位置名稱
                COL_userName,		//##[11]用戶姓名
                COL_jpgData,		//##[12]圖片
                COL_loginInfo };	//##[13]登入資訊

        Cursor cursor;
        // No selection and no ORDER BY, so rows arrive in whatever order SQLite returns them.
        cursor = myDB.query(TABLE_NAME, columns, null, null, null, null, null);

        ArrayList<IntercomRecord> intercomRecordList = new ArrayList();

        int theDateTime;
        String theCommunityID;
        String theCommunityName;
        String theUID;
        String theID;
        String theSubID;
        int theGwType;
        int theCallType;
        String theDeviceType;
        String theDeviceName;
        String theLocationName;
        String theUserName;
        String theJpgData;
        String theLoginInfo;
        IntercomRecord intercomRecordClass;

        while (cursor.moveToNext()){

            // These indexes follow the columns array above, not the order in TABLE_CREATE;
            // reordering that array shifts every index.
            theDateTime = cursor.getInt(0);
            theCommunityID = cursor.getString(1);
            theCommunityName = cursor.getString(2);
            theUID = cursor.getString(3);
            theID = cursor.getString(4);
            theSubID = cursor.getString(5);
            theGwType = cursor.getInt(6);
            theCallType = cursor.getInt(7);
            theDeviceType = cursor.getString(8);
            theDeviceName = cursor.getString(9);
            theLocationName = cursor.getString(10);
            theUserName = cursor.getString(11);
            theJpgData = cursor.getString(12);
            theLoginInfo = cursor.getString(13);

            intercomRecordClass = new IntercomRecord(theDateTime,
                    theCommunityID,
                    theCommunityName,
                    theUID,
                    theID,
                    theSubID,
                    theGwType,
                    theCallType,
                    theDeviceType,
                    theDeviceName,
                    theLocationName,
                    theUserName,
                    theJpgData,
                    theLoginInfo);

            // Newest record first
            intercomRecordList.add(0,intercomRecordClass);
        }
        cursor.close();
        // The database is closed after every call, so the next call opens it again.
        myDB.close();
        return intercomRecordList;
    }

    //--
    //-- 新增
    //--
    public long insertDB( IntercomRecord theRecord) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_dateTime, theRecord.getDateTime());				    //日期時間
        values.put(COL_communityID, theRecord.getCommunityID());			//社區編號
        values.put(COL_communityName,theRecord.getCommunityName());		    //社區名稱
        values.put(COL_UID, theRecord.getUID());
        values.put(COL_ID, theRecord.getID());
        values.put(COL_SubID, theRecord.getSubID());	                    //Sub編號
        values.put(COL_gwType, theRecord.getGwType());
        values.put(COL_callType, theRecord.getCallType());	                //撥打狀態
        values.put(COL_deviceType, theRecord.getDeviceType());		        //裝置類型
        values.put(COL_deviceName, theRecord.getDeviceName());		        //裝置名稱
        values.put(COL_locationName,theRecord.getLocationName());		    //位置名稱
        values.put(COL_userName,theRecord.getUserName());		            //用戶姓名
        values.put(COL_jpgData,theRecord.getJpgData());		                //圖片
        values.put(COL_loginInfo,theRecord.getLoginInfo());		            //登入資訊

        long temp = 0;
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        temp = myDB.insert(TABLE_NAME, null, values);
        myDB.close();
        return temp;
    }
    //--
    //-- 刪除DB
    //--
    public int deleteDB(int theDateTime){

        SQLiteDatabase myDB = this.getWritableDatabase();
        int temp = 0;
        // Removes every row whose dateTime equals the given value and returns how many rows were
        // removed, which is 0 when none match.
        temp = myDB.delete(TABLE_NAME, COL_dateTime + "='" + theDateTime + "'",null);
        myDB.close();
        return temp;
    }
    //--
    //-- 刪除DB
    //--
    public void deleteAllDB(){

        SQLiteDatabase myDB = this.getWritableDatabase();

        // Drops and recreates the table on the open connection without closing it;
        // totalcountRecords is left unchanged, so the caller must reset it.
        myDB.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(myDB);
    }

}
