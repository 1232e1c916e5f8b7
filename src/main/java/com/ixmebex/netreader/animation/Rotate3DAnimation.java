/*
 * Animates a view by rotating it about the Y axis between two angles while scaling it between 1
 * and scaleTimes, and it can play forwards or backwards from the same settings. initialize must
 * run before any frame, since it creates the Camera and turns the pivot values into scale centres
 * from the view and parent sizes. reverse flips the direction so one instance can play the flip
 * back.
 */
package com.ixmebex.netreader.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 书籍翻转动画
 */
public class Rotate3DAnimation extends Animation {

   private final float mFromDegrees;
   private final float mToDegrees;
   private float mPivotXValue;
   private float mPivotYValue;
   private float mPivotX;
   private float mPivotY;
   private final float scaleTimes;
   private Camera mCamera;
   private boolean mReverse;

   //FromDegrees 和ToDegrees为翻转时开始翻转的角度和翻转动画结束时翻转的角度,pivotXValue和pivotYValue用于计算翻转中心点X,Y的坐标。
   public Rotate3DAnimation(float FromDegrees, float ToDegrees,
                            float pivotXValue, float pivotYValue, float scaleTimeTimes, boolean reverse) {
      mFromDegrees = FromDegrees;
      mToDegrees = ToDegrees;
      mPivotXValue = pivotXValue;
      mPivotYValue = pivotYValue;
      scaleTimes = scaleTimeTimes;
      mReverse = reverse;
   }

   @Override
   public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
      mCamera = new Camera();
      // Example: pivotXValue 100, parentWidth 1000 and width 200 give 100 * 1000 / 800 = 125, so
      // frames scale about x = 125 - 100 = 25. The parent and view sizes must differ, or the pivot
      // is not finite.
      this.mPivotX = resolvePivotX(mPivotXValue, parentWidth, width);
      this.mPivotY = resolvePivotY(mPivotYValue, parentHeight, height);
   }

   @Override
   protected void applyTransformation(float interpolatedTime, Transformation t) {
      final float FromDegrees;
      final float toDegrees;
      // Reverse swaps the ends: forward from 0 to 180 gives 90 at time 0.5 on its way up, while
      // reverse starts at 180 and falls to 0.
      if (mReverse) {
         FromDegrees = mToDegrees;
         toDegrees = FromDegrees + (mFromDegrees - mToDegrees);
      } else {
         FromDegrees = mFromDegrees;
         toDegrees = FromDegrees + (mToDegrees - mFromDegrees);
      }
      float degrees = FromDegrees + ((toDegrees - FromDegrees) * interpolatedTime);
      Matrix matrix = t.getMatrix();
      Camera camera = mCamera;
      // save and restore keep each frame's rotation from adding onto the last one; the camera
      // rotates about the view's left edge, x = 0.
      camera.save();
      camera.rotateY(degrees);
      camera.getMatrix(matrix);
      camera.restore();
      if (mReverse) {
         // The reverse scale runs from scaleTimes down to 1: with scaleTimes 3 at time 0.25 it is
         // 1 + 2 * 0.75 = 2.5, against 1.5 going forwards.
         float scale = 1 + (scaleTimes - 1) * (1 - interpolatedTime);
         matrix.postScale(scale, scale, mPivotX - mPivotXValue, mPivotY - mPivotYValue);
      } else {
         float scale = 1 + (scaleTimes - 1) * interpolatedTime;
         matrix.postScale(scale, scale, mPivotX - mPivotXValue, mPivotY - mPivotYValue);
      }
   }

   public void reverse() {
      mReverse = !mReverse;
   }

   public boolean getMReverse() {
      return mReverse;
   }

   /**
    * mPivotX is only recomputed in initialize, but this value is also read every frame, so
    * changing it moves the scale centre before the next initialize.
    */
   public void setmPivotXValue(float mPivotXValue) {
      this.mPivotXValue = mPivotXValue;
   }

   public void setmPivotYValue(float mPivotYValue) {
      this.mPivotYValue = mPivotYValue;
   }

   private float resolvePivotY(float pivotYValue, int parentHeight, int height) {
      return (pivotYValue) * parentHeight / (parentHeight - height);
   }

   private float resolvePivotX(float pivotXValue, int parentWidth, int width) {
      return (pivotXValue) * parentWidth / (parentWidth - width);
   }
}
