/*
 * Holds a door's DoorID and DoorName, set in the constructor and replaceable through setters. No
 * value is checked.
 */
package tw.drasazo.reega;

public class CidDoorDataObject {
    private String DoorID;
    private String DoorName;

    public CidDoorDataObject(String paramDoorID, String paramDoorName) {
        DoorID = paramDoorID;
        DoorName = paramDoorName;
    }

    public String getDoorID() {
        return DoorID;
    }
    /**
     * Despite its name, this setter writes DoorID. The class has no setDoorID.
     */
    public void setID(String paramDoorID) {
        DoorID = paramDoorID;
    }

    public String getDoorName() {
        return DoorName;
    }
    public void setDoorName(String paramDoorName) {
        DoorName = paramDoorName;
    }
}
