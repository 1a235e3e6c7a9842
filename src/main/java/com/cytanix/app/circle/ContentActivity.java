/*
 * Shows a full text, passed as the "content" extra, in a scrollable TextView. The text is first
 * converted by the info loader's getExpressionText at scale 1.0, and back and long-click listeners
 * are attached.
 */
package com.cytanix.app.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;

/**
 * 显示文本全文
 */
public class ContentActivity extends Activity
{

    TextView contentTv;
    CharSequence content;

    /**
     * content must be non-null, because onCreate calls toString on it.
     */
    public static void start(Context context,CharSequence content)
    {
        Intent intent = new Intent(context,ContentActivity.class);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cytanix_content);
        content = getIntent().getCharSequenceExtra("content");
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new BackClickListener(this));
        TextView titleTv = (TextView)findViewById(R.id.app_common_bar_title_tv);
        titleTv.setText("全文");
        
        contentTv = (TextView) findViewById(R.id.content_tv);
        // ScrollingMovementMethod lets the TextView scroll its own text when the text is taller
        // than the view.
        contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTv.setText(BaseApp.getInfoLoader().getExpressionText(
                                this.content.toString(), 1.0F));
        contentTv.setOnLongClickListener(new ContentLongClickListener(this));
    }
}
