package com.cytanix.app.shezhi.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * About → feedback: the row opens the feedback screen, and blank feedback is refused without sending. About →
 * 鱼崽: the introduction's seven dots stand in one row under its pager, the first page's marked from the start.
 * About → 检查更新: the loading overlay's indicator stands in the middle of its window.
 */
@RunWith(RobolectricTestRunner.class)
public class YijianActivityTest {

	@Test
	public void aboutOpensFeedbackAndBlankFeedbackIsRefused() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(1001L);
		AboutActivtiy about = Robolectric.buildActivity(AboutActivtiy.class).setup().get();
		about.findViewById(R.id.rl_yijian).performClick();
		assertEquals(YijianActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		YijianActivity feedback = Robolectric.buildActivity(YijianActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_yijian)).setText("   ");
		feedback.findViewById(R.id.app_iv_ok).performClick();
		assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
		// The screen stays open and accepts another try.
		assertFalse(feedback.isFinishing());
		assertFalse(feedback.submitting);
	}

	@Test
	public void fishKidIntroductionShowsItsDotsInARowUnderThePager() {
		AboutActivtiy about = Robolectric.buildActivity(AboutActivtiy.class).setup().get();
		about.findViewById(R.id.rl_yuzai).performClick();
		YuzaiJieshaoActivity intro = Robolectric.buildActivity(YuzaiJieshaoActivity.class,
				shadowOf(about).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View pager = intro.findViewById(R.id.viewpage_order);
		int[] pagerAt = new int[2], dotAt = new int[2], firstAt = new int[2];
		pager.getLocationInWindow(pagerAt);
		int[] dots = { R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_fourth, R.id.iv_five, R.id.iv_six, R.id.iv_seven };
		intro.findViewById(dots[0]).getLocationInWindow(firstAt);
		int left = -1;
		for (int id : dots) {
			View dot = intro.findViewById(id);
			dot.getLocationInWindow(dotAt);
			assertEquals(firstAt[1], dotAt[1]);
			assertTrue(dotAt[0] > left && dot.getWidth() > 0);
			left = dotAt[0];
		}
		assertTrue(firstAt[1] >= pagerAt[1] + pager.getHeight() && pager.getHeight() > intro.findViewById(dots[0]).getHeight() * 4);
		assertEquals(R.drawable.ic_point_checked_yuzai,
				shadowOf(((ImageView) intro.findViewById(R.id.iv_one)).getDrawable()).getCreatedFromResId());
	}

	/** While 检查更新 asks the server, the loading overlay's indicator is a small box in the middle of its window. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void updateCheckShowsItsLoadingIndicatorInTheMiddle() throws Exception {
		LoopbackServer server = new LoopbackServer(0);	// started once the overlay is measured, so the check ends here
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setKey(new byte[16]);
		AboutActivtiy about = Robolectric.buildActivity(AboutActivtiy.class).setup().get();
		about.findViewById(R.id.rl_new).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View indicator = ((ViewGroup) window.findViewById(R.id.loadLayout)).getChildAt(0);
		int[] at = new int[2];
		indicator.getLocationInWindow(at);
		float finger = 48 * about.getResources().getDisplayMetrics().density;
		assertTrue(indicator.getWidth() > 0 && indicator.getWidth() <= finger && indicator.getHeight() <= finger);
		assertEquals(window.getWidth() / 2f, at[0] + indicator.getWidth() / 2f, 1f);
		assertEquals(window.getHeight() / 2f, at[1] + indicator.getHeight() / 2f, finger);
		server.start();
		PersonChatActivityTest.await(() -> ShadowToast.getLatestToast() != null);
		server.stop();
	}
}
