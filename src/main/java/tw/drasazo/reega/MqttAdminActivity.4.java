package tw.drasazo.reega;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an activity that turns stored register records into rows for the admin list. It reads
 * shared location and config data from SplashActivity.
 */
public class MqttAdminActivity extends Activity {

	/**
	 * This list is a field reused on every call. It holds the IDs already handled for the location
	 * being scanned.
	 */
	List<String>IDarray = new ArrayList<String>();
	/**
	 * Each activity instance has its own helper, and records are loaded through it on first use.
	 */
	private GlobalShareFunction gsf = new GlobalShareFunction();
	
	/**
	 * Builds the flat row list for the admin screen. It has one header, one section per valid
	 * matching ID in each location, and an end row. The second constructor argument is the row
	 * type: 0 header, 1 account, 2 or 9 item, -1 spacer, 3 section end, -2 list end. The third is
	 * the item code.
	 */
	private List<MqttAdminDataObject> generateMqttAdminDataObjects() {
		
		// Rows are numbered from 1 because the header row takes 0. Every add below is followed by
		// adminmember++, so each row's first argument equals its position in the returned list.
		// Any new row must keep that pairing.
		int adminmember=1;
		List<MqttAdminDataObject> mqttadmindataobjects = new ArrayList<MqttAdminDataObject>();

		// check cap
		boolean[] newCapArray = new boolean[30];
		for (int i=0; i<30; i++)
			newCapArray[i] = false;
		
	    // InitDB runs only when no records are loaded yet. If the records are still null
	    // afterwards, the list comes back empty, with neither the header row nor the -2 end row.
	    if (gsf.registerRecords == null )
	    	gsf.InitDB();
		
		if (gsf.registerRecords == null )
			return mqttadmindataobjects;
		
		// The header row takes index 0 and type 0. When records exist, it is always present, even
		// if no location matches anything.
		mqttadmindataobjects.add(new MqttAdminDataObject(0, 0, 0, "", "", "", "", "", // 0 header
														   "", "", "", ""));
		
		// prevent duplicate IDs per location
		for (int i=0; i<SplashActivity.g_LocationDataObject.size(); i++) {
			
			// Clearing per location lets the same ID get its own section under each location.
			// Within one location, only the first matching record for an ID produces a section.
			IDarray.clear();
			
			for (int k=0; k<gsf.registerRecords.size(); k++) {
				
				if (gsf.registerRecords.get(k).getLoginInfo().contains(SplashActivity.g_ConfigCID))  {
					// compareTo returning 0 means exact string equality. A record must both
					// contain g_ConfigCID and equal this location's login info in full. Records
					// not in the accepted device list, or with Valid other than 1, are skipped.
					if(gsf.registerRecords.get(k).getLoginInfo().compareTo(SplashActivity.g_LocationDataObject.get(i).getLoginInfo()) == 0) {
						
						// 檢查帳號 - 大樓控制器
						if ((gsf.registerRecords.get(k).getDeviceTypeId() == 2 && ((gsf.registerRecords.get(k).getDeviceType().compareTo("220_5_00000000_1") == 0) || (gsf.registerRecords.get(k).getDeviceType().compareTo("220_6_00000000_1") == 0)) && gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) 
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_11_00000000_1") == 0) // 單門
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_12_00000000_1") == 0) // 雙門 (前後門)
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_13_00000000_1") == 0) // 電梯控制器 - 8 Floors
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 9      && gsf.registerRecords.get(k).getDeviceType().compareTo("250_14_00000000_1") == 0) // 大樓中央控制器
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_11_00000000_1") == 0) // 單門
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_12_00000000_1") == 0) // 雙門 (前後門)
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_13_00000000_1") == 0) // 電梯控制器 - 8 Floors
						||  (gsf.registerRecords.get(k).getDeviceTypeId() == 10     && gsf.registerRecords.get(k).getDeviceType().compareTo("260_14_00000000_1") == 0) // 大樓中央控制器
						|| ((gsf.registerRecords.get(k).getDeviceTypeId() == 1      && gsf.registerRecords.get(k).getDeviceType().compareTo("270_3_00000000_1") == 0) && gsf.registerRecords.get(k).getSubID().compareTo("1") == 0)
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("250_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0) 
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("250_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0) 
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("260_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0) 
								|| (gsf.registerRecords.get(k).getDeviceTypeId() == 4 && gsf.registerRecords.get(k).getDeviceType().contains("260_") && gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0) 
							) { 
							
							// Only records with Valid of 1 produce a section. The device type
							// filter above calls substring(0, 5) on CommunityID for DeviceTypeId
							// 4, so those IDs need at least 5 characters.
							if (gsf.registerRecords.get(k).getValid() == 1) {
								
								boolean insideID = false;
								
								// A linear search is used, with compareTo equal to 0 as exact
								// match, so only the first record for an ID triggers the merge and
								// rows.
								for (int j=0; j<IDarray.size(); j++) {
									
									if (IDarray.get(j).compareTo(gsf.registerRecords.get(k).getID()) == 0) {
										insideID = true;
										break;
									}	
								}
						
								// for getting new cap
					    	    if (insideID == false) {
									
					    	    	// add ID to array
					    	    	IDarray.add(gsf.registerRecords.get(k).getID());
					    	    	Logger.d("IDarray",  IDarray.get(0));
					    	    	
					    	    	// find cap
					    	    	for (int k2=0; k2<gsf.registerRecords.size(); k2++) {
					
					    	    		// check ID, valid, location
					    	    		if (gsf.registerRecords.get(k2).getID().compareTo(gsf.registerRecords.get(k).getID()) == 0) {
					    	    			
					    	    			// The capability merge reads every valid record with
					    	    			// the same ID whose CommunityID equals this location's
					    	    			// CID. It ignores device type and login info. For
					    	    			// example, records with Cap "1,2" and "2,19" merge to
					    	    			// newCap "1,2,19".
					    	    			if ((gsf.registerRecords.get(k2).getValid() == 1) && (SplashActivity.g_LocationDataObject.get(i).getCID().compareTo(gsf.registerRecords.get(k2).getCommunityID()) == 0)) {
					    	    			
					    	    				// debug
					    	    				Logger.d("###", "RegisterRecord ### CID = " + gsf.registerRecords.get(k2).getCommunityID());
												Logger.d("###", "RegisterRecord ### ID = " + gsf.registerRecords.get(k2).getID());
												Logger.d("###", "RegisterRecord ### SubID = " + gsf.registerRecords.get(k2).getSubID());
												Logger.d("###", "RegisterRecord ### DeviceName = " + gsf.registerRecords.get(k2).getDeviceName());
												Logger.d("###", "RegisterRecord ### Cap = " + gsf.registerRecords.get(k2).getCap());
												Logger.d("###", "RegisterRecord ### Valid = " + gsf.registerRecords.get(k2).getValid());
												
					    	    				// get new cap
					    	    				String[] strarr = gsf.registerRecords.get(k2).getCap().split(",", 30);
					    	    				
					    	    				// organize cap
												if ((strarr != null) && (gsf.registerRecords.get(k2).getCap().length() != 0)) {
						    	    				for (int i2=0; i2<strarr.length; i2++) {
					
						    	    					// Every entry must be a plain decimal integer with
						    	    					// no spaces. Anything else throws
						    	    					// NumberFormatException, and nothing in this method
						    	    					// catches it. Numbers outside 0 to 29 fall to
						    	    					// default and are ignored.
						    	    					switch (Integer.valueOf(strarr[i2])) {
						    	    						case 0:
						    	                                newCapArray[0] = true;
						    	                                break;
						    	    						case 1:
						    	    							// 虛擬鑰匙
						    	                                newCapArray[1] = true;
						    	                                break;
						    	    						case 2:
						    	    							// 實體卡片
						    	                                newCapArray[2] = true;
						    	                                break;
						    	    						case 3:
						    	    							// 人臉
						    	                                newCapArray[3] = true;
						    	                                break;
						    	    						case 4:
						    	    							// 聲紋
						    	                                newCapArray[4] = true;
						    	                                break;
						    	    						case 5:
						    	    							// 指紋
						    	                                newCapArray[5] = true;
						    	                                break;
						    	    						case 6: 
						    	    							// 虹膜
						    	                                newCapArray[6] = true;
						    	                                break;
						    	    						case 7:
						    	    							// 密碼
						    	                                newCapArray[7] = true;
						    	                                break;		
						    	    						case 8:
						    	                                newCapArray[8] = true;
						    	                                break;
						    	    						case 9:
						    	                                newCapArray[9] = true;
						    	                                break;		  	    							
						    	    						case 10:
						    	                                newCapArray[10] = true;
						    	                                break;
						    	    						case 11:
						    	                                newCapArray[11] = true;
						    	                                break;
						    	    						case 12:
						    	                                newCapArray[12] = true;
						    	                                break;	
						    	    						case 13:
						    	                                newCapArray[13] = true;
						    	                                break;
						    	    						case 14:
						    	                                newCapArray[14] = true;
						    	                                break;
						    	                            case 15:
						    	                                newCapArray[15] = true;
						    	                                break;
						    	                            case 16:
						    	                                newCapArray[16] = true;
						    	                                break;
						    	                            case 17:
						    	                                newCapArray[17] = true;
						    	                                break;
						    	                            case 18:
						    	                                newCapArray[18] = true;
						    	                                break;
						    	                            case 19:
						    	                                newCapArray[19] = true;
						    	                                break;
						    	                            case 20:
						    	                                newCapArray[20] = true;
						    	                                break;
						    	                            case 21: // 保留
						    	                                newCapArray[21] = true;
						    	                                break;
						    	                            case 22: // 保留
						    	                                newCapArray[22] = true;
						    	                                break;
						    	                            case 23: // 保留
						    	                                newCapArray[23] = true;
						    	                                break;
						    	                            case 24: // 保留
						    	                                newCapArray[24] = true;
						    	                                break;
						    	                            case 25: // 保留
						    	                                newCapArray[25] = true;
						    	                                break;
						    	                            case 26: // 保留
						    	                                newCapArray[26] = true;
						    	                                break;
						    	                            case 27: // 保留
						    	                                newCapArray[27] = true;
						    	                                break;
						    	                            case 28: // 保留
						    	                                newCapArray[28] = true;
						    	                                break;
						    	                            case 29: // 保留
						    	                                newCapArray[29] = true;
						    	                                break;	                            	    							
						    	    						default:
						    	    							break;
						    	    					}
						    	    				}
												}
					    	    			}
					    	    		}
					    	    	}
					    	    	
					    	    	// set new cap
					    	    	int cnt = 0;
					                String newCap = "";
					                // The loop walks the flags in ascending order, so newCap is
					                // always sorted and comma-joined, for example flags 19, 1 and
					                // 2 give "1,2,19". cnt only marks whether the first value has
					                // been written. If no flag is set, newCap stays "".
					                for (int l=0; l<30; l++) {
					
					                    if (newCapArray[l]) {
					                        
					                    	if (cnt == 0) {
					                    		newCap = newCap + l;
					                    		cnt++;
					                    	} else {
					                    		newCap = newCap + "," + l;
					                    	}
					                    }
					                }
					
					                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
					                Logger.e("###", "RegisterRecord ### newCap = " + newCap);
					                Logger.e("###", "RegisterRecord ### newCap = " + newCap);

									// Manager group accounts get a note made from the worker label
									// and the ID number. Other accounts get the enterprise or
									// HomeName or Note21 note below.
									if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule())) {
										
										try {		
											
									        // Integer.valueOf drops leading zeros, so an ID of
									        // "00012" gives a note ending in 12. An ID with
									        // non-digits, or one past the int range such as
									        // "99999999999", throws NumberFormatException and goes
									        // to the catch block below.
									        int adminNumber = Integer.valueOf(gsf.registerRecords.get(k).getID());
									        // The increment runs only after the parse succeeds. A
									        // failed parse therefore leaves adminmember unchanged,
									        // and the catch block can use it and then advance it,
									        // so each path moves the counter by exactly one.
									        int tmpIndex = adminmember++;
											
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											// The note is the worker label followed by the parsed
											// number, for example label plus 12 for ID "0012".
											String tmpNote = getResources().getString(R.string.str_main_community_worker) + adminNumber;
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(tmpIndex, 1, 0, "", 
		        													tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        													newCap, tempSn));
											
										} catch (Exception e) {
											
											e.printStackTrace();
									        
											String adminstring = gsf.registerRecords.get(k).getID();
											
									        // This loop needs a non-empty ID, because charAt(0) on
									        // an empty string throws from inside the catch block.
									        // It stops when all characters are gone, so "000"
									        // becomes "" and "0A7" becomes "A7".
									        while ( adminstring.charAt(0) == '0' ) {
									        	
									        	adminstring = adminstring.substring(1);
									        	
									        	if (adminstring.length() == 0) {
									        		break;
									        	}
									        }
									
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = getResources().getString(R.string.str_main_community_worker) + adminstring;
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											// This uses adminmember as it is and increments it
											// afterwards. That gives the same index the try block
											// would have taken, which keeps every row's index
											// equal to its position in the list.
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 1, 0, "", 
		        													tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        													newCap, tempSn));
											
											adminmember++;
										}
										
									} else {
										
										// This branch tests the configured g_ConfigCID, while the
										// later sections test the record's own CommunityID. Both
										// values must be at least 5 characters long, or substring
										// throws.
										if (SplashActivity.g_ConfigCID.substring(0, 5).compareTo("88692") == 0 ||
											SplashActivity.g_ConfigCID.substring(0, 5).compareTo("88693") == 0) {
											
											/// 企業板
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = "";
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 1, 0, "", 
		        													tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        													newCap, tempSn));
											
											adminmember++;
										} else {
											
											String tmpCID = gsf.registerRecords.get(k).getCommunityID();
											String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											String tmpID = gsf.registerRecords.get(k).getID();
											String tmpNote = "";
											
											// A null or empty Note21 falls back to the HomeName
											// value. Any other Note21 is used as it is. The null
											// test comes first so length() is never called on
											// null.
											if ((gsf.registerRecords.get(k).getNote21() == null) || ((gsf.registerRecords.get(k).getNote21() != null) && (gsf.registerRecords.get(k).getNote21().length() == 0))) {
												
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());	
												
											} else {
												
												tmpNote = gsf.registerRecords.get(k).getNote21();
											}
											
											String tempPWD = gsf.registerRecords.get(k).getPassword();
											String tempKey = gsf.registerRecords.get(k).getKey();
											String tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 1, 0, "", 
		        			 												tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		        			 												newCap, tempSn));
											adminmember++;


										}
									}
									
									// Every content row is followed by two type -1 rows with all
									// fields empty. New rows should keep this pattern so the
									// spacing matches the rest of the list.
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
									 														"", "", "", ""));
									adminmember++;
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
									 														"", "", "", ""));
									adminmember++;
									
									//------------------------- members ---------------------------
									String str = getResources().getString(R.string.str_main_admin_members);
									 
									String tmpCID = gsf.registerRecords.get(k).getCommunityID();
									String tmpLoc = gsf.registerRecords.get(k).getCommunityName();
									String tmpID = gsf.registerRecords.get(k).getID();
									String tmpNote = "";
									
									// The members row (type 2, code 1) always takes its note from
									// HomeName, whatever the manager group check decided above.
									tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
									String tempPWD = gsf.registerRecords.get(k).getPassword();
									String tempKey = gsf.registerRecords.get(k).getKey();
									String tempSn = gsf.registerRecords.get(k).getSn();
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 1, str,
		 												tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
		 												newCap, tempSn));
									
									adminmember++;
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																						"", "", "", ""));
									adminmember++;
									
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																							"", "", "", ""));
									adminmember++;
									
									//------------------------- 原設定好的管理者 ---------------------------
									if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
										
										String note11 = gsf.registerRecords.get(k).getNote11();
										
										// The null test must stay first, because compareTo on a
										// null Note11 would throw.
										if ((note11 != null) && (note11.length() != 0) && (note11.compareTo("1") == 0)) {
												
											str = getResources().getString(R.string.str_main_admin_designated) + " ( " + getResources().getString(R.string.str_main_admin_clinicx) + " )";
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();			
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 10, str,
			 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 					newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
											
										} else {
											
											str = getResources().getString(R.string.str_main_admin_designated);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
																		
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 10, str,
			 												tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 				newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																								"", "", "", ""));
											adminmember++;
										}
									}
									
									// ###
									// ###  5 / 55 EE
									// ###  4 / 40 7inch-Compact
									// ###  6 / 60 SPWF
									// ### 38/ 380 ACU
									// ### 39/ 390 AC
									// ### 40/ 400 SC / SNC
									// ### 41/ 410 DL / DCC
									// ### 50/ 500 CL
									// ### 51/ 510 MRT2K
									// ### 52/ 520 AI-390
		
									// Enterprise Edition
									if ((gsf.registerRecords.get(k).getDeviceTypeId() == 4) && (gsf.registerRecords.get(k).getCap().contains("13") == true) && (gsf.registerRecords.get(k).getDeviceType().contains("250_") == true || gsf.registerRecords.get(k).getDeviceType().contains("260_") == true) && (gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 || gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0)) {
										
										// This branch tests the record's own Cap text, not the
										// merged newCap, and it matches "13" as a substring. It
										// also needs DeviceTypeId 4, a "250_" or "260_" device
										// type, and a CommunityID starting with 88692 or 88693.
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										Logger.d("#####", "Enterprie Edition");
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 實體卡片                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[2] == true) {
				 							
											// The card row in this branch uses code 16. The same
											// label uses 17 and 33 elsewhere, so the code, not the
											// text, tells the rows apart.
											str = getResources().getString(R.string.str_main_admin_mifare);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 16, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
										
										/* ### -------------------------------------------------------------------------- ###
										   ### Access manager                                                             ###
										   ### ---------------------------------------------------------------------------###*/
										if ((newCapArray[1] == true) || (newCapArray[2] == true)) {
											
				 							// The access manager row (code 15) appears when either
				 							// virtual key (1) or card (2) capability is set.
				 							str = getResources().getString(R.string.str_main_access_manager);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 15, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 虛擬鑰匙                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[1] == true) {
											
											str = getResources().getString(R.string.str_main_vr);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 7, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
										
										//------------------------- 7，進階設定 ---------------------------
										// --> VoIP Phone, IP Cam, DoorBell, FW Update, New PIN
										if (gsf.registerRecords.get(k).getNote12() != null && gsf.registerRecords.get(k).getNote12().compareTo("0") == 0) {
											
											// A Note12 of exactly "0" gives the full advance
											// options row (type 9, code 19), followed by VoIP, IP
											// cam, doorbell, fw update and New PIN rows. A null or
											// any other value takes the else branch, with code 18.
											str = getResources().getString(R.string.str_main_advance_options);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 9, 19, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											//--------------------------------------------------------
											// Outdoor Intercom
											//--------------------------------------------------------
											if (gsf.registerRecords.get(k).getDeviceType().contains("270_4") == false) {
											
												if (newCapArray[13] == true) {
													
													// substring(0, 6) requires a CommunityID of at least
													// 6 characters.
													if (gsf.registerRecords.get(k).getCommunityID().substring(0, 6).compareTo("886922") == 0) {
					 													
														str = getResources().getString(R.string.str_main_admin_voip_phonex);
														tmpCID = gsf.registerRecords.get(k).getCommunityID();
														tmpLoc = gsf.registerRecords.get(k).getCommunityName();
														tmpID = gsf.registerRecords.get(k).getID();
														tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
														tempPWD = gsf.registerRecords.get(k).getPassword();
														tempKey = gsf.registerRecords.get(k).getKey();
														tempSn = gsf.registerRecords.get(k).getSn();
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 4, str,
														 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
														 														newCap, tempSn));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
														
													} else {
					 													
														str = getResources().getString(R.string.str_main_admin_voip_phonex);
														tmpCID = gsf.registerRecords.get(k).getCommunityID();
														tmpLoc = gsf.registerRecords.get(k).getCommunityName();
														tmpID = gsf.registerRecords.get(k).getID();
														tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
														tempPWD = gsf.registerRecords.get(k).getPassword();
														tempKey = gsf.registerRecords.get(k).getKey();
														tempSn = gsf.registerRecords.get(k).getSn();
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 4, str,
														 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
														 														newCap, tempSn));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
														
														mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																																"", "", "", ""));
														adminmember++;
													}
												}
											}
											
											//------------------------- IP Cam ---------------------------
											str = getResources().getString(R.string.str_main_ipcam);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 8, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											//------------------------- MQTT - DoorBell (DO) ---------------------------
											str = getResources().getString(R.string.str_main_admin_doorbell_do_parameter);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 12, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											//------------------------- MQTT - DoorBell (DI) ---------------------------
											str = getResources().getString(R.string.str_main_admin_doorbell_di_parameter);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 13, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											// The timezone row appears only in DEBUG builds or for
											// the two listed CommunityID prefixes. substring(0, 6)
											// needs 6 characters here too.
											if ((SplashActivity.DEBUG) ||
												(gsf.registerRecords.get(k).getCommunityID().substring(0, 6).compareTo("886925") == 0) || 
												(gsf.registerRecords.get(k).getCommunityID().substring(0, 6).compareTo("886921") == 0)) {
						
												//------------------------- timezone / daylight saving ---------------------------
												str = getResources().getString(R.string.str_main_account_device_timezone_daylight_saving);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 21, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
											}
											
											//------------------------- fw update ---------------------------
											str = getResources().getString(R.string.str_main_admin_fw_update);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 14, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											if ((gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
												(gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
												
												// The New PIN row (code 22) is added only for SubID
												// "1". Its label shows the PIN code, or the text
												// "null" when getPinCode returns null.
												if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
													
													//------------------------- New PIN ---------------------------
													str = getResources().getString(R.string.str_main_admin_newpin) + " ( " + gsf.registerRecords.get(k).getPinCode() + " )";
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 22, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
												}
											}
										} else {
											
											//------------------------- 7，進階設定 ---------------------------
											// --> fw update / 尚未Login / New PIN
											str = getResources().getString(R.string.str_main_advance_options);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											// Code 18 marks the reduced advance options row.
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 9, 18, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											// 企業板
											if (gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
												gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0) {
												
												if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
													
												}
											}
										}
										
									// no Virtual Key / no QR
									} else if ((gsf.registerRecords.get(k).getDeviceTypeId() == 4) && ((gsf.registerRecords.get(k).getDeviceType().contains("250_") == true || gsf.registerRecords.get(k).getDeviceType().contains("260_") == true) && (gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 || gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
										
										// This branch gets the same type 4, 250_/260_ and prefix
										// records as the branch above whose Cap text lacks "13".
										// Its card row uses code 17 rather than 16, and it adds no
										// access manager, virtual key or advance options rows.
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										Logger.d("#####", "no Virtual Key / no QR");
										Logger.d("#####", "########################");
										Logger.d("#####", "########################");
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 實體卡片                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[2] == true) {
				 							
											str = getResources().getString(R.string.str_main_admin_mifare);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 17, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
										
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
										}
										
										//------------------------- MQTT - DoorBell (DO) ---------------------------
										str = getResources().getString(R.string.str_main_admin_doorbell_do_parameter);
										tmpCID = gsf.registerRecords.get(k).getCommunityID();
										tmpLoc = gsf.registerRecords.get(k).getCommunityName();
										tmpID = gsf.registerRecords.get(k).getID();
										tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
										tempPWD = gsf.registerRecords.get(k).getPassword();
										tempKey = gsf.registerRecords.get(k).getKey();
										tempSn = gsf.registerRecords.get(k).getSn();
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 12, str,
										 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
										 														newCap, tempSn));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										//------------------------- MQTT - DoorBell (DI) ---------------------------
										str = getResources().getString(R.string.str_main_admin_doorbell_di_parameter);
										tmpCID = gsf.registerRecords.get(k).getCommunityID();
										tmpLoc = gsf.registerRecords.get(k).getCommunityName();
										tmpID = gsf.registerRecords.get(k).getID();
										tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
										tempPWD = gsf.registerRecords.get(k).getPassword();
										tempKey = gsf.registerRecords.get(k).getKey();
										tempSn = gsf.registerRecords.get(k).getSn();
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 13, str,
										 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
										 														newCap, tempSn));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										//------------------------- fw update ---------------------------
										str = getResources().getString(R.string.str_main_admin_fw_update);
										tmpCID = gsf.registerRecords.get(k).getCommunityID();
										tmpLoc = gsf.registerRecords.get(k).getCommunityName();
										tmpID = gsf.registerRecords.get(k).getID();
										tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
										tempPWD = gsf.registerRecords.get(k).getPassword();
										tempKey = gsf.registerRecords.get(k).getKey();
										tempSn = gsf.registerRecords.get(k).getSn();
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 14, str,
										 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
										 														newCap, tempSn));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																											"", "", "", ""));
										adminmember++;
										
										if ((gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
											(gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
											
											if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
												
											}
										}
										
										if ((gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88692") == 0 ||
											(gsf.registerRecords.get(k).getCommunityID().substring(0, 5).compareTo("88693") == 0))) {
											
											if (gsf.registerRecords.get(k).getSubID().compareTo("1") == 0) {
												
												//------------------------- New PIN ---------------------------
												str = getResources().getString(R.string.str_main_admin_newpin) + " ( " + gsf.registerRecords.get(k).getPinCode() + " )";
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 22, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
											}
										}
										
									} else {
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 虛擬鑰匙                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[1] == true) {
											
											// In the default branch, the virtual key row (code 7)
											// also requires the account to be outside the manager
											// group.
											if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
											
												str = getResources().getString(R.string.str_main_vr);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 7, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																													"", "", "", ""));
												adminmember++;
											}
										}
										
										//------------------------- PIN ---------------------------
										if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
											
											// The PIN row (code 2) depends on capability 8 and on
											// the account being outside the manager group.
											if (newCapArray[8] == true) {
												
					                			String pincode = gsf.registerRecords.get(k).getPinCode();

			                					// A null, empty or "0000" PIN shows the plain PIN
			                					// label. Any other value is shown in brackets. The
			                					// null test must stay first so compareTo is never
			                					// called on null.
			                					if ((pincode == null) || ((pincode != null) && (pincode.length() == 0)) || (pincode.compareTo("0000") == 0)) {
													
													str = getResources().getString(R.string.str_main_admin_pin);
													
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 2, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
												} else {
													
					 								str = getResources().getString(R.string.str_main_admin_pin) + " ( " + pincode + " )";
													
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 2, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
												}
											}	
										}
										
										/* ### -------------------------------------------------------------------------- ###
										   ### 實體卡片                                                                   ###
										   ### ---------------------------------------------------------------------------###*/
										if (newCapArray[2] == true) {
				 							
											// Only the building controller types listed here are
											// tested, and both outcomes add a code 33 row.
											if (gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_11_00000000_1") == 0 		// 單門 250_11_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_12_00000000_1") == 0 		// 雙門 250_12_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_13_00000000_1") == 0 		// 電梯控制器 - 8 Floors  250_13_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 9 && gsf.registerRecords.get(k).getDeviceType().compareTo("250_14_00000000_1") == 0 		// 大樓中央控制器  250_14_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_11_00000000_1") == 0 	//  單門  260_11_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_12_00000000_1") == 0	//  雙門  260_12_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_13_00000000_1") == 0	//  電梯控制器 - 8 Floors  260_13_00000000
											||  gsf.registerRecords.get(k).getDeviceTypeId() == 10 && gsf.registerRecords.get(k).getDeviceType().compareTo("260_14_00000000_1") == 0 	//  大樓中央控制器  260_14_00000000
											) { 

												str = getResources().getString(R.string.str_main_admin_mifare);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 33, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
											} else {
												
												str = getResources().getString(R.string.str_main_admin_mifare);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 33, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
											}
											// Both branches above add a row with code 33, so this
											// one increment serves either branch.
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
										}
										
										//------------------------- VoIP ---------------------------
										// Outdoor Intercom
										if (gsf.registerRecords.get(k).getDeviceType().contains("270_4") == false) {
										
											if (newCapArray[13] == true) {
												
												if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
													// The default branch uses the voip_phone label. The
													// enterprise branch uses voip_phonex, and both use
													// code 4.
													str = getResources().getString(R.string.str_main_admin_voip_phone);
													tmpCID = gsf.registerRecords.get(k).getCommunityID();
													tmpLoc = gsf.registerRecords.get(k).getCommunityName();
													tmpID = gsf.registerRecords.get(k).getID();
													tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
													tempPWD = gsf.registerRecords.get(k).getPassword();
													tempKey = gsf.registerRecords.get(k).getKey();
													tempSn = gsf.registerRecords.get(k).getSn();
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 4, str,
													 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
													 														newCap, tempSn));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
													
													mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																														"", "", "", ""));
													adminmember++;
												}
											}
										}
									}
									
									//------------------------- Face ---------------------------
									if (gsf.registerRecords.get(k).getDeviceType().contains("270_4") == false) {
										
										// The Face row (code 5) is added in every branch once
										// capability 3 is set, except for "270_4" device types.
										if (newCapArray[3] == true) {
											
											Logger.e("#### FACE DB ####", gsf.registerRecords.get(k).getSn());
											
												str = getResources().getString(R.string.str_main_admin_fr);
												tmpCID = gsf.registerRecords.get(k).getCommunityID();
												tmpLoc = gsf.registerRecords.get(k).getCommunityName();
												tmpID = gsf.registerRecords.get(k).getID();
												tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
												tempPWD = gsf.registerRecords.get(k).getPassword();
												tempKey = gsf.registerRecords.get(k).getKey();
												tempSn = gsf.registerRecords.get(k).getSn();
												
												mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 5, str,
												 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
												 														newCap, tempSn));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
									}
									
									/* ### -------------------------------------------------------------------------- ###
									   ### 房屋內設備                                                                 ###
									   ### ---------------------------------------------------------------------------###*/
									if (newCapArray[19] == true) {
										
										// The house equipment row (code 20) needs capability 19
										// and an account outside the manager group.
										if (gsf.CheckManagerGroupWithAccessControlOnly(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule()) == false) {
											
											str = getResources().getString(R.string.str_type_house_equipment);
											tmpCID = gsf.registerRecords.get(k).getCommunityID();
											tmpLoc = gsf.registerRecords.get(k).getCommunityName();
											tmpID = gsf.registerRecords.get(k).getID();
											tmpNote = gsf.HomeName(gsf.registerRecords.get(k).getID(), gsf.registerRecords.get(k).getRule(), gsf.registerRecords.get(k).getFormat(), gsf.registerRecords.get(k).getSuffix());			
											tempPWD = gsf.registerRecords.get(k).getPassword();
											tempKey = gsf.registerRecords.get(k).getKey();
											tempSn = gsf.registerRecords.get(k).getSn();
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 2, 20, str,
											 														tmpCID, tmpLoc, tmpID, tmpNote, tempPWD, tempKey, 
											 														newCap, tempSn));
											adminmember++;
										
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
											
											mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -1, 0, "", "", "", "", "", 
																												"", "", "", ""));
											adminmember++;
										}
									}
									
									// end of this account's section
									mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, 3, 0, "", "", "", "", "", 
																										  	   "", "", "", ""));
									// A type 3 row closes each ID's section. The caller can use it
									// to split the flat list per account.
									adminmember++;
							    }
							}  
						}
					}
				}
			}
		}
		
		// The final type -2 row marks the end of the list. It takes the next index without
		// incrementing, so it is always the last row.
		mqttadmindataobjects.add(new MqttAdminDataObject(adminmember, -2, 0, "", "", "", "", "", 
																		      "", "", "", "")); //-2
		
		return mqttadmindataobjects;
	}
}
