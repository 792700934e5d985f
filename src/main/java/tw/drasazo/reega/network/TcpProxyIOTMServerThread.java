/*
 * Serves one accepted TCP connection on its own thread: it reads UTF-8 text until it parses as a
 * JSON object with a known "action", replies with a fixed JSON string and passes the parsed fields
 * to a Handler as a Message. The constructor opens the streams, arms an 8-second timer and starts
 * run() on a new thread, so callers only construct it. run() and the timer task share the socket,
 * the streams and the stop and timeout flags. Whichever finishes first closes the socket and
 * cancels the timer. parseInputString fills the RecvData fields that run() reads right after it.
 */
package tw.drasazo.reega.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.Logger;

public class TcpProxyIOTMServerThread extends Thread implements Runnable {
	private static final String tag = "TcpProxyIOTMServerThread";
	boolean DEBUG_LOG = false;

	Socket				socket = null;

	/**
	 * Each read is appended and the whole string is parsed again, so a JSON object split across
	 * several reads is recognized once it is complete.
	 */
	String receive = "";
	BufferedReader in = null;
	InputStreamReader inr = null;
	PrintWriter out = null;

	boolean TcpProxyIOTMServerThreadStop = false;
	/**
	 * Set only by the timer task; run() checks it before each read and after each iteration.
	 */
	boolean TcpProxyIOTMServerThreadTimeOut = false;
	/**
	 * Milliseconds from construction until the timer closes the connection; incoming data does not
	 * reset it.
	 */
	private int TIME_OUT_VALUE = 8000;
	private Timer timer = null;
	private TimerTask task = null;

	/**
	 * 0 means no known action, otherwise 700, 720 or 721; it becomes Message.what for the handler.
	 */
	int 		TcpProxyIOTMServerThreadRecvData_cmdId = 0;
	String 		TcpProxyIOTMServerThreadRecvData_action = "";
	String 		TcpProxyIOTMServerThreadRecvData_serial = "";
	String 		TcpProxyIOTMServerThreadRecvData_result = "";
	String 		TcpProxyIOTMServerThreadRecvData_me = "";
	String 		TcpProxyIOTMServerThreadRecvData_data = "";
	String 		TcpProxyIOTMServerThreadRecvData_retData = "";

	Handler receiveTcpProxyIOTMServerBridgeMsgHandler;

	public TcpProxyIOTMServerThread(Socket socket, Handler receiveTcpProxyIOTMServerBridgeMsgHandler) {

		this.socket = socket;
		this.receiveTcpProxyIOTMServerBridgeMsgHandler = receiveTcpProxyIOTMServerBridgeMsgHandler;
		TcpProxyIOTMServerThreadStop = false;
		// If either stream cannot be opened, the constructor returns before the timer is armed and
		// the thread is started, so nothing runs.
		try {
			// TCP Server 端收到資訊後回傳訊息
			out = new PrintWriter(new OutputStreamWriter(this.socket.getOutputStream(), "UTF8"), true);
			inr = new InputStreamReader(this.socket.getInputStream(), "UTF8");
			in = new BufferedReader( inr );	
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Closing the socket makes a read blocked in run() fail with an IOException. Cancelling
		// the timer keeps the repeating schedule from firing a second time.
		task = new TimerTask() {
			
			@Override
			public void run() {
				TcpProxyIOTMServerThreadTimeOut = true	;	

				CLOSE_SOCKET();

				if (timer != null) { timer.purge() ; timer.cancel() ; timer = null; }
				TcpProxyIOTMServerThreadStop = true	;						
				return;
			}
		};

		timer = new Timer();
		timer.schedule( task, TIME_OUT_VALUE, TIME_OUT_VALUE );

		// this is passed as a Runnable to a new Thread, so run() executes on that thread.
		new Thread( this ).start();
	}
	
	public void run() {	
		String temp;
		int len;
		char[] buff = new char[512*1024];
		
		while ( TcpProxyIOTMServerThreadStop == false) {

			// The interrupt flag is sampled once before entering the read loop
			boolean loop = !Thread.currentThread().isInterrupted();

			while ( loop ) {

				try {

					// CLOSE_SOCKET nulls these fields, possibly from the timer thread, so this
					// check ends the thread once the connection is closed.
					if ( (TcpProxyIOTMServerThreadTimeOut != false) || (socket == null) || (inr == null) || (in == null) ) {
						Logger.e(tag, "執行緒被終止....... ERROR5 !!");
						return;
					}

					len = in.read( buff);
					temp = (len != -1) ? new String(buff, 0, len) : "";
					Logger.e(tag, "(PROXY_IOTM)Full JSON Data temp len = \n" + len);
					Logger.e(tag, "(PROXY_IOTM)Full JSON Data temp = " + temp);

					// At end of stream nothing is appended or parsed, and the loop keeps reading
					// until the timeout or an exception ends it.
					if ( len != -1 ) {

						receive = receive + (new String(buff, 0, len));
						if (DEBUG_LOG)    Logger.i(tag, "(PROXY_IOTM)Full JSON Data String = \n" + receive);

						Logger.i(tag, "(PROXY_IOTM)receive = " + receive.length());
						Logger.i(tag, "(PROXY_IOTM)Full JSON Data String = \n" + receive);

						// A known action ends the thread with a reply. While no action has been
						// parsed, the data is kept and the next read is appended to it. An unknown
						// action closes the connection with no reply.
						parseInputString(receive);
						// Example: a first read of {"action":"te fails to parse, so the action
						// stays empty and the next read is awaited. A second read of st"}
						// completes {"action":"test"}, which gives cmdId 700 and a reply.
						if ( TcpProxyIOTMServerThreadRecvData_cmdId != 0 ) {
							TcpProxyIOTMServerThreadStop = true	;
							
							try {
								// packResponseString ignores its argument, so the reply is always
								// {"success":true}; it is written before the socket is closed.
								out.print(packResponseString(TcpProxyIOTMServerThreadRecvData_retData));
								out.flush();
							} catch (Exception e) {
								e.printStackTrace();
							}


							CLOSE_SOCKET();

							if (timer != null) { timer.purge() ; timer.cancel() ; timer = null; }
							
							//
							// 執行緒收到訊息正常結束，通知CellPhone App執行緒已停止 !! //
							//
							if (DEBUG_LOG)    Logger.d(tag, "執行緒被終止....... DONE !!");

							// what carries the command id and obj carries a Bundle of the parsed
							// strings; sendMessage queues it for the handler's own thread.
							Message message = Message.obtain(receiveTcpProxyIOTMServerBridgeMsgHandler,TcpProxyIOTMServerThreadRecvData_cmdId);
							Bundle bundle = new Bundle();
							bundle.putString("action",	TcpProxyIOTMServerThreadRecvData_action );
							bundle.putString("serial",	TcpProxyIOTMServerThreadRecvData_serial );
							bundle.putString("result",	TcpProxyIOTMServerThreadRecvData_result );
							bundle.putString("me",		TcpProxyIOTMServerThreadRecvData_me );
							bundle.putString("data", 	TcpProxyIOTMServerThreadRecvData_data);
							message.obj = bundle;

							receiveTcpProxyIOTMServerBridgeMsgHandler.sendMessage(message);

							return;

						} else if ( TcpProxyIOTMServerThreadRecvData_action.length() == 0 ) {
							// No action parsed yet; the message may be incomplete, so keep reading.
						} else {
							
							// The handler gets no Message for an unknown action.
							TcpProxyIOTMServerThreadStop = true	;		

							CLOSE_SOCKET();

							if (timer != null) { timer.purge() ; timer.cancel() ; timer = null; }
						
							return;
						}
					}
				} catch (IOException e) {					
					// A failed read, including one caused by the timer closing the socket, goes
					// through the same cleanup as the other exits.
					e.printStackTrace();

					TcpProxyIOTMServerThreadStop = true	;
					CLOSE_SOCKET();
					if ( timer != null) { timer.purge() ; timer.cancel() ; timer = null; }
					Logger.e(tag, "執行緒被終止....... ERROR1 !!");
					return;
				}
				if ( TcpProxyIOTMServerThreadTimeOut != false) {
					Logger.e(tag, "執行緒被終止....... ERROR4 !!");
					return;
				}
			} // End while ( loop )
		} // End while ( TcpProxyIOTMServerThreadStop == false)
		// Reached when the stop flag turns true outside the inner loop. Repeating the cleanup is
		// harmless, because CLOSE_SOCKET and the timer check do nothing after a first call.
		CLOSE_SOCKET();
		if ( timer != null) { timer.purge() ; timer.cancel() ; timer = null; }
		Logger.e(tag, "執行緒被終止....... ERROR2 !!");
		TcpProxyIOTMServerThreadStop = true	;
		return;
	}
	
	/**
	 * Any text that is not a whole JSON object leaves action empty and cmdId 0. A missing serial,
	 * result or data becomes an empty string without ending the parse. Action names must match
	 * exactly, with case.
	 */
	public void parseInputString( String s ) {
		JSONObject jsonObj = null;

		TcpProxyIOTMServerThreadRecvData_cmdId = 0;
		TcpProxyIOTMServerThreadRecvData_action = "";
		TcpProxyIOTMServerThreadRecvData_serial = "";
		TcpProxyIOTMServerThreadRecvData_result = "";
		TcpProxyIOTMServerThreadRecvData_data = "";
		TcpProxyIOTMServerThreadRecvData_retData = "";

		try {
			jsonObj = new JSONObject(s);
			try {
				TcpProxyIOTMServerThreadRecvData_action = jsonObj.getString("action");
			} catch (JSONException e) {
				e.printStackTrace();
				TcpProxyIOTMServerThreadRecvData_action = "";
				// Without an action the remaining fields are not read
				return;
			}
			try {
				TcpProxyIOTMServerThreadRecvData_serial = jsonObj.getString("serial");
			} catch (JSONException e) {
				e.printStackTrace();
				TcpProxyIOTMServerThreadRecvData_serial = "";
			}
			try {
				TcpProxyIOTMServerThreadRecvData_result = jsonObj.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
				TcpProxyIOTMServerThreadRecvData_result = "";
			}
			try {
				TcpProxyIOTMServerThreadRecvData_data = jsonObj.getString("data");
			} catch (JSONException e) {
				e.printStackTrace();
				TcpProxyIOTMServerThreadRecvData_data = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if( TcpProxyIOTMServerThreadRecvData_action.length() == 0 ) {
			return;
		} else if ( TcpProxyIOTMServerThreadRecvData_action.compareTo("test") == 0 ) {
			TcpProxyIOTMServerThreadRecvData_cmdId = 700;
		} else if ( TcpProxyIOTMServerThreadRecvData_action.compareTo("RpIotR") == 0 ) {
			TcpProxyIOTMServerThreadRecvData_cmdId = 720;
		} else if ( TcpProxyIOTMServerThreadRecvData_action.compareTo("RqIotW") == 0 ) {
			TcpProxyIOTMServerThreadRecvData_cmdId = 721;
		} // End if( TcpProxyIOTMServerThreadRecvData_action.length() == 0 )
		
		switch ( TcpProxyIOTMServerThreadRecvData_cmdId ) {
		case 700:
			TcpProxyIOTMServerThreadRecvData_retData = "";
			break;
		case 720:
			TcpProxyIOTMServerThreadRecvData_retData = "";
			break;
		case 721:
			TcpProxyIOTMServerThreadRecvData_retData = "";
			break;
		}	
	} // void parseInputString( String s ) {
	
	/**
	 * Each resource is guarded and nulled, so a second call from another exit path or the timer
	 * thread does nothing more; close failures are only printed.
	 */
	public void CLOSE_SOCKET() {
		if ( out != null ) { try { out.close(); } catch (Exception e) {e.printStackTrace();} out = null; }
		if ( in  != null ) { try { in.close();  } catch (Exception e) {e.printStackTrace();} in = null;  }
		if ( socket  != null ) { try { socket.close();  } catch (Exception e) {e.printStackTrace();} 	   socket = null; }
	}
	
	public String packResponseString( String data ) {
		String ret = "{\"success\":true}";
		return ret;
	}
	
}
