/*
 * Shows the hot value for the friend record given by "code", with the fish level it reaches and
 * the points still needed for the next level. onCreate shows the locally stored hot value at once,
 * then starts a network refresh; pulling the view starts another through requestData.
 * updateHotValue redraws only when the value changes, and it shows the paste button only when the
 * level is above 0. That button opens the paste screen with request code 805, and a result of 803
 * closes this screen too.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.symbol.YuyouSymbolPasteActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolShowActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolShowDetailActivity;
import com.cytanix.app.yuyou.widget.YuyouHotDetailPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class YuyouHotDetailActivity extends CytanixActivity {
	
	private YuyouHotDetailPullView pullView;
    /**
     * Level from FishUtil.getGroupLevel for the last shown hot value; it is passed as "type" to
     * the paste screen.
     */
    private int yufuType;	
    private View submitButton;
    
    private TextView yufuTypeText;
	private TextView hotValueText;
	private TextView needHotValueText;
	
    private YuyouViewLoader headLoader;
	
    /**
     * Null means nothing has been shown yet, so the first call always redraws.
     */
    private Integer lastHotValue;
    
    long code;
    /**
     * Set before each network request so a second pull does not start a parallel one.
     */
    boolean loading;//正在刷新
	
    void updateHotValue(int hotValue) {
        // The Integer is unboxed for the comparison. Repeated calls with the same value, for
        // example the cached value and then the same value from the network, leave the views as
        // they are.
        if (lastHotValue == null || lastHotValue != hotValue) {
            lastHotValue = hotValue;
            
            yufuType = FishUtil.getGroupLevel(hotValue);
            String yufuTypeString = "";
            if (yufuType > 0) {
                //有资格粘贴鱼符
                yufuTypeString = FishUtil.getRelationName(yufuType);
                // The button is looked up and given its listener only once; later calls only
                // change whether it is visible.
                if(submitButton == null){
                    submitButton = pullView.findViewById(R.id.btn_submit);
                    submitButton.setOnClickListener(this);
                }
                submitButton.setVisibility(View.VISIBLE);
            }else{
                if(submitButton != null){
                    submitButton.setVisibility(View.GONE);
                }
            }
            
            yufuTypeText.setText(yufuTypeString);
            hotValueText.setText(hotValue + "分");
            // Points still needed are the next threshold minus the current value. For example, a
            // threshold of 100 and a value of 80 gives 20. If the threshold is below the value,
            // for example 100 against 120, it gives -20, which is shown as 0.
            int needHotValue = FishUtil.getNextLevelThreshold(hotValue) - hotValue;
            if(needHotValue < 0){
                needHotValue = 0;
            }
            needHotValueText.setText(needHotValue + "分");
        }
    }
    
    void requestData(PullToRefreshBase<ScrollView> refreshView){
        // While a request is pending, a pull calls onRefreshComplete() on its view and returns without starting
        // another request.
        if(loading){//避免重复请求
            if(refreshView != null){
                refreshView.onRefreshComplete();
            }
            return ;
        }
        loading = true;//下面即将异步请求了，标记其请求中
        // A null view means the first load from onCreate, which passes 2; a pull passes 0. The
        // view goes to the callback so it can end the pull animation.
        startNet(refreshView == null ? 2 : 0, new HotDetailRefreshCallback(this, refreshView));
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();
        
        if(intent == null){
        	toast("数据错误");
        	finish();
        	return ;
        }
        
        // A missing extra reads as 0, which is rejected like a null intent.
        code = intent.getLongExtra("code", 0);
        
        if(code == 0){
        	toast("数据错误");
        	finish();
        	return ;
        }

        this.setContentView(R.layout.yuyou_activity_hot);
		
		TextView nameText = (TextView) findViewById(R.id.app_tv_barname);
        nameText.setText("鱼符详情");

		
		pullView = (YuyouHotDetailPullView) findViewById(R.id.pullview);
		yufuTypeText = (TextView) pullView.findViewById(R.id.tv_yufu_type);
		hotValueText = (TextView) pullView.findViewById(R.id.tv_hot_value);
		needHotValueText = (TextView) pullView.findViewById(R.id.tv_needhot_value);
		
		ImageView head$my = (ImageView) pullView.findViewById(R.id.iv_myhead);
		ImageView head$friend = (ImageView) pullView.findViewById(R.id.iv_friendhead);
        headLoader = new YuyouViewLoader(application);
        // Loads the account's own head and the friend's head into the two image views.
        headLoader.loadSecondaryImage(head$my, application.getAccountCode());
        headLoader.loadSecondaryImage(head$friend, code);
		
        // The stored value is drawn before the request starts, so the screen is not empty while
        // waiting for the network.
        int curHotValue = FriendDataHelper.getRecordHot(application, code);
        updateHotValue(curHotValue);
        requestData(null);
		
        findViewById(R.id.app_iv_back).setOnClickListener(this);
		pullView.setOnRefreshListener(new HotDetailRefreshListener(this));
		
		pullView.findViewById(R.id.rlyt_paste).setOnClickListener(this);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 805 matches the request code used by the submit button. Result 803 from the paste screen
        // closes this screen as well; other results are ignored.
        if (requestCode == 805 && resultCode == 803) {
            //贴完鱼符,直接结束
            finish();
        }
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_symbol: //鱼符
		    Intent yufuIntent = new Intent(this, YuyouSymbolShowActivity.class);
		    yufuIntent.putExtra("code", code);
		    yufuIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    this.startActivity(yufuIntent);
			break;
		case R.id.rlyt_paste://粘帖鱼符
            Intent symbolShowDetailIntent = new Intent(this, YuyouSymbolShowDetailActivity.class);
            symbolShowDetailIntent.putExtra("code", code);
            symbolShowDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(symbolShowDetailIntent);
			break;
        case R.id.btn_submit://粘帖鱼符
            Intent pasteYufuIntent = new Intent(this, YuyouSymbolPasteActivity.class);
            pasteYufuIntent.putExtra("code", code);
            // Passes the level worked out by the last updateHotValue.
            pasteYufuIntent.putExtra("type", yufuType);
            this.startActivityForResult(pasteYufuIntent, 805);
            break;
		default :
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Null when onCreate returned early on bad input, so release is skipped then.
		if(headLoader != null){
			headLoader.release();
		}
		super.onDestroy();
	}
}
