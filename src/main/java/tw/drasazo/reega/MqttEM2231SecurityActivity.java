package tw.drasazo.reega;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import h.BaseActivity;
import he.ActionClickListener;
import he.AppInitializer;
import he.ItemAdapter;
import he.StateManager;
import ee.DialogFactory;
import ie.SecurityConfig;

import java.util.ArrayList;

public class MqttEM2231SecurityActivity extends BaseActivity {

    public static int securityStatus;
    public static int retryCount;
    public static String deviceName = "";
    public static int dialogMode;
    public static int lastResult;
    public static int homeSecurityMode = 99;
    public static String pendingCode = "";
    public static String securityPassword = "0000";
    // 1, 2 or 3: selects the message shown by Show_security_hint
    public static int errorType;
    public static ArrayList deviceList;

    public MqttEM2231SecurityActivity activity;
    public Button btnAction;
    public TextView tvTitle;
    public MyApplication app;
    public ProgressDialog progressDialog;
    public String[] codes;
    public ListView listView;
    public ItemAdapter adapter;
    public ArrayList items;

    public AlertDialog alertDialog;
    public AlertDialog confirm_dialog;
    public AlertDialog confirm_dialog2;
    public AlertDialog errorDialog;

    public ImageView ivIcon;
    public ImageView ivStatus;

    public boolean value = false;
    public boolean accountSucc = false;
    public boolean active = false;

    public String status = "";

    public final int timeoutMain = 18;

    public boolean setSuccessed = false;
    public int mode = 1;
    public int state = 0;
    public int timeout = 0;
    public int zoneID = 0;
    public boolean bScreenOn = false;

    public final MqttEM2231SecurityActivity.ActivityHandler handler = new MqttEM2231SecurityActivity.ActivityHandler(this);
    public final AppInitializer connector = new AppInitializer();

    public MqttEM2231SecurityActivity() {
        new SecurityConfig();
    }


    /**
     * Shows the security hint dialog for owner. It first closes any of the four dialogs owner
     * tracks, so only this hint remains open.
     */
    public static void Show_security_hint(MqttEM2231SecurityActivity owner) {
        // close any dialog that is still open before showing the hint
        Dialog alertDialog = owner.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
            owner.alertDialog = null;
        }
        Dialog confirm_dialog = owner.confirm_dialog;
        if (confirm_dialog != null) {
            confirm_dialog.dismiss();
            owner.confirm_dialog = null;
        }
        Dialog confirm_dialog2 = owner.confirm_dialog2;
        if (confirm_dialog2 != null) {
            confirm_dialog2.dismiss();
            owner.confirm_dialog2 = null;
        }
        Dialog errorDialog = owner.errorDialog;
        if (errorDialog != null) {
            errorDialog.dismiss();
            owner.errorDialog = null;
        }
        StateManager.instance.setState(2);
        // The inflater and the dialog builder use owner.activity rather than owner, so that field
        // must be set before this runs.
        LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService("layout_inflater");
        View layout = inflater.inflate(R.layout.activity_securuity_hint, (ViewGroup) owner.findViewById(R.id.qrscan_dialog));
        TextView jump_hintTxt = (TextView) layout.findViewById(R.id.activiation_tv0);

        // Any errorType other than 1, 2 or 3 leaves the text the layout already holds. errorType
        // is static, so it must be set before this method is called.
        switch (errorType)
        {

            case 1:
                jump_hintTxt.setText(owner.getResources().getString(R.string.str_activity_security_error1));
                break;

            case 2:
                jump_hintTxt.setText(owner.getResources().getString(R.string.str_activity_security_error2));
                break;

            case 3:
                jump_hintTxt.setText(owner.getResources().getString(R.string.str_activity_security_error3));
                break;

        }


        Button btn01 = (Button) layout.findViewById(R.id.activiation_btn1);
        Button btn02 = (Button) layout.findViewById(R.id.activiation_btn2);



        btn01.setOnClickListener( new ActionClickListener(owner, 3));
        btn02.setOnClickListener( new ActionClickListener(owner, 4));


        jump_hintTxt.setTypeface(SplashActivity.appTypeface);
        btn01.setTypeface(SplashActivity.appTypeface);
        btn02.setTypeface(SplashActivity.appTypeface);


        AlertDialog.Builder mBuilder = new AlertDialog.Builder(owner.activity);
        // The hint is stored in confirm_dialog, so the next call to this method dismisses it
        // before showing a new one.
        owner.confirm_dialog = DialogFactory.create(mBuilder, null, layout, false);
        owner.confirm_dialog.show();
    }


    /**
     * Blocks the calling thread. An interrupt ends the wait early and is only printed, not passed
     * on. The interrupted flag is already cleared by the time the exception is caught.
     */
    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
