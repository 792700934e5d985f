package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.portsip.PortSIPVideoRenderer;
import com.portsip.PortSipEnumDefine;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import tw.drasazo.reega.portsip.util.Session;

public class CommunityCallInxActivity extends Activity {
    static boolean HangupState;
    private static int IMAGES_PRODUCED = 1;
    public static SharedPreferences mReegaPref;
    private static MediaProjection sMediaProjection;

    /**
     * Runs when the projection stops. The cleanup is posted to mHandler, the same handler used to
     * create the display and receive images, so it cannot interleave with image callbacks.
     */
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            Logger.e("ScreenCapture", "stopping projection.");

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (CommunityCallInxActivity.this.mVirtualDisplay != null) {
                        CommunityCallInxActivity.this.mVirtualDisplay.release();
                    }
                    if (CommunityCallInxActivity.this.mImageReader != null) {
                        CommunityCallInxActivity.this.mImageReader.setOnImageAvailableListener(null, null);
                    }
                    // Unregistered last, after the display and listener are released, so this
                    // callback fires once per projection.
                    CommunityCallInxActivity.sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            });
        }
    }

    /**
     * Ints are stored as strings. A missing key reads as "0", and anything that fails to parse,
     * including a non-string value under the key, returns 0.
     */
    public static int GetIntReegaPref(String key) {
        int nRetVal = 0;

        try {
            nRetVal = Integer.valueOf(mReegaPref.getString(key, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
            nRetVal = 0;
        }

        return nRetVal;
    }

    public static void SetIntReegaPref(String key, int n_var) {
        SharedPreferences.Editor edit = mReegaPref.edit();
        edit.putString(key, "" + n_var);
        // commit() writes synchronously, so a following Get sees the value.
        edit.commit();
    }

    public static String GetStringReegaPref(String key, String str_var) {
        return mReegaPref.getString(key, str_var);
    }

    public static void SetStringReegaPref(String key, String str_var) {
        SharedPreferences.Editor edit = mReegaPref.edit();
        edit.putString(key, str_var);
        edit.commit();
    }

    private int getScreenOrientation() {
        Logger.d("### CommCallInx ###", "getScreenOrientation() ##########################");
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Detects the device's natural orientation. Rotation 0/180 on a screen taller than wide
        // (or 90/270 on one wider than tall) means the device is natural-portrait. Otherwise it is
        // natural-landscape, and every mapping shifts by 90 degrees. For example, a
        // natural-landscape tablet at ROTATION_90 returns PORTRAIT.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {

            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    Logger.e("### CommCallInx ###", "Unknown screen orientation. Defaulting to portrait.");
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    Logger.e("### CommCallInx ###", "Unknown screen orientation. Defaulting to landscape.");
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }

        }

    }

    public void updateVideo() {
        Logger.e("### CommCallInx ###", "updateVideo() ##########################");
        // After hangup the engine is no longer touched.
        if (CommunityCallInxActivity.HangupState) {
            return;
        }

        // Stays false unless the remote video window is attached below.
        CheckRemoteVideo = false;

        Session cur = null;

        Logger.d("### CommCallInx ###", "updateVideo(111) ##########################");

        Logger.d("### CommCallInx ###", "updateVideo(222) ##########################");
        cur = SplashActivity.curCommunityCallInSession;
        if (cur != null) {
            Logger.d("### CommCallInx ###", "updateVideo(222) ########################## cur.remote() = " + cur.remote);
            Logger.d("### CommCallInx ###", "updateVideo(222) ########################## cur.hasVideo() = " + cur.hasVideo);
        }

        // Remote video is attached only with a valid session, a video-bearing call and an existing
        // renderer. Local preview and outgoing video are switched off in both branches.
        if (cur != null && cur.sessionID != -1 && cur.hasVideo == true && null != remoteRenderScreen) {
            Logger.d("### CommCallInx ###", "updateVideo(333) ##########################");
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);

            SplashActivity.applicaton.mEngine.enableVideoStreamCallback(cur.sessionID, 2);

            SplashActivity.applicaton.mEngine.setRemoteVideoWindow(cur.sessionID, remoteRenderScreen);
            SplashActivity.applicaton.mEngine.sendVideo(cur.sessionID, false);

            CheckRemoteVideo = true;

            //開啟 喇叭功能...
            if (SpeakStatus) {
                // A nonzero result means the device switch failed, so the flag is flipped back to
                // describe the device still in use. The icon below always follows the final flag.
                if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE) != 0) {
                    SpeakStatus ^= true;
                    Logger.e("buttonHandsfree", "##########################################");
                    Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                    Logger.e("buttonHandsfree", "##########################################");
                }
            }
            else
            { //將喇叭功能 切回 聽筒功能
                if (SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE) != 0) {
                    SpeakStatus ^= true;
                    Logger.e("buttonHandsfree", "##########################################");
                    Logger.e("buttonHandsfree", "## SpeakStatus " + SpeakStatus);
                    Logger.e("buttonHandsfree", "##########################################");
                }
            }
            if (SpeakStatus)
                buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_on, 0, 0);
            else
                buttonHandsfree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.handsfree_off, 0, 0);
        }
        else if (cur != null && cur.sessionID != -1) {
            SplashActivity.applicaton.mEngine.enableVideoStreamCallback(cur.sessionID, 2);
            SplashActivity.applicaton.mEngine.sendVideo(cur.sessionID, false);
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);
        }
    }

    private boolean SpeakStatus;
    private GlobalShareFunction gsf;
    int mCommunityCallInxActivityHandler_State;

    /**
     * Callback on activity result for device capture.
     *
     *  @param  requestCode
     *  @param resultCode
     *  @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.e("### onActResult ###", "onActivityResult = " + requestCode);
        // These messages are queued for every result, including cancels and other request codes.
        // Message 0 goes out almost at once, and messages 1 and 3 after one second. A null handler
        // skips them all.
        mCommunityCallInxActivityHandler_State = 1;

        Message message_SDK_INT0 = new Message();
        message_SDK_INT0.what = 0;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(message_SDK_INT0, 1);

        Message message_SDK_INT = new Message();
        message_SDK_INT.what = 1;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(message_SDK_INT, 1000);

        Message message_SDK_INT3 = new Message();
        message_SDK_INT3.what = 3;
        if (mCommunityCallInxActivityHandler != null)
            mCommunityCallInxActivityHandler.sendMessageDelayed(message_SDK_INT3, 1000);

        // 100 is the request code passed by startProjection.
        if (requestCode == 100) {

            Logger.e("### onActResult ###", "onActivityResult: " + resultCode);
            Logger.e("### onActResult ###", "Activity.RESULT_CANCELED: " + Activity.RESULT_CANCELED);
            Logger.e("### onActResult ###", "Activity.RESULT_OK: " + Activity.RESULT_OK);
            // From Android Q on, the projection token is handed to a foreground service, which
            // Android requires for media projection. The service receives the result code and data
            // as extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_CANCELED) {
                Logger.e("### onActResult ###", "User cancel");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && resultCode == Activity.RESULT_OK) {
                Logger.e("### onActResult ###", "MediaProjection OK -  000");
                try {
                    WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);

                } catch (Exception ex) {
                    Logger.e("### onActResult ###", "MediaProjection error");
                }
                Logger.e("### onActResult ###", "MediaProjection OK -  111");
                CommunityCallInxCaptureScreenService.CID_NAME = SplashActivity.CommunityCall_CommunityName;
                CommunityCallInxCaptureScreenService.DEVICE_NAME = SplashActivity.CommunityCall_CallerName;
                CommunityCallInxCaptureScreenService.mDisplay = getWindowManager().getDefaultDisplay();
                serviceCapture = new Intent(this, CommunityCallInxCaptureScreenService.class);
                serviceCapture.putExtra("code", resultCode);
                serviceCapture.putExtra("data", data);
                startForegroundService(serviceCapture);
                bindService(serviceCapture, conn_serviceCapture, Context.BIND_AUTO_CREATE);
                Logger.e("### onActResult ###", "MediaProjection OK -  222");
            } else if (resultCode == Activity.RESULT_OK) {
                try {

                    // Failures are only printed. The null check below decides whether capture
                    // starts.
                    sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (sMediaProjection != null) {
                    // mDensity and mDisplay must be set before createVirtualDisplay, which reads
                    // them.
                    mDensity = getResources().getDisplayMetrics().densityDpi;
                    mDisplay = getWindowManager().getDefaultDisplay();

                    createVirtualDisplay();

                    // The stop callback releases the virtual display and detaches the image
                    // listener.
                    sMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);

                    CustomToast.showToast(CommunityCallInxActivity.this, SCREENCAP_Reega, 4000);
                }

            } else {
                CustomToast.showToast(CommunityCallInxActivity.this, "Persmission denied", 4000);
            }
        }
    }

    private String SCREENCAP_Reega;

    /**
     * Only acts on API 21 to 28. The file name is community-caller_date_HHmmss, with the time
     * parts joined without separators. On Q and later the capture is started elsewhere.
     */
    private void startProjection() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String mTodayDate = simpleDateFormat.format(date);
            Calendar cal = Calendar.getInstance();
            SCREENCAP_Reega = SplashActivity.CommunityCall_CommunityName + "-" + SplashActivity.CommunityCall_CallerName + "_" +
                    mTodayDate + "_" + gsf.pad2(cal.get(Calendar.HOUR_OF_DAY)) +
                    gsf.pad2(cal.get(Calendar.MINUTE)) +
                    gsf.pad2(cal.get(Calendar.SECOND));
            Logger.e("### startProjection ###", SCREENCAP_Reega);

            mCommunityCallInxActivityHandler_State = 2;
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), 100);

        }

    }

    /**
     * Same API range as startProjection. Stopping is posted to mHandler, and the resulting onStop
     * callback does the releasing.
     */
    private void stopProjection() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Logger.e("### stopProjection ###", "stopProjection");

            // Resets the image counter for the next capture.
            IMAGES_PRODUCED = 1;
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (sMediaProjection != null) {
                        sMediaProjection.stop();
                    }

                }
            });

        }

    }

    View statusView;

    /**
     * Requires sMediaProjection, mDisplay and mDensity to be set. The reader and display are sized
     * to the current display size.
     */
    private void createVirtualDisplay() {
        Point sizePoint = new Point();

        mDisplay.getSize(sizePoint);
        mWidth = sizePoint.x;
        mHeight = sizePoint.y;

        // Create an image reader to access the screen on VirtualDisplay callbacks
        mImageReader = ImageReader.newInstance(mWidth,mHeight,PixelFormat.RGBA_8888,2);//可以同时获取几张图片

        // OWN_CONTENT_ONLY keeps the virtual display from mirroring other displays' content.
        // Frames arrive through the ImageReader surface.
        mVirtualDisplay = sMediaProjection.createVirtualDisplay("screencap",
                mWidth, mHeight, mDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                mImageReader.getSurface(), null, mHandler);

        mImageReader.setOnImageAvailableListener(new CommunityCallInxActivity.ImageAvailableListener(), mHandler);
    }

    Button buttonHandsfree;
    RelativeLayout title_layout;

    boolean CheckRemoteVideo;
    private PortSIPVideoRenderer remoteRenderScreen;
    public Handler mCommunityCallInxActivityHandler;

    /**
     * On KitKat the status bar is made translucent. From Lollipop the translucent flags are
     * cleared again and the bar is colored directly, with clinic mode using a different color.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (gsf.RegisterRecord_isClinicMode()) {
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);
                // The status-bar view is added to the decor only once. Later calls just recolor
                // it, so repeated calls do not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFFFF0000);
                }
            } else {
                window.setStatusBarColor(0xFF64C800);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                    decorView.addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(0xFF64C800);
                }
            }
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this bit changes; the other window flags are kept.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 創建狀態列佈局
     *
     * @param context
     * @param color   欲設置的顏色
     * @return 狀態列佈局
     */
    private static View createStatusBarView(Activity context, int color) {
        View statusBarView = new View(context);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }

    /**
     * 獲取狀態列高度
     * @param context
     * @return
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's own status_bar_height dimension, so the inserted view matches the
        // real bar height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * 設置根佈局參數
     */
    private static void setRootView(Activity activity) {
        // Uses the first child of the content view, so it must run after setContentView.
        // fitsSystemWindows pads the content below the status bar that the fullscreen layout flags
        // draw under.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    /**
     * 使用AES/CBC/NoPadding，零值填充方法.
     * AES的key的長度可以為128, 192或256, 對應AES128, AES192, AES256.
     * NoPadding需要保證數據塊的長度為 16 的整數倍.
     * @param content 輸入
     * @param AES_KEY_String AES Key
     * @param AES_IV_String  AES 128 IV,  16 長度位
     * @return String 輸出
     */
    public static String AES_CBC_ZEROPadding_ENCRYPT(String content, String AES_KEY_String, String AES_IV_String) throws Exception {
        // Zero padding: the input is padded with 0x00 bytes up to a whole number of cipher blocks,
        // because NoPadding rejects partial blocks. For example, 20 bytes with a 16-byte block
        // gives 20 + (16 - 4) = 32.
        final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding"); // NoPadding需保證數據塊的長度為 blocksize 的整數倍
        int blockSize = cipher.getBlockSize();
        // getBytes() uses the platform default charset, so the key and IV strings below are
        // encoded the same way. Their encoded lengths must be valid AES key sizes (16, 24 or 32
        // bytes) and a 16-byte IV, or init throws.
        byte[] dataBytes = content.getBytes();

        int plaintextLength = dataBytes.length;

        // Input that is already a multiple of the block size gets no extra block. Empty content
        // stays at length 0.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }

        // New Java arrays are zero-filled, so the bytes past the copied data are the zero padding.
        byte[] dataPadingBytes = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, dataPadingBytes, 0, dataBytes.length);

        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY_String.getBytes(), "AES"), new IvParameterSpec(AES_IV_String.getBytes()));

        byte[] encryptedData = cipher.doFinal(dataPadingBytes);

        // Base64.DEFAULT inserts line breaks, so they and any spaces are stripped to return the
        // ciphertext as one line.
        return android.util.Base64.encodeToString(encryptedData, android.util.Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n","").replaceAll(" ","");
    }

    private VirtualDisplay mVirtualDisplay;
    private MediaProjectionManager mProjectionManager;
    private ImageReader mImageReader;
    private int mDensity;
    private int mWidth;
    private int mHeight;
    private android.os.Handler mHandler;
    Intent serviceCapture;
    ServiceConnection conn_serviceCapture;
    /**
     * Represents a display
     */
    private android.view.Display mDisplay;
}
