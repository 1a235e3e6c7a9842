/*
 * Lets the user write a new notice or edit an existing one, with a title, a body, an optional
 * cover image and an allow toggle. onCreate takes an optional PageInfo from the "barNotice" extra
 * and, if there is one, fills the form and loads the stored image from a path built from the
 * account code and the notice code. Tapping the image opens the photo picker, and the picked file
 * path goes to NoticeImageSaveTask. Submitting checks the text lengths, fills notice and starts
 * NoticeCreateTask. finishWithCreated reports "iNocite" 1 to the caller.
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.FileUtils;
import com.cytanix.common.image.PhotoUtils;
import com.cytanix.util.struct.protocol.PageInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;

public class YubaNoticeCreateActivity extends FishClubBaseActivity {

	/**公告标题*/
	private EditText titleEdit;
	/**公告内容*/
	private EditText contentEdit;
	/**公告图片*/
	ImageView coverImage;
	/**允许开关按钮**/
	private Button allowButton;
	/**公告详情对象*/
	PageInfo notice;
	/**获取的公告图片*/
	Bitmap coverBitmap;
	/**图片路径*/
	String imagePath;
	/**允许开关状态，1为允许*/
	byte allowState = 1;
	ImageView closeView;

	/**按尺寸压缩读取图片，并按图片的旋转角度转正*/
	static Bitmap decodeRotatedBitmap(YubaNoticeCreateActivity activity, String path) {
		// Returns null when no file exists at path. Otherwise it decodes a downsampled bitmap and
		// returns a rotated copy of it.
		Bitmap bitmap;
		if (!new File(path).exists()) {
			bitmap = null;
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// The first decodeFile call reads only the image bounds into outWidth/outHeight,
			// without allocating pixels. The flag is reset to false before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inJustDecodeBounds = false;
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;
			int sampleSize;
			// Landscape images wider than 480 and portrait images taller than 800 are downsampled,
			// and the integer part of the ratio is the sample size. For example, 1920x1080 gives
			// 1920/480 = 4, 1080x2400 gives 2400/800 = 3, and a square 1000x1000 matches neither
			// branch and gets 1.
			if (outWidth > outHeight && outWidth > 480.0F) {
				sampleSize = (int) (options.outWidth / 480.0F);
			} else if (outWidth < outHeight && outHeight > 800.0F) {
				sampleSize = (int) (options.outHeight / 800.0F);
			} else {
				sampleSize = 1;
			}
			// Keeps inSampleSize at least 1.
			options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
			Bitmap decoded = BitmapFactory.decodeFile(path, options);
			// The angle from PhotoUtils.readPictureDegree becomes a rotation matrix, and
			// createBitmap applies it with filtering to produce an upright copy.
			int degree = PhotoUtils.readPictureDegree(path);
			Matrix matrix = new Matrix();
			matrix.setRotate(degree);
			bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
		}
		return bitmap;
	}

	/**通知公告页重新加载并关闭当前页*/
	static void finishWithCreated(YubaNoticeCreateActivity activity) {
		Intent intent = new Intent();
		// A value of 1 tells the notice list to reload its entries.
		intent.putExtra("iNocite", 1);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the result code is checked, and it must be 982, the same code passed to go2Photo
		// below. Results without data are ignored.
		if (data != null && resultCode == 982) {
			String saved = data.getStringExtra("filePath");
			startNet(2, new NoticeImageSaveTask(this, saved));
		}
	}  
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chat_iv_back:
				finish();
				break;
				
			case R.id.iv_close:
				// Restores the placeholder and frees the bitmap. Because coverBitmap becomes null,
				// the next submit takes the branch that deletes the stored image.
				closeView.setVisibility(View.GONE);
				coverImage.setImageResource(R.drawable.bt_add_2_normal);
				coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (coverBitmap != null && !coverBitmap.isRecycled()) {
					coverBitmap.recycle();
					coverBitmap = null;
				}
				break;
				
			case R.id.chat_iv_detail:
				// Taps that come too close together are ignored.
				if (DateUtils.isDoubleClick()) {
                    break;
                }
				
				// Lengths are counted in chars, so a 3-character title is rejected. Validation
				// returns before notice is changed, so a failed check leaves it untouched.
				if (titleEdit.getText().toString().length() < 4) {
					toast("公告名称不少于4个字哦");
					return;
				}
				
				if (contentEdit.getText().toString().length() < 15) {
					toast("正文不少于15个字哦");
					return;
				}
				
				if (notice == null) {
					notice = new PageInfo();
				}
				
				// A cover image is sent as the packed bytes of the file at imagePath. Without one,
				// a stored image for an existing notice (code not 0) is deleted.
				if (coverBitmap != null) {
					// Reads the whole file at imagePath. For an existing notice, onCreate has
					// already set imagePath to the stored image.
					notice.payload = BitmapUtils.packBytes(1, 1, 0, FileUtils.readFileToBytes(imagePath));
				} else {
					if (notice.code != 0) {
						String pathLocal = AppStorage.getNoticePath(application.getAccountCode(), notice.code);
						File file = new File(pathLocal);
						if (file.exists()) {
							// The local image is removed here, before NoticeCreateTask starts.
							file.delete();
						}
					}
				}
				
				// createCode holds the author's user id. The detail page reads the fields the same way.
				notice.title = titleEdit.getText().toString();
				notice.content = contentEdit.getText().toString();
				notice.createCode = application.getAccountCode();
				
				if (TextUtils.isEmpty(notice.title) || TextUtils.isEmpty(notice.content)) {
					toast("公告标题或者内容为空");
					return;
				}
				
				startNet(1, new NoticeCreateTask(this));
				break;
				
			case R.id.iv_image:
				YuyouMgr.go2Photo(this, 982, false);
				break;

			// Flips allowState between 1 and 0 and shows the matching background.
			case R.id.bt_allow:
				if(allowState == 1){
					allowButton.setBackgroundResource(R.drawable.ic_set_notallow_1);
					allowState = 0;
				}else {
					allowButton.setBackgroundResource(R.drawable.ic_set_allow_1);
					allowState = 1;
				}
				break;
				
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_editor_activity);
		// A missing extra leaves notice null, and the page then starts as a new, empty notice.
		notice = (PageInfo) getIntent().getSerializableExtra("barNotice");

		((TextView) findViewById(R.id.chat_tv_friend)).setText("创建公告");
		titleEdit = (EditText)findViewById(R.id.et_title);
		contentEdit = (EditText)findViewById(R.id.et_content);
		coverImage = (ImageView)findViewById(R.id.iv_image);
		allowButton = (Button) findViewById(R.id.bt_allow);
		closeView = (ImageView) findViewById(R.id.iv_close);
		
		closeView.setOnClickListener(this);
		findViewById(R.id.chat_iv_back).setOnClickListener(this);
		findViewById(R.id.chat_iv_detail).setOnClickListener(this);
		coverImage.setOnClickListener(this);
		allowButton.setOnClickListener(this);
		
		// This is editing an existing notice. flag 0 shows the not-allowed state, and the stored
		// image is looked up by user id and code.
		if (notice != null) {
			if (notice.flag == 0) {
				allowButton.setBackgroundResource(R.drawable.ic_set_notallow_1);
				allowState = 0;
			}else {
				allowButton.setBackgroundResource(R.drawable.ic_set_allow_1);
				allowState = 1;
			}
			titleEdit.setText(notice.title);
			contentEdit.setText(notice.content);
			// Setting imagePath here means that submitting without changing the image sends the
			// stored file again.
			imagePath = AppStorage.getNoticePath(application.getAccountCode(), notice.code);
			coverBitmap = BitmapUtils.decodeFile(imagePath);
			// If the stored image can't be decoded, the placeholder stays and the close button is
			// not shown.
			if (coverBitmap != null) {
				coverImage.setImageBitmap(coverBitmap);
				coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				closeView.setVisibility(View.VISIBLE);
			}
		}
	}

}
