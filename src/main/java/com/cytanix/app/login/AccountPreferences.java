/*
 * Moves an account to the end of the saved login history. The history is stored as two
 * '#'-separated lists, accounts and codes, whose entries match by index. Both lists are read,
 * edited the same way and written back together.
 */
package com.cytanix.app.login;

import android.content.Context;

import com.cytanix.util.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public final class AccountPreferences {

	/**
	 * Returns the index the exact account had before it was removed, or -1 if it was not stored.
	 * Example: accounts [a, b] with upsert of a returns 0, and the history becomes b then a.
	 */
	public static int upsertAccount(Context context, String filePath, String accountsKey, String codesKey, String account, String p_code) {
		List<String> tempAccounts = new ArrayList<String>(PrefsUtils.getPrefStringList(context, filePath, accountsKey, "#"));
		List<String> tempCodes = new ArrayList<String>(PrefsUtils.getPrefStringList(context, filePath, codesKey, "#"));

		int rowNum = -1;
		if (tempAccounts.contains(account)) {
			rowNum = tempAccounts.indexOf(account);
			tempAccounts.remove(rowNum);
			// Codes are removed at the same index, so both stored lists must have the same length.
			tempCodes.remove(rowNum);
		}
		String phone = account.replace(" ", "");
		// Walks backward so each removal does not shift entries still to be checked. Example:
		// adding "1380000" drops a stored "138 0000".
		for (int i = tempAccounts.size() - 1; i >= 0; i--) {
			// 同一个号码,但是输入方式不同
			String str = tempAccounts.get(i);
			if (str.replace(" ", "").equals(phone)) {
				tempAccounts.remove(i);
				tempCodes.remove(i);
			}
		}

		String anyfishs = PrefsUtils.joinList(tempAccounts, "#");
		String codes = PrefsUtils.joinList(tempCodes, "#");

		StringBuffer stringBuffer = new StringBuffer(anyfishs);
		StringBuffer codeBuffer = new StringBuffer(codes);

		// The new entry always goes last, followed by the separator.
		stringBuffer = stringBuffer.append(account).append("#");
		codeBuffer = codeBuffer.append(p_code).append("#");

		PrefsUtils.putPrefString(context, filePath, accountsKey, stringBuffer.toString());
		PrefsUtils.putPrefString(context, filePath, codesKey, codeBuffer.toString());

		return rowNum;
	}

}
