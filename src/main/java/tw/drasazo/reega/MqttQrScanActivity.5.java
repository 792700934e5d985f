package tw.drasazo.reega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import tw.drasazo.reega.network.HttpCommunityBridge;

public class MqttQrScanActivity extends Activity {

	  /**
	   * 顯示 dialog
	   */
	  private void ShowActiviationDialog() {
		if (activiationDialog != null) {
			activiationDialog.dismiss();
			activiationDialog = null;
		}
		
      	previewing = false;
      	mCamera.setPreviewCallback(null);
      	mCamera.stopPreview();
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
		View activiationView = inflater.inflate(R.layout.activity_qrscan_activiation, (ViewGroup) findViewById(R.id.qrscan_dialog));

		TextView tv0 = (TextView) activiationView.findViewById(R.id.activiation_tv0);
		final EditText activiation_edit1 = (EditText) activiationView.findViewById(R.id.activiation_edit1);
       	activiation_edit1.setText(SplashActivity.msgQRAccessCode);
		Button activiationBtn1 = (Button) activiationView.findViewById(R.id.activiation_btn1);
		Button activiationBtn2 = (Button) activiationView.findViewById(R.id.activiation_btn2);
		activiationBtn1.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	useQRAccessCode = false;

	        	// Remark: 關閉提示視窗
	        	if(activiationDialog != null){
	                activiationDialog.dismiss();
	                activiationDialog = null;
	        	}

	          	barcodeScanned = false;
	        	mCamera.setPreviewCallback(previewCb);
	        	mCamera.startPreview();
	        	previewing = true;
	        	mCamera.autoFocus(autoFocusCB);
	        }

	    });
		activiationBtn2.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	useQRAccessCode = true;

	       		// The access code itself is not logged
	       		Logger.d("ACTIVIATION CODE", "#############################################");
	       		Logger.d("ACTIVIATION CODE", "### " + (activiation_edit1.getText().toString().trim().length() != 0 ? "****" : ""));
	       		Logger.d("ACTIVIATION CODE", "#############################################");

	        	if( SplashActivity.msgQRAccessCode.length() != 0 &&
	        		activiation_edit1.getText().toString().trim().length() != 0 && 
	        		SplashActivity.msgQRAccessCode.compareTo(activiation_edit1.getText().toString().trim()) == 0 &&
	        		SplashActivity.msgQRCode.length() != 0 ) {
		        	// Remark: 關閉提示視窗
	   	        	if(activiationDialog != null){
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
		    		   
	        		// Decode QR code
    			   	try {	        	
    			   		String QRCode = SplashActivity.msgQRCode;
    			   		if( QRCode.contains("CIDNAME=") || QRCode.contains("CID=") ) {
    			   			String values[] = QRCode.split(",", 20); 
    			   			for(int m=0;m<values.length;m++){
    			   				// The device password is not logged
    			   				Logger.d("QR", values[m] != null && values[m].contains("NUMBER=") ? "NUMBER=****" : values[m]);
    			   				if (values[m] != null) {	    				   					
    			   					if (values[m].contains("CIDNAME=")) {
    			   						String s = values[m].replace("CIDNAME=", "");	    	    				   						
    			   						Logger.e("QR", "CIDNAME=" + s);	    	    				   						
	    	    				   		    communityName = s;
    			   					} else if (values[m].contains("UID=")) {
    			   						String s = values[m].replace("UID=", "");
    			   						Logger.e("QR", "UID=" + s);
        				   		    	UID = s;
        				   		    	SplashActivity.RegisterLoginUID = UID;
    			   					} else if (values[m].contains("CID=")) {
    			   						String s = values[m].replace("CID=", "");
    			   						Logger.e("QR", "CID=" + s);
		    	    				   		communityID = s;
    			   					} else if (values[m].contains("ID=")) {
		    	    				   		String temp[] = values[m].split("=", 10);
	    			   					String t[] = temp[1].split("_",10);
		    	    				  		if( t.length == 1 ) {
		    	    				  			Logger.e("QR", "ID=" + t[0]);
			    			   					Logger.e("QR", "SubID=" + 1);
		    	    				   			ID = t[0];
			    			   					SubID = "1";
		    	    				  		} else {
		    	    				  			Logger.e("QR", "ID=" + t[0]);
			    			   					Logger.e("QR", "SubID=" + t[1]);
		    	    				   			ID = t[0];
			    			   					SubID = t[1];
		    	    				  		}
	    			   				} else if (values[m].contains("RULE=")) {
    			   						String s = values[m].replace("RULE=", "");
    			   						Logger.e("QR", "RULE=" + s);
		    	    				   		rule = s;
		    	    				   		if( s.compareTo("aaa") == 0 ) {
		    	    				   			formatType = "0";
		    	    				   		} else if( s.length() == 8 ) {
		    	    				   			formatType = "0";
		    	    				   		} else {
		    	    				   			formatType = "0";
		    	    				   		}
    			   					} else if (values[m].contains("TEXT=")) {
    			   						String s = values[m].replace("TEXT=", "");
    			   						Logger.e("QR", "TEXT=" + s);
    			   						format = s;
    			   					} else if (values[m].contains("NUMBER=")) {
    			   						String s = values[m].replace("NUMBER=", "");
    			   						Logger.e("QR", "NUMBER=****");
    			   						password = s;	  
    			   						
    			   						password = password.substring(0,16);     
    			   					} else if (values[m].contains("SUFFIX=")) {
    			   						String s = values[m].replace("SUFFIX=", "");
    			   						Logger.e("QR", "SUFFIX=" + s);
    			   						suffix = s;
    			   					} else if (values[m].contains("DEVTYPE=")) {
    			   						String s = values[m].replace("DEVTYPE=", "");
    			   						Logger.e("QR", "DEVTYPE=" + s);
		    	    				   		deviceType = s;
		    	    				   		String r[] = s.split("_",10);
		    	    				   		if( r[0] != null && r[0].compareTo("270") == 0 && r[1] != null && r[1].compareTo("3") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 1;
		    	    				   		} else if( r[0] != null && r[0].compareTo("270") == 0 && r[1] != null && r[1].compareTo("4") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 2;
		    	    				   		} else if( r[0] != null && r[0].compareTo("220") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 2;
		    	    				   		} else if( r[0] != null && r[0].compareTo("250") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 4;
		    	    				   		} else if( r[0] != null && r[0].compareTo("260") == 0 ) {
		    	    				   			gwType = 1;deviceTypeId = 4;
		    	    				   		} else {
		    	    				   			gwType = 2;deviceTypeId = 3;
		    	    				   		}
		    	    				   		
		  		    			   		if( deviceType.compareTo("220_5_00000000_1") != 0 && deviceType.compareTo("220_6_00000000_1") != 0 && deviceType.compareTo("270_3_00000000_1") != 0 && deviceTypeId != 4 ) {
		  		    			   			communityID = "";	    	    				   		    	
		  		    			   		}	    	    				   		    	
		    	    				   		
		  		    			   		if( communityID.length() >= 6 && communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0 &&
		    	    				   			( deviceType.compareTo("250_11_00000000_1") == 0 || deviceType.compareTo("250_12_00000000_1") == 0 || deviceType.compareTo("250_13_00000000_1") == 0 || deviceType.compareTo("250_14_00000000_1") == 0 )) {
		    	    				   			deviceTypeId = 9;
		    	    				   		}
		    	    				   		
		  		    			   		if( communityID.length() >= 6 && communityID.substring(0, 5).compareTo("88692") != 0 && communityID.substring(0, 5).compareTo("88693") != 0 &&
	    	    				   				( deviceType.compareTo("260_11_00000000_1") == 0 || deviceType.compareTo("260_12_00000000_1") == 0 || deviceType.compareTo("260_13_00000000_1") == 0 || deviceType.compareTo("260_14_00000000_1") == 0 )) {
		    	    				   			deviceTypeId = 10;
		    	    				   		}
    			   					} else if (values[m].contains("DEVNAME=")) {
    			   						String s = values[m].replace("DEVNAME=", "");
    			   						Logger.e("QR", "DEVNAME=" + s);
		    	    				   		deviceName = s;
    			   					}
    			   				}
    			   			}
    			   		} else {
       			   			useQRAccessCode = false;
    			   			
    						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
    						if (mMqttQrScanActivityHandler != null) {
    							Message message = new Message();
    							message.what = 2;
    							mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
    							
    						}
    						QrScanFromInternet.setVisibility(View.VISIBLE);
    						
                        	Effects.getInstance().playSound(2);
    						return;    		   			
    			   		}
    			   		
    			   		if( communityID.length() == 0 || ID.length() == 0 || password.length() == 0 ) {
       			   			useQRAccessCode = false;
    			   			
    						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
    						if (mMqttQrScanActivityHandler != null) {
    							Message message = new Message();
    							message.what = 2;
    							mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
    							
    						}
    						QrScanFromInternet.setVisibility(View.VISIBLE);
    						
                        	Effects.getInstance().playSound(2);
    						return;
    			   		}
    			   		
    			   		// Check Group info
    		   			boolean flagxx_GroupInfo = false;
    		   			
    		   			// Remark: Init database
    		   			if( gsf.registerRecords == null ) {
    		   				gsf.InitDB();
    		   			}

    		   			for( int n = 0 ; n < gsf.registerRecords.size(); n++ ) {
    		   				if( gsf.registerRecords.get(n).getValid() == 1 ) {
        				  	    if( gsf.registerRecords.get(n).getCommunityID().compareTo(communityID) == 0 &&
        						    gsf.registerRecords.get(n).getID().compareTo(ID) == 0 &&
    	    				   		gsf.registerRecords.get(n).getSubID().compareTo("1") == 0 ) {
        			  				flagxx_GroupInfo = true;
        			  				break;
        				  		}
    		   				}
    		   			}
    		   			
    		   			Logger.e("### QR ###", "flagxx =" + flagxx_GroupInfo);
    		   			
    		   			if( flagxx_GroupInfo == true ) {			// Show error message
       			   			useQRAccessCode = false;

		        			showErrorDialog(communityName + " ( #1 )");
		                	if (mMqttQrScanActivityHandler != null) {
		    					Message message = new Message();
		    					message.what = 2;
		    					mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
		    					
		    				}
		                	QrScanFromInternet.setVisibility(View.VISIBLE);
        					
		                	Effects.getInstance().playSound(2);
							return;
    		   			} else {
    		   				useQRAccessCode = true;
    						
    		   				Effects.getInstance().playSound(1);
    		   				
    	    				barcodeScanned = true;

		    				QrScanFromInternet.setVisibility(View.INVISIBLE);
    		        		register_note_layout.setVisibility(View.GONE);
		    		        //Set value to Text view
		    		        qrresult_username_edit.setText("");
		    		        qrresult_username_del.setVisibility(View.INVISIBLE);
		                  	qrresult_phone_edit.setText("");
		                  	qrresult_phone_del.setVisibility(View.INVISIBLE);
		                  	qrresult_device_edit.setText("");
		                  	qrresult_device_del.setVisibility(View.INVISIBLE);
		                  	if (Integer.valueOf(SubID) == 1) {
		                  	    if( deviceTypeId == 4 ) {				// Create DipRelay dialog
		        					if( communityID.substring(0, 6).compareTo("886925") == 0 || communityID.substring(0, 6).compareTo("886921") == 0 ) {
		        					    qrresult_timezone.setVisibility(View.VISIBLE);
		        					    InsertTimeZone = true;
		                            	
		        					    if( communityID.substring(0, 6).compareTo("886921") == 0 ) {
		        					    	InsertTimeZone24 = true;
		        					    	qrresult_timezone_pv.setVisibility(View.GONE);
		        					    	qrresult_timezone_pv24.setVisibility(View.VISIBLE);
		        					    } else {
		        					    	InsertTimeZone24 = false;
		        					    	qrresult_timezone_pv.setVisibility(View.VISIBLE);
		        					    	qrresult_timezone_pv24.setVisibility(View.GONE);
		        					    }
		        					} else {
		        					    qrresult_timezone.setVisibility(View.GONE);
		        					    InsertTimeZone = false;
		        					}
		        					qrresult_phone.setVisibility(View.VISIBLE);
		        					qrresult_device.setVisibility(View.VISIBLE);

		        					qrresult_phone_edit.setText(communityName);
		        					qrresult_device_edit.setText(deviceName);
		        				} else {									    // Create dialog by condition
		        				    qrresult_timezone.setVisibility(View.GONE);
		        				    InsertTimeZone = false;
		        					
		        					if(communityName.length() == 0) {
		        						qrresult_phone.setVisibility(View.VISIBLE);
		        					} else {
		        						qrresult_phone.setVisibility(View.GONE);
		        					}
		        					if(deviceName.length() == 0) {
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
		        									
		    	        	// Get the domain list for the community
		    				if( communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0) {
		    					CountryCode = communityID.substring(0, 3);
		    					CompanyCode = communityID.substring(3, 12);
		    					
		    					// Remark: Init database
		    					if( gsf.registerRecords == null ) {
		    						gsf.InitDB();
		    					}
		    					
			    	    		sn = gsf.GetDomainList(CountryCode, CompanyCode);
			    	    		Logger.d("GetDomainList", "sn = " + sn);
		                		if( gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false ) {
		                			sn = "";	
		                		}
			    	    		httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 12), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 12)); 		        
		    				} else {
            					CountryCode = communityID.substring(0, 3);
            					CompanyCode = communityID.substring(3, 6);
            					
            					// Remark: Init database
            					if( gsf.registerRecords == null ) {
            						gsf.InitDB();
            					}

		    	    			sn = gsf.GetDomainList(CountryCode, CompanyCode);
		    	    			Logger.d("GetDomainList", "sn = " + sn);
		                		if( gsf.GetDomainList_MQTT == false || gsf.GetDomainList_HTTP == false ) {
		                			sn = "";	
		                		}
			    	    		httpCommunityBridge.SendHttpCommunityBridgeMsg(873, "GetDomainList", "http://" + gsf.GetDomainList_ServerPort(communityID.substring(0, 3), communityID.substring(3, 6), false) + "/Common/CloudCMS/devices/GetDomainList.ashx?CountryCode=" + communityID.substring(0, 3) + "&CompanyCode=" + communityID.substring(3, 6)); 		        
	    					}

		                	resultContainer = true;

		    				capture_option_image.setVisibility(View.INVISIBLE);
		    				capture_option_text.setVisibility(View.INVISIBLE);
    		   			}
			   		} catch (Exception e) {
			   			e.printStackTrace();
			   			
			   			useQRAccessCode = false;
			   			
						CustomToast.showToast(mContext, getResources().getString(R.string.str_main_invalid_qr_code), 4000);
						if (mMqttQrScanActivityHandler != null) {
							Message message = new Message();
							message.what = 2;
							mMqttQrScanActivityHandler.sendMessageDelayed(message, 2000);
			    		}
						QrScanFromInternet.setVisibility(View.VISIBLE);
						
	                	Effects.getInstance().playSound(2);
						return;    		   			
			   		}
	        	} else if (activiation_edit1.getText().toString().trim().length() != 0) {
	        		useQRAccessCode = true;
	        		
	        		// Remark: 進行連線
	                httpCommunityBridge.SendHttpCommunityBridgeMsg(858, "GetQR",	"http://cloud.example:8006/Common/CloudCMS/devices/GetQR.ashx?Code=" + activiation_edit1.getText().toString().trim());
	        	
		        	// Remark: 關閉提示視窗
		        	if(activiationDialog != null){
		                activiationDialog.dismiss();
		                activiationDialog = null;
		        	}
	        	} else {

		        	Effects.getInstance().playSound(2);
       			
	        		useQRAccessCode = false;
	        		
		          	barcodeScanned = false;
		        	mCamera.setPreviewCallback(previewCb);
		        	mCamera.startPreview();
		        	previewing = true;
		        	mCamera.autoFocus(autoFocusCB);
		        }
	        }

	    });
		
		// 設定字型
		tv0.setTypeface(SplashActivity.Roboto_Light);
		tv0.setTypeface(SplashActivity.Roboto_Light);
		activiationBtn1.setTypeface(SplashActivity.Roboto_Light);
		activiation_edit1.setTypeface(SplashActivity.Roboto_Light);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(null);
		builder.setView(activiationView);
		builder.setCancelable(false);
		
		activiationDialog = builder.create();
		activiationDialog.show();
	  }
	  
   // Dialog Layout
	private ScrollView result_sv;
    private LinearLayout result_container;    
    LinearLayout register_note_layout;    
    TextView qrresult_info_txt;	// Show ID & Type
    TextView qrresult_dealer_txt;	// Show Dealer
    TextView qrresult_username_txt;	// Show UserName
    EditText qrresult_username_edit;	// Show user input UserName
    EditText qrresult_phone_edit;	// Show PhoneName
    EditText qrresult_device_edit;	// Show DeviceName
    Button qrresult_username_del;	// Clear user input UserName
    Button qrresult_phone_del;	// Clear PhoneName
    Button qrresult_device_del;	// Clear DeviceName
    Button QrScanFromInternet;	// QR scan from internet
    Button capture_option_image;	// Direct capture image
    Button capture_option_text;		// Direct to text interface
    
    private LinearLayout qrresult_phone;    
    private LinearLayout qrresult_device;
    
    // Remark: 時區選擇
    private LinearLayout qrresult_timezone;    
   	PickerViewM qrresult_timezone_pv;
   	PickerView24 qrresult_timezone_pv24;
    boolean InsertTimeZone = false;
    boolean InsertTimeZone24 = false;
    	
    private String CountryCode = "";
	private String CompanyCode = "";   	     
    private String note2;
    private String sn;
    private String UID;
    private int gwType;
    private int deviceTypeId;
    
    private boolean barcodeScanned = false; 
    private boolean previewing = true;
    private boolean useQRAccessCode = false;
    public Dialog activiationDialog;
    public Handler mMqttQrScanActivityHandler;

    // Values decoded from the QR code
    private String ID;
    private String SubID;
    private String UNID;
    private String apiKey;
    private String cap;
    private String communityID;
    private String communityName;
    private String deviceName;
    private String deviceType;
    private String eCard;
    private String email;
    private String format;
    private String formatType;
    private String homeName;
    private String locationName;
    private String loginInfo;
    private String note1;
    private String note3;
    private String note4;
    private String note5;
    private String note6;
    private String password;
    private String pinCode;
    private String rule;
    private String suffix;
    private String userName;
    private int valid;
    private String DeviceList;
    private boolean resultContainer = false;

    // Camera
    private Camera mCamera;
    Camera.PreviewCallback previewCb;
    Camera.AutoFocusCallback autoFocusCB;

    public Context mContext;
    private GlobalShareFunction gsf;
    private HttpCommunityBridge httpCommunityBridge;

}
