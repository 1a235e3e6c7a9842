/*
 * Builds the chat row for a gift card message. It reads numeric codes and texts from the row map,
 * fills the card with the product name, target weight and product picture, and shows the
 * friend/sign row only when both texts are present. The sign button opens a SignConfirmListener
 * prompt, whose confirm step runs SignRequestCallback; on success that callback stores feed state
 * 1, which this method renders as a disabled button.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.widget.utils.BaseActivity;

public final class GiftCardItem extends FaceChatItemBase {
    
    BaseActivity activity;

    public GiftCardItem(ChatListHost adapter, ChatItemHost callback) {
        super(adapter, callback);
        activity = (BaseActivity) callback.getHostActivity();
    }

	@Override
	public View createView(Context context, int position, AbstractEasyMap map) {
        // lGiftCode, _group, messageCode, iTarget and feedState must be numeric strings; otherwise
        // parsing throws NumberFormatException and no view is built.
        long lGiftCode = Long.parseLong(map.getString("lGiftCode"));
        long group = Long.parseLong(map.getString("_group"));
        long messageCode = Long.parseLong(map.getString("messageCode"));
        String petName = map.getString("petName");
        int iTarget = Integer.parseInt(map.getString("iTarget"));
        String friendArray = map.getString("FriendArray");
        String giveNumArray = map.getString("giveNumArray");
        int feedState = Integer.parseInt(map.getString("feedState"));
        
        View view = View.inflate(context, R.layout.fg_yuban_pet_biao, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvProduct = (TextView) view.findViewById(R.id.tv_product);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
        RelativeLayout rlFriend = (RelativeLayout) view.findViewById(R.id.rlyt_friend);
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        tvTitle.setText("标书");
        tvProduct.setText(petName);
        // The target is shown with a gram suffix, e.g. 500 becomes "500g".
        tvNum.setText(iTarget + "g");
        String picPath = AppStorage.getProductPath(activity.application, lGiftCode, 0);
        Bitmap bitmap = BitmapUtils.decodeFile(picPath);
        // When the file is missing or cannot be decoded, the head image keeps whatever the layout
        // sets.
        if (null != bitmap) {
            ivHead.setImageBitmap(bitmap);
        }
        
        // The row is hidden if either text is null or is the literal string "null", so both values
        // must be present for it to show.
        if (friendArray == null || giveNumArray == null || "null".equals(friendArray) || "null".equals(giveNumArray)) {
            rlFriend.setVisibility(View.GONE);
        } else {
            TextView tvFriend = (TextView) view.findViewById(R.id.tv_friend);
            TextView tvSign = (TextView) view.findViewById(R.id.tv_sign);
            tvFriend.setText(friendArray);
            tvSign.setText(giveNumArray);
            rlFriend.setVisibility(View.VISIBLE);
        }
        
        btnSubmit.setText("签");
        btnSubmit.setTag(position);
        // Feed state 1, the value SignRequestCallback stores after a successful transfer, disables
        // and grays the button; any other value leaves it enabled.
        if (feedState == 1) {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.yuban_light_gray);
        } else {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.yuban_btn_blue);
        }
        
        this.bindOpenOnClick(activity, ivHead, lGiftCode);
        // A fresh listener per view carries this row's codes, so a click acts on the gift that row
        // shows.
        btnSubmit.setOnClickListener(new SignConfirmListener(this, lGiftCode, group, messageCode));
        
        return view;
    }

	@Override
    public boolean onItemClick(Context context, View v, int position,
            AbstractEasyMap map, ViewGroup parent) {
        return false;
    }

	@Override
    public void refresh() {
    }

}
