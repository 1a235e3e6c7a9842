/*
 * Shows rankings of a fishing game in a ViewPager, one page per list, with a row of dot indicators
 * and a title and description per page. When from is 1 and the message code is non-zero, the lists
 * are loaded locally for that code; otherwise they come ready-made from the info extra. The order
 * of rankLists is the page index used by getRankTitle, getRankDesc and the fragment's
 * formatRankValue, so all three must agree. With no lists the activity finishes with a toast.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public class YutangVisitorRankActivity extends CytanixActivity {

	TextView titleText;
	
	TextView descText;
	
	/**
	 * The outer index is the page and rank type; each inner list holds the records of one ranking.
	 */
	ArrayList<ArrayList<FishingGameRecord>> rankLists;
	
	VisitorRankPagerAdapter pagerAdapter;
	
	/**
	 * One dot per page; the current page's dot uses the checked drawable.
	 */
	ImageView[] dots;
	
	private int index;
	
	private Drawable drawableNormal, drawableChecked;
	
	private YuyouViewLoader yuyouHelper;
	
	private long messageCode;
	
	/**
	 * Indexes 0 to 6 map to the seven titles, and any other index gives an empty string;
	 * getRankDesc follows the same mapping.
	 */
	public static String getRankTitle(int index) {
		String title = "";
		switch (index) {
		case 0:
			title = "钓鱼总重排名";
			break;
		case 1:
			title = "伤心排名";
			break;
		case 2:
			title = "大鱼排名";
			break;
		case 3:
			title = "倒霉排名";
			break;
		case 4:
			title = "酱油排名";
			break;
		case 5:
			title = "放生排名";
			break;
		case 6:
			title = "收藏排名";
			break;
		default:
			break;
		}
		return title;
	}
	
	public static String getRankDesc(int index) {
		String title = "";
		switch (index) {
		case 0:
			title = "比赛期间钓到鱼总重量的排名";
			break;
		case 1:
			title = "钓到大鱼逃跑的总鱼数排名";
			break;
		case 2:
			title = "钓到的单只鱼克数大小排名";
			break;
		case 3:
			title = "钓鱼过程中被炸弹鱼炸伤的排名";
			break;
		case 4:
			title = "钓到帅哥、美女、装备等的排名";
			break;
		case 5:
			title = "钓到鱼放生的总鱼数排名";
			break;
		case 6:
			title = "钓到古沉木的总克数排名";
			break;
		default:
			break;
		}
		return title;
	}
	
	final Drawable getNormalDrawable() {
		// Loaded once and cached, so all dots share one Drawable instance.
		if (drawableNormal == null) {
			drawableNormal = getResources().getDrawable(R.drawable.ic_point_normal_rank);
		}
		return drawableNormal;
	}
	
	final Drawable getCheckedDrawable() {
		if (drawableChecked == null) {
			drawableChecked = getResources().getDrawable(R.drawable.ic_point_checked_rank);
		}
		return drawableChecked;
	}

	public final YuyouViewLoader getYuyouHelper() {
		return yuyouHelper;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
		} else {
			int from = intent.getIntExtra("from", 0);
			messageCode = intent.getLongExtra("messagecode", 0);
			
			if (from == 1 && messageCode !=0) {
				if (rankLists == null) {
					rankLists = new ArrayList<ArrayList<FishingGameRecord>>();
				} else {
					rankLists.clear();
				}
				//1钓鱼总重 2最大 3炸伤4逃跑5装备6放生7古沉木
				ArrayList<FishingGameRecord> allList = new ArrayList<FishingGameRecord>();
				// Each call fills the passed list in place for messageCode and the given field
				// name.
				FishDataAccess.loadFishingGameRecords(application, allList, messageCode, "iAllWeight");
				
				ArrayList<FishingGameRecord> maxList = new ArrayList<FishingGameRecord>();
				FishDataAccess.loadFishingGameRecords(application, maxList, messageCode, "iMaxWeight");
				
				ArrayList<FishingGameRecord> bombList = new ArrayList<FishingGameRecord>();
				FishDataAccess.loadFishingGameRecords(application, bombList, messageCode, "iBombNum");
				
				ArrayList<FishingGameRecord> escapeList = new ArrayList<FishingGameRecord>();
				FishDataAccess.loadFishingGameRecords(application, escapeList, messageCode, "iEscapeWeight");
				
				ArrayList<FishingGameRecord> equipmentList = new ArrayList<FishingGameRecord>();
				FishDataAccess.loadFishingGameRecords(application, equipmentList, messageCode, "iEquipmentNum");
				
				ArrayList<FishingGameRecord> freeList = new ArrayList<FishingGameRecord>();
				FishDataAccess.loadFishingGameRecords(application, freeList, messageCode, "iFreeWeight");
				
				ArrayList<FishingGameRecord> woodList = new ArrayList<FishingGameRecord>();
				FishDataAccess.loadFishingGameRecords(application, woodList, messageCode, "iWoodWeight");
				
				
				// Lists are added only if at least one of the first six is non-empty, and woodList
				// is not part of this test. Otherwise rankLists stays empty and the activity
				// finishes below.
				if (allList.size() > 0 || maxList.size() > 0 || bombList.size() > 0 || escapeList.size() > 0 || equipmentList.size() > 0 || freeList.size() > 0) {
					// The order here differs from the loading order: escapeList goes second and
					// maxList third, matching page indexes 1 and 2 in getRankTitle.
					rankLists.add(allList);
					rankLists.add(escapeList);//伤心排名(逃跑)
					rankLists.add(maxList);//大鱼排名
					rankLists.add(bombList);//倒霉排名（炸伤）
					rankLists.add(equipmentList);//酱油排名
					rankLists.add(freeList);//放生排名
					rankLists.add(woodList);//收藏排名
				}
			} else {
				rankLists = (ArrayList<ArrayList<FishingGameRecord>>) intent.getSerializableExtra("info");
			}
			
			if (rankLists.size() <= 0) {
				finish();
				toast("没有数据");
			} else {
				// Starting page; a value outside the list count is not checked here.
				this.index = intent.getIntExtra("index", 0);
				setContentView(R.layout.yutang_visitor_rank_activity);
				
				titleText = (TextView) findViewById(R.id.app_tv_barname);
				descText = (TextView) findViewById(R.id.tv_desc);
				
				LinearLayout pointPapers = (LinearLayout) this.findViewById(R.id.llyt_bottom);
				
				dots = new ImageView[rankLists.size()];
				for (int i = 0; i < dots.length; i++) {
					dots[i] = new ImageView(this);
					// Each dot is 10 by 10 pixels with a 20 pixel gap to its right.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
					layoutParams.rightMargin = 20;
					dots[i].setLayoutParams(layoutParams);
					dots[i].setImageDrawable(getNormalDrawable());
					pointPapers.addView(dots[i]);
				}
				
				ViewPager vpRank = (ViewPager) findViewById(R.id.vp_paihang);
				
				this.yuyouHelper = new YuyouViewLoader(application, new VisitorRankRefreshListener(this));
				this.yuyouHelper.listenThumbHead(new VisitorRankDataListener(this));
				
				pagerAdapter = new VisitorRankPagerAdapter(this, getSupportFragmentManager());
				vpRank.setAdapter(pagerAdapter);
				vpRank.setOnPageChangeListener(new VisitorRankPageChangeListener(this, (byte) 0));
				
				// A non-zero index jumps without animation after the page change listener is
				// registered above. Page 0 is already current, so no page change fires, and title,
				// description and dot are set directly.
				if (index > 0) {
					vpRank.setCurrentItem(index, false);
				} else {
					titleText.setText(getRankTitle(index));
					descText.setText(getRankDesc(index));
					dots[0].setImageDrawable(getCheckedDrawable());
				}
				
				findViewById(R.id.app_iv_back).setOnClickListener(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// yuyouHelper is still null when the activity finished before building its views.
		if (yuyouHelper != null) {
			yuyouHelper.release();
		}
		
		if (rankLists != null) {
			rankLists.clear();
		}
		
		super.onDestroy();
	}
}
