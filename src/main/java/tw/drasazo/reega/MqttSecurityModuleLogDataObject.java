/*
 * Mutable row record for the security-module log list. DisplayID picks which card section
 * MqttSecurityModuleLogAdapter shows for the row. DateTime and TextData are displayed only when it
 * equals Parameter.Body, and that adapter never reads Id. Values are stored as given, without
 * checks.
 */
package tw.drasazo.reega;

public class MqttSecurityModuleLogDataObject {
    private int Id;
    private int DisplayID;
    private String DateTime;
    private String TextData;

    public MqttSecurityModuleLogDataObject(int Id,int DisplayID,String DateTime,String TextData){
        this.Id = Id;
        this.DisplayID = DisplayID;
        this.DateTime = DateTime;
        this.TextData = TextData;
    }
    public int getId() {
        return Id;
    }
    public void setId(int Id) {
        this.Id = Id;
    }
    public int getDisplayID() {
        return DisplayID;
    }
    public void setDisplayID(int DisplayID) {
        this.DisplayID = DisplayID;
    }
    public String getDateTime() {
        return DateTime;
    }
    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }
    public String getTextData() {
        return TextData;
    }
    public void setTextData(String TextData) {
        this.TextData = TextData;
    }
}
