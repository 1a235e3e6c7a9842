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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.util.R;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Picking a photo to send in a chat: the albums of the phone, switching album, a tap returns the photo. */
@RunWith(RobolectricTestRunner.class)
public class MediaCheckMainActivityTest {

	/** The phone's photo store, under root: two albums, "Camera" (two photos) and "Shots" (one). */
	public static class Photos extends ContentProvider {
		static String root = "/sdcard";
		static final Object[][] ROWS = {
				{ "a.jpg", 1, "11", "Camera", "/DCIM/Camera/a.jpg", 10 },
				{ "b.jpg", 2, "11", "Camera", "/DCIM/Camera/b.jpg", 10 },
				{ "c.jpg", 3, "22", "Shots", "/Pictures/Shots/c.jpg", 10 } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			if (!uri.getPath().contains("images")) {
				return rows;
			}
			Matcher bucket = Pattern.compile("bucket_id = (\\w+)").matcher(selection == null ? "" : selection);
			for (Object[] row : ROWS) {
				if (!bucket.find(0) || bucket.group(1).equals(row[2])) {
					rows.addRow(new Object[] { row[0], row[1], row[2], row[3], root + row[4], row[5] });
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
		assertEquals(Photos.root + "/Pictures/Shots/c.jpg", shadowOf(picker).getResultIntent().getStringExtra("filePath"));
	}

	/** Before the camera ever ran (no clip folders yet), the grid shows the album's pictures and ticked ones join the strip. */
	@Test
	public void picturesShowOnAFreshInstall() throws Exception {
		Photos.root = Environment.getExternalStorageDirectory().getPath();
		for (Object[] row : Photos.ROWS) {
			File photo = new File(Photos.root + row[4]);
			photo.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		}
		Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);	// 4 MB free
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		// EditActivity opens it so (YuyouMgr.go2PhotoMore(this, 985, count, false, true)).
		MediaCheckMainActivity.start(chat, 985, 0, 0, 9, false, true, false, 0, 0);
		Intent open = shadowOf(chat).getNextStartedActivity();
		MediaCheckMainActivity picker = Robolectric.buildActivity(MediaCheckMainActivity.class, open).setup().get();
		GridView grid = null;
		for (int i = 0; i < 1000 && (grid == null || grid.getChildCount() < 2 || width(grid.getChildAt(1).findViewById(R.id.iv_picture)) != 40); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			grid = (GridView) picker.findViewById(ViewIds.mediaGrid);
		}
		for (int p = 0; p < 2; p++) {
			assertEquals(40, width(grid.getChildAt(p).findViewById(R.id.iv_picture)));
			grid.getChildAt(p).findViewById(R.id.iv_check).performClick();
		}
		assertEquals(2, picker.selectedContainer.getChildCount());
		assertEquals(40, width(picker.selectedContainer.getChildAt(1)));
	}

	/** A picture saved without an extension ("a", no dot in its name) shows its thumbnail in the grid too. */
	@Test
	public void pictureWithoutExtensionShows() throws Exception {
		Photos.root = Environment.getExternalStorageDirectory().getPath() + "/nodot";
		Object saved = Photos.ROWS[0][4];
		Photos.ROWS[0][4] = "/DCIM/Camera/a";
		try {
			File photo = new File(Photos.root + Photos.ROWS[0][4]);
			photo.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);	// 4 MB free
			Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
			MediaCheckMainActivity.start(chat, 985, 0, 0, 9, false, true, false, 0, 0);
			MediaCheckMainActivity picker = Robolectric.buildActivity(MediaCheckMainActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
			ImageView cell = null;
			for (int i = 0; i < 1000 && (cell == null || !(cell.getDrawable() instanceof BitmapDrawable) || width(cell) != 40); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
				GridView grid = (GridView) picker.findViewById(ViewIds.mediaGrid);
				cell = grid == null || grid.getChildCount() == 0 ? null : (ImageView) grid.getChildAt(0).findViewById(R.id.iv_picture);
			}
			assertEquals(40, width(cell));
		} finally {
			Photos.ROWS[0][4] = saved;
		}
	}

	/** A ticked photo that cannot be read is refused with a toast, and it is neither counted nor sent. */
	@Test
	public void aDamagedPhotoIsNotPicked() throws Exception {
		Photos.root = Environment.getExternalStorageDirectory().getPath() + "/damaged";
		for (Object[] row : Photos.ROWS) {
			File photo = new File(Photos.root + row[4]);
			photo.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		}
		Files.write(new File(Photos.root + "/DCIM/Camera/b.jpg").toPath(), "not a picture".getBytes());
		ShadowBitmapFactory.setAllowInvalidImageData(false);	// b.jpg decodes to nothing, as on a phone
		Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);	// 4 MB free
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		MediaCheckMainActivity.start(chat, 985, 0, 0, 9, false, true, false, 0, 0);
		MediaCheckMainActivity picker = Robolectric.buildActivity(MediaCheckMainActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		GridView grid = null;
		for (int i = 0; i < 1000 && (grid == null || grid.getChildCount() < 2); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			grid = (GridView) picker.findViewById(ViewIds.mediaGrid);
		}

		grid.getChildAt(1).findViewById(R.id.iv_check).performClick();	// b.jpg
		assertEquals("无法选中该图片，可能已损坏或无法显示！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, picker.findViewById(ViewIds.tv_count).getVisibility());
		picker.findViewById(ViewIds.btn_send).performClick();
		assertEquals("需要选中图片才可发送哦~~", ShadowToast.getTextOfLatestToast());
		assertTrue(!picker.isFinishing());
	}

	/** The album list that a finger on the title opens shows each album in a row of its cover's thumbnail height, however tall the cover. */
	@Test
	public void albumRowsAreAThumbnailHigh() throws Exception {
		Photos.root = Environment.getExternalStorageDirectory().getPath() + "/tall";
		for (Object[] row : Photos.ROWS) {
			File photo = new File(Photos.root + row[4]);
			photo.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		}
		Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);	// 4 MB free
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		MediaCheckMainActivity.start(chat, 7, 0, 1, 0, false, false, false, 0, 0);
		MediaCheckMainActivity picker = Robolectric.buildActivity(MediaCheckMainActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 3000 && picker.findViewById(ViewIds.mediaGrid) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(SelectReTransmitActivityTest.fingerOn(picker.getWindow(), picker.findViewById(ViewIds.ll_folder_switch)));
		ListView folders = (ListView) picker.folderPopup.getContentView().findViewById(ViewIds.folderList);
		ImageView cover = null;
		for (int i = 0; i < 1000 && (cover == null || !tall(cover) || cover.isLayoutRequested()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			cover = folders.getChildCount() == 0 ? null : (ImageView) folders.getChildAt(0).findViewById(ViewIds.folderThumbnail);
		}
		assertTrue(tall(cover));	// the cover shows, not the square placeholder
		assertEquals(Math.round(64 * picker.getResources().getDisplayMetrics().density), folders.getChildAt(0).getHeight());
		assertEquals(2, folders.getChildCount());	// both albums in view
	}

	/** Whether the view shows a picture taller than wide. */
	private static boolean tall(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() > ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	/** The width of the picture a view shows (the photos are 40 wide). */
	private static int width(View view) {
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
	}
}
