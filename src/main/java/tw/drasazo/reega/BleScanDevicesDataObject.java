/*
 * Pairs a found BluetoothDevice with its RSSI and scan record text. The device has no setter, so
 * it stays fixed after construction.
 */
package tw.drasazo.reega;

import android.bluetooth.BluetoothDevice;

public class BleScanDevicesDataObject {

	private int RSSI;
	private BluetoothDevice Device;
	private String ScanRecord;
	
	public BleScanDevicesDataObject(BluetoothDevice _Device, int _RSSI, String _ScanRecord) 
	{
		this.Device = _Device;
		this.RSSI = _RSSI;
		this.ScanRecord = _ScanRecord;
	}

	public int getRSSI() {
		return RSSI;
	}

	public void setRSSI(int rSSI) {
		this.RSSI = rSSI;
	}

	public String getScanRecord() {
		return ScanRecord;
	}

	public void setScanRecord(String scanRecord) {
		this.ScanRecord = scanRecord;
	}	
	
	public BluetoothDevice getDevice() {
		return Device;
	}
	
}
