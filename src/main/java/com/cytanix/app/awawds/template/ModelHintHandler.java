package com.cytanix.app.awawds.template;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

/**
 * A moment after a style panel is shown (message = panel index), its first editor still empty
 * (tag 0) takes the focus, so the user is led to fill it.
 */
final class ModelHintHandler extends Handler {

	final AwardModelActivity activity;

	ModelHintHandler(AwardModelActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		EditText[][] panels = {
				{ activity.model1Content, activity.model1TemplateName },
				{ activity.model2Content, activity.model2TemplateName },
				{ activity.model3Content },
				{ activity.model4Content, activity.model4TemplateName } };
		if (msg.what < 0 || msg.what >= panels.length) {
			return;
		}
		for (EditText editor : panels[msg.what]) {
			if (Integer.valueOf(0).equals(editor.getTag())) {
				editor.requestFocus();
				return;
			}
		}
	}
}
