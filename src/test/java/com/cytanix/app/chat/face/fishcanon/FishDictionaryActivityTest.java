package com.cytanix.app.chat.face.fishcanon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;

import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The fish dictionary: the faces in use and the others, one tab each, as the dictionary lists answer. */
@RunWith(RobolectricTestRunner.class)
public class FishDictionaryActivityTest {

	private static CytanixMap faces(String... names) {
		ArrayList list = new ArrayList();
		for (String name : names) {
			CytanixMap face = new CytanixMap();
			face.put(256, name);
			list.add(face);
		}
		CytanixMap data = new CytanixMap();
		data.putList_CytanixMap(651, list);
		return data;
	}

	private static List names(ListView list) {
		List names = new ArrayList();
		for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(list.getAdapter().getItem(i));
		return names;
	}

	/** The engine answers in order: once this request's answer is in, so are those asked before it. */
	private static void awaitEngineAnswers() throws InterruptedException {
		final boolean[] done = new boolean[1];
		BaseApp.getEngineLoader().submit(0, InsWeel.WEEL_DICTIONARYLIST, new CytanixMap(), new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				done[0] = true;
			}
		});
		for (int i = 0; i < 3000 && !done[0]; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done[0]);
	}

	@Test
	public void tabsShowFacesInUseAndTheOthers() throws InterruptedException {
		FishDictionaryActivity dictionary = Robolectric.buildActivity(FishDictionaryActivity.class, new Intent())
				.setup().get();
		ViewPager pager = (ViewPager) dictionary.findViewById(R.id.vp_main);
		awaitEngineAnswers();

		new FishCanonListCallback(dictionary.leftPage).callbackProcess(0, faces("face1", "face2"));
		new FishCanonListCallback(dictionary.rightPage).callbackProcess(0, faces("face3"));
		// A failed answer leaves the page as it is.
		new FishCanonListCallback(dictionary.leftPage).callbackProcess(-1, faces());
		List shown = names((ListView) dictionary.leftPage.getView());
		assertEquals(2, shown.size());
		assertTrue(shown.contains("face1") && shown.contains("face2"));

		// Reloading only the faces in use asks the engine again for the left page alone (the
		// engine stand-in answers with an empty list).
		dictionary.fishCanonController.loadData(false);
		awaitEngineAnswers();
		assertEquals(0, names((ListView) dictionary.leftPage.getView()).size());

		dictionary.findViewById(R.id.rlyt_right).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("长按表情可移动到“使用中”", ((TextView) dictionary.findViewById(R.id.tv_tip)).getText().toString());
		assertEquals("face3", names((ListView) dictionary.rightPage.getView()).get(0));

		dictionary.findViewById(R.id.rlyt_left).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertTrue(((TextView) dictionary.findViewById(R.id.tv_tip)).getText().toString().startsWith("单击表情可置顶"));
		dictionary.findViewById(R.id.app_common_bar_left_iv).performClick();
		assertTrue(dictionary.isFinishing());
	}
}
