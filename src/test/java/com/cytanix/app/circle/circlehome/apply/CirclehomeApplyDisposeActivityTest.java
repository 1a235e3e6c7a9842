package com.cytanix.app.circle.circlehome.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A home-circle letter's application, opened as the letter centre opens it, and its identity pictures. */
@RunWith(RobolectricTestRunner.class)
public class CirclehomeApplyDisposeActivityTest {

	@Test
	public void anApplicationShowsItsApplicantAndIdentityPictures() {
		CytanixMap media = new CytanixMap();
		media.put(292, 1L);
		media.put(48, 8801L);
		media.put(286, 1L);
		CytanixMap picture = new CytanixMap();
		picture.put(-31736, media.toByteArray());
		picture.put(-31217, "a1b2");
		ArrayList pictures = new ArrayList();
		pictures.add(picture);
		LetterItem letter = new LetterItem();
		letter.userId = 9L;
		letter.info = new CytanixMap();
		letter.info.put(256, "王芳");
		letter.info.put(662, 1L);
		letter.info.put(338, 77L);
		letter.info.putList_CytanixMap(-31736, pictures);
		Intent open = new Intent().setClassName("com.cytanix.app", "com.cytanix.app.circle.circlehome.apply.CirclehomeApplyDisposeActivity")
				.putExtra("applydata", letter);
		CirclehomeApplyDisposeActivity dispose = Robolectric.buildActivity(CirclehomeApplyDisposeActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("王芳", ((TextView) dispose.findViewById(R.id.home_apply_name_tv)).getText().toString());
		assertEquals("业主", ((TextView) dispose.findViewById(R.id.home_identity_tv)).getText().toString());

		dispose.findViewById(R.id.home_sumit_identity_llyt).performClick();
		CircleHomeIdentityPicActivity pics = Robolectric.buildActivity(CircleHomeIdentityPicActivity.class,
				shadowOf(dispose).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) pics.findViewById(R.id.circle_home_pic_gv);
		assertEquals(1, grid.getAdapter().getCount());
		ChatMediaBeam shown = (ChatMediaBeam) grid.getAdapter().getItem(0);
		assertEquals(8801L, shown.mediaCode);
		assertEquals(1L, shown.mediaType);
		assertEquals("a1b2", shown.hash);

		grid.performItemClick(null, 0, 0);
		Intent preview = shadowOf(pics).getNextStartedActivity();
		assertEquals(PicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
	}
}
