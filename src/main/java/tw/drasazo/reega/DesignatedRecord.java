/*
 * Plain holder pairing a login string with its designated string, the row shape that
 * DesignatedRecordsDBHlp stores and reads back.
 */
package tw.drasazo.reega;

public class DesignatedRecord {
	private String Login;
	private String Designated;
	
	public DesignatedRecord() { }
	
	public DesignatedRecord(String login, String designated) { 
		Login = login;
		Designated = designated;
	}
	
	public void setLogin(String Login){
		this.Login = Login;	
	}
	public String getLogin(){
		return Login;      
	}
	public void setDesignated(String Designated){
		this.Designated = Designated;	
	}
	public String getDesignated(){
		return Designated;  
	}
	
}
