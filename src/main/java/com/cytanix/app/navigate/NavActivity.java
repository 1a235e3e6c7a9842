/*
 * Guide screen that pages through nine full-screen images with a row of dot indicators. Unless it
 * is launched with the "flag" extra, it first starts background work: several numbered operations
 * go through startNetaOperation and are handled in netaOperation, and three NetCallback loaders go
 * through startNet. NavPageChangeListener moves the highlighted dot and, after a swipe past the
 * last page, posts NavFinishTask. A tap on the last image goes through NavEnterClickListener. Both
 * exit paths open MainBaseActivity with "nav" set, or only finish when fromFlag is true.
 */
package com.cytanix.app.navigate;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.AccountService;
import com.cytanix.app.message.ResourceSync;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.account.AccountInfo;
import com.cytanix.util.yuyou.YuyouMgr;

import java.io.File;

public class NavActivity extends CytanixActivity {
	
	@SuppressWarnings("unused")
	private final String TAG = NavActivity.class.getSimpleName();
	
	ViewPager viewPager;
	//底部小圆点图片
	ImageView[] indicators;
	//引会页图片
	int[] imageResources = new int[]{
			R.drawable.one,
			R.drawable.two,
			R.drawable.three,
			R.drawable.four,
			R.drawable.five,
			R.drawable.six,
			R.drawable.seven,
			R.drawable.eight,
			R.drawable.nine,
	};
	/**
	 * True when launched with the "flag" extra. It skips all setup work, and the exit paths then
	 * finish without opening MainBaseActivity.
	 */
	boolean fromFlag = false;
	/**
	 * Shared with NavPageChangeListener. It is cleared when a drag starts and set on settling or
	 * idle, so an idle stop on the last page schedules a finish only when the drag ended without
	 * settling.
	 */
	boolean scrollSettled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_activity);
		fromFlag = getIntent().getBooleanExtra("flag", false);
		if(!fromFlag){
			AppStateManager.setTempLeaveFlag(application, true, getResources().getString(R.string.package_name));
			
			AppStorage.createUserDirs(application.getAccountCode());
			
			// 同步头像
			String avatarPath = FriendDataHelper.getAvatarPath(application);
			// Operation 26 runs when no avatar path is stored. It also runs when a path is stored
			// but the account's base directory is missing and hasIconFlag reports true.
			if (TextUtils.isEmpty(avatarPath)) {
				this.startNetaOperation(0, 26);
			} else {
				if (!new File(AppStorage.getBasePath(application, application.getAccountCode())).exists() 
						&& FriendDataHelper.hasIconFlag(application)) {
					this.startNetaOperation(0, 26);
				}
			}
			
			// Each code passed here needs a matching branch in netaOperation; a code with no
			// branch does nothing and returns 0.
			this.startNetaOperation(0, 131092);
			
			this.startNetaOperation(0, 31);
			
			this.startNetaOperation(0, 22);
			
			this.startNetaOperation(0, 134578187);
			
			// NavProfileLoader runs on every non-"flag" launch. The settings loader runs only when
			// no nations are stored, and the status loader only when clearAssortments returns
			// false.
			this.startNet(0, new NavProfileLoader(this));
			
			if (!FriendDataHelper.hasNations((Context) application)) {
				this.startNet(0, new NavSettingsLoader(this));
			}
			
			if (!EntityDao.clearAssortments(application)) {
				this.startNet(0, new NavStatusLoader(this));
			}
		}
		// The pager is built on every launch, whether or not the setup work ran.
		initPager();
	}
	
	private void initPager() {
		viewPager = (ViewPager) this.findViewById(R.id.myViewpager);
		viewPager.setAdapter(new MyPagerAdatper(this));
		viewPager.setOnPageChangeListener(pageChangeListener);
		LinearLayout lout = (LinearLayout) findViewById(R.id.linearlayout);
		// There is one indicator per child of the layout, not per image. A page's dot can be
		// highlighted only if the layout has a child at that index.
		int count = lout.getChildCount();
		indicators = new ImageView[count];
		for (int i = 0; i < count; i++) {
			indicators[i] = (ImageView) lout.getChildAt(i);
			if (i == 0) {
				indicators[i].setImageResource(R.drawable.ic_point_checked);
			} else {
				indicators[i].setImageResource(R.drawable.ic_point_normal);
			}
		}
	}
	
	/**
	 * Creates a new ImageView for each position. Returning POSITION_NONE from getItemPosition
	 * makes the pager rebuild its pages whenever the adapter reports a data change.
	 */
	public class MyPagerAdatper extends PagerAdapter{

		private Context context;
		
		public MyPagerAdatper(Context context) {
			super();
			this.context = context;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getCount() {
			return imageResources.length;
		}
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		@Override
		public Object instantiateItem(View container, int position) {
			ImageView iv = new ImageView(context);
			try{
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(imageResources[position]);
				((ViewPager) container).addView(iv);
			}catch(Exception e){
				String log = "Exception:"+e;
			}
			// Only the last image gets the enter listener, so taps on earlier pages do nothing.
			if(position == imageResources.length-1){
				iv.setOnClickListener(enterClickListener);
			}
			return iv;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when initPager attaches it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new NavPageChangeListener(this);
	
	@Override
	protected Object netaOperation(Object cmd) {
		if (YuyouMgr.isIntParam(cmd, 22)) {
			new AccountService((CytanixApplication) application).setFlagValue(4110);
		} else if (cmd.hashCode() == 134578187) {
			new RoomSyncer(application).loadRooms(0, true);
		} else if (cmd.hashCode() == 131092) {
			new ResourceSync(application).applyConfig();
		} else if (YuyouMgr.isIntParam(cmd, 31)) {
			net.core.log.Tracer.mark('a');
			new AccountService(application).setNickName(0, (String) null);
		} else if (YuyouMgr.isIntParam(cmd, 26)) {
			// An empty AccountInfo is sent with the profile update. The cycle head for the current
			// account code is refreshed after it.
			AccountInfo set = new AccountInfo();
			new AccountService((CytanixApplication) application).updateProfile(0, set, null, null);
			new YuquanMessenger((CytanixApplication) application).refreshCycleHead(application.getAccountCode());
		} 
		return 0;
	}
	
	View.OnClickListener enterClickListener = new NavEnterClickListener(this);
	
}
