package com.cytanix.util.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.cytanix.util.provider.tables.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FaceProvider copies the bundled face database (res/raw/face) on first use and then stores and
 * returns rows of its two tables through the ContentResolver, as the chat face code uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceProviderTest {

	@Test
	public void bundledDatabaseStoresAndReturnsRows() {
		Robolectric.setupContentProvider(FaceProvider.class, FaceInfo.AUTHORITY);
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

		ContentValues face = new ContentValues();
		face.put(FaceInfo.Face.NO, 7);
		face.put(FaceInfo.Face.NAME, "smile");
		Uri row = cr.insert(FaceInfo.Face.CONTENT_URI, face);
		assertTrue(Long.parseLong(row.getLastPathSegment()) > 0);

		ContentValues map = new ContentValues();
		map.put(FaceInfo.FacePathMap.NO, 7);
		map.put(FaceInfo.FacePathMap.PATH, "/faces/7.png");
		cr.insert(FaceInfo.FacePathMap.CONTENT_URI, map);

		Cursor c = cr.query(FaceInfo.Face.CONTENT_URI, new String[] { FaceInfo.Face.NAME, FaceInfo.Face.LEVEL }, "NO=?", new String[] { "7" }, null);
		assertTrue(c.moveToFirst());
		assertEquals("smile", c.getString(0));
		assertEquals(0, c.getInt(1));		// the bundled schema's default
		c.close();

		c = cr.query(FaceInfo.FacePathMap.CONTENT_URI, new String[] { FaceInfo.FacePathMap.PATH }, "NO=?", new String[] { "7" }, null);
		assertEquals(1, c.getCount());
		c.close();

		// NO is unique in Face: a second row with the same number is refused (-1 appended).
		Uri dup = cr.insert(FaceInfo.Face.CONTENT_URI, face);
		assertEquals("-1", dup.getLastPathSegment());
	}
}
