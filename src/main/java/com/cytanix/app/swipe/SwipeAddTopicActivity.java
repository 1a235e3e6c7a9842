/*
 * Lets the user type a short topic and publish it for one land code. start launches the screen for
 * a result with the code in the intent, the tick button in the title bar runs submitTopic, and
 * publishTopic sends the text with the land code as request 2555906. A TopicTextWatcher is
 * attached to the edit box, and the counter label starts with a 15-character hint.
 */
package com.cytanix.app.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

public class SwipeAddTopicActivity extends BaseActivity2 {
    
    EditText topicEdit;
    TextView surplusView;
    
    /**
     * Read once in onCreate, and 0 if the extra is missing.
     */
    private long landCode;
    
    private void setupTitleBar() {
        View left = findViewById(R.id.app_common_bar_left_iv);
        left.setOnClickListener(this);
        
        ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        right.setImageResource(R.drawable.ic_titlebar_ok);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
    }
    
    public static void start(Activity activity, int requestCode, long landCode) {
        Intent intent = new Intent(activity, SwipeAddTopicActivity.class);
        intent.putExtra("intent_land_code", landCode);
        // Started for a result, so the caller receives this screen's result in its
        // onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
    
    private void publishTopic(String content) {
        CytanixMap data = new CytanixMap();
        // 338 carries the land code and 658 the trimmed text; the handler also gets the text.
        data.put(338, landCode);
        data.put(658, content);
        submit(0, 2555906, data, new PublishTopicHandler(this, content));
    }
    
    private void submitTopic() {
        // Trimming first makes text of only spaces count as empty, so it is refused with a toast;
        // e.g. "  " never reaches publishTopic.
        String topicContent = topicEdit.getText().toString().trim();
        if (TextUtils.isEmpty(topicContent)) {
            ToastUtil.toast("内容不可为空");
            return;
        }
        
        publishTopic(topicContent);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        case R.id.app_common_bar_right_iv:
            submitTopic();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_swipe);
        landCode = getIntent().getLongExtra("intent_land_code", 0L);
        
        setupTitleBar();

        surplusView = (TextView) findViewById(R.id.surplus_number_tv);
        surplusView.setText("可以输入15个字");
        
        topicEdit = (EditText) findViewById(R.id.topic_edit);
        topicEdit.addTextChangedListener(new TopicTextWatcher(this));
    }

}
