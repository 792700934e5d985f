/*
 * Mutable record pairing a photo key with a device name, icon, index and Cid strings and a Bitmap.
 * The constructor and setters store each argument as given, without null or format checks.
 */
package tw.drasazo.reega;

import android.graphics.Bitmap;

public class PhotoDataObject {
    private String PhotoKey;
    private String DeviceName;
    private String Icon;
    private String Index;
    private String Cid;
    /**
     * Held by reference, so the bitmap's pixel memory stays reachable for as long as this object
     * is.
     */
    private Bitmap BitMap;

    public PhotoDataObject(String mPhotoKey,String mDeviceName,String mIcon,String mIndex,String mCid,Bitmap mBitMap){
        this.PhotoKey = mPhotoKey;
        this.DeviceName = mDeviceName;
        this.Icon = mIcon;
        this.Index = mIndex;
        this.Cid = mCid;
        this.BitMap = mBitMap;
    }

    public String getPhotoKey() {
        return PhotoKey;
    }

    public void setPhotoKey(String PhotoKey) {
        this.PhotoKey = PhotoKey;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String Index) {
        this.Index = Index;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String Cid) {
        this.Cid = Cid;
    }

    public Bitmap getBitMap() {
        return BitMap;
    }

    public void setBitMap(Bitmap BitMap) {
        this.BitMap = BitMap;
    }
}
