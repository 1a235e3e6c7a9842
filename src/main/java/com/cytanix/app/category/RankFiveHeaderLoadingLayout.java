/*
 * Pull-to-refresh header that shows a hint text and an arrow whose image and animation follow the
 * pull state. initViews looks up the header views and builds three rotation animations once. The
 * state callbacks then swap the arrow's image and clear or start those animations as the user
 * pulls, releases and waits. setHint is the only member here that changes the text.
 */
package com.cytanix.app.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.pullrefresh.LoadingLayout;
import com.cytanix.app.widgets.pullrefresh.PullRefreshState;

public class RankFiveHeaderLoadingLayout extends LoadingLayout {

    private ImageView arrowView;
    private TextView hintView;

    private RelativeLayout headerContent;

    private Animation flipAnimation;
    private Animation reverseFlipAnimation;
    private Animation rotateAnimation;
    /**
     * A shared linear interpolator keeps the refreshing spin at a constant speed.
     */
    static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    public RankFiveHeaderLoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RankFiveHeaderLoadingLayout(Context context, AttributeSet attrs) {
        // attrs is not passed to the superclass; both constructors build the same views.
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // These lookups assume the header content is already in this view's hierarchy. A missing
        // id leaves a field null, and later calls on arrowView or hintView would throw.
        headerContent = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        arrowView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        hintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);

        arrowView.setScaleType(ImageView.ScaleType.CENTER);
        arrowView.setImageResource(R.drawable.pull_to_refresh_arrow);

        // Turns the arrow a full circle about its centre every 1000 ms and repeats without end; it
        // is used while refreshing.
        rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        // A half turn in 150 ms; fill-after keeps the arrow turned once the animation ends.
        flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setDuration(150);
        flipAnimation.setFillAfter(true);

        // Undoes the flip by turning the arrow from -180 back to its start angle.
        reverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setDuration(150);
        reverseFlipAnimation.setFillAfter(true);
    }

    @Override
    public int getHeaderHeight() {
        if (headerContent != null) {
            return headerContent.getHeight();
        } else {
            // Falls back to 60 dp converted to pixels, for example 120 px at density 2.0.
            return (int) (60.0f * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    protected View createHeaderView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_default, null);
    }

    @Override
    protected void onStateChanged(PullRefreshState curState, PullRefreshState oldState) {
        super.onStateChanged(curState, oldState);
    }

    public void setHint(String text) {
        hintView.setText(text);
    }

    @Override
    protected void onReset() {
        // Clearing first stops any running spin or flip before the completed image is shown.
        arrowView.clearAnimation();
        arrowView.setImageResource(R.drawable.pull_to_refresh_complete);
    }

    @Override
    protected void onReleaseToRefresh() {
        arrowView.clearAnimation();
        arrowView.startAnimation(flipAnimation);
    }

    @Override
    protected void onPullToRefresh() {
        arrowView.setImageResource(R.drawable.pull_to_refresh_arrow);

        // The reverse flip plays only when getState() reports RELEASE_TO_REFRESH. Otherwise only
        // the arrow image is reset.
        if (PullRefreshState.RELEASE_TO_REFRESH == getState()) {
            arrowView.clearAnimation();
            arrowView.startAnimation(reverseFlipAnimation);
        }
    }

    @Override
    protected void onRefreshing() {
        arrowView.clearAnimation();
        arrowView.setImageResource(R.drawable.pull_to_refresh_loading);
        // Clears any view-level rotation so the spin starts from an upright image.
        arrowView.setRotation(0);
        arrowView.startAnimation(rotateAnimation);
    }
}
