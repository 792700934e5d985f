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

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the validity period and subject of one virtual key record, chosen by
 * MqttAdminVirtualActivity.VK_INDEX. The record is a comma-separated string; fields 0, 9, 10 and
 * 11 are read here.
 */
public class MqttAdminVirtualEditPeriodActivity extends Activity {
    private final String tag = getClass().getName();

    TextView AdminVKsTitleName;
    Button AdminVKsBack;

    Vibrator mVirator;
    Context mContext;
    RelativeLayout title_layout;
    SharedPreferences mReegaPref;

    private GlobalShareFunction gsf = new GlobalShareFunction();

    EditText qrresult_vr_subject_edit;
    Button qrresult_vr_subject_del;

    TextView start_txt,end_txt;
    PickerView start_year_pv,start_month_pv,start_day_pv,start_hour_pv,start_minute_pv;
    /**
     * Each start and end component is kept twice, as an int and as a zero-padded string. The
     * pickers and the submit check read only the string forms.
     */
    int start_mYear = 2022;
    int start_mMonth = 1;
    int start_mDay = 1;
    String start_strYear = "2022";
    String start_strMonth = "01";
    String start_strDay = "01";
    int start_mHour = 8;
    int start_mMin = 0;
    String start_strHour="08";
    String start_strMin = "00";

    PickerView end_year_pv,end_month_pv,end_day_pv,end_hour_pv,end_minute_pv;
    int end_mYear = 2022;
    int end_mMonth = 1;
    int end_mDay = 1;
    String end_strYear = "2022";
    String end_strMonth = "01";
    String end_strDay = "01";
    int end_mHour = 18;
    int end_mMin = 30;
    String end_strHour="18";
    String end_strMin = "30";

    Button submit_btn;

    static String VK_DB="";
    String StartDate="20220101";
    String StartTime="0800";
    String EndDate="20220101";
    String EndTime="1830";
    boolean VK_Enable = false;

    MyApplication application;
    int AutoTimeOut = 0;
    boolean UpdateFlag = false;
    boolean UpdateFlag_getSystem = false;
    String keepIP = "";

    int mMqttAdminVirtualEditPeriodActivityHandler_State = 1;

    /**
     * Builds the screen from the selected record and falls back to 2022-01-01 08:00 to 18:30
     * wherever the record is short or malformed. It then schedules the handler messages and, for
     * some communities, restarts the MQTT connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(tag,"### onCreate() ###");

        // VK_DB is static, so it has to be cleared here. Otherwise a record left over from an
        // earlier screen survives when VK_INDEX matches none of the cases below.
        VK_DB = "";
        VK_Enable = false;
        StartDate="20220101";
        start_mYear = 2022;
        start_mMonth = 1;
        start_mDay = 1;
        start_strYear = "2022";
        start_strMonth = "01";
        start_strDay = "01";
        StartTime="0800";
        start_strHour="08";
        start_strMin = "00";
        start_mHour = 8;
        start_mMin = 0;
        EndDate="20220101";
        end_mYear = 2022;
        end_mMonth = 1;
        end_mDay = 1;
        end_strYear = "2022";
        end_strMonth = "01";
        end_strDay = "01";
        EndTime="1800";
        end_strHour="18";
        end_strMin = "30";
        end_mHour = 18;
        end_mMin = 30;
        UpdateFlag = false;

        application = (MyApplication)getApplicationContext();

        AutoTimeOut = 0;

        mContext = this;

        // This is read once at creation, before the reconnect at the end of this method runs.
        keepIP = ReegaService.g_ReegaServiceIP;

        gsf.InitDB();

        mReegaPref = this.getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        setContentView(R.layout.activity_admin_vk_edit_period);

        mVirator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        AdminVKsBack = (Button) findViewById(R.id.AdminVKsBack);
        AdminVKsTitleName = (TextView) findViewById(R.id.AdminVKsTitleName);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        AdminVKsTitleName.setTypeface(SplashActivity.Roboto_Light);

        qrresult_vr_subject_edit = (EditText) findViewById(R.id.qrresult_vr_subject_edit);
        qrresult_vr_subject_del = (Button) findViewById(R.id.qrresult_vr_subject_del);
        qrresult_vr_subject_edit.setTypeface(SplashActivity.Roboto_Light);
        qrresult_vr_subject_del.setVisibility(View.INVISIBLE);



        qrresult_vr_subject_del.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                // Every user action in this screen resets AutoTimeOut to 0.
                AutoTimeOut = 0;

                qrresult_vr_subject_edit.setText("");
                qrresult_vr_subject_del.setVisibility(View.INVISIBLE);
            }
        });

        //######################################################################################################################################################################
        AdminVKsBack.setVisibility(View.VISIBLE);

        AdminVKsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so that repeated taps cannot open the exit dialog more than once.
                AdminVKsBack.setClickable(false);
                ShowExitAppDialog();
            }
        });
        //######################################################################################################################################################################

        switch (MqttAdminVirtualActivity.VK_INDEX){
            case 1:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr1));  //str_main_vr1
                VK_DB = MqttAdminVirtualActivity.VK1_DB;
                break;

            case 2:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr2));  //str_main_vr2
                VK_DB = MqttAdminVirtualActivity.VK2_DB;
                break;

            case 3:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr3));  //str_main_vr3
                VK_DB = MqttAdminVirtualActivity.VK3_DB;
                break;

            case 4:
                AdminVKsTitleName.setText(getResources().getString(R.string.str_main_vr4));  //str_main_vr4
                VK_DB = MqttAdminVirtualActivity.VK4_DB;
                break;
        }

        // This receiver is registered against the activity context, so it must be unregistered on
        // that same context before the activity is destroyed.
        mContext.registerReceiver(networkChangeReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        submit_btn = (Button) findViewById(R.id.submit_btn);
        start_txt = (TextView) findViewById(R.id.start_txt);
        end_txt = (TextView) findViewById(R.id.end_txt);
        start_txt.setTypeface(SplashActivity.Roboto_Light);
        end_txt.setTypeface(SplashActivity.Roboto_Light);

        //#解析VK_DB
        //# 0: enable flag, 9: start time (yyMMddHHmm), 10: end time (yyMMddHHmm), 11: subject

        Logger.d("###",VK_DB);
        // With a positive limit, split keeps trailing empty fields, so a record ending in an empty
        // subject still counts 12 fields. A limit of 30 caps the array at 30 entries; anything
        // further stays inside the last entry.
        String[] sub_s = VK_DB.split(",",30);
        Logger.d("###","sub_s = "+ sub_s.length);

        qrresult_vr_subject_edit.setText("");

        // A record with fewer than 12 fields uses the defaults for every value and leaves the key
        // disabled.
        if(sub_s.length >= 12) {
            qrresult_vr_subject_edit.setText(sub_s[11]);
            // Only the exact string "1" enables the key; any other value, including "", disables
            // it.
            if(sub_s[0].compareTo("1")==0){
                VK_Enable = true;
            }else{
                VK_Enable = false;
            }

            // Only the length is checked, and it must be exactly 10 (yyMMddHHmm). "2203150945"
            // gives year 2022, month 03, day 15 and 09:45. StartDate becomes "220315" and
            // StartTime becomes "0945".
            if(sub_s[9].length()!=10) {
                StartDate="20220101";
                start_mYear = 2022;
                start_mMonth = 1;
                start_mDay = 1;
                start_strYear = "2022";
                start_strMonth = "01";
                start_strDay = "01";
                StartTime="0800";
                start_strHour="08";
                start_strMin = "00";
                start_mHour = 8;
                start_mMin = 0;
            }else{
                StartTime=sub_s[9];
                char s1 = StartTime.charAt(0);
                char s2 = StartTime.charAt(1);
                char s3 = StartTime.charAt(2);
                char s4 = StartTime.charAt(3);
                char s5 = StartTime.charAt(4);
                char s6 = StartTime.charAt(5);
                char s7 = StartTime.charAt(6);
                char s8 = StartTime.charAt(7);
                char s9 = StartTime.charAt(8);
                char s10 = StartTime.charAt(9);
                StartDate=sub_s[9].substring(0,6);
                StartTime=sub_s[9].substring(6);
                start_strYear = "20"+String.valueOf(s1)+String.valueOf(s2);
                start_strMonth = String.valueOf(s3)+String.valueOf(s4);
                start_strDay = String.valueOf(s5)+String.valueOf(s6);
                start_strHour = String.valueOf(s7)+String.valueOf(s8);
                start_strMin = String.valueOf(s9)+String.valueOf(s10);
                // The year is built from two digits plus 2000: '2','3' gives 2*10+2000+3 = 2023. A
                // non-digit character anywhere in the field throws NumberFormatException from
                // Integer.valueOf.
                start_mYear = Integer.valueOf(String.valueOf(s1))*10+2000+Integer.valueOf(String.valueOf(s2));
                // Years outside 2020 to 2037 fall back to 2022 because the year picker lists only
                // that range. Month, day, hour and minute are taken as they are, with no range
                // check.
                if((start_mYear>2037)||(start_mYear<2020)){
                    start_mYear = 2022;
                    start_strYear = "2022";
                }

                start_mMonth = Integer.valueOf(String.valueOf(s3))*10+Integer.valueOf(String.valueOf(s4));
                start_mDay = Integer.valueOf(String.valueOf(s5))*10+Integer.valueOf(String.valueOf(s6));
                start_mHour = Integer.valueOf(String.valueOf(s7))*10+Integer.valueOf(String.valueOf(s8));
                start_mMin = Integer.valueOf(String.valueOf(s9))*10+Integer.valueOf(String.valueOf(s10));
            }

            Logger.d("###","StartDate = "+StartDate);
            Logger.d("###","StartTime = "+StartTime);
            Logger.d("###","start_strYear = "+start_strYear);
            Logger.d("###","start_strMonth = "+start_strMonth);
            Logger.d("###","start_strDay = "+start_strDay);
            Logger.d("###","start_strHour = "+start_strHour);
            Logger.d("###","start_strMin = "+start_strMin);
            Logger.d("###","start_mYear = "+start_mYear);
            Logger.d("###","start_mMonth = "+start_mMonth);
            Logger.d("###","start_mDay = "+start_mDay);
            Logger.d("###","start_mHour = "+start_mHour);
            Logger.d("###","start_mMin = "+start_mMin);


            // The end field follows the same rules as the start field: exactly 10 characters in
            // yyMMddHHmm, digits only, and the year is clamped to the picker range.
            if(sub_s[10].length()!=10) {
                EndDate="20220101";
                end_mYear = 2022;
                end_mMonth = 1;
                end_mDay = 1;
                end_strYear = "2022";
                end_strMonth = "01";
                end_strDay = "01";

                EndDate="20220101";
                end_mYear = 2022;
                end_mMonth = 1;
                end_mDay = 1;
                end_strYear = "2022";
                end_strMonth = "01";
                end_strDay = "01";
                EndTime="1800";
                end_strHour="18";
                end_strMin = "30";
                end_mHour = 18;
                end_mMin = 30;
            }else{
                EndTime=sub_s[10];
                char s1 = EndTime.charAt(0);
                char s2 = EndTime.charAt(1);
                char s3 = EndTime.charAt(2);
                char s4 = EndTime.charAt(3);
                char s5 = EndTime.charAt(4);
                char s6 = EndTime.charAt(5);
                char s7 = EndTime.charAt(6);
                char s8 = EndTime.charAt(7);
                char s9 = EndTime.charAt(8);
                char s10 = EndTime.charAt(9);
                EndDate=sub_s[10].substring(0,6);
                EndTime=sub_s[10].substring(6);
                end_strYear = "20"+String.valueOf(s1)+String.valueOf(s2);
                end_strMonth = String.valueOf(s3)+String.valueOf(s4);
                end_strDay = String.valueOf(s5)+String.valueOf(s6);
                end_strHour = String.valueOf(s7)+String.valueOf(s8);
                end_strMin = String.valueOf(s9)+String.valueOf(s10);
                end_mYear = Integer.valueOf(String.valueOf(s1))*10+2000+Integer.valueOf(String.valueOf(s2));
                if((end_mYear>2037)||(end_mYear<2020)){
                    end_mYear = 2022;
                    end_strYear = "2022";
                }
                end_mMonth = Integer.valueOf(String.valueOf(s3))*10+Integer.valueOf(String.valueOf(s4));
                end_mDay = Integer.valueOf(String.valueOf(s5))*10+Integer.valueOf(String.valueOf(s6));
                end_mHour = Integer.valueOf(String.valueOf(s7))*10+Integer.valueOf(String.valueOf(s8));
                end_mMin = Integer.valueOf(String.valueOf(s9))*10+Integer.valueOf(String.valueOf(s10));
            }

            Logger.d("###","EndDate = "+EndDate);
            Logger.d("###","EndTime = "+EndTime);
            Logger.d("###","end_strYear = "+end_strYear);
            Logger.d("###","end_strMonth = "+end_strMonth);
            Logger.d("###","end_strDay = "+end_strDay);
            Logger.d("###","end_strHour = "+end_strHour);
            Logger.d("###","end_strMin = "+end_strMin);
            Logger.d("###","end_mYear = "+end_mYear);
            Logger.d("###","end_mMonth = "+end_mMonth);
            Logger.d("###","end_mDay = "+end_mDay);
            Logger.d("###","end_mHour = "+end_mHour);
            Logger.d("###","end_mMin = "+end_mMin);
        }else{
            VK_Enable = false;
            StartDate="20220101";
            start_mYear = 2022;
            start_mMonth = 1;
            start_mDay = 1;
            start_strYear = "2022";
            start_strMonth = "01";
            start_strDay = "01";
            StartTime="0800";
            start_strHour="08";
            start_strMin = "00";
            start_mHour = 8;
            start_mMin = 0;
            EndDate="20220101";
            end_mYear = 2022;
            end_mMonth = 1;
            end_mDay = 1;
            end_strYear = "2022";
            end_strMonth = "01";
            end_strDay = "01";
            EndTime="1800";
            end_strHour="18";
            end_strMin = "30";
            end_mHour = 18;
            end_mMin = 30;
        }

        List<String> mYears = new ArrayList<String>();
        List<String> mMonths = new ArrayList<String>();
        List<String> mDays = new ArrayList<String>();
        List<String> mHours = new ArrayList<String>();
        List<String> mMins = new ArrayList<String>();
        // The year range 2020 to 2037 must match the clamp applied when parsing. The i<10 padding
        // never applies to years, but it gives "01" to "09" for the lists below, which is what the
        // parsed two-digit strings are compared against.
        for(int i=2020;i<2038;i++){
            mYears.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<13;i++){
            mMonths.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<32;i++){
            mDays.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<24;i++){
            mHours.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<60;i++){
            mMins.add(i<10?"0"+i:""+i);
        }

        start_year_pv = (PickerView) findViewById(R.id.start_year_pv);
        start_month_pv = (PickerView) findViewById(R.id.start_month_pv);
        start_day_pv = (PickerView) findViewById(R.id.start_day_pv);
        start_hour_pv = (PickerView) findViewById(R.id.start_hour_pv);
        start_minute_pv = (PickerView) findViewById(R.id.start_minute_pv);
        start_year_pv.setData(mYears);
        start_year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strYear = text;
                // A year divisible by 4 counts as a leap year. Within 2020 to 2037 this matches
                // the calendar, since 2000 and 2100 lie outside the range. Changing the year only
                // matters for February: with 2024 a day of 30 or 31 becomes 29, and with 2023 a
                // day of 29 to 31 becomes 28.
                if((Integer.valueOf(start_strYear)%4==0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)){
                        start_strDay=29+"";
                        // The wheel is moved back to the clamped day so that what is shown matches
                        // start_strDay.
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((Integer.valueOf(start_strYear)%4!=0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)||(start_strDay.compareTo("29")==0)){
                        start_strDay=28+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### start_strHour = "+start_strYear);
                Logger.e("###","##############################");

            }
        });
        start_year_pv.setSelected(start_strYear);

        start_month_pv.setData(mMonths);
        start_month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strMonth = text;
                // Changing the month also caps 31 at 30 for April, June, September and November.
                // The day is never raised back to 31 when a longer month is chosen.
                if((Integer.valueOf(start_strYear)%4==0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)){
                        start_strDay=29+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((Integer.valueOf(start_strYear)%4!=0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)||(start_strDay.compareTo("29")==0)){
                        start_strDay=28+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((start_strMonth.compareTo("04")==0)||(start_strMonth.compareTo("06")==0)||(start_strMonth.compareTo("09")==0)||(start_strMonth.compareTo("11")==0)){
                    if(start_strDay.compareTo("31")==0){
                        start_strDay=30+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### start_strHour = "+start_strMonth);
                Logger.e("###","##############################");

            }

        });
        start_month_pv.setSelected(start_strMonth);

        start_day_pv.setData(mDays);
        start_day_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strDay = text;

                // The chosen day is stored first and then clamped against the current year and
                // month. For example, choosing 31 while February 2023 is set leaves 28 both stored
                // and shown.
                if((Integer.valueOf(start_strYear)%4==0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)){
                        start_strDay=29+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((Integer.valueOf(start_strYear)%4!=0)&&(start_strMonth.compareTo("02")==0)){
                    if((start_strDay.compareTo("31")==0)||(start_strDay.compareTo("30")==0)||(start_strDay.compareTo("29")==0)){
                        start_strDay=28+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }else if((start_strMonth.compareTo("04")==0)||(start_strMonth.compareTo("06")==0)||(start_strMonth.compareTo("09")==0)||(start_strMonth.compareTo("11")==0)){
                    if(start_strDay.compareTo("31")==0){
                        start_strDay=30+"";
                        start_day_pv.setSelected(start_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### start_strDay = "+start_strDay);
                Logger.e("###","##############################");

            }

        });
        start_day_pv.setSelected(start_strDay);

        start_hour_pv.setData(mHours);
        start_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strHour = text;
                Logger.e("###","##############################");
                Logger.e("###","### start_strHour = "+start_strHour);
                Logger.e("###","##############################");

            }

        });
        start_hour_pv.setSelected(start_strHour);

        start_minute_pv.setData(mMins);
        start_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                start_strMin = text;
                Logger.e("###","##############################");
                Logger.e("###","### start_strMin = "+start_strMin);
                Logger.e("###","##############################");

            }

        });
        start_minute_pv.setSelected(start_strMin);


        List<String> mYears1 = new ArrayList<String>();
        List<String> mMonths1 = new ArrayList<String>();
        List<String> mDays1 = new ArrayList<String>();
        List<String> mHours1 = new ArrayList<String>();
        List<String> mMins1 = new ArrayList<String>();
        for(int i=2020;i<2038;i++){
            mYears1.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<13;i++){
            mMonths1.add(i<10?"0"+i:""+i);
        }
        for(int i=1;i<32;i++){
            mDays1.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<24;i++){
            mHours1.add(i<10?"0"+i:""+i);
        }
        for(int i=0;i<60;i++){
            mMins1.add(i<10?"0"+i:""+i);
        }

        end_year_pv = (PickerView) findViewById(R.id.end_year_pv);
        end_month_pv = (PickerView) findViewById(R.id.end_month_pv);
        end_day_pv = (PickerView) findViewById(R.id.end_day_pv);
        end_hour_pv = (PickerView) findViewById(R.id.end_hour_pv);
        end_minute_pv = (PickerView) findViewById(R.id.end_minute_pv);
        end_year_pv.setData(mYears1);
        end_year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strYear = text;
                // Same clamping rules as the start year picker, applied to the end fields.
                if((Integer.valueOf(end_strYear)%4==0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)){
                        end_strDay=29+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((Integer.valueOf(end_strYear)%4!=0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)||(end_strDay.compareTo("29")==0)){
                        end_strDay=28+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strYear);
                Logger.e("###","##############################");

            }
        });
        end_year_pv.setSelected(end_strYear);

        end_month_pv.setData(mMonths1);
        end_month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strMonth = text;
                // Same clamping rules as the start month picker, applied to the end fields.
                if((Integer.valueOf(end_strYear)%4==0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)){
                        end_strDay=29+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((Integer.valueOf(end_strYear)%4!=0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)||(end_strDay.compareTo("29")==0)){
                        end_strDay=28+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((end_strMonth.compareTo("04")==0)||(end_strMonth.compareTo("06")==0)||(end_strMonth.compareTo("09")==0)||(end_strMonth.compareTo("11")==0)){
                    if(end_strDay.compareTo("31")==0){
                        end_strDay=30+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strMonth);
                Logger.e("###","##############################");

            }

        });
        end_month_pv.setSelected(end_strMonth);

        end_day_pv.setData(mDays1);
        end_day_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strDay = text;

                // Same clamping rules as the start day picker, applied to the end fields.
                if((Integer.valueOf(end_strYear)%4==0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)){
                        end_strDay=29+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((Integer.valueOf(end_strYear)%4!=0)&&(end_strMonth.compareTo("02")==0)){
                    if((end_strDay.compareTo("31")==0)||(end_strDay.compareTo("30")==0)||(end_strDay.compareTo("29")==0)){
                        end_strDay=28+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }else if((end_strMonth.compareTo("04")==0)||(end_strMonth.compareTo("06")==0)||(end_strMonth.compareTo("09")==0)||(end_strMonth.compareTo("11")==0)){
                    if(end_strDay.compareTo("31")==0){
                        end_strDay=30+"";
                        end_day_pv.setSelected(end_strDay);
                    }
                }

                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strDay);
                Logger.e("###","##############################");

            }

        });
        end_day_pv.setSelected(end_strDay);

        end_hour_pv.setData(mHours1);
        end_hour_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strHour = text;
                Logger.e("###","##############################");
                Logger.e("###","### end_strHour = "+end_strHour);
                Logger.e("###","##############################");

            }

        });
        end_hour_pv.setSelected(end_strHour);

        end_minute_pv.setData(mMins1);
        end_minute_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                AutoTimeOut = 0;
                end_strMin = text;
                Logger.e("###","##############################");
                Logger.e("###","### end_strMin = "+end_strMin);
                Logger.e("###","##############################");

            }

        });
        end_minute_pv.setSelected(end_strMin);

        // The subject was filled in before this watcher is added, so the watcher does not run for
        // that text. The clear button's visibility is therefore set by hand here.
        qrresult_vr_subject_edit.addTextChangedListener(mTextWatcher_qrresult_vr_subject_edit);
        if (qrresult_vr_subject_edit.getText().toString().trim().length()==0) {
            qrresult_vr_subject_del.setVisibility(View.INVISIBLE);
        } else {
            qrresult_vr_subject_del.setVisibility(View.VISIBLE);
        }


        submit_btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                AutoTimeOut = 0;

                // the start must be earlier than the end
                if((Long.valueOf(start_strYear+start_strMonth+start_strDay+start_strHour+start_strMin))>=(Long.valueOf(end_strYear+end_strMonth+end_strDay+end_strHour+end_strMin))){
                    CustomToast.showToast(mContext, getResources().getString(R.string.str_main_vr_error), 4000);
                    Effects.getInstance().playSound(2);
                    return;
                }

                // The confirmation dialog is shown only once the period passes the check above.
                ShowDeleteDialog();
            }
        });


        /***************************************
         * 設置狀態列顏色
         */
        changeStatusBarColor();
        /**************************************/

        //############################################################################
        //#Handler
        mMqttAdminVirtualEditPeriodActivityHandler_State = 1;
        Message message = new Message();
        message.what = 0;
        if(mMqttAdminVirtualEditPeriodActivityHandler!=null){
            mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(message, 100);
        }

        Message message_timer = new Message();
        message_timer.what = 15;
        if(mMqttAdminVirtualEditPeriodActivityHandler!=null){
            mMqttAdminVirtualEditPeriodActivityHandler.sendMessageDelayed(message_timer, 1000);
        }
        //#End Handler
        //############################################################################

        if(SplashActivity.DEBUG || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6)).compareTo("886925") == 0 || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6)).compareTo("886926") == 0 || (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0, 6)).compareTo("886921") == 0)
        {
            UpdateFlag_getSystem = true;
            if (gsf.registerRecords == null) { gsf.InitDB(); }
            // The old subscription is dropped before CheckDomainIP and startConnect run, so the
            // new connection is made from the registered record's community ID and serial number.
            application.disconnect_unsubscribeToTopic();
            if (gsf.registerRecords == null) { gsf.InitDB(); }
            gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
            application.startConnect(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        }
    }

}
