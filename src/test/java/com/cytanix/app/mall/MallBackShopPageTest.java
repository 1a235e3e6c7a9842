package com.cytanix.app.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.cytanix.nemo.logic.chain.ChainStreet;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.MyStreetActivity;
import com.cytanix.app.backstreet.OpenShopActivity;
import com.cytanix.app.backstreet.notice.BackStreetNoticeMainActivity;
import com.cytanix.app.friend.detail.FriendDetailActivity;
import com.cytanix.app.mall.model.BackShopModel;
import com.cytanix.app.mall.model.NewBaseMallModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A mall shop page, opened from a goods advert of the back street's notices: the page's script
 * opens a profile and the back-street prompt in both its modes.
 */
@RunWith(RobolectricTestRunner.class)
public class MallBackShopPageTest {

	static Button button(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void theShopPageOpensAProfileAndTheBackStreetPrompt() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		final CytanixMap adverts = new CytanixMap();
		ArrayList rows = new ArrayList();
		CytanixMap advert = new CytanixMap();
		advert.put(663, 0L);
		advert.put(664, 8811L);
		advert.put(665, 8812L);
		rows.add(advert);
		adverts.putList_CytanixMap(19, rows);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (cmd == 37 * 65536 + 2 && callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, adverts);
				}
			}
		});
		try {
			ChainStreet street = new ChainStreet();
			street.objectCode = 5001L;
			Intent noticeIntent = new Intent().putExtra("key", "8801").putExtra("chainstreet", street);
			BackStreetNoticeMainActivity notices = Robolectric.buildActivity(BackStreetNoticeMainActivity.class, noticeIntent).setup().get();
			ListView list = (ListView) notices.findViewById(R.id.entity_lv);
			assertEquals(1, list.getAdapter().getCount());
			list.performItemClick(null, 0, 0);
			Intent pageIntent = shadowOf(notices).getNextStartedActivity();
			assertEquals(BackShopModel.class.getName(), pageIntent.getStringExtra(CytanixMallActivity.MODEL_KEY));

			CytanixMallActivity page = Robolectric.buildActivity(CytanixMallActivity.class, pageIntent).setup().get();
			NewBaseMallModel model = (NewBaseMallModel) page.model;
			model.callAppModule("{\"type\":2,\"baiyuCode\":8813}");
			Intent profile = shadowOf(page).getNextStartedActivity();
			assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
			assertEquals(8813L, profile.getLongExtra("code", 0));

			// A broken message from the page opens nothing.
			model.callAppModule("{\"type\":");
			assertNull(shadowOf(page).getNextStartedActivity());

			model.callAppModule("{\"type\":4}");
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt.isShowing());
			button(prompt.getWindow().getDecorView()).performClick();
			assertEquals(OpenShopActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

			model.callAppModule("{\"type\":3}");
			button(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
			assertEquals(MyStreetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		} finally {
			loader.set(null, real);
		}
	}
}
