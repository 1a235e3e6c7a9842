/*
 * Collects an activity announcement (target communities, title, content, start and end times,
 * place, head count, cost, tag, sign-up deadline, related paper and up to nine photos) and submits
 * it as one CytanixMap through the engine loader. Date-time pickers and the tag picker report back
 * through listener objects that receive this activity. The place, paper, community and photo
 * screens answer through onActivityResult, which picks its branch by request code. The title bar's
 * right button runs the checks in onClick in a fixed order, and only when all of them pass does it
 * call submitPromotion. submitPromotion reads the shared fields and turns the chosen photos into
 * maps with buildPhotoItems.
 */
package com.cytanix.app.circle.circlehome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.media.map.LocatingMapActivity;
import com.cytanix.app.circle.circlerank.loader.CircleRankLoader;
import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.easygridview.AddEasyGridView;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.app.widgets.picker.OptionPicker;
import com.cytanix.app.widgets.picker.PickerCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * @Description: 发布活动
 */
public class CircleHomePromotionalPublishActivity extends BaseActivity2 {

	/** 选择资讯 请求码 */
	public static int paperRequestCode = 12;
	/**
	 * Request codes 10 to 13 must stay distinct, because onActivityResult branches on them and any
	 * other code returned with RESULT_OK falls into the album branch.
	 */
	private int placeRequestCode = 11;
	private int communityRequestCode = 13;
	int previewRequestCode = 10;

	/**
	 * CytanixMap entries from the "authoritylist" extra. The key 48 of the first entry is the
	 * default community.
	 */
	private ArrayList authorityList;

	private TextView sendToTv, placeTv, paperTv;
	private EditText titleEt, contentEt, numberEt, costEt;
	TextView startTimeTv, stopTimeTv, tagTv, deadlineTv;

	ConfirmDialog exitDialog;
	private DateTimePicker startTimePicker, stopTimePicker, deadlinePicker;
	private OptionPicker tagPicker;

	AddEasyGridView photoGridView;
	/**
	 * Holds thumbnail paths for the grid at the same indexes as selectedPhotos; it is created in
	 * refreshPhotoGrid, so that call must run before any photo result arrives.
	 */
	ArrayList photoPaths;
	ArrayList<PhotoAlbumItem> selectedPhotos = new ArrayList<PhotoAlbumItem>();

	/**
	 * Target community codes; while this is empty, both publishing and paper selection are
	 * refused.
	 */
	private ArrayList<Long> landCodes = new ArrayList<Long>();

	private long paperCode;

	/**
	 * startTime and endTime equal to 0 count as not chosen in the publish checks.
	 */
	long startTime, endTime, signupDeadline, typeCode;
	/**
	 * Both coordinates at 0 count as no place chosen.
	 */
	private double latitude, longitude;
	String addressName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_promotional_publish);

		// Read before initViews, because initCommunityFromAuthority, called from there, uses it.
		authorityList = (ArrayList) getIntent().getSerializableExtra("authoritylist");

		initTitleBar();
		initViews();
		refreshPhotoGrid();
	}

	/** 按格式解析时间，解析失败返回0 */
	private long parseTime(String pattern, String text) {
		// Text that does not match the pattern leaves the result at 0.
		long time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			time = sdf.parse(text).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/** 加载标签选项 */
	private void loadTagOptions(PickerCallback callback) {
		// code[i] pairs with tag[i] by index, so the third option carries code 3 under key 48 and
		// the third label under key 256.
		ArrayList data = new ArrayList();
		CytanixMap map;
		long[] code = {1, 2, 3, 4, 5};
		String[] tag = {"亲子活动", "少儿托管", "兴趣培养", "邻里旅游", "志愿服务"};
		for (int i = 0; i < code.length; i++) {
			map = new CytanixMap();
			map.put(48, code[i]);
			map.put(256, tag[i]);
			data.add(map);
		}
		showTagPicker(data, callback);
	}

	// 显示标签选择器
	private void showTagPicker(ArrayList data, PickerCallback callback) {
		// The picker is built once, and the callback is attached only then, so the callbacks
		// passed on later clicks are not used.
		if (tagPicker == null) {
			tagPicker = new OptionPicker(this);
			tagPicker.setCallback(callback);
		}
		// Keeps a second tap from reloading options into a picker that is already open.
		if (!tagPicker.isShowing()) {
			tagPicker.showOptions(data);
		}
	}

	// 设置标题栏
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("发起活动");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		// The right icon is the publish trigger, handled in onClick together with the back icon.
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.ic_titlebar_ok);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
	}

	// 初始化控件
	private void initViews() {
		sendToTv = (TextView) findViewById(R.id.promotional_publish_sendto_tv);
		titleEt = (EditText) findViewById(R.id.promotional_publish_title);
		contentEt = (EditText) findViewById(R.id.promotional_publish_content);
		startTimeTv = (TextView) findViewById(R.id.promotional_publish_time_start_tv);
		stopTimeTv = (TextView) findViewById(R.id.promotional_publish_time_stop_tv);
		placeTv = (TextView) findViewById(R.id.promotional_publish_place_tv);
		numberEt = (EditText) findViewById(R.id.promotional_publish_number_et);
		costEt = (EditText) findViewById(R.id.promotional_publish_cost_et);
		tagTv = (TextView) findViewById(R.id.promotional_publish_tag_tv);
		deadlineTv = (TextView) findViewById(R.id.promotional_publish_finish_tv);
		paperTv = (TextView) findViewById(R.id.promotional_publish_information_tv);
		// Must come after sendToTv is bound, because it writes the first community's name into it.
		initCommunityFromAuthority();

		photoGridView = (AddEasyGridView) findViewById(R.id.promotional_publish_gv);
		// The grid allows at most nine photos, and its add button goes to GridAddListener.
		photoGridView.setMaxCount(9);
		photoGridView.setAddImageResource(R.drawable.ic_category_add);
		photoGridView.setOnAddClickListener(new GridAddListener(this));

		findViewById(R.id.promotional_publish_sendto).setOnClickListener(this);
		findViewById(R.id.promotional_publish_time_start).setOnClickListener(this);
		findViewById(R.id.promotional_publish_time_stop).setOnClickListener(this);
		findViewById(R.id.promotional_publish_place).setOnClickListener(this);
		findViewById(R.id.promotional_publish_tag).setOnClickListener(this);
		findViewById(R.id.promotional_publish_finish).setOnClickListener(this);
		findViewById(R.id.promotional_publish_information).setOnClickListener(this);
	}

	// 刷新图片列表
	private void refreshPhotoGrid() {
		// A new empty list that later photo results append to or replace before the loader redraws
		// the grid.
		photoPaths = new ArrayList();

		CircleRankLoader loader = new CircleRankLoader();
		loader.load(mApplication, photoPaths, photoGridView);
	}

	// 构建要上传的图片
	private ArrayList buildPhotoItems() {
		// Builds one map per selected photo whose files copy successfully. Null items are skipped.
		// The thumb, screen and, only when rawPath is non-empty, raw copies run in that order and
		// stop at the first failure, which drops that photo. Example: with three photos where the
		// second one's screen copy fails, two maps are returned.
		ArrayList list = new ArrayList();
		CytanixMap map;
		PhotoAlbumItem item;
		String thumbPath, screenPath, rawPath;
		String imageId;
		for (int i = 0; i < selectedPhotos.size(); i++) {
			item = selectedPhotos.get(i);
			if (item == null)
				continue;
			thumbPath = item.thumbPath;
			screenPath = item.screenPath;
			rawPath = item.rawPath;
			imageId = item.fileName;

			boolean hasRawFile = DataUtil.isNotEmpty(rawPath);

			boolean saveAct = true;
			if (saveAct)
				saveAct = BitmapUtil.saveThumb2EnginePath(item.path, item.fileName, thumbPath);
			if (saveAct)
				saveAct = BitmapUtil.saveScreen2EnginePath(item.path, item.fileName, screenPath);
			if (saveAct && hasRawFile)
				saveAct = BitmapUtil.saveRaw2EnginePath(item.path, item.fileName, rawPath);

			if (saveAct) {
				map = new CytanixMap();
				map.put(-30464, 1L);
				map.put(-30463, 1L);

				File thumbFile = new File(FilePath.getMessageThumbPath(imageId));
				BitmapUtil.getBitmapDimen(thumbFile);
				// Width and height are always written as 162.
				map.put(743, 162);
				map.put(744, 162);

				map.put(264, 1L);
				map.put(-32761, 1L);
				// The raw size comes from the file at FilePath.getMessageRawPath for the file
				// name, not from rawPath.
				if (hasRawFile) {
					map.put(286, 1L);
					File rawFile = new File(FilePath.getMessageRawPath(imageId));
					map.put(710, rawFile.length());
				}
				map.put(-31217, imageId);
				list.add(map);
			}
		}
		return list;
	}

	// 获取社区名称
	private void initCommunityFromAuthority() {
		// Only the first authority entry is used; a null or empty list leaves landCodes empty and
		// sendToTv untouched.
		if (authorityList != null && authorityList.size() > 0) {
			landCodes.add(((CytanixMap) authorityList.get(0)).getLong(48));
			sendToTv.setText(""+CytanixApp.getInfoLoader().getName(((CytanixMap) authorityList.get(0)).getLong(48)));
		}
	}

	/**
	 * 
	 * @describe 上传数据
	 */
	public void submitPromotion() {
		// Every field is read from the current view and field state at the moment of the call;
		// nothing is validated here beyond the two numeric parses.
		CytanixMap map = new CytanixMap();
		map.put(739, 2L);
		map.put(839, titleEt.getText().toString());
		map.put(718, contentEt.getText().toString());

		// Unboxes the Long list into a long[] for key 651.
		long[] codeArr = new long[landCodes.size()];
		for (int i = 0; i < landCodes.size(); i++) {
			codeArr[i] = landCodes.get(i);
		}
		map.put(651, codeArr);// 发送的时候应该是数组，并不只是一个社区
		map.put(262, 11L);
		map.put(670, startTime);
		map.put(671, endTime);

		map.put(60, addressName);

		try {
			// An empty count or cost leaves keys 706 or 841 out. Text such as "2o", or
			// "99999999999" (which overflows an int), throws, shows the toast and returns before
			// anything is sent.
			if (!TextUtils.isEmpty(numberEt.getText().toString()))
				map.put(706, Integer.parseInt(numberEt.getText().toString()));
			if (!TextUtils.isEmpty(costEt.getText().toString()))
				map.put(841, Integer.parseInt(costEt.getText().toString()));
		} catch (NumberFormatException e) {
			toast("人数或费用格式不正确");
			return;
		}
		map.put(692, typeCode);
		map.put(656, signupDeadline);
		map.put(747, paperCode);
		// Photo files are copied here, synchronously, before the submit call.
		map.putList_CytanixMap(-31736, buildPhotoItems());

		// The outcome is delivered to PromotionSubmitCallback.
		CytanixApp.getEngineLoader().submit(2, 3473418, map, new PromotionSubmitCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with null data skips every branch and also the super call.
		if (data != null) {
			/*** 选择地址 ***/
			if (requestCode == placeRequestCode && resultCode == RESULT_OK) {
				// A missing extra defaults to 0, which the publish check treats as no place.
				latitude = data.getDoubleExtra("double_lat", 0);
				longitude = data.getDoubleExtra("double_lng", 0);
				addressName = data.getStringExtra("addressName");
				placeTv.setText(data.getStringExtra("addressName"));
			} else if (requestCode == paperRequestCode && resultCode == RESULT_OK) {// 选择资讯
				if (data != null) {
					paperTv.setText(data.getStringExtra("paperName"));
					paperCode = data.getLongExtra("paperCode", 0);
				}
			} else if (requestCode == previewRequestCode && resultCode == RESULT_OK) {// 预览相册
				// A preview result replaces both photo lists and rebuilds photoPaths from the
				// returned items' thumbPath.
				photoPaths.clear();
				selectedPhotos.clear();
				selectedPhotos = (ArrayList<PhotoAlbumItem>) data.getSerializableExtra("intent_publish_preview_path_list");
				for (PhotoAlbumItem item : selectedPhotos) {
					photoPaths.add(item.thumbPath);
				}
				CircleRankLoader loader = new CircleRankLoader();
				loader.load(CircleHomePromotionalPublishActivity.this, photoPaths, photoGridView);
			} else if (requestCode == communityRequestCode && resultCode == RESULT_OK) {// 选择社区
				if (data != null) {
					ArrayList list = (ArrayList) data.getSerializableExtra("homedata");
					// Clears the old choice first; an empty or missing list falls back to the
					// first authority entry. Example: two returned communities A and B give the
					// text "A B " and two codes.
					landCodes.clear();
					sendToTv.setText("");
					if (list == null || list.size() <= 0) {
						initCommunityFromAuthority();
					} else {
						for (int i = 0; i < list.size(); i++) {
							CytanixMap p = (CytanixMap) list.get(i);
							// Names append onto sendToTv, which was cleared above when the result
							// arrived.
							sendToTv.append(CytanixApp.getInfoLoader().getName(p.getLong(48)) + " ");
							landCodes.add(p.getLong(48));
						}
					}
				}
			} else if (resultCode == RESULT_OK) {// 选择相册
				Bundle extras = data.getExtras();
				ArrayList<PhotoAlbumItem> selectedPhotosItem = (ArrayList<PhotoAlbumItem>) extras.get("photo_album_choose_result");
				if (selectedPhotosItem != null) {
					for (PhotoAlbumItem item : selectedPhotosItem) {
						String photoPath = item.thumbPath;
						if (!photoPath.isEmpty()) {
							photoPaths.add(photoPath);
							selectedPhotos.add(item);
						}
					}
				}
				CircleRankLoader loader = new CircleRankLoader();
				loader.load(this, photoPaths, photoGridView);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/*** 返回 ***/
		case R.id.app_common_bar_left_iv:
			// The dialog is built once and reused, and it is not shown again while already open.
			if (exitDialog == null) {
				exitDialog = new ConfirmDialog(this, 1);
				exitDialog.setMessage("是否确定退出编辑界面?");
				exitDialog.setOnConfirmListener(new ExitConfirmListener(this));
			}
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
			break;

		/*** 发给 ***/
		case R.id.promotional_publish_sendto:
			// The reply comes back under communityRequestCode to the branch in onActivityResult.
			CircleHomeCommunitySelectActivity.start(this, landCodes, communityRequestCode, authorityList);
			break;

		/*** 时间-开始 ***/
		case R.id.promotional_publish_time_start:
			if (startTimePicker == null) {
				// The picker is reused, but its listener is replaced on every click.
				startTimePicker = new DateTimePicker(this, 0);
			}
			startTimePicker.setOnPickListener(new StartTimeListener(this));
			startTimePicker.show();
			break;

		/*** 时间-结束 ***/
		case R.id.promotional_publish_time_stop:
			if (stopTimePicker == null) {
				stopTimePicker = new DateTimePicker(this, 0);
			}
			stopTimePicker.setOnPickListener(new StopTimeListener(this));
			stopTimePicker.show();
			break;

		/*** 地点 ***/
		case R.id.promotional_publish_place:
			Intent intent = new Intent(this, LocatingMapActivity.class);
			startActivityForResult(intent, placeRequestCode);
			break;

		/*** 标签 ***/
		case R.id.promotional_publish_tag:
			loadTagOptions(new TagSelectListener(this));
			break;

		/*** 截至 ***/
		case R.id.promotional_publish_finish:
			String number = numberEt.getText().toString();
			if (deadlinePicker == null) {
				deadlinePicker = new DateTimePicker(this, 0);
			}
			deadlinePicker.setOnPickListener(new DeadlineListener(this));
			deadlinePicker.show();
			break;

		/*** 活动相关资讯 ***/
		case R.id.promotional_publish_information:
			// A paper can only be chosen once at least one community is set, and the codes travel
			// to CircleHomeSelsectPaper as "landcode".
			if (landCodes != null && landCodes.size() > 0) {
				Intent intent2 = new Intent(this, CircleHomeSelsectPaper.class);
				intent2.putExtra("landcode", landCodes);
				startActivityForResult(intent2, paperRequestCode);
			} else {
				ToastUtil.toast("请先选择要发送的社区");
			}
			break;
		/*** 发布 */
		case R.id.app_common_bar_right_iv:
			// Checks run in order, and the first one that fails shows its toast and returns, so
			// submitPromotion runs only when all of them pass.
			if (landCodes == null || landCodes.size() <= 0) {
				toast("选择发送的小区");
				return;
			}
			if (titleEt.getText().toString().equals("")) {
				toast("必须填写标题");
				return;
			}
			if (contentEt.getText().toString().equals("")) {
				toast("必须填写内容");
				return;
			}
			if (startTime == 0 || endTime == 0) {
				toast("必须填写开始时间和结束时间");
				return;
			}
			// startTime is scaled by 1000 before being compared with the clock in milliseconds, so
			// a value of 5 is read as 5000 ms.
			if (startTime * 1000 < Calendar.getInstance().getTimeInMillis()) {
				toast("开始时间不得早于当前时间");
				return;
			}
			// A start equal to the end is rejected as well.
			if (startTime >= endTime) {
				toast("开始时间不能大于结束时间");
				return;
			}
			// The deadline's presence is judged by its text, and the checks that follow compare
			// signupDeadline itself.
			if (deadlineTv.getText().toString().equals("")) {
				toast("必须填写报名截止时间");
				return;
			}
			if (signupDeadline * 1000 < Calendar.getInstance().getTimeInMillis()) {
				toast("报名截止时间不可早于当前时间");
				return;
			}
			// A deadline equal to the start time passes.
			if (signupDeadline > startTime) {
				toast("报名截止时间不可大于开始时间");
				return;
			}
			if (signupDeadline > endTime) {
				toast("报名截止时间不可大于结束时间");
				return;
			}

			// Only the all-zero position is refused; a place on either axis line is accepted.
			if (latitude == 0 && longitude == 0) {
				toast("必须选择活动地点");
				return;
			}
			// The tag's presence is judged by its text, not by typeCode.
			if (tagTv.getText().toString().equals("")) {
				toast("必须选择标签");
				return;
			}
			submitPromotion();
			break;
		default:
			break;
		}
	}

}
