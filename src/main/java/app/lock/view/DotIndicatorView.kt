/*
 * Draws one round dot of the pattern grid, with a look that follows a state code set by the mark
 * and reset methods. Each mark call stores the code and posts a redraw. onDraw then centres the
 * canvas and paints an outer disc, plus an inner disc for the touched, matched and unmatched
 * codes. Sizes come from the measured width at every draw, and onMeasure keeps the view square.
 */
package app.lock.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class DotIndicatorView(context: Context?) : View(context, null), LockIndicator {
    /**
     * 0 is idle, 1 touched, 2 matched and 3 unmatched; onDraw switches on it, and codes 1 and 2
     * are drawn the same way.
     */
    private var state = 0
    private var outerRadius = 0f
    private var innerRadius = 0f
    var paint: Paint = Paint()

    /**
     * Callers can change these public colour fields, but setDrawTrack(true) writes the touch and
     * unmatched colours back to their starting values.
     */
    var mNoFingerColor = Color.parseColor("#EDEFF3")

    var mTouchOuterColor = Color.parseColor("#E1F0FF")

    var mTouchInnerColor = Color.parseColor("#347BF6")

    var mUpUnmatchedOuterColor = Color.parseColor("#F1B7B8")

    var mUpUnmatchedInnerColor = -0x10000

    init {
        paint.isAntiAlias = true
    }

    override fun setDrawTrack(drawTrack: Boolean) {
        if (drawTrack) {
            mTouchOuterColor = Color.parseColor("#E1F0FF")
            mTouchInnerColor = Color.parseColor("#347BF6")
            mUpUnmatchedOuterColor = Color.parseColor("#F1B7B8")
            mUpUnmatchedInnerColor = -0x10000
        } else {
            // The chain sets all four colours to mNoFingerColor, so touched and unmatched dots
            // then look like idle ones.
            mTouchInnerColor = mNoFingerColor
            mTouchOuterColor = mTouchInnerColor
            mUpUnmatchedOuterColor = mTouchOuterColor
            mUpUnmatchedInnerColor = mUpUnmatchedOuterColor
        }
    }

    override fun getView(): View {
        return this
    }

    override fun markMatched() {
        state = 2
        // postInvalidate queues a redraw and, unlike invalidate, may be called off the UI thread.
        postInvalidate()
    }

    override fun reset() {
        state = 0
        postInvalidate()
    }

    override fun markUnmatched() {
        state = 3
        postInvalidate()
    }

    override fun markTouched() {
        state = 1
        postInvalidate()
    }

    private fun drawDot(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = mTouchOuterColor
        canvas.drawCircle(0f, 0f, outerRadius, paint)
        paint.style = Paint.Style.FILL
        paint.color = mTouchInnerColor
        canvas.drawCircle(0f, 0f, innerRadius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var x = width / 2
        var y = height / 2
        canvas.translate(x.toFloat(), y.toFloat())
        // For a 300 px wide view the centre is 150, the outer radius 140 and the inner radius
        // about 46.7. The radii are recomputed on every draw, so they follow size changes.
        outerRadius = x - 10f
        innerRadius = outerRadius / 3
        when (state) {
            0 -> {
                paint.style = Paint.Style.FILL
                paint.color = mNoFingerColor
                canvas.drawCircle(0f, 0f, outerRadius, paint)
            }
            1 -> {
                drawDot(canvas)
            }
            2 -> {
                drawDot(canvas)
            }
            3 -> {
                paint.style = Paint.Style.FILL
                paint.color = mUpUnmatchedOuterColor
                canvas.drawCircle(0f, 0f, outerRadius, paint)
                paint.style = Paint.Style.FILL
                paint.color = mUpUnmatchedInnerColor
                canvas.drawCircle(0f, 0f, innerRadius, paint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Takes the smaller of the two offered sizes for both sides, so 400 by 300 gives 300 by
        // 300.
        val width = if (widthSize > heightSize) heightSize else widthSize
        setMeasuredDimension(width, width)
    }
}
