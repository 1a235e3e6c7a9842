package com.cytanix.app.backstreet;

/**
 * Helper of the back-street screens. The web page only creates it; the street queries of
 * SportBackStreetActivity (queryStreetInfo, queryLeasePrice, queryShopInfo, purchase) rest on a
 * request layer the tree lacks and are not written here.
 */
public class BackStreetLogic {
}
