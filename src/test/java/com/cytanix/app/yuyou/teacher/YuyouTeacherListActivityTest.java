package com.cytanix.app.yuyou.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Mentors and apprentices, opened from the friends page; the search bar toggles and clears; a mentor's detail asks before relieving. */
@RunWith(RobolectricTestRunner.class)
public class YuyouTeacherListActivityTest {

	@Test
	public void searchBarTogglesAndClearsItsFilter() {
		YuyouTeacherListActivity list = Robolectric.buildActivity(YuyouTeacherListActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		assertEquals("导友", ((TextView) list.findViewById(R.id.app_tv_barname)).getText().toString());

		// The search icon flips the bar; tapping until it shows works from either start state.
		list.findViewById(R.id.app_iv_search).performClick();
		if (!list.findViewById(R.id.llyt_search).isShown()) {
			list.findViewById(R.id.app_iv_search).performClick();
		}
		assertEquals(View.VISIBLE, list.findViewById(R.id.llyt_search).getVisibility());
		EditText search = (EditText) list.findViewById(R.id.et_search);
		search.setText("鱼");
		list.findViewById(R.id.iv_clear).performClick();
		assertEquals("", search.getText().toString());

		search.setText("鱼");
		list.findViewById(R.id.app_iv_search).performClick();
		assertEquals(View.GONE, list.findViewById(R.id.llyt_search).getVisibility());
		assertEquals("", search.getText().toString());

		list.findViewById(R.id.app_iv_back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void barStandsOnOneLine() {
		YuyouTeacherListActivity list = Robolectric.buildActivity(YuyouTeacherListActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		View back = list.findViewById(R.id.app_iv_back), title = list.findViewById(R.id.app_tv_barname),
				search = list.findViewById(R.id.app_iv_search);
		// back, title, search left to right in one row
		assertEquals(back.getTop(), search.getTop());
		assertTrue(back.getRight() <= title.getLeft() && title.getRight() <= search.getLeft());
	}

	@Test
	public void relieveQuestionHoldsItsTipAndAnswersAlone() {
		YuyouTeacherDetailActivity detail = Robolectric.buildActivity(YuyouTeacherDetailActivity.class,
				new Intent().putExtra("code", 4244L).putExtra("flag", true)).setup().get();
		detail.findViewById(R.id.app_iv_search).performClick();
		View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(((TextView) window.findViewById(R.id.tv_relieve_tip)).getText().length() > 0);
		// none of the detail screen's controls stand in the question
		assertNull(window.findViewById(R.id.app_iv_back));
		assertNull(window.findViewById(R.id.btn_submit));
		window.findViewById(R.id.tv_neutrality).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
