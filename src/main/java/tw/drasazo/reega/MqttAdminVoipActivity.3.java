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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Admin screen for the VoIP and call-out settings of the record at
 * MqttAdminActivity.registerRecordsIndex. Every record lookup below uses that shared index, so it
 * must point into gsf.registerRecords before this activity starts.
 */
public class MqttAdminVoipActivity extends Activity {
    private final String tag = getClass().getName();
    MyApplication application;
    Vibrator mVirator;
    private GlobalShareFunction gsf = new GlobalShareFunction();

    Context mContext;

    Button AdminVoipBack;
    TextView AdminVoipTitleName;

    RelativeLayout title_layout , callout0_layout ,callout1_layout ,callout2_layout ,callout3_layout ,callout4_layout ;
    LinearLayout callout_txtx_layout ;
    TextView callout_txt0 , callout_txtx;
    EditText callout_phone1_edit , callout_phone2_edit , callout_phone3_edit , callout_phone4_edit;
    Button callout_phone1_del , callout_phone2_del , callout_phone3_del , callout_phone4_del;

    LinearLayout extra_layout, extra_close_layout , extra_call_layout;
    TextView extra_tv1 , extra_close_tv1;
    Button extra_btn , extra_close_btn;
    TextView qrresult_info_txt,qrresult_dealer_txt;
    Button qrresult_submit_btn;

    TextView viop1x_tv0 , viop1_tv1 , viop1_tv2 , viop1_tv3;
    CheckBox viop1_chk1 , viop1_chk2 , viop1_chk3 ;

    TextView viop2x_tv0 , viop2_tv1 , viop2_tv2 , viop2_tv3;
    CheckBox viop2_chk1 , viop2_chk2 , viop2_chk3 ;

    TextView viop3_tv0 , viop3_tv1 , viop3_tv2 , viop3_tv3;
    CheckBox viop3_chk1 , viop3_chk2 , viop3_chk3 ;

    RelativeLayout sip_layout;

    TextView sip_tv ;
    EditText sip_ip1_edit ,sip_ip2_edit , sip_account_edit ,sip_password_edit ,sip_port_edit ;
    Button sip_ip1_del , sip_ip2_del , sip_account_del , sip_password_del ,sip_port_del ;

    SharedPreferences mReegaPref;

    LinearLayout para_layout;

    /**
     * Set once in onCreate from the device checks. extra_btn reads it on every tap.
     */
    boolean bCommunityDeviceID_DoorBell = false;

    String editPhone1 = "";
    String editPhone2 = "";
    String editPhone3 = "";
    String editPhone4 = "";
    int AutoTimeOut  = 0;
    boolean UpdateFlag = false;

    boolean mqttgetSystem_flag = false;
    boolean mqttgetDeviceList_flag = false;
    String keepIP = "";

    int mMqttAdminVoipActivityHandler_State = 1;

    /**
     * Builds the screen from the selected record, then queues the handler messages and publishes
     * the MQTT queries. The doorbell flag is decided here, and the extra buttons read it later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag,"### onCreate() ###");
        // UpdateFlag and AutoTimeOut start from zero state on each create. They are changed only
        // by the submit, delete and timeout paths.
        UpdateFlag = false;
        application = (MyApplication) getApplicationContext();
        AutoTimeOut  = 0;
        mContext = this;

        // This keeps the service IP as it was when the screen was created.
        keepIP = ReegaService.g_ReegaServiceIP;

        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", 0);

        setContentView(R.layout.activity_admin_voip);

        mVirator = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);

        // ---- title ----
        AdminVoipBack = (Button)findViewById(R.id.AdminVoipBack);
        AdminVoipTitleName = (TextView)findViewById(R.id.AdminVoipTitleName);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);

        AdminVoipTitleName.setTypeface(SplashActivity.Roboto_Light);

        //---- back button ----
        AdminVoipBack.setVisibility(View.VISIBLE);
        AdminVoipBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the dialog opens, so a second tap cannot open
                // another dialog. Nothing in this method re-enables it.
                AdminVoipBack.setClickable(false);
                ShowExitAppDialog();
            }
        });

        //----  network change ----
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //---- start extra device setting layout ----
        extra_layout = (LinearLayout)findViewById(R.id.extra_layout);
        extra_tv1 = (TextView)findViewById(R.id.extra_tv1);
        extra_btn = (Button)findViewById(R.id.extra_btn);

        extra_close_layout  = (LinearLayout)findViewById(R.id.extra_close_layout);
        extra_close_tv1 = (TextView)findViewById(R.id.extra_close_tv1);
        extra_close_btn = (Button)findViewById(R.id.extra_close_btn);

        callout_txtx_layout = (LinearLayout)findViewById(R.id.callout_txtx_layout);

        extra_call_layout = (LinearLayout)findViewById(R.id.extra_call_layout);

        extra_tv1.setTypeface(SplashActivity.Roboto_Light);
        extra_close_tv1.setTypeface(SplashActivity.Roboto_Light);

        extra_layout.setVisibility(View.GONE);
        extra_close_layout.setVisibility(View.GONE);

        extra_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                extra_layout.setVisibility(View.GONE);
                extra_close_layout.setVisibility(View.VISIBLE);

                // For records that are not doorbells, only the two extra layouts are swapped.
                if(bCommunityDeviceID_DoorBell){
                    // Same Note12 rule as in the doorbell setup further down: the floating button,
                    // call rows and SIP section open only when Note12 equals "0". Otherwise this
                    // button just swaps the extra layouts.
                    if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12().compareTo("0") != 0) ){
                    }
                    else {
                        //---- Float window button Open ----
                        startFloatingButton();

                        extra_call_layout.setVisibility(View.VISIBLE);
                        callout_txtx_layout.setVisibility(View.VISIBLE);
                        //---- sip ----
                        sip_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // This reverses extra_btn in every case, including hiding SIP even when it was never
        // shown.
        extra_close_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                //---- Float window button Close ----
                stopFloatingButton();

                extra_layout.setVisibility(View.VISIBLE);
                extra_close_layout.setVisibility(View.GONE);

                extra_call_layout.setVisibility(View.GONE);
                callout_txtx_layout.setVisibility(View.GONE);
                //---- sip ----
                sip_layout.setVisibility(View.GONE);
            }
        });

        //---- end extra device setting layout ----

        //---- start qrresult  setting ----
        qrresult_submit_btn = (Button)findViewById(R.id.qrresult_submit_btn);
        qrresult_info_txt = (TextView)findViewById(R.id.qrresult_info_txt);
        qrresult_dealer_txt = (TextView)findViewById(R.id.qrresult_dealer_txt);

        qrresult_submit_btn.setTypeface(SplashActivity.Roboto_Light);
        qrresult_info_txt.setTypeface(SplashActivity.Roboto_Light);
        qrresult_dealer_txt.setTypeface(SplashActivity.Roboto_Light);

        // The info and dealer texts are built once here and are not refreshed afterwards.
        qrresult_info_txt.setText(PackInfo());
        qrresult_dealer_txt.setText(PackDealer());

        qrresult_submit_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTimeOut  = 0;
                // Every reconnect through this button resets the idle counter and raises
                // UpdateFlag.
                UpdateFlag = true;

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // Disconnect comes first. The record list is then checked again, because the index
                // lookups below need it to be non-null.
                application.disconnect_unsubscribeToTopic();

                if (gsf.registerRecords == null) {
                    gsf.InitDB();
                }

                // The domain check runs before startConnect, and both use the same record's
                // CommunityID and Sn.
                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());

                application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
            }
        });
        //---- end qrresult  setting ----

        callout0_layout = (RelativeLayout)findViewById(R.id.callout0_layout);
        callout1_layout = (RelativeLayout)findViewById(R.id.callout1_layout);
        callout2_layout = (RelativeLayout)findViewById(R.id.callout2_layout);
        callout3_layout = (RelativeLayout)findViewById(R.id.callout3_layout);
        callout4_layout = (RelativeLayout)findViewById(R.id.callout4_layout);
        // INVISIBLE keeps the space of rows 2 to 4 in the layout, while rows 0 and 1 keep their
        // layout visibility.
        callout2_layout.setVisibility(View.INVISIBLE);
        callout3_layout.setVisibility(View.INVISIBLE);
        callout4_layout.setVisibility(View.INVISIBLE);

        //---- start callout  setting ----
        callout_txt0 = (TextView)findViewById(R.id.callout_txt0);
        callout_txtx = (TextView)findViewById(R.id.callout_txtx);
        callout_phone1_edit = (EditText)findViewById(R.id.callout_phone1_edit);
        callout_phone1_del = (Button)findViewById(R.id.callout_phone1_del);
        callout_phone2_edit = (EditText)findViewById(R.id.callout_phone2_edit);
        callout_phone2_del = (Button)findViewById(R.id.callout_phone2_del);
        callout_phone3_edit = (EditText)findViewById(R.id.callout_phone3_edit);
        callout_phone3_del = (Button)findViewById(R.id.callout_phone3_del);
        callout_phone4_edit = (EditText)findViewById(R.id.callout_phone4_edit);
        callout_phone4_del = (Button)findViewById(R.id.callout_phone4_del);

        callout_txt0.setTypeface(SplashActivity.Roboto_Light);
        callout_txtx.setTypeface(SplashActivity.Roboto_Light);

        callout_phone1_edit.setTypeface(SplashActivity.Roboto_Light);
        callout_phone2_edit.setTypeface(SplashActivity.Roboto_Light);
        callout_phone3_edit.setTypeface(SplashActivity.Roboto_Light);
        callout_phone4_edit.setTypeface(SplashActivity.Roboto_Light);

        callout_phone1_del.setVisibility(View.INVISIBLE);
        callout_phone1_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through the button also resets AutoTimeOut, just as the SIP delete
                // buttons do.
                callout_phone1_edit.setText("");
                callout_phone1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        callout_phone2_del.setVisibility(View.INVISIBLE);
        callout_phone2_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone2_edit.setText("");
                callout_phone2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        callout_phone3_del.setVisibility(View.INVISIBLE);
        callout_phone3_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone3_edit.setText("");
                callout_phone3_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        callout_phone4_del.setVisibility(View.INVISIBLE);
        callout_phone4_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                callout_phone4_edit.setText("");
                callout_phone4_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        // The fields are cleared before the watchers are attached, so this reset does not reach
        // them.
        callout_phone1_edit.setText("");
        callout_phone2_edit.setText("");
        callout_phone3_edit.setText("");
        callout_phone4_edit.setText("");

        callout_phone1_edit.addTextChangedListener(mTextWatcher_callout_phone1_edit);
        callout_phone2_edit.addTextChangedListener(mTextWatcher_callout_phone2_edit);
        callout_phone3_edit.addTextChangedListener(mTextWatcher_callout_phone3_edit);
        callout_phone4_edit.addTextChangedListener(mTextWatcher_callout_phone4_edit);

        // These are reset on every create, so a record with fewer than four numbers never shows
        // numbers from an earlier one.
        editPhone1 = "";
        editPhone2 = "";
        editPhone3 = "";
        editPhone4 = "";

        // This logs the raw Note6 value that is parsed just below.
        Logger.d("++++++","getNote6() = "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6());
        // An empty Note6 leaves all four numbers blank.
        if((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6().length() == 0) ) {

        }
        else {
            // Note6 holds up to four comma-separated call-out phone numbers
            String tempStr1;
            // The limit of 10 keeps trailing empty fields, and only the first four are used. For
            // example, "0912,,0933" gives phone1 "0912", phone2 "", phone3 "0933", and phone4
            // stays "".
            String[] field1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote6().split(",",10);
            for (int i = 0; i<field1.length; i++) {
                switch(i){
                    case 0 : {
                        tempStr1 = field1[i];
                        editPhone1 = tempStr1;
                        break;
                    }
                    case 1 : {
                        tempStr1 = field1[i];
                        editPhone2 = tempStr1;
                        break;
                    }
                    case 2 : {
                        tempStr1 = field1[i];
                        editPhone3 = tempStr1;
                        break;
                    }
                    case 3 : {
                        tempStr1 = field1[i];
                        editPhone4 = tempStr1;
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // The text watchers were attached above, so these loaded values pass through them just as
        // user edits do.
        callout_phone1_edit.setText(editPhone1);
        callout_phone2_edit.setText(editPhone2);
        callout_phone3_edit.setText(editPhone3);
        callout_phone4_edit.setText(editPhone4);

        // The text is trimmed first, so a field holding only spaces counts as empty and its delete
        // button stays hidden.
        if (callout_phone1_edit.getText().toString().trim().length() == 0) {
            callout_phone1_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone1_del.setVisibility(View.VISIBLE);
        }

        if (callout_phone2_edit.getText().toString().trim().length() == 0) {
            callout_phone2_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone2_del.setVisibility(View.VISIBLE);
        }

        if (callout_phone3_edit.getText().toString().trim().length() == 0) {
            callout_phone3_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone3_del.setVisibility(View.VISIBLE);
        }

        if (callout_phone4_edit.getText().toString().trim().length() == 0) {
            callout_phone4_del.setVisibility(View.INVISIBLE);
        } else {
            callout_phone4_del.setVisibility(View.VISIBLE);
        }
        //---- end callout  setting ----

        //---- start para  setting ----
        para_layout = (LinearLayout)findViewById(R.id.para_layout);

        viop1x_tv0  = (TextView)findViewById(R.id.viop1x_tv0);
        viop1_chk1 = (CheckBox)findViewById(R.id.viop1_chk1);
        viop1_tv1  = (TextView)findViewById(R.id.viop1_tv1);
        viop1_chk2 = (CheckBox)findViewById(R.id.viop1_chk2);
        viop1_tv2  = (TextView)findViewById(R.id.viop1_tv2);
        viop1_chk3 = (CheckBox)findViewById(R.id.viop1_chk3);
        viop1_tv3  = (TextView)findViewById(R.id.viop1_tv3);


        // Choices for this group are 60, 120 and 180 seconds.
        viop1_tv1.setText(60+" "+getResources().getString(R.string.str_main_sec));
        viop1_tv2.setText(120+" "+getResources().getString(R.string.str_main_sec));
        viop1_tv3.setText(180+" "+getResources().getString(R.string.str_main_sec));

        // Each group of three boxes behaves like a radio group. Both branches are identical, so
        // tapping the box that is already checked keeps it checked. After any tap, exactly one box
        // in the group is selected.
        viop1_chk1.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop1_chk1.setChecked(true);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(false);
                } else {
                    viop1_chk1.setChecked(true);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(false);
                }
            }
        });

        viop1_chk2.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(true);
                    viop1_chk3.setChecked(false);
                } else {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(true);
                    viop1_chk3.setChecked(false);
                }
            }
        });

        viop1_chk3.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(true);
                } else {
                    viop1_chk1.setChecked(false);
                    viop1_chk2.setChecked(false);
                    viop1_chk3.setChecked(true);
                }
            }
        });

        viop2x_tv0  = (TextView)findViewById(R.id.viop2x_tv0);
        viop2_chk1 = (CheckBox)findViewById(R.id.viop2_chk1);
        viop2_tv1  = (TextView)findViewById(R.id.viop2_tv1);
        viop2_chk2 = (CheckBox)findViewById(R.id.viop2_chk2);
        viop2_tv2  = (TextView)findViewById(R.id.viop2_tv2);
        viop2_chk3 = (CheckBox)findViewById(R.id.viop2_chk3);
        viop2_tv3  = (TextView)findViewById(R.id.viop2_tv3);

        // Choices for this group are 20, 30 and 60 seconds.
        viop2_tv1.setText(20+" "+getResources().getString(R.string.str_main_sec));
        viop2_tv2.setText(30+" "+getResources().getString(R.string.str_main_sec));
        viop2_tv3.setText(60+" "+getResources().getString(R.string.str_main_sec));

        viop2_chk1.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop2_chk1.setChecked(true);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(false);
                } else {
                    viop2_chk1.setChecked(true);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(false);
                }
            }
        });

        viop2_chk2.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(true);
                    viop2_chk3.setChecked(false);
                } else {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(true);
                    viop2_chk3.setChecked(false);
                }
            }
        });

        viop2_chk3.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(true);
                } else {
                    viop2_chk1.setChecked(false);
                    viop2_chk2.setChecked(false);
                    viop2_chk3.setChecked(true);
                }
            }
        });

        viop3_tv0  = (TextView)findViewById(R.id.viop3_tv0);
        viop3_chk1 = (CheckBox)findViewById(R.id.viop3_chk1);
        viop3_tv1  = (TextView)findViewById(R.id.viop3_tv1);
        viop3_chk2 = (CheckBox)findViewById(R.id.viop3_chk2);
        viop3_tv2  = (TextView)findViewById(R.id.viop3_tv2);
        viop3_chk3 = (CheckBox)findViewById(R.id.viop3_chk3);
        viop3_tv3  = (TextView)findViewById(R.id.viop3_tv3);

        // This group gets no label text here, so its labels come from the layout as they stand.
        viop3_chk1.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop3_chk1.setChecked(true);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(false);
                } else {
                    viop3_chk1.setChecked(true);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(false);
                }
            }
        });

        viop3_chk2.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(true);
                    viop3_chk3.setChecked(false);
                } else {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(true);
                    viop3_chk3.setChecked(false);
                }
            }
        });

        viop3_chk3.setOnClickListener(new CheckBox.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()) {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(true);
                } else {
                    viop3_chk1.setChecked(false);
                    viop3_chk2.setChecked(false);
                    viop3_chk3.setChecked(true);
                }
            }
        });

        viop1x_tv0.setTypeface(SplashActivity.Roboto_Light);
        viop1_tv1.setTypeface(SplashActivity.Roboto_Light);
        viop1_tv2.setTypeface(SplashActivity.Roboto_Light);
        viop1_tv3.setTypeface(SplashActivity.Roboto_Light);

        viop2x_tv0.setTypeface(SplashActivity.Roboto_Light);
        viop2_tv1.setTypeface(SplashActivity.Roboto_Light);
        viop2_tv2.setTypeface(SplashActivity.Roboto_Light);
        viop2_tv3.setTypeface(SplashActivity.Roboto_Light);

        viop3_tv0.setTypeface(SplashActivity.Roboto_Light);
        viop3_tv1.setTypeface(SplashActivity.Roboto_Light);
        viop3_tv2.setTypeface(SplashActivity.Roboto_Light);
        viop3_tv3.setTypeface(SplashActivity.Roboto_Light);

        //---- start sip  ----

        sip_layout = (RelativeLayout)findViewById(R.id.sip_layout);
        sip_tv = (TextView)findViewById(R.id.sip_tv);
        sip_tv.setTypeface(SplashActivity.Roboto_Light);
        sip_account_edit = (EditText)findViewById(R.id.sip_account_edit);
        sip_account_del = (Button)findViewById(R.id.sip_account_del);
        sip_password_edit = (EditText)findViewById(R.id.sip_password_edit);
        sip_password_del = (Button)findViewById(R.id.sip_password_del);
        sip_ip1_edit = (EditText)findViewById(R.id.sip_ip1_edit);
        sip_ip1_del = (Button)findViewById(R.id.sip_ip1_del);
        sip_ip2_edit = (EditText)findViewById(R.id.sip_ip2_edit);
        sip_ip2_del = (Button)findViewById(R.id.sip_ip2_del);
        sip_port_edit = (EditText)findViewById(R.id.sip_port_edit);
        sip_port_del = (Button)findViewById(R.id.sip_port_del);

        sip_account_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_password_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_ip1_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_ip2_edit.setTypeface(SplashActivity.Roboto_Light);
        sip_port_edit.setTypeface(SplashActivity.Roboto_Light);

        sip_account_edit.addTextChangedListener(mTextWatcher_sip_account_edit);
        sip_password_edit.addTextChangedListener(mTextWatcher_sip_password_edit);
        sip_ip1_edit.addTextChangedListener(mTextWatcher_sip_ip1_edit);
        sip_ip2_edit.addTextChangedListener(mTextWatcher_sip_ip2_edit);
        sip_port_edit.addTextChangedListener(mTextWatcher_sip_port_edit);

        sip_account_del.setVisibility(View.INVISIBLE);
        sip_account_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_account_edit.setText("");
                sip_account_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_password_del.setVisibility(View.INVISIBLE);
        sip_password_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_password_edit.setText("");
                sip_password_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_ip1_del.setVisibility(View.INVISIBLE);
        sip_ip1_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_ip1_edit.setText("");
                sip_ip1_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_ip2_del.setVisibility(View.INVISIBLE);
        sip_ip2_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_ip2_edit.setText("");
                sip_ip2_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        sip_port_del.setVisibility(View.INVISIBLE);
        sip_port_del.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                sip_port_edit.setText("");
                sip_port_del.setVisibility(View.INVISIBLE);
                AutoTimeOut  = 0;
            }
        });

        // The SIP fields are not filled anywhere in this method, so these checks see whatever text
        // the layout or restored state put there.
        if (sip_account_edit.getText().toString().trim().length() == 0) {
            sip_account_del.setVisibility(View.INVISIBLE);
        } else {
            sip_account_del.setVisibility(View.VISIBLE);
        }

        if (sip_password_edit.getText().toString().trim().length() == 0) {
            sip_password_del.setVisibility(View.INVISIBLE);
        } else {
            sip_password_del.setVisibility(View.VISIBLE);
        }

        if (sip_ip1_edit.getText().toString().trim().length() == 0) {
            sip_ip1_del.setVisibility(View.INVISIBLE);
        } else {
            sip_ip1_del.setVisibility(View.VISIBLE);
        }

        if (sip_ip2_edit.getText().toString().trim().length() == 0) {
            sip_ip2_del.setVisibility(View.INVISIBLE);
        } else {
            sip_ip2_del.setVisibility(View.VISIBLE);
        }

        if (sip_port_edit.getText().toString().trim().length() == 0) {
            sip_port_del.setVisibility(View.INVISIBLE);
        } else {
            sip_port_del.setVisibility(View.VISIBLE);
        }

        // doorbell community device with capability "13" and device type 250_/260_
        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() == 4
                && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap().contains("13"))
                && ( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("250_") == true) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("260_") == true) )
                && ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))
                )
        {
            // substring(0, 5) in the condition above needs a CommunityID of at least five
            // characters. Both prefixes tested there are 5 characters long.
            bCommunityDeviceID_DoorBell = true;

            // SIP mode applies only when Note12 is exactly "0". A null value or any other value
            // keeps the normal layout.
            if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12() == null) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote12().compareTo("0") != 0) ){
                //---- normal ----
                para_layout.setVisibility(View.VISIBLE);
                sip_layout.setVisibility(View.GONE);
            }
            else {
                //---- sip ----
                para_layout.setVisibility(View.VISIBLE);
                sip_layout.setVisibility(View.VISIBLE);
            }
        }
        else {
            // For records that are not doorbells, the parameter section is hidden and the call-out
            // text is shown. The prefix block below may change the call-out text again.
            para_layout.setVisibility(View.GONE);

            callout_txtx_layout.setVisibility(View.VISIBLE);

            //---- sip ----
            sip_layout.setVisibility(View.GONE);
            bCommunityDeviceID_DoorBell = false;
        }

        // This block runs after the doorbell block and overrides it. For 88692/88693 communities
        // it hides sip_layout and the call-out rows again, so sip_layout is always GONE when
        // onCreate returns. Only extra_btn can show it.
        if( (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0) && (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) ) {
            extra_layout.setVisibility(View.GONE);
            extra_close_layout.setVisibility(View.GONE);

            extra_call_layout.setVisibility(View.GONE);
            callout_txtx_layout.setVisibility(View.VISIBLE);
        }
        else {
            extra_layout.setVisibility(View.VISIBLE);
            extra_close_layout.setVisibility(View.GONE);

            extra_call_layout.setVisibility(View.GONE);
            callout_txtx_layout.setVisibility(View.GONE);
            //---- sip ----
            sip_layout.setVisibility(View.GONE);

        }
        //---- end sip  ----

        changeStatusBarColor();

        // The handler starts in state 1. Message 0 follows after 100 ms and message 15 after 1000
        // ms. Each is sent only if the handler exists.
        mMqttAdminVoipActivityHandler_State = 1;
        Message msg0 = new Message();
        msg0.what = 0;
        if (mMqttAdminVoipActivityHandler!=null){
            mMqttAdminVoipActivityHandler.sendMessageDelayed(msg0, 100);
        }

        Message msg15 = new Message();
        msg15.what = 15;
        if (mMqttAdminVoipActivityHandler!=null){
            mMqttAdminVoipActivityHandler.sendMessageDelayed(msg15, 1000);
        }
        try {
            // The command uses query form, for example "CID=88692001&ID=5". The payload string
            // ends after the Command field with a trailing comma, so publishToTopicX receives it
            // in that form.
            application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"\",");
        } catch (MqttException e) {
            e.printStackTrace();
        }

        try {
            // At most one of these two requests is sent, and gGetNewSystem takes priority.
            // mqttgetSystem_flag is set even when neither request is published. Only the
            // device-list request sets mqttgetDeviceList_flag.
            if (SplashActivity.gGetNewSystem)
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            else if(SplashActivity.gGetNewDevicelist){
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                mqttgetDeviceList_flag = true;
            }

            mqttgetSystem_flag = true;
        } catch (MqttException e) {
            e.printStackTrace();
        }

        // The FXO parameter query goes out only for the doorbell case. Its TimeStamp field is
        // taken from getECard().
        if (bCommunityDeviceID_DoorBell) {
            try {
                application.publishToTopicX("{\"action\":\"mqttgetVoipFXOParam\",\"data\":{\"Command\":\"CID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID()+"&ID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()+"&SubID="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID()+"&TimeStamp="+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getECard()+"\",");
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

    }

}
