/*
 * A View that strokes one arc around its centre and can spin it. Stroke props set the arc's span
 * and redraw at once. Animation props are only stored until startAnimation copies them into a
 * linear ValueAnimator running from 0 to 1. Each frame turns that fraction into mRotation, which
 * onDraw adds to the arc's start.
 */
package com.brarenor.nativekit.reactviews.animatedarc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.facebook.react.uimanager.PixelUtil;

/** Draws one arc centred in the view, and turns it from the animation's start to end angle. */
public class SPRAnimatedArc extends View {
    /**
     * Stroke style paints a band of the stroke width centred on the radius: an 80 px radius with a
     * 20 px width covers 70 to 90 px from the centre.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);

    private float mRadius;
    private float mStrokeStartAngle;
    private float mStrokeEndAngle;
    private float mAnimationStartAngle;
    private float mAnimationEndAngle;
    private float mAnimationDuration;
    private float mAnimationDelay;
    private int mAnimationRepeatCount;
    /**
     * Offset in degrees; cancel leaves it at its last frame, so a stopped arc stays where it was.
     */
    private float mRotation;

    public SPRAnimatedArc(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animator -> {
            // Reads the angles at each frame, so a prop set while it runs is used from the next one.
            float fraction = (float) animator.getAnimatedValue();
            mRotation = mAnimationStartAngle + fraction * (mAnimationEndAngle - mAnimationStartAngle);
            invalidate();
        });
    }

    public void setRadius(int radius) {
        // Props arrive in dp; at density 3 a radius of 40 becomes 120 px.
        mRadius = PixelUtil.toPixelFromDIP(radius);
        invalidate();
    }

    public void setStrokeColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        mPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(width));
        invalidate();
    }

    public void setStrokeStartAngle(float angle) {
        mStrokeStartAngle = angle;
        invalidate();
    }

    public void setStrokeEndAngle(float angle) {
        mStrokeEndAngle = angle;
        invalidate();
    }

    /**
     * Delay, duration and repeat count reach the animator only in startAnimation, so changing them
     * mid-run needs restartAnimation.
     */
    public void setAnimationDelay(float time) {
        mAnimationDelay = time;
    }

    public void setAnimationDuration(float duration) {
        mAnimationDuration = duration;
    }

    public void setAnimationStartAngle(float angle) {
        mAnimationStartAngle = angle;
    }

    public void setAnimationEndAngle(float angle) {
        mAnimationEndAngle = angle;
    }

    public void setAnimationRepeatCount(int count) {
        mAnimationRepeatCount = count;
    }

    public void startAnimation() {
        // isStarted is already true during the start delay, so a second call while waiting or
        // running changes nothing.
        if (mAnimator.isStarted()) {
            return;
        }
        mAnimator.setDuration((long) mAnimationDuration);
        mAnimator.setStartDelay((long) mAnimationDelay);
        mAnimator.setRepeatCount(mAnimationRepeatCount);
        mRotation = mAnimationStartAngle;
        mAnimator.start();
    }

    public void stopAnimation() {
        mAnimator.cancel();
    }

    public void restartAnimation() {
        mAnimator.cancel();
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A removed prop arrives as 0, and a zero radius or width draws nothing.
        if (mRadius == 0 || mPaint.getStrokeWidth() == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        mOval.set(centerX - mRadius, centerY - mRadius, centerX + mRadius, centerY + mRadius);
        // The sweep is end minus start, so a span of 0 to 90 with a rotation of 90 draws from 90
        // to 180 degrees, clockwise from 3 o'clock.
        canvas.drawArc(mOval, mStrokeStartAngle + mRotation, mStrokeEndAngle - mStrokeStartAngle, false, mPaint);
    }
}
