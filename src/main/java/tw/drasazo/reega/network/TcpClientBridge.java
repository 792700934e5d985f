/*
 * Bridges command requests to TcpClientThread workers and collects their replies for polling.
 * SendTcpClientBridgeMsg accepts command ids 500 to 505, lazily creates a 50-slot send table, and
 * constructs a TcpClientThread with the shared static handler. Other ids are ignored. Workers
 * report back as Messages carrying a Bundle, and replies for ids 503 to 505 are stored in a
 * 50-slot reply table with a valid flag per slot. Callers then poll RecvTcpClientBridgeData, which
 * copies one valid reply into the public static TcpClientBridge_* fields and frees its slot. The
 * tables, the queue and the thread references are all static, so every instance shares them.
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

public class TcpClientBridge
{
    static private  String      tag 			   = "TcpClientBridge";

    /** declare : variable ****************************************************************************************/
    // Size of qTcpClientSendDataArray and qTcpClientBridgeDataArray ------------------------------
    static private  final int   ARRAY_SIZE		   = 50;
    /**
     * Created during class initialization, so it is bound to the Looper of the thread that first
     * loads TcpClientBridge. Every TcpClientThread built in SendTcpClientBridgeMsg receives this
     * handler, so all replies pass through handleMessage here.
     */
    static private  Handler     receiveTcpClientBridgeMsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // msg.obj must be a Bundle or the cast throws. A null obj makes the getString calls
            // throw. Missing keys come back as null and are stored as null in the slot.
            Bundle bundle    = (Bundle)msg.obj;
            String action    = bundle.getString("action");
            String data 	 = bundle.getString("data");
            String success   = bundle.getString("success");
            String retData   = bundle.getString("retData");
            int i = 0;

            // The reply table is allocated on the first reply rather than at class load, so
            // RecvTcpClientBridgeData returns false until at least one message has arrived.
            if(qTcpClientBridgeDataArray==null)
            {
                qTcpClientBridgeDataArray = new ArrayList<>();
                for(i=0;i<ARRAY_SIZE;i++)
                {
                    TcpClientBridgeDataArray mref = new TcpClientBridgeDataArray(false,0,"","","","");
                    qTcpClientBridgeDataArray.add(mref);
                }
            }

            // Only ids 503, 504 and 505 are recorded. Replies with any other what value, including
            // 500 to 502, are dropped once the table is allocated.
            switch(msg.what)
            {
                case 503:   // TCP_TUTK_getRegStatus_CmdId
                case 504:   // TCP_TUTK_getMinicmsChannelStatus_CmdId
                case 505:   // TCP_TUTK_getIotChannelStatus_CmdId
                {
                    // Picks the lowest free slot. The result equals ARRAY_SIZE (50) when every
                    // slot is valid, which is why the bound check comes before any get(i).
                    i = getTcpClientBridgeDataArrayInvalidIndex();
                    if(i<ARRAY_SIZE)
                    {
                        qTcpClientBridgeDataArray.get(i).setCmdId((int)msg.what);
                        qTcpClientBridgeDataArray.get(i).setAction(action);
                        qTcpClientBridgeDataArray.get(i).setData(data);
                        qTcpClientBridgeDataArray.get(i).setSuccess(success);
                        qTcpClientBridgeDataArray.get(i).setRetData(retData);
                        // Valid is set after the fields, which marks the slot as a pending reply
                        // for RecvTcpClientBridgeData; that method clears the flag again.
                        qTcpClientBridgeDataArray.get(i).setValid(true);
                    } else {
                        // When the table is full the reply is lost instead of overwriting an
                        // unread one. Slots are freed only by RecvTcpClientBridgeData.
                        Logger.i("ERROR", "qTcpClientBridgeDataArray() ---> FULL !!");
                    }

                    // For each of the three ids, the getRegStatus thread is the one stopped here.
                    // The reference is kept, whereas onDestroy also sets it to null.
                    if(tcpClientThread_TCP_TUTK_getRegStatus_CmdId!=null)
                    {
                        tcpClientThread_TCP_TUTK_getRegStatus_CmdId.onDestroy();
                        tcpClientThread_TCP_TUTK_getRegStatus_CmdId.interrupt();
                    }
                }
                break;
            }
        }
    };

    // Define for TcpClient Event Process --------------------------------------------------------
    static  TcpClientThread tcpClientThread_TCP_TUTK_loginP2PServer_CmdId     = null;
    /**
     * Thread references, one per command id and shared statically. onDestroy stops and nulls each
     * non-null one, and handleMessage stops the getRegStatus one after each status reply.
     */
    static  TcpClientThread tcpClientThread_TCP_TUTK_logoutP2PServer_CmdId    = null;
    static  TcpClientThread tcpClientThread_TCP_TUTK_unRegP2PServer_CmdId     = null;
    static  TcpClientThread tcpClientThread_TCP_TUTK_getRegStatus_CmdId       = null;
    static  TcpClientThread tcpClientThread_TCP_TUTK_getMinicmsChannelStatus_CmdId = null;
    static  TcpClientThread tcpClientThread_TCP_TUTK_getIotChannelStatus_CmdId      = null;

    /**
     * A plain reply record with public fields, passed through the static FIFO queue
     * qTcpClientBridgeData by Post and Read. It is separate from the slot table that handleMessage
     * and RecvTcpClientBridgeData use.
     */
    static  public
    class   TcpClientBridgeData
    {
        public int    cmdId;
        public String action;
        public String data;
        public String success;
        public String retData;

        TcpClientBridgeData(int cmdId, String action, String data, String success, String retData)
        {
            this.cmdId      = cmdId;
            this.action     = action;
            this.data       = data;
            this.success    = success;
            this.retData    = retData;
        }

        /**
         * Removes and returns the oldest posted record, or null when the queue is empty.
         */
        public static TcpClientBridgeData Read()
        {
            if(qTcpClientBridgeData.size()>0)
                return qTcpClientBridgeData.poll();
            return null;
        }

        /**
         * Appends this record to the tail of the shared queue. The queue has no bound, so posts
         * without matching Reads keep growing it.
         */
        public void Post()
        {
            qTcpClientBridgeData.add(this);
        }

    }
    static private  Queue<TcpClientBridgeData> qTcpClientBridgeData = new LinkedList<TcpClientBridgeData>();

    /**
     * Output of RecvTcpClientBridgeData. They are reset to 0 and empty strings on every call, then
     * filled from one reply slot when it returns true, so they only carry a reply after a true
     * result.
     */
    public static int    TcpClientBridge_cmdId  = 0;
    public static String TcpClientBridge_action = "";
    public static String TcpClientBridge_data   = "";
    public static String TcpClientBridge_success  = "";
    public static String TcpClientBridge_retData  = "";

    /**
     * One reply slot. Valid true means it holds an unread reply; false means handleMessage may
     * reuse it.
     */
    static  public
    class   TcpClientBridgeDataArray
    {
        private boolean valid;
        private int     cmdId;
        private String  action;
        private String  data;
        private String  success;
        private String  retData;

        public TcpClientBridgeDataArray(boolean valid, int cmdId, String action, String data, String success, String retData)
        {
            this.valid   = valid;
            this.cmdId   = cmdId;
            this.action  = action;
            this.data    = data;
            this.success = success;
            this.retData = retData;
        }

        public boolean getValid()                   { return valid;     }
        public void    setValid(boolean valid)      { this.valid = valid; }
        public int     getCmdId()                   { return cmdId;     }
        public void    setCmdId(int cmdId)          { this.cmdId = cmdId; }
        public String  getAction()                  { return action;   }
        public void    setAction(String action)     { this.action = action; }
        public String  getData()                    { return data; }
        public void    setData(String data)         { this.data = data; }
        public String  getSuccess()                 { return success; }
        public void    setSuccess(String success)   { this.success = success; }
        public String  getRetData()                 { return retData; }
        public void    setRetData(String retData)   { this.retData = retData; }
    }
    /**
     * Fixed 50-slot reply table, null until the first handled message. Slots are reused in place
     * and never added or removed.
     */
    static private  List<TcpClientBridgeDataArray> qTcpClientBridgeDataArray = null;

    /**
     * Instance flag, so each bridge object decides whether its RecvTcpClientBridgeData logs the
     * copied reply.
     */
    boolean DEBUG_LOG = false;

    /**
     * Send-side slot with a valid flag, command id, action and data. It mirrors the reply slot
     * without the result fields.
     */
    static  public
    class   TcpClientSendDataArray
    {
        private boolean valid;
        private int     cmdId;
        private String  action;
        private String  data;

        public TcpClientSendDataArray(boolean valid, int cmdId, String action, String data)
        {
            this.valid   = valid;
            this.cmdId   = cmdId;
            this.action  = action;
            this.data    = data;
        }

        public boolean getValid()                   { return valid;     }
        public void    setValid(boolean valid)      { this.valid = valid; }
        public int     getCmdId()                   { return cmdId;     }
        public void    setCmdId(int cmdId)          { this.cmdId = cmdId; }
        public String  getAction()                  { return action;   }
        public void    setAction(String action)     { this.action = action; }
        public String  getData()                    { return data; }
        public void    setData(String data)         { this.data = data; }
    }
    /**
     * 50-slot send table, created on the first SendTcpClientBridgeMsg call with every slot
     * invalid. The lookup helpers below scan it.
     */
    static private  List<TcpClientSendDataArray> qTcpClientSendDataArray = null;






    /** TCP Client API Interface : for SendTcpClientBridgeMsg ****************************************************************************************/
    public static void SendTcpClientBridgeMsg(int cmdId, String action, String data )
    {

        // The send table is created before the switch, so it exists after any call, even one with
        // an unhandled id.
        if(qTcpClientSendDataArray==null)
        {
            qTcpClientSendDataArray = new ArrayList<>();
            for(int i=0;i<ARRAY_SIZE;i++)
            {
                TcpClientSendDataArray mref = new TcpClientSendDataArray(false,0,"","");
                qTcpClientSendDataArray.add(mref);
            }
        }

        // Ids 500 to 502 log a banner before and after constructing the worker. Ids 503 to 505
        // construct it without logging, and any other id does nothing.
        switch(cmdId)
        {
            case 500:   // TCP_TUTK_loginP2PServer_CmdId
                Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                Logger.d(tag, "||  cmdId         = TCP_TUTK_loginP2PServer_CmdId");
                Logger.d(tag, "||  action        = " + action);
                Logger.d(tag, "||  data          = " + data);
                // The thread receives the shared handler, which is how its reply later reaches
                // handleMessage. The new object is not kept in a field.
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmdId, action, data);
                Logger.d(tag, "===================================================================");
                break;

            case 501:   // TCP_TUTK_logoutP2PServer_CmdId
                Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                Logger.d(tag, "||  cmdId         = TCP_TUTK_logoutP2PServer_CmdId");
                Logger.d(tag, "||  action        = " + action);
                Logger.d(tag, "||  data          = " + data);
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmdId, action, data);
                Logger.d(tag, "===================================================================");
                break;

            case 502:   // TCP_TUTK_unRegP2PServer_CmdId
                Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                Logger.d(tag, "||  cmdId         = TCP_TUTK_unRegP2PServer_CmdId");
                Logger.d(tag, "||  action        = " + action);
                Logger.d(tag, "||  data          = " + data);
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmdId, action, data);
                Logger.d(tag, "===================================================================");
                break;

            case 503:   // TCP_TUTK_getRegStatus_CmdId
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmdId, action, data);
                break;


            case 504:   // TCP_TUTK_getMinicmsChannelStatus_CmdId
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmdId, action, data);
                break;

            case 505:   // TCP_TUTK_getIotChannelStatus_CmdId
                new TcpClientThread(receiveTcpClientBridgeMsgHandler, cmdId, action, data);
                break;

            default:
                break;
        }
    }

    /**
     * Counts valid send slots, or returns 0 when the table has not been created.
     */
    static public
    int getTcpClientSendDataArrayValidCount()
    {
        int i = 0;
        if(qTcpClientSendDataArray!=null)
        {
            for(TcpClientSendDataArray ref : qTcpClientSendDataArray)
            {
                if(ref.getValid())
                    i++;
            }
        }
        return i;
    }

    /**
     * Returns the lowest invalid slot index, or the table size (50) when every slot is valid. It
     * also returns 0 when the table is null, so a 0 result does not by itself prove the table
     * exists.
     */
    static public
    int getTcpClientSendDataArrayInvalidIndex()
    {
        int i = 0;
        if(qTcpClientSendDataArray!=null)
        {
            for(TcpClientSendDataArray ref : qTcpClientSendDataArray)
            {
                if(ref.getValid()==false)
                    return i;
                else
                    i++;
            }
        }
        return i;
    }

    /**
     * Finds the first valid slot carrying cmdId. With no match the result is the table size, 50;
     * with a null table it is 0, which reads the same as a match at slot 0.
     */
    static public
    int getTcpClientSendDataArrayValidIndex(int cmdId)
    {
        int i = 0;
        if(qTcpClientSendDataArray!=null)
        {
            for(TcpClientSendDataArray ref : qTcpClientSendDataArray)
            {
                if(ref.getValid()==true&&ref.getCmdId()==cmdId)
                {
                    return i;
                }
                i++;
            }
        }
        return i;
    }

    /**
     * Boolean form of the same search, without the index ambiguity: false covers both a null table
     * and no matching valid slot.
     */
    static public
    boolean checkTcpClientSendDataArrayCmdId(int cmdId)
    {
        if(qTcpClientSendDataArray!=null)
        {
            for(TcpClientSendDataArray ref : qTcpClientSendDataArray)
            {
                if(ref.getValid()==true&&ref.getCmdId()==cmdId)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves one pending reply into the public static fields and reports whether one was found.
     * Replies come out by lowest slot index, not arrival order. Example: A sits in slot 0 and B in
     * slot 1. Reading A frees slot 0, a new reply C lands there, and the next call returns C
     * before B.
     */
    public
    boolean RecvTcpClientBridgeData()
    {
        int i;

        // Outputs are cleared first so a false return leaves nothing from an earlier call.
        TcpClientBridge_cmdId    = 0;
        TcpClientBridge_action   = "";
        TcpClientBridge_data     = "";
        TcpClientBridge_success  = "";
        TcpClientBridge_retData  = "";

        if(qTcpClientBridgeDataArray==null)
            return false;

        // A result of 50 means no valid slot. The null case was handled above, so 0 here means
        // slot 0 really holds a reply.
        i = getTcpClientBridgeDataArrayValidIndex();
        if(i>=ARRAY_SIZE)
            return false;


        TcpClientBridge_cmdId    = qTcpClientBridgeDataArray.get(i).getCmdId();
        TcpClientBridge_action   = qTcpClientBridgeDataArray.get(i).getAction();
        TcpClientBridge_data 	 = qTcpClientBridgeDataArray.get(i).getData();
        TcpClientBridge_success  = qTcpClientBridgeDataArray.get(i).getSuccess();
        TcpClientBridge_retData  = qTcpClientBridgeDataArray.get(i).getRetData();

        if(DEBUG_LOG) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
        if(DEBUG_LOG) Logger.d(tag, "||  cmdId         = " + TcpClientBridge_cmdId);
        if(DEBUG_LOG) Logger.d(tag, "||  action        = " + TcpClientBridge_action);
        if(DEBUG_LOG) Logger.d(tag, "||  success       = " + TcpClientBridge_success);
        if(DEBUG_LOG) Logger.d(tag, "||  CMS RET DATA  = " + TcpClientBridge_retData);
        if(DEBUG_LOG) Logger.d(tag, "================================================================");

        // Freeing the slot after the copy is what consumes the reply. Without it, the same reply
        // would be returned on every call and the slot could never be reused.
        qTcpClientBridgeDataArray.get(i).setValid(false);

        return true;
    }

    /**
     * Number of unread replies, or 0 before the table exists.
     */
    static public
    int getTcpClientBridgeDataArrayValidCount()
    {
        int i = 0;
        if(qTcpClientBridgeDataArray!=null)
        {
            for(TcpClientBridgeDataArray ref : qTcpClientBridgeDataArray)
            {
                if(ref.getValid())
                    i++;
            }
        }
        return i;
    }

    /**
     * Used by handleMessage to pick where to store a reply. Returns 50 when the table is full and
     * 0 when it is null.
     */
    static public
    int getTcpClientBridgeDataArrayInvalidIndex()
    {
        int i = 0;
        if(qTcpClientBridgeDataArray!=null)
        {
            for(TcpClientBridgeDataArray ref : qTcpClientBridgeDataArray)
            {
                if(ref.getValid()==false)
                    return i;
                else
                    i++;
            }
        }
        return i;
    }

    /**
     * Lowest-index unread reply, or 50 when there is none. RecvTcpClientBridgeData depends on this
     * lowest-first order.
     */
    static public
    int getTcpClientBridgeDataArrayValidIndex()
    {
        int i = 0;
        if(qTcpClientBridgeDataArray!=null)
        {
            for(TcpClientBridgeDataArray ref : qTcpClientBridgeDataArray)
            {
                if(ref.getValid())
                    return i;
                else
                    i++;
            }
        }
        return i;
    }

    /**
     * Stops every tracked worker. For each non-null reference it calls the thread's onDestroy,
     * then interrupt, then drops the reference so a second call skips it. Although this is an
     * instance method, it acts on static fields, so calling it on any instance affects all of
     * them. Reply slots and the Post/Read queue are left as they are.
     */
    public void onDestroy()
    {
        if(tcpClientThread_TCP_TUTK_loginP2PServer_CmdId!=null)   {tcpClientThread_TCP_TUTK_loginP2PServer_CmdId.onDestroy();   tcpClientThread_TCP_TUTK_loginP2PServer_CmdId.interrupt();   tcpClientThread_TCP_TUTK_loginP2PServer_CmdId = null;   }
        if(tcpClientThread_TCP_TUTK_logoutP2PServer_CmdId!=null)  {tcpClientThread_TCP_TUTK_logoutP2PServer_CmdId.onDestroy();  tcpClientThread_TCP_TUTK_logoutP2PServer_CmdId.interrupt();  tcpClientThread_TCP_TUTK_logoutP2PServer_CmdId = null;  }
        if(tcpClientThread_TCP_TUTK_unRegP2PServer_CmdId!=null)   {tcpClientThread_TCP_TUTK_unRegP2PServer_CmdId.onDestroy();   tcpClientThread_TCP_TUTK_unRegP2PServer_CmdId.interrupt();   tcpClientThread_TCP_TUTK_unRegP2PServer_CmdId = null;   }
        if(tcpClientThread_TCP_TUTK_getRegStatus_CmdId!=null)     {tcpClientThread_TCP_TUTK_getRegStatus_CmdId.onDestroy();     tcpClientThread_TCP_TUTK_getRegStatus_CmdId.interrupt();     tcpClientThread_TCP_TUTK_getRegStatus_CmdId = null;     }
        if(tcpClientThread_TCP_TUTK_getMinicmsChannelStatus_CmdId!=null)  {tcpClientThread_TCP_TUTK_getMinicmsChannelStatus_CmdId.onDestroy();  tcpClientThread_TCP_TUTK_getMinicmsChannelStatus_CmdId.interrupt();  tcpClientThread_TCP_TUTK_getMinicmsChannelStatus_CmdId = null;  }
        if(tcpClientThread_TCP_TUTK_getIotChannelStatus_CmdId!=null)      {tcpClientThread_TCP_TUTK_getIotChannelStatus_CmdId.onDestroy();      tcpClientThread_TCP_TUTK_getIotChannelStatus_CmdId.interrupt();      tcpClientThread_TCP_TUTK_getIotChannelStatus_CmdId = null;      }
    }
}
