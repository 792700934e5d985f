/*
 * Binds a list of IPCamLogDataObject entries to rows of a list view, where each entry's display id
 * picks one card section or padding strip from a single shared row layout. A row's views are
 * looked up once, cached in a ViewHandler stored as the view's tag, and reused when the list
 * recycles the row. Image rows load a picture from a file path and fall back to placeholder
 * buttons when there is no path, no file or no decodable image. Tapping an image row's button
 * stores that entry's id in a static field on IPCamLogActivity and then posts message 2 to that
 * activity's handler.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class IPCamLogAdapter extends BaseAdapter {
	/**
	 * Backing list, used directly rather than copied, so changes the caller makes to it show up in
	 * getCount and getView.
	 */
	private List<IPCamLogDataObject> data;	
	/**
	 * Must be an IPCamLogActivity, because the button listener casts it to reach that activity's
	 * handler.
	 */
	private Activity mActivity;
	/**
	 * Used only to get the layout inflater service.
	 */
	private Context mContext;
	
	public IPCamLogAdapter(Activity activity, Context context, List<IPCamLogDataObject> records) {
		mActivity = activity;
		mContext = context;	
		data = records;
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
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Holds the views found in one inflated row so that recycled rows skip the findViewById calls.
	 */
	private class ViewHandler {
		RelativeLayout intercomlog_card_top;
		RelativeLayout intercomlog_card_top_dummy;
		TextView top_txt;
		
		RelativeLayout intercomlog_card_mid;
		RelativeLayout intercomlog_card_mid_dummy;
		Button mid_btn, mid_pic, mid_default;
		TextView mid_txt, mid_datetime;
		ImageView mid_img;
		
		RelativeLayout intercomlog_card_end;
		RelativeLayout intercomlog_card_end_dummy;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		final IPCamLogDataObject thisData = data.get(position);
		
		ViewHandler holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are cached; otherwise the cached holder is read back from the tag.
		if(convertView == null)
        {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	// Passing the parent with attachToRoot false applies the parent's layout parameters
        	// without adding the row to it, which the list does itself.
        	convertView = inflater.inflate(R.layout.ipcamlog_list_row, parent, false);
			    
			holder = new ViewHandler();
			holder.intercomlog_card_top_dummy = (RelativeLayout)convertView.findViewById(R.id.intercomlog_card_top_dummy);
			holder.intercomlog_card_top = (RelativeLayout)convertView.findViewById(R.id.intercomlog_card_top);
			holder.top_txt = (TextView)convertView.findViewById(R.id.top_txt);
			
			holder.intercomlog_card_mid = (RelativeLayout)convertView.findViewById(R.id.intercomlog_card_mid);
			holder.mid_btn = (Button)convertView.findViewById(R.id.mid_btn); 
			holder.mid_txt = (TextView)convertView.findViewById(R.id.mid_txt); 
			holder.mid_datetime = (TextView)convertView.findViewById(R.id.mid_datetime); 
			holder.mid_img = (ImageView)convertView.findViewById(R.id.mid_img); 
			holder.mid_pic = (Button)convertView.findViewById(R.id.mid_pic); 
			holder.mid_default = (Button)convertView.findViewById(R.id.mid_default); 
			holder.intercomlog_card_mid_dummy = (RelativeLayout)convertView.findViewById(R.id.intercomlog_card_mid_dummy);
			
			holder.intercomlog_card_end = (RelativeLayout)convertView.findViewById(R.id.intercomlog_card_end);
			holder.intercomlog_card_end_dummy = (RelativeLayout)convertView.findViewById(R.id.intercomlog_card_end_dummy);
			
            convertView.setTag(holder);
        } else {
            holder = (ViewHandler)convertView.getTag();
        }
		
		// Each case from -2 to 3 sets the visibility of all six sections, because a recycled row
		// may still show sections from its last entry. Any other display id changes nothing, so
		// the row keeps whatever its last use left.
		switch(thisData.getDisplayID()) {
			/*End Padding*/		case -2:
									holder.intercomlog_card_top_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_top.setVisibility(View.GONE);
									holder.intercomlog_card_mid.setVisibility(View.GONE);
									holder.intercomlog_card_mid_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_end.setVisibility(View.GONE);
									holder.intercomlog_card_end_dummy.setVisibility(View.VISIBLE);
										break;
			/*Mid Padding*/		case -1:
									holder.intercomlog_card_top_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_top.setVisibility(View.GONE);
									holder.intercomlog_card_mid.setVisibility(View.GONE);
									holder.intercomlog_card_mid_dummy.setVisibility(View.VISIBLE);
									holder.intercomlog_card_end.setVisibility(View.GONE);
									holder.intercomlog_card_end_dummy.setVisibility(View.GONE);
										break;
			/*1.Padding*/		case 0:	
									holder.intercomlog_card_top_dummy.setVisibility(View.VISIBLE);
									holder.intercomlog_card_top.setVisibility(View.GONE);
									holder.intercomlog_card_mid.setVisibility(View.GONE);
									holder.intercomlog_card_mid_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_end.setVisibility(View.GONE);
									holder.intercomlog_card_end_dummy.setVisibility(View.GONE);
										break;
			/*2.Top Date Time*/	case 1: 	
									holder.intercomlog_card_top_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_top.setVisibility(View.VISIBLE);
									holder.intercomlog_card_mid.setVisibility(View.GONE);
									holder.intercomlog_card_mid_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_end.setVisibility(View.GONE);
									holder.intercomlog_card_end_dummy.setVisibility(View.GONE);
									
									holder.top_txt.setTypeface(SplashActivity.Roboto_Light);
										break;
			/*3.Mid Image*/		case 2: 	
									holder.intercomlog_card_top_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_top.setVisibility(View.GONE);
									holder.intercomlog_card_mid.setVisibility(View.VISIBLE);
									holder.intercomlog_card_mid_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_end.setVisibility(View.GONE);
									holder.intercomlog_card_end_dummy.setVisibility(View.GONE);
									
									// The tap button starts hidden and is shown again only when a
									// bitmap actually decodes, so rows without an image cannot be
									// tapped.
									holder.mid_btn.setVisibility(View.INVISIBLE);
									holder.mid_datetime.setTypeface(SplashActivity.Roboto_Light);
									holder.mid_datetime.setText(thisData.getDateTime());
									holder.mid_txt.setTypeface(SplashActivity.Roboto_Light);
									holder.mid_txt.setText(thisData.getDeviceName());									
									
									// An empty path shows the default placeholder button. A path
									// to a missing file or a directory shows the other placeholder
									// button.
									if(thisData.getJpgData().length()==0) {
										holder.mid_img.setVisibility(View.INVISIBLE);
										holder.mid_pic.setVisibility(View.INVISIBLE);
										holder.mid_default.setVisibility(View.VISIBLE); 
									} else {
										if(checkFile(thisData.getJpgData())) {
											// decodeFile returns null when the file exists but
											// cannot be decoded as an image; that case falls
											// through to the mid_pic placeholder.
											Bitmap bitmap = BitmapFactory.decodeFile(thisData.getJpgData());	
											holder.mid_default.setVisibility(View.INVISIBLE);											
											if(bitmap!=null) {
												holder.mid_btn.setVisibility(View.VISIBLE);
												holder.mid_img.setImageBitmap(bitmap);
												holder.mid_img.setVisibility(View.VISIBLE);
												holder.mid_pic.setVisibility(View.INVISIBLE);
											} else {
												holder.mid_img.setVisibility(View.INVISIBLE);
												holder.mid_pic.setVisibility(View.VISIBLE);
											}										
										} else {
											holder.mid_img.setVisibility(View.INVISIBLE);
											holder.mid_pic.setVisibility(View.VISIBLE);
											holder.mid_default.setVisibility(View.INVISIBLE);
										}
									} 
									
									// A new listener replaces the old one on every bind, and it
									// captures this position's entry, so a recycled button always
									// acts on the entry it currently shows.
									holder.mid_btn.setOnClickListener(new View.OnClickListener() {								
									public void onClick(View v) {
										// The id is stored in the static field before the message
										// is sent, so the handler can read which entry was tapped
										// when it processes message 2.
										IPCamLogActivity.IPCamLogActivity_onTimer02SetEvent_ActionId = thisData.getId();
										if(((IPCamLogActivity)mActivity).mIPCamLogActivityHandler!=null) {
											
											// Message 2 is posted with a 1 ms delay, so the
											// handler runs it later on its own thread rather than
											// inside this click.
											final Message msg = new Message();
											msg.what = 2;
											((IPCamLogActivity)mActivity).mIPCamLogActivityHandler.sendMessageDelayed(msg, 1);									
										}							
								}});	
									
										break;
			/*4.Bottom Page*/	case 3: 								
									holder.intercomlog_card_top_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_top.setVisibility(View.GONE);
									holder.intercomlog_card_mid.setVisibility(View.GONE);
									holder.intercomlog_card_mid_dummy.setVisibility(View.GONE);
									holder.intercomlog_card_end.setVisibility(View.VISIBLE);
									holder.intercomlog_card_end_dummy.setVisibility(View.GONE);
										break;
		}
		
		return convertView;
	}
	
	/**
	 * Returns true only for a nonempty path that names an existing file that is not a directory.
	 * For example, an empty string gives false without touching the file system, and the path of a
	 * folder gives false.
	 */
	public boolean checkFile(String filePathName) {
		if(filePathName.length()==0) {
			return false;
		}
		
    	File file = new File(filePathName);
		if (file.exists() && file.isDirectory()==false)
			return true;
		else {
			return false;
		}
	}	
}
