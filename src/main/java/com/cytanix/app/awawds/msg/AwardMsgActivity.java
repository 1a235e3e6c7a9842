/*
 * Compose screen for publishing an award message made of text, up to 9 photos, an optional
 * location, a visibility level and a position-based visibility limit. The "code" and "qrcode"
 * extras are read once at start. Child screens for map, level, limit, photo picking and preview
 * return through onActivityResult, which updates the fields and labels. publish checks that
 * something was entered and builds a CytanixMap request from those fields. It also writes engine
 * copies of each photo and submits request 3670025 with a PublishHandler.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.AndroidUtil;
import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 表彰消息发布
 * 
 */
public class AwardMsgActivity extends BaseActivity2 {

	AddEasyGridView imageGrid;
	private EditText contentEdit;
	private TextView sizeText;
	private TextView locationText;
	private TextView levelText;
	private TextView limitText;
	/**
	 * Both coordinates come as longs from the map result's "long_lng"/"long_lat" extras and are
	 * sent unchanged.
	 */
	private long longitude;// 经度
	private long latitude;// 纬度
	private String limitInfo;
	private long sourceCode;
	private long qrCode;
	/**
	 * photos holds PhotoAlbumItem objects, and photoPaths holds their paths for the grid loader.
	 * Both are added to or cleared together, so they stay the same length and order.
	 */
	ArrayList photos = new ArrayList();
	ArrayList photoPaths = new ArrayList();
	/**
	 * Position names returned by the limit screen; buildLimitMask maps them to bits.
	 */
	private ArrayList positions = new ArrayList();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			publish();
			break;
		case R.id.award_msg_loca_llyt:
			// Location, Level and Limit use MsgRequest ordinals as request codes. The photo
			// results use literal 982 and 11, which are tested after Location in onActivityResult.
			// An ordinal equal to 982 or 11 would be routed to the photo branch instead.
			startActivityForResult(new Intent(this, LocatingMapActivity.class), MsgRequest.Location.ordinal());
			break;
		case R.id.award_msg_level_llyt: {
			Intent intent = new Intent(this, AwardMsgLevelActivity.class);
			intent.putExtra("type", levelText.getText().toString().trim());
			startActivityForResult(intent, MsgRequest.Level.ordinal());
			break;
		}
		case R.id.award_msg_limit_llyt: {
			Intent intent = new Intent(this, AwardMsgLimitActivity.class);
			intent.putExtra("info", limitInfo);
			intent.putExtra("position", positions);
			startActivityForResult(intent, MsgRequest.Limit.ordinal());
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_msg);
		readIntent();
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("发布");
		((ImageView) findViewById(R.id.app_common_bar_left_iv)).setOnClickListener(this);
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.btn_register_ok_press);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
		contentEdit = (EditText) findViewById(R.id.award_msg_et);
		sizeText = (TextView) findViewById(R.id.award_msg_size_tv);
		locationText = (TextView) findViewById(R.id.award_msg_loca_tv);
		levelText = (TextView) findViewById(R.id.award_msg_level_tv);
		limitText = (TextView) findViewById(R.id.award_msg_limit_tv);
		findViewById(R.id.award_msg_loca_llyt).setOnClickListener(this);
		findViewById(R.id.award_msg_level_llyt).setOnClickListener(this);
		findViewById(R.id.award_msg_limit_llyt).setOnClickListener(this);
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		levelText.setText("所有层级可见");
		limitInfo = "全部人员可见";
		limitText.setText(limitInfo);
		imageGrid = (AddEasyGridView) findViewById(R.id.award_msg_gv);
		// The grid allows at most 9 images.
		imageGrid.setMaxCount(9);
		imageGrid.setAddResource(R.drawable.ic_category_add);
		imageGrid.setCallback(new GridCallback(this));
		// photoPaths is still empty here, so this first load shows only the add button.
		new CircleRankLoader().loadImages(this, photoPaths, imageGrid);
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			sourceCode = intent.getLongExtra("code", 0);
			qrCode = intent.getLongExtra("qrcode", 0);
		}
	}

	/** 按所选职位生成可见范围的位掩码 */
	private int buildLimitMask() {
		int limit;
		// The all-visible label maps to 127, that is bits 1 through 64 all set. Otherwise each
		// known position ORs in one bit, and unknown names add nothing. For example, 小领导 plus HR
		// gives 4 | 64 = 68, and an empty list gives 0.
		if ("全部人员可见".equals(limitInfo)) {
			limit = 127;
		} else {
			limit = 0;
			String item;
			for (int i = 0; i < positions.size(); i++) {
				item = (String) positions.get(i);
				if (DataUtil.isNotEmpty(item)) {
					if (item.equals("小领导")) {
						limit = limit | 4;
					} else if (item.equals("中领导")) {
						limit = limit | 8;
					} else if (item.equals("大领导")) {
						limit = limit | 16;
					} else if (item.equals("CEO")) {
						limit = limit | 32;
					} else if (item.equals("HR")) {
						limit = limit | 64;
					}
				}
			}
		}
		return limit;
	}

	private void publish() {
		// Rapid repeat taps return early so one tap does not submit twice.
		if (AndroidUtil.isFastClick()) {
			return;
		}
		String info = contentEdit.getText().toString();
		// Publishing needs either non-empty text or at least one photo.
		if (DataUtil.isEmpty(info) && (photos == null || photos.size() < 1)) {
			toast("不能发送空的消息");
			return;
		}
		CytanixMap param = new CytanixMap();
		param.put(58, sourceCode);
		param.put(48, qrCode);
		param.put(714, buildLimitMask());

		String level = levelText.getText().toString();
		if (DataUtil.isNotEmpty(level)) {
			// Key 707 is 2 only for the all-levels label; any other text, including empty, sends
			// 1.
			if ("所有层级可见".equals(level)) {
				param.put(707, 2L);
			}else{
				param.put(707, 1L);
			}
		}else{
			param.put(707, 1L);
		}

		CytanixMap item = new CytanixMap();
		item.put(-32764, info);
		item.put(178, latitude);
		item.put(177, longitude);// 经纬度
		// info is reused for the location label. The placeholder "所在位置" counts as no location, so
		// key 658 is left out.
		info = locationText.getText().toString().trim();
		if (DataUtil.isNotEmpty(info) && !info.equals("所在位置"))
			item.put(658, info);
		param.put(651, item);
		ArrayList<CytanixMap> items = new ArrayList<CytanixMap>();
		PhotoAlbumItem albumItem;
		CytanixMap photoItem;
		for (Object object : photos) {
			albumItem = (PhotoAlbumItem) object;
			if (albumItem != null) {
				boolean hasRaw = DataUtil.isNotEmpty(albumItem.rawPath);
				// Each photo needs its thumbnail, its screen copy and, if rawPath is set, its raw
				// copy saved. Any failed save skips that photo silently without stopping the
				// publish.
				if (!BitmapUtil.saveThumb2EnginePath(albumItem.path, albumItem.fileName, albumItem.thumbPath)) {
					continue;
				}
				// 保存二压图
				if (!BitmapUtil.saveScreen2EnginePath(albumItem.path, albumItem.fileName, albumItem.screenPath)) {
					continue;
				}
				if (hasRaw) {
					if (!BitmapUtil.saveRaw2EnginePath(albumItem.path, albumItem.fileName, albumItem.rawPath)) {
						continue;
					}
				}
				photoItem = new CytanixMap();
				photoItem.put(-30464, 1L);
				photoItem.put(-30463, 1L);
				int[] dimens = BitmapUtil.getBitmapDimen(new File(FilePath.getMessageThumbPath(albumItem.fileName)));
				// The height is scaled to a fixed width of 30 while keeping the aspect ratio. For
				// example, a 400×300 thumbnail gives 30×300/400 = 22.5, which the int cast
				// truncates to 22.
				int height = (int) (30.0f * dimens[1] / dimens[0]);
				photoItem.put(743, 30);
				photoItem.put(744, height);
				photoItem.put(264, 1L);
				photoItem.put(-32761, 1L);
				if (hasRaw) {
					photoItem.put(286, 1L);
					// The raw size sent is the length of the raw file stored for this fileName.
					photoItem.put(710, new File(FilePath.getMessageRawPath(albumItem.fileName)).length());
				}
				photoItem.put(-31217, albumItem.fileName);
				items.add(photoItem);
			}
		}
		// The photo list key is added only when at least one photo survived the saves above.
		if (items.size() > 0) {
			param.putList_CytanixMap(-31736, items);
		}
		submit(2, 3670025, param, new PublishHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored entirely, even on RESULT_OK.
		if (data != null) {
			if ((requestCode == MsgRequest.Location.ordinal() && resultCode == RESULT_OK)) {
				String address = data.getStringExtra("addressName");
				if (DataUtil.isEmpty(address))
					address = "";
				locationText.setText(address);
				longitude = data.getLongExtra("long_lng", 0);
				latitude = data.getLongExtra("long_lat", 0);
			} else if ((requestCode == 982 && resultCode == RESULT_OK)) {
				Bundle bundle = data.getExtras();
				@SuppressWarnings("unchecked")
				ArrayList<PhotoAlbumItem> rs = (ArrayList<PhotoAlbumItem>) bundle.get("photo_album_choose_result");
				if (rs != null && rs.size() > 0) {
					String rawPath;
					for (PhotoAlbumItem photoAlbumItem : rs) {
						rawPath = photoAlbumItem.path;
						if (DataUtil.isNotEmpty(rawPath)) {
							photoPaths.add(rawPath);
							photos.add(photoAlbumItem);
						}
					}
				}
				new CircleRankLoader().loadImages(this, photoPaths, imageGrid);
			} else if (requestCode == 11 && resultCode == RESULT_OK) {
				// The preview returns the full list, which replaces photos outright, and
				// photoPaths is rebuilt from it in the same order.
				photoPaths.clear();
				photos.clear();
				photos = (ArrayList) data.getSerializableExtra("intent_publish_preview_path_list");
				for (Object object : photos) {
					photoPaths.add(((PhotoAlbumItem) object).path);
				}
				new CircleRankLoader().loadImages(this, photoPaths, imageGrid);
			} else if ((requestCode == MsgRequest.Level.ordinal() && resultCode == RESULT_OK)) {
				String address = data.getStringExtra("type");
				if (DataUtil.isEmpty(address))
					address = "";
				levelText.setText(address);
			} else if ((requestCode == MsgRequest.Limit.ordinal() && resultCode == RESULT_OK)) {
				limitInfo = data.getStringExtra("info");
				positions = data.getStringArrayListExtra("position");
				// An empty info falls back to all-visible and clears positions, so buildLimitMask
				// returns 127.
				if (DataUtil.isEmpty(limitInfo)) {
					limitInfo = "全部人员可见";
				}
				if (positions == null) {
					positions = new ArrayList();
				}
				if (limitInfo.equals("全部人员可见")) {
					limitText.setText("全部人员可见");
					positions.clear();
				} else {
					String limit = "";
					for (int i = 0; i < positions.size(); i++) {
						if (i + 1 == positions.size()) {
							limit += positions.get(i);
						} else {
							// Names are joined with "、" followed by a backspace character, with no
							// separator after the last one. For example, [A, B] becomes "A、\bB".
							limit += positions.get(i) + "、\b";
						}
					}
					limitText.setText(limit);
				}
			}
		}
	}
}
