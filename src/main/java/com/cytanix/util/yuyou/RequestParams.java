/*
 * Mutable bundle of request strings and two int arrays; every field starts as null.
 */
package com.cytanix.util.yuyou;

public final class RequestParams {
    public String name;
    public String url;
    public int[] imageIds;
    public int[] values;
    public String tag;
    public String title;
    public String description;
}
