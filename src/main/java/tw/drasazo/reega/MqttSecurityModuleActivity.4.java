package tw.drasazo.reega;

import common.AppInitializer;
import common.Logger;
import config.SecurityConfig;
import ui.BaseActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a device-list response into stored device records for the account at
 * SplashActivity.accountIndex.
 */
public class MqttSecurityModuleActivity extends BaseActivity {
    public final AppInitializer ai = new AppInitializer();

    // Parse a device list response and store the devices of the current account
    public final void handleDeviceListResponse(String payLoad) {
        // Each devicelist entry is a ";"-separated string. Field 2 has the form "unit-n", 4 is the
        // type, 5 the title, 6 the name, and 7 may carry a list after ";^". The security records
        // with type codes 13, 14 and 15 are inserted first, and then every entry goes through the
        // general loop.
        String data = "";
        String deviceType = "";
        String deviceName = "";
        String deviceDate = "";
        String deviceUID = "";
        boolean flagInclude = false;
        JSONObject jObject = null;
        String IpcamList = "";
        String IndoorList = "";
        String EM2231GWInfo = "";
        String PDN1201GWInfo = "";
        String PDN1501GWInfo = "";
        String securityInfo = "";
        int roomFlag = 0;
        int deviceTypeCode = 0;

        try {
            jObject = new JSONObject(payLoad);

            // Only a successful response carries a device list
            if (jObject.getBoolean("success") == true) {
                data = jObject.getString("data");

                Logger.debug("####","#####################################");
                Logger.debug("####", data);
                JSONObject tempObject = new JSONObject(data);
                JSONArray jsonArray = tempObject.getJSONArray("devicelist");
                Logger.debug("####","#####################################");

                // An empty list returns before resetDeviceRecords, so the stored records stay
                // unchanged. The same holds when success is false.
                if (jsonArray.length() == 0)
                    return;

                // Every step below indexes accountList at accountIndex, so the list must be
                // non-null once this returns.
                if (SplashActivity.accountList == null)
                    ai.initialize();

                ai.setupAccount(SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId(),
                            SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                            SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountCode(),
                            SecurityConfig.platform);

                // Old records are cleared before any insert. commitDeviceRecords at the end runs
                // only if nothing between here and there throws.
                ai.resetDeviceRecords(SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId(),
                        SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                        SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountCode());

                long timeNow = (new Date()).getTime();
                boolean haveSecurityGW = false;
                // This scans the whole data text, so a gateway in any entry counts. The flag gates
                // the three security records and the indoor-station check in the 270/6 branches.
                if (data.contains(";270;4;")) {
                    haveSecurityGW = true;
                }

                // Process EM2231
                if (haveSecurityGW == true) {
                    // This matches an entry whose field 2 is this unit's id followed by "-1",
                    // whose field 3 is empty, and whose type and title are 232 and 1. The EM2231
                    // record is built only then.
                    if (data.contains(";" + SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId() + "-1;;232;1;")) {
                        // Find DeviceType = "270" & DeviceTitle = "4" (GW of security module)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String gwInfo = jsonArray.getString(j);
                            // Only the first gateway entry is used. Its fields 0 to 3 are kept,
                            // and fields 4 to 6 are replaced by "270", "9" and the model tag.
                            if (gwInfo.contains(";270;4;")) {
                                String[] tempArray = gwInfo.split(";", 20);
                                EM2231GWInfo = tempArray[0] + ";" + tempArray[1] + ";" + tempArray[2]
                                        + ";" + tempArray[3] + ";270;9;EM2231GW;";
                                Logger.debug("####", "EM2231 securityGWInfo = " + EM2231GWInfo);
                                break;
                            }
                        }
                        // Find DeviceType = "232" & DeviceTitle = "1" (Security module)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            securityInfo = jsonArray.getString(j);
                            if (securityInfo.contains(";232;1;") &&
                                    securityInfo.contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId())) {
                                String[] tempArray = securityInfo.split(";", 20);
                                // Field 2 must contain "-", since piece 1 is read. Example: "12-3"
                                // appends "^232#1#12#3#" followed by the entry's field 0.
                                String[] tempArray1 = tempArray[2].split("-", 20);
                                EM2231GWInfo += "^232#1#" + tempArray1[0] + "#" + tempArray1[1] + "#" + tempArray[0];
                                Logger.debug("####", "EM2231 securityInfo = " + EM2231GWInfo);
                            }
                        }
                        // Store the EM2231 device
                        String[] tempArray = EM2231GWInfo.split(";", 20);
                        // The header splits as follows: pieces 2 and 3 come from the gateway
                        // entry, 4 is "270", 5 is "9" and 6 is "EM2231GW". Example: a gateway
                        // field 2 of "12-1" gives deviceName "270_9_12_1". If no gateway entry
                        // matched, the header is empty, indexing throws, and the catch below skips
                        // commitDeviceRecords.
                        deviceName = tempArray[4] + "_" + tempArray[5] + "_" + tempArray[2].replace("-", "_");
                        deviceUID = tempArray[6];
                        deviceDate = tempArray[3];
                        // Each security record moves the stamp 99 s ahead. Three records get +99,
                        // +198 and +297 s, so their second-resolution stamps differ.
                        timeNow += 99000;
                        // %tT prints HH:MM:SS. Once the colons are removed, the stamp is 14
                        // digits: a four-digit year, then month, day, hour, minute and second, all
                        // in the default time zone.
                        String dateTime = String.format("%tY%tm%td%tT", timeNow,
                                timeNow,
                                timeNow,
                                timeNow
                        );
                        dateTime = dateTime.replace(":", "");
                        deviceType = getResources().getString(R.string.str_type_em2231_security_module_name);
                        String infox = EM2231GWInfo.replace("^","@@");
                        Logger.debug("####","EM2231 info = " + EM2231GWInfo);
                        Logger.debug("####","EM2231 infox = " + infox);
                        // split takes a regular expression in which "^" is an anchor, so each "^"
                        // is first turned into "@@" and the split is on ";@@". Only the first
                        // ";@@" follows the fixed ";EM2231GW;" header. Later entries are joined by
                        // a bare "@@" and stay inside piece 1. Example:
                        // "a;b;c;d;270;9;EM2231GW;@@232#1#12#1#x@@232#1#12#2#y" gives IndoorList
                        // "232#1#12#1#x@@232#1#12#2#y". With nothing appended there is one piece
                        // and the list is empty.
                        String[] tempArray1 = infox.split(";@@", 20);
                        if (tempArray1.length == 2) {
                            IndoorList = tempArray1[1];
                        } else {
                            IndoorList = "";
                        }
                        Logger.debug("####","EM2231 length = " + tempArray1.length);
                        Logger.debug("####","EM2231 IndoorList = " + IndoorList);
                        // Arguments 7 to 9 carry the composite key, the display name and field 3,
                        // in the same order as the general insert below fills them with
                        // deviceType, deviceName and deviceUID. Only the variable names differ,
                        // not the order of the content. The 1 and 13 fill the roomFlag and type
                        // code positions.
                        ai.insertDeviceRecord(dateTime,
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId(),
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountCode(),
                                1,
                                13,
                                deviceName,
                                deviceType, deviceDate,
                                IndoorList);
                    }

                    // These are the same steps as the EM2231 block, for title 2 and type code 14.
                    // Both blocks can run, and each one advances timeNow.
                    if (data.contains(";" + SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId() + "-1;;232;2;")) {
                        // Find DeviceType = "270" & DeviceTitle = "4" (GW of security module)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String gwInfo = jsonArray.getString(j);
                            if (gwInfo.contains(";270;4;")) {
                                String[] tempArray = gwInfo.split(";", 20);
                                PDN1201GWInfo = tempArray[0] + ";" + tempArray[1] + ";" + tempArray[2]
                                        + ";" + tempArray[3] + ";270;9;PDN1201GW;";
                                Logger.debug("####", "PDN1201 securityGWInfo = " + PDN1201GWInfo);
                                break;
                            }
                        }
                        // Find DeviceType = "232" & DeviceTitle = "2" (Security gateway)
                        for (int j = 0; j < jsonArray.length(); j++) {
                            securityInfo = jsonArray.getString(j);
                            if (securityInfo.contains(";232;2;") &&
                                    securityInfo.contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId())) {
                                String[] tempArray = securityInfo.split(";", 20);
                                String[] tempArray1 = tempArray[2].split("-", 20);
                                PDN1201GWInfo += "^232#2#" + tempArray1[0] + "#" + tempArray1[1] + "#" + tempArray[0];
                                Logger.debug("####", "PDN1201 securityInfo = " + PDN1201GWInfo);
                            }
                        }
                        // Store the PDN1201 device
                        String[] tempArray = PDN1201GWInfo.split(";", 20);
                        deviceName = tempArray[4] + "_" + tempArray[5] + "_" + tempArray[2].replace("-", "_");
                        deviceUID = tempArray[6];
                        deviceDate = tempArray[3];
                        timeNow += 99000;
                        String dateTime = String.format("%tY%tm%td%tT", timeNow,
                                timeNow,
                                timeNow,
                                timeNow
                        );
                        dateTime = dateTime.replace(":", "");
                        deviceType = getResources().getString(R.string.str_type_pdn1201_security_gateway_name);
                        String infox = PDN1201GWInfo.replace("^","@@");
                        Logger.debug("####","PDN1201 info = " + PDN1201GWInfo);
                        Logger.debug("####","PDN1201 infox = " + infox);
                        String[] tempArray1 = infox.split(";@@", 20);
                        if (tempArray1.length == 2) {
                            IndoorList = tempArray1[1];
                        } else {
                            IndoorList = "";
                        }
                        Logger.debug("####","PDN1201 length = " + tempArray1.length);
                        Logger.debug("####","PDN1201 IndoorList = " + IndoorList);
                        ai.insertDeviceRecord(dateTime,
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId(),
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountCode(),
                                1,
                                14,
                                deviceName,
                                deviceType, deviceDate,
                                IndoorList);
                    }
                    // This loop runs whenever a security gateway exists, regardless of whether the
                    // two blocks above ran.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        IndoorList = "";

                        securityInfo = jsonArray.getString(k);
                        // The length check guards field 7, which is read only when the entry has
                        // at least eight pieces.
                        String[] tempArray = securityInfo.split(";", 20);
                        // Find DeviceType = "232" & DeviceTitle = "3" (Security BA)
                        if (securityInfo.contains(";232;3;") && tempArray.length >= 8 &&
                                tempArray[7].contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId())) {
                            // Find DeviceType = "270" & DeviceTitle = "4" (GW of security module)
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String gwInfo = jsonArray.getString(j);
                                if (gwInfo.contains(";270;4;")) {
                                    String[] tempArray3 = gwInfo.split(";", 20);
                                    PDN1501GWInfo = tempArray3[0] + ";" + tempArray3[1] + ";" +
                                            tempArray3[2] + ";" + tempArray3[3] + ";270;9;PDN1501GW;";
                                    Logger.debug("####", "PDN1501 securityGWInfo = " + PDN1501GWInfo);
                                    break;
                                }
                            }
                            // Append the units of every security BA that lists this unit
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String baInfo = jsonArray.getString(j);
                                String[] baArray = baInfo.split(";", 20);
                                if (baInfo.contains(";232;3;") && baArray.length >= 8 &&
                                        baArray[7].contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId())) {
                                    // Field 7 is a comma-separated list of unit entries such as
                                    // "12-1,13-2". Each part that contains the unit id must hold a
                                    // "-". Each such part appends "^232#3#unit#suffix#" followed
                                    // by the BA's field 0.
                                    String[] tempArray2 = baArray[7].split(",", 20);
                                    for (int l = 0; l < tempArray2.length; l++) {
                                        if (tempArray2[l].contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId())) {
                                            String[] tempArray3 = tempArray2[l].split("-", 20);
                                            PDN1501GWInfo += "^232#3#" + tempArray3[0] + "#" + tempArray3[1] + "#" + baArray[0];
                                            Logger.debug("####", "PDN1501 securityInfo = " + PDN1501GWInfo);
                                        }
                                    }
                                }
                            }
                            // Store the PDN1501 device
                            String[] tempArray4 = PDN1501GWInfo.split(";", 20);
                            deviceName = tempArray4[4] + "_" + tempArray4[5] + "_" + tempArray4[2].replace("-", "_");
                            deviceUID = tempArray4[6];
                            deviceDate = tempArray4[3];
                            timeNow += 99000;
                            String dateTime = String.format("%tY%tm%td%tT", timeNow,
                                    timeNow,
                                    timeNow,
                                    timeNow
                            );
                            dateTime = dateTime.replace(":", "");
                            deviceType = getResources().getString(R.string.str_type_pdn1501_security_ba_name);
                            String infox = PDN1501GWInfo.replace("^", "@@");
                            Logger.debug("####", "PDN1501 info = " + PDN1501GWInfo);
                            Logger.debug("####", "PDN1501 infox = " + infox);
                            // There is no else branch here, because IndoorList was cleared at the
                            // top of the k loop. A single piece therefore leaves it empty.
                            String[] tempArray5 = infox.split(";@@", 20);
                            if (tempArray5.length == 2) {
                                IndoorList = tempArray5[1];
                            }
                            Logger.debug("####", "PDN1501 length = " + tempArray5.length);
                            Logger.debug("####", "PDN1501 IndoorList = " + IndoorList);
                            ai.insertDeviceRecord(dateTime,
                                    SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId(),
                                    SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                                    SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountCode(),
                                    1,
                                    15,
                                    deviceName,
                                    deviceType, deviceDate,
                                    IndoorList);
                            // Only the first BA entry that lists this unit triggers a record. The
                            // inner loop has already gathered every matching BA, so this one
                            // PDN1501 record covers them all.
                            break;
                        }
                    }
                }

                for (int k = 0; k < jsonArray.length(); k++) {
                    // flagInclude and both lists are reset for each entry, but deviceTypeCode and
                    // roomFlag are not. Every branch that leaves flagInclude true must set both,
                    // or the previous entry's values are stored with this one.
                    flagInclude = true;

                    IpcamList = "";
                    IndoorList = "";

                    String info = jsonArray.getString(k);
                    // Fields 2 to 6 are read for every entry, so each entry needs at least seven
                    // ";"-separated pieces. Fewer pieces throw, and the whole list is dropped
                    // before commit. Field 7 is read only in the 270/6 branches. With a limit of
                    // 20, any fields past the twentieth stay joined in the last piece.
                    String[] infoArray = info.split(";", 20);
                    deviceType = infoArray[4] + "_" + infoArray[5] + "_" + infoArray[2].replace("-", "_");
                    deviceName = infoArray[6];
                    deviceUID = infoArray[3];

                    // The step grows with k and accumulates. For k = 0..4 the added offsets are 0,
                    // 1, 3, 6 and 10 s, so entries after the first each land on a later second.
                    timeNow += 1000 * k;
                    String dateTime = String.format("%tY%tm%td%tT", timeNow,
                            timeNow,
                            timeNow,
                            timeNow
                    );
                    dateTime = dateTime.replace(":", "");

                    // Both branches assign the same type codes and flags. This branch also
                    // replaces the empty name with a localized one. The other branch keeps the
                    // server's name, except for the 270/6 entry.
                    if (deviceName.length() == 0)
                    {
                        // The device has no name of its own, use the name of its type
                        if (infoArray[4].compareTo("210") == 0)
                        {
                            // Do nothing, this wall adaptor can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("220") == 0)
                        {
                            deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                            deviceTypeCode = 2;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("231") == 0 && infoArray[5].compareTo("1") == 0)
                        {
                            // The security module is included only when it belongs to this unit
                            String[] infoArray1 = infoArray[2].split("-",20);
                            // The first part of field 2 before "-" must equal the unit id exactly,
                            // unlike the substring tests used for types 232 and 250.
                            if (SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId().compareTo(infoArray1[0]) == 0) {
                                deviceName = getResources().getString(R.string.str_type_indoor_security_module_name);
                                deviceTypeCode = 8;
                                roomFlag = 1;
                            }
                            else {
                                flagInclude = false;
                            }
                        }
                        else if (infoArray[4].compareTo("250") == 0 && infoArray[2].contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId()))
                        {
                            // The device type is "doorbell gateway"
                            deviceName = getResources().getString(R.string.str_type_doorbell_name);
                            deviceTypeCode = 4;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("260") == 0 && 
                                 (SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId().substring(0,5).compareTo("88692") == 0 ||
                                 SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId().substring(0,5).compareTo("88693") == 0))
                        {
                            // Do nothing, this CMS device can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("260") == 0)
                        {
                            // The device type is "Emergency device"; its type code depends on the account's access
                            if (SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId().compareTo("00000000") == 0 ||
                                ai.hasAccountPermission(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                                      SplashActivity.accountList.get(SplashActivity.accountIndex).getAccessLevel()))
                            {
                                // This is reached when the account id starts with neither "88692"
                                // nor "88693". That test reads five characters, so a shorter id
                                // throws and the list is dropped. Unit "00000000" gets code 5
                                // without a permission check.
                                deviceName = getResources().getString(R.string.str_type_emergency_name);
                                deviceTypeCode = 5;
                                roomFlag = 1;
                            }
                            else
                            {
                                deviceName = getResources().getString(R.string.str_type_emergency_name);
                                deviceTypeCode = 7;
                                roomFlag = 1;
                            }
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("2") == 0)
                        {
                            // The device type is "IP CAM Outdoor GW"
                            deviceName = getResources().getString(R.string.str_type_ipcamgw_name);
                            roomFlag = 1;
                            deviceTypeCode = 3;

                            // Everything after the first ";^" is kept as the camera list, with "^"
                            // turned into "@@" so that split does not treat it as an anchor.
                            String info2 = info.replace("^","@@");
                            Logger.debug("####","info = " + info);
                            Logger.debug("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.debug("####","length = " + temp1.length);
                            Logger.debug("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("5") == 0)
                        {
                            // The device type is "Doorbell GW"
                            deviceName = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                            deviceTypeCode = 3;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.debug("####","info = " + info);
                            Logger.debug("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.debug("####","length = " + temp1.length);
                            Logger.debug("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("6") == 0 && infoArray[7].contains("^230#"))
                        {
                            // The device type is "Doorbell Indoor"
                            deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                            deviceTypeCode = 6;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.debug("####","info = " + info);
                            Logger.debug("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IndoorList = temp1[1];
                            }
                            Logger.debug("####","length = " + temp1.length);
                            Logger.debug("####","IndoorList = " + IndoorList);

                            // When a security gateway exists, the station is kept only if its list
                            // mentions this unit (as a substring). Without a gateway it is always
                            // kept.
                            if (haveSecurityGW == true && 
                                IndoorList.contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId()) == false)
                            {
                                // The security mode exists, but the indoor stations don't have this security
                                flagInclude = false;
                            }
                            // The indoor list is stored in place of the camera list
                            IpcamList = IndoorList;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("3") == 0)
                        {
                            // The device type is "Manager"
                            deviceName = getResources().getString(R.string.str_type_manager_name);
                            roomFlag = 1;
                            deviceTypeCode = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("4") == 0)
                        {
                            // The device type is "System Door Gateway"
                            deviceName = getResources().getString(R.string.str_type_sysdoor_name);
                            deviceTypeCode = 11;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("7") == 0)
                        {
                            // The device type is "PDN0001"
                            deviceName = getResources().getString(R.string.str_type_messagegw_name);
                            deviceTypeCode = 12;
                            roomFlag = 1;
                        }
                        else
                        {
                            // Do nothing, the other device can't be added into Reega
                            flagInclude = false;
                        }
                    }
                    else
                    {
                        if (infoArray[4].compareTo("210") == 0)
                        {
                            // Do nothing, this wall adaptor can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("220") == 0)
                        {
                            deviceTypeCode = 2;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("231") == 0 && infoArray[5].compareTo("1") == 0)
                        {
                            // The security module is included only when it belongs to this unit
                            String[] infoArray1 = infoArray[2].split("-",20);
                            if (SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId().compareTo(infoArray1[0]) == 0) {
                                roomFlag = 1;
                                deviceTypeCode = 8;
                            }
                            else {
                                flagInclude = false;
                            }
                        }
                        else if (infoArray[4].compareTo("250") == 0 && infoArray[2].contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId()))
                        {
                            // The device type is "Doorbell GW"
                            deviceTypeCode = 4;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("260") == 0 &&
                                (SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId().substring(0,5).compareTo("88692") == 0 ||
                                         SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId().substring(0,5).compareTo("88693") == 0))
                        {
                            // Do nothing, this CMS device can't be added into Reega
                            flagInclude = false;
                        }
                        else if (infoArray[4].compareTo("260") == 0)
                        {
                            // The device type is "Emergency device"; its type code depends on the account's access
                            if (SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId().compareTo("00000000") == 0 ||
                                ai.hasAccountPermission(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                                      SplashActivity.accountList.get(SplashActivity.accountIndex).getAccessLevel()))
                            {
                                deviceTypeCode = 5;
                                roomFlag = 1;
                            }
                            else
                            {
                                deviceTypeCode = 7;
                                roomFlag = 1;
                            }
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("2") == 0)
                        {
                            // The device type is "IP CAM Outdoor GW"
                            deviceTypeCode = 3;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.debug("####","info = " + info);
                            Logger.debug("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.debug("####","length = " + temp1.length);
                            Logger.debug("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("5") == 0)
                        {
                            // The device type is "Doorbell device"
                            deviceTypeCode = 3;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.debug("####","info = " + info);
                            Logger.debug("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IpcamList = temp1[1];
                            }
                            Logger.debug("####","length = " + temp1.length);
                            Logger.debug("####","IpcamList = " + IpcamList);

                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("6") == 0 && infoArray[7].contains("^230#"))
                        {
                            // The device type is "Doorbell indoor"
                            deviceName = getResources().getString(R.string.str_type_doorbell_indoor_name);
                            deviceTypeCode = 6;
                            roomFlag = 1;

                            String info2 = info.replace("^","@@");
                            Logger.debug("####","info = " + info);
                            Logger.debug("####","infox = " + info2);
                            String[] temp1 = info2.split(";@@", 20);
                            if (temp1.length == 2) {
                                IndoorList = temp1[1];
                            }
                            Logger.debug("####","length = " + temp1.length);
                            Logger.debug("####","IndoorList = " + IndoorList);

                            if (haveSecurityGW == true && 
                                IndoorList.contains(SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId()) == false)
                            {
                                // The security mode exists, but the indoor stations don't have this security
                                flagInclude = false;
                            }
                            // The indoor list is stored in place of the camera list
                            IpcamList = IndoorList;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("3") == 0)
                        {
                            // The device type is "Manager"
                            deviceTypeCode = 1;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("4") == 0)
                        {
                            // The device type is "System Door Gateway"
                            deviceTypeCode = 11;
                            roomFlag = 1;
                        }
                        else if (infoArray[4].compareTo("270") == 0 && infoArray[5].compareTo("7") == 0)
                        {
                            // The device type is "PDN0001"
                            deviceTypeCode = 12;
                            roomFlag = 1;
                        }
                        else
                        {
                            // Do nothing, the other device can't be added into Reega
                            flagInclude = false;
                        }
                    }

                    Logger.info("####", "flagInclude = " + flagInclude);

                    if (flagInclude == true) {
                        Logger.debug("####", "dateTime = " + dateTime);
                        Logger.debug("####", "DeviceType = " + deviceType);
                        Logger.debug("####", "DeviceName = " + deviceName);
                        Logger.debug("####", "DeviceUID = " + deviceUID);
                        Logger.debug("####", "IpcamList = " + IpcamList);

                        // Argument order is roomFlag, type code, composite key, name, field 3, and
                        // then the camera or indoor list.
                        ai.insertDeviceRecord(dateTime,
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountId(),
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getUnitId(),
                                SplashActivity.accountList.get(SplashActivity.accountIndex).getAccountCode(),
                                roomFlag,
                                deviceTypeCode,
                                deviceType,
                                deviceName, deviceUID,
                                IpcamList);

                        Logger.debug("####", "#####################################");
                    }
                }

                // This is reached only when every entry was processed. Any exception above jumps
                // to the catch and skips this call.
                ai.commitDeviceRecords();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
