/*
 * Shows the security log of the currently selected registered device. It connects through the
 * application's MQTT layer and sends a log request once the connection and the device are ready,
 * then lists the reply's entries. One Handler drives the whole flow. Message 0 polls every 100 ms
 * for readiness, takes the head of the application's arrival queue and rebuilds the list when a
 * log reply arrives. Message 7 is a watchdog that counts 100 ms ticks and, after 70, shows a
 * timeout and schedules message 3, which disconnects and finishes. A state field (1 run, 2 pause,
 * 0 destroyed) gates every message; the back button, back key, a push title, message 3 and
 * onDestroy move it away from 1.
 */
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MqttSecurityModuleLogActivity extends Activity
{
	private final String tag = this.getClass().getName();

	// Event //
	// **** Send Message to mMqttSecurityModuleLogActivityHandler ****//
	// **** Send Message from mMqttSecurityModuleLogActivityHandler ****//

	public static final int MqttSecurityModuleLogActivity_onTimer00SetEvent = 0; //
	static int MqttSecurityModuleLogActivity_onTimer00SetEvent_ActionId;
	/**
	 * Codes 0 to 15 are the what values the handler switches on; only 0, 3, 4 and 7 change
	 * anything, and the other codes just log their name.
	 */
	public static final int MqttSecurityModuleLogActivity_onTimer01SetEvent = 1; //
	static int MqttSecurityModuleLogActivity_onTimer01SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer02SetEvent = 2; //
	static int MqttSecurityModuleLogActivity_onTimer02SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer03SetEvent = 3; //
	static int MqttSecurityModuleLogActivity_onTimer03SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer04SetEvent = 4; //
	static int MqttSecurityModuleLogActivity_onTimer04SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer05SetEvent = 5; //
	static int MqttSecurityModuleLogActivity_onTimer05SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer06SetEvent = 6; //
	static int MqttSecurityModuleLogActivity_onTimer06SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer07SetEvent = 7; //
	static int MqttSecurityModuleLogActivity_onTimer07SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer08SetEvent = 8; //
	static int MqttSecurityModuleLogActivity_onTimer08SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer09SetEvent = 9; //
	static int MqttSecurityModuleLogActivity_onTimer09SetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer0ASetEvent = 10; //
	static int MqttSecurityModuleLogActivity_onTimer0ASetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer0BSetEvent = 11; //
	static int MqttSecurityModuleLogActivity_onTimer0BSetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer0CSetEvent = 12; //
	static int MqttSecurityModuleLogActivity_onTimer0CSetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer0DSetEvent = 13; //
	static int MqttSecurityModuleLogActivity_onTimer0DSetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer0ESetEvent = 14; //
	static int MqttSecurityModuleLogActivity_onTimer0ESetEvent_ActionId;
	public static final int MqttSecurityModuleLogActivity_onTimer0FSetEvent = 15; //
	static int MqttSecurityModuleLogActivity_onTimer0FSetEvent_ActionId;

	/**
	 * MqttStart marks that a connection attempt is under way; onResume starts a fresh attempt only
	 * when it is false.
	 */
	boolean MqttStart = false;
	/**
	 * MqttReady and DeviceReady latch the readiness results that message 0 polls from the
	 * application; queue draining in message 0 runs only once both are true.
	 */
	boolean MqttReady = false;
	boolean DeviceReady = false;

	MyApplication application;

	private GlobalShareFunction gsf = new GlobalShareFunction();

	int countTutk = 0;

	ListView MqttSecurityModuleLogListView;

	Button MqttSecurityModuleLogBack;
	TextView MqttSecurityModuleLogTitleName;
	RelativeLayout title_layout;

	/**
	 * Logs array from the last successful reply; while it is null the list builder produces the
	 * empty layout.
	 */
	JSONArray jarray_Logs;

	SharedPreferences mReegaPref;

	Context mContext;

	MqttSecurityModuleLogAdapter mMqttSecurityModuleLogAdapter;

	/**
	 * List bound to the current adapter; a new log reply swaps in a new list and a new adapter
	 * rather than editing this one.
	 */
	List<MqttSecurityModuleLogDataObject> mMqttSecurityModuleLogDataObject;

	// 0:NULL
	// 1:UnPause
	// 2:Pause

	int mMqttSecurityModuleLogActivityHandler_State = 1;

	/**
	 * Watchdog tick count for message 7, about 100 ms per tick. The value 100 is a sentinel set on
	 * successful connection that stops the watchdog; counting alone never reaches it because
	 * failure fires at 71.
	 */
	int MqttSecurityModuleLogActivity_onTimer07SetEvent_count = 0;

	ProgressDialog progressDialog;

	CustomDialog customDialog;

	/**
	 * Cleared by message 4; no other code in this class reads it.
	 */
	boolean delay2secFlag = false;

	/**
	 * Built with no Looper argument, so it binds to the thread that creates the activity, and
	 * every case below runs on that thread, including the 300 ms sleeps in message 7.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mMqttSecurityModuleLogActivityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0:NULL
			// 1:UnPause
			// 2:Pause
			if (mMqttSecurityModuleLogActivityHandler_State == 0) {
				// State 0 is set in onDestroy. Message 0 and message 7 reschedule themselves only
				// from inside this method, so returning here ends both loops.
				Logger.e(tag, "### MqttSecurityModuleLogActivity NULL ### " + mMqttSecurityModuleLogActivityHandler_State);
				return;
			}

			// Pause drops the message and so stops both loops for good, because only onCreate sets
			// the state back to 1.
			if (mMqttSecurityModuleLogActivityHandler_State == 2) {
				Logger.e(tag, "### MqttSecurityModuleLogActivity PAUSE ### " + mMqttSecurityModuleLogActivityHandler_State);
				return;
			}

			switch (msg.what) {
			case MqttSecurityModuleLogActivity_onTimer00SetEvent:

				Logger.d(tag, "### MqttSecurityModuleActivity_onTimer00Set ### " + MqttStart + " - " + MqttReady + " - "	+ DeviceReady);

				// Readiness is polled in two stages: device readiness is checked only after MQTT
				// readiness has latched. For example, tick 1 sees MQTT ready but not the device,
				// and a later tick's else-if branch sees the device ready.
				if (MqttReady == false) {

					MqttReady = application.MqttReady();

					if (MqttReady == true) {
						// 正常連線成功
						DeviceReady = application.DeviceReady();

						Logger.d("### MQTT ###", "##################");
						Logger.d("### MQTT ###", "##################");
						Logger.d("### MQTT ###", "connect MQTT OK");
						Logger.d("### MQTT ###", "##################");
						Logger.d("### MQTT ###", "##################");

						if (DeviceReady == true) {
							// 正常連線成功
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect Device OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");

							Effects.getInstance().playSound(1); // 登入成功

							CustomToast.showToast(mContext,	getResources().getString(R.string.str_main_please_wait), 4000);

							// Setting the sentinel makes message 7 stop ticking, so the timeout
							// can no longer fire after a successful connection.
							MqttSecurityModuleLogActivity_onTimer07SetEvent_count = 100;

							if (customDialog != null) {
								customDialog.dismiss();
								customDialog = null;
							}
							
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}

							// Takes the fourth "_"-separated field of the device type and parses
							// it as an int. For example, "a_b_c_5" gives 5. A type with fewer than
							// four fields, or a non-numeric fourth field, throws here, and the
							// catch below handles only MqttException.
							int resourceNumber = Integer.valueOf(gsf.registerRecords
									.get(SplashActivity.registerRecordsIndex).getDeviceType()
									.split("_", 10)[3]);// 取得資源號碼
							
							try {
								// The request carries the action text mqttgetSecurityLogs, and the
								// reply check below recognises the answer by that same text.
								application.publishToTopicsY(
										"{\"action\":\"mqttgetSecurityLogs\",\"data\":{\"Command\":\"DestIP="
												+ resourceNumber + "\",");
							} catch (MqttException e) {
								e.printStackTrace();
							}
							
						}// ***** DeviceReady == true *****
					}

				} else if (DeviceReady == false) {
					// Same success path as above, taken when MQTT became ready on an earlier tick
					// and only the device was still pending.
					DeviceReady = application.DeviceReady();
					if (DeviceReady == true) {
						// 正常連線成功
						Logger.d("### MQTT ###", "##################");
						Logger.d("### MQTT ###", "##################");
						Logger.d("### MQTT ###", "connect Device OK");
						Logger.d("### MQTT ###", "##################");
						Logger.d("### MQTT ###", "##################");

						Effects.getInstance().playSound(1); // 登入成功

						CustomToast.showToast(mContext,	getResources().getString(R.string.str_main_please_wait), 4000);

						MqttSecurityModuleLogActivity_onTimer07SetEvent_count = 100;

						if (customDialog != null) {
							customDialog.dismiss();
							customDialog = null;
						}
						
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						
						int resourceNumber = Integer.valueOf(gsf.registerRecords
								.get(SplashActivity.registerRecordsIndex).getDeviceType()
								.split("_", 10)[3]);// 取得資源號碼
						
						try {
							application.publishToTopicsY(
									"{\"action\":\"mqttgetSecurityLogs\",\"data\":{\"Command\":\"DestIP="
											+ resourceNumber + "\",");
						} catch (MqttException e) {
							e.printStackTrace();
						}
						
					}// ***** DeviceReady == true *****
				}
			
				
				if ((MqttReady == true) && (DeviceReady == true)) {

					// Exactly one queued message is consumed per 100 ms tick, taken from the head
					// of the shared queue. Messages that are not log replies are removed and
					// dropped too.
					if (application.g_MqttQueue.size() != 0) {

						String valueString = application.g_MqttQueue.get(0).getArrivedData();

						application.g_MqttQueue.remove(0);

						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", valueString);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "################## ");

						// A plain substring test on the raw text picks out log replies. A reply
						// whose "success" is false changes nothing, and a missing key throws
						// JSONException, which is caught and printed.
						if (valueString.contains("mqttgetSecurityLogs")) {
							try {
								JSONObject valueString_Jobj = new JSONObject(valueString);

								if (valueString_Jobj.getBoolean("success")) {

									// "data" is read as text and parsed a second time, so it works
									// whether it arrives as a nested object or as a JSON-encoded
									// string.
									String parse1stStr_data = valueString_Jobj.getString("data");

									JSONObject parse2ndJsonObject_data = new JSONObject(parse1stStr_data);// 解析第二個JSON物件

									jarray_Logs = parse2ndJsonObject_data.getJSONArray("Logs");

									// The old list is emptied before being replaced, so the
									// previous adapter shows no stale rows before the new adapter
									// is set.
									mMqttSecurityModuleLogDataObject.clear();
									
									mMqttSecurityModuleLogDataObject = generateMqttSecurityModuleLogDataObjects();

									mMqttSecurityModuleLogAdapter = new MqttSecurityModuleLogAdapter(MqttSecurityModuleLogActivity.this, getApplicationContext(), mMqttSecurityModuleLogDataObject);

									MqttSecurityModuleLogListView.setAdapter(mMqttSecurityModuleLogAdapter);

								}
							} catch (JSONException e) {

								e.printStackTrace();

							}
						}
					}
				}

				// *** 收到PUSH來的資訊就要關閉Activity和Mqtt的連線 ****//
				if (SplashActivity.Baidu_PushTitle.length() != 0) {
					
						// Any non-empty push title ends the screen. The pause state set first
						// makes the handler drop any message still queued before finish completes.
						mMqttSecurityModuleLogActivityHandler_State = 2;
						
						application.disconnect_unsubscribeToTopic();
						
						application.disconnect();
						
						MqttStart = false;
						MqttReady = false;
						DeviceReady = false;

						finish();

						return;
				}
				
				// Reschedules itself every 100 ms. The null check matters because onDestroy nulls
				// the handler field.
				Message message = new Message();
				message.what = MqttSecurityModuleLogActivity_onTimer00SetEvent;
				
				if (mMqttSecurityModuleLogActivityHandler != null)
					mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(message, 100);
				break;

				// Codes 1 and 2 only log.
				case MqttSecurityModuleLogActivity_onTimer01SetEvent:
					Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer01Set ###");
	
					break;
				
				case MqttSecurityModuleLogActivity_onTimer02SetEvent:
					Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer02Set ###");
	
					break;

			case MqttSecurityModuleLogActivity_onTimer07SetEvent:
				/**
				 * onTimer07Set If count is 100 don't do, else after 70 ticks report connect fail,
				 * otherwise call onTimer07Set again after 100 ms
				 **/
				Logger.d(tag, "###MqttSecurityModuleActivity_onTimer07Set ### " + MqttSecurityModuleLogActivity_onTimer07SetEvent_count);

				// Runs only until the success path sets the count to 100. Each tick adds one;
				// after 70 ticks (roughly 7 s from the first) the failure path runs.
				if (MqttSecurityModuleLogActivity_onTimer07SetEvent_count != 100) {

					MqttSecurityModuleLogActivity_onTimer07SetEvent_count++;

					if (MqttSecurityModuleLogActivity_onTimer07SetEvent_count > 70) {

						// Both branches disconnect the subscription, sleep 300 ms, clear MqttStart
						// and DeviceReady, show the timeout text and schedule message 3 two
						// seconds later; they differ only in the sound number played.
						if ((DeviceReady == true) && (MqttReady == true)) {
							if (MqttSecurityModuleLogActivity_onTimer07SetEvent_count > 70) {
								application.disconnect_unsubscribeToTopic(); // 斷線
								
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
								MqttStart = false;
								DeviceReady = false;

								Effects.getInstance().playSound(1); // 音效

								progressDialog.setMessage(getResources().getString(R.string.str_main_login_fail) + "  \n"
															+ getResources().getString(R.string.str_main_login_timeout) + "  \n"
															+ getResources().getString(R.string.str_main_login_later));
								
								// 2 sec call mMqttSecurityModuleActivityHandler for onTimer03Set
								Message msg1 = new Message();

								msg1.what = MqttSecurityModuleLogActivity_onTimer03SetEvent; // 通知Activity Connect fail

								// The 2000 ms delay leaves the failure text on screen before
								// message 3 tears everything down.
								mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(msg1, 2000);
							} else {
								Message message1 = new Message();
								message1.what = MqttSecurityModuleLogActivity_onTimer07SetEvent;
								
								mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(message1, 100);
							}

						} else {
							// time out maybe Tutk error
							application.disconnect_unsubscribeToTopic(); // 斷線

							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							

							MqttStart = false;
							DeviceReady = false;

							Effects.getInstance().playSound(2); // 音效

							progressDialog.setMessage(getResources().getString(R.string.str_main_login_fail) + "  \n"
														+ getResources().getString(R.string.str_main_login_timeout) + "  \n"
														+ getResources().getString(R.string.str_main_login_later));
							
							// 2 sec call mMqttSecurityModuleActivityHandler for onTimer03Set
							Message msg1 = new Message();

							msg1.what = MqttSecurityModuleLogActivity_onTimer03SetEvent; // 通知Activity Connect fail

							mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(msg1, 2000);
						}
					} else {
						// Count is still 70 or less, so keep ticking every 100 ms.
						Message message1 = new Message();
						message1.what = MqttSecurityModuleLogActivity_onTimer07SetEvent;
						
						mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(message1, 100);
					}
				}
		
				
				
			break;

			case MqttSecurityModuleLogActivity_onTimer03SetEvent:
				/**
				 * 連線失敗,關閉連線並結束Activity
				 **/
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer03Set ###");

				// Teardown order: dialogs, then the pause state so queued messages are dropped,
				// then unsubscribe, disconnect, reset the flags and finish.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				
				if (customDialog != null) {
					customDialog.dismiss();
					customDialog = null;
				}
				
				mMqttSecurityModuleLogActivityHandler_State = 2;

				application.disconnect_unsubscribeToTopic();

				application.disconnect();

				MqttStart = false;
				MqttReady = false;
				DeviceReady = false;

				finish();

				break;
			// Message 4 only clears delay2secFlag.
			case MqttSecurityModuleLogActivity_onTimer04SetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer04Set ###");

				delay2secFlag = false;

				break;
			case MqttSecurityModuleLogActivity_onTimer08SetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer08Set ###");

				break;

			case MqttSecurityModuleLogActivity_onTimer09SetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer09Set ###");

				break;

			case MqttSecurityModuleLogActivity_onTimer0ASetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer0ASet ###");

				break;

			case MqttSecurityModuleLogActivity_onTimer0BSetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer0BSet ###");

				break;
			case MqttSecurityModuleLogActivity_onTimer0CSetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer0CSet ###");

				break;
			case MqttSecurityModuleLogActivity_onTimer0DSetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer0DSet ###");

				break;
			case MqttSecurityModuleLogActivity_onTimer0ESetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer0ESet ###");

				break;
			case MqttSecurityModuleLogActivity_onTimer0FSetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer0FSet ###");

				break;
			case MqttSecurityModuleLogActivity_onTimer05SetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer05Set ###");

				break;

			case MqttSecurityModuleLogActivity_onTimer06SetEvent:
				Logger.d(tag, "### MqttSecurityModuleLogActivity_onTimer06Set ###");

				break;

			default:

			}
		}
	};
	
	/**
	 * Builds the list rows. There are always two header rows (ids 0 and 1), then one row per log
	 * entry (second value 2), then the same -1 row object added three times, one row with value 3
	 * and one with value -2. Example: two logs give ids 2 and 3 for the logs, id 4 for the three
	 * shared rows, then ids 5 and 6, for 9 rows in all; no logs give 7 rows.
	 */
	private List<MqttSecurityModuleLogDataObject> generateMqttSecurityModuleLogDataObjects() {
		
		List<MqttSecurityModuleLogDataObject> mMqttSecurityModuleLogDataObjects = new ArrayList<MqttSecurityModuleLogDataObject>();

		// *** Header ***
		MqttSecurityModuleLogDataObject mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(0,
				0, "", "");
		mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

		mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(1,
				1, "", "");
		mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

		// Log
		if ((jarray_Logs == null) || (jarray_Logs.length() == 0)) {

			int lastId = 2;

			mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
					-1, "", "");
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			// The same instance is added three times, so three list positions share one object and
			// one id.
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			lastId++;

			mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
					3, "", "");
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			lastId++;

			mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
					-2, "", ""); // 顯示線
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

		} else {

			int lastId = 2;

			for (int i = 0; i < jarray_Logs.length(); i++) {

				try {
					// Splits each entry on "#" with a limit of 10 and uses fields 0 and 1. An
					// entry without "#" throws ArrayIndexOutOfBoundsException, which the
					// JSONException catch does not handle.
					String[] splitTextTitle = jarray_Logs.get(i).toString().split("#", 10);// 依據#分割log

					// The title gets the 1-based entry number. For example, "Door#Opened" at i=0
					// gives the title "Door [ 1 ]" and the text "Opened". lastId advances only
					// after a row is added, so a skipped entry uses up no id.
					mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
							2,
							splitTextTitle[0] + " [ " + (i + 1) + " ]", splitTextTitle[1]);// 解析Log,產生ListView資料

					mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

					lastId++;

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
					-1, "", "");
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			lastId++;

			mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
					3, "", "");
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

			lastId++;

			mMqttSecurityModuleLogDataObjectUnit = new MqttSecurityModuleLogDataObject(lastId,
					-2, "", "");// 顯示線
			mMqttSecurityModuleLogDataObjects.add(mMqttSecurityModuleLogDataObjectUnit);

		}

		return mMqttSecurityModuleLogDataObjects;
	}

	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Logger.d(tag, "### onCreate() ###");

		application = (MyApplication) getApplicationContext();

		mContext = this;

		// Drops any earlier connection before starting a new one, and the flags are reset to
		// match.
		application.disconnect();

		MqttStart = false;
		MqttReady = false;
		DeviceReady = false;

		// The register records read below at SplashActivity.registerRecordsIndex come from gsf
		// after this call.
		gsf.InitDB();

		mReegaPref = getSharedPreferences("ReegaPrefs", MODE_PRIVATE);

		setContentView(R.layout.activity_securitymodulelog);

		MqttSecurityModuleLogBack = (Button) findViewById(R.id.MqttSecurityModuleLogBack);

		MqttSecurityModuleLogTitleName = (TextView) findViewById(R.id.MqttSecurityModuleLogTitleName);
		
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);

		MqttSecurityModuleLogTitleName.setTypeface(SplashActivity.Roboto_Light);

		MqttSecurityModuleLogTitleName.setText(SplashActivity.g_LoginInfoTitle);

		MqttSecurityModuleLogBack.setVisibility(View.VISIBLE);

		MqttSecurityModuleLogBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Pauses the handler and disconnects without the unsubscribe call that message 3
				// makes, then finishes.
				mMqttSecurityModuleLogActivityHandler_State = 2;

				application.disconnect();

				MqttStart = false;
				MqttReady = false;
				DeviceReady = false;

				finish();
			}
		});

		MqttSecurityModuleLogListView = (ListView) findViewById(R.id.MqttSecurityModuleLogListView);

		MqttSecurityModuleLogListView.setDivider(null);

		// jarray_Logs is still null here, so the list starts with the empty layout until a reply
		// arrives.
		mMqttSecurityModuleLogDataObject = generateMqttSecurityModuleLogDataObjects();
		mMqttSecurityModuleLogAdapter = new MqttSecurityModuleLogAdapter(this, getApplicationContext(), mMqttSecurityModuleLogDataObject); // 為listview1建立ListViewAdapter
		MqttSecurityModuleLogListView.setAdapter(mMqttSecurityModuleLogAdapter); // 設定listview1使用我們自訂的ListViewAdapter

		changeStatusBarColor();

		// *****start Handler Message Circle ****//

		mMqttSecurityModuleLogActivityHandler_State = 1;

		// Starts the message 0 polling loop.
		Message message = new Message();

		message.what = MqttSecurityModuleLogActivity_onTimer00SetEvent;

		if (mMqttSecurityModuleLogActivityHandler != null)
			mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(message, 100);

		// Set before connecting so that onResume, which runs right after onCreate, skips its own
		// connection branch.
		MqttStart = true;

		// Start connect Mqtt
		application.startConnect_securityModule(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
				gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
				gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
				gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());// 登入的號碼

		// ***** 呼發onTimer07Set Event ***** //
		
		MqttSecurityModuleLogActivity_onTimer07SetEvent_count = 0;

		// Starts the watchdog with its count at zero.
		Message msg = new Message();
		msg.what = MqttSecurityModuleLogActivity_onTimer07SetEvent;

		mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(msg, 100);

		// The progress dialog stays up until the success path or message 3 dismisses it.
		showTUTKResultDialog();

	}

	/**
	 * Removes any custom dialog, then shows the login progress dialog. If a progress dialog
	 * already exists it is reused and only its text is reset.
	 */
	private void showTUTKResultDialog() {

		if (customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
		}
		
		countTutk = 0;
		
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n"
						+ getResources().getString(R.string.str_main_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			progressDialog.setMessage(getResources().getString(R.string.str_main_login) + "...  \n"
						+ getResources().getString(R.string.str_main_please_wait));
		}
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
		
		// Reopens the database that onPause closed; closing first keeps the pair balanced on the
		// first resume.
		gsf.DbClose();
		
		gsf.InitDB(); // Open DB
				
		//*** 收到PUSH來的資訊就要關閉Activity和Mqtt的連線 ****//
		if(SplashActivity.Baidu_PushTitle.length() != 0){

			// Only disconnects here; finishing is left to message 0, which also sees the push
			// title if its loop is still running.
			application.disconnect();
	
			MqttStart = false;
			MqttReady = false;
			DeviceReady = false;
		}else if (MqttStart == false){

			// Runs only when no attempt is marked as started. This path checks the domain first
			// and connects with startConnect, which also takes the UID, instead of
			// startConnect_securityModule.
			MqttStart = true;
			
			// Reloads the records if they are missing before indexing into them.
			if(gsf.registerRecords == null)
				gsf.InitDB();
			
			gsf.CheckDomainIP(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());
			
			application.startConnect(gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getCommunityID(),
					gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getID(),
					gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSubID(),
					gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getUID(),
					gsf.registerRecords.get(SplashActivity.registerRecordsIndex).getSn());// 登入的號碼

			// ***** 呼發MqttSecurityModuleLogActivity_onTimer07Set Event ***** //
			
			MqttSecurityModuleLogActivity_onTimer07SetEvent_count = 0;

			Message msg = new Message();
			msg.what = MqttSecurityModuleLogActivity_onTimer07SetEvent;

			mMqttSecurityModuleLogActivityHandler.sendMessageDelayed(msg, 100);

			showTUTKResultDialog();
		}

	}

	@Override
	public void onPause() {

		super.onPause();

		Logger.d(tag, "### onPause() ###");

		// Closes the database opened in onCreate or onResume.
		gsf.DbClose();
	}

	@Override
	public void onStop() {

		super.onStop();

		Logger.d(tag, "### onStop() ###");

	}

	/**
	 * Keyguard lock taken by TurnOnBacklight; onDestroy re-enables it.
	 */
	KeyguardManager.KeyguardLock mKeyguardLock;

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mKeyguardLock != null) {
			mKeyguardLock.reenableKeyguard();
			mKeyguardLock = null;
		}

		Logger.d(tag, "### onDestroy() ###");

		if (customDialog != null) {
			customDialog.dismiss();
			customDialog = null;
		}
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (mMqttSecurityModuleLogActivityHandler != null) {

			// The pending messages here carry no obj, so with this token they are not matched.
			// What stops them is the null field and state 0 set next, which make handleMessage
			// return at once.
			mMqttSecurityModuleLogActivityHandler.removeCallbacksAndMessages(this);
			mMqttSecurityModuleLogActivityHandler = null;
			mMqttSecurityModuleLogActivityHandler_State = 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Pauses the handler and disconnects, then lets super handle the key, which finishes
			// the activity by default.
			mMqttSecurityModuleLogActivityHandler_State = 2;

			application.disconnect();

			MqttStart = false;
			MqttReady = false;
			DeviceReady = false;

		}

		return super.onKeyDown(keyCode, event);
	}

	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/
	/*****************************************************************************************/
	public int GetIntReegaPref(String key){
		// Values are stored as strings. A missing key gives "0", and any parse failure is logged
		// and returns 0; for example, "abc" gives 0.
		Integer answer = 0;
		try {
			answer = Integer.valueOf(mReegaPref.getString(key, "0"));
		}catch (Exception ex) {Logger.e("parseJson", ex.toString());}

		return answer;
	}

	public int GetIntReegaPref1(String key){
		// Same as above but defaults to 1, both for a missing key and for an unparsable value.
		Integer answer = 1;
		try {
			answer = Integer.valueOf(mReegaPref.getString(key, "1"));
		}catch (Exception ex) {Logger.e("parseJson", ex.toString());}

		return answer;
	}

	public void SetIntReegaPref(String key, int value){
		// Stores the int as a decimal string so the getters above can parse it back; commit writes
		// synchronously.
		SharedPreferences.Editor settingsEditor = mReegaPref.edit();
		settingsEditor.putString(key,  value+"");
		settingsEditor.commit();
	}

	public String GetStringReegaPref(String key, String value){
		return mReegaPref.getString(key, value);
	}


	public void SetStringReegaPref(String key, String value){
		// commit writes synchronously; its boolean result is not used.
		SharedPreferences.Editor settingsEditor = mReegaPref.edit();
		settingsEditor.putString(key, value);
		settingsEditor.commit();
	}

	GlobalShareFunction getGSF(){
		return gsf;
	}

	@SuppressWarnings("deprecation")
	public void TurnOnBacklight()
	{

		// Acts only when the screen is off.
		PowerManager pm = (PowerManager) MqttSecurityModuleLogActivity.this
				.getSystemService(Context.POWER_SERVICE);

		boolean isScreenOn = true;

		isScreenOn = pm.isScreenOn();


		if(isScreenOn == false)
		{
			KeyguardManager keyguardManager = (KeyguardManager)MqttSecurityModuleLogActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
			// Disables the keyguard with a new lock and keeps it, re-enabling any lock held before
			// so at most one stays active.
			KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
			keyguardLock.disableKeyguard();
			if (mKeyguardLock != null) mKeyguardLock.reenableKeyguard();
			mKeyguardLock = keyguardLock;

			PowerManager.WakeLock wakeLock = pm.newWakeLock(
					PowerManager.FULL_WAKE_LOCK
							| PowerManager.ACQUIRE_CAUSES_WAKEUP
							| PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");

			// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
			// lit briefly after the immediate release.
			wakeLock.acquire();
			wakeLock.release();

		}
	}

	/**
	 * 设置状态栏颜色
	 */
	private void changeStatusBarColor() {

		// On KitKat the status bar is made translucent first; from Lollipop on the translucent
		// flags are cleared again and a solid colour is drawn instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			setTranslucentStatus(true);
		}
		//           5.0以上可以改变状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			// 需要设置这个 flag 才能调用 设置状态栏颜色 的方法
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 取消透明状态栏与导航栏
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// 内容延伸到状态栏与导航栏下方
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			// 设置状态栏颜色
			if(gsf.RegisterRecord_isClinicMode()) {
				window.setStatusBarColor(0xffff0000);
				title_layout.setBackgroundColor(0xffff0000);
				if (statusView == null) {
					statusView = createStatusBarView(this, 0xffff0000);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					//设置根布局参数
					setRootView(this);

				}else
					statusView.setBackgroundColor(0xffff0000);
			}
			else {
				window.setStatusBarColor(0xff64c800);
				title_layout.setBackground(getResources().getDrawable(R.drawable.top_green_bar));
				if (statusView == null) {
					statusView = createStatusBarView(this, 0xff64c800);
					((ViewGroup) getWindow().getDecorView()).addView(statusView);
					//设置根布局参数
					setRootView(this);

				}else
					statusView.setBackgroundColor(0xff64c800);
			}
		}
	}

	/**
	 * 使状态栏透明
	 *
	 * 适用于图片作为背景的界面,此时需要图片填充到状态栏
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit: OR to set, AND with its complement to
		// clear, leaving the other flags untouched.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	View statusView;

	private static View createStatusBarView(Activity activity, int color) {
		// 绘制一个和状态栏一样高的矩形
		View statusBarView = new View(activity);
		// Full-width view exactly as tall as the system status bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(

				ViewGroup.LayoutParams.MATCH_PARENT,

				getStatusBarHeight(activity));
		statusBarView.setLayoutParams(params);

		statusBarView.setBackgroundColor(color);
		return statusBarView;
	}

	private static int getStatusBarHeight(Context context) {
		int result = 0;
		// getIdentifier returns 0 when the dimension is not found, and getDimensionPixelSize then
		// throws Resources.NotFoundException.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		result = context.getResources().getDimensionPixelSize(resourceId);
		return result;
	}

	private static void setRootView(Activity activity) {

		// The first child of the content frame is the layout set by setContentView.
		// fitsSystemWindows pads it below the status bar, and clipToPadding keeps children inside
		// that padding.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup rootView = (ViewGroup) parent.getChildAt(0);
		rootView.setFitsSystemWindows(true);
		rootView.setClipToPadding(true);
	}

}
