// Stand-in for the zbar barcode reader (net.sourceforge.zbar), which no registry serves: an image to
// scan, grey ("Y800", one byte a pixel) or ARGB ("RGB4", one int a pixel), with an optional crop rectangle.
package net.sourceforge.zbar;

public class Image {
    final int width;
    final int height;
    final String format;
    byte[] grey;
    int[] argb;
    int cropLeft, cropTop, cropWidth, cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        setCrop(0, 0, width, height);
    }

    public void setData(byte[] data) {
        grey = data;
    }

    public void setData(int[] data) {
        argb = data;
    }

    public void setCrop(int left, int top, int width, int height) {
        cropLeft = Math.max(0, left);
        cropTop = Math.max(0, top);
        cropWidth = Math.min(width, this.width - cropLeft);
        cropHeight = Math.min(height, this.height - cropTop);
    }

    /** Only "Y800" is asked for: ARGB pixels become their luminance. */
    public Image convert(String format) {
        // The format argument is only stored: the pixels are always made grey from argb, where
        // zbar converts to whatever fourcc is named.
        Image out = new Image(width, height, format);
        out.grey = new byte[width * height];
        for (int i = 0; i < out.grey.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            out.grey[i] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
        }
        return out;
    }
}
