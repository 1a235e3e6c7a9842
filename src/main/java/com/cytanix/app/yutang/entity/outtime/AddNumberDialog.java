/*
 * Dialog for entering a whole number whose meaning depends on type. Type 0 is checked against a
 * minimum; types 1 and 2 get a different title and hint and are capped by NumberWatcher. The
 * watcher parses each edit into number, and the sure button confirms that stored value rather than
 * re-reading the text. existing, set through setExisting, feeds both the minimum check and the
 * watcher's cap.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class AddNumberDialog extends Dialog implements View.OnClickListener {

    int type = 0;
    /**
     * Defaults to 0, which turns the type-0 minimum check on.
     */
    int existing = 0;
    private int limit = 10000;

    int number;

    EditText input;

    private TextWatcher watcher = new NumberWatcher(this);


    private NumberConfirmListener listener;
    private NumberCancelListener cancelListener;



    public AddNumberDialog(CytanixActivity activity, int type) {
        super(activity, R.style.dialog);

        this.type = type;

        if (activity.application.isTestServer()) {
            // The minimum for type 0 is 100 on the test server and 10000 otherwise.
            limit = 100;
        } else {
            limit = 10000;
        }

        setContentView(R.layout.yutang_entity_add_dialog);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        input = (EditText) findViewById(R.id.et_number);
        input.addTextChangedListener(watcher);

        switch (this.type) {
        case 0:
            break;
        case 1:
        case 2:
            TextView titleView = (TextView) findViewById(R.id.tv_title);
            titleView.setText(getContext().getResources().getString(R.string.yutang_entity_add_people));
            input.setHint(getContext().getResources().getString(R.string.yutang_entity_add_people_hint));
            break;
        default:
            break;
        }
    }


    <T> void showToast(T toast) {
        Toast.makeText(getContext(), "" + toast, Toast.LENGTH_SHORT).show();
    }


    public void setExisting(int existing) {
        this.existing = existing;
    }


    public void setListener(NumberConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sure: {
            String thisValue = input.getText().toString();
            // Clearing the field does not reset number, so the text itself is checked. On empty
            // input the outer break leaves the dialog open.
            if (TextUtils.isEmpty(thisValue)) {
                switch (type) {
                case 0:
                    showToast("请输入鱼数");
                    break;
                case 1:
                case 2:
                    showToast("请输入人数");
                    break;
                }
                break;
            }

            switch (type) {
            case 0:
                // Example: type 0, existing 0 and number 5000, off the test server, gives 5000 <
                // 10000, so the method returns without dismissing. With existing 3 the check is
                // skipped.
                if (existing == 0 && number < limit) {
                    showToast("活动鱼数必须大于10000g");
                    return;
                }
            case 1:
                break;
            case 2:
                break;
            default:
                break;
            }

            if (null != listener) {
                listener.onConfirm(type, number);
            }

            dismiss();
            break;
        }

        case R.id.btn_cancel:
            if (null != cancelListener) {
                NumberCancelListener cancel = cancelListener;
            }
            dismiss();
            break;

        default:
            break;
        }

    }
}
