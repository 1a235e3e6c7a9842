/*
 * Serializable page index holder; PagesFragment's operations test their data for this type.
 */
package com.cytanix.util.widget.menupages.fragment;

import java.io.Serializable;

public final class PageState implements Serializable {

	public int pageIndex = 2;

}
