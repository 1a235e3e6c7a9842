/*
 * Opens an invitation page in a WebView by POSTing an encrypted login blob to the "url" extra. The
 * blob is a TLV record of the account key, the user's code, a value derived from the group code by
 * BitFields.clearLow, and the group code itself, Base64-encoded and then DES-encrypted with
 * loginKey. The back icon steps back through page history before finishing, and a load error shows
 * a layout whose retry button reloads.
 */
package com.cytanix.app.facework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.CryptoUtil;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 用于显示相关webView
 * 
 */
public class Go2WebNActivity extends BaseActivity {

	WebView webView;
	private TextView titleView;
	
	/***用于登录界面的验证*/
	private String loginKey ="LOGIN_KEY_PLACEHOLDER";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			// Back walks WebView history first and finishes only when there is nothing to go back
			// to.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			}else{
				finish();
			}
			break;
		case R.id.btn_submit:
			// Retry hides the error layout and reloads the current page.
			findViewById(R.id.ll_error_layout).setVisibility(View.GONE);
			webView.reload();
			break;
		default:
			break;
		}

	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuqun_go2web);
		//获取传递过来的参数
		Intent intent = this.getIntent();
		// A missing extra gives 0, which is passed to clearLow and encoded as it is.
		long groupCode = intent.getLongExtra("groupCode", 0);
		long lcode = BitFields.clearLow(groupCode);
		intent.getIntExtra("iDept", 0);
		intent.getIntExtra("iTeam", 0);
		String url = intent.getStringExtra("url");
		
		//控件
		titleView = (TextView)findViewById(R.id.app_tv_barname);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		// 设置标题
		titleView.setText("邀请");
		// 初始化浏览器
		webView = (WebView) findViewById(R.id.webView);
		// 可以JavaScript操作
		webView.getSettings().setJavaScriptEnabled(true);
		// 处理刷新和后退
		webView.setOnKeyListener(new Go2WebNBackKeyListener(this));
		

		//参数
		byte[] accountToken = application.getKey();
        long myCode = application.getMyCode();
        // 登录验证参数
        TlvCodec codec = new TlvCodec();
        codec.reset();
        // Tag 0x1f carries the whole key, 0x4 the user's code, 0x34 the clearLow value, and 0x1a
        // the group code.
        codec.writeField((short) 0x1f, accountToken,0,accountToken.length);
        codec.writeLongField((short) 0x4, myCode);
        codec.writeLongField((short) 0x34, lcode);
        codec.writeLongField((short) 0x1a, groupCode);
        // Only the first bufLen bytes of the codec buffer are used, so the blob holds just the
        // written fields.
        byte[] info = java.util.Arrays.copyOfRange(codec.buffer, 0, codec.bufLen);
        // NO_WRAP keeps the Base64 text on one line, and the bytes of that text, not the raw TLV,
        // are encrypted.
        String deBase64 = android.util.Base64.encodeToString(info, android.util.Base64.NO_WRAP);
        byte[] desEncrypt = CryptoUtil.desEncrypt(deBase64.getBytes(), loginKey.getBytes());
		// The encrypted bytes are the POST body sent to the url extra.
		webView.postUrl(url, desEncrypt);
		// 网页加载回调
		webView.setWebViewClient(new Go2WebNViewClient());
		
	}

	class Go2WebNViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			// An about: URL counts as an invalid invitation: the title changes, the spinner hides
			// and loading stops.
			if (url.startsWith("about:")) {
				titleView.setText("无效邀请");
				hideLoading();
				webView.stopLoading();
			}else {
				titleView.setText("正在打开...");
				showLoading(true);
			}
		}

		// 加载失败后显示刷新页面
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			// Each error shows the retry layout and wires its button to onClick.
			findViewById(R.id.ll_error_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_submit).setOnClickListener(Go2WebNActivity.this);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideLoading();
		}
	}


	@Override
	protected void onDestroy() {
	    // Hides any spinner before the base class tears down.
	    hideLoading();
	    super.onDestroy();
	}
}
