/*
 * Holds one stored record as five strings: a key, a MAC value and three notes, which
 * BtMacRecordsDBHlp maps one-to-one onto its table columns. No field is checked or normalised, so
 * any string or null is kept exactly as given.
 */
package tw.drasazo.reega;

public class BtMacRecord {
    private String Key;
    private String MAC;
    private String Note1;
    private String Note2;
    private String Note3;

    /**
     * Leaves every field null until the setters are called. getAllRecords builds records with the
     * five-argument form instead.
     */
    public BtMacRecord() {
    }

    public BtMacRecord(String key, String mac, String note1, String note2, String note3) {
        Key = key;
        MAC = mac;
        Note1 = note1;
        Note2 = note2;
        Note3 = note3;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getKey() {
        return this.Key;
    }

    public void setMAC(String mac) {
        this.MAC = mac;
    }

    public String getMAC() {
        return this.MAC;
    }

    public void setNote1(String note) {
        this.Note1 = note;
    }

    public String getNote1() {
        return this.Note1;
    }

    public void setNote2(String note) {
        this.Note2 = note;
    }

    public String getNote2() {
        return this.Note2;
    }

    public void setNote3(String note) {
        this.Note3 = note;
    }

    public String getNote3() {
        return this.Note3;
    }
}
