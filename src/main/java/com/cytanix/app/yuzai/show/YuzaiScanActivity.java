/*
 * Shows a logistics detail web page for the order given by the "code" and "crowCode" extras, which
 * must both be non-zero. The WebView is set up for overview layout with built-in zoom enabled.
 * Only the on-screen zoom buttons are hidden, through one of two reflection helpers picked by SDK
 * level. The back button closes the screen, and the refresh button reloads the page.
 */
package com.cytanix.app.yuzai.show;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 渔宅物流详情界面
 */
public class YuzaiScanActivity extends CytanixActivity {

    private long code;
    private long crowCode;

    private RelativeLayout rootLayout;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            toast("数据错误");
            finish();
            return;
        }
        code = intent.getLongExtra("code", 0);
        crowCode = intent.getLongExtra("crowCode", 0);
        // Both codes form the page path, so a missing one closes the screen before any layout is
        // set.
        if (code == 0 || crowCode == 0) {
            toast("数据错误");
            finish();
            return;
        }

        rootLayout = (RelativeLayout) View.inflate(this, R.layout.yuzai_activity_scan, null);
        setContentView(rootLayout);

        TextView tvBarName = (TextView) findViewById(R.id.app_tv_barname);
        tvBarName.setText("物流详情");

        webView = (WebView) findViewById(R.id.wv_main);
        webView.setWebViewClient(new ScanWebClient(this));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);

        // Built-in zoom stays on for pinch gestures. The helpers below hide only the visible zoom
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        // API 11 and up uses the setDisplayZoomControls helper. Older versions swap in a hidden
        // ZoomButtonsController instead.
        if (Build.VERSION.SDK_INT >= 11) {
            hideDisplayZoomControls(webSettings, new Object[]{false});
        } else {
            hideZoomControls(webView);
        }

        // For example, code 12 and crowCode 34 load portal + "giftMobile/myGiftTrans/12/34".
        String url = application.getPortalUrl() + "giftMobile/myGiftTrans/" + code + "/" + crowCode;
        webView.loadUrl(url);

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_flash).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_iv_back:
                finish();
                break;
            // Both the submit button and the flash icon reload the current page.
            case R.id.btn_submit:
                webView.reload();
                break;
            case R.id.app_iv_flash:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the layout before it is destroyed. Destroy runs only when
        // the layout was inflated.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            if (webView != null) {
                webView.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * 通过反射替换WebView的缩放按钮控制器，并隐藏其缩放控件
     */
    private static void hideZoomControls(View webView) {
        try {
            // Looks up WebView's private zoom controller field by name. If the field is not there,
            // the outer catch skips the whole step.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoom = new ZoomButtonsController(webView);
            mZoom.getZoomControls().setVisibility(View.GONE);
            try {
                // Putting in a controller whose zoom controls are already GONE keeps the built-in
                // buttons from appearing.
                field.set(webView, mZoom);
            } catch (IllegalArgumentException e) {
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 通过反射调用setDisplayZoomControls(false)
     */
    private static void hideDisplayZoomControls(WebSettings webSettings, Object[] onValue) {
        try {
            Class<?>[] onType = new Class<?>[onValue.length];
            for (int i = 0, len = onType.length; i < len; i++) {
                onType[i] = onValue[i].getClass();
            }
            // Searches the public methods of the runtime settings class by name, so the call also
            // resolves on classes that declare it in a subclass.
            Method[] onMethods = webSettings.getClass().getMethods();
            for (int i = 0, len = onMethods.length; i < len; i++) {
                if (onMethods[i].getName().equals("setDisplayZoomControls")) {
                    Method m = onMethods[i];
                    // Only the first method found with that name is called, with false. Any
                    // reflection failure is swallowed, and the zoom buttons may then stay visible.
                    m.invoke(webSettings, false);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
