/*
 * Shows the new users of one city, given by the "index" extra (non-zero) and named by "info".
 * NewUserTask is started in onCreate. showUsers turns the loaded NameEntry list into rows and
 * installs the adapter, so adapter stays null until then and every use checks for that. The header
 * opens the city chooser, and the search icon passes the listed user ids on to the
 * invite-selection screen.
 */
package com.cytanix.app.yuyou.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.fish.NameEntry;
import com.cytanix.util.yuyou.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 新用户列表
 */
public class YuyouRecommendNewActivity extends CytanixActivity implements AdapterView.OnItemClickListener {

    /**
     * City number from the intent; 0 is treated as missing.
     */
    int index;
    NewUserAdapter adapter;

    /** 向新用户发送请求 **/
    void sendRequest(NewUserItem item, String text) {
        startNet(1, new SendRequestTask(this, item, text));
    }

    /** 显示新用户列表 **/
    void showUsers(ArrayList list) {
        ArrayList<NewUserItem> items = new ArrayList<>();
        // Two-digit year, month and day, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
        format.setTimeZone(Calendar.getInstance().getTimeZone());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Every element must be a NameEntry, otherwise the cast throws.
            NameEntry record = (NameEntry) list.get(i);
            NewUserItem item = new NewUserItem(this);
            item.userId = record.code;
            item.name = record.name;
            // record.time must be a Date or a Number, the only types SimpleDateFormat.format
            // accepts.
            item.info = format.format(record.time);
            items.add(item);
        }
        ListView listView = (ListView) findViewById(R.id.lv_main);
        listView.setScrollingCacheEnabled(false);
        // Each call builds a new adapter, replacing any earlier one.
        adapter = new NewUserAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        // A missing intent or a zero index closes the screen with a toast before any layout is
        // set.
        if (data == null) {
            toast("数据错误");
            finish();
            return;
        }
        index = data.getIntExtra("index", 0);
        if (index == 0) {
            toast("数据错误");
            finish();
            return;
        }
        String info = data.getStringExtra("info");

        setContentView(R.layout.yuyou_activity_newuser);

        TextView tvTitle = (TextView) findViewById(R.id.app_tv_barname);
        // A blank city name gives just the generic title; for a name "X" the title is "X新用户".
        if (StringHelper.isBlank(info)) {
            tvTitle.setText("新用户");
        } else {
            tvTitle.setText(info + "新用户");
        }

        startNet(2, new NewUserTask(this));
        findViewById(R.id.rlyt_xiala).setOnClickListener(this);
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        findViewById(R.id.app_iv_search).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // adapter is null if the list never loaded.
        if (adapter != null) {
            adapter.clearAll();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlyt_xiala:
            // Changing city finishes this screen; the chooser then opens a fresh instance with the
            // new index.
            Intent intent = new Intent(this, YuyouRecommendServerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            break;
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_search:
            // The ids go out as "info", which YuyouSelectRecommendActivity reads as presetIds and
            // uses instead of the recommendation table.
            if (adapter != null && adapter.getCount() > 0) {
                Intent inviteIntent = new Intent(this, YuyouSelectRecommendActivity.class);
                inviteIntent.putExtra("info", adapter.getUserIds());
                inviteIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(inviteIntent);
            } else {
                toastNow("暂时没有新用户数据");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps to a user id through adapter.getItemId; taps can only come after
        // showUsers has set this listener.
        YuyouNavigator.startYuyouDetail(this, adapter.getItemId(position));
    }
}
