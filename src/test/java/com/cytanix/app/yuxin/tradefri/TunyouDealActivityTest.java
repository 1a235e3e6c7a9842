package com.cytanix.app.yuxin.tradefri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.struct.message3.ProfileRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A hoard-friend message from the friend inbox: a request can be answered, a reply only shows. */
@RunWith(RobolectricTestRunner.class)
public class TunyouDealActivityTest {

	private CytanixApplication app;

	@Before
	public void signedIn() {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(1001L);
	}

	/** Stored as the message handler stores a friend request or its answer. */
	private void store(long msgCode, int belong, int role, int state) {
		ProfileRecord record = new ProfileRecord();
		record.id = msgCode;
		record.userCode = 2002L;
		record.title = "小鱼";
		record.endTime = belong;
		record.count = role;
		record.startTime = state;
		record.state = 3;
		ChatMessageDao.upsertFriendMessage(app, record);
	}

	private static TunyouDealActivity open(long msgCode) {
		// As MessageClickListener opens it from the inbox row.
		Intent intent = new Intent().putExtra("msgCode", msgCode);
		return Robolectric.buildActivity(TunyouDealActivity.class, intent).setup().get();
	}

	@Test
	public void requestCanBeAnsweredAndReplyOnlyShows() {
		store(5001L, 2, 1, 0);
		TunyouDealActivity request = open(5001L);
		assertEquals("请求囤为“土豪”", ((TextView) request.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.VISIBLE, request.findViewById(R.id.btn_accept).getVisibility());

		store(5002L, 1, 0, 1);
		TunyouDealActivity reply = open(5002L);
		assertEquals(View.GONE, reply.findViewById(R.id.btn_accept).getVisibility());
		assertEquals(View.GONE, reply.findViewById(R.id.btn_refuse).getVisibility());
	}

	@Test
	public void missingMessageCodeIsRefused() {
		TunyouDealActivity screen = open(0L);
		assertTrue(screen.isFinishing());
		assertEquals("数据出错", ShadowToast.getTextOfLatestToast());
	}
}
