package com.cytanix.app.circle.circlehome.vote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.passageway.CircleHomePassageActivityTest;
import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.util.ViewIds;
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

/** The home circle's votes from their list screen: the list, casting a vote, publishing one. */
@RunWith(RobolectricTestRunner.class)
public class VoteMainActivityTest {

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
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static CytanixMap option(int number, String text, int votes) {
		CytanixMap option = new CytanixMap();
		option.put(3, number);
		option.put(2565, text);
		option.put(669, votes);
		return option;
	}

	private static CytanixMap vote(long code, String title, long time, long votes) {
		CytanixMap info = new CytanixMap();
		info.put(48, code);
		info.put(338, votes);
		CytanixMap detail = new CytanixMap();
		detail.put(839, title);
		detail.put(670, time);
		detail.put(656, 4102444800L);
		ArrayList options = new ArrayList();
		options.add(option(1, "烧烤", 3));
		options.add(option(2, "钓鱼", 5));
		detail.putList_CytanixMap(688, options);
		CytanixMap vote = new CytanixMap();
		vote.put(651, info.toByteArray());
		vote.put(650, detail);
		vote.put(338, 7340001L);
		vote.put(48, 7340001L);
		return vote;
	}

	private VoteMainActivity openList(Activity caller) {
		VoteMainActivity.launch(caller);
		VoteMainActivity main = Robolectric.buildActivity(VoteMainActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		assertEquals(2L, sent.get(ins.lastIndexOf(3473409)).getLong(-30432));
		ArrayList votes = new ArrayList();
		votes.add(vote(902, "物业费", 50, 2));
		votes.add(vote(901, "周末活动", 100, 8));
		CytanixMap reply = new CytanixMap();
		reply.putList_CytanixMap(651, votes);
		answer(3473409, reply);
		return main;
	}

	@Test
	public void listShowsNewestFirstAndDetailCastsTheChosenOption() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		VoteMainActivity main = openList(caller);
		ListView list = (ListView) main.findViewById(R.id.vote_main_lv);
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("周末活动", ((TextView) list.getChildAt(0).findViewById(R.id.vote_main_title_tv)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(main).getNextStartedActivity();
		VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, open).setup().get();
		assertEquals("共计8票", ((TextView) detail.findViewById(R.id.vote_detail_total_tv)).getText().toString());

		// Nothing chosen: told, nothing sent.
		detail.findViewById(R.id.vote_detail_submit_tv).performClick();
		assertEquals("请选择投票选项", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, ins.indexOf(3473421));

		ListView options = (ListView) detail.findViewById(R.id.vote_detail_lv);
		shadowOf(options).populateItems();
		options.getChildAt(1).performClick();
		detail.findViewById(R.id.vote_detail_submit_tv).performClick();
		CytanixMap cast = sent.get(ins.lastIndexOf(3473421));
		assertEquals(901L, cast.getLong(5));
		assertEquals(7340001L, cast.getLong(368));
		assertArrayEquals(new int[] {2}, cast.getIntArray(688));
		answer(3473421, new CytanixMap());
		assertTrue(detail.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void publishNeedsATitleThenSendsTheVoteAndTheListLoadsIt() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		VoteMainActivity main = openList(caller);
		main.findViewById(R.id.app_common_bar_right_iv).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		VotePublishActivity publish = Robolectric.buildActivity(VotePublishActivity.class, open).setup().get();

		publish.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("必须填写标题", ShadowToast.getTextOfLatestToast());

		((EditText) publish.findViewById(R.id.vote_publish_title_et)).setText("春游地点");
		((EditText) publish.findViewById(R.id.vote_publish_content_et)).setText("选一个");
		ListView options = (ListView) publish.findViewById(R.id.vote_publish_select_lv);
		shadowOf(options).populateItems();
		((EditText) options.getChildAt(0).findViewById(R.id.vote_option_content_et)).setText("湖边");
		((EditText) options.getChildAt(1).findViewById(R.id.vote_option_content_et)).setText("山上");
		publish.findViewById(R.id.vote_publish_time_end).performClick();
		DateTimePicker picker = (DateTimePicker) ShadowDialog.getLatestDialog();
		picker.onDateChanged(2099, 5, 1);
		picker.onClick(null);
		publish.findViewById(R.id.app_common_bar_right_iv).performClick();

		CytanixMap box = sent.get(ins.lastIndexOf(3473418));
		assertEquals("春游地点", box.getString(839));
		assertEquals(7340001L, box.getLong(651));
		ArrayList sentOptions = box.getList_CytanixMap(688);
		assertEquals("湖边", ((CytanixMap) sentOptions.get(0)).getString(2565));
		assertEquals("山上", ((CytanixMap) sentOptions.get(1)).getString(2565));

		CytanixMap done = new CytanixMap();
		done.put(5, 903L);
		answer(3473418, done);
		assertTrue(publish.isFinishing());
		shadowOf(main).receiveResult(open, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
		assertEquals(903L, sent.get(ins.lastIndexOf(3473409)).getLong(48));
	}

	/** On the default display, from the list's publish entry: a finger reaches the title and every row (scrolled to), the
	 * switches say what they are, and an option with only pictures from the album (two) is published with them. */
	@Test
	public void publishRowsTakeAFingerAndAnOptionTakesPicturesFromTheAlbum() throws Exception {
		CircleHomePassageActivityTest.phoneHoldsOnePicture("pond.jpg", 32L);
		VoteMainActivity main = openList(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(SelectReTransmitActivityTest.fingerOn(main.getWindow(), main.findViewById(R.id.app_common_bar_right_iv)));
		VotePublishActivity publish = Robolectric.buildActivity(VotePublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(main).clearNextStartedActivities();

		EditText title = (EditText) publish.findViewById(R.id.vote_publish_title_et);
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), title));
		title.setText("春游地点");
		EditText content = (EditText) publish.findViewById(R.id.vote_publish_content_et);
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), content));
		content.setText("选一个");
		ListView options = (ListView) publish.findViewById(R.id.vote_publish_select_lv);
		EditText first = (EditText) options.getChildAt(0).findViewById(R.id.vote_option_content_et);
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), first));
		first.setText("湖边");
		GridView pictures = null;
		// Two pictures, each through the album from the add cell after the option's pictures.
		for (int i = 0; i < 2; i++) {
			pictures = (GridView) options.getChildAt(1).findViewById(R.id.vote_option_photo_gv);
			assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), pictures.getChildAt(i)));
			ShadowActivity.IntentForResult chooser = shadowOf(publish).getNextStartedActivityForResult();
			assertEquals(PhotoAlbumActivity.class.getName(), chooser.intent.getComponent().getClassName());
			CircleHomePassageActivityTest.pickFirstInAlbum(publish, chooser.intent);
		}
		pictures = (GridView) options.getChildAt(1).findViewById(R.id.vote_option_photo_gv);
		ImageView cell = (ImageView) pictures.getChildAt(1).findViewById(ViewIds.image);
		assertEquals(40, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), pictures.getChildAt(0)));
		ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(PicturePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
		assertEquals(34, preview.requestCode);

		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), publish.findViewById(R.id.vote_publish_sendto)));
		assertEquals(SingleSelectActivity.class.getName(), shadowOf(publish).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), publish.findViewById(R.id.vote_publish_time_end)));
		DateTimePicker picker = (DateTimePicker) ShadowDialog.getLatestDialog();
		picker.onDateChanged(2099, 5, 1);
		picker.onClick(null);
		View multi = publish.findViewById(R.id.vote_publish_multiselect), anonymous = publish.findViewById(R.id.vote_publish_anonymous);
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), multi));
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(publish.getWindow(), anonymous));
		assertEquals("多项选择", ((TextView) ((ViewGroup) multi.getParent()).getChildAt(0)).getText().toString());
		assertEquals("匿名投票", ((TextView) ((ViewGroup) anonymous.getParent()).getChildAt(0)).getText().toString());
		assertTrue(SelectReTransmitActivityTest.fingerOn(publish.getWindow(), publish.findViewById(R.id.app_common_bar_right_iv)));

		CytanixMap box = sent.get(ins.lastIndexOf(3473418));
		assertEquals(1L, box.getLong(660));
		assertEquals(1L, box.getLong(840));
		ArrayList sentOptions = box.getList_CytanixMap(688);
		assertEquals("湖边", ((CytanixMap) sentOptions.get(0)).getString(2565));
		ArrayList<CytanixMap> sentPictures = ((CytanixMap) sentOptions.get(1)).getList_CytanixMap(-31736);
		assertEquals(2, sentPictures.size());
		assertTrue(sentPictures.get(1).getString(-31217).length() > 0);
	}
}
