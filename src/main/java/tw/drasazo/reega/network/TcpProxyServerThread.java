/*
 * Serves one accepted TCP client that sends a single JSON request such as
 * {"action":"regPhone","data":"..."} and gets a fixed {"success":true} reply. The constructor
 * opens UTF-8 reader and writer streams, arms an 8-second timer and starts run on a separate
 * thread. run appends chunks until they parse as one JSON object, then parseInputString maps
 * "action" to a command id. For a known id, run writes the reply, closes the socket, cancels the
 * timer and posts a Message to the Handler given at construction. The run thread and the timer
 * thread share the stop and timeout flags, the streams and the socket, and either one may close
 * them first.
 */
package tw.drasazo.reega.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.Logger;

public class TcpProxyServerThread extends Thread implements Runnable {

    private static final String tag = "TcpProxyServerThread";

    boolean DEBUG_LOG = false;

    Socket socket = null;

    /**
     * Holds every chunk read so far until together they form one complete JSON object; it is never
     * cleared because each instance serves only one request.
     */
    String receive = "";
    BufferedReader in = null;
    InputStreamReader inr = null;
    PrintWriter out = null;

    /**
     * The stop flag ends the outer loop of run and the timeout flag makes run return; both are
     * also written from the Timer thread.
     */
    boolean TcpProxyServerThreadStop = false;
    boolean TcpProxyServerThreadTimeOut = false;

    // TCP Server timeout parameter : 8 seconds
    private int TIME_OUT_VALUE = 8000;
    private Timer timer = null;
    private TimerTask task = null;

    Handler receiveTcpProxyServerBridgeMsgHandler = null;

    /**
     * These are filled by parseInputString and reset at the start of each call; a cmdId of 0 means
     * the action was missing or is not one of the known names.
     */
    int TcpProxyServerThreadRecvData_cmdId = 0;
    String TcpProxyServerThreadRecvData_action = "";
    String TcpProxyServerThreadRecvData_data = "";
    String TcpProxyServerThreadRecvData_retData = "";

    /**
     * All the work starts here, so the socket must already be connected; if stream setup throws,
     * the constructor returns early and neither the timer nor the reading thread is started.
     */
    public TcpProxyServerThread(Socket s, Handler h) {

        socket = s;
        receiveTcpProxyServerBridgeMsgHandler = h;

        TcpProxyServerThreadStop = false;

        try {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"), true);
            inr = new InputStreamReader(socket.getInputStream(), "UTF8");
            in = new BufferedReader(inr);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The task fires 8 seconds after construction and cancels its own timer, so it runs once;
        // closing the socket is what makes a blocked read in run fail.
        this.task = new TimerTask() {
            @Override
            public void run() {
                TcpProxyServerThread.this.TcpProxyServerThreadTimeOut = true;
                TcpProxyServerThread.this.CLOSE_SOCKET();
                if (TcpProxyServerThread.this.timer != null ) {
                    TcpProxyServerThread.this.timer.purge();
                    TcpProxyServerThread.this.timer.cancel();
                    TcpProxyServerThread.this.timer = null;
                }
                TcpProxyServerThread.this.TcpProxyServerThreadStop = true;
            }

        };
        this.timer = new Timer();
        this.timer.schedule(this.task, this.TIME_OUT_VALUE, this.TIME_OUT_VALUE);
        // run executes on a new Thread that wraps this object, so reading begins as soon as the
        // constructor returns.
        new Thread(this).start();

    }

    @Override
    public void run() {

        // A request longer than 8192 chars is gathered over several reads into receive.
        char[] cbuf = new char[8192];

        while (!TcpProxyServerThreadStop) {
            // Interruption is sampled once per outer pass, so the inner loop ends only through its
            // returns.
            boolean notInterrupted = !Thread.currentThread().isInterrupted();

            while (notInterrupted) {

                try {
                    // After a timeout or once CLOSE_SOCKET has nulled the streams, the thread ends
                    // without replying or posting anything.
                    if (TcpProxyServerThreadTimeOut || socket == null || inr == null || in == null) {
                        Logger.e(tag, "執行緒被終止....... ERROR5 !!");
                        return;
                    }

                    // This blocks until data arrives, the stream ends or the socket is closed; on
                    // -1 nothing is appended and the loop repeats through the timeout check until
                    // the timer fires.
                    int len1 = in.read(cbuf);
                    if (len1 != -1) {

                        receive = receive + new String(cbuf, 0, len1);

                        // The parse only tests whether the request is complete; for example,
                        // "{\"action\":\"getDe" fails and reading continues, then "vices\"}"
                        // completes it and execution falls through.
                        try {
                            new JSONObject(receive);
                        } catch (JSONException e) {
                            // JSON not complete yet, keep reading
                            continue;
                        }

                        if (DEBUG_LOG) Logger.i(tag, "(PROXY)Full JSON Data String = \n" + receive);
                        parseInputString(receive);
                        // For an unknown or missing action, the connection is closed without a
                        // reply and no Message is posted.
                        if (TcpProxyServerThreadRecvData_cmdId==0) {
                            TcpProxyServerThreadStop = true;
                            CLOSE_SOCKET();
                            if (this.timer != null ) {
                                this.timer.purge();
                                this.timer.cancel();
                                this.timer = null;
                            }
                            return;
                        }
                        // For a known command, the client is answered and the socket closed before
                        // the handler sees the request.
                        TcpProxyServerThreadStop = true;
                        try {
                            // packResponseString ignores its argument, so the reply is the same
                            // for every command.
                            out.print(packResponseString(this.TcpProxyServerThreadRecvData_retData));
                            out.flush();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        CLOSE_SOCKET();
                        if (this.timer != null ) {
                            this.timer.purge();
                            this.timer.cancel();
                            this.timer = null;
                        }

                        if (DEBUG_LOG) Logger.d(tag, "執行緒被終止....... DONE !!");

                        //notify TcpProxyServerBridge to do something
                        Message msgObj = Message.obtain(receiveTcpProxyServerBridgeMsgHandler, TcpProxyServerThreadRecvData_cmdId);
                        Bundle b = new Bundle();
                        b.putString("action", TcpProxyServerThreadRecvData_action);
                        b.putString("data", TcpProxyServerThreadRecvData_data);
                        msgObj.obj = b;
                        receiveTcpProxyServerBridgeMsgHandler.sendMessage(msgObj);

                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    TcpProxyServerThreadStop = true;
                    CLOSE_SOCKET();
                    if (this.timer != null ) {
                        this.timer.purge();
                        this.timer.cancel();
                        this.timer = null;
                    }
                    Logger.e(tag, "執行緒被終止....... ERROR1 !!");
                    return;
                }

                if (this.TcpProxyServerThreadTimeOut) {
                    Logger.e(tag, "執行緒被終止....... ERROR4 !!");
                    return;
                }
            }

        }

        // This is reached only when the thread was already interrupted, so the inner loop never
        // ran and the outer loop repeats until the timer sets the stop flag.
        CLOSE_SOCKET();
        if (this.timer != null ) {
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }
        Logger.e(tag, "執行緒被終止....... ERROR2 !!");
        TcpProxyServerThreadStop = true;
    }

    /**
     * The four fields are reset first, so input that is not JSON leaves action empty and cmdId 0;
     * a missing "data" key yields an empty data string.
     */
    public void parseInputString(String strJson) {
        JSONObject jObj = null;

        TcpProxyServerThreadRecvData_cmdId = 0;
        TcpProxyServerThreadRecvData_action = "";
        TcpProxyServerThreadRecvData_data = "";
        TcpProxyServerThreadRecvData_retData = "";

        try{
            jObj = new JSONObject(strJson);

            try {
                TcpProxyServerThreadRecvData_action = jObj.getString("action");

                // "data" is only read when "action" is present
                try {
                    TcpProxyServerThreadRecvData_data = jObj.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    TcpProxyServerThreadRecvData_data = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                TcpProxyServerThreadRecvData_action = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // ================================================================
        // Map action name to command id
        if (TcpProxyServerThreadRecvData_action.length() != 0) {
            if (TcpProxyServerThreadRecvData_action.compareTo("getDevices") == 0 ) TcpProxyServerThreadRecvData_cmdId = 600;
            else if (TcpProxyServerThreadRecvData_action.compareTo("setCallNumber") == 0 ) TcpProxyServerThreadRecvData_cmdId = 607;
            else if (TcpProxyServerThreadRecvData_action.compareTo("getCallNumber") == 0 ) TcpProxyServerThreadRecvData_cmdId = 608;
            else if (TcpProxyServerThreadRecvData_action.compareTo("getPhones") == 0 ) TcpProxyServerThreadRecvData_cmdId = 601;
            else if (TcpProxyServerThreadRecvData_action.compareTo("regPhone") == 0 ) TcpProxyServerThreadRecvData_cmdId = 602;
            else if (TcpProxyServerThreadRecvData_action.compareTo("unRegPhone") == 0 ) TcpProxyServerThreadRecvData_cmdId = 603;
            else if (TcpProxyServerThreadRecvData_action.compareTo("execSQL") == 0 ) TcpProxyServerThreadRecvData_cmdId = 604;
            else if (TcpProxyServerThreadRecvData_action.compareTo("DevicesCmd") == 0 ) TcpProxyServerThreadRecvData_cmdId = 605;
            else if (TcpProxyServerThreadRecvData_action.compareTo("NoticeMessage") == 0 ) TcpProxyServerThreadRecvData_cmdId = 606;
            // Every known id sets retData to the same empty value it was reset to, so nothing here
            // varies per command.
            switch (TcpProxyServerThreadRecvData_cmdId){
                case 600:
                case 601:
                case 602:
                case 603:
                case 604:
                case 605:
                case 606:
                case 607:
                case 608:
                    this.TcpProxyServerThreadRecvData_retData = "";
                    break;
            }
        }
    }

    /**
     * The writer, reader and socket are closed in that order and each is nulled, so a second call
     * from the other thread skips what is already closed; close errors are printed and ignored.
     */
    public void CLOSE_SOCKET() {
        if (out != null ) {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.out = null;
        }

        if (in != null ) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.in = null;
        }

        if (socket != null ) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.socket = null;
        }

    }

    public String packResponseString(String dat) {
        String str = "{\"success\":true}";
        return str;
    }
}
