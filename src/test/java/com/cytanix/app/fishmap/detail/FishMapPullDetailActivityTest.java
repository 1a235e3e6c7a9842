package com.cytanix.app.fishmap.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.utils.DateUtils;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LoopbackServer;

/** A pull's harvest, paged as the pull summary opens it: a fish card shows the card the server describes; a group the user is in offers its chat. */
@RunWith(RobolectricTestRunner.class)
public class FishMapPullDetailActivityTest {

	@Test
	public void aHarvestedCardShowsItsNameDatesAndDescription() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5201L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 5201L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			app.testIp = "127.0.0.1:" + server.getPort();
			// the card's detail: name, description, start and expiry
			server.answerBytes(0x90004, 8, "鱼店券".getBytes(StandardCharsets.UTF_8))
					.answerBytes(0x90004, 37, "满百减十".getBytes(StandardCharsets.UTF_8))
					.answerInts(0x90004, 110, 1700000000, 35, 1800000000);
			LocalFish harvest = new LocalFish();
			harvest.code = BitFields.withBits58(5301L, 9L);
			harvest.lastTime = 77;
			app.getContentResolver().insert(FishMapInfo.FishMapHarvest.CONTENT_URI, harvest.toContentValues());

			FishMapPullDetailActivity pull = Robolectric.buildActivity(FishMapPullDetailActivity.class,
					new Intent().putExtra("iPullTime", 77)).setup().get();
			TextView time = (TextView) pull.findViewById(R.id.tv_time);
			String dates = "有效期限：" + DateUtils.formatDotDate(1700000000) + "-" + DateUtils.formatDotDate(1800000000);
			for (int i = 0; i < 3000 && !dates.equals(time.getText().toString()); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(dates, time.getText().toString());
			assertEquals("满百减十", ((TextView) pull.findViewById(R.id.tv_desc)).getText().toString());
		} finally {
			server.stop();
		}
	}

	/** A harvested group the user belongs to (stored as the group sync stores it, message setting 0) offers 发送消息, which opens its chat. */
	@Test
	public void aGroupTheUserIsInOpensItsChat() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5201L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 5201L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			app.testIp = "127.0.0.1:" + server.getPort();
			long group = BitFields.withBits58(5401L, 11L);
			ContentValues row = new ContentValues();
			row.put("lCode", group);
			row.put("strName", "水库钓友");
			row.put("bFlag", 0);	// a member (role 0) who receives and is notified (setting 0)
			row.put("deleteFlag", 1);
			row.put("iToken", 1);
			row.put("lCreateCode", 5202L);
			app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, row);
			LocalFish harvest = new LocalFish();
			harvest.code = group;
			harvest.lastTime = 78;
			app.getContentResolver().insert(FishMapInfo.FishMapHarvest.CONTENT_URI, harvest.toContentValues());

			FishMapPullDetailActivity pull = Robolectric.buildActivity(FishMapPullDetailActivity.class,
					new Intent().putExtra("iPullTime", 78)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			Button chat = (Button) pull.findViewById(R.id.bt_cancle);
			assertEquals("发送消息", chat.getText().toString());
			chat.performClick();
			assertEquals(GroupChatsActivity.class.getName(), shadowOf(pull).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aHarvestedGroupsHeaderOpensTheGroupsDetail() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.setUserId(5202L);
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 5202L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			app.testIp = "127.0.0.1:" + server.getPort();
			LocalFish harvest = new LocalFish();
			harvest.code = BitFields.withBits58(5302L, 11L);
			harvest.lastTime = 79;
			app.getContentResolver().insert(FishMapInfo.FishMapHarvest.CONTENT_URI, harvest.toContentValues());

			FishMapPullDetailActivity pull = Robolectric.buildActivity(FishMapPullDetailActivity.class,
					new Intent().putExtra("iPullTime", 79)).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			pull.findViewById(R.id.rly_tops).performClick();
			Intent next = shadowOf(pull).getNextStartedActivity();
			assertNotNull(next);
			assertEquals(YuqunDetailActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(harvest.code, next.getLongExtra("groupCode", 0));
		} finally {
			server.stop();
		}
	}
}
