/*
 * Draws a thick arc gauge: a translucent track and a coloured progress arc share one start angle
 * inside a square inset from the view bounds. Angles and arc colour come from XML attributes. The
 * rectangle is rebuilt on every measure pass, and setAngle stores a new sweep and requests a
 * redraw.
 */
package com.alvaza.cmwifi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cm.lib.utils.UtilsSize
import com.alvaza.cmwifi.R.styleable
import com.red.flame.wifi.daziban.R

class MyProgressView(context: Context?, set: AttributeSet?) : View(context, set) {
    var mWidth = 0
    var mHeight = 0
    var mRect = RectF()
    var mPaint = Paint()
    var mRadius = 0
    private val mBasePaint: Paint = Paint()
    private var mLastProgress = 0f
    private var mStartAngle: Float? = null
    private var mEndAngle: Float? = null

    init {
        // endAngle is the track's sweep from the start angle.
        val typedArray = context?.obtainStyledAttributes(set, styleable.MyProgressView)
        // Defaults of 120 and 300 apply when an attribute is unset. With a null context the fields
        // stay null, and onDraw substitutes the same values.
        mStartAngle = typedArray?.getFloat(styleable.MyProgressView_startAngle, 120f)
        mEndAngle = typedArray?.getFloat(styleable.MyProgressView_endAngle, 300f)
        val loadColor = typedArray?.getColor(styleable.MyProgressView_arcColor, Color.WHITE)
        typedArray?.recycle()
        mPaint.color = loadColor ?: Color.WHITE
        // Both paints use this 25dp stroke, and onMeasure insets the arc rectangle by the same
        // width.
        mPaint.strokeWidth = UtilsSize.dpToPx(context, 25f).toFloat()
        mPaint.flags = Paint.ANTI_ALIAS_FLAG
        mPaint.style = Paint.Style.STROKE
        mBasePaint.color = Color.parseColor("#88FFFFFF")
        mBasePaint.strokeWidth = mPaint.strokeWidth
        mBasePaint.flags = Paint.ANTI_ALIAS_FLAG
        mBasePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mStartAngle == null) {
            mStartAngle = 120f
        }
        if (mEndAngle == null) {
            mEndAngle = 300f
        }
        // The sweep is mLastProgress, which stays 0 until setAngle is first called.
        canvas.drawArc(mRect, mStartAngle!!, mLastProgress, false, mPaint)
        canvas.drawArc(mRect, mStartAngle!!, mEndAngle!!, false, mBasePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
        val paintWidth = mPaint.strokeWidth
        // Radius is half the smaller side. For example, 400x300 px with a 75 px stroke gives
        // radius 150 and rect (125, 75, 275, 225).
        mRadius = if (mWidth > mHeight) mHeight / 2 else mWidth / 2
        mRect[mWidth / 2 - mRadius + paintWidth, mHeight / 2 - mRadius + paintWidth, mWidth / 2 + mRadius - paintWidth] =
            mHeight / 2 + mRadius - paintWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setAngle(angle: Float) {
        val offsetAngle = try {
            // The offset is parsed from a string resource and added to every requested angle. If
            // parsing fails, 20 is used, so setAngle(100f) yields a 120 degree sweep.
            context.getString(R.string.speed_offset_angle).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            20
        }

        mLastProgress = offsetAngle + angle
        invalidate()
    }
}
