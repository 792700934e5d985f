/*
 * Stand-in for the PortSIP SDK's video view (outside code that no registry serves): a plain view
 * that the remote video would be drawn into; the stand-in engine sends no video, so it stays blank.
 */
package com.portsip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class PortSIPVideoRenderer extends SurfaceView {

    public PortSIPVideoRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the SDK's renderer frees its drawing resources.
     */
    public void release() {
    }
}
