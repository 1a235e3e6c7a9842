package cn.cytanix.nemo.logic.catalog;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;

/** Names of the goods catalogs, by catalog code (res/values/shops_catalog.xml, index = code). */
public class CatalogUtil {

	/** The catalog's name; a code the table does not hold shows as its number. */
	public static String getCatalogName(int catalog) {
		String[] names = BaseApp.getApplication().getResources().getStringArray(R.array.shops_catalog_names);
		if (catalog >= 0 && catalog < names.length) {
			return names[catalog];
		}
		return String.valueOf(catalog);
	}
}
