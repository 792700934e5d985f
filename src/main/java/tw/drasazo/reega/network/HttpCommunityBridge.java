/*
 * Keeps command records (command id, action, data and return data) in a fixed table of ten
 * reusable slots, where a slot is marked valid when filled and freed once read.
 * SendHttpCommunityBridgeMsg prepares the table and starts an HttpCommunityThread, and
 * SendHttpCommunityBridgeData writes a record into the first free slot.
 * RecvHttpCommunityBridgeData copies the lowest-index valid slot into the public static fields and
 * then frees that slot. A separate FIFO queue of HttpCommunityBridgeData objects is filled by Post
 * and emptied by Read, apart from the slot table.
 */
package tw.drasazo.reega.network;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import tw.drasazo.reega.Logger;

public class HttpCommunityBridge {
	
	private final static String LOG_TAG = "HttpCommunityBridge";
	
	/**
	 * Slot count of the table; the index helpers return this value when no matching slot exists.
	 */
	private static final int ARRAY_SIZE = 10;
	
	/**
	 * Built lazily by either Send method and shared by all instances; while it is null, the valid
	 * count is 0 and RecvHttpCommunityBridgeData returns false.
	 */
	private static List<HttpCommunityBridgeDataArray>	qHttpCommunityBridgeDataArray;
	/**
	 * Used only by HttpCommunityBridgeData.Post and Read, never by the slot methods.
	 */
	private static Queue<HttpCommunityBridgeData>		qHttpCommunityBridgeData = new LinkedList<HttpCommunityBridgeData>();

	/**
	 * These four fields hold the record last taken by RecvHttpCommunityBridgeData and are reset to
	 * 0 and empty strings at the start of every call.
	 */
	public static int					HttpCommunityBridge_cmdId = 0;
	public static String				HttpCommunityBridge_action = "";
	public static String				HttpCommunityBridge_data = "";
	public static String				HttpCommunityBridge_retData = "";

	public static final int				HttpCommTypeGetSystem = IoT_CMD.HTTP_Community_GetSystem_CmdId;
	public static final int				HttpCommTypeGetDeviceList = IoT_CMD.HTTP_Community_GetDeviceList_CmdId;
	
	/**
	 * The static synchronized lock covers the class object, so two writers cannot claim the same
	 * free slot.
	 */
	static synchronized void	SendHttpCommunityBridgeData(int cmdId, String action, String data, String retData)
	{		
		if(qHttpCommunityBridgeDataArray == null) {
			qHttpCommunityBridgeDataArray = new ArrayList<HttpCommunityBridgeDataArray>();
			for(int i=0; i<ARRAY_SIZE; i++) {
				HttpCommunityBridgeDataArray pHttpCommunityBridgeData = new HttpCommunityBridgeDataArray(false, 0, "", "", "");
				qHttpCommunityBridgeDataArray.add(pHttpCommunityBridgeData);
			}
		}
		
		int index = getHttpCommunityBridgeDataArrayInvalidIndex();
		// With all ten slots valid, the scan counts to 10, which equals ARRAY_SIZE, so the record
		// is dropped.
		if(index<ARRAY_SIZE) {
			qHttpCommunityBridgeDataArray.get(index).setCmdId(cmdId);
			qHttpCommunityBridgeDataArray.get(index).setAction(action);
			qHttpCommunityBridgeDataArray.get(index).setData(data);
			qHttpCommunityBridgeDataArray.get(index).setRetData(retData);
			// Valid is written last; because it is volatile, a thread that reads it as true also
			// sees the four fields set before it.
			qHttpCommunityBridgeDataArray.get(index).setValid(true);
		}
	}
		
	public static void SendHttpCommunityBridgeMsg(int cmdId, String action, String data) 
	{
		if(qHttpCommunityBridgeDataArray == null) {
			qHttpCommunityBridgeDataArray = new ArrayList<HttpCommunityBridgeDataArray>();
			for(int i=0; i<ARRAY_SIZE; i++) {
				HttpCommunityBridgeDataArray pHttpCommunityBridgeData = new HttpCommunityBridgeDataArray(false, 0, "", "", "");
				qHttpCommunityBridgeDataArray.add(pHttpCommunityBridgeData);
			}
		}
		
		// The request itself goes to HttpCommunityThread; this method only ensures the table
		// exists.
		new HttpCommunityThread(cmdId, action, data);
	}
	
	public static int getHttpCommunityBridgeDataArrayValidCount() {
		int m = 0;
		if(qHttpCommunityBridgeDataArray != null) {
			for(HttpCommunityBridgeDataArray pHttpCommunityBridgeData:qHttpCommunityBridgeDataArray) {
				if(pHttpCommunityBridgeData.getValid()) m++;
			}
		}
		return m;
	}
	
	/**
	 * Scans from slot 0 and stops at the first free one; for example, with slots 0 and 1 valid and
	 * slot 2 free it returns 2.
	 */
	public static int getHttpCommunityBridgeDataArrayInvalidIndex() {
		int m = 0;
		if(qHttpCommunityBridgeDataArray != null) {
			for(HttpCommunityBridgeDataArray pHttpCommunityBridgeData:qHttpCommunityBridgeDataArray) {
				if(!pHttpCommunityBridgeData.getValid()) break;
				m++;
			}
		}
		return m;
	}
	
	/**
	 * Picks the lowest-index valid slot, not the oldest: after writes to slots 0 and 1, a read
	 * frees 0 and the next write lands in 0, so that newer record is read before slot 1.
	 */
	public static int getHttpCommunityBridgeDataArrayValidIndex() {
		int m = 0;
		if(qHttpCommunityBridgeDataArray != null) {
			for(HttpCommunityBridgeDataArray pHttpCommunityBridgeData:qHttpCommunityBridgeDataArray) {
				if(pHttpCommunityBridgeData.getValid()) break;
				m++;
			}
		}
		return m;
	}

	public boolean RecvHttpCommunityBridgeData() {
		
		HttpCommunityBridge_cmdId = 0;
		HttpCommunityBridge_action = "";
		HttpCommunityBridge_data = "";
		HttpCommunityBridge_retData = "";

		// The shared fields are already cleared, so a false result leaves them empty.
		if(qHttpCommunityBridgeDataArray == null) return false;
		
		int index = getHttpCommunityBridgeDataArrayValidIndex();
		if(index==ARRAY_SIZE) return false;

		HttpCommunityBridge_cmdId = qHttpCommunityBridgeDataArray.get(index).getCmdId();
		HttpCommunityBridge_action = qHttpCommunityBridgeDataArray.get(index).getAction();
		HttpCommunityBridge_data = qHttpCommunityBridgeDataArray.get(index).getData();
		HttpCommunityBridge_retData = qHttpCommunityBridgeDataArray.get(index).getRetData();
		
		if (DEBUG_LOG) Logger.d(LOG_TAG, "eeeeeeeeeeeeee Http Community ( CMS - > DEVICE ) eeeeeeeeeeeeeeee");
 		if (DEBUG_LOG) Logger.d(LOG_TAG, "ee cmdId         = " + HttpCommunityBridge_cmdId);
 		if (DEBUG_LOG) Logger.d(LOG_TAG, "ee action        = " + HttpCommunityBridge_action);
 		if (DEBUG_LOG) Logger.d(LOG_TAG, "ee data          = " + HttpCommunityBridge_data);
 		if (DEBUG_LOG) Logger.d(LOG_TAG, "ee CMS RET DATA  = " + HttpCommunityBridge_retData);        			   	
 		if (DEBUG_LOG) Logger.d(LOG_TAG, "eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
		
		// The slot is freed only after its fields are copied, so the next
		// SendHttpCommunityBridgeData can reuse it.
		qHttpCommunityBridgeDataArray.get(index).setValid(false);
		
		return true;
	}

	public void onDestroy() {
	}
	
	public static class HttpCommunityBridgeData 
	{
		public int				cmdId;
		public String			action;
		public String			data;
		public String			retData;
		
		HttpCommunityBridgeData(int cmdId, String action, String data, String retData) 
		{
			this.cmdId = cmdId;
			this.action = action;
			this.data = data;
			this.retData = retData;
		}
		
		/**
		 * Removes and returns the head of the queue, giving null when the queue is empty.
		 */
		public static HttpCommunityBridgeData Read() 
		{
			if(qHttpCommunityBridgeData.size()>0)
				return qHttpCommunityBridgeData.poll();
			else
				return null;
		}
		
		public void Post() 
		{
			qHttpCommunityBridgeData.add(this);
		}
	}
	
	/**
	 * A single reusable slot of the table; valid is true while it holds a record not yet read.
	 */
	public static class HttpCommunityBridgeDataArray 
	{
		private volatile boolean	valid;
		private int				cmdId;
		private String			action;
		private String			data;
		private String			retData;
		
		public HttpCommunityBridgeDataArray(boolean valid, int cmdId, String action, String data, String retData) 
		{
			this.valid = valid;
			this.cmdId = cmdId;
			this.action = action;
			this.data = data;
			this.retData = retData;
		}
		
		public boolean getValid() {
			return valid;
		}
		public void setValid(boolean valid) {
			this.valid = valid;
		}
		public int getCmdId() {
			return cmdId;
		}
		public void setCmdId(int cmdId) {
			this.cmdId = cmdId;
		}
		public String getAction() {
			return action;
		}
		public void setAction(String action) {
			this.action = action;
		}
		public String getData() {
			return data;
		}
		public void setData(String data) {
			this.data = data;
		}
		public String getRetData() {
			return retData;
		}
		public void setRetData(String retData) {
			this.retData = retData;
		}

	}
	
	/**
	 * An instance field gating the debug logs in RecvHttpCommunityBridgeData.
	 */
	boolean DEBUG_LOG = true;
}
