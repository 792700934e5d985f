package tw.drasazo.reega;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.reega.network.HttpCommunityBridge;
import tw.drasazo.reega.network.TcpClientBridge;
import tw.drasazo.reega.network.TcpProxyClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMClientBridge;
import tw.drasazo.reega.network.TcpProxyIOTMServerBridge;
import tw.drasazo.reega.network.TcpProxyServerBridge;
import tw.drasazo.reega.network.TcpServerBridge;

public class MqttQrScanActivity extends Activity {
	static List<CommunityPhoneListDataObject> g_CommunityPhoneListDataObject;

	private final String tag = this.getClass().getName();

	private GlobalShareFunction gsf= new GlobalShareFunction();
	private TcpProxyClientBridge tcpProxyClientBridge= new TcpProxyClientBridge();
	private TcpProxyServerBridge tcpProxyServerBridge= new TcpProxyServerBridge();
	private TcpProxyIOTMClientBridge tcpProxyIOTMClientBridge= new TcpProxyIOTMClientBridge();
	private TcpProxyIOTMServerBridge tcpProxyIOTMServerBridge= new TcpProxyIOTMServerBridge();
	private TcpClientBridge tcpClientBridge= new TcpClientBridge();
	private TcpServerBridge tcpServerBridge= new TcpServerBridge();
	private HttpCommunityBridge httpCommunityBridge= new HttpCommunityBridge();
	MyApplication application;
	public Context mContext;
	Vibrator mVirator;

	TextView qrscan_tv0;
	TextView qrscan_tv1;
	Button info_btn;
	TextView info_tv1;

	boolean isDoorBellMaster=false;
	boolean Phase1Register=false;
	boolean bMultiDeviceList=false;

	private String CountryCode="";
	private String CompanyCode="";

	private Camera mCamera;
	private Handler autoFocusHandler;

	private Rect mCropRect = null;
	private ImageScanner mImageScanner = null;

	private boolean barcodeScanned = false;
	private boolean previewing = true;

	private boolean useQRAccessCode = false;

	boolean isAddNewDevice = false;

	boolean ExitActivity = false;

	private String communityID;
	private String homeName;

	private String ID;
	private String SubID;

	private String UID;
	private String communityName;
	private int gwType;
	private int deviceTypeId;
	private String deviceType;
	private String deviceName;

	private String eCard;
	private String cap;

	private String formatType;
	private String rule;
	private String format;
	private String suffix;

	private int valid;
	private String password;
	private String pinCode;
	private String email;

	private String note1;
	private String note2;
	private String note3;
	private String note4;
	private String note5;
	private String note6;

	private String UNID;
	private String sn;
	private String apiKey;
	private String locationName;
	private String userName;

	private String loginInfo;
	private ScrollView result_sv;
	private LinearLayout result_container;
	private boolean resultContainer = false;

	Button QrScanFromInternet;
	Button capture_option_image;
	Button capture_option_text;

	public Dialog activiationDialog;
	private Dialog scanQrErrorltDialog;
	private Dialog scanQrResultDialog;

	TextView qrresult_dealer_txt;
	TextView qrresult_info_txt;
	TextView qrresult_username_txt;
	Button qrresult_username_del;
	EditText qrresult_username_edit;
	private LinearLayout qrresult_phone;
	Button qrresult_phone_del;
	EditText qrresult_phone_edit;
	private LinearLayout qrresult_device;
	Button qrresult_device_del;
	EditText qrresult_device_edit;
	private LinearLayout qrresult_timezone;
	PickerViewM qrresult_timezone_pv;
	PickerView24 qrresult_timezone_pv24;
	LinearLayout register_note_layout;
	LinearLayout register_note2_layout;
	Button register_note2_del;
	EditText register_note2_edit;
	LinearLayout register_note3_layout;
	Button register_note3_del;
	EditText register_note3_edit;

	String finalSelectTimeZone = "";
	String MappingSelectTimeZone = "";
	boolean InsertTimeZone = false;
	String finalSelectTimeZone24 = "";
	String MappingSelectTimeZone24 = "";
	boolean InsertTimeZone24 = false;

	public MqttQrScanActivity()
	{
		note11="0";
		note12="1";
		note13="";
		note14="";
		note15="";
		note16="";
		note21="";
		note22="";
		note23="";
		note24="";
		note25="";
		note26="";
		DeviceList="";
		Email="";
		TEL="";
		PIN="";
		CallOutTel="";

		mTextWatcher_register_note2_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### register_note2_edit change");
				if (register_note2_edit.getText().toString().trim().length() == 0) {
					register_note2_del.setVisibility(View.INVISIBLE);
				} else {
					register_note2_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		mTextWatcher_register_note3_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### register_note3_edit change");
				if (register_note3_edit.getText().toString().trim().length() == 0) {
					register_note3_del.setVisibility(View.INVISIBLE);
				} else {
					register_note3_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		mTextWatcher_qrresult_username_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### qrresult_username_edit change");
				if (qrresult_username_edit.getText().toString().trim().length() == 0) {
					qrresult_username_del.setVisibility(View.INVISIBLE);
				} else {
					qrresult_username_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		mTextWatcher_qrresult_phone_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### qrresult_phone_edit change");
				if (qrresult_phone_edit.getText().toString().trim().length() == 0) {
					qrresult_phone_del.setVisibility(View.INVISIBLE);
				} else {
					qrresult_phone_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		mTextWatcher_qrresult_device_edit = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Logger.e("####", "#### qrresult_device_edit change");
				if (qrresult_device_edit.getText().toString().trim().length() == 0) {
					qrresult_device_del.setVisibility(View.INVISIBLE);
				} else {
					qrresult_device_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};
		doAutoFocus = new Runnable() {
			@Override
			public void run() {
				if (previewing) {
					mCamera.autoFocus(autoFocusCB);
				}
			}
		};
		previewCb = new Camera.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] frame, Camera camera) {
				if (!previewing) {
					return;
				}
				Camera.Size previewSize = camera.getParameters().getPreviewSize();
				// rotate the luminance plane by 90 degrees before scanning
				byte[] rotatedFrame = new byte[frame.length];
				for (int y = 0; y < previewSize.height; y++) {
					for (int x = 0; x < previewSize.width; x++) {
						rotatedFrame[previewSize.height * x + previewSize.height - y - 1] = frame[previewSize.width * y + x];
					}
				}
				int width = previewSize.width;
				previewSize.width = previewSize.height;
				previewSize.height = width;
				initCrop();
				Image image = new Image(previewSize.width, previewSize.height, "Y800");
				image.setData(rotatedFrame);
				image.setCrop(mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
				if (mImageScanner.scanImage(image) != 0) {
					communityID = "";
					communityName = "";
					UID = "";
					ID = "";
					SubID = "";
					gwType = 1;
					deviceTypeId = 2;
					deviceType = "";
					deviceName = "";
					eCard = "";
					cap = "";
					formatType = "0";
					rule = "";
					format = "";
					suffix = "";
					valid = 1;
					password = "";
					pinCode = "0000";
					email = "";
					note1 = "";
					note2 = "";
					note3 = "";
					note4 = "";
					note5 = "";
					note6 = "";
					UNID = SplashActivity.g_UNID;
					sn = "";
					apiKey = "";
					locationName = "";
					userName = "";
					homeName = "";
					loginInfo = "";
					DeviceList = "";
					previewing = false;
					mCamera.setPreviewCallback(null);
					mCamera.stopPreview();
					for (Symbol symbol : mImageScanner.getResults()) {
						Logger.d(tag, "### barcode result = " + symbol.getData());
						isDoorBellMaster = false;
						Phase1Register = false;
						try {
							String qrData = symbol.getData();
							if (qrData.contains("https://www.qr-portal.example/activation/QR?Code=")) {
								ShowActiviationDialogx(qrData.replace("https://www.qr-portal.example/activation/QR?Code=", ""));
								Effects.getInstance().playSound(1);
								return;
							}
							if (!qrData.contains("CIDNAME=") && !qrData.contains("CID=")) {
								// encrypted doorbell QR code
								try {
									byte[] encrypted = Base64.decode(qrData, Base64.DEFAULT);
									String decrypted = decryptByTea(encrypted);
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "###########################");
									Logger.d("### TEA ###", "QR = " + decrypted);
									Logger.d("### TEA ###", "###########################");
									String[] parts = decrypted.split(",", 10);
									if (parts.length == 2 && parts[0].length() == 6 && parts[1].length() >= 13
											&& (parts[0].substring(0, 5).compareTo("88692") == 0
											|| parts[0].substring(0, 5).compareTo("88693") == 0)) {
										Effects.getInstance().playSound(1);
										isDoorBellMaster = true;
										Phase1Register = false;
										SubID = "1";
										ID = "00000001";
										UID = parts[1].substring(0, 13);
										communityID = parts[0];
										gwType = 1;
										deviceTypeId = 4;
										Logger.d("### DOORBELL ###", "communityID = " + communityID);
										Logger.d("### DOORBELL ###", "SubID = " + SubID);
										Logger.d("### DOORBELL ###", "ID = " + ID);
										Logger.d("### DOORBELL ###", "UID = " + UID);
										Logger.d("### DOORBELL ###", "SubID = " + SubID);
										Logger.d("### DOORBELL ###", "gwType = " + gwType);
										Logger.d("### DOORBELL ###", "deviceTypeId = " + deviceTypeId);
										Logger.d("### DOORBELL ###", "communityName = " + communityName);
										Logger.d("### DOORBELL ###", "deviceName = " + deviceName);
										QrScanFromInternet.setVisibility(View.INVISIBLE);
										register_note_layout.setVisibility(View.VISIBLE);
										register_note2_layout.setVisibility(View.VISIBLE);
										register_note3_layout.setVisibility(View.VISIBLE);
										register_note2_edit.setText("");
										register_note2_del.setVisibility(View.INVISIBLE);
										register_note3_edit.setText("");
										register_note3_del.setVisibility(View.INVISIBLE);
										qrresult_username_edit.setText("");
										qrresult_username_del.setVisibility(View.INVISIBLE);
										qrresult_phone_edit.setText("");
										qrresult_phone_del.setVisibility(View.INVISIBLE);
										qrresult_device_edit.setText("");
										qrresult_device_del.setVisibility(View.INVISIBLE);
										if (communityID.substring(0, 6).compareTo("886925") != 0
												&& communityID.substring(0, 6).compareTo("886921") != 0) {
											qrresult_timezone.setVisibility(View.GONE);
											InsertTimeZone = false;
										} else {
											qrresult_timezone.setVisibility(View.VISIBLE);
											InsertTimeZone = true;
											if (communityID.substring(0, 6).compareTo("886921") == 0) {
												InsertTimeZone24 = true;
												qrresult_timezone_pv.setVisibility(View.GONE);
												qrresult_timezone_pv24.setVisibility(View.VISIBLE);
											} else {
												InsertTimeZone24 = false;
												qrresult_timezone_pv.setVisibility(View.VISIBLE);
												qrresult_timezone_pv24.setVisibility(View.GONE);
											}
										}
										qrresult_phone.setVisibility(View.VISIBLE);
										qrresult_device.setVisibility(View.VISIBLE);
										qrresult_phone_edit.setText(communityName);
										qrresult_device_edit.setText(deviceName);
										qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
										qrresult_info_txt.setText("");
										qrresult_dealer_txt.setText("");
										result_sv.setVisibility(View.VISIBLE);
										result_container.setVisibility(View.VISIBLE);
										CountryCode = parts[0].substring(0, 3);
										CompanyCode = parts[0].substring(3, 6);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(CountryCode, CompanyCode);
										Logger.d("GetDomainList", "sn = " + sn);
										if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
											sn = "";
										}
										HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
												"GetDomainList",
												"http://"
														+ gsf.GetDomainList_ServerPort(parts[0].substring(0, 3), parts[0].substring(3, 6), false)
														+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
														+ parts[0].substring(0, 3) + "&CompanyCode=" + parts[0].substring(3, 6));
										resultContainer = true;
										capture_option_image.setVisibility(View.INVISIBLE);
										capture_option_text.setVisibility(View.INVISIBLE);
										barcodeScanned = true;
										return;
									}
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(mContext, "E: " + qrData + "\nD: " + decrypted + "\n"
												+ getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									} else {
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									}
									if (mMqttQrScanActivityHandler != null) {
										Message message = new Message();
										message.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
									return;
								} catch (Exception e) {
									e.printStackTrace();
									if (SplashActivity.DEBUG) {
										CustomToast.showToast(mContext, "E: " + qrData + "\n"
												+ getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									} else {
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									}
									if (mMqttQrScanActivityHandler != null) {
										Message message = new Message();
										message.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
									return;
								}
							}
							String[] fields = qrData.split(",", 20);
							for (int i = 0; i < fields.length; i++) {
								Logger.d("QR", fields[i]);
								if (fields[i] != null) {
									if (fields[i].contains("CIDNAME=")) {
										String value = fields[i].replace("CIDNAME=", "");
										Logger.e("QR", "CIDNAME=" + value);
										communityName = value;
									} else if (fields[i].contains("UID=")) {
										String value = fields[i].replace("UID=", "");
										Logger.e("QR", "UID=" + value);
										UID = value;
										SplashActivity.RegisterLoginUID = UID;
									} else if (fields[i].contains("CID=")) {
										String value = fields[i].replace("CID=", "");
										Logger.e("QR", "CID=" + value);
										communityID = value;
									} else if (fields[i].contains("ID=")) {
										String[] idParts = fields[i].split("=", 10)[1].split("_", 10);
										if (idParts.length == 1) {
											Logger.e("QR", "ID=" + idParts[0]);
											Logger.e("QR", "SubID=1");
											ID = idParts[0];
											SubID = "1";
										} else {
											Logger.e("QR", "ID=" + idParts[0]);
											Logger.e("QR", "SubID=" + idParts[1]);
											ID = idParts[0];
											SubID = idParts[1];
										}
									} else if (fields[i].contains("RULE=")) {
										String value = fields[i].replace("RULE=", "");
										Logger.e("QR", "RULE=" + value);
										rule = value;
										if (value.compareTo("aaa") == 0) {
											formatType = "2";
										} else if (value.length() == 8) {
											formatType = "1";
										} else {
											formatType = "0";
										}
									} else if (fields[i].contains("TEXT=")) {
										String value = fields[i].replace("TEXT=", "");
										Logger.e("QR", "TEXT=" + value);
										format = value;
									} else if (fields[i].contains("NUMBER=")) {
										String value = fields[i].replace("NUMBER=", "");
										Logger.e("QR", "NUMBER=***");
										password = value;
										password = password.substring(0, 16);
									} else if (fields[i].contains("SUFFIX=")) {
										String value = fields[i].replace("SUFFIX=", "");
										Logger.e("QR", "SUFFIX=" + value);
										suffix = value;
									} else if (fields[i].contains("DEVTYPE=")) {
										String value = fields[i].replace("DEVTYPE=", "");
										Logger.e("QR", "DEVTYPE=" + value);
										deviceType = value;
										String[] typeParts = value.split("_", 10);
										if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
												&& typeParts[1].compareTo("3") == 0) {
											gwType = 1;
											deviceTypeId = 1;
										} else if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
												&& typeParts[1].compareTo("4") == 0) {
											gwType = 1;
											deviceTypeId = 11;
										} else if (typeParts[0] != null && typeParts[0].compareTo("220") == 0) {
											gwType = 1;
											deviceTypeId = 2;
										} else if (typeParts[0] != null && typeParts[0].compareTo("250") == 0) {
											gwType = 1;
											deviceTypeId = 4;
										} else if (typeParts[0] != null && typeParts[0].compareTo("260") == 0) {
											gwType = 1;
											deviceTypeId = 4;
										} else {
											gwType = 2;
											deviceTypeId = 3;
										}
										if (deviceType.compareTo("220_5_00000000_1") != 0
												&& deviceType.compareTo("220_6_00000000_1") != 0
												&& deviceType.compareTo("270_3_00000000_1") != 0
												&& deviceTypeId != 4) {
											communityID = "";
										}
										if (communityID.length() >= 6
												&& communityID.substring(0, 5).compareTo("88692") != 0
												&& communityID.substring(0, 5).compareTo("88693") != 0
												&& (deviceType.compareTo("250_11_00000000_1") == 0
												|| deviceType.compareTo("250_12_00000000_1") == 0
												|| deviceType.compareTo("250_13_00000000_1") == 0
												|| deviceType.compareTo("250_14_00000000_1") == 0)) {
											deviceTypeId = 9;
										}
										if (communityID.length() >= 6
												&& communityID.substring(0, 5).compareTo("88692") != 0
												&& communityID.substring(0, 5).compareTo("88693") != 0
												&& (deviceType.compareTo("260_11_00000000_1") == 0
												|| deviceType.compareTo("260_12_00000000_1") == 0
												|| deviceType.compareTo("260_13_00000000_1") == 0
												|| deviceType.compareTo("260_14_00000000_1") == 0)) {
											deviceTypeId = 10;
										}
									} else if (fields[i].contains("DEVNAME=")) {
										String value = fields[i].replace("DEVNAME=", "");
										Logger.e("QR", "DEVNAME=" + value);
										deviceName = value;
									}
								}
							}
							if (communityID.length() == 0 || ID.length() == 0 || password.length() == 0) {
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
								if (mMqttQrScanActivityHandler != null) {
									Message message = new Message();
									message.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
								}
								QrScanFromInternet.setVisibility(View.VISIBLE);
								Effects.getInstance().playSound(2);
								return;
							}
							Effects.getInstance().playSound(1);
						} catch (Exception e) {
							e.printStackTrace();
							CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
							if (mMqttQrScanActivityHandler != null) {
								Message message = new Message();
								message.what = 2;
								mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
							}
							QrScanFromInternet.setVisibility(View.VISIBLE);
							Effects.getInstance().playSound(2);
							return;
						}
						barcodeScanned = true;
					}
					if (barcodeScanned) {
						QrScanFromInternet.setVisibility(View.INVISIBLE);
						register_note_layout.setVisibility(View.GONE);
						qrresult_username_edit.setText("");
						qrresult_username_del.setVisibility(View.INVISIBLE);
						qrresult_phone_edit.setText("");
						qrresult_phone_del.setVisibility(View.INVISIBLE);
						qrresult_device_edit.setText("");
						qrresult_device_del.setVisibility(View.INVISIBLE);
						if (Integer.parseInt(SubID) != 1) {
							if (gsf.registerRecords == null)
								gsf.InitDB();
							// a sub user needs the master (#1) of this device registered elsewhere
							boolean masterRegistered = false;
							for (int i = 0; i < gsf.registerRecords.size(); i++) {
								if (gsf.registerRecords.get(i).getValid() == 1
										&& gsf.registerRecords.get(i).getCommunityID().compareTo(communityID) == 0
										&& gsf.registerRecords.get(i).getID().compareTo(ID) == 0
										&& gsf.registerRecords.get(i).getSubID().compareTo("1") == 0) {
									masterRegistered = true;
									break;
								}
							}
							Logger.e("### QR ###", "flagxx =" + masterRegistered);
							if (masterRegistered) {
								useQRAccessCode = false;
								showErrorDialog(communityName + " ( #1 )");
								if (mMqttQrScanActivityHandler != null) {
									Message message = new Message();
									message.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000L);
								}
								QrScanFromInternet.setVisibility(View.VISIBLE);
								Effects.getInstance().playSound(2);
								return;
							}
							qrresult_timezone.setVisibility(View.GONE);
							InsertTimeZone = false;
							qrresult_phone.setVisibility(View.GONE);
							qrresult_device.setVisibility(View.GONE);
						} else if (deviceTypeId == 4) {
							if (communityID.substring(0, 6).compareTo("886925") != 0
									&& communityID.substring(0, 6).compareTo("886921") != 0) {
								qrresult_timezone.setVisibility(View.GONE);
								InsertTimeZone = false;
							} else {
								qrresult_timezone.setVisibility(View.VISIBLE);
								InsertTimeZone = true;
								if (communityID.substring(0, 6).compareTo("886921") == 0) {
									InsertTimeZone24 = true;
									qrresult_timezone_pv.setVisibility(View.GONE);
									qrresult_timezone_pv24.setVisibility(View.VISIBLE);
								} else {
									InsertTimeZone24 = false;
									qrresult_timezone_pv.setVisibility(View.VISIBLE);
									qrresult_timezone_pv24.setVisibility(View.GONE);
								}
							}
							qrresult_phone.setVisibility(View.VISIBLE);
							qrresult_device.setVisibility(View.VISIBLE);
							qrresult_phone_edit.setText(communityName);
							qrresult_device_edit.setText(deviceName);
						} else {
							qrresult_timezone.setVisibility(View.GONE);
							InsertTimeZone = false;
							if (communityName.length() == 0) {
								qrresult_phone.setVisibility(View.VISIBLE);
							} else {
								qrresult_phone.setVisibility(View.GONE);
							}
							if (deviceName.length() == 0) {
								qrresult_device.setVisibility(View.VISIBLE);
							} else {
								qrresult_device.setVisibility(View.GONE);
							}
						}
						qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
						qrresult_info_txt.setText(PackInfo());
						qrresult_dealer_txt.setText(note2);
						result_sv.setVisibility(View.VISIBLE);
						result_container.setVisibility(View.VISIBLE);
						if (communityID.compareTo("886235000021") != 0 && communityID.compareTo("886235000071") != 0) {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 6);
							if (gsf.registerRecords == null)
								gsf.InitDB();
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
									"GetDomainList",
									"http://"
											+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false)
											+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
											+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
						} else {
							// demo communities use a longer company code
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 12);
							if (gsf.registerRecords == null)
								gsf.InitDB();
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
									"GetDomainList",
									"http://"
											+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false)
											+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
											+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
						}
						resultContainer = true;
						capture_option_image.setVisibility(View.INVISIBLE);
						capture_option_text.setVisibility(View.INVISIBLE);
					}
				}
			}
		};
		autoFocusCB = new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				autoFocusHandler.postDelayed(doAutoFocus, 500L);
			}
		};
		mMqttQrScanActivityHandler_State = 1;
		MqttQrScanActivity_onTimer05SetEvent_MAX = 70;
		MqttQrScanActivity_onTimer05SetEvent_Count = 0;
		mMqttQrScanActivityHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (mMqttQrScanActivityHandler_State == 0) {
					Logger.e(tag, "### MqttQrScanActivity NULL ### " + mMqttQrScanActivityHandler_State);
					return;
				}
				if (mMqttQrScanActivityHandler_State == 2) {
					Logger.e(tag, "### MqttQrScanActivity PAUSE ### " + mMqttQrScanActivityHandler_State);
					return;
				}
				switch (msg.what) {
				case 0:
				{
					Logger.d(tag, "### MqttQrScanActivity_onTimer00Set ### " + MqttReady + " - " + DeviceReady + " - "
							+ application.g_MqttQueue.size());
					if (!MqttReady) {
						MqttReady = application.MqttReady();
						if (MqttReady) {
							DeviceReady = application.DeviceReady();
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect MQTT OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							if (DeviceReady) {
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "connect Device OK");
								Logger.d("### MQTT ###", "##################");
								Logger.d("### MQTT ###", "##################");
								if (isDoorBellMaster && !Phase1Register) {
									try {
										application.publishToTopicX("{\"action\":\"mqtthpgetcommunity\",\"data\":{\"Command\":\"\",");
									} catch (MqttException e) {
										e.printStackTrace();
									}
								} else if (isDoorBellMaster && Phase1Register) {
									GetPhoneListInfo(communityID, ID);
								} else {
									GetPhoneListInfo(communityID, ID);
								}
							}
						}
					} else if (!DeviceReady) {
						DeviceReady = application.DeviceReady();
						if (DeviceReady) {
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "connect Device OK");
							Logger.d("### MQTT ###", "##################");
							Logger.d("### MQTT ###", "##################");
							if (isDoorBellMaster && !Phase1Register) {
								try {
									application.publishToTopicX("{\"action\":\"mqtthpgetcommunity\",\"data\":{\"Command\":\"\",");
								} catch (MqttException e) {
									e.printStackTrace();
								}
							} else if (isDoorBellMaster && Phase1Register) {
								GetPhoneListInfo(communityID, ID);
							} else {
								GetPhoneListInfo(communityID, ID);
							}
						}
					}
					if (MqttReady && DeviceReady && application.g_MqttQueue.size() != 0) {
						String arrivedData = application.g_MqttQueue.get(0).getArrivedData();
						application.g_MqttQueue.remove(0);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", arrivedData);
						Logger.e("### MQTT ###", "##################");
						Logger.e("### MQTT ###", "##################");
						if (arrivedData.contains("mqtthpgetcommunity")) {
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									JSONObject dataObject = new JSONObject(object.getString("data"));
									String cid = dataObject.getString("CID");
									String ruleValue = dataObject.getString("RULE");
									String textValue = dataObject.getString("TEXT");
									String suffixValue = dataObject.getString("SUFFIX");
									String devType = dataObject.getString("DEVTYPE");
									String devName = dataObject.getString("DEVNAME");
									String capValue = dataObject.getString("CAP");
									String info = dataObject.getString("INFO");
									String url = dataObject.getString("URL");
									String emailValue = dataObject.getString("EMAIL");
									String webmode = dataObject.getString("Webmode");
									Logger.d("mqtthpgetcom ###", "CID = " + cid);
									Logger.d("mqtthpgetcom ###", "RULE = " + ruleValue);
									Logger.d("mqtthpgetcom ###", "TEXT = " + textValue);
									Logger.d("mqtthpgetcom ###", "SUFFIX = " + suffixValue);
									Logger.d("mqtthpgetcom ###", "DEVTYPE = " + devType);
									Logger.d("mqtthpgetcom ###", "DEVNAME = " + devName);
									Logger.d("mqtthpgetcom ###", "CAP = " + capValue);
									Logger.d("mqtthpgetcom ###", "INFO = " + info);
									Logger.d("mqtthpgetcom ###", "URL = " + url);
									Logger.d("mqtthpgetcom ###", "EMAIL = " + emailValue);
									Logger.d("mqtthpgetcom ###", "Webmode = " + webmode);
									communityID = cid;
									ID = "00000001";
									SubID = "1";
									rule = ruleValue;
									if (rule.compareTo("aaa") == 0) {
										formatType = "2";
									} else if (rule.length() == 8) {
										formatType = "1";
									} else {
										formatType = "0";
									}
									format = textValue;
									suffix = suffixValue;
									deviceType = devType;
									gwType = 1;
									deviceTypeId = 4;
									email = emailValue;
									cap = capValue;
									note2 = info;
									note3 = url;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
										+ escapeCommandValue(communityID) + "&ID=" + escapeCommandValue(ID) + "\",");
							} catch (MqttException e) {
								e.printStackTrace();
							}
						} else if (arrivedData.contains("mqttgetSystem")) {
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									String data = object.getString("data");
									String system = new JSONObject(data).getString("System");
									String who = new JSONObject(system).getString("Who");
									JSONObject whoObject = new JSONObject(who);
									String capValue = whoObject.getString("CAP");
									String info = whoObject.getString("INFO");
									String url = whoObject.getString("URL");
									String emailValue = whoObject.getString("EMAIL");
									if (communityID.substring(0, 6).compareTo("886925") != 0
											&& communityID.substring(0, 6).compareTo("886921") != 0) {
										note15 = "";
									} else {
										try {
											if (communityID.substring(0, 6).compareTo("886925") == 0) {
												String timeZone = whoObject.getString("TimeZone");
												if (timeZone.compareTo("-05:00") == 0) {
													note15 = "Eastern Time";
												} else if (timeZone.compareTo("-06:00") == 0) {
													note15 = "Central Time";
												} else if (timeZone.compareTo("-07:00") == 0) {
													note15 = "Mountain Time";
												} else if (timeZone.compareTo("-08:00") == 0) {
													note15 = "Pacific Time";
												} else if (timeZone.compareTo("-09:00") == 0) {
													note15 = "Alaska Time";
												} else if (timeZone.compareTo("-10:00") == 0) {
													note15 = "Hawaii Time";
												} else if (timeZone.compareTo("-11:00") == 0) {
													note15 = "Samoa Time";
												} else {
													note15 = "";
												}
												Logger.d("### mqttgetSystem ###", "TimeZone = " + timeZone);
											} else {
												String timeZone = whoObject.getString("TimeZone");
												if (timeZone.compareTo(getResources().getString(R.string.timezone_txt01_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt01);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt02_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt02);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt03_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt03);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt04_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt04);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt05_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt05);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt06_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt06);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt07_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt07);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt08_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt08);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt09_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt09);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt10_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt10);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt11_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt11);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt12_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt12);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt13_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt13);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt14_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt14);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt15_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt15);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt16_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt16);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt17_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt17);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt18_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt18);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt19_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt19);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt20_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt20);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt21_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt21);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt22_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt22);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt23_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt23);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt24_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt24);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt25_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt25);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt26_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt26);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt27_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt27);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt28_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt28);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt29_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt29);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt30_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt30);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt31_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt31);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt32_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt32);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt33_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt33);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt34_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt34);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt35_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt35);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt36_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt36);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt37_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt37);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt38_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt38);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt39_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt39);
												} else if (timeZone.compareTo(getResources().getString(R.string.timezone_txt40_value)) == 0) {
													note15 = getResources().getString(R.string.timezonex_txt40);
												} else {
													note15 = "";
												}
												Logger.d("### mqttgetSystem ###", "TimeZone = " + timeZone);
											}
											Logger.d("### mqttgetSystem ###", "TimeZone = " + note15);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									Logger.d("### mqttgetSystem ###", "EMAIL = " + emailValue);
									Logger.d("### mqttgetSystem ###", "CAP = " + capValue);
									Logger.d("### mqttgetSystem ###", "INFO = " + info);
									Logger.d("### mqttgetSystem ###", "URL = " + url);
									email = emailValue;
									cap = capValue;
									note2 = info;
									note3 = url;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								application.publishToTopicX("{\"action\":\"mqttqueryMobileList\",\"data\":{\"Command\":\"CID="
										+ escapeCommandValue(communityID) + "&ID=" + escapeCommandValue(ID) + "\",");
							} catch (MqttException e) {
								e.printStackTrace();
							}
						} else if (arrivedData.contains("mqttdoorbellRegister")) {
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									Phase1Register = true;
									JSONObject dataObject = new JSONObject(object.getString("data"));
									communityID = dataObject.getString("CID");
									ID = dataObject.getString("ID");
									UID = dataObject.getString("UID");
									SplashActivity.RegisterLoginUID = UID;
									rule = dataObject.getString("RULE");
									if (rule.compareTo("aaa") == 0) {
										formatType = "2";
									} else if (rule.length() == 8) {
										formatType = "1";
									} else {
										formatType = "0";
									}
									format = dataObject.getString("TEXT");
									suffix = dataObject.getString("SUFFIX");
									deviceType = dataObject.getString("DEVTYPE");
									gwType = 1;
									deviceTypeId = 4;
									password = dataObject.getString("NUMBER");
									eCard = dataObject.getString("TimeStamp");
									Logger.d("####", "communityID = " + communityID);
									Logger.d("####", "ID = " + ID);
									Logger.d("####", "SubID = " + SubID);
									Logger.d("####", "rule = " + rule);
									Logger.d("####", "formatType = " + formatType);
									Logger.d("####", "format = " + format);
									Logger.d("####", "suffix = " + suffix);
									Logger.e("####", "deviceType = " + deviceType);
									Logger.e("####", "gwType = " + gwType);
									Logger.e("####", "deviceTypeId = " + deviceTypeId);
									Logger.e("####", "password = ***");
									Logger.e("####", "eCard = " + eCard);
									if (communityID.substring(0, 3).compareTo(CountryCode) != 0
											|| communityID.substring(3, 6).compareTo(CompanyCode) != 0) {
										Logger.e("####", "CountryCode = " + CountryCode);
										Logger.e("####", "CompanyCode = " + CompanyCode);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(communityID.substring(0, 3), communityID.substring(3, 6));
										Logger.e("####", "sn = " + sn);
									}
									if (qrscan_tv0 != null) {
										qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_ok));
									}
									if (qrscan_tv1 != null && SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
										qrscan_tv1.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
									}
									if (mVirator != null) {
										mVirator.vibrate(200L);
									}
									isAddNewDevice = true;
									loginInfo = "CommunityDYNAMIC_" + communityID;
									if (SplashActivity.g_LoginInfo.compareTo("None") == 0) {
										SetStringReegaPref("LoginInfo", "CommunityDYNAMIC_" + communityID);
										SplashActivity.g_LoginInfo = GetStringReegaPref("LoginInfo", "None");
										Logger.d(tag, "### g_LoginInfo = " + SplashActivity.g_LoginInfo);
										SplashActivity.g_LoginInfoTitle = communityName;
										Logger.d(tag, "### g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = true;
									} else if (SplashActivity.g_LoginInfo.compareTo(loginInfo) == 0) {
										SplashActivity.g_AddLocation = false;
										SplashActivity.g_AddDevice = true;
									} else {
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = false;
									}
									long time = new Date().getTime();
									String dateTime = String.format("%tY%tm%td%tT", time, time, time, time).replace(":", "");
									if (gsf.registerRecords == null)
										gsf.InitDB();
									if (useQRAccessCode && SplashActivity.msgQRAccessCode.length() != 0) {
										gsf.SmsRecord_Add(SplashActivity.msgQRAccessCode, "", "", "");
									}
									PackInfo();
									if (InsertTimeZone) {
										if (InsertTimeZone24) {
											note15 = finalSelectTimeZone24;
										} else {
											note15 = finalSelectTimeZone;
										}
									} else {
										note15 = "";
									}
									if (communityID.substring(0, 6).compareTo("886926") == 0) {
										note15 = "+09:00";
									}
									gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, SubID, gwType,
											deviceTypeId, deviceType, deviceName, eCard, cap, formatType, rule, format,
											suffix, valid, password, register_note3_edit.getText().toString().trim(), email,
											note1, note2, note3, note4, note5, note6, UNID, sn, apiKey, locationName,
											userName, homeName, loginInfo, note11, note12, note13, note14, note15, note16,
											note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID,
											note24, note25, note26);
									Message finishMessage = new Message();
									finishMessage.what = 3;
									mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
									Message pollMessage = new Message();
									pollMessage.what = 0;
									mMqttQrScanActivityHandler.sendMessageDelayed(pollMessage, 100L);
									if (Integer.parseInt(SubID) == 1 && deviceTypeId == 4) {
										try {
											if (InsertTimeZone) {
												String locale = Locale.getDefault().toString();
												String lang;
												if (locale != null && locale.toUpperCase().contains("JP")) {
													lang = "&Lang=3";
												} else if (locale != null && (locale.toUpperCase().contains("ZH_TW")
														|| locale.toUpperCase().contains("ZH_HK"))) {
													lang = "&Lang=0";
												} else if (locale != null && locale.toUpperCase().contains("ZH_CN")) {
													lang = "&Lang=1";
												} else {
													lang = "&Lang=2";
												}
												if (communityID.substring(0, 6).compareTo("886925") == 0) {
													lang = "&Lang=2";
												}
												if (InsertTimeZone24) {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone24
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);
												} else {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
												}
											} else if (communityID.substring(0, 6).compareTo("886926") == 0) {
												MappingSelectTimeZone = "+09:00";
												Locale.getDefault().toString();
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
														+ "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
												Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
											} else {
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
											}
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
									return;
								}
								Effects.getInstance().playSound(2);
								String failData = object.getString("data");
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_doorbell_register_note4), 4000);
								if (qrscan_tv0 != null) {
									qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + " - " + failData);
								}
								if (qrscan_tv1 != null) {
									qrscan_tv1.setText(getResources().getString(R.string.str_main_doorbell_register_note4));
								}
								Message finishMessage = new Message();
								finishMessage.what = 3;
								mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
								break;
							} catch (JSONException e) {
								e.printStackTrace();
								Effects.getInstance().playSound(2);
								if (qrscan_tv0 != null) {
									qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + "\n");
								}
								if (qrscan_tv1 != null) {
									qrscan_tv1.setText("");
								}
								Message finishMessage = new Message();
								finishMessage.what = 3;
								mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
							}
						} else if (arrivedData.contains("mqttqueryMobileList")) {
							g_CommunityPhoneListDataObject.clear();
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									note21 = "";
									note22 = "";
									if (SubID.compareTo("1") != 0) {
										JSONArray array = new JSONArray(object.getString("data"));
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = (JSONObject) array.get(i);
											String itemCid = item.getString("CID");
											String itemId = item.getString("ID");
											String itemSubId = item.getString("SubID");
											String phoneName = item.getString("PhoneName");
											String itemPassword = item.getString("Password");
											String isCheck = item.getString("isCheck");
											String itemUnid = item.getString("UNID");
											String displayName = item.getString("DisplayName");
											if (itemSubId.compareTo("1") == 0) {
												note21 = displayName;
											}
											String callOutTel = item.getString("CallOutTel");
											Email = item.getString("Email");
											TEL = item.getString("TEL");
											Logger.d("### QueryMobileList ###", "CID = " + itemCid);
											Logger.d("### QueryMobileList ###", "ID = " + itemId);
											Logger.d("### QueryMobileList ###", "SubID = " + itemSubId);
											Logger.d("### QueryMobileList ###", "PhoneName = " + phoneName);
											Logger.d("### QueryMobileList ###", "Password = ***");
											Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + itemUnid);
											Logger.d("### QueryMobileList ###", "DisplayName = " + displayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + callOutTel);
											Logger.d("### QueryMobileList ###", "Email = " + Email);
											Logger.d("### QueryMobileList ###", "TEL = " + TEL);
											Logger.e("### QueryMobileList ###", "=======================================");
											Logger.d("### QueryMobileList ###", "SubID = " + SubID);
											Logger.d("### QueryMobileList ###", "password = ***");
											note5 = displayName;
											note6 = callOutTel;
											Logger.d("### QueryMobileList ###", "note5 = " + note5);
											Logger.d("### QueryMobileList ###", "note6 = " + note6);
											PIN = "";
											Email = "";
											TEL = "";
											note6 = "";
											if (itemSubId.compareTo("1") == 0) {
												break;
											}
										}
										Logger.d("### QueryMobileList ###", "jarray.length() = " + array.length());
										Logger.d("### QueryMobileList ###", "UNID = " + UNID);
										Logger.d("### QueryMobileList ###", "SplashActivity.g_UNID = " + SplashActivity.g_UNID);
										Logger.d("### QueryMobileList ###", "SplashActivity.g_UNID1 = " + SplashActivity.g_UNID1);
										Logger.d("### QueryMobileList ###", "SubID = " + SubID);
										// remove older registrations of this phone on the same device
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = (JSONObject) array.get(i);
											String itemCid = item.getString("CID");
											String itemId = item.getString("ID");
											String itemSubId = item.getString("SubID");
											item.getString("PhoneName");
											item.getString("Password");
											item.getString("isCheck");
											String itemUnid = item.getString("UNID");
											Logger.e("### QueryMobileList ###", "SubIDxx = " + itemSubId);
											Logger.e("### QueryMobileList ###", "UNIDx = " + itemUnid);
											if (itemSubId.compareTo(SubID) != 0 && itemUnid.compareTo(SplashActivity.g_UNID) == 0) {
												try {
													application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
															+ itemCid + "&ID=" + itemId + "&SubID=" + itemSubId + "\",");
												} catch (MqttException e) {
													e.printStackTrace();
												}
												gsf.RegisterRecord_Remove(itemCid, itemId, itemSubId);
											} else if (itemSubId.compareTo(SubID) != 0 && SplashActivity.g_UNID1.length() != 0
													&& itemUnid.compareTo(SplashActivity.g_UNID1) == 0) {
												try {
													application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
															+ itemCid + "&ID=" + itemId + "&SubID=" + itemSubId + "\",");
												} catch (MqttException e) {
													e.printStackTrace();
												}
												gsf.RegisterRecord_Remove(itemCid, itemId, itemSubId);
											} else if (itemSubId.compareTo(SubID) != 0 && SplashActivity.g_UNID2.length() != 0
													&& itemUnid.compareTo(SplashActivity.g_UNID2) == 0) {
												try {
													application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
															+ itemCid + "&ID=" + itemId + "&SubID=" + itemSubId + "\",");
												} catch (MqttException e) {
													e.printStackTrace();
												}
												gsf.RegisterRecord_Remove(itemCid, itemId, itemSubId);
											}
											Logger.e("### QueryMobileList ###", "===========================");
										}
										gsf.RegisterRecord_RemoveExclusive(communityID, ID, SubID);
										regCommunity();
									} else {
										JSONArray array = new JSONArray(object.getString("data"));
										boolean masterFound = false;
										for (int i = 0; i < array.length(); i++) {
											JSONObject item = (JSONObject) array.get(i);
											String itemCid = item.getString("CID");
											String itemId = item.getString("ID");
											String itemSubId = item.getString("SubID");
											String phoneName = item.getString("PhoneName");
											String itemPassword = item.getString("Password");
											String isCheck = item.getString("isCheck");
											String itemUnid = item.getString("UNID");
											String displayName = item.getString("DisplayName");
											if (itemSubId.compareTo("1") == 0) {
												note21 = displayName;
											}
											String callOutTel = item.getString("CallOutTel");
											Email = item.getString("Email");
											TEL = item.getString("TEL");
											Logger.d("### QueryMobileList ###", "CID = " + itemCid);
											Logger.d("### QueryMobileList ###", "ID = " + itemId);
											Logger.d("### QueryMobileList ###", "SubID = " + itemSubId);
											Logger.d("### QueryMobileList ###", "PhoneName = " + phoneName);
											Logger.d("### QueryMobileList ###", "Password = ***");
											Logger.d("### QueryMobileList ###", "isCheck = " + isCheck);
											Logger.d("### QueryMobileList ###", "UNID = " + itemUnid);
											Logger.d("### QueryMobileList ###", "DisplayName = " + displayName);
											Logger.d("### QueryMobileList ###", "CallOutTel = " + callOutTel);
											Logger.d("### QueryMobileList ###", "Email = " + Email);
											Logger.d("### QueryMobileList ###", "TEL = " + TEL);
											Logger.e("### QueryMobileList ###", "=======================================");
											Logger.d("### QueryMobileList ###", "SubID = " + SubID);
											Logger.d("### QueryMobileList ###", "password = ***");
											note5 = displayName;
											note6 = callOutTel;
											Logger.d("### QueryMobileList ###", "note5 = " + note5);
											Logger.d("### QueryMobileList ###", "note6 = " + note6);
											if (itemSubId.compareTo("1") != 0 || SubID.compareTo("1") != 0) {
												continue;
											}
											Logger.d("### QueryMobileList ###", "111");
											if (password.length() != 0 && itemPassword.compareTo(password) == 0) {
												Logger.d("### QueryMobileList ###", "222");
												for (int j = 0; j < array.length(); j++) {
													JSONObject other = (JSONObject) array.get(j);
													String otherCid = other.getString("CID");
													String otherId = other.getString("ID");
													String otherSubId = other.getString("SubID");
													other.getString("PhoneName");
													other.getString("Password");
													other.getString("isCheck");
													String otherUnid = other.getString("UNID");
													if (otherSubId.compareTo("1") != 0 && otherUnid.compareTo(SplashActivity.g_UNID) == 0) {
														try {
															application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																	+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
														} catch (MqttException e) {
															e.printStackTrace();
														}
														gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
													} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID1.length() != 0
															&& otherUnid.compareTo(SplashActivity.g_UNID1) == 0) {
														try {
															application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																	+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
														} catch (MqttException e) {
															e.printStackTrace();
														}
														gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
													} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID2.length() != 0
															&& otherUnid.compareTo(SplashActivity.g_UNID2) == 0) {
														try {
															application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																	+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
														} catch (MqttException e) {
															e.printStackTrace();
														}
														gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
													}
												}
												regCommunity();
											} else if (password.length() == 0) {
												if (MqttQrScanActivity_onTimer05SetEvent_Count < 40) {
													Logger.d("### QueryMobileList ###", "444");
													if (!ExitActivity) {
														for (int j = 0; j < array.length(); j++) {
															JSONObject other = (JSONObject) array.get(j);
															String otherCid = other.getString("CID");
															String otherId = other.getString("ID");
															String otherSubId = other.getString("SubID");
															other.getString("PhoneName");
															other.getString("Password");
															other.getString("isCheck");
															String otherUnid = other.getString("UNID");
															if (otherSubId.compareTo("1") != 0 && otherUnid.compareTo(SplashActivity.g_UNID) == 0) {
																try {
																	application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																			+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
																} catch (MqttException e) {
																	e.printStackTrace();
																}
																gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
															} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID1.length() != 0
																	&& otherUnid.compareTo(SplashActivity.g_UNID1) == 0) {
																try {
																	application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																			+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
																} catch (MqttException e) {
																	e.printStackTrace();
																}
																gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
															} else if (otherSubId.compareTo("1") != 0 && SplashActivity.g_UNID2.length() != 0
																	&& otherUnid.compareTo(SplashActivity.g_UNID2) == 0) {
																try {
																	application.publishToTopicX("{\"action\":\"mqttdeleteMobile\",\"data\":{\"Command\":\"CID="
																			+ otherCid + "&ID=" + otherId + "&SubID=" + otherSubId + "\",");
																} catch (MqttException e) {
																	e.printStackTrace();
																}
																gsf.RegisterRecord_Remove(otherCid, otherId, otherSubId);
															}
														}
														gsf.RegisterRecord_RemoveExclusive(communityID, ID, SubID);
														regDoorBell();
													}
												}
											} else {
												Logger.d("### QueryMobileList ###", "333");
												Effects.getInstance().playSound(2);
												if (qrscan_tv0 != null) {
													qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
												}
												if (qrscan_tv1 != null) {
													qrscan_tv1.setText(getResources().getString(R.string.str_main_invalid_qr_code));
												}
												Message finishMessage = new Message();
												finishMessage.what = 3;
												mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
											}
											masterFound = true;
											break;
										}
										if (!masterFound) {
											Effects.getInstance().playSound(2);
											if (qrscan_tv0 != null) {
												qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
											}
											if (qrscan_tv1 != null) {
												qrscan_tv1.setText(getResources().getString(R.string.str_main_invalid_qr_code));
											}
											Message finishMessage = new Message();
											finishMessage.what = 3;
											mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else if (arrivedData.contains("mqttregisterMobile")) {
							String failData;
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									eCard = new JSONObject(object.getString("data")).getString("TimeStamp");
									if (qrscan_tv0 != null) {
										qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_ok));
									}
									if (qrscan_tv1 != null) {
										if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length() != 0) {
											qrscan_tv1.setText(getResources().getString(R.string.str_main_reg_push) + " FCM");
										}
									}
									if (mVirator != null) {
										mVirator.vibrate(200L);
									}
									isAddNewDevice = true;
									loginInfo = "CommunityDYNAMIC_" + communityID;
									if (SplashActivity.g_LoginInfo.compareTo("None") == 0) {
										SetStringReegaPref("LoginInfo", "CommunityDYNAMIC_" + communityID);
										SplashActivity.g_LoginInfo = GetStringReegaPref("LoginInfo", "None");
										Logger.d(tag, "### g_LoginInfo = " + SplashActivity.g_LoginInfo);
										SplashActivity.g_LoginInfoTitle = communityName;
										Logger.d(tag, "### g_LoginInfoTitle = " + SplashActivity.g_LoginInfoTitle);
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = true;
									} else if (SplashActivity.g_LoginInfo.compareTo(loginInfo) != 0) {
										SplashActivity.g_AddLocation = true;
										SplashActivity.g_AddDevice = false;
									} else {
										SplashActivity.g_AddLocation = false;
										SplashActivity.g_AddDevice = true;
									}
									long time = new Date().getTime();
									String dateTime = String.format("%tY%tm%td%tT", time, time, time, time).replace(":", "");
									if (gsf.registerRecords == null)
										gsf.InitDB();
									if (useQRAccessCode && SplashActivity.msgQRAccessCode.length() != 0) {
										gsf.SmsRecord_Add(SplashActivity.msgQRAccessCode, "", "", "");
									}
									gsf.FaceRecord_Delete_ID_of_Community(communityID + "_" + ID);
									gsf.BleDeviceRecord_Delete_ID_of_Community(communityID + "_" + ID);
									gsf.BtMacRecord_Delete_ID_of_Coummunity(communityID + "_" + ID);
									gsf.DesignatedRecord_Delete_ID_of_Coummunity(communityID + "_" + ID);
									if (isDoorBellMaster) {
										PackInfo();
										if (InsertTimeZone) {
											if (InsertTimeZone24) {
												note15 = finalSelectTimeZone24;
											} else {
												note15 = finalSelectTimeZone;
											}
										} else {
											note15 = "";
										}
										if (communityID.substring(0, 6).compareTo("886926") == 0) {
											MappingSelectTimeZone = "+09:00";
										}
										gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, SubID, gwType,
												deviceTypeId, deviceType, deviceName, eCard, cap, formatType, rule, format,
												suffix, valid, password, register_note3_edit.getText().toString().trim(), email,
												note1, note2, note3, note4, note5, note6, UNID, sn, apiKey, locationName,
												userName, homeName, loginInfo, note11, note12, note13, note14, note15, note16,
												note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID,
												note24, note25, note26);
									} else {
										if (InsertTimeZone) {
											if (InsertTimeZone24) {
												note15 = finalSelectTimeZone24;
											} else {
												note15 = finalSelectTimeZone;
											}
										} else {
											note15 = "";
										}
										if (communityID.substring(0, 6).compareTo("886926") == 0) {
											MappingSelectTimeZone = "+09:00";
										}
										gsf.RegisterRecord_Add(dateTime, communityID, communityName, UID, ID, SubID, gwType,
												deviceTypeId, deviceType, deviceName, eCard, cap, formatType, rule, format,
												suffix, valid, password, pinCode, email,
												note1, note2, note3, note4, note5, note6, UNID, sn, apiKey, locationName,
												userName, homeName, loginInfo, note11, note12, note13, note14, note15, note16,
												note21, note22, SplashActivity.FCM_regid + SplashActivity.Baidu_ChannelID,
												note24, note25, note26);
									}
									Message finishMessage = new Message();
									finishMessage.what = 3;
									mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
									if (deviceTypeId == 1 || deviceTypeId == 2) {
										try {
											application.publishToTopicX("{\"action\":\"mqttgetDeviceList\",\"data\":{\"Command\":\"\",");
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
									Message pollMessage = new Message();
									pollMessage.what = 0;
									mMqttQrScanActivityHandler.sendMessageDelayed(pollMessage, 100L);
									if (Integer.parseInt(SubID) == 1 && deviceTypeId == 4) {
										try {
											if (InsertTimeZone) {
												String locale = Locale.getDefault().toString();
												String lang;
												if (locale != null && locale.toUpperCase().contains("JP")) {
													lang = "&Lang=3";
												} else if (locale != null && (locale.toUpperCase().contains("ZH_TW")
														|| locale.toUpperCase().contains("ZH_HK"))) {
													lang = "&Lang=0";
												} else if (locale != null && locale.toUpperCase().contains("ZH_CN")) {
													lang = "&Lang=1";
												} else {
													lang = "&Lang=2";
												}
												if (communityID.substring(0, 6).compareTo("886925") == 0) {
													lang = "&Lang=2";
												}
												if (InsertTimeZone24) {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone24
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone24 = " + MappingSelectTimeZone24);
												} else {
													application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
															+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
															+ "&DevName=" + escapeCommandValue(deviceName) + lang + "\",");
													Logger.e(tag, "### CommunityDeviceID_DoorBell");
													Logger.e(tag, "### communityName = " + communityName);
													Logger.e(tag, "### deviceName = " + deviceName);
													Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
												}
											} else if (communityID.substring(0, 6).compareTo("886926") == 0) {
												MappingSelectTimeZone = "+09:00";
												Locale.getDefault().toString();
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&TimeZone=" + MappingSelectTimeZone
														+ "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
												Logger.e(tag, "### MappingSelectTimeZone = " + MappingSelectTimeZone);
											} else {
												application.publishToTopicX("{\"action\":\"mqttsetSystem\",\"data\":{\"Command\":\"CidName="
														+ escapeCommandValue(communityName) + "&DevName=" + escapeCommandValue(deviceName) + "\",");
												Logger.e(tag, "### CommunityDeviceID_DoorBell");
												Logger.e(tag, "### communityName = " + communityName);
												Logger.e(tag, "### deviceName = " + deviceName);
											}
										} catch (MqttException e) {
											e.printStackTrace();
										}
									}
									return;
								}
								failData = object.getString("data");
							} catch (JSONException e) {
								e.printStackTrace();
								failData = "";
							}
							Effects.getInstance().playSound(2);
							if (qrscan_tv0 != null) {
								qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail) + "\n" + failData);
							}
							if (qrscan_tv1 != null) {
								qrscan_tv1.setText("");
							}
							Message finishMessage = new Message();
							finishMessage.what = 3;
							mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
						} else if (arrivedData.contains("mqttgetDeviceList")) {
							try {
								JSONObject object = new JSONObject(arrivedData);
								if (object.getBoolean("success")) {
									String data = object.getString("data");
									Logger.d("####", "#####################################");
									Logger.d("####", data);
									JSONArray deviceList = new JSONObject(data).getJSONArray("devicelist");
									Logger.d("####", "#####################################");
									if (deviceList.length() == 0 || deviceList.length() <= 1) {
										break;
									}
									bMultiDeviceList = true;
									if (info_btn != null) {
										info_btn.setVisibility(View.VISIBLE);
									}
									if (info_tv1 != null) {
										info_tv1.setVisibility(View.VISIBLE);
									}
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					if (httpCommunityBridge != null) {
						while (httpCommunityBridge.RecvHttpCommunityBridgeData()) {
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
							Logger.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);
							int cmdId = HttpCommunityBridge.HttpCommunityBridge_cmdId;
							if (cmdId != 858) {
								if (cmdId != 873) {
									continue;
								}
								// domain list reply
								try {
									String retData = HttpCommunityBridge.HttpCommunityBridge_retData;
									if (new JSONObject(retData).getString("success").compareTo("true") == 0) {
										sn = HttpCommunityBridge.HttpCommunityBridge_retData;
										Logger.d("Timer 00 ReceiverEvent", "snx = " + gsf.GetDomainList(CountryCode, CompanyCode));
										continue;
									}
									if (gsf.registerRecords == null)
										gsf.InitDB();
									sn = gsf.GetDomainList(CountryCode, CompanyCode);
									Logger.d("Timer 00 ReceiverEvent", "sn = " + sn);
									if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
										sn = "";
									}
									SetStringReegaPref("RunAppCount_DateTime", "");
									continue;
								} catch (JSONException e) {
									e.printStackTrace();
									if (gsf.registerRecords == null)
										gsf.InitDB();
									sn = gsf.GetDomainList(CountryCode, CompanyCode);
									Logger.d("Timer 00 ReceiverEvent", "sn = " + sn);
									if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
										sn = "";
									}
									SetStringReegaPref("RunAppCount_DateTime", "");
									continue;
								}
							}
							// access code reply carrying the QR code content
							try {
								String retData = HttpCommunityBridge.HttpCommunityBridge_retData;
								JSONObject object = new JSONObject(retData);
								if (object.getString("success").compareTo("true") != 0) {
									useQRAccessCode = false;
									CustomToast.showToast(mContext, getResources().getString(R.string.str_main_access_code_invalid), 4000);
									if (mMqttQrScanActivityHandler != null) {
										Message retryMessage = new Message();
										retryMessage.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
									continue;
								}
								SplashActivity.msgQRCode = object.getString("QRCode");
								Logger.d("msgQRCode", SplashActivity.msgQRCode);
								if (SplashActivity.msgQRCode.length() == 0) {
									continue;
								}
								if (activiationDialog != null) {
									activiationDialog.dismiss();
									activiationDialog = null;
								}
								communityID = "";
								communityName = "";
								UID = "";
								ID = "";
								SubID = "";
								gwType = 1;
								deviceTypeId = 2;
								deviceType = "";
								deviceName = "";
								eCard = "";
								cap = "";
								formatType = "0";
								rule = "";
								format = "";
								suffix = "";
								valid = 1;
								password = "";
								pinCode = "0000";
								email = "";
								note1 = "";
								note2 = "";
								note3 = "";
								note4 = "";
								note5 = "";
								note6 = "";
								UNID = SplashActivity.g_UNID;
								sn = "";
								apiKey = "";
								locationName = "";
								userName = "";
								homeName = "";
								loginInfo = "";
								DeviceList = "";
								try {
									String msgQRCode = SplashActivity.msgQRCode;
									if (!msgQRCode.contains("CIDNAME=") && !msgQRCode.contains("CID=")) {
										useQRAccessCode = false;
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
										if (mMqttQrScanActivityHandler != null) {
											Message retryMessage = new Message();
											retryMessage.what = 2;
											mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
										}
										QrScanFromInternet.setVisibility(View.VISIBLE);
										Effects.getInstance().playSound(2);
										continue;
									}
									String[] fields = msgQRCode.split(",", 20);
									for (int i = 0; i < fields.length; i++) {
										Logger.d("QR", fields[i]);
										if (fields[i] != null) {
											if (fields[i].contains("CIDNAME=")) {
												String value = fields[i].replace("CIDNAME=", "");
												Logger.e("QR", "CIDNAME=" + value);
												communityName = value;
											} else if (fields[i].contains("UID=")) {
												String value = fields[i].replace("UID=", "");
												Logger.e("QR", "UID=" + value);
												UID = value;
												SplashActivity.RegisterLoginUID = UID;
											} else if (fields[i].contains("CID=")) {
												String value = fields[i].replace("CID=", "");
												Logger.e("QR", "CID=" + value);
												communityID = value;
											} else if (fields[i].contains("ID=")) {
												String[] idParts = fields[i].split("=", 10)[1].split("_", 10);
												if (idParts.length == 1) {
													Logger.e("QR", "ID=" + idParts[0]);
													Logger.e("QR", "SubID=1");
													ID = idParts[0];
													SubID = "1";
												} else {
													Logger.e("QR", "ID=" + idParts[0]);
													Logger.e("QR", "SubID=" + idParts[1]);
													ID = idParts[0];
													SubID = idParts[1];
												}
											} else if (fields[i].contains("RULE=")) {
												String value = fields[i].replace("RULE=", "");
												Logger.e("QR", "RULE=" + value);
												rule = value;
												if (value.compareTo("aaa") == 0) {
													formatType = "2";
												} else if (value.length() == 8) {
													formatType = "1";
												} else {
													formatType = "0";
												}
											} else if (fields[i].contains("TEXT=")) {
												String value = fields[i].replace("TEXT=", "");
												Logger.e("QR", "TEXT=" + value);
												format = value;
											} else if (fields[i].contains("NUMBER=")) {
												String value = fields[i].replace("NUMBER=", "");
												Logger.e("QR", "NUMBER=***");
												password = value;
												password = password.substring(0, 16);
											} else if (fields[i].contains("SUFFIX=")) {
												String value = fields[i].replace("SUFFIX=", "");
												Logger.e("QR", "SUFFIX=" + value);
												suffix = value;
											} else if (fields[i].contains("DEVTYPE=")) {
												String value = fields[i].replace("DEVTYPE=", "");
												Logger.e("QR", "DEVTYPE=" + value);
												deviceType = value;
												String[] typeParts = value.split("_", 10);
												if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
														&& typeParts[1].compareTo("3") == 0) {
													gwType = 1;
													deviceTypeId = 1;
												} else if (typeParts[0] != null && typeParts[0].compareTo("270") == 0 && typeParts[1] != null
														&& typeParts[1].compareTo("4") == 0) {
													gwType = 1;
													deviceTypeId = 11;
												} else if (typeParts[0] != null && typeParts[0].compareTo("220") == 0) {
													gwType = 1;
													deviceTypeId = 2;
												} else if (typeParts[0] != null && typeParts[0].compareTo("250") == 0) {
													gwType = 1;
													deviceTypeId = 4;
												} else if (typeParts[0] != null && typeParts[0].compareTo("260") == 0) {
													gwType = 1;
													deviceTypeId = 4;
												} else {
													gwType = 2;
													deviceTypeId = 3;
												}
												if (deviceType.compareTo("220_5_00000000_1") != 0
														&& deviceType.compareTo("220_6_00000000_1") != 0
														&& deviceType.compareTo("270_3_00000000_1") != 0
														&& deviceTypeId != 4) {
													communityID = "";
												}
												if (communityID.length() >= 6
														&& communityID.substring(0, 5).compareTo("88692") != 0
														&& communityID.substring(0, 5).compareTo("88693") != 0
														&& (deviceType.compareTo("250_11_00000000_1") == 0
														|| deviceType.compareTo("250_12_00000000_1") == 0
														|| deviceType.compareTo("250_13_00000000_1") == 0
														|| deviceType.compareTo("250_14_00000000_1") == 0)) {
													deviceTypeId = 9;
												}
												if (communityID.length() >= 6
														&& communityID.substring(0, 5).compareTo("88692") != 0
														&& communityID.substring(0, 5).compareTo("88693") != 0
														&& (deviceType.compareTo("260_11_00000000_1") == 0
														|| deviceType.compareTo("260_12_00000000_1") == 0
														|| deviceType.compareTo("260_13_00000000_1") == 0
														|| deviceType.compareTo("260_14_00000000_1") == 0)) {
													deviceTypeId = 10;
												}
											} else if (fields[i].contains("DEVNAME=")) {
												String value = fields[i].replace("DEVNAME=", "");
												Logger.e("QR", "DEVNAME=" + value);
												deviceName = value;
											}
										}
									}
									if (communityID.length() == 0 || ID.length() == 0 || communityName.length() == 0
											|| password.length() == 0) {
										useQRAccessCode = false;
										CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
										if (mMqttQrScanActivityHandler != null) {
											Message retryMessage = new Message();
											retryMessage.what = 2;
											mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
										}
										QrScanFromInternet.setVisibility(View.VISIBLE);
										Effects.getInstance().playSound(2);
										continue;
									}
									useQRAccessCode = true;
									Effects.getInstance().playSound(1);
									barcodeScanned = true;
									QrScanFromInternet.setVisibility(View.INVISIBLE);
									register_note_layout.setVisibility(View.GONE);
									qrresult_username_edit.setText("");
									qrresult_username_del.setVisibility(View.INVISIBLE);
									qrresult_phone_edit.setText("");
									qrresult_phone_del.setVisibility(View.INVISIBLE);
									qrresult_device_edit.setText("");
									qrresult_device_del.setVisibility(View.INVISIBLE);
									if (Integer.parseInt(SubID) == 1) {
										if (deviceTypeId == 4) {
											if (communityID.substring(0, 6).compareTo("886925") != 0
													&& communityID.substring(0, 6).compareTo("886921") != 0) {
												qrresult_timezone.setVisibility(View.GONE);
												InsertTimeZone = false;
											} else {
												qrresult_timezone.setVisibility(View.VISIBLE);
												InsertTimeZone = true;
												if (communityID.substring(0, 6).compareTo("886921") == 0) {
													InsertTimeZone24 = true;
													qrresult_timezone_pv.setVisibility(View.GONE);
													qrresult_timezone_pv24.setVisibility(View.VISIBLE);
												} else {
													InsertTimeZone24 = false;
													qrresult_timezone_pv.setVisibility(View.VISIBLE);
													qrresult_timezone_pv24.setVisibility(View.GONE);
												}
											}
											qrresult_phone.setVisibility(View.VISIBLE);
											qrresult_device.setVisibility(View.VISIBLE);
											qrresult_phone_edit.setText(communityName);
											qrresult_device_edit.setText(deviceName);
										} else {
											qrresult_timezone.setVisibility(View.GONE);
											InsertTimeZone = false;
											if (communityName.length() == 0) {
												qrresult_phone.setVisibility(View.VISIBLE);
											} else {
												qrresult_phone.setVisibility(View.GONE);
											}
											if (deviceName.length() == 0) {
												qrresult_device.setVisibility(View.VISIBLE);
											} else {
												qrresult_device.setVisibility(View.GONE);
											}
										}
									} else {
										qrresult_timezone.setVisibility(View.GONE);
										InsertTimeZone = false;
										qrresult_phone.setVisibility(View.GONE);
										qrresult_device.setVisibility(View.GONE);
									}
									qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");
									qrresult_info_txt.setText(PackInfo());
									qrresult_dealer_txt.setText(note2);
									result_sv.setVisibility(View.VISIBLE);
									result_container.setVisibility(View.VISIBLE);
									if (communityID.compareTo("886235000021") != 0 && communityID.compareTo("886235000071") != 0) {
										CountryCode = communityID.substring(0, 3);
										CompanyCode = communityID.substring(3, 6);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(CountryCode, CompanyCode);
										Logger.d("GetDomainList", "sn = " + sn);
										if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
											sn = "";
										}
										HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
												"GetDomainList",
												"http://"
														+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false)
														+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
														+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
									} else {
										// demo communities use a longer company code
										CountryCode = communityID.substring(0, 3);
										CompanyCode = communityID.substring(3, 12);
										if (gsf.registerRecords == null)
											gsf.InitDB();
										sn = gsf.GetDomainList(CountryCode, CompanyCode);
										Logger.d("GetDomainList", "sn = " + sn);
										if (gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
											sn = "";
										}
										HttpCommunityBridge.SendHttpCommunityBridgeMsg(873,
												"GetDomainList",
												"http://"
														+ gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false)
														+ "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode="
														+ communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
									}
									resultContainer = true;
									capture_option_image.setVisibility(View.INVISIBLE);
									capture_option_text.setVisibility(View.INVISIBLE);
								} catch (Exception e) {
									e.printStackTrace();
									useQRAccessCode = false;
									CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
									if (mMqttQrScanActivityHandler != null) {
										Message retryMessage = new Message();
										retryMessage.what = 2;
										mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
									}
									QrScanFromInternet.setVisibility(View.VISIBLE);
									Effects.getInstance().playSound(2);
								}
							} catch (JSONException e) {
								useQRAccessCode = false;
								e.printStackTrace();
								CustomToast.showToast(mContext, getResources().getString(R.string.str_main_access_code_invalid), 4000);
								if (mMqttQrScanActivityHandler != null) {
									Message retryMessage = new Message();
									retryMessage.what = 2;
									mMqttQrScanActivityHandler.sendMessageDelayed(retryMessage, 2000L);
								}
								QrScanFromInternet.setVisibility(View.VISIBLE);
								Effects.getInstance().playSound(2);
							}
						}
					}
					if (SplashActivity.Baidu_PushTitle.length() != 0) {
						if (scanQrResultDialog != null) {
							scanQrResultDialog.dismiss();
							scanQrResultDialog = null;
						}
						if (scanQrErrorltDialog != null) {
							scanQrErrorltDialog.dismiss();
							scanQrErrorltDialog = null;
						}
						releaseCamera();
						mMqttQrScanActivityHandler_State = 2;
						if (mMqttQrScanActivityHandler != null) {
							mMqttQrScanActivityHandler.removeCallbacksAndMessages(this);
							mMqttQrScanActivityHandler = null;
							mMqttQrScanActivityHandler_State = 0;
						}
						ExitActivity = true;
						if (isAddNewDevice) {
							setResult(1, null);
						} else {
							setResult(0, null);
						}
						finish();
						return;
					}
					Message pollMessage = new Message();
					pollMessage.what = 0;
					mMqttQrScanActivityHandler.sendMessageDelayed(pollMessage, 100L);
					break;
				}
				case 1:
					Logger.d(tag, "### MqttQrScanActivity_onTimer01Set ###");
					break;
				case 2:
				{
					Logger.d(tag, "### MqttQrScanActivity_onTimer02Set ###");
					barcodeScanned = false;
					mCamera.setPreviewCallback(previewCb);
					mCamera.startPreview();
					previewing = true;
					mCamera.autoFocus(autoFocusCB);
					break;
				}
				case 3:
					Logger.d(tag, "### MqttQrScanActivity_onTimer03Set ### bMultiDeviceList = " + bMultiDeviceList);
					if (bMultiDeviceList) {
						break;
					}
					application.disconnect();
					MqttReady = false;
					DeviceReady = false;
					if (scanQrResultDialog != null) {
						scanQrResultDialog.dismiss();
						scanQrResultDialog = null;
					}
					if (scanQrErrorltDialog != null) {
						scanQrErrorltDialog.dismiss();
						scanQrErrorltDialog = null;
					}
					releaseCamera();
					mMqttQrScanActivityHandler_State = 2;
					if (mMqttQrScanActivityHandler != null) {
						mMqttQrScanActivityHandler.removeCallbacksAndMessages(this);
						mMqttQrScanActivityHandler = null;
						mMqttQrScanActivityHandler_State = 0;
					}
					ExitActivity = true;
					if (isAddNewDevice) {
						setResult(1, null);
					} else {
						setResult(0, null);
					}
					finish();
					break;
				case 4:
					Logger.d(tag, "### MqttQrScanActivity_onTimer04Set ###");
					break;
				case 5:
				{
					Logger.d(tag, "### MqttQrScanActivity_onTimer05Set ###");
					MqttQrScanActivity_onTimer05SetEvent_Count++;
					if (MqttQrScanActivity_onTimer05SetEvent_Count >= MqttQrScanActivity_onTimer05SetEvent_MAX) {
						MqttQrScanActivity_onTimer05SetEvent_Count = 0;
						if (!isAddNewDevice) {
							ExitActivity = true;
							Effects.getInstance().playSound(2);
							if (qrscan_tv0 != null) {
								qrscan_tv0.setText(getResources().getString(R.string.str_main_reg_fail));
							}
							if (qrscan_tv1 != null) {
								qrscan_tv1.setText(getResources().getString(R.string.str_main_login_timeout) + " \n"
										+ getResources().getString(R.string.str_main_login_later));
							}
							Message finishMessage = new Message();
							finishMessage.what = 3;
							mMqttQrScanActivityHandler.sendMessageDelayed(finishMessage, 2000L);
						}
						break;
					}
					Message timerMessage = new Message();
					timerMessage.what = 5;
					mMqttQrScanActivityHandler.sendMessageDelayed(timerMessage, 100L);
					break;
				}
				case 6:
					Logger.d(tag, "### MqttQrScanActivity_onTimer06Set ###");
					break;
				case 7:
					Logger.d(tag, "### MqttQrScanActivity_onTimer07Set ###");
					break;
				case 8:
					Logger.d(tag, "### MqttQrScanActivity_onTimer08Set ###");
					break;
				case 9:
					Logger.d(tag, "### MqttQrScanActivity_onTimer09Set ###");
					break;
				case 10:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0ASet ###");
					break;
				case 11:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0BSet ###");
					break;
				case 12:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0CSet ###");
					break;
				case 13:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0DSet ###");
					break;
				case 14:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0ESet ###");
					break;
				case 15:
					Logger.d(tag, "### MqttQrScanActivity_onTimer0FSet ###");
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_permission), 4000);
					releaseCamera();
					mMqttQrScanActivityHandler_State = 2;
					ExitActivity = true;
					if (isAddNewDevice) {
						setResult(1, null);
					} else {
						setResult(0, null);
					}
					finish();
					break;
				default:
					break;
				}
			}
		};
	}
	private static String escapeCommandValue(String value) {
		String quoted = JSONObject.quote(value);
		return quoted.substring(1, quoted.length() - 1);
	}
	private String note11;
	private String note12;
	private String note13;
	private String note14;
	private String note15;
	private String note16;
	private String note21;
	private String note22;
	private String note23;
	private String note24;
	private String note25;
	private String note26;
	private String DeviceList;
	private String Email;
	private String TEL;
	private String PIN;
	private String CallOutTel;

	final int PICK_IMAGE = 1999;
	boolean choseAlbum=false;

	boolean MqttReady=false;
	boolean DeviceReady=false;

	TextWatcher mTextWatcher_register_note2_edit;
	TextWatcher mTextWatcher_register_note3_edit;
	TextWatcher mTextWatcher_qrresult_username_edit;
	TextWatcher mTextWatcher_qrresult_phone_edit;
	TextWatcher mTextWatcher_qrresult_device_edit;
	private Runnable doAutoFocus;
	Camera.PreviewCallback previewCb;
	Camera.AutoFocusCallback autoFocusCB;
	int mMqttQrScanActivityHandler_State;
	public int MqttQrScanActivity_onTimer05SetEvent_MAX;
	public int MqttQrScanActivity_onTimer05SetEvent_Count;
	public Handler mMqttQrScanActivityHandler;
}
