package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class MqttAdminVirtualEditActivity extends Activity
{
    private final String tag = this.getClass().getName();

    Context mContext;
    public Dialog exitAppDialog;
    ProgressDialog progressDialog;
    CustomDialog customDialog;
    int mMqttAdminVirtualEditActivityHandler_State = 1;

    MyApplication application;

    View statusView;
    RelativeLayout title_layout;
    SharedPreferences mReegaPref;               // 存靜態變數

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

        // Closing before InitDB keeps only one open handle; onPause closes it again, so the two
        // must stay paired.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        gsf.DbClose();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.d(tag, "### onDestroy() ###");

        // Dialogs are dismissed before the window goes away, so none outlives the activity.
        if (exitAppDialog!= null)
        {
            exitAppDialog.dismiss();
            exitAppDialog= null;
        }

        if (customDialog!= null)
        {
            customDialog.dismiss();
            customDialog= null;
        }

        if (progressDialog!= null)
        {
            progressDialog.dismiss();
            progressDialog= null;
        }

        try
        {
            // unregisterReceiver throws if the receiver was never registered; the catch keeps
            // onDestroy running to the handler cleanup.
            if (networkChangeReceiver!= null) mContext.unregisterReceiver(networkChangeReceiver);
        }
        catch (Exception e) { e.printStackTrace(); }

        if (mMqttAdminVirtualEditActivityHandler!= null)
        {
            // Only messages and callbacks posted with this activity as the token are removed.
            // State 0 then marks the handler as gone.
            mMqttAdminVirtualEditActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminVirtualEditActivityHandler= null;
            mMqttAdminVirtualEditActivityHandler_State = 0;
        }
    }

    //==============================================================================================
    // 優化
    //==============================================================================================
    private GlobalShareFunction gsf= new GlobalShareFunction();

    GlobalShareFunction getGSF() { return gsf; }

    //==============================================================================================
    // 整合 Bridge
    //==============================================================================================
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge= new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge= new TcpProxyIOTMServerBridge();
    private TcpClientBridge          tcpClientBridge          = new TcpClientBridge();
    private TcpServerBridge          tcpServerBridge          = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    TcpProxyClientBridge       getTcpProxyClientBridge()      { return tcpProxyClientBridge;        }
    TcpProxyServerBridge       getTcpProxyServerBridge()      { return tcpProxyServerBridge;        }
    TcpProxyIOTMClientBridge   getTcpProxyIOTMClientBridge()  { return tcpProxyIOTMClientBridge;    }
    TcpProxyIOTMServerBridge   getTcpProxyIOTMServerBridge()  { return tcpProxyIOTMServerBridge;    }
    TcpClientBridge            getTcpClientBridge()           { return tcpClientBridge;             }
    TcpServerBridge            getTcpServerBridge()           { return tcpServerBridge;             }
    HttpCommunityBridge        getHttpCommunityBridge()       { return httpCommunityBridge;         }

    //==============================================================================================
    // 跳到上一個Activity
    //==============================================================================================
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
       // Any returning child result, whatever its code, closes this screen too, with the state set
       // to 2 first.
       mMqttAdminVirtualEditActivityHandler_State = 2;
       this.finish();
    }

    //==============================================================================================
    // 監聽按鍵
    //==============================================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back always goes through ShowExitAppDialog, which unsubscribes and finishes.
            // Returning false skips the default back handling.
            ShowExitAppDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //==============================================================================================
    // ShowExitAppDialog
    //==============================================================================================
    private void ShowExitAppDialog()
    {
        // The topic is dropped before finish(), so no messages arrive for a screen that is
        // closing.
        application.disconnect_unsubscribeToTopic();
        mMqttAdminVirtualEditActivityHandler_State = 2;
        this.finish();
    }

    //==============================================================================================
    // mReegaPref -- 保存與取得 App 靜態變數
    //==============================================================================================
    public int GetIntReegaPref(String tag)
    {
        int ret=0;
        try
        {
            // Ints are kept as decimal strings. A missing key gives "0"; a non-numeric value or a
            // null mReegaPref is caught and logged, and 0 is returned.
            ret = Integer.valueOf(mReegaPref.getString(tag, "0"));
        }
        catch (Exception ex) { Logger.e("parseJson", ex.toString()); }
        return ret;
    }

    //------------------------------------------------------------
    public int GetIntReegaPref1(String tag)
    {
        int ret=1;
        try
        {
            // Same as GetIntReegaPref, but every fallback is 1, e.g. a stored "abc" reads as 1.
            ret = Integer.valueOf(mReegaPref.getString(tag, "1"));
        }
        catch (Exception ex) { Logger.e("parseJson", ex.toString()); }
        return ret;
    }

    //-------------------------------------------------------------
    public void SetIntReegaPref(String tag, int val)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        // Written as a string so the Get methods can parse it back, e.g. 42 is stored as "42".
        // commit() writes synchronously and its result is ignored.
        editor.putString(tag, ""+val);
        editor.commit();
    }

    //-------------------------------------------------------------
    public String GetStringReegaPref(String tag, String val_default)
    {
        return mReegaPref.getString(tag, val_default);
    }

    //-------------------------------------------------------------
    public void SetStringReegaPref(String tag, String val)
    {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(tag, val);
        editor.commit();
    }

    //==============================================================================================
    // Turn on the backlight, and unlock the screen
    //==============================================================================================
    public void TurnOnBacklight()
    {
        KeyguardManager.KeyguardLock keyguardLock;
        PowerManager.WakeLock wakeLock;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // An already lit screen returns early, so the keyguard is left untouched.
        if (pm.isScreenOn()) return;

        //解鎖解鎖鍵盤  判斷是否在鎖屏狀態
        keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("MyKeyguardLock");
        //disableKeyguard/reenableKeyguard 要成對動作出現
        keyguardLock.disableKeyguard(); //解鎖哦

        wakeLock = pm.newWakeLock (PowerManager.FULL_WAKE_LOCK
                                                   | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                                   | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");

        // ACQUIRE_CAUSES_WAKEUP lights the screen at acquire time, and ON_AFTER_RELEASE keeps it
        // lit for a while after the immediate release, so the lock is never held.
        wakeLock.acquire();

        wakeLock.release();
    }

    //===============================
    // 狀態列顏色
    //===============================
    private void changeStatusBarColor()
    {
        //透明狀態列
        if (android.os.Build.VERSION.SDK_INT >= 19)
        {
            setTranslucentStatus(true);
        }

        // On 21 and up the translucent flag set just above is cleared again, and the colour is set
        // directly. On 19 to 20 the bar stays translucent with no colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN puts content behind the status bar, which is why the coloured
            // strip and setRootView are needed.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            //狀態列顏色
            if (gsf.RegisterRecord_isClinicMode())
            {
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);
                if (statusView == null)
                {
                    // The strip is created and added to the decor view only once. Later calls just
                    // recolour it, so repeated calls never stack extra strips.
                    statusView = createStatusBarView(this, 0xFF_FF_00_00);
                    ((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
                    // The layout flags below let content draw under the status bar. Fitting the
                    // root to system windows pushes it back below the painted strip.
                    setRootView(this);
                }
                else
                    statusView.setBackgroundColor(0xFF_FF_00_00);
            }
            else
            {
                window.setStatusBarColor(0xFF_64_C8_00);   // FF 64C800 (Green color)
                Drawable drawable = getResources().getDrawable(R.drawable.top_green_bar);
                title_layout.setBackground(drawable);
                if (statusView == null)
                {
                    statusView = createStatusBarView(this, 0xFF_64_C8_00);                            // FF 64C800
                    ((ViewGroup) this.getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else
                    statusView.setBackgroundColor(0xFF_64_C8_00);                                     // FF 64C800
            }
        }
    }

    //------------------------------------------------------------------------------------
    @TargetApi(19)
    private void setTranslucentStatus(boolean on)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is changed; other window flags are kept.
        if (on)
            winParams.flags |= bits;
        else
            winParams.flags &= ~bits;
        win.setAttributes(winParams);
    }

    //------------------------------------------------------------------------------------
    private static View createStatusBarView(Activity act, int color)
    {
        int statusBarHeight1 = getStatusBarHeight(act);
        View statusBarView = new View(act);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight1);
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    //----------------------------------------------
    private static int getStatusBarHeight(Context act)
    {
        int statusBarHeight = -1;
        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then throws.
        // So the -1 start value is never what gets returned.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = act.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    //----------------------------------------------
    private static void setRootView(Activity act)
    {
        ViewGroup parent = (ViewGroup) act.findViewById(android.R.id.content);
        // Assumes the first child of the content frame is a ViewGroup; any other root view makes
        // this cast throw.
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);
        childView.setFitsSystemWindows(true);
        childView.setClipToPadding(true);
    }
}
