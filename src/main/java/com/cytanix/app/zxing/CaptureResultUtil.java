package com.cytanix.app.zxing;

import android.content.Intent;
import android.text.TextUtils;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.zxing.activity.DecodeResult;
import com.cytanix.app.zxing.activity.ResultActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text of the app's own QR codes and what a scan does. A code is a download link (so a phone
 * without the app lands on the download page) whose query names its kind: 1 a work circle
 * (entity), 2 an account's circle, 3 a shop table's group (entity, table code, token, table name),
 * 4 a ticket (its bytes as hex). handleResult shows the scanned text on ResultActivity (copy by a
 * long press) and says whether the scanner may close; an empty scan is told and it stays.
 */
public final class CaptureResultUtil {

	private static final String CONTENT_PREFIX = "http://www.app.example/m/download/?";

	private CaptureResultUtil() {
	}

	public static String getEntityContent(long entityCode, long accountCode) {
		return CONTENT_PREFIX + "type=1&code=" + entityCode + "&from=" + accountCode;
	}

	public static String getAccountContent(long entityCode, long accountCode) {
		return CONTENT_PREFIX + "type=2&code=" + entityCode + "&from=" + accountCode;
	}

	public static String buildGroupContent(long entityCode, long code, int token, String name) {
		String encodedName = "";
		if (name != null) {
			try {
				encodedName = URLEncoder.encode(name, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return CONTENT_PREFIX + "type=3&entity=" + entityCode + "&code=" + code + "&token=" + token + "&name=" + encodedName;
	}

	public static String buildTicketContent(byte[] bytes) {
		StringBuilder hex = new StringBuilder(CONTENT_PREFIX + "type=4&ticket=");
		for (byte b : bytes) {
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}

	public static boolean handleResult(DecodeResult result) {
		if (result == null || TextUtils.isEmpty(result.getText())) {
			ToastUtil.toast("未识别到二维码内容");
			return false;
		}
		Intent intent = new Intent(BaseApp.getApplication(), ResultActivity.class);
		intent.putExtra("content", result.getText());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApp.getApplication().startActivity(intent);
		return true;
	}
}
