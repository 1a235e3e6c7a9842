package com.cytanix.app.race;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.race.view.RaceRankingDialog;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The race board (the games hub always hides its entry, so a plain intent opens it): its three dialogs each show their title. */
@RunWith(RobolectricTestRunner.class)
public class RaceMainActivityTest {

	private static boolean showsWords(View v) {
		if (v instanceof TextView && v.isShown() && v.getHeight() > 0 && ((TextView) v).getText().length() > 0) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (showsWords(((ViewGroup) v).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void eachDialogShowsItsTitle() {
		RaceMainActivity board = Robolectric.buildActivity(RaceMainActivity.class, new Intent()).setup().get();
		for (int entry : new int[] {R.id.race_main_select_rlyt, R.id.race_main_pulish_rlyt, R.id.race_racking_iv}) {
			board.findViewById(entry).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			View root = dialog.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
			assertTrue(dialog.isShowing() && showsWords(root));
			dialog.dismiss();
		}
	}

	/** 排行榜's icon takes a finger's size, and a finger's tap at its centre opens the ranking dialog. */
	@Test
	public void aFingerOnTheRankingIconOpensIt() {
		RaceMainActivity board = Robolectric.buildActivity(RaceMainActivity.class, new Intent()).setup().visible().get();
		View ranking = board.findViewById(R.id.race_racking_iv);
		float finger = 48 * board.getResources().getDisplayMetrics().density;
		assertTrue(ranking.getWidth() >= finger && ranking.getHeight() >= finger);
		assertTrue(SelectReTransmitActivityTest.fingerOn(board.getWindow(), ranking));
		assertTrue(ShadowDialog.getLatestDialog() instanceof RaceRankingDialog && ShadowDialog.getLatestDialog().isShowing());
	}
}
