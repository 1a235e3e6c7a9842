package com.cytanix.app.ticket.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.ticket.qrcode.TicketShowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A ticket's QR picture sent from its screen through the friend picker: the confirmed chat gets it as a chat picture. */
@RunWith(RobolectricTestRunner.class)
public class TicketSelectModelTest {

	private static Button button(View view, String text) {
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
	public void theQrPictureGoesToTheConfirmedChat() throws Exception {
		final List<Integer> ins = new ArrayList<Integer>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
			}
		});
		try {
			TicketShowActivity show = Robolectric.buildActivity(TicketShowActivity.class,
					new Intent().putExtra("type", 0).putExtra("content", new byte[0])).setup().get();
			// Robolectric draws nothing on its own: the QR card gets the size a screen gives it.
			show.findViewById(R.id.qrcode_rlyt).layout(0, 0, 300, 300);
			show.findViewById(R.id.send_btn).performClick();
			Intent open = shadowOf(show).getNextStartedActivity();
			assertEquals(SelectFriendActivity.class.getName(), open.getComponent().getClassName());

			SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, open).setup().get();
			CytanixMap chat = new CytanixMap();
			chat.put(48, 8602L);
			chat.put(256, "鱼票群");
			picker.chooseRecentlyClicked(chat);
			Dialog ask = ShadowDialog.getLatestDialog();
			button(ask.getWindow().getDecorView(), "确定").performClick();

			assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
			assertTrue(picker.isFinishing());
			assertEquals(Integer.valueOf(0x00070004), ins.get(ins.size() - 1));
			CytanixMap picture = sent.get(sent.size() - 1);
			assertEquals(8602L, picture.getLong(290));
			assertEquals(32L, picture.getLong(-30445));
			assertNotNull(picture.getByteArray(286));
		} finally {
			loader.set(null, real);
		}
	}
}
