/*
 * Each engine callback only logs and posts a Runnable to a main-looper Handler, so both call lines
 * are read and written only on the main thread. An outgoing call lives in the singleton's own
 * Session, and an incoming call lives in SplashActivity.curCommunityCallInSession. Every event is
 * matched to one of them by session id before anything changes. Results reach the screens as empty
 * messages through post, which picks the handler field of whatever screen class is current; while
 * another screen is in front, those messages are dropped, not queued.
 */
package tw.drasazo.reega.portsip.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.portsip.OnPortSIPEvent;

import tw.drasazo.reega.CommunityCallComingxActivity;
import tw.drasazo.reega.CommunityCallInxActivity;
import tw.drasazo.reega.GuardActivity;
import tw.drasazo.reega.GuardCallOutActivity;
import tw.drasazo.reega.IndoorActivity;
import tw.drasazo.reega.IndoorCallOutActivity;
import tw.drasazo.reega.Logger;
import tw.drasazo.reega.SplashActivity;
import tw.drasazo.reega.SysdoorActivity;

/**
 * The call line that the call-out screens place their calls on, and the listener of the SIP
 * engine's events (MyApplication registers it): each event becomes a message to the handler of
 * the screen that is current (SplashActivity.mPortGoContext, set in each call screen's onResume).
 * Indoor/Guard/Sysdoor: 6 ringing, 5 answered, 4 busy, 8 privacy, 9 no answer or closed;
 * the ringing screen: 1 fetch the door snapshot, 4 the call ended elsewhere;
 * the in-call screens: 4 closed by the other end.
 */
public class CallManager implements OnPortSIPEvent {

    private static final String tag = "### CallManager ###";
    /**
     * Created lazily by Instance(), which is synchronized so two threads asking at once get the
     * same object.
     */
    private static CallManager mInstance;

    /**
     * The outgoing line. It is final, so everyone holding it sees the same object; it is cleared
     * with reset() rather than replaced. Nothing in this class assigns its sessionID except reset.
     */
    private final Session mCurrentSession = new Session();
    /**
     * Bound to the main looper, so the posted event work and deliver's 100 ms retries run on the
     * UI thread, where the screens' handlers live.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized CallManager Instance() {
        if (mInstance == null) {
            mInstance = new CallManager();
        }
        return mInstance;
    }

    public Session getCurrentSession() {
        return mCurrentSession;
    }

    @Override
    public void onInviteIncoming(final long sessionId, final String caller, String callee, final boolean existsVideo) {
        Logger.d(tag, "### onInviteIncoming " + sessionId + " " + caller + " ###");
        mHandler.post(new Runnable() {
            public void run() {
                Session cur = SplashActivity.curCommunityCallInSession;
                // Either line counts as busy: an incoming call whose session is not idle, or an
                // outgoing call whose sessionID is not -1.
                if ((cur != null && !cur.isIdle()) || !mCurrentSession.isIdle()) {
                    // A call is in progress: the new one is refused busy and the current one stays.
                    SplashActivity.applicaton.mEngine.rejectCall(sessionId, 486);
                    return;
                }
                // The incoming line is a new object for every call. It starts as TRYING and
                // becomes CONNECTED only in onInviteConnected.
                Session s = new Session();
                s.sessionID = sessionId;
                s.remote = caller;
                s.hasVideo = existsVideo;
                s.state = Session.CALL_STATE_FLAG.TRYING;
                // Published before delivery starts, because deliver keeps retrying only while this
                // field is non-null.
                SplashActivity.curCommunityCallInSession = s;
                SplashActivity.bCallCommingAnswer = false;
                // The push opens the ringing screen; once it is up it fetches the door snapshot.
                deliver(CommunityCallComingxActivity.class, 1, 100);
            }
        });
    }

    @Override
    public void onInviteRinging(final long sessionId) {
        Logger.d(tag, "### onInviteRinging " + sessionId + " ###");
        mHandler.post(new Runnable() {
            public void run() {
                // Only the outgoing line's id can match here; a ringing event for the incoming
                // call has no effect.
                if (mCurrentSession.sessionID == sessionId) {
                    postToCallOut(6);
                }
            }
        });
    }

    @Override
    public void onInviteAnswered(final long sessionId, final boolean existsVideo) {
        Logger.d(tag, "### onInviteAnswered " + sessionId + " ###");
        mHandler.post(new Runnable() {
            public void run() {
                if (mCurrentSession.sessionID == sessionId) {
                    // hasVideo is overwritten with what the answer reports, replacing whatever the
                    // line held before.
                    mCurrentSession.state = Session.CALL_STATE_FLAG.CONNECTED;
                    mCurrentSession.hasVideo = existsVideo;
                    postToCallOut(5);
                }
            }
        });
    }

    @Override
    public void onInviteConnected(final long sessionId) {
        Logger.d(tag, "### onInviteConnected " + sessionId + " ###");
        mHandler.post(new Runnable() {
            public void run() {
                // Only the incoming line is marked connected here; the outgoing line reaches
                // CONNECTED in onInviteAnswered instead.
                Session s = SplashActivity.curCommunityCallInSession;
                if (s != null && s.sessionID == sessionId) {
                    s.state = Session.CALL_STATE_FLAG.CONNECTED;
                }
            }
        });
    }

    @Override
    public void onInviteFailure(final long sessionId, final int statusCode, String reason) {
        Logger.d(tag, "### onInviteFailure " + sessionId + " " + statusCode + " " + reason + " ###");
        mHandler.post(new Runnable() {
            public void run() {
                if (mCurrentSession.sessionID != sessionId) {
                    return;
                }
                // The call was refused: the line is free again.
                mCurrentSession.reset();
                // The line is already idle by the time the screen handles the message. 486 (SIP
                // Busy Here) maps to 4. 603 (Decline) sends 8 and then 9. Any other code, for
                // example 408, sends only 9.
                if (statusCode == 486) {
                    postToCallOut(4);
                } else {
                    if (statusCode == 603) {
                        postToCallOut(8);
                    }
                    postToCallOut(9);
                }
            }
        });
    }

    @Override
    public void onInviteClosed(final long sessionId) {
        Logger.d(tag, "### onInviteClosed " + sessionId + " ###");
        mHandler.post(new Runnable() {
            public void run() {
                Context c = SplashActivity.mPortGoContext;
                Session s = SplashActivity.curCommunityCallInSession;
                // The incoming line is checked before the outgoing one, and an id that matches
                // neither is ignored.
                if (s != null && s.sessionID == sessionId) {
                    // When the ringing or in-call screen is current, only message 4 is sent and
                    // the session is left as it is.
                    if (c instanceof CommunityCallInxActivity || c instanceof CommunityCallComingxActivity) {
                        post(c, 4);
                    } else {
                        // Closed before the ringing screen is up: it finds no call and records a missed one.
                        s.reset();
                        SplashActivity.curCommunityCallInSession = null;
                    }
                } else if (mCurrentSession.sessionID == sessionId) {
                    // For the outgoing line, a current call-out screen gets 4, the
                    // Indoor/Guard/Sysdoor screens get 9 through postToCallOut, and any other
                    // screen gets nothing. mCurrentSession is not reset on this path.
                    if (c instanceof IndoorCallOutActivity || c instanceof GuardCallOutActivity) {
                        post(c, 4);
                    } else {
                        postToCallOut(9);
                    }
                }
            }
        });
    }

    /**
     * Sends only while one of the three dialling screens is current; at any other time the message
     * is dropped.
     */
    private void postToCallOut(int what) {
        Context c = SplashActivity.mPortGoContext;
        if (c instanceof IndoorActivity || c instanceof GuardActivity || c instanceof SysdoorActivity) {
            post(c, what);
        }
    }

    /** Posts what to the screen of class target once it is the current one (for up to 10 s). */
    private void deliver(final Class<?> target, final int what, final int triesLeft) {
        // Each try reads mPortGoContext afresh, since the ringing screen sets it in its onResume.
        // With 100 tries the last one runs about 10 s after the first.
        Context c = SplashActivity.mPortGoContext;
        if (target.isInstance(c)) {
            post(c, what);
        } else if (triesLeft > 0 && SplashActivity.curCommunityCallInSession != null) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    deliver(target, what, triesLeft - 1);
                }
            }, 100);
        }
    }

    /**
     * Each screen exposes its own public Handler field. A context of any other class, or null,
     * matches no branch.
     */
    private static void post(Context c, int what) {
        Handler h = null;
        if (c instanceof IndoorActivity) h = ((IndoorActivity) c).mIndoorActivityHandler;
        else if (c instanceof GuardActivity) h = ((GuardActivity) c).mGuardActivityHandler;
        else if (c instanceof SysdoorActivity) h = ((SysdoorActivity) c).mSysdoorActivityHandler;
        else if (c instanceof IndoorCallOutActivity) h = ((IndoorCallOutActivity) c).mIndoorCallOutActivityHandler;
        else if (c instanceof GuardCallOutActivity) h = ((GuardCallOutActivity) c).mGuardCallOutActivityHandler;
        else if (c instanceof CommunityCallComingxActivity) h = ((CommunityCallComingxActivity) c).mCommunityCallComingxActivityHandler;
        else if (c instanceof CommunityCallInxActivity) h = ((CommunityCallInxActivity) c).mCommunityCallInxActivityHandler;
        // A screen whose handler field is still null also drops the message without notice.
        if (h != null) {
            h.sendEmptyMessage(what);
        }
    }
}
