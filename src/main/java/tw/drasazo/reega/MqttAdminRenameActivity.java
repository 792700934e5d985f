/*
 * Shows a screen for changing the phone name stored in the registration record at
 * gsf.registerRecords index MqttAdminActivity.registerRecordsIndex, and in debug builds also draws
 * a QR code built from that record. Submitting a name drops and restarts the MQTT connection
 * through the application object and sets UpdateFlag. A 100 ms handler loop (timer 00) waits for
 * MqttReady and DeviceReady, then saves the record with the new name and publishes a modify
 * request. The same loop takes replies off the application's shared queue one per tick. A 1 s loop
 * (timer 0F) counts idle seconds and closes the screen after 90 of them or when the status service
 * leaves state 1, while mMqttAdminRenameActivityHandler_State lets both loops run (1), go quiet
 * before finish (2) or stop after destroy (0).
 */
package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Every access to the record goes through
 * registerRecords.get(MqttAdminActivity.registerRecordsIndex), so the activity needs that index to
 * be valid in the list before it is started; onCreate reads the record straight away and would
 * throw on a bad index.
 */
public class MqttAdminRenameActivity extends Activity{
	private final String tag = this.getClass().getName();
	
    /**
     * Sixteen message codes for the handler below; only 0x00 (100 ms loop) and 0x0F (1 s loop) are
     * ever posted by this class, and the other cases only log.
     */
    public static final int MqttAdminRenameActivity_onTimer00SetEvent                         = 0x00;
    static int              MqttAdminRenameActivity_onTimer00SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer01SetEvent                         = 0x01;
    static int              MqttAdminRenameActivity_onTimer01SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer02SetEvent                         = 0x02;
    static int              MqttAdminRenameActivity_onTimer02SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer03SetEvent                         = 0x03;
    static int              MqttAdminRenameActivity_onTimer03SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer04SetEvent                         = 0x04;
    static int              MqttAdminRenameActivity_onTimer04SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer05SetEvent                         = 0x05;
    static int              MqttAdminRenameActivity_onTimer05SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer06SetEvent                         = 0x06;
    static int              MqttAdminRenameActivity_onTimer06SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer07SetEvent                         = 0x07;
    static int              MqttAdminRenameActivity_onTimer07SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer08SetEvent                         = 0x08;
    static int              MqttAdminRenameActivity_onTimer08SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer09SetEvent                         = 0x09;
    static int              MqttAdminRenameActivity_onTimer09SetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer0ASetEvent                         = 0x0A;
    static int              MqttAdminRenameActivity_onTimer0ASetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer0BSetEvent                         = 0x0B;
    static int              MqttAdminRenameActivity_onTimer0BSetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer0CSetEvent                         = 0x0C;
    static int              MqttAdminRenameActivity_onTimer0CSetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer0DSetEvent                         = 0x0D;
    static int              MqttAdminRenameActivity_onTimer0DSetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer0ESetEvent                         = 0x0E;
    static int              MqttAdminRenameActivity_onTimer0ESetEvent_ActionId;
    public static final int MqttAdminRenameActivity_onTimer0FSetEvent                         = 0x0F;
    static int              MqttAdminRenameActivity_onTimer0FSetEvent_ActionId;


    /**
     * Idle counter in timer 0F ticks (about one per second); submit, the clear button and every
     * text change set it back to 0, and reaching 90 closes the screen.
     */
    int AutoTimeOut = 0;
    
    Button AdminRenameBack;
    TextView AdminRenameTitleName;

    SharedPreferences mReegaPref;
    Context mContext;
    Vibrator mVirator;
    KeyguardManager.KeyguardLock mKeyguardLock;

    /**
     * Set by the submit button and cleared by timer 00 as soon as it performs the save, so one
     * submit causes at most one save and one modify publish.
     */
    boolean UpdateFlag = false;
    /**
     * Snapshots of application.MqttReady() and application.DeviceReady(), refreshed at the start
     * of every timer 00 tick and used for both the save and the queue drain.
     */
    boolean MqttReady = false;
    boolean DeviceReady = false;
	/**
	 * Address captured in onCreate; the connectivity receiver closes the screen as soon as
	 * ReegaService.g_ReegaServiceIP no longer matches it.
	 */
	String keepIP = "";

    private LinearLayout result_container;
    
    MyApplication application;    

    RelativeLayout title_layout;
    View statusView;


    RelativeLayout qr_layout;
    ImageView qr_image;
    TextView qr_tv;
    TextView qrresult_username_txt;
    EditText qrresult_username_edit;
    Button qrresult_username_del;
    Button qrresult_submit_btn;
    TextView qrresult_info_txt;
    TextView qrresult_dealer_txt;

    /**
     * Registered in onCreate for every connectivity broadcast and unregistered in onDestroy.
     */
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() { 
    	@Override 
    	public void onReceive(Context context, Intent intent) { 
    		Logger.d("", "*****************************************");
    		Logger.d("", "**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
    		Logger.d("", "*****************************************");
    		// If either address is null the comparison is skipped and the else branch runs, so a
    		// missing address is treated the same as a changed one; compareTo returns 0 only for
    		// identical strings.
    		if((ReegaService.g_ReegaServiceIP != null) && (keepIP != null) && (keepIP.compareTo(ReegaService.g_ReegaServiceIP) == 0)){
    			//IP沒換過
    		}
    		else{
    			//IP有換過    			
				mMqttAdminRenameActivityHandler_State = 2;
    			// Result code 119 goes back to the activity that started this one; pausing the
    			// timers first stops any queued tick from touching views while the screen
    			// finishes.
    			MqttAdminRenameActivity.this.setResult(119, null);
    			finish();
    		}
    	} 
    };     
     
    /**
     * Each activity owns its own helper; registerRecords is filled by InitDB, closed in onPause
     * and reopened in onResume, which is why later code re-checks it for null.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();
    
    /**
     * Only httpCommunityBridge is polled in this class (timer 00 drains it); the other bridge
     * objects are just handed out by the package-level getters at the end.
     */
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		Logger.d(tag, "### onCreate() ###");
		
		// Starts with no pending save, so the 100 ms loop cannot write the record until the user
		// presses submit.
		UpdateFlag = false;
		
		application = (MyApplication) getApplicationContext();

        AutoTimeOut = 0;
    	
		mContext = this;
    	
		// The baseline must be taken before the receiver is registered below, or the first
		// broadcast would compare against an empty string.
		keepIP = ReegaService.g_ReegaServiceIP;
		
        // Must run before any registerRecords access in this method, because the QR branch,
        // PackInfo and the name field all read the record.
        gsf.InitDB();

        // Backing store for the Get/Set pref helpers near the end; values are kept as strings
        // under the file name "ReegaPrefs".
        mReegaPref = getSharedPreferences("ReegaPrefs", Activity.MODE_PRIVATE);

    	setContentView(R.layout.activity_admin_rename);

    	mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

    	
    	// The layout must already be set by setContentView above, otherwise these lookups return
    	// null.
    	AdminRenameBack = (Button) findViewById(R.id.AdminRenameBack);
    	AdminRenameTitleName = (TextView) findViewById(R.id.AdminRenameTitleName);
    	title_layout = (RelativeLayout) findViewById(R.id.title_layout);
    	AdminRenameTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminRenameBack.setVisibility(View.VISIBLE);

    	// Leaving through the title back button asks the server for the mobile list once more
    	// before closing, matching what the hardware back key does in onKeyDown.
    	AdminRenameBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
	    		try {
	    			// The payload is an open JSON fragment that ends after the Command field with
	    			// a trailing comma; every publish in this class uses that same shape.
	    			String Payload = "{" + "\"action\":\"mqttqueryMobileList\"," + "\"data\":{" + "\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",";
					application.publishToTopicX(Payload);
					
				} catch (MqttException e) {
					// A failed publish is only logged; the screen still closes.
					e.printStackTrace();
				}
				
				// State 2 makes any tick already queued return at the top of handleMessage instead
				// of reading views while finish runs.
				mMqttAdminRenameActivityHandler_State = 2;
        			
    			finish();
            }
        });

    	/* Maintain local IP */
    	mContext.registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")); 

    	result_container = (LinearLayout) findViewById(R.id.result_container);
    	
    	qrresult_username_txt = (TextView) findViewById(R.id.qrresult_username_txt);
    	qrresult_username_edit = (EditText) findViewById(R.id.qrresult_username_edit);
    	qrresult_username_del = (Button) findViewById(R.id.qrresult_username_del);
    	qrresult_submit_btn = (Button) findViewById(R.id.qrresult_submit_btn);
    	qrresult_info_txt = (TextView) findViewById(R.id.qrresult_info_txt);
    	qrresult_dealer_txt = (TextView) findViewById(R.id.qrresult_dealer_txt);
        
    	qr_layout = (RelativeLayout) findViewById(R.id.qr_layout);
        qr_image = (ImageView) findViewById(R.id.qr_image);
        qr_tv = (TextView) findViewById(R.id.qr_tv);

        // The QR panel is shown only when SplashActivity.DEBUG is set; release builds take the
        // else branch at the end and hide it.
        if(SplashActivity.DEBUG == true){
        	qr_layout.setVisibility(View.VISIBLE);

        	// substring(0, 5) needs a community ID of at least five characters, otherwise it
        	// throws before the layout is done; IDs with either of these two prefixes get the
        	// compact encrypted QR, all others get the plain key=value QR.
        	if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
        	   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)){
        		// The label shows the record's pin code in brackets after the new-pin text.
        		qr_tv.setText(getResources().getString(R.string.str_main_admin_newpin)+" ( "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode()+" )");

	            if(gsf.registerRecords != null && gsf.registerRecords.size() != 0){
	        		// Dumps the selected record's fields to the log; email, password and sn suffix
	        		// are partly replaced by "***".
	        		Logger.d("registerRecords", "##########################################");
	        		
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName());
	        		Logger.e("registerRecords", "GwType = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
	        		Logger.d("registerRecords", "***/***/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail());
	        		
	        		Logger.d("registerRecords", "UNID = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID());
	            	
	        		Logger.d("registerRecords", "note1 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1());
	        		Logger.d("registerRecords", "note2 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2());
	        		Logger.d("registerRecords", "note3 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3());
	        		Logger.d("registerRecords", "note4 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4());
	        		Logger.d("registerRecords", "note5 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5());
	        		Logger.d("registerRecords", "note6 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6());
	        		
	        		Logger.d("registerRecords", "note11 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11());
	        		Logger.d("registerRecords", "note12 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12());
	        		Logger.d("registerRecords", "note13 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13());
	        		Logger.d("registerRecords", "note14 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14());
	        		Logger.d("registerRecords", "note15 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15());
	        		Logger.d("registerRecords", "note16 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16());			
	        		Logger.e("registerRecords", "sn = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn() + "/***");
					Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
					Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName());
					Logger.e("registerRecords", "LoginInfo = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo());
					
					Logger.d("registerRecords", "##########################################");
			
					// left 6 digits of the community ID plus the UID, TEA encrypted
					String QrData = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6) + "," + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID();
					Logger.d("QR", "QrData = " + QrData);
					
					// teaObject is assigned only here, so encryptByTeaX and decryptByTea can run
					// only after this line.
					teaObject = new TEA("TEA_KEY_16_BYTES".getBytes());
					// The encrypt/decrypt round trip is only logged, to show the padded plain text
					// comes back.
					byte[] encryptData = encryptByTeaX(QrData);
					Logger.d("### QR ###", "###### encrypt : " + new String(encryptData));
					String decryptData = decryptByTea(encryptData);
					Logger.e("### QR ###", "######decrypt : " + new String(decryptData));
					
					// Flag 0 is Base64.DEFAULT, which wraps lines and ends with a newline; the log
					// lines show the raw text and its length before cleanup.
					Logger.e("### QR ###", "QrData = (" + Base64.encodeToString(encryptByTeaX(QrData), 0) + ")");
					Logger.e("### QR ###", "QrData = (" + Base64.encodeToString(encryptByTeaX(QrData), 0).length() + ")");
					
					int Base64Len = Base64.encodeToString(encryptByTeaX(QrData), 0).length();
					
					// Removes every line break (\R matches any line-break sequence) and spaces
					// left by DEFAULT encoding. Example: 9 bytes pad to 16, which encode to 24
					// Base64 characters plus a newline, leaving 24 characters.
					String EncodeData = Base64.encodeToString(encryptByTeaX(QrData), 0).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
					Logger.d("QR", "QrData = (" + EncodeData + ")");
					
					QRCodeWriter writer = new QRCodeWriter();
					try 
				    {		    	
			            Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
			            // Level L gives the most data room per symbol size, which keeps the
			            // modules larger at a fixed 640 px.
			            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); // L = ~7% error correction
			            // Re-reading the UTF-8 bytes as ISO-8859-1 maps each byte to one
			            // character, so the writer puts the exact UTF-8 bytes into the symbol; for
			            // pure ASCII Base64 text the string is unchanged.
			            String ISOQrData = new String(EncodeData.getBytes("UTF-8"), "ISO-8859-1");
			            // The writer scales the symbol and its quiet zone to the asked size, so
			            // the matrix is exactly 640 by 640 and matches the bitmap loops below.
			            BitMatrix bitMatrix = writer.encode(ISOQrData, BarcodeFormat.QR_CODE, 640, 640, hintMap);		
			            int CrunchifyWidth = 640;
			            int CrunchifyHeight = 640;
			            // RGB_565 uses 2 bytes per pixel, about 800 KB for 640 by 640, which is
			            // enough for pure black and white.
			            Bitmap bmp = Bitmap.createBitmap(CrunchifyWidth, CrunchifyHeight, Bitmap.Config.RGB_565);
		
			            // Copies the matrix pixel by pixel, 409,600 setPixel calls on the UI
			            // thread; i is the x column and j the y row for both the matrix and the
			            // bitmap.
			            for (int i = 0; i < CrunchifyWidth; i++) {
			                for (int j = 0; j < CrunchifyHeight; j++) {
			    	
			                    if (bitMatrix.get(i, j))
			                    {
			                        bmp.setPixel(i, j, Color.BLACK);
			                    }
			                    else
			                    {
			                        bmp.setPixel(i, j, Color.WHITE);
			                    }
			                }
			            }
			
			            qr_image.setImageBitmap(bmp);
				    }
				    catch(Exception e)
				    {
				    	// Any failure in encoding or drawing hides the whole QR panel and clears
				    	// its label instead of leaving a half-drawn image.
				    	Logger.e("QR ERROR", ""+e);
				        qr_layout.setVisibility(View.GONE);
				        qr_tv.setText("");
				    }
			    }
        	}
        	else{
        		// Records with other community prefixes show no label text above the QR.
        		qr_tv.setText("");
        		if(gsf.registerRecords != null && gsf.registerRecords.size() != 0){
	        		Logger.d("registerRecords", "##########################################");
	        		
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName());
	        		Logger.e("registerRecords", "GwType = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getValid());
	        		Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());
	        		Logger.d("registerRecords", "***/***/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail());
	        		
	        		Logger.d("registerRecords", "UNID = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID());
	            	
	        		Logger.d("registerRecords", "note1 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1());
	        		Logger.d("registerRecords", "note2 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2());
	        		Logger.d("registerRecords", "note3 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3());
	        		Logger.d("registerRecords", "note4 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4());
	        		Logger.d("registerRecords", "note5 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5());
	        		Logger.d("registerRecords", "note6 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6());
	        		
	        		Logger.d("registerRecords", "note11 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11());
	        		Logger.d("registerRecords", "note12 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12());
	        		Logger.d("registerRecords", "note13 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13());
	        		Logger.d("registerRecords", "note14 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14());
	        		Logger.d("registerRecords", "note15 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15());
	        		Logger.d("registerRecords", "note16 = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16());			
	        		Logger.e("registerRecords", "sn = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn() + "/***");
					Logger.d("registerRecords", gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName() + "/" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
					Logger.d("registerRecords", "" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName());
					Logger.e("registerRecords", "LoginInfo = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo());
					
					Logger.d("registerRecords", "##########################################");
			
					String QrData = "";
					// Builds comma-separated key=value pairs with no escaping. Example:
					// "CID=123456789,ID=5_1,CIDNAME=Park,..." where ID always gets the suffix "_1"
					// and NUMBER carries the record's password.
					QrData += "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + ",";
					QrData += "ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "_1,";
					QrData += "CIDNAME=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + ",";
					QrData += "UID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID() + ",";
					QrData += "RULE=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() + ",";
					QrData += "TEXT=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat() + ",";
					QrData += "SUFFIX=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix() + ",";
					QrData += "DEVTYPE=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType() + ",";
					QrData += "DEVNAME=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName() + ",";
					QrData += "NUMBER=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword();
					Logger.d("QR", "QrData = " + QrData);
				
					QRCodeWriter writer = new QRCodeWriter();
					try 
				    {
			            Hashtable<EncodeHintType, ErrorCorrectionLevel> hintMap = new Hashtable<EncodeHintType, ErrorCorrectionLevel>();
			            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L); // L = ~7% error correction
			            // Here the conversion matters: non-ASCII community or device names become
			            // several UTF-8 bytes, and each one is passed to the writer as a single
			            // ISO-8859-1 character.
			            String ISOQrData = new String(QrData.getBytes("UTF-8"), "ISO-8859-1");
			            BitMatrix bitMatrix = writer.encode(ISOQrData, BarcodeFormat.QR_CODE, 640, 640, hintMap);		
			            int CrunchifyWidth = 640;
			            int CrunchifyHeight = 640;
			            Bitmap bmp = Bitmap.createBitmap(CrunchifyWidth, CrunchifyHeight, Bitmap.Config.RGB_565);
		
			            for (int i = 0; i < CrunchifyWidth; i++) {
			                for (int j = 0; j < CrunchifyHeight; j++) {
			    	
			                    if (bitMatrix.get(i, j))
			                    {
			                        bmp.setPixel(i, j, Color.BLACK);
			                    }
			                    else
			                    {
			                        bmp.setPixel(i, j, Color.WHITE);
			                    }
			                }
			            }
			
			            qr_image.setImageBitmap(bmp);
				    }
				    catch(Exception e)
				    {
				    	Logger.e("QR ERROR", ""+e);
				        qr_layout.setVisibility(View.GONE);
				        qr_tv.setText("");
				    }
			    }
        	}
        	
        }
        else{
        	// Release builds never build a QR code, so qr_image stays empty.
        	qr_layout.setVisibility(View.GONE);
        	qr_tv.setText("");
        }
        
        qrresult_username_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_username_edit.setTypeface(SplashActivity.Roboto_Light);
        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);        
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        // PackInfo reads the record and may be empty for the two special prefixes; PackDealer
        // always gives an empty string.
        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());
        
        // Hidden first and made visible below only when the stored name is non-blank.
        qrresult_username_del.setVisibility(View.INVISIBLE);
        qrresult_username_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // Clearing the text also fires the watcher, which hides the button again and
                // resets the idle counter.
                qrresult_username_edit.setText("");
            	qrresult_username_del.setVisibility(View.INVISIBLE);
            	AutoTimeOut = 0;
			}
        });
        // The stored name is filled in before the watcher is attached, so this first fill neither
        // resets AutoTimeOut nor toggles the clear button; the check below does that job once.
        qrresult_username_edit.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
        qrresult_username_edit.addTextChangedListener(mTextWatcher_qrresult_username_edit);        

        if(qrresult_username_edit.getText().toString().trim().length() == 0){
    		qrresult_username_del.setVisibility(View.INVISIBLE);
        }
        else{
    		qrresult_username_del.setVisibility(View.VISIBLE);
        }
        
        qrresult_submit_btn.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View view) {
        		
        		AutoTimeOut = 0;
        		
        		// Uses the same clean-up as the save: trim, then drop backslashes, double quotes
        		// and commas. Example: the input "\"," becomes empty and shows the toast instead
        		// of saving.
        		if(qrresult_username_edit.getText().toString().trim().replace("\\", "").replace("\"", "").replace(",", "").length() == 0){
        			CustomToast.showToast(mContext, getResources().getString(R.string.str_main_username_is_empty), 4000);
        		}
				else{
	            	// The save itself is left to timer 00, which waits for the restarted
	            	// connection to report MqttReady and DeviceReady with this flag set.
	            	UpdateFlag = true;
	            	if(gsf.registerRecords == null){
	                	gsf.InitDB();
	                }
					// Order matters: the old session is torn down, CheckDomainIP resolves the
					// community's address from ID and sn, then startConnect opens a new session
					// for the same record.
					application.disconnect_unsubscribeToTopic();
		    		// Repeated because the disconnect call above may run while the helper is
		    		// closed; the record is needed for the two calls that follow.
		    		if(gsf.registerRecords == null){
		    			gsf.InitDB();
		            }
					gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
	                                  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
					application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
	                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
	                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
	                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
	                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        		}
            }    	
        });

        // Must run after setContentView, because it colours title_layout and adjusts the first
        // child of the content view.
        changeStatusBarColor();
    	// State 1 lets the handler act; the two loops then keep re-arming themselves from inside
    	// handleMessage.
    	mMqttAdminRenameActivityHandler_State = 1;
		/* Timer 00 設定 100ms 觸發一次 */
    	Message msg00 = new Message();
    	msg00.what = MqttAdminRenameActivity_onTimer00SetEvent;
    	// First 100 ms tick; the null check covers a handler already cleared by onDestroy.
    	if(mMqttAdminRenameActivityHandler != null) mMqttAdminRenameActivityHandler.sendMessageDelayed(msg00, 100);
    	
		/* Timer 0F 設定 1000ms 觸發一次 */
    	Message msg0F = new Message();
    	msg0F.what = MqttAdminRenameActivity_onTimer0FSetEvent;
    	// First 1 s tick of the idle and status watchdog.
    	if(mMqttAdminRenameActivityHandler != null) mMqttAdminRenameActivityHandler.sendMessageDelayed(msg0F, 1000);
    }
    
    /**
     * Builds the unit label under the name field: community name, two newlines, the apartment-code
     * text, then either Note21 or a label made from the rule format; the two special prefixes get
     * an empty string.
     */
    public String PackInfo(){
    	String InfoString = "";
    	String RuleHeader = "";
    	if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
    	   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)){
    		InfoString = "";
    	}
    	else{
    		InfoString = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + "\n\n" + getResources().getString(R.string.str_main_apartment_code1);

    		Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
    		Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
    		Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());    	

            Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
	        // A non-blank Note21 overrides the computed label and is returned at once, trimmed.
	        if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0)){
	            return InfoString + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
	    	}

        	// Ten slots each, defaulting to "" for names and "1" for suffixes, so missing parts of
        	// the format strings still give packGroupRuleFormat a value.
        	String ruleNames[] = new String[10];
        	String ruleSuffix[] = new String[10];
			for(int i=0;i<ruleNames.length;i++){
				ruleNames[i] = "";
				ruleSuffix[i] = "1";
			}			
			// split with limit 10 gives at most 10 parts, the last holding any remainder, so the
			// copy never passes the array size. Example: "A:B:C" fills slots 0-2 and leaves the
			// rest "".
			String guardStrings[] = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
			for(int i=0; i < guardStrings.length; i++) {
				ruleNames[i] = guardStrings[i];
			}
			// Same split for suffixes; "2:3" sets slots 0 and 1 and leaves the others at "1".
			String suffixStrings[] = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
			for(int i=0; i < suffixStrings.length; i++) {
				ruleSuffix[i] = suffixStrings[i];
			}	
    		
    		// For manager-group IDs the label is the worker text plus the ID without leading
    		// zeros.
    		if(gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule())){
    			try{
	    			// Integer.valueOf drops leading zeros, e.g. "007" gives 7; a non-numeric ID
	    			// throws and falls into the catch below.
	    			int managerNumber = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()); 
	    			RuleHeader = InfoString + getResources().getString(R.string.str_main_community_worker) + managerNumber;
    			}
    			catch(Exception e){
    				e.printStackTrace();  
        			String RuleName = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID();
   		         	// Manual fallback for non-numeric IDs: strips leading '0' characters one at a
   		         	// time, e.g. "00A1" becomes "A1", and stops once the string is empty.
   		         	while((RuleName != null) && (RuleName .charAt(0) == '0')){
    		        	RuleName = RuleName.substring(1);
    		        	if(RuleName.length() == 0){
    		         	break;
    		        	}
    		         }
   		         	RuleHeader = InfoString + getResources().getString(R.string.str_main_community_worker) + RuleName;
    			}
    		}
   		    else{
    			String ruleNo = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule();
   		    	// Only the first eight name and suffix slots are passed, together with the ID and
   		    	// the length of the rule string.
   		    	RuleHeader = InfoString + gsf.packGroupRuleFormat(ruleNo, ruleNames[0], ruleNames[1], ruleNames[2], ruleNames[3], ruleNames[4], ruleNames[5], ruleNames[6], ruleNames[7], 
   		    			                                     ruleSuffix[0], ruleSuffix[1], ruleSuffix[2], ruleSuffix[3], ruleSuffix[4], ruleSuffix[5], ruleSuffix[6], ruleSuffix[7], 
   		    			                                     gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());

   		    	// Trailing zero segments are removed from the formatted label. Example: "A1-0"
   		    	// becomes "A1"; the length guards keep at least one character.
   		    	if(RuleHeader.length() >= 3 && RuleHeader.substring(RuleHeader.length()-2,RuleHeader.length()).compareTo("-0") == 0 ) {
   		    		RuleHeader = RuleHeader.substring(0,RuleHeader.length()-2);
   		    	}
   		    	// The same check on the character U+4E4B followed by "0" is made twice, so two
   		    	// such trailing pairs in a row are both removed, e.g. "X" + U+4E4B + "0" + U+4E4B
   		    	// + "0" becomes "X".
   		    	if(RuleHeader.length() >= 3 && RuleHeader.substring(RuleHeader.length()-2,RuleHeader.length()).compareTo("\u4e4B0") == 0 ) {
   		    		RuleHeader = RuleHeader.substring(0,RuleHeader.length()-2);
   		    	}
   		    	if(RuleHeader.length() >= 3 && RuleHeader.substring(RuleHeader.length()-2,RuleHeader.length()).compareTo("\u4e4B0") == 0 ) {
   		    		RuleHeader = RuleHeader.substring(0,RuleHeader.length()-2);
   		    	}
   		    	// Then a trailing "-00" is removed once, and the U+4E4B + "00" ending up to twice,
   		    	// in the same way.
   		    	if(RuleHeader.length() >= 4 && RuleHeader.substring(RuleHeader.length()-3,RuleHeader.length()).compareTo("-00") == 0 ) {
   		    		RuleHeader = RuleHeader.substring(0,RuleHeader.length()-3);
   		    	}
   		    	if(RuleHeader.length() >= 4 && RuleHeader.substring(RuleHeader.length()-3,RuleHeader.length()).compareTo("\u4e4B00") == 0 ) {
   		    		RuleHeader = RuleHeader.substring(0,RuleHeader.length()-3);
   		    	}
   		    	if(RuleHeader.length() >= 4 && RuleHeader.substring(RuleHeader.length()-3,RuleHeader.length()).compareTo("\u4e4B00") == 0 ) {
   		    		RuleHeader = RuleHeader.substring(0,RuleHeader.length()-3);
   		    	}
   		    } 

	        InfoString = RuleHeader;
    	}
    	return InfoString;
    }
    
    /**
     * Always returns an empty string, so the dealer line under the name field stays blank.
     */
    public String PackDealer(){
    	String DealerString = "";
    	return DealerString;
    }

    @Override
    public void onStart() {
		Logger.d(tag, "### onStart() ###");
		super.onStart();
    }    

    @Override
    public void onRestart() {
		Logger.d(tag, "### onRestart() ###");
        super.onRestart();
    }

    @Override
    public void onResume() {
		Logger.d(tag, "### onResume() ###");
		super.onResume();
		
		// Closes and reopens the helper so the record list is read again after other screens may
		// have changed it while this one was paused.
		gsf.DbClose();
        gsf.InitDB();
    }

    @Override
    public void onPause() {
    	Logger.d(tag, "### onPause() ###");
    	super.onPause();
	
		// After this the helper is closed until onResume, which is why handler and click code
		// re-check registerRecords for null and call InitDB.
		gsf.DbClose();
    }
    
    @Override
    public void onStop() {
		Logger.d(tag, "### onStop() ###");
		super.onStop();
    }

    @Override
    public void onDestroy() {
		Logger.d(tag, "### onDestroy() ###");
		super.onDestroy();
	
	// unregisterReceiver throws if the receiver is not registered, so the call is wrapped and a
	// failure is only logged.
	try{
	    if(networkChangeReceiver != null){
	        mContext.unregisterReceiver( networkChangeReceiver );
	    }
	}
	catch(Exception e){
	    e.printStackTrace();
	}
	
    	/* Timer Stop */
    	if(mMqttAdminRenameActivityHandler != null){
    		mMqttAdminRenameActivityHandler.removeCallbacksAndMessages(this);
    		mMqttAdminRenameActivityHandler = null;
    		mMqttAdminRenameActivityHandler_State = 0;
    	}
    	// Gives back the keyguard that the wake-up paths may have disabled, so leaving the screen
    	// does not leave the device unlocked.
    	if(mKeyguardLock != null){
    		mKeyguardLock.reenableKeyguard();
    		mKeyguardLock = null;
    	}
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            // The back key publishes the same list query as the title back button and pauses the
            // timers; since it falls through to super.onKeyDown, the normal back handling still
            // finishes the activity.
            case KeyEvent.KEYCODE_BACK:
        		if(gsf.registerRecords == null){
        			gsf.InitDB();
                }
	    		try {
	    			String Payload = "{" + "\"action\":\"mqttqueryMobileList\"," + "\"data\":{" + "\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",";
			    	
					application.publishToTopicX(Payload);
					
				} catch (MqttException e) {
					e.printStackTrace();
				}
				
				mMqttAdminRenameActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    //####TIMER HANDLER####
    int mMqttAdminRenameActivityHandler_State = 1;
    public Handler mMqttAdminRenameActivityHandler = new Handler() {
        @SuppressWarnings("deprecation")
		@Override
        public void handleMessage(Message msg) {

			// State 0 (after destroy) and state 2 (finishing) both stop here, before the switch,
			// so no branch re-arms and the loops end.
			if(mMqttAdminRenameActivityHandler_State == 0){
				Logger.e(tag, "### MqttAdminRenameActivity NULL ### " + mMqttAdminRenameActivityHandler_State);
				return;
			}
			if(mMqttAdminRenameActivityHandler_State == 2){
				Logger.e(tag, "### MqttAdminRenameActivity PAUSE ### " + mMqttAdminRenameActivityHandler_State);
				return;
			}
        	
            switch (msg.what) {
				// Each 100 ms tick does, in order: the pending save, taking at most one queued
				// MQTT reply, the push-title redirect, and the HTTP bridge drain, then re-arms
				// itself; the redirect path returns without re-arming.
				case MqttAdminRenameActivity_onTimer00SetEvent:
				    
					MqttReady = application.MqttReady();
					DeviceReady = application.DeviceReady();
					
				    // The save waits for all three conditions, so the new name is never written or
				    // sent before the reconnect started by submit has finished.
				    if(MqttReady == true && DeviceReady == true && UpdateFlag == true){
				    	Logger.e("### MQTT ###", "##################");
				    	Logger.e("### MQTT ###", "##################");
				    	Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
				    	Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
				    	Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
				        Logger.e("### MQTT ###", "##################");
				        Logger.e("### MQTT ###", "##################");   
				        
				        // Cleared before the work so that a later tick cannot repeat the save and
				        // publish for the same submit.
				        UpdateFlag = false;
					
	        		    if(gsf.registerRecords == null){
	                		gsf.InitDB();
	                	}
	        		    
						// Writes the whole current record back unchanged except for the phone-name
						// slot, which gets the sanitized field text; the fixed 1 fills the slot
						// after the suffix, and null Note11 to Note26 values are stored as "".
						gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
								               1,
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
										       gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
								               qrresult_username_edit.getText().toString().trim().replace("\\", "").replace("\"", "").replace(",", ""),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14(),
							                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15(),
							                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16(),
							                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(),
							                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(),
							                   (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26());

			            String UserNameEncode = "";
			            
						try {
	    					// URL-encodes the cleaned name for the query-style Command string.
	    					// Example: "Tom's Phone" becomes "Tom%27s+Phone", since the encoder
	    					// turns a space into '+'.
	    					UserNameEncode = URLEncoder.encode(qrresult_username_edit.getText().toString().trim().replace("\\", "").replace("\"", "").replace(",", ""), "utf-8");
	    				} catch (UnsupportedEncodingException e1) {
	    					e1.printStackTrace();
	    					
	    					// Fallback if the charset is refused: the raw text with spaces,
	    					// backslashes, quotes and commas removed, left unencoded.
	    					String UserName5 = qrresult_username_edit.getText().toString().trim();
				            UserName5 = UserName5.replace(" ", "").replace("\\", "").replace("\"", "").replace(",", "");
				            UserNameEncode = UserName5;
	    				}
			            
			            try {
			            	// Request fields are joined like a URL query: CID, ID, the encoded
			            	// PhoneName, a literal TimeStamp=no and the record's UNID.
			            	String Payload = "{" + "\"action\":\"mqttmodifyMobileCheck\"," + "\"data\":{" + "\"Command\":\"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "&PhoneName=" + UserNameEncode + "&TimeStamp=no&UNID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID() + "\",";	
			            	
			            	application.publishToTopicX(Payload);
						} catch (MqttException e) {
							e.printStackTrace();
						}
			            
				    }
				    
				    // Only one reply is handled per tick while the link is up. Example: three
				    // queued replies take three ticks, about 300 ms.
				    if(MqttReady == true && DeviceReady == true && 
				       (application.g_MqttQueue.size() != 0) ){

				    	String strPayload = application.g_MqttQueue.get(0).getArrivedData();
				    	// The reply is removed before it is parsed, so a reply that fails to parse
				    	// cannot block the queue.
				    	application.g_MqttQueue.remove(0);
				    	
				    	Logger.e("### MQTT ###", "##################");
				    	Logger.e("### MQTT ###", "##################");
				    	Logger.e("### MQTT ###", strPayload);
				    	Logger.e("### MQTT ###", "##################");
				        Logger.e("### MQTT ###", "##################");
				        				        
				        String data = "";
				        
				        boolean mqttmodifyMobileCheck = false;
				        boolean mqttqueryMobileList = false;
				        boolean mqttdeleteMobile = false;
        				boolean mqttgetSystem = false;
        				boolean mqttregisterMobile = false;
        				boolean mqttgetDeviceList = false;
				        
						// Sorted by plain substring search with the first match winning in this
						// order, so a payload that mentions mqttgetSystem anywhere is handled as
						// that kind even if it names another action too.
						if( strPayload.contains("mqttgetSystem")==true){
							mqttgetSystem = true;
						}
						else if( strPayload.contains("mqttqueryMobileList")==true){
							mqttqueryMobileList = true;
						}
						else if( strPayload.contains("mqttregisterMobile")==true){
							mqttregisterMobile = true;
						}
						else if( strPayload.contains("mqttgetDeviceList")==true){
							mqttgetDeviceList = true;
						}
						else if( strPayload.contains("mqttmodifyMobileCheck")==true){
							mqttmodifyMobileCheck = true;
						}
						else if( strPayload.contains("mqttdeleteMobile")==true){
							mqttdeleteMobile = true;
						}
						
						if(mqttqueryMobileList == true){
							
							try {
			        	    	JSONObject jsonObject = new JSONObject(strPayload);
			        	    	
			        	    	// getBoolean throws JSONException when "success" is missing or not
			        	    	// a boolean; the outer catch then just logs and the reply is
			        	    	// dropped.
			        	    	if(jsonObject.getBoolean("success") == true){
			        	    		
									// The hash check runs only while both refresh flags are still
									// set; a stored Note22 that already contains a received hash
									// clears the matching flag.
									if ((SplashActivity.gGetNewSystem == true) && (SplashActivity.gGetNewDevicelist == true)){
										if(gsf.registerRecords == null){
						        			gsf.InitDB();
						                }
									    
										//MD5
								        String systemMD5 = "";
								        String devicelistMD5 = "";
								        try{
								        	systemMD5 = jsonObject.getString("systemMd5"); 
								        	devicelistMD5 = jsonObject.getString("devicelistMd5");
								        	Logger.d("######", "Info systemMD5 = " + systemMD5);
								        	Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);
								        	if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(systemMD5) == true){
										    	SplashActivity.gGetNewSystem = false;
											}
											if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22().contains(devicelistMD5) == true){
												SplashActivity.gGetNewDevicelist = false;
											}
											// If either flag is still set, both received hashes
											// are stored for the current record so the next reply
											// can match them.
											if((SplashActivity.gGetNewSystem == true) || (SplashActivity.gGetNewDevicelist == true)){
												gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), systemMD5, devicelistMD5, MqttAdminActivity.registerRecordsIndex);
											}
								        	
								        }
								        catch(Exception e){
								        	e.printStackTrace();
								        }
									}
									
			        	    		data = jsonObject.getString("data");
			        	    		
			        	    		// "data" must be a JSON array string; each element is read as
			        	    		// an object with the fields below, and a missing field throws
			        	    		// and stops the loop.
			        	    		JSONArray Ja=new JSONArray(data); 
				        	    	
			        	    		for (int i = 0; i < Ja.length(); i++) {
			        	    	        JSONObject jo = (JSONObject) Ja.get(i);
			        	    	        String mqttListCID = jo.getString("CID");
			        	    	        String mqttListID = jo.getString("ID");
			        	    	        String mqttListSubID = jo.getString("SubID");
			        	    	        String mqttListPhoneName = jo.getString("PhoneName");
			        	    	        String mqttListPassword = jo.getString("Password");
			        	    	        String mqttListisCheck = jo.getString("isCheck");	
			        	    	        String mqttListUNID = jo.getString("UNID");
			        	    	        String mqttListSerialNo = jo.getString("SerialNo");
			        	    	        String mqttListEmail = jo.getString("Email");
			        	    	        String mqttListTEL = jo.getString("TEL");
			        	    	        String mqttListPIN = jo.getString("PIN");
			        	    	        String mqttListDisplayName = jo.getString("DisplayName");
			        	    	        if(gsf.registerRecords == null){
					        			    gsf.InitDB();
					                    }
			        	    	        // Only entries with SubID "1" touch the stored display
			        	    	        // name, and they always update the current record's IDs,
			        	    	        // not the entry's own CID and ID. Example: with Note21
			        	    	        // "A-1", a blank DisplayName clears it, "B-2" replaces it,
			        	    	        // and "A-1" changes nothing.
			        	    	        if(mqttListSubID.compareTo("1") == 0){
			        	    	        	if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) &&
			        	    	        	   ((mqttListDisplayName.trim().length() == 0) || (mqttListDisplayName.trim().compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim()) == 0))){
			        	    	        		if((mqttListDisplayName.trim().length() == 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0)){
			    	    	    		        	gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), "");
			    	    	    		        	// Set whenever the stored display name changes, so
			    	    	    		        	// that other screens that read this field can
			    	    	    		        	// refresh.
			    	    	    		        	SplashActivity.SyncDesignatedtRefresh = true;
			        	    	        		}
				        	    	        }
				        	    	        else{
				        	    	        	gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), mqttListDisplayName.trim());
			        	    	        	    SplashActivity.SyncDesignatedtRefresh = true;
			        	    	        	}
			        	    	        }
			        	    	        
			        	    	        // Read after the display-name update, so if these fields
			        	    	        // are missing the update for this entry has already been
			        	    	        // made before the exception stops the loop.
			        	    	        String mqttListCallOutTel = jo.getString("CallOutTel");
			        	    	        String mqttListMifare = jo.getString("Mifare");
			        	    	        
			        	    	        Logger.d("### QueryMobileList ###", "CID = " + mqttListCID);
			        	    	        Logger.d("### QueryMobileList ###", "ID = " + mqttListID);
			        	    	        Logger.d("### QueryMobileList ###", "SubID = " + mqttListSubID);
			        	    	        Logger.d("### QueryMobileList ###", "PhoneName = " + mqttListPhoneName);
			        	    	        Logger.d("### QueryMobileList ###", "Password = ***");
			        	    	        Logger.d("### QueryMobileList ###", "isCheck = " + mqttListisCheck);
			        	    	        Logger.d("### QueryMobileList ###", "UNID = " + mqttListUNID);
			        	    	        Logger.d("### QueryMobileList ###", "SerialNo = " + mqttListSerialNo);
			        	    	        Logger.d("### QueryMobileList ###", "Email = " + mqttListEmail);
			        	    	        Logger.d("### QueryMobileList ###", "TEL = " + mqttListTEL);
			        	    	        Logger.d("### QueryMobileList ###", "PIN = ***");
			        	    	        Logger.d("### QueryMobileList ###", "DisplayName = " + mqttListDisplayName);
			        	    	        Logger.d("### QueryMobileList ###", "CallOutTel = " + mqttListCallOutTel);
			        	    	        Logger.d("### QueryMobileList ###", "Mifare = " + mqttListMifare);
			        	        		Logger.e("### QueryMobileList ###", "=======================================");
			        	    	        
				    	    	        if(gsf.registerRecords == null){
				    	        			gsf.InitDB();
				    	                }
				    	    	        
			        	    	        if(Integer.valueOf(mqttListSubID) == 1){
			        	    		        if(mqttListPhoneName.compareTo(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName()) == 0){    		    
			        	    		        }
			        	    		        else{
			        	    		        }
			        	    	        }
			        	    		}
			        	    	}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						else if(mqttmodifyMobileCheck == true){
							try {
			        	    	JSONObject jsonObject = new JSONObject(strPayload);
			        	    	
			        	    	if(jsonObject.getBoolean("success") == true){
			        	    		
			        	    		data = jsonObject.getString("data");
			        	    		// "data" must itself be a JSON object string; if it is not,
			        	    		// the catch below decides success from the raw text.
			        	    		JSONObject mqttModifyMobileCheck = new JSONObject(data);
									
			        	    		if(gsf.registerRecords == null){
					    			    gsf.InitDB();
					    			}
									
									gsf.RegisterRecord_Add(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDateTime(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getGwType(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceName(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormatType(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix(),
								               1,
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPassword(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getPinCode(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getEmail(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote1(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote2(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote3(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote5(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUNID(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getApiKey(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLocationName(),
								               qrresult_username_edit.getText().toString().trim().replace("\\", "").replace("\"", "").replace(",", ""),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getHomeName(),
								               gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getLoginInfo(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote11(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote13(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14(),
						                       (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote15(),
						                       (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote16(),
						                       (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21(),
						                       (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote22(),
						                       (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote23(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote24(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote25(),
								               (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26()==null)? "":gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote26());

								    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);

								    Effects.getInstance().playSound(1);
									if(mVirator != null){
										mVirator.vibrate(200);
									}
									
									Message msg00 = new Message();
			                        msg00.what = MqttAdminRenameActivity_onTimer00SetEvent;
			                        if(mMqttAdminRenameActivityHandler != null) mMqttAdminRenameActivityHandler.sendMessageDelayed(msg00, 100);
									
			            	    	try {
										// The refreshed list query lets the queryMobileList branch
										// update the display name; the break that follows leaves
										// the switch before the re-arm at its end, so exactly one
										// 100 ms tick stays pending.
										application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"" + "CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",");
										
									} catch (MqttException e) {
										e.printStackTrace();
									}
			            	    	// timer 00 is already re-armed above
			            	    	break;

			        	    	}
			        	    	else{
			        	    		// On a refusal the server's "data" text is shown as is, with
			        	    		// sound 2.
			        	    		data = jsonObject.getString("data");
			        	    	    CustomToast.showToast(mContext, data, 4000);
								    Effects.getInstance().playSound(2);
			        	    	}
							} catch (JSONException e) {
								e.printStackTrace();
								
								// When the reply is not valid JSON, any occurrence of "true" in
								// the raw text counts as success; only the toast, sound and
								// vibration run then, without saving the record.
								if(strPayload.contains("true") == true){
									CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
							    	Effects.getInstance().playSound(1);
									if(mVirator != null){
										mVirator.vibrate(200);
									}

								}
								else{
									Effects.getInstance().playSound(2);
								}
								
							}

						}
						else if(mqttregisterMobile == true){
									
						}
						else if(mqttgetDeviceList == true){
																					
						}
						else if(mqttdeleteMobile == true){
									
						}
						else if(mqttgetSystem == true){
							
						}
				        
				    }
				    
				    // A non-empty push title held in SplashActivity brings this app's task to the
				    // front, waking the screen if it is off, and closes this screen so the push
				    // can be handled elsewhere.
				    if(SplashActivity.Baidu_PushTitle.length() != 0){
						mMqttAdminRenameActivityHandler_State = 2;
				    	
						ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
						// getRunningTasks has been limited to the caller's own tasks since API 21;
						// the loop picks the first task whose top activity belongs to this
						// package.
						List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
			            if(!tasksList.isEmpty()) {   
			            	
			                int list_count = tasksList.size();
			                for(int i=0; i<list_count; i++) {
			                	if(tasksList.get(i).topActivity.getPackageName().equals(getPackageName())){  
					            	Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
			                    
					            	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
					                boolean isScreenOn = pm.isScreenOn();
			                        // If the screen is off: disable the keyguard and keep that
			                        // lock in mKeyguardLock, re-enabling any earlier one so only
			                        // one is ever held, then briefly take a wake lock with
			                        // ACQUIRE_CAUSES_WAKEUP to turn the screen on.
			                        if(!isScreenOn){
			                        	// wake the screen and dismiss the keyguard
			                            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			                            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			                            keyguardLock.disableKeyguard();
			                            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			                            mKeyguardLock = keyguardLock;
			                            
			                            PowerManager.WakeLock mWakeLock;
			                            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

			                            mWakeLock = powerManager.newWakeLock(
			                                              PowerManager.SCREEN_BRIGHT_WAKE_LOCK
			                                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
			                                            | PowerManager.ON_AFTER_RELEASE
			                                            | PowerManager.FULL_WAKE_LOCK,
			                                            "Renova:MyWakeLock");

			                            mWakeLock.acquire();		                            								
			                            // Released at once; ON_AFTER_RELEASE lets the screen stay
			                            // on for a little while after the release instead of going
			                            // dark at once.
			                            mWakeLock.release();		                            								
			                        }
			                        
			                        // moveTaskToFront needs the REORDER_TASKS permission; the
			                        // break stops after the first matching task.
			                        mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
			                        break;     
			                	}
			                }
			            }
		        	    // Returns without re-arming, so the 100 ms loop ends here along with the
		        	    // screen.
		        	    finish();
		        	    return;
				    }

                   	/* Receive */
        		    if(httpCommunityBridge != null){
                   	    // Takes every waiting bridge item in one tick; the static fields filled by
                   	    // each call are only logged here.
                   	    while(httpCommunityBridge.RecvHttpCommunityBridgeData() == true){
                   		    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                   		    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                   		    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                   		    Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
	                    }                	
                    } 

	                Message msg00 = new Message();
	                msg00.what = MqttAdminRenameActivity_onTimer00SetEvent;
	                // Re-arms the 100 ms loop; the handler's null check means no new tick is
	                // posted after onDestroy.
	                if(mMqttAdminRenameActivityHandler != null) mMqttAdminRenameActivityHandler.sendMessageDelayed(msg00, 100);
	                
					break;
					
				case MqttAdminRenameActivity_onTimer01SetEvent:
				    // Nothing in this class posts codes 0x01 to 0x0E, so these cases only log if
				    // another sender uses them.
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer01Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer02SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer02Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer03SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer03Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer04SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer04Set ###");
					break;
					
			    case MqttAdminRenameActivity_onTimer05SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer05Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer06SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer06Set ###");
					break;
					
			    case MqttAdminRenameActivity_onTimer07SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer07Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer08SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer08Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer09SetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer09Set ###");
					break;
					
				case MqttAdminRenameActivity_onTimer0ASetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer0ASet ###");
					break;
					
				case MqttAdminRenameActivity_onTimer0BSetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer0BSet ###");
					break;
					
				case MqttAdminRenameActivity_onTimer0CSetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer0CSet ###");
					break;
					
				case MqttAdminRenameActivity_onTimer0DSetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer0DSet ###");
					break;
					
				case MqttAdminRenameActivity_onTimer0ESetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer0ESet ###");
					break;
					
				case MqttAdminRenameActivity_onTimer0FSetEvent:
				    Logger.d(tag, "### MqttAdminRenameActivity_onTimer0FSetEvent ### " + AutoTimeOut);
				    // One step per second; the submit button, the clear button and the text
				    // watcher set it back to 0.
				    AutoTimeOut += 1;
				    
	                /* Get Tutk_Statu() */
	                if((MqttAdminActivity.msgService != null) &&
	                		(MqttAdminActivity.msgService.Get_Tutk_Statu() != 1)){
	                	
	            		ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	            		List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
	                    if(!tasksList.isEmpty()) {   
	                        int list_count = tasksList.size();
	                        for(int i=0; i<list_count; i++) {
	                        	if(tasksList.get(i).topActivity.getPackageName().equals(getPackageName())){  
							        Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
	                            
							        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	                                boolean isScreenOn = pm.isScreenOn();
	                                if(!isScreenOn){
	                                	// wake the screen and dismiss the keyguard
	                                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	                                    KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
	                                    keyguardLock.disableKeyguard();
	                                    if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
	                                    mKeyguardLock = keyguardLock;
	                                    
	                                    PowerManager.WakeLock mWakeLock;
	                                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	
	                                    mWakeLock = powerManager.newWakeLock(
	                                                      PowerManager.SCREEN_BRIGHT_WAKE_LOCK
	                                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
	                                                    | PowerManager.ON_AFTER_RELEASE
	                                                    | PowerManager.FULL_WAKE_LOCK,
	                                                    "Renova:MyWakeLock");
	
	                                    mWakeLock.acquire();		                            								
	                                    mWakeLock.release();		                            								
	                                }
	                                
	                                mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
	                                break;     
	                        	}
	                        }
	                    }
	                	
                        // State 2 and return without re-arming end both loops before finish takes
                        // effect.
                        mMqttAdminRenameActivityHandler_State = 2;
                	    finish();
                	    return;
            	    }

				    // After 90 idle ticks (about 90 s) the app is brought to the front, a fresh
				    // mobile-list query is published and the screen closes; the break skips the
				    // re-arm below.
				    if(AutoTimeOut >= 90){
	            		ActivityManager mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	            		List<ActivityManager.RunningTaskInfo> tasksList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
	                    if(!tasksList.isEmpty()) {   
	                        int list_count = tasksList.size();
	                        for(int i=0; i<list_count; i++) {
	                        	if(tasksList.get(i).topActivity.getPackageName().equals(getPackageName())){  
							        Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
	                            
							        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	                                boolean isScreenOn = pm.isScreenOn();
	                                if(!isScreenOn){
	                                	// wake the screen and dismiss the keyguard
	                                    KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	                                    KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
	                                    keyguardLock.disableKeyguard();
	                                    if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
	                                    mKeyguardLock = keyguardLock;
	                                    
	                                    PowerManager.WakeLock mWakeLock;
	                                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	
	                                    mWakeLock = powerManager.newWakeLock(
	                                                      PowerManager.SCREEN_BRIGHT_WAKE_LOCK
	                                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
	                                                    | PowerManager.ON_AFTER_RELEASE
	                                                    | PowerManager.FULL_WAKE_LOCK,
	                                                    "Renova:MyWakeLock");
	
	                                    mWakeLock.acquire();		                            								
	                                    mWakeLock.release();		                            								
	                                }
	                                
	                                mActivityManager.moveTaskToFront(tasksList.get(i).id, 0);
	                                break;     
	                        	}
	                        }
	                    }

				        // Reset before closing so the count starts again from 0 should the closing
				        // screen still get a tick.
				        AutoTimeOut = 0;

				        if(gsf.registerRecords == null){
	        			    gsf.InitDB();
	                    }
				    	
	        		    try {
	    			    	String Payload = "{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",";
								application.publishToTopicX(Payload);
					    } catch (MqttException e) {
						    e.printStackTrace();
					    }
				    	
            	        mMqttAdminRenameActivityHandler_State = 2;
				        finish();
			    
				        break;
				    }
				    
			    	// Re-arms the 1 s loop only while the screen stays open.
			    	Message msg0F = new Message();
	            	msg0F.what = MqttAdminRenameActivity_onTimer0FSetEvent;
	            	if(mMqttAdminRenameActivityHandler != null) mMqttAdminRenameActivityHandler.sendMessageDelayed(msg0F, 1000);
					break;
				
				default:
				    break;
            }
        }
    };

	/**
	 * Integer prefs are stored as strings. A missing key reads as "0" and gives 0; a value that
	 * fails to parse, such as "abc", is logged and also gives 0; "12" gives 12.
	 */
	public int GetIntReegaPref(String str){
	    try {
	        return Integer.valueOf(mReegaPref.getString(str, "0"));
	    } catch (Exception e) {
		    Logger.e("parseJson", e.toString());
	    }
	    return 0;
    }

	/**
	 * Same as GetIntReegaPref but with 1 as the default both for a missing key and for a value
	 * that fails to parse.
	 */
	public int GetIntReegaPref1(String str){
	    try {
	        return Integer.valueOf(mReegaPref.getString(str, "1"));
	    } catch (Exception e) {
		    Logger.e("parseJson", e.toString());
	    }
	    return 1;
    }

	/**
	 * Saves the number as its decimal string so the Get helpers can parse it back; commit writes
	 * synchronously before returning.
	 */
	public void SetIntReegaPref(String str, int value){
	    SharedPreferences.Editor editor = mReegaPref.edit();
	    editor.putString(str, "" + value);
	    editor.commit();
    }

	/**
	 * Plain string read; defaultstr is returned when the key is absent.
	 */
	public String GetStringReegaPref(String str, String defaultstr){
	    return mReegaPref.getString(str, defaultstr); 
    }

	/**
	 * commit writes synchronously, so a read right after sees the new value.
	 */
	public void SetStringReegaPref(String str, String value){
	    SharedPreferences.Editor editor = mReegaPref.edit();
	    editor.putString(str, value);
	    editor.commit();
    }

	/**
	 * Package-level accessors that hand other code this activity's own helper and bridge
	 * instances.
	 */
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

	/**
	 * Set only in the debug QR path of onCreate; null until then.
	 */
	TEA teaObject; 
	
	// zero-pads the input to a multiple of 8 bytes and encrypts it block by block
	private byte[] encryptByTeaX(String test){
		byte[] gaterTea;
		// getBytes without a charset uses the platform default, which is UTF-8 on Android.
		byte[] streamSend = test.getBytes();
		
		int TeaByte = streamSend.length % 8;
		TeaByte = 8 - TeaByte;
		if(TeaByte == 8){
			TeaByte = 0;
		}
		gaterTea = new byte[streamSend.length + TeaByte];			
		
		System.arraycopy(streamSend, 0, gaterTea, 0, streamSend.length);
		
		byte[] encryptByCLAU2 = new byte[gaterTea.length];
		for(int teaIndex=0;teaIndex<gaterTea.length;teaIndex+=8){
	    	// encrypt is called with the whole padded array and a block offset; the first 8 bytes
	    	// it returns are copied to the same offset in the output.
	    	System.arraycopy(teaObject.encrypt(gaterTea, teaIndex), 0, encryptByCLAU2, teaIndex, 8);
		}

	    return encryptByCLAU2;
	}

	/**
	 * Decrypts 8 bytes at a time into a buffer of the input's size and logs each decrypted block
	 * in hex; the input length must be a multiple of 8 and teaObject must already be set.
	 */
	private String decryptByTea(byte[] EncodeData){
		byte[] DecodeDAta = new byte[EncodeData.length];
		byte[] DecryptTea = null;
		for(int teaIndex=0;teaIndex<EncodeData.length;teaIndex+=8){	    
	    	DecryptTea = teaObject.decrypt(EncodeData, teaIndex);
	        System.arraycopy(DecryptTea, 0, DecodeDAta, teaIndex, 8);
	        
	    	Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", DecryptTea[0],DecryptTea[1],DecryptTea[2],DecryptTea[3],DecryptTea[4],DecryptTea[5],DecryptTea[6],DecryptTea[7]));
		}
		
	    return new String(DecodeDAta, 0, DecryptTea.length);
	}

	/**
	 * Same wake sequence as the handler paths: when the screen is off, disable the keyguard, keep
	 * the lock for onDestroy to re-enable, and pulse a wake lock that turns the screen on.
	 */
	public void TurnOnBacklight(){
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if(!isScreenOn){
        	// wake the screen and dismiss the keyguard
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
            mKeyguardLock = keyguardLock;
            
            PowerManager.WakeLock mWakeLock;
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            mWakeLock = powerManager.newWakeLock(
                              PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                            | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE
                            | PowerManager.FULL_WAKE_LOCK,
                            "Renova:MyWakeLock");

            mWakeLock.acquire();								
            mWakeLock.release();
        }
		
	}	

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    }
	
    /*************************************************/
	private void changeStatusBarColor(){
		// On KitKat and later the status bar is made translucent first; on Lollipop and later that
		// flag is cleared again below and the bar is given a solid colour instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			setTranslucentStatus(true);
		}
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    	Window window = getWindow();
	        //状态栏透明和间距处理
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            
	        //改变状态栏颜色
            if(gsf.RegisterRecord_isClinicMode()){
                window.setStatusBarColor(0xFFFF0000);
                title_layout.setBackgroundColor(0xFFFF0000);
                
				// The coloured strip is created once and added to the decor view; setRootView then
				// makes the content fit the system windows so it is not hidden under the strip.
				// Later calls only recolour it.
				if(statusView == null) {
                    statusView = createStatusBarView(this, 0xFFFF0000);
                    ((ViewGroup)getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else{
                    statusView.setBackgroundColor(0xFFFF0000);
                }
        	}
        	else{
                window.setStatusBarColor(0xFF64C800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
				
				if(statusView == null) {
                    statusView = createStatusBarView(this, 0xFF64C800);
                    ((ViewGroup)getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                }
                else{
                    statusView.setBackgroundColor(0xFF64C800);
                }
        	}
	    }		
    }
    
    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are.
     */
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
    
    /**
     * A plain view as tall as the status bar, filled with the given colour and set to full width.
     */
    private static View createStatusBarView(Activity activity, int color) {   
        //绘制一个和状态栏一样高的矩形  
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(color);   
        return statusBarView;   
    }
    
    /**
     * getIdentifier returns 0 when the system has no such dimen, and getDimensionPixelSize then
     * throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {   
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");   
        return context.getResources().getDimensionPixelSize(resourceId);   
    }   
    
    /**
     * Takes the first child of android.R.id.content, the root of activity_admin_rename, which must
     * be a ViewGroup for the cast to work.
     */
    private static void setRootView(Activity activity) {   
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);   
        ViewGroup childView = (ViewGroup) parent.getChildAt(0);   
        childView.setFitsSystemWindows(true);   
        childView.setClipToPadding(true);   
    } 
    
    /**
     * Only onTextChanged does work: every keystroke counts as activity for the idle timeout and
     * updates the clear button.
     */
    TextWatcher mTextWatcher_qrresult_username_edit = new TextWatcher()
    {
    	public void afterTextChanged(Editable s) {
    	}
    	
    	public void beforeTextChanged(CharSequence s, int start, 
                int count, int after) {
    	}
    	
    	public void onTextChanged(CharSequence s, int start, 
                int before, int count) {
    		Logger.e("####", "#### qrresult_username_edit change");
    		
    		AutoTimeOut = 0;
    		
			// Same clean-up as submit and save, so a field holding only spaces, quotes,
			// backslashes or commas hides the clear button, matching the empty-name check on
			// submit.
			String UserName = qrresult_username_edit.getText().toString().trim().replace("\\", "").replace("\"", "").replace(",", "");

        	if(UserName.length()==0){
	    		qrresult_username_del.setVisibility(View.INVISIBLE);
	        }
	        else{
	        	qrresult_username_del.setVisibility(View.VISIBLE);
	        }
    	}
    };

}
