/*
 * A face-panel page listing the fish types that can be given for one gift. getPageItems picks one
 * of three fish id lists from FaceStudentResource, chosen by the group attribute type stored for
 * the params' giftCode, and turns each id into a FaceItem. getView draws each item into a recycled
 * grid cell. configureGrid adds vertical spacing and a GridItemClickListener, which reads the
 * current page and the grid sizes set here to report a selection.
 */
package com.cytanix.app.facegift.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceView;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.app.facestudent.FaceStudentResource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FaceGiftView extends FaceView {

    @SuppressWarnings("unused")
    private final String tag = "GiftFaceView";

    public FaceGiftView(Context context, GiftParams params) {
        super(context, params);
    }

    // 重用ChatTypeView的格子
    @Override
    public final View getView(int position, int positionWithPage, View convertView, List listData) {
        ViewHolder holder;

        if (convertView == null) {
            // New cells cache their two views in a ViewHolder tag, and recycled cells reuse that
            // holder.
            holder = new ViewHolder(this);
            convertView = View.inflate(chatTypeLayout, R.layout.chat_type_view_listitem, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.chat_type_view_listitem_iv);
            holder.labelView = (TextView) convertView.findViewById(R.id.chat_type_view_listitem_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FaceItem item = (FaceItem) listData.get(positionWithPage);
        // A lone item whose delIconRes is the loading drawable is drawn as a loading placeholder.
        // Items from buildFishTypeItem have delIconRes 0 and take the normal branch.
        if (listData.size() == 1 && item.delIconRes == R.drawable.cytanix_loading_1) {
            holder.labelView.setText("loading");
            holder.iconView.setImageResource(R.drawable.cytanix_loading_1);
        } else {
            holder.labelView.setText(item.text);
            holder.iconView.setImageDrawable(ImageLoader2.loadDrawable(chatTypeLayout, item.path));
        }

        final int height = itemHeight;
        // Each cell is forced to the panel's item height.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                height));
        return convertView;
    }

    @Override
    public final List getPageItems(int page, int pageTotal) {
        List pageItemData = null;
        // Sets the base class's page size and column count as a side effect; the click listener
        // later reports these values.
        pageSize = 10;
        numColumns = 5;

        GiftParams giftParams = (GiftParams) params;
        int type = QuanGroupDao.getGroupAttribType(chatTypeLayout, giftParams.giftCode);

        int[] fishIds;
        // Type 3 selects the first list and type 1 the second; every other value selects the
        // third.
        if (type == 3) {
            fishIds = FaceStudentResource.firstFishIds;
        } else if (type == 1) {
            fishIds = FaceStudentResource.secondFishIds;

        } else {
            fishIds = FaceStudentResource.thirdFishIds;
        }

        // The whole list is built on every call, whatever page is requested.
        pageItemData = new ArrayList();

        for (int i = 0, len = fishIds.length; i < len; i++) {
            pageItemData.add(buildFishTypeItem(chatTypeLayout, fishIds[i]));
        }
        return pageItemData;
    }

    @Override
    public final void configureGrid(GridView grid) {
        super.configureGrid(grid);
        grid = new WeakReference<GridView>(grid).get();
        grid.setVerticalSpacing(tabSpacing);
        grid.setOnItemClickListener(new GridItemClickListener(this));
    }

    private FaceItem buildFishTypeItem(Context context, int fishId) {

        FaceItem item = new FaceItem();
        item.context = context;
        // The description becomes the text passed on selection, while the name labels the cell.
        item.resourceName = FaceStudentResource.getFishDescription(fishId);
        item.resourceKind = fishId;
        // Zero keeps the item out of the add, remove and loading checks.
        item.delIconRes = 0;
        item.text = FaceStudentResource.getFishName(fishId);
        item.path = FaceStudentResource.getFishImagePath(context, fishId, item.text);
        return item;
    }


	/** Stops the running animations of every page; the panel is going away. */
	public void release() {
		recycleUnDisplayAnim(-1, -1);
	}

	/** The page the pager shows now. */
	int currentPage() {
		return viewPager.getCurrentItem();
	}

}
