/*
 * Toggles a tapped member's checked state in the adapter and keeps the selected-heads bar in step,
 * removing or adding that member's head, then refreshes the submit count and scrolls the bar to
 * its end.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;

import com.cytanix.util.yuyou.SectionItemClickListener;

final class SelectItemListener extends SectionItemClickListener {

    final YuqunMemberBySelectFragment fragment;

    SelectItemListener(YuqunMemberBySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSectionItemClick(int sectionIndex, int positionInSection) {
        long code = fragment.listAdapter.getMemberCode(sectionIndex, positionInSection);
        if (fragment.listAdapter.isChecked(code)) {
            fragment.listAdapter.setChecked(code, false);
            int sum = fragment.selectedBar.getChildCount();
            for (int j = 0; j < sum; j++) {
                View child = fragment.selectedBar.getChildAt(j);
                Object tag = child.getTag();
                // Views without a Long tag are skipped; the tag is unboxed, so codes compare by
                // value, and only the first match is removed.
                if (tag != null && (tag instanceof Long)) {
                    Long childCode = (Long) tag;
                    if (childCode == code) {
                        fragment.selectedBar.removeViewAt(j);
                        break;
                    }
                }
            }
        } else {
            fragment.listAdapter.setChecked(code, true);
            fragment.addHead(code);
        }
        fragment.updateSubmitText();
        fragment.scrollView.post(fragment.scrollToEnd);
    }
}
