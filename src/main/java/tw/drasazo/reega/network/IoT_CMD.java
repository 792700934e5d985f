/*
 * Holds the shared constants for the network code: the listen ports of the MINICMS, IOTM, TUTK and
 * PROXY servers and their cell-phone listeners, pairs of command constants, and HTTP URL prefixes.
 * Each command is a String name plus an int constant with the same name and a _CmdId suffix. Every
 * field is static final with a constant value, so the compiler inlines it into the classes that
 * read it, and changing a value means recompiling those classes as well. Ids repeat across groups,
 * so an id names one command only once its group is known.
 */
package tw.drasazo.reega.network;

/**
 * 正在使用的訊號名稱表
 * <p>
 * 包含MINICMS的 TCP Server、HTTP Server、
 * IOTM的 TCP Server、HTTP Server
 * PROXY的 TCP Server、HTTP Server
 * TUTK的 TCP Server、HTTP Server
 */
public class IoT_CMD {
    /**
     * This is computed at compile time as 61636 + 60 = 61696.
     */
    final static public int MINICMS_ListenPort = 61636 + 60;
    /**
     * All nine ports in this block are distinct and within the TCP range 0 to 65535. Two listeners
     * on one host cannot bind the same port, so any new port must differ from all of them.
     */
    final static public int IOTM_ListenPort = 53504;
    final static public int TUTK_ListenPort = 54530;
    final static public int TUTK_CellPhoneListenPort = 54531;
    final static public int IOTM_CellPhoneListenPort = 53760;
    /**
     * The PROXY ports run from 54532 to 54535, directly after the TUTK pair 54530 and 54531, so a
     * new port has to come from outside that run.
     */
    final static public int PROXY_ListenPort = 54532;
    final static public int PROXY_CellPhoneListenPort = 54533;
    final static public int PROXY_IOTM_ListenPort = 54534;
    final static public int PROXY_IOTM_CellPhoneListenPort = 54535;

    /**
     * The HTTP_Community ids fall between 840 and 888, apart from the four-digit ids 8631 and 8710
     * to 8712.
     */
    final static public String HTTP_Community_MobileCheckIP = "MobileCheckIP";
    final static public int HTTP_Community_MobileCheckIP_CmdId = 8710;

    final static public String HTTP_Community_MobileQueryIP = "MobileQueryIP";
    final static public int HTTP_Community_MobileQueryIP_CmdId = 8711;

    final static public String HTTP_Community_MobileCountryCode = "MobileCountryCode";
    final static public int HTTP_Community_MobileCountryCode_CmdId = 8712;

    final static public String HTTP_Community_GetQR = "GetQR";
    final static public int HTTP_Community_GetQR_CmdId = 858;

    final static public String HTTP_Community_GetSystem = "GetSystem";
    final static public int HTTP_Community_GetSystem_CmdId = 857;

    //	QUERY GetDeviceList
    final static public String HTTP_Community_GetDeviceList = "GetDeviceList";
    final static public int HTTP_Community_GetDeviceList_CmdId = 860;

//	QUERY MobileList1
    final static public String HTTP_Community_QueryMobileList = "QueryMobileList";
    /**
     * QueryMobileList and QueryMobileList2 take 840 and 841, while the suffixed variants below use
     * 861 to 870 and 8631. Ids do not follow the order of declaration, so read each one from its
     * constant rather than from its neighbour.
     */
    final static public int HTTP_Community_QueryMobileList_CmdId = 840;

    final static public String HTTP_Community_QueryMobileList2 = "QueryMobileList2";
    final static public int HTTP_Community_QueryMobileList2_CmdId = 841;

    final static public String HTTP_Community_QueryMobileList_voip = "QueryMobileList_voip";
    final static public int HTTP_Community_QueryMobileList_voip_CmdId = 869;

    final static public String HTTP_Community_QueryMobileList_qr = "QueryMobileList_qr";
    final static public int HTTP_Community_QueryMobileList_qr_CmdId = 865;

    final static public String HTTP_Community_QueryMobileList_member = "QueryMobileList_member";
    final static public int HTTP_Community_QueryMobileList_member_CmdId = 866;

    final static public String HTTP_Community_QueryMobileList_mifare = "QueryMobileList_mifare";
    final static public int HTTP_Community_QueryMobileList_mifare_CmdId = 868;

    final static public String HTTP_Community_QueryMobileList_pin = "QueryMobileList_pin";
    final static public int HTTP_Community_QueryMobileList_pin_CmdId = 867;

    //	QUERY MobileList2
    final static public String HTTP_Community_QueryMobileList_guard = "QueryMobileList_guard";
    final static public int HTTP_Community_QueryMobileList_guard_CmdId = 863;
    final static public String HTTP_Community_QueryMobileList_indoor = "QueryMobileList_indoor";
    /**
     * Indoor uses 8631, a four-digit id among three-digit neighbours, so code must not assume that
     * ids in this group stay below 1000.
     */
    final static public int HTTP_Community_QueryMobileList_indoor_CmdId = 8631;
    final static public String HTTP_Community_QueryMobileList_ipcam = "QueryMobileList_ipcam";
    final static public int HTTP_Community_QueryMobileList_ipcam_CmdId = 862;
    final static public String HTTP_Community_QueryMobileList_rtspdoor = "QueryMobileList_rtspdoor";
    final static public int HTTP_Community_QueryMobileList_rtspdoor_CmdId = 861;
    final static public String HTTP_Community_QueryMobileList_admin = "QueryMobileList_admin";
    final static public int HTTP_Community_QueryMobileList_admin_CmdId = 864;
    final static public String HTTP_Community_QueryMobileList_sysdoor = "QueryMobileList_sysdoor";
    final static public int HTTP_Community_QueryMobileList_sysdoor_CmdId = 870;


    final static public String HTTP_Community_QueryIpInfo = "QueryIpInfo";
    final static public int HTTP_Community_QueryIpInfo_CmdId = 871;
    final static public String HTTP_Community_QueryAPPCMS = "QueryAPPCMS";
    final static public int HTTP_Community_QueryAPPCMS_CmdId = 872;

    //	QUERY REGISTER
    final static public String HTTP_Community_DelFaceDB = "DelFaceDB";
    final static public int HTTP_Community_DelFaceDB_CmdId = 859;
    final static public String HTTP_Community_RegisterMobile1 = "RegisterMobile1";
    /**
     * RegisterMobile1 shares id 850 with TCP_IOTM_getAdminUid. The id alone therefore cannot tell
     * the HTTP community command from the IOTM TCP one.
     */
    final static public int HTTP_Community_RegisterMobile1_CmdId = 850;
    final static public String HTTP_Community_DeleteMobile1 = "DeleteMobile1";
    final static public int HTTP_Community_DeleteMobile1_CmdId = 851;

    final static public String HTTP_Community_ModifyMobileCheck1 = "ModifyMobileCheck1";
    final static public int HTTP_Community_ModifyMobileCheck1_CmdId = 853;
    final static public String HTTP_Community_ModifyMobileRename1 = "ModifyMobileRename1";
    final static public int HTTP_Community_ModifyMobileRename1_CmdId = 854;
    final static public String HTTP_Community_ModifyMobileJPUSH1 = "ModifyMobileJPUSH1";
    final static public int HTTP_Community_ModifyMobileJPUSH1_CmdId = 855;
    final static public String HTTP_Community_ModifyMobileFCM1 = "ModifyMobileFCM1";
    final static public int HTTP_Community_ModifyMobileFCM1_CmdId = 856;

    final static public String HTTP_Community_GetDI = "GetDI";
    final static public int HTTP_Community_GetDI_CmdId = 876;
    final static public String HTTP_Community_GetDO = "GetDO";
    final static public int HTTP_Community_GetDO_CmdId = 875;
    /**
     * These two names begin with a lowercase letter, unlike the other community names. A
     * case-sensitive comparison such as String.equals must match this exact casing.
     */
    final static public String HTTP_Community_GetAccessParam = "getAccessParam";
    final static public int HTTP_Community_GetAccessParam_CmdId = 877;
    final static public String HTTP_Community_GetAccessParamx = "getAccessParamx";
    final static public int HTTP_Community_GetAccessParamx_CmdId = 888;
    final static public String HTTP_Community_GetDomainList = "GetDomainList";
    final static public int HTTP_Community_GetDomainList_CmdId = 873;

    /**
     * The generic and trigger commands use 874, 878 and 885 to 887. The ON/OFF pairs below fill
     * the gap from 879 to 884.
     */
    final static public String HTTP_Community_SetDO = "SetDO";
    final static public int HTTP_Community_SetDO_CmdId = 874;
    final static public String HTTP_Community_SetDO_Trigger = "SetDO_Trigger";
    final static public int HTTP_Community_SetDO_Trigger_CmdId = 878;
    final static public String HTTP_Community_SetDO_Trigger_Locker = "SetDO_Trigger_Locker";
    final static public int HTTP_Community_SetDO_Trigger_Locker_CmdId = 887;
    final static public String HTTP_Community_SetDO_Trigger_Light = "SetDO_Trigger_Light";
    final static public int HTTP_Community_SetDO_Trigger_Light_CmdId = 885;
    final static public String HTTP_Community_SetDO_Trigger_Chime = "SetDO_Trigger_Chime";
    final static public int HTTP_Community_SetDO_Trigger_Chime_CmdId = 886;

    /**
     * Each output's OFF id is its ON id plus 3: Light goes from 879 to 882, Chime from 880 to 883,
     * and Locker from 881 to 884. The two ids of one output are therefore never adjacent.
     */
    final static public String HTTP_Community_SetDO_Light_ON = "SetDO_Light_ON";
    final static public int HTTP_Community_SetDO_Light_ON_CmdId = 879;
    final static public String HTTP_Community_SetDO_Light_OFF = "SetDO_Light_OFF";
    final static public int HTTP_Community_SetDO_Light_OFF_CmdId = 882;
    final static public String HTTP_Community_SetDO_Locker_ON = "SetDO_Locker_ON";
    final static public int HTTP_Community_SetDO_Locker_ON_CmdId = 881;
    final static public String HTTP_Community_SetDO_Locker_OFF = "SetDO_Locker_OFF";
    final static public int HTTP_Community_SetDO_Locker_OFF_CmdId = 884;
    final static public String HTTP_Community_SetDO_Chime_ON = "SetDO_Chime_ON";
    final static public int HTTP_Community_SetDO_Chime_ON_CmdId = 880;
    final static public String HTTP_Community_SetDO_Chime_OFF = "SetDO_Chime_OFF";
    final static public int HTTP_Community_SetDO_Chime_OFF_CmdId = 883;


    /**
     * The IOTM device commands use 800 to 803. The TCP and HTTP_GET prefixes are only part of the
     * field names; the values are plain constants.
     */
    final static public String TCP_IOTM_deviceInfo = "deviceInfo";
    final static public int TCP_IOTM_deviceInfo_CmdId = 800;
    final static public String HTTP_GET_IOTDevicePair = "IOTDevicePair";
    final static public int HTTP_GET_IOTDevicePair_CmdId = 801;
    final static public String HTTP_GET_IOTDevStateQuery = "IOTDevStateQuery";
    final static public int HTTP_GET_IOTDevStateQuery_CmdId = 802;
    final static public String HTTP_GET_IOTDevUnlinkNetwork = "IOTDevUnlinkNetwork";
    final static public int HTTP_GET_IOTDevUnlinkNetwork_CmdId = 803;

    /**
     * Its id 850 is the same as HTTP_Community_RegisterMobile1_CmdId.
     */
    final static public String TCP_IOTM_getAdminUid = "getAdminUid";
    final static public int TCP_IOTM_getAdminUid_CmdId = 850;


    /**
     * The PROXY-to-IOTM commands use 700 to 706 for test, the RqIot requests and the log commands.
     * RpIotR and RqIotW_Server use 720 and 721.
     */
    final static public String TCP_PROXY_IOTM_AddIotLog = "AddIotLog";
    final static public int TCP_PROXY_IOTM_AddIotLog_CmdId = 705;
    final static public String TCP_PROXY_IOTM_DelIotLog = "DelIotLog";
    final static public int TCP_PROXY_IOTM_DelIotLog_CmdId = 706;

    final static public String TCP_PROXY_IOTM_test = "test";
    final static public int TCP_PROXY_IOTM_test_CmdId = 700;
    final static public String TCP_PROXY_IOTM_RqIotR = "RqIotR";
    final static public int TCP_PROXY_IOTM_RqIotR_CmdId = 701;
    /**
     * This has the same name string "RqIotR" as TCP_PROXY_IOTM_RqIotR but id 702 instead of 701.
     * Only the id tells them apart, and a switch on the name would send both to the same branch.
     */
    final static public String TCP_PROXY_IOTM_RqIotR_ReadDeviceStatus = "RqIotR";
    final static public int TCP_PROXY_IOTM_RqIotR_ReadDeviceStatus_CmdId = 702;
    final static public String TCP_PROXY_IOTM_RqIotW = "RqIotW";
    final static public int TCP_PROXY_IOTM_RqIotW_CmdId = 703;
    final static public String TCP_PROXY_IOTM_RqIotModify = "RqIotModify";
    final static public int TCP_PROXY_IOTM_RqIotModify_CmdId = 704;
    final static public String TCP_PROXY_IOTM_RpIotR = "RpIotR";
    final static public int TCP_PROXY_IOTM_RpIotR_CmdId = 720;

    /**
     * This reuses the name "RqIotW" of TCP_PROXY_IOTM_RqIotW with id 721 instead of 703, so again
     * only the id tells them apart.
     */
    final static public String TCP_PROXY_IOTM_RqIotW_Server = "RqIotW";
    final static public int TCP_PROXY_IOTM_RqIotW_Server_CmdId = 721;

    /**
     * The PROXY commands use 600 to 608. The plain TCP group below reuses 600 to 604, so the two
     * groups overlap across that whole range.
     */
    final static public String TCP_PROXY_getDevices = "getDevices";
    final static public int TCP_PROXY_getDevices_CmdId = 600;

    final static public String TCP_PROXY_NoticeMessage = "NoticeMessage";
    final static public int TCP_PROXY_NoticeMessage_CmdId = 606;

    final static public String TCP_PROXY_getPhones = "getPhones";
    final static public int TCP_PROXY_getPhones_CmdId = 601;
    final static public String TCP_PROXY_DevicesCmd = "DevicesCmd";
    final static public int TCP_PROXY_DevicesCmd_CmdId = 605;

    final static public String TCP_PROXY_execSQL = "execSQL";
    final static public int TCP_PROXY_execSQL_CmdId = 604;
    final static public String TCP_PROXY_regPhone = "regPhone";
    final static public int TCP_PROXY_regPhone_CmdId = 602;
    final static public String TCP_PROXY_unRegPhone = "unRegPhone";
    final static public int TCP_PROXY_unRegPhone_CmdId = 603;

    final static public String TCP_PROXY_setCallNumber = "setCallNumber";
    final static public int TCP_PROXY_setCallNumber_CmdId = 607;

    final static public String TCP_PROXY_getCallNumber = "getCallNumber";
    final static public int TCP_PROXY_getCallNumber_CmdId = 608;


    /**
     * This has the same name and id ("getDevices", 600) as TCP_PROXY_getDevices, so the two
     * constants are equal in value and differ only in their field names.
     */
    final static public String TCP_getDevices = "getDevices";
    final static public int TCP_getDevices_CmdId = 600;

    /**
     * The name "execSQL" appears with id 601 for alarm, 602 for vdp and 604 in the PROXY group.
     * Because the name string is shared, only the id picks the variant.
     */
    final static public String TCP_execSQL_alarm = "execSQL";
    final static public int TCP_execSQL_alarm_CmdId = 601;

    final static public String TCP_execSQL_vdp = "execSQL";
    final static public int TCP_execSQL_vdp_CmdId = 602;
    final static public String TCP_getSecurityStatus = "getSecurityStatus";
    final static public int TCP_getSecurityStatus_CmdId = 603;
    final static public String TCP_execSecurity = "execSecurity";
    final static public int TCP_execSecurity_CmdId = 604;


    /**
     * The TUTK commands use 500 to 505. No other constant here uses these ids, so within this
     * class they are unique.
     */
    final static public String TCP_TUTK_loginP2PServer = "loginP2PServer";
    final static public int TCP_TUTK_loginP2PServer_CmdId = 500;
    final static public String TCP_TUTK_logoutP2PServer = "logoutP2PServer";
    final static public int TCP_TUTK_logoutP2PServer_CmdId = 501;
    final static public String TCP_TUTK_unRegP2PServer = "unRegP2PServer";
    final static public int TCP_TUTK_unRegP2PServer_CmdId = 502;
    final static public String TCP_TUTK_getRegStatus = "getRegStatus";
    final static public int TCP_TUTK_getRegStatus_CmdId = 503;
    final static public String TCP_TUTK_getMinicmsChannelStatus = "getMinicmsChannelStatus";
    final static public int TCP_TUTK_getMinicmsChannelStatus_CmdId = 504;

    final static public String TCP_TUTK_getIotChannelStatus = "getIotChannelStatus";
    final static public int TCP_TUTK_getIotChannelStatus_CmdId = 505;

    /**
     * The prefix ends in "Code=", so a value appended to it becomes the Code query parameter.
     * Characters that are special in a URL have to be encoded before they are appended.
     */
    final static public String GetQR = "http://cloud.vendor.example:8006/Common/CloudCMS/devices/GetQR.ashx?Code=";
    /**
     * These prefixes point at a local HTTP service and end in "?", so query parameters such as
     * "a=1&b=2" are appended with no further separator.
     */
    final static public String QueryMobileList = "http://127.0.0.1:8001/cloud/queryMobileList?";
    final static public String RegisterMobile = "http://127.0.0.1:8001/cloud/registerMobile?";
    final static public String DeleteMobile = "http://127.0.0.1:8001/cloud/deleteMobile?";
    final static public String ModifyMobileCheck = "http://127.0.0.1:8001/cloud/modifyMobileCheck?";
    final static public String ModifyMobileRename = "http://127.0.0.1:8001/cloud/modifyMobileCheck?";
    final static public String GetSystem = "http://127.0.0.1:8001/cloud/getSystem?";
    final static public String GetDeviceList = "http://127.0.0.1:8001/cloud/getDeviceList?";
    /**
     * This prefix also ends in "?". It targets the same remote host and port as GetQR rather than
     * the local service.
     */
    final static public String DelFaceDB = "http://cloud.vendor.example:8006/Common/CloudCMS/devices/DelFaceDB.ashx?";

}
