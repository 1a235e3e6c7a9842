/*
 * Binds the cupboard share row, whose middle content is a single go-see button. Each bind uses the
 * issuer's entity name as the type label, writes a fixed sentence quoting the entity's name into
 * the expandable text, and fills the praise list. The go-see click goes to a GoSeeClickListener
 * that holds this layout and the row data.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.cytanix.nemo.util.base.CytanixString;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.data.CupboardShareInfo;
import com.cytanix.app.circle.circletide.data.ShareData;

public class CupboardShareLayout extends BaseShareLayout {

    public CupboardShareViewHolder mCupboardShareViewHolder;
    
    public CupboardShareLayout(Context context, CircleTideCallback commentAction) {
        super(context, commentAction);
    }

    @Override
    protected View createContentView(ShareViewHolder viewHolder) {
        CupboardShareViewHolder holder = (CupboardShareViewHolder) viewHolder;
        View layout = mInflater.inflate(R.layout.include_cycle_tide_share_cupboard_content_view, null);
        holder.goSeeBtn = (ImageView) layout.findViewById(R.id.tide_share_go_see_btn);
        return layout;
    }

    /**
     * Stores the newest holder in the public field, so each call replaces the previous one.
     */
    @Override
    public ViewHolder createViewHolder() {
        mCupboardShareViewHolder = new CupboardShareViewHolder(this);
        return mCupboardShareViewHolder;
    }

    @Override
    protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
        if (holder instanceof CupboardShareViewHolder && data instanceof CupboardShareInfo) {
            CupboardShareViewHolder cupboardHolder = (CupboardShareViewHolder) holder;
            CupboardShareInfo cupboardInfo = (CupboardShareInfo) data;

            cupboardHolder.typeTv.setText(CytanixApp.getInstance().getEntityIssuer().entityName);
            
            cupboardHolder.feedTv.setVisibility(View.GONE);
            cupboardHolder.actionTv.setVisibility(View.VISIBLE);
            cupboardHolder.praiseTv.setVisibility(View.VISIBLE);

            cupboardHolder.feedDetailView.setVisibility(View.GONE);

            // Runs after handleContentView has already set showMoreTv from the row's content and
            // decided its visibility.
            CytanixString name = CytanixApp.getInfoLoader().getName(cupboardInfo.entityCode);
            cupboardHolder.showMoreTv.setContent("嘿嘿，今天运气倍好，又获得一道菜品：“" + name + "”。");
            // With no praise, the count, its text and the detail view are all hidden; otherwise
            // showPraiseView fills both the count and the detail text.
            if (cupboardInfo.praiseList.size() < 1) {
                cupboardHolder.praiseTv.setText("");
                cupboardHolder.praiseTv.setVisibility(View.GONE);
                cupboardHolder.praiseDetailView.setVisibility(View.GONE);
            } else {
                cupboardHolder.praiseDetailView.setVisibility(View.VISIBLE);
                cupboardHolder.praiseTv.setVisibility(View.VISIBLE);
                showPraiseView(cupboardHolder, cupboardInfo);
            }
            
            cupboardHolder.goSeeBtn.setOnClickListener(new GoSeeClickListener(this, cupboardInfo));
        }
    }
}
