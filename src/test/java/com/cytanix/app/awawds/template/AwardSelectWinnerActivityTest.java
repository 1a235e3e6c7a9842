package com.cytanix.app.awawds.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking an award's winners by account or phone (the send screen that opens the pick is not built:
 * the intent it sends): a searched phone's account is listed and returned as a winner.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardSelectWinnerActivityTest {

	@Test
	public void aSearchedAccountBecomesTheWinner() throws Exception {
		final CytanixMap found = new CytanixMap();
		found.put(48, 7301L);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		final String[] searched = new String[1];
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (cmd == 65579) {
					searched[0] = params.getString(3);
				}
				((EngineCallback) callback).callbackProcess(0, cmd == 65579 ? found : new CytanixMap());
			}
		});
		try {
			AwardSelectWinnerActivity winners = Robolectric.buildActivity(AwardSelectWinnerActivity.class, new Intent()
					.putExtra("type", 1).putExtra("key", 2).putExtra("entityCode", 7007L)).setup().get();
			winners.findViewById(R.id.code_phone_rlyt).performClick();
			ShadowActivity.IntentForResult pick = shadowOf(winners).getNextStartedActivityForResult();
			AwardSearchActivity search = Robolectric.buildActivity(AwardSearchActivity.class, pick.intent).setup().get();
			((EditText) search.findViewById(R.id.dialog_search_et)).setText("138 0000 0001");
			TextView button = (TextView) search.findViewById(R.id.dialog_cancel_tv);
			assertEquals("搜索", button.getText().toString());
			button.performClick();
			assertEquals("+8613800000001", searched[0]);
			((EditText) search.findViewById(R.id.dialog_search_et)).setText("");
			search.findViewById(R.id.dialog_cancel_tv).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

			shadowOf(winners).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
			assertEquals("已选择（1）", ((TextView) winners.findViewById(R.id.selected_num_tv)).getText().toString());
			winners.findViewById(R.id.app_common_bar_right_iv).performClick();
			assertArrayEquals(new long[] { 7301L }, shadowOf(winners).getResultIntent().getLongArrayExtra("code"));
			assertEquals(1, shadowOf(winners).getResultIntent().getIntExtra("num", 0));
		} finally {
			loader.set(null, real);
		}
	}
}
