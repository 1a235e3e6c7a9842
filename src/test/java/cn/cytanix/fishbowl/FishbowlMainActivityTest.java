package cn.cytanix.fishbowl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.fishbowl.detail.BowlDataResultActivity;
import cn.cytanix.fishbowl.detail.BowlSceneActivity;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The fish bowl, opened as the games hub opens it: its data and theme screens. */
@RunWith(RobolectricTestRunner.class)
public class FishbowlMainActivityTest {

	@Test
	public void bowlOpensDataAndThemes() throws Exception {
		FishbowlMainActivity bowl = Robolectric.buildActivity(FishbowlMainActivity.class,
				new Intent().putExtra("intent_cur_account_code", 42L)).setup().get();
		ViewGroup scene = (ViewGroup) bowl.getRenderLayout().getChildAt(0);
		assertEquals(2, scene.getChildCount());

		scene.getChildAt(0).performClick();
		Intent data = shadowOf(bowl).getNextStartedActivity();
		assertEquals(BowlDataResultActivity.class.getName(), data.getComponent().getClassName());
		assertEquals(42L, data.getLongExtra("intent_cur_account_code", 0));

		scene.getChildAt(1).performClick();
		assertEquals(BowlSceneActivity.class.getName(), shadowOf(bowl).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void friendsBowlHasNoThemeButton() {
		FishbowlMainActivity bowl = Robolectric.buildActivity(FishbowlMainActivity.class,
				new Intent().putExtra("intent_cur_account_code", 42L).putExtra("intent_friend_code", 7L)).setup().get();
		assertEquals(1, ((ViewGroup) bowl.getRenderLayout().getChildAt(0)).getChildCount());
	}

	@Test
	public void emptyBowlDataSaysNoFish() throws Exception {
		BowlDataResultActivity screen = Robolectric.buildActivity(BowlDataResultActivity.class,
				new Intent().putExtra("intent_cur_account_code", 42L)).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		for (int i = 0; i < 3000 && grid.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(grid.getAdapter());
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals("您还没有鱼", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFishOpensHowManyOfItsTypeTheBowlHolds() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ArrayList fish = new ArrayList();
				for (long type : new long[] {1, 2, 1}) {
					CytanixMap one = new CytanixMap();
					one.put(48, 900L + fish.size());
					one.put(704, type);
					fish.add(one);
				}
				CytanixMap bowl = new CytanixMap();
				bowl.putList_CytanixMap(651, fish);
				((EngineCallback) callback).callbackProcess(0, bowl);
			}
		});
		try {
			BowlDataResultActivity screen = Robolectric.buildActivity(BowlDataResultActivity.class,
					new Intent().putExtra("intent_cur_account_code", 42L)).setup().get();
			GridView grid = (GridView) screen.findViewById(R.id.grid_view);
			grid.getAdapter().getView(0, null, grid).performClick();
			Intent detail = shadowOf(screen).getNextStartedActivity();
			assertEquals(1, detail.getIntExtra("bowl_fish_type_key", 0));
			assertEquals(2L, detail.getLongExtra("bowl_fish_history_total_key", 0));
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void themeGridListsSixThemes() {
		BowlSceneActivity screen = Robolectric.buildActivity(BowlSceneActivity.class).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("更换主题", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
	}
}
