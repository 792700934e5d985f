/*
 * Scans QR codes from the camera preview, decrypts each payload and, when it names the currently
 * selected community, reconnects MQTT for the scanned serial and publishes a security-module
 * registration command. onCreate binds the views, opens the camera and posts event 0 to the
 * handler. Event 0 reposts itself every 100 ms: it polls MQTT and device readiness, publishes once
 * a scan has set UpdateFlag, and consumes queued MQTT replies. The preview callback and the
 * handler share previewing, UpdateFlag, SN and mCamera. A rejected scan or reply posts event 2
 * after 2 s to restart the preview, and handler state 2 or 0 ends the loop.
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work runs on the main thread: camera callbacks and the handler all touch the same camera and
 * flags. Every exit path sets handler state 2 before finish so that queued ticks stop
 * rescheduling.
 */
public class MqttAdminSecurityModuleQrScanActivity extends Activity {
    private final static boolean DEBUG_TIMER_EVENT	= false;
	
    private final String tag = this.getClass().getName();
    MyApplication application;
    /**
     * TEA cipher built in onCreate; decryptByTea feeds it 8-byte blocks of the Base64-decoded QR
     * payload.
     */
    TEA teaObject;
    /**
     * Holds the register records indexed by MqttAdminActivity.registerRecordsIndex. The database
     * is opened in onCreate and onResume and closed in onPause, and several paths call InitDB
     * again when registerRecords is null.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    public  Context mContext;
    Vibrator mVirator;

    Button     QrScanBack;
    TextView   QrScanTitleName;
    RelativeLayout  title_layout ;
    View     statusView ;  
    
    private QrCameraManager mCameraManager;
    
    private FrameLayout scanPreview = null;
    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;
    private ImageView scanLine;

    /**
     * Recomputed by initCrop on every frame, in the coordinates of the rotated portrait preview
     * image.
     */
    private Rect mCropRect = null;
    private Camera mCamera;
    private QrCameraPreview mPreview;
    private Handler autoFocusHandler;
 
    ImageScanner scanner;
    private ImageScanner mImageScanner = null;
    private boolean barcodeScanned = false;
    /**
     * Gates onPreviewFrame and the autofocus runnable. It is cleared on a hit or by releaseCamera,
     * and set again only by event 2.
     */
    private boolean previewing = true;
    
    /**
     * Serial taken from the scanned QR: the first 12 characters of its second comma-separated
     * field. It is passed to startConnect and embedded in the published command.
     */
    String SN ;
    /**
     * Set by a matching scan. The event 0 tick publishes the command once, when MQTT and the
     * device are ready, and then clears it.
     */
    boolean UpdateFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Portrait is requested both before and after setContentView. The preview rotation in
        // onPreviewFrame assumes portrait.
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        
        UpdateFlag = false;
        application = (MyApplication)getApplicationContext();
        
        // The key is the default-charset bytes of a literal, so QR payloads decrypt only if they
        // were encrypted with the same key bytes.
        teaObject = new TEA("TEA_KEY_16_BYTES".getBytes());
        gsf.InitDB();
        mContext = this;

        mVirator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏

        setContentView(R.layout.activity_securitymodule_qrscan);
		
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        findViewById();
        addEvents();
		// If initViews throws, the status bar is still styled, but event 15 is posted instead of
		// event 0. Event 15 only logs, so the MQTT polling loop never starts on this path.
		try{
		    initViews();
		}catch(Exception e){
		    e.printStackTrace();

            changeStatusBarColor();
            mMqttAdminSecurityModuleQrScanActivityHandler_State = 1;
            if (mMqttAdminSecurityModuleQrScanActivityHandler != null) {
                Message viewMessage = new Message();
                viewMessage.what = MqttAdminSecurityModuleQrScanActivity_onTimer0FSetEvent;
                mMqttAdminSecurityModuleQrScanActivityHandler.sendMessageDelayed(viewMessage,100);
            }
		    return;
		}

        changeStatusBarColor();
        // State 1 lets handleMessage run; states 0 and 2 make it return at once.
        mMqttAdminSecurityModuleQrScanActivityHandler_State = 1;
        if (mMqttAdminSecurityModuleQrScanActivityHandler != null) {
            Message viewMessage = new Message();
            // Starts the self-repeating event 0 loop, which keeps running until a finish path or a
            // state change stops it.
            viewMessage.what = MqttAdminSecurityModuleQrScanActivity_onTimer00SetEvent;
            mMqttAdminSecurityModuleQrScanActivityHandler.sendMessageDelayed(viewMessage,100);
        }
    }
	
    private void addEvents() {

    }

    /**
     * Binds the layout views, keeps the scan line hidden and wires the back button. The button
     * does the same teardown as the hardware back key: MQTT disconnect, camera release, then state
     * 2 so that pending ticks exit.
     */
    private void findViewById() {
        scanPreview         = (FrameLayout)findViewById(R.id.capture_preview);
        scanContainer       = (RelativeLayout)findViewById(R.id.capture_container);
        scanCropView        = (RelativeLayout)findViewById(R.id.capture_crop_view);
        scanLine            = (ImageView)findViewById(R.id.capture_scan_line);
        scanLine.setVisibility(View.INVISIBLE);

        QrScanBack          = (Button) findViewById(R.id.QrScanBack);
        QrScanTitleName     = (TextView) findViewById(R.id.QrScanTitleName);
        title_layout        = (RelativeLayout) findViewById(R.id.title_layout); 
        QrScanTitleName.setTypeface(SplashActivity.Roboto_Light);

        QrScanBack.setVisibility(View.VISIBLE);

        QrScanBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                application.disconnect_unsubscribeToTopic();
                releaseCamera();

                mMqttAdminSecurityModuleQrScanActivityHandler_State = 2;
                finish(); 
            }
        }); 
	}
	
    boolean MqttReady = false;
    boolean DeviceReady = false;  
           
    /**
     * Creates the zbar scanner for all symbologies (symbol type 0) with a scan density of 3, so
     * only every third row and column is examined. It then opens the camera through
     * QrCameraManager and attaches a preview that delivers frames to previewCb and focus results
     * to autoFocusCB.
     */
    private void initViews()
    {
        mImageScanner = new ImageScanner();
        mImageScanner.setConfig(0, Config.X_DENSITY, 3);
        mImageScanner.setConfig(0, Config.Y_DENSITY, 3);    
    
        autoFocusHandler = new Handler();
        mCameraManager = new QrCameraManager(this);
        
        try {
            mCameraManager.openDriver();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        mCamera = mCameraManager.getCamera();
        mPreview = new QrCameraPreview(this, mCamera, previewCb, autoFocusCB);
        scanPreview.addView(mPreview);
 
        TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
                    0f, 
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f, 
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.85f);
        mAnimation.setDuration(3000);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
    }
    
    /**
     * Camera.open() opens the first back-facing camera. Any exception is swallowed, so callers get
     * null when the camera is busy or absent.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Clears previewing first so that the frame callback and doAutoFocus stop acting, and detaches
     * the callback before release. Nulling mCamera makes repeat calls, from back, success or
     * onDestroy, do nothing.
     */
    private void releaseCamera(){
        if (mCamera != null){
            previewing = false;
            mCamera.setPreviewCallback(null);       
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Together with autoFocusCB this forms a loop: each focus result schedules this runnable 500
     * ms later, and it refocuses only while previewing.
     */
    private Runnable doAutoFocus = new Runnable() 
    {
        public void run() 
        {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    //将二维码图片缓存数据转换成与屏幕匹配的大小
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() 
    {
        // Rotates the luminance plane 90° clockwise into a portrait image, crops it to the
        // on-screen frame and decodes it. Only the first width×height bytes are read, which
        // assumes the Y plane leads the buffer, as in the default NV21 preview format. Example
        // with width 4, height 2: source pixel (x 0, y 0) goes to index 1, (0, 1) to 0, and (3, 0)
        // to 7. The result is 2 columns wide and 4 rows tall.
        public void onPreviewFrame(byte[] data, Camera camera) 
        {
            if (!previewing)
               return;
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++)
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            }
            
            // Swaps the dimensions to describe the rotated image, so the Y800 (8-bit grayscale)
            // Image gets portrait width and height.
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;
            
            initCrop();
            Image image = new Image(size.width, size.height, "Y800"); 
            image.setData(rotatedData);
            image.setCrop(mCropRect.left, mCropRect.top, mCropRect.width(),mCropRect.height());
            // scanImage returns the number of symbols found; zero means keep waiting for the next
            // frame.
            int result = mImageScanner.scanImage(image);
            
            if (result != 0) 
            {
                // Stops frames before handling the result, so no second hit arrives during the
                // MQTT reconnect.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                
                SymbolSet syms = mImageScanner.getResults();
                                
                // Each symbol is Base64-decoded and decrypted in turn, and the first plaintext
                // that contains the selected community ID wins. Any exception, such as bad Base64,
                // a block length error or a short field, skips to the next symbol.
                for (Symbol sym : syms) 
                {
                    Logger.d(tag, "### barcode result = "+sym.getData()) ;
                    String qrLine       = sym.getData() ; 
                    
                    byte[] bs = null;
                    try {
                        bs      = Base64.decode(qrLine, Base64.DEFAULT);
                        String qr = decryptByTea(bs);
                        Logger.d("### TEA ###", "###########################");
                        Logger.d("### TEA ###", "###########################");
                        Logger.d("### TEA ###", "QR = "+qr);
                        Logger.d("### TEA ###", "###########################");
                        
                        if(qr.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID())){                                                                    

                            CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000 ); 

                            UpdateFlag = true;

                            // The split limit is 10. sub_s[1] must have at least 12 characters, or
                            // substring throws and the code is treated as invalid. Example:
                            // "C01,ABCDEF123456XY" gives SN "ABCDEF123456".
                            String[] sub_s = qr.split(",", 10);
                            Logger.d("### TEA ###", "sub_s[ 0 ] = "+sub_s[0]);
                            Logger.d("### TEA ###", "sub_s[ 1 ] = "+sub_s[1].substring(0,12));

                            SN      = sub_s[1].substring(0,12);
                            
                            if(gsf.registerRecords == null)
                                gsf.InitDB();

                            // Reconnects using the record's community ID, the fixed values
                            // "00000001" and "1", the scanned SN and the record's own sn. The
                            // event 0 loop then waits for readiness before publishing.
                            application.disconnect_unsubscribeToTopic();
                            
                            if(gsf.registerRecords == null)
                                gsf.InitDB();
                            gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                            application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),"00000001", "1", SN,gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                            // Preview stays stopped here. It resumes only through event 2 if the
                            // reply is rejected, and otherwise the screen finishes on success.
                            return ;
                        }
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }

                // Reached when no symbol matched. It shows the invalid-code toast, restarts
                // scanning after 2 s through event 2, and plays sound 2.
                CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000 );

                if (mMqttAdminSecurityModuleQrScanActivityHandler != null) {
                    Message viewMessage = new Message();
                    viewMessage.what = MqttAdminSecurityModuleQrScanActivity_onTimer02SetEvent;
                    mMqttAdminSecurityModuleQrScanActivityHandler.sendMessageDelayed(viewMessage,2000);
                }
                
                Effects.getInstance().playSound(2);
            }
        }
    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() 
    {
        // The focus result is ignored; the runnable is always rescheduled, so focusing repeats
        // every 500 ms.
        public void onAutoFocus(boolean success, Camera camera) 
        {
            autoFocusHandler.postDelayed(doAutoFocus, 500);
        }
    };
	
    /**
     * Maps the on-screen crop frame into pixel coordinates of the rotated preview, which is why
     * the width comes from the resolution's y. Example: resolution 1920×1080 gives cameraWidth
     * 1080 and cameraHeight 1920. A 720×1280 container with a 400×400 frame at (160, 400) yields x
     * 240, y 600 and size 600×600. Integer division truncates, and layout must be complete so the
     * container sizes are nonzero.
     */
    private void initCrop() 
    {
        int cameraWidth = mCameraManager.getCameraResolution().y;
        int cameraHeight = mCameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);            
        int cropLeft = location[0];
        // The window location counts the status bar area, so its height is subtracted to measure
        // the top below the bar.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the platform's internal status_bar_height dimen ID by reflection and resolves it to
     * pixels. Any failure returns 0, which leaves the crop top unadjusted.
     */
    private int getStatusBarHeight() 
    {
        try 
        {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }

        return 0;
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

        // Reopens the database connection that onPause closed.
        gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");

        gsf.DbClose();        
    }
	
    @Override
    public void onStop() {
        super.onStop(); 
        Logger.d(tag, "### onStop() ###");
    }
 
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Re-enables a keyguard that TurnOnBacklight disabled, releases the camera, then nulls the
     * handler and sets state 0. Delayed posts guarded by a null check are then skipped, and any
     * message that is still delivered returns early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        Logger.d(tag, "### onDestroy() ###");

        releaseCamera();

        if (mMqttAdminSecurityModuleQrScanActivityHandler != null) {
            mMqttAdminSecurityModuleQrScanActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminSecurityModuleQrScanActivityHandler = null;
            mMqttAdminSecurityModuleQrScanActivityHandler_State = 0;
        }
    }  

    /**
     * On back this performs the same teardown as the title back button and then lets super handle
     * the key, which finishes the activity. Other keys pass straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch( keyCode ) {
            case KeyEvent.KEYCODE_BACK:

                application.disconnect_unsubscribeToTopic();
                releaseCamera();

                mMqttAdminSecurityModuleQrScanActivityHandler_State = 2;
                break;

            default:
                break;
        }
        // for supporting the Back key 
        return super.onKeyDown(keyCode, event);

    }

    GlobalShareFunction getGSF() {
        return gsf;
    }

    /**
     * Decrypts the input in 8-byte blocks at offsets 0, 8, 16 and so on, concatenating them into a
     * buffer of the same length, then builds a String with the default charset. An input length
     * that is not a multiple of 8 makes the last copy overrun d, and the exception lands in the
     * caller's catch. Any padding bytes stay in the string, which the caller's contains check
     * tolerates.
     */
    private String decryptByTea(byte[] data) 
    {
        String temp = "";
        byte[] d = new byte[data.length];
        byte[] byteData = null;
        
        for ( int i = 0, j = 0; i < data.length; i += 8, j +=8) 
        {
            byteData = teaObject.decrypt(data, i);  
            System.arraycopy(byteData, 0, d, j, 8);
            
                      Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", 
                                                                    byteData[0], byteData[1], byteData[2], byteData[3],
                                                                    byteData[4], byteData[5], byteData[6], byteData[7]));   
        }

        temp = new String(d, 0, d.length);
        return temp;        
    }
/******************************************************************************
 * Timer                                                                      *
 ******************************************************************************/
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer00SetEvent = 0;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer00SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer01SetEvent = 1;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer01SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer02SetEvent = 2;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer02SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer03SetEvent = 3;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer03SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer04SetEvent = 4;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer04SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer05SetEvent = 5;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer05SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer06SetEvent = 6;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer06SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer07SetEvent = 7;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer07SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer08SetEvent = 8;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer08SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer09SetEvent = 9;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer09SetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer0ASetEvent = 10;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer0ASetEvent_ActionId = 0;    
	public static final int MqttAdminSecurityModuleQrScanActivity_onTimer0BSetEvent = 11;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer0BSetEvent_ActionId = 0;
	public static final int MqttAdminSecurityModuleQrScanActivity_onTimer0CSetEvent = 12;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer0CSetEvent_ActionId = 0;
    public static final int MqttAdminSecurityModuleQrScanActivity_onTimer0DSetEvent = 13;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer0DSetEvent_ActionId = 0;
	public static final int MqttAdminSecurityModuleQrScanActivity_onTimer0ESetEvent = 14;
    static int MqttAdminSecurityModuleQrScanActivity_onTimer0ESetEvent_ActionId = 0;
	public static final int MqttAdminSecurityModuleQrScanActivity_onTimer0FSetEvent = 15;
	static int MqttAdminSecurityModuleQrScanActivity_onTimer0FSetEvent_ActionId = 0;
    
	/**
	 * 1 means running, 2 means closing and 0 means destroyed. handleMessage ignores every message
	 * unless the state is 1.
	 */
	int mMqttAdminSecurityModuleQrScanActivityHandler_State = 1;

    /**
     * Created at field initialisation, so it is bound to the thread that constructs the activity,
     * which is the main thread.
     */
    public Handler mMqttAdminSecurityModuleQrScanActivityHandler = new Handler() 
    {
        public void handleMessage(Message msg) 
        {
            if (mMqttAdminSecurityModuleQrScanActivityHandler_State == 0) {
                // NULL //
                Logger.e(tag, "### MqttAdminSecurityModuleQrScanActivity NULL ### " + mMqttAdminSecurityModuleQrScanActivityHandler_State);
                return;
            } else if (mMqttAdminSecurityModuleQrScanActivityHandler_State == 2) {
                // PAUSE //
                Logger.e(tag, "### MqttAdminSecurityModuleQrScanActivity PAUSE ### " + mMqttAdminSecurityModuleQrScanActivityHandler_State);                                 
                return;
            }

            switch (msg.what) 
			{
			    case MqttAdminSecurityModuleQrScanActivity_onTimer00SetEvent: { // 0

                    // Readiness is polled from the application on every tick; both flags gate the
                    // publish and the reply handling below.
                    MqttReady = application.MqttReady();
                    DeviceReady = application.DeviceReady();

                    // Fires once per accepted scan, because UpdateFlag is cleared before
                    // publishing.
                    if( MqttReady && DeviceReady && UpdateFlag ){

                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "MqttReady = "+MqttReady);
                        Logger.e("### MQTT ###", "DeviceReady = "+DeviceReady);
                        Logger.e("### MQTT ###", "UpdateFlag = "+UpdateFlag);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        UpdateFlag = false;
                        
                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        try {   
                            Effects.getInstance().playSound(1);   

                            // Publishes the mqttSetSecurityModuleInfo action. Its Command value is
                            // a key=value&… string built from the selected record (CID, ID, rule,
                            // text format, suffix, community name) plus SubID 1, the scanned SN,
                            // TimeStamp "no" and a localized device name.
                            application.publishToTopicX( "{\"action\":\"mqttSetSecurityModuleInfo\",\"data\":" +
                                                             "{\"Command\":\""+
                                                               "CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+
                                                               "&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+
                                                               "&SubID="+"1"+
                                                               "&SN="+SN+
                                                               "&RULE="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()+
                                                               "&TEXT="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat()+
                                                               "&SUFFIX="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix()+
                                                               "&CIDName="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+ 
                                                               "&TimeStamp=" + "no" +
                                                               "&DeviceName=" + getResources().getString(R.string.str_main_indoor_security)+
                                                          "\"," );
                        } catch( MqttException e ){
                            e.printStackTrace();
                        }
                    }


			        // Consumes one queued message per tick, oldest first. It is removed before
			        // parsing, so a bad message is never retried.
			        if( MqttReady && DeviceReady && (application.g_MqttQueue.size() != 0)){
			            
                        String data = application.g_MqttQueue.get(0).getArrivedData();
                        application.g_MqttQueue.remove(0);
                        
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", data);
                        Logger.e("### MQTT ###", "##################");
                        Logger.e("### MQTT ###", "##################");

                        // Only replies carrying the action name are examined; any other message is
                        // dropped by this screen.
                        if ( data.contains("mqttSetSecurityModuleInfo") ){
                            
                            try {
                                JSONObject jObject = new JSONObject(data);
                                boolean _success = jObject.getBoolean("success");

                                if(_success) {

                                    if(gsf.registerRecords == null)
                                        gsf.InitDB();

                                    String result = jObject.getString("data"); 

                                    JSONObject jObject_data = new JSONObject(result);
                                    // This local SN is the one echoed in the reply, and it shadows
                                    // the scanned field.
                                    String SN      = jObject_data.getString("SN");

                                    // Stores the result for MqttAdminSecurityModuleActivity. The
                                    // DID is "231_1_" plus the record ID plus "_1"; for ID 7 it is
                                    // "231_1_7_1".
                                    MqttAdminSecurityModuleActivity.SecurityModuleInfo = 
                                        "NAME="+getResources().getString(R.string.str_main_indoor_security) + ",DID=" + 
                                        "231_"+"1_"+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+ "_" + "1" +
                                        ",CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + ",SN="+SN;
                                    
                                    application.disconnect_unsubscribeToTopic();
                                    releaseCamera();

                                    mMqttAdminSecurityModuleQrScanActivityHandler_State = 2;
                                    finish(); 
                                    return;

                                }else{
                                    // A reply with success false is treated like an invalid code:
                                    // toast, sound 2 and a scan restart after 2 s.
                                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000 );                          

                                    if (mMqttAdminSecurityModuleQrScanActivityHandler != null) {
                                        Message viewMessage = new Message();
                                        viewMessage.what = MqttAdminSecurityModuleQrScanActivity_onTimer02SetEvent;
                                        mMqttAdminSecurityModuleQrScanActivityHandler.sendMessageDelayed(viewMessage,2000);
                                    }
                                    
                                    Effects.getInstance().playSound(2);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                                CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000 );                      

                                if (mMqttAdminSecurityModuleQrScanActivityHandler != null) {
                                    Message viewMessage = new Message();
                                    viewMessage.what = MqttAdminSecurityModuleQrScanActivity_onTimer02SetEvent;
                                    mMqttAdminSecurityModuleQrScanActivityHandler.sendMessageDelayed(viewMessage,2000);
                                }
                                
                                Effects.getInstance().playSound(2);
                            }
                        }                                      
                    }
                    
                    // A non-empty push title recorded by SplashActivity makes this screen tear
                    // down and close.
                    if( SplashActivity.Baidu_PushTitle.length() != 0){
                        
                        application.disconnect_unsubscribeToTopic();
                        releaseCamera();
            
                        mMqttAdminSecurityModuleQrScanActivityHandler_State = 2;
                        finish(); 
                        return;            
                    }
                    
                    // Reschedules the tick. Only the finish paths above return before this point.
                    Message viewMessage = new Message();
                    viewMessage.what = MqttAdminSecurityModuleQrScanActivity_onTimer00SetEvent;
                    mMqttAdminSecurityModuleQrScanActivityHandler.sendMessageDelayed(viewMessage,100);
                } break; 
			
			    case MqttAdminSecurityModuleQrScanActivity_onTimer01SetEvent: { // 1
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer01Set ###");
                } break; 

			    // Re-arms scanning after a rejection: it reattaches previewCb, restarts the
			    // preview, sets previewing and starts a focus, which restarts the 500 ms autofocus
			    // loop.
			    case MqttAdminSecurityModuleQrScanActivity_onTimer02SetEvent: { // 2
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer02Set ###");
                    
                    barcodeScanned = false;
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer03SetEvent: { // 3
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer03Set ###");
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer04SetEvent: { // 4
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer04Set ###");
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer05SetEvent: { // 5 
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer05Set ###");
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer06SetEvent: { // 6
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer06Set ###");
                } break; 
                
			    case MqttAdminSecurityModuleQrScanActivity_onTimer07SetEvent: { // 7
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer07Set ###");
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer08SetEvent: { // 8
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer08Set ###");
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer09SetEvent: { // 9
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer09Set ###");
                } break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer0ASetEvent: { // A
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer0ASet ###");
                } break; 

				case MqttAdminSecurityModuleQrScanActivity_onTimer0BSetEvent : { // B
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer0BSet ###");
                } break; 

				case MqttAdminSecurityModuleQrScanActivity_onTimer0CSetEvent : { // C
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer0CSet ###");
                }
                break; 

			    case MqttAdminSecurityModuleQrScanActivity_onTimer0DSetEvent : { // D
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer0DSet ###");                 
                } break; 

				case MqttAdminSecurityModuleQrScanActivity_onTimer0ESetEvent : { // E
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer0ESet ###");                 
                } break; 

				case MqttAdminSecurityModuleQrScanActivity_onTimer0FSetEvent : { // F
                    Logger.d(tag, "### MqttAdminSecurityModuleQrScanActivity_onTimer0FSet ###");                 
                } break; 				
            }
	    }
    };

    /**
     * Acts only when the screen is off. It disables the keyguard with a new lock, re-enabling any
     * previously stored lock and keeping the new one for onDestroy. It then briefly acquires a
     * full wake lock that wakes the device, and ON_AFTER_RELEASE keeps the screen on for a while
     * after release.
     */
    public void TurnOnBacklight(){
        PowerManager pm = (PowerManager) this.getSystemService(this.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();         
            
        if( isScreenOn == false)
        {
            KeyguardManager km = (KeyguardManager)this.getSystemService(this.KEYGUARD_SERVICE); 
        
            KeyguardManager.KeyguardLock mKeyguardLock = km.newKeyguardLock("MyKeyguardLock"); 

            mKeyguardLock.disableKeyguard(); 
            if (MqttAdminSecurityModuleQrScanActivity.this.mKeyguardLock != null) MqttAdminSecurityModuleQrScanActivity.this.mKeyguardLock.reenableKeyguard();
            MqttAdminSecurityModuleQrScanActivity.this.mKeyguardLock = mKeyguardLock;

            PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");  
        
            mWakeLock.acquire();  
            mWakeLock.release();  
        }            
    }  

    /**
     * On API 19+ the status bar is made translucent. On 21+ the window draws the bar itself,
     * clears the translucent flags again and lays out fullscreen. It then colours the bar and
     * title red in clinic mode, or 0xFF64C800 with the green drawable otherwise. A
     * status-bar-height view is added to the decor only once, and later calls just recolour it.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        
        if (Build.VERSION.SDK_INT >= 21) {  //20 is 4.4，21 is 5.0
            Window window = getWindow(); 
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); 

            if( gsf.RegisterRecord_isClinicMode() == true ){
                window.setStatusBarColor(Color.RED);
                title_layout.setBackgroundColor(Color.RED);
                if(statusView == null){
                    statusView = createStatusBarView(this, Color.RED);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this); 
                } else {
                    statusView.setBackgroundColor(Color.RED);               
                }
            }else{
                int newColor = 0xFF64C800;
                window.setStatusBarColor(newColor);
                
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                
                if(statusView == null){
                    statusView = createStatusBarView(this, newColor);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this); 
                } else {
                    statusView.setBackgroundColor(newColor);
                }
            }
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS through the window attributes, leaving the other
     * flags unchanged.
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
     * Builds a full-width view exactly as tall as the status bar, placed behind the bar in the
     * decor view.
     */
    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形  
        View statusBarView = new View(activity);  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
                LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));  
        statusBarView.setLayoutParams(params);  
        statusBarView.setBackgroundColor(color);  
        return statusBarView;  
    }  
  
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)  
    private static int getStatusBarHeight(Context activity) {  
        int result = 0;  
        int resourceId = activity.getResources().getIdentifier("status_bar_height",  
                "dimen", "android");  
        result = activity.getResources().getDimensionPixelSize(resourceId);  
        return result;  
    }  
    
    /**
     * Makes the first child of the content view fit system windows, so the layout is padded clear
     * of the status bar rather than drawn under it.
     */
    private static void setRootView(Activity activity) { 
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);       
    }
 
}
