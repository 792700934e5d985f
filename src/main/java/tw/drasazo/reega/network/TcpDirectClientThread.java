/*
 * Sends one JSON command over TCP to a fixed server and reports the outcome to a caller's Handler.
 * The Message's what is the command id and its obj is a Bundle with action, data, success and
 * retData strings. The constructor stores the request, arms a repeating Timer whose task acts as
 * the deadline, and starts a worker thread running run(). That thread connects (retrying once),
 * sends the packed command, then reads and re-parses the accumulated reply until parseInputString
 * finds a success field. Three flags shared by the worker, the timer task and onDestroy decide who
 * closes the socket and whether a result Message is sent.
 */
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
 * The constructor runs this object through a new Thread wrapper rather than calling start() on it,
 * so run() executes there while the same fields are also touched by the Timer's thread and by the
 * caller of onDestroy.
 */
public class TcpDirectClientThread extends Thread implements Runnable 
{    
    /**
     * When true, the success-path summary is logged; failure and timeout logs are written
     * regardless of this flag.
     */
    boolean DEBUG_LOG = false;

    // 連接 miniCMS 的 IP
    String miniCMS_IP = "192.168.0.156";
    
    /**
     * socket, in and out are set by CONNECT_SOCKET and nulled by CLOSE_SOCKET; a null in is how
     * the read loop learns that no usable connection exists.
     */
    Socket socket = null;
    /**
     * Accumulates every chunk read so a reply split across reads can be re-parsed as more arrives;
     * receiveBuffer holds only the latest chunk.
     */
    StringBuilder response = null;
    String receiveBuffer = "";
    BufferedReader in = null;
    PrintWriter out = null;

    /**
     * Stop ends the read loop and turns the timer task into a no-op; TimeOut is set only by the
     * timer task; ForceStop is set only by onDestroy and is checked before every result Message.
     */
    boolean TcpClientThreadStop = false;
    boolean TcpClientThreadTimeOut = false;
    boolean TcpClientThreadForceStop = false;
    
    // 逾時的執行時間設定 ( 20秒 )
    private int TIME_OUT_VALUE = 10000 * 2;
    /**
     * Whichever path finishes first purges, cancels and nulls the timer; every path checks for
     * null first, so a later path skips the cancel.
     */
    private Timer timer = null;
    private TimerTask task = null;

    /**
     * cmdId, action and data come from the constructor; success, retData and msgData are filled by
     * parseInputString. msgData is parsed but not placed in any Message here.
     */
    int TcpClientThreadRecvData_cmdId = 0;
    String TcpClientThreadRecvData_action = "";
    String TcpClientThreadRecvData_data = "";
    String TcpClientThreadRecvData_success = "";
    String TcpClientThreadRecvData_retData = "";
    String TcpClientThreadRecvData_msgData = "";
    
    /**
     * Caller's Handler; every result Message is posted to it, from either the worker thread or the
     * Timer thread.
     */
    Handler receiveTcpClientBridgeMsgHandler;
    
    /**
     * Work starts before the constructor returns: the deadline is armed and the worker launched,
     * so the Handler may receive a Message at any point afterwards. A null data makes
     * packCommandString throw inside the send step, which is then reported as a failure for ids
     * 600 to 603.
     */
    public TcpDirectClientThread(Handler hd, int cmd, String action, String data)
    {
    	// 建構式，內容為執行緒起始時所須進行的工作
    	receiveTcpClientBridgeMsgHandler = hd;

        TcpClientThreadRecvData_cmdId = cmd;
        TcpClientThreadRecvData_action = action;
        TcpClientThreadRecvData_data = data;
        TcpClientThreadStop = false;

    	// Deadline task, run on the Timer's own thread. If the worker has not stopped, it marks
    	// the timeout and closes the socket, which makes a blocked read in run() throw. It then
    	// cancels its own timer and reports failure for any cmdId, 604 included.
    	task = new TimerTask() 
    	{
			@Override
			public void run() 
			{
				// 執行緒執行時間超過time-out設定
				if (TcpClientThreadStop == false)
				{
                    // Set before the socket is closed so the worker's read-loop catch sees it and
                    // skips its own failure Message, leaving this task's Message as the single
                    // report.
                    TcpClientThreadTimeOut = true;

                    // 執行緒終止後關閉Socket連接
				    CLOSE_SOCKET();

                    // 執行緒執行時間結束後須進行重置動作
                    if (timer != null)
                    {
                        // Cancelling from inside its own task is allowed by Timer and stops
                        // further periodic runs.
                        timer.purge();
                        timer.cancel();
                        timer = null;
                    }
					
                    Logger.d("TcpDirectClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Logger.d("TcpDirectClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Logger.d("TcpDirectClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Logger.d("TcpDirectClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Logger.d("TcpDirectClientThread", "執行緒被終止....... TIME-OUT !! ");
                    Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================");
                    Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                    Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action);
                    Logger.d("TcpDirectClientThread", "||  success       = false");
                    Logger.d("TcpDirectClientThread", "=================================================================");

                    // 發訊息給bridge service執行緒告知執行結果
                    if (TcpClientThreadForceStop == false)
                    {
                        // Message.obtain sets the target to the handler and what to the cmdId; the
                        // Bundle travels in obj rather than through setData.
                        Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                        Bundle bundle = new Bundle();
                        bundle.putString("action", TcpClientThreadRecvData_action);
                        bundle.putString("data", "");
                        bundle.putString("success", "false");
                        bundle.putString("retData", "");
                        message.obj = bundle;
                        receiveTcpClientBridgeMsgHandler.sendMessage(message);
                    }
                    // Marks the request finished so the worker's loop condition and onDestroy both
                    // treat it as stopped.
                    TcpClientThreadStop = true;
				}
			}
    	};

        // Delay and period are both TIME_OUT_VALUE: with 20000 the task first runs 20 s after
        // construction and then every 20 s until some path cancels the timer.
        timer = new Timer();
        timer.schedule(task, TIME_OUT_VALUE, TIME_OUT_VALUE);

        // run() executes on this new thread, not on the thread that constructed the object.
        new Thread(this).start();
    }
    
    /**
     * The worker ends in one of three ways: a failed send, a failed read or missing connection, or
     * a reply that carries a success field. The timer task covers the fourth case, timeout. Each
     * way sets Stop, closes the socket and cancels the timer before any Message is posted.
     */
    public void run()
    {
         // TCP Client Thread 開始執行流程
        response = new StringBuilder("");
        // Allocated only when the command is sent. For a cmdId outside 600 to 604, nothing is sent
        // and it stays null, so the first in.read(buffer) throws and the read loop's catch ends
        // the request.
        char[] buffer = null;

        // 連線 miniCMS，失敗時清一下 Socket 的資料再重新連線一次
        CONNECT_SOCKET();

        // One retry after clearing any half-built streams. If the retry also fails, nothing is
        // sent, in stays null, and the loop below reports failure at its first check.
        if (socket == null)
        {
            CLOSE_SOCKET();
            CONNECT_SOCKET();
            
            if (socket != null)
            {
                // 發送封包給 miniCMS
                try 
                {
                    // Only ids 600 to 604 send anything. println appends a line separator, and the
                    // explicit flush pushes the line out even though the writer also auto-flushes
                    // on println.
                    switch (TcpClientThreadRecvData_cmdId)
                    {
                        case 600:
                        case 601:
                        case 602:
                        case 603:
                        case 604:
                        {
                            out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));
                            out.flush();
                            // Each read takes up to 8192 chars; a longer reply arrives over
                            // several reads and is joined in response.
                            buffer = new char[8192];

                            break;
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any send failure ends the request here. This includes a null out when the
                    // socket opened but its streams did not, and a null data.
                    e.printStackTrace();

                    // 執行緒執行時間過長或有其他exceltion發生
                    TcpClientThreadStop = true;

                    // 執行緒終止後關閉Socket連接
                    CLOSE_SOCKET();

                    // 執行緒執行時間結束後須進行重置動作
                    if (timer != null)
                    {
                        timer.purge();
                        timer.cancel();
                        timer = null;
                    }

                    // 604 is logged but gets no Message on this path; 600 to 603 get a failure
                    // Message unless onDestroy forced the stop.
                    switch (TcpClientThreadRecvData_cmdId)
                    {
                        case 600:
                        case 601:
                        case 602:
                        case 603:
                        {
                            Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================");
                            Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                            Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action);
                            Logger.d("TcpDirectClientThread", "||  success       = false");
                            Logger.d("TcpDirectClientThread", "=================================================================");

                            Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR3 !!");
        
                            // 發訊息給bridge service執行緒告知執行結果
                            if (TcpClientThreadForceStop == false)
                            {
                                Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                                Bundle bundle = new Bundle();
                                bundle.putString("action", TcpClientThreadRecvData_action);
                                bundle.putString("data", "");
                                bundle.putString("success", "false");
                                bundle.putString("retData", "");
                                message.obj = bundle;
                                receiveTcpClientBridgeMsgHandler.sendMessage(message);
                            }
        
                            break;
                        }
                        case 604:
                        {
                            Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================");
                            Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                            Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action);
                            Logger.d("TcpDirectClientThread", "||  success       = false");
                            Logger.d("TcpDirectClientThread", "=================================================================");

                            Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR3 !!");
                            break;
                        }
                    }

                    // Returning skips the read loop, so the worker sends nothing further.
                    return;

                }
            }
        }
        else
        {
            // 發送封包給 miniCMS
            try 
            {
                // Same send step for the case where the first attempt produced a socket; if that
                // socket's streams failed to open, out is null and println throws into the catch
                // below.
                switch (TcpClientThreadRecvData_cmdId)
                {
                    case 600:
                    case 601:
                    case 602:
                    case 603:
                    case 604:
                    {
                        out.println(packCommandString(TcpClientThreadRecvData_action, TcpClientThreadRecvData_data));                        
                        out.flush();
                        buffer = new char[8192];

                        break;
                    }
                }
            }
            catch (Exception e)
            {
                // 執行緒執行時間過長或有其他exceltion發生
                TcpClientThreadStop = true;

                // 執行緒終止後關閉Socket連接
                CLOSE_SOCKET();

                // 執行緒執行時間結束後須進行重置動作
                if (timer != null)
                {
                    timer.purge();
                    timer.cancel();
                    timer = null;
                }

                // Messaging matches the retry branch's catch: failure for 600 to 603, log only for
                // 604. The exception itself is not printed here.
                switch (TcpClientThreadRecvData_cmdId)
                {
                    case 600:
                    case 601:
                    case 602:
                    case 603:
                    {
                        Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================");
                        Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                        Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action);
                        Logger.d("TcpDirectClientThread", "||  success       = false");
                        Logger.d("TcpDirectClientThread", "=================================================================");

                        Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR3 !!");
    
                        // 發訊息給bridge service執行緒告知執行結果
                        if (TcpClientThreadForceStop == false)
                        {
                            Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                            Bundle bundle = new Bundle();
                            bundle.putString("action", TcpClientThreadRecvData_action);
                            bundle.putString("data", "");
                            bundle.putString("success", "false");
                            bundle.putString("retData", "");
                            message.obj = bundle;
                            receiveTcpClientBridgeMsgHandler.sendMessage(message);
                        }
    
                        break;
                    }
                    case 604:
                    {
                        Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================");
                        Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId);
                        Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action);
                        Logger.d("TcpDirectClientThread", "||  success       = false");
                        Logger.d("TcpDirectClientThread", "=================================================================");

                        Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR3 !!");
                        break;
                    }
                }

                return;
            }
        }

        // While 迴圈中，讀取 TCP 封包的執行緒執行流程
        while (TcpClientThreadStop == false) 
        {
             try 
             {
                 // 如果時間到或沒有連線，直接離開執行緒
                 if (TcpClientThreadTimeOut == true || in == null)
                 {
                     // Only the no-connection case reports here; on timeout the timer task has
                     // already sent its Message, and a second one would duplicate it.
                     if (TcpClientThreadTimeOut == false)
                     {
                         TcpClientThreadStop = true;

                         // 執行緒終止後關閉Socket連接
                         CLOSE_SOCKET();

                         // 執行緒執行時間結束後須進行重置動作
                         if (timer != null)
                         {
                             timer.purge();
                             timer.cancel();
                             timer = null;
                         }

                         // 604 gets no failure Message when no connection was made.
                         if (TcpClientThreadForceStop == false && TcpClientThreadRecvData_cmdId != 604)
                         {
                             Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                             Bundle bundle = new Bundle();
                             bundle.putString("action", TcpClientThreadRecvData_action);
                             bundle.putString("data", "");
                             bundle.putString("success", "false");
                             bundle.putString("retData", "");
                             message.obj = bundle;
                             receiveTcpClientBridgeMsgHandler.sendMessage(message);
                         }
                     }

                     Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR5 !!");
                     return;
                 }

                // Blocks until data, end of stream or an exception; closing the socket from the
                // timer task or onDestroy is what breaks this wait.
                int readBytes = in.read(buffer);

                // At end of stream (-1) nothing is appended and the loop reads again; it leaves at
                // the TimeOut check once the timer task has fired.
                if (readBytes != -1) 
                {
                    // Only the chars actually read are converted; the rest of buffer still holds
                    // data from earlier reads.
                    receiveBuffer = new String(buffer, 0, readBytes);
                    response.append(receiveBuffer);

                    // 解析得到的 JSON 字串
                    parseInputString(response.toString());

                    // 解析回傳的結果，是否是發現到含有success資訊
                    if (TcpClientThreadRecvData_success.length() != 0)
                    {
                        // 執行緒完成執行任務後須將相關參數進行重置動作
                        TcpClientThreadStop = true;

                        // 執行緒終止後關閉Socket連接
                        CLOSE_SOCKET();

                        // 執行緒執行時間結束後須進行重置動作
                        if (timer != null)
                        {
                            timer.purge();
                            timer.cancel();
                            timer = null;
                        }

                        // 600 to 603 receive the server's success and retData; 604 is only logged,
                        // so its Handler gets no Message on success.
                        switch (TcpClientThreadRecvData_cmdId)
                        {
                            case 600:
                            case 601:
                            case 602:
                            case 603:
                            {
                                // 發訊息給bridge service執行緒告知執行結果
                                if (TcpClientThreadForceStop == false)
                                {
                                    Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("action", TcpClientThreadRecvData_action);
                                    bundle.putString("data", "");
                                    bundle.putString("success", TcpClientThreadRecvData_success);
                                    bundle.putString("retData", TcpClientThreadRecvData_retData);
                                    message.obj = bundle;
                                    receiveTcpClientBridgeMsgHandler.sendMessage(message);
                                }

                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================"); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  success       = " + TcpClientThreadRecvData_success); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  CMS RET DATA  = " + TcpClientThreadRecvData_retData); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "=================================================================");}
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "執行緒被終止....... DONE !!"); }
                                break;
                            }
                            case 604:
                            {
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "=============== TCP CLIENT ( DEVICE -> miniCMS ) ================"); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  cmdId         = " + TcpClientThreadRecvData_cmdId); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  action        = " + TcpClientThreadRecvData_action); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  success       = " + TcpClientThreadRecvData_success); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "||  CMS RET DATA  = " + TcpClientThreadRecvData_retData); }
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "=================================================================");}
                                if (DEBUG_LOG) { Logger.d("TcpDirectClientThread", "執行緒被終止....... DONE !!"); }
                                break;
                            }
                        }

                        // thread 以完成任務，離開執行緒
                        return;
                    }                     	
                }
            } 
            catch (Exception e)
            {
                // 執行緒執行時間過長或有其他exceltion發生
                TcpClientThreadStop = true;

                // 執行緒終止後關閉Socket連接
                CLOSE_SOCKET();

                // 執行緒執行時間結束後須進行重置動作
                Timer activeTimer = timer;
                // Copying timer into a local lets purge and cancel act on one object even if the
                // timer task nulls the field between the check and the calls.
                if (activeTimer != null)
                {
                    activeTimer.purge();
                    activeTimer.cancel();
                    timer = null;
                }

                // Only 600 to 603 are reported here, and not after a timeout. The timer task's
                // close is what usually lands the worker here, and that task has already sent its
                // own failure Message.
                switch (TcpClientThreadRecvData_cmdId)
                {
                    case 600:
                    case 601:
                    case 602:
                    case 603:
                    {
                        // 發訊息給bridge service執行緒告知執行結果
                        if (TcpClientThreadForceStop == false && TcpClientThreadTimeOut == false)
                        {
                            Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                            Bundle bundle = new Bundle();
                            bundle.putString("action", TcpClientThreadRecvData_action);
                            bundle.putString("data", "");
                            bundle.putString("success", "false");
                            bundle.putString("retData", "");
                            message.obj = bundle;
                            receiveTcpClientBridgeMsgHandler.sendMessage(message);
                        }

                        break;
                    }
                }

                Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR2 !!");
                return;
            }
            
            // 執行緒執行時間過長，離開執行緒
            if (TcpClientThreadTimeOut == true)
            {
                Logger.d("TcpDirectClientThread", "執行緒被終止....... ERROR4 !!");
                return;
            }
        }

        // 如果時間到會自己把socket關閉，在這裡就不要再去關一次
        if (TcpClientThreadTimeOut == false) 
        {
            // 執行緒執行時間結束後須進行重置動作
            if (timer != null)
            {
                timer.purge();
                timer.cancel();
                timer = null;
            }

            // 執行緒終止後關閉Socket連接
            CLOSE_SOCKET();

            // Every Stop assignment inside the worker is followed by a return, so the loop ends
            // this way only when another thread set Stop. After onDestroy, ForceStop is also true
            // and no Message goes out. Here retData is TIME_OUT rather than empty, and 604 is
            // included.
            switch (TcpClientThreadRecvData_cmdId)
            {
                case 600:
                case 601:
                case 602:
                case 603:
                case 604:
                {
                    // 發訊息給bridge service執行緒告知執行結果
                    if (TcpClientThreadForceStop == false)
                    {
                        Message message = Message.obtain(receiveTcpClientBridgeMsgHandler, TcpClientThreadRecvData_cmdId);
                        Bundle bundle = new Bundle();
                        bundle.putString("action", TcpClientThreadRecvData_action);
                        bundle.putString("data", "");
                        bundle.putString("success", "false");
                        bundle.putString("retData", "TIME_OUT");
                        message.obj = bundle;
                        receiveTcpClientBridgeMsgHandler.sendMessage(message);
                    }

                    break;
                }
            }

            Logger.d("TcpDirectClientThread", "執行緒被終止....... TIME-OUT !! ");
            TcpClientThreadStop = true;
        }

    }

    /**
     * Clears the three reply fields first, so a failed parse leaves success empty and the read
     * loop keeps going. Incomplete or non-JSON text throws JSONException, which is caught at the
     * end.
     */
    public void parseInputString(String input)
    {
        TcpClientThreadRecvData_success = "";
        TcpClientThreadRecvData_retData = "";
        TcpClientThreadRecvData_msgData = "";

        try 
        {
            // 建立 JSON 物件
            JSONObject json = new JSONObject(input);

            // getString throws when the key is missing, so an object without success counts as no
            // reply yet.
            TcpClientThreadRecvData_success = json.getString("success");

            // Only an exact "true" selects the data key for retData; any other value reads msg
            // instead. A missing key in either case gives an empty string.
            if (TcpClientThreadRecvData_success.compareTo("true") == 0)
            {
                try 
                {
                    TcpClientThreadRecvData_retData = json.getString("data");
                }
                catch (JSONException e)
                {
                    TcpClientThreadRecvData_retData = "";
                }
            }
            else
            {
                try 
                {
                    TcpClientThreadRecvData_msgData = json.getString("msg");
                }
                catch (JSONException e)
                {
                    TcpClientThreadRecvData_msgData = "";
                }
            }
        } 
        catch (JSONException e)
        {
            TcpClientThreadRecvData_success = "";
        }
    }

    /**
     * Builds the request by concatenation: cmd is placed inside quotes as is, and content is
     * inserted unquoted, so content must already be JSON text. For cmd ping and content {"id":3}
     * the result is {"action":"ping","data":{"id":3}}; with empty content the data key is left
     * out.
     */
    public String packCommandString(String cmd, String content)
    {
        String retStr = "";

        if (content.length() == 0)
        {
            retStr = "{" + "\"action\":" + "\"" + cmd + "\"" + "}";
        }
        else
        {
            retStr = "{" + "\"action\":" + "\"" + cmd + "\"" + "," + "\"data\":" + content + "}";
        }

        return retStr;
    }

    /**
     * Closes and nulls out, in and socket in that order, ignoring close errors. A second call from
     * the worker, the timer task or onDestroy finds null fields and does nothing. Nulling in is
     * what the read loop checks.
     */
    public void CLOSE_SOCKET()
    {
        if (out != null)
        {
            try
            {
                out.close();
            }
            catch (Exception e)
            {
            }

            out = null;
        }

        if (in != null)
        {
            try
            {
                in.close();
            }
            catch (Exception e)
            {
            }

            in = null;
        }

        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (Exception e)
            {
            }

            socket = null;
        }
    }

    /**
     * Opens a blocking connection to miniCMS_IP on a fixed port and wraps its streams as UTF-8
     * text. A failure is only printed; callers detect it by checking socket. A failure after the
     * socket opened leaves socket set with null streams.
     */
    public void CONNECT_SOCKET() 
    {
        try 
        {
            socket = new Socket(miniCMS_IP, 61696);
            // The true argument turns on auto-flush for println.
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF8"), true);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(),"UTF8"));
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a running request so that no result Message is posted. It returns at once after a
     * timeout, because the timer task has already closed the socket and reported. Closing the
     * socket unblocks the worker's read, and the worker's catch then sees ForceStop.
     */
    public void onDestroy()
    {
        if (TcpClientThreadTimeOut == true)
        {
            return ;
        }

        // 如果thread還沒停止，且收到外部強制停止 thread 行為，則將執行緒關閉
        if (TcpClientThreadStop == false)
        {
            // 執行緒當被外部中斷時只需將執行緒終止並設定停止狀態
            TcpClientThreadForceStop = true;
            // Stop lets the worker leave its loop at the next check, and ForceStop makes every
            // send site skip its Message.
            TcpClientThreadStop = true;

            // 關閉 socket 前先等待 600 毫秒
            try 
            {
                // Blocks the calling thread, not the worker, for 600 ms before the socket is
                // closed.
                Thread.sleep(600);
            }
            catch (InterruptedException e) 
            {
                e.printStackTrace();
            }

            // 執行緒終止後關閉Socket連接
            CLOSE_SOCKET();

            // 執行緒執行時間結束後須進行重置動作
            if (timer != null)
            {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        }
    }
}
