/*
 * Shows one vote and submits the user's choice. It is opened either with ids (account, parent,
 * code), which trigger a queryVoteDetail whose callback supplies the data, or with a full vote map
 * in a bundle, which is bound at once. bindData reads the detail map under key 650 and parses the
 * bytes under key 651 into VoteInfo, then fills the views and the option list. selectedOptions
 * holds option numbers as strings, and onClick turns them into an int array for castVote.
 */
package com.cytanix.app.circle.circlehome.vote;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.VoteInfo;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.weel.WeelUtils;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 投票详情页
 *
 */
public class VoteDetailActivity extends VoteBaseActivity {
	
	private ImageView headImage;
	private TextView nameText;
	private TextView communityText;
	private ImageView statusImage;
	private TextView titleText;
	private TextView contentText;
	private TextView anonymousText;
	private TextView endTimeText;
	private TextView selectText;
	private TextView totalText;
	private TextView submitText;
	private ListView optionList;
	
	ArrayList options;
	boolean singleChoice; //是否单选
	long totalVotes; //投票总数
	DisplayImageOptions imageOptions;
	
	CytanixMap voteMap;
	
	private CytanixMap voteDetail;
	private VoteInfo voteInfo;
	
	VoteDetailOptionAdapter optionAdapter;
	
	//已选选项的序号（字符串），单选时预置一个 "0"
	ArrayList selectedOptions = new ArrayList();
	
	private void initViews() {
		// Shows a stub image while loading, caches in memory and downscales by whole-number
		// sampling.
		imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.bg_circlehome_activity_image_default)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("投票");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		headImage = (ImageView) findViewById(R.id.vote_detail_head_iv);
		nameText = (TextView) findViewById(R.id.vote_detail_name_tv);
		communityText = (TextView) findViewById(R.id.vote_detail_community_tv);
		statusImage = (ImageView) findViewById(R.id.vote_detail_status_iv);
		titleText = (TextView) findViewById(R.id.vote_detail_title_tv);
		contentText = (TextView) findViewById(R.id.vote_detail_content_tv);
		anonymousText = (TextView) findViewById(R.id.vote_detail_anonymous_tv);
		endTimeText = (TextView) findViewById(R.id.vote_detail_endtime_tv);
		selectText = (TextView) findViewById(R.id.vote_detail_select_tv);
		totalText = (TextView) findViewById(R.id.vote_detail_total_tv);
		optionList = (ListView) findViewById(R.id.vote_detail_lv);
		optionAdapter = new VoteDetailOptionAdapter(this);
		optionList.setAdapter(optionAdapter);
		submitText = (TextView) findViewById(R.id.vote_detail_submit_tv);
		submitText.setOnClickListener(this);
	}
	
	private void loadDetail(long account, long parent, long code) {
		queryVoteDetail(2, account, parent, code, new VoteDetailLoadCallback(this));
	}
	
	public static void launch(Context context, long account, long parent, long code, int requestCode) {
		Intent intent = new Intent(context, VoteDetailActivity.class);
		intent.putExtra("account", account);	
		intent.putExtra("parent", parent);
		intent.putExtra("code", code);
		((BaseActivity2)context).startActivityForResult(intent, requestCode);
	}
	
	public static void launch(Context context, CytanixMap voteMap, int requestCode) {
		Intent intent = new Intent(context, VoteDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", voteMap);
		intent.putExtra("bundle", bundle);
		((BaseActivity2)context).startActivityForResult(intent, requestCode);
	}

	private void submitVote(int[] selected) {
		// voteInfo must already be set by bindData; the first argument is the value under voteMap
		// key 338.
		castVote(voteMap.getLong(338), voteInfo.code, selected, new VoteSubmitCallback(this));
	}
	
	//加载界面
	final void bindData() {
		
		// With no voteMap, nothing is bound and the views stay empty.
		if (voteMap != null) {
			voteDetail = voteMap.getCytanixMap(650);
			
			//解析投票的数据
			byte[] colums = voteMap.getByteArray(651);
			voteInfo = new VoteInfo();
			// When key 651 is missing, voteInfo keeps the default values of a new VoteInfo.
			if (colums != null) {
				voteInfo.parse(colums);
			}
			
			CytanixApp.getInfoLoader().setIcon(headImage, voteInfo.creatorCode);
			CytanixApp.getInfoLoader().setName(nameText, voteInfo.creatorCode, 0.0F);
			CytanixApp.getInfoLoader().setName(communityText, voteMap.getLong(338), 0.0F);
			
			statusImage.setImageResource(voteInfo.status == 0 ?
					R.drawable.ic_vote_doing_right : R.drawable.ic_vote_end_right);
			
			titleText.setText(voteDetail.getString(839));
			contentText.setText(voteDetail.getString(718));
			anonymousText.setText(voteInfo.anonymousMode == 0 ? "实名投票" : "匿名投票");
			// Key 656 holds seconds and is multiplied by 1000 to get milliseconds, e.g. 1 becomes
			// 1000.
			endTimeText.setText("截止时间：" + WeelUtils.formatTime("MM-dd HH:mm", voteDetail.getLong(656) * 1000));
			
			// A choiceType of 0 means single choice; the placeholder "0" added next is treated by
			// onClick as no choice, so submit stays blocked until it is replaced with a nonzero
			// number.
			singleChoice = voteInfo.choiceType == 0;
			if (singleChoice) selectedOptions.add("0");
			selectText.setText(singleChoice ? "单选" : "多选");
			
			totalVotes = voteInfo.voteCount;
			totalText.setText("共计" + totalVotes + "票");
			
			options = voteDetail.getList_CytanixMap(688);
			optionAdapter.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click before this switch runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.vote_detail_submit_tv:
			// An empty list, or any entry equal to "0", shows the same prompt; e.g. ["0"] is
			// refused, while ["2","3"] is submitted as [2,3].
			if (selectedOptions.size() == 0) {
				toast("请选择投票选项");
				return;
			}
			int[] selected = new int[selectedOptions.size()];
			for (int i = 0; i < selectedOptions.size(); i++){
				selected[i] = Integer.valueOf((String) selectedOptions.get(i));
				if (selected[i] == 0) {
					toast("请选择投票选项");
					return;
				}
			}
			submitVote(selected);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_detail);
		
		initViews();
		
		Bundle bundle = getIntent().getBundleExtra("bundle");
		
		// The presence of the bundle decides the path; without it, missing id extras default to 0.
		if (bundle == null) {
			loadDetail(
					getIntent().getLongExtra("account", 0),
					getIntent().getLongExtra("parent", 0),
					getIntent().getLongExtra("code", 0)
					);
		} else {
			voteMap = (CytanixMap) bundle.getSerializable("map");
			bindData();
		}
	}
}
