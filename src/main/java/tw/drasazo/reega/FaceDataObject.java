/*
 * Holds one row's data for FaceAdapter: the display ID picks which card section getView shows, the
 * index becomes UploadSubID on a button click, TextData fills the card text, and JpgData carries
 * URL-safe Base64 image bytes. Setters allow each field to be changed after construction.
 */
package tw.drasazo.reega;

public class FaceDataObject
{
    private int Id;
    private int DisplayID;
    private int Index;
    private String TextData;
    /**
     * An empty string means no image, and the adapter then shows placeholder icons.
     */
    private String JpgData;
    
    public FaceDataObject( int id, int display_id, int index, String text_data, String jpg_data) {
        Id = id;
        DisplayID = display_id;
        Index = index;
        TextData = text_data;
        JpgData = jpg_data;
    }

    public int getId() {
        return Id;
    }

    public void setId( int id ) {
        Id = id;
    }

    public int getDisplayID() {
        return DisplayID;
    }

    public void setDisplayID( int displayID ) {
        DisplayID = displayID;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex( int index ) {
    	Index = index;
    }

    public String getTextData() {
    	return TextData;
    }

    public void setTextData( String text_data ) {
    	TextData = text_data;
    }

    public String getJpgData() {
    	return JpgData;
    }

    public void setJpgData( String jpg_data ) {
    	JpgData = jpg_data;
    }
}
