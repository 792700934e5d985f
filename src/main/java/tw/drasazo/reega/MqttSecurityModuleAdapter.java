/*
 * Binds a list of MqttSecurityModuleDataObject rows to an adapter-backed list of cards, reusing
 * inflated row views when the list recycles them. getView inflates the row layout once per new
 * view, caches its sub-views in a ViewHandler stored as the view's tag, and then uses the row's
 * display id to show one top-level section of the card and hide the rest. Middle rows are split
 * again by Note1 into an operation row with a large button or status text, an indoor row whose
 * indicator depends on the activity's static home-security mode, or a module row. Tapping the
 * plain large button posts a message to the hosting MqttSecurityModuleActivity's handler, and for
 * every Ext other than 5 it first writes the activity's static setHomeSecurityMode.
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

public class MqttSecurityModuleAdapter extends BaseAdapter {

	/**
	 * Holds the caller's own list, because the constructor assigns the reference without copying
	 * it, so later changes to that list show up in getCount and getView.
	 */
	private List<MqttSecurityModuleDataObject> data;
	/**
	 * Must be a MqttSecurityModuleActivity at runtime: getView casts it to read string resources
	 * for indoor rows, and the click listener casts it to reach the activity's handler, so any
	 * other activity makes those casts throw ClassCastException.
	 */
	private Activity mActivity;
	/**
	 * Used only to get the LayoutInflater system service when a row view is first inflated.
	 */
	private Context mContext;
    /**
     * Caches every sub-view of one inflated row so a recycled row is rebound without repeating
     * findViewById; one instance lives in each row view's tag.
     */
    private class ViewHandler {
    	RelativeLayout security_card_top_end;
		RelativeLayout security_card_top_dummy;
    	RelativeLayout security_card_top;
		TextView top_text;
		RelativeLayout security_card_mid;
			RelativeLayout security_card_mid_large;
				TextView mid_large;
				Button mid_large_btn;
			RelativeLayout security_card_mid_large_true;
				TextView mid_large_true;
				Button mid_large_btn_true;
			RelativeLayout security_card_mid_large_false;
				TextView mid_large_false;
				Button mid_large_btn_false;
			RelativeLayout security_card_mid_large_status;
				TextView mid_large_status;
				TextView mid_no;
				TextView mid_txt1;
				TextView mid_txt2;
				Button mid_alarm_trigger;
				Button mid_green_on;
				Button mid_fault;
		RelativeLayout security_card_mid_line;
		RelativeLayout security_card_mid_dummy;
		RelativeLayout security_card_end;
		RelativeLayout security_card_end_dummy;

    }

	public MqttSecurityModuleAdapter(Activity cActivity, Context cContext, List<MqttSecurityModuleDataObject> d) {
		mActivity = cActivity;
		mContext = cContext;
		data = d;
    }

    /**
     * Reads the size straight from the shared list, so an empty list yields no rows and getView is
     * never asked for one.
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or rebinds the row at position: a null convertView means a fresh row is inflated and
     * its holder filled, otherwise the holder is read back from the tag. A recycled view still
     * carries the visibility and text of whatever row it last showed, so each display-id case
     * below sets all eight top-level sections explicitly.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Final so the anonymous click listener below can capture it; the listener reads this
    	// row's Ext when the button is clicked, not when the row is bound.
    	final MqttSecurityModuleDataObject thisData = data.get(position);
        ViewHandler holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the list adds the row itself; parent is passed only so
			// the layout's own layout parameters are applied.
			convertView = vi.inflate(R.layout.security_module_list_row, parent,false);
            holder = new ViewHandler();
            
	    	// Each sub-view is looked up once here; if the layout lacks one of these ids,
	    	// findViewById returns null and the first setVisibility or setText on that field
	    	// throws.
	    	holder.security_card_top_dummy  = (RelativeLayout) convertView.findViewById(R.id.security_card_top_dummy);
            holder.security_card_top  = (RelativeLayout) convertView.findViewById(R.id.security_card_top);
	            holder.top_text = (TextView) convertView.findViewById(R.id.top_text);
	    	holder.security_card_mid  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid);
		    		holder.security_card_mid_large  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid_large);
			            holder.mid_large = (TextView) convertView.findViewById(R.id.mid_large);
			            holder.mid_large_btn = (Button) convertView.findViewById(R.id.mid_large_btn);
			        holder.security_card_mid_large_true  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid_large_true);
			            holder.mid_large_true = (TextView) convertView.findViewById(R.id.mid_large_true);
			            holder.mid_large_btn_true = (Button) convertView.findViewById(R.id.mid_large_btn_true);
			        holder.security_card_mid_large_false  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid_large_false);
			            holder.mid_large_false = (TextView) convertView.findViewById(R.id.mid_large_false);
			            holder.mid_large_btn_false = (Button) convertView.findViewById(R.id.mid_large_btn_false);
			        holder.security_card_mid_large_status  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid_large_status);
			            holder.mid_large_status = (TextView) convertView.findViewById(R.id.mid_large_status);
		            holder.mid_no = (TextView) convertView.findViewById(R.id.mid_no);
		            holder.mid_txt1 = (TextView) convertView.findViewById(R.id.mid_txt1);
		            holder.mid_txt2 = (TextView) convertView.findViewById(R.id.mid_txt2);
		            holder.mid_alarm_trigger = (Button) convertView.findViewById(R.id.mid_alarm_trigger);
		            holder.mid_green_on = (Button) convertView.findViewById(R.id.mid_green_on);
		            holder.mid_fault = (Button) convertView.findViewById(R.id.mid_fault);
		        holder.security_card_top_end  = (RelativeLayout) convertView.findViewById(R.id.security_card_top_end);
		    	holder.security_card_mid_line  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid_line);
		    	holder.security_card_mid_dummy  = (RelativeLayout) convertView.findViewById(R.id.security_card_mid_dummy);
		    	holder.security_card_end  = (RelativeLayout) convertView.findViewById(R.id.security_card_end);
		    	holder.security_card_end_dummy  = (RelativeLayout) convertView.findViewById(R.id.security_card_end_dummy);
		            
            // Storing the holder lets the else branch recover it when this same view comes back as
            // convertView.
            convertView.setTag(holder);

        } else {
            // Assumes every convertView came from this adapter, since its tag is cast to
            // ViewHandler.
            holder = (ViewHandler) convertView.getTag();
        }

        // Each recognised display id shows exactly one of the eight top-level sections and hides
        // the other seven: 1 the top card, 2 the middle card, 3 the end card, 7
        // security_card_top_end, 8 security_card_mid_line, and 0, -1 and -2 the top, middle and
        // end dummies respectively.
        switch(thisData.getDisplayID()) {

	        case -2:
	        	holder.security_card_top_end.setVisibility(View.GONE);
		    	holder.security_card_mid_line.setVisibility(View.GONE);
		    	holder.security_card_top_dummy.setVisibility(View.GONE);
		    	holder.security_card_top.setVisibility(View.GONE);
		    	holder.security_card_mid.setVisibility(View.GONE);
		    	holder.security_card_mid_dummy.setVisibility(View.GONE);
		    	holder.security_card_end.setVisibility(View.GONE);
		    	holder.security_card_end_dummy.setVisibility(View.VISIBLE);
		    	break;
	    	
	        case -1:
	        	holder.security_card_top_end.setVisibility(View.GONE);
		    	holder.security_card_mid_line.setVisibility(View.GONE);
		    	holder.security_card_top_dummy.setVisibility(View.GONE);
		    	holder.security_card_top.setVisibility(View.GONE);
		    	holder.security_card_mid.setVisibility(View.GONE);
		    	holder.security_card_mid_dummy.setVisibility(View.VISIBLE);
		    	holder.security_card_end.setVisibility(View.GONE);
		    	holder.security_card_end_dummy.setVisibility(View.GONE);
		    	break;
		    	
	        case 1: // TOP
	        	holder.security_card_top_end.setVisibility(View.GONE);
		    	holder.security_card_mid_line.setVisibility(View.GONE);
		    	holder.security_card_top_dummy.setVisibility(View.GONE);
		    	holder.security_card_top.setVisibility(View.VISIBLE);
		    	holder.security_card_mid.setVisibility(View.GONE);
		    	holder.security_card_mid_dummy.setVisibility(View.GONE);
		    	holder.security_card_end.setVisibility(View.GONE);
		    	holder.security_card_end_dummy.setVisibility(View.GONE);
		    	holder.top_text.setTypeface(SplashActivity.Roboto_Light);
		    	holder.top_text.setText(thisData.getTopText());
	           break;
	    	case 2: // MID
			    	holder.security_card_top_end.setVisibility(View.GONE);
			    	holder.security_card_mid_line.setVisibility(View.GONE);
    	    		holder.security_card_top_dummy.setVisibility(View.GONE);
  		    		holder.security_card_top.setVisibility(View.GONE);
  		    		holder.security_card_mid.setVisibility(View.VISIBLE);
			    	holder.security_card_mid_dummy.setVisibility(View.GONE);
			    	holder.security_card_end.setVisibility(View.GONE);
			    	holder.security_card_end_dummy.setVisibility(View.GONE);
			    	
			    	// Fonts are applied before the Note1 branches, so every middle row gets them
			    	// whichever branch runs.
			    	holder.mid_large.setTypeface(SplashActivity.Roboto_Light);
		            holder.mid_no.setTypeface(SplashActivity.Roboto_Light);
		            holder.mid_txt1.setTypeface(SplashActivity.Roboto_Light);
		            holder.mid_txt2.setTypeface(SplashActivity.Roboto_Light);
			    	
			    	// Note1 must be non-null. An exact match with "OP" is tested first; otherwise
			    	// Note1 is searched for "INDOOR" and then for "MODULE", so a value containing
			    	// both words is laid out as an indoor row.
			    	if(thisData.getNote1().compareTo("OP") == 0) {
			    		// With the large part enabled, Note2 must be non-null and picks one of
			    		// three variants: empty gives the clickable plain button, while "true" and
			    		// "false" show the matching styled section with MidLarge as its button
			    		// text.
			    		if(thisData.getEnableLarge() == true) {
			    			if(thisData.getNote2().length() == 0) {
			    				holder.security_card_mid_large.setVisibility(View.VISIBLE);
			    				holder.security_card_mid_large_true.setVisibility(View.GONE);
			    				holder.security_card_mid_large_false.setVisibility(View.GONE);
			    				holder.security_card_mid_large_status.setVisibility(View.GONE);
					            holder.mid_large_btn.setVisibility(View.VISIBLE);
					            // The label text is blanked and the row's MidLarge text is put on
					            // the button instead.
					            holder.mid_large.setText("");
					            holder.mid_large_btn.setText(thisData.getMidLarge());
					            // A new listener is set on every bind of this variant, replacing
					            // the one a recycled button held, so a click acts on the row
					            // currently shown.
					            holder.mid_large_btn.setOnClickListener(new View.OnClickListener() {
					            	public void onClick(View v) {
					            		// Ext 5 sends message what=1 without touching the mode;
					            		// any other Ext is first written to the activity's static
					            		// setHomeSecurityMode and then what=2 is sent, e.g. a row
					            		// with Ext 3 sets setHomeSecurityMode to 3 and sends
					            		// what=2.
					            		if(thisData.getExt() == 5) {
					            			// sendMessageDelayed with a 1 ms delay queues the
					            			// message on the activity's handler instead of acting
					            			// inside onClick itself.
					            			Message msg = new Message();
					            			msg.what = 1;
					            			((MqttSecurityModuleActivity) mActivity).mMqttSecurityModuleActivityHandler.sendMessageDelayed(msg, 1);
					            		}
					            		else {
					            			MqttSecurityModuleActivity.setHomeSecurityMode = thisData.getExt();
					            			Message msg = new Message();
					            			msg.what = 2;
					            			((MqttSecurityModuleActivity) mActivity).mMqttSecurityModuleActivityHandler.sendMessageDelayed(msg, 1);
					            		}
					            	}
					            });
			    			} else if(thisData.getNote2().compareTo("true") == 0) {
			    				holder.security_card_mid_large.setVisibility(View.GONE);
			    				holder.security_card_mid_large_true.setVisibility(View.VISIBLE);
			    				holder.security_card_mid_large_false.setVisibility(View.GONE);
			    				holder.security_card_mid_large_status.setVisibility(View.GONE);
			    				holder.mid_large_btn_true.setVisibility(View.VISIBLE);
			    				holder.mid_large_true.setText("");
			    				holder.mid_large_btn_true.setText(thisData.getMidLarge());
			    			} else if(thisData.getNote2().compareTo("false") == 0) {
			    				holder.security_card_mid_large.setVisibility(View.GONE);
			    				holder.security_card_mid_large_true.setVisibility(View.GONE);
			    				holder.security_card_mid_large_false.setVisibility(View.VISIBLE);
			    				holder.security_card_mid_large_status.setVisibility(View.GONE);
			    				holder.mid_large_btn_false.setVisibility(View.VISIBLE);
			    				holder.mid_large_false.setText("");
			    				holder.mid_large_btn_false.setText(thisData.getMidLarge());
			    			}
			    		}
			    		else if(thisData.getEnableLarge() == false && thisData.getMidLarge().length() != 0) {
		    				holder.security_card_mid_large.setVisibility(View.GONE);
		    				holder.security_card_mid_large_true.setVisibility(View.GONE);
		    				holder.security_card_mid_large_false.setVisibility(View.GONE);
		    				holder.security_card_mid_large_status.setVisibility(View.VISIBLE);
		    				holder.mid_large_status.setText(thisData.getMidLarge());
			    		} else {
		    				holder.security_card_mid_large.setVisibility(View.GONE);
		    				holder.security_card_mid_large_true.setVisibility(View.GONE);
		    				holder.security_card_mid_large_false.setVisibility(View.GONE);
		    				holder.security_card_mid_large_status.setVisibility(View.GONE);
			    		}
			            
			            // INVISIBLE rather than GONE hides the number, texts and indicators on an
			            // operation row while keeping their space in the layout.
			            holder.mid_no.setVisibility(View.INVISIBLE);
			            holder.mid_txt1.setVisibility(View.INVISIBLE);
			            holder.mid_txt2.setVisibility(View.INVISIBLE);
			            holder.mid_alarm_trigger.setVisibility(View.INVISIBLE);
			            holder.mid_green_on.setVisibility(View.INVISIBLE);
			            holder.mid_fault.setVisibility(View.INVISIBLE);
			    	} else if(thisData.getNote1().contains("INDOOR")) {
			    		holder.security_card_mid_large.setVisibility(View.GONE);
	    				holder.security_card_mid_large_true.setVisibility(View.GONE);
	    				holder.security_card_mid_large_false.setVisibility(View.GONE);
	    				holder.security_card_mid_large_status.setVisibility(View.GONE);
	    				holder.mid_no.setVisibility(View.VISIBLE);
			            holder.mid_txt1.setVisibility(View.VISIBLE);
			            holder.mid_txt2.setVisibility(View.VISIBLE);
			            // Appends a period to the number, e.g. MidNo 4 is shown as "4.".
			            holder.mid_no.setText(thisData.getMidNo() + ".");
			            holder.mid_txt1.setText(thisData.getName());
			            
			            // All three indicators are hidden first so the mode switch below only has
			            // to reveal one of them.
			            holder.mid_alarm_trigger.setVisibility(View.INVISIBLE);
			            holder.mid_green_on.setVisibility(View.INVISIBLE);
			            holder.mid_fault.setVisibility(View.INVISIBLE);
			            
		    	    	// getT values 0 through 6 each pick one string resource for the second
		    	    	// line, read through the activity cast.
		    	    	switch(thisData.getT()) {
		    	    	case 0:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin0));
		    	    		break;
		    	    	case 1:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin1));
		    	    		break;
		    	    	case 2:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin2));
		    	    		break;
		    	    	case 3:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin3));
		    	    		break;
		    	    	case 4:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin4));
		    	    		break;
		    	    	case 5:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin5));
		    	    		break;
		    	    	case 6:
		    	    		holder.mid_txt2.setText(((MqttSecurityModuleActivity) mActivity).getResources().getString(R.string.str_activity_func2_optin6));
		    	    		break;
		    	    	}
				    	// The activity's static mode picks which per-row switch counts: 1 reads
				    	// ExitSwitch, 2 IndoorSwitch, 3 SleepSwitch, and 0 none. For any Id but 9,
				    	// getT 0 or 6, or getS 0, shows the fault indicator; otherwise switch 1
				    	// with State 1 shows the alarm trigger, switch 1 with another State the
				    	// green indicator, and any other switch value the fault. Id 9 skips the
				    	// getT and getS tests. E.g. mode 2, Id 4, getT 3, getS 1, IndoorSwitch 1,
				    	// State 0 shows mid_green_on. A mode outside 0 to 3 leaves all three
				    	// indicators hidden.
				    	switch(MqttSecurityModuleActivity.mHomeSecurityMode) {
					    	case 1:
					    		if(thisData.getId() != 9) {
						    		if(thisData.getT() == 0 || thisData.getT() == 6) {
						    			holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getS() == 0) {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getExitSwitch() == 1) {
						        		if(thisData.getState() == 1) {
						        			holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						        		} else {
						        			holder.mid_green_on.setVisibility(View.VISIBLE);
						        		}
						            } else {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            }
					    		} else {
					    			if(thisData.getExitSwitch() == 1) {
						        		if(thisData.getState() == 1) {
						        			holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						        		} else {
						        			holder.mid_green_on.setVisibility(View.VISIBLE);
						        		}
						            } else {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            }
					    		}
					            break;
					    	case 2:
					    		if(thisData.getId() != 9) {
					    			if(thisData.getT() == 0 || thisData.getT() == 6) {
						    			holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getS() == 0) {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getIndoorSwitch() == 1) {
						        		if(thisData.getState() == 1) {
						        			holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						        		} else {
						        			holder.mid_green_on.setVisibility(View.VISIBLE);
						        		}
						            } else {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            }
					            } else {
					            	if(thisData.getIndoorSwitch() == 1) {
						        		if(thisData.getState() == 1) {
						        			holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						        		} else {
						        			holder.mid_green_on.setVisibility(View.VISIBLE);
						        		}
						            } else {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            }
					            }
					            break;
					    	case 3:
					    		if(thisData.getId() != 9) {
					    			if(thisData.getT() == 0 || thisData.getT() == 6) {
						    			holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getS() == 0) {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getSleepSwitch() == 1) {
						        		if(thisData.getState() == 1) {
						        			holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						        		} else {
						        			holder.mid_green_on.setVisibility(View.VISIBLE);
						        		}
						            } else {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            }
					    		} else {
					    			if(thisData.getSleepSwitch() == 1) {
						        		if(thisData.getState() == 1) {
						        			holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						        		} else {
						        			holder.mid_green_on.setVisibility(View.VISIBLE);
						        		}
						            } else {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            }
					    		}
					            break;
					    	// Mode 0 ignores all three switches, so a row that passes the fault
					    	// tests goes straight to the State test: 1 shows the alarm trigger and
					    	// anything else the green indicator.
					    	case 0:
					    		if(thisData.getId() != 9) {
						    		if(thisData.getT() == 0 || thisData.getT() == 6) {
						    			holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getS() == 0) {
						        		holder.mid_fault.setVisibility(View.VISIBLE);
						            } else if(thisData.getState() == 1) {
						        		holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						            } else {
						        		holder.mid_green_on.setVisibility(View.VISIBLE);
						            }
					    		} else {
					    			if(thisData.getState() == 1) {
						        		holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
						            } else {
						        		holder.mid_green_on.setVisibility(View.VISIBLE);
						            }
					    		}
					    		break;
				    	}

			    	} else if(thisData.getNote1().contains("MODULE")) {
			    		holder.security_card_mid_large.setVisibility(View.GONE);
	    				holder.security_card_mid_large_true.setVisibility(View.GONE);
	    				holder.security_card_mid_large_false.setVisibility(View.GONE);
	    				holder.security_card_mid_large_status.setVisibility(View.GONE);
			    		holder.mid_no.setVisibility(View.VISIBLE);
			            holder.mid_txt1.setVisibility(View.VISIBLE);
			            holder.mid_txt2.setVisibility(View.VISIBLE);
			            holder.mid_no.setText(thisData.getMidNo() + ".");
			            holder.mid_txt1.setText(thisData.getMidTxt1());
			            // A MODULE row has no second line of its own, so a recycled row's text is cleared.
			            holder.mid_txt2.setText("");
			            holder.mid_alarm_trigger.setVisibility(View.INVISIBLE);
			            holder.mid_green_on.setVisibility(View.INVISIBLE);
			            holder.mid_fault.setVisibility(View.INVISIBLE);
			    	}
	        	break;
	    	case 7:
	        	holder.security_card_top_end.setVisibility(View.VISIBLE);
		    	holder.security_card_mid_line.setVisibility(View.GONE);
		    	holder.security_card_top_dummy.setVisibility(View.GONE);
		    	holder.security_card_top.setVisibility(View.GONE);
		    	holder.security_card_mid.setVisibility(View.GONE);
		    	holder.security_card_mid_dummy.setVisibility(View.GONE);
		    	holder.security_card_end.setVisibility(View.GONE);
		    	holder.security_card_end_dummy.setVisibility(View.GONE);
	    		break;
	    	case 3: // END
	    			holder.security_card_top_end.setVisibility(View.GONE);
		    		holder.security_card_mid_line.setVisibility(View.GONE);
		    		holder.security_card_top_dummy.setVisibility(View.GONE);
		    		holder.security_card_top.setVisibility(View.GONE);
		    		holder.security_card_mid.setVisibility(View.GONE);
		    		holder.security_card_mid_dummy.setVisibility(View.GONE);
		    		holder.security_card_end.setVisibility(View.VISIBLE);
		    		holder.security_card_end_dummy.setVisibility(View.GONE);
	           break;
	    	case 0:
	        	holder.security_card_top_end.setVisibility(View.GONE);
		    	holder.security_card_mid_line.setVisibility(View.GONE);
		    	holder.security_card_top_dummy.setVisibility(View.VISIBLE);
		    	holder.security_card_top.setVisibility(View.GONE);
		    	holder.security_card_mid.setVisibility(View.GONE);
		    	holder.security_card_mid_dummy.setVisibility(View.GONE);
		    	holder.security_card_end.setVisibility(View.GONE);
		    	holder.security_card_end_dummy.setVisibility(View.GONE);
	    		break;
	    	case 8:
	        	holder.security_card_top_end.setVisibility(View.GONE);
		    	holder.security_card_mid_line.setVisibility(View.VISIBLE);
		    	holder.security_card_top_dummy.setVisibility(View.GONE);
		    	holder.security_card_top.setVisibility(View.GONE);
		    	holder.security_card_mid.setVisibility(View.GONE);
		    	holder.security_card_mid_dummy.setVisibility(View.GONE);
		    	holder.security_card_end.setVisibility(View.GONE);
		    	holder.security_card_end_dummy.setVisibility(View.GONE);
	    		break;
	    }

        // The same view, freshly inflated or recycled, is returned so the list can hand it back as
        // convertView later.
        return convertView;
    }

}
