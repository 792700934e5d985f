/*
 * Holds one row of the IP camera log table, with fields in the same order as that table's columns.
 * dateTime is an int, and the log helper uses it as the key when deleting rows. The other fields
 * are free text that the helper passes to and from the database unchanged.
 */
package tw.drasazo.reega;

public class IPCamLogRecord {
	private int dateTime;
	private String communityID;
	private String communityName;
	private String deviceName;
	private String jpgData;
	private String LoginInfo;

	/**
	 * Leaves dateTime at 0 and every string field null until the setters are called; insertDB puts
	 * whatever the fields hold into the row.
	 */
	public IPCamLogRecord() {}

	/**
	 * The arguments map in order to dateTime, communityID, communityName, deviceName, jpgData and
	 * LoginInfo, whatever their parameter names say.
	 */
	public IPCamLogRecord(int driDate, String driID, String driName, String driSerialNO, String driLicensePic, String driLoginInfo) {
		dateTime = driDate;
		communityID = driID;
		communityName = driName;
		deviceName = driSerialNO;
		jpgData = driLicensePic;
		LoginInfo = driLoginInfo;
	}
	
	public void setDateTime(int driDate) {
		dateTime = driDate;
	}
	
	public int getDateTime() {
		return dateTime;
	}
	
	public void setCommunityID(String driID) {
		communityID = driID;
	}
	
	public String getCommunityID() {
		return communityID;
	}
	
	public void setCommunityName(String driName) {
		communityName = driName;
	}
	
	public String getCommunityName() {
		return communityName;
	}
	
	public void setDeviceName(String driSerialNO) {
		deviceName = driSerialNO;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public void setJpgData(String driLicensePic) {
		jpgData = driLicensePic;
	}
	
	public String getJpgData() {
		return jpgData;
	}
	
	public void setLoginInfo(String driLoginInfo) {
		LoginInfo = driLoginInfo;
	}
	
	public String getLoginInfo() {
		return LoginInfo;
	}
}
