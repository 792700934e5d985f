/*
 * Keeps one gateway unit's input and output data as plain mutable fields, on top of the zone
 * switches it inherits. Every input DI 1-6 and output DO 1-4 follows the same pattern of a name, a
 * type code and an int state, each with a getter and a setter. The fields start as an empty name,
 * "00" and 0, and keep those values until a setter is called. getModeSwitchState is the only
 * method with logic. It lays the inherited exit, indoor and sleep switch getters out as a table
 * and picks one entry by a 1-based mode and zone.
 */
package tw.drasazo.reega;

/**
 * One unit of an EM2231/PDN1201/PDN1501 security gateway: the zone state of HomeSecurityDataObject
 * plus its door inputs (DI 1-6) and outputs (DO 1-4): name, type code (TLDI/TLDO: type digit, then
 * the enable flag) and state.
 */
public class HomeSecurityEM2231DataObject extends HomeSecurityDataObject {
	 /**
	  * Each input's name, type code and state are separate fields with the same number, so one
	  * input is changed through three setters. Nothing ties the three together or checks that they
	  * are set together.
	  */
	 private String DiName1 = "";
	 /**
	  * The two-character default keeps the layout the class comment gives: the type digit first,
	  * then the enable flag.
	  */
	 private String Tldi1 = "00";
	 private int DiState1 = 0;
	 private String DiName2 = "";
	 private String Tldi2 = "00";
	 private int DiState2 = 0;
	 private String DiName3 = "";
	 private String Tldi3 = "00";
	 private int DiState3 = 0;
	 private String DiName4 = "";
	 private String Tldi4 = "00";
	 private int DiState4 = 0;
	 private String DiName5 = "";
	 private String Tldi5 = "00";
	 private int DiState5 = 0;
	 private String DiName6 = "";
	 private String Tldi6 = "00";
	 private int DiState6 = 0;
	 /**
	  * The outputs repeat the input pattern with numbers 1-4, and their type codes also start at
	  * "00".
	  */
	 private String DoName1 = "";
	 private String Tldo1 = "00";
	 private int DoState1 = 0;
	 private String DoName2 = "";
	 private String Tldo2 = "00";
	 private int DoState2 = 0;
	 private String DoName3 = "";
	 private String Tldo3 = "00";
	 private int DoState3 = 0;
	 private String DoName4 = "";
	 private String Tldo4 = "00";
	 private int DoState4 = 0;

	/**
	 * The exit (mode 1), indoor (mode 2) or sleep (mode 3) switch of a zone: whether that zone is
	 * armed in that mode.
	 */
	public int getModeSwitchState(int mode, int zone) {
		// The table is built again on every call from the 27 inherited getters, so it always
		// reflects the current switch states. Rows are modes 1-3 (exit, indoor, sleep) and columns
		// are zones 1-9.
		int[][] s = {
			{getExitSwitch1State(), getExitSwitch2State(), getExitSwitch3State(), getExitSwitch4State(), getExitSwitch5State(), getExitSwitch6State(), getExitSwitch7State(), getExitSwitch8State(), getExitSwitch9State()},
			{getIndoorSwitch1State(), getIndoorSwitch2State(), getIndoorSwitch3State(), getIndoorSwitch4State(), getIndoorSwitch5State(), getIndoorSwitch6State(), getIndoorSwitch7State(), getIndoorSwitch8State(), getIndoorSwitch9State()},
			{getSleepSwitch1State(), getSleepSwitch2State(), getSleepSwitch3State(), getSleepSwitch4State(), getSleepSwitch5State(), getSleepSwitch6State(), getSleepSwitch7State(), getSleepSwitch8State(), getSleepSwitch9State()}};
		// Both arguments are 1-based. For example, mode 2 and zone 9 read s[1][8], which is
		// getIndoorSwitch9State(). A mode or zone of 0, or a value above 3 or 9, throws
		// ArrayIndexOutOfBoundsException.
		return s[mode - 1][zone - 1];
	}

	public String getDiName1() {
		return DiName1;
	}

	public void setDiName1(String value) {
		DiName1 = value;
	}

	public String getTldi1() {
		return Tldi1;
	}

	/**
	 * The string is stored exactly as given, with no length or format check. Null is accepted, so
	 * only callers keep the two-character type-and-flag layout.
	 */
	public void setTldi1(String value) {
		Tldi1 = value;
	}

	public int getDiState1() {
		return DiState1;
	}

	/**
	 * Any int is stored here. The range of valid states is left to whoever reads the value.
	 */
	public void setDiState1(int value) {
		DiState1 = value;
	}

	public String getDiName2() {
		return DiName2;
	}

	public void setDiName2(String value) {
		DiName2 = value;
	}

	public String getTldi2() {
		return Tldi2;
	}

	public void setTldi2(String value) {
		Tldi2 = value;
	}

	public int getDiState2() {
		return DiState2;
	}

	public void setDiState2(int value) {
		DiState2 = value;
	}

	public String getDiName3() {
		return DiName3;
	}

	public void setDiName3(String value) {
		DiName3 = value;
	}

	public String getTldi3() {
		return Tldi3;
	}

	public void setTldi3(String value) {
		Tldi3 = value;
	}

	public int getDiState3() {
		return DiState3;
	}

	public void setDiState3(int value) {
		DiState3 = value;
	}

	public String getDiName4() {
		return DiName4;
	}

	public void setDiName4(String value) {
		DiName4 = value;
	}

	public String getTldi4() {
		return Tldi4;
	}

	public void setTldi4(String value) {
		Tldi4 = value;
	}

	public int getDiState4() {
		return DiState4;
	}

	public void setDiState4(int value) {
		DiState4 = value;
	}

	public String getDiName5() {
		return DiName5;
	}

	public void setDiName5(String value) {
		DiName5 = value;
	}

	public String getTldi5() {
		return Tldi5;
	}

	public void setTldi5(String value) {
		Tldi5 = value;
	}

	public int getDiState5() {
		return DiState5;
	}

	public void setDiState5(int value) {
		DiState5 = value;
	}

	public String getDiName6() {
		return DiName6;
	}

	public void setDiName6(String value) {
		DiName6 = value;
	}

	public String getTldi6() {
		return Tldi6;
	}

	public void setTldi6(String value) {
		Tldi6 = value;
	}

	public int getDiState6() {
		return DiState6;
	}

	public void setDiState6(int value) {
		DiState6 = value;
	}

	public String getDoName1() {
		return DoName1;
	}

	public void setDoName1(String value) {
		DoName1 = value;
	}

	public String getTldo1() {
		return Tldo1;
	}

	/**
	 * Like the input type codes, the output type code is stored unchecked.
	 */
	public void setTldo1(String value) {
		Tldo1 = value;
	}

	public int getDoState1() {
		return DoState1;
	}

	public void setDoState1(int value) {
		DoState1 = value;
	}

	public String getDoName2() {
		return DoName2;
	}

	public void setDoName2(String value) {
		DoName2 = value;
	}

	public String getTldo2() {
		return Tldo2;
	}

	public void setTldo2(String value) {
		Tldo2 = value;
	}

	public int getDoState2() {
		return DoState2;
	}

	public void setDoState2(int value) {
		DoState2 = value;
	}

	public String getDoName3() {
		return DoName3;
	}

	public void setDoName3(String value) {
		DoName3 = value;
	}

	public String getTldo3() {
		return Tldo3;
	}

	public void setTldo3(String value) {
		Tldo3 = value;
	}

	public int getDoState3() {
		return DoState3;
	}

	public void setDoState3(int value) {
		DoState3 = value;
	}

	public String getDoName4() {
		return DoName4;
	}

	public void setDoName4(String value) {
		DoName4 = value;
	}

	public String getTldo4() {
		return Tldo4;
	}

	public void setTldo4(String value) {
		Tldo4 = value;
	}

	public int getDoState4() {
		return DoState4;
	}

	public void setDoState4(int value) {
		DoState4 = value;
	}
}
