package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttAdminMifareStdActivity extends Activity
{
    private GlobalShareFunction gsf        = new GlobalShareFunction();

    /**
     * Each bridge is created once per activity instance, and the getters below always return that
     * same instance.
     */
    private TcpProxyClientBridge        tcpProxyClientBridge        = new TcpProxyClientBridge();
    private TcpProxyServerBridge        tcpProxyServerBridge        = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge    tcpProxyIOTMClientBridge    = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge    tcpProxyIOTMServerBridge    = new TcpProxyIOTMServerBridge();
    private TcpClientBridge             tcpClientBridge     = new TcpClientBridge();
    private TcpServerBridge             tcpServerBridge     = new TcpServerBridge();
    private HttpCommunityBridge         httpCommunityBridge = new HttpCommunityBridge();

    RelativeLayout  title_layout;
    View statusView;

    //------------------------------------------------------------------------------------
    // Function Descript : Press Back Key
    //------------------------------------------------------------------------------------
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode) {
            // The Back key always opens the exit dialog and never reaches super, so the default
            // Back handling does not run from this path.
            case KeyEvent.KEYCODE_BACK: {
                ShowExitAppDialog();
                return false;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    //------------------------------------------------------------------------------------
    // Function Descript : I: Read Pref int
    //------------------------------------------------------------------------------------
    SharedPreferences mReegaPref;
    public int GetIntReegaPref(String deviceKey)
    {
        String deviceValueString;
        int deviceValue = 0;
        try {
            // Ints are stored as strings. A missing key gives "0", and a value that does not
            // parse, such as "abc", is logged and also gives 0.
            deviceValueString = mReegaPref.getString(deviceKey, "0");
            deviceValue = Integer.valueOf(deviceValueString);
        }catch (Exception pe){
            Logger.e("parseJson", pe.toString());
        }
        return deviceValue;
    }

    //------------------------------------------------------------------------------------
    // Function Descript : I: Read Pref int, default 1
    //------------------------------------------------------------------------------------
    public int GetIntReegaPref1(String deviceKey)
    {
        String deviceValueString;
        // Same as GetIntReegaPref, except that a missing or unparsable value gives 1.
        int deviceValue = 1;
        try {
            deviceValueString = mReegaPref.getString(deviceKey, "1");
            deviceValue = Integer.valueOf(deviceValueString);
        }catch (Exception pe){
            Logger.e("parseJson", pe.toString());
        }
        return deviceValue;
    }
    //------------------------------------------------------------------------------------
    // Function Descript : O: Write Pref int
    //------------------------------------------------------------------------------------
    public void SetIntReegaPref(String deviceKey, int deviceWalue)
    {
        String deviceValueString;
        SharedPreferences.Editor edit = mReegaPref.edit();
        // The value is stored as a string so the Get readers can parse it. For example, 42 is
        // stored as "42".
        deviceValueString = ""+deviceWalue;
        edit.putString(deviceKey, deviceValueString);
        // commit writes synchronously and blocks until the preferences are saved.
        edit.commit(); // Apply the edits!
    }

    //------------------------------------------------------------------------------------
    // Function Descript : I: Read Pref String
    //------------------------------------------------------------------------------------
    public String GetStringReegaPref(String deviceKey, String deviceWalue)
    {
        String deviceValueString;
        deviceValueString = mReegaPref.getString(deviceKey, deviceWalue);
        return deviceValueString;
    }

    //------------------------------------------------------------------------------------
    // Function Descript : O: Write Pref String
    //------------------------------------------------------------------------------------
    public void SetStringReegaPref(String deviceKey, String deviceWalue)
    {
        String deviceValueString;
        SharedPreferences.Editor edit = mReegaPref.edit();
        deviceValueString = deviceWalue;
        edit.putString(deviceKey, deviceValueString);
        edit.commit(); // Apply the edits!
    }

    //------------------------------------------------------------------------------------
    public String PackDealer()
    {
        String baseCloudDealerString = "";
        return baseCloudDealerString;
    }
    //------------------------------------------------------------------------------------

    GlobalShareFunction getGSF(){ return gsf;}

    TcpProxyClientBridge getTcpProxyClientBridge(){
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge()  {
        return tcpProxyServerBridge ;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()  {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()  {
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

    /*
        Wakes the screen and dismisses the keyguard if the screen is off.
    */
    public void TurnOnBacklight(){
        PowerManager pm  = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        // If the screen is already on, nothing is done, and the keyguard is left as it is.
        boolean isOn   =  pm.isScreenOn();
        if(!isOn)
        {
            KeyguardManager km= (KeyguardManager)this.getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard lock is only a local here, and reenableKeyguard is not called anywhere
            // in this class.
            KeyguardManager.KeyguardLock kl = km.newKeyguardLock("MyKeyguardLock");
            kl.disableKeyguard();

            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it lit for a short time after the release that follows at
            // once.
            PowerManager.WakeLock  mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"Renova:MyWakeLock");
            mWakelock.acquire();
            mWakelock.release();
        }
    }

    //----------------------------------------------------------------------------------------------------
    //Function Descript :将状态栏设置成和 title bar一样的颜色
    //-----------------------------------------------------------------------------------------------------
    private void changeStatusBarColor()
    {
        // On KitKat only the translucent flag applies. From Lollipop on, the block below clears
        // that flag again and sets the bar colour directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // title_layout must already be assigned before this runs, or these calls fail with a
            // null reference.
            if(gsf.RegisterRecord_isClinicMode()){
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);

                // The status view is created and added to the decor view only once. Later calls
                // only recolour it, so repeated calls do not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    // This makes the content root fit system windows, so the layout is padded
                    // below the status bar instead of drawn under it.
                    setRootView(this);
                }else{
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            }
            else {
                window.setStatusBarColor(0xFF64C800);

                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);

                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }else{
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is changed, and all other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static View createStatusBarView(Activity activity, int color)
    {
        // 绘制一个和状态栏一样高的矩形
        View statusBarView = new View(activity);

        // The view is full width and exactly as tall as the platform status bar, so it covers only
        // the bar area.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    private static int getStatusBarHeight(Context context)
    {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform does not define this dimen, the id is 0 and getDimensionPixelSize
        // throws.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private static void setRootView(Activity activity)
    {
        // This assumes setContentView has already run and that the first child of the content
        // frame is a ViewGroup.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        rootView.setFitsSystemWindows(true);
        rootView.setClipToPadding(true);
    }
}
