package com.cytanix.app;

/**
 * Attribute sets of the app's own controls (res/values/out_part.xml pins their ids in this order,
 * so each array is sorted and an attribute's index is its place here).
 */
public final class StyleableAttrs {

	/** StrokeTextView: 0 width, 1 has stroke, 2 color, 3 fake bold. */
	public static final int[] STROKE_TEXT_VIEW = new int[] { R.attr.strokeTextWidth, R.attr.strokeTextEnabled,
			R.attr.strokeTextColor, R.attr.strokeTextFakeBold };

	/**
	 * circlehook RoundProgressBar: 0 background, 1 progress, 2 stroke width, 3 text color, 4 text
	 * size, 5 max, 6 showText, 7 style (0 stroke, 1 fill).
	 */
	public static final int[] RoundProgressBar = new int[] { R.attr.roundBackgroundColor, R.attr.roundProgressColor,
			R.attr.roundStrokeWidth, R.attr.roundTextColor, R.attr.roundTextSize, R.attr.roundMax,
			R.attr.roundShowText, R.attr.roundStyle };

	/** ClickTextView: 0 normal color, 1 click color, 2 underline. */
	public static final int[] CLICK_TEXT_VIEW = new int[] { R.attr.clickNormalColor, R.attr.clickPressedColor,
			R.attr.clickUnderline };

	private StyleableAttrs() {
	}
}
