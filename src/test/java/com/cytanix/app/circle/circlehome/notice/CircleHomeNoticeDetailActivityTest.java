package com.cytanix.app.circle.circlehome.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.circle.circlehome.model.CircleHomeNotice;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A notice's pictures open in the feed preview at the tapped one; transfer progress reaches only the matching picture. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeNoticeDetailActivityTest {

	private static CytanixMap pic(long code, String name) {
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		map.put(-31217, name);
		return map;
	}

	private static void progress(long code, long type, long percent, long position) throws Exception {
		CytanixMap map = new CytanixMap();
		map.put(48, code);
		map.put(286, type);
		map.put(707, percent);
		CytanixMap common = new CytanixMap();
		common.put(706, position);
		map.put(-30456, common);
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPicYuBangCommand, new Intent().putExtra("media_pic", map));
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void picturesOpenInThePreviewAndTakeTheirProgress() throws Exception {
		CircleHomeNotice notice = new CircleHomeNotice();
		notice.titleIn = "停水通知";
		notice.intro = "明天停水";
		notice.dateIn = "12-15";
		notice.pics = new ArrayList();
		notice.pics.add(pic(93001L, "n93001"));
		notice.pics.add(pic(93002L, "n93002"));
		// nothing in the tree opens this screen; the intent carries the notice as its list would
		CircleHomeNoticeDetailActivity detail = Robolectric.buildActivity(CircleHomeNoticeDetailActivity.class,
				new Intent().putExtra("NoticeItem", notice)).setup().get();
		assertEquals("公告详情", ((TextView) detail.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
		GridView grid = (GridView) detail.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 1, 1);
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(PicturePreviewActivity.class.getName(), open.getComponent().getClassName());
		PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, open).setup().get();
		for (int i = 0; i < 3000 && preview.getItem(1) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, preview.getCurrentPosition());
		ArrayList pics = (ArrayList) open.getBundleExtra("intent_bundle_data_key").getSerializable("intent_cycle_image_path_list");
		ChatMediaBeam shown = (ChatMediaBeam) pics.get(1);
		assertEquals(93002L, shown.mediaCode);
		assertEquals("n93002", shown.hash);

		progress(93001L, 1, 30, 1);
		assertEquals(0, shown.progress);
		progress(93002L, 1, 45, 1);
		assertEquals(45, shown.progress);
		assertEquals("45%", preview.getItem(1).hintView.getText().toString());
	}
}
