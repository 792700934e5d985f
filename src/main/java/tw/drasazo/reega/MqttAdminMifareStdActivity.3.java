package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Screen for editing eight card slots, each a card number and a holder name, of the register
 * record chosen by MqttAdminActivity.registerRecordsIndex. Every slot has its own edit, delete,
 * mode and number widgets, and its own pair of string fields.
 */
public class MqttAdminMifareStdActivity extends Activity {
    private final String tag = this.getClass().getName();

    Context mContext;
    MyApplication application;
    Button AdminMifarexBack;
    TextView AdminMifarexTitleName;
    RelativeLayout title_layout;
    Button qrresult_submit_btn;
    TextView qrresult_info_txt;
    TextView qrresult_dealer_txt;
    EditText mifarex1_edit, mifarex2_edit, mifarex3_edit, mifarex4_edit;
    EditText mifarex5_edit, mifarex6_edit, mifarex7_edit, mifarex8_edit;
    Button mifarex1_del, mifarex2_del, mifarex3_del, mifarex4_del;
    Button mifarex5_del, mifarex6_del, mifarex7_del, mifarex8_del;
    Button mifarex1_mode, mifarex2_mode, mifarex3_mode, mifarex4_mode;
    Button mifarex5_mode, mifarex6_mode, mifarex7_mode, mifarex8_mode;
    Button mifarex1_number, mifarex2_number, mifarex3_number, mifarex4_number;
    Button mifarex5_number, mifarex6_number, mifarex7_number, mifarex8_number;
    EditText name_mifarex1_edit, name_mifarex2_edit, name_mifarex3_edit, name_mifarex4_edit;
    EditText name_mifarex5_edit, name_mifarex6_edit, name_mifarex7_edit, name_mifarex8_edit;
    Button   name_mifarex1_del, name_mifarex2_del, name_mifarex3_del, name_mifarex4_del;
    Button   name_mifarex5_del, name_mifarex6_del, name_mifarex7_del, name_mifarex8_del;
    Vibrator mVirator;
    SharedPreferences mReegaPref;

    /**
     * 0 means no row has entered learning mode yet. Each mode button sets its own row number, 1 to
     * 8.
     */
    int CardReaderIndex = 0;

    /**
     * The O-prefixed strings hold each slot's number as loaded from Note4. The working copies
     * below start equal to them and are the ones the delete buttons clear.
     */
    String OeditMifarex1 = "";
    String OeditMifarex2 = "";
    String OeditMifarex3 = "";
    String OeditMifarex4 = "";
    String OeditMifarex5 = "";
    String OeditMifarex6 = "";
    String OeditMifarex7 = "";
    String OeditMifarex8 = "";

    String editMifarex1 = "";
    String editMifarex2 = "";
    String editMifarex3 = "";
    String editMifarex4 = "";
    String editMifarex5 = "";
    String editMifarex6 = "";
    String editMifarex7 = "";
    String editMifarex8 = "";

    /**
     * Holder names use the same split: the O-prefixed value holds what was loaded, and the working
     * copy holds the current value.
     */
    String OeditNameMifarex1 = "";
    String OeditNameMifarex2 = "";
    String OeditNameMifarex3 = "";
    String OeditNameMifarex4 = "";
    String OeditNameMifarex5 = "";
    String OeditNameMifarex6 = "";
    String OeditNameMifarex7 = "";
    String OeditNameMifarex8 = "";

    String editNameMifarex1 = "";
    String editNameMifarex2 = "";
    String editNameMifarex3 = "";
    String editNameMifarex4 = "";
    String editNameMifarex5 = "";
    String editNameMifarex6 = "";
    String editNameMifarex7 = "";
    String editNameMifarex8 = "";

    int AutoTimeOut = 0;
    boolean UpdateFlag = false;
    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;
    boolean bNeedRegisterFirst = false;
    String  keepIP = "";

    int mMqttAdminMifareStdActivityHandler_State = 1;
    /**
     * Each instance of the screen has its own GlobalShareFunction, so registerRecords is filled
     * per screen by InitDB.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        UpdateFlag = false;
        // The cast assumes the application class is MyApplication; any other class throws
        // ClassCastException here.
        application = ((MyApplication) getApplicationContext());

        AutoTimeOut = 0;

        mContext = this;
        // keepIP captures ReegaService.g_ReegaServiceIP as it was when this screen was created.
        // Later changes to the static are not reflected in it.
        keepIP = ReegaService.g_ReegaServiceIP;

        // InitDB must run before registerRecords is read further down in onCreate.
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        setContentView(R.layout.activity_admin_mifare_std);
        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminMifarexBack = (Button) findViewById(R.id.AdminMifarexBack);
        AdminMifarexTitleName = (TextView) findViewById(R.id.AdminMifarexTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        AdminMifarexTitleName.setTypeface(SplashActivity.Roboto_Light);

        AdminMifarexBack.setVisibility(View.VISIBLE);
        AdminMifarexBack.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The back button is disabled before the dialog opens, so a second tap cannot open
                // another one. Nothing here enables it again.
                AdminMifarexBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        // The receiver is registered on this activity's context for connectivity changes, once per
        // onCreate.
        mContext.registerReceiver(networkChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
        qrresult_info_txt = (TextView)findViewById(R.id.qrresult_info_txt);
        qrresult_dealer_txt = (TextView)findViewById(R.id.qrresult_dealer_txt);
        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        qrresult_info_txt.setText( PackInfo() );
        qrresult_dealer_txt.setText( PackDealer() );

        mifarex1_edit = (EditText)findViewById(R.id.mifarex1_edit);
        mifarex1_del = (Button)findViewById(R.id.mifarex1_del);
        mifarex1_mode = (Button)findViewById(R.id.mifarex1_mode);
        mifarex1_number = (Button)findViewById(R.id.mifarex1_number);
        name_mifarex1_edit = (EditText)findViewById(R.id.name_mifarex1_edit);
        name_mifarex1_del = (Button)findViewById(R.id.name_mifarex1_del);
        mifarex1_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex1_edit.setTypeface(SplashActivity.Roboto_Light);
        // Every row starts with its mode button visible and its number button hidden.
        mifarex1_mode.setVisibility(View.VISIBLE);
        mifarex1_number.setVisibility(View.INVISIBLE);

        mifarex2_edit = (EditText)findViewById(R.id.mifarex2_edit);
        mifarex2_del = (Button)findViewById(R.id.mifarex2_del);
        mifarex2_mode = (Button)findViewById(R.id.mifarex2_mode);
        mifarex2_number = (Button)findViewById(R.id.mifarex2_number);
        name_mifarex2_edit = (EditText)findViewById(R.id.name_mifarex2_edit);
        name_mifarex2_del = (Button)findViewById(R.id.name_mifarex2_del);
        mifarex2_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex2_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex2_mode.setVisibility(View.VISIBLE);
        mifarex2_number.setVisibility(View.INVISIBLE);

        mifarex3_edit = (EditText)findViewById(R.id.mifarex3_edit);
        mifarex3_del = (Button)findViewById(R.id.mifarex3_del);
        mifarex3_mode = (Button)findViewById(R.id.mifarex3_mode);
        mifarex3_number = (Button)findViewById(R.id.mifarex3_number);
        name_mifarex3_edit = (EditText)findViewById(R.id.name_mifarex3_edit);
        name_mifarex3_del = (Button)findViewById(R.id.name_mifarex3_del);
        mifarex3_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex3_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex3_mode.setVisibility(View.VISIBLE);
        mifarex3_number.setVisibility(View.INVISIBLE);

        mifarex4_edit = (EditText)findViewById(R.id.mifarex4_edit);
        mifarex4_del = (Button)findViewById(R.id.mifarex4_del);
        mifarex4_mode = (Button)findViewById(R.id.mifarex4_mode);
        mifarex4_number = (Button)findViewById(R.id.mifarex4_number);
        name_mifarex4_edit = (EditText)findViewById(R.id.name_mifarex4_edit);
        name_mifarex4_del = (Button)findViewById(R.id.name_mifarex4_del);
        mifarex4_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex4_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex4_mode.setVisibility(View.VISIBLE);
        mifarex4_number.setVisibility(View.INVISIBLE);

        mifarex5_edit = (EditText)findViewById(R.id.mifarex5_edit);
        mifarex5_del = (Button)findViewById(R.id.mifarex5_del);
        mifarex5_mode = (Button)findViewById(R.id.mifarex5_mode);
        mifarex5_number = (Button)findViewById(R.id.mifarex5_number);
        name_mifarex5_edit = (EditText)findViewById(R.id.name_mifarex5_edit);
        name_mifarex5_del = (Button)findViewById(R.id.name_mifarex5_del);
        mifarex5_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex5_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex5_mode.setVisibility(View.VISIBLE);
        mifarex5_number.setVisibility(View.INVISIBLE);

        mifarex6_edit = (EditText)findViewById(R.id.mifarex6_edit);
        mifarex6_del = (Button)findViewById(R.id.mifarex6_del);
        mifarex6_mode = (Button)findViewById(R.id.mifarex6_mode);
        mifarex6_number = (Button)findViewById(R.id.mifarex6_number);
        name_mifarex6_edit = (EditText)findViewById(R.id.name_mifarex6_edit);
        name_mifarex6_del = (Button)findViewById(R.id.name_mifarex6_del);
        mifarex6_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex6_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex6_mode.setVisibility(View.VISIBLE);
        mifarex6_number.setVisibility(View.INVISIBLE);

        mifarex7_edit = (EditText)findViewById(R.id.mifarex7_edit);
        mifarex7_del = (Button)findViewById(R.id.mifarex7_del);
        mifarex7_mode = (Button)findViewById(R.id.mifarex7_mode);
        mifarex7_number = (Button)findViewById(R.id.mifarex7_number);
        name_mifarex7_edit = (EditText)findViewById(R.id.name_mifarex7_edit);
        name_mifarex7_del = (Button)findViewById(R.id.name_mifarex7_del);
        mifarex7_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex7_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex7_mode.setVisibility(View.VISIBLE);
        mifarex7_number.setVisibility(View.INVISIBLE);

        mifarex8_edit = (EditText)findViewById(R.id.mifarex8_edit);
        mifarex8_del = (Button)findViewById(R.id.mifarex8_del);
        mifarex8_mode = (Button)findViewById(R.id.mifarex8_mode);
        mifarex8_number = (Button)findViewById(R.id.mifarex8_number);
        name_mifarex8_edit = (EditText)findViewById(R.id.name_mifarex8_edit);
        name_mifarex8_del = (Button)findViewById(R.id.name_mifarex8_del);
        mifarex8_edit.setTypeface(SplashActivity.Roboto_Light);
        name_mifarex8_edit.setTypeface(SplashActivity.Roboto_Light);
        mifarex8_mode.setVisibility(View.VISIBLE);
        mifarex8_number.setVisibility(View.INVISIBLE);

        mifarex1_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The check reads the editNameMifarex1 field, not the EditText, when
                // bNeedRegisterFirst is true. With no name, learning is refused with a toast and
                // sound 2, and CardReaderIndex and the buttons are left unchanged.
                if ( (bNeedRegisterFirst == true) && (editNameMifarex1.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    // restoreUI runs before CardReaderIndex is changed and before this row's
                    // buttons are swapped.
                    restoreUI();
                    // CardReaderIndex is 1 to 8 for the row whose mode button was last accepted,
                    // and 0 until then.
                    CardReaderIndex = 1;

                    // Within a row, only one of the mode and number buttons is visible at a time.
                    // Mode hides itself and shows number here, and the number handler swaps them
                    // back.
                    mifarex1_mode.setVisibility(View.INVISIBLE);
                    mifarex1_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex1_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The buttons are swapped back before RetrievCardNumber runs, whatever that call
                // does. CardReaderIndex is not reset here.
                mifarex1_number.setVisibility(View.INVISIBLE);
                mifarex1_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex2_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex2.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 2;

                    mifarex2_mode.setVisibility(View.INVISIBLE);
                    mifarex2_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex2_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex2_number.setVisibility(View.INVISIBLE);
                mifarex2_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex3_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex3.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 3;

                    mifarex3_mode.setVisibility(View.INVISIBLE);
                    mifarex3_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex3_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex3_number.setVisibility(View.INVISIBLE);
                mifarex3_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex4_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex4.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 4;

                    mifarex4_mode.setVisibility(View.INVISIBLE);
                    mifarex4_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex4_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex4_number.setVisibility(View.INVISIBLE);
                mifarex4_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex5_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex5.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 5;

                    mifarex5_mode.setVisibility(View.INVISIBLE);
                    mifarex5_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex5_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex5_number.setVisibility(View.INVISIBLE);
                mifarex5_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex6_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex6.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 6;

                    mifarex6_mode.setVisibility(View.INVISIBLE);
                    mifarex6_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex6_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex6_number.setVisibility(View.INVISIBLE);
                mifarex6_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex7_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex7.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 7;

                    mifarex7_mode.setVisibility(View.INVISIBLE);
                    mifarex7_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex7_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex7_number.setVisibility(View.INVISIBLE);
                mifarex7_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        mifarex8_mode.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if ( (bNeedRegisterFirst == true) && (editNameMifarex8.length() == 0) ) {
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_holder_namey), 4000);
                    Effects.getInstance().playSound(2);
                }
                else {
                    restoreUI();
                    CardReaderIndex = 8;

                    mifarex8_mode.setVisibility(View.INVISIBLE);
                    mifarex8_number.setVisibility(View.VISIBLE);

                    EnterLearningMode();
                }
            }
        });
        mifarex8_number.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                mifarex8_number.setVisibility(View.INVISIBLE);
                mifarex8_mode.setVisibility(View.VISIBLE);
                RetrievCardNumber();
            }
        });

        qrresult_submit_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // This handler only resets the counter, sets UpdateFlag and reconnects. It sends
                // no card numbers or names itself.
                AutoTimeOut = 0;
                UpdateFlag = true;
                // registerRecords is checked again after disconnect_unsubscribeToTopic, so the get
                // calls below always have a list to read. registerRecordsIndex must still be a
                // valid index.
                if(gsf.registerRecords == null)
                    gsf.InitDB();

                application.disconnect_unsubscribeToTopic();
                if(gsf.registerRecords == null)
                    gsf.InitDB();

                // CheckDomainIP is called before startConnect, and both use the same record's
                // CommunityID and Sn.
                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn() );
                application.startConnect(
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                );
            }
        });

        // Delete buttons start hidden. The load step below shows a number's delete button only
        // when that slot has a value.
        mifarex1_del.setVisibility(View.INVISIBLE);
        mifarex1_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // A number delete clears both the working field and the EditText. The O-prefixed
                // field keeps the loaded value.
                editMifarex1 = "";
                mifarex1_edit.setText("");
                mifarex1_del.setVisibility(View.INVISIBLE);
                // AutoTimeOut goes back to 0 on each delete and on submit. The mode and number
                // buttons leave it unchanged.
                AutoTimeOut = 0;
            }
        });

        mifarex2_del.setVisibility(View.INVISIBLE);
        mifarex2_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex2 = "";
                mifarex2_edit.setText("");
                mifarex2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex3_del.setVisibility(View.INVISIBLE);
        mifarex3_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex3 = "";
                mifarex3_edit.setText("");
                mifarex3_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex4_del.setVisibility(View.INVISIBLE);
        mifarex4_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex4 = "";
                mifarex4_edit.setText("");
                mifarex4_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex5_del.setVisibility(View.INVISIBLE);
        mifarex5_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex5 = "";
                mifarex5_edit.setText("");
                mifarex5_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex6_del.setVisibility(View.INVISIBLE);
        mifarex6_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex6 = "";
                mifarex6_edit.setText("");
                mifarex6_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex7_del.setVisibility(View.INVISIBLE);
        mifarex7_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex7 = "";
                mifarex7_edit.setText("");
                mifarex7_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex8_del.setVisibility(View.INVISIBLE);
        mifarex8_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                editMifarex8 = "";
                mifarex8_edit.setText("");
                mifarex8_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        mifarex1_edit.setText("");
        mifarex2_edit.setText("");
        mifarex3_edit.setText("");
        mifarex4_edit.setText("");
        mifarex5_edit.setText("");
        mifarex6_edit.setText("");
        mifarex7_edit.setText("");
        mifarex8_edit.setText("");

        name_mifarex1_edit.setText("");
        name_mifarex2_edit.setText("");
        name_mifarex3_edit.setText("");
        name_mifarex4_edit.setText("");
        name_mifarex5_edit.setText("");
        name_mifarex6_edit.setText("");
        name_mifarex7_edit.setText("");
        name_mifarex8_edit.setText("");

        // From here on, every setText on a number field goes through its watcher, including the
        // loading below. The clears just above ran before any watcher was attached.
        mifarex1_edit.addTextChangedListener(this.mTextWatcher_mifarex1_edit);
        mifarex2_edit.addTextChangedListener(this.mTextWatcher_mifarex2_edit);
        mifarex3_edit.addTextChangedListener(this.mTextWatcher_mifarex3_edit);
        mifarex4_edit.addTextChangedListener(this.mTextWatcher_mifarex4_edit);
        mifarex5_edit.addTextChangedListener(this.mTextWatcher_mifarex5_edit);
        mifarex6_edit.addTextChangedListener(this.mTextWatcher_mifarex6_edit);
        mifarex7_edit.addTextChangedListener(this.mTextWatcher_mifarex7_edit);
        mifarex8_edit.addTextChangedListener(this.mTextWatcher_mifarex8_edit);

        name_mifarex1_edit.addTextChangedListener(this.mTextWatcher_name_mifarex1_edit);
        name_mifarex2_edit.addTextChangedListener(this.mTextWatcher_name_mifarex2_edit);
        name_mifarex3_edit.addTextChangedListener(this.mTextWatcher_name_mifarex3_edit);
        name_mifarex4_edit.addTextChangedListener(this.mTextWatcher_name_mifarex4_edit);
        name_mifarex5_edit.addTextChangedListener(this.mTextWatcher_name_mifarex5_edit);
        name_mifarex6_edit.addTextChangedListener(this.mTextWatcher_name_mifarex6_edit);
        name_mifarex7_edit.addTextChangedListener(this.mTextWatcher_name_mifarex7_edit);
        name_mifarex8_edit.addTextChangedListener(this.mTextWatcher_name_mifarex8_edit);

        // Every slot is reset before parsing, so a slot that Note4 does not reach stays "".
        OeditMifarex1 = "";
        OeditMifarex2 = "";
        OeditMifarex3 = "";
        OeditMifarex4 = "";
        OeditMifarex5 = "";
        OeditMifarex6 = "";
        OeditMifarex7 = "";
        OeditMifarex8 = "";

        editMifarex1 = "";
        editMifarex2 = "";
        editMifarex3 = "";
        editMifarex4 = "";
        editMifarex5 = "";
        editMifarex6 = "";
        editMifarex7 = "";
        editMifarex8 = "";

        OeditNameMifarex1 = "";
        OeditNameMifarex2 = "";
        OeditNameMifarex3 = "";
        OeditNameMifarex4 = "";
        OeditNameMifarex5 = "";
        OeditNameMifarex6 = "";
        OeditNameMifarex7 = "";
        OeditNameMifarex8 = "";

        editNameMifarex1 = "";
        editNameMifarex2 = "";
        editNameMifarex3 = "";
        editNameMifarex4 = "";
        editNameMifarex5 = "";
        editNameMifarex6 = "";
        editNameMifarex7 = "";
        editNameMifarex8 = "";

        // registerRecords is used here without the null check the submit handler makes. This
        // relies on InitDB having filled it and on registerRecordsIndex being inside the list;
        // otherwise get throws.
        Logger.d("++++++", "getNote4() = " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4() );
        // getNote4() must not be null here. An empty Note4 skips parsing, so all sixteen slot
        // strings keep the "" set just above.
        if( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4().length() != 0 ) {
            // Card numbers are taken from the comma-separated fields
            String result[] = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4().split(",", 40);
            // With a positive limit, split keeps trailing empty fields and stops at 40. "A,B,,D"
            // fills slots 1 to 4 with A, B, "", D and leaves slots 5 to 8 as "". Fields past index
            // 7 fall to default and are dropped.
            for (int i = 0; i < result.length; i++) {
                switch (i) {
                    case 0:
                        // Both the O-prefixed field and the working field get the loaded value.
                        // The delete handlers clear only the working field, so the O-prefixed one
                        // keeps what Note4 held.
                        OeditMifarex1 = editMifarex1 = result[i];
                        break;
                    case 1:
                        OeditMifarex2 = editMifarex2 = result[i];
                        break;
                    case 2:
                        OeditMifarex3 = editMifarex3 = result[i];
                        break;
                    case 3:
                        OeditMifarex4 = editMifarex4 = result[i];
                        break;
                    case 4:
                        OeditMifarex5 = editMifarex5 = result[i];
                        break;
                    case 5:
                        OeditMifarex6 = editMifarex6 = result[i];
                        break;
                    case 6:
                        OeditMifarex7 = editMifarex7 = result[i];
                        break;
                    case 7:
                        OeditMifarex8 = editMifarex8 = result[i];
                        break;
                    default:
                        break;
                }
            }

            // Holder names are taken from the '#'-separated fields, starting at the second one
            result = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote4().split("#", 40);
            // Index 0, the text before the first '#', has no case and is never used. "x#Ann#Bob"
            // gives holder 1 "Ann" and holder 2 "Bob". A Note4 with no '#' splits into index 0
            // only, so no names are loaded. Indexes past 8 are ignored.
            for (int i = 0; i < result.length; i++) {
                switch (i) {
                    case 1:
                        OeditNameMifarex1 = editNameMifarex1 = result[i];
                        break;
                    case 2:
                        OeditNameMifarex2 = editNameMifarex2 = result[i];
                        break;
                    case 3:
                        OeditNameMifarex3 = editNameMifarex3 = result[i];
                        break;
                    case 4:
                        OeditNameMifarex4 = editNameMifarex4 = result[i];
                        break;
                    case 5:
                        OeditNameMifarex5 = editNameMifarex5 = result[i];
                        break;
                    case 6:
                        OeditNameMifarex6 = editNameMifarex6 = result[i];
                        break;
                    case 7:
                        OeditNameMifarex7 = editNameMifarex7 = result[i];
                        break;
                    case 8:
                        OeditNameMifarex8 = editNameMifarex8 = result[i];
                        break;
                    default:
                        break;
                }
            }
        }

        // Both branches set the same text. Only the delete button differs: it is shown only when a
        // card number was loaded.
        if( editMifarex1.length() == 0 ) {
            mifarex1_edit.setText(editMifarex1);
            mifarex1_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex1_edit.setText(editMifarex1);
            mifarex1_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex2.length() == 0 ) {
            mifarex2_edit.setText(editMifarex2);
            mifarex2_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex2_edit.setText(editMifarex2);
            mifarex2_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex3.length() == 0 ) {
            mifarex3_edit.setText(editMifarex3);
            mifarex3_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex3_edit.setText(editMifarex3);
            mifarex3_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex4.length() == 0 ) {
            mifarex4_edit.setText(editMifarex4);
            mifarex4_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex4_edit.setText(editMifarex4);
            mifarex4_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex5.length() == 0 ) {
            mifarex5_edit.setText(editMifarex5);
            mifarex5_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex5_edit.setText(editMifarex5);
            mifarex5_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex6.length() == 0 ) {
            mifarex6_edit.setText(editMifarex6);
            mifarex6_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex6_edit.setText(editMifarex6);
            mifarex6_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex7.length() == 0 ) {
            mifarex7_edit.setText(editMifarex7);
            mifarex7_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex7_edit.setText(editMifarex7);
            mifarex7_del.setVisibility(View.VISIBLE);
        }

        if( editMifarex8.length() == 0 ) {
            mifarex8_edit.setText(editMifarex8);
            mifarex8_del.setVisibility(View.INVISIBLE);
        }
        else {
            mifarex8_edit.setText(editMifarex8);
            mifarex8_del.setVisibility(View.VISIBLE);
        }

        // Name delete buttons start hidden; their final visibility is set after the names are
        // filled in.
        name_mifarex1_del.setVisibility(View.INVISIBLE);
        name_mifarex1_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Unlike the number rows, a name delete clears only the EditText and does not
                // touch editNameMifarex1 directly.
                name_mifarex1_edit.setText("");
                name_mifarex1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex2_del.setVisibility(View.INVISIBLE);
        name_mifarex2_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex2_edit.setText("");
                name_mifarex2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex3_del.setVisibility(View.INVISIBLE);
        name_mifarex3_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex3_edit.setText("");
                name_mifarex3_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex4_del.setVisibility(View.INVISIBLE);
        name_mifarex4_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex4_edit.setText("");
                name_mifarex4_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex5_del.setVisibility(View.INVISIBLE);
        name_mifarex5_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex5_edit.setText("");
                name_mifarex5_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex6_del.setVisibility(View.INVISIBLE);
        name_mifarex6_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex6_edit.setText("");
                name_mifarex6_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex7_del.setVisibility(View.INVISIBLE);
        name_mifarex7_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex7_edit.setText("");
                name_mifarex7_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        name_mifarex8_del.setVisibility(View.INVISIBLE);
        name_mifarex8_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                name_mifarex8_edit.setText("");
                name_mifarex8_del.setVisibility(View.INVISIBLE);
                AutoTimeOut = 0;
            }
        });

        // The name fields were already cleared before their watchers were attached. This clear and
        // the fill that follows run after attachment, so both pass through the name watchers.
        name_mifarex1_edit.setText("");
        name_mifarex2_edit.setText("");
        name_mifarex3_edit.setText("");
        name_mifarex4_edit.setText("");
        name_mifarex5_edit.setText("");
        name_mifarex6_edit.setText("");
        name_mifarex7_edit.setText("");
        name_mifarex8_edit.setText("");

        // The number fields were already set by the branches above. This second set goes through
        // the same watchers with the same values.
        mifarex1_edit.setText(editMifarex1);
        mifarex2_edit.setText(editMifarex2);
        mifarex3_edit.setText(editMifarex3);
        mifarex4_edit.setText(editMifarex4);
        mifarex5_edit.setText(editMifarex5);
        mifarex6_edit.setText(editMifarex6);
        mifarex7_edit.setText(editMifarex7);
        mifarex8_edit.setText(editMifarex8);

        name_mifarex1_edit.setText(editNameMifarex1);
        name_mifarex2_edit.setText(editNameMifarex2);
        name_mifarex3_edit.setText(editNameMifarex3);
        name_mifarex4_edit.setText(editNameMifarex4);
        name_mifarex5_edit.setText(editNameMifarex5);
        name_mifarex6_edit.setText(editNameMifarex6);
        name_mifarex7_edit.setText(editNameMifarex7);
        name_mifarex8_edit.setText(editNameMifarex8);

        // trim() counts a whitespace-only name as empty and hides its delete button. The number
        // rows above use length() without trim.
        if ( name_mifarex1_edit.getText().toString().trim().length() == 0 )
            name_mifarex1_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex1_del.setVisibility(View.VISIBLE);

        if ( name_mifarex2_edit.getText().toString().trim().length() == 0 )
            name_mifarex2_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex2_del.setVisibility(View.VISIBLE);

        if ( name_mifarex3_edit.getText().toString().trim().length() == 0 )
            name_mifarex3_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex3_del.setVisibility(View.VISIBLE);

        if ( name_mifarex4_edit.getText().toString().trim().length() == 0 )
            name_mifarex4_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex4_del.setVisibility(View.VISIBLE);

        if ( name_mifarex5_edit.getText().toString().trim().length() == 0 )
            name_mifarex5_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex5_del.setVisibility(View.VISIBLE);

        if ( name_mifarex6_edit.getText().toString().trim().length() == 0 )
            name_mifarex6_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex6_del.setVisibility(View.VISIBLE);

        if ( name_mifarex7_edit.getText().toString().trim().length() == 0 )
            name_mifarex7_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex7_del.setVisibility(View.VISIBLE);

        if ( name_mifarex8_edit.getText().toString().trim().length() == 0 )
            name_mifarex8_del.setVisibility(View.INVISIBLE);
        else
            name_mifarex8_del.setVisibility(View.VISIBLE);

        changeStatusBarColor();

        // The state is set to 1 before either message is queued. The what=0 message is queued at
        // 100 ms and the what=15 message at 1000 ms. Both are skipped if the handler is null.
        mMqttAdminMifareStdActivityHandler_State = 1;
        {
            Message msg = new Message();
            msg.what = 0;
            if(mMqttAdminMifareStdActivityHandler != null)
                mMqttAdminMifareStdActivityHandler.sendMessageDelayed(msg, 100);
        }
        {
            Message msg = new Message();
            msg.what = 15;
            if(mMqttAdminMifareStdActivityHandler != null)
                mMqttAdminMifareStdActivityHandler.sendMessageDelayed(msg, 1000);
        }

        // A failed publish is only printed, so the next try block still runs and onCreate still
        // completes.
        try{
            // The Command value has the form "CID=<CommunityID>&ID=<ID>"; CommunityID "C1" and ID
            // "7" give "CID=C1&ID=7". The string stops after a trailing comma with no closing
            // braces, the same shape as the two publishes below; keep that shape when editing the
            // payload.
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+ gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+ gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"\",");
        }catch(MqttException e){
            e.printStackTrace();
        }

        try{
            // gGetNewSystem takes precedence, and the device list is requested only when it is
            // false. mqttgetSystem_flag is set whenever no exception is thrown, even if neither
            // request was published. A throw from the mqttgetSystem publish skips that flag.
            if(SplashActivity.gGetNewSystem)
            {
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            }
            else if(SplashActivity.gGetNewDevicelist)
            {
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                // Only this branch sets mqttgetDeviceList_flag, and only after its publish returns
                // without throwing.
                mqttgetDeviceList_flag = true;
            }
            mqttgetSystem_flag = true;
        }catch(MqttException e){
            e.printStackTrace();
        }
    }


}
