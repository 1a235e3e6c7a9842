package cn.cytanix.nemo.util;

import java.util.Collection;

/** Emptiness checks and ID-number format checks. */
public class DataUtil {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean isEmpty(Collection c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNotEmpty(Collection c) {
		return !isEmpty(c);
	}

	/** A mainland resident ID: 15 digits, or 17 digits and a check character (digit or X), with its checksum. */
	public static boolean personIdValidation(String id) {
		if (id == null) return false;
		if (id.matches("\\d{15}")) return true;
		if (!id.matches("\\d{17}[0-9Xx]")) return false;
		int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String check = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weight[i];
		return Character.toUpperCase(id.charAt(17)) == check.charAt(sum % 11);
	}

	/** A passport number: a letter or two followed by 7 or 8 digits. */
	public static boolean passPortValidation(String id) {
		return id != null && id.matches("[A-Za-z]{1,2}\\d{7,8}");
	}
}
