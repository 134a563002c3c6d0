/*
 * Animates a view turning about its vertical axis from one angle to another, while the camera
 * depth shifts over the run. Each frame, applyTransformation interpolates the angle, moves the
 * Camera created in initialize, rotates it about Y and copies its projection into the frame's
 * matrix, shifted so the turn pivots on the given centre.
 */
package com.baidu.voice.assistant.ui.signin

import android.graphics.Camera
import android.graphics.Matrix
import android.view.animation.Animation
import android.view.animation.Transformation

class Rotate3DAnimation(mFromDegrees: Float, mToDegrees: Float, mCenterX: Float, mCenterY: Float, mTranslateX: Float, mTranslateY: Float, mDepthZ: Float, mReverse: Boolean) : Animation(){
    private var mFromDegrees: Float = 0.0f

    private var mToDegrees: Float = 0.0f

    private var mCenterX: Float = 0.0f
    private var mCenterY: Float = 0.0f

    private var mTranslateX: Float = 0f
    private var mTranslateY: Float = 0f


    private var mDepthZ: Float = 0.0f

    private var mReverse: Boolean = false

    private var mCamera: Camera? = null

    init{
        this.mFromDegrees = mFromDegrees
        this.mToDegrees = mToDegrees
        this.mCenterX = mCenterX
        this.mCenterY = mCenterY
        this.mTranslateX = mTranslateX
        this.mTranslateY = mTranslateY
        this.mDepthZ = mDepthZ
        this.mReverse = mReverse
    }


    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        this.mCamera = Camera()
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val fromDegrees = this.mFromDegrees
        // The angle is a straight line over the interpolated time, so going from 0 to 90 at time
        // 0.5 gives 45 degrees.
        val degrees = fromDegrees + (this.mToDegrees - fromDegrees) * interpolatedTime
        val centerX = this.mCenterX
        val centerY = this.mCenterY
        val mCamera: Camera? = this.mCamera
        val matrix: Matrix = t.matrix
        mCamera?.save()
        // Reverse mode pushes depth from 0 out to mDepthZ and negates the X shift, while normal
        // mode brings depth from mDepthZ back to 0.
        if (this.mReverse) {
            mCamera?.translate(-mTranslateX, mTranslateY, this.mDepthZ * interpolatedTime)
        } else {
            mCamera?.translate(this.mTranslateX, this.mTranslateY, this.mDepthZ * (1.0f - interpolatedTime))
        }
        mCamera?.rotateY(degrees)
        mCamera?.getMatrix(matrix)
        mCamera?.restore()
        // Moving the centre to the origin before the camera matrix and back after it makes the
        // rotation pivot on (centerX, centerY) rather than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
