/*
 * Converts between raw bytes or UTF-8 text and zlib-wrapped deflate data using java.util.zip, and
 * can dump a byte array as hex through Logger. compress drains a Deflater into a growing stream.
 * decompress runs an Inflater until its input is used up and gathers the output. The String
 * variants add UTF-8 encoding and decoding around these, and errors are printed and surface as
 * null results.
 */
package tw.drasazo.reega;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class Compressor {

    /**
     * Deflates pData in rounds of at most 0x7FFF (32767) bytes, the size of bufPack, until finished.
     */
    public byte[] compress(byte[] pData) {
        //使用預設的壓縮等級與相容ZLIB規格
        Deflater mCompresser = new Deflater();
        // finish() tells the Deflater that no more input follows, which is what lets finished()
        // become true in the loop below.
        mCompresser.setInput(pData);
        mCompresser.finish();
        //設定壓縮大小
        byte[] bufPack = new byte[0x7FFF];
        // deflate returns the number of bytes written each round; their total sizes the returned array.
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        while (!mCompresser.finished()) {
            packed.write(bufPack, 0, mCompresser.deflate(bufPack));
        }
        int nLength = packed.size();

        byte[] results = new byte[nLength];
        System.arraycopy(packed.toByteArray(), 0, results, 0, nLength);
        return results;
    }

    public byte[] compress(String pDataString) {
        byte[] results = null;
        try {
            // Every Java platform must support UTF-8, so the catch leaves results null only in
            // theory. A null string throws instead.
            byte[] srcBytes = pDataString.getBytes("UTF-8");
            results = compress(srcBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return results;
    }

    public byte[] decompress(byte[] pData){
        Inflater decompresser = new Inflater();
        byte[] results = null;
        decompresser.setInput(pData, 0, pData.length);
        List<Byte> l = new ArrayList<>();
        try {
            // Loops while the Inflater still holds unread input. Once that input is used up the
            // loop ends, so truncated data returns whatever was inflated so far, with no error.
            while (!decompresser.needsInput()) {
                int count = pData.length;
                // Each round inflates into a buffer as long as the compressed input. For 100 input
                // bytes, each round yields at most 100 output bytes.
                byte[] buf = new byte[count];
                int resultLength = decompresser.inflate(buf);
                for (int i = 0; i < resultLength; i++) {
                    l.add(buf[i]);
                }
            }
            // Bytes are boxed into the list, then copied into an array of the exact total length.
            int count = l.size();
            results = new byte[count];
            for (int i = 0; i < count; i++) {
                results[i] = l.get(i);
            }
        } catch (DataFormatException e) {
            e.printStackTrace();
        }
        // Frees the Inflater's native memory on both the success and the error path.
        decompresser.end();

        return results;
    }

    public String decompressToString(byte[] pData){
        byte[] results = decompress(pData);
        // A null from decompress, which means malformed data, is passed straight through.
        if (results == null) return null;
        String resultsString = null;
        try {
            resultsString = new String(results, 0, results.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultsString;
    }

    /**
     * Each hex pair, group gap and row break is a separate Logger.d call. For example, 40 bytes
     * give rows = ceil(40 / 16) = 3 and lastRowCount = 40 % 16 = 8, so rows 0 and 1 log 16 bytes
     * each and row 2 logs bytes 32 to 39. An empty array logs only the two lines.
     */
    public static void writeBytesAsHexadecimal(byte[] binaryBuf) {
        int count = binaryBuf.length;
        int rowByteCount = 16;
        int rows = (int) Math.ceil((double) count / rowByteCount);

        //double line
        String line = "";
        for (int i = 0; i < 49; i++) {
            line += "=";
        }
        Logger.d("", line);

        for (int i = 0; i < rows; i++) {
            // Adds an extra empty call after every 16 rows, that is, every 256 bytes.
            if (i > 0 && (i % rowByteCount == 0)) {
                Logger.d("", "");
            }

            int lastRowCount = count % rowByteCount == 0 ? rowByteCount : count % rowByteCount;
            int bytesInThisRow = i < rows - 1 ? rowByteCount : lastRowCount;
            for (int j = 0; j < bytesInThisRow; j++) {
                // A double space before the ninth byte splits each row into two groups of 8.
                if (j > 0 && (j % (rowByteCount / 2) == 0)) {
                    Logger.d("", "  ");
                }
                // Masking with 0xFF gives the unsigned value. Byte -1 gives "ff", and byte 10
                // gives "a", which is then padded to "0a".
                String hex = Integer.toHexString(0xFF & binaryBuf[i * rowByteCount + j]);
                if (hex.length() < 2) {
                    hex = '0' + hex;
                }
                Logger.d("", hex + " ");
            }

            Logger.d("", "");
        }
        //double line
        Logger.d("", line);
    }
}
