/*
 * Lays out a square grid of dot indicators and turns a touch drag across them into an ordered list
 * of touched dots, drawn as a connecting path. In mode 0 the first long-enough pattern becomes the
 * answer, and later patterns are compared with it through the reset listener. In any other mode
 * each release uses up a try and reports to the verify listener. onMeasure sizes the cells and
 * builds the grid once, onTouchEvent feeds selectDotAt and judges the result on release, and
 * dispatchDraw paints the path over the dots.
 */
package app.lock.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.widget.RelativeLayout
import app.common.PostRunnable
import app.device.DisplayUtils

class PatternLockView(context: Context) : RelativeLayout(context, null) {
    var cellSize = 0
    var cellMargin = 0
    var lockViewFactory: LockViewFactory? = null
        private set
    /**
     * These hold the end of the drawn path (the centre of the last touched dot) and the latest
     * finger position; dispatchDraw joins them with a trailing line.
     */
    private var lastDotX = 0f
    private var currentX = 0f
    private var lastDotY = 0f
    private var currentY = 0f
    var drawTrack = false
        set(drawTrack) {
            // Pushes the setting to every existing indicator; indicators made later get it in
            // setLockViewParams.
            field = drawTrack
            for (indicator: LockIndicator in indicators) {
                indicator.setDrawTrack(drawTrack)
            }
        }
    private var verifyListener: OnLockVerifyListener? = null
    private var resetListener: OnLockResetListener? = null

    var mode = 0
        set(mode) {
            // Every mode change clears the current path. Entering mode 1 refills tryTimes from
            // maxTryTimes, and entering mode 0 drops any stored answer so the next pattern sets a
            // new one.
            field = mode
            resetPath()
            if (this.mode == 1) {
                tryTimes = maxTryTimes
            } else if (this.mode == 0) {
                answer.clear()
            }
        }
    val indicators: ArrayList<LockIndicator> = ArrayList<LockIndicator>(1)
    var dotCount = 3
    var paint: Paint = Paint()
    var touchedPathColor = Color.parseColor("#01A0E5")
    var matchedPathColor = Color.parseColor("#01A0E5")
    var unmatchedPathColor = Color.parseColor("#F7564A")
    val touchedIds: ArrayList<Int> = ArrayList<Int>(1)
    val answer: ArrayList<Int> = ArrayList<Int>(1)

    /**
     * Tries left in verify mode. It is decremented on each release and is the only value kept
     * across saved state.
     */
    private var tryTimes = 5

    var maxTryTimes = 5
    var minCount = 3
    private var path: Path? = null

    init {
        // lockViewFactory is still null here, so the default factory is installed. cellSize is
        // still 0, so the grid itself is built later in onMeasure.
        if (lockViewFactory == null) {
            setLockView(DefaultLockViewFactory(context))
        }
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        // Uses a stroke of 2 scaled by DisplayUtils.density and rounded to the nearest whole
        // number; a density of 2.75 gives 6.
        paint.strokeWidth = (2 * DisplayUtils.density + 0.5f).toInt().toFloat()
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        path = Path()
    }

    fun getTryTimes(): Int {
        return tryTimes
    }

    fun setTryTimes(tryTimes: Int) {
        this.tryTimes = tryTimes
        // Sets both the current and the maximum count, so a later switch to mode 1 refills to this
        // value.
        maxTryTimes = this.tryTimes
    }

    private fun setLockViewParams(lockViewFactory: LockViewFactory) {
        // Builds the grid only once, because onMeasure calls this on every pass; setLockView
        // clears indicators first when a new factory must rebuild it.
        if (indicators.size > 0) {
            return
        }
        var i: Int = 0
        while (i < dotCount * dotCount) {
            indicators.add(lockViewFactory.createIndicator())
            // View ids run from 1 to dotCount squared. They anchor the RIGHT_OF and BELOW rules
            // below and are the values stored in touchedIds.
            indicators[i].getView().setId(i + 1)
            var params: LayoutParams? = LayoutParams(cellSize, cellSize)
            // With dotCount 3, index 4 sits right of id 4 (index 3) and below id 2 (index 1). The
            // first column gets no RIGHT_OF rule and the first row no BELOW rule.
            if (i % dotCount != 0) {
                params!!.addRule(RIGHT_OF, indicators.get(i - 1).getView().getId())
            }
            if (i > dotCount - 1) {
                params!!.addRule(BELOW, indicators.get(i - dotCount).getView().getId())
            }
            // Only the first column gets a left margin and only the first row a top margin, while
            // every cell gets right and bottom margins, so each gap is one cellMargin wide.
            params!!.setMargins(if (i % dotCount == 0) cellMargin else 0, if (i in 0..<dotCount) cellMargin else 0, cellMargin, cellMargin)
            indicators.get(i).reset()
            indicators.get(i).setDrawTrack(drawTrack)
            indicators.get(i).getView().setLayoutParams(params)
            addView(indicators.get(i).getView())
            indicators.get(i).getView().post(PostRunnable(i, 1, this))
            ++i
        }
    }

    fun isAnswerMatched(): Boolean {
        // The lengths must agree first. Then, for example, answer [0, 4, 8] matches touched ids
        // [1, 5, 9] but not [1, 5, 8] or [1, 5].
        if (answer.size != touchedIds.size) {
            return false
        }
        // Touched ids are 1-based view ids, answer entries are 0-based dot indices
        for (i in answer.indices) {
            if (answer.get(i) == null || answer[i] != touchedIds[i] - 1) {
                return false
            }
        }
        return true
    }

    fun selectDotAt(x: Int, y: Int) {
        // The path colour returns to the touched colour on every down or move, undoing any matched
        // or unmatched colour left from the last release.
        paint.color = touchedPathColor
        var selectedIndicator: LockIndicator? = null
        for (indicator: LockIndicator in indicators) {
            val view = indicator.getView()
            // Only the inner part of a cell counts as a hit
            val compensation = (cellSize * 0.1).toInt()
            // With cellSize 250 the inset is 25 px on each side, so a 250 px cell reacts only to
            // its central 200 px square; the first indicator hit wins.
            if (x >= view.getLeft() + compensation && x <= view.getRight() - compensation && y >= view.getTop() + compensation && y <= view.getBottom() - compensation) {
                selectedIndicator = indicator
                break
            }
        }
        if (selectedIndicator != null) {
            val id = selectedIndicator.getView().getId()
            // A dot already in the pattern is skipped, so each dot appears at most once; crossing
            // it again only moves the finger end of the trailing line.
            if (!touchedIds.contains(id)) {
                touchedIds.add(id)
                selectedIndicator.markTouched()
                verifyListener?.onPathReset()
                // The centre is left/2 + right/2 with each half integer-divided, so left 63 and
                // right 313 give 31 + 156 = 187.
                lastDotX = (selectedIndicator.getView().getLeft() / 2 + selectedIndicator.getView().getRight() / 2).toFloat()
                lastDotY = (selectedIndicator.getView().getTop() / 2 + selectedIndicator.getView().getBottom() / 2).toFloat()
                // The first dot starts the path, and later dots extend it with straight segments.
                if (touchedIds.size == 1) {
                    path?.moveTo(lastDotX, lastDotY)
                } else {
                    path?.lineTo(lastDotX, lastDotY)
                }
            }
        }
        // The finger position updates even when no dot is hit, so the trailing line follows the
        // drag.
        currentX = x.toFloat()
        currentY = y.toFloat()
    }

    fun resetPath() {
        if (path == null) {
            return
        }
        // Clears the touched list and the path and returns every indicator to its idle look; the
        // stored answer and tryTimes are kept.
        touchedIds.clear()
        path?.reset()
        for (indicator: LockIndicator in indicators) {
            indicator.reset()
        }
    }

    fun updatePathState(passed: Boolean) {
        // Sets the path colour and recolours only the dots in touchedIds; untouched dots keep
        // their idle look.
        if (passed) {
            paint.color = matchedPathColor
        } else {
            paint.color = unmatchedPathColor
        }
        for (indicator: LockIndicator in indicators) {
            val id = indicator.getView().getId()
            if (touchedIds.contains(id)) {
                if (!passed) {
                    indicator.markUnmatched()
                } else {
                    indicator.markMatched()
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children draw first, so the path and the trailing line land on top of the dots.
        super.dispatchDraw(canvas)
        if (path != null) {
            canvas.drawPath(path!!, paint)
        }
        // Draws the trailing segment from the last dot to the finger. After release both ends are
        // equal, so it shrinks to a point.
        if (touchedIds.size > 0) {
            canvas.drawLine(lastDotX, lastDotY, currentX, currentY, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val width = if (widthSize > heightSize) heightSize else widthSize
        // dotCount cells and dotCount + 1 margins of a quarter cell fill the shorter side
        cellSize = (width * 4 * 1f / (dotCount * 5 + 1)).toInt()
        // With a 1000 px side and dotCount 3, cellSize is 4000 / 16 = 250 and cellMargin is 62, so
        // the grid takes 3 × 250 + 4 × 62 = 998 px.
        cellMargin = (cellSize * 0.25).toInt()
        val factory = lockViewFactory
        if (factory != null) {
            setLockViewParams(factory)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        // Only tryTimes is restored; the answer, mode and touched path are not part of the saved
        // state.
        super.onRestoreInstanceState(savedState.getSuperState())
        tryTimes = savedState.tryTimes
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = SavedState(super.onSaveInstanceState())
        state.tryTimes = tryTimes
        return state
    }

    var touchable = true
        set(touchable) {
            // Only a real change resets the path and redraws, so turning input off also clears any
            // half-drawn pattern.
            if (touchable != field) {
                field = touchable
                resetPath()
                invalidate()
            }
        }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returns false when not touchable so the event passes on. Returning true on DOWN is what
        // makes the later MOVE and UP events arrive here.
        if (touchable) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new press wipes the previous pattern before the first hit test.
                    resetPath()
                    selectDotAt(x, y)
                }
                MotionEvent.ACTION_MOVE -> selectDotAt(x, y)
                MotionEvent.ACTION_UP -> {
                    run {
                        if (mode == 0) {
                            // An existing answer means this release is a confirm attempt. The
                            // result goes to onComplete, with the answer on success and the
                            // attempt on failure.
                            if (this.answer.size > 0) {
                                if (isAnswerMatched()) {
                                    updatePathState(true)
                                    resetListener?.onComplete(this.answer, true)
                                } else {
                                    updatePathState(false)
                                    resetListener?.onComplete(touchedIds, false)
                                }
                            } else if (touchedIds.size >= minCount) {
                                for (id: Int? in touchedIds) {
                                    this.answer.add(id!! - 1)
                                }
                                resetListener?.onAnswerSet(this.answer)
                                updatePathState(true)
                            } else {
                                resetListener?.onTooShort(touchedIds.size, minCount)
                                updatePathState(false)
                            }
                        } else {
                            // Any mode other than 0 counts as verify. The try is spent before
                            // matching, so the fifth failure out of five leaves tryTimes at 0 and
                            // fires onTryExhausted.
                            --tryTimes
                            val matched = isAnswerMatched()
                            val listener = verifyListener
                            // onTryExhausted is reached only through this check, so with no verify
                            // listener set, exhaustion is not reported, though the path is still
                            // recoloured.
                            if (listener != null) {
                                listener.onVerify(matched, touchedIds)
                                if (tryTimes <= 0) {
                                    verifyListener?.onTryExhausted()
                                }
                            }
                            updatePathState(matched)
                        }
                        // Collapses the trailing line onto the last dot so the drawn pattern ends
                        // at that dot after release.
                        currentX = lastDotX
                        currentY = lastDotY
                    }
                }
            }
            invalidate()
            return true
        }
        return false
    }

    /**
     * Expects a form like "[0, 4, 8]"; any other string, or an empty or non-numeric entry, leaves
     * the answer unchanged. Entries must be 0-based indices.
     */
    fun setAnswer(answer: String) {
        if (answer.startsWith("[") && answer.endsWith("]")) {
            val strings: Array<String> = answer.substring(1, answer.length - 1).split(",").toTypedArray()
            // map is inline, so the return inside it leaves setAnswer itself before the old answer
            // is cleared. "[]" yields one empty entry and so changes nothing.
            val values = strings.map { str -> str.trim { it <= ' ' }.toIntOrNull() ?: return }
            this.answer.clear()
            this.answer.addAll(values)
        }
    }

    /**
     * Replaces the answer with the given 0-based indices as they are; the values are not checked
     * against the grid size.
     */
    fun setAnswer(vararg answer: Int) {
        this.answer.clear()
        for (indier: Int in answer) this.answer.add(indier)
    }

    fun setOnLockResetListener(listener: OnLockResetListener?) {
        resetListener = listener
    }

    fun setOnLockVerifyListener(listener: OnLockVerifyListener?) {
        verifyListener = listener
    }

    fun setPathWidth(strokeWidth: Float) {
        paint.strokeWidth = (strokeWidth * DisplayUtils.density + 0.5f).toInt().toFloat()
    }

    fun setLockView(lockViewFactory: LockViewFactory) {
        // Drops the old dot views and list so that setLockViewParams, which builds only into an
        // empty list, uses the new factory. Before the first measure cellSize is 0, and the build
        // waits for onMeasure.
        removeAllViewsInLayout()
        indicators.clear()
        this.lockViewFactory = lockViewFactory
        if (cellSize > 0) {
            setLockViewParams(lockViewFactory)
            resetPath()
        }
    }

    interface OnLockResetListener {
        fun onTooShort(touchedCount: Int, needCount: Int)


        fun onAnswerSet(answer: ArrayList<Int>?)

        fun onComplete(attempt: ArrayList<Int>?, isSame: Boolean)
    }

    interface OnLockVerifyListener {
        fun onVerify(verify: Boolean, answer: ArrayList<Int>?)

        fun onTryExhausted()


        fun onPathReset()
    }

    class SavedState : BaseSavedState {
        var tryTimes: Int = 0

        constructor(parcelable: Parcelable?) : super(parcelable)

        constructor(parcel: Parcel) : super(parcel) {
            // Reads in the same order writeToParcel writes: the super state first, then tryTimes
            // as a boxed value.
            tryTimes = parcel.readValue(SavedState::class.java.classLoader) as Int
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeValue(tryTimes)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
