/*
 * Feeds a list of paired-device entries to a list view, one text row each. Each row shows the
 * device name, and also the MAC on a second line when SplashActivity.DEBUG is set.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class BlePairedInfoAdapter extends BaseAdapter {

	private Activity mActivity;

	private Context mContext;

	/**
	 * Keeps the caller's list itself, so later changes to it appear once the view is told the data
	 * changed.
	 */
	private List<BlePairedInfoDataObject> data;	

	public BlePairedInfoAdapter(Activity activity, Context context,
			List<BlePairedInfoDataObject> dataList) {
		this.mActivity = activity;
		this.mContext = context;		

		this.data = dataList;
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
		// Every row reports ID 0, so the IDs cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final BlePairedInfoDataObject thisData = data.get(position);
		
		ViewHandler vh;
		// A new row is inflated only when the list offers no view to reuse. Its TextView is cached
		// in the tag, so reused rows skip findViewById.
		if(convertView == null)
		{	
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			
			convertView = inflater.inflate(R.layout.ble_paired_info_list_row, parent, false);
			
			vh = new ViewHandler();
			
			vh.mid_txt = (TextView) convertView.findViewById(R.id.mid_txt);
			
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHandler) convertView.getTag();
		}
		
		vh.mid_txt.setTypeface(SplashActivity.Roboto_Light);
		
		if(SplashActivity.DEBUG)
		{
			vh.mid_txt.setText(thisData.getDeviceName() + "\n" + thisData.getMAC());
		}
		else
		{
			vh.mid_txt.setText(thisData.getDeviceName());
		}

		return convertView;
	}
	
	private class ViewHandler 
	{
		TextView mid_txt;
	}


}
