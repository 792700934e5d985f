/*
 * Supplies the rows of a card-style list for an MQTT admin screen. Each MqttAdminDataObject
 * becomes one inflated row. Its display ID picks which of eight card sections is shown, and its
 * icon code picks which icon button is visible. Row views are recycled through a ViewHandler
 * stored as the row's tag, so every bind must set visibility itself instead of relying on the
 * inflated defaults. For device and gray-device rows, getView also attaches a click listener. The
 * listener copies the row's data into static fields of MqttAdminActivity (and, for codes 5 and 6,
 * of MqttDevicesActivity) and then posts a Message to the activity's mMqttAdminActivityHandler; in
 * every path those fields are written before the message is posted.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * All rows come from one layout, admin_list_row. getViewTypeCount is left at BaseAdapter's default
 * of one, so any row handed back to getView for reuse was inflated here, and the getTag cast
 * depends on that.
 */
public class MqttAdminAdapter extends BaseAdapter{

	/**
	 * Used only inside the click listeners, where it is cast to MqttAdminActivity to reach
	 * mMqttAdminActivityHandler. Passing any other Activity type makes a click throw
	 * ClassCastException.
	 */
	private Activity mActivity;
    /**
     * Source of the LayoutInflater service and the string resources, and the context for the
     * no-network toasts.
     */
    private Context mContext;
	/**
	 * Held by reference and never copied here, so getCount, getItem and getView always read the
	 * list's current contents. A null list makes getCount throw.
	 */
	private List<MqttAdminDataObject> data;	
	
	/**
	 * Stores the three arguments without checking them; nothing is inflated or read until the
	 * ListView first calls getCount or getView.
	 */
	public MqttAdminAdapter(Activity mActivity, Context mContext, List<MqttAdminDataObject> data){

		this.mActivity	= mActivity;
		this.mContext 	= mContext;
		this.data 		= data;
	}
	
	
	/**
	 * Binds one row: reuses or inflates the view, then switches on getDisplayID to set the
	 * visibility of the card sections and fill the text, icons and click handler the shown section
	 * needs. Display IDs other than -2, -1, 0, 1, 2, 3 and 9 change nothing, so a recycled row
	 * keeps whatever the previous position left on it.
	 */
	@Override
	public View getView(int position, View row, ViewGroup parent) {
			
		// An out-of-range position throws IndexOutOfBoundsException from List.get. The item is
		// final because the click listeners created below capture it and read it at click time.
		final MqttAdminDataObject thisData = data.get(position);
		
		ViewHandler viewHandler = null;
		
		// A null row means the ListView has no view to recycle, so the layout is inflated and
		// every child is looked up once; later binds of the same view skip all the findViewById
		// calls.
		if(row == null){
			
			LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		// Passing parent with attachToRoot false gives the row the parent's layout params but
    		// leaves adding the row to the ListView itself, which requires that.
    		row = inflater.inflate(R.layout.admin_list_row, parent, false);

    		viewHandler = new ViewHandler();
                        
    		// Top group: the top_dummy section, the header card with two text lines, and the
    		// header card with one text line.
    		viewHandler.admin_card_top_dummy = (RelativeLayout)row.findViewById(R.id.admin_card_top_dummy);
    		viewHandler.admin_card_top = (RelativeLayout)row.findViewById(R.id.admin_card_top);
			viewHandler.top_text = (TextView)row.findViewById(R.id.top_text);
			viewHandler.top_text2 = (TextView)row.findViewById(R.id.top_text2);
			

    		viewHandler.admin_card_top1 = (RelativeLayout)row.findViewById(R.id.admin_card_top1);
			viewHandler.top1_text = (TextView)row.findViewById(R.id.top1_text);
			

    		// Device group: its text, its row button and seventeen icon buttons, of which each
    		// known icon code shows exactly one.
    		viewHandler.admin_card_mid = (RelativeLayout)row.findViewById(R.id.admin_card_mid);
			viewHandler.mid_txt = (TextView)row.findViewById(R.id.mid_txt);
			viewHandler.mid_btn = (Button)row.findViewById(R.id.mid_btn);
			

			viewHandler.admin_icon1 = (Button)row.findViewById(R.id.admin_icon1);
			viewHandler.admin_icon2 = (Button) row.findViewById(R.id.admin_icon2);
			viewHandler.admin_icon3 = (Button) row.findViewById(R.id.admin_icon3);
			viewHandler.admin_icon4 = (Button) row.findViewById(R.id.admin_icon4);
	    	viewHandler.admin_icon5 = (Button)row.findViewById(R.id.admin_icon5);
			viewHandler.admin_icon6 = (Button) row.findViewById(R.id.admin_icon6);
			viewHandler.admin_icon7 = (Button)row.findViewById(R.id.admin_icon7);
			viewHandler.admin_icon8 = (Button) row.findViewById(R.id.admin_icon8);
			viewHandler.admin_icon9 = (Button)row.findViewById(R.id.admin_icon9);
			viewHandler.admin_icon10 = (Button)row.findViewById(R.id.admin_icon10);
			// The holder has no admin_icon11, admin_icon18 or admin_icon19 field. Icon codes and
			// field numbers differ for several codes; for example, code 19 shows admin_icon16.
			viewHandler.admin_icon12 = (Button) row.findViewById(R.id.admin_icon12);
			viewHandler.admin_icon13 = (Button) row.findViewById(R.id.admin_icon13);
			viewHandler.admin_icon14 = (Button) row.findViewById(R.id.admin_icon14);
			viewHandler.admin_icon15 = (Button) row.findViewById(R.id.admin_icon15);
			viewHandler.admin_icon16 = (Button) row.findViewById(R.id.admin_icon16);
			viewHandler.admin_icon17 = (Button) row.findViewById(R.id.admin_icon17);
			viewHandler.admin_icon20 = (Button) row.findViewById(R.id.admin_icon20);
			
			
    		// Gray device group, with its own text, button and two icons matched by codes 18 and
    		// 19.
    		viewHandler.admin_card_mid_gray = (RelativeLayout) row.findViewById(R.id.admin_card_mid_gray);
			viewHandler.mid_gray_txt = (TextView)row.findViewById(R.id.mid_gray_txt);
			viewHandler.mid_gray_btn = (Button)row.findViewById(R.id.mid_gray_btn);
			
			viewHandler.admin_gray_icon18 = (Button)row.findViewById(R.id.admin_gray_icon18);
			viewHandler.admin_gray_icon19 = (Button)row.findViewById(R.id.admin_gray_icon19);

    		// These three sections carry no text or handlers; they are only shown or hidden.
    		viewHandler.admin_card_mid_dummy = (RelativeLayout)row.findViewById(R.id.admin_card_mid_dummy);
    		viewHandler.admin_card_end = (RelativeLayout)row.findViewById(R.id.admin_card_end);
    		viewHandler.admin_card_end_dummy = (RelativeLayout)row.findViewById(R.id.admin_card_end_dummy);
			

			// Storing the holder as the tag is what lets the else branch below skip the lookups
			// when this view comes back for reuse.
			row.setTag(viewHandler);
											
		}else{
			
			// A recycled row still carries the previous position's visibility, texts and click
			// listeners until the switch below overwrites them.
			viewHandler = (ViewHandler)row.getTag();
			
		}
		
		
		// Each handled display ID leaves exactly one of the eight sections visible and sets the
		// other seven GONE, so they take no space. For example, ID 3 shows only admin_card_end and
		// ID 9 shows only admin_card_mid_gray.
		switch(thisData.getDisplayID()){
			
			
			// Shows only admin_card_end_dummy.
			case -2:
				
				viewHandler.admin_card_top_dummy.setVisibility(View.GONE);
    			viewHandler.admin_card_top.setVisibility(View.GONE);
    			viewHandler.admin_card_top1.setVisibility(View.GONE);
        		viewHandler.admin_card_mid.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_gray.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_dummy.setVisibility(View.GONE);
        		viewHandler.admin_card_end.setVisibility(View.GONE);
    			viewHandler.admin_card_end_dummy.setVisibility(View.VISIBLE);
				
				break;
				
			// Shows only admin_card_mid_dummy.
			case -1:
				
				viewHandler.admin_card_top_dummy.setVisibility(View.GONE);
    			viewHandler.admin_card_top.setVisibility(View.GONE);
    			viewHandler.admin_card_top1.setVisibility(View.GONE);
        		viewHandler.admin_card_mid.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_gray.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_dummy.setVisibility(View.VISIBLE);
        		viewHandler.admin_card_end.setVisibility(View.GONE);
        		viewHandler.admin_card_end_dummy.setVisibility(View.GONE);
				
				break;	
				
			// Shows only admin_card_top_dummy.
			case 0:
				
				viewHandler.admin_card_top_dummy.setVisibility(View.VISIBLE);
    			viewHandler.admin_card_top.setVisibility(View.GONE);
    			viewHandler.admin_card_top1.setVisibility(View.GONE);
        		viewHandler.admin_card_mid.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_gray.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_dummy.setVisibility(View.GONE);
        		viewHandler.admin_card_end.setVisibility(View.GONE);
        		viewHandler.admin_card_end_dummy.setVisibility(View.GONE);
				
				break;
				
			case 1: // header with or without home name
				
				// The two header cards are chosen inside the branch below, so only the other six
				// are hidden here.
				viewHandler.admin_card_top_dummy.setVisibility(View.GONE);
        		viewHandler.admin_card_mid.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_gray.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_dummy.setVisibility(View.GONE);
        		viewHandler.admin_card_end.setVisibility(View.GONE);
        		viewHandler.admin_card_end_dummy.setVisibility(View.GONE);
				
				
				// getHomeName must not return null, since length() is called on it. A non-empty
				// home name selects the two-line card, with the CID name in top_text and the home
				// name in top_text2. An empty one selects the one-line card holding only the CID
				// name.
				if(thisData.getHomeName().length() != 0){
	    				
        			viewHandler.admin_card_top.setVisibility(View.VISIBLE);
        			viewHandler.admin_card_top1.setVisibility(View.GONE);
	    			
	    			viewHandler.top_text.setTypeface(SplashActivity.Roboto_Light);
	    			viewHandler.top_text.setText(thisData.getCIDName());
	    			
	    			viewHandler.top_text2.setTypeface(SplashActivity.Roboto_Light);
	    			viewHandler.top_text2.setText(thisData.getHomeName());
	        		    			
	    		}else{
	    			
	    			// The two-line card must be hidden explicitly here, because a recycled row may
	    			// have shown it for an earlier position.
	    			viewHandler.admin_card_top.setVisibility(View.GONE);
        			viewHandler.admin_card_top1.setVisibility(View.VISIBLE);
	    			
	    			viewHandler.top1_text.setTypeface(SplashActivity.Roboto_Light);
	    			viewHandler.top1_text.setText(thisData.getCIDName());
	        		    			    			    		
	    		}
				
				break;
			
				
			case 2: // device
				
				viewHandler.admin_card_top_dummy.setVisibility(View.GONE);
    			viewHandler.admin_card_top.setVisibility(View.GONE);
    			viewHandler.admin_card_top1.setVisibility(View.GONE);
        		viewHandler.admin_card_mid.setVisibility(View.VISIBLE);
        		viewHandler.admin_card_mid_gray.setVisibility(View.GONE);
        		viewHandler.admin_card_mid_dummy.setVisibility(View.GONE);
        		viewHandler.admin_card_end.setVisibility(View.GONE);
        		viewHandler.admin_card_end_dummy.setVisibility(View.GONE);
				
				
        		// The row button is made visible on every device bind, whatever the icon code, so
        		// it can be tapped even for an unknown code; the listener's default branch then
        		// ignores that tap.
        		viewHandler.mid_btn.setVisibility(View.VISIBLE);
	    			        					        		
        		// Maps the icon code to one icon button. Hidden icons are set INVISIBLE rather
        		// than GONE, so they keep their layout space. Most codes show the field with the
        		// same number; the exceptions are noted on their cases below.
        		switch(thisData.getIcon()){
        		
        		// Each case writes all seventeen icons, so the single visible icon is correct even
        		// on a recycled row that earlier showed another code.
        		case 1: // power
        													     			
        			viewHandler.admin_icon1.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;
        			
        		case 2: // doorbell
        												     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;
        			
        		case 3: // enter
        												     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;
        			
        		case 4: // outlet
        												     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        	
        			break;
        			
        		case 5: // IPCAM
   			     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;	
        		
        		case 6: // Sensor
    			     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;	
        			
        		case 7: // Switch
    			     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;
        			
        		case 8: // Power strip
    			     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;	
        			
        		case 9: // Light
    			     			
        			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon9.setVisibility(View.VISIBLE);
        			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
        			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
        			
        			break;
        			
        
	        	case 10: // Multimeter
	    			     			
	    			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon10.setVisibility(View.VISIBLE);
	    			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
	    			
	    			break;	
	    			
	        	case 12: // Chinese Weather forecast
			     			
	    			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon12.setVisibility(View.VISIBLE);
	    			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
	    			
	    			break;	
	    				
	
	        	case 13: // Thermostat
		     			
	    			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon13.setVisibility(View.VISIBLE);
	    			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
	    			
	    			break;	
	    				
	
	        	case 14: // 智慧燈泡 RGB
		     			
	    			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon14.setVisibility(View.VISIBLE);
	    			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
	    			
	    			break;		
	    				
	
	        	case 15: // 天氣燈泡
		     			
	    			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon15.setVisibility(View.VISIBLE);
	    			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);
	    			
	    			break;	
	

	        	// Codes 16 and 17 share one body and show admin_icon3, the same icon as codes 3
	        	// and 33.
	        	case 16: // BLE devices
	        	case 17: // Scene

	    			viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon3.setVisibility(View.VISIBLE);
	    			viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
	    			viewHandler.admin_icon20.setVisibility(View.INVISIBLE);

	    			break;	


				// Code 19 shows admin_icon16; on a gray row the same code instead shows
				// admin_gray_icon19.
				case 19:

					viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon16.setVisibility(View.VISIBLE);
					viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon20.setVisibility(View.INVISIBLE);

					break;


				// Code 20 shows admin_icon17.
				case 20:

					viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon17.setVisibility(View.VISIBLE);
					viewHandler.admin_icon20.setVisibility(View.INVISIBLE);

					break;

	
				// Code 21 shows admin_icon20.
				case 21:

					viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon20.setVisibility(View.VISIBLE);

					break;


				// Code 22 shows admin_icon9, the same icon as code 9.
				case 22:

					viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon3.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon9.setVisibility(View.VISIBLE);
					viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon20.setVisibility(View.INVISIBLE);

					break;


				// Shows admin_icon3, as codes 3, 16 and 17 do.
				case 33: // admin

					viewHandler.admin_icon1.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon2.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon3.setVisibility(View.VISIBLE);
					viewHandler.admin_icon4.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon5.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon6.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon7.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon8.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon9.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon10.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon12.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon13.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon14.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon15.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon16.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon17.setVisibility(View.INVISIBLE);
					viewHandler.admin_icon20.setVisibility(View.INVISIBLE);

					break;
        	
        		// Unlisted codes, such as 11 or 18, touch no icon, so a recycled row keeps the
        		// icons of the position it showed before.
        		default:
        			
        			break;
        		
					
			
        	} // switch(thisData.getIcon())		
        					
       	
       	// A new listener replaces the old one on every bind. That is what keeps a recycled button
       	// acting on this position's thisData instead of the item it was first bound to.
       	viewHandler.mid_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                  // The icon code is read again at click time rather than when the listener is
                  // created.
                  final int icon = thisData.getIcon();

                  // Codes 5 and 6 run their own paths and return. The codes listed further down
                  // fall through to the shared path after the switch. Any other code, including 9,
                  // 11 and 18, returns without doing anything.
                  switch(icon){

                  	case 5: // IPCAM

                          // With no handler, code 5 does nothing at all, not even the no-network
                          // toast.
                          if(((MqttAdminActivity)mActivity).mMqttAdminActivityHandler != null){

                              // The MqttDevicesActivity upload fields are filled before the server
                              // address is checked, so they change even when no message is sent.
                              MqttDevicesActivity.UploadCIDName = thisData.getCIDName();
                              MqttDevicesActivity.UploadCID = thisData.getCID();
                              MqttDevicesActivity.UploadID = thisData.getID();
                              // The sub-ID is the literal "1" on this path rather than a value
                              // taken from the row.
                              MqttDevicesActivity.UploadSubID = "1";
                              MqttDevicesActivity.UploadPassword = thisData.getPassword();
                              MqttDevicesActivity.UploadHomeName = thisData.getHomeName();
                              MqttDevicesActivity.UploadSN = thisData.getSn();

                              Logger.e("#### FACE DB ####", "DevicesActivity.UploadSN = " + thisData.getSn());

                              // An address that is null or empty counts as no network. Otherwise
                              // this sets the same four MqttAdminActivity fields and posts the
                              // same message 4 as the shared path below, and the early return
                              // skips the toast.
                              if(ReegaService.g_ReegaServiceIP != null && ReegaService.g_ReegaServiceIP.length() != 0){

                                  MqttAdminActivity.Index = thisData.getId();
                                  MqttAdminActivity.MqttAdminActivity_onTimer04SetEvent_ActionId = thisData.getIcon();
                                  MqttAdminActivity.KEY = thisData.getKey();
                                  MqttAdminActivity.CAP = thisData.getCap();

                                  Message message = new Message();
                                  // A delay of 1 ms queues the message on the handler instead of
                                  // handling it inside this call.
                                  message.what = 4;
                                  ((MqttAdminActivity)mActivity).mMqttAdminActivityHandler.sendMessageDelayed(message, 1);

                                  return;
                              }

                              // Reached only when the handler exists but the address is empty:
                              // shows the no-network string for 4000 ms and plays Effects sound 2.
                              CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_main_no_network), 4000);
                              Effects.getInstance().playSound(2);

                          }
                          return;

                  	// Checks the address first, the reverse of the order for code 5. On success it
                  	// fills the MqttDevicesActivity email fields and posts message 6 instead of 4,
                  	// leaving MqttAdminActivity.Index, KEY and CAP untouched.
                  	case 6: // Sensor

                          if(ReegaService.g_ReegaServiceIP != null && ReegaService.g_ReegaServiceIP.length() != 0){

                              if(((MqttAdminActivity)mActivity).mMqttAdminActivityHandler != null){

                                  // For example, CID "A1", ID "3" and CID name "Door" give the
                                  // subject "A1_3, Door". The row's password getter supplies
                                  // supportEmail.
                                  MqttDevicesActivity.EmailSubject = thisData.getCID() + "_" + thisData.getID() + ", " + thisData.getCIDName();
                                  MqttDevicesActivity.supportEmail = thisData.getPassword();
                                  MqttDevicesActivity.EmailFromCID = thisData.getCID();
                                  MqttDevicesActivity.EmailFromID = thisData.getID();

                                  Message message = new Message();
                                  message.what = 6;
                                  ((MqttAdminActivity)mActivity).mMqttAdminActivityHandler.sendMessageDelayed(message, 1);

                              }
                              // Returns even when the handler is null, so in that case there is
                              // neither a message nor a toast.
                              return;
                          }

                          // Reached only when the address is null or empty, whether or not the
                          // handler exists.
                          CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_main_no_network), 4000);
                          Effects.getInstance().playSound(2);
                          return;

                  	// These codes only break out of the switch so they can reach the shared path
                  	// below.
                  	case 1:
                  	case 2:
                  	case 3:
                  	case 4:
                  	case 7:
                  	case 8:
                  	case 10:
                  	case 12:
                  	case 13:
                  	case 14:
                  	case 15:
                  	case 16:
                  	case 17:
                  	case 19:
                  	case 20:
                  	case 21:
                  	case 22:
                  	case 33:

                  	    break;

                  	default:

                  	    return;

              } // switch(icon)

                  // The address is checked before anything is written, so with no network the
                  // static fields keep their earlier values.
                  if(ReegaService.g_ReegaServiceIP == null || ReegaService.g_ReegaServiceIP.length() == 0){

                      CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_main_no_network), 4000);
                      Effects.getInstance().playSound(2);
                      return;
                  }

                  // These fields are written before the handler check, so they change even when
                  // the handler is null and no message is sent. The action ID is the row's icon
                  // code; for example, a row showing admin_icon17 writes 20.
                  MqttAdminActivity.Index = thisData.getId();
                  MqttAdminActivity.MqttAdminActivity_onTimer04SetEvent_ActionId = thisData.getIcon();
                  MqttAdminActivity.KEY = thisData.getKey();
                  MqttAdminActivity.CAP = thisData.getCap();

                  // The null check only guards the post; the four static fields above are already
                  // written either way.
                  if(((MqttAdminActivity)mActivity).mMqttAdminActivityHandler != null){

                      Message message = new Message();
                      message.what = 4;
                      ((MqttAdminActivity)mActivity).mMqttAdminActivityHandler.sendMessageDelayed(message, 1);

                  }

			}
			
		});

        	// The text is set on every device bind after the listener, whatever the icon code,
        	// including codes the listener ignores.
        	viewHandler.mid_txt.setTypeface(SplashActivity.Roboto_Light);
        	viewHandler.mid_txt.setText(thisData.getTextData());

                    
       	break; // case 2
       	
       	
       	// Shows only admin_card_end.
       	case 3:
			
			viewHandler.admin_card_top_dummy.setVisibility(View.GONE);
			viewHandler.admin_card_top.setVisibility(View.GONE);
			viewHandler.admin_card_top1.setVisibility(View.GONE);
    		viewHandler.admin_card_mid.setVisibility(View.GONE);
    		viewHandler.admin_card_mid_gray.setVisibility(View.GONE);
    		viewHandler.admin_card_mid_dummy.setVisibility(View.GONE);
    		viewHandler.admin_card_end.setVisibility(View.VISIBLE);
			viewHandler.admin_card_end_dummy.setVisibility(View.GONE);
 			
			break;

       	// Gray rows use their own section, button and pair of icons; the device section and its
       	// listener stay hidden on these rows.
       	case 9: // gray device
			
			viewHandler.admin_card_top_dummy.setVisibility(View.GONE);
			viewHandler.admin_card_top.setVisibility(View.GONE);
			viewHandler.admin_card_top1.setVisibility(View.GONE);
    		viewHandler.admin_card_mid.setVisibility(View.GONE);
    		viewHandler.admin_card_mid_gray.setVisibility(View.VISIBLE);
    		viewHandler.admin_card_mid_dummy.setVisibility(View.GONE);
    		viewHandler.admin_card_end.setVisibility(View.GONE);
			viewHandler.admin_card_end_dummy.setVisibility(View.GONE);

			// As with mid_btn, the button is shown on every bind, so an icon code other than 18 or
			// 19 still gets a button that ignores taps.
			viewHandler.mid_gray_btn.setVisibility(View.VISIBLE);

			// Code 18 shows admin_gray_icon18 and code 19 shows admin_gray_icon19. Any other code
			// leaves both icons as the recycled row had them.
			switch(thisData.getIcon()){

				case 18:

					viewHandler.admin_gray_icon18.setVisibility(View.VISIBLE);
					viewHandler.admin_gray_icon19.setVisibility(View.INVISIBLE);

					break;

				case 19:

					viewHandler.admin_gray_icon18.setVisibility(View.INVISIBLE);
					viewHandler.admin_gray_icon19.setVisibility(View.VISIBLE);

					break;

				default:

					break;
			}

			// Replaced on every bind, like mid_btn's listener. Unlike the device path, it checks
			// no server address before posting.
			viewHandler.mid_gray_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final int icon = thisData.getIcon();

					switch(icon){

						case 18: // gray icon
						case 19: // gray icon

							// EngineerMode is set only on this path; device-row clicks leave it as
							// it was.
							MqttAdminActivity.EngineerMode = 0; // pop-up window
							MqttAdminActivity.Index = thisData.getId();
							// The action ID is the constant 9 rather than the icon code, so codes
							// 18 and 19 both send action 9; only Index, KEY and CAP come from the
							// row.
							MqttAdminActivity.MqttAdminActivity_onTimer04SetEvent_ActionId = 9;
							MqttAdminActivity.KEY = thisData.getKey();
							MqttAdminActivity.CAP = thisData.getCap();

							// As on the device path, the fields above are written even when the
							// handler is null and no message goes out.
							if(((MqttAdminActivity)mActivity).mMqttAdminActivityHandler != null){

								Message message = new Message();
								message.what = 4;
								((MqttAdminActivity)mActivity).mMqttAdminActivityHandler.sendMessageDelayed(message, 1);

							}
							break;

						// Any other icon code does nothing on click.
						default:

							break;

					} // switch(icon)

				}

			});

			// As for device rows, the text is set after the listener on every gray bind.
			viewHandler.mid_gray_txt.setTypeface(SplashActivity.Roboto_Light);
			viewHandler.mid_gray_txt.setText(thisData.getTextData());

			break;

		// Unhandled display IDs leave the recycled row's sections, texts, icons and listeners
		// exactly as they were.
		default:
			
			break;
		
		
		} // switch(thisData.getDisplayID())
		
		
		// Returns the recycled row when one was given, otherwise the newly inflated one, now bound
		// to this position.
		return row;
	}

	/**
	 * The row count is the list's current size, so an empty list gives an empty ListView and no
	 * getView calls.
	 */
	@Override
	public int getCount() {
		
		return data.size();
	}

	/**
	 * Returns the data object itself; a position outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	
	}

	/**
	 * Every position reports ID 0, so rows cannot be told apart by their ID.
	 */
	@Override
	public long getItemId(int position) {
		
		return 0;
	
	}
	
	/**
	 * Holds the child views looked up once per inflated row and stored as its tag. It holds only
	 * view references and no data, so it stays valid for whatever position the row is rebound to.
	 */
	private class ViewHandler {

    		RelativeLayout admin_card_top_dummy;
    		RelativeLayout admin_card_top;
			TextView top_text;
			TextView top_text2;

    		RelativeLayout admin_card_top1;
			TextView top1_text;

    		/**
    		 * The device section's views; each visibility switch case above writes every one of
    		 * the icon fields listed after mid_btn.
    		 */
    		RelativeLayout admin_card_mid;
    		TextView mid_txt;
    		Button mid_btn;
			Button admin_icon1;
			Button admin_icon2;
			Button admin_icon3;
			Button admin_icon4;
			Button admin_icon5;
			Button admin_icon6;
			Button admin_icon7;
			Button admin_icon8;
			Button admin_icon9;
			Button admin_icon10;
			Button admin_icon12;
			Button admin_icon13;
			Button admin_icon14;
			Button admin_icon15;
			Button admin_icon16;
			Button admin_icon17;
			Button admin_icon20;

			/**
			 * The gray section's views; the device icons above are never shown here, only the two
			 * gray icons.
			 */
			RelativeLayout admin_card_mid_gray;
			TextView mid_gray_txt;
			Button mid_gray_btn;
			Button admin_gray_icon18;
			Button admin_gray_icon19;

    		/**
    		 * These three sections have no child fields because getView only toggles their
    		 * visibility.
    		 */
    		RelativeLayout admin_card_mid_dummy;
    		RelativeLayout admin_card_end;
        	RelativeLayout admin_card_end_dummy;
	}   


	
}
