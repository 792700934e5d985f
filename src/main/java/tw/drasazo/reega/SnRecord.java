/*
 * Holds one record of an int dateTime and an Sn string, in the shape SnRecordsDBHlp reads and
 * writes.
 */
package tw.drasazo.reega;

public class SnRecord {
    private int dateTime;
    private String Sn;
    /**
     * Leaves dateTime at 0 and Sn null until the setters are called.
     */
    public SnRecord()
    {
    }
    public SnRecord(int dateTime, String Sn)
    {
        this.dateTime = dateTime;
        this.Sn = Sn;
    }
    public void setDateTime(int dateTime)
    {
        this.dateTime = dateTime;
    }
    public int getDateTime()
    {
        return dateTime;
    }
    public void setSn(String Sn)
    {
        this.Sn = Sn;
    }
    public String getSn()
    {
        return Sn;
    }
}
