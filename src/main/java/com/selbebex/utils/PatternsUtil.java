package com.selbebex.utils;

/**
 * 密码强度评分：小于15为弱，15到24为中，25及以上为强
 */
public class PatternsUtil {

	/**
	 * 长度不足8位得5分，8位及以上得10分；数字、小写字母、大写字母、其它字符每出现一类加5分
	 */
	public static int passwordGrade(String pwd) {
		int grade = pwd.length() < 8 ? 5 : 10;
		String[] kinds = { ".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*" };
		for (String kind : kinds) {
			if (pwd.matches(kind)) {
				grade += 5;
			}
		}
		return grade;
	}
}
