/*
 * Base for web pages loaded by a post request. loadInitView asks the subclass for a parameter map
 * through postData, adds the issuer code and submits it, with InitViewCallback handling the reply;
 * doReloadUrl repeats this. The constructor registers "web" as the script bridge name. mIsLoadOver
 * is set by webLoadSuccess and cleared on each URL title update, and it decides whether Back is
 * handed to the page. titleType decides whether the menu refreshes the page or toggles a share
 * popup.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.cytanix.nemo.util.constant.UIConstant;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.chat.ShareCallback;
import com.cytanix.app.chat.SharePopup;
import com.cytanix.app.circle.circlework.invite.CircleWorkQRCodeActivity;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;
import com.cytanix.app.widgets.webview.model.FullNoCacheWebModel;

import org.json.JSONObject;

public abstract class BaseMallModel extends FullNoCacheWebModel implements ShareCallback {
	private static final String TAG = "BaseMallModel";
	/**
	 * 0 makes the menu toggle the share popup, and any other value makes it refresh. Only
	 * showACustomTitle sets it, using 2 when the type text is not a number.
	 */
	protected int titleType;
	protected PopupWindow mPopupWindow;
	protected View mainView;
	protected final String JS_TO_JAVA_NAME = "web";
	/**
	 * mIsLoadOver is true from webLoadSuccess until the next updateTitleTvByUrl. mIsPay is true
	 * only after a URL matches the payment branch.
	 */
	protected boolean mIsLoadOver = false, mIsPay = false;
	protected ImageView rightView;

	public BaseMallModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
		setJsToJava(JS_TO_JAVA_NAME);
	}

	protected final String getURL() {
		return UIConstant.getWebPostUrl();
	}

	protected boolean loadStaticURL(CytanixWebView cytanixWebView) {
		return false;
	}

	@Override
	protected void initTitleView() {
		mIWebView.updateTitleView(0, 8, 0, 0);
	}

	/**
	 * Link passed to the share popup; it is the model's initial URL.
	 */
	protected String getTransportUrl() {
		String link = "";
		link = getInitUrl();
		return link;
	}

	@Override
	public void onReceivedTitle(String title) {
		super.onReceivedTitle(title);
		if (mBundle != null) {
			mBundle.putString("urlTitle", title);
		}
	}

	@Override
	public boolean getIsCanLongClick() {
		return false;
	}

	/**
	 * With titleType 0, the popup is built once and reused, and each press toggles it: it is
	 * dismissed if showing, otherwise shown at the bottom. rightView must be set first through
	 * setTitleRightIv or setView, because it is the anchor.
	 */
	@Override
	public void doClickMenu() {
		if (titleType != 0) {
			webRefresh();
		} else {
			if (mPopupWindow == null) {
				SharePopup sharePopup = new SharePopup(mContext, getTransportUrl(), mBundle);
				sharePopup.setShareCallback(this);
				mPopupWindow = sharePopup.getPopupWindow();
			}
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					mPopupWindow.showAtLocation(rightView, Gravity.BOTTOM, 0, 0);
				}
			}
		}
	}

	@Override
	public void doPageFinished(WebView view, String url) {
		super.doPageFinished(view, url);
	}

	@Override
	public void setTitleRightIv(ImageView titleRightIv) {
		this.rightView = titleRightIv;
	}

	public void setView(ImageView rightView, View mainView) {
		this.rightView = rightView;
		this.mainView = mainView;
	}

	/**
	 * Each URL change clears mIsLoadOver, so Back is not sent to a new page until that page
	 * reports success. URLs in the first list get the payment title and set mIsPay to true. The
	 * second list uses the 8, 8 title setting, and every other URL uses 0, 4; both of those
	 * branches set mIsPay to false.
	 */
	@Override
	public void updateTitleTvByUrl(String url) {
		super.updateTitleTvByUrl(url);
		mIsLoadOver = false;
		if (url.contains("mclient.alipay.com") || url.contains("99bill.com/mobilegateway")) {
			mIWebView.updateTitleView(0, 4, 0, 0);
			mIWebView.updateTitleTv("订单支付");
			mIsPay = true;
		} else if (url.contains("www.mall.example") || url.contains("reg.mall.example") || url.contains("203.0.113.10:51010")) {
			mIWebView.updateTitleView(8, 8, 0, 0);
			mIsPay = false;
		} else {
			mIWebView.updateTitleView(0, 4, 0, 0);
			mIsPay = false;
		}

	}

	/**
	 * After load success, Back runs the page's backWebPage() and returns false. Only if that call
	 * throws does the parent handle Back. Before success, the parent always handles it.
	 */
	@Override
	public boolean doClickBack(CytanixWebView cytanixWebView) {
		boolean handled = false;
		if (mIsLoadOver) {
			try {
				doJavaScript("backWebPage()");
			} catch (Exception e) {
				e.printStackTrace();
				handled = super.doClickBack(cytanixWebView);
			}
		} else {
			handled = super.doClickBack(cytanixWebView);
		}
		return handled;
	}

	@Override
	public void webRefresh() {
		refreshWebView();
	}

	public void webLoadSuccess() {
		mIsLoadOver = true;
	}

	/**
	 * 重置title及显示类型
	 */
	public void showACustomTitle(String title, String type) {
		// A non-numeric type such as "abc" sets titleType to 2, so the menu refreshes. The title
		// change is posted with runOnUiThread, so mContext must be an Activity.
		try {
			titleType = Integer.parseInt(type);
		} catch (Exception e) {
			titleType = 2;
			e.printStackTrace();
		}
		((Activity) mContext).runOnUiThread(new SetTitleTask(this, title));
	}

	public void closeWebView() {
		mIWebView.doFinish();
	}

	/**
	 * Expects JSON with an int "type" and a long "elementCode". Types 3 and 4 become 2 and 3, and
	 * other types pass through unchanged; for example, {"type":4,"elementCode":77} opens the QR
	 * screen with CycleType 3. Invalid JSON or a missing key is caught and only logged, so no
	 * screen opens.
	 */
	public void codeString(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			if (jsonObject != null) {
				int typeQR = jsonObject.getInt("type");
				Intent intent = new Intent(mContext, CircleWorkQRCodeActivity.class);
				intent.putExtra("key_entity_code", jsonObject.getLong("elementCode"));
				typeQR = (typeQR == 3) ? 2 : (typeQR == 4) ? 3 : typeQR;
				intent.putExtra("CycleType", typeQR);
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies content to the clipboard and uses the same text as the clip label.
	 */
	public void copyString(String content) {
		ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData mClipData = ClipData.newPlainText(content, content);
		clipboard.setPrimaryClip(mClipData);
	}

	/** A page asks for a file: the system chooser opens for acceptType, the answer comes back to doActivityResult. */
	protected void customFileChoose(Activity activity, String acceptType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, null), 0);
	}

	/** Hands a picked map position to the page as quoted strings in the order lng, lat, address. */
	protected final void selectMapPosition(double lng, double lat, String address) {
		// lng and lat are inserted as plain double text; only the address goes through
		// escapeJsString.
		doJavaScript("selectMapPosition('" + lng + "','" + lat + "','" + escapeJsString(address) + "')");
	}

	/** s as the body of a quoted JavaScript string: quotes, backslashes and control characters escaped; null gives "null". */
	private static String escapeJsString(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	protected abstract CytanixMap postData(CytanixWebView cytanixWebView);

	@Override
	public void loadInitView(CytanixWebView cytanixWebView) {
		cytanixWebView.setContentDescription("application/octet-stream");
		CytanixMap cytanixMap = postData(cytanixWebView);
		// A null postData result becomes an empty map, so the issuer code can always be added
		// before the request.
		cytanixMap = cytanixMap == null ? new CytanixMap() : cytanixMap;
		cytanixMap.put(815, CytanixApp.getInstance().getEntityIssuer().issuerCode);
		CytanixApp.getEngineLoader().submit(0, 1507329, cytanixMap, new InitViewCallback(this, cytanixWebView));
	}

	@Override
	public void doReloadUrl(CytanixWebView cytanixWebView) {
		loadInitView(cytanixWebView);
	}

}
