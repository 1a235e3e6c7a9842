package cn.cytanix.nemo.logic.model;

/** A goods catalogue entry. */
public class CatalogItem {

	public long catalog;
}
