/*
 * Holds one splash entry's settings as fifteen fields. The constructor sets all of them, and each
 * has a getter and setter with no checks. It carries both an int Id and a String ID; these are
 * separate fields and must not be confused.
 */
package tw.drasazo.reega;

public class SplashDataObject {
    /**
     * Int identifier, separate from the String field ID below.
     */
    private int Id;
    private int DisplayID;
    private boolean LogEnable;
    private int Icon;
    private int Type;
    private String CID;
    private String CIDName;
    /**
     * String identifier filled from the constructor's id_ argument, not from id.
     */
    private String ID;
    private String SubID;
    private int GwType;
    private String Key;
    private String TextData;
    /**
     * An int rather than a boolean, so any value can be stored; this class places no limit on it.
     */
    private int Valid;
    private int Index;
    private boolean BindingBtMac;
    /**
     * Argument order differs from field order: cidname comes ninth, after id_ and subid, although
     * its field is declared right after CID. Positional calls must follow this parameter list.
     */
    public SplashDataObject(int id,int displayid,boolean logenable,
                            int icon,int type,String cid,String id_,
                            String subid,String cidname,int gwType,String key,String textdata,
                            int valid,int index,boolean blebindingbtmac)
    {
        Id = id;
        DisplayID = displayid;
        LogEnable = logenable;
        Icon = icon;
        Type = type;
        CID = cid;
        CIDName = cidname;
        ID = id_;
        SubID = subid;
        GwType = gwType;
        Key = key;
        TextData= textdata;
        Valid = valid;
        Index = index;
        BindingBtMac = blebindingbtmac;
    }
    public int getId() {
        return Id;
    }
    public void setId(int id) {
        Id = id;
    }
    public int getIndex() {
        return Index;
    }
    public void setIndex(int index) {
        Index = index;
    }

    public int getValid() {
        return Valid;
    }
    public void setValid(int valid) {
        Valid = valid;
    }
    public int getDisplayID() {
        return DisplayID;
    }
    public void setDisplayID(int dislpayID) {
        DisplayID = dislpayID;
    }
    public boolean getLogEnable() {
        return LogEnable;
    }
    public void setLogEnable(boolean logenable) {
        LogEnable = logenable;
    }
    public int getIcon() {
        return Icon;
    }
    public void setIcon(int icon) {
        Icon = icon;
    }
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }
    public String getCID() {
        return CID;
    }
    public void setCID(String cid) {
        CID = cid;
    }

    public String getCIDName() {
        return CIDName;
    }
    public void setCIDName(String cidname) {
        CIDName = cidname;
    }
    public String getID() {
        return ID;
    }
    public void setID(String id) {
        ID = id;
    }
    public String getSubID() {
        return SubID;
    }
    public void setSubID(String subid) {
        SubID = subid;
    }
    public int getGwType() {
        return GwType;
    }
    public void setGwType(int gwType) {
        GwType = gwType;
    }
    public String getKey() {
        return Key;
    }
    public void setKey(String key) {
        Key = key;
    }
    public String getTextData() {
        return TextData;
    }
    public void setTextData(String textdata) {
        TextData = textdata;
    }
    public boolean getBindingBtMac() {
        return BindingBtMac;
    }
    public void setBindingBtMac(boolean blebindingbtmac) {
        BindingBtMac = blebindingbtmac;
    }


}
