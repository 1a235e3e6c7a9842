/*
 * Dialog for writing one request text, in one of two modes chosen by isTeacher. The constructor
 * inflates the layout and fills in the title, icon, tip and hint for the chosen mode. It also
 * attaches AskContentWatcher, which cuts the text down to its width limit. OK dismisses the dialog
 * and passes the trimmed content to the OnAskSubmitListener, or the hint if the field is blank;
 * cancel only dismisses.
 */
package com.cytanix.app.yuyou.teacher;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;

//提问对话框
public final class TeacherAskDialog extends Dialog implements View.OnClickListener 
{
	private EditText contentEdit;
	/**
	 * Called from onClick without a null check, so a listener must be supplied.
	 */
	private OnAskSubmitListener listener;
	
	public TeacherAskDialog(Context context, boolean isTeacher, OnAskSubmitListener listener) 
	{
		super(context, R.style.BaseDialogStyle);
		
		this.listener = listener;
		
		// The keyboard stays hidden when the dialog opens, and the window resizes when the
		// keyboard does appear.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		View view = View.inflate(context, R.layout.yuyou_dialog_teacherask, null);
		setContentView(view);
		
		ImageView headIconView = (ImageView) view.findViewById(R.id.iv_head);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		TextView rewardTipView = (TextView) view.findViewById(R.id.tv_tip);
		contentEdit = (EditText) view.findViewById(R.id.et_content);
		
		if(isTeacher)
		{
			headIconView.setBackgroundResource(R.drawable.ic_student_fromteach);
			titleView.setText("拜师帖");
			rewardTipView.setText("好的师父能让您百鱼更精彩哦");
			contentEdit.setHint("我想拜您为师，请您带我吧~");
		}
		else
		{
			headIconView.setBackgroundResource(R.drawable.ic_teacher_enlighten);
			titleView.setText("收徒令");
			rewardTipView.setText("对方同意拜您为师后需奖励徒弟200g红包哦~");
			contentEdit.setHint("看你一表人才，不如拜我为师吧~");
		}
		contentEdit.addTextChangedListener(new AskContentWatcher(this));
		
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}
	
	/**
	 * Only the text is cleared; the hint stays, so an OK right after this submits the hint.
	 */
	public final void clearContent()
	{
		contentEdit.setText("");
	}
	
	@Override
	public final void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btn_ok:
			// Dismissal comes before the content is read, but the EditText keeps its text, so
			// reading afterwards still works.
			dismiss();
			String content = contentEdit.getText().toString().trim();
			//如果内容为空则取hint作为内容
			if(StringHelper.isBlank(content))
				content = contentEdit.getHint().toString().trim();
			
			listener.submit(content);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
