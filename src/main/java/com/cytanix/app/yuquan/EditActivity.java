/*
 * Lets the user edit the pictures of one cycle message: the stored type-2 sub-items read from
 * CycleDatabase come first in the grid, and newly added pictures follow them. Three lists are kept
 * in step. gridItems holds the display rows, rawPics holds the raw path, description and flags for
 * every row at the same position, and picPaths holds only the new pictures, indexed from the
 * stored-item count. Pictures are added from the camera (request 982) or the album (985), and the
 * results are posted to the main-thread handler; tapping a row opens the image browser (request
 * 1), which returns replacement lists. Confirm uploads each new picture through netaOperation kind
 * 2, and stored pictures are deleted through kind 9.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.image.YuquanImageBrowserActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.Callback;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.app.CameraState;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.ledger2.ForwardMessage;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.easygridview.AllEasyGridView;
import com.cytanix.util.widget.easygridview.ChatGridAdapter;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;
import com.cytanix.util.widget.picture.PhotoAlbumInfo;
import com.cytanix.util.widget.picture.camera.CytaNixCameraActivity;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑Activity
 */
public class EditActivity extends CytanixActivity implements View.OnClickListener, Callback, ItemSelectionListener {

	/** 选择图片的Dialog */
	MessageDialog pickerDialog;
	/** 自定义的图片网格view */
	AllEasyGridView gridView;
	/** 确定按钮 */
	Button confirmButton;

	/**
	 * 主线程的Handler
	 */
	private final Handler handler = new EditPicHandler(this);

	/** 照片实体 */
	ArrayList<HashMap<String, Object>> gridItems;
	/** 图片资源 从编辑界面带回来的参数 */
	ArrayList<HashMap<String, Object>> picPaths;
	/** 缓存从通用库中取出来的照片信息 */
	private ArrayList<ForwardMessage> messages;
	/** 存放编辑界面带回来的原图参数 */
	ArrayList<HashMap<String, Object>> rawPics;

	/** 图片拍照 */
	String filePath;
	/** 记录当前编辑的圆圈号 */
	private long messageCode;
	/** 本次新增的图片数量 */
	int picCount;
	/**
	 * Owner of the message, read from the intent; it is forwarded to the image browser and sent as
	 * recordKey with each delete request.
	 */
	private long ownerCode;
	/** 记录照片的角度 */
	int rotate;
	/** 相册的照片信息 */
	ArrayList<PhotoAlbumInfo> albumInfos;
	/** 上传图片的进度 */
	private HashMap<Long, Integer> uploadProgress;
	/** 上传图片的进度 */
	private HashMap<Long, Integer> progressMap = new HashMap<Long, Integer>();

	/** 是否可以编辑 */
	private boolean editable = true;

	/**
	 * Disabled while uploads start, and re-enabled by netaOperationRet for a nonzero task id.
	 */
	private ImageView backButton;

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result with no data is ignored for every request code, so a cancelled camera, album or
		// browser leaves the lists untouched.
		if (null != data) {
			switch (requestCode) {
			// 显示大图或编辑照片信息返回
			case 1:
				// The browser returns full lists: rawPics covers stored and new pictures in grid
				// order, and picPaths covers only the new ones, so all three lists are replaced
				// together.
				gridItems.clear();
				picPaths.clear();
				picPaths = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("picPaths");
				picCount = picPaths.size();
				rawPics.clear();
				rawPics = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("rawPics");

				Bitmap bitmap = null;
				// The fresh stored count is the offset of the first new picture. For example, with
				// 3 stored and 5 raw entries, i = 3 and 4 read their rotation from picPaths 0 and
				// 1, while stored pictures decode with rotation 0.
				int messageLenth = loadMessages();

				// With no pictures left, confirm is disabled and shown in its normal background.
				if (rawPics.size() <= 0) {
					confirmButton.setEnabled(false);
					confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
				}

				for (int i = 0; i < rawPics.size(); i++) {
					int rotate = 0;
					if (i > messageLenth - 1) {
						rotate = (Integer) picPaths.get(i - messageLenth).get("rotate");
					}
					// Each row is decoded from its raw path at 150 with its rotation, then cropped
					// to a centred square for the grid icon.
					bitmap = BitmapUtil.decodeFileRotated((String) rawPics.get(i).get("rawPath"), 150.0F,
							rotate);
					bitmap = BitmapUtil.cropCenterSquare(bitmap, true);
					HashMap<String, Object> mapObj = new HashMap<String, Object>();
					mapObj.put("icon", bitmap);
					mapObj.put("isAdd", rawPics.get(i).get("isAdd"));
					// isdes only records whether a description exists, so the grid can mark the
					// picture.
					if (TextUtils.isEmpty((String) rawPics.get(i).get("des"))) {
						mapObj.put("isdes", false);
					} else {
						mapObj.put("isdes", true);
					}
					mapObj.put("isSend", false);
					mapObj.put("isFaile", rawPics.get(i).get("isFaile"));
					gridItems.add(mapObj);
				}

				gridView.setData(gridItems);
				gridView.updateAdapter();
				break;
			// 相机回来
			case 982:
				// 获得拍照后照片位置
				filePath = data.getStringExtra("filePath");
				// The EXIF rotation of the new photo is kept in the field, and the main-thread
				// handler takes over with what 1.
				rotate = BitmapUtil.readExifRotation(filePath);
				String hint = "rotate ====> " + rotate;
				handler.sendEmptyMessage(1);
				break;
			case 985:
				// 从相册返回
				albumInfos = (ArrayList<PhotoAlbumInfo>) data.getSerializableExtra("PhotoAlbumInfos");
				// The selected album entries stay in albumInfos for the handler, which is
				// signalled with what 2.
				handler.sendEmptyMessage(2);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yuquan_activity_edit);
		picPaths = new ArrayList<HashMap<String, Object>>();
		gridItems = new ArrayList<HashMap<String, Object>>();
		messages = new ArrayList<ForwardMessage>();
		rawPics = new ArrayList<HashMap<String, Object>>();
		// Must run after the lists are allocated, because it clears and fills gridItems and
		// rawPics, and before initData, which binds gridItems to the grid.
		initGridData();

		((TextView) findViewById(R.id.app_tv_barname)).setText("编辑照片");

		gridView = (AllEasyGridView) findViewById(R.id.my_grid);
		ChatGridAdapter gridAdapter = new ChatGridAdapter(this, false);
		gridView.initData(false, gridItems, gridAdapter);
		gridView.setHandleGridView(this);
		backButton = (ImageView) findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.bt_yuquan_edit_ok);
		confirmButton.setOnClickListener(this);
		confirmButton.setEnabled(false);
		confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
		// Shows the help dialog only on the first visit: setting key 520 is stored as 1 after it
		// is shown.
		if (SettingsStore.getLastTime(this, 520L) <= 0) {
			SettingsStore.saveLastTime(this, 520, 1);
			Dialogs.showDialog(this, R.layout.dialog_yuquan_edit_help, true);
		}
	}

	/** 加载照片数据 */
	private void initGridData() {

		// Both codes are read from the intent extras, so the activity must be started with an
		// extras bundle.
		messageCode = this.getIntent().getExtras().getLong("messageCode");
		ownerCode = this.getIntent().getExtras().getLong("ownerCode");
		// The stored pictures are the message's sub-items of type 2; their order defines the first
		// grid positions.
		messages = CycleDatabase.querySubitemsByType(application, messageCode, 2);
		Bitmap icon = null;
		gridItems.clear();
		rawPics.clear();

		for (int i = 0; i < messages.size(); i++) {
			// Variant 1 of the sized path is kept as the raw path for browsing, and variant 4 is
			// decoded as the thumbnail.
			String rawPath = AppStorage.getCycleSizedPath(application, messages.get(i).code, 1);
			String thumbnailPath = AppStorage.getCycleSizedPath(application, messages.get(i).code, 4);
			String descript = messages.get(i).text;

			icon = BitmapFactory.decodeFile(thumbnailPath);
			icon = BitmapUtil.cropCenterSquare(icon, true);
			HashMap<String, Object> mapObj = new HashMap<String, Object>();
			mapObj.put("icon", icon);
			// Stored pictures are marked isAdd false, which routes a later removal to a server
			// delete rather than a local removal.
			mapObj.put("isAdd", false);
			mapObj.put("isFaile", false);
			if (!TextUtils.isEmpty(descript)) {
				mapObj.put("isdes", true);
			} else {
				mapObj.put("isdes", false);
			}
			mapObj.put("isSend", false);
			gridItems.add(mapObj);

			HashMap<String, Object> rawPicsMap = new HashMap<String, Object>();
			rawPicsMap.put("rawPath", rawPath);
			rawPicsMap.put("des", descript);
			rawPicsMap.put("isAdd", false);
			rawPicsMap.put("isFaile", false);
			rawPics.add(rawPicsMap);
		}
	}

	/** 读库Cycle messageItem的子节点 */
	private int loadMessages() {
		messages.clear();
		// Replaces the cached list; the returned size is used by callers as the index where new
		// pictures begin.
		messages = CycleDatabase.querySubitemsByType(application, messageCode, 2);
		return messages.size();
	}

	/** 打开相机拍照 */
	void takePhoto() {
		// Marks the camera as launching before the camera activity starts.
		CameraState.setLaunching(this, true, getPackageName());
		startActivityForResult(new Intent(this, CytaNixCameraActivity.class), 982);
	}

	/** 从相册选择照片，张数受总数36张和单次9张的限制 */
	void pickPhotos() {
		int count;
		// Allows at most 36 pictures in total and 9 new ones per session. With 30 rows and 2 new,
		// 36 - 30 = 6, which is under 9 - 2 = 7, so 6 may be picked; with 10 rows and 4 new, the
		// total limit is far off, so 9 - 4 = 5.
		if (36 - gridItems.size() <= 9) {
			count = 36 - gridItems.size();
			if (9 - picCount <= count) {
				count = 9 - picCount;
			}
		} else {
			count = 9 - picCount;
		}
		YuyouMgr.go2PhotoMore(this, 985, count, false, true);
	}

	// 点击加号的处理
	@Override
	public final void onSelectionCleared() {
		// Ignored once uploading has begun. Otherwise it drops any earlier album result before
		// checking the 36 and 9 limits.
		if (!editable) {
			return;
		}
		if (null != albumInfos) {
			albumInfos.clear();
			albumInfos = null;
		}
		if (gridItems.size() >= 36) {
			toast("已经超过可编辑的图片数量");
			return;
		}
		if (picCount >= 9) {
			toast("一次只能提交9张图片");
			return;
		}
		// The picker dialog is created on first use; later calls only re-show it if it is not
		// already showing.
		if (pickerDialog == null) {
			String itemsArray[] = getResources().getStringArray(R.array.set_personalmessage_arrays);
			int[] iconArray = { R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon };
			pickerDialog = new MessageDialog(this, itemsArray, iconArray, 2);
			pickerDialog.setItemClickListener(new EditPickerClickListener(this));
		} else {
			if (!pickerDialog.isShowing()) {
				pickerDialog.show();
			}
		}
	}

	@Override
	public final void onItemSelected(int position) {
		if (!editable) {
			return;
		}
		// A not-yet-uploaded picture is removed locally from all three lists. Its picPaths index
		// is the grid position minus the stored count, and removing the last new picture signals
		// the handler with what 4.
		boolean isString = (Boolean) gridItems.get(position).get("isAdd");
		if (isString) {
			picCount--;
			gridItems.remove(position);
			ArrayList<ForwardMessage> messages = CycleDatabase.querySubitemsByType(application, messageCode, 2);
			picPaths.remove(position - messages.size());
			if (picPaths.size() == 0) {
				handler.sendEmptyMessage(4);
			}
			rawPics.remove(position);
			gridView.setData(gridItems);
			gridView.setRemoveState(false);
			gridView.updateAdapter();
		} else {
			// A stored picture is deleted on the server as kind 9. createTime carries messageCode
			// and updateTime carries the item code, which netaOperation passes to deleteSubitem.
			ArrayList<ForwardMessage> itemMessages = CycleDatabase.querySubitemsByType(application, messageCode, 2);
			// A sub-item code of 0 sends no delete request.
			long encodeId = itemMessages.get(position).code;
			if (encodeId != 0) {
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.kind = 9;
				itemInfo.extraCode = itemMessages.get(position).messageClass;
				itemInfo.extraType = itemMessages.get(position).messageIndex;
				itemInfo.createTime = messageCode;
				itemInfo.updateTime = encodeId;
				itemInfo.recordKey = ownerCode;
				itemInfo.count = 2;
				// The grid position travels in attachment so that the result handler can remove
				// the same row.
				itemInfo.attachment = position;
				startNetaOperation(1, itemInfo);
			}
		}
	}

	@Override
	public final void onItemDeselected(int position) {
		HashMap<String, Object> item = gridItems.get(position);
		// A failed upload is retried: the row goes back to sending with progress 0, and its raw
		// path and description are uploaded again as kind 2.
		if ((Boolean) item.get("isFaile")) {
			item.put("isAdd", true);
			item.put("isSend", true);
			item.put("progress", 0);
			item.put("isFaile", false);
			gridView.setData(gridItems);
			gridView.updateAdapter();

			ItemInfo itemInfo = new ItemInfo();
			itemInfo.kind = 2;
			itemInfo.summary = (String) rawPics.get(position).get("rawPath");
			itemInfo.createTime = messageCode;
			itemInfo.title = (String) rawPics.get(position).get("des");
			itemInfo.attachment = position;
			itemInfo.holder = picCount;

			startNetaOperation(0, itemInfo);

		} else {
			// Otherwise the browser gets both lists and the tapped position; its result comes back
			// as request 1.
			Intent intent = new Intent(this, YuquanImageBrowserActivity.class);
			intent.putExtra("messageCode", messageCode);
			intent.putExtra("ownerCode", ownerCode);
			intent.putExtra("curPosition", position);
			intent.putExtra("rawPics", rawPics);
			intent.putExtra("picPaths", picPaths);
			this.startActivityForResult(intent, 1);
		}
	}

	@Override
	public final void onValues(long taskId, long current, long totle) {
		// Converts bytes to a percentage, for example 512 of 1024 gives 50, and caps 100 at 99.
		// The value is broadcast with the task code to the outbox.
		int progress = (int) (current * 100 / totle);
		String hint = "execute, progress: " + progress + "%";
		if (progress == 100) {
			progress = 99;
		}
		Intent intent = new Intent();
		intent.setAction("com.cytanix.app.yuquan.outbox");
		intent.putExtra("code", taskId);
		intent.putExtra("progress", progress);
		application.sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.app_iv_back:
			// Asks for confirmation before discarding any new pictures; with none, it leaves
			// directly.
			if (picCount > 0) {
				PromptDialog dialog = new PromptDialog(EditActivity.this, 1);
				dialog.setScaledContentText("您还有图片正在编辑，确定放弃本次编辑吗？");
				dialog.setConfirmListener(new EditExitClickListener(this, dialog));
			} else {
				hideSoftInput();
				finish();
			}
			break;

		case R.id.bt_yuquan_edit_ok:
			// Locks editing and both buttons, then starts one kind-2 upload per new picture. Each
			// upload targets grid row stored-count + i and carries its path, rotation,
			// description, index i as tag and the total count as holder. The outbox is then opened
			// and this screen finishes.
			editable = false;
			confirmButton.setEnabled(false);
			backButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.yuquan_edit_on_btn_blue_back_normal);
			uploadProgress = new HashMap<Long, Integer>();

			int messageLenth = loadMessages();
			for (int i = 0; i < picPaths.size(); i++) {
				picCount = picPaths.size();
				HashMap<String, Object> item = gridItems.get(messageLenth + i);
				item.put("isAdd", true);
				item.put("isSend", false);
				item.put("progress", 0);
				item.put("isFaile", false);
				gridView.setData(gridItems);
				gridView.updateAdapter();
				ItemInfo itemInfo = new ItemInfo();
				itemInfo.kind = 2;
				itemInfo.summary = (String) picPaths.get(i).get("picPath");
				itemInfo.level = (Integer) picPaths.get(i).get("rotate");
				itemInfo.createTime = messageCode;
				itemInfo.title = (String) rawPics.get(messageLenth + i).get("des");
				itemInfo.attachment = messageLenth + i;
				itemInfo.tag = i;
				itemInfo.holder = picPaths.size();
				startNetaOperation(0, itemInfo);
			}
			this.startActivity(new Intent(this, OutboxActivity.class));
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled. After confirm, editable is false and back is
		// consumed without effect.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (editable) {
				if (picCount > 0) {
					PromptDialog dialog = new PromptDialog(EditActivity.this, 1);
					dialog.setScaledContentText("您还有图片正在编辑，确定放弃本次编辑吗？");
					dialog.setConfirmListener(new ExitConfirmClickListener(this, dialog));
				} else {
					hideSoftInput();
					EditActivity.this.finish();
				}
				return true;
			} else {
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the temporary picture folder under the cycle path.
		File tempDir = new File(AppStorage.getCyclePath(application) + "Temp" + File.separator);
		FileUtils.deleteFile(tempDir);

		if (null != uploadProgress) {
			uploadProgress.clear();
			uploadProgress = null;
		}

		if (null != gridItems) {
			gridItems.clear();
			gridItems = null;
		}

		if (null != progressMap) {
			progressMap.clear();
			progressMap = null;
		}

		if (null != albumInfos) {
			albumInfos.clear();
			albumInfos = null;
		}

		if (null != picPaths) {
			// The inner maps are cleared before the list itself.
			for (int i = 0; i < picPaths.size(); i++) {
				picPaths.get(i).clear();
			}
			picPaths.clear();
			picPaths = null;
		}

		if (messages != null) {
			messages.clear();
			messages = null;
		}

		if (rawPics != null) {
			for (int i = rawPics.size() - 1; i >= 0; i--) {
				rawPics.get(i).clear();
			}
			rawPics.clear();
		}
	}

	@Override
	protected Object netaOperation(Object what) {
		ItemInfo itemInfo = (ItemInfo) what;
		int status = 0;
		// Runs off the main thread with a new messenger per task. Kinds other than 9 and 2 return
		// status 0.
		YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
		switch (itemInfo.kind) {

		case 9:
			status = messenger.deleteSubitem(itemInfo.updateTime, itemInfo.createTime, itemInfo.extraType,
					itemInfo.extraCode);
			break;

		case 2:
			// The current time in milliseconds becomes the upload code, and the bound listener
			// reports progress under it to onValues.
			long code = System.currentTimeMillis();
			messenger.bindListener(this, code);
			status = messenger.sendImageMsg(code, itemInfo.summary, itemInfo.level, itemInfo.createTime, itemInfo.title);
			break;

		}
		return status;
	}

	@Override
	protected void netaOperationRet(int taskId, Object what, Object obj) {
		// A nonzero task id only restores editing and the back button.
		if (taskId != 0) {
			editable = true;
			backButton.setEnabled(true);
		} else {
			ItemInfo itemInfo = ((ItemInfo) what);
			int status = (Integer) obj;
			switch (itemInfo.kind) {

			case 9:
				// A status of 0 removes the row at the position in attachment from the grid and
				// rawPics; any other status leaves the grid unchanged.
				if (status == 0) {
					int position = (Integer) itemInfo.attachment;
					gridItems.remove(position);
					rawPics.remove(position);
					gridView.setData(gridItems);
					gridView.setRemoveState(false);
					gridView.updateAdapter();
					toast("删除图片成功！");
				} else {
					StatusMessages.getStatusText(application, status, 0);
				}
				break;
			}
		}
	}
}
