package tw.drasazo.reega;
import he.AppInitializer;
import he.Logger;
import ie.SecurityConfig;
import ed.CommandException;
import h.BaseActivity;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MqttEM2231SecurityActivity extends BaseActivity {
	public String statusText2="";	
	public final AppInitializer connector;
	public MyApplication app;
	public String[] codes;

	/**
	 * Reads "data" as a JSON string holding "devicelist", an array of ";"-separated device
	 * strings. It saves the entries selected for the current device, then queries the security
	 * status and each entry in codes.
	 */
	public final void handleSecurityDeviceList(String result) {
		JSONObject jsonObj;
		JSONArray jsonArr;
		String jsResponse = "";
		String info = "",infox="";
		String dateTime = "",IpcamList="",IndoorList="";
		String DeviceType, DeviceName, DeviceUID;		
		try {
			jsonObj = new JSONObject(result);
			// When "success" is false nothing is saved or committed, but the commands below still
			// run. A missing key throws and returns.
			if (jsonObj.getBoolean("success") == true) {
				jsResponse = jsonObj.getString("data");

				Logger.info("####", "#####################################");
				Logger.info("####", jsResponse);

				JSONObject jsObj = new JSONObject(jsResponse);
				jsonArr = jsObj.getJSONArray("devicelist");
				Logger.info("####", "#####################################");

				// All stamps written in this call are derived from this one reading.
				long currentTime = new Date().getTime();

				// Returning here also skips the security commands below. A false "success" flag
				// does not skip them, because it falls through.
				if (jsonArr.length()==0){
					return;
				}

				if (SplashActivity.f4 == null) {
					connector.initialize();
				}

				// This runs once per non-empty list, before any device is saved.
				connector.saveAccountInfo(
						SplashActivity.f4.get(SplashActivity.e6).getSerial(),
						SplashActivity.f4.get(SplashActivity.e6).getDeviceId(),
						SplashActivity.f4.get(SplashActivity.e6).getToken(),
						SecurityConfig.deviceKey);
				connector.getMainDevice(
						SplashActivity.f4.get(SplashActivity.e6).getSerial(),
						SplashActivity.f4.get(SplashActivity.e6).getDeviceId(),
						SplashActivity.f4.get(SplashActivity.e6).getToken());				

				int flagInclude = 1;
				String strSelect="";

				// This is the pattern for an entry whose field 2 is "<device id>-1", field 3 is
				// empty, and group and type are 232 and 1. For id "X" it is ";X-1;;232;1;". Both
				// this entry and an access control gateway must appear in the response.
				strSelect=";"+SplashActivity.f4.get(SplashActivity.e6).getDeviceId()+"-1;;232;1;";					
				if (jsResponse.contains(";270;4;") && jsResponse.contains(strSelect)){
					// the access control gateway entry, rebuilt as the security gateway
					info="";
					for (int i = 0; i < jsonArr.length(); i++) {
						String item = jsonArr.getString(i);
						if (item.contains(";270;4;")){
							String[] arrI = item.split(";", 20);
							DeviceType=arrI[0]+";"+arrI[1]+";"+arrI[2]+";"+arrI[3]+";270;9;EM2231GW;";
							info=DeviceType;
							Logger.info("####","EM2231 securityGWInfo = "+DeviceType);
							break;
						}
					}

					for (int i = 0; i < jsonArr.length(); i++) {
						String item = jsonArr.getString(i);
						if (item.contains(";232;1;")){
							String[] arrI = item.split(";", 20);
							if (item.contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())){
								// Field 2 must contain "-". Without it arrI2[1] throws, the outer
								// catch returns, and nothing is committed or sent.
								String[] arrI2 = arrI[2].split("-", 20);
									//set DeviceType
								DeviceType=info+"^232#1#"+arrI2[0]+"#"+arrI2[1]+"#"+arrI[0];
								info=DeviceType;
								Logger.info("####","EM2231 securityInfo = "+DeviceType);
							}
						}
					}
					// Splitting the built record puts the gateway fields at 0 to 6 and the
					// appended list at 7. The type becomes "270_9_" plus field 2 with "-" turned
					// into "_", and the UID is field 3 of the access control gateway entry.
					String[] arrI = info.split(";", 20);

					DeviceType=arrI[4]+"_"+arrI[5]+"_"+arrI[2].replace("-", "_");
					DeviceName=arrI[6];
					DeviceUID=arrI[3];

					// Each gateway record built here moves the base time 99 seconds forward, so
					// the records written in one call get different stamps.
					currentTime+=99*1000;
					// %tY%tm%td%tT yields "yyyyMMddHH:mm:ss", and removing the colons leaves a
					// 14-digit yyyyMMddHHmmss stamp. Shifts below one second do not change it.
					dateTime=String.format("%tY%tm%td%tT", currentTime, currentTime, currentTime, currentTime);
					dateTime=dateTime.replace(":", "");

					DeviceName =getResources().getString(R.string.str_type_em2231_security_module_name);
					// Replacing "^" with "@@" and splitting on ";@@" keeps only what follows the
					// first ";^", which is the appended list. For example,
					// "a;b;c;d;270;9;EM2231GW;^232#1#p#1#x^232#1#q#1#y" gives
					// "232#1#p#1#x@@232#1#q#1#y". With nothing appended the split has one part and
					// the list stays empty.
					infox=info.replace("^", "@@");
					Logger.info("####", "EM2231 info = "+info);
					Logger.info("####", "EM2231 infox = "+infox);
					String[] IndoorListx = infox.split(";@@", 20);

					if (IndoorListx.length == 2){
						IndoorList = IndoorListx[1];
					}else{
						IndoorList = "";
					}
					Logger.info("####", "EM2231 length = "+IndoorListx.length);
					Logger.info("####", "EM2231 IndoorList = " + IndoorList);		

					// Modes 13, 14 and 15 are used only for these built records. The access
					// control gateway entry itself is still saved by the loop below, as mode 11.
					connector.saveDeviceInfo(
						dateTime, 
						SplashActivity.f4.get(SplashActivity.e6).getSerial(),
						SplashActivity.f4.get(SplashActivity.e6).getDeviceId(),
						SplashActivity.f4.get(SplashActivity.e6).getToken(),
						1,//DeviceStatus, 
						13,//DeviceMode, 
						DeviceType, 
						DeviceName, 
						DeviceUID,
						IndoorList);
				}
				

				strSelect=";"+SplashActivity.f4.get(SplashActivity.e6).getDeviceId()+"-1;;232;2;";					
				if (jsResponse.contains(";270;4;") && jsResponse.contains(strSelect)){
					info="";
					for (int i = 0; i < jsonArr.length(); i++) {
						String item = jsonArr.getString(i);
						if (item.contains(";270;4;")){
							String[] arrI = item.split(";", 20);
							DeviceType=arrI[0]+";"+arrI[1]+";"+arrI[2]+";"+arrI[3]+";270;9;PDN1201GW;";
							info=DeviceType;
							Logger.info("####","PDN1201 securityGWInfo = "+DeviceType);
							break;
						}
					}

					for (int i = 0; i < jsonArr.length(); i++) {
						String item = jsonArr.getString(i);
						if (item.contains(";232;2;")){
							String[] arrI = item.split(";", 20);
							if (item.contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())){
								String[] arrI2 = arrI[2].split("-", 20);
									//set DeviceType
								DeviceType=info+"^232#2#"+arrI2[0]+"#"+arrI2[1]+"#"+arrI[0];
								info=DeviceType;
								Logger.info("####","PDN1201 securityInfo = "+DeviceType);
							}
						}
					}
					String[] arrI = info.split(";", 20);

					DeviceType=arrI[4]+"_"+arrI[5]+"_"+arrI[2].replace("-", "_");
					DeviceName=arrI[6];
					DeviceUID=arrI[3];

					currentTime+=99*1000;
					dateTime=String.format("%tY%tm%td%tT", currentTime, currentTime, currentTime, currentTime);
					dateTime=dateTime.replace(":", "");

					DeviceName =getResources().getString(R.string.str_type_pdn1201_security_gateway_name);
					infox=info.replace("^", "@@");
					Logger.info("####", "PDN1201 info = "+info);
					Logger.info("####", "PDN1201 infox = "+infox);
					String[] IndoorListx = infox.split(";@@", 20);

					if (IndoorListx.length == 2){
						IndoorList = IndoorListx[1];
					}else{
						IndoorList = "";
					}
					Logger.info("####", "PDN1201 length = "+IndoorListx.length);
					Logger.info("####", "PDN1201 IndoorList = " + IndoorList);						
					
					connector.saveDeviceInfo(
						dateTime, 
						SplashActivity.f4.get(SplashActivity.e6).getSerial(),
						SplashActivity.f4.get(SplashActivity.e6).getDeviceId(),
						SplashActivity.f4.get(SplashActivity.e6).getToken(),
						1,//DeviceStatus, 
						14,//DeviceMode, 
						DeviceType, 
						DeviceName, 
						DeviceUID,
						IndoorList);
				}
				
				
				if (jsResponse.contains(";270;4;")){
					for (int i = 0; i < jsonArr.length(); i++) {
						String item = jsonArr.getString(i);
						String[] arrI = item.split(";", 20);
						if (item.contains(";232;3;") && arrI.length>=8){
							if (arrI[7].contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())){
								info="";
								for (int j = 0; j < jsonArr.length(); j++) {
					                String gwItem = jsonArr.getString(j);
									if (gwItem.contains(";270;4;")){
										// arrI is reused for the gateway entry. The outer loop is
										// left by the break below, so its own value is not read
										// again.
										arrI = gwItem.split(";", 20);
										DeviceType=arrI[0]+";"+arrI[1]+";"+arrI[2]+";"+arrI[3]+";270;9;PDN1501GW;";
										info=DeviceType;
										Logger.info("####","PDN1501 securityGWInfo = "+DeviceType);
										break;
									}
								}								
								
								for (int j = 0; j < jsonArr.length(); j++) {
									String entry = jsonArr.getString(j);
									arrI = entry.split(";", 20);
									if (entry.contains(";232;3;") && arrI.length>=8){
										if (arrI[7].contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())){
											String[] arrI2 = arrI[7].split(",", 20);
											for (int k = 0; k < arrI2.length; k++) {
												// Each comma-separated element holding the device id
												// adds its own "^232#3#" item, split on "-".
												if (arrI2[k].contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())){
													String[] arrI3 = arrI2[k].split("-", 20);
													//set DeviceType
													DeviceType=info+"^232#3#"+arrI3[0]+"#"+arrI3[1]+"#"+arrI[0];
													info=DeviceType;
													Logger.info("####","PDN1501 securityInfo = "+DeviceType);
												}
											}
										}
									}
								}
								arrI = info.split(";", 20);

								DeviceType=arrI[4]+"_"+arrI[5]+"_"+arrI[2].replace("-", "_");
								DeviceName=arrI[6];
								DeviceUID=arrI[3];

								currentTime+=99*1000;
								dateTime=String.format("%tY%tm%td%tT", currentTime, currentTime, currentTime, currentTime);
								dateTime=dateTime.replace(":", "");

								DeviceName =getResources().getString(R.string.str_type_pdn1501_security_ba_name);
								infox=info.replace("^", "@@");
								Logger.info("####", "PDN1501 info = "+info);
								Logger.info("####", "PDN1501 infox = "+infox);
								String[] IndoorListx = infox.split(";@@", 20);

								if (IndoorListx.length == 2){
									IndoorList = IndoorListx[1];
								}else{
									IndoorList = "";
								}
								Logger.info("####", "PDN1501 length = "+IndoorListx.length);
								Logger.info("####", "PDN1501 IndoorList = " + IndoorList);	
								
								connector.saveDeviceInfo(
									dateTime, 
									SplashActivity.f4.get(SplashActivity.e6).getSerial(),
									SplashActivity.f4.get(SplashActivity.e6).getDeviceId(),
									SplashActivity.f4.get(SplashActivity.e6).getToken(),
									1,//DeviceStatus, 
									15,//DeviceMode, 
									DeviceType, 
									DeviceName, 
									DeviceUID,
									IndoorList);
								// Only the first matching 232;3 entry triggers a save, so at most
								// one PDN1501 record is written. The inner loop above still
								// gathers the list from all matching entries.
								break;
							}
						}
					}
				}						

			
				// Every entry needs at least seven ";" fields, and a 270;6 entry needs eight. A
				// shorter entry throws and ends the method before commitChanges and the command
				// phase.
				for(int i=0;i<jsonArr.length();i++)
				{
					info = jsonArr.getString(i);
					String[] arrI = info.split(";", 20);
					Logger.info("####",arrI[0]);
					Logger.info("####",arrI[1]);
					Logger.info("####",arrI[2].replace("-", "_"));
					Logger.info("####",arrI[3]);
					Logger.info("####",arrI[4]);//group
					Logger.info("####",arrI[5]);//type
					Logger.info("####",arrI[6]);
					
					DeviceType=arrI[4]+"_"+arrI[5]+"_"+arrI[2].replace("-", "_");
					DeviceName=arrI[6];
					DeviceUID=arrI[3];

					// The offset accumulates across the loop, so entries 0, 1, 2 and 3 get +0, +1,
					// +3 and +6 seconds. Entry 0 therefore shares the stamp of the last save
					// before the loop, or the base time when none happened.
					currentTime+=i*1000;
					dateTime=String.format("%tY%tm%td%tT", currentTime, currentTime, currentTime, currentTime);
					dateTime=dateTime.replace(":", "");
					
					//device type
					int flagMode=0;
					int flagStatus=0;
					flagInclude=1;
					IpcamList="";
					IndoorList="";
					// With an empty name field the name comes from resources. Otherwise the
					// entry's own name is kept, except in the 270;6 branch, which always sets it.
					if(DeviceName.length()==0)
					{
						if (arrI[4].compareTo("210") == 0)
						{
							flagInclude=0;
						}
						else if (arrI[4].compareTo("220") == 0)//門口機
						{
							flagMode=2;
							flagStatus=1;
							DeviceName =getResources().getString(R.string.str_type_sysdoor_name);							
						}
						else if (arrI[4].compareTo("231") == 0 && arrI[5].compareTo("1") == 0)
						{
							// Unlike group 250, which matches the id anywhere in field 2, this
							// needs the part before the first "-" to equal the device id exactly.
							String[] arrI2 = arrI[2].split("-", 20);
							if (SplashActivity.f4.get(SplashActivity.e6).getDeviceId().compareTo(arrI2[0]) == 0){
								flagMode=8;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_indoor_security_module_name);
							}else{
								flagInclude=0;
							}
						}
						else if (arrI[4].compareTo("250") == 0 && arrI[2].contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId()))//分機
						{
							flagMode=4;
							flagStatus=1;
							DeviceName =getResources().getString(R.string.str_type_doorbell_name);
						}
						else if (arrI[4].compareTo("260") == 0 && SplashActivity.f4.get(SplashActivity.e6).getSerial().substring(0, 5).compareTo("88692") != 0 && SplashActivity.f4.get(SplashActivity.e6).getSerial().substring(0, 5).compareTo("88693") != 0)//紧急按钮
						{
							if (SplashActivity.f4.get(SplashActivity.e6).getDeviceId().compareTo("00000000") != 0 && !connector.isDeviceBound(SplashActivity.f4.get(SplashActivity.e6).getDeviceId(), SplashActivity.f4.get(SplashActivity.e6).getKey())){
								flagMode=7;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_emergency_name);
							}else{
								flagMode=5;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_emergency_name);
							}
						}
						else
						{
							if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("2") == 0)//IPCAM_GW
							{
								flagMode=3;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_ipcamgw_name);							
								
								infox=info.replace("^", "@@");
								Logger.info("####", "info = "+info);
								Logger.info("####", "infox = "+infox);
								String[] IpcamListx = infox.split(";@@", 20);

								if (IpcamListx.length == 2){
									IpcamList = IpcamListx[1];
								}else{
									IpcamList = "";
								}
								Logger.info("####", "length = "+IpcamListx.length);
								Logger.info("####", "IpcamList = " + IpcamList);	
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("5") == 0)//DOORBELL+IPCAM
							{
								flagMode=3;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_doorbell_ipcam_name);	
								
								infox=info.replace("^", "@@");
								Logger.info("####", "info = "+info);
								Logger.info("####", "infox = "+infox);
								String[] IpcamListx = infox.split(";@@", 20);

								if (IpcamListx.length == 2){
									IpcamList = IpcamListx[1];
								}else{
									IpcamList = "";
								}
								Logger.info("####", "length = "+IpcamListx.length);
								Logger.info("####", "IpcamList = " + IpcamList);								
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("6") == 0 && arrI[7].contains("^230#"))//DOORBELL Indoor
							{
								flagMode=6;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_doorbell_indoor_name);
								
								infox=info.replace("^", "@@");
								Logger.info("####", "info = "+info);
								Logger.info("####", "infox = "+infox);
								String[] IndoorListx = infox.split(";@@", 20);

								if (IndoorListx.length == 2){
									IndoorList = IndoorListx[1];
								}else{
									IndoorList = "";
								}
								Logger.info("####", "length = "+IndoorListx.length);
								Logger.info("####", "IndoorList = " + IndoorList);
								// the indoor list is stored in the same column as the camera list
								IpcamList = IndoorList;
								
								// with an access control gateway listed, hide it unless this extension is in the indoor list
								if (jsResponse.contains(";270;4;")){
									if (!IndoorList.contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())) flagInclude=0;
								}								
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("3") == 0)//Manager GW
							{
								flagMode=1;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_manager_name);
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("4") == 0)//Access Control GW
							{
								flagMode=11;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_sysdoor_name);							
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("7") == 0)//Message GW
							{
								flagMode=12;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_messagegw_name);							
							}
							else
							{
								flagInclude=0;
							}
						}
					}
					else
					{
						if (arrI[4].compareTo("210") == 0)
						{
							flagInclude=0;
						}
						else if (arrI[4].compareTo("220") == 0)//門口機
						{
							flagMode=2;
							flagStatus=1;							
						}
						else if (arrI[4].compareTo("231") == 0 && arrI[5].compareTo("1") == 0)
						{
							String[] arrI2 = arrI[2].split("-", 20);
							if (SplashActivity.f4.get(SplashActivity.e6).getDeviceId().compareTo(arrI2[0]) == 0){
								flagMode=8;
								flagStatus=1;								
							}else{
								flagInclude=0;
							}
						}
						else if (arrI[4].compareTo("250") == 0 && arrI[2].contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId()))//分機
						{
							flagMode=4;
							flagStatus=1;					
						}
						else if (arrI[4].compareTo("260") == 0 && SplashActivity.f4.get(SplashActivity.e6).getSerial().substring(0, 5).compareTo("88692") != 0 && SplashActivity.f4.get(SplashActivity.e6).getSerial().substring(0, 5).compareTo("88693") != 0
							)//紧急按钮
						{
							if (SplashActivity.f4.get(SplashActivity.e6).getDeviceId().compareTo("00000000") != 0 && !connector.isDeviceBound(SplashActivity.f4.get(SplashActivity.e6).getDeviceId(), SplashActivity.f4.get(SplashActivity.e6).getKey())){
								flagMode=7;
								flagStatus=1;
							}else{
								flagMode=5;
								flagStatus=1;							
							}
						}
						else
						{
							if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("2") == 0)//IPCAM_GW
							{
								flagMode=3;
								flagStatus=1;							
								
								infox=info.replace("^", "@@");
								Logger.info("####", "info = "+info);
								Logger.info("####", "infox = "+infox);
								String[] IpcamListx = infox.split(";@@", 20);

								if (IpcamListx.length == 2){
									IpcamList = IpcamListx[1];
								}else{
									IpcamList = "";
								}
								Logger.info("####", "length = "+IpcamListx.length);
								Logger.info("####", "IpcamList = " + IpcamList);	
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("5") == 0)//DOORBELL+IPCAM
							{
								flagMode=3;
								flagStatus=1;
								
								infox=info.replace("^", "@@");
								Logger.info("####", "info = "+info);
								Logger.info("####", "infox = "+infox);
								String[] IpcamListx = infox.split(";@@", 20);

								if (IpcamListx.length == 2){
									IpcamList = IpcamListx[1];
								}else{
									IpcamList = "";
								}
								Logger.info("####", "length = "+IpcamListx.length);
								Logger.info("####", "IpcamList = " + IpcamList);								
								
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("6") == 0 && arrI[7].contains("^230#"))//DOORBELL Indoor
							{
								flagMode=6;
								flagStatus=1;
								DeviceName =getResources().getString(R.string.str_type_doorbell_indoor_name);
																
								infox=info.replace("^", "@@");
								Logger.info("####", "info = "+info);
								Logger.info("####", "infox = "+infox);
								String[] IndoorListx = infox.split(";@@", 20);

								if (IndoorListx.length == 2){
									IndoorList = IndoorListx[1];
								}else{
									IndoorList = "";
								}
								Logger.info("####", "length = "+IndoorListx.length);
								Logger.info("####", "IndoorList = " + IndoorList);
								// the indoor list is stored in the same column as the camera list
								IpcamList = IndoorList;
								
								// with an access control gateway listed, hide it unless this extension is in the indoor list
								if (jsResponse.contains(";270;4;")){
									if (!IndoorList.contains(SplashActivity.f4.get(SplashActivity.e6).getDeviceId())) flagInclude=0;
								}								
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("3") == 0)//Manager GW
							{
								flagMode=1;
								flagStatus=1;							
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("4") == 0)//Access Control GW
							{
								flagMode=11;
								flagStatus=1;							
							}
							else if (arrI[4].compareTo("270") == 0 && arrI[5].compareTo("7") == 0)//Message GW
							{
								flagMode=12;
								flagStatus=1;						
							}
							else
							{
								flagInclude=0;
							}
						}
					}
					
					Logger.debug("####","flagInclude = "+(flagInclude==1));
					// Excluded entries are skipped without a save, but their stamps still advance
					// the running time.
					if (flagInclude==1){
						
						Logger.info("####","dateTime = "+dateTime);					
						Logger.info("####","DeviceType = "+DeviceType);
						Logger.info("####","DeviceName = "+DeviceName);
						Logger.info("####","DeviceUID = "+DeviceUID);
						Logger.info("####","IpcamList = "+IpcamList);
						
						connector.saveDeviceInfo(
							dateTime, 
							SplashActivity.f4.get(SplashActivity.e6).getSerial(),
							SplashActivity.f4.get(SplashActivity.e6).getDeviceId(),
							SplashActivity.f4.get(SplashActivity.e6).getToken(),
							flagStatus,//DeviceStatus, 
							flagMode,//DeviceMode, 
							DeviceType, 
							DeviceName, 
							DeviceUID,
							IpcamList);
						Logger.info("####","#####################################");
					}
				}
				
				// This runs only after all saves have run, so any exception before it skips the
				// commit.
				connector.commitChanges();			
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}		

		// query the security status, then the info of every listed security device
		try 
		{
			delay(200);
			try {
				// A CommandException is caught per request so the later requests still go out.
				app.sendCommand("{\"action\":\"mqttgetSecurityStatus\",\"data\":{\"Command\":\"DestIP=1\",");
			} catch (CommandException e) {
				e.printStackTrace();
			}
			
			Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 ************");
			Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 length= " + codes.length);
			for (int i = 0; i < codes.length; i++) {
				Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 List= " + codes[i]);
			}
			Logger.debug("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity ###EM2231/PDN1201/PDN1501 ************");
			
			delay(200);
			
			for (int i = 0; i < codes.length; i++) {
				Logger.info("tw.drasazo.reega.MqttEM2231SecurityActivity", "### MqttEM2231SecurityActivity ###Indoor List= "+codes[i]);

				
				// The fourth "#" field of each code is the destination. A code with fewer than
				// four fields throws, and the outer catch stops the remaining requests.
				String[] arrI = codes[i].split("#", 30);
				try {
					app.sendCommand("{\"action\":\"mqttgetSecurityInfo\",\"data\":{\"Command\":\"DestIP="
									+ arrI[3]
									+ "\","
									);
				} catch (CommandException e) {
					e.printStackTrace();
				}				
				// Requests are spaced 250 ms apart, after a 200 ms pause before the status query
				// and another before this loop.
				delay(250);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}				

	}	
}
