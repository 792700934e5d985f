/*
 * Buffers messages coming from the proxy side in a fixed pool of five slots and hands them out one
 * at a time. A static Handler unpacks each Message's Bundle. For command codes 700, 720 and 721 it
 * copies the fields into the lowest-numbered slot not marked valid, then marks that slot valid.
 * RecvTcpProxyIOTMServerBridgeData takes the lowest-numbered valid slot, copies it into the public
 * static result fields and clears its flag, so callers read those statics right after a true
 * return. A separate unbounded queue of plain records offers Post and Read and is never touched by
 * the slot pool.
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

public class TcpProxyIOTMServerBridge
{

    private static final String tag = "TcpProxyIOTMServerBridge";

    // Message Handler - TCP ( ProxyIOTM -> Cell Phone )
    private static final int ARRAY_SIZE = 5;
    /**
     * Created lazily on the first handled message and null until then. While it is null, the index
     * helpers return 0 and RecvTcpProxyIOTMServerBridgeData returns false. Each slot's valid flag
     * marks whether it holds an unread message.
     */
    private static List<TcpProxyIOTMServerBridgeDataArray> qTcpProxyIOTMServerBridgeDataArray = null;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initializes
     * this class, so handleMessage runs on that thread.
     */
    private static Handler receiveTcpProxyIOTMServerBridgeMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // msg.obj must be a Bundle: any other object throws ClassCastException, and null
            // throws on the first getString. Missing keys come back as null and are stored as they
            // are.
            Bundle mBundle = (Bundle) msg.obj;

            String action = mBundle.getString("action");
            String serial = mBundle.getString("serial");
            String result = mBundle.getString("result");
            String me = mBundle.getString("me");
            String data = mBundle.getString("data");

            // Runs for every message, even one whose code is then ignored, so the pool exists
            // after the first message of any code.
            if(qTcpProxyIOTMServerBridgeDataArray == null) {
                qTcpProxyIOTMServerBridgeDataArray = new ArrayList<TcpProxyIOTMServerBridgeDataArray>();
                for(int i = 0; i < ARRAY_SIZE; i++) {
                    TcpProxyIOTMServerBridgeDataArray temp = new TcpProxyIOTMServerBridgeDataArray(false, 0, "", "", "", "", "");
                    qTcpProxyIOTMServerBridgeDataArray.add(temp);
                }
            }

            // Only codes 700, 720 and 721 are stored. All three branches do the same work and
            // record the code as cmdId so the reader can tell them apart; any other code is
            // dropped without a log line.
            switch(msg.what)
            {
                case 700:
                {
                    int emptyIndex = getTcpProxyIOTMServerBridgeDataArrayInvalidIndex();
                    // The helper returns ARRAY_SIZE when every slot is valid. For example, with
                    // all five full it returns 5, and the new message is discarded with a log line
                    // rather than overwriting an unread one.
                    if(emptyIndex < ARRAY_SIZE) {
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setCmdId(msg.what);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setAction(action);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setSerial(serial);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setResult(result);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setMe(me);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setData(data);
                        // The flag is set last, after all fields, so the slot counts as filled
                        // only once its data is in place.
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setValid(true);
                    } else {
                        Logger.i(tag, "qTcpProxyIOTMServerBridgeDataArray() ---> FULL !!");
                    }
                    break;
                }
                case 720:
                {
                    int emptyIndex = getTcpProxyIOTMServerBridgeDataArrayInvalidIndex();
                    if(emptyIndex < ARRAY_SIZE) {
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setCmdId(msg.what);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setAction(action);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setSerial(serial);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setResult(result);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setMe(me);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setData(data);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setValid(true);
                    } else {
                        Logger.i(tag, "qTcpProxyIOTMServerBridgeDataArray() ---> FULL !!");
                    }
                    break;
                }
                case 721:
                {
                    int emptyIndex = getTcpProxyIOTMServerBridgeDataArrayInvalidIndex();
                    if(emptyIndex < ARRAY_SIZE) {
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setCmdId(msg.what);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setAction(action);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setSerial(serial);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setResult(result);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setMe(me);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setData(data);
                        qTcpProxyIOTMServerBridgeDataArray.get(emptyIndex).setValid(true);
                    } else {
                        Logger.i(tag, "qTcpProxyIOTMServerBridgeDataArray() ---> FULL !!");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Senders get the handler here and post Messages whose obj is a Bundle with the action,
     * serial, result, me and data keys.
     */
    public static Handler getReceiveTcpProxyIOTMServerBridgeMsgHandler() {
        return receiveTcpProxyIOTMServerBridgeMsgHandler;
    }

    /**
     * One mutable slot of the pool. Slots are reused rather than replaced, so once created the
     * list keeps its five entries.
     */
    public static class TcpProxyIOTMServerBridgeDataArray{

        private boolean valid;
        private int cmdId;
        private String action;
        private String serial;
        private String result;
        private String me;
        private String data;

        public TcpProxyIOTMServerBridgeDataArray(boolean valid, int cmdId, String action, String serial, String result, String me, String data) {
            this.valid = valid;
            this.cmdId = cmdId;
            this.action = action;
            this.serial = serial;
            this.result = result;
            this.me = me;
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

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMe() {
            return me;
        }

        public void setMe(String me) {
            this.me = me;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * Number of unread slots, from 0 to ARRAY_SIZE, and 0 before the pool exists.
     */
    public static int getTcpProxyIOTMServerBridgeDataArrayValidCount() {

        int count = 0;

        if(qTcpProxyIOTMServerBridgeDataArray != null) {
            for(TcpProxyIOTMServerBridgeDataArray row : qTcpProxyIOTMServerBridgeDataArray) {
                if(row.getValid()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns the first slot whose flag is false, or the list size when all are valid. For
     * example, flags true, true, false give 2, and five true flags give 5, which callers compare
     * against ARRAY_SIZE.
     */
    public static int getTcpProxyIOTMServerBridgeDataArrayInvalidIndex() {

        int index = 0;

        if(qTcpProxyIOTMServerBridgeDataArray != null) {
            for(TcpProxyIOTMServerBridgeDataArray row : qTcpProxyIOTMServerBridgeDataArray) {
                if(!row.getValid()) {
                    break;
                }
                index++;
            }
        }

        return index;
    }

    /**
     * Mirror of the previous helper: returns the first valid slot, or 5 when none is valid.
     * Because the lowest free slot is always filled, read order follows position, not arrival.
     * With slots 0 and 1 filled, reading 0 and then receiving a new message puts it in 0, so it is
     * read before the older message in 1.
     */
    public static int getTcpProxyIOTMServerBridgeDataArrayValidIndex() {

        int index = 0;

        if(qTcpProxyIOTMServerBridgeDataArray != null) {
            for(TcpProxyIOTMServerBridgeDataArray row : qTcpProxyIOTMServerBridgeDataArray) {
                if(row.getValid()) {
                    break;
                }
                index++;
            }
        }

        return index;
    }

    // TCP Server ( ProxyIOTM -> Cell Phone )
    private static Queue<TcpProxyIOTMServerBridgeData> qTcpProxyIOTMServerBridgeData = new LinkedList<TcpProxyIOTMServerBridgeData>();

    /**
     * Plain record kept in an unbounded FIFO queue, independent of the slot pool. The constructor
     * is package-private, so instances are built only within this package.
     */
    public static class TcpProxyIOTMServerBridgeData {

        public int cmdId;
        public String action;
        public String serial;
        public String result;
        public String me;
        public String data;

        TcpProxyIOTMServerBridgeData(int cmdId, String action, String serial, String result, String me, String data) {
            this.cmdId = cmdId;
            this.action = action;
            this.serial = serial;
            this.result = result;
            this.me = me;
            this.data = data;
        }

        /**
         * Appends this record at the tail, and nothing limits the queue's length.
         */
        public void Post() {
            qTcpProxyIOTMServerBridgeData.add(this);
        }

        /**
         * Removes and returns the head record, or null when the queue is empty.
         */
        public static TcpProxyIOTMServerBridgeData Read() {

            if(qTcpProxyIOTMServerBridgeData.size() > 0) {
                return qTcpProxyIOTMServerBridgeData.poll();
            } else {
                return null;
            }
        }
    }

    /**
     * These six fields hold the output of the last RecvTcpProxyIOTMServerBridgeData call and are
     * shared by all instances. Each call resets them to 0 and empty strings first, so after a
     * false return they hold those defaults.
     */
    public static int TcpProxyIOTMServerBridge_cmdId = 0;
    public static String TcpProxyIOTMServerBridge_action = "";
    public static String TcpProxyIOTMServerBridge_serial = "";
    public static String TcpProxyIOTMServerBridge_result = "";
    public static String TcpProxyIOTMServerBridge_me = "";
    public static String TcpProxyIOTMServerBridge_data = "";

    /**
     * Per instance and false unless changed; it gates the dump of each delivered message.
     */
    boolean DEBUG_LOG = false;

    /**
     * Delivers at most one unread message per call. Call it repeatedly until it returns false to
     * drain the pool.
     */
    public boolean RecvTcpProxyIOTMServerBridgeData() {

        TcpProxyIOTMServerBridge_cmdId = 0;
        TcpProxyIOTMServerBridge_action = "";
        TcpProxyIOTMServerBridge_serial = "";
        TcpProxyIOTMServerBridge_result = "";
        TcpProxyIOTMServerBridge_me = "";
        TcpProxyIOTMServerBridge_data = "";

        // No message has arrived yet, so there is nothing to read.
        if(qTcpProxyIOTMServerBridgeDataArray == null) {
            return false;
        }

        int validIndex = getTcpProxyIOTMServerBridgeDataArrayValidIndex();

        // validIndex equals ARRAY_SIZE when no slot is valid.
        if(validIndex < ARRAY_SIZE) {
            TcpProxyIOTMServerBridge_cmdId = qTcpProxyIOTMServerBridgeDataArray.get(validIndex).getCmdId();
            TcpProxyIOTMServerBridge_action = qTcpProxyIOTMServerBridgeDataArray.get(validIndex).getAction();
            TcpProxyIOTMServerBridge_serial = qTcpProxyIOTMServerBridgeDataArray.get(validIndex).getSerial();
            TcpProxyIOTMServerBridge_result = qTcpProxyIOTMServerBridgeDataArray.get(validIndex).getResult();
            TcpProxyIOTMServerBridge_me = qTcpProxyIOTMServerBridgeDataArray.get(validIndex).getMe();
            TcpProxyIOTMServerBridge_data = qTcpProxyIOTMServerBridgeDataArray.get(validIndex).getData();

            if(DEBUG_LOG) Logger.d(tag, "############### TCP Server ( ProxyIOTM -> CellPhone ) ###############");
            if(DEBUG_LOG) Logger.d(tag, "## cmdId    = " + TcpProxyIOTMServerBridge_cmdId);
            if(DEBUG_LOG) Logger.d(tag, "## action   = " + TcpProxyIOTMServerBridge_action);
            if(DEBUG_LOG) Logger.d(tag, "## serial   = " + TcpProxyIOTMServerBridge_serial);
            if(DEBUG_LOG) Logger.d(tag, "## result   = " + TcpProxyIOTMServerBridge_result);
            if(DEBUG_LOG) Logger.d(tag, "## me       = " + TcpProxyIOTMServerBridge_me);
            if(DEBUG_LOG) Logger.d(tag, "## data     = " + TcpProxyIOTMServerBridge_data);
            if(DEBUG_LOG) Logger.d(tag, "##################################################################");

            // Clearing the flag frees the slot for the handler's next message. The strings stay in
            // the slot until they are overwritten.
            qTcpProxyIOTMServerBridgeDataArray.get(validIndex).setValid(false);

            return true;
        } else {
            return false;
        }
    }
}
