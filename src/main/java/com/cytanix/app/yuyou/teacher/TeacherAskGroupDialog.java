/*
 * Dialog for a group request, in apprentice mode (isTeacher true) or recruiting mode. Both modes
 * collect a content text and a headcount; apprentice mode also shows a minimum-level field. Helper
 * listeners share this dialog: AskGroupContentWatcher limits the content, PersonCountWatcher
 * watches the count, and the level helpers are attached only in apprentice mode. OK checks the
 * inputs in order: count, then level. The first failure shows a toast and keeps the dialog open.
 * Otherwise the dialog is dismissed and content, count and level go to
 * TeacherResultCallback.onResult.
 */
package com.cytanix.app.yuyou.teacher;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.StringHelper;

//提问群组对话框
public final class TeacherAskGroupDialog extends Dialog implements View.OnClickListener 
{
	/**
	 * Package-visible so the helper listeners can reach this field.
	 */
	EditText numberEdit;
	/**
	 * Stays null unless the dialog was built with isTeacher true, so every use must check for
	 * null.
	 */
	EditText levelEdit;
	private EditText contentEdit;
	private BaseActivity activity;
	private TeacherResultCallback listener;
	
	public TeacherAskGroupDialog(BaseActivity activity, boolean isTeacher, TeacherResultCallback listener) 
	{
		super(activity, R.style.BaseDialogStyle);
		
		this.activity = activity;
		this.listener = listener;
		
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		View view = View.inflate(activity, R.layout.yuyou_dialog_teacheraskgroup, null);
		setContentView(view);
		
		TextView titleView = (TextView) view.findViewById(R.id.fromTeachCmd_tv_title);
		ImageView headIconView = (ImageView) view.findViewById(R.id.fromTeachCmd_iv_headIcon);
		TextView rewardTipView = (TextView) view.findViewById(R.id.fromTeachCmd_tv_rewardTip);
		
		contentEdit = (EditText) view.findViewById(R.id.fromTeachCmd_et_sendContent);
		numberEdit = (EditText) view.findViewById(R.id.fromTeachCmd_et_registrNum);
		
		// Only this branch assigns levelEdit and reveals the level row. In recruiting mode the row
		// keeps its layout visibility.
		if(isTeacher)
		{
			titleView.setText("拜师帖");
			headIconView.setBackgroundResource(R.drawable.ic_student_fromteach);
			rewardTipView.setText("好的师父能让您百鱼更精彩哦");
			contentEdit.setHint("新人求带，诚心觅求一名有缘人作为师父");
			
			View minLayerLayout = view.findViewById(R.id.fromTeachCmd_llyt_minLayerNum);
			minLayerLayout.setVisibility(View.VISIBLE);
			levelEdit = (EditText) view.findViewById(R.id.fromTeachCmd_et_minLayerNum);
			
			levelEdit.addTextChangedListener(new LevelInputWatcher(this, activity));
			minLayerLayout.setOnClickListener(new LevelFocusClickListener(this, activity));
		}
		else
		{
			titleView.setText("收徒令");
			headIconView.setBackgroundResource(R.drawable.ic_teacher_enlighten);
			rewardTipView.setText("好的徒弟能给您带来惊喜哦~");
			contentEdit.setHint("我就是惊天地泣鬼神的神武师父，广收爱徒啦~");
		}
		contentEdit.addTextChangedListener(new AskGroupContentWatcher(this));
		numberEdit.addTextChangedListener(new PersonCountWatcher(this, activity));
		
		// Clicking the whole count row hands this dialog and the activity to
		// FocusInputClickListener.
		view.findViewById(R.id.fromTeachCmd_llyt_registrNum).setOnClickListener(new FocusInputClickListener(this, activity));
		view.findViewById(R.id.fromTeachCmd_btn_ok).setOnClickListener(this);
		view.findViewById(R.id.fromTeachCmd_btn_cancel).setOnClickListener(this);
	}
	
	public final void clearInputs()
	{
		contentEdit.setText("");
		numberEdit.setText("");
		// In recruiting mode levelEdit is null, so only the content and count fields are reset.
		if(levelEdit != null)
			levelEdit.setText("");
	}

	@Override
	public final void onClick(View v) 
	{
		int level;
		switch (v.getId())
		{
		case R.id.fromTeachCmd_btn_ok:
			int number;
			//报名人数，未填时为1
			String numberStr = numberEdit.getText().toString().trim();
			// A blank count submits 1. Otherwise "0" is rejected as below 1, "11" as above 10, and
			// "3" passes through.
			if(numberStr.length() <= 0)
			{
				number = 1;
			}
			else
			{
				number = Integer.valueOf(numberStr);
				if(number <= 0)
				{
					activity.toastNow("输入的人数至少需要1人");
					return;
				}
				else if(number > 10)
				{
					activity.toastNow("单次报名人数最多10个人");
					return;
				}
			}
			//拜师帖可限定最低等级，未填时为10级；无等级输入栏时为0
			level = 0;
			if(levelEdit != null)
			{
				String levelStr = levelEdit.getText().toString().trim();
				if(levelStr.length() > 0)
				{
					level = Integer.valueOf(levelStr);
					if(level < 10)
					{
						activity.toastNow("输入的等级至少需要10级");
						return;
					}
					else if(level > 100)
					{
						activity.toastNow("输入的等级不得大于100级");
						return;
					}
				}
				else
				{
					level = 10;
				}
			}
			// Reached only after every check has passed, so a rejected input leaves the dialog
			// open with its entries intact.
			dismiss();
			String content = contentEdit.getText().toString().trim();
			//如果内容为空则取hint作为内容
			if(StringHelper.isBlank(content))
				content = contentEdit.getHint().toString().trim();

			// The listener is called without a null check. The level is 0 in recruiting mode and
			// 10 to 100 in apprentice mode.
			listener.onResult(content, number, level);
			break;
		case R.id.fromTeachCmd_btn_cancel:
			dismiss();
			break;
		}
	}
}
