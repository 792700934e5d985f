package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import java.util.List;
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
 * Admin screen for one registered device. It rebuilds its option list when a child screen returns,
 * keeps the status bar colour in step with clinic mode, and resolves MQTT broker addresses. The
 * static fields are shared by all instances and are set before a child screen is started.
 */
public class MqttAdminActivity extends Activity {
    private final String tag = this.getClass().getName();
    private GlobalShareFunction gsf = new GlobalShareFunction();
    private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
    private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();
    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();
    Context mContext;

    ListView AdminListView;
    List<MqttAdminDataObject> mAdminListDataObject;
    MqttAdminAdapter mAdminListAdapter;
    SharedPreferences mReegaPref;
    boolean MqttStart = false;
    boolean MqttReady = false;
    boolean DeviceReady = false;
    static int EngineerMode;
    Vibrator mVirator;

    View statusView;
    RelativeLayout title_layout;

    MyApplication application;

    int mMqttAdminActivityHandler_State = 1;
    int MqttAdminActivity_onTimer07SetEvent_count = 0;

    ProgressDialog progressDialog;
    CustomDialog customDialog;

    static String CAP = "";
    static int Index;
    static int registerRecordsIndex;
    static boolean PINCodeUpdate;
    static boolean ClinicModeUpdate;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(tag, "### onActivityResult() ### " + requestCode + " / " + resultCode);
        // Any return from a child screen leaves engineer mode.
        EngineerMode = 0;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // After a PIN or clinic-mode change the database is closed with DbCloseX and reopened, and
        // the list is rebuilt from it. Otherwise a plain DbClose and reopen is enough.
        if (PINCodeUpdate || ClinicModeUpdate) {
            gsf.DbCloseX();
            gsf.InitDB();
            mAdminListDataObject.clear();
            mAdminListDataObject = generateMqttAdminDataObjects();
            mAdminListAdapter = new MqttAdminAdapter(this, getApplicationContext(), mAdminListDataObject);
            AdminListView.setAdapter(mAdminListAdapter);
            PINCodeUpdate = false;
            ClinicModeUpdate = false;
            // Only this activity's flags are cleared. The SplashActivity flag is left set.
            SplashActivity.ClinicModeUpdate = true;
        } else {
            gsf.DbClose();
            gsf.InitDB();
        }

        // The preference is written only when the designated state actually changed.
        int Designated = gsf.DesignatedRecord_isDesignated();
        if (SplashActivity.g_LockScreenToCheckNetwork != Designated) {
            SplashActivity.g_LockScreenToCheckNetwork = Designated;
            SetIntReegaPref("LockScreenToCheckNetwork", SplashActivity.g_LockScreenToCheckNetwork);
        }
        MqttStart = false;
        DeviceReady = false;
        MqttAdminActivity_onTimer07SetEvent_count = 0;

        if (requestCode == 102) {
            // registerRecordsIndex must be a valid index into gsf.registerRecords, or get throws.
            // Index is only checked against the list size.
            String note2 = gsf.registerRecords.get(registerRecordsIndex).getPinCode();
            if (Index < mAdminListDataObject.size()) {
                // A PIN of "0000", empty or null shows the plain label without the PIN in
                // brackets.
                if (note2 != null && note2.length() != 0 && note2.compareTo("0000") != 0) {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_pin) + " ( " + note2 + " )");
                    mAdminListAdapter.notifyDataSetChanged();
                } else {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_pin));
                    mAdminListAdapter.notifyDataSetChanged();
                }
            }
        }

        if (requestCode == 110) {
            String note2 = gsf.registerRecords.get(registerRecordsIndex).getNote11();
            if (Index < mAdminListDataObject.size()) {
                // Only note11 equal to "1" adds the clinic suffix to the label.
                if (note2 != null && note2.length() != 0 && note2.compareTo("1") == 0) {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_designated) + " ( " + getResources().getString(R.string.str_main_admin_clinicx) + " )");
                    mAdminListAdapter.notifyDataSetChanged();
                } else {
                    mAdminListDataObject.get(Index).setTextData(getResources().getString(R.string.str_main_admin_designated));
                    mAdminListAdapter.notifyDataSetChanged();
                }
            }
        }

        switch (requestCode) {
            case 112:
                // Result 199 rebuilds the list unconditionally. Any other result for 112 falls
                // through to the capability check.
                if (resultCode == 199) {
                    mMqttAdminActivityHandler_State = 1;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (customDialog != null) {
                        customDialog.dismiss();
                        customDialog = null;
                    }
                    SplashActivity.CommunityCall_interconn = false;
                    mAdminListDataObject.clear();
                    mAdminListDataObject = generateMqttAdminDataObjects();
                    mAdminListAdapter = new MqttAdminAdapter(this, getApplicationContext(), mAdminListDataObject);
                    AdminListView.setAdapter(mAdminListAdapter);
                    break;
                }
                // any other result is handled like the requests below
            case 121:
            case 120:
            case 113:
            case 108:
            case 107:
            case 104:
            case 103:
            case 102:
            case 115:
            case 101:
            case 109:
            case 110:
            case 117:
            case 116:
            case 119:
                mMqttAdminActivityHandler_State = 1;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                SplashActivity.CommunityCall_interconn = false;

                boolean[] cap = new boolean[30];
                for (int i = 0; i < 30; i++) {
                    cap[i] = false;
                }

                for (int k = 0; k < gsf.registerRecords.size(); k++) {
                    if (gsf.registerRecords.get(k).getID().compareTo(gsf.registerRecords.get(registerRecordsIndex).getID()) == 0) {
                        if (gsf.registerRecords.get(k).getValid() == 1) {
                            if (gsf.registerRecords.get(k).getCommunityID().compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityID()) == 0) {
                                Logger.d("###", "RegisterRecord ### CID = " + gsf.registerRecords.get(k).getCommunityID());
                                Logger.d("###", "RegisterRecord ### ID = " + gsf.registerRecords.get(k).getID());
                                Logger.d("###", "RegisterRecord ### SubID = " + gsf.registerRecords.get(k).getSubID());
                                Logger.d("###", "RegisterRecord ### DeviceName = " + gsf.registerRecords.get(k).getDeviceName());
                                Logger.d("###", "RegisterRecord ### Cap = " + gsf.registerRecords.get(k).getCap());
                                Logger.d("###", "RegisterRecord ### Valid = " + gsf.registerRecords.get(k).getValid());
                                // Merges capability numbers from every valid record with the same
                                // ID and CommunityID as the selected record. Each piece must be an
                                // integer with no spaces, or Integer.valueOf throws. Values
                                // outside 0–29 are ignored.
                                String[] Cap = gsf.registerRecords.get(k).getCap().split(",", 30);
                                // split on an empty string yields one empty piece, which would not
                                // parse, so empty Cap strings are skipped.
                                if (Cap != null && gsf.registerRecords.get(k).getCap().length() != 0) {
                                    for (int t = 0; t < Cap.length; t++) {
                                        switch (Integer.valueOf(Cap[t])) {
                                            case 0:
                                                cap[0] = true;
                                                break;
                                            case 1:
                                                cap[1] = true;
                                                break;
                                            case 2:
                                                cap[2] = true;
                                                break;
                                            case 3:
                                                cap[3] = true;
                                                break;
                                            case 4:
                                                cap[4] = true;
                                                break;
                                            case 5:
                                                cap[5] = true;
                                                break;
                                            case 6:
                                                cap[6] = true;
                                                break;
                                            case 7:
                                                cap[7] = true;
                                                break;
                                            case 8:
                                                cap[8] = true;
                                                break;
                                            case 9:
                                                cap[9] = true;
                                                break;
                                            case 10:
                                                cap[10] = true;
                                                break;
                                            case 11:
                                                cap[11] = true;
                                                break;
                                            case 12:
                                                cap[12] = true;
                                                break;
                                            case 13:
                                                cap[13] = true;
                                                break;
                                            case 14:
                                                cap[14] = true;
                                                break;
                                            case 15:
                                                cap[15] = true;
                                                break;
                                            case 16:
                                                cap[16] = true;
                                                break;
                                            case 17:
                                                cap[17] = true;
                                                break;
                                            case 18:
                                                cap[18] = true;
                                                break;
                                            case 19:
                                                cap[19] = true;
                                                break;
                                            case 20:
                                                cap[20] = true;
                                                break;
                                            case 21:
                                                cap[21] = true;
                                                break;
                                            case 22:
                                                cap[22] = true;
                                                break;
                                            case 23:
                                                cap[23] = true;
                                                break;
                                            case 24:
                                                cap[24] = true;
                                                break;
                                            case 25:
                                                cap[25] = true;
                                                break;
                                            case 26:
                                                cap[26] = true;
                                                break;
                                            case 27:
                                                cap[27] = true;
                                                break;
                                            case 28:
                                                cap[28] = true;
                                                break;
                                            case 29:
                                                cap[29] = true;
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Rebuilds the union as an ascending list with no duplicates. For example, records
                // "12,3" and "3" give "3,12".
                boolean Cap_first = false;
                String newCap = "";
                for (int i = 0; i < 30; i++) {
                    if (cap[i] == true) {
                        if (Cap_first == false) {
                            newCap = newCap + i;
                            Cap_first = true;
                        } else {
                            newCap = newCap + "," + i;
                        }
                    }
                }

                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
                // The list is rebuilt only when the merged capabilities differ from CAP. CAP must
                // be kept in the same sorted form, or every return rebuilds the list.
                if (CAP.compareTo(newCap) != 0) {
                    mAdminListDataObject.clear();
                    mAdminListDataObject = generateMqttAdminDataObjects();
                    mAdminListAdapter = new MqttAdminAdapter(this, getApplicationContext(), mAdminListDataObject);
                    AdminListView.setAdapter(mAdminListAdapter);
                }
                break;

            // These requests only close dialogs. The list is not rebuilt.
            case 106:
            case 105:
                mMqttAdminActivityHandler_State = 1;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (customDialog != null) {
                    customDialog.dismiss();
                    customDialog = null;
                }
                break;

            default:
                break;
        }

        // Closes a dialog left open by requests the switch does not handle.
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        // Runs after the database is reopened, because the colour depends on the clinic-mode
        // lookup.
        changeStatusBarColor();

        Message msg = new Message();
        msg.what = 0;
        // Restarts the handler cycle with what=0 after 100 ms. Nothing is sent if the handler is
        // null.
        if (mMqttAdminActivityHandler != null) {
            mMqttAdminActivityHandler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back disconnects and marks the handler state 2 before super handles the key, so the
        // default back behaviour still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Effects.getInstance().playSound(1);
            if(mVirator != null){
                mVirator.vibrate(200);
            }
            application.disconnect();
            MqttStart = false;
            MqttReady = false;
            DeviceReady = false;
            mMqttAdminActivityHandler_State = 2;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Integers are stored as strings. A missing key, an unparsable value or a non-string value
     * gives 0.
     */
    public int GetIntReegaPref(String KEY) {
        int value = 0;
        try {
            value = Integer.valueOf(mReegaPref.getString(KEY, "0"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return value;
    }

    /**
     * Same as GetIntReegaPref, but the default is 1.
     */
    public int GetIntReegaPref1(String KEY) {
        int value = 1;
        try {
            value = Integer.valueOf(mReegaPref.getString(KEY, "1"));
        } catch (Exception e) {
            Logger.e("parseJson", e.toString());
        }
        return value;
    }

    /**
     * Stored as text so that the Get*ReegaPref readers can parse it. commit writes synchronously.
     */
    public void SetIntReegaPref(String KEY, int value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(KEY,value+"");
        editor.commit();
    }

    public String GetStringReegaPref(String KEY, String DefaultValue) {
        return mReegaPref.getString(KEY, DefaultValue);
    }

    public void SetStringReegaPref(String KEY, String value) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(KEY, value);
        editor.commit();
    }

    GlobalShareFunction getGSF() {
        return gsf;
    }

    TcpProxyClientBridge getTcpProxyClientBridge() {
        return tcpProxyClientBridge;
    }

    TcpProxyServerBridge getTcpProxyServerBridge() {
        return tcpProxyServerBridge;
    }

    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge() {
        return tcpProxyIOTMClientBridge;
    }

    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge() {
        return tcpProxyIOTMServerBridge;
    }

    TcpClientBridge getTcpClientBridge() {
        return tcpClientBridge;
    }

    TcpServerBridge getTcpServerBridge() {
        return tcpServerBridge;
    }

    HttpCommunityBridge getHttpCommunityBridge() {
        return httpCommunityBridge;
    }

    private void showTUTKResultDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }

        // An existing progress dialog is reused and only its text is updated, so repeated calls
        // never stack dialogs. It cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);

            progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  " + "\n" + getResources().getString(R.string.str_main_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  " + "\n" + getResources().getString(R.string.str_main_please_wait));
        }
    }

    public void TurnOnBacklight() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acts only when the screen is off. The keyguard is disabled here and is not re-enabled in
        // this method.
        if (!powerManager.isScreenOn()) {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
            keyguardLock.disableKeyguard();
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
            // on for a while after the immediate release. No lock is held afterwards.
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    private void changeStatusBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the status bar stays translucent. On Lollipop and later the flag is
            // cleared again just below, and the colour is painted instead.
            setTranslucentStatus(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (gsf.RegisterRecord_isClinicMode()) {
                // -65536 is ARGB 0xFFFF0000, which is opaque red, used in clinic mode.
                window.setStatusBarColor(-65536);
                title_layout.setBackgroundColor(-65536);
                // The colour view is added to the decor view only once. Later calls just recolour
                // it, so repeated returns do not stack views.
                if (statusView == null) {
                    statusView = createStatusBarView(this, -65536);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-65536);
                }
            } else {
                // -10172416 is ARGB 0xFF64C800, which is opaque green.
                window.setStatusBarColor(-10172416);
                title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
                if (statusView == null) {
                    statusView = createStatusBarView(this, -10172416);
                    ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                    setRootView(this);
                } else {
                    statusView.setBackgroundColor(-10172416);
                }
            }
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }

    private static View createStatusBarView(Activity activity, int color) {
        View statusView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusView.setLayoutParams(params);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // This relies on the system status_bar_height dimen. If it is not found, the id is 0 and
        // getDimensionPixelSize throws.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Makes the first child of the content view respect system window insets, so the layout does
     * not sit under the status bar. A content view must already be set, or getChildAt(0) is null.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup viewGroup = (ViewGroup) parent.getChildAt(0);
        viewGroup.setFitsSystemWindows(true);
        viewGroup.setClipToPadding(true);
    }

    public String MqttPath(String cID, String SN, String T)
    {
        String countryCode = "";
        String companyCode = "";
        String Path = "";
        String Tag = T;

        Logger.e("###", "cID = " + cID);
        Logger.e("###", "SN = " + SN);
        Logger.e("###", "Tag = " + Tag);

        // These two IDs keep all nine digits after the country code as the company code. Every
        // other ID uses only three. For a 12-digit cID, country is chars 0–2 and company is chars
        // 3–5, or chars 3–11 for the listed IDs. cID must have at least 6 characters, and 12 for
        // the listed IDs, or substring throws.
        if(cID.compareTo("886235000021")==0 || cID.compareTo("886235000071")==0)
        {
            countryCode = (cID).substring(0, 3);
            companyCode = (cID).substring(3, 12);
        }
        else
        {
            countryCode = (cID).substring(0, 3);
            companyCode = (cID).substring(3, 6);
        }

        // Returns "" when no entry matches, and also when any JSON key is missing, because one
        // JSONException ends the whole search. Callers must treat "" as no broker.
        try {
            JSONObject jsonObject = new JSONObject(SN);
            JSONArray dsaArray = jsonObject.getJSONArray("data");
            for (int xi1 = 0; xi1 < dsaArray.length(); xi1++) {
                jsonObject = new JSONObject(dsaArray.getString(xi1));
                String Type = jsonObject.getString("Type");
                if (Type.compareTo("MQTT") == 0) {
                    JSONArray ar1 = jsonObject.getJSONArray("data");
                    for (int xi2 = 0; xi2 < ar1.length(); xi2++) {
                        jsonObject = new JSONObject(ar1.getString(xi2));
                        JSONObject finalJsonObject = jsonObject;

                        String Name = finalJsonObject.getString("Name");
                        String CountryCode = finalJsonObject.getString("CountryCode");
                        String CompanyCode = finalJsonObject.getString("CompanyCode");
                        // An entry matches only when Name, CountryCode and CompanyCode all equal
                        // the values derived above. The result is "URL:Port".
                        if (Name.compareTo(Tag) == 0 && CountryCode.compareTo(countryCode) == 0 && CompanyCode.compareTo(companyCode) == 0) {
                            String URL = finalJsonObject.getString("URL");
                            String Port = finalJsonObject.getString("Port");

                            Path = URL + ":" + Port;
                            Logger.e("###", "###################### ****************** ######################");
                            // This logs chars 6–11 of cID, so it needs a 12-character cID even
                            // when the company code came from chars 3–5.
                            Logger.e("###", cID.substring(0, 3) + "-" + cID.substring(3, 6) + "-" + cID.substring(6, 12));
                            Logger.e("###", countryCode + "-" + companyCode);
                            Logger.e("###", "TAG = " + Tag);
                            Logger.e("###", "MQTT = " + Path);
                            Logger.e("###", "###################### ****************** ######################");
                            return Path;
                        }
                    }
                    // only the first MQTT entry is searched
                    return Path;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return Path;
    }
}
