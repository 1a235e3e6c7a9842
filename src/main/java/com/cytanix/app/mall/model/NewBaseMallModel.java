/*
 * Base for web pages that are opened by posting a request rather than a fixed URL, and that talk
 * to native code through a JavaScript bridge registered as "web". loadInitView merges the
 * subclass's postData map with the issuer code and submits it to the engine loader. The page later
 * calls the bridge methods to report that loading is done, set the title, build the title-bar
 * menu, copy text or open native screens. Menu entries parsed in setWebMenu are stored in
 * mMenuData and shown by doClickMenu, and after webLoadSuccess back presses are handed to the
 * page's backWebPage() script.
 */
package com.cytanix.app.mall.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import cn.cytanix.nemo.util.constant.UIConstant;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.backstreet.BackstreetDialog;
import com.cytanix.app.chat.ShareCallback;
import com.cytanix.app.circle.circlework.invite.CircleWorkQRCodeActivity;
import com.cytanix.app.friend.detail.ActionMenuWindow;
import com.cytanix.app.friend.detail.FriendDetailActivity;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.webview.CytanixWebView;
import com.cytanix.app.widgets.webview.IWebView;
import com.cytanix.app.widgets.webview.model.FullNoCacheWebModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewBaseMallModel extends FullNoCacheWebModel implements ShareCallback {

	private static final String TAG = "NewBaseMallModel";
	protected final String JS_TO_JAVA_NAME = "web";
	protected ActionMenuWindow mPopupWindow;
	/**
	 * Raw list of CytanixMap entries built by setWebMenu: key 3 is the id, 839 the text and 261
	 * the drawable resource.
	 */
	private List mMenuData;
	
	/**
	 * Set by webLoadSuccess; decides whether doClickBack delegates to the page script.
	 */
	protected boolean mIsLoadOver = false; 

	public NewBaseMallModel(Context context, Intent intent, IWebView iWebView) {
		super(context, intent, iWebView);
		setJsToJava(JS_TO_JAVA_NAME);
	}

	protected abstract CytanixMap postData(CytanixWebView webView);

	protected final String getURL() {
		return UIConstant.getWebRegretPostUrl();
	}

	protected String getTransportUrl(){
		return getInitUrl();
	}
	
	@Override
	public void onReceivedTitle(String aTitle) {
		if (null == aTitle) {
			aTitle = "";
		}
		// Titles longer than 14 characters keep their first 14 plus "...", so a 20-character title
		// is shown as 17 characters.
		if (aTitle.length() > 14) {
			aTitle = aTitle.subSequence(0, 14) + "...";
		}
		mIWebView.updateTitleTv(aTitle);
	}
	
	@Override
	public void doClickMenu() {
		if(mMenuData != null && mMenuData.size() > 0){
			// Parallel arrays: ts holds the icon resource and ss the label for each stored entry,
			// in the same order.
			int[] ts = new int[mMenuData.size()];
			String[] ss = new String[mMenuData.size()];
			for(int i=0, m=mMenuData.size(); i<m; i++){
				ts[i] = (int) ((CytanixMap)mMenuData.get(i)).getLong(261);
				ss[i] = ((CytanixMap)mMenuData.get(i)).getString(839);
			}
			mPopupWindow = new ActionMenuWindow(((Activity) mContext).getLayoutInflater(), ts, null);
			mPopupWindow.setItemTexts(ss);
			if(mPopupWindow.getPopupWindow().isShowing()){
				mPopupWindow.getPopupWindow().dismiss();
			}else{
				mPopupWindow.showAt(mIWebView.getRightImageView());
			}
		}
	}
	
	/**
	 * Posts the title-bar change to the UI thread through ContentTypeHelper; type is 0 or a
	 * drawable resource id.
	 */
	private void updateUI(final int type){
		final ContentTypeHelper helper = new ContentTypeHelper(this, type); 
		((Activity) mContext).runOnUiThread(helper);
	}
	
	protected boolean loadStaticURL(CytanixWebView webView){
		return false;
	}
	
	@Override
	public boolean doClickBack(CytanixWebView webView) {
		boolean back = false;
		// While the page is loaded, back navigation is left to the page and this returns false; if
		// running the script throws, the base back handling is used instead.
		if (mIsLoadOver) {
			try {
				doJavaScript("backWebPage()");
			} catch (Exception e) {
				e.printStackTrace();
				back = super.doClickBack(webView);
			}
		} else {
			back = super.doClickBack(webView);
		}
		return back;
	}
	
	@Override
	public void loadInitView(final CytanixWebView webView) {
		webView.setContentDescription("application/octet-stream");
		
		CytanixMap map = postData(webView);
		// A subclass may return null; an empty map is then used so the issuer code can still be
		// added.
		if(map == null){
			map = new CytanixMap();
		}
		map.put(815, CytanixApp.getInstance().getEntityIssuer().code);
		CytanixApp.getEngineLoader().submit(0, 1507329, map, new LoadCallback(this, webView));
	}
	
	public void callAppModule(String json){
		try{
			JSONObject object = new JSONObject(json);
			if(object != null){
				int type = object.getInt("type");
				switch(type){
					case 1:
						MallNavigator.openPage(mContext, "streetStore");
						break;
					case 2:
						long code = object.getLong("baiyuCode");
						Intent intent = new Intent(mContext, FriendDetailActivity.class);
						intent.putExtra("code", code);
						mContext.startActivity(intent);
						break;
					// Types 3 and 4 open the same dialog, passing the type as its mode; unknown
					// types do nothing.
					case 3:
					case 4:
						BackstreetDialog dialog = new BackstreetDialog(mContext);
						dialog.setMode(type);
						dialog.show();
						break;
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	public void setWebMenu(String json){
		try{
			JSONObject object = new JSONObject(json);
			if(object != null){
				int type = object.getInt("mode");
				// Mode 0 clears the menu icon without touching mMenuData. Otherwise a one-item
				// menu gets the add icon and a longer one the more icon, and an empty array leaves
				// everything unchanged.
				if(type == 0){
					updateUI(0);
				}else{
					JSONArray array = object.getJSONArray("menu");
					if(array != null && array.length()>0){
						if(array.length() == 1){
							updateUI(R.drawable.ic_titlebar_add);
						}else{
							updateUI(R.drawable.ic_titlebar_more);
						}
						mMenuData = new ArrayList<CytanixMap>();
						for(int i=0; i<array.length(); i++){
							String id = array.getJSONObject(i).getString("id");
							String text = array.getJSONObject(i).getString("text");
							int icon = array.getJSONObject(i).getInt("icon");
							CytanixMap map = new CytanixMap();
							map.put(3, id);
							map.put(839, text);
							map.put(261, getImgType(icon));
							mMenuData.add(map);
						}
					}
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
			// Malformed JSON, including a missing key, resets the title-bar icon to the no-menu
			// state.
			updateUI(0);
		}
	}
	
	private int getImgType(int icon){
		// Icon codes outside 1 to 4 map to 0.
		int type = 0;
		// 1 私信 2 群邀请 3 群二维码 4 吧
		switch(icon){
			case 1:
				type = R.drawable.ic_menu_pop_letter_black;
				break;
			case 2:
				type = R.drawable.ic_menu_pop_invite_black;
				break;
			case 3:
				type = R.drawable.ic_menu_pop_qrcode_black;
				break;
			case 4:
				type = R.drawable.ic_menu_pop_barb_black;
				break;
		}
		return type;
	}
	
	public void setWebTitle(String aTitle){
		final TitleChangeHelper helper = new TitleChangeHelper(this, aTitle); 
		((Activity) mContext).runOnUiThread(helper);
	}
	
	public void closeWebView(){
		mIWebView.doFinish();
	}
	
	public void copyString(String string){
		ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);  
		cmb.setPrimaryClip(ClipData.newPlainText(string, string));  
	}
	
	public void codeString(String json){
		try{
			JSONObject object = new JSONObject(json);
			if(object != null){
				int type = object.getInt("type");
				Intent intent = new Intent(mContext, CircleWorkQRCodeActivity.class);
				intent.putExtra("key_entity_code", object.getLong("elementCode"));
				// Types 3 and 4 are renumbered to 2 and 3 for the QR-code screen; every other type
				// passes through unchanged. Any exception, such as a missing elementCode, is only
				// logged.
				switch(type){
					case 3:
						type = 2;
						break;
					case 4:
						type = 3;
						break;
				}
				intent.putExtra("CycleType", type);
				mContext.startActivity(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void webLoadSuccess() {
		mIsLoadOver = true;
	}

	final ImageView getRightImageView() {
		return mIWebView.getRightImageView();
	}
}
