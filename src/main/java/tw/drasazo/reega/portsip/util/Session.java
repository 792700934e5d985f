/*
 * All fields are public and written in place by CallManager and the screens. Idleness depends only
 * on sessionID, and reset() is how a line goes back to idle.
 */
package tw.drasazo.reega.portsip.util;

/**
 * One call line: the engine's session id (-1 while the line is idle), the other end and the
 * state of the call.
 */
public class Session {

    public enum CALL_STATE_FLAG {
        TRYING,
        CONNECTED
    }

    public long sessionID = -1;
    public boolean hasVideo = false;
    public boolean bHold = false;
    public boolean bMute = false;
    public String lineName = "";
    public String remote = "";
    public CALL_STATE_FLAG state = null;

    /**
     * lineName is the one field that a reset leaves unchanged.
     */
    public void reset() {
        sessionID = -1;
        hasVideo = false;
        bHold = false;
        bMute = false;
        remote = "";
        state = null;
    }

    public boolean isIdle() {
        return sessionID == -1;
    }
}
