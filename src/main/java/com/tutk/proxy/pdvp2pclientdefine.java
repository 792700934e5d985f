/*
 * Declares fixed port numbers as interface constants, mostly as local and remote pairs for the
 * command, SIP command, SIP audio, SIP video, TCP RTSP and web mappings, plus a lone proxy port
 * and a UDP command port.
 */
package com.tutk.proxy;

public interface pdvp2pclientdefine {
	public static final int CMD_MAPPING_LOCAL_PORT = 19002;
	public static final int CMD_MAPPING_REMOTE_PORT = 53506;

	public static final int CMD_PROXY_PORT = 19032;
	
		
	public static final int SIP_CMD_MAPPING_LOCAL_PORT = 19004;	
	public static final int SIP_CMD_MAPPING_REMOTE_PORT = 55040;	
	
	public static final int SIP_AUDIO_MAPPING_LOCAL_PORT = 19012;
	public static final int SIP_AUDIO_MAPPING_REMOTE_PORT = 55048;	
	/**
	 * SIP audio and SIP video each have two remote ports but only one local port.
	 */
	public static final int SIP_AUDIO_MAPPING_REMOTE_PORT1 = 55056;	
	
	public static final int SIP_VIDEO_MAPPING_LOCAL_PORT = 19014;
	public static final int SIP_VIDEO_MAPPING_REMOTE_PORT = 55052;	
	public static final int SIP_VIDEO_MAPPING_REMOTE_PORT1 = 55060;		
	
	public static final int TCPRTSP_CMD_MAPPING_LOCAL_PORT = 55441;	
	public static final int TCPRTSP_CMD_MAPPING_REMOTE_PORT = 54784;	
	
	public static final int UDP_LIBEVENT_CMD_PORT = 19001;
	
	public static final int WEB_MAPPING_LOCAL_PORT = 8001;
	public static final int WEB_MAPPING_REMOTE_PORT = 8008;
	
}
