/*
 * Plain mutable record of one intercom event. Its fields map one-to-one onto the columns that
 * IntercomRecordsDBHlp writes in insertDB and reads back in getAllRecords. The no-argument
 * constructor leaves every string null and every int 0.
 */
package tw.drasazo.reega;

public class IntercomRecord {
    /**
     * Stored as INTEGER. IntercomRecordsDBHlp.deleteDB matches rows on this value alone, so
     * records that share a value are deleted together.
     */
    private int     dateTime;			// 日期時間
    private String  communityID;		// 社區編號
    private String  communityName;		// 社區名稱
    /**
     * No checks are applied; any string, including null, is stored and written as TEXT.
     */
    private String  UID;
    private String  ID;
    private String  SubID;				// Sub編號
    /**
     * Kept as an int and saved to an INTEGER column; this class attaches no meaning to its values.
     */
    private int     gwType;
    /**
     * No range check is made here.
     */
    private int     callType;			// 撥打狀態
    private String  deviceType;			// 裝置類型
    private String  deviceName;			// 裝置名稱
    private String  locationName;		// 位置名稱
    private String  userName;			// 用戶姓名
    /**
     * Saved as a TEXT column; nothing in this class checks its content.
     */
    private String  jpgData;			// 圖片
    private String  LoginInfo;			// 登入資訊
    /*
     *   Default constructor
     */
    public IntercomRecord(){

    }

    /*
     *   Custom constructor
     */
    public IntercomRecord( int theDateTime, String theCommunityID, String theCommunityName,
                           String theUID, String theID, String theSubID,
                           int theGwType, int theCallType,
                           String theDeviceType, String theDeviceName, String theLocationName,
                           String theUserName, String theJpgData, String theLoginInfo ) {

        // Stores each argument as given, with no null checks and no copying. The parameter order
        // matches both the column order of getAllRecords and the arguments it passes.
        this.dateTime = theDateTime;
        this.communityID = theCommunityID;
        this.communityName = theCommunityName;
        this.UID = theUID;
        this.ID = theID;
        this.SubID = theSubID;
        this.gwType = theGwType;
        this.callType = theCallType;
        this.deviceType = theDeviceType;
        this.deviceName = theDeviceName;
        this.locationName = theLocationName;
        this.userName = theUserName;
        this.jpgData = theJpgData;
        this.LoginInfo = theLoginInfo;
    }
    /**
     * Setters assign directly, so a record changed after insertDB does not affect the stored row
     * until it is inserted again.
     */
    public void setDateTime(int theDateTime){
        this.dateTime = theDateTime;
    }
    public int getDateTime(){
        return this.dateTime;
    }

    public void setCommunityID(String theCommunityID){
        this.communityID = theCommunityID;
    }
    public String getCommunityID(){
        return this.communityID;
    }

    public void setCommunityName(String theCommunityName){
        this.communityName = theCommunityName;
    }
    public String getCommunityName(){
        return this.communityName;
    }

    public void setUID(String theUID){
        this.UID = theUID;
    }
    public String getUID(){
        return this.UID;
    }

    public void setID(String theID){
        this.ID = theID;
    }
    public String getID(){
        return this.ID;
    }

    public void setSubID(String theSubID){
        this.SubID = theSubID;
    }
    public String getSubID(){
        return this.SubID;
    }

    public void setGwType(int theGwType){
        this.gwType = theGwType;
    }
    public int getGwType(){
        return this.gwType;
    }

    public void setCallType(int theCallType){
        this.callType = theCallType;
    }
    public int getCallType(){
        return this.callType;
    }

    public void setDeviceType(String theDeviceType){
        this.deviceType = theDeviceType;
    }
    public String getDeviceType(){
        return this.deviceType;
    }

    public void setDeviceName(String theDeviceName){
        this.deviceName = theDeviceName;
    }
    public String getDeviceName(){
        return this.deviceName;
    }

    public void setLocationName(String theLocationName){
        this.locationName = theLocationName;
    }
    public String getLocationName(){
        return this.locationName;
    }

    public void setUserName(String theUserName){
        this.userName = theUserName;
    }
    public String getUserName(){
        return this.userName;
    }

    public void setJpgData(String theJpgData){
        this.jpgData = theJpgData;
    }
    public String getJpgData(){
        return this.jpgData;
    }

    public void setLoginInfo(String theLoginInfo){
        this.LoginInfo = theLoginInfo;
    }
    public String getLoginInfo(){
        return this.LoginInfo;
    }

}
