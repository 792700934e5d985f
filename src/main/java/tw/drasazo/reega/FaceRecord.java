/*
 * Mutable holder for one row of the faceRecordsInfo table, with one string field per column.
 * FaceRecordsDBHlp builds these from query results, and reads them back to insert or update,
 * matching rows by Key.
 */
package tw.drasazo.reega;

public class FaceRecord {
	private String Key;
	private String FaceData;
	private String Note1;
	private String Note2;
	private String Note3;
	/**
	 * Leaves all five fields null until the setters fill them.
	 */
	public FaceRecord() {
	}
	public FaceRecord( String key, String faceData, String note1, String note2, String note3 ){
		Key = key;
		FaceData = faceData;
		Note1 = note1;
		Note2 = note2;
		Note3 = note3;
	}
	public void setKey( String key) {
		Key = key;
	}
	public String getKey() {
		return Key;
	}
	public void setFaceData( String faceData) {
		FaceData = faceData;
	}
	public String getFaceData() {
		return FaceData;
	}
	public void setNote1( String note1) {
		Note1 = note1;
	}
	public String getNote1() {
		return Note1;
	}
	public void setNote2( String note2) {
		Note2 = note2;
	}
	public String getNote2() {
		return Note2;
	}
	public void setNote3( String note3) {
		Note3 = note3;
	}
	public String getNote3() {
		return Note3;
	}
}
