/*
 * Builds the chat row showing a pet's progress toward a target. It parses the row map, picks the
 * right or left bubble by comparing the sender with the current account, derives a product code
 * from the gift code, and fills the images, product name and a progress bar. The host activity is
 * cached in a field on each createView call, because the image paths, product lookup and
 * OrderDetailClickListener all reach the application through it.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.data.ProductDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

public final class PetStateItem extends FaceChatItemBase{
	
    private final String tag = "CustomerLayout";
    
    
    BaseActivity activity;
    
    
    public PetStateItem(ChatListHost adapter, ChatItemHost callback) {
        super(adapter, callback);
    }
    
    /**
     * Falls back to the default head drawable when the file cannot be decoded, so the view always
     * receives an image.
     */
    private static void loadImage(ImageView view, String path) {
    	Bitmap bitmap = BitmapUtils.decodeFile(path);
    	if (bitmap != null) {
    		view.setImageBitmap(bitmap);
    	} else {
    		view.setImageResource(R.drawable.ic_head_default);
    	}
    }

	@Override
    public View createView(Context context, int position, AbstractEasyMap map) {
		// Set on every call before anything else uses it; OrderDetailClickListener reads it later
		// when the head image is tapped.
		activity = (BaseActivity) callback.getHostActivity();
        // 显示数据
        String petName = map.getString("petName");
        int iTarget = Integer.parseInt(map.getString("iTarget"));
        int friendGive = Integer.parseInt(map.getString("friendGive"));
        long lGiftCode = Long.parseLong(map.getString("lGiftCode"));
        long senderCode = Long.parseLong(map.getString("senderCode"));
        
        View view = View.inflate(context, R.layout.fg_yuban_pet_state, null);
        TextView petNameTV = (TextView) view.findViewById(R.id.workchat_tv_petname);
        TextView petFriendNameTV = (TextView) view.findViewById(R.id.workchat_tv_friendname);
        ImageView ivFriendHead = (ImageView) view.findViewById(R.id.workchat_iv_friendhead);
        ImageView ivHead = (ImageView) view.findViewById(R.id.workchat_iv_head);
        LinearLayout llytBg = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
        int contentPaddingleft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
        if (llytBg != null) {
            // 发送者是自己时用右边气泡，否则用左边气泡
            if (senderCode == callback.getAppCore().getAccountCode()) {
                llytBg.setBackgroundResource(R.drawable.chatto_bg);
                llytBg.setPadding(0, 0, contentPaddingleft, 0);
            } else {
                llytBg.setBackgroundResource(R.drawable.yuban_back);
                llytBg.setPadding(contentPaddingleft, 0, 0, 0);
            }
        }
        // 由礼物编码得到产品编码
        long productCode = lGiftCode & ~0x3fff80000L;
        // The same product code feeds both images, with 2 as the path argument for the head and 0
        // for the friend image.
        loadImage(ivHead, AppStorage.getProductPath(activity.application, productCode, 2));
        
        String productName = ProductDao.getProductName(activity.application, productCode);
        petFriendNameTV.setText(productName);
        
        AppCore application = activity.application;
		String picPath = AppStorage.getProductPath(activity.application, productCode, 0);
		loadImage(ivFriendHead, picPath);
		
		petNameTV.setText(petName);

		ProgressBar pbScale = (ProgressBar) view.findViewById(R.id.pb_scale);
		TextView tvScale = (TextView) view.findViewById(R.id.tv_scale);
        
        // The target is the bar's maximum and the friend total its progress, e.g. friendGive 30
        // and iTarget 100 fill the bar to 30% and show "30/100".
        pbScale.setMax(iTarget);
        pbScale.setProgress(friendGive);
        tvScale.setText(friendGive + "/" + iTarget);
        ivFriendHead.setOnClickListener(new OrderDetailClickListener(this, productCode));
		this.bindOpenOnClick(context, ivFriendHead, productCode);
        
        return view;
    }
    
    @Override
    public boolean onItemClick(Context context, View v, int position, AbstractEasyMap map, ViewGroup parent) {
        return false;
    }

    @Override
    public void refresh() {
    }
}
