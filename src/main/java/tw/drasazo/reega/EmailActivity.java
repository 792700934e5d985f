/*
 * Takes a support message typed into a rich-text editor and mails it in the background, with a
 * block of device build details appended. If the mail succeeds, the same text is written to a .txt
 * file on external storage, posted to a cloud endpoint as a multipart upload on a worker thread,
 * and then deleted. The recipient, subject and the two identifiers that form the file name come
 * from static fields of MqttDevicesActivity. A Handler gated by a state flag (1 active, 2 leaving,
 * 0 destroyed) reposts a 100 ms tick; the Back and Send buttons, the back key and onDestroy change
 * that flag. The remaining members keep network bridge instances behind getters, offer
 * SharedPreferences helpers that store ints as strings, and color the status bar according to
 * clinic mode.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.commonsware.cwac.richedit.RichEditText;
import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class EmailActivity extends Activity {
    /**
     * The runtime class name, used as the log tag throughout.
     */
    private final String tag = getClass().getName();

    /**
     * Gate read at the top of handleMessage. It is 1 while the screen is active, 2 once the user
     * leaves through Back, Send or the back key, and 0 after onDestroy. A message that arrives in
     * state 0 or 2 is logged and dropped, and that is what ends the self-reposting tick loop.
     */
    int mEmailActivityHandler_State = 1;

    /**
     * Message codes 0 to 15 are dispatched by handleMessage below. Only code 0 does any work, by
     * re-arming itself; codes 1 to 15 only write a debug line.
     */
    public final static int EmailActivity_onTimer00SetEvent = 0;

    static int EmailActivity_onTimer00SetEvent_ActionId;

    public final static int EmailActivity_onTimer01SetEvent = 1;

    static int EmailActivity_onTimer01SetEvent_ActionId;

    public final static int EmailActivity_onTimer02SetEvent = 2;

    static int EmailActivity_onTimer02SetEvent_ActionId;

    public final static int EmailActivity_onTimer03SetEvent = 3;

    static int EmailActivity_onTimer03SetEvent_ActionId;

    public final static int EmailActivity_onTimer04SetEvent = 4;

    static int EmailActivity_onTimer04SetEvent_ActionId;

    public final static int EmailActivity_onTimer05SetEvent = 5;

    static int EmailActivity_onTimer05SetEvent_ActionId;

    public final static int EmailActivity_onTimer06SetEvent = 6;

    static int EmailActivity_onTimer06SetEvent_ActionId;

    public final static int EmailActivity_onTimer07SetEvent = 7;

    static int EmailActivity_onTimer07SetEvent_ActionId;

    public final static int EmailActivity_onTimer08SetEvent = 8;

    static int EmailActivity_onTimer08SetEvent_ActionId;

    public final static int EmailActivity_onTimer09SetEvent = 9;

    static int EmailActivity_onTimer09SetEvent_ActionId;

    public final static int EmailActivity_onTimer0ASetEvent = 10;

    static int EmailActivity_onTimer0ASetEvent_ActionId;

    public final static int EmailActivity_onTimer0BSetEvent = 11;

    static int EmailActivity_onTimer0BSetEvent_ActionId;

    public final static int EmailActivity_onTimer0CSetEvent = 12;

    static int EmailActivity_onTimer0CSetEvent_ActionId;

    public final static int EmailActivity_onTimer0DSetEvent = 13;

    static int EmailActivity_onTimer0DSetEvent_ActionId;

    public final static int EmailActivity_onTimer0ESetEvent = 14;

    static int EmailActivity_onTimer0ESetEvent_ActionId;

    public final static int EmailActivity_onTimer0FSetEvent = 15;

    static int EmailActivity_onTimer0FSetEvent_ActionId;



    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread.
     */
    public Handler mEmailActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mEmailActivityHandler_State == 0) {
                Logger.e(tag, "### EmailActivity NULL ### " + mEmailActivityHandler_State);
                return;
            }
            if (mEmailActivityHandler_State == 2) {
                Logger.e(tag, "### EmailActivity PAUSE ### " + mEmailActivityHandler_State);
                return;
            }

            switch (msg.what) {
                case EmailActivity_onTimer00SetEvent:
                    // A new Message is built rather than reposting msg, because the looper
                    // recycles msg once this call returns.
                    Message timerMessage = new Message();
                    timerMessage.what = EmailActivity_onTimer00SetEvent;
                    // This check matters because onDestroy sets the field to null while a delayed
                    // tick may still be queued.
                    if (mEmailActivityHandler != null)
                        mEmailActivityHandler.sendMessageDelayed(timerMessage, 100);
                    break;

                case EmailActivity_onTimer01SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer01Set ###");
                    break;

                case EmailActivity_onTimer02SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer02Set ###");
                    break;

                case EmailActivity_onTimer03SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer03Set ###");
                    break;

                case EmailActivity_onTimer04SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer04Set ###");
                    break;

                case EmailActivity_onTimer05SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer05Set ###");
                    break;

                case EmailActivity_onTimer06SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer06Set ###");
                    break;

                case EmailActivity_onTimer07SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer07Set ###");
                    break;

                case EmailActivity_onTimer08SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer08Set ###");
                    break;

                case EmailActivity_onTimer09SetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer09Set ###");
                    break;

                case EmailActivity_onTimer0ASetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer0ASet ###");
                    break;

                case EmailActivity_onTimer0BSetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer0BSet ###");
                    break;

                case EmailActivity_onTimer0CSetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer0CSet ###");
                    break;

                case EmailActivity_onTimer0DSetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer0DSet ###");
                    break;

                case EmailActivity_onTimer0ESetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer0ESet ###");
                    break;

                case EmailActivity_onTimer0FSetEvent:
                    Logger.d(tag, "### EmailActivity_onTimer0FSet ###");
                    break;

                default:
                    break;
            }
        }
    };


    // 常用的工具集
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Each bridge is created together with the activity instance and handed out by the
     * package-private getters further down.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    // 抓取SharedPreferences的物件
    SharedPreferences mReegaPref;
    // 通用物件
    private LinearLayout result_container;

    Button EmailBack;
    TextView EmailTitleName;
    Button EmailSend;
    EditText qrresult_username_edit;
    Button qrresult_username_del;
    EditText qrresult_phone_edit;
    Button qrresult_phone_del;
    Button qrresult_submit_btn;
    private LinearLayout qrresult_phone;
    TextView qrresult_dealer_txt;
    TextView qrresult_username_txt;
    TextView qrresult_phone_txt;
    TextView qrresult_info_txt;
    RichEditText editor;
    Context mContext;

    RelativeLayout title_layout;
    View statusView;



    // ==========================================================================
    // EmailActivity()
    // - onCreate(Bundle savedInstanceState)
    // ==========================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");

        mContext = this;

        // 開啟DB
        gsf.InitDB();

        // Mode 0 is Context.MODE_PRIVATE. This same "ReegaPrefs" store backs every Get/Set helper
        // below.
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);

        // The layout must be inflated before any findViewById call that follows, or those calls
        // return null.
        setContentView(R.layout.activity_email);

        // 初始化畫面物件
        EmailBack = (Button) findViewById(R.id.EmailBack);
        EmailTitleName = (TextView) findViewById(R.id.EmailTitleName);
        EmailSend = (Button) findViewById(R.id.EmailSend);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        // The typeface is a static owned by SplashActivity and is shared here rather than loaded
        // again.
        EmailTitleName.setTypeface(SplashActivity.Roboto_Light);

        EmailBack.setVisibility(View.VISIBLE);
        EmailBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting state 2 before finish stops the tick loop straight away, without waiting
                // for onDestroy.
                mEmailActivityHandler_State = 2;
                finish();
            }
        });

        EmailSend.setVisibility(View.VISIBLE);
        EmailSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Logger.d("EMAIL", "##################################");
                Logger.d("EMAIL", MqttDevicesActivity.EmailSubject);
                Logger.d("EMAIL", MqttDevicesActivity.supportEmail);
                Logger.d("EMAIL", MqttDevicesActivity.EmailFromCID);
                Logger.d("EMAIL", MqttDevicesActivity.EmailFromID);


                // An empty editor turns Send into Back: the screen closes and nothing is mailed.
                if(editor.getText().length() == 0){
                    Logger.d("EMAIL", "##################################");

                    mEmailActivityHandler_State = 2;
                    finish();
                }else{
                    Effects.getInstance().playSound(1);

                    Logger.d("EMAIL", editor.getText().toString());
                    // sendEmail only starts a background send and returns at once. The screen
                    // stays open until the success callback finishes it, and on failure it stays
                    // open so Send can be pressed again.
                    sendEmail();
                    Logger.d("EMAIL", "##################################");
                }
            }
        });



        // The editor is looked up after the click listeners are installed. This works because the
        // listeners read the field only when a click happens, which is after onCreate has
        // returned.
        editor = (RichEditText) findViewById(R.id.editor);

        result_container = (LinearLayout) findViewById(R.id.result_container);



        // 狀態列顏色
        this.changeStatusBarColor();

        // changeStatusBarColor runs before this and needs title_layout, which is assigned above.
        // The loop is then armed: state 1, and the first tick arrives 100 ms later and re-posts
        // itself every 100 ms while the state stays 1.
        mEmailActivityHandler_State = 1;
        Message timerMessage = new Message();
        timerMessage.what = EmailActivity.EmailActivity_onTimer00SetEvent;
        if (mEmailActivityHandler != null)
            mEmailActivityHandler.sendMessageDelayed(timerMessage, 100);
    }


    /**
     * Builds the footer added to both the mail body and the saved file. It starts with two blank
     * lines and a dashed rule, then has one "KEY: value" line per Build field, split into two
     * groups by rules. For example, the first two data lines read "MODEL: <device model>" and
     * "SDK: <API level as a string>". The Build fields do not change while the process runs, so
     * both calls produce identical text.
     */
    private String loadPhoneStatus() {
        String message = "\n\n------------------------------------------------------";
        message += "\nMODEL: " + Build.MODEL;
        message += "\nSDK: " + Build.VERSION.SDK;
        message += "\nRELEASE: " + Build.VERSION.RELEASE;
        message += "\nBRAND: " + Build.BRAND;
        message += "\n------------------------------------------------------";
        message += "\nPRODUCT: " + Build.PRODUCT;
        message += "\nMANUFACTURER: " + Build.MANUFACTURER;
        message += "\nID: " + Build.ID;
        message += "\nHARDWARE: " + Build.HARDWARE;
        message += "\nCPU_ABI: " + Build.CPU_ABI;
        message += "\nCPU_ABI2: " + Build.CPU_ABI2;
        message += "\nDEVICE: " + Build.DEVICE;
        message += "\nDISPLAY: " + Build.DISPLAY;
        message += "\nBOARD: " + Build.BOARD;
        message += "\nBOOTLOADER: " + Build.BOOTLOADER;
        message += "\n------------------------------------------------------\n";

        return message;
    }

    /**
     * An empty support address is replaced with a fixed default, and that default is written back
     * into the shared static field, so later sends and other screens see it too.
     */
    private void sendEmail() {
        if(MqttDevicesActivity.supportEmail.length() == 0){
            MqttDevicesActivity.supportEmail = "support@vendor.example";
        }

        // Mail goes out through BackgroundMail with a fixed sender account and a fixed blind-copy
        // list. The body is the editor text followed by the device footer. The fail callback is
        // empty, so a failed send leaves the screen as it was.
        BackgroundMail.newBuilder(this)
                .withUsername("service@mail.example")
                .withPassword("YOUR_MAIL_PASSWORD")
                .withMailTo(MqttDevicesActivity.supportEmail)
                .withMailBcc("support@vendor.example,service@mail.example,staff@vendor.example")
                .withSubject(MqttDevicesActivity.EmailSubject)
                .withBody(editor.getText().toString() + loadPhoneStatus())
                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The legacy-storage flag picks the base directory: the external storage
                        // root, or the public DCIM directory. Both use the same subfolder and the
                        // name "<CID>_<ID>.txt"; for example, CID "A1" and ID "7" give "A1_7.txt".
                        // Any earlier copy is deleted first. The subfolder is not created here.
                        if (SplashActivity.isExternalStorageLegacy == true) {
                            deleteFile(Environment.getExternalStorageDirectory().toString() +
                                    "/Renova/" +
                                    MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt");
                            if (SaveFile(Environment.getExternalStorageDirectory().toString() +
                                            "/Renova/" +
                                            MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt",
                                    editor.getText().toString() + loadPhoneStatus())) {
                                // The upload reads back this exact path, so the file must be saved
                                // before UploadCMS starts. The upload thread deletes the file when
                                // it is done.
                                UploadCMS();
                            }
                        } else {
                            // This is the same delete, save and upload sequence as above, using
                            // the DCIM-based path that UploadCMS builds in its non-legacy branch.
                            deleteFile(
                                    Environment.
                                            getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM).
                                            getPath() + "/Renova/" +
                                            MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt");
                            if (SaveFile(
                                    Environment.
                                            getExternalStoragePublicDirectory(
                                                    Environment.DIRECTORY_DCIM).
                                            getPath() + "/Renova/" +
                                            MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt",
                                    editor.getText().toString() + loadPhoneStatus())) {
                                UploadCMS();
                            }
                        }

                        // The screen finishes right after the upload thread starts. That thread
                        // keeps running afterwards and still calls this activity's deleteFile.
                        mEmailActivityHandler_State = 2;
                        finish();
                    }
                })
                .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                    @Override
                    public void onFail() {
                    }
                })
                .send();
    }

    /**
     * Posts the saved complaint file to the cloud endpoint on a new thread, then deletes the file
     * whatever the outcome. The host comes from gsf.DomainIpRecord_Getx and the port is 8006; CID
     * and ID go into the query string. The path rule has to match the one sendEmail used when it
     * saved the file.
     */
    public void UploadCMS() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // This stays 0 if any step in the try block throws, and that sends control into
                // the non-200 cleanup branch.
                int serverResponseCode = 0;
                byte[] buffer = new byte[1024];
                // Each part opens with "--" plus this boundary, and the body ends with "--" plus
                // the boundary plus "--". The Content-Type header below has to name the same
                // value.
                String boundary = "*****";

                HttpURLConnection urlConnection = null;
                DataOutputStream outStream = null;
                FileInputStream fileInputStream = null;

                String myUrl = null;

                myUrl = "http://"
                        + gsf.DomainIpRecord_Getx("cloud.vendor.example") + ":8006/Common/CloudCMS/devices/ComplaintMSG.ashx"
                        + "?CID=" + MqttDevicesActivity.EmailFromCID
                        + "&ID=" + MqttDevicesActivity.EmailFromID;

                Logger.d("### UploadCMS ###", myUrl);

                try {
                    String fileName = "";

                    if(SplashActivity.isExternalStorageLegacy == true) {
                        fileName = Environment.getExternalStorageDirectory().toString() +
                                "/Renova/" +
                                MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt";
                        // A missing file throws FileNotFoundException here. The catch below
                        // swallows it, leaving the response code at 0.
                        fileInputStream = new FileInputStream(fileName);
                    }else{
                        fileName = Environment.
                                getExternalStoragePublicDirectory(
                                        Environment.
                                                DIRECTORY_DCIM).
                                getPath() +
                                "/Renova/" +
                                MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt";
                        fileInputStream = new FileInputStream(fileName);
                    }

                    // open a URL connection to the Servlet
                    URL url = new URL(myUrl);

                    // Open a HTTP  connection to  the URL
                    urlConnection = (HttpURLConnection) url.openConnection();

                    // setDoOutput lets a request body be written; caching is turned off so each
                    // POST goes to the server.
                    urlConnection.setDoInput(true);	// Allow Inputs
                    urlConnection.setDoOutput(true);	// Allow Outputs
                    urlConnection.setUseCaches(false);	// Don't use a Cached Copy
                    urlConnection.setRequestMethod("POST");

                    urlConnection.setRequestProperty("Connection", "Keep-Alive");
                    urlConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
                    urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                    // The file name is sent both as this custom header and in the part's
                    // Content-Disposition line.
                    urlConnection.setRequestProperty("uploaded_file", MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt");

                    // Write them to the server
                    outStream = new DataOutputStream(urlConnection.getOutputStream());
                    // The part preamble is "--*****\r\n", then the Content-Disposition header
                    // line, then an empty line; the raw file bytes follow.
                    outStream.writeBytes(new StringBuilder().append("--").append(boundary).append("\r\n").toString());
                    outStream.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt" + "\"" + "\r\n");
                    outStream.writeBytes("\r\n");

                    // read file and write it into form...
                    int maxBufferSize = 1024 * 512;		//0.5M

                    // The file is copied in chunks capped at 512 KiB, using available() for the
                    // size still remaining. For example, a 1,200,000-byte file is read as 524,288,
                    // then 524,288, then 151,424 bytes. After that available() returns 0, a
                    // zero-length read returns 0, and the loop stops.
                    int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                    byte[] fileBuffer = new byte[bufferSize];
                    int bytesRead = fileInputStream.read(fileBuffer, 0, bufferSize);
                    Logger.d("### UploadCMS ###", "bufferSize = " + bufferSize);

                    while (bytesRead > 0) {
                        outStream.write(fileBuffer, 0, bufferSize);
                        bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
                        bytesRead = fileInputStream.read(fileBuffer, 0, bufferSize);
                    }

                    // write multipart form end
                    outStream.writeBytes("\r\n");
                    // The closing delimiter is "\r\n--*****--\r\n", which ends the multipart body.
                    outStream.writeBytes(new StringBuilder().append("--").append(boundary).append("--").append("\r\n").toString());

                    // getResponseCode sends the request and blocks this thread until the status
                    // line comes back.
                    serverResponseCode = urlConnection.getResponseCode();
                    Logger.d("### UploadCMS ###", "HTTP Response : " + urlConnection.getResponseMessage() + ": " + serverResponseCode);


                    // These closes run only when every step above succeeded. If something threw
                    // earlier, the branches below close the streams instead.
                    fileInputStream.close();
                    outStream.flush();
                    outStream.close();

                } catch (Exception e) {
                    // failures fall through to the cleanup below
                }

                // On 200, the response body is drained into the log 1024 bytes at a time, decoding
                // the whole buffer as UTF-8 each time.
                if(serverResponseCode == 200) {
                    InputStream is = null;

                    try {
                        is = urlConnection.getInputStream();

                        while (is.read(buffer) != -1) {
                            Logger.d("### UploadCMS ###", new String(buffer, "UTF-8"));
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    // Calling close again on a stream that is already closed has no effect, so
                    // this is harmless after the close in the try block.
                    if(fileInputStream != null)
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if(is != null)	try {	is.close();	} catch (IOException e) {	}
                    if(outStream != null)	try {	outStream.close();	} catch (IOException e) {	}
                    if(urlConnection != null) urlConnection.disconnect();
                }else{
                    if(fileInputStream != null)
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    if(outStream != null)	try {	outStream.close();	} catch (IOException e) {	}
                    if(urlConnection != null) urlConnection.disconnect();
                }



                // The temporary file is deleted whether the upload succeeded or not, using the
                // same legacy or DCIM path rule.
                if (SplashActivity.isExternalStorageLegacy == true) {
                    deleteFile(Environment.getExternalStorageDirectory().toString() +
                            "/Renova/" +
                            MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt");
                }else {
                    deleteFile(
                            Environment.
                                    getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DCIM).
                                    getPath() + "/Renova/" +
                                    MqttDevicesActivity.EmailFromCID + "_" + MqttDevicesActivity.EmailFromID + ".txt");
                }



            }
        });
        // The thread is never joined, so UploadCMS returns straight away to the success callback.
        t.start();

    }




    @Override
    public void onStart() {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");

        // 開啟DB
        gsf.DbClose();
        // onCreate already opened the DB, so the first resume closes that handle before reopening.
        // Each later resume pairs with the close in onPause.
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing here keeps the DB closed while the screen is not in the foreground.
        Logger.d(tag, "### onPause() ###");

        // 關閉DB
        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Filled only by TurnOnBacklight and re-enabled in onDestroy, so at most one keyguard lock
     * from this activity is ever held.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");

        if (mEmailActivityHandler != null) {
            // The token removes only messages whose obj is this activity. The tick messages carry
            // no obj, so a queued one is still delivered and is then dropped by the state-0 check
            // in handleMessage.
            mEmailActivityHandler.removeCallbacksAndMessages(this);
            mEmailActivityHandler = null;
            mEmailActivityHandler_State = 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // State 2 is set before the default back handling finishes the activity, which stops
            // the tick loop.
            mEmailActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    }



    // Use Int SharedPreferences
    public int GetIntReegaPref(String pref) {
        // Ints are stored as strings. A missing key gives "0" and therefore 0, "12" gives 12, and
        // an unparsable value such as "abc" is logged and gives 0. A value stored under the key
        // with a non-String type makes getString throw, and that is also caught, giving 0.
        int returnInt = 0;
        try {
            returnInt = Integer.valueOf(mReegaPref.getString(pref, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return returnInt;
    }

    public int GetIntReegaPref1(String pref) {
        // Works like GetIntReegaPref, except the default and the fallback are 1: a missing key or
        // "abc" gives 1.
        int returnInt = 1;
        try {
            returnInt = Integer.valueOf(mReegaPref.getString(pref, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return returnInt;
    }

    public void SetIntReegaPref(String pref, int int_value) {
        SharedPreferences.Editor ed;
        ed = mReegaPref.edit();
        // Stores 42 as "42", so that the string-parsing getters above can read it back. commit
        // writes synchronously and blocks until the write is done.
        ed.putString(pref, "" + int_value);
        ed.commit();
    }

    // Use String SharedPreferences
    public String GetStringReegaPref(String pref, String default_value) {
        // The default is returned only when the key is absent.
        return mReegaPref.getString(pref, default_value);
    }

    public void SetStringReegaPref(String pref, String set_value) {
        SharedPreferences.Editor ed;
        ed = mReegaPref.edit();
        ed.putString(pref, set_value);
        ed.commit();
    }



    // ==========================================================================
    // GlobalShareFunction
    // - getGSF()
    // ==========================================================================
    GlobalShareFunction getGSF() {
        return gsf;
    }

    // ==========================================================================
    // TcpProxyClientBridge
    // - getTcpProxyClientBridge()
    // ==========================================================================
    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    // ==========================================================================
    // TcpProxyServerBridge
    // - getTcpProxyServerBridge()
    // ==========================================================================
    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    // ==========================================================================
    // TcpProxyIOTMClientBridge
    // - getTcpProxyIOTMClientBridge()
    // ==========================================================================
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return tcpProxyIOTMClientBridge;
    }

    // ==========================================================================
    // TcpProxyIOTMServerBridge
    // - getTcpProxyIOTMServerBridge()
    // ==========================================================================
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return tcpProxyIOTMServerBridge;
    }

    // ==========================================================================
    // TcpClientBridge
    // - getTcpClientBridge()
    // ==========================================================================
    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }

    // ==========================================================================
    // TcpServerBridge
    // - getTcpServerBridge()
    // ==========================================================================
    TcpServerBridge getTcpServerBridge() {
        return tcpServerBridge;
    }

    // ==========================================================================
    // HttpCommunityBridge
    // - getHttpCommunityBridge()
    // ==========================================================================
    HttpCommunityBridge getHttpCommunityBridge() {
        return httpCommunityBridge;
    }



    // ==========================================================================
    // TurnOnBacklight()
    // - 點亮螢幕
    // ==========================================================================
    public void TurnOnBacklight() {
        // 點亮背光

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Runs only while the screen is off. The keyguard is disabled, and any lock held from an
        // earlier call is re-enabled, so only the newest lock is kept in mKeyguardLock.
        if (!pm.isScreenOn()) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            android.app.KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. ON_AFTER_RELEASE keeps it lit
            // for a short time after the release that comes right after.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }

    }


    /**
     * From API 19 the status bar is made translucent. From API 21 that flag is cleared again and a
     * solid color is drawn instead, so API 19 and 20 get only the translucency. Clinic mode uses
     * red for the window bar, the title bar and the overlay view; otherwise the same ARGB green is
     * used for the window bar and the overlay view, and the title bar gets a drawable.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // 需要设置这个才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 去掉半透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);


            // 设置状态栏颜色
            if (gsf.RegisterRecord_isClinicMode() == true) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);

                // The overlay view is created and added to the decor view only once. Later calls
                // only recolor it, so calling this method again never stacks extra views.
                if (this.statusView == null) {
                    this.statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) this.getWindow().getDecorView()).addView(this.statusView);
                    //设置根布局的参数
                    this.setRootView(this);
                } else {
                    this.statusView.setBackgroundColor(Color.RED);
                }
            } else {
                window.setStatusBarColor(0xff64c800);

                // In non-clinic mode the title bar uses a drawable instead of the flat color.
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (this.statusView == null) {
                    this.statusView = createStatusBarView(this, 0xff64c800);
                    ((ViewGroup) this.getWindow().getDecorView()).addView(this.statusView);
                    //设置根布局的参数
                    this.setRootView(this);
                } else {
                    this.statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is changed, set with OR or cleared with AND-NOT. Other
        // window flags are left as they were, and setAttributes is needed for the change to take
        // effect.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 生成一个和状态栏大小相同的矩形条
     *
     * @param activity 需要设置的 activity
     * @param color    状态栏颜色值
     * @return 状态栏矩形条
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // The view is full width and exactly as tall as the system status bar, so it sits in the
        // space the root layout is padded away from.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }



    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the system dimension is not found, and
        // getDimensionPixelSize(0) then throws Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置根布局参数
     */
    private static void setRootView(Activity activity) {
        // The first child of the content view gets fitsSystemWindows, so it is padded below the
        // status bar instead of being drawn under the overlay view.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    @Override
    public boolean deleteFile(String file){
        // Unlike Context.deleteFile, which takes a private file name, this override takes a full
        // path. An empty path, a missing file or a directory returns false without touching the
        // file system. Every deleteFile call on this activity gets this path-based behavior.
        if(file.length() == 0) return false;

        if(checkFile(file) == false) return false;

        File f = new File(file);

        return f.delete();
    }
    /**
     * Returns true only for a non-empty path that exists and is not a directory.
     */
    public boolean checkFile(String file){
        if(file.length() == 0) return false;

        File f = new File(file);
        if(!f.exists()){
            return false;
        }
        if(f.isDirectory()) return false;

        return true;
    }
    /**
     * Writes content as UTF-8 to the given path, replacing any earlier contents. The parent
     * directory has to exist already.
     */
    public boolean SaveFile(String file, String content){
        Writer writer = null;

        try {
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF8");
            writer.write(content);
        } catch (IOException e) {
            return true;
        } finally {
            // The writer is flushed and closed in finally, so the text reaches the file before
            // UploadCMS reads it. Errors from closing are ignored.
            try { if ( writer != null ) { writer.flush(); writer.close(); } } catch ( IOException e ) { }
        }
        return true;

    }
}
