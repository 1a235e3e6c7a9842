package com.cytanix.app.backstreet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.backstreet.goods.BackStreetGoodsEditActivity;
import com.cytanix.app.backstreet.model.BackStreetItemData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop management: the management grid, the goods manager's tabs and my shops. */
@RunWith(RobolectricTestRunner.class)
public class BackStreetManageTest {

	final Map<Integer, CytanixMap> replies = new HashMap<Integer, CytanixMap>();
	Object realLoader;
	Field loaderField;

	@Before
	public void answerFromTheTest() throws Exception {
		loaderField = BaseApp.class.getDeclaredField("gEngineLoader");
		loaderField.setAccessible(true);
		realLoader = loaderField.get(null);
		loaderField.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				if (replies.containsKey(cmd) && callback instanceof EngineCallback) {
					((EngineCallback) callback).callbackProcess(0, replies.get(cmd));
				}
			}
		});
	}

	@After
	public void restore() throws Exception {
		loaderField.set(null, realLoader);
	}

	static CytanixMap rows(CytanixMap... rows) {
		ArrayList list = new ArrayList();
		for (CytanixMap r : rows) {
			list.add(r);
		}
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, list);
		return reply;
	}

	static CytanixMap goods(long code, long state, long catalog, String photos) {
		CytanixMap row = new CytanixMap();
		row.put(844, code);
		row.put(740, state);
		row.put(860, catalog);
		row.put(651, photos);
		return row;
	}

	@Test
	public void theGridOpensTheGoodsOfMyMerchantsOnTwoTabs() {
		CytanixMap first = new CytanixMap();
		first.put(691, 7001L);
		CytanixMap second = new CytanixMap();
		second.put(691, 7002L);
		replies.put(2228233, rows(first, second));
		// Nothing in the tree calls BackStreetManageActivity.start: a plain intent.
		BackStreetManageActivity manage = Robolectric.buildActivity(BackStreetManageActivity.class, new Intent()).setup().get();
		GridView grid = (GridView) manage.findViewById(R.id.circlehome_passageway_gv);
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent goodsIntent = shadowOf(manage).getNextStartedActivity();
		assertArrayEquals(new long[] {7001L, 7002L}, goodsIntent.getLongArrayExtra("entityCode"));

		replies.put(3735569, rows(goods(501, 0, 1, "http://127.0.0.1/1.png"), goods(502, 1, 2, "a┇┇b┇┇c")));
		GoodsManageActivity goodsManager = Robolectric.buildActivity(GoodsManageActivity.class, goodsIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, goodsManager.pagerAdapter.getFragment(0).shown.size());
		assertEquals(501L, goodsManager.pagerAdapter.getFragment(0).shown.get(0).goodsCode);
		goodsManager.findViewById(R.id.tv_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, goodsManager.tabIndex);
		BackStreetItem offShelf = goodsManager.pagerAdapter.getFragment(1).shown.get(0);
		assertEquals(502L, offShelf.goodsCode);
		assertEquals("c", offShelf.thirdPhotoUrl);

		// Without merchants the goods manager has nothing to show.
		Robolectric.buildActivity(GoodsManageActivity.class, new Intent()).setup();
		assertEquals("您还没有可管理的商家", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myShopsAreSplitIntoOwnAndRentedAndFilteredByState() {
		CytanixMap[] shops = new CytanixMap[3];
		long[][] values = { {1, 31, 0, 120}, {1, 32, 1, 30}, {2, 33, 0, 0} };
		for (int i = 0; i < 3; i++) {
			shops[i] = new CytanixMap();
			shops[i].put(739, values[i][0]);
			shops[i].put(706, values[i][1]);
			shops[i].put(740, values[i][2]);
			shops[i].put(712, values[i][3]);
			shops[i].put(718, "k" + i);
		}
		replies.put(3735555, rows(shops));
		MyShopActivity mine = Robolectric.buildActivity(MyShopActivity.class, new Intent()).setup().get();
		assertEquals("2", mine.allStreetTv.getText().toString());
		assertEquals("150g", mine.allIncomeTv.getText().toString());
		assertEquals(1, mine.rentAdapter.getCount());

		mine.ownSelectTv.performClick();
		ListView states = BackStreetScreensTest.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		states.performItemClick(null, 2, 2);
		assertEquals("1", mine.allStreetTv.getText().toString());
		assertEquals("30g", mine.allIncomeTv.getText().toString());

		View row = mine.ownAdapter.getView(0, null, null);
		row.performClick();
		Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals(OpenShopActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(32L, ((BackStreetItemData) open.getSerializableExtra("itemdata")).shopCode);
	}

	@Test
	public void goodsAreAddedOnlyWhenFilledAndEditedUnderTheirCatalogName() {
		replies.put(3735569, new CytanixMap());
		GoodsManageActivity goodsManager = Robolectric.buildActivity(GoodsManageActivity.class,
				new Intent().putExtra("entityCode", new long[] {7001L})).setup().get();
		goodsManager.findViewById(R.id.common_title_right_iv).performClick();
		Intent add = shadowOf(goodsManager).getNextStartedActivityForResult().intent;
		assertEquals(BackStreetGoodsEditActivity.class.getName(), add.getComponent().getClassName());
		BackStreetGoodsEditActivity edit = Robolectric.buildActivity(BackStreetGoodsEditActivity.class, add).setup().get();
		edit.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("请输入图片链接", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.goods_edit_class).performClick();
		assertEquals("请选择商家", ShadowToast.getTextOfLatestToast());

		CytanixMap goods = new CytanixMap();
		goods.put(844, 501L);
		goods.put(860, 2L);
		goods.put(283, 1200L);
		Intent change = new Intent(goodsManager, BackStreetGoodsEditActivity.class).putExtra("title", "编辑")
				.putExtra("entitys", new long[] {7001L}).putExtra("data", goods);
		BackStreetGoodsEditActivity editing = Robolectric.buildActivity(BackStreetGoodsEditActivity.class, change).setup().get();
		String[] names = editing.getResources().getStringArray(R.array.shops_catalog_names);
		assertEquals(names[2], ((TextView) editing.findViewById(R.id.goods_edit_class_tv)).getText().toString());
	}
}
