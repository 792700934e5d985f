package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.easydarwin.video.EasyPlayerClient;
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

public class IPCamActivity extends Activity implements TextureView.SurfaceTextureListener {
    public static SharedPreferences mReegaPref;

    @Override
    public void onDestroy() {
        Logger.e("### IPCamActivity ###", "onDestroy()");
        // The player is stopped and the thread blocked for iExitTimeOut ms before the reference is
        // dropped.
        if (mStreamRender != null) {
            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mStreamRender = null;
        }

        super.onDestroy();
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
        if (exitAppDialog != null) {
            exitAppDialog.dismiss();
            exitAppDialog = null;
        }
        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (mResultReceiver != null) {
            mResultReceiver = null;
        }
        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        if (mIPCamActivityHandler != null) {
            // Removes only callbacks and messages whose token is this activity.
            mIPCamActivityHandler.removeCallbacksAndMessages(this);
            mIPCamActivityHandler = null;

            mIPCamActivityHandler_State = 0;
        }
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
        Logger.e("Activity Destroyed", "#################################");
    }

    /**
     * Any open unlock dialog is replaced, so at most one is shown.
     */
    private void ShowOpendoorDialog() {
        if (opendoorDialog != null) {
            opendoorDialog.dismiss();
            opendoorDialog = null;
        }

        LayoutInflater opendoorFactory = (LayoutInflater) mContext
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        final View opendoor_iew = (View) opendoorFactory.inflate(
                R.layout.activity_callin_opendoor,
                (ViewGroup) findViewById(R.id.callin_opendoor_dialog));

        TextView textView = (TextView) opendoor_iew.findViewById(R.id.callin_opendoor_text0);
        textView.setText("\n\n Unlock Door Station ? \n\n");

        Button btnOk = (Button) opendoor_iew.findViewById(R.id.callin_opendoor_btn1);
        Button btnCancel = (Button) opendoor_iew.findViewById(R.id.callin_opendoor_btn2);

        // The first button only closes the dialog.
        btnOk.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (opendoorDialog != null) {
                    opendoorDialog.dismiss();
                    opendoorDialog = null;
                }
            }
        });

        // the second button sends the unlock command to the door station
        btnCancel.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (opendoorDialog != null) {
                    opendoorDialog.dismiss();
                    opendoorDialog = null;
                }
                // The command is sent only while the message service exists, and its text is
                // fixed.
                if (SplashActivity.msgService_ipcam != null) {
                    String sendPdvCmd = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\"}}";
                    SplashActivity.msgService_ipcam.Send_Pdv4100_Cmd(sendPdvCmd);
                    Logger.d("###", sendPdvCmd);
                }
                if (SplashActivity.msgService_ipcam != null) {
                    Logger.i("### IPCamActivity ###", "TUTK link stat : " +
                            SplashActivity.msgService_ipcam.Get_Tutk_Statu());
                }
            }
        });

        textView.setTypeface(SplashActivity.Roboto_Light);
        btnOk.setTypeface(SplashActivity.Roboto_Light);
        btnCancel.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder opendoorBuilder = new AlertDialog.Builder(mContext);
        opendoorBuilder.setTitle(null);
        opendoorBuilder.setView(opendoor_iew);
        // Not cancelable, so only the two buttons close it.
        opendoorBuilder.setCancelable(false);
        opendoorDialog = opendoorBuilder.create();
        opendoorDialog.show();
    }

    String mImageName;
    File mediaFile;
    File pictureFile;

    /**
     * Writes the frame to the path from getOutputMediaFile. Returns false when no file is given or
     * on any file error, and true after the stream is closed.
     */
    private boolean storeImage(Bitmap imageData) {
        pictureFile = null;
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Logger.d("### IPCamActivity ###", "Error creating media file, check storage permissions: ");
            return false;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            imageData.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Logger.d("### IPCamActivity ###", "File not found: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Logger.d("### IPCamActivity ###", "Error accessing file: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds the snapshot path and logs it to the intercom records when isDoorBell is set,
     * otherwise to the IPCam log.
     */
    private File getOutputMediaFile() {
        mediaFile = null;

        if (gsf.registerRecords == null) {
            // prepare database
            gsf.InitDB();
        }

        // Create a media file name
        Date date = new Date();
        // The pattern gives 8 digits, an underscore, then 6 digits. Names only resolve to the
        // second, so two snapshots in the same second get the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(date.getTime());
        // Legacy storage uses the external storage root, otherwise the public DCIM folder. Both
        // end in /Renova/, the same folder onResume passes to the player.
        if (SplashActivity.isExternalStorageLegacy) {
            mImageName = Environment.getExternalStorageDirectory().toString()
                    + "/Renova/" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()
                    + "-" + IPCamName + "_" + timeStamp + ".jpg";
        } else {
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            mImageName = path.getPath()
                    + "/Renova/" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()
                    + "-" + IPCamName + "_" + timeStamp + ".jpg";
        }

        CustomToast.showToast(IPCamActivity.this,
                gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName()
                        + "-" + IPCamName + "_" + timeStamp + ".jpg", 4000);

        // The toast and the log record are made here, before storeImage writes any bytes.
        if (gsf != null) {
            if (gsf.registerRecords == null) {
                gsf.InitDB();
            }

            if (isDoorBell) {
                gsf.IntercomRecord_Add(
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getGwType(),
                        0,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getDeviceType(),
                        IPCamName,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLocationName(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUserName(),
                        mImageName,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo());
            } else {
                gsf.IPCamLogRecord_Add(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityName(),
                        IPCamName, mImageName,
                        gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getLoginInfo());
            }
        }

        mediaFile = new File(mImageName);
        return mediaFile;
    }

    /**
     * Returns null when the view is gone or the grab throws.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;

        try {
            if (mSurfaceView == null)
                return null;
            bitmap = mSurfaceView.getBitmap();
        } catch (Exception e) {
        }

        return bitmap;
    }

    @Override
    public void onStart() {
        Logger.e("### IPCamActivity ###", "onStart()");
        super.onStart();
    }

    @Override
    public void onRestart() {
        Logger.e("### IPCamActivity ###", "onRestart()");

        super.onRestart();
    }

    @Override
    public void onResume() {
        Logger.e("### IPCamActivity ###", "onResume()");
        // Only a player kept by onStop is restarted. After onDestroy or the back key the reference
        // is null and nothing starts.
        if (mStreamRender != null) {
            // A UDPorTCP of 1 passes 1 to the player, and any other value passes 2. All other
            // arguments are the same.
            if (UDPorTCP == 1) {
                if (SplashActivity.isExternalStorageLegacy) {
                    mStreamRender.start(rtspURL, 1, 1, 3, "", "",
                            Environment.getExternalStorageDirectory().toString() + "/Renova/");
                } else {
                    mStreamRender.start(rtspURL, 1, 1, 3, "", "",
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                }
            } else {
                if (SplashActivity.isExternalStorageLegacy) {
                    mStreamRender.start(rtspURL, 2, 1, 3, "", "",
                            Environment.getExternalStorageDirectory().toString() + "/Renova/");
                } else {
                    mStreamRender.start(rtspURL, 2, 1, 3, "", "",
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
                }
            }
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.e("### IPCamActivity ###", "onPause()");
        super.onPause();
        // The database is closed on every pause.
        gsf.DbClose();
    }

    @Override
    public void onStop() {
        Logger.e("### IPCamActivity ###", "onStop()");
        // The player is stopped but kept, so that onResume can start it again.
        if (mStreamRender != null) {
            mStreamRender.stop();
            try {
                // Blocks the main thread for iExitTimeOut ms after the stop.
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Parses the reply cached in SplashActivity.IPCam_QueryMobileList.
     * SplashActivity.registerRecordsIndex must point at an existing record.
     */
    public void HTTP_Community_QueryMobileList_sysdoor_CmdId() {
        try {
            JSONObject jsonObject = new JSONObject(SplashActivity.IPCam_QueryMobileList);
            if (jsonObject.getBoolean("success")) {
                SplashActivity.IPCam_QueryMobileList = SplashActivity.IPCam_QueryMobileList;
                Logger.e("######", "IPCam_QueryMobileList (IPCam) = " + SplashActivity.IPCam_QueryMobileList);

                if (SplashActivity.gGetNewSystem && SplashActivity.gGetNewDevicelist) {
                    if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }

                    try {
                        String systemMD5 = jsonObject.getString("systemMd5");// MD5
                        String devicelistMD5 = jsonObject.getString("devicelistMd5");// MD5
                        Logger.d("######", "Info systemMD5 = " + systemMD5);
                        Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);

                        // A stored Note22 that already contains the server's MD5 means that data
                        // is current, so its fetch flag is cleared.
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(systemMD5)) {
                            SplashActivity.gGetNewSystem = false;
                        }
                        if (gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getNote22().contains(devicelistMD5)) {
                            SplashActivity.gGetNewDevicelist = false;
                        }

                        // The MD5 pair is stored only while at least one of the two flags still
                        // asks for a fetch.
                        if ((SplashActivity.gGetNewSystem) ||
                                (SplashActivity.gGetNewDevicelist)) {
                            gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
                                    gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
                                    systemMD5, devicelistMD5, SplashActivity.registerRecordsIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String result = jsonObject.getString("data");
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject resultObject = (JSONObject) jsonArray.get(i);
                    String CID = resultObject.getString("CID");
                    String ID = resultObject.getString("ID");
                    String SubID = resultObject.getString("SubID");
                    String PhoneName = resultObject.getString("PhoneName");

                    Logger.d("### QMList_doorbell ###", "CID = " + CID);
                    Logger.d("### QMList_doorbell ###", "ID = " + ID);
                    Logger.d("### QMList_doorbell ###", "SubID = " + SubID);
                    Logger.d("### QMList_doorbell ###", "PhoneName = " + PhoneName);

                    // Only the entry with SubID "1" is read for Designated, and the loop stops at
                    // the first such entry.
                    if (SubID.compareTo("1") == 0) {
                        Designated = resultObject.getString("Designated");// 委派的人|| 編號
                        Logger.d("### QMList_doorbell ###", "Designated = " + Designated);

                        if (gsf.registerRecords == null) {
                            gsf.InitDB();
                        }
                        String strSeparatorKeys = ";";
                        // Split by ";" keeps at most 40 parts, the last one holding any remainder.
                        // For example "a;b;c" gives 3 parts, so a record SubID of 4 clears
                        // Designated. The record's SubID must parse as an int.
                        String[] DesignatedArray = Designated.split(strSeparatorKeys, 40);
                        if (Integer.valueOf(gsf.registerRecords.get(SplashActivity.registerRecordsIndex)
                                .getSubID()) > DesignatedArray.length) {
                            Designated = "";
                        }

                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (gsf.registerRecords == null) {
            // prepare database
            gsf.InitDB();
        }
        // http://127.0.0.1:8001/cloud/getAccessParam?CID=XXXX&ID=XXXX&SubID=XXXX&TimeStamp=(取得ECARD?)
        HttpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam",
                "http://127.0.0.1:8001/cloud/getAccessParam?"
                        + "CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                        + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                        + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()
                        + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
        try {
            // Blocks the calling thread for 50 ms between the two requests.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        HttpCommunityBridge.SendHttpCommunityBridgeMsg(888, "getAccessParamx",
                "http://127.0.0.1:8001/cloud/getAccessParam?"
                        + "CID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID()
                        + "&ID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID()
                        + "&SubID=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID()
                        + "&TimeStamp=" + gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getECard());
    }

    ProgressBar progress_bar;

    public Context mContext;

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

    boolean isDoorBell;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back the progress is hidden, the exit dialog is shown, the player is stopped, and
        // then message 7 is posted after 1 s. For back, false is returned without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progress_bar != null) {
                progress_bar.setVisibility(View.GONE);
            }
            sExitReasion = "EXIT";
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

            Message iPCamActivityHandlerMsg = new Message();
            iPCamActivityHandlerMsg.what = 7;
            // Message 7 is posted only while the handler still exists.
            if (mIPCamActivityHandler != null) {
                mIPCamActivityHandler.sendMessageDelayed(iPCamActivityHandlerMsg, 1 * 1000);
            }

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ints are stored as strings, and a missing key or an unparsable value gives 0. mReegaPref
     * must be set before any of these helpers run.
     */
    public static int GetIntReegaPref(String checkparam) {
        try {
            return Integer.valueOf(mReegaPref.getString(checkparam, "0"));
        } catch (Exception e) {
            Logger.e("GetIntReegaPref", e.toString());
        }

        return 0;
    }

    /**
     * commit writes synchronously and returns once the value is stored.
     */
    public static void SetIntReegaPref(String checkparam, int checkvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(checkparam, checkvalue + "");
        editor.commit();
    }

    public static String GetStringReegaPref(String checkparam, String checkvalue) {
        return mReegaPref.getString(checkparam, checkvalue);
    }

    public static void SetStringReegaPref(String checkparam, String checkvalue) {
        SharedPreferences.Editor editor = mReegaPref.edit();
        editor.putString(checkparam, checkvalue);
        editor.commit();
    }

    private EasyPlayerClient mStreamRender;
    private ZoomableTextureView mSurfaceView;
    CustomDialog customDialog;
    public Dialog exitAppDialog;
    public Dialog opendoorDialog;
    private ResultReceiver mResultReceiver;
    ProgressDialog progressDialog;
    private String rtspURL;
    String Designated;

    private GlobalShareFunction gsf;

    private TcpProxyClientBridge tcpProxyClientBridge;
    private TcpProxyServerBridge tcpProxyServerBridge;
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge;
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge;
    private TcpClientBridge tcpClientBridge;
    private TcpServerBridge tcpServerBridge;
    private HttpCommunityBridge httpCommunityBridge;

    int mIPCamActivityHandler_State;
    public Handler mIPCamActivityHandler;

    /**
     * In milliseconds, and every stop of the player sleeps this long.
     */
    int iExitTimeOut;
    String sExitReasion;
    String IPCamName;

    /**
     * A value of 1 picks one start mode of the player, and any other value picks the other.
     */
    int UDPorTCP;
}
