/*
 * Holds one scanned device's name, MAC and RSSI with its GATT service list. A separate
 * ServicesList of ServicesDataObject entries is what DebugPrint logs, along with their
 * characteristics.
 */
package tw.drasazo.reega;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

public class BleDevicesDataObject {

	private String DeviceName;
	private String MAC;
	private int RSSI;
	
	/**
	 * The empty list made here is replaced by the constructor, which keeps the caller's list
	 * reference rather than copying it.
	 */
	List<BluetoothGattService> gattServices = new ArrayList<BluetoothGattService>();
		
	/**
	 * Package-visible and starts empty; nothing in this class fills it, and DebugPrint walks this
	 * list, not gattServices.
	 */
	List<ServicesDataObject> ServicesList = new ArrayList<ServicesDataObject>();
	
	public BleDevicesDataObject(String _DeviceName, String _MAC, int _RSSI, List<BluetoothGattService> _gattServices) 
	{
		this.DeviceName = _DeviceName;
		this.MAC = _MAC;
		this.RSSI = _RSSI;
		this.gattServices = _gattServices;
	}

	public int getRSSI() {
		return RSSI;
	}

	public void setRSSI(int rSSI) {
		this.RSSI = rSSI;
	}

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String mAC) {
		this.MAC = mAC;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		this.DeviceName = deviceName;
	}		

	
	public List<BluetoothGattService> getGattServices() {
		return gattServices;
	}

	public void setGattServices(List<BluetoothGattService> _gattServices) {
		this.gattServices = _gattServices;
	}
	
	/**
	 * Header and service lines are logged at error level and characteristic lines at debug level.
	 * Each line gives the name and UUID, and characteristic lines also give properties.
	 */
	public void DebugPrint() {

		Logger.e("###", "###########################################################");
		
		Logger.e("###", "DeviceName = " + DeviceName);
		Logger.e("###", "MAC = " + MAC);
		Logger.e("###", "RSSI = " + RSSI);
		
		Logger.e("###", "###########################################################");
		
		for(int i=0; i<ServicesList.size(); i++)
		{
			Logger.e("###", "Service Name = " + ServicesList.get(i).getName() + ", UUID = " + ServicesList.get(i).getUUID().toString() );
			
			for(int j=0; j<ServicesList.get(i).CharacterisiticList.size(); j++)
			{					
				Logger.d("###", "Char Name = " + ServicesList.get(i).CharacterisiticList.get(j).getName() + ", UUID = " + ServicesList.get(i).CharacterisiticList.get(j).getUUID().toString() + ", Properties = " + ServicesList.get(i).CharacterisiticList.get(j).getProperties());
			}	    		
		}
		
		Logger.e("###", "###########################################################");
	}	
}
