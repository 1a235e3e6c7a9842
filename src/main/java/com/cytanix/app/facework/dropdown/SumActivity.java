/*
 * Shows one user's sign-card statistics for today, this week, this month or this year, plus a
 * rubber-fish count. onResume starts a type 3 query. On success, netaOperationRet clears the
 * stored categories 0–3 and 10–13, then recordSums decodes the reply into them. It then shows
 * today's list and total and chains a type 2 query, whose reply supplies the rubber-fish count and
 * reselects today. The four check boxes share SumCheckListener instances so only one stays
 * checked. onClick redraws the list and total for the checked period from the database, never from
 * the network.
 */
package com.cytanix.app.facework.dropdown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.app.facework.model.FishPayload;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.IOException;
import java.io.InputStream;

public class SumActivity extends BaseActivity
{
	private TextView allSumText, barNameText, headNameText, rubberCountText, noRecordText;
	
	/** 今日,本周,本月,今年 */
	private CheckBox todayBox, weekdayBox, monthBox, yearBox;
	
	private ImageView headImage, rubberFishImage;
	
	private ListView sortList;
	
	private SumListAdapter sortAdapter;
	
	private LinearLayout rubberLayout;
	
    /**
     * One shared query object is passed to every startNetaOperation call, and its type is
     * overwritten: 3 in onResume, 2 before the rubber-fish query.
     */
    private SumQuery params;
    
    private String userName;

    /**
     * Set only by a successful type 2 reply; redisplayed unchanged when a later reply fails, and
     * passed on to RubberFishActivity.
     */
    private int rubberCount;
    
    /**
     * Cached from category 10 after each refresh, so the today box redraws without reading the
     * database again.
     */
    private long todayTotal;
    
    
    /**
     * Shows the count followed by the unit 条, and does nothing before the view has been looked up.
     */
    private void showTotal(long total)
    {
    	if(allSumText != null){
    		allSumText.setText(total+"条");
    	}
    }
    
    /**
     * The path always comes from getFaceImagePath(25), whatever type is given. A null or blank
     * path leaves the view unchanged, and an IOException is caught, so the view keeps its previous
     * image.
     */
    private static void loadAssetImage(final Context ctx, ImageView iv, int type){
    	if(null != iv){
    		try {
				String path = FaceWorkParams.getFaceImagePath(25);
				if(path != null && !path.trim().equals("")){	
					InputStream is = ctx.getAssets().open(path);
					if(null != iv) iv.setImageDrawable(ResourceUtils.loadDrawable(ctx, is));
				}
			} catch (IOException e) {
			    String e1 = "Exception:" + e;
			}
    	}
    }
    
    /**
     * A fresh adapter is built on every period switch, so the list reflects the database at the
     * moment of the call.
     */
    private void showList(SumParams sp) {
    	sortAdapter = new SumListAdapter(this, sp);
    	sortList.setAdapter(sortAdapter);
    }

    /**
     * Decodes the reply and stores every nonzero count under the fixed pair of ids. Pairs starting
     * before index 82 give 41 yearly values (category 3). Pairs from 82 to 162 give 41 monthly
     * values (category 2). Each byte from 164 on is one weekly value (category 1). For example,
     * the bytes 0x2C, 0x01 decode to 0x012C = 300.
     */
    private void recordSums(byte[] bb, byte[] bbtemp)
	{
    	int sumYear = 0, sumMonth = 0, sumWeekday = 0, sumToday = 0;
    	int i = 0;
    	for (int j = 0, len = bb.length; j < len; )
		{
			Long count = null;		
			if(j <= 163)
			{
				// 两字节一组，低位在前
				count = (bb[j] & 0xffL) | ((long) (bb[j+1] & 0xff) << 8);
				
				if(j < 82){
                	if(count > 0) {
	                    WorkChatDb.insertSignCardStatistics(SumActivity.this, 3, params.endTime, params.startTime, i, count);
	                    sumYear += count;
	                }
				}else{				    
					// At j = 82 the yearly block has used indexes 0 to 40, so the first monthly
					// value restarts at index 0.
					if(i == 41){
					    i = 0;
					}
					if(count > 0) {
					    WorkChatDb.insertSignCardStatistics(SumActivity.this, 2, params.endTime, params.startTime, i, count);
						sumMonth += count;
					}
				}
				
				j += 2;
			}
			else
			{
			    count = (long)(bb[j] & 0xff);
			    // At j = 164 the monthly block has used indexes 0 to 40, so weekly values restart
			    // at 0, and they wrap again after every 41 bytes.
			    if(i == 41){
			        i = 0;
			    }
			    if(count > 0){
			        WorkChatDb.insertSignCardStatistics(application, 1, params.endTime, params.startTime, i, count);
			        sumWeekday += count;
			    }
			    
				j++;
			}
			i++;
		}
    	
    	// The optional second array holds one byte per count at its own index, stored as category
    	// 0 and summed as today.
    	if(null != bbtemp){
	    	for (int j = 0, len = bbtemp.length; j < len; j ++)
			{
				int count = bbtemp[j] & 0xff;
				String log = "i:" + j + "," + "temp:" + count;
				if(count > 0){
				    WorkChatDb.insertSignCardStatistics(application, 0, params.endTime, params.startTime, j, count);
					sumToday += count;
				}
			}
    	}	    	 
    	
    	// Each period's total is accumulated against today's start time, and only when it is
    	// positive. Year goes to 13, month to 12, week to 11 and today to 10, and these are the
    	// categories the check boxes read back.
    	long todayStartMillis = WorkChatDb.getTodayStartMillis();
    	// 年计数
    	if(sumYear > 0)
    	    WorkChatDb.accumulateSignCardStat(getApplication(), params.endTime, params.startTime, todayStartMillis,
    	            13, sumYear);
    	// 月计数
    	if(sumMonth > 0)
    	    WorkChatDb.accumulateSignCardStat(getApplication(), params.endTime, params.startTime, todayStartMillis, 
                    12, sumMonth);
    	// 周计数
    	if(sumWeekday > 0)
    	    WorkChatDb.accumulateSignCardStat(getApplication(), params.endTime, params.startTime, todayStartMillis,
                    11, sumWeekday);
    	// 当日计数
    	if(sumToday > 0)
    	    WorkChatDb.accumulateSignCardStat(getApplication(), params.endTime, params.startTime, todayStartMillis,
                    10, sumToday);
	}
    
    /**
     * queryFaceInfo fills the payload and returns a status code, which is kept in p.length. Any
     * other param type yields null, which netaOperationRet ignores.
     */
    @Override
    protected Object netaOperation(Object param)
    {
    	Object returnObj = null;
    	
    	if(param instanceof SumQuery){	
    		SumQuery params = (SumQuery) param;
    		FishPayload p = new FishPayload();	
    		FaceWorkRequest request = new FaceWorkRequest(application);
    		p.length = request.queryFaceInfo(params.startTime, params.endTime, params.type, p);
    		returnObj = p;
    	}
    	
    	return returnObj;
    }
    
    @Override
    protected void netaOperationRet(int code, Object param, Object result)
    {		
    	if(result instanceof FishPayload)
    	{
    		SumQuery params = (SumQuery) param;
    		FishPayload p = (FishPayload) result;
    		// Zero is success; any other value is a status code handled in the else branch.
    		if(p.length == 0)
    		{
				long start = System.currentTimeMillis();
                
                switch (params.type) {
                case 3:	// 统计数据
                	
                	// 清除旧的统计
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 3);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 2);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 1);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 0);
                    
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 13);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 12);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 11);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 10);
                    
                    // 更新数据
                    recordSums(p.payload, p.extraData);
                    // 默认显示今日的
                    showList(new SumParams(0/*TODAY*/, params.endTime, params.startTime));
                    // 更新今日计数
                    todayTotal = WorkChatDb.countSignCards(this, params.endTime, params.startTime, 10);
                    showTotal(todayTotal);
                    
                    if(todayTotal == 0)
                        noRecordText.setVisibility(View.VISIBLE);
                    else
                    	noRecordText.setVisibility(View.GONE);
                    
                    // 再查橡皮鱼数量
                	params.type = 2;
                	startNetaOperation(1, params);
                    break;
                case 2: // 橡皮鱼数量
                	// The rubber-fish count arrives in the payload's type field, not in its data
                	// bytes.
                	rubberCount = p.type;
                	rubberCountText.setText(rubberCount + "");
                	// setChecked fires the check listener that unchecks the other boxes but not
                	// the click listener, so onClick is called directly to redraw today's list and
                	// total.
                	todayBox.setChecked(true);
                	onClick(todayBox);
                	break;
                default:
                    break;
                }

                String costTime = "netaOperationRet, end, cost time:" + (System.currentTimeMillis() - start) / 1000;
    		}
    		else
    		{
    			rubberCountText.setText(rubberCount + "");
    			// Status 31 shows the not-a-member toast and closes the screen; other codes go to
    			// StatusMessages.
    			if(p.length == 31)
    			{
    				toast("您不是该群职员");
    				finish();
    			}
    			else
    			{
    				StatusMessages.getStatusText(this, p.length, 0);
    			}
    		}
    	}
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		// Passes the user name, the start id under lCode, the cached rubber-fish count and flag 1
		// to RubberFishActivity.
		case R.id.sum_llyt_userubber:{
			Intent intent = new Intent(this, RubberFishActivity.class);
			intent.putExtra("strName", userName);
			intent.putExtra("lCode", params.startTime);
			intent.putExtra("rubberCount", rubberCount);
			intent.putExtra("flag", 1);
			startActivity(intent);
			break;
		}
		case R.id.sum_cb_today:{
			// Today reuses the cached todayTotal, while the other boxes query their category each
			// time.
			if(todayBox.isChecked()){
				showList(new SumParams(0/*TODAY*/, params.endTime, params.startTime));
				
				showTotal(todayTotal);
				if(todayTotal == 0)
		            noRecordText.setVisibility(View.VISIBLE);
		        else
		        	noRecordText.setVisibility(View.GONE);
			}
			break;
		}
		// The week, month and year boxes read categories 11, 12 and 13 and show list types 1, 2
		// and 3.
		case R.id.sum_cb_weekday:{
			int total = 0;
			if(weekdayBox.isChecked()){
				total = WorkChatDb.countSignCards(getApplication(), params.endTime, params.startTime, 11);
		        
				showList(new SumParams(1/*WEEKDAY*/, params.endTime, params.startTime));
				
				showTotal(total);
				if(total == 0)
		            noRecordText.setVisibility(View.VISIBLE);
		        else
		        	noRecordText.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.sum_cb_month:{
			int total = 0;
			if(monthBox.isChecked()){
				total = WorkChatDb.countSignCards(getApplication(), params.endTime, params.startTime, 12);
				
				showList(new SumParams(2/*MONTH*/, params.endTime, params.startTime));
				
				showTotal(total);
				if(total == 0)
		            noRecordText.setVisibility(View.VISIBLE);
		        else
		        	noRecordText.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.sum_cb_year:{
			int total = 0;
			if(yearBox.isChecked()){
				total = WorkChatDb.countSignCards(getApplication(), params.endTime, params.startTime, 13);
				
				showList(new SumParams(3/*YEAR*/, params.endTime, params.startTime));
				
				showTotal(total);
				if(total == 0)
		            noRecordText.setVisibility(View.VISIBLE);
		        else
		        	noRecordText.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.sum_activity);

    	params = new SumQuery();
    	Intent intent = getIntent();
    	// lGroup becomes startTime and lCode becomes endTime, and they are passed in that swapped
    	// order to the database and list calls.
    	params.startTime = intent.getLongExtra("lGroup", 0);
    	params.endTime = intent.getLongExtra("lCode", 0);
    	params.type = intent.getIntExtra("param", 0);
    	params.keyword = intent.getStringExtra("title");
    	userName = intent.getStringExtra("strName");
    	
    	todayBox = (CheckBox) findViewById(R.id.sum_cb_today);
    	weekdayBox = (CheckBox) findViewById(R.id.sum_cb_weekday);
    	monthBox = (CheckBox) findViewById(R.id.sum_cb_month);
    	yearBox = (CheckBox) findViewById(R.id.sum_cb_year);
    	
    	sortList = (ListView) findViewById(R.id.sum_list_sort);
    	allSumText = (TextView) findViewById(R.id.sum_tv_allsum);
    	headImage = (ImageView) findViewById(R.id.sum_iv_head);
    	headNameText = (TextView) findViewById(R.id.sum_tv_headName);
    	rubberCountText = (TextView) findViewById(R.id.sum_tv_rubbercount);
    	rubberLayout = (LinearLayout) findViewById(R.id.sum_llyt_userubber);
    	
    	barNameText = (TextView) findViewById(R.id.app_tv_barname);
    	rubberFishImage = (ImageView) findViewById(R.id.iv_rubberfish);
    	loadAssetImage(getApplicationContext(), rubberFishImage, 25);
    	
    	noRecordText = (TextView) findViewById(R.id.sum_tv_norecord);
    	noRecordText.setVisibility(View.GONE);
    	
    	
    	// Each listener names its own box first; once that box is checked, it makes itself
    	// unclickable and unchecks the other three.
    	todayBox.setOnCheckedChangeListener(new SumCheckListener(this, todayBox, weekdayBox, monthBox, yearBox));
    	weekdayBox.setOnCheckedChangeListener(new SumCheckListener(this, weekdayBox, todayBox, monthBox, yearBox));
    	monthBox.setOnCheckedChangeListener(new SumCheckListener(this, monthBox, weekdayBox, todayBox, yearBox));	
    	yearBox.setOnCheckedChangeListener(new SumCheckListener(this, yearBox, weekdayBox, monthBox, todayBox));
    	
    	findViewById(R.id.app_iv_back).setOnClickListener(this);
    	todayBox.setOnClickListener(this);
    	weekdayBox.setOnClickListener(this);
    	monthBox.setOnClickListener(this);
    	yearBox.setOnClickListener(this);
    	rubberLayout.setOnClickListener(this);
    	
    	// This runs the today box's listeners, so stored statistics appear before the network
    	// reply arrives.
    	todayBox.performClick();
    	
    	// The rubber-fish entry is shown only when the viewed user is the current user; INVISIBLE
    	// keeps its space in the layout.
    	if(application.getMyCode() == params.endTime)
    		rubberLayout.setVisibility(View.VISIBLE);
    	else
    		rubberLayout.setVisibility(View.INVISIBLE);
    	
    	barNameText.setText(params.keyword);
    	
    	YuyouMgr.showHeadFile(application, params.endTime, headImage);
    	
    	headNameText.setText(FriendDataHelper.getPlayerDisplayName(SumActivity.this, params.endTime));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Every return to the screen refetches the statistics, and success then chains the
        // rubber-fish query.
        params.type = 3;
        startNetaOperation(1, params);
    }
    
}
