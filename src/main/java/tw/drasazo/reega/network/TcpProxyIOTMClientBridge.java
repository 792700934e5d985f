/*
 * Sends numbered commands out through a worker-thread object and keeps small static buffers for
 * the replies. SendTcpProxyIOTMClientBridgeMsg handles command ids 700 to 706: it logs the request
 * and constructs a TcpProxyIOTMClientThread that is given the shared reply handler. Replies are
 * read back through RecvTcpProxyIOTMClientBridgeData. That method takes the first slot flagged
 * valid in the two-slot receive list, copies it into the public static result fields and clears
 * the flag. A separate FIFO queue is filled by Post and drained by Read. All state is static, so
 * every instance and caller shares the same lists, queue and result fields.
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

public class TcpProxyIOTMClientBridge {

    /**
     * Gates the receive-side logging in RecvTcpProxyIOTMClientBridgeData. It is not final, so code
     * in this package can switch it at runtime.
     */
    static boolean DEBUG_LOG = false;
    /**
     * Gates the send-side logging in SendTcpProxyIOTMClientBridgeMsg, which is on by default.
     */
    static boolean DEBUG_LOG1 = true;

    private static String tag = "TcpProxyIOTMClientBridge";

    /**
     * Fixed slot count for both the send and receive lists. The index lookups return the list
     * size, which is this value, when no slot matches, so callers compare against it, as
     * RecvTcpProxyIOTMClientBridgeData does with index < ARRAY_SIZE.
     */
    private static final int ARRAY_SIZE = 2;

    /**
     * FIFO used by TcpProxyIOTMClientBridgeData: only Post adds to it and only Read removes from
     * it. It is separate from the two slot lists.
     */
    private static Queue<TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeData> qTcpProxyIOTMClientBridgeData = new LinkedList<>();

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that initialises
     * this class, so handleMessage runs on that thread. This single handler is passed to every
     * TcpProxyIOTMClientThread created below.
     */
    private static Handler receiveTcpProxyIOTMClientBridgeMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a Bundle: any other object makes this cast throw ClassCastException,
            // and a null obj fails on the next line with a NullPointerException.
            Bundle bundle = (Bundle)msg.obj;

            bundle.getString("action");
            bundle.getString("data");
            bundle.getString("success");
            bundle.getString("retData");

            // Creates the receive list once, with ARRAY_SIZE slots that are all flagged invalid
            // and hold cmdId 0 and empty strings. Later messages find it non-null and skip this
            // block.
            if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray == null) {
                TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray = new ArrayList<TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeDataArray>();

                for ( int i = 0 ; i < ARRAY_SIZE ; i ++) {
                    TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeDataArray TcpProxyIOTMClientBridgeDataArray = new TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeDataArray(false, 0, "", "", "", "");
                    TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.add(TcpProxyIOTMClientBridgeDataArray);
                }
            }
        }
    };

    /* Global TCP Variable */
    private static List<TcpProxyIOTMClientSendDataArray> qTcpProxyIOTMClientSendDataArray = null;

    /**
     * Only cmdId values 700 through 706 do anything beyond creating the send list. For each of
     * them the request is logged when DEBUG_LOG1 is set, and a TcpProxyIOTMClientThread is
     * constructed with the shared reply handler and the caller's cmdId, action, serial, append and
     * data. Any other cmdId falls through the switch without effect.
     */
    public static void SendTcpProxyIOTMClientBridgeMsg(int cmdId, String action, String serial, String append, String data) {
        // Lazily builds the two-slot send list with every slot invalid. The counting and lookup
        // helpers below treat a null list as empty, so they can be called before the first send.
        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray == null) {
            TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray = new ArrayList<TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray>();

            for (int i = 0; i < ARRAY_SIZE; i++) {
                TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray TcpProxyIOTMClientSendDataArray = new TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray(false, 0, "", "");
                TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray.add(TcpProxyIOTMClientSendDataArray);
            }
        }

        // The seven cases differ only in the label printed for cmdId. The thread construction is
        // identical in each and passes cmdId through unchanged.
        switch (cmdId) {
            case 700:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_test_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                // The reference to the new object is not kept, so this method cannot track it
                // afterwards.
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
            case 701:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_RqIotR_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
            case 702:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_RqIotR_ReadDeviceStatus_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
            case 703:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_RqIotW_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
            case 704:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_RqIotModify_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
            case 705:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_AddIotLog_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
            case 706:
                if (DEBUG_LOG1) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> ProxyIOTM ) ================");
                if (DEBUG_LOG1) Logger.d(tag, "||  cmdId         = TCP_PROXY_IOTM_DelIotLog_CmdId");
                if (DEBUG_LOG1) Logger.d(tag, "||  action        = " + action);
                if (DEBUG_LOG1) Logger.d(tag, "||  Serial        = " + serial);
                if (DEBUG_LOG1) Logger.d(tag, "||  Append        = " + append);
                if (DEBUG_LOG1) Logger.d(tag, "||  Data          = " + data);
                new TcpProxyIOTMClientThread(receiveTcpProxyIOTMClientBridgeMsgHandler, cmdId, action, serial, append, data);
                if (DEBUG_LOG1) Logger.d(tag, "===================================================================");
                break;
        }
    }

    public void onDestroy() {

    }


    /**
     * Output fields of RecvTcpProxyIOTMClientBridgeData. They are reset to 0 and empty strings at
     * the start of each call, and they hold a copied slot only after that call returns true.
     */
    public static int TcpProxyIOTMClientBridge_cmdId = 0;
    public static String TcpProxyIOTMClientBridge_action = "";
    public static String TcpProxyIOTMClientBridge_data = "";
    public static String TcpProxyIOTMClientBridge_success = "";
    public static String TcpProxyIOTMClientBridge_retData = "";

    /**
     * Counts send slots flagged valid and returns 0 when the list has not been created yet. With
     * ARRAY_SIZE 2 the result is 0, 1 or 2.
     */
    public static int getTcpProxyIOTMClientSendDataArrayValidCount() {
        int count = 0;

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray TcpProxyIOTMClientSendDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray) {
                if (TcpProxyIOTMClientSendDataArray.getValid()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the position of the first invalid send slot. If all slots are valid, the loop ends
     * with index equal to the list size (2). A null list also returns 0, the same value as an
     * invalid first slot.
     */
    public static int getTcpProxyIOTMClientSendDataArrayInvalidIndex() {
        int index = 0;

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray TcpProxyIOTMClientSendDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray) {
                if (!TcpProxyIOTMClientSendDataArray.getValid()) {
                    return index;
                }
                index++;
            }
        }

        return index;
    }

    /**
     * Looks for the first slot that is both valid and carries cmdId, skipping invalid slots even
     * when their cmdId matches. Example: with slots [valid 701, valid 703], cmdId 703 gives 1 and
     * cmdId 700 gives 2, the not-found value. A null list gives 0.
     */
    public static int getTcpProxyIOTMClientSendDataArrayValidIndex(int cmdId) {
        int index = 0;

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray TcpProxyIOTMClientSendDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray) {
                if (TcpProxyIOTMClientSendDataArray.getValid()) {
                    if (TcpProxyIOTMClientSendDataArray.getCmdId() == cmdId) {
                        return index;
                    }
                }
                index++;
            }
        }

        return index;
    }

    /**
     * Uses the same match rule as getTcpProxyIOTMClientSendDataArrayValidIndex but answers yes or
     * no, returning false for a null list.
     */
    public static boolean checkTcpProxyIOTMClientSendDataArrayCmdId(int cmdId) {

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientSendDataArray TcpProxyIOTMClientSendDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientSendDataArray) {
                if (TcpProxyIOTMClientSendDataArray.getValid()) {
                    if (TcpProxyIOTMClientSendDataArray.getCmdId() == cmdId) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Plain message holder for the FIFO queue. Its fields are public and its constructor is
     * package-private, so objects are built within this package and then queued with Post.
     */
    public static class TcpProxyIOTMClientBridgeData {
        public int cmdId = 0;
        public String action = "";
        public String data = "";
        public String success = "";
        public String retData = "";

        TcpProxyIOTMClientBridgeData(int cmdId, String action, String data, String success, String retData) {
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
            this.success = success;
            this.retData = retData;
        }

        /**
         * Appends this object to the shared static queue. The same object posted twice is queued
         * twice.
         */
        public void Post() {
            TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeData.add(this);
        }

        /**
         * Removes and returns the oldest posted object, or returns null when the queue is empty.
         */
        public static TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeData Read() {
            TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeData TcpProxyIOTMClientBridgeData = null;

            if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeData.size() > 0) {
                TcpProxyIOTMClientBridgeData = TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeData.poll();
            }

            return TcpProxyIOTMClientBridgeData;
        }
    }

    /**
     * One receive slot. valid marks an unread reply, and RecvTcpProxyIOTMClientBridgeData clears
     * it after copying the other fields out.
     */
    public static class TcpProxyIOTMClientBridgeDataArray {
        private boolean valid;
        private int cmdId;
        private String action;
        private String data;
        private String success;
        private String retData;

        public TcpProxyIOTMClientBridgeDataArray(boolean valid, int cmdId, String action, String data, String success, String retData) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
            this.success = success;
            this.retData = retData;
        }

        public boolean getValid() {
            return this.valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public int getCmdId() {
            return this.cmdId;
        }

        public void setCmdId(int cmdId) {
            this.cmdId = cmdId;
        }

        public String getAction() {
            return this.action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getData() {
            return this.data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSuccess() {
            return this.success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getRetData() {
            return this.retData;
        }

        public void setRetData(String retData) {
            this.retData = retData;
        }
    }

    /**
     * One send slot, using the same valid-flag convention as the receive slot but with no success
     * or retData fields. Slots are created invalid, and the lookups here only read them.
     */
    public static class TcpProxyIOTMClientSendDataArray {
        private boolean valid;
        private int cmdId;
        private String action;
        private String data;

        public TcpProxyIOTMClientSendDataArray(boolean valid, int cmdId, String action, String data) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
        }

        public boolean getValid() {
            return this.valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public int getCmdId() {
            return this.cmdId;
        }

        public void setCmdId(int cmdId) {
            this.cmdId = cmdId;
        }

        public String getAction() {
            return this.action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getData() {
            return this.data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * Receive list, created on the first message handled by
     * receiveTcpProxyIOTMClientBridgeMsgHandler. Until then RecvTcpProxyIOTMClientBridgeData
     * returns false at once.
     */
    private static List<TcpProxyIOTMClientBridgeDataArray> qTcpProxyIOTMClientBridgeDataArray = null;

    /**
     * Consumes one reply per call, lowest slot first. Example with slots [invalid, valid cmdId
     * 702]: the lookup returns 1, the fields get slot 1's values, slot 1 is flagged invalid and
     * true is returned. The next call finds no valid slot, gets index 2, leaves the fields reset
     * and returns false. Although it is an instance method, it reads and writes only static state.
     */
    public boolean RecvTcpProxyIOTMClientBridgeData() {
        // Clearing first means a false result always leaves the output fields at their defaults
        // rather than at stale values from an earlier reply.
        TcpProxyIOTMClientBridge_cmdId = 0;
        TcpProxyIOTMClientBridge_action = "";
        TcpProxyIOTMClientBridge_data = "";
        TcpProxyIOTMClientBridge_success = "";
        TcpProxyIOTMClientBridge_retData = "";

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray == null) {
            return false;
        }

        int index = TcpProxyIOTMClientBridge.getTcpProxyIOTMClientBridgeDataArrayValidIndex();

        // The lookup returns the list size when no slot is valid, so this bound separates a hit
        // from not-found. It relies on the list holding exactly ARRAY_SIZE slots, as the handler
        // creates it.
        if (index < ARRAY_SIZE) {
            TcpProxyIOTMClientBridge_cmdId = TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.get(index).getCmdId();
            TcpProxyIOTMClientBridge_action = TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.get(index).getAction();
            TcpProxyIOTMClientBridge_data = TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.get(index).getData();
            TcpProxyIOTMClientBridge_success = TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.get(index).getSuccess();
            TcpProxyIOTMClientBridge_retData = TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.get(index).getRetData();


            if (DEBUG_LOG) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
            if (DEBUG_LOG) Logger.d(tag, "||  cmdId         = " + TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridge_cmdId);
            if (DEBUG_LOG) Logger.d(tag, "||  action        = " +  TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridge_action);
            if (DEBUG_LOG) Logger.d(tag, "||  success       = " +  TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridge_success);
            if (DEBUG_LOG) Logger.d(tag, "||  CMS RET DATA  = " +  TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridge_retData);
            if (DEBUG_LOG) Logger.d(tag, "================================================================");

            // Clearing the flag after the copy marks the slot as consumed, so the same reply is
            // not returned twice.
            TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray.get(index).setValid(false);
        }
        else {
            // No valid entry in the array
            return false;
        }

        return true;
    }

    /**
     * Counts unread receive slots and returns 0 when the list does not exist yet.
     */
    public static int getTcpProxyIOTMClientBridgeDataArrayValidCount() {
        int count = 0;

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeDataArray TcpProxyIOTMClientBridgeDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray) {
                if (TcpProxyIOTMClientBridgeDataArray.getValid()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the first invalid receive slot, the list size (2) when all slots are valid, and 0
     * when the list is null.
     */
    public static int getTcpProxyIOTMClientBridgeDataArrayInvalidIndex() {
        int index = 0;

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeDataArray TcpProxyIOTMClientBridgeDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray) {
                if (!TcpProxyIOTMClientBridgeDataArray.getValid()) {
                    return index;
                }
                index++;
            }
        }

        return index;
    }

    /**
     * Returns the first valid receive slot and is used by RecvTcpProxyIOTMClientBridgeData. It
     * returns the list size when no slot is valid and 0 when the list is null; that caller checks
     * for null before calling, so it never sees the null case.
     */
    public static int getTcpProxyIOTMClientBridgeDataArrayValidIndex() {
        int index = 0;

        if (TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray != null) {
            for (TcpProxyIOTMClientBridge.TcpProxyIOTMClientBridgeDataArray TcpProxyIOTMClientBridgeDataArray : TcpProxyIOTMClientBridge.qTcpProxyIOTMClientBridgeDataArray) {
                if (TcpProxyIOTMClientBridgeDataArray.getValid()) {
                    return index;
                }
                index++;
            }
        }

        return index;
    }
}
