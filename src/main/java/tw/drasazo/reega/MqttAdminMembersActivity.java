package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Screen state is held as one field per numbered slot, 1 to 30 (enterprise buttons 1 to 8), so
 * adding or removing a slot means touching every parallel group of fields.
 */
public class MqttAdminMembersActivity extends Activity {
	/**
	 * Built from the runtime class, so a subclass logs under its own fully qualified name rather
	 * than this one.
	 */
	private final String tag = this.getClass().getName();
	
	Context mContext;
	MyApplication application;
	
	public  Dialog exitAppDialog;
	/**
	 * Event codes run 0 to 15 as offsets from this base, with hex suffixes for the upper ones (0A
	 * is 10, 0F is 15). Changing the base shifts every code.
	 */
	public static final int MqttAdminMembersActivity_onTimer00SetEvent = 0;
	/**
	 * The action ids are static, so all instances of this screen share them; the unset ones
	 * default to 0 like this one.
	 */
	static int MqttAdminMembersActivity_onTimer00SetEvent_ActionId = 0;
	public static final int MqttAdminMembersActivity_onTimer01SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+1;
	static int MqttAdminMembersActivity_onTimer01SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer02SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+2;
	static int MqttAdminMembersActivity_onTimer02SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer03SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+3;
	static int MqttAdminMembersActivity_onTimer03SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer04SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+4;
	static int MqttAdminMembersActivity_onTimer04SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer05SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+5;
	static int MqttAdminMembersActivity_onTimer05SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer06SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+6;
	static int MqttAdminMembersActivity_onTimer06SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer07SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+7;
	static int MqttAdminMembersActivity_onTimer07SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer08SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+8;
	static int MqttAdminMembersActivity_onTimer08SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer09SetEvent = MqttAdminMembersActivity_onTimer00SetEvent+9;
	static int MqttAdminMembersActivity_onTimer09SetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0ASetEvent = MqttAdminMembersActivity_onTimer00SetEvent+10;
	static int MqttAdminMembersActivity_onTimer0ASetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0BSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+11;
	static int MqttAdminMembersActivity_onTimer0BSetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0CSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+12;
	static int MqttAdminMembersActivity_onTimer0CSetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0DSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+13;
	static int MqttAdminMembersActivity_onTimer0DSetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0ESetEvent = MqttAdminMembersActivity_onTimer00SetEvent+14;
	static int MqttAdminMembersActivity_onTimer0ESetEvent_ActionId;
	public static final int MqttAdminMembersActivity_onTimer0FSetEvent = MqttAdminMembersActivity_onTimer00SetEvent+15;
	static int MqttAdminMembersActivity_onTimer0FSetEvent_ActionId;
	ProgressDialog progressDialog;
	public  Dialog deleteDialog;
	CustomDialog customDialog;  
	/**
	 * Static, so the value carries over between instances of this screen.
	 */
	static int SharedNumber;
	
	
	Button btn1_editx,btn2_edit,btn3_edit,btn4_edit,btn5_edit,btn6_edit,btn7_edit,btn8_edit,btn9_edit,btn10_edit,btn11_edit,btn12_edit,btn13_edit,btn14_edit,btn15_edit;
	Button btn16_edit,btn17_edit,btn18_edit,btn19_edit,btn20_edit,btn21_edit,btn22_edit,btn23_edit,btn24_edit,btn25_edit,btn26_edit,btn27_edit,btn28_edit,btn29_edit,btn30_edit;
	Button user1_btnx,user2_btn,user3_btn,user4_btn,user5_btn,user6_btn,user7_btn,user8_btn,user9_btn,user10_btn,user11_btn,user12_btn,user13_btn,user14_btn,user15_btn;
	Button user16_btn,user17_btn,user18_btn,user19_btn,user20_btn,user21_btn,user22_btn,user23_btn,user24_btn,user25_btn,user26_btn,user27_btn,user28_btn,user29_btn,user30_btn;
	Button enterprise1_btn,enterprise2_btn,enterprise3_btn,enterprise4_btn,enterprise5_btn,enterprise6_btn,enterprise7_btn,enterprise8_btn;
	Button AdminMembersBack;
	
	SharedPreferences mReegaPref;
	RelativeLayout user1_layoutx,enterprise_note_layout,title_layout;
	LinearLayout extend_layout;
	TextView txt0,txt1_1x,txt1_2x,txt2_1,txt2_2,txt3_1,txt3_2,txt4_1,txt4_2,txt5_1,txt5_2,txt6_1,txt6_2,txt7_1,txt7_2,txt8_1;
	TextView txt8_2,txt9_1,txt9_2,txt10_1,txt10_2,txt11_1,txt11_2,txt12_1,txt12_2,txt13_1;
	TextView txt13_2,txt14_1,txt14_2,txt15_1,txt15_2,txt16_1,txt16_2,txt17_1,txt17_2,txt18_1;
	TextView txt18_2,txt19_1,txt19_2,txt20_1,txt20_2,txt21_1,txt21_2,txt22_1,txt22_2,txt23_1;
	TextView txt23_2,txt24_1,txt24_2,txt25_1,txt25_2,txt26_1,txt26_2,txt27_1,txt27_2,txt28_1;
	TextView txt28_2,txt29_1,txt29_2,txt30_1,txt30_2,dealer_txt,info_txt,AdminMembersTitleName,enterprise_note_tv;
	TextView qrscan_tv0,qrscan_tv1;
	View statusView;
	boolean bCommunityDeviceID_DoorBell =false;

	String UNID1 = "",UNID2 = "",UNID3 = "",UNID4 = "",UNID5 = "",UNID6 = "",UNID7 = "",UNID8 = "",UNID9 = "",UNID10 = "";
	String UNID11 = "",UNID12 = "",UNID13 = "",UNID14 = "",UNID15 = "",UNID16 = "",UNID17 = "",UNID18 = "",UNID19 = "",UNID20 = "";
	String UNID21 = "",UNID22 = "",UNID23 = "",UNID24 = "",UNID25 = "",UNID26 = "",UNID27 = "",UNID28 = "",UNID29 = "",UNID30 = "";
	String PhoneName1="",PhoneName2="",PhoneName3="",PhoneName4="",PhoneName5="",PhoneName6="",PhoneName7="",PhoneName8="",PhoneName9="",PhoneName10="";
	String PhoneName11="",PhoneName12="",PhoneName13="",PhoneName14="",PhoneName15="",PhoneName16="",PhoneName17="",PhoneName18="",PhoneName19="",PhoneName20="";
	String PhoneName21="",PhoneName22="",PhoneName23="",PhoneName24="",PhoneName25="",PhoneName26="",PhoneName27="",PhoneName28="",PhoneName29="",PhoneName30="";
	boolean         deputyf1_flag=false,deputyf2_flag=false,deputyf3_flag=false, deputyf4_flag=false,deputyf5_flag=false,deputyf6_flag=false,deputyf7_flag=false;
	boolean         deputyf8_flag=false,deputyf9_flag=false,deputyf10_flag=false,deputyf11_flag=false,deputyf12_flag=false,deputyf13_flag=false,deputyf14_flag=false;
	boolean         deputyf15_flag=false,deputyf16_flag=false,deputyf17_flag=false,deputyf18_flag=false,deputyf19_flag=false,deputyf20_flag=false,deputyf21_flag=false;
	boolean         deputyf22_flag=false,deputyf23_flag=false,deputyf24_flag=false,deputyf25_flag=false,deputyf26_flag=false,deputyf27_flag=false,deputyf28_flag=false;
	boolean         deputyf29_flag=false,deputyf30_flag=false;
	int AutoTimeOut=0;
	boolean UpdateFlag=false; 
	boolean UpdateFlagDelete=false;
	boolean MqttReady=false; 
	boolean DeviceReady=false;
	boolean mqttgetSystem_flag=false;
	boolean mqttgetDeviceList_flag=false;
	
	/**
	 * Starts empty, so while it is still empty any non-empty service address counts as a change
	 * and closes the screen.
	 */
	String keepIP="";
    // Leaves the screen when the service address is unknown or no longer matches the kept one
    BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Logger.d("","*****************************************");
        	Logger.d("","**** networkChangeReceiver " + keepIP + " - " + ReegaService.g_ReegaServiceIP);
        	Logger.d("","*****************************************");
        	// The null checks must stay ahead of compareTo. It throws NullPointerException when
        	// called on a null keepIP or given a null service address.
        	if (ReegaService.g_ReegaServiceIP == null ||
	        	keepIP == null || 
        		keepIP.compareTo(ReegaService.g_ReegaServiceIP) != 0)
        	{
            	// The topic subscription is dropped before finish() so the screen does not leave
            	// it active after it closes.
            	application.disconnect_unsubscribeToTopic();
               	// Set before finish() so anything reading the state while the screen closes
               	// already sees it as leaving.
               	mMqttAdminMembersActivityHandler_State = 2;
               	finish();
        	}
        }
    };

	
	int member=0;
	
	
	/**
	 * Starts at 1; the network receiver sets it to 2 when it closes the screen.
	 */
	int mMqttAdminMembersActivityHandler_State = 1;
	
}
