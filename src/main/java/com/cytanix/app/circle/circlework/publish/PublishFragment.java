package com.cytanix.app.circle.circlework.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;

/**
 * The body of a circle post: its text and its pictures (the add button picks one from the album at
 * a time). The circle it goes to ("From", "CycleType" in the arguments) can be changed with
 * setTarget. It offers no place picker, so the post carries no place (0, 0 and no address).
 */
public class PublishFragment extends Fragment implements View.OnClickListener {

	static final int REQUEST_PICTURE = 2;

	private EditText contentEdit;
	private LinearLayout imagesLayout;
	private final ArrayList<PhotoAlbumItem> images = new ArrayList<PhotoAlbumItem>();
	protected long from;
	protected int cycleType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_circle28_publish, container, false);
		if (getArguments() != null) {
			from = getArguments().getLong("From");
			cycleType = getArguments().getInt("CycleType");
		}
		contentEdit = (EditText) view.findViewById(R.id.circle28_publish_et);
		imagesLayout = (LinearLayout) view.findViewById(R.id.circle28_publish_images_llyt);
		view.findViewById(R.id.circle28_publish_add_iv).setOnClickListener(this);
		for (PhotoAlbumItem item : images) {
			showImage(item);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		startActivityForResult(new Intent(getActivity(), PhotoAlbumActivity.class), REQUEST_PICTURE);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			ArrayList<PhotoAlbumItem> picked = (ArrayList<PhotoAlbumItem>) data.getExtras().get("photo_album_choose_result");
			if (picked != null) {
				for (PhotoAlbumItem item : picked) {
					addImage(item);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Attaches a picture (shown as a thumbnail once the view exists). */
	protected void addImage(PhotoAlbumItem item) {
		images.add(item);
		if (imagesLayout != null) {
			showImage(item);
		}
	}

	private void showImage(PhotoAlbumItem item) {
		ImageView thumb = new ImageView(getActivity());
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 4;
		thumb.setImageBitmap(BitmapFactory.decodeFile(item.path, opt));
		imagesLayout.addView(thumb, new LinearLayout.LayoutParams(120, 120));
	}

	public String getContent() {
		return contentEdit == null ? "" : contentEdit.getText().toString();
	}

	public ArrayList getImages() {
		return images;
	}

	/** The post's place: latitude and longitude in millionths of a degree. */
	public long[] getLocation() {
		return new long[] {0L, 0L};
	}

	public String getAddress() {
		return null;
	}

	public void setTarget(int cycleType, long from) {
		this.cycleType = cycleType;
		this.from = from;
	}
}
