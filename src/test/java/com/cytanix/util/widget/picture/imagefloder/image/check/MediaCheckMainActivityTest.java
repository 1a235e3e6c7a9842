package com.cytanix.util.widget.picture.imagefloder.image.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.util.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Picking a photo to send in a chat: the albums of the phone, switching album, a tap returns the photo. */
@RunWith(RobolectricTestRunner.class)
public class MediaCheckMainActivityTest {

	/** The phone's photo store: two albums, "Camera" (two photos) and "Shots" (one). */
	public static class Photos extends ContentProvider {
		static final Object[][] ROWS = {
				{ "a.jpg", 1, "11", "Camera", "/sdcard/DCIM/Camera/a.jpg", 10 },
				{ "b.jpg", 2, "11", "Camera", "/sdcard/DCIM/Camera/b.jpg", 10 },
				{ "c.jpg", 3, "22", "Shots", "/sdcard/Pictures/Shots/c.jpg", 10 } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			if (!uri.getPath().contains("images")) {
				return rows;
			}
			Matcher bucket = Pattern.compile("bucket_id = (\\w+)").matcher(selection == null ? "" : selection);
			for (Object[] row : ROWS) {
				if (!bucket.find(0) || bucket.group(1).equals(row[2])) {
					rows.addRow(row);
				}
			}
			return rows;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void switchAlbumAndPickAPhoto() throws Exception {
		Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
		// A chat asks for one photo, without preview.
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		// YuyouMgr.go2Photo(activity, requestCode, false) opens it so.
		MediaCheckMainActivity.start(chat, 7, 0, 1, 0, false, false, false, 0, 0);
		Intent open = shadowOf(chat).getNextStartedActivity();
		MediaCheckMainActivity picker = Robolectric.buildActivity(MediaCheckMainActivity.class, open).setup().get();
		GridView grid = null;
		for (int i = 0; i < 3000 && grid == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			grid = (GridView) picker.findViewById(ViewIds.mediaGrid);
		}
		assertEquals("Camera", ((TextView) picker.findViewById(ViewIds.tv_title)).getText().toString());
		assertEquals(2, grid.getAdapter().getCount());

		// Nothing chosen yet: sending is refused.
		picker.findViewById(ViewIds.btn_send).performClick();
		assertEquals("需要选中图片才可发送哦~~", ShadowToast.getTextOfLatestToast());

		picker.findViewById(ViewIds.ll_folder_switch).performClick();
		ListView folders = (ListView) picker.folderPopup.getContentView().findViewById(ViewIds.folderList);
		folders.getAdapter().getView(1, null, folders).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Shots", ((TextView) picker.findViewById(ViewIds.tv_title)).getText().toString());
		grid = (GridView) picker.findViewById(ViewIds.mediaGrid);
		assertEquals(1, grid.getAdapter().getCount());

		shadowOf(grid).performItemClick(0);
		assertTrue(picker.isFinishing());
		assertEquals(982, shadowOf(picker).getResultCode());
		assertEquals("/sdcard/Pictures/Shots/c.jpg", shadowOf(picker).getResultIntent().getStringExtra("filePath"));
	}
}
