package com.cytanix.util.yuyou;

// 标记接口
public interface Marker2
{
}
