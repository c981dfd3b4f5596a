/*
 * Draws a horizontal slider with a background track, a gradient progress track, a thumb, and an
 * optional tag marker and gradient bar at a set percentage. Measuring derives the usable track
 * length and the pixels per step, and refreshProcess lays out the track rectangles from the
 * snapped step, or from the raw x while a touch or animation runs. Touches clamp x to the padded
 * area, snap it to the nearest step and report changes to SeekbarChangeListener. A shared
 * ValueAnimator sweeps the thumb through the same path, and thumb images or colors may carry
 * pressed variants read by reflection.
 */
package com.zalbetor.credit.view.seekbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.res.styleable.BaseInfoStyleable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 借款的seek bar
 */
public class LoanSeekBar extends View {

    /**
     * Receives getCurrentLength each time calculateAverage recomputes the step length, so a caller
     * can place something at the tag's x offset.
     */
    public interface TagPositionListener {
        void onLengthChanged(float length);
    }

    /**
     * onProgressChanged gets the snapped step index from 0 to maxProcess; onStopTracking follows
     * it whenever the view is not in touch mode.
     */
    public interface SeekbarChangeListener {
        void onProgressChanged(int i);

        void onStopTracking();
    }

    /**
     * Mirrors the Animator callbacks of the sweep started by startAnim, forwarded one to one.
     */
    public interface SeekBarAnimListener {
        void onAnimationCancel();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationStart();
    }

    private static final int DEFAULT_LINE_SIZE = 5;

    private static final int DEFAULT_THUMB_SIZE = 20;

    /**
     * Width taken from measurement; refreshProcess and adjustTouchX use it for the right end of
     * the background track and the touch clamp.
     */
    private int mMeasuredWidth;
    private int baseLineSize;
    /**
     * Number of steps; the snapped index ranges from 0 up to this value inclusive, and 0 turns off
     * touch handling.
     */
    private int maxProcess;

    private int mProgressStartColor = Color.parseColor("#FFB446");
    private int mProgressEndColor = Color.parseColor("#FF6F57");
    private int progressColor;
    private int tagBarStartColor;
    private int tagBarEndColor;
    private int backGroundColor;
    //  默认的滑块颜色
    private static final int defaultThumbColor = Color.parseColor("#FF4081");
    private int mThumbColor;
    private int mPressedThumbColor;
    //  条件规划时 - drawable默认宽高
    private int mThumbSize;
    /**
     * Horizontal room reserved for the thumb: half of it sits before step 0 and half after the
     * last step, so the thumb never overhangs the padding.
     */
    private float mCustomDrawableMaxWidth;
    private float mCustomDrawableMaxHeight;

    //  支持xml配置的背景
    private Bitmap mBackGroundBitmap;
    private Drawable mBackGroundDrawable;
    //  在xml中配置的图标
    private Bitmap mThumbBitmap;
    private Bitmap mPressedThumbBitmap;
    private Drawable mThumbDrawable;
    //  在xml中配置的进度图
    private Bitmap mProgressBitmap;
    private Drawable mProgressDrawable;
    //  特殊点配置的icon
    private Bitmap mTagBitmap;
    private Drawable mTagDrawable;

    //  边距
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;

    //  seek bar的总长度
    private float mSeekLength;
    //  平均每个格子占用的像素
    private float mAverageLength = 1;

    //  当前点的索引
    private int currentProcess;
    // 触摸点
    private float touchProcess;
    //  滑块对应的paint
    private Paint mStockPaint;
    private Paint mTagPaint;
    //  标签bar对应的paint
    private Paint mTagBarPaint;

    //  进度bar对应的轨道的paint
    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    //  进度条
    private RectF mProgressTrack;
    //  交互中的进度条
    private RectF mTouchProgressTrack;
    //  背景条
    private RectF mBackgroundTrack;
    //  标签按钮bar
    private RectF mTagBar;

    //  标签bar的渐变
    private Shader mTagBarShader;

    private SeekBarAnimListener seekBarAnimListener;
    private SeekbarChangeListener seekbarChangeListener;

    //  控制是否交互
    private boolean mIsTouching;

    private TagPositionListener mTagPositionCallback;
    /**
     * Tag position as a fraction of mSeekLength; 0 and 1 both hide the tag and its bar.
     */
    private float mPercentage;

    public LoanSeekBar(Context context) {
        this(context, null);
    }

    public LoanSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * initAttr must run before initParams, because initParams sizes the thumb and builds paints
     * from the drawables and colors just read.
     */
    public LoanSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttr(context, attributeSet);
        initParams();
    }

    /**
     * One animator instance shared by every startAnim call, so each run reconfigures it and
     * replaces its listeners.
     */
    public ValueAnimator anim = ValueAnimator.ofFloat(0, 1);

    /**
     * Same update step as the listener in startAnim: the animated fraction from 0 to 1 is scaled
     * to an x coordinate and pushed through the touch path.
     */
    private void updateAnimProgress(ValueAnimator valueAnimator) {
        float value = (Float) anim.getAnimatedValue();
        // 按动画进度计算触摸坐标
        calculateTouchX((maxProcess * mAverageLength + mCustomDrawableMaxWidth) * value);
        refreshProcess();
        postInvalidate();
    }

    public void startAnim() {
        // Puts the view in touch mode so the sweep draws with mTouchProgressTrack and the pressed
        // thumb; the end and cancel callbacks clear it again.
        mIsTouching = true;
        // A finished run keeps its listeners on the shared animator, so they are dropped before
        // this run adds its own.
        anim.removeAllUpdateListeners();
        anim.removeAllListeners();
        // 正向播放一次后反向回退
        anim.setRepeatCount(1);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(2 * 1000);
        anim.addUpdateListener(animation -> {
            float value = (Float) anim.getAnimatedValue();
            // 按动画进度计算触摸坐标
            calculateTouchX((maxProcess * mAverageLength + mCustomDrawableMaxWidth) * value);
            refreshProcess();
            postInvalidate();
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (seekBarAnimListener != null) {
                    seekBarAnimListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (seekBarAnimListener != null) {
                    seekBarAnimListener.onAnimationEnd();
                }
                // Cleared so later draws return to the snapped position and the normal thumb.
                mIsTouching = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (seekBarAnimListener != null) {
                    seekBarAnimListener.onAnimationCancel();
                }
                mIsTouching = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (seekBarAnimListener != null) {
                    seekBarAnimListener.onAnimationRepeat();
                }

            }
        });
        anim.start();
    }

    /**
     * 取消正在运行的动画并移除监听
     */
    public void setAnimEnd() {
        // ValueAnimator.cancel delivers onAnimationCancel and then onAnimationEnd to the listeners
        // still attached, so mIsTouching is reset before they are removed.
        if (anim.isRunning()) {
            anim.cancel();
            anim.removeAllListeners();
        }
    }

    private void initAttr(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                BaseInfoStyleable.LOAN_SEEK_BAR);
        // Each attribute is read by its index in the LOAN_SEEK_BAR array, with a fallback default
        // for each when unset.
        maxProcess = typedArray.getInt(5, 100);
        mThumbSize = typedArray.getDimensionPixelSize(8, DEFAULT_THUMB_SIZE);
        ColorStateList thumbTint = typedArray.getColorStateList(3);
        // Resolves normal and pressed thumb colors now; only the drawable thumb path is deferred
        // to drawing time.
        initThumbColor(thumbTint, defaultThumbColor);
        mThumbDrawable = typedArray.getDrawable(4);
        mProgressDrawable = typedArray.getDrawable(7);
        mBackGroundDrawable = typedArray.getDrawable(1);
        baseLineSize = typedArray.getDimensionPixelSize(2, DEFAULT_LINE_SIZE);
        progressColor = typedArray.getColor(6, defaultThumbColor);
        tagBarStartColor = typedArray.getColor(10, defaultThumbColor);
        tagBarEndColor = typedArray.getColor(9, defaultThumbColor);
        backGroundColor = typedArray.getColor(0, Color.GRAY);
        mTagDrawable = typedArray.getDrawable(11);
    }

    private void initParams() {
        if (mStockPaint == null) {
            mStockPaint = new Paint();
        }

        mStockPaint.setStrokeCap(Paint.Cap.ROUND);
        mStockPaint.setAntiAlias(true);
        if (mTagPaint == null) {
            mTagPaint = new Paint();
        }
        mTagPaint.setAntiAlias(true);

        if (mTagBarPaint == null) {
            mTagBarPaint = new Paint();
            mTagBarPaint.setStrokeCap(Paint.Cap.ROUND);
            mTagBarPaint.setAntiAlias(true);
        }

        if (mProgressPaint == null) {
            mProgressPaint = new Paint();
        }
        if (mBackgroundPaint == null) {
            mBackgroundPaint = new Paint();
        }

        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setAntiAlias(true);
        mBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundPaint.setAntiAlias(true);

        // init progress track
        mTouchProgressTrack = new RectF();

        // init progress track
        mProgressTrack = new RectF();
        mBackgroundTrack = new RectF();
        mTagBar = new RectF();

        if (mBackGroundDrawable != null) {
            mBackGroundBitmap = getDrawBitmap(mBackGroundDrawable);
            // The background drawable is rendered once at its intrinsic size and used as a CLAMP
            // shader, so outside that size the edge pixels are stretched across the track.
            mBackgroundPaint.setShader(new BitmapShader(mBackGroundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            mBackgroundPaint.setAlpha(255);
        } else {
            mBackgroundPaint.setColor(backGroundColor);
        }
        // The drawable's own size is used only while the thumb size is still the default; then
        // mThumbSize grows to the drawable's height if that is taller. Otherwise the layout sizes
        // come from baseLineSize.
        if (mThumbSize == DEFAULT_THUMB_SIZE && mThumbDrawable != null) {
            mThumbSize = mThumbDrawable.getIntrinsicHeight() > mThumbSize ?
                    mThumbDrawable.getIntrinsicHeight() : mThumbSize;

            mCustomDrawableMaxWidth = mThumbDrawable.getIntrinsicWidth();
            mCustomDrawableMaxHeight = mThumbDrawable.getIntrinsicHeight();
        } else {
            //如果使用默认圆形，则以baseLineSize为基准
            mCustomDrawableMaxWidth = baseLineSize;
            mCustomDrawableMaxHeight = baseLineSize;
        }
    }

    /**
     * Scales height with the drawable's aspect ratio: width 30 on a 60x40 drawable gives
     * round(30*40/60) = 20.
     */
    private int getHeightByRatio(Drawable drawable, int i) { // 根据宽度等比例，获取高度
        return Math.round((i * 1.0f * ((float) drawable.getIntrinsicHeight())) / ((float) drawable.getIntrinsicWidth()));
    }

    /**
     * The snapped thumb sits on the right edge of the progress track.
     */
    private float getThumbCenterX() {
        return mProgressTrack.right;
    }

    /**
     * Renders a drawable at its intrinsic size into a new ARGB_8888 bitmap; null in gives null
     * out.
     */
    private Bitmap getDrawBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Called from onMeasure, since it needs the measured width and the current padding before
     * mSeekLength and the step length can be known.
     */
    private void initSeekBarInfo() {
        mMeasuredWidth = getMeasuredWidth();
        mPaddingLeft = getPaddingStart();
        mPaddingRight = getPaddingEnd();
        mPaddingTop = getPaddingTop();

        mSeekLength = mMeasuredWidth - mPaddingLeft - mPaddingRight - mCustomDrawableMaxWidth;
        calculateAverage();
    }

    // 计算每个选项占用的长度
    private void calculateAverage() {
        // A zero step count would divide by zero, so the step length falls back to 1.
        if (maxProcess == 0) {
            mAverageLength = 1;
        } else {
            mAverageLength = mSeekLength / maxProcess;
        }
        if (mTagPositionCallback != null) {
            mTagPositionCallback.onLengthChanged(getCurrentLength());
        }
    }

    /**
     * Tag offset from the left of the track: step count times percentage times step length, plus
     * half the thumb; 100 steps at 0.5 with 3.2 px steps and a 40 px thumb gives 50*3.2+20 = 180.
     */
    public float getCurrentLength() {
        return (maxProcess * mPercentage) * mAverageLength + mCustomDrawableMaxWidth / 2;
    }

    /**
     * Called lazily from drawThumb, so the bitmaps are built at the first draw and then reused.
     */
    private void initThumbBitmap() {
        if (mThumbDrawable == null) {
            return;
        }

        if (!(mThumbDrawable instanceof StateListDrawable)) {
            mThumbBitmap = mPressedThumbBitmap = getDrawBitmap(mThumbDrawable);
            return;
        }

        try {
            StateListDrawable stateListDrawable = (StateListDrawable) mThumbDrawable;
            // 通过反射获取 {@code StateListDrawable} 下具体的状态
            int stateCount = (int) stateListDrawable.getClass().getMethod("getStateCount").invoke(stateListDrawable);
            // Only a two-state list is split. Any other count draws the whole drawable for both.
            if (stateCount != 2) {
                mThumbBitmap = mPressedThumbBitmap = getDrawBitmap(mThumbDrawable);
                return;
            }

            Method getStateSet = stateListDrawable.getClass().getMethod("getStateSet", int.class);
            Method getStateDrawable = stateListDrawable.getClass().getMethod("getStateDrawable", int.class);

            for (int i = 0; i < stateCount; i++) {
                int[] stateSet = (int[]) getStateSet.invoke(stateListDrawable, i);

                // A state set whose first entry is state_pressed becomes the pressed bitmap, and
                // an empty set becomes the normal one; any other entry is ignored.
                if (stateSet.length > 0) {
                    if (stateSet[0] == android.R.attr.state_pressed) {
                        // 交互状态
                        mPressedThumbBitmap = getDrawBitmap((Drawable) getStateDrawable.invoke(stateListDrawable, i));

                    }
                } else {
                    // 非交互状态
                    mThumbBitmap = getDrawBitmap((Drawable) getStateDrawable.invoke(stateListDrawable, i));
                }
            }
        } catch (Exception ignore) {
            // 反射失败时使用整个drawable
            mPressedThumbBitmap = mThumbBitmap = getDrawBitmap(mThumbDrawable);
        }
    }

    private void initThumbColor(ColorStateList colorStateList, int defaultColor) {
        if (colorStateList == null) {
            mThumbColor = defaultColor;
            mPressedThumbColor = defaultColor;
            return;
        }

        int[][] mStateSpecs = null;
        int[] mColors = null;

        try {
            // Reads the private mStateSpecs and mColors fields of ColorStateList by name; if
            // either is not found the method returns without setting either color.
            Field[] fields = colorStateList.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                if ("mStateSpecs".equals(field.getName())) {
                    mStateSpecs = (int[][]) field.get(colorStateList);
                }
                if ("mColors".equals(field.getName())) {
                    mColors = (int[]) field.get(colorStateList);
                }
            }
        } catch (Exception ignore) {
            // 反射失败时使用已读取到的值
        }

        if (mStateSpecs == null || mColors == null) {
            return;
        }

        // One entry colors both states; with two, the empty spec is the normal color and a spec
        // starting with state_pressed is the pressed color; other counts set neither.
        if (mStateSpecs.length == 1) {
            mPressedThumbColor = mThumbColor = mColors[0];
        } else if (mStateSpecs.length == 2) {
            for (int i = 0; i < mStateSpecs.length; i++) {
                int[] stateSpec = mStateSpecs[i];
                if (stateSpec.length == 0) {
                    // 未选中
                    mThumbColor = mColors[i];
                } else if (stateSpec[0] == android.R.attr.state_pressed) {
                    // 交互
                    mPressedThumbColor = mColors[i];
                }
            }
        }
    }

    /**
     * Lays out all tracks on a horizontal line centered at paddingTop plus half the thumb height;
     * baseLineSize / 2 is integer division, so a 5 px line spans center-2 to center+2.
     */
    private void refreshProcess() {
        mProgressTrack.left = mPaddingLeft;
        mProgressTrack.top = (mPaddingTop + (mCustomDrawableMaxHeight / 2)) - baseLineSize / 2;
        mProgressTrack.bottom = (mPaddingTop + (mCustomDrawableMaxHeight / 2)) + baseLineSize / 2;

        // Snapped end: left padding, half the thumb, then one step length per index; index 19 with
        // 3.2 px steps, 20 px padding and a 40 px thumb gives 20+20+60.8 = 100.8.
        mProgressTrack.right = (mCustomDrawableMaxWidth / 2) + mPaddingLeft + mAverageLength * currentProcess;

        if (mIsTouching) {
            mTouchProgressTrack.left = mPaddingLeft;
            mTouchProgressTrack.top = (mPaddingTop + (mCustomDrawableMaxHeight / 2)) - baseLineSize / 2;
            mTouchProgressTrack.bottom = (mPaddingTop + (mCustomDrawableMaxHeight / 2)) + baseLineSize / 2;
            mTouchProgressTrack.right = touchProcess;
        }

        mBackgroundTrack.left = mProgressTrack.right;
        mBackgroundTrack.top = (mPaddingTop + (mCustomDrawableMaxHeight / 2)) - baseLineSize / 2;
        mBackgroundTrack.bottom = (mPaddingTop + (mCustomDrawableMaxHeight / 2)) + baseLineSize / 2;
        mBackgroundTrack.right = mMeasuredWidth - getPaddingRight();

        // While touching, the background starts at the finger-driven end so it meets the touch
        // track with no gap.
        if (mIsTouching) {
            mBackgroundTrack.left = mTouchProgressTrack.right;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling here stops the shared animator from invalidating a view that is no longer
        // attached.
        setAnimEnd();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order sets the stacking: background, tag bar, progress, thumb, and the tag icon on top
        // of everything.
        drawBackgroundBar(canvas);
        drawTagBar(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
        drawTag(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredWidth = getMeasuredWidth();
        // Width is kept from the parent's measure spec; height is the thumb height plus vertical
        // padding, so the track always has room for the thumb.
        setMeasuredDimension(mMeasuredWidth,
                Math.round(mCustomDrawableMaxHeight + getPaddingTop() + getPaddingBottom()));
        initSeekBarInfo();
        refreshProcess();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the whole view width, so the part of it shown depends on how far the
        // progress track reaches.
        mProgressPaint.setShader(new LinearGradient(0, 0, w, 0,
                mProgressStartColor, mProgressEndColor, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // With no steps there is nothing to snap to, so the event goes to the default View
        // handling.
        if (maxProcess == 0) {
            return super.onTouchEvent(motionEvent);
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                refreshSeekBar(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                mIsTouching = true;
                refreshSeekBar(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                // Up and cancel still run refreshSeekBar, so calculateTouchX sees touch mode off
                // and fires onStopTracking.
                refreshSeekBar(motionEvent);
                break;
            default:
                break;
        }

        if (mIsTouching) {
            //当滑动时，通知父容器不拦截当前事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Returning true keeps the view receiving the move and up events of the same gesture.
        return true;
    }

    private void refreshSeekBar(MotionEvent motionEvent) {
        // Adjust TouchX, Not cumulative Calculation
        float adjustTouchX = adjustTouchX(motionEvent);

        // Touch calculate TouchX
        calculateTouchX(adjustTouchX);
        refreshProcess();
        invalidate();
    }

    private float adjustTouchX(MotionEvent motionEvent) {
        float currentTouchX = motionEvent.getX();
        float minX = mPaddingLeft;
        // Touch x is kept between the left padding and the right padding edge; the third branch
        // just re-reads the unclamped x.
        float maxX = mMeasuredWidth - mPaddingRight;

        //  限制在首尾范围内
        if (currentTouchX < minX) {
            currentTouchX = minX;
        } else if (currentTouchX > maxX) {
            currentTouchX = maxX;
        } else {
            currentTouchX = motionEvent.getX();
        }
        return currentTouchX;
    }

    private void calculateTouchX(float calculateTouchX) {
        int lastCurrentProcess = currentProcess;

        // 首位辅助
        float activeX = (calculateTouchX - mPaddingLeft - mCustomDrawableMaxWidth / 2);
        float process = activeX / mAverageLength;
        // Anything at or left of the step-0 center snaps to 0 and pins the touch point there.
        if (calculateTouchX <= mPaddingLeft + mCustomDrawableMaxWidth / 2) {
            currentProcess = 0;
            touchProcess = mPaddingLeft
                    + mCustomDrawableMaxWidth / 2;
        } else {
            currentProcess = (int) process;
            // Rounds to the nearest step: 60 % 3.2 = 2.4 is past half of 3.2, so index 18 becomes
            // 19.
            if (activeX % mAverageLength > mAverageLength / 2f) {
                currentProcess++;
            }

            if (currentProcess >= maxProcess) {
                currentProcess = maxProcess;
            }

            // Outside touch mode the raw x is not stored, so after a release drawing uses only the
            // snapped index.
            if (mIsTouching) {
                touchProcess = calculateTouchX;

                //限制触摸点不超过进度条的末端
                if (touchProcess >= mSeekLength + mPaddingLeft + mCustomDrawableMaxWidth / 2) {
                    touchProcess = mSeekLength + mPaddingLeft + mCustomDrawableMaxWidth / 2;
                }
            }
        }

        // 如果点的索引变化了，或者是交互结束了，就需要通过接口通知状态变化
        if (lastCurrentProcess != currentProcess || !mIsTouching) {
            callChangeListener();
        }
    }

    private void callChangeListener() {
        if (seekbarChangeListener == null) {
            return;
        }

        seekbarChangeListener.onProgressChanged(currentProcess);

        // Also reached from setProgress while not touching, so an outside progress change reports
        // onStopTracking too.
        if (!mIsTouching) {
            seekbarChangeListener.onStopTracking();
        }
    }

    private void drawBackgroundBar(Canvas canvas) {
        canvas.drawRoundRect(mBackgroundTrack, baseLineSize / 2, baseLineSize / 2, mBackgroundPaint);
    }

    private void drawTagBar(Canvas canvas) {
        if (mPercentage == 1 || mPercentage == 0) {
            return;
        }
        float v = (float) baseLineSize / 2;
        float height = mPaddingTop+ mCustomDrawableMaxHeight / 2;
        // The bar runs from the tag's x to the right padding edge; the percentage is of
        // mSeekLength, shifted by half the thumb.
        mTagBar.left = mSeekLength * mPercentage + (mCustomDrawableMaxWidth/2);
        mTagBar.top = height - v;
        mTagBar.bottom = height + v;
        mTagBar.right = mMeasuredWidth - getPaddingRight();
        // The gradient is built from this rectangle only on the first draw after setTagPercent
        // clears mTagBarShader, and is reused until then.
        setTagPaintShader(mTagBar);
        canvas.drawRoundRect(mTagBar, v, v, mTagBarPaint);
    }

    private void drawTrack(Canvas canvas) {
        // While touching, the raw-x track is drawn; otherwise the snapped track is drawn only past
        // step 0, so an empty bar shows no progress cap.
        if (mIsTouching && touchProcess > 0) {
            canvas.drawRoundRect(mTouchProgressTrack, baseLineSize / 2, baseLineSize / 2, mProgressPaint);
        } else if (currentProcess > 0) {
            canvas.drawRoundRect(mProgressTrack, baseLineSize / 2, baseLineSize / 2, mProgressPaint);
        }
    }

    private void drawThumb(Canvas canvas) {
        float thumbCenterX = getThumbCenterX();
        if (mThumbDrawable != null) {
            if (mThumbBitmap == null || mPressedThumbBitmap == null) {
                initThumbBitmap();
            }

            mStockPaint.setAlpha(255);

            // Touch mode centers the pressed bitmap on the finger's x; otherwise the normal bitmap
            // is centered on the snapped track end, and both are centered on the track line.
            if (mIsTouching) { // 交互
                canvas.drawBitmap(mPressedThumbBitmap, touchProcess - mPressedThumbBitmap.getWidth() / 2f,
                        (mProgressTrack.top + mProgressTrack.bottom) / 2 - mPressedThumbBitmap.getHeight() / 2f,
                        mStockPaint);
            } else { // 非交互
                canvas.drawBitmap(mThumbBitmap, thumbCenterX - mThumbBitmap.getWidth() / 2f,
                        (mProgressTrack.top + mProgressTrack.bottom) / 2 - mThumbBitmap.getHeight() / 2f,
                        mStockPaint);
            }
        } else {
            // Without a drawable the thumb is a circle of diameter mThumbSize in the normal or
            // pressed color.
            if (mIsTouching) {
                mStockPaint.setColor(mPressedThumbColor);
                canvas.drawCircle(touchProcess, (mProgressTrack.top + mProgressTrack.bottom) / 2,
                        mThumbSize / 2, mStockPaint);
            } else {
                mStockPaint.setColor(mThumbColor);
                canvas.drawCircle(thumbCenterX, (mProgressTrack.top + mProgressTrack.bottom) / 2,
                        mThumbSize / 2, mStockPaint);
            }
        }
    }

    private void drawTag(Canvas canvas) {
        if (mPercentage == 1 || mPercentage == 0) {
            return;
        }
        if (mTagDrawable != null) {
            if (mTagBitmap == null) {
                mTagBitmap = getDrawBitmap(mTagDrawable);
            }
            // Centers the tag icon on the track line and at the same x as the left edge of the tag
            // bar.
            float v = (mProgressTrack.top + mProgressTrack.bottom) / 2 - mTagBitmap.getHeight() / 2f;
            float width = mSeekLength * mPercentage;
            float thumbCenterX = width + (mCustomDrawableMaxWidth/2) - mTagBitmap.getWidth() / 2f;
            canvas.drawBitmap(mTagBitmap,thumbCenterX,v,mTagPaint);
        }
    }

    /**
     * Recomputes the step length from the current mSeekLength and notifies the tag callback, but
     * does not re-clamp currentProcess or redraw.
     */
    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
        calculateAverage();
    }

    public void setProgress(int i) {
        // Clamps to 0..maxProcess, so -5 becomes 0 and 150 becomes 100 when there are 100 steps.
        if (i <= 0) {
            currentProcess = 0;
        } else if (i >= maxProcess) {
            currentProcess = maxProcess;
        } else {
            currentProcess = i;
        }
        callChangeListener();
        refreshProcess();
        // postInvalidate lets this be called from a non-UI thread as well.
        postInvalidate();
    }

    public void setSeekbarChangeListener(SeekbarChangeListener seekbarChangeListener) {
        this.seekbarChangeListener = seekbarChangeListener;
    }

    public void setSeekBarAnimListener(SeekBarAnimListener seekBarAnimListener) {
        this.seekBarAnimListener = seekBarAnimListener;
    }

    public void setTagLengthCallback(TagPositionListener tagPositionCallback) {
        mTagPositionCallback = tagPositionCallback;
    }

    private void setTagPaintShader(RectF rectF) {
        if (mTagBarShader != null) {
            return;
        }
        float[] positions = new float[]{0.0f, 1.0f};
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        int[] colors = new int[]{tagBarStartColor, tagBarEndColor};
        LinearGradient localShader = new LinearGradient(left, top, right, bottom, colors, positions, Shader.TileMode.CLAMP);
        mTagBarPaint.setShader(localShader);
        mTagBarShader = localShader;
    }

    public void setTagPercent(float rate) {
        mPercentage = rate;
        // Dropping the cached shader makes the next drawTagBar rebuild its gradient for the new
        // bar position.
        mTagBarShader = null;
        postInvalidate();
    }

    /**
     * Half the thumb width, the x offset of step 0 from the track's left padding.
     */
    public float getOffset() {
        return (mCustomDrawableMaxWidth / 2) ;
    }

    public float getPercentage() {
        return mPercentage;
    }
}
