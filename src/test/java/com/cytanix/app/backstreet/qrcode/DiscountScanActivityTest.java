package com.cytanix.app.backstreet.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;
import cn.cytanix.nemo.util.widget.HorizontalListView;

import com.cytanix.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rebate of a scanned coupon (nothing in the tree opens it: a plain intent with the coupon). */
@RunWith(RobolectricTestRunner.class)
public class DiscountScanActivityTest {

	@Test
	public void aVerifiedCouponIsClaimedOnceAndAGuideIsAsked() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		final Map<Integer, CytanixMap> replies = new HashMap<Integer, CytanixMap>();
		CytanixMap info = new CytanixMap();
		info.put(283, 12L);
		info.put(669, 30L);
		replies.put(3735578, info);
		replies.put(InsWeel.WEEL_GET_ENTITY_SALTAMOUNT, new CytanixMap());
		CytanixMap guides = new CytanixMap();
		ArrayList rows = new ArrayList();
		CytanixMap guide = new CytanixMap();
		guide.put(48, 9001L);
		rows.add(guide);
		guides.putList_CytanixMap(651, rows);
		replies.put(1048588, guides);
		replies.put(2359305, new CytanixMap());
		replies.put(3735580, new CytanixMap());
		replies.put(196611, new CytanixMap());
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				if (replies.containsKey(cmd) && callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, replies.get(cmd));
				}
			}
		});
		try {
			// A coupon without its code is refused.
			Robolectric.buildActivity(DiscountScanActivity.class, new Intent().putExtra("entityCode", 7001L).putExtra("bate", 61L)).setup();
			assertEquals("数据错误", ShadowToast.getTextOfLatestToast());

			Intent coupon = new Intent().putExtra("entityCode", 7001L).putExtra("bate", 61L).putExtra("code", 62L).putExtra("bit", 5);
			DiscountScanActivity scan = Robolectric.buildActivity(DiscountScanActivity.class, coupon).setup().get();
			assertEquals("返利", ((TextView) scan.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
			assertEquals("12g", ((TextView) scan.findViewById(R.id.rebate_tv)).getText().toString());
			assertEquals(View.VISIBLE, scan.findViewById(R.id.bit_rlyt).getVisibility());
			assertTrue(scan.verified);
			// The bit box ticks: toggleCheck draws it as an image.
			View bitCheck = scan.findViewById(R.id.bit_check_iv);
			bitCheck.performClick();
			assertEquals(Integer.valueOf(1), bitCheck.getTag());

			scan.findViewById(R.id.rebate_get_tv).performClick();
			assertEquals(Integer.valueOf(3735580), ins.get(ins.size() - 1));
			assertEquals(5L, sent.get(sent.size() - 1).getLong(188));
			assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
			scan.findViewById(R.id.rebate_get_tv).performClick();
			assertEquals("折购券已扫过或已失效", ShadowToast.getTextOfLatestToast());

			HorizontalListView guideList = (HorizontalListView) scan.findViewById(R.id.guide_lv);
			assertEquals(1, guideList.getAdapter().getCount());
			guideList.performItemClick(null, 0, 0);
			assertEquals(Integer.valueOf(196611), ins.get(ins.size() - 1));
			assertEquals(9001L, sent.get(sent.size() - 1).getLong(739));
		} finally {
			loader.set(null, real);
		}
	}
}
