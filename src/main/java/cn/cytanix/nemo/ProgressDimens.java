package cn.cytanix.nemo;

/* Size of LoadingWindow's progress bar in dp (LoadingWindow converts them with DeviceUtil.dip2px). */
public final class ProgressDimens {
    public static final float width = 60;
    public static final float height = 60;
}
