/*
 * Holds one stored device row as six strings, Key, MAC, SN and three notes, each with a plain
 * getter and setter and no checks.
 */
package tw.drasazo.reega;

public class BleDeviceRecord {

	private String Key;
	private String MAC;
	private String SN;
	private String Note1;
	private String Note2;
	private String Note3;
	
	/**
	 * Leaves every field null until the setters are called.
	 */
	public BleDeviceRecord()
	{
		
	}
	
	/**
	 * The argument order matches the column order that BleDeviceRecordsDBHlp reads back in
	 * getAllRecords.
	 */
	public BleDeviceRecord(String Key, String MAC, String SN, String Note1, String Note2, String Note3)
    {
     this.Key = Key;
     this.MAC = MAC;
     this.SN = SN;
     this.Note1 = Note1;
     this.Note2 = Note2;
     this.Note3 = Note3;
    }
    
    public void setKey(String _Key) {
    	Key = _Key;
    }
    
    public String getKey() {
        return Key;
    }
    
    public void setMAC(String _MAC) {
    	MAC = _MAC;
    }
    
    public String getMAC() {
        return MAC;
    }
    
    public void setSN(String _SN) {
    	SN = _SN;
    }
    
    public String getSN() {
        return SN;
    }
    
    public void setNote1(String _Note1) {
    	Note1 = _Note1;
    }
    
    public String getNote1() {
        return Note1;
    }
    
    public void setNote2(String _Note2) {
    	Note2 = _Note2;
    }
    
    public String getNote2() {
        return Note2;
    }
    
    public void setNote3(String _Note3) {
    	Note3 = _Note3;
    }
    
    public String getNote3() {
        return Note3;
    }
		
}
