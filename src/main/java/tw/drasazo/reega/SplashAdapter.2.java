package tw.drasazo.reega;
import android.content.Context;
import android.util.Base64;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SplashAdapter extends BaseAdapter {







    public static String AES_CBC_ZEROPadding_ENCRYPT(String sSrc, String sKey, String ivParameter) throws Exception {

        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        byte[] dataBytes = sSrc.getBytes();
        int plaintextLength = dataBytes.length;

        // Round up to a whole number of blocks; the extra bytes stay zero
        if (plaintextLength % cipher.getBlockSize() != 0) {
            plaintextLength = plaintextLength + (cipher.getBlockSize() - (plaintextLength % cipher.getBlockSize()));
        }

        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
        IvParameterSpec ivspec = new IvParameterSpec(ivParameter.getBytes());

        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        String encryptedString = Base64.encodeToString(cipher.doFinal(plaintext), Base64.DEFAULT);
        String encryptedString2 = encryptedString.replaceAll("\\R", "");
        String encryptedString3 = encryptedString2.replaceAll("\n", "");
        String encryptedString4 = encryptedString3.replaceAll(" ", "");
        return encryptedString4;

    }


    public static String AES_DECRYPT(String str, String secretKey, String ivParameter, String padding_mode) throws Exception {


        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = null;
        IvParameterSpec iv = null;
        String retType = "AES/ECB/PKCS5Padding";

        if (!ivParameter.equals("")) {
            iv = new IvParameterSpec(ivParameter.getBytes());
            if (padding_mode != null && padding_mode.equals("NoPadding")) {
                retType = "AES/CBC/NoPadding";
            }
            else {
                retType = "AES/CBC/PKCS5Padding";
            }
        }
        else {
            if (padding_mode != null && padding_mode.equals("NoPadding")) {
                retType = "AES/ECB/NoPadding";
            }
            else {
                retType = "AES/ECB/PKCS5Padding";
            }
        }

        byte[] encrypted1 = Base64.decode(str, Base64.DEFAULT);

        Cipher cipher = Cipher.getInstance(retType);

        skeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        byte[] original = cipher.doFinal(encrypted1);
        String originalString = new String(original);
        return originalString;
    }



    @Override
    public long getItemId(int position) {
        return 0;
    }

    public boolean isNetAvailable(Context context) {

        return true;
    }

    private class ViewHandler {

        LinearLayout community_hsv_linear;
        RelativeLayout community1_rx,community2_rx,community3_rx,community4_rx,community5_rx,community6_rx,community7_rx,community8_rx;
        ImageView      community1_image,community2_image,community3_image,community4_image,community5_image,community6_image,community7_image,community8_image;
        ImageView      community1_imagex,community2_imagex,community3_imagex,community4_imagex,community5_imagex,community6_imagex,community7_imagex,community8_imagex;
        TextView       community1_text,community2_text,community3_text,community4_text,community5_text,community6_text,community7_text,community8_text;
        Button         community1_btn,community2_btn,community3_btn,community4_btn,community5_btn,community6_btn,community7_btn,community8_btn;

        LinearLayout ipcam_hsv_linear;
        RelativeLayout ipcam1_rx,ipcam2_rx,ipcam3_rx,ipcam4_rx,ipcam5_rx,ipcam6_rx,ipcam7_rx,ipcam8_rx,ipcam9_rx,ipcam10_rx,ipcam11_rx,ipcam12_rx,ipcam13_rx,ipcam14_rx,ipcam15_rx,ipcam16_rx;
        ImageView      ipcam1_image,ipcam2_image,ipcam3_image,ipcam4_image,ipcam5_image,ipcam6_image,ipcam7_image,ipcam8_image,ipcam9_image,ipcam10_image,ipcam11_image,ipcam12_image,ipcam13_image,ipcam14_image,ipcam15_image,ipcam16_image;
        ImageView      ipcam1_imagex,ipcam2_imagex,ipcam3_imagex,ipcam4_imagex,ipcam5_imagex,ipcam6_imagex,ipcam7_imagex,ipcam8_imagex,ipcam9_imagex,ipcam10_imagex,ipcam11_imagex,ipcam12_imagex,ipcam13_imagex,ipcam14_imagex,ipcam15_imagex,ipcam16_imagex;
        TextView       ipcam1_text,ipcam2_text,ipcam3_text,ipcam4_text,ipcam5_text,ipcam6_text,ipcam7_text,ipcam8_text,ipcam9_text,ipcam10_text,ipcam11_text,ipcam12_text,ipcam13_text,ipcam14_text,ipcam15_text,ipcam16_text;
        Button         ipcam1_btn,ipcam2_btn,ipcam3_btn,ipcam4_btn,ipcam5_btn,ipcam6_btn,ipcam7_btn,ipcam8_btn,ipcam9_btn,ipcam10_btn,ipcam11_btn,ipcam12_btn,ipcam13_btn,ipcam14_btn,ipcam15_btn,ipcam16_btn;


        RelativeLayout splash_card_top,splash_card_top2,splash_card_mid,splash_card_mid_community, splash_card_mid_ipcam, splash_card_end;
        RelativeLayout splash_card_top_dummy,splash_card_mid_dummy,splash_card_end_dummy, splash_card_end_dummyx;
        TextView top_text,top2_text,mid_txt;

        Button top_btn,top_icon0,top_icon00,top_icon000,top_icon1,top_icon2,top_icon3,top_icon4;
        Button top_icon7,top_icon8,top_icon9;
        Button mid_btn,mid_icon11,mid_icon21,mid_icon21x,mid_icon31,mid_icon31x,mid_icon41,mid_icon51,mid_icon511,mid_icon71,mid_icon72;
        Button mid_icon81,mid_icon81x,mid_icon101,mid_icon101x;
        Button mid_icon21_community1,mid_icon21_community2,mid_icon21_community3,mid_icon21_community4,mid_icon21_community5,mid_icon21_community6,mid_icon21_community7,mid_icon21_community8;
        Button mid_icon21x_community1,mid_icon21x_community2,mid_icon21x_community3,mid_icon21x_community4,mid_icon21x_community5,mid_icon21x_community6,mid_icon21x_community7,mid_icon21x_community8;
        Button mid_icon101_community1,mid_icon101_community2,mid_icon101_community3,mid_icon101_community4,mid_icon101_community5,mid_icon101_community6,mid_icon101_community7,mid_icon101_community8;
        Button mid_icon101x_community1,mid_icon101x_community2,mid_icon101x_community3,mid_icon101x_community4,mid_icon101x_community5,mid_icon101x_community6,mid_icon101x_community7,mid_icon101x_community8;


    }
}
