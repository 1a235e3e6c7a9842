package com.cytanix.app.chat.face.fishcanon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.Detail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The fish dictionary's gift to group members (nothing in the tree opens the screen: a plain
 * intent): a picked member gets the typed grams after the confirmation, not below the price.
 */
@RunWith(RobolectricTestRunner.class)
public class FishDictionaryMemberActivityTest {

	private static final long ME = 8801L, GROUP = 8810L;

	@Test
	public void aPickedMemberIsGivenFishAfterConfirming() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setAccountCode(ME, 1L, 2L, 3L);
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), ME);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		member(ME, "我");
		member(8802L, "阿海");
		final List<Integer> ins = new ArrayList<Integer>();
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		final CytanixMap price = new CytanixMap();
		price.put(710, 10);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				((EngineCallback) callback).callbackProcess(0, cmd == 1048594 ? price : new CytanixMap());
			}
		});
		try {
			FishDictionaryMemberActivity screen = Robolectric.buildActivity(FishDictionaryMemberActivity.class,
					new Intent().putExtra("groupCode", GROUP).putExtra("info", 77L).putExtra("name", "金鳞鱼")).setup().get();
			ListView members = (ListView) screen.findViewById(R.id.confirm_listview);
			assertEquals(1, members.getAdapter().getCount());
			shadowOf(members).performItemClick(0);
			screen.findViewById(R.id.app_common_bar_right_tv).performClick();
			assertEquals(77L, sent.get(0).getLong(786));

			screen.inputDialog.setInputText("5");
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
			assertEquals("每位至少10克鱼", ShadowToast.getTextOfLatestToast());
			screen.inputDialog.setInputText("20");
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
			shadowOf(Looper.getMainLooper()).idle();
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals(Integer.valueOf(458768), ins.get(ins.size() - 1));
			CytanixMap give = sent.get(sent.size() - 1);
			assertEquals(8802L, give.getLongArray(291)[0]);
			assertEquals(GROUP, give.getLong(290));
			assertEquals(20L, give.getLong(710));
			assertTrue(screen.isFinishing());
		} finally {
			loader.set(null, real);
		}
	}

	private static void member(long code, String name) {
		Detail member = new Detail();
		member.id = code;
		member.time = GROUP;
		member.text = name;
		QuanGroupDao.saveRoomMember(RuntimeEnvironment.getApplication(), member);
	}

	private static void click(View view, String text) {
		View found = find(view, text);
		found.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
