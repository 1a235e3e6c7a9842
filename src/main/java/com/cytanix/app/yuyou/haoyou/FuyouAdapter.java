/*
 * Backs a flat friend list whose rows come from a FriendSelector query, with optional letter-bar
 * headers. The adapter reads all rows from the selector's visible list. A FuyouCompleteCallback
 * given to the selector redraws the list and toggles the empty view. A YuyouViewLoader loads head
 * images and reports changes through two callbacks: one re-runs the query and one only redraws.
 * setKeyword and refresh forward to the selector, and release clears the selector and releases the
 * loader.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.FriendItem2;
import com.cytanix.util.yuyou.select.FriendSelector;

import java.util.ArrayList;

/**
 * 
 * 好友列表适配器
 *
 */
final class FuyouAdapter extends BaseAdapter {
    
    /**
     * A null or empty keyword means no search is active; getItemViewType shows letter headers only
     * in that state.
     */
    String keyword;
    private LayoutInflater inflater;
    private float textSize;           //文字大小
    FriendSelector selector;          //查询数据
    ArrayList<FriendItem2> visible;   //可视数据
    YuyouViewLoader loader;           //头像监听类
    
    final FuyouActivity activity;
 	
 	/**
 	 * The query selects rows with sTempFriend_1=1 and sFloat_1=1, excluding lCode 0 and lCode
 	 * equal to application.getAccountCode(). The visible list is fetched once here, and every later read uses
 	 * this same reference.
 	 */
 	public FuyouAdapter(FuyouActivity activity) {
 	    this.activity = activity;
 	    this.inflater = activity.getLayoutInflater();
 	    
 	    //查询条件
 	    StringBuffer sb = new StringBuffer();
        // The account code is appended as a plain number, so an account code of 1005 gives
        // "sTempFriend_1=1 and sFloat_1=1 and lCode!=0 and lCode!=1005".
        sb.append("sTempFriend_1=1 and ").append("sFloat_1=1 and ").append("lCode!=0 and ").append("lCode!=").append(activity.application.getAccountCode());
 	    
 	    // The completion callback redraws the list and decides whether the empty view shows, each
 	    // time this selector reports completion.
 	    this.selector = new FriendSelector(activity.application, sb.toString(), new FuyouCompleteCallback(this, activity));
 	    this.visible = selector.getVisible();
        
        // The refresh callback re-runs the selector query; the thumbnail callback registered next
        // only redraws the list.
        this.loader = new YuyouViewLoader(activity.application, new FuyouRefreshCallback(this, activity));
        this.loader.listenThumbHead(new FuyouNotifyCallback(this, activity));
        
        Resources resources = activity.application.getResources();
        // The size is 96% of the chat text dimension in pixels, applied with COMPLEX_UNIT_PX in
        // createHolder so it is not scaled again.
        this.textSize = resources.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
 	}
 	
 	private View inflateItem(ViewGroup parent) {
 	    return inflater.inflate(R.layout.yuyou_item_list, parent, false);
 	}
 	
 	/**
 	 * The letter bar is looked up and made visible only when hasLetter is true; otherwise
 	 * letterView stays null, and getView relies on that null to tell which variant a recycled view
 	 * is.
 	 */
 	private FuyouViewHolder createHolder(View view, boolean hasLetter) {
 	    FuyouViewHolder holder = new FuyouViewHolder(this);
 	    holder.headView = (ImageView) view.findViewById(R.id.iv_head);
 	    holder.nameView = (TextView) view.findViewById(R.id.tv_name);
 	    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
 	    if (hasLetter) {
 	        holder.letterView = (TextView) view.findViewById(R.id.tv_letterbar);
 	        holder.letterView.setVisibility(View.VISIBLE);
 	    }
 	    view.setTag(holder);
 	    return holder;
 	}
 	
 	void release() {
 	    selector.clear();
 	    loader.release();
 	}
 	
 	void setKeyword(String keyword) {
 	    this.keyword = keyword;
 	    // The keyword is stored here because getItemViewType and FuyouCompleteCallback read it
 	    // from this field.
 	    selector.setFilter(keyword);
 	}
 	
 	//返回首字母对应的位置,没有时返回-1
 	int positionOf(String letter) {
 	    int size = visible.size();
 	    for (int i = 0; i < size; i++) {
 	        if (letter.equals(visible.get(i).letter)) {
 	            return i;
 	        }
 	    }
 	    return -1;
 	}
 	
 	void refresh() {
 	    selector.refresh();
 	}
    
    @Override
    public int getCount() {
        return visible.size();
    }
    
    @Override
    public Object getItem(int position) {
        return visible.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The productCode of the row serves as its item id.
        return visible.get(position).productCode;
    }
    
    @Override
    public int getViewTypeCount() {
        // Type 0 is a row with a visible letter bar, and type 1 is a plain row.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // A header row gives 0 while the keyword is "", and the same row gives 1 while the keyword
        // is "li", so headers are hidden during a search.
        return (keyword == null || keyword.length() == 0) && visible.get(position).header == true ? 0 : 1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FuyouViewHolder holder;
        
        boolean hasLetter = getItemViewType(position) == 0;
        if (convertView == null) {
            convertView = inflateItem(parent);
            holder = createHolder(convertView, hasLetter);
        }
        else {
            holder = (FuyouViewHolder) convertView.getTag();
            // A recycled view is reused only when it has a letter bar exactly when this row needs
            // one; otherwise a fresh view and holder are inflated.
            if (hasLetter) {
                if (holder.letterView == null) {
                    convertView = inflateItem(parent);
                    holder = createHolder(convertView, true);
                }
            }
            else if (holder.letterView != null) {
                convertView = inflateItem(parent);
                holder = createHolder(convertView, false);
            }
        }
        
        FriendItem2 item = visible.get(position);
        
        if (holder.letterView != null) {
            holder.letterView.setText(item.letter);
        }
        
        // Positions start at 0, so the first row gets yuxin_item2 and the rows then alternate.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.yuxin_item2);
        }
        else {
            convertView.setBackgroundResource(R.drawable.yuxin_item1);
        }
        
        holder.nameView.setText(StringHelper.buildSpannable(activity.application, item.productName, 0.6f));
        
        //设置头像
        loader.loadSecondaryImageOptional(holder.headView, item.productCode, item.enabled);
        return convertView;
    }
}
