/*
 * Holds one record's values, set once by the constructor and read through getters; the class has
 * no setters.
 */
package tw.drasazo.reega;

/**
 * One row of smsRecordsInfo: an access code received by link, with the time (seconds) it came.
 */
public class SmsRecord {
    private int dateTime;
    private String accessCode;
    /**
     * The three notes are kept as given, null included.
     */
    private String note1;
    private String note2;
    private String note3;

    /**
     * Takes the values in field order and checks none of them.
     */
    public SmsRecord(int dateTime, String accessCode, String note1, String note2, String note3)
    {
        this.dateTime = dateTime;
        this.accessCode = accessCode;
        this.note1 = note1;
        this.note2 = note2;
        this.note3 = note3;
    }
    public int getDateTime()
    {
        return dateTime;
    }
    public String getAccessCode()
    {
        return accessCode;
    }
    public String getNote1()
    {
        return note1;
    }
    public String getNote2()
    {
        return note2;
    }
    public String getNote3()
    {
        return note3;
    }
}
