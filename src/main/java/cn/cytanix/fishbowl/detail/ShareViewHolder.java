package cn.cytanix.fishbowl.detail;

import android.view.ViewTreeObserver;

import cn.cytanix.fishbowl.R;
import cn.cytanix.nemo.util.widget.FunctionPromptPop;

/** Once the fish grid is laid out, shows the one-time prompt of the data screen over it. */
class ShareViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {

    private final BowlDataResultActivity activity;

    ShareViewHolder(BowlDataResultActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        activity.gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (activity.promptPop == null && activity.gridView.getChildCount() > 0) {
            activity.promptPop = new FunctionPromptPop(activity, activity.getClass().getName());
            activity.promptPop.addButton(0.5f, 0.5f);
            int[] location = new int[2];
            activity.gridView.getChildAt(0).getLocationOnScreen(location);
            activity.promptPop.addPromptWithDrawable(R.drawable.bowl_fish_prompt_1, location, 4, 16,
                    R.drawable.bowl_fish_prompt_arrow_right, 0, 0);
            activity.promptPop.show(activity.gridView);
        }
    }
}
