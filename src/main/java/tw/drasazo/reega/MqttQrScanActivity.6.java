package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import tw.drasazo.reega.network.HttpCommunityBridge;

public class MqttQrScanActivity extends Activity {

    private final String tag = getClass().getName();

    MyApplication application;

    public Context mContext;

    public Dialog activiationDialog;

    private Camera mCamera;

    private RelativeLayout scanContainer;
    private RelativeLayout scanCropView;

    private QrCameraManager mCameraManager;
    private Rect mCropRect = null;

    boolean isAddNewDevice = false;

    boolean ExitActivity = false;

    private boolean barcodeScanned = false;
    private boolean previewing = true;
    private boolean useQRAccessCode = false;

    boolean choseAlbum;

    private Dialog scanQrResultDialog;
    private Dialog scanQrErrorltDialog;

    Camera.PreviewCallback previewCb;

    Camera.AutoFocusCallback autoFocusCB;

    int mMqttQrScanActivityHandler_State;
    public Handler mMqttQrScanActivityHandler;

    @Override
    public void onStart() {
        super.onStart();

        Logger.d(tag, "### onStart() ###");
    }

    /**
     * Any open activation dialog is dismissed first, so only one is ever shown.
     */
    private void ShowActiviationDialogx(String AccessCode) {
        if (activiationDialog != null) {
            activiationDialog.dismiss();
            activiationDialog = null;
        }

        LayoutInflater inflater2 = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView2 = inflater2.inflate(R.layout.activity_qrscan_activiation, (ViewGroup) findViewById(R.id.qrscan_dialog));

        TextView activiation_tv0 = (TextView) dialogView2.findViewById(R.id.activiation_tv0);

        final EditText activiation_edit1 = (EditText) dialogView2.findViewById(R.id.activiation_edit1);
        activiation_edit1.setText(AccessCode);

        Button activiation_btn1 = (Button) dialogView2.findViewById(R.id.activiation_btn1);
        Button activiation_btn2 = (Button) dialogView2.findViewById(R.id.activiation_btn2);


        activiation_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useQRAccessCode = false;

                if (activiationDialog != null) {
                    activiationDialog.dismiss();
                    activiationDialog = null;
                }

                barcodeScanned = false;
                // The preview callback is set before startPreview, and autoFocus runs only once
                // preview is active again, so scanning resumes with the next frame.
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                previewing = true;
                mCamera.autoFocus(autoFocusCB);
            }

        });

        activiation_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useQRAccessCode = true;

                Logger.d("ACTIVIATION CODE", "#############################################");
                Logger.d("ACTIVIATION CODE", "### " + activiation_edit1.getText().toString().trim());
                Logger.d("ACTIVIATION CODE", "#############################################");

                // An empty trimmed code plays a sound and resumes scanning. A non-empty code is
                // URI-encoded and sent. In that case the dialog closes without restarting the
                // preview.
                if (activiation_edit1.getText().toString().trim().length() != 0) {
                    useQRAccessCode = true;

                    httpCommunityBridge.SendHttpCommunityBridgeMsg(
                            858,
                            "GetQR",
                            "http://cloud.vendor.example:8006/Common/CloudCMS/devices/GetQR.ashx?Code=" + Uri.encode(activiation_edit1.getText().toString().trim()));

                    if (activiationDialog != null) {
                        activiationDialog.dismiss();
                        activiationDialog = null;
                    }
                } else {
                    Effects.getInstance().playSound(2);

                    useQRAccessCode = false;

                    barcodeScanned = false;
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
                }
            }
        });

        activiation_tv0.setTypeface(SplashActivity.Roboto_Light);
        activiation_tv0.setTypeface(SplashActivity.Roboto_Light);
        activiation_btn1.setTypeface(SplashActivity.Roboto_Light);
        activiation_edit1.setTypeface(SplashActivity.Roboto_Light);

        AlertDialog.Builder builder_activiation = new AlertDialog.Builder(mContext);
        builder_activiation.setTitle(null);
        builder_activiation.setView(dialogView2);
        // The dialog cannot be cancelled, so one of the two buttons must be pressed to leave it.
        builder_activiation.setCancelable(false);
        activiationDialog = builder_activiation.create();

        activiationDialog.show();
    }

    private void initCrop() {
        // Width takes the resolution's y and height its x, so the crop is scaled against the
        // camera frame with its axes swapped. For a 1920x1080 resolution, cameraWidth is 1080 and
        // cameraHeight is 1920.
        int cameraWidth = mCameraManager.getCameraResolution().y;
        int cameraHeight = mCameraManager.getCameraResolution().x;

        /** 獲取scanCropView旳實際位置 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // Window coordinates include the status bar, so its height is removed to make the top
        // relative to the container.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 獲取布局容器旳寬高 */
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 計算最終截取旳矩形旳左上角頂點x座標 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 計算最終截取旳矩形旳左上角頂點y座標 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最終截取旳矩形旳寬度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 計算最終截取旳矩形旳高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最終旳截取矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the status bar height through reflection on an internal resource class. Any failure
     * returns 0, which leaves the crop top unshifted.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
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

        // The database is closed before init, so resuming never opens it twice. onPause closes it
        // again.
        gsf.DbClose();
        gsf.InitDB();
    }


    @Override
    public void onPause() {
        super.onPause();

        Logger.d(tag, "### onPause() ###");

        gsf.DbClose();

        // While an album pick is in progress, the activity stays alive and keeps its camera and
        // dialogs.
        if(choseAlbum)
            return;

        // ExitActivity makes this teardown run at most once. Leaving the screen any other way
        // releases the camera and finishes.
        if(ExitActivity!=true){

            if (scanQrResultDialog != null) {
                scanQrResultDialog.dismiss();
                scanQrResultDialog = null;
            }

            if (scanQrErrorltDialog != null) {
                scanQrErrorltDialog.dismiss();
                scanQrErrorltDialog = null;
            }

            SplashActivity.CommunityCall_interconn = false;
            ExitActivity = true;

            mMqttQrScanActivityHandler_State = 2;

            releaseCamera();

            // Result code 1 reports that a device was added, and 0 that none was.
            if(isAddNewDevice==true){
                setResult(1, null);
            }else{
                setResult(0, null);
            }

            finish();

        }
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

        application.disconnect();

        if (activiationDialog != null) {
            activiationDialog.dismiss();
            activiationDialog = null;
        }

        if (mMqttQrScanActivityHandler != null) {
            // Only callbacks and messages whose token is this activity are removed.
            mMqttQrScanActivityHandler.removeCallbacksAndMessages(MqttQrScanActivity.this);
            mMqttQrScanActivityHandler = null;
            mMqttQrScanActivityHandler_State = 0;
        }
    }

    private GlobalShareFunction gsf;
    private HttpCommunityBridge httpCommunityBridge;
}
