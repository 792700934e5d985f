package tw.drasazo.reega;
import android.app.Service;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Keeps four record tables: message, register, intercom and serial number. Each has a DB helper
 * and a cached list, and most operations need both to be non-null. The helper's total count is
 * kept equal to the list size.
 */
public class ReegaService extends Service {

    private Context mContext = null;

    boolean bExitAPP;

    String CommunityCall_JPG_FileName_PushOnly = "";


    ArrayList<MessageRecord> messageRecords = null;
    MessageRecordsDBHlp messageRecordsDBHlp = null;

    /**
     * Order matters: close and drop the helper and list, reopen the helper, then reload. The
     * reload is skipped if reopening leaves the helper null.
     */
    void MessageRecordsDB_OnRefresh()
    {
        MessageRecordsDB_OnPause();
        MessageRecordsDB_OnResume();
        MessageRecordsDB_GetAllRecords();
    }

    void MessageRecordsDB_OnPause()
    {
        if (messageRecordsDBHlp != null) {messageRecordsDBHlp.close();messageRecordsDBHlp = null;}
        if (messageRecords != null) {messageRecords.clear();messageRecords = null;}
    }

    public void MessageRecordsDB_GetAllRecords()
    {
        if (messageRecordsDBHlp == null) return;

        if (messageRecords != null) {messageRecords.clear();messageRecords = null;}

        // The total count set next comes from this list. The index checks and the oldest-record
        // removal use that count, not the table directly.
        messageRecords = messageRecordsDBHlp.getAllRecords();

        if (messageRecords.isEmpty() == true)
        {
            messageRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            messageRecordsDBHlp.setTotalCountRecords(messageRecords.size());
        }

    }

    public void MessageRecordsDB_ClearAllRecords()
    {
        if (messageRecordsDBHlp == null) return;
        // Clearing needs the list loaded as well as the helper, so it does nothing before the
        // first GetAllRecords.
        if (messageRecords == null) return;

        messageRecordsDBHlp.deleteAllDB();

        MessageRecordsDB_OnRefresh();
    }

    public void MessageRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;
        // Only indexes at or above the count are rejected. The record is deleted by its date/time
        // value, not by position.
        if (nIndex >= messageRecordsDBHlp.getTotalCountRecords()) return;

        messageRecordsDBHlp.deleteDB(messageRecords.get(nIndex).getDateTime());

        // A reload is enough here; the helper stays open.
        MessageRecordsDB_GetAllRecords();
    }

    void MessageRecordsDB_DeleteOldestRecord()
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;


        // remove the last listed record until the table has room again
        while (messageRecordsDBHlp.isFullRecords() == true)
        {
            // The record at position count - 1 of the current list is deleted by its date/time
            // value. This relies on the list order from getAllRecords.
            messageRecordsDBHlp.deleteDB(messageRecords.get(messageRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            // The list and count must be reloaded after each delete. Otherwise isFullRecords and
            // the index would keep pointing at a record that is already gone.
            MessageRecordsDB_GetAllRecords();
        }

    }


    public void MessageRecordsDB_LogoutToDisplayAllRecords()
    {
        if (messageRecordsDBHlp == null) return;
        if (messageRecords == null) return;
    }

    public void MessageRecord_Add(String Subject, String CommunityID, String CommunityName, String URL, String Notes1, String Notes2, String Notes3)
    {
        if (messageRecordsDBHlp == null) return;

        Logger.d("### MessageRec_Add ###", "communityID = " + CommunityID);
        Logger.d("### MessageRec_Add ###", "communityName = " + CommunityName);
        Logger.d("### MessageRec_Add ###", "subject = " + Subject);
        Logger.d("### MessageRec_Add ###", "url = " + URL);
        Logger.d("### MessageRec_Add ###", "note1 = " + Notes1);
        Logger.d("### MessageRec_Add ###", "note2 = " + Notes2);
        Logger.d("### MessageRec_Add ###", "note3 = " + Notes3);

        // a message with a link is skipped if the same one is already stored
        if(URL.trim().length()!=0) {
            for (int i = 0; i < messageRecords.size(); i++) {
                // A duplicate needs subject, URL and community ID all equal; names and notes are
                // not compared. A message with a blank URL is always stored, even if identical.
                if (messageRecords.get(i).getSubject().compareTo(Subject) == 0 &&
                        messageRecords.get(i).getUrl().compareTo(URL) == 0 &&
                        messageRecords.get(i).getCommunityID().compareTo(CommunityID) == 0) return;
            }
        }

        // Milliseconds are divided down to whole seconds and stored as an int. For example,
        // 1,234,567,890 ms becomes 1,234,567 s. An int holds seconds only up to 2,147,483,647.
        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        // Room is made before the insert, so a full table drops its last listed record instead of
        // refusing the new one.
        MessageRecordsDB_DeleteOldestRecord();

        MessageRecord entity = new MessageRecord((int)nDateTime1, Subject, CommunityID, CommunityName, URL, Notes1, Notes2, Notes3);
        messageRecordsDBHlp.insertDB(entity);

        // Closes and reopens the helper and reloads the list, so the cached list matches the table
        // after the insert.
        MessageRecordsDB_OnRefresh();
    }



    public void MessageRecord_Add(String Subject, int nDateTime, String CommunityID, String CommunityName, String URL, String Notes1, String Notes2, String Notes3)
    {
        if (messageRecordsDBHlp == null) return;

        Logger.d("### MessageRec_Add ###", "communityID = " + CommunityID);
        Logger.d("### MessageRec_Add ###", "communityName = " + CommunityName);
        Logger.d("### MessageRec_Add ###", "subject = " + Subject);
        Logger.d("### MessageRec_Add ###", "url = " + URL);
        Logger.d("### MessageRec_Add ###", "note1 = " + Notes1);
        Logger.d("### MessageRec_Add ###", "note2 = " + Notes2);
        Logger.d("### MessageRec_Add ###", "note3 = " + Notes3);

        // a message with a link is skipped if the same one is already stored
        if(URL.trim().length()!=0) {
            for (int i = 0; i < messageRecords.size(); i++) {
                if (messageRecords.get(i).getSubject().compareTo(Subject) == 0 &&
                        messageRecords.get(i).getUrl().compareTo(URL) == 0 &&
                        messageRecords.get(i).getCommunityID().compareTo(CommunityID) == 0) return;
            }
        }

        // A date/time of 0 means "use the current time in seconds". Any other value is stored as
        // given.
        if (nDateTime == 0)
        {
            long nDateTime1 = new Date().getTime();
            nDateTime1 /= 1000;

            MessageRecordsDB_DeleteOldestRecord();

            MessageRecord entity = new MessageRecord((int)nDateTime1, Subject, CommunityID, CommunityName, URL, Notes1, Notes2, Notes3);
            messageRecordsDBHlp.insertDB(entity);
        }
        else
        {
            MessageRecordsDB_DeleteOldestRecord();

            MessageRecord entity = new MessageRecord( nDateTime, Subject, CommunityID, CommunityName, URL, Notes1, Notes2, Notes3);
            messageRecordsDBHlp.insertDB(entity);
        }

        MessageRecordsDB_OnRefresh();
    }







    ArrayList<RegisterRecord> registerRecords = null;
    RegisterRecordsDBHlp registerRecordsDBHlp = null;

    void RegisterRecordsDB_OnResume()
    {
        // Creates a helper only when none exists, so repeated calls do not open a second one.
        if (registerRecordsDBHlp == null) registerRecordsDBHlp = new RegisterRecordsDBHlp(mContext);
    }

    void RegisterRecordsDB_OnRefresh()
    {
        RegisterRecordsDB_OnPause();
        RegisterRecordsDB_OnResume();
        RegisterRecordsDB_GetAllRecords();

    }

    void RegisterRecordsDB_OnPause()
    {
        if (registerRecordsDBHlp != null) {registerRecordsDBHlp.close();registerRecordsDBHlp = null;}
        if (registerRecords != null) {registerRecords.clear();registerRecords = null;}
    }

    public void RegisterRecordsDB_GetAllRecords()
    {
        if (registerRecordsDBHlp == null) return;

        if (registerRecords != null) {registerRecords.clear();registerRecords = null;}

        registerRecords = registerRecordsDBHlp.getAllRecords();

        if (registerRecords.isEmpty() == true)
        {
            registerRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            registerRecordsDBHlp.setTotalCountRecords(registerRecords.size());
        }

    }

    public void RegisterRecordsDB_ClearAllRecords()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;

        registerRecordsDBHlp.deleteAllDB();

        RegisterRecordsDB_OnRefresh();
    }

    public void RegisterRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;
        if (nIndex >= registerRecordsDBHlp.getTotalCountRecords()) return;

        registerRecordsDBHlp.deleteDB(registerRecords.get(nIndex).getDateTime());

        RegisterRecordsDB_GetAllRecords();
    }

    void RegisterRecordsDB_DeleteOldestRecord()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;


        // remove the last listed record until the table has room again
        while (registerRecordsDBHlp.isFullRecords() == true)
        {
            registerRecordsDBHlp.deleteDB(registerRecords.get(registerRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            RegisterRecordsDB_GetAllRecords();
        }

    }


    public void RegisterRecordsDB_LogoutToDisplayAllRecords()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;
    }

    public void RegisterRecord_Add(String Key,
                                   String BankCode,
                                   String UserID,
                                   String UserName,
                                   String RegTime,
                                   String RegCorp,
                                   int CommID,
                                   int M2Port,
                                   String WLANBSSID,
                                   String WLANSSID,
                                   String CallerPort,
                                   String Password,
                                   String Township,
                                   String CommType,
                                   String E1ID,
                                   String E1Name,
                                   int verify,
                                   String VersionName,
                                   String VersionCode,
                                   String NickName1,
                                   String NickName2,
                                   String NickName3,
                                   String NickName4,
                                   String NickName5,
                                   String NickName6,
                                   String NickName7,
                                   String NickName8,
                                   String Message1,
                                   String Message2,
                                   String Message3,
                                   String Message4,
                                   String Message5,
                                   String Message6,
                                   String Message7,
                                   String Message8,
                                   String FCMToken,
                                   String ObjectId,
                                   String CommunityName,
                                   String CommunityOpening,
                                   String Logo,
                                   String Tsp,
                                   String Token,
                                   String UserMobile,
                                   String CallerID,
                                   String DateTime)
    {
        if (registerRecordsDBHlp == null) return;

        RegisterRecord entity = new RegisterRecord(Key, BankCode, UserID, UserName, RegTime, RegCorp, CommID, M2Port, WLANBSSID, WLANSSID, CallerPort, Password, Township, CommType, E1ID, E1Name, verify, VersionName, VersionCode, NickName1, NickName2, NickName3, NickName4, NickName5, NickName6, NickName7, NickName8, Message1, Message2, Message3, Message4, Message5, Message6, Message7, Message8, FCMToken, ObjectId, CommunityName, CommunityOpening, Logo, Tsp, Token, UserMobile, CallerID, DateTime);


        // an existing record with the same key is updated in place
        for (int i = 0; i < registerRecords.size(); i++)
        {
            // A record with the same key is updated, not duplicated. It takes over the stored
            // date/time, so the update keeps the original record's timestamp.
            if (entity.getKey().compareTo(registerRecords.get(i).getKey()) == 0)
            {
                entity.setDateTime(registerRecords.get(i).getDateTime());

                registerRecordsDBHlp.updateDB(entity);

                RegisterRecordsDB_OnRefresh();

                return;
            }
        }

        // Only a new key reaches this point, so the table is trimmed only when a record is
        // actually added.
        RegisterRecordsDB_DeleteOldestRecord();

        registerRecordsDBHlp.insertDB(entity);

        RegisterRecordsDB_OnRefresh();
    }

    public void RegisterRecord_Update(String Key,
                                      String BankCode,
                                      String UserID,
                                      String UserName,
                                      String RegTime,
                                      String RegCorp,
                                      int CommID,
                                      int M2Port,
                                      String WLANBSSID,
                                      String WLANSSID,
                                      String CallerPort,
                                      String Password,
                                      String Township,
                                      String CommType,
                                      String E1ID,
                                      String E1Name,
                                      int verify,
                                      String VersionName,
                                      String VersionCode,
                                      String NickName1,
                                      String NickName2,
                                      String NickName3,
                                      String NickName4,
                                      String NickName5,
                                      String NickName6,
                                      String NickName7,
                                      String NickName8,
                                      String Message1,
                                      String Message2,
                                      String Message3,
                                      String Message4,
                                      String Message5,
                                      String Message6,
                                      String Message7,
                                      String Message8,
                                      String FCMToken,
                                      String ObjectId,
                                      String CommunityName,
                                      String CommunityOpening,
                                      String Logo,
                                      String Tsp,
                                      String Token,
                                      String UserMobile,
                                      String CallerID,
                                      String DateTime)
    {
        if (registerRecordsDBHlp == null) return;

        RegisterRecord entity = new RegisterRecord(Key, BankCode, UserID, UserName, RegTime, RegCorp, CommID, M2Port, WLANBSSID, WLANSSID, CallerPort, Password, Township, CommType, E1ID, E1Name, verify, VersionName, VersionCode, NickName1, NickName2, NickName3, NickName4, NickName5, NickName6, NickName7, NickName8, Message1, Message2, Message3, Message4, Message5, Message6, Message7, Message8, FCMToken, ObjectId, CommunityName, CommunityOpening, Logo, Tsp, Token, UserMobile, CallerID, DateTime);


        // an existing record with the same date/time is updated in place
        for (int i = 0; i < registerRecords.size(); i++)
        {
            // Here the match is on the date/time string instead of the key. A record with an
            // unseen date/time is inserted as new, even when its key is already stored.
            if (entity.getDateTime().compareTo(registerRecords.get(i).getDateTime()) == 0)
            {
                registerRecordsDBHlp.updateDB(entity);

                RegisterRecordsDB_OnRefresh();

                return;
            }
        }

        RegisterRecordsDB_DeleteOldestRecord();

        registerRecordsDBHlp.insertDB(entity);

        RegisterRecordsDB_OnRefresh();
    }







    ArrayList<IntercomRecord> intercomRecords = null;
    IntercomRecordsDBHlp intercomRecordsDBHlp = null;

    void IntercomRecordsDB_OnResume()
    {
        if (intercomRecordsDBHlp == null) intercomRecordsDBHlp = new IntercomRecordsDBHlp(mContext);
    }

    void IntercomRecordsDB_OnRefresh()
    {
        IntercomRecordsDB_OnPause();
        IntercomRecordsDB_OnResume();
        IntercomRecordsDB_GetAllRecords();

    }

    void IntercomRecordsDB_OnPause()
    {
        if (intercomRecordsDBHlp != null) {intercomRecordsDBHlp.close();intercomRecordsDBHlp = null;}
        if (intercomRecords != null) {intercomRecords.clear();intercomRecords = null;}
    }

    public void IntercomRecordsDB_GetAllRecords()
    {
        if (intercomRecordsDBHlp == null) return;

        if (intercomRecords != null) {intercomRecords.clear();intercomRecords = null;}

        intercomRecords = intercomRecordsDBHlp.getAllRecords();

        if (intercomRecords.isEmpty() == true)
        {
            intercomRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            intercomRecordsDBHlp.setTotalCountRecords(intercomRecords.size());
        }

    }

    public void IntercomRecordsDB_ClearAllRecords()
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;

        intercomRecordsDBHlp.deleteAllDB();

        IntercomRecordsDB_OnRefresh();
    }

    public void IntercomRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;
        if (nIndex >= intercomRecordsDBHlp.getTotalCountRecords()) return;

        intercomRecordsDBHlp.deleteDB(intercomRecords.get(nIndex).getDateTime());

        IntercomRecordsDB_GetAllRecords();
    }

    void IntercomRecordsDB_DeleteOldestRecord()
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;


        // remove the last listed record until the table has room again
        while (intercomRecordsDBHlp.isFullRecords() == true)
        {
            intercomRecordsDBHlp.deleteDB(intercomRecords.get(intercomRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            IntercomRecordsDB_GetAllRecords();
        }

    }


    public void IntercomRecordsDB_LogoutToDisplayAllRecords()
    {
        if (intercomRecordsDBHlp == null) return;
        if (intercomRecords == null) return;
    }

    public void IntercomRecord_Add(String BankCode,
                                   String UserID,
                                   String UserName,
                                   String RegTime,
                                   String CallerName,
                                   int CallerID,
                                   int Token,
                                   String CommType,
                                   String CommunityID,
                                   String CommunityName,
                                   String UDID,
                                   String Models,
                                   String VersionName)
    {
        if (intercomRecordsDBHlp == null) return;

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        // Intercom records have no duplicate check; every call inserts a new row stamped with the
        // current second.
        IntercomRecord entity = new IntercomRecord((int)nDateTime1, BankCode, UserID, UserName, RegTime, CallerName, CallerID, Token, CommType, CommunityID, CommunityName, UDID, Models, VersionName);

        IntercomRecordsDB_DeleteOldestRecord();

        intercomRecordsDBHlp.insertDB(entity);

        IntercomRecordsDB_OnRefresh();
    }



    public void IntercomRecord_Add(int nDateTime, String BankCode, String UserID, String UserName, String RegTime, String CallerName, int CallerID, int Token, String CommType, String CommunityID, String CommunityName, String UDID, String Models, String VersionName)
    {
        if (intercomRecordsDBHlp == null) return;



        // A date/time of 0 means "now", the same as in the message overload. Both branches trim
        // first, insert, then refresh.
        if (nDateTime == 0)
        {
            long nDateTime1 = new Date().getTime();
            nDateTime1 /= 1000;

            IntercomRecord entity = new IntercomRecord((int)nDateTime1, BankCode, UserID, UserName, RegTime, CallerName, CallerID, Token, CommType, CommunityID, CommunityName, UDID, Models, VersionName);

            IntercomRecordsDB_DeleteOldestRecord();

            intercomRecordsDBHlp.insertDB(entity);

            IntercomRecordsDB_OnRefresh();
        }
        else
        {
            IntercomRecord entity = new IntercomRecord(nDateTime, BankCode, UserID, UserName, RegTime, CallerName, CallerID, Token, CommType, CommunityID, CommunityName, UDID, Models, VersionName);

            IntercomRecordsDB_DeleteOldestRecord();

            intercomRecordsDBHlp.insertDB(entity);

            IntercomRecordsDB_OnRefresh();
        }


    }






    ArrayList<SnRecord> snRecords = null;
    SnRecordsDBHlp snRecordsDBHlp = null;

    void SnRecordsDB_OnResume()
    {
        if (snRecordsDBHlp == null) snRecordsDBHlp = new SnRecordsDBHlp(mContext);
    }

    void SnRecordsDB_OnRefresh()
    {
        SnRecordsDB_OnPause();
        SnRecordsDB_OnResume();
        SnRecordsDB_GetAllRecords();

    }

    void SnRecordsDB_OnPause()
    {
        if (snRecordsDBHlp != null) {snRecordsDBHlp.close();snRecordsDBHlp = null;}
        if (snRecords != null) {snRecords.clear();snRecords = null;}
    }

    public void SnRecordsDB_GetAllRecords()
    {
        if (snRecordsDBHlp == null) return;

        if (snRecords != null) {snRecords.clear();snRecords = null;}

        snRecords = snRecordsDBHlp.getAllRecords();

        if (snRecords.isEmpty() == true)
        {
            snRecordsDBHlp.setTotalCountRecords(0);
        }
        else
        {
            snRecordsDBHlp.setTotalCountRecords(snRecords.size());
        }

    }

    public void SnRecordsDB_ClearAllRecords()
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;

        snRecordsDBHlp.deleteAllDB();

        SnRecordsDB_OnRefresh();
    }

    public void SnRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;
        if (nIndex >= snRecordsDBHlp.getTotalCountRecords()) return;

        snRecordsDBHlp.deleteDB(snRecords.get(nIndex).getDateTime());

        SnRecordsDB_GetAllRecords();
    }

    void SnRecordsDB_DeleteOldestRecord()
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;


        // remove the last listed record until the table has room again
        while (snRecordsDBHlp.isFullRecords() == true)
        {
            snRecordsDBHlp.deleteDB(snRecords.get(snRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            SnRecordsDB_GetAllRecords();
        }

    }


    public void SnRecordsDB_LogoutToDisplayAllRecords()
    {
        if (snRecordsDBHlp == null) return;
        if (snRecords == null) return;
    }

    public boolean SnRecord_Add(String sn)
    {
        Logger.d("======================", "SnRecord_Add(S) bExitAPP = " + bExitAPP);

        // Once bExitAPP is set, nothing is stored and false is returned before any database
        // access.
        if (bExitAPP == true) return false;

        // Refreshing first makes the duplicate check run against the table's current contents, not
        // a list cached earlier.
        SnRecordsDB_OnRefresh();

        // The method returns false when the helper or list is missing, or when the serial number
        // is already stored. It returns true only after a new row is inserted.
        if (snRecordsDBHlp == null) return false;
        if (snRecords == null) return false;

        Logger.d("======================", "SnRecord_Add(E) bExitAPP = " + bExitAPP);

        // an already known serial number is not stored again
        for (int i = 0; i < snRecords.size(); i++)
        {
            // The serial number must match exactly; case and whitespace are not normalised.
            if (sn.compareTo(snRecords.get(i).getSn()) == 0) return false;
        }

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        SnRecordsDB_DeleteOldestRecord();

        // Only the second-resolution time and the serial number are stored.
        SnRecord entity = new SnRecord((int)nDateTime1, sn);
        snRecordsDBHlp.insertDB(entity);

        SnRecordsDB_OnRefresh();

        return true;
    }








    public void SaveJpgFile(String MessageBank, String Subject, String Notes1)
    {
        // This overload only clears the push-only file name.
        CommunityCall_JPG_FileName_PushOnly = "";



    }


    public void SaveJpgFile()
    {
        String SAVE_DoorImage_FILENAME = "";

        // Cleared first so that every early return or failure leaves no stale path. It is set
        // again only after the bytes are fully written and the stream is closed.
        SplashActivity.CommunityCall_JPG_FileName = "";

        Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME = 000");
        // An empty picture string writes nothing.
        if (SplashActivity.CommunityCall_JPG.length() == 0) return;
        Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME = 111");

        OutputStream fOut = null;

        try {
            // The picture string uses the URL-safe Base64 alphabet ('-' and '_' instead of '+' and
            // '/'). A string in the standard alphabet would not decode to the same bytes here.
            byte[] bImage = Base64.decode(SplashActivity.CommunityCall_JPG, Base64.URL_SAFE);


            Date dateNow = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String date1 = formatter.format(dateNow);




            Calendar c = Calendar.getInstance();

            // The name follows the pattern community-caller_yyyy-MM-dd_ plus hour, minute and
            // second, each passed through pad2. Two calls within the same second with the same
            // names produce the same path.
            String strFileName = SplashActivity.CommunityCall_CommunityName + "-" + SplashActivity.CommunityCall_CallerName + "_" + date1 + "_" +
                    pad2(c.get(Calendar.HOUR_OF_DAY)) + pad2(c.get(Calendar.MINUTE)) + pad2(c.get(Calendar.SECOND));

            SAVE_DoorImage_FILENAME = Environment.getExternalStorageDirectory().toString() + "/Renova/" + strFileName + ".jpg";

            // The image may only be written directly inside the Renova folder. Community and
            // caller names go into the file name unchanged, so a "/" or ".." in them would move
            // the file elsewhere. Comparing canonical paths catches this.
            File fImageDir = new File(Environment.getExternalStorageDirectory(), "Renova").getCanonicalFile();
            File fImageParent = new File(SAVE_DoorImage_FILENAME).getCanonicalFile().getParentFile();
            // A null parent or any other folder means no file is written and
            // CommunityCall_JPG_FileName stays empty.
            if (fImageParent == null || !fImageDir.equals(fImageParent))
            {
                Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME outside of image folder = " + SAVE_DoorImage_FILENAME);
                return;
            }


            deleteFile(SAVE_DoorImage_FILENAME);

            Logger.d("SaveJpgFile", "#### SAVE_DoorImage_FILENAME = " + SAVE_DoorImage_FILENAME);
            fOut = new FileOutputStream(new File(SAVE_DoorImage_FILENAME));
            fOut.write(bImage, 0, bImage.length);
            fOut.close();

            SplashActivity.CommunityCall_JPG_FileName = SAVE_DoorImage_FILENAME;
        } catch (IOException e) {
            e.printStackTrace();


            if (fOut != null) {
                try {
                    fOut.close();
                    deleteFile(SAVE_DoorImage_FILENAME);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
