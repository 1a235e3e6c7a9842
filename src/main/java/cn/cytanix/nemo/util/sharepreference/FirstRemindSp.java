package cn.cytanix.nemo.util.sharepreference;

/** Per-account "first time" flags for one-off hints (stored with AccountSPUtil). */
public class FirstRemindSp {

	private static final String FIRST_TIME_INFO_SWIPE = "isFirstTimeInfoSwipe";

	/** True until setIsFirstTimeInfoSwipe(false). */
	public boolean getIsFirstTimeInfoSwipe() {
		return !AccountSPUtil.getBoolean(FIRST_TIME_INFO_SWIPE);
	}

	public void setIsFirstTimeInfoSwipe(boolean first) {
		AccountSPUtil.putBoolean(FIRST_TIME_INFO_SWIPE, !first);
	}
}
