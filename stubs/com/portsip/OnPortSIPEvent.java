/*
 * Stand-in for the PortSIP SDK's event listener (outside code that no registry serves): the call
 * events PortSipSdk raises, on its own thread.
 */
package com.portsip;

/**
 * Declares only six call events, while the SDK's interface has many more, such as
 * onRegisterSuccess and onRegisterFailure.
 */
public interface OnPortSIPEvent {

    void onInviteIncoming(long sessionId, String caller, String callee, boolean existsVideo);

    void onInviteRinging(long sessionId);

    void onInviteAnswered(long sessionId, boolean existsVideo);

    void onInviteConnected(long sessionId);

    void onInviteFailure(long sessionId, int statusCode, String reason);

    void onInviteClosed(long sessionId);
}
