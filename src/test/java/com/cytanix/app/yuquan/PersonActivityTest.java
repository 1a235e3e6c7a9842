package com.cytanix.app.yuquan;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerSlides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.yuquan.fragment.YuquanFragment;
import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's own circle page, opened as the friend profile opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {

	@Test
	public void friendsPageFromProfileClosesOnBack() {
		Intent intent = new Intent().putExtra("userCode", 4242L).putExtra("intentfromyuyou", true);
		PersonActivity page = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
		assertNotNull(page.personAdapter);
		assertEquals(View.GONE, page.findViewById(R.id.iv_publish).getVisibility());
		page.findViewById(R.id.iv_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void ownPagePublishesOriginalWords() {
		long me = ((AppCore) RuntimeEnvironment.getApplication()).getUserCode();
		PersonActivity page = Robolectric.buildActivity(PersonActivity.class,
				new Intent().putExtra("userCode", me)).setup().get();
		page.findViewById(R.id.iv_publish).performClick();
		Intent publish = shadowOf(page).getNextStartedActivity();
		assertEquals(PublishWordsActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(129, publish.getIntExtra("type", 0));
	}

	/** Logged in, the circle tab's menu opens the user's own page, which lists the user's post. */
	@Test
	public void ownPageFromTheCircleMenuListsMyPosts() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		long me = 123458L;
		app.setUserId(me);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", me);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MessageStruct post = new MessageStruct();
		post.code = 9101L;
		post.ownerCode = me;
		post.type = 129;
		post.content = "我的鱼圈";
		post.timeMillis = 1700000000000L;
		CycleDatabase.saveCycle(app, post);

		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.llyt_yuquan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
			if (tab instanceof YuquanFragment) {
				tab.getView().findViewById(R.id.app_iv_search).performClick();
			}
		}
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rlyt_person).performClick();
		PersonActivity page = Robolectric.buildActivity(PersonActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		PersonChatActivityTest.await(() -> page.personAdapter.getCount() >= 1);
		assertEquals(1, page.personAdapter.getCount());
		ViewGroup list = (ViewGroup) page.findViewById(R.id.lv_person);
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			row = list.getChildAt(i).findViewById(R.id.sv) != null ? list.getChildAt(i) : row;
		}
		assertEquals("我的鱼圈", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		// the post's words open the post; 编辑 stands beyond the screen's edge until the row is slid
		assertTrue(fingerOn(page.getWindow(), row.findViewById(R.id.tv_content)));
		assertEquals(YuquanImageDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		View edit = row.findViewById(R.id.btn_edit);
		assertFalse(fingerOn(page.getWindow(), edit));
		fingerSlides(page.getWindow().getDecorView(), row.findViewById(R.id.sv));
		assertTrue(fingerOn(page.getWindow(), edit));
		assertEquals(EditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
