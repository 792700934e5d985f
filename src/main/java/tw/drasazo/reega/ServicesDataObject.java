/*
 * Pairs a display name and UUID with a BluetoothGattService, and keeps a list of
 * CharacterisiticDataObject entries beside them; the constructor fills the first three, and each
 * of those has a plain getter and setter.
 */
package tw.drasazo.reega;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ServicesDataObject {

    private String Name;
    private UUID uuid;
    BluetoothGattService gattService;
    /**
     * Package-visible and starts empty; nothing in this class adds to it or reads it.
     */
    List<CharacterisiticDataObject> CharacterisiticList=new ArrayList<CharacterisiticDataObject>();
    public ServicesDataObject(String name, UUID uuid, BluetoothGattService gattService) {
        this.Name = name;
        this.uuid = uuid;
        this.gattService = gattService;
    }
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }
    public BluetoothGattService getGattService() {
        return gattService;
    }

    public void setGattService(BluetoothGattService gattService) {
        this.gattService = gattService;
    }

}
