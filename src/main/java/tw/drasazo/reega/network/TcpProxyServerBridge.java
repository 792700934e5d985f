/*
 * Collects messages from a static Handler into five reusable slots and lets a polling caller take
 * them out one at a time. The handler stores messages whose what is 600 to 608 in the lowest free
 * slot. RecvTcpProxyServerBridgeData copies the lowest occupied slot into the public static fields
 * and frees it. All slot state is static, so every instance and caller share one store.
 * TcpProxyServerBridgeData is a separate FIFO queue with Post and Read, which the handler does not
 * touch.
 */
package tw.drasazo.reega.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import tw.drasazo.reega.Logger;

public class TcpProxyServerBridge {
	private static final String tag = "TcpProxyServerBridge";
	private static final int ARRAY_SIZE = 5;
	/**
	 * Stays null until the first handled message creates ARRAY_SIZE empty slots; until then
	 * RecvTcpProxyServerBridgeData returns false.
	 */
	private static List<TcpProxyServerBridgeDataArray> qTcpProxyServerBridgeDataArray = null;
	private static Queue<TcpProxyServerBridgeData> qTcpProxyServerBridgeData = new LinkedList<TcpProxyServerBridgeData>();
	/**
	 * Output of RecvTcpProxyServerBridgeData: reset to 0 and empty strings on each call, then
	 * filled from the slot it takes.
	 */
	public static int    TcpProxyServerBridge_cmdId = 0;
	public static String TcpProxyServerBridge_action = "";
	public static String TcpProxyServerBridge_data = "";
	
	boolean DEBUG_LOG = false;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first initializes this class,
	 * and handleMessage runs on that thread.
	 */
	private static Handler receiveTcpProxyServerBridgeMsgHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// The Bundle is read before what is checked, so every message sent here must carry a
			// Bundle in obj, even one that is then ignored.
			Bundle bundle = (Bundle)m.obj;
			String 	action = bundle.getString("action");
			String 	data = bundle.getString("data");

			if ( qTcpProxyServerBridgeDataArray == null) {
				qTcpProxyServerBridgeDataArray = new ArrayList<TcpProxyServerBridge.TcpProxyServerBridgeDataArray>();
				for (int i = 0 ; i < ARRAY_SIZE ; i = i + 1 ) {
					TcpProxyServerBridgeDataArray mTcpProxyServerBridgeDataArray = new TcpProxyServerBridgeDataArray(false, 0, "", "");
					qTcpProxyServerBridgeDataArray.add(mTcpProxyServerBridgeDataArray);
				}
			}
			
			switch ( m.what ) {
			case 600:
			case 601:
			case 602:
			case 603:
			case 604:
			case 605:
			case 606:
			case 607:
			case 608:
				// Gives 5 when all slots are valid, and the message is then dropped with only a
				// log line.
				int i = getTcpProxyServerBridgeDataArrayInvalidIndex();
				if ( i < ARRAY_SIZE ) {
					qTcpProxyServerBridgeDataArray.get(i).setCmdId(m.what);
					qTcpProxyServerBridgeDataArray.get(i).setAction(action);
					qTcpProxyServerBridgeDataArray.get(i).setData( data );
					// valid is set after the fields, so a slot counts as occupied only once it is
					// filled.
					qTcpProxyServerBridgeDataArray.get(i).setValid( true );
				} else {
					Logger.i(tag,"qTcpProxyServerBridgeDataArray() ---> FULL !!");					
				}
				break;
			default:
				break;
			}
		}
	};
	
	public static class TcpProxyServerBridgeData {
		public  int 	 cmdId;
		public  String 	 action;
		public  String 	 data;

		TcpProxyServerBridgeData( int 		cmdId,
						String 		action,
						String 		data ) {
				this.cmdId				= cmdId;
				this.action			= action;
				this.data	= data;
		}
		
		/**
		 * Returns the earliest posted item, or null when the queue is empty.
		 */
		public static TcpProxyServerBridgeData Read(){			
			if(qTcpProxyServerBridgeData.size() > 0){
				return (TcpProxyServerBridgeData) qTcpProxyServerBridgeData.poll();
			}
			return null;
		}
			
		/**
		 * Appends at the tail, so Read returns items in the order they were posted.
		 */
		public void Post(){		
			qTcpProxyServerBridgeData.add(this);
		}		
	} // End public static class TcpProxyServerBridgeData {
	
	public static class TcpProxyServerBridgeDataArray {
		private boolean 	valid;
		private int 		cmdId;
		private String 		action;
		private String 		data;

		public TcpProxyServerBridgeDataArray( boolean 	valid, 
									int 		cmdId,
									String 		action, 
									String 		data ) {
				this.valid		= valid	;
				this.cmdId				= cmdId;
				this.action			= action;
				this.data	= data;
		}
		
		public boolean getValid() 					{ return valid; }
		public void    setValid(boolean valid) 	{ this.valid = valid;}
		public int     getCmdId() 		 			{ return cmdId;}
		public void    setCmdId(int cmdId) 	{ this.cmdId = cmdId;}
		public String  getAction() 		{ return action;}
		public void    setAction(String action) { this.action = action;}
		public String  getData()   { return data;}
		public void    setData(String data) { this.data = data;}
	
	} // End public static class TcpProxyServerBridgeDataArray {
	
	public static Handler getReceiveTcpProxyServerBridgeMsgHandler() {
		return receiveTcpProxyServerBridgeMsgHandler;
	}

	/**
	 * Counts occupied slots; 0 before the list exists.
	 */
	public static int getTcpProxyServerBridgeDataArrayValidCount() {
		int ValidCount = 0;
		if ( qTcpProxyServerBridgeDataArray != null ) {
			for (TcpProxyServerBridgeDataArray i : qTcpProxyServerBridgeDataArray) {
				if ( i.getValid() != false ) {
					ValidCount = ValidCount + 1;
				}
			}
		}
		return ValidCount;
	}	
	
	/**
	 * First free slot, ARRAY_SIZE when all five are taken, and 0 when the list does not exist yet.
	 */
	public static int getTcpProxyServerBridgeDataArrayInvalidIndex() {
		int InvalidIndex = 0;
		if ( qTcpProxyServerBridgeDataArray != null ) {
			for (TcpProxyServerBridgeDataArray i : qTcpProxyServerBridgeDataArray) {
				if ( i.getValid() == false ) {
					return InvalidIndex;
				}
				InvalidIndex = InvalidIndex + 1;
			}
		}
		return InvalidIndex;
	}	

	/**
	 * First occupied slot, ARRAY_SIZE when there is none, and 0 when the list does not exist;
	 * RecvTcpProxyServerBridgeData checks for null first.
	 */
	public static int getTcpProxyServerBridgeDataArrayValidIndex() {
		int ValidIndex = 0;
		if ( qTcpProxyServerBridgeDataArray != null ) {
			for (TcpProxyServerBridgeDataArray i : qTcpProxyServerBridgeDataArray) {
				if ( i.getValid() != false ) {
					return ValidIndex;
				}
				ValidIndex = ValidIndex + 1;
			}
		}
		return ValidIndex;
	}	
	
	/**
	 * Slots are taken by position, not by arrival. With A in slot 0 and B in slot 1, taking A
	 * frees slot 0, and a new C goes there. The next call then returns C before B.
	 */
	public boolean RecvTcpProxyServerBridgeData(){			
		TcpProxyServerBridge_cmdId = 0;
		TcpProxyServerBridge_action = "";
		TcpProxyServerBridge_data = "";
		
		if ( qTcpProxyServerBridgeDataArray == null) { return false; }

		int i = getTcpProxyServerBridgeDataArrayValidIndex();
		
		if ( i >= ARRAY_SIZE ) { return false; }

		TcpProxyServerBridge_cmdId = qTcpProxyServerBridgeDataArray.get(i).getCmdId();
		TcpProxyServerBridge_action = qTcpProxyServerBridgeDataArray.get(i).getAction();
		TcpProxyServerBridge_data = qTcpProxyServerBridgeDataArray.get(i).getData();
		
		if (DEBUG_LOG)    Logger.d(tag, "############### TCP Server ( Proxy -> CellPhone ) ###############");
		if (DEBUG_LOG)    Logger.d(tag, "## cmdId    = " + TcpProxyServerBridge_cmdId);
		if (DEBUG_LOG)    Logger.d(tag, "## action   = " + TcpProxyServerBridge_action);
		if (DEBUG_LOG)    Logger.d(tag, "## data     = " + TcpProxyServerBridge_data);
		if (DEBUG_LOG)    Logger.d(tag, "##################################################################");
		
		// Freeing the slot only after copying lets the handler reuse it for a later message.
		qTcpProxyServerBridgeDataArray.get(i).setValid( false );
		
		return true;
 	   
	} // public boolean RecvTcpProxyServerBridgeData(){			


} // public class TcpProxyServerBridge
