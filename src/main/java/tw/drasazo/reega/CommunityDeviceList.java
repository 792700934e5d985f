/*
 * Mutable record of one device with SN, RuleFormat, ID_SUBID, UID, ModelID, ModelSubID and
 * DeviceName, all kept as strings. It can be filled all at once through the seven-argument
 * constructor, or field by field after the empty constructor. No value is checked or converted.
 */
package tw.drasazo.reega;

public class CommunityDeviceList {
    private String SN;
    private String RuleFormat;
    private String ID_SUBID;
    private String UID;
    private String ModelID;
    private String ModelSubID;
    private String DeviceName;

    /**
     * Leaves every field null until the setters are called.
     */
    public CommunityDeviceList() {
    }

    /**
     * Arguments are stored in the order the fields are declared, so callers must pass them in that
     * same order. Nothing is trimmed or checked.
     */
    public CommunityDeviceList(String paramSN, String paramRuleFormat, String paramID_SUBID, String paramUID,
                               String paramModelID, String paramModelSubID, String paramDeviceName) {
        this.SN = paramSN;
        this.RuleFormat = paramRuleFormat;
        this.ID_SUBID = paramID_SUBID;
        this.UID = paramUID;
        this.ModelID = paramModelID;
        this.ModelSubID = paramModelSubID;
        this.DeviceName = paramDeviceName;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }
    public String getSN() {
        return SN;
    }

    public void setRuleFormat(String RuleFormat) {
        this.RuleFormat = RuleFormat;
    }
    public String getRuleFormat() {
        return RuleFormat;
    }

    public void setID_SUBID(String ID_SUBID) {
        this.ID_SUBID = ID_SUBID;
    }
    public String getID_SUBID() {
        return ID_SUBID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }
    public String getUID() {
        return UID;
    }

    public void setModelID(String ModelID) {
        this.ModelID = ModelID;
    }
    public String getModelID() {
        return ModelID;
    }

    public void setModelSubID(String ModelSubID) {
        this.ModelSubID = ModelSubID;
    }
    public String getModelSubID() {
        return ModelSubID;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getDeviceName() {
        return DeviceName;
    }
}
