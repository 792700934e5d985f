/*
 * Binds a list of MqttDevicesDataObject rows to a reusable list-row layout, where each row's
 * getDisplayID value shows exactly one section: a top card, a middle device card, an end card, an
 * add row, or one of three dummy spacers. getView caches the row's child views in a ViewHandler
 * stored as the view tag, then sets visibility, text and click listeners for the chosen section.
 * Clicks do not act directly: they write static fields on MqttDevicesActivity and post a numbered
 * Message to that activity's mMqttDevicesActivityHandler. cpuinfo supplies the architecture check
 * that gates the add button.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class MqttDevicesAdapter extends BaseAdapter {

	/**
	 * Cast to MqttDevicesActivity inside every click listener, so the adapter must be built with
	 * that activity or a click throws ClassCastException.
	 */
	private Activity mActivity;
	private Context mContext;
	/**
	 * Held by reference and read directly by getCount, getItem and getView, so changes to the
	 * caller's list show up on the next call.
	 */
	private List<MqttDevicesDataObject> data;

	public MqttDevicesAdapter(Activity inActivity, Context c,
			List<MqttDevicesDataObject> d) {
		mActivity = inActivity;
		mContext = c;
		data = d;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int pos) {
		return data.get(pos);
	}

	/**
	 * Returns 0 for every position, so row ids cannot tell items apart.
	 */
	public long getItemId(int pos) {
		return 0;
	}

	/**
	 * Holds the child views found once per inflated row, so a recycled row reuses them instead of
	 * calling findViewById again.
	 */
	private class ViewHandler {
		
		RelativeLayout 	devices_add;			
		Button			add_btn;
		TextView 		add_txt;

		RelativeLayout 	devices_card_top_dummy;
		RelativeLayout 	devices_card_top;
		TextView 		top_text;
		Button 			top_icon1;
		
		RelativeLayout 	devices_card_mid;
		TextView 		mid_txt;
		TextView 		mid_homename;
		Button			mid_btn;
		Button 			mid_icon2;
		Button 			mid_icon3;
		Button 			mid_icon4;
		Button 			mid_icon41;
		Button 			mid_edit;
		Button 			mid_share; 
		
		RelativeLayout  devices_card_mid_dummy;
		RelativeLayout 	devices_card_end;
		RelativeLayout 	devices_card_end_dummy;

	}

	public View getView(int pos, View view, ViewGroup parent) {
		final MqttDevicesDataObject tempData = data.get(pos);

		ViewHandler handler;
		// A null view means nothing can be recycled, so the row is inflated and its children are
		// looked up once; otherwise the cached ViewHandler comes from the tag.
		if (view == null) {

			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.devicesx_list_row, parent, false);

			handler = new ViewHandler();
			
			handler.devices_add =  (RelativeLayout) view.findViewById(R.id.devices_add);
			handler.add_btn = (Button) view.findViewById(R.id.add_btn);			
			handler.add_txt = (TextView) view.findViewById(R.id.add_txt);
			
			handler.devices_card_top_dummy = (RelativeLayout) view.findViewById(R.id.devices_card_top_dummy);
			handler.devices_card_top = (RelativeLayout) view.findViewById(R.id.devices_card_top);
			handler.top_text = (TextView) view.findViewById(R.id.top_text);			
			handler.top_icon1 = (Button) view.findViewById(R.id.top_icon1);
			
			handler.devices_card_mid =  (RelativeLayout) view.findViewById(R.id.devices_card_mid);
			handler.mid_txt = (TextView) view.findViewById(R.id.mid_txt);
			handler.mid_homename = (TextView) view.findViewById(R.id.mid_homename);
			handler.mid_btn = (Button) view.findViewById(R.id.mid_btn);
			handler.mid_icon2 = (Button) view.findViewById(R.id.mid_icon2);			
			handler.mid_icon3 = (Button) view.findViewById(R.id.mid_icon3);
			handler.mid_icon4 = (Button) view.findViewById(R.id.mid_icon4);
			handler.mid_icon41 = (Button) view.findViewById(R.id.mid_icon41);
			handler.mid_edit = (Button) view.findViewById(R.id.mid_edit);
			handler.mid_share = (Button) view.findViewById(R.id.mid_share);
			
			handler.devices_card_mid_dummy = (RelativeLayout) view.findViewById(R.id.devices_card_mid_dummy);
			
			handler.devices_card_end = (RelativeLayout) view.findViewById(R.id.devices_card_end);
			handler.devices_card_end_dummy = (RelativeLayout) view.findViewById(R.id.devices_card_end_dummy);			
			
			// Storing the handler as the tag is what lets the else branch recover it when this
			// view is passed back for another position.
			view.setTag(handler);
		} else {
			handler = (ViewHandler) view.getTag();
		}
		
		// Each case sets all seven section containers, because a recycled view may still show
		// another row's section; for example -1 shows only devices_card_mid_dummy. A value with no
		// case leaves every visibility as the recycled view had it.
		switch (tempData.getDisplayID()) {
			
			case -2: 
				handler.devices_add.setVisibility(View.GONE);
								
				handler.devices_card_top_dummy.setVisibility(View.GONE);
				handler.devices_card_top.setVisibility(View.GONE);
				
				handler.devices_card_mid.setVisibility(View.GONE);
				handler.devices_card_mid_dummy.setVisibility(View.GONE);
				
				handler.devices_card_end.setVisibility(View.GONE);
				handler.devices_card_end_dummy.setVisibility(View.VISIBLE);
				break;
				
			case -1:
				handler.devices_add.setVisibility(View.GONE);
								
				handler.devices_card_top_dummy.setVisibility(View.GONE);
				handler.devices_card_top.setVisibility(View.GONE);
				
				handler.devices_card_mid.setVisibility(View.GONE);
				handler.devices_card_mid_dummy.setVisibility(View.VISIBLE);
				
				handler.devices_card_end.setVisibility(View.GONE);
				handler.devices_card_end_dummy.setVisibility(View.GONE);
				break;
				
			case 0:
				handler.devices_add.setVisibility(View.GONE);
								
				handler.devices_card_top_dummy.setVisibility(View.VISIBLE);
				handler.devices_card_top.setVisibility(View.GONE);
				
				handler.devices_card_mid.setVisibility(View.GONE);
				handler.devices_card_mid_dummy.setVisibility(View.GONE);
				
				handler.devices_card_end.setVisibility(View.GONE);
				handler.devices_card_end_dummy.setVisibility(View.GONE);
				break;
				
			case 1:
				handler.devices_add.setVisibility(View.GONE);
								
				handler.devices_card_top_dummy.setVisibility(View.GONE);
				handler.devices_card_top.setVisibility(View.VISIBLE);
				
				handler.devices_card_mid.setVisibility(View.GONE);
				handler.devices_card_mid_dummy.setVisibility(View.GONE);
				
				handler.devices_card_end.setVisibility(View.GONE);
				handler.devices_card_end_dummy.setVisibility(View.GONE);
				
				handler.top_text.setTypeface(SplashActivity.Roboto_Light);		
				handler.top_text.setText(tempData.getCIDName());				
				
				// The listener is attached only while FrEnble is true, but it stays on the reused
				// button; when hidden as INVISIBLE the button still keeps its layout space.
				if (tempData.getFrEnble()) {
					
					handler.top_icon1.setVisibility(View.VISIBLE);
					handler.top_icon1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							
							// Home name holds ID_SubID_Password
							String[] resultStr = tempData.getHomeName().split("_", 10);;					
					
							// resultStr holds at most ten parts; "a_b_c" gives ID "a", SubID "b"
							// and password "c". Fewer than three parts makes the indexing below
							// throw ArrayIndexOutOfBoundsException.
							MqttDevicesActivity.UploadCIDName = tempData.getCIDName();
							MqttDevicesActivity.UploadCID = tempData.getCID();
							MqttDevicesActivity.UploadID = resultStr[0];
							MqttDevicesActivity.UploadSubID = resultStr[1];
							MqttDevicesActivity.UploadPassword = resultStr[2];						
							
							// The Upload fields are written before message 5 is queued, so they
							// already hold this row's values when it is handled one millisecond
							// later.
							if (((MqttDevicesActivity)mActivity).mMqttDevicesActivityHandler != null) {
								Message message = new Message();
								message.what = 5;
								((MqttDevicesActivity)mActivity).mMqttDevicesActivityHandler.sendMessageDelayed(message, 1);
							}

						}
					});
					
				}else {
					
					handler.top_icon1.setVisibility(View.INVISIBLE);
				}
				break;
				
			case 2:
				handler.devices_add.setVisibility(View.GONE);
								
				handler.devices_card_top_dummy.setVisibility(View.GONE);
				handler.devices_card_top.setVisibility(View.GONE);
				
				handler.devices_card_mid.setVisibility(View.VISIBLE);
				handler.devices_card_mid_dummy.setVisibility(View.GONE);
				
				handler.devices_card_end.setVisibility(View.GONE);
				handler.devices_card_end_dummy.setVisibility(View.GONE);
				
				int i_icon=tempData.getIcon();
				// Icon values other than 2, 3, 4 and 41 match no case and leave the icon and
				// button visibilities unchanged.
				switch (i_icon) {
					case 2:
					    handler.mid_icon2.setVisibility(View.VISIBLE);
					    handler.mid_icon3.setVisibility(View.INVISIBLE);
					    handler.mid_icon4.setVisibility(View.INVISIBLE);
					    handler.mid_icon41.setVisibility(View.INVISIBLE);
					    handler.mid_icon2.setVisibility(View.INVISIBLE);
					    handler.mid_btn.setVisibility(View.VISIBLE);
					break;
					
					case 3:
						handler.mid_icon2.setVisibility(View.INVISIBLE);
					    handler.mid_icon3.setVisibility(View.VISIBLE);
					    handler.mid_icon4.setVisibility(View.INVISIBLE);
					    handler.mid_icon41.setVisibility(View.INVISIBLE);
					    handler.mid_icon3.setVisibility(View.INVISIBLE);
					    handler.mid_btn.setVisibility(View.VISIBLE);
					break;
					
					case 4:
						handler.mid_icon2.setVisibility(View.INVISIBLE);
					    handler.mid_icon3.setVisibility(View.INVISIBLE);
					    handler.mid_icon4.setVisibility(View.VISIBLE);
					    handler.mid_icon41.setVisibility(View.INVISIBLE);
					    handler.mid_icon4.setVisibility(View.INVISIBLE);
					    handler.mid_btn.setVisibility(View.VISIBLE);
					break;
					
					case 41:
						handler.mid_icon2.setVisibility(View.INVISIBLE);
					    handler.mid_icon3.setVisibility(View.INVISIBLE);
					    handler.mid_icon4.setVisibility(View.INVISIBLE);
					    handler.mid_icon41.setVisibility(View.VISIBLE);
					    handler.mid_icon41.setVisibility(View.INVISIBLE);
					    handler.mid_btn.setVisibility(View.INVISIBLE);
					break;
				} 
				
				if (tempData.getEditEnable()) {
					
					handler.mid_edit.setVisibility(View.GONE);
				} else {
					
					handler.mid_edit.setVisibility(View.GONE);
				}
				
				if (tempData.getShareEnable()) {
					
				    handler.mid_share.setVisibility(View.GONE);
				} else {
				
					handler.mid_share.setVisibility(View.GONE);
				}	
				
				// Both branches set mid_btn to INVISIBLE, so after this line the button is
				// invisible whatever the icon switch chose.
				if ((tempData.getEditEnable() == false) && (tempData.getShareEnable() == false)) {
					
					handler.mid_btn.setVisibility(View.INVISIBLE);
				} else {
					
					handler.mid_btn.setVisibility(View.INVISIBLE);
				}
				
				// Checks run in order: Valid equal to 0 shows a toast and stops; empty TextData
				// and HomeName post message 4 with this row's id; otherwise message 2 is posted
				// when a service address is known, else a no-network toast is shown.
				handler.mid_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						
						if (tempData.getValid()==0) {
							
							CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_main_account_invalid), 4000);
							Effects.getInstance().playSound(2);
							return;
						}						
							
						if (tempData.getTextData().length()==0 && tempData.getHomeName().length()==0) {
							
							MqttDevicesActivity.MqttDevicesActivity_onTimer04SetEvent_ActionId = tempData.getId();					
							
							if (((MqttDevicesActivity)mActivity).mMqttDevicesActivityHandler != null) {
								Message message = new Message();
								message.what = 4;
								((MqttDevicesActivity)mActivity).mMqttDevicesActivityHandler.sendMessageDelayed(message, 1);
							}
							return;
						}					

						// The condition reduces to the address being non-null and non-empty, since
						// the inner null test can never be true there.
						if (ReegaService.g_ReegaServiceIP != null && (ReegaService.g_ReegaServiceIP == null || ReegaService.g_ReegaServiceIP.length()!=0)) {

							MqttDevicesActivity.MqttDevicesActivity_onTimer02SetEvent_ActionId = tempData.getId();					
							
							if (((MqttDevicesActivity)mActivity).mMqttDevicesActivityHandler != null) {
								Message message = new Message();
								message.what = 2;
								((MqttDevicesActivity)mActivity).mMqttDevicesActivityHandler.sendMessageDelayed(message, 1);
							}

						} else {
							
							CustomToast.showToast(mContext, mContext.getResources().getString(R.string.str_main_no_network), 4000);
							Effects.getInstance().playSound(2);

						}					
			
					}
				});			
				
				handler.mid_txt.setTypeface(SplashActivity.Roboto_Light);
				handler.mid_homename.setTypeface(SplashActivity.Roboto_Light);
				// mid_txt is set invisible before its text is assigned, so the text below is kept
				// but not shown.
				handler.mid_txt.setVisibility(View.INVISIBLE);
				
				// A row with neither text data nor a home name shows CIDName and Key instead,
				// matching the click path that posts message 4.
				if (tempData.getTextData().length()==0 && tempData.getHomeName().length()==0) {

					handler.mid_txt.setText(tempData.getCIDName());
					handler.mid_homename.setText(tempData.getKey());
			    } else {
			    	
					handler.mid_txt.setText(tempData.getTextData());
					if (SplashActivity.DEBUG) {					
						
						// The designated-record key joins CID, ID and SubID with underscores, for
						// example "c_1_2"; a designated row gets blue text, and DEBUG builds also
						// append ECard.
						if (((MqttDevicesActivity)mActivity).getGSF().DesignatedRecord_isDesignated(tempData.getCID()+"_"+tempData.getID()+"_"+tempData.getSubID())) {
							
							handler.mid_homename.setTextColor(Color.BLUE);
							handler.mid_homename.setText(tempData.getHomeName()+" "+tempData.getECard());
						} else {
							
							handler.mid_homename.setTextColor(0xFF787878);
							handler.mid_homename.setText(tempData.getHomeName()+" "+tempData.getECard());
						} 	
					}	else {
						
						handler.mid_homename.setTextColor(0xFF787878);
						handler.mid_homename.setText(tempData.getHomeName());
					}
				}				
				break;
				
			case 3: 
				handler.devices_add.setVisibility(View.GONE);
								
				handler.devices_card_top_dummy.setVisibility(View.GONE);
				handler.devices_card_top.setVisibility(View.GONE);
				
				handler.devices_card_mid.setVisibility(View.GONE);
				handler.devices_card_mid_dummy.setVisibility(View.GONE);
				
				handler.devices_card_end.setVisibility(View.VISIBLE);
				handler.devices_card_end_dummy.setVisibility(View.GONE);
				break;
				
			case 4:
				// The add section posts message 1 only after three checks: a known service
				// address, an "ARM" result from cpuinfo, and an FCM id that is not the empty
				// string.
				handler.devices_add.setVisibility(View.VISIBLE);
								
				handler.devices_card_top_dummy.setVisibility(View.GONE);
				handler.devices_card_top.setVisibility(View.GONE);
				
				handler.devices_card_mid.setVisibility(View.GONE);
				handler.devices_card_mid_dummy.setVisibility(View.GONE);
				
				handler.devices_card_end.setVisibility(View.GONE);
				handler.devices_card_end_dummy.setVisibility(View.GONE);
				
				handler.add_txt.setTypeface(SplashActivity.Roboto_Light);				
				handler.add_btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {

						if (ReegaService.g_ReegaServiceIP != null && (ReegaService.g_ReegaServiceIP == null || ReegaService.g_ReegaServiceIP.length()!=0)) {

							// cpuinfo runs again when building the toast so the detected type is
							// shown, for example "not supported - X86".
							if (cpuinfo().compareTo("ARM") != 0) {
							    							
								CustomToast.showToast(mContext, mContext.getResources()
										.getString(R.string.str_main_not_support)+" - "+cpuinfo(), 4000);							
								Effects.getInstance().playSound(2);
								return;
							}							
							
							// Only an empty id triggers the wait path with message 12; a null
							// FCM_regid passes through to message 1.
							if (SplashActivity.FCM_regid != null && SplashActivity.FCM_regid.length()==0 ) {
																
								CustomToast
										.showToast(
												mContext,
												mContext.getResources()
														.getString(
																R.string.str_main_please_wait),
												4000);

								Message message = new Message();
								message.what = 12;
								((MqttDevicesActivity) mActivity).mMqttDevicesActivityHandler
										.sendMessageDelayed(message, 1);

								return;
							}

							// Action id 4 is stored before message 1 is queued so the value is in
							// place when the message is handled.
							MqttDevicesActivity.MqttDevicesActivity_onTimer01SetEvent_ActionId = 4;

							if (((MqttDevicesActivity) mActivity).mMqttDevicesActivityHandler != null) {
								Message message = new Message();
								message.what = 1;
								((MqttDevicesActivity) mActivity).mMqttDevicesActivityHandler
										.sendMessageDelayed(message, 1);
							}

						} else {

							CustomToast
									.showToast(
											mContext,
											mContext.getResources()
													.getString(
															R.string.str_main_no_network),
											4000);
							Effects.getInstance().playSound(2);

						}						
						
					}
				});	
				break;
		}
		
		return view;
	}
	
	/**
	 * Maps os.arch to ARM, MIPS or X86 from its first three letters, with anything unmatched also
	 * giving "ARM"; "aarch64" gives "ARM" through the contains test and "x86_64" gives "X86".
	 */
	private String cpuinfo() {
	    String t = "ARM";
		
		String cpuinfo = System.getProperty("os.arch");
		// An os.arch value shorter than three characters would make substring throw
		// StringIndexOutOfBoundsException.
		String cpuType = cpuinfo.substring(0, 3).toUpperCase();
		
		Logger.d("####", "###############");
		Logger.d("####", cpuinfo);
		Logger.d("####", cpuType);
		Logger.d("####", "###############");
		
		// "aarch64" starts with "AAR", so the full-string contains check is what maps 64-bit ARM
		// to "ARM".
		if (cpuType.equals("ARM") || cpuinfo.toUpperCase().contains("AARCH64")) { 
			t = "ARM";
			
		} else if (cpuType.equals("MIP")) {
			t = "MIPS";
		
		} else if (cpuType.equals("X86")) {
			t = "X86";
		}
		
		Logger.d("####", t);
		Logger.d("####", "###############");
		
		return t;
	}
	
}
