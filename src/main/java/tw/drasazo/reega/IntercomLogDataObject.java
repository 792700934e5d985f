/*
 * Holds one row of the intercom log list as IntercomLogAdapter reads it. It stores a display ID
 * that picks the card section, a call type that picks the icon, device and date text, an admin
 * flag, an image file path and a row ID sent on click.
 */
package tw.drasazo.reega;

public class IntercomLogDataObject {
    private int Id;
    /**
     * The adapter recognises -2 through 3; any other value leaves a recycled row's previous card
     * showing.
     */
    private int DisplayID;
    private String DateTime;
    private String DeviceName;
    private int CallType;
    private boolean Admin;
    /**
     * A file path rather than image bytes; it must be non-null, and an empty string means no
     * image.
     */
    private String JpgData;

    public IntercomLogDataObject(int id, int displayID, String dateTime, String deviceName, int callType, boolean admin, String jpgData){
        this.Id  = id;
        this.DisplayID  = displayID;
        this.DateTime  = dateTime;
        this.DeviceName  = deviceName;
        this.CallType  = callType;
        this.Admin  = admin;
        this.JpgData = jpgData;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDisplayID() {
        return DisplayID;
    }

    public void setDisplayID(int displayid) {
        DisplayID = displayid;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public int getCallType() {
        return CallType;
    }

    public void setCallType(int callType) {
        CallType = callType;
    }

    public boolean getAdmin() {
        return Admin;
    }

    public void setAdmin(boolean admin) {
        Admin = admin;
    }

    public String getJpgData() {
        return JpgData;
    }

    public void setJpgData(String jpgData) {
        JpgData = jpgData;
    }
}
