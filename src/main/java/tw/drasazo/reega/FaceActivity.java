/*
 * Shows a list of eight numbered face-picture slots for the device whose identifiers are in
 * MqttDevicesActivity's static Upload fields. Each slot is filled from the face records held by
 * gsf; when none of the eight has a picture, ImageDownload tasks fetch them from the cloud server.
 * One Handler drives the control flow: onCreate and onActivityResult post code 00, which polls
 * every 100 ms for a push title and closes the screen once one appears, while codes 02, 03, 06 and
 * 07 open the capture screen, open the delete dialog, close the loading dialog and redraw the
 * list. mFaceActivityHandler_State gates that handler, and each finished download is stored as a
 * face record, Base64-encoded into its list row, then deleted from disk. The database is closed in
 * onPause and reopened in onResume and after each activity result, so record lookups rely on that
 * order.
 */
package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class FaceActivity extends Activity {
    //region [*** Timer ***]
    public static final int FaceActivity_onTimer00SetEvent = 0x00;
    static int FaceActivity_onTimer00SetEvent_ActionId;
    /**
     * Each of these constants is a msg.what code for mFaceActivityHandler; in handleMessage only
     * 00, 02, 03, 06 and 07 act, and every other code only logs.
     */
    public static final int FaceActivity_onTimer01SetEvent = 0x01;
    static int FaceActivity_onTimer01SetEvent_ActionId;
    public static final int FaceActivity_onTimer02SetEvent = 0x02;
    static int FaceActivity_onTimer02SetEvent_ActionId;
    public static final int FaceActivity_onTimer03SetEvent = 0x03;
    static int FaceActivity_onTimer03SetEvent_ActionId;
    public static final int FaceActivity_onTimer04SetEvent = 0x04;
    static int FaceActivity_onTimer04SetEvent_ActionId;
    public static final int FaceActivity_onTimer05SetEvent = 0x05;
    static int FaceActivity_onTimer05SetEvent_ActionId;
    public static final int FaceActivity_onTimer06SetEvent = 0x06;
    static int FaceActivity_onTimer06SetEvent_ActionId;
    public static final int FaceActivity_onTimer07SetEvent = 0x07;
    static int FaceActivity_onTimer07SetEvent_ActionId;
    public static final int FaceActivity_onTimer08SetEvent = 0x08;
    static int FaceActivity_onTimer08SetEvent_ActionId;
    public static final int FaceActivity_onTimer09SetEvent = 0x09;
    static int FaceActivity_onTimer09SetEvent_ActionId;
    public static final int FaceActivity_onTimer0ASetEvent = 0x0A;
    static int FaceActivity_onTimer0ASetEvent_ActionId;
    public static final int FaceActivity_onTimer0BSetEvent = 0x0B;
    static int FaceActivity_onTimer0BSetEvent_ActionId;
    public static final int FaceActivity_onTimer0CSetEvent = 0x0C;
    static int FaceActivity_onTimer0CSetEvent_ActionId;
    public static final int FaceActivity_onTimer0DSetEvent = 0x0D;
    static int FaceActivity_onTimer0DSetEvent_ActionId;
    public static final int FaceActivity_onTimer0ESetEvent = 0x0E;
    static int FaceActivity_onTimer0ESetEvent_ActionId;
    public static final int FaceActivity_onTimer0FSetEvent = 0x0F;
    static int FaceActivity_onTimer0FSetEvent_ActionId;
    //endregion

    // APP Preferences Object
    SharedPreferences mReegaPref;

    /**
     * Views bound in onCreate after setContentView; they stay null until then, so nothing may
     * touch them earlier.
     */
    Button FaceBack;
    TextView FaceTitleName;
    Button FaceTitleAdd;
    ListView FaceListView;

    /**
     * Backing list for FaceListView. onCreate and onActivityResult replace it with a fresh list
     * from generateFaceDataObjects, while ImageDownload.onPostExecute and the delete dialog edit
     * its rows in place and then redraw.
     */
    List<FaceDataObject> mFaceListDataObject;
    /**
     * Recreated together with the list each time it is rebuilt, so the adapter never keeps a
     * reference to a discarded list.
     */
    FaceAdapter mFaceListAdapter;

    /**
     * Title bar whose background changeStatusBarColor sets to match the status bar.
     */
    RelativeLayout title_layout;

    /**
     * Set to this in onCreate; the toast, the loading dialog, the delete dialog and the inflater
     * take their context from here, so they only work after onCreate.
     */
    Context mContext;

    /**
     * Log tag taken from the runtime class name.
     */
    private final String tag = this.getClass().getName();

    /**
     * Static, so it outlives an instance and any class in the package can set it; onCreate resets
     * it, and onActivityResult reads it to choose DbCloseX over DbClose.
     */
    static boolean bCapture = false;
    /**
     * Static flag raised when a capture result returns or a downloaded picture is stored; onCreate
     * resets it to false.
     */
    static boolean bRefresh = false;

    /**
     * Loading dialog shown while the eight downloads start; code 06 dismisses it 3 s later and
     * onDestroy dismisses any that remain.
     */
    CustomDialog customDialog = null;

    /**
     * Confirmation dialog built by ShowDeleteDialog; at most one is tracked, since each new one
     * first dismisses the previous.
     */
    public Dialog deleteDialog = null;

    /**
     * View of status-bar height added to the decor view once; later color changes reuse it instead
     * of adding another.
     */
    View statusView = null;

    /**
     * Gate for mFaceActivityHandler: 1 means active, 2 means leaving or waiting on
     * CaptureActivity, 0 means destroyed. handleMessage drops every message unless the value is 1.
     */
    int mFaceActivityHandler_State = 1;
    /**
     * Main-thread handler for the screen's timed steps; it is public, so objects holding this
     * activity can post codes 02 and 03 to open capture or the delete dialog.
     */
    @SuppressLint("HandlerLeak")
    public Handler mFaceActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives while the state is 0 or 2 is discarded, not re-posted, so the
            // 00 poll loop stops until something posts code 00 again.
            if (mFaceActivityHandler_State == 0) {
                Logger.e(tag, "### FaceActivity NULL ### " + mFaceActivityHandler_State);
                return;
            } else if (mFaceActivityHandler_State == 2) {
                Logger.e(tag, "### FaceActivity PAUSE ### " + mFaceActivityHandler_State);
                return;
            }

            switch (msg.what) {
                case FaceActivity_onTimer00SetEvent:
                    // Poll step. Once the push title held in SplashActivity is non-empty, the
                    // screen closes; otherwise the same code is posted again 100 ms later, so the
                    // loop runs for as long as the state stays 1.
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        // State 2 is set first so any message still queued is dropped while
                        // finish() runs.
                        mFaceActivityHandler_State = 2;
                        finish();
                    } else {
                        Message message = new Message();
                        message.what = FaceActivity_onTimer00SetEvent;
                        mFaceActivityHandler.sendMessageDelayed(message, 100);
                    }
                    break;
                // Codes 01, 04, 05 and 08 to 0F only write a log line.
                case FaceActivity_onTimer01SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer01Set ### ");
                    break;
                case FaceActivity_onTimer02SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer02Set ### ");
                    // State 2 halts the poll loop while CaptureActivity is on top;
                    // onActivityResult for request 101 sets it back to 1.
                    mFaceActivityHandler_State = 2;
                    Intent CaptureActivityIntent = new Intent(FaceActivity.this, CaptureActivity.class);
                    FaceActivity.this.startActivityForResult(CaptureActivityIntent, 101);
                    break;
                case FaceActivity_onTimer03SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer03Set ### ");
                    // Opens the confirmation for the slot number held in
                    // MqttDevicesActivity.UploadSubID.
                    ShowDeleteDialog();
                    break;
                case FaceActivity_onTimer04SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer04Set ### ");
                    break;
                case FaceActivity_onTimer05SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer05Set ### ");
                    break;
                case FaceActivity_onTimer06SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer06Set ###");
                    // Closes the loading dialog 3 s after the downloads start; the null check lets
                    // this message arrive harmlessly when the dialog is already gone.
                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }
                    break;
                case FaceActivity_onTimer07SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer07Set ###");
                    // Redraws the list after onPostExecute has put new picture data into a row.
                    if (mFaceListAdapter != null) mFaceListAdapter.notifyDataSetChanged();
                    break;
                case FaceActivity_onTimer08SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer08Set ###");
                    break;
                case FaceActivity_onTimer09SetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer09Set ###");
                    break;
                case FaceActivity_onTimer0ASetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer0ASet ###");
                    break;
                case FaceActivity_onTimer0BSetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer0BSet ###");
                    break;
                case FaceActivity_onTimer0CSetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer0CSet ###");
                    break;
                case FaceActivity_onTimer0DSetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer0DSet ###");
                    break;
                case FaceActivity_onTimer0ESetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer0ESet ###");
                    break;
                case FaceActivity_onTimer0FSetEvent:
                    Logger.d(tag, "### FaceActivity_onTimer0FSet ###");
                    break;
            }
        }
    };

    // Global Share Function Object ...
    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * These bridge objects are created once per activity instance and returned unchanged by the
     * getters below; within this class only httpCommunityBridge is used, by the delete dialog.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    //region [*** Override functions ***]
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

        // mContext must be set before generateFaceDataObjects runs, because that method uses it
        // for the toast and the loading dialog.
        mContext = this;

        // Both static flags are cleared so values left by an earlier instance do not carry over.
        bCapture = false;
        bRefresh = false;

        // In a new instance the list field is always null, so the first branch runs; the reference
        // is replaced a few lines below anyway.
        if (mFaceListDataObject == null){
            mFaceListDataObject = new ArrayList<>();
        } else {
            if (mFaceListDataObject.size() != 0) {
                mFaceListDataObject.clear();
            }
        }

        // Opens the database before the list is built, because generateFaceDataObjects reads
        // gsf.registerRecords and gsf.faceRecords.
        gsf.InitDB();
        // Mode 0 is Context.MODE_PRIVATE; all the Get and Set preference helpers go through this
        // object.
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);

        setContentView(R.layout.activity_face);

        FaceBack = (Button) findViewById(R.id.FaceBack);

        FaceTitleName = (TextView) findViewById(R.id.FaceTitleName);
        FaceTitleName.setTypeface(SplashActivity.Roboto_Light);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        FaceBack.setVisibility(View.VISIBLE);
        FaceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 2 is set before finish() so no queued message acts on a closing screen.
                mFaceActivityHandler_State = 2;
                FaceActivity.this.finish();
            }
        });

        FaceListView = (ListView)findViewById(R.id.FaceListView);
        // The platform divider is removed; the list supplies its own divider rows, the entries
        // with row kind -1.
        FaceListView.setDivider(null);

        // Clearing only empties the list created above; the next line replaces the reference with
        // a newly built list.
        mFaceListDataObject.clear();

        // generateFaceDataObjects may start downloads, and their results are written into the list
        // it returns, so this returned object must be the one kept here and handed to the adapter.
        mFaceListDataObject = generateFaceDataObjects();
        mFaceListAdapter = new FaceAdapter(FaceActivity.this, getApplicationContext(), mFaceListDataObject);
        FaceListView.setAdapter(mFaceListAdapter);

        // Must run after setContentView, since setRootView reads the first child of the content
        // view.
        changeStatusBarColor();

        // Enables the handler and starts the 100 ms push-title poll handled by code 00.
        mFaceActivityHandler_State = 1;
        Message message = new Message();
        message.what = FaceActivity_onTimer00SetEvent;
        if (mFaceActivityHandler != null) {
            mFaceActivityHandler.sendMessageDelayed(message, 100);
        }
    }

    //region [*** Generate Face Data ***]
    private List<FaceDataObject> generateFaceDataObjects() {
        // Builds the rows in a fixed order and, when no slot has a stored picture, starts the
        // downloads that fill them later. The result has 30 entries: title (0), home name (1), add
        // card (2), divider (3), then for slot n a face row at position 4+3(n-1) followed by two
        // dividers. Slot 1 therefore sits at 4, slot 8 at 25, the skin care card at 28 and the
        // closing entry at 29.
        List<FaceDataObject> mFaceDataObjects = new ArrayList<>();

        // First Query DB...
        if (gsf.registerRecords == null) gsf.InitDB();
        // If the register records are still null after a second InitDB, an empty list is returned
        // and no download starts.
        if (gsf.registerRecords == null) {
            return mFaceDataObjects;
        }

        Logger.d(tag, "### generateFaceDataObjects ### MqttDevicesActivity.UploadCIDName = " + MqttDevicesActivity.UploadCIDName);
        Logger.d(tag, "### generateFaceDataObjects ### MqttDevicesActivity.UploadCID = " + MqttDevicesActivity.UploadCID);
        Logger.d(tag, "### generateFaceDataObjects ### MqttDevicesActivity.UploadID = " + MqttDevicesActivity.UploadID);
        Logger.d(tag, "### generateFaceDataObjects ### MqttDevicesActivity.UploadPassword = ****");
        Logger.d(tag, "### generateFaceDataObjects ### MqttDevicesActivity.UploadHomeName = " + MqttDevicesActivity.UploadHomeName);
        Logger.d(tag, "### generateFaceDataObjects ### gsf.faceRecords.size() = " + gsf.faceRecords.size());

        mFaceDataObjects.add(new FaceDataObject(0, 0, 0, "", ""));    // Title
        // The home name is read from UploadHomeName when the list is built; a later change shows
        // only after a rebuild.
        mFaceDataObjects.add(new FaceDataObject(1, 1, 0, MqttDevicesActivity.UploadHomeName, ""));    // home name

        mFaceDataObjects.add(new FaceDataObject(2, -1, 0, "", ""));    // Add card...

        mFaceDataObjects.add(new FaceDataObject(3, -1, 0, "", ""));    // Face Divide line...

        // Becomes true once any stored face picture is found
        boolean bListViewNoData = false;

        // iPos is the running position passed as each row's first argument; it starts after the
        // four fixed header rows.
        int iPos = 4;
        boolean findData = false;

        // Looks for the record keyed UploadCID + "_" + UploadID + "-1"; with CID "C9" and ID "12"
        // the key is "C9_12-1". Because of the break, only the first matching record counts.
        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-1") == 0){
                findData = true;
                // A record with empty face data still yields a row, but without a picture and
                // without marking the list as having data.
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 1, "1.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 1, "1.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }

        // With no record for this slot, an empty row still holds the slot's place, so the
        // positions stay fixed.
        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 1, "1.", ""));   // For Face card caption
            iPos++;
        }

        // Two divider rows follow every face slot; the same pattern repeats for slots 2 to 8, each
        // with key suffix -n and row text "n.".
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        // Reset before each slot's search; otherwise a match in an earlier slot would suppress
        // this slot's empty row.
        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-2") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 2, "2.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 2, "2.", ""));   // For Face card caption
                    iPos++;
                }

                break;
            }
        }

        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 2, "2.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-3") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 3, "3.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 3, "3.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }

        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 3, "3.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-4") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 4, "4.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 4, "4.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }

        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 4, "4.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-5") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 5, "5.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 5, "5.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }

        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 5, "5.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-6") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 6, "6.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 6, "6.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }

        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 6, "6.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-7") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 7, "7.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 7, "7.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }

        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 7, "7.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        findData = false;

        for (int i = 0; i < gsf.faceRecords.size(); i++) {
            if (gsf.faceRecords.get(i).getKey().compareTo(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-8") == 0){
                findData = true;
                if (gsf.faceRecords.get(i).getFaceData().length() != 0) {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 8, "8.", gsf.faceRecords.get(i).getFaceData()));
                    iPos++;
                    bListViewNoData = true;
                } else {
                    mFaceDataObjects.add(new FaceDataObject(iPos, 2, 8, "8.", ""));   // For Face card caption
                    iPos++;
                }
                break;
            }
        }
        
        if (findData == false){
            mFaceDataObjects.add(new FaceDataObject(iPos, 2, 8, "8.", ""));   // For Face card caption
            iPos++;
        }

        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -1, 0, "", ""));    // Face Divide line...
        iPos++;

        // The skin care card and a final row of kind -2 close the list after slot 8.
        mFaceDataObjects.add(new FaceDataObject(iPos, 3, 0, "", ""));     // Skin Care card...
        iPos++;
        mFaceDataObjects.add(new FaceDataObject(iPos, -2, 0, "", ""));

        // Downloads start only when none of the eight slots had stored picture data; a single
        // stored picture suppresses all eight.
        if (bListViewNoData == false) {
            if (ReegaService.g_ReegaServiceIP == null || ReegaService.g_ReegaServiceIP.compareTo("0.0.0.0") == 0 || ReegaService.g_ReegaServiceIP.contains(":")) {
                Context context = mContext;
                CustomToast.showToast(context, context.getResources().getString(R.string.str_main_no_network), 4000);
                Effects.getInstance().playSound(2);
            } else {
                // Clear CustomDialog...
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }

                // The loading dialog is shown before the tasks start and closed by code 06 after a
                // fixed 3 s, not when the downloads end.
                customDialog = new CustomDialog(mContext, R.style.CustomDialog);
                customDialog.show();

                // Slot 1 takes its host from gsf.CloudPathx, while slots 2 to 8 use gsf.CloudPath;
                // both receive the same CID and SN arguments.
                String downloadServerUri1 = "http://" + gsf.CloudPathx(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-1&Password=" + MqttDevicesActivity.UploadPassword;
                // Only the part before "&Password=" is logged, with the value replaced by
                // asterisks; indexOf always finds it because the URL was built with that
                // parameter.
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri1 = " + downloadServerUri1.substring(0, downloadServerUri1.indexOf("&Password=")) + "&Password=****");

                // Each task takes two parameters, the URL and the local target path; onPostExecute
                // identifies the slot from the CloudN.jpg file name, so the eight names must stay
                // distinct.
                ImageDownload mDownload1 = new ImageDownload();
                // The target folder depends on SplashActivity.isExternalStorageLegacy: the
                // external storage root when true, the public DCIM directory otherwise.
                // doInBackground creates the folders before writing.
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload1.execute(downloadServerUri1, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud1.jpg");
                } else {
                    mDownload1.execute(downloadServerUri1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud1.jpg");
                }

                String downloadServerUri2 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-2&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri2 = " + downloadServerUri2.substring(0, downloadServerUri2.indexOf("&Password=")) + "&Password=****");

                // On current Android, AsyncTask.execute uses one serial executor, so the eight
                // downloads run one after another in slot order.
                ImageDownload mDownload2 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload2.execute(downloadServerUri2, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud2.jpg");
                } else {
                    mDownload2.execute(downloadServerUri2, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud2.jpg");
                }

                String downloadServerUri3 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-3&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri3 = " + downloadServerUri3.substring(0, downloadServerUri3.indexOf("&Password=")) + "&Password=****");

                ImageDownload mDownload3 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload3.execute(downloadServerUri3, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud3.jpg");
                } else {
                    mDownload3.execute(downloadServerUri3, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud3.jpg");
                }

                String downloadServerUri4 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-4&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri4 = " + downloadServerUri4.substring(0, downloadServerUri4.indexOf("&Password=")) + "&Password=****");

                ImageDownload mDownload4 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload4.execute(downloadServerUri4, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud4.jpg");
                } else {
                    mDownload4.execute(downloadServerUri4, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud4.jpg");
                }

                String downloadServerUri5 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-5&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri5 = " + downloadServerUri5.substring(0, downloadServerUri5.indexOf("&Password=")) + "&Password=****");

                ImageDownload mDownload5 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload5.execute(downloadServerUri5, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud5.jpg");
                } else {
                    mDownload5.execute(downloadServerUri5, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud5.jpg");
                }

                String downloadServerUri6 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-6&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri6 = " + downloadServerUri6.substring(0, downloadServerUri6.indexOf("&Password=")) + "&Password=****");

                ImageDownload mDownload6 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload6.execute(downloadServerUri6, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud6.jpg");
                } else {
                    mDownload6.execute(downloadServerUri6, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud6.jpg");
                }

                String downloadServerUri7 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-7&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri7 = " + downloadServerUri7.substring(0, downloadServerUri7.indexOf("&Password=")) + "&Password=****");

                ImageDownload mDownload7 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload7.execute(downloadServerUri7, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud7.jpg");
                } else {
                    mDownload7.execute(downloadServerUri7, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud7.jpg");
                }

                String downloadServerUri8 = "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) +  "/Common/CloudCMS/devices/GetSmallPic.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-8&Password=" + MqttDevicesActivity.UploadPassword;
                Logger.d(tag, "### generateFaceDataObjects ### downloadServerUri8 = " + downloadServerUri8.substring(0, downloadServerUri8.indexOf("&Password=")) + "&Password=****");

                ImageDownload mDownload8 = new ImageDownload();
                if (SplashActivity.isExternalStorageLegacy) {
                    mDownload8.execute(downloadServerUri8, Environment.getExternalStorageDirectory().toString() + "/Renova/Cloud8.jpg");
                } else {
                    mDownload8.execute(downloadServerUri8, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/Cloud8.jpg");
                }

                // Code 06 closes the loading dialog 3000 ms from now.
                Message mMessage = new Message();
                mMessage.what = FaceActivity_onTimer06SetEvent;
                mFaceActivityHandler.sendMessageDelayed(mMessage, 3000);
            }
        }

        // The returned list is the object that later onPostExecute calls search, provided the
        // caller stores it in mFaceListDataObject.
        return mFaceDataObjects;
    }
    //endregion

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
        // Reopens the database on every resume; it is closed in onPause, so each visible period
        // starts with DbClose followed by InitDB.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        // Pairs with onResume; onPostExecute and the delete dialog call InitDB themselves when the
        // records they need are null.
        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    /**
     * Keyguard lock held after TurnOnBacklight disables the lock screen; onDestroy re-enables it
     * so the lock screen is not left off when the activity ends.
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

        // Both dialogs are dismissed before the window goes away, which avoids a leaked-window
        // error.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        // With the handler set to null and the state to 0, later posts guarded by a null check do
        // nothing, and any message still delivered returns at the state check.
        if (mFaceActivityHandler != null) {
            mFaceActivityHandler.removeCallbacksAndMessages(this);
            mFaceActivityHandler = null;
            mFaceActivityHandler_State = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before onResume when returning from CaptureActivity, so the database is reopened
        // here and again in onResume.
        Logger.d(tag, "### onActivityResult() ### "+requestCode+" / "+resultCode);

        // Result code 300 relaunches CaptureActivity at once with request 101; the state stays 2
        // and the database reload and list rebuild are skipped.
        if (resultCode == 300) {
            mFaceActivityHandler_State = 2;
            Intent CaptureActivityIntent = new Intent(FaceActivity.this, CaptureActivity.class);
            FaceActivity.this.startActivityForResult(CaptureActivityIntent, 101);
        } else {
            // When bCapture is set, bRefresh is raised and DbCloseX is used instead of DbClose
            // before the database is reopened.
            if (bCapture) {
                bRefresh = true;

                gsf.DbCloseX();
                gsf.InitDB();
            } else {
                gsf.DbClose();
                gsf.InitDB();
            }

            // Only request 101 rebuilds the list and returns the handler to state 1; with any
            // other code the state is left as it was, and the poll message posted below is dropped
            // while it is 2.
            switch (requestCode) {
                case 101:
                    mFaceActivityHandler_State = 1;

                    mFaceListDataObject.clear();

                    // A new adapter is made for the new list rather than notifying the old one,
                    // because the list reference itself is replaced.
                    mFaceListDataObject = generateFaceDataObjects();
                    mFaceListAdapter = new FaceAdapter(FaceActivity.this, getApplicationContext(), mFaceListDataObject);
                    FaceListView.setAdapter(mFaceListAdapter);

                    break;
            }

            // Restarts the 100 ms push-title poll that stopped when the state went to 2.
            Message message = new Message();
            message.what = FaceActivity_onTimer00SetEvent;
            if (mFaceActivityHandler != null) mFaceActivityHandler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Shows a confirmation for clearing the picture of slot MqttDevicesActivity.UploadSubID. The
     * first button only closes it; the second asks the server to delete the face entry, then
     * blanks both the local record and the matching list row.
     */
    private void ShowDeleteDialog(){
        // Any earlier dialog is dismissed first, so only one is shown and tracked.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        // The dialog body is inflated from activity_face_delete using the system inflater obtained
        // through mContext.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        View deleteDialogLayout = inflater.inflate(R.layout.activity_face_delete, (ViewGroup) findViewById(R.id.face_delete_dialog));

        TextView face_delete_text0 = (TextView) deleteDialogLayout.findViewById(R.id.face_delete_text0);
        // The surrounding line breaks pad the message vertically inside the dialog.
        face_delete_text0.setText("\n\n " + getResources().getString(R.string.str_main_delete) + " \n\n");

        Button face_delete_btn1 = (Button) deleteDialogLayout.findViewById(R.id.face_delete_btn1);
        Button face_delete_btn2 = (Button) deleteDialogLayout.findViewById(R.id.face_delete_btn2);

        face_delete_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
            }
        });

        face_delete_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent.
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }

                Logger.d("DELETE FB DB", "#############################");
                Logger.d("DELETE FB DB", "DevicesActivity.UploadCID = " + MqttDevicesActivity.UploadCID);
                Logger.d("DELETE FB DB", "DevicesActivity.UploadID = " + MqttDevicesActivity.UploadID);
                Logger.d("DELETE FB DB", "DevicesActivity.UploadSubID = " + MqttDevicesActivity.UploadSubID);
                Logger.d("DELETE FB DB", "DevicesActivity.UploadPassword = ****");
                Logger.d("DELETE FB DB", "#############################");

                // The ID sent is UploadID + "-" + UploadSubID, so ID "12" and sub 3 give "12-3".
                // Code is the first four characters of UploadPassword, which therefore needs at
                // least four characters, or substring throws StringIndexOutOfBoundsException here.
                httpCommunityBridge.SendHttpCommunityBridgeMsg(859, "DelFaceDB", "http://" + gsf.CloudPath(MqttDevicesActivity.UploadCID, MqttDevicesActivity.UploadSN) + "/Common/CloudCMS/devices/DelFaceDB.ashx?CID=" + MqttDevicesActivity.UploadCID + "&ID=" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID + "&Code=" + MqttDevicesActivity.UploadPassword.substring(0, 4));
                // Writes empty strings under key CID_ID-SubID, the key format
                // generateFaceDataObjects searches for; an empty face value there later shows as a
                // row without a picture.
                gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-" + MqttDevicesActivity.UploadSubID, "", "", "", "");

                if (gsf.registerRecords == null) gsf.InitDB();

                // Finds the row whose text is the slot number plus a dot, such as "3." for
                // UploadSubID 3, and clears only the first such row.
                if (mFaceListDataObject != null) {
                    for (int i = 0; i < mFaceListDataObject.size(); i++) {
                        if (mFaceListDataObject.get(i).getTextData().compareTo(MqttDevicesActivity.UploadSubID + ".") == 0) {
                            mFaceListDataObject.get(i).setJpgData("");
                            break;
                        }
                    }
                }

                // Redraws at once instead of through the handler, since this click already runs on
                // the main thread.
                if (mFaceListAdapter != null) mFaceListAdapter.notifyDataSetChanged();
            }
        });

        face_delete_text0.setTypeface(SplashActivity.Roboto_Light);
        face_delete_btn1.setTypeface(SplashActivity.Roboto_Light);
        face_delete_btn2.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder mDeleteDialogBuilder = new AlertDialog.Builder(mContext);
        mDeleteDialogBuilder.setTitle(null);
        mDeleteDialogBuilder.setView(deleteDialogLayout);
        // Not cancelable, so Back or a tap outside cannot close it; only the two buttons do.
        mDeleteDialogBuilder.setCancelable(false);
        deleteDialog = mDeleteDialogBuilder.create();
        deleteDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets state 2 so queued messages are dropped; the default handling then finishes the
        // activity.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mFaceActivityHandler_State = 2;
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
    //endregion

    //region [*** Main functions ***]
    public int GetIntReegaPref(String pref_name){
        // Integers are stored as strings. A missing key reads as "0", and a value that does not
        // parse, such as "abc", is logged and yields 0.
        int result = 0;
        try {
            String resultStr = mReegaPref.getString(pref_name, "0");
            result = Integer.valueOf(resultStr);
        } catch(Exception ex) {
            Logger.e("parseJson", ex.toString());
        }
        return result;
    }

    /**
     * Same as GetIntReegaPref, but a missing key or a failed parse yields 1.
     */
    public int GetIntReegaPref1(String pref_name){
        int result = 1;
        try {
            String resultStr = mReegaPref.getString(pref_name, "1");
            result = Integer.valueOf(resultStr);
        } catch(Exception ex) {
            Logger.e("parseJson", ex.toString());
        }
        return result;
    }

    /**
     * Stores the int as its decimal string so the Get helpers can parse it back; commit writes
     * before returning.
     */
    public void SetIntReegaPref(String pref_name, int pref_value){
        SharedPreferences.Editor editMode = mReegaPref.edit();
        editMode.putString(pref_name,""+pref_value);
        editMode.commit();
    }

    /**
     * Returns pref_default when the key is absent.
     */
    public String GetStringReegaPref(String pref_name, String pref_default){
        return mReegaPref.getString(pref_name, pref_default);
    }

    /**
     * Stores the string as given; commit writes before returning.
     */
    public void SetStringReegaPref(String pref_name, String pref_value){
        SharedPreferences.Editor editMode = mReegaPref.edit();
        editMode.putString(pref_name,pref_value);
        editMode.commit();
    }

    /**
     * These package-private accessors return the activity's own instances, so callers share state
     * with this screen instead of creating new objects.
     */
    GlobalShareFunction getGSF(){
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

    HttpCommunityBridge getHttpCommunityBridge() {
        return httpCommunityBridge;
    }

    /**
     * Wakes the screen only when it is off: it disables the lock screen with a new keyguard lock
     * and briefly holds a full wake lock.
     */
    public void TurnOnBacklight(){
        // *********************************************
        // *** Code for waking device ASAP!!!        ***
        // *** Need to add permissions in Manifest!! ***
        // *** WAKE_LOCK                             ***
        // *** DISABLE_KEYGUARD                      ***
        // *********************************************
        PowerManager power_manager;
        PowerManager.WakeLock wake_lock;

        power_manager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // Nothing happens when the screen is already on, so a repeat call while awake leaves the
        // held keyguard lock as it is.
        if (power_manager.isScreenOn() == false){
            KeyguardManager keyguard_manager;
            KeyguardManager.KeyguardLock keyguard_lock;

            keyguard_manager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
            keyguard_lock = keyguard_manager.newKeyguardLock("MyKeyguardLock");
            keyguard_lock.disableKeyguard();
            // Any lock held before is re-enabled before the new one replaces it, so at most one
            // disabled lock is tracked and onDestroy can restore it.
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguard_lock;

            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
            // on a little longer after the immediate release that follows.
            wake_lock = power_manager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wake_lock.acquire();
            wake_lock.release();
        }

    }
    //endregion

    //region [*** UI functions ***]
    private void changeStatusBarColor() {
        // On KitKat and later the status bar is first made translucent. On Lollipop and later the
        // translucent flags are cleared again and the bar is colored directly, so it stays
        // translucent only on KitKat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let content extend under the status bar; the added statusView and
            // setRootView then keep the title clear of it.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // Clinic mode applies one color to the status bar, title bar and statusView; otherwise
            // another color is used and the title bar takes the top_green_bar drawable.
            if (gsf.RegisterRecord_isClinicMode()){
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);

                // The first call adds the view to the decor and makes the root fit system windows;
                // later calls only recolor it.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            } else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the window's current attributes and writes them
     * back, leaving the other flags untouched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) { winParams.flags |= bits;
        } else  { winParams.flags &= ~bits; }
        win.setAttributes(winParams);
    }

    /**
     * Returns a detached View, full width by status-bar height and filled with the color; the
     * caller attaches it to the decor view.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // Set StatusBarView...
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);

        statusBarView.setBackgroundColor(color);

        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform dimension status_bar_height; if the platform lacks it, getIdentifier
        // returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resId);

        return result;
    }

    // You only need to set the root view to FitsSystemWindows
    private static void setRootView(Activity activity) {
        // The first child of android.R.id.content is the layout set by setContentView, so this
        // must run after it; the padding from fitsSystemWindows keeps content below the bar.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
    //endregion

    //region [*** File moves functions ***]
    private static String encodeFileToBase64Binary(File fileName) throws Exception {
        // Reads the file into an array sized by File.length(), so the size must fit in an int. The
        // URL_SAFE flag uses '-' and '_' in place of '+' and '/', and without NO_WRAP the output
        // has a line break every 76 characters.
        FileInputStream fileInputStreamReader = new FileInputStream(fileName);
        byte[] bytes = new byte[(int)fileName.length()];
        fileInputStreamReader.read(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE);
    }

    /**
     * Overrides Context.deleteFile, so every deleteFile call on this activity, including those in
     * ImageDownload, treats the name as a full path rather than a name in the app's private files
     * directory. An empty path, or one that is not an existing file, returns false.
     */
    @Override
    public boolean deleteFile(String fileName) {
        if (fileName.length() == 0) {
            return false;
        }

        if (checkFile(fileName) == false) {
            return false;
        }

        File file = new File(fileName);
        return file.delete();
    }

    /**
     * True only for a non-empty path that names an existing regular file; directories and missing
     * paths give false.
     */
    public boolean checkFile(String fileName) {
        if (fileName.length() == 0) {
            return  false;
        }

        File file = new File(fileName);
        if(file.exists() && !file.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }

    // Creates the Renova folder on legacy external storage and under DCIM
    void MakeRenovaFolder(){
        // Environment.isExternalStorageLegacy exists only from API 29, hence the version check
        // before calling it.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            Logger.d(tag, "******** Environment.isExternalStorageLegacy() ********" + Environment.isExternalStorageLegacy());
        }
        Logger.d(tag, "******** Build.VERSION.SDK_INT ********" + android.os.Build.VERSION.SDK_INT);
        // The folder at the storage root is made on devices below API 29, or when legacy storage
        // is still granted; the DCIM folder below is made in every case.
        if ((android.os.Build.VERSION.SDK_INT >= 29 &&
                Environment.isExternalStorageLegacy()
        ) || android.os.Build.VERSION.SDK_INT < 29) {
            if (!GlobalShareFunction.checkFolder(Environment.getExternalStorageDirectory().toString() + "/Renova")) {
                // Create folder here...
                GlobalShareFunction.makeFolder(Environment.getExternalStorageDirectory().toString() + "/Renova");
            }
        }

        // The public DCIM directory is the target used when SplashActivity.isExternalStorageLegacy
        // is false.
        File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        File folder = new File(sd, "Renova");

        // mkdirs creates any missing parents; if it fails, opening the target file in
        // doInBackground throws and takes the IOException path.
        if (folder.exists() == false) {
            folder.mkdirs();
        }
    }
    //endregion

    //region [*** ImageDownload class ***]
    class ImageDownload extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Target path of this task, kept from params[1] so onPostExecute can tell which slot the
         * picture belongs to and delete the file.
         */
        String filename = "";

        /**
         * The connection and streams are fields so the catch and finally blocks can close whatever
         * was opened.
         */
        HttpURLConnection con = null;
        InputStream is = null;
        OutputStream os = null;

        public ImageDownload() {
            Logger.d(tag, "#### ImageDownload");
        }

        @Override
        protected void onPreExecute() {
            Logger.d(tag, "#### onPreExecute");
        }

        /**
         * Runs off the main thread with params[0] as the URL and params[1] as the file path. On
         * HTTP 200 the body is streamed into the file, and the result is that file decoded by
         * BitmapFactory.decodeFile, which gives null for a missing or undecodable file;
         * onPostExecute treats null as failure.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            Logger.d(tag, "#### doInBackground");
            int responseCode = 0;

            filename = params[1];

            try {
                URL url = new URL(params[0]);
                Logger.e(tag, "#### doInBackground 000 ");
                con = (HttpURLConnection) url.openConnection();
                Logger.e(tag, "#### doInBackground 111 ");
                // The 5000 ms limit applies to connecting only.
                con.setConnectTimeout(5000);
                Logger.e(tag, "#### doInBackground 222 ");
                con.connect();

                Logger.e(tag, "#### doInBackground 333 ");
                responseCode = con.getResponseCode();
                Logger.e(tag, "#### responseCode = " + responseCode);
                // A status other than 200 skips the write, yet the method still falls through to
                // decode params[1], which yields a Bitmap only if a file already exists there.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Logger.e(tag, "#### doInBackground 444 ");

                    // Ensures the target folders exist, on the background thread, just before the
                    // file is created.
                    MakeRenovaFolder();

                    // getContentLength is -1 when the server sends no length, which turns off
                    // progress reporting below.
                    int fileLength = con.getContentLength();

                    Logger.e(tag, "#### doInBackground fileLength = " + fileLength);

                    // Removes any older copy so the new download starts from an empty file.
                    deleteFile(filename);

                    Logger.e(tag, "#### doInBackground SAVE_FILENAME = " + filename);

                    is = con.getInputStream();
                    os = new FileOutputStream(new File(filename));

                    // Copies in 1024-byte chunks until read returns -1.
                    byte[] bytes = new byte[1024];
                    int readSize = 0;
                    long total = 0;
                    while ((readSize = is.read(bytes)) != -1) {
                        total += readSize;
                        // The percentage is computed in long before the cast: for a 4096-byte
                        // body, after two chunks total is 2048 and 2048*100/4096 gives 50.
                        if (fileLength > 0) publishProgress((int) (total * 100 / fileLength));
                        os.write(bytes, 0, readSize);
                    }
                } else {
                    Logger.e(tag, "#### doInBackground 333 responseCode = " + responseCode);
                }
            } catch (IOException e) {
                e.printStackTrace();

                Logger.d(tag, "#### ERROR #### 111");
                try {
                    Logger.d(tag, "#### responseCode = " + con.getResponseCode());
                } catch (IOException exx) {
                    exx.printStackTrace();
                }
                Logger.d(tag, "#### ERROR #### 222");

                // When the output file was opened, this path closes it, deletes the partial file
                // and returns null; if it was never opened, control passes through the finally
                // block to the decode at the end.
                if (os != null) {
                    try {
                        os.close();
                        os = null;

                        // deleteFile goes through this activity's override, which expects a full
                        // path.
                        deleteFile(filename);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) os.close();
                    } catch (IOException exx) {
                        exx.printStackTrace();
                    }

                    if(con != null)con.disconnect();

                    // The finally block still runs after this return and closes or disconnects
                    // anything left.
                    return null;
                }
            } finally {
                // Closes both streams and disconnects in every case: success, non-200 status or
                // error.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(con != null)con.disconnect();
            }

            // Decoding happens after the finally block, so the output file is fully closed before
            // it is read.
            return BitmapFactory.decodeFile(params[1]);
        }

        /**
         * Runs on the main thread. For a decoded picture it finds the slot from the CloudN.jpg
         * name and stores the file under key UploadCID_UploadID-n through gsf.FaceRecord_Add. It
         * then Base64-encodes the file into the row with text "n.", deletes the file and posts
         * code 07 to redraw.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            Logger.d(tag, "#### onPostExecute");
            if (result != null) {
                Logger.e(tag, "#### onPostExecute " + filename);

                // Reopens the database when the face records are null before writing to them.
                if (gsf.faceRecords == null) gsf.InitDB();

                File file = new File(filename);

                // The file name is matched by substring, and "Cloud1.jpg" occurs in no other
                // slot's name, so each branch catches exactly one slot.
                if (filename.contains("Cloud1.jpg")) {
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-1");
                    // The key uses the static UploadCID and UploadID as they are when the download
                    // ends, not when it started.
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-1", file, "", "", "");

                    String encodedFile = "";
                    try {
                        // If encoding fails, the row receives an empty string and the slot shows
                        // without a picture.
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Only the first row whose text is "1." is updated; a list from
                    // generateFaceDataObjects has exactly one such row.
                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("1.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud2.jpg")) {
                    // Same steps as slot 1, with key suffix -2 and row text "2.".
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-2");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-2", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("2.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud3.jpg")) {
                    // Same steps for slot 3, with key suffix -3 and row text "3.".
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-3");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-3", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("3.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud4.jpg")) {
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-4");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-4", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("4.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud5.jpg")) {
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-5");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-5", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("5.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud6.jpg")) {
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-6");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-6", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("6.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud7.jpg")) {
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-7");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-7", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("7.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                } else if (filename.contains("Cloud8.jpg")) {
                    // Last slot; a file name matching none of the eight falls past this chain, and
                    // its file is only deleted.
                    bRefresh = true;

                    Logger.d("### FaceRecord_Add ###", "key = " + MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-8");
                    gsf.FaceRecord_Add(MqttDevicesActivity.UploadCID + "_" + MqttDevicesActivity.UploadID + "-8", file, "", "", "");

                    String encodedFile = "";
                    try {
                        encodedFile = encodeFileToBase64Binary(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (mFaceListDataObject != null) {
                        for (int i = 0; i < mFaceListDataObject.size(); i++) {
                            if (mFaceListDataObject.get(i).getTextData().compareTo("8.") == 0) {
                                mFaceListDataObject.get(i).setJpgData(encodedFile);
                                break;
                            }
                        }
                    }
                }

                // The downloaded file is deleted once the record holds it and the row carries the
                // encoded copy.
                deleteFile(filename);

                // Posted through the handler with a 1 ms delay, so the redraw is skipped while the
                // state is 2 or after the handler has been cleared.
                Message message = new Message();
                message.what = FaceActivity_onTimer07SetEvent;
                if (mFaceActivityHandler != null) mFaceActivityHandler.sendMessageDelayed(message, 1);
            } else {
                // A failed download leaves the row as built, and any file at the path is removed.
                Logger.d(tag, "#### onPostExecute do nothing!!! " + filename);
                deleteFile(filename);
            }
        }
    }
    //endregion

}
