/*
 * Backs a list of ten friend categories, each row showing a name, a member count label and a
 * composite head image. The constructor seeds ten placeholder items with alternating backgrounds.
 * bindNames fills the names from a cursor, and refreshCounts queries each category's members and
 * builds a grid thumbnail from up to nine heads; both finish with notifyDataSetChanged. release
 * recycles the thumbnails and empties the list.
 */
package com.cytanix.app.yuyou.haoyou;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.util.ArrayList;

public final class HaoyouCategoryAdapter extends BaseAdapter {

	private HaoyouCategoryActivity activity;
	private CytanixApplication app;
	private ArrayList<HaoyouCategoryItem> categories;
	/**
	 * Decode options shared by every head decode in refreshCounts; RGB_565 stores two bytes per
	 * pixel instead of four.
	 */
	private BitmapFactory.Options bitmapOptions;

	public HaoyouCategoryAdapter(HaoyouCategoryActivity activity) {
		this.activity = activity;
		app = (CytanixApplication) activity.getApplication();
		bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		categories = new ArrayList<HaoyouCategoryItem>();
		// Exactly ten rows are built. Row i maps to stored category i+1 in refreshCounts, and the
		// rename listener also joins ten names.
		for (int i = 0; i < 10; i++) {
			HaoyouCategoryItem item = new HaoyouCategoryItem(this);
			item.name = "未命名";
			item.memberCount = "(0人)";
			// Even rows get one background and odd rows the other, so the backgrounds alternate
			// down the list.
			if(i % 2 == 0) {
				item.background = R.drawable.yuxin_item2;
			} else {
				item.background = R.drawable.yuxin_item1;
			}
			categories.add(item);
		}
	}

	/**
	 * Throws for a position outside the list, including any position after release has cleared it.
	 */
	final String getCategoryName(int position) {
		return categories.get(position).name;
	}

	final void refreshCounts() {
		for (int i = 0; i < categories.size(); i++) {
			HaoyouCategoryItem item = categories.get(i);
			// Stored categories are numbered from 1, so row 0 queries category 1.
			ArrayList<Long> codes = FriendDataHelper.loadFriendCodesByCategory(app, i + 1);

			int count = codes.size();
			item.memberCount = "(" + count + "人)";
			if (count != 0) {
				ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
				for (int k = 0; k < count; k++) {
					// A missing or unreadable head file decodes to null and is replaced by the
					// default head, so each of the first nine members adds one tile.
					Bitmap bitmap = BitmapFactory.decodeFile(
							AppStorage.getBasePath(app, codes.get(k)), bitmapOptions);
					if(bitmap == null) {
						bitmap =  BitmapUtils.decodeResource(activity, R.drawable.ic_head_default);
					}
					bitmapList.add(bitmap);

					// The tiles are capped at nine, while the label keeps the full count: 15
					// members give "(15人)" but only nine tiles.
					if (bitmapList.size() == 9) {
						break;
					}
				}

				// The column count follows the number of tiles. One tile gives 1 column, two to
				// four give 2 columns, and five to nine give 3 columns; for example, 5 heads are
				// laid out in 3 columns.
				switch (bitmapList.size()) {
				case 0:
					item.headBitmap = null;
					break;
				case 1:
					item.headBitmap = BitmapUtil.createThumbnailGrid(70, -2565669, bitmapList, bitmapList.size(), 1, 3.0F);
					break;
				case 2:
				case 3:
				case 4:
					item.headBitmap = BitmapUtil.createThumbnailGrid(70, -2565669, bitmapList, bitmapList.size(), 2, 3.0F);
					break;
				default:
					item.headBitmap = BitmapUtil.createThumbnailGrid(70, -2565669, bitmapList, bitmapList.size(), 3, 3.0F);
					break;
				}
			} else {
				item.headBitmap = null;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Reads the first row's column 0 as ';'-separated names. For example, "A;;C" fills slot 0 with
	 * "A", slot 1 with "" and slot 2 with "C", then stops, leaving slots 3 to 9 null. Anything
	 * after the tenth field is ignored.
	 */
	final void bindNames(Cursor cursor) {
		if (cursor != null && cursor.moveToFirst()) {
			String names = cursor.getString(0);
			int size = categories.size();
			String[] theNames;
			if (size < 0) {
				theNames = new String[0];
			} else {
				theNames = new String[size];
				if (names != null && names.trim().length() != 0) {
					// category names are stored as one ';'-separated string
					for (int k = 0; k < theNames.length; k++) {
						int index = names.indexOf(";");
						// The last field has no ';', so the rest of the string is taken whole and
						// the split ends.
						if (index < 0) {
							theNames[k] = names;
							break;
						}
						theNames[k] = names.substring(0, index);
						names = names.substring(index + 1, names.length());
					}
					// Blank fields and slots the split never reached get the placeholder name.
					for (int k = 0; k < theNames.length; k++) {
						if (theNames[k] == null || theNames[k].trim().length() == 0) {
							theNames[k] = "未命名";
						}
					}
				} else {
					for (int k = 0; k < theNames.length; k++) {
						theNames[k] = "未命名";
					}
				}
			}
			for (int i = 0; i < categories.size(); i++) {
				categories.get(i).name = theNames[i];
			}
		} else {
			for (HaoyouCategoryItem category : categories) {
				category.name = "未命名";
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * After release, getCount returns 0, so a later refreshCounts loops over nothing and never
	 * touches the nulled options.
	 */
	final void release() {
		if (categories != null) {
			for (HaoyouCategoryItem item : categories) {
				if(item.headBitmap != null && !item.headBitmap.isRecycled()) {
					item.headBitmap.recycle();
				}
			}
			categories.clear();
		}
		bitmapOptions = null;
	}

	@Override
	public final int getCount() {
		return categories.size();
	}

	/**
	 * Every row returns a null item and id 0, so row data has to be read through getCategoryName.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HaoyouItemViewHolder vh;
		// Inflates a row and caches its child views in the tag only when no recycled view is
		// offered.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yuyou_item_category, null);
			vh = new HaoyouItemViewHolder(this);
			vh.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			vh.numView = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(vh);
		} else {
			vh = (HaoyouItemViewHolder) convertView.getTag();
		}
		// Resets the image first so that a recycled row never keeps the previous row's head.
		vh.headView.setImageResource(R.drawable.ic_head_default);

		HaoyouCategoryItem category = categories.get(position);
		convertView.setBackgroundResource(category.background);
		ExpressionSpanHelper.setExpressionText(vh.nameView, category.name, 0.8f, activity.getResources().getDimension(R.dimen.yuyou_listitem_name_size), true);
		vh.numView.setText(category.memberCount);

		// Rows with no members, or rows not yet refreshed, show the default head.
		if (category.headBitmap == null) {
			vh.headView.setImageResource(R.drawable.ic_head_default);
		} else {
			vh.headView.setImageBitmap(category.headBitmap);
		}

		return convertView;
	}
}
