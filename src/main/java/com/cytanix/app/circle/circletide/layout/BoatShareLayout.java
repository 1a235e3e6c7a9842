/*
 * Binds the boat-race share row. Its middle content holds a game button, an oil button and a text
 * line, and each bind sets the entity name, the medal icon, the praise list and the button states.
 * Button clicks go to GameClickListener and OilClickListener, which hold this layout and the row
 * data. joinCheck, doRobMember and doAddOil are package-level actions; each hands its work to an
 * engine request or a location helper, with a callback that holds this layout and the data.
 */
package com.cytanix.app.circle.circletide.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.LoadingWindow;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.span.PersonColorSpan;
import com.cytanix.app.circle.circletide.CircleTideCallback;
import com.cytanix.app.circle.circletide.data.BoatShareInfo;
import com.cytanix.app.circle.circletide.data.ShareData;
import com.cytanix.app.widgets.map.LocationHelper;

public class BoatShareLayout extends BaseShareLayout {

    public BoatShareViewHolder mBoatShareViewHolder;
    /**
     * Medal drawables are loaded once per layout and shared by every row: medalType 0 shows the
     * gold one, any other value the silver.
     */
    private Drawable mGold;
    private Drawable mSilver;
    
    public BoatShareLayout(Context context, CircleTideCallback commentAction) {
        super(context, commentAction);
        mGold = context.getResources().getDrawable(R.drawable.ic_dragonboat_golden);
        mSilver = context.getResources().getDrawable(R.drawable.ic_dragonboat_silver);
    }

    /**
     * Shows the loading window, then submits a request that carries only the entity code. The
     * result goes to JoinCheckCallback along with this layout and the data.
     */
    final void joinCheck(BoatShareInfo data) {
        CytanixMap request = new CytanixMap();
        request.put(50, data.entityCode);
        
        LoadingWindow.getInstance().showLoading(1);
        CytanixApp.getEngineLoader().submit(0, 3276801, request, new JoinCheckCallback(this, data));
    }
    
    /**
     * Builds no request itself; the work starts from a LocationHelper given a RobMemberListener
     * that holds this layout and the row data.
     */
    final void doRobMember(BoatShareInfo data) {
        new LocationHelper(new RobMemberListener(this, data));
    }
    
    /**
     * Submits a request built from the row's entity, series, match, owner and expiry fields, plus
     * two fixed values; the owner code is placed under two keys. Unlike joinCheck, no loading
     * window is shown here.
     */
    final void doAddOil(BoatShareInfo data) {
        CytanixMap request = new CytanixMap();
        request.put(739, 0L);
        request.put(660, 1L);
        request.put(50, data.entityCode);
        request.put(821, data.seriesCode);
        request.put(700, data.matchCode);
        request.put(51, data.ownerCode);
        request.put(290, data.ownerCode);
        request.put(691, data.expireDate);
        
        CytanixApp.getEngineLoader().submit(1, 3276803, request, new AddOilCallback(this, data));
    }

    @Override
    protected View createContentView(ShareViewHolder viewHolder) {
        BoatShareViewHolder holder = (BoatShareViewHolder) viewHolder;
        View layout = mInflater.inflate(R.layout.include_cycle_tide_share_boat_content_view, null);
        holder.gameBtn = (ImageView) layout.findViewById(R.id.tide_share_boat_game_btn);
        holder.oilBtn = (ImageView) layout.findViewById(R.id.tide_share_boat_oil_btn);
        holder.contentTv = (TextView) layout.findViewById(R.id.tide_content_tv);
        return layout;
    }

    /**
     * Stores the newest holder in the public field, so each call replaces the previous one.
     */
    @Override
    public ViewHolder createViewHolder() {
        mBoatShareViewHolder = new BoatShareViewHolder(this);
        return mBoatShareViewHolder;
    }

    @Override
    protected void setCustomContentView(ShareViewHolder holder, ShareData data) {
        // Rows whose holder or data are not the boat types are skipped.
        if (holder instanceof BoatShareViewHolder && data instanceof BoatShareInfo) {
            BoatShareViewHolder dragonHolder = (BoatShareViewHolder) holder;
            BoatShareInfo boatInfo = (BoatShareInfo) data;

            dragonHolder.contentTv.setText("快来参加赛龙舟比赛！！");
            
            CytanixString name = CytanixApp.getInfoLoader().getName(boatInfo.entityCode);
            SpannableString spannable = new SpannableString(name.toString());
            spannable.setSpan(new PersonColorSpan(boatInfo.entityCode, mContext.getResources().getColor(R.color.common_blue_color)), 0, name.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            dragonHolder.typeTv.setText(spannable);
            
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // from its minimum size first.
            if (boatInfo.medalType == 0) {
                mGold.setBounds(0, 0, mGold.getMinimumWidth(), mGold.getMinimumHeight());
                dragonHolder.contentTv.setCompoundDrawables(null, null, mGold, null);
            } else {
                mSilver.setBounds(0, 0, mSilver.getMinimumWidth(), mSilver.getMinimumHeight());
                dragonHolder.contentTv.setCompoundDrawables(null, null, mSilver, null);
            }
            
            // handleContentView resets actionTv right after this call, hiding it when both the
            // action and fish lists are empty.
            dragonHolder.feedTv.setVisibility(View.GONE);
            dragonHolder.actionTv.setVisibility(View.VISIBLE);
            dragonHolder.praiseTv.setVisibility(View.VISIBLE);

            dragonHolder.feedDetailView.setVisibility(View.GONE);

            if (boatInfo.praiseList.size() < 1) {
                dragonHolder.praiseTv.setText("");
                dragonHolder.praiseTv.setVisibility(View.GONE);
                dragonHolder.praiseDetailView.setVisibility(View.GONE);
            } else {
                dragonHolder.praiseDetailView.setVisibility(View.VISIBLE);
                dragonHolder.praiseTv.setVisibility(View.VISIBLE);
                showPraiseView(dragonHolder, boatInfo);
            }
            
            // The game button exists only while gameStatus is 0. The oil button stays in every
            // row, and only its enabled state changes.
            if (boatInfo.gameStatus == 0) {
                dragonHolder.gameBtn.setVisibility(View.VISIBLE);
                // bit 1 of the flags disables the game button, bit 2 the oil button
                dragonHolder.gameBtn.setEnabled((boatInfo.flags & 1) == 0);
                dragonHolder.gameBtn.setOnClickListener(new GameClickListener(this, boatInfo));
            } else {
                dragonHolder.gameBtn.setVisibility(View.GONE);
            }
            
            dragonHolder.oilBtn.setEnabled((boatInfo.flags & 2) != 0 ? false : true);
            dragonHolder.oilBtn.setOnClickListener(new OilClickListener(this, boatInfo));
        }
    }
}
