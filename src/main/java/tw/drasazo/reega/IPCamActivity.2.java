package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tutk.proxy.pdvp2pclient;

import org.easydarwin.video.EasyPlayerClient;

import tw.drasazo.reega.network.HttpCommunityBridge;

/**
 * Shows one RTSP camera stream taken from the current register record. The camera arrows step
 * through the record's camera entries, and in portrait the DO buttons drive three outputs (DO0
 * light, DO1 chime, DO2 locker) through the loopback HTTP bridge. The activity registers itself as
 * the listener of the video texture view.
 */
public class IPCamActivity extends Activity implements TextureView.SurfaceTextureListener {

    public static SharedPreferences mReegaPref;

    /**
     * True from the first frame of a stream until the next camera switch.
     */
    boolean bVisible;
    boolean isDO0notUse;

    String intercom_light_nickname;
    String intercom_chime_nickname;
    String intercom_locker_nickname;

    TextView IPCamTitleName;
    TextView ipcamName;
    ImageView no_ipcam;
    ProgressBar  progress_bar;
    Button   detect_di_off;
    Button   detect_di_on;
    Button   panic_di_off;
    Button   panic_di_on;

    Button intercom_light_off;
    Button intercom_light_on;
    Button intercom_light_offx;
    Button intercom_light_onx;
    Button intercom_light_trigger_off;
    Button intercom_light_trigger_offx;
    Button intercom_light_trigger;

    Button intercom_chime_off;
    Button intercom_chime_on;
    Button intercom_chime_offx;
    Button intercom_chime_onx;
    Button intercom_chime_trigger_off;
    Button intercom_chime_trigger_offx;
    Button intercom_chime_trigger;

    Button intercom_locker_off;
    Button intercom_locker_on;
    Button intercom_locker_offx;
    Button intercom_locker_onx;
    Button intercom_locker_trigger_off;
    Button intercom_locker_trigger_offx;
    Button intercom_locker_trigger;

    Button capture;
    ImageView interconn_dummy;
    Button handsfreeButton;
    Button muteButton;
    Button cutoff;
    Button unlock_btn;
    Button ipcam_backward;
    Button ipcam_forward;
    public Context mContext;

    RelativeLayout title_layout;
    Button IPCamBack;
    TextView debug_text;

    boolean bGetAccessParam;

    boolean isDoorBell;
    boolean bDoorBell_pro;
    boolean bDoorBell_designated;

    boolean isDoorBellDetect;
    boolean isDoorBellLocker;
    boolean isDoorBellChime;
    boolean isDoorBellLight_DoLatch;
    boolean isDoorBellChime_DoLatch;
    boolean isDoorBellLocker_DoLatch;

    /**
     * 0 while the trigger is idle. 1 after its guard button was tapped and before the trigger
     * itself is tapped. Reset to 0 on every camera switch and on every first frame.
     */
    int intercom_light_trigger_off_state;
    int intercom_chime_trigger_off_state;
    int intercom_locker_trigger_off_state;

    private String rtspURL;
    private EasyPlayerClient mStreamRender;
    private ZoomableTextureView mSurfaceView;
    private ResultReceiver mResultReceiver;
    private GlobalShareFunction gsf;

    private HttpCommunityBridge httpCommunityBridge;

    /**
     * Milliseconds slept on the main thread between stopping the player and starting it again or
     * leaving.
     */
    int iExitTimeOut;
    PowerManager pmx;

    /**
     * True while the spinner waits for video. Cleared on the first frame and on every failure
     * code.
     */
    boolean    progressBarFlag;
    String     sExitReasion;
    /**
     * Holds the last captured frame. While it is non-null, the capture button starts no new grab.
     */
    Bitmap     aCapture;
    Vibrator   mVirator;

    String keepIP;
    /**
     * Camera entries of the current record, one per "@@" piece of its note. Each entry is
     * "#"-separated, with the name in field 0, the transport in field 3 and the stream URL in
     * field 4.
     */
    String[] sub_total;

    String IPCamName;
    /**
     * 1 when field 3 of the current entry is exactly "TCP", otherwise 0. It picks the loopback
     * port (55441 or 55440) and the second argument of start() (1 or 2).
     */
    int UDPorTCP;
    String CID;
    String DID;
    /**
     * When either value is non-zero, this size replaces the texture view's current size as the
     * area the video is fitted into.
     */
    int org_width;
    int org_height;

    int mIPCamActivityHandler_State;
    public Handler mIPCamActivityHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bVisible = false;
        isDO0notUse = false;

        intercom_light_nickname  = "";
        intercom_chime_nickname  = "";
        intercom_locker_nickname = "";

        isDoorBell = false;
        bDoorBell_pro = false;
        bDoorBell_designated = false;

        isDoorBellDetect = true;
        isDoorBellLocker = true;
        isDoorBellChime  = true;

        keepIP = ReegaService.g_ReegaServiceIP;

        progressBarFlag = true;
        gsf.InitDB();
        // The note of the current record holds up to 30 camera entries separated by "@@", and each
        // entry is split on "#". With a positive limit, split keeps trailing empty strings, so
        // "Lobby#a#b#UDP#" gives five fields with field 4 empty. The empty checks below rely on
        // that. With limit 30, a 31st entry stays joined to the 30th.
        sub_total = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1().split("@@", 30);
        // IPCamGW_Index is a static field of SplashActivity and outlives this activity. It is
        // reset to 0 whenever it no longer fits the current list, for example when the list has
        // shrunk since the last visit.
        if (SplashActivity.IPCamGW_Index >= sub_total.length){
            SplashActivity.IPCamGW_Index = 0;
        }
        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);
        // Every entry must split into at least five fields (name, two further fields, transport,
        // stream URL). Fields 0 to 4 are read unguarded, so a shorter entry throws
        // ArrayIndexOutOfBoundsException here.
        String[] sub_ipcam = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);

        Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam[0]);
        Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam[1]);
        Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam[2]);
        Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam[3]);
        Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam[4]);

        IPCamName =  sub_ipcam[0];
        // Only the exact, case-sensitive string "TCP" selects TCP. Any other transport text,
        // including "tcp" or an empty field, falls to the non-TCP branch.
        if(sub_ipcam[3].compareTo("TCP")==0) {
            UDPorTCP = 1;
            if (sub_ipcam[4].contains("@")){
                String[] sub_ipcam_rtsp;
                sub_ipcam_rtsp = sub_ipcam[4].replace("rtsp://", "").split("@", 30);
                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

            }
            else{
                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam[4].replace("rtsp://", "");
            }
        }
        else{
            // Non-TCP entries use the same rewrite with loopback port 55440 instead of 55441, and
            // set UDPorTCP to 0.
            UDPorTCP = 0;
            if (sub_ipcam[4].contains("@")){
                String[] sub_ipcam_rtsp;
                sub_ipcam_rtsp = sub_ipcam[4].replace("rtsp://","").split("@", 30);
                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

            }
            else{
                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam[4].replace("rtsp://", "");
            }

        }
        CID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID();
        DID = gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType();

        Logger.e("### IPCamActivity ###", "############ RTSP ############");
        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
        Logger.e("### IPCamActivity ###", "##################################");



        //  doorbell communities are recognised by their community id prefix
        if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 ||
           gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") == 0){
            // Reached only when the community id starts with one of the two five-character
            // prefixes. The substring(0,5) test throws StringIndexOutOfBoundsException for ids
            // shorter than five characters.
            isDoorBell = true;

            Logger.e("### IPCamActivity ###", "Cap = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap());
            Logger.e("### IPCamActivity ###", "##################################");

            // This is a substring test, not equality. Any Cap text containing "13", such as "13"
            // or "213", marks the doorbell as pro. A pro flag decides whether doorbells get the
            // camera arrows further down.
            if(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCap().contains("13")) {
                bDoorBell_pro = true;
            } else {
                bDoorBell_pro = false;
            }
        }

        mVirator = (Vibrator)getSystemService( VIBRATOR_SERVICE );


        gsf.RegisterRecord_UpdateToken(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID());

        mContext = this;

        // Only g_FFmpeg == 1 turns "use-sw-codec" on, and every other value stores false. apply()
        // writes to disk asynchronously but updates the in-memory preferences at once, so later
        // reads in this process already see the new value.
        if(SplashActivity.g_FFmpeg == 1){
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putBoolean("use-sw-codec", true).apply();
        }
        else{
            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putBoolean("use-sw-codec", false).apply();
        }
        mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

        // Must come before setContentView. The platform throws if a window feature is requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display on for as long as this window is visible, so the stream is not
        // interrupted by screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pmx = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // The layout is chosen once, from the orientation at creation time. Only the portrait
        // branch looks up the DO buttons and attaches their listeners. In landscape those fields
        // stay null, and every null-guarded use of them is skipped.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_ipcam);

            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            ipcam_backward = (Button) findViewById(R.id.ipcam_backward);
            ipcam_forward = (Button) findViewById(R.id.ipcam_forward);
            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            // debug_text may be missing from the layout, so each use is guarded. In DEBUG builds
            // it shows the three server addresses held in the shared fields; otherwise it is
            // blanked.
            debug_text = (TextView)findViewById(R.id.debug_text);
            if(debug_text != null){
                debug_text.setTypeface(SplashActivity.Roboto_Light);
            }
            if (SplashActivity.DEBUG) {
                if(debug_text != null) {
                    debug_text.setText("M: " + ReegaService.g_ReegaServiceIP + "\n" + "P: " + SplashActivity.g_PortGoIP + "\n" + "T: " + SplashActivity.g_TutkIP);
                }
            }
            else {
                if(debug_text != null){
                    debug_text.setText("");
                }
            }

            // A record with a single camera entry never shows the arrows.
            if(sub_total.length <= 1){
                ipcam_backward.setVisibility(View.INVISIBLE);
                ipcam_forward.setVisibility(View.INVISIBLE);
            }
            else{
                ipcam_backward.setVisibility(View.VISIBLE);
                ipcam_forward.setVisibility(View.VISIBLE);

                // Doorbells that are not pro never get the arrows. For all other records, the
                // arrows appear only when at least two entries carry a stream URL.
                if((!isDoorBell              ) ||
                   ( isDoorBell && bDoorBell_pro)) {

                    int countIPCam = 0;
                    String[] sub_ipcam_xx;
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);
                    for(int i=0; i<sub_total.length; i++) {
                        sub_ipcam_xx = sub_total[i].split("#", 30);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[0] = " + sub_ipcam_xx[0]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[1] = " + sub_ipcam_xx[1]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[2] = " + sub_ipcam_xx[2]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[3] = " + sub_ipcam_xx[3]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[4] = " + sub_ipcam_xx[4]);
                        // An entry with an empty field 4 has no stream and is not counted. For
                        // example, "Lobby#a#b#UDP#" adds nothing.
                        if(sub_ipcam_xx[4].length() != 0){
                            countIPCam++;
                        }
                    }
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);

                    if(countIPCam <= 1){
                        ipcam_backward.setVisibility(View.INVISIBLE);
                        ipcam_forward.setVisibility(View.INVISIBLE);
                    }
                    else{
                        ipcam_backward.setVisibility(View.VISIBLE);
                        ipcam_forward.setVisibility(View.VISIBLE);
                    }

                }
                else{
                    ipcam_backward.setVisibility(View.INVISIBLE);
                    ipcam_forward.setVisibility(View.INVISIBLE);
                }

                // Steps to the previous entry that has a stream and restarts playback on it. The
                // do-while below ends because this button is visible only when at least two
                // entries have a non-empty field 4.
                ipcam_backward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            // The records are reloaded when they have been dropped, because the
                            // log lines and later requests read the current record.
                            gsf.InitDB();
                        }

                        // Moves at least one step per tap and wraps from 0 to the last entry. With
                        // exactly two playable entries, each tap alternates between them. The
                        // shared index and entry text are updated on every step, so other screens
                        // see the final choice.
                        do {
                            //  adjust ipcam index
                            if(SplashActivity.IPCamGW_Index == 0) {
                                SplashActivity.IPCamGW_Index = sub_total.length-1;
                            }
                            else {
                                SplashActivity.IPCamGW_Index-- ;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        // Name, transport and URL are rebuilt with the same rules as in onCreate:
                        // "TCP" selects port 55441, anything else 55440, and credentials before
                        // "@" are kept.
                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(SplashActivity.DEBUG) {
                            // In DEBUG builds, the tunnel type of the p2p client is appended to
                            // the camera name.
                            ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                        }
                        else {
                            ipcamName.setText(IPCamName);
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        // The toast shows the new camera name for 4000 ms, and a sound plays so
                        // the switch is noticed even before video appears.
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        no_ipcam.setVisibility(View.INVISIBLE);
                        // Capture stays hidden and the spinner stays visible until the player
                        // reports the first frame (result code 1).
                        capture.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.VISIBLE);
                        progressBarFlag = true;

                        // bVisible stays false until the first frame of the new stream arrives.
                        bVisible = false;
                        // The trigger guards are disarmed and every DO button is hidden. The
                        // first-frame result re-shows only trigger buttons, and only under its own
                        // conditions.
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // Stops the stream, waits iExitTimeOut ms, then starts the new URL.
                            // The wait runs on the main thread, so the UI does not respond for
                            // that long. Once the back or cut-off button has set the render to
                            // null, no restart happens.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // The second start() argument is 1 for TCP entries and 2 otherwise.
                            // Recordings go to a fixed folder at the external storage root on
                            // legacy storage, and to the same folder under DCIM otherwise.
                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });

                // Steps to the next entry that has a stream, wrapping from the last entry to 0.
                // Loop termination rests on the same rule as the backward arrow: at least two
                // playable entries whenever the arrow is visible.
                ipcam_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        do {
                            //  adjust ipcam index
                            SplashActivity.IPCamGW_Index ++;
                            if (SplashActivity.IPCamGW_Index >= sub_total.length) {
                                SplashActivity.IPCamGW_Index = 0;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        // Rebuilt exactly like the backward arrow: field 0 is the name, field 3
                        // the transport and field 4 the URL.
                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(SplashActivity.DEBUG) {
                            ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                        }
                        else {
                            ipcamName.setText(IPCamName);
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        no_ipcam.setVisibility(View.INVISIBLE);
                        capture.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.VISIBLE);
                        // Marks the view as loading again. The result receiver clears this flag on
                        // the first frame or on any failure code.
                        progressBarFlag = true;

                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // Same stop, wait and restart sequence as the backward arrow. It is
                            // skipped once the render has been dropped.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });


            }

            // The portrait branch dereferences these views without null checks, so they must exist
            // in activity_ipcam.
            IPCamBack         = (Button) findViewById(R.id.IPCamBack);
            IPCamTitleName    = (TextView) findViewById(R.id.IPCamTitleName);
            ipcamName         = (TextView) findViewById(R.id.ipcamName);
            IPCamTitleName.setTypeface(SplashActivity.Roboto_Light);
            // The title shows the community name of the current record, and the second line shows
            // the camera name.
            IPCamTitleName.setText(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
            ipcamName.setTypeface(SplashActivity.Roboto_Light);
            if(SplashActivity.DEBUG) {
                ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
            }
            else {
                ipcamName.setText(IPCamName);
            }
            IPCamBack.setVisibility(View.VISIBLE);
            // Order on back: hide the spinner, record "BACK" as the exit reason, show the exit
            // dialog, stop and drop the render, then post what=7 one second later.
            IPCamBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (progress_bar != null){
                        progress_bar.setVisibility(View.GONE);
                    }

                    sExitReasion = "BACK";
                    ShowExitAppDialog();

                    if (mStreamRender != null) {
                        mStreamRender.stop();
                        try {
                            Thread.sleep(iExitTimeOut);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Dropping the render makes the camera arrows skip their restart from now
                        // on, since they only restart a non-null render.
                        mStreamRender = null;
                    }

                    Message msg   = new Message();
                    msg.what      = 7;
                    if(null != mIPCamActivityHandler){
                        // Posting is skipped while the handler is null.
                        mIPCamActivityHandler.sendMessageDelayed(msg,1000);
                    }
                }
            });

            // Detect and panic buttons start hidden. Nothing in this method shows them again.
            detect_di_off = (Button)findViewById(R.id.detect_di_off);
            detect_di_on  = (Button)findViewById(R.id.detect_di_on);

            panic_di_off = (Button)findViewById(R.id.panic_di_off);
            panic_di_on  = (Button)findViewById(R.id.panic_di_on);

            if(detect_di_off != null) {detect_di_off.setVisibility(View.INVISIBLE);}
            if(detect_di_on  != null) {detect_di_on.setVisibility(View.INVISIBLE);}

            if(panic_di_off != null) {panic_di_off.setVisibility(View.INVISIBLE);}
            if(panic_di_on  != null) {panic_di_on.setVisibility(View.INVISIBLE);}


            // Each output has seven buttons: an off/on pair with plain text, an off/on pair in the
            // "x" style, and a trigger button with a plain guard and an x-style guard. The x-style
            // buttons are used when the output has a nickname.
            intercom_light_off  = (Button)findViewById(R.id.intercom_light_off);
            intercom_light_on   = (Button)findViewById(R.id.intercom_light_on);
            intercom_light_offx = (Button)findViewById(R.id.intercom_light_offx);
            intercom_light_onx  = (Button)findViewById(R.id.intercom_light_onx);
            intercom_light_trigger_off  = (Button)findViewById(R.id.intercom_light_trigger_off);
            intercom_light_trigger_offx = (Button)findViewById(R.id.intercom_light_trigger_offx);
            intercom_light_trigger      = (Button)findViewById(R.id.intercom_light_trigger);

            if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
            if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
            if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
            if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

            // A marquee scrolls only on a single-line view that is selected. All three settings
            // are needed to make long nicknames scroll.
            if(intercom_light_offx != null) {intercom_light_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_light_offx != null) {intercom_light_offx.setSelected(true);}
            if(intercom_light_offx != null) {intercom_light_offx.setSingleLine(true);}

            if(intercom_light_onx  != null) {intercom_light_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_light_onx  != null) {intercom_light_onx.setSelected(true);}
            if(intercom_light_onx  != null) {intercom_light_onx.setSingleLine(true);}

            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setSelected(true);}
            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setSingleLine(true);}


            intercom_chime_off  = (Button)findViewById(R.id.intercom_chime_off);
            intercom_chime_on   = (Button)findViewById(R.id.intercom_chime_on);
            intercom_chime_offx = (Button)findViewById(R.id.intercom_chime_offx);
            intercom_chime_onx  = (Button)findViewById(R.id.intercom_chime_onx);
            intercom_chime_trigger_off  = (Button)findViewById(R.id.intercom_chime_trigger_off);
            intercom_chime_trigger_offx = (Button)findViewById(R.id.intercom_chime_trigger_offx);
            intercom_chime_trigger      = (Button)findViewById(R.id.intercom_chime_trigger);

            if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
            if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
            if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
            if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}
            if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
            if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

            if(intercom_chime_offx != null) {intercom_chime_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_chime_offx != null) {intercom_chime_offx.setSelected(true);}
            if(intercom_chime_offx != null) {intercom_chime_offx.setSingleLine(true);}

            if(intercom_chime_onx  != null) {intercom_chime_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_chime_onx  != null) {intercom_chime_onx.setSelected(true);}
            if(intercom_chime_onx  != null) {intercom_chime_onx.setSingleLine(true);}

            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setSelected(true);}
            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setSingleLine(true);}


            intercom_locker_off  = (Button)findViewById(R.id.intercom_locker_off);
            intercom_locker_on   = (Button)findViewById(R.id.intercom_locker_on);
            intercom_locker_offx = (Button)findViewById(R.id.intercom_locker_offx);
            intercom_locker_onx  = (Button)findViewById(R.id.intercom_locker_onx);
            intercom_locker_trigger_off  = (Button)findViewById(R.id.intercom_locker_trigger_off);
            intercom_locker_trigger_offx = (Button)findViewById(R.id.intercom_locker_trigger_offx);
            intercom_locker_trigger      = (Button)findViewById(R.id.intercom_locker_trigger);

            if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
            if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
            if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
            if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}
            if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
            if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

            if(intercom_locker_offx != null) {intercom_locker_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_locker_offx != null) {intercom_locker_offx.setSelected(true);}
            if(intercom_locker_offx != null) {intercom_locker_offx.setSingleLine(true);}

            if(intercom_locker_onx  != null) {intercom_locker_onx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_locker_onx  != null) {intercom_locker_onx.setSelected(true);}
            if(intercom_locker_onx  != null) {intercom_locker_onx.setSingleLine(true);}

            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setEllipsize(TextUtils.TruncateAt.MARQUEE);}
            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setSelected(true);}
            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setSingleLine(true);}



         if(intercom_light_off != null) {
             // Tapping the off-state button switches the light on. It swaps to the on-state button
             // of the same style and sends DO0=1 with command 879 ("SetDO_Light_ON").
             intercom_light_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // A blank or whitespace-only nickname selects the plain pair. Any other
                     // nickname selects the x-style pair.
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        // The request URL is built from the current record, so the records are
                        // reloaded first if they have been dropped.
                        gsf.InitDB();
                    }
                    // Command ids follow one pattern: ON uses 879, 880 and 881 for light, chime
                    // and locker; OFF uses 882 to 884; trigger uses 885 to 887. The record's ECard
                    // value is sent as the TimeStamp parameter.
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(879, "SetDO_Light_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=1");
                 }
             });
         }
         if(intercom_light_on != null) {
             // Tapping the on-state button switches the light off. It swaps back to the off-state
             // button of the same style and sends DO0=0 with command 882.
             intercom_light_on.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(882, "SetDO_Light_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=0");
                 }
             });
         }
         if(intercom_light_offx != null) {
             // The x-style off button does the same as the plain one: it sends DO0=1 with command
             // 879 and swaps to the on-state button that matches the nickname.
             intercom_light_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(879, "SetDO_Light_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=1");
                 }
             });
         }
         if(intercom_light_onx != null) {
             // The x-style on button mirrors the plain one: it sends DO0=0 with command 882.
             intercom_light_onx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_off != null) {
                             intercom_light_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_on != null) {
                             intercom_light_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_offx != null) {
                             intercom_light_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_onx != null) {
                             intercom_light_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(882, "SetDO_Light_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=0");
                 }
             });
         }

         if(intercom_light_trigger_off != null) {
             // First of two taps: arms the trigger. It shows intercom_light_trigger, hides both
             // guard buttons, sets the state to 1 and asks for confirmation. Nothing is sent yet.
             intercom_light_trigger_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_light_trigger != null) {
                         intercom_light_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_light_trigger_off != null) {
                         intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_light_trigger_offx != null) {
                         intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_light_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         if(intercom_light_trigger_offx != null) {
             // The x-style guard arms the trigger the same way as the plain guard.
             intercom_light_trigger_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_light_trigger != null) {
                         intercom_light_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_light_trigger_off != null) {
                         intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_light_trigger_offx != null) {
                         intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_light_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         if(intercom_light_trigger != null) {
             // Second tap: sends DO0=1 with command 885 and returns to the guard button that
             // matches the nickname style. The trigger path never sends DO0=0.
             intercom_light_trigger.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_light_nickname.trim().length() == 0) {
                         if (intercom_light_trigger_off != null) {
                             intercom_light_trigger_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_light_trigger_offx != null) {
                             intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_light_trigger_off != null) {
                             intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_light_trigger_offx != null) {
                             intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                         }
                     }
                     if (intercom_light_trigger != null) {
                         intercom_light_trigger.setVisibility(View.INVISIBLE);
                     }

                     // The state goes back to 0 as soon as the command is issued, whether or not
                     // the bridge succeeds.
                     intercom_light_trigger_off_state = 0;

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(885, "SetDO_Trigger_Light", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO0=1");
                 }
             });
         }


         if(intercom_chime_off != null) {
             // Chime off-state button: sends DO1=1 with command 880 and swaps to the on-state
             // button of the matching style.
             intercom_chime_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(880, "SetDO_Chime_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=1");
                 }
             });
         }
         if(intercom_chime_on != null) {
             // Chime on-state button: sends DO1=0 with command 883.
             intercom_chime_on.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(883, "SetDO_Chime_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=0");
                 }
             });
         }
         if(intercom_chime_offx != null) {
             // The x-style chime off button sends the same DO1=1 command 880 as the plain one.
             intercom_chime_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v){
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(880, "SetDO_Chime_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=1");
                 }
             });
         }
         if(intercom_chime_onx != null) {
             // The x-style chime on button sends the same DO1=0 command 883 as the plain one.
             intercom_chime_onx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_off != null) {
                             intercom_chime_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_on != null) {
                             intercom_chime_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_offx != null) {
                             intercom_chime_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_onx != null) {
                             intercom_chime_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(883, "SetDO_Chime_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=0");
                 }
             });
         }

         if(intercom_chime_trigger_off != null) {
             // Arms the chime trigger. The state becomes 1 and only the trigger button stays
             // visible; no request is made.
             intercom_chime_trigger_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_chime_trigger != null) {
                         intercom_chime_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_chime_trigger_off != null) {
                         intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_chime_trigger_offx != null) {
                         intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_chime_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         if(intercom_chime_trigger_offx != null) {
             intercom_chime_trigger_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_chime_trigger != null) {
                         intercom_chime_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_chime_trigger_off != null) {
                         intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_chime_trigger_offx != null) {
                         intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_chime_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         if(intercom_chime_trigger != null) {
             // Fires the chime trigger with DO1=1 and command 886, disarms it, and shows the guard
             // that matches the nickname.
             intercom_chime_trigger.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_chime_nickname.trim().length() == 0) {
                         if (intercom_chime_trigger_off != null) {
                             intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_chime_trigger_offx != null) {
                             intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_chime_trigger_off != null) {
                             intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_chime_trigger_offx != null) {
                             intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                         }
                     }
                     if (intercom_chime_trigger != null) {
                         intercom_chime_trigger.setVisibility(View.INVISIBLE);
                     }

                     intercom_chime_trigger_off_state = 0;

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(886, "SetDO_Trigger_Chime", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO1=1");
                 }
             });
         }

         if(intercom_locker_off != null) {
             // Locker off-state button: sends DO2=1 with command 881 and swaps to the on-state
             // button of the matching style.
             intercom_locker_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(881, "SetDO_Locker_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=1");
                 }
             });
         }
         if(intercom_locker_on != null) {
             // Locker on-state button: sends DO2=0 with command 884.
             intercom_locker_on.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(884, "SetDO_Locker_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=0");
                 }
             });
         }
         if(intercom_locker_offx != null) {
             // The x-style locker off button sends the same DO2=1 command 881 as the plain one.
             intercom_locker_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.VISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(881, "SetDO_Locker_ON", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=1");
                 }
             });
         }
         if(intercom_locker_onx != null) {
             // The x-style locker on button sends the same DO2=0 command 884 as the plain one.
             intercom_locker_onx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_off != null) {
                             intercom_locker_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_on != null) {
                             intercom_locker_on.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_offx != null) {
                             intercom_locker_offx.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_onx != null) {
                             intercom_locker_onx.setVisibility(View.INVISIBLE);
                         }
                     }
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(884, "SetDO_Locker_OFF", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=0");
                 }
             });
         }

         if(intercom_locker_trigger_off != null) {
             // Arms the locker trigger. The state becomes 1 and a confirmation toast asks for the
             // second tap.
             intercom_locker_trigger_off.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_locker_trigger != null) {
                         intercom_locker_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_locker_trigger_off != null) {
                         intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_locker_trigger_offx != null) {
                         intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_locker_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         if(intercom_locker_trigger_offx != null) {
             intercom_locker_trigger_offx.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if (intercom_locker_trigger != null) {
                         intercom_locker_trigger.setVisibility(View.VISIBLE);
                     }
                     if (intercom_locker_trigger_off != null) {
                         intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                     }
                     if (intercom_locker_trigger_offx != null) {
                         intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                     }

                     intercom_locker_trigger_off_state = 1;

                     Effects.getInstance().playSound(1);
                     CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_confirm), 2000);
                 }
             });
         }
         if(intercom_locker_trigger != null) {
             // Fires the locker trigger with DO2=1 and command 887, then disarms it. The trigger
             // path never sends DO2=0.
             intercom_locker_trigger.setOnClickListener(new Button.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(intercom_locker_nickname.trim().length() == 0) {
                         if (intercom_locker_trigger_off != null) {
                             intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                         }
                         if (intercom_locker_trigger_offx != null) {
                             intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                         }
                     }
                     else {
                         if (intercom_locker_trigger_off != null) {
                             intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                         }
                         if (intercom_locker_trigger_offx != null) {
                             intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                         }
                     }
                     if (intercom_locker_trigger != null) {
                         intercom_locker_trigger.setVisibility(View.INVISIBLE);
                     }

                     intercom_locker_trigger_off_state = 0;

                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
                    httpCommunityBridge.SendHttpCommunityBridgeMsg(887, "SetDO_Trigger_Locker", "http://127.0.0.1:8001/cloud/setDO?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                            "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard() + "&DO2=1");
                 }
             });
         }



            no_ipcam = (ImageView) findViewById(R.id.no_ipcam);
            progress_bar = (ProgressBar) findViewById(R.id.progress);


            // Player status arrives here. The Handler is created while onCreate runs on the main
            // thread, so every callback touches views on that thread. Codes used: 1 first frame, 2
            // video size, 3 timeout, 4 event text, 5 unsupported video, 6 unsupported audio.
            mResultReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);

                    if (resultCode == 1) {
                        Logger.e("mResultReceiver", "RESULT_VIDEO_DISPLAYED");
                        if (null != resultData) {
                            // When the key is missing, the decode type defaults to 0, which the
                            // log reports as software decoding.
                            int type = resultData.getInt("video-decode-type", 0);
                            Logger.i("mResultReceiver", "视频解码方式:" + (type == 0 ? "软解码" : "硬解码"));
                        }

                        // Access parameters are requested only for doorbells, only while
                        // bGetAccessParam is false, and only once video is actually showing. If
                        // the records are still null after InitDB, the request is skipped.
                        if(isDoorBell && !bGetAccessParam){
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            if(isDoorBell && gsf.registerRecords != null) {
                                httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                                        "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
                            }
                        }

                        no_ipcam.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        // capture and cutoff are dereferenced here without checks, so in portrait
                        // both must exist by the time the first frame arrives.
                        capture.setVisibility(View.VISIBLE);
                        cutoff.setVisibility(View.VISIBLE);
                        bVisible = true;

                        // Every first frame disarms all three triggers, including frames after a
                        // camera switch.
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        // The light trigger set is hidden when DO0 is marked unused or latched. In
                        // those cases the light has no trigger buttons.
                        if(isDO0notUse){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if(isDoorBellLight_DoLatch){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated)) {
                            if(intercom_light_nickname.trim().length() == 0) {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_light_trigger != null) {
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        // A chime output that is latched and not flagged by isDoorBellChime gets
                        // no trigger buttons.
                        if(!isDoorBellChime && isDoorBellChime_DoLatch){
                            if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellChime && isDoorBellChime_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_chime_nickname.trim().length() == 0) {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }

                            if (intercom_chime_trigger != null) {
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        // A locker output that is latched and not flagged by isDoorBellLocker gets
                        // no trigger buttons.
                        if(!isDoorBellLocker && isDoorBellLocker_DoLatch){
                            if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellLocker && isDoorBellLocker_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_locker_nickname.trim().length() == 0) {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_locker_trigger != null) {
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                        progressBarFlag = false;
                        Message msg = new Message();
                        // what=1 is posted two seconds after the first frame.
                        msg.what = 1;   // screen display
                        if (null != mIPCamActivityHandler) {
                            mIPCamActivityHandler.sendMessageDelayed(msg, 2000);
                        }

                    } else if (resultCode == 2) {

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE");

                        // Missing keys read as 0. A zero height makes the float ratio infinite
                        // rather than throwing, and the fitting below then gives a height of 0.
                        int w = resultData.getInt("extra-video-width");
                        int h = resultData.getInt("extra-video-height");

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");

                        // Worked example: a 1920x1080 video has rate 1.78. In a 1080x1920 area
                        // (rate 0.5625) it is wider than the area, so the width is capped at 1080
                        // and the height becomes 1080 / 1.78 = 607.
                        float rate = (float) w / h;

                        int screenWidth = mSurfaceView.getWidth();
                        int screenHeight = mSurfaceView.getHeight();
                        // A stored size replaces the view's current size when either side is
                        // non-zero, so the fitting always starts from the same area instead of a
                        // view already shrunk by an earlier fit.
                        if ((org_width != 0) || (org_height != 0)) {
                            screenWidth = org_width;
                            screenHeight = org_height;
                        }

                        float screenRate = (float) screenWidth / screenHeight;

                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                        //  fit the video into the view, keeping its aspect ratio
                        if (rate > screenRate) {
                            lp.width = screenWidth;
                            lp.height = (int) (screenWidth / rate);
                        } else {
                            lp.width = (int) (screenHeight * rate);
                            lp.height = (int) screenHeight;
                        }

                        Logger.e("mResultReceiver", "screenWidth = " + screenWidth);
                        Logger.e("mResultReceiver", "screenHeight = " + screenHeight);
                        Logger.e("mResultReceiver", "lp.width = " + lp.width);
                        Logger.e("mResultReceiver", "lp.height = " + lp.height);
                        Logger.e("mResultReceiver", "(screenWidth-lp.width)/2 = " + (screenWidth - lp.width) / 2);
                        Logger.e("mResultReceiver", "(screenHeight-lp.height)/2 = " + (screenHeight - lp.height) / 2);

                        // Centres the fitted view inside the area. For the 1080x607 example in a
                        // 1080x1920 area, x is 0 and y is (1920 - 607) / 2 = 656.
                        mSurfaceView.setX(((screenWidth - lp.width) / 2));
                        mSurfaceView.setY(((screenHeight - lp.height) / 2));
                        mSurfaceView.setLayoutParams(lp);
                        // A size report clears the shared error flag that the failure codes set.
                        SplashActivity.IPCAMerror = false;
                    } else if (resultCode == 3) {
                        Logger.e("mResultReceiver", "RESULT_TIMEOUT");
                        // Timeout and both unsupported-format codes handle the same way: show the
                        // no-camera image, set the shared error flag, hide the spinner and end the
                        // loading state.
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 6) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_AUDIO");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 5) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_VIDEO");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 4) {
                        Logger.e("mResultReceiver", "RESULT_EVENT");
                        // Event text is only logged; it changes no state.
                        Logger.i("EVENT", resultData.getString("event-msg"));
                    } else {
                        Logger.e("mResultReceiver", "resultCode = " + resultCode);
                    }
                }
            };

            mSurfaceView = (ZoomableTextureView) findViewById(R.id.surface_view);
            // An opaque texture view is drawn without blending against what lies behind it.
            mSurfaceView.setOpaque(true);
            // This activity receives the texture's surface callbacks.
            mSurfaceView.setSurfaceTextureListener(this);
            no_ipcam.setVisibility(View.INVISIBLE);
            progress_bar.setVisibility(View.VISIBLE);
            progressBarFlag = true;


            capture = (Button) findViewById(R.id.capture);
            if(capture != null) {
                capture.setVisibility(View.INVISIBLE);
                capture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Only one grab at a time: while aCapture holds a bitmap, further taps do
                        // nothing. getBitmap() runs on a new thread, and the handler gets what=5
                        // only when a bitmap came back.
                        if (aCapture == null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    aCapture = getBitmap();

                                    if(aCapture != null) {
                                        Message msg1 = new Message();
                                        msg1.what = 5;
                                        if (null != mIPCamActivityHandler) {
                                            mIPCamActivityHandler.sendMessageDelayed(msg1, 1);
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }



            interconn_dummy = (ImageView) findViewById(R.id.interconn_dummy);
            // The intercom view and the handsfree and mute buttons are hidden on this screen.
            interconn_dummy.setVisibility(View.INVISIBLE);

            handsfreeButton = (Button) findViewById(R.id.handsfreeButton);
            handsfreeButton.setVisibility(View.INVISIBLE);
            muteButton = (Button) findViewById(R.id.muteButton);
            muteButton.setVisibility(View.INVISIBLE);


            cutoff = (Button) findViewById(R.id.cutoff);
            if(cutoff != null) {
                // Cut-off is visible from the start, so the user can leave before any video
                // appears.
                cutoff.setVisibility(View.VISIBLE);
                cutoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progress_bar != null){
                            progress_bar.setVisibility(View.GONE);
                        }

                        // Same teardown as the back button, but the exit reason is "CUT-OFF".
                        sExitReasion = "CUT-OFF";
                        ShowExitAppDialog();

                        if (mStreamRender != null) {
                            mStreamRender.stop();
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Dropping the render makes later camera switches skip their restart.
                            mStreamRender = null;
                        }

                        Message msg   = new Message();
                        msg.what      = 7;
                        if(null != mIPCamActivityHandler){
                            mIPCamActivityHandler.sendMessageDelayed(msg,1000);
                        }
                    }
                });
            }

            unlock_btn = (Button) findViewById(R.id.unlock_btn);
            unlock_btn.setTypeface(SplashActivity.Roboto_Light);
            if(unlock_btn != null) {
                unlock_btn.setVisibility(View.INVISIBLE);
                unlock_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The unlock button starts hidden. Tapping it only opens the door dialog;
                        // this listener sends nothing itself.
                        ShowOpendoorDialog();
                    }
                });
            }
            changeStatusBarColor();

            // The state is set to 1 before what=0 is posted.
            mIPCamActivityHandler_State = 1;
            // Both what=0 and what=2 are posted with a 100 ms delay, one after the other. Messages
            // due at the same time are delivered in posting order, so what=0 is handled before
            // what=2.
            Message msg  = new Message();
            msg.what   = 0;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg, 100);
            }

            // Portrait always requests the system data. Landscape asks for it only when the shared
            // flags call for it.
            httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");

            Message msg2  = new Message();
            msg2.what   = 2;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg2, 100);
            }
        }
        else {
            // Every view in the landscape layout is null-checked, because the layout may lack some
            // of them. The DO buttons are never looked up here, so all DO handling stays inactive
            // in landscape.
            setContentView(R.layout.activity_ipcam_land);

            title_layout = (RelativeLayout) findViewById(R.id.title_layout);

            ipcam_backward = (Button) findViewById(R.id.ipcam_backward);
            ipcam_forward = (Button) findViewById(R.id.ipcam_forward);

            // The arrow visibility rules match portrait: a single entry never shows them, and
            // non-pro doorbells never get them.
            if(sub_total.length <= 1){
                if(ipcam_backward != null) {ipcam_backward.setVisibility(View.INVISIBLE);}
                if(ipcam_forward  != null) {ipcam_forward.setVisibility(View.INVISIBLE);}
            }
            else{
                if(ipcam_backward != null) {ipcam_backward.setVisibility(View.VISIBLE);}
                if(ipcam_forward  != null) {ipcam_forward.setVisibility(View.VISIBLE);}

                if((!isDoorBell              ) ||
                   ( isDoorBell && bDoorBell_pro)) {

                    int countIPCam = 0;
                    String[] sub_ipcam_xx;
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);
                    for(int i=0; i<sub_total.length; i++) {
                        sub_ipcam_xx = sub_total[i].split("#", 30);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[0] = " + sub_ipcam_xx[0]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[1] = " + sub_ipcam_xx[1]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[2] = " + sub_ipcam_xx[2]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[3] = " + sub_ipcam_xx[3]);
                        Logger.d("### IPCAM List ###", "sub_ipcamxx[4] = " + sub_ipcam_xx[4]);
                        if(sub_ipcam_xx[4].length() != 0){
                            countIPCam++;
                        }
                    }
                    Logger.d("### IPCAM List ###", "countIPCam = " + countIPCam);

                    if(countIPCam <= 1){
                        ipcam_backward.setVisibility(View.INVISIBLE);
                        ipcam_forward.setVisibility(View.INVISIBLE);
                    }
                    else{
                        ipcam_backward.setVisibility(View.VISIBLE);
                        ipcam_forward.setVisibility(View.VISIBLE);
                    }

                }
                else{
                    if(ipcam_backward != null) {ipcam_backward.setVisibility(View.INVISIBLE);}
                    if(ipcam_forward  != null) {ipcam_forward.setVisibility(View.INVISIBLE);}
                }

                // Previous-camera arrow for landscape. It has the same wrap, skip and restart
                // rules as in portrait, with null checks on the views.
                ipcam_backward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        // Needs at least two entries with a non-empty field 4 to end. The arrow is
                        // visible only in that case.
                        do {
                            //  adjust ipcam index
                            if(SplashActivity.IPCamGW_Index == 0) {
                                SplashActivity.IPCamGW_Index = sub_total.length-1;
                            }
                            else {
                                SplashActivity.IPCamGW_Index-- ;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(ipcamName != null) {
                            if(SplashActivity.DEBUG) {
                                ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                            }
                            else {
                                ipcamName.setText(IPCamName);
                            }
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        if(no_ipcam     != null) {no_ipcam.setVisibility(View.INVISIBLE);}
                        if(capture      != null) {capture.setVisibility(View.INVISIBLE);}
                        if(progress_bar != null) {progress_bar.setVisibility(View.VISIBLE);}
                        progressBarFlag = true;

                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // Stops, waits iExitTimeOut ms on the main thread, and restarts on the
                            // new URL, but only while a render exists.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });

                // Next-camera arrow for landscape. It wraps from the last entry to 0 and skips
                // entries without a stream.
                ipcam_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] sub_ipcam_xx;

                        //  get DB if necessary
                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }

                        do {
                            //  adjust ipcam index
                            SplashActivity.IPCamGW_Index ++;
                            if (SplashActivity.IPCamGW_Index >= sub_total.length) {
                                SplashActivity.IPCamGW_Index = 0;
                            }

                            //  update global details
                            SplashActivity.IPCamGW_InfoIPCam = sub_total[SplashActivity.IPCamGW_Index];
                            Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + sub_total[SplashActivity.IPCamGW_Index]);

                            //  update local details
                            sub_ipcam_xx = sub_total[SplashActivity.IPCamGW_Index].split("#", 30);
                            Logger.d("### IPCAM List ###", "sub_ipcam[0] = " + sub_ipcam_xx[0]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[1] = " + sub_ipcam_xx[1]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[2] = " + sub_ipcam_xx[2]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[3] = " + sub_ipcam_xx[3]);
                            Logger.d("### IPCAM List ###", "sub_ipcam[4] = " + sub_ipcam_xx[4]);
                        } while (sub_ipcam_xx[4].length() == 0);

                        IPCamName =  sub_ipcam_xx[0];
                        if(sub_ipcam_xx[3].compareTo("TCP")==0) {
                            UDPorTCP = 1;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://", "").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55441/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55441/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }
                        }
                        else{
                            UDPorTCP = 0;
                            if (sub_ipcam_xx[4].contains("@")){
                                String[] sub_ipcam_rtsp;
                                sub_ipcam_rtsp = sub_ipcam_xx[4].replace("rtsp://","").split("@", 30);
                                rtspURL = "rtsp://" + sub_ipcam_rtsp[0] + "@" + "127.0.0.1:55440/" + sub_ipcam_rtsp[1].replace("rtsp://", "");

                            }
                            else{
                                rtspURL = "rtsp://127.0.0.1:55440/" + sub_ipcam_xx[4].replace("rtsp://", "");
                            }

                        }

                        //  debug
                        Logger.e("### IPCamActivity ###", "############ RTSP ############");
                        Logger.e("### IPCamActivity ###", "registerRecordsIndex = " + SplashActivity.registerRecordsIndex );
                        Logger.e("### IPCamActivity ###", "Community Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName());
                        Logger.e("### IPCamActivity ###", "      Name = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceName());
                        Logger.e("### IPCamActivity ###", "Total IPCam = " + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote1());
                        Logger.e("### IPCamActivity ###", "IPCamGW_InfoIPCam = " + SplashActivity.IPCamGW_InfoIPCam);
                        Logger.e("### IPCamActivity ###", "IPCamGW_Index = " + SplashActivity.IPCamGW_Index);
                        Logger.e("### IPCamActivity ###", "   rtspURL = " + rtspURL);
                        Logger.e("### IPCamActivity ###", "   UDPorTCP = " + UDPorTCP);
                        Logger.e("### IPCamActivity ###", "##################################");

                        //  update ipcam name
                        if(ipcamName != null) {
                            if(SplashActivity.DEBUG) {
                                ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                            }
                            else {
                                ipcamName.setText(IPCamName);
                            }
                        }

                        //  play notice
                        CustomToast.showToast(IPCamActivity.this, IPCamName, 4000);
                        Effects.getInstance().playSound(1);

                        //  setup progress bar
                        if(no_ipcam     != null) {no_ipcam.setVisibility(View.INVISIBLE);}
                        if(capture      != null) {capture.setVisibility(View.INVISIBLE);}
                        if(progress_bar != null) {progress_bar.setVisibility(View.VISIBLE);}
                        progressBarFlag = true;

                        bVisible = false;
                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(detect_di_off  != null) {detect_di_off.setVisibility(View.INVISIBLE);}
                        if(detect_di_on   != null) {detect_di_on.setVisibility(View.INVISIBLE);}

                        if(panic_di_off   != null) {panic_di_off.setVisibility(View.INVISIBLE);}
                        if(panic_di_on    != null) {panic_di_on.setVisibility(View.INVISIBLE);}


                        if(intercom_light_off  != null) {intercom_light_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_on   != null) {intercom_light_on.setVisibility(View.INVISIBLE);}
                        if(intercom_light_offx != null) {intercom_light_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_onx  != null) {intercom_light_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_off  != null) {intercom_chime_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_on   != null) {intercom_chime_on.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_offx != null) {intercom_chime_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_onx  != null) {intercom_chime_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_off  != null) {intercom_locker_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_on   != null) {intercom_locker_on.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_offx != null) {intercom_locker_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_onx  != null) {intercom_locker_onx.setVisibility(View.INVISIBLE);}

                        if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                        if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}

                        //  restart the stream on the newly selected camera
                        if (mStreamRender != null) {
                            // Same restart sequence as the portrait arrows. It does nothing once
                            // the render has been dropped.
                            mStreamRender.stop();

                            try {
                                Thread.sleep(iExitTimeOut);
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (UDPorTCP ==1) {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                            else {
                                if(SplashActivity.isExternalStorageLegacy) {
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
                                }
                                else{
                                    mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                                }
                            }
                        }
                    }
                });
            }

            ipcamName = (TextView) findViewById(R.id.ipcamName);
            if(ipcamName != null) {
                ipcamName.setTypeface(SplashActivity.Roboto_Light);
            }
            if(ipcamName != null) {
                if(SplashActivity.DEBUG) {
                    ipcamName.setText(IPCamName + " - " + pdvp2pclient.TunnelType);
                }
                else {
                    ipcamName.setText(IPCamName);
                }
            }

            // Landscape copy of the status receiver with the same codes and effects. The DO fields
            // are null in this branch, so only the guarded calls on them are skipped.
            mResultReceiver = new ResultReceiver(new Handler()) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    super.onReceiveResult(resultCode, resultData);

                    if (resultCode == 1) {
                        Logger.e("mResultReceiver", "RESULT_VIDEO_DISPLAYED");
                        if (null != resultData) {
                            int type = resultData.getInt("video-decode-type", 0);
                            Logger.i("mResultReceiver", "视频解码方式:" + (type == 0 ? "软解码" : "硬解码"));
                        }

                        // Requested only for doorbells, only while bGetAccessParam is false, and
                        // only after the first frame.
                        if(isDoorBell && !bGetAccessParam){
                            if (gsf.registerRecords == null) {
                                gsf.InitDB();
                            }
                            if(isDoorBell && gsf.registerRecords != null) {
                                httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID() +
                                        "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID() + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID() + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
                            }
                        }

                        // These four views are dereferenced unguarded, so by the first frame they
                        // must exist in the landscape layout.
                        no_ipcam.setVisibility(View.INVISIBLE);
                        progress_bar.setVisibility(View.GONE);
                        capture.setVisibility(View.VISIBLE);
                        cutoff.setVisibility(View.VISIBLE);
                        bVisible = true;

                        intercom_light_trigger_off_state  = 0;
                        intercom_chime_trigger_off_state  = 0;
                        intercom_locker_trigger_off_state = 0;

                        if(isDO0notUse){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if(isDoorBellLight_DoLatch){
                            if(intercom_light_trigger_off  != null) {intercom_light_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger_offx != null) {intercom_light_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_light_trigger      != null) {intercom_light_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated)) {
                            if(intercom_light_nickname.trim().length() == 0) {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_light_trigger_off != null) {
                                    intercom_light_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_light_trigger_offx != null) {
                                    intercom_light_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_light_trigger != null) {
                                intercom_light_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        if(!isDoorBellChime && isDoorBellChime_DoLatch){
                            if(intercom_chime_trigger_off  != null) {intercom_chime_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger_offx != null) {intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_chime_trigger      != null) {intercom_chime_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellChime && isDoorBellChime_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_chime_nickname.trim().length() == 0) {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_chime_trigger_off != null) {
                                    intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_chime_trigger_offx != null) {
                                    intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }

                            if (intercom_chime_trigger != null) {
                                intercom_chime_trigger.setVisibility(View.INVISIBLE);
                            }
                        }


                        if(!isDoorBellLocker && isDoorBellLocker_DoLatch){
                            if(intercom_locker_trigger_off  != null) {intercom_locker_trigger_off.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger_offx != null) {intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);}
                            if(intercom_locker_trigger      != null) {intercom_locker_trigger.setVisibility(View.INVISIBLE);}
                        }
                        else if((!isDoorBellLocker && isDoorBellLocker_DoLatch) && ((!bDoorBell_pro && bDoorBell_designated) || (bDoorBell_pro && bDoorBell_designated))) {
                            if(intercom_locker_nickname.trim().length() == 0) {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.VISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
                                }
                            }
                            else {
                                if (intercom_locker_trigger_off != null) {
                                    intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
                                }
                                if (intercom_locker_trigger_offx != null) {
                                    intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
                                }
                            }
                            if (intercom_locker_trigger != null) {
                                intercom_locker_trigger.setVisibility(View.INVISIBLE);
                            }
                        }
                        progressBarFlag = false;
                        Message msg = new Message();
                        msg.what = 1;   // screen display
                        if (null != mIPCamActivityHandler) {
                            mIPCamActivityHandler.sendMessageDelayed(msg, 2000);
                        }

                    } else if (resultCode == 2) {

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE");

                        int w = resultData.getInt("extra-video-width");
                        int h = resultData.getInt("extra-video-height");

                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");
                        Logger.e("mResultReceiver", "RESULT_VIDEO_SIZE ( mWidth = " + w + ", mHeight = " + h + ")");

                        float rate = (float) w / h;

                        int screenWidth = mSurfaceView.getWidth();
                        int screenHeight = mSurfaceView.getHeight();
                        // A stored size wins over the view's current size when either side is
                        // non-zero.
                        if ((org_width != 0) || (org_height != 0)) {
                            screenWidth = org_width;
                            screenHeight = org_height;
                        }

                        float screenRate = (float) screenWidth / screenHeight;

                        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();

                        //  fit the video into the view, keeping its aspect ratio
                        if (rate > screenRate) {
                            lp.width = screenWidth;
                            lp.height = (int) (screenWidth / rate);
                        } else {
                            lp.width = (int) (screenHeight * rate);
                            lp.height = (int) screenHeight;
                        }

                        Logger.e("mResultReceiver", "screenWidth = " + screenWidth);
                        Logger.e("mResultReceiver", "screenHeight = " + screenHeight);
                        Logger.e("mResultReceiver", "lp.width = " + lp.width);
                        Logger.e("mResultReceiver", "lp.height = " + lp.height);
                        Logger.e("mResultReceiver", "(screenWidth-lp.width)/2 = " + (screenWidth - lp.width) / 2);
                        Logger.e("mResultReceiver", "(screenHeight-lp.height)/2 = " + (screenHeight - lp.height) / 2);

                        // Centres the fitted video in the area. Example: a 1440-wide fit in a
                        // 1920x1080 area gets x = (1920 - 1440) / 2 = 240.
                        mSurfaceView.setX(((screenWidth - lp.width) / 2));
                        mSurfaceView.setY(((screenHeight - lp.height) / 2));
                        mSurfaceView.setLayoutParams(lp);
                        SplashActivity.IPCAMerror = false;
                    } else if (resultCode == 3) {
                        Logger.e("mResultReceiver", "RESULT_TIMEOUT");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 6) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_AUDIO");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 5) {
                        Logger.e("mResultReceiver", "RESULT_UNSUPPORTED_VIDEO");
                        no_ipcam.setVisibility(View.VISIBLE);
                        SplashActivity.IPCAMerror = true;
                        progress_bar.setVisibility(View.GONE);
                        progressBarFlag = false;
                    } else if (resultCode == 4) {
                        Logger.e("mResultReceiver", "RESULT_EVENT");
                        Logger.i("EVENT", resultData.getString("event-msg"));
                    } else {
                        Logger.e("mResultReceiver", "resultCode = " + resultCode);
                    }
                }
            };

            mSurfaceView = (ZoomableTextureView) findViewById(R.id.surface_view);
            mSurfaceView.setOpaque(true);
            mSurfaceView.setSurfaceTextureListener(this);
            no_ipcam = (ImageView) findViewById(R.id.no_ipcam);
            progress_bar = (ProgressBar) findViewById(R.id.progress);
            if(no_ipcam     != null) {no_ipcam.setVisibility(View.INVISIBLE);}
            if(progress_bar != null) {progress_bar.setVisibility(View.VISIBLE);}
            progressBarFlag = true;


            capture = (Button) findViewById(R.id.capture);
            if(capture != null) {
                capture.setVisibility(View.INVISIBLE);
                capture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Only one grab runs at a time. The handler gets what=5 only when a bitmap
                        // came back.
                        if (aCapture == null) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    aCapture = getBitmap();

                                    if(aCapture != null) {
                                        Message msg1 = new Message();
                                        msg1.what = 5;
                                        if (null != mIPCamActivityHandler) {
                                            mIPCamActivityHandler.sendMessageDelayed(msg1, 1);
                                        }
                                    }
                                }
                            }).start();
                        }
                    }
                });
            }

            handsfreeButton = (Button) findViewById(R.id.handsfreeButton);
            if(handsfreeButton != null) {handsfreeButton.setVisibility(View.INVISIBLE);}
            muteButton = (Button) findViewById(R.id.muteButton);
            if(muteButton != null) {muteButton.setVisibility(View.INVISIBLE);}


            cutoff = (Button) findViewById(R.id.cutoff);
            if(cutoff != null) {
                cutoff.setVisibility(View.VISIBLE);
                cutoff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progress_bar != null){
                            progress_bar.setVisibility(View.GONE);
                        }

                        // Same teardown as portrait cut-off: record "CUT-OFF", show the dialog,
                        // stop and drop the render, then post what=7 after one second.
                        sExitReasion = "CUT-OFF";
                        ShowExitAppDialog();

                        if (mStreamRender != null) {
                            mStreamRender.stop();
                            try {
                                Thread.sleep(iExitTimeOut);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mStreamRender = null;
                        }

                        Message msg   = new Message();
                        msg.what      = 7;
                        if(null != mIPCamActivityHandler){
                            mIPCamActivityHandler.sendMessageDelayed(msg,1000);
                        }
                    }
                });
            }

            unlock_btn = (Button) findViewById(R.id.unlock_btn);
            if(unlock_btn != null) {
                unlock_btn.setTypeface(SplashActivity.Roboto_Light);
            }
            // In landscape the unlock button stays hidden and has no listener.
            if(unlock_btn != null) {
                unlock_btn.setVisibility(View.INVISIBLE);
            }

            mIPCamActivityHandler_State = 1;
            Message msg  = new Message();
            msg.what   = 0;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg, 100);
            }

            // The system data is requested only when gGetNewSystem is set. The device list is
            // requested only when that flag is off and gGetNewDevicelist is on. Neither request is
            // made when both flags are off.
            if (SplashActivity.gGetNewSystem) {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
            }
            else if (SplashActivity.gGetNewDevicelist) {
                httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
            }

            // Posted with the same 100 ms delay as what=0 and after it, so it is handled second.
            Message msg2  = new Message();
            msg2.what   = 2;
            if (null != mIPCamActivityHandler) {
                mIPCamActivityHandler.sendMessageDelayed(msg2, 100);
            }
        }

        // Runs for both orientations, once the layout and listeners are in place. It runs only
        // when the shared mobile list query text is non-empty.
        if (SplashActivity.IPCam_QueryMobileList.length() != 0) {
            HTTP_Community_QueryMobileList_sysdoor_CmdId();
        }
    }

}
