/*
 * Holds one row of the house equipment list as plain mutable fields, with a getter and setter for
 * each. The adapter reads DisplayID to choose which card section a row shows and Icon to choose
 * which of the mid card's four icons appears. It builds row text from CIDName, DeviceName,
 * DeviceFullType and SubID, and hands Id to the activity on a long press.
 */
package tw.drasazo.reega;

public class MqttHouseEquipmentDataObject {
    private int Id;
    private int Valid;
    
    /**
     * DisplayID needs a value from -2 to 4 for the adapter to show a section; other values leave a
     * recycled row's sections unchanged.
     */
    private int DisplayID;
    /**
     * Icon picks mid_icon2 to mid_icon5 when it is 2 to 5; other values change no icon.
     */
    private int Icon;

    private String CID;
    private String CIDName;

    private String Key;
    private String DeviceName;
    private String HomeName;
    private String DeviceFullType;
    private String SubID;
    private String SN;

    /**
     * Arguments arrive in a different order from the fields. DisplayID, Icon and Valid come before
     * CID, and DeviceFullType comes before Key, so callers must follow the parameter list, not the
     * field layout.
     */
    public MqttHouseEquipmentDataObject(int Id, int DisplayID, int Icon, int Valid, String CID, String CIDName, String DeviceFullType, String Key, String DeviceName, String HomeName,String SubID,String SN) {
        this.Id             = Id;
        this.DisplayID      = DisplayID;
        this.Icon           = Icon;
        this.Valid          = Valid;

        this.CID            = CID;
        this.CIDName        = CIDName;

        this.Key            = Key;
        this.DeviceName     = DeviceName;
        this.HomeName       = HomeName;

        this.DeviceFullType = DeviceFullType;
        this.SubID          = SubID;
        this.SN             = SN;
    }

    /**
     * The adapter copies this value into a static action id on the activity when the row's button
     * is long-pressed.
     */
    public int getId() {
        return Id;
    }
    public void setId(int Id) {
        this.Id = Id;
    }

    public int getValid() {
        return Valid;
    }
    public void setValid(int Valid) {
        this.Valid = Valid;
    }

    public int getDisplayID() {
        return DisplayID;
    }
    public void setDisplayID(int DisplayID) {
        this.DisplayID = DisplayID;
    }

    public int getIcon() {
        return Icon;
    }
    public void setIcon(int Icon) {
        this.Icon = Icon;
    }


    public String getCID() {
        return CID;
    }
    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getCIDName() {
        return CIDName;
    }
    public void setCIDName(String CIDName) {
        this.CIDName = CIDName;
    }

    public String getKey() {
        return Key;
    }
    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getDeviceName() {
        return DeviceName;
    }
    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getHomeName() {
        return HomeName;
    }
    public void setHomeName(String HomeName) {
        this.HomeName = HomeName;
    }

    public String getDeviceFullType() {
        return DeviceFullType;
    }
    public void setDeviceFullType(String DeviceFullType) {
        this.DeviceFullType = DeviceFullType;
    }

    public String getSubID() {
        return SubID;
    }
    public void setSubID(String SubID) {
        this.SubID = SubID;
    }

    public String getSN() {
        return SN;
    }
    public void setSN(String SN) {
        this.SN = SN;
    }

}
