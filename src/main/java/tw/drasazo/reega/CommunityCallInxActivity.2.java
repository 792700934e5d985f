package tw.drasazo.reega;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.portsip.PortSIPVideoRenderer;
import com.portsip.PortSipEnumDefine;
import java.util.Date;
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
import tw.drasazo.reega.portsip.util.Session;

/**
 * Screen for an incoming community call. One Handler runs all the timers, chosen by msg.what. 0 is
 * the 1 s main tick (network check, HTTP replies, mute cycle, Tutk state) and 1 sizes the remote
 * video. 2 polls the PDV410x status, 3 repeats the video refresh, 4 and 5 end the call, 7 reveals
 * the video, and 8 and 9 restore buttons. Each periodic case reschedules itself.
 */
public class CommunityCallInxActivity  extends Activity {
	/**
	 * Static, so shared by every instance. Once it is true, ticks finish the activity and DO/DI
	 * replies are ignored.
	 */
	static boolean ExitNewDoorCallInActivity;
	/**
	 * Static. It is true after a hang-up and stops the case 3 video refreshes.
	 */
	static boolean HangupState;

	Button CallinDoorClose;
	Button CallinDoorOpen;
	Button buttonDoor;
	Button buttonHandsfree;
	Button buttonHangUp;
	Button buttonMute;
	Button capture;
	Button confirm_qr_btn;
	Button confirm_unlock_btn;
	Button detect_di_off;
	Button detect_di_on;
	ImageView humanx;
	String intercom_chime_nickname;
	Button intercom_chime_off;
	Button intercom_chime_offx;
	Button intercom_chime_on;
	Button intercom_chime_onx;
	Button intercom_chime_trigger;
	Button intercom_chime_trigger_off;
	Button intercom_chime_trigger_offx;
	String intercom_light_nickname;
	Button intercom_light_off;
	Button intercom_light_offx;
	Button intercom_light_on;
	Button intercom_light_onx;
	Button intercom_light_trigger;
	Button intercom_light_trigger_off;
	Button intercom_light_trigger_offx;
	String intercom_locker_nickname;
	Button intercom_locker_off;
	Button intercom_locker_offx;
	Button intercom_locker_on;
	Button intercom_locker_onx;
	Button intercom_locker_trigger;
	Button intercom_locker_trigger_off;
	Button intercom_locker_trigger_offx;
	ImageView interconn_dummy;
	public Context mContext;
	private OrientationEventListener mListener;
	Vibrator mVirator;
	Button panic_di_off;
	Button panic_di_on;
	Intent serviceCapture;

	private final String tag = "### CommCallInx ###";
	boolean CheckRemoteVideo = false;
	final int MENU_SWITCHCAMERA = 0;
	private boolean SpeakStatus = false;
	private boolean MuteStatus = false;
	private LinearLayout mLlRemoteSurface = null;
	private LinearLayout mLlLocalSurface = null;
	private ImageButton imgSwitchCamera = null;
	private PortSIPVideoRenderer remoteRenderScreen = null;
	/**
	 * Milliseconds the handler thread sleeps after hangUp, before the session is cleared.
	 */
	int iExitTimeOut = 300;
	boolean bCapture = false;
	/**
	 * isDoorBellPanic and isDoorBellDetect start true, which keeps the DI 0 and DI 1 controls
	 * hidden. Only a getAccessParam reply sets them false to show those controls.
	 */
	boolean isDoorBellPanic = true;
	boolean isDoorBellDetect = true;
	boolean bGetAccessParam = false;
	final boolean bDIDOfromPdv410xStatus = true;
	/**
	 * Set by a DO0Type head of "F0". Once true, all DO 0 controls stay hidden.
	 */
	boolean isDO0notUse = false;
	/**
	 * Trigger timers for case 8. 0 is idle and is not advanced; any other value counts up once per
	 * tick, and the trigger-off button comes back when it reaches 6.
	 */
	int intercom_light_trigger_off_state = 0;
	int intercom_chime_trigger_off_state = 0;
	int intercom_locker_trigger_off_state = 0;
	/**
	 * isDoorBell gates every getAccessParam request, the DO/DI bit handling in case 2 and the case
	 * 8 tick.
	 */
	boolean isDoorBell = false;
	/**
	 * isDoorBellLocker and isDoorBellChime mean the output is not in use: while true, all locker
	 * or chime updates are skipped. Only a getAccessParam reply sets them false.
	 */
	boolean isDoorBellLocker = true;
	boolean isDoorBellChime = true;
	/**
	 * The _DoLatch flags choose on/off buttons (true) or one-shot trigger buttons (false) for DO
	 * 0, 1 and 2.
	 */
	boolean isDoorBellLight_DoLatch = true;
	boolean isDoorBellChime_DoLatch = true;
	boolean isDoorBellLocker_DoLatch = true;
	boolean addViewFlag = false;
	/**
	 * Counts 1 s ticks while muted, for the mute cycle in case 0.
	 */
	int MuteStatusCount = 0;
	String indoorID = "";
	String indoorSubID = "";
	int extWidth = 0;
	int offset_dx = 0;
	String keepIP = "";
	BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	/**
	 * Offsets last used to center the remote surface.
	 */
	int newSetX = 0;
	int newSetY = 0;
	private GlobalShareFunction gsf = new GlobalShareFunction();
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

	///////////////////////////////////////////
	//	ServiceIP 網路檢查
	///////////////////////////////////////////
	int NoNetworkCount = 0;

	/**
	 * Advanced by case 3 and read by case 0 and case 7.
	 */
	int updateVideoCount = 0;

	///////////////////////////////////////////
	//	Timer Handler 有關數據
	///////////////////////////////////////////
	int mCommunityCallInxActivityHandler_State = 1;
	/**
	 * Reset in case 1. Case 7 reveals the remote video only when it becomes 1.
	 */
	int CommunityCallInxActivity_onTimer07SetEvent_count = 0;
	/**
	 * 0 means idle; case 9 counts up from any nonzero start value.
	 */
	int CommunityCallInxActivity_onTimer09Count = 0;

	///////////////////////////////////////////
	//	Timer Handler 下面列出所有 CASE 有關事件 
	///////////////////////////////////////////
	public Handler mCommunityCallInxActivityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// While the state is not 1, every message is dropped, including the self-rescheduling
			// ticks, so all timer chains end. Paths that finish the activity set 2 first, so
			// delayed messages already queued cannot touch the views of a finishing activity.
			if(mCommunityCallInxActivityHandler_State == 0) {
				Logger.e(tag, "### CommunityCallInxActivity NULL ### " + mCommunityCallInxActivityHandler_State);
				return;
			} else if(mCommunityCallInxActivityHandler_State == 2) {
				Logger.e(tag, "### CommunityCallInxActivity PAUSE ### " + mCommunityCallInxActivityHandler_State);
				return;
			}

			switch (msg.what) {

			/////////////////////////////////////////////
			//	Timer [REEGA1.0處理 : 網路檢查]
			/////////////////////////////////////////////
			case 0: {
				Logger.e(tag, "CommunityCallInxActivity_onTimer00SetEvent() ##########################");

				// ExitNewDoorCallInActivity is static, so a value set by another instance, or by
				// the Tutk check below, also ends this activity. Returning here skips the
				// reschedule at the end of the tick, which stops the chain.
				if(ExitNewDoorCallInActivity) {
					finish();
					return;
				}

				// Capture completion is polled on each tick rather than signalled.
				// msgService_Capture is non-null only from service connection until this block
				// releases it.
				if(msgService_Capture != null && msgService_Capture.GetCaptureStatus()) {
					Logger.e(tag, "### CommunityCallInxActivity ### " +
					"msgService_Capture.GetCaptureStatus() = " + msgService_Capture.GetCaptureStatus());
					Logger.e(tag, "### CommunityCallInxActivity ### " +
					"CommunityCallInxCaptureScreenService.SCREENCAP_Reega = " + CommunityCallInxCaptureScreenService.SCREENCAP_Reega);

					// An empty SCREENCAP_Reega means there is no capture to report, so no toast
					// and no intercom record. The service is released either way.
					if(CommunityCallInxCaptureScreenService.SCREENCAP_Reega.length() != 0) {
						CustomToast.showToast(mContext, CommunityCallInxCaptureScreenService.SCREENCAP_Reega, 4000);

						// The register records are loaded lazily. Every access at
						// CommunityCall_RegisterDBIndex relies on InitDB having filled the list up
						// to that index.
						if(gsf.registerRecords == null) gsf.InitDB();
						if(gsf != null) {
							if(gsf.registerRecords == null) gsf.InitDB();
							gsf.IntercomRecord_Add(
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
							2,
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
							CommunityCallInxCaptureScreenService.SCREENCAP_Path,
							gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo()
							);
						}
					}
					// Clearing the static capture strings keeps the next capture from reporting
					// this one again.
					CommunityCallInxCaptureScreenService.SCREENCAP_Reega = "";
					CommunityCallInxCaptureScreenService.SCREENCAP_Path = "";
					// Unbinding, stopping and dropping the reference make this block run once per
					// capture.
					unbindService(conn_serviceCapture);
					stopService(serviceCapture);
					msgService_Capture = null;
				}

				// Consecutive ticks with a null service IP are counted, and one tick with an IP
				// resets the count. With the test count > 5, the call ends on the sixth null tick
				// in a row, about 6 s at one tick per second.
				if (ReegaService.g_ReegaServiceIP == null) {
					Logger.e(tag, "### CommunityCallInxActivity ### " + ReegaService.g_ReegaServiceIP + " - " + NoNetworkCount);
					NoNetworkCount++;
					if(NoNetworkCount > 5) {
						if(SplashActivity.curCommunityCallInSession != null) {
							Logger.e(tag, "CallComingActivityt " + SplashActivity.curCommunityCallInSession.sessionID);
							// The session is hung up and reset, then this thread sleeps
							// iExitTimeOut (300 ms) before the global session is cleared.
							SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
							SplashActivity.curCommunityCallInSession.reset();
							try {
								Thread.sleep(iExitTimeOut);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// The global session is cleared even when it was already null, so no other
						// screen sees a session left from this call.
						SplashActivity.curCommunityCallInSession = null;
						Logger.e(tag, "#### buttonHangUp() " + HangupState);

						if (mVirator != null) {
							mVirator.vibrate(200);
						}

						CustomToast.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_main_no_network), 4000);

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

						// State 2 makes the handler drop any tick still queued after finish().
						mCommunityCallInxActivityHandler_State = 2;
						finish();
						return;
					}
				} else {
					NoNetworkCount = 0;
				}

				if (httpCommunityBridge != null) {
					// Drains every queued reply in one tick. The static HttpCommunityBridge_*
					// fields describe only the reply just received and are replaced on the next
					// call, so each case reads them before the loop goes on.
					while(httpCommunityBridge.RecvHttpCommunityBridgeData()) {
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
						Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);

						// cmdId selects the reply handler. Unknown IDs are drained and dropped by
						// the default branch.
						switch (HttpCommunityBridge.HttpCommunityBridge_cmdId) {

						case 874: {
							// Each DO and DI reply is ignored once the exit flag is set, so no
							// sound, toast or view change happens while leaving.
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Success is a string comparison, and only "true" counts. "True",
								// "false" or any other text takes the failure path.
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);

									Effects.getInstance().playSound(1);
									CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_message), 4000);
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									// DO_Status holds a JSON array as text. Index 0 drives the
									// light, 1 the chime and 2 the locker; further entries are
									// only logged.
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										////////////////////////////////////////////////////////////////////////
										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												// Values other than 0 and 1 leave the four on/off
												// buttons as they were, but the trigger button below
												// is still hidden.
												switch(iData) {
												case 0:
													// A nickname that is blank after trimming uses the
													// plain buttons; otherwise the x buttons, which
													// carry the nickname text, are used. Exactly one of
													// the four is visible after either branch.
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 0

										////////////////////////////////////////////////////////////////////////
										if(i == 1) {	// DO 1
											// The chime is drawn only when access params marked DO
											// 1 as used and set it to latch mode.
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 1

										////////////////////////////////////////////////////////////////////////
										if(i == 2) {	// DO 2
											// The locker on DO 2 follows the same rule.
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 2
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 875: {	// GetDO
							if(ExitNewDoorCallInActivity) break;

							try {
								// GetDO redraws the same buttons as 874, but without sound, toast
								// or vibration. It also hides the trigger-off buttons for outputs
								// in latch mode.
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									String strDO_Status = oData.getString("DO_Status");

									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### GetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										////////////////////////////////////////////////////////////////////////
										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												switch(iData) {
												case 0:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger_off.setVisibility(View.INVISIBLE);
												intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 0

										////////////////////////////////////////////////////////////////////////
										if(i == 1) {	// DO 1
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
												intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 1

										////////////////////////////////////////////////////////////////////////
										if(i == 2) {	// DO 2
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}		// End DO 2
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 876: {	// GetDI
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									String strDI_Status = oData.getString("DI_Status");

									JSONArray jarrary = new JSONArray(strDI_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);

										Logger.e("@@@@ GetDI() @@@@", " DI_Status  [ " + i + " ] = " + iData);

										////////////////////////////////////////////////////////////////////////
										if(i == 0) {	// DI 0
											// DI buttons are drawn only after access params
											// enabled that input. 0 shows the off button and 1 the
											// on button; other values change nothing.
											if(!isDoorBellPanic) {
												switch(iData) {
												case 0:
													panic_di_off.setVisibility(View.VISIBLE);
													panic_di_on.setVisibility(View.INVISIBLE);
													break;
												case 1:
													panic_di_off.setVisibility(View.INVISIBLE);
													panic_di_on.setVisibility(View.VISIBLE);
													break;
												}
											}
										}

										if(i == 1) {	// DI 1
											if(!isDoorBellDetect) {
												switch(iData) {
												case 0:
													detect_di_off.setVisibility(View.VISIBLE);
													detect_di_on.setVisibility(View.INVISIBLE);
													break;
												case 1:
													detect_di_off.setVisibility(View.INVISIBLE);
													detect_di_on.setVisibility(View.VISIBLE);
													break;
												}
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 878: {
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_message), 4000);
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									// On failure the server's data text is shown as it is, and
									// sound 2 plays instead of the success sound 1.
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 879: {	// DO 0 latch on
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Replies 879 to 884 redraw only their own output index and give
								// feedback only on success. A failed reply changes nothing on
								// screen.
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									// The toast is prefixed with the nickname when it has any
									// characters; otherwise the fixed text is used alone.
									if(intercom_light_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_on), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_light_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_onx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												switch(iData) {
												case 0:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger_off.setVisibility(View.INVISIBLE);
												intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 880: {	// DO 1 latch on
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_chime_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_on), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_chime_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_onx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 1) {	// DO 1
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
												intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 881: {	// DO 2 latch on
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_locker_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_on), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_locker_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_onx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 2) {	// DO 2
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 882: {	// DO 0 latch off
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_light_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_off), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_light_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_light_offx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 0) {	// DO 0
											if(isDoorBellLight_DoLatch && !isDO0notUse) {	// DO0 有用
												switch(iData) {
												case 0:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.VISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.VISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_light_nickname.trim().length() == 0) {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.VISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_light_off.setVisibility(View.INVISIBLE);
														intercom_light_on.setVisibility(View.INVISIBLE);
														intercom_light_offx.setVisibility(View.INVISIBLE);
														intercom_light_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_light_trigger_off.setVisibility(View.INVISIBLE);
												intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_light_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 883: {	// DO 1 latch off
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_chime_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_off), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_chime_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_chime_offx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 1) {	// DO 1
											if(isDoorBellChime == false && isDoorBellChime_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.VISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.VISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_chime_nickname.trim().length() == 0) {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.VISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_chime_off.setVisibility(View.INVISIBLE);
														intercom_chime_on.setVisibility(View.INVISIBLE);
														intercom_chime_offx.setVisibility(View.INVISIBLE);
														intercom_chime_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
												intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_chime_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 884: {	// DO 2 latch off
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									Effects.getInstance().playSound(1);
									if(intercom_locker_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_off), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_locker_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_latch_locker_offx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}

									String strDO_Status = oData.getString("DO_Status");
									JSONArray jarrary = new JSONArray(strDO_Status);
									for(int i=0; i<jarrary.length(); i++ ) {
										int iData = jarrary.getInt(i);
										Logger.e("#### SetDO() ####", "DO_Status  [ " + i + " ] = " + iData);

										if(i == 2) {	// DO 2
											if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {
												switch(iData) {
												case 0:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.VISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.VISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													}
													break;
												case 1:
													if(intercom_locker_nickname.trim().length() == 0) {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.VISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.INVISIBLE);
													} else {
														intercom_locker_off.setVisibility(View.INVISIBLE);
														intercom_locker_on.setVisibility(View.INVISIBLE);
														intercom_locker_offx.setVisibility(View.INVISIBLE);
														intercom_locker_onx.setVisibility(View.VISIBLE);
													}
													break;
												}
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
												intercom_locker_trigger.setVisibility(View.INVISIBLE);
											}
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 885: {	// DO 0 trigger
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Trigger replies only give feedback. Putting the trigger buttons
								// back to their idle look is left to the case 8 tick.
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									if(intercom_light_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_light), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_light_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_type_lightx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 886: {	// DO 1 trigger
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									if(intercom_chime_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_chime), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_chime_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_type_chimex), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						case 887: {	// DO 2 trigger
							if(ExitNewDoorCallInActivity) break;

							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									Effects.getInstance().playSound(1);
									if(intercom_locker_nickname.length() == 0) {
										CustomToastX.showToast(mContext, getResources().getString(R.string.str_main_admin_doorbell_do_type_locker), 4000);
									} else {
										CustomToastX.showToast(mContext, intercom_locker_nickname + getResources().getString(R.string.str_main_admin_doorbell_do_type_lockerx), 4000);
									}
									if (mVirator != null) {
										mVirator.vibrate(200);
									}
								} else {
									String Data = jObject.getString("data");
									CustomToast.showToast(mContext, Data, 4000);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}

						// A reply under 888 is handled like 877 only until bGetAccessParam is set,
						// and is dropped after that. Replies under 877 are always handled.
						case 888:
							if(bGetAccessParam) break;
							// falls through to the access parameter handling
						case 877: {	// getAccessParam
							try {
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								// Any success value other than the exact string "true" sends a
								// fresh getAccessParam request. Failures are therefore retried
								// once per failed reply, with no limit. No request goes out when
								// isDoorBell is false or no register records could be loaded.
								if(Success.compareTo("true") != 0) {
									if(gsf.registerRecords == null) gsf.InitDB();
									if(isDoorBell && gsf.registerRecords != null) {
										httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?"
										+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
										+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
										+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
										+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
									}
									break;
								}

								String Data = jObject.getString("data");
								JSONObject oData  = new JSONObject(Data);
								String AutoUnlock = oData.getString("AutoUnlock");
								String DrOpenAlarmTime = oData.getString("DrOpenAlarmTime");
								String AutoUnlockTS = oData.getString("AutoUnlockTS");
								String NotifyType = oData.getString("NotifyType");
								String DO0Type = oData.getString("DO0Type");
								String DO1Type = oData.getString("DO1Type");
								String DO2Type = oData.getString("DO2Type");
								String DI0Type = oData.getString("DI0Type");
								String DI1Type = oData.getString("DI1Type");

								String DO0Name;
								String DO1Name;
								String DO2Name;
								// All three names are read inside one try, and the fields are
								// assigned only after all three reads succeed. If any key is
								// missing, getString throws and all three nicknames fall back to
								// "", including names that were already read.
								try {
									DO0Name = oData.getString("DO0Name");
									DO1Name = oData.getString("DO1Name");
									DO2Name = oData.getString("DO2Name");
									intercom_light_nickname = DO0Name;
									intercom_chime_nickname = DO1Name;
									intercom_locker_nickname = DO2Name;
								} catch (Exception e) {
									e.printStackTrace();
									intercom_light_nickname = "";
									intercom_chime_nickname = "";
									intercom_locker_nickname = "";
									DO2Name = "";
									DO1Name = "";
									DO0Name = "";
								}

								// The x buttons are relabelled on every successful reply, with ""
								// when the names were missing.
								intercom_light_offx.setText(intercom_light_nickname);
								intercom_light_onx.setText(intercom_light_nickname);
								intercom_light_trigger_offx.setText(intercom_light_nickname);
								intercom_chime_offx.setText(intercom_chime_nickname);
								intercom_chime_onx.setText(intercom_chime_nickname);
								intercom_chime_trigger_offx.setText(intercom_chime_nickname);
								intercom_locker_offx.setText(intercom_locker_nickname);
								intercom_locker_onx.setText(intercom_locker_nickname);
								intercom_locker_trigger_offx.setText(intercom_locker_nickname);

								Logger.e("####", "DO0Name ( light ) = " + DO0Name);
								Logger.e("####", "DO1Name ( chime ) = " + DO1Name);
								Logger.e("####", "DO2Name ( locker ) = " + DO2Name);
								Logger.d("####", "AutoUnlock = " + AutoUnlock);
								Logger.d("####", "DrOpenAlarmTime = " + DrOpenAlarmTime);
								Logger.d("####", "AutoUnlockTS = " + AutoUnlockTS);
								Logger.d("####", "NotifyType = " + NotifyType);
								Logger.d("####", "DO0Type = " + DO0Type);
								Logger.d("####", "DO1Type = " + DO1Type);
								Logger.d("####", "DO2Type = " + DO2Type);
								Logger.e("####", "DI0Type = " + DI0Type);
								Logger.e("####", "DI1Type = " + DI1Type);

								if(gsf.registerRecords == null) gsf.InitDB();

								String subID = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID();
								// Sub ID "1" bypasses the deputy test and goes straight to the
								// AutoUnlock comparison in the else branch.
								if(subID.compareTo("1") != 0) {
									String note14 = gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14();
									Logger.d("### Note14() ###", "DeviceType = " + gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType());
									Logger.d("### Note14() ###", "Deputy = " + note14);
									// Note14 is split on ';' into at most 40 fields, and field n-1
									// belongs to sub ID n.
									String[] splitNote14 = note14.split(";", 40);

									// the entry for this sub ID marks a deputy account
									boolean isDeputy = false;
									// Example: for sub ID "3", a Note14 of "0;0;1;0" has "1" at
									// index 2 and marks a deputy, while "0;1;0" has "0" there and
									// does not. A sub ID past the last field is not a deputy.
									for(int i=0; i<splitNote14.length; i++) {
										if(splitNote14[i].compareTo("1") == 0 &&
										   i + 1 == Integer.valueOf(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()).intValue()) {
											isDeputy = true;
											break;
										}
									}

									// The register record is rewritten only when the stored Note11
									// differs from AutoUnlock, so repeating the same reply writes
									// nothing. The new record keeps every stored field except
									// Note11, which takes AutoUnlock. Null notes from Note12 on
									// are written as "".
									if(isDeputy && gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0) {
										Logger.e("####", "bGetAccessParam = 1111xxx");
										gsf.RegisterRecord_Add(
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
											AutoUnlock,
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" :
											gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
										);
										// The status bar color and SplashActivity.ClinicModeUpdate
										// change only after an actual rewrite.
										changeStatusBarColor();
										SplashActivity.ClinicModeUpdate = true;
									}
								} else if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11().compareTo(AutoUnlock) != 0) {
									gsf.RegisterRecord_Add(
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
										AutoUnlock,
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" :
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
									);
									changeStatusBarColor();
									SplashActivity.ClinicModeUpdate = true;
								}

								////////////////////////////////////////////////////////////////////////
								// DO 0 : light
								////////////////////////////////////////////////////////////////////////
								if(DO0Type.length() == 4) {
									// The first two characters are the head and the last two
									// choose latch or trigger. "0100" gives head "01" and latch
									// part "00", so latch; "0101" gives trigger. A head of "F0"
									// takes precedence over the latch part.
									String DO0TypeHead = DO0Type.substring(0, 2);
									String DO0TypeLatch = DO0Type.substring(2, 4);
									// Every later DO 0 update in this class checks isDO0notUse,
									// and nothing here sets it back to false. DO 0 therefore stays
									// hidden for the life of the activity.
									if(DO0TypeHead.compareTo("F0") == 0) {	// DO0 not used
										isDO0notUse = true;
										isDoorBellLight_DoLatch = false;
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
										intercom_light_trigger_off_state = 0;
										intercom_light_trigger_off.setVisibility(View.INVISIBLE);
										intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
										intercom_light_trigger.setVisibility(View.INVISIBLE);
									} else if(DO0TypeLatch.compareTo("00") == 0) {	// latch
										isDoorBellLight_DoLatch = true;
										if(intercom_light_nickname.trim().length() == 0) {
											intercom_light_off.setVisibility(View.VISIBLE);
											intercom_light_on.setVisibility(View.INVISIBLE);
											intercom_light_offx.setVisibility(View.INVISIBLE);
											intercom_light_onx.setVisibility(View.INVISIBLE);
										} else {
											intercom_light_off.setVisibility(View.INVISIBLE);
											intercom_light_on.setVisibility(View.INVISIBLE);
											intercom_light_offx.setVisibility(View.VISIBLE);
											intercom_light_onx.setVisibility(View.INVISIBLE);
										}
										intercom_light_trigger_off_state = 0;
										intercom_light_trigger_off.setVisibility(View.INVISIBLE);
										intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
										intercom_light_trigger.setVisibility(View.INVISIBLE);
									} else {	// trigger
										isDoorBellLight_DoLatch = false;
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
										// Each access-param reply puts the trigger timer back to
										// idle, so a restore still pending in case 8 is dropped.
										intercom_light_trigger_off_state = 0;
										if(intercom_light_nickname.trim().length() == 0) {
											intercom_light_trigger_off.setVisibility(View.VISIBLE);
											intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
										} else {
											intercom_light_trigger_off.setVisibility(View.INVISIBLE);
											intercom_light_trigger_offx.setVisibility(View.VISIBLE);
										}
										intercom_light_trigger.setVisibility(View.INVISIBLE);
									}

									// Only a 4-character DO0Type gets here. Then bGetAccessParam
									// turns true, GetDI and GetDO are asked once to fill in the
									// buttons, and the case 8 tick starts. With any other DO0Type
									// length none of this happens, so bGetAccessParam stays false
									// and later 888 replies are still processed.
									bGetAccessParam = true;
									httpCommunityBridge.SendHttpCommunityBridgeMsg(876, "GetDI", "http://127.0.0.1:8001/cloud/getDI?"
									+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
									+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
									+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
									+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
									httpCommunityBridge.SendHttpCommunityBridgeMsg(875, "GetDO", "http://127.0.0.1:8001/cloud/getDO?"
									+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
									+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
									+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
									+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());

									// Starts the 1 s case 8 tick that restores trigger buttons.
									Message message = new Message();
									message.what = 8;
									if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
								}

								////////////////////////////////////////////////////////////////////////
								// DO 1 : chime
								////////////////////////////////////////////////////////////////////////
								if(DO1Type.length() == 4 && DO1Type.substring(0, 1).compareTo("9") != 0) {
									// Reached only when DO1Type has 4 characters and does not
									// start with "9". Otherwise isDoorBellChime keeps its initial
									// true, and every chime update in this class is skipped.
									isDoorBellChime = false;
									if(DO1Type.substring(2, 4).compareTo("00") == 0) {	// latch
										isDoorBellChime_DoLatch = true;
										if(intercom_chime_nickname.trim().length() == 0) {
											intercom_chime_off.setVisibility(View.VISIBLE);
											intercom_chime_on.setVisibility(View.INVISIBLE);
											intercom_chime_offx.setVisibility(View.INVISIBLE);
											intercom_chime_onx.setVisibility(View.INVISIBLE);
										} else {
											intercom_chime_off.setVisibility(View.INVISIBLE);
											intercom_chime_on.setVisibility(View.INVISIBLE);
											intercom_chime_offx.setVisibility(View.VISIBLE);
											intercom_chime_onx.setVisibility(View.INVISIBLE);
										}
										intercom_chime_trigger_off_state = 0;
										intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
										intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
										intercom_chime_trigger.setVisibility(View.INVISIBLE);
									} else {	// trigger
										isDoorBellChime_DoLatch = false;
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
										intercom_chime_trigger_off_state = 0;
										if(intercom_chime_nickname.trim().length() == 0) {
											intercom_chime_trigger_off.setVisibility(View.VISIBLE);
											intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
										} else {
											intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
											intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
										}
										intercom_chime_trigger.setVisibility(View.INVISIBLE);
									}
								}

								////////////////////////////////////////////////////////////////////////
								// DO 2 : locker
								////////////////////////////////////////////////////////////////////////
								if(DO2Type.length() == 4) {
									// A leading "9" keeps the door button and hides the locker
									// controls. isDoorBellLocker then stays true, so DO 2 updates
									// elsewhere are skipped. Any other 4-character value switches
									// DO 2 to locker mode and hides the door button.
									if(DO2Type.substring(0, 1).compareTo("9") == 0) {
										buttonDoorDisplay();
										confirm_unlock_btn.setVisibility(View.INVISIBLE);
										confirm_qr_btn.setVisibility(View.INVISIBLE);
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
										intercom_locker_trigger_off_state = 0;
										intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
										intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
										intercom_locker_trigger.setVisibility(View.INVISIBLE);
									} else {
										isDoorBellLocker = false;
										buttonDoor.setVisibility(View.INVISIBLE);
										confirm_unlock_btn.setVisibility(View.INVISIBLE);
										confirm_qr_btn.setVisibility(View.INVISIBLE);
										if(DO2Type.substring(2, 4).compareTo("00") == 0) {	// latch
											isDoorBellLocker_DoLatch = true;
											if(intercom_locker_nickname.trim().length() == 0) {
												intercom_locker_off.setVisibility(View.VISIBLE);
												intercom_locker_on.setVisibility(View.INVISIBLE);
												intercom_locker_offx.setVisibility(View.INVISIBLE);
												intercom_locker_onx.setVisibility(View.INVISIBLE);
											} else {
												intercom_locker_off.setVisibility(View.INVISIBLE);
												intercom_locker_on.setVisibility(View.INVISIBLE);
												intercom_locker_offx.setVisibility(View.VISIBLE);
												intercom_locker_onx.setVisibility(View.INVISIBLE);
											}
											intercom_locker_trigger_off_state = 0;
											intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
											intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
											intercom_locker_trigger.setVisibility(View.INVISIBLE);
										} else {	// trigger
											isDoorBellLocker_DoLatch = false;
											intercom_locker_off.setVisibility(View.INVISIBLE);
											intercom_locker_on.setVisibility(View.INVISIBLE);
											intercom_locker_offx.setVisibility(View.INVISIBLE);
											intercom_locker_onx.setVisibility(View.INVISIBLE);
											intercom_locker_trigger_off_state = 0;
											if(intercom_locker_nickname.trim().length() == 0) {
												intercom_locker_trigger_off.setVisibility(View.VISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
											} else {
												intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
												intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
											}
											intercom_locker_trigger.setVisibility(View.INVISIBLE);
										}
									}
								}

								// DI 0 controls appear only for a leading "0", and DI 1 controls
								// for anything but a leading "9". The DI 1 case also hides the
								// door state icons, since case 2 shows them only while
								// isDoorBellDetect is true.
								if(DI0Type.length() == 4 && DI0Type.substring(0, 1).compareTo("0") == 0) {
									isDoorBellPanic = false;
								}
								if(DI1Type.length() == 4 && DI1Type.substring(0, 1).compareTo("9") != 0) {
									isDoorBellDetect = false;
									CallinDoorClose.setVisibility(View.INVISIBLE);
									CallinDoorOpen.setVisibility(View.INVISIBLE);
								}

								Logger.e("####", "isDoorBellChime = " + isDoorBellChime);
								Logger.e("####", "isDoorBellLocker = " + isDoorBellLocker);
								Logger.e("####", "isDoorBellDetect = " + isDoorBellDetect);
								Logger.d("####", "isDoorBellLight_DoLatch = " + isDoorBellLight_DoLatch);
								Logger.d("####", "isDoorBellChime_DoLatch = " + isDoorBellChime_DoLatch);
								Logger.d("####", "isDoorBellLocker_DoLatch = " + isDoorBellLocker_DoLatch);
								Logger.d("####", "isDoorBellPanic = " + isDoorBellPanic);
								Logger.d("####", "isDoorBellDetect = " + isDoorBellDetect);
							} catch (JSONException e) {
								e.printStackTrace();
								if(gsf.registerRecords == null) gsf.InitDB();
								if(isDoorBell && gsf.registerRecords != null) {
									httpCommunityBridge.SendHttpCommunityBridgeMsg(877, "getAccessParam", "http://127.0.0.1:8001/cloud/getAccessParam?"
									+ "CID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID()
									+ "&ID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()
									+ "&SubID="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID()
									+ "&TimeStamp="+gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard());
								}
							}
							break;
						}

						case 857:	// GetSystem
							try {
								// GetSystem nests its parts as JSON text: data, then System, then
								// Where and Who, each parsed from a string.
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								String Success = jObject.getString("success");
								if(Success.compareTo("true") == 0) {
									String Data = jObject.getString("data");

									JSONObject oData  = new JSONObject(Data);
									String strSystem = oData.getString("System");

									JSONObject oSystemX  = new JSONObject(strSystem);
									String strSystemWhere = oSystemX.getString("Where");

									JSONObject oSystemWhere  = new JSONObject(strSystemWhere);

									String SystemCidName = oSystemWhere.getString("CidName");
									String SystemDevName = oSystemWhere.getString("DevName");

									String strSystemWho = oSystemX.getString("Who");

									JSONObject oSystemWho  = new JSONObject(strSystemWho);

									String SystemCAP = oSystemWho.getString("CAP");
									String SystemINFO = oSystemWho.getString("INFO");
									String SystemURL = oSystemWho.getString("URL");
									String SystemEMAIL = oSystemWho.getString("EMAIL");

									Logger.d("### GetSystem ###", "CidName = " + SystemCidName);
									Logger.d("### GetSystem ###", "DevName = " + SystemDevName);
									Logger.d("### GetSystem ###", "EMAIL = " + SystemEMAIL);
									Logger.d("### GetSystem ###", "CAP = " + SystemCAP);
									Logger.d("### GetSystem ###", "INFO = " + SystemINFO);
									Logger.d("### GetSystem ###", "URL = " + SystemURL);

									if(gsf.registerRecords == null) gsf.InitDB();
									// Six stored fields are compared: community name, device name,
									// email, CAP, INFO (kept in Note2) and URL (kept in Note3). A
									// difference in any one of them rewrites the record with all
									// six new values.
									if(SystemCidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0 ||
									   SystemDevName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceName()) != 0 ||
									   SystemEMAIL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getEmail()) != 0||
									   SystemCAP.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCap()) != 0||
									   SystemINFO.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote2()) != 0||
									   SystemURL.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote3()) != 0) {
										int cid = 0;
										if(SystemCidName.compareTo(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityName()) != 0) {
											cid = 1;
										}

										if(gsf != null) {
											gsf.RegisterRecord_Add(
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDateTime(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
												SystemCidName,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getGwType(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceTypeId(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getDeviceType(),
												SystemDevName,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getECard(),
												SystemCAP,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormatType(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getRule(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getFormat(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSuffix(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getValid(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPassword(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getPinCode(),
												SystemEMAIL,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote1(),
												SystemINFO,
												SystemURL,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote4(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote5(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote6(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUNID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSn(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getApiKey(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLocationName(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getUserName(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getHomeName(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getLoginInfo(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote11(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote12(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote13(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote14(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote15(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote16(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote21(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote22(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote23(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote24(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote25(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26() == null ? "" :
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getNote26()
											);
										}

										// A changed community name is also passed to
										// RegisterRecord_UpdateCIDName after the rewrite.
										if(cid != 0) {
											gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
																			gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
																			gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
																			SystemCidName);
										}
									}

									SplashActivity.gGetNewDevicelist = false;
									if(SplashActivity.gGetNewDevicelist) {
										httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
									}
								} else {
									// A reply other than "true", or a parse error, asks for
									// GetSystem again at once, with no limit.
									httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								httpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
							}
							break;

						case 860:	// GetDeviceList
							try {
								Logger.d("####", "#####################################");
								Logger.d("####", HttpCommunityBridge.HttpCommunityBridge_retData);
								JSONObject jObject = new JSONObject(HttpCommunityBridge.HttpCommunityBridge_retData);
								JSONArray devicelist  = jObject.getJSONArray("devicelist");
								Logger.d("####", "#####################################");
								// An empty devicelist changes nothing stored and leaves
								// gGetNewDevicelist as it was.
								if(devicelist.length() != 0) {
									if(gsf.registerRecords == null) gsf.InitDB();
									// The store is updated in a fixed order: the raw reply first,
									// then Before, then one After per included entry, and End
									// last.
									gsf.RegisterRecord_UpdateDeviceList(
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
										HttpCommunityBridge.HttpCommunityBridge_retData);

									gsf.RegisterRecord_UpdateDeviceListBefore(SplashActivity.CommunityCall_RegisterDBIndex,
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
										gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID());

									boolean flagWiegandDevList = false;
									// The test runs on the whole raw reply, so any entry with type
									// 270 and sub type 4 turns on the ID filter for 270/6 entries
									// below.
									if(HttpCommunityBridge.HttpCommunityBridge_retData.contains(";270;4;") == true) flagWiegandDevList = true;

									long dt = new Date().getTime();
									for(int i=0; i<devicelist.length(); i++) {
										String info = devicelist.getString(i);

										// Fields used: 2 is the ID with '-' parts, 3 the device
										// UID, 4 the type, 5 the sub type and 6 the name. An entry
										// with fewer than 7 fields throws here; the catch then
										// asks for the whole list again, and End is not called.
										String[] splitResult = info.split(";", 20);

										// Example: type "270", sub type "2" and ID "12-34" give
										// "270_2_12_34".
										String addDevType = splitResult[4] + "_" + splitResult[5] + "_" + splitResult[2].replace("-", "_");	// DeviceType
										String addDevName = splitResult[6];	// Device Name
										String addDevID   = splitResult[3];	// Device UID

										int addDev2Gw = 0;
										int addDev2GwType = 0;
										String IpcamList = "";
										boolean flagInclude = false;

										// Each entry's key time is the previous entry's time plus
										// i seconds, because dt is carried forward at the end of
										// the loop. For i = 0, 1, 2, 3, 4 the offsets from the
										// single clock reading are 0, 1, 3, 6 and 10 s. The keys
										// therefore stay distinct and rise in list order, even
										// though the whole loop uses one reading.
										long dt_cnt = dt + i*(1000);
										// %tY%tm%td%tT gives yyyyMMddHH:mm:ss. With the colons
										// removed the key is 14 digits in yyyyMMddHHmmss form,
										// which sorts in time order.
										String str = String.format("%tY%tm%td%tT", dt_cnt, dt_cnt, dt_cnt, dt_cnt);
										String DateTime = str.replace(":", "");

										// an empty device name is replaced by the name of its type
										boolean noDevName = addDevName.length() == 0;

										/////////////////////////////////
										// 210: 門口機
										/////////////////////////////////
										if(splitResult[4].compareTo("210") == 0) {
											// not listed

										/////////////////////////////////
										// 220
										/////////////////////////////////
										} else if(splitResult[4].compareTo("220") == 0) {
											// For most types an empty name is replaced by the
											// type's default name, and a given name is kept.
											if(noDevName) addDevName = getResources().getString(R.string.str_type_sysdoor_name);
											addDev2Gw = 1;
											addDev2GwType = 2;
											flagInclude = true;

										/////////////////////////////////
										// 231: 新.管理機
										/////////////////////////////////
										} else if(splitResult[4].compareTo("231") == 0 && splitResult[5].compareTo("1") == 0) {
											// Included only when the part of the ID before the
											// first '-' equals this record's ID; for "12-34" that
											// part is "12".
											String[] splitID = splitResult[2].split("-", 20);
											if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo(splitID[0]) == 0) {
												if(noDevName) addDevName = getResources().getString(R.string.str_type_indoor_security_module_name);
												addDev2Gw = 1;
												addDev2GwType = 8;
												flagInclude = true;
											}

										/////////////////////////////////
										// 250: 呼叫器
										/////////////////////////////////
										} else if(splitResult[4].compareTo("250") == 0 &&
												  splitResult[2].contains(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID())) {
											// Reached only when the device ID contains this
											// record's ID anywhere, as a substring.
											if(noDevName) addDevName = getResources().getString(R.string.str_type_doorbell_name);
											addDev2Gw = 1;
											addDev2GwType = 4;
											flagInclude = true;

										/////////////////////////////////
										// 260: 緊急按鈕
										/////////////////////////////////
										} else if(splitResult[4].compareTo("260") == 0 &&
												  gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
												  gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
											// Reaching this branch needs a community ID that
											// starts with neither listed 5-character prefix. A
											// community ID shorter than 5 characters throws in
											// that test and ends in the catch, which asks for the
											// list again.
											if(noDevName) addDevName = getResources().getString(R.string.str_type_emergency_name);
											// An ID of "00000000" selects gateway type 5, and any
											// other ID selects 7.
											if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID().compareTo("00000000") == 0) {	//Manager Flag
												addDev2GwType = 5;
											} else {
												addDev2GwType = 7;
											}
											addDev2Gw = 1;
											flagInclude = true;

										/////////////////////////////////
										// 270: 監視器
										/////////////////////////////////
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("2") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_ipcamgw_name);

											// The text after "^" is the camera list. Replacing "^"
											// with "@@" and splitting on ";@@" gives exactly two
											// parts only when a single "^" follows a ';':
											// "a;b;^x,y" yields the list "x,y". With no "^", or
											// more than one, the list is empty.
											String Str = info.replace("^","@@");
											Logger.d("####", "info = " + info);
											Logger.d("####", "infox = " + Str);
											String[] splitResult1 = Str.split(";@@", 20);
											if(splitResult1.length == 2) {
												IpcamList = splitResult1[1];
											} else {
												IpcamList = "";
											}
											Logger.d("####", "length = " + splitResult1.length);
											Logger.d("####", "IpcamList = " + IpcamList);

											addDev2Gw = 1;
											addDev2GwType = 3;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("5") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_doorbell_ipcam_name);

											String Str = info.replace("^","@@");
											Logger.d("####", "info = " + info);
											Logger.d("####", "infox = " + Str);
											String[] splitResult1 = Str.split(";@@", 20);
											if(splitResult1.length == 2) {
												IpcamList = splitResult1[1];
											} else {
												IpcamList = "";
											}
											Logger.d("####", "length = " + splitResult1.length);
											Logger.d("####", "IpcamList = " + IpcamList);

											addDev2Gw = 1;
											addDev2GwType = 3;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("6") == 0) {
											// For sub type 6 the name is always replaced, even
											// when the entry carries one.
											addDevName = getResources().getString(R.string.str_type_doorbell_indoor_name);

											String Str = info.replace("^","@@");
											Logger.d("####", "info = " + info);
											Logger.d("####", "infox = " + Str);
											String[] splitResult1 = Str.split(";@@", 20);
											if(splitResult1.length == 2) {
												IpcamList = splitResult1[1];
											} else {
												IpcamList = "";
											}
											Logger.d("####", "length = " + splitResult1.length);
											Logger.d("####", "IndoorList = " + IpcamList);

											// When the reply has any 270/4 entry, a 270/6 entry is
											// kept only if its list contains this record's ID.
											// Otherwise every 270/6 entry is kept.
											if(flagWiegandDevList) {
												if(IpcamList.contains(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID()) == true) flagInclude = true;
											} else {
												flagInclude = true;
											}
											addDev2Gw = 1;
											addDev2GwType = 6;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("3") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_manager_name);
											addDev2Gw = 1;
											addDev2GwType = 1;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("4") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_sysdoor_name);
											addDev2Gw = 1;
											addDev2GwType = 11;
											flagInclude = true;
										} else if(splitResult[4].compareTo("270") == 0 && splitResult[5].compareTo("7") == 0) {
											if(noDevName) addDevName = getResources().getString(R.string.str_type_messagegw_name);
											addDev2Gw = 1;
											addDev2GwType = 12;
											flagInclude = true;
										}

										Logger.e("####", "flagInclude = " + flagInclude);
										// Entries of type 210 and of unmatched types are not
										// stored, but they still advance dt, so later keys keep
										// their spacing.
										if(flagInclude) {
											Logger.d("####", "dateTime = " + DateTime);
											Logger.d("####", "DeviceType = " + addDevType);
											Logger.d("####", "DeviceName = " + addDevName);
											Logger.d("####", "DeviceUID = " + addDevID);
											Logger.d("####", "IpcamList = " + IpcamList);

											//////////////////////////////////////////////////
											gsf.RegisterRecord_UpdateDeviceListAfter(
												DateTime,
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getID(),
												gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID(),
												addDev2Gw,
												addDev2GwType,
												addDevType,
												addDevName,
												addDevID,
												IpcamList);

											Logger.d("####", "#####################################");
										}

										// the next entry's time builds on this one
										dt = dt_cnt;
									}

									// End runs only after every entry has been parsed, and
									// gGetNewDevicelist is cleared only then.
									gsf.RegisterRecord_UpdateDeviceListEnd();
									SplashActivity.gGetNewDevicelist = false;
								}
							} catch (Exception e) {
								// Any exception, including a short entry or a missing devicelist
								// key, asks for the whole list again.
								e.printStackTrace();
								httpCommunityBridge.SendHttpCommunityBridgeMsg(860, "GetDeviceList", "http://127.0.0.1:8001/cloud/getDeviceList?");
							}
							break;

						default:
							break;
						}
					}
				}

				// updateVideo runs on each tick until updateVideoCount, which case 3 advances,
				// reaches 3.
				if (updateVideoCount < 3) {
					updateVideo();
				}

				// While muted, every 25th tick (about 25 s) briefly lifts the mute and applies it
				// again 150 ms later. The count starts over whenever the call is not muted.
				if(MuteStatus) {
					MuteStatusCount++;
					if(MuteStatusCount >= 25) {
						if(SplashActivity.curCommunityCallInSession != null) {
							SplashActivity.applicaton.mEngine.muteSession(SplashActivity.curCommunityCallInSession.sessionID, false, false, false, false);
						}
						// The handler's thread waits 150 ms between the two mute calls.
						try {Thread.sleep(150);} catch (InterruptedException e) {e.printStackTrace();}
						if(SplashActivity.curCommunityCallInSession != null) {
							SplashActivity.applicaton.mEngine.muteSession(SplashActivity.curCommunityCallInSession.sessionID, false, true, false, true);
						}
						MuteStatusCount = 0;
					}
				} else {
					MuteStatusCount = 0;
				}

				// A Tutk status other than 1 ends the call and the activity. No check runs while
				// msgService is null.
				if(SplashActivity.msgService != null && SplashActivity.msgService.Get_Tutk_Statu() != 1) {
					HangupState = true;
					// Audio is switched back to the earpiece before the hang-up.
					SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);

					if(SplashActivity.curCommunityCallInSession != null) {
						Logger.e(tag, "CallComingActivityt " + SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.applicaton.mEngine.hangUp(SplashActivity.curCommunityCallInSession.sessionID);
						SplashActivity.curCommunityCallInSession.reset();
						try {
							Thread.sleep(iExitTimeOut);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					SplashActivity.curCommunityCallInSession = null;
					Logger.e(tag, "#### buttonHangUp() " + HangupState);

					// The static exit flag also stops the case 2 poll and makes later DO/DI
					// replies ignored.
					ExitNewDoorCallInActivity = true;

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

					mCommunityCallInxActivityHandler_State = 2;
					finish();
					return;
				}

				// The tick reschedules itself only on this path; every return above ends the
				// chain.
				Message message = new Message();
				message.what = 0;
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
				break;
			}

			/////////////////////////////////////////////
			//	Timer Onstart 
			/////////////////////////////////////////////
			case 1:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer01Set ### " + SplashActivity.CommunityCall_CallerModelID);

				// Only the model 220 sub 5 caller uses a 4:3 aspect; every other branch fits
				// 640:360.
				if((SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0) &&
				   (SplashActivity.CommunityCall_CallerModelSubID.compareTo("5") == 0)) {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 480;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					// The height comes from interconn_dummy, which must already be laid out. A
					// height of 0 makes screenProportion infinite, and the surface then gets a
					// size of 0 by 0.
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

					// Aspect fit: a video wider than the area fills the width, otherwise it fills
					// the height. Example: at 640:360 (1.778) on a 1080 by 1500 area (0.72), the
					// surface is 1080 by 607.
					if (videoProportion > screenProportion) {
						lp.width = screenWidth;
						lp.height = (int) ((float) screenWidth / videoProportion);
					} else {
						lp.width = (int) (videoProportion * (float) screenHeight);
						lp.height = screenHeight;
					}

					Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
					Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
					Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
					Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					// Centering: with 1080 by 607 inside 1080 by 1500, X is 0 and Y is (1500 -
					// 607) / 2 = 446. The offsets are kept in newSetX and newSetY.
					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else if((SplashActivity.CommunityCall_CallerModelID.compareTo("220") == 0) &&
						  (SplashActivity.CommunityCall_CallerModelSubID.compareTo("6") == 0)) {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

					if (videoProportion > screenProportion) {
						lp.width = screenWidth;
						lp.height = (int) ((float) screenWidth / videoProportion);
					} else {
						lp.width = (int) (videoProportion * (float) screenHeight);
						lp.height = screenHeight;
					}

					Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
					Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
					Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
					Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else if((SplashActivity.CommunityCall_CallerModelID.compareTo("270") == 0) &&
						  (SplashActivity.CommunityCall_CallerModelSubID.compareTo("3") == 0)) {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

					if (videoProportion > screenProportion) {
						lp.width = screenWidth;
						lp.height = (int) ((float) screenWidth / videoProportion);
					} else {
						lp.width = (int) (videoProportion * (float) screenHeight);
						lp.height = screenHeight;
					}

					Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
					Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
					Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
					Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else if((SplashActivity.CommunityCall_CallerModelID.compareTo("250") != 0) &&
						  (SplashActivity.CommunityCall_CallerModelID.compareTo("260") != 0)) {
					// The last two branches both fit 640:360; the else covers callers 250 and 260.
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

					if (videoProportion > screenProportion) {
						lp.width = screenWidth;
						lp.height = (int) ((float) screenWidth / videoProportion);
					} else {
						lp.width = (int) (videoProportion * (float) screenHeight);
						lp.height = screenHeight;
					}

					Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
					Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
					Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
					Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				} else {
					ViewGroup.LayoutParams lp = mLlRemoteSurface.getLayoutParams();

					float videoProportion = (float) 640 / 360;
					Logger.d("mLlRemoteSurface", "#### videoProportion = " + videoProportion);

					int screenWidth = SplashActivity.g_screenWidth;
					int screenHeight = interconn_dummy.getHeight();
					Logger.d("mLlRemoteSurface", "#### SplashActivity.g_screenWidth = " + SplashActivity.g_screenWidth);
					Logger.d("mLlRemoteSurface", "#### interconn_dummy.getHeight() = " + interconn_dummy.getHeight());

					float screenProportion = (float) screenWidth / screenHeight;
					Logger.d("mLlRemoteSurface", "#### screenProportion = " + screenProportion);

					if (videoProportion > screenProportion) {
						lp.width = screenWidth;
						lp.height = (int) ((float) screenWidth / videoProportion);
					} else {
						lp.width = (int) (videoProportion * (float) screenHeight);
						lp.height = screenHeight;
					}

					Logger.e("mLlRemoteSurface", "#### screenWidth = " + screenWidth);
					Logger.e("mLlRemoteSurface", "#### screenHeight = " + screenHeight);
					Logger.e("mLlRemoteSurface", "#### lp.width = " + lp.width);
					Logger.e("mLlRemoteSurface", "#### lp.height = " + lp.height);

					Logger.e("mLlRemoteSurface", "#### (screenWidth-lp.width)/2 = " + (screenWidth-lp.width)/2);
					Logger.e("mLlRemoteSurface", "#### (screenHeight-lp.height)/2 = " + (screenHeight-lp.height)/2);

					newSetX = ((screenWidth-lp.width)/2);
					newSetY = ((screenHeight-lp.height)/2);
					mLlRemoteSurface.setX(newSetX);
					mLlRemoteSurface.setY(newSetY);

					mLlRemoteSurface.setLayoutParams(lp);
				}

				// Orientation events are off while the surface is resized, and are turned back on
				// after updateVideo below.
				if (mListener != null && mListener.canDetectOrientation()) {
					mListener.disable();
				}

				// Local video is hidden only for a connected session with a valid ID; -1 marks no
				// session.
				if (SplashActivity.curCommunityCallInSession != null && SplashActivity.curCommunityCallInSession.state == Session.CALL_STATE_FLAG.CONNECTED) {
					if (SplashActivity.curCommunityCallInSession.sessionID != -1) {
						SplashActivity.applicaton.mEngine.displayLocalVideo(false);
					}
				}

				addViewFlag = false;
				if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.INVISIBLE);

				if(addViewFlag == false) {
					// Resetting both counters restarts the case 3 refresh count and lets case 7
					// reveal the surface once more.
					updateVideoCount = 0;
					CommunityCallInxActivity_onTimer07SetEvent_count = 0;
					if(bCapture) {
						humanx.setVisibility(View.GONE);
						if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
						bCapture = false;
					} else {
						humanx.setVisibility(View.GONE);
						if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
					}
				}
				Logger.e(tag, "#### onResume() " + HangupState);

				updateVideo();
				if (mListener != null && mListener.canDetectOrientation()) {
					mListener.enable();
				}
				break;

			/////////////////////////////////////////////
			//	Timer [PDV410x status polling: door, DO and DI]
			/////////////////////////////////////////////
			case 2: {
				Logger.d(tag, "### CommunityCallInxActivity_onTimer02Set ###");

				// Waits for the message service, checking again each second. The exit flag is not
				// checked until the service exists.
				if(SplashActivity.msgService == null) {
					Message message = new Message();
					message.what = 2;
					if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
					break;
				}

				// Once the exit flag is set, the poll stops for good, since nothing reschedules
				// it.
				if(ExitNewDoorCallInActivity) {
					break;
				}

				String pdv410xStatus = SplashActivity.msgService.Get_Pdv410xStatus();
				// An empty status skips parsing, but the poll still runs again 1 s later.
				if(pdv410xStatus.length() != 0) {
					try {
						JSONObject jObject = new JSONObject(pdv410xStatus);
						jObject.getString("action");

						String strData = jObject.getString("data");
						JSONObject oData  = new JSONObject(strData);

						String Screen = oData.getString("Screen");
						String SipTalk = oData.getString("SipTalk");
						String DoorStat = oData.getString("DoorStat");

						Logger.e("Get_Pdv410xStatus(CALL)", "###########################");
						Logger.e("Get_Pdv410xStatus(CALL)", "Screen = " + Screen);
						Logger.e("Get_Pdv410xStatus(CALL)", "SipTalk = " + SipTalk);
						Logger.e("Get_Pdv410xStatus(CALL)", "DoorStat = " + DoorStat);
						Logger.e("Get_Pdv410xStatus(CALL)", "###########################");

						// A manager caller never sees door or unlock controls, whatever DoorStat
						// says.
						if(CommunityCallComingxActivity.isManager) {
							CallinDoorClose.setVisibility(View.INVISIBLE);
							CallinDoorOpen.setVisibility(View.INVISIBLE);
							buttonDoor.setVisibility(View.INVISIBLE);
							confirm_unlock_btn.setVisibility(View.INVISIBLE);
							confirm_qr_btn.setVisibility(View.INVISIBLE);

							if(Screen.compareTo("1") == 0) {     //screen is off
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							} else {                            //screen is  on
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							}
						} else {
							if(isDoorBellDetect == false) {
								CallinDoorClose.setVisibility(View.INVISIBLE);
								CallinDoorOpen.setVisibility(View.INVISIBLE);
							} else {
								// DoorStat "0" shows closed; any other value shows open.
								if(DoorStat.compareTo("0") == 0) {  //Closed door
									CallinDoorClose.setVisibility(View.VISIBLE);
									CallinDoorOpen.setVisibility(View.INVISIBLE);
								} else {    						            		//Open door
									CallinDoorClose.setVisibility(View.INVISIBLE);
									CallinDoorOpen.setVisibility(View.VISIBLE);
								}
							}

							if(Screen.compareTo("1") == 0) {     //screen is off
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							} else {                            //screen is  on
								if(SipTalk.compareTo("1") == 0) {    //is talking
								} else {                        //is not talking
								}
							}
						}

						// The bit states are used only after access params have arrived, because
						// the latch flags set there decide which buttons these bits drive.
						if(isDoorBell && bGetAccessParam) {
							String strDOStat = oData.getString("DOStat");
							int DOStat = Integer.valueOf(strDOStat);
							String strDIStat = oData.getString("DIStat");
							int DIStat = Integer.valueOf(strDIStat);
							Logger.e("Get_Pdv410xStatus(CALL)", "DOStat = " + DOStat);
							Logger.e("Get_Pdv410xStatus(CALL)", "DIStat = " + DIStat);
							Logger.e("Get_Pdv410xStatus(CALL)", "###########################");

							// Bit n of DOStat is DO n: DOStat 5 (binary 101) means DO 0 on, DO 1
							// off and DO 2 on. Likewise DIStat 2 (binary 10) means DI 0 off and DI
							// 1 on.
							boolean DO0 = ((DOStat >> 0) & 1) == (1) ? true : false;
							boolean DO1 = ((DOStat >> 1) & 1) == (1) ? true : false;
							boolean DO2 = ((DOStat >> 2) & 1) == (1) ? true : false;

							boolean DI0 = ((DIStat >> 0) & 1) == (1) ? true : false;
							boolean DI1 = ((DIStat >> 1) & 1) == (1) ? true : false;

							// The light is drawn from its bit only in latch mode and while DO 0 is
							// in use; trigger buttons stay under case 8.
							if(isDoorBellLight_DoLatch && isDO0notUse == false) {	// DO 0
								if(DO0 == false) {
									if(intercom_light_nickname.trim().length() == 0) {
										intercom_light_off.setVisibility(View.VISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.VISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
									}
								} else {
									if(intercom_light_nickname.trim().length() == 0) {
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.VISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_light_off.setVisibility(View.INVISIBLE);
										intercom_light_on.setVisibility(View.INVISIBLE);
										intercom_light_offx.setVisibility(View.INVISIBLE);
										intercom_light_onx.setVisibility(View.VISIBLE);
									}
								}
								intercom_light_trigger_off.setVisibility(View.INVISIBLE);
								intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
								intercom_light_trigger.setVisibility(View.INVISIBLE);
							}

							if(isDoorBellChime == false && isDoorBellChime_DoLatch) {	// DO 1
								if(DO1 == false) {
									if(intercom_chime_nickname.trim().length() == 0) {
										intercom_chime_off.setVisibility(View.VISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.VISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
									}
								} else {
									if(intercom_chime_nickname.trim().length() == 0) {
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.VISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_chime_off.setVisibility(View.INVISIBLE);
										intercom_chime_on.setVisibility(View.INVISIBLE);
										intercom_chime_offx.setVisibility(View.INVISIBLE);
										intercom_chime_onx.setVisibility(View.VISIBLE);
									}
								}
								intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
								intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
								intercom_chime_trigger.setVisibility(View.INVISIBLE);
							}

							if(isDoorBellLocker == false && isDoorBellLocker_DoLatch) {	// DO 2
								if(DO2 == false) {
									if(intercom_locker_nickname.trim().length() == 0) {
										intercom_locker_off.setVisibility(View.VISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.VISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
									}
								} else {
									if(intercom_locker_nickname.trim().length() == 0) {
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.VISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.INVISIBLE);
									} else {
										intercom_locker_off.setVisibility(View.INVISIBLE);
										intercom_locker_on.setVisibility(View.INVISIBLE);
										intercom_locker_offx.setVisibility(View.INVISIBLE);
										intercom_locker_onx.setVisibility(View.VISIBLE);
									}
								}
								intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
								intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
								intercom_locker_trigger.setVisibility(View.INVISIBLE);
							}

							if(isDoorBellPanic == false) {
								if(DI0 == false) {
									panic_di_off.setVisibility(View.VISIBLE);
									panic_di_on.setVisibility(View.INVISIBLE);
								} else {
									panic_di_off.setVisibility(View.INVISIBLE);
									panic_di_on.setVisibility(View.VISIBLE);
								}
							}
							if(isDoorBellDetect == false) {
								if(DI1 == false) {
									detect_di_off.setVisibility(View.VISIBLE);
									detect_di_on.setVisibility(View.INVISIBLE);
								} else {
									detect_di_off.setVisibility(View.INVISIBLE);
									detect_di_on.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Polls once per second while the activity runs.
				Message message = new Message();
				message.what = 2;
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
				break;
			}

			/////////////////////////////////////////////
			//	[Video refresh retries]
			/////////////////////////////////////////////
			case 3:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer03Set ###" + HangupState + " - " + CheckRemoteVideo + " - " + updateVideoCount);

				// Video refreshes stop once the call has been hung up.
				if(HangupState == false) {
					updateVideo();

					if(CheckRemoteVideo == false) {
						Message message = new Message();
						message.what = 3;
						if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
					}

					// updateVideoCount is read by case 0, which keeps calling updateVideo while it
					// is below 3, and by case 7, which reveals the surface at 2 or more.
					updateVideoCount++;
					if(updateVideoCount < 3) {
						Message message = new Message();
						message.what = 3;
						if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
					}
				}

				break;

			/////////////////////////////////////////////
			//	[自己斷線]
			/////////////////////////////////////////////
			case 4: {
				Logger.d(tag, "### CommunityCallInxActivity_onTimer04Set ###");
				// Marking the hang-up first stops the case 3 video refreshes.
				HangupState = true;
				SplashActivity.applicaton.mEngine.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE);
				Logger.e(tag, "Timer 04 ReceiverEvent " + HangupState);

				ActivityManager activityManager = (ActivityManager)
				getSystemService(Context.ACTIVITY_SERVICE);
				// Brings the first task whose top activity belongs to this package to the front,
				// waking the screen first if it is off.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);

				if (!runningTaskInfos.isEmpty()) {
					int itemCount = runningTaskInfos.size();

					for(int x=0; x < itemCount; x++) {
						String packageName = runningTaskInfos.get(x).topActivity.getPackageName();
						if(packageName.equals(getPackageName())){
							Logger.d("### tasksList ###", " " + x + " = " + runningTaskInfos.get(x).topActivity.getPackageName());

							PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

							boolean screenOn = powerManager.isScreenOn();
							if(!screenOn){
								KeyguardManager keymanager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
								KeyguardManager.KeyguardLock keyLock = keymanager.newKeyguardLock("MyKeyguardLock");
								// The keyguard is disabled before waking, so the task can show
								// over the lock screen.
								keyLock.disableKeyguard();

								// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and
								// ON_AFTER_RELEASE keeps it on for a short while after release.
								// Acquiring and releasing at once is therefore enough to wake the
								// display.
								PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Doorphone:MyWakeLock");
								wakeLock.acquire();    // 設置保持螢幕點亮，且繞過鍵盤鎖
								wakeLock.release();    // release
							}

							activityManager.moveTaskToFront(runningTaskInfos.get(x).id,0);
							break;
						}
					}
				}

				CustomToast.showToast(CommunityCallInxActivity.this, getResources().getString(R.string.str_main_please_wait), 4000);

				Message message = new Message();
				message.what = 5;
				// Case 5 clears the views and finishes the activity 100 ms later, after the toast
				// is posted.
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 100);
				break;
			}

			/////////////////////////////////////////////
			//	[場景清除結束]
			/////////////////////////////////////////////
			case 5:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer05Set ###");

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

				// State 2 drops any ticks still queued for this activity.
				mCommunityCallInxActivityHandler_State = 2;
				finish();
				break;

			case 6:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer06Set ###");
				break;

			/////////////////////////////////////////////
			//	[Camera Turn On]
			/////////////////////////////////////////////
			case 7:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer07Set ### " + CommunityCallInxActivity_onTimer07SetEvent_count);

				// The remote surface is revealed only after at least two video refreshes, and only
				// on the first tick that sees this.
				if(updateVideoCount >= 2) {
					CommunityCallInxActivity_onTimer07SetEvent_count++;
					if(CommunityCallInxActivity_onTimer07SetEvent_count == 1) {
						Logger.d(tag, "### CommunityCallInxActivity_onTimer07Set ### humanx");
						if(bCapture) {
							humanx.setVisibility(View.GONE);
						} else {
							humanx.setVisibility(View.INVISIBLE);
						}
						// Clearing bCapture makes a later reveal hide humanx as INVISIBLE rather
						// than GONE.
						bCapture = false;
						if(mLlRemoteSurface != null) mLlRemoteSurface.setVisibility(View.VISIBLE);
					}
				}
				break;

			/////////////////////////////////////////////
			//	[DO trigger buttons reset after 6 ticks]
			/////////////////////////////////////////////
			case 8:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer08Set ###");

				// This tick keeps running only while isDoorBell holds and the records are loaded.
				// Once either fails, the chain ends.
				if(isDoorBell && gsf.registerRecords != null) {
					// A state of 0 stays 0, and any started timer advances by one per 1 s tick.
					if(intercom_light_trigger_off_state != 0) intercom_light_trigger_off_state++;
					if(intercom_chime_trigger_off_state != 0) intercom_chime_trigger_off_state++;
					if(intercom_locker_trigger_off_state != 0) intercom_locker_trigger_off_state++;

					////////////////////////////////////////////////////////////////////////////////
					// Timer Lighting
					////////////////////////////////////////////////////////////////////////////////
					if(isDoorBellLight_DoLatch == false && (intercom_light_trigger_off_state != 0) && intercom_light_trigger_off_state >= 6) {
						if(!isDO0notUse) {	// DO0 有用
							// From a start value of 1, the button is restored after 5 ticks, about
							// 5 s. With DO 0 unused, the state keeps counting.
							intercom_light_trigger_off_state = 0;
							if(intercom_light_nickname.trim().length() == 0) {
								intercom_light_trigger_off.setVisibility(View.VISIBLE);
								intercom_light_trigger_offx.setVisibility(View.INVISIBLE);
							} else {
								intercom_light_trigger_off.setVisibility(View.INVISIBLE);
								intercom_light_trigger_offx.setVisibility(View.VISIBLE);
							}
							intercom_light_trigger.setVisibility(View.INVISIBLE);
						}
					}

					////////////////////////////////////////////////////////////////////////////////
					// Timer chime
					////////////////////////////////////////////////////////////////////////////////
					if(isDoorBellChime == false && isDoorBellChime_DoLatch == false && (intercom_chime_trigger_off_state != 0) && intercom_chime_trigger_off_state >= 6) {
						intercom_chime_trigger_off_state = 0;
						if(intercom_chime_nickname.trim().length() == 0) {
							intercom_chime_trigger_off.setVisibility(View.VISIBLE);
							intercom_chime_trigger_offx.setVisibility(View.INVISIBLE);
						} else {
							intercom_chime_trigger_off.setVisibility(View.INVISIBLE);
							intercom_chime_trigger_offx.setVisibility(View.VISIBLE);
						}
						intercom_chime_trigger.setVisibility(View.INVISIBLE);
					}

					////////////////////////////////////////////////////////////////////////////////
					// Timer locker
					////////////////////////////////////////////////////////////////////////////////
					if(isDoorBellLocker == false && isDoorBellLocker_DoLatch == false && (intercom_locker_trigger_off_state != 0) && intercom_locker_trigger_off_state >= 6) {
						intercom_locker_trigger_off_state = 0;
						if(intercom_locker_nickname.trim().length() == 0) {
							intercom_locker_trigger_off.setVisibility(View.VISIBLE);
							intercom_locker_trigger_offx.setVisibility(View.INVISIBLE);
						} else {
							intercom_locker_trigger_off.setVisibility(View.INVISIBLE);
							intercom_locker_trigger_offx.setVisibility(View.VISIBLE);
						}
						intercom_locker_trigger.setVisibility(View.INVISIBLE);
					}

					Message message = new Message();
					message.what = 8;
					if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 1000);
				}

				break;

			/////////////////////////////////////////////
			//	Door button restore timer
			/////////////////////////////////////////////
			case 9: {
				Logger.d(tag, "### CommunityCallInxActivity_onTimer09Set ###");

				// A count of 0 means no restore is pending, and ends the chain.
				if(CommunityCallInxActivity_onTimer09Count == 0) break;

				CommunityCallInxActivity_onTimer09Count++;
				// From a start value of 1, the door button returns after 9 ticks of 500 ms, about
				// 4.5 s, with both confirm buttons hidden.
				if(CommunityCallInxActivity_onTimer09Count >= 10) {
					CommunityCallInxActivity_onTimer09Count = 0;

					buttonDoor.setVisibility(View.VISIBLE);
					confirm_unlock_btn.setVisibility(View.INVISIBLE);
					confirm_qr_btn.setVisibility(View.INVISIBLE);
					break;
				}

				Message message = new Message();
				message.what = 9;
				if(mCommunityCallInxActivityHandler != null) mCommunityCallInxActivityHandler.sendMessageDelayed(message, 500);
				break;
			}

			case 10:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0ASet ###");
				break;

			case 11:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0BSet ###");
				break;

			case 12:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0CSet ###");
				break;

			case 13:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0DSet ###");
				break;

			case 14:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0ESet ###");
				break;

			case 15:
				Logger.d(tag, "### CommunityCallInxActivity_onTimer0FSet ###");
				break;

			default:
				break;
			}
		}
	};

	private String SCREENCAP_Reega = "";
	public CommunityCallInxCaptureScreenService msgService_Capture = null;
	/**
	 * Capture service binding. Case 0 polls msgService_Capture and unbinds once a capture is done.
	 */
	ServiceConnection conn_serviceCapture = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			msgService_Capture = ((CommunityCallInxCaptureScreenService.MsgBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Dropping the reference on disconnect makes case 0 skip the capture check.
			msgService_Capture = null;
		}
	};

}
