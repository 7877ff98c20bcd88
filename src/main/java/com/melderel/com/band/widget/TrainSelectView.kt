/*
 * Draws three round buttons (run, walk and cycling icons) in left, centre and right slots, and
 * rotates them one slot with an 800 ms animation after a tap on an outer third or a horizontal
 * swipe. The fields runX, walkX and cycleX, and the cancel, left and right size fields, belong to
 * whichever button stood in the centre, left or right slot at the start of the last move. Each
 * draw method maps its button onto one of those sets through currentType. startAnimation commits
 * the previous move's result into currentType before driving the fields from 0 to 1. getType
 * reports the layout that move ends in.
 */
package com.melderel.com.band.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.melderel.com.band.R
import com.blankj.utilcode.util.ImageUtils
import kotlin.math.abs

class TrainSelectView : View {

    /**
     * Outer slot x positions, set in onMeasure to one sixth and five sixths of the width.
     */
    private var left = 0f
    private var right = 0f
    /**
     * Current x of the button that began the last move in the centre (runX), left (walkX) or right
     * (cycleX) slot; each draw method picks one of them through currentType.
     */
    private var runX = 0f
    private var walkX = 0f
    private var cycleX = 0f
    /**
     * Every button is drawn on this y, so the buttons only ever move horizontally.
     */
    private var centerY = 0f
    private var centerX = 0f
    private var mViewHeight = 0f
    private var mViewWidth = 0f
    /**
     * Fill for the inner circle, drawn over the matching bgPaint circle.
     */
    private val fgPaint = Paint()

    private val bgPaint = Paint()

    private val bitmapPaint = Paint()

    /**
     * At rest the centre button uses the big radii, and the side buttons use smallRadius for both
     * circles.
     */
    private var bigFgRadius = resources.getDimensionPixelOffset(R.dimen.x145).toFloat()

    private var bigBgRadius = resources.getDimensionPixelOffset(R.dimen.x180).toFloat()

    private var smallRadius = resources.getDimensionPixelOffset(R.dimen.x100).toFloat()

    /**
     * Radii of the buttons that began the last move in the centre (cancel), left and right slots,
     * animated between the big values and smallRadius.
     */
    private var cancelFgRadius = bigFgRadius
    private var leftFgRadius = smallRadius
    private var rightFgRadius = smallRadius

    private var cancelBgRadius = bigBgRadius
    private var leftBgRadius = smallRadius
    private var rightBgRadius = smallRadius

    /**
     * Half the side of the square each icon is scaled into, so an icon box is twice this value
     * across.
     */
    private var bigIcoSize = resources.getDimensionPixelOffset(R.dimen.x100).toFloat()
    private var smallIcoSize = resources.getDimensionPixelOffset(R.dimen.x50).toFloat()

    private var cancelIcoSize = bigIcoSize
    private var leftIcoSize = smallIcoSize
    private var rightIcoSize = smallIcoSize

    /**
     * Layout at the start of the last move. Before any move it is WRC, which puts run in the
     * centre, walk on the left and cycle on the right.
     */
    private var currentType = Type.WRC
    /**
     * Null until the first move, then the isLeft value of the last move; getType and onMeasure
     * read it to find the layout reached.
     */
    private var lastClick:Boolean?=null

    /**
     * Used with no target, only as a 0 to 1 float source for its update listener.
     */
    private val animation = ObjectAnimator()

    /**
     * Touch-down x of the current gesture, or -1 when no gesture is in progress.
     */
    var startX = -1f

    /**
     * Each constant names one arrangement of the three buttons across the left, centre and right
     * slots.
     */
    enum class Type {
        WRC, RCW, CWR,
    }


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }


    /**
     * Sets up the paints once per instance; each constructor calls this.
     */
    private fun initView() {
        fgPaint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.windowsBackground)
            fgPaint.style=Paint.Style.FILL

        }

        bgPaint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.train_button_bg)
            fgPaint.style=Paint.Style.FILL
        }

        bitmapPaint.isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mViewWidth = measuredWidth.toFloat()
        mViewHeight = measuredHeight.toFloat()
        // This restores the slot positions of the last move's end layout, or the WRC ones before
        // any move. A running animation overwrites them again on its next update tick.
        centerY = mViewHeight / 2
        centerX = mViewWidth / 2
        left = mViewWidth / 6
        // As a worked case, a width of 600 gives left = 100, centerX = 300 and right = 500.
        right = mViewWidth * (1 - 1 / 6f)

        runX = centerX
        walkX = left
        cycleX = right
        // true means the last move shifted every button one slot right, with the right one
        // wrapping to the left; false means a shift left.
        if (lastClick == true) {
            runX = right
            walkX = centerX
            cycleX = left
        } else if (lastClick == false) {
            runX = left
            walkX = right
            cycleX = centerX
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The button that ends up in the centre is drawn last so it stays on top
        when (getType()) {

            Type.WRC -> {
                // Coming from CWR, cycle crosses from left to right, so it is drawn first and
                // passes under the others.
                if (currentType==Type.CWR) {
                    drawCycleButton(canvas)
                    drawWalkButton(canvas)
                }else{
                    drawWalkButton(canvas)
                    drawCycleButton(canvas)
                }
                drawRunButton(canvas)
            }
            Type.RCW -> {
                if (currentType==Type.WRC){
                    drawWalkButton(canvas)
                    drawRunButton(canvas)
                }else{
                    drawRunButton(canvas)
                    drawWalkButton(canvas)
                }
                drawCycleButton(canvas)
            }
            else -> {
                if (currentType==Type.RCW){
                    drawRunButton(canvas)
                    drawCycleButton(canvas)
                }else{
                    drawCycleButton(canvas)
                    drawRunButton(canvas)
                }
                drawWalkButton(canvas)
            }
        }
    }

    /**
     * Run sits in the centre for WRC, the left slot for RCW and the right slot for CWR, so it
     * reads the runX, walkX or cycleX set to match.
     */
    private fun drawRunButton(canvas: Canvas) {
        val realX = when (currentType) {
            Type.WRC -> {
                runX
            }
            Type.RCW -> {
                walkX
            }
            else -> {
                cycleX
            }
        }

        val currentFgRadius = when (currentType) {
            Type.WRC -> {
                cancelFgRadius
            }
            Type.RCW -> {
                leftFgRadius
            }
            else -> {
                rightFgRadius
            }
        }


        val currentBgRadius= when (currentType) {
            Type.WRC -> {
                cancelBgRadius
            }
            Type.RCW -> {
                leftBgRadius
            }
            else -> {
                rightBgRadius
            }
        }

        val ico = when (currentType) {
            Type.WRC -> {
                cancelIcoSize
            }
            Type.RCW -> {
                leftIcoSize
            }
            else -> {
                rightIcoSize
            }
        }
        // The background circle is drawn first; where its radius is larger, it shows as a ring
        // around the foreground circle.
        canvas.drawCircle(realX, centerY,currentBgRadius,bgPaint)

        canvas.drawCircle(realX, centerY, currentFgRadius, fgPaint)

        // The bitmap is stretched into this square centred on the button. With null as the source
        // rect, the whole image is used.
        val iconF = RectF(realX - ico, centerY - ico, realX + ico, centerY + ico)

        canvas.drawBitmap(
            ImageUtils.getBitmap(R.drawable.training_ic_run),
            null,
            iconF,
            bitmapPaint
        )

    }

    /**
     * Walk is left for WRC, right for RCW and centre for CWR, and takes the matching position and
     * size fields.
     */
    private fun drawWalkButton(canvas: Canvas) {
        val realX = when (currentType) {
            Type.WRC -> {
                walkX
            }
            Type.RCW -> {
                cycleX
            }
            else -> {
                runX
            }
        }

        val currentFgRadius = when (currentType) {
            Type.WRC -> {
                leftFgRadius
            }
            Type.RCW -> {
                rightFgRadius
            }
            else -> {
                cancelFgRadius
            }
        }
        val currentBgRadius= when (currentType) {
            Type.WRC -> {
                leftBgRadius
            }
            Type.RCW -> {
                rightBgRadius
            }
            else -> {
                cancelBgRadius
            }
        }

        val ico = when (currentType) {
            Type.WRC -> {
               leftIcoSize
            }
            Type.RCW -> {
                rightIcoSize
            }
            else -> {
                cancelIcoSize
            }
        }
        canvas.drawCircle(realX,centerY,currentBgRadius,bgPaint)
        canvas.drawCircle(realX, centerY, currentFgRadius, fgPaint)
        val iconF = RectF(realX - ico, centerY - ico, realX + ico, centerY + ico)
        canvas.drawBitmap(
            ImageUtils.getBitmap(R.drawable.training_ic_walk),
            null,
            iconF,
            bitmapPaint
        )
    }

    /**
     * Cycle is right for WRC, centre for RCW and left for CWR, and takes the matching position and
     * size fields.
     */
    private fun drawCycleButton(canvas: Canvas) {

        val realX = when (currentType) {
            Type.WRC -> {
                cycleX
            }
            Type.RCW -> {
                runX
            }
            else -> {
                walkX
            }
        }

        val currentFgRadius = when (currentType) {
            Type.WRC -> {
                rightFgRadius
            }
            Type.RCW -> {
                cancelFgRadius
            }
            else -> {
                leftFgRadius
            }
        }

        val ico = when (currentType) {
            Type.WRC -> {
                rightIcoSize
            }
            Type.RCW -> {
                cancelIcoSize
            }
            else -> {
                leftIcoSize
            }
        }

        val currentBgRadius= when (currentType) {
            Type.WRC -> {
                rightBgRadius
            }
            Type.RCW -> {
                cancelBgRadius
            }
            else -> {
                leftBgRadius
            }
        }
        canvas.drawCircle(realX ,centerY,currentBgRadius,bgPaint)
        canvas.drawCircle(realX, centerY, currentFgRadius, fgPaint)
        val iconF = RectF(realX - ico, centerY - ico, realX + ico, centerY + ico)
        canvas.drawBitmap(
            ImageUtils.getBitmap(R.drawable.training_ic_cycling),
            null,
            iconF,
            bitmapPaint
        )
    }


    /**
     * isLeft true moves the left button to the centre, the centre one to the right and the right
     * one across to the left; false mirrors this.
     */
    private fun startAnimation(isLeft: Boolean) {
        // Input during a running move is dropped, so a move always finishes before the next one
        // starts.
        if (animation.isRunning) {
            return
        }
        // Each branch maps currentType just as getType() does for the stored lastClick, so the
        // layout the previous move ended in becomes the start of this one. At f = 0 the listener
        // then puts the slot fields back to centre, left and right.
        lastClick?.let {
            if (it==isLeft){
                currentType = getType()
            }else if (!isLeft){
                currentType = when (currentType) {
                    Type.WRC -> {
                        Type.CWR
                    }
                    Type.CWR -> {
                        Type.RCW
                    }
                    else -> {
                        Type.WRC
                    }
                }
            }else {
                currentType = when (currentType) {
                    Type.WRC -> {
                        Type.RCW
                    }
                    Type.RCW -> {
                        Type.CWR
                    }
                    else -> {
                        Type.WRC
                    }
                }
            }
        }
        lastClick=isLeft
        animation.setFloatValues(0f, 1f)
        animation.duration = 800
        // Only one listener is kept, the one that captures this call's isLeft.
        animation.removeAllUpdateListeners()
        animation.addUpdateListener {
            val f = it.animatedValue as Float
            if (isLeft) {
                // With width 600 (left 100, centre 300, right 500) and f = 0.5: runX = 400, walkX
                // = 200 and cycleX = 300, since the right button crosses the full 400 px while the
                // other two move 200 px.
                runX = centerX + ((right - centerX) * f)
                walkX = left + (centerX - left) * f
                cycleX = (right - (right - left) * f)

                // The centre button shrinks from the big sizes to the small ones while the
                // incoming button grows by the same amount; the crossing button stays small.
                cancelFgRadius = bigFgRadius - (bigFgRadius - smallRadius) * f
                leftFgRadius = smallRadius + (bigFgRadius - smallRadius) * f
                rightFgRadius = smallRadius

                cancelBgRadius = bigBgRadius - (bigBgRadius - smallRadius) * f
                leftBgRadius = smallRadius + (bigBgRadius - smallRadius) * f
                rightBgRadius = smallRadius


                cancelIcoSize = bigIcoSize - (bigIcoSize - smallIcoSize) * f
                leftIcoSize = smallIcoSize + (bigIcoSize - smallIcoSize) * f
                rightIcoSize = smallIcoSize
            } else {
                // Same width, f = 0.5: runX = 200, walkX = 300 and cycleX = 400. Here the left
                // button is the one that crosses to the right.
                runX = (centerX - (centerX - left) * f)
                walkX = left+(right - left) * f
                cycleX = (right - (right - centerX) * f)
                cancelFgRadius = bigFgRadius - (bigFgRadius - smallRadius) * f
                leftFgRadius = smallRadius
                rightFgRadius = smallRadius + (bigFgRadius - smallRadius) * f

                cancelBgRadius = bigBgRadius - (bigBgRadius - smallRadius) * f
                leftBgRadius = smallRadius

                rightBgRadius = smallRadius + (bigBgRadius - smallRadius) * f

                cancelIcoSize = bigIcoSize - (bigIcoSize - smallIcoSize) * f
                rightIcoSize = smallIcoSize + (bigIcoSize - smallIcoSize) * f
                leftIcoSize = smallIcoSize
            }
            // Each tick redraws; onDraw picks positions through currentType and draw order through
            // getType().
            invalidate()
        }
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.start()
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN ->
                startX = event.x
            MotionEvent.ACTION_CANCEL ->
                startX = -1f
            MotionEvent.ACTION_UP -> {
                // Moves under 100 px count as taps. A tap in the left third or right third starts
                // a move, and the middle third does nothing.
                if (abs(event.x - startX) < 100f) {
                    if (event.x < mViewWidth / 3) {
                        startAnimation(true)
                    } else if (event.x > mViewWidth * (2 / 3f)) {
                        startAnimation(false)
                    }
                } else {
                    // A finger moving right gives a negative startX - event.x, so it triggers the
                    // same move as a left-third tap.
                    startAnimation(startX - event.x < 0)
                }
                startX = -1f

            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Applies lastClick's rotation to currentType: true maps WRC to CWR, CWR to RCW and RCW to
     * WRC, and false maps the other way round. With no move yet it returns currentType.
     */
    fun getType(): Type {
        lastClick?.let {
            return if (it){
                when (currentType) {
                    Type.WRC -> {
                        Type.CWR
                    }
                    Type.CWR -> {
                        Type.RCW
                    }
                    else -> {
                        Type.WRC
                    }
                }
            }else {
                when (currentType) {
                    Type.WRC -> {
                        Type.RCW
                    }
                    Type.RCW -> {
                        Type.CWR
                    }
                    else -> {
                        Type.WRC
                    }
                }
            }
        }
        return currentType
    }

}
