/*
 * Page-change listener that adapts the main activity's bottom controls to the selected page. The
 * user's own page shows the buy layout and an active more button. Other pages show the fish
 * layout, disable the more button for entity pages (currency 1), and pick the fish icon by whether
 * local data holds a pod linked to that page.
 */
package com.cytanix.app.yutang;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.data.FishDataAccess;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    
    private final YutangMainActivtiy activity;
    
    public MainPageChangeListener(YutangMainActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int pos) {
        // A missing list or entry, or a position past its end, shows a "data error, please
        // re-enter" toast and leaves the controls unchanged.
        if (activity.itemList == null || activity.itemList.size() <= 0 || pos >= activity.itemList.size() || activity.itemList.get(pos) == null) {
            activity.toast("数据出错请重新进入");
            return;
        }
        
        // The entry's balance is compared with the account code to tell the user's own page from
        // others.
        long linkedCode = activity.itemList.get(pos).balance;
        
        if (linkedCode == activity.application.getAccountCode()) {
            activity.fishLayout.setVisibility(View.GONE);
            activity.buyLayout.setVisibility(View.VISIBLE);
            
            activity.moreImage.setImageResource(R.drawable.yt_btn_more);
            // The activity itself is the click listener for the more button, so selecting the
            // user's page re-enables it after an entity page removed it.
            activity.findViewById(R.id.iv_more).setOnClickListener(activity);
            
        } else {
            activity.fishLayout.setVisibility(View.VISIBLE);
            activity.buyLayout.setVisibility(View.GONE);
            
            long podId = 0;
            // Entity pages look the pod up with mode 1; nest pages use the linked-pod lookup.
            if (activity.itemList.get(pos).currency == 1) {
                podId = FishDataAccess.findPodCodeOnLink(activity.application, linkedCode, 1);
                
                activity.moreImage.setImageResource(R.drawable.iv_yt_more_unavailable);
                // Clearing the listener together with the unavailable icon is what disables the
                // more button on entity pages.
                activity.findViewById(R.id.iv_more).setOnClickListener(null);
                
            } else {
                podId = FishDataAccess.findLinkedPodCode(activity.application, linkedCode);
                
                activity.moreImage.setImageResource(R.drawable.yt_btn_more);
                activity.findViewById(R.id.iv_more).setOnClickListener(activity);
            }
            // A positive pod code means a pod is already linked and shows the "up fish" icon; 0 or
            // a negative code shows the plain fish icon.
            if (podId > 0) {
                activity.fishImage.setImageResource(R.drawable.yt_btn_upfish);
            } else {
                activity.fishImage.setImageResource(R.drawable.yt_btn_fish);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

}
