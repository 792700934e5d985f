package tw.drasazo.reega;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityCallInxActivity extends Activity {

    Button buttonDoor;
    private static int IMAGES_PRODUCED = 1;
    private String SCREENCAP_Reega;

    TEA teaObject;
    private static MediaProjection sMediaProjection;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private int mWidth;
    private int mHeight;
    private Handler mHandler;

    private GlobalShareFunction gsf;

    //AES解密
    public static String AES_DECRYPT(String encString, String AES_KEY, String AES_IV, String PADDING) throws Exception {
        Cipher cipher;
        String cipherMode = "";

        //step1 : check algorithm type
        byte[] keyBytes;
        byte[] ivTextBytes = null;
        if (!AES_IV.equals("")) {
            ivTextBytes = AES_IV.getBytes();
            if (PADDING != null && PADDING.equals("NoPadding"))
                cipherMode = "AES/CBC/NoPadding";
            else
                cipherMode = "AES/CBC/PKCS5Padding";
        } else {
            if (PADDING != null && PADDING.equals("NoPadding"))
                cipherMode = "AES/ECB/NoPadding";
            else
                cipherMode = "AES/ECB/PKCS5Padding";
        }

        //step2 : AES技術key組態
        keyBytes = AES_KEY.getBytes();
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        //step3 : 電碼模式
        cipher = Cipher.getInstance(cipherMode);
        if (!AES_IV.equals("")) {
            IvParameterSpec spec = new IvParameterSpec(ivTextBytes);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
        } else
            cipher.init(Cipher.DECRYPT_MODE, key);

        //step4 : Base64 解碼
        byte[] dec = Base64.decode(encString, Base64.DEFAULT);

        //step5 : 解密
        dec = cipher.doFinal(dec);

        //step6 : 回傳
        return new String(dec);
    }

    private byte[] encryptByTeaX (String con)
    {
        byte[] data = con.getBytes();
        int blank = 8 - data.length % 8;
        if (blank == 8)
            blank = 0;
        byte[] what = new byte[data.length + blank];
        System.arraycopy(data, 0, what, 0, data.length);
        byte[] dec = new byte[what.length];
        for (int c = 0; c < what.length; c += 8)
        {
            System.arraycopy(teaObject.encrypt(what,c), 0, dec, c, 8);
        }
        return dec;
    }

    private String decryptByTea (byte [] data)
    {
        String result = "";
        byte[] dec = new byte[data.length];
        byte[] now = null;
        for (int c = 0; c < data.length; c += 8)
        {
            now = teaObject.decrypt(data, c);
            System.arraycopy(now, 0, dec, c, 8);
            Logger.d("## decryptByTea ###", String.format(" %02X %02X %02X %02X %02X %02X %02X %02X", now[0], now[1], now[2], now[3], now[4], now[5], now[6], now[7]));
        }
        result = new String(dec,0,now.length);
        return result;
    }

    //Display DoorButton if necessary
    public void buttonDoorDisplay()
    {
        Logger.d("### CommCallInx ###", "buttonDoorDisplay()");
        Logger.d("### QueryMobileList ###", "SplashActivity.CallIn_QueryMobileList = " + SplashActivity.CallIn_QueryMobileList);
        if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0,5).compareTo("88692") == 0 || gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getCommunityID().substring(0,5).compareTo("88693") == 0)
        {
            buttonDoor.setVisibility(View.VISIBLE);
            return;
        }

        if(gsf.registerRecords.get(SplashActivity.CommunityCall_RegisterDBIndex).getSubID().compareTo("1") == 0)
        {
            buttonDoor.setVisibility(View.VISIBLE);
            return;
        }

        if (SplashActivity.CallIn_QueryMobileList.length() > 0 && (SplashActivity.CallIn_QueryMobileList.contains("UnLock") == false))
        {
            buttonDoor.setVisibility(View.VISIBLE);
            return;
        }

        // 取 SubID 為 "1" 那筆的 UnLock:空或 "1" 顯示門鈕,否則隱藏
        if (SplashActivity.CallIn_QueryMobileList.length() != 0)
        {
            try
            {
                JSONObject jobject = new JSONObject(SplashActivity.CallIn_QueryMobileList);
                boolean success = jobject.getBoolean("success");
                if (success)
                {
                    String data = jobject.getString("data");
                    JSONArray jarray = new JSONArray(data);
                    for (int i = 0; i < jarray.length(); i++)
                    {
                        JSONObject des = (JSONObject) jarray.get(i);
                        String SubID = des.getString("SubID");

                        if(SubID.compareTo("1") == 0)
                        {
                            try
                            {
                                String UnLock = des.getString("UnLock");
                                Logger.d("### QueryMobileList ###", "ZZZ UnLock = " + UnLock.trim());
                                Logger.e("### QueryMobileList ###", "ZZZ =======================================");
                                if(UnLock.trim().length() == 0 || UnLock.trim().compareTo("1") == 0)
                                {
                                    buttonDoor.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    Effects.getInstance().playSound(1);
                                    buttonDoor.setVisibility(View.INVISIBLE);

                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                                buttonDoor.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                buttonDoor.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            buttonDoor.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(16)
    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {

            Image image = null;
            FileOutputStream fos = null;
            Bitmap bitmap = null;

            try {

                image = reader.acquireLatestImage();

                if (image != null) {

                    Image.Plane[] planes = image.getPlanes();
                    Image.Plane imgPlane = planes[0];
                    ByteBuffer buffer = imgPlane.getBuffer();

                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    int rowPadding = rowStride - pixelStride * mWidth;

                    bitmap = Bitmap.createBitmap(mWidth + rowPadding / pixelStride, mHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    if (IMAGES_PRODUCED <= 5) {
                        IMAGES_PRODUCED++;
                        Thread.sleep(200);
                    } else if (IMAGES_PRODUCED == 7) {
                        IMAGES_PRODUCED++;
                        stopProjection();
                    } else {
                        String fileName;
                        if(SplashActivity.isExternalStorageLegacy)
                            fileName = Environment.getExternalStorageDirectory().toString() + "/Renova/" + SCREENCAP_Reega + ".jpg";
                        else
                            fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Renova/" + SCREENCAP_Reega + ".jpg";

                        fos = new FileOutputStream(fileName);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);


                        if (gsf.registerRecords == null)
                            gsf.InitDB();
                        if (gsf != null)
                        {
                            if (gsf.registerRecords == null)
                                gsf.InitDB();
                            int CommunityID = SplashActivity.CommunityCall_RegisterDBIndex;
                            gsf.IntercomRecord_Add(gsf.registerRecords.get(CommunityID).getCommunityID(), gsf.registerRecords.get(CommunityID).getCommunityName(), gsf.registerRecords.get(CommunityID).getUID(), gsf.registerRecords.get(CommunityID).getID(),gsf.registerRecords.get(CommunityID).getSubID(), gsf.registerRecords.get(CommunityID).getGwType(),
                                    2,
                                    gsf.registerRecords.get(CommunityID).getDeviceType(), gsf.registerRecords.get(CommunityID).getDeviceName(), gsf.registerRecords.get(CommunityID).getLocationName(), gsf.registerRecords.get(CommunityID).getUserName(), fileName,gsf.registerRecords.get(CommunityID).getLoginInfo());
                        }

                        Logger.e("### ImageListener ###", "captured image: " + (IMAGES_PRODUCED - 5));

                        IMAGES_PRODUCED++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

                if (image != null) {
                    image.close();
                }
            }
        }
    }

    @TargetApi(21)
    private class MediaProjectionStopCallback extends MediaProjection.Callback {
        public void onStop() {
            Logger.e("ScreenCapture", "stopping projection.");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVirtualDisplay != null) mVirtualDisplay.release();
                    if (mImageReader != null)
                        mImageReader.setOnImageAvailableListener(null, null);
                    sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
                }
            });
        }
    }

}
