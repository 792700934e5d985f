package tw.drasazo.reega;

import model.ConfigIndexHelper;
import model.DeviceConfig;
import model.ListItem;

import java.util.ArrayList;

public class MqttEM2231SecurityActivity extends h.k_2 {
    public MqttEM2231SecurityActivity activity;
    /**
     * This field is static, so every instance shares one device list. Index 17 holds extension 18.
     */
    public static ArrayList deviceList;
    public ArrayList items;
    /**
     * Here codes[17] belongs to extension 18, the same index used for deviceList.
     */
    public String codes[];

    // Adds the list rows for indoor extension 18, kept at index 17 of the device list.
    public final void addIndoorExtension18Items (int optionId) {
        // Every row below reads entry 17, so deviceList must hold at least 18 entries or get(17)
        // throws IndexOutOfBoundsException. When the extension is disabled nothing is added at
        // all, not even the closing rows. Row totals when enabled: 15 with no matching code, 21
        // for "232#1#" or "232#3#", and 65 for "232#2#", or 66 if zone 9 is shown.
        if(((DeviceConfig)deviceList.get(17)).isEnabled()) {
            // The header text is built from two resource strings around the literal "18". The
            // resources are read through the activity field, so it must be set before this call.
            ListItem ListItem1 = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "18" + activity.getResources().getString(R.string.str_activity_func), false, "", 0, 18, "INDOOR", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem1);

            // Rows of type -1 are spacers. Each data row in this block is preceded by exactly two
            // of them, so keep that pattern when adding or removing a row.
            ListItem ListItem2 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem2);

            ListItem ListItem3 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem3);

            int iAlarm = ConfigIndexHelper.getZone1Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

            int iSwitchAlarm = 1;
            // Each zone status string needs at least three characters, or charAt(2) throws
            // StringIndexOutOfBoundsException. The switch alarm is 0 only for a '0' at position 1,
            // and any other character gives 1. The switch count is 0 only for a '2' at position 2.
            if (((DeviceConfig)deviceList.get(17)).getZone1Status().charAt(1) == '0') {
                iSwitchAlarm = 0;
            }
            int iSwitchCnt = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone1Status().charAt(2) == '2') {
                iSwitchCnt = 0;
            }

            // The zone number is passed in both the fifth and ninth arguments, and 18 is the
            // extension number in the sixth and tenth. When copying this row for another zone, all
            // four must change together.
            ListItem ListItem4 = new ListItem(2, "", false, "", 1, 18, "INDOOR", "", 1, 18, ((DeviceConfig)deviceList.get(17)).getZone1Name(), ((DeviceConfig)deviceList.get(17)).getZone1Type(), ((DeviceConfig)deviceList.get(17)).getZone1Mode(), ((DeviceConfig)deviceList.get(17)).getZone1Option(), ((DeviceConfig)deviceList.get(17)).getZone1Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
            items.add(ListItem4);

            ListItem ListItem5 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem5);

            ListItem ListItem6 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem6);


            iAlarm = ConfigIndexHelper.getZone2Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

            // iSwitchAlarm and iSwitchCnt are reused for every zone, so each must be set back to 1
            // first. Otherwise a 0 from the previous zone would carry over.
            iSwitchAlarm = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone2Status().charAt(1) == '0') {
                iSwitchAlarm = 0;
            }
            iSwitchCnt = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone2Status().charAt(2) == '2') {
                iSwitchCnt = 0;
            }

            ListItem ListItem7 = new ListItem(2, "", false, "", 2, 18, "INDOOR", "", 2, 18, ((DeviceConfig)deviceList.get(17)).getZone2Name(), ((DeviceConfig)deviceList.get(17)).getZone2Type(), ((DeviceConfig)deviceList.get(17)).getZone2Mode(), ((DeviceConfig)deviceList.get(17)).getZone2Option(), ((DeviceConfig)deviceList.get(17)).getZone2Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
            items.add(ListItem7);

            ListItem ListItem8 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem8);

            ListItem ListItem9 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem9);


            iAlarm = ConfigIndexHelper.getZone3Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

            iSwitchAlarm = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone3Status().charAt(1) == '0') {
                iSwitchAlarm = 0;
            }
            iSwitchCnt = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone3Status().charAt(2) == '2') {
                iSwitchCnt = 0;
            }

            ListItem ListItem10 = new ListItem(2, "", false, "", 3, 18, "INDOOR", "", 3, 18, ((DeviceConfig)deviceList.get(17)).getZone3Name(), ((DeviceConfig)deviceList.get(17)).getZone3Type(), ((DeviceConfig)deviceList.get(17)).getZone3Mode(), ((DeviceConfig)deviceList.get(17)).getZone3Option(), ((DeviceConfig)deviceList.get(17)).getZone3Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
            items.add(ListItem10);

            ListItem ListItem11 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem11);

            ListItem ListItem12 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem12);


            iAlarm = ConfigIndexHelper.getZone4Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

            iSwitchAlarm = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone4Status().charAt(1) == '0') {
                iSwitchAlarm = 0;
            }
            iSwitchCnt = 1;
            if (((DeviceConfig)deviceList.get(17)).getZone4Status().charAt(2) == '2') {
                iSwitchCnt = 0;
            }

            ListItem ListItem13 = new ListItem(2, "", false, "", 4, 18, "INDOOR", "", 4, 18, ((DeviceConfig)deviceList.get(17)).getZone4Name(), ((DeviceConfig)deviceList.get(17)).getZone4Type(), ((DeviceConfig)deviceList.get(17)).getZone4Mode(), ((DeviceConfig)deviceList.get(17)).getZone4Option(), ((DeviceConfig)deviceList.get(17)).getZone4Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
            items.add(ListItem13);

            // "232#2#" adds zones 5 to 9, the inputs and all outputs; "232#1#" and "232#3#" only the first output
            if (codes.length >= 18 && codes[17].contains("232#2#")) {
                ListItem ListItem14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem14);

                ListItem ListItem15 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem15);


                iAlarm = ConfigIndexHelper.getZone5Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

                iSwitchAlarm = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone5Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }
                iSwitchCnt = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone5Status().charAt(2) == '2') {
                    iSwitchCnt = 0;
                }

                ListItem ListItem16 = new ListItem(2, "", false, "", 5, 18, "INDOOR", "", 5, 18, ((DeviceConfig)deviceList.get(17)).getZone5Name(), ((DeviceConfig)deviceList.get(17)).getZone5Type(), ((DeviceConfig)deviceList.get(17)).getZone5Mode(), ((DeviceConfig)deviceList.get(17)).getZone5Option(), ((DeviceConfig)deviceList.get(17)).getZone5Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
                items.add(ListItem16);

                ListItem ListItem17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem17);

                ListItem ListItem18 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem18);


                iAlarm = ConfigIndexHelper.getZone6Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

                iSwitchAlarm = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone6Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }
                iSwitchCnt = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone6Status().charAt(2) == '2') {
                    iSwitchCnt = 0;
                }

                ListItem ListItem19 = new ListItem(2, "", false, "", 6, 18, "INDOOR", "", 6, 18, ((DeviceConfig)deviceList.get(17)).getZone6Name(), ((DeviceConfig)deviceList.get(17)).getZone6Type(), ((DeviceConfig)deviceList.get(17)).getZone6Mode(), ((DeviceConfig)deviceList.get(17)).getZone6Option(), ((DeviceConfig)deviceList.get(17)).getZone6Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
                items.add(ListItem19);

                ListItem ListItem20 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem20);

                ListItem ListItem21 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem21);


                iAlarm = ConfigIndexHelper.getZone7Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

                iSwitchAlarm = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone7Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }
                iSwitchCnt = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone7Status().charAt(2) == '2') {
                    iSwitchCnt = 0;
                }

                ListItem ListItem22 = new ListItem(2, "", false, "", 7, 18, "INDOOR", "", 7, 18, ((DeviceConfig)deviceList.get(17)).getZone7Name(), ((DeviceConfig)deviceList.get(17)).getZone7Type(), ((DeviceConfig)deviceList.get(17)).getZone7Mode(), ((DeviceConfig)deviceList.get(17)).getZone7Option(), ((DeviceConfig)deviceList.get(17)).getZone7Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
                items.add(ListItem22);

                ListItem ListItem23 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem23);

                ListItem ListItem24 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem24);


                iAlarm = ConfigIndexHelper.getZone8Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

                iSwitchAlarm = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone8Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }
                iSwitchCnt = 1;
                if (((DeviceConfig)deviceList.get(17)).getZone8Status().charAt(2) == '2') {
                    iSwitchCnt = 0;
                }

                ListItem ListItem25 = new ListItem(2, "", false, "", 8, 18, "INDOOR", "", 8, 18, ((DeviceConfig)deviceList.get(17)).getZone8Name(), ((DeviceConfig)deviceList.get(17)).getZone8Type(), ((DeviceConfig)deviceList.get(17)).getZone8Mode(), ((DeviceConfig)deviceList.get(17)).getZone8Option(), ((DeviceConfig)deviceList.get(17)).getZone8Setting(), iAlarm, iSwitchAlarm, iSwitchCnt);
                items.add(ListItem25);

                ListItem ListItem26 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem26);

                ListItem ListItem27 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem27);


                // The zone 9 row is added only when getZone9State() is 1, but the spacers around
                // it are always added. Its alarm comes straight from getZone9Alarm(), and its
                // switch values are fixed at 0 and 1 rather than read from a status string.
                if (((DeviceConfig)deviceList.get(17)).getZone9State() == 1) {
                    ListItem ListItem28 = new ListItem(2, "", false, "", 9, 18, "INDOOR", "", 9, 18, ((DeviceConfig)deviceList.get(17)).getZone9Name(), ((DeviceConfig)deviceList.get(17)).getZone9Type(), ((DeviceConfig)deviceList.get(17)).getZone9Mode(), ((DeviceConfig)deviceList.get(17)).getZone9Option(), ((DeviceConfig)deviceList.get(17)).getZone9Setting(), ((DeviceConfig)deviceList.get(17)).getZone9Alarm(), 0, 1);
                    items.add(ListItem28);
                }

                // This name can be declared again because the earlier ListItem28 belongs only to
                // the if block above.
                ListItem ListItem28 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem28);

                ListItem ListItem29 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem29);

                // This header row for the input section carries index 0, and the input rows below
                // it use 1 to 6.
                ListItem ListItem30 = new ListItem(2, "", false, "", 0, 1, "DIX", "", 0, 18, getResources().getString(R.string.str_type_pdn1201_security_di), 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem30);

                ListItem ListItem31 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem31);

                ListItem ListItem32 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem32);


                // The first character of the status is parsed as a number, so "1x" gives 1. A
                // non-digit there throws NumberFormatException, and an empty status throws
                // StringIndexOutOfBoundsException. The status also needs a second character for
                // the charAt(1) check below.
                int iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getInput1Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getInput1Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                // An empty input name is shown as the unnamed string. A null name would throw
                // before that check can run.
                ListItem ListItem33 = new ListItem(2, "", false, "", 1, 1, "DIX", "", 1, 18, ((DeviceConfig) deviceList.get(17)).getInput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getInput1Name(), ((DeviceConfig) deviceList.get(17)).getInput1Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem33);

                ListItem ListItem34 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem34);

                ListItem ListItem35 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem35);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getInput2Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getInput2Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem36 = new ListItem(2, "", false, "", 2, 1, "DIX", "", 2, 18, ((DeviceConfig) deviceList.get(17)).getInput2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getInput2Name(), ((DeviceConfig) deviceList.get(17)).getInput2Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem36);

                ListItem ListItem37 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem37);

                ListItem ListItem38 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem38);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getInput3Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getInput3Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem39 = new ListItem(2, "", false, "", 3, 1, "DIX", "", 3, 18, ((DeviceConfig) deviceList.get(17)).getInput3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getInput3Name(), ((DeviceConfig) deviceList.get(17)).getInput3Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem39);

                ListItem ListItem40 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem40);

                ListItem ListItem41 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem41);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getInput4Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getInput4Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem42 = new ListItem(2, "", false, "", 4, 1, "DIX", "", 4, 18, ((DeviceConfig) deviceList.get(17)).getInput4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getInput4Name(), ((DeviceConfig) deviceList.get(17)).getInput4Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem42);

                ListItem ListItem43 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem43);

                ListItem ListItem44 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem44);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getInput5Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getInput5Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem45 = new ListItem(2, "", false, "", 5, 1, "DIX", "", 5, 18, ((DeviceConfig) deviceList.get(17)).getInput5Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getInput5Name(), ((DeviceConfig) deviceList.get(17)).getInput5Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem45);

                ListItem ListItem46 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem46);

                ListItem ListItem47 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem47);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getInput6Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getInput6Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem48 = new ListItem(2, "", false, "", 6, 1, "DIX", "", 6, 18, ((DeviceConfig) deviceList.get(17)).getInput6Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getInput6Name(), ((DeviceConfig) deviceList.get(17)).getInput6Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem48);

                ListItem ListItem49 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem49);

                ListItem ListItem50 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem50);

                // This header row for the output section carries index 0, and the output rows
                // below it use 1 to 4.
                ListItem ListItem51 = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 18, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem51);

                ListItem ListItem52 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem52);

                ListItem ListItem53 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem53);


                // Output 1 takes its value from ConfigIndexHelper, as the zones do. Outputs 2 to 4
                // instead parse the first status character, as the inputs do, so the two kinds of
                // status are read differently.
                iAlarm = ConfigIndexHelper.getOutput1Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

                iSwitchAlarm = 1;
                if (((DeviceConfig)deviceList.get(17)).getOutput1Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem54 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 18, ((DeviceConfig) deviceList.get(17)).getOutput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getOutput1Name(), ((DeviceConfig) deviceList.get(17)).getOutput1Type(), 0, 0, 0, iAlarm, iSwitchAlarm, 0);
                items.add(ListItem54);

                ListItem ListItem55 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem55);

                ListItem ListItem56 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem56);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getOutput2Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getOutput2Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem57 = new ListItem(2, "", false, "", 2, 1, "DOX", "", 2, 18, ((DeviceConfig) deviceList.get(17)).getOutput2Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getOutput2Name(), ((DeviceConfig) deviceList.get(17)).getOutput2Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem57);

                ListItem ListItem58 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem58);

                ListItem ListItem59 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem59);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getOutput3Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getOutput3Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem60 = new ListItem(2, "", false, "", 3, 1, "DOX", "", 3, 18, ((DeviceConfig) deviceList.get(17)).getOutput3Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getOutput3Name(), ((DeviceConfig) deviceList.get(17)).getOutput3Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                items.add(ListItem60);

                ListItem ListItem61 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem61);

                ListItem ListItem62 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem62);


                iSwitchCnt1 = Integer.valueOf(((DeviceConfig) deviceList.get(17)).getOutput4Status().substring(0, 1));

                iSwitchAlarm = 1;
                if (((DeviceConfig) deviceList.get(17)).getOutput4Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem63 = new ListItem(2, "", false, "", 4, 1, "DOX", "", 4, 18, ((DeviceConfig) deviceList.get(17)).getOutput4Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getOutput4Name(), ((DeviceConfig) deviceList.get(17)).getOutput4Type(), 0, 0, 0, iSwitchCnt1, iSwitchAlarm, 0);
                // No spacers follow output 4, because the closing rows after the branches come
                // next.
                items.add(ListItem63);
            } else if ((codes.length >= 18 && (codes[17].contains("232#1#") || codes[17].contains("232#3#")))) {
                ListItem ListItem14 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem14);

                ListItem ListItem15 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem15);

                ListItem ListItem16 = new ListItem(2, "", false, "", 0, 1, "DOX", "", 0, 18, getResources().getString(R.string.str_type_pdn1201_security_do), 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem16);

                ListItem ListItem17 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem17);

                ListItem ListItem18 = new ListItem(-1, "", false, "", 0, 1, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(ListItem18);


                iAlarm = ConfigIndexHelper.getOutput1Alarm(((DeviceConfig)deviceList.get(17)), 0, 1);

                iSwitchAlarm = 1;
                if (((DeviceConfig)deviceList.get(17)).getOutput1Status().charAt(1) == '0') {
                    iSwitchAlarm = 0;
                }

                ListItem ListItem19 = new ListItem(2, "", false, "", 1, 1, "DOX", "", 1, 18, ((DeviceConfig) deviceList.get(17)).getOutput1Name().length() == 0 ? getResources().getString(R.string.str_type_pdn1201_security_unnamed) : ((DeviceConfig) deviceList.get(17)).getOutput1Name(), ((DeviceConfig) deviceList.get(17)).getOutput1Type(), 0, 0, 0, iAlarm, iSwitchAlarm, 0);
                items.add(ListItem19);
            }

            // These two closing rows are added whenever the extension is enabled, whatever
            // codes[17] holds. This spacer passes 0 in the sixth argument where the other spacers
            // pass 1.
            ListItem ListItem = new ListItem(-1, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem);

            // The row of type 3 is always the last row this method adds.
            ListItem ListItem64 = new ListItem(3, "", false, "", 0, 0, "", "", 0, 0, "", 0, 0, 0, 0, 0, 0, 0);
            items.add(ListItem64);
        }
    }
}
