package com.cytanix.app.yutang.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.cytanix.app.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pond's "more" popup and the pack's exchange dialog hand the chosen option to the screen. */
@RunWith(RobolectricTestRunner.class)
public class YutangMenusTest {

	private final ArrayList<Integer> chosen = new ArrayList<Integer>();

	@Test
	public void morePopupPassesShellAsZeroAndCoupleAsOneThenCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		YutangMorePopup popup = new YutangMorePopup(activity, anchor, option -> chosen.add(option));
		popup.show();
		popup.getContentView().findViewById(R.id.iv_couple).performClick();
		assertFalse(popup.isShowing());
		popup.show();
		popup.getContentView().findViewById(R.id.iv_shell).performClick();
		assertEquals("[1, 0]", chosen.toString());
	}

	@Test
	public void exchangeSendsElementCodesAndCancelSendsNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExchangeDialog2 dialog = new ExchangeDialog2(activity);
		dialog.setExchangeCallback(type -> chosen.add(type));
		for (int id : new int[] { R.id.yutang_ex_gold, R.id.yutang_ex_wood, R.id.yutang_ex_earth, R.id.yutang_ex_fire,
				R.id.yutang_ex_cancle }) {
			dialog.show();
			dialog.findViewById(id).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals("[0, 1, 4, 3]", chosen.toString());
	}
}
