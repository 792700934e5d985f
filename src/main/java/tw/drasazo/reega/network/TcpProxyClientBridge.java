/*
 * Routes proxy requests from the phone side to TcpProxyClientThread and keeps the shared static
 * state used to pick up replies. SendTcpProxyClientBridgeMsg filters by command id and hands each
 * accepted request, together with a static Handler, to a new TcpProxyClientThread. That handler
 * expects Messages whose what is the command id and whose obj is a Bundle. Two lists of ARRAY_SIZE
 * slots, each marked by a valid flag, track outgoing and incoming entries, and the index helpers
 * scan them in order. RecvTcpProxyClientBridgeData drains the first valid reply slot into public
 * static fields, while a separate FIFO queue lets TcpProxyClientBridgeData records be posted and
 * read.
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

public class TcpProxyClientBridge {
    private static String tag = "TcpProxyClientBridge";

    /**
     * Builds the send slot list on the first call, then dispatches on cmdId. Accepted ids are 600
     * to 605, 607 and 608. Any other id, 606 included, falls to default and sends nothing, though
     * the slot list is still created. The action and data strings are passed on unchanged.
     */
    public static void SendTcpProxyClientBridgeMsg(int cmdId, String action, String data) {
        // The list is created once with ARRAY_SIZE entries, each invalid with cmdId 0 and empty
        // strings, so the send-side helpers see two slots from then on.
        if (qTcpProxyClientSendDataArray == null) {
            qTcpProxyClientSendDataArray = new ArrayList<TcpProxyClientSendDataArray>();
            for(int i=0; i<ARRAY_SIZE; i++){
                TcpProxyClientBridge.TcpProxyClientSendDataArray tmp = new TcpProxyClientBridge.TcpProxyClientSendDataArray(false, 0, "", "");
                qTcpProxyClientSendDataArray.add(tmp);
            }
        }

        switch (cmdId) {
            case 600: // TCP_PROXY_getDevices_CmdId
                // DEBUG_LOG1 starts false, so these banner lines stay silent unless it is switched
                // on.
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_getDevices_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                // Passes the shared reply handler along with the request values, so replies can be
                // sent back to handleMessage below.
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                if(DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;

            case 601: // TCP_PROXY_getPhones_CmdId
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_getPhones_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                if(DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;

            case 602: // TCP_PROXY_regPhone_CmdId
                // These lines are not gated by DEBUG_LOG1, so a registration request is logged on
                // every call.
                Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                Logger.d(tag, "||  cmdId         = TCP_PROXY_regPhone_CmdId");
                Logger.d(tag, "||  action        = " + action);
                Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                Logger.d(tag, "===================================================================");
                break;

            case 603: // TCP_PROXY_unRegPhone_CmdId
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_unRegPhone_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                if(DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;

            case 604: // TCP_PROXY_execSQL_CmdId
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_execSQL_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                if(DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;

            case 605: // TCP_PROXY_DevicesCmd_CmdId
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_DevicesCmd_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                if(DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;

            case 607: // TCP_PROXY_setCallNumber_CmdId
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_setCallNumber_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                if(DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;

            case 608: // TCP_PROXY_getCallNumber_CmdId
                if(DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> Proxy ) ================");
                if(DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_getCallNumber_CmdId");
                if(DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if(DEBUG_LOG1) Logger.d(tag, "||  data          = " + data);
                new TcpProxyClientThread(receiveTcpProxyClientBridgeMsgHandler, cmdId, action, data);
                // In this case only the closing banner line ignores DEBUG_LOG1.
                Logger.d(tag, "===================================================================");
                break;

            default:
                break;
        }
    }

    // Receives replies from TcpProxyClientThread; only makes sure the reply array exists
    private static Handler receiveTcpProxyClientBridgeMsgHandler = new Handler() {
        // The no-argument Handler constructor binds this handler to the Looper of the thread that
        // first initializes the class, so handleMessage runs on that thread. The class must
        // therefore first be touched on a thread that has a Looper, such as the main thread.
        @Override
        public void handleMessage(Message msg) {
            int cmdId;
            String action;
            String data;
            String success;
            String retData;

            // The cast requires msg.obj to be a Bundle; any other object throws
            // ClassCastException. Keys missing from the Bundle come back from getString as null.
            Bundle b = (Bundle)msg.obj;
            action = b.getString("action");
            data = b.getString("data");
            success = b.getString("success");
            retData = b.getString("retData");

            // Reply slots are created lazily on the first reply, so RecvTcpProxyClientBridgeData
            // returns false until then.
            if(qTcpProxyClientBridgeDataArray == null) {
                qTcpProxyClientBridgeDataArray = new ArrayList<TcpProxyClientBridgeDataArray>();

                for(int i=0; i<ARRAY_SIZE; i++){
                    TcpProxyClientBridgeDataArray tmp = new TcpProxyClientBridgeDataArray(false, 0, "", "", "", "");
                    qTcpProxyClientBridgeDataArray.add(tmp);
                }
            }

            // The command id travels in msg.what rather than in the Bundle.
            cmdId = msg.what;
        }
    };

    /**
     * Plain carrier for one request and its reply; instances pass through the queue
     * qTcpProxyClientBridgeData via Post and Read.
     */
    public static class TcpProxyClientBridgeData {
        public int cmdId;
        public String action;
        public String data;
        public String success;
        public String retData;

        /**
         * The constructor is package-private, so only code in this package can build records.
         */
        TcpProxyClientBridgeData(int cmdId, String action, String data, String success, String retData) {
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
            this.success = success;
            this.retData = retData;
        }

        /**
         * Appends to the tail of the shared queue without a duplicate check, so posting the same
         * record twice queues it twice.
         */
        public void Post() {
            qTcpProxyClientBridgeData.add(this);
        }

        /**
         * Removes and returns the oldest posted record, or null when the queue is empty; poll
         * alone would also yield null on an empty queue.
         */
        public static TcpProxyClientBridgeData Read() {
            if (qTcpProxyClientBridgeData.size() > 0) {
                return qTcpProxyClientBridgeData.poll();
            } else {
                return null;
            }
        }
    }

    /**
     * The FIFO behind Post and Read; LinkedList polls in insertion order.
     */
    private static Queue<TcpProxyClientBridgeData> qTcpProxyClientBridgeData = new LinkedList<TcpProxyClientBridgeData>();

    /**
     * Both slot lists are built with this many entries. The index helpers return the list size to
     * mean that no slot qualified, for example 2 when neither slot matches.
     */
    private static final int ARRAY_SIZE = 2;
    /**
     * Outputs filled by RecvTcpProxyClientBridgeData. Each call first resets them to 0 and empty
     * strings, so after a false return they hold those defaults rather than the previous reply.
     */
    public static int TcpProxyClientBridge_cmdId = 0;
    public static String TcpProxyClientBridge_action = "";
    public static String TcpProxyClientBridge_data = "";
    public static String TcpProxyClientBridge_success = "";
    public static String TcpProxyClientBridge_retData = "";

    /**
     * DEBUG_LOG gates the reply-side banner in RecvTcpProxyClientBridgeData and DEBUG_LOG1 gates
     * the send-side banners; both start false.
     */
    static boolean DEBUG_LOG = false;
    static boolean DEBUG_LOG1 = false;

    /**
     * One reply slot. A set valid flag marks it as holding an unread reply, and
     * RecvTcpProxyClientBridgeData clears the flag once the fields are copied out.
     */
    public static class TcpProxyClientBridgeDataArray{
        private boolean valid;
        private int cmdId;
        private String action;
        private String data;
        private String success;
        private String retData;

        public TcpProxyClientBridgeDataArray(boolean valid, int cmdId, String action, String data, String success, String retData) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
            this.success = success;
            this.retData = retData;
        }

        public boolean getValid(){ return this.valid; }
        public void setValid(boolean valid) { this.valid = valid; }

        public int getCmdId(){ return this.cmdId; }
        public void setCmdId(int cmdId) { this.cmdId = cmdId; }

        public String getAction(){ return this.action; }
        public void setAction(String action) { this.action = action; }

        public String getData(){ return this.data; }
        public void setData(String Data) { this.data = Data; }

        public String getSuccess(){ return this.success; }
        public void setSuccess(String Data) { this.success = Data; }

        public String getRetData(){ return this.retData; }
        public void setRetData(String Data) { this.retData = Data; }
    }
    /**
     * Null until the first reply reaches handleMessage; every helper below treats null as having
     * no slots.
     */
    private static List<TcpProxyClientBridgeDataArray> qTcpProxyClientBridgeDataArray = null;

    /**
     * One outgoing slot; valid together with cmdId lets the lookup helpers find a valid slot for a
     * given command id.
     */
    public static class TcpProxyClientSendDataArray{
        private boolean valid;
        private int cmdId;
        private String action;
        private String data;

        public TcpProxyClientSendDataArray(boolean valid, int cmdId, String action, String data) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
        }

        public boolean getValid(){ return this.valid; }
        public void setValid(boolean valid) { this.valid = valid; }

        public int getCmdId(){ return this.cmdId; }
        public void setCmdId(int cmdId) { this.cmdId = cmdId; }

        public String getAction(){ return this.action; }
        public void setAction(String action) { this.action = action; }

        public String getData(){ return this.data; }
        public void setData(String Data) { this.data = Data; }
    }
    /**
     * Null until the first SendTcpProxyClientBridgeMsg call.
     */
    private static List<TcpProxyClientSendDataArray> qTcpProxyClientSendDataArray = null;

    /**
     * Counts slots whose valid flag is set, or returns 0 for a null list. With slots [valid,
     * invalid] it returns 1.
     */
    public static int getTcpProxyClientSendDataArrayValidCount(){
        int ArrayValidCount = 0;

        if(qTcpProxyClientSendDataArray != null) {
            for (TcpProxyClientSendDataArray a : qTcpProxyClientSendDataArray) {
                if(a.getValid()) ArrayValidCount++;
            }
        }

        return ArrayValidCount;
    }

    /**
     * Finds the first invalid slot by counting leading valid ones. Slots [valid, invalid] give 1,
     * and [valid, valid] give 2, which equals ARRAY_SIZE and means no free slot. A null list gives
     * 0.
     */
    public static int getTcpProxyClientSendDataArrayInvalidIndex() {
        int ArrayInvalidIndex = 0;

        if(qTcpProxyClientSendDataArray != null) {
            for (TcpProxyClientSendDataArray a : qTcpProxyClientSendDataArray) {
                if(!a.getValid()) break;
                ArrayInvalidIndex++;
            }
        }

        return ArrayInvalidIndex;
    }

    /**
     * Takes the first valid reply slot, copies its fields into the public static outputs, marks
     * the slot invalid and returns true. Returns false when the list is null or no slot is valid.
     * Although it is an instance method, it reads and writes only static state.
     */
    public boolean RecvTcpProxyClientBridgeData(){
        TcpProxyClientBridge.TcpProxyClientBridge_cmdId = 0;
        TcpProxyClientBridge.TcpProxyClientBridge_action = "";
        TcpProxyClientBridge.TcpProxyClientBridge_data = "";
        TcpProxyClientBridge.TcpProxyClientBridge_success = "";
        TcpProxyClientBridge.TcpProxyClientBridge_retData = "";

        if(qTcpProxyClientBridgeDataArray != null) {
            int index = getTcpProxyClientBridgeDataArrayValidIndex();
            // The valid-index helper returns ARRAY_SIZE when nothing is valid, so this test
            // separates a real slot from none. Slots [invalid, valid] give 1, which is read;
            // [invalid, invalid] give 2, and the method returns false.
            if (index < ARRAY_SIZE) {
                TcpProxyClientBridge.TcpProxyClientBridge_cmdId = qTcpProxyClientBridgeDataArray.get(index).getCmdId();
                TcpProxyClientBridge.TcpProxyClientBridge_action = qTcpProxyClientBridgeDataArray.get(index).getAction();
                TcpProxyClientBridge.TcpProxyClientBridge_data = qTcpProxyClientBridgeDataArray.get(index).getData();
                TcpProxyClientBridge.TcpProxyClientBridge_success = qTcpProxyClientBridgeDataArray.get(index).getSuccess();
                TcpProxyClientBridge.TcpProxyClientBridge_retData = qTcpProxyClientBridgeDataArray.get(index).getRetData();

                if(DEBUG_LOG) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                if(DEBUG_LOG) Logger.d(tag, "||  cmdId         = " + TcpProxyClientBridge_cmdId);
                if(DEBUG_LOG) Logger.d(tag, "||  action        = " + TcpProxyClientBridge_action);
                if(DEBUG_LOG) Logger.d(tag, "||  success       = " + TcpProxyClientBridge_success);
                if(DEBUG_LOG) Logger.d(tag, "||  CMS RET DATA  = " + TcpProxyClientBridge_retData);
                if(DEBUG_LOG) Logger.d(tag, "================================================================");

                // Clearing the flag after copying marks the reply as consumed, so the next call
                // moves on to another valid slot or returns false.
                qTcpProxyClientBridgeDataArray.get(index).setValid(false);

                return true;
            }
            return false;
        }
        else return false;
    }

    /**
     * Reply-side counterpart of the send-slot count: the number of slots holding unread replies,
     * or 0 for a null list.
     */
    public static int getTcpProxyClientBridgeDataArrayValidCount(){
        int ArrayValidCount = 0;

        if(qTcpProxyClientBridgeDataArray != null) {
            for (TcpProxyClientBridgeDataArray a : qTcpProxyClientBridgeDataArray) {
                if(a.getValid()) ArrayValidCount++;
            }
        }

        return ArrayValidCount;
    }

    /**
     * The same leading-valid count as the send-side version, applied to reply slots. The result
     * equals ARRAY_SIZE when every slot holds an unread reply.
     */
    public static int getTcpProxyClientBridgeDataArrayInvalidIndex() {
        int ArrayInvalidIndex = 0;

        if(qTcpProxyClientBridgeDataArray != null) {
            for (TcpProxyClientBridgeDataArray a : qTcpProxyClientBridgeDataArray) {
                if(!a.getValid()) break;
                ArrayInvalidIndex++;
            }
        }

        return ArrayInvalidIndex;
    }

    /**
     * Returns the index of the first valid reply slot, or the list size when none is valid. A null
     * list yields 0, so callers must check the list first, as RecvTcpProxyClientBridgeData does.
     */
    public static int getTcpProxyClientBridgeDataArrayValidIndex() {
        int ArrayValidIndex = 0;

        if(qTcpProxyClientBridgeDataArray != null) {
            for (TcpProxyClientBridgeDataArray a : qTcpProxyClientBridgeDataArray) {
                if(a.getValid()) return ArrayValidIndex;
                ArrayValidIndex++;
            }
        }

        return ArrayValidIndex;
    }

    /**
     * Finds the first slot that is both valid and carries _cmdId; an invalid slot with a matching
     * id is skipped. With no match the result is the list size. With a null list it is 0, which
     * checkTcpProxyClientSendDataArrayCmdId can rule out.
     */
    public static int getTcpProxyClientSendDataArrayValidIndex(int _cmdId) {
        int ArrayValidIndex = 0;

        if(qTcpProxyClientSendDataArray != null) {
            for (TcpProxyClientSendDataArray a : qTcpProxyClientSendDataArray) {
                if(a.getValid()) if(a.getCmdId()==_cmdId) return ArrayValidIndex;
                ArrayValidIndex++;
            }
        }

        return ArrayValidIndex;
    }

    /**
     * Boolean form of the lookup above: true only if some valid slot holds _cmdId, and false for a
     * null list or no match.
     */
    public static boolean checkTcpProxyClientSendDataArrayCmdId(int _cmdId) {
        if(qTcpProxyClientSendDataArray != null) {
            for (TcpProxyClientSendDataArray a : qTcpProxyClientSendDataArray) {
                if(a.getValid()) if(a.getCmdId()==_cmdId) return true;
            }
        }

        return false;
    }

    public void onDestroy() {
    }
}
