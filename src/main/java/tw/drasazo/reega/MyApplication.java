/*
 * Keeps the app-wide state for a SIP call engine and for one MQTT session with an intercom-style
 * device, including how the broker is chosen, how the client connects, subscribes and asks for a
 * token, and how replies are filtered into a queue. The flow is: a startConnect variant fills the
 * IDs, topics and cipher object, then calls startReconnect, which either runs the token handshake
 * on a live client or calls init to build the client. init's scheduler then calls connect or
 * connectY every 10 seconds while the client is down. Replies reach messageArrived, which sets
 * SerialNo, Token and DeviceConnectOK or appends matching messages to g_MqttQueue. Almost all
 * state is in public mutable fields shared by the caller's thread, the helper threads that each
 * method starts, the scheduler thread and the MQTT callback thread.
 */
package tw.drasazo.reega;

import android.app.Application;
import android.util.Base64;

import com.portsip.PortSipSdk;

import tw.drasazo.reega.portsip.util.CallManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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

/**
 * Application subclass, so one instance lives for the whole process and other code can reach these
 * fields through the application context. The MQTT methods depend on calling order: a startConnect
 * variant must run first, because it sets MqttMode, the IDs and the topics, and it creates
 * teaObject. Only after that can init, connect or the publish helpers build payloads or encrypt
 * them.
 */
public class MyApplication extends Application {

    /**
     * Created in onCreate before any activity runs, so code that reads it through the application
     * object finds a ready engine whose events already go to the CallManager singleton.
     */
    public PortSipSdk mEngine;
    public boolean mConference = false;
    public boolean mUseFrontCamera = false;
    public MqttClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is attached right after construction, so every event the engine raises is
        // already routed to CallManager.Instance().
        mEngine = new PortSipSdk();
        mEngine.setOnPortSIPEvent(CallManager.Instance());
    }

    /**
     * Built once in init and reused by connect, connectX, connectY and the connectionLost handler.
     * Every reconnect therefore uses the same clean-session flag, credentials and timeouts. It
     * stays null until init's thread has run that far.
     */
    public MqttConnectOptions options;
    /**
     * Single-thread executor made in init. It drives the 10-second reconnect loop. disconnect and
     * disconnectX shut it down, and a later init makes a new one.
     */
    public ScheduledExecutorService scheduler;

    public String host = "tcp://mqtt.vendor.example:1883";
    public String userName = "AAA";
    public String passWord = "AAA";

    /**
     * Set only by the first, TAG-matching pass of MqttPath to the chosen host:port, and blanked by
     * disconnect and disconnectX. A broker found by a fallback pass leaves it unchanged.
     */
    public String ConnectMQTT = "";
    /**
     * Not a serial number in practice: init passes it to MqttPath, which parses it as a JSON
     * object whose "data" array lists server entries by Type.
     */
    public String SN = "";
    /**
     * Kept for MqttPath, which splits it into a country part and a company part to pick the broker
     * entry.
     */
    public String CID = ""; //CID
    /**
     * Built by the startConnect variants as paramA_paramB_paramC. init uses it as the MQTT client
     * id and also as both user name and password.
     */
    public String ClientID = "";
    public String IndoorID = "";
    public String IndoorSubID = "";
    /**
     * The per-unit topic. It is always subscribed, it is the topic replies are expected on in mode
     * 0, it is the second half of every token request, and publishToTopicX sends it inside the
     * SerialNo field.
     */
    public String Topic = "";
    /**
     * Empty except after startConnect_security. When non-empty it becomes a second subscription,
     * and in mode 0 it selects the security branch of messageArrived.
     */
    public String Topics = "";
    /**
     * Set true by the connect methods once the connect attempt finishes. startReconnect reads it
     * to decide between a full handshake and calling init. The scheduler, disconnect and
     * disconnectX clear it.
     */
    public boolean MqttConnectOK = false;
    /**
     * Becomes true only when messageArrived parses a reply whose action is mqttgetToken. Every
     * reset path, the scheduler and startReconnect clear it, so it means a token has been received
     * for the current session.
     */
    public boolean DeviceConnectOK = false;
    /**
     * The topic that token requests are published to. It comes from the AES-decrypted paramD, from
     * raw paramD if that fails, or from the ALARM_ form in module mode. An empty value makes
     * startReconnect return early.
     */
    public String TutkID = "";

    /**
     * Filled from the token reply. After that it is the topic for publishToTopicX/TopicsX/TopicsY,
     * and incoming messages whose SerialNo field differs from it are never queued.
     */
    public String SerialNo = "";
    /**
     * Session stamp in the format yyyy/MM/dd_HH:mm:ss, using GMT, that startReconnect makes anew
     * each time. It goes into the token request and into outgoing messages. The Topic branches of
     * messageArrived queue a message only when its TimeStamp equals this value, so replies from an
     * earlier session are dropped.
     */
    public String TimeStamp = "";
    /**
     * Taken from the Token key inside the reply's data object. While it is empty, each connect
     * sends a token request. It is cleared on every reset.
     */
    public String Token = "";
    /**
     * Taken from the token reply, left as is if the reply lacks the key, and blanked just before
     * each token request. Read through getSystemMd5.
     */
    public String systemMd5 = "";
    public String devicelistMd5 = "";

    /**
     * Static switch read by the publish helpers and the token request. When true, the payload is
     * encrypted and wrapped as {"encrypt":"1","data":...}, the same envelope messageArrived looks
     * for.
     */
    static public boolean MQTT_ENCRYPTED = true;
    static public boolean MQTT_RETAINED_PUBLISH = false;
    /**
     * QoS 2 is used for every publish and, through the arrays below, for every subscription.
     */
    static public int MQTT_QUALITY_OF_SERVICE = 2;
    /**
     * The two arrays match the two topic arrays passed to subscribe: one entry when only Topic is
     * subscribed, two when Topics is added. Their values are copied at class initialisation, so a
     * later change to MQTT_QUALITY_OF_SERVICE does not change them.
     */
    static public int[] MQTT_QUALITIES_OF_SERVICE = {MQTT_QUALITY_OF_SERVICE};
    static public int[] MQTT_QUALITIES_OF_SERVICE2 = {MQTT_QUALITY_OF_SERVICE, MQTT_QUALITY_OF_SERVICE};

    /**
     * Static mode flag. 0 is set by startConnect and startConnect_security, 1 by
     * startConnect_securityModule. It picks connect or connectY in the scheduler and the branch in
     * messageArrived.
     */
    static public int MqttMode = 0;

    /**
     * Key and IV strings that startConnect and startConnect_security pass to AES_DECRYPT when they
     * turn paramD into TutkID. The IV's length must equal the AES block size, or cipher.init
     * rejects it.
     */
    private static final String KeyAES = "YOUR_AES_KEY_16B";
    private static final String IvAES = "1234567898765432";
    private static final String KEY_ALGORITHM = "AES";
    /**
     * Transformation names that AES_DECRYPT chooses between according to whether an IV is given
     * and whether padding is "NoPadding".
     */
    private static final String CBC_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String ECB_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String CBC_NOPADDING_CIPHER_ALGORITHM = "AES/CBC/NoPadding";
    private static final String ECB_NOPADDING_CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    /**
     * Incoming messages that passed the SerialNo and TimeStamp filters are appended here, in
     * arrival order, from the MQTT callback thread. startReconnect, disconnect_unsubscribeToTopic,
     * disconnect and disconnectX clear it.
     */
    List<MqttQueueDataObject> g_MqttQueue = new ArrayList<>();

    /**
     * Builds the client and its callback on a new thread, then starts the reconnect scheduler. It
     * does not connect by itself: the scheduler's first run, with zero delay, finds the client
     * disconnected and calls connect or connectY. CID, SN, ClientID and TimeStamp must already be
     * set, which startReconnect ensures before it calls this method.
     */
    public void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.e("### MQTT ###", "init(S) SplashActivity.LOCATION = " + SplashActivity.LOCATION_nation);
                try {
                    host = "tcp://" + MqttPath(CID, SN, SplashActivity.LOCATION_nation);
                    Logger.e("### MQTT ###", "host = " + host);
                    // MemoryPersistence keeps in-flight QoS state only in memory, so it is lost
                    // when the process ends.
                    client = new MqttClient(host, ClientID, new MemoryPersistence());
                    options = new MqttConnectOptions();
                    // With a clean session the broker keeps no subscriptions between connections,
                    // which is why every connect path subscribes again after connecting.
                    options.setCleanSession(true);
                    options.setUserName(ClientID);
                    options.setPassword(ClientID.toCharArray());
                    options.setConnectionTimeout(10);
                    options.setKeepAliveInterval(20);
                    // The callback is attached before any connect, so replies to the first token
                    // request cannot arrive without a handler.
                    if (client != null) {
                        client.setCallback(new MqttCallback() {
                            @Override
                            public void connectionLost(Throwable cause) {
                                Logger.e("### MQTT ###", "connectionLost----------");
                                if (client != null && !client.isConnected()) {
                                    try {
                                        client.connect(options);
                                        Logger.e("### MQTT ###", "connectionLost----------xx");
                                    } catch (MqttException e) {
                                        e.printStackTrace();
                                    }
                                    Logger.e("### MQTT ###", "connectionLost----------yy");
                                } else {
                                    Logger.e("### MQTT ###", "connectionLost----------zz");
                                }
                            }

                            @Override
                            public void deliveryComplete(IMqttDeliveryToken token) {
                                Logger.e("### MQTT ###", "deliveryComplete---------" + token.isComplete());
                            }

                            @Override
                            public void messageArrived(String topic, MqttMessage message) throws Exception {
                                Logger.d("## MQTT ###", "messageArrived---------- ##############");
                                Logger.d("### MQTT ###", topic);
                                Logger.d("### MQTT ###", message.toString());
                                Logger.d("## MQTT ###", "messageArrived---------- ##############");
                                // Module mode. The handling is the same as the mode 0 Topic branch
                                // below, except that a decrypted non-token message is checked
                                // against SerialNo only, while a plain non-token message must also
                                // match TimeStamp.
                                if (MqttMode == 1) {
                                    Logger.d("## MQTT ###", "SecurityModuleMode = true");
                                    // A plain substring test: any message whose text contains
                                    // "encrypt" anywhere is treated as an envelope, and a parse or
                                    // decode failure there is only printed.
                                    if (message.toString().contains("encrypt")) {
                                        try {
                                            // Reverses publishToTopicX: the Base64 text in "data"
                                            // is decoded to bytes, then decryptByTea returns the
                                            // inner JSON text.
                                            byte[] RawEncData = Base64.decode(new JSONObject(message.toString()).getString("data"), Base64.DEFAULT);
                                            String decDAta = decryptByTea(RawEncData);
                                            Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                                            // Replies to a token request carry the action name, so
                                            // only the other messages go to the queue path.
                                            if (!decDAta.contains("mqttgetToken")) {
                                                Logger.e("### MQTT ###", "ADD TO QUEUE !!!");
                                                try {
                                                    JSONObject jobject = new JSONObject(decDAta);
                                                    String msgSerialNo = jobject.getString("SerialNo");
                                                    String msgTimeStamp = jobject.getString("TimeStamp");
                                                    Logger.d("mqttgetToken", "### SerialNo = " + msgSerialNo);
                                                    Logger.d("mqttgetToken", "### TimeStamp = " + msgTimeStamp);
                                                    // Only the serial number is compared here, so an
                                                    // encrypted message from the current device is
                                                    // queued even when its TimeStamp belongs to an
                                                    // earlier session.
                                                    if (SerialNo.compareTo(msgSerialNo) == 0) {
                                                        g_MqttQueue.add(new MqttQueueDataObject(decDAta));
                                                        Logger.e("### MQTT ###", "QUEUE  = " + g_MqttQueue.size());
                                                    } else {
                                                        Logger.e("### MQTT ###", "QUEUE  = " + SerialNo + " - " + msgSerialNo);
                                                        Logger.e("### MQTT ###", "QUEUE  = " + TimeStamp + " - " + msgTimeStamp);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                // Token reply. SerialNo is overwritten from the
                                                // reply before anything else is checked, so later
                                                // queue filters and publishes use the device's value
                                                // even if action turns out not to be mqttgetToken. A
                                                // missing success, data, SerialNo, TimeStamp or
                                                // action key throws and is caught by the outer
                                                // handler.
                                                JSONObject jobject = new JSONObject(decDAta);
                                                boolean success = jobject.getBoolean("success");
                                                String tokenData = jobject.getString("data");
                                                SerialNo = jobject.getString("SerialNo");
                                                String msgTimeStamp = jobject.getString("TimeStamp");
                                                String action = jobject.getString("action");
                                                // The two digests are optional: if either is
                                                // missing, the exception is swallowed, systemMd5 may
                                                // already be set, and devicelistMd5 keeps its
                                                // earlier value, which is the empty string the token
                                                // request set.
                                                try {
                                                    systemMd5 = jobject.getString("systemMd5");
                                                    devicelistMd5 = jobject.getString("devicelistMd5");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Logger.d("### mqttgetToken ###", "### success = " + success);
                                                Logger.d("### mqttgetToken ###", "### data = " + tokenData);
                                                Logger.d("### mqttgetToken ###", "### SerialNo = " + SerialNo);
                                                Logger.d("### mqttgetToken ###", "### TimeStamp = " + msgTimeStamp);
                                                Logger.d("### mqttgetToken ###", "### action = " + action);
                                                Logger.d("### mqttgetToken ###", "### systemMd5 = " + systemMd5);
                                                Logger.d("### mqttgetToken ###", "### devicelistMd5 = " + devicelistMd5);
                                                // Token and DeviceConnectOK change only when action
                                                // equals mqttgetToken exactly. The data value must
                                                // itself hold a JSON object with a Token key, for
                                                // example "data":{"Token":"abc"}, which gives Token
                                                // "abc".
                                                if (action.compareTo("mqttgetToken") == 0) {
                                                    Token = new JSONObject(tokenData).getString("Token");
                                                    DeviceConnectOK = true;
                                                }
                                                Logger.d("### mqttgetToken ###", "### Token = " + Token);
                                                Logger.d("### mqttgetToken ###", "### DeviceConnectOK = " + DeviceConnectOK);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (message.toString().contains("mqttgetToken")) {
                                        try {
                                            JSONObject jobject = new JSONObject(message.toString());
                                            boolean success = jobject.getBoolean("success");
                                            String tokenData = jobject.getString("data");
                                            SerialNo = jobject.getString("SerialNo");
                                            String msgTimeStamp = jobject.getString("TimeStamp");
                                            String action = jobject.getString("action");
                                            try {
                                                systemMd5 = jobject.getString("systemMd5");
                                                devicelistMd5 = jobject.getString("devicelistMd5");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Logger.d("### mqttgetToken ###", "### success = " + success);
                                            Logger.d("### mqttgetToken ###", "### data = " + tokenData);
                                            Logger.d("### mqttgetToken ###", "### SerialNo = " + SerialNo);
                                            Logger.d("### mqttgetToken ###", "### TimeStamp = " + msgTimeStamp);
                                            Logger.d("### mqttgetToken ###", "### action = " + action);
                                            Logger.d("### mqttgetToken ###", "### systemMd5 = " + systemMd5);
                                            Logger.d("### mqttgetToken ###", "### devicelistMd5 = " + devicelistMd5);
                                            if (action.compareTo("mqttgetToken") == 0) {
                                                Token = new JSONObject(tokenData).getString("Token");
                                                DeviceConnectOK = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Any other plain message must match both SerialNo and
                                        // TimeStamp, for example SerialNo "S1" and the TimeStamp
                                        // sent in this session's token request, before it is
                                        // queued.
                                        Logger.e("### MQTT ###", "ADD TO QUEUE !!!");
                                        try {
                                            JSONObject jobject = new JSONObject(message.toString());
                                            String msgSerialNo = jobject.getString("SerialNo");
                                            String msgTimeStamp = jobject.getString("TimeStamp");
                                            Logger.d("mqttgetToken", "### SerialNo = " + msgSerialNo);
                                            Logger.d("mqttgetToken", "### TimeStamp = " + msgTimeStamp);
                                            Logger.d("mqttgetToken", "### SerialNo(0) = " + SerialNo);
                                            Logger.d("mqttgetToken", "### TimeStamp(0) = " + TimeStamp);
                                            if (SerialNo.compareTo(msgSerialNo) == 0 && TimeStamp.compareTo(msgTimeStamp) == 0) {
                                                g_MqttQueue.add(new MqttQueueDataObject(message.toString()));
                                                Logger.e("### MQTT ###", "QUEUE  = " + g_MqttQueue.size());
                                            } else {
                                                Logger.e("### MQTT ###", "QUEUE  = " + SerialNo + " - " + msgSerialNo);
                                                Logger.e("### MQTT ###", "QUEUE  = " + TimeStamp + " - " + msgTimeStamp);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (MqttMode == 0 && (Topics != null && Topics.length() != 0) && Topics.compareTo(topic) == 0) {
                                    Logger.e("### Security ###", "########################## Security 1");
                                    Logger.e("### Security ###", "########################## Topics = " + Topics);
                                    if (message.toString().contains("encrypt")) {
                                        // The decryption is the same as in the Topic branches, but
                                        // the decrypted text is not checked for mqttgetToken and
                                        // goes straight to the SerialNo filter.
                                        Logger.e("### Security ###", "########################## Security 2");
                                        try {
                                            byte[] RawEncData = Base64.decode(new JSONObject(message.toString()).getString("data"), Base64.DEFAULT);
                                            String decDAta = decryptByTea(RawEncData);
                                            Logger.d("### Security ###", "MQTT_DECRYPTED = " + decDAta);
                                            Logger.e("### Security ###", "ADD TO QUEUE !!!");
                                            try {
                                                JSONObject jobject = new JSONObject(decDAta);
                                                String msgSerialNo = jobject.getString("SerialNo");
                                                String msgTimeStamp = jobject.getString("TimeStamp");
                                                Logger.d("### Security ###", "### SerialNo = " + msgSerialNo);
                                                Logger.d("### Security ###", "### TimeStamp = " + msgTimeStamp);
                                                Logger.d("mqttgetToken", "### SerialNo(1) = " + SerialNo);
                                                Logger.d("mqttgetToken", "### TimeStamp(1) = " + TimeStamp);
                                                if (SerialNo.compareTo(msgSerialNo) == 0) {
                                                    g_MqttQueue.add(new MqttQueueDataObject(decDAta));
                                                    Logger.e("### Security ###", "QUEUE  = " + g_MqttQueue.size());
                                                } else {
                                                    Logger.e("### Security ###", "QUEUE  = " + SerialNo + " - " + msgSerialNo);
                                                    Logger.e("### Security ###", "QUEUE  = " + TimeStamp + " - " + msgTimeStamp);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Plain security message: a parse failure or a missing
                                        // SerialNo or TimeStamp key is caught below, and nothing
                                        // is queued.
                                        Logger.e("### Security ###", "########################## Security 3");
                                        Logger.e("### Security ###", "ADD TO QUEUE !!!");
                                        try {
                                            JSONObject jobject = new JSONObject(message.toString());
                                            String msgSerialNo = jobject.getString("SerialNo");
                                            String msgTimeStamp = jobject.getString("TimeStamp");
                                            Logger.d("### Security ###", "### SerialNo = " + msgSerialNo);
                                            Logger.d("### Security ###", "### TimeStamp = " + msgTimeStamp);
                                            if (SerialNo.compareTo(msgSerialNo) == 0) {
                                                g_MqttQueue.add(new MqttQueueDataObject(message.toString()));
                                                Logger.e("### Security ###", "QUEUE  = " + g_MqttQueue.size());
                                            } else {
                                                Logger.e("### Security ###", "QUEUE  = " + SerialNo + " - " + msgSerialNo);
                                                Logger.e("### Security ###", "QUEUE  = " + TimeStamp + " - " + msgTimeStamp);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Logger.e("### Security ###", "########################## Security END!!!");
                                } else if (MqttMode == 0 && Topic.compareTo(topic) == 0) {
                                    if (message.toString().contains("encrypt")) {
                                        try {
                                            byte[] RawEncData = Base64.decode(new JSONObject(message.toString()).getString("data"), Base64.DEFAULT);
                                            String decDAta = decryptByTea(RawEncData);
                                            Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                                            if (!decDAta.contains("mqttgetToken")) {
                                                Logger.e("### MQTT ###", "ADD TO QUEUE !!!");
                                                try {
                                                    JSONObject jobject = new JSONObject(decDAta);
                                                    String msgSerialNo = jobject.getString("SerialNo");
                                                    String msgTimeStamp = jobject.getString("TimeStamp");
                                                    Logger.d("mqttgetToken", "### SerialNo = " + msgSerialNo);
                                                    Logger.d("mqttgetToken", "### TimeStamp = " + msgTimeStamp);
                                                    Logger.e("mqttgetToken", "### SerialNo(2) = " + SerialNo);
                                                    Logger.e("mqttgetToken", "### TimeStamp(2) = " + TimeStamp);
                                                    // Both the serial number and the session stamp must
                                                    // match, so a decrypted message answering an earlier
                                                    // session's request is logged and dropped.
                                                    if (SerialNo.compareTo(msgSerialNo) == 0 && TimeStamp.compareTo(msgTimeStamp) == 0) {
                                                        g_MqttQueue.add(new MqttQueueDataObject(decDAta));
                                                        Logger.e("### MQTT ###", "QUEUE  = " + g_MqttQueue.size());
                                                    } else {
                                                        Logger.e("### MQTT ###", "QUEUE  = " + SerialNo + " - " + msgSerialNo);
                                                        Logger.e("### MQTT ###", "QUEUE  = " + TimeStamp + " - " + msgTimeStamp);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                JSONObject jobject = new JSONObject(decDAta);
                                                boolean success = jobject.getBoolean("success");
                                                String tokenData = jobject.getString("data");
                                                SerialNo = jobject.getString("SerialNo");
                                                String msgTimeStamp = jobject.getString("TimeStamp");
                                                String action = jobject.getString("action");
                                                try {
                                                    systemMd5 = jobject.getString("systemMd5");
                                                    devicelistMd5 = jobject.getString("devicelistMd5");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Logger.d("### mqttgetToken ###", "### success = " + success);
                                                Logger.d("### mqttgetToken ###", "### data = " + tokenData);
                                                Logger.d("### mqttgetToken ###", "### SerialNo = " + SerialNo);
                                                Logger.d("### mqttgetToken ###", "### TimeStamp = " + msgTimeStamp);
                                                Logger.d("### mqttgetToken ###", "### action = " + action);
                                                Logger.d("### mqttgetToken ###", "### systemMd5 = " + systemMd5);
                                                Logger.d("### mqttgetToken ###", "### devicelistMd5 = " + devicelistMd5);
                                                if (action.compareTo("mqttgetToken") == 0) {
                                                    Token = new JSONObject(tokenData).getString("Token");
                                                    DeviceConnectOK = true;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (message.toString().contains("mqttgetToken")) {
                                        try {
                                            JSONObject jobject = new JSONObject(message.toString());
                                            boolean success = jobject.getBoolean("success");
                                            String tokenData = jobject.getString("data");
                                            SerialNo = jobject.getString("SerialNo");
                                            String msgTimeStamp = jobject.getString("TimeStamp");
                                            String action = jobject.getString("action");
                                            try {
                                                systemMd5 = jobject.getString("systemMd5");
                                                devicelistMd5 = jobject.getString("devicelistMd5");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Logger.d("### mqttgetToken ###", "### success = " + success);
                                            Logger.d("### mqttgetToken ###", "### data = " + tokenData);
                                            Logger.d("### mqttgetToken ###", "### SerialNo = " + SerialNo);
                                            Logger.d("### mqttgetToken ###", "### TimeStamp = " + msgTimeStamp);
                                            Logger.d("### mqttgetToken ###", "### action = " + action);
                                            Logger.d("### mqttgetToken ###", "### systemMd5 = " + systemMd5);
                                            Logger.d("### mqttgetToken ###", "### devicelistMd5 = " + devicelistMd5);
                                            if (action.compareTo("mqttgetToken") == 0) {
                                                Token = new JSONObject(tokenData).getString("Token");
                                                DeviceConnectOK = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Logger.e("### MQTT ###", "ADD TO QUEUE !!!");
                                        try {
                                            JSONObject jobject = new JSONObject(message.toString());
                                            String msgSerialNo = jobject.getString("SerialNo");
                                            String msgTimeStamp = jobject.getString("TimeStamp");
                                            Logger.d("mqttgetToken", "### SerialNo = " + msgSerialNo);
                                            Logger.d("mqttgetToken", "### TimeStamp = " + msgTimeStamp);
                                            Logger.e("mqttgetToken", "### SerialNo(3) = " + SerialNo);
                                            Logger.e("mqttgetToken", "### TimeStamp(3) = " + TimeStamp);
                                            if (SerialNo.compareTo(msgSerialNo) == 0 && TimeStamp.compareTo(msgTimeStamp) == 0) {
                                                g_MqttQueue.add(new MqttQueueDataObject(message.toString()));
                                                Logger.e("### MQTT ###", "QUEUE  = " + g_MqttQueue.size());
                                            } else {
                                                Logger.e("### MQTT ###", "QUEUE  = " + SerialNo + " - " + msgSerialNo);
                                                Logger.e("### MQTT ###", "QUEUE  = " + TimeStamp + " - " + msgTimeStamp);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.e("### MQTT ###", "init(M) ");
                // One background thread runs the check below at once and then every 10,000 ms for
                // as long as the scheduler is not shut down.
                scheduler = Executors.newSingleThreadScheduledExecutor();
                if (scheduler != null) {
                    // Reconnect every 10 seconds while the client is disconnected
                    scheduler.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            // Only a client that exists but is disconnected triggers work. Both
                            // ready flags are cleared first, so callers see not-ready until the
                            // connect thread and the token reply set them again. A null client,
                            // after a failed init or after disconnect, makes each run do nothing.
                            if (client != null && !client.isConnected()) {
                                MqttConnectOK = false;
                                DeviceConnectOK = false;
                                if (MqttMode == 0) {
                                    connect();
                                } else if (MqttMode == 1) {
                                    connectY();
                                }
                                Logger.e("### MQTT ###", "Scheduler");
                            }
                        }
                    }, 0, 10 * 1000, TimeUnit.MILLISECONDS);
                }
                Logger.e("### MQTT ###", "init(E) ");
            }
        }).start();
    }

    /**
     * Returns the value from the last token reply. It is empty from the moment a token request is
     * built until a reply carrying the key arrives.
     */
    public String getSystemMd5() {

        return systemMd5;
    }

    public String getDevicelistMd5() {

        return devicelistMd5;
    }

    /**
     * Subscribes on a new thread, so it returns before the subscription exists. Any MqttException
     * is caught inside the thread, so the one declared here never reaches the caller. Without a
     * live connection it only logs.
     */
    public void subscribeToTopic() throws MqttException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null && client.isConnected()) {
                    Logger.d("### MQTT ###", "#####################################");
                    Logger.d("### MQTT ###", "subscribeToTopic = " + Topic);
                    Logger.d("### MQTT ###", "subscribeToTopics = " + Topics);
                    Logger.d("### MQTT ###", "#####################################");
                    // Topic and Topics go in one subscribe call with the two-entry QoS array. If
                    // the QoS array were shorter than the topic array, the call would fail.
                    if (Topics != null && Topics.length() != 0) {
                        String[] mTopics = {Topic, Topics};
                        try {
                            if (client != null) {
                                client.subscribe(mTopics, MQTT_QUALITIES_OF_SERVICE2);
                            }
                            Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            Logger.e("### MQTT ###", "subscribeToTopics = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String[] mTopic = {Topic};
                        try {
                            if (client != null) {
                                client.subscribe(mTopic, MQTT_QUALITIES_OF_SERVICE);
                            }
                            Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            Logger.e("### MQTT ###", "subscribeToTopics = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.e("### MQTT ###", "subscribeToTopic() Connection error" + "No connection");
                }
            }
        }).start();
    }

    /**
     * Mirror of subscribeToTopic: it removes the same one or two topics on a new thread, and only
     * if the client is connected at the time the thread runs.
     */
    public void unsubscribeToTopic() throws MqttException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null && client.isConnected()) {
                    Logger.e("### MQTT ###", "#####################################");
                    Logger.e("### MQTT ###", "unsubscribeToTopic = " + Topic);
                    Logger.e("### MQTT ###", "unsubscribeToTopics = " + Topics);
                    Logger.e("### MQTT ###", "#####################################");

                    if (Topics != null && Topics.length() != 0) {
                        String[] mTopics = {Topic, Topics};
                        try {
                            if (client != null) {
                                client.unsubscribe(mTopics);
                            }
                            Logger.e("### MQTT ###", "unsubscribeToTopic = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    } else {
                        String[] mTopic = {Topic};
                        try {
                            if (client != null) {
                                client.unsubscribe(mTopic);
                            }
                            Logger.e("### MQTT ###", "unsubscribeToTopic = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.e("### MQTT ###", "unsubscribeToTopic() Connection error" + " No connection");
                }
            }
        }).start();
    }

    /**
     * Sends the string's bytes, in the platform's default charset, unchanged to the given topic at
     * QoS 2 and not retained. It runs on its own thread, so order is not guaranteed between calls
     * made close together.
     */
    public void publishToTopic(final String topicName, final String message) throws MqttException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null && client.isConnected()) {
                    Logger.e("### publishToTopic ###", "topicName = " + topicName);
                    Logger.e("### publishToTopic ###", "message = " + message);
                    try {
                        if (client != null) {
                            client.publish(topicName, message.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                        }
                        Logger.e("### MQTT ###", "publishToTopic" + "() = OK");
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.e("### MQTT ###", "publishToTopic() No connection to public to");
                }
            }
        }).start();
    }

    /**
     * Completes a partial JSON message and sends it to the device's SerialNo topic, encrypted or
     * not. The caller passes text that leaves two objects open and ends where a new member can
     * follow, for example {"action":"a","data":{"k":"v", ; the appended tail adds SerialNo,
     * TimeStamp and Token and closes both objects.
     */
    public void publishToTopicX(final String message) throws MqttException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null && client.isConnected()) {

                    // The SerialNo field carries the Topic value, not the SerialNo field, while
                    // the publish topic further down is SerialNo.
                    String answer = message + "\"SerialNo\":\"" + Topic + "\"," +
                            "\"TimeStamp\":\"" + TimeStamp + "\"," +
                            "\"Token\":\"" + Token + "\"}}";
                    Logger.e("### publishToTopicX ###", "topic = " + SerialNo);
                    Logger.e("### publishToTopicX ###", "message = " + answer);

                    // Encrypted path: encrypt, Base64-encode, remove line breaks, and wrap in the
                    // envelope that messageArrived recognises by its "encrypt" key and its "data"
                    // field.
                    if (MQTT_ENCRYPTED) {
                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                + answer + ") "
                                + answer.length());

                        String RawEncData;
                        // encryptByTeaX pads to a multiple of 8 bytes and needs teaObject, so a
                        // startConnect variant must have run before this point.
                        RawEncData = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData + ") "
                                + RawEncData.length());
                        String RawEncData1;
                        // Android's Base64.DEFAULT inserts a newline every 76 characters and at
                        // the end. They are removed so the value can sit on one line inside a JSON
                        // string.
                        RawEncData1 = RawEncData.replace("\n", "");
                        RawEncData1 = RawEncData1.replaceAll("\\R", "");
                        RawEncData1 = RawEncData1.replaceAll("\n", "");
                        RawEncData1 = RawEncData1.replaceAll(" ", "");

                        Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData1 + ") ");

                        byte[] RawEncData2;
                        // Decoding and decrypting again here only feeds the log line below; the
                        // value sent is RawEncData1.
                        RawEncData2 = Base64.decode(RawEncData1, Base64.DEFAULT);

                        String decDAta;
                        decDAta = decryptByTea(RawEncData2);


                        Logger.d("### MQTT ###", "###############################################################");
                        Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                        Logger.d("### MQTT ###", "###############################################################");

                        String mqttData;
                        // Base64 text contains no quotes or backslashes, so putting it directly
                        // between quotes gives valid JSON.
                        mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData1 + "\"}";

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                + mqttData + ") "
                                + mqttData.length());

                        try {
                            if (client != null) {
                                // The device's SerialNo from the token reply is the destination.
                                // Before a reply has arrived it is the empty string, and this
                                // publish goes to an empty topic name.
                                client.publish(SerialNo, mqttData.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                            }
                            Logger.e("### MQTT ###", "publishToTopicX" + "() = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (client != null) {
                                client.publish(SerialNo, answer.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                            }
                            Logger.e("### MQTT ###", "publishToTopicX" + "() = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.e("### MQTT ###", "publishToTopicX() No connection to public to");
                }
            }
        }).start();
    }

    /**
     * Same pipeline as publishToTopicX, but the SerialNo field carries Topics and Token is sent as
     * the fixed text "NotUse". The publish topic is still SerialNo.
     */
    public void publishToTopicsX(final String message) throws MqttException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null && client.isConnected()) {

                    // The caller's text must again leave two JSON objects open, because the tail
                    // ends with two closing braces.
                    String answer = message + "\"SerialNo\":\"" + Topics + "\"," +
                            "\"TimeStamp\":\"" + TimeStamp + "\"," +
                            "\"Token\":\"NotUse\"}}";

                    Logger.e("### pubToTopicsX ###", "topic = " + SerialNo);
                    Logger.e("### pubToTopicsX ###", "message = " + answer);

                    if (MQTT_ENCRYPTED) {
                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                + answer + ") "
                                + answer.length());

                        String RawEncData;
                        RawEncData = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData + ") "
                                + RawEncData.length());
                        String RawEncData1;
                        RawEncData1 = RawEncData.replace("\n", "");
                        RawEncData1 = RawEncData1.replaceAll("\\R", "");
                        RawEncData1 = RawEncData1.replaceAll("\n", "");
                        RawEncData1 = RawEncData1.replaceAll(" ", "");

                        Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData1 + ") ");

                        byte[] RawEncData2;
                        RawEncData2 = Base64.decode(RawEncData1, Base64.DEFAULT);

                        String decDAta;
                        decDAta = decryptByTea(RawEncData2);


                        Logger.d("### MQTT ###", "###############################################################");
                        Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                        Logger.d("### MQTT ###", "###############################################################");

                        String mqttData;
                        mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData1 + "\"}";

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                + mqttData + ") "
                                + mqttData.length());

                        try {
                            if (client != null) {
                                client.publish(SerialNo, mqttData.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                            }
                            Logger.e("### MQTT ###", "publishToTopicsX" + "() = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (client != null) {
                                client.publish(SerialNo, answer.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                            }
                            Logger.e("### MQTT ###", "publishToTopiscX" + "() = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.e("### MQTT ###", "publishToTopicsX() No connection to public to");
                }
            }
        }).start();
    }

    /**
     * Same as publishToTopicsX except that the SerialNo field carries the SerialNo value itself,
     * which is the form used with module mode.
     */
    public void publishToTopicsY(final String message) throws MqttException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (client != null && client.isConnected()) {

                    // With SerialNo "S1", the tail becomes "SerialNo":"S1","TimeStamp":<session
                    // stamp>,"Token":"NotUse"}} after the caller's text.
                    String answer = message + "\"SerialNo\":\"" + SerialNo + "\"," +
                            "\"TimeStamp\":\"" + TimeStamp + "\"," +
                            "\"Token\":\"NotUse\"}}";

                    Logger.e("### pubToTopicsX ###", "topic = " + SerialNo);
                    Logger.e("### pubToTopicsX ###", "message = " + answer);

                    if (MQTT_ENCRYPTED) {
                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                + answer + ") "
                                + answer.length());

                        String RawEncData;
                        RawEncData = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData + ") "
                                + RawEncData.length());
                        String RawEncData1;
                        RawEncData1 = RawEncData.replace("\n", "");
                        RawEncData1 = RawEncData1.replaceAll("\\R", "");
                        RawEncData1 = RawEncData1.replaceAll("\n", "");
                        RawEncData1 = RawEncData1.replaceAll(" ", "");

                        Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData1 + ") ");

                        byte[] RawEncData2;
                        RawEncData2 = Base64.decode(RawEncData1, Base64.DEFAULT);

                        String decDAta;
                        decDAta = decryptByTea(RawEncData2);


                        Logger.d("### MQTT ###", "###############################################################");
                        Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                        Logger.d("### MQTT ###", "###############################################################");

                        String mqttData;
                        mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData1 + "\"}";

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                + mqttData + ") "
                                + mqttData.length());

                        try {
                            if (client != null) {
                                client.publish(SerialNo, mqttData.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                            }
                            Logger.e("### MQTT ###", "publishToTopicsX" + "() = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (client != null) {
                                client.publish(SerialNo, answer.getBytes(), MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
                            }
                            Logger.e("### MQTT ###", "publishToTopiscX" + "() = OK");
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.e("### MQTT ###", "publishToTopicsX() No connection to public to");
                }
            }
        }).start();
    }

    /**
     * Starts a new session. The device state is cleared and a fresh TimeStamp is made. Then, if
     * the client is already marked connected, the method subscribes and sends the token request
     * right away on the caller's thread. Otherwise it calls init, but only when no client exists
     * yet. The mode 0 and mode 1 halves run the same steps.
     */
    public void startReconnect() {
        Logger.e("### MQTT ###", "startReconnect MqttConnectOK = " + MqttConnectOK);
        Logger.e("### MQTT ###", "startReconnect client = " + client);

        if (MqttMode == 0) {

            // The handshake is done inline only when a connect has completed and the client
            // exists. Otherwise control drops to the reset-and-init path below.
            if (MqttConnectOK && client != null) {
                try {
                    // Clearing SerialNo and the queue before the new TimeStamp means nothing from
                    // the previous session can pass the queue filters or be sent to the old device
                    // topic.
                    DeviceConnectOK = false;
                    SerialNo = "";
                    Token = "";
                    g_MqttQueue.clear();
                    Logger.e("### MQTT ###", "disconnect   MqttConnectOK = " + MqttConnectOK);
                    Logger.e("### MQTT ###", "disconnect   DeviceConnectOK = " + DeviceConnectOK);
                    // A new SimpleDateFormat is made on each call and set to GMT, so the stamp
                    // does not depend on the phone's time zone. Its text is what messageArrived
                    // later compares replies against.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
                    TimeStamp = sdf.format(new Date());

                    Logger.e("### MQTT ###", "-----------------------------------------------------------");
                    Logger.e("### MQTT ###", "-----------------------------------------------------------");
                    Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
                    Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
                    Logger.e("### MQTT ###", "ClientID = " + ClientID);
                    Logger.e("### MQTT ###", "IndoorID = " + IndoorID);
                    Logger.e("### MQTT ###", "IndoorSubID = " + IndoorSubID);
                    Logger.e("### MQTT ###", "Topic = " + Topic);
                    Logger.e("### MQTT ###", "Topics = " + Topics);
                    Logger.e("### MQTT ###", "TutkID = " + TutkID);
                    Logger.e("### MQTT ###", "-----------------------------------------------------------");
                    Logger.e("### MQTT ###", "-----------------------------------------------------------");

                    // Without a client id, unit topic and token topic the handshake cannot be
                    // addressed, so the method returns after the reset and leaves the client as it
                    // is.
                    if (ClientID.length() == 0 || Topic.length() == 0 || TutkID.length() == 0) {
                        return;
                    }
                    //Security subscribe;
                    if (client != null && client.isConnected()) {
                        Logger.d("### MQTT ###", "#####################################");
                        Logger.d("### MQTT ###", "subscribeToTopic = " + Topic);
                        Logger.d("### MQTT ###", "subscribeToTopics = " + Topics);
                        Logger.d("### MQTT ###", "#####################################");
                        if (Topics != null && Topics.length() != 0) {
                            String[] mTopics = {Topic, Topics};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopics, MQTT_QUALITIES_OF_SERVICE2);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String[] mTopic = {Topic};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopic, MQTT_QUALITIES_OF_SERVICE);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Logger.e("### MQTT ###", "subscribeToTopic() Connection error" + "No connection");
                    }

                    //Security publishToTopic;
                    if (Token.length() == 0) {
                        String answer = "";
                        // The request payload is TimeStamp,Topic. It is encrypted and
                        // Base64-encoded even when MQTT_ENCRYPTED is false, so the inner data
                        // field is always ciphertext.
                        answer = TimeStamp + "," + Topic;
                        Logger.e("### publishToTopic ###", "   data = " + answer);

                        // The round trip through encryptByTeaX and decryptByTea only produces the
                        // log output.
                        Logger.e("### publishToTopic ###", "decrypt = " + decryptByTea(encryptByTeaX(answer)));

                        String RawEncData2;
                        RawEncData2 = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData2 + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        String RawEncData3;
                        // Removes the line breaks that Base64.DEFAULT adds, so the text can go
                        // inside the JSON string below.
                        RawEncData3 = RawEncData2.replaceAll("\\R", "");
                        RawEncData3 = RawEncData3.replaceAll("\n", "");
                        RawEncData3 = RawEncData3.replaceAll(" ", "");

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData3 + ") "
                                + RawEncData3.length());

                        // The digests are blanked before the request, so getSystemMd5 and
                        // getDevicelistMd5 return empty until this session's reply supplies them.
                        systemMd5 = "";
                        devicelistMd5 = "";
                        // In plain mode the request JSON goes out as is. In encrypted mode the
                        // whole request JSON is encrypted a second time and wrapped in the encrypt
                        // envelope, so the payload is encrypted twice.
                        if (MQTT_ENCRYPTED == false) {
                            publishToTopic(TutkID, "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}");
                        } else {

                            String answer2;
                            answer2 = "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}";
                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                    + answer2 + ") "
                                    + answer2.length());

                            String RawEncData4;
                            // This second encryption covers the request JSON, whose data field
                            // already holds the first ciphertext.
                            RawEncData4 = Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT);

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData4 + ") "
                                    + (Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT)).length());

                            String RawEncData5;
                            RawEncData5 = RawEncData4.replaceAll("\\R", "");
                            RawEncData5 = RawEncData5.replaceAll("\n", "");
                            RawEncData5 = RawEncData5.replaceAll(" ", "");

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData5 + ") "
                                    + RawEncData5.length());

                            String RawEncData6;
                            RawEncData6 = RawEncData5.replace("\n", "");

                            Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData6 + ") ");

                            byte[] RawEncData7;
                            // Decoding and decrypting RawEncData6 again only feeds the log output
                            // that follows.
                            RawEncData7 = Base64.decode(RawEncData6, Base64.DEFAULT);

                            String decDAta;
                            decDAta = decryptByTea(RawEncData7);


                            Logger.d("### MQTT ###", "###############################################################");
                            Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                            Logger.d("### MQTT ###", "###############################################################");

                            String mqttData;
                            mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData6 + "\"}";

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                    + mqttData + ") "
                                    + mqttData.length());
                            // The request goes to TutkID, while the reply is expected on Topic,
                            // which was subscribed just above.
                            publishToTopic(TutkID, mqttData);
                        }
                    }
                    // Returning here skips the reset-and-init path below, which would otherwise
                    // run a second time.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Not connected yet, or the handshake above threw. State is reset and stamped the same
            // way, so the next token request carries a fresh TimeStamp.
            DeviceConnectOK = false;
            SerialNo = "";
            Token = "";
            g_MqttQueue.clear();
            Logger.e("### MQTT ###", "disconnect   MqttConnectOK = " + MqttConnectOK);
            Logger.e("### MQTT ###", "disconnect   DeviceConnectOK = " + DeviceConnectOK);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
            TimeStamp = sdf.format(new Date());

            Logger.e("### MQTT ###", "-----------------------------------------------------------");
            Logger.e("### MQTT ###", "-----------------------------------------------------------");
            Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
            Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
            Logger.e("### MQTT ###", "ClientID = " + ClientID);
            Logger.e("### MQTT ###", "IndoorID = " + IndoorID);
            Logger.e("### MQTT ###", "IndoorSubID = " + IndoorSubID);
            Logger.e("### MQTT ###", "Topic = " + Topic);
            Logger.e("### MQTT ###", "Topics = " + Topics);
            Logger.e("### MQTT ###", "TutkID = " + TutkID);
            Logger.e("### MQTT ###", "-----------------------------------------------------------");
            Logger.e("### MQTT ###", "-----------------------------------------------------------");

            // The same guard as in the connected path: with any of the three IDs empty, init is
            // not started.
            if (ClientID.length() == 0 || Topic.length() == 0 || TutkID.length() == 0) {
                return;
            }
            // init is called only when no client exists. When a client exists but is disconnected,
            // the scheduler started by the earlier init does the reconnect, using the TimeStamp
            // set just above.
            if (client == null) {
                init();
            }

            return;
        } else if (MqttMode == 1) {
            if (MqttConnectOK && client != null) {
                try {
                    DeviceConnectOK = false;
                    SerialNo = "";
                    Token = "";
                    g_MqttQueue.clear();
                    Logger.e("### MQTT ###", "disconnect   MqttConnectOK = " + MqttConnectOK);
                    Logger.e("### MQTT ###", "disconnect   DeviceConnectOK = " + DeviceConnectOK);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
                    TimeStamp = sdf.format(new Date());

                    Logger.e("### MQTT ###", "-----------------------------------------------------------");
                    Logger.e("### MQTT ###", "-----------------------------------------------------------");
                    Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
                    Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
                    Logger.e("### MQTT ###", "ClientID = " + ClientID);
                    Logger.e("### MQTT ###", "IndoorID = " + IndoorID);
                    Logger.e("### MQTT ###", "IndoorSubID = " + IndoorSubID);
                    Logger.e("### MQTT ###", "Topic = " + Topic);
                    Logger.e("### MQTT ###", "Topics = " + Topics);
                    Logger.e("### MQTT ###", "TutkID = " + TutkID);
                    Logger.e("### MQTT ###", "-----------------------------------------------------------");
                    Logger.e("### MQTT ###", "-----------------------------------------------------------");

                    if (ClientID.length() == 0 || Topic.length() == 0 || TutkID.length() == 0) {
                        return;
                    }
                    //Security subscribe;
                    if (client != null && client.isConnected()) {
                        Logger.d("### MQTT ###", "#####################################");
                        Logger.d("### MQTT ###", "subscribeToTopic = " + Topic);
                        Logger.d("### MQTT ###", "subscribeToTopics = " + Topics);
                        Logger.d("### MQTT ###", "#####################################");
                        if (Topics != null && Topics.length() != 0) {
                            String[] mTopics = {Topic, Topics};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopics, MQTT_QUALITIES_OF_SERVICE2);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String[] mTopic = {Topic};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopic, MQTT_QUALITIES_OF_SERVICE);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Logger.e("### MQTT ###", "subscribeToTopic() Connection error" + "No connection");
                    }

                    //Security publishToTopic;
                    if (Token.length() == 0) {
                        String answer = "";
                        answer = TimeStamp + "," + Topic;
                        Logger.e("### publishToTopic ###", "   data = " + answer);

                        Logger.e("### publishToTopic ###", "decrypt = " + decryptByTea(encryptByTeaX(answer)));

                        String RawEncData2;
                        RawEncData2 = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData2 + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        String RawEncData3;
                        RawEncData3 = RawEncData2.replaceAll("\\R", "");
                        RawEncData3 = RawEncData3.replaceAll("\n", "");
                        RawEncData3 = RawEncData3.replaceAll(" ", "");

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData3 + ") "
                                + RawEncData3.length());

                        systemMd5 = "";
                        devicelistMd5 = "";
                        if (MQTT_ENCRYPTED == false) {
                            publishToTopic(TutkID, "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}");
                        } else {

                            String answer2;
                            answer2 = "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}";
                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                    + answer2 + ") "
                                    + answer2.length());

                            String RawEncData4;
                            RawEncData4 = Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT);

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData4 + ") "
                                    + (Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT)).length());

                            String RawEncData5;
                            RawEncData5 = RawEncData4.replaceAll("\\R", "");
                            RawEncData5 = RawEncData5.replaceAll("\n", "");
                            RawEncData5 = RawEncData5.replaceAll(" ", "");

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData5 + ") "
                                    + RawEncData5.length());

                            String RawEncData6;
                            RawEncData6 = RawEncData5.replace("\n", "");

                            Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData6 + ") ");

                            byte[] RawEncData7;
                            RawEncData7 = Base64.decode(RawEncData6, Base64.DEFAULT);

                            String decDAta;
                            decDAta = decryptByTea(RawEncData7);


                            Logger.d("### MQTT ###", "###############################################################");
                            Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                            Logger.d("### MQTT ###", "###############################################################");

                            String mqttData;
                            mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData6 + "\"}";

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                    + mqttData + ") "
                                    + mqttData.length());
                            publishToTopic(TutkID, mqttData);
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DeviceConnectOK = false;
            SerialNo = "";
            Token = "";
            g_MqttQueue.clear();
            Logger.e("### MQTT ###", "disconnect   MqttConnectOK = " + MqttConnectOK);
            Logger.e("### MQTT ###", "disconnect   DeviceConnectOK = " + DeviceConnectOK);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd_HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
            TimeStamp = sdf.format(new Date());

            Logger.e("### MQTT ###", "-----------------------------------------------------------");
            Logger.e("### MQTT ###", "-----------------------------------------------------------");
            Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
            Logger.e("### MQTT ###", "TimeStamp = " + TimeStamp);
            Logger.e("### MQTT ###", "ClientID = " + ClientID);
            Logger.e("### MQTT ###", "IndoorID = " + IndoorID);
            Logger.e("### MQTT ###", "IndoorSubID = " + IndoorSubID);
            Logger.e("### MQTT ###", "Topic = " + Topic);
            Logger.e("### MQTT ###", "Topics = " + Topics);
            Logger.e("### MQTT ###", "TutkID = " + TutkID);
            Logger.e("### MQTT ###", "-----------------------------------------------------------");
            Logger.e("### MQTT ###", "-----------------------------------------------------------");

            if (ClientID.length() == 0 || Topic.length() == 0 || TutkID.length() == 0) {
                return;
            }
            if (client == null) {
                init();
            }

            return;
        }
    }

    /**
     * Connect, subscribe and token request on a new thread. The scheduler calls it in mode 0
     * whenever the client is down. Subscribing is synchronous, so the subscription exists before
     * the token request's publish thread starts.
     */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.e("### MQTT ###", "connect()  = START");
                try {
                    //Security connect;
                    if (client == null) {
                        MqttConnectOK = false;
                        Logger.e("### MQTT ###", "connect()  = " + client);
                        Logger.e("### MQTT ###", "connect()  = " + MqttConnectOK);
                        return;
                    }
                    if (true) {
                        try {
                            if (client != null) {
                                // MqttClient.connect blocks until the broker accepts the
                                // connection or the 10-second timeout set in init runs out. A
                                // failure is printed, and the isConnected check below decides
                                // whether subscribing runs.
                                client.connect(options);
                            }
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    // The flag is set after the connect attempt returns or fails; startReconnect
                    // and MqttReady read it.
                    MqttConnectOK = true;

                    // Subscriptions are made after every connect because the session is clean and
                    // the broker has dropped the earlier ones.
                    if (client != null && client.isConnected()) {
                        Logger.d("### MQTT ###", "#####################################");
                        Logger.d("### MQTT ###", "subscribeToTopic = " + Topic);
                        Logger.d("### MQTT ###", "#####################################");
                        if (Topics != null && Topics.length() != 0) {
                            String[] mTopics = {Topic, Topics};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopics, MQTT_QUALITIES_OF_SERVICE2);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String[] mTopic = {Topic};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopic, MQTT_QUALITIES_OF_SERVICE);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Logger.e("### MQTT ###", "subscribeToTopic() Connection error" + "No connection");
                    }

                    // A request is sent only while no token is held, so reconnecting after the
                    // connection drops during a session keeps the token and skips the handshake.
                    if (Token.length() == 0) {

                        String answer = "";
                        answer = TimeStamp + "," + Topic;
                        Logger.e("### publishToTopic ###", "   data = " + answer);

                        Logger.e("### publishToTopic ###", "decrypt = " + decryptByTea(encryptByTeaX(answer)));

                        String RawEncData2;
                        RawEncData2 = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData2 + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        String RawEncData3;
                        RawEncData3 = RawEncData2.replaceAll("\\R", "");
                        RawEncData3 = RawEncData3.replaceAll("\n", "");
                        RawEncData3 = RawEncData3.replaceAll(" ", "");

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData3 + ") "
                                + RawEncData3.length());

                        systemMd5 = "";
                        devicelistMd5 = "";
                        if (MQTT_ENCRYPTED == false) {
                            // Plain form: the request JSON with the single-encrypted payload.
                            publishToTopic(TutkID, "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}");
                        } else {
                            {

                                String answer2;
                                answer2 = "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}";
                                Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                        + answer2 + ") "
                                        + answer2.length());

                                String RawEncData4;
                                RawEncData4 = Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT);

                                Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                        + RawEncData4 + ") "
                                        + (Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT)).length());

                                String RawEncData5;
                                RawEncData5 = RawEncData4.replaceAll("\\R", "");
                                RawEncData5 = RawEncData5.replaceAll("\n", "");
                                RawEncData5 = RawEncData5.replaceAll(" ", "");

                                Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                        + RawEncData5 + ") "
                                        + RawEncData5.length());

                                String RawEncData6;
                                RawEncData6 = RawEncData5.replace("\n", "");

                                Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                        + RawEncData6 + ") ");

                                byte[] RawEncData7;
                                RawEncData7 = Base64.decode(RawEncData6, Base64.DEFAULT);

                                String decDAta;
                                decDAta = decryptByTea(RawEncData7);


                                Logger.d("### MQTT ###", "###############################################################");
                                Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                                Logger.d("### MQTT ###", "###############################################################");

                                String mqttData;
                                mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData6 + "\"}";

                                Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                        + mqttData + ") "
                                        + mqttData.length());
                                // Encrypted form: the double-encrypted request wrapped in the
                                // encrypt envelope. It goes to TutkID on a separate publish
                                // thread.
                                publishToTopic(TutkID, mqttData);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.e("### MQTT ###", "connect()  = " + MqttConnectOK);
                Logger.e("### MQTT ###", "connect()  = END");
            }
        }).start();
    }

    /**
     * Same steps as connect, but run on the caller's thread, which blocks in client.connect. The
     * subscription goes through subscribeToTopic, which starts its own thread, so the token
     * request may be published before the subscription is in place.
     */
    public void connectX() {
        Logger.e("### MQTT ###", "connectX()  = START");
        try {
            //Security connect;
            if (client == null) {
                MqttConnectOK = false;
                Logger.e("### MQTT ###", "connectX()  = " + client);
                Logger.e("### MQTT ###", "connectX()  = " + MqttConnectOK);
                return;
            }
            if (true) {
                try {
                    if (client != null) {
                        client.connect(options);
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            MqttConnectOK = true;

            // Returns at once. The subscribe happens later, on another thread.
            subscribeToTopic();

            if (Token.length() == 0) {

                String answer = "";
                answer = TimeStamp + "," + Topic;
                Logger.e("### publishToTopic ###", "   data = " + answer);

                // The encrypt and decrypt round trip only produces the log output.
                Logger.e("### publishToTopic ###", "decrypt = " + decryptByTea(encryptByTeaX(answer)));

                String RawEncData2;
                RawEncData2 = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                Logger.e("### MQTT ###", "content  = ("
                        + RawEncData2 + ") "
                        + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                String RawEncData3;
                RawEncData3 = RawEncData2.replaceAll("\\R", "");
                RawEncData3 = RawEncData3.replaceAll("\n", "");
                RawEncData3 = RawEncData3.replaceAll(" ", "");

                Logger.e("### MQTT ###", "content  = ("
                        + RawEncData3 + ") "
                        + RawEncData3.length());

                systemMd5 = "";
                devicelistMd5 = "";
                if (MQTT_ENCRYPTED == false) {
                    publishToTopic(TutkID, "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}");
                } else {
                    {

                        String answer2;
                        answer2 = "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}";
                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                + answer2 + ") "
                                + answer2.length());

                        String RawEncData4;
                        RawEncData4 = Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT);

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData4 + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT)).length());

                        String RawEncData5;
                        RawEncData5 = RawEncData4.replaceAll("\\R", "");
                        RawEncData5 = RawEncData5.replaceAll("\n", "");
                        RawEncData5 = RawEncData5.replaceAll(" ", "");

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData5 + ") "
                                + RawEncData5.length());

                        String RawEncData6;
                        RawEncData6 = RawEncData5.replace("\n", "");

                        Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                + RawEncData6 + ") ");

                        byte[] RawEncData7;
                        RawEncData7 = Base64.decode(RawEncData6, Base64.DEFAULT);

                        String decDAta;
                        decDAta = decryptByTea(RawEncData7);


                        Logger.d("### MQTT ###", "###############################################################");
                        Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                        Logger.d("### MQTT ###", "###############################################################");

                        String mqttData;
                        mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData6 + "\"}";

                        Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                + mqttData + ") "
                                + mqttData.length());
                        publishToTopic(TutkID, mqttData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.e("### MQTT ###", "connectX()  = " + MqttConnectOK);
        Logger.e("### MQTT ###", "connectX()  = END");

    }

    /**
     * The same steps as connect. The scheduler in init runs this one instead when MqttMode is 1.
     */
    public void connectY() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                Logger.e("### MQTT ###", "connectY()  = START");
                try {

                    //Security connect;
                    if (client == null) {
                        MqttConnectOK = false;
                        Logger.e("### MQTT ###", "connectY()  = " + client);
                        Logger.e("### MQTT ###", "connectY()  = " + MqttConnectOK);
                        return;
                    }
                    if (true) {
                        try {
                            if (client != null) {
                                client.connect(options);
                            }
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    MqttConnectOK = true;

                    if (client != null && client.isConnected()) {
                        Logger.d("### MQTT ###", "#####################################");
                        Logger.d("### MQTT ###", "subscribeToTopic = " + Topic);
                        Logger.d("### MQTT ###", "#####################################");
                        if (Topics != null && Topics.length() != 0) {
                            String[] mTopics = {Topic, Topics};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopics, MQTT_QUALITIES_OF_SERVICE2);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        } else {
                            String[] mTopic = {Topic};
                            try {
                                if (client != null) {
                                    client.subscribe(mTopic, MQTT_QUALITIES_OF_SERVICE);
                                }
                                Logger.e("### MQTT ###", "subscribeToTopic = OK");
                            } catch (MqttException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Logger.e("### MQTT ###", "subscribeToTopic() Connection error" + "No connection");
                    }

                    // Token is cleared by startReconnect and kept across reconnects, so a request
                    // is sent once per session unless a reply is lost.
                    if (Token.length() == 0) {

                        String answer = "";
                        answer = TimeStamp + "," + Topic;
                        Logger.e("### publishToTopic ###", "   data = " + answer);

                        Logger.e("### publishToTopic ###", "decrypt = " + decryptByTea(encryptByTeaX(answer)));

                        String RawEncData2;
                        RawEncData2 = Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT);

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData2 + ") "
                                + (Base64.encodeToString(encryptByTeaX(answer), Base64.DEFAULT)).length());

                        String RawEncData3;
                        RawEncData3 = RawEncData2.replaceAll("\\R", "");
                        RawEncData3 = RawEncData3.replaceAll("\n", "");
                        RawEncData3 = RawEncData3.replaceAll(" ", "");

                        Logger.e("### publishToTopic ###", "content  = ("
                                + RawEncData3 + ") "
                                + RawEncData3.length());

                        systemMd5 = "";
                        devicelistMd5 = "";
                        if (MQTT_ENCRYPTED == false) {
                            publishToTopic(TutkID, "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}");
                        } else {

                            String answer2;
                            answer2 = "{\"action\":\"mqttgetToken\",\"data\":\"" + RawEncData3 + "\"}";
                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  data  = ("
                                    + answer2 + ") "
                                    + answer2.length());

                            String RawEncData4;
                            RawEncData4 = Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT);

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData4 + ") "
                                    + (Base64.encodeToString(encryptByTeaX(answer2), Base64.DEFAULT)).length());

                            String RawEncData5;
                            RawEncData5 = RawEncData4.replaceAll("\\R", "");
                            RawEncData5 = RawEncData5.replaceAll("\n", "");
                            RawEncData5 = RawEncData5.replaceAll(" ", "");

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData5 + ") "
                                    + RawEncData5.length());

                            String RawEncData6;
                            RawEncData6 = RawEncData5.replace("\n", "");

                            Logger.d("### MQTT ###", "MQTT_ENCRYPTED --->  content  = ("
                                    + RawEncData6 + ") ");

                            byte[] RawEncData7;
                            RawEncData7 = Base64.decode(RawEncData6, Base64.DEFAULT);

                            String decDAta;
                            decDAta = decryptByTea(RawEncData7);


                            Logger.d("### MQTT ###", "###############################################################");
                            Logger.d("### MQTT ###", "MQTT_DECRYPTED = " + decDAta);
                            Logger.d("### MQTT ###", "###############################################################");

                            String mqttData;
                            mqttData = "{\"encrypt\":\"1\",\"data\":\"" + RawEncData6 + "\"}";

                            Logger.e("### MQTT ###", "MQTT_ENCRYPTED --->  ("
                                    + mqttData + ") "
                                    + mqttData.length());
                            publishToTopic(TutkID, mqttData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.e("### MQTT ###", "connect()  = " + MqttConnectOK);
                Logger.e("### MQTT ###", "connect()  = END");
            }
        }).start();
    }

    /**
     * Drops the subscriptions synchronously and clears the device session, but keeps the client
     * connected, leaves MqttConnectOK unchanged and keeps the scheduler running. A later
     * startReconnect can therefore run the handshake again right away.
     */
    public void disconnect_unsubscribeToTopic() {

        Logger.e("### MQTT ###", "disconnect_unsubscribeToTopic   MqttConnectOK = " + MqttConnectOK);
        Logger.e("### MQTT ###", "disconnect_unsubscribeToTopic   DeviceConnectOK = " + DeviceConnectOK);

        if (client != null) {
            Logger.e("### MQTT ###", "#####################################");
            Logger.e("### MQTT ###", "disconnect_unsubscribeToTopic  = " + Topic);
            Logger.e("### MQTT ###", "disconnect_unsubscribeToTopics  = " + Topics);
            Logger.e("### MQTT ###", "#####################################");

            if (Topics != null && Topics.length() != 0) {
                String[] mTopics = {Topic, Topics};
                try {
                    if (client != null) {
                        // Unsubscribes from the same one or two topics that the connect methods
                        // subscribed to.
                        client.unsubscribe(mTopics);
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            } else {
                String[] mTopic = {Topic};
                try {
                    if (client != null) {
                        client.unsubscribe(mTopic);
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }


        // Reset after the unsubscribe, so SerialNo, Token and the queue are empty whether or not
        // the unsubscribe call succeeded.
        DeviceConnectOK = false;
        SerialNo = "";
        Token = "";
        g_MqttQueue.clear();
        Logger.e("### MQTT ###", "disconnect_unsubscribeToTopic   MqttConnectOK = " + MqttConnectOK);
        Logger.e("### MQTT ###", "disconnect_unsubscribeToTopic   DeviceConnectOK = " + DeviceConnectOK);
    }

    /**
     * Full teardown on a new thread: unsubscribe, disconnect, stop the scheduler, drop the client.
     * A later startReconnect finds client null and MqttConnectOK false, so it calls init, which
     * builds a new client and a new scheduler.
     */
    public void disconnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.e("### MQTT ###", "disconnect()   ConnectMQTT = " + ConnectMQTT);
                ConnectMQTT = "";
                Logger.e("### MQTT ###", "disconnect()   MqttConnectOK = " + MqttConnectOK);
                Logger.e("### MQTT ###", "disconnect()   DeviceConnectOK = " + DeviceConnectOK);
                if (client != null) {
                    try {
                        // unsubscribeToTopic starts its own thread, so that thread runs separately
                        // from the disconnect on the next lines.
                        unsubscribeToTopic();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (client != null) {
                        client.disconnect();
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                }

                Logger.e("### MQTT ###", "disconnect()   scheduler = " + scheduler);
                try {
                    if (scheduler != null) {
                        // shutdown stops further runs of the reconnect check. A run already in
                        // progress finishes.
                        scheduler.shutdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MqttConnectOK = false;
                DeviceConnectOK = false;
                SerialNo = "";
                Token = "";
                // With the client set to null, the connect methods return early and the scheduled
                // check does nothing, until init creates a new client.
                client = null;
                g_MqttQueue.clear();
                Logger.e("### MQTT ###", "disconnect()   MqttConnectOK = " + MqttConnectOK);
                Logger.e("### MQTT ###", "disconnect()   DeviceConnectOK = " + DeviceConnectOK);
            }
        }).start();

    }

    /**
     * Same teardown as disconnect, but on the caller's thread, so client.disconnect blocks the
     * caller until it finishes. The unsubscribe still runs on its own thread.
     */
    public void disconnectX() {

        Logger.e("### MQTT ###", "disconnectX()   ConnectMQTT = " + ConnectMQTT);
        ConnectMQTT = "";
        Logger.e("### MQTT ###", "disconnectX()   MqttConnectOK = " + MqttConnectOK);
        Logger.e("### MQTT ###", "disconnectX()   DeviceConnectOK = " + DeviceConnectOK);
        if (client != null) {
            try {
                unsubscribeToTopic();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        try {
            if (client != null) {
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();

        }

        Logger.e("### MQTT ###", "disconnectX()   scheduler = " + scheduler);
        try {
            if (scheduler != null) {
                scheduler.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MqttConnectOK = false;
        DeviceConnectOK = false;
        SerialNo = "";
        Token = "";
        client = null;
        g_MqttQueue.clear();
        Logger.e("### MQTT ###", "disconnectX()   MqttConnectOK = " + MqttConnectOK);
        Logger.e("### MQTT ###", "disconnectX()   DeviceConnectOK = " + DeviceConnectOK);
    }


    /**
     * Created by each startConnect variant. encryptByTeaX and decryptByTea dereference it, so they
     * need one of those methods to have run first.
     */
    TEA teaObject;

    /**
     * Encrypts the string's bytes in 8-byte blocks. The input is zero-padded to a multiple of 8,
     * each block is passed to teaObject.encrypt at its offset, and the 8 bytes returned are copied
     * into the output at that offset.
     */
    public byte[] encryptByTeaX(String RawData) {
        String data = RawData;
        byte[] tmp = data.getBytes();
        // The padding is the amount that rounds the length up to the next multiple of 8. For
        // example, 13 bytes give 13 % 8 = 5, so 3 zero bytes and 16 in total. 16 bytes get no
        // padding, and an empty string gives an empty array.
        int padding = tmp.length % 8;
        padding = ((padding == 0) ? 0 : (8 - padding));
        byte[] realData = new byte[tmp.length + padding];
        System.arraycopy(tmp, 0, realData, 0, tmp.length);
        byte[] dixingbe = new byte[realData.length];
        // Because realData's length is a multiple of 8, every offset j has a full block, and the
        // output has the same length as the padded input.
        for (int j = 0; j < realData.length; j = j + 8) {
            byte[] data64 = teaObject.encrypt(realData, j);
            System.arraycopy(data64, 0, dixingbe, j, 8);
        }
        return dixingbe;
    }

    /**
     * Decrypts in 8-byte blocks: each offset is passed to teaObject.decrypt, and the block it
     * returns is copied into plain. Input must have a length that is a multiple of 8, such as the
     * Base64-decoded output of encryptByTeaX, or the last copy runs past the end of plain.
     */
    private String decryptByTea(byte[] target) {
        byte[] plain = new byte[target.length];
        byte[] block = null;
        int bloc;
        // For 16 input bytes the loop runs at offsets 0 and 8 and fills plain completely.
        for (bloc = 0; bloc < target.length; bloc = bloc + 8) {
            block = teaObject.decrypt(target, bloc);
            System.arraycopy(block, 0, plain, bloc, 8);
        }
        return new String(plain, 0, block.length);
    }

    /**
     * Mode 0 setup for one unit. It stores the IDs, creates the cipher object, derives TutkID from
     * paramD, sets the single unit topic with no security topic, and then starts the session
     * through startReconnect.
     */
    public void startConnect(String paramA, String paramB, String paramC, String paramD, String paramSN) {

        MqttMode = 0;

        Logger.e("### MQTT ###", "startConnect  ================= Start");

        IndoorID = paramB;
        IndoorSubID = paramC;
        // For paramA "100", paramB "2", paramC "1", ClientID is "100_2_1", which init also uses as
        // user name and password.
        ClientID = paramA + "_" + paramB + "_" + paramC;
        CID = paramA;
        SN = paramSN;
        Logger.e("### MQTT ###", "CID  = " + CID);
        Logger.e("### MQTT ###", "ClientID  = " + ClientID);
        Logger.e("### MQTT ###", "IndoorID  = " + IndoorID);
        Logger.e("### MQTT ###", "IndoorSubID  = " + IndoorSubID);
        Logger.e("### MQTT ###", "SN  = " + SN);

        // Made before any step that encrypts, because startReconnect may send a token request on
        // this same call.
        teaObject = new TEA("YOUR_TEA_KEY_16B".getBytes());

        String didUUID = "";

        try {
            // paramD is Base64 ciphertext decrypted with AES/CBC/NoPadding and the class key and
            // IV, and the first 20 characters of the result become TutkID. Without padding
            // removal, the plaintext's trailing fill bytes are left, and the substring cuts them
            // off.
            didUUID = AES_DECRYPT(paramD, KeyAES, IvAES, "NoPadding").substring(0, 20);
            TutkID = didUUID;
            Logger.e("### MQTT ###", "TutkID  = " + TutkID);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad Base64, a wrong block length or plaintext shorter than 20
            // characters, falls back to using paramD as given.
            TutkID = paramD;
            Logger.e("### MQTT ###", "TutkIDx  = " + TutkID);
        }

        // With TutkID "T", paramB "2" and paramC "1", Topic is "T/2_1". Topics is left empty, so
        // only one topic is subscribed.
        Topic = TutkID + "/" + IndoorID + "_" + IndoorSubID;
        Topics = "";
        Logger.e("### MQTT ###", "Topic  = " + Topic);
        Logger.e("### MQTT ###", "Topics  = " + Topics);

        Logger.e("### MQTT ###", "startConnect  ================= End");

        // Called last, so every field the handshake or init reads is already set.
        startReconnect();
    }


    /**
     * The same as startConnect, except that it also sets Topics to the unit's group topic. That
     * adds a second subscription and sends messages on that topic to the security branch of
     * messageArrived.
     */
    public void startConnect_security(String paramA, String paramB, String paramC, String paramD, String paramSN) {

        MqttMode = 0;

        Logger.e("### MQTT ###", "startConnect  ================= Start");

        IndoorID = paramB;
        IndoorSubID = paramC;
        ClientID = paramA + "_" + paramB + "_" + paramC;
        CID = paramA;
        SN = paramSN;
        Logger.e("### MQTT ###", "CID  = " + CID);
        Logger.e("### MQTT ###", "ClientID  = " + ClientID);
        Logger.e("### MQTT ###", "IndoorID  = " + IndoorID);
        Logger.e("### MQTT ###", "IndoorSubID  = " + IndoorSubID);
        Logger.e("### MQTT ###", "SN  = " + SN);

        teaObject = new TEA("YOUR_TEA_KEY_16B".getBytes());

        String didUUID = "";

        try {
            didUUID = AES_DECRYPT(paramD, KeyAES, IvAES, "NoPadding").substring(0, 20);
            TutkID = didUUID;
            Logger.e("### MQTT ###", "TutkID  = " + TutkID);
        } catch (Exception e) {
            e.printStackTrace();
            TutkID = paramD;
            Logger.e("### MQTT ###", "TutkIDx  = " + TutkID);
        }

        Topic = TutkID + "/" + IndoorID + "_" + IndoorSubID;
        // With TutkID "T" and paramB "2", Topics is "T/2". It differs from Topic "T/2_1", so
        // messageArrived's Topics test never catches unit-topic traffic.
        Topics = TutkID + "/" + IndoorID;
        Logger.e("### MQTT ###", "Topic  = " + Topic);
        Logger.e("### MQTT ###", "Topics  = " + Topics);

        Logger.e("### MQTT ###", "startConnect  ================= End");

        startReconnect();
    }

    /**
     * Module-mode setup. No paramD is needed: TutkID and Topic are built from CID and the IDs, and
     * MqttMode 1 makes the scheduler use connectY and makes messageArrived accept any topic.
     */
    public void startConnect_securityModule(String paramA, String paramB, String paramC, String paramSN) {

        MqttMode = 1;

        Logger.e("### MQTT ###", "### SecurityModule: startConnect  ================= Start");

        IndoorID = paramB;
        IndoorSubID = paramC;
        ClientID = paramA + "_" + paramB + "_" + paramC;
        CID = paramA;
        SN = paramSN;
        // Created before startReconnect so that the token request can be encrypted on this call.
        teaObject = new TEA("YOUR_TEA_KEY_16B".getBytes());
        Logger.e("### MQTT ###", "### SecurityModule:  CID  = " + CID);
        Logger.e("### MQTT ###", "### SecurityModule:  ClientID  = " + ClientID);
        Logger.e("### MQTT ###", "### SecurityModule:  ID  = " + IndoorID);
        Logger.e("### MQTT ###", "### SecurityModule:  SubID  = " + IndoorSubID);
        Logger.e("### MQTT ###", "### SecurityModule:  SN  = " + SN);

        // ALARM_<CID>:<ID>_<SubID>
        TutkID = "ALARM_" + CID + ":" + IndoorID + "_" + IndoorSubID;
        // ALARM_<CID>/<ID>_<SubID>
        Topic = "ALARM_" + CID + "/" + IndoorID + "_" + IndoorSubID;
        // Module mode never sets a security topic, so only Topic is subscribed.
        Topics = "";
        Logger.e("### MQTT ###", "### SecurityModule:  TutkID  = " + TutkID);
        Logger.e("### MQTT ###", "### SecurityModule:  Topic  = " + Topic);
        Logger.e("### MQTT ###", "### SecurityModule:  Topics  = " + Topics);

        Logger.e("### MQTT ###", "### SecurityModule:  startConnect  ================= End");
        startReconnect();
    }

    /**
     * Reports the flag set after a connect attempt, not the live client.isConnected result.
     */
    public boolean MqttReady() {
        return MqttConnectOK;
    }

    /**
     * True only between a matching token reply and the next reset or scheduled reconnect.
     */
    public boolean DeviceReady() {
        return DeviceConnectOK;
    }

    /**
     * Encrypts with AES/CBC and manual zero padding, then returns single-line Base64. The input
     * bytes are copied into a buffer rounded up to the block size, and the remaining bytes stay
     * zero.
     */
    public static String AES_CBC_ZEROPadding_ENCRYPT(String content, String keyStr, String iv) throws Exception {
        String result = null;
        Cipher cipher;
        cipher = Cipher.getInstance("AES/CBC/NoPadding");
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = content.getBytes();
        int plaintextLength = dataBytes.length;
        // With a 16-byte AES block, 20 input bytes round up to 32, while 32 bytes stay 32. Empty
        // input gives an empty buffer.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
        SecretKeySpec keyspec = new SecretKeySpec(keyStr.getBytes(), "AES");
        IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        byte[] encrypted = cipher.doFinal(plaintext);
        // Removes the line breaks that Base64.DEFAULT adds, so the result is one line.
        result = Base64.encodeToString(encrypted, Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "");
        return result;
    }

    /**
     * Decodes Base64 and then decrypts with AES. An empty iv selects ECB and any other value
     * selects CBC. padding "NoPadding" disables padding removal, and any other value, null
     * included, uses PKCS5. Bytes become a String in the platform's default charset.
     */
    public static String AES_DECRYPT(String value, String key, String iv, String padding) throws Exception {
        // An empty IV string is how callers ask for ECB. initVector then stays null, which
        // cipher.init accepts for ECB.
        boolean flagECB = (iv.equals("")) ? true : false;
        byte[] initVectorBytes = null;
        IvParameterSpec initVector = null;
        String AESAlgorithm = null;
        if (!flagECB) {
            initVectorBytes = iv.getBytes();
            initVector = new IvParameterSpec(initVectorBytes);
            if (padding != null && padding.equals("NoPadding")) {
                AESAlgorithm = CBC_NOPADDING_CIPHER_ALGORITHM;
            } else {
                AESAlgorithm = CBC_CIPHER_ALGORITHM;
            }
        } else {
            if (padding != null && padding.equals("NoPadding")) {
                AESAlgorithm = ECB_NOPADDING_CIPHER_ALGORITHM;
            } else {
                AESAlgorithm = ECB_CIPHER_ALGORITHM;
            }

        }
        byte[] encrypted = Base64.decode(value, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AESAlgorithm);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
        // The key bytes must have a valid AES key length, and in CBC mode the IV must be 16 bytes.
        // Otherwise init throws, and the exception goes to the caller.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, initVector);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original);
    }


    /**
     * Finds the HTTP server for a CID in the same JSON config that MqttPath reads. It scans the
     * first entry whose Type is HTTP and returns URL:Port of the first item there whose
     * CountryCode and CompanyCode match. It returns an empty string if there is no match or on a
     * JSON error.
     */
    public String CloudPath(String CID, String SN) {
        Logger.e("###", "cID = " + CID);
        Logger.e("###", "SN = " + SN);
        String domain = "";
        String country_NO = "";
        String company_NO = "";
        // Two listed CIDs keep nine digits as the company code. All others use three. For a
        // generic CID "123456789012", country is "123" and company is "456". A CID shorter than
        // six characters makes substring throw, and JSONException does not cover that.
        if (CID.compareTo("886235000021") == 0 || CID.compareTo("886235000071") == 0) {
            country_NO = CID.substring(0, 3);
            company_NO = CID.substring(3, 12);
        } else {
            country_NO = CID.substring(0, 3);
            company_NO = CID.substring(3, 6);
        }
        try {
            JSONObject jobject = new JSONObject(SN);
            JSONArray jarray = jobject.getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject data = new JSONObject(jarray.getString(i));
                String TYPE = data.getString("Type");

                if (TYPE.compareTo("HTTP") == 0) {
                    JSONArray jarray_ip = data.getJSONArray("data");
                    for (int jj = 0; jj < jarray_ip.length(); jj++) {
                        JSONObject data_ip = new JSONObject(jarray_ip.getString(jj));
                        String name = data_ip.getString("Name");
                        String CountryCode = data_ip.getString("CountryCode");
                        String CompanyCode = data_ip.getString("CompanyCode");
                        if (CountryCode.compareTo(country_NO) == 0 && CompanyCode.compareTo(company_NO) == 0) {
                            // The first match gives the result, for example URL "h" and Port "80"
                            // give "h:80", and break ends the item scan.
                            domain = data_ip.getString("URL") + ":" + data_ip.getString("Port");
                            Logger.e("###", "###################### ****************** ######################");
                            Logger.e("###", CID.substring(0, 3) + "-" + CID.substring(3, 6) + (CID.length() >= 12 ? "-" + CID.substring(6, 12) : ""));
                            Logger.e("###", country_NO + "-" + company_NO);
                            Logger.e("###", "HTTP = " + domain);
                            Logger.e("###", "###################### ****************** ######################");
                            break;
                        }
                    }
                    // Returns after the first HTTP entry even without a match, so HTTP entries
                    // that come later are never searched.
                    return domain;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return domain;
    }


    // Only the first MQTT entry is searched: by TAG, then "TW", then "CN", then any name.
    // A matching host that is not a .cn domain is replaced by its known IP address.
    public String MqttPath(String CID, String SN, String TAG) {
        Logger.e("###", "cID = " + CID);
        Logger.e("###", "SN = " + SN);
        Logger.e("###", "Tag = " + TAG);
        String domain = "";
        String country_NO = "";
        String company_NO = "";
        // Same CID split as CloudPath. The two parts must equal an item's CountryCode and
        // CompanyCode in every pass below.
        if (CID.compareTo("886235000021") == 0 || CID.compareTo("886235000071") == 0) {
            country_NO = CID.substring(0, 3);
            company_NO = CID.substring(3, 12);
        } else {
            country_NO = CID.substring(0, 3);
            company_NO = CID.substring(3, 6);
        }
        try {
            JSONObject jobject = new JSONObject(SN);
            JSONArray jarray = jobject.getJSONArray("data");
            // Pass 1 looks for an item whose Name equals TAG. It is the only pass that records the
            // result in ConnectMQTT.
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject data = new JSONObject(jarray.getString(i));
                String TYPE = data.getString("Type");

                if (TYPE.compareTo("MQTT") == 0) {
                    JSONArray jarray_ip = data.getJSONArray("data");
                    for (int jj = 0; jj < jarray_ip.length(); jj++) {
                        JSONObject data_ip = new JSONObject(jarray_ip.getString(jj));
                        String name = data_ip.getString("Name");
                        String CountryCode = data_ip.getString("CountryCode");
                        String CompanyCode = data_ip.getString("CompanyCode");
                        if (name.compareTo(TAG) == 0 && CountryCode.compareTo(country_NO) == 0 && CompanyCode.compareTo(company_NO) == 0) {
                            String url = data_ip.getString("URL");
                            String port = data_ip.getString("Port");
                            domain = url + ":" + port;
                            if (!url.contains(".cn")) {
                                for (int k = 0; k < SplashActivity.g_domainIpPair.size(); k++) {
                                    if (url.compareTo(SplashActivity.g_domainIpPair.get(k).getDomain()) == 0) {
                                        Logger.e("###", "MQTT = " + domain);
                                        domain = SplashActivity.g_domainIpPair.get(k).getIP() + ":" + port;
                                        Logger.e("###", "MQTT = " + domain);
                                        break;
                                    }
                                }
                            }
                            Logger.e("###", "###################### ****************** ######################");
                            if (CID.length() >= 12) {
                                Logger.e("###", CID.substring(0, 3) + "-" + CID.substring(3, 6) + "-" + CID.substring(6, 12));
                            } else {
                                Logger.e("###", CID.substring(0, 3) + "-" + CID.substring(3, 6));
                            }
                            Logger.e("###", country_NO + "-" + company_NO);
                            Logger.e("###", "TAG = " + TAG);
                            Logger.e("###", "MQTT = " + domain);
                            Logger.e("###", "###################### ****************** ######################");
                            // Recording the chosen address here lets later code know which broker
                            // the session uses. disconnect blanks it again.
                            ConnectMQTT = domain;
                            return domain;
                        }
                    }
                    // Leaves the entry scan after the first MQTT entry, so the fallback passes
                    // below start over at the beginning.
                    break;
                }
            }
            // Pass 2: if TAG matched nothing, an item named "TW" with the same country and company
            // codes is used, with the same IP substitution.
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject data = new JSONObject(jarray.getString(i));
                String TYPE = data.getString("Type");

                if (TYPE.compareTo("MQTT") == 0) {
                    JSONArray jarray_ip = data.getJSONArray("data");
                    for (int jj = 0; jj < jarray_ip.length(); jj++) {
                        JSONObject data_ip = new JSONObject(jarray_ip.getString(jj));
                        String name = data_ip.getString("Name");
                        String CountryCode = data_ip.getString("CountryCode");
                        String CompanyCode = data_ip.getString("CompanyCode");
                        if (name.compareTo("TW") == 0 && CountryCode.compareTo(country_NO) == 0 && CompanyCode.compareTo(company_NO) == 0) {
                            String url = data_ip.getString("URL");
                            String port = data_ip.getString("Port");
                            domain = url + ":" + port;
                            if (!url.contains(".cn")) {
                                for (int k = 0; k < SplashActivity.g_domainIpPair.size(); k++) {
                                    if (url.compareTo(SplashActivity.g_domainIpPair.get(k).getDomain()) == 0) {
                                        Logger.e("###", "MQTT = " + domain);
                                        domain = SplashActivity.g_domainIpPair.get(k).getIP() + ":" + port;
                                        Logger.e("###", "MQTT = " + domain);
                                        break;
                                    }
                                }
                            }
                            Logger.d("###g", "###################### ****************** ######################");
                            Logger.d("###g", CID.substring(0, 3) + "-" + CID.substring(3, 6) + (CID.length() >= 12 ? "-" + CID.substring(6, 12) : ""));
                            Logger.d("###g", country_NO + "-" + company_NO);
                            Logger.d("###g", "TAG = " + "TW");
                            Logger.d("###g", "MQTT = " + domain);
                            Logger.d("###g", "###################### ****************** ######################");
                            return domain;
                        }
                    }
                    break;
                }
            }

            // Pass 3 tries items named "CN" in the same way.
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject data = new JSONObject(jarray.getString(i));
                String TYPE = data.getString("Type");

                if (TYPE.compareTo("MQTT") == 0) {
                    JSONArray jarray_ip = data.getJSONArray("data");
                    for (int jj = 0; jj < jarray_ip.length(); jj++) {
                        JSONObject data_ip = new JSONObject(jarray_ip.getString(jj));
                        String name = data_ip.getString("Name");
                        String CountryCode = data_ip.getString("CountryCode");
                        String CompanyCode = data_ip.getString("CompanyCode");
                        if (name.compareTo("CN") == 0 && CountryCode.compareTo(country_NO) == 0 && CompanyCode.compareTo(company_NO) == 0) {
                            String url = data_ip.getString("URL");
                            String port = data_ip.getString("Port");
                            domain = url + ":" + port;
                            if (!url.contains(".cn")) {
                                for (int k = 0; k < SplashActivity.g_domainIpPair.size(); k++) {
                                    if (url.compareTo(SplashActivity.g_domainIpPair.get(k).getDomain()) == 0) {
                                        Logger.e("###", "MQTT = " + domain);
                                        domain = SplashActivity.g_domainIpPair.get(k).getIP() + ":" + port;
                                        Logger.e("###", "MQTT = " + domain);
                                        break;
                                    }
                                }
                            }
                            Logger.d("###g", "###################### ****************** ######################");
                            Logger.d("###g", CID.substring(0, 3) + "-" + CID.substring(3, 6) + (CID.length() >= 12 ? "-" + CID.substring(6, 12) : ""));
                            Logger.d("###g", country_NO + "-" + company_NO);
                            Logger.d("###g", "TAG = " + "CN");
                            Logger.d("###g", "MQTT = " + domain);
                            Logger.d("###g", "###################### ****************** ######################");
                            return domain;
                        }
                    }
                    break;
                }
            }

            // Pass 4 drops the Name test and takes the first item whose country and company codes
            // match, whatever its Name.
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject data = new JSONObject(jarray.getString(i));
                String TYPE = data.getString("Type");

                if (TYPE.compareTo("MQTT") == 0) {
                    JSONArray jarray_ip = data.getJSONArray("data");
                    for (int jj = 0; jj < jarray_ip.length(); jj++) {
                        JSONObject data_ip = new JSONObject(jarray_ip.getString(jj));
                        String CountryCode = data_ip.getString("CountryCode");
                        String CompanyCode = data_ip.getString("CompanyCode");
                        if (CountryCode.compareTo(country_NO) == 0 && CompanyCode.compareTo(company_NO) == 0) {
                            String url = data_ip.getString("URL");
                            String port = data_ip.getString("Port");
                            domain = url + ":" + port;
                            if (!url.contains(".cn")) {
                                for (int k = 0; k < SplashActivity.g_domainIpPair.size(); k++) {
                                    if (url.compareTo(SplashActivity.g_domainIpPair.get(k).getDomain()) == 0) {
                                        Logger.e("###", "MQTT = " + domain);
                                        domain = SplashActivity.g_domainIpPair.get(k).getIP() + ":" + port;
                                        Logger.e("###", "MQTT = " + domain);
                                        break;
                                    }
                                }
                            }
                            Logger.d("###g", "###################### ****************** ######################");
                            Logger.d("###g", CID.substring(0, 3) + "-" + CID.substring(3, 6) + (CID.length() >= 12 ? "-" + CID.substring(6, 12) : ""));
                            Logger.d("###g", country_NO + "-" + company_NO);
                            Logger.d("###g", "TAG = " + TAG);
                            Logger.d("###g", "MQTT = " + domain);
                            Logger.d("###g", "###################### ****************** ######################");
                            return domain;
                        }
                    }
                    return domain;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the config has no MQTT entry or parsing throws JSONException. The result is
        // the empty string.
        return domain;
    }

}
