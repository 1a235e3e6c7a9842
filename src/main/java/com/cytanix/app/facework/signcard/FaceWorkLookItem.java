/*
 * Builds one chat-list row for a fish or punch message from an AbstractEasyMap's fields.
 * createView turns faceid into an action and picks one of two layouts from it. It then sets the
 * bubble side, name line, fish array, type label, icon and content. Punch actions take their label
 * from seekOnOrOff and other actions from FishRecord.fishNames. The row keeps no state of its own.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.model.FishRecord;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.IOException;
import java.io.InputStream;

public final class FaceWorkLookItem extends ChatListItem {

    private final String viewName = "OpenAndCloseFishLayout";

    public FaceWorkLookItem(ChatListHost listHost, ChatItemHost itemHost) {
        super(listHost, itemHost);
    }

    @Override
    public View createView(Context context, int position, AbstractEasyMap item) {
        // faceid must parse as an int, or NumberFormatException leaves createView. -15 and -14
        // become 0xF1 and 0xF2 (241 and 242), the two punch actions that use the look layout.
        int action = Integer.parseInt(item.getString("faceid"));
        if (action == -15) {
            action = 0xF1;
        } else if (action == -14) {
            action = 0xF2;
        }
        String fishArray = item.getString("FISHARRAY9");
        String bsCode = item.getString("BSCODE9");
        // senderCode must be numeric; it is compared with the app core's account code to choose
        // the bubble side.
        long senderCode = Long.parseLong(item.getString("senderCode"));
        String msg0 = "getView action:" + action;
        View view;
        if (action == 0xF1 || action == 0xF2) {
        	view = View.inflate(context, R.layout.yuban_faceworklook, null);
        } else {
        	view = View.inflate(context, R.layout.yuban_seekone, null);
        }
        
       TextView contentTV = (TextView) view.findViewById(R.id.workchat_tv_content); 
       TextView fishTypeTV = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
       TextView workfaceFriendnameTV = (TextView) view.findViewById(R.id.workchat_tv_friendname);
       TextView fishArrayTV = (TextView) view.findViewById(R.id.workchat_tv_fisharray);
       ImageView headImgIV=(ImageView) view.findViewById(R.id.workchat_iv_head); 
        
       // messages sent by the current user use the right-hand bubble
      	LinearLayout leftOrRightLayout = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
       int paddingValue = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
       if (leftOrRightLayout != null) {
           if (senderCode == callback.getAppCore().getAccountCode()) {
               leftOrRightLayout.setBackgroundResource(R.drawable.chatto_bg);
               // The same padding value goes on the right edge for own messages and on the left
               // edge for others.
               leftOrRightLayout.setPadding(0, 0, paddingValue, 0);
           } else {
               leftOrRightLayout.setBackgroundResource(R.drawable.yuban_back);
               leftOrRightLayout.setPadding(paddingValue, 0, 0, 0);
           }    
       }
       if (workfaceFriendnameTV != null) {
           // A null or empty bsCode shows the placeholder text, and the line is made visible
           // either way.
           if (bsCode != null) {
               String c = new String(bsCode);
               String msg1 = "FaceWorkLookLayout content:" + c;
               if (c.equals("")) workfaceFriendnameTV.setText("无记录"); 
               else workfaceFriendnameTV.setText(c); 
               workfaceFriendnameTV.setVisibility(View.VISIBLE);
           } else {
               workfaceFriendnameTV.setText("无记录"); 
               workfaceFriendnameTV.setVisibility(View.VISIBLE);
           }
          
       }
       if (fishArrayTV != null) {
           // An empty or missing fish array leaves the layout's own text in place.
           if (fishArray != null  && fishArray.length() != 0) {
               fishArrayTV.setText(fishArray);
           }
       }
       
       // seekOnOrOff: 0 = punched, 1 = not punched
       int seekOnOrOff = -1;
       // A missing or non-numeric value keeps -1, which selects the plain label below.
       try {
           seekOnOrOff = Integer.parseInt(item.getString("seekOnOrOff"));
       } catch(Exception ex) {}
       
       int seekIsSignCard = -1;
       try {
           seekIsSignCard = Integer.parseInt(item.getString("seekIsSignCard"));
       } catch(Exception ex) {}
       
       String str = action+" "+seekOnOrOff + " " + seekIsSignCard;
       // For example, faceid -15 with seekOnOrOff 0 gives action 241 and the punched label; an
       // absent seekOnOrOff gives the plain one.
       if (action == 0xF1) {
           if (seekOnOrOff == 0) {
               setTextIfPresent(fishTypeTV, "上班已打卡");
           } else if (seekOnOrOff == 1) {
               setTextIfPresent(fishTypeTV, "上班未打卡");
           } else {
               setTextIfPresent(fishTypeTV, "上班打卡");
           }               
       } else if (action == 0xF2) {
           if (seekOnOrOff == 0) {               
               setTextIfPresent(fishTypeTV, "下班已打卡");
           } else if (seekOnOrOff == 1) {
               setTextIfPresent(fishTypeTV, "下班未打卡");
           } else {
               setTextIfPresent(fishTypeTV, "下班打卡");
           }           
       } else {
           // An out-of-range or negative index, such as 300 or -3, throws, and the row shows the
           // number itself.
           try {
               setTextIfPresent(fishTypeTV, FishRecord.fishNames[action]); 
           } catch(Exception ex) {
               setTextIfPresent(fishTypeTV, "" + action);
           }           
       }
       try {
           // Punch rows look up icons 241 and 242. A blank path or IOException leaves the layout's
           // image, and the stream is closed after a successful load.
           String iconPath = FaceWorkParams.getFaceImagePath(action);
           String infoString = "icon path:" + iconPath+", position:"+position+",action:"+action;
           if (iconPath != null && !iconPath.trim().equals("")) {
               InputStream is = context.getAssets().open(iconPath);
               Drawable drawable = ResourceUtils.loadDrawable(context, is);
               headImgIV.setImageDrawable(drawable);
               if (is != null) {
                   is.close();
               }
           }
       } catch(IOException e) {
           String msg2 = "Exception:" + e;
       }
       // The dimension is scaled by 0.96, so 25 px becomes 24 px.
       float contentTextSize = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f;
       ExpressionSpanHelper.setExpressionText(contentTV, item.getString("content"), 0.8f, contentTextSize, true);
    
       return view;
        
    }

    @Override
    public void refresh() {
    }
    
    /**
     * Skips the call when the inflated layout lacks the view, letting both layouts share this
     * code.
     */
    private static void setTextIfPresent(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * Returns false for every tap and does nothing else.
     */
    @Override
    public boolean onItemClick(Context context, View convertView, int position,
            AbstractEasyMap item, ViewGroup parent) {
        return false;
    }

}
