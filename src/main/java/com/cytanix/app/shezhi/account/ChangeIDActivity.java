/*
 * Lets the user choose an account id. validateInput checks the typed text locally, then checkId
 * passes a ChangeIdCheckCallback built with a check-only flag to startNet. The checking flag
 * blocks both buttons until something clears it, such as resetChecking. submitId starts a
 * ChangeIdCallback request for the given activity. showTip writes a result line with an icon into
 * tipTv and makes it visible.
 */
package com.cytanix.app.shezhi.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.yuyou.StringHelper;

/**
 * 设置百鱼号的界面
 */
public class ChangeIDActivity extends CytanixActivity {
	
    private EditText idEditText;
    String inputId;
    boolean checking;
    TextView tipTv;
    
    final void showTip(int drawableId, String text) {
    	Drawable drawable = getResources().getDrawable(drawableId);
		// Bounds are set to 25 by 25 pixels because setCompoundDrawables draws a drawable only at
		// the bounds it already has.
		drawable.setBounds(0, 0, 25, 25);
		tipTv.setCompoundDrawables(drawable, null, null, null);
		tipTv.setCompoundDrawablePadding(10);
		tipTv.setText(text);
		tipTv.setVisibility(View.VISIBLE);
    }

	//联网检测或提交百鱼号
    void checkId(boolean checkId) {
    	final ChangeIdCheckCallback callback = new ChangeIdCheckCallback(this, checkId);
    	// The flag goes to the callback; onClick passes true from the check button and false from
    	// the OK button.
    	startNet(2, callback);
    	
    }
    
    boolean validateInput() {
    	// Trimmed before any check and kept in inputId so it is still available after validation.
    	inputId = idEditText.getText().toString().trim();
    	if (StringHelper.isBlank(inputId)) {
    		toastNow("请输入百鱼号");
    		return false;
    	} else if(inputId.getBytes().length > 32) {
    		toastNow("输入的百鱼号字数过长");
    		return false;
    	} else if (inputId.getBytes().length < 4) {
    		toastNow("输入的百鱼号字数过短");
    		return false;
    	} else if (inputId.contains("'") || inputId.contains("\"") || Character.isDigit(inputId.charAt(0)) || inputId.charAt(0) == '+' || inputId.charAt(0) == '_' || inputId.charAt(0) == '-') {
    		final String msg = "不符合标准，请重新输入";
			showTip(R.drawable.ic_error, msg);
    		toastNow(msg);
    		return false;
    	}
    	return true;
    }

    //重置检测状态
    static boolean resetChecking(ChangeIDActivity activity, boolean checking) {
    	activity.checking = false;
    	return false;
    }

    //提交百鱼号
    static void submitId(ChangeIDActivity activity) {
    	activity.startNet(2, new ChangeIdCallback(activity));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_ok:
			// Set before validating so that repeated taps are ignored. It is cleared at once when
			// validation fails, because no request was started.
			if(!checking) {
				checking = true;
				if (validateInput()) {
					checkId(false);
				} else {
					checking = false;
				}
			}
			break;
		case R.id.bt_check://检测百鱼号
			if(!checking) {
				checking = true;
				if (validateInput()) {
					checkId(true);
				} else {
					checking = false;
				}
			}
			break;
		}
	}

    
	private final String usedMsg = "已被使用，想一个更好的吧";
	private final String passMsg = "通过检测";
	private final String invalidMsg = "不符合标准，请重新输入";
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shezhi_activity_changeid);

        ((TextView) findViewById(R.id.app_tv_barname)).setText("百鱼号");
         tipTv = (TextView) findViewById(R.id.tv_content);

        idEditText = (EditText) findViewById(R.id.et_vestid);
        idEditText.addTextChangedListener(new ChangeIdWatcher(this));

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_ok).setOnClickListener(this);
        findViewById(R.id.bt_check).setOnClickListener(this);
    }
    
}
