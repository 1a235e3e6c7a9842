package com.cytanix.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import cn.cytanix.nemo.util.broadcast.BroadCastSender;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A chat file: download needs room, progress shows from the engine's media broadcasts, and at 100 the file is copied and can be opened. */
@RunWith(RobolectricTestRunner.class)
public class ChatFileDownActivityTest {

	private static void progress(long percent) throws Exception {
		CytanixMap map = new CytanixMap();
		map.put(707, percent);
		Intent intent = new Intent();
		intent.putExtra("media_pic", map);
		BroadCastSender.getInstance().sendCytanixBroadCast(BroadCastConstants.gActionPicCommand, intent);
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void downloadsAFileOnceThereIsRoom() throws Exception {
		// nothing in the tree opens this screen; the intent carries the file as a chat message holds it
		ChatFileInfo info = new ChatFileInfo();
		info.chatCode = 81001L;
		info.code = 81002L;
		info.name = "docs/report.pdf";
		info.hash = "a1b2c3d4e5f6";
		info.size = 2048;
		Intent open = new Intent().setClassName("com.cytanix.app", ChatFileDownActivity.class.getName()).putExtra("info", info);
		ChatFileDownActivity screen = Robolectric.buildActivity(ChatFileDownActivity.class, open).setup().get();
		Button download = (Button) screen.findViewById(R.id.chat_file_download_btn);
		Button progress = (Button) screen.findViewById(R.id.chat_file_progress_btn);
		assertEquals("下载\b\b(\b\b2KB\b\b)", download.getText().toString());

		download.performClick();
		assertEquals("存储空间不足", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, progress.getVisibility());

		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 100, 100);
		download.performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, progress.getVisibility());

		progress(40);
		assertEquals("下载中\b\b(\b\b40%\b\b)", progress.getText().toString());

		File raw = new File(FilePath.getMessageMediaDir() + info.hash + "raw");
		raw.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(raw);
		out.write(new byte[] {1, 2, 3});
		out.close();
		progress(100);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.chat_file_open_btn).getVisibility());
		assertEquals(View.GONE, progress.getVisibility());
		assertTrue(new File(FilePath.getDocumentPath() + "reporta1b2c3d4e5.pdf").exists());
	}

	@Test
	public void withoutAFileItCloses() {
		ChatFileDownActivity screen = Robolectric.buildActivity(ChatFileDownActivity.class, new Intent()).setup().get();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
