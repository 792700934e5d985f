package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Screen for an incoming community call. Most of the call's state lives in static fields of
 * SplashActivity, which this class clears when the call ends or is rejected.
 */
public class CommunityCallComingxActivity extends Activity {
    private final String tag = this.getClass().getName();
    public Context mContext;

    public static SharedPreferences mReegaPref;
    int CountDown = 900;
    boolean enterNextPage = false;
    boolean bIntercomRecord_Add = false;
    CustomDialog customDialog;
    ProgressDialog progressDialog;
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    private ImageButton HangupButton;
    private ImageButton AnswerButton;
    private ImageButton VideoAnswerButton;
    Button CallinDoorOpen;
    Button unlock_btn, confirm_unlock_btn;
    Button CallinDoorClose;
    View statusView;
    RelativeLayout title_layout;
    TextView qrscan_tv1;
    private ImageView doorImageView, managerImageView;
    int NoNetworkCount = 0;
    int mCommunityCallComingxActivityHandler_State = 1;
    private TextView countdown_text;

    static String SAVE_DoorImage_FILENAME = "";
    public Dialog opendoorDialog;

    public Dialog exitAppDialog;
    GlobalShareFunction getGSF() {
        return this.gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return this.tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return this.tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return this.tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return this.tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge() {
        return this.tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge() {
        return this.tcpServerBridge;
    }

    HttpCommunityBridge getHttpCommunityBridge() {
        return this.httpCommunityBridge;
    }

    @Override
    public void onDestroy() {
        Logger.e(tag, "onDestroy()");
        super.onDestroy();
        if (SplashActivity.TUTK_SHUTDOWN || SplashActivity.g_InComingCall) {
            if (SplashActivity.PUSH_ENGIN_CLOSE) {
                // enterNextPage makes the broadcast go out at most once per instance, whether
                // ClosePushEngin or this path sends it first.
                if (!enterNextPage) {
                    enterNextPage = true;
                    Logger.e("####", "PUSH_ENGIN_CLOSE");
                    Intent intent_service = new Intent();
                    intent_service.putExtra("title", "PUSH_ENGIN_CLOSE");
                    intent_service.putExtra("description", "PUSH_ENGIN_CLOSE");
                    intent_service.setAction("android.intent.action.reega.baidupush");
                    intent_service.setPackage("tw.drasazo.reega");
                    mContext.sendBroadcast(intent_service);
                    Logger.e("####", "PUSH_ENGIN_CLOSE");
                    try {
                        // Holds the calling thread for 100 ms after the broadcast, so the rest of
                        // the teardown runs only after this pause.
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        gsf.DbClose();

        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }
        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        // Nulling the handler and setting the state to 0 makes the null-guarded sendMessageDelayed
        // calls in onActivityResult and onKeyDown do nothing after destruction.
        if (mCommunityCallComingxActivityHandler != null) {
            mCommunityCallComingxActivityHandler.removeCallbacksAndMessages(this);
            mCommunityCallComingxActivityHandler = null;
            mCommunityCallComingxActivityHandler_State = 0;
        }

        if (image != null) {
            image.cancel(true);
        }
        image = null;

        // Clears the shared call fields in SplashActivity so the next incoming call does not see
        // this call's caller, login or image data. onActivityResult clears the same fields except
        // RegisterDBIndex and curCommunityCallInSession.
        SplashActivity.curCommunityCallInSession = null;
        // CommunityCall_interconn is cleared only when TUTK shutdown is flagged; otherwise it
        // keeps its value.
        if ((SplashActivity.TUTK_SHUTDOWN)) {
            SplashActivity.CommunityCall_interconn = false;
        }
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.CommunityCall_RegisterDBIndex = 0;
        SplashActivity.CommunityCall_PushTitle = "";
        SplashActivity.CommunityCall_CommunityID = "";
        SplashActivity.CommunityCall_CommunityName = "";
        SplashActivity.CommunityCall_CallerName = "";
        SplashActivity.CommunityCall_CallerModelID = "";
        SplashActivity.CommunityCall_CallerModelSubID = "";
        SplashActivity.CommunityCall_CallerID = "";
        SplashActivity.CommunityCall_CallerSubID = "";
        SplashActivity.CommunityCall_CallerIP = "";
        SplashActivity.CommunityCall_UserName = "";
        SplashActivity.CommunityCall_LoginPassword = "";
        SplashActivity.CommunityCall_LoginUID = "";
        SplashActivity.CommunityCall_JPG = "";
        SplashActivity.CommunityCall_JPG_FileName = "";

        // The ringtone is stopped and released only while it is playing. A ringtone that is not
        // playing stays referenced.
        if ((SplashActivity.ringTone != null) && (SplashActivity.ringTone.isPlaying())) {
            SplashActivity.ringTone.stop();
            SplashActivity.ringTone = null;
        }

    }

    ImageDownload image;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Logger.d(tag, "**********NewDoorCallComingActivity===onActivityResult");
        if ((SplashActivity.TUTK_SHUTDOWN) || (SplashActivity.g_InComingCall)) {
            ClosePushEngin();
        }

        // Hides every call control so nothing can be tapped while the exit dialog is shown.
        NoNetworkCount = 0;
        CallinDoorClose.setVisibility(View.INVISIBLE);
        CallinDoorOpen.setVisibility(View.INVISIBLE);
        doorImageView.setVisibility(View.INVISIBLE);
        managerImageView.setVisibility(View.INVISIBLE);
        countdown_text.setVisibility(View.INVISIBLE);
        HangupButton.setVisibility(View.INVISIBLE);
        AnswerButton.setVisibility(View.INVISIBLE);
        VideoAnswerButton.setVisibility(View.INVISIBLE);
        unlock_btn.setVisibility(View.INVISIBLE);
        confirm_unlock_btn.setVisibility(View.INVISIBLE);
        mCommunityCallComingxActivityHandler_State = 1;
        CountDown = 901;

        if ((SplashActivity.TUTK_SHUTDOWN)) {
            SplashActivity.CommunityCall_interconn = false;
        }
        SplashActivity.Baidu_PushTitle = "";
        SplashActivity.CommunityCall_PushTitle = "";
        SplashActivity.CommunityCall_CommunityID = "";
        SplashActivity.CommunityCall_CommunityName = "";
        SplashActivity.CommunityCall_CallerName = "";
        SplashActivity.CommunityCall_CallerModelID = "";
        SplashActivity.CommunityCall_CallerModelSubID = "";
        SplashActivity.CommunityCall_CallerID = "";
        SplashActivity.CommunityCall_CallerSubID = "";
        SplashActivity.CommunityCall_CallerIP = "";
        SplashActivity.CommunityCall_UserName = "";
        SplashActivity.CommunityCall_LoginPassword = "";
        SplashActivity.CommunityCall_LoginUID = "";
        SplashActivity.CommunityCall_JPG = "";
        SplashActivity.CommunityCall_JPG_FileName = "";

        // Any TUTK status other than 1 shows the connection-lost text. A null msgService falls
        // through to the hang-up text.
        if ((SplashActivity.msgService != null) && (SplashActivity.msgService.Get_Tutk_Statu() != 1)) {
            ShowExitAppDialog(getResources().getString(R.string.str_main_connection_lost));
            if (qrscan_tv1 != null) {
                qrscan_tv1.setText(getResources().getString(R.string.str_main_connection_lost));
            }
        } else {
            ShowExitAppDialog(getResources().getString(R.string.str_main_hangup));
            if (qrscan_tv1 != null) {
                qrscan_tv1.setText(getResources().getString(R.string.str_main_hangup));
            }
        }
        // Message 7 is queued 1000 ms later. It is skipped if onDestroy has already dropped the
        // handler.
        Message message1 = new Message();
        message1.what = 7;
        if (mCommunityCallComingxActivityHandler != null) {
            mCommunityCallComingxActivityHandler.sendMessageDelayed(message1, 1000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates a single non-cancelable progress dialog on the first call. Later calls only replace
     * its text, so repeated calls never stack dialogs. The text is the logout string, then "... ",
     * then Msg.
     */
    private void ShowExitAppDialog(String Msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);

            progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "... " + Msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "... " + Msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for Back, so the platform's default back handling is skipped. The
        // method returns false after rejecting the call and showing the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((SplashActivity.curCommunityCallInSession != null)) {
                Logger.e(tag, "NewDoorCallComingActivity " + SplashActivity.curCommunityCallInSession.sessionID);
                // Rejects with status 486 and resets the session. The shared session reference is
                // cleared even when it was already null.
                SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
                SplashActivity.curCommunityCallInSession.reset();
            }
            SplashActivity.curCommunityCallInSession = null;

            if ((SplashActivity.ringTone != null) && (SplashActivity.ringTone.isPlaying())) {
                SplashActivity.ringTone.stop();
                SplashActivity.ringTone = null;
            }

            if (gsf.registerRecords == null) {
                gsf.InitDB();
            }
            if (gsf != null) {
                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // The flag allows only one reject record per activity instance, even if Back is
                // pressed again while the exit dialog is up. The record is built from the register
                // entry at CommunityCall_RegisterDBIndex, with type 2. The device name gets the
                // reject text in corner brackets, so device "Lobby" and reject text "Reject" give
                // "Lobby 【Reject】".
                if (bIntercomRecord_Add == false) {
                    bIntercomRecord_Add = true;
                    gsf.IntercomRecord_Add(
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
                            2,
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName() +
                                    " \u3010" +
                                    mContext.getResources().getString(R.string.str_main_reject) + "\u3011",
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
                            SAVE_DoorImage_FILENAME,
                            gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo());
                }
            }

            if (image != null) {
                image.cancel(true);
            }
            image = null;
            ShowExitAppDialog(getResources().getString(R.string.str_main_reject));
            if (qrscan_tv1 != null) {
                qrscan_tv1.setText(getResources().getString(R.string.str_main_reject));
            }
            Message message1 = new Message();
            message1.what = 7;
            if (mCommunityCallComingxActivityHandler != null) {
                mCommunityCallComingxActivityHandler.sendMessageDelayed(message1, 1000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }


    /**
     * Ints are stored as strings. A missing key reads as "0" and returns 0, and text that does not
     * parse is logged and also returns 0. mReegaPref is static and must be assigned before any of
     * these helpers run.
     */
    public static int GetIntReegaPref(String key) {
        int ret = 0;
        try {
            ret = Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            ret = 0;
        }
        return ret;
    }

    /**
     * Stores the int as a decimal string, so 15 becomes "15" and GetIntReegaPref reads it back.
     * commit writes synchronously on the calling thread.
     */
    public static void SetIntReegaPref(String key, int inputvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, "" + inputvalue);
        editor.commit();
    }

    public static String GetStringReegaPref(String key, String strdef) {
        return mReegaPref.getString(key, strdef);
    }

    public static void SetStringReegaPref(String key, String inputvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, inputvalue);
        editor.commit();
    }

    /**
     * Takes a full path, not a name inside the app's private files directory. An empty path, a
     * missing file or a directory returns false without touching the disk. A null path throws from
     * length().
     */
    @Override
    public boolean deleteFile(String sPathFileName) {
        if (sPathFileName.length() == 0) {
            return false;
        }

        if (!checkFile(sPathFileName)) {
            return false;
        }

        File fileTmp = new File(sPathFileName);
        return fileTmp.delete();
    }


    public boolean checkFile(String sPathFileName) {
        if (sPathFileName.length() == 0) {
            return false;
        }

        boolean bRet = false;
        File fileTmp = new File(sPathFileName);
        if (fileTmp.exists() && !fileTmp.isDirectory()) {//file
            bRet = true;
        }
        return bRet;
    }

    /**
     * On KitKat the status bar is made translucent. From Lollipop that flag is cleared again and
     * the bar color is set directly. Clinic mode uses one color for the bar and title, and other
     * modes use the green title drawable.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (gsf.RegisterRecord_isClinicMode()) {//会诊模式
                window.setStatusBarColor(-65536);
                title_layout.setBackgroundColor(-65536);
                // The status bar view is created and added to the decor view only once. Later
                // calls only recolor it, so repeated calls never add a second view.
                if (statusView == null) {
                    statusView = createStatusBarView(this, -65536);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-65536);
                }
            } else {
                window.setStatusBarColor(-10172416);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, -10172416);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-10172416);
                }
            }
        }
    }

    @TargetApi(19)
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

    @TargetApi(19)
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    @TargetApi(19)
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's status_bar_height dimension in pixels for the height of the colored
        // strip.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    @TargetApi(19)
    private static void setRootView(Activity activity) {
        // Makes the first child of the content view fit system windows, so the layout is padded
        // below the status bar rather than drawn under it.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }

    /**
     * Sends the same push-engine-close broadcast as onDestroy, but does not check enterNextPage
     * first, so it sends on every call while PUSH_ENGIN_CLOSE is set. Setting enterNextPage stops
     * onDestroy from sending it a second time.
     */
    public void ClosePushEngin() {
        if (SplashActivity.PUSH_ENGIN_CLOSE) {
            {
                enterNextPage = true;
                Logger.e("####", "PUSH_ENGIN_CLOSE");
                Intent intent_service = new Intent();
                intent_service.putExtra("title", "PUSH_ENGIN_CLOSE");
                intent_service.putExtra("description", "PUSH_ENGIN_CLOSE");
                intent_service.setAction("android.intent.action.reega.baidupush");
                intent_service.setPackage("tw.drasazo.reega");
                mContext.sendBroadcast(intent_service);
                Logger.e("####", "PUSH_ENGIN_CLOSE");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    void MakeRenovaFolder() {
        // isExternalStorageLegacy exists only from Q on, so it is logged only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Logger.d(tag, "******** Environment.isExternalStorageLegacy() ********" + Environment.isExternalStorageLegacy());
        }
        Logger.d(tag, "******** Build.VERSION.SDK_INT ********" + Build.VERSION.SDK_INT);

        // The top-level Renova folder is made only below Q or under legacy storage. The
        // DCIM/Renova folder below is attempted on every version, and the result of mkdirs is not
        // checked.
        if ((((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) || Environment.isExternalStorageLegacy())) && (GlobalShareFunction.checkFolder(Environment.getExternalStorageDirectory().toString() + "/Renova") == false)) {
            GlobalShareFunction.makeFolder(Environment.getExternalStorageDirectory().toString() + "/Renova");
        }

        File filepath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Renova");
        if (!(filepath.exists())) {
            filepath.mkdirs();
        }
    }

}
