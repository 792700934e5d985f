package tw.drasazo.reega;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

import tw.drasazo.reega.network.HttpCommunityBridge;

/**
 * Activity that registers a device from a QR code. onActivityResult reads the code from a gallery
 * image, parses it into registration fields and fills the result form. Every outcome ends with a
 * what=0 message to mMqttQrScanActivityHandler and choseAlbum set back to false.
 */
@SuppressLint("UseValueOf")
public class MqttQrScanActivity extends Activity {

	public Context mContext ;
	private final String tag = this.getClass().getName();


	//ZBarScanner ************************************************************************************
    private String UNID;
    private String CountryCode = "";
    private String CompanyCode = "";
    private String sn;
    private String apiKey;
    private String loginInfo;
    private String communityName;
    private String UID;
    private String ID;
    private String deviceName;

	private String SubID;
	private int gwType ;
	private int deviceTypeId ;
	private String deviceType ;

	private String email;

	private String communityID;
	private String userName;
	private String cap;
	private String format;
	private String rule;
	private String formatType;
	private String homeName;
	
	private String password;
	private String locationName;
	Button QrScanFromInternet;
	Button capture_option_image;
	Button capture_option_text;

	// -- note start --
	private String pinCode;
	private int valid ;
	boolean isDoorBellMaster = false;
	boolean Phase1Register = false;
	private String note1;
	private String note2;
	private String note3;
	private String note4;
	private String note5;
	private String note6;
	private String eCard ;

    private String DeviceList;
    private String suffix ;
	// -- note end --
	   
	private Camera mCamera;

	ImageScanner scanner;
	/**
	 * Set true only once a code has passed every check and the result form is shown.
	 */
	private boolean barcodeScanned = false;
	/**
	 * Cleared together with stopping the camera preview, once a code is accepted.
	 */
	private boolean previewing = true;
	/**
	 * onActivityResult resets this to false on every path out of it.
	 */
	boolean choseAlbum;
	
	TextView qrresult_username_txt;
	EditText qrresult_username_edit;
	Button qrresult_username_del;
	
	TextView qrresult_info_txt;
	TextView qrresult_dealer_txt;
	
    private LinearLayout qrresult_phone;
    EditText qrresult_phone_edit;
    Button qrresult_phone_del;
    
    private LinearLayout qrresult_device;
    EditText qrresult_device_edit;
    Button qrresult_device_del;
    
    private ScrollView result_sv;
    
    private LinearLayout result_container;
    
    private boolean resultContainer = false;

	private LinearLayout qrresult_timezone;

	PickerViewM qrresult_timezone_pv ;

	PickerView24 qrresult_timezone_pv24;
    
    boolean InsertTimeZone = false;
	boolean InsertTimeZone24 = false;


	LinearLayout register_note_layout;

    LinearLayout register_note2_layout;
    
    EditText register_note2_edit;
    Button register_note2_del;


    LinearLayout register_note3_layout;
    
    EditText register_note3_edit;
    Button register_note3_del;

    /**
     * onActivityResult sets this to 1 before it looks at the result.
     */
    int mMqttQrScanActivityHandler_State ;

    public Handler mMqttQrScanActivityHandler ;

	private GlobalShareFunction gsf;

    /**
     * Handles the gallery pick. ZXing decodes first and ZBar is the fallback. Plaintext
     * "KEY=value" codes take one branch and any other text is treated as Base64 for decryptByTea.
     * Each early return posts what=0 and clears choseAlbum itself, because returning skips the
     * shared tail of the method.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(tag,
						 "### onActivityResult() ###");
		Logger.d(tag,
						 "### onActivityResult() ### requestCode = "
						 + requestCode);
		Logger.d(tag,
						 "### onActivityResult() ### resultCode = "
						 + resultCode);

        mMqttQrScanActivityHandler_State = 1 ;
		// Only a successful result for request 1999 that carries data is parsed. Everything else
		// takes the no-pick path at the bottom.
		if(requestCode == 1999 && resultCode == Activity.RESULT_OK
				&& null != data){

			Logger.d(tag,
							 "### onActivityResult() ###  PICK_IMAGE");
			
			Uri selectedImage = data.getData();
			// The DATA column gives a file path that BitmapFactory can open directly.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = this.getContentResolver().query(selectedImage,
																				  filePathColumn, null, null, null);

			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			Logger.d(tag,
							 "### onActivityResult() ###  PICK_IMAGE picturePath = "
							 + picturePath);
			cursor.close();
			 
			// decodeFile returns null when the file can't be read or decoded, and that leads to
			// the "bmp = null" branch.
			Bitmap bmp = BitmapFactory.decodeFile(picturePath);
			if (bmp != null) {
				String contents = null ;
				// One ARGB int per pixel, so a 640x480 image needs 307200 entries.
				int[] intArray = new int[bmp.getWidth()*bmp.getHeight()];
		        //copy pixel data from the Bitmap into the 'intArray' array
		        bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());

		        LuminanceSource source = new RGBLuminanceSource(bmp.getWidth(),bmp.getHeight(), intArray);

		        BinaryBitmap qrcode = new BinaryBitmap(new HybridBinarizer(source));

		        Reader reader = new MultiFormatReader();

		        try
		        {
		            // MultiFormatReader throws when it finds no code, so the catch below holds the
		            // ZBar fallback for that case.
		            Result result = reader.decode(qrcode);
		            contents = result.getText();
					Logger.d(tag,
							 "### onActivityResult(1) ###  PICK_IMAGE contents = "
							 + contents);

					// ZXing returned but the text is empty, so ZBar gets a second try on the same
					// pixels.
					if(contents == null || contents.length() == 0){
						// 處理QRCode Scan結果
						ImageScanner scanner = new ImageScanner();

						int width = bmp.getWidth();
						int height = bmp.getHeight();
						int[] pixels = new int[bmp.getWidth()*bmp.getHeight()];
						bmp.getPixels(pixels, 0, width, 0, 0, width, height);
						Image barcode = new Image(width, height,
																			"RGB4");
						barcode.setData(pixels);
						int resultx;
						// ZBar scans only Y800 (grey) data, so the RGB4 image is converted first.
						// A return of 0 means no symbol was found.
						resultx = scanner.scanImage(barcode.convert("Y800"));
						Logger.d(tag,"### onActivityResult(1) ###  PICK_IMAGE resultx = " + scanner.scanImage(barcode.convert("Y800")));

						if ( resultx != 0 )
						{
							SymbolSet symbolsx = scanner.getResults();
							for (Symbol sym : symbolsx) {
								Logger.d(tag,"### onActivityResult(1) ### result = " + sym.getData());
								// From ZBar only a plaintext code holding both CID= and CIDNAME=
								// is taken, and the first match wins.
								if(sym.getData().contains("CID=") && sym.getData().contains("CIDNAME=")){
									contents = sym.getData();
									break;
								}
				            }
						}
					}

				}
				catch (Exception e)
				{
					Logger.d(tag,
							 "### onActivityResult(2) ###  PICK_IMAGE contents = "
							 + contents);

					// 處理QRCode Scan結果
					ImageScanner scanner = new ImageScanner();

					int width = bmp.getWidth();
					int height = bmp.getHeight();
					int[] pixels = new int[bmp.getWidth()*bmp.getHeight()];
					bmp.getPixels(pixels, 0, width, 0, 0, width, height);
					Image barcode = new Image(width, height,
																		"RGB4");
					barcode.setData(pixels);
					int resultx;
					resultx = scanner.scanImage(barcode.convert("Y800"));
					Logger.d(tag,"### onActivityResult(2) ###  PICK_IMAGE resultx = " + scanner.scanImage(barcode.convert("Y800")));

					if ( resultx != 0 )
					{
						SymbolSet symbolsx = scanner.getResults();
						for (Symbol sym : symbolsx) {
							Logger.d(tag,"### onActivityResult(2) ### result = " + sym.getData());
							if(sym.getData().contains("CID=") && sym.getData().contains("CIDNAME=")){
								contents = sym.getData();
								break;
							}
			            }
					}

					// An empty result becomes null so it joins the single invalid-code path below.
					if (contents == null || contents.length() == 0) {
						Effects.getInstance().playSound(2);
						contents = null;
					}
				}

				// No usable text from either decoder. Show the error, restore the capture button
				// and post what=0, because the return skips the tail.
				if (contents == null) {
					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

					Logger.e(tag,"### onActivityResult() ###  bmp = NG");

					if(mMqttQrScanActivityHandler != null) {
							Message m = new Message();
							m.what = 2;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 1000);
					}

					QrScanFromInternet.setVisibility(View.VISIBLE);

					Effects.getInstance().playSound(2);

					Message m = new Message();
					m.what = 0;
					mMqttQrScanActivityHandler
							.sendMessageDelayed(m, 100);

					choseAlbum = false ;

					return ;
				}

				Logger.d(tag,"### onActivityResult() ###  bmp = OK");
		        Logger.e("QRImage",
		        		 "######################################################################");
		        Logger.e("QRImage",
		        		 "##### contents = "
		        		 + contents);
		        Logger.e("QRImage",
		        		 "######################################################################");					
									

				// 處理QRCode解析結果
				// 註冊欄位初始化

				                     communityID = "";
					                 // These lines, together with communityID just above, reset
					                 // every registration field before parsing. Nothing from an
					                 // earlier scan carries over, and the defaults (gwType 1,
					                 // deviceTypeId 2, formatType "0", valid 1, pinCode "0000")
					                 // apply whenever the QR lacks that key.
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
				                     pinCode = "0000" ;
				                     email = "" ;
				                    
				                     note1 = "";
				                     note2 = "";
				                     note3 = "";
				                     note4 = "";
				                     note5 = "";
				                     note6 = "";

				                     // UNID is taken from SplashActivity.g_UNID on each scan, not
				                     // from the QR.
				                     UNID = SplashActivity.g_UNID;
				                     sn = "";
				                     apiKey = "";
					                 locationName = "";
				                     userName = "";
				                     homeName = "";
				                     loginInfo = "";
				                     DeviceList = "";

				try
				{
				// Plaintext codes are comma-separated KEY=value pairs. Anything else goes to the
				// encrypted branch.
				if (contents.contains("CIDNAME=") || contents.contains("CID=")) {

					// A limit of 20 caps the pieces. From the 20th on, the rest of the string,
					// commas included, stays in the last piece.
					String[] QRUnit = contents.split(",", 20);
					for (int i = 0 ; i < QRUnit.length; i++){
						Logger.d("QR", QRUnit[i]);

                        if (QRUnit[i] != null) {
                            // Keys are matched with contains(), so order matters. "UID=" and
                            // "CID=" both contain "ID=" and must be tested before the plain ID
                            // branch, or they would be read as a device ID.
                            if (QRUnit[i].contains("CIDNAME=")) {
                                // replace() strips every occurrence of the key, not only the
                                // leading one.
                                String communityNameStr = QRUnit[i].replace("CIDNAME=", "");
                                Logger.e("QR", "CIDNAME=" + communityNameStr);
                                communityName = communityNameStr ;
                            }
                            else if (QRUnit[i].contains("UID=")) {
                                String UIDStr = QRUnit[i].replace("UID=", "");
                                Logger.e("QR", "UID=" + UIDStr);
                                UID = UIDStr ;
                                // The UID is also published to SplashActivity.RegisterLoginUID at
                                // parse time, even if the code is rejected later.
                                SplashActivity.RegisterLoginUID = UIDStr ;
                            }
                            else if (QRUnit[i].contains("CID=")) {
                                String CommunityIDStr = QRUnit[i].replace("CID=", "");
                                Logger.e("QR", "CID=" + CommunityIDStr);
                                communityID = CommunityIDStr ;
                            }
                            else if (QRUnit[i].contains("ID=")) {
                                // Everything after the first '=' is the value. "ID=00001234_2"
                                // gives ID "00001234" and SubID "2". Without '_' SubID is "1", and
                                // a third '_' part is ignored.
                                String devID = QRUnit[i].split("=", 10)[1];
                                String[] ID_SUB = devID.split("_", 10);
                                if (ID_SUB.length == 1) {
                                    Logger.e("QR", "ID=" + ID_SUB[0]);
                                    Logger.e("QR", "SubID=" + 1);
                                    ID = ID_SUB[0];
                                    SubID = "1";
                                }
                                else {
                                    Logger.e("QR", "ID=" + ID_SUB[0]);
                                    Logger.e("QR", "SubID=" + ID_SUB[1]);
                                    ID = ID_SUB[0];
                                    SubID = ID_SUB[1];
                                }
                            }
                            else if (QRUnit[i].contains("RULE=")) {
                                String ruleStr = QRUnit[i].replace("RULE=", "");
                                Logger.e("QR", "RULE=" + ruleStr);
                                rule = ruleStr;
                                // formatType is "2" only for the exact rule "aaa", "1" for any
                                // 8-character rule, and "0" otherwise.
                                if (ruleStr.compareTo("aaa") == 0) {
                                    formatType = "2";
                                } else if (ruleStr.length() == 8) {
                                    formatType = "1";
                                } else {
                                    formatType = "0";
                                }
                            }
                            else if (QRUnit[i].contains("TEXT=")) {
                                String formatStr = QRUnit[i].replace("TEXT=", "");
                                Logger.e("QR", "TEXT=" + formatStr);
                                format = formatStr;
                            }
                            else if (QRUnit[i].contains("NUMBER=")) {
                                String passwordxx = QRUnit[i].replace("NUMBER=", "");
                                Logger.e("QR", "NUMBER=****");
                                password = passwordxx;
                                // NUMBER must hold at least 16 characters. A shorter value throws
                                // here and the outer catch reports the code as invalid. The log
                                // line masks the value.
                                password = passwordxx.substring(0, 16);
                            }
                            else if (QRUnit[i].contains("SUFFIX=")) {
                                String suffixStr = QRUnit[i].replace("SUFFIX=", "");
                                Logger.e("QR", "SUFFIX=" + suffixStr);
                                suffix = suffixStr;
                            }
                            else if (QRUnit[i].contains("DEVTYPE=")) {
                                String deviceTypeStr = QRUnit[i].replace("DEVTYPE=", "");
                                Logger.e("QR", "DEVTYPE=" + deviceTypeStr);
                                deviceType = deviceTypeStr;
                                // For a "270" type the second '_' part is read. A "270" value
                                // without '_' throws and ends in the outer catch.
                                String[] deviceTypeArray = deviceType.split("_", 10);
                                if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("270") == 0 && deviceTypeArray[1] != null && deviceTypeArray[1].compareTo("3") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 1;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("270") == 0 && deviceTypeArray[1] != null && deviceTypeArray[1].compareTo("4") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 2;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("220") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 2;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("250") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 4;
                                } else if (deviceTypeArray[0] != null && deviceTypeArray[0].compareTo("260") == 0) {
                                    gwType = 1;
                                    deviceTypeId = 4;
                                } else {
                                    gwType = 2;
                                    deviceTypeId = 3;
                                }

                                // communityID is cleared for every type not listed here and not
                                // mapped to deviceTypeId 4. This only affects a CID parsed before
                                // DEVTYPE, and an empty CID then fails the required-field check. A
                                // CID that comes after DEVTYPE in the code is kept.
                                if (deviceType.compareTo("220_5_00000000_1") == 0 || deviceType.compareTo("220_6_00000000_1") == 0 || deviceType.compareTo("270_3_00000000_1") == 0 || deviceTypeId == 4) {

                                } else {
                                    communityID = "";
                                }

                                // The length check comes first so substring(0, 5) can't throw.
                                // These exact 250 and 260 types override deviceTypeId with 9 or 10
                                // unless the CID starts with one of the two listed prefixes.
                                if (communityID.length() >= 6 && (communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0) && (deviceType.compareTo("250_11_00000000_1") == 0 || deviceType.compareTo("250_12_00000000_1") == 0 || deviceType.compareTo("250_13_00000000_1") == 0 || deviceType.compareTo("250_14_00000000_1") == 0)) {
                                    deviceTypeId = 9;
                                }
                                if (communityID.length() >= 6 && (communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0) && (deviceType.compareTo("260_11_00000000_1") == 0 || deviceType.compareTo("260_12_00000000_1") == 0 || deviceType.compareTo("260_13_00000000_1") == 0 || deviceType.compareTo("260_14_00000000_1") == 0)) {
                                    deviceTypeId = 10;
                                }
                            }
                            else if (QRUnit[i].contains("DEVNAME=")) {
                                String deviceNameStr = QRUnit[i].replace("DEVNAME=", "");
                                Logger.e("QR", "DEVNAME=" + deviceNameStr);
                                deviceName = deviceNameStr;
                            }
                        }
					}

			        // CID, ID and NUMBER are required. Any one empty rejects the code, and the
			        // camera keeps previewing.
			        if (communityID.length() == 0 || ID.length() == 0 || password.length() == 0) {

						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

						if (mMqttQrScanActivityHandler != null) {
							Message m = new Message();
							m.what = 2;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 2000);
						}

						QrScanFromInternet.setVisibility(View.VISIBLE);

						Effects.getInstance().playSound(2);


						Message m = new Message();
						m.what = 0;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 100);

						choseAlbum = false ;

						return ;
			        }
			        // Registration records are loaded lazily the first time they are needed.
			        if (gsf.registerRecords == null) {
                        gsf.InitDB();
                    }
		        	boolean flagxx = false ;
					// A code is a duplicate if a valid record has the same CID and ID with SubID
					// "1". The scanned SubID is not part of the check.
					for(int i = 0; i < gsf.registerRecords.size(); i++){
						if(gsf.registerRecords.get(i).getValid() == 1 && gsf.registerRecords.get(i).getCommunityID().compareTo(communityID) == 0 && gsf.registerRecords.get(i).getID().compareTo(ID) == 0 && gsf.registerRecords.get(i).getSubID().compareTo("1") == 0){
							// Error Register
			        		flagxx = true ;
			        		break;
						}
					}
					Logger.e("### QR ###","flagxx =" + flagxx);
                    if (flagxx) {
                        showErrorDialog(communityName + " ( #" + "1" + " )");

                        if (mMqttQrScanActivityHandler != null) {
                            Message m = new Message();
                            m.what = 2;
                            mMqttQrScanActivityHandler
                                    .sendMessageDelayed(m, 2000);
                        }


                        Message m = new Message();
                        m.what = 0;
                        mMqttQrScanActivityHandler
                                .sendMessageDelayed(m, 100);


                        QrScanFromInternet.setVisibility(View.VISIBLE);

                        Effects.getInstance().playSound(2);


                        choseAlbum = false ;

                        return ;
                    }


			        
					// The preview callback is removed before stopPreview so no further frames are
					// delivered once a code is accepted.
					previewing = false;
					mCamera.setPreviewCallback(null);
					mCamera.stopPreview();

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
                
                     // SubID must be numeric. "A" throws NumberFormatException, which the outer
                     // catch reports as an invalid code.
                     if (Integer.valueOf(SubID) == 1) {
                     	if (deviceTypeId == 4) {
                     		// substring(0, 6) needs a CID of at least 6 characters, or it throws
                     		// into the outer catch.
                     		if (communityID.substring(0, 6).compareTo("886925") == 0 || communityID.substring(0, 6).compareTo("886921") == 0) {
                     			qrresult_timezone.setVisibility(View.VISIBLE);
                     			InsertTimeZone = true ;

								// Only the "886921" prefix uses the 24 picker. The other timezone
								// prefix uses the M picker, and only one of the two is visible at
								// a time.
								if(communityID.substring(0, 6).compareTo("886921") == 0) {
									InsertTimeZone24 = true;

									qrresult_timezone_pv.setVisibility(View.GONE);
									qrresult_timezone_pv24.setVisibility(View.VISIBLE);
								}
								else{
									InsertTimeZone24 = false;

									qrresult_timezone_pv.setVisibility(View.VISIBLE);
									qrresult_timezone_pv24.setVisibility(View.GONE);
								}

                     		}
                     		else {
	                     		qrresult_timezone.setVisibility(View.GONE);
	                     		InsertTimeZone = false ;
                     		}
	                     	
	                     	qrresult_phone.setVisibility(View.VISIBLE);
	                     	qrresult_device.setVisibility(View.VISIBLE);
	                     	qrresult_phone_edit.setText(communityName);
	                     	qrresult_device_edit.setText(deviceName);
                     	}
                     	else {
                     		qrresult_timezone.setVisibility(View.GONE);
                     		InsertTimeZone = false ;
                     		
                     		// For other types the phone and device fields are shown only when the
                     		// QR carried no name to prefill.
                     		if (communityName.length() == 0) {
            	                qrresult_phone.setVisibility(View.VISIBLE);
                     		}
                     		else{
                     			qrresult_phone.setVisibility(View.GONE);
                     		}
                     		
                     		
                     		if (deviceName.length() == 0) {
            	                qrresult_device.setVisibility(View.VISIBLE);
                     		}
                     		else{
                     			qrresult_device.setVisibility(View.GONE);
                     		}
                     	}
                     }
                     else{
                     		// A SubID other than 1 hides the timezone, phone and device fields.
                     		qrresult_timezone.setVisibility(View.GONE);
                     		InsertTimeZone = false ;
                    	 
                     		qrresult_phone.setVisibility(View.GONE);
                     		qrresult_device.setVisibility(View.GONE);
                     }

                     qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");

                    qrresult_info_txt.setText(PackInfo());
                    qrresult_dealer_txt.setText(note2);
                    
                    result_sv.setVisibility(View.VISIBLE);
                    result_container.setVisibility(View.VISIBLE);

						// These two exact CIDs use a 9-character company code, CID[3..12). All
						// others use CID[3..6), so CID "886235000021" gives "886" and "235000021".
						if (communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0) {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 12);
							if (gsf.registerRecords == null) {
								gsf.InitDB();
							}
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							// The cached sn is dropped unless both GetDomainList flags are true.
							// The request below is sent either way.
							if(gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12));
						}
						else {
							CountryCode = communityID.substring(0, 3);
							CompanyCode = communityID.substring(3, 6);
							if (gsf.registerRecords == null) {
								gsf.InitDB();
							}
							sn = gsf.GetDomainList(CountryCode, CompanyCode);
							Logger.d("GetDomainList", "sn = " + sn);
							if(gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
								sn = "";
							}
							HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6));
						}
					
                    // From here the form is in result mode and the capture options are hidden.
                    resultContainer = true;

                     capture_option_image.setVisibility(View.INVISIBLE);
                     capture_option_text.setVisibility(View.INVISIBLE);
					 

						// Success path. what=0 and the choseAlbum reset must be done here too,
						// because the return skips the shared tail.
						Message m = new Message();
						m.what = 0;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 100);


						choseAlbum = false ;

						return ;
				}
				else {
						// Text that is not plaintext must be Base64. Bad input throws in
						// Base64.decode and lands in the inner catch.
						try
					
					{
						// decrypt
						byte[] decrypted = Base64.decode(contents, Base64.DEFAULT);
						String content = decryptByTea(decrypted);
						Logger.d("### TEA ###",
								"###########################");
						Logger.d("### TEA ###",
								"###########################");
						Logger.d("### TEA ###",
		    					"QR = "
                                + content);
						Logger.d("### TEA ###",
								"###########################");

						// At most 10 fields. The door-bell format needs exactly 2.
						String[] DeviceInfo = content.split(",", 10) ;

						// Door Bell
						// QR code : CID + UID
						if(DeviceInfo.length == 2 && DeviceInfo[0].length() == 6 && DeviceInfo[1].length() >= 13 && (DeviceInfo[0].substring(0, 5).compareTo("88692") == 0 || DeviceInfo[0].substring(0, 5).compareTo("88693") == 0)){
							previewing = false;
							mCamera.setPreviewCallback(null);
							mCamera.stopPreview();
							Effects.getInstance().playSound(1);


							// Add DoorBell Master

							isDoorBellMaster = true;
							Phase1Register = false;

							// Door-bell registrations always use ID "00000001" and SubID "1" with
							// the deviceTypeId 4 layout.
							SubID = "1" ;
							ID = "00000001" ;

							// Only the first 13 characters are the UID. Any extra characters are
							// dropped.
							UID = DeviceInfo[1].substring(0, 13) ;
		                     communityID = DeviceInfo[0] ;
		                     gwType = 1;
		                     deviceTypeId = 4;


							Logger.d("### DOORBELL ###", "communityID = "
									+ communityID);
							Logger.d("### DOORBELL ###", "SubID = " + SubID);
							Logger.d("### DOORBELL ###", "ID = " + ID);
							Logger.d("### DOORBELL ###", "UID = " + UID);
							Logger.d("### DOORBELL ###", "SubID = " + SubID);
							Logger.d("### DOORBELL ###", "gwType = " + gwType);
							Logger.d("### DOORBELL ###", "deviceTypeId = "
									+ deviceTypeId);
							Logger.d("### DOORBELL ###", "communityName = "
									+ communityName);
							Logger.d("### DOORBELL ###", "deviceName = "
									+ deviceName);
					
				        	QrScanFromInternet.setVisibility(View.INVISIBLE);
				        	// The note2 and note3 inputs are shown only for a door-bell master.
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
				
									if (communityID.substring(0, 6).compareTo("886925") == 0 || communityID.substring(0, 6).compareTo("886921") == 0) {
										qrresult_timezone.setVisibility(View.VISIBLE);
										InsertTimeZone = true;


										if(communityID.substring(0, 6).compareTo("886921") == 0) {
											InsertTimeZone24 = true;

											qrresult_timezone_pv.setVisibility(View.GONE);
											qrresult_timezone_pv24.setVisibility(View.VISIBLE);
										}
										else{
											InsertTimeZone24 = false;

											qrresult_timezone_pv.setVisibility(View.VISIBLE);
											qrresult_timezone_pv24.setVisibility(View.GONE);
										}


									} else {
				                			qrresult_timezone.setVisibility(View.GONE);
				                			InsertTimeZone = false ;
				                		}

										qrresult_phone.setVisibility(View.VISIBLE);
										qrresult_device.setVisibility(View.VISIBLE);
										qrresult_phone_edit.setText(communityName);
										qrresult_device_edit.setText(deviceName);


					        qrresult_username_txt.setText(getResources().getString(R.string.str_main_username) + " #" + SubID + ":");

					        // A door-bell code carries no info or dealer text, so both fields are
					        // blanked rather than left from an earlier scan.
					        qrresult_info_txt.setText("");

					        qrresult_dealer_txt.setText("");


                                         result_sv.setVisibility(View.VISIBLE);
                                         result_container.setVisibility(View.VISIBLE);

                                         // The 6-character CID splits 3/3 into country and company
                                         // code.
                                         CountryCode = DeviceInfo[0].substring(0, 3);
                                         CompanyCode = DeviceInfo[0].substring(3, 6);
                                         if (gsf.registerRecords == null) {
                                            gsf.InitDB();
                                         }
                                         sn = gsf.GetDomainList(CountryCode, CompanyCode);
                                         Logger.d("GetDomainList", "sn = " + sn);
                                         if(gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false) {
                                            sn = "";
                                         }
                                         HttpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(DeviceInfo[0].substring(0, 3), DeviceInfo[0].substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + DeviceInfo[0].substring(0, 3) + "&CompanyCode=" + DeviceInfo[0].substring(3, 6));

                                         resultContainer = true;

                                         capture_option_image.setVisibility(View.INVISIBLE);
                                         capture_option_text.setVisibility(View.INVISIBLE);
				                 
							
							barcodeScanned = true;

							Message m = new Message();
							m.what = 0;
								mMqttQrScanActivityHandler
										.sendMessageDelayed(m, 100);




							choseAlbum = false ;

							return ;
						}

						// Decrypted text that does not match the door-bell format is rejected.
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

						if(mMqttQrScanActivityHandler != null) {
								Message m = new Message();
								m.what = 2;
								mMqttQrScanActivityHandler
										.sendMessageDelayed(m, 2000);
						}

						QrScanFromInternet.setVisibility(View.VISIBLE);

						Effects.getInstance().playSound(2);


						Message m = new Message();
						m.what = 0;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 100);

						choseAlbum = false ;

						return ;

					}
					
					catch (Exception e)
					{
						// Covers decode and decrypt failures, and any throw in the door-bell
						// branch.
						e.printStackTrace();
						
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

						if(mMqttQrScanActivityHandler != null) {
								Message m = new Message();
								m.what = 2;
								mMqttQrScanActivityHandler
										.sendMessageDelayed(m, 2000);
						}

						QrScanFromInternet.setVisibility(View.VISIBLE);

						Effects.getInstance().playSound(2);


						Message m = new Message();
						m.what = 0;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 100);

						choseAlbum = false ;

						return ;

					}
					// decrypt end

				 
				}
				}
				catch (Exception e)
				{
					// Catches parse and substring errors from the plaintext branch and shows the
					// same invalid-code feedback.
					e.printStackTrace();

					CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

					if(mMqttQrScanActivityHandler != null) {
							Message m = new Message();
							m.what = 2;
							mMqttQrScanActivityHandler
									.sendMessageDelayed(m, 2000);
					}

					QrScanFromInternet.setVisibility(View.VISIBLE);

					Effects.getInstance().playSound(2);


					Message m = new Message();
					m.what = 0;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 100);

					choseAlbum = false ;

					return ;
				}
			}
			else {
				// The bitmap could not be decoded. The code falls through to the tail, which posts
				// what=0 and clears choseAlbum.
				CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);

				Logger.e(tag,"### onActivityResult() ###  bmp = null");

				if(mMqttQrScanActivityHandler != null) {
						Message m = new Message();
						m.what = 2;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 1000);
				}

				QrScanFromInternet.setVisibility(View.VISIBLE);

				Effects.getInstance().playSound(2);


			}
		}
		else{
			// The pick was cancelled, failed or came for another request. The capture button is
			// restored and the tail finishes.
			Logger.d(tag,
							 "### onActivityResult() ###  NO_PICK_IMAGE");

					if(mMqttQrScanActivityHandler != null) {
						Message m = new Message();
						m.what = 2;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 1000);
				}

			QrScanFromInternet.setVisibility(View.VISIBLE);

			Effects.getInstance().playSound(2);

		}

					// Only the bmp-null and no-pick paths reach this point. Every other path has
					// already posted what=0 and returned.
					Message m = new Message();
					m.what = 0;
						mMqttQrScanActivityHandler
								.sendMessageDelayed(m, 100);

		choseAlbum = false ;
	}
}
