/*
 * Holds one row of the IP camera photo table, pairing a text key with photo data and three
 * free-text notes. The photo helper finds rows by Key when it updates or deletes them. The no-arg
 * constructor leaves every field null until the setters fill it in.
 */
package tw.drasazo.reega;

public class IPCamPhotoRecord {
	private String Key;
	private String PhotoData;
	private String Note1;
	private String Note2;
	private String Note3;

	public IPCamPhotoRecord() {}

	/**
	 * The arguments are stored in the same order as the table columns: key, photo data, then notes
	 * one to three.
	 */
	public IPCamPhotoRecord(String driKey, String driPhotoData, String driNote1, String driNote2, String driNote3) {
		Key = driKey;
		PhotoData = driPhotoData;
		Note1 = driNote1;
		Note2 = driNote2;
		Note3 = driNote3;			
	}
	
	public void setKey(String driKey) {
		Key = driKey;
	}
	
	public String getKey() {
		return Key;
	}
	
	public void setPhotoData(String driPhotoData) {
		PhotoData = driPhotoData;
	}
	
	public String getPhotoData() {
		return PhotoData;
	}
	
	public void setNote1(String driNote1) {
		Note1 = driNote1;
	}
	
	public String getNote1() {
		return Note1;
	}

	public void setNote2(String driNote2) {
		Note2 = driNote2;
	}
	
	public String getNote2() {
		return Note2;
	}

	public void setNote3(String driNote3) {
		Note3 = driNote3;
	}
	
	public String getNote3() {
		return Note3;
	}
}
