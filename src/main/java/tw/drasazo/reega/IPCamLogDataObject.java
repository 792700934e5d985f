/*
 * Holds one row for the log list adapter. DisplayID picks which card section the adapter shows (-2
 * to 3), Id is written to a static field on IPCamLogActivity when the row's button is tapped, and
 * JpgData is read as an image file path, where an empty string means there is no picture.
 */
package tw.drasazo.reega;

public class IPCamLogDataObject {
	private int Id;
	private int DisplayID;
	private String DateTime;
	private String DeviceName;
	private String JpgData;
		
	/**
	 * The description argument is stored as the device name.
	 */
	public IPCamLogDataObject(int id, int displayID, String datetime,
							  String description, String jpgdata) {
		Id = id;
		DisplayID = displayID;
		DateTime = datetime; 
		DeviceName = description;
		JpgData = jpgdata; }
	
	public int getId() {
		return Id; }

	public void setId(int id) {
		Id = id; }
	
	public int getDisplayID() {
		return DisplayID; }

	public void setDisplayID(int displayID) {
		DisplayID = displayID; }
	
	public String getDateTime() {
		return DateTime; }

	public void setDateTime(String datetime) {
		DateTime = datetime; }
	
	public String getDeviceName() {
		return DeviceName; }

	public void setDeviceName(String description) {
		DeviceName = description; }	
	
	public String getJpgData() {
		return JpgData; }

	public void setJpgData(String jpgdata) {
		JpgData = jpgdata; }	
}
