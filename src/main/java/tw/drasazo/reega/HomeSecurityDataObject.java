/*
 * Holds one snapshot of a home security panel: a validity flag, a security password, two ARMIN
 * integers, nine zone names and states, eight zone TLS strings, and nine states each for exit,
 * indoor and sleep switches. The full constructor copies its 57 arguments into fields one for one
 * with no checks, and the no-argument constructor passes fixed defaults to it. Each field then has
 * a plain getter and setter, so a caller can build an instance once and change single values as
 * new data comes in. No method reads or writes more than one field, so calls need no order and
 * nothing is derived.
 */
package tw.drasazo.reega;

public class HomeSecurityDataObject {
	 private boolean Valid;				//true:資料有效的	 false: 資料連接無法更新
	 private String SecurityPWD;			//安控密碼
	 /**
	  * Stored and returned unchanged; nothing here limits its range, and the default constructor
	  * sets it to 0, as it does ARMINtype.
	  */
	 private int ARMIN;
	 private int ARMINtype;
	 
	 //Security_Zone 
	 private String Zone1Name;
	 private String Zone2Name;
	 private String Zone3Name;
	 private String Zone4Name;
	 private String Zone5Name;
	 private String Zone6Name;
	 private String Zone7Name;
	 private String Zone8Name;
	 private String Zone9Name;
	 /**
	  * Only zones 1 to 8 have a TLS string; zone 9 has a name and a state but no TLS field, getter
	  * or setter.
	  */
	 private String Zone1TLS;
	 private String Zone2TLS;
	 private String Zone3TLS;
	 private String Zone4TLS;
	 private String Zone5TLS;
	 private String Zone6TLS;
	 private String Zone7TLS;
	 private String Zone8TLS;
	 /**
	  * Zone states are plain ints with no range check; the default constructor sets all nine to 0.
	  */
	 private int Zone1State;
	 private int Zone2State;
	 private int Zone3State;
	 private int Zone4State;
	 private int Zone5State;
	 private int Zone6State;
	 private int Zone7State;
	 private int Zone8State;
	 private int Zone9State;
	 
	//Security_SensorStatus 
	 private int ExitSwitch1State;
	 /**
	  * The exit, indoor and sleep switch blocks each hold nine ints, numbered 1 to 9 like the
	  * zones, and each one is written only by the full constructor or by its own setter.
	  */
	 private int ExitSwitch2State;
	 private int ExitSwitch3State;
	 private int ExitSwitch4State;
	 private int ExitSwitch5State;
	 private int ExitSwitch6State;
	 private int ExitSwitch7State;
	 private int ExitSwitch8State;
	 private int ExitSwitch9State;
	 private int IndoorSwitch1State;
	 private int IndoorSwitch2State;
	 private int IndoorSwitch3State;
	 private int IndoorSwitch4State;
	 private int IndoorSwitch5State;
	 private int IndoorSwitch6State;
	 private int IndoorSwitch7State;
	 private int IndoorSwitch8State;
	 private int IndoorSwitch9State;
	 private int SleepSwitch1State;
	 private int SleepSwitch2State;
	 private int SleepSwitch3State;
	 private int SleepSwitch4State;
	 private int SleepSwitch5State;
	 private int SleepSwitch6State;
	 private int SleepSwitch7State;
	 private int SleepSwitch8State;
	 private int SleepSwitch9State;
	 
	 	
	 
	 /**
	  * Arguments are positional and several adjacent ones share a type, so order matters: the
	  * eight TLS strings come before the nine names here, although the fields list names first.
	  * Swapping two String or int arguments still compiles and silently lands values in the wrong
	  * zone or switch.
	  */
	 public  HomeSecurityDataObject(boolean isValid,String SecurPWD,	 int armIN,		 int armINtype,
														String Z1TLS,		 String Z2TLS,		 String Z3TLS,		 String Z4TLS,
														String Z5TLS,	 String Z6TLS,	 String Z7TLS,	 String Z8TLS,
	 													String Z1Name,String Z2Name,String Z3Name,String Z4Name,
	 													String Z5Name,String Z6Name,String Z7Name,String Z8Name,
	 													String Z9Name,
	 													int Z1State,	int Z2State,	int Z3State,	int Z4State,
	 													int Z5State,	int Z6State,	int Z7State,	int Z8State,
	 													int Z9State,
	 													int ExS1State, int ExS2State, int ExS3State, int ExS4State,
	 													int ExS5State, int ExS6State, int ExS7State, int ExS8State,
	 													int ExS9State,
	 													int InS1State, int InS2State, int InS3State, int InS4State,
	 													int InS5State, int InS6State, int InS7State, int InS8State,
	 													int InS9State,
	 													int SpS1State, int SpS2State, int SpS3State, int SpS4State,
	 													int SpS5State, int SpS6State, int SpS7State, int SpS8State,
	 													int SpS9State
	 													){
	 		 // No argument is validated, so null strings and any int values are stored as given.
	 		 this.Valid = isValid;	
	 		this.SecurityPWD=SecurPWD;
	 		this.ARMIN=armIN;		 
	 		this.ARMINtype=armINtype;
	 		
	 		// Names are assigned in field order even though their parameters come after the TLS
	 		// strings in the signature.
	 		this.Zone1Name=Z1Name;
	 		this.Zone2Name=Z2Name;
	 		this.Zone3Name=Z3Name;
	 		this.Zone4Name=Z4Name;
	 		this.Zone5Name=Z5Name;
	 		this.Zone6Name=Z6Name;
	 		this.Zone7Name=Z7Name;
	 		this.Zone8Name=Z8Name;
	 		this.Zone9Name=Z9Name;
	 		
	 		// Z1TLS to Z8TLS are the 5th to 12th arguments; there is no Z9TLS.
	 		this.Zone1TLS=Z1TLS;
	 		this.Zone2TLS=Z2TLS;
	 		this.Zone3TLS=Z3TLS;
	 		this.Zone4TLS=Z4TLS;
	 		this.Zone5TLS=Z5TLS;
	 		this.Zone6TLS=Z6TLS;
	 		this.Zone7TLS=Z7TLS;
	 		this.Zone8TLS=Z8TLS;
	 		
	 		this.Zone1State=Z1State;
	 		this.Zone2State=Z2State;
	 		this.Zone3State=Z3State;
	 		this.Zone4State=Z4State;
	 		this.Zone5State=Z5State;
	 		this.Zone6State=Z6State;
	 		this.Zone7State=Z7State;
	 		this.Zone8State=Z8State;
	 		this.Zone9State=Z9State;
	 		
	 		// The 36 int parameters after the zone states are grouped in blocks of nine: exit,
	 		// then indoor, then sleep switches. Each block maps index for index to its fields, so
	 		// ExS3State becomes ExitSwitch3State.
	 		this.ExitSwitch1State=ExS1State;
	 		this.ExitSwitch2State=ExS2State;
	 		this.ExitSwitch3State=ExS3State;
	 		this.ExitSwitch4State=ExS4State;
	 		this.ExitSwitch5State=ExS5State;
	 		this.ExitSwitch6State=ExS6State;
	 		this.ExitSwitch7State=ExS7State;
	 		this.ExitSwitch8State=ExS8State;
	 		this.ExitSwitch9State=ExS9State;
	 		
	 		this.IndoorSwitch1State=InS1State;
	 		this.IndoorSwitch2State=InS2State;
	 		this.IndoorSwitch3State=InS3State;
	 		this.IndoorSwitch4State=InS4State;
	 		this.IndoorSwitch5State=InS5State;
	 		this.IndoorSwitch6State=InS6State;
	 		this.IndoorSwitch7State=InS7State;
	 		this.IndoorSwitch8State=InS8State;
	 		this.IndoorSwitch9State=InS9State;
	 		
	 		this.SleepSwitch1State=SpS1State;
	 		this.SleepSwitch2State=SpS2State;
	 		this.SleepSwitch3State=SpS3State;
	 		this.SleepSwitch4State=SpS4State;
	 		this.SleepSwitch5State=SpS5State;
	 		this.SleepSwitch6State=SpS6State;
	 		this.SleepSwitch7State=SpS7State;
	 		this.SleepSwitch8State=SpS8State;
	 		this.SleepSwitch9State=SpS9State;
	 		
		 }

	 // An indoor unit that has not reported yet: invalid, no password, TLS "000" (zone type 0),
	 // empty names and all states and switches 0.
	 public  HomeSecurityDataObject(){
	 		// Positions here follow the full constructor: 4 leading values, 8 TLS strings, 9
	 		// names, then 36 ints. Those ints are 9 zone states plus 9 exit, 9 indoor and 9 sleep
	 		// switch states, so the two rows of eighteen zeros fill exactly those 36 parameters.
	 		// Adding or removing a parameter there requires changing this call too.
	 		this(false, "", 0, 0, "000", "000", "000", "000", "000", "000", "000", "000",
	 				"", "", "", "", "", "", "", "", "",
	 				0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0, 0, 0, 0,
	 				0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0, 0, 0, 0, 0, 0, 0, 0);
	 }

	/**
	 * Returns whatever the constructor or the last setValid call stored; nothing in this class
	 * changes it on its own.
	 */
	public boolean getValid(){
		return Valid;
	}
		
		//setter()
	public void setValid(boolean isValid){
					this.Valid = isValid;
	}
		
		
	/**
	 * Returns the string as stored; after the no-argument constructor it is "", and it may be null
	 * if null was passed in.
	 */
	public String getSecurityPWD() {
		return SecurityPWD;
	}


	/**
	 * Replaces the password without any format or length check.
	 */
	public void setSecurityPWD(String securityPWD) {
		SecurityPWD = securityPWD;
	}


	/**
	 * Like every getter below, this reads one field and has no side effects.
	 */
	public int getARMIN() {
		return ARMIN;
	}


	public void setARMIN(int aRMIN) {
		ARMIN = aRMIN;
	}


	public int getARMINtype() {
		return ARMINtype;
	}


	/**
	 * The parameter shadows the field, so the this. prefix is required; without it the assignment
	 * would only write the parameter back to itself.
	 */
	public void setARMINtype(int ARMINtype) {
		this.ARMINtype = ARMINtype;
	}


	/**
	 * The nine name getter and setter pairs below all follow this pattern: they read or write one
	 * field and do no trimming, null check or copying.
	 */
	public String getZone1Name() {
		return Zone1Name;
	}


	public void setZone1Name(String zone1Name) {
		Zone1Name = zone1Name;
	}


	public String getZone2Name() {
		return Zone2Name;
	}


	public void setZone2Name(String zone2Name) {
		Zone2Name = zone2Name;
	}


	public String getZone3Name() {
		return Zone3Name;
	}


	public void setZone3Name(String zone3Name) {
		Zone3Name = zone3Name;
	}


	public String getZone4Name() {
		return Zone4Name;
	}


	public void setZone4Name(String zone4Name) {
		Zone4Name = zone4Name;
	}


	public String getZone5Name() {
		return Zone5Name;
	}


	public void setZone5Name(String zone5Name) {
		Zone5Name = zone5Name;
	}


	public String getZone6Name() {
		return Zone6Name;
	}


	public void setZone6Name(String zone6Name) {
		Zone6Name = zone6Name;
	}


	public String getZone7Name() {
		return Zone7Name;
	}


	public void setZone7Name(String zone7Name) {
		Zone7Name = zone7Name;
	}


	public String getZone8Name() {
		return Zone8Name;
	}


	public void setZone8Name(String zone8Name) {
		Zone8Name = zone8Name;
	}


	public String getZone9Name() {
		return Zone9Name;
	}


	/**
	 * Zone 9 can be named and given a state even though it has no TLS entry.
	 */
	public void setZone9Name(String zone9Name) {
		Zone9Name = zone9Name;
	}


	/**
	 * After the no-argument constructor every TLS getter returns "000" until its setter is called.
	 */
	public String getZone1TLS() {
		return Zone1TLS;
	}


	/**
	 * Any string is accepted; nothing enforces the three-character shape of the default "000".
	 */
	public void setZone1TLS(String zone1tls) {
		Zone1TLS = zone1tls;
	}


	public String getZone2TLS() {
		return Zone2TLS;
	}


	public void setZone2TLS(String zone2tls) {
		Zone2TLS = zone2tls;
	}


	public String getZone3TLS() {
		return Zone3TLS;
	}


	public void setZone3TLS(String zone3tls) {
		Zone3TLS = zone3tls;
	}


	public String getZone4TLS() {
		return Zone4TLS;
	}


	public void setZone4TLS(String zone4tls) {
		Zone4TLS = zone4tls;
	}


	public String getZone5TLS() {
		return Zone5TLS;
	}


	public void setZone5TLS(String zone5tls) {
		Zone5TLS = zone5tls;
	}


	public String getZone6TLS() {
		return Zone6TLS;
	}


	public void setZone6TLS(String zone6tls) {
		Zone6TLS = zone6tls;
	}


	public String getZone7TLS() {
		return Zone7TLS;
	}


	public void setZone7TLS(String zone7tls) {
		Zone7TLS = zone7tls;
	}


	public String getZone8TLS() {
		return Zone8TLS;
	}


	public void setZone8TLS(String zone8tls) {
		Zone8TLS = zone8tls;
	}


	/**
	 * The nine zone state pairs below store and return raw ints; what each value means is left to
	 * callers.
	 */
	public int getZone1State() {
		return Zone1State;
	}


	public void setZone1State(int zone1State) {
		Zone1State = zone1State;
	}


	public int getZone2State() {
		return Zone2State;
	}


	public void setZone2State(int zone2State) {
		Zone2State = zone2State;
	}


	public int getZone3State() {
		return Zone3State;
	}


	public void setZone3State(int zone3State) {
		Zone3State = zone3State;
	}


	public int getZone4State() {
		return Zone4State;
	}


	public void setZone4State(int zone4State) {
		Zone4State = zone4State;
	}


	public int getZone5State() {
		return Zone5State;
	}


	public void setZone5State(int zone5State) {
		Zone5State = zone5State;
	}


	public int getZone6State() {
		return Zone6State;
	}


	public void setZone6State(int zone6State) {
		Zone6State = zone6State;
	}


	public int getZone7State() {
		return Zone7State;
	}


	public void setZone7State(int zone7State) {
		Zone7State = zone7State;
	}


	public int getZone8State() {
		return Zone8State;
	}


	public void setZone8State(int zone8State) {
		Zone8State = zone8State;
	}


	public int getZone9State() {
		return Zone9State;
	}


	/**
	 * Last zone state setter; zone numbering stops at 9, the same as for the names.
	 */
	public void setZone9State(int zone9State) {
		Zone9State = zone9State;
	}


	/**
	 * The nine exit switch pairs below, and the indoor and sleep blocks after them, each store one
	 * int with no range check.
	 */
	public int getExitSwitch1State() {
		return ExitSwitch1State;
	}


	public void setExitSwitch1State(int exitSwitch1State) {
		ExitSwitch1State = exitSwitch1State;
	}


	public int getExitSwitch2State() {
		return ExitSwitch2State;
	}


	public void setExitSwitch2State(int exitSwitch2State) {
		ExitSwitch2State = exitSwitch2State;
	}


	public int getExitSwitch3State() {
		return ExitSwitch3State;
	}


	public void setExitSwitch3State(int exitSwitch3State) {
		ExitSwitch3State = exitSwitch3State;
	}


	public int getExitSwitch4State() {
		return ExitSwitch4State;
	}


	public void setExitSwitch4State(int exitSwitch4State) {
		ExitSwitch4State = exitSwitch4State;
	}


	public int getExitSwitch5State() {
		return ExitSwitch5State;
	}


	public void setExitSwitch5State(int exitSwitch5State) {
		ExitSwitch5State = exitSwitch5State;
	}


	public int getExitSwitch6State() {
		return ExitSwitch6State;
	}


	public void setExitSwitch6State(int exitSwitch6State) {
		ExitSwitch6State = exitSwitch6State;
	}


	public int getExitSwitch7State() {
		return ExitSwitch7State;
	}


	public void setExitSwitch7State(int exitSwitch7State) {
		ExitSwitch7State = exitSwitch7State;
	}


	public int getExitSwitch8State() {
		return ExitSwitch8State;
	}


	public void setExitSwitch8State(int exitSwitch8State) {
		ExitSwitch8State = exitSwitch8State;
	}


	public int getExitSwitch9State() {
		return ExitSwitch9State;
	}


	public void setExitSwitch9State(int exitSwitch9State) {
		ExitSwitch9State = exitSwitch9State;
	}


	/**
	 * Indoor switch states start here, and the nine pairs keep the same one-field pattern.
	 */
	public int getIndoorSwitch1State() {
		return IndoorSwitch1State;
	}


	public void setIndoorSwitch1State(int indoorSwitch1State) {
		IndoorSwitch1State = indoorSwitch1State;
	}


	public int getIndoorSwitch2State() {
		return IndoorSwitch2State;
	}


	public void setIndoorSwitch2State(int indoorSwitch2State) {
		IndoorSwitch2State = indoorSwitch2State;
	}


	public int getIndoorSwitch3State() {
		return IndoorSwitch3State;
	}


	public void setIndoorSwitch3State(int indoorSwitch3State) {
		IndoorSwitch3State = indoorSwitch3State;
	}


	public int getIndoorSwitch4State() {
		return IndoorSwitch4State;
	}


	public void setIndoorSwitch4State(int indoorSwitch4State) {
		IndoorSwitch4State = indoorSwitch4State;
	}


	public int getIndoorSwitch5State() {
		return IndoorSwitch5State;
	}


	public void setIndoorSwitch5State(int indoorSwitch5State) {
		IndoorSwitch5State = indoorSwitch5State;
	}


	public int getIndoorSwitch6State() {
		return IndoorSwitch6State;
	}


	public void setIndoorSwitch6State(int indoorSwitch6State) {
		IndoorSwitch6State = indoorSwitch6State;
	}


	public int getIndoorSwitch7State() {
		return IndoorSwitch7State;
	}


	public void setIndoorSwitch7State(int indoorSwitch7State) {
		IndoorSwitch7State = indoorSwitch7State;
	}


	public int getIndoorSwitch8State() {
		return IndoorSwitch8State;
	}


	public void setIndoorSwitch8State(int indoorSwitch8State) {
		IndoorSwitch8State = indoorSwitch8State;
	}


	public int getIndoorSwitch9State() {
		return IndoorSwitch9State;
	}


	public void setIndoorSwitch9State(int indoorSwitch9State) {
		IndoorSwitch9State = indoorSwitch9State;
	}


	/**
	 * Sleep switch states start here; after the no-argument constructor each one reads 0 until it
	 * is set.
	 */
	public int getSleepSwitch1State() {
		return SleepSwitch1State;
	}


	public void setSleepSwitch1State(int sleepSwitch1State) {
		SleepSwitch1State = sleepSwitch1State;
	}


	public int getSleepSwitch2State() {
		return SleepSwitch2State;
	}


	public void setSleepSwitch2State(int sleepSwitch2State) {
		SleepSwitch2State = sleepSwitch2State;
	}


	public int getSleepSwitch3State() {
		return SleepSwitch3State;
	}


	public void setSleepSwitch3State(int sleepSwitch3State) {
		SleepSwitch3State = sleepSwitch3State;
	}


	public int getSleepSwitch4State() {
		return SleepSwitch4State;
	}


	public void setSleepSwitch4State(int sleepSwitch4State) {
		SleepSwitch4State = sleepSwitch4State;
	}


	public int getSleepSwitch5State() {
		return SleepSwitch5State;
	}


	public void setSleepSwitch5State(int sleepSwitch5State) {
		SleepSwitch5State = sleepSwitch5State;
	}


	public int getSleepSwitch6State() {
		return SleepSwitch6State;
	}


	public void setSleepSwitch6State(int sleepSwitch6State) {
		SleepSwitch6State = sleepSwitch6State;
	}


	public int getSleepSwitch7State() {
		return SleepSwitch7State;
	}


	public void setSleepSwitch7State(int sleepSwitch7State) {
		SleepSwitch7State = sleepSwitch7State;
	}


	public int getSleepSwitch8State() {
		return SleepSwitch8State;
	}


	public void setSleepSwitch8State(int sleepSwitch8State) {
		SleepSwitch8State = sleepSwitch8State;
	}


	/**
	 * Last getter; SleepSwitch9State is the final field that the constructor fills.
	 */
	public int getSleepSwitch9State() {
		return SleepSwitch9State;
	}


	/**
	 * Last setter; like every other setter it overwrites one field and leaves the rest of the
	 * snapshot unchanged.
	 */
	public void setSleepSwitch9State(int sleepSwitch9State) {
		SleepSwitch9State = sleepSwitch9State;
	}
	
	
}
