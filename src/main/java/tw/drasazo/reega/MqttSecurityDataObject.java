/*
 * Carries one list row for MqttSecurityAdapter: a display ID that chooses the row's section, texts
 * for the top and middle parts, and numeric fields that the adapter tests to pick a status icon.
 * The constructor sets every field, and each field has a plain getter and setter with no checks.
 */
package tw.drasazo.reega;

public class MqttSecurityDataObject {

	// private variables
    private int ID;
    /**
     * The adapter switches on this value: -2, -1, 0, 1, 2, 3, 7 and 8 each show one section, and
     * other values match none of its cases.
     */
    private int DisplayID;
    private String TopText;
    private String MidLarge;
    /**
     * Read only for rows whose Note1 is "OP"; true makes MidLarge a button label, and false makes
     * it a status line, or nothing when it is empty.
     */
    private boolean EnableLarge;
    private int MidNo;
    private String MidTxt1;
    /**
     * Read when the plain large button is clicked: 5 sends message what 1, and any other value is
     * stored as the activity's mode and sends what 2.
     */
    private int Ext;
    /**
     * Note1 and Note2 must be non-null for display ID 2 rows, since the adapter calls compareTo
     * and length on them.
     */
    private String Note1;
    private String Note2;
    private String Note3;
    private String Note4;
    /**
     * Distinct from ID above: the adapter tests this one, through getId, against 9 to skip the T
     * and S checks.
     */
    private int Id;
    private String Name;
    private int SubID;
    private int State;
    private int ExitSwitch;
    /**
     * Read through getIndoorSwitch. Together with ExitSwitch and SleepSwitch, a value of 1 lets
     * modes 1, 2 and 3 respectively show the State icon, and any other value shows the fault icon.
     */
    private int IndoorSwtich;
    private int SleepSwitch;
    /**
     * In the adapter, a T of 0 or 6 forces the fault icon, and T from 0 to 6 picks the second-line
     * string.
     */
    private int T;
    private int L;
    private int S;
 
    // constructor
    public MqttSecurityDataObject(int id, int displayID, String topText, boolean enableLarge, String midLarge, int midNo, String midTxt1, int ext, String note1, String note2, String note3, String note4, int iD, int subID, String name, int state,
    					   int exitSwitch, int indoorSwitch, int sleepSwitch, int t, int l, int s) {
    	// Arguments do not follow field order: enableLarge comes before midLarge, and iD and subID
    	// come before name. id fills ID and iD fills Id.
    	this.ID = id;
        this.DisplayID = displayID;
        this.TopText = topText;
        this.MidLarge = midLarge;
        this.EnableLarge = enableLarge;
        this.MidNo = midNo;
        this.MidTxt1 = midTxt1;
        this.Ext = ext;
        this.Note1 = note1;
        this.Note2 = note2;
        this.Note3 = note3;
        this.Note4 = note4;
        this.Id = iD;
        this.Name = name;
        this.SubID = subID;
        this.State = state;
        this.ExitSwitch = exitSwitch;
        this.IndoorSwtich = indoorSwitch;
        this.SleepSwitch = sleepSwitch;
        this.T = t;
        this.L = l;
        this.S = s;
    }

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public int getDisplayID() {
		return DisplayID;
	}

	public void setDisplayID(int displayID) {
		this.DisplayID = displayID;
	}

	public String getTopText() {
		return TopText;
	}

	public void setTopText(String topText) {
		this.TopText = topText;
	}

	public String getMidLarge() {
		return MidLarge;
	}

	public void setMidLarge(String midLarge) {
		this.MidLarge = midLarge;
	}

	public boolean getEnableLarge() {
		return EnableLarge;
	}

	public void setEnableLarge(boolean enableLarge) {
		this.EnableLarge = enableLarge;
	}

	public int getMidNo() {
		return MidNo;
	}

	public void setMidNo(int midNo) {
		this.MidNo = midNo;
	}

	public String getMidTxt1() {
		return MidTxt1;
	}

	public void setMidTxt1(String midTxt1) {
		this.MidTxt1 = midTxt1;
	}

	public int getExt() {
		return Ext;
	}

	public void setExt(int ext) {
		this.Ext = ext;
	}
	
	public String getNote1() {
		return Note1;
	}

	public void setNote1(String note1) {
		this.Note1 = note1;
	}

	public String getNote2() {
		return Note2;
	}

	public void setNote2(String note2) {
		this.Note2 = note2;
	}

	public String getNote3() {
		return Note3;
	}

	public void setNote3(String note3) {
		this.Note3 = note3;
	}

	public String getNote4() {
		return Note4;
	}

	public void setNote4(String note4) {
		this.Note4 = note4;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public int getSubID() {
		return SubID;
	}

	public void setSubID(int subID) {
		this.SubID = subID;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		this.State = state;
	}

	public int getExitSwitch() {
		return ExitSwitch;
	}

	public void setExitSwitch(int exitSwitch) {
		this.ExitSwitch = exitSwitch;
	}

	public int getIndoorSwitch() {
		return IndoorSwtich;
	}

	public void setIndoorSwitch(int indoorSwitch) {
		this.IndoorSwtich = indoorSwitch;
	}

	public int getSleepSwitch() {
		return SleepSwitch;
	}

	public void setSleepSwitch(int sleepSwitch) {
		this.SleepSwitch = sleepSwitch;
	}

	public int getT() {
		return T;
	}

	public void setT(int t) {
		this.T = t;
	}
	
	public int getL() {
		return L;
	}

	public void setL(int l) {
		this.L = l;
	}

	public int getS() {
		return S;
	}

	public void setS(int s) {
		this.S = s;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}
}
