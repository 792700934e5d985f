/*
 * Plain mutable holder pairing a domain name with an IP string; nothing here validates either
 * value.
 */
package tw.drasazo.reega;

public class DomainIpPair {
	private String Domain;
	private String IP;
	
	public DomainIpPair() { }
	
	public DomainIpPair(String Domain, String ip) { 
		this.Domain = Domain;
		this.IP = ip;
	}
	
	public void setDomain(String Domain){
		this.Domain = Domain;	
	}
	public String getDomain(){
		return Domain;      
	}
	
	public void setIP(String ip){
		this.IP = ip;	
	}
	public String getIP(){
		return IP;     
	}
	
}
