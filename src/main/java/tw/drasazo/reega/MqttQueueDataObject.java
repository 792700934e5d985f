/*
 * Holds one arrived string in a mutable wrapper, set by the constructor and read or replaced
 * through its accessors.
 */
package tw.drasazo.reega;

public class MqttQueueDataObject {
    private String ArrivedData;

    public MqttQueueDataObject(String ArrivedData) {
        this.ArrivedData = ArrivedData;
    }

    public String getArrivedData() {
    	return ArrivedData;
    }
    public void setArrivedData(String ArrivedData) {
      this.ArrivedData = ArrivedData;
    }

}
