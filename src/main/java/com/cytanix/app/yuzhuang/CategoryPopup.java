/*
 * Builds a two-column category drop-down in a full-screen PopupWindow and wires its adapters and
 * listeners together. The constructor prepends a code-0 entry to each non-empty list it receives,
 * changing the caller's lists, and creates an adapter only for a non-empty list. The adapters and
 * listeners read the package-level fields popup, inflater, categoryAdapter and subCategoryAdapter
 * directly. A first-level tap filters the second column, and a second-level tap closes the popup
 * and reports the choice to the CategorySelectListener. toggle sets the arrow icon when showing
 * the popup, and PopupDismissListener resets it.
 */
package com.cytanix.app.yuzhuang;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.util.struct.message.TextPayload;

import java.util.ArrayList;

/**
 * 分类下拉菜单
 */
public final class CategoryPopup {

    PopupWindow popup;

    private ImageView arrowView;

    LayoutInflater inflater;
    
    CategoryAdapter categoryAdapter;
    SubCategoryAdapter subCategoryAdapter;
    

    /**
     * 创建下拉菜单
     * 
     * @param inflater 用于载入菜单布局
     * @param arrowView 下拉菜单的箭头视图，用于箭头状态的切换
     * @param category1 一级分类
     * @param category2 二级分类
     * @param listener 分类选择变化的监听器
     */
    public CategoryPopup(LayoutInflater inflater, ImageView arrowView, ArrayList<TextPayload> category1, ArrayList<TextPayload> category2,
            CategorySelectListener listener) {
        this.inflater = inflater;
        this.arrowView = arrowView;
        View root = inflater.inflate(R.layout.wind_popupwindow, null);
       
        // With an empty first-level list, no adapter or click listener is set and categoryAdapter
        // stays null, so toggle refuses to open.
        if (category1.size() > 0) {
		    TextPayload payload = new TextPayload();
		    payload.code = 0;
		    payload.subCode = 0;
		    payload.text = "全部分类";
		    category1.add(0, payload);    	
        	
        	categoryAdapter = new CategoryAdapter(this, category1);
            ListView categoryList = (ListView) root.findViewById(R.id.lv_category1);
            categoryList.setAdapter(categoryAdapter);
            categoryList.setOnItemClickListener(new CategoryOneClickListener(this));
        }
        
        // The code-0 entry is inserted before SubCategoryAdapter copies the list, so it stays in
        // allItems and comes back whenever the first-level code-0 entry is picked.
        if (category2.size() > 0) {
		    TextPayload payload = new TextPayload();
		    payload.code = 0;
		    payload.subCode = 0;
		    payload.text = "全部";
		    category2.add(0, payload);    	
        	
        	subCategoryAdapter = new SubCategoryAdapter(this, category2);
            ListView subCategoryList = (ListView) root.findViewById(R.id.lv_category2);
            subCategoryList.setAdapter(subCategoryAdapter);
            subCategoryList.setOnItemClickListener(new CategoryTwoClickListener(this, category1, listener));
        }

        // 设置下拉框
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setAnimationStyle(R.style.PopAnimation_MediaDir);
        popup.setOnDismissListener(new PopupDismissListener(this, arrowView));
        
        // 幕布点击监听，隐藏菜单
        root.findViewById(R.id.llyt_main).setOnClickListener(new PopupMainClickListener(this));
    }

    /**
     * Returns false and shows nothing unless both adapters exist, meaning both lists were
     * non-empty; otherwise it opens the popup below anchor or closes it, and returns true.
     */
    public final boolean toggle(View anchor) {
    	if (categoryAdapter != null && subCategoryAdapter != null) {
	        if (popup.isShowing()) {
	            popup.dismiss();
	        } else {
	            popup.showAsDropDown(anchor);
	            arrowView.setImageResource(R.drawable.ic_yuzhuang_category_close);
	        }
    		return true;
    	}else {
    		return false;
    	}
    }
}
