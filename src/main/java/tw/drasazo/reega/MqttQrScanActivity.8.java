package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.eclipse.paho.client.mqttv3.MqttException;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

//掃描條碼用的
public class MqttQrScanActivity extends Activity {
    private final String tag = this.getClass().getName();
    public static SharedPreferences mReegaPref;
    public Context mContext;
    Button capture_option_image, capture_option_text, QrScanFromInternet;

    private LinearLayout result_container;
    private ScrollView result_sv;
    private boolean resultContainer = false;
    private String format, homeName, note6, Email, rule, suffix, ID, communityID, note21, userName;
    boolean isAddNewDevice = false;

    boolean ExitActivity = false;
    private String communityName;

    RelativeLayout title_layout;
    RelativeLayout sole_cloud_globex;
    View statusView;
    TextView info_tv1;
    Button info_btn;
    private Dialog scanQrResultDialog, scanQrErrorltDialog;
    private Camera mCamera;
    private boolean barcodeScanned = false;
    private boolean previewing = true;
    TextView qrscan_tv0;
    TextView qrscan_tv1;
    EditText register_note2_edit;
    EditText register_note3_edit;
    boolean MqttReady = false;
    boolean DeviceReady = false;
    private String SubID, password;

    MyApplication application;
    Camera.PreviewCallback previewCb;
    Camera.AutoFocusCallback autoFocusCB;
    TEA teaObject;

    int mMqttQrScanActivityHandler_State;
    public Handler mMqttQrScanActivityHandler;
    private GlobalShareFunction gsf;

    private TcpProxyClientBridge tcpProxyClientBridge;
    private TcpProxyServerBridge tcpProxyServerBridge;
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge;
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge;
    private TcpClientBridge tcpClientBridge;
    private TcpServerBridge tcpServerBridge;
    private HttpCommunityBridge httpCommunityBridge;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resultContainer) {
                QrScanFromInternet.setVisibility(View.VISIBLE);
                resultContainer = false;
                result_sv.setVisibility(View.GONE);
                result_container.setVisibility(View.GONE);
                capture_option_image.setVisibility(View.VISIBLE);
                capture_option_text.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT < 11)
                    capture_option_text.setVisibility(View.INVISIBLE);
                capture_option_image.setClickable(true);
                capture_option_text.setClickable(true);
                barcodeScanned = false;
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                previewing = true;
                mCamera.autoFocus(autoFocusCB);
                return true;

            } else {
                mMqttQrScanActivityHandler_State = 2; // back will cause shutter call back be called.
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static int GetIntReegaPref(String key) {
        try {
            return Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            return 0;
        }
    }

    public static void SetIntReegaPref(String key, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, "" + value);
        editor.commit();
    }

    public static String GetStringReegaPref(String key, String defString) {
        return mReegaPref.getString(key, defString);
    }

    public static void SetStringReegaPref(String key, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    GlobalShareFunction getGSF(){
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge(){
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge(){
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge(){
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge(){
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge(){
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge(){
        return tcpServerBridge;
    }

    HttpCommunityBridge getHttpCommunityBridge(){
        return httpCommunityBridge;
    }

    private void showResultDialog(){
        View view;
        AlertDialog.Builder builder1;
        if (scanQrResultDialog != null){
            scanQrResultDialog.dismiss();
            scanQrResultDialog = null;
        }

        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_qrscan_result, null);
        builder1 = new AlertDialog.Builder(mContext);

        sole_cloud_globex = (RelativeLayout) view.findViewById(R.id.sole_cloud_globex);
        LinearLayout qrscan_tv0x = (LinearLayout) view.findViewById(R.id.qrscan_tv0x);
        qrscan_tv0 = (TextView) view.findViewById(R.id.qrscan_tv0);
        LinearLayout qrscan_tv1x = (LinearLayout) view.findViewById(R.id.qrscan_tv1x);
        qrscan_tv1 = (TextView) view.findViewById(R.id.qrscan_tv1);
        info_tv1 = (TextView) view.findViewById(R.id.info_tv1);
        info_btn = (Button) view.findViewById(R.id.info_btn);
        final TextView font_size_0 = qrscan_tv0;
        final TextView font_size_1 = qrscan_tv1;
        final TextView font_size_2 = info_tv1;
        font_size_0.setTypeface(SplashActivity.Roboto_Light);
        font_size_1.setTypeface(SplashActivity.Roboto_Light);
        font_size_2.setTypeface(SplashActivity.Roboto_Light);
        font_size_2.setVisibility(View.GONE);

        final Button info_btn1 = info_btn;
        info_btn1.setTypeface(SplashActivity.Roboto_Light);
        info_btn1.setVisibility(View.GONE);

        font_size_0.setText(getResources().getString(R.string.str_main_login_to_reg));

        // 狀態變數set給對話盒
        font_size_1.setText(getResources().getString(R.string.str_main_please_wait));

        builder1.setTitle(null);
        builder1.setView(view);
        builder1.setCancelable(false);
        info_btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                application.disconnect();
                MqttReady = false;
                DeviceReady = false;
                if (scanQrResultDialog != null){
                    scanQrResultDialog.dismiss();
                    scanQrResultDialog = null;
                }
                releaseCamera();
                mMqttQrScanActivityHandler_State = 2; // back will cause shutter call back be called.
                if (mMqttQrScanActivityHandler != null) {
                    mMqttQrScanActivityHandler.removeCallbacksAndMessages(this);
                    mMqttQrScanActivityHandler = null;
                    mMqttQrScanActivityHandler_State = 0;
                }
                ExitActivity = true;
                if (isAddNewDevice) {
                    setResult(1, null);
                } else {
                    setResult(0, null);
                }
                finish();
            }
        });
        scanQrResultDialog = builder1.create();
        scanQrResultDialog.show();
    }

    private void showErrorDialog(String errorMessage){
        View view;
        AlertDialog.Builder builder1;

        if (scanQrErrorltDialog != null){
            scanQrErrorltDialog.dismiss();
            scanQrErrorltDialog = null;
        }

        view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_qrscan_error, null);
        builder1 = new AlertDialog.Builder(mContext);

        RelativeLayout sole_cloud_globex_error = (RelativeLayout) view.findViewById(R.id.sole_cloud_globex_error);
        TextView info_tv1_error = (TextView) view.findViewById(R.id.info_tv1_error);
        Button info_btn_error = (Button) view.findViewById(R.id.info_btn_error);
        info_tv1_error.setTypeface(SplashActivity.Roboto_Light);
        info_btn_error.setTypeface(SplashActivity.Roboto_Light);

        info_tv1_error.setText(errorMessage + "\n\n" + getResources().getString(R.string.str_member_qr_register_hint)); // 狀態變數set給對話盒

        builder1.setTitle(null);
        builder1.setView(view);
        builder1.setCancelable(false);
        info_btn_error.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (scanQrErrorltDialog != null) {
                    scanQrErrorltDialog.dismiss();
                    scanQrErrorltDialog = null;
                }
            }
        });
        scanQrErrorltDialog = builder1.create();
        scanQrErrorltDialog.show();
    }

    void GetPhoneListInfo(String Topic, String _Msg) {

        try {

            String action = "mqttgetSystem";

            String data = "{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + "\",";

            application.publishToTopicX(data);

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    void regDoorBell() {
        final String isAdmin = Integer.valueOf(SubID) <= 4 ? "1" : "0";
        String JpushStr = "";
        if (SplashActivity.Baidu_ChannelID != null && SplashActivity.Baidu_ChannelID.length() != 0) {
            JpushStr = "JPUSH=" + SplashActivity.Baidu_ChannelID + "&";
        } else {
            JpushStr = "JPUSH=&";
        }

        String FCMStr = "";
        if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
            FCMStr = "FCM=" + SplashActivity.FCM_regid + "&";
        } else {
            FCMStr = "FCM=&";
        }

        String carrierValue = SplashActivity.g_UNID;

        // Encode user name
        String encodedUserName;
        try {
            encodedUserName = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedUserName = userName;
        }

        try {
            String action = "mqttdoorbellRegister";
            String passwdInfo = "PassWD="+register_note2_edit.getText().toString().trim()+"&NewPassWD="+register_note3_edit.getText().toString().trim()+"&";
            String msgData = "{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + passwdInfo + "PhoneName=" + userName + "&CID=" + communityID + "&ID=" + ID
                    + "&PhoneType=1" + "&UNID=" + SplashActivity.g_UNID + "&PhoneName="
                    + encodedUserName + "&" + JpushStr + FCMStr + "isCheck=" + isAdmin
                    + "&SubID="+SubID+"&Email="+Email+"&CallOutTel="+note6+"\",";

            application.publishToTopicX(msgData);

        } catch (MqttException e) {
            e.printStackTrace();
        }

    }

    void regCommunity() {

        final String isAdmin = Integer.valueOf(SubID) <= 4 ? "1" : "0";
        String passwdInfo = "Password="+password+"&";
        String JpushStr = "";
        if (SplashActivity.Baidu_ChannelID != null && SplashActivity.Baidu_ChannelID.length() != 0) {
            JpushStr = "JPUSH=" + SplashActivity.Baidu_ChannelID + "&";
        } else {
            JpushStr = "JPUSH=&";
        }

        String FCMStr = "";
        if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
            FCMStr = "FCM=" + SplashActivity.FCM_regid + "&";
        } else {
            FCMStr = "FCM=&";
        }

        String carrierValue = SplashActivity.g_UNID;

        // Encode user name
        String encodedUserName;
        try {
            encodedUserName = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodedUserName = userName;
        }

        try {

            String action = "mqttregisterMobile";

            String msgData = "{\"action\":\"" + action + "\",\"data\":{\"Command\":\"" + "CID="+communityID + "&ID=" + ID
                    + "&PhoneType=1" + "&UNID=" + SplashActivity.g_UNID + "&" + passwdInfo + "PhoneName="
                    + encodedUserName + "&" + JpushStr + FCMStr + "isCheck=" + isAdmin
                    + "&SubID="+SubID+"&Email="+Email+"&CallOutTel="+note6+"\",";

            application.publishToTopicX(msgData);

        } catch (MqttException e) {
            e.printStackTrace();
        }

    }


    public String PackInfo() {
        String[] arg = {"", "", "", "", "", "", "", "", "", ""};
        String[] defaultnum = {"1", "1", "1", "1", "1", "1", "1", "1", "1", "1"};
        String[] arg_arr;

        Logger.d(tag,"#### " + rule);
        Logger.d(tag,"#### " + ID);
        Logger.d(tag,"#### " + suffix);

        String temp;
        if (communityName.length()!=0)
            temp = communityName + "\n\n";
        else
            temp = "";

        arg_arr = format.split(":", 10);

        for (int ii = 0; ii < arg_arr.length; ii++) {
            arg[ii] = arg_arr[ii];
        }
        arg_arr = suffix.split(":", 10);

        for (int ii = 0; ii < arg_arr.length; ii++) {
            defaultnum[ii] = arg_arr[ii];
        }

        if(gsf.CheckManagerGroupWithAccessControlOnly(ID,rule))
        {
            String  tmpStr = ID;
            String companyID = "";

            try {
                companyID = getResources().getString(R.string.str_main_community_worker) + Integer.valueOf(tmpStr);
                temp = temp + getResources().getString(R.string.str_main_apartment_code1) + companyID;
            } catch (Exception ex) {
                ex.printStackTrace();

                // strip leading zeros
                while (true) {
                    if (tmpStr.charAt(0) != '0') {
                        break;
                    }

                    tmpStr = tmpStr.substring(1);

                    if (tmpStr.length() == 0)
                        break;
                }

                companyID = getResources().getString(R.string.str_main_community_worker) + tmpStr;
                temp = temp + getResources().getString(R.string.str_main_apartment_code1) + companyID;
            }
        }
        else {

            Logger.d(tag,"#### " + note21);
            if (note21 != null && note21.trim().length() != 0) {
                temp = temp + getResources().getString(R.string.str_main_apartment_code1) + note21.trim();
            }
            else {
                homeName = gsf.packGroupRuleFormat(rule, arg[0], arg[1], arg[2], arg[3], arg[4], arg[5], arg[6], arg[7], defaultnum[0], defaultnum[1], defaultnum[2], defaultnum[3], defaultnum[4], defaultnum[5], defaultnum[6], defaultnum[7], ID, rule.length());

                String temp2 = "";

                if (homeName.length() >= 3) {
                    temp2 = homeName.substring((homeName.length() - 2), homeName.length());
                    if (temp2.compareTo("-0") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 2);
                    }
                }
                if (homeName.length() >= 3) {
                    temp2 = homeName.substring((homeName.length() - 2), homeName.length());
                    if (temp2.compareTo("之0") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 2);
                    }
                }
                if (homeName.length() >= 3) {
                    temp2 = homeName.substring((homeName.length() - 2), homeName.length());
                    if (temp2.compareTo("之0") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 2);
                    }
                }

                if (homeName.length() >= 4) {
                    temp2 = homeName.substring((homeName.length() - 3), homeName.length());
                    if (temp2.compareTo("-00") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 3);
                    }
                }
                if (homeName.length() >= 4) {
                    temp2 = homeName.substring((homeName.length() - 3), homeName.length());
                    if (temp2.compareTo("之00") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 3);
                    }
                }
                if (homeName.length() >= 4) {
                    temp2 = homeName.substring((homeName.length() - 3), homeName.length());
                    if (temp2.compareTo("之00") == 0) {
                        homeName = homeName.substring(0, homeName.length() - 3);
                    }
                }

                if (homeName.compareTo("No. 1") != 0) {
                    temp = temp + getResources().getString(R.string.str_main_apartment_code1) + homeName;

                }
            }
        }

        return temp;
    }

    public void TurnOnBacklight() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean status = pm.isScreenOn();

        if (status == false) {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = km.newKeyguardLock("MyKeyguardLock");
            //disable the keyguard
            keyguardLock.disableKeyguard();

            final PowerManager.WakeLock mWakeLock;
            //acquire the wake lock
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            mWakeLock.acquire();
            mWakeLock.release();
        }

    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(gsf.RegisterRecord_isClinicMode() == true) {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);

                if(statusView == null) {
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(Color.RED);
                }
            }
            else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if(statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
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
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    @TargetApi(19)
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @TargetApi(19)
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * 以 8 個位元組為一組，依序將資料解密
     *
     * @param data 原始資料
     * @return 解密完成後的資料
     */
    private String decryptByTea(byte[] data) {
        byte[] decryptedData = new byte[data.length];
        byte[] block = null;

        for (int offset = 0; offset < data.length; offset += 8) {
            block = teaObject.decrypt(data, offset);
            System.arraycopy(block, 0, decryptedData, offset, 8);

            Logger.d("## decryptByTea ###",
                    String.format(" %02X %02X %02X %02X %02X %02X %02X %02X",
                            block[0], block[1], block[2], block[3], block[4], block[5], block[6], block[7]));
        }

        return new String(decryptedData, 0, block.length);
    }

    private void addEvents() {

    }


}
