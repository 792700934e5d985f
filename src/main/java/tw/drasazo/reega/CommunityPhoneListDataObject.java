/*
 * Mutable record of one phone entry with seven string fields: CID, ID, SubID, PhoneName, IsCheck,
 * Password and UNID. The constructor sets them all, and the setters replace them. Values are
 * stored exactly as passed.
 */
package tw.drasazo.reega;

public class CommunityPhoneListDataObject {
    private String CID;
    private String ID;
    private String SubID;
    private String PhoneName;
    /**
     * Kept as a String rather than a boolean. No value is checked here.
     */
    private String IsCheck;
    /**
     * Stored and returned exactly as given.
     */
    private String Password;
    private String UNID;

    /**
     * Every argument is positional, and passing null simply stores null.
     */
    public CommunityPhoneListDataObject(String paramCID, String paramID, String paramSubID,
                                        String paramPhoneName, String paramIsCheck, String paramPassword, String paramUNID) {
        this.CID = paramCID;
        this.ID = paramID;
        this.SubID = paramSubID;
        this.PhoneName = paramPhoneName;
        this.IsCheck = paramIsCheck;
        this.Password = paramPassword;
        this.UNID = paramUNID;

    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSubID() {
        return SubID;
    }

    public void setSubID(String subID) {
        this.SubID = subID;
    }

    public String getPhoneName() {
        return PhoneName;
    }

    public void setPhoneName(String phoneName) {
        this.PhoneName = phoneName;
    }

    public String getIsCheck() { return IsCheck; }

    public void setIsCheck(String isCheck) {
        this.IsCheck = isCheck;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public String getUNID() {
        return UNID;
    }

    public void setUNID(String UNID) { this.UNID = UNID; }
}
