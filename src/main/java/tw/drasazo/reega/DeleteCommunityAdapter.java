/*
 * Binds a list of CidCheckDataObject rows to checkbox rows for a ListView. Each row's label is
 * built from the record that the row's index selects in getGSF().registerRecords of the hosting
 * SplashActivity. The check state lives in the data objects, not the views: getView copies it into
 * the reused CheckBox and the click listener writes it back, so it survives scrolling and can be
 * read from the list afterwards.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public class DeleteCommunityAdapter extends BaseAdapter {

	private List<CidCheckDataObject> data;
	private Context mContext;
	/**
	 * getView casts this to SplashActivity, so it must be one or binding throws
	 * ClassCastException.
	 */
	private Activity mActivity;
	
	public DeleteCommunityAdapter(Activity activity, Context context, List<CidCheckDataObject> data2) {
		this.mActivity = activity;
		this.mContext = context;
		this.data = data2;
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
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHandler viewHandler;
		final CidCheckDataObject thisData = (CidCheckDataObject) data.get(position);

		// Only a new row is inflated and has its two child views cached in a ViewHandler tag;
		// recycled rows reuse the tag and skip findViewById.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.deletez_list_row, parent, false);
			viewHandler = new ViewHandler();
			viewHandler.delete_chk = (CheckBox) convertView.findViewById(R.id.delete_chk);			
			viewHandler.mid_txt = (TextView) convertView.findViewById(R.id.mid_txt);
			
			convertView.setTag(viewHandler);
		} else
			viewHandler = (ViewHandler) convertView.getTag();

		viewHandler.mid_txt.setTypeface(SplashActivity.Roboto_Light);

		// Set on every bind because a recycled CheckBox still shows the previous row's state.
		if(thisData.getCheck())
			viewHandler.delete_chk.setChecked(true);
		else
			viewHandler.delete_chk.setChecked(false);

		// Manager-group records show the worker label plus the ID; others show note21, or, if that
		// is null or empty, the HomeName built from ID, rule, format and suffix.
		if(((SplashActivity)mActivity).getGSF().CheckManagerGroupWithAccessControlOnly(((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getID(), ((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getRule()))
		{
			try {
				// Parsing drops leading zeros, so ID "007" gives the label suffix 7.
				int number = Integer.valueOf(((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getID());

				viewHandler.mid_txt.setText(mContext.getResources().getString(R.string.str_main_community_worker) + number);

			} catch (Exception e) {
				e.printStackTrace();
				
				// Not a plain number: strip leading zeros instead
				String id = ((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getID();
				// Removes zeros one at a time from the front, so "00A1" becomes "A1"; it stops on
				// the first non-zero character or when the string is empty.
				while(true)
				{					
					if(id.charAt(0) == '0')
					{
						id = id.substring(1);
						if(id.length() == 0)
							break;
						continue;
					}
					break;
				}
				viewHandler.mid_txt.setText(mContext.getResources().getString(R.string.str_main_community_worker) + id);
			}
		}else
		{
			if(((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getNote21() != null && ((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getNote21().length() != 0)
				viewHandler.mid_txt.setText(((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getNote21());
			else
				viewHandler.mid_txt.setText(((SplashActivity)mActivity).getGSF().HomeName(((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getID(), ((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getRule(), ((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getFormat(), ((SplashActivity)mActivity).getGSF().registerRecords.get(thisData.getIndex()).getSuffix()));
		}
		

		// A fresh listener is attached on each bind so a recycled CheckBox updates this row's
		// object, not the one it showed before.
		viewHandler.delete_chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (((CheckBox) v).isChecked())
				{
					thisData.setCheck(true);
				} else {
					thisData.setCheck(false);
				}
			}
		});

		return convertView;
	}

	/**
	 * ViewHandler holds layout views.
	 * */
	private class ViewHandler {
		TextView mid_txt;
		CheckBox delete_chk;
	}
}
