package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class BookingActivity extends Activity {
    /**
     * Runtime class name, used as the log tag by the lifecycle methods and the unused-event cases
     * of the handler.
     */
    private final String tag = getClass().getName();

    Context mContext;
    SharedPreferences mReegaPref;
    MyApplication application;
    Vibrator mVirator;

    /**
     * Account values for the page query string. They are static, so they outlive any one instance
     * and are read as they stand when onCreate runs; SubID also labels the title as " (#SubID)".
     * Inside the reply-parsing block of the handler, locals with the same names shadow CID, ID and
     * SubID.
     */
    static String ID = "";
    static String SubID = "";
    static String CID = "";
    static String PW = "";
    /**
     * Instance fields filled once in onCreate by getSN and getMQTT, before the URL is built;
     * either may end up as the empty string, and the parameter is then sent empty.
     */
    String SN = "";
    String MQTT = "";
    /**
     * CIDName is only written to the log here.
     */
    static String CIDName = "";
    /**
     * Share-QR state polled by the event-0 loop: when bShareQrCode is true and ShareQrCode is
     * non-empty, the loop opens BookingQrActivity. onCreate clears ShareQrCode, ShareQrCodeName
     * and ShareQrCodeNote, and leaves the cycle and time values as they are.
     */
    static String ShareQrCode = "";
    static String ShareQrCodeName = "";
    static String ShareQrCodeNote = "";
    static String ShareQrCodeCycle = "";
    static String ShareQrCodeTime = "";

    /**
     * Bulletin_Title picks the header text. Bulletin_Url must hold the base page address on entry;
     * onCreate appends the query string and language to it in place, so after onCreate the static
     * field holds the full URL.
     */
    static String Bulletin_Title = "";
    static String Bulletin_Url = "";
    /**
     * Gate for the polling loop: 1 lets ticks run, 2 makes every tick return without reposting
     * (the screen is leaving or waiting on BookingQrActivity), and 0 is set in onDestroy. Starts
     * at 1 and onCreate sets it to 1 again before posting the first tick.
     */
    int mBookingActivityHandler_State = 1;
    /**
     * Message codes for mBookingActivityHandler, 0 through 15. Only event 0 does work (the polling
     * loop); events 1 to 15 just log when received, and the matching ActionId statics are not read
     * here.
     */
    public static final int BookingActivity_onTimer00SetEvent = 0;
    static int BookingActivity_onTimer00SetEvent_ActionId;
    public static final int BookingActivity_onTimer01SetEvent = 1;
    static int BookingActivity_onTimer01SetEvent_ActionId;
    public static final int BookingActivity_onTimer02SetEvent = 2;
    static int BookingActivity_onTimer02SetEvent_ActionId;
    public static final int BookingActivity_onTimer03SetEvent = 3;
    static int BookingActivity_onTimer03SetEvent_ActionId;
    public static final int BookingActivity_onTimer04SetEvent = 4;
    static int BookingActivity_onTimer04SetEvent_ActionId;
    public static final int BookingActivity_onTimer05SetEvent = 5;
    static int BookingActivity_onTimer05SetEvent_ActionId;
    public static final int BookingActivity_onTimer06SetEvent = 6;
    static int BookingActivity_onTimer06SetEvent_ActionId;
    public static final int BookingActivity_onTimer07SetEvent = 7;
    static int BookingActivity_onTimer07SetEvent_ActionId;
    public static final int BookingActivity_onTimer08SetEvent = 8;
    static int BookingActivity_onTimer08SetEvent_ActionId;
    public static final int BookingActivity_onTimer09SetEvent = 9;
    static int BookingActivity_onTimer09SetEvent_ActionId;
    public static final int BookingActivity_onTimer0ASetEvent = 10;
    static int BookingActivity_onTimer0ASetEvent_ActionId;
    public static final int BookingActivity_onTimer0BSetEvent = 11;
    static int BookingActivity_onTimer0BSetEvent_ActionId;
    public static final int BookingActivity_onTimer0CSetEvent = 12;
    static int BookingActivity_onTimer0CSetEvent_ActionId;
    public static final int BookingActivity_onTimer0DSetEvent = 13;
    static int BookingActivity_onTimer0DSetEvent_ActionId;
    public static final int BookingActivity_onTimer0ESetEvent = 14;
    static int BookingActivity_onTimer0ESetEvent_ActionId;
    public static final int BookingActivity_onTimer0FSetEvent = 15;
    static int BookingActivity_onTimer0FSetEvent_ActionId;

    /**
     * Database and record helper. Everything below reaches this screen's account as
     * gsf.registerRecords.get(SplashActivity.registerRecordsIndex); the handle is closed in
     * onPause and closed then reopened in onResume.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Bridge objects created with the activity and handed out unchanged by the getters further
     * down.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    Button BulletinBack;
    WebView Bulletin_webView;
    TextView BulletinTitleName;

    /**
     * Local WebSocket server, started in onCreate before the page loads and stopped in onDestroy.
     */
    BookingWebSocketServer bookingWebSocketServer = null;

    /**
     * MqttStart marks that onCreate began a connection; MqttReady and DeviceReady latch the
     * results of application.MqttReady() and application.DeviceReady() as the loop polls them.
     * Every exit path calls application.disconnect() and resets all three to false.
     */
    boolean MqttStart = false;
    boolean MqttReady = false;
    boolean DeviceReady = false;

    /**
     * Never created in this class; each place that might see it showing checks for null, dismisses
     * it and clears the field.
     */
    ProgressDialog progressDialog;

    /**
     * Static so another screen can raise it; the event-0 tick lowers it before opening
     * BookingQrActivity, so the QR screen opens once per raise.
     */
    static boolean bShareQrCode = false;

    /**
     * Both request codes equal 1. onActivityResult tells them apart by SDK level:
     * INPUT_FILE_REQUEST_CODE with mFilePathCallback on Lollipop and later, FILECHOOSER_RESULTCODE
     * with mUploadMessage on KitKat and earlier.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending pre-Lollipop upload callback set by openFileChooser; answered once in
     * onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File URI the camera intent in openFileChooser was told to write to; returned to the page
     * when the chooser result arrives without a data intent.
     */
    private Uri mCapturedImageURI = null;
    private final static int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Pending callback from onShowFileChooser. It must get exactly one value, a Uri array or null,
     * and is cleared after answering so the same callback is never answered twice.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;

    /**
     * Coloured strip the height of the system status bar, added to the decor view once by
     * changeStatusBarColor and only recoloured on later calls.
     */
    View statusView;
    /**
     * Title bar behind the back button, recoloured by changeStatusBarColor to match the status
     * bar.
     */
    RelativeLayout title_layout;

    /**
     * Created during construction on the main thread, so it is bound to the main looper: every
     * tick runs on the UI thread and touches views, toasts and the database directly.
     */
    public Handler mBookingActivityHandler = new Handler() {
        public void handleMessage(Message msg) {
            String arrivedData;
            String Command;

            // A message that arrives while the state is 0 or 2 is dropped without a repost, which
            // is what stops the 100 ms loop until onCreate or onActivityResult posts event 0
            // again. This also covers messages still queued after onDestroy, which must not touch
            // the destroyed views.
            if(mBookingActivityHandler_State == 0) {
                Logger.e(tag, "### BookingActivity NULL ### "+mBookingActivityHandler_State);
                return;
            } else if(mBookingActivityHandler_State == 2) {
                Logger.e(tag, "### BookingActivity PAUSE ### "+mBookingActivityHandler_State);
                return;
            }

            switch (msg.what) {
                // Polling tick. In order it advances the MQTT connection, handles at most one
                // queued reply, checks for a pending push title and a pending share QR code, and
                // finally reposts itself 100 ms later.
                case BookingActivity_onTimer00SetEvent:
                    // Runs only after onCreate set MqttStart. MqttReady latches true, and the
                    // query below is sent in the same tick only if the device is already ready;
                    // otherwise the else-if branch keeps polling DeviceReady on later ticks.
                    if(!MqttReady && MqttStart) {
                        MqttReady = application.MqttReady();
                        if(MqttReady) {
                            DeviceReady = application.DeviceReady();
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect MQTT OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");


                            if(DeviceReady) {
                                Logger.d("### MQTT ###", "################## ");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "connect Device OK ");
                                Logger.d("### MQTT ###", "##################");
                                Logger.d("### MQTT ###", "##################");


                                // Loads the record list if it is missing, since every line below
                                // indexes into it.
                                if(gsf.registerRecords == null)
                                    gsf.InitDB();
                                try {
                                    // Builds the query from the stored record, e.g. community ID
                                    // 123456789012 and ID 5 give "CID=123456789012&ID=5". It is
                                    // sent once, on the tick where DeviceReady first turns true;
                                    // the reply arrives later in application.g_MqttQueue. A
                                    // publish failure is only printed, and no retry follows.
                                    Command = "CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
                                    application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" + Command + "\",");
                                } catch (MqttException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if(!DeviceReady && MqttStart) {
                        // Reached when the broker came up on an earlier tick but the device did
                        // not; the same query is sent on the tick the device finally reports
                        // ready.
                        DeviceReady = application.DeviceReady();
                        if(DeviceReady) {
                            Logger.d("### MQTT ###", "################## ");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "connect Device OK");
                            Logger.d("### MQTT ###", "##################");
                            Logger.d("### MQTT ###", "##################");

                            if(gsf.registerRecords == null)
                                gsf.InitDB();
                            try {
                                Command = "CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID();
                                application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\""+Command+"\",");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Takes one reply per tick, oldest first, and only once both readiness flags
                    // are set. remove(0) runs before parsing, so a reply that fails to parse is
                    // dropped rather than retried.
                    if(MqttReady && DeviceReady && application.g_MqttQueue.size() != 0) {
                        JSONObject jsonObject;
                        boolean bSuccess = true;
                        arrivedData = application.g_MqttQueue.get(0).getArrivedData();
                        application.g_MqttQueue.remove(0);

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", arrivedData);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");


                        // Only mobile-list replies are acted on; any other queued text is removed
                        // and ignored. The reply is read as {"success":bool,"data":...} where data
                        // holds an array with one object per registered phone, fetched as text and
                        // parsed again.
                        if(arrivedData.contains("mqttqueryMobileList")) {
                            try{
                                jsonObject = new JSONObject(arrivedData);
                                // A reply with success false skips everything below, including the
                                // invalidation branch, so a failed query never removes the
                                // account.
                                bSuccess = jsonObject.getBoolean("success");
                                if(bSuccess) {
                                    String data = jsonObject.getString("data");
                                    JSONArray json_array = new JSONArray(data);
                                    // These locals shadow the static CID, ID and SubID fields;
                                    // comparisons below weigh each entry's values against the
                                    // selected register record, not against the statics.
                                    String CID = "";
                                    String ID = "";
                                    String SubID = "";
                                    String PhoneName = "";
                                    String Password = "";
                                    String isCheck = "";
                                    String UNID = "";
                                    String JPUSH = "";
                                    String FCM = "";
                                    String Permissions = "";

                                    // 只有找到本機 SubID 且 UNID 或 FCM 相符才算有效
                                    bSuccess = false;
                                    // Walks the entries in order. A missing CID, ID, SubID,
                                    // PhoneName, Password, isCheck, UNID, JPUSH or FCM field makes
                                    // getString throw, which jumps to the outer catch and abandons
                                    // the whole reply without invalidating anything.
                                    for (int i = 0; i < json_array.length(); i++) {
                                        JSONObject json_stock = (JSONObject) json_array.get(i);

                                        CID = json_stock.getString("CID");
                                        ID = json_stock.getString("ID");
                                        SubID = json_stock.getString("SubID");
                                        PhoneName = json_stock.getString("PhoneName");
                                        Password = json_stock.getString("Password");
                                        isCheck = json_stock.getString("isCheck");
                                        UNID = json_stock.getString("UNID");
                                        JPUSH = json_stock.getString("JPUSH");
                                        FCM = json_stock.getString("FCM");

                                        Logger.d("### QMList_admin ###", "CID = " + CID);
                                        Logger.d("### QMList_admin ###", "ID = " + ID);
                                        Logger.d("### QMList_admin ###", "SubID = " + SubID);
                                        Logger.d("### QMList_admin ###", "PhoneName = " + PhoneName);
                                        Logger.d("### QMList_admin###", "isCheck = " + isCheck);
                                        Logger.d("### QMList_admin ###", "UNID = " + UNID);
                                        Logger.d("### QMList_admin###", "JPUSH = " + JPUSH);
                                        Logger.d("### QMList_admin ###", "FCM = " + FCM);
                                        Logger.e("### QMList_admin###", "=======================================");

                                        // Dismisses any progress dialog on the first entry
                                        // examined.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }

                                        // The deputy check applies when this phone's stored SubID
                                        // is not "1", the entry is SubID 1, and the stored
                                        // community ID starts with "88692" or "88693". A community
                                        // ID shorter than five characters makes substring throw,
                                        // and Integer.valueOf on a non-numeric SubID throws
                                        // NumberFormatException; neither is a JSONException.
                                        if((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) && (Integer.valueOf(SubID).intValue() == 1)
                                                && ((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
                                            // Permissions is optional in the entry, so its absence
                                            // becomes an empty string instead of ending the parse.
                                            try {
                                                Permissions = json_stock.getString("Permissions");
                                                Logger.d("### QMList_admin ###", "Permissions = " + Permissions);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Permissions = "";
                                            }
                                            // An empty permission list means no deputies at all:
                                            // the empty value is saved, MQTT is dropped, and the
                                            // screen closes after a toast, a sound and a 200 ms
                                            // vibration.
                                            if(Permissions.length() == 0) {
                                                CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_not_deputy_manager), 4000);

                                                if(gsf.registerRecords == null)
                                                    gsf.InitDB();
                                                // Rewrites the selected record with every field
                                                // unchanged except the slot after Note13, where
                                                // Permissions is passed instead of the record's own
                                                // Note14; compare the argument order in the
                                                // RegisterRecord_AccountInvalid call further down.
                                                // Null Note11 to Note26 values are passed as empty
                                                // strings.
                                                gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13(),
                                                        Permissions,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26());


                                                // Raises SplashActivity.SyncDeviceListRefresh after
                                                // the record write.
                                                SplashActivity.SyncDeviceListRefresh = true;
                                                Effects.getInstance().playSound(2);
                                                if (mVirator != null)
                                                    mVirator.vibrate(200);
                                                application.disconnect();
                                                MqttStart = false;
                                                MqttReady = false;
                                                DeviceReady = false;

                                                // State 2 before finish makes any tick still queued
                                                // return at once, and the return skips the repost at
                                                // the bottom of event 0.
                                                mBookingActivityHandler_State = 2;
                                                finish();
                                                return;
                                            } else {
                                                boolean bIsDeputyManager = false;
                                                if(Permissions.length() != 0) {
                                                    // Permissions is a ';'-separated list, split into at
                                                    // most 40 pieces, where position n-1 belongs to
                                                    // SubID n and "1" marks a deputy. Example: "0;1;0"
                                                    // with stored SubID 2 looks at index 1, finds "1",
                                                    // and sets bIsDeputyManager; with SubID 3 it finds
                                                    // "0" and the flag stays false.
                                                    String Permissions_strings[] = Permissions.split(";", 40);
                                                    for(int i1=0; i1<Permissions_strings.length; i1++) {
                                                        if((Permissions_strings[i1].compareTo("1") == 0) && (i1+1 == Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()))) {
                                                            bIsDeputyManager = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Non-deputy path: same record write, refresh flag,
                                                // feedback, disconnect and exit as the empty-list
                                                // case above.
                                                if(bIsDeputyManager == false) {
                                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_admin_not_deputy_manager), 4000);

                                                    if(gsf.registerRecords == null)
                                                        gsf.InitDB();
                                                    gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13(),
                                                            Permissions,
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25(),
                                                            gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26());


                                                    SplashActivity.SyncDeviceListRefresh = true;

                                                    if (progressDialog != null) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }

                                                    Effects.getInstance().playSound(2);
                                                    if (mVirator != null)
                                                        mVirator.vibrate(200);
                                                    application.disconnect();
                                                    MqttStart = false;
                                                    MqttReady = false;
                                                    DeviceReady = false;

                                                    mBookingActivityHandler_State = 2;
                                                    finish();
                                                    return;
                                                }

                                                // Deputy confirmed: the received Permissions string
                                                // is stored in the record and the loop goes on to
                                                // the phone-match check below.
                                                if(gsf.registerRecords == null)
                                                    gsf.InitDB();
                                                Logger.e("### QMList_admin ###", "Permissions = " + Permissions);
                                                gsf.RegisterRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDateTime(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceTypeId(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormatType(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getRule(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getFormat(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSuffix(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getValid(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPassword(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getPinCode(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getEmail(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote2(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote3(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote4(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote5(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote6(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getApiKey(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getHomeName(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote11(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote12(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote13(),
                                                        Permissions,
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote15(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote16(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote21(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote23(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote24(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote25(),
                                                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26());
                                            }
                                        }

                                        // Runs for every entry visited, before its SubID is
                                        // compared. The link is closed and all three flags cleared
                                        // while the first entry is handled, so no further query is
                                        // sent and no later queued reply is taken by this screen.
                                        application.disconnect();
                                        MqttStart = false;
                                        MqttReady = false;
                                        DeviceReady = false;

                                        // Skips entries for other SubIDs; the first entry whose
                                        // SubID equals the stored one decides the result, and the
                                        // break below ends the loop.
                                        if (Integer.valueOf(SubID) != Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()))
                                            continue;

                                        // This phone matches if the entry's UNID is non-empty and
                                        // equals the stored UNID, or its FCM token is non-empty
                                        // and equals a non-empty SplashActivity.FCM_regid. Empty
                                        // values never match, so an entry with both blank counts
                                        // as a mismatch.
                                        if (((UNID.length() != 0) && (UNID.compareTo(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUNID()) == 0))
                                                || ((FCM.length() != 0) && (SplashActivity.FCM_regid != null) && (SplashActivity.FCM_regid.length() != 0) && (FCM.compareTo(SplashActivity.FCM_regid) == 0))) {
                                            bSuccess = true;
                                        }
                                        break;
                                    }
                                    // Either no entry carried this phone's SubID or the one that
                                    // did matched neither UNID nor FCM, so the local account is
                                    // treated as no longer registered.
                                    if(bSuccess == false) {
                                        Effects.getInstance().playSound(2);

                                        if(gsf.registerRecords == null)
                                            gsf.InitDB();

                                        // Finds the first record sharing the selected record's
                                        // key, clears its stored MD5, rewrites it with the valid
                                        // field set to 0, and deletes the face, BLE device, BT MAC
                                        // and designated records tied to it. Face records use the
                                        // key CID_ID and the others CID_ID_SubID, e.g.
                                        // "123456789012_5" and "123456789012_5_2".
                                        String key = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getKey();

                                        for (int i1 = 0; i1 < (gsf.registerRecords.size()); i1++) {
                                            if (key.compareTo(gsf.registerRecords.get(i1).getKey()) == 0) {
                                                gsf.RegisterRecord_ForceClearMd5(gsf.registerRecords.get(i1).getCommunityID(), gsf.registerRecords.get(i1).getID(), gsf.registerRecords.get(i1).getSubID());
                                                gsf.RegisterRecord_AccountInvalid(gsf.registerRecords.get(i1).getDateTime(), gsf.registerRecords.get(i1).getCommunityID(), gsf.registerRecords.get(i1).getCommunityName(), gsf.registerRecords.get(i1).getUID(),
                                                        gsf.registerRecords.get(i1).getID(), gsf.registerRecords.get(i1).getSubID(), gsf.registerRecords.get(i1).getGwType(),
                                                        gsf.registerRecords.get(i1).getDeviceTypeId(), gsf.registerRecords.get(i1).getDeviceType(), gsf.registerRecords.get(i1).getDeviceName(),
                                                        gsf.registerRecords.get(i1).getECard(), gsf.registerRecords.get(i1).getCap(), gsf.registerRecords.get(i1).getFormatType(),
                                                        gsf.registerRecords.get(i1).getRule(), gsf.registerRecords.get(i1).getFormat(), gsf.registerRecords.get(i1).getSuffix(),
                                                        0, gsf.registerRecords.get(i1).getPassword(), gsf.registerRecords.get(i1).getPinCode(),
                                                        gsf.registerRecords.get(i1).getEmail(), gsf.registerRecords.get(i1).getNote1(), gsf.registerRecords.get(i1).getNote2(),
                                                        gsf.registerRecords.get(i1).getNote3(), gsf.registerRecords.get(i1).getNote4(), gsf.registerRecords.get(i1).getNote5(),
                                                        gsf.registerRecords.get(i1).getNote6(), gsf.registerRecords.get(i1).getUNID(), gsf.registerRecords.get(i1).getSn(),
                                                        gsf.registerRecords.get(i1).getApiKey(), gsf.registerRecords.get(i1).getLocationName(), gsf.registerRecords.get(i1).getUserName(),
                                                        gsf.registerRecords.get(i1).getHomeName(), gsf.registerRecords.get(i1).getLoginInfo(),
                                                        gsf.registerRecords.get(i1).getNote11() == null ? "" : gsf.registerRecords.get(i1).getNote11(),
                                                        gsf.registerRecords.get(i1).getNote12() == null ? "" : gsf.registerRecords.get(i1).getNote12(),
                                                        gsf.registerRecords.get(i1).getNote13() == null ? "" : gsf.registerRecords.get(i1).getNote13(),
                                                        gsf.registerRecords.get(i1).getNote14() == null ? "" : gsf.registerRecords.get(i1).getNote14(),
                                                        gsf.registerRecords.get(i1).getNote15() == null ? "" : gsf.registerRecords.get(i1).getNote15(),
                                                        gsf.registerRecords.get(i1).getNote16() == null ? "" : gsf.registerRecords.get(i1).getNote16(),
                                                        gsf.registerRecords.get(i1).getNote21() == null ? "" : gsf.registerRecords.get(i1).getNote21(),
                                                        gsf.registerRecords.get(i1).getNote22() == null ? "" : gsf.registerRecords.get(i1).getNote22(),
                                                        gsf.registerRecords.get(i1).getNote23() == null ? "" : gsf.registerRecords.get(i1).getNote23(),
                                                        gsf.registerRecords.get(i1).getNote24() == null ? "" : gsf.registerRecords.get(i1).getNote24(),
                                                        gsf.registerRecords.get(i1).getNote25() == null ? "" : gsf.registerRecords.get(i1).getNote25(),
                                                        gsf.registerRecords.get(i1).getNote26() == null ? "" : gsf.registerRecords.get(i1).getNote26());

                                                gsf.FaceRecord_Delete(gsf.registerRecords.get(i1).getCommunityID() + "_" + gsf.registerRecords.get(i1).getID());
                                                gsf.BleDeviceRecord_Delete(gsf.registerRecords.get(i1).getCommunityID() + "_" + gsf.registerRecords.get(i1).getID() + "_" + gsf.registerRecords.get(i1).getSubID());
                                                gsf.BtMacRecord_Delete(gsf.registerRecords.get(i1).getCommunityID() + "_" + gsf.registerRecords.get(i1).getID() + "_" + gsf.registerRecords.get(i1).getSubID());
                                                gsf.DesignatedRecord_Delete(gsf.registerRecords.get(i1).getCommunityID() + "_" + gsf.registerRecords.get(i1).getID() + "_" + gsf.registerRecords.get(i1).getSubID());
                                                break;
                                            }
                                        }

                                        // Tells the user the account is invalid, then plays the
                                        // sound and vibrates before closing.
                                        CustomToast.showToast(BookingActivity.this, getResources().getString(R.string.str_main_account_invalid), 4000);

                                        Effects.getInstance().playSound(2);
                                        if (mVirator != null)
                                            mVirator.vibrate(200);

                                        // Same exit as the other branches: ticks pause, the
                                        // activity finishes, and no repost happens.
                                        mBookingActivityHandler_State = 2;
                                        finish();
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A non-empty SplashActivity.Baidu_PushTitle closes this screen on the next
                    // tick after it is set; it is checked whether or not MQTT is in use.
                    if(SplashActivity.Baidu_PushTitle.length() != 0) {
                        mBookingActivityHandler_State = 2;
                        finish();
                        return;
                    }
                    // The flag is cleared first so the QR screen opens once; state 2 pauses ticks,
                    // and break skips the repost. onActivityResult for request 100 restores state
                    // 1 and restarts the loop.
                    if((bShareQrCode == true) && (ShareQrCode.length() != 0)) {
                        bShareQrCode = false;
                        mBookingActivityHandler_State = 2;
                        startActivityForResult(new Intent(BookingActivity.this, BookingQrActivity.class), 100);
                        break;
                    }
                    // Reschedules the tick with a fresh Message, since the one being handled is
                    // recycled by the looper once handleMessage returns. The null check guards
                    // against onDestroy having cleared the handler field.
                    Message action_message = new Message();
                    action_message.what = BookingActivity_onTimer00SetEvent;
                    if (mBookingActivityHandler != null)
                        mBookingActivityHandler.sendMessageDelayed(action_message, 100);
                    break;
                // Events 1 to 15 only log; nothing in this class posts them.
                case BookingActivity_onTimer01SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer01Set ###");
                    break;
                case BookingActivity_onTimer02SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer02Set ###");
                    break;
                case BookingActivity_onTimer03SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer03Set ###");
                    break;
                case BookingActivity_onTimer04SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer04Set ###");
                    break;
                case BookingActivity_onTimer05SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer05Set ###");
                    break;
                case BookingActivity_onTimer06SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer06Set ###");
                    break;
                case BookingActivity_onTimer07SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer07Set ###");
                    break;
                case BookingActivity_onTimer08SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer08Set ###");
                    break;
                case BookingActivity_onTimer09SetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer09Set ###");
                    break;
                case BookingActivity_onTimer0ASetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer0ASet ###");
                    break;
                case BookingActivity_onTimer0BSetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer0BSet ###");
                    break;
                case BookingActivity_onTimer0CSetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer0CSet ###");
                    break;
                case BookingActivity_onTimer0DSetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer0DSet ###");
                    break;
                case BookingActivity_onTimer0ESetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer0ESet ###");
                    break;
                case BookingActivity_onTimer0FSetEvent:
                    Logger.d(tag, "### BookingActivity_onTimer0FSet ###");
                    break;
            }
        }
    };


    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Double check that we don't have any existing callbacks
            if (mFilePathCallback != null) {
                // A callback still pending is answered with null first, so the page's earlier
                // request ends as cancelled before the new one replaces it.
                mFilePathCallback.onReceiveValue(null);
            }
            // Stored for onActivityResult, which answers and clears it.
            mFilePathCallback = filePathCallback;

            System.out.println("####### onShowFileChooser(1)");

            // Offers only an image pick from files or gallery; the empty intentArray means no
            // camera entry is added on this path, unlike the older openFileChooser.
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray = {};

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.str_main_image_choose));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // The result comes back to onActivityResult under INPUT_FILE_REQUEST_CODE.
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            // Returning true tells WebView this client takes charge of answering filePathCallback.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            System.out.println("####### onShowFileChooser(2)");

            // Kept until onActivityResult answers it; a second call before then simply replaces
            // it.
            mUploadMessage = uploadMsg;

            // Makes sure DCIM/Renova exists so the camera app can write into it; the target file
            // is named eCounter_ plus the current time in milliseconds, with a .jpg ending.
            File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
            if (!imagePath.exists()) {
                imagePath.mkdirs();
            }
            File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova"
                    + "/eCounter_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

            // Kept in a field because a camera capture to EXTRA_OUTPUT may return no data intent;
            // onActivityResult falls back to this URI when the intent is null.
            mCapturedImageURI = Uri.fromFile(newFile);

            // Camera capture intent writing to that file
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            // Create file chooser intent
            Intent chooserIntent = Intent.createChooser(
                    new Intent(Intent.ACTION_GET_CONTENT)
                            .addCategory("android.intent.category.OPENABLE")
                            .setType("image/*"), getResources().getString(R.string.str_main_image_choose));

            // Set camera intent to file chooser
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS
                    , new Parcelable[]{i});

            // Answered in the KitKat-and-earlier branch of onActivityResult.
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            System.out.println("####### onShowFileChooser(3)");

            // Delegates with an empty accept type; the two-argument form ignores acceptType
            // anyway.
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)  {
            System.out.println("####### onShowFileChooser(4)");

            // The capture hint is dropped; the two-argument form always offers both camera and
            // picker.
            openFileChooser(uploadMsg, acceptType);
        }

    }


    /**
     * Ensures DCIM/Renova exists and returns a file there named eCounter_ plus the local time as
     * yyyyMMdd_HHmmss with a .jpg ending. createNewFile returns false when a file of that name
     * already exists, for example two calls within one second, and the same File is returned
     * either way; an I/O failure propagates as IOException.
     */
    private File createImageFile() throws IOException {
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }

        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "eCounter_" + timeStamp + "";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova" + "/");

        System.out.println("####### createImageFile() = " + imageFileName + ",jpg");
        File image = new File(storageDir.getPath() + "/" + imageFileName + ".jpg");
        if (image.createNewFile()) {
            System.out.println("File created");
        } else {
            System.out.println("File already exists");
        }

        return image;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebSettings webSettings;

        // Steps run in a fixed order: reset MQTT and share state, open the database, build the UI
        // and WebView, build the URL (which needs the database), start the socket server, load the
        // page, optionally start MQTT, colour the status bar, and only then start the polling
        // loop.
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");

        mContext = this;

        application = (MyApplication) getApplicationContext();
        // Drops any MQTT link left by an earlier screen and resets the flags, so the polling loop
        // only acts on a connection this screen starts itself.
        application.disconnect();
        MqttStart = false;
        MqttReady = false;
        DeviceReady = false;

        mVirator = (Vibrator)mContext.getSystemService(VIBRATOR_SERVICE);

        // Clears share state, so a QR request raised before this screen opened is not acted on.
        bShareQrCode = false;
        ShareQrCode = "";
        ShareQrCodeName = "";
        ShareQrCodeNote = "";

        // The database must be open before getSN, getMQTT and the register-record checks below,
        // which all read gsf.registerRecords.
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_bulletin);

        BulletinBack = (Button) findViewById(R.id.BulletinBack);
        BulletinTitleName = (TextView) findViewById(R.id.BulletinTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        BulletinTitleName.setTypeface(SplashActivity.Roboto_Light);

        // Uses Bulletin_Title unless it is empty or exactly "No. 1", in which case the booking
        // string resource is used; both append the SubID, e.g. "Booking (#2)".
        if((Bulletin_Title.length() != 0) && (Bulletin_Title.compareTo("No. 1") != 0)) {
            BulletinTitleName.setText(Bulletin_Title + " (#" + SubID + ")");
        } else {
            BulletinTitleName.setText(getResources().getString(R.string.str_community_booking_txt1) + " (#" + SubID + ")");
        }
        BulletinBack.setVisibility(View.VISIBLE);


        BulletinBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no page history, the back button acts like leaving the screen: drop MQTT,
                // pause ticks, finish. Otherwise it steps back one page with caching off, so the
                // earlier page is reloaded fresh rather than shown from cache.
                if (Bulletin_webView.canGoBack() == false) {
                    application.disconnect();
                    MqttStart = false;
                    MqttReady = false;
                    DeviceReady = false;

                    mBookingActivityHandler_State = 2;
                    finish();
                } else {
                    Bulletin_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    Bulletin_webView.goBack();
                }
            }
        });

        Bulletin_webView = (WebView) findViewById(R.id.Bulletin_webView);

        webSettings = Bulletin_webView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width; zoom works by pinch
        // since the on-screen controls are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // JavaScript, popup windows, DOM storage, database, file access and app cache are turned
        // on for the booking page; the app cache lives in this app's cache directory.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);


        // Every link is loaded inside this WebView instead of an external browser; returning true
        // after loadUrl marks the navigation as handled.
        Bulletin_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Routes the page's file inputs to ChromeClient above.
        Bulletin_webView.setWebChromeClient(new ChromeClient());


        // Both read the selected register record, so gsf must already be loaded; either may return
        // "", and the parameter is then sent empty.
        SN = getSN();
        MQTT = getMQTT();
        // Example: ID 5, CID 123456789012, PW p, SN A1 and MQTT 10_0_0_5 append
        // "?ID=5&CID=123456789012&PW=p&TYPE=ANDROID&SN=A1&MQTT=10_0_0_5" to the base address.
        // Values are added as they are, without URL encoding.
        Bulletin_Url = Bulletin_Url + "?ID=" + ID + "&CID=" + CID + "&PW=" + PW + "&TYPE=ANDROID" + "&SN=" + SN + "&MQTT=" + MQTT;
        Logger.d("####", "Bulletin_Title = " + Bulletin_Title);
        Logger.d("####", "CIDName = " + CIDName);
        Logger.d("####", "CID = " + CID);
        Logger.d("####", "ID = " + ID);
        Logger.d("####", "SubID = " + SubID);
        Logger.d("####", "SN = " + SN);
        Logger.d("####", "MQTT = " + MQTT);
        // 密碼不寫入 log
        Logger.d("####", "Bulletin_Url = " + Bulletin_Url.replace("&PW=" + PW + "&", "&PW=***&"));


        Logger.d("####", "bShareQrCode = " + bShareQrCode);
        Logger.d("####", "ShareQrCode = " + ShareQrCode);
        Logger.d("####", "ShareQrCodeName = " + ShareQrCodeName);
        Logger.d("####", "ShareQrCodeNote = " + ShareQrCodeNote);


        // Locale.toString gives forms like zh_TW, zh_CN or ja_JP, and the upper-cased text is
        // searched, so zh_TW_#Hant still maps to zh-TW; any locale with none of the three markers
        // gets en-US.
        String lang_name = Locale.getDefault().toString();
        if((lang_name != null) && (lang_name.toUpperCase().contains("ZH_TW"))) {
            Bulletin_Url = Bulletin_Url + "&Lang=" + "zh-TW";
        } else if((lang_name != null) && (lang_name.toUpperCase().contains("ZH_CN"))) {
            Bulletin_Url = Bulletin_Url + "&Lang=" + "zh-CN";
        } else if((lang_name != null) && (lang_name.toUpperCase().contains("JP"))) {
            Bulletin_Url = Bulletin_Url + "&Lang=" + "ja-JP";
        } else {
            Bulletin_Url = Bulletin_Url + "&Lang=" + "en-US";
        }
        // The mask matches "&PW=<password>&", which always occurs because TYPE is appended right
        // after PW; an empty password is masked too, since "&PW=&" is matched.
        Logger.d(tag, Bulletin_Url.replace("&PW=" + PW + "&", "&PW=***&"));
        Logger.e(tag, Bulletin_Url.replace("&PW=" + PW + "&", "&PW=***&"));
        Logger.i(tag, Bulletin_Url.replace("&PW=" + PW + "&", "&PW=***&"));


        // Started before loadUrl, so it is already listening when the page's scripts run.
        bookingWebSocketServer = new BookingWebSocketServer(2980);
        bookingWebSocketServer.start();
        Bulletin_webView.loadUrl(Bulletin_Url);


        // MQTT is used only when the stored community ID starts with "88692" or "88693", the
        // device type contains "250_" or "260_", and this phone's SubID is not "1". A community ID
        // under five characters makes substring throw here.
        if(((gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0)
                || (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) &&
                    (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType().contains("250_") || gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType().contains("260_")) &&
                (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID().compareTo("1") != 0)) {
            if(gsf.registerRecords == null)
                gsf.InitDB();

            // Setting MqttStart is what lets the event-0 loop start polling readiness.
            MqttStart = true;
            // Clears earlier subscriptions before connecting. Readiness is not checked here; the
            // event-0 loop polls MqttReady and DeviceReady afterwards and sends the mobile-list
            // query once both hold.
            application.disconnect_unsubscribeToTopic();

            // 确定 CID(SN) 对应的 DOMAIN/IP
            if(gsf.registerRecords == null)
                gsf.InitDB();
            // Checks the domain and IP for this community and SN before startConnect uses them.
            gsf.CheckDomainIP(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
            application.startConnect(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
        }


        // State 1 is set before the first post so the first tick is not dropped by the state gate.
        changeStatusBarColor();
        mBookingActivityHandler_State = 1;
        Message action_message = new Message();
        action_message.what = BookingActivity_onTimer00SetEvent;
        if (mBookingActivityHandler != null)
            mBookingActivityHandler.sendMessageDelayed(action_message, 100);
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

        // Closes and reopens the database so the record list is loaded again after the screen
        // returns, for example from BookingQrActivity.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");

        // The handle is closed here and reopened in onResume.
        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Keyguard lock disabled by TurnOnBacklight, kept so onDestroy can re-enable it.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        // Restores the keyguard first, then drops MQTT, any dialog and the socket server before
        // tearing down the WebView.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        application.disconnect();
        MqttStart = false;
        MqttReady = false;
        DeviceReady = false;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if(bookingWebSocketServer != null) {
            try {
                // stop can be interrupted while waiting for the server to close; that is only
                // printed and teardown goes on.
                bookingWebSocketServer.stop();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 刪除整个WebView窗口
        if(Bulletin_webView != null) {
            // Blanking the page and clearing history before detaching releases the content;
            // destroy is called only after the view is removed from its parent, as WebView
            // requires.
            Bulletin_webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            Bulletin_webView.clearHistory();
            ((ViewGroup) Bulletin_webView.getParent()).removeView(Bulletin_webView);
            Bulletin_webView.destroy();
            Bulletin_webView = null;
        }

        super.onDestroy();
        Logger.d(tag, "### onDestroy() ###");

        // State 0 plus a null handler field make any late tick, and any code that checks the field
        // before posting, do nothing after destruction.
        if(mBookingActivityHandler != null) {
            mBookingActivityHandler.removeCallbacksAndMessages(this);
            mBookingActivityHandler = null;
            mBookingActivityHandler_State = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 100 is BookingQrActivity returning: the loop resumes whatever the result, and
        // the file-chooser handling below is skipped.
        if(requestCode == 100) {
            mBookingActivityHandler_State = 1;
            Message action_message = new Message();
            action_message.what = BookingActivity_onTimer00SetEvent;
            if (mBookingActivityHandler != null)
                mBookingActivityHandler.sendMessageDelayed(action_message, 100);
            return;
        }

        // On Lollipop and later only the onShowFileChooser request is handled here; any other
        // request goes to the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // An OK result without a data intent is treated as a camera shot; mCameraPhotoPath
                // supplies the URI, and if it is null results stays null so the page sees a
                // cancelled pick.
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        System.out.println("####### onActivityResult() mCameraPhotoPath3 = " + mCameraPhotoPath);
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                }
                else {
                    String dataString = intent.getDataString();
                    System.out.println("####### onActivityResult() dataString = " + dataString);

                    if (dataString != null) {
                        // A single picked item becomes a one-element array; a null data string
                        // leaves results null.
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // Answered on every outcome, including cancel, and then cleared so a later chooser
            // starts fresh.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }  else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // On KitKat and earlier, a cancelled result sends null, an OK result without an intent
            // sends the camera target URI, and otherwise the picked URI is sent; any exception
            // while reading it also sends null.
            if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
                Uri result = null;
                try {
                    if (resultCode != RESULT_OK) {
                        result = null;
                    } else {
                        // retrieve from the private variable if the intent is null
                        result = intent == null ? mCapturedImageURI : intent.getData();
                    }
                } catch (Exception e) {
                    result = null;
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                return;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history steps back one page with caching off and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && Bulletin_webView.canGoBack()) {
            Bulletin_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            Bulletin_webView.goBack();   //goBack()表示返回WebView的上一页面
            return true;
        }
        // Back with no history drops MQTT and pauses ticks; super then applies the default back
        // handling, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            application.disconnect();
            MqttStart = false;
            MqttReady = false;
            DeviceReady = false;

            mBookingActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reads an int stored as a string; a missing key gives 0, and unparsable text, e.g. "abc", is
     * logged and also gives 0.
     */
    public int GetIntReegaPref(String string1) {
        int iRet = 0;
        try {
            String szTmp = "0";
            szTmp = mReegaPref.getString(string1, "0");
            iRet = Integer.valueOf(szTmp);
        } catch(Exception e) {
            Logger.e("parseJson", e.toString());
            return 0;
        }
        return iRet;
    }

    /**
     * Same as GetIntReegaPref but with 1 as both the default and the fallback for unparsable text.
     */
    public int GetIntReegaPref1(String string1) {
        int iRet = 1;
        try {
            String szTmp = "1";
            szTmp = mReegaPref.getString(string1, "1");
            iRet = Integer.valueOf(szTmp);
        } catch(Exception e) {
            Logger.e("parseJson", e.toString());
            return 1;
        }
        return iRet;
    }

    /**
     * Stores the int as its decimal string so the Get methods above can parse it; commit writes
     * synchronously before returning.
     */
    public void SetIntReegaPref(String string1, int inx) {
        SharedPreferences.Editor settingsEditor = mReegaPref.edit();
        settingsEditor.putString(string1, "" + inx);
        settingsEditor.commit();
    }


    /**
     * Returns DefValue when the key is absent.
     */
    public String GetStringReegaPref(String string1, String DefValue) {
        String tmp = "";
        tmp = mReegaPref.getString(string1, DefValue);
        return tmp;
    }

    /**
     * commit writes synchronously, so the value is on disk when this returns.
     */
    public void SetStringReegaPref(String string1, String string2) {
        SharedPreferences.Editor settingsEditor = mReegaPref.edit();
        settingsEditor.putString(string1, string2);
        settingsEditor.commit();
    }


    /**
     * Exposes the same helper instance this activity uses, with whatever database state onPause
     * and onResume left it in.
     */
    GlobalShareFunction getGSF() {
        return gsf;
    }

    /**
     * Accessors for the bridge objects created with this activity; each returns the same instance
     * on every call.
     */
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
     * Does nothing while the screen is on. Otherwise it disables the keyguard with a new lock and
     * briefly takes a wake lock whose ACQUIRE_CAUSES_WAKEUP and ON_AFTER_RELEASE flags turn the
     * screen on and keep it on for a while after the immediate release.
     */
    public void TurnOnBacklight() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (!pm.isScreenOn()) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            // The previously held lock is re-enabled before being replaced, so only one disabled
            // keyguard is held at a time; onDestroy re-enables the last one.
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }


    /**
     * KitKat and later get a translucent status bar; Lollipop and later then undo that
     * translucency, draw the bar background themselves, lay content under the system bars, and
     * colour both the bar and the title layout.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)                    //19
            setTranslucentStatus(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {                // 21
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Clinic mode uses opaque red for the status bar, title layout and strip; otherwise
            // the bar is green and the title uses the top_green_bar drawable.
            if (gsf.RegisterRecord_isClinicMode() == true) {                    // 診所工作版
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);

                // The strip view is added to the decor view only on the first call, and
                // setRootView then pads the content below the system bars; later calls only
                // recolour the existing strip.
                if (statusView == null) {
                    statusView = createStatusBarView(BookingActivity.this, 0xFFFF0000);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(BookingActivity.this);
                } else {
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            } else {                                                            // 一般工作版
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(BookingActivity.this, 0xFF64C800);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(BookingActivity.this);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * Sets or clears only the translucent-status bit in the window flags and leaves the other
     * flags as they are.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
            winParams.flags |= bits;
        else
            winParams.flags &= ~bits;
        window.setAttributes(winParams);
    }

    /**
     * A plain view, full width and exactly the status-bar height, filled with the given colour.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * Looks up the platform dimension "status_bar_height"; if the platform lacks it, the
     * identifier is 0 and getDimensionPixelSize throws.
     */
    private static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height",
            "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * The first child of the content frame is the layout set by setContentView; fitsSystemWindows
     * makes it pad itself below the status bar so the title is not drawn under the strip.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }


    // 取得 devicelist 中 00000000-1 對應的 SN ("SN;名稱;編號")
    public String getSN() {
        // Reads Note26 of the selected record as {"devicelist":[...]} and returns the first field
        // of the first entry whose third field equals "00000000-1". Example:
        // "A123;Door;00000000-1" gives "A123". An empty array, no match, or any exception while
        // parsing returns "".
        String szRet = "";

        String devicelist = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote26();
        Logger.e("###", "devicelist = " + devicelist);
        try{
            JSONObject jsonObject = new JSONObject(devicelist);
            JSONArray json_array = jsonObject.getJSONArray("devicelist");
            if(json_array.length() == 0) {
                return szRet;
            }
            for (int i = 0; i < json_array.length(); i++) {
                String string[];
                // The limit of 20 caps the pieces; an entry with fewer than three pieces makes
                // string[2] throw, which the catch turns into the empty result.
                string = json_array.getString(i).split(";", 20);
                if((string[2].compareTo("00000000-1") == 0)) {
                    szRet = string[0];
                    Logger.e("###", "SN (00000000-1) = " + string[0]);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return szRet;
    }


    public String getMQTT() {
        // Picks the MQTT host for this community from the Sn field of the selected record, trying
        // the domain in SplashActivity.LOCATION_nation first, then "TW", then "CN", then any
        // domain. The host becomes an IP when SplashActivity.g_domainIpPair lists it, and its dots
        // are replaced with underscores; a miss or a parse failure gives "".
        String strRet = "";
        String countryCode = "";
        String companyCode = "";
        String Tag = SplashActivity.LOCATION_nation;        // 網域
        String cID = CID;                               // 社區ID
        String mqttx = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn();
        int findStep = 0;                               // 0:未找到 1:對應網域 2:TW 3:CN 4:僅國別 + 公司別


        Logger.e("###", "cID = " + cID);
        Logger.e("###", "mqttx = " + mqttx);
        Logger.e("###", "Tag = " + Tag);

        // Two specific community IDs take nine characters after the first three as the company
        // part; all others take three. Example: "123456789012" gives countryCode "123" and
        // companyCode "456". A cID shorter than six characters makes substring throw, and this
        // runs outside the try.
        if((cID.compareTo("886235000021") == 0) || (cID.compareTo("886235000071") == 0)) {
            countryCode = cID.substring(0, 3);                      // 1.國別
            companyCode = cID.substring(3, 12);                     // 2.公司別
        } else {
            countryCode = cID.substring(0, 3);                      // 1.國別
            companyCode = cID.substring(3, 6);                      // 2.公司別
        }


        try{
            // Sn is expected as
            // {"data":[{"Type":...,"data":[{"Name","CountryCode","CompanyCode","URL","Port"},...]},...]};
            // each element is read as text and parsed again as an object.
            JSONObject jsonObject = new JSONObject(mqttx);
            JSONArray json_array = jsonObject.getJSONArray("data");


            // First pass only checks whether any element has Type "MQTT"; without one, findStep
            // stays 0 and the method returns "".
            boolean bfind_MQTT = false;
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject json_stock = new JSONObject(json_array.getString(i));
                String Type = json_stock.getString("Type");
                if(Type.compareTo("MQTT") == 0) {
                    bfind_MQTT = true;
                    break;
                }
            }

            if(bfind_MQTT == true) {
                for (int i = 0; i < json_array.length(); i++) {
                    JSONObject json_stock = new JSONObject(json_array.getString(i));
                    String Type = json_stock.getString("Type");

                    // Within the MQTT element, up to four passes run in order of preference, and
                    // each one runs only while findStep is still 0.
                    if(Type.compareTo("MQTT") == 0) {
                        JSONArray json_array2 = json_stock.getJSONArray("data");
                        for (int i2 = 0; i2 < json_array2.length(); i2++) {
                            JSONObject json_stock2 = new JSONObject(json_array2.getString(i2));
                            String Name = json_stock2.getString("Name");           // 網域名稱
                            String CountryCode = json_stock2.getString("CountryCode");
                            String CompanyCode = json_stock2.getString("CompanyCode");


                            // 對應網域 + 國別 + 公司別
                            if((Name.compareTo(Tag) == 0) && (CountryCode.compareTo(countryCode) == 0) && (CompanyCode.compareTo(companyCode) == 0)) {
                                findStep = 1;
                                strRet = json_stock2.getString("URL");
                                json_stock2.getString("Port");                   // Port 必須存在
                                break;
                            }
                        }
                        // Second choice: a "TW" row with the same country and company codes.
                        if(findStep == 0) {
                            for (int i2 = 0; i2 < json_array2.length(); i2++) {
                                JSONObject json_stock2 = new JSONObject(json_array2.getString(i2));
                                String Name = json_stock2.getString("Name");           // 網域名稱
                                String CountryCode = json_stock2.getString("CountryCode");
                                String CompanyCode = json_stock2.getString("CompanyCode");


                                // 對應網域 TW + 國別 + 公司別
                                if((Name.compareTo("TW") == 0) && (CountryCode.compareTo(countryCode) == 0) && (CompanyCode.compareTo(companyCode) == 0)) {
                                    findStep = 2;
                                    strRet = json_stock2.getString("URL");
                                    json_stock2.getString("Port");
                                    break;
                                }
                            }
                        }
                        // Third choice: a "CN" row with the same country and company codes.
                        if(findStep == 0) {
                            for (int i2 = 0; i2 < json_array2.length(); i2++) {
                                JSONObject json_stock2 = new JSONObject(json_array2.getString(i2));
                                String Name = json_stock2.getString("Name");           // 網域名稱
                                String CountryCode = json_stock2.getString("CountryCode");
                                String CompanyCode = json_stock2.getString("CompanyCode");


                                // 對應網域 CN + 國別 + 公司別
                                if((Name.compareTo("CN") == 0) && (CountryCode.compareTo(countryCode) == 0) && (CompanyCode.compareTo(companyCode) == 0)) {
                                    findStep = 3;
                                    strRet = json_stock2.getString("URL");
                                    json_stock2.getString("Port");
                                    break;
                                }
                            }
                        }
                        // Last choice: any row with the same country and company codes, whatever
                        // its domain name.
                        if(findStep == 0) {
                            for (int i2 = 0; i2 < json_array2.length(); i2++) {
                                JSONObject json_stock2 = new JSONObject(json_array2.getString(i2));
                                String CountryCode = json_stock2.getString("CountryCode");
                                String CompanyCode = json_stock2.getString("CompanyCode");


                                // 1.國別 + 公司別
                                if((CountryCode.compareTo(countryCode) == 0) && (CompanyCode.compareTo(companyCode) == 0)) {
                                    findStep = 4;
                                    strRet = json_stock2.getString("URL");
                                    json_stock2.getString("Port");
                                    break;
                                }
                            }
                        }
                        // Only the first MQTT-typed element is searched; break ends the outer loop
                        // whether or not a row matched.
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        // No row matched at any step, so the page is given an empty MQTT parameter.
        if(findStep == 0) {
            return "";
        }


        // Hosts without ".cn" are swapped for the IP paired with an exactly equal domain in
        // SplashActivity.g_domainIpPair; if none is equal, the domain name is kept.
        if((strRet.contains(".cn") == false)) {
            for(int i=0; i<SplashActivity.g_domainIpPair.size(); i++) {
                if(strRet.compareTo(SplashActivity.g_domainIpPair.get(i).getDomain()) == 0) {
                    Logger.e("###", "MQTT = " + strRet);
                    strRet = SplashActivity.g_domainIpPair.get(i).getIP();
                    Logger.e("###", "MQTT = " + strRet);
                    break;
                }
            }
        }
        // A match on the current domain logs at error level; the fallbacks log at debug level and
        // name the domain that matched. The 12-character check only shapes the logged CID
        // grouping.
        if(findStep == 1) {
            Logger.e("###", "###################### ****************** ######################");
            if(cID.length() >= 12)
                Logger.e("###", cID.substring(0, 3) + "-" + cID.substring(3, 6) + "-" +cID.substring(6, 12));
            else
                Logger.e("###", cID.substring(0, 3) + "-" + cID.substring(3, 6));
            Logger.e("###", countryCode + "-" + companyCode);
            Logger.e("###", "TAG = " + Tag);
            Logger.e("###", "MQTT = " + strRet);
            Logger.e("###", "###################### ****************** ######################");
        } else {
            Logger.d("###g", "###################### ****************** ######################");
            if(cID.length() >= 12)
                Logger.d("###g", cID.substring(0, 3) + "-" + cID.substring(3, 6) + "-" + cID.substring(6, 12));
            else
                Logger.d("###g", cID.substring(0, 3) + "-" + cID.substring(3, 6));
            Logger.d("###g", countryCode + "-" + companyCode);
            Logger.d("###g", "TAG = " + (findStep == 2 ? "TW" : (findStep == 3 ? "CN" : Tag)));
            Logger.d("###g", "MQTT = " + strRet);
            Logger.d("###g", "###################### ****************** ######################");
        }


        strRet = strRet.replace(".", "_");

        return strRet;
    }
}
