package com.cytanix.app.circle.circlehome.passageway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.vote.SingleSelectActivity;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The community's passage (nothing in the tree opens it, so a plain intent does): a function opens its list,
 * the list shows the passages of the user's communities, and a new one is published to a chosen community.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleHomePassageActivityTest {

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	private final List<Object> callbacks = new ArrayList<Object>();
	private Object realLoader;

	private static Field loaderField() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		return loader;
	}

	@Before
	public void recordEngine() throws Exception {
		realLoader = loaderField().get(null);
		loaderField().set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
				callbacks.add(callback);
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	private void answer(int cmd, CytanixMap reply) {
		((LogicCallback) callbacks.get(ins.lastIndexOf(cmd))).callbackProcess(0, reply);
	}

	private static CytanixMap rows(CytanixMap... rows) {
		ArrayList<CytanixMap> list = new ArrayList<CytanixMap>();
		for (CytanixMap row : rows) {
			list.add(row);
		}
		CytanixMap map = new CytanixMap();
		map.putList_CytanixMap(651, list);
		return map;
	}

	private static CytanixMap community(long code) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		return row;
	}

	private static CytanixMap passage(long code, long community, long time, String content) {
		CytanixMap record = new CytanixMap();
		record.put(48, code);
		record.put(656, time);
		CytanixMap row = new CytanixMap();
		row.put(651, record.toByteArray());
		row.put(5, community);
		row.put(0x2ce, content);
		return row;
	}

	@Test
	public void suggestionsListAndPublishToACommunity() throws Exception {
		CircleHomePassageActivity passage = Robolectric.buildActivity(CircleHomePassageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleHomePassageActivity.class)).setup().get();
		GridView grid = (GridView) passage.findViewById(R.id.circlehome_passageway_gv);
		assertEquals(2, grid.getAdapter().getCount());
		// Before the user's communities are known nothing opens.
		grid.performItemClick(null, 0, 0);
		assertEquals("数据加载中，请稍后", ShadowToast.getTextOfLatestToast());
		answer(3473409, rows(community(8428001L), community(8428002L)));
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(passage).getNextStartedActivity();
		assertEquals(5, open.getIntExtra("type", 0));

		CircleHomePassageListActivity list = Robolectric.buildActivity(CircleHomePassageListActivity.class, open).setup().get();
		answer(3473409, rows(community(8428001L), community(8428002L)));
		CytanixMap load = sent.get(ins.lastIndexOf(3473420));
		assertEquals(2, load.getLongArray(5).length);
		answer(3473420, rows(passage(71L, 8428001L, 100L, "路灯坏了"), passage(72L, 8428002L, 200L, "楼道堆物")));
		ListView listView = (ListView) list.findViewById(R.id.circlehome_passage_lv);
		assertEquals(2, listView.getAdapter().getCount());
		assertEquals(8428002L, ((CytanixMap) listView.getAdapter().getItem(0)).getLong(5));

		list.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent publishIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(2, ((ArrayList) publishIntent.getSerializableExtra("authoritylist")).size());
		CircleHomePassagePublishActivity publish = Robolectric.buildActivity(CircleHomePassagePublishActivity.class, publishIntent).setup().get();
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("选择发送的小区", ShadowToast.getTextOfLatestToast());

		publish.findViewById(R.id.suggest_help_sendto).performClick();
		Intent pick = shadowOf(publish).getNextStartedActivity();
		assertEquals(SingleSelectActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", 8428002L).putExtra("name", "东苑"));
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须填写内容", ShadowToast.getTextOfLatestToast());

		((EditText) publish.findViewById(R.id.suggest_help_content_et)).setText("电梯异响");
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap post = sent.get(ins.lastIndexOf(3473418));
		assertEquals(5L, post.getLong(739));
		assertEquals("电梯异响", post.getString(0x2ce));
		assertEquals(8428002L, post.getLong(651));
		answer(3473418, new CytanixMap());
		assertTrue(publish.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
		assertEquals(8428002L, shadowOf(publish).getResultIntent().getLongArrayExtra("homecode")[0]);
	}

	/** The phone holds one 40×30 picture: a finger on the publish grid's add cell opens the album; picked there, the picture shows in the grid and goes out in -31736 under a name. */
	@Test
	public void aPictureFromTheAlbumShowsInTheGridAndIsPublished() throws Exception {
		phoneHoldsOnePicture("lamp.jpg", 31L);
		CircleHomePassageListActivity list = Robolectric.buildActivity(CircleHomePassageListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleHomePassageListActivity.class).putExtra("type", 5)).setup().get();
		answer(3473409, rows(community(8428004L)));
		list.findViewById(R.id.app_common_bar_right_iv).performClick();
		CircleHomePassagePublishActivity publish = Robolectric.buildActivity(CircleHomePassagePublishActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		GridView grid = (GridView) publish.findViewById(R.id.suggest_help_gv);
		assertTrue(SelectReTransmitActivityTest.fingerOn(publish.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult chooser = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), chooser.intent.getComponent().getClassName());
		assertEquals(1, chooser.requestCode);
		pickFirstInAlbum(publish, chooser.intent);
		ImageView cell = (ImageView) grid.getChildAt(0).findViewById(ViewIds.image);
		assertEquals(40, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());

		publish.findViewById(R.id.suggest_help_sendto).performClick();
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("code", 8428004L));
		((EditText) publish.findViewById(R.id.suggest_help_content_et)).setText("井盖松动");
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		ArrayList<CytanixMap> pictures = sent.get(ins.lastIndexOf(3473418)).getList_CytanixMap(-31736);
		assertEquals(1, pictures.size());
		assertTrue(pictures.get(0).getString(-31217).length() > 0);
	}

	/** The phone's media store holds one 40×30 picture, named name, under id (the two columns the album asks for). */
	public static void phoneHoldsOnePicture(String name, final long id) throws Exception {
		final File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor rows = new MatrixCursor(projection);
				rows.addRow(new Object[] { id, photo.getPath() });
				return rows;
			}
			@Override public boolean onCreate() { return true; }
			@Override public String getType(Uri uri) { return null; }
			@Override public Uri insert(Uri uri, ContentValues values) { return null; }
			@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
			@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
	}

	/** The album that open starts picks its first picture, and its answer goes back to the screen that opened it. */
	public static void pickFirstInAlbum(Activity opener, Intent open) {
		PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, open).setup().get();
		shadowOf((GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
		shadowOf(opener).receiveResult(open, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
