package tw.drasazo.reega;
import config.SecurityConfig;
import core.AppInitializer;
import core.Logger;
import messaging.CommandException;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a device list response into stored device records for the selected account, then requests
 * security status and info through the app's messaging.
 */
public class MqttSecurityActivity extends ui.BaseActivity {
    public final AppInitializer credentialStore = new AppInitializer();
    public MyApplication app;
    public String[] deviceEntries;
    /**
     * "devicelist" entries are ';'-separated. Field 2 is an address with a '-' suffix, fields 4
     * and 5 are type and subtype, field 6 is an optional name and field 7 holds extra data.
     */
    public final void processDeviceList(String response) {
        // a response without success still sends the status requests below
        update:
        try {
            JSONObject root = new JSONObject(response);
            if (!root.getBoolean("success")) break update;
            // "data" holds JSON as a string, so it is parsed a second time to reach "devicelist".
            // The raw string is kept for the substring checks below.
            String data = root.getString("data");
            JSONArray deviceList = new JSONObject(data).getJSONArray("devicelist");
            // An empty list returns at once: nothing is stored, finishSync is skipped and no
            // status requests are sent.
            if (deviceList.length() == 0) return;
            if (SplashActivity.accounts == null) credentialStore.init();
            // Credentials and security settings are written before any device record, all from the
            // same selected account.
            credentialStore.storeCredentials(
                    SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial(),
                    SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(),
                    SplashActivity.accounts.get(SplashActivity.selectedIndex).getPassword(),
                    SecurityConfig.token);
            credentialStore.saveSecurity(
                    SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial(),
                    SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(),
                    SplashActivity.accounts.get(SplashActivity.selectedIndex).getPassword());
            // Base time for every time string below; it only moves forward during the call.
            long timeMs = new Date().getTime();
            // Runs only when the list has a 270/4 entry and a 232/1 entry whose address field is
            // this account's address plus "-1", followed by an empty field 3. It saves one
            // addrtype 13 record.
            if (data.contains(";270;4;") && data.contains(";" + SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress() + "-1;;232;1;")) {
                String securityGWInfo = "";
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";270;4;")) {
                        // Limit 20 caps the split at 20 fields, and anything past the nineteenth
                        // ';' stays in the last field.
                        String[] sp = item.split(";", 20);
                        // Builds a synthetic record from the first four fields of the first 270/4
                        // entry, retyped as 270/9 with a fixed name.
                        securityGWInfo = sp[0] + ";" + sp[1] + ";" + sp[2] + ";" + sp[3] + ";270;9;EM2231GW;";
                        break;
                    }
                }
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";232;1;") && item.contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                        String[] sp = item.split(";", 20);
                        String[] sp1 = sp[2].split("-", 20);
                        // An address field of "1234-1" splits into "1234" and "1" and appends
                        // "^232#1#1234#1#" followed by field 0. Every matching entry is appended,
                        // not just the first.
                        securityGWInfo += "^232#1#" + sp1[0] + "#" + sp1[1] + "#" + sp[0];
                    }
                }
                String[] spGW = securityGWInfo.split(";", 20);
                // The synthetic record always has 270 and 9 in fields 4 and 5, so did is "270_9_"
                // plus field 2 with '-' turned into '_'. For example, "1234-1" gives
                // "270_9_1234_1".
                String did = spGW[4] + "_" + spGW[5] + "_" + spGW[2].replace("-", "_");
                String did2 = spGW[6];
                String did3 = spGW[3];
                // Each gateway record moves the clock 99 seconds forward before formatting, so
                // records saved in one call get distinct time strings.
                timeMs += 99000;
                // The format gives year, month and day, then HH:MM:SS. Removing the colons leaves
                // a 14-digit yyyyMMddHHmmss string, so a time of 09:05:30 ends in "090530".
                String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                String strTime = t.replace(":", "");
                String name = getResources().getString(R.string.str_type_em2231_security_module_name);
                // Worked example: header "a;b;c;d;270;9;EM2231GW;" plus
                // "^232#1#1234#1#x^232#1#1234#2#y" splits on ";@@" into two pieces, so infoStr is
                // "232#1#1234#1#x@@232#1#1234#2#y". Only the first '^' follows a ';', so later
                // entries stay joined by "@@". With no 232 entries there is one piece and infoStr
                // stays empty.
                String[] sp = securityGWInfo.replace("^", "@@").split(";@@", 20);
                String infoStr = "";
                if (sp.length == 2) {
                    infoStr = sp[1];
                }
                credentialStore.saveDevice(strTime,
                        SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial(),
                        SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(),
                        SplashActivity.accounts.get(SplashActivity.selectedIndex).getPassword(),
                        1, 13, did, name, did3, infoStr);
            }
            // Same as the 232/1 block, but for 232/2 entries, with another fixed name and addrtype
            // 14.
            if (data.contains(";270;4;") && data.contains(";" + SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress() + "-1;;232;2;")) {
                String securityGWInfo = "";
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";270;4;")) {
                        String[] sp = item.split(";", 20);
                        securityGWInfo = sp[0] + ";" + sp[1] + ";" + sp[2] + ";" + sp[3] + ";270;9;PDN1201GW;";
                        break;
                    }
                }
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    if (item.contains(";232;2;") && item.contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                        String[] sp = item.split(";", 20);
                        String[] sp1 = sp[2].split("-", 20);
                        securityGWInfo += "^232#2#" + sp1[0] + "#" + sp1[1] + "#" + sp[0];
                    }
                }
                String[] spGW = securityGWInfo.split(";", 20);
                String did = spGW[4] + "_" + spGW[5] + "_" + spGW[2].replace("-", "_");
                String did2 = spGW[6];
                String did3 = spGW[3];
                timeMs += 99000;
                String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                String strTime = t.replace(":", "");
                String name = getResources().getString(R.string.str_type_pdn1201_security_gateway_name);
                String[] sp = securityGWInfo.replace("^", "@@").split(";@@", 20);
                String infoStr = "";
                if (sp.length == 2) {
                    infoStr = sp[1];
                }
                credentialStore.saveDevice(strTime,
                        SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial(),
                        SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(),
                        SplashActivity.accounts.get(SplashActivity.selectedIndex).getPassword(),
                        1, 14, did, name, did3, infoStr);
            }
            // For 232/3 entries the account address is looked up in field 7, a comma-separated
            // list, instead of field 2. The first matching entry builds one record from all
            // matching entries and then breaks, so at most one addrtype 15 record is saved.
            if (data.contains(";270;4;")) {
                for (int p = 0; p < deviceList.length(); p++) {
                    String item = deviceList.getString(p);
                    String[] sp= item.split(";", 20);
                    // The length check must come before sp[7] is read, and shorter entries are
                    // skipped.
                    if (item.contains(";232;3;") && sp.length>=8 && sp[7].contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                        String securityGWInfo = "";
                        for (int q = 0; q < deviceList.length(); q++) {
                            String item2 = deviceList.getString(q);
                            if (item2.contains(";270;4;")) {
                                String[] sp2 = item2.split(";", 20);
                                securityGWInfo = sp2[0] + ";" + sp2[1] + ";" + sp2[2] + ";" + sp2[3] + ";270;9;PDN1501GW;";
                                Logger.i("####", "PDN1501 securityGWInfo = " + securityGWInfo);
                                break;
                            }
                        }
                        for (int q = 0; q < deviceList.length(); q++) {
                            String item2 = deviceList.getString(q);
                            String[] sp2 = item2.split(";", 20);
                            if ((item2.contains(";232;3;"))&& sp2.length>=8 && sp2[7].contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                                // Each comma-separated part of field 7 that contains the address
                                // adds its own "^232#3#" entry, split on '-' the same way as field
                                // 2 in the other blocks.
                                String[] mIndoorStr = sp2[7].split(",", 20);
                                for (int i = 0; i < mIndoorStr.length; i++) {
                                    if (mIndoorStr[i].contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                                        String[] sp2_7 = mIndoorStr[i].split("-", 20);
                                        securityGWInfo += "^232#3#" + sp2_7[0] + "#" + sp2_7[1] + "#" + sp2[0];
                                        Logger.i("####", "PDN1501 securityInfo = " + securityGWInfo);
                                    }
                                }
                            }
                        }
                        String[] spGW = securityGWInfo.split(";", 20);
                        String did = spGW[4] + "_" + spGW[5] + "_" + spGW[2].replace("-", "_");
                        String did2 = spGW[6];
                        String did3 = spGW[3];
                        timeMs += 99000;
                        String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                        String strTime = t.replace(":", "");
                        String name = getResources().getString(R.string.str_type_pdn1501_security_ba_name);
                        String infox = securityGWInfo.replace("^", "@@");
                        Logger.i("####", "PDN1501 info = " + securityGWInfo);
                        Logger.i("####", "PDN1501 infox = " + infox);
                        String[] spInfo = infox.split(";@@", 20);
                        String infoStr = "";
                        if (spInfo.length == 2) {
                            infoStr = spInfo[1];
                        }
                        Logger.i("####", "PDN1501 length = " + spInfo.length);
                        Logger.i("####", "PDN1501 IndoorList = " + infoStr);
                        credentialStore.saveDevice(strTime,
                                SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial(),
                                SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(),
                                SplashActivity.accounts.get(SplashActivity.selectedIndex).getPassword(),
                                1, 15, did, name, did3, infoStr);
                        break;
                    }
                }
            }
            // Every entry needs at least seven ';'-separated fields, because fields 2 to 6 are
            // read unchecked. A shorter entry throws, and the catch below ends the method with no
            // finishSync and no status requests.
            for (int p = 0; p < deviceList.length(); p++) {
                String item = deviceList.getString(p);
                String[] sp = item.split(";", 20);
                final String did = sp[4] + "_" + sp[5] + "_" + sp[2].replace("-", "_");
                final String did2 = sp[6];
                final String did3 = sp[3];
                // The offset accumulates, so entries 0, 1, 2 and 3 land at +0, +1, +3 and +6
                // seconds past the previous value (p(p+1)/2 seconds in all). Entry 0 adds nothing
                // and reuses the last value.
                timeMs += (p * 1000);
                String t = String.format("%tY%tm%td%tT", timeMs, timeMs, timeMs, timeMs);
                String strTime = t.replace(":", "");
                int addrtype = 0;
                int devtype = 0;
                boolean include = false;
                String indoor_list = "";
                String description = "";
                // With an empty name field, the description comes from string resources; otherwise
                // the entry's own name is used. The 270/6 branch uses the resource string either
                // way.
                if (did2.length() == 0) {
                    // 210 entries are never saved, and neither is any type no branch matches,
                    // since include stays false.
                    if (sp[4].compareTo("210") == 0) {
                        include = false;
                    } else if (sp[4].compareTo("220") == 0) {
                        description = getResources().getString(R.string.str_type_sysdoor_name);
                        include = true;
                        devtype = 1;
                        addrtype = 2;
                    } else if (sp[4].compareTo("231") == 0 && sp[5].compareTo("1") == 0) {
                        String[] sp2 = sp[2].split("-", 20);
                        if (SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress().compareTo(sp2[0]) == 0) {
                            include = true;
                            description = getResources().getString(R.string.str_type_indoor_security_module_name);
                            devtype = 1;
                            addrtype = 8;
                        }
                    } else if ((sp[4].compareTo("250") == 0) && sp[2].contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                        description = getResources().getString(R.string.str_type_doorbell_name);
                        include = true;
                        devtype = 1;
                        addrtype = 4;
                    } else if ((sp[4].compareTo("260") == 0) && SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial().substring(0, 5).compareTo("88692") != 0 && SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial().substring(0, 5).compareTo("88693") != 0) {
                        if (SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress().compareTo("00000000") == 0 || credentialStore.isAddressRegistered(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(), SplashActivity.accounts.get(SplashActivity.selectedIndex).getKey())) {
                            description = getResources().getString(R.string.str_type_emergency_name);
                            include = true;
                            devtype = 1;
                            addrtype = 5;
                        } else {
                            description = getResources().getString(R.string.str_type_emergency_name);
                            include = true;
                            devtype = 1;
                            addrtype = 7;
                        }
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("2") == 0) {
                        description = getResources().getString(R.string.str_type_ipcamgw_name);
                        // indoor_list is everything after the first ";^", with later '^' turned
                        // into "@@". It stays empty when the entry has no such boundary.
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("3") == 0) {
                        description = getResources().getString(R.string.str_type_manager_name);
                        include = true;
                        devtype = 1;
                        addrtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("4") == 0) {
                        description = getResources().getString(R.string.str_type_sysdoor_name);
                        include = true;
                        devtype = 1;
                        addrtype = 11;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("5") == 0) {
                        description = getResources().getString(R.string.str_type_doorbell_ipcam_name);
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("6") == 0 && sp[7].contains("^230#")) {
                        description = getResources().getString(R.string.str_type_doorbell_indoor_name);
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        // Included when the list has no 270/4 entry at all, or when indoor_list
                        // contains the account address.
                        include = !data.contains(";270;4;") || indoor_list.contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress());
                        addrtype = 6;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("7") == 0) {
                        description = getResources().getString(R.string.str_type_messagegw_name);
                        include = true;
                        devtype = 1;
                        addrtype = 12;
                    }
                } else {
                    if (sp[4].compareTo("210") == 0) {
                        include = false;
                    } else if (sp[4].compareTo("220") == 0) {
                        description = did2;
                        include = true;
                        devtype = 1;
                        addrtype = 2;
                    } else if (sp[4].compareTo("231") == 0 && sp[5].compareTo("1") == 0) {
                        String[] sp2 = sp[2].split("-", 20);
                        if (SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress().compareTo(sp2[0]) == 0) {
                            include = true;
                            description = did2;
                            devtype = 1;
                            addrtype = 8;
                        }
                    } else if ((sp[4].compareTo("250") == 0) && sp[2].contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress())) {
                        description = did2;
                        include = true;
                        devtype = 1;
                        addrtype = 4;
                    } else if ((sp[4].compareTo("260") == 0) && SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial().substring(0, 5).compareTo("88692") != 0 && SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial().substring(0, 5).compareTo("88693") != 0) {
                        if (SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress().compareTo("00000000") == 0 || credentialStore.isAddressRegistered(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(), SplashActivity.accounts.get(SplashActivity.selectedIndex).getKey())) {
                            include = true;
                            description = did2;
                            devtype = 1;
                            addrtype = 5;
                        } else {
                            include = true;
                            description = did2;
                            devtype = 1;
                            addrtype = 7;
                        }
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("2") == 0) {
                        description = did2;
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("3") == 0) {
                        include = true;
                        description = did2;
                        devtype = 1;
                        addrtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("4") == 0) {
                        include = true;
                        description = did2;
                        devtype = 1;
                        addrtype = 11;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("5") == 0) {
                        description = did2;
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = true;
                        addrtype = 3;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("6") == 0 && sp[7].contains("^230#")) {
                        description = getResources().getString(R.string.str_type_doorbell_indoor_name);
                        String[] strSplit = item.replace("^", "@@").split(";@@", 20);
                        if (strSplit.length == 2) indoor_list = strSplit[1];
                        include = !data.contains(";270;4;") || indoor_list.contains(SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress());
                        addrtype = 6;
                        devtype = 1;
                    } else if ((sp[4].compareTo("270") == 0) && sp[5].compareTo("7") == 0) {
                        include = true;
                        description = did2;
                        devtype = 1;
                        addrtype = 12;
                    }
                }
                Logger.d("####", "flagInclude = " + include);
                if (include) {
                    credentialStore.saveDevice(strTime,
                            SplashActivity.accounts.get(SplashActivity.selectedIndex).getSerial(),
                            SplashActivity.accounts.get(SplashActivity.selectedIndex).getAddress(),
                            SplashActivity.accounts.get(SplashActivity.selectedIndex).getPassword(),
                            devtype, addrtype, did, description, did3, indoor_list);
                }
            }
            // Reached only after every entry has been processed.
            credentialStore.finishSync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while parsing or saving ends the method here. The status requests go out
            // only after a full sync or an unsuccessful response.
            return;
        }
        try {
            try {
                // Each send has its own catch, so one failed request does not stop the ones after
                // it.
                app.sendMessage("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1\",");
            } catch (CommandException e) {
                e.printStackTrace();
            }
            // Field 3 of each '#'-separated entry is used as the DestIP. A null array, or an entry
            // with fewer than four fields, is caught by the outer handler and stops the remaining
            // requests.
            for (int i = 0; i < deviceEntries.length; i++) {
                String[] sp = deviceEntries[i].split("#", 30);
                try {
                    app.sendMessage("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP=" + sp[3] + "\",");
                } catch (CommandException e) {
                    e.printStackTrace();
                }
                try {
                    // An interrupt is only printed and the loop goes on, with the thread's
                    // interrupt status cleared by the exception.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
