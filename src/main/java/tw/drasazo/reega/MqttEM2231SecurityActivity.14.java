package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;
import he.ListItem;

import java.util.ArrayList;

/**
 * Screen whose list rows are built from deviceList entry 15 and the code string at codes[15].
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    /**
     * This field is static, so every instance reads and indexes the same list.
     */
    public static ArrayList deviceList;
    /**
     * The group title takes its resources from this field, while later labels use this activity's
     * own getResources(), so the field must be set before the list is built.
     */
    public MqttEM2231SecurityActivity activity;
    /**
     * Only codes[15] is consulted, and only after a length check of at least 16.
     */
    public String[] codes;
    public ArrayList items;

    /**
     * Appends the rows for deviceList entry 15 to items. It never clears items, so a second call
     * appends a second copy. It needs a deviceList with at least 16 entries, and non-null codes,
     * items and activity. Row counts, spacers and footer included: 15 when no code branch matches,
     * 21 for the DO-only branch, and 66 for the full branch (65 when indoor 9 is disabled).
     */
    public final void buildItemList2(int MESSAGE) {
        // index stays 0 for the whole method and fills the position argument of each spacer.
        int index = 0;

        // Only entry 15 is read, and get(15) throws IndexOutOfBoundsException when the list holds
        // fewer than 16 entries. When that entry is not enabled nothing is appended, not even the
        // footer.
        if (((DeviceConfig) deviceList.get(15)).isEnabled()) {
            // 标题
            {


                // The label places a literal "16" between the two resource strings. This is the
                // same 16 that every indoor, DI and DO row in this list carries.
                ListItem item = new ListItem(1, activity.getResources().getString(R.string.str_main_indoor_ext) + "16" +
                        activity.getResources().getString(R.string.str_activity_func),
                        false, "", index, 16, "INDOOR", "", 0, 0, "", 0,0,0,0,0,0,0);

                items.add(item);
            }

            // 空单元添加在每个设备的前端
            ListItem itemFront = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            // Every content row is followed by two type -1 spacers, so content sits at list
            // positions 0, 3, 6, 9 and so on. Adding or dropping one spacer shifts the position of
            // every later row.
            items.add(itemFront);

            // 空单元添加在每个设备的后端
            ListItem itemBack = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemBack);


            // 第1个设备
            int opt = 0;
            // Each indoorNDevice call receives opt 0 and a last argument of 1. opt is set back to
            // 0 before each one because the DO section later overwrites it with device values.
            int ExDevice = ConfigIndexHelper.indoor1Device((DeviceConfig) deviceList.get(15), opt, 1);
            // The mode string must have at least three characters or charAt throws
            // StringIndexOutOfBoundsException. The switch flag is 0 only when character 1 is '0'.
            // The second flag is 0 only when character 2 is '2'. For "102" both flags are 0; for
            // "111" both are 1.
            int optSwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor1Mode() .charAt(1) == '0' ? 0 : 1;
            int optActorFalg = ((DeviceConfig) deviceList.get(15)).getIndoor1Mode().charAt(2) == '2' ? 0 : 1;
            // The slot number (1 here, up to 9 for indoor rows) appears twice, each time followed
            // by 16. The last three arguments are the helper's device value and the two mode
            // flags.
            ListItem itemExDevice = new ListItem(2, "", false, "", 1, 16, "INDOOR", "", 1, 16,
                    ((DeviceConfig) deviceList.get(15)).getIndoor1Name(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor1Value(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor1Option(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor1Setting(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor1Level(), ExDevice, optSwitchFalg, optActorFalg);
            items.add(itemExDevice);


            // 空单元添加在每个设备的前端
            ListItem itemFrontExD = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemFrontExD);

            // 空单元添加在每个设备的后端
            ListItem itemBackExD = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemBackExD);


            opt = 0;
            int ExOutputDevice = ConfigIndexHelper.indoor2Device((DeviceConfig) deviceList.get(15), opt, 1);
            int optOutputSwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor2Mode() .charAt(1) == '0' ? 0 : 1;
            int optOutputActorFalg = ((DeviceConfig) deviceList.get(15)).getIndoor2Mode().charAt(2) == '2' ? 0 : 1;
            ListItem itemOutputExDevice = new ListItem(2, "", false, "", 2, 16, "INDOOR", "",
                    2, 16,
                    ((DeviceConfig) deviceList.get(15)).getIndoor2Name(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor2Value(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor2Option(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor2Setting(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor2Level(), ExOutputDevice, optOutputSwitchFalg, optOutputActorFalg);
            items.add(itemOutputExDevice);



            // 空单元添加在每个设备的前端
            ListItem itemFrontANX = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemFrontANX);

            // 空单元添加在每个设备的后端
            ListItem itemBackANX = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemBackANX);

            opt = 0;
            int anxSensorEn = ConfigIndexHelper.indoor3Device((DeviceConfig) deviceList.get(15), opt, 1);
            int anxSwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor3Mode() .charAt(1) == '0' ? 0 : 1;
            int anxSensorFalg = ((DeviceConfig) deviceList.get(15)).getIndoor3Mode().charAt(2) == '2' ? 0 : 1;
            ListItem itemTemDevice = new ListItem(2, "", false, "", 3, 16, "INDOOR", "",
                    3, 16,
                    ((DeviceConfig) deviceList.get(15)).getIndoor3Name(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor3Value(), ((DeviceConfig) deviceList.get(15)).getIndoor3Option(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor3Setting(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor3Level(), anxSensorEn, anxSwitchFalg, anxSensorFalg);
            items.add(itemTemDevice);

            // 空单元添加在每个设备的前端
            ListItem itemFrontANX2 = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemFrontANX2);

            // 空单元添加在每个设备的后端
            ListItem itemBackANX2 = new ListItem(-1, "", false, "", index, 1, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(itemBackANX2);

            opt = 0;
            int anxSensor2En = ConfigIndexHelper.indoor4Device((DeviceConfig) deviceList.get(15), opt, 1);
            int anxSwitch2Falg = ((DeviceConfig) deviceList.get(15)).getIndoor4Mode() .charAt(1) == '0' ? 0 : 1;
            int anxSensor2Falg = ((DeviceConfig) deviceList.get(15)).getIndoor4Mode().charAt(2) == '2' ? 0 : 1;
            ListItem itemTemDevice2 = new ListItem(2, "", false, "", 4, 16, "INDOOR", "",
                    4, 16,
                    ((DeviceConfig) deviceList.get(15)).getIndoor4Name(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor4Value(), ((DeviceConfig) deviceList.get(15)).getIndoor4Option(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor4Setting(),
                    ((DeviceConfig) deviceList.get(15)).getIndoor4Level(), anxSensor2En, anxSwitch2Falg, anxSensor2Falg);
            items.add(itemTemDevice2);


            // The full layout adds indoor 5 to 9, six DI rows and four DO rows. It is chosen only
            // when codes has at least 16 entries and codes[15] contains "232#2#". This test runs
            // first, so a string holding both "232#2#" and "232#1#" still lands here. A null
            // codes[15] throws on contains().
            if (codes.length >= 16 && codes[15].contains("232#2#")) {


                // 空单元添加在每个设备的前端
                ListItem itemFrontGtvocd = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemFrontGtvocd);

                // 空单元添加在每个设备的后端
                ListItem itemBackGtvocd = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemBackGtvocd);


                opt = 0;
                int gtvocsdEn = ConfigIndexHelper.indoor5Device((DeviceConfig) deviceList.get(15), opt, 1);
                int gtvocsdSwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor5Mode().charAt(1) == '0' ? 0 : 1;
                int gtvocsdFalg = ((DeviceConfig) deviceList.get(15)).getIndoor5Mode().charAt(2) == '2' ? 0 : 1;
                ListItem itemTemDeviceGtvocsd = new ListItem(2, "", false, "", 5, 16, "INDOOR", "",
                        5, 16,
                        ((DeviceConfig) deviceList.get(15)).getIndoor5Name(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor5Value(), ((DeviceConfig) deviceList.get(15)).getIndoor5Option(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor5Setting(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor5Level(), gtvocsdEn, gtvocsdSwitchFalg, gtvocsdFalg);
                items.add(itemTemDeviceGtvocsd);

                // 空单元添加在每个设备的前端
                ListItem itemExDeviceFrontGtvocs = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemExDeviceFrontGtvocs);

                // 空单元添加在每个设备的后端
                ListItem itemBlankExDeviceGtvocsd = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemBlankExDeviceGtvocsd);


                opt = 0;
                int pmsEn = ConfigIndexHelper.indoor6Device((DeviceConfig) deviceList.get(15), opt, 1);
                int pmsSwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor6Mode().charAt(1) == '0' ? 0 : 1;
                int pmsFalg = ((DeviceConfig) deviceList.get(15)).getIndoor6Mode().charAt(2) == '2' ? 0 : 1;
                ListItem itemTemDevicePms = new ListItem(2, "", false, "", 6, 16, "INDOOR", "",
                        6, 16,
                        ((DeviceConfig) deviceList.get(15)).getIndoor6Name(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor6Value(), ((DeviceConfig) deviceList.get(15)).getIndoor6Option(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor6Setting(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor6Level(), pmsEn, pmsSwitchFalg, pmsFalg);
                items.add(itemTemDevicePms);

                // 空单元添加在每个设备的前端
                ListItem itemExDeviceFrontPms = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemExDeviceFrontPms);

                // 空单元添加在每个设备的后端
                ListItem itemBlankExDevicePms = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemBlankExDevicePms);

                opt = 0;
                int co2En = ConfigIndexHelper.indoor7Device((DeviceConfig) deviceList.get(15), opt, 1);
                int co2SwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor7Mode().charAt(1) == '0' ? 0 : 1;
                int co2Falg = ((DeviceConfig) deviceList.get(15)).getIndoor7Mode().charAt(2) == '2' ? 0 : 1;
                ListItem itemTemDeviceCo2 = new ListItem(2, "", false, "", 7, 16, "INDOOR", "",
                        7, 16,
                        ((DeviceConfig) deviceList.get(15)).getIndoor7Name(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor7Value(), ((DeviceConfig) deviceList.get(15)).getIndoor7Option(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor7Setting(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor7Level(), co2En, co2SwitchFalg, co2Falg);
                items.add(itemTemDeviceCo2);


                // 空单元添加在每个设备的前端
                ListItem itemExDeviceFrontQcitd = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemExDeviceFrontQcitd);

                // 空单元添加在每个设备的后端
                ListItem itemBlankExDeviceQcitd = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemBlankExDeviceQcitd);



                opt = 0;
                int qcitdEn = ConfigIndexHelper.indoor8Device((DeviceConfig) deviceList.get(15), opt, 1);
                int qcitdSwitchFalg = ((DeviceConfig) deviceList.get(15)).getIndoor8Mode().charAt(1) == '0' ? 0 : 1;
                int qcitdFalg = ((DeviceConfig) deviceList.get(15)).getIndoor8Mode().charAt(2) == '2' ? 0 : 1;
                ListItem itemTemDeviceQcitd = new ListItem(2, "", false, "", 8, 16, "INDOOR", "",
                        8, 16,
                        ((DeviceConfig) deviceList.get(15)).getIndoor8Name(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor8Value(), ((DeviceConfig) deviceList.get(15)).getIndoor8Option(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor8Setting(),
                        ((DeviceConfig) deviceList.get(15)).getIndoor8Level(), qcitdEn, qcitdSwitchFalg, qcitdFalg);
                items.add(itemTemDeviceQcitd);


                // 空单元添加在每个设备的前端
                ListItem itemExDeviceFrontRs = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemExDeviceFrontRs);

                // 空单元添加在每个设备的后端
                ListItem itemBlankExDeviceRs = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemBlankExDeviceRs);


                // Indoor 9 reads no mode string. Its device value comes straight from
                // getIndoor9Device, and its two flags are fixed at 0 and 1. When it is disabled
                // only this row is skipped, so the two spacer pairs around it run together as four
                // spacers between indoor 8 and the DI title.
                if (((DeviceConfig) deviceList.get(15)).getIndoor9Enabled() == 1) {
                    // 添加第9个设备
                    ListItem itemTemDeviceRs485 = new ListItem(2, "", false, "",
                            9, 16, "INDOOR", "", 9,
                            16, ((DeviceConfig) deviceList.get(15)).getIndoor9Name(),
                            ((DeviceConfig) deviceList.get(15)).getIndoor9Value(), ((DeviceConfig) deviceList.get(15)).getIndoor9Option(),
                            ((DeviceConfig) deviceList.get(15)).getIndoor9Setting(), ((DeviceConfig) deviceList.get(15)).getIndoor9Level(),
                            ((DeviceConfig) deviceList.get(15)).getIndoor9Device(), 0, 1);
                    items.add(itemTemDeviceRs485);
                }


                // 空单元添加在每个设备的前端
                ListItem itemFrontTitleDI = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemFrontTitleDI);

                // 空单元添加在每个设备的后端
                ListItem itemBLankTitleDI = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemBLankTitleDI);


                // 添加DI标题
                ListItem itemTitleDI = new ListItem(2, "", false, "",
                        0, 1, "DIX", "", 0,
                        16, getResources().getString(R.string.str_type_pdn1201_security_di), 0,
                        0, 0, 0, 0, 0, 0);
                // The DI title is a type 2 row at slot 0 in group "DIX". Rows DI1 to DI6 use slots
                // 1 to 6 in the same group.
                items.add(itemTitleDI);


                // 空单元添加在每个设备的前端
                ListItem FrontDI = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(FrontDI);
                ListItem blankDI = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blankDI);

                int diCurrentDevice;
                int diCurrentFalg;
                int DIValueTemp;
                String DINameTemp;
                // The first mode character must be a decimal digit or Integer.valueOf throws
                // NumberFormatException. The mode also needs a second character for the flag. For
                // "31" the device is 3 and the flag is 1; any second character other than '0' also
                // gives 1.
                diCurrentDevice = Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDi1Mode().substring(0, 1));
                diCurrentFalg = ((DeviceConfig) deviceList.get(15)).getDi1Mode().charAt(1)=='0'?0:1;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDi1Value();
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDi1Name();
                // An empty name falls back to the unnamed resource string. A null name throws on
                // length().
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;

                // DI rows pass 0 for option, setting, level and the final flag. Only the slot,
                // name, value, device and switch flag vary.
                ListItem itemAddDI1 = new ListItem(2, "", false, "",
                        1, 1, "DIX", "", 1,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, diCurrentDevice, diCurrentFalg, 0);
                items.add(itemAddDI1);

                // 空单元添加在每个设备的前端
                ListItem FrontDI2 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(FrontDI2);
                ListItem blankDI2 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blankDI2);



                diCurrentDevice = Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDi2Mode().substring(0, 1));
                diCurrentFalg = ((DeviceConfig) deviceList.get(15)).getDi2Mode().charAt(1)=='0'?0:1;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDi2Value();
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDi2Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;

                ListItem itemAddDI2 = new ListItem(2, "", false, "",
                        2, 1, "DIX", "", 2,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, diCurrentDevice, diCurrentFalg, 0);
                items.add(itemAddDI2);

                // 空单元添加在每个设备的前端
                ListItem FrontDI3 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(FrontDI3);
                ListItem blankDI3 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blankDI3);

                diCurrentDevice = Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDi3Mode().substring(0, 1));
                diCurrentFalg = ((DeviceConfig) deviceList.get(15)).getDi3Mode().charAt(1)=='0'?0:1;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDi3Value();
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDi3Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;

                ListItem itemAddDI3 = new ListItem(2, "", false, "",
                        3, 1, "DIX", "", 3,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, diCurrentDevice, diCurrentFalg, 0);
                items.add(itemAddDI3);

                // 空单元添加在每个设备的前端
                ListItem FrontDI4 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(FrontDI4);
                ListItem blankDI4 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blankDI4);
                diCurrentDevice = Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDi4Mode().substring(0, 1));
                diCurrentFalg = ((DeviceConfig) deviceList.get(15)).getDi4Mode().charAt(1)=='0'?0:1;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDi4Value();
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDi4Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;

                ListItem itemAddDI4 = new ListItem(2, "", false, "",
                        4, 1, "DIX", "", 4,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, diCurrentDevice, diCurrentFalg, 0);
                items.add(itemAddDI4);

                // 空单元添加在每个设备的前端
                ListItem FrontDI5 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(FrontDI5);
                ListItem blankDI5 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blankDI5);
                diCurrentDevice = Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDi5Mode().substring(0, 1));
                diCurrentFalg = ((DeviceConfig) deviceList.get(15)).getDi5Mode().charAt(1)=='0'?0:1;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDi5Value();
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDi5Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;

                ListItem itemAddDI5 = new ListItem(2, "", false, "",
                        5, 1, "DIX", "", 5,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, diCurrentDevice, diCurrentFalg, 0);
                items.add(itemAddDI5);


                // 空单元添加在每个设备的前端
                ListItem FrontDI6 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(FrontDI6);
                ListItem blankDI6 = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blankDI6);
                diCurrentDevice = Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDi6Mode().substring(0, 1));
                diCurrentFalg = ((DeviceConfig) deviceList.get(15)).getDi6Mode().charAt(1)=='0'?0:1;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDi6Value();
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDi6Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;

                ListItem itemAddDI6 = new ListItem(2, "", false, "",
                        6, 1, "DIX", "", 6,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, diCurrentDevice, diCurrentFalg, 0);
                items.add(itemAddDI6);




                // 空单元添加在每个设备的前端
                ListItem front = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(front);
                // 空单元添加在每个设备的后端
                ListItem blank = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blank);


                // 添加DO
                ListItem itemTitleDO = new ListItem(2, "", false, "",
                        0, 1, "DOX", "", 0, 16,
                        getResources().getString(R.string.str_type_pdn1201_security_do), 0,
                        0, 0, 0, 0, 0, 0);
                // The DO title is a type 2 row at slot 0 in group "DOX". DO rows use slots 1 to 4.
                // Its spacers pass 0 where the other spacers pass index.
                items.add(itemTitleDO);
                // 添加DO空单元
                ListItem itemDOfront = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOfront);
                ListItem itemDOBlank = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOBlank);


                int optDO1Falg;
                // DO1 takes its device value from ConfigIndexHelper.do1Device, while DO2 to DO4
                // parse the first mode character directly. opt is reused here to carry that value
                // into the row.
                opt=ConfigIndexHelper.do1Device((DeviceConfig) deviceList.get(15), 0, 1);
                optDO1Falg=((DeviceConfig) deviceList.get(15)).getDo1Mode().charAt(1)=='0'?0:1;
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDo1Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDo1Value();

                ListItem itemDO1 = new ListItem(2, "", false, "",
                        1, 1, "DOX", "", 1,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, opt, optDO1Falg, 0);
                items.add(itemDO1);


                // 添加DO空单元
                ListItem itemDOfront2 = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOfront2);
                ListItem itemDOBlank2 = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOBlank2);


                int optDO2Falg;
                // For a mode of "20", opt becomes 2 and the flag 0. A non-digit first character
                // throws NumberFormatException, and a mode shorter than two characters throws on
                // charAt(1).
                opt=Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDo2Mode().substring(0, 1));

                optDO2Falg=((DeviceConfig) deviceList.get(15)).getDo2Mode().charAt(1)=='0'?0:1;
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDo2Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDo2Value();

                ListItem itemDO2 = new ListItem(2, "", false, "",
                        2, 1, "DOX", "", 2,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, opt, optDO2Falg, 0);
                items.add(itemDO2);


                // 添加DO空单元
                ListItem itemDOfront3 = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOfront3);
                ListItem itemDOBlank3 = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOBlank3);

                int optDO3Falg;
                opt=Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDo3Mode().substring(0, 1));
                optDO3Falg=((DeviceConfig) deviceList.get(15)).getDo3Mode().charAt(1)=='0'?0:1;
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDo3Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDo3Value();

                ListItem itemDO3 = new ListItem(2, "", false, "",
                        3, 1, "DOX", "", 3,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, opt, optDO3Falg, 0);
                items.add(itemDO3);

                // 添加DO空单元
                ListItem itemDOfront4 = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOfront4);
                ListItem itemDOBlank4 = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOBlank4);

                int optDO4Falg;
                opt=Integer.valueOf(((DeviceConfig) deviceList.get(15)).getDo4Mode().substring(0, 1));
                optDO4Falg=((DeviceConfig) deviceList.get(15)).getDo4Mode().charAt(1)=='0'?0:1;
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDo4Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDo4Value();

                ListItem itemDO4 = new ListItem(2, "", false, "",
                        4, 1, "DOX", "", 4,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, opt, optDO4Falg, 0);
                items.add(itemDO4);


            } else if (codes.length >= 16 &&
                    (codes[15].contains("232#1#") || codes[15].contains("232#3#"))) {

                // 空单元添加在每个设备的前端
                ListItem front = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(front);
                // 空单元添加在每个设备的后端
                ListItem blank = new ListItem(-1, "", false, "", index, 1, "", "",
                        0, 0, "", 0, 0, 0, 0, 0, 0, 0);
                items.add(blank);
                // 添加DO
                ListItem itemTitleDO = new ListItem(2, "", false, "",
                        0, 1, "DOX", "", 0, 16,
                        getResources().getString(R.string.str_type_pdn1201_security_do), 0,
                        0, 0, 0, 0, 0, 0);
                items.add(itemTitleDO);
                // 添加DO空单元
                ListItem itemDOfront = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOfront);
                ListItem itemDOBlank = new ListItem(-1, "", false, "",
                        0, 1, "", "", 0, 0,
                        "", 0, 0, 0, 0, 0, 0, 0);
                items.add(itemDOBlank);


                int optDO1Falg;
                int DIValueTemp;
                String DINameTemp;
                // Same derivation as DO1 in the full branch. Only DO1 exists in this layout.
                opt=ConfigIndexHelper.do1Device((DeviceConfig) deviceList.get(15), 0, 1);
                optDO1Falg=((DeviceConfig) deviceList.get(15)).getDo1Mode().charAt(1)=='0'?0:1;
                DINameTemp=((DeviceConfig) deviceList.get(15)).getDo1Name();
                DINameTemp=(DINameTemp.length()==0)?
                        getResources().getString(R.string.str_type_pdn1201_security_unnamed):DINameTemp;
                DIValueTemp=((DeviceConfig) deviceList.get(15)).getDo1Value();

                ListItem itemDO1 = new ListItem(2, "", false, "",
                        1, 1, "DOX", "", 1,
                        16,
                        DINameTemp, DIValueTemp, 0, 0,
                        0, opt, optDO1Falg, 0);
                items.add(itemDO1);
            }

            // 空单元添加在每个设备的后端
            ListItem blank = new ListItem(-1, "", false, "", 0, 0, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(blank);
            // 添加footer
            ListItem endItem = new ListItem(3, "", false, "", 0, 0, "", "",
                    0, 0, "", 0,0,0,0,0,0,0);
            items.add(endItem);
        }
    }


}
