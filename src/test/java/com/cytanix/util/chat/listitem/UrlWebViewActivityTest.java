package com.cytanix.util.chat.listitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.cytanix.util.ViewIds;
import com.cytanix.util.webinfo.PageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A link tapped in a chat opens in the in-app page: the menu copies the link and hands it to a browser. */
@RunWith(RobolectricTestRunner.class)
public class UrlWebViewActivityTest {

	@Test
	public void openLinkCopyItAndOpenInBrowser() {
		// As a url message row opens its link.
		PageInfo page = new PageInfo();
		page.title = "news";
		page.url = " HTTP://127.0.0.1:8080/news ";
		Intent open = new Intent().putExtra("url", page).putExtra("sender", 2002L).putExtra("messagecode", 7L)
				.putExtra("implt", "no.such.Operations");
		UrlWebViewActivity web = Robolectric.buildActivity(UrlWebViewActivity.class, open).setup().get();
		WebView view = (WebView) web.findViewById(ViewIds.webView);
		assertEquals("http://127.0.0.1:8080/news", shadowOf(view).getLastLoadedUrl());

		// A link on the page that is no web address is not followed; a web address is.
		UrlWebViewClient client = (UrlWebViewClient) shadowOf(view).getWebViewClient();
		client.shouldOverrideUrlLoading(view, "mailto:someone");
		assertEquals("http://127.0.0.1:8080/news", shadowOf(view).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(view, "http://127.0.0.1/next");
		assertEquals("http://127.0.0.1/next", shadowOf(view).getLastLoadedUrl());

		web.findViewById(ViewIds.menuButton).performClick();
		web.popupWindow.getContentView().findViewById(ViewIds.url_menu_item4).performClick();
		assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://127.0.0.1/next", clip.getText().toString());

		web.popupWindow.getContentView().findViewById(ViewIds.url_menu_item5).performClick();
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1/next", browser.getDataString());

		web.findViewById(ViewIds.closeButton).performClick();
		assertTrue(web.isFinishing());
	}

	/** A finger on close, where it stands in the bar, closes the page and opens no browser. */
	@Test
	public void fingerOnCloseClosesThePage() {
		Intent open = new Intent().putExtra("url", "http://127.0.0.1:8080/news").putExtra("implt", "no.such.Operations");
		UrlWebViewActivity web = Robolectric.buildActivity(UrlWebViewActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View close = web.findViewById(ViewIds.closeButton);
		int[] at = new int[2];
		close.getLocationInWindow(at);
		float x = at[0] + close.getWidth() / 2f, y = at[1] + close.getHeight() / 2f;
		web.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		web.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.isFinishing());
		assertNull(shadowOf(web).getNextStartedActivity());
	}

	/** Backing out of the forward screen keeps the page open; a finished forward closes it. */
	@Test
	public void cancelledForwardKeepsThePage() {
		PageInfo page = new PageInfo();
		page.url = "http://127.0.0.1:8080/news";
		Intent open = new Intent().putExtra("url", page).putExtra("implt", "no.such.Operations");
		UrlWebViewActivity web = Robolectric.buildActivity(UrlWebViewActivity.class, open).setup().get();
		web.openReTransmitSelect();
		Intent select = shadowOf(web).getNextStartedActivity();
		shadowOf(web).receiveResult(select, Activity.RESULT_CANCELED, null);
		assertFalse(web.isFinishing());
		shadowOf(web).receiveResult(select, 916, null);
		assertTrue(web.isFinishing());
	}
}
