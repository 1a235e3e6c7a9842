/*
 * Base for the circle tide item layouts. The constructor keeps the context, the comment callback
 * and an inflater built from that context. It reads the blue and orange colours once, so
 * subclasses reuse them for every row they bind.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.LayoutInflater;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;

public abstract class BaseLayout implements ItemLayout {
    
    protected Context mContext;
    protected CircleTideCallback mCommentAction;
    protected LayoutInflater mInflater;
    protected final int mBlueColor;
    protected final int mOrangeColor;
    
    public BaseLayout(Context context, CircleTideCallback commentAction) {
        mContext = context;
        mCommentAction = commentAction;
        mInflater = LayoutInflater.from(context);
        
        mBlueColor = mContext.getResources().getColor(R.color.common_blue_color);
        mOrangeColor = mContext.getResources().getColor(R.color.common_orange_color);
    }
}
