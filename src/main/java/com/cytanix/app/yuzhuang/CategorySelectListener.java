/*
 * Receives the chosen first-level code, subCode and display text from CategoryTwoClickListener.
 */
package com.cytanix.app.yuzhuang;

/**
 * 分类选择变化监听器
 */
public interface CategorySelectListener {

    void onCategorySelected(int category1, int category2, String text);
}
