package com.cytanix.app.circle.circlerank.publish;

import android.os.Bundle;

import cn.cytanix.nemo.util.DataUtil;

import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

/**
 * The work circle's post body, started with the picture the screen was opened with
 * ("intent_image_path"). Nothing quotes another post here: no codes and no reference.
 */
public class PublishFragment extends com.cytanix.app.circle.circlework.publish.PublishFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getActivity().getIntent().getStringExtra("intent_image_path");
		if (savedInstanceState == null && DataUtil.isNotEmpty(path)) {
			PhotoAlbumItem item = new PhotoAlbumItem();
			item.path = path;
			addImage(item);
		}
	}

	/** The codes of the quoted post (two entries). */
	public long[] getCodes() {
		return new long[] {0L, 0L};
	}

	/** The quoted text. */
	public String getReference() {
		return null;
	}
}
