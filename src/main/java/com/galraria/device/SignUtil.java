/*
 * Builds MD5 hex strings and XOR-scrambles text with a hex key before Base64 encoding.
 */
package com.galraria.device;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtil {
public static String digestHex(String src) {
        
        try {
            // Hashes the UTF-8 bytes and returns an empty string if MD5 or UTF-8 is unavailable.
            byte[] input = src.getBytes("utf8");
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(input, 0, input.length);
            byte[] digest = mDigest.digest();
            
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                //将字节数组转换成16进制数字
              
              int value = (digest[i] >>> 4) & 0xf;
              // Two passes per byte: value starts as the high nibble and is reset to the low one
              // after the first pass, so 0xA3 gives a3 in lower case.
              for(int j = 0;j<2;j++){
               if (value>=0 && value<=9)  {
                sb.append((char)(48+value));
               } else  {
                sb.append((char)(97 + value-10));
               }
               value = (digest[i]) & 0xf;
              }
            } 
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            
        }
        return "";
    }
	
	public static String encodeWithKey(String src) {
    	// The key is hashHex's lower-case hex string, 32 characters long.
    	String digformKey = hashHex("");
    	try {
    		// Input bytes use the platform default charset, unlike the UTF-8 in digestHex.
    		byte[] data = src.getBytes();
    		int klen = digformKey.length();
    		int dlen = data.length;
    		byte[] output = new byte[data.length];
    		for(int k=0;k<dlen;k++){
    			int did = k % klen;
        		// Byte k is XORed with key character k mod 32, so the key repeats and output
        		// length matches input; byte 40 uses character 8.
        		output[k] = (byte) (digformKey.charAt(did) ^ data[k]);
    		}
    		
    		
    		
			// Base64.DEFAULT wraps longer output into lines and ends it with a newline.
			String encodeByte = new String(Base64.encode(output,
					Base64.DEFAULT),"utf-8");
			return encodeByte;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
    }
	
	private static String hashHex(String src) { 
		 MessageDigest digest; 
		 try 
		 { 
		  digest = MessageDigest.getInstance("MD5"); 
		  digest.update(src.getBytes()); 
		  byte[] digestBytes = digest.digest(); 
		  //把摘要转换成十六进制的字符串形式 
		  StringBuffer hexValue = new StringBuffer(""); 
		  for (int i = 0; i < digestBytes.length; i++) { 
		  int val = ((int) digestBytes[i]) & 0xff; 
		  // Zero-padding keeps two characters per byte, so 0x0F gives 0f, not f.
		  if (val < 16) hexValue.append("0"); 
		   hexValue.append(Integer.toHexString(val)); 
		  } 
		  return hexValue.toString(); 	 } 
		 catch (NoSuchAlgorithmException e) 
		 { 
		  e.printStackTrace(); 
		 } 
		 return null; 
		
	}
}
