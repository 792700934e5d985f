package tw.drasazo.reega;

import static tw.drasazo.reega.MqttAdminActivity.registerRecordsIndex;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK1_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK2_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK3_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK4_DB;
import static tw.drasazo.reega.MqttAdminVirtualActivity.VK_INDEX;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.CheckBox;
import java.util.Date;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttException;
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

public class MqttAdminVirtualEditActivity extends Activity {
	private final String tag = this.getClass().getName();
	/**
	 * The value being edited for key VK_INDEX. It is sent as the VKn field and copied to VKn_DB
	 * only after the server confirms.
	 */
	static String VK_DB = "";
	MyApplication application;
	Context mContext;
	Vibrator mVirator;
	private GlobalShareFunction gsf = new GlobalShareFunction();
	CheckBox dst_chk;
	private TcpProxyClientBridge tcpProxyClientBridge = new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge = new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge = new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge = new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge = new TcpClientBridge();
	private TcpServerBridge tcpServerBridge = new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

	Button AdminVKsBack;

	/**
	 * Number of one-second what 15 ticks since the counter was last reset. 120 or more triggers
	 * the exit dialog.
	 */
	int AutoTimeOut = 0;
	/**
	 * Setting any UpdateFlag queues its request for the next tick in which MQTT and the device are
	 * ready. Each flag is cleared as soon as it is acted on.
	 */
	boolean UpdateFlag = false;
	boolean UpdateFlag_setSystem = false;
	boolean UpdateFlag_getSystem = false;
	boolean MqttReady = false;
	boolean DeviceReady = false;
	/**
	 * These two mark the system and device-list requests as already issued. Each is sent at most
	 * once per activity instance.
	 */
	boolean mqttgetSystem_flag = false;
	boolean mqttgetDeviceList_flag = false;

	/**
	 * 1 means active, 2 means paused or leaving, and 0 means not ready. Only 1 lets messages
	 * through.
	 */
	int mMqttAdminVirtualEditActivityHandler_State = 1;
	/**
	 * Case 0 is a polling loop that re-posts itself every 100 ms. Case 15 is a one-second idle
	 * counter. Both stop when the state leaves 1, because later messages are then dropped on
	 * arrival.
	 */
	public Handler mMqttAdminVirtualEditActivityHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// State 0 and state 2 drop every message, and only state 1 processes. Setting 2 before
			// finish or startActivityForResult is what ends the self-reposting loops.
			if (mMqttAdminVirtualEditActivityHandler_State == 0) {
				Logger.e(tag,"### MqttAdminVirtualEditActivity NULL ### " + mMqttAdminVirtualEditActivityHandler_State);
				return;
			} else if (mMqttAdminVirtualEditActivityHandler_State == 2) {
				Logger.e(tag,"### MqttAdminVirtualEditActivity PAUSE ### " + mMqttAdminVirtualEditActivityHandler_State);
				return;
			}

			switch (msg.what)
			{
			case 0:
				MqttReady = application.MqttReady();
				DeviceReady = application.DeviceReady();
				// Readiness is re-read every tick. Nothing is published or drained until both are
				// true, and the loop keeps polling meanwhile.
				if (MqttReady == true && DeviceReady == true) {
					// The request flag is cleared before publishing, so a failed publish is not
					// retried. mqttgetSystem_flag is set even when neither refresh flag causes a
					// publish. This stops the mobile-list reply path from sending the request
					// again.
					if (UpdateFlag_getSystem == true) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag_getSystem = " + UpdateFlag_getSystem);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						UpdateFlag_getSystem = false;
						try {
							if (SplashActivity.gGetNewSystem == true) {
								// All requests in this class pass this same prefix form, ending
								// after the Command value and its comma. Keep the exact text.
								application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
							} else {
								if (SplashActivity.gGetNewDevicelist == true) {
									application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
									mqttgetDeviceList_flag = true;
								}
							}
							mqttgetSystem_flag = true;
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				}

				if (MqttReady == true && DeviceReady == true) {
					if (UpdateFlag_setSystem == true) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag_setSystem = " + UpdateFlag_setSystem);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						UpdateFlag_setSystem = false;
						try {
							// DST is taken from the checkbox when the tick runs, not when
							// UpdateFlag_setSystem was set.
							if (dst_chk.isChecked() == true) {
								application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=1\",");
							} else {
								application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"DST=0\",");
							}
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				}

				if (MqttReady == true && DeviceReady == true) {
					if (UpdateFlag == true) {
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "MqttReady = " + MqttReady);
						Logger.e("### MQTT ###", "DeviceReady = " + DeviceReady);
						Logger.e("### MQTT ###", "UpdateFlag = " + UpdateFlag);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						UpdateFlag = false;
						// registerRecords is loaded on first use. Every access below assumes
						// registerRecordsIndex is within range.
						if (gsf.registerRecords == null) {gsf.InitDB();}
						try {
							// The first five characters of CommunityID pick the command family.
							// For IDs not starting with 88692 or 88693, mqttmodifyMobileCheck is
							// always used. For VK1 and VK2, SubID "1" sends the value alone and
							// any other SubID appends ",SubID": VK_DB "abc" with SubID "3" sends
							// "&VK1=abc,3". VK3 and VK4 never append SubID.
							if (gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692") != 0 &&
									gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693") != 0) {
								// A VK_INDEX outside 1 to 4 publishes nothing, yet UpdateFlag has
								// already been cleared, so no request is retried.
								switch(VK_INDEX) {
								case 1:
									if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK1=" +
												VK_DB +
												"\",");
									} else {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK1=" +
												VK_DB +
												"," +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"\",");
									}
									break;
								case 2:
									if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK2=" +
												VK_DB +
												"\",");
									} else {
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK2=" +
												VK_DB +
												"," +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"\",");
									}
									break;
								case 3:
									application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
											gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
											"&ID=" +
											gsf.registerRecords.get(registerRecordsIndex).getID() +
											"&UNID=" +
											gsf.registerRecords.get(registerRecordsIndex).getUNID() +
											"&TimeStamp=no" +
											"&VK3=" +
											VK_DB +
											"\",");
									break;
								case 4:
									application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
											gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
											"&ID=" +
											gsf.registerRecords.get(registerRecordsIndex).getID() +
											"&UNID=" +
											gsf.registerRecords.get(registerRecordsIndex).getUNID() +
											"&TimeStamp=no" +
											"&VK4=" +
											VK_DB +
											"\",");
									break;
								}
							} else {
								// For 88692 and 88693 IDs, a SubID other than "1" uses
								// mqttmodifyPermissions with an explicit SubID field. SubID "1"
								// uses mqttmodifyMobileCheck, and every key there carries a ",1"
								// suffix, as in "&VK2=abc,1".
								if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") != 0) {
									switch(VK_INDEX) {
									case 1:
										if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK1=" +
													VK_DB +
													",1\",");
										} else {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK1=" +
													VK_DB +
													"," +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"\",");
										}
										break;
									case 2:
										if (gsf.registerRecords.get(registerRecordsIndex).getSubID().compareTo("1") == 0) {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK2=" +
													VK_DB +
													",1\",");
										} else {
											application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
													gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
													"&ID=" +
													gsf.registerRecords.get(registerRecordsIndex).getID() +
													"&SubID=" +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"&UNID=" +
													gsf.registerRecords.get(registerRecordsIndex).getUNID() +
													"&TimeStamp=no" +
													"&VK2=" +
													VK_DB +
													"," +
													gsf.registerRecords.get(registerRecordsIndex).getSubID() +
													"\",");
										}
										break;
									case 3:
										application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&SubID=" +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK3=" +
												VK_DB +
												",1\",");
										break;
									case 4:
										application.publishToTopicX("{\"action\":\"mqttmodifyPermissions\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&SubID=" +
												gsf.registerRecords.get(registerRecordsIndex).getSubID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK4=" +
												VK_DB +
												",1\",");
										break;
									}
								} else {
									switch(VK_INDEX) {
									case 1:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK1=" +
												VK_DB +
												",1\",");
										break;
									case 2:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK2=" +
												VK_DB +
												",1\",");
										break;
									case 3:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK3=" +
												VK_DB +
												",1\",");
										break;
									case 4:
										application.publishToTopicX("{\"action\":\"mqttmodifyMobileCheck\",\"data\":{\"Command\":\"CID=" +
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID() +
												"&ID=" +
												gsf.registerRecords.get(registerRecordsIndex).getID() +
												"&UNID=" +
												gsf.registerRecords.get(registerRecordsIndex).getUNID() +
												"&TimeStamp=no" +
												"&VK4=" +
												VK_DB +
												",1\",");
										break;
									}
								}
							}
						} catch (MqttException e) {
							e.printStackTrace();
						}
					}
				}

				if (MqttReady == true && DeviceReady == true) {
					// Only one queued reply is handled per tick, oldest first (index 0). At 100 ms
					// ticks that is at most ten replies per second. Replies wait in the queue
					// until MQTT and the device are both ready.
					if (application.g_MqttQueue.size() != 0) {
						String MqttQueue = application.g_MqttQueue.get(0).getArrivedData();
						application.g_MqttQueue.remove(0);

						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", MqttQueue);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");

						boolean updatex = false;

						// Replies are routed by substring containment, and the first match wins:
						// mqttgetSystem, mqttqueryMobileList, mqttregisterMobile,
						// mqttgetDeviceList, modify, mqttdeleteMobile, then mqttsetSystem.
						// Reordering changes which branch handles a reply that contains several
						// action names.
						if (MqttQueue.contains("mqttgetSystem") == true) {
							try {
								JSONObject jsonObject = new JSONObject(MqttQueue);
								// A missing or non-boolean "success" throws JSONException. The
								// reply is then dropped by the catch below, with no retry.
								boolean SystemValue = jsonObject.getBoolean("success");
								if (SystemValue == true) {
									String System = jsonObject.getString("data");
									// Each nesting level is read with getString and parsed again.
									// This accepts the nested value either as a JSON object or as
									// a JSON-encoded string.
									JSONObject jsonObjectx = new JSONObject(System);
									String System_System = jsonObjectx.getString("System");
									JSONObject jsonObjectxx = new JSONObject(System_System);

									String System_System_Where = jsonObjectxx.getString("Where");
									JSONObject jsonObjectxxx = new JSONObject(System_System_Where);
									String System_System_Where_CidName = jsonObjectxxx.getString("CidName");
									String System_System_Where_DevName = jsonObjectxxx.getString("DevName");

									String System_System_Who = jsonObjectxx.getString("Who");
									JSONObject jsonObjectxxxx = new JSONObject(System_System_Who);
									String System_System_Who_CAP = jsonObjectxxxx.getString("CAP");
									String System_System_Who_INFO = jsonObjectxxxx.getString("INFO");
									String System_System_Who_URL = jsonObjectxxxx.getString("URL");
									String System_System_Who_EMAIL = jsonObjectxxxx.getString("EMAIL");

									Logger.d("### GetSystem ###", "CidName = " + System_System_Where_CidName);
									Logger.d("### GetSystem ###", "DevName = " + System_System_Where_DevName);
									Logger.d("### GetSystem ###", "EMAIL = " + System_System_Who_EMAIL);
									Logger.d("### GetSystem ###", "CAP = " + System_System_Who_CAP);
									Logger.d("### GetSystem ###", "INFO = " + System_System_Who_INFO);
									Logger.d("### GetSystem ###", "URL = " + System_System_Who_URL);
									try {
										// DST is read only in DEBUG, or when the CommunityID's
										// first six characters are 886925, 886926 or 886921. A
										// missing DST key is caught here, so the record update
										// below still runs.
										if (SplashActivity.DEBUG == true ||
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886925") == 0 ||
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886926") == 0 ||
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 6).compareTo("886921") == 0
										) {
											String DST = jsonObjectxxxx.getString("DST");
											Logger.d("### GetSystem ###", "DST = " + DST);
											if (DST.compareTo("1") == 0) {
												dst_chk.setChecked(true);
											} else {
												dst_chk.setChecked(false);
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									if (gsf.registerRecords != null) {
									} else {
										gsf.InitDB();
									}

									// The local record is rewritten only if one of six fields
									// differs from the reply: CidName, DevName, EMAIL, CAP, INFO
									// or URL. RegisterRecord_Add gets every stored field with
									// those six replaced, and null Note11 to Note26 values are
									// passed as "".
									if (System_System_Where_CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0 ||
										System_System_Where_DevName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getDeviceName()) != 0 ||
										System_System_Who_EMAIL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getEmail()) != 0 ||
										System_System_Who_CAP.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCap()) != 0 ||
										System_System_Who_INFO.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote2()) != 0 ||
										System_System_Who_URL.compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote3()) != 0) {

										if (gsf.registerRecords != null) {
										} else {
											gsf.InitDB();
										}

										// RegisterRecord_UpdateCIDName runs after
										// RegisterRecord_Add, and only when CidName itself
										// changed.
										if (System_System_Where_CidName.compareTo(gsf.registerRecords.get(registerRecordsIndex).getCommunityName()) != 0) {
											updatex = true;
										} else {
											updatex = false;
										}

										gsf.RegisterRecord_Add(gsf.registerRecords.get(registerRecordsIndex).getDateTime(),
												gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
												System_System_Where_CidName,
												gsf.registerRecords.get(registerRecordsIndex).getUID(),
												gsf.registerRecords.get(registerRecordsIndex).getID(),
												gsf.registerRecords.get(registerRecordsIndex).getSubID(),
												gsf.registerRecords.get(registerRecordsIndex).getGwType(),
												gsf.registerRecords.get(registerRecordsIndex).getDeviceTypeId(),
												gsf.registerRecords.get(registerRecordsIndex).getDeviceType(),
												System_System_Where_DevName,
												gsf.registerRecords.get(registerRecordsIndex).getECard(),
												System_System_Who_CAP,
												gsf.registerRecords.get(registerRecordsIndex).getFormatType(),
												gsf.registerRecords.get(registerRecordsIndex).getRule(),
												gsf.registerRecords.get(registerRecordsIndex).getFormat(),
												gsf.registerRecords.get(registerRecordsIndex).getSuffix(),
												gsf.registerRecords.get(registerRecordsIndex).getValid(),
												gsf.registerRecords.get(registerRecordsIndex).getPassword(),
												gsf.registerRecords.get(registerRecordsIndex).getPinCode(),
												System_System_Who_EMAIL,
												gsf.registerRecords.get(registerRecordsIndex).getNote1(),
												System_System_Who_INFO,
												System_System_Who_URL,
												gsf.registerRecords.get(registerRecordsIndex).getNote4(),
												gsf.registerRecords.get(registerRecordsIndex).getNote5(),
												gsf.registerRecords.get(registerRecordsIndex).getNote6(),
												gsf.registerRecords.get(registerRecordsIndex).getUNID(),
												gsf.registerRecords.get(registerRecordsIndex).getSn(),
												gsf.registerRecords.get(registerRecordsIndex).getApiKey(),
												gsf.registerRecords.get(registerRecordsIndex).getLocationName(),
												gsf.registerRecords.get(registerRecordsIndex).getUserName(),
												gsf.registerRecords.get(registerRecordsIndex).getHomeName(),
												gsf.registerRecords.get(registerRecordsIndex).getLoginInfo(),
												gsf.registerRecords.get(registerRecordsIndex).getNote11() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote11(),
												gsf.registerRecords.get(registerRecordsIndex).getNote12() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote12(),
												gsf.registerRecords.get(registerRecordsIndex).getNote13() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote13(),
												gsf.registerRecords.get(registerRecordsIndex).getNote14() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote14(),
												gsf.registerRecords.get(registerRecordsIndex).getNote15() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote15(),
												gsf.registerRecords.get(registerRecordsIndex).getNote16() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote16(),
												gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote21(), //DisplayName
												gsf.registerRecords.get(registerRecordsIndex).getNote22() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote22(), //md5
												gsf.registerRecords.get(registerRecordsIndex).getNote23() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote23(),
												gsf.registerRecords.get(registerRecordsIndex).getNote24() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote24(),
												gsf.registerRecords.get(registerRecordsIndex).getNote25() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote25(),
												gsf.registerRecords.get(registerRecordsIndex).getNote26() == null ? "" : gsf.registerRecords.get(registerRecordsIndex).getNote26());

										if (updatex == true) {
											//update the old CIDname to the new CIDname
											gsf.RegisterRecord_UpdateCIDName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
													gsf.registerRecords.get(registerRecordsIndex).getID(),
													gsf.registerRecords.get(registerRecordsIndex).getSubID(),
													System_System_Where_CidName);
										}
									}
									// After a system reply, the device list is requested at most
									// once. The flag is set even when gGetNewDevicelist is false
									// and nothing is sent.
									if (mqttgetDeviceList_flag == false) {
										try {
											if (SplashActivity.gGetNewDevicelist == true) {
												application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
											}
											mqttgetDeviceList_flag = true;
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							if (MqttQueue.contains("mqttqueryMobileList") == true) {
								try {
									JSONObject jsonObject = new JSONObject(MqttQueue);
									boolean QueryMobileListValue = jsonObject.getBoolean("success");
									if (QueryMobileListValue == true) {
										// The MD5 check runs only while both refresh flags are
										// set. A flag is cleared when stored Note22 already
										// contains the matching MD5. New MD5s are stored only if
										// one flag is still set. For example, if Note22 holds the
										// system MD5 but not the device-list MD5, only the device
										// list is fetched again. Any exception here is caught so
										// the mobile list is still parsed.
										if (SplashActivity.gGetNewSystem == true && SplashActivity.gGetNewDevicelist == true) {
											//update date base
											if (gsf.registerRecords != null) {
											} else {
												gsf.InitDB();
											}
											try {
												String systemMD5 = jsonObject.getString("systemMd5");
												String devicelistMD5 = jsonObject.getString("devicelistMd5");
												Logger.d("######", "Info systemMD5 = " + systemMD5);
												Logger.d("######", "Info devicelistMD5 = " + devicelistMD5);
												if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(systemMD5) == true) {
													SplashActivity.gGetNewSystem = false;
												}
												if (gsf.registerRecords.get(registerRecordsIndex).getNote22().contains(devicelistMD5) == true) {
													SplashActivity.gGetNewDevicelist = false;
												}
												if (SplashActivity.gGetNewSystem == true || SplashActivity.gGetNewDevicelist == true) {
													gsf.RegisterRecord_UpdateMd5(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															systemMD5,
															devicelistMD5,
															registerRecordsIndex);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
										String MobileList = jsonObject.getString("data");
										JSONArray jsonArray = new JSONArray(MobileList);
										for (int i=0; i<jsonArray.length(); i++) {
											JSONObject jsonObject_Array = (JSONObject) jsonArray.get(i);

											String QueryMobileList_CID = jsonObject_Array.getString("CID");
											String QueryMobileList_ID = jsonObject_Array.getString("ID");
											String QueryMobileList_SubID = jsonObject_Array.getString("SubID");
											String QueryMobileList_PhoneName = jsonObject_Array.getString("PhoneName");
											String QueryMobileList_Password = jsonObject_Array.getString("Password");
											String QueryMobileList_isCheck = jsonObject_Array.getString("isCheck");
											String QueryMobileList_UNID = jsonObject_Array.getString("UNID");
											String QueryMobileList_SerialNo = jsonObject_Array.getString("SerialNo");
											String QueryMobileList_Email = jsonObject_Array.getString("Email");
											String QueryMobileList_TEL = jsonObject_Array.getString("TEL");
											String QueryMobileList_PIN = jsonObject_Array.getString("PIN");
											String QueryMobileList_DisplayName = jsonObject_Array.getString("DisplayName");

											if (gsf.registerRecords != null) {
											} else {
												gsf.InitDB();
											}

											// DisplayName is synced only from SubID "1" entries.
											// If stored Note21 is non-null and the incoming name
											// is blank or equal after trimming, the name is
											// changed only to clear it: stored "Home" with
											// incoming " " becomes "". Otherwise (stored null, or
											// a different name) the trimmed incoming name is
											// stored: "Home" with "Office " becomes "Office".
											// Every write sets SyncDesignatedtRefresh.
											if (QueryMobileList_SubID.compareTo("1") == 0) {
												if ((QueryMobileList_DisplayName.trim().length() == 0 ||
													gsf.registerRecords.get(registerRecordsIndex).getNote21() == null ||
													QueryMobileList_DisplayName.trim().compareTo(gsf.registerRecords.get(registerRecordsIndex).getNote21().trim()) == 0) &&
													gsf.registerRecords.get(registerRecordsIndex).getNote21() != null) {
													if (QueryMobileList_DisplayName.trim().length() == 0 &&
														gsf.registerRecords.get(registerRecordsIndex).getNote21() != null &&
														gsf.registerRecords.get(registerRecordsIndex).getNote21().trim().length() != 0) {
														gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																gsf.registerRecords.get(registerRecordsIndex).getID(),
																gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																""); //update display name
														SplashActivity.SyncDesignatedtRefresh = true;
													}
												} else {
													gsf.RegisterRecord_UpdateDisplayName(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															QueryMobileList_DisplayName.trim()); //update display name
													SplashActivity.SyncDesignatedtRefresh = true;
												}
											}

											String QueryMobileList_CallOutTel = jsonObject_Array.getString("CallOutTel");
											String QueryMobileList_Mifare = jsonObject_Array.getString("Mifare");
											Logger.d("### QueryMobileList ###", "CID = " + QueryMobileList_CID);
											Logger.d("### QueryMobileList ###", "ID = " + QueryMobileList_ID);
											Logger.d("### QueryMobileList ###", "SubID = " + QueryMobileList_SubID);
											Logger.d("### QueryMobileList ###", "PhoneName = " + QueryMobileList_PhoneName);
											Logger.d("### QueryMobileList ###", "isCheck = " + QueryMobileList_isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + QueryMobileList_UNID);
											Logger.d("### QueryMobileList ###", "SerialNo = " + QueryMobileList_SerialNo);
											Logger.d("### QueryMobileList ###", "Email = " + QueryMobileList_Email);
											Logger.d("### QueryMobileList ###", "TEL = " + QueryMobileList_TEL);
											Logger.d("### QueryMobileList ###", "DisplayName = " + QueryMobileList_DisplayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + QueryMobileList_CallOutTel);
											Logger.d("### QueryMobileList ###", "Mifare = " + QueryMobileList_Mifare);
											Logger.e("### QueryMobileList ###", "=======================================");

											if (gsf.registerRecords != null) {
											} else {
												gsf.InitDB();
											}

											int SubIDx = Integer.valueOf(QueryMobileList_SubID).intValue();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// This runs whether or not the mobile list parsed. It issues the
								// first system request, or, when that was already sent, a single
								// device-list request.
								if (mqttgetSystem_flag == false) {
									try {
										if (SplashActivity.gGetNewSystem == true) {
											application.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
										} else {
											if (SplashActivity.gGetNewDevicelist == true) {
												application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
												mqttgetDeviceList_flag = true;
											}
										}
										mqttgetSystem_flag = true;
									} catch (MqttException e) {
										e.printStackTrace();
									}

								} else {
									if (mqttgetDeviceList_flag == false) {
										try {
											if (SplashActivity.gGetNewDevicelist == true) {
												application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
											}
											mqttgetDeviceList_flag = true;
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
								}
							} else {
								// mqttregisterMobile replies are taken from the queue and ignored.
								if (MqttQueue.contains("mqttregisterMobile") == true) {
								} else {
									if (MqttQueue.contains("mqttgetDeviceList") == true) {
										try {
											JSONObject jsonObject = new JSONObject(MqttQueue);
											boolean devicelist = jsonObject.getBoolean("success");
											if (devicelist == true) {
												String Devicelist = jsonObject.getString("data");
												Logger.d("####", "#####################################");
												Logger.d("####", Devicelist);
												JSONObject jsonObjectx = new JSONObject(Devicelist);
												JSONArray jsonArray = jsonObjectx.getJSONArray("devicelist");
												Logger.d("####", "#####################################");
												// An empty device list re-posts what 0 and breaks
												// out of the switch. This skips the push-title check
												// and the normal re-post at the end of case 0, so
												// exactly one follow-up tick is queued.
												if (jsonArray.length() == 0) {
													Message msgx = new Message();
													msgx.what = 0;
													if (mMqttAdminVirtualEditActivityHandler != null) {
														mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(msgx, 100);
													}
													break;
												} else {
													if (gsf.registerRecords != null) {
													} else {
														gsf.InitDB();
													}

													//write devicelist into record[]
													gsf.RegisterRecord_UpdateDeviceList(gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID(),
															Devicelist);

													gsf.RegisterRecord_UpdateDeviceListBefore(registerRecordsIndex,
															gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
															gsf.registerRecords.get(registerRecordsIndex).getID(),
															gsf.registerRecords.get(registerRecordsIndex).getSubID());

													boolean GatewaySetupInfo = false;
													// Set when any entry in the whole raw list contains
													// ";270;4;". Only in the unnamed branch below does
													// this make 270/6 entries depend on the record ID
													// appearing in their list.
													if (Devicelist.contains(";270;4;") == true) {
														GatewaySetupInfo = true;
													}
													// Entry timestamps start at the current time and
													// grow by a cumulative i*1000 ms, so the entries
													// land at +0, +1, +3, +6 s and so on (entry i at
													// i*(i+1)/2 seconds). Each entry gets a distinct,
													// increasing dateTime.
													long timex = new Date().getTime();
													for (int i = 0; i < jsonArray.length(); i ++) {  //Array for loop
														int validity = 0;
														int mastertype = 0;
														boolean modulewrite = false;

														String DeviceTypeName = "";
														String DeviceName = "";
														String DeviceUID = "";
														String IpcamList = "";

														String Devicelist_Array = jsonArray.getString(i);
														// Each entry is split on ';' into at most 20 fields:
														// field 2 is the hyphenated ID, 3 the UID, 4 the
														// type, 5 the subtype, 6 the name. An entry needs at
														// least seven fields; a shorter one throws out to
														// the catch below and the remaining entries are not
														// processed.
														String[] DevicelistArray_Split = Devicelist_Array.split(";", 20);
														// DeviceTypeName is type_subtype_ID with the ID's
														// hyphens turned into underscores. For example,
														// fields "270", "2" and "1-2" give "270_2_1_2".
														DeviceTypeName = DevicelistArray_Split[4] + "_" + DevicelistArray_Split[5] + "_" +  DevicelistArray_Split[2].replace("-", "_");
														DeviceName = DevicelistArray_Split[6];
														DeviceUID = DevicelistArray_Split[3];
														timex += (long) (i * 1000);
														// yyyyMMddHHmmss
														String dateTime = String.format("%tY%tm%td%tT", Long.valueOf(timex), Long.valueOf(timex),
																Long.valueOf(timex), Long.valueOf(timex)).replace(":", "");

														// An empty name field takes a string-resource name
														// chosen by type and subtype. A non-empty name is
														// kept, except that 270/6 always uses the resource
														// name.
														if (DevicelistArray_Split[6].length() == 0) {
															// Type 210 entries leave modulewrite false and are
															// never stored.
															if (DevicelistArray_Split[4].compareTo("210") == 0) {
															} else if (DevicelistArray_Split[4].compareTo("220") == 0) {
																DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
																validity = 1;
																modulewrite = true;
																mastertype = 2;
															} else if (DevicelistArray_Split[4].compareTo("231") == 0 && DevicelistArray_Split[5].compareTo("1") == 0) {
																// A 231/1 entry is written only when the part of
																// field 2 before its first hyphen equals this
																// record's ID.
																String[] IDString = DevicelistArray_Split[2].split("-", 20);
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(IDString[0]) == 0) {
																	DeviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
																	mastertype = 8;
																	validity = 1;
																	modulewrite = true;
																}
															} else if (DevicelistArray_Split[4].compareTo("250") == 0 && DevicelistArray_Split[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_name);
																validity = 1;
																modulewrite = true;
																mastertype = 4;
															} else if (DevicelistArray_Split[4].compareTo("260") == 0 &&
																	gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
																	gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
																	DeviceName = getResources().getString(R.string.str_type_emergency_name);
																	validity = 1;
																	modulewrite = true;
																	mastertype = 5;
																} else {
																	DeviceName = getResources().getString(R.string.str_type_emergency_name);
																	validity = 1;
																	modulewrite = true;
																	mastertype = 7;
																}
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("2") == 0) {
																DeviceName = getResources().getString(R.string.str_type_ipcamgw_name);
																validity = 1;
																modulewrite = true;
																// The camera or indoor list follows the first ";^"
																// in the raw entry. '^' becomes "@@" and the text is
																// split on ";@@". Only an exact two-way split keeps
																// the tail, so "...;^cam1^cam2" yields "cam1@@cam2".
																// Any second ";^" gives three pieces and an empty
																// list.
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);

																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("5") == 0) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
																validity = 1;
																modulewrite = true;
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);
																modulewrite = true;
																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("6") == 0) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
																validity = 1;
																modulewrite = true;
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IndoorList = " + IpcamList);
																// With GatewaySetupInfo set, a 270/6 entry whose
																// list does not contain this record's ID is not
																// written.
																if (GatewaySetupInfo == true) {
																	if (IpcamList.contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == false) {
																		modulewrite = false;
																	}
																}
																mastertype = 6;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("3") == 0) {
																DeviceName = getResources().getString(R.string.str_type_manager_name);
																validity = 1;
																modulewrite = true;
																mastertype = 1;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("4") == 0) {
																DeviceName = getResources().getString(R.string.str_type_sysdoor_name);
																validity = 1;
																modulewrite = true;
																mastertype = 11;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("7") == 0) {
																DeviceName = getResources().getString(R.string.str_type_messagegw_name);
																validity = 1;
																modulewrite = true;

																mastertype = 12;
															}else {
															}
														} else {
															if (DevicelistArray_Split[4].compareTo("210") == 0) {
															} else if (DevicelistArray_Split[4].compareTo("220") == 0) {
																validity = 1;
																modulewrite = true;
																mastertype = 2;
															} else if (DevicelistArray_Split[4].compareTo("231") == 0 && DevicelistArray_Split[5].compareTo("1") == 0) {
																String[] IDString = DevicelistArray_Split[2].split("-", 20);
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo(IDString[0]) == 0) {
																	mastertype = 8;
																	validity = 1;
																	modulewrite = true;
																}
															} else if (DevicelistArray_Split[4].compareTo("250") == 0 && DevicelistArray_Split[2].contains(gsf.registerRecords.get(registerRecordsIndex).getID()) == true) {
																validity = 1;
																modulewrite = true;

																mastertype = 4;
															} else if (DevicelistArray_Split[4].compareTo("260") == 0 &&
																gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88692") != 0 &&
																gsf.registerRecords.get(registerRecordsIndex).getCommunityID().substring(0, 5).compareTo("88693") != 0) {
																if (gsf.registerRecords.get(registerRecordsIndex).getID().compareTo("00000000") == 0) {
																	validity = 1;
																	modulewrite = true;
																	mastertype = 5;
																} else {
																	validity = 1;
																	modulewrite = true;
																	mastertype = 7;
																}
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("2") == 0) {
																validity = 1;
																modulewrite = true;

																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);

																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("5") == 0) {
																validity = 1;
																modulewrite = true;

																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IpcamList = " + IpcamList);

																mastertype = 3;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("6") == 0) {
																DeviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
																validity = 1;
																modulewrite = true;
																String x = Devicelist_Array.replace("^", "@@");
																Logger.d("####", "info = " + Devicelist_Array);
																Logger.d("####", "infox = " + x);

																final String[] split0 = x.split(";@@", 20);
																if (split0.length == 2) {
																	IpcamList = split0[1];
																} else {
																	IpcamList = "";
																}
																Logger.d("####", "length = " + split0.length);
																Logger.d("####", "IndoorList = " + IpcamList);

																mastertype = 6;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("3") == 0) {
																validity = 1;
																modulewrite = true;

																mastertype = 1;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("4") == 0) {
																validity = 1;
																modulewrite = true;

																mastertype = 11;
															} else if (DevicelistArray_Split[4].compareTo("270") == 0 && DevicelistArray_Split[5].compareTo("7") == 0) {
																validity = 1;
																modulewrite = true;

																mastertype = 12;
															}else {
															}
														}
														Logger.e("####", "flagInclude = " + modulewrite);
														// Only entries with modulewrite set are stored, and
														// validity is always 1 for them.
														if (modulewrite == true) {
															Logger.d("####", "dateTime = " + dateTime);
															Logger.d("####", "DeviceType = " + DeviceTypeName);
															Logger.d("####", "DeviceName = " + DeviceName);
															Logger.d("####", "DeviceUID = " + DeviceUID);
															Logger.d("####", "IpcamList = " + IpcamList);
															gsf.RegisterRecord_UpdateDeviceListAfter(dateTime,
																	gsf.registerRecords.get(registerRecordsIndex).getCommunityID(),
																	gsf.registerRecords.get(registerRecordsIndex).getID(),
																	gsf.registerRecords.get(registerRecordsIndex).getSubID(),
																	validity,
																	mastertype,
																	DeviceTypeName,
																	DeviceName,
																	DeviceUID,
																	IpcamList);
															Logger.d("####", "#####################################");
														}
													}
													gsf.RegisterRecord_UpdateDeviceListEnd();
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										// A successful modify reply copies VK_DB into the matching
										// VKn_DB static for VK_INDEX, sets state 2 and opens the
										// QR activity with request code 100. The break leaves the
										// switch before the re-post, so the polling loop stops
										// here. A failure shows the reply's "data" text.
										if (MqttQueue.contains("mqttmodifyMobileCheck") == true ||
											MqttQueue.contains("mqttmodifyPermissions") == true) {
											try {
												JSONObject jsonObject = new JSONObject(MqttQueue);
												boolean ModifyValue = jsonObject.getBoolean("success");
												if (ModifyValue == true) {
													CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
													Effects effects = Effects.getInstance();
													effects.playSound(1);
													if (mVirator != null) {mVirator.vibrate(200);}

													switch (VK_INDEX) {
														case 1:
															VK1_DB = VK_DB;
															break;
														case 2:
															VK2_DB = VK_DB;
															break;
														case 3:
															VK3_DB = VK_DB;
															break;
														case 4:
															VK4_DB = VK_DB;
															break;
													}

													mMqttAdminVirtualEditActivityHandler_State = 2;
													Intent intent = new Intent(MqttAdminVirtualEditActivity.this, MqttAdminVirtualQrActivity.class);
													startActivityForResult(intent, 100);
													break;
												} else {
													String strErrorShowData = jsonObject.getString("data");
													CustomToast.showToast(mContext, strErrorShowData, 4000);
													Effects effects = Effects.getInstance();
													effects.playSound(2);
												}
											} catch (JSONException e) {
												e.printStackTrace();
												// When the reply cannot be parsed, or has no boolean
												// "success", any "true" anywhere in the raw text
												// counts as success and takes the same path as
												// above.
												if ((MqttQueue.contains("true") == true)) {
													CustomToast.showToast(mContext, getResources().getString(R.string.str_main_update_ok), 4000);
													Effects effects = Effects.getInstance();
													effects.playSound(1);
													if (mVirator != null) {mVirator.vibrate(200);}

													switch (VK_INDEX) {
														case 1:
															VK1_DB = VK_DB;
															break;
														case 2:
															VK2_DB = VK_DB;
															break;
														case 3:
															VK3_DB = VK_DB;
															break;
														case 4:
															VK4_DB = VK_DB;
															break;
													}

													mMqttAdminVirtualEditActivityHandler_State = 2;
													Intent intent = new Intent(MqttAdminVirtualEditActivity.this, MqttAdminVirtualQrActivity.class);
													startActivityForResult(intent, 100);
													break;
												} else {
													Effects effects = Effects.getInstance();
													effects.playSound(2);
												}
											}
										} else {
											// mqttdeleteMobile replies are taken from the queue
											// and ignored.
											if (MqttQueue.contains("mqttdeleteMobile") == true) {
											} else {
												// Only a successful setSystem reply gives feedback.
												// Its ON or OFF text reflects the checkbox at the
												// moment the reply arrives.
												if (MqttQueue.contains("mqttsetSystem") == true) {
													try {
														JSONObject jsonObject = new JSONObject(MqttQueue);
														boolean ModifyValue = jsonObject.getBoolean("success");
														if (ModifyValue == true) {
															if (dst_chk.isChecked() == true) {
																CustomToast.showToast(mContext, getResources().getString(R.string.str_main_account_device_daylight_saving) + " - ON\n" + getResources().getString(R.string.str_main_update_ok), 4000);
															} else {
																CustomToast.showToast(mContext, getResources().getString(R.string.str_main_account_device_daylight_saving) + " - OFF\n" + getResources().getString(R.string.str_main_update_ok), 4000);
															}
															Effects effects = Effects.getInstance();
															effects.playSound(1);
															if (mVirator != null) {mVirator.vibrate(200);}
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// A non-empty push title ends the session: disconnect, stop the loop, bring this
				// app's task forward and finish. Otherwise the HTTP bridge is drained and the next
				// tick is posted 100 ms later.
				if (SplashActivity.Baidu_PushTitle.length() == 0) {
					if (httpCommunityBridge != null) {
						// Drains every pending HTTP bridge reply. They are only logged here.
						while (httpCommunityBridge.RecvHttpCommunityBridgeData() == true) {
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + httpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + httpCommunityBridge.HttpCommunityBridge_action);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + httpCommunityBridge.HttpCommunityBridge_data);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + httpCommunityBridge.HttpCommunityBridge_retData);
						}
					}
					Message msgx = new Message();
					msgx.what = 0;
					if (mMqttAdminVirtualEditActivityHandler != null) {
						mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(msgx, 100);
					}
				} else {
					application.disconnect_unsubscribeToTopic();
					mMqttAdminVirtualEditActivityHandler_State = 2;
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					// The first running task whose top activity belongs to this package is moved
					// to the front. If the screen is off, it is woken first.
					List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
					if (!tasksList.isEmpty()) {
						int tasksListSize = tasksList.size();
						for (int i=0; i<tasksListSize; i++) {
							if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
								Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
								PowerManager _pm;
								_pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
								if (_pm.isScreenOn() == false) {
									KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
									KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
									keyguardLock.disableKeyguard();
									PowerManager.WakeLock mwakelock = _pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
									mwakelock.acquire();
									mwakelock.release();
								}
								am.moveTaskToFront(tasksList.get(i).id, 0);
								break;
							}
						}
					}
					finish();
				}
				break;

			case 1:  //onTimer01Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer01Set ###");

				break;

			// Ends the session directly: disconnect, block further messages, and finish.
			case 2:  //onTimer02Set
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer02Set ###");

				application.disconnect_unsubscribeToTopic();
				mMqttAdminVirtualEditActivityHandler_State = 2;
				finish();

				break;

			case 3:  //onTimer03Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer03Set ###");

				break;

			case 4:  //onTimer04Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer04Set ###");

				break;

			case 5:  //onTimer05Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer05Set ###");

				break;

			case 6:  //onTimer06Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer06Set ###");

				break;

			case 7:  //onTimer07Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer07Set ###");

				break;

			case 8:  //onTimer08Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer08Set ###");

				break;

			case 9:  //onTimer09Set, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer09Set ###");

				break;

			case 10:  //onTimer0ASet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0ASet ###");

				break;

			case 11:  //onTimer0BSet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0BSet ###");

				break;

			case 12:  //onTimer0CSet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0CSet ###");

				break;

			case 13:  //onTimer0DSet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0DSet ###");

				break;

			case 14:  //onTimer0ESet, 停用
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0ESet ###");

				break;

			// Runs once per second. 120 ticks (about two minutes) show the exit dialog. A status
			// other than 1 from msgService ends the session at once instead.
			case 15:  //onTimer0FSet, 自動登出檢查
				Logger.d(tag,"### MqttAdminVirtualEditActivity_onTimer0FSet ### " + AutoTimeOut);

				AutoTimeOut++;

				if (MqttAdminActivity.msgService != null) {
					if (MqttAdminActivity.msgService.Get_Tutk_Statu() != 1) {
						ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
						if (!tasksList.isEmpty()) {
							int tasksListSize = tasksList.size();
							for (int i = 0; i < tasksListSize; i++) {
								if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
									Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
									PowerManager _pm;
									_pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
									if (_pm.isScreenOn() == false) {
										KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
										KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
										keyguardLock.disableKeyguard();
										PowerManager.WakeLock mwakelock = _pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
										mwakelock.acquire();
										mwakelock.release();
									}
									am.moveTaskToFront(tasksList.get(i).id, 0);
									break;
								}
							}
						}
						application.disconnect_unsubscribeToTopic();
						mMqttAdminVirtualEditActivityHandler_State = 2;
						finish();
						return;
					}
				}
				if (AutoTimeOut >= 120) {  //2分鐘自動登出
					ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> tasksList = am.getRunningTasks(Integer.MAX_VALUE);
					if (!tasksList.isEmpty()) {
						int tasksListSize = tasksList.size();
						for (int i = 0; i < tasksListSize; i++) {
							if (tasksList.get(i).topActivity.getPackageName().equals(getPackageName())) {
								Logger.d("### tasksList ###", " " + i + " = " + tasksList.get(i).topActivity.getPackageName());
								PowerManager _pm;
								_pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
								if (_pm.isScreenOn() == false) {
									KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
									KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("MyKeyguardLock");
									keyguardLock.disableKeyguard();
									PowerManager.WakeLock mwakelock = _pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Renova:MyWakeLock");
									mwakelock.acquire();
									mwakelock.release();
								}
								am.moveTaskToFront(tasksList.get(i).id, 0);
								break;
							}
						}
					}
					// The counter resets and the back button is disabled before the dialog
					// appears. No further tick is posted, so counting stops here.
					AutoTimeOut = 0;
					AdminVKsBack.setClickable(false);

					ShowExitAppDialog();
					break;
				} else {
					// A fresh Message is needed because the one being handled belongs to the
					// Looper and is recycled after handleMessage returns.
					msg = new Message();
					msg.what = 15;
					if (mMqttAdminVirtualEditActivityHandler != null) {
						mMqttAdminVirtualEditActivityHandler.sendMessageDelayed(msg, 1000);
					}
					break;
				}

			}
		}
	};

}
