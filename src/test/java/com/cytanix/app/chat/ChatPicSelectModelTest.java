package com.cytanix.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.model.CircleHomeNotice;
import com.cytanix.app.circle.circlehome.notice.CircleHomeNoticeDetailActivity;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.friendselect.SelectFriendActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A feed picture forwarded from the preview's menu through the friend picker: each chosen friend gets it as a chat picture, a friend without a code is skipped. */
@RunWith(RobolectricTestRunner.class)
public class ChatPicSelectModelTest {

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	private static CytanixMap friend(long code) {
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		return map;
	}

	@Test
	public void thePictureGoesToEachChosenFriend() throws Exception {
		final List<CytanixMap> sent = new ArrayList<CytanixMap>();
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (cmd == 0x00070004) {
					sent.add(params);
				}
			}
		});
		try {
			// the program opens the picker from a feed picture's menu: a notice's picture, long-pressed in the preview
			CircleHomeNotice notice = new CircleHomeNotice();
			notice.pics = new ArrayList();
			CytanixMap pic = new CytanixMap();
			pic.put(48, 87001L);
			pic.put(-31217, "9f8e7d");
			notice.pics.add(pic);
			CircleHomeNoticeDetailActivity detail = Robolectric.buildActivity(CircleHomeNoticeDetailActivity.class,
					new Intent().putExtra("NoticeItem", notice)).setup().get();
			((GridView) detail.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
			PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
					shadowOf(detail).getNextStartedActivity()).setup().get();
			for (int i = 0; i < 3000 && preview.getItem(0) == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			preview.getItem(0).performLongClick();
			ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
			assertEquals("发送给好友", menu.getItemAtPosition(0));
			menu.performItemClick(null, 0, 0);
			Intent open = shadowOf(preview).getNextStartedActivity();
			assertEquals(SelectFriendActivity.class.getName(), open.getComponent().getClassName());
			SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, open).setup().get();

			picker.chooseMultiClicked(new ArrayList());
			assertEquals("请先选择转发人", ShadowToast.getTextOfLatestToast());
			assertTrue(sent.isEmpty());

			picker.chooseMultiClicked(new ArrayList(Arrays.asList(friend(8701L), friend(0L), friend(8702L))));
			assertEquals(2, sent.size());
			assertEquals(8701L, sent.get(0).getLong(290));
			assertEquals(8702L, sent.get(1).getLong(290));
			CytanixMap media = sent.get(1).getCytanixMap(-31736);
			assertEquals("9f8e7d", media.getString(-31217));
			assertTrue(picker.isFinishing());
		} finally {
			loader.set(null, real);
		}
	}
}
