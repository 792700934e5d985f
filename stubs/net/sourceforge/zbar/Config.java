// Stand-in for the zbar barcode reader (net.sourceforge.zbar), which no registry serves: the scan
// settings that the app's QR screens pass to ImageScanner.setConfig. The decoding is zxing's (see ImageScanner).
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
