/*
 * Plain holder with public fields for a product code, two names and an enabled flag.
 */
package com.cytanix.util.yuyou;

public class ProductInfo {

    public long productCode;
    public String productName;
    public String alternateName;
    public boolean enabled;

}
