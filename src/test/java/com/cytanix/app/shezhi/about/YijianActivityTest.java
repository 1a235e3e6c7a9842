package com.cytanix.app.shezhi.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About → feedback: the row opens the feedback screen, and blank feedback is refused without sending. */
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
}
