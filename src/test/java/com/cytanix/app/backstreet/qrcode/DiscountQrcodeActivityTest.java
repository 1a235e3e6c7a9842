package com.cytanix.app.backstreet.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.BackStreetItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rebate QR code of a goods (nothing in the tree opens it: a plain intent with the goods). */
@RunWith(RobolectricTestRunner.class)
public class DiscountQrcodeActivityTest {

	@Test
	public void theCodeIsAskedForTheCountAndAZeroCountIsRefused() throws Exception {
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (cmd == 3735577) {
					sent.add(params);
					CytanixMap reply = new CytanixMap();
					reply.put(718, "rebate-" + params.getLong(669));
					reply.put(283, 12L);
					((EngineCallback) callback).callbackProcess(0, reply);
				}
			}
		});
		try {
			BackStreetItem goods = new BackStreetItem();
			goods.id = 501L;
			goods.code = 800L;
			goods.name = "帽";
			DiscountQrcodeActivity qr = Robolectric.buildActivity(DiscountQrcodeActivity.class,
					new Intent().putExtra("content", goods)).setup().get();
			assertEquals(1, sent.size());
			assertEquals(501L, sent.get(0).getLong(844));
			assertTrue(qr.qrcodeReady);
			assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap());

			qr.findViewById(R.id.plus_tv).performClick();
			qr.findViewById(R.id.refresh_btn).performClick();
			assertEquals(2L, sent.get(1).getLong(669));

			qr.findViewById(R.id.minus_tv).performClick();
			qr.findViewById(R.id.minus_tv).performClick();
			qr.findViewById(R.id.refresh_btn).performClick();
			assertEquals("商品数不能为0", ShadowToast.getTextOfLatestToast());
			assertEquals(2, sent.size());
		} finally {
			loader.set(null, real);
		}
	}
}
