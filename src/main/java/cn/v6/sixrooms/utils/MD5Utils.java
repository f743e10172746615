/*
 * Computes MD5 digests of strings as lowercase hex text, writing each of the 16 digest bytes as
 * two digits, so a digest is 32 characters.
 */
package cn.v6.sixrooms.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    private static final String TAG = MD5Utils.class.getSimpleName();

    /**
     * Hashes the string's bytes in the platform default charset, so non-ASCII input can hash
     * differently than in getMD5Str, which uses UTF-8; returns an empty string if MD5 is
     * unavailable.
     */
    public static String encode(String input) {

        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest ms = MessageDigest.getInstance("md5");
            byte[] btArray = input.getBytes();
            byte[] digest = ms.digest(btArray);
            for (byte b : digest) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff"; values
                // below 16 get a leading zero, so 10 becomes "0a".
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    sb.append("0");
                }
                sb.append(s);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getMD5Str(String str) {
        MessageDigest md5 = null;
        try {

            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(str.getBytes("UTF-8"));

        } catch (NoSuchAlgorithmException e) {
            LogTool.i("NoSuchAlgorithmException caught!");
            // A missing MD5 algorithm ends the whole process instead of returning a value.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {

            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));

            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));

            }
        }

        return md5StrBuff.toString();
    }


}
