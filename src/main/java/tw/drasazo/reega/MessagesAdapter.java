/*
 * Binds a list of MessagesDataObject rows to a row layout that stacks five containers, and each
 * item's ID picks which container shows: -2 the end dummy, 0 the top dummy, 1 the header, 2 the
 * body and 3 the end card. Row views are reused through a ViewHandler kept as the view's tag. So
 * each branch sets every container's visibility and clears text it doesn't use. A header turns red
 * when its note holds one of a set of alert markers. A body whose URL contains "http" gets a
 * clickable span; tapping it stores a title and URL in BulletinActivity's static fields and sends
 * message 2 to the MessagesActivity handler.
 */
package tw.drasazo.reega;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class MessagesAdapter extends BaseAdapter {

	
	/**
	 * Used to get the layout inflater and string resources, and by getClickableSpan to start an
	 * activity.
	 */
	private Context mContext;
	/**
	 * Cast to MessagesActivity when a bulletin link is tapped, so for ID 2 rows with an http URL
	 * it must be one, or the cast throws ClassCastException.
	 */
	private Activity mActivity;
	/**
	 * This is the caller's list itself, not a copy, and getCount and getView read it on every
	 * call.
	 */
	private List<MessagesDataObject> data;
	 
 	public MessagesAdapter(Activity activity,Context context, List<MessagesDataObject> d) {
 		mActivity = activity;
	    mContext = context;
        data=d;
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
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }
    
    /**
     * Holds a row's child views so that a reused row skips findViewById. One is made per inflated
     * row and stored as that view's tag.
     */
    private class ViewHandler{
    	RelativeLayout message_card_top_dummy;
    	RelativeLayout message_card_top;
        RelativeLayout message_card_mid;
        TextView mid_txt0;
        TextView mid_txt;
        RelativeLayout message_card_end;
        RelativeLayout message_card_end_dummy;
        TextView top_text;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	 MessagesDataObject tAlerts;

    	ViewHandler viewHolder;
     
        
        // Only a new row is inflated and wired up. A reused row must already carry the ViewHandler
        // tag set below, or the cast in the else branch fails.
        if(convertView==null)
        {
            LayoutInflater mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the list adds the returned row to the parent itself.
			convertView = mLayoutInflater.inflate(R.layout.messages_list_row, parent, false);
			viewHolder =new ViewHandler();
			
			viewHolder.message_card_top_dummy = (RelativeLayout) convertView.findViewById(R.id.message_card_top_dummy);
			viewHolder.message_card_top = (RelativeLayout) convertView.findViewById(R.id.message_card_top);
			viewHolder.top_text = (TextView) convertView.findViewById(R.id.top_text);
			viewHolder.message_card_mid = (RelativeLayout) convertView.findViewById(R.id.message_card_mid);
			viewHolder.mid_txt0 = (TextView) convertView.findViewById(R.id.mid_txt0);
			viewHolder.mid_txt = (TextView) convertView.findViewById(R.id.mid_txt);
			viewHolder.message_card_end = (RelativeLayout) convertView.findViewById(R.id.message_card_end);
			viewHolder.message_card_end_dummy = (RelativeLayout) convertView.findViewById(R.id.message_card_end_dummy);
			
			
			
			convertView.setTag(viewHolder);
        }
        else
        	viewHolder = (ViewHandler) convertView.getTag();
        
        
        tAlerts = data.get(position);
        
        
        // -2 is tested before the switch and shows only the end dummy container.
        if (tAlerts.getID() == -2){
    		
    		// All five containers are set on each branch because the view may come from a row of
    		// another kind, and a missed container would keep that row's visibility.
    		viewHolder.message_card_top_dummy.setVisibility(View.GONE);
			viewHolder.message_card_top.setVisibility(View.GONE);
			viewHolder.message_card_mid.setVisibility(View.GONE);
			viewHolder.message_card_end.setVisibility(View.GONE);
			viewHolder.message_card_end_dummy.setVisibility(View.VISIBLE);
			viewHolder.top_text.setText("");
			viewHolder.mid_txt.setText("");
        	
        }else
        switch (tAlerts.getID()) {
		// Only the top dummy container is shown.
		case 0:
			
			viewHolder.message_card_top_dummy.setVisibility(View.VISIBLE);
			viewHolder.message_card_top.setVisibility(View.GONE);
			viewHolder.message_card_mid.setVisibility(View.GONE);
			viewHolder.message_card_end.setVisibility(View.GONE);
			viewHolder.message_card_end_dummy.setVisibility(View.GONE);
			viewHolder.top_text.setText("");
			viewHolder.mid_txt.setText("");
			break;
			
		case 1:
			viewHolder.message_card_top_dummy.setVisibility(View.GONE);
			viewHolder.message_card_top.setVisibility(View.VISIBLE);
			viewHolder.message_card_mid.setVisibility(View.GONE);
			viewHolder.message_card_end.setVisibility(View.GONE);
			viewHolder.message_card_end_dummy.setVisibility(View.GONE);
			// The typeface comes from a static field in SplashActivity, which must be set before
			// any header row is drawn.
			viewHolder.top_text.setTypeface(SplashActivity.Roboto_Light);
			// Note1 must be non-null here. If it contains any of the listed "ALERT! ID: " markers,
			// the header is opaque red; otherwise it is gray.
			if ( 	tAlerts.getNote1().contains("ALERT! ID: 22") || 
					tAlerts.getNote1().contains("ALERT! ID: 23") || 
					tAlerts.getNote1().contains("ALERT! ID: 47") || 
					tAlerts.getNote1().contains("ALERT! ID: 11") ||
					tAlerts.getNote1().contains("ALERT! ID: 12") ||
					tAlerts.getNote1().contains("ALERT! ID: 24") || 
					tAlerts.getNote1().contains("ALERT! ID: 25") || 
					tAlerts.getNote1().contains("ALERT! ID: 26") || 
					tAlerts.getNote1().contains("ALERT! ID: 27") || 
					tAlerts.getNote1().contains("ALERT! ID: 28") ||
					tAlerts.getNote1().contains("ALERT! ID: 29") || 
					tAlerts.getNote1().contains("ALERT! ID: 30") || 
					tAlerts.getNote1().contains("ALERT! ID: 31") || 
					tAlerts.getNote1().contains("ALERT! ID: 32") ||
					tAlerts.getNote1().contains("ALERT! ID: 33") ||
					tAlerts.getNote1().contains("ALERT! ID: 42") || 
					tAlerts.getNote1().contains("ALERT! ID: 43") || 
					tAlerts.getNote1().contains("ALERT! ID: 44") || 
					tAlerts.getNote1().contains("ALERT! ID: 45") ||
					tAlerts.getNote1().contains("ALERT! ID: 51") || 
					tAlerts.getNote1().contains("ALERT! ID: 60") || 
					tAlerts.getNote1().contains("ALERT! ID: 61") || 
					tAlerts.getNote1().contains("ALERT! ID: 62") ||
					tAlerts.getNote1().contains("ALERT! ID: 63") ||
					tAlerts.getNote1().contains("ALERT! ID: 64") || 
					tAlerts.getNote1().contains("ALERT! ID: 65") || 
					tAlerts.getNote1().contains("ALERT! ID: 80")){
				viewHolder.top_text.setTextColor(0xFFFF0000);
			}else
				viewHolder.top_text.setTextColor(0xFF787878);
			
			// URL must be non-null, since length() is called on it. Both branches show the CID
			// name.
			if (tAlerts.getURL().length() != 0){
				viewHolder.top_text.setText(tAlerts.getCIDName());
			}else{
				viewHolder.top_text.setText(tAlerts.getCIDName());
			}
			
			viewHolder.mid_txt.setText("");
			
			break;
			
		// The body card shows the date and time in mid_txt0 and the text, with any link, in
		// mid_txt.
		case 2:
			viewHolder.message_card_top_dummy.setVisibility(View.GONE);
			viewHolder.message_card_top.setVisibility(View.GONE);
			viewHolder.message_card_mid.setVisibility(View.VISIBLE);
			viewHolder.message_card_end.setVisibility(View.GONE);
			viewHolder.message_card_end_dummy.setVisibility(View.GONE);
			viewHolder.top_text.setText("");
			viewHolder.mid_txt0.setTypeface(SplashActivity.Roboto_Light);
			viewHolder.mid_txt0.setText(tAlerts.getDateTime());
			viewHolder.mid_txt.setTypeface(SplashActivity.Roboto_Light);
		
			// Only a non-empty URL containing "http" gets the clickable bulletin span. Other
			// non-empty URLs are added as plain text, and an empty URL shows only the text.
			if(tAlerts.getURL().length() != 0 && tAlerts.getURL().contains("http") ){
				// y is where the link ends. For text "Hi", y = 3 while the span string "Hi\n " has
				// length 4, so the link covers "Hi\n" and leaves the trailing space.
				int y = (tAlerts.getTextData() + "\n" ).length();
				viewHolder.mid_txt.setText(tAlerts.getTextData() + "\n" + tAlerts.getURL() + "\n " );
				// Without LinkMovementMethod the TextView would not pass taps to the
				// ClickableSpan.
				viewHolder.mid_txt.setMovementMethod(LinkMovementMethod.getInstance());
				// This replaces the text set just above, so the URL line is not shown. The title
				// handed to the bulletin is the CID name followed by the bulletin string in 【 】
				// brackets.
				viewHolder.mid_txt.setText(getClickableSpanx(tAlerts.getTextData() + "\n ", 0, y ,tAlerts.getURL(),tAlerts.getCIDName() + " 【" + mContext.getResources().getString(R.string.str_main_bulletin) + "】"  ));
			}else
				if(tAlerts.getURL().length() != 0){
					viewHolder.mid_txt.setText(tAlerts.getTextData() + "\n" + tAlerts.getURL() + "\n " );
				}else
				viewHolder.mid_txt.setText(tAlerts.getTextData() + "\n " );
			
			
			break;
		case 3:		
			viewHolder.message_card_top_dummy.setVisibility(View.GONE);
			viewHolder.message_card_top.setVisibility(View.GONE);
			viewHolder.message_card_mid.setVisibility(View.GONE);
			viewHolder.message_card_end.setVisibility(View.VISIBLE);
			viewHolder.message_card_end_dummy.setVisibility(View.GONE);
			viewHolder.top_text.setText("");
			viewHolder.mid_txt.setText("");
			break;

		// Any other ID changes nothing, so a reused row keeps the state of the row it last showed.
		default:
			break;
		}
           	
        return convertView;
    }
    
    
    
    
    //This is the piece of code which handles the hyperlinks//
    private SpannableString getClickableSpan(String temp, int nStart, int nEnd, String tempUrl){
        Logger.e("### SpannableString ###", temp);
        Logger.e("### SpannableString ###", tempUrl);
        final String temp2 = temp;
        final String temp3 = tempUrl;
        
        SpannableString spanString = new SpannableString( temp);
        spanString.setSpan(new UnderlineSpan(), nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                    Logger.d("### Spannable ###", "onClick ");
                	Logger.d("### Spannable ###", temp2 );
                	Logger.d("### Spannable ###", temp3);
                	Intent browserintent;
                	
                	    browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(temp3));
                	    browserintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
	                    mContext.startActivity(browserintent);
            }
        };
        spanString.setSpan(clickableSpan, nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0xFF0000FF);
        spanString.setSpan(foregroundSpan, nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
    
  //This is the piece of code which handles the hyperlinks//
    private SpannableString getClickableSpanx(String temp, int nStart, int nEnd, String tempUrl, String tempTitle){
        Logger.e("### SpannableString ###", temp);
        Logger.e("### SpannableString ###", tempUrl);
        // These final copies are what the anonymous ClickableSpan captures and reads when tapped.
        final String temp2 = temp;
        final String temp3 = tempUrl;
        final String temp4 = tempTitle;
        
        SpannableString spanString = new SpannableString( temp);
        spanString.setSpan(new UnderlineSpan(), nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                    Logger.d("### Spannable ###", "onClick ");
                	Logger.d("### Spannable ###", temp2);
                	Logger.d("### Spannable ###", temp3);
                	
                	// The static title and URL are set before the message is sent, so the
                	// handler's receiver can read them.
                	BulletinActivity.Bulletin_Title = temp4;
                	BulletinActivity.Bulletin_Url = temp3;
                
                	Logger.d("### Spannable ###", "BulletinActivity.Bulletin_Title = " +BulletinActivity.Bulletin_Title );
                	Logger.d("### Spannable ###", "BulletinActivity.Bulletin_Url = " + BulletinActivity.Bulletin_Url );
                	
	                // Nothing is sent while the handler is null, and the tap then has no effect
	                // beyond setting the static fields.
	                if(((MessagesActivity)mActivity).mMessagesActivityHandler != null )
	    			{
	    			Message msg = new Message();
	    			// what = 2 is sent with a 1 ms delay, so it is handled on the handler's thread
	    			// after onClick returns.
	    			msg.what = 2;
	    			((MessagesActivity)mActivity).mMessagesActivityHandler.sendMessageDelayed(msg, 1);
	    			}
            }
        };
        spanString.setSpan(clickableSpan, nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(0xFF0000FF);
        // The blue span is added last, so the link text is blue.
        spanString.setSpan(foregroundSpan, nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}
