/*
 * Holds one row for MessagesAdapter. ID picks the card section, and the strings carry the header
 * name, timestamp, body text, link and three notes, each with a getter and a setter.
 */
package tw.drasazo.reega;

public class MessagesDataObject {
	private int ID;
	
	/*
	 * ID : Message ID : -2 -- end dummy
	 * 				0 -- top dummy
				  1 -- top
      			  2 -- mid 
  				  3 -- end
	 */
	private String CIDName;
	private String DateTime;
	private String TextData;
	/**
	 * For ID 1 and 2 rows the adapter calls length() on this, so it must be non-null. An empty
	 * string means no link.
	 */
	private String URL;
	/**
	 * The adapter looks in this for the "ALERT! ID: " markers that color a header red, so it must
	 * be non-null for ID 1 rows.
	 */
	private String Note1;
	private String Note2;
	private String Note3;

    public MessagesDataObject (int id,String cidname,String datetime,String textdata,String url,String note1,String note2,String note3)
    {
    	 ID 					= id ;
    	 CIDName				= cidname;
    	 DateTime 			= datetime;
    	 TextData 			= textdata;
    	 URL					= url;
    	 Note1 				= note1;
    	 Note2 				= note2;
    	 Note3 				= note3;
    }
    
    
    public int getID() 
    {
    	return ID;
    }
    
    public void setID(int id) 
    {
    	 ID = id;
    }
    
    public String getCIDName() 
    {
    	return CIDName;
    }
    
    public void setCIDName(String cidName) 
    {
    	CIDName = cidName;
    }
    
    public String getDateTime() 
    {
    	return DateTime;
    }
    
    public void setDateTime(String dateTime) 
    {
    	DateTime = dateTime;
    }
    
    public String getTextData() 
    {
    	return TextData;
    }
    
    public void setTextData(String textdata) 
    {
    	TextData = textdata;
    }
    
    public String getURL() 
    {
    	return URL;
    }
    
    public void setURL(String url) 
    {
    	URL = url;
    }
    
    public String getNote1() 
    {
    	return Note1;
    }
    
    public void setNote1(String note1) 
    {
    	Note1 = note1;
    }
    
    /**
     * Returns the Note2 field.
     */
    public String getNote21() 
    {
    	return Note2;
    }
    
    public void setNote2(String note2) 
    {
    	Note2 = note2;
    }
    
    public String getNote3() 
    {
    	return Note3;
    }
    
    public void setNote3(String note3) 
    {
    	Note3 = note3;
    }
}
