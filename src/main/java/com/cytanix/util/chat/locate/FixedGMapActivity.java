/*
 * Shows one fixed location in a WebView that loads a bundled HTML page, using coordinates from
 * "mx" and "my" plus the address and zoom extras. The page reaches the activity through
 * FixedGMapJsInterface, registered as "android". FixedGMapWebViewClient drives the loading
 * indicator and the offline error view, and the close button finishes the activity. Orientation is
 * locked to portrait.
 */
package com.cytanix.util.chat.locate;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.utils.BaseActivity;

public class FixedGMapActivity extends BaseActivity {

	WebView webView;

	/** 定位地理坐标 */
	private double lat;
	/**
	 * lat comes from "mx" and lon from "my".
	 */
	private double lon;
	/** 定位地址 */
	private String address;
	/** 地图中心缩放等级 */
	private float zoom = 16;

	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("查看地址:");
		setContentView(LayoutIds2.fixed_gmap_activity);

		Bundle bundle = getIntent().getExtras();        
		lat = bundle.getDouble("mx"); 
		lon = bundle.getDouble("my");     

		String addr = bundle.getString("addressName");
		// The break is inserted as <br/> because the address is shown inside the HTML page; it
		// goes after the 18th character.
		if (addr.length() > 18) {
			StringBuffer sb = new StringBuffer(addr);
			sb.insert(18, "<br/>");
			addr = sb.toString();
		}
		address = addr;

		// Falls back to 16 when the intent carries no "zoom" float.
		zoom = bundle.getFloat("zoom", 16);

		titleView = (TextView)findViewById(ViewIds.title_text);
		Resources resource = getResources();
		titleView.setText(resource.getString(StringRes.location_title));

		webView = (WebView) findViewById(ViewIds.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FixedGMapWebViewClient(this));

		// Uses cached content whenever it exists, even if expired, and goes to the network only
		// otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.loadUrl("file:///android_asset/gweb_setlocation.html");

		// Script on the page reaches FixedGMapJsInterface under the name android.
		webView.addJavascriptInterface(new FixedGMapJsInterface(this), "android");

		View close = findViewById(ViewIds.close_button);
		close.setOnClickListener(new FixedGMapCloseListener(this));

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
