/*
 * Full-screen translucent dialog where the user writes a message as text or records it as voice,
 * then passes it to YutangMainActivtiy. The constructor binds every view and uses mode to show or
 * hide the sex picker. Clicks switch between the voice and text panels and record the chosen sex.
 * On send, the input is checked before calling sendText (mode 0) or sendStyledText (any other
 * mode). The recorder button reports finished clips through onRecorderFinish, which applies the
 * same mode and sex checks but passes a type flag of 1 instead of 0.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.common.widget.button.RecorderButton;
import com.cytanix.util.utils.DateUtils;

import java.io.File;

/**
 * 加贝壳框对话框
 */
public final class AddShellDialog extends Dialog implements View.OnClickListener,
		RecorderButton.OnRecorderFinishListener {
	private YutangMainActivtiy activity;

	/**
	 * Package-private so that CharCountWatcher can write the length counter into it.
	 */
	TextView countText;
	private EditText editText;
	private Button sendButton;
	private RecorderButton recorderButton;

	private TextView maleText, femaleText;
	private ImageView sexIcon;

	private View voiceView, editView, editLayout;
	private View coupleLayout;

	/**
	 * Stays 0 until the user picks a sex; selectSex then stores 1 for male or 2 for female, and
	 * sendStyledText receives that value unchanged.
	 */
	private int sex;
	/**
	 * Only 0 takes the path that needs no sex; every other value, including ones the constructor
	 * switch ignores, requires a sex before anything is sent.
	 */
	private int mode; // 0表示不选性别, 1表示需要选择性别

	public AddShellDialog(YutangMainActivtiy activity, int mode) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(R.layout.facenest_add_shell);

		this.activity = activity;
		findViewById(R.id.chat_iv_talk).setOnClickListener(this);
		findViewById(R.id.chat_iv_t).setOnClickListener(this);
		findViewById(R.id.v_center).setOnClickListener(this);

		this.mode = mode;
		coupleLayout = findViewById(R.id.llyt_couple);
		coupleLayout.setOnClickListener(this);
		maleText = (TextView) findViewById(R.id.tv_male);
		femaleText = (TextView) findViewById(R.id.tv_female);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
		maleText.setOnClickListener(this);
		femaleText.setOnClickListener(this);

		recorderButton = (RecorderButton) findViewById(R.id.chat_bt_press_talk);
		recorderButton.setOnRecorderListener(this);
		voiceView = findViewById(R.id.chat_llyt_voiceview);
		editView = findViewById(R.id.chat_llyt_editview);
		countText = (TextView) findViewById(R.id.tv_num);
		editText = (EditText) findViewById(R.id.et);
		// textWatcher is a field initializer, which Java runs before this constructor body, so it
		// is already non-null when registered here.
		editText.addTextChangedListener(textWatcher);
		editLayout = findViewById(R.id.rlyt_edit);
		sendButton = (Button) findViewById(R.id.chat_bt_send);
		sendButton.setOnClickListener(this);

		// Keeps the soft keyboard hidden when the dialog opens and resizes the window, rather than
		// panning it, when the keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Any value other than 0 or 1 leaves the sex picker and the hint as the layout defines
		// them.
		switch (mode) {
			case 0:
				coupleLayout.setVisibility(View.GONE);
				editText.setHint(R.string.facenest_shell_hint1);
				break;
			case 1:
				coupleLayout.setVisibility(View.VISIBLE);
				editText.setHint(R.string.facenest_shell_hint2);
				break;
		}
	}

	/* 设置贝壳性别 */
	private void selectSex(int index) {
		// Index 0 ticks male and 1 ticks female: both labels are recoloured and their tick and
		// circle icons swapped so only one appears chosen. Any other index changes nothing and
		// keeps the previous sex.
		switch (index) {
			case 0:
				maleText.setTextColor(getContext().getResources().getColor(
						R.color.facenest_shell_male));
				femaleText.setTextColor(getContext().getResources().getColor(
						R.color.facenest_shell_nor));
				maleText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.iv_facenest_rod_tick, 0, 0, 0);
				femaleText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.iv_facenest_rod_circle, 0, 0, 0);
				sexIcon.setImageResource(R.drawable.iv_facenest_shell_male);
				// Stored as index + 1 so that 0 can still mean no choice.
				sex = 1;
				break;
			case 1:
				maleText.setTextColor(getContext().getResources().getColor(
						R.color.facenest_shell_nor));
				femaleText.setTextColor(getContext().getResources().getColor(
						R.color.facenest_shell_female));
				maleText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.iv_facenest_rod_circle, 0, 0, 0);
				femaleText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.iv_facenest_rod_tick, 0, 0, 0);
				sexIcon.setImageResource(R.drawable.iv_facenest_shell_female);
				sex = 2;
				break;
		}
	}

	private <T> void showToast(T object) {
		// Concatenating with an empty string turns any object into its string form, so null shows
		// as "null".
		Toast.makeText(getContext(), "" + object, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Returns before any handling when DateUtils.isDoubleClick() reports true; this guard
		// applies to every view routed here.
		if (DateUtils.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.v_center:
			dismiss();
			break;
		case R.id.chat_iv_talk:
			// Voice mode makes editView INVISIBLE, so it keeps its space, and removes editLayout
			// from the layout entirely with GONE.
			voiceView.setVisibility(View.VISIBLE);
			editView.setVisibility(View.INVISIBLE);
			editLayout.setVisibility(View.GONE);

			break;
		case R.id.chat_iv_t:
			voiceView.setVisibility(View.INVISIBLE);
			editView.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_male:
			selectSex(0);
			break;
		case R.id.tv_female:
			selectSex(1);
			break;
		case R.id.chat_bt_send:
			// Trimmed, so input made only of spaces counts as empty and shows the prompt instead
			// of sending.
			String content = editText.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showToast("写点东西吧");
				break;
			}
			// The trailing 0 marks a text body; onRecorderFinish makes the same calls with the
			// recorded uri and 1.
			if (mode == 0) {
				activity.sendText(content, 0);
				dismiss();
			} else {

				// When the sex picker is shown, nothing is sent and the dialog stays open until a
				// sex is chosen.
				if (sex == 0) {
					showToast("请选择性别");
					break;
				}

				activity.sendStyledText(content, sex, 0);

				dismiss();
			}
			break;
		}
	}

	private final TextWatcher textWatcher = new CharCountWatcher(this);

	@Override
	public void onRecorderFinish(String uri, long duration) {

		// The uri from the recorder is sent unchanged as the message body; duration is not used.
		String audioName = uri;
		if (mode == 0) {
			activity.sendText(audioName, 1);
			dismiss();
		} else {


			// A clip finished before a sex is chosen is not sent, and nothing here sends it again
			// after the prompt.
			if (sex == 0) {
				showToast("请选择性别");
				return;
			}

			activity.sendStyledText(audioName, sex, 1);
			dismiss();
		}
	}

	@Override
	public void setRecorderParams(RecorderButton.RecorderParams params) {

		// Seven drawables in order: chat_mic_0 to chat_mic_4, then the cancel image, then the
		// too-short image.
		params.mResource = new int[] { R.drawable.chat_mic_0,
				R.drawable.chat_mic_1, R.drawable.chat_mic_2,
				R.drawable.chat_mic_3, R.drawable.chat_mic_4,
				R.drawable.chat_mic_cancel, R.drawable.chat_mic_too_short };
		params.mDialogStyle = R.style.ChatActivityRecorderButton;
		params.mFileDir = activity.application.getLetterAudioPath() + File.separator;
		params.mFileName = activity.application.getLetterAudioPath() + File.separator;
		// 60 × 1000 = 60000.
		params.mMaxDurationSize = 1000 * 60;
		params.mNormalBg = R.drawable.btn_chattalk_type_normal;
		params.mPressBg = R.drawable.btn_chattalk_type_press;
	}

}
