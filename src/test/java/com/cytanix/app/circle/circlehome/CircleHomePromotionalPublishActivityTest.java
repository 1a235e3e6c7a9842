package com.cytanix.app.circle.circlehome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.app.widgets.picker.OptionPicker;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a community activity, opened as the activity list opens it (with the user's communities). */
@RunWith(RobolectricTestRunner.class)
public class CircleHomePromotionalPublishActivityTest {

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

	private static void pickDate(CircleHomePromotionalPublishActivity screen, int viewId, int day) {
		screen.findViewById(viewId).performClick();
		DateTimePicker picker = (DateTimePicker) ShadowDialog.getLatestDialog();
		picker.onDateChanged(2099, 6, day);
		picker.onClick(null);
	}

	/** The publish, opened for a user with the authority of one community. */
	private static CircleHomePromotionalPublishActivity publishFor(long community) {
		ArrayList authority = new ArrayList();
		CytanixMap row = new CytanixMap();
		row.put(48, community);
		authority.add(row);
		Intent intent = new Intent().putExtra("authoritylist", authority);
		return Robolectric.buildActivity(CircleHomePromotionalPublishActivity.class, intent).setup().get();
	}

	@Test
	public void publishChecksTheFormThenSendsTheActivity() {
		CircleHomePromotionalPublishActivity screen = publishFor(7350001L);

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须填写标题", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.promotional_publish_title)).setText("亲子运动会");
		((EditText) screen.findViewById(R.id.promotional_publish_content)).setText("周六上午");
		pickDate(screen, R.id.promotional_publish_time_start, 2);
		pickDate(screen, R.id.promotional_publish_time_stop, 3);
		pickDate(screen, R.id.promotional_publish_finish, 1);

		screen.findViewById(R.id.promotional_publish_place).performClick();
		Intent place = shadowOf(screen).getNextStartedActivity();
		Intent placed = new Intent().putExtra("double_lat", 30.5).putExtra("double_lng", 114.3).putExtra("addressName", "小区广场");
		shadowOf(screen).receiveResult(place, Activity.RESULT_OK, placed);

		// No tag yet: told.
		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须选择标签", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.promotional_publish_tag).performClick();
		ViewGroup tags = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		findTag(tags, "兴趣培养").performClick();
		assertEquals("兴趣培养", ((TextView) screen.findViewById(R.id.promotional_publish_tag_tv)).getText().toString());

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		CytanixMap box = sent.get(ins.lastIndexOf(3473418));
		assertEquals("亲子运动会", box.getString(839));
		assertArrayEquals(new long[] {7350001L}, box.getLongArray(651));
		assertEquals(3L, box.getLong(692));
		assertEquals("小区广场", box.getString(60));
		assertTrue(box.getLong(656) < box.getLong(670) && box.getLong(670) < box.getLong(671));

		((LogicCallback) callbacks.get(ins.lastIndexOf(3473418))).callbackProcess(0, new CytanixMap());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aCountThatIsNotANumberIsToldAndNothingIsSent() {
		CircleHomePromotionalPublishActivity screen = publishFor(7350004L);
		((EditText) screen.findViewById(R.id.promotional_publish_title)).setText("亲子运动会");
		((EditText) screen.findViewById(R.id.promotional_publish_content)).setText("周六上午");
		pickDate(screen, R.id.promotional_publish_time_start, 2);
		pickDate(screen, R.id.promotional_publish_time_stop, 3);
		pickDate(screen, R.id.promotional_publish_finish, 1);
		screen.findViewById(R.id.promotional_publish_place).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("double_lat", 30.5).putExtra("double_lng", 114.3).putExtra("addressName", "小区广场"));
		screen.findViewById(R.id.promotional_publish_tag).performClick();
		findTag((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "兴趣培养").performClick();
		((EditText) screen.findViewById(R.id.promotional_publish_number_et)).setText("20人");

		screen.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("人数或费用格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(!ins.contains(3473418));
	}

	private static TextView findTag(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof TextView && label.equals(((TextView) group.getChildAt(i)).getText().toString())) {
				return (TextView) group.getChildAt(i);
			}
			if (group.getChildAt(i) instanceof ViewGroup) {
				TextView found = findTag((ViewGroup) group.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void fingerOnTheAddCellOpensTheAlbum() {
		CircleHomePromotionalPublishActivity screen = publishFor(7350002L);
		GridView grid = (GridView) screen.findViewById(R.id.promotional_publish_gv);
		assertTrue(SelectReTransmitActivityTest.fingerOn(screen.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		assertEquals(1, album.requestCode);
	}

	/** On the default display, scrolled to, 标签 opens its picker, 开始时间 and 结束时间 each their time picker, and the title takes the typing. */
	@Test
	public void tagTimesAndTitleAreScrolledToAndTakeAFinger() {
		CircleHomePromotionalPublishActivity screen = publishFor(7350003L);
		int[] rows = { R.id.promotional_publish_tag, R.id.promotional_publish_time_start, R.id.promotional_publish_time_stop, R.id.promotional_publish_title };
		List<Object> opened = new ArrayList<Object>();
		for (int id : rows) {
			assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(screen.getWindow(), screen.findViewById(id)));
			if (id != R.id.promotional_publish_title) {
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				opened.add(ShadowDialog.getLatestDialog());
				ShadowDialog.getLatestDialog().dismiss();
			}
		}
		assertTrue(opened.get(0) instanceof OptionPicker);
		assertTrue(opened.get(1) instanceof DateTimePicker && opened.get(2) instanceof DateTimePicker);
		assertNotSame(opened.get(1), opened.get(2));
		assertTrue(screen.findViewById(R.id.promotional_publish_title).isFocused());
	}
}
