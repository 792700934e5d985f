/*
 * Backs a ListView of cards, turning each entry of the caller's SplashDataObject list into a
 * title, device body or end section, and forwards button presses as messages to the hosting
 * SplashActivity's handler. Rows are inflated once and recycled through a ViewHandler kept as the
 * view's tag, and click listeners are bound again each time getView binds a Body row. The adapter
 * also checks whether two identifiers share a group prefix under the rule lengths held by the
 * activity's getGSF() object. It offers static AES helpers that encrypt with zero padding to a
 * single-line Base64 string and decrypt Base64 input under a mode chosen from the IV and padding
 * arguments. mActivity must be a SplashActivity, because the click and prefix code cast it.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SplashAdapter extends BaseAdapter {
	private List<SplashDataObject> data;
	/**
	 * Cast to SplashActivity wherever it is used, for its handler and getGSF(); any other Activity
	 * makes those casts throw ClassCastException.
	 */
	private Activity mActivity;
	/**
	 * Used only to obtain the LayoutInflater that inflates new rows.
	 */
	private Context mContext;

	/**
	 * The caller's list is kept as given, so changes to it show after notifyDataSetChanged.
	 */
	public SplashAdapter(Activity activity, Context context, List<SplashDataObject> rowItem) {
		this.mActivity = activity;
		mContext = context;
		this.data = rowItem;
	}
	
	public int getCount() {
		// Counts every entry, including title and end rows, so each SplashDataObject is exactly
		// one list row.
		return data.size();
	}

	public Object getItem(int position) {
		// Passes the index straight to the list, so an out-of-range position throws
		// IndexOutOfBoundsException.
		return data.get(position);
	}

	/**
	 * Returns true when stringA and stringB agree on a prefix whose length grows level by level,
	 * from GroupRuleValid[0] up to the sum of GroupRuleValid[0..7], and false otherwise. A level
	 * ends the check with false when its rule length is 0, when its prefixes differ, or when the
	 * text of stringB after the prefix, up to index 8, parses to a nonzero number. Reaching level
	 * 7 with equal prefixes returns true without any parsing.
	 */
	public boolean CheckIPCamDormain (String stringA, String stringB, String strCmp){
    	// Stays false; each true result returns early, so reaching the end means no level matched.
    	boolean tblResult = false;
    	((SplashActivity)mActivity).getGSF().upddateGroupRuleValid(strCmp);
    	
    	// Each level extends the compared prefix by its rule length; the next level is only
    	// tried when the rest of stringB up to position 8 cannot be parsed as a number.
    	int tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[0];
    	// A rule length of 0 at any level ends the check with false; at this first level it means
    	// no rule applies at all.
    	if(tblValid != 0){
    		// A length above either string's length throws StringIndexOutOfBoundsException to the
    		// caller, because these substrings sit outside the try; at deeper levels the prefix
    		// substrings sit inside a catch block, so the same holds there.
    		String strA0 = stringA.substring(0, tblValid);
        	String strB0 = stringB.substring(0, tblValid);
        	if(strA0.compareTo(strB0) == 0){
        		Logger.d("","### GroupRuleValid[0] = "+tblValid);
        		Logger.d("","### "+strA0); 
        		Logger.d("","### "+strB0);
        		try{
        			// Example with rule lengths 2 and 3: stringA ABCD0111 and stringB ABCD0000
        			// match on AB, but CD0000 is not a number, so level 1 compares ABCD0 with
        			// ABCD0, which match, and 000 parses to 0, giving true; with stringA ABCD9999,
        			// level 1 compares ABCD9 with ABCD0 and returns false.
        			int intB0 = Integer.valueOf(stringB.substring(tblValid, 8)); 
        			// A parsed value other than 0 returns false at once without trying deeper
        			// levels; Integer.valueOf also accepts a sign, so -00 counts as 0.
        			if(intB0 == 0)
        				return true;
        		}
        		catch(Exception e){
        			// Any Exception lands here and moves the check to the next level: a
        			// non-numeric suffix, or a begin index above 8, or a stringB shorter than 8
        			// characters.
        			e.printStackTrace();
        			
        			//判断第1层网域Valid == 0是否与子网域比较到
        			tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[1];
        			if(tblValid != 0){
        				// The prefix length is the sum of the level 0 and level 1 lengths, read
        				// again from getGSF(), because tblValid now holds only the level 1 length.
        				String strA1 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]);
        				String strB1 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]);
        				if(strA1.compareTo(strB1) == 0){
        					Logger.d("","### GroupRuleValid[1] = "+tblValid);
        					Logger.d("","### "+strA1); 
        					Logger.d("","### "+strB1);
        					try{
        						// Parses from the end of the level 1 prefix to index 8; a prefix
        						// of exactly 8 leaves an empty string, which throws
        						// NumberFormatException and moves on to level 2.
        						int intB0 = Integer.valueOf(stringB.substring(((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1], 8)); 
        						if(intB0 == 0)
        							return true;
        					}
        					catch(Exception e1){
        						e1.printStackTrace();
        						
        						//判断第2层网域Valid == 0是否与子网域比较到
        						tblValid = ((SplashActivity)mActivity).getGSF().GroupRuleValid[2];
        						if(tblValid != 0){
        							// Each further level repeats the same steps with one more rule
        							// length added to the running prefix sum.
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
        																					// The last level has no deeper fallback, so equal
        																					// prefixes alone decide it.
        																					if(tblValid != 0){
        																						String strA7 = stringA.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6]+((SplashActivity)mActivity).getGSF().GroupRuleValid[7]);
        																						String strB7 = stringB.substring(0, ((SplashActivity)mActivity).getGSF().GroupRuleValid[0]+((SplashActivity)mActivity).getGSF().GroupRuleValid[1]+((SplashActivity)mActivity).getGSF().GroupRuleValid[2]+((SplashActivity)mActivity).getGSF().GroupRuleValid[3]+((SplashActivity)mActivity).getGSF().GroupRuleValid[4]+((SplashActivity)mActivity).getGSF().GroupRuleValid[5]+((SplashActivity)mActivity).getGSF().GroupRuleValid[6]+((SplashActivity)mActivity).getGSF().GroupRuleValid[7]);
        																						if(strA7.compareTo(strB7) == 0){
        																							Logger.d("","### GroupRuleValid[7] = "+tblValid);
        																							Logger.d("","### "+strA7); 
        																							Logger.d("","### "+strB7);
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
    	
		// Reached on any mismatch, zero rule length or nonzero suffix.
		return tblResult;
	}








    /**
     * Encrypts sSrc with AES in CBC mode, filling the last block with zero bytes instead of a
     * padding scheme, and returns the result as one line of Base64. The key must be 16, 24 or 32
     * bytes and the IV 16 bytes in the platform default charset, or init throws. An empty sSrc
     * needs no blocks, so the cipher gets an empty array.
     */
    public static String AES_CBC_ZEROPadding_ENCRYPT(String sSrc, String sKey, String ivParameter) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        byte[] dataBytes = sSrc.getBytes();
        int plaintextLength = dataBytes.length;

        // Round up to a whole number of blocks; the extra bytes stay zero
        if (plaintextLength % cipher.getBlockSize() != 0) {
            // Example: a 20-byte input with block size 16 leaves remainder 4, so 12 bytes are
            // added to make 32; a 16-byte input is left at 16.
            plaintextLength = plaintextLength + (cipher.getBlockSize() - (plaintextLength % cipher.getBlockSize()));
        }

        byte[] plaintext = new byte[plaintextLength];
        // The new array starts as all zeros, so the bytes past the copied input form the zero
        // padding.
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivParameter.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        // 32 bytes of ciphertext give 44 Base64 characters; Base64.DEFAULT breaks lines every 76
        // characters and ends with a newline.
        String encryptedString = Base64.encodeToString(cipher.doFinal(plaintext), Base64.DEFAULT);
        // These replacements strip line breaks and spaces, so the returned string is a single
        // line.
        String encryptedString2 = encryptedString.replaceAll("\\R", "");
        String encryptedString3 = encryptedString2.replaceAll("\n", "");
        String encryptedString4 = encryptedString3.replaceAll(" ", "");
        return encryptedString4;

    }


    /**
     * Decodes Base64 input and decrypts it with AES. An empty IV selects ECB and any other IV
     * selects CBC; padding_mode exactly equal to NoPadding selects no padding, and any other
     * value, null included, selects PKCS5. A null ivParameter throws NullPointerException at the
     * equals call.
     */
    public static String AES_DECRYPT(String str, String secretKey, String ivParameter, String padding_mode) throws Exception {


        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = null;
        IvParameterSpec iv = null;
        // Both branches below overwrite this value.
        String retType = "AES/ECB/PKCS5Padding";

        if (!ivParameter.equals("")) {
            iv = new IvParameterSpec(ivParameter.getBytes());
            if (padding_mode != null && padding_mode.equals("NoPadding")) {
                retType = "AES/CBC/NoPadding";
            }
            else {
                retType = "AES/CBC/PKCS5Padding";
            }
        }
        else {
            if (padding_mode != null && padding_mode.equals("NoPadding")) {
                retType = "AES/ECB/NoPadding";
            }
            else {
                retType = "AES/ECB/PKCS5Padding";
            }
        }

        byte[] encrypted1 = Base64.decode(str, Base64.DEFAULT);

        Cipher cipher = Cipher.getInstance(retType);

        skeySpec = new SecretKeySpec(raw, "AES");
        // In ECB mode iv stays null, which init accepts because ECB takes no IV.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        byte[] original = cipher.doFinal(encrypted1);
        // With NoPadding, the trailing zero bytes added by AES_CBC_ZEROPadding_ENCRYPT stay in the
        // result as zero characters; the bytes are decoded with the platform default charset.
        String originalString = new String(original);
        return originalString;
    }



    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public boolean isNetAvailable(Context context) {

        // Reports the network as available for any context, without consulting it.
        return true;
    }

    /**
     * Posts the card at position (and the community service asked for, 0 for the card itself) to
     * the SplashActivity handler.
     */
    private class CardClickListener implements View.OnClickListener {
        /**
         * Index of the card in the adapter's list, delivered as arg1.
         */
        private final int position;
        /**
         * Service code delivered as arg2; 0 stands for the card itself.
         */
        private final int service;

        CardClickListener(int position, int service) {
            this.position = position;
            this.service = service;
        }

        public void onClick(View v) {
            // Without a handler the click is dropped.
            if (((SplashActivity)mActivity).mSplashActivityHandler != null) {
                // A new Message is built for each click and queued with a one-millisecond delay,
                // so the handler runs after this click returns, not inline.
                Message completeMessage = new Message();
                completeMessage.what = SplashActivity.SplashActivity_onCardSetEvent;
                completeMessage.arg1 = position;
                completeMessage.arg2 = service;
                ((SplashActivity)mActivity).mSplashActivityHandler.sendMessageDelayed(completeMessage, 1);
            }
        }
    }

    /**
     * Caches the views of one inflated row so a recycled row skips findViewById. getView fills
     * only the three card sections, the three texts and six mid buttons; the remaining fields stay
     * null.
     */
    private class ViewHandler {

        LinearLayout community_hsv_linear;
        RelativeLayout community1_rx,community2_rx,community3_rx,community4_rx,community5_rx,community6_rx,community7_rx,community8_rx;
        ImageView      community1_image,community2_image,community3_image,community4_image,community5_image,community6_image,community7_image,community8_image;
        ImageView      community1_imagex,community2_imagex,community3_imagex,community4_imagex,community5_imagex,community6_imagex,community7_imagex,community8_imagex;
        TextView       community1_text,community2_text,community3_text,community4_text,community5_text,community6_text,community7_text,community8_text;
        Button         community1_btn,community2_btn,community3_btn,community4_btn,community5_btn,community6_btn,community7_btn,community8_btn;

        LinearLayout ipcam_hsv_linear;
        RelativeLayout ipcam1_rx,ipcam2_rx,ipcam3_rx,ipcam4_rx,ipcam5_rx,ipcam6_rx,ipcam7_rx,ipcam8_rx,ipcam9_rx,ipcam10_rx,ipcam11_rx,ipcam12_rx,ipcam13_rx,ipcam14_rx,ipcam15_rx,ipcam16_rx;
        ImageView      ipcam1_image,ipcam2_image,ipcam3_image,ipcam4_image,ipcam5_image,ipcam6_image,ipcam7_image,ipcam8_image,ipcam9_image,ipcam10_image,ipcam11_image,ipcam12_image,ipcam13_image,ipcam14_image,ipcam15_image,ipcam16_image;
        ImageView      ipcam1_imagex,ipcam2_imagex,ipcam3_imagex,ipcam4_imagex,ipcam5_imagex,ipcam6_imagex,ipcam7_imagex,ipcam8_imagex,ipcam9_imagex,ipcam10_imagex,ipcam11_imagex,ipcam12_imagex,ipcam13_imagex,ipcam14_imagex,ipcam15_imagex,ipcam16_imagex;
        TextView       ipcam1_text,ipcam2_text,ipcam3_text,ipcam4_text,ipcam5_text,ipcam6_text,ipcam7_text,ipcam8_text,ipcam9_text,ipcam10_text,ipcam11_text,ipcam12_text,ipcam13_text,ipcam14_text,ipcam15_text,ipcam16_text;
        Button         ipcam1_btn,ipcam2_btn,ipcam3_btn,ipcam4_btn,ipcam5_btn,ipcam6_btn,ipcam7_btn,ipcam8_btn,ipcam9_btn,ipcam10_btn,ipcam11_btn,ipcam12_btn,ipcam13_btn,ipcam14_btn,ipcam15_btn,ipcam16_btn;


        RelativeLayout splash_card_top,splash_card_top2,splash_card_mid,splash_card_mid_community, splash_card_mid_ipcam, splash_card_end;
        RelativeLayout splash_card_top_dummy,splash_card_mid_dummy,splash_card_end_dummy, splash_card_end_dummyx;
        TextView top_text,top2_text,mid_txt;

        Button top_btn,top_icon0,top_icon00,top_icon000,top_icon1,top_icon2,top_icon3,top_icon4;
        Button top_icon7,top_icon8,top_icon9;
        Button mid_btn,mid_icon11,mid_icon21,mid_icon21x,mid_icon31,mid_icon31x,mid_icon41,mid_icon51,mid_icon511,mid_icon71,mid_icon72;
        Button mid_icon81,mid_icon81x,mid_icon101,mid_icon101x;
        Button mid_icon21_community1,mid_icon21_community2,mid_icon21_community3,mid_icon21_community4,mid_icon21_community5,mid_icon21_community6,mid_icon21_community7,mid_icon21_community8;
        Button mid_icon21x_community1,mid_icon21x_community2,mid_icon21x_community3,mid_icon21x_community4,mid_icon21x_community5,mid_icon21x_community6,mid_icon21x_community7,mid_icon21x_community8;
        Button mid_icon101_community1,mid_icon101_community2,mid_icon101_community3,mid_icon101_community4,mid_icon101_community5,mid_icon101_community6,mid_icon101_community7,mid_icon101_community8;
        Button mid_icon101x_community1,mid_icon101x_community2,mid_icon101x_community3,mid_icon101x_community4,mid_icon101x_community5,mid_icon101x_community6,mid_icon101x_community7,mid_icon101x_community8;


    }

    /**
     * A card: the title of a location, a device of it (its name, a press opens its screen through
     * the SplashActivity handler) or the end of the location.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SplashDataObject thisData = data.get(position);
        ViewHandler mViewHandler = null;
        // Only a new row is inflated and looked up; a recycled row reuses the ViewHandler kept as
        // its tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false, the ListView adds the row itself while the parent still
            // supplies layout parameters.
            convertView = mInflater.inflate(R.layout.splash_list_row, parent, false);
            mViewHandler = new ViewHandler();
            mViewHandler.splash_card_top = (RelativeLayout) convertView.findViewById(R.id.splash_card_top);
            mViewHandler.splash_card_mid = (RelativeLayout) convertView.findViewById(R.id.splash_card_mid);
            mViewHandler.splash_card_end = (RelativeLayout) convertView.findViewById(R.id.splash_card_end);
            mViewHandler.top_text = (TextView) convertView.findViewById(R.id.top_text);
            mViewHandler.top2_text = (TextView) convertView.findViewById(R.id.top2_text);
            mViewHandler.mid_txt = (TextView) convertView.findViewById(R.id.mid_txt);
            mViewHandler.mid_btn = (Button) convertView.findViewById(R.id.mid_btn);
            mViewHandler.mid_icon81 = (Button) convertView.findViewById(R.id.mid_icon81);
            mViewHandler.mid_icon101 = (Button) convertView.findViewById(R.id.mid_icon101);
            mViewHandler.mid_icon51 = (Button) convertView.findViewById(R.id.mid_icon51);
            mViewHandler.mid_icon11 = (Button) convertView.findViewById(R.id.mid_icon11);
            mViewHandler.mid_icon21 = (Button) convertView.findViewById(R.id.mid_icon21);
            convertView.setTag(mViewHandler);
        } else {
            mViewHandler = (ViewHandler) convertView.getTag();
        }

        // Exactly one section shows for Title, Body or End; any other display id hides all three.
        mViewHandler.splash_card_top.setVisibility(thisData.getDisplayID() == Parameter.Title ? View.VISIBLE : View.GONE);
        mViewHandler.splash_card_mid.setVisibility(thisData.getDisplayID() == Parameter.Body ? View.VISIBLE : View.GONE);
        mViewHandler.splash_card_end.setVisibility(thisData.getDisplayID() == Parameter.End ? View.VISIBLE : View.GONE);
        // Only Title and Body need binding; End shows its layout as inflated, and on other rows
        // the mid buttons keep earlier listeners but stay hidden with their section.
        switch (thisData.getDisplayID()) {
            case Parameter.Title:
                // Both title texts use the activity's shared Roboto_Light typeface; top2_text
                // shows the entry's CID name under the title text.
                mViewHandler.top_text.setTypeface(SplashActivity.Roboto_Light);
                mViewHandler.top_text.setText(thisData.getTextData());
                mViewHandler.top2_text.setTypeface(SplashActivity.Roboto_Light);
                mViewHandler.top2_text.setText(thisData.getCIDName());
                break;
            case Parameter.Body:
                mViewHandler.mid_txt.setTypeface(SplashActivity.Roboto_Light);
                mViewHandler.mid_txt.setText(thisData.getTextData());
                // Listeners are set again on each bind because a recycled row may have shown
                // another position; a stale listener would post the wrong index.
                mViewHandler.mid_btn.setOnClickListener(new CardClickListener(position, 0));
                // A community card (the manager's) also offers the community's services, booking and access QR.
                int community = (thisData.getType() == Parameter.CommunityDeviceID_Admin) ? View.VISIBLE : View.GONE;
                mViewHandler.mid_icon11.setVisibility(community);
                mViewHandler.mid_icon11.setOnClickListener(new CardClickListener(position, SplashActivity.CardIcon_AccessQr));
                // An indoor unit's card also offers a call to the unit.
                mViewHandler.mid_icon21.setVisibility((thisData.getType() == Parameter.CommunityDeviceID_IndoorGW) ? View.VISIBLE : View.GONE);
                mViewHandler.mid_icon21.setOnClickListener(new CardClickListener(position, SplashActivity.CardIcon_CallIndoor));
                mViewHandler.mid_icon81.setVisibility(community);
                mViewHandler.mid_icon81.setOnClickListener(new CardClickListener(position, Parameter.ComunityServices));
                mViewHandler.mid_icon101.setVisibility(community);
                mViewHandler.mid_icon101.setOnClickListener(new CardClickListener(position, Parameter.ComunityBookingServices));
                // A security module's card with its log enabled also offers the module's event log.
                int log = (thisData.getLogEnable() && (thisData.getType() == Parameter.CommunityDeviceID_IndoorSecurityModule)) ? View.VISIBLE : View.GONE;
                mViewHandler.mid_icon51.setVisibility(log);
                mViewHandler.mid_icon51.setOnClickListener(new CardClickListener(position, SplashActivity.CardIcon_Log));
                break;
        }
        return convertView;
    }
}
