/*
 * Screen for composing a post of text, an optional picture and an optional location. The intent's
 * type extra picks one of two layouts: 129 for the normal post and 137 for the photo reply.
 * onCreate wires the controls to onClick. When done is pressed, onClick checks the input, builds
 * an ItemInfo and hands it to the link loader, the publish prompt or startNetaOperation.
 * netaOperation sends an ItemInfo through YuquanMessenger according to its kind, and onValues
 * turns upload progress into broadcasts for the outbox screen. The busy flag, set by the done
 * button, blocks the other controls and the exit path.
 */
package com.cytanix.app.yuquan.publishwords;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.yuquan.OutboxActivity;
import com.cytanix.app.yuquan.helper.PreferenceStore;
import com.cytanix.app.yuquan.helper.PromptDialog;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.image.YuquanBigImageActivity;
import com.cytanix.common.entity.Callback;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.cache2.ItemInfo;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.chat.params.FaceViewParams;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.views.PasteEditText;
import com.cytanix.util.widget.utils.MessageDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishWordsActivity extends PublishBasicActivity implements Callback {

	private final String TAG = PublishWordsActivity.class.getSimpleName();
	
	private final String SP_NAME = "yuquan_sp";
	
	private boolean expressionShown = false; // 表情是否显示
	private boolean flagQ = false;
	private boolean visibleToAll = true; // 是否公开
	private boolean locationEnabled = false; // 地理位置是否开启
	private boolean flagT = false;
	/**
	 * Set by the done button; it blocks the expression, picture, location and tap-to-type handling
	 * and confirmExit. It is cleared only when the double-click check or the empty-post check
	 * turns the click back.
	 */
	boolean busy = false;

	private ImageView pictureView; // 图片
	private ImageView pictureDeleteView; // 删除图片的按钮
	private PasteEditText contentEdit; // 内容输入框

	private ImageView locationIcon; // 地标图标
	private ImageView expressionIcon;// 表情图标
	private ImageView xuezaiIcon;// 学宰图片
	ImageView searchButton;

	private RelativeLayout kejianFanweiLayout; // 可见范围布局
	private LinearLayout expressionPanel;// 表情面板
	private FaceView expressionView;

	/**
	 * Only 129 and 137 load a layout in onCreate; any other value sets no content view.
	 */
	int type;
	/**
	 * Read from the intent only for type 137, and passed to FacegiftChatHelper.saveAnswer on
	 * publish.
	 */
	private long message;
	/**
	 * Read only for type 137, and sent as the item's flag.
	 */
	private byte action;
	
	private TextView barNameView; // 导航名
	TextView loadingProgressView;
	
	MessageDialog pictureDialog; // 选图弹框
	/** 发布内容的图片路径 */
	String picturePath; // 从内存选择的图片路径
	/**
	 * EXIF angle in degrees of the chosen picture. It rotates the preview and is sent as the
	 * item's level.
	 */
	private int rotation = 0; // 图片选择角度

	private final long maxTextLength = 255;

	private long lastTime = 0;
	protected int count  = 0;
	private final int maxImageSide = 1600;
	
	protected PreferenceStore spHelper;
	InputMethodManager inputMethodManager; // 输入法

	Handler handler = new PublishHandler(this);
	private final Handler statusHandler = new UploadProgressHandler(this);
	
	/**
	 * Turns a byte position into a percentage: offset 512 of total 1024 gives 50. A finished
	 * upload is reported as 99, so this broadcast never carries 100. A total of zero makes the
	 * long division throw ArithmeticException. code is forwarded unchanged to tell uploads apart.
	 */
	@Override
	public final void onValues(long code, long offset, long total) {
		int progress = (int) (offset * 100 / total);
		if (progress == 100) {
			progress = 99;
		}

		Intent intent = new Intent();
		intent.setAction("com.cytanix.app.yuquan.outbox");
		intent.putExtra("code", code);
		intent.putExtra("progress", progress);
		application.sendBroadcast(intent);
	}
	
	/**
	 * When the FishDataAccess count for the arguments 73 and 1 is above zero and the stored
	 * publish preference is still false, a PromptDialog asks first and its listeners take over.
	 * Otherwise the item is published at once.
	 */
	void publishWithCheck(final ItemInfo itemInfo) {
		final boolean publishFlag = spHelper.getBoolean("publish", false);
		if (FishDataAccess.getFishNameTotalByType(PublishWordsActivity.this, 73, 1) > 0 && !publishFlag) {
			final PromptDialog exchangeMark = new PromptDialog(PublishWordsActivity.this, PromptKind.PUBLISH);
			exchangeMark.setCheckListener(new PublishCheckChangeListener(this));
			exchangeMark.setOkListener(new PublishResultClick(this, exchangeMark, itemInfo));
			exchangeMark.setCancelListener(new PublishDialogConfirmClick(this, exchangeMark));
		} else {
			startNetaOperation(0, itemInfo);
			// For a kind 1 item, summary holds the picture path, so the outbox opens only for
			// posts with a picture.
			if (!TextUtils.isEmpty(itemInfo.summary)) {
				Intent intent = new Intent(PublishWordsActivity.this, OutboxActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}
	
	/**
	 * The null checks cover views that one layout never assigns: locationIcon and expressionIcon
	 * are set only for type 129.
	 */
	final void setInputsEnabled(boolean enabled) {
		if (this.contentEdit != null) {
			this.contentEdit.setEnabled(enabled);
		}
		if (this.locationIcon != null) {
			this.locationIcon.setEnabled(enabled);
		}
		if (this.expressionIcon != null) {
			this.expressionIcon.setEnabled(enabled);
		}
		if (this.pictureView != null) {
			this.pictureView.setEnabled(enabled);
		}
		if (this.pictureDeleteView != null) {
			this.pictureDeleteView.setEnabled(enabled);
		}
	}
	
	@Override
	protected final void onLocationUpdated() {
		// Turning location on disables the done button; this callback turns it back on.
		searchButton.setEnabled(true);
	}

	@Override
	protected Object netaOperation(Object in) {
		ItemInfo item = (ItemInfo) in;
		if (item.kind == 1) {
			YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
			// Progress is tracked only when summary, the picture path, is set.
			if (!TextUtils.isEmpty(item.summary)) {
				messenger.bindListener(this, item.updateTime);
			}
			return messenger.publishTopic(item.updateTime, item.title, item.summary, item.level,
					item.subtitle, 0L, null, 0L, null, null, (byte) 0, null);
		} else if (item.kind == 13) {

		} else if (item.kind == 21) {
			YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
			messenger.bindListener(this, item.updateTime);
			return messenger.publishTopic(item.updateTime, item.title, item.summary, item.level, null, 0L, null, 0L, null, null, item.flag, null);
		} else if (item.kind == 0) {
			YuquanMessenger messenger = new YuquanMessenger((CytanixApplication) application);
			return messenger.publishTopicSimple(item.updateTime, null, item.summary, 0, null, 0L, item.subtitle, application.getAccountCode(), item.label, item.title);
		}
		return 0;
	}

	@Override
	protected void netaOperationRet(int base, Object in, Object out) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK and the result code 982 are handled alike: both carry the picked path in the
		// filePath extra. requestCode is not checked, and a null intent is ignored.
		if (data != null) {
			switch (resultCode) {
			case Activity.RESULT_OK: 
			case 982:
				picturePath = data.getStringExtra("filePath");
				if (!TextUtils.isEmpty(picturePath)) {
					// Only the preview is downsampled and rotated; picturePath keeps the chosen
					// file, which is what gets published.
					try {
						// 读取图片的旋转角度
						rotation = BitmapUtil.readExifRotation(picturePath);
						// 读取图片文件
						byte[] decodeBytes = BitmapUtil.readFileBytes(picturePath);
						// 把byte数组转换bitmap
						Bitmap bitmap = BitmapUtil.decodeByteArraySampled(decodeBytes, 300.0F);
						// 设置好要旋转的角度，真正旋转是在执行createBitmap那一步骤
						Matrix matrix = new Matrix();
						matrix.setRotate(rotation);
						// 真正对当前bitmap进行翻转
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
						pictureView.setImageBitmap(bitmap);
						pictureView.setVisibility(View.VISIBLE);
						pictureDeleteView.setVisibility(View.VISIBLE);
					} catch (OutOfMemoryError error) {
						// An empty path is treated as "no picture" by the publish and exit checks.
						// The preview views are cleared to match.
						picturePath = "";
						pictureView.setImageBitmap(null);
						pictureView.setVisibility(View.GONE);
						pictureDeleteView.setVisibility(View.GONE);
						toast("图片太大，无法加载");
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: // 导航栏左侧返回
			confirmExit();
			break;
		case R.id.app_iv_search: // 导航右侧按钮，这个按钮就是"完成"
			// Controls are locked before the double-click test. If YuquanHelper reports a double
			// click, the lock is undone and the click ends.
			busy = true;
			setInputsEnabled(false);
			searchButton.setEnabled(false);
			if (YuquanHelper.isDoubleClick()) {
				searchButton.setEnabled(true);
				setInputsEnabled(true);
				busy = false;
				break;
			}
			String content = contentEdit.getText().toString().trim();
			// The address is sent only while location is switched on.
			String strAddr = locationEnabled ? address : null;
			// A post needs text or a picture. Empty text with a picture passes; empty text with no
			// picture is refused, and the lock is undone.
			if (content == null || "".equals(content)) { // 文字和图片不能同时为空
				if (picturePath == null || "".equals(picturePath)) {
					busy = false;
					setInputsEnabled(true);
					searchButton.setEnabled(true);
					toast("亲！不能发表空白的鱼榜哦！");
					return;
				}
			}
			ItemInfo itemInfo = new ItemInfo();
			itemInfo.updateTime = System.currentTimeMillis();
			if (type == 129) { // 普通的鱼桌发表
				String linkPath = null;
				Pattern pattern = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4E00-\u9FA5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4E00-\u9FA5\\s]*){0,}", Pattern.CASE_INSENSITIVE);
				Matcher m = pattern.matcher(content.trim());
				if (m.matches()) {
					String link = content.trim();
					linkPath = link;
					link = link.toLowerCase();
					if (!link.startsWith("http") && !link.startsWith("ftp://")) {
						if (!link.startsWith("www.") && m.group(3) != null) {
							linkPath = "http://" + "www." + content.trim();
						} else {
							linkPath = "http://" + content.trim();
						}
					} else {
						if (link.startsWith("https")) {
							linkPath = "https" + linkPath.substring(5);
						} else if (link.startsWith("http")) {
							linkPath = "http" + linkPath.substring(4);
						}
					}
				}
				// A post that is only a link and has no picture goes to LoadUrlTask on a new
				// thread. The click ends here with busy still set and the inputs still locked.
				if (!TextUtils.isEmpty(linkPath) && TextUtils.isEmpty(picturePath)) {
					final String linkPathUrl = linkPath;
					final ItemInfo item = itemInfo;
					new Thread(new LoadUrlTask(this, linkPathUrl, item)).start();
					return;
				}
				itemInfo.kind = 1;
				itemInfo.title = content;
				itemInfo.subtitle = strAddr;
				itemInfo.summary = picturePath;
				itemInfo.level = rotation;
				itemInfo.rowCount = visibleToAll == true ? 1 : 0; // 可见范围的标记
				itemInfo.colCount = 0;
				publishWithCheck(itemInfo);
			} else if (type == 137) { // 学宰照片发表
				// The photo reply skips publishWithCheck and the outbox: it publishes at once and
				// closes the screen.
				FacegiftChatHelper.saveAnswer(application, message, 10);
				itemInfo.flag = action;
				itemInfo.kind = 21;
				itemInfo.title = content;
				itemInfo.summary = picturePath;
				itemInfo.level = rotation;
				startNetaOperation(0, itemInfo);
				finish();
			}
			break;
		case R.id.ll_expression: // 添加表情按钮
			if (!busy) {
				// Closing the panel returns focus to the text box and toggles the soft keyboard.
				// Opening the panel hides the keyboard first when the input method is active.
				if (expressionShown) {
					expressionShown = false;
					expressionIcon.setImageResource(R.drawable.yuquan_publish_expressions_normal);
					contentEdit.requestFocus();
					contentEdit.setFocusableInTouchMode(true);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					expressionPanel.setVisibility(View.GONE);
				} else {
					expressionShown = true;
					expressionIcon.setImageResource(R.drawable.yuquan_publish_word_normal);
					if (inputMethodManager.isActive()) {
						inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					expressionPanel.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.ll_picture: // 添加图片的按钮
			if (!busy) {
				// The menu is built on first use by showPictureDialog. Later taps show it again
				// only when it is not already on screen. The two other picture buttons below
				// follow the same rule.
				if (pictureDialog == null) {
					showPictureDialog();
				} else {
					if (!pictureDialog.isShowing()) {
						pictureDialog.show();
					}
				}
			}
			break;
		case R.id.imageview2: // 添加学宰图片的按钮
			if (!busy) {
				if (pictureDialog == null) {
					showPictureDialog();
				} else {
					if (!pictureDialog.isShowing()) {
						pictureDialog.show();
					}
				}
			}
			break;
		case R.id.ll_location: // 地标
			if (!busy) {
				// Turning location off clears and hides the address, stops locating and re-enables
				// done. Turning it on disables done until onLocationUpdated and then calls
				// applyCachedLocation.
				if (locationEnabled) {
					locationEnabled = false;
					locationIcon.setImageResource(R.drawable.yuquan_publish_location_close);
					addressView.setText("");
					addressView.setVisibility(View.GONE);
					mapView.stopLocating();
					searchButton.setEnabled(true);
				} else {
					locationEnabled = true;
					locationIcon.setImageResource(R.drawable.yuquan_publish_location_open);
					addressView.setVisibility(View.VISIBLE);
					searchButton.setEnabled(false);
					applyCachedLocation();
				}
			}
			break;
		case R.id.rl_photo: // 学宰界面上添加图片的按钮
			if (!busy) {
				if (pictureDialog == null) {
					showPictureDialog();
				} else {
					if (!pictureDialog.isShowing()) {
						pictureDialog.show();
					}
				}
			}
			break;
		case R.id.rl_publish: // 点击间隙，弹出键盘
			if (!busy) {
				contentEdit.requestFocus();
				contentEdit.setFocusableInTouchMode(true);
				// Only the type 129 layout has the expression panel.
				if (type == 129) {
					expressionShown = false;
					expressionIcon.setImageResource(R.drawable.yuquan_publish_expressions_normal);
					expressionPanel.setVisibility(View.GONE);
				}
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.et_publish: // 点击输入框，收起表情面板
			// Unlike the other controls, this case ignores busy. The flag is cleared for both
			// types, but the panel views are touched only for type 129.
			if (expressionShown) {
				if (type == 129) {
					expressionIcon.setImageResource(R.drawable.yuquan_publish_expressions_normal);
					expressionPanel.setVisibility(View.GONE);
				}
				expressionShown = false;
			}
			break;
		case R.id.rlyt_kejian_fanwei:
			startActivity(new Intent(this, PublishKejianFanweiActivity.class));
			break;
		case R.id.ivPublishPicture: // 点击发表的图片，查看大图
			Intent intent = new Intent(this, YuquanBigImageActivity.class);
			intent.putExtra("rawPath", picturePath);
			startActivity(intent);
			break;
		case R.id.ivPublishPictureDelete: // 点击删除按钮，把图片路径删掉，界面上也相应删除
			picturePath = "";
			pictureView.setImageBitmap(null);
			pictureView.setVisibility(View.GONE);
			pictureDeleteView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to the normal post, 129.
		this.type = getIntent().getIntExtra("type", 129);
		this.spHelper = new PreferenceStore(application, SP_NAME);
		if (type == 129) { // 普通的鱼桌发表
			setContentView(R.layout.yuquan_activity_publishwords);
		} else if (type == 137) { // 学宰照片发表，这样页面没有学宰按钮
			message = getIntent().getLongExtra("message", 0L);
			action = getIntent().getByteExtra("action", (byte) 0);
			setContentView(R.layout.yuquan_activity_publishwords2);
		}

		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		this.barNameView = (TextView) this.findViewById(R.id.app_tv_barname); // 标题，发表鱼桌或者发表学仔

		this.searchButton = (ImageView) findViewById(R.id.app_iv_search); // "完成"
		this.searchButton.setImageResource(R.drawable.ic_ok);
		this.searchButton.setOnClickListener(this);
		this.searchButton.setEnabled(true);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this); // 左侧导航
		this.contentEdit = (PasteEditText) this.findViewById(R.id.et_publish); // 输入框
		this.contentEdit.setOnClickListener(this);
		this.contentEdit.addTextChangedListener(new MaxLengthTextWatcher(this));
		// 布局在这里，把可以点击的都排除了，输入框和图片已经点不到，所以点击这个布局，弹出键盘
		this.findViewById(R.id.rl_publish).setOnClickListener(this);

		if (this.type == 129) {
			this.barNameView.setText(R.string.publishword);

			this.findViewById(R.id.ll_expression).setOnClickListener(this); // 添加表情
			this.findViewById(R.id.ll_picture).setOnClickListener(this); // 添加图片
			this.findViewById(R.id.ll_location).setOnClickListener(this); // 发表于或者地标
			this.addressView = (TextView) this.findViewById(R.id.tv_location); // 显示地标
			this.locationIcon = (ImageView) this.findViewById(R.id.iv_location); // 发表于小图标

			this.expressionIcon = (ImageView) this.findViewById(R.id.iv_expression);
			
			FaceViewParams params = new FaceViewParams();
			// The face panel is five item rows tall, and its tab bar is hidden further down.
			params.height = getResources().getDimensionPixelSize(R.dimen.face_item_height_static) * 5;
			params.bottmomBar = false;

			this.expressionPanel = (LinearLayout) this.findViewById(R.id.chat_llyt_chattype);
			this.kejianFanweiLayout = (RelativeLayout) this.findViewById(R.id.rlyt_kejian_fanwei);
			kejianFanweiLayout.setOnClickListener(this);

			// The cast requires the panel's parent in the type 129 layout to be a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) expressionPanel.getLayoutParams();
			lp.height = params.height;

			expressionPanel.setLayoutParams(lp);
			
			this.expressionView = new FaceView(this, params);
			this.expressionView.setInputText(this.contentEdit);
			// The face panel builds its views on first show, so the tab bar exists only after it.
			this.expressionPanel.addView(this.expressionView.show());
			this.expressionView.setTabBarVisibility(View.GONE);
		} else if (this.type == 137) {
			this.barNameView.setText(R.string.txt_xuezai_title);

			this.xuezaiIcon = (ImageView) this.findViewById(R.id.imageview2); // 学宰添加图片按钮
			this.xuezaiIcon.setOnClickListener(this);
			this.findViewById(R.id.rl_photo).setOnClickListener(this); // 布局区域
		}
		
		this.pictureView = (ImageView) this.findViewById(R.id.ivPublishPicture);
		this.pictureView.setOnClickListener(this);
		this.pictureDeleteView = (ImageView) this.findViewById(R.id.ivPublishPictureDelete);
		this.pictureDeleteView.setOnClickListener(this);
		this.pictureDeleteView.setVisibility(View.GONE);
		this.loadingProgressView = (TextView) this.findViewById(R.id.easy_image_loading_view_loading_progress_tv);
		this.loadingProgressView.setVisibility(View.GONE);
		
		// The help dialog appears only once: a stored value at or below zero for key 50 counts as
		// unseen, and 1 is saved before showing it.
		if (this.type == 129 && SettingsStore.getLastTime(PublishWordsActivity.this, 50L) <= 0) {
			SettingsStore.saveLastTime(PublishWordsActivity.this, 50, 1);
			Dialogs.showDialog(PublishWordsActivity.this, 
					R.layout.dialog_yuquan_publish_help, 
					true);
		}
	}

	/**
	 * Builds the picture source menu from the string array and three icons paired with it by
	 * position, and routes choices to PicSourceItemClick. show is not called here.
	 */
	private void showPictureDialog() {
		String[] itemNames = getResources().getStringArray(R.array.set_personalmessage_arrays);
		int[] resIds = { R.drawable.app_paizhao_icon, R.drawable.app_zhaopian_icon, R.drawable.yuquan_cancel_icon };
		pictureDialog = new MessageDialog(this, itemNames, resIds, 2);
		pictureDialog.setItemClickListener(new PicSourceItemClick(this));
	}
	
	private final DialogInterface.OnDismissListener dismissListener = new PicMenuDismissListener(this);
	
	@Override
	protected void onDestroy() {
		// Views are released before the base teardown. xuezaiIcon is only ever set for type 137,
		// and the panel views only for type 129.
		this.barNameView = null;
		this.contentEdit = null;
		this.locationIcon = null;
		this.expressionIcon = null;
		this.xuezaiIcon = null;
		this.searchButton = null;
		this.kejianFanweiLayout = null;
		this.expressionPanel = null;
		this.expressionView = null;
		this.pictureView = null;
		this.pictureDeleteView = null;
		this.loadingProgressView = null;
		super.onDestroy();
	}
	
	private void confirmExit() {
		// Nothing happens while busy. With no text and no picture, the screen closes after hiding
		// the keyboard; otherwise a confirmation dialog handled by ExitDialogClick decides.
		if (this.busy) {
			return ;
		}
		String content = contentEdit.getText().toString().trim();
		if ("".equals(content) && TextUtils.isEmpty(picturePath)) {
			this.hideSoftInput();
			this.finish();
		} else {
			final com.cytanix.util.widget.utils.PromptDialog confirmDialog = new com.cytanix.util.widget.utils.PromptDialog(this, 1);
			confirmDialog.setScaledContentText("确定放弃发布本条消息吗？");
			confirmDialog.setConfirmListener(new ExitDialogClick(this, confirmDialog));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toReturn = false;
		// Only the first back event of a press is consumed and routed to confirmExit. Repeats from
		// a held key and all other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.confirmExit();
			toReturn = true;
		} else {
			toReturn = super.onKeyDown(keyCode, event);
		}
		return toReturn;
	}
}
