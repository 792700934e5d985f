package tw.drasazo.reega;
import android.app.Service;
import android.content.Context;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

/**
 * Service that turns incoming community messages into stored message records and alerts for
 * registered communities.
 */
public class ReegaService extends Service {
    private Context mContext;
    ArrayList<RegisterRecord> registerRecords;

    // Parses an incoming community message, stores it for the matching registered community,
    // and plays a sound or shows a toast depending on the alert type.
    void MQTT_ParserCommunityMessage_data(String jStr) {
        // Every key read below is required. A missing key makes getString throw, and the outer
        // catch then drops the whole message without storing or notifying.
        JSONObject jsonRootObject;
        try {
            jsonRootObject = new JSONObject(jStr);

            String CommunityID = jsonRootObject.getString("CommunityID");
            String Subject = jsonRootObject.getString("Subject");
            String URL = jsonRootObject.getString("URL");
            String Note1 = jsonRootObject.getString("Note1");
            String Note2 = jsonRootObject.getString("Note2");
            String Note3 = jsonRootObject.getString("Note3");
            String Time = jsonRootObject.getString("Time");
            String serial = jsonRootObject.getString("serial");

            Logger.d("CommunityMessage","CommunityID = " + CommunityID);
            Logger.d("CommunityMessage","Subject = " + Subject);
            Logger.d("CommunityMessage","Time = " + Time);
            Logger.d("CommunityMessage","serial = " + serial);

            // serial : sn重複
            if(!this.SnRecord_Add(serial))
            {
                // The serial check runs before the register database is refreshed, so a repeated
                // serial reaches no community and triggers no database work.
                Logger.d("**-- Reega S. --**", "### RETURN ###");
                return;
            }

            this.RegisterRecordsDB_OnRefresh();
            this.RegisterRecordsDB_LogoutToDisplayAllRecords();

            // A null list after the refresh ends processing with nothing stored or shown.
            if(registerRecords == null)
            {
                Logger.d("**-- Reega S. --**", "### RETURN registerRecords == null ###");
                return;
            }

            Logger.d("**-- Reega S. --**", "### RETURN registerRecords.size() = " + registerRecords.size());

            // Strip separators to get yyyyMMddHHmmss
            Time = Time.replace(" ", "");
            Time = Time.replace("/", "");
            Time = Time.replace(":", "");
            int iTime = 0;
            try {
                // Reads fixed offsets 0, 4, 6, 8, 10 and 12 of the 14-digit string for year,
                // month, day, hour, minute and second. A shorter string or a non-digit throws, and
                // the catch keeps the message with iTime 0 instead of dropping it.
                int yy = Integer.valueOf(Time.substring(0, 0 + 4));
                int MM = Integer.valueOf(Time.substring(4, 4 + 2));
                int dd = Integer.valueOf(Time.substring(6, 6 + 2));
                int HH = Integer.valueOf(Time.substring(8, 8 + 2));
                int mm = Integer.valueOf(Time.substring(10, 10 + 2));
                int ss = Integer.valueOf(Time.substring(12, 12 + 2));
                // Date takes years since 1900 and a zero-based month, hence the -1900 and -1. The
                // result is in the device's default time zone and is lenient, so a month of 13
                // rolls into the next year.
                Date mDate = new Date(yy-1900, MM-1, dd, HH, mm,ss);
                // Converts milliseconds to whole seconds since the epoch. The int cast holds
                // values up to 2147483647 seconds and wraps beyond that.
                iTime = (int)(mDate.getTime()/1000);
            }
            catch (Exception e)
            {
                iTime = 0;
            }

            // Only the first record whose CommunityID equals the message's and whose getValid() is
            // 1 is used. The break after it means a second matching registration gets no record or
            // notification.
            for(int i=0; i<registerRecords.size(); i++)
            {
                Logger.e("**-- Reega S. --**", "---------------------------------------- " + i);
                Logger.e("**-- Reega S. --**", "registerRecords.get(i).getValid() = " + registerRecords.get(i).getValid());
                if(registerRecords.get(i).getCommunityID().compareTo(CommunityID) == 0 && registerRecords.get(i).getValid() == 1 && registerRecords.get(i).getValid() == 1)
                {
                    // The message database is refreshed only once a community matches, and is
                    // paused again right after the record is added.
                    this.MessageRecordsDB_OnRefresh();
                    this.MessageRecordsDB_LogoutToDisplayAllRecords();

                    // add Message Record
                    if(Note1.contains("ALERT! ID: 22") ||
                            Note1.contains("ALERT! ID: 23") ||
                            Note1.contains("ALERT! ID: 47") ||
                            Note1.contains("ALERT! ID: 11") ||
                            Note1.contains("ALERT! ID: 12") ||
                            Note1.contains("ALERT! ID: 24") ||
                            Note1.contains("ALERT! ID: 25") ||
                            Note1.contains("ALERT! ID: 26") ||
                            Note1.contains("ALERT! ID: 27") ||
                            Note1.contains("ALERT! ID: 28") ||
                            Note1.contains("ALERT! ID: 29") ||
                            Note1.contains("ALERT! ID: 30") ||
                            Note1.contains("ALERT! ID: 31") ||
                            Note1.contains("ALERT! ID: 32") ||
                            Note1.contains("ALERT! ID: 33") ||
                            Note1.contains("ALERT! ID: 42") ||
                            Note1.contains("ALERT! ID: 43") ||
                            Note1.contains("ALERT! ID: 44") ||
                            Note1.contains("ALERT! ID: 45") ||
                            Note1.contains("ALERT! ID: 51") ||
                            Note1.contains("ALERT! ID: 60") ||
                            Note1.contains("ALERT! ID: 61") ||
                            Note1.contains("ALERT! ID: 62") ||
                            Note1.contains("ALERT! ID: 63") ||
                            Note1.contains("ALERT! ID: 64") ||
                            Note1.contains("ALERT! ID: 65") ||
                            Note1.contains("ALERT! ID: 80") ||
                            Note1.contains("ALERT! ID: 99") ||
                            Note1.contains("ALERT! ID: 98") ||
                            Note1.contains("ALERT! ID: 97")
                            ) // 存alert訊息存至推播訊息
                    {
                        // Stored under the matched record's CommunityID and community name. iTime
                        // is 0 here whenever Time failed to parse.
                        MessageRecord_Add(Subject, iTime, registerRecords.get(i).getCommunityID(), registerRecords.get(i).getCommunityName(), URL, Note1, Note2, Note3);
                    }
                    else
                    {
                        MessageRecord_Add(Subject, iTime, registerRecords.get(i).getCommunityID(), registerRecords.get(i).getCommunityName(), URL, "", Note2, Note3);
                    }


                    // Paused before any notification, sound or toast. An exception later in the
                    // alert path therefore still leaves the record saved.
                    this.MessageRecordsDB_OnPause();

                    Logger.d("**-- Reega S. --**", "Subject  = (" + Subject + ")");


                    {
                        // Only a stored value of 1 enables the notification, sound and toast. Any
                        // other value leaves the message stored with nothing shown.
                        int NotificationCall = GetIntReegaPref1("NotificationCall");

                        if (NotificationCall == 1) {

                            BacklightCheck();

                            // Posted for every matching message once NotificationCall is 1, before
                            // the alert text is looked up. It therefore appears even when the ID
                            // later yields no sound or toast.
                            MQTT_MESSAGE_Notification(i, registerRecords.get(i).getCommunityName(), Subject);

                            // This is the same marker list as the storage check, and the two must
                            // stay in step. An ID that passes here but has no case in the switch
                            // below leaves Msg empty and plays nothing.
                            if(Note1.contains("ALERT! ID: 22") ||
                                    Note1.contains("ALERT! ID: 23") ||
                                    Note1.contains("ALERT! ID: 47") ||
                                    Note1.contains("ALERT! ID: 11") ||
                                    Note1.contains("ALERT! ID: 12") ||
                                    Note1.contains("ALERT! ID: 24") ||
                                    Note1.contains("ALERT! ID: 25") ||
                                    Note1.contains("ALERT! ID: 26") ||
                                    Note1.contains("ALERT! ID: 27") ||
                                    Note1.contains("ALERT! ID: 28") ||
                                    Note1.contains("ALERT! ID: 29") ||
                                    Note1.contains("ALERT! ID: 30") ||
                                    Note1.contains("ALERT! ID: 31") ||
                                    Note1.contains("ALERT! ID: 32") ||
                                    Note1.contains("ALERT! ID: 33") ||
                                    Note1.contains("ALERT! ID: 42") ||
                                    Note1.contains("ALERT! ID: 43") ||
                                    Note1.contains("ALERT! ID: 44") ||
                                    Note1.contains("ALERT! ID: 45") ||
                                    Note1.contains("ALERT! ID: 51") ||
                                    Note1.contains("ALERT! ID: 60") ||
                                    Note1.contains("ALERT! ID: 61") ||
                                    Note1.contains("ALERT! ID: 62") ||
                                    Note1.contains("ALERT! ID: 63") ||
                                    Note1.contains("ALERT! ID: 64") ||
                                    Note1.contains("ALERT! ID: 65") ||
                                    Note1.contains("ALERT! ID: 80") ||
                                    Note1.contains("ALERT! ID: 99") ||
                                    Note1.contains("ALERT! ID: 98") ||
                                    Note1.contains("ALERT! ID: 97")
                                    )
                            {
                                String Msg = "";

                                // Locale.toString() gives forms like "zh_TW" or "ja_JP". zh_CN,
                                // zh_TW and zh_HK select 0, any string containing "JP" once
                                // uppercased selects 2, and everything else, including plain "zh",
                                // falls to 1.
                                int languagetype = 1; // en
                                String Languages = Locale.getDefault().toString();
                                if (Languages != null && (Languages.toUpperCase().contains("ZH_CN") || Languages.toUpperCase().contains("ZH_TW") || Languages.toUpperCase().contains("ZH_HK"))) {
                                    languagetype = 0; // zh
                                }
                                else if (Languages != null && Languages.toUpperCase().contains("JP"))
                                {
                                    languagetype = 2;
                                }
                                else
                                {
                                    languagetype = 1;
                                }

                                // Parsed outside the inner try, so any Note1 with more than the
                                // marker and decimal digits throws NumberFormatException into the
                                // outer catch. For example, "ALERT! ID: 22 door" becomes "22door"
                                // and throws. By then the record is already stored and the
                                // notification posted, but no sound or toast follows. "ALERT! ID:
                                // 22" parses to 22.
                                int AlertID = Integer.valueOf(Note1.replace("ALERT! ID: ", "").replace("ALERT", "").replace("!", "").replace("ID:", "").replace(" ", ""));
                                // Catches a failed string lookup, after which Msg stays empty. An
                                // ID with no case also leaves Msg empty, and an empty Msg skips
                                // every sound and toast below.
                                try {

                                    switch (AlertID) {
                                        case 11: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x11);
                                        } //11
                                        break;
                                        case 12: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x12);
                                        } //12
                                        break;
                                        case 13: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x13);
                                        } //13
                                        break;

                                        case 14: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x14);
                                        } //14
                                        break;
                                        case 20: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x20);
                                        } //20
                                        break;
                                        case 21: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x21);
                                        } //21
                                        break;
                                        case 22: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x22);
                                        } //22
                                        break;
                                        case 23: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x23);
                                        } //23
                                        break;
                                        case 24: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x24);
                                        } //24
                                        break;
                                        case 25: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x25);
                                        } //25
                                        break;
                                        case 26: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x26);
                                        } //26
                                        break;
                                        case 27: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x27);
                                        } //27
                                        break;
                                        case 28: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x28);
                                        } //28
                                        break;
                                        case 29: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x29);
                                        } //29
                                        break;
                                        case 30: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x30);
                                        } //30
                                        break;
                                        case 31: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x31);
                                        } //31
                                        break;
                                        case 32: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x32);
                                        } //32
                                        break;
                                        case 33: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x33);
                                        } //33
                                        break;
                                        case 42: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x42);
                                        } //42
                                        break;
                                        case 43: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x43);
                                        } //43
                                        break;
                                        case 44: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x44);
                                        } //44
                                        break;
                                        case 45: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x45);
                                        } //45
                                        break;
                                        case 47: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x47);
                                        } //47
                                        break;
                                        case 48: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x48);
                                        } //48
                                        break;
                                        case 50: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x50);
                                        } //50
                                        break;
                                        case 51: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x51);
                                        } //51
                                        break;


                                        case 52: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x52);
                                        } //52
                                        break;

                                        case 53: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x53);
                                        } //53
                                        break;



                                        case 60: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x60);
                                        } //60
                                        break;
                                        case 61: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x61);
                                        } //61
                                        break;
                                        case 62: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x62);
                                        } //62
                                        break;
                                        case 63: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x63);
                                        } //63
                                        break;
                                        case 64: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x64);
                                        } //64
                                        break;
                                        case 65: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x65);
                                        } //65
                                        break;
                                        case 70: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x70);
                                        } //70
                                        break;
                                        case 80: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x80);
                                        } //80
                                        break;
                                        case 81: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x81);
                                        } //81
                                        break;
                                        case 97: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x97);
                                        } //97
                                        break;
                                        case 98: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x98);
                                        } //98
                                        break;
                                        case 99: {
                                            Msg = mContext.getResources().getString(R.string.D_ALARM_TYPE_0x99);
                                        } //99
                                        break;
                                    }

                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }

                                // There are three tiers by ID. 22, 23 and 47 play the emergency
                                // clip with a red toast prefixed by str_emergency. 97 to 99 play a
                                // per-ID clip with a plain toast and no prefix. Any other ID with
                                // text plays the alert clip with a red toast prefixed by
                                // str_alert.
                                if(Msg.length() != 0 && (AlertID == 22 || AlertID == 23 || AlertID == 47 ) )
                                {
                                    // 播放聲音
                                    switch (languagetype) {
                                        case 0: { // zh
                                            this.PlaySound((float) 1, 2, "Emergency_tw.mp3");
                                        }
                                        break;
                                        case 1: { // en
                                            this.PlaySound((float) 1, 2, "Emergency_en.mp3");
                                        }
                                        break;
                                        case 2: {
                                            this.PlaySound((float) 1, 2, "Emergency_jp.mp3");
                                        }
                                    }

                                    Logger.d("**-- Reega S. --**", "description  = (" + Msg + ")");
                                    CustomRedToast.showToast(mContext, this.getResources().getString(R.string.str_emergency)  + Msg + "\n" + registerRecords.get(i).getCommunityName() , 4000);

                                }
                                else if(Msg.length() != 0 && (AlertID == 99 || AlertID == 98 || AlertID == 97 ))
                                {

                                    // 播放聲音
                                    switch (languagetype) {
                                        case 0: { // zh
                                            // Each of 97, 98 and 99 has its own clip, with the
                                            // file suffix chosen by languagetype.
                                            switch (AlertID) {
                                                case 97:
                                                {
                                                    this.PlaySound((float) 1, 2, "Goods_tw.mp3");
                                                }
                                                break;
                                                case 98:
                                                {
                                                    this.PlaySound((float) 1, 2, "Food_tw.mp3");
                                                }
                                                break;
                                                case 99:
                                                {
                                                    this.PlaySound((float) 1, 2, "Mail_tw.mp3");
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                        case 1: { // en
                                            switch (AlertID) {
                                                case 97:
                                                {
                                                    this.PlaySound((float) 1, 2, "Goods_en.mp3");
                                                }
                                                break;
                                                case 98:
                                                {
                                                    this.PlaySound((float) 1, 2, "Food_en.mp3");
                                                }
                                                break;
                                                case 99:
                                                {
                                                    this.PlaySound((float) 1, 2, "Mail_en.mp3");
                                                }
                                                break;
                                            }
                                        }
                                        break;
                                        case 2: {
                                            switch (AlertID) {
                                                case 97:
                                                {
                                                    this.PlaySound((float) 1, 2, "Goods_jp.mp3");
                                                }
                                                break;
                                                case 98:
                                                {
                                                    this.PlaySound((float) 1, 2, "Food_jp.mp3");
                                                }
                                                break;
                                                case 99:
                                                {
                                                    this.PlaySound((float) 1, 2, "Mail_jp.mp3");
                                                }
                                                break;
                                            }
                                        }
                                    }

                                    Logger.d("**-- Reega S. --**", "description  = (" + Msg + ")");
                                    CustomToast.showToast(mContext,  Msg + "\n" + registerRecords.get(i).getCommunityName(), 4000);
                                }
                                else if(Msg.length() != 0)
                                {
                                    // 播放聲音
                                    switch (languagetype) {
                                        case 0: { // zh
                                            this.PlaySound((float) 1, 2, "Alert_tw.mp3");
                                        }
                                        break;
                                        case 1: { // en
                                            this.PlaySound((float) 1, 2, "Alert_en.mp3");
                                        }
                                        break;
                                        case 2: {
                                            this.PlaySound((float) 1, 2, "Alert_jp.mp3");
                                        }
                                    }

                                    Logger.d("**-- Reega S. --**", "description  = (" + Msg + ")");
                                    CustomRedToast.showToast(mContext, this.getResources().getString(R.string.str_alert) + Msg + "\n" + registerRecords.get(i).getCommunityName(), 4000);
                                }


                            }
                            else
                            {
                                MQTT_MESSAGE_Notification(i, registerRecords.get(i).getCommunityName(), Subject);

                                // "(No. 1)" is removed before "No. 1". In the other order the bare
                                // "No. 1" would go first and leave "()" in the toast.
                                CustomToast.showToast(mContext, registerRecords.get(i).getCommunityName() + "  \n  " + Subject.replace("(No. 1)", "").replace("No. 1", ""), 4000);
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the loop ends or after any exception caught above, pairing with
        // RegisterRecordsDB_OnRefresh.
        this.RegisterRecordsDB_OnPause();
    }

}
