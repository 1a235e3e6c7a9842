package com.cytanix.app.awawds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.widget.APagingViewPager;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The awards home: its two pages, and the identity picker its title opens. */
@RunWith(RobolectricTestRunner.class)
public class AwardsMainActivityTest {

	@Test
	public void tabsSwitchPagesAndAPickedIdentityRelabelsTheTitle() {
		AwardsMainActivity main = Robolectric.buildActivity(AwardsMainActivity.class, new Intent()).setup().get();
		APagingViewPager pager = (APagingViewPager) main.findViewById(R.id.aviewpager);
		main.findViewById(R.id.visitor2_rly).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, main.findViewById(R.id.visitor2_v).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.visitor1_v).getVisibility());
		main.findViewById(R.id.visitor1_rly).performClick();
		assertEquals(0, pager.getCurrentItem());

		// The title opens the picker for a result, in "choose identity" mode.
		main.findViewById(R.id.app_common_bar_title_tv).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AwardEntityListActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(1, pick.intent.getIntExtra("type", 0));

		AwardEntityListActivity list = Robolectric.buildActivity(AwardEntityListActivity.class, pick.intent).setup().get();
		assertEquals("选择身份", ((TextView) list.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) list.findViewById(R.id.common_lv);
		// The own account is always the first row; tapping it returns it as a personal identity.
		lv.getAdapter().getView(0, null, lv).performClick();
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		Intent own = shadowOf(list).getResultIntent();
		assertEquals(BaseApp.getApplication().getAccountCode(), own.getLongExtra("code", -1));
		assertEquals(0, own.getIntExtra("identity", -1));

		TextView label = (TextView) main.findViewById(R.id.info_tv);
		// Picking the identity already shown changes nothing; another one relabels the title.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, own.putExtra("identity", 4));
		assertEquals("个人", label.getText().toString());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("code", 880001L).putExtra("identity", 4));
		assertEquals("政府", label.getText().toString());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("code", 880002L).putExtra("identity", 2));
		assertEquals("企业", label.getText().toString());
	}
}
