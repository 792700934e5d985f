/*
 * Wraps the pdvp2prtpclient native library. The constructor initialises it with service and phone
 * details. Most public methods forward a tunnel add or delete, a command, syslog text or received
 * data straight to a private native call. getPDV410XStatus and getSipInviteStatus decode native
 * status integers into results.
 */
package tw.drasazo.libpdvp2prtpclient;

import android.util.Log;

public class pdvp2prtpclient {

	private String LOG_TAG = "PdvP2pRTPClient";
	
	/**
	 * nativeInit runs inside construction, so the native side is set up before any other method
	 * can be called on this instance.
	 */
	public pdvp2prtpclient(String servicedn, int serviceid, String phoneid, int authmode){		
		nativeInit(servicedn, serviceid, phoneid, authmode);
		init_proc();		
	}
	
	public void setPhoneID(String phoneid){
		setphoneid(phoneid);
	}
	
	public void stop(){
		nativeStop();
	}
	/**
	 * The native result is discarded, and this always returns 0.
	 */
	public int setSipcmdtm(int _tm){
		nativeSetsipcmdtm(_tm);
		return 0;
	}	
	
    static {
        // Loads the library once when the class is initialised, before any native method can run;
        // if the library cannot be found, this throws UnsatisfiedLinkError.
        System.loadLibrary("pdvp2prtpclient");
    }

    private void init_proc(){

    }
    
    
    private static String verN2Str(long test) {
        return String.format("%d.%d.%d.%d",
                (test >> 24) & 0xFF,
                (test >> 16) & 0xFF,
                (test >> 8) & 0xFF,
                (test) & 0xFF);
    }
    
	public int JP2PTunnelAgent_PortMapping(int sID, int iMapType, int iIndex){

		Log.i(LOG_TAG, "SID:" + sID + ", " + iMapType + ", " + iIndex);				
		return 12;
	}	
	
	public void JP2PTunnelAgent_StopPortMapping(int _index) {

		Log.i(LOG_TAG, "index:" + _index);
		
	}        
	
	public void addtutkcmdtunnel(){
		nativeaddtutkcmd();
	}
	
	public void deltutkcmdtunnel(){
		nativedeltutkcmd();
	}
	
	public void addsipcmdtunnel(){
		nativeaddsipcmd();
	}
	
	public void delsipcmdtunnel(){
		nativedelsipcmd();
	}
	
	public void addsipavtunnel(){
		nativeaddsipav();
	}
	
	public void delsipavtunnel(){
		nativedelsipav();
	}	
	
	public void sendtutkdisconnect(){
		nativesendtutkdisconnect();
	}
	
	public void sendstopUDPCmdPortp(){
		nativestopUDPCmdPortp();
	}		
	
	public void sendpdv4100cmd(String jsonstr){
		nativePdv4100Cmd(jsonstr);
	}
		
	public int checktutkalive(){
		int ret = -1;
		ret = nativeCheckAlive();
		return ret;		
	}	
	
	/**
	 * Splits the native bit mask into JSON string fields: 0x01 is Screen, 0x02 is SipTalk and 0x04
	 * is DoorStat; 0x08 and 0x10 give DIStat 0 to 3; 0x20, 0x40 and 0x80 give DOStat 0 to 7. For
	 * status 0xA5 this gives Screen 1, SipTalk 0, DoorStat 1, DIStat 0 and DOStat 1 plus 4, which
	 * is 5.
	 */
	public String getPDV410XStatus(){
		String ret = "";		
		int status = nativeGetPDV410XStatus();
		int intScreen = ((status & 0x01) != 0) ? 1 : 0;
		int intSipTalk = ((status & 0x02) != 0) ? 1 : 0;
		int intDoorStat = ((status & 0x04) != 0) ? 1 : 0;
		int intDoorStat2 = ((status & 0x08) != 0) ? 1 : 0;	// DI
		if ( (status & 0x10)  != 0) 
			intDoorStat2 |= 2;
		
		int intDO1 = ((status & 0x20) != 0) ? 1 : 0;
		if ( (status & 0x40) != 0) 
			intDO1 |= 2;
		
		int intDO = intDO1;
		if ( (status & 0x80) != 0) 
			intDO |= 4;
						
		ret = "{\"action\":\"PDV410XStatus\",\"data\":{\"Screen\":\"" + intScreen + "\",\"SipTalk\":\"" + intSipTalk + "\",\"DoorStat\":\"" + intDoorStat + "\"," +
				"\"DOStat\":\"" + intDO + "\",\"DIStat\":\"" + intDoorStat2 + "\"}}";
		
		return ret;
	}	
	
	public int getSipInviteStatus(int _ccid){
		int ret = 0;
		long cid = 0;
		long invsta = 0;
		long nat_mod = ~0x7FFFFFFFL;
		long nat = 0;	
		long inviteStatus = nativeGetSipStatus();

		// As a long, ~0x7FFFFFFF keeps bit 31 and up. The int from native is sign-extended, so
		// this is non-zero exactly when that int is negative, which yields -1.
		nat = nat_mod & inviteStatus;
		if( nat == 0 ) {
			// _ccid counts from 1: _ccid 3 tests bit 2 (mask 4) and gives 1 if it is set, 0 if it
			// is clear.
			cid = 1L << ( _ccid - 1 );
			invsta = cid & inviteStatus;
			if (invsta != 0)
				ret = 1;
		} else {
			ret = -1;
		}
		return ret;
	}
	
	public void sendSyslog(String syslog){
		nativeSendSyslog(syslog);
	}	
	
	public void set_protocol_ver(int ver_major, int var_minor){
		nativesetprotocolver (ver_major, var_minor);
	}	
	
	public int parser_IOTC_data(byte[] _data, int _datalen){

		nativeParserIotcData(_data, _datalen);

		return 0;
	}
				
	
    /**
     * JNI binds these by package, class and method name, so renaming any of them breaks the link
     * to the native library.
     */
    private native void nativeInit(String servicedn, int serviceid, String phoneid, int authmode);
    private native int nativeCheckAlive();
    private native void nativeStop();
    private native void nativeaddtutkcmd();
    private native void nativedeltutkcmd();
    private native void nativeaddsipcmd();
    private native void nativedelsipcmd();    
    private native void nativeaddsipav();
    private native void nativedelsipav();    
    private native void nativesendtutkdisconnect();
    private native void nativestopUDPCmdPortp();    
    private native void setphoneid(String phone_id);
    private native void nativePdv4100Cmd(String jsonstr);
    private native int nativeGetSipStatus();
    private native int nativeGetPDV410XStatus();
    private native int nativeSetsipcmdtm(int seconds);
    private native int nativeParserIotcData(byte[] _data, int _datalen);
    private native int nativeSendSyslog(String syslog);    
    private native void nativesetprotocolver(int ver_major, int var_minor);

}
