/*
 * Edits one text value of a product and returns it to the caller. The request code given to start
 * also serves as the field type and is read back in onCreate. 81 adds an image preview action, 82
 * uses a single line, 83 uses at least five lines capped at 100 characters, and 84 takes digits
 * capped at 20 characters. Any other code leaves the title unset and the editor in its layout
 * defaults. The confirm icon returns the untrimmed text under the data extra, while the preview
 * loads the trimmed text.
 */
package com.cytanix.app.backstreet.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品信息编辑页
 */
public class BackStreetExtendEditActivity extends BaseActivity2{
	
	private EditText editText;
	private TextView actionTv;
	private ImageView imageView;
	/**
	 * Text passed by the caller; null when the extra is absent.
	 */
	private String initialText;
	/**
	 * Same value as the request code; 0 if the extra is missing.
	 */
	private int requestType;
	
	private void initTitleBar(){
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIv = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_ok);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
	}
	
	/**
	 * requestCode is also stored as an extra so the new screen can tell which field it edits.
	 */
	public static void start(Context context, int requestCode, String text){
		Intent intent = new Intent(context, BackStreetExtendEditActivity.class);
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("text", text);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}
	
	private void initViews(){
		editText = (EditText) this.findViewById(R.id.extend_edit_et);
		actionTv = (TextView) this.findViewById(R.id.extend_edit_tv);
		imageView = (ImageView) this.findViewById(R.id.extend_edit_iv);
		switch(requestType){
		case 81:
			//图片
			((TextView)this.findViewById(R.id.app_common_bar_title_tv)).setText("商品图片");
			editText.setSingleLine();
			new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.showImageForEmptyUri(R.drawable.bg_circlework_banner)
					.bitmapConfig(Bitmap.Config.ARGB_8888).build();
			actionTv.setVisibility(View.VISIBLE);
			actionTv.setOnClickListener(this);
			break;
		case 82:
			//链接
			((TextView)this.findViewById(R.id.app_common_bar_title_tv)).setText("商品链接");
			editText.setSingleLine();
			break;
		case 83:
			//描述
			((TextView)this.findViewById(R.id.app_common_bar_title_tv)).setText("商品描述");
			editText.setMinLines(5);
			// setFilters replaces any filters already on the field, including a maxLength set in
			// the layout.
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
			break;
		case 84:
			//售价
			((TextView)this.findViewById(R.id.app_common_bar_title_tv)).setText("商品售价");
			editText.setSingleLine();
			// TYPE_CLASS_NUMBER alone allows only digits, with no sign or decimal point.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			break;
		}
		// Prefills only non-empty text; for type 81 the stored link is also loaded into the image
		// view.
		if(!DataUtil.isEmpty(initialText)){
			editText.setText(initialText);
			if(requestType == 81){
				ImageLoader.getInstance().displayImage(initialText, imageView);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_backstreet_extend_edit);
		// Both extras must be read before initViews, which switches on requestType.
		requestType = this.getIntent().getIntExtra("requestCode", 0);
		initialText = this.getIntent().getStringExtra("text");
		initTitleBar();
		initViews();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.extend_edit_tv:
			// The preview needs a non-empty trimmed link; it makes the image view visible and then
			// loads the link into it.
			if(DataUtil.isEmpty(editText.getText().toString().trim())){
				toast("请输入图片链接");
				break;
			}
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(editText.getText().toString().trim(), imageView);
			break;
		case R.id.app_common_bar_right_iv:
			// The text is returned untrimmed, unlike the preview, and the caller reads it under
			// data.
			String s = editText.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("data", s);
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		}
	}

}
