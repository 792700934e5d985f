package tw.drasazo.reega;

import android.app.Activity;
import android.widget.BaseAdapter;
import java.util.List;

public class SplashAdapter extends BaseAdapter {
	private List<SplashDataObject> data;
	private Activity mActivity;
	
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Returns true when stringB falls under stringA by the rule lengths in GroupRuleValid, which
	 * are refreshed from strCmp first. It returns false on a prefix mismatch, a zero rule length,
	 * or a remainder that parses to a nonzero number. mActivity must be a SplashActivity, or every
	 * cast here throws ClassCastException.
	 */
	public boolean CheckIPCamDormain (String stringA, String stringB, String strCmp){
    	// Never reassigned, so it is only ever false; every true result returns directly.
    	boolean tblResult = false;
    	((SplashActivity)mActivity).getGSF().upddateGroupRuleValid(strCmp);
    	
    	// Each level extends the compared prefix by its rule length; the next level is only
    	// tried when the rest of stringB up to position 8 cannot be parsed as a number.
    	int tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[0];
    	// A zero rule length at any level ends the search with false. Deeper levels are then never
    	// read.
    	if(tblValid != 0){
    		// Both strings need at least tblValid characters. This substring is outside any try,
    		// so a shorter string throws StringIndexOutOfBoundsException out of the method. The
    		// prefix substrings at deeper levels run inside catch blocks, so the same applies to
    		// them.
    		String strA0 = stringA.substring(0, tblValid);
        	String strB0 = stringB.substring(0, tblValid);
        	if(strA0.compareTo(strB0) == 0){
        		Logger.d("","### GroupRuleValid[0] = "+tblValid);
        		Logger.d("","### "+strA0); 
        		Logger.d("","### "+strB0);
        		try{
        			// Any exception here moves to the next level. A prefix longer than 8 gives
        			// StringIndexOutOfBoundsException. A prefix of exactly 8 leaves an empty
        			// remainder, and non-digits also fail; both give NumberFormatException. A
        			// remainder of at most 8 digits cannot overflow int. Example: with rules
        			// {2,3,...} and stringB "12AB0000", "AB0000" fails here. Level 1 then compares
        			// 5 characters, and "000" parses to 0, so the result is true.
        			int intB0 = Integer.valueOf(stringB.substring(tblValid, 8)); 
        			// A nonzero value skips both this return and the catch, so the method returns
        			// false without trying deeper levels. An all-zero remainder such as "000000"
        			// counts as zero.
        			if(intB0 == 0)
        				return true;
        		}
        		catch(Exception e){
        			e.printStackTrace();
        			
        			//判断第1层网域Valid == 0是否与子网域比较到
        			tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[1];
        			if(tblValid != 0){
        				// The prefix length is the running sum of rule lengths 0 and 1. Each
        				// deeper level adds one more term, e.g. {2,3,1} gives 6 at level 2.
        				String strA1 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]);
        				String strB1 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]);
        				if(strA1.compareTo(strB1) == 0){
        					Logger.d("","### GroupRuleValid[1] = "+tblValid);
        					Logger.d("","### "+strA1); 
        					Logger.d("","### "+strB1);
        					try{
        						// Parses from the end of the level-1 prefix up to index 8,
        						// following the same rules as level 0.
        						int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1], 8)); 
        						if(intB0 == 0)
        							return true;
        					}
        					catch(Exception e1){
        						e1.printStackTrace();
        						
        						//判断第2层网域Valid == 0是否与子网域比较到
        						tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[2];
        						// Only reached when level 1's remainder could not be parsed.
        						if(tblValid != 0){
        							String strA2 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]);
        							String strB2 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]);
        							if(strA2.compareTo(strB2) == 0){
        								Logger.d("","### GroupRuleValid[2] = "+tblValid);
        								Logger.d("","### "+strA2); 
        								Logger.d("","### "+strB2);
        								try{
        									int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2], 8)); 
        									if(intB0 == 0)
        										return true;
        								}
        								catch(Exception e2){
        									e2.printStackTrace();
        									
        									//判断第3层网域Valid == 0是否与子网域比较到
        									tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[3];
        									if(tblValid != 0){
        										String strA3 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]);
        										String strB3 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]);
        										if(strA3.compareTo(strB3) == 0){
        											Logger.d("","### GroupRuleValid[3] = "+tblValid);
        											Logger.d("","### "+strA3); 
        											Logger.d("","### "+strB3);
        											try{
        												int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3], 8)); 
        												if(intB0 == 0)
        													return true;
        											}
        											catch(Exception e3){
        												e3.printStackTrace();
        												
        												//判断第4层网域Valid == 0是否与子网域比较到
        												tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[4];
        												if(tblValid != 0){
        													String strA4 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]);
        													String strB4 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]);
        													if(strA4.compareTo(strB4) == 0){
        														Logger.d("","### GroupRuleValid[4] = "+tblValid);
        														Logger.d("","### "+strA4); 
        														Logger.d("","### "+strB4);
        														try{
        															int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4], 8)); 
        															if(intB0 == 0)
        																return true;
        														}
        														catch(Exception e4){
        															e4.printStackTrace();
        															
        															//判断第5层网域Valid == 0是否与子网域比较到
        															tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[5];
        															if(tblValid != 0){
        																String strA5 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]);
        																String strB5 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]);
        																if(strA5.compareTo(strB5) == 0){
        																	Logger.d("","### GroupRuleValid[5] = "+tblValid);
        																	Logger.d("","### "+strA5); 
        																	Logger.d("","### "+strB5);
        																	try{
        																		int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5], 8)); 
        																		if(intB0 == 0)
        																			return true;
        																	}
        																	catch(Exception e5){
        																		e5.printStackTrace();
        																		
        																		//判断第6层网域Valid == 0是否与子网域比较到
        																		tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[6];
        																		if(tblValid != 0){
        																			String strA6 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6]);
        																			String strB6 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6]);
        																			if(strA6.compareTo(strB6) == 0){
        																				Logger.d("","### GroupRuleValid[6] = "+tblValid);
        																				Logger.d("","### "+strA6); 
        																				Logger.d("","### "+strB6);
        																				try{
        																					int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6], 8)); 
        																					if(intB0 == 0)
        																						return true;
        																				}
        																				catch(Exception e6){
        																					e6.printStackTrace();
        																					
        																					//判断第7层网域Valid == 0是否与子网域比较到
        																					tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[7];
        																					if(tblValid != 0){
        																						String strA7 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6]+((SplashActivity)mActivity).getGSF().GroupRuleValid[7]);
        																						String strB7 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6]+((SplashActivity)mActivity).getGSF().GroupRuleValid[7]);
        																						if(strA7.compareTo(strB7) == 0){
        																							Logger.d("","### GroupRuleValid[7] = "+tblValid);
        																							Logger.d("","### "+strA7); 
        																							Logger.d("","### "+strB7);
        																							// The last level needs only the prefix match; no
        																							// remainder is parsed.
        																							return true;
        																						}
        																					}
        																				}
        																			}
        																		}
        																	}
        																}
        															}
        														}
        													}
        												}
        											}
        										}
        									}
        								}
        							}
        						}
        					}
        				}
        			}
        		}
        	}
    	}
    	
		// Reached on a prefix mismatch, a zero rule length, or a nonzero remainder at the level
		// that parsed.
		return tblResult;
	}
}
