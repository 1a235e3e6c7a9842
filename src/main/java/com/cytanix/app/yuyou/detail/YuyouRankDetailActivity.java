/*
 * Paged rank screen for the record given by "code". The titles array sets the number of pages, the
 * dot indicators and the title bar. The account's own record gets two pages. Other records get
 * four, and the last title depends on whether the hot value reaches a fish level. The refresh icon
 * reloads the current data: on page index 3 it calls loadRank, on other pages requestPk. The
 * pkLoading and rankLoading flags stop a second request of each kind while one is running. Pages
 * get the head-image loader from getHeadLoader, and onDestroy releases it.
 */
package com.cytanix.app.yuyou.detail;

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
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * 
 * 鱼友，鱼塘排行详情,分页显示
 *
 */
public class YuyouRankDetailActivity extends CytanixActivity {

    /**
     * Its adapter builds the pages from this activity; the current item picks the title and the
     * refresh action.
     */
    ViewPager viewPager;//分页显示
    RankDetailPagerAdapter pagerAdapter;
    /**
     * One dot per title; the dot for the current page uses the checked drawable.
     */
    ImageView[] pointIcons;
    private LinearLayout pointLayout;
    
    private TextView titleText;
    
    String[] titles;//页面标题，自己的鱼塘只有两个页面
    
    private Drawable normalPointDrawable;
    private Drawable checkedPointDrawable;
    
    private YuyouViewLoader headLoader;
    
    long code;
    
    /**
     * Null until updateTitles has run, so its first call always sets the titles.
     */
    private Integer lastHotValue = null;//上次的热度值，变化时更新标题

    boolean pkLoading;
    boolean rankLoading;
    boolean initialized;//是否初始化完了

  //刷新鱼粉或积水比
    void loadRank(boolean pull) {
    	// A second call while a rank request is running does nothing.
    	if (!rankLoading) {
    		rankLoading = true;
    		// A pull refresh passes 2 and any other call passes 0; the flag is also given to the
    		// callback.
    		startNet(pull ? 2 : 0, new RankFriendRefreshCallback(this, pull));
    	}
    }
    
    //可以调整标题
    final boolean updateTitles() {
        // Uses the locally stored hot value for this record.
        int hotvalue = FriendDataHelper.getRecordHot(application, code);
        
        // Returns true only when the titles array was replaced. For example, the first call after
        // null gives true, and a later call with the same hot value gives false.
        if (lastHotValue == null || lastHotValue != hotvalue) {//需要动态添加一个标题
            lastHotValue = hotvalue;
            // Only the fourth title differs: "鱼符详情" when the level is above 0, "详情" otherwise.
            if (FishUtil.getGroupLevel(hotvalue) > 0) {
                //有资格粘贴鱼符
                titles = new String[]{"拼鱼比榜","积水比榜","比榜","鱼符详情"};
            }else{
                titles = new String[]{"拼鱼比榜","积水比榜","比榜","详情"};
            }
            
            return true;
        }
        return false;

    }
    
    
    /**
     * The index must be below titles.length; onCreate clamps the start index before calling this.
     */
    final void showTitle(int i) {
        this.titleText.setText(titles[i]);
    }
    
    
    //圆点图标
    final Drawable getNormalPointDrawable() {
        // Both drawables are loaded on first use and then reused for every dot.
        if(normalPointDrawable == null){
            normalPointDrawable = this.getResources().getDrawable(R.drawable.ic_point_normal_rank);
        }
        return normalPointDrawable;
    }
    
    final Drawable getCheckedPointDrawable() {
        if(checkedPointDrawable == null){
            checkedPointDrawable = this.getResources().getDrawable(R.drawable.ic_point_checked_rank);
        }
        return checkedPointDrawable;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        
        if (intent == null) {
        	toast("数据错误");
        	finish();
        	return ;
        }
        
        code = intent.getLongExtra("code", 0);
        
        if (code == 0) {
        	toast("数据错误");
        	finish();
        	return ;
        }
        
        // Start page from the "index" extra. A negative value is rejected, and a value past the
        // last page is reset to 0.
        int currentPage = intent.getIntExtra("index", 0);
        
        if (currentPage < 0) {
        	toast("数据错误");
        	finish();
        	return ;
        }
        
        // Viewing one's own record gives only two pages, so the hot-value titles are not used.
        if(code == application.getAccountCode()){
            titles = new String[] { "拼鱼比榜", "积水比榜" };
        }else{
            updateTitles();
        }
        
        // For example, "index" 3 on one's own record, which has 2 titles, starts on page 0.
        if (currentPage >= titles.length) {
            currentPage = 0;
        }


        this.setContentView(R.layout.yuyou_activity_rankdetail);
        
        titleText = (TextView) findViewById(R.id.app_tv_barname);

        showTitle(currentPage);
        
        ImageView searchButton = (ImageView) findViewById(R.id.app_iv_search);
        
        searchButton.setImageResource(R.drawable.yuyou_bg_flash); 

        int count = titles.length;
        
        // The number of dots always matches the number of titles. The existing layout is cleared
        // before the dots are rebuilt, so no stale dots remain.
        if (pointIcons == null || pointIcons.length != count) {//圆点和标题名称数目一致
            pointIcons = new ImageView[count];

            
            if(pointLayout == null){
                pointLayout = (LinearLayout) this.findViewById(R.id.llyt_bottom);
            }else{
                pointLayout.removeAllViews();
            }

            ImageView view;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < pointIcons.length; i++) {
                view = new ImageView(this);
                // LinearLayout.LayoutParams takes pixels, so each dot is 10×10 px with 20 px after
                // it.
                layoutParams = new LinearLayout.LayoutParams(10, 10);
                layoutParams.rightMargin = 20;
                view.setLayoutParams(layoutParams);
                if (i == currentPage) {
                    view.setImageDrawable(getCheckedPointDrawable());
                } else {
                    view.setImageDrawable(getNormalPointDrawable());
                }
                pointLayout.addView(view);

                pointIcons[i] = view;
            }
        } 

        viewPager = (ViewPager) findViewById(R.id.vp_paihang);
        pagerAdapter = new RankDetailPagerAdapter(this, this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Page 0 is the pager's default. Other pages are selected without animation so the screen
        // opens directly on the requested page.
        if (currentPage > 0) {
            viewPager.setCurrentItem(currentPage, false);
        }
        viewPager.setOnPageChangeListener(new RankPageChangeListener(this));
        searchButton.setOnClickListener(this);
        this.findViewById(R.id.app_iv_back).setOnClickListener(this);
    }
    
    public final YuyouViewLoader getHeadLoader() {
        if (headLoader == null) {
            // Created on the first call, by the first page or anything else, and given two
            // notifiers bound to this activity.
            headLoader = new YuyouViewLoader(application, new RankPagerFirstNotifier(this));
            headLoader.listenThumbHead(new RankPagerSecondNotifier(this));
        }
        return headLoader;
    }
    
	
    //刷新比榜
	public final void requestPk(long rankValueCode, long rankContrastCode) {
	    // A second call while a comparison request is running does nothing.
	    if (!pkLoading) {
	        pkLoading = true;
	        startNet(2, new RankPlayerRefreshCallback(this, rankValueCode, rankContrastCode));
	    }
	}
    
    public final long getCode() {
        return code;
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 805 is the request code the hot-detail page uses for the paste screen; result 803 closes
        // this screen after a successful paste.
        if (requestCode == 805 && resultCode == 803) {
            //贴完鱼符,直接结束
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.app_iv_back://退出
            finish();
            break;
        case R.id.app_iv_search : 
        	
        	// Index 3 is the fourth page, which only exists for other people's records; there the
        	// refresh reloads the rank list as a pull.
        	if (viewPager.getCurrentItem() == 3) {
	        	loadRank(true);
        	} else {
	        	//刷新鱼粉或积水比
	        	if (code == application.getAccountCode()) {
	                //看自己的鱼塘
	        		requestPk(code, 0);
	        	} else {
	                //别人的，和自己的比较
	        		requestPk(application.getAccountCode(), code);
	        	}
        	}
            
        	break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate returned early or no page ever asked for the loader.
        if(headLoader != null){
            headLoader.release();
        }
        super.onDestroy();
    }

}
