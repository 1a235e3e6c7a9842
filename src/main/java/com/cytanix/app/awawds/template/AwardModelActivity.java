/*
 * Lets the user pick one of up to four award templates for the category given by the "identity"
 * extra, edit its text, and return it. identity selects the thumbnail images, the highlighted
 * category label and the row of the drawable table used for the preview background. The fourth
 * template is offered only when identity is 2 or more. Tapping a thumbnail runs selectModel, which
 * moves the frame highlight, the visible panel, the preview icon and the indicator, then updates
 * currentIndex last. Confirm returns the joined text with a 1-based template number. A
 * ModelHintHandler gets a delayed message for each selected panel, and onDestroy clears those
 * messages.
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class AwardModelActivity extends BaseActivity2 {
	
	/**
	 * Category read from the intent, 0 when absent. initViews handles 1, 2 and 3 explicitly, and
	 * any other value falls to the default branch.
	 */
	private int identity;

	/**
	 * Colours the label plus the separating space, leaving the value in the default colour. For
	 * example, "证书编号：" (5 chars) with a 4-char value builds a 10-char string, and the span covers
	 * 0 to 6. A null or empty value colours the whole label.
	 */
	private SpannableString buildLabel(String text, String value, int color) {
		if (value == null) {
			value = "";
		}
		// The space is added only when there is a value, so an empty value leaves the label
		// unchanged.
		String	content = value.equals("") ? "" : " " + value;
		content = text + content;
		SpannableString spannedString = new SpannableString(content);
		// The span ends where the value starts, because content.length() - value.length() is
		// exactly the label plus the space.
		spannedString.setSpan(new ForegroundColorSpan(color), 0, content.length() - value.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannedString;
	}

	private String stackChars(String value) {
		String result = "";
		int length = value.length();
		length = length > 4 ? 4 : length;
		for (int i = 0; i < length; i++) {
			// A row has a partner only while index i+4 exists; otherwise it is padded so that
			// every row stays two characters wide.
			if (i + 4 >= value.length()) {
				result += "\u3000" + value.charAt(i);
			} else {
				result = result + value.charAt(i + 4) + value.charAt(i);
			}
			if (i != length - 1) {
				result += "\n";
			}
		}
		return result;
	}
	
	private void setupTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText("奖状样式");
		ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		right.setImageResource(R.drawable.ic_titlebar_ok);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);
	}
	
	EditText model1Content, model2Content, model3Content, model4Content;	
	EditText model1TemplateName, model2TemplateName, model4TemplateName;
	
	/**
	 * Sets the dotted grey background on the editors of panel index, then schedules message index
	 * on the handler after 1000 ms. An index outside 0 to 3 returns before anything is scheduled.
	 * Panel 2 has only a content editor. The tag cast needs the tags to stay Integer, as
	 * initEditors sets them.
	 */
	private void resetBorders(int index) {
		Integer tempStatus;
		switch (index) {
		case 0:
			tempStatus = (Integer) model1Content.getTag();
			model1Content.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			model1TemplateName.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			break;
		case 1:
			tempStatus = (Integer) model2Content.getTag();
			model2Content.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			model2TemplateName.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			break;
		case 2:
			model3Content.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			break;
		case 3:
			model4Content.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			model4TemplateName.setBackgroundResource(R.drawable.bg_common_rectangle_dotted_grey2);
			break;
		default:
			return;
		}
		// The handler is created lazily on the main looper, so its messages run on the UI thread.
		if(delayHandler == null){
			delayHandler = new ModelHintHandler(this, getMainLooper());
		}
		delayHandler.sendEmptyMessageDelayed(index, 1000);
	}
	
	private int[] modelIds;
	private int[] modelDrawables;
	
	/**
	 * Sets the template's full panel background to the drawable for that template and category;
	 * the id table is built lazily here, as in showModelPanel.
	 */
	private void setModelIcon(int index, int identity) {
		if (modelIds == null) {
			modelIds = new int[] {
					R.id.model01,
					R.id.model02,
					R.id.model03,
					R.id.model04,
			};
		}
		findViewById(modelIds[index]).setBackgroundResource(getModelIcon(index, identity));
	}
	
	/**
	 * The flat table holds the category rows in order, with 3, 3, 4 and 4 entries. The offset is
	 * the total size of the rows before identity. identity must be 0 to 3: a value of 4 gives
	 * offset 14, past the 14 entries.
	 */
	private int getModelIcon(int templateIndex, int identity) {
		int result = 0;
		if (modelDrawables == null) {
			modelDrawables = new int[] {
					R.drawable.ic_award_mode_1,	//个人模板001
					R.drawable.ic_award_mode_5,	//个人模板002
					R.drawable.ic_award_mode_11,//个人模板003
					R.drawable.ic_award_mode_2,	//公司模板001
					R.drawable.ic_award_mode_6,	//公司模板002
					R.drawable.ic_award_mode_12,//公司模板003
					R.drawable.ic_award_mode_3,	//机构模板001
					R.drawable.ic_award_mode_7,	//机构模板002
					R.drawable.ic_award_mode_13,//机构模板003
					R.drawable.ic_award_mode_9,	//机构模板004
					R.drawable.ic_award_mode_4,	//政府模板001
					R.drawable.ic_award_mode_8,	//政府模板002
					R.drawable.ic_award_mode_14,//政府模板003
					R.drawable.ic_award_mode_10,//政府模板004
			};
		}
		// Worked example: identity 2 adds 3 and 3 to make offset 6, so template 3 picks index 9,
		// the last entry of that row.
		int offsetY = 0;
		for (int i = 0; i < identity; i++) {
			if (i < 2 ) {
				offsetY = offsetY + 3;
			} else {
				offsetY = offsetY + 4;
			}
		}
		
		// templateIndex must fit the row; index 3 is reachable only for identity 2 or 3, because
		// selectModel blocks it for lower identities.
		result = modelDrawables[offsetY + templateIndex];
		return result;
	}
	
	private int itemWidth;
	private int indicatorWidth;
	private ImageView indicatorIv;
	private int currentIndex;
	TextView contentTv;
	
	private void initViews() {
		contentTv = (TextView) findViewById(R.id.content_tv);
		RelativeLayout indicateRlyt = (RelativeLayout) findViewById(R.id.indicate_rlyt);
		indicatorIv = new ImageView(this);
		indicatorIv.setImageResource(R.drawable.ic_award_indicate_orange);
		indicateRlyt.addView(indicatorIv);

		// Each of the four thumbnails takes a quarter of the screen width, in integer pixels.
		itemWidth = DeviceUtil.getScreenWidth() / 4;
		// Measuring with UNSPECIFIED gives the indicator's natural width before any layout pass,
		// so it can be centred right away.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		indicatorIv.measure(w, h);
		indicatorWidth = indicatorIv.getMeasuredWidth();
		// Centres the indicator under slot currentIndex, which is still 0 here. With a 1080 px
		// screen and a 40 px indicator, x = 135 + 0 - 20 = 115.
		indicatorIv.setX(itemWidth / 2 + itemWidth * currentIndex - indicatorWidth / 2);
		
		TextView tv = (TextView) findViewById(R.id.model4_number_tv);
		tv.setText(buildLabel("证书编号：", "固定编号", 0xFF16A8EF));
		tv = (TextView) findViewById(R.id.model4_certification_tv);
		tv.setText(buildLabel("认证机构：", "颁发单位/同志", 0xFF16A8EF));
		tv = (TextView) findViewById(R.id.model4_time_tv);
		tv.setText(buildLabel("颁发时间：", "颁发日期", 0xFF16A8EF));
		
		ImageView model01Iv = (ImageView) findViewById(R.id.model01_iv);
		ImageView model02Iv = (ImageView) findViewById(R.id.model02_iv);
		ImageView model03Iv = (ImageView) findViewById(R.id.model03_iv);
		ImageView model04Iv = (ImageView) findViewById(R.id.model04_iv);
		
		model01Iv.setOnClickListener(this);
		model02Iv.setOnClickListener(this);
		model03Iv.setOnClickListener(this);
		model04Iv.setOnClickListener(this);
		// INVISIBLE rather than GONE keeps the fourth slot's space, so the quarter-width positions
		// of the others still hold.
		if (identity < 2) {
			model04Iv.setVisibility(View.INVISIBLE);
		}
		// The tint applied to the category label is the same highlight colour used by buildLabel.
		switch (identity) {
		case 1:
			((TextView) findViewById(R.id.company_tv)).setTextColor(0xFF16A8EF);
			model01Iv.setImageResource(R.drawable.ic_award_mode_2);
			model02Iv.setImageResource(R.drawable.ic_award_mode_6);
			model03Iv.setImageResource(R.drawable.ic_award_mode_12);
			break;
		case 2:
			((TextView) findViewById(R.id.association_tv)).setTextColor(0xFF16A8EF);
			model01Iv.setImageResource(R.drawable.ic_award_mode_3);
			model02Iv.setImageResource(R.drawable.ic_award_mode_7);
			model03Iv.setImageResource(R.drawable.ic_award_mode_13);
			model04Iv.setImageResource(R.drawable.ic_award_mode_9);
			break;
		case 3:
			((TextView) findViewById(R.id.government_tv)).setTextColor(0xFF16A8EF);
			model01Iv.setImageResource(R.drawable.ic_award_mode_4);
			model02Iv.setImageResource(R.drawable.ic_award_mode_8);
			model03Iv.setImageResource(R.drawable.ic_award_mode_14);
			model04Iv.setImageResource(R.drawable.ic_award_mode_10);
			break;
		default:
			((TextView) findViewById(R.id.personal_tv)).setTextColor(0xFF16A8EF);
			model01Iv.setImageResource(R.drawable.ic_award_mode_1);
			model02Iv.setImageResource(R.drawable.ic_award_mode_5);
			model03Iv.setImageResource(R.drawable.ic_award_mode_11);
			break;
		}
		// Makes the first panel's background match the initial selection, currentIndex 0.
		setModelIcon(0, identity);
	}
	
	/**
	 * Hides the panel at the current currentIndex before showing the new one, so it must run
	 * before selectModel updates currentIndex.
	 */
	private void showModelPanel(int index) {
		if (modelIds == null) {
			modelIds = new int[] {
					R.id.model01,
					R.id.model02,
					R.id.model03,
					R.id.model04,
			};
		}
		// When index equals currentIndex, the same view is hidden and then shown again, so it
		// stays visible.
		findViewById(modelIds[currentIndex]).setVisibility(View.GONE);
		findViewById(modelIds[index]).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Binds the editors, gives each an Integer tag of 0, sets styled hints and attaches one
	 * watcher per editor. It ends by flagging panel 0 to match the initial selection. It must run
	 * after the layout is set, and before any selectModel or resetBorders call, because both use
	 * these fields.
	 */
	private void initEditors() {
		String contentHint = getResources().getString(R.string.award_model_content_hint);
		String templateNameHint = getResources().getString(R.string.award_model_title_hint);
		// getDimension returns pixels as a float; the cast truncates it, matching the pixel sizes
		// that AbsoluteSizeSpan expects in buildSizedText.
		int smallTextSize = (int) getResources().getDimension(R.dimen.common_text_size_12);
		int middleTextSize = (int) getResources().getDimension(R.dimen.common_title_text_size);
		int largeTextSize = (int) getResources().getDimension(R.dimen.common_text_size_32);
		
		model1Content = (EditText) findViewById(R.id.model1_content_edit);
		model2Content = (EditText) findViewById(R.id.model2_content_edit);
		model3Content = (EditText) findViewById(R.id.model3_content_edit);
		model4Content = (EditText) findViewById(R.id.model4_content_edit);
		model1TemplateName = (EditText) findViewById(R.id.model1_template_name_edit);
		model2TemplateName = (EditText) findViewById(R.id.model2_template_name_edit);
		model4TemplateName = (EditText) findViewById(R.id.model4_template_name_edit);
		
		// resetBorders casts these tags back to Integer, so any later setTag on these editors must
		// keep that type.
		model1Content.setTag(0);
		model2Content.setTag(0);
		model3Content.setTag(0);
		model4Content.setTag(0);
		model1TemplateName.setTag(0);
		model2TemplateName.setTag(0);
		model4TemplateName.setTag(0);
		
		model1Content.setHint(buildSizedText(contentHint, smallTextSize, 0xFF999999));
		model2Content.setHint(buildSizedText(contentHint, smallTextSize, 0xFF999999));
		model3Content.setHint(buildSizedText("看人家民护卫院士", largeTextSize, 0xFFFF9800));
		model4Content.setHint(buildSizedText(contentHint, smallTextSize, 0xFF999999));
		
		model1TemplateName.setHint(buildSizedText(templateNameHint, middleTextSize, 0xFFF44336));
		model2TemplateName.setHint(buildSizedText(templateNameHint, middleTextSize, 0xFFF44336));
		model4TemplateName.setHint(buildSizedText(templateNameHint, middleTextSize, 0xFFF44336));
		
		model1Content.addTextChangedListener(new Model1ContentWatcher(this));
		model2Content.addTextChangedListener(new Model2ContentWatcher(this));
		model3Content.addTextChangedListener(new Model3ContentWatcher(this));
		model4Content.addTextChangedListener(new Model4ContentWatcher(this));
		model1TemplateName.addTextChangedListener(new Model1NameWatcher(this));
		model2TemplateName.addTextChangedListener(new Model2NameWatcher(this));
		model4TemplateName.addTextChangedListener(new Model4NameWatcher(this));
		
		// Needs the editors above to be bound, or resetBorders throws NullPointerException.
		resetBorders(0);
	}
	
	private int[] flayoutIds;
	
	/**
	 * Reselecting the current template does nothing. Template 3 is refused for identity below 2,
	 * since its thumbnail is hidden. The old frame is dimmed and the new one highlighted, and
	 * currentIndex is written only at the end, because showModelPanel and the first frame lookup
	 * need the old value.
	 */
	private void selectModel(int selected) {
		if (currentIndex == selected) {
			return;
		}
		// Blocking here also keeps getModelIcon inside the three-entry rows of identities 0 and 1.
		if (selected == 3 && identity < 2) {
			return;
		} 
		if (flayoutIds == null) {
			flayoutIds = new int[] {
					R.id.model01_flyt,
					R.id.model02_flyt,
					R.id.model03_flyt,
					R.id.model04_flyt,
			};
		}
		FrameLayout flayout;
		// Restores the dimmed look on the previously selected frame, which is still found through
		// currentIndex.
		flayout = (FrameLayout) findViewById(flayoutIds[currentIndex]);
		flayout.setBackgroundColor(getResources().getColor(R.color.app_action_bar_bg));
		flayout.setForeground(getResources().getDrawable(R.color.halftransparent));
		flayout = (FrameLayout) findViewById(flayoutIds[selected]);
		flayout.setBackgroundColor(getResources().getColor(R.color.halftransparent));
		flayout.setForeground(null);
		
		showModelPanel(selected);
		setModelIcon(selected, identity);
		indicatorIv.setVisibility(View.GONE);
		// For example, with 270 px slots and a 40 px indicator, selecting 2 gives x = 135 + 540 -
		// 20 = 655.
		indicatorIv.setX(itemWidth / 2 + itemWidth * selected - indicatorWidth / 2);
		indicatorIv.setVisibility(View.VISIBLE);
		
		resetBorders(selected);
		
		// Updated last, because the steps above read the old value.
		currentIndex = selected;
	}
	
	private Handler delayHandler;
	
	/**
	 * Panels 0, 1 and 3 need both the content and the template name after trimming, giving
	 * "content┇┇name", for example "A┇┇B". Panel 2 has no name field and gives "┇┇content". If a
	 * required field is blank, the result is "", and onClick shows a toast instead of returning.
	 */
	private String buildResult() {
		String result = "";
		switch (currentIndex) {
		case 0: {
			String content0 = model1Content.getText().toString().trim();
			String content1 = model1TemplateName.getText().toString().trim();
			if (!DataUtil.isEmpty(content0) && !DataUtil.isEmpty(content1)) {
				result += content0 + "┇┇";
				result += content1;
			}
			break;
		}
		case 1: {
			String content0 = model2Content.getText().toString().trim();
			String content1 = model2TemplateName.getText().toString().trim();
			if (!DataUtil.isEmpty(content0) && !DataUtil.isEmpty(content1)) {
				result += content0 + "┇┇";
				result += content1;
			}
			break;
		}
		// The separator comes first here, so the first field stays empty in the same two-field
		// shape.
		case 2: {
			String content0 = model3Content.getText().toString().trim();
			if (!DataUtil.isEmpty(content0)) {
				result += "┇┇" + content0;
			}
			break;
		}
		case 3: {
			String content0 = model4Content.getText().toString().trim();
			String content1 = model4TemplateName.getText().toString().trim();
			if (!DataUtil.isEmpty(content0) && !DataUtil.isEmpty(content1)) {
				result += content0 + "┇┇";
				result += content1;
			}
			break;
		}
		}
		return result;
	}
	
	/**
	 * Applies one absolute pixel size and one colour over the whole text. Empty text gives spans
	 * of zero length.
	 */
	public SpannedString buildSizedText(String content, int sizePx, int color) {
		SpannableString spannedString = new SpannableString(content);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sizePx);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		spannedString.setSpan(sizeSpan, 0, spannedString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannedString.setSpan(colorSpan, 0, spannedString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Copies the result into a SpannedString, which cannot be changed afterwards.
		return new SpannedString(spannedString);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		// Finishes without calling setResult, so the caller gets the default cancelled result.
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			String result = buildResult();
			if (DataUtil.isEmpty(result)) {
				toast("请先输入奖状内容");
				break;
			}
			Intent intent = new Intent();
			// The type is 1-based, so template index 0 is returned as 1.
			intent.putExtra("type", currentIndex + 1);
			intent.putExtra("content", result);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.model01_iv:
			selectModel(0);
			break;
		case R.id.model02_iv:
			selectModel(1);
			break;
		case R.id.model03_iv:
			selectModel(2);
			break;
		case R.id.model04_iv:
			selectModel(3);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_model);
		// Must be read before initViews, which picks images, labels and the fourth slot from it.
		identity =  getIntent().getIntExtra("identity", 0);
		setupTitleBar();
		initViews();
		initEditors();
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending delayed messages so that none reaches the handler after the activity is
		// destroyed.
		if(delayHandler != null){
			delayHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
}
