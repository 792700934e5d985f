/*
 * Mutable holder of twelve values, all filled by the constructor and each with a plain getter and
 * setter that do no checks. There are two separate identifiers, the int Id and the String ID,
 * which differ only in case.
 */
package tw.drasazo.reega;

public class MqttAdminDataObject {
	private int Id;
	/**
	 * Stored and returned as given, with no range check.
	 */
	private int DisplayID;
	private int Icon;
	private String TextData;
	private String CID;
	private String CIDName;
	/**
	 * Filled by the constructor's id2 argument. It is read through getID and setID, while getId
	 * and setId work on the int Id.
	 */
	private String ID;
	private String HomeName;
	private String Password;
	private String Key;
	private String Cap;
	private String Sn;

	
	/**
	 * Arguments are taken in field order, and id2 fills the String ID field.
	 */
	public MqttAdminDataObject(int id,int displayid,int icon,String textData,String cid,String cidName,String id2,String homename,String password,String key,String  cap,String sn) 
    {
    	 Id 					= id;
    	 DisplayID  			= displayid;
    	 Icon 					= icon;
    	 TextData 				= textData;
    	 CID 					= cid;
    	 CIDName 		 		= cidName;
    	 ID						= id2;
    	 HomeName				= homename;
    	 Password 				= password;
    	 Key					= key;
    	 Cap					= cap;
    	 Sn						= sn;
    }
    
    /**
     * Returns the int Id, not the String returned by getID.
     */
    public int getId() 
    {
    	return Id;
    }
    public void setId(int id) 
    {
    	Id = id;
    }
    
    public int getDisplayID() 
    {
    	return DisplayID;
    }
    public void setDisplayID(int displayID) 
    {
    	DisplayID = displayID;
    }
    
    public int getIcon() 
    {
    	return Icon;
    }
    
    public void setIcon(int icon) 
    {
    	Icon = icon;
    }
    
    public String getTextData() 
    {
    	return TextData;
    }
    public void setTextData(String textData) 
    {
    	TextData = textData;
    }
    
    public String getCID() 
    {
    	return CID;
    }
    public void setCID(String cid) 
    {
    	CID = cid;
    }
    public String getCIDName() 
    {
    	return CIDName;
    }
    
    public void setCIDName(String cidName) 
    {
    	CIDName = cidName;
    }
    
    public String getID() 
    {
    	return ID;
    }
    
    public void setID(String id2) 
    {
    	ID = id2;
    }
    
    public String getHomeName() 
    {
    	return HomeName;
    }
    
    public void setHomeName(String homename) 
    {
    	HomeName = homename;
    }
    
    public String getPassword() 
    {
    	return Password;
    }
    
    public void setPassword(String password) 
    {
    	Password = password;
    }
    
    public String getKey() 
    {
    	return Key;
    }
    
    public void setKey(String key) 
    {
    	Key = key;
    }
    
    public String getCap() 
    {
    	return Cap;
    }
    
    public void setCap(String cap) 
    {
    	Cap = cap;
    }
    
    public String getSn() 
    {
    	return Sn;
    }
    
    public void setSn(String sn) 
    {
    	Sn = sn;
    }
   
}
