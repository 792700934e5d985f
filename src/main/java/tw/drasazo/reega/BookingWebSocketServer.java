/*
 * Runs a WebSocket server on the loopback address that answers JSON requests carrying "action",
 * "serial" and "data" fields. onMessage routes each request by its action. "encode" encrypts data
 * and returns it as Base64, "decode" reverses that, and "shareQr" copies the fields of a nested
 * JSON object into static fields of BookingActivity. encryptByTeaX and decryptByTeaX work in
 * 8-byte blocks through the shared teaObject, which is built lazily with a fixed key. Every reply
 * is built by string concatenation and echoes the request's serial so the client can match it to
 * its request.
 */
package tw.drasazo.reega;

import android.util.Base64;

import java.net.InetSocketAddress;
import java.util.Iterator;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingWebSocketServer extends WebSocketServer {

    /**
     * Shared by every connection and every request. It stays null until onOpen or onMessage first
     * runs, and both create it the same way, so later calls reuse one instance.
     */
    TEA teaObject;

    public BookingWebSocketServer(int port){
        super(new InetSocketAddress("127.0.0.1", port));
        // the page closed a moment ago leaves the port in TIME_WAIT; reopening must still bind it
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        String headerstring;
        System.out.println("---onOpen---" + socket.isOpen() + "--" + socket.getReadyState() + "--" + socket.getAttachment());

        if(teaObject == null) {
            // The key bytes come from the platform default charset.
            teaObject = new TEA("75$095huOQ77kKv!".getBytes());
        }

        // Every handshake header is only logged with its value, and nothing here rejects a
        // connection.
        Iterator<String> iterator = handshake.iterateHttpFields();
        while(iterator.hasNext()) {
            headerstring = iterator.next();
            System.out.println(headerstring + ":" + handshake.getFieldValue(headerstring));
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        System.out.println("------------------onClose-------------------");
    }

    @Override
    public void onMessage(WebSocket socket, String message) {

        //服务器接收到消息时调用该方法
        System.out.println("收到訊息：" + message);

        if(teaObject == null) {
            teaObject = new TEA("75$095huOQ77kKv!".getBytes());
        }

        String recvData = message;

        Logger.e("## Booking ##", "message = " + recvData);

        try {
            // action, serial and data are all required. getString throws JSONException when any is
            // missing, which skips to the outer catch, where the message is only logged and no
            // reply is built.
            JSONObject JSONObjectTemp = new JSONObject(recvData);
            String action = JSONObjectTemp.getString("action");
            String serial = JSONObjectTemp.getString("serial");
            String data =  JSONObjectTemp.getString("data");
            String sData;

            Logger.e("## Booking ##", "action = " + action);
            Logger.e("## Booking ##", "serial = " + serial);
            Logger.e("## Booking ##", "data = " + data);

            // compareTo equal to 0 is an exact, case-sensitive match, so "Encode" falls through to
            // the unknown-action branch.
            if(action.compareTo("encode") == 0) {

                // An empty data field gets a failure reply that echoes the empty string.
                if(data.length() == 0) {
                    sData = "{\"success\":" + "false" + "," +
                            "\"action\":" + "\"encode\"" + "," +
                            "\"serial\":" + "\"" + serial + "\"" + "," +
                            "\"data\":" + "\"" + data + "\"" + "}";
                }
                else {
                    try {
                        int size = Base64.encodeToString(encryptByTeaX(data), Base64.DEFAULT).length();
                        // Base64.DEFAULT inserts a line break every 76 characters, so the line
                        // breaks and spaces are stripped to keep the value on one JSON line. For
                        // example, 13 bytes of text pad to 16 encrypted bytes, which encode to 24
                        // characters.
                        sData = "{\"success\":" + "true" + "," +
                                "\"action\":" + "\"encode\"" + "," +
                                "\"serial\":" + "\"" + serial + "\"" + "," +
                                "\"data\":" + "\"" + Base64.encodeToString(encryptByTeaX(data), Base64.DEFAULT).replaceAll("\\R", "").replaceAll("\n", "").replaceAll(" ", "") + "\"" + "}";
                    } catch (Exception e) {
                        // Any failure while encrypting or encoding gives a failure reply that
                        // carries the original plaintext.
                        e.printStackTrace();
                        sData = "{\"success\":" + "false" + "," +
                                "\"action\":" + "\"encode\"" + "," +
                                "\"serial\":" + "\"" + serial + "\"" + "," +
                                "\"data\":" + "\"" + data + "\"" + "}";
                    }
                }
                socket.send(sData);
                Logger.d("## Booking ##", "========================================");
                Logger.d("## Booking ##", "sendData (encode) = " + sData);
            }
            else if(action.compareTo("decode") == 0) {

                if(data.length() == 0) {
                    sData = "{\"success\":" + "false" + "," +
                            "\"action\":" + "\"decode\"" + "," +
                            "\"serial\":" + "\"" + serial + "\"" + "," +
                            "\"data\":" + "\"" + data + "\"" + "}";
                }
                else {
                    try {
                        int index;
                        // The Base64 text is decoded to bytes and then decrypted block by block.
                        // Malformed Base64 throws here and lands in the catch below.
                        String qrCode = decryptByTeaX(Base64.decode(data, Base64.DEFAULT));

                        index = qrCode.lastIndexOf('}');
                        // Decrypted text that starts with "{" is embedded unquoted as a JSON
                        // object. It is cut after its last "}", so anything decrypted after it is
                        // dropped, such as zero bytes that were added as padding before
                        // encryption.
                        if(qrCode.substring(0, 1).compareTo("{") == 0) {    //json
                            sData = "{\"success\":" + "true" + "," +
                                    "\"action\":" + "\"decode\"" + "," +
                                    "\"serial\":" + "\"" + serial + "\"" + "," +
                                    "\"data\":" + qrCode.substring(0,(index+1)) + "}";
                        }
                        else {    //text
                            // Any other decrypted text is sent as a JSON string value.
                            sData = "{\"success\":" + "true" + "," +
                                    "\"action\":" + "\"decode\"" + "," +
                                    "\"serial\":" + "\"" + serial + "\"" + "," +
                                    "\"data\":" + "\"" + qrCode + "\"" + "}";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When decoding fails, the original Base64 input is echoed back. A value
                        // that starts with "{" is inserted unquoted.
                        if(data.substring(0, 1).compareTo("{") == 0) {    //json
                            sData = "{\"success\":" + "false" + "," +
                                    "\"action\":" + "\"decode\"" + "," +
                                    "\"serial\":" + "\"" + serial + "\"" + "," +
                                    "\"data\":" + data + "}";
                        }
                        else {
                            sData = "{\"success\":" + "false" + "," +
                                    "\"action\":" + "\"decode\"" + "," +
                                    "\"serial\":" + "\"" + serial + "\"" + "," +
                                    "\"data\":" + "\"" + data + "\"" + "}";
                        }
                    }
                }

                socket.send(sData);
                Logger.d("## Booking ##", "========================================");
                Logger.d("## Booking ##", "sendData (decode) = " + sData);
            }
            else if(action.compareTo("shareQr") == 0) {

                // Name and note are cleared before parsing, so a failed parse leaves them empty
                // instead of holding the previous share. The other shared fields keep their old
                // values.
                BookingActivity.ShareQrCodeName = "";
                BookingActivity.ShareQrCodeNote = "";

                if(data.length() == 0) {
                    sData = "{\"success\":" + "false" + "," +
                            "\"action\":" + "\"shareQr\"" + "," +
                            "\"serial\":" + "\"" + serial + "\"" + "," +
                            "\"data\":" + "\"" + data + "\"" + "}";
                }
                else {
                    try {
                        // data must itself be a JSON object with name, note, time, cycle and
                        // QRCode. A missing key throws before any of the assignments below run.
                        JSONObject JSONObjectShareQrData = new JSONObject(data);
                        String name = JSONObjectShareQrData.getString("name");
                        String note = JSONObjectShareQrData.getString("note");
                        String time = JSONObjectShareQrData.getString("time");
                        String cycle = JSONObjectShareQrData.getString("cycle");
                        String qrCode = JSONObjectShareQrData.getString("QRCode");

                        BookingActivity.ShareQrCode = qrCode;
                        BookingActivity.ShareQrCodeName = name;
                        BookingActivity.ShareQrCodeNote = note;
                        BookingActivity.ShareQrCodeTime = time;
                        BookingActivity.ShareQrCodeCycle = cycle;
                        // The flag is set only after every other shared field has been assigned.
                        BookingActivity.bShareQrCode = true;

                        // On success the request's data object is echoed back unquoted.
                        sData = "{\"success\":" + "true" + "," +
                                "\"action\":" + "\"shareQr\"" + "," +
                                "\"serial\":" + "\"" + serial + "\"" + "," +
                                "\"data\":" + data + "}";
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(data.substring(0, 1).compareTo("{") == 0) {    //json
                            sData = "{\"success\":" + "false" + "," +
                                    "\"action\":" + "\"decode\"" + "," +
                                    "\"serial\":" + "\"" + serial + "\"" + "," +
                                    "\"data\":" + data + "}";
                        }
                        else {
                            sData = "{\"success\":" + "false" + "," +
                                    "\"action\":" + "\"decode\"" + "," +
                                    "\"serial\":" + "\"" + serial + "\"" + "," +
                                    "\"data\":" + "\"" + data + "\"" + "}";
                        }
                    }
                }

                Logger.d("## Booking ##", "========================================");
                Logger.d("## Booking ##", "BookingActivity.ShareQrCode = " + BookingActivity.ShareQrCode);
                Logger.d("## Booking ##", "BookingActivity.ShareQrCodeNote = " + BookingActivity.ShareQrCodeNote);
                Logger.d("## Booking ##", "BookingActivity.ShareQrCodeName = " + BookingActivity.ShareQrCodeName);
                Logger.d("## Booking ##", "BookingActivity.bShareQrCode = " + BookingActivity.bShareQrCode);
                Logger.d("## Booking ##", "========================================");
                Logger.d("## Booking ##", "sendData (shareQr) = " + sData);
            }
            else {
                // Any other action gets a failure reply that echoes data, unquoted when it starts
                // with "{".
                if(data.substring(0, 1).compareTo("{") == 0) {    //json
                    sData = "{\"success\":" + "false" + "," +
                            "\"action\":" + "\"" + action + "\"" + "," +
                            "\"serial\":" + "\"" + serial + "\"" + "," +
                            "\"data\":" + data + "}";
                }
                else {
                    sData = "{\"success\":" + "false" + "," +
                            "\"action\":" + "\"" + action + "\"" + "," +
                            "\"serial\":" + "\"" + serial + "\"" + "," +
                            "\"data\":" + "\"" + data + "\"" + "}";
                }

                Logger.d("## Booking ##", "========================================");
                Logger.d("## Booking ##", "sendData = " + sData);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            Logger.d("## Booking ##", "========================================");
            Logger.d("## Booking ##", "sendData = " + message);
        }

        // This only logs the connection state after handling and does not affect the reply.
        if (socket.isClosed()) {
            System.out.println("ws連線已關閉...");
        }
        else if (socket.isClosing()) {
            System.out.println("ws連線正在關閉...");
        }
        else if (socket.isOpen()) {
            System.out.println("ws連線已開啟...");
            System.out.println(socket);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception ex) {
        System.out.println("------------------onError-------------------");
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        System.out.println("------------------onStart-------------------");
    }

    /**
     * Zero-pads the default-charset bytes of xdata to a multiple of 8 and encrypts them block by
     * block. For example, 13 bytes give a pad of 3 and a 16-byte buffer, which is processed as
     * blocks at offsets 0 and 8. The output has the padded length.
     */
    private byte[] encryptByTeaX(String xdata){
        byte[] srcArray = xdata.getBytes();
        int pad = (srcArray.length%8);
        // A length that is already a multiple of 8 gets no padding, so 16 bytes stay 16.
        pad = (pad==0)?0:(8-pad);
        int srcLength = srcArray.length+pad;
        byte[] tempArrCompute = new byte[srcLength];
        System.arraycopy(srcArray, 0, tempArrCompute, 0, srcArray.length);      //補齊堂檔案長度為8的位數
        byte[] encryBytes = new byte[srcLength];
        for (int i = 0; i < srcLength; i+=8)   //八個Bytes 一組作加密
        {
            // teaObject.encrypt reads the block that starts at offset i of the padded buffer. Only
            // the first 8 bytes of its result are kept.
            byte[] t = teaObject.encrypt(tempArrCompute, i);
            System.arraycopy(t, 0, encryBytes, i, 8);
        }
        return encryBytes;
    }

    /**
     * Mirrors encryptByTeaX: each 8-byte block at offset 0, 8, 16 and so on is decrypted by
     * teaObject and copied back to the same offset in tempArrCompute.
     */
    private String  decryptByTeaX(byte[] encrypFile){
        byte[] cText  = null;
        byte[] tempArrCompute = new byte[encrypFile.length];
        for (int i = 0; i < encrypFile.length; i+=8)
        {
            cText = teaObject.decrypt(encrypFile, i);
            System.arraycopy(cText, 0, tempArrCompute, i, 8);
        }
        String sold = new String(tempArrCompute,0, cText.length);
        return sold;
    }
}
