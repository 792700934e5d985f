/*
 * Turns a QR code found in a picked gallery image into the fields and form layout of this
 * registration screen. parsePhoto loads the bitmap and tries to decode it up to three times, first
 * on the original image and then on successively resized copies. The text is read either as
 * comma-separated KEY=value pairs (when it holds CID= or CIDNAME=) or as a Base64, TEA-encrypted
 * two-part doorbell code. Either route fills the shared String, int and boolean fields, shows or
 * hides the views, and starts a GetDomainList request. Every exit posts sendDelayedMessage(0,
 * 100), and every failure switches StateManager to state 2.
 */
package tw.drasazo.reega;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import base.BaseActivity;
import common.AppInitializer;
import common.Logger;
import common.StateManager;
import common.ToastHelper;
import listener.ActivityListener;
import network.SecurityConfig;
import qrcode.QrDecoder;

/**
 * Screen whose public fields hold the values parsed from a scanned QR code, alongside the views
 * they are shown in; parsePhoto writes these fields and other code reads them back.
 */
public class MqttxQrScanActivity extends BaseActivity implements ActivityListener {

	public String communityDisplayName;			//社區名稱
	public String buildingId; 					//使用者ID
	public String communityId;                   //社區ID
	/**
	 * Sub-account number taken from the part after "_" in ID=; "1" when the ID has no "_" and in
	 * the doorbell path.
	 */
	public String subId;
	/**
	 * Account part of ID= before any "_"; the doorbell path fixes it to "00000001".
	 */
	public String accountId;
	public String devType;
	public String deviceName;
	public String timeStamp;
	public String suffix;
	public String cap;
	public String rule;
	/**
	 * Every branch of parsePhoto sets this to 1.
	 */
	public int gwType;
	public String cachedCode;
	/**
	 * Device class chosen from DEVTYPE: 1, 2, 3, 4, 9, 10 or 11 in the CID path and 4 in the
	 * doorbell path; 2 when no DEVTYPE segment is present.
	 */
	public int deviceTypeId;
	public String password;
	/**
	 * Derived from RULE: "2" for "aaa", "1" for any 8-character rule, and "0" otherwise or when
	 * RULE is absent.
	 */
	public String defaultSubId;
	/**
	 * parsePhoto resets this to 1 before each parse and assigns it nothing else.
	 */
	public int extraCode;

    public EditText field1Input;
    public EditText emailField;
    public EditText deviceEdit;
    public EditText inputEditText;
    public EditText inputField;

    public ScrollView scrollView;

    public Button backButton;

    public TextView hintText;
    public TextView usernameLabel;
    public TextView dealerText;
    public TextView infoText;

	public LinearLayout phoneLayout;
	public LinearLayout deviceLayout;
	public LinearLayout registerNote3Layout;
	public LinearLayout bottomLayout;
	public LinearLayout contentLayout;
	public LinearLayout formLayout;
	public LinearLayout footerLayout;

	public Button registerNote2DelButton;
	public Button captureTextButton;
	public Button closeButton;
	public Button field1ClearButton;
	public Button deviceDelButton;
	public Button confirmButton;
	public Button closeButton2;
	public Button actionButton;

	/**
	 * Reset to "0000" on every successful decode.
	 */
	public String pinCode;
	public String cachedCid;
	public String cachedPassword;
	public String callOutTel;
	public String deviceInfo3;
	public String deviceInfo4;
	public String deviceInfo5;
	public String deviceInfo6;

	public String virtualTel;
	/**
	 * Whether the second parsePhoto routine is listed as well.
	 */
	public TaskRunner backend;
	public AppInitializer deviceHelper;

	/**
	 * Cleared on every exit of parsePhoto except the null-bitmap branch; set elsewhere while a
	 * scan is being handled.
	 */
	public boolean isProcessingQr = false;
	public boolean isNewDevice;

	public AlertDialog confirmDialog;
	public MqttxQrScanActivity.ActivityHandler delayHandler;
	public PickerViewM mainPicker;
	public PickerView24 picker24;
	public MqttxQrScanActivity activity;

	public String extraInfo11;
	public String cid;

	/**
	 * True only when deviceTypeId is 4 and communityId starts with "886925", "886928" or "886921";
	 * it goes with bottomLayout being shown.
	 */
	public boolean isCommunityMode;
	/**
	 * Set only by the decrypted doorbell path; the CID path leaves it unchanged.
	 */
	public boolean isDoorBellMode;
	/**
	 * True for the "886928" and "886921" prefixes, which show picker24 in place of mainPicker.
	 */
	public boolean isMappedTimeZone;
	public String countryCode;
	public String companyCode;

	public String accountName;
	public String deviceId;
	public String extraInfo5;
	public String deviceMode;
	/**
	 * Set once a parsed result has been laid out and the GetDomainList request has been sent.
	 */
	public boolean isResultShown;
	/**
	 * Raised by both success paths and never by a failure path.
	 */
	public boolean pendingScan = false;

	// Decodes a QR code from the picked image and fills the registration form from its fields.
	public final void parsePhoto(Intent data) {

		// The whole body sits in one try so that a failed image load, a bad Base64 string or an
		// out-of-range substring on a short field all end in the same invalid-QR cleanup at the
		// bottom.
		Logger.debug("SelectBitmap", "#### parsePhoto() ####");

        try {

            Bitmap croppedBitmap = null;
            Bitmap originalBitmap;
            // A null Intent or URI, or a URI that cannot be opened, throws here and goes to the
            // outer catch, so only a null return reaches the branch below.
            originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                    // Unlike the other failure exits, this branch does not clear isProcessingQr.
                    if (null == originalBitmap) {
                        ToastHelper.show(activity, getResources().getString(R.string.str_main_invalid_qr_code));
                        if (delayHandler != null) {
                            // Message 2 is posted only when a handler exists, but message 0 below
                            // is posted either way, so sendDelayedMessage must cope with a null
                            // delayHandler for message 0.
                            sendDelayedMessage(2, 2000);
                        }
                        closeButton.setVisibility(View.INVISIBLE);
                        StateManager.getInstance().setState(2);
                        sendDelayedMessage(0, 100);

                    } else {

                        Logger.debug("SelectBitmap", "#### croppedBitmap originalBitmap #### getWidth() = " + originalBitmap.getWidth());
                        Logger.debug("SelectBitmap", "#### croppedBitmap originalBitmap #### getHeight() = " + originalBitmap.getHeight());

                        // The first decode uses the full-size image; the resized copies are tried
                        // only when it yields null.
                        croppedBitmap = originalBitmap;

                        // 解碼路徑一
                        String result = QrDecoder.decode(croppedBitmap);

                        // 解碼路徑二
                        if (result == null) {
                            // Second attempt, on one resized copy of the original.
                            croppedBitmap = resizeBitmap(originalBitmap);
                            Logger.debug("SelectBitmap", "#### croppedBitmap originalBitmap #### getWidth(X) = " + croppedBitmap.getWidth());
                            Logger.debug("SelectBitmap", "#### croppedBitmap originalBitmap #### getHeight(X) = " + croppedBitmap.getHeight());
                            result = QrDecoder.decode(croppedBitmap);
                        }

                        // 解碼路徑三
                        if (result == null) {
                            // Third attempt resizes the already-resized copy, not the original, so
                            // it is two resize steps away from the source.
                            croppedBitmap = resizeBitmap(croppedBitmap);
                            Logger.debug("SelectBitmap", "#### croppedBitmap originalBitmap #### getWidth(Y) = " + croppedBitmap.getWidth());
                            Logger.debug("SelectBitmap", "#### croppedBitmap originalBitmap #### getHeight(Y) = " + croppedBitmap.getHeight());
                            result = QrDecoder.decode(croppedBitmap);
                        }

                        // All three attempts returned null; this takes the same cleanup as the
                        // other failures and returns before any field is touched.
                        if (result == null) {
                            ToastHelper.show(this.activity, getResources().getString(R.string.str_main_invalid_qr_code));
                            if (delayHandler != null) {
                                sendDelayedMessage(2, 2000);
                            }
                            closeButton.setVisibility(View.INVISIBLE);
                            StateManager.getInstance().setState(2);
                            sendDelayedMessage(0, 100);
                            isProcessingQr = false;
                            return;
                        }

                        // Every parsed field is reset before parsing so a key missing from this QR
                        // cannot keep a value from an earlier scan. The defaults that are not
                        // empty (gwType 1, deviceTypeId 2, defaultSubId "0", extraCode 1, pinCode
                        // "0000") are what a QR without those keys ends up with.
                        communityId = "";
                        communityDisplayName = "";
                        buildingId = "";
                        accountId = "";
                        subId = "";
                        gwType = 1;
                        deviceTypeId = 2;
                        devType = "";
                        deviceName = "";
                        timeStamp = "";
                        cap = "";
                        defaultSubId = "0";
                        rule = "";
                        cachedCode = "";
                        suffix = "";
                        extraCode = 1;
                        password = "";
                        pinCode = "0000";
                        cachedCid = "";
                        cachedPassword = "";
                        deviceInfo3 = "";
                        deviceInfo4 = "";
                        deviceInfo5 = "";
                        deviceInfo6 = "";
                        callOutTel = "";
                        // virtualTel is reset from SplashActivity.L5, not to an empty string.
                        virtualTel = SplashActivity.L5;
                        cid = "";
                        extraInfo5 = "";
                        accountName = "";
                        extraInfo11 = "";
                        deviceMode = "";
                        deviceId = "";

                            // The match is on the whole text, so any text with CID= or CIDNAME=
                            // anywhere takes the KEY=value route, and everything else is treated
                            // as Base64 ciphertext.
                            if (result.contains("CIDNAME=") || result.contains("CID=")) {

                                // The limit of 20 keeps the twentieth piece as the rest of the
                                // text, commas included; segments are read in order, so a key that
                                // appears twice keeps its last value.
                                String[] partData = result.split(",", 20);
                                String name = "";

                                for (int ii = 0; ii < partData.length; ii++) {

                                    Logger.debug("QR", partData[ii]);

                                    // The keys are tested with contains(), not startsWith(), so
                                    // the order of the else-if chain decides which key claims a
                                    // segment: CIDNAME= before CID=, and UID= and CID= before the
                                    // bare ID= test, since both contain "ID=".
                                    if (partData[ii] == null) {

                                    } else if (partData[ii].contains("CIDNAME=")) {
                                        // replace() removes every occurrence of the key, not just
                                        // the leading one.
                                        name = partData[ii].replace("CIDNAME=", "");
                                        Logger.info("QR", "CIDNAME=" + name);
                                        communityDisplayName = name;
                                    } else if (partData[ii].contains("UID=")) {
                                        name = partData[ii].replace("UID=", "");
                                        Logger.info("QR", "UID=" + name);
                                        buildingId = name;
                                        // The UID is copied into SplashActivity.d6 as well as
                                        // buildingId.
                                        SplashActivity.d6 = name;
                                    } else if (partData[ii].contains("CID=")) {
                                        name = partData[ii].replace("CID=", "");
                                        Logger.info("QR", "CID=" + name);
                                        communityId = name;
                                    } else if (partData[ii].contains("ID=")) {
                                        name = partData[ii];

                                        // Splitting "ID=00012345_3" on "=" gives ["ID",
                                        // "00012345_3"]. Splitting the second part on "_" then
                                        // gives accountId "00012345" and subId "3". "ID=" with no
                                        // value gives an empty accountId, which the check after
                                        // the loop rejects.
                                        String[] xxData = name.split("=", 10);

                                        xxData = xxData[1].split("_", 10);

                                        if (xxData.length == 1)    // 無從ID中取出SubID
                                        {
                                            Logger.info("QR", "ID=" + xxData[0]);
                                            Logger.info("QR", "SubID=1");
                                            accountId = xxData[0];
                                            subId = "1";
                                        } else {
                                            Logger.info("QR", "ID=" + xxData[0]);
                                            Logger.info("QR", "SubID=" + xxData[1]);
                                            accountId = xxData[0];
                                            subId = xxData[1];
                                        }
                                    } else if (partData[ii].contains("RULE=")) {
                                        name = partData[ii].replace("RULE=", "");
                                        Logger.info("QR", "RULE=" + name);
                                        rule = name;

                                        // Example: RULE=ABCDEFGH has 8 characters, so defaultSubId
                                        // becomes "1"; RULE=aaa gives "2".
                                        if (rule.compareTo("aaa") == 0) {
                                            defaultSubId = "2";
                                        } else if (rule.length() == 8) {
                                            defaultSubId = "1";
                                        } else {
                                            defaultSubId = "0";
                                        }
                                    } else if (partData[ii].contains("TEXT=")) {
                                        name = partData[ii].replace("TEXT=", "");
                                        Logger.info("QR", "TEXT=" + name);
                                        cachedCode = name;
                                    } else if (partData[ii].contains("NUMBER=")) {
                                        name = partData[ii].replace("NUMBER=", "");
                                        Logger.info("QR", "NUMBER=" + name);

                                        password = name;
                                        // NUMBER needs at least 16 characters. Only the first 16
                                        // are kept, and a shorter value throws, which ends in the
                                        // outer catch's invalid-QR path.
                                        password = name.substring(0, 16);

                                    } else if (partData[ii].contains("SUFFIX=")) {
                                        name = partData[ii].replace("SUFFIX=", "");
                                        Logger.info("QR", "SUFFIX=" + name);
                                        suffix = name;

                                    } else if (partData[ii].contains("DEVTYPE=")) {
                                        name = partData[ii].replace("DEVTYPE=", "");
                                        Logger.info("QR", "DEVTYPE=" + name);
                                        devType = name;

                                        // Only the first "_" token picks the class, except for
                                        // 270, where the second token also counts. For example,
                                        // "270_4_x" gives 11, "270_3_x" gives 1, "220_..." gives
                                        // 2, "250_..." or "260_..." gives 4, and any other value
                                        // gives 3.
                                        String[] xxData = devType.split("_", 10);

                                        // xxData[1] is read only after the first token equals
                                        // "270", so a DEVTYPE with no "_" is safe only for values
                                        // other than 270.
                                        if (xxData[0] != null && xxData[0].compareTo("270") == 0 && xxData[1] != null && xxData[1].compareTo("3") == 0) {
                                            gwType = 1;
                                            deviceTypeId = 1;
                                        } else if (xxData[0] != null && xxData[0].compareTo("270") == 0 && xxData[1] != null && xxData[1].compareTo("4") == 0) {
                                            gwType = 1;
                                            deviceTypeId = 11;
                                        } else if (xxData[0] != null && xxData[0].compareTo("220") == 0) {
                                            gwType = 1;
                                            deviceTypeId = 2;
                                        } else if (xxData[0] != null && xxData[0].compareTo("250") == 0) {
                                            gwType = 1;
                                            deviceTypeId = 4;
                                        } else if (xxData[0] != null && xxData[0].compareTo("260") == 0) {
                                            gwType = 1;
                                            deviceTypeId = 4;
                                        } else {
                                            gwType = 1;
                                            deviceTypeId = 3;
                                        }

                                        // communityId is kept only for the four listed full
                                        // DEVTYPE strings or for class 4; otherwise it is blanked,
                                        // and the empty-field check after the loop then rejects
                                        // the QR. This acts only on a CID= segment that came
                                        // earlier in the text; a CID= placed after DEVTYPE= is set
                                        // after the blanking.
                                        if (devType.compareTo("220_5_00000000_1") == 0 || devType.compareTo("220_6_00000000_1") == 0
                                                || devType.compareTo("270_3_00000000_1") == 0 || devType.compareTo("270_2_00000000_1") == 0 || deviceTypeId == 4) {

                                        } else {
                                            communityId = "";
                                        }

                                        // Example: with communityId "123456" and DEVTYPE
                                        // "250_11_00000000_1", the first mapping gives 4, the ID
                                        // is kept because the class is 4, its first five
                                        // characters match neither listed prefix, and deviceTypeId
                                        // becomes 9.
                                        if (communityId.length() >= 6 && communityId.substring(0, 5).compareTo("88692") != 0 && communityId.substring(0, 5).compareTo("88693") != 0) {

                                            if (devType.compareTo("250_11_00000000_1") == 0 || devType.compareTo("250_12_00000000_1") == 0
                                                    || devType.compareTo("250_13_00000000_1") == 0 || devType.compareTo("250_14_00000000_1") == 0) {
                                                deviceTypeId = 9;
                                            }
                                        }

                                        // The same rule for the 260 family, which moves matching
                                        // devices from class 4 to class 10.
                                        if (communityId.length() >= 6 && (communityId.substring(0, 5).compareTo("88692") != 0 && communityId.substring(0, 5).compareTo("88693") != 0)) {

                                            if (devType.compareTo("260_11_00000000_1") == 0 || devType.compareTo("260_12_00000000_1") == 0
                                                    || devType.compareTo("260_13_00000000_1") == 0 || devType.compareTo("260_14_00000000_1") == 0) {
                                                deviceTypeId = 10;
                                            }
                                        }

                                    } else if (partData[ii].contains("DEVNAME=")) {
                                        name = partData[ii].replace("DEVNAME=", "");
                                        Logger.info("QR", "DEVNAME=" + name);
                                        deviceName = name;
                                    }

                                }

                                // A usable QR must supply CID, ID and a NUMBER. Any one of them
                                // missing or blanked takes the standard failure exit before any
                                // view is changed.
                                if (communityId.length() == 0 || accountId.length() == 0 || password.length() == 0) {
                                    ToastHelper.show(activity, getResources().getString(R.string.str_main_invalid_qr_code));
                                    if (delayHandler != null) {
                                        sendDelayedMessage(2, 2000);
                                    }
                                    closeButton.setVisibility(View.INVISIBLE);
                                    StateManager.getInstance().setState(2);
                                    sendDelayedMessage(0, 100);
                                    isProcessingQr = false;
                                    return;
                                }

                                // 檢查有無重複帳號
                                if (SplashActivity.f4 == null) {
                                    deviceHelper.initialize();
                                }

                                boolean flagxx = false;

                                for (int i1 = 0; i1 < SplashActivity.f4.size(); i1++) {

                                    // An entry counts as a duplicate when its getType() is 1 and
                                    // its community and account IDs match. Its sub ID is compared
                                    // with the literal "1", not with the subId just parsed.
                                    if (SplashActivity.f4.get(i1).getType() == 1
                                            && SplashActivity.f4.get(i1).getCommunityId().compareTo(communityId) == 0
                                            && SplashActivity.f4.get(i1).getAccountId().compareTo(accountId) == 0
                                            && SplashActivity.f4.get(i1).getSubId().compareTo("1") == 0) {
                                        flagxx = true;
                                        break;
                                    }

                                }
                                Logger.info("### QR ###", "flagxx =" + flagxx);

                                if (flagxx) {
                                    // A duplicate shows an error dialog labelled with the
                                    // community name and " ( #1 )", then follows the failure exit
                                    // with state 2.
                                    showErrorDialog(communityDisplayName + " ( #1 )");

                                    if (delayHandler != null) {
                                        sendDelayedMessage(2, 2000);
                                    }

                                    sendDelayedMessage(0, 100);

                                    closeButton.setVisibility(View.INVISIBLE);

                                    StateManager.getInstance().setState(2);
                                    isProcessingQr = false;
                                    return;

                                } else {

                                    // Accepted scan: state 1 and pendingScan mark a result ready,
                                    // and formLayout is hidden in this path, whereas the doorbell
                                    // path shows it.
                                    StateManager.getInstance().setState(1);
                                    pendingScan = true;

                                    closeButton.setVisibility(View.INVISIBLE);
                                    formLayout.setVisibility(View.GONE);

                                    field1Input.setText("");
                                    field1ClearButton.setVisibility(View.INVISIBLE);
                                    emailField.setText("");
                                    confirmButton.setVisibility(View.INVISIBLE);
                                    deviceEdit.setText("");
                                    deviceDelButton.setVisibility(View.INVISIBLE);

                                    // subId must parse as an integer here; a value like "A" throws
                                    // NumberFormatException and ends in the outer catch.
                                    // Sub-accounts other than 1 get neither the phone nor the
                                    // device row.
                                    if (Integer.valueOf(subId) == 1) {
                                        if (deviceTypeId == 4) {

                                            // communityId must have at least 6 characters for
                                            // these prefix checks; the earlier length test applied
                                            // only to the 5-character prefix.
                                            if (communityId.substring(0, 6).compareTo("886925") == 0 || communityId.substring(0, 6).compareTo("886928") == 0 || communityId.substring(0, 6).compareTo("886921") == 0) {
                                                bottomLayout.setVisibility(View.VISIBLE);
                                                isCommunityMode = true;

                                                if (communityId.substring(0, 6).compareTo("886928") == 0 || communityId.substring(0, 6).compareTo("886921") == 0) {
                                                    isMappedTimeZone = true;
                                                    mainPicker.setVisibility(View.GONE);
                                                    picker24.setVisibility(View.VISIBLE);
                                                } else {
                                                    isMappedTimeZone = false;
                                                    mainPicker.setVisibility(View.VISIBLE);
                                                    picker24.setVisibility(View.GONE);
                                                }

                                            } else {
                                                bottomLayout.setVisibility(View.GONE);
                                                isCommunityMode = false;
                                            }

                                            phoneLayout.setVisibility(View.VISIBLE);
                                            deviceLayout.setVisibility(View.VISIBLE);

                                            emailField.setText(communityDisplayName);
                                            deviceEdit.setText(deviceName);
                                        } else {

                                            bottomLayout.setVisibility(View.GONE);
                                            isCommunityMode = false;

                                            // For classes other than 4, the name and device rows
                                            // are shown only when the QR left that value empty, so
                                            // the user is asked only for what is missing.
                                            if (communityDisplayName.length() == 0) {
                                                phoneLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                phoneLayout.setVisibility(View.GONE);
                                            }

                                            if (deviceName.length() == 0) {
                                                deviceLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                deviceLayout.setVisibility(View.GONE);
                                            }

                                        }
                                    } else {
                                        bottomLayout.setVisibility(View.GONE);
                                        isCommunityMode = false;

                                        phoneLayout.setVisibility(View.GONE);
                                        deviceLayout.setVisibility(View.GONE);
                                    }

                                    // Example: subId "3" gives the username label text followed by
                                    // " #3:".
                                    usernameLabel.setText(getResources().getString(R.string.str_main_username) + " #" + subId + ":");

                                    // dealerText shows deviceInfo3, which this method resets to ""
                                    // and does not fill.
                                    infoText.setText(buildDisplayText());
                                    dealerText.setText(deviceInfo3);

                                    scrollView.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);

                                    // Only these two exact 12-character IDs use characters 3 to 12
                                    // as a nine-character company code. Any other ID uses
                                    // characters 3 to 6, so "123456789" gives countryCode "123"
                                    // and companyCode "456".
                                    if (communityId.compareTo("886235000021") == 0 || communityId.compareTo("886235000071") == 0) {
                                        // 前 3 碼為國碼, 其後為公司碼
                                        countryCode = communityId.substring(0, 3);
                                        companyCode = communityId.substring(3, 12);

                                        if (SplashActivity.f4 == null) {
                                            deviceHelper.initialize();
                                        }

                                        // cid 由裝置資訊中取得, 假如沒有則使用空字串
                                        cid = deviceHelper.getSn(countryCode, companyCode);
                                        Logger.debug("GetDomainList", "sn = " + cid);

                                        if (deviceHelper.ready == true && deviceHelper.loaded == true) {
                                            // cid 由裝置資訊中取得, 假如裝置資訊還未準備好則使用空字串
                                        } else {
                                            cid = "";
                                        }

                                        // The host comes from deviceHelper.getHost with the same
                                        // country and company split, and the same two parts go
                                        // into the query string, so host and query always agree.
                                        final String domainUrl = "http://" + deviceHelper.getHost(communityId.substring(0, 3), communityId.substring(3, 12), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityId.substring(0, 3) + "&CompanyCode=" + communityId.substring(3, 12);

                                        // The tag "GetDomainList" matches the Logger tag used
                                        // above for the sn value.
                                        SecurityConfig.requestUrl(873, "GetDomainList", domainUrl);

                                    } else {
                                        // 前 3 碼為國碼, 其後為公司碼
                                        countryCode = communityId.substring(0, 3);
                                        companyCode = communityId.substring(3, 6);

                                        if (SplashActivity.f4 == null) {
                                            deviceHelper.initialize();
                                        }

                                        // cid 由裝置資訊中取得, 假如沒有則使用空字串
                                        cid = deviceHelper.getSn(countryCode, companyCode);
                                        Logger.debug("GetDomainList", "sn = " + cid);

                                        if (deviceHelper.ready == true && deviceHelper.loaded == true) {
                                            // cid 由裝置資訊中取得, 假如裝置資訊還未準備好則使用空字串
                                        } else {
                                            cid = "";
                                        }

                                        final String domainUrl = "http://" + deviceHelper.getHost(communityId.substring(0, 3), communityId.substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityId.substring(0, 3) + "&CompanyCode=" + communityId.substring(3, 6);

                                        SecurityConfig.requestUrl(873, "GetDomainList", domainUrl);
                                    }

                                    // The scan and capture buttons are hidden once the parsed
                                    // result is displayed.
                                    isResultShown = true;

                                    actionButton.setVisibility(View.INVISIBLE);
                                    captureTextButton.setVisibility(View.INVISIBLE);

                                    sendDelayedMessage(0, 100);
                                    isProcessingQr = false;
                                    return;

                                }

                        } else {
                            // 非 CID 格式: Base64 編碼並以 TEA 加密的門鈴 QR
                            try {

                                // Base64.decode throws on malformed input, and that, like any
                                // failure inside decryptTea, lands in the catch below rather than
                                // the outer one.
                                String decryptedText = decryptTea(Base64.decode(result, Base64.DEFAULT));

                                Logger.debug("### TEA ###", "###########################");
                                Logger.debug("### TEA ###", "###########################");
                                Logger.debug("### TEA ###", "QR = " + decryptedText);
                                Logger.debug("### TEA ###", "###########################");

                                // The limit of 10 only caps the split; the test below accepts
                                // exactly two parts.
                                String[] xxData = decryptedText.split(",", 10);

                                // Accepted doorbell text is two comma-separated parts. The first
                                // has exactly 6 characters and starts with one of the two
                                // five-character prefixes tested; the second has at least 13
                                // characters.
                                if (xxData.length == 2 && xxData[0].length() == 6 && xxData[1].length() >= 13 && (xxData[0].substring(0, 5).compareTo("88692") == 0 || xxData[0].substring(0, 5).compareTo("88693") == 0)) {

                                    StateManager.getInstance().setState(1);
                                    isDoorBellMode = true;
                                    isNewDevice = false;
                                    subId = "1";
                                    accountId = "00000001";
                                    // Only the first 13 characters of the second part are kept, so
                                    // a 15-character part loses its last two.
                                    buildingId = xxData[1].substring(0, 13);
                                    communityId = xxData[0];
                                    gwType = 1;
                                    // A doorbell is always registered as account "00000001", sub
                                    // 1, class 4, so the class-4 layout rules apply below without
                                    // a DEVTYPE.
                                    deviceTypeId = 4;

                                    Logger.debug("### DOORBELL ###", "communityID = " + communityId);
                                    Logger.debug("### DOORBELL ###", "SubID = " + subId);
                                    Logger.debug("### DOORBELL ###", "ID = " + accountId);
                                    Logger.debug("### DOORBELL ###", "UID = " + buildingId);
                                    Logger.debug("### DOORBELL ###", "SubID = " + subId);
                                    Logger.debug("### DOORBELL ###", "gwType = " + gwType);
                                    Logger.debug("### DOORBELL ###", "deviceTypeId = " + deviceTypeId);
                                    // communityDisplayName and deviceName are still the empty
                                    // values from the reset, since the decrypted text carries
                                    // neither.
                                    Logger.debug("### DOORBELL ###", "communityName = " + communityDisplayName);
                                    Logger.debug("### DOORBELL ###", "deviceName = " + deviceName);

                                    closeButton.setVisibility(View.INVISIBLE);
                                    // Unlike the CID path, this path shows formLayout,
                                    // footerLayout and registerNote3Layout and clears their
                                    // inputs.
                                    formLayout.setVisibility(View.VISIBLE);
                                    footerLayout.setVisibility(View.VISIBLE);
                                    registerNote3Layout.setVisibility(View.VISIBLE);

                                    inputField.setText("");
                                    registerNote2DelButton.setVisibility(View.INVISIBLE);
                                    inputEditText.setText("");
                                    closeButton2.setVisibility(View.INVISIBLE);
                                    field1Input.setText("");
                                    field1ClearButton.setVisibility(View.INVISIBLE);
                                    emailField.setText("");
                                    confirmButton.setVisibility(View.INVISIBLE);
                                    deviceEdit.setText("");
                                    deviceDelButton.setVisibility(View.INVISIBLE);

                                    // The same prefix rule as the class-4 branch of the CID path;
                                    // the length check above guarantees the 6 characters it reads.
                                    if (communityId.substring(0, 6).compareTo("886925") == 0 || communityId.substring(0, 6).compareTo("886928") == 0 || communityId.substring(0, 6).compareTo("886921") == 0) {
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        isCommunityMode = true;

                                        if (communityId.substring(0, 6).compareTo("886928") == 0 || communityId.substring(0, 6).compareTo("886921") == 0) {
                                            isMappedTimeZone = true;
                                            mainPicker.setVisibility(View.GONE);
                                            picker24.setVisibility(View.VISIBLE);
                                        } else {
                                            isMappedTimeZone = false;
                                            mainPicker.setVisibility(View.VISIBLE);
                                            picker24.setVisibility(View.GONE);
                                        }
                                    } else {
                                        bottomLayout.setVisibility(View.GONE);
                                        isCommunityMode = false;
                                    }

                                    phoneLayout.setVisibility(View.VISIBLE);
                                    deviceLayout.setVisibility(View.VISIBLE);

                                    emailField.setText(communityDisplayName);
                                    deviceEdit.setText(deviceName);

                                    usernameLabel.setText(getResources().getString(R.string.str_main_username) + " #" + subId + ":");

                                    // Both info lines are blanked because the doorbell text
                                    // supplies no display data.
                                    infoText.setText("");
                                    dealerText.setText("");

                                    scrollView.setVisibility(View.VISIBLE);
                                    contentLayout.setVisibility(View.VISIBLE);

                                    // 前 3 碼為國碼, 其後為公司碼
                                    countryCode = xxData[0].substring(0, 3);
                                    companyCode = xxData[0].substring(3, 6);

                                    if (SplashActivity.f4 == null) {
                                        deviceHelper.initialize();
                                    }

                                    // cid 由裝置資訊中取得, 假如沒有則使用空字串
                                    cid = deviceHelper.getSn(countryCode, companyCode);
                                    Logger.debug("GetDomainList", "sn = " + cid);

                                    if (deviceHelper.ready == true && deviceHelper.loaded == true) {
                                        // cid 由裝置資訊中取得, 假如裝置資訊還未準備好則使用空字串
                                    } else {
                                        // Same rule as the CID path: the serial is dropped unless
                                        // deviceHelper is both ready and loaded.
                                        cid = "";
                                    }

                                    final String domainUrl = "http://" + deviceHelper.getHost(xxData[0].substring(0, 3), xxData[0].substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + xxData[0].substring(0, 3) + "&CompanyCode=" + xxData[0].substring(3, 6);

                                    SecurityConfig.requestUrl(873, "GetDomainList", domainUrl);

                                    isResultShown = true;

                                    actionButton.setVisibility(View.INVISIBLE);
                                    captureTextButton.setVisibility(View.INVISIBLE);

                                    // pendingScan is raised only after the request is sent and the
                                    // views are set, whereas the CID path raises it first.
                                    pendingScan = true;

                                    sendDelayedMessage(0, 100);
                                    isProcessingQr = false;
                                    return;

                                } else {

                                    // Text that decrypts but does not match the two-part layout
                                    // gets the same invalid-QR handling as a decode failure.
                                    ToastHelper.show(activity, getResources().getString(R.string.str_main_invalid_qr_code));

                                    if (delayHandler != null) {
                                        sendDelayedMessage(2, 2000);
                                    }

                                    closeButton.setVisibility(View.INVISIBLE);

                                    StateManager.getInstance().setState(2);
                                    sendDelayedMessage(0, 100);
                                    isProcessingQr = false;
                                    return;
                                }


                            } catch (Exception e) {

                                // Covers failures from Base64 decoding, decryptTea, split or
                                // substring in the doorbell path, so a garbled code ends in the
                                // standard failure exit instead of escaping the method.
                                e.printStackTrace();

                                ToastHelper.show(activity, getResources().getString(R.string.str_main_invalid_qr_code));

                                if (delayHandler != null) {
                                    sendDelayedMessage(2, 2000);
                                }

                                closeButton.setVisibility(View.INVISIBLE);

                                StateManager.getInstance().setState(2);
                                sendDelayedMessage(0, 100);
                                isProcessingQr = false;
                                return;

                            }

                        }
                    }

            } catch (Exception e) {

                // Outer handler for failures in image loading and in the CID path, such as a short
                // NUMBER, a non-numeric subId or a short communityId. It repeats the standard
                // invalid-QR cleanup, including clearing isProcessingQr.
                e.printStackTrace();

                ToastHelper.show(activity, getResources().getString(R.string.str_main_invalid_qr_code));

                if (delayHandler != null) {
                    sendDelayedMessage(2, 2000);
                }

                closeButton.setVisibility(View.INVISIBLE);
                StateManager.getInstance().setState(2);
                sendDelayedMessage(0, 100);
                isProcessingQr = false;
            }
	}

}
