/*
 * Plain holder for a domain, its IP string and an int DateTime, the row shape DomainIpRecordsDBHlp
 * stores and reads back; the constructor takes DateTime before IP.
 */
package tw.drasazo.reega;

public class DomainIpRecord {
	private String Domain;
	private String IP;
	private int DateTime;
	
	public DomainIpRecord() { }
	
	public DomainIpRecord(String Domain,int DateTime,String IP) { 
		this.Domain = Domain;
		this.DateTime = DateTime;
		this.IP = IP;
	}
	
	public void setDomain(String Domain){
		this.Domain = Domain;	
	}
	public String getDomain(){
		return Domain;      
	}
	
	public void setIP(String IP){
		this.IP = IP;	
	}
	public String getIP(){
		return IP;     
	}
	
	public void setDateTime(int DateTime){
		this.DateTime = DateTime;	
	}
	public int getDateTime(){
		return DateTime;  
	}
}
