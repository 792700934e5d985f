/*
 * Routes TCP commands to worker threads and buffers their replies so callers can poll for them.
 * SendTcpClientBridgeMsg lazily builds a 50-slot send buffer. For command ids 600 to 604 it
 * constructs a TcpDirectClientThread and hands it the shared handler. That handler unpacks each
 * reply Message (what is the command id, obj is a Bundle) into the first free slot of a 50-slot
 * receive buffer, then stops the matching per-command thread if one is held. Callers then poll
 * RecvTcpDirectClientBridgeData, which copies one stored reply into the public static
 * TcpClientBridge_* fields and frees its slot. All buffers and thread fields are static, so every
 * instance of the bridge shares them.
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

public class TcpDirectClientBridge {

    private static final String LOG_TAG = "TcpDirectClientBridge";

    // TCP(session) ===> 依照不同業務予以獨立出threapObj
    static TcpDirectClientThread tcpClientThread_TCP_getDevices_CmdId = null;
    /**
     * Per-command thread fields: the handler calls onDestroy() then interrupt() on whichever one
     * is non-null, and onDestroy additionally resets it to null.
     */
    static TcpDirectClientThread tcpClientThread_TCP_execSQL_alarm_CmdId = null;
    static TcpDirectClientThread tcpClientThread_TCP_execSQL_vdp_CmdId = null;
    static TcpDirectClientThread tcpClientThread_TCP_getSecurityStatus_CmdId = null;
    static TcpDirectClientThread tcpClientThread_TCP_execSecurity_CmdId = null;


    // ===> TcpClient SendQueue  (collection of TcpClientSendDataArray )
    private static List<TcpClientSendDataArray> qTcpClientSendDataArray = null;
    /**
     * Fixed capacity of both slot buffers. The index helpers return this value, the list size, to
     * mean no matching slot, so callers test index < ARRAY_SIZE before using an index.
     */
    private static final int ARRAY_SIZE = 50;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first initializes this class, and handleMessage runs on that thread. Each message must carry
     * its command id in what and a Bundle with action, data, success and retData in obj; any other
     * obj type fails the cast.
     */
    private static Handler receiveTcpDirectClientBridgeMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            Bundle msgData = (Bundle) msg.obj;

            String action = msgData.getString("action");
            String data = msgData.getString("data");
            String success = msgData.getString("success");
            String retData = msgData.getString("retData");

            // The receive buffer is created on the first reply as 50 invalid slots with cmdId 0
            // and empty strings. These slot objects are then reused for the lifetime of the class
            // rather than reallocated.
            if (qTcpClientBridgeDataArray == null)
            {
                qTcpClientBridgeDataArray = new ArrayList<>();

                // Prepare Buffer as ArrayList
                for (int i=0; i<ARRAY_SIZE; i++)
                {
                    TcpClientBridgeDataArray tempData= new TcpClientBridgeDataArray(false,0,"","","","");
                    qTcpClientBridgeDataArray.add(tempData);
                }
            }


            switch(msg.what) {

                // Each handled id stores the reply in the first free slot. For example, with slots
                // 0 and 1 holding unread replies, the new reply goes to slot 2. If all 50 are
                // unread, the index is 50 and the reply is dropped with a log line.
                case 600:

                    int targetIndex600 = getTcpClientBridgeDataArrayInvalidIndex();
                    if (targetIndex600 < ARRAY_SIZE)
                    {
                        qTcpClientBridgeDataArray.get(targetIndex600).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get(targetIndex600).setAction(action);
                        qTcpClientBridgeDataArray.get(targetIndex600).setData(data);
                        qTcpClientBridgeDataArray.get(targetIndex600).setSuccess(success);
                        qTcpClientBridgeDataArray.get(targetIndex600).setRetData(retData);
                        // Marking valid last keeps the slot free until every field holds this
                        // reply.
                        qTcpClientBridgeDataArray.get(targetIndex600).setValid(true);
                    }
                    else
                        Logger.i(LOG_TAG,"qTcpClientBridgeDataArray() ---> FULL !!");

                    // After storing, the thread held for this command, if any, is shut down and
                    // interrupted; the field itself stays set, unlike in onDestroy.
                    if (tcpClientThread_TCP_getDevices_CmdId != null) {
                        tcpClientThread_TCP_getDevices_CmdId.onDestroy();
                        tcpClientThread_TCP_getDevices_CmdId.interrupt();
                    }
                    break;

                case 601:
                    int targetIndex601 = getTcpClientBridgeDataArrayInvalidIndex();
                    if (targetIndex601 < ARRAY_SIZE)
                    {
                        qTcpClientBridgeDataArray.get(targetIndex601).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get(targetIndex601).setAction(action);
                        qTcpClientBridgeDataArray.get(targetIndex601).setData(data);
                        qTcpClientBridgeDataArray.get(targetIndex601).setSuccess(success);
                        qTcpClientBridgeDataArray.get(targetIndex601).setRetData(retData);
                        qTcpClientBridgeDataArray.get(targetIndex601).setValid(true);
                    }
                    else
                        Logger.i(LOG_TAG,"qTcpClientBridgeDataArray() ---> FULL !!");

                    if (tcpClientThread_TCP_execSQL_alarm_CmdId != null) {
                        tcpClientThread_TCP_execSQL_alarm_CmdId.onDestroy();
                        tcpClientThread_TCP_execSQL_alarm_CmdId.interrupt();
                    }
                    break;

                case 602:

                    int targetIndex602 = getTcpClientBridgeDataArrayInvalidIndex();
                    if (targetIndex602 < ARRAY_SIZE)
                    {
                        qTcpClientBridgeDataArray.get(targetIndex602).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get(targetIndex602).setAction(action);
                        qTcpClientBridgeDataArray.get(targetIndex602).setData(data);
                        qTcpClientBridgeDataArray.get(targetIndex602).setSuccess(success);
                        qTcpClientBridgeDataArray.get(targetIndex602).setRetData(retData);
                        qTcpClientBridgeDataArray.get(targetIndex602).setValid(true);
                    }
                    else
                        Logger.i(LOG_TAG,"qTcpClientBridgeDataArray() ---> FULL !!");

                    if (tcpClientThread_TCP_execSQL_vdp_CmdId != null) {
                        tcpClientThread_TCP_execSQL_vdp_CmdId.onDestroy();
                        tcpClientThread_TCP_execSQL_vdp_CmdId.interrupt();
                    }
                    break;

                case 603:

                    int targetIndex603 = getTcpClientBridgeDataArrayInvalidIndex();
                    if (targetIndex603 < ARRAY_SIZE)
                    {
                        qTcpClientBridgeDataArray.get(targetIndex603).setCmdId(msg.what);
                        qTcpClientBridgeDataArray.get(targetIndex603).setAction(action);
                        qTcpClientBridgeDataArray.get(targetIndex603).setData(data);
                        qTcpClientBridgeDataArray.get(targetIndex603).setSuccess(success);
                        qTcpClientBridgeDataArray.get(targetIndex603).setRetData(retData);
                        qTcpClientBridgeDataArray.get(targetIndex603).setValid(true);
                    }
                    else
                        Logger.i(LOG_TAG,"qTcpClientBridgeDataArray() ---> FULL !!");

                    if (tcpClientThread_TCP_getSecurityStatus_CmdId != null) {
                        tcpClientThread_TCP_getSecurityStatus_CmdId.onDestroy();
                        tcpClientThread_TCP_getSecurityStatus_CmdId.interrupt();
                    }
                    break;

                // Id 604 is accepted by SendTcpClientBridgeMsg but a message with what 604 lands
                // here, so it is neither stored nor followed by a thread stop.
                default:
                    break;
            }
        }
    };

    /**
     * Only ids 600 to 604 start work; any other id returns once the send buffer exists. Each call
     * constructs a fresh TcpDirectClientThread with receiveTcpDirectClientBridgeMsgHandler, whose
     * handleMessage stores replies for ids 600 to 603. The new thread object is not assigned to
     * any of the static thread fields.
     */
    public static void SendTcpClientBridgeMsg(int cmdId, String action, String data) {
        //ex: cmdId: 600(TCP:getDevices), 601(TCP:execSQL/alarm param), 602(TCP:execSQL/vdp param)

        if (qTcpClientSendDataArray == null)
        {
            qTcpClientSendDataArray = new ArrayList<>();

            for (int i=0; i<ARRAY_SIZE; i++)
            {
                TcpClientSendDataArray tempData= new TcpClientSendDataArray(false,0,"","");
                qTcpClientSendDataArray.add(tempData);
            }

        }

        switch (cmdId) {
            case 600:
                new TcpDirectClientThread(receiveTcpDirectClientBridgeMsgHandler, cmdId, action, data);
                break;

            case 601:
                new TcpDirectClientThread(receiveTcpDirectClientBridgeMsgHandler, cmdId, action, data);
                break;

            case 602:
                new TcpDirectClientThread(receiveTcpDirectClientBridgeMsgHandler, cmdId, action, data);
                break;

            case 603:
                new TcpDirectClientThread(receiveTcpDirectClientBridgeMsgHandler, cmdId, action, data);
                break;

            case 604:
                new TcpDirectClientThread(receiveTcpDirectClientBridgeMsgHandler, cmdId, action, data);
                break;

            default:
                break;
        }
    }


    /**
     * Counts send slots whose valid flag is set; 0 before the first send.
     */
    public static int getTcpClientSendDataArrayValidCount()
    {
        int datacount = 0;

        if (qTcpClientSendDataArray != null)
        {
            for (TcpClientSendDataArray temp : qTcpClientSendDataArray) {
                if (temp.getValid())
                    datacount++;
            }
        }

        return datacount;
    }

    /**
     * Returns the first free send slot, or 50 when all are valid. Before the first send it returns
     * 0 even though no slot exists, so check the list is non-null before indexing with it.
     */
    public static int getTcpClientSendDataArrayInvalidIndex()
    {
        int index = 0;

        if (qTcpClientSendDataArray != null)
        {
            for (TcpClientSendDataArray temp : qTcpClientSendDataArray) {
                if (!temp.getValid())
                    return index;
                index++;
            }
        }

        return index;
    }

    /**
     * Finds the lowest valid slot with the given command id. For example, if only slot 3 holds id
     * 601, asking for 601 gives 3 and asking for 602 gives 50. Like the other helpers, it returns
     * 0 when the list is null.
     */
    public static int getTcpClientSendDataArrayValidIndex(int cmdId)
    {
        int index = 0;

        if (qTcpClientSendDataArray != null)
        {
            for (TcpClientSendDataArray temp : qTcpClientSendDataArray) {
                if (temp.getValid() && temp.getCmdId() == cmdId) {
                    return index;
                }
                index++;
            }
        }

        return index;
    }

    /**
     * Boolean form of the search above, returning false for a null list instead of an index.
     */
    public static boolean checkTcpClientSendDataArrayCmdId(int cmdId)
    {
        if (qTcpClientSendDataArray != null)
        {
            for (TcpClientSendDataArray temp : qTcpClientSendDataArray) {
                if (temp.getValid() && temp.getCmdId() == cmdId) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Output of RecvTcpDirectClientBridgeData. Each call first resets these to 0 and empty
     * strings, so afterwards they hold the last reply read, or the reset values when the call
     * returned false.
     */
    public static int TcpClientBridge_cmdId = 0;
    public static String TcpClientBridge_action = "";
    public static String TcpClientBridge_data = "";
    public static String TcpClientBridge_success = "";
    public static String TcpClientBridge_retData = "";


    /**
     * Separate FIFO mailbox: Post appends this object to the static queue, and Read removes the
     * oldest entry, returning null when the queue is empty.
     */
    public static class TcpClientBridgeData {

        public int cmdId;
        public String action;
        public String data;
        public String success;
        public String retData;

        TcpClientBridgeData(int cmdId, String action, String data, String success, String retData) {
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
            this.success = success;
            this.retData = retData;
        }

        public static TcpClientBridgeData Read()
        {
            if (qTcpClientBridgeData.size() > 0)
            {
                return qTcpClientBridgeData.poll();
            }

            return null;
        }

        public void Post()
        {
            qTcpClientBridgeData.add(this);
        }
    }

    private static Queue<TcpClientBridgeData> qTcpClientBridgeData = new LinkedList<>();

    /**
     * One slot of the send buffer. valid marks it occupied, and a slot is reused by rewriting its
     * fields and flipping valid rather than by replacing the object.
     */
    public static class TcpClientSendDataArray {

        private boolean valid;
        private int cmdId;
        private String action;
        private String data;

        public TcpClientSendDataArray(boolean valid, int cmdId, String action, String data) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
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

    }

    /**
     * One slot of the receive buffer, holding the command id and the four Bundle strings of a
     * reply. valid is true from the moment the handler stores a reply until
     * RecvTcpDirectClientBridgeData consumes it.
     */
    public static class TcpClientBridgeDataArray {

        private boolean valid;
        private int cmdId;
        private String action;
        private String data;
        private String success;
        private String retData;


        public TcpClientBridgeDataArray(boolean valid, int cmdId, String action, String data, String success, String retData) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
            this.success = success;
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

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getRetData() {
            return retData;
        }

        public void setRetData(String retData) {
            this.retData = retData;
        }
    }

    private static List<TcpClientBridgeDataArray> qTcpClientBridgeDataArray = null;

    /**
     * Instance flag, so each bridge instance decides whether RecvTcpDirectClientBridgeData logs
     * what it reads; off by default.
     */
    boolean DEBUG_LOG = false;


    /**
     * Takes the lowest-index unread reply, not the oldest. For example, replies are stored in
     * slots 0 and 1, slot 0 is read, and a new reply then reuses slot 0; the next call returns
     * that new reply before slot 1. Returns false when no reply has ever arrived or none is
     * unread.
     */
    public boolean RecvTcpDirectClientBridgeData() {

        TcpClientBridge_cmdId = 0;
        TcpClientBridge_action = "";
        TcpClientBridge_data = "";
        TcpClientBridge_success = "";
        TcpClientBridge_retData = "";

        // Needed because the index helper returns 0 for a null list, which would otherwise pass
        // the < 50 check.
        if (qTcpClientBridgeDataArray == null)
            return false;

        int targetIndex = getTcpClientBridgeDataArrayValidIndex();

        if (targetIndex >= ARRAY_SIZE)
            return false;

        TcpClientBridge_cmdId = qTcpClientBridgeDataArray.get(targetIndex).getCmdId();
        TcpClientBridge_action = qTcpClientBridgeDataArray.get(targetIndex).getAction();
        TcpClientBridge_data = qTcpClientBridgeDataArray.get(targetIndex).getData();
        TcpClientBridge_success = qTcpClientBridgeDataArray.get(targetIndex).getSuccess();
        TcpClientBridge_retData = qTcpClientBridgeDataArray.get(targetIndex).getRetData();

        if (DEBUG_LOG) Logger.d(LOG_TAG, "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================");
        if (DEBUG_LOG) Logger.d(LOG_TAG, "||  cmdId         = " + TcpClientBridge_cmdId);
        if (DEBUG_LOG) Logger.d(LOG_TAG, "||  action        = " + TcpClientBridge_action);
        if (DEBUG_LOG) Logger.d(LOG_TAG, "||  success       = " + TcpClientBridge_success);
        if (DEBUG_LOG) Logger.d(LOG_TAG, "||  CMS RET DATA  = " + TcpClientBridge_retData);
        if (DEBUG_LOG) Logger.d(LOG_TAG,"=================================================================");

        // Clearing valid frees the slot for the handler; the stored strings stay in place until a
        // later reply overwrites them.
        qTcpClientBridgeDataArray.get(targetIndex).setValid(false);
        return true;
    }


    /**
     * Number of unread replies; 0 before any reply arrives.
     */
    public static int getTcpClientBridgeDataArrayValidCount()
    {
        int datacount = 0;

        if (qTcpClientBridgeDataArray != null)
        {
            for (TcpClientBridgeDataArray temp : qTcpClientBridgeDataArray) {
               if (temp.getValid())
                    datacount++;
            }
        }

        return datacount;
    }

    /**
     * First free receive slot, used by the handler; 50 means the buffer is full.
     */
    public static int getTcpClientBridgeDataArrayInvalidIndex()
    {
        int index = 0;

        if (qTcpClientBridgeDataArray != null)
        {
            for (TcpClientBridgeDataArray temp : qTcpClientBridgeDataArray) {
                if (!temp.getValid())
                    return index;
                index++;
            }
        }

        return index;
    }

    /**
     * First unread receive slot; 50 means there is nothing to read.
     */
    public static int getTcpClientBridgeDataArrayValidIndex()
    {
        int index = 0;

        if (qTcpClientBridgeDataArray != null)
        {
            for (TcpClientBridgeDataArray temp : qTcpClientBridgeDataArray) {
                if (temp.getValid()) {
                    return index;
                }
                index++;
            }
        }

        return index;
    }




    /**
     * Stops each held thread with onDestroy then interrupt, and clears its field so a later call
     * skips it. The buffers and the handler are left as they are, so replies already stored can
     * still be read afterwards.
     */
    public void onDestroy()
    {
        if (tcpClientThread_TCP_execSQL_alarm_CmdId != null) {
            tcpClientThread_TCP_execSQL_alarm_CmdId.onDestroy();
            tcpClientThread_TCP_execSQL_alarm_CmdId.interrupt();
            tcpClientThread_TCP_execSQL_alarm_CmdId = null;
        }

        if (tcpClientThread_TCP_execSQL_vdp_CmdId != null) {
            tcpClientThread_TCP_execSQL_vdp_CmdId.onDestroy();
            tcpClientThread_TCP_execSQL_vdp_CmdId.interrupt();
            tcpClientThread_TCP_execSQL_vdp_CmdId = null;
        }

        if (tcpClientThread_TCP_getDevices_CmdId != null) {
            tcpClientThread_TCP_getDevices_CmdId.onDestroy();
            tcpClientThread_TCP_getDevices_CmdId.interrupt();
            tcpClientThread_TCP_getDevices_CmdId = null;
        }

        if (tcpClientThread_TCP_getSecurityStatus_CmdId != null) {
            tcpClientThread_TCP_getSecurityStatus_CmdId.onDestroy();
            tcpClientThread_TCP_getSecurityStatus_CmdId.interrupt();
            tcpClientThread_TCP_getSecurityStatus_CmdId = null;
        }

        if (tcpClientThread_TCP_getSecurityStatus_CmdId != null) {
            tcpClientThread_TCP_getSecurityStatus_CmdId.onDestroy();
            tcpClientThread_TCP_getSecurityStatus_CmdId.interrupt();
            tcpClientThread_TCP_getSecurityStatus_CmdId = null;
        }
    }


}
