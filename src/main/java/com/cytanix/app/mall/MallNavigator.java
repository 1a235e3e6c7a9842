package com.cytanix.app.mall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.cytanix.nemo.util.constant.UIConstant;

/**
 * Opens the portal's mall pages in CytanixMallActivity: each page model posts its page key to
 * UIConstant.getWebPostUrl(); the static help pages load their url as it is.
 */
public final class MallNavigator {

	public static final String ELEMENT_CODE_KEY = "elementCode";
	public static final String PAPER_CODE_KEY = "paperCode";
	public static final String PAPER_TYPE_KEY = "paperType";
	public static final String TYPE_KEY = "type";
	public static final String KEY_CORE_ID = "coreId";
	public static final String KEY_ACCOUNT_ID = "accountId";

	/** Page models are named by class (as the mall screen creates them), so none has to be built to open another. */
	private static final String MODEL = "com.cytanix.app.mall.model.";

	private static void show(Context context, String model, String url, Bundle bundle) {
		CytanixMallActivity.startByName((Activity) context, CytanixMallActivity.class, model, url, bundle);
	}

	/** Store page; param selects its part ("default" when empty). */
	public static void open(Activity activity, String param, long code) {
		Bundle bundle = new Bundle();
		bundle.putString("param", param);
		show(activity, MODEL + "FishPavilionModel", UIConstant.getWebPostUrl(), bundle);
	}

	public static void openPage(Context context, String param) {
		Bundle bundle = new Bundle();
		bundle.putString("param", param);
		show(context, MODEL + "FishPavilionModel", UIConstant.getWebPostUrl(), bundle);
	}

	public static void open(Activity activity) {
		show(activity, MODEL + "FishPavilionModel", UIConstant.getWebPostUrl(), new Bundle());
	}

	public static void openMall(Activity activity) {
		open(activity);
	}

	/** Papers of an element: type 1 its paper, 7 its history. */
	public static void open(Activity activity, long elementCode, long paperCode, int type) {
		Bundle bundle = new Bundle();
		bundle.putLong(ELEMENT_CODE_KEY, elementCode);
		bundle.putLong(PAPER_CODE_KEY, paperCode);
		bundle.putInt(TYPE_KEY, type);
		show(activity, MODEL + "PaperModel", UIConstant.getWebPostUrl(), bundle);
	}

	public static void start(Activity activity, long elementCode, long paperCode, int type) {
		open(activity, elementCode, paperCode, type);
	}

	public static void openNewspaper(Activity activity, long elementCode, long paperCode, int type) {
		open(activity, elementCode, paperCode, type);
	}

	/** A paper under audit (paper type 7). */
	public static void openPaper(Context context, long elementCode, long paperCode) {
		Bundle bundle = new Bundle();
		bundle.putLong(ELEMENT_CODE_KEY, elementCode);
		bundle.putLong(PAPER_CODE_KEY, paperCode);
		bundle.putLong(PAPER_TYPE_KEY, 7L);
		show(context, MODEL + "PaperModel", UIConstant.getWebPostUrl(), bundle);
	}

	/** A shop's page; the goods code goes along in the bundle. */
	public static void open(Activity activity, long shopCode, long goodsCode) {
		Bundle bundle = new Bundle();
		bundle.putLong("code", shopCode);
		bundle.putLong("goodsCode", goodsCode);
		show(activity, MODEL + "BackShopModel", UIConstant.getWebPostUrl(), bundle);
	}

	/** Scene page of a patrol point. */
	public static void open(Activity activity, int type, int categories, long id, int from) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("categories", categories);
		bundle.putInt("id", (int) id);
		bundle.putInt("activity", from);
		show(activity, MODEL + "PatrolModel", UIConstant.getWebPostUrl(), bundle);
	}

	public static void startEntityCreate(Activity activity) {
		show(activity, MODEL + "LicenseModel", UIConstant.getWebPostUrl(), new Bundle());
	}

	public static void openInvestment(Activity activity) {
		show(activity, MODEL + "InvestmentModel", UIConstant.getWebPostUrl(), new Bundle());
	}

	public static void openWalletRule(Activity activity) {
		show(activity, null, UIConstant.getEpayUrl(), null);
	}

	public static void openHelp(Activity activity) {
		show(activity, null, UIConstant.getPoolHelp(), null);
	}

	public static void openAgreement(Activity activity) {
		show(activity, null, UIConstant.getAppHelperUrlByRegister(), null);
	}
}
