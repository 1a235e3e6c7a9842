/*
 * Page fragment for YuyouRankDetailActivity that shows the same hot value, fish level and points
 * still needed as YuyouHotDetailActivity. Here they are worked out once, from the locally stored
 * hot value, each time the view is created. The record code and the head-image loader come from
 * the hosting activity. The paste screen is started through that activity, so its 805/803 result
 * reaches the activity's onActivityResult and not this fragment.
 */
package com.cytanix.app.yuyou.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.symbol.YuyouSymbolPasteActivity;
import com.cytanix.app.yuyou.symbol.YuyouSymbolShowDetailActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class YuyouHotDetailFragment extends CytanixFragment {
	
	private long code;
	
    /**
     * Fish level from FishUtil.getGroupLevel; passed as "type" to the paste screen.
     */
    private int type;	
	
	private View rootView;
	
	private YuyouRankDetailActivity rankActivity;
	/**
	 * Kept in a field and looked up only when the level is above 0; otherwise it stays null and
	 * nothing is hidden.
	 */
	private View submitButton;//粘贴鱼符按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws if the fragment is attached to any other activity, so it can only live
		// in YuyouRankDetailActivity.
		rankActivity = (YuyouRankDetailActivity) activity;
        code = rankActivity.getCode();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.yuyou_activity_hot_pull, container, false);
	    
	    ImageView head$my = (ImageView) rootView.findViewById(R.id.iv_myhead);
        ImageView head$friend = (ImageView) rootView.findViewById(R.id.iv_friendhead);
        // getHeadLoader creates the shared loader on first use, so all pages and the activity use
        // one loader that the activity releases.
        YuyouViewLoader loader = rankActivity.getHeadLoader();
        loader.loadSecondaryImage(head$my, rankActivity.application.getAccountCode());
        loader.loadSecondaryImage(head$friend, code);
        
        
        int hotValue = FriendDataHelper.getRecordHot(rankActivity.application, code);
        
        type = FishUtil.getGroupLevel(hotValue);
        
        String yufuTypeString = "";
        // A level above 0 allows a fish symbol to be pasted, so the submit button is shown and
        // gets its listener.
        if (type > 0) {
            //有资格粘贴鱼符
            yufuTypeString = FishUtil.getRelationName(type);
            if(submitButton == null){
                submitButton = rootView.findViewById(R.id.btn_submit);
                submitButton.setOnClickListener(this);
            }
            submitButton.setVisibility(View.VISIBLE);
        }else{
            if(submitButton != null){
                submitButton.setVisibility(View.GONE);
            }
        }
        
        TextView yufuTypeText = (TextView) rootView.findViewById(R.id.tv_yufu_type);
        TextView hotValueText = (TextView) rootView.findViewById(R.id.tv_hot_value);
        TextView needHotValueText = (TextView) rootView.findViewById(R.id.tv_needhot_value);
        
        yufuTypeText.setText(yufuTypeString);
        hotValueText.setText(hotValue + "分");
        // Same result as in YuyouHotDetailActivity. For example, a threshold of 100 and a hot
        // value of 80 shows 20; a negative difference is shown as 0.
        int needHotValue = FishUtil.getNextLevelThreshold(hotValue) - hotValue;
        if(needHotValue < 0){
            needHotValue = 0;
        }
        needHotValueText.setText(needHotValue + "分");
        
        
	    rootView.findViewById(R.id.rlyt_paste).setOnClickListener(this);
	    
	    
	    return rootView;
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlyt_paste://粘帖鱼符
            Intent symbolShowDetailIntent = new Intent(rankActivity, YuyouSymbolShowDetailActivity.class);
            symbolShowDetailIntent.putExtra("code", code);
            symbolShowDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            rankActivity.startActivity(symbolShowDetailIntent);
            break;
            
        case R.id.btn_submit://粘贴鱼符
            Intent pasteYufuIntent = new Intent(rankActivity, YuyouSymbolPasteActivity.class);
            pasteYufuIntent.putExtra("code", code);
            pasteYufuIntent.putExtra("type", type);
            // Started on the activity with request code 805 so that its onActivityResult can close
            // the whole rank screen on result 803.
            rankActivity.startActivityForResult(pasteYufuIntent, 805);
            break;
        default:
            break;
        }
    }
}
