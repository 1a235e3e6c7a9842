/*
 * Shows a detail screen for one entity's credit grades. onCreate reads the entity code from the
 * intent, then setupViews wires the title bar and fills the grade icons from a locally loaded byte
 * array, and requestDetail asks the engine for more data through FishBoatDetailCallback.
 * setGradeBar turns a raw value into a grade band with getGradeRange, sets a 0–100 progress bar,
 * and places the number label along the bar. The help button opens a FishBoatTipPopup sized from
 * where the icon rows sit on screen.
 */
package com.cytanix.app.circle.circletide.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.popup.FishBoatTipPopup;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.widgets.BaseActivity2;

public class FishBoatDetail extends BaseActivity2 {
	/**
	 * Read from the intent in onCreate before setupViews and requestDetail run, since both use it;
	 * it is 0 when the extra is missing.
	 */
	private long entityCode;
	/**
	 * The seven bars are looked up in setupViews; setGradeBar takes one of them as an argument.
	 */
	ProgressBar gradeBar1,gradeBar2,gradeBar3,gradeBar4,gradeBar5,gradeBar6,gradeBar7;
	private void setupViews(){
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("商船详情");
    	findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
    	ImageView right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
    	right.setVisibility(View.VISIBLE);
    	right.setImageResource(R.drawable.ic_titlebar_help);
    	right.setOnClickListener(this);
    	findViewById(R.id.fishboat_credit_detail_tv).setOnClickListener(this);
    	gradeBar1 = (ProgressBar) findViewById(R.id.grade_num_pb1);
		gradeBar2 = (ProgressBar) findViewById(R.id.grade_num_pb2);
		gradeBar3 = (ProgressBar) findViewById(R.id.grade_num_pb3);
		gradeBar4 = (ProgressBar) findViewById(R.id.grade_num_pb4);
		gradeBar5 = (ProgressBar) findViewById(R.id.grade_num_pb5);
		gradeBar6 = (ProgressBar) findViewById(R.id.grade_num_pb6);
		gradeBar7 = (ProgressBar) findViewById(R.id.grade_num_pb7);
		
		
		// The first byte selects the overall grade; bytes 1 to 7 select the icons boat_icon1 to
		// boat_icon7. The length check only rules out null and empty, and indices up to 7 are read
		// below, so the array needs at least eight entries.
		byte[] commercialCompanyLevel = CytanixApp.getInfoLoader().getCytanixString(entityCode).sealArray;
		if (commercialCompanyLevel != null && commercialCompanyLevel.length > 0) {
			// A first byte of 0 hides the credit-detail link; any other value shows it.
			if (commercialCompanyLevel[0] == 0) {
				findViewById(R.id.fishboat_credit_detail_tv).setVisibility(View.GONE);
			} else {
				findViewById(R.id.fishboat_credit_detail_tv).setVisibility(View.VISIBLE);
			}
			int useIconId = CreditIconHelper.getFirstIconRes(commercialCompanyLevel[0]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.fishboat_icon_iv)),useIconId);
			 ((TextView) findViewById(R.id.fishboat_grade_tv)).setText(gradeLabel(commercialCompanyLevel[0]));
			 // boat_icon1 first gets the overall icon and is then set again from byte 1 on the
			 // next lines, so the byte-1 icon is the one left in place.
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon1)),useIconId);
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[1]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon1)), useIconId);
			 
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[2]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon2)), useIconId);
			 
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[3]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon3)), useIconId);
			 
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[4]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon4)), useIconId);
			 
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[5]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon5)), useIconId);
			 
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[6]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon6)), useIconId);
			 
			 useIconId = CreditIconHelper.getIconRes(commercialCompanyLevel[7]);
			 CytanixApp.getInfoLoader().setImageView(((ImageView) findViewById(R.id.boat_icon7)), useIconId);
			}
		
	}
	/**
	 * The three TextView ids get the band's low label, next label and upper limit. The bar fills
	 * to value / upper limit. For 250 the band is "2级", "3级", "500", so progress is 250/500*100 =
	 * 50.
	 */
	final void setGradeBar(int numTvId, int minTvId, int middleTvId, int largeTvId, int receiverValue, ProgressBar gradeBar, int type){
		String[] grades = getGradeRange(receiverValue);	
		((TextView) findViewById(minTvId)).setText(grades[0]);
		((TextView) findViewById(middleTvId)).setText(grades[1]);
		((TextView) findViewById(largeTvId)).setText(grades[2]);
		// The upper limit is parsed back from the third label, which getGradeRange always fills
		// with digits.
		int maxValue = Integer.valueOf(grades[2]);	
		TextView gradeNumTv = (TextView) findViewById(numTvId);
		gradeNumTv.setText(receiverValue+"");
		gradeBar.setMax(100);
		/*
		 * 显示数字
		 */
     
		gradeBar.setProgress((int) (((float)receiverValue)/((float)Integer.valueOf(grades[2]))*100));
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gradeNumTv.getLayoutParams();
        // Picks one of three label placements from the filled width (progress/100 * bar width).
        // With a 400 px bar, a 60 px label and progress 50, the filled width is 200. That is not
        // below 60 and not above 400-30, so the centred case runs: margin 200-60 = 140. Widths
        // read 0 before the first layout pass, which makes every test fall back on those zeros.
        if(((float)gradeBar.getProgress())/100 * gradeBar.getWidth() < gradeNumTv.getWidth()){
            lp.leftMargin = (int) ((((float)receiverValue)/maxValue)*gradeBar.getWidth());
            gradeNumTv.setBackgroundResource(R.drawable.ic_fishboat_shownum_left);
        }else if((((float)gradeBar.getProgress())/100) * gradeBar.getWidth() > gradeBar.getWidth() - gradeNumTv.getWidth()/2){
            lp.leftMargin = (int) (((float)gradeBar.getProgress())/100 * gradeBar.getWidth() - gradeNumTv.getWidth()*2);
            gradeNumTv.setBackgroundResource(R.drawable.ic_fishboat_shownum_right);
        }else{
            lp.leftMargin = (int) (((float)receiverValue)/maxValue*gradeBar.getWidth() - gradeNumTv.getWidth());
            gradeNumTv.setBackgroundResource(R.drawable.ic_fishboat_shownum);
        }
        gradeNumTv.setLayoutParams(lp);
		
	}
	/**
	 * Maps a value to its band. Lower bounds are inclusive and upper bounds exclusive, so 100
	 * lands in "2级"–"500". Zero and negative values take the final else and get the same first
	 * band as 1–99. Anything from 1000000 up shares the top band with limit 5000000, so progress
	 * there can go past 100.
	 */
	private String[] getGradeRange(int receiverValue){
		String[] levels = new String[3];
		if (receiverValue>0 && receiverValue<100) {
			levels[0] = "1级";
			levels[1] = "2级";
			levels[2] = "100";
		}else if (100<=receiverValue && receiverValue<500) {
			levels[0] = "2级";
			levels[1] = "3级";
			levels[2] = "500";
		}else if (500<=receiverValue && receiverValue<1000) {
			levels[0] = "3级";
			levels[1] = "4级";
			levels[2] = "1000";
		}else if(1000<=receiverValue && receiverValue<5000){
			levels[0] = "4级";
			levels[1] = "5级";
			levels[2] = "5000";
		}else if(5000<=receiverValue && receiverValue<10000){
			levels[0] = "5级";
			levels[1] = "6级";
			levels[2] = "10000";
		}else if(10000<=receiverValue && receiverValue<50000){
			levels[0] = "6级";
			levels[1] = "7级";
			levels[2] = "50000";
		}else if(50000<=receiverValue && receiverValue<100000){
			levels[0] = "7级";
			levels[1] = "8级";
			levels[2] = "100000";
		}else if(100000<=receiverValue && receiverValue<300000){
			levels[0] = "8级";
			levels[1] = "9级";
			levels[2] = "300000";
		}else if(300000<=receiverValue && receiverValue<500000){
			levels[0] = "9级";
			levels[1] = "10级";
			levels[2] = "500000";
		}else if(500000<=receiverValue && receiverValue<1000000){
			levels[0] = "10级";
			levels[1] = "11级";
			levels[2] = "1000000";
		}else if(receiverValue>=1000000){
			levels[0] = "11级";
			levels[1] = "12级";
			levels[2] = "5000000";
		}else{
			levels[0] = "1级";
			levels[1] = "2级";
			levels[2] = "100";
		}
		return levels;
	}
	
	/**
	 * Grades 1 to 10 run from D up to AAA. Any other value, including 0, gives "无".
	 */
	private String gradeLabel(int g) {
		String l;
		switch (g) {
		case 1:
			l = "等级：D";
			break;
		case 2:
			l = "等级：C";
			break;
		case 3:
			l = "等级：CC";
			break;
		case 4:
			l = "等级：CCC";
			break;
		case 5:
			l = "等级：B";
			break;
		case 6:
			l = "等级：BB";
			break;
		case 7:
			l = "等级：BBB";
			break;
		case 8:
			l = "等级：A";
			break;
		case 9:
			l = "等级：AA";
			break;
		case 10:
			l = "等级：AAA";
			break;
		default:
			l = "等级：无";
			break;
		}

		return l;
	}
	/**
	 * Sends the entity code in a request and hands the reply to FishBoatDetailCallback.
	 */
	private void requestDetail() {
		CytanixMap map = new CytanixMap();
		map.put(48, entityCode);
		map.put(739, 1L);
		submit(2, 131146, map, new FishBoatDetailCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		// The popup gets the on-screen y of the first and fifth icons plus the height of the icon
		// block, so it can line up with them.
		case R.id.app_common_bar_right_iv:
			int[] textview1 = new int[2];
			int[] textview5 = new int[2];
			findViewById(R.id.boat_icon1).getLocationInWindow(textview1);
			findViewById(R.id.boat_icon5).getLocationInWindow(textview5);
			int top1 = textview1[1];
			int bottom1 = textview5[1];
			int grade_distance = findViewById(R.id.boat_llyt).getHeight();
			FishBoatTipPopup fishBoatTipPopup = new FishBoatTipPopup(this, top1, bottom1, grade_distance);
			fishBoatTipPopup.popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
		// Called after every branch, including back, so the base activity also sees each click.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishboat_detail);
		entityCode = getIntent().getLongExtra("entitycode", 0);
		setupViews();
		// setContentView has to come before setupViews because setupViews looks up views by id.
		requestDetail();
	}
	}
