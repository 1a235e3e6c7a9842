package cn.cytanix.fishbowl.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover flow of the bowl gallery: a Gallery whose covers shrink, rotate and lose colour with their
 * distance from the centre (within the action distance).
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 1.0f;
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 1.0f;
    private int maxRotation;
    private float scaleDownGravity = 0.5f;
    private int actionDistance = Integer.MAX_VALUE;
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance == Integer.MAX_VALUE ? Math.max(center, 1) : Math.max(actionDistance, 1);
        float effect = Math.max(-1f, Math.min(1f, (float) (center - childCenter) / distance));

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        float amount = Math.abs(effect);
        if (unselectedAlpha != 1f) {
            t.setAlpha(1f - amount * (1f - unselectedAlpha));
        }
        if (unselectedSaturation != 1f) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(1f - amount * (1f - unselectedSaturation));
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        Matrix m = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(effect * maxRotation);
            camera.getMatrix(m);
            camera.restore();
            m.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            m.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        if (unselectedScale != 1f) {
            float scale = 1f - amount * (1f - unselectedScale);
            m.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        }
        return true;
    }
}
