/*
 * Holds one row of the security-module list as plain mutable fields: a display id that picks which
 * card section the adapter shows, text for the top, large and middle parts, note strings that pick
 * the middle layout, and integer flags read when choosing an indicator. The constructor fills
 * every field at once, and each setter replaces one field with no checks, so null strings are
 * stored as given.
 */
package tw.drasazo.reega;

public class MqttSecurityModuleDataObject {
	/**
	 * ID and Id are two separate fields with separate accessors; the adapter's Id 9 test reads Id
	 * through getId, not this one.
	 */
	private int ID;
	/**
	 * The adapter handles display ids -2, -1, 0, 1, 2, 3, 7 and 8.
	 */
	private int DisplayID;
	private String TopText;
	private String MidLarge;
	/**
	 * When true on an "OP" row, the adapter shows MidLarge on a button chosen by Note2; when
	 * false, MidLarge becomes status text if it is non-empty.
	 */
	private boolean EnableLarge;
	private int MidNo;
	private String MidTxt1;
	private int Ext;
	/**
	 * The adapter compares this exactly to "OP" and otherwise searches it for "INDOOR" and then
	 * "MODULE", so it must be non-null on middle rows.
	 */
	private String Note1;
	/**
	 * Read by the adapter only on "OP" rows with EnableLarge true, where it must be empty, "true"
	 * or "false" to pick a variant.
	 */
	private String Note2;
	private String Note3;
	private String Note4;
	private int Id;
	private String Name;
	private int SubID;
	private int State;
	private int ExitSwitch;
	/**
	 * Read and written through getIndoorSwitch and setIndoorSwitch.
	 */
	private int IndoorSwtich;
	private int SleepSwitch;
	private int T;
	private int L;
	private int S;
	
	/**
	 * Parameter order differs from field order: cEnableLarge comes before cMidLarge and cSubID
	 * before cName, so callers must follow this signature rather than the field list.
	 */
	public MqttSecurityModuleDataObject(int cID, int cDisplayID, String cTopText, 
			boolean cEnableLarge, String cMidLarge, int cMidNo,
			String cMidTxt1, int cExt, String cNote1, 
			String cNote2, String cNote3, String cNote4, 
			int cId, int cSubID, String cName, 
			int cState, int cExitSwitch, int cIndoorSwitch,
			int cSleepSwitch, int cT, int cL, int cS) {
		this.ID = cID;
		this.DisplayID = cDisplayID;
		this.TopText = cTopText;
		this.MidLarge = cMidLarge;
		this.EnableLarge = cEnableLarge;
		this.MidNo = cMidNo;
		this.MidTxt1 = cMidTxt1;
		this.Ext = cExt;
		this.Note1 = cNote1;
		this.Note2 = cNote2;
		this.Note3 = cNote3;
		this.Note4 = cNote4;
		this.Id = cId;
		this.Name = cName;
		this.SubID = cSubID;
		this.State = cState;
		this.ExitSwitch = cExitSwitch;
		this.IndoorSwtich = cIndoorSwitch;
		this.SleepSwitch = cSleepSwitch;
		this.T = cT;
		this.L = cL;
		this.S = cS;
	}
	
	public int getID() {
		return this.ID;
	}
	public void setID(int cID) {
		this.ID = cID;
	}
	public int getDisplayID() {
		return this.DisplayID;
	}
	public void setDisplayID(int cDisplayID) {
		this.DisplayID = cDisplayID;
	}
	public String getTopText() {
		return this.TopText;
	}
	public void setTopText(String cTopText) {
		this.TopText = cTopText;
	}
	public String getMidLarge() {
		return this.MidLarge;
	}
	public void setMidLarge(String cMidLarge) {
		this.MidLarge = cMidLarge;
	}
	public boolean getEnableLarge() {
		return this.EnableLarge;
	}
	public void setEnableLarge(boolean cEnableLarge) {
		this.EnableLarge = cEnableLarge;
	}
	public int getMidNo() {
		return this.MidNo;
	}
	public void setMidNo(int cMidNo) {
		this.MidNo = cMidNo;
	}
	public String getMidTxt1() {
		return this.MidTxt1;
	}
	public void setMidTxt1(String cMidTxt1) {
		this.MidTxt1 = cMidTxt1;
	}
	public int getExt() {
		return this.Ext;
	}
	public void setExt(int cExt) {
		this.Ext = cExt;
	}
	public String getNote1() {
		return this.Note1;
	}
	public void setNote1(String cNote1) {
		this.Note1 = cNote1;
	}
	public String getNote2() {
		return this.Note2;
	}
	public void setNote2(String cNote2) {
		this.Note2 = cNote2;
	}
	public String getNote3() {
		return this.Note3;
	}
	public void setNote3(String cNote3) {
		this.Note3 = cNote3;
	}
	public String getNote4() {
		return this.Note4;
	}
	public void setNote4(String cNote4) {
		this.Note4 = cNote4;
	}
	public String getName() {
		return this.Name;
	}
	public void setName(String cName) {
		this.Name = cName;
	}
	public int getSubID() {
		return this.SubID;
	}
	public void setSubID(int cSubID) {
		this.SubID = cSubID;
	}
	public int getState() {
		return this.State;
	}
	public void setState(int cState) {
		this.State = cState;
	}
	public int getExitSwitch() {
		return this.ExitSwitch;
	}
	public void setExitSwitch(int cExitSwitch) {
		this.ExitSwitch = cExitSwitch;
	}
	/**
	 * Returns the IndoorSwtich field; the adapter checks it against 1 when the home-security mode
	 * is 2.
	 */
	public int getIndoorSwitch() {
		return this.IndoorSwtich;
	}
	public void setIndoorSwitch(int cIndoorSwitch) {
		this.IndoorSwtich = cIndoorSwitch;
	}
	public int getSleepSwitch() {
		return this.SleepSwitch;
	}
	public void setSleepSwitch(int cSleepSwitch) {
		this.SleepSwitch = cSleepSwitch;
	}
	public int getT() {
		return this.T;
	}
	public void setT(int cT) {
		this.T = cT;
	}
	public int getL() {
		return this.L;
	}
	public void setL(int cL) {
		this.L = cL;
	}
	public int getS() {
		return this.S;
	}
	public void setS(int cS) {
		this.S = cS;
	}
	public int getId() {
		return this.Id;
	}
	public void setId(int cId) {
		this.Id = cId;
	}
}
