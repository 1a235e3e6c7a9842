/*
 * Dialog for choosing how many tickets to use, up to maxTickets, which is also shown in the title.
 * TicketWatcher parses and clamps each edit into number. The sure button refuses empty text;
 * otherwise it passes the stored number to the count listener and closes.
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

public final class AddTicketDialog extends Dialog implements View.OnClickListener {

    /**
     * Upper bound read by TicketWatcher on every edit; with 0, no positive count survives the
     * clamp.
     */
    int maxTickets = 0;
    /**
     * Last value parsed by TicketWatcher; it is not reset when the field is cleared.
     */
    int number;

    EditText input;
    private TextView titleView;

    private TextWatcher watcher = new TicketWatcher(this);


    private TicketCountListener countListener;
    private TicketCountCancelListener cancelListener;



    public AddTicketDialog(CytanixActivity activity, int maxTickets) {
        super(activity, R.style.dialog);

        this.maxTickets = maxTickets;

        setContentView(R.layout.yutang_entity_add_ticket_dialog);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        input = (EditText) findViewById(R.id.et_number);
        input.addTextChangedListener(watcher);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("未投放鱼卡数量：" + this.maxTickets);
    }


    <T> void showToast(T toast) {
        Toast.makeText(getContext(), "" + toast, Toast.LENGTH_SHORT).show();
    }



    public void setCountListener(TicketCountListener listener) {
        this.countListener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sure:
            String thisValue = input.getText().toString();
            // Checking the text rather than number catches a cleared field, which would otherwise
            // confirm the last parsed count.
            if (TextUtils.isEmpty(thisValue)) {
                showToast("请输入投放数量");
                break;
            }

            if (null != countListener) {
                countListener.onConfirm(number);
            }
            dismiss();
            break;

        case R.id.btn_cancel:
            if (null != cancelListener) {
                TicketCountCancelListener cancel = cancelListener;
            }
            dismiss();
            break;

        default:
            break;
        }

    }
}
