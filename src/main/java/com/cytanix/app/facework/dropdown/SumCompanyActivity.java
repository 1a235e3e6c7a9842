/*
 * Shows a group's sign-card statistics for two periods. onCreate reads the group id, type and
 * title from the intent, fills the header and starts one query. A successful type 1 reply clears
 * categories 4, 5, 20 and 21, decodes the payload into them and shows the today list and total.
 * The two check boxes redraw from the database through onClick. Every database call uses the group
 * id for both id arguments.
 */
package com.cytanix.app.facework.dropdown;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.app.facework.model.FishPayload;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.ArrayList;

public class SumCompanyActivity extends BaseActivity
{
	private TextView allSumText, barNameText, headNameText, noRecordText;
	
	/** 今日，本周 */
	private CheckBox todayBox, weekdayBox;
	
	private ImageView headImage;
	
	private ListView sortList;
	
	private SumListAdapter sortAdapter;
	
    private SumQuery params;
    
    private String title;
    
    private ArrayList<Long> idListA = new ArrayList<Long>();
    private ArrayList<Long> idListB = new ArrayList<Long>();
    
    
    private void showTotal(long total)
    {
    	if(allSumText != null){
    		allSumText.setText(total+"条");
    	}
    }
    
    private void showList(SumParams sp) {
    	sortAdapter = new SumListAdapter(this, sp);
    	sortList.setAdapter(sortAdapter);
    }

    /**
     * The request's status code is kept in p.length; a param that is not a SumQuery yields null.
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
    		int sumA = 0;
    		int sumB = 0;
    		if(p.length == 0)
    		{
                // Only a type 1 reply changes the display; other types are ignored even on
                // success.
                switch (params.type) {
                case 1: {
                    // 清除旧的统计
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 5);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 4);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 21);
                    WorkChatDb.deleteSignCardStatistics(this, params.startTime, 20);
                    
                    int start_i = 0;
                    byte[] bb = p.payload;

                    for (int j = 0, len = bb.length; j < len; )
                    {
                        // 两字节一组，低位在前
                        long count = (bb[j] & 0xffL) | ((long) (bb[j + 1] & 0xff) << 8);
                        j += 2;

                        // j has already advanced, so pairs starting at 0 to 116 (59 values,
                        // indexes 0–58) go to category 5 and into sumA.
                        if (j <= 118)
                        {
                            sumA += count;
                            if (count > 0)
                            {
                                WorkChatDb.insertSignCardStatistics(application, 5,
                                        this.params.startTime, this.params.startTime, start_i, count);
                            }
                        }
                        else
                        {
                            // The first pair starting at 118 meets index 59 and restarts at 0 in
                            // category 4, and indexes wrap again after every 59 values.
                            if (start_i == 59)
                            {
                                start_i = 0;
                            }
                            sumB += count;
                            if (count > 0)
                            {
                                WorkChatDb.insertSignCardStatistics(application, 4,
                                        this.params.startTime, this.params.startTime, start_i, count);
                            }
                        }

                        start_i++;
                    }
                    
                    // sumA is accumulated into 21, which the week box reads, and sumB into 20,
                    // which the today box reads; each only when positive.
                    long todayStartMillis = WorkChatDb.getTodayStartMillis();

                    // 近期计数
                	if(sumA > 0)
                	    WorkChatDb.accumulateSignCardStat(getApplication(), this.params.startTime, this.params.startTime, todayStartMillis, 21, sumA);
                	// 今日计数
                	if(sumB > 0)
                	    WorkChatDb.accumulateSignCardStat(getApplication(), this.params.startTime, this.params.startTime, todayStartMillis, 20, sumB);

                    // After a refresh the today list and its category 20 total are shown,
                    // whichever box is checked.
                    showList(new SumParams(4/*TODAY*/, params.startTime, params.startTime));
                    
                    int total = 0;
                    total = WorkChatDb.countSignCards(getApplication(), params.startTime, params.startTime, 20);
                    showTotal(total);
                    if(total == 0)
                        noRecordText.setVisibility(View.VISIBLE);
                    else
                    	noRecordText.setVisibility(View.GONE);
                    break;
                }
                default:
                    break;
                }
    		}else{
    			// Any nonzero status is passed to StatusMessages.
    			StatusMessages.getStatusText(this, p.length, 0);
    		}
    	}
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		// The today box reads category 20 and list type 4; the week box reads 21 and list type 5.
		case R.id.sum_cb_today:{
			int total = 0;
			if(todayBox.isChecked()){
				total = WorkChatDb.countSignCards(getApplication(), params.startTime, params.startTime, 20);
				showList(new SumParams(4/*TODAY*/, params.startTime, params.startTime));
				showTotal(total);
				if(total == 0)
		            noRecordText.setVisibility(View.VISIBLE);
		        else
		        	noRecordText.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.sum_cb_weekday:{
			int total = 0;
			if(weekdayBox.isChecked()){
				total = WorkChatDb.countSignCards(getApplication(), params.startTime, params.startTime, 21);
				showList(new SumParams(5/*WEEKDAY*/, params.startTime, params.startTime));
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
    	setContentView(R.layout.sumcompany_activity);
    	    	
    	params = new SumQuery();
    	Intent intent = getIntent();
    	params.startTime = intent.getLongExtra("lGroup", 0);
    	params.endTime = intent.getLongExtra("lCode", 0);
    	params.type = intent.getIntExtra("param", 0);
    	title = intent.getStringExtra("title");
    	
    	todayBox = (CheckBox) findViewById(R.id.sum_cb_today);
    	weekdayBox = (CheckBox) findViewById(R.id.sum_cb_weekday);
    	
    	sortList = (ListView) findViewById(R.id.sum_list_sort);
    	allSumText = (TextView) findViewById(R.id.sum_tv_allsum);
    	headImage = (ImageView) findViewById(R.id.sum_iv_head);
    	headNameText = (TextView) findViewById(R.id.sum_tv_headName);
    	findViewById(R.id.app_iv_back).setOnClickListener(this);
    	
    	barNameText = (TextView) findViewById(R.id.app_tv_barname);
    	noRecordText = (TextView) findViewById(R.id.sum_tv_norecord);
    	noRecordText.setVisibility(View.GONE);
    	
    	todayBox.setOnCheckedChangeListener(new ExclusiveCheckListener(this, todayBox, weekdayBox));
    	weekdayBox.setOnCheckedChangeListener(new ExclusiveCheckListener(this, weekdayBox, todayBox));
    	
    	todayBox.setOnClickListener(this);
    	weekdayBox.setOnClickListener(this);
    	
    	barNameText.setText(title);
    	
    	YuyouMgr.showHeadFile(application, params.startTime, headImage);
    	
    	QuanGroupDao.getGroupAttribType(application, params.startTime);
    	headNameText.setText(QuanGroupDao.getGroupName(application, params.startTime));
    	
        // The query starts only here, with the type taken from the intent.
        startNetaOperation(1, params);
    }

}
