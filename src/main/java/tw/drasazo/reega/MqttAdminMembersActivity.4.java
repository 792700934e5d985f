package tw.drasazo.reega;

import android.app.Activity;

// Builds the display text for the selected register record, from its
// community name, apartment code, format and suffix parts.
public class MqttAdminMembersActivity extends Activity {
    private final String  tag      = this.getClass().getName();

    private GlobalShareFunction gsf = new GlobalShareFunction();
    /**
     * Returns "" when the community ID starts with either listed prefix. Otherwise it returns the
     * community name, a blank line, the apartment-code label, then the unit text, all read from
     * the record at MqttAdminActivity.registerRecordsIndex.
     */
    public String PackInfo()
    {
	    String strRet="";
	    if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88692")==0 ||
	       gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityID().substring(0,5).compareTo("88693")==0) {
	        ;
	    }
	    else {
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() );
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID() );
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix() );
            strRet =  gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getCommunityName()+"\n\n";
	        strRet += this.getResources().getString(R.string.str_main_apartment_code1);
	
	        Logger.d( tag, "#### "+gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21() );

	        // A non-blank Note21, trimmed, takes the place of the unit code built from format and
	        // suffix.
	        if(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21()!=null && 
	           gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim().length()!=0) {
	            strRet += gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getNote21().trim();
	        }
	        else {
		        int i,j;
		        String[] format = new String[10];
		        String[] suffix = new String[10];
		        // reset format[] & suffix[]
		        for(i=0 ; i<10 ; i++) {
		            format[i] = "";	
		            suffix[i] = "1";	
		        }
		        // parse format & suffix
		        String[] Items		= gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getFormat().split(":", 10);	
		        for(i=0 ; i<Items.length ; i++)
		            format[i] = Items[i];		
		        Items		= gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getSuffix().split(":", 10);	
		        for(i=0 ; i<Items.length ; i++)
		            suffix[i] = Items[i];		
		        // pack the unit code string
		        if (gsf.CheckManagerGroupWithAccessControlOnly( gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(),
		        	                                           gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule() )==true) {
	                try {
	                    // A numeric ID is shown as an integer, so "007" becomes 7.
	                    int iId = Integer.valueOf(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()).intValue() ;
	                    strRet += this.getResources().getString(R.string.str_main_community_worker)+iId;
	                }
	                catch(Exception e) {
	                    // For a non-numeric ID, leading zeros are removed here instead, so "00A1"
	                    // becomes "A1".
	                    e.printStackTrace();
	                    String str1 = gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID()  ;
	                    // strip leading zeros
	                    while (str1.charAt(0)=='0') {
	                        str1=str1.substring(1);
	                        if (str1.length()==0)
	                        { break; }
	                    }
	                    strRet += this.getResources().getString(R.string.str_main_community_worker)+str1;
	                }
		        } else {
		            strRet += gsf.packGroupRuleFormat(gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule(), 
				                                             format[0],format[1],format[2],format[3],
				                                             format[4],format[5],format[6],format[7],
				                                             suffix[0],suffix[1],suffix[2],suffix[3],
				                                             suffix[4],suffix[5],suffix[6],suffix[7], 
				                                            gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getID(), 
					                                         gsf.registerRecords.get(MqttAdminActivity.registerRecordsIndex).getRule().length());
		
		            // Strips a trailing zero part from the whole string, for example "...12-0"
		            // becomes "...12". The length check always leaves at least one character.
		            if(strRet.length()>=3 && strRet.substring(strRet.length()-2, strRet.length()).compareTo("-0")==0) {
		                strRet = strRet.substring(0, strRet.length()-2);
		            }
		            if(strRet.length()>=3 && strRet.substring(strRet.length()-2, strRet.length()).compareTo("之0")==0) {
		                strRet = strRet.substring(0, strRet.length()-2);
		            }
		            if(strRet.length()>=3 && strRet.substring(strRet.length()-2, strRet.length()).compareTo("之0")==0) {
		                strRet = strRet.substring(0, strRet.length()-2);
		            }
		            if(strRet.length()>=4 && strRet.substring(strRet.length()-3, strRet.length()).compareTo("-00")==0) {
		                strRet = strRet.substring(0, strRet.length()-3);
		            }
		            if(strRet.length()>=4 && strRet.substring(strRet.length()-3, strRet.length()).compareTo("之00")==0) {
		                strRet = strRet.substring(0, strRet.length()-3);
		            }
		            if(strRet.length()>=4 && strRet.substring(strRet.length()-3, strRet.length()).compareTo("之00")==0) {
		                strRet = strRet.substring(0, strRet.length()-3);
		            }
		        }
	        }
	    }
	    return strRet;
    }
}
