/*
 * Plain holder for a string ID, an int Index and a HomeName. The constructor sets all three and
 * the setters replace them. Nothing is validated, so null or empty values are kept exactly as
 * given.
 */
package tw.drasazo.reega;

public class CidDataObject {
    private String ID;

    private int Index;

    private String HomeName;

    public CidDataObject(String paramID, int paramIndex, String paramHomeName) {
        this.ID = paramID;
        this.Index = paramIndex;
        this.HomeName = paramHomeName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String homeName) {
        HomeName = homeName;
    }
}
