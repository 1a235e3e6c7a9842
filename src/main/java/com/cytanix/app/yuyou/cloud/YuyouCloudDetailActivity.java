/*
 * Shows a swipeable pager of cloud cards, one page per account code. The codes come from either
 * the single nonzero "code" passed in the launching intent or the friend code list, and in the
 * friend-list case the pager opens on the user's own page. The nested adapter builds a
 * YuyouCloudFragment for each code. loadItem starts a network request with that page's code and
 * YuyouState slot, both on first show and on pull-to-refresh. A fragment holding the user's own
 * card passes its data back through setNarrateData, which the bottom bar opens in the narrate
 * screen. Saving draws the pager into an image file, then asks the system media scanner to index
 * it.
 */
package com.cytanix.app.yuyou.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.list.FriendCloudListActivity;
import com.cytanix.app.yuyou.widget.YuyouCloudPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouState;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.io.File;
import java.util.ArrayList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class YuyouCloudDetailActivity extends CytanixActivity implements MediaScannerConnection.MediaScannerConnectionClient {

	YuyouCloudViewPager viewPager;
	YuyouCloudAdapter adapter;
	/**
	 * codes and details are parallel lists indexed by page position: codes[i] is the account on
	 * page i and details[i] is the state object handed to its load callback, so both must keep the
	 * same length the adapter reports through codes.size().
	 */
	ArrayList<Long> codes;
	ArrayList<YuyouState> details;
	private YuyouViewLoader helper;
	
	View topBar;
	View bottomBar;
	PromptDialog saveDialog;
	
	/**
	 * Stays null until setNarrateData is called; while null the bottom bar stays hidden and
	 * tapping it only shows a toast.
	 */
	long[][] narrateData;
	/**
	 * True only when the friend code list was loaded, which enables the feed click and the
	 * friend-list button.
	 */
	private boolean multiMode;
	private String imagePath;
	MediaScannerConnection scanner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 是否外部传入了指定编号
		Intent intent = getIntent();
		// A missing intent or a missing extra both yield 0, which selects friend-list mode below.
		long selectCode = intent != null ? intent.getLongExtra("code", 0) : 0;
		
		codes = new ArrayList<Long>();
		details = new ArrayList<YuyouState>();
		int selectItem = 0;
		
		if(selectCode != 0) {
			codes.add(selectCode);
			details.add(new YuyouState());
		} else {
			// 获取好友编号
			FriendDataHelper.loadFriendCodes(application, codes);
			int count = codes.size();
			// An empty friend list closes the screen before any layout is set, so nothing below
			// runs.
			if(count <= 0) {
				toast("数据错误");
				finish();
				return;
			}
			
			// If the own code occurs more than once the last match wins; if it is absent,
			// selectItem stays 0.
			for(int i = 0; i < count; i++) {
				// 定位到自己的那一页
				if(codes.get(i) == application.getAccountCode()) selectItem = i; 
				
				details.add(new YuyouState());
			}
			
			multiMode = true;
		}
		
		setContentView(R.layout.yuyou_activity_cloud);
		
		adapter = new YuyouCloudAdapter(this, getSupportFragmentManager());
		YuyouCloudPullView pullView = (YuyouCloudPullView) findViewById(R.id.pullview);
		viewPager = (YuyouCloudViewPager) pullView.getRefreshableView();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));

		if(multiMode) {
			findViewById(R.id.view_feed).setOnClickListener(new DetailItemClickListener(this));
		}
		
		pullView.setOnRefreshListener(new DetailRefreshListener(this));
		
		// For a nonzero start page only the pager is moved; page 0 is loaded here directly with no
		// refresh view, so loadItem passes mode 2.
		if(selectItem > 0) {
			viewPager.setCurrentItem(selectItem);
		} else {
			loadItem(0, null);
		}
	}

	@Override
	protected void onDestroy() {
		// The loader exists only if getHelper was called at least once.
		if (helper != null) {
			helper.release();
		}
		
		super.onDestroy();
	}

	/**
	 * selectItem must be a valid page index into both codes and details; the first argument to
	 * startNet is 0 when a pull-to-refresh view triggered the load and 2 when refresh is null.
	 */
	final void loadItem(int selectItem, PullToRefreshBase<YuyouCloudViewPager> refresh) {
		long code = codes.get(selectItem);
		YuyouState detail = details.get(selectItem);
		
		startNet(refresh != null ? 0 : 2, new DetailLoadCallback(this, code, detail, refresh, selectItem));
	}
	
	// 点击控制隐藏或者显示
	public final void toggleBars() {
		// The first call binds the bar views and their click handlers, and a null topBar serves as
		// the not-yet-bound flag.
		if(topBar == null) {
			topBar = findViewById(R.id.llyt_top);
			findViewById(R.id.iv_back).setOnClickListener(this);
        	findViewById(R.id.iv_down).setOnClickListener(this);
        	findViewById(R.id.iv_help).setOnClickListener(this); 
        	if(multiMode) {
        		View view = findViewById(R.id.iv_friend);
        		view.setVisibility(View.VISIBLE);
        		view.setOnClickListener(this);
        	}
        	
    		bottomBar = findViewById(R.id.llyt_bottom);
    		bottomBar.setOnClickListener(this);
		}
		
		// Hiding hides both bars; showing always reveals the top bar but the bottom bar only when
		// narrate data has arrived and the current page belongs to the user's own account.
		if(topBar.isShown()) {
			topBar.setVisibility(View.GONE);
			if(bottomBar.isShown()) bottomBar.setVisibility(View.GONE);
		} else {
			topBar.setVisibility(View.VISIBLE);
			if(null != narrateData) {
				// 如果是自己的，显示解说
				if(codes.get(viewPager.getCurrentItem()) == application.getAccountCode())
					bottomBar.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public final void setPagingEnabled(boolean enabled) {
		viewPager.setSwipeEnabled(enabled);
	}
	
	public final void setNarrateData(long[][] info) {
		narrateData = info;
	}
	
	/**
	 * Created lazily and shared by every page's fragment; the update listener is attached only
	 * once, at creation.
	 */
	public final YuyouViewLoader getHelper() {
		if (helper == null) {
			helper = new YuyouViewLoader(application);
			helper.listenThumbHead(new DetailUpdateListener(this));
		}
		return helper;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 805 is used as both the request code and the expected result code; a returned code not
		// in the list is ignored, and a match jumps to its page without smooth scrolling.
		if(requestCode == 805 && resultCode == 805) {
			if(null != data) {
				long code = data.getLongExtra("code", 0);
				int index = codes.indexOf(code);
				if(index >= 0) {
					viewPager.setCurrentItem(index, false);
				}
			}
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
            	finish();
                break;
            }
            case R.id.iv_friend: {
            	startActivityForResult(new Intent(this, FriendCloudListActivity.class), 805);
            	break;
            }
            case R.id.llyt_bottom: {
            	if (narrateData == null) {
    				toastNow("暂无取到数据，请下拉刷新试试");
    				return;
    			}
            	Intent intent = new Intent(this, YuyouCloudNarrateActivity.class);
            	intent.putExtra("info", narrateData);
            	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	startActivity(intent);
            	break;
            }
            case R.id.iv_down: {
            	// The current page is zoomed back out before saving, so a later capture of the
            	// pager shows the card at normal scale.
            	YuyouCloudFragment f = adapter.getFragment(viewPager.getCurrentItem());
            	if(f != null) {
            		f.resetZoom();
            	}
            	
    			// The dialog is built once and reused; on later taps it is shown again only if it
    			// is not already showing.
    			if(saveDialog == null) {
    				saveDialog = new PromptDialog(this, 1);
    				saveDialog.setScaledContentText("确定要保存百鱼图到手机 ？");
    				saveDialog.setConfirmListener(new DetailConfirmClickListener(this));
    			} else if(!saveDialog.isShowing()) {
    				saveDialog.show();
    			}
                break;
            }
            case R.id.iv_help: {
            	Intent intent = new Intent(this, YuzaiHelpActivity.class);
    			intent.putExtra("from", 8);
    			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			startActivity(intent);
            	break;
            }
        }
    }

	@Override
	public void onMediaScannerConnected() {
		try {
			// imagePath is the file written by the last successful saveOmenImage; any exception
			// from the scan request is ignored.
			scanner.scanFile(imagePath, null);
		} catch (Exception e) {}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// The connection is used for a single file, so it is closed once that scan reports back.
		scanner.disconnect();
	}

	void saveImage(long code) {
		startNet(2, new DetailSaveCallback(this, code));
	}

	// 通知系统扫描保存的图片
	void scanImage() {
		// Any earlier connection is dropped first so only one is live; connect later triggers
		// onMediaScannerConnected.
		if (scanner != null) {
			scanner.disconnect();
		}
		scanner = new MediaScannerConnection(application, this);
		scanner.connect();
	}

    /**
     * Captures the pager's drawing cache, scales it to 800 px wide and writes it at quality 80 to
     * a path named from the code plus "_omen" (code 123 gives "123_omen"). Returns 0 on success,
     * or -1 if no cache bitmap was produced or any step threw.
     */
    int saveOmenImage(long code) {
    	int state = -1;
    	viewPager.setDrawingCacheEnabled(true);
		viewPager.buildDrawingCache();
		
		try {
    		Bitmap image = viewPager.getDrawingCache();
    		if(null != image) {
    			imagePath = AppStorage.getYumiaoPath(code + "_omen", 2);
    			
    			// 防止之前同样的编号图片存在,删除
    			File file = new File(imagePath);
    			if(file.exists()) {
    				file.delete();
    			}
    			
    			Bitmap result = BitmapUtil.scaleToWidth(image, 800);
    			BitmapUtil.saveBitmapToDir(imagePath, result, 80);
    			
    			viewPager.destroyDrawingCache();
    			viewPager.setDrawingCacheEnabled(false);
    			state = 0;
    		}
    	} catch (Exception e) {}
 		return state;
    }

	/**
	 * Builds one fragment per code and records the live ones by position, so the activity can
	 * reach the current page's fragment; getFragment returns null for a position it does not
	 * currently hold.
	 */
	public static class YuyouCloudAdapter extends FragmentStatePagerAdapter {

	    final YuyouCloudDetailActivity activity;
	    private SparseArray<YuyouCloudFragment> fragments;

	    public YuyouCloudAdapter(YuyouCloudDetailActivity activity, FragmentManager fm) {
	        super(fm);
	        this.activity = activity;
	        fragments = new SparseArray<YuyouCloudFragment>();
	    }

	    public final YuyouCloudFragment getFragment(int position) {
	        return fragments.get(position);
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // The entry is removed so getFragment never hands back a fragment the pager has
	        // destroyed.
	        fragments.remove(position);
	        super.destroyItem(container, position, object);
	    }

	    @Override
	    public int getCount() {
	        // The count is read live from the activity's codes list.
	        return activity.codes.size();
	    }

	    @Override
	    public Fragment getItem(int position) {
	        YuyouCloudFragment fragment = new YuyouCloudFragment();

	        Bundle bundle = new Bundle();
	        bundle.putLong("code", activity.codes.get(position));
	        fragment.setArguments(bundle);

	        fragments.put(position, fragment);

	        return fragment;
	    }

	}
}
