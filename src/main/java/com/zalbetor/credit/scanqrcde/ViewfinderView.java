/*
 * Overlay drawn above a camera preview. Each frame it shades the area outside the camera manager's
 * framing rectangle, draws L-shaped corner marks on that rectangle, and slides a gradient band
 * down inside it. onDraw does nothing until setQrCameraManager has supplied a manager that returns
 * both framing rectangles. After that it runs drawLineScanner, drawCover and drawCorner in that
 * order and schedules the next frame for the framing area after 10 ms. scannerStart and scannerEnd
 * keep the band's position between frames, and possible result points go into a bounded list that
 * is locked while it changes.
 */
package com.zalbetor.credit.scanqrcde;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import lib.app.core.scan.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview.
 * It adds the viewfinder rectangle and partial transparency outside it, as well as the scanner line animation.
 */
public final class ViewfinderView extends View {
    /**
     * Cap on stored result points; when it is exceeded, the list is cut back to the newest half,
     * which is 10.
     */
    private static final int MAX_RESULT_POINTS = 20;
    /**
     * Milliseconds between animation frames, passed to postInvalidateDelayed.
     */
    private static final long ANIMATION_DELAY = 10L;

    private CameraManager qrCameraManager;

    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int cornerColor;
    private int cornerRectWidth;
    private int cornerRectHeight;
    private final int scanLineColor;
    private final int scanLineEndColor;
    private final int scanLineMidColor;
    private final Paint linePaint;
    private final int scannerLineHeight;
    private final int scannerLineMoveDistance;
    /**
     * Top y of the scan band in pixels. A 0 in this field or in scannerEnd means not yet set, and
     * onDraw then resets both from the framing rectangle.
     */
    public int scannerStart = 0;
    public int scannerEnd = 0;
    private List<ResultPoint> possibleResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaint.setAntiAlias(true);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.pe);
        resultColor = resources.getColor(R.color.oj);
        possibleResultPoints = new ArrayList<ResultPoint>(5);
        // Each size is converted from dp to pixels and truncated to an int. At density 3.0 the
        // corner bars are 12 by 48 px, the band is 120 px tall and it moves 6 px per frame.
        cornerRectWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());
        cornerRectHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16,getResources().getDisplayMetrics());
        cornerColor = resources.getColor(R.color.cx);
        scanLineColor = resources.getColor(R.color.e3);
        scanLineEndColor = resources.getColor(R.color.as);
        scanLineMidColor = resources.getColor(R.color.by);
        scannerLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,getResources().getDisplayMetrics());
        scannerLineMoveDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,getResources().getDisplayMetrics());
    }

    /**
     * 画四个角
     * @param rect 扫描框的位置
     */
    private void drawCorner(Canvas canvas,Rect rect) {
        paint.setColor(cornerColor);
        // Each corner is two overlapping rectangles, one cornerRectWidth wide by cornerRectHeight
        // tall and one the other way round, so together they form an L flush with the frame's
        // corner.
        canvas.drawRect(rect.left, rect.top, rect.left + cornerRectWidth, rect.top + cornerRectHeight, paint);
        canvas.drawRect(rect.left,rect.top,rect.left + cornerRectHeight,rect.top + cornerRectWidth,paint);
        canvas.drawRect(rect.right - cornerRectWidth, rect.top,rect.right, rect.top + cornerRectHeight,paint);
        canvas.drawRect(rect.right - cornerRectHeight,rect.top,rect.right,rect.top + cornerRectWidth,paint);
        canvas.drawRect(rect.left, rect.bottom - cornerRectWidth,rect.left + cornerRectHeight, rect.bottom,paint);
        canvas.drawRect(rect.left,rect.bottom - cornerRectHeight,rect.left + cornerRectWidth,rect.bottom,paint);
        canvas.drawRect(rect.right - cornerRectWidth, rect.bottom - cornerRectHeight, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - cornerRectHeight, rect.bottom - cornerRectWidth, rect.right, rect.bottom, paint);
    }

    /**
     * 扫描框外的阴影部分
     * @param rect 扫描框的位置
     */
    private void drawCover(Canvas canvas,Rect rect) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画不能扫描的阴影部分
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four strips cover everything outside the frame: full-width strips above and below it,
        // and left and right strips that span only the frame's height, so no area is painted
        // twice.
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);
    }

    /**
     * 画上下移动的线
     * @param rect 扫描框的位置
     */
    private void drawLineScanner(Canvas canvas,Rect rect) {
        // The band runs from the end color at its top, to the mid color at 90% of its height, to
        // the line color at its bottom edge. The gradient is rebuilt each frame because its
        // coordinates follow scannerStart.
        int[] linearGradientColors = {scanLineEndColor, scanLineMidColor, scanLineColor};
        float[] linearGradientPositions = {0.0f, 0.9f,1.0f};
        LinearGradient linearGradient = new LinearGradient(rect.left, scannerStart, rect.left, scannerStart + scannerLineHeight, linearGradientColors, linearGradientPositions, Shader.TileMode.MIRROR);
        linePaint.setShader(linearGradient);
        // The band is drawn and moved down until its top passes scannerEnd; then it jumps back to
        // the frame's top and nothing is drawn that frame. With top 200, bottom 800 and a 120 px
        // band, scannerEnd is 680, so the band is drawn 81 times at 6 px steps before it restarts.
        if (scannerStart <= scannerEnd) {
            Rect linearRect = new Rect(rect.left, scannerStart, rect.right, scannerStart + scannerLineHeight);
            canvas.drawRect(linearRect, linePaint);
            scannerStart += scannerLineMoveDistance;
        } else {
            scannerStart = rect.top;
        }
    }
    public void setQrCameraManager(CameraManager qrCameraManager) {
        this.qrCameraManager = qrCameraManager;
    }

    public void drawViewfinder() {
        // The bitmap is taken out of the field before it is recycled, and then a full redraw is
        // requested so the mask is painted in its normal color again.
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Add a possible result point.
     *
     * @param point the point to add
     */
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        // Locking the list itself keeps each add-and-trim whole for any callers that lock the same
        // list.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // For example, adding the 21st point gives size 21, so the 11 oldest points are
            // removed and 10 remain.
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (qrCameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect rect = qrCameraManager.getFramingRect();
        Rect previewFrame = qrCameraManager.getFramingRectInPreview();
        if (rect == null || previewFrame == null) {
            return;
        }
        // scannerEnd is placed one band height above the frame's bottom, so the band never runs
        // below the frame.
        if (scannerStart ==0||scannerEnd ==0) {
            scannerStart = rect.top;
            scannerEnd = rect.bottom - scannerLineHeight;
        }

        drawLineScanner(canvas,rect);
        drawCover(canvas,rect);
        drawCorner(canvas,rect);

        // Request another update at the animation interval, but only repaint the scan frame area,
        // not the entire viewfinder mask.
        postInvalidateDelayed(ANIMATION_DELAY, rect.left, rect.top, rect.right, rect.bottom);
    }


    /**
     * Builds a hex string from "01" followed by the color's hex digits after the first two, then
     * parses it in base 16. For 0xFF336699 that gives 0x01336699, the same RGB with alpha 1.
     */
    public int shadeColor(int color) {
        String hex = Integer.toHexString(color);
        String result = "01" + hex.substring(2);
        return Integer.valueOf(result, 16);
    }
}
