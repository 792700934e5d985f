// Stand-in for the zbar barcode reader (net.sourceforge.zbar), which no registry serves. It hands the
// decoding to zxing core: the grey plane (within the crop) goes through PlanarYUVLuminanceSource,
// HybridBinarizer and MultiFormatReader. The density settings are kept but zxing needs none.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
    private SymbolSet results = new SymbolSet();

    /**
     * Every setting is dropped, symbology switches included, where zbar applies them to later
     * scans, for example to turn code types off.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Returns the number of codes found (0 or 1). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.grey == null || image.cropWidth <= 0 || image.cropHeight <= 0) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.grey, image.width, image.height,
                image.cropLeft, image.cropTop, image.cropWidth, image.cropHeight, false);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            results.symbols.add(new Symbol(result.getText()));
        } catch (NotFoundException e) {
            return 0;
        }
        return results.symbols.size();
    }

    public SymbolSet getResults() {
        return results;
    }
}
