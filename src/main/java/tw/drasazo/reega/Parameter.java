/*
 * Holds app-wide constants: broadcast action strings, mode and role names, list display IDs,
 * device and call type codes, community mode numbers, MQTT device IDs and string device ID
 * prefixes. The class has no state or methods. Numeric values repeat across groups, so a number
 * has meaning only together with the group it is compared against.
 */
package tw.drasazo.reega;

public class Parameter {
    public static final String None = "None";
    /**
     * Each action is a distinct string under one shared prefix; KeepAliveAction and KeepliveAction
     * differ, so a filter on one never matches the other.
     */
    public static final String ExitAction = "android.intent.action.reega.exit";
    public static final String PortGoAction = "android.intent.action.reega.portgo";
    public static final String KeepAliveAction = "android.intent.action.reega.keepAlive";
    public static final String Pixel1Action = "android.intent.action.reega.1pixel";
    public static final String KeepliveAction = "android.intent.action.reega.keeplive";
    public static final String BroadcastAction = "android.intent.action.reega.baidupush";
    public static final String HomeSTATIC = "HomeSTATIC";
    public static final String CommunitySTATIC = "CommunitySTATIC";
    public static final String CommunityDYNAMIC = "CommunityDYNAMIC";

    public static final String MASTER = "CommunityMASTER";
    public static final String SLAVE = "CommunitySLAVE";


    public static final String SpecialRuleText1 = "-";
    public static final String SpecialRuleText2 = "之";
    public static final String SpecialRuleText3 = "之";

    public static final int PortGo_PORT = 8060;
    /**
     * Row display IDs read by MqttSecurityModuleLogAdapter, which has cases for -2 through 3 only;
     * DummyEndx, Title_Top, Body_Line and Body_Gray hit its default branch there.
     */
    public static final int DummyTop = 0;
    public static final int Title = 1;
    public static final int Body = 2;
    public static final int DummyBody = -1;
    public static final int End = 3;
    public static final int DummyEnd = -2;
    public static final int DummyEndx = -3;
    public static final int Title_Top = 7;
    public static final int Body_Line = 8;
    public static final int Body_Gray = 9;

    /**
     * Type codes overlap even within this block: 6 is both INDOORGW and IndoorSecurityModule, 5 is
     * both Indoor and IPCam, and each of 1 to 4 appears twice. Java rejects duplicate case labels,
     * so two constants with equal values cannot both be cases in one switch.
     */
    public static final int INDOORGW = 6;
    public static final int IndoorSecurityModule = 6;
    public static final int IndoorSecurityModuleScanQR = 7;

    public static final int VideoIntercom = 2;
    public static final int VideoIntercom2 = 10;
    public static final int VideoIntercom2x = 9;
    public static final int Indoor = 5;
    public static final int Camera = 4;
    public static final int IPCam = 5;
    public static final int Guard = 3;
    public static final int CallOut = 1;
    public static final int AccessControl = 1;
    public static final int AnsweredCall = 2;
    public static final int MissedCall = 3;
    public static final int Add = 4;

    public static final int ComunityServices = 8;
    public static final int ComunityBookingServices = 10;


    /**
     * Community modes numbered 0 to 3, kept apart from the string constants HomeSTATIC,
     * CommunitySTATIC and CommunityDYNAMIC.
     */
    public static final int CommunityNone = 0;
    public static final int CommunityDynamic = 1;
    public static final int CommunityStatic = 2;
    public static final int HomeStatic = 3;



    public static final String SyslogIP = "203.0.113.26";


    //Mqtt DeviceID
    public static final int CommunityDeviceID_Home = 0;
    /**
     * The numeric MQTT IDs 0 to 12 are all distinct within this group, though not declared in
     * order, with MessageGW taking 12.
     */
    public static final int CommunityDeviceID_Admin = 1;
    public static final int CommunityDeviceID_MessageGW = 12;
    public static final int CommunityDeviceID_DoorStation = 2;
    public static final int CommunityDeviceID_IPCAMGW = 3;
    public static final int CommunityDeviceID_DoorBell = 4;
    public static final int CommunityDeviceID_Emergency = 5;
    public static final int CommunityDeviceID_IndoorGW = 6;
    public static final int CommunityDeviceID_DoorBell_Dummy = 7;
    public static final int CommunityDeviceID_IndoorSecurityModule = 8;
    public static final int CommunityDeviceID_DoorBell_master = 9;
    public static final int CommunityDeviceID_Emergency_master = 10;
    public static final int CommunityDeviceID_SecurityGW = 11;
    public static final String CommunityDeviceID_DoorBell_COMELIT = "886925";
    public static final String CommunityDeviceID_DoorBell_COMELIT_JAPAN = "886926";
    /**
     * Every six-digit ID in this group begins with the five characters of ID1, so a prefix match
     * on ID1 also matches each of them; a test for one specific six-digit ID has to run before
     * such a prefix test to be reached.
     */
    public static final String CommunityDeviceID_DoorBell_ID1 = "88692";
    public static final String CommunityDeviceID_DoorBell_ID2 = "88693";
    public static final String CommunityDeviceID_DoorBell_DRASAZO = "886920";
    public static final String CommunityDeviceID_DoorBell_NOBRAND = "886921";
    public static final String CommunityDeviceID_DoorBell_SECOM = "886922";
    public static final String CommunityDeviceID_DoorBell_iCashDVR = "886923";
    public static final String CommunityDeviceID_DoorBell_TECOM = "886924";


}
