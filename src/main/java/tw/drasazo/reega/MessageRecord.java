/*
 * Holds one message row as a read-only value. All eight fields are set once in the constructor and
 * exposed only through getters, so a record never changes after it is built. Any field may be
 * null, because the constructor stores whatever it is given.
 */
package tw.drasazo.reega;

/**
 * One row of messageXRecordsInfo: a pushed community message. dateTime is in seconds.
 */
public class MessageRecord {
    /**
     * As an int this holds at most 2147483647 seconds, and larger times cannot be represented.
     */
    private int dateTime;
    private String subject;
    private String communityID;
    private String communityName;
    private String url;
    private String note1;
    private String note2;
    private String note3;

    /**
     * References are stored as passed, with no null or empty checks.
     */
    public MessageRecord(int dateTime, String subject, String communityID, String communityName, String url, String note1, String note2, String note3)
    {
        this.dateTime = dateTime;
        this.subject = subject;
        this.communityID = communityID;
        this.communityName = communityName;
        this.url = url;
        this.note1 = note1;
        this.note2 = note2;
        this.note3 = note3;
    }
    public int getDateTime()
    {
        return dateTime;
    }
    public String getSubject()
    {
        return subject;
    }
    public String getCommunityID()
    {
        return communityID;
    }
    public String getCommunityName()
    {
        return communityName;
    }
    public String getUrl()
    {
        return url;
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
