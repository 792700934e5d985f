/*
 * Stand-in for the PortSIP SDK's constants (outside code that no registry serves): the audio
 * devices a call can use.
 */
package com.portsip;

public class PortSipEnumDefine {

    /**
     * Has only two values, while the SDK's AudioDevice also has wired headset and Bluetooth
     * entries.
     */
    public enum AudioDevice {
        SPEAKER_PHONE,
        EARPIECE
    }
}
