/*
 * Persists RegisterRecord objects in one SQLite table through SQLiteOpenHelper, which opens or
 * creates the registerRecords database and calls onCreate or onUpgrade according to the version
 * stored on disk. insertDB maps a record to ContentValues, getAllRecords reads every row back by
 * column index and rebuilds records through the full constructor, and updateDB and deleteDB select
 * rows by their dateTime text. The column-name constants are shared by the CREATE statement, the
 * query list, the cursor indexes and the ContentValues keys, so all four must stay aligned. A
 * record count is kept only in memory and is set by the caller.
 */
package tw.drasazo.reega;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class RegisterRecordsDBHlp extends SQLiteOpenHelper {

    /**
     * Name of the database file that SQLiteOpenHelper opens in the app's private database
     * directory.
     */
    private final static String DATABASE_NAME = "registerRecords";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file and calls
     * onUpgrade when the file is older; raising it requires a matching case in onUpgrade, and
     * TABLE_CREATE must already describe the newest schema for fresh installs.
     */
    private final static int DATABASE_VERSION = 3;
    /**
     * Compared only against the in-memory counter in isFullRecords; no insert checks it, and the
     * table itself has no row limit.
     */
    private final static int MAX_RECORDS = 500;
    private static final String TABLE_NAME = "registerRecordsInfo";
    /**
     * Per-instance counter starting at 0; it is never read from or written to the table, and
     * insertDB, deleteDB and deleteAllDB leave it unchanged, so the caller must keep it current
     * through setTotalCountRecords.
     */
    private int totalcountRecords = 0;
    private static final String COL_dateTime = "dateTime";
    /**
     * TABLE_CREATE wraps this name in square brackets, SQLite's identifier quoting, since KEY is
     * an SQLite keyword.
     */
    private static final String COL_key = "key";
    private static final String COL_communityID = "communityID";
    private static final String COL_communityName = "communityName";
    private static final String COL_UID = "UID";
    private static final String COL_ID = "ID";
    private static final String COL_SubID = "SubID";
    private static final String COL_gwType = "gwType";
    private static final String COL_deviceTypeId = "deviceTypeId";
    private static final String COL_deviceType = "deviceType";
    private static final String COL_deviceName = "deviceName";
    private static final String COL_eCard = "eCard";
    private static final String COL_cap = "cap";
    private static final String COL_formatType = "formatType";
    private static final String COL_rule = "rule";
    private static final String COL_format = "format";
    private static final String COL_suffix = "suffix";
    private static final String COL_valid = "valid";
    private static final String COL_password = "password";
    private static final String COL_pinCode = "pinCode";
    private static final String COL_email = "email";
    private static final String COL_note1 = "note1";
    private static final String COL_note2 = "note2";
    private static final String COL_note3 = "note3";
    private static final String COL_note4 = "note4";
    private static final String COL_note5 = "note5";
    private static final String COL_note6 = "note6";
    /**
     * Lowercase while the record accessors are named UNID; SQLite matches column names without
     * regard to case.
     */
    private static final String COL_UNID = "unid";
    private static final String COL_sn = "sn";
    private static final String COL_apiKey = "apiKey";
    private static final String COL_locationName = "locationName";
    private static final String COL_userName = "userName";
    private static final String COL_homeName = "homeName";
    private static final String COL_loginInfo = "loginInfo";
    private static final String COL_note11 = "note11";
    private static final String COL_note12 = "note12";
    private static final String COL_note13 = "note13";
    private static final String COL_note14 = "note14";
    private static final String COL_note15 = "note15";
    private static final String COL_note16 = "note16";

    private static final String COL_note21 = "note21";
    private static final String COL_note22 = "note22";
    private static final String COL_note23 = "note23";
    private static final String COL_note24 = "note24";
    private static final String COL_note25 = "note25";
    private static final String COL_note26 = "note26";

    /**
     * Declares all 46 columns at the current version 3 schema, so a new database gets note11 to
     * note16 and note21 to note26 directly and never goes through onUpgrade. No primary key or
     * unique constraint is declared, so rows are identified only by SQLite's implicit rowid, and
     * duplicate dateTime or key values are accepted.
     */
    private static final String TABLE_CREATE = "CREATE TABLE "+
            TABLE_NAME +" (  "+
            COL_dateTime +" TEXT,  "+
            "[" + COL_key +"] TEXT,  "+
            COL_communityID +" TEXT,  "+
            COL_communityName +" TEXT,  "+
            COL_UID +" TEXT,  "+
            COL_ID +" TEXT,  "+
            COL_SubID +" TEXT,  "+
            COL_gwType +" INTEGER,  "+
            COL_deviceTypeId +" INTEGER,  "+
            COL_deviceType +" TEXT,  "+
            COL_deviceName +" TEXT,  "+
            COL_eCard +" TEXT,  "+
            COL_cap + " TEXT,  " +
            COL_formatType + " TEXT,  "+
            COL_rule +" TEXT,  "+
            COL_format +" TEXT,  "+
            COL_suffix + " TEXT,  " +
            COL_valid +" INTEGER,  "+
            COL_password +" TEXT,  "+
            COL_pinCode + " TEXT,  " +
            COL_email +" TEXT,  "+
            COL_note1 +" TEXT,  "+
            COL_note2 +" TEXT,  "+
            COL_note3 +" TEXT,  "+
            COL_note4 +" TEXT,  "+
            COL_note5 +" TEXT,  "+
            COL_note6 +" TEXT,  "+
            COL_UNID+" TEXT,  "+
            COL_sn +" TEXT,  "+
            COL_apiKey +" TEXT,  "+
            COL_locationName +" TEXT,  "+
            COL_userName +" TEXT,  "+
            COL_homeName +" TEXT,  "+
            COL_loginInfo +" TEXT,  " +
            COL_note11 +" TEXT,  "+
            COL_note12 +" TEXT,  "+
            COL_note13 +" TEXT,  "+
            COL_note14 +" TEXT,  "+
            COL_note15 +" TEXT,  "+
            COL_note16 +" TEXT,  " +
            COL_note21 +" TEXT,  "+
            COL_note22 +" TEXT,  "+
            COL_note23 +" TEXT,  "+
            COL_note24 +" TEXT,  "+
            COL_note25 +" TEXT,  "+
            COL_note26 +" TEXT); ";

    /**
     * The database file is not opened here; SQLiteOpenHelper opens or creates it on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public RegisterRecordsDBHlp(Context context) {
        // Passing null as the factory makes SQLite use its default cursor implementation.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file does not yet exist, and again from deleteAllDB after the
        // table is dropped.
        db.execSQL(TABLE_CREATE);
    }
    /**
     * Branches on the target version and, inside a branch, on the old one. Tracing the current
     * version 3: a database at version 1 gets note11 to note16 and then note21 to note26, while
     * one at version 2 gets only note21 to note26, leaving existing rows with NULL in the new
     * columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.d("#registerRecords #", "######################################");
        Logger.d("#registerRecords #", "#### onUpgrade()");
        Logger.d("#registerRecords #", "#### db = " + db);
        Logger.d("#registerRecords #", "#### oldVersion = " + oldVersion);
        Logger.d("#registerRecords #", "#### newVersion = " + newVersion);
        Logger.d("#registerRecords #", "######################################");
        switch (newVersion) {
            case 1:
                // Dropping the table discards every stored row before onCreate rebuilds the empty
                // version 3 table.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
                break;
            case 2:
                // A version 1 table lacks note11 to note16; the ALTER statements give no type, so
                // SQLite creates these columns with no declared type.
                if(oldVersion==1) {
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note11);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note12);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note13);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note14);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note15);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note16);
                }
                break;
            case 3:
                if(oldVersion==1){
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note11);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note12);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note13);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note14);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note15);
                    db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note16);
                }
                // Runs for every old version reaching this case, unlike the block above, so a
                // version 2 table receives only these six columns; adding a column that already
                // exists would make execSQL throw.
                db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note21);
                db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note22);
                db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note23);
                db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note24);
                db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note25);
                db.execSQL("alter table " + TABLE_NAME + " add column " + COL_note26);
                break;
        }
    }

    /**
     * True once the caller-supplied count reaches MAX_RECORDS: 499 gives false, while 500 and 501
     * give true.
     */
    public boolean isFullRecords() {
        return this.totalcountRecords >= MAX_RECORDS;
    }

    /**
     * Just stores the value; nothing is validated, so a negative count keeps isFullRecords false.
     */
    public void setTotalCountRecords(int totalCountRecords) {
        this.totalcountRecords = totalCountRecords;
    }

    public int getTotalCountRecords() {
        return this.totalcountRecords;
    }

    /**
     * getReadableDatabase creates the database on first use, so calling this can run onCreate.
     */
    public String getPath() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.getPath();
    }

    /**
     * Reads every row into a new list in whatever order SQLite returns them, since no ORDER BY is
     * given; an empty table yields an empty list, not null.
     */
    public ArrayList<RegisterRecord> getAllRecords() {
        String table = TABLE_NAME;
        // The position of each name here fixes the cursor index read below, for example COL_gwType
        // is 7 and COL_note26 is 45, so inserting a column means shifting every later index.
        String[] colums = new String[]{
                COL_dateTime,
                COL_key,
                COL_communityID,
                COL_communityName,
                COL_UID,
                COL_ID,
                COL_SubID,
                COL_gwType,
                COL_deviceTypeId,
                COL_deviceType,
                COL_deviceName,
                COL_eCard,
                COL_cap,
                COL_formatType,
                COL_rule,
                COL_format,
                COL_suffix,
                COL_valid,
                COL_password,
                COL_pinCode,
                COL_email,
                COL_note1,
                COL_note2,
                COL_note3,
                COL_note4,
                COL_note5,
                COL_note6,
                COL_UNID,
                COL_sn,
                COL_apiKey,
                COL_locationName,
                COL_userName,
                COL_homeName,
                COL_loginInfo,
                COL_note11,
                COL_note12,
                COL_note13,
                COL_note14,
                COL_note15,
                COL_note16,
                COL_note21,
                COL_note22,
                COL_note23,
                COL_note24,
                COL_note25,
                COL_note26
        };
        // All null means no filter, grouping or limit: the whole table is selected.
        String whereClause = null;
        String[] whereArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(table, colums, whereClause, whereArgs, groupBy, having, orderBy, limit); // 增刪查改的查
        ArrayList<RegisterRecord> list = new ArrayList<RegisterRecord>();

        // moveToNext starts from before the first row and returns false past the last, so the body
        // runs once per row and not at all for an empty table.
        while(cursor.moveToNext()){
            String dateTime = cursor.getString(0);
            // the stored key is not used; the record rebuilds it from its fields
            String key = cursor.getString(1);
            String communityID = cursor.getString(2);
            String communityName = cursor.getString(3);
            String UID = cursor.getString(4);
            String ID = cursor.getString(5);
            String SubID = cursor.getString(6);
            // gwType, deviceTypeId and valid are the only columns read with getInt; the rest are
            // read as strings.
            int gwType = cursor.getInt(7);
            int deviceTypeId = cursor.getInt(8);
            String deviceType = cursor.getString(9);
            String deviceName = cursor.getString(10);
            String eCard = cursor.getString(11);
            String cap = cursor.getString(12);
            String formatType = cursor.getString(13);
            String rule = cursor.getString(14);
            String format = cursor.getString(15);
            String suffix = cursor.getString(16);
            int valid = cursor.getInt(17);
            String password = cursor.getString(18);
            String pinCode = cursor.getString(19);
            String email = cursor.getString(20);
            String note1 = cursor.getString(21);
            String note2 = cursor.getString(22);
            String note3 = cursor.getString(23);
            String note4 = cursor.getString(24);
            String note5 = cursor.getString(25);
            String note6 = cursor.getString(26);
            String UNID = cursor.getString(27);
            String sn = cursor.getString(28);
            String apiKey = cursor.getString(29);
            String locationName = cursor.getString(30);
            String userName = cursor.getString(31);
            String homeName = cursor.getString(32);
            String loginInfo = cursor.getString(33);
            String note11 = cursor.getString(34);
            String note12 = cursor.getString(35);
            String note13 = cursor.getString(36);
            String note14 = cursor.getString(37);
            String note15 = cursor.getString(38);
            String note16 = cursor.getString(39);
            String note21 = cursor.getString(40);
            String note22 = cursor.getString(41);
            String note23 = cursor.getString(42);
            String note24 = cursor.getString(43);
            String note25 = cursor.getString(44);
            String note26 = cursor.getString(45);

            // Arguments follow the constructor's parameter order, which is the column list minus
            // key, so from communityID onward cursor index n maps to parameter n minus one.
            RegisterRecord r = new RegisterRecord(dateTime,
                                                  communityID,
                                                  communityName,
                                                  UID,
                                                  ID,
                                                  SubID,
                                                  gwType,
                                                  deviceTypeId,
                                                  deviceType,
                                                  deviceName,
                                                  eCard,
                                                  cap,
                                                  formatType,
                                                  rule,
                                                  format,
                                                  suffix,
                                                  valid,
                                                  password,
                                                  pinCode,
                                                  email,
                                                  note1,
                                                  note2,
                                                  note3,
                                                  note4,
                                                  note5,
                                                  note6,
                                                  UNID,
                                                  sn,
                                                  apiKey,
                                                  locationName,
                                                  userName,
                                                  homeName,
                                                  loginInfo,
                                                  note11,
                                                  note12,
                                                  note13,
                                                  note14,
                                                  note15,
                                                  note16,
                                                  note21,
                                                  note22,
                                                  note23,
                                                  note24,
                                                  note25,
                                                  note26
                                                  );

            list.add(r);
        }
        // All values are copied into records before the cursor and then the database are closed,
        // so the returned list depends on neither.
        cursor.close();
        db.close();     // close db

        return list;
    }

    /**
     * Writes one new row from every getter, including key and dateTime, and returns the rowid
     * SQLite assigns, or -1 if the insert fails. Nothing checks for an existing row with the same
     * dateTime, so repeated calls add duplicates.
     */
    public long insertDB(RegisterRecord r){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_dateTime, r.getDateTime());
        // The record's current key is stored as is, which is null for a record built with the
        // no-arg constructor and never given setKey.
        values.put(COL_key, r.getKey());
        values.put(COL_communityID, r.getCommunityID());
        values.put(COL_communityName, r.getCommunityName());
        values.put(COL_UID, r.getUID());
        values.put(COL_ID, r.getID());
        values.put(COL_SubID, r.getSubID());
        values.put(COL_gwType, r.getGwType());
        values.put(COL_deviceTypeId, r.getDeviceTypeId());
        values.put(COL_deviceType, r.getDeviceType());
        values.put(COL_deviceName, r.getDeviceName());
        values.put(COL_eCard, r.getECard());
        values.put(COL_cap, r.getCap());
        values.put(COL_formatType, r.getFormatType());
        values.put(COL_rule, r.getRule());
        values.put(COL_format, r.getFormat());
        values.put(COL_suffix, r.getSuffix());
        values.put(COL_valid, r.getValid());
        values.put(COL_password, r.getPassword());
        values.put(COL_pinCode, r.getPinCode());
        values.put(COL_email, r.getEmail());
        values.put(COL_note1, r.getNote1());
        values.put(COL_note2, r.getNote2());
        values.put(COL_note3, r.getNote3());
        values.put(COL_note4, r.getNote4());
        values.put(COL_note5, r.getNote5());
        values.put(COL_note6, r.getNote6());
        values.put(COL_UNID, r.getUNID());
        values.put(COL_sn, r.getSn());
        values.put(COL_apiKey, r.getApiKey());
        values.put(COL_locationName, r.getLocationName());
        values.put(COL_userName, r.getUserName());
        values.put(COL_homeName, r.getHomeName());
        values.put(COL_loginInfo, r.getLoginInfo());
        values.put(COL_note11, r.getNote11());
        values.put(COL_note12, r.getNote12());
        values.put(COL_note13, r.getNote13());
        values.put(COL_note14, r.getNote14());
        values.put(COL_note15, r.getNote15());
        values.put(COL_note16, r.getNote16());
        values.put(COL_note21, r.getNote21());
        values.put(COL_note22, r.getNote22());
        values.put(COL_note23, r.getNote23());
        values.put(COL_note24, r.getNote24());
        values.put(COL_note25, r.getNote25());
        values.put(COL_note26, r.getNote26());
        // insert reports failure by returning -1 instead of throwing.
        long row =  db.insert(TABLE_NAME, null, values); // 增刪查改的增
        db.close();

        return row;
    }
    /**
     * Removes every row whose dateTime equals the argument and returns how many were removed, 0
     * when none match.
     */
    public int deleteDB(String dateTime){
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = COL_dateTime + "=?";
        // String.valueOf turns a null argument into the text "null", so null matches rows storing
        // that text, never rows whose dateTime is SQL NULL.
        String[] whereArgs = new String[]{String.valueOf(dateTime)};
        int deleted = db.delete(TABLE_NAME, whereClause, whereArgs); // 增刪查改的刪
        db.close();

        return deleted;
    }

    /**
     * Drops and recreates the table instead of deleting rows, which empties it at the current
     * schema; totalcountRecords is not reset, so isFullRecords keeps answering from the old count
     * until setTotalCountRecords is called.
     */
    public void deleteAllDB(){
        SQLiteDatabase db = this.getWritableDatabase();
        // DROP TABLE IF EXISTS does not fail when the table is already gone, so this can run
        // repeatedly.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Overwrites all 45 other columns of every row whose dateTime matches the record's, writing
     * NULL where a getter returns null; dateTime itself is only the match value and is never
     * changed. If no row matches, nothing is written and no row is inserted.
     */
    public void updateDB(RegisterRecord r){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        String whereClause = COL_dateTime + "=?";
        values.put(COL_key, r.getKey());
        values.put(COL_communityID, r.getCommunityID());
        values.put(COL_communityName, r.getCommunityName());
        values.put(COL_UID, r.getUID());
        values.put(COL_ID, r.getID());
        values.put(COL_SubID, r.getSubID());
        values.put(COL_gwType, r.getGwType());
        values.put(COL_deviceTypeId, r.getDeviceTypeId());
        values.put(COL_deviceType, r.getDeviceType());
        values.put(COL_deviceName, r.getDeviceName());
        values.put(COL_eCard, r.getECard());
        values.put(COL_cap, r.getCap());
        values.put(COL_formatType, r.getFormatType());
        values.put(COL_rule, r.getRule());
        values.put(COL_format, r.getFormat());
        values.put(COL_suffix, r.getSuffix());
        values.put(COL_valid, r.getValid());
        values.put(COL_password, r.getPassword());
        values.put(COL_pinCode, r.getPinCode());
        values.put(COL_email, r.getEmail());
        values.put(COL_note1, r.getNote1());
        values.put(COL_note2, r.getNote2());
        values.put(COL_note3, r.getNote3());
        values.put(COL_note4, r.getNote4());
        values.put(COL_note5, r.getNote5());
        values.put(COL_note6, r.getNote6());
        values.put(COL_UNID, r.getUNID());
        values.put(COL_sn, r.getSn());
        values.put(COL_apiKey, r.getApiKey());
        values.put(COL_locationName, r.getLocationName());
        values.put(COL_userName, r.getUserName());
        values.put(COL_homeName, r.getHomeName());
        values.put(COL_loginInfo, r.getLoginInfo());
        values.put(COL_note11, r.getNote11());
        values.put(COL_note12, r.getNote12());
        values.put(COL_note13, r.getNote13());
        values.put(COL_note14, r.getNote14());
        values.put(COL_note15, r.getNote15());
        values.put(COL_note16, r.getNote16());
        values.put(COL_note21, r.getNote21());
        values.put(COL_note22, r.getNote22());
        values.put(COL_note23, r.getNote23());
        values.put(COL_note24, r.getNote24());
        values.put(COL_note25, r.getNote25());
        values.put(COL_note26, r.getNote26());
        // Built from the record's dateTime with String.valueOf, so a null dateTime matches only
        // rows storing the text "null".
        String[] whereArgs = new String[]{String.valueOf(r.getDateTime())};
        db.update(TABLE_NAME, values, whereClause, whereArgs); // 增刪查改的改
        db.close();
    }

}
