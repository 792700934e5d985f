/*
 * Holds a name, a UUID and an int properties value together as one record. The constructor sets
 * all three, and the getters and setters read or replace them with no checks.
 */
package tw.drasazo.reega;

import java.util.UUID;

public class CharacterisiticDataObject {
	private String Name;
	private UUID uuid;
	private int Properties;
	public CharacterisiticDataObject(String Name, UUID uuid, int Properties){
		this.Name = Name;
		this.uuid = uuid;
		this.Properties = Properties;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public UUID getUUID() {
		return uuid;
	}
	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}
	public int getProperties() {
		return Properties;
	}
	public void setProperties(int properties) {
		Properties = properties;
	}
	

}
