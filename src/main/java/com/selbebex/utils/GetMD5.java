/*
 * Hashes a string with MD5 and returns the digest as lowercase hexadecimal, or null when MD5 is
 * unavailable.
 */
package com.selbebex.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * 
 * @ClassName: GetMD5 
 * @Description: 生成MD5码
 */
public class GetMD5{
	
	/**
   	 * 将字符串转为MD5十六进制字符串
     * @param key
     * @return md5字符串，不支持MD5时为null
     */
    public static String Md5(String key){ 
	      MessageDigest md5;
	      String md5string = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// Bytes come from the platform default charset, and a null key throws before any
			// hashing.
			md5.update(key.getBytes());
		    byte b[] = md5.digest();      
		    int i;
		    StringBuffer buffer = new StringBuffer("");
		    for(int offset=0;offset<b.length;offset++){           
		     // Each signed byte is mapped to 0..255 and padded to two digits, giving 32
		     // characters: byte -1 becomes 255, "ff", and byte 10 becomes "0a".
		     i = b[offset];            
		     if(i<0) i+= 256;            
		     if(i<16) buffer.append("0");           
		     buffer.append(Integer.toHexString(i));
		    }
		   md5string = buffer.toString(); 
		} catch( NoSuchAlgorithmException e ) {
			e.printStackTrace();
		}
	    return md5string;
    }  
}
