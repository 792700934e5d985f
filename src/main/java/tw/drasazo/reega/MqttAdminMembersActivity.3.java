package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Admin screen listing member slots 1 to 30 for the record at
 * MqttAdminActivity.registerRecordsIndex. Every lookup in this class reads gsf.registerRecords at
 * that index, so the index must stay valid for the whole life of the activity. Row 1 is the
 * record's own user. Rows 2 to 30 are phone slots that can be deleted or refreshed, and the
 * layout, text colour and clickability of each row depend on the record's CommunityID prefix, its
 * SubID and the deputy list.
 */
public class MqttAdminMembersActivity extends Activity {
    private final String tag = this.getClass().getName();
    MyApplication application;

    TextView AdminMembersTitleName;
    Button AdminMembersBack;

    Context mContext;
    SharedPreferences mReegaPref;

    /**
     * Row 1 views carry an x suffix and rows 2 to 30 do not. Row N is made of userN_btn, txtN_1,
     * txtN_2 and btnN_edit, and its state comes from PhoneNameN and deputyfN_flag. Any change to
     * one row has to be made to the whole set, or the row's button, edit button and text fall out
     * of step.
     */
    Button user1_btnx;
    Button user2_btn;
    Button user3_btn;
    Button user4_btn;
    Button user5_btn;
    Button user6_btn;
    Button user7_btn;
    Button user8_btn;
    Button user9_btn;
    Button user10_btn;
    Button user11_btn;
    Button user12_btn;
    Button user13_btn;
    Button user14_btn;
    Button user15_btn;
    Button user16_btn;
    Button user17_btn;
    Button user18_btn;
    Button user19_btn;
    Button user20_btn;
    Button user21_btn;
    Button user22_btn;
    Button user23_btn;
    Button user24_btn;
    Button user25_btn;
    Button user26_btn;
    Button user27_btn;
    Button user28_btn;
    Button user29_btn;
    Button user30_btn;
    /**
     * txt0 is a header outside the numbered rows. txtN_1 and txtN_2 are the two text columns of
     * row N, and only the second column is cleared or filled by this class.
     */
    TextView txt0;
    TextView txt1_1x;
    TextView txt2_1;
    TextView txt3_1;
    TextView txt4_1;
    TextView txt5_1;
    TextView txt6_1;
    TextView txt7_1;
    TextView txt8_1;
    TextView txt9_1;
    TextView txt10_1;
    TextView txt11_1;
    TextView txt12_1;
    TextView txt13_1;
    TextView txt14_1;
    TextView txt15_1;
    TextView txt16_1;
    TextView txt17_1;
    TextView txt18_1;
    TextView txt19_1;
    TextView txt20_1;
    TextView txt21_1;
    TextView txt22_1;
    TextView txt23_1;
    TextView txt24_1;
    TextView txt25_1;
    TextView txt26_1;
    TextView txt27_1;
    TextView txt28_1;
    TextView txt29_1;
    TextView txt30_1;
    TextView txt1_2x;
    TextView txt2_2;
    TextView txt3_2;
    TextView txt4_2;
    TextView txt5_2;
    TextView txt6_2;
    TextView txt7_2;
    TextView txt8_2;
    TextView txt9_2;
    TextView txt10_2;
    TextView txt11_2;
    TextView txt12_2;
    TextView txt13_2;
    TextView txt14_2;
    TextView txt15_2;
    TextView txt16_2;
    TextView txt17_2;
    TextView txt18_2;
    TextView txt19_2;
    TextView txt20_2;
    TextView txt21_2;
    TextView txt22_2;
    TextView txt23_2;
    TextView txt24_2;
    TextView txt25_2;
    TextView txt26_2;
    TextView txt27_2;
    TextView txt28_2;
    TextView txt29_2;
    TextView txt30_2;
    /**
     * Each edit button has the same click handler as the user button of the same row, so the two
     * controls of one row must stay identical in behaviour.
     */
    Button btn1_editx;
    Button btn2_edit;
    Button btn3_edit;
    Button btn4_edit;
    Button btn5_edit;
    Button btn6_edit;
    Button btn7_edit;
    Button btn8_edit;
    Button btn9_edit;
    Button btn10_edit;
    Button btn11_edit;
    Button btn12_edit;
    Button btn13_edit;
    Button btn14_edit;
    Button btn15_edit;
    Button btn16_edit;
    Button btn17_edit;
    Button btn18_edit;
    Button btn19_edit;
    Button btn20_edit;
    Button btn21_edit;
    Button btn22_edit;
    Button btn23_edit;
    Button btn24_edit;
    Button btn25_edit;
    Button btn26_edit;
    Button btn27_edit;
    Button btn28_edit;
    Button btn29_edit;
    Button btn30_edit;
    /**
     * info_txt and dealer_txt are filled once at the end of onCreate and are not touched again
     * here.
     */
    TextView info_txt, dealer_txt;
    TextView enterprise_note_tv;
    /**
     * Only row 1 has its container layout looked up. The other rows are reached through their
     * buttons and texts alone.
     */
    RelativeLayout user1_layoutx;
    RelativeLayout title_layout;
    RelativeLayout enterprise_note_layout;
    /**
     * The eight enterprise buttons and their note layout are hidden in both branches of the
     * doorbell test in onCreate. Nothing shown here makes them visible.
     */
    Button enterprise1_btn;
    Button enterprise2_btn;
    Button enterprise3_btn;
    Button enterprise4_btn;
    Button enterprise5_btn;
    Button enterprise6_btn;
    Button enterprise7_btn;
    Button enterprise8_btn;
    /**
     * Shown only when the record passes the doorbell test in onCreate, and hidden otherwise.
     */
    LinearLayout extend_layout;

    /**
     * Static, so one value is shared by every instance of this activity and it outlives a single
     * screen. A click handler sets it to the tapped slot (2 to 30) before it opens the delete
     * dialog or starts the reconnect, so whatever reads it next sees the last slot tapped on any
     * instance.
     */
    static int SharedNumber;
    /**
     * Recomputed on every onCreate from the record's type id, capabilities, device type and
     * CommunityID prefix. It is true only when all four tests pass together.
     */
    boolean bCommunityDeviceID_DoorBell = false;
    /**
     * Phone names for slots 2 to 29 start as empty strings, so the length() checks in the click
     * handlers never meet null. A non-empty name sends a tap to the delete dialog, and an empty
     * one sends it to the reconnect path.
     */
    String PhoneName2 = "";
    String PhoneName3 = "";
    String PhoneName4 = "";
    String PhoneName5 = "";
    String PhoneName6 = "";
    String PhoneName7 = "";
    String PhoneName8 = "";
    String PhoneName9 = "";
    String PhoneName10 = "";
    String PhoneName11 = "";
    String PhoneName12 = "";
    String PhoneName13 = "";
    String PhoneName14 = "";
    String PhoneName15 = "";
    String PhoneName16 = "";
    String PhoneName17 = "";
    String PhoneName18 = "";
    String PhoneName19 = "";
    String PhoneName20 = "";
    String PhoneName21 = "";
    String PhoneName22 = "";
    String PhoneName23 = "";
    String PhoneName24 = "";
    String PhoneName25 = "";
    String PhoneName26 = "";
    String PhoneName27 = "";
    String PhoneName28 = "";
    String PhoneName29 = "";

    /**
     * Builds the whole screen in one pass. It resets the per-screen flags, binds all views,
     * colours the deputy rows, sets who may click which row, wires the click handlers, and then
     * asks over MQTT for the mobile list and for the system or device list. The steps that set
     * clickability must run after the listeners are attached, because attaching a listener turns
     * clicking back on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag, "### onCreate() ###");
        // Cleared on every creation so that state from an earlier instance does not carry into
        // this screen.
        UpdateFlag = false;
        // Set to true only by the empty-slot path of a click handler. Within this class it is
        // cleared again only here.
        UpdateFlagDelete = false;
        application = (MyApplication) getApplicationContext();

        // Reset to zero each time this screen is created.
        AutoTimeOut = 0;
        mContext = this;
        // Copies the service address as it is at creation time. If ReegaService.g_ReegaServiceIP
        // is later reassigned, keepIP still holds the old value.
        keepIP = ReegaService.g_ReegaServiceIP;
        // gsf.registerRecords is read below without a null check, so the database must be loaded
        // before the first lookup in this method.
        gsf.InitDB();
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);
        // The layout must be set before any findViewById call, because before that every lookup
        // returns null and the setTypeface and listener calls that follow would throw.
        setContentView(R.layout.activity_admin_members);
        AdminMembersBack = (Button) findViewById(R.id.AdminMembersBack);
        AdminMembersTitleName = (TextView) findViewById(R.id.AdminMembersTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        AdminMembersTitleName.setTypeface(SplashActivity.Roboto_Light);
        AdminMembersBack.setVisibility(View.VISIBLE);
        // The back button opens the exit dialog instead of finishing at once.
        AdminMembersBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking is turned off before the dialog opens so that a quick second tap cannot
                // open a second exit dialog.
                AdminMembersBack.setClickable(false);
                ShowExitAppDialog();
            }
        });
        // The receiver is registered on this activity's context, so it has to be unregistered from
        // the same context before the activity is destroyed. Otherwise Android reports a leaked
        // receiver.
        mContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        user1_layoutx = (RelativeLayout) findViewById(R.id.user1_layoutx);
        user1_btnx = (Button) findViewById(R.id.user1_btnx);
        user2_btn = (Button) findViewById(R.id.user2_btn);
        user3_btn = (Button) findViewById(R.id.user3_btn);
        user4_btn = (Button) findViewById(R.id.user4_btn);
        user5_btn = (Button) findViewById(R.id.user5_btn);
        user6_btn = (Button) findViewById(R.id.user6_btn);
        user7_btn = (Button) findViewById(R.id.user7_btn);
        user8_btn = (Button) findViewById(R.id.user8_btn);
        user9_btn = (Button) findViewById(R.id.user9_btn);
        user10_btn = (Button) findViewById(R.id.user10_btn);
        user11_btn = (Button) findViewById(R.id.user11_btn);
        user12_btn = (Button) findViewById(R.id.user12_btn);
        user13_btn = (Button) findViewById(R.id.user13_btn);
        user14_btn = (Button) findViewById(R.id.user14_btn);
        user15_btn = (Button) findViewById(R.id.user15_btn);
        user16_btn = (Button) findViewById(R.id.user16_btn);
        user17_btn = (Button) findViewById(R.id.user17_btn);
        user18_btn = (Button) findViewById(R.id.user18_btn);
        user19_btn = (Button) findViewById(R.id.user19_btn);
        user20_btn = (Button) findViewById(R.id.user20_btn);
        user21_btn = (Button) findViewById(R.id.user21_btn);
        user22_btn = (Button) findViewById(R.id.user22_btn);
        user23_btn = (Button) findViewById(R.id.user23_btn);
        user24_btn = (Button) findViewById(R.id.user24_btn);
        user25_btn = (Button) findViewById(R.id.user25_btn);
        user26_btn = (Button) findViewById(R.id.user26_btn);
        user27_btn = (Button) findViewById(R.id.user27_btn);
        user28_btn = (Button) findViewById(R.id.user28_btn);
        user29_btn = (Button) findViewById(R.id.user29_btn);
        user30_btn = (Button) findViewById(R.id.user30_btn);

        // All text views use the Roboto_Light typeface held by SplashActivity, so that field must
        // already be loaded before this screen is created.
        txt0 = (TextView) findViewById(R.id.txt0);
        txt1_1x = (TextView) findViewById(R.id.txt1_1x);
        txt2_1 = (TextView) findViewById(R.id.txt2_1);
        txt3_1 = (TextView) findViewById(R.id.txt3_1);
        txt4_1 = (TextView) findViewById(R.id.txt4_1);
        txt5_1 = (TextView) findViewById(R.id.txt5_1);
        txt6_1 = (TextView) findViewById(R.id.txt6_1);
        txt7_1 = (TextView) findViewById(R.id.txt7_1);
        txt8_1 = (TextView) findViewById(R.id.txt8_1);
        txt9_1 = (TextView) findViewById(R.id.txt9_1);
        txt10_1 = (TextView) findViewById(R.id.txt10_1);
        txt11_1 = (TextView) findViewById(R.id.txt11_1);
        txt12_1 = (TextView) findViewById(R.id.txt12_1);
        txt13_1 = (TextView) findViewById(R.id.txt13_1);
        txt14_1 = (TextView) findViewById(R.id.txt14_1);
        txt15_1 = (TextView) findViewById(R.id.txt15_1);
        txt16_1 = (TextView) findViewById(R.id.txt16_1);
        txt17_1 = (TextView) findViewById(R.id.txt17_1);
        txt18_1 = (TextView) findViewById(R.id.txt18_1);
        txt19_1 = (TextView) findViewById(R.id.txt19_1);
        txt20_1 = (TextView) findViewById(R.id.txt20_1);
        txt21_1 = (TextView) findViewById(R.id.txt21_1);
        txt22_1 = (TextView) findViewById(R.id.txt22_1);
        txt23_1 = (TextView) findViewById(R.id.txt23_1);
        txt24_1 = (TextView) findViewById(R.id.txt24_1);
        txt25_1 = (TextView) findViewById(R.id.txt25_1);
        txt26_1 = (TextView) findViewById(R.id.txt26_1);
        txt27_1 = (TextView) findViewById(R.id.txt27_1);
        txt28_1 = (TextView) findViewById(R.id.txt28_1);
        txt29_1 = (TextView) findViewById(R.id.txt29_1);
        txt30_1 = (TextView) findViewById(R.id.txt30_1);
        txt0.setTypeface(SplashActivity.Roboto_Light);
        txt1_1x.setTypeface(SplashActivity.Roboto_Light);
        txt2_1.setTypeface(SplashActivity.Roboto_Light);
        txt3_1.setTypeface(SplashActivity.Roboto_Light);
        txt4_1.setTypeface(SplashActivity.Roboto_Light);
        txt5_1.setTypeface(SplashActivity.Roboto_Light);
        txt6_1.setTypeface(SplashActivity.Roboto_Light);
        txt7_1.setTypeface(SplashActivity.Roboto_Light);
        txt8_1.setTypeface(SplashActivity.Roboto_Light);
        txt9_1.setTypeface(SplashActivity.Roboto_Light);
        txt10_1.setTypeface(SplashActivity.Roboto_Light);
        txt11_1.setTypeface(SplashActivity.Roboto_Light);
        txt12_1.setTypeface(SplashActivity.Roboto_Light);
        txt13_1.setTypeface(SplashActivity.Roboto_Light);
        txt14_1.setTypeface(SplashActivity.Roboto_Light);
        txt15_1.setTypeface(SplashActivity.Roboto_Light);
        txt16_1.setTypeface(SplashActivity.Roboto_Light);
        txt17_1.setTypeface(SplashActivity.Roboto_Light);
        txt18_1.setTypeface(SplashActivity.Roboto_Light);
        txt19_1.setTypeface(SplashActivity.Roboto_Light);
        txt20_1.setTypeface(SplashActivity.Roboto_Light);
        txt21_1.setTypeface(SplashActivity.Roboto_Light);
        txt22_1.setTypeface(SplashActivity.Roboto_Light);
        txt23_1.setTypeface(SplashActivity.Roboto_Light);
        txt24_1.setTypeface(SplashActivity.Roboto_Light);
        txt25_1.setTypeface(SplashActivity.Roboto_Light);
        txt26_1.setTypeface(SplashActivity.Roboto_Light);
        txt27_1.setTypeface(SplashActivity.Roboto_Light);
        txt28_1.setTypeface(SplashActivity.Roboto_Light);
        txt29_1.setTypeface(SplashActivity.Roboto_Light);
        txt30_1.setTypeface(SplashActivity.Roboto_Light);

        txt1_2x = (TextView) findViewById(R.id.txt1_2x);
        txt2_2 = (TextView) findViewById(R.id.txt2_2);
        txt3_2 = (TextView) findViewById(R.id.txt3_2);
        txt4_2 = (TextView) findViewById(R.id.txt4_2);
        txt5_2 = (TextView) findViewById(R.id.txt5_2);
        txt6_2 = (TextView) findViewById(R.id.txt6_2);
        txt7_2 = (TextView) findViewById(R.id.txt7_2);
        txt8_2 = (TextView) findViewById(R.id.txt8_2);
        txt9_2 = (TextView) findViewById(R.id.txt9_2);
        txt10_2 = (TextView) findViewById(R.id.txt10_2);
        txt11_2 = (TextView) findViewById(R.id.txt11_2);
        txt12_2 = (TextView) findViewById(R.id.txt12_2);
        txt13_2 = (TextView) findViewById(R.id.txt13_2);
        txt14_2 = (TextView) findViewById(R.id.txt14_2);
        txt15_2 = (TextView) findViewById(R.id.txt15_2);
        txt16_2 = (TextView) findViewById(R.id.txt16_2);
        txt17_2 = (TextView) findViewById(R.id.txt17_2);
        txt18_2 = (TextView) findViewById(R.id.txt18_2);
        txt19_2 = (TextView) findViewById(R.id.txt19_2);
        txt20_2 = (TextView) findViewById(R.id.txt20_2);
        txt21_2 = (TextView) findViewById(R.id.txt21_2);
        txt22_2 = (TextView) findViewById(R.id.txt22_2);
        txt23_2 = (TextView) findViewById(R.id.txt23_2);
        txt24_2 = (TextView) findViewById(R.id.txt24_2);
        txt25_2 = (TextView) findViewById(R.id.txt25_2);
        txt26_2 = (TextView) findViewById(R.id.txt26_2);
        txt27_2 = (TextView) findViewById(R.id.txt27_2);
        txt28_2 = (TextView) findViewById(R.id.txt28_2);
        txt29_2 = (TextView) findViewById(R.id.txt29_2);
        txt30_2 = (TextView) findViewById(R.id.txt30_2);
        txt1_2x.setTypeface(SplashActivity.Roboto_Light);
        txt2_2.setTypeface(SplashActivity.Roboto_Light);
        txt3_2.setTypeface(SplashActivity.Roboto_Light);
        txt4_2.setTypeface(SplashActivity.Roboto_Light);
        txt5_2.setTypeface(SplashActivity.Roboto_Light);
        txt6_2.setTypeface(SplashActivity.Roboto_Light);
        txt7_2.setTypeface(SplashActivity.Roboto_Light);
        txt8_2.setTypeface(SplashActivity.Roboto_Light);
        txt9_2.setTypeface(SplashActivity.Roboto_Light);
        txt10_2.setTypeface(SplashActivity.Roboto_Light);
        txt11_2.setTypeface(SplashActivity.Roboto_Light);
        txt12_2.setTypeface(SplashActivity.Roboto_Light);
        txt13_2.setTypeface(SplashActivity.Roboto_Light);
        txt14_2.setTypeface(SplashActivity.Roboto_Light);
        txt15_2.setTypeface(SplashActivity.Roboto_Light);
        txt16_2.setTypeface(SplashActivity.Roboto_Light);
        txt17_2.setTypeface(SplashActivity.Roboto_Light);
        txt18_2.setTypeface(SplashActivity.Roboto_Light);
        txt19_2.setTypeface(SplashActivity.Roboto_Light);
        txt20_2.setTypeface(SplashActivity.Roboto_Light);
        txt21_2.setTypeface(SplashActivity.Roboto_Light);
        txt22_2.setTypeface(SplashActivity.Roboto_Light);
        txt23_2.setTypeface(SplashActivity.Roboto_Light);
        txt24_2.setTypeface(SplashActivity.Roboto_Light);
        txt25_2.setTypeface(SplashActivity.Roboto_Light);
        txt26_2.setTypeface(SplashActivity.Roboto_Light);
        txt27_2.setTypeface(SplashActivity.Roboto_Light);
        txt28_2.setTypeface(SplashActivity.Roboto_Light);
        txt29_2.setTypeface(SplashActivity.Roboto_Light);
        txt30_2.setTypeface(SplashActivity.Roboto_Light);

        // CommunityID must have at least five characters, because substring(0, 5) throws
        // StringIndexOutOfBoundsException on anything shorter. For example, a CommunityID "1234"
        // throws here instead of taking the else path. compareTo(...) == 0 is an exact match on
        // the first five characters.
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // In this branch row 1 is always blue, whatever deputyf1_flag ends up as. The parsed
            // value for index 0 is stored but not used for colour.
            txt1_1x.setTextColor(Color.BLUE);
            txt1_2x.setTextColor(Color.BLUE);
            String sDeputy;
            // Note14 holds the deputy list as ';'-separated entries, one per slot in row order. It
            // must not be null, because length() is called on it below.
            sDeputy = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote14();
            Logger.d("### Note14() ###", "Deputy = " + sDeputy);
            String[] result;
            // All thirty flags are cleared before parsing, so a slot drops its deputy mark as soon
            // as its entry is no longer "1". When the prefix does not match, this block does not
            // run and the flags are not reset here.
            deputyf1_flag = false;
            deputyf2_flag = false;
            deputyf3_flag = false;
            deputyf4_flag = false;
            deputyf5_flag = false;
            deputyf6_flag = false;
            deputyf7_flag = false;
            deputyf8_flag = false;
            deputyf9_flag = false;
            deputyf10_flag = false;
            deputyf11_flag = false;
            deputyf12_flag = false;
            deputyf13_flag = false;
            deputyf14_flag = false;
            deputyf15_flag = false;
            deputyf16_flag = false;
            deputyf17_flag = false;
            deputyf18_flag = false;
            deputyf19_flag = false;
            deputyf20_flag = false;
            deputyf21_flag = false;
            deputyf22_flag = false;
            deputyf23_flag = false;
            deputyf24_flag = false;
            deputyf25_flag = false;
            deputyf26_flag = false;
            deputyf27_flag = false;
            deputyf28_flag = false;
            deputyf29_flag = false;
            deputyf30_flag = false;
            // An empty note leaves every flag false and skips the split.
            if (sDeputy.length() != 0) {
                // The limit of 40 keeps trailing empty entries and stops after 40 pieces, with the
                // 40th piece holding the rest of the string. For example, "1;0;1" gives
                // ["1","0","1"], which sets deputyf1_flag and deputyf3_flag.
                result = sDeputy.split(";", 40);
                // Position i in the note maps to deputyf(i+1)_flag, so entry 0 is row 1 and entry
                // 29 is row 30.
                for (int i = 0; i < result.length; i++) {
                    // Only the exact text "1" marks a deputy. " 1", "01" and "true" all leave the
                    // flag false.
                    if (result[i].compareTo("1") == 0) {
                        switch (i) {
                            case 0:
                                deputyf1_flag = true;
                                break;
                            case 1:
                                deputyf2_flag = true;
                                break;
                            case 2:
                                deputyf3_flag = true;
                                break;
                            case 3:
                                deputyf4_flag = true;
                                break;
                            case 4:
                                deputyf5_flag = true;
                                break;
                            case 5:
                                deputyf6_flag = true;
                                break;
                            case 6:
                                deputyf7_flag = true;
                                break;
                            case 7:
                                deputyf8_flag = true;
                                break;
                            case 8:
                                deputyf9_flag = true;
                                break;
                            case 9:
                                deputyf10_flag = true;
                                break;
                            case 10:
                                deputyf11_flag = true;
                                break;
                            case 11:
                                deputyf12_flag = true;
                                break;
                            case 12:
                                deputyf13_flag = true;
                                break;
                            case 13:
                                deputyf14_flag = true;
                                break;
                            case 14:
                                deputyf15_flag = true;
                                break;
                            case 15:
                                deputyf16_flag = true;
                                break;
                            case 16:
                                deputyf17_flag = true;
                                break;
                            case 17:
                                deputyf18_flag = true;
                                break;
                            case 18:
                                deputyf19_flag = true;
                                break;
                            case 19:
                                deputyf20_flag = true;
                                break;
                            case 20:
                                deputyf21_flag = true;
                                break;
                            case 21:
                                deputyf22_flag = true;
                                break;
                            case 22:
                                deputyf23_flag = true;
                                break;
                            case 23:
                                deputyf24_flag = true;
                                break;
                            case 24:
                                deputyf25_flag = true;
                                break;
                            case 25:
                                deputyf26_flag = true;
                                break;
                            case 26:
                                deputyf27_flag = true;
                                break;
                            case 27:
                                deputyf28_flag = true;
                                break;
                            case 28:
                                deputyf29_flag = true;
                                break;
                            case 29:
                                deputyf30_flag = true;
                                break;
                            // Entries at positions 30 to 39 fall through here and have no effect.
                            default:
                                break;
                        }
                    }
                }
            }

            // Rows 2 to 30 are blue when marked as deputy and opaque grey (0xff787878) otherwise.
            // Every row gets one of the two colours, so no colour from the layout remains in this
            // branch.
            if (deputyf2_flag) {
                txt2_1.setTextColor(Color.BLUE);
                txt2_2.setTextColor(Color.BLUE);
            } else {
                txt2_1.setTextColor(0xff787878);
                txt2_2.setTextColor(0xff787878);
            }
            // Row 3 follows the same colour rule as row 2, based on deputyf3_flag.
            if (deputyf3_flag) {
                txt3_1.setTextColor(Color.BLUE);
                txt3_2.setTextColor(Color.BLUE);
            } else {
                txt3_1.setTextColor(0xff787878);
                txt3_2.setTextColor(0xff787878);
            }
            // Row 4 follows the same colour rule, based on deputyf4_flag.
            if (deputyf4_flag) {
                txt4_1.setTextColor(Color.BLUE);
                txt4_2.setTextColor(Color.BLUE);
            } else {
                txt4_1.setTextColor(0xff787878);
                txt4_2.setTextColor(0xff787878);
            }
            // Row 5 follows the same colour rule, based on deputyf5_flag.
            if (deputyf5_flag) {
                txt5_1.setTextColor(Color.BLUE);
                txt5_2.setTextColor(Color.BLUE);
            } else {
                txt5_1.setTextColor(0xff787878);
                txt5_2.setTextColor(0xff787878);
            }
            if (deputyf6_flag) {
                txt6_1.setTextColor(Color.BLUE);
                txt6_2.setTextColor(Color.BLUE);
            } else {
                txt6_1.setTextColor(0xff787878);
                txt6_2.setTextColor(0xff787878);
            }
            if (deputyf7_flag) {
                txt7_1.setTextColor(Color.BLUE);
                txt7_2.setTextColor(Color.BLUE);
            } else {
                txt7_1.setTextColor(0xff787878);
                txt7_2.setTextColor(0xff787878);
            }
            if (deputyf8_flag) {
                txt8_1.setTextColor(Color.BLUE);
                txt8_2.setTextColor(Color.BLUE);
            } else {
                txt8_1.setTextColor(0xff787878);
                txt8_2.setTextColor(0xff787878);
            }
            if (deputyf9_flag) {
                txt9_1.setTextColor(Color.BLUE);
                txt9_2.setTextColor(Color.BLUE);
            } else {
                txt9_1.setTextColor(0xff787878);
                txt9_2.setTextColor(0xff787878);
            }
            if (deputyf10_flag) {
                txt10_1.setTextColor(Color.BLUE);
                txt10_2.setTextColor(Color.BLUE);
            } else {
                txt10_1.setTextColor(0xff787878);
                txt10_2.setTextColor(0xff787878);
            }
            if (deputyf11_flag) {
                txt11_1.setTextColor(Color.BLUE);
                txt11_2.setTextColor(Color.BLUE);
            } else {
                txt11_1.setTextColor(0xff787878);
                txt11_2.setTextColor(0xff787878);
            }
            if (deputyf12_flag) {
                txt12_1.setTextColor(Color.BLUE);
                txt12_2.setTextColor(Color.BLUE);
            } else {
                txt12_1.setTextColor(0xff787878);
                txt12_2.setTextColor(0xff787878);
            }
            if (deputyf13_flag) {
                txt13_1.setTextColor(Color.BLUE);
                txt13_2.setTextColor(Color.BLUE);
            } else {
                txt13_1.setTextColor(0xff787878);
                txt13_2.setTextColor(0xff787878);
            }
            if (deputyf14_flag) {
                txt14_1.setTextColor(Color.BLUE);
                txt14_2.setTextColor(Color.BLUE);
            } else {
                txt14_1.setTextColor(0xff787878);
                txt14_2.setTextColor(0xff787878);
            }
            if (deputyf15_flag) {
                txt15_1.setTextColor(Color.BLUE);
                txt15_2.setTextColor(Color.BLUE);
            } else {
                txt15_1.setTextColor(0xff787878);
                txt15_2.setTextColor(0xff787878);
            }
            if (deputyf16_flag) {
                txt16_1.setTextColor(Color.BLUE);
                txt16_2.setTextColor(Color.BLUE);
            } else {
                txt16_1.setTextColor(0xff787878);
                txt16_2.setTextColor(0xff787878);
            }
            if (deputyf17_flag) {
                txt17_1.setTextColor(Color.BLUE);
                txt17_2.setTextColor(Color.BLUE);
            } else {
                txt17_1.setTextColor(0xff787878);
                txt17_2.setTextColor(0xff787878);
            }
            if (deputyf18_flag) {
                txt18_1.setTextColor(Color.BLUE);
                txt18_2.setTextColor(Color.BLUE);
            } else {
                txt18_1.setTextColor(0xff787878);
                txt18_2.setTextColor(0xff787878);
            }
            if (deputyf19_flag) {
                txt19_1.setTextColor(Color.BLUE);
                txt19_2.setTextColor(Color.BLUE);
            } else {
                txt19_1.setTextColor(0xff787878);
                txt19_2.setTextColor(0xff787878);
            }
            if (deputyf20_flag) {
                txt20_1.setTextColor(Color.BLUE);
                txt20_2.setTextColor(Color.BLUE);
            } else {
                txt20_1.setTextColor(0xff787878);
                txt20_2.setTextColor(0xff787878);
            }
            if (deputyf21_flag) {
                txt21_1.setTextColor(Color.BLUE);
                txt21_2.setTextColor(Color.BLUE);
            } else {
                txt21_1.setTextColor(0xff787878);
                txt21_2.setTextColor(0xff787878);
            }
            if (deputyf22_flag) {
                txt22_1.setTextColor(Color.BLUE);
                txt22_2.setTextColor(Color.BLUE);
            } else {
                txt22_1.setTextColor(0xff787878);
                txt22_2.setTextColor(0xff787878);
            }
            if (deputyf23_flag) {
                txt23_1.setTextColor(Color.BLUE);
                txt23_2.setTextColor(Color.BLUE);
            } else {
                txt23_1.setTextColor(0xff787878);
                txt23_2.setTextColor(0xff787878);
            }
            if (deputyf24_flag) {
                txt24_1.setTextColor(Color.BLUE);
                txt24_2.setTextColor(Color.BLUE);
            } else {
                txt24_1.setTextColor(0xff787878);
                txt24_2.setTextColor(0xff787878);
            }
            if (deputyf25_flag) {
                txt25_1.setTextColor(Color.BLUE);
                txt25_2.setTextColor(Color.BLUE);
            } else {
                txt25_1.setTextColor(0xff787878);
                txt25_2.setTextColor(0xff787878);
            }
            if (deputyf26_flag) {
                txt26_1.setTextColor(Color.BLUE);
                txt26_2.setTextColor(Color.BLUE);
            } else {
                txt26_1.setTextColor(0xff787878);
                txt26_2.setTextColor(0xff787878);
            }
            if (deputyf27_flag) {
                txt27_1.setTextColor(Color.BLUE);
                txt27_2.setTextColor(Color.BLUE);
            } else {
                txt27_1.setTextColor(0xff787878);
                txt27_2.setTextColor(0xff787878);
            }
            if (deputyf28_flag) {
                txt28_1.setTextColor(Color.BLUE);
                txt28_2.setTextColor(Color.BLUE);
            } else {
                txt28_1.setTextColor(0xff787878);
                txt28_2.setTextColor(0xff787878);
            }
            if (deputyf29_flag) {
                txt29_1.setTextColor(Color.BLUE);
                txt29_2.setTextColor(Color.BLUE);
            } else {
                txt29_1.setTextColor(0xff787878);
                txt29_2.setTextColor(0xff787878);
            }
            // Row 30 is the last row coloured. Entries past position 29 in the note have no row.
            if (deputyf30_flag) {
                txt30_1.setTextColor(Color.BLUE);
                txt30_2.setTextColor(Color.BLUE);
            } else {
                txt30_1.setTextColor(0xff787878);
                txt30_2.setTextColor(0xff787878);
            }
        }

        // The second text column of every row starts empty. Row 1 is filled again below when the
        // prefix does not match. In this method no other row gets text back.
        txt1_2x.setText("");
        txt2_2.setText("");
        txt3_2.setText("");
        txt4_2.setText("");
        txt5_2.setText("");
        txt6_2.setText("");
        txt7_2.setText("");
        txt8_2.setText("");
        txt9_2.setText("");
        txt10_2.setText("");
        txt11_2.setText("");
        txt12_2.setText("");
        txt13_2.setText("");
        txt14_2.setText("");
        txt15_2.setText("");
        txt16_2.setText("");
        txt17_2.setText("");
        txt18_2.setText("");
        txt19_2.setText("");
        txt20_2.setText("");
        txt21_2.setText("");
        txt22_2.setText("");
        txt23_2.setText("");
        txt24_2.setText("");
        txt25_2.setText("");
        txt26_2.setText("");
        txt27_2.setText("");
        txt28_2.setText("");
        txt29_2.setText("");
        txt30_2.setText("");

        btn1_editx = (Button) findViewById(R.id.btn1_editx);
        btn2_edit = (Button) findViewById(R.id.btn2_edit);
        btn3_edit = (Button) findViewById(R.id.btn3_edit);
        btn4_edit = (Button) findViewById(R.id.btn4_edit);
        btn5_edit = (Button) findViewById(R.id.btn5_edit);
        btn6_edit = (Button) findViewById(R.id.btn6_edit);
        btn7_edit = (Button) findViewById(R.id.btn7_edit);
        btn8_edit = (Button) findViewById(R.id.btn8_edit);
        btn9_edit = (Button) findViewById(R.id.btn9_edit);
        btn10_edit = (Button) findViewById(R.id.btn10_edit);
        btn11_edit = (Button) findViewById(R.id.btn11_edit);
        btn12_edit = (Button) findViewById(R.id.btn12_edit);
        btn13_edit = (Button) findViewById(R.id.btn13_edit);
        btn14_edit = (Button) findViewById(R.id.btn14_edit);
        btn15_edit = (Button) findViewById(R.id.btn15_edit);
        btn16_edit = (Button) findViewById(R.id.btn16_edit);
        btn17_edit = (Button) findViewById(R.id.btn17_edit);
        btn18_edit = (Button) findViewById(R.id.btn18_edit);
        btn19_edit = (Button) findViewById(R.id.btn19_edit);
        btn20_edit = (Button) findViewById(R.id.btn20_edit);
        btn21_edit = (Button) findViewById(R.id.btn21_edit);
        btn22_edit = (Button) findViewById(R.id.btn22_edit);
        btn23_edit = (Button) findViewById(R.id.btn23_edit);
        btn24_edit = (Button) findViewById(R.id.btn24_edit);
        btn25_edit = (Button) findViewById(R.id.btn25_edit);
        btn26_edit = (Button) findViewById(R.id.btn26_edit);
        btn27_edit = (Button) findViewById(R.id.btn27_edit);
        btn28_edit = (Button) findViewById(R.id.btn28_edit);
        btn29_edit = (Button) findViewById(R.id.btn29_edit);
        btn30_edit = (Button) findViewById(R.id.btn30_edit);

        // The same five-character prefix test as above, with the same minimum-length rule for
        // CommunityID.
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // SubID must equal "1" exactly. Any other value, including "01" or an empty string,
            // locks row 1 here.
            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {
                // These two calls do not hold on their own. The setOnClickListener calls further
                // down make both views clickable again, so the real guard is the same test
                // repeated inside each row 1 click handler.
                btn1_editx.setClickable(false);
                user1_btnx.setClickable(false);
            }
        } else {
            // Outside the two prefixes, row 1 shows the record's user name in its second column.
            txt1_2x.setText(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUserName());
        }

        extend_layout = (LinearLayout) findViewById(R.id.extend_layout);
        enterprise_note_layout = (RelativeLayout) findViewById(R.id.enterprise_note_layout);
        enterprise_note_tv = (TextView) findViewById(R.id.enterprise_note_tv);
        enterprise_note_tv.setTypeface(SplashActivity.Roboto_Light);
        enterprise1_btn = (Button) findViewById(R.id.enterprise1_btn);
        enterprise2_btn = (Button) findViewById(R.id.enterprise2_btn);
        enterprise3_btn = (Button) findViewById(R.id.enterprise3_btn);
        enterprise4_btn = (Button) findViewById(R.id.enterprise4_btn);
        enterprise5_btn = (Button) findViewById(R.id.enterprise5_btn);
        enterprise6_btn = (Button) findViewById(R.id.enterprise6_btn);
        enterprise7_btn = (Button) findViewById(R.id.enterprise7_btn);
        enterprise8_btn = (Button) findViewById(R.id.enterprise8_btn);

        // The doorbell test needs all four parts: type id equal to 4, capabilities containing
        // "13", a device type containing "250_" or "260_", and one of the two CommunityID
        // prefixes. contains() matches anywhere in the string, so a capability text of "113" or
        // "130" also passes, as does a device type such as "X250_A".
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceTypeId() == 4) &&
                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCap().contains("13"))) &&
                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("250_")) || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getDeviceType().contains("260_"))) &&
                ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0))
        ) {
            // The two branches differ only in extend_layout and bCommunityDeviceID_DoorBell. The
            // enterprise note and all eight enterprise buttons are hidden either way.
            extend_layout.setVisibility(View.VISIBLE);

            bCommunityDeviceID_DoorBell = true;
            enterprise_note_layout.setVisibility(View.GONE);
            enterprise1_btn.setVisibility(View.GONE);
            enterprise2_btn.setVisibility(View.GONE);
            enterprise3_btn.setVisibility(View.GONE);
            enterprise4_btn.setVisibility(View.GONE);
            enterprise5_btn.setVisibility(View.GONE);
            enterprise6_btn.setVisibility(View.GONE);
            enterprise7_btn.setVisibility(View.GONE);
            enterprise8_btn.setVisibility(View.GONE);
        } else {
            // When any part of the doorbell test fails, the extended section is hidden and the
            // flag is cleared.
            extend_layout.setVisibility(View.GONE);
            bCommunityDeviceID_DoorBell = false;
            enterprise_note_layout.setVisibility(View.GONE);
            enterprise1_btn.setVisibility(View.GONE);
            enterprise2_btn.setVisibility(View.GONE);
            enterprise3_btn.setVisibility(View.GONE);
            enterprise4_btn.setVisibility(View.GONE);
            enterprise5_btn.setVisibility(View.GONE);
            enterprise6_btn.setVisibility(View.GONE);
            enterprise7_btn.setVisibility(View.GONE);
            enterprise8_btn.setVisibility(View.GONE);
        }

        // Row 1 opens the rename screen, except when the record has one of the two prefixes and
        // its SubID is not "1". In that case the tap does nothing.
        user1_btnx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This repeats the lock test from above, because setOnClickListener has just made
                // this button clickable again. Without this check a locked row 1 would open the
                // rename screen.
                if (((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) &&
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0)
                ) {
                } else {
                    // The handler state is set to 2 before the rename screen starts. The result
                    // comes back under request code 100.
                    mMqttAdminMembersActivityHandler_State = 2;
                    Intent i = new Intent(MqttAdminMembersActivity.this, MqttAdminRenameActivity.class);
                    startActivityForResult(i, 100);
                }
            }
        });

        // Slot 2 handler, which every other slot copies with its own number. If the slot has a
        // phone name, the tap asks to delete it. If the slot is empty, the tap clears the row text
        // and reconnects the MQTT session for this record.
        user2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The slot number is stored before either branch, so the delete dialog and the
                // reconnect path both find it in SharedNumber.
                SharedNumber = 2;
                if (PhoneName2.length() != 0) {
                    // The prompt has the form "<delete> <username> #2  - <name> ? ", with two
                    // spaces before the dash. The first two words come from string resources.
                    ShowDeleteDialog(2, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #2" + "  - " + PhoneName2 + " ? ");
                } else {
                    // Empty slot: the row text is cleared and UpdateFlagDelete is raised before
                    // the session is rebuilt.
                    txt2_2.setText("");
                    UpdateFlagDelete = true;
                    // The record list is reloaded if it has been dropped since onCreate, because
                    // the calls below index into it directly.
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    // The wait message stays up for 4000 ms while the session is torn down and
                    // started again.
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    // The old session is closed first. The new one is opened only after the domain
                    // check below.
                    application.disconnect_unsubscribeToTopic();

                    // The list is checked again right before the record fields are read for the
                    // domain check and the connect.
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    // Runs between the disconnect and the new connect, using the record's
                    // CommunityID and Sn. Keep this order if these calls are moved.
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );

                    // Reconnects with five fields of the same record. registerRecordsIndex must
                    // still point at that record when the tap happens.
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 3 works the same way as slot 2, using SharedNumber 3, PhoneName3 and txt3_2.
        user3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 3;
                if (PhoneName3.length() != 0) {
                    ShowDeleteDialog(3, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #3" + "  - " + PhoneName3 + " ? ");
                } else {
                    txt3_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 4 works the same way as slot 2, using SharedNumber 4, PhoneName4 and txt4_2.
        user4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 4;
                if (PhoneName4.length() != 0) {
                    ShowDeleteDialog(4, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #4" + "  - " + PhoneName4 + " ? ");
                } else {
                    txt4_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 5 works the same way as slot 2, using SharedNumber 5, PhoneName5 and txt5_2.
        user5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 5;
                if (PhoneName5.length() != 0) {
                    ShowDeleteDialog(5, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #5" + "  - " + PhoneName5 + " ? ");
                } else {
                    txt5_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 6 works the same way as slot 2, using SharedNumber 6, PhoneName6 and txt6_2.
        user6_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 6;
                if (PhoneName6.length() != 0) {
                    ShowDeleteDialog(6, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #6" + "  - " + PhoneName6 + " ? ");
                } else {
                    txt6_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 7 works the same way as slot 2, using SharedNumber 7, PhoneName7 and txt7_2.
        user7_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 7;
                if (PhoneName7.length() != 0) {
                    ShowDeleteDialog(7, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #7" + "  - " + PhoneName7 + " ? ");
                } else {
                    txt7_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 8 works the same way as slot 2, using SharedNumber 8, PhoneName8 and txt8_2.
        user8_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 8;
                if (PhoneName8.length() != 0) {
                    ShowDeleteDialog(8, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #8" + "  - " + PhoneName8 + " ? ");
                } else {
                    txt8_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 9 works the same way as slot 2, using SharedNumber 9, PhoneName9 and txt9_2.
        user9_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 9;
                if (PhoneName9.length() != 0) {
                    ShowDeleteDialog(9, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #9" + "  - " + PhoneName9 + " ? ");
                } else {
                    txt9_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 10 works the same way as slot 2, using SharedNumber 10, PhoneName10 and txt10_2.
        user10_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 10;
                if (PhoneName10.length() != 0) {
                    ShowDeleteDialog(10, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #10" + "  - " + PhoneName10 + " ? ");
                } else {
                    txt10_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 11 works the same way as slot 2, using SharedNumber 11, PhoneName11 and txt11_2.
        user11_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 11;
                if (PhoneName11.length() != 0) {
                    ShowDeleteDialog(11, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #11" + "  - " + PhoneName11 + " ? ");
                } else {
                    txt11_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 12 works the same way as slot 2, using SharedNumber 12, PhoneName12 and txt12_2.
        user12_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 12;
                if (PhoneName12.length() != 0) {
                    ShowDeleteDialog(12, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #12" + "  - " + PhoneName12 + " ? ");
                } else {
                    txt12_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 13 works the same way as slot 2, using SharedNumber 13, PhoneName13 and txt13_2.
        user13_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 13;
                if (PhoneName13.length() != 0) {
                    ShowDeleteDialog(13, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #13" + "  - " + PhoneName13 + " ? ");
                } else {
                    txt13_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 14 works the same way as slot 2, using SharedNumber 14, PhoneName14 and txt14_2.
        user14_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 14;
                if (PhoneName14.length() != 0) {
                    ShowDeleteDialog(14, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #14" + "  - " + PhoneName14 + " ? ");
                } else {
                    txt14_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 15 works the same way as slot 2, using SharedNumber 15, PhoneName15 and txt15_2.
        user15_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 15;
                if (PhoneName15.length() != 0) {
                    ShowDeleteDialog(15, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #15" + "  - " + PhoneName15 + " ? ");
                } else {
                    txt15_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 16 works the same way as slot 2, using SharedNumber 16, PhoneName16 and txt16_2.
        user16_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 16;
                if (PhoneName16.length() != 0) {
                    ShowDeleteDialog(16, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #16" + "  - " + PhoneName16 + " ? ");
                } else {
                    txt16_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 17 works the same way as slot 2, using SharedNumber 17, PhoneName17 and txt17_2.
        user17_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 17;
                if (PhoneName17.length() != 0) {
                    ShowDeleteDialog(17, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #17" + "  - " + PhoneName17 + " ? ");
                } else {
                    txt17_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 18 works the same way as slot 2, using SharedNumber 18, PhoneName18 and txt18_2.
        user18_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 18;
                if (PhoneName18.length() != 0) {
                    ShowDeleteDialog(18, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #18" + "  - " + PhoneName18 + " ? ");
                } else {
                    txt18_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 19 works the same way as slot 2, using SharedNumber 19, PhoneName19 and txt19_2.
        user19_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 19;
                if (PhoneName19.length() != 0) {
                    ShowDeleteDialog(19, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #19" + "  - " + PhoneName19 + " ? ");
                } else {
                    txt19_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 20 works the same way as slot 2, using SharedNumber 20, PhoneName20 and txt20_2.
        user20_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 20;
                if (PhoneName20.length() != 0) {
                    ShowDeleteDialog(20, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #20" + "  - " + PhoneName20 + " ? ");
                } else {
                    txt20_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 21 works the same way as slot 2, using SharedNumber 21, PhoneName21 and txt21_2.
        user21_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 21;
                if (PhoneName21.length() != 0) {
                    ShowDeleteDialog(21, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #21" + "  - " + PhoneName21 + " ? ");
                } else {
                    txt21_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 22 works the same way as slot 2, using SharedNumber 22, PhoneName22 and txt22_2.
        user22_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 22;
                if (PhoneName22.length() != 0) {
                    ShowDeleteDialog(22, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #22" + "  - " + PhoneName22 + " ? ");
                } else {
                    txt22_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 23 works the same way as slot 2, using SharedNumber 23, PhoneName23 and txt23_2.
        user23_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 23;
                if (PhoneName23.length() != 0) {
                    ShowDeleteDialog(23, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #23" + "  - " + PhoneName23 + " ? ");
                } else {
                    txt23_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 24 works the same way as slot 2, using SharedNumber 24, PhoneName24 and txt24_2.
        user24_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 24;
                if (PhoneName24.length() != 0) {
                    ShowDeleteDialog(24, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #24" + "  - " + PhoneName24 + " ? ");
                } else {
                    txt24_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 25 works the same way as slot 2, using SharedNumber 25, PhoneName25 and txt25_2.
        user25_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 25;
                if (PhoneName25.length() != 0) {
                    ShowDeleteDialog(25, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #25" + "  - " + PhoneName25 + " ? ");
                } else {
                    txt25_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 26 works the same way as slot 2, using SharedNumber 26, PhoneName26 and txt26_2.
        user26_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 26;
                if (PhoneName26.length() != 0) {
                    ShowDeleteDialog(26, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #26" + "  - " + PhoneName26 + " ? ");
                } else {
                    txt26_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 27 works the same way as slot 2, using SharedNumber 27, PhoneName27 and txt27_2.
        user27_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 27;
                if (PhoneName27.length() != 0) {
                    ShowDeleteDialog(27, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #27" + "  - " + PhoneName27 + " ? ");
                } else {
                    txt27_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // Slot 28 works the same way as slot 2, using SharedNumber 28, PhoneName28 and txt28_2.
        user28_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 28;
                if (PhoneName28.length() != 0) {
                    ShowDeleteDialog(28, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #28" + "  - " + PhoneName28 + " ? ");
                } else {
                    txt28_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });

        // Slot 29 works the same way as slot 2, using SharedNumber 29, PhoneName29 and txt29_2.
        user29_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 29;
                if (PhoneName29.length() != 0) {
                    ShowDeleteDialog(29, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #29" + "  - " + PhoneName29 + " ? ");
                } else {
                    txt29_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });

        // Slot 30 is the last slot and works the same way as slot 2, using SharedNumber 30 and
        // txt30_2.
        user30_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 30;
                if (PhoneName30.length() != 0) {
                    ShowDeleteDialog(30, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #30" + "  - " + PhoneName30 + " ? ");
                } else {
                    txt30_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });

        ///////////// edit button

        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // INVISIBLE keeps the button's space in the layout, so row 1 lines up with the other
            // rows even when its edit button is hidden.
            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0) {
                btn1_editx.setVisibility(View.INVISIBLE);
            }
        }
        // This handler does the same as the row 1 user button, with the same lock test repeated
        // inside it. The test is needed because hiding the button does not stop a handler that is
        // already attached from running if the button is shown again.
        btn1_editx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)) &&
                        (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") != 0)
                ) {
                } else {
                    mMqttAdminMembersActivityHandler_State = 2;
                    Intent i = new Intent(MqttAdminMembersActivity.this, MqttAdminRenameActivity.class);
                    startActivityForResult(i, 100);
                }
            }
        });

        // The slot 2 edit button duplicates the slot 2 user button. A change to one handler must
        // be made to the other as well.
        btn2_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 2;
                if (PhoneName2.length() != 0) {
                    ShowDeleteDialog(2, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #2" + "  - " + PhoneName2 + " ? ");
                } else {
                    txt2_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 3 edit button duplicates the slot 3 user button.
        btn3_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 3;
                if (PhoneName3.length() != 0) {
                    ShowDeleteDialog(3, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #3" + "  - " + PhoneName3 + " ? ");
                } else {
                    txt3_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 4 edit button duplicates the slot 4 user button.
        btn4_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 4;
                if (PhoneName4.length() != 0) {
                    ShowDeleteDialog(4, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #4" + "  - " + PhoneName4 + " ? ");
                } else {
                    txt4_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 5 edit button duplicates the slot 5 user button.
        btn5_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 5;
                if (PhoneName5.length() != 0) {
                    ShowDeleteDialog(5, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #5" + "  - " + PhoneName5 + " ? ");
                } else {
                    txt5_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 6 edit button duplicates the slot 6 user button.
        btn6_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 6;
                if (PhoneName6.length() != 0) {
                    ShowDeleteDialog(6, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #6" + "  - " + PhoneName6 + " ? ");
                } else {
                    txt6_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 7 edit button duplicates the slot 7 user button.
        btn7_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 7;
                if (PhoneName7.length() != 0) {
                    ShowDeleteDialog(7, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #7" + "  - " + PhoneName7 + " ? ");
                } else {
                    txt7_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 8 edit button duplicates the slot 8 user button.
        btn8_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 8;
                if (PhoneName8.length() != 0) {
                    ShowDeleteDialog(8, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #8" + "  - " + PhoneName8 + " ? ");
                } else {
                    txt8_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 9 edit button duplicates the slot 9 user button.
        btn9_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 9;
                if (PhoneName9.length() != 0) {
                    ShowDeleteDialog(9, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #9" + "  - " + PhoneName9 + " ? ");
                } else {
                    txt9_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 10 edit button duplicates the slot 10 user button.
        btn10_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 10;
                if (PhoneName10.length() != 0) {
                    ShowDeleteDialog(10, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #10" + "  - " + PhoneName10 + " ? ");
                } else {
                    txt10_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 11 edit button duplicates the slot 11 user button.
        btn11_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 11;
                if (PhoneName11.length() != 0) {
                    ShowDeleteDialog(11, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #11" + "  - " + PhoneName11 + " ? ");
                } else {
                    txt11_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 12 edit button duplicates the slot 12 user button.
        btn12_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 12;
                if (PhoneName12.length() != 0) {
                    ShowDeleteDialog(12, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #12" + "  - " + PhoneName12 + " ? ");
                } else {
                    txt12_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 13 edit button duplicates the slot 13 user button.
        btn13_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 13;
                if (PhoneName13.length() != 0) {
                    ShowDeleteDialog(13, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #13" + "  - " + PhoneName13 + " ? ");
                } else {
                    txt13_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 14 edit button duplicates the slot 14 user button.
        btn14_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 14;
                if (PhoneName14.length() != 0) {
                    ShowDeleteDialog(14, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #14" + "  - " + PhoneName14 + " ? ");
                } else {
                    txt14_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 15 edit button duplicates the slot 15 user button.
        btn15_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 15;
                if (PhoneName15.length() != 0) {
                    ShowDeleteDialog(15, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #15" + "  - " + PhoneName15 + " ? ");
                } else {
                    txt15_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 16 edit button duplicates the slot 16 user button.
        btn16_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 16;
                if (PhoneName16.length() != 0) {
                    ShowDeleteDialog(16, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #16" + "  - " + PhoneName16 + " ? ");
                } else {
                    txt16_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 17 edit button duplicates the slot 17 user button.
        btn17_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 17;
                if (PhoneName17.length() != 0) {
                    ShowDeleteDialog(17, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #17" + "  - " + PhoneName17 + " ? ");
                } else {
                    txt17_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 18 edit button duplicates the slot 18 user button.
        btn18_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 18;
                if (PhoneName18.length() != 0) {
                    ShowDeleteDialog(18, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #18" + "  - " + PhoneName18 + " ? ");
                } else {
                    txt18_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 19 edit button duplicates the slot 19 user button.
        btn19_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 19;
                if (PhoneName19.length() != 0) {
                    ShowDeleteDialog(19, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #19" + "  - " + PhoneName19 + " ? ");
                } else {
                    txt19_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 20 edit button duplicates the slot 20 user button.
        btn20_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 20;
                if (PhoneName20.length() != 0) {
                    ShowDeleteDialog(20, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #20" + "  - " + PhoneName20 + " ? ");
                } else {
                    txt20_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 21 edit button duplicates the slot 21 user button.
        btn21_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 21;
                if (PhoneName21.length() != 0) {
                    ShowDeleteDialog(21, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #21" + "  - " + PhoneName21 + " ? ");
                } else {
                    txt21_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 22 edit button duplicates the slot 22 user button.
        btn22_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 22;
                if (PhoneName22.length() != 0) {
                    ShowDeleteDialog(22, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #22" + "  - " + PhoneName22 + " ? ");
                } else {
                    txt22_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 23 edit button duplicates the slot 23 user button.
        btn23_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 23;
                if (PhoneName23.length() != 0) {
                    ShowDeleteDialog(23, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #23" + "  - " + PhoneName23 + " ? ");
                } else {
                    txt23_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 24 edit button duplicates the slot 24 user button.
        btn24_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 24;
                if (PhoneName24.length() != 0) {
                    ShowDeleteDialog(24, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #24" + "  - " + PhoneName24 + " ? ");
                } else {
                    txt24_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 25 edit button duplicates the slot 25 user button.
        btn25_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 25;
                if (PhoneName25.length() != 0) {
                    ShowDeleteDialog(25, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #25" + "  - " + PhoneName25 + " ? ");
                } else {
                    txt25_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 26 edit button duplicates the slot 26 user button.
        btn26_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 26;
                if (PhoneName26.length() != 0) {
                    ShowDeleteDialog(26, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #26" + "  - " + PhoneName26 + " ? ");
                } else {
                    txt26_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 27 edit button duplicates the slot 27 user button.
        btn27_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 27;
                if (PhoneName27.length() != 0) {
                    ShowDeleteDialog(27, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #27" + "  - " + PhoneName27 + " ? ");
                } else {
                    txt27_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 28 edit button duplicates the slot 28 user button.
        btn28_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 28;
                if (PhoneName28.length() != 0) {
                    ShowDeleteDialog(28, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #28" + "  - " + PhoneName28 + " ? ");
                } else {
                    txt28_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 29 edit button duplicates the slot 29 user button.
        btn29_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 29;
                if (PhoneName29.length() != 0) {
                    ShowDeleteDialog(29, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #29" + "  - " + PhoneName29 + " ? ");
                } else {
                    txt29_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });
        // The slot 30 edit button duplicates the slot 30 user button.
        btn30_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedNumber = 30;
                if (PhoneName30.length() != 0) {
                    ShowDeleteDialog(30, getResources().getString(R.string.str_main_delete) + " " + getResources().getString(R.string.str_main_username) + " #30" + "  - " + PhoneName30 + " ? ");
                } else {
                    txt30_2.setText("");
                    UpdateFlagDelete = true;
                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_please_wait), 4000);
                    application.disconnect_unsubscribeToTopic();

                    if (gsf.registerRecords == null)
                        gsf.InitDB();
                    gsf.CheckDomainIP(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                    application.startConnect(
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                    );
                }
            }
        });

        // This block must stay after every setOnClickListener call above. Attaching a listener
        // makes a view clickable, so clickability set before that point would be overwritten.
        // Outside the two prefixes, this block does not run and every row keeps the clickability
        // its listener gave it.
        if ((gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") == 0) ||
                (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") == 0)
        ) {
            // A record whose SubID is exactly "1" gets open rows and visible edit buttons for
            // slots 2 to 30.
            if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID().compareTo("1") == 0) {
                user2_btn.setClickable(true);
                user3_btn.setClickable(true);
                user4_btn.setClickable(true);
                user5_btn.setClickable(true);
                user6_btn.setClickable(true);
                user7_btn.setClickable(true);
                user8_btn.setClickable(true);
                user9_btn.setClickable(true);
                user10_btn.setClickable(true);
                user11_btn.setClickable(true);
                user12_btn.setClickable(true);
                user13_btn.setClickable(true);
                user14_btn.setClickable(true);
                user15_btn.setClickable(false);
                user16_btn.setClickable(true);
                user17_btn.setClickable(true);
                user18_btn.setClickable(true);
                user19_btn.setClickable(true);
                user20_btn.setClickable(true);
                user21_btn.setClickable(true);
                user22_btn.setClickable(true);
                user23_btn.setClickable(true);
                user24_btn.setClickable(true);
                user25_btn.setClickable(true);
                user26_btn.setClickable(true);
                user27_btn.setClickable(true);
                user28_btn.setClickable(true);
                user29_btn.setClickable(true);
                user30_btn.setClickable(true);
                btn2_edit.setVisibility(View.VISIBLE);
                btn3_edit.setVisibility(View.VISIBLE);
                btn4_edit.setVisibility(View.VISIBLE);
                btn5_edit.setVisibility(View.VISIBLE);
                btn6_edit.setVisibility(View.VISIBLE);
                btn7_edit.setVisibility(View.VISIBLE);
                btn8_edit.setVisibility(View.VISIBLE);
                btn9_edit.setVisibility(View.VISIBLE);
                btn10_edit.setVisibility(View.VISIBLE);
                btn11_edit.setVisibility(View.VISIBLE);
                btn12_edit.setVisibility(View.VISIBLE);
                btn13_edit.setVisibility(View.VISIBLE);
                btn14_edit.setVisibility(View.VISIBLE);
                btn15_edit.setVisibility(View.VISIBLE);
                btn16_edit.setVisibility(View.VISIBLE);
                btn17_edit.setVisibility(View.VISIBLE);
                btn18_edit.setVisibility(View.VISIBLE);
                btn19_edit.setVisibility(View.VISIBLE);
                btn20_edit.setVisibility(View.VISIBLE);
                btn21_edit.setVisibility(View.VISIBLE);
                btn22_edit.setVisibility(View.VISIBLE);
                btn23_edit.setVisibility(View.VISIBLE);
                btn24_edit.setVisibility(View.VISIBLE);
                btn25_edit.setVisibility(View.VISIBLE);
                btn26_edit.setVisibility(View.VISIBLE);
                btn27_edit.setVisibility(View.VISIBLE);
                btn28_edit.setVisibility(View.VISIBLE);
                btn29_edit.setVisibility(View.VISIBLE);
                btn30_edit.setVisibility(View.VISIBLE);
            } else {
                // Any other SubID first locks every row and hides every edit button, and then the
                // checks below reopen rows one at a time. A row missing from the checks below
                // would stay locked.
                user2_btn.setClickable(false);
                user3_btn.setClickable(false);
                user4_btn.setClickable(false);
                user5_btn.setClickable(false);
                user6_btn.setClickable(false);
                user7_btn.setClickable(false);
                user8_btn.setClickable(false);
                user9_btn.setClickable(false);
                user10_btn.setClickable(false);
                user11_btn.setClickable(false);
                user12_btn.setClickable(false);
                user13_btn.setClickable(false);
                user14_btn.setClickable(false);
                user15_btn.setClickable(false);
                user16_btn.setClickable(false);
                user17_btn.setClickable(false);
                user18_btn.setClickable(false);
                user19_btn.setClickable(false);
                user20_btn.setClickable(false);
                user21_btn.setClickable(false);
                user22_btn.setClickable(false);
                user23_btn.setClickable(false);
                user24_btn.setClickable(false);
                user25_btn.setClickable(false);
                user26_btn.setClickable(false);
                user27_btn.setClickable(false);
                user28_btn.setClickable(false);
                user29_btn.setClickable(false);
                user30_btn.setClickable(false);
                // INVISIBLE rather than GONE keeps the rows aligned while their edit buttons are
                // hidden.
                btn2_edit.setVisibility(View.INVISIBLE);
                btn3_edit.setVisibility(View.INVISIBLE);
                btn4_edit.setVisibility(View.INVISIBLE);
                btn5_edit.setVisibility(View.INVISIBLE);
                btn6_edit.setVisibility(View.INVISIBLE);
                btn7_edit.setVisibility(View.INVISIBLE);
                btn8_edit.setVisibility(View.INVISIBLE);
                btn9_edit.setVisibility(View.INVISIBLE);
                btn10_edit.setVisibility(View.INVISIBLE);
                btn11_edit.setVisibility(View.INVISIBLE);
                btn12_edit.setVisibility(View.INVISIBLE);
                btn13_edit.setVisibility(View.INVISIBLE);
                btn14_edit.setVisibility(View.INVISIBLE);
                btn15_edit.setVisibility(View.INVISIBLE);
                btn16_edit.setVisibility(View.INVISIBLE);
                btn17_edit.setVisibility(View.INVISIBLE);
                btn18_edit.setVisibility(View.INVISIBLE);
                btn19_edit.setVisibility(View.INVISIBLE);
                btn20_edit.setVisibility(View.INVISIBLE);
                btn21_edit.setVisibility(View.INVISIBLE);
                btn22_edit.setVisibility(View.INVISIBLE);
                btn23_edit.setVisibility(View.INVISIBLE);
                btn24_edit.setVisibility(View.INVISIBLE);
                btn25_edit.setVisibility(View.INVISIBLE);
                btn26_edit.setVisibility(View.INVISIBLE);
                btn27_edit.setVisibility(View.INVISIBLE);
                btn28_edit.setVisibility(View.INVISIBLE);
                btn29_edit.setVisibility(View.INVISIBLE);
                btn30_edit.setVisibility(View.INVISIBLE);
                // a deputy row is editable only while it has no phone name
                if (deputyf2_flag) {
                    // The deputy flags read here were parsed in the colour block above under the
                    // same prefix test, so they always come from this record's Note14.
                    if (PhoneName2.length() == 0) {
                        user2_btn.setClickable(true);
                        btn2_edit.setVisibility(View.VISIBLE);
                    } else {
                        user2_btn.setClickable(false);
                        btn2_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A slot that is not a deputy is always reopened, whatever its phone name is.
                    user2_btn.setClickable(true);
                    btn2_edit.setVisibility(View.VISIBLE);
                }
                // Slot 3 follows the same deputy rule as slot 2, using deputyf3_flag and
                // PhoneName3.
                if (deputyf3_flag) {
                    if (PhoneName3.length() == 0) {
                        user3_btn.setClickable(true);
                        btn3_edit.setVisibility(View.VISIBLE);
                    } else {
                        user3_btn.setClickable(false);
                        btn3_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user3_btn.setClickable(true);
                    btn3_edit.setVisibility(View.VISIBLE);
                }
                // Slot 4 follows the same deputy rule, using deputyf4_flag and PhoneName4.
                if (deputyf4_flag) {
                    if (PhoneName4.length() == 0) {
                        user4_btn.setClickable(true);
                        btn4_edit.setVisibility(View.VISIBLE);
                    } else {
                        user4_btn.setClickable(false);
                        btn4_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user4_btn.setClickable(true);
                    btn4_edit.setVisibility(View.VISIBLE);
                }
                // Slot 5 follows the same deputy rule, using deputyf5_flag and PhoneName5.
                if (deputyf5_flag) {
                    if (PhoneName5.length() == 0) {
                        user5_btn.setClickable(true);
                        btn5_edit.setVisibility(View.VISIBLE);
                    } else {
                        user5_btn.setClickable(false);
                        btn5_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user5_btn.setClickable(true);
                    btn5_edit.setVisibility(View.VISIBLE);
                }
                // Slot 6 follows the same deputy rule, using deputyf6_flag and PhoneName6.
                if (deputyf6_flag) {
                    if (PhoneName6.length() == 0) {
                        user6_btn.setClickable(true);
                        btn6_edit.setVisibility(View.VISIBLE);
                    } else {
                        user6_btn.setClickable(false);
                        btn6_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user6_btn.setClickable(true);
                    btn6_edit.setVisibility(View.VISIBLE);
                }
                // Slot 7 follows the same deputy rule, using deputyf7_flag and PhoneName7.
                if (deputyf7_flag) {
                    if (PhoneName7.length() == 0) {
                        user7_btn.setClickable(true);
                        btn7_edit.setVisibility(View.VISIBLE);
                    } else {
                        user7_btn.setClickable(false);
                        btn7_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user7_btn.setClickable(true);
                    btn7_edit.setVisibility(View.VISIBLE);
                }
                // Slot 8 follows the same deputy rule, using deputyf8_flag and PhoneName8.
                if (deputyf8_flag) {
                    if (PhoneName8.length() == 0) {
                        user8_btn.setClickable(true);
                        btn8_edit.setVisibility(View.VISIBLE);
                    } else {
                        user8_btn.setClickable(false);
                        btn8_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user8_btn.setClickable(true);
                    btn8_edit.setVisibility(View.VISIBLE);
                }
                // Slot 9 follows the same deputy rule, using deputyf9_flag and PhoneName9.
                if (deputyf9_flag) {
                    if (PhoneName9.length() == 0) {
                        user9_btn.setClickable(true);
                        btn9_edit.setVisibility(View.VISIBLE);
                    } else {
                        user9_btn.setClickable(false);
                        btn9_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user9_btn.setClickable(true);
                    btn9_edit.setVisibility(View.VISIBLE);
                }
                // Slot 10 follows the same deputy rule, using deputyf10_flag and PhoneName10.
                if (deputyf10_flag) {
                    if (PhoneName10.length() == 0) {
                        user10_btn.setClickable(true);
                        btn10_edit.setVisibility(View.VISIBLE);
                    } else {
                        user10_btn.setClickable(false);
                        btn10_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user10_btn.setClickable(true);
                    btn10_edit.setVisibility(View.VISIBLE);
                }
                // Slot 11 follows the same deputy rule, using deputyf11_flag and PhoneName11.
                if (deputyf11_flag) {
                    if (PhoneName11.length() == 0) {
                        user11_btn.setClickable(true);
                        btn11_edit.setVisibility(View.VISIBLE);
                    } else {
                        user11_btn.setClickable(false);
                        btn11_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user11_btn.setClickable(true);
                    btn11_edit.setVisibility(View.VISIBLE);
                }
                // Slot 12 follows the same deputy rule, using deputyf12_flag and PhoneName12.
                if (deputyf12_flag) {
                    if (PhoneName12.length() == 0) {
                        user12_btn.setClickable(true);
                        btn12_edit.setVisibility(View.VISIBLE);
                    } else {
                        user12_btn.setClickable(false);
                        btn12_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user12_btn.setClickable(true);
                    btn12_edit.setVisibility(View.VISIBLE);
                }
                // Slot 13 follows the same deputy rule, using deputyf13_flag and PhoneName13.
                if (deputyf13_flag) {
                    if (PhoneName13.length() == 0) {
                        user13_btn.setClickable(true);
                        btn13_edit.setVisibility(View.VISIBLE);
                    } else {
                        user13_btn.setClickable(false);
                        btn13_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user13_btn.setClickable(true);
                    btn13_edit.setVisibility(View.VISIBLE);
                }
                // Slot 14 follows the same deputy rule, using deputyf14_flag and PhoneName14.
                if (deputyf14_flag) {
                    if (PhoneName14.length() == 0) {
                        user14_btn.setClickable(true);
                        btn14_edit.setVisibility(View.VISIBLE);
                    } else {
                        user14_btn.setClickable(false);
                        btn14_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user14_btn.setClickable(true);
                    btn14_edit.setVisibility(View.VISIBLE);
                }
                // Slot 15 follows the same deputy rule, using deputyf15_flag and PhoneName15.
                if (deputyf15_flag) {
                    if (PhoneName15.length() == 0) {
                        user15_btn.setClickable(true);
                        btn15_edit.setVisibility(View.VISIBLE);
                    } else {
                        user15_btn.setClickable(false);
                        btn15_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user15_btn.setClickable(true);
                    btn15_edit.setVisibility(View.VISIBLE);
                }
                // Slot 16 follows the same deputy rule, using deputyf16_flag and PhoneName16.
                if (deputyf16_flag) {
                    if (PhoneName16.length() == 0) {
                        user16_btn.setClickable(true);
                        btn16_edit.setVisibility(View.VISIBLE);
                    } else {
                        user16_btn.setClickable(false);
                        btn16_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user16_btn.setClickable(true);
                    btn16_edit.setVisibility(View.VISIBLE);
                }
                // Slot 17 follows the same deputy rule, using deputyf17_flag and PhoneName17.
                if (deputyf17_flag) {
                    if (PhoneName17.length() == 0) {
                        user17_btn.setClickable(true);
                        btn17_edit.setVisibility(View.VISIBLE);
                    } else {
                        user17_btn.setClickable(false);
                        btn17_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user17_btn.setClickable(true);
                    btn17_edit.setVisibility(View.VISIBLE);
                }
                // Slot 18 follows the same deputy rule, using deputyf18_flag and PhoneName18.
                if (deputyf18_flag) {
                    if (PhoneName18.length() == 0) {
                        user18_btn.setClickable(true);
                        btn18_edit.setVisibility(View.VISIBLE);
                    } else {
                        user18_btn.setClickable(false);
                        btn18_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user18_btn.setClickable(true);
                    btn18_edit.setVisibility(View.VISIBLE);
                }
                // Slot 19 follows the same deputy rule, using deputyf19_flag and PhoneName19.
                if (deputyf19_flag) {
                    if (PhoneName19.length() == 0) {
                        user19_btn.setClickable(true);
                        btn19_edit.setVisibility(View.VISIBLE);
                    } else {
                        user19_btn.setClickable(false);
                        btn19_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user19_btn.setClickable(true);
                    btn19_edit.setVisibility(View.VISIBLE);
                }
                // Slot 20 follows the same deputy rule, using deputyf20_flag and PhoneName20.
                if (deputyf20_flag) {
                    if (PhoneName20.length() == 0) {
                        user20_btn.setClickable(true);
                        btn20_edit.setVisibility(View.VISIBLE);
                    } else {
                        user20_btn.setClickable(false);
                        btn20_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user20_btn.setClickable(true);
                    btn20_edit.setVisibility(View.VISIBLE);
                }
                // Slot 21 follows the same deputy rule, using deputyf21_flag and PhoneName21.
                if (deputyf21_flag) {
                    if (PhoneName21.length() == 0) {
                        user21_btn.setClickable(true);
                        btn21_edit.setVisibility(View.VISIBLE);
                    } else {
                        user21_btn.setClickable(false);
                        btn21_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user21_btn.setClickable(true);
                    btn21_edit.setVisibility(View.VISIBLE);
                }
                // Slot 22 follows the same deputy rule, using deputyf22_flag and PhoneName22.
                if (deputyf22_flag) {
                    if (PhoneName22.length() == 0) {
                        user22_btn.setClickable(true);
                        btn22_edit.setVisibility(View.VISIBLE);
                    } else {
                        user22_btn.setClickable(false);
                        btn22_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user22_btn.setClickable(true);
                    btn22_edit.setVisibility(View.VISIBLE);
                }
                // Slot 23 follows the same deputy rule, using deputyf23_flag and PhoneName23.
                if (deputyf23_flag) {
                    if (PhoneName23.length() == 0) {
                        user23_btn.setClickable(true);
                        btn23_edit.setVisibility(View.VISIBLE);
                    } else {
                        user23_btn.setClickable(false);
                        btn23_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user23_btn.setClickable(true);
                    btn23_edit.setVisibility(View.VISIBLE);
                }
                // Slot 24 follows the same deputy rule, using deputyf24_flag and PhoneName24.
                if (deputyf24_flag) {
                    if (PhoneName24.length() == 0) {
                        user24_btn.setClickable(true);
                        btn24_edit.setVisibility(View.VISIBLE);
                    } else {
                        user24_btn.setClickable(false);
                        btn24_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user24_btn.setClickable(true);
                    btn24_edit.setVisibility(View.VISIBLE);
                }
                // Slot 25 follows the same deputy rule, using deputyf25_flag and PhoneName25.
                if (deputyf25_flag) {
                    if (PhoneName25.length() == 0) {
                        user25_btn.setClickable(true);
                        btn25_edit.setVisibility(View.VISIBLE);
                    } else {
                        user25_btn.setClickable(false);
                        btn25_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user25_btn.setClickable(true);
                    btn25_edit.setVisibility(View.VISIBLE);
                }
                // Slot 26 follows the same deputy rule, using deputyf26_flag and PhoneName26.
                if (deputyf26_flag) {
                    if (PhoneName26.length() == 0) {
                        user26_btn.setClickable(true);
                        btn26_edit.setVisibility(View.VISIBLE);
                    } else {
                        user26_btn.setClickable(false);
                        btn26_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user26_btn.setClickable(true);
                    btn26_edit.setVisibility(View.VISIBLE);
                }
                // Slot 27 follows the same deputy rule, using deputyf27_flag and PhoneName27.
                if (deputyf27_flag) {
                    if (PhoneName27.length() == 0) {
                        user27_btn.setClickable(true);
                        btn27_edit.setVisibility(View.VISIBLE);
                    } else {
                        user27_btn.setClickable(false);
                        btn27_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user27_btn.setClickable(true);
                    btn27_edit.setVisibility(View.VISIBLE);
                }
                // Slot 28 follows the same deputy rule, using deputyf28_flag and PhoneName28.
                if (deputyf28_flag) {
                    if (PhoneName28.length() == 0) {
                        user28_btn.setClickable(true);
                        btn28_edit.setVisibility(View.VISIBLE);
                    } else {
                        user28_btn.setClickable(false);
                        btn28_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user28_btn.setClickable(true);
                    btn28_edit.setVisibility(View.VISIBLE);
                }
                // Slot 29 follows the same deputy rule, using deputyf29_flag and PhoneName29.
                if (deputyf29_flag) {
                    if (PhoneName29.length() == 0) {
                        user29_btn.setClickable(true);
                        btn29_edit.setVisibility(View.VISIBLE);
                    } else {
                        user29_btn.setClickable(false);
                        btn29_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user29_btn.setClickable(true);
                    btn29_edit.setVisibility(View.VISIBLE);
                }
                // Slot 30 follows the same deputy rule, using deputyf30_flag and PhoneName30.
                if (deputyf30_flag) {
                    if (PhoneName30.length() == 0) {
                        user30_btn.setClickable(true);
                        btn30_edit.setVisibility(View.VISIBLE);
                    } else {
                        user30_btn.setClickable(false);
                        btn30_edit.setVisibility(View.INVISIBLE);
                    }
                } else {
                    user30_btn.setClickable(true);
                    btn30_edit.setVisibility(View.VISIBLE);
                }
            }
        }

        // The footer texts are set once here and are not refreshed by anything in this class.
        info_txt = (TextView) findViewById(R.id.info_txt);
        dealer_txt = (TextView) findViewById(R.id.dealer_txt);
        info_txt.setTypeface(SplashActivity.Roboto_Light);
        dealer_txt.setTypeface(SplashActivity.Roboto_Light);
        info_txt.setText(PackInfo());
        dealer_txt.setText(PackDealer());

        changeStatusBarColor();


        // The handler state is set to 1 before the mobile list query goes out, so it is already 1
        // when the query is published.
        mMqttAdminMembersActivityHandler_State = 1;
        try {
            // The query names the record by CommunityID and ID. For example, CommunityID "12345"
            // and ID "7" give the command text "CID=12345&ID=7".
            String gMember = "{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID() + "&ID=" + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() + "\",";
            application.publishToTopicX(gMember);
        } catch (MqttException e) {
            e.printStackTrace();
        }
        // Message 0 is delivered about 100 ms from now.
        Message message500 = new Message();
        message500.what = 0;
        // If the handler is null, the message is dropped without any error and nothing retries it.
        if (mMqttAdminMembersActivityHandler != null)
            mMqttAdminMembersActivityHandler.sendMessageDelayed(message500, 100);

        // Message 15 is delivered about 1000 ms from now, so on the same handler it arrives after
        // message 0.
        Message message = new Message();
        message.what = 15;
        if (mMqttAdminMembersActivityHandler != null)
            mMqttAdminMembersActivityHandler.sendMessageDelayed(message, 1000);
        try {
            // The system request takes precedence. The device list is requested only when no new
            // system is requested, and neither is requested when both SplashActivity flags are
            // false.
            if (SplashActivity.gGetNewSystem) {
                application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
            } else if (SplashActivity.gGetNewDevicelist) {
                application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
                // This flag is raised only on the device-list branch, and only after that publish
                // has returned without throwing.
                mqttgetDeviceList_flag = true;
            }
            // This flag is raised whichever branch ran, including when no request was sent at all.
            // It is skipped only when one of the publishes throws.
            mqttgetSystem_flag = true;
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

}
