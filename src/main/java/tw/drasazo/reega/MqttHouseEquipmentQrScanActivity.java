/*
 * Scans a QR code with the camera, decrypts it and uses it to register a security module over MQTT
 * for the currently selected register record. Camera frames reach previewCb, which rotates each
 * frame to portrait, crops it to the on-screen frame and passes it to the ZBar scanner. A matching
 * code stops the preview, stores a 12-character serial in SN, sets UpdateFlag and restarts the
 * MQTT connection. A Handler loop, started in onCreate and reposted every 100 ms, polls the
 * application for readiness, publishes the registration command once, and reads replies from
 * application.g_MqttQueue. A handler state field (1 active, 2 paused, 0 destroyed) lets every exit
 * path stop the loop, because pending messages then return early.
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
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttHouseEquipmentQrScanActivity extends Activity {
	/**
	 * Sixteen message codes for the timer handler. Only code 0 (the polling loop) and code 2
	 * (restart scanning) do work. Code 15 is posted when camera setup fails. The remaining codes
	 * only log when handled.
	 */
	public static final int MqttHouseEquipmentQrScanActivity_onTimer00SetEvent = 0;
	static int MqttHouseEquipmentQrScanActivity_onTimer00SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer01SetEvent = 1;
	static int MqttHouseEquipmentQrScanActivity_onTimer01SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer02SetEvent = 2;
	static int MqttHouseEquipmentQrScanActivity_onTimer02SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer03SetEvent = 3;
	static int MqttHouseEquipmentQrScanActivity_onTimer03SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer04SetEvent = 4;
	static int MqttHouseEquipmentQrScanActivity_onTimer04SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer05SetEvent = 5;
	static int MqttHouseEquipmentQrScanActivity_onTimer05SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer06SetEvent = 6;
	static int MqttHouseEquipmentQrScanActivity_onTimer06SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer07SetEvent = 7;
	static int MqttHouseEquipmentQrScanActivity_onTimer07SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer08SetEvent = 8;
	static int MqttHouseEquipmentQrScanActivity_onTimer08SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer09SetEvent = 9;
	static int MqttHouseEquipmentQrScanActivity_onTimer09SetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer0ASetEvent = 10;
	static int MqttHouseEquipmentQrScanActivity_onTimer0ASetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer0BSetEvent = 11;
	static int MqttHouseEquipmentQrScanActivity_onTimer0BSetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer0CSetEvent = 12;
	static int MqttHouseEquipmentQrScanActivity_onTimer0CSetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer0DSetEvent = 13;
	static int MqttHouseEquipmentQrScanActivity_onTimer0DSetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer0ESetEvent = 14;
	static int MqttHouseEquipmentQrScanActivity_onTimer0ESetEvent_ActionId = 0;
	
	public static final int MqttHouseEquipmentQrScanActivity_onTimer0FSetEvent = 15;
	static int MqttHouseEquipmentQrScanActivity_onTimer0FSetEvent_ActionId = 0;
	
	/**
	 * When true, each pass of the code-0 polling loop logs on entry; while false that log call
	 * never runs.
	 */
	private final static boolean DEBUG_TIMER_EVENT = false;	
	private final String tag = this.getClass().getName();
	
	public Context mContext; //current context
	View statusView;
	MyApplication application;

	Vibrator mVirator; //震動
	
	Button QrScanBack; //返回鍵
	TextView QrScanTitleName; //標題名稱
	RelativeLayout title_layout; //標題總區域

	/*QR-Code部份*****************************************************************************************************************************************/
	boolean UpdateFlag = false;
	/**
	 * Camera obtained from mCameraManager in initViews. releaseCamera releases it and sets it back
	 * to null.
	 */
	private Camera mCamera;
	/**
	 * Preview view wired to previewCb and autoFocusCB, so frames and focus results come back into
	 * this class.
	 */
	private QrCameraPreview mPreview;
	/**
	 * Main-thread handler used only to post doAutoFocus 500 ms after each focus result.
	 */
	private Handler autoFocusHandler;
	private QrCameraManager mCameraManager;
	
	private RelativeLayout scanContainer;
	/**
	 * On-screen frame whose window position and size, scaled to camera pixels by initCrop, become
	 * the scanner's crop rectangle.
	 */
	private RelativeLayout scanCropView;
	private ImageView scanLine;
	private FrameLayout scanPreview;
	
	/**
	 * Recomputed by initCrop before every scanned frame, in the coordinates of the rotated
	 * portrait image.
	 */
	private Rect mCropRect = null;
	private ImageScanner mImageScanner = null;
	private boolean barcodeScanned = false;
	/**
	 * Gate shared by previewCb, doAutoFocus and releaseCamera. It is cleared when a code is
	 * detected or the camera is released, and set again only by the code-2 handler.
	 */
	private boolean previewing = true;
	
	/**
	 * Serial cut from the decrypted code by previewCb: the first twelve characters of its second
	 * comma-separated field. The polling loop URL-encodes it into the published command.
	 */
	String SN;
	
	/**
	 * TEA cipher built in onCreate with a fixed key and used only by decryptByTea.
	 */
	TEA teaObject;
	
	/************************************************************************************************************************************************/	
	boolean MqttReady = false;
	/**
	 * MqttReady and DeviceReady hold the values the code-0 handler last polled from the
	 * application.
	 */
	boolean DeviceReady = false;
	
	/**
	 * Database helper. Every lookup reads gsf.registerRecords at
	 * MqttAdminActivity.registerRecordsIndex, the record selected elsewhere.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag,"### onCreate() ###");
        UpdateFlag = false;
        application = (MyApplication) getApplicationContext();
        // The cipher must exist before the first preview frame can be decrypted, so it is built
        // before initViews starts the camera.
        teaObject = new TEA("TEA_KEY_16_BYTES".getBytes());
        // Fills gsf.registerRecords before changeStatusBarColor checks clinic mode and before a
        // scan reads the selected record.
        gsf.InitDB();
        mContext = MqttHouseEquipmentQrScanActivity.this;
        mVirator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); //震動   
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //強迫直立式(手機)
        setContentView(R.layout.activity_house_equipment_qrscan); //設定要建立內容
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //強迫直立式(手機)        
        // Must run before addEvents, initViews and changeStatusBarColor, since all three use the
        // views it looks up.
        findViewById(); //對連絡介面的各個按鍵等物件做連結
        addEvents(); //設定各個按鍵的事件執行
        try {
        	initViews();	
		} catch (Exception e) {
			e.printStackTrace();
			changeStatusBarColor();
			mMqttHouseEquipmentQrScanActivityHandler_State = 1;
			//設定100ms後,做Message事件為MqttHouseEquipmentQrScanActivity_onTimer0FSetEvent
        	if(mMqttHouseEquipmentQrScanActivityHandler != null)
        	{
        		Message msgMqttHouseEquipmentQrScanActivity_onTimer0ASet = new Message();
        		msgMqttHouseEquipmentQrScanActivity_onTimer0ASet.what = MqttHouseEquipmentQrScanActivity_onTimer0FSetEvent;
        		mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_onTimer0ASet,100);
        	}
        	return;
		}
		changeStatusBarColor();
		// State 1 lets handleMessage act. The code-0 message posted here starts the polling loop,
		// which then reposts itself.
		mMqttHouseEquipmentQrScanActivityHandler_State = 1;
		//設定100ms後,做Message事件為MqttHouseEquipmentQrScanActivity_onTimer00SetEvent
    	if(mMqttHouseEquipmentQrScanActivityHandler != null)
    	{
    		Message msgMqttHouseEquipmentQrScanActivity_onTimer0ASet = new Message();
    		msgMqttHouseEquipmentQrScanActivity_onTimer0ASet.what = MqttHouseEquipmentQrScanActivity_onTimer00SetEvent;
    		mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_onTimer0ASet,100);
    	}
        /********************************************************************************/
    }    
    
    //-----------------------------------------------------------------------------------------
    //對連絡介面的各個按鍵等物件做連結
    //-----------------------------------------------------------------------------------------    
    private void findViewById(){    	
    	scanPreview = (FrameLayout) findViewById(R.id.capture_preview);	//螢幕上的QR-Code掃描區域
		scanContainer = (RelativeLayout) findViewById(R.id.capture_container);
		scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		// The scan-line image starts hidden.
		scanLine.setVisibility(View.INVISIBLE); //隱藏
        QrScanBack = (Button) findViewById(R.id.QrScanBack); //返回鍵
        QrScanTitleName = (TextView) findViewById(R.id.QrScanTitleName); //標題名稱
        title_layout = (RelativeLayout) findViewById(R.id.title_layout); //標題總區域
        
    	QrScanTitleName.setTypeface(SplashActivity.Roboto_Light);
        //-----------------------------------------------------------------------------------------
        //初始化部份
        //-----------------------------------------------------------------------------------------                 	
        QrScanBack.setVisibility(View.VISIBLE);
    }
    
    //-----------------------------------------------------------------------------------------
    //設定各個按鍵的事件執行
    //-----------------------------------------------------------------------------------------
    private void addEvents(){    	        
    	//返回鍵
    	QrScanBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Drops the MQTT connection and the camera, then sets state 2 before finishing.
				// Any timer message still pending then returns without touching the released
				// camera.
				application.disconnect_unsubscribeToTopic();
				releaseCamera();
				mMqttHouseEquipmentQrScanActivityHandler_State = 2;
    			finish();
			}
		});
    }  
    
	/**************************************************************************************************************************************/
    private void initViews() {
        // ZBar scanner. A density of 3 on both axes makes it examine every third row and column
        // instead of every line.
        mImageScanner = new ImageScanner();//實例化一個ImageScanner類
        mImageScanner.setConfig(0, Config.X_DENSITY, 3); //設置水平掃描的間隔
        mImageScanner.setConfig(0, Config.Y_DENSITY, 3);  //設置垂直掃描的間隔
        // Created on the main thread, so doAutoFocus runs there too.
        autoFocusHandler = new Handler();
        
        mCameraManager = new QrCameraManager(this); //要求開啟Camera子程式
        // openDriver opens the camera. An IOException is only logged, and setup carries on to
        // getCamera.
        try {
			mCameraManager.openDriver(); //完成開啟Camera
		} catch (IOException e) {
			e.printStackTrace();
		}  

        mCamera = mCameraManager.getCamera(); //預取得到Camera物件
        // The camera and both callbacks are handed to the preview view, which links frames and
        // focus results back to previewCb and autoFocusCB.
        mPreview = new QrCameraPreview(this, mCamera, previewCb, autoFocusCB);   //置入Camera控制物件
        scanPreview.addView(mPreview); //完成Camera的設定後,加入到實際面板上
       
        // Configures a sweep from the top of the parent down to 85% of its height over 3 s,
        // repeating forever and reversing each time.
        TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT,
				0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.85f);
		mAnimation.setDuration(3000);
		mAnimation.setRepeatCount(-1);
		mAnimation.setRepeatMode(Animation.REVERSE);
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    private void releaseCamera() {
      // Clearing previewing first makes previewCb and doAutoFocus return without touching the
      // camera. The callback is removed before release so no further frames arrive. A second call
      // does nothing, because mCamera is then null.
      if (mCamera != null) {
    	previewing = false;
        mCamera.setPreviewCallback(null);
        mCamera.release();
        mCamera = null;
      }
    }
  
    /**
     * Issues the next autofocus only while previewing. Once previewing is false the focus chain
     * stops, which is why the code-2 handler calls autoFocus itself after restarting the preview.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing)
            	mCamera.autoFocus(autoFocusCB);
        }
    };
    
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
        	// Frames that were already queued when scanning stopped are ignored here.
        	if(!previewing) return;        	
            Camera.Size size = camera.getParameters().getPreviewSize();            
            byte[] rotatedData = new byte[data.length];          

            // Rotates the luminance plane 90° clockwise: pixel (x, y) of a width-w, height-h frame
            // moves to index x*h + h - y - 1. With w=4 and h=3, pixel (0,0) goes to index 2 and
            // pixel (3,2) to index 9. Only the first w*h bytes, the part Y800 uses, are filled.
            for (int y = 0; y < size.height; y++) {
            	for (int x = 0; x < size.width; x++) {
            		rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            	}
            }
            
            // Recomputed on each frame, so the crop always follows the current layout of
            // scanCropView.
            initCrop();
            // The rotated image is h pixels wide and w pixels tall, so the two sizes are swapped
            // before the 8-bit grey Y800 image is built.
            int tmp = size.width;	
            size.width = size.height;
            size.height = tmp;
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(rotatedData);  
            barcode.setCrop(mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height()); //掃描的板面範圍   
            
            // scanImage returns the number of symbols found. Zero leaves the preview running for
            // the next frame.
            int result = mImageScanner.scanImage(barcode);  
            if (result != 0) { //有偵測到
            	// Stopping frames at once means no second decode starts while this one is handled.
            	// Only the code-2 handler restarts the preview.
            	previewing = false;
                mCamera.setPreviewCallback(null);  
                mCamera.stopPreview();
                
                SymbolSet syms = mImageScanner.getResults(); //獲取結果
                for (Symbol sym : syms) {                	
                    Logger.d(tag, "### barcode result = " + sym.getData());
                       
                    String Qrcode = sym.getData();
                    
                    try {
                    	// Each symbol's text is Base64. Its decoded bytes are TEA-encrypted. Any
                    	// exception in this block, such as bad Base64 or a second field shorter
                    	// than 12 characters, is logged, and the next symbol is tried.
                    	byte[] buf = Base64.decode(Qrcode, Base64.DEFAULT); //轉換成二進制                                            	
                    	String tmpstring = decryptByTea(buf); //解密
                    	Logger.d("### TEA ###","###########################");
                    	Logger.d("### TEA ###","###########################");
                    	Logger.d("### TEA ###", "QR = " + tmpstring);
                    	Logger.d("### TEA ###","###########################");
                    	
                    	// The code is accepted when its plain text contains the selected record's
                    	// community ID and also contains ",SecurityModule".
                    	if( (tmpstring.contains(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()))&&(tmpstring.contains(",SecurityModule")) )   //緊急紅外線
        				{        
                    		CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000); //"請稍後"                 		
                    		
                    		UpdateFlag = true;
                    		// For a text like "A,001122334455XY,SecurityModule", sub_s[1] is
                    		// "001122334455XY" and SN becomes "001122334455". The split keeps at
                    		// most 10 parts.
                    		String sub_s[] = tmpstring.split(",", 10);
                        	Logger.d("### TEA ###", "sub_s[ 0 ] = " + sub_s[0]);
                    		Logger.d("### TEA ###", "sub_s[ 1 ] = " + sub_s[1].substring(0,12));
                    		SN = sub_s[1].substring(0,12);                    		
                    		                    		
                    		if(gsf.registerRecords == null) {
            					gsf.InitDB();
            				}
                    		                    		
                    		// The MQTT link is dropped and restarted with the community ID, the
                    		// fixed values "00000001" and "1", the scanned SN and the record's
                    		// serial. The return leaves the preview stopped while the polling loop
                    		// waits for readiness.
                    		application.disconnect_unsubscribeToTopic(); //断开MQTT连接
        					                    		
        					/************************************************************************************/
                    		if(gsf.registerRecords == null) gsf.InitDB();
                    		// CheckDomainIP runs before startConnect, with the same community ID
                    		// and record serial.
                    		gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                    		application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), "00000001", "1", SN,gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());                    		
                    		return;
                    	}else if( (tmpstring.contains("886999123456"))&&(tmpstring.contains(",SecurityModule")) )   //緊急紅外線
        				{        	
                    		CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000); //"請稍後"                 		
                    		
                    		UpdateFlag = true;
                    		String sub_s[] = tmpstring.split(",", 10);
                        	Logger.d("### TEA ###", "sub_s[ 0 ] = " + sub_s[0]);
                    		Logger.d("### TEA ###", "sub_s[ 1 ] = " + sub_s[1].substring(0,12));
                    		SN = sub_s[1].substring(0,12);                    		
                    		                    		
                    		if(gsf.registerRecords == null) {
            					gsf.InitDB();
            				}
                    		                    		
                    		application.disconnect_unsubscribeToTopic(); //断开MQTT连接
        					                    		
        					/************************************************************************************/
                    		if(gsf.registerRecords == null) gsf.InitDB();
                    		gsf.CheckDomainIP("886999123456",gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                    		application.startConnect("886999123456", "00000001", "1", SN,gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());                    		
                    		return;
        				}
                    }
                    catch (Exception e) {
                    	e.printStackTrace();
                    }
                } //for (Symbol sym : syms)
                
                //沒有有效的QR-Code,重新開始掃描
                CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000); //"無效的QR-Code"
				// No symbol was accepted. The invalid-code toast is shown, code 2 restarts
				// scanning after 2 s, and a beep plays.
				if(mMqttHouseEquipmentQrScanActivityHandler != null)
				{
        			Message msgMqttHouseEquipmentQrScanActivity_01ActivitySet = new Message();
        			msgMqttHouseEquipmentQrScanActivity_01ActivitySet.what = MqttHouseEquipmentQrScanActivity_onTimer02SetEvent;
        			mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_01ActivitySet, 2000);                        		
				}
				Effects.getInstance().playSound(2); //BEEP
            } //if (result != 0) { //有偵測到      
            
        }
    };
    
    /**
     * Every focus result, success or not, schedules another attempt through doAutoFocus 500 ms
     * later. Focus therefore repeats for as long as previewing stays true.
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 500);
        }
    };
    
    private void initCrop() {
        // Camera width and height come from resolution y and x, swapped to match the portrait
        // image built in previewCb.
        int cameraWidth = mCameraManager.getCameraResolution().y;
        int cameraHeight = mCameraManager.getCameraResolution().x;

        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow includes the status bar, so its height is subtracted to measure from
        // the top of the container.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        // Scales container pixels to camera pixels, with integer division. Take camera 1920x1080
        // (cameraWidth 1080, cameraHeight 1920), container 720x1280, and a 400x400 crop at (160,
        // 400). That gives x=240, y=600, width=600, height=600, so the rectangle is Rect(240, 600,
        // 840, 1200).
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;

        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, width + x, height + y);
    }

    private int getStatusBarHeight() {
        // Reads the status bar dimension through reflection on the internal resource class. Any
        // failure returns 0, and then the crop top is not shifted.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
    
    /*****************************************************************************************************************************************/
    
	@Override
	public void onStart() {
		super.onStart();
		Logger.d(tag,"### onStart() ###");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Logger.d(tag,"### onRestart() ###");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.d(tag,"### onResume() ###");
		// Reopens the database that onPause closed, so gsf.registerRecords is read fresh each time
		// the screen returns.
		gsf.DbClose();
        gsf.InitDB();
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.d(tag,"### onPause() ###");
		gsf.DbClose();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.d(tag,"### onStop() ###");
	}
	
	/**
	 * Lock whose keyguard TurnOnBacklight disabled. onDestroy reenables it.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}
		Logger.d(tag,"### onDestroy() ###");
		// Frees the camera if neither back path already did so.
		releaseCamera();
        if(mMqttHouseEquipmentQrScanActivityHandler != null)
        {
        	mMqttHouseEquipmentQrScanActivityHandler.removeCallbacksAndMessages(this);
        	// Nulling the handler makes the null checks elsewhere skip posting. State 0 makes any
        	// message still queued on the old handler return early.
        	mMqttHouseEquipmentQrScanActivityHandler = null;
        	mMqttHouseEquipmentQrScanActivityHandler_State = 0;
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back gets the same cleanup as the back button. super then handles the key, and
				// by default that finishes the activity.
				application.disconnect_unsubscribeToTopic();
				releaseCamera();
				mMqttHouseEquipmentQrScanActivityHandler_State = 2;
				break;
		}   
		return super.onKeyDown(keyCode, event);	
	}
	 
	GlobalShareFunction getGSF()
	{
		// Gives callers this activity's own database helper instance.
		return(this.gsf);
	} 
	
    public void TurnOnBacklight()
    {
    	PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acts only when the screen is off.
		if(!powerManager.isScreenOn()) 
		{
			KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard();
			// Only one disabled keyguard lock is kept: a previous one is reenabled before the new
			// one replaces it.
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = keyguardLock;
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
			// ON_AFTER_RELEASE keeps it on for a while after the immediate release.
			PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "AppName:MyWakeLock");                 
			wl.acquire();
			wl.release();
		}
    }
    
    //改變狀態欄的顏色
    private void changeStatusBarColor()
    {        	 	    	
    	// API 19 and up only: sets the translucent status flag.
    	if (Build.VERSION.SDK_INT >= 19) 
		{
			//透明狀態欄
			setTranslucentStatus(true);
		}
		
		if(Build.VERSION.SDK_INT >= 21)
		{
			Window window = getWindow();
			// 状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //Window要apply FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag.
			// On API 21 and up the translucent flags are cleared again, and the bar is painted a
			// solid color. The layout flags still let content extend under the system bars.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);	//清除FLAG_TRANSLUCENT_STATUS及FLAG_TRANSLUCENT_NAVIGATION flag
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			
			// Clinic mode colors the bar and title red. Otherwise the bar uses the opaque ARGB
			// color 0xFF64C800, and the title gets a drawable background.
			if(gsf.RegisterRecord_isClinicMode()) //Clinic Mode
			{
				window.setStatusBarColor(Color.RED); //設置狀態欄顏色
				title_layout.setBackgroundColor(Color.RED);
				
				// The status-bar-sized view is added to the decor view only on the first call.
				// Later calls just recolor it, so repeated calls never stack views.
				if(statusView == null)
				{
					statusView = createStatusBarView(this, Color.RED);
					ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(this);
        		}
				else
				{
					statusView.setBackgroundColor(Color.RED);
				}
			}        
			else //非 Clinic Mode
			{
				window.setStatusBarColor(0xFF64C800); //設置狀態欄顏色
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
				
				if(statusView == null)
				{
					statusView = createStatusBarView(this, 0xFF64C800);
					ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
					decorView.addView(statusView);
					setRootView(this);
        		}
				else
				{
					statusView.setBackgroundColor(0xFF64C800);
				}
			}
		} 	    	
    }
	
	@TargetApi(19)
	//Android 4.4(包含)以上,設定透明狀態欄
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit, leaving the other window flags as they
		// are.
		if (on) {			
			winParams.flags |= bits;	
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	//Android 4.4(包含)以上,修正狀態欄遮住欲畫的部份
	private static View createStatusBarView(Activity activity, int color) {
		// 绘制一个和状态栏一样高的矩形
		View statusBarView = new View(activity);
		// Full width, with the height of the system status bar, so the colored view exactly covers
		// the bar area.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
		statusBarView.setLayoutParams(layoutParams);
		statusBarView.setBackgroundColor(color);
		return statusBarView;
	}
	
	//Android 4.4(包含)以上,取得狀態欄高度
	private static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks the height up by name among the platform's own dimension resources.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}
	
	//設定根View適應系統視窗並裁切padding
	private static void setRootView(Activity activity) {
		// The first child of the content frame is the layout given to setContentView. Fitting
		// system windows pads it below the status bar, so the added bar view does not cover the
		// title.
		ViewGroup parent = (ViewGroup) ((ViewGroup) activity
				.findViewById(android.R.id.content)).getChildAt(0);
		parent.setFitsSystemWindows(true);
		parent.setClipToPadding(true);	
	}
	
	private static String encodeCommandValue(String value)
	{
		try {
			// Keeps characters such as & or = in SN from breaking the key=value command string.
			// UTF-8 is required on every Java platform, so the empty-string fallback is not
			// expected to run.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	private String decryptByTea(byte[] buf) 
	{	
		byte[] decryptData = new byte[buf.length];
		byte[] result = null;
		// Decrypts in 8-byte blocks, each written back at its own offset. A 16-byte buffer gives
		// blocks at offsets 0 and 8.
		for(int i = 0; i < buf.length; i += 8) 
		{
			result = teaObject.decrypt(buf, i);	
			System.arraycopy(result, 0, decryptData, i, 8);	
			Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", result[0], result[1], result[2], result[3], result[4], result[5], result[6], result[7]));
		}
		
		// Bytes become text in the platform's default charset, including any trailing bytes of the
		// last block. The checks in previewCb match substrings, so such trailing bytes do not stop
		// a match.
		return  new String(decryptData, 0, decryptData.length);
	}
	
	/**
	 * 0 means destroyed, 1 active, 2 closing. Only 1 lets handleMessage run a case.
	 */
	int mMqttHouseEquipmentQrScanActivityHandler_State = 1; //0:null 1;active 2:pause;
		
	//底下是拿來做Timer-Counting的Handler
	public Handler mMqttHouseEquipmentQrScanActivityHandler = new Handler()
    {
    	@Override
        public void handleMessage(Message msg)
    	{ 
    		// Messages posted before the screen started closing are dropped here, which is what
    		// ends the polling loop on every exit path.
    		if(mMqttHouseEquipmentQrScanActivityHandler_State == 0)
    		{
    			Logger.e(tag,"### MqttHouseEquipmentQrScanActivity NULL ### " + mMqttHouseEquipmentQrScanActivityHandler_State);
    			return;
    		}
    		else if(mMqttHouseEquipmentQrScanActivityHandler_State == 2) //pause
    		{
    			Logger.e(tag,"### MqttHouseEquipmentQrScanActivity PAUSE ### " + mMqttHouseEquipmentQrScanActivityHandler_State);
    			return;
    		}   		    		
    		
    		switch (msg.what)
    		{		
    			case MqttHouseEquipmentQrScanActivity_onTimer00SetEvent:
    			{
    				if(DEBUG_TIMER_EVENT) Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer00Set ###");
    				    				
    				// Both flags are polled on every pass. Nothing below acts until MQTT and the
    				// device report ready.
    				MqttReady = application.MqttReady();
    				DeviceReady = application.DeviceReady();
    				
    				/*************************************************************************************************************************************/
    				if(MqttReady&&DeviceReady&&UpdateFlag)
    				{	
    					Logger.e("### MQTT ###","##################");
    			 		Logger.e("### MQTT ###","##################");
    			 		Logger.e("### MQTT ###","MqttReady = " + MqttReady);
    			 		Logger.e("### MQTT ###","DeviceReady = " + DeviceReady);
    			 		Logger.e("### MQTT ###","UpdateFlag = " + UpdateFlag);
    			 		Logger.e("### MQTT ###","##################");
    			 		Logger.e("### MQTT ###","##################");
    			 		
    					UpdateFlag = false;		
    					if(gsf.registerRecords == null) gsf.InitDB();
    					try 
    					{
    						Effects.getInstance().playSound(1); //BEEP
							// Builds the command from the selected record's fields plus SN. Only
							// SN is URL-encoded; the other values are inserted as they are.
							application.publishToTopicX("{\"action\":\"mqttSetSecurityModuleInfo\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID=1&SN="+encodeCommandValue(SN)+"&RULE="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()+"&TEXT="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat()+"&SUFFIX="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix()+"&CIDName="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"&TimeStamp=no&DeviceName="+getResources().getString(R.string.str_main_indoor_security)+"\",");
						} 
    					catch (MqttException e) 
    					{			
							e.printStackTrace();
						}    					
    				}    				
    				/*************************************************************************************************************************************/
    				if(MqttReady&&DeviceReady&&(application.g_MqttQueue.size() != 0))
    				{	
    					// Takes the oldest queued message and removes it, whether or not it is the
    					// reply being waited for.
    					String Qrcode = application.g_MqttQueue.get(0).getArrivedData();
    					application.g_MqttQueue.remove(0); //清空
    					Logger.e("### MQTT ###","##################");
    			 		Logger.e("### MQTT ###","##################");
    			 		Logger.e("### MQTT ###",Qrcode);
    			 		Logger.e("### MQTT ###","##################");
    			 		Logger.e("### MQTT ###","##################");  			 		
    				/****************************************************************************************************************************************/	 		
    		         	if(Qrcode.contains("mqttSetSecurityModuleInfo"))
    		         	{
    		         		try 
				            { 	        				
    		         			JSONObject jsonObject = new JSONObject(Qrcode);	        				
    		         			if(jsonObject.getBoolean("success"))
    		         			{	
    		         				if(gsf.registerRecords == null) gsf.InitDB();
    		         				String data = jsonObject.getString("data");
                    				JSONObject  Object = new JSONObject(data);
                    				// Stores a semicolon-separated record. It holds the SN from
                    				// the reply, the record's community ID and ID, the fixed
                    				// fields 1, 231 and 1, the indoor-security label, and two
                    				// empty trailing fields.
                    				MqttHouseEquipmentActivity.newHomeEquipmentInfo = Object.getString("SN")+";"+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+";"+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+";1;231;1;"+getResources().getString(R.string.str_main_indoor_security)+";;";	                				
                    				application.disconnect_unsubscribeToTopic();                    				
                            		releaseCamera();
                            		mMqttHouseEquipmentQrScanActivityHandler_State = 2;
                        			finish();
                        			// Returning without reposting code 0 ends the polling loop.
                        			return;
    		         			}
    		         			else
    		         			{
    		         				// A refused registration shows the invalid-code toast and
    		         				// restarts scanning after 2 s. Polling carries on below.
    		         				CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000); //"無效的QR-Code"
    		         				if(mMqttHouseEquipmentQrScanActivityHandler != null)
         		        			{
                         				Message msgMqttHouseEquipmentQrScanActivity_01ActivitySet = new Message();
                         				msgMqttHouseEquipmentQrScanActivity_01ActivitySet.what = MqttHouseEquipmentQrScanActivity_onTimer02SetEvent;
                         				mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_01ActivitySet, 2000);                        		
         		        			}
    		         				Effects.getInstance().playSound(2); //BEEP	
    		         			}          		    				
        				    } 
    		         		catch (JSONException e) 
				            {
        				    	// A reply that is not valid JSON is treated the same as a refused
        				    	// one.
        				    	e.printStackTrace();
        				    	CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000); //"無效的QR-Code"
        				    	if(mMqttHouseEquipmentQrScanActivityHandler != null)
     		        			{
                     				Message msgMqttHouseEquipmentQrScanActivity_01ActivitySet = new Message();
                     				msgMqttHouseEquipmentQrScanActivity_01ActivitySet.what = MqttHouseEquipmentQrScanActivity_onTimer02SetEvent;
                     				mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_01ActivitySet, 2000);                        		
     		        			}
        				    	Effects.getInstance().playSound(2); //BEEP
        				    }	         		    		
    		         	}
    				/****************************************************************************************************************************************/	  			
    		         	
    		         	/*如果此時有Baidu Push進來*/
    					if(SplashActivity.Baidu_PushTitle.length()!=0)
    					{
    						application.disconnect_unsubscribeToTopic();                    				
                    		releaseCamera();
                    		mMqttHouseEquipmentQrScanActivityHandler_State = 2;
                			finish();
    					}
    					else
    					{
    						//設定100ms後,做Message事件為MqttHouseEquipmentQrScanActivity_onTimer00SetEvent
    						Message msgMqttHouseEquipmentQrScanActivity_onTimer01Set = new Message();
    						msgMqttHouseEquipmentQrScanActivity_onTimer01Set.what = MqttHouseEquipmentQrScanActivity_onTimer00SetEvent;
    						mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_onTimer01Set,100);
    					}    		         	    				
    				}
    				else
    				{
    					/*如果此時有Baidu Push進來*/
    					if(SplashActivity.Baidu_PushTitle.length()!=0)
    					{
    						application.disconnect_unsubscribeToTopic();                    				
                    		releaseCamera();
                    		mMqttHouseEquipmentQrScanActivityHandler_State = 2;
                			finish();
    					}
    					else
    					{
    						//設定100ms後,做Message事件為MqttHouseEquipmentQrScanActivity_onTimer00SetEvent
    						Message msgMqttHouseEquipmentQrScanActivity_onTimer00Set = new Message();
    						msgMqttHouseEquipmentQrScanActivity_onTimer00Set.what = MqttHouseEquipmentQrScanActivity_onTimer00SetEvent;
    						mMqttHouseEquipmentQrScanActivityHandler.sendMessageDelayed(msgMqttHouseEquipmentQrScanActivity_onTimer00Set,100);
    					}    					
    				}    				
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer01SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer01Set ###");    				
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer02SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer02Set ###");
    				// Order matters: the callback is set before startPreview so no frame is
    				// missed. previewing is set before autoFocus so doAutoFocus keeps the focus
    				// chain going.
    				barcodeScanned = false;
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer03SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer03Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer04SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer04Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer05SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer05Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer06SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer06Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer07SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer07Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer08SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer08Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer09SetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer09Set ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer0ASetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer0ASet ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer0BSetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer0BSet ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer0CSetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer0CSet ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer0DSetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer0DSet ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer0ESetEvent:
    			{
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer0ESet ###");
    			}
    			break;
    			
    			case MqttHouseEquipmentQrScanActivity_onTimer0FSetEvent:
    			{
    				// Posted by onCreate when camera setup fails. It only logs, so the polling
    				// loop never starts in that case.
    				Logger.d(tag,"### MqttHouseEquipmentQrScanActivity_onTimer0FSet ###");
    			}
    			break;
    		}
    	}    	
    };
}
