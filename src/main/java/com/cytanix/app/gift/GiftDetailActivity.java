/*
 * Pages through a list of gift items passed in by the caller and opens on the one whose code
 * matches. A title-bar button opens a menu for giving up, hiding or showing the item, and for
 * help. start packs the list and code into an Intent; onCreate unpacks them, initViews builds the
 * views and menu, and setupPager builds the pager and decides whether the more button appears. The
 * showing flag is set only by useHiddenMenu and useShownMenu and ties the current menu entries to
 * the message showActionDialog picks.
 */
package com.cytanix.app.gift;

import com.cytanix.app.widgets.BaseActivity2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerStateFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.popup.IconPopupMenu;
import com.cytanix.app.widgets.popup.OnMenuSelectListener;

import java.util.ArrayList;

/**
 *
 *	鱼崽详情列表
 *
 */
public class GiftDetailActivity extends BaseActivity2 implements OnMenuSelectListener{

    private ViewpagerStateFragmentAdapter pagerAdapter;

    ViewPager viewPager;
    int position;//viewpager所在下标
    ArrayList items;
    long giftCode;
    private ImageView moreButton;
    private IconPopupMenu popupMenu;
    private boolean operating;//操作
    public final int pageLimit = 6;
    /**
     * false means the menu offers hiding, and true means it offers showing.
     */
    boolean showing = false;// 隐藏后 - 显示

    /**
     * Puts both arguments in the request and also hands them to DetailFetchCallback, so the reply
     * handler knows which relation and account were asked for.
     */
    private void requestFishInfo(final int subRelation, final long gotoAccount) {
        CytanixMap params = new CytanixMap();
        params.put(739, subRelation);
        params.put(4352, gotoAccount);
        this.submit(2, 1245215, params, new DetailFetchCallback(this, subRelation, gotoAccount));
    }

    /**
     * Fills the extras that onCreate reads: the list goes in a Bundle as a Serializable under
     * giftItem, and the code goes under giftCode. Each element must be serializable for the Intent
     * to carry the list.
     */
    public static void start(Context context, ArrayList items, long code) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("giftItem", items);
        intent.putExtras(bundle);
        intent.putExtra("giftCode", code);
        context.startActivity(intent);
    }

    /**
     * Shows the button only when the status under key 682 is 0 to 4: a status of 3 shows it, while
     * 5 or -1 hides it.
     */
    private void updateMoreButton(CytanixMap item) {
        long status = item.getLong(682);
        if(status >= 0L && status < 5L){
            showMoreButton();
        }else{
            hideMoreButton();
        }
    }

    //显示操作对话框
    private void showActionDialog(int position){
        // Position 0 always uses the give-up notice. Any other position uses the show or hide
        // notice according to showing, so showing == true yields the show notice. The confirm
        // listener receives the same position and the dialog.
        ConfirmDialog dialog = new ConfirmDialog(this, 1);
        if(position == 0){
            dialog.setMessage(getResources().getString(R.string.gift_giveupgift_notice));
        }else{
            if(showing){
                dialog.setMessage(getResources().getString(R.string.gift_showegift_notice));
            }else{
                dialog.setMessage(getResources().getString(R.string.gift_hidegift_notice));
            }
        }
        dialog.setOnConfirmListener(new DetailMenuCallback(this, position, dialog));
    }

    /**
     * Starts with the hidden-state menu, so showing stays false until useShownMenu replaces the
     * menu.
     */
    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("鱼崽详情");
        moreButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        moreButton.setImageResource(R.drawable.ic_titlebar_more);
        moreButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.gift_main_viewpager);
        viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
        useHiddenMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.app_common_bar_right_iv:
                // Skips show when the popup is already open, so a second tap doesn't show it
                // twice.
                if(!popupMenu.isShowing()){
                    popupMenu.show(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early on a null or empty list and leaves pagerAdapter null, which onDestroy checks.
     * The adapter is sized to the list and builds its pages through DetailPagerListener.
     */
    final void setupPager() {
        if (items == null || items.size() == 0) {
            return;
        }
        pagerAdapter = new ViewpagerStateFragmentAdapter(this.getSupportFragmentManager(), items.size(), new DetailPagerListener(this));
        viewPager.setAdapter(pagerAdapter);
        // The loop has no break, so if several items carry giftCode, the last one wins. If none
        // match, the pager stays on its first page and the more button keeps its current
        // visibility. For a match, key 5 equal to the signed-in account lets updateMoreButton
        // decide from the status; any other owner hides the button.
        for(int i=0;i<items.size();i++){
            if(((CytanixMap)items.get(i)).getLong(48) == giftCode){
                viewPager.setCurrentItem(i);
                CytanixMap item = (CytanixMap)items.get(i);
                if(item.getLong(5) == mApplication.getAccountCode()){
                    updateMoreButton(item);
                }else{
                    hideMoreButton();
                }
            }
        }
    }

    @Override
    public void onMenuSelected(int position) {
        switch (position) {
            case 0:
                //放弃
                showActionDialog(position);
                break;
            case 1:
                //隐藏
                showActionDialog(position);
                break;
            case 2:
                //帮助
                startActivity(new Intent(this, GiftHelpActivity.class));
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_detail);
        // getExtras must be non-null here, which holds when the screen is opened through start; a
        // missing giftCode falls back to 0. setupPager needs the views from initViews, so these
        // two calls must stay in this order.
        items = (ArrayList) (getIntent().getExtras().getSerializable("giftItem"));
        giftCode = getIntent().getLongExtra("giftCode", 0);
        initViews();
        setupPager();
	}
	
	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}
		super.onDestroy();
	}
	
	public void setOperating(boolean operating) {
	    this.operating = operating;
	}

    public boolean isOperating() {
        return operating;
    }

    public void showMoreButton() {
        moreButton.setVisibility(View.VISIBLE);
    }

    public void hideMoreButton() {
        moreButton.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the popup rather than editing it, then records showing so that showActionDialog
     * picks the matching notice.
     */
    public void useHiddenMenu() {
        popupMenu = new IconPopupMenu(this, new int[] { R.drawable.ic_gift_giveup,
                R.drawable.ic_gift_hide, R.drawable.ic_popw_help }, new String[] { "弃养鱼崽",
                "隐藏鱼崽", "鱼崽帮助" }, this);
        showing = false;
    }

    /**
     * Counterpart of useHiddenMenu: the middle entry becomes the show icon and label, and showing
     * becomes true.
     */
    public void useShownMenu() {
        popupMenu = new IconPopupMenu(this, new int[] { R.drawable.ic_gift_giveup,
                R.drawable.ic_gift_show, R.drawable.ic_popw_help }, new String[] { "弃养鱼崽",
                "显示鱼崽", "鱼崽帮助" }, this);
        showing = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen, whatever the request code.
        if(resultCode == RESULT_OK){
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
