/*
 * Collects requests delivered as Android Messages and hands them to a polling caller one at a
 * time. A static Handler stores messages whose what is 500 to 503 into a fixed list of 100 slots,
 * each with a valid flag marking it as pending. RecvTcpServerBridgeData takes the lowest pending
 * slot, copies it into public static fields and frees it. A separate FIFO queue of
 * TcpServerBridgeData objects is filled by Post and drained by Read.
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

public class TcpServerBridge {

    private static final String tag = "TcpServerBridge";

    boolean DEBUG_LOG = true;

    /**
     * Lookups return this value (100) to mean that no matching slot exists.
     */
    private final static int ARRAY_SIZE = 100;

    //=================== Handler =====================================
    //=================== Tcp Server ==================================
    private static Handler receiveTcpServerBridgeMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = (Bundle) msg.obj;
            String action = b.getString("action");
            String data = b.getString("data");

            int i = 0;

            // The slot list is created lazily on the first message, so reads before that return
            // false or zero.
            if (qTcpServerBridgeDataArray == null) {
                qTcpServerBridgeDataArray = new ArrayList<TcpServerBridgeDataArray>();

                for (i = 0; i < ARRAY_SIZE; i++) {
                    TcpServerBridgeDataArray p = new TcpServerBridgeDataArray(false, 0, "", "");
                    qTcpServerBridgeDataArray.add(p);
                }
            }
            switch (msg.what) {
                case 500:
                case 501:
                case 502:
                case 503:
                    // For example, with slots 0 to 2 valid this returns 3; with all 100 valid it
                    // returns 100 and the message is only logged.
                    i = TcpServerBridge.getTcpServerBridgeDataArrayInvalidIndex();
                    if (i < ARRAY_SIZE) {
                        qTcpServerBridgeDataArray.get(i).setCmdId(msg.what);
                        qTcpServerBridgeDataArray.get(i).setAction(action);
                        qTcpServerBridgeDataArray.get(i).setData(data);
                        qTcpServerBridgeDataArray.get(i).setValid(true);
                    } else {
                        Logger.i(tag, "qTcpServerBridgeDataArray() ---> FULL !!");
                    }
                    break;
            }
        }
    };

    public static Handler getReceiveTcpServerBridgeMsgHandler() {
        return receiveTcpServerBridgeMsgHandler;
    }

    /**
     * Shared slot storage; a slot with valid true holds an unread request.
     */
    private static List<TcpServerBridgeDataArray> qTcpServerBridgeDataArray = null;
 
    public static class TcpServerBridgeDataArray {

        private boolean valid;
        private int cmdId;
        private String action;
        private String data;

        public TcpServerBridgeDataArray(boolean valid, int cmdId, String action, String data) {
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

    public static int getTcpServerBridgeDataArrayValidCount() {
        int count = 0;

        if (qTcpServerBridgeDataArray == null) return count;
        for (TcpServerBridgeDataArray param : qTcpServerBridgeDataArray) {
            if (param.getValid()) count++;
        }
        return count;
    }

    /**
     * This returns 0 when the list is null, the first free index otherwise, and 100 when every
     * slot is valid.
     */
    public static int getTcpServerBridgeDataArrayInvalidIndex() {
        int index = 0;

        if (qTcpServerBridgeDataArray == null) return index;
        for (TcpServerBridgeDataArray param : qTcpServerBridgeDataArray) {
            if (!param.getValid()) break;
            index++;
        }
        return index;
    }

    /**
     * This returns the lowest valid index, or 100 when no slot is pending.
     */
    public static int getTcpServerBridgeDataArrayValidIndex() {
        int index = 0;

        if (qTcpServerBridgeDataArray == null) return index;
        for (TcpServerBridgeDataArray param : qTcpServerBridgeDataArray) {
            if (param.getValid()) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * This FIFO queue is independent of the slot list.
     */
    private static Queue<TcpServerBridgeData> qTcpServerBridgeData = new LinkedList<>();

    public static class TcpServerBridgeData {
        public int cmdId;
        public String action;
        public String data;

        TcpServerBridgeData(int cmdId, String action, String data) {
            this.cmdId = cmdId;
            this.action = action;
            this.data = data;
        }

        /**
         * This returns the oldest posted entry and removes it, or null when the queue is empty.
         */
        public static TcpServerBridgeData Read() {
            TcpServerBridgeData param = null;
            if (qTcpServerBridgeData.size() > 0) param = qTcpServerBridgeData.poll();
            return param;
        }

        public void Post() {
            qTcpServerBridgeData.add(this);
        }
    }

    /**
     * Outputs of RecvTcpServerBridgeData, overwritten on every call.
     */
    public static int TcpServerBridge_cmdId = 0;
    public static String TcpServerBridge_action = "";
    public static String TcpServerBridge_data = "";

    /**
     * Slots are consumed by index, not by arrival: with slots 0 and 1 filled, reading slot 0 lets
     * the next message reuse slot 0, so that newer message is returned before the one in slot 1.
     */
    public boolean RecvTcpServerBridgeData() {
        int index = 0;

        TcpServerBridge_cmdId = 0;
        TcpServerBridge_action = "";
        TcpServerBridge_data = "";

        if (qTcpServerBridgeDataArray == null) return false;
        index = TcpServerBridge.getTcpServerBridgeDataArrayValidIndex();
        // When no slot is valid, the static fields stay at their reset values.
        if (index >= ARRAY_SIZE) return false;

        TcpServerBridge_cmdId = qTcpServerBridgeDataArray.get(index).getCmdId();
        TcpServerBridge_action = qTcpServerBridgeDataArray.get(index).getAction();
        TcpServerBridge_data = qTcpServerBridgeDataArray.get(index).getData();

        if (DEBUG_LOG) Logger.d(tag,"############### TCP Server ( IoT -> CellPhone ) ###############");
        if (DEBUG_LOG) Logger.d(tag,"## cmdId    = " + TcpServerBridge_cmdId);
        if (DEBUG_LOG) Logger.d(tag,"## action   = " + TcpServerBridge_action);
        if (DEBUG_LOG) Logger.d(tag,"## data     = " + TcpServerBridge_data);
        if (DEBUG_LOG) Logger.d(tag,"################################################################");

        // Freeing the slot lets the handler reuse it for the next message.
        qTcpServerBridgeDataArray.get(index).setValid(false);

        return true;
    }
}
