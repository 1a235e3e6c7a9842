/*
 * Shows one card's detail page in a WebView, loaded from a URL built from the card code. A bottom
 * popup menu offers entity detail, gifting, deleting and selling. Intent extras supply entity,
 * card code, serial and from; from == 1 derives the entity from the code and makes Back reopen
 * CardActivity. Menu rows are hidden according to the card's code and its lock and status flags. A
 * successful result in onActivityResult broadcasts to CardActivity and closes this screen.
 * Deletion runs through a confirmation dialog before CardDeleteTask starts.
 */
package com.cytanix.app.fishbag;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.PromptDialog;

public class CardDetailActivity extends CytanixActivity {

	private WebView webView;
	
	private RelativeLayout mainView;
	
	private PopupWindow popupWindow;
	
	/**
	 * Taken from the "entity" extra, or derived from lCode when from is 1.
	 */
	private long lEntity;
	
	/**
	 * iSerial and lCode identify the card together; both are passed to the local query and to the
	 * check and delete tasks.
	 */
	int iSerial;
	
	long lCode;
	
	/**
	 * A value of 1 changes both how lEntity is obtained and what Back does.
	 */
	private int from;
	
	private CardInfo card;
	
	private String strUrl;
	
	/**
	 * Only asks for confirmation; DeleteCardClickListener performs the deletion if the user
	 * confirms.
	 */
	private void del() {
		PromptDialog dialog = new PromptDialog(this, 1);
		dialog.setScaledContentText("确定要删除该卡券吗？");
		dialog.setConfirmListener(new DeleteCardClickListener(this, dialog));
	}
	
	final void deleteCard(long lCode, int iSerial) {
		startNet(2, new CardDeleteTask(this, lCode, iSerial));
	}
	
	private PopupWindow initMenuView(int height) {
        View menu = getLayoutInflater().inflate(R.layout.fishcard_detail_menu, null);
        menu.findViewById(R.id.rlyt_menu).setOnClickListener(this);
        menu.findViewById(R.id.rlyt_entitydetail).setOnClickListener(this);
        LinearLayout deleteCard = (LinearLayout) menu.findViewById(R.id.rlyt_deletecard);
        deleteCard.setOnClickListener(this);
        View deleteCardV = menu.findViewById(R.id.v_deletecard);
        LinearLayout sellCard = (LinearLayout) menu.findViewById(R.id.rlyt_sellcard);
        sellCard.setOnClickListener(this);
        View sellCardV = menu.findViewById(R.id.v_sellcard);
        LinearLayout sendCard = (LinearLayout) menu.findViewById(R.id.rlyt_sendcard);
        sendCard.setOnClickListener(this);
        View sendCardV = menu.findViewById(R.id.v_sendcard);
        sendCardV.setVisibility(View.VISIBLE);
        sendCard.setVisibility(View.VISIBLE);
        sellCardV.setVisibility(View.VISIBLE);
        sellCard.setVisibility(View.VISIBLE);
        deleteCardV.setVisibility(View.VISIBLE);
        deleteCard.setVisibility(View.VISIBLE);
        // The rows are all made visible first, then hidden by rule. A code of 0 hides send, sell
        // and delete, leaving only entity detail. A nonzero lock or status flag hides send and
        // sell but keeps delete.
        if (card.code == 0) {
        	sendCardV.setVisibility(View.GONE);
            sendCard.setVisibility(View.GONE);
            sellCardV.setVisibility(View.GONE);
            sellCard.setVisibility(View.GONE);
            deleteCardV.setVisibility(View.GONE);
            deleteCard.setVisibility(View.GONE);
        }
        if (card.lockFlag != 0 || card.statusFlag != 0) {
            sendCardV.setVisibility(View.GONE);
            sendCard.setVisibility(View.GONE);
            sellCardV.setVisibility(View.GONE);
            sellCard.setVisibility(View.GONE);
        }
		
		// Full width, with the height the caller computed; onClick shows it anchored at the bottom
		// of mainView.
		popupWindow = new PopupWindow(menu);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        
        return popupWindow;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_card_detail);
        CardDetailWebViewClient webViewClient = new CardDetailWebViewClient(this);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // A cached copy is used when one exists, even if stale; otherwise the page comes from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
    }
	
	private void sendCard(long lCode, int iSerial) {
		startNet(2, new CardCheckTask(this, lCode, iSerial));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK is read through its "result" extra, where 0 means success and anything
		// else, including a missing extra (-1), means failure.
		if (resultCode == RESULT_OK) {
			int ret = data.getIntExtra("result", -1);
			if (ret == 0) {
				toastNow("赠送成功");
				Intent intent = new Intent();
				// Uses the action CardActivity registers its receiver for.
				intent.setAction("com.cytanix.app.CardActivity");
				sendBroadcast(intent);
				finish();
			} else {
				toastNow("赠送失败");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			// When opened with from == 1, Back starts CardActivity before finishing.
			if (from == 1) {
				Intent intent = new Intent(this, CardActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.app_iv_add:
			// Computed on every click but used only when the popup is first built, since it is
			// cached afterwards.
			int height = mainView.getHeight() - v.getHeight();
			// step2:Creating a PopupWindow
			if (popupWindow == null) {
				popupWindow = initMenuView(height);

			}
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// step3:Displaying the popup at the specified location,
				// + offsets.
				popupWindow.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.btn_submit:
			webView.reload();
			break;
		case R.id.rlyt_menu:
			// Later menu cases call popupWindow directly; these rows exist only inside the popup,
			// so it has already been built.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.rlyt_entitydetail:
			// 进入渔帐详情
			YuyouNavigator.startYuzhangDetail(this, lEntity, false);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.rlyt_sendcard:
			// 赠送
			sendCard(lCode, iSerial);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.rlyt_deletecard:
			// 删除
			del();
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.rlyt_sellcard:
			// 出售
			toastNow("此功能正在建设中");
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		lEntity = intent.getLongExtra("entity", 0);
		lCode = intent.getLongExtra("cardcode", 0);
		strUrl = FishUtil.getTicketDetailUrl(application, lCode);
		iSerial = intent.getIntExtra("serial", 0);
		from = intent.getIntExtra("from", 0);
		
		if (from == 1) {
			// Clears bits 19 through 33 of the card code and passes the result with 2 to
			// BitFields.withBits58 to get the entity code.
			lEntity = BitFields.withBits58(lCode & ~0x3fff80000L, 2L);
		}
		// Must be loaded before the menu is built, because initMenuView reads its code and flags.
		card = CardHelper.queryCard(application, lCode, iSerial);

		// Inflated by hand and kept, so it can be measured for the popup height and used as the
		// popup's anchor.
		mainView = (RelativeLayout) View.inflate(this, R.layout.activity_card_detail, null);
		setContentView(mainView);

		initWebView();

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// 得到按钮
		ImageView btnForOption = (ImageView) findViewById(R.id.app_iv_add);
		btnForOption.setOnClickListener(this);
		TextView mTextView = (TextView) findViewById(R.id.app_tv_barname);
		mTextView.setText("鱼卡详情");

		// With an empty URL nothing is loaded and only a toast is shown.
		if (!TextUtils.isEmpty(strUrl)) {
			webView.loadUrl(strUrl);
		} else {
			toastNow("地址出错");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears cached and stored page data before teardown.
		if (webView != null) {
			webView.clearCache(true);
			webView.clearHistory();
			webView.clearFormData();
			webView.clearSslPreferences();
			webView.clearMatches();
			webView.clearView();
		}

		if (mainView != null) {
			// The WebView is removed from the layout before it is destroyed.
			mainView.removeAllViews();
			if (webView != null) {
				webView.destroy();
			}
		}
		super.onDestroy();
	}
	
}
