/*
 * Shows a list of intercom call records for the current login. onCreate opens the shared database
 * helper and builds every row once from its records, then hands the rows to an adapter. A handler
 * message that re-posts itself every 100 ms closes the screen as soon as a push title is pending.
 * Messages 2 and 3, posted after the matching static action id is set, open a photo dialog or a
 * text dialog for that row. A state field makes the handler ignore messages after the back button
 * or onDestroy. The database is closed on pause and reopened on resume.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.util.Log;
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

/**
 * Also acts as its own media scanner client: startScan connects, onMediaScannerConnected scans
 * SCAN_PATH, and onScanCompleted views the result and then drops the connection.
 */
public class IntercomLogActivity extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {
    private final String tag = this.getClass().getName();

    /**
     * MIME type passed with SCAN_PATH to scanFile.
     */
    private static final String FILE_TYPE = "image/*";
    private MediaScannerConnection conn;
    /**
     * Path that onMediaScannerConnected scans, so it must be set before startScan is called.
     */
    private String SCAN_PATH;

    /**
     * handleMessage checks this before every message, so setting 2 or 0 stops all handler work,
     * including the 100 ms loop, which then stops re-posting itself.
     */
    int mIntercomLogActivityHandler_State = 1;  //0: NULL, 1: RUN, 2: PAUSE
    Context mContext;
    Button IntercomLogBack;
    public String[] allFiles;
    TextView IntercomLogTitleName;
    ListView IntercomLogListView;
    IntercomLogAdapter mIntercomLogAdapter;
    /**
     * Rows built once in onCreate. The action ids below index into this list, where positions 0
     * and 1 are the two header rows.
     */
    List<IntercomLogDataObject> mIntercomLogDataObject;
    View statusView;
    RelativeLayout title_layout;

    public Dialog photoDialog;
    public Dialog textDialog;

    /**
     * Message codes for mIntercomLogActivityHandler. Only 0, 2 and 3 do work; the other cases just
     * log.
     */
    public static final int IntercomLogActivity_onTimer00SetEvent = 0;
    public static final int IntercomLogActivity_onTimer01SetEvent = 1;
    public static final int IntercomLogActivity_onTimer02SetEvent = 2;
    public static final int IntercomLogActivity_onTimer03SetEvent = 3;
    public static final int IntercomLogActivity_onTimer04SetEvent = 4;
    public static final int IntercomLogActivity_onTimer05SetEvent = 5;
    public static final int IntercomLogActivity_onTimer06SetEvent = 6;
    public static final int IntercomLogActivity_onTimer07SetEvent = 7;
    public static final int IntercomLogActivity_onTimer08SetEvent = 8;
    public static final int IntercomLogActivity_onTimer09SetEvent = 9;
    public static final int IntercomLogActivity_onTimer0ASetEvent = 10;
    public static final int IntercomLogActivity_onTimer0BSetEvent = 11;
    public static final int IntercomLogActivity_onTimer0CSetEvent = 12;
    public static final int IntercomLogActivity_onTimer0DSetEvent = 13;
    public static final int IntercomLogActivity_onTimer0ESetEvent = 14;
    public static final int IntercomLogActivity_onTimer0FSetEvent = 15;

    /**
     * Row positions read by the matching handler case. They are static, so they are shared across
     * instances and must be set before the message is posted. Only the ids for 2 and 3 are read
     * here.
     */
    static int IntercomLogActivity_onTimer00SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer01SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer02SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer03SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer04SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer05SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer06SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer07SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer08SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer09SetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer0ASetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer0BSetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer0CSetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer0DSetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer0ESetEvent_ActionId = 0;
    static int IntercomLogActivity_onTimer0FSetEvent_ActionId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(tag, "### onCreate() ###");

        mContext = this;

        // generateIntercomLogDataObjects reads gsf.intercomRecords, so the helper is opened first.
        gsf.InitDB();

        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_intercomlog);

        IntercomLogBack = (Button) findViewById(R.id.IntercomLogBack);
        IntercomLogTitleName = (TextView) findViewById(R.id.IntercomLogTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        IntercomLogTitleName.setTypeface(SplashActivity.Roboto_Light);
        IntercomLogTitleName.setText(SplashActivity.g_LoginInfoTitle);

        IntercomLogBack.setVisibility(View.VISIBLE);
        IntercomLogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting state 2 before finish makes any queued tick return early instead of
                // re-posting.
                mIntercomLogActivityHandler_State = 2;
                finish();
            }
        });

        IntercomLogListView = (ListView) findViewById(R.id.IntercomLogListView);
        IntercomLogListView.setDivider(null);

        mIntercomLogDataObject = generateIntercomLogDataObjects();

        mIntercomLogAdapter = new IntercomLogAdapter(this, getApplicationContext(), mIntercomLogDataObject);

        IntercomLogListView.setAdapter(mIntercomLogAdapter);

        changeStatusBarColor();

        // State 1 must be set before the first tick, or handleMessage would drop it.
        mIntercomLogActivityHandler_State = 1;

        // Starts the 100 ms polling loop that case 0 keeps alive.
        Message msg = new Message();
        msg.what = IntercomLogActivity_onTimer00SetEvent;
        if (mIntercomLogActivityHandler != null) {
            mIntercomLogActivityHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * activity, which is the main thread. It is safe to touch views and show dialogs here.
     */
    public Handler mIntercomLogActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mIntercomLogActivityHandler_State == 0) {
                Log.e(tag, "### IntercomLogActivity NULL ### " + mIntercomLogActivityHandler_State);
                return;
            } else if (mIntercomLogActivityHandler_State == 2) {
                Log.e(tag, "### IntercomLogActivity PAUSE ### " + mIntercomLogActivityHandler_State);
                return;
            }

            switch (msg.what) {
                // Each tick checks the push title. If the title is empty, the tick posts the next
                // tick, so the loop runs until a title appears, the state leaves 1, or the handler
                // is nulled.
                case IntercomLogActivity_onTimer00SetEvent:
                    // Leave this screen as soon as a push notification is pending
                    if (SplashActivity.Baidu_PushTitle.length() != 0) {
                        mIntercomLogActivityHandler_State = 2;
                        finish();
                        return;
                    }

                    // A fresh Message is built each time because a delivered message is recycled
                    // once handleMessage returns.
                    Message msg00 = new Message();
                    msg00.what = IntercomLogActivity_onTimer00SetEvent;
                    if (mIntercomLogActivityHandler != null) {
                        mIntercomLogActivityHandler.sendMessageDelayed(msg00, 100);
                    }
                    break;
                case IntercomLogActivity_onTimer01SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer01Set ###");

                    break;
                // Shows the picture of row IntercomLogActivity_onTimer02SetEvent_ActionId. Any
                // previous photo dialog is dismissed first so dialogs do not stack.
                case IntercomLogActivity_onTimer02SetEvent: {
                    Log.d(tag, "### IntercomLogActivity_onTimer02Set ###");

                    if (photoDialog != null) {
                        photoDialog.dismiss();
                        photoDialog = null;
                    }

                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.activity_intercomlog_photo,
                            (ViewGroup) findViewById(R.id.intercomlog_photo_dialog));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    ImageView img = (ImageView) dialogView.findViewById(R.id.intercomlog_photo_img);
                    TextView txt = (TextView) dialogView.findViewById(R.id.intercomlog_photo_path);
                    txt.setTypeface(SplashActivity.Roboto_Light);

                    // The label strips the storage root from the picture path. Legacy storage
                    // removes the external storage directory. Otherwise the DCIM directory is
                    // removed and "/DCIM" is put back, so ".../DCIM/x/a.jpg" shows as
                    // "/DCIM/x/a.jpg". The device name goes on a first line only when it contains
                    // both " 【" and "】".
                    if (SplashActivity.isExternalStorageLegacy) {
                        if (mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getDeviceName().contains(" 【") &&
                                mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getDeviceName().contains("】")) {
                            txt.setText(mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getDeviceName() + "\n" +
                                    mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getJpgData().replace(Environment.getExternalStorageDirectory().toString(), ""));
                        } else {
                            txt.setText(mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getJpgData().replace(Environment.getExternalStorageDirectory().toString(), ""));
                        }
                    } else {
                        if (mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getDeviceName().contains(" 【") &&
                                mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getDeviceName().contains("】")) {
                            txt.setText(mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getDeviceName() + "\n" +
                                    "/DCIM" + mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getJpgData().replace(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), ""));
                        } else {
                            txt.setText("/DCIM" + mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getJpgData().replace(
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), ""));
                        }
                    }

                    // decodeFile gives null for an unreadable file, and setImageBitmap(null) then
                    // shows no image instead of failing.
                    Bitmap bmp = BitmapFactory.decodeFile(mIntercomLogDataObject.get(IntercomLogActivity_onTimer02SetEvent_ActionId).getJpgData());
                    img.setImageBitmap(bmp);

                    builder.setTitle(null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);

                    // The reference is kept so the next open, onPause or onDestroy can dismiss it.
                    photoDialog = builder.create();
                    photoDialog.show();
                }
                break;
                // Shows the device name and formatted date of row
                // IntercomLogActivity_onTimer03SetEvent_ActionId, after dismissing any earlier
                // text dialog.
                case IntercomLogActivity_onTimer03SetEvent: {
                    Log.d(tag, "### IntercomLogActivity_onTimer03Set ###");

                    if (textDialog != null) {
                        textDialog.dismiss();
                        textDialog = null;
                    }

                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.activity_intercomlog_text,
                            (ViewGroup) findViewById(R.id.intercomlog_text_dialog));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    TextView txt1 = (TextView) dialogView.findViewById(R.id.intercomlog_text1);
                    TextView txt2 = (TextView) dialogView.findViewById(R.id.intercomlog_text2);
                    txt1.setTypeface(SplashActivity.Roboto_Light);
                    txt2.setTypeface(SplashActivity.Roboto_Light);

                    txt1.setText(mIntercomLogDataObject.get(IntercomLogActivity_onTimer03SetEvent_ActionId).getDeviceName());
                    txt2.setText(mIntercomLogDataObject.get(IntercomLogActivity_onTimer03SetEvent_ActionId).getDateTime());

                    builder.setTitle(null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);

                    textDialog = builder.create();
                    textDialog.show();
                }
                break;
                case IntercomLogActivity_onTimer04SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer04Set ###");

                    break;
                case IntercomLogActivity_onTimer05SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer05Set ###");

                    break;
                case IntercomLogActivity_onTimer06SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer06Set ###");

                    break;
                case IntercomLogActivity_onTimer07SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer07Set ###");

                    break;
                case IntercomLogActivity_onTimer08SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer08Set ###");

                    break;
                case IntercomLogActivity_onTimer09SetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer09Set ###");

                    break;
                case IntercomLogActivity_onTimer0ASetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer0ASet ###");

                    break;
                case IntercomLogActivity_onTimer0BSetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer0BSet ###");

                    break;
                case IntercomLogActivity_onTimer0CSetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer0CSet ###");

                    break;
                case IntercomLogActivity_onTimer0DSetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer0DSet ###");

                    break;
                case IntercomLogActivity_onTimer0ESetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer0ESet ###");

                    break;
                case IntercomLogActivity_onTimer0FSetEvent:
                    Log.d(tag, "### IntercomLogActivity_onTimer0FSet ###");

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Database helper behind every row. It is opened in onCreate and onResume and closed in
     * onPause.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    // Row types: 0 home, 1 status, 2 detail, -1 empty, 3 tail, -2 end
    private List<IntercomLogDataObject> generateIntercomLogDataObjects() {
        // Builds the rows in this order: pruning old records, two header rows (0, 1), one type-2
        // row per matching record up to the cap, three filler rows (-1), a tail row (3) and an end
        // row (-2).
        List<IntercomLogDataObject> ret = new ArrayList<IntercomLogDataObject>();
        // 1-based number printed in brackets in each row's date text. It advances only when a row
        // is actually added.
        int RecordsNumber = 1;
        int MaxRecordsNumber = 0;

        // With no record list, the result has no header or tail rows at all.
        if (gsf.intercomRecords == null) return ret;

        // Keeps deleting the oldest record until the helper reports that it deleted nothing.
        while (true) {
            if (gsf.IntercomRecordsDB_DeleteOldestRecord()) {
                continue;
            } else {
                break;
            }
        }

        // The cap on listed rows depends on whether the login info contains either substring: 100
        // if so, otherwise 50.
        if ((SplashActivity.g_LoginInfo.contains("88692") == true) ||
                (SplashActivity.g_LoginInfo.contains("88693") == true)) {
            MaxRecordsNumber = 100;
        } else {
            MaxRecordsNumber = 50;
        }

        ret.add(new IntercomLogDataObject(0, 0, "", "", 0, false, ""));
        ret.add(new IntercomLogDataObject(1, 1, "", "", 0, false, ""));

        String HomeString = "";
        String HomeStr = "";

        // Row ids continue after the two header ids 0 and 1.
        int index = 2;
        if ((gsf.intercomRecords != null) && (gsf.intercomRecords.size() != 0)) {
            for (int i = 0; i < gsf.intercomRecords.size(); i++) {
                HomeString = "";
                HomeStr = "";

                Log.d("IntercomRecordsDB", gsf.intercomRecords.get(i).getDeviceType() + "/" + gsf.intercomRecords.get(i).getDeviceName());

                // Only records whose login info exactly equals the current login are listed.
                if (gsf.intercomRecords.get(i).getLoginInfo().compareTo(SplashActivity.g_LoginInfo) == 0) {
                    // The stored time is in seconds and is scaled to milliseconds for %t
                    // formatting in the default time zone. A non-numeric value makes Long.valueOf
                    // throw. The third accepted record ends in "[ 3 ]".
                    Long tsLong = Long.valueOf(gsf.intercomRecords.get(i).getDateTime()) * 1000;
                    String DateTime = String.format("%tY/%tm/%td %tT [ %d ]", tsLong, tsLong, tsLong, tsLong, RecordsNumber);

                    // Device types without "270_3" get the home-name substitution and, for call
                    // type 0, a check that the picture exists. Types with "270_3" are added
                    // unchanged with the flag set to true.
                    if (gsf.intercomRecords.get(i).getDeviceType().contains("270_3") == false) {
                        //Home Start
                        for (int m = 0; m < gsf.registerRecords.size(); m++) {
                            RegisterRecord RegisterRecordsObject = gsf.registerRecords.get(m);

                            if ((RegisterRecordsObject.getCommunityName().compareTo(gsf.intercomRecords.get(i).getCommunityName()) == 0) &&
                                    (RegisterRecordsObject.getDeviceType().compareTo(gsf.intercomRecords.get(i).getDeviceType()) == 0)) {

                                // A non-blank note21 replaces every occurrence of the computed
                                // home name in the device name. A blank note leaves both strings
                                // empty.
                                if ((RegisterRecordsObject.getNote21() != null) && (RegisterRecordsObject.getNote21().trim().length() != 0)) {
                                    HomeString = RegisterRecordsObject.getNote21().trim();
                                    HomeStr = gsf.HomeName(RegisterRecordsObject.getID(), RegisterRecordsObject.getRule(), RegisterRecordsObject.getFormat(), RegisterRecordsObject.getSuffix());
                                } else {
                                    HomeString = "";
                                    HomeStr = "";
                                }

                                break;
                            }
                        }
                        //Home End

                        if (gsf.intercomRecords.get(i).getCallType() == 0) {
                            if (checkFile(gsf.intercomRecords.get(i).getJpgData()) == true) {
                                // Both strings must be non-empty. String.replace with an empty
                                // target would insert the note between every character.
                                if ((HomeString.length() != 0) && (HomeStr.length() != 0)) {
                                    ret.add(new IntercomLogDataObject(index++, 2, DateTime, gsf.intercomRecords.get(i).getDeviceName().replace(HomeStr, HomeString), gsf.intercomRecords.get(i).getCallType(), false, gsf.intercomRecords.get(i).getJpgData()));
                                } else {
                                    ret.add(new IntercomLogDataObject(index++, 2, DateTime, gsf.intercomRecords.get(i).getDeviceName(), gsf.intercomRecords.get(i).getCallType(), false, gsf.intercomRecords.get(i).getJpgData()));
                                }
                            } else {
                                // Records whose picture file is missing are neither listed nor counted
                                continue;
                            }
                        } else {
                            if ((HomeString.length() != 0) && (HomeStr.length() != 0)) {
                                ret.add(new IntercomLogDataObject(index++, 2, DateTime, gsf.intercomRecords.get(i).getDeviceName().replace(HomeStr, HomeString), gsf.intercomRecords.get(i).getCallType(), false, gsf.intercomRecords.get(i).getJpgData()));
                            } else {
                                ret.add(new IntercomLogDataObject(index++, 2, DateTime, gsf.intercomRecords.get(i).getDeviceName(), gsf.intercomRecords.get(i).getCallType(), false, gsf.intercomRecords.get(i).getJpgData()));
                            }
                        }
                    } else {
                        // These rows keep the raw device name and skip the picture check.
                        ret.add(new IntercomLogDataObject(index++, 2, DateTime, gsf.intercomRecords.get(i).getDeviceName(), gsf.intercomRecords.get(i).getCallType(), true, gsf.intercomRecords.get(i).getJpgData()));
                    }

                    RecordsNumber++;

                    // Stops once the cap is passed unless DEBUG is on. With a cap of 50, adding
                    // the 50th row makes RecordsNumber 51, and the loop breaks with exactly 50
                    // detail rows.
                    if ((SplashActivity.DEBUG == false) && (RecordsNumber > MaxRecordsNumber)) {
                        break;
                    }
                }
            }
        }

        if (RecordsNumber == 0) {
            ret.add(new IntercomLogDataObject(index++, -1, "", "", 0, false, ""));
        }

        // One object is added three times, so the three filler rows share one instance and one id.
        IntercomLogDataObject nullObject = new IntercomLogDataObject(index++, -1, "", "", 0, false, "");
        ret.add(nullObject);
        ret.add(nullObject);
        ret.add(nullObject);

        // The tail and end rows close the list after the fillers.
        ret.add(new IntercomLogDataObject(index++, 3, "", "", 0, false, ""));
        ret.add(new IntercomLogDataObject(index++, -2, "", "", 0, false, ""));

        return ret;
    }

    /**
     * Empty path gives false. Otherwise the result is true only for an existing file that is not a
     * directory. A null path throws on length().
     */
    public boolean checkFile(String path) {
        if (path.length() == 0) {
            return false;
        } else {
            File file = new File(path);
            if (file.exists() && !file.isDirectory()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Log.d(tag, "### onRestart() ###");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(tag, "### onResume() ###");

        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d(tag, "### onPause() ###");

        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }

        if (textDialog != null) {
            textDialog.dismiss();
            textDialog = null;
        }

        gsf.DbClose();
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(tag, "### onStop() ###");
    }

    /**
     * Keyguard lock disabled by TurnOnBacklight. It is kept so a later call or onDestroy can
     * re-enable it.
     */
    KeyguardManager.KeyguardLock mKeyguardLock;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }

        Log.d(tag, "### onDestroy() ###");

        if (photoDialog != null) {
            photoDialog.dismiss();
            photoDialog = null;
        }

        if (textDialog != null) {
            textDialog.dismiss();
            textDialog = null;
        }

        if (mIntercomLogActivityHandler != null) {
            mIntercomLogActivityHandler.removeCallbacksAndMessages(this);
            mIntercomLogActivityHandler = null;
            mIntercomLogActivityHandler_State = 0;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // State 2 is set before the default handling finishes the activity, so pending ticks
        // become no-ops.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mIntercomLogActivityHandler_State = 2;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Private "ReegaPrefs" store that is loaded in onCreate. Integers are kept as decimal strings.
     */
    SharedPreferences mReegaPref;

    /**
     * Parses the stored string, using "0" when the key is missing. A stored "12" gives 12, while
     * "abc" is logged and gives 0.
     */
    public int GetIntReegaPref(String id) {
        try {
            return Integer.valueOf(mReegaPref.getString(id, "0"));
        } catch (Exception e) {
            Log.e("parseJson", e.toString());
        }

        return 0;
    }

    /**
     * Same as GetIntReegaPref, except that a missing key or an unparsable value gives 1.
     */
    public int GetIntReegaPref1(String id) {
        try {
            return Integer.valueOf(mReegaPref.getString(id, "1"));
        } catch (Exception e) {
            Log.e("parseJson", e.toString());
        }

        return 1;
    }

    /**
     * Writes the int as a string so the Get methods can parse it. commit writes synchronously.
     */
    public void SetIntReegaPref(String id, int param) {
        SharedPreferences.Editor editor = mReegaPref.edit();

        editor.putString(id, "" + param);
        editor.commit();
    }

    public String GetStringReegaPref(String id, String param) {
        return mReegaPref.getString(id, param);
    }

    public void SetStringReegaPref(String id, String param) {
        SharedPreferences.Editor editor = mReegaPref.edit();

        editor.putString(id, param);
        editor.commit();
    }

    /**
     * Package-level accessors for the helper and for the six network bridges, each created once
     * with the activity.
     */
    GlobalShareFunction getGSF() {
        return gsf;
    }

    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return tcpProxyIOTMClientBridge;
    }

    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return tcpProxyIOTMServerBridge;
    }

    private TcpClientBridge tcpClientBridge = new TcpClientBridge();

    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }

    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    TcpServerBridge getTcpServerBridge() {
        return tcpServerBridge;
    }

    /**
     * Acts only while the screen is off. It disables the keyguard with a new lock, re-enables any
     * earlier lock, and keeps the new one. Acquiring a wake lock with ACQUIRE_CAUSES_WAKEUP turns
     * the screen on, and ON_AFTER_RELEASE lets it stay lit briefly after the immediate release.
     */
    public void TurnOnBacklight() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);

        if (pm.isScreenOn() == false) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = kl;

            PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    /**
     * From KitKat the status bar is made translucent. From Lollipop that flag is cleared again and
     * the bar is colored directly: red in clinic mode, green otherwise, matched by the title bar.
     * The colored view of status-bar height is added only on the first call; later calls just
     * recolor it.
     */
    private void changeStatusBarColor() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (gsf.RegisterRecord_isClinicMode() == true) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);

                if (statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);

                    // Makes the content root fit system windows so the title is laid out below the
                    // added status view.
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            } else {
                window.setStatusBarColor(0xff64c800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xff64c800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);

                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xff64c800);
                }
            }
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS and leaves the other window flags as they are.
     */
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

    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // Full width, with the height taken from the system status bar dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);

        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;

        // getIdentifier gives 0 when the name is missing, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    private static void setRootView(Activity activity) {
        // The first child of the content frame is the layout set by setContentView.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup) parent.getChildAt(0);

        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }

    /**
     * Called once the scanner connects. conn must still be the connection that startScan opened.
     */
    public void onMediaScannerConnected () {
        Log.d("onMediaScannerConnected", "success - " + conn);

        conn.scanFile(SCAN_PATH, FILE_TYPE);
    }

    /**
     * Opens the scanned file in a viewer when the scan gives a URI. The finally block drops the
     * connection even if starting the viewer throws.
     */
    public void onScanCompleted (String path, Uri uri) {
        try {
            Log.d("onScanCompleted", uri + " / success - " + conn);

            System.out.println("URI " + uri);

            if (uri != null) {
                Intent myLinkIntent = new Intent(Intent.ACTION_VIEW);
                myLinkIntent.setData(uri);
                myLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myLinkIntent);
            }
        } finally {
            conn.disconnect();
            conn = null;
        }
    }

    /**
     * Any earlier connection is disconnected before a new one is opened, so only one scan is
     * pending at a time.
     */
    private void startScan () {
        Log.d("Connected", "success - " + conn);

        if(conn != null) {
            conn.disconnect();
        }

        conn = new MediaScannerConnection(this, this);
        conn.connect();
    }
}
