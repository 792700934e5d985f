/*
 * Stand-in for Firebase's instance ID and message delivery (outside code that no registry serves).
 * It registers the phone with a push service and hands on what that service delivers:
 * - the push service is an MQTT broker, tcp://127.0.0.1:1883 unless the system property
 *   "firebase.push.broker" names another;
 * - the token is made once per install and kept in the app's preferences; it is handed out only
 *   while the phone is subscribed to its topic "fcm/<token>" (getToken is null before that);
 * - a push is a JSON object of strings published on that topic (the app reads "title",
 *   "description" and "data"); each one reaches the listener given to connect.
 * Called members only.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class FirebaseInstanceId {
    public interface MessageListener {
        void onMessageReceived(Map<String, String> data);
    }

    private static FirebaseInstanceId instance;

    private volatile String token;
    private volatile MessageListener listener;
    private MqttAsyncClient client;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    /**
     * Only reads the field, while Firebase's getToken also starts creating a token when none is
     * held yet.
     */
    public String getToken() {
        return token;
    }

    /**
     * Firebase's own class has no such method: its token and pushes come without the app
     * connecting, and pushes reach a FirebaseMessagingService rather than a listener.
     */
    public synchronized void connect(final Context context, MessageListener messageListener) {
        listener = messageListener;
        if (client != null) return;
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        // The token is a random UUID with its dashes removed, 32 hex digits, far shorter than the
        // tokens Firebase issues.
        final String id = prefs.getString("token", UUID.randomUUID().toString().replace("-", ""));
        prefs.edit().putString("token", id).commit();
        try {
            client = new MqttAsyncClient(System.getProperty("firebase.push.broker", "tcp://127.0.0.1:1883"), "fcm-" + id, new MemoryPersistence());
        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }
        client.setCallback(new MqttCallbackExtended() {
            public void connectComplete(boolean reconnect, String serverURI) {
                try {
                    client.subscribe("fcm/" + id, 1, null, new IMqttActionListener() {
                        public void onSuccess(IMqttToken t) {
                            boolean refreshed = !id.equals(token);
                            token = id;
                            // the app's FirebaseInstanceIdService hears of a new token
                            if (refreshed) context.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName()));
                        }

                        public void onFailure(IMqttToken t, Throwable e) {
                        }
                    });
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) throws Exception {
                JSONObject json = new JSONObject(new String(message.getPayload(), "UTF-8"));
                Map<String, String> data = new HashMap<String, String>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.put(key, json.getString(key));
                }
                MessageListener l = listener;
                if (l != null) l.onMessageReceived(data);
            }

            public void deliveryComplete(IMqttDeliveryToken t) {
            }
        });
        tryConnect();
    }

    // the first connection is retried every 5 s until the push service answers; then Paho reconnects
    private void tryConnect() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setCleanSession(true);
        try {
            client.connect(options, null, new IMqttActionListener() {
                public void onSuccess(IMqttToken t) {
                }

                public void onFailure(IMqttToken t, Throwable e) {
                    new Timer(true).schedule(new TimerTask() {
                        public void run() {
                            tryConnect();
                        }
                    }, 5000);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
