/*
 * Checks a signature string against a data string. A lazily created single instance exposes
 * a(data, signature), which derives characters from the data's character values and a table-driven
 * checksum. It compares each derived character against a fixed position in the signature, taking
 * the expected characters from i.a.
 */
package com.tencent.a.b;

public final class a_2 
{	
	private static a_2 a = null;
	
	public static synchronized a_2 a()
	{
		if (a == null)
		{
			a = new a_2();
		}
		return a;
	}
	
	private a_2()
	{
	}

	/**
	 * @param data 需要验证的数据
	 * @param signature 需要验证的签名信息
	 * @return 签名验证合法为真，否则为假
	 */
	public final boolean a(String data, String signature) {
		boolean verifyResult = false;

		// The do/while(false) lets each mismatch break out with the result still false; only
		// passing every check reaches true.
		do {
			if (!(i.a(data)))
				break;
			if (!(i.b(signature))) {
				break;
			}
			// 由数据的字符值之和与长度计算校验值
			int length = data.length();
			int sum = 0;
			for (int index = 0; index < length; ++index) {
				sum += i.a(data.charAt(index));
			}
			// (length << 7) + length is 129 × length, e.g. 387 for three characters, folded into
			// the sum with XOR.
			length = (length << 7) + length;
			sum ^= length;
			// & binds looser than + and /, so each index is the whole expression masked to 0..31.
			length = (sum * 9 + 10) / 3 + 36 & 0x1F;
			if (signature.charAt(4) != i.a.charAt(length)) {
				break;
			}
			length = (sum * 5 + 11) / 5 & 0x1F;
			if (signature.charAt(7) != i.a.charAt(length)) {
				break;
			}
			length = ((sum + 10) / 3 << 3) & 0x1F;
			if (signature.charAt(12) != i.a.charAt(length)) {
				break;
			}
			length = (sum * 3 + 19) / 9 & 0x1F;
			if (signature.charAt(14) != i.a.charAt(length)) {
				break;
			}
			length = (sum * 3 + 39) / 8 & 0x1F;
			if (signature.charAt(19) != i.a.charAt(length)) {
				break;
			}
			length = (sum / 23 + 67) / 7 & 0x1F;
			if (signature.charAt(21) != i.a.charAt(length)) {
				break;
			}
			length = (((sum + 23) / 6 + 3) * 7) & 0x1F;
			if (signature.charAt(26) != i.a.charAt(length)) {
				break;
			}
			// 数据的CRC校验，对应签名的第0、1位
			int crc = 0;
			for (int index = 0; index < data.length(); ++index) {
				// >> binds tighter than &, and & tighter than ^, so the table value is XORed with
				// (crc >> 8) & 0xFF.
				crc = i.b[(crc ^ i.a(data.charAt(index))) & 0xFF] ^ crc >> 8 & 0xFF;
			}
			if (signature.charAt(0) != i.a.charAt(crc & 0x1F)) {
				break;
			}
			if (signature.charAt(1) != i.a.charAt(crc >> 5 & 0x1F)) {
				break;
			}
			// 签名前27位的CRC校验，对应签名的第27、28位
			crc = 0;
			// The same checksum over the first 27 signature characters must match positions 27 and
			// 28.
			for (int index = 0; index < 27; ++index) {
				crc = i.b[(crc ^ i.a(signature.charAt(index))) & 0xFF] ^ crc >> 8 & 0xFF;
			}
			if (signature.charAt(27) != i.a.charAt((crc & 0x1F))) {
				break;
			}
			if (signature.charAt(28) != i.a.charAt(crc >> 5 & 0x1F)) {
				break;
			}
			verifyResult = true;
		}while (false);

		return verifyResult;
	}
}
