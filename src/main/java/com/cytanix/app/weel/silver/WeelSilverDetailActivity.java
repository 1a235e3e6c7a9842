/*
 * Shows one item passed in as a CytanixMap. The value at key 48 identifies it and drives the icon,
 * name, weight, QR code request and the give flow; key 1689 gives the expiry shown. Giving opens
 * WeelSilverFriendActivity with request code 19. When that returns RESULT_OK, this screen also
 * sets RESULT_OK and finishes, so the result travels back to whoever called start(). The bar's
 * left icon also returns RESULT_OK.
 */
package com.cytanix.app.weel.silver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.weel.QrCodePopup;
import com.cytanix.app.weel.WeelBaseActivity;
import com.cytanix.app.weel.WeelUtils;
import com.cytanix.app.widgets.BaseActivity2;

public class WeelSilverDetailActivity extends WeelBaseActivity {

    // 29天的毫秒数
    private final long epochOffset = 24L * 60 * 60 * 1000 * 29;
    
    /**
     * Used both when launching the friend picker and when matching its result in onActivityResult.
     */
    private final int requestCode = 19;

    private CytanixMap infoMap;
    private TextView weightText;
    private TextView timeText;
    private QrCodePopup qrCodeDialog;
    int pendingCount;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_weel_silver_detail);

        // Precondition: the intent must carry extras with a CytanixMap under "Weel_Key_Map".
        // getExtras() returns null when there are none, and the next line would then fail.
        infoMap = (CytanixMap) getIntent().getExtras().getSerializable("Weel_Key_Map");
        initViews();
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("银鱼");

        CytanixApp.getInfoLoader().setIcon((ImageView) findViewById(R.id.silver_detail_entity_head_iv), infoMap.getLong(48));
        CytanixApp.getInfoLoader().setName((TextView) findViewById(R.id.silver_detail_entity_name_tv), infoMap.getLong(48), 0.0F);
        findViewById(R.id.silver_detail_qrcode_iv).setOnClickListener(this);

        weightText = (TextView) findViewById(R.id.silver_detail_weight_tv);
        // The weight arrives asynchronously: bindWeight hands this text view to
        // SilverWeightCallback, which fills it when the response comes back.
        bindWeight(weightText, infoMap.getLong(48), mApplication.getAccountCode());
        timeText = (TextView) findViewById(R.id.silver_detail_time_tv);
        // The key 1689 value is multiplied by 1000, so it is read as seconds, and then 29 days are
        // added. For example, 86,400 s becomes 86,400,000 ms, plus 2,505,600,000 ms, giving
        // 2,592,000,000 ms: thirty days after the epoch.
        long expiryTime = epochOffset + infoMap.getLong(1689) * 1000;
        timeText.setText("有效期：" + WeelUtils.formatTime("yyyy-MM-dd HH:mm", expiryTime));

        findViewById(R.id.silver_detail_give).setOnClickListener(this);
    }

    /**
     * The popup is built once, with the type of the first call. Later calls reuse it, so a
     * different type passed afterwards has no effect. It is shown centred over the decor view, and
     * only when not already visible.
     */
    void showQrCodeDialog(int type) {
        if (qrCodeDialog == null) {
            qrCodeDialog = new QrCodePopup(this, infoMap.getLong(48), mApplication.getAccountCode(), type);
        }
        if (!qrCodeDialog.isShowing()) {
            qrCodeDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * context must be a BaseActivity2, or the cast throws ClassCastException. The map is passed as
     * a Serializable extra under the same key that onCreate reads.
     */
    public static void start(Context context, CytanixMap params, int requestCode) {
        Intent intent = new Intent(context, WeelSilverDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Weel_Key_Map", params);
        intent.putExtras(bundle);
        ((BaseActivity2) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                // Returns RESULT_OK even when nothing changed, so a caller that checks for OK
                // treats every exit through this icon as a change.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.silver_detail_qrcode_iv:
                requestQrCode();
                break;
            case R.id.silver_detail_give:
                // Passes the item id from key 48 and type 0. The result comes back to
                // onActivityResult under request code 19.
                WeelSilverFriendActivity.start(this, infoMap.getLong(48), 0, requestCode);
                break;
        }
        super.onClick(v);
    }

    /**
     * Sends the item id under key 50 and the account code under key 51. The response is handled by
     * SilverCodeCallback.
     */
    private void requestQrCode() {
        CytanixMap request = new CytanixMap();
        request.put(50, infoMap.getLong(48));
        request.put(51, mApplication.getAccountCode());
        submit(2, 2359308, request, new SilverCodeCallback(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The parameter shadows the field, so this.requestCode is needed to compare against 19.
    	if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
    	}
    }
    
    /**
     * Wraps loadWeight so the target text view travels with the callback. The final modifier on
     * textView is not needed by the body.
     */
    private void bindWeight(final TextView textView, long entity, long member) {
    	loadWeight(entity, member, new SilverWeightCallback(this, textView));
    }
    
}
