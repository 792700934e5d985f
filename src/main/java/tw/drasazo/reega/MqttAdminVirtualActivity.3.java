package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Screen for the selected registered device, with a visitor toggle and up to four VK slots. Each
 * slot's schedule record is kept in a static VKn_DB string. Enabling or disabling a slot
 * reconnects through MyApplication, while editing opens a separate screen.
 */
public class MqttAdminVirtualActivity extends Activity {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String tag = this.getClass().getName();
    Context mContext;
    private GlobalShareFunction gsf = new GlobalShareFunction();
    MyApplication application;
    SharedPreferences mReegaPref;
    Vibrator mVirator;

    RelativeLayout title_layout;
    RelativeLayout visitor_layout;
    LinearLayout visitor_layout1;
    TextView AdminVKsTitleName;
    Button AdminVKsBack;
    CheckBox visitor_chk;
    TextView visitor_txt;

    TextView vk1_txt, vk2_txt, vk3_txt, vk4_txt;
    TextView vk1_datetime, vk2_datetime, vk3_datetime, vk4_datetime;
    Button vk1_icon0, vk2_icon0, vk3_icon0, vk4_icon0;
    Button vk1_btn, vk2_btn, vk3_btn, vk4_btn;
    CheckBox vk1_chk, vk2_chk, vk3_chk, vk4_chk;
    RelativeLayout vk3_layoutx;
    RelativeLayout vk4_layoutx;

    TextView qrresult_info_txt;
    TextView qrresult_dealer_txt;

    boolean VK_ENABLE = false;
    /**
     * Reset to 0 by onCreate and by every slot tap or checkbox click.
     */
    int AutoTimeOut = 0;

    boolean UpdateFlag = false;
    /**
     * 1 for a start or enable request, 0 for stop or disable; read together with UpdateFlag.
     */
    int UpdateFlagCase = 0;

    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;

    /**
     * These are static so the edit screens launched below can reach the selected slot and its
     * record; the Intent carries no extras. Static state outlives this instance, which is why
     * onCreate resets it.
     */
    static int VK_INDEX = 0;
    static String VK1_DB = "";
    static String VK2_DB = "";
    static String VK3_DB = "";
    static String VK4_DB = "";

    String keepIP = "";

    /**
     * 1 while this screen is in front, 2 once an edit screen is being launched.
     */
    int mMqttAdminVirtualActivityHandler_State = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.d(tag, "### onCreate() ###");

        // Clear slot state left by an earlier instance before any slot is used.
        VK_INDEX = 0;
        VK1_DB = "";
        VK2_DB = "";
        VK3_DB = "";
        VK4_DB = "";

        UpdateFlag = false;

        application = (MyApplication) getApplicationContext();

        AutoTimeOut = 0;

        mContext = this;

        // Keeps the service IP as it was when this screen was created.
        keepIP = ReegaService.g_ReegaServiceIP;

        // Loads registerRecords, which the visibility checks below index without a null check.
        gsf.InitDB();

        mReegaPref = getSharedPreferences("ReegaPrefs", Context.MODE_PRIVATE);

        setContentView(R.layout.activity_admin_vk);

        mVirator = (Vibrator)mContext.getSystemService(VIBRATOR_SERVICE);

        AdminVKsTitleName  = findViewById(R.id.AdminVKsTitleName);
        AdminVKsBack = findViewById(R.id.AdminVKsBack);

        title_layout= findViewById(R.id.title_layout);
        AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);
        AdminVKsBack.setVisibility(View.VISIBLE);
        AdminVKsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // disable fast double click
                AdminVKsBack.setClickable(false);

                ShowExitAppDialog();

            }
        });

        // TODO: 網路斷線或連上時的廣播接收器
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity context, and each onCreate registers the receiver again.
        mContext.registerReceiver(networkChangeReceiver, filter);

        visitor_layout = findViewById(R.id.visitor_layout);
        visitor_chk = findViewById(R.id.visitor_chk);
        visitor_txt = findViewById(R.id.visitor_txt);
        visitor_layout1 = findViewById(R.id.visitor_layout1);
        visitor_txt.setTypeface(SplashActivity.Roboto_Light);

        if(visitor_chk != null)
        {
            visitor_chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(((CheckBox) view).isChecked() == true)
                    {
                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_visitor_qr1), 4000);

                        // VK_INDEX 0 marks the visitor setting rather than one of slots 1 to 4.
                        // UpdateFlagCase is 1 here when checked and 0 in the else branch when
                        // unchecked.
                        VK_INDEX = 0;
                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        // registerRecords is checked before and again after the disconnect, so it
                        // is loaded before it is indexed by
                        // MqttAdminActivity.registerRecordsIndex. An out-of-range index still
                        // throws.
                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        // The order matters. The flags above are set before the session is
                        // dropped, then the domain check runs, then a new connection is opened
                        // from the selected record. The new session therefore starts with the
                        // pending update already flagged.
                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        // The domain check uses the selected record's CommunityID and Sn and runs
                        // before startConnect.
                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }else{

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_visitor_qr0), 4000);

                        VK_INDEX = 0;
                        UpdateFlag = true;
                        UpdateFlagCase = 0;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }
            });
        }
        // substring(0,5) needs a CommunityID of at least five characters, or it throws
        // StringIndexOutOfBoundsException. compareTo(...) == 0 is plain string equality. The
        // visitor toggle is shown only for device type 4 with an ID starting 88692 or 88693.
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() == 4 && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)) {
            visitor_layout.setVisibility(View.VISIBLE);
            visitor_layout1.setVisibility(View.VISIBLE);
        }else{
            visitor_layout.setVisibility(View.GONE);
            visitor_layout1.setVisibility(View.GONE);
        }

        // VK
        vk1_btn = findViewById(R.id.vk1_btn);
        vk1_chk = findViewById(R.id.vk1_chk);
        vk1_txt = findViewById(R.id.vk1_txt);
        vk1_datetime = findViewById(R.id.vk1_datetime);
        vk1_icon0 = findViewById(R.id.vk1_icon0);

        vk2_btn = findViewById(R.id.vk2_btn);
        vk2_chk = findViewById(R.id.vk2_chk);
        vk2_txt = findViewById(R.id.vk2_txt);
        vk2_datetime = findViewById(R.id.vk2_datetime);
        vk2_icon0 = findViewById(R.id.vk2_icon0);

        vk3_layoutx = findViewById(R.id.vk3_layoutx);
        // Slots 3 and 4 exist only for the 88692/88693 prefixes and are hidden otherwise. The same
        // five-character precondition applies here. The empty branch keeps the layout's default
        // visibility.
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)
        {
        }else{
            vk3_layoutx.setVisibility(View.GONE);
        }
        vk3_btn = findViewById(R.id.vk3_btn);
        vk3_chk = findViewById(R.id.vk3_chk);
        vk3_txt = findViewById(R.id.vk3_txt);
        vk3_datetime = findViewById(R.id.vk3_datetime);
        vk3_icon0 = findViewById(R.id.vk3_icon0);

        vk4_layoutx = findViewById(R.id.vk4_layoutx);
        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)
        {
        }else{
            vk4_layoutx.setVisibility(View.GONE);
        }
        vk4_btn = findViewById(R.id.vk4_btn);
        vk4_chk = findViewById(R.id.vk4_chk);
        vk4_txt = findViewById(R.id.vk4_txt);
        vk4_datetime = findViewById(R.id.vk4_datetime);
        vk4_icon0 = findViewById(R.id.vk4_icon0);

        // Info & Dealer
        qrresult_info_txt = findViewById(R.id.info_txt);
        qrresult_dealer_txt = findViewById(R.id.dealer_txt);

        // TODO: 字體
        vk1_txt.setTypeface(SplashActivity.Roboto_Light);
        vk1_datetime.setTypeface(SplashActivity.Roboto_Light);
        vk2_txt.setTypeface(SplashActivity.Roboto_Light);
        vk2_datetime.setTypeface(SplashActivity.Roboto_Light);
        vk3_txt.setTypeface(SplashActivity.Roboto_Light);
        vk3_datetime.setTypeface(SplashActivity.Roboto_Light);
        vk4_txt.setTypeface(SplashActivity.Roboto_Light);
        vk4_datetime.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());

        // VK
        vk1_txt.setText(getResources().getString(R.string.str_main_vr1));
        vk1_datetime.setText("");
        vk2_txt.setText(getResources().getString(R.string.str_main_vr2));
        vk2_datetime.setText("");
        vk3_txt.setText(getResources().getString(R.string.str_main_vr3));
        vk3_datetime.setText("");
        vk4_txt.setText(getResources().getString(R.string.str_main_vr4));
        vk4_datetime.setText("");

        // VK Icon0
        vk1_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any tap resets AutoTimeOut to 0, even when editing is disabled.
                AutoTimeOut = 0;

                // VK_ENABLE starts false and onCreate never sets it true. Until other code enables
                // it, every slot tap only shows a toast and plays sound 2.
                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 1;

                // Default for an unused slot, with eight comma-separated fields. The checkbox
                // handlers compare against the same literal, so both places must change together.
                if(VK1_DB.length() == 0)
                    VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                // Set to 2 while an edit screen is in front; onCreate sets it back to 1.
                mMqttAdminVirtualActivityHandler_State = 2;
                // All eight launches use request code 100, so a result can tell slots apart only
                // through VK_INDEX. VK_INDEX must not change while the edit screen is open.
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        vk1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 1;

                if(VK1_DB.length() == 0)
                    VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        vk2_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 2;

                if(VK2_DB.length() == 0)
                    VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        vk2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 2;

                if(VK2_DB.length() == 0)
                    VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
            }
        });

        // TODO: VK3,4使用時段修改
        vk3_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 3;

                if(VK3_DB.length() == 0)
                    VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                // Slots 3 and 4 open the period editor and use the longer default: the eight
                // fields of slots 1 and 2, three more fields and a trailing comma, for eleven
                // fields in all.
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        vk3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 3;

                if(VK3_DB.length() == 0)
                    VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        vk4_icon0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 4;

                if(VK4_DB.length() == 0)
                    VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        vk4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;


                if(VK_ENABLE == false)
                {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_disable), 4000);
                    Effects.getInstance().playSound(2);

                    return;
                }

                VK_INDEX = 4;

                if(VK4_DB.length() == 0)
                    VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";

                mMqttAdminVirtualActivityHandler_State = 2;
                startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
            }
        });

        // All four boxes start unchecked, whatever the records hold.
        vk1_chk.setChecked(false);
        vk2_chk.setChecked(false);
        vk3_chk.setChecked(false);
        vk4_chk.setChecked(false);

        vk1_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    // Every checking click unchecks the box at once, so a tap never leaves it
                    // checked; only other code can show the box as checked.
                    vk1_chk.setChecked(false);

                    // An empty record gets the default and the editor opens; nothing is sent to
                    // the server on this path.
                    if(VK1_DB.length() == 0) {
                        VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                        VK_INDEX = 1;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
                    }else{

                        // A record still equal to the default counts as never edited, so checking
                        // the box opens the editor instead of enabling the slot.
                        if(VK1_DB.compareTo("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == 0)
                        {
                            VK1_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                            VK_INDEX = 1;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);

                            return;
                        }

                        // Only a record that differs from the default reaches the enable path:
                        // UpdateFlagCase 1, then the same disconnect-and-reconnect sequence as the
                        // visitor toggle.
                        VK_INDEX = 1;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr1_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    // Unchecking always runs the stop path with UpdateFlagCase 0 and never looks
                    // at the record, even when it is empty.
                    VK_INDEX = 1;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr1_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        vk2_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    vk2_chk.setChecked(false);

                    if(VK2_DB.length() == 0) {
                        VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                        VK_INDEX = 2;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);
                    }else{

                        if(VK2_DB.compareTo("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == 0)
                        {
                            VK2_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000";
                            VK_INDEX = 2;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 2;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr2_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    VK_INDEX = 2;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr2_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        // TODO: VK3,4開關
        vk3_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    vk3_chk.setChecked(false);

                    if(VK3_DB.length() == 0) {
                        VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                        VK_INDEX = 3;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
                    }else{

                        // contains(), not the exact match used for slots 1 and 2: any record that
                        // includes the default eight-field schedule counts as unconfigured,
                        // whatever period fields follow it. Such a record is overwritten with the
                        // full default before the period editor opens.
                        if(VK3_DB.contains("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == true)
                        {
                            VK3_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                            VK_INDEX = 3;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 3;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr3_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    VK_INDEX = 3;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr3_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        vk4_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AutoTimeOut = 0;

                if(((CheckBox) view).isChecked() == true)
                {
                    vk4_chk.setChecked(false);

                    if(VK4_DB.length() == 0) {
                        VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                        VK_INDEX = 4;
                        mMqttAdminVirtualActivityHandler_State = 2;
                        startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);
                    }else{

                        if(VK4_DB.contains("0,0000000,0800,1830,0000000,0900,1730,20200101000000") == true)
                        {
                            VK4_DB = "0,0000000,0800,1830,0000000,0900,1730,20200101000000,1,2201010800,2201011800,";
                            VK_INDEX = 4;
                            mMqttAdminVirtualActivityHandler_State = 2;
                            startActivityForResult(new Intent(MqttAdminVirtualActivity.this, MqttAdminVirtualEditPeriodActivity.class), 100);

                            return;
                        }

                        VK_INDEX = 4;

                        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr4_start), 4000);

                        UpdateFlag = true;
                        UpdateFlagCase = 1;

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        application.disconnect_unsubscribeToTopic();

                        if(gsf.registerRecords == null)
                            gsf.InitDB();

                        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                        application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                        );

                    }

                }else{
                    VK_INDEX = 4;

                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr4_stop), 4000);

                    UpdateFlag = true;
                    UpdateFlagCase = 0;

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    application.disconnect_unsubscribeToTopic();

                    if(gsf.registerRecords == null)
                        gsf.InitDB();

                    gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                    application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                }

            }
        });

        changeStatusBarColor();

        // Set back to 1 once all listeners are in place.
        mMqttAdminVirtualActivityHandler_State = 1;

        // Message what 0 is sent after 100 ms and what 15 after 1 s; both are skipped if the
        // handler is null.
        Message msgx = new Message();
        msgx.what = 0;
        if(mMqttAdminVirtualActivityHandler != null)
            mMqttAdminVirtualActivityHandler.sendMessageDelayed(msgx, 100);

        Message msg1 = new Message();
        msg1.what = 15;
        if(mMqttAdminVirtualActivityHandler != null)
            mMqttAdminVirtualActivityHandler.sendMessageDelayed(msg1, 1000);


        try {

            // CommunityID and ID are joined as CID=...&ID=... without escaping, so neither value
            // may contain a double quote or a backslash.
            String JData = "{\"action\":"
                    + "\"mqttqueryMobileList\""
                    + ",\"data\":"
                    + "{"
                    + "\"Command\":"
                    + "\"CID="
                    + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()
                    + "&ID="
                    + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()
                    + "\","
                    ;
            application.publishToTopicX(JData);

        } catch (MqttException e) {
            e.printStackTrace();
        }

        try {

            // A new system takes precedence: when gGetNewSystem is true, the device list is not
            // requested in this pass.
            if(SplashActivity.gGetNewSystem == true) {
                String JData = "{\"action\":"
                        + "\"mqttgetSystem\""
                        + ",\"data\":"
                        + "{"
                        + "\"Command\":"
                        + "\"" + ""
                        + "\","
                ;
                application.publishToTopicX(JData);

            }else if(SplashActivity.gGetNewDevicelist == true) {
                String JData = "{\"action\":"
                        + "\"mqttgetDeviceList\""
                        + ",\"data\":"
                        + "{"
                        + "\"Command\":"
                        + "\"" + ""
                        + "\","
                ;
                application.publishToTopicX(JData);

                // Set only when the device-list request was actually published.
                mqttgetDeviceList_flag = true;
            }

            // Set whether or not a request went out, but not when publishToTopicX throws.
            mqttgetSystem_flag = true;

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
