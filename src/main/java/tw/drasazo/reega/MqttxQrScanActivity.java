/*
 * Holds the state of a QR scanning and registration screen in public fields, and exposes that
 * state through static accessors that take the instance as a parameter. Several setters write
 * fields whose names differ from their own. Besides plain state, it offers four routines: a
 * one-shot routine that wakes the screen and shows it over the lock screen, two dialog builders
 * (an activation-code entry dialog and a non-cancelable waiting dialog), and a resolver that turns
 * file and content Uris into file-system paths. Each dialog builder dismisses and replaces the
 * dialog held in its field. Both builders use the field activity as their Context, so that field
 * must be set before either is called.
 */
package tw.drasazo.reega;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import base.BaseActivity;
import connection.ActivityListener;
import connection.MqttConnection;
import dialogs.DialogFactory;
import helper.ActivityClickListener;
import helper.ActivityTask;
import helper.AppInitializer;
import helper.InputClickListener;
import helper.KeyguardHelper;
import helper.Logger;
import helper.TeaCipher;
import helper.WindowHelper3;
import security.SecurityConfig;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Implements ActivityListener and keeps nearly all state in public fields with no synchronization,
 * so all reads and writes are expected on the same thread.
 */
public class MqttxQrScanActivity extends BaseActivity implements ActivityListener {
    /**
     * Static, so one SharedPreferences reference is shared by every instance of the class instead
     * of being held per screen.
     */
    public static SharedPreferences sharedPreferences;
    public String password;
    public PickerView24 pickerView24;
    public String qrContent;
    public String qrVersion;
    public String qrChecksum;
    public String brokerUrl;
    public String clientId;
    public String topic;
    public String userName;
    public LinearLayout phoneLayout;
    public String userKey;
    public TextView phoneText;
    public String deviceKey;
    public EditText phoneEdit;
    public String suffix;
    public Button phoneButton;
    public String deviceMac;
    public LinearLayout deviceLayout;
    public String deviceModel;
    public TextView deviceText;
    public String serialNumber;
    public EditText deviceEdit;
    public String firmwareVersion;
    public Button deviceButton;
    public String registerTime;
    public TextView messageText;
    public Button okButton;
    public TextView noteText;
    public TextView hintText;
    public QrScanHelper qrScanHelper;
    public MqttxQrScanActivity activity;
    public Button backButton;
    public TextView titleText;
    public Button flashButton;
    public Button galleryButton;
    public Button manualButton;
    public AlertDialog activationDialog;
    public LinearLayout inputLayout;
    public LinearLayout inputRowLayout;
    public TextView resultTitleText;
    public MyApplication application;
    public TextView inputText;
    public TextView resultStatusText;
    public Vibrator vibrator;
    public EditText inputEdit;
    public Button resultInfoButton;
    public AppInitializer appInitializer;
    public Button inputButton;
    public TextView resultInfoText;
    public String communityId;
    public LinearLayout codeLayout;
    public AlertDialog messageDialog;
    public String communityDisplayName;
    public TextView codeText;
    public AlertDialog resultDialog;
    public String buildingId;
    public EditText codeEdit;
    public PreviewView previewView;
    public String accountId;
    public Button codeButton;
    public View overlayView;
    public String subId;
    public MqttConnection mqttConnection;
    public int retryCount;
    public int registerStatus;
    public String devType;
    public ScrollView scrollView;
    public String deviceName;
    public LinearLayout contentLayout;
    public String gatewayId;
    public String gatewayName;
    public TextView contentText;
    public String defaultSubId;
    public EditText contentEdit;
    public String rule;
    public Button contentButton;
    public String cachedCode;
    public LinearLayout bottomLayout;
    public String roomId;
    public TextView bottomText;
    public int selectedIndex;
    public PickerViewM pickerViewM;
    /**
     * Within this class, only setRegistered and setActivated write any of these seven flags after
     * construction.
     */
    public boolean isScanned = false;
    public boolean isPaused = false;
    public boolean isFlashOn = false;
    public boolean isRegistered = false;
    public boolean isActivated = false;
    public boolean isDialogShown = false;
    public boolean isClosing = false;
    /**
     * Final fields like these must be assigned exactly once, in the constructor, because they have
     * no initializer at declaration.
     */
    public final String flagOff;
    public final String flagOn;
    public final String baseTopic;
    public final String baseUrl;
    public String lastTopic;
    public final String defaultName;
    public String lastMessage;
    public String lastPayload;
    public final String defaultCode;
    public final String defaultKey;
    public final String defaultValue;
    public String pendingCode;
    public String pendingName;
    public boolean isConnected;
    public boolean isSubscribed;
    public boolean isWaiting;
    public String countryCode;
    public String companyCode;
    public boolean isSubmitted;
    public String selectedHour;
    public String selectedMinute;
    public boolean isTimeSet;
    public String inputCode;
    public String inputName;
    public boolean isInputDone;
    public boolean isLightOn;
    /**
     * Five tasks, each bound to this activity and given a distinct integer code from 0 to 4 in the
     * constructor.
     */
    public final ActivityTask connectTask;
    public final ActivityTask subscribeTask;
    public final ActivityTask timeoutTask;
    public final ActivityTask retryTask;
    public final ActivityTask finishTask;
    public int currentStep;
    public int timeoutTicks;
    public int elapsedTicks;
    /**
     * Created in the constructor with this instance, so it holds a reference back to the activity.
     */
    public final MqttxQrScanActivity.ActivityHandler handler;
    /**
     * A fresh TeaCipher and SecurityConfig are created per activity instance and handed out by
     * getTeaCipher and getSecurityConfig.
     */
    public final TeaCipher teaCipher;
    public final SecurityConfig securityConfig;

    static {
        System.loadLibrary("iconv");
    }

    /**
     * Assigns every final field, plus the starting counters currentStep 1, timeoutTicks 70 and
     * elapsedTicks 0. The tasks and handler receive this while the constructor is still running,
     * so at that moment teaCipher and securityConfig are still null.
     */
    public MqttxQrScanActivity() {
        flagOff = "0";
        flagOn = "1";
        baseTopic = "";
        baseUrl = "";
        lastTopic = "";
        defaultName = "";
        lastMessage = "";
        lastPayload = "";
        defaultCode = "";
        defaultKey = "";
        defaultValue = "";
        pendingCode = "";
        pendingName = "";
        isConnected = false;
        isSubscribed = false;
        isWaiting = false;
        countryCode = "";
        companyCode = "";
        isSubmitted = false;
        selectedHour = "";
        selectedMinute = "";
        isTimeSet = false;
        inputCode = "";
        inputName = "";
        isInputDone = false;
        isLightOn = false;
        connectTask = new ActivityTask(this, 0);
        subscribeTask = new ActivityTask(this, 1);
        timeoutTask = new ActivityTask(this, 2);
        retryTask = new ActivityTask(this, 3);
        finishTask = new ActivityTask(this, 4);
        currentStep = 1;
        timeoutTicks = 70;
        elapsedTicks = 0;
        handler = new MqttxQrScanActivity.ActivityHandler(this);
        teaCipher = new TeaCipher();
        securityConfig = new SecurityConfig();
    }

    /**
     * Static accessors like this one return the field of the given instance as is, with no copying
     * or validation. A null argument throws NullPointerException.
     */
    public static String getAccountId(MqttxQrScanActivity activity) {
        return activity.accountId;
    }

    public static String getSubId(MqttxQrScanActivity activity) {
        return activity.subId;
    }

    public static String getBuildingId(MqttxQrScanActivity activity) {
        return activity.buildingId;
    }

    public static String getCommunityId(MqttxQrScanActivity activity) {
        return activity.communityId;
    }

    public static String getCommunityDisplayName(MqttxQrScanActivity activity) {
        return activity.communityDisplayName;
    }

    /**
     * Replaces reserved ASCII punctuation with its full-width form and control characters with spaces.
     */
    public static String sanitizeText(String text) {
        // Null and empty input both yield an empty string, so the method never returns null.
        if (text == null || text.isEmpty()) {
            return "";
        }
        // Replacements run in sequence, and each maps one character to one character, so the
        // length never changes. For example, a:b/c followed by a newline becomes a：b／c followed by
        // a space.
        return text.replace("\\", "＼").replace("\"", "”").replace("'", "’").replace("{", "｛").replace("}", "｝").replace("[", "［").replace("]", "］").replace(":", "：").replace(",", "，").replace("&", "＆").replace("=", "＝").replace("?", "？").replace("/", "／").replace("%", "％").replace("+", "＋").replace("<", "＜").replace(">", "＞").replace("@", "＠").replace("#", "＃").replace(";", "；").replaceAll("[\\p{Cntrl}]", " ");
    }

    public static String getDeviceName(MqttxQrScanActivity activity) {
        return activity.deviceName;
    }

    public static String getDevType(MqttxQrScanActivity activity) {
        return activity.devType;
    }

    public static int getRegisterStatus(MqttxQrScanActivity activity) {
        return activity.registerStatus;
    }

    public static TeaCipher getTeaCipher(MqttxQrScanActivity activity) {
        return activity.teaCipher;
    }

    public static SecurityConfig getSecurityConfig(MqttxQrScanActivity activity) {
        return activity.securityConfig;
    }

    public static String getPassword(MqttxQrScanActivity activity) {
        return activity.password;
    }

    /**
     * Layout getter names differ from the fields they return: getDialogLayout returns
     * deviceLayout, getRootLayout returns phoneLayout and getTopLayout returns contentLayout.
     */
    public static LinearLayout getDialogLayout(MqttxQrScanActivity bb) {
        return bb.deviceLayout;
    }

    public static LinearLayout getRootLayout(MqttxQrScanActivity bb) {
        return bb.phoneLayout;
    }

    public static LinearLayout getBottomLayout(MqttxQrScanActivity bb) {
        return bb.bottomLayout;
    }

    public static LinearLayout getTopLayout(MqttxQrScanActivity bb) {
        return bb.contentLayout;
    }

    public static ScrollView getScrollView(MqttxQrScanActivity bb) {
        return bb.scrollView;
    }

    public static String getSuffix(MqttxQrScanActivity activity) {
        return activity.suffix;
    }

    /**
     * These setters write fields named differently from the setter: setSavedCode writes
     * companyCode, setPrimaryCode countryCode, setServerUrl accountId, setUserToken subId and
     * setAccountName buildingId.
     */
    public static void setSavedCode(MqttxQrScanActivity context, String s) {
        context.companyCode = s;
    }

    public static void setPrimaryCode(MqttxQrScanActivity context, String s) {
        context.countryCode = s;
    }

    public static void setServerUrl(MqttxQrScanActivity context, String s) {
        context.accountId = s;
    }

    public static void setUserToken(MqttxQrScanActivity context, String s) {
        context.subId = s;
    }

    public static void setAccountName(MqttxQrScanActivity context, String s) {
        context.buildingId = s;
    }

    public static void setRegistered(MqttxQrScanActivity context, boolean registered) {
        context.isRegistered = registered;
    }

    /**
     * setDeviceId writes communityId and setSessionKey writes communityDisplayName, the values
     * returned by getCommunityId and getCommunityDisplayName.
     */
    public static void setDeviceId(MqttxQrScanActivity context, String s) {
        context.communityId = s;
    }

    public static void setSessionKey(MqttxQrScanActivity context, String s) {
        context.communityDisplayName = s;
    }

    /**
     * setScanResult stores into deviceName and setLastResult into devType, which getDeviceName and
     * getDevType read back.
     */
    public static void setScanResult(MqttxQrScanActivity context, String s) {
        context.deviceName = s;
    }

    public static void setLastResult(MqttxQrScanActivity context, String s) {
        context.devType = s;
    }

    public static void setRegisterStatus(MqttxQrScanActivity context, int status) {
        context.registerStatus = status;
    }

    public static void setCachedCode(MqttxQrScanActivity context, String s) {
        context.cachedCode = s;
    }

    /**
     * Writes defaultSubId, not subId; getSubId reads subId, which only setUserToken sets.
     */
    public static void setKeyValue(MqttxQrScanActivity context, String s) {
        context.defaultSubId = s;
    }

    public static void setRetryCount(MqttxQrScanActivity context, int count) {
        context.retryCount = count;
    }

    /**
     * Stores into password, the field getPassword returns.
     */
    public static void setScanCode(MqttxQrScanActivity context, String s) {
        context.password = s;
    }

    /**
     * Only ever sets isSubmitted to true; no method here sets it back to false after construction.
     */
    public static void markSubmitted(MqttxQrScanActivity context) {
        context.isSubmitted = true;
    }

    /**
     * setCachedName writes rule, and setDeviceLabel writes suffix, the field getSuffix returns.
     */
    public static void setCachedName(MqttxQrScanActivity context, String s) {
        context.rule = s;
    }

    public static void setDeviceLabel(MqttxQrScanActivity context, String s) {
        context.suffix = s;
    }

    public static void setRoomId(MqttxQrScanActivity context, String s) {
        context.roomId = s;
    }

    public static void setActivated(MqttxQrScanActivity context, boolean activated) {
        context.isActivated = activated;
    }

    /**
     * Runs its body only on the first call, because isLightOn is set before any other work. Later
     * calls return at once, including calls made after an exception thrown partway through the
     * first.
     */
    public static void checkBacklight(MqttxQrScanActivity ctx) {
        if (!ctx.isLightOn) {
            ctx.isLightOn = true;
            Logger.d("### BacklightCheck() ###", "安全版啟動");
            // On API 27 and above, the calls to WindowHelper3 and KeyguardHelper take the place of
            // the window flags used on older versions.
            if (Build.VERSION.SDK_INT >= 27) {
                WindowHelper3.setShowWhenLocked(ctx);
                WindowHelper3.setTurnScreenOn(ctx);
                // getSystemService can return null, so the keyguard dismissal request is made only
                // when a KeyguardManager was obtained.
                KeyguardManager km = (KeyguardManager) ctx.getSystemService("keyguard");
                if (km != null) {
                    KeyguardHelper.requestDismissKeyguard(km, ctx);
                }
            } else {
                // dismiss keyguard | turn screen on | show when locked | keep screen on
                ctx.getWindow().addFlags(4194304 | 2097152 | 524288 | 128);
            }
            // On every API level, a screen that is not interactive also gets 2097152, the
            // turn-screen-on window flag. On API 27 and above, this is the only way that flag is
            // added.
            PowerManager pm = (PowerManager) ctx.getSystemService("power");
            if (pm != null && !pm.isInteractive()) {
                ctx.getWindow().addFlags(2097152);
                Logger.d("### BacklightCheck()", "螢幕已喚醒");
            }
        }
    }

    /**
     * Dismisses and clears any activation dialog that is still held before building a new one, so
     * activationDialog refers to at most one dialog at a time.
     */
    public static void showActivationDialog(MqttxQrScanActivity activity, String code) {
        Dialog dialog = activity.activationDialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.activationDialog = null;
        }
        // activity.activity supplies the LayoutInflater and the dialog Context, so it must be
        // non-null. The parent passed to inflate is looked up in this activity's own view tree.
        View view = ((LayoutInflater) activity.activity.getSystemService("layout_inflater"))
                .inflate(R.layout.activity_qrscan_activiation,
                (ViewGroup) activity.findViewById(R.id.qrscan_dialog));
        TextView titleView = (TextView) view.findViewById(R.id.activiation_tv0);
        EditText codeInput = (EditText) view.findViewById(R.id.activiation_edit1);
        // Prefills the given code, so the user can submit it unchanged or edit it first.
        codeInput.setText(code);
        Button closeButton = (Button) view.findViewById(R.id.activiation_btn1);
        Button submitButton = (Button) view.findViewById(R.id.activiation_btn2);
        // Close gets ActivityClickListener with code 3. Submit gets InputClickListener with code 5
        // and the EditText itself, not a snapshot of its text.
        closeButton.setOnClickListener(new ActivityClickListener(activity, 3));
        submitButton.setOnClickListener(new InputClickListener(activity, 5, codeInput));
        titleView.setTypeface(SplashActivity.appTypeface);
        titleView.setTypeface(SplashActivity.appTypeface);
        closeButton.setTypeface(SplashActivity.appTypeface);
        codeInput.setTypeface(SplashActivity.appTypeface);
        (activity.activationDialog = DialogFactory.createDialog(new AlertDialog.Builder(activity.activity), null, view, false)).show();
    }

    /**
     * Replaces any earlier result dialog, then keeps the title, status and info views in fields so
     * other code can change their text and visibility after the dialog is shown.
     */
    public static void showResultDialog(MqttxQrScanActivity activity) {
        Dialog dialog = activity.resultDialog;
        if (dialog != null) {
            dialog.dismiss();
            activity.resultDialog = null;
        }
        // Inflated with no parent, so the layout parameters of the root view are not applied. The
        // Builder's setView then hosts the view.
        View view = ((LayoutInflater) activity.activity.getSystemService("layout_inflater"))
                .inflate(R.layout.activity_qrscan_result, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        RelativeLayout cloudLayout = (RelativeLayout) view.findViewById(R.id.sole_cloud_globex);
        LinearLayout titleRow = (LinearLayout) view.findViewById(R.id.qrscan_tv0x);
        activity.resultTitleText = (TextView) view.findViewById(R.id.qrscan_tv0);
        LinearLayout statusRow = (LinearLayout) view.findViewById(R.id.qrscan_tv1x);
        activity.resultStatusText = (TextView) view.findViewById(R.id.qrscan_tv1);
        activity.resultInfoText = (TextView) view.findViewById(R.id.info_tv1);
        activity.resultInfoButton = (Button) view.findViewById(R.id.info_btn);
        activity.resultTitleText.setTypeface(SplashActivity.appTypeface);
        activity.resultStatusText.setTypeface(SplashActivity.appTypeface);
        activity.resultInfoText.setTypeface(SplashActivity.appTypeface);
        // 8 is View.GONE, so the info text and button take no space until they are made visible.
        activity.resultInfoText.setVisibility(8);
        activity.resultInfoButton.setTypeface(SplashActivity.appTypeface);
        activity.resultInfoButton.setVisibility(8);
        activity.resultTitleText.setText(activity.getResources().getString(R.string.str_main_login_to_reg));
        activity.resultStatusText.setText(activity.getResources().getString(R.string.str_main_please_wait));
        builder.setTitle(null);
        builder.setView(view);
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // it stays until dismissed in code.
        builder.setCancelable(false);
        // The listener receives the activity rather than the button, and it is attached even while
        // the button is hidden.
        activity.resultInfoButton.setOnClickListener(new ResultInfoClickListener(activity));
        (activity.resultDialog = builder.create()).show();
    }

    /**
     * Returns the _data column of the first row, or null when the provider returns no cursor or no
     * rows. It also returns null when the column is missing, because getColumnIndexOrThrow then
     * throws the IllegalArgumentException caught here; other exceptions propagate. The finally
     * block closes the cursor on every path, including the early returns.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static String getPathFromUri(MqttxQrScanActivity context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // Only a lowercase file scheme returns here; a file scheme written in other case is
        // handled by the last branch.
        if ("file".equals(scheme)) {
            return uri.getPath();
        }
        "content".equals(scheme);
        // Document Uris are dispatched on their authority: external storage, downloads or media.
        // Any other document authority yields null.
        if ("content".equals(scheme) && DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Document ids have the form volume:relative. For example, primary:DCIM/a.jpg
                // becomes the external storage directory plus /DCIM/a.jpg. An id that does not
                // split into exactly two parts, such as one whose relative part holds another
                // colon, yields null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if (split.length == 2) {
                    String volumeId = split[0];
                    if ("primary".equalsIgnoreCase(volumeId)) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    // For a non-primary volume id, the loop below returns the path of the volume
                    // whose UUID equals that id, joined with the relative part. Any reflection
                    // failure is logged, and the method returns null.
                    StorageManager sm = (StorageManager) context.getSystemService("storage");
                    try {
                        // StorageVolume accessors are looked up by reflection
                        Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                        Method getVolumeList = sm.getClass().getMethod("getVolumeList", new Class[0]);
                        Method getUuid = storageVolumeClazz.getMethod("getUuid", new Class[0]);
                        Method getState = storageVolumeClazz.getMethod("getState", new Class[0]);
                        Method getPath = storageVolumeClazz.getMethod("getPath", new Class[0]);
                        Method isPrimary = storageVolumeClazz.getMethod("isPrimary", new Class[0]);
                        Method isEmulatedMethod = storageVolumeClazz.getMethod("isEmulated", new Class[0]);
                        Object volumeList = getVolumeList.invoke(sm, new Object[0]);
                        int length = Array.getLength(volumeList);
                        for (int i = 0; i < length; i++) {
                            Object volume = Array.get(volumeList, i);
                            // Accepts volumes that are mounted or mounted read-only. The second
                            // condition rejects only a volume that is both primary and emulated.
                            if (("mounted".equals(getState.invoke(volume, new Object[0]))
                                    || "mounted_ro".equals(getState.invoke(volume, new Object[0])))
                                    && (!(Boolean) isPrimary.invoke(volume, new Object[0])
                                    || !(Boolean) isEmulatedMethod.invoke(volume, new Object[0]))) {
                                String strUuid = (String) getUuid.invoke(volume, new Object[0]);
                                if (strUuid != null && strUuid.equals(volumeId)) {
                                    return getPath.invoke(volume, new Object[0]) + "/" + split[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("PathUtils", uri.toString() + " parse failed. " + e.toString());
                    }
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A numeric id such as 42 is tried against the public, all and my downloads
                // tables, in that order, and the first non-null _data wins. The value -1 marks an
                // id that did not parse as a number.
                String documentId = DocumentsContract.getDocumentId(uri);
                long downloadId = -1;
                try {
                    downloadId = Long.parseLong(documentId);
                } catch (NumberFormatException e) {
                    // not a numeric download id
                }
                if (downloadId != -1) {
                    for (String contentPrefix : new String[]{"content://downloads/public_downloads", "content://downloads/all_downloads", "content://downloads/my_downloads"}) {
                        String path = queryDataColumn(context, ContentUris.withAppendedId(Uri.parse(contentPrefix), downloadId), null, null);
                        if (path != null) {
                            return path;
                        }
                    }
                    return null;
                }
                // Non-numeric ids must have exactly two parts. raw:/storage/x.pdf returns
                // /storage/x.pdf directly, and msf:17 looks up _id 17 in the external downloads
                // table; any other shape yields null.
                String[] parts = documentId.split(":");
                String type = parts[0];
                if (parts.length == 2) {
                    if ("raw".equals(type)) {
                        return parts[1];
                    }
                    if ("msf".equals(type)) {
                        return queryDataColumn(context, Uri.parse("content://media/external/downloads"), "_id=?", new String[]{parts[1]});
                    }
                }
                return null;
            } else if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
                return null;
            } else {
                // A media id such as image:5 picks the Images, Video or Audio external table by
                // its prefix and queries row _id 5. Any other prefix yields null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
            }
        } else if ("content".equalsIgnoreCase(scheme)) {
            // This branch covers content Uris that are not documents, and document Uris whose
            // scheme is not all lowercase. For this authority, the last path segment is returned
            // as the path.
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                return uri.getLastPathSegment();
            }
            if ("com.huawei.hidisk.fileprovider".equals(uri.getAuthority())) {
                String path = uri.getPath();
                // A path that starts with /root is returned with every /root occurrence removed.
                // Any other path falls through to the generic _data query below.
                if (!(path == null || path.length() == 0 || !path.startsWith("/root"))) {
                    return path.replace("/root", "");
                }
            } else if ("com.tencent.mtt.fileprovider".equals(uri.getAuthority())) {
                String path = uri.getPath();
                // A non-empty path has its first ten characters dropped, and the rest is appended
                // to the external storage directory. A null or empty path falls through to the
                // query below.
                if (!(path == null || path.length() == 0)) {
                    return Environment.getExternalStorageDirectory() + path.substring(10);
                }
            }
            // Any content Uri not resolved above is queried directly for its _data column.
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Reached for a null scheme or any scheme other than file or content.
        return null;
    }

    /**
     * Returns companyCode, the value setSavedCode stores.
     */
    public static String getSavedCode(MqttxQrScanActivity context) {
        return context.companyCode;
    }

    /**
     * Returns countryCode, the value setPrimaryCode stores.
     */
    public static String getSavedSecondaryCode(MqttxQrScanActivity context) {
        return context.countryCode;
    }
}
