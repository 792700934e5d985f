/*
 * Holds one record's 45 values plus a key string as a mutable bean, and is the row type that
 * RegisterRecordsDBHlp reads and writes. The full constructor sets every field and derives key
 * from ID, SubID, UID and deviceType; the no-arg constructor leaves key null until setKey is
 * called. Every getter and setter copies the value straight through with no checks, so nulls,
 * empty strings and any int are accepted. The database helper matches rows on dateTime when
 * updating or deleting, so that field acts as the row identity.
 */
package tw.drasazo.reega;

/**
 * No equals or hashCode is declared, so two records compare by identity even when their key
 * strings match.
 */
public class RegisterRecord {

    /**
     * Written to the dateTime column and used by updateDB and deleteDB as the WHERE value, so two
     * records sharing a dateTime are updated or deleted together.
     */
    private String dateTime;
    private String communityID;
    private String communityName;
    private String UID;
    private String ID;
    private String SubID;
    /**
     * Stored in an INTEGER column; it is 0 after the no-arg constructor, since Java defaults int
     * fields to zero.
     */
    private int gwType;
    private int deviceTypeId;
    private String deviceType;
    private String deviceName;
    private String eCard;
    private String cap;
    private String formatType;
    private String rule;
    private String format;
    private String suffix;
    /**
     * Any int is accepted; no range is enforced here or by the table column.
     */
    private int valid;
    private String password;
    private String pinCode;
    private String email;
    private String note1;
    private String note2;
    private String note3;
    private String note4;
    private String note5;
    private String note6;
    private String UNID;
    private String sn;
    private String apiKey;
    private String locationName;
    private String userName;
    private String homeName;
    private String loginInfo;
    private String note11;
    private String note12;
    private String note13;
    private String note14;
    private String note15;
    private String note16;
    private String note21;
    private String note22;
    private String note23;
    private String note24;
    private String note25;
    private String note26;
    /**
     * Holds ID_SubID_UID_deviceType when built by the full constructor, for example ID "A1", SubID
     * "2", UID "U9" and deviceType "lock" give "A1_2_U9_lock"; a null part becomes the text "null"
     * in the concatenation.
     */
    private String key;

    /**
     * Leaves every String field, including key, null and the three int fields at 0; fields are
     * filled afterwards through the setters.
     */
    public RegisterRecord() {
    };

    /**
     * Parameter order is the one getAllRecords passes cursor values in, which is the query's
     * column order with key left out; swapping two String arguments still compiles, so a new field
     * must be added at the same position in both places.
     */
    public RegisterRecord(String dateTime,
                          String communityID,
                          String communityName,
                          String UID,
                          String ID,
                          String SubID,
                          int gwType,
                          int deviceTypeId,
                          String deviceType,
                          String deviceName,
                          String eCard,
                          String cap,
                          String formatType,
                          String rule,
                          String format,
                          String suffix,
                          int valid,
                          String password,
                          String pinCode,
                          String email,
                          String note1,
                          String note2,
                          String note3,
                          String note4,
                          String note5,
                          String note6,
                          String UNID,
                          String sn,
                          String apiKey,
                          String locationName,
                          String userName,
                          String homeName,
                          String loginInfo,
                          String note11,
                          String note12,
                          String note13,
                          String note14,
                          String note15,
                          String note16,
                          String note21,
                          String note22,
                          String note23,
                          String note24,
                          String note25,
                          String note26) {
        this.dateTime = dateTime;
        this.communityID = communityID;
        this.communityName = communityName;
        this.UID = UID;
        this.ID = ID;
        this.SubID = SubID;
        this.gwType = gwType;
        this.deviceTypeId = deviceTypeId;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.eCard = eCard;
        this.cap = cap;
        this.formatType = formatType;
        this.rule = rule;
        this.format = format;
        this.suffix = suffix;
        this.valid = valid;
        this.password = password;
        this.pinCode = pinCode;
        this.email = email;
        this.note1 = note1;
        this.note2 = note2;
        this.note3 = note3;
        this.note4 = note4;
        this.note5 = note5;
        this.note6 = note6;
        this.UNID = UNID;
        this.sn = sn;
        this.apiKey = apiKey;
        this.locationName = locationName;
        this.userName = userName;
        this.homeName = homeName;
        this.loginInfo = loginInfo;
        // note11 to note16 mirror the columns that onUpgrade adds to a version 1 database.
        this.note11 = note11;
        this.note12 = note12;
        this.note13 = note13;
        this.note14 = note14;
        this.note15 = note15;
        this.note16 = note16;

        // note21 to note26 mirror the columns that onUpgrade adds when moving to version 3.
        this.note21 = note21;
        this.note22 = note22;
        this.note23 = note23;
        this.note24 = note24;
        this.note25 = note25;
        this.note26 = note26;

        // key is derived from the device identity, not passed in
        this.key = ID + "_" + SubID + "_" + UID + "_" + deviceType;
    }

    /**
     * Changing dateTime changes which row updateDB and deleteDB later match, because the helper
     * selects rows by this value.
     */
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public String getFormatType() {
        return formatType;
    }

    /**
     * Replaces the derived key outright; insertDB and updateDB write whatever is held here, and
     * this is the only way to set key after the no-arg constructor.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public String getCommunityID(){
        return communityID;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityName(){
        return communityName;
    }

    /**
     * Does not rebuild key, so after this call key may no longer equal ID_SubID_UID_deviceType
     * until setKey is called.
     */
    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUID() {
        return UID;
    }

    /**
     * As with setUID, key keeps its earlier value.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    /**
     * Like the other key parts, this leaves key unchanged.
     */
    public void setSubID(String SubID) {
        this.SubID = SubID;
    }

    public String getSubID() {
        return SubID;
    }

    public void setGwType(int gwType) {
        this.gwType = gwType;
    }

    public int getGwType() {
        return gwType;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    /**
     * key is not rebuilt here either; deviceTypeId is a separate int and is not part of key.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setECard(String eCard) {
        this.eCard = eCard;
    }

    public String getECard() {
        return eCard;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getCap() {
        return cap;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Stores any int as given; the helper writes it to the valid column unchanged.
     */
    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getValid() {
        return valid;
    }

    /**
     * Kept as given and written by insertDB and updateDB to the password column as TEXT.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword(){
        return password;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPinCode(){
        return pinCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote4(String note4) {
        this.note4 = note4;
    }

    public String getNote4() {
        return note4;
    }

    public void setNote5(String note5) {
        this.note5 = note5;
    }

    public String getNote5() {
        return note5;
    }

    public void setNote6(String note6) {
        this.note6 = note6;
    }

    public String getNote6() {
        return note6;
    }

    /**
     * The value is stored under column unid, so the accessor and column names differ only in case,
     * which SQLite column lookups ignore.
     */
    public void setUNID(String UNID) {
        this.UNID = UNID;
    }

    public String getUNID() {
        return UNID;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationName(){
        return locationName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName(){
        return userName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeName(){
        return homeName;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getLoginInfo(){
        return loginInfo;
    }

    public void setNote11(String note11) {
        this.note11 = note11;
    }

    public String getNote11() {
        return note11;
    }

    public void setNote12(String note12) {
        this.note12 = note12;
    }

    public String getNote12() {
        return note12;
    }

    public void setNote13(String note13) {
        this.note13 = note13;
    }

    public String getNote13() {
        return note13;
    }

    public void setNote14(String note14) {
        this.note14 = note14;
    }

    public String getNote14() {
        return note14;
    }

    public void setNote15(String note15) {
        this.note15 = note15;
    }

    public String getNote15() {
        return note15;
    }

    public void setNote16(String note16) {
        this.note16 = note16;
    }

    public String getNote16() {
        return note16;
    }

    public void setNote21(String note21) {
        this.note21 = note21;
    }

    public String getNote21() {
        return note21;
    }

    public void setNote22(String note22) {
        this.note22 = note22;
    }

    public String getNote22() {
        return note22;
    }

    public void setNote23(String note23) {
        this.note23 = note23;
    }

    public String getNote23() {
        return note23;
    }

    public void setNote24(String note24) {
        this.note24 = note24;
    }

    public String getNote24() {
        return note24;
    }

    public void setNote25(String note25) {
        this.note25 = note25;
    }

    public String getNote25() {
        return note25;
    }

    public void setNote26(String note26) {
        this.note26 = note26;
    }

    /**
     * Last of the 45 stored values; any field added after it needs a matching column, a
     * ContentValues entry in insertDB and updateDB, a cursor index in getAllRecords and a
     * constructor parameter.
     */
    public String getNote26() {
        return note26;
    }

}
