package com.cytanix.app.backstreet.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatParam;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A back-street shop page (nothing in the tree opens it: the shop code in the web bundle). */
@RunWith(RobolectricTestRunner.class)
public class CytanixBackShopActivityTest {

	final List<Integer> ins = new ArrayList<Integer>();
	final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	final Map<Integer, CytanixMap> replies = new HashMap<Integer, CytanixMap>();
	Object realLoader;
	Field loaderField;

	@Before
	public void answerFromTheTest() throws Exception {
		loaderField = BaseApp.class.getDeclaredField("gEngineLoader");
		loaderField.setAccessible(true);
		realLoader = loaderField.get(null);
		loaderField.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				if (replies.containsKey(cmd) && callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, replies.get(cmd));
				}
			}
		});
	}

	@After
	public void restore() throws Exception {
		loaderField.set(null, realLoader);
	}

	static Intent shop(long code) {
		Bundle bundle = new Bundle();
		bundle.putLong("code", code);
		return new Intent().putExtra("inent_web_view_bundel_key", bundle);
	}

	static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void aVisitorChatsOnTheStreetAndIsToldOfAMissingGroup() {
		CytanixMap group = new CytanixMap();
		group.put(2048, 0L);
		replies.put(3735584, group);
		CytanixMap street = new CytanixMap();
		street.put(185, 5001L);
		replies.put(3735553, street);
		CytanixBackShopActivity page = Robolectric.buildActivity(CytanixBackShopActivity.class, shop(8851L)).setup().get();
		assertEquals("进群聊天", ((Button) page.findViewById(R.id.btn_chat)).getText().toString());
		page.findViewById(R.id.btn_chat).performClick();
		assertEquals("该店还未创建群", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.btn_session).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(5001L, ((ChatParam) chat.getSerializableExtra("ChatParam")).streetCode);
	}

	@Test
	public void theOwnerClosesTheBusinessAndCannotReopenWithoutShopSpace() {
		CytanixMap state = new CytanixMap();
		state.put(740, 1L);
		replies.put(3735553, state);
		replies.put(3735585, new CytanixMap());
		replies.put(3735555, new CytanixMap());
		BaseApp.getApplication().setAccountCode(8852L, 1L, 2L, 3L);
		CytanixBackShopActivity page = Robolectric.buildActivity(CytanixBackShopActivity.class, shop(8852L)).setup().get();
		Button business = (Button) page.findViewById(R.id.btn_business);
		assertEquals("关闭营业", business.getText().toString());
		business.performClick();
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertEquals(0L, sent.get(sent.size() - 1).getLong(177));
		assertEquals("开始营业", business.getText().toString());

		business.performClick();
		assertEquals(Integer.valueOf(3735555), ins.get(ins.size() - 1));
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().getWindow().getDecorView().getVisibility());
	}
}
