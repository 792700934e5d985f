/*
 * Stand-in for the home gateway and its cloud (a device and servers that can't be had here): one plain
 * program that lets the app's jobs run against this machine. It is not part of the app.
 * - Cloud HTTP (GatewayHttp, 127.0.0.1:cloudPort): the domain list, the QR lookup by activation code,
 *   face picture uploads and deletes.
 * - The gateway over MQTT (broker at brokerUrl): answers mqttgetToken on its UID topic (and on the
 *   ALARM_<CID>:<ID>_<SubID> topics of its alarm module, and on the SN topic of each house-equipment
 *   security module that moduleSNs lists), then each action the app publishes on the
 *   SerialNo topic it handed out, with the envelope the app checks (success, SerialNo, TimeStamp echo,
 *   action). Requests may be TEA-encrypted with the app's key; replies go out plain.
 * - The gateway's web service (GatewayHttp, 127.0.0.1:webPort, reached by the app through the P2P
 *   tunnel's local end 127.0.0.1:8001): /cloud/getSystem, getDeviceList, queryMobileList,
 *   getAccessParam, getDI, getDO, setDO, the door snapshot, and the door commands of the native client.
 * - Its RTSP relay to the IP cameras on its LAN (GatewayRtsp), behind the tunnel's 55441 mapping.
 * - Pushes (ring, message, alarm) go to each registered phone's push token as the push service
 *   delivers them (topic fcm/<token>, read by the Firebase stand-in).
 * State is kept in memory; every answer is computed from the request and that state.
 * Start in a test with new Gateway().start() (settings are public fields), or standalone:
 *   java -cp <classes:deps> tw.drasazo.standin.Gateway [key=value ...]
 */
package tw.drasazo.standin;

import com.tutk.IOTC.P2PTunnelAPIs;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import tw.drasazo.reega.TEA;

public class Gateway {

	// ---- settings (change before start(); standalone: key=value arguments) ----
	public String brokerUrl = "tcp://127.0.0.1:1883";
	public String host = "127.0.0.1";
	public int cloudPort = 8006;
	public int webPort = 8008;
	public String uid = P2PTunnelAPIs.DEFAULT_DEVICES.split("@")[0];
	public String cid = "886923000001";
	public String id = "00000101";
	public String number = "1234567890123456";
	public String teaKey = "YOUR_TEA_KEY_16B";
	/** The key of the app's TEA-encrypted QR labels. */
	public String qrTeaKey = "TEA_KEY_16_BYTES";
	public String rule = "aaa";
	public String text = "";
	public String suffix = "";
	public String devType = "220_5_00000000_1";
	/** The SNs (12 characters, comma-separated) of the house-equipment security modules it answers as. */
	public String moduleSNs = "";

	// ---- state ----
	final Map<String, String> system = new LinkedHashMap<>();
	final Map<String, String> access = new LinkedHashMap<>();
	final Map<String, String> voip = new LinkedHashMap<>();
	final Map<String, String> ipcam = new LinkedHashMap<>();
	final Map<String, String> deviceInfo = new LinkedHashMap<>();
	final Map<Integer, Map<String, String>> members = new ConcurrentHashMap<>();
	final List<String> devicelist = new ArrayList<>();
	final int[] doStatus = new int[3];
	final int[] diStatus = new int[2];
	long doorOpenUntil = 0;
	final String[][] mifare = new String[8][2];
	boolean learning = false;
	String learnedCard = "";
	String securityModuleSN = "";
	final Map<Integer, Map<String, String[]>> units = new ConcurrentHashMap<>();
	final Map<Integer, String> homeMode = new ConcurrentHashMap<>();
	/** unit (DestIP) -> its log entries "datetime#text" */
	final Map<Integer, List<String>> securityLogs = new ConcurrentHashMap<>();
	final List<String> firmwareRequests = new ArrayList<>();
	final Map<String, byte[]> faces = new ConcurrentHashMap<>();
	final Map<String, String> activationCodes = new ConcurrentHashMap<>();
	/** serial handed out to a phone -> {phone topic, token, security topic, the phone's TimeStamp} */
	final Map<String, String[]> sessions = new ConcurrentHashMap<>();

	/** The RTSP relay to the IP cameras on the gateway's LAN (GatewayRtsp). */
	public final GatewayRtsp rtsp = new GatewayRtsp(this);
	private MqttClient client;
	private GatewayHttp http;
	/** The gateway's SIP side: its door station and units call the phone, and the phone calls them. */
	public final GatewaySip sip = new GatewaySip();
	private int serialCount = 0;

	public Gateway() {
		system.put("CidName", "Standin Community");
		system.put("DevName", "Standin Gateway");
		system.put("CAP", "1");
		system.put("INFO", "");
		system.put("URL", "http://" + host + ":" + cloudPort + "/Community/Home.aspx");
		system.put("EMAIL", "");
		system.put("DST", "0");
		system.put("TimeZone", "+08:00");
		system.put("Lang", "");
		system.put("SipAccount", "");
		system.put("SipPassword", "");
		for (String k : new String[] {"AutoUnlock", "DrOpenAlarmTime", "AutoUnlockTS", "NotifyType"}) {
			access.put(k, "0");
		}
		access.put("DO0Type", "0100");
		access.put("DO1Type", "0101");
		access.put("DO2Type", "0100");
		access.put("DI0Type", "0000");
		access.put("DI1Type", "9000");
		access.put("DO0Name", "Light");
		access.put("DO1Name", "Chime");
		access.put("DO2Name", "Locker");
		for (String k : new String[] {"VENDOR", "LOCATION", "PREFIX", "IP1", "IP2", "PORT", "ACCOUNT", "PASSWORD"}) {
			voip.put(k, "");
		}
		voip.put("APPTIMEOUT", "30");
		voip.put("TALKTIME", "120");
		voip.put("CALLSEQUENCE", "0");
		deviceInfo.put("HWVer", "1.0");
		deviceInfo.put("SWVer", "1.0.0");
		for (String[] card : mifare) {
			card[0] = "";
			card[1] = "";
		}
	}

	// ---------------------------------------------------------------- start / stop

	public synchronized void start() throws Exception {
		if (devicelist.isEmpty()) {
			// the gateway itself: devType is model_sub_ID_SubID, the form that the app makes of an entry's fields 4, 5 and 2
			String[] own = devType.split("_");
			devicelist.add("1;1;" + own[2] + "-" + own[3] + ";" + uid + ";" + own[0] + ";" + own[1] + ";" + system.get("DevName"));
			devicelist.add("1;1;" + id + "-1;" + uid + ";270;4;Main door");
			devicelist.add("1;1;" + id + "-2;" + uid + ";250;1;Doorbell");
			devicelist.add("1;1;" + id + "-3;" + uid + ";270;3;Guard");
		}
		deviceInfo.put("WAN", host);
		deviceInfo.put("LAN", host);
		Map<Integer, Integer> ports = new HashMap<>();
		ports.put(8008, webPort);
		ports.put(54784, rtsp.start());
		P2PTunnelAPIs.registerDevice(uid, host, ports);
		sip.start();
		http = new GatewayHttp(this);
		http.start();
		client = new MqttClient(brokerUrl, "standin-gateway-" + uid + "-" + System.nanoTime(), new MemoryPersistence());
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(true);
		options.setAutomaticReconnect(true);
		client.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
			}

			public void messageArrived(String topic, MqttMessage message) {
				try {
					onMessage(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		client.connect(options);
		client.subscribe("#", 1);
	}

	public synchronized void stop() {
		P2PTunnelAPIs.unregisterDevice(uid);
		sip.stop();
		rtsp.stop();
		if (http != null) {
			http.stop();
			http = null;
		}
		if (client != null) {
			try {
				client.disconnect();
				client.close();
			} catch (MqttException e) {
				// already gone
			}
			client = null;
		}
	}

	public static void main(String[] args) throws Exception {
		Gateway g = new Gateway();
		for (String a : args) {
			String[] kv = a.split("=", 2);
			java.lang.reflect.Field f = Gateway.class.getField(kv[0]);
			f.set(g, f.getType() == int.class ? (Object) Integer.valueOf(kv[1]) : kv[1]);
		}
		g.start();
		System.out.println("stand-in gateway " + g.uid + " (CID " + g.cid + ", ID " + g.id + ") on " + g.brokerUrl
				+ ", cloud http://" + g.host + ":" + g.cloudPort + ", web service http://" + g.host + ":" + g.webPort);
		System.out.println("QR for SubID 1: " + g.qrPayload(1));
		System.out.println("activation code for SubID 1: " + g.activationCode(1));
		for (String sn : g.moduleSNs.split(",")) {
			if (sn.length() != 0) {
				System.out.println("label of security module " + sn + ": " + g.moduleLabel(sn));
			}
		}
	}

	// ---------------------------------------------------------------- QR and activation codes

	/** The text of the QR code a phone scans to register as member subId. */
	public String qrPayload(int subId) {
		return "CIDNAME=" + system.get("CidName") + ",UID=" + uid + ",CID=" + cid + ",ID=" + id + "_" + subId + ",RULE=" + rule
				+ ",TEXT=" + text + ",NUMBER=" + number + ",SUFFIX=" + suffix + ",DEVTYPE=" + devType + ",DEVNAME="
				+ system.get("DevName");
	}

	/** An activation code that the cloud's GetQR turns into qrPayload(subId). */
	public String activationCode(int subId) {
		String code = md5(uid + "/" + subId + "/" + activationCodes.size()).substring(0, 8).toUpperCase();
		activationCodes.put(code, qrPayload(subId));
		return code;
	}

	/** The QR label of a house-equipment security module: "<CID>,<SN>,SecurityModule", TEA (qrTeaKey), Base64. */
	public String moduleLabel(String sn) {
		byte[] text = (cid + "," + sn + ",SecurityModule").getBytes(StandardCharsets.UTF_8);
		byte[] plain = java.util.Arrays.copyOf(text, (text.length + 7) / 8 * 8);
		byte[] enc = new byte[plain.length];
		TEA tea = new TEA(qrTeaKey.getBytes());
		for (int i = 0; i < plain.length; i += 8) {
			System.arraycopy(tea.encrypt(plain, i), 0, enc, i, 8);
		}
		return Base64.getEncoder().encodeToString(enc);
	}

	// ---------------------------------------------------------------- MQTT

	void onMessage(String topic, String payload) throws Exception {
		if (!payload.startsWith("{")) {
			return;
		}
		JSONObject msg = new JSONObject(payload);
		if (msg.has("encrypt")) {
			msg = new JSONObject(teaDecrypt(msg.getString("data")));
		}
		if (msg.has("success") || !msg.has("action")) {
			return; // a reply or a push, not a request
		}
		String action = msg.getString("action");
		if (action.equals("mqttgetToken") && isTokenTopic(topic)) {
			String[] tsTopic = teaDecrypt(msg.getString("data")).split(",", 2);
			if (tsTopic.length == 2) {
				answerToken(tsTopic[0], tsTopic[1]);
			}
			return;
		}
		String[] session = sessions.get(topic);
		if (session == null || !(msg.opt("data") instanceof JSONObject)) {
			return;
		}
		JSONObject data = msg.getJSONObject("data");
		String token = data.optString("Token", "");
		Object command = data.opt("Command");
		JSONObject reply = new JSONObject();
		reply.put("action", action);
		reply.put("SerialNo", topic);
		reply.put("TimeStamp", data.optString("TimeStamp", ""));
		if (!token.equals(session[1]) && !token.equals("NotUse")) {
			reply.put("success", false);
			reply.put("data", "invalid token");
		} else {
			handle(action, command, reply, session);
		}
		publish(session[0], reply.toString());
	}

	boolean isTokenTopic(String topic) {
		return topic.equals(uid) || topic.startsWith("ALARM_" + cid + ":" + id + "_") || ("," + moduleSNs + ",").contains("," + topic + ",");
	}

	/** The phone waits on phoneTopic; it will send its requests to the serial handed out here. */
	void answerToken(String timeStamp, String phoneTopic) throws Exception {
		int slash = phoneTopic.indexOf('/');
		if (slash < 0) {
			return;
		}
		String serial = phoneTopic.substring(0, slash) + "/GW" + phoneTopic.substring(slash);
		String token = md5(serial + "/" + timeStamp + "/" + (serialCount++)).substring(0, 16);
		// an alarm module's phone hears its notices on its own topic, an indoor unit's on the unit's topic without _SubID
		String securityTopic = phoneTopic.startsWith("ALARM_") ? phoneTopic
				: phoneTopic.substring(0, phoneTopic.lastIndexOf('_') < slash ? phoneTopic.length() : phoneTopic.lastIndexOf('_'));
		sessions.put(serial, new String[] {phoneTopic, token, securityTopic, timeStamp});
		JSONObject reply = new JSONObject();
		reply.put("success", true);
		reply.put("action", "mqttgetToken");
		reply.put("SerialNo", serial);
		reply.put("TimeStamp", timeStamp);
		reply.put("systemMd5", systemMd5());
		reply.put("devicelistMd5", devicelistMd5());
		reply.put("data", new JSONObject().put("Token", token));
		publish(phoneTopic, reply.toString());
	}

	void publish(String topic, String payload) {
		try {
			if (client != null) {
				client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
			}
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}

	/** Sends an unsolicited notice (security status, zone change) to every phone's security topic. */
	void notice(String action, JSONObject data) throws JSONException {
		for (Map.Entry<String, String[]> e : sessions.entrySet()) {
			JSONObject n = new JSONObject();
			n.put("success", true);
			n.put("action", action);
			n.put("SerialNo", e.getKey());
			n.put("TimeStamp", e.getValue()[3]);
			n.put("data", data);
			publish(e.getValue()[2], n.toString());
		}
	}

	// ---------------------------------------------------------------- actions

	synchronized void handle(String action, Object command, JSONObject reply, String[] session) throws Exception {
		Map<String, String> q = command instanceof String ? query((String) command) : new HashMap<String, String>();
		boolean ok = true;
		Object data = new JSONObject();
		if ((q.containsKey("CID") && !q.get("CID").equals(cid)) || (q.containsKey("ID") && !q.get("ID").equals(id))) {
			reply.put("success", false);
			reply.put("data", "unknown CID/ID");
			return;
		}
		switch (action) {
		case "mqttgetSystem":
			data = systemJson();
			break;
		case "mqttsetSystem":
			for (String k : q.keySet()) {
				if (system.containsKey(k)) {
					system.put(k, q.get(k));
				}
			}
			break;
		case "mqtthpgetcommunity":
			data = new JSONObject().put("CID", cid).put("RULE", rule).put("TEXT", text).put("SUFFIX", suffix)
					.put("DEVTYPE", devType).put("DEVNAME", system.get("DevName")).put("CAP", system.get("CAP"))
					.put("INFO", system.get("INFO")).put("URL", system.get("URL")).put("EMAIL", system.get("EMAIL"))
					.put("Webmode", "0");
			break;
		case "mqttqueryMobileList":
			reply.put("systemMd5", systemMd5());
			reply.put("devicelistMd5", devicelistMd5());
			data = mobileList();
			break;
		case "mqttregisterMobile":
		case "mqttdoorbellRegister": {
			String pw = action.equals("mqttregisterMobile") ? q.get("Password") : q.get("PassWD");
			int sub = parseInt(q.get("SubID"), 0);
			if (pw == null || !number.startsWith(pw) || pw.length() < 16 || sub < 1 || sub > 30) {
				ok = false;
				data = "wrong password or SubID";
				break;
			}
			if (action.equals("mqttdoorbellRegister") && q.get("NewPassWD") != null && q.get("NewPassWD").length() >= 16) {
				number = q.get("NewPassWD");
			}
			Map<String, String> m = newMember(sub);
			for (String k : new String[] {"PhoneName", "UNID", "JPUSH", "FCM", "isCheck", "Email", "CallOutTel"}) {
				if (q.containsKey(k)) {
					m.put(k, k.equals("PhoneName") ? decode(q.get(k)) : q.get(k));
				}
			}
			m.put("Password", number.substring(0, 16));
			m.put("DisplayName", m.get("PhoneName"));
			m.put("TimeStamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%02d", sub));
			members.put(sub, m);
			JSONObject d = new JSONObject().put("TimeStamp", m.get("TimeStamp")).put("SubID", String.valueOf(sub));
			if (action.equals("mqttdoorbellRegister")) {
				d.put("CID", cid).put("ID", id).put("UID", uid).put("RULE", rule).put("TEXT", text).put("SUFFIX", suffix)
						.put("DEVTYPE", devType).put("NUMBER", number);
			}
			data = d;
			break;
		}
		case "mqttdeleteMobile":
			ok = members.remove(parseInt(q.get("SubID"), 0)) != null;
			break;
		case "mqttmodifyMobileCheck":
		case "mqttmodifyPermissions": {
			Map<String, String> m = findMember(q);
			if (m == null) {
				ok = false;
				data = "no such member";
				break;
			}
			for (Map.Entry<String, String> e : q.entrySet()) {
				if (!e.getKey().matches("CID|ID|SubID|UNID|TimeStamp")) {
					m.put(e.getKey(), e.getKey().equals("PhoneName") ? decode(e.getValue()) : e.getValue());
				}
			}
			break;
		}
		case "mqttgetDeviceList":
			data = new JSONObject().put("devicelist", new JSONArray(devicelist));
			break;
		case "mqttgetAccessParam":
			data = new JSONObject(access);
			break;
		case "mqttsetAccessParam":
			for (String k : q.keySet()) {
				if (access.containsKey(k)) {
					access.put(k, q.get(k).replace('*', '%'));
				}
			}
			break;
		case "mqttgetIpCamUrl": {
			JSONArray urls = new JSONArray();
			for (Map.Entry<String, String> e : ipcam.entrySet()) {
				if (e.getValue().split(",").length == 3) {
					urls.put(new JSONObject().put(e.getKey(), e.getValue()).toString());
				}
			}
			data = new JSONObject().put("url", urls);
			break;
		}
		case "mqttsetIpCamUrl":
			for (int i = 1; i <= 4; i++) {
				if (q.containsKey("ipcam" + i)) {
					ipcam.put("ipcam" + i, q.get("ipcam" + i).replace('$', '&'));
				}
			}
			break;
		case "mqttGetDeviceInfo":
			deviceInfo.put("SIPregister", members.isEmpty() ? "0" : "1");
			data = new JSONObject(deviceInfo);
			break;
		case "mqttappcmd": {
			JSONObject c = command instanceof JSONObject ? (JSONObject) command : new JSONObject();
			ok = c.optString("action").equals("FwUpdate");
			if (ok) {
				firmwareRequests.add(now() + "#" + c.optString("SubID"));
			}
			break;
		}
		case "mqttgetVoipFXOParam":
			data = new JSONObject(voip);
			break;
		case "mqttsetVoipFXOParam":
			for (String k : q.keySet()) {
				if (voip.containsKey(k)) {
					voip.put(k, q.get(k));
				}
			}
			break;
		case "mqttstartLearnMifare":
			learning = true;
			learnedCard = "";
			break;
		case "mqttgetLearnMifare":
			data = new JSONObject().put("CardNumber", learnedCard);
			if (learnedCard.length() != 0) {
				learning = false;
			}
			break;
		case "mqttgetMifareList": {
			JSONArray list = new JSONArray();
			for (int i = 0; i < 8; i++) {
				list.put(new JSONObject().put("Index", String.valueOf(i + 1)).put("Number", mifare[i][0]).put("Name", mifare[i][1]).toString());
			}
			data = new JSONObject().put("mifare", list);
			break;
		}
		case "mqttsetMifareList": {
			int i = parseInt(q.get("Index"), 0);
			ok = i >= 1 && i <= 8;
			if (ok) {
				mifare[i - 1][0] = q.containsKey("Number") ? q.get("Number") : "";
				mifare[i - 1][1] = q.containsKey("Name") ? decode(q.get("Name")) : "";
				data = new JSONObject().put("Index", String.valueOf(i));
			}
			break;
		}
		case "mqttSetSecurityModuleInfo":
			securityModuleSN = q.containsKey("SN") ? q.get("SN") : "";
			data = new JSONObject().put("SN", securityModuleSN);
			break;
		case "mqttgetSecurityStatus":
			data = new JSONObject().put("HomeSecurityMode", mode(destIp(q)));
			break;
		case "mqttsetSecurityStatus": {
			int dest = destIp(q);
			int cmd = parseInt(q.get("Cmd"), -1);
			String pwd = q.containsKey("PassWord") ? q.get("PassWord") : "";
			if (cmd == 0 && !pwd.equals(unit(dest).get("SecurityPWD")[0])) {
				ok = false;
				data = new JSONObject().put("HomeSecurityMode", mode(dest));
				break;
			}
			if (cmd >= 0 && cmd <= 4) {
				homeMode.put(dest, String.valueOf(cmd));
				log(dest, "Mode " + cmd + " by " + decode(q.containsKey("Name") ? q.get("Name") : ""));
			}
			data = new JSONObject().put("HomeSecurityMode", mode(dest));
			if (cmd >= 0 && cmd <= 4) {
				notice("mqttSecurityStatus", (JSONObject) data);
				// an EM2231/PDN1201/PDN1501 security gateway (232 units in the device list) pushes its own status
				if (String.join("\n", devicelist).contains(";232;")) {
					notice("mqttEM2231SecurityStatus", (JSONObject) data);
				}
			}
			break;
		}
		case "mqttgetSecurityInfo": {
			int dest = destIp(q);
			JSONObject d = new JSONObject().put("SubID", String.valueOf(dest));
			for (Map.Entry<String, String[]> e : unit(dest).entrySet()) {
				if (e.getKey().matches("SecurityPWD|ARMIN|ARMINtype")) {
					d.put(e.getKey(), e.getValue()[0]);
				} else if (!e.getKey().matches("Zone|DI|DO")) {
					d.put(e.getKey(), new JSONArray(e.getValue()));
				}
			}
			data = d;
			break;
		}
		case "mqttgetZoneStatus":
			data = zoneJson(destIp(q));
			break;
		case "mqttgetSecurityLogs":
			data = new JSONObject().put("Logs", new JSONArray(securityLogs.getOrDefault(destIp(q), new ArrayList<>())));
			break;
		default:
			ok = false;
			data = "unknown action";
		}
		reply.put("success", ok);
		reply.put("data", data);
	}

	JSONObject systemJson() throws JSONException {
		JSONObject where = new JSONObject().put("CidName", system.get("CidName")).put("DevName", system.get("DevName"));
		JSONObject who = new JSONObject();
		for (Map.Entry<String, String> e : system.entrySet()) {
			if (!e.getKey().equals("CidName") && !e.getKey().equals("DevName")) {
				who.put(e.getKey(), e.getValue());
			}
		}
		return new JSONObject().put("System", new JSONObject().put("Where", where).put("Who", who));
	}

	String systemMd5() {
		try {
			return md5(systemJson().toString());
		} catch (JSONException e) {
			return "";
		}
	}

	String devicelistMd5() {
		return md5(String.join("\n", devicelist));
	}

	/** The registered members, each with every key the screens read; SubID 1 is always listed. */
	JSONArray mobileList() throws JSONException {
		StringBuilder designated = new StringBuilder();
		StringBuilder permissions = new StringBuilder();
		for (int sub = 1; sub <= 30; sub++) {
			Map<String, String> m = members.get(sub);
			designated.append(sub > 1 ? ";" : "").append(m == null ? "0" : m.get("Designated"));
			permissions.append(sub > 1 ? ";" : "").append(m == null ? "0" : m.get("Deputy"));
		}
		JSONArray list = new JSONArray();
		for (int sub = 1; sub <= 30; sub++) {
			Map<String, String> m = members.get(sub);
			if (m == null && sub == 1) {
				m = newMember(1);
				m.put("Password", number.substring(0, 16));
			}
			if (m == null) {
				continue;
			}
			JSONObject o = new JSONObject(m);
			o.put("Designated", designated.toString());
			o.put("Permissions", permissions.toString());
			list.put(o);
		}
		return list;
	}

	Map<String, String> newMember(int sub) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String k : new String[] {"PhoneName", "Password", "UNID", "JPUSH", "FCM", "DisplayName", "CallOutTel", "Email", "TEL",
				"Mifare", "VisitorQR", "VK1", "VK2", "VK3", "VK4", "CardName", "Note16", "TimeStamp"}) {
			m.put(k, "");
		}
		m.put("CID", cid);
		m.put("ID", id);
		m.put("SubID", String.valueOf(sub));
		m.put("SerialNo", uid);
		m.put("isCheck", sub <= 4 ? "1" : "0");
		m.put("PIN", "0000");
		m.put("UnLock", "1");
		m.put("Designated", "1");
		m.put("Deputy", "0");
		return m;
	}

	/** The member a modify request names: by SubID, else by UNID; TimeStamp must be "no" or its eCard. */
	Map<String, String> findMember(Map<String, String> q) {
		Map<String, String> m = null;
		if (q.containsKey("SubID")) {
			m = members.get(parseInt(q.get("SubID"), 0));
		} else {
			for (Map<String, String> x : members.values()) {
				if (q.containsKey("UNID") && x.get("UNID").equals(q.get("UNID"))) {
					m = x;
				}
			}
		}
		String ts = q.get("TimeStamp");
		if (m != null && ts != null && !ts.equals("no") && !ts.equals(m.get("TimeStamp"))) {
			return null;
		}
		return m;
	}

	/** The member a web-service or admin query names (CID, ID, SubID and its eCard as TimeStamp). */
	Map<String, String> memberOf(Map<String, String> q) {
		if (!cid.equals(q.get("CID")) || !id.equals(q.get("ID"))) {
			return null;
		}
		return findMember(q);
	}

	// ---------------------------------------------------------------- security units

	Map<String, String[]> unit(int sub) {
		return units.computeIfAbsent(sub, s -> {
			Map<String, String[]> u = new LinkedHashMap<>();
			u.put("SecurityPWD", new String[] {"1234"});
			u.put("ARMIN", new String[] {"30"});
			u.put("ARMINtype", new String[] {"0"});
			String[] names = new String[9];
			for (int i = 0; i < 9; i++) {
				names[i] = "Zone " + (i + 1);
			}
			u.put("Name", names);
			u.put("TLS", fill(8, "110"));
			// per mode, 1 = the zone is watched in that mode (the app's Exit/Indoor/SleepSwitch), 0 = bypassed
			u.put("ExitModeBypass", fill(9, "1"));
			u.put("IndoorModeBypass", fill(9, "1"));
			u.put("SleepModeBypass", fill(9, "1"));
			u.put("DiName", new String[] {"DI 1", "DI 2", "DI 3", "DI 4", "DI 5", "DI 6"});
			u.put("DoName", new String[] {"DO 1", "DO 2", "DO 3", "DO 4"});
			u.put("TLDI", fill(6, "110"));
			u.put("TLDO", fill(4, "10"));
			u.put("Zone", fill(9, "0"));
			u.put("DI", fill(6, "0"));
			u.put("DO", fill(4, "0"));
			return u;
		});
	}

	JSONObject zoneJson(int sub) throws JSONException {
		Map<String, String[]> u = unit(sub);
		return new JSONObject().put("SubID", String.valueOf(sub)).put("Zone", new JSONArray(u.get("Zone")))
				.put("DI", new JSONArray(u.get("DI"))).put("DO", new JSONArray(u.get("DO")));
	}

	String mode(int dest) {
		String m = homeMode.get(dest);
		return m == null ? "0" : m;
	}

	/**
	 * A zone of unit sub opens or closes: the phones get the zone notice; an open zone while armed and
	 * watched in that mode raises the alarm push (CommunityMessage "ALERT! ID: 23").
	 */
	public synchronized void setZone(int sub, int zone, boolean open) throws JSONException {
		unit(sub).get("Zone")[zone - 1] = open ? "1" : "0";
		log(sub, "Zone " + zone + (open ? " open" : " closed"));
		notice("mqttNoticeMessage", zoneJson(sub));
		String m = mode(1);
		String bypass = m.equals("1") ? "ExitModeBypass" : m.equals("2") ? "IndoorModeBypass" : m.equals("3") ? "SleepModeBypass" : null;
		if (open && bypass != null && unit(sub).get(bypass)[zone - 1].equals("1")) {
			alarm(23, system.get("CidName") + " zone " + zone);
		}
	}

	/** A card held to the reader; a learning reader reports it to mqttgetLearnMifare. */
	public synchronized void presentCard(String cardNumber) {
		if (learning) {
			learnedCard = cardNumber;
		}
	}

	void log(int unit, String text) {
		securityLogs.computeIfAbsent(unit, u -> new ArrayList<>()).add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + "#" + text);
	}

	// ---------------------------------------------------------------- door (web service and native commands)

	/** The PDV410X status word: 0x04 door open, 0x08/0x10 DI, 0x20/0x40/0x80 DO. */
	synchronized int pdvStatus() {
		int s = System.currentTimeMillis() < doorOpenUntil ? 0x04 : 0;
		s |= (diStatus[0] != 0 ? 0x08 : 0) | (diStatus[1] != 0 ? 0x10 : 0);
		s |= (doStatus[0] != 0 ? 0x20 : 0) | (doStatus[1] != 0 ? 0x40 : 0) | (doStatus[2] != 0 ? 0x80 : 0);
		return s;
	}

	/** A command from the phone's native client, e.g. {"action":"openDoor","data":{"time":"5",...}}. */
	synchronized boolean pdvCommand(JSONObject cmd) {
		if (!cmd.optString("action").equals("openDoor")) {
			return false;
		}
		JSONObject d = cmd.optJSONObject("data");
		int seconds = parseInt(d == null ? null : d.optString("time"), 5);
		doorOpenUntil = System.currentTimeMillis() + seconds * 1000L;
		log(1, "Door opened" + (d == null ? "" : " by " + d.optString("indoorID") + "-" + d.optString("indoorSubID")));
		return true;
	}

	/** setDO: a latch output (DOnType ending "00") keeps the value; a trigger output pulses for 1 s. */
	synchronized String setDo(int n, int value) {
		String type = access.get("DO" + n + "Type");
		if (type == null || type.startsWith("F0")) {
			return null;
		}
		doStatus[n] = value;
		if (value != 0 && !type.endsWith("00")) {
			final int out = n;
			new java.util.Timer(true).schedule(new java.util.TimerTask() {
				public void run() {
					synchronized (Gateway.this) {
						doStatus[out] = 0;
					}
				}
			}, 1000);
		}
		return type;
	}

	// ---------------------------------------------------------------- pushes

	/** Rings every registered phone: a CommunityCall push from device subId of this gateway (e.g. the doorbell, 2). */
	public int ring(int callerSubId, String callerName, byte[] jpeg) throws JSONException {
		int sent = 0;
		// the station's SIP call comes first, then its push
		sip.invite(callerName);
		String gmt = formatGmt(new Date());
		for (Map<String, String> m : new ArrayList<>(members.values())) {
			JSONObject call = new JSONObject();
			call.put("CommunityID", cid).put("CalleeID", id).put("CalleeSubID", m.get("SubID"));
			call.put("CallerName", callerName).put("CallerModelID", "250").put("CallerModelSubID", "1");
			call.put("CallerID", id).put("CallerSubID", String.valueOf(callerSubId)).put("CallerIP", host);
			call.put("LoginUID", uid).put("LoginPassword", number.substring(0, 16));
			call.put("JPG", Base64.getUrlEncoder().encodeToString(jpeg));
			call.put("Time", now()).put("GMTiOS", gmt).put("serial", md5(gmt + "/" + m.get("SubID") + "/" + (serialCount++)));
			sent += push(m, "CommunityCall", call.toString());
		}
		// phones already tunnelled in hear the SIP slot (0, protocol v1) and the invite on it
		P2PTunnelAPIs.deviceWrite(uid, 1, "[0)".getBytes());
		P2PTunnelAPIs.deviceWrite(uid, 1, "INVITE 1".getBytes());
		return sent;
	}

	/** Sends a community message (bulletin) to every registered phone. */
	public int message(String subject, String url, String note1) throws JSONException {
		int sent = 0;
		for (Map<String, String> m : new ArrayList<>(members.values())) {
			JSONObject msg = new JSONObject().put("CommunityID", cid).put("Subject", subject).put("URL", url)
					.put("Note1", note1).put("Note2", "").put("Note3", "").put("Time", now())
					.put("serial", md5(subject + "/" + m.get("SubID") + "/" + (serialCount++)));
			sent += push(m, "CommunityMessage", msg.toString());
		}
		return sent;
	}

	/** An alarm is a community message whose Note1 reads "ALERT! ID: nn". */
	public int alarm(int alertId, String subject) throws JSONException {
		return message(subject, "", "ALERT! ID: " + alertId);
	}

	/** What a push service does: delivers {title, description, data} to the phone's token (topic fcm/<token>). */
	int push(Map<String, String> member, String title, String description) throws JSONException {
		String fcm = member.get("FCM");
		if (fcm == null || fcm.length() == 0) {
			return 0;
		}
		publish("fcm/" + fcm, new JSONObject().put("title", title).put("description", description).put("data", "").toString());
		return 1;
	}

	// ---------------------------------------------------------------- helpers

	/** TEA over 8-byte blocks (zero-padded by the app), Base64 outside; trailing zero bytes dropped. */
	String teaDecrypt(String b64) {
		byte[] raw = Base64.getMimeDecoder().decode(b64);
		TEA tea = new TEA(teaKey.getBytes());
		byte[] plain = new byte[raw.length - raw.length % 8];
		for (int i = 0; i + 8 <= raw.length; i += 8) {
			System.arraycopy(tea.decrypt(raw, i), 0, plain, i, 8);
		}
		int n = plain.length;
		while (n > 0 && plain[n - 1] == 0) {
			n--;
		}
		return new String(plain, 0, n, StandardCharsets.UTF_8);
	}

	static Map<String, String> query(String s) {
		Map<String, String> q = new LinkedHashMap<>();
		if (s == null) {
			return q;
		}
		for (String part : s.split("&")) {
			String[] kv = part.split("=", 2);
			if (kv[0].length() != 0) {
				q.put(kv[0], kv.length == 2 ? kv[1] : "");
			}
		}
		return q;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	int destIp(Map<String, String> q) {
		String d = q.containsKey("DestIP") ? q.get("DestIP") : "1";
		return parseInt(d, Math.abs(d.hashCode() % 1000));
	}

	static String[] fill(int n, String v) {
		String[] a = new String[n];
		java.util.Arrays.fill(a, v);
		return a;
	}

	static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	static String formatGmt(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(d);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
