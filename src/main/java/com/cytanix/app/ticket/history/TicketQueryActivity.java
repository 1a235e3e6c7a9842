/*
 * Lets the user pick a start day and an end day, then opens TicketQueryResultActivity for that
 * range. Both days default to today, shown as year年month月day日 text in two TextViews, and
 * TicketDatePopup is handed the TextView it edits. On Query, each text is parsed back to local
 * midnight in milliseconds and the two are checked for order. Both are then converted to seconds,
 * with the end moved to the next midnight so the last day is included, and passed on together with
 * the merchant code and the caller's type extra.
 */
package com.cytanix.app.ticket.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TicketQueryActivity extends BaseActivity2 {

    private long code;
    private TextView startTimeTv;
    private TextView endTimeTv;

    private TicketDatePopup datePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 先获取一下数据
        Intent intent = getIntent();
        // Read without a check, and a value of 0 is forwarded as is.
        code = intent.getLongExtra("code", 0);

        setContentView(R.layout.activity_ticket_query);
        initTitleBar();
        initViews();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.time_start_llyt:
                // 开始时间
                showDatePicker(view, startTimeTv);
                break;
            case R.id.time_end_llyt:
                // 结束时间
                showDatePicker(view, endTimeTv);
                break;
            case R.id.bottom_btn:
                // 查询
                long start = parseDate(startTimeTv.getText().toString().trim());
                long end = parseDate(endTimeTv.getText().toString().trim());
                // Rejects a range whose end day comes before its start day, while equal days pass.
                // Text that fails to parse counts as 0, so a failed end is rejected unless the
                // start failed too.
                if (end < start) {
                    toast("结束时间不可小于起始时间");
                    break;
                }
                start = start / 1000;
                // Adds one day so the range ends at the next midnight, exclusive. With both days
                // set to the same day D, start is D's midnight in seconds and end is exactly 86400
                // seconds later, covering all of D.
                end = (end + 24 * 60 * 60 *1000) / 1000;

                Intent intent = new Intent(this, TicketQueryResultActivity.class);
                // 查询的起始时间
                intent.putExtra("start", start);
                // 查询的结束时间
                intent.putExtra("end", end);
                intent.putExtra("code", code);
                // Forwarded unchanged from the caller. The result screen reads 0 as issued history
                // and any other value as exchange history.
                intent.putExtra("type", getIntent().getIntExtra("type", 0));
                startActivity(intent);
                break;
        }
    }

    /** 初始化标题栏 */
    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        TextView TitleTV = (TextView) findViewById(R.id.app_common_bar_title_tv);
        TitleTV.setText(R.string.ticket_query);
    }

    /** 初始化视图 */
    private void initViews() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, hence the increment. Month and day are written without
        // zero padding, and parseDate still reads them because the 年, 月 and 日 characters separate
        // the fields.
        month++;
        int year = calendar.get(Calendar.YEAR);

        startTimeTv = (TextView) findViewById(R.id.time_start_tv);
        endTimeTv = (TextView) findViewById(R.id.time_end_tv);
        startTimeTv.setText(year + "年" + month + "月" + day + "日");
        endTimeTv.setText(year + "年" + month + "月" + day + "日");

        findViewById(R.id.time_start_llyt).setOnClickListener(this);
        findViewById(R.id.time_end_llyt).setOnClickListener(this);
        findViewById(R.id.bottom_btn).setOnClickListener(this);
    }

    /**
     * @param date 格式为： "yyyy年MM月dd日"
     * @return 时间戳
     */
    private long parseDate(String date) {
        // Returns 0 when the text does not parse. The format uses the default time zone, so a
        // parsed result is that day's local midnight.
        long timestamp = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            timestamp = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    private void showDatePicker(View v, TextView textView) {
        // The popup is created once and reused. A tap while it is showing is ignored rather than
        // dismissing it.
        if (null == datePopup) {
            datePopup = new TicketDatePopup(this);
            datePopup.show(v, textView);
        } else if (!datePopup.isShowing()) {
            datePopup.show(v, textView);
        }
    }

}
