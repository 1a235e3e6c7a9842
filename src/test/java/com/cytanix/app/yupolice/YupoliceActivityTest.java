package com.cytanix.app.yupolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yupolice.dialog.JubaoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fish police, opened from the play menu: sign-up, the judging list and a report's detail. */
@RunWith(RobolectricTestRunner.class)
public class YupoliceActivityTest {

	@Test
	public void workOpensTheJudgingListAndAReportIsJudged() {
		YupoliceActivity police = Robolectric.buildActivity(YupoliceActivity.class, new Intent()).setup().get();
		police.findViewById(R.id.btn_baoming).performClick();
		assertEquals("进入网页报名", ShadowToast.getTextOfLatestToast());
		police.findViewById(R.id.btn_work).performClick();
		Intent work = shadowOf(police).getNextStartedActivity();
		assertEquals(YupolicePandingsiActivity.class.getName(), work.getComponent().getClassName());

		YupolicePandingsiActivity judging = Robolectric.buildActivity(YupolicePandingsiActivity.class, work).setup().get();
		ListView list = (ListView) judging.findViewById(R.id.lv_pandingsi);
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("该消息被举报为欺诈骗钱", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
		row.findViewById(R.id.btn_panding).performClick();
		Intent detail = shadowOf(judging).getNextStartedActivity();
		assertEquals(YupoliceJubaoDetailActivity.class.getName(), detail.getComponent().getClassName());

		YupoliceJubaoDetailActivity report = Robolectric.buildActivity(YupoliceJubaoDetailActivity.class, detail).setup().get();
		report.findViewById(R.id.tv_qiquan).performClick();
		assertEquals(View.GONE, report.findViewById(R.id.view_before).getVisibility());
		assertEquals(View.VISIBLE, report.findViewById(R.id.view_after).getVisibility());
		assertEquals(report.getString(R.string.yujing_yipanding_qiquan),
				((TextView) report.findViewById(R.id.tv_normal_qiquan)).getText().toString());
		report.findViewById(R.id.tv_buliang).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof JubaoDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		judging.findViewById(R.id.view_fetoffwork).performClick();
		assertTrue(judging.isFinishing());
	}
}
