package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the QR scan screen, resets every per-device field, then posts a delayed message to its
 * handler telling it whether view setup succeeded.
 */
public class MqttQrScanActivity extends Activity {

    private final String tag = getClass().getName();
    public static SharedPreferences mReegaPref;

    int mMqttQrScanActivityHandler_State;
    public Handler mMqttQrScanActivityHandler;
    boolean isAddNewDevice = false;
    boolean ExitActivity = false;
    private String communityID ;
    private String communityName ;
    private String UID;
    private String ID;
    private String SubID;
    private int gwType ;
    private int deviceTypeId ;
    private String deviceType ;
    private String deviceName ;
    private String eCard ;
    private String cap ;
    private String formatType;
    private String rule ;
    private String format ;
    private String suffix ;
    private int valid ;
    private String password ;
    private String pinCode ;
    private String email ;
    private String note1 ;
    private String note2 ;
    private String note3 ;
    private String note4 ;
    private String note5 ;
    private String note6 ;
    private String UNID ;
    private String sn ;
    private String apiKey;
    private String locationName;
    private String userName;
    private String homeName;
    private String loginInfo;
    private String DeviceList;
    private boolean useQRAccessCode = false;
    public Context mContext;
    /**
     * Static, so one list is shared by every instance of this activity and kept across
     * recreations.
     */
    static List<CommunityPhoneListDataObject>  g_CommunityPhoneListDataObject ;

    private GlobalShareFunction gsf;

    TEA teaObject;
    MyApplication application;
    Vibrator mVirator;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

		/* the 1st step: initial the data objects */
        teaObject = new TEA("TEA_KEY_16_BYTES".getBytes());
        application = (MyApplication) getApplicationContext();

        useQRAccessCode = false;

		/* initial the community-phone list data object */
        if( g_CommunityPhoneListDataObject == null ) {
            g_CommunityPhoneListDataObject = new ArrayList<>();
        } else if( g_CommunityPhoneListDataObject.size() != 0 ) {
            g_CommunityPhoneListDataObject.clear();
        }
		/* the 2nd step, if necessary */
        gsf.InitDB();

        // Every creation starts from these defaults; scan results must overwrite them afterwards.
        isAddNewDevice = false;
        ExitActivity = false;
        communityID = "";
        communityName = "";
        this.UID = "";
        this.ID = "";
        this.SubID = "";
        this.gwType = 1;
        this.deviceTypeId = 2;
        this.deviceType = "";
        this.deviceName = "";
        this.eCard = "";
        this.cap = "";
        this.formatType = "0";
        this.rule = "";
        this.format = "";
        this.suffix = "";
        this.valid = 1;
        this.password = "";
        this.pinCode = "0000";
        this.email = "";
        this.note1 = "";
        this.note2 = "";
        this.note3 = "";
        this.note4 = "";
        this.note5 = "";
        this.note6 = "";
        // Copies SplashActivity's static value as it stands at this moment; later changes there
        // are not seen here.
        UNID = SplashActivity.g_UNID;
        this.sn = "";
        this.apiKey = "";
        this.locationName = "";
        this.userName = "";
        this.homeName = "";
        this.loginInfo = "";
        this.DeviceList = "";

        this.mContext = this;

        mVirator = (Vibrator)getSystemService(VIBRATOR_SERVICE) ;

        // MODE_PRIVATE keeps this preferences file readable only by this app.
        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /* the 2nd step */
        setContentView(R.layout.activity_qrscan);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /* the 3rd step, if necessary */
        this.findViewById();

        /* the 4th step: add all event listeners */
        this.addEvents();

        /* the 5th step */
        try {
            // If view setup throws, the handler gets message 15 instead of 0, so it can tell
            // failed setup from success.
            this.initViews();
        } catch (Exception e) {
            e.printStackTrace();

            this.changeStatusBarColor();
            mMqttQrScanActivityHandler_State = 1;
            if (mMqttQrScanActivityHandler != null) {
                Message message = new Message();
                message.what = 15;
                // Delivered at least 100 ms later, after onCreate has returned; if no handler is
                // set, nothing is sent.
                mMqttQrScanActivityHandler.sendMessageDelayed(message, 100);
            }

            // Returning here skips the success path below, so only one message is ever posted.
            return;
        }
        this.changeStatusBarColor();

        /* the 6th step: notify the QrScanActivity handler */
        mMqttQrScanActivityHandler_State = 1;

        if (mMqttQrScanActivityHandler != null) {
            Message message = new Message();
            message.what = 0;
            mMqttQrScanActivityHandler.sendMessageDelayed(message, 100);
        }

    }


}
