package tw.drasazo.reega;

import h.BaseActivity;
import he.ConfigIndexHelper;
import he.DeviceConfig;

import java.util.ArrayList;

/**
 * Activity whose static checkNotification scans the shared deviceList. The scan reads no state
 * from the activity instance.
 */
public class MqttEM2231SecurityActivity extends BaseActivity {
    public boolean backlightChecked;

    /**
     * Static, so every instance of this activity and every caller of checkNotification sees the
     * same list. It is a raw ArrayList, so each element is cast to DeviceConfig where it is read.
     * A non-DeviceConfig entry throws ClassCastException at the first cast that reaches it. The
     * list must be assigned before checkNotification runs; a null list throws NullPointerException
     * on the very first get(0). The scan reads indices 0 to 17 in order and stops at the first
     * hit. A list shorter than 18 therefore works only if a hit occurs before the first missing
     * index; otherwise get() throws IndexOutOfBoundsException.
     */
    public static ArrayList deviceList;
    
    // Walks the eight slots and the kind flags of the first 18 devices; true on the first one that passes.
    public static boolean checkNotification() {
        // Each slot check keeps the same order. First the device must be online. Then the index
        // helper runs and both code characters are read. Only after that are res, acOk, the mode
        // and the sub-mode tested. An offline device skips the helper call and the code reads
        // entirely. Every block returns true on success, so the order of blocks never changes the
        // result. It only changes which getters, helper calls and exceptions run before a hit is
        // found.
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            // The helper runs for every online slot before any of the other conditions, even when
            // acOk or the mode later rules the slot out. The method uses only two facts about the
            // return value: whether it is 0 or 6.
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(0), 0, 1) ;
            // charAt(1) needs a code of at least two characters. This read happens before res is
            // tested, so a short or null code throws for an online device even when res would have
            // rejected the slot. A throw here ends the whole scan; later slots and devices are not
            // checked.
            char err = ((DeviceConfig)deviceList.get(0)).getFirstCode().charAt(1);
            // Needs a code of at least three characters. Only the third character matters here.
            // Example: a code "ab2" gives acOk false and the slot is skipped; "ab3" gives acOk
            // true. Like the read above, this runs before the res test, so a two-character code
            // throws StringIndexOutOfBoundsException.
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getFirstCode().charAt(2) != '2';
            // Any other value passes this test, including negative values and values above 6. If
            // the helper returns 0 or 6, this slot can never produce a hit, whatever the code,
            // mode or sub-mode.
            if(res != 0 && res != 6) {
                if(acOk) {
                    // Mode and sub-mode must both be exactly 1. Example: mode 1 with sub-mode 2
                    // fails, and the scan moves on to the next slot of the same device.
                    if(((DeviceConfig)deviceList.get(0)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        // Each slot pairs one index helper with one code getter, one mode getter and one sub-mode
        // getter of the same letter. Here that is indexB with getSecondCode, getModeB and
        // getSubModeB. Every device uses the same pairing, so a change to one letter's pairing has
        // to be made in all eighteen devices to keep them consistent.
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        // Eighth and last code slot of device 0. If none of its slots passes, the device can still
        // produce a hit through the kind flags below.
        if(((DeviceConfig)deviceList.get(0)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(0), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(0)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(0)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(0)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(0)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        // This check reads neither the codes nor the index helper, so a device can pass here even
        // when every one of its slots failed. getKind is read before isOnline, so it is asked even
        // of offline devices. Kind, online, flag A and flag B must all hold: kind equal to 1,
        // online, and both flags equal to 1.
        if(((DeviceConfig)deviceList.get(0)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(0)).isOnline()) {
                if (((DeviceConfig)deviceList.get(0)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(0)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Device 1 is reached only when device 0 produced no hit. The list then needs at least two
        // entries.
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(1)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(1), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(1)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(1)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(1)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(1)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        // Same kind-flag rule as for device 0; it does not depend on the results of this device's
        // slots.
        if(((DeviceConfig)deviceList.get(1)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(1)).isOnline()) {
                if (((DeviceConfig)deviceList.get(1)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(1)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 and 1 gave no hit; needs a list size of at least 3.
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(2), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(2)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(2)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(2)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(2)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(2)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(2)).isOnline()) {
                if (((DeviceConfig)deviceList.get(2)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(2)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 2 gave no hit; needs a list size of at least 4.
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(3), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(3)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(3)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(3)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(3)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(3)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(3)).isOnline()) {
                if (((DeviceConfig)deviceList.get(3)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(3)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 3 gave no hit; needs a list size of at least 5.
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(4), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(4)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(4)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(4)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(4)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(4)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(4)).isOnline()) {
                if (((DeviceConfig)deviceList.get(4)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(4)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 4 gave no hit; needs a list size of at least 6.
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(5), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(5)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(5)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(5)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(5)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(5)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(5)).isOnline()) {
                if (((DeviceConfig)deviceList.get(5)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(5)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 5 gave no hit; needs a list size of at least 7.
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(6), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(6)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(6)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(6)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(6)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(6)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(6)).isOnline()) {
                if (((DeviceConfig)deviceList.get(6)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(6)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 6 gave no hit; needs a list size of at least 8.
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(7), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(7)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(7)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(7)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(7)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(7)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(7)).isOnline()) {
                if (((DeviceConfig)deviceList.get(7)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(7)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 7 gave no hit; needs a list size of at least 9.
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(8), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(8)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(8)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(8)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(8)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(8)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(8)).isOnline()) {
                if (((DeviceConfig)deviceList.get(8)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(8)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 8 gave no hit; needs a list size of at least 10.
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(9), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(9)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(9)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(9)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(9)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(9)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(9)).isOnline()) {
                if (((DeviceConfig)deviceList.get(9)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(9)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 9 gave no hit; needs a list size of at least 11.
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(10), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(10)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(10)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(10)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(10)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(10)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(10)).isOnline()) {
                if (((DeviceConfig)deviceList.get(10)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(10)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 10 gave no hit; needs a list size of at least 12.
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(11), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(11)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(11)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(11)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(11)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(11)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(11)).isOnline()) {
                if (((DeviceConfig)deviceList.get(11)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(11)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 11 gave no hit; needs a list size of at least 13.
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(12), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(12)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(12)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(12)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(12)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(12)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(12)).isOnline()) {
                if (((DeviceConfig)deviceList.get(12)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(12)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 12 gave no hit; needs a list size of at least 14.
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(13), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(13)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(13)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(13)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(13)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(13)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(13)).isOnline()) {
                if (((DeviceConfig)deviceList.get(13)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(13)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 13 gave no hit; needs a list size of at least 15.
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(14), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(14)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(14)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(14)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(14)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(14)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(14)).isOnline()) {
                if (((DeviceConfig)deviceList.get(14)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(14)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 14 gave no hit; needs a list size of at least 16.
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(15), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(15)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(15)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(15)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(15)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(15)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(15)).isOnline()) {
                if (((DeviceConfig)deviceList.get(15)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(15)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when devices 0 to 15 gave no hit; needs a list size of at least 17.
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(16), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(16)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(16)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(16)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(16)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(16)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(16)).isOnline()) {
                if (((DeviceConfig)deviceList.get(16)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(16)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Last device scanned. It is reached only when devices 0 to 16 gave no hit, and it needs a
        // list size of at least 18.
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexA((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getFirstCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getFirstCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeA() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeA() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexB((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getSecondCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getSecondCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeB() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeB() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexC((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getThirdCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getThirdCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeC() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeC() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexD((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getFourthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getFourthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeD() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeD() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexE((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getFifthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getFifthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeE() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeE() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexF((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getSixthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getSixthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeF() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeF() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexG((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getSeventhCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getSeventhCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeG() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeG() == 1)
                            return true;
                    }
                }
            }
        }
        if(((DeviceConfig)deviceList.get(17)).isOnline()) {
            int res = ConfigIndexHelper.indexH((DeviceConfig)deviceList.get(17), 0, 1) ;
            char err = ((DeviceConfig)deviceList.get(17)).getEighthCode().charAt(1);
            boolean acOk  = ((DeviceConfig)deviceList.get(17)).getEighthCode().charAt(2) != '2';
            if(res != 0 && res != 6) {
                if(acOk) {
                    if(((DeviceConfig)deviceList.get(17)).getModeH() == 1) {
                        if (((DeviceConfig)deviceList.get(17)).getSubModeH() == 1)
                            return true;
                    }
                }
            }
        }
        // Final kind-flag check. If it fails, no further entries are examined.
        if(((DeviceConfig)deviceList.get(17)).getKind() == 1) {
            if(((DeviceConfig)deviceList.get(17)).isOnline()) {
                if (((DeviceConfig)deviceList.get(17)).getFlagA() == 1) {
                    if (((DeviceConfig) deviceList.get(17)).getFlagB() == 1) {
                        return true;
                    }
                }
            }
        }
        // Reached only when none of the eighteen devices passed any slot or kind check. Entries at
        // index 18 and beyond are never read, so they cannot turn this into true.
        return  false;
    }
}
