/*
 * Shows the current login's camera snapshot log as a list, opens a tapped snapshot in a dialog,
 * and colours the status bar. onCreate opens the shared database helper, builds the row list from
 * its stored records, keeping only rows for the current login whose image file still exists, and
 * hands that list to an adapter. One Handler works as a message-driven timer: message 0 polls
 * every 100 ms and closes the screen once a push title appears, and message 2 shows the photo at a
 * row index held in a static field. A run/pause/null state field gates that Handler across back
 * presses, finish and destroy.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class IPCamLogActivity extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * The log tag is the runtime class name, so a subclass would log under its own name.
     */
    private final String tag = getClass().getName();
    Context mContext;

    RelativeLayout title_layout;
    Button IPCamLogBack;
    TextView IPCamLogTitleName;
    ListView IPCamLogListView;
    IPCamLogAdapter mIPCamLogAdapter;
    /**
     * Backs the adapter and is built once in onCreate; message 2 indexes into this same list, so
     * indices in the static ActionId field refer to positions here.
     */
    List<IPCamLogDataObject> mIPCamLogDataObject;
    /**
     * At most one photo dialog is kept: an open one is dismissed before a new one is built, and
     * again in onPause and onDestroy so no dialog window outlives the activity.
     */
    public Dialog photoDialog;
    public String[] allFiles;

    private static final String FILE_TYPE = "image/*";
    /**
     * Each scan gets a fresh connection, which onScanCompleted disconnects and clears.
     */
    private MediaScannerConnection conn;
    /**
     * The file handed to the media scanner; it must be set before startScan, because
     * onMediaScannerConnected scans whatever it holds at that moment.
     */
    private String SCAN_PATH;


    /*-------- Handler宣告作為Activity與Timer連繫之用 --------*/
    public final static int IPCamLogActivity_onTimer00SetEvent = 0;
    /**
     * The ActionId fields are static, so all instances share them; only the 02 one is read in this
     * file, as the row index for the photo dialog.
     */
    static int IPCamLogActivity_onTimer00SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer01SetEvent = 1;
    static int IPCamLogActivity_onTimer01SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer02SetEvent = 2;
    static int IPCamLogActivity_onTimer02SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer03SetEvent = 3;
    static int IPCamLogActivity_onTimer03SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer04SetEvent = 4;
    static int IPCamLogActivity_onTimer04SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer05SetEvent = 5;
    static int IPCamLogActivity_onTimer05SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer06SetEvent = 6;
    static int IPCamLogActivity_onTimer06SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer07SetEvent = 7;
    static int IPCamLogActivity_onTimer07SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer08SetEvent = 8;
    static int IPCamLogActivity_onTimer08SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer09SetEvent = 9;
    static int IPCamLogActivity_onTimer09SetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer0ASetEvent = 10;
    static int IPCamLogActivity_onTimer0ASetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer0BSetEvent = 11;
    static int IPCamLogActivity_onTimer0BSetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer0CSetEvent = 12;
    static int IPCamLogActivity_onTimer0CSetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer0DSetEvent = 13;
    static int IPCamLogActivity_onTimer0DSetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer0ESetEvent = 14;
    static int IPCamLogActivity_onTimer0ESetEvent_ActionId;
    public final static int IPCamLogActivity_onTimer0FSetEvent = 15;
    static int IPCamLogActivity_onTimer0FSetEvent_ActionId;

    // 建立Handler物件
    int mIPCamLogActivityHandler_State = 1;  //0:NULL  1:RUN   2:PAUSE
    public Handler mIPCamLogActivityHandler = new Handler()  //Handler
    {
        public void handleMessage(Message msg) {
            // After onDestroy the field is null but messages already queued still arrive here, so
            // state 0 makes them return without touching views.
            if( mIPCamLogActivityHandler_State == 0 ) {
                Logger.e(tag, "### IPCamLogActivity NULL ### " + mIPCamLogActivityHandler_State);
                return;
            }
            // Once paused (back key or finish), the polling message is not re-posted, which ends
            // the 100 ms loop for good.
            if( mIPCamLogActivityHandler_State == 2 ) {
                Logger.e(tag, "### IPCamLogActivity PAUSE ### " + mIPCamLogActivityHandler_State);
                return;
            }
            switch(msg.what) {
                case IPCamLogActivity_onTimer00SetEvent: //編號0
                    // A non-empty push title on SplashActivity closes this screen, and setting
                    // pause first keeps the loop from posting again.
                    if( SplashActivity.Baidu_PushTitle.length() != 0 ) {
                        mIPCamLogActivityHandler_State = 2;
                        IPCamLogActivity.this.finish();
                    }
                    else {
                        // Otherwise the poll re-arms itself with a new Message every 100 ms; the
                        // null check covers the Handler field being cleared in onDestroy.
                        Message msg0 = new Message();
                        msg0.what = IPCamLogActivity.IPCamLogActivity_onTimer00SetEvent;
                        if (mIPCamLogActivityHandler != null) {
                            mIPCamLogActivityHandler.sendMessageDelayed(msg0, 100);
                        }
                    }
                    break;

                case IPCamLogActivity_onTimer01SetEvent: //編號1
                    Logger.d(tag, "### IPCamLogActivity_onTimer01Set ###");
                    break;

                case IPCamLogActivity_onTimer02SetEvent: //編號2
                    Logger.d(tag, "### IPCamLogActivity_onTimer02Set ###");
                    if( photoDialog != null ) { photoDialog.dismiss(); photoDialog = null; }
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The layout holds the image and the path label; it is wrapped in an
                    // AlertDialog below rather than shown in place.
                    View mView = inflater.inflate(R.layout.activity_ipcamlog_photo, (ViewGroup) IPCamLogActivity.this.findViewById(R.id.ipcamlog_photo_dialog));
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mContext);
                    ImageView iv = mView.findViewById(R.id.ipcamlog_photo_img);
                    TextView path = mView.findViewById(R.id.ipcamlog_photo_path);
                    path.setTypeface(SplashActivity.Roboto_Light);
                    // Only the shown path is shortened, never the file used. In legacy mode the
                    // external storage root is removed, so "/storage/emulated/0/DCIM/a.jpg" shows
                    // as "/DCIM/a.jpg". Otherwise the public DCIM path is removed and "/DCIM" is
                    // put back in front, with the same result.
                    if (SplashActivity.isExternalStorageLegacy) {
                        // IPCamLogActivity_onTimer02SetEvent_ActionId must already hold a valid
                        // index into mIPCamLogDataObject before message 2 is sent, or get()
                        // throws.
                        path.setText(mIPCamLogDataObject.get(IPCamLogActivity_onTimer02SetEvent_ActionId).getJpgData().replace(Environment.getExternalStorageDirectory().toString(), ""));
                    } else {
                        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        path.setText("/DCIM" + mIPCamLogDataObject.get(IPCamLogActivity_onTimer02SetEvent_ActionId).getJpgData().replace(picturesDir.getPath(), ""));
                    }
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, and
                    // passing null to setImageBitmap leaves the image view empty.
                    Bitmap bitmap = BitmapFactory.decodeFile(mIPCamLogDataObject.get(IPCamLogActivity_onTimer02SetEvent_ActionId).getJpgData());
                    iv.setImageBitmap(bitmap);
                    //引入自定義的布局文件作為彈出框的Content
                    dialog.setTitle(null);
                    dialog.setView(mView);
                    dialog.setCancelable(true);
                    // The dialog is cancelable, so back or an outside tap closes it without going
                    // through the Handler.
                    photoDialog = dialog.create();
                    photoDialog.show();
                    break;

                case IPCamLogActivity_onTimer03SetEvent: //編號3
                    Logger.d(tag, "### IPCamLogActivity_onTimer03Set ###");
                    break;

                case IPCamLogActivity_onTimer04SetEvent: //編號4
                    Logger.d(tag, "### IPCamLogActivity_onTimer04Set ###");
                    break;

                case IPCamLogActivity_onTimer05SetEvent: //編號5
                    Logger.d(tag, "### IPCamLogActivity_onTimer05Set ###");
                    break;

                case IPCamLogActivity_onTimer06SetEvent: //編號6
                    Logger.d(tag, "### IPCamLogActivity_onTimer06Set ###");
                    break;

                case IPCamLogActivity_onTimer07SetEvent: //編號7
                    Logger.d(tag, "### IPCamLogActivity_onTimer07Set ###");
                    break;

                case IPCamLogActivity_onTimer08SetEvent: //編號8
                    Logger.d(tag, "### IPCamLogActivity_onTimer08Set ###");
                    break;

                case IPCamLogActivity_onTimer09SetEvent: //編號9
                    Logger.d(tag, "### IPCamLogActivity_onTimer09Set ###");
                    break;

                case IPCamLogActivity_onTimer0ASetEvent: //編號10
                    Logger.d(tag, "### IPCamLogActivity_onTimer0ASet ###");
                    break;

                case IPCamLogActivity_onTimer0BSetEvent: //編號11
                    Logger.d(tag, "### IPCamLogActivity_onTimer0BSet ###");
                    break;

                case IPCamLogActivity_onTimer0CSetEvent: //編號12
                    Logger.d(tag, "### IPCamLogActivity_onTimer0CSet ###");
                    break;

                case IPCamLogActivity_onTimer0DSetEvent: //編號13
                    Logger.d(tag, "### IPCamLogActivity_onTimer0DSet ###");
                    break;

                case IPCamLogActivity_onTimer0ESetEvent: //編號14
                    Logger.d(tag, "### IPCamLogActivity_onTimer0ESet ###");
                    break;

                case IPCamLogActivity_onTimer0FSetEvent: //編號15
                    Logger.d(tag, "### IPCamLogActivity_onTimer0FSet ###");
                    break;
            } //switch
        }
    };

    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    /**
     * A connection left over from an earlier scan is disconnected first so only one is live.
     * onMediaScannerConnected and onScanCompleted then finish the job in that order.
     */
    private void startScan() {
        Logger.d("Connected", "success - " + conn);
        if (conn != null) {
            conn.disconnect();
        }
        conn = new MediaScannerConnection(IPCamLogActivity.this, this);
        conn.connect();
    }

    /**
     * Runs once the new connection is bound and scans SCAN_PATH as an image, which later triggers
     * onScanCompleted.
     */
    public void onMediaScannerConnected() {
        Logger.d("onMediaScannerConnected", "success - " + conn);
        String fn = SCAN_PATH;
        String ft = FILE_TYPE;
        conn.scanFile(fn, ft);
    }

    /**
     * A non-null Uri is opened in whatever app handles ACTION_VIEW. NEW_TASK is added because this
     * callback is not tied to a normal activity launch.
     */
    public void onScanCompleted(String path, Uri uri) {
        try {
            Logger.d("onScanCompleted", uri + " / success - " + conn);
            System.out.println("URI " + uri);
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } finally {
            // The disconnect sits in finally so that a failing startActivity still releases the
            // scanner and clears conn for the next startScan.
            conn.disconnect();
            conn = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        mContext = this;
        // The database must be open before generateIPCamLogDataObjects, which reads
        // gsf.ipcamlogRecords.
        gsf.InitDB();
        // Every pref helper below reads or writes this private file, so they must not be called
        // before this line.
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
 
        // The layout is set before any findViewById, and title_layout must be found before
        // changeStatusBarColor colours it.
        setContentView(R.layout.activity_ipcamlog);
        IPCamLogBack = findViewById(R.id.IPCamLogBack);
        IPCamLogTitleName = findViewById(R.id.IPCamLogTitleName);
        title_layout = findViewById(R.id.title_layout);

        IPCamLogTitleName.setTypeface(SplashActivity.Roboto_Light);
        IPCamLogTitleName.setText(SplashActivity.g_LoginInfoTitle);
        IPCamLogBack.setVisibility(View.VISIBLE);
        IPCamLogBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Pause first so the polling message stops before the activity finishes.
                mIPCamLogActivityHandler_State = 2;
                IPCamLogActivity.this.finish();
            }
        });

        IPCamLogListView = findViewById(R.id.IPCamLogListView);
        IPCamLogListView.setDivider(null);
        // The list is built once here. onResume reopens the database but does not rebuild the
        // list.
        mIPCamLogDataObject = generateIPCamLogDataObjects();
        mIPCamLogAdapter = new IPCamLogAdapter(this, getApplicationContext(), mIPCamLogDataObject);
        IPCamLogListView.setAdapter(mIPCamLogAdapter);

        // This runs after setContentView because setRootView reads the first child of the content
        // frame.
        changeStatusBarColor();

        // Resets the state to run, then the first timer message starts the 100 ms poll.
        mIPCamLogActivityHandler_State = 1;
        //開啟Timer
        Message msg0 = new Message();
        msg0.what = IPCamLogActivity_onTimer00SetEvent;
        if( mIPCamLogActivityHandler != null ) {
            mIPCamLogActivityHandler.sendMessageDelayed(msg0, 100);
        }
    }

    /**
     * Builds the adapter rows in display order. The first argument is a running position and the
     * second a row kind: 0 and 1 lead the list, 2 is a record, -1 is blank, 3 and -2 end it. With
     * no stored records at all, an empty list is returned and no header or footer rows are made.
     * Before reading, oldest records are deleted one by one until the delete call returns false.
     */
    private List<IPCamLogDataObject> generateIPCamLogDataObjects() {
        List<IPCamLogDataObject> IPCamLogDataObjects = new ArrayList<>();
        IPCamLogDataObject logDataObject = null;
        String logInfo = "", deviceName = "", jpgData = "";
        long datetime = 0;
        int index0 = 0, index1 = 1, rowID = 0;

        if (gsf.ipcamlogRecords == null)
            return IPCamLogDataObjects;
        while (gsf.IPCamLogRecordsDB_DeleteOldestRecord());
        /*-------- 首行日期 --------*/
        logDataObject = new IPCamLogDataObject(index0, 0, logInfo, deviceName, jpgData);
        IPCamLogDataObjects.add(logDataObject);
        index0++;
        /*-------- 次行標題 --------*/
        logDataObject = new IPCamLogDataObject(index0, index1, logInfo, deviceName, jpgData);
        IPCamLogDataObjects.add(logDataObject);
        index0++;
        /*-------- 列出記錄 --------*/
        if( gsf.ipcamlogRecords != null && gsf.ipcamlogRecords.size() != 0 ) {
            // Records are visited in stored order, and index1 is reused as the loop counter after
            // serving as the title row's kind.
            for (index1 = 0; index1 < gsf.ipcamlogRecords.size(); index1++) {
                logInfo = gsf.ipcamlogRecords.get(index1).getLoginInfo();
                // Only records whose login info exactly matches the current login are shown.
                if( logInfo.compareTo(SplashActivity.g_LoginInfo) == 0 ) {
                    // Records whose image file is missing or is a directory are skipped and do not
                    // count toward rowID.
                    if( checkFile(gsf.ipcamlogRecords.get(index1).getJpgData()) ) {
                        rowID++;
                        // The stored time is parsed as seconds and multiplied by 1000 for the %t
                        // conversions, which take milliseconds. The label reads "year/month/day
                        // HH:MM:SS [ n ]", with n the 1-based shown row number, so the third
                        // matching record ends in "[ 3 ]".
                        datetime = Long.valueOf(gsf.ipcamlogRecords.get(index1).getDateTime());
                        datetime *= 1000;
                        logInfo = String.format("%tY/%tm/%td %tT [ %d ]", datetime, datetime, datetime, datetime, rowID);
                        deviceName = gsf.ipcamlogRecords.get(index1).getDeviceName();
                        jpgData = gsf.ipcamlogRecords.get(index1).getJpgData();
                        logDataObject = new IPCamLogDataObject(index0, 2, logInfo, deviceName, jpgData);
                        IPCamLogDataObjects.add(logDataObject);
                        index0++;
                            // Outside DEBUG builds the list stops after 50 shown records; in DEBUG
                            // every matching record is listed.
                            if( !SplashActivity.DEBUG ) {
                            if( rowID >= 50 ) break;
                        }
                    }
                }
            } //for
        } //if

        // A blank object is built and the position advanced when nothing matched, but this object
        // is never added to the list.
        if( rowID == 0 ) {
            /*-------- 空行 --------*/
            logDataObject = new IPCamLogDataObject(index0, -1, "", "", "");
            index0++;
        }
        /*-------- 尾行空白 --------*/
        logDataObject = new IPCamLogDataObject(index0, -1, "", "", "");
        // The same blank object is added three times, giving three spacer rows that share one
        // position value.
        IPCamLogDataObjects.add(logDataObject);
        IPCamLogDataObjects.add(logDataObject);
        IPCamLogDataObjects.add(logDataObject);
        index0++;
        /*-------- 尾行日期 --------*/
        logDataObject = new IPCamLogDataObject(index0, 3, "", "", "");
        IPCamLogDataObjects.add(logDataObject);
        index0++;
        /*-------- 虛行 --------*/
        logDataObject = new IPCamLogDataObject(index0, -2, "", "", "");
        IPCamLogDataObjects.add(logDataObject);
        index0++;

        return IPCamLogDataObjects;
    }

    /**
     * An empty path counts as missing. Any other path must name an existing regular file, not a
     * directory. A null path would throw on length(), so callers pass non-null strings.
     */
    public boolean checkFile(String jpgData) {  // 確認檔案是否存在
        boolean checkFile = false;
        File file = null;

        if (jpgData.length() == 0) {
            checkFile = false;
        } else {
            file = new File(jpgData);
            checkFile = file.exists() && !file.isDirectory();
        }
        return checkFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
     {

    }

    @Override
    public void onStart() 
    {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart() 
    {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

    @Override
    public void onResume() 
    {
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        // The database helper is closed and reopened so that it is open again after onPause closed
        // it.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() 
    {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        // The dialog is closed here as well as in onDestroy so that it does not stay on screen
        // over a paused activity.
        if( photoDialog != null ) { photoDialog.dismiss(); photoDialog = null; }
        // Pairs with the reopen in onResume.
        gsf.DbClose();
    }

    @Override
    public void onStop() 
    {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back a keyguard that TurnOnBacklight may have disabled, so leaving this screen
        // restores the lock.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");
        if( photoDialog != null ) { photoDialog.dismiss(); photoDialog = null; }
        // Clearing the field makes later null checks skip posting. State 0 makes any message still
        // delivered return at once.
        if( mIPCamLogActivityHandler != null ) {
            mIPCamLogActivityHandler.removeCallbacksAndMessages(this);
            mIPCamLogActivityHandler = null;
            mIPCamLogActivityHandler_State = 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
     {
        // Back only pauses the Handler. The superclass then handles the key as usual and finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mIPCamLogActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ints are stored as strings, so the getters parse and the setters format with "" + value.
     */
    SharedPreferences mReegaPref;
    public int GetIntReegaPref(String key) //用Preference讀取整數值
    {
        int value;
        try {
            // Missing keys give "0". Text that does not parse, or a value that is not a string
            // (getString throws ClassCastException), is caught and also gives 0; for example "abc"
            // returns 0.
            value = Integer.valueOf(mReegaPref.getString(key, "0"));
        }catch(Exception e){
            Logger.e("parseJson", e.toString());
            value = 0;
        }
        return value;
    }

    public int GetIntReegaPref1(String key) //用Preference讀取整數值
    {
        int value;
        try {
            // Same as GetIntReegaPref but defaulting to 1, both for a missing key and on a parse
            // failure.
            value = Integer.valueOf(mReegaPref.getString(key, "1"));
        }catch(Exception e){
            Logger.e("parseJson", e.toString());
            value = 1;
        }
        return value;
    }

    public void SetIntReegaPref(String key, int value) //用Preference儲存整數值
    {
        // commit() writes synchronously and blocks until the value is saved.
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, "" + value);
        editor.commit();
    }

    public String GetStringReegaPref(String key, String value) //用Preference讀取字串值
    {
        return mReegaPref.getString(key, value);
    }

    public void SetStringReegaPref(String key, String value) //用Preference儲存字串值
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * These package-level getters return the helper and bridge objects this activity created, one
     * of each, so callers share the activity's instances.
     */
    GlobalShareFunction getGSF() {
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge() {
        return tcpServerBridge;
    }

    /**
     * Does nothing while the screen is on. Otherwise it disables the keyguard and briefly takes a
     * wake lock that turns the screen on.
     */
    public void TurnOnBacklight() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {

            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            // The previously held lock, if any, is re-enabled before being replaced, so only the
            // newest lock stays disabled and onDestroy can re-enable it.
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;

            // ACQUIRE_CAUSES_WAKEUP switches the screen on at acquire, and ON_AFTER_RELEASE keeps
            // it on for a while after the immediate release, so no lock is held afterwards.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                    PowerManager.ON_AFTER_RELEASE |
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    View statusView;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void changeStatusBarColor() {
        // On API 19 and 20 only the translucent status flag applies; from API 21 the block below
        // clears it again and paints the bar directly.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明狀態欄
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The layout flags let content draw under the status and navigation bars, which is why
            // a status-sized view and fitsSystemWindows are added below.
            window.getDecorView().setSystemUiVisibility(flag);
            // Clinic mode paints the status bar, the title bar and the status view red; otherwise
            // they become green with the green bar drawable on the title.
            if( gsf.RegisterRecord_isClinicMode() ) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);
                // The status view is created and added to the decor view once; on later calls only
                // its colour changes, so views do not pile up.
                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }
            else {
                window.setStatusBarColor(0xff64c800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xff64c800);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS in the window's flags and leaves the other bits
     * alone, then applies the attributes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * A full-width plain view as tall as the system status bar, filled with the given colour, that
     * sits in the bar's area.
     */
    @SuppressLint("RtlHardcoded")
    private static View createStatusBarView(Activity activity, int color) {
        View view = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * 獲取狀態欄的高度
     *
     * @param context context
     * @return 狀態欄高度
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // The height comes from the platform's "status_bar_height" dimension resource, converted
        // to pixels for this device.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 設置根佈局參數
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setRootView(Activity activity) {
        // The first child of the content frame is the layout from setContentView and must be a
        // ViewGroup. Fitting system windows pads it below the status bar, and clipToPadding keeps
        // its drawing inside that padding.
        ViewGroup parent = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }
}
