/*
 * Holds one device-list row as a mutable bean whose constructor copies its sixteen arguments into
 * fields and whose getters and setters do no checking. MqttDevicesAdapter reads it to pick a row
 * section and build click messages.
 */
package tw.drasazo.reega;

public class MqttDevicesDataObject {
	
	private int Id;
	/**
	 * Chooses the row section in MqttDevicesAdapter.getView, from -2 to 4.
	 */
	private int DisplayID;
	private boolean EditEnable;
	private boolean ShareEnable;
	private int Icon; 
	private String CID;
	private String CIDName;
	private String ID;
	private String SubID; 
	private int GwType;
	private String Key; 
	private String TextData;
	/**
	 * Split on underscores by the adapter's top-card listener, which needs at least three parts.
	 */
	private String HomeName; 
	/**
	 * A value of 0 makes the middle card's button show an invalid-account toast instead of posting
	 * a message.
	 */
	private int Valid;
	/**
	 * True shows and enables the top card's icon button; false hides it.
	 */
	private boolean FrEnble;
	private String ECard;
	
	/**
	 * The parameter order differs from the field order: CID, ID and SUBID come before CIDNAME, so
	 * callers must pass them in that sequence.
	 */
	public MqttDevicesDataObject(int mid, int DISPLAYID,
			boolean EDITENABLE,
			boolean SHAREENABLE,
			int ICON,
			String CID,
			String ID,
			String SUBID,
			String CIDNAME,
			int GWTYPE,
			String KEY,				
			String TEXTDATA,
			String HOMENAME,	
			int VALID,
			boolean FRENBLE,
			String ECARD) {
		
		Id = mid;
		DisplayID = DISPLAYID;			
		EditEnable = EDITENABLE;
		ShareEnable = SHAREENABLE;
		Icon = ICON;
		this.CID = CID;
		CIDName = CIDNAME;
		this.ID = ID;
		SubID = SUBID;
		GwType = GWTYPE;
	    Key = KEY; 
		TextData = TEXTDATA;
		HomeName = HOMENAME;
		Valid = VALID;
		FrEnble = FRENBLE;
		ECard = ECARD;
	}

	
	public int getId() {
		return Id;
	}

	public void setId(int id) {
		this.Id = id;
	}

	public int getValid() {
		return Valid;
	}

	public void setValid(int valid) {
		this.Valid = valid;
	}

	public int getDisplayID() {
		return DisplayID;
	}

	public void setDisplayID(int displayID) {
		this.DisplayID = displayID;
	}
	
	public boolean getEditEnable() {
		return EditEnable;
	}

	public void setEditEnable(boolean editenable) {
	   this.EditEnable = editenable;
	}
    	
    public boolean getShareEnable() {
		return ShareEnable;
	}

	public void setShareEnable(boolean shareenable) {
	   this.ShareEnable = shareenable;
	}
	
	public int getIcon() {
		return Icon;
	}

	public void setIcon(int icon) {
		this.Icon = icon;
	}

	public String getCID() {
		return CID;
	}

	public void setCID(String cid) {
		this.CID = cid;
	}
	
	public String getCIDName() {
		return CIDName;
	}

	public void setCIDName(String cidname) {
		this.CIDName = cidname;
	}		
	
	public String getID() {
		return ID;
	}

	public void setID(String id) {
		this.ID = id;
	}
	
	public String getSubID() {
		return SubID;
	}

	public void setSubID(String subid) {
		this.SubID = subid;
	}
	
	public int getGwType() {
		return GwType;
	}

	public void setGwType(int gwtype) {
		this.GwType = gwtype;
	}	
	
	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		this.Key = key;
	}
	
	public String getTextData() {
		return TextData;
	}

	public void setTextData(String textdata) {
		this.TextData = textdata;
	}
	
	public String getHomeName() {
		return HomeName;
	}

	public void setHomeName(String homename) {
		this.HomeName = homename;
	}
	
	public boolean getFrEnble() {
		return FrEnble;
	}

	public void setFrEnble(boolean frenble) {
		this.FrEnble = frenble;
	}
	
	public String getECard() {
		return ECard;
	}

	public void setECard(String ecard) {
		this.ECard = ecard;
	}
	
}
