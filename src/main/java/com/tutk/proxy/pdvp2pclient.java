/*
 * Connects to a remote device over the IOTC P2P tunnel library and keeps local port mappings for
 * its web, command, SIP, audio, video and RTSP traffic. start() polls on the calling thread while
 * a Tutkconnect worker connects. The worker hands back the session id through the shared fields
 * retsid, connectflg and loginflg, then enables channels 1 and 2 and starts the UDPCmdPort and
 * TUTK_WATCHDOG threads. Those two threads then drive the add and del tunnel methods from
 * localhost UDP commands and channel-1 packets. stop() tears the session down in reverse and waits
 * for both threads, and progress is mirrored to a syslog server when sysserverip is non-empty.
 */
package com.tutk.proxy;

import android.content.Context;
import android.content.Intent;

import com.cloudbees.syslog.Facility;
import com.cloudbees.syslog.MessageFormat;
import com.cloudbees.syslog.Severity;
import com.cloudbees.syslog.sender.UdpSyslogMessageSender;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.IOTC.St_SInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

import tw.drasazo.libpdvp2prtpclient.pdvp2prtpclient;
import tw.drasazo.reega.Logger;

public class pdvp2pclient {
	private String LOG_TAG = "#####<<<<< PdvP2pClient >>>>>#####"; 
	private P2PTunnelAPIs 	m_commApis = null;
	/**
	 * Session id from the last successful connect, or -1; stop() and the watchdog thread both
	 * treat a negative value as no session.
	 */
	private int 			nStart = -1;
	/**
	 * Mapping handles returned by P2PTunnelAgent_PortMapping; a negative value means there is no
	 * mapping to stop.
	 */
	private int 			m_nMapP2pCmd = -1;
	private int				m_nMapWeb = -1;
	private int 			m_nMapP2pSipCmd = -1;
	private int				m_nMapP2pSipAudio = -1;
	private int				m_nMapP2pSipVideo = -1;
	private int				m_nMapP2pTcpRtspCmd = -1;
	private Tutkconnect 	connect_thread;
	private UDPCmdPort 		uDPcmdPort;
	private TUTK_WATCHDOG 	tutkWatchdog;
	/**
	 * Flags shared with the Tutkconnect worker: 1 means an attempt is pending and IOTC_ER_NoERROR
	 * (0) means it returned. retsid carries the worker's result and remote_SID the slot last
	 * announced on channel 1.
	 */
	private int 			connect_cnt, connect_breakflg, loginflg, connectflg, retsid, remote_SID = -1, nbufsize, 
							sipcmdremote, tcprtspcmdremote;
	private Context 		mContext;
	/**
	 * Static, so one rtp client is shared by every instance; it is set in start() and cleared by
	 * stop() and by each constructor.
	 */
	public static pdvp2prtpclient p2pclient;
	private DatagramSocket 	socket_a;
	final int 				IOTC_ER_NoERROR = 0;
	final String 			INIFILE = "/sdcard/pdvp2prtpclient.ini";
	private String 			src_ip, dest_ip, sysserverip = null;
	private int				src_port, dest_port, PVer = -1;
	/**
	 * TunnelType holds P2P, Relay or LAN after a connect and is empty when the mode is unknown or
	 * after stop(); DevUID is the last UID passed to start().
	 */
	public static String 	TunnelType = "", DevUID;
    
    /**
     * Only stores the addresses for the rtp client built later in start(). Passing a null comm
     * makes start() return -1 at once, and building any instance clears the static p2pclient.
     */
    public pdvp2pclient(Context ctt, P2PTunnelAPIs comm, String src_ip, int src_port, String dest_ip, int dest_port)
    {
    	mContext = ctt;
    	this.src_ip = src_ip;
    	this.dest_ip = dest_ip;
    	this.src_port = src_port;
    	this.dest_port = dest_port;
    	init_proc(comm);
    }
    
    private void init_proc(P2PTunnelAPIs comm)
    {
    	Logger.i(LOG_TAG, "pdvP2pClient init.....");
    	p2pclient = null;
    	uDPcmdPort = null;
    	tutkWatchdog = null;
    	m_commApis = null;
    	m_commApis = comm;
    }
    
    /**
     * Blocks until a connect attempt returns or three attempts have been cut off, returning the
     * session id (>= 0) or -1. strAESKey is used both as the user-name half of the login blob and
     * as the rtp client's phone id.
     */
    public int start(String strUID, String strAESKey, String strPWD, int nbuSize) 
	{
    	nStart = -1;
    	Logger.d(LOG_TAG, "=================== p2pclient start ============================= start, nStart = " + nStart);
    	if ( m_commApis == null )
		{
			return nStart;
		}
    	
    	DevUID = strUID;
    	connect_cnt = 13;
    	connectflg = IOTC_ER_NoERROR;
    	// A break flag of 1 means a new attempt may be started; the loop ends only once both it
    	// and connectflg are 0, that is after a started attempt has returned on its own.
    	connect_breakflg = 1;
    	// Poll every 110 ms: start a connect attempt at tick 13, abort a pending one at tick 0 of each 64-tick cycle
    	connect_loop:
    	while( connectflg != IOTC_ER_NoERROR || connect_breakflg != IOTC_ER_NoERROR) {   		
    		try {
    			Thread.sleep(110);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		// x walks 0..63. Trace: connect_cnt 13 gives x = 13 and the first attempt; 64 gives x
    		// = 0 and stops an attempt still pending about 51 ticks (5.6 s) later. Retries start
    		// at 77 and 141, and at 205 the counter becomes 206 > 182, so at most three attempts
    		// run before retsid becomes -10.
    		int x = connect_cnt & 0x3f;
    		connect_cnt++;
    		switch(x) {
    		case 0:
    			if(connectflg == 1) {
    				// Setting the break flag keeps the loop alive after Connect_Stop makes the
    				// worker return, so tick 13 of the next cycle can retry. A fast failure
    				// without this stop ends the loop with the worker's negative result instead.
    				connect_breakflg = 1;
    				if ( m_commApis != null )
    				{
    					m_commApis.P2PTunnelAgent_Connect_Stop(strUID);
    				}
    			}
    			break;
    			
    		case 13:
    			// loginflg is cleared only at the very end of the worker's run, so a retry waits
    			// until the previous worker thread has finished entirely.
    			if(true == (connectflg == IOTC_ER_NoERROR && loginflg == IOTC_ER_NoERROR && connect_breakflg == 1) ) {
    				if(connect_cnt > 182) {
    					retsid = -10;
    					break connect_loop;
    				}
    				// Both flags are marked pending before the thread starts, so the loop
    				// condition cannot pass until the worker writes its result.
    				connect_breakflg = IOTC_ER_NoERROR;
    				connectflg = 1;
    				loginflg = 1;
    				connect_thread = new Tutkconnect(strUID, strAESKey, strPWD, nbuSize);
    				connect_thread.start();
    			}
    			break;
    		default:
    			break;
    		}  
    		
    	}
		// The loop ends when the worker clears connectflg right after Connect returns, so the
		// worker may still be enabling channels and starting helper threads when this runs.
		nStart = retsid;
		if (nStart < 0) 
		{
			Logger.e(LOG_TAG, "=================== p2pclient start ============================= end ss, nStart = " + nStart);
			return -1;
		}
		getIPAddress(true);		
		// The rtp client is built only after a session exists; the tunnel helpers and stop() call
		// into it.
		p2pclient = new pdvp2prtpclient(src_ip, src_port, dest_ip, dest_port);
		if ( p2pclient != null )
		{
			p2pclient.setPhoneID(strAESKey);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Logger.d(LOG_TAG, "=================== p2pclient start ============================= end, nStart = " + nStart);
		return nStart;
	}
	
    /**
     * Order matters: the rtp client and the localhost listener are told first, then the IOTC
     * channels are closed and the session aborted and disconnected. Only then does it wait for the
     * helper threads and drop every handle.
     */
    public void stop(){
    	TunnelType = "";
    	Logger.d(LOG_TAG, "=================== p2pclient stop ============================= start, nStart = " + nStart);   	
    	
    	if(p2pclient != null) {
			new Libevent_cmd("{\"action\":\"del_sipav_tunnel\"}").start();
	    	p2pclient.sendtutkdisconnect();
			p2pclient.delsipcmdtunnel();
			if(uDPcmdPort != null) {
				p2pclient.sendstopUDPCmdPortp();
			}
			// kill() only clears the run flag; the watchdog notices it after its current read
			// times out or its 1 s sleep ends.
			if(tutkWatchdog != null) {
				tutkWatchdog.kill();
			}
			del_sipcmd_tunnel();
			del_sipav_tunnel();
		}
		
    	try {
			Logger.d(LOG_TAG, "=================== p2pclient stop ============================= nStart = " + nStart);
			// Channels 1 and 2 are the ones Tutkconnect switched on; failures are logged but do
			// not stop the teardown.
			if ( nStart >= 0 )
			{
				if ((IOTCAPIs.IOTC_Session_Channel_OFF(nStart, 1)) != 0) {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_OFF-1(WATCHDOG_CHANNEL) Error");
					sendSyslog(sysserverip, "IOTC_Session_Channel_OFF-1(WATCHDOG_CHANNEL) Error");
				} else {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_OFF-1(WATCHDOG_CHANNEL) OK");
					sendSyslog(sysserverip, "IOTC_Session_Channel_OFF-1(WATCHDOG_CHANNEL) OK");
				}
				
				if ((IOTCAPIs.IOTC_Session_Channel_OFF(nStart, 2)) != 0) {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_OFF-2(TUTKAUDIO_CHANNEL) Error");
					sendSyslog(sysserverip, "IOTC_Session_Channel_OFF-2(TUTKAUDIO_CHANNEL) Error");
				} else {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_OFF-2(TUTKAUDIO_CHANNEL) OK");
					sendSyslog(sysserverip, "IOTC_Session_Channel_OFF-2(TUTKAUDIO_CHANNEL) OK");
				}
				
				if ( m_nMapWeb >= 0 )
				{
					if ( m_commApis != null )
					{
						m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapWeb);
					}
					Logger.i(LOG_TAG, "WEB P2PTunnelAgent_StopPortMapping(8001, 8008)=" + m_nMapWeb);
					m_nMapWeb = -1;
				}
				
				if ( m_commApis != null )
				{
					m_commApis.P2PTunnelAgent_Abort(nStart);
				}
				Logger.i(LOG_TAG, "P2PTunnelAgent_Abort(" + nStart + ")");
				if ( m_commApis != null )
				{
					m_commApis.P2PTunnelAgent_Disconnect(nStart);
				}
				Logger.i(LOG_TAG, "P2PTunnelAgent_Disconnect(" + nStart + ")");
				
				// Resetting nStart sends the watchdog into its sleep branch, where its loop can
				// see the cleared run flag.
				remote_SID = -1;
				nStart = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//============= The following can check whether release's ok = check UDPcmdPort ========
		int r = 0;
		// Each helper gets up to 60 polls of 50 ms (about 3 s) to report it has stopped; if it is
		// still running, its field stays non-null. The UDP listener only leaves its receive loop
		// after a stopUDPCmdPort datagram.
		if(uDPcmdPort != null) {
			for(int i=0;i<60;i++) {
				r = 0;
				if(!uDPcmdPort.checkUDPCmdPortStat()) {
					uDPcmdPort = null;
					Logger.i(LOG_TAG, "UDPcmdPort class Relase");
					sendSyslog(sysserverip, "UDPcmdPort class Relase");
					break;
				} else {
					r = 1;
					Logger.i(LOG_TAG, "UDPcmdPort class Relase Fail");
				}
				if(r==1) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else
					break;
			}
		}
		if(tutkWatchdog != null) {
			for(int i=0;i<60;i++) {
				r = 0;
				if(!tutkWatchdog.checkUDPCmdPortStat()) {
					tutkWatchdog = null;
					Logger.i(LOG_TAG, "tutkWatchdog class Relase");
					sendSyslog(sysserverip, "tutkWatchdog class Relase");
					break;
				} else {
					r = 1;
					Logger.i(LOG_TAG, "tutkWatchdog class Relase Fail");
				}
				if(r==1) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				} else
					break;
			}
		}
		
		// The rtp client is stopped last, after both helper threads that call into it have had
		// time to exit.
		if ( p2pclient != null )
		{
			p2pclient.stop();
			p2pclient = null;
		}
		
		// With m_commApis dropped, start() on this instance returns -1; a new instance with fresh
		// APIs is needed to connect again.
		m_commApis = null;
		nStart = -1;
		m_nMapP2pCmd = -1;
		m_nMapP2pSipCmd = -1;
		m_nMapP2pSipAudio = -1;
		m_nMapP2pSipVideo = -1;
		Logger.d(LOG_TAG, "=================== p2pclient stop ============================= end\n");
	}
    
    /**
     * Returns the first non-loopback address of the requested family in interface order,
     * upper-cased, or an empty string when none exists or enumeration throws. IPv6 example:
     * fe80::1%wlan0 becomes FE80::1%WLAN0 and then FE80::1.
     */
    public static String getIPAddress(boolean useIPv4)
    {
    	try {
    		List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        	for (NetworkInterface intf : interfaces) 
        	{
        		List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
        		for (InetAddress addr : addrs)
        		{
        			if ( !addr.isLoopbackAddress())
        			{
        				String sAddr = addr.getHostAddress().toUpperCase();
        				boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
        				if (useIPv4)
        				{
        					if (isIPv4)
        					{
        						return sAddr;
        					}
        				}
        				else
        				{
        					if (!isIPv4) 
        					{
        						// strip the IPv6 zone suffix
        						int delim = sAddr.indexOf('%');
        						return delim < 0 ? sAddr : sAddr.substring(0, delim);
        					}
        				}
        			}
        		}
        	}
    	} catch (Exception ex) {
    	}
    	
    	return "";
    }
	
	/**
	 * Maps ports 19002 and 53506 on the current session and then lets the rtp client open its
	 * side; nStart must already hold a session id.
	 */
	public void add_tutkcmd_tunnel() 
	{
		if ( m_commApis == null )
		{
			return;
		}
		
		m_nMapP2pCmd = m_commApis.P2PTunnelAgent_PortMapping(nStart, 19002, 53506);
		Logger.i(LOG_TAG, "P2PTunnelAgent_PortMapping(19002, 53506)=" + m_nMapP2pCmd);
		String msg = "P2PTunnelAgent_PortMapping(19002, 53506)=" + m_nMapP2pCmd;
		sendSyslog(sysserverip, msg);
		if(p2pclient != null)
			p2pclient.addtutkcmdtunnel();
	}
    
	/**
	 * Once the handle is -1, repeated calls do nothing; the logged value is therefore always -1.
	 */
	public void del_tutkcmd_tunnel()
	{
		if ( m_commApis == null )
		{
			return;
		}
		
		if ( m_nMapP2pCmd >= 0 )
		{
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pCmd);
			m_nMapP2pCmd = -1;
			Logger.i(LOG_TAG, "P2PTunnelAgent_StopPortMapping(19002, 53506)=" + m_nMapP2pCmd);
			String msg = "P2PTunnelAgent_StopPortMapping(19002, 53506)=" + m_nMapP2pCmd;
			sendSyslog(sysserverip, msg);
		}
	}
	
	/**
	 * tm picks a port slot: a = 55040+tm and c = 54784+tm, while b and d come from two bands split
	 * at tm 4. Example: tm 1 gives a 55041, b 55049, c 54785, d 55053; tm 5 gives a 55045, b
	 * 55057, c 54789, d 55061.
	 */
	public void add_sipcmd_tunnel(int tm) 
	{
		if ( m_commApis == null )
		{
			return;
		}
		
		int a, b, c, d;
		a = 55040 + tm;
		c = 54784 + tm;
		if ( tm < 4 )
		{
			b = 55048 + tm;
			d = 55052 + tm;
		}
		else
		{
			d = 55060 + (tm-4);
			b = 55056 + (tm-4);
		}
		// Earlier mappings are stopped first so a slot change replaces all four; their handles are
		// overwritten just below.
		if ( m_nMapP2pSipCmd >= 0 )
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pSipCmd);
		if ( m_nMapP2pSipAudio >= 0 )
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pSipAudio);
		if ( m_nMapP2pSipVideo >= 0 )
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pSipVideo);
		if ( m_nMapP2pTcpRtspCmd >= 0 )
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pTcpRtspCmd);
		// Results are stored even when negative; the del methods skip negative handles.
		m_nMapP2pSipCmd = m_commApis.P2PTunnelAgent_PortMapping(nStart, 19004, a);
		Logger.i(LOG_TAG, "[" + tm + "]SIP CMD P2PTunnelAgent_PortMapping(19004, " + a + ")=" + m_nMapP2pSipCmd);
		String msg = "[" + tm + "]SIP CMD P2PTunnelAgent_PortMapping(19004, " + a + ")=" + m_nMapP2pSipCmd;
		sendSyslog(sysserverip, msg);
		m_nMapP2pSipAudio = m_commApis.P2PTunnelAgent_PortMapping(nStart, 19012, b);
		Logger.i(LOG_TAG, "[" + tm + "]Audio P2PTunnelAgent_PortMapping(19012, " + b + ")=" + m_nMapP2pSipAudio);
		msg = "[" + tm + "]Audio P2PTunnelAgent_PortMapping(19012, " + b + ")=" + m_nMapP2pSipAudio;
		sendSyslog(sysserverip, msg);
		m_nMapP2pSipVideo = m_commApis.P2PTunnelAgent_PortMapping(nStart, 19014, d);
		Logger.i(LOG_TAG, "[" + tm + "]Video P2PTunnelAgent_PortMapping(19014, " + d + ")=" + m_nMapP2pSipVideo);
		msg = "[" + tm + "]Video P2PTunnelAgent_PortMapping(19014, " + d + ")=" + m_nMapP2pSipVideo;
		sendSyslog(sysserverip, msg);
		m_nMapP2pTcpRtspCmd = m_commApis.P2PTunnelAgent_PortMapping(nStart, 55441, c);
		Logger.i(LOG_TAG, "[" + tm + "]TCP RTSP P2PTunnelAgent_PortMapping(55441, " + c + ")=" + m_nMapP2pTcpRtspCmd);
		msg = "[" + tm + "]TCP RTSP P2PTunnelAgent_PortMapping(55441, " + c + ")=" + m_nMapP2pTcpRtspCmd;
		sendSyslog(sysserverip, msg);
		
		if( p2pclient != null )
			p2pclient.setSipcmdtm(1);
		// Kept only for the log lines in del_sipcmd_tunnel.
		sipcmdremote = a;
		tcprtspcmdremote = c;
		if( p2pclient != null )
			p2pclient.addsipcmdtunnel();
	}
	
	/**
	 * Removes the SIP command and RTSP mappings but leaves audio and video to del_sipav_tunnel;
	 * p2pclient is expected to be non-null whenever a SIP command mapping exists.
	 */
	public void del_sipcmd_tunnel() 
	{
		if ( m_commApis == null )
		{
			return;
		}
		
		if ( m_nMapP2pSipCmd >= 0 )
		{
			p2pclient.delsipcmdtunnel();
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pSipCmd);
			m_nMapP2pSipCmd = -1;
			Logger.i(LOG_TAG, "SIP CMD P2PTunnelAgent_StopPortMapping(19004, " + sipcmdremote + ")=" + m_nMapP2pSipCmd);
			String msg = "SIP CMD P2PTunnelAgent_StopPortMapping(19004, " + sipcmdremote + ")=" + m_nMapP2pSipCmd;
			sendSyslog(sysserverip, msg);
			if( p2pclient != null )
				p2pclient.setSipcmdtm(0);
		}
		if ( m_nMapP2pTcpRtspCmd >= 0 )
		{
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pTcpRtspCmd);
			m_nMapP2pTcpRtspCmd = -1;
			Logger.i(LOG_TAG, "TCP RTSP CMD P2PTunnelAgent_StopPortMapping(55441, " + tcprtspcmdremote + ")=" + m_nMapP2pTcpRtspCmd);
			String msg = "TCP RTSP CMD P2PTunnelAgent_StopPortMapping(19004, " + tcprtspcmdremote + ")=" + m_nMapP2pTcpRtspCmd;
			sendSyslog(sysserverip, msg);
		}
	}
	
	/**
	 * Only the rtp client side is touched; the audio and video port mappings are made in
	 * add_sipcmd_tunnel.
	 */
	public void add_sipav_tunnel() 
	{	
		if(p2pclient != null)
			p2pclient.addsipavtunnel();
	}
	
	public void del_sipav_tunnel() 
	{
		String str = "del_sipav_tunnel";	
		// Notifies the device with a plain-text message on the session; this is attempted before
		// the null check, so it happens even when m_commApis is null.
		IOTCAPIs.IOTC_Session_Write_Reliable(nStart, str.getBytes(), str.getBytes().length, 1, 2000);
		
		if ( m_commApis == null )
		{
			return;
		}
		
		if ( m_nMapP2pSipAudio >= 0 )
		{
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pSipAudio);
			m_nMapP2pSipAudio = -1;
			Logger.i(LOG_TAG, "Audio P2PTunnelAgent_StopPortMapping(19012, 55048)=" + m_nMapP2pSipAudio);
			String msg = "Audio P2PTunnelAgent_StopPortMapping(19012, 55048)=" + m_nMapP2pSipAudio;
			sendSyslog(sysserverip, msg);
		}
		if ( m_nMapP2pSipVideo >= 0 )
		{
			m_commApis.P2PTunnelAgent_StopPortMapping(m_nMapP2pSipVideo);
			m_nMapP2pSipVideo = -1;
			Logger.i(LOG_TAG, "Video P2PTunnelAgent_StopPortMapping(19014, 55052)=" + m_nMapP2pSipVideo);
			String msg = "Video P2PTunnelAgent_StopPortMapping(19014, 55052)=" + m_nMapP2pSipVideo;
			sendSyslog(sysserverip, msg);
		}
	}
	
	public void send_pdv410x_cmd( String cmd )
	{
		if(p2pclient != null)
			p2pclient.sendpdv4100cmd( cmd );
	}
	
	/**
	 * Returns -1 when no rtp client exists, otherwise whatever the client reports.
	 */
	public int get_tutk_alive()
	{
		if( p2pclient != null )
		{
			return p2pclient.checktutkalive();
		}
		return -1;
	}
	
	/**
	 * Empty string when no rtp client exists.
	 */
	public String getpdv410xstatus()
	{
		if( p2pclient != null )
			return p2pclient.getPDV410XStatus();
		return "";
	}
	
	/**
	 * 0 when no rtp client exists.
	 */
	public int getpdvsipstatus(int index)
	{
		if( p2pclient != null )
			return p2pclient.getSipInviteStatus(index);
		return 0;
	}
	
	/**
	 * One connect attempt. start() reads its outcome from retsid, connectflg and loginflg, so
	 * every path through run() sets all three.
	 */
	private class Tutkconnect extends Thread {
		private String strUID, username ,password;
		private String name;
		private int nsize;
		public Tutkconnect(String UID, String strUsername, String strPWD, int nSize) {
			strUID = UID;
			username = strUsername;
			password = strPWD;
			nsize = nSize;
		}

		public void run() {
			// Null inputs get a fixed placeholder so the padding below always has a string to
			// extend.
			if(strUID == null)
				strUID = "FUCK";
			
			if(username == null)
				username = "FUCK";
			
			if(password== null)
				password = "FUCK";
			String phoneid = username;
			
			Logger.i(LOG_TAG, strUID + ", " + username + ", " + "***" + ", " +nsize);
			
			Logger.i(LOG_TAG, "==== PhoneID : " + phoneid + " ======");
			
			// credentials are sent as two NUL-padded 64-character fields
			if ( username.length() < 64 )
			{
				while(username.length() < 64) {
					username += "\0";
				}
			}
			
			if ( password.length() < 64 )
			{
				while(password.length() < 64) {
					password += "\0";
				}
			}
			
			// The blob is 128 characters when both parts fit in 64; longer values are kept whole,
			// so the blob grows. Example: user abc becomes abc plus 61 NULs, followed by the
			// padded password, encoded with the platform charset.
			username += password;
			byte[] strchar=null;
			strchar = (username).getBytes();
			int[] p2psid = new int[1];
			
			int ss = -1;
			if ( m_commApis != null ) 
			{ 
				// Abort(0) is issued before every attempt; its result is only logged.
				ss = m_commApis.P2PTunnelAgent_Abort(0);
			}
			Logger.i(LOG_TAG, "Start Community P2PTunnelAgent_Connect[" + ss + "]........");
			String msg = "Start Community P2PTunnelAgent_Connect[" + ss + "]........";
			sendSyslog(sysserverip, msg);
			ss = 0;
			if ( m_commApis != null )
			{
				// The session id is the return value ss; p2psid receives an extra code from the
				// library that is logged as the error message.
				ss = m_commApis.P2PTunnelAgent_Connect(strUID,
				strchar,
				strchar.length,
				p2psid);
			}
			else
			{
				ss = -1;
			}
			
			retsid = ss;
			// Clearing connectflg here is what ends the wait loop in start().
			connectflg = IOTC_ER_NoERROR;
			Logger.i(LOG_TAG, "P2PTunnelAgent_Connect(.)=" + ss);
			msg = "P2PTunnelAgent_Connect(.)=" + ss;
			sendSyslog(sysserverip, msg);
			
			Logger.i(LOG_TAG, "P2PTunnelAgent_Connect(.) Error Message = " + p2psid[0]);
			msg = "P2PTunnelAgent_Connect(.) Error Message = " + p2psid[0];
			sendSyslog(sysserverip, msg);
			
			if ( ss >= 0 )
			{
				remote_SID = -1;
				int s2 = -1;
				if ( m_commApis != null )
				{
					s2 = m_commApis.P2PTunnel_SetBufSize(ss, nsize);
				}
				Logger.i(LOG_TAG, "P2PTunnel_SetBufSize SID[" + ss +"], result=>" + s2);
				msg = "P2PTunnel_SetBufSize SID[" + ss +"], result=>" + s2;
				sendSyslog(sysserverip, msg);
				
				St_SInfo Sinfo=new St_SInfo();
				// Mode 0, 1 and 2 map to P2P, Relay and LAN; any other value leaves TunnelType
				// empty.
				IOTCAPIs.IOTC_Session_Check(ss, Sinfo);
				System.out.println("info.Mode==>"+Sinfo.Mode);
				String type="";
				switch(Sinfo.Mode) {
					case 0:
						type="P2P";
						break;
					case 1:
						type="Relay";
						break;
					case 2:
						type="LAN";
						break;
				}
				Logger.i("Tunnel type", type + "");
				TunnelType = type;
				// Channel 1 must be on before TUTK_WATCHDOG starts reading it; channel 2 is the
				// second channel closed in stop().
				if((IOTCAPIs.IOTC_Session_Channel_ON(ss, 1)) != 0) {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_ON-1(WATCHDOG_CHANNEL) Error");
					sendSyslog(sysserverip, "IOTC_Session_Channel_ON-1(WATCHDOG_CHANNEL) Error");
				} else {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_ON-1(WATCHDOG_CHANNEL) OK");
					sendSyslog(sysserverip, "IOTC_Session_Channel_ON-1(WATCHDOG_CHANNEL) OK");
				}
				
				if((IOTCAPIs.IOTC_Session_Channel_ON(ss, 2)) != 0) {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_ON-2(TUTKAUDIO_CHANNEL) Error");
					sendSyslog(sysserverip, "IOTC_Session_Channel_ON-2(TUTKAUDIO_CHANNEL) Error");
				} else {
					Logger.i(LOG_TAG, "IOTC_Session_Channel_ON-2(TUTKAUDIO_CHANNEL) OK");
					sendSyslog(sysserverip, "IOTC_Session_Channel_ON-2(TUTKAUDIO_CHANNEL) OK");
				}
				// Both helpers are created for each successful connect and are the objects stop()
				// later waits on.
				uDPcmdPort = new UDPCmdPort();
				uDPcmdPort.start();
				tutkWatchdog = new TUTK_WATCHDOG();
				tutkWatchdog.start();
				if ( m_commApis != null ) 
				{
					// The web mapping handle is kept in m_nMapWeb, which stop() releases before
					// aborting the session.
					m_nMapWeb = m_commApis.P2PTunnelAgent_PortMapping(ss, 8001, 8008);
				}
				Logger.i(LOG_TAG, "WEB P2PTunnelAgent_PortMapping(8001, 8008)=" + m_nMapWeb);
				msg = "WEB P2PTunnelAgent_PortMapping(8001, 8008)=" + m_nMapWeb;
				sendSyslog(sysserverip, msg);
			}
			retsid = ss;
			// Clearing loginflg last lets start() launch another attempt only after this thread
			// has fully finished.
			loginflg = IOTC_ER_NoERROR;
			Logger.i(LOG_TAG, "Tutkconnect run over ret vale=" + retsid);
			msg = "Tutkconnect run over ret vale=" + retsid;
			sendSyslog(sysserverip, msg);
		}
	}
	
	/**
	 * Reads channel 1 of the current session while bKeepRunning is set; bRunflg starts true and
	 * turns false only after the loop ends, which is what stop() polls.
	 */
	private class TUTK_WATCHDOG extends Thread {
		private boolean bKeepRunning = true;
		private boolean bRunflg = true;
		private int 	channel = 1;
		private int 	bufLength = 1388;
		private byte[] 	buf = new byte[bufLength];
	
		public void run() {
			int ii=0;
			Logger.i("WATCHDOG CMD", "Watchdog cmd reader Start?");
			while( bKeepRunning )
			{
				if ( nStart >= 0 )
				{
					try {
						// The 1500 timeout argument bounds each blocking read, and so bounds how
						// long kill() takes to be noticed.
						int cnt = IOTCAPIs.IOTC_Session_Read(nStart, buf, bufLength, 1500, channel);
						// Reads with no data are ignored, and data is only used while an rtp
						// client exists; otherwise it is dropped.
						if (cnt > 0) {
							if (p2pclient != null) {
								// short "[<sid>..." packets announce the remote SIP slot and protocol version
								if(buf[0] == '[' && cnt <= 16) {
									byte[] tmp = new byte[cnt];
									System.arraycopy(buf, 0, tmp, 0, cnt);
									String b = new String(tmp);
									// The digit after '[' is the slot: '[2' gives 50 - 48 = 2. A
									// first announcement adds the SIP tunnel for that slot and a
									// different slot later replaces it, while a repeat changes
									// nothing. Packets under three bytes throw on the index reads
									// and are only printed by the catch below.
									ii = (tmp[1] - 48);
									Logger.i(LOG_TAG, "===>>>Watchdog cmd["+ii+"] : " + b);
									if(remote_SID == -1) {
										remote_SID = ii;
										add_sipcmd_tunnel(remote_SID);
									} else {
										if(remote_SID != ii) {
											del_sipcmd_tunnel();
											remote_SID = ii;
											add_sipcmd_tunnel(remote_SID);
										}
									}
									// A ')' as third byte selects protocol 1 (PVer 1), anything
									// else protocol 0; the rtp client is told on every
									// announcement.
									if(tmp[2] == ')') {
										Logger.i(LOG_TAG, "===>>> Device support V2 protocol");
										PVer = 1;
										p2pclient.set_protocol_ver(1, nStart);
									} else {
										PVer = 0;
										p2pclient.set_protocol_ver(0, nStart);
									}
								} else
									p2pclient.parser_IOTC_data(buf, cnt);
							}
						}
					} catch(Exception e) {
						System.err.println(e);
					}
				}
				else
				{
					try 
					{
						// With no session the loop idles in 1 s steps so it can still see kill().
						Thread.sleep( 1000 );
					} 
					catch(InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
			bRunflg = false;
			Logger.i("WATCHDOG CMD", "Watchdog cmd reader Stop");
		}
	
		public void kill() {
			bKeepRunning = false;
		}
		
		boolean checkUDPCmdPortStat() {
			return bRunflg;
		}
	}
	
	private class UDPCmdPort extends Thread {
		private boolean bKeepRunning = true;
		private boolean bRunflg = false;

		public void run() {
			try {
				// The socket is kept in the outer field rather than a local and is closed after
				// the loop.
				socket_a = new DatagramSocket(19032, InetAddress.getByName("127.0.0.1"));
				Logger.i("UDP_Proxy_Ctrl", "UDP Proxy Ctrl Port Start");
				sendSyslog(sysserverip, "UDP_Proxy_Ctrl UDP Proxy Ctrl Port Start");
				bRunflg = true;
				 
				while(bKeepRunning) {
					byte[] message = new byte[1500];
					DatagramPacket packet = new DatagramPacket(message, message.length);
					// receive blocks with no timeout, so bKeepRunning is only rechecked after the
					// next datagram; stopUDPCmdPort is the way out.
					socket_a.receive(packet);
					byte[] tmp = new byte[packet.getLength()];
					System.arraycopy(packet.getData(), packet.getOffset(), tmp, 0, packet.getLength());
					String b = new String(tmp);
					Logger.i("UDP_Proxy_Ctrl", "Proxy Ctrl Cmd : " + b);
					// tutkcmdon and sipavoff are only logged; no mapping is made or removed for
					// them here.
					if ( b.equals( "tutkcmdon" ) )
					{
						Logger.i("UDP_Proxy_Ctrl", "TUTK CMD Port ON");
					}
					else if ( b.equals("tutkcmdoff") )
					{
						Logger.i("UDP_Proxy_Ctrl", "TUTK CMD Port OFF");
						del_tutkcmd_tunnel();
					}
					else if ( b.equals("sipcmd1on") )
					{
						// sipcmd1on to sipcmd4on select slots 0 to 3 of add_sipcmd_tunnel.
						Logger.i("UDP_Proxy_Ctrl", "SIP CMD1 Port ON");
						add_sipcmd_tunnel(0);
					}
					else if ( b.equals("sipcmd2on") )
					{
						Logger.i("UDP_Proxy_Ctrl", "SIP CMD2 Port ON");
						add_sipcmd_tunnel(1);
					}
					else if ( b.equals("sipcmd3on") )
					{
						Logger.i("UDP_Proxy_Ctrl", "SIP CMD3 Port ON");
						add_sipcmd_tunnel(2);
					}
					else if ( b.equals("sipcmd4on") )
					{
						Logger.i("UDP_Proxy_Ctrl", "SIP CMD4 Port ON");
						add_sipcmd_tunnel(3);
					}
					else if ( b.equals("sipcmdoff") )
					{
						Logger.i("UDP_Proxy_Ctrl", "SIP CMD Port OFF");
						del_sipcmd_tunnel();
					}
					else if( b.equals("sipavon") )
					{
						Logger.i("UDP_Proxy_Ctrl", "SIP A/V Port ON");
						add_sipav_tunnel();
					}
					else if( b.equals("sipavoff") )
					{
						Logger.i("UDP_Proxy_Ctrl", "SIP A/V Port OFF");
					}
					else if( b.equals("stopUDPCmdPort") )
					{
						Logger.i("UDP_Proxy_Ctrl", "stopUDPCmdPort Stop");
						bKeepRunning = false;
					}
					else if( b.equals("tunnel_link_fail") )
					{
						Logger.i("UDP_Proxy_Ctrl", "tunnel_link_fail message");
						// The link failure reaches the app as a broadcast with action
						// community_message and extra community_cmd.
						Intent intent = new Intent("community_message");
		    			intent.putExtra("community_cmd", "tunnel_link_fail");
		    			mContext.sendBroadcast(intent);
					}
				} // End while .......
			} catch (Throwable e) {
				// Any error, including a failed bind, ends the listener and falls through to the
				// cleanup below.
				e.printStackTrace();
			}
			if (socket_a != null) {
				socket_a.close();
				socket_a = null;
				bRunflg = false;
			}
			Logger.i("UDP_Proxy_Ctrl", "UDP Proxy Ctrl Port Stop");
			sendSyslog(sysserverip, "UDP_Proxy_Ctrl UDP Proxy Ctrl Port Stop");
		}
		
		boolean checkUDPCmdPortStat() {
			return bRunflg;
		}
	}

	
    /**
     * Messages go out asynchronously, one thread each, so their arrival order is not fixed;
     * nothing is sent when ip is null or empty.
     */
    public void sendSyslog( final String ip, final String content )
    {
		if ( ip == null )
		{
			return;
		}
		
		if ( ip.equals("") )
		{
			return;
		}
		
    	SyslogClient sysclient = new SyslogClient( ip, content );
    	sysclient.start();
    }
    
    public class Libevent_cmd extends Thread
	{
		byte[] buf;
		DatagramSocket socket_a;
		
		public Libevent_cmd( String msg )
		{
			buf = msg.getBytes();
		}
		
		public void run()
		{
            try {
                socket_a = new DatagramSocket();
            } catch(SocketException e) {
                e.printStackTrace();
            }
            if (socket_a == null)
                return;
            try{
                String tmp = new String(buf);
                Logger.i(LOG_TAG, "libevent_ctrl_cmd : " + tmp);
                DatagramPacket packet = new DatagramPacket(buf, buf.length, InetAddress.getByName("127.0.0.1"), 19001);
                socket_a.send(packet);
                socket_a.close();
            }catch (Exception e) {
                System.err.println(e);
            }
		}
	}
    
    /**
     * Sends one RFC 3164 message at informational severity to UDP port 514 of serverip; send
     * errors are only printed.
     */
    public class SyslogClient extends Thread
	{
		String serverip = null;
		String servermessage = null;
		
		public SyslogClient( String ip, String message )
		{
			serverip = ip;
			servermessage = message;
		}
		
		public void run()
		{
			final UdpSyslogMessageSender messageSender = new UdpSyslogMessageSender();
			messageSender.setDefaultMessageHostname("tw.drasazo");
			messageSender.setDefaultAppName("Renova");
			messageSender.setDefaultFacility(Facility.USER);
			messageSender.setDefaultSeverity(Severity.INFORMATIONAL);
			messageSender.setSyslogServerHostname(this.serverip);
			messageSender.setSyslogServerPort(514);
			messageSender.setMessageFormat(MessageFormat.RFC_3164);
			
			try 
			{
				messageSender.sendMessage(this.servermessage);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}

}
