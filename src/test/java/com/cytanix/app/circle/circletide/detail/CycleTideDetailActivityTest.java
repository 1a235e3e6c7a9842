package com.cytanix.app.circle.circletide.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.data.TideContentData;
import com.cytanix.app.circle.circletide.model.TideReply;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A tide post's detail, opened with the post as startWithData hands it (nothing built opens it): its
 * rows, answering a comment, a new comment and the deletion of the post arriving as the tide's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class CycleTideDetailActivityTest {

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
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
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	private static void tide(int type, CytanixMap map) {
		Bundle bundle = new Bundle();
		bundle.putInt("rank_broadcast", type);
		bundle.putSerializable("rank_msg", map);
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionYuChaoUpdateMsg, bundle);
	}

	private static void waitUntil(ListView list, int rows) throws InterruptedException {
		for (int i = 0; i < 3000 && list.getAdapter().getCount() != rows; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void postRowsReplyNewCommentAndDeletion() throws Exception {
		TideContentData post = new TideContentData();
		post.mainCode = 7328301L;
		post.createCode = 7328302L;
		post.text = "今天潮水很大";
		TideReply comment = new TideReply();
		comment.text = "注意安全";
		comment.msgCode = 7328311L;
		comment.fromCode = 7328321L;
		comment.type = 1;
		post.comments.add(comment);
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		CycleTideDetailActivity.startWithData(caller, post);
		CycleTideDetailActivity detail = Robolectric.buildActivity(CycleTideDetailActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.cycle_tide_detail_lv);
		assertEquals(2, list.getAdapter().getCount());
		// Data handed over needs no request.
		assertEquals(-1, ins.indexOf(1638400 + 26));

		// Tapping the comment answers it.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.cycle_bottomcomment_llyt).getVisibility());
		((EditText) detail.findViewById(R.id.cycle_comment_et)).setText("收到");
		detail.findViewById(R.id.cycle_commentsend_btn).performClick();
		CytanixMap sentComment = sent.get(ins.indexOf(1638400 + 30));
		assertEquals("收到", sentComment.getString(658));
		assertEquals(7328311L, sentComment.getLong(691));

		// Another post's comment is not shown; this post's is.
		CytanixMap other = new CytanixMap();
		other.put(-30461, 7328399L);
		other.put(-32764, "别处");
		tide(17, other);
		CytanixMap reply = new CytanixMap();
		reply.put(-30461, 7328301L);
		reply.put(-32764, "几点退潮");
		reply.put(-32758, 7328322L);
		tide(17, reply);
		waitUntil(list, 3);
		assertEquals(3, list.getAdapter().getCount());

		CytanixMap gone = new CytanixMap();
		gone.put(-30461, 7328301L);
		tide(10, gone);
		for (int i = 0; i < 3000 && !detail.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(detail.isFinishing());
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());
	}
}
