package com.cytanix.app.yuquan;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerSlides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.shezhi.MainShezhiActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.util.ViewIds;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.struct.collect.CollectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.LoopbackServer;

/** 收藏, opened from the settings' row, lists the user's kept favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

	/** The words of the favourite rows the list shows. */
	private static List<String> shown(Activity page) {
		List<String> words = new ArrayList<String>();
		ViewGroup list = (ViewGroup) page.findViewById(R.id.lv_favorites);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.sv) != null) {
				words.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
			}
		}
		return words;
	}

	/** Two favourites kept: 删除 on the older (the lower row), slid open and confirmed, takes its row out of the list, and the other stays. */
	@Test
	public void aDeletedFavouriteLeavesTheList() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000003", "secret").start();
		try {
			StartAndLoginTest.bindService();
			Activity login = StartAndLoginTest.openLoginFromLauncher();
			StartAndLoginTest.login(server, login, "13800000003", "secret");
			for (int i = 1; i <= 2; i++) {
				CollectInfo kept = new CollectInfo();
				kept.newMessageCode = 7120000L + i;
				kept.messageCode = 7120010L + i;
				kept.ownerCode = app.getAccountCode();
				kept.content = "收藏" + i;
				kept.date = "2026-12-0" + i + " 10:00:00";
				kept.status = 1;
				CollectStore.saveCollect(app, kept);
			}
			MainShezhiActivity settings = Robolectric.buildActivity(MainShezhiActivity.class).setup().get();
			settings.findViewById(R.id.rl_collect).performClick();
			FavoritesActivity page = Robolectric.buildActivity(FavoritesActivity.class,
					shadowOf(settings).getNextStartedActivity()).setup().get();
			PersonChatActivityTest.await(() -> shown(page).size() == 2);
			assertEquals(Arrays.asList("收藏2", "收藏1"), shown(page));

			ViewGroup list = (ViewGroup) page.findViewById(R.id.lv_favorites);
			View row = null;
			for (int i = 0; i < list.getChildCount(); i++) {
				View r = list.getChildAt(i);
				row = r.findViewById(R.id.sv) != null && "收藏1".equals(((TextView) r.findViewById(R.id.tv_content)).getText().toString()) ? r : row;
			}
			fingerSlides(page.getWindow().getDecorView(), row.findViewById(R.id.sv));
			assertTrue(fingerOn(page.getWindow(), row.findViewById(R.id.btn_delete)));
			Dialog ask = ShadowDialog.getLatestDialog();
			assertTrue(fingerOn(ask.getWindow(), ask.findViewById(ViewIds.confirm)));

			PersonChatActivityTest.await(() -> shown(page).size() == 1);
			assertEquals(Arrays.asList("收藏2"), shown(page));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}
}
