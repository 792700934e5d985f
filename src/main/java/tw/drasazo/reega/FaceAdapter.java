/*
 * Binds a list of FaceDataObject items to rows of the face_list_row layout, and shows one card
 * section per row according to each item's display ID. getView inflates a row once, caches its
 * child views in a ViewHandler kept as the view's tag, and reads them back when the row is
 * recycled, so every bind must reset the visibilities. For middle cards it decodes the item's
 * Base64 image and wires three buttons. Each button stores the item's index in
 * MqttDevicesActivity.UploadSubID and then, if a service IP is set, posts a message to the owning
 * FaceActivity's handler. Two helpers check for and delete plain files by path.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;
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

public class FaceAdapter extends BaseAdapter
{
	/**
	 * Must be a FaceActivity, because the click handlers cast it to reach mFaceActivityHandler.
	 */
	private Activity mActivity = null;
	private Context mContext = null;
	/**
	 * Held by reference as passed in, and getCount and getItem read it on each call.
	 */
	private List<FaceDataObject> data = null;

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated, not on
	 * every bind.
	 */
	private class ViewHandler {
		RelativeLayout face_card_top_dummy;
		RelativeLayout face_card_top;
		TextView top_text;
		RelativeLayout face_card_mid;
		TextView mid_txt;
		Button mid_btn;
		ImageView mid_img;
		Button face_icon1;
		Button face_icon01;
		Button face_icon02;
		RelativeLayout face_card_mid_dummy;
		RelativeLayout face_card_end;
		RelativeLayout face_card_end_dummy;
	}

	public FaceAdapter(Activity activity, Context context, List<FaceDataObject> data) {
		this.mActivity = activity;
		this.mContext = context;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHandler handler;
		// Read before the inflate branch, so position must be within data's range.
		final FaceDataObject thisData = data.get(position);
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// handler is built and attached as the tag.
		if( convertView == null ) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.face_list_row, parent, false);
			handler = new ViewHandler();
			handler.face_card_top_dummy = (RelativeLayout)view.findViewById(R.id.face_card_top_dummy);
			handler.face_card_top = (RelativeLayout)view.findViewById(R.id.face_card_top);
			handler.top_text = (TextView)view.findViewById(R.id.top_text);
			handler.face_card_mid = (RelativeLayout)view.findViewById(R.id.face_card_mid);
			handler.mid_txt = (TextView)view.findViewById(R.id.mid_txt);
			handler.mid_btn = (Button)view.findViewById(R.id.mid_btn);
			handler.mid_img = (ImageView)view.findViewById(R.id.mid_img);
			handler.face_icon1 = (Button)view.findViewById(R.id.face_icon1);
			handler.face_icon01 = (Button)view.findViewById(R.id.face_icon01);
			handler.face_icon02 = (Button)view.findViewById(R.id.face_icon02);
			handler.face_card_mid_dummy = (RelativeLayout)view.findViewById(R.id.face_card_mid_dummy);
			handler.face_card_end = (RelativeLayout)view.findViewById(R.id.face_card_end);
			handler.face_card_end_dummy = (RelativeLayout)view.findViewById(R.id.face_card_end_dummy);
			view.setTag(handler);
		} else {
			handler = (ViewHandler)view.getTag();
		}

		// Each display ID shows exactly one of the card parts
		switch( thisData.getDisplayID() ) {
			// Every case sets all six section visibilities because a recycled row may still show
			// the section from its previous item. A display ID not listed here leaves the
			// visibilities as the recycled row had them.
			case 3:
				handler.face_card_top_dummy.setVisibility(View.GONE);
				handler.face_card_top.setVisibility(View.GONE);
				handler.face_card_mid.setVisibility(View.GONE);
				handler.face_card_mid_dummy.setVisibility(View.GONE);
				handler.face_card_end.setVisibility(View.VISIBLE);
				handler.face_card_end_dummy.setVisibility(View.GONE);
				break;
			case 1:
				handler.face_card_top_dummy.setVisibility(View.GONE);
				handler.face_card_top.setVisibility(View.VISIBLE);
				handler.face_card_mid.setVisibility(View.GONE);
				handler.face_card_mid_dummy.setVisibility(View.GONE);
				handler.face_card_end.setVisibility(View.GONE);
				handler.face_card_end_dummy.setVisibility(View.GONE);
				handler.top_text.setTypeface(SplashActivity.Roboto_Light);
				handler.top_text.setText(thisData.getTextData());
				break;
			case 2:
				handler.face_card_top_dummy.setVisibility(View.GONE);
				handler.face_card_top.setVisibility(View.GONE);
				handler.face_card_mid.setVisibility(View.VISIBLE);
				handler.face_card_mid_dummy.setVisibility(View.GONE);
				handler.face_card_end.setVisibility(View.GONE);
				handler.face_card_end_dummy.setVisibility(View.GONE);
				// mid_btn is set visible on every middle-card bind.
				handler.mid_btn.setVisibility(View.VISIBLE);
				// JpgData must be non-null here. An empty string means no image: the placeholder
				// face_icon1 is shown, face_icon01 stays visible and face_icon02 is hidden.
				if( thisData.getJpgData().length() != 0 ) {
					try {
						// Decodes with the URL-safe Base64 alphabet. decodeByteArray returns null
						// when the bytes are not a readable image, and both that case and a thrown
						// exception fall back to the placeholder icon.
						byte[] decodedByte = Base64.decode(thisData.getJpgData(), Base64.URL_SAFE);
						Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
						if( bitmap != null ) {
							handler.mid_img.setVisibility(View.VISIBLE);
							handler.mid_img.setImageBitmap(bitmap);
							handler.face_icon1.setVisibility(View.INVISIBLE);
						} else {
							handler.mid_img.setVisibility(View.INVISIBLE);
							handler.face_icon1.setVisibility(View.VISIBLE);
						}
					} catch( Exception e ) {
						e.printStackTrace();
						handler.mid_img.setVisibility(View.INVISIBLE);
						handler.face_icon1.setVisibility(View.VISIBLE);
					}
					// With image data present, face_icon01 and face_icon02 are both shown, whether
					// or not decoding succeeded.
					handler.face_icon01.setVisibility(View.VISIBLE);
					handler.face_icon02.setVisibility(View.VISIBLE);
				} else {
					handler.mid_img.setVisibility(View.INVISIBLE);
					handler.face_icon1.setVisibility(View.VISIBLE);
					handler.face_icon01.setVisibility(View.VISIBLE);
					handler.face_icon02.setVisibility(View.INVISIBLE);
				}
				// Listeners are set again on every bind, so each closure captures this row's
				// thisData rather than the item a recycled row last showed.
				handler.mid_btn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Maps index 1 to 8 onto the strings "1" to "8"; for example, index 5 sets
						// "5". For any other index UploadSubID keeps whatever value it already
						// held.
						switch( thisData.getIndex() ) {
							case 1:
								MqttDevicesActivity.UploadSubID = "1";
								break;
							case 2:
								MqttDevicesActivity.UploadSubID = "2";
								break;
							case 3:
								MqttDevicesActivity.UploadSubID = "3";
								break;
							case 4:
								MqttDevicesActivity.UploadSubID = "4";
								break;
							case 5:
								MqttDevicesActivity.UploadSubID = "5";
								break;
							case 6:
								MqttDevicesActivity.UploadSubID = "6";
								break;
							case 7:
								MqttDevicesActivity.UploadSubID = "7";
								break;
							case 8:
								MqttDevicesActivity.UploadSubID = "8";
								break;
							default:
								break;
						}
						// A null or empty service IP counts as no network: the user gets a 4000 ms
						// toast and sound 2, and no message is sent.
						if( (ReegaService.g_ReegaServiceIP == null)
							|| (ReegaService.g_ReegaServiceIP != null) && (ReegaService.g_ReegaServiceIP.length() == 0) ) {
							CustomToast.showToast(
									FaceAdapter.this.mContext, FaceAdapter.this.mContext.getResources().getString(R.string.str_main_no_network), 4000);
							Effects.getInstance().playSound(2);
							return;
						}
						// Posts message code 2 after a 1 ms delay, so the activity's handler
						// carries out the action rather than this callback. Nothing is sent if the
						// handler is null.
						if( ((FaceActivity)FaceAdapter.this.mActivity).mFaceActivityHandler != null ) {
							Message msg = new Message();
							msg.what = 2;
							((FaceActivity)FaceAdapter.this.mActivity).mFaceActivityHandler.sendMessageDelayed(msg, 1);   
						}
					}	
				});
				// Runs the same steps as mid_btn and sends the same message code 2.
				handler.face_icon01.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						switch( thisData.getIndex() ) {
							case 1:
								MqttDevicesActivity.UploadSubID = "1";
								break;
							case 2:
								MqttDevicesActivity.UploadSubID = "2";
								break;
							case 3:
								MqttDevicesActivity.UploadSubID = "3";
								break;
							case 4:
								MqttDevicesActivity.UploadSubID = "4";
								break;
							case 5:
								MqttDevicesActivity.UploadSubID = "5";
								break;
							case 6:
								MqttDevicesActivity.UploadSubID = "6";
								break;
							case 7:
								MqttDevicesActivity.UploadSubID = "7";
								break;
							case 8:
								MqttDevicesActivity.UploadSubID = "8";
								break;
							default:
								break;
						}
						if( (ReegaService.g_ReegaServiceIP == null)
							|| (ReegaService.g_ReegaServiceIP != null) && (ReegaService.g_ReegaServiceIP.length() == 0) ) {
							CustomToast.showToast(
										FaceAdapter.this.mContext, FaceAdapter.this.mContext.getResources().getString(R.string.str_main_no_network), 4000);
							Effects.getInstance().playSound(2);
							return;
						}
						if( ((FaceActivity)FaceAdapter.this.mActivity).mFaceActivityHandler != null ) {
							Message msg = new Message();
							msg.what = 2;
							((FaceActivity)FaceAdapter.this.mActivity).mFaceActivityHandler.sendMessageDelayed(msg, 1);   
						}
					}	
				});
				// Differs from the other two buttons only in sending message code 3.
				handler.face_icon02.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						switch( thisData.getIndex() ) {
							case 1:
								MqttDevicesActivity.UploadSubID = "1";
								break;
							case 2:
								MqttDevicesActivity.UploadSubID = "2";
								break;
							case 3:
								MqttDevicesActivity.UploadSubID = "3";
								break;
							case 4:
								MqttDevicesActivity.UploadSubID = "4";
								break;
							case 5:
								MqttDevicesActivity.UploadSubID = "5";
								break;
							case 6:
								MqttDevicesActivity.UploadSubID = "6";
								break;
							case 7:
								MqttDevicesActivity.UploadSubID = "7";
								break;
							case 8:
								MqttDevicesActivity.UploadSubID = "8";
								break;
							default:
								break;
						}
						if( (ReegaService.g_ReegaServiceIP == null)
							|| (ReegaService.g_ReegaServiceIP != null) && (ReegaService.g_ReegaServiceIP.length() == 0) ) {
							CustomToast.showToast(
										FaceAdapter.this.mContext, FaceAdapter.this.mContext.getResources().getString(R.string.str_main_no_network), 4000);
							Effects.getInstance().playSound(2);
							return;
						}
						if( ((FaceActivity)FaceAdapter.this.mActivity).mFaceActivityHandler != null ) {
							Message msg = new Message();
							msg.what = 3;
							((FaceActivity)FaceAdapter.this.mActivity).mFaceActivityHandler.sendMessageDelayed(msg, 1);   
						}
					}	
				});
				// The middle text is set after the listeners, and this is the only text this case
				// writes.
				handler.mid_txt.setTypeface(SplashActivity.Roboto_Light);
				handler.mid_txt.setText(thisData.getTextData());
				break;
			// Display IDs -2, -1 and 0 each show only a dummy section (end, middle and top
			// respectively), and they have no text or listeners.
			case -2:
				handler.face_card_top_dummy.setVisibility(View.GONE);
				handler.face_card_top.setVisibility(View.GONE);
				handler.face_card_mid.setVisibility(View.GONE);
				handler.face_card_mid_dummy.setVisibility(View.GONE);
				handler.face_card_end.setVisibility(View.GONE);
				handler.face_card_end_dummy.setVisibility(View.VISIBLE);
				break;
			case -1:
				handler.face_card_top_dummy.setVisibility(View.GONE);
				handler.face_card_top.setVisibility(View.GONE);
				handler.face_card_mid.setVisibility(View.GONE);
				handler.face_card_mid_dummy.setVisibility(View.VISIBLE);
				handler.face_card_end.setVisibility(View.GONE);
				handler.face_card_end_dummy.setVisibility(View.GONE);
				break;
			case 0:
				handler.face_card_top_dummy.setVisibility(View.VISIBLE);
				handler.face_card_top.setVisibility(View.GONE);
				handler.face_card_mid.setVisibility(View.GONE);
				handler.face_card_mid_dummy.setVisibility(View.GONE);
				handler.face_card_end.setVisibility(View.GONE);
				handler.face_card_end_dummy.setVisibility(View.GONE);
				break;
		}
		// Returns the recycled or newly inflated row with its sections set for this item.
		return view;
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
		// Every row reports ID 0, so rows are told apart only by position.
		return 0;
	}

	/**
	 * Returns false for an empty name, or when checkFile finds no plain file at the path;
	 * otherwise returns the result of File.delete.
	 */
	public boolean deleteFile( String fileName ) {
        if( fileName.length() == 0 ) return false;

        if( !checkFile( fileName ) ) return false;
        
		File file = new File( fileName );
		return file.delete();
	}

	/**
	 * True only when the path exists and is not a directory. An empty name returns false without
	 * touching the file system.
	 */
	public boolean checkFile( String fileName ) {
        if( fileName.length() == 0 ) return false;
		File file = new File( fileName );
		return file.exists() && !file.isDirectory();
	}
}
