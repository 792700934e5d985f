/*
 * Holds nine string fields describing one device entry, each with a getter and a setter. It does
 * no parsing, checking or conversion of its own, so every value is stored exactly as given.
 */
package tw.drasazo.reega;

public class MqttHouseEquipmentNote16 {
    private String SN;
    private String CID;
    private String DeviceID;
    private String DeviceSubID;
    private String ModelID;
    private String ModelSubID;
    private String DeviceName;
    private String TUTK;
    private String Note;

    /**
     * Arguments are taken in the same order as the fields are declared, all as strings.
     */
    public MqttHouseEquipmentNote16(String SN, String CID, String DeviceID, String DeviceSubID, String ModelID, String ModelSubID, String DeviceName, String TUTK, String Note) {
        this.SN            = SN;
        this.CID           = CID;
        this.DeviceID      = DeviceID;
        this.DeviceSubID   = DeviceSubID;
        this.ModelID       = ModelID;
        this.ModelSubID    = ModelSubID;
        this.DeviceName    = DeviceName;
        this.TUTK          = TUTK;
        this.Note          = Note;
    }
 
    public String getSN() {
        return SN;
    }
    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getCID() {
        return CID;
    }
    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getDeviceID() {
        return DeviceID;
    }
    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getDeviceSubID() {
        return DeviceSubID;
    }
    public void setDeviceSubID(String DeviceSubID) {
        this.DeviceSubID = DeviceSubID;
    }

    public String getModelID() {
        return ModelID;
    }
    public void setModelID(String ModelID) {
        this.ModelID = ModelID;
    }

    public String getModelSubID() {
        return ModelSubID;
    }
    public void setModelSubID(String ModelSubID) {
        this.ModelSubID = ModelSubID;
    }

    public String getDeviceName() {
        return DeviceName;
    }
    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getTUTK() {
        return TUTK;
    }
    public void setTUTK(String TUTK) {
        this.TUTK = TUTK;
    }

    public String getNote() {
        return Note;
    }
    /**
     * setDNote is the setter for Note, and getNote returns what it stores.
     */
    public void setDNote(String Note) {
        this.Note = Note;
    }
    
}
