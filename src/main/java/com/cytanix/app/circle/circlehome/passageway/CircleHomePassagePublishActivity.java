/*
 * Lets the user write a post of type 4, 5 or 6, choose recipient codes, attach up to nine photos
 * and submit it through the engine loader. The recipient and photo pickers report back through
 * onActivityResult, which fills selectedCodes, photoList and pathList; the ok button then
 * validates the form and calls submitNotice for type 4 or submitPublish otherwise. Both submits
 * read selectedCodes, convert photos with buildPhotoParams and hand the codes to their callback.
 * refreshPhotoGrid runs in onCreate so pathList exists before any photo result arrives.
 */
package com.cytanix.app.circle.circlehome.passageway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlehome.CircleHomeCommunitySelectActivity;
import com.cytanix.app.circle.circlehome.vote.SingleSelectActivity;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.util.ArrayList;

public class CircleHomePassagePublishActivity extends BaseActivity2 {
	private EditText titleEt, contentEt;
	private TextView sendToTv;

	private String currentPath;

	AddEasyGridView photoGrid;

	/**
	 * These match the values CircleHomePassageListActivity checks for its notice, suggestion and
	 * help screens.
	 */
	public final int typeNotice = 4;
	public final int typeSuggest = 5;
	public final int typeHelp = 6;

	private int type;

	private final int requestSendTo = 33;
	private final int requestSingleSelect = 34;

	private ArrayList selectedCodes;

	ConfirmDialog exitDialog;

	ArrayList photoList = new ArrayList();
	ArrayList pathList;

	private void initTitle() {
		if (type == typeSuggest) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("发布投诉建议");
		} else if (type == typeHelp) {
			((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("发布咨询求助");
		}
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView ivOn = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		ivOn.setImageResource(R.drawable.ic_titlebar_ok);
		ivOn.setVisibility(View.VISIBLE);
		ivOn.setOnClickListener(this);
	}

	/**
	 * The context must be a BaseActivity2 because of the cast; params becomes the "authoritylist"
	 * extra, which onClick passes to whichever recipient picker it opens.
	 */
	public static void start(Context context, int type, ArrayList params, int requestCode) {
		Intent intent = new Intent(context, CircleHomePassagePublishActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("authoritylist", params);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}

	private void initView() {
		sendToTv = (TextView) findViewById(R.id.suggest_help_sendto_tv);
		titleEt = (EditText) findViewById(R.id.suggest_help_title_et);
		// The title field is hidden for suggestion and help; onClick requires a title only for
		// notices.
		if (type == typeHelp || type == typeSuggest) {
			titleEt.setVisibility(View.GONE);
			findViewById(R.id.suggest_help_title_v).setVisibility(View.GONE);
		}
		contentEt = (EditText) findViewById(R.id.suggest_help_content_et);
		findViewById(R.id.suggest_help_sendto).setOnClickListener(this);

		photoGrid = (AddEasyGridView) findViewById(R.id.suggest_help_gv);
		photoGrid.setMaxCount(9);
		photoGrid.setAddImageResource(R.drawable.ic_category_add);
		photoGrid.setOnAddListener(new GridAddListener(this));

	}

	private void refreshPhotoGrid() {
		pathList = new ArrayList<String>();
		CircleRankLoader showPhotos = new CircleRankLoader();
		showPhotos.showPhotos(mApplication, pathList, photoGrid);
	}

	private void submitPublish() { // 发布通道
		CytanixMap params = new CytanixMap();

		params.put(739, type);
		params.put(0x347, titleEt.getText().toString());
		params.put(0x2ce, contentEt.getText().toString());
		// Only the first selected code goes into the request, while the full array goes to
		// PublishCallback; onClick ensures at least one code exists before this runs.
		long[] array = new long[selectedCodes.size()];
		for (int i = 0; i < selectedCodes.size(); i++) 
		{
			array[i] = (Long) selectedCodes.get(i);
		}
		params.put(651, ((Long) selectedCodes.get(0)).longValue());
		params.putList_CytanixMap(-31736, buildPhotoParams());
		CytanixApp.getEngineLoader().submit(2, 3473418, params, new PublishCallback(this, array));
	}

	private void submitNotice() {
		CytanixMap params = new CytanixMap();
		params.put(0x347, titleEt.getText().toString());
		params.put(0x2ce, contentEt.getText().toString());
		long[] array = new long[selectedCodes.size()];
		for (int i = 0; i < selectedCodes.size(); i++) {
			array[i] = (Long) selectedCodes.get(i);
		}
		// Notices send every selected code, unlike submitPublish.
		params.put(651, array);
		params.putList_CytanixMap(-31736, buildPhotoParams());
		CytanixApp.getEngineLoader().submit(2, 3473429, params, new NoticeCallback(this, array));
	}

	/**
	 * A photo is included only if its thumbnail and screen copies, plus its raw copy when rawPath
	 * is non-empty, are all saved; otherwise it is left out of the request without notice.
	 * Short-circuit evaluation means the raw save is never tried when isRaw is false.
	 */
	private ArrayList buildPhotoParams() {
		ArrayList photoParams;
		if (photoList== null) {
			photoParams = new ArrayList();
		} else {
			photoParams = new ArrayList<CytanixMap>();
			for (PhotoAlbumItem item : (ArrayList<PhotoAlbumItem>) photoList) {
				CytanixMap params = new CytanixMap();
				if (item!=null) {
					boolean isRaw = false != DataUtil.isNotEmpty(item.rawPath);
					if (BitmapUtil.saveThumb2EnginePath(item.path, item.fileName, item.thumbPath) && BitmapUtil.saveScreen2EnginePath(item.path, item.fileName, item.screenPath) && (!isRaw || BitmapUtil.saveRaw2EnginePath(item.path, item.fileName, item.rawPath))) {
						params.put(-30464, 1l);
						params.put(-30463, 1l);
						// 缩略图宽固定为 30，高按原图比例缩放
						int[] dimen = BitmapUtil.getBitmapDimen(new File(FilePath.getMessageThumbPath(item.fileName)));
						int if_width = 30;
						// Example: a thumbnail 600 wide and 800 high gives height 30 * 800 / 600 =
						// 40.
						int if_height = (int) ((float) if_width * dimen[1] / dimen[0]);
						params.put(743, if_width);
						params.put(744, if_height);
						params.put(264, 1l);
						params.put(-32761, 1l);
						// The raw file's size is sent only for photos that had a raw path.
						if (isRaw) {
							params.put(286, 1l);
							params.put(710, new File(FilePath.getMessageRawPath(item.fileName)).length());
						}
						params.put(-31217, item.fileName);
						photoParams.add(params);
					}
				}
			}
		}
		return photoParams;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With null data the whole method is skipped, including the super call.
		if (data != null) {
			CytanixMap info;
			if (requestCode == requestSendTo && resultCode == RESULT_OK) {
				if (data != null) {
					// Notices allow several recipients: the label and selectedCodes are rebuilt
					// from field 48 of each returned map, with each name followed by a space.
					if (type == typeNotice) {
						sendToTv.setText("");
						selectedCodes = null;
						ArrayList list = (ArrayList) data.getSerializableExtra("homedata");
						// If the returned list is empty, the label and selectedCodes are both
						// cleared.
						if (list != null && list.size() > 0) {
							int listLen = list.size();
							selectedCodes = new ArrayList();
							for (int i = 0; i < listLen; i++) {
								info = (CytanixMap) list.get(i);
								sendToTv.append(CytanixApp.getInfoLoader().getName(info.getLong(48)) + " ");
								selectedCodes.add(info.getLong(48));
							}
						}
					} else {
						// Other types take a single recipient; a missing "code" extra stores 0.
						selectedCodes = new ArrayList();
						sendToTv.setText(data.getStringExtra("name"));
						selectedCodes.add(data.getLongExtra("code", 0));
					}
				}
			} else if (requestCode == 11 && resultCode == RESULT_OK) {
				// Request 11 replaces the whole photo selection with the preview screen's list and
				// rebuilds pathList from each item's thumbPath.
				pathList.clear();
				photoList.clear();
				photoList = (ArrayList) data.getSerializableExtra("intent_publish_preview_path_list");
				for (PhotoAlbumItem item : (ArrayList<PhotoAlbumItem>) photoList) {
					pathList.add(item.thumbPath);
				}
				new CircleRankLoader().showPhotos(this, pathList, photoGrid);
			} else if (resultCode == RESULT_OK) {
				// Any other OK result is read as photo album picks and appended to the existing
				// ones; this local photoList shadows the field, hence this.photoList below. Items
				// with an empty thumbPath are skipped.
				ArrayList<PhotoAlbumItem> photoList = (ArrayList<PhotoAlbumItem>) data.getExtras().get("photo_album_choose_result");
				if (photoList != null) {
					for (PhotoAlbumItem item : photoList) {
						currentPath = item.thumbPath;
						if (!currentPath.isEmpty()) {
							pathList.add(currentPath);
							this.photoList.add(item); // 真实数据
						}
					}
				}
				new CircleRankLoader().showPhotos(this, pathList, photoGrid);

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// Created on first use and reused for later taps.
			if (null == exitDialog) {
				exitDialog = new ConfirmDialog(this, 1);
				exitDialog.setMessage("是否确定退出编辑界面?");
				exitDialog.setOnConfirmListener(new ExitConfirmListener(this));
			}
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
			break;
		case R.id.suggest_help_sendto:
			// Notices open a multi-select picker seeded with the current codes; other types open
			// SingleSelectActivity. Both report back with requestSendTo.
			if (type == typeNotice) {
				CircleHomeCommunitySelectActivity.start(this, selectedCodes, requestSendTo, (ArrayList) getIntent().getSerializableExtra("authoritylist"));
			} else {
				SingleSelectActivity.launch(this, "社区选择", (ArrayList) getIntent().getSerializableExtra("authoritylist"), requestSendTo, 0);
			}
			break;
		case R.id.app_common_bar_right_iv:
			// Checks run in order recipients, title (notices only), content; the first failure
			// shows a toast and nothing is sent.
			if (null == selectedCodes || selectedCodes.size() <= 0) {
				toast("选择发送的小区");
				break;
			}
			if (type == typeNotice && titleEt.getText().toString().equals("")) {
				toast("必须填写标题");
				break;
			}
			if (contentEt.getText().toString().equals("")) {
				toast("必须填写内容");
				break;
			}
			if (type == typeNotice) {
				submitNotice();
			} else {
				submitPublish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_passage_publish);
		// Read before initTitle and initView, which both branch on it.
		type = getIntent().getIntExtra("type", 0);
		initTitle();
		initView();
		refreshPhotoGrid();
	}
}
