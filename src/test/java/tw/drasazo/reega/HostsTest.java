/*
 * Starts a Gateway on the local machine once for the class and checks the two ways the app reaches
 * it. The first is a P2P tunnel client, which carries HTTP requests to the gateway's web service
 * and door commands to the gateway. The second is MyApplication's MQTT connection, which is
 * started with the domain list fetched over HTTP. Replies to HTTP requests arrive asynchronously
 * through HttpCommunityBridge's static fields, which httpReply polls by command id.
 */
package tw.drasazo.reega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.P2PTunnelAPIs;
import com.tutk.proxy.pdvp2pclient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.standin.Gateway;

/** The hosts every job talks to: the P2P tunnel to the gateway's web service, and the gateway over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {
	static Gateway gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		gateway = new Gateway();
		gateway.start();
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop();
	}

	/** Polls the app's bridge for the reply to cmdId, as the screens' timers do. */
	static String httpReply(int cmdId) throws InterruptedException {
		// Each pass takes every queued reply, skipping those of other commands, then waits 100 ms;
		// after 100 passes, about ten seconds, it returns "" so the caller's contains check fails
		// rather than hanging.
		HttpCommunityBridge bridge = new HttpCommunityBridge();
		for (int i = 0; i < 100; i++) {
			while (bridge.RecvHttpCommunityBridgeData()) {
				if (HttpCommunityBridge.HttpCommunityBridge_cmdId == cmdId) {
					return HttpCommunityBridge.HttpCommunityBridge_retData;
				}
			}
			Thread.sleep(100);
		}
		return "";
	}

	@Test
	public void tunnelForwardsLocalPortToTheGatewaysWebService() throws Exception {
		P2PTunnelAPIs apis = new P2PTunnelAPIs(null);
		// The agent is initialised before the client is built, and it is de-initialised only after
		// the client stops, in the finally block.
		apis.P2PTunnelAgentInitialize(4);
		pdvp2pclient client = new pdvp2pclient(RuntimeEnvironment.getApplication(), apis, "127.0.0.1", 5062, "127.0.0.1", 8060);
		try {
			// start logs in to the gateway's uid, and a negative return means failure;
			// get_tutk_alive reads 1 while the tunnel is up and -1 after stop, as the check after
			// finally shows.
			assertTrue(client.start(gateway.uid, "RegisterUser", "password", 524288) >= 0);
			assertEquals(1, client.get_tutk_alive());

			// With the tunnel up, the gateway answers this request, and its reply carries the
			// community name the assertion looks for.
			HttpCommunityBridge.SendHttpCommunityBridgeMsg(857, "GetSystem", "http://127.0.0.1:8001/cloud/getSystem?");
			assertTrue(httpReply(857).contains("\"CidName\":\"Standin Community\""));

			// the native client's door command reaches the gateway through the same tunnel
			client.send_pdv410x_cmd("{\"action\":\"openDoor\",\"data\":{\"time\":\"5\",\"indoorID\":\"" + gateway.id + "\",\"indoorSubID\":\"1\"}}");
			assertTrue(client.getpdv410xstatus().contains("\"DoorStat\":\"1\""));
		} finally {
			client.stop();
			apis.P2PTunnelAgentDeInitialize();
		}
		assertEquals(-1, client.get_tutk_alive());
		// the screens poll the status whether or not the tunnel is up: an empty one is "nothing yet"
		assertEquals("", client.getpdv410xstatus());
	}

	@Test
	public void myApplicationGetsTokenAndRepliesFromTheGateway() throws Exception {
		HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList",
				"http://cloud.vendor.example:8006/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=886&CompanyCode=923");
		// The reply must name an MQTT entry, and it is passed whole to startConnect as sn.
		String sn = httpReply(873);
		assertTrue(sn.contains("\"MQTT\""));

		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		try {
			app.startConnect(gateway.cid, gateway.id, "1", gateway.uid, sn);
			// The connection comes up on its own threads, so DeviceReady is polled up to 150 times
			// at 100 ms, about 15 seconds.
			for (int i = 0; i < 150 && !app.DeviceReady(); i++) {
				Thread.sleep(100);
			}
			assertTrue(app.DeviceReady());

			app.publishToTopicX("{\"action\":\"mqttgetSystem\",\"data\":{\"Command\":\"\",");
			// The gateway's answer is queued in g_MqttQueue; the loop waits up to five seconds for
			// the first entry, which is the one read below.
			for (int i = 0; i < 50 && app.g_MqttQueue.isEmpty(); i++) {
				Thread.sleep(100);
			}
			String reply = app.g_MqttQueue.get(0).getArrivedData();
			assertTrue(reply.contains("mqttgetSystem") && reply.contains("Standin Gateway"));
		} finally {
			// Disconnecting in finally means a failed assertion still leaves no connection open
			// for later tests.
			app.disconnect();
		}
	}
}
