/*
 * Each instance keeps in-memory lists that mirror database tables reached through helper objects.
 * Each *_OnRefresh closes the old helper, opens a new one and reloads the whole table into the
 * list. Every write ends with a refresh or reload, so the list matches the table. Index arguments
 * are positions in the list as the last reload left it. The group-rule formatter works through
 * instance fields (separators, suffix flags, GroupRuleValid) that packGroupRuleFormat fills before
 * each format, so one instance must not format from two threads at once. The domain helpers parse
 * the JSON domain list and copy domain-to-IP pairs into a static list that other code shares.
 */
package tw.drasazo.reega;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;

/**
 * The functions that every screen shares: the record databases (each screen keeps its own
 * instance, so the lists are loaded from the tables by InitDB), the group-rule formatting of
 * an ID into a home name, the domain lists that the cloud hands out and the file helpers.
 * SetGlobalShareFunctionContext must run first (LoaderActivity and SplashActivity call it).
 */
public class GlobalShareFunction {

    /**
     * Static and shared by every instance. Every helper built before SetGlobalShareFunctionContext
     * runs receives null.
     */
    private static Context mContext = null;

    public static void SetGlobalShareFunctionContext(Context context)
    {
        mContext = context;
    }

    /**
     * Opens every record database and loads its list. Called again, it reloads them.
     */
    public void InitDB()
    {
        RegisterRecordsDB_OnRefresh();
        IntercomRecordsDB_OnRefresh();
        MessageRecordsDB_OnRefresh();
        FaceRecordsDB_OnRefresh();
        IPCamLogRecordsDB_OnRefresh();
    }

    /**
     * Closes the databases and drops the lists; the screens test registerRecords for null and
     * call InitDB again.
     */
    public void DbClose()
    {
        // clear() empties the list object itself, so a screen that kept a reference to the old
        // list sees it empty rather than stale.
        if (registerRecordsDBHlp != null) {registerRecordsDBHlp.close();registerRecordsDBHlp = null;}
        if (registerRecords != null) {registerRecords.clear();registerRecords = null;}
        if (intercomRecordsDBHlp != null) {intercomRecordsDBHlp.close();intercomRecordsDBHlp = null;}
        if (intercomRecords != null) {intercomRecords.clear();intercomRecords = null;}
        if (messageRecordsDBHlp != null) {messageRecordsDBHlp.close();messageRecordsDBHlp = null;}
        if (messageRecords != null) {messageRecords.clear();messageRecords = null;}
        if (faceRecordsDBHlp != null) {faceRecordsDBHlp.close();faceRecordsDBHlp = null;}
        if (faceRecords != null) {faceRecords.clear();faceRecords = null;}
        if (ipcamlogRecordsDBHlp != null) {ipcamlogRecordsDBHlp.close();ipcamlogRecordsDBHlp = null;}
        if (ipcamlogRecords != null) {ipcamlogRecords.clear();ipcamlogRecords = null;}
    }

    /**
     * Used after another screen changed the records (a new PIN, clinic mode, a captured face):
     * every database is closed so that the next InitDB reads what that screen wrote.
     */
    public void DbCloseX()
    {
        DbClose();
    }



    /**
     * Positions in this list are the indexes that DeleteIndexRecord and UpdateDeviceListBefore
     * take. They are valid only until the next reload.
     */
    public ArrayList<RegisterRecord> registerRecords = null;
    public RegisterRecordsDBHlp registerRecordsDBHlp = null;

    public void RegisterRecordsDB_OnRefresh()
    {
        // Closing before reopening keeps at most one open register helper per instance.
        if (registerRecordsDBHlp != null) {registerRecordsDBHlp.close();registerRecordsDBHlp = null;}
        registerRecordsDBHlp = new RegisterRecordsDBHlp(mContext);
        RegisterRecordsDB_GetAllRecords();
    }

    void RegisterRecordsDB_GetAllRecords()
    {
        if (registerRecordsDBHlp == null) return;

        // setTotalCountRecords caches the count that isFullRecords and the index bound test rely
        // on. It must follow every reload, or they work from an old count.
        registerRecords = registerRecordsDBHlp.getAllRecords();
        registerRecordsDBHlp.setTotalCountRecords(registerRecords.size());
    }

    public void RegisterRecordsDB_ClearAllRecords()
    {
        if (registerRecordsDBHlp == null) return;

        registerRecordsDBHlp.deleteAllDB();

        RegisterRecordsDB_OnRefresh();
    }

    public void RegisterRecordsDB_DeleteIndexRecord(int nIndex)
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;
        // The bound is the cached count, not the list size; the two match only because every
        // reload sets both.
        if (nIndex >= registerRecordsDBHlp.getTotalCountRecords()) return;

        // Rows are found by dateTime, so the record's dateTime stands for its row.
        registerRecordsDBHlp.deleteDB(registerRecords.get(nIndex).getDateTime());

        // The list is reloaded through the same helper without reopening it, which is enough after
        // a single delete.
        RegisterRecordsDB_GetAllRecords();
    }

    void RegisterRecordsDB_DeleteOldestRecord()
    {
        if (registerRecordsDBHlp == null) return;
        if (registerRecords == null) return;

        // remove the last listed record until the table has room again
        while (registerRecordsDBHlp.isFullRecords() == true)
        {
            // Each pass removes the entry at count minus 1 and reloads, so the list and cached
            // count stay in step. The loop ends as soon as isFullRecords turns false.
            registerRecordsDBHlp.deleteDB(registerRecords.get(registerRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());

            RegisterRecordsDB_GetAllRecords();
        }
    }

    /**
     * Stores a registration. A record with the same key (ID_SubID_UID_deviceType) is updated in
     * place and keeps its dateTime; a new key is inserted.
     */
    public void RegisterRecord_Add(String dateTime, String communityID, String communityName, String UID, String ID, String SubID,
                                   int gwType, int deviceTypeId, String deviceType, String deviceName, String eCard, String cap,
                                   String formatType, String rule, String format, String suffix, int valid, String password,
                                   String pinCode, String email, String note1, String note2, String note3, String note4,
                                   String note5, String note6, String UNID, String sn, String apiKey, String locationName,
                                   String userName, String homeName, String loginInfo, String note11, String note12,
                                   String note13, String note14, String note15, String note16, String note21, String note22,
                                   String note23, String note24, String note25, String note26)
    {
        RegisterRecord_Add(new RegisterRecord(dateTime, communityID, communityName, UID, ID, SubID, gwType, deviceTypeId, deviceType,
                deviceName, eCard, cap, formatType, rule, format, suffix, valid, password, pinCode, email, note1, note2, note3,
                note4, note5, note6, UNID, sn, apiKey, locationName, userName, homeName, loginInfo, note11, note12, note13, note14,
                note15, note16, note21, note22, note23, note24, note25, note26));
    }

    void RegisterRecord_Add(RegisterRecord entity)
    {
        if (registerRecordsDBHlp == null) return;

        // an existing record with the same key is updated in place
        for (int i = 0; i < registerRecords.size(); i++)
        {
            // compareTo returning 0 means the two keys are the same text, case included.
            if (entity.getKey().compareTo(registerRecords.get(i).getKey()) == 0)
            {
                // The stored dateTime is carried over, so the updated record keeps the value that
                // deleteDB uses to find its row.
                entity.setDateTime(registerRecords.get(i).getDateTime());

                registerRecordsDBHlp.updateDB(entity);

                // A full refresh reopens the helper and reloads the list and count after the
                // update.
                RegisterRecordsDB_OnRefresh();

                return;
            }
        }

        // Room is made first, so the single insert that follows can never leave the table over its
        // limit.
        RegisterRecordsDB_DeleteOldestRecord();

        registerRecordsDBHlp.insertDB(entity);

        RegisterRecordsDB_OnRefresh();
    }

    /**
     * Rewrites the record that has this dateTime with the values given (the callers pass the
     * record's own values with valid 0).
     */
    public void RegisterRecord_AccountInvalid(String dateTime, String communityID, String communityName, String UID, String ID, String SubID,
                                              int gwType, int deviceTypeId, String deviceType, String deviceName, String eCard, String cap,
                                              String formatType, String rule, String format, String suffix, int valid, String password,
                                              String pinCode, String email, String note1, String note2, String note3, String note4,
                                              String note5, String note6, String UNID, String sn, String apiKey, String locationName,
                                              String userName, String homeName, String loginInfo, String note11, String note12,
                                              String note13, String note14, String note15, String note16, String note21, String note22,
                                              String note23, String note24, String note25, String note26)
    {
        if (registerRecordsDBHlp == null) return;

        // updateDB gets a new record built from the arguments, so every field, valid included, is
        // overwritten with what the caller passes.
        registerRecordsDBHlp.updateDB(new RegisterRecord(dateTime, communityID, communityName, UID, ID, SubID, gwType, deviceTypeId, deviceType,
                deviceName, eCard, cap, formatType, rule, format, suffix, valid, password, pinCode, email, note1, note2, note3,
                note4, note5, note6, UNID, sn, apiKey, locationName, userName, homeName, loginInfo, note11, note12, note13, note14,
                note15, note16, note21, note22, note23, note24, note25, note26));

        RegisterRecordsDB_OnRefresh();
    }

    boolean isSameAccount(RegisterRecord r, String communityID, String ID, String SubID)
    {
        // All three fields must match exactly; records of the same ID under another SubID count as
        // another account.
        return r.getCommunityID().compareTo(communityID) == 0 && r.getID().compareTo(ID) == 0 && r.getSubID().compareTo(SubID) == 0;
    }

    /**
     * Writes every record of the account (the registration and the devices taken from its
     * device list) back after the caller's change.
     */
    void RegisterRecord_UpdateAccount(String communityID, String ID, String SubID, int field, String value)
    {
        if (registerRecordsDBHlp == null) return;

        for (int i = 0; i < registerRecords.size(); i++)
        {
            RegisterRecord r = registerRecords.get(i);
            if (isSameAccount(r, communityID, ID, SubID) == false) continue;

            // Field codes: 0 is communityName and 21, 22 and 26 are the notes of that number. Any
            // other code writes the record back unchanged.
            switch (field)
            {
                case 0: r.setCommunityName(value); break;
                case 21: r.setNote21(value); break;
                case 22: r.setNote22(value); break;
                case 26: r.setNote26(value); break;
            }
            // r is the list's own object, so the setter changes the cached record too before the
            // refresh replaces the list.
            registerRecordsDBHlp.updateDB(r);
        }

        RegisterRecordsDB_OnRefresh();
    }

    public void RegisterRecord_UpdateCIDName(String communityID, String ID, String SubID, String communityName)
    {
        RegisterRecord_UpdateAccount(communityID, ID, SubID, 0, communityName);
    }

    public void RegisterRecord_UpdateDisplayName(String communityID, String ID, String SubID, String displayName)
    {
        RegisterRecord_UpdateAccount(communityID, ID, SubID, 21, displayName);
    }

    /**
     * Note22 keeps the gateway's last system and device-list checksums; the screens test it with
     * contains() to know whether to fetch them again.
     */
    public void RegisterRecord_UpdateMd5(String communityID, String ID, String SubID, String systemMd5, String devicelistMd5, int index)
    {
        // For example, checksums "a1" and "b2" are stored as "a1;b2" in note22 of every record of
        // the account.
        RegisterRecord_UpdateAccount(communityID, ID, SubID, 22, systemMd5 + ";" + devicelistMd5);
    }

    public void RegisterRecord_ForceClearMd5(String communityID, String ID, String SubID)
    {
        // An empty note22 contains no non-empty checksum, so the next contains() test fails and
        // the screen fetches again.
        RegisterRecord_UpdateAccount(communityID, ID, SubID, 22, "");
    }

    /**
     * Note26 keeps the raw device list of the gateway.
     */
    public void RegisterRecord_UpdateDeviceList(String communityID, String ID, String SubID, String deviceList)
    {
        RegisterRecord_UpdateAccount(communityID, ID, SubID, 26, deviceList);
    }

    /**
     * The record that the devices of a new device list are copied from (UpdateDeviceListBefore
     * to UpdateDeviceListEnd), and the keys of the account's other records that the new list has
     * not named yet.
     */
    RegisterRecord deviceListBase = null;
    /**
     * Kept even when UpdateDeviceListBefore returns early, so UpdateDeviceListEnd can still fall
     * back to it.
     */
    int deviceListBaseIndex = 0;
    /**
     * Holds keys, not records, so a device named again by the new list is struck off by key before
     * End deletes what is left.
     */
    ArrayList<String> deviceListStale = new ArrayList<String>();

    /**
     * Starts a device-list rebuild: the record at index stays and is the pattern of the devices
     * added next; the account's other records (the devices of the last list) are kept until
     * UpdateDeviceListEnd, which removes those the new list did not name and returns where the
     * record at index then stands. A device that stays is updated in place.
     */
    public void RegisterRecord_UpdateDeviceListBefore(int index, String communityID, String ID, String SubID)
    {
        // Stored before the early returns, so End returns this index even when nothing else was
        // set up.
        deviceListBaseIndex = index;
        if (registerRecordsDBHlp == null) return;
        // An index past the list leaves deviceListBase as End left it (null), so the After calls
        // add nothing.
        if (index >= registerRecords.size()) return;

        deviceListBase = registerRecords.get(index);
        deviceListStale.clear();

        for (int i = 0; i < registerRecords.size(); i++)
        {
            // The base record itself is never marked stale, so End never removes it.
            if (i != index && isSameAccount(registerRecords.get(i), communityID, ID, SubID))
            {
                deviceListStale.add(registerRecords.get(i).getKey());
            }
        }
    }

    /**
     * Adds one device of the list as a record of the account (or updates it in place when the
     * last list had it), with the device's type, name and UID, and its IP camera list in note1.
     */
    public void RegisterRecord_UpdateDeviceListAfter(String dateTime, String communityID, String ID, String SubID, int gwType, int deviceTypeId,
                                                     String deviceType, String deviceName, String deviceUID, String ipcamList)
    {
        if (registerRecordsDBHlp == null) return;
        if (deviceListBase == null) return;

        RegisterRecord b = deviceListBase;
        // Every field comes from the base record except UID, gwType, device type id, type and
        // name, and note1, which holds the camera list.
        RegisterRecord device = new RegisterRecord(dateTime, communityID, b.getCommunityName(), deviceUID, ID, SubID, gwType, deviceTypeId, deviceType,
                deviceName, b.getECard(), b.getCap(), b.getFormatType(), b.getRule(), b.getFormat(), b.getSuffix(), b.getValid(),
                b.getPassword(), b.getPinCode(), b.getEmail(), ipcamList, b.getNote2(), b.getNote3(), b.getNote4(), b.getNote5(),
                b.getNote6(), b.getUNID(), b.getSn(), b.getApiKey(), b.getLocationName(), b.getUserName(), b.getHomeName(),
                b.getLoginInfo(), b.getNote11(), b.getNote12(), b.getNote13(), b.getNote14(), b.getNote15(), b.getNote16(),
                b.getNote21(), b.getNote22(), b.getNote23(), b.getNote24(), b.getNote25(), b.getNote26());
        // The key is ID_SubID_UID_deviceType. A device whose UID or type changed has a new key: it
        // is inserted, and its old record stays stale and is removed by End.
        deviceListStale.remove(device.getKey());
        // Add updates the record in place when the key exists, otherwise it trims the oldest
        // records and inserts. Either way the list is reloaded.
        RegisterRecord_Add(device);
    }

    /**
     * Returns the index at which the record given to UpdateDeviceListBefore now stands: records
     * removed here may have stood before it, and a screen that holds its index follows it.
     */
    public int RegisterRecord_UpdateDeviceListEnd()
    {
        // The key is taken before deviceListBase is cleared below, because the search after the
        // refresh needs it.
        String baseKey = (deviceListBase == null) ? null : deviceListBase.getKey();
        if ((registerRecordsDBHlp != null) && (deviceListBase != null))
        {
            // Only table rows are deleted inside the loop. The list is not reloaded until after
            // it, so i stays a valid index into the list being walked.
            for (int i = 0; i < registerRecords.size(); i++)
            {
                if (deviceListStale.contains(registerRecords.get(i).getKey()))
                {
                    registerRecordsDBHlp.deleteDB(registerRecords.get(i).getDateTime());
                }
            }
        }
        // Clearing the base makes any After call that comes without a new Before a no-op.
        deviceListBase = null;
        deviceListStale.clear();

        RegisterRecordsDB_OnRefresh();
        // For example, if the two records listed before a base at index 3 were removed, the base
        // is found at 1 and 1 is returned.
        for (int i = 0; (baseKey != null) && (i < registerRecords.size()); i++)
        {
            if (registerRecords.get(i).getKey().compareTo(baseKey) == 0) return i;
        }
        // The base was missing or not found, so the index given to Before is returned unchanged.
        return deviceListBaseIndex;
    }

    /**
     * Called when a call or camera of the community starts: the records are read again, so the
     * screen works on what the other screens and the service stored last.
     */
    public void RegisterRecord_UpdateToken(String communityID)
    {
        // Only a full reload happens here; the records are re-read from the table.
        RegisterRecordsDB_OnRefresh();
    }

    public void RegisterRecord_Remove(String communityID, String ID, String SubID)
    {
        if (registerRecordsDBHlp == null) return;

        // Rows are deleted while the list stays as it was, so the loop's indexes stay valid until
        // the refresh below.
        for (int i = 0; i < registerRecords.size(); i++)
        {
            if (isSameAccount(registerRecords.get(i), communityID, ID, SubID))
            {
                registerRecordsDBHlp.deleteDB(registerRecords.get(i).getDateTime());
            }
        }

        RegisterRecordsDB_OnRefresh();
    }

    /**
     * Keeps only SubID among this phone's records of the device communityID/ID.
     */
    public void RegisterRecord_RemoveExclusive(String communityID, String ID, String SubID)
    {
        if (registerRecordsDBHlp == null) return;

        for (int i = 0; i < registerRecords.size(); i++)
        {
            RegisterRecord r = registerRecords.get(i);
            // Records with the given SubID are kept, including the device records of that account;
            // every other SubID of the same community and ID is deleted.
            if (r.getCommunityID().compareTo(communityID) == 0 && r.getID().compareTo(ID) == 0 && r.getSubID().compareTo(SubID) != 0)
            {
                registerRecordsDBHlp.deleteDB(r.getDateTime());
            }
        }

        RegisterRecordsDB_OnRefresh();
    }

    /**
     * Clinic mode: a valid registration whose note11 is "1".
     */
    public boolean RegisterRecord_isClinicMode()
    {
        if (registerRecords == null) return false;

        for (int i = 0; i < registerRecords.size(); i++)
        {
            // A null note11 is skipped; only a valid record whose note11 is exactly "1" counts.
            if (registerRecords.get(i).getValid() == 1 && registerRecords.get(i).getNote11() != null &&
                    registerRecords.get(i).getNote11().compareTo("1") == 0) return true;
        }
        return false;
    }

    /**
     * A manager-group (community worker) ID: under the group rule every group before the last
     * one is zero, so only the worker's number is left (rule "AABBB", ID "00012" is worker 12).
     */
    public boolean CheckManagerGroupWithAccessControlOnly(String ID, String rule)
    {
        // GroupRuleValid is overwritten here, so its contents afterwards describe this rule.
        upddateGroupRuleValid(rule);

        // last ends at the highest group letter that has digits, and len sums the digits of the
        // groups before it. This assumes the ID's digits follow letter order.
        int last = 7;
        while (last > 0 && GroupRuleValid[last] == 0) last--;

        int len = 0;
        for (int i = 0; i < last; i++) len += GroupRuleValid[i];

        // A rule with only one group gives len 0, so no ID is a manager ID under it. An ID shorter
        // than the zero prefix is not one either.
        if (len == 0 || ID.length() < len) return false;

        for (int i = 0; i < len; i++)
        {
            // With rule "AABBB", ID "01012" fails at its second character and is not a manager ID.
            if (ID.charAt(i) != '0') return false;
        }
        return true;
    }



    public ArrayList<IntercomRecord> intercomRecords = null;
    IntercomRecordsDBHlp intercomRecordsDBHlp = null;

    void IntercomRecordsDB_OnRefresh()
    {
        if (intercomRecordsDBHlp != null) {intercomRecordsDBHlp.close();intercomRecordsDBHlp = null;}
        intercomRecordsDBHlp = new IntercomRecordsDBHlp(mContext);
        // Same reload pattern as the register table, caching the count that isFullRecords and the
        // oldest-record trim use.
        intercomRecords = intercomRecordsDBHlp.getAllRecords();
        intercomRecordsDBHlp.setTotalCountRecords(intercomRecords.size());
    }

    /**
     * Removes the oldest record (the last listed) when the table is full; true when one was
     * removed.
     */
    public boolean IntercomRecordsDB_DeleteOldestRecord()
    {
        if (intercomRecordsDBHlp == null) return false;
        if (intercomRecordsDBHlp.isFullRecords() == false) return false;

        // The entry at count minus 1, the last in the list as loaded, is the one deleted; the list
        // and count are then reloaded.
        intercomRecordsDBHlp.deleteDB(intercomRecords.get(intercomRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
        intercomRecords = intercomRecordsDBHlp.getAllRecords();
        intercomRecordsDBHlp.setTotalCountRecords(intercomRecords.size());
        return true;
    }

    public void IntercomRecord_Add(String communityID, String communityName, String UID, String ID, String SubID, int gwType, int callType,
                                   String deviceType, String deviceName, String locationName, String userName, String jpgData, String loginInfo)
    {
        if (intercomRecordsDBHlp == null) return;

        // Milliseconds are divided down to seconds, which an int holds up to 2147483647.
        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        while (IntercomRecordsDB_DeleteOldestRecord());

        intercomRecordsDBHlp.insertDB(new IntercomRecord((int)nDateTime1, communityID, communityName, UID, ID, SubID, gwType, callType,
                deviceType, deviceName, locationName, userName, jpgData, loginInfo));

        // A full refresh reopens the helper and reloads, so the new record shows in
        // intercomRecords.
        IntercomRecordsDB_OnRefresh();
    }



    public ArrayList<MessageRecord> messageRecords = null;
    MessageRecordsDBHlp messageRecordsDBHlp = null;

    void MessageRecordsDB_OnRefresh()
    {
        if (messageRecordsDBHlp != null) {messageRecordsDBHlp.close();messageRecordsDBHlp = null;}
        messageRecordsDBHlp = new MessageRecordsDBHlp(mContext);
        // Same reload pattern: the list and the cached count are refreshed together.
        messageRecords = messageRecordsDBHlp.getAllRecords();
        messageRecordsDBHlp.setTotalCountRecords(messageRecords.size());
    }

    public boolean MessageRecordsDB_DeleteOldestRecord()
    {
        if (messageRecordsDBHlp == null) return false;
        if (messageRecordsDBHlp.isFullRecords() == false) return false;

        // Deletes the last listed message by its dateTime, then reloads so the next fullness test
        // sees the new count.
        messageRecordsDBHlp.deleteDB(messageRecords.get(messageRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
        messageRecords = messageRecordsDBHlp.getAllRecords();
        messageRecordsDBHlp.setTotalCountRecords(messageRecords.size());
        return true;
    }



    public ArrayList<IPCamLogRecord> ipcamlogRecords = null;
    IPCamLogRecordsDBHlp ipcamlogRecordsDBHlp = null;

    void IPCamLogRecordsDB_OnRefresh()
    {
        if (ipcamlogRecordsDBHlp != null) {ipcamlogRecordsDBHlp.close();ipcamlogRecordsDBHlp = null;}
        ipcamlogRecordsDBHlp = new IPCamLogRecordsDBHlp(mContext);
        // Same reload pattern for the camera log table.
        ipcamlogRecords = ipcamlogRecordsDBHlp.getAllRecords();
        ipcamlogRecordsDBHlp.setTotalCountRecords(ipcamlogRecords.size());
    }

    public boolean IPCamLogRecordsDB_DeleteOldestRecord()
    {
        if (ipcamlogRecordsDBHlp == null) return false;
        if (ipcamlogRecordsDBHlp.isFullRecords() == false) return false;

        ipcamlogRecordsDBHlp.deleteDB(ipcamlogRecords.get(ipcamlogRecordsDBHlp.getTotalCountRecords() - 1).getDateTime());
        ipcamlogRecords = ipcamlogRecordsDBHlp.getAllRecords();
        ipcamlogRecordsDBHlp.setTotalCountRecords(ipcamlogRecords.size());
        return true;
    }

    public void IPCamLogRecord_Add(String communityID, String communityName, String deviceName, String jpgData, String loginInfo)
    {
        if (ipcamlogRecordsDBHlp == null) return;

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        while (IPCamLogRecordsDB_DeleteOldestRecord());

        ipcamlogRecordsDBHlp.insertDB(new IPCamLogRecord((int)nDateTime1, communityID, communityName, deviceName, jpgData, loginInfo));

        IPCamLogRecordsDB_OnRefresh();
    }

    /**
     * The photo of a camera, one per key: a new photo replaces the stored one.
     */
    public void IPCamPhotoRecord_Add(String key, String photoData, String note1, String note2, String note3)
    {
        // No list is kept for camera photos; a helper is opened for this one call and closed
        // after.
        IPCamPhotoRecordsDBHlp hlp = new IPCamPhotoRecordsDBHlp(mContext);
        // Deleting the key first turns the insert into a replacement, so each key has at most one
        // photo.
        hlp.deleteDB(key);
        hlp.insertDB(new IPCamPhotoRecord(key, photoData, note1, note2, note3));
        hlp.close();
    }



    public ArrayList<FaceRecord> faceRecords = null;
    FaceRecordsDBHlp faceRecordsDBHlp = null;

    void FaceRecordsDB_OnRefresh()
    {
        if (faceRecordsDBHlp != null) {faceRecordsDBHlp.close();faceRecordsDBHlp = null;}
        faceRecordsDBHlp = new FaceRecordsDBHlp(mContext);
        faceRecords = faceRecordsDBHlp.getAllRecords();
        faceRecordsDBHlp.setTotalCountRecords(faceRecords.size());
    }

    /**
     * One face photo per key (CID_ID-n): a new photo replaces the stored one.
     */
    public void FaceRecord_Add(String key, String faceData, String note1, String note2, String note3)
    {
        // The helper is opened on demand, so this works even when InitDB never ran on this
        // instance.
        if (faceRecordsDBHlp == null) FaceRecordsDB_OnRefresh();

        faceRecordsDBHlp.deleteDB(key);
        faceRecordsDBHlp.insertDB(new FaceRecord(key, faceData, note1, note2, note3));

        FaceRecordsDB_OnRefresh();
    }

    /**
     * A captured face: stored as a JPEG in URL-safe Base64, the form FaceAdapter decodes.
     */
    public void FaceRecord_Add(String key, Bitmap picture, String note1, String note2, String note3)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. URL_SAFE Base64 uses '-' and '_' in place of
        // '+' and '/', so the decoder must use the same flag.
        picture.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FaceRecord_Add(key, Base64.encodeToString(baos.toByteArray(), Base64.URL_SAFE), note1, note2, note3);
    }

    /**
     * A face photo downloaded into a file: stored in URL-safe Base64, the form FaceAdapter
     * decodes.
     */
    public void FaceRecord_Add(String key, File file, String note1, String note2, String note3)
    {
        // The buffer is sized to the file length. readFully fills it or throws, and on any read
        // error nothing is stored.
        byte[] bytes = new byte[(int)file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        FaceRecord_Add(key, Base64.encodeToString(bytes, Base64.URL_SAFE), note1, note2, note3);
    }

    /**
     * Removes the face photos of one account: the keys CID_ID and CID_ID-n.
     */
    public void FaceRecord_Delete(String key)
    {
        if (faceRecordsDBHlp == null) FaceRecordsDB_OnRefresh();

        // The loop walks the cached list while deleting rows. The list is reloaded only after the
        // loop, so indexes stay valid.
        for (int i = 0; i < faceRecords.size(); i++)
        {
            String k = faceRecords.get(i).getKey();
            // Key "C1_7" removes "C1_7" and "C1_7-2" but not "C1_70", because the dash must follow
            // the key.
            if (k.compareTo(key) == 0 || k.startsWith(key + "-")) faceRecordsDBHlp.deleteDB(k);
        }

        FaceRecordsDB_OnRefresh();
    }

    /**
     * Removes the face photos of every account whose key starts with CID_ID.
     */
    public void FaceRecord_Delete_ID_of_Community(String key)
    {
        if (faceRecordsDBHlp == null) FaceRecordsDB_OnRefresh();

        for (int i = 0; i < faceRecords.size(); i++)
        {
            // A plain prefix test: key "C1_7" matches "C1_7", "C1_7-2" and "C1_70" alike.
            if (faceRecords.get(i).getKey().startsWith(key)) faceRecordsDBHlp.deleteDB(faceRecords.get(i).getKey());
        }

        FaceRecordsDB_OnRefresh();
    }



    public void BleDeviceRecord_Delete(String key)
    {
        // The helper is opened for this call only; no list of these records is kept.
        BleDeviceRecordsDBHlp hlp = new BleDeviceRecordsDBHlp(mContext);
        hlp.deleteDB(key);
        hlp.close();
    }

    public void BleDeviceRecord_Delete_ID_of_Community(String key)
    {
        BleDeviceRecordsDBHlp hlp = new BleDeviceRecordsDBHlp(mContext);
        ArrayList<BleDeviceRecord> records = hlp.getAllRecords();
        // All records are read once and matched by key prefix; rows are deleted while walking that
        // copy.
        for (int i = 0; i < records.size(); i++)
        {
            if (records.get(i).getKey().startsWith(key)) hlp.deleteDB(records.get(i).getKey());
        }
        hlp.close();
    }

    public void BtMacRecord_Delete(String key)
    {
        BtMacRecordsDBHlp hlp = new BtMacRecordsDBHlp(mContext);
        hlp.deleteDB(key);
        hlp.close();
    }

    public void BtMacRecord_Delete_ID_of_Coummunity(String key)
    {
        BtMacRecordsDBHlp hlp = new BtMacRecordsDBHlp(mContext);
        // Same prefix deletion as the BLE records, on the BT MAC table.
        ArrayList<BtMacRecord> records = hlp.getAllRecords();
        for (int i = 0; i < records.size(); i++)
        {
            if (records.get(i).getKey().startsWith(key)) hlp.deleteDB(records.get(i).getKey());
        }
        hlp.close();
    }



    /**
     * Stores the designated flags ("1;0;..." one per SubID) that the gateway reports for the
     * account CID_ID_SubID; true when they changed.
     */
    public boolean DesignatedRecord_Add(String login, String designated)
    {
        DesignatedRecordsDBHlp hlp = new DesignatedRecordsDBHlp(mContext);
        ArrayList<DesignatedRecord> records = hlp.getAllRecords();
        // changed starts true, so a login seen for the first time reports a change.
        boolean changed = true;
        boolean found = false;
        for (int i = 0; i < records.size(); i++)
        {
            if (records.get(i).getLogin().compareTo(login) == 0)
            {
                found = true;
                changed = records.get(i).getDesignated().compareTo(designated) != 0;
                break;
            }
        }
        // A new login is inserted, and a known one is written only when its flags differ. For
        // example, "1;0" stored and "1;0" reported gives false with no write.
        if (found == false) hlp.insertDB(new DesignatedRecord(login, designated));
        else if (changed) hlp.updateDB(new DesignatedRecord(login, designated));
        hlp.close();
        return changed;
    }

    /**
     * True when the account CID_ID_SubID is marked "1" in its own place of the stored flags.
     */
    public boolean DesignatedRecord_isDesignated(String login)
    {
        DesignatedRecordsDBHlp hlp = new DesignatedRecordsDBHlp(mContext);
        ArrayList<DesignatedRecord> records = hlp.getAllRecords();
        // The helper is closed before the loop, which only reads the copied list.
        hlp.close();
        for (int i = 0; i < records.size(); i++)
        {
            if (records.get(i).getLogin().compareTo(login) == 0) return isDesignated(records.get(i));
        }
        return false;
    }

    /**
     * 1 when any stored account is designated, else 0.
     */
    public int DesignatedRecord_isDesignated()
    {
        DesignatedRecordsDBHlp hlp = new DesignatedRecordsDBHlp(mContext);
        ArrayList<DesignatedRecord> records = hlp.getAllRecords();
        hlp.close();
        for (int i = 0; i < records.size(); i++)
        {
            // The first designated record found ends the scan with 1.
            if (isDesignated(records.get(i))) return 1;
        }
        return 0;
    }

    boolean isDesignated(DesignatedRecord record)
    {
        String login = record.getLogin();
        // The limit of 40 keeps empty fields and stops at 40 parts. For login "C1_5_2" and flags
        // "1;0;1", SubID 2 reads flags[1], "0", which gives false; SubID 3 would give true.
        String flags[] = record.getDesignated().split(";", 40);
        try {
            // The SubID is the text after the last underscore; with no underscore the whole login
            // is parsed. Non-numeric text throws and gives false.
            int subID = Integer.valueOf(login.substring(login.lastIndexOf("_") + 1));
            return subID >= 1 && subID <= flags.length && flags[subID - 1].compareTo("1") == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void DesignatedRecord_Delete(String login)
    {
        DesignatedRecordsDBHlp hlp = new DesignatedRecordsDBHlp(mContext);
        hlp.deleteDB(login);
        hlp.close();
    }

    public void DesignatedRecord_Delete_ID_of_Coummunity(String key)
    {
        DesignatedRecordsDBHlp hlp = new DesignatedRecordsDBHlp(mContext);
        ArrayList<DesignatedRecord> records = hlp.getAllRecords();
        for (int i = 0; i < records.size(); i++)
        {
            // A plain prefix test over logins, so every SubID of the account goes.
            if (records.get(i).getLogin().startsWith(key)) hlp.deleteDB(records.get(i).getLogin());
        }
        hlp.close();
    }



    /**
     * Keeps an access code that came in by link, with the time it came.
     */
    public void SmsRecord_Add(String accessCode, String note1, String note2, String note3)
    {
        SmsRecordsDBHlp hlp = new SmsRecordsDBHlp(mContext);
        ArrayList<SmsRecord> records = hlp.getAllRecords();
        // The count must be cached before isFullRecords is asked, because this helper is new.
        hlp.setTotalCountRecords(records.size());
        // remove the last listed record until the table has room again
        while (hlp.isFullRecords() == true)
        {
            // Same trim as the other tables: the last listed record goes first, with the count
            // recached after each delete.
            hlp.deleteDB(records.get(hlp.getTotalCountRecords() - 1).getDateTime());
            records = hlp.getAllRecords();
            hlp.setTotalCountRecords(records.size());
        }

        long nDateTime1 = new Date().getTime();
        nDateTime1 /= 1000;

        hlp.insertDB(new SmsRecord((int)nDateTime1, accessCode, note1, note2, note3));
        hlp.close();
    }



    /**
     * Separator text for groups A..H (from the record's format, split by ':'), and where each is
     * written: "1" after the group, "0" before it.
     */
    String fieldStr0;
    String fieldStr1;
    String fieldStr2;
    String fieldStr3;
    String fieldStr4;
    String fieldStr5;
    String fieldStr6;
    String fieldStr7;

    String fieldStr0Suffix;
    String fieldStr1Suffix;
    String fieldStr2Suffix;
    String fieldStr3Suffix;
    String fieldStr4Suffix;
    String fieldStr5Suffix;
    String fieldStr6Suffix;
    String fieldStr7Suffix;

    /**
     * Digit count of each group A..H for the rule last passed to upddateGroupRuleValid.
     */
    public int [] GroupRuleValid = new int [8];

    // Counts how many digits each group A..H takes in the rule.
    public void upddateGroupRuleValid(String rule)
    {
        int i;
        for (i = 0; i < 8; i++) {
            GroupRuleValid[i] = 0;
        }

        // Letters count case-insensitively. "AAbbC" gives A=2, B=2, C=1, and characters outside
        // A..H add nothing.
        for (i = 0; i < rule.length(); i++) {
            char ch = rule.charAt(i);
            if (ch >= 'A' && ch <= 'H') GroupRuleValid[ch - 'A']++;
            else if (ch >= 'a' && ch <= 'h') GroupRuleValid[ch - 'a']++;
        }
    }

    String fieldStr(int ruleIndex)
    {
        switch (ruleIndex) {
            case 0: return fieldStr0;
            case 1: return fieldStr1;
            case 2: return fieldStr2;
            case 3: return fieldStr3;
            case 4: return fieldStr4;
            case 5: return fieldStr5;
            case 6: return fieldStr6;
            // Any index above 6 maps to group H.
            default: return fieldStr7;
        }
    }

    String fieldStrSuffix(int ruleIndex)
    {
        switch (ruleIndex) {
            case 0: return fieldStr0Suffix;
            case 1: return fieldStr1Suffix;
            case 2: return fieldStr2Suffix;
            case 3: return fieldStr3Suffix;
            case 4: return fieldStr4Suffix;
            case 5: return fieldStr5Suffix;
            case 6: return fieldStr6Suffix;
            default: return fieldStr7Suffix;
        }
    }

    /**
     * Places separators by the suffix flags and drops leading zeros in a group and groups that
     * are all zero. Rule "AAABB", separators "之" and "號", both suffixes "1": "01203" gives
     * "12之3號" and "01200" gives "12號".
     */
    public String packGroupRuleFormatX(String rule, String value)
    {
        upddateGroupRuleValid(rule);
        String results = "";
        int i = 0;

        // Groups are taken in letter order A..H, each consuming its digit count from the value
        // left to right. The value's digits must therefore be laid out in letter order, wherever
        // the letters sit in the rule.
        for (int ruleIndex = 0; ruleIndex < 8; ruleIndex++) {
            int len = GroupRuleValid[ruleIndex];
            if (len == 0) continue;

            boolean _check = false;
            try {
                // an all-zero group is left out; a "-" or "之" separator before it gives way to this group's separator
                if (Integer.valueOf(value.substring(i, i + len)) == 0) {
                    i += len;
                    if (ruleIndex != 0) {
                        String before = fieldStr(ruleIndex - 1);
                        if ((before.compareTo("-") == 0 || before.compareTo("之") == 0) && results.lastIndexOf(before) >= 0 &&
                                fieldStrSuffix(ruleIndex - 1).compareTo("1") == 0 && fieldStrSuffix(ruleIndex).compareTo("1") == 0) {
                            results = results.substring(0, results.lastIndexOf(before)) + fieldStr(ruleIndex);
                        }
                    }
                } else {
                    _check = true;
                }
            } catch (Exception ignore1) {
                ignore1.printStackTrace();
                _check = true;
            }

            if (_check) {
                // suffix "0": the separator goes before the group
                if (fieldStrSuffix(ruleIndex).compareTo("0") == 0) {
                    results += fieldStr(ruleIndex);
                }
                // Zeros before the first non-zero digit are skipped, so group "012" is written as
                // "12". A digit group here always has a non-zero digit, because zero groups took
                // the branch above.
                boolean leadingZero = true;
                for (int j = 0; j < len; j++, i++) {
                    if (leadingZero == false || value.charAt(i) != '0') {
                        results += value.charAt(i);
                        leadingZero = false;
                    }
                }
                // suffix "1": the separator goes after the group
                if (fieldStrSuffix(ruleIndex).compareTo("1") == 0) {
                    results += fieldStr(ruleIndex);
                }
            }
        }
        return results;
    }

    /**
     * Stores separators and suffix flags, then formats with packGroupRuleFormatX. A value longer
     * than the rule is cut to the rule's length.
     */
    public String packGroupRuleFormat(String rule, String F0, String F1, String F2, String F3, String F4, String F5, String F6, String F7,
                                      String S0, String S1, String S2, String S3, String S4, String S5, String S6, String S7, String value, int digint)
    {
        fieldStr0 = F0;
        fieldStr1 = F1;
        fieldStr2 = F2;
        fieldStr3 = F3;
        fieldStr4 = F4;
        fieldStr5 = F5;
        fieldStr6 = F6;
        fieldStr7 = F7;

        fieldStr0Suffix = S0;
        fieldStr1Suffix = S1;
        fieldStr2Suffix = S2;
        fieldStr3Suffix = S3;
        fieldStr4Suffix = S4;
        fieldStr5Suffix = S5;
        fieldStr6Suffix = S6;
        fieldStr7Suffix = S7;

        // Separators and suffix flags must be stored first, because packGroupRuleFormatX reads
        // them through fieldStr and fieldStrSuffix.
        if (rule.length() == value.length()) {
            return packGroupRuleFormatX(rule, value);
        }

        // Extra digits at the end are cut. For rule "AABB", value "012345" is formatted as "0123".
        return packGroupRuleFormatX(rule, value.substring(0, rule.length()));
    }

    /**
     * The home name of an ID under a rule, with the colon-separated separators and suffixes of
     * the record.
     */
    public String HomeName(String ID, String Rule, String FIELD, String SUFFIX)
    {
        String [] format = new String[10];
        String [] suffix = new String[10];

        // Defaults: an empty separator placed after its group, for slots the strings below leave
        // out.
        for (int i = 0; i < 10; i ++) {
            format[i] = "";
            suffix[i] = "1";
        }

        // With limit 10, at most ten parts are taken and only the first eight reach the formatter.
        String [] tmpformat_items = FIELD.split(":", 10);
        for (int i = 0; i < tmpformat_items.length; i ++) {
            format[i] = tmpformat_items[i];
        }

        // An empty SUFFIX splits into one empty string. Group A then gets the flag "", which
        // matches neither "0" nor "1", so A gets no separator at all.
        String [] tmpsuffix_items = SUFFIX.split(":", 10);
        for (int i = 0; i < tmpsuffix_items.length; i ++) {
            suffix[i] = tmpsuffix_items[i];
        }

        String results = packGroupRuleFormat(Rule,
                format[0], format[1], format[2], format[3], format[4], format[5], format[6], format[7],
                suffix[0], suffix[1], suffix[2], suffix[3], suffix[4], suffix[5], suffix[6], suffix[7],
                ID, Rule.length());

        Logger.d("### HomeName ### ", "#### " + results);

        return results;
    }

    public String pad2(int c)
    {
        // One-digit values get a leading zero: 5 gives "05", 12 gives "12".
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }



    /**
     * Set by GetDomainList: the stored domain list names an MQTT broker / an HTTP server for the
     * company.
     */
    public boolean GetDomainList_MQTT = false;
    public boolean GetDomainList_HTTP = false;

    /**
     * The domain list (the cloud's GetDomainList.ashx reply, kept as the record's sn) that a
     * registration of this country and company already holds, or "" when none does.
     */
    public String GetDomainList(String CountryCode, String CompanyCode)
    {
        // Both flags are reset on every call, so they describe only the latest lookup.
        GetDomainList_MQTT = false;
        GetDomainList_HTTP = false;

        if (registerRecords == null) return "";

        for (int i = 0; i < registerRecords.size(); i++)
        {
            String sn = registerRecords.get(i).getSn();
            // Only records whose communityID starts with the country code followed by the company
            // code are considered. The first one with a non-empty sn decides.
            if (registerRecords.get(i).getCommunityID().startsWith(CountryCode + CompanyCode) == false) continue;
            if (sn == null || sn.length() == 0) continue;

            // The flags say whether the list has an MQTT or HTTP entry for this exact country and
            // company.
            GetDomainList_MQTT = DomainListEntry(sn, "MQTT", CountryCode, CompanyCode).length() != 0;
            GetDomainList_HTTP = DomainListEntry(sn, "HTTP", CountryCode, CompanyCode).length() != 0;
            return sn;
        }
        return "";
    }

    /**
     * "URL:Port" of the first TYPE entry of the domain list for the country and company, or "".
     */
    String DomainListEntry(String sn, String TYPE, String CountryCode, String CompanyCode)
    {
        if (sn == null || sn.length() == 0) return "";

        try {
            // The expected shape is an object whose "data" array holds typed groups, each with its
            // own "data" array of CountryCode, CompanyCode, URL and Port entries. A missing key or
            // malformed JSON throws and gives "".
            JSONArray jarray = new JSONObject(sn).getJSONArray("data");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject data = jarray.getJSONObject(i);
                if (data.getString("Type").compareTo(TYPE) != 0) continue;

                JSONArray jarray_ip = data.getJSONArray("data");
                for (int jj = 0; jj < jarray_ip.length(); jj++) {
                    JSONObject data_ip = jarray_ip.getJSONObject(jj);
                    if (data_ip.getString("CountryCode").compareTo(CountryCode) == 0 && data_ip.getString("CompanyCode").compareTo(CompanyCode) == 0) {
                        // The first entry matching both codes wins; later matches are ignored.
                        return data_ip.getString("URL") + ":" + data_ip.getString("Port");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The cloud server to ask for the domain list: the HTTP server of the list already held for
     * the company, else the company's cloud. With bDomain false the host is given as its known
     * IP where a domain-to-IP record has one.
     */
    public String GetDomainList_ServerPort(String CountryCode, String CompanyCode, boolean bDomain)
    {
        // GetDomainList returns "" when nothing is held, and DomainListEntry turns that into "",
        // so the fixed default server is used.
        String server = DomainListEntry(GetDomainList(CountryCode, CompanyCode), "HTTP", CountryCode, CompanyCode);
        if (server.length() == 0) server = "cloud.vendor.example:8006";

        if (bDomain) return server;

        // Only the host before the last colon is swapped for its IP. "host:8006" becomes the
        // stored IP followed by ":8006", or stays as it is when no IP is stored.
        String host = server.substring(0, server.lastIndexOf(":"));
        return DomainIpRecord_Getx(host) + server.substring(server.lastIndexOf(":"));
    }

    /**
     * "URL:Port" of the community's HTTP server in its domain list (MyApplication holds the
     * logic).
     */
    public String CloudPath(String CID, String SN)
    {
        // mContext must be set and its application object must be MyApplication, or the cast
        // throws.
        return ((MyApplication) mContext.getApplicationContext()).CloudPath(CID, SN);
    }

    /**
     * CloudPath with the host given as its known IP where a domain-to-IP record has one.
     */
    public String CloudPathx(String CID, String SN)
    {
        String server = CloudPath(CID, SN);
        // Text with no colon has no port to split off and is returned as it came.
        if (server.lastIndexOf(":") < 0) return server;

        String host = server.substring(0, server.lastIndexOf(":"));
        return DomainIpRecord_Getx(host) + server.substring(server.lastIndexOf(":"));
    }

    /**
     * The stored IP of a domain, or the domain itself when none is stored.
     */
    public String DomainIpRecord_Getx(String domain)
    {
        DomainIpRecordsDBHlp hlp = new DomainIpRecordsDBHlp(mContext);
        // Every call reads the whole table afresh; the first record for the domain wins.
        ArrayList<DomainIpRecord> records = hlp.getAllRecords();
        hlp.close();
        for (int i = 0; i < records.size(); i++)
        {
            if (records.get(i).getDomain().compareTo(domain) == 0) return records.get(i).getIP();
        }
        return domain;
    }

    /**
     * Puts every stored domain-to-IP record into SplashActivity.g_domainIpPair, where
     * MyApplication looks up the broker's address.
     */
    public void CheckExistDomainIP()
    {
        DomainIpRecordsDBHlp hlp = new DomainIpRecordsDBHlp(mContext);
        ArrayList<DomainIpRecord> records = hlp.getAllRecords();
        hlp.close();
        for (int i = 0; i < records.size(); i++)
        {
            // Each stored pair is merged into the shared list, overwriting the IP of a domain
            // already present.
            SetDomainIpPair(records.get(i).getDomain(), records.get(i).getIP());
        }
    }

    void SetDomainIpPair(String domain, String ip)
    {
        for (int k = 0; k < SplashActivity.g_domainIpPair.size(); k++)
        {
            // A domain already in the list has its IP replaced in place, so each domain appears
            // once.
            if (SplashActivity.g_domainIpPair.get(k).getDomain().compareTo(domain) == 0)
            {
                SplashActivity.g_domainIpPair.get(k).setIP(ip);
                return;
            }
        }
        SplashActivity.g_domainIpPair.add(new DomainIpPair(domain, ip));
    }

    /**
     * Before a connection to the community: the MQTT and HTTP servers that its domain list names
     * (".cn" hosts aside, as MyApplication.MqttPath skips them) get their IP into
     * SplashActivity.g_domainIpPair. A stored record gives it; a domain without one is looked up
     * once in the background and stored.
     */
    public void CheckDomainIP(String communityID, String sn)
    {
        // A missing ID, one shorter than six characters, or an empty list does nothing.
        if (communityID == null || communityID.length() < 6 || sn == null || sn.length() == 0) return;

        // The first three characters are the country code and the next three the company code.
        String CountryCode = communityID.substring(0, 3);
        String CompanyCode = communityID.substring(3, 6);
        if ((communityID.compareTo("886235000021") == 0 || communityID.compareTo("886235000071") == 0)) {
            // For these two community IDs the company code is the nine characters from index 3 to
            // 12.
            CompanyCode = communityID.substring(3, 12);
        }

        // Stored pairs go into the shared list first, so domains resolved earlier are usable
        // before any lookup.
        CheckExistDomainIP();

        String servers[] = {DomainListEntry(sn, "MQTT", CountryCode, CompanyCode), DomainListEntry(sn, "HTTP", CountryCode, CompanyCode)};
        for (int i = 0; i < servers.length; i++)
        {
            // Skips an empty entry, and one whose colon is the first character (no host).
            if (servers[i].lastIndexOf(":") <= 0) continue;

            final String domain = servers[i].substring(0, servers[i].lastIndexOf(":"));
            if (domain.contains(".cn")) continue;
            // Getx returns the domain itself only when no IP is stored, so a different answer
            // means the lookup already happened.
            if (DomainIpRecord_Getx(domain).compareTo(domain) != 0) continue;

            // Android does not allow network access on the main thread, so the DNS lookup runs on
            // its own thread. The caller returns before the IP is known.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String ip = InetAddress.getByName(domain).getHostAddress();
                        DomainIpRecordsDBHlp hlp = new DomainIpRecordsDBHlp(mContext);
                        // The record keeps the lookup time in seconds next to the IP.
                        hlp.insertDB(new DomainIpRecord(domain, (int)(new Date().getTime() / 1000), ip));
                        hlp.close();
                        // Lookup threads for the MQTT and HTTP domains may finish together, so the
                        // shared list is changed under its own lock.
                        synchronized (SplashActivity.g_domainIpPair) {
                            SetDomainIpPair(domain, ip);
                        }
                    } catch (Exception e) {
                        // A failed lookup stores nothing, so the next CheckDomainIP tries that
                        // domain again.
                        Logger.e("### CheckDomainIP ###", "### " + domain + " : " + e + " ###");
                    }
                }
            }).start();
        }
    }



    public void deleteFile(String path)
    {
        File file = new File(path);
        // A missing path is ignored, and the result of delete is not checked.
        if (file.exists()) file.delete();
    }

    public static boolean checkFolder(String path)
    {
        return new File(path).isDirectory();
    }

    public static void makeFolder(String path)
    {
        // mkdirs also creates missing parent folders. Its result is not checked, so callers can
        // test with checkFolder afterwards.
        new File(path).mkdirs();
    }
}
