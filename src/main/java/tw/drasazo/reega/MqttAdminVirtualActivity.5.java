package tw.drasazo.reega;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttAdminVirtualActivity extends Activity {

    private final String tag = this.getClass().getName();
    MyApplication application;

    TextView vk1_txt;
    TextView vk1_datetime;
    CheckBox vk1_chk;
    static String VK1_DB = "";

    TextView vk2_txt;
    TextView vk2_datetime;
    CheckBox vk2_chk;
    static String VK2_DB = "";

    TextView vk3_txt;
    TextView vk3_datetime;
    CheckBox vk3_chk;
    static String VK3_DB = "";

    TextView vk4_txt;
    TextView vk4_datetime;
    CheckBox vk4_chk;
    static String VK4_DB = "";

    View statusView;
    RelativeLayout title_layout;
    SharedPreferences mReegaPref;
    static int VK_INDEX = 0;

    int mMqttAdminVirtualActivityHandler_State = 1;
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private void ShowExitAppDialog() {
        // Disconnect first, then set state 2 before finish().
        application.disconnect_unsubscribeToTopic();
        mMqttAdminVirtualActivityHandler_State = 2;
        // 要記得把 mMqttAdminVirtualActivityHandler 設成 mMqttAdminVirtualActivityHandler_State = 2
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from another activity sets the handler state back to 1; leaving sets it to 2.
        mMqttAdminVirtualActivityHandler_State = 1;

        String[] virtual_key;
        String vh_status = "";

        Logger.d(tag, "### Result() ###VK1_DB = " + VK1_DB);
        Logger.d(tag, "### Result() ###VK2_DB = " + VK2_DB);
        Logger.d(tag, "### Result() ###VK3_DB = " + VK3_DB);
        Logger.d(tag, "### Result() ###VK4_DB = " + VK4_DB);

        // VK_INDEX and the VK*_DB strings are static, so they are shared by every instance. Any
        // index other than 1 to 4 skips the refresh and only posts the messages below.
        switch (VK_INDEX) {
            case 1:
                // The limit of 30 keeps trailing empty fields, so indexes stay fixed when the last
                // fields are blank. A record needs at least 8 fields here, or the index below
                // throws.
                virtual_key = VK1_DB.split(",", 30);
                // Field 7 must be exactly 14 characters to be cut up below; any other length, or
                // that one literal value, leaves the date line empty. Example: "12345678901234"
                // shows as "1234/56/78 90:12:34".
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                    vh_status = virtual_key[7].substring(0,4) + "/"+virtual_key[7].substring(4,6)+"/"+virtual_key[7].substring(6,8)+" "+
                            virtual_key[7].substring(8,10)+":"+virtual_key[7].substring(10,12)+":"+virtual_key[7].substring(12,14);
                    vk1_datetime.setText(vh_status);
                } else {
                    vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
                    vk1_datetime.setText("");
                }

                // A first field of exactly "1" checks the box; any other value clears it.
                if (virtual_key[0].compareTo("1")==0) vk1_chk.setChecked(true);
                else vk1_chk.setChecked(false);

                break;
            case 2:
                virtual_key = VK2_DB.split(",", 30);
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                    vh_status = virtual_key[7].substring(0,4) + "/"+virtual_key[7].substring(4,6)+"/"+virtual_key[7].substring(6,8)+" "+
                            virtual_key[7].substring(8,10)+":"+virtual_key[7].substring(10,12)+":"+virtual_key[7].substring(12,14);
                    vk2_datetime.setText(vh_status);
                } else {
                    vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
                    vk2_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk2_chk.setChecked(true);
                else vk2_chk.setChecked(false);

                break;
            case 3:
                virtual_key = VK3_DB.split(",", 30);
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    // Keys 3 and 4 also show field 11 under the label; their records need at least
                    // 12 fields.
                    vk3_txt.setText(getResources().getString(R.string.str_main_vr3)+"\n"+virtual_key[11]);
                    // Fields 9 and 10 are 10-character values shown with "20" added in front and
                    // no seconds. Example: "1234567890" shows as "2012/34/56 78:90".
                    vh_status = "20"+virtual_key[9].substring(0,2) + "/"+virtual_key[9].substring(2,4)+"/"+virtual_key[9].substring(4,6)+" "+
                            virtual_key[9].substring(6,8)+":"+virtual_key[9].substring(8,10)+
                            " ~ \n"+
                            "20"+virtual_key[10].substring(0,2) + "/"+virtual_key[10].substring(2,4)+"/"+virtual_key[10].substring(4,6)+" "+
                            virtual_key[10].substring(6,8)+":"+virtual_key[10].substring(8,10);
                    vk3_datetime.setText(vh_status);
                } else {
                    vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
                    vk3_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk3_chk.setChecked(true);
                else vk3_chk.setChecked(false);

                break;
            case 4:
                virtual_key = VK4_DB.split(",", 30);
                if (virtual_key[7].trim().length() == 14 && virtual_key[7].trim().compareTo("20200101000000") != 0) {
                    vk4_txt.setText(getResources().getString(R.string.str_main_vr4)+"\n"+virtual_key[11]);
                    vh_status = "20"+virtual_key[9].substring(0,2) + "/"+virtual_key[9].substring(2,4)+"/"+virtual_key[9].substring(4,6)+" "+
                            virtual_key[9].substring(6,8)+":"+virtual_key[9].substring(8,10)+
                            " ~ \n"+
                            "20"+virtual_key[10].substring(0,2) + "/"+virtual_key[10].substring(2,4)+"/"+virtual_key[10].substring(4,6)+" "+
                            virtual_key[10].substring(6,8)+":"+virtual_key[10].substring(8,10);
                    vk4_datetime.setText(vh_status);
                } else {
                    vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
                    vk4_datetime.setText("");
                }

                if (virtual_key[0].compareTo("1")==0) vk4_chk.setChecked(true);
                else vk4_chk.setChecked(false);

                break;
        }

        // A Message is single-use, so a new one is built for each send. Message 0 goes after 100
        // ms and message 15 after 1000 ms, and only when the handler exists.
        Message msg = new Message();
        msg.what = 0;
        if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 100);

        msg = new Message();
        msg.what = 15;
        if (mMqttAdminVirtualActivityHandler != null) mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves through ShowExitAppDialog, which drops the MQTT subscription before
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowExitAppDialog();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }    // End onKeyDown()


    public int GetIntReegaPref(String key) {
        try {
            // Integers are stored as strings. A missing or non-numeric value gives 0 here and 1 in
            // GetIntReegaPref1.
            return Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return 0;
        }
    }

    public int GetIntReegaPref1(String key) {
        try {
            return Integer.valueOf(mReegaPref.getString(key, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
            return 1;
        }
    }

    public void SetIntReegaPref(String key, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        // Stored as text so the Get*ReegaPref readers can parse it back. commit() writes before
        // returning.
        editor.putString(key, value + "");
        editor.commit();
    }

    public String GetStringReegaPref(String key, String def) {
        return mReegaPref.getString(key, def);
    }

    public void SetStringReegaPref(String key, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    GlobalShareFunction getGSF() {
        return gsf;
    }    // 共用函式

    // TCP Server & Cilent
    ///// =====================================================================================================================

    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return  tcpProxyIOTMClientBridge;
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

    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    HttpCommunityBridge getHttpCommunityBridge() {
        return httpCommunityBridge;
    }

    public String PackDealer() {
        // Always returns an empty string.
        String db = "";

        return db;
    }

    ///// =====================================================================================================================

    public void TurnOnBacklight() {
        // Turn on screen
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();

        // Nothing happens while the screen is already on.
        if (!isScreenOn) {
            KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            /////*** 解除锁屏 ***/
            km.newKeyguardLock("MyKeyguardLock").disableKeyguard();
            /////*** 点亮屏幕 ***/
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            wl.acquire();
            wl.release();
        }
    }

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 19) { // 4.4
            setTranslucentStatus(true);
        }
        // On 5.0 and above the translucent flag set just before is cleared again and the bar is
        // colored directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Clinic mode uses red for the status bar, title and bar view; otherwise it uses green
            // with the green title drawable.
            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(0xFFFF0000);
                // title_layout must already be bound before this runs.
                title_layout.setBackgroundColor(0xFFFF0000);

                // The bar view is added to the decor only once; later calls just recolor it, so
                // the views never stack up.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
                    decorView.addView(statusView);
                    // After the bar view is added, the content root must fit system windows so it
                    // is padded below the status bar.
                    setRootView(this);
                } else statusView.setBackgroundColor(0xFFFF0000);
            } else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else statusView.setBackgroundColor(0xFF64C800);
            }
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();

        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Only the translucent-status bit changes; all other window flags stay as they are.
        if (on) winParams.flags |= bits;
        else winParams.flags &= ~bits;

        win.setAttributes(winParams);
    }

    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);
        // A plain view as tall as the system status bar, painted to stand in for its background.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context) {
        // The height comes from the platform's own "status_bar_height" dimension, in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    ///// =====================================================================================================================
    private static void setRootView(Activity activity) {
        // Works on the first child of the content frame, so it needs setContentView to have run
        // first.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity
                .findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }
}
