/*
 * Shows paired devices as list rows, each with a button. Tapping a row's button records that
 * device's MAC in SplashActivity.BlePairedSelect_MAC and then calls OnBleSelect on the activity.
 * Rows show the name, and in DEBUG mode also the MAC and RSSI.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class BlePairedSelectAdapter extends BaseAdapter {

	private Activity mActivity;

	private Context mContext;

	private List<BlePairedInfoDataObject> data;	

	public BlePairedSelectAdapter(Activity activity, Context context,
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
		// Every row reports ID 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final BlePairedInfoDataObject thisData = data.get(position);
		
		ViewHandler vh;
		if(convertView == null)
		{	
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			
			convertView = inflater.inflate(R.layout.ble_paired_select_list_row, parent, false);
			
			vh = new ViewHandler();			
			vh.mid_btn = (Button) convertView.findViewById(R.id.mid_btn);			
			vh.mid_txt = (TextView) convertView.findViewById(R.id.mid_txt);
			
			
			
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHandler) convertView.getTag();
		}
		
		vh.mid_txt.setTypeface(SplashActivity.Roboto_Light);

		// The listener is set on every call because a reused row still holds the listener bound to
		// its previous position's data.
		vh.mid_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The MAC is stored before OnBleSelect runs, so the activity can read it there.
				// mActivity must be a SplashActivity, or the cast throws ClassCastException.
				SplashActivity.BlePairedSelect_MAC = thisData.getMAC();

				((SplashActivity)mActivity).OnBleSelect();
				

			}
		});		
		
		if(SplashActivity.DEBUG)
		{
			vh.mid_txt.setText(thisData.getDeviceName() + "\n" + thisData.getMAC() + "(" + thisData.getRSSI() + ")");
		}
		else
		{
			vh.mid_txt.setText(thisData.getDeviceName());
		}

		return convertView;
	}
	
	private class ViewHandler 
	{
		Button mid_btn;
		TextView mid_txt;
	}


}
