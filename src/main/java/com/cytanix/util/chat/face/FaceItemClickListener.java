/*
 * Handles taps on face grid cells. On the small-face tab (tabType 0), the last cell sends a delete
 * key to the input, and other cells insert their bracketed text as an expression at the cursor. On
 * tabType 1 and 2, the bracketed text goes to the FaceView's FaceListener instead. Cells without a
 * drawable, or marked with either no-action icon, do nothing.
 */
package com.cytanix.util.chat.face;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.util.regex.Pattern;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {

    final FaceView owner;

    FaceItemClickListener(final FaceView faceView) {
        this.owner = faceView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // With 24 cells per page, the delete key is index 23. KEYCODE_DEL is sent to the input as a
        // key press.
        if (index == this.owner.getPageSize() - 1 && this.owner.tabType == 0) {
            // 小表情页的最后一格为删除键
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            // Dispatching KEYCODE_DEL straight to the EditText deletes before the cursor, just as
            // a delete key would.
            this.owner.inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            FaceItem item = (FaceItem) parent.getAdapter().getItem(index);
            if (item.getDrawable() != null) {
                if (item.delIconRes == DrawableRes.noActionIcon) {
                    // 不响应点击
                } else if (item.delIconRes == DrawableRes.noActionIconAlt) {
                    // 不响应点击
                } else {
                    Bitmap resDrawable = ((BitmapDrawable) item.getDrawable()).getBitmap();
                    String faceCode = String.format("[%s]", "L" + item.path);

                    if (this.owner.tabType == 0) {
                        String text = "[" + item.text + "]";
                        // Cursor and length are read before the insert so the cursor can
                        // afterwards be moved past the inserted text.
                        int selectionStart = this.owner.inputText.getSelectionStart();
                        int length = this.owner.inputText.getText().length();
                        EditText input = this.owner.inputText;
                        if (input != null) {
                            if (text == null) {
                                input.setText("");
                            } else {
                                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                                try {
                                    // Matches a bracketed run of ASCII letters, digits or CJK
                                    // ideographs, such as "[smile]", and the matches in builder
                                    // are handed to applySpans.
                                    Pattern pattern = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]",
                                            Pattern.CASE_INSENSITIVE);
                                    ExpressionSpanHelper.applySpans(true, input.getContext(), builder, pattern, 0, 1.0F, 1, 0, true, false);
                                } catch (Exception e) {
                                    String message = "appendAssets, text:" + text + ", exception:" + e;
                                } finally {
                                    // Inserting in finally puts the text in even when span
                                    // building throws, in which case it may go in without spans.
                                    input.getEditableText().insert(selectionStart, builder);
                                }
                            }
                        }
                        Spannable editable = this.owner.inputText.getText();
                        // New cursor is the old cursor plus the growth in length. For example,
                        // cursor 3 in a 5-char text with a 6-char face inserted gives 11 - 5 + 3 =
                        // 9, just after the face.
                        Selection.setSelection(editable, editable.length() - length + selectionStart);

                    } else if (this.owner.tabType == 1) {
                        String text = "[" + item.text + "]";
                        this.owner.faceListener.onAssetSelected(text, item);
                    } else if (this.owner.tabType == 2) {
                        String text = "[" + item.text + "]";
                        // Passes the tab, the current pager page, the cell index, the page
                        // geometry and the selection time so the listener can locate the chosen
                        // face.
                        this.owner.faceListener.onItemSelected(this.owner.selectedTab, this.owner.viewPager.getCurrentItem(), index, this.owner.pageSize, this.owner.numColumns, text, item, System.currentTimeMillis());
                    }
                }
            }
        }
    }
}
