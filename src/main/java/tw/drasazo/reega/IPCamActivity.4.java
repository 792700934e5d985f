package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.easydarwin.video.EasyPlayerClient;

public class IPCamActivity extends Activity implements TextureView.SurfaceTextureListener
{
    public Context mContext = null;
    private String rtspURL;
    private EasyPlayerClient mStreamRender;
    int org_width, org_height;

    private ResultReceiver mResultReceiver;

    View statusView;
    ProgressDialog progressDialog;

    ProgressBar progress_bar;
    Button capture, cutoff, ipcam_forward, ipcam_backward,
            detect_di_off, detect_di_on, panic_di_off, panic_di_on,
            intercom_light_off, intercom_light_on, intercom_light_offx, intercom_light_onx,
            intercom_light_trigger_off, intercom_light_trigger_offx, intercom_light_trigger,
            intercom_chime_off, intercom_chime_on, intercom_chime_offx, intercom_chime_onx,
            intercom_chime_trigger_off, intercom_chime_trigger_offx, intercom_chime_trigger,
            intercom_locker_off, intercom_locker_on, intercom_locker_offx, intercom_locker_onx,
            intercom_locker_trigger_off, intercom_locker_trigger_offx, intercom_locker_trigger;

    /**
     * All three are reset to 0 by both ShowExitAppDialog overloads.
     */
    int intercom_light_trigger_off_state, intercom_chime_trigger_off_state, intercom_locker_trigger_off_state;

    boolean bVisible;
    /**
     * Milliseconds to block after each player stop. Every exit path sleeps this long on the thread
     * that stops the player.
     */
    int iExitTimeOut;
    String sExitReasion;
    /**
     * Compared only against 1 in startRending. Any other value takes the second branch.
     */
    int UDPorTCP;

    private GlobalShareFunction gsf;
    public Handler mIPCamActivityHandler;

    protected void startRending(SurfaceTexture surface) {
        // The player starts as soon as it exists. UDPorTCP equal to 1 passes 1 as the second start
        // argument, and any other value, including 0, passes 2. All other arguments are the same
        // in every branch.
        mStreamRender = new EasyPlayerClient(this, SplashActivity.EasyPlayerKey, new Surface(surface), mResultReceiver);
        if (UDPorTCP == 1) {

            // Legacy storage writes under the root of external storage, otherwise under the public
            // DCIM directory. Both use the same subfolder name.
            if (SplashActivity.isExternalStorageLegacy) {
                mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
            } else {
                mStreamRender.start(rtspURL, 1, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
            }
        } else {
            if (SplashActivity.isExternalStorageLegacy) {
                mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStorageDirectory().toString() + "/Renova/");
            } else {
                mStreamRender.start(rtspURL, 2, 1, 3, "", "", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/");
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int arg1, int arg2) {
        startRending(surface);

        Logger.e("onSurTextureAvailable", "arg1 = " + arg1);
        Logger.e("onSurTextureAvailable", "arg2 = " + arg2);
        // Only the first available size is kept. onSurfaceTextureSizeChanged does not update
        // these.
        org_width = arg1;
        org_height = arg2;

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int arg1, int arg2) {
    }


    /**
     * Returning true hands release of the SurfaceTexture to the TextureView, so nothing may render
     * into it after this returns.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mStreamRender != null) {

            // Stop, then block the calling thread for iExitTimeOut milliseconds, then drop the
            // reference. The same three steps appear in ShowExitAppDialog() and ScreenReceiver.
            // The null makes whichever runs later skip its own stop.
            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mStreamRender = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    RelativeLayout title_layout;

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On Lollipop and later the translucent-status flag set here is cleared again below,
            // so it stays in effect only on KitKat.
            setTranslucentStatus(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The layout flags let content draw under the status bar. setRootView then pads the
            // first content child back below it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );

            // gsf must be set before this runs on Lollipop and later. With title_layout still
            // null, neither branch colours anything, not even the window status bar.
            if (gsf.RegisterRecord_isClinicMode()) {

                if (title_layout != null) {

                    window.setStatusBarColor(Color.RED);
                    title_layout.setBackgroundColor(Color.RED);

                    // The coloured view is added to the decor view only once. Later calls only
                    // recolour it, so a mode switch goes red ↔ 0xFF64C800 without stacking views.
                    if (statusView == null) {
                        statusView = createStatusBarView(this, Color.RED);
                        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                        decorView.addView(statusView);
                        setRootView(this);
                    } else {
                        statusView.setBackgroundColor(Color.RED);
                    }
                }
            } else {

                if (title_layout != null) {

                    window.setStatusBarColor(0xFF64C800);
                    title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));

                    if (statusView == null) {
                        statusView = createStatusBarView(this, 0xFF64C800);
                        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                        decorView.addView(statusView);
                        setRootView(this);
                    } else {
                        statusView.setBackgroundColor(0xFF64C800);
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    private static View createStatusBarView(Activity activity, int color) {
        // 绘制一个和状态栏一样高的矩形  
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight(activity));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(color);
        return statusBarView;
    }


    /**
     * The status_bar_height dimen is looked up by name in the android package. getIdentifier
     * returns 0 when the name is absent, and getDimensionPixelSize(0) then throws
     * Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    /**
     * Takes the first child of the content frame, so setContentView must already have run or
     * getChildAt(0) is null.
     */
    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

    CustomDialog customDialog;

    /**
     * Hides every control and zeroes the three trigger states. Unlike the no-argument overload, it
     * neither stops the player nor shows a CustomDialog. capture, cutoff and the two ipcam buttons
     * are not null-checked and must be bound first.
     */
    private void ShowExitAppDialog(String type) {

        bVisible = false;
        capture.setVisibility(View.INVISIBLE);
        cutoff.setVisibility(View.INVISIBLE);
        ipcam_backward.setVisibility(View.INVISIBLE);
        ipcam_forward.setVisibility(View.INVISIBLE);
        intercom_light_trigger_off_state = 0;
        intercom_chime_trigger_off_state = 0;
        intercom_locker_trigger_off_state = 0;

        if (detect_di_off != null)
            detect_di_off.setVisibility(View.INVISIBLE);
        if (detect_di_on != null)
            detect_di_on.setVisibility(View.INVISIBLE);
        if (panic_di_off != null)
            panic_di_off.setVisibility(View.INVISIBLE);
        if (panic_di_on != null)
            panic_di_on.setVisibility(View.INVISIBLE);
        if (intercom_light_off != null)
            intercom_light_off.setVisibility(View.INVISIBLE);
        if (intercom_light_on != null)
            intercom_light_on.setVisibility(View.INVISIBLE);
        if (intercom_light_offx != null)
            intercom_light_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_onx != null)
            intercom_light_onx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_off != null)
            intercom_light_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_offx != null)
            intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger != null)
            intercom_light_trigger.setVisibility(View.INVISIBLE);
        if (intercom_chime_off != null)
            intercom_chime_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_on != null)
            intercom_chime_on.setVisibility(View.INVISIBLE);
        if (intercom_chime_offx != null)
            intercom_chime_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_onx != null)
            intercom_chime_onx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_off != null)
            intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_offx != null)
            intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger != null)
            intercom_chime_trigger.setVisibility(View.INVISIBLE);
        if (intercom_locker_off != null)
            intercom_locker_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_on != null)
            intercom_locker_on.setVisibility(View.INVISIBLE);
        if (intercom_locker_offx != null)
            intercom_locker_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_onx != null)
            intercom_locker_onx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_off != null)
            intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_offx != null)
            intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger != null)
            intercom_locker_trigger.setVisibility(View.INVISIBLE);

        // Only debug builds append the exit reason, so sExitReasion must be set before calling.
        if (SplashActivity.DEBUG) {
            // The progress dialog is created and shown only once. Later calls only replace its
            // message. It is not cancelable, so it stays until dismissed in code.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type + "/" +

                        sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type + "/" +

                        sExitReasion);
            }
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + type);
            }
        }
    }

    /**
     * Hides the controls like the typed overload, then shows the dialogs and stops the player.
     * With a live player this blocks for iExitTimeOut milliseconds.
     */
    private void ShowExitAppDialog() {
        bVisible = false;
        capture.setVisibility(View.INVISIBLE);
        cutoff.setVisibility(View.INVISIBLE);
        ipcam_backward.setVisibility(View.INVISIBLE);
        ipcam_forward.setVisibility(View.INVISIBLE);
        intercom_light_trigger_off_state = 0;
        intercom_chime_trigger_off_state = 0;
        intercom_locker_trigger_off_state = 0;

        if (detect_di_off != null)
            detect_di_off.setVisibility(View.INVISIBLE);
        if (detect_di_on != null)
            detect_di_on.setVisibility(View.INVISIBLE);
        if (panic_di_off != null)
            panic_di_off.setVisibility(View.INVISIBLE);
        if (panic_di_on != null)
            panic_di_on.setVisibility(View.INVISIBLE);
        if (intercom_light_off != null)
            intercom_light_off.setVisibility(View.INVISIBLE);
        if (intercom_light_on != null)
            intercom_light_on.setVisibility(View.INVISIBLE);
        if (intercom_light_offx != null)
            intercom_light_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_onx != null)
            intercom_light_onx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_off != null)
            intercom_light_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger_offx != null)
            intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_light_trigger != null)
            intercom_light_trigger.setVisibility(View.INVISIBLE);
        if (intercom_chime_off != null)
            intercom_chime_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_on != null)
            intercom_chime_on.setVisibility(View.INVISIBLE);
        if (intercom_chime_offx != null)
            intercom_chime_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_onx != null)
            intercom_chime_onx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_off != null)
            intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger_offx != null)
            intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_chime_trigger != null)
            intercom_chime_trigger.setVisibility(View.INVISIBLE);
        if (intercom_locker_off != null)
            intercom_locker_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_on != null)
            intercom_locker_on.setVisibility(View.INVISIBLE);
        if (intercom_locker_offx != null)
            intercom_locker_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_onx != null)
            intercom_locker_onx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_off != null)
            intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger_offx != null)
            intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
        if (intercom_locker_trigger != null)
            intercom_locker_trigger.setVisibility(View.INVISIBLE);

        // A new CustomDialog is built and shown on every call. The field keeps only the latest
        // one.
        customDialog = new CustomDialog(mContext, R.style.CustomDialog);
        customDialog.show();
        if (SplashActivity.DEBUG) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait) + "/" + sExitReasion);
            }
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.setMessage(getResources().getString(R.string.str_main_logout) + "..." + getResources().getString(R.string.str_main_please_wait));
            }
        }

        if (mStreamRender != null) {

            mStreamRender.stop();
            try {
                Thread.sleep(iExitTimeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mStreamRender = null;
        }


    }


    /**
     * Does nothing unless SplashActivity.PUSH_ENGIN_CLOSE is set. setPackage limits delivery to
     * receivers in this app's own package.
     */
    public void ClosePushEngin() {
        if (SplashActivity.PUSH_ENGIN_CLOSE) {
            Logger.e("####", "PUSH_ENGIN_CLOSE");

            Intent intent = new Intent();
            intent.putExtra("title", "PUSH_ENGIN_CLOSE");
            intent.putExtra("description", "PUSH_ENGIN_CLOSE");
            intent.setAction("android.intent.action.reega.baidupush");
            intent.setPackage("tw.drasazo.reega");
            mContext.sendBroadcast(intent);

            Logger.e("####", "PUSH_ENGIN_CLOSE");

            // sendBroadcast only queues delivery. This pause holds the caller 100 ms after
            // queuing, and an interrupt is printed and ignored.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A non-static inner class, because it reads and clears the activity's player and handler.
     * ACTION_SCREEN_OFF reaches only receivers registered at runtime, so an instance must be
     * registered from code.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Logger.d("", "-----------------------");
                Logger.d("", "-  ACTION_SCREEN_OFF  -");
                Logger.d("", "-----------------------");

                // The player is stopped here first, so the stop inside ShowExitAppDialog() finds
                // null and is skipped. The iExitTimeOut wait is therefore paid once.
                if (mStreamRender != null) {

                    mStreamRender.stop();
                    try {
                        Thread.sleep(iExitTimeOut);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    mStreamRender = null;
                }

                if (progress_bar != null) {
                    progress_bar.setVisibility(View.GONE);
                }

                // Set before ShowExitAppDialog() because debug builds put it in the dialog
                // message.
                sExitReasion = "SCREEN-OFF";
                ShowExitAppDialog();
                // what = 7 is posted 1000 ms after the exit dialog appears. If the handler is
                // null, the message is dropped and nothing else follows from the screen-off path.
                Message msg = new Message();
                msg.what = 7;
                if (mIPCamActivityHandler != null)
                    mIPCamActivityHandler.sendMessageDelayed(msg, 1000);

            }
        }
    }
}
