/*
 * Carries one paired device's Key, MAC, name, SN and RSSI as strings for the paired-device list
 * adapters, with plain getters and setters.
 */
package tw.drasazo.reega;

public class BlePairedInfoDataObject {

	private String Key;
	private String MAC;
	private String DeviceName;
	private String SN;
	/**
	 * RSSI is a String here, unlike the int RSSI in BleDevicesDataObject and
	 * BleScanDevicesDataObject.
	 */
	private String RSSI;
	
	public BlePairedInfoDataObject(String Key, String MAC, String DeviceName, String SN, String RSSI) 
	{
		this.Key = Key;
		this.MAC = MAC;
		this.DeviceName = DeviceName;
		this.SN = SN;
		this.RSSI = RSSI;		
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String _Key) {
		this.Key = _Key;
	}
	
	public String getMAC() {
		return MAC;
	}

	public void setMAC(String _MAC) {
		this.MAC = _MAC;
	}	

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String _DeviceName) {
		this.DeviceName = _DeviceName;
	}
	
	public String getSN() {
		return SN;
	}

	public void setSN(String _SN) {
		this.SN = _SN;
	}
	
	public String getRSSI() {
		return RSSI;
	}

	public void setRSSI(String rSSI) {
		this.RSSI = rSSI;
	}	
	
}
