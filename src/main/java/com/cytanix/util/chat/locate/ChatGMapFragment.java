/*
 * Shows the chosen location in a WebView that loads a bundled HTML page, using the coordinates
 * ChatAMapFragment stored in the host's intent. The page calls back through GMapJsInterface,
 * registered as "android". Tapping the address row runs the page's searchAddr() through
 * GMapSearchClickListener. GMapHandler writes results into addressView and into the MapPanel host.
 * The host must be both a MapActivity and a MapPanel, because onAttach and onCreate cast it to
 * each.
 */
package com.cytanix.util.chat.locate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.common.bdmap.MapPanel;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.widget.utils.AppCore;

import java.lang.ref.WeakReference;

public class ChatGMapFragment extends Fragment  {

	private final String tag = "ChatGMapFragment";

	/**
	 * Package-visible so that GMapHandler and GMapSearchClickListener can reach them; both are
	 * null until onCreateView runs.
	 */
	TextView addressView;
	WebView webView;

	/**
	 * Stay 0 until onCreateView reads them, and 0 is also what getDoubleExtra returns when an
	 * extra is missing.
	 */
	double lat = 0;
	double lon = 0;

	private float zoom = 16;
	/**
	 * GMapHandler clears this after the first result, so the centre marker overlay is added only
	 * once.
	 */
	boolean firstLoad = true;
	private AppCore app;
	private MapActivity mapActivity;

	/**
	 * Built in a field initializer, so it is bound to the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler handler = new GMapHandler(this);

	/**
	 * 隐藏加载地图时的对话框
	 */
	protected final void hideLoading() {
		mapActivity.hideLoading();
	}

	protected MapPanel mapListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		WeakReference<MapPanel> listener = new WeakReference<MapPanel>((MapPanel) activity);
		// Throws ClassCastException if the host activity does not implement MapPanel.
		mapListener = listener.get();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (AppCore) getActivity().getApplicationContext();
		WeakReference<MapActivity> activityRef = new WeakReference<MapActivity>((MapActivity) getActivity());
		mapActivity = activityRef.get();
		AppStateManager.setTempLeaveFlag(getActivity().getApplicationContext(), true,
                AppCore.getAppPackage());
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LinearLayout root = (LinearLayout) inflater.inflate(LayoutIds2.chat_gmap_fragment, container, false);

		addressView = (TextView) root.findViewById(ViewIds.map_address);
		webView = (WebView) root.findViewById(ViewIds.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());

		webView.loadUrl("file:///android_asset/gweb2.html");

		// Keys match those written by ChatAMapFragment.onCoordinateChanged.
		lat = mapActivity.getIntent().getDoubleExtra("loc", 0);
		lon = mapActivity.getIntent().getDoubleExtra("lon", 0);

		// Script on the page reaches GMapJsInterface under the name android.
		webView.addJavascriptInterface(new GMapJsInterface(this), "android");
		addressView.setOnClickListener(new GMapSearchClickListener(this));
		return root;
	}
}
