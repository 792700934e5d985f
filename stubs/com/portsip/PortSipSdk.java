/*
 * Stand-in for the PortSIP SDK (outside code that no registry serves): a SIP engine is a host-level
 * library, so this plain stand-in only lets the project's code run. Called members only.
 *
 * It speaks plain-text SIP over UDP: call() sends an INVITE to the host and port of the URI, an
 * INVITE that arrives on the local port raises onInviteIncoming, and the answers (180, 200,
 * 4xx/6xx), the ACK of an answered call and BYE/CANCEL raise the listener's events. No media
 * flows: audio devices, mute and video calls only keep their state.
 */
package com.portsip;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PortSipSdk {

    /** The local SIP port: the one the P2P tunnel hands the gateway's SIP traffic to (pdvp2pclient's dest_port). */
    public static int LOCAL_SIP_PORT = Integer.getInteger("portsip.localport", 8060);

    // One socket for the process: the engine made last receives what arrives on it.
    private static DatagramSocket mSocket;
    private static volatile PortSipSdk sActive;

    private OnPortSIPEvent mListener;
    private long mNextSessionId = 1;
    private final Map<Long, String> mCallIds = new HashMap<Long, String>();
    private final Map<Long, SocketAddress> mPeers = new HashMap<Long, SocketAddress>();
    private final Map<Long, Boolean> mOutgoing = new HashMap<Long, Boolean>();
    private PortSipEnumDefine.AudioDevice mAudioDevice = PortSipEnumDefine.AudioDevice.EARPIECE;

    /**
     * Does no setup and needs none, whereas the SDK needs initialize() before its other calls.
     */
    public PortSipSdk() {
    }

    /** Sets the listener of the call events and starts listening on the local SIP port. */
    public void setOnPortSIPEvent(OnPortSIPEvent listener) {
        synchronized (this) {
            mListener = listener;
        }
        sActive = this;
        synchronized (PortSipSdk.class) {
            if (mSocket != null) {
                return;
            }
            try {
                mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), LOCAL_SIP_PORT));
            } catch (Exception e) {
                mSocket = null;
                return;
            }
        }
        Thread t = new Thread(new Runnable() {
            public void run() {
                receiveLoop();
            }
        }, "PortSipSdk");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Always false, and no codec can be added to this class, whereas the SDK answers true until an
     * audio codec has been added.
     */
    public boolean isAudioCodecEmpty() {
        return false;
    }

    /** Returns the new session id (above 0), or a negative error when the INVITE cannot be sent. */
    public synchronized long call(String callee, boolean sendSdp, boolean videoCall) {
        SocketAddress peer = peerOf(callee);
        if (peer == null || mSocket == null) {
            return -1;
        }
        long sessionId = mNextSessionId++;
        String callId = "portsip-" + sessionId + "-" + System.nanoTime();
        mCallIds.put(sessionId, callId);
        mPeers.put(sessionId, peer);
        mOutgoing.put(sessionId, true);
        if (!send(peer, "INVITE " + callee + " SIP/2.0", callId, videoCall ? "video" : "audio")) {
            forget(sessionId);
            return -2;
        }
        return sessionId;
    }

    public synchronized int answerCall(long sessionId, boolean videoCall) {
        if (!mCallIds.containsKey(sessionId) || mOutgoing.get(sessionId)) {
            return -1;
        }
        return send(mPeers.get(sessionId), "SIP/2.0 200 OK", mCallIds.get(sessionId), videoCall ? "video" : "audio") ? 0 : -1;
    }

    public synchronized int rejectCall(long sessionId, int code) {
        if (!mCallIds.containsKey(sessionId)) {
            return -1;
        }
        boolean sent = send(mPeers.get(sessionId), "SIP/2.0 " + code + " Rejected", mCallIds.get(sessionId), null);
        forget(sessionId);
        return sent ? 0 : -1;
    }

    public synchronized int hangUp(long sessionId) {
        if (!mCallIds.containsKey(sessionId)) {
            return -1;
        }
        boolean sent = send(mPeers.get(sessionId), "BYE sip:" + sessionId + " SIP/2.0", mCallIds.get(sessionId), null);
        forget(sessionId);
        return sent ? 0 : -1;
    }

    public int sendVideo(long sessionId, boolean send) {
        return mCallIds.containsKey(sessionId) ? 0 : -1;
    }

    /**
     * Only checks that the session exists and stores nothing, whereas the SDK mutes the chosen
     * audio and video directions.
     */
    public int muteSession(long sessionId, boolean muteIncomingAudio, boolean muteOutgoingAudio,
                           boolean muteIncomingVideo, boolean muteOutgoingVideo) {
        return mCallIds.containsKey(sessionId) ? 0 : -1;
    }

    public int setAudioDevice(PortSipEnumDefine.AudioDevice device) {
        mAudioDevice = device;
        return 0;
    }

    /**
     * Always 0 and shows nothing, whereas in the SDK this call turns the local camera preview on
     * or off.
     */
    public int displayLocalVideo(boolean state) {
        return 0;
    }

    public int enableVideoStreamCallback(long sessionId, int type) {
        return mCallIds.containsKey(sessionId) ? 0 : -1;
    }

    /**
     * Only checks the session and does not keep the renderer, so nothing is ever drawn into it,
     * whereas the SDK renders the remote video there.
     */
    public int setRemoteVideoWindow(long sessionId, PortSIPVideoRenderer renderer) {
        return mCallIds.containsKey(sessionId) ? 0 : -1;
    }

    private static SocketAddress peerOf(String uri) {
        // sip:user@host:port
        int at = uri.indexOf('@');
        if (!uri.startsWith("sip:") || at < 0) {
            return null;
        }
        String hostPort = uri.substring(at + 1);
        int colon = hostPort.lastIndexOf(':');
        try {
            if (colon < 0) {
                return new InetSocketAddress(InetAddress.getByName(hostPort), 5060);
            }
            return new InetSocketAddress(InetAddress.getByName(hostPort.substring(0, colon)), Integer.parseInt(hostPort.substring(colon + 1)));
        } catch (Exception e) {
            return null;
        }
    }

    private boolean send(SocketAddress peer, String startLine, String callId, String media) {
        StringBuilder b = new StringBuilder();
        b.append(startLine).append("\r\n");
        b.append("Call-ID: ").append(callId).append("\r\n");
        if (media != null) {
            b.append("X-Media: ").append(media).append("\r\n");
        }
        b.append("Content-Length: 0\r\n\r\n");
        byte[] data = b.toString().getBytes(StandardCharsets.UTF_8);
        try {
            mSocket.send(new DatagramPacket(data, data.length, peer));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void forget(long sessionId) {
        mCallIds.remove(sessionId);
        mPeers.remove(sessionId);
        mOutgoing.remove(sessionId);
    }

    private Long sessionOf(String callId) {
        for (Map.Entry<Long, String> e : mCallIds.entrySet()) {
            if (e.getValue().equals(callId)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static void receiveLoop() {
        byte[] buf = new byte[4096];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                mSocket.receive(p);
            } catch (Exception e) {
                return;
            }
            PortSipSdk engine = sActive;
            if (engine != null) {
                engine.handle(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8), p.getSocketAddress());
            }
        }
    }

    private void handle(String text, SocketAddress from) {
        String[] lines = text.split("\r\n");
        String startLine = lines[0];
        String callId = "", from_ = "", to = "";
        for (String l : lines) {
            int c = l.indexOf(':');
            if (c < 0) continue;
            String name = l.substring(0, c).trim();
            String value = l.substring(c + 1).trim();
            if (name.equalsIgnoreCase("Call-ID")) callId = value;
            else if (name.equalsIgnoreCase("From")) from_ = value;
            else if (name.equalsIgnoreCase("To")) to = value;
        }
        OnPortSIPEvent listener;
        Long sessionId;
        boolean video = text.contains("X-Media: video");
        synchronized (this) {
            listener = mListener;
            sessionId = sessionOf(callId);
            if (startLine.startsWith("INVITE ")) {
                if (sessionId != null) {
                    return;
                }
                sessionId = mNextSessionId++;
                mCallIds.put(sessionId, callId);
                mPeers.put(sessionId, from);
                mOutgoing.put(sessionId, false);
                send(from, "SIP/2.0 180 Ringing", callId, null);
            } else if (sessionId == null) {
                return;
            } else if (startLine.startsWith("SIP/2.0 ")) {
                int code = Integer.parseInt(startLine.substring(8, 11));
                if (code == 200) {
                    send(from, "ACK sip:" + sessionId + " SIP/2.0", callId, null);
                } else if (code >= 300) {
                    forget(sessionId);
                }
            } else if (startLine.startsWith("BYE ") || startLine.startsWith("CANCEL ")) {
                forget(sessionId);
            }
        }
        if (listener == null) {
            return;
        }
        if (startLine.startsWith("INVITE ")) {
            listener.onInviteIncoming(sessionId, from_, to, video);
        } else if (startLine.startsWith("SIP/2.0 ")) {
            int code = Integer.parseInt(startLine.substring(8, 11));
            if (code == 180 || code == 183) {
                listener.onInviteRinging(sessionId);
            } else if (code == 200) {
                listener.onInviteAnswered(sessionId, video);
            } else if (code >= 300) {
                listener.onInviteFailure(sessionId, code, startLine.length() > 12 ? startLine.substring(12) : "");
            }
        } else if (startLine.startsWith("ACK ")) {
            listener.onInviteConnected(sessionId);
        } else if (startLine.startsWith("BYE ") || startLine.startsWith("CANCEL ")) {
            listener.onInviteClosed(sessionId);
        }
    }
}
