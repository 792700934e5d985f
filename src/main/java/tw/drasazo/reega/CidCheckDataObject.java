/*
 * Holds an ID string, an index, a home name and a check flag as one record. The constructor sets
 * all four fields, and each has a getter and setter that store any value as given, null strings
 * included.
 */
package tw.drasazo.reega;

public class CidCheckDataObject {
	private String ID;
	private int Index;
	private String HomeName;
	private boolean Check;
	public CidCheckDataObject(String ID,int Index, String
	HomeName, boolean Check){
		this.ID = ID;
		this.Index = Index;
		this.HomeName = HomeName;
		this.Check = Check;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		this.ID = id;
	}
	public int getIndex() {
		return Index;
	}
	public void setIndex(int index) {
		this.Index = index;
	}
	public String getHomeName() {
		return HomeName;
	}
	public void setHomeName(String HomeName) {
		this.HomeName = HomeName;
	}
	public boolean getCheck() {
		return Check;
	}
	public void setCheck(boolean check) {
		this.Check = check;
	}
}
