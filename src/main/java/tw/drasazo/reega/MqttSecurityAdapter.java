/*
 * Binds a list of MqttSecurityDataObject rows to one inflated row layout and chooses, for each
 * row, which section of that layout is shown from the row's display ID. Each row view is inflated
 * once. Its child views are looked up into a ViewHandler that is stored as the view's tag, and
 * later calls reuse that holder. Because views are recycled, every display branch sets the
 * visibility of all eight top-level sections to clear what the row showed before. Middle-section
 * rows also read more fields and the static MqttSecurityActivity.mHomeSecurityMode to pick a
 * status icon, and the plain large button posts messages to the activity's handler.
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
 * Holds the caller's list by reference, not a copy, so changes made to that list appear once the
 * owner calls notifyDataSetChanged.
 */
public class MqttSecurityAdapter extends BaseAdapter {
    /**
     * Cast to MqttSecurityActivity to reach its resources and its handler, so the adapter must be
     * given an instance of that class or those casts throw ClassCastException.
     */
    private Activity mActivity;
    
    /**
     * Used only to get the LayoutInflater when a row view is first inflated.
     */
    private Context mContext;
    private List<MqttSecurityDataObject> data;
    
    /**
     * Caches the child views of one inflated row so findViewById runs once per row view rather
     * than on every getView call. The top, mid and end groups are the sections switched by display
     * ID, and the mid_large groups are the alternatives inside the middle section.
     */
    private class ViewHandler {
        RelativeLayout security_card_top_dummy;
        RelativeLayout security_card_top_end;
        RelativeLayout security_card_top;
        TextView top_text;
        RelativeLayout security_card_mid_line;
        
        RelativeLayout security_card_mid_dummy;
        RelativeLayout security_card_mid;
        RelativeLayout security_card_mid_large;
        RelativeLayout security_card_mid_large_true;
        RelativeLayout security_card_mid_large_false;
        RelativeLayout security_card_mid_large_status;
        TextView mid_large;
        Button mid_large_btn;
        TextView mid_large_true;
        Button mid_large_btn_true;
        TextView mid_large_false;
        Button mid_large_btn_false;
        TextView mid_large_status;
        TextView mid_no;
        TextView mid_txt1;
        TextView mid_txt2;
        Button mid_alarm_trigger;
        Button mid_green_on;
        Button mid_fault;
        
        RelativeLayout security_card_end;
        RelativeLayout security_card_end_dummy;
    }

    /**
     * No argument is checked; a null list makes getCount throw NullPointerException.
     */
    public MqttSecurityAdapter(Activity activity, Context context, List<MqttSecurityDataObject> object) {
        mActivity = activity;
        mContext = context;
        data = object;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler holder;
        // Declared final so the click listener created below can capture this row's data.
        final MqttSecurityDataObject thisData = data.get(position);
        // A null convertView means there is no recycled row to reuse, so a new one is inflated and
        // its holder built.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view, since the list adds the returned view itself.
            convertView = inflater.inflate(R.layout.security_list_row, parent, false);
 
            // set up the ViewHandler
            holder = new ViewHandler();
            holder.security_card_top_dummy = (RelativeLayout)convertView.findViewById(R.id.security_card_top_dummy);
            holder.security_card_top = (RelativeLayout)convertView.findViewById(R.id.security_card_top);
            	holder.top_text = (TextView) convertView.findViewById(R.id.top_text);
            holder.security_card_mid = (RelativeLayout)convertView.findViewById(R.id.security_card_mid);
            	holder.security_card_mid_large = (RelativeLayout)convertView.findViewById(R.id.security_card_mid_large);
            		holder.mid_large = (TextView) convertView.findViewById(R.id.mid_large);
            		holder.mid_large_btn = (Button) convertView.findViewById(R.id.mid_large_btn);
            	holder.security_card_mid_large_true = (RelativeLayout)convertView.findViewById(R.id.security_card_mid_large_true);
        			holder.mid_large_true = (TextView) convertView.findViewById(R.id.mid_large_true);
            		holder.mid_large_btn_true = (Button) convertView.findViewById(R.id.mid_large_btn_true);
            	holder.security_card_mid_large_false = (RelativeLayout)convertView.findViewById(R.id.security_card_mid_large_false);
            		holder.mid_large_false = (TextView) convertView.findViewById(R.id.mid_large_false);
            		holder.mid_large_btn_false = (Button) convertView.findViewById(R.id.mid_large_btn_false);
            	holder.security_card_mid_large_status = (RelativeLayout)convertView.findViewById(R.id.security_card_mid_large_status);
            		holder.mid_large_status = (TextView) convertView.findViewById(R.id.mid_large_status);
            	holder.mid_no = (TextView) convertView.findViewById(R.id.mid_no);
	            holder.mid_txt1 = (TextView) convertView.findViewById(R.id.mid_txt1);
	            holder.mid_txt2 = (TextView) convertView.findViewById(R.id.mid_txt2);
	            holder.mid_alarm_trigger = (Button) convertView.findViewById(R.id.mid_alarm_trigger);
	            holder.mid_green_on = (Button) convertView.findViewById(R.id.mid_green_on);
	            holder.mid_fault = (Button) convertView.findViewById(R.id.mid_fault);
            holder.security_card_top_end = (RelativeLayout)convertView.findViewById(R.id.security_card_top_end);
            holder.security_card_mid_line = (RelativeLayout)convertView.findViewById(R.id.security_card_mid_line);
            holder.security_card_mid_dummy = (RelativeLayout)convertView.findViewById(R.id.security_card_mid_dummy);
            holder.security_card_end = (RelativeLayout)convertView.findViewById(R.id.security_card_end);
            holder.security_card_end_dummy = (RelativeLayout)convertView.findViewById(R.id.security_card_end_dummy);

            // The holder travels with the view as its tag; the else branch relies on every
            // recycled view having been tagged here.
            convertView.setTag(holder);
        } else {
            // reuse the ViewHandler
            holder = (ViewHandler) convertView.getTag();
        }

        // Each known display ID makes exactly one of the eight sections VISIBLE and the rest GONE:
        // -2 end_dummy, -1 mid_dummy, 0 top_dummy, 1 top, 2 mid, 3 end, 7 top_end, 8 mid_line. Any
        // other ID matches no case, and the view keeps the visibility it had from its last bind.
        switch(thisData.getDisplayID()) {
        	case -2:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.VISIBLE);
        		break;
        	case -1:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.VISIBLE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);
        		break;
        	case 0:
        		holder.security_card_top_dummy.setVisibility(View.VISIBLE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);
        		break;
        	case 1:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.VISIBLE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);

        		holder.top_text.setTypeface(SplashActivity.Roboto_Light);
    			holder.top_text.setText(thisData.getTopText());
        		break;
        	case 2:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.VISIBLE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);
        		
        		holder.mid_large.setTypeface(SplashActivity.Roboto_Light);
	            holder.mid_no.setTypeface(SplashActivity.Roboto_Light);
	            holder.mid_txt1.setTypeface(SplashActivity.Roboto_Light);
	            holder.mid_txt2.setTypeface(SplashActivity.Roboto_Light);
	            
        		// Note1 decides the middle layout. An exact "OP" gives the large-text or button
        		// variants, while a substring INDOOR or MODULE gives a numbered line. INDOOR is
        		// tested before MODULE, so a Note1 containing both takes the INDOOR branch, and
        		// "XINDOORX" still matches. Note1 must not be null for display ID 2 rows.
        		if(thisData.getNote1().compareTo("OP") == 0) {
        			// With EnableLarge false the row only displays text: an empty MidLarge hides
        			// all four large variants, and any other MidLarge is shown as plain status
        			// text.
        			if(!thisData.getEnableLarge()) {
        				if (thisData.getMidLarge().length() == 0) {
	        				holder.security_card_mid_large.setVisibility(View.GONE);
	        				holder.security_card_mid_large_true.setVisibility(View.GONE);
	        				holder.security_card_mid_large_false.setVisibility(View.GONE);
	        				holder.security_card_mid_large_status.setVisibility(View.GONE);
	        			} else {
	        				holder.security_card_mid_large.setVisibility(View.GONE);
	        				holder.security_card_mid_large_true.setVisibility(View.GONE);
	        				holder.security_card_mid_large_false.setVisibility(View.GONE);
	        				holder.security_card_mid_large_status.setVisibility(View.VISIBLE);
	        				
	        				holder.mid_large_status.setText(thisData.getMidLarge());
	        			}
        			} else {
        				// With EnableLarge true, Note2 picks the variant. Empty gives the
        				// clickable plain button, and "true" or "false" give the matching styled
        				// button. Each shows MidLarge as its label and blanks the companion text
        				// view. Note2 must not be null here.
        				if (thisData.getNote2().length() == 0) {
	        				holder.security_card_mid_large.setVisibility(View.VISIBLE);
	        				holder.security_card_mid_large_true.setVisibility(View.GONE);
	        				holder.security_card_mid_large_false.setVisibility(View.GONE);
	        				holder.security_card_mid_large_status.setVisibility(View.GONE);
	        				holder.mid_large_btn.setVisibility(View.VISIBLE);
	        				
	        				holder.mid_large.setText("");
	        				holder.mid_large_btn.setText(thisData.getMidLarge());
	        				// A fresh listener is set on each bind, so a recycled button acts on
	        				// the row it now shows, reached through the captured final thisData.
	        				holder.mid_large_btn.setOnClickListener(new Button.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Ext 5 starts disarming, any other value switches to that mode
									if (thisData.getExt() == 5) {
		                				// The 1 ms delay queues the message on the activity's
		                				// handler rather than handling it inside onClick, so the
		                				// handler runs it after this click returns.
		                				Message ms = new Message();
		                				ms.what = 1;
		                				((MqttSecurityActivity)mActivity).mMqttSecurityActivityHandler.sendMessageDelayed(ms, 1);	
		                			} else {
		                				// The static mode is stored before message 2 is queued, so
		                				// the value is already in place when the handler processes
		                				// that message.
		                				MqttSecurityActivity.setHomeSecurityMode = thisData.getExt();
			                			Message ms = new Message();
			                			ms.what = 2;
			                			((MqttSecurityActivity)mActivity).mMqttSecurityActivityHandler.sendMessageDelayed(ms, 1);
		                			}
								}});
	        			} else {
	        				if (thisData.getNote2().compareTo("true") == 0) {
	        					holder.security_card_mid_large.setVisibility(View.GONE);
		        				holder.security_card_mid_large_true.setVisibility(View.VISIBLE);
		        				holder.security_card_mid_large_false.setVisibility(View.GONE);
		        				holder.security_card_mid_large_status.setVisibility(View.GONE);
		        				holder.mid_large_btn_true.setVisibility(View.VISIBLE);
		        				
		        				holder.mid_large_true.setText("");
		        				holder.mid_large_btn_true.setText(thisData.getMidLarge());
	        				} else if (thisData.getNote2().compareTo("false") == 0) {
	        					holder.security_card_mid_large.setVisibility(View.GONE);
		        				holder.security_card_mid_large_true.setVisibility(View.GONE);
		        				holder.security_card_mid_large_false.setVisibility(View.VISIBLE);
		        				holder.security_card_mid_large_status.setVisibility(View.GONE);
		        				holder.mid_large_btn_false.setVisibility(View.VISIBLE);
		        				
		        				holder.mid_large_false.setText("");
		        				holder.mid_large_btn_false.setText(thisData.getMidLarge());
	        				}
	        			}
        			}

        			// In OP rows the numbered-line views and status icons are made INVISIBLE, not
        			// GONE, so they keep their space in the layout while hidden.
        			holder.mid_no.setVisibility(View.INVISIBLE);
        			holder.mid_txt1.setVisibility(View.INVISIBLE);
        			holder.mid_txt2.setVisibility(View.INVISIBLE);
        			holder.mid_alarm_trigger.setVisibility(View.INVISIBLE);
					holder.mid_green_on.setVisibility(View.INVISIBLE);
					holder.mid_fault.setVisibility(View.INVISIBLE);
        		} else if (thisData.getNote1().contains("INDOOR")) {
        			holder.security_card_mid_large.setVisibility(View.GONE);
        			holder.security_card_mid_large_true.setVisibility(View.GONE);
        			holder.security_card_mid_large_false.setVisibility(View.GONE);
        			holder.security_card_mid_large_status.setVisibility(View.GONE);
        			holder.mid_no.setVisibility(View.VISIBLE);
        			holder.mid_txt1.setVisibility(View.VISIBLE);
        			holder.mid_txt2.setVisibility(View.VISIBLE);
        			
        			// The number is followed by a period; for example, MidNo 3 shows "3.".
        			holder.mid_no.setText(thisData.getMidNo() + ".");
        			holder.mid_txt1.setText(thisData.getName());
        			holder.mid_alarm_trigger.setVisibility(View.INVISIBLE);
					holder.mid_green_on.setVisibility(View.INVISIBLE);
					holder.mid_fault.setVisibility(View.INVISIBLE);

					// T from 0 to 6 selects one of seven string resources for the second line; any
					// other T matches no case and mid_txt2 keeps its previous text.
					switch(thisData.getT())
					{
						case 0:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin0));
							break;
						case 1:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin1));
							break;
						case 2:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin2));
							break;
						case 3:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin3));
							break;
						case 4:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin4));
							break;
						case 5:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin5));
							break;
						case 6:
							holder.mid_txt2.setText(((MqttSecurityActivity)mActivity).getResources().getString(R.string.str_activity_func2_optin6));
							break;
					}
					
					// The icon depends on the shared static mode read at bind time, so a row shows
					// the mode that was current when it was last bound. Modes 0 to 3 each follow
					// the same pattern, and any other mode shows no icon.
					switch (MqttSecurityActivity.mHomeSecurityMode) 
					{
						// For any Id other than 9, a T of 0 or 6, or an S of 0, shows the fault
						// icon; otherwise State 1 shows the alarm icon and any other State shows
						// the green one. Id 9 skips the T and S checks. Example: Id 4, T 2, S 1,
						// State 0 gives green, and the same row with T 6 gives fault.
						case 0:
							if (thisData.getId() != 9) {
								if (thisData.getT() == 0 || thisData.getT() == 6) {
									holder.mid_fault.setVisibility(View.VISIBLE);
		            			} else {
		            				if (thisData.getS() == 0) {
		            					holder.mid_fault.setVisibility(View.VISIBLE);
		            				} else {
		            					if(thisData.getState() == 1) {
		            						holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
		            					} else {
		            						holder.mid_green_on.setVisibility(View.VISIBLE);
		            					}
		            				}
		            			}
		            		} else {
		            			if(thisData.getState() == 1) {
		    						holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
		    					} else {
		    						holder.mid_green_on.setVisibility(View.VISIBLE);
		    					}
		            		}
						break;
						// After the T and S checks, ExitSwitch acts as a gate: any value other
						// than 1 shows fault, and 1 falls through to the State test. For Id 9 only
						// ExitSwitch and State are checked, so Id 9 with ExitSwitch 0 gives fault
						// whatever State is.
						case 1:
							if (thisData.getId() != 9) {
								if (thisData.getT() == 0 || thisData.getT() == 6) {
									holder.mid_fault.setVisibility(View.VISIBLE);
		            			} else {
		            				if (thisData.getS() == 0) {
		            					holder.mid_fault.setVisibility(View.VISIBLE);
		            				} else {
		            					if (thisData.getExitSwitch() == 1) {
		    								if(thisData.getState() == 1) {
		    									holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
		    								} else {
		    									holder.mid_green_on.setVisibility(View.VISIBLE);
		    								}
		    							} else {
		    								holder.mid_fault.setVisibility(View.VISIBLE);
		    							}
		            				}
		            			}
		            		} else {
		            			if (thisData.getExitSwitch() == 1) {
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
						// Same rules as mode 1, with IndoorSwitch in place of ExitSwitch.
						case 2://indoor
							if (thisData.getId() != 9) {
								if (thisData.getT() == 0 || thisData.getT() == 6) {
									holder.mid_fault.setVisibility(View.VISIBLE);
		            			} else {
		            				if (thisData.getS() == 0) {
		            					holder.mid_fault.setVisibility(View.VISIBLE);
		            				} else {
		            					if (thisData.getIndoorSwitch() == 1) {
			    							if(thisData.getState() == 1) {
			    								holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
			    							} else {
			    								holder.mid_green_on.setVisibility(View.VISIBLE);
			    							}
			    						} else {
			    							holder.mid_fault.setVisibility(View.VISIBLE);
			    						}
		            				}
		            			}
		            		} else {
		            			if (thisData.getIndoorSwitch() == 1) {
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
						// Same rules again, with SleepSwitch as the gate; for example, Id 4, T 3,
						// S 1, SleepSwitch 1, State 1 gives the alarm icon.
						case 3://sleep
							if (thisData.getId() != 9) {
								if (thisData.getT() == 0 || thisData.getT() == 6) {
									holder.mid_fault.setVisibility(View.VISIBLE);
		            			} else {
		            				if (thisData.getS() == 0) {
		            					holder.mid_fault.setVisibility(View.VISIBLE);
		            				} else {
		            					if (thisData.getSleepSwitch() == 1) {
				    						if(thisData.getState() == 1) {
				    							holder.mid_alarm_trigger.setVisibility(View.VISIBLE);
				    						} else {
				    							holder.mid_green_on.setVisibility(View.VISIBLE);
				    						}
				    					} else {
				    						holder.mid_fault.setVisibility(View.VISIBLE);
				    					}
		            				}
		            			}
		            		} else {
		            			if (thisData.getSleepSwitch() == 1) {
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
						// Any other mode leaves all three icons INVISIBLE, as set above.
						default:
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
        	case 3:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.VISIBLE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);
        		break;
        	case 7:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.VISIBLE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.GONE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);
        		break;
        	case 8:
        		holder.security_card_top_dummy.setVisibility(View.GONE);
        		holder.security_card_top_end.setVisibility(View.GONE);
        		holder.security_card_top.setVisibility(View.GONE);
        		holder.security_card_mid_line.setVisibility(View.VISIBLE);
        		holder.security_card_mid_dummy.setVisibility(View.GONE);
        		holder.security_card_mid.setVisibility(View.GONE);
        		holder.security_card_end.setVisibility(View.GONE);
        		holder.security_card_end_dummy.setVisibility(View.GONE);
        		break;
        }

        // The same view is returned whether it was inflated or recycled, and the list displays it
        // at position.
        return convertView;
    }
}
