package tw.drasazo.reega.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.Logger;

/**
 * The constructor runs this object through a separate new Thread(this), so run executes on that
 * thread. The TcpClientThread instance itself holds the shared state and is what callers keep for
 * onDestroy.
 */
public class TcpClientThread extends Thread implements Runnable {

    private String tag = "TcpClientThread";
    /**
     * Gates only the Logger.d success traces; every failure path logs through Logger.e regardless
     * of this flag.
     */
    boolean DEBUG_LOG = false;

    /**
     * Receives the result Message; every posting site first checks TcpClientThreadForceStop, so
     * onDestroy can silence it.
     */
    Handler receiveTcpClientBridgeMsgHandler;

    // === BEGIN: local socket APIs ===
    Socket socket = null;
    /**
     * Accumulates every chunk read for this command and is never cleared, so parseInputString
     * always sees the whole reply received so far, not just the latest chunk.
     */
    String response = "";
    /**
     * CLOSE_SOCKET sets this to null, and the read loop treats a null reader as a reason to stop.
     */
    BufferedReader in = null;
    PrintWriter out = null;
    // === END: local socket APIs ===

    boolean TcpClientThreadStop = false;
    /**
     * Set only by the timer task, before it closes the socket and posts its own failure, so run's
     * paths that see it true return without posting again.
     */
    boolean TcpClientThreadTimeOut = false;
    /**
     * Set only by onDestroy; when true, no path posts a result Message.
     */
    boolean TcpClientThreadForceStop = false;

    /**
     * Milliseconds, used as both the delay and the period in timer.schedule.
     */
    private int TIME_OUT_VALUE = 4000;
    private Timer timer = null;
    private TimerTask task = null;

    /**
     * Also used as Message.what; only 500–505 match the cases in run, and any other id sends
     * nothing and gets no result from run's switches.
     */
    int TcpClientThreadRecvData_cmdId = 0;
    String TcpClientThreadRecvData_action = "";
    /**
     * JSON value text that packCommandString inserts raw; an empty string sends the action alone.
     */
    String TcpClientThreadRecvData_data = "";
    /**
     * Filled by parseInputString from the reply's "success" field; a non-empty value ends the read
     * loop, while an empty one means no complete reply with that field yet.
     */
    String TcpClientThreadRecvData_success = "";
    /**
     * The reply's "data" field, read only when success is exactly "true".
     */
    String TcpClientThreadRecvData_retData = "";
    /**
     * The reply's "msg" field, read when success is anything else; it is only logged, never
     * posted.
     */
    String TcpClientThreadRecvData_msgData = "";


    /**
     * Construction alone starts the network work, so no start() call is needed; the caller gets
     * the outcome only through tcpHandler.
     */
    public TcpClientThread(Handler tcpHandler, int RecvData_cmdId, String RecvData_action, String RecvData_data) {

        receiveTcpClientBridgeMsgHandler = tcpHandler;
        TcpClientThreadRecvData_cmdId = RecvData_cmdId;
        TcpClientThreadRecvData_action = RecvData_action;
        TcpClientThreadRecvData_data = RecvData_data;


        TcpClientThreadStop = false;

        // Runs on the Timer's own thread. It acts only if no other path has set the stop flag yet.
        task = new TimerTask() {
            @Override
            public void run() {

                if(TcpClientThreadStop == false) {

                    // Marked before the socket is closed, so a worker blocked in read that gets an
                    // exception from the close sees the time-out and returns without a second
                    // message.
                    TcpClientThreadTimeOut = true;
                    // Closing the socket is what unblocks the worker if it is waiting in read; the
                    // nulled reader also ends the loop at its next check.
                    CLOSE_SOCKET();

                    if(timer != null){
                        timer.purge();
                        timer.cancel();
                        timer = null;
                    }

                    Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                    Logger.e(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                    Logger.e(tag, "||  action        = " + TcpClientThreadRecvData_action);
                    Logger.e(tag, "||  success       = false");
                    Logger.e(tag, "================================================================");
                    Logger.e(tag, "執行緒被終止....... TIME-OUT !! ");

                    // Posts success "false" with empty data and retData; the receiver cannot tell
                    // a time-out here from a connection error except by the logs.
                    if(TcpClientThreadForceStop == false) {
                        Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                        Bundle data = new Bundle();

                        String ACTION = TcpClientThreadRecvData_action;

                        String DATA = "";
                        String SUCCESS = "false";
                        String RETURN_DATA = "";

                        data.putString("action", ACTION);
                        data.putString("data", DATA);
                        data.putString("success", SUCCESS);
                        data.putString("retData", RETURN_DATA);

                        msg.obj = data;
                        receiveTcpClientBridgeMsgHandler.sendMessage(msg);
                    }

                    // Set last; the worker's loop then exits and returns at the time-out check
                    // after it.
                    TcpClientThreadStop = true;
                }
            }
        };

        timer = new Timer();
        // The first run comes 4000 ms after construction; when the command is still pending, that
        // run cancels the timer itself.
        timer.schedule(task, TIME_OUT_VALUE, TIME_OUT_VALUE);

        // Starts run on a fresh thread wrapping this Runnable, immediately after the timer is
        // armed, so the 4000 ms budget covers connecting, sending and reading.
        new Thread(this).start();
    }


    @Override
    public void run() {

        // Fills socket, out and in on success; on any exception the fields stay as far as
        // CONNECT_SOCKET got, which can leave socket set while a stream is null.
        CONNECT_SOCKET();

        // Stays null unless the id is 503–505, the only ids that go on to read a reply.
        char[] ch = null;

        // The first connect failed. CLOSE_SOCKET clears any half-opened streams, then there is
        // exactly one retry. If the retry also fails, socket and in stay null, and the read loop
        // reports failure and exits with ERROR3.
        if(socket == null){
            CLOSE_SOCKET();
            CONNECT_SOCKET();

            if(socket != null) {
                try {
                    // Ids 500–502 expect no reply: the command is written and success "true" is
                    // reported as soon as println and flush return.
                    switch (TcpClientThreadRecvData_cmdId) {
                        case 500:
                        case 501:
                        case 502: {
                            out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
                            out.flush();
                            // The stop flag is set before the socket is closed and the timer
                            // cancelled, so a timer run in between finds the flag set and does
                            // nothing.
                            TcpClientThreadStop = true;
                            CLOSE_SOCKET();
                            if(timer != null){
                                timer.purge();
                                timer.cancel();
                                timer = null;
                            }
                            if(DEBUG_LOG) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                            if(DEBUG_LOG) Logger.d(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                            if(DEBUG_LOG) Logger.d(tag, "||  action        = " + TcpClientThreadRecvData_action);
                            if(DEBUG_LOG) Logger.d(tag, "================================================================");

                            if(TcpClientThreadForceStop == false) {

                                Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                                Bundle data = new Bundle();

                                String ACTION = TcpClientThreadRecvData_action;

                                String DATA = "";
                                String SUCCESS = "true";
                                String RETURN_DATA = "";

                                data.putString("action", ACTION);
                                data.putString("data", DATA);
                                data.putString("success", SUCCESS);
                                data.putString("retData", RETURN_DATA);

                                msg.obj = data;
                                receiveTcpClientBridgeMsgHandler.sendMessage(msg);

                            }

                            if(DEBUG_LOG) Logger.d(tag, "執行緒被終止....... DONE1 !!");
                            return;
                        }
                        case 503:
                        case 504:
                        // Ids 503–505 only send here; the reply is read in the loop below, up to
                        // 512 chars per read.
                        case 505: {
                            out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
                            out.flush();
                            ch = new char[512];

                            break;
                        }
                    }

                } catch (Exception e) {
                    // Reached, for example, when TcpClientThreadRecvData_data is null and
                    // packCommandString fails on its length, or when out is null because
                    // CONNECT_SOCKET got a socket but not its streams.
                    e.printStackTrace();

                    TcpClientThreadStop = true;
                    CLOSE_SOCKET();
                    if(timer != null){
                        timer.purge();
                        timer.cancel();
                        timer = null;
                    }

                    // Ids outside 500–505 match no case, so this failure is logged and posted only
                    // for known commands.
                    switch(TcpClientThreadRecvData_cmdId) {
                        case 500:
                        case 501:
                        case 502:
                        case 503:
                        case 504:
                        case 505: {
                            Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                            Logger.e(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                            Logger.e(tag, "||  action        = " + TcpClientThreadRecvData_action);
                            Logger.e(tag, "||  success       = false");
                            Logger.e(tag, "================================================================");
                            Logger.e(tag, "執行緒被終止....... ERROR1 !!");

                            if(TcpClientThreadForceStop == false) {

                                Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                                Bundle data = new Bundle();

                                String ACTION = TcpClientThreadRecvData_action;

                                String DATA = "";
                                String SUCCESS = "false";
                                String RETURN_DATA = "";

                                data.putString("action", ACTION);
                                data.putString("data", DATA);
                                data.putString("success", SUCCESS);
                                data.putString("retData", RETURN_DATA);

                                msg.obj = data;
                                receiveTcpClientBridgeMsgHandler.sendMessage(msg);
                            }

                            break;
                        }
                    }
                    return;

                }
            }
        }
        else {
            // Same steps as the retry branch for a first connection that succeeded, ending in
            // DONE2 for ids 500–502 or ERROR2 on an exception.
            try {
                switch(TcpClientThreadRecvData_cmdId) {
                    case 500:
                    case 501:
                    case 502: {
                        out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
                        out.flush();
                        TcpClientThreadStop = true;
                        CLOSE_SOCKET();
                        if(timer != null){
                            timer.purge();
                            timer.cancel();
                            timer = null;
                        }
                        if(DEBUG_LOG) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                        if(DEBUG_LOG) Logger.d(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                        if(DEBUG_LOG) Logger.d(tag, "||  action        = " + TcpClientThreadRecvData_action);
                        if(DEBUG_LOG) Logger.d(tag, "================================================================");

                        if(TcpClientThreadForceStop == false) {

                            Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                            Bundle data = new Bundle();

                            String ACTION = TcpClientThreadRecvData_action;

                            String DATA = "";
                            String SUCCESS = "true";
                            String RETURN_DATA = "";

                            data.putString("action", ACTION);
                            data.putString("data", DATA);
                            data.putString("success", SUCCESS);
                            data.putString("retData", RETURN_DATA);

                            msg.obj = data;
                            receiveTcpClientBridgeMsgHandler.sendMessage(msg);

                        }

                        if(DEBUG_LOG) Logger.d(tag, "執行緒被終止....... DONE2 !!");
                        return;
                    }
                    case 503:
                    case 504:
                    case 505: {
                        out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
                        out.flush();
                        // Read buffer for the loop below; its size caps how much one read call
                        // returns, not the size of the whole reply.
                        ch = new char[512];

                        break;
                    }
                }
            } catch (Exception e) {
                // Same cleanup as the retry branch: stop, close, cancel the timer, then report
                // failure for ids 500–505.
                e.printStackTrace();

                TcpClientThreadStop = true;
                CLOSE_SOCKET();
                if(timer != null){
                    timer.purge();
                    timer.cancel();
                    timer = null;
                }

                switch(TcpClientThreadRecvData_cmdId) {
                    case 500:
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                    case 505: {
                        Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                        Logger.e(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                        Logger.e(tag, "||  action        = " + TcpClientThreadRecvData_action);
                        Logger.e(tag, "||  success       = false");
                        Logger.e(tag, "================================================================");
                        Logger.e(tag, "執行緒被終止....... ERROR2 !!");

                        if(TcpClientThreadForceStop == false) {

                            Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                            Bundle data = new Bundle();

                            String ACTION = TcpClientThreadRecvData_action;

                            String DATA = "";
                            String SUCCESS = "false";
                            String RETURN_DATA = "";

                            data.putString("action", ACTION);
                            data.putString("data", DATA);
                            data.putString("success", SUCCESS);
                            data.putString("retData", RETURN_DATA);

                            msg.obj = data;
                            receiveTcpClientBridgeMsgHandler.sendMessage(msg);

                        }

                        break;
                    }
                }

                return;
            }
        }

        // Repeats reads until a complete reply, an error, the timer or onDestroy sets the stop
        // flag.
        while(TcpClientThreadStop == false) {

            try {
                // in is null when both connects failed or when the timer or onDestroy has already
                // closed the socket.
                if(TcpClientThreadTimeOut == true || in == null) {
                    // Without a time-out the worker still owns the result and posts failure; with
                    // one the timer has already posted, so this only logs.
                    if(TcpClientThreadTimeOut == false) {
                        TcpClientThreadStop = true;
                        CLOSE_SOCKET();
                        if(timer != null){
                            timer.purge();
                            timer.cancel();
                            timer = null;
                        }
                        if(TcpClientThreadForceStop == false) {
                            Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                            Bundle data = new Bundle();
                            data.putString("action", TcpClientThreadRecvData_action);
                            data.putString("data", "");
                            data.putString("success", "false");
                            data.putString("retData", "");
                            msg.obj = data;
                            receiveTcpClientBridgeMsgHandler.sendMessage(msg);
                        }
                    }

                    Logger.e(tag, "執行緒被終止....... ERROR3 !!");
                    return;
                }
                else{
                    // Blocks until data arrives or the stream ends; a close from another thread
                    // makes it throw into the catch below.
                    int count = in.read(ch);

                    // At -1 nothing is appended and the loop reads again, so a peer that ends the
                    // stream without a complete reply keeps it looping until the timer fires and
                    // closes the socket.
                    if(count != -1) {
                        // Example: chunks {"success":"tr and then ue","data":"7"} arrive; the
                        // first parse fails and leaves success empty, the second sees the whole
                        // object and sets success "true" and retData "7".
                        response += new String(ch, 0, count);

                        parseInputString(response);

                        // The reply ends the command only once it parses as JSON and has a
                        // "success" field.
                        if(TcpClientThreadRecvData_success.length() != 0) {
                            TcpClientThreadStop = true;
                            CLOSE_SOCKET();
                            if(timer != null){
                                timer.purge();
                                timer.cancel();
                                timer = null;
                            }

                            switch (TcpClientThreadRecvData_cmdId) {
                                case 500:
                                case 501:
                                case 502:
                                case 503:
                                case 504:
                                case 505: {
                                    if(DEBUG_LOG) Logger.d(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                                    if(DEBUG_LOG) Logger.d(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                                    if(DEBUG_LOG) Logger.d(tag, "||  action        = " + TcpClientThreadRecvData_action);
                                    if(DEBUG_LOG) Logger.d(tag, "||  success       = " + TcpClientThreadRecvData_success);
                                    if(DEBUG_LOG) Logger.d(tag, "||  CMS RET DATA  = " + TcpClientThreadRecvData_retData);
                                    if(DEBUG_LOG) Logger.d(tag, "================================================================");

                                    if(TcpClientThreadForceStop == false) {
                                        Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                                        Bundle data = new Bundle();

                                        String ACTION = TcpClientThreadRecvData_action;

                                        String DATA = "";
                                        // Passed through as received, so a reply with success
                                        // "false" is posted with that value and an empty retData.
                                        String SUCCESS = TcpClientThreadRecvData_success;
                                        String RETURN_DATA = TcpClientThreadRecvData_retData;

                                        data.putString("action", ACTION);
                                        data.putString("data", DATA);
                                        data.putString("success", SUCCESS);
                                        data.putString("retData", RETURN_DATA);

                                        msg.obj = data;
                                        receiveTcpClientBridgeMsgHandler.sendMessage(msg);
                                    }

                                    if(DEBUG_LOG) Logger.d("TcpClientThread", "執行緒被終止....... DONE3 !!");
                                    break;
                                }
                            }
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // A time-out means the timer closed the stream under read and has already posted
                // failure, so returning here avoids a second message.
                if(TcpClientThreadTimeOut == true) {
                    Logger.e(tag, "執行緒被終止....... ERROR4 !!");
                    return;
                }

                // Also the path when onDestroy closes the socket under a blocked read; the
                // force-stop flag set there suppresses the message below.
                TcpClientThreadStop = true;
                CLOSE_SOCKET();
                if(timer != null){
                    timer.purge();
                    timer.cancel();
                    timer = null;
                }

                switch (TcpClientThreadRecvData_cmdId) {
                    case 500:
                    case 501:
                    case 502:
                    case 503:
                    case 504:
                    case 505: {
                        Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                        Logger.e(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                        Logger.e(tag, "||  action        = " + TcpClientThreadRecvData_action);
                        Logger.e(tag, "||  success       = false");
                        Logger.e(tag, "================================================================");

                        if(TcpClientThreadForceStop == false) {

                            Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                            Bundle data = new Bundle();

                            String ACTION = TcpClientThreadRecvData_action;

                            String DATA = "";
                            String SUCCESS = "false";
                            String RETURN_DATA = "";

                            data.putString("action", ACTION);
                            data.putString("data", DATA);
                            data.putString("success", SUCCESS);
                            data.putString("retData", RETURN_DATA);

                            msg.obj = data;
                            receiveTcpClientBridgeMsgHandler.sendMessage(msg);
                        }

                        break;
                    }
                }
                Logger.e(tag, "執行緒被終止....... ERROR4 !!");
                return;
            }

            // Covers a timer run that happened during this iteration without making read throw.
            if(TcpClientThreadTimeOut == true) {
                Logger.e(tag, "執行緒被終止....... ERROR5 !!");
                return;
            }
        }

        // The timer sets the time-out before the stop flag, so a loop ended by it returns here and
        // leaves reporting to the timer task.
        if(TcpClientThreadTimeOut == true) {
            return;
        }
        else {

            // Reached when the stop flag was set without a time-out; onDestroy is the only writer
            // outside run and it sets TcpClientThreadForceStop first, so this path then posts
            // nothing.
            if(timer != null){
                timer.purge();
                timer.cancel();
                timer = null;
            }

            CLOSE_SOCKET();

            switch(TcpClientThreadRecvData_cmdId) {
                case 500:
                case 501:
                case 502:
                case 503:
                case 504:
                case 505: {
                    Logger.e(tag, "=============== TCP CLIENT ( CellPhone -> IoT ) ================");
                    Logger.e(tag, "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                    Logger.e(tag, "||  action        = " + TcpClientThreadRecvData_action);
                    Logger.e(tag, "||  success       = false");
                    Logger.e(tag, "||  CMS RET DATA  = TIME_OUT");
                    Logger.e(tag, "================================================================");

                    if(TcpClientThreadForceStop == false) {

                        Message msg = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                        Bundle data = new Bundle();

                        String ACTION = TcpClientThreadRecvData_action;

                        String DATA = "";
                        String SUCCESS = "false";
                        // The only result that names a reason in retData, even though no time-out
                        // was recorded on this path.
                        String RETURN_DATA = "TIME_OUT";

                        data.putString("action", ACTION);
                        data.putString("data", DATA);
                        data.putString("success", SUCCESS);
                        data.putString("retData", RETURN_DATA);

                        msg.obj = data;
                        receiveTcpClientBridgeMsgHandler.sendMessage(msg);
                    }

                    break;
                }
            }
            Logger.e(tag, "執行緒被終止....... ERROR6 !!");
            TcpClientThreadStop = true;
        }
    }
//= END:   執行緒
//==============================================================================
//= BEGIN: JSON PROCESSER
//==============================================================================
    public void parseInputString(String recvDataString) {
        // Cleared first so that each call reflects only the current accumulated text; a failed
        // parse leaves success empty and the read loop keeps going.
        TcpClientThreadRecvData_success = "";
        TcpClientThreadRecvData_retData = "";
        TcpClientThreadRecvData_msgData = "";

        try {
            // Throws on partial or malformed text; the outer catch ignores it and the caller waits
            // for more data.
            JSONObject jsonReturn = new JSONObject(recvDataString);
            try {
                // A missing "success" key throws into the catch below, which keeps success empty
                // so the loop continues even though the JSON is complete.
                TcpClientThreadRecvData_success = jsonReturn.getString("success");
                String compareSuc = TcpClientThreadRecvData_success;
                // An exact, case-sensitive match: "true" reads the data field, while "True",
                // "false" or any other value reads msg instead.
                int resultSuc = compareSuc.compareTo("true");
                if(resultSuc == 0) {
                    try {
                        // A reply that succeeded without a "data" field is still reported as
                        // success, with an empty retData.
                        TcpClientThreadRecvData_retData = jsonReturn.getString("data");
                    } catch(JSONException e) {
                        TcpClientThreadRecvData_retData = "";
                    }
                }
                else {
                    try {
                        // Only logged for diagnosis; run never posts the msg text.
                        TcpClientThreadRecvData_msgData = jsonReturn.getString("msg");
                        Logger.d("parseInputString", TcpClientThreadRecvData_msgData);
                    }
                    catch(JSONException e) {
                        TcpClientThreadRecvData_msgData = "";
                    }
                }
            } catch(JSONException e) {
                TcpClientThreadRecvData_success = "";
            }
        } catch(JSONException e){
            // incomplete or invalid JSON: wait for more data
        }
    }

    /**
     * Builds the request line. The action is placed inside quotes as given, and data is inserted
     * raw, so it must already be JSON value text. Example: action "get" with data {"id":1} gives
     * {"action":"get","data":{"id":1}}; action "ping" with empty data gives {"action":"ping"}.
     */
    public String packCommandString(String action, String data) {
        if(data.length() == 0) {
            return "{\"action\":\"" + action + "\"}";
        }
        else {
            return "{\"action\":\"" + action + "\"," + "\"data\":" + data + "}";
        }
    }
//==============================================================================
//= END:   JSON PROCESSER
//==============================================================================
//==============================================================================
//= BEGIN: SOCKET APIs
//==============================================================================
    public void CLOSE_SOCKET() {
        // Called from the worker thread, the timer thread and onDestroy. Each field is nulled
        // after closing, so later calls skip it, and exceptions from close are printed and
        // swallowed so the remaining resources still get closed.
        if( out != null ) {
            try {
                out.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }
            out = null;
        }
        if( in != null ) {
            try {
                in.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }
            in = null;
        }
        // Closing the socket while another thread is blocked in in.read makes that read throw,
        // which is how the timer and onDestroy stop a waiting worker.
        if( socket != null) {
            try {
                socket.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }
            socket = null;
        }
    }

    /**
     * Opens the connection and both UTF-8 streams; failures are printed, not thrown, so callers
     * detect them only by socket, in or out being null.
     */
    public void CONNECT_SOCKET() {

        try {

            // Connects to the loopback address, so the service must run on the same device; a
            // refused connection throws here and leaves socket null for run's retry check.
            socket = new Socket("127.0.0.1", 54530);
            // Autoflush is on, so println already flushes; the stream is opened before the reader,
            // and a failure here leaves both out and in null while socket is set.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF8"));
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }
//==============================================================================
//= END:   SOCKET APIs
//==============================================================================

    public void onDestroy() {

        // After a time-out the timer has already stopped the command, closed the socket and
        // reported, so there is nothing left to do.
        if(TcpClientThreadTimeOut == true) return;

        // Does nothing once any path has set the stop flag, so a finished command is not touched
        // again.
        if(TcpClientThreadStop == false) {
            // The force-stop flag is set before the stop flag so that the worker, whichever exit
            // it takes, finds it set and posts no result.
            TcpClientThreadForceStop = true;
            TcpClientThreadStop = true;
            try {
                // sleep is static, so this blocks the calling thread for 600 ms. A worker between
                // reads can leave through the loop condition in that time; one blocked in read
                // leaves only when the close below makes read throw.
                sleep(600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            CLOSE_SOCKET();

            // Cancels the timer so its task cannot fire after the command has been abandoned.
            if(timer != null){
                timer.purge();
                timer.cancel();
                timer = null;
            }
        }

    }

}
