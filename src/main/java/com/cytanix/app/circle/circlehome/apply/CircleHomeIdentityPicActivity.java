/*
 * Shows a read-only grid of an applicant's certification pictures. onCreate reads a landcode and a
 * CytanixMap of media from the intent, sets up the title bar, grid and adapter, then calls
 * loadPictures. That method walks the media list and parses each entry's bytes with MediaInfo.
 * Type 1 entries become ChatMediaBeam items, and the column count is chosen from how many there
 * are. The back icon simply finishes the activity.
 */
package com.cytanix.app.circle.circlehome.apply;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.logic.media.MediaInfo;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.gridview.MeasureGridView;

import com.cytanix.app.R;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.circle.circlerank.data.CircleRankData;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeIdentityPicActivity extends BaseActivity2 {
	private MeasureGridView picGridView;// 显示认证图片的网格
	private CircleHomeIdentityPicAdapter picAdapter;// 认证图片的适配器
	/**
	 * ChatMediaBeam items built by loadPictures and handed to the adapter.
	 */
	public ArrayList items = new ArrayList();

	CytanixMap mediaMap;
	long landCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_home_identitypics);
		// Defaults to 0 when the "landcode" extra is absent; the value is copied into each
		// ChatMediaBeam.
		landCode = getIntent().getLongExtra("landcode", 0L);
		mediaMap = (CytanixMap) getIntent().getSerializableExtra("medias");
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_image_loading).cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("资料认证");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		picGridView = (MeasureGridView) findViewById(R.id.circle_home_pic_gv);
		picAdapter = new CircleHomeIdentityPicAdapter(this, this);
		picGridView.setAdapter(picAdapter);
		loadPictures();
	}

	/**
	 * 加载图片
	 */
	private void loadPictures() {
		if (mediaMap != null) {
			List album = mediaMap.getList_CytanixMap(-31736);
			if (album != null) {

				for (CytanixMap am : (List<CytanixMap>) album) {
					byte[] media = null;
					String path = "";
					// An entry's own media bytes are preferred; when it has none, both the bytes
					// and the path come from the outer map under the same keys.
					media = am.getByteArray(-31736);
					if (media == null) {
						media = mediaMap.getByteArray(-31736);
						// The path is set here only in the fallback case; otherwise it is read
						// from the entry itself further down.
						path = mediaMap.getString(-31217);
					}
					MediaInfo mediaData = new MediaInfo();
					mediaData.parse(media);

					// Only entries whose parsed type is 1 become grid items; all others are
					// skipped.
					if (mediaData.type == 1) {
						CircleRankData data = new CircleRankData(media);
						ChatMediaBeam chatMedia = new ChatMediaBeam();
						chatMedia.mediaCode = data.mediaId;
						chatMedia.sourceId = 0L;
						chatMedia.landCode = landCode;
						chatMedia.displayType = 1L;
						chatMedia.position = 0;
						chatMedia.mediaKind = 3;
						// isMedia wins over isRaw: type 1 is the shown picture ("media"), 2 the original
						// ("raw") and 0 the thumb.
						chatMedia.mediaType = data.isMedia ? 1L
								: data.isRaw ? 2 : 0;
						// A path taken from the outer map in the fallback wins; the entry's own
						// path is read only when none was found.
						if (TextUtils.isEmpty(path)) {
							path = am.getString(-31217);
						}
						chatMedia.hash = path;
						items.add(chatMedia);
					}
				}
			}
		}
		if (items.size() > 0) {// 图片数量
			// Two or four pictures get 2 columns, giving a 2x1 or 2x2 grid; counts such as 1, 3 or
			// 5 get 3 columns.
			if (items.size() == 2 || items.size() == 4) {
				picGridView.setImageNumColumns(2);
			} else {
				picGridView.setImageNumColumns(3);
			}
			picAdapter.setItems(items);
			// The item click listener is attached only when at least one picture was loaded.
			picGridView.setOnItemClickListener(new PicItemClickListener(this));
		}
	}

	/**
	 * Built in onCreate with a loading stub image, in-memory caching and IN_SAMPLE_INT scaling.
	 */
	DisplayImageOptions displayOptions;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
		super.onClick(v);
	}

}
