package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

/**
 * Admin screen that lists entries from generateMqttAdminDataObjects.
 */
public class MqttAdminActivity extends Activity {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String tag = this.getClass().getName();
    private GlobalShareFunction gsf = new GlobalShareFunction();

    ListView AdminListView;
    Context mContext;
    Button AdminBack;
    TextView AdminTitleName;
    RelativeLayout title_layout;

    static String KEY = "";
    static boolean PINCodeUpdate = false;
    static boolean ClinicModeUpdate = false;
    static int registerRecordsIndex = 0;
    List<MqttAdminDataObject> mAdminListDataObject;
    MqttAdminAdapter mAdminListAdapter;
    static int EngineerMode = 0;
    SharedPreferences mReegaPref;

    Vibrator mVirator;
    MyApplication application;

    boolean MqttStart = false;
    boolean MqttReady = false;
    boolean DeviceReady = false;

    int mMqttAdminActivityHandler_State = 1;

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

        application = (MyApplication) getApplicationContext();
        // These fields are static and outlive this instance, so each new admin screen resets them
        // rather than inheriting values from an earlier one.
        EngineerMode = 0;
        PINCodeUpdate = false;
        ClinicModeUpdate = false;
        // The copy of this flag in SplashActivity is cleared too, so the two stay in step.
        SplashActivity.ClinicModeUpdate = false;
        // Disconnects before the Mqtt flags are cleared, so the screen starts from no connection.
        application.disconnect();

        MqttStart = false;
        MqttReady = false;
        DeviceReady = false;

        mContext = MqttAdminActivity.this;
        KEY = "";
        registerRecordsIndex = 0;

        if (mAdminListDataObject == null)
            mAdminListDataObject = new ArrayList<MqttAdminDataObject>();
        else if (mAdminListDataObject.size() != 0)
            mAdminListDataObject.clear();

        gsf.InitDB();

        // MODE_PRIVATE limits this preference file to this app.
        mReegaPref = MqttAdminActivity.this.getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        setContentView(R.layout.activity_admin);

        mVirator = (Vibrator)mContext.getSystemService(mContext.VIBRATOR_SERVICE);

        AdminBack = (Button) findViewById(R.id.AdminBack);
        AdminTitleName = (TextView) findViewById(R.id.AdminTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        AdminTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminBack.setVisibility(View.VISIBLE);
        AdminBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                if (mVirator != null)
                    mVirator.vibrate(200);

                application.disconnect();
                MqttStart = false;
                MqttReady = false;
                DeviceReady = false;

                // Set before finish() so that a handler message still queued sees state 2 rather
                // than the 1 set in onCreate.
                mMqttAdminActivityHandler_State = 2;

                finish();
            }
        });

        AdminListView = (ListView) findViewById(R.id.AdminListView);
        AdminListView.setDivider(null);
        mAdminListDataObject.clear();
        mAdminListDataObject = generateMqttAdminDataObjects();
        mAdminListAdapter = new MqttAdminAdapter(MqttAdminActivity.this, MqttAdminActivity.this.getApplicationContext(), mAdminListDataObject);
        AdminListView.setAdapter(mAdminListAdapter);

        changeStatusBarColor();

        // The state is set before the message is posted so that its first delivery reads 1. The
        // 100 ms delay runs it after onCreate returns, with the layout and adapter already in
        // place.
        mMqttAdminActivityHandler_State = 1;
        Message msg = new Message();
        msg.what = 0;
        if (mMqttAdminActivityHandler != null)
            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);
    }

}
