/*
 * Layout for rows with nothing to show. It inflates the empty item, keeps only its total view in
 * the EmptyViewHolder, and hides that view on every bind.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.data.TideContentData;

public class EmptyLayout extends BaseLayout {

    private EmptyViewHolder mEmptyViewHolder;
    
    public EmptyLayout(Context context, CircleTideCallback commentAction) {
        super(context, commentAction);
    }

    @Override
    public ViewHolder createViewHolder() {
        mEmptyViewHolder = new EmptyViewHolder(this);
        return mEmptyViewHolder;
    }

    @Override
    public View getItemView(ViewHolder viewHolder) {
        EmptyViewHolder holder = (EmptyViewHolder) viewHolder;
        View v = mInflater.inflate(R.layout.listitem_cycle_tide_empty, null);
        holder.totalView = v.findViewById(R.id.cycle_tide_share_total_view);
        return v;
    }

    @Override
    public void handleContentView(ViewHolder viewHolder, int position, TideContentData dataBean) {
        // Position and data are ignored, and a holder of any other type is left unchanged.
        if (viewHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) viewHolder).totalView.setVisibility(View.GONE);
        }
    }
}
