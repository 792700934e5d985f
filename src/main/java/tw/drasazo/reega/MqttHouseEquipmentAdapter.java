/*
 * Binds a list of MqttHouseEquipmentDataObject rows to one row layout that stacks seven sections.
 * For display IDs -2 to 4, exactly one section is shown per row. getView inflates the layout only
 * when it gets no recycled view and caches the row's children in a ViewHandler kept as the view's
 * tag. On every bind it then resets each section's visibility and fills in text. Two controls
 * reach back to the host: a long press on the mid card's button and a click on the add button.
 * Each writes a static action id on MqttHouseEquipmentActivity and posts a message to that
 * activity's handler, so the host Activity must be that class.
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

public class MqttHouseEquipmentAdapter extends BaseAdapter {
    /**
     * mContext supplies the layout inflater, while mActivity is cast to MqttHouseEquipmentActivity
     * inside the row listeners to reach its handler.
     */
    private Context mContext;
    private List<MqttHouseEquipmentDataObject> data;
    private Activity mActivity;

    /**
     * Caches the children of one inflated row so that a recycled view skips findViewById; each
     * field matches one id in house_equipment_list_row.
     */
    private class ViewHandler {
        RelativeLayout devices_add;
        Button add_btn;
        TextView add_txt;
        RelativeLayout devices_card_top_dummy;
        RelativeLayout devices_card_top;
        TextView top_text;
        RelativeLayout devices_card_mid;
        TextView mid_txt;
        Button mid_btn;
        Button mid_icon2;
        Button mid_icon3;
        Button mid_icon4;
        Button mid_icon5;
        RelativeLayout devices_card_mid_dummy;
        RelativeLayout devices_card_end;
        RelativeLayout devices_card_end_dummy;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear once the adapter is told
     * its data changed.
     */
    public MqttHouseEquipmentAdapter(Activity ac, Context mContext, List<MqttHouseEquipmentDataObject> data) {
        this.mActivity                     = ac;
        this.mContext                      = mContext;
        this.data                          = data;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the list passed to the constructor must not be null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHandler holder;
        // The row's data is read first because every branch below depends on it; position must lie
        // between 0 and getCount()-1 or the get throws.
        final MqttHouseEquipmentDataObject thisData = data.get(position);

        // When first entering the Activity, convertView will be null, so we need to inflate a new View.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned view itself; passing
            // parent still lets the row's layout params resolve against it.
            convertView = layoutInflater.inflate(R.layout.house_equipment_list_row, parent, false );

            holder = new ViewHandler();
            holder.devices_add = (RelativeLayout) convertView.findViewById(R.id.devices_add);
            holder.add_btn     = (Button) convertView.findViewById(R.id.add_btn);
            holder.add_txt     = (TextView) convertView.findViewById(R.id.add_txt);
            holder.devices_card_top_dummy = (RelativeLayout) convertView.findViewById(R.id.devices_card_top_dummy);
            holder.devices_card_top = (RelativeLayout) convertView.findViewById(R.id.devices_card_top);
            holder.top_text    = (TextView) convertView.findViewById(R.id.top_text);
            holder.devices_card_mid = (RelativeLayout) convertView.findViewById(R.id.devices_card_mid);
            holder.mid_txt     = (TextView) convertView.findViewById(R.id.mid_txt);
            holder.mid_btn     = (Button) convertView.findViewById(R.id.mid_btn);
            holder.mid_icon2     = (Button) convertView.findViewById(R.id.mid_icon2);
            holder.mid_icon3     = (Button) convertView.findViewById(R.id.mid_icon3);
            holder.mid_icon4     = (Button) convertView.findViewById(R.id.mid_icon4);
            holder.mid_icon5     = (Button) convertView.findViewById(R.id.mid_icon5);
            holder.devices_card_mid_dummy = (RelativeLayout) convertView.findViewById(R.id.devices_card_mid_dummy);
            holder.devices_card_end = (RelativeLayout) convertView.findViewById(R.id.devices_card_end);
            holder.devices_card_end_dummy = (RelativeLayout) convertView.findViewById(R.id.devices_card_end_dummy);
            convertView.setTag(holder); // store the holder on the view for reuse
        } else {
            // A recycled view already carries its holder, so it keeps whatever visibility, text
            // and listeners the previous row left, and the switch below must overwrite them.
            holder = (ViewHandler) convertView.getTag();
        }
        

        // Display ID picks the one visible section: -2 end dummy, -1 mid dummy, 0 top dummy, 1 top
        // card, 2 mid card, 3 end card, 4 add section. Each case sets all seven sections so that
        // no stale visibility survives recycling. Any other value matches no case and leaves the
        // view as it was.
        switch(thisData.getDisplayID()) {

            case -2:
                holder.devices_add.setVisibility(View.GONE);
                holder.devices_card_top_dummy.setVisibility(View.GONE);                    
                holder.devices_card_top.setVisibility(View.GONE);
                holder.devices_card_mid.setVisibility(View.GONE);
                holder.devices_card_mid_dummy.setVisibility(View.GONE);
                holder.devices_card_end.setVisibility(View.GONE);
                holder.devices_card_end_dummy.setVisibility(View.VISIBLE);      
                break;

            case -1:
                holder.devices_add.setVisibility(View.GONE);
                holder.devices_card_top_dummy.setVisibility(View.GONE);                    
                holder.devices_card_top.setVisibility(View.GONE);
                holder.devices_card_mid.setVisibility(View.GONE);
                holder.devices_card_mid_dummy.setVisibility(View.VISIBLE);
                holder.devices_card_end.setVisibility(View.GONE);
                holder.devices_card_end_dummy.setVisibility(View.GONE);      
                break;

            case 0:
                holder.devices_add.setVisibility(View.GONE);
                holder.devices_card_top_dummy.setVisibility(View.VISIBLE);                    
                holder.devices_card_top.setVisibility(View.GONE);
                holder.devices_card_mid.setVisibility(View.GONE);
                holder.devices_card_mid_dummy.setVisibility(View.GONE);
                holder.devices_card_end.setVisibility(View.GONE);
                holder.devices_card_end_dummy.setVisibility(View.GONE);      
                break;

	        case 1:
                holder.devices_add.setVisibility(View.GONE);
                holder.devices_card_top_dummy.setVisibility(View.GONE);                    
                holder.devices_card_top.setVisibility(View.VISIBLE);
                holder.devices_card_mid.setVisibility(View.GONE);
                holder.devices_card_mid_dummy.setVisibility(View.GONE);
                holder.devices_card_end.setVisibility(View.GONE);
                holder.devices_card_end_dummy.setVisibility(View.GONE);      

                // The typeface comes from a static on SplashActivity and is applied on every bind
                // rather than once at inflate time.
                holder.top_text.setTypeface(SplashActivity.Roboto_Light);
                holder.top_text.setText(thisData.getCIDName());

                break;

            case 2:
                holder.devices_add.setVisibility(View.GONE);
                holder.devices_card_top_dummy.setVisibility(View.GONE);                    
                holder.devices_card_top.setVisibility(View.GONE);
                holder.devices_card_mid.setVisibility(View.VISIBLE);
                holder.devices_card_mid_dummy.setVisibility(View.GONE);
                holder.devices_card_end.setVisibility(View.GONE);
                holder.devices_card_end_dummy.setVisibility(View.GONE);      

                // Icon values 2 to 5 show the matching mid_iconN and set the other three
                // INVISIBLE, which keeps their space so the text does not shift; each of these
                // cases also makes mid_btn visible.
                switch(thisData.getIcon()) {
                    case 2:
                        holder.mid_icon2.setVisibility(View.VISIBLE);
                        holder.mid_icon3.setVisibility(View.INVISIBLE);
                        holder.mid_icon4.setVisibility(View.INVISIBLE);
                        holder.mid_icon5.setVisibility(View.INVISIBLE);
                        holder.mid_btn.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        holder.mid_icon2.setVisibility(View.INVISIBLE);
                        holder.mid_icon3.setVisibility(View.VISIBLE);
                        holder.mid_icon4.setVisibility(View.INVISIBLE);
                        holder.mid_icon5.setVisibility(View.INVISIBLE);
                        holder.mid_btn.setVisibility(View.VISIBLE);


                        break;

                    case 4:
                        holder.mid_icon2.setVisibility(View.INVISIBLE);
                        holder.mid_icon3.setVisibility(View.INVISIBLE);
                        holder.mid_icon4.setVisibility(View.VISIBLE);
                        holder.mid_icon5.setVisibility(View.INVISIBLE);
                        holder.mid_btn.setVisibility(View.VISIBLE);


                        break;
                    case 5:
                        holder.mid_icon2.setVisibility(View.INVISIBLE);
                        holder.mid_icon3.setVisibility(View.INVISIBLE);
                        holder.mid_icon4.setVisibility(View.INVISIBLE);
                        holder.mid_icon5.setVisibility(View.VISIBLE);
                        holder.mid_btn.setVisibility(View.VISIBLE);

                        break;
                    // Any other icon value changes nothing, so a recycled row keeps the icon and
                    // mid_btn state of the row it last showed.
                    default:
                        break;
                }

                holder.mid_txt.setTypeface(SplashActivity.Roboto_Light);
                holder.mid_txt.setVisibility(View.VISIBLE);
                // Debug mode also shows the full device type
                if(SplashActivity.DEBUG){
                    // length() is called on DeviceFullType and SubID, so both must be non-null for
                    // mid rows. For example, with name Lamp, an empty full type and SubID 2, the
                    // text is Lamp/2; with both empty it is just Lamp.
                    if(thisData.getDeviceFullType().length() != 0){
                        holder.mid_txt.setText(thisData.getDeviceName()+"/"+thisData.getDeviceFullType());
                    }else{
                        if(thisData.getSubID().length() != 0){
                            holder.mid_txt.setText(thisData.getDeviceName()+"/"+thisData.getSubID());
                        }else{
                           holder.mid_txt.setText(thisData.getDeviceName()); 
                        }
                    }
                }else{
                    if(thisData.getSubID().length() != 0){
                        holder.mid_txt.setText(thisData.getDeviceName()+"/"+thisData.getSubID());
                    }else{
                       holder.mid_txt.setText(thisData.getDeviceName()); 
                    }
                }

                // The listener is replaced on every bind so that, in a recycled view, it captures
                // this row's thisData rather than that of the row the view showed before.
                holder.mid_btn.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                     public boolean onLongClick(View v) {
                        Effects.getInstance().playSound(1);
                        // The row's id travels through a static field on the activity class, and
                        // the message only tells the handler to act. The field is set before
                        // posting so the handler reads the new value.
                        MqttHouseEquipmentActivity.MqttHouseEquipmentActivity_onTimer03SetEvent_ActionId = thisData.getId();
                        // mActivity is cast without a check, so the adapter must be built with a
                        // MqttHouseEquipmentActivity; when the handler is null, the press plays
                        // its sound but sends nothing.
                        if( ((MqttHouseEquipmentActivity) mActivity).mMqttHouseEquipmentActivityHandler != null)
                        {
                            Message msg;
                            msg = new Message();
                            // What 3 pairs with the Timer03 action id set above;
                            // sendMessageDelayed with 1 ms puts the message on the handler's queue
                            // instead of handling it inline.
                            msg.what  = 3;
                            ((MqttHouseEquipmentActivity) mActivity).mMqttHouseEquipmentActivityHandler.sendMessageDelayed(msg,1);
                        }
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });

                break;

            case 3:
                holder.devices_add.setVisibility(View.GONE);
                holder.devices_card_top_dummy.setVisibility(View.GONE);                    
                holder.devices_card_top.setVisibility(View.GONE);
                holder.devices_card_mid.setVisibility(View.GONE);
                holder.devices_card_mid_dummy.setVisibility(View.GONE);
                holder.devices_card_end.setVisibility(View.VISIBLE);
                holder.devices_card_end_dummy.setVisibility(View.GONE);                   


                break;

            case 4:
                holder.devices_add.setVisibility(View.VISIBLE);   
                holder.devices_card_top_dummy.setVisibility(View.GONE);                      
                holder.devices_card_top.setVisibility(View.GONE);
                holder.devices_card_mid.setVisibility(View.GONE);
                holder.devices_card_mid_dummy.setVisibility(View.GONE);
                holder.devices_card_end.setVisibility(View.GONE);
                holder.devices_card_end_dummy.setVisibility(View.GONE);                 
       
                holder.add_txt.setTypeface(SplashActivity.Roboto_Light);
                // This branch alone sets add_btn's listener. It does not depend on the row's data
                // and always sends the fixed action id 4 with message what 1.
                holder.add_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MqttHouseEquipmentActivity.MqttHouseEquipmentActivity_onTimer01SetEvent_ActionId = 4;
                        if( ((MqttHouseEquipmentActivity) mActivity).mMqttHouseEquipmentActivityHandler != null)
                        {
                            Message msg;
                            msg = new Message();
                            msg.what  = 1;
                            ((MqttHouseEquipmentActivity) mActivity).mMqttHouseEquipmentActivityHandler.sendMessageDelayed(msg,1);
                        }
                    }
                });

                break;
        }

        return convertView;
    }
}
