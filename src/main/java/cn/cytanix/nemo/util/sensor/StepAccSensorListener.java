/*
 * Counts steps from raw accelerometer readings. Each event's vector magnitude goes to a peak and
 * valley detector. A peak counts when it comes at least 250 ms after the last accepted peak and
 * its swing above the preceding valley reaches an adaptive threshold. The threshold starts at 3.0
 * and is recomputed from a sliding window of recent swings. A step is reported only from the sixth
 * qualifying peak of a run, where each peak falls within 2000 ms of the one before, and then as
 * onStep(null, 1). All state lives in instance fields updated on each sensor callback.
 */
package cn.cytanix.nemo.util.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class StepAccSensorListener extends BaseStepSensor {

    /**
     * Size of the sliding window of swings used to recompute the threshold.
     */
    private final int mValueNum = 4;
    
    private float[] mTempValue = new float[mValueNum];
    private int mTempCount = 0;
    private boolean mIsDirectionUp = false;
    private int mContinueUpCount = 0;
    private int mContinueUpFormerCount = 0;
    private boolean mIsLastUp = false;
    private float mPeakOfWave = 0;
    private float mValleyOfWave = 0;
    private long mTimeOfThisPeak = 0;
    private long mTimeOfLastPeak = 0;
    private long mTimeOfNow = 0;
    private float mCurrentGravityValue = 0;
    private float mOldGravityValue = 0;

    /**
     * Smallest swing allowed to update the threshold.
     */
    private final float mInitialValue = (float) 2.0;
    private float mThresholdValue = (float) 3.0;
    private int mStepStartCount = 0;
    
    private Sensor mSensorDetector;

    public StepAccSensorListener(Context context, StepListener listener) {
        super(context, listener);
        mSensorDetector = mSensorManager.getDefaultSensor(sensorTypeAcc);
    }
    
    /*
     * 检测步子，并开始计步 1.传入sersor中的数据 2.如果检测到了波峰，并且符合时间差以及阈值的条件，则判定为1步
     * 3.符合时间差条件，波峰波谷差值大于initialValue，则将该差值纳入阈值的计算中
     */
    private void detectorNewStep(float gravityNew) {
        // A previous reading of exactly 0, as at the start, only seeds the comparison value; no
        // peak can be judged from a single reading.
        if (mOldGravityValue == 0) {
            mOldGravityValue = gravityNew;
        } else {
            if (detectorPeak(gravityNew, mOldGravityValue)) {
                mTimeOfLastPeak = mTimeOfThisPeak;
                mTimeOfNow = System.currentTimeMillis();
                // Example: peak 13.0 and valley 9.5 give a swing of 3.5, which passes the initial
                // threshold of 3.0 if at least 250 ms have passed since the last accepted peak.
                if (mTimeOfNow - mTimeOfLastPeak >= 250
                        && (mPeakOfWave - mValleyOfWave) >= mThresholdValue) {
                    mTimeOfThisPeak = mTimeOfNow;
                    // A gap over 2000 ms starts a new run, so this peak becomes count 1.
                    if (mTimeOfNow - mTimeOfLastPeak > 2000) {
                        mStepStartCount = 0;
                    }
                    mStepStartCount++;
                    // Peaks one to five of a run are not reported; each later peak reports exactly
                    // one step.
                    if (mStepStartCount > 5) {
                        mStepListener.onStep(null, 1);
                    }
                }
                // Still compares against the previous peak time, so an accepted step also feeds
                // the threshold. A weaker swing of at least 2.0 can update it too, which lets the
                // threshold drop.
                if (mTimeOfNow - mTimeOfLastPeak >= 250
                        && (mPeakOfWave - mValleyOfWave) >= mInitialValue) {
                    mTimeOfThisPeak = mTimeOfNow;
                    mThresholdValue = peakValleyThreshold(mPeakOfWave - mValleyOfWave);
                }
            }
        }
        mOldGravityValue = gravityNew;
    }

    /**
     * Tracks the direction between successive readings, with equal readings counting as a rise. A
     * fall after at least two rises, or after a top value of 30 or more, marks the previous
     * reading as a peak and returns true. A rise after a fall records the previous reading as the
     * valley.
     */
    private boolean detectorPeak(float newValue, float oldValue) {
        boolean isPeak = false;
        mIsLastUp = mIsDirectionUp;
        if (newValue >= oldValue) {
            mIsDirectionUp = true;
            mContinueUpCount++;
        } else {
            mContinueUpFormerCount = mContinueUpCount;
            mContinueUpCount = 0;
            mIsDirectionUp = false;
        }

        if (!mIsDirectionUp && mIsLastUp && (mContinueUpFormerCount >= 2 || oldValue >= 30)) {
            mPeakOfWave = oldValue;
            isPeak = true;
        } else if (!mIsLastUp && mIsDirectionUp) {
            mValleyOfWave = oldValue;
            isPeak = false;
        } else {
            isPeak = false;
        }
        return isPeak;
    }

    /**
     * Sums the first n values but divides by mValueNum, then maps the average onto a step table.
     * Example: an average of 10.0 lies in 9.2 to 12.4 and gives 6.2. Below 6.0 gives 2.0, and 22
     * or more gives 14.2.
     */
    private float averageValue(float value[], int n) {
        float ave = 0;
        for (int i = 0; i < n; i++) {
            ave += value[i];
        }
        ave = ave / mValueNum;
        if (ave >= 22) {
            ave = (float) 14.2;
        } else if (ave >= 18.8 && ave < 22) {
            ave = (float) 12.2;
        } else if (ave >= 15.6 && ave < 18.8) {
            ave = (float) 10.2;
        } else if (ave >= 12.4 && ave < 15.6) {
            ave = (float) 8.2;
        } else if (ave >= 9.2 && ave < 12.4) {
            ave = (float) 6.2;
        } else if (ave >= 6.0 && ave < 9.2) {
            ave = (float) 4.2;
        } else {
            ave = (float) 2.0;
        }
        return ave;
    }
    
    /*
     * 阈值计算：先收集波峰波谷差值，收满后按最近几个差值的平均值分档得到新阈值
     */
    private float peakValleyThreshold(float gravity) {
        float newThreshold = mThresholdValue;
        // Until four swings are stored, the threshold is returned unchanged. After that, each call
        // returns the banded average of the four stored swings, then shifts the window and appends
        // the new swing, so that swing first counts on the next call.
        if (mTempCount < mValueNum) {
            mTempValue[mTempCount] = gravity;
            mTempCount++;
        } else {
            newThreshold = averageValue(mTempValue, mValueNum);
            for (int i = 1; i < mValueNum; i++) {
                mTempValue[i - 1] = mTempValue[i];
            }
            mTempValue[mValueNum - 1] = gravity;
        }
        return newThreshold;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Magnitude of the full acceleration including gravity, about 9.8 at rest in any
        // orientation, so direction does not matter.
        mCurrentGravityValue = (float) Math.sqrt((event.values[0] * event.values[0]
                + event.values[1] * event.values[1] + event.values[2] * event.values[2]));
        detectorNewStep(mCurrentGravityValue);
    }
    
    @Override
    public void registerSensor() {
        mSensorManager.registerListener(this, mSensorDetector, SensorManager.SENSOR_DELAY_GAME);
    }
    
    @Override
    public void unregisterSensor() {
        mSensorManager.unregisterListener(this);
    }

}
