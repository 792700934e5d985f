/*
 * Probes the device for a screen notch through three vendor checks tried in a fixed order, and the
 * first positive check decides the result. hasDeviceNotch returns 0 when the system-feature flag
 * or the android.util.FtFeature query reports a notch. When the size helper reports one, it
 * returns the second element of that helper's size array. Otherwise it returns -1. Each probe
 * catches all exceptions and falls back to false or 0, so devices lacking these classes get -1,
 * and so does a null activity.
 */
package tw.drasazo.reega;

import android.app.Activity;

import java.lang.reflect.Method;

public class NotchUtil {
            public static int hasDeviceNotch(Activity Activity) {
                if (hasSystemFeature(Activity,"com.oppo.feature.screen.heteromorphism")) {
                    return 0;
                } else if (hasNotchInHuawei(Activity)) {
                    // If the size lookup fails after the presence check succeeded, 0 comes back,
                    // the same value the other two positive checks return.
                    return getWidthInHuawei(Activity);
                } else if (hasNotchInVivo(Activity)) {
                    return 0;
                } else
                    return -1;
            }

            static int getWidthInHuawei(Activity Activity) {
                if (Activity == null) {
                    return 0;
                }
                int[] ret;
                try {
                    ClassLoader cl = Activity.getClassLoader();
                    // Loaded by name at run time, so the code builds and runs everywhere; where
                    // the class is absent, the ClassNotFoundException lands in the catch and 0 is
                    // returned.
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                    // The Class object is passed as receiver, which Method.invoke ignores only for
                    // static methods; any other failure, including an array shorter than two at
                    // ret[1], is caught and gives 0.
                    ret = (int[]) get.invoke(HwNotchSizeUtil);
                    return ret[1];
                } catch (Exception e) {

                }
                return 0;
            }


            static boolean hasSystemFeature(Activity Activity,String tag) {
                boolean ret = false;
                try {
                    if(Activity!=null){
                        ret = Activity.getPackageManager().hasSystemFeature(tag);
                    }
                } catch (Exception e) {
                }
                return ret;
            }
            static boolean hasNotchInHuawei(Activity Activity) {
                boolean ret = false;
                if (Activity == null) {
                    return false;
                }
                try {
                    ClassLoader cl = Activity.getClassLoader();
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    // The cast unboxes a Boolean result; a null result throws inside the try and
                    // is caught, leaving ret false.
                    ret = (boolean) get.invoke(HwNotchSizeUtil);
                } catch (Exception e) {
                }
                return ret;
            }

            static boolean hasNotchInVivo(Activity Activity) {


                boolean ret = false;
                if (Activity == null) {
                    return false;
                }
                try {
                    ClassLoader cl = Activity.getClassLoader();
                    Class ftFeature = cl.loadClass("android.util.FtFeature");
                    Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                    int customIntValue = (int) 0x00000020;
                    ret = (boolean) get.invoke(ftFeature, customIntValue);
                } catch (Exception e) {
                }
                return ret;
            }


}
