package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.util.List;

public class MqttAdminMifareStdActivity extends Activity {
    private final String tag = getClass().getName();

	Context mContext;

    public Dialog                              exitAppDialog;
	CustomDialog                               customDialog;
	ProgressDialog			                   progressDialog;

    boolean UpdateFlag                  = false;
    boolean UpdateFlag_mqttstartLearnMifare   = false;
    boolean UpdateFlag_mqttgetLearnMifare   = false;

    private GlobalShareFunction gsf = new GlobalShareFunction();
    MyApplication               application;

    /**
     * These are static, so every instance of this activity shares one overlay layout and window
     * manager.
     */
    private static WindowManager.LayoutParams params;
    private static WindowManager              wm;
    private Button                            top_submit_btn;
    private boolean                           isAdded     = false;

    int     mMqttAdminMifareStdActivityHandler_State    = 1;

    private ActivityManager mActivityManager;
    int AutoTimeOut = 0;
    /**
     * All three entry points share this sequence: reset AutoTimeOut, raise their own flag, drop
     * the current subscription, refresh the domain IP, then reconnect with the selected record.
     * The flag tells the connection callback which request is pending.
     */
    public void EnterLearningMode() {
        AutoTimeOut = 0;
        UpdateFlag_mqttstartLearnMifare = true;
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        application.disconnect_unsubscribeToTopic();
        // registerRecords is checked again after the disconnect, before it is indexed.
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        // CheckDomainIP runs before startConnect, so the connection uses the address chosen for
        // this community and serial.
        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
    }
    public void RetrievCardNumber() {
        AutoTimeOut = 0;
        UpdateFlag_mqttgetLearnMifare = true;
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        application.disconnect_unsubscribeToTopic();
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
        // Unlike AutoRetrievCardNumber, this variant also shows a toast to the user.
        CustomToast.showToast(mContext, getResources().getString(R.string.str_main_mifare_card_reader_number), 4000);
    }
    public void AutoRetrievCardNumber() {
        AutoTimeOut = 0;
        UpdateFlag_mqttgetLearnMifare = true;
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        application.disconnect_unsubscribeToTopic();
        if (gsf.registerRecords == null) {
            gsf.InitDB();
        }
        gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
        application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
        );
    }
    /**
     * Shows the eight mode buttons and hides the eight number buttons. restoreUI_nosound does the
     * same without the sound.
     */
    public void restoreUI() {
        Effects.getInstance().playSound(1);
        mifarex1_mode.setVisibility(View.VISIBLE);
        mifarex2_mode.setVisibility(View.VISIBLE);
        mifarex3_mode.setVisibility(View.VISIBLE);
        mifarex4_mode.setVisibility(View.VISIBLE);
        mifarex5_mode.setVisibility(View.VISIBLE);
        mifarex6_mode.setVisibility(View.VISIBLE);
        mifarex7_mode.setVisibility(View.VISIBLE);
        mifarex8_mode.setVisibility(View.VISIBLE);
        mifarex1_number.setVisibility(View.INVISIBLE);
        mifarex2_number.setVisibility(View.INVISIBLE);
        mifarex3_number.setVisibility(View.INVISIBLE);
        mifarex4_number.setVisibility(View.INVISIBLE);
        mifarex5_number.setVisibility(View.INVISIBLE);
        mifarex6_number.setVisibility(View.INVISIBLE);
        mifarex7_number.setVisibility(View.INVISIBLE);
        mifarex8_number.setVisibility(View.INVISIBLE);
    }
    public void restoreUI_nosound() {
        mifarex1_mode.setVisibility(View.VISIBLE);
        mifarex2_mode.setVisibility(View.VISIBLE);
        mifarex3_mode.setVisibility(View.VISIBLE);
        mifarex4_mode.setVisibility(View.VISIBLE);
        mifarex5_mode.setVisibility(View.VISIBLE);
        mifarex6_mode.setVisibility(View.VISIBLE);
        mifarex7_mode.setVisibility(View.VISIBLE);
        mifarex8_mode.setVisibility(View.VISIBLE);
        mifarex1_number.setVisibility(View.INVISIBLE);
        mifarex2_number.setVisibility(View.INVISIBLE);
        mifarex3_number.setVisibility(View.INVISIBLE);
        mifarex4_number.setVisibility(View.INVISIBLE);
        mifarex5_number.setVisibility(View.INVISIBLE);
        mifarex6_number.setVisibility(View.INVISIBLE);
        mifarex7_number.setVisibility(View.INVISIBLE);
        mifarex8_number.setVisibility(View.INVISIBLE);
    }
    public String PackInfo() {
        String info = "";

        // Community IDs starting with either of these two prefixes get an empty string. An ID
        // shorter than five characters makes substring throw StringIndexOutOfBoundsException.
        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0) {
            return info;
        }

        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule());
        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix());

        info = info + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName() + "\n\n";

        info = info + getResources().getString(R.string.str_main_apartment_code1);

        Logger.d(tag, "#### " + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21());
        // A non-blank note21 replaces the whole apartment-code formatting and is returned trimmed,
        // right after the community name and label.
        if (gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() != null && gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length() != 0) {
            info = info + gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
            return info;
        }

        String[] format_sub = new String[10];
        String[] suffix_sub = new String[10];

        // Missing format pieces default to "" and missing suffix pieces default to "1", so a short
        // or absent field still gives packGroupRuleFormat eight values of each.
        for (int i=0;i<10;i++) { format_sub[i] = ""; suffix_sub[i] = "1"; }

        // With a limit of 10, split returns at most ten pieces, so copying into the ten-slot
        // arrays cannot overflow. For example, "X:Y" fills format_sub[0..1], and the rest stay "".
        // Only slots 0 to 7 are passed on.
        String[] temp_format = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);
        for (int i=0;i<temp_format.length;i++) {
            format_sub[i] = temp_format[i];
        }
        String[] temp_suffix = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);
        for (int i=0;i<temp_suffix.length;i++) {
            suffix_sub[i] = temp_suffix[i];
        }

        boolean isManagerGroup = gsf.CheckManagerGroupWithAccessControlOnly(
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule()
        );
        if (isManagerGroup) { //管理群組只顯示門號
            try {
                // Integer.valueOf drops leading zeros, so "007" shows as 7. An ID that is not a
                // number falls into the catch block, where the zeros are stripped by hand instead.
                int ReceiverID = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID());
                info = info + getResources().getString(R.string.str_main_community_worker) + ReceiverID;
            } catch(Exception e) {
                e.printStackTrace();
                String str_rid = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(); //去除"0"
                // Stops once the string is empty, so "000" becomes "".
                while (str_rid.charAt(0) == '0') {
                    str_rid = str_rid.substring(1);
                    if (str_rid.length() == 0) break;
                }
                info = info + getResources().getString(R.string.str_main_community_worker) + str_rid;
            }
        } else {
            info = info + gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(),
                    format_sub[0],
                    format_sub[1],
                    format_sub[2],
                    format_sub[3],
                    format_sub[4],
                    format_sub[5],
                    format_sub[6],
                    format_sub[7],
                    suffix_sub[0],
                    suffix_sub[1],
                    suffix_sub[2],
                    suffix_sub[3],
                    suffix_sub[4],
                    suffix_sub[5],
                    suffix_sub[6],
                    suffix_sub[7],
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                    gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length()
            );
            // The assembled text can end in a zero unit. Trailing "-0" is dropped once and "之0" up
            // to twice; then "-00" once and "之00" up to twice. For example, "A之0之0" becomes "A".
            // The length guards keep the substring calls in range.
            if (info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("-0") == 0) {              //移除"-0"之尾碼
                info = info.substring(0, info.length()-2);
            }
            if (info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("之0") == 0) {
                info = info.substring(0, info.length()-2);
            }
            if (info.length() >= 3 && info.substring(info.length()-2, info.length()).compareTo("之0") == 0) {
                info = info.substring(0, info.length()-2);
            }

            if (info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("-00") == 0) {
                info = info.substring(0, info.length()-3);
            }
            if (info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("之00") == 0) {
                info = info.substring(0, info.length()-3);
            }
            if (info.length() >= 4 && info.substring(info.length()-3, info.length()).compareTo("之00") == 0) {
                info = info.substring(0, info.length()-3);
            }
        }
        return info;
    }

    public void startFloatingButton() {
        try {
            Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!Settings.canDrawOverlays(this)) {
                    //提示用戶去設置打開懸浮視窗顯示許可權
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_splash_activity_download_txt19), 4000);

                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    // Request code 999 is handled in onActivityResult, which checks the permission
                    // again when returning from the settings screen.
                    startActivityForResult(intent, 999);
                } else {
                    // The first call creates the button and adds it. Later calls only re-add it
                    // while the foreground task belongs to this package and it is not already
                    // attached. isAdded tracks attachment because addView on an attached view
                    // throws.
                    if (isAdded == false && top_submit_btn == null) {
                        createFloatView();
                    } else {
                        Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
                        if (isHome() == true && isAdded == false) {
                            wm.addView(top_submit_btn, params);
                            isAdded = true;
                        }
                    }
                }
            } else {
                if (isAdded == false && top_submit_btn == null) {
                    createFloatView();
                } else {
                    Logger.d(tag, "### startFloatingButton() ### isHome = " + isHome());
                    if (isHome() == true && isAdded == false) {
                        wm.addView(top_submit_btn, params);
                        isAdded = true;
                    }
                }
            }
            Logger.d(tag, "### startFloatingButton() ### isAdded = " + isAdded);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    public void stopFloatingButton() {
        try {
            Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
            // Only an attached button is removed, so calling this twice does nothing the second
            // time.
            if (isAdded == true) {
                wm.removeView(top_submit_btn);
                isAdded = false;
            }
            Logger.d(tag, "### stopFloatingButton() ### isAdded = " + isAdded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void createFloatView() {
        try {
            top_submit_btn = new Button(getApplicationContext());
            top_submit_btn.setText(R.string.str_main_account_submit);
            top_submit_btn.setTextColor(0xFF787878);
            top_submit_btn.setTypeface(SplashActivity.Roboto_Light);
            top_submit_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.activity_top_window));
            top_submit_btn.setAllCaps(false);
            top_submit_btn.setBackgroundResource(R.drawable.submit_button0);

            wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            // From Android O, apps must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; //TYPE_APPLICATION_OVERLAY = 2038;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_PHONE; //TYPE_PHONE = 2002;
            }
            params.format = PixelFormat.RGBA_8888;
            // Touches outside the button go to the windows behind it, and the button never takes
            // key focus.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            params.width  = 300;
            params.height = 200;

            top_submit_btn.setOnTouchListener(new View.OnTouchListener() {
                int     lastX;
                int     lastY;
                int     paramX;
                int     paramY;
                int     countMove = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            countMove = 0;
                            Logger.d(tag, "### ACTION_DOWN ### countMove = " + countMove);
                            top_submit_btn.setTextColor(0xFFFFFFFF);
                            top_submit_btn.setBackgroundResource(R.drawable.submit_button1);

                            lastX  = (int) event.getRawX();
                            lastY  = (int) event.getRawY();
                            // The start position is saved on ACTION_DOWN. Each move then sets the
                            // position from the start plus the total finger offset, rather than
                            // adding up small steps.
                            paramX = params.x;
                            paramY = params.y;
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            countMove++;
                            Logger.d(tag, "### ACTION_MOVE ### countMove = " + countMove);
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            params.x = paramX + dx;
                            params.y = paramY + dy;
                            wm.updateViewLayout(top_submit_btn, params);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            Logger.d(tag, "### ACTION_UP ### countMove = " + countMove);
                            top_submit_btn.setTextColor(0xFF787878);
                            top_submit_btn.setBackgroundResource(R.drawable.submit_button0);
                            // In debug builds, the move count is shown on screen to help tune the
                            // tap threshold.
                            if (SplashActivity.DEBUG) CustomToast.showToast(mContext, "" + countMove, 4000);
                            // Seven or fewer move events count as a tap and trigger a reconnect
                            // with UpdateFlag set. More than that counts as a drag and only moves
                            // the button.
                            if (countMove <= 7) {
                                countMove = 0;
                                AutoTimeOut = 0;
                                UpdateFlag  = true;
                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }
                                application.disconnect_unsubscribeToTopic();
                                if (gsf.registerRecords == null) {
                                    gsf.InitDB();
                                }
                                gsf.CheckDomainIP(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(), gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn());
                                application.startConnect( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSubID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getUID(),
                                        gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSn()
                                );
                            }
                            break;
                        }
                    }
                    // Every event is consumed, so an OnClickListener on this button would never
                    // fire. Tap detection lives entirely in this listener.
                    return true;
                }
            });
            wm.addView(top_submit_btn, params);
            isAdded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isHome() {
        try {
            if (mActivityManager == null) mActivityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            // Any failure, including an empty task list, returns false, so the button is not
            // re-added.
            return (rti.get(0).topActivity.getPackageName().contains("tw.drasazo.reega"));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d(tag, "### onStart() ###");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger.d(tag, "### onRestart() ###");
    }

	@Override
	public void onResume() {
        super.onResume();
        Logger.d(tag, "### onResume() ###");
        // The database is closed and reopened on every resume, so records changed elsewhere are
        // reloaded. onPause closes it again.
        gsf.DbClose();
        gsf.InitDB();
        // The floating button exists only while this activity is resumed; onPause removes it.
        startFloatingButton();
	}

	@Override
	public void onPause() {
        super.onPause();
        Logger.d(tag, "### onPause() ###");
        gsf.DbClose();
        stopFloatingButton();
	}

    @Override
    public void onStop() {
	    super.onStop();
        Logger.d(tag, "### onStop() ###");
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
        Logger.d(tag, "### onDestroy() ###");

        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
		if (customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		try {
            if (networkChangeReceiver != null) {
                mContext.unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMqttAdminMifareStdActivityHandler != null) {
            // Only callbacks and messages posted with this activity as their token are removed.
            mMqttAdminMifareStdActivityHandler.removeCallbacksAndMessages(this);
            mMqttAdminMifareStdActivityHandler = null;
            // State values seen here are 1 (initial), 2 (exiting through ShowExitAppDialog) and 0
            // (destroyed).
            mMqttAdminMifareStdActivityHandler_State = 0;
        }
	}

    Button      mifarex1_mode;
    Button      mifarex1_number;
    Button      mifarex2_mode;
    Button      mifarex2_number;
    Button      mifarex3_mode;
    Button      mifarex3_number;
    Button      mifarex4_mode;
    Button      mifarex4_number;
    Button      mifarex5_mode;
    Button      mifarex5_number;
    Button      mifarex6_mode;
    Button      mifarex6_number;
    Button      mifarex7_mode;
    Button      mifarex7_number;
    Button      mifarex8_mode;
    Button      mifarex8_number;

    /**
     * No dialog is shown here. The method drops the subscription, marks the exiting state, and
     * finishes.
     */
    private void ShowExitAppDialog() {
        application.disconnect_unsubscribeToTopic();
        mMqttAdminMifareStdActivityHandler_State = 2;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 999: {
                    if (resultCode == RESULT_CANCELED) {
                        // The overlay settings screen returns without a result code, so
                        // RESULT_CANCELED is the normal return. canDrawOverlays is checked again
                        // to see whether the user granted the permission.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (Settings.canDrawOverlays(this)) {
                                if (isAdded == false && top_submit_btn == null) {
                                    createFloatView();
                                } else {
                                    if (isHome() == true && isAdded == false) {
                                        wm.addView(top_submit_btn, params);
                                        isAdded = true;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
