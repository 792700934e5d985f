package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.portsip.PortSIPVideoRenderer;
import com.portsip.PortSipEnumDefine;
import com.tutk.proxy.pdvp2pclient;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;
import tw.drasazo.reega.portsip.util.Session;

public class CommunityCallInxActivity extends Activity
{
    public Context mContext;
    
    public Handler mCommunityCallInxActivityHandler;
    
    public Dialog opendoorDialog;
    private void ShowOpendoorDialog()
    {
        // Dismisses any earlier dialog so at most one open-door dialog exists at a time.
        if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
        
        View opendoorView = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_callin_opendoor, (ViewGroup) findViewById(R.id.callin_opendoor_dialog));
        
        TextView open_door_msg  = (TextView)opendoorView.findViewById(R.id.callin_opendoor_text0);
        open_door_msg.setText("\n\n "+getResources().getString(R.string.str_main_confirm_opendoor_hint)+" \n\n");
        
        Button btn_cancel = (Button)opendoorView.findViewById(R.id.callin_opendoor_btn1);
        Button btn_ok     = (Button)opendoorView.findViewById(R.id.callin_opendoor_btn2);
        
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
                
                // Builds the open-door JSON by string concatenation, so indoorID and indoorSubID
                // go in as they are. A null field becomes the text "null" inside the quotes. The
                // time value is always the string "5".
                String sendMessage        = "{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\""+indoorID+"\",\"indoorSubID\":\""+indoorSubID+"\"}}";
            
                // The command is sent only while msgService exists. Otherwise it is built and
                // dropped without notice, and nothing is logged.
                if (SplashActivity.msgService != null)
                {
                    SplashActivity.msgService.Send_Pdv4100_Cmd(sendMessage);
                    Logger.d("###", sendMessage);
                }
                
                if (SplashActivity.msgService != null) { Logger.i("### CommCallInx ###", "TUTK link stat : "+SplashActivity.msgService.Get_Tutk_Statu()); }
            }
        });
        open_door_msg.setTypeface(SplashActivity.Roboto_Light);
        btn_cancel.setTypeface(SplashActivity.Roboto_Light);
        btn_ok.setTypeface(SplashActivity.Roboto_Light);
        
        AlertDialog.Builder opendoor_builder = new AlertDialog.Builder(mContext);
        opendoor_builder.setTitle(null);
        opendoor_builder.setView(opendoorView);
        // Not cancelable, so the back key does not close it. Only the two buttons do.
        opendoor_builder.setCancelable(false);
        opendoorDialog = opendoor_builder.create();
        opendoorDialog.show();
    }
    
    private TextView TitleTop;
    private TextView dummy2;
    
    private OrientationEventListener mListener;
    private LinearLayout pfunc;
    private LinearLayout mLlRemoteSurface;
    private PortSIPVideoRenderer remoteRenderScreen;
    
    int iExitTimeOut;
    
    boolean bCapture  = false;
    
    boolean addViewFlag = false;

    ImageView humanx;
    
    String indoorID;
    String indoorSubID;
    
    @Override
    protected void onStart()
    {
        Logger.e("### CommCallInx ###", "onStart()");
        super.onStart();
    }
    
    @Override
    protected void onRestart()
    {
        Logger.e("### CommCallInx ###", "onRestart()");
        super.onRestart();
    }
    
    @Override
    protected void onResume()
    {
        Logger.e("### CommCallInx ###", "onResume() "+HangupState+" - "+addViewFlag);
        
        // Records this activity as the current context and class in SplashActivity's static
        // fields.
        SplashActivity.mPortGoContext  = mContext;
        SplashActivity.mClass          = CommunityCallInxActivity.class;
        
        // Once the call has been hung up, resuming skips restoring video and does not re-enable
        // orientation tracking.
        if (!HangupState)
        {
            // addViewFlag is false after every onPause, so each resume shows the remote surface
            // again and resets the counters. Either branch hides humanx. The capture branch also
            // clears bCapture.
            if (!addViewFlag)
            {
                updateVideoCount = 0;
                CommunityCallInxActivity_onTimer07SetEvent_count = 0;
                
                if (bCapture)
                {
                    humanx.setVisibility(View.GONE);
                    if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
                    bCapture  = false;
                }
                else
                {
                    humanx.setVisibility(View.GONE);
                    if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
                }
            }
            
            Logger.e("### CommCallInx ###", "#### onResume() "+HangupState);
            updateVideo();
            
            // Enabled under the same check that onPause uses to disable it, so enable and disable
            // stay paired.
            if ((mListener != null) && mListener.canDetectOrientation()) mListener.enable();
        }
        
        super.onResume();
        
        if (TitleTop != null) TitleTop.setText(SplashActivity.CommunityCall_CommunityName);
        
        // Debug builds add the tunnel type after the caller name.
        if (dummy2 != null) if (SplashActivity.DEBUG) dummy2.setText(SplashActivity.CommunityCall_CallerName+" - "+pdvp2pclient.TunnelType); else dummy2.setText(SplashActivity.CommunityCall_CallerName);
        
        // The function panel is hidden in landscape orientations
        if ((getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) || (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))
        {
            if ((pfunc != null) && (pfunc.getVisibility() == View.VISIBLE)) pfunc.setVisibility(View.GONE);
        }
        else
        {
            if ((pfunc != null) && (pfunc.getVisibility() == View.GONE)) pfunc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause()
    {
        Logger.e("### CommCallInx ###", "onPause()");
        
        if ((mListener != null) && mListener.canDetectOrientation()) mListener.disable();
        
        // Local video is switched off only for a connected session with a sessionID other than -1.
        if ((SplashActivity.curCommunityCallInSession != null) && (SplashActivity.curCommunityCallInSession.state == Session.CALL_STATE_FLAG.CONNECTED) && (SplashActivity.curCommunityCallInSession.sessionID != -1L))
            SplashActivity.applicaton.mEngine.displayLocalVideo(false);
        
        // The surface is made INVISIBLE rather than GONE, so it keeps its place in the layout.
        // Clearing the flag makes onResume show it again.
        addViewFlag = false;
        if (mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.INVISIBLE);
        
        super.onPause();
    }
    
    @Override
    protected void onStop()
    {
        Logger.e("### CommCallInx ###", "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        Logger.e("### CommCallInx ###", "onDestroy()");
        super.onDestroy();
        
        // Releases the remote renderer after super.onDestroy, and before the call is hung up
        // below.
        if (remoteRenderScreen != null) remoteRenderScreen.release();
        
        if (opendoorDialog != null) { opendoorDialog.dismiss(); opendoorDialog = null; }
        
        Logger.e("### CommCallInx ###", "onDestroy() ExitNewDoorCallInActivity = "+ExitNewDoorCallInActivity);
        
        // This flag decides who ends the call. While it is false, onDestroy hangs up itself and
        // then sets the flag, so a later pass takes the else branch. Both branches close the
        // database and clear the handler.
        if (!ExitNewDoorCallInActivity)
        {
        	HangupState  = true;
        	// Routes audio back to the earpiece before the call is ended.
        	SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
        	
            if (SplashActivity.curCommunityCallInSession != null)
            {
                Logger.e("### CommCallInx ###", "ExitNewDoorCallInActivity "+SplashActivity.curCommunityCallInSession.sessionID);
                SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
                
                SplashActivity.curCommunityCallInSession.reset();
                
                // Sleeps iExitTimeOut milliseconds on the thread running onDestroy, after reset()
                // and before the session reference is dropped.
                try { Thread.sleep(iExitTimeOut); } catch (InterruptedException e) { e.printStackTrace(); }
            }
            
            SplashActivity.curCommunityCallInSession  = null;
            
    		Logger.e("### CommCallInx ###", "#### buttonHangUp() "+HangupState);
    		
            ExitNewDoorCallInActivity  = true;
            gsf.DbClose();
            
            if (mCommunityCallInxActivityHandler != null)
            {
                // Removes only callbacks and messages whose token is this activity. Anything
                // posted with another token or a null token stays queued.
                mCommunityCallInxActivityHandler.removeCallbacksAndMessages(this);
                mCommunityCallInxActivityHandler        = null;
                mCommunityCallInxActivityHandler_State  = 0;
            }
        }
        else
        {
            gsf.DbClose();
            
            if (mCommunityCallInxActivityHandler != null)
            {
                mCommunityCallInxActivityHandler.removeCallbacksAndMessages(this);
                mCommunityCallInxActivityHandler        = null;
                mCommunityCallInxActivityHandler_State  = 0;
            }
        }
        
        Logger.e("### CommCallInx ###", "onDestroy() mCommunityCallInxActivityHandler_State = "+mCommunityCallInxActivityHandler_State);
        
        // Resets the per-instance counters whichever branch ran.
        updateVideoCount  = 0;
        addViewFlag       = false;
    }
    
    private GlobalShareFunction gsf;
    
    GlobalShareFunction getGSF()
    {
        return  gsf;
    }
    
    private TcpProxyClientBridge tcpProxyClientBridge;
    private TcpProxyServerBridge tcpProxyServerBridge;
    private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge;
    private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge;
    private TcpClientBridge tcpClientBridge;
    private TcpServerBridge tcpServerBridge;
    private HttpCommunityBridge httpCommunityBridge;
    
    TcpProxyClientBridge getTcpProxyClientBridge()
    {
        return  tcpProxyClientBridge;
    }
    
    TcpProxyServerBridge getTcpProxyServerBridge()
    {
        return  tcpProxyServerBridge;
    }
    
    TcpProxyIOTMClientBridge getTcpProxyIOTMClientBridge()
    {
        return  tcpProxyIOTMClientBridge;
    }
    
    TcpProxyIOTMServerBridge getTcpProxyIOTMServerBridge()
    {
        return  tcpProxyIOTMServerBridge;
    }
    
    TcpClientBridge getTcpClientBridge()
    {
        return  tcpClientBridge;
    }
    
    TcpServerBridge getTcpServerBridge()
    {
        return  tcpServerBridge;
    }
    
    HttpCommunityBridge getHttpCommunityBridge()
    {
        return  httpCommunityBridge;
    }
    
    int updateVideoCount = 0, mCommunityCallInxActivityHandler_State, CommunityCallInxActivity_onTimer07SetEvent_count = 0;
    
    /**
     * These flags are static, so they are shared by every instance and outlive this activity. The
     * next instance starts with whatever values were left here.
     */
    static boolean AnswerState = false;
    static boolean HangupState = false;
    static boolean ExitNewDoorCallInActivity = false;
    
    Button buttonHangUp,buttonHandsfree,buttonDoor,buttonMute,capture,confirm_unlock_btn,confirm_qr_btn;
    Button detect_di_off,detect_di_on;
    Button panic_di_off,panic_di_on;
    Button intercom_light_off,intercom_light_on,intercom_light_trigger,intercom_light_trigger_off;
    Button intercom_light_offx,intercom_light_onx,intercom_light_trigger_offx;
    Button intercom_chime_off,intercom_chime_on,intercom_chime_trigger,intercom_chime_trigger_off;
    Button intercom_chime_offx,intercom_chime_onx,intercom_chime_trigger_offx;
    Button intercom_locker_off,intercom_locker_on,intercom_locker_trigger,intercom_locker_trigger_off;
    Button intercom_locker_offx,intercom_locker_onx,intercom_locker_trigger_offx;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger.e("### CommCallInx ###", "onKeyDown() ##########################");
        
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // The toast stays for 4000 ms to cover the teardown and its sleep that follow.
            CustomToast.showToast(this, getResources().getString(R.string.str_main_please_wait), 4000);
            
            HangupState = true;
            // The audio route is reset before the call is rejected or hung up, as in onDestroy.
            SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
            Logger.e("### CommCallInx ###", "#### onKeyDown() "+HangupState);
            
            // A call in AnswerState is rejected rather than hung up. 486 is the SIP "Busy Here"
            // status.
            if (AnswerState)
            {
                if (SplashActivity.curCommunityCallInSession != null)
                {
                    Logger.e("### CommCallInx ###", "CallComingActivity "+SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.applicaton.mEngine.rejectCall(SplashActivity.curCommunityCallInSession.sessionID, 486);
                    
                    SplashActivity.curCommunityCallInSession.reset();
                    
                    // Blocks for iExitTimeOut milliseconds after reset(), the same wait as in
                    // onDestroy.
                    try { Thread.sleep(iExitTimeOut); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                
                // Clearing the shared session here means a later onDestroy finds no session to
                // hang up, unless it has been set again.
                SplashActivity.curCommunityCallInSession  = null;
            }
            else
            {
                if (SplashActivity.curCommunityCallInSession != null)
                {
                    Logger.e("### CommCallInx ###", "CallComingActivityt "+SplashActivity.curCommunityCallInSession.sessionID);
                    SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
                    
                    SplashActivity.curCommunityCallInSession.reset();
                    
                    try { Thread.sleep(iExitTimeOut); } catch (InterruptedException e) { e.printStackTrace(); }
                }
                
                SplashActivity.curCommunityCallInSession  = null;
            }
        
        	// Hides every control so nothing can be pressed while the call is torn down and the
        	// activity closes.
        	humanx.setVisibility(View.INVISIBLE);
        
        	buttonHangUp.setVisibility(View.INVISIBLE);
        	buttonHandsfree.setVisibility(View.INVISIBLE);
        	buttonDoor.setVisibility(View.INVISIBLE);
        	confirm_unlock_btn.setVisibility(View.INVISIBLE);
        	confirm_qr_btn.setVisibility(View.INVISIBLE);
        	buttonMute.setVisibility(View.INVISIBLE);
        	capture.setVisibility(View.INVISIBLE);
        	detect_di_off.setVisibility(View.INVISIBLE);
        	detect_di_on.setVisibility(View.INVISIBLE);
        	panic_di_off.setVisibility(View.INVISIBLE);
        	panic_di_on.setVisibility(View.INVISIBLE);
        	
        	intercom_light_off.setVisibility(View.INVISIBLE);
        	intercom_light_on.setVisibility(View.INVISIBLE);
        	intercom_light_offx.setVisibility(View.INVISIBLE);
    		intercom_light_onx.setVisibility(View.INVISIBLE);
    		intercom_light_trigger.setVisibility(View.INVISIBLE);
    		intercom_light_trigger_off.setVisibility(View.INVISIBLE);
    		intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
    		
    		intercom_chime_off.setVisibility(View.INVISIBLE);
    		intercom_chime_on.setVisibility(View.INVISIBLE);
    		intercom_chime_offx.setVisibility(View.INVISIBLE);
    		intercom_chime_onx.setVisibility(View.INVISIBLE);
    		intercom_chime_trigger.setVisibility(View.INVISIBLE);
    		intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
    		intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
    		
    		intercom_locker_off.setVisibility(View.INVISIBLE);
    		intercom_locker_on.setVisibility(View.INVISIBLE);
    		intercom_locker_offx.setVisibility(View.INVISIBLE);
    		intercom_locker_onx.setVisibility(View.INVISIBLE);
    		intercom_locker_trigger.setVisibility(View.INVISIBLE);
    		intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
    		intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
        }
        
        // For the back key, the super call goes on to finish the activity, which leads to
        // onDestroy.
        return super.onKeyDown(keyCode, event);
    }
}
