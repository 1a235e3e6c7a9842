/*
 * Pages through all harvests of one net pull and acts as the shared host for their detail
 * fragments. onCreate loads the harvests for the iPullTime extra from FishMapDb, connects
 * DetailPagerAdapter and PageChangeListener to the pager, and registers a receiver for the
 * broadcast named after the class. Fragments read image options, the map view and the last
 * location from lazy getters here, and location fixes and activity results are pushed back to
 * currentFragment. onDestroy releases the loader, the receiver, locating and the image caches.
 */
package com.cytanix.app.fishmap.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuchao.ImageCache;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FishMapPullDetailActivity extends CytanixActivity implements LocationCallback {
    
    private DisplayImageOptions imageOptions;
    
    /**
     * Built on first call and then shared by every fragment that asks; empty URIs and load
     * failures fall back to the default head image.
     */
    public final DisplayImageOptions getImageOptions() {
        if (null == imageOptions) {
            imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_head_default)
                .showImageOnFail(R.drawable.ic_head_default)
                .cacheInMemory()
                .build();
        }
        return imageOptions;
    }
    
    private int pullTime;
    
    /**
     * Created with the activity; it is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new PullResultReceiver(this);
    
    TextView pageText;
	
	ArrayList<LocalFish> harvests;
	private MyViewPager viewPager;
	/**
	 * Target of the forwarded location fixes and activity results.
	 */
	Fragment currentFragment;
	
	private YuyouViewLoader harvestLoader;
	/**
	 * Creates one YuyouViewLoader per activity on first use; onDestroy releases it only if it was
	 * created.
	 */
	public final YuyouViewLoader getLoader() {
        if (null == harvestLoader){
            harvestLoader = new YuyouViewLoader(this.application);
        }
        return harvestLoader;
    }
	
	private String locationDesc;
    private LatLng location;
    
    // 按收获的编码类型创建详情页
    Fragment createFragment(LocalFish harvest) {
        byte codeType = BitFields.getBits58(harvest.code);
        Bundle bundle = new Bundle();
        FishMapBaseDetailFragment fragment;
        switch (codeType) {
        case 0:
            fragment = new FishMapPersonDetailFragment();
            bundle.putBoolean("isGetFish", true);
            bundle.putSerializable("harvest", harvest);
            fragment.setArguments(bundle);
            break;
        case 2:
            if (BitFields.getBits22(harvest.code) == 0) {
                fragment = new FishMapEntityDetailFragment();
            } else {
                fragment = new FishMapEntityPaperFragment();
            }
            bundle.putByte("CodeType", codeType);
            bundle.putBoolean("isGetFish", true);
            bundle.putSerializable("harvest", harvest);
            fragment.setArguments(bundle);
            break;
        case 9:
            fragment = new FishMapProductDetailFragment();
            bundle.putByte("CodeType", codeType);
            bundle.putBoolean("isGetFish", true);
            bundle.putSerializable("harvest", harvest);
            fragment.setArguments(bundle);
            break;
        case 11:
            fragment = new FishMapGroupDetailFragment();
            bundle.putBoolean("isGetFish", true);
            bundle.putSerializable("harvest", harvest);
            fragment.setArguments(bundle);
            break;
        default:
            fragment = null;
            break;
        }
        return fragment;
    }
    
    /**
     * Maps a claim result to a toast: 0 is success, 13/31/35/37 mean already taken, 30 means
     * already claimed, and anything else is failure; codeType 9 selects the card wording. The
     * loading indicator is hidden afterwards in every case.
     */
    void showFetchResult(int result, int codeType) {
        String message;
        switch (result) {
        case 0:
            message = codeType == 9 ? "鱼卡已加入鱼包" : "领鱼成功";
            break;
        case 13:
        case 31:
        case 35:
        case 37:
            message = codeType == 9 ? "您来晚了，鱼卡已经被抢光了" : "您来晚了，鱼已经被领完了";
            break;
        case 30:
            message = "您已经领过鱼了";
            break;
        default:
            message = "领鱼失败";
            break;
        }
        toastNow(message);
        hideLoading();
    }
    
    @Override
    public final void onLocationChanged(AMapLocation location) {
        // Stores the place description with spaces removed and the new position, then stops
        // locating, so each startLocating call yields one fix here.
        if (location != null) {
            Bundle bundle = location.getExtras();
            this.locationDesc = null == bundle ? "" : bundle.getString("desc", "");
            this.locationDesc = this.locationDesc.replace(" ", "");
            mapView.stopLocating();
            if (this.location == null) {
                this.location = new LatLng(location.getLatitude(), location.getLongitude());
            } else {
                this.location = new LatLng(location.getLatitude(), location.getLongitude());
            }
            
            // Only product pages show a distance, so only they are told about the fix.
            if (currentFragment != null && currentFragment instanceof FishMapProductDetailFragment) {
            	((PlaceSelectListener) currentFragment).onPlaceSelected(locationDesc, this.location);
            }
        }
    }
    
    @Override
    public final void onLocationFailed() {
        
    }
    
    private AMapView mapView;
    /**
     * One map view per activity, created on first request with this activity as its location
     * callback, so fixes started by a fragment land in onLocationChanged.
     */
    public final AMapView getMapView() {
        if (null == mapView) {
            mapView = new AMapView(this);
            mapView.attachLocationCallback(this, this);
        }
        return mapView;
    }
    /**
     * Null until the first location fix.
     */
    public final LatLng getLocation() {
        return null == location ? null : location;
    }
    
    @Override
    protected void onDestroy() {
        if (harvestLoader != null) {
        	harvestLoader.release();
        }
        
        if (null != refreshReceiver) {
            unregisterReceiver(refreshReceiver);
        }
        
        if (null != mapView) {
            mapView.stopLocating();
            mapView = null;
        }
        
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
        ImageCache.getInstance(application).release();
        
        super.onDestroy();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishmap_pull_detail_activity);
        
        pullTime = getIntent().getIntExtra("iPullTime", 0);
        
        harvests = new ArrayList<LocalFish>();
        // Fills the list for this pull time; the adapter and the page counter read this same list.
        FishMapDb.loadHarvests(application, pullTime, harvests);
        
        DetailPagerAdapter adapter = new DetailPagerAdapter(this, getSupportFragmentManager());
        viewPager = (MyViewPager) findViewById(R.id.vPager);
        viewPager.setPagingEnable(true);
        viewPager.setAdapter(adapter);
        // pageChangeListener is a field initializer, so it already exists when onCreate runs.
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        findViewById(R.id.app_iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_tv_barname)).setText("收获");
        
        pageText = (TextView) findViewById(R.id.tv_page);
        // The counter starts at page 1; with no harvests it reads "1/0".
        pageText.setText("1/" + harvests.size());
        
        // The action equals this class's full name, so senders must use that exact string.
        IntentFilter intentFilter = new IntentFilter("com.cytanix.app.fishmap.detail.FishMapPullDetailActivity");
        registerReceiver(this.refreshReceiver, intentFilter);
    }
    
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.app_iv_back:
            finish();
            break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Results without data are dropped and are not passed to super.
    	if (data == null) return;
    	
    	// For request 500 with isExist 1, the harvest whose spare field equals recordId is
    	// reloaded and handed to currentFragment as an ObjectCallback, which the product fragment
    	// implements.
    	if (requestCode == 500) {
    		int isExist = data.getIntExtra("isExist", 0);
    		int recordId = data.getIntExtra("recordId", 0);
    		
    		if (isExist == 1) {
    			LocalFish temp = new LocalFish();
    			temp.spare = recordId;
    			LocalFish dbFish = FishMapDb.queryHarvest(application, temp);
    			
    			ObjectCallback callback = (ObjectCallback) currentFragment;
    			callback.onResult(dbFish);
    		}
    	}
    	
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
