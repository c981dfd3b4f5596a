/*
 * Lays out 31 CalendarItem cells, numbered 1 to 31, in a grid of 7 square columns and 5 rows, and
 * lets the user pick one by tapping. Height is forced to five sevenths of the width. When the size
 * changes, the cell width is recomputed and every cell is rebuilt, and the highlight is restored
 * from the stored position. A tap moves the highlight and records the day and position. If a
 * listener is set, the tap also closes its dialog and passes the choice on.
 */
package com.zalbetor.credit.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.main.core.dialog.DaySelectListener;
import app.main.core.dialog.SalaryDayPickerDialog;

/**
 * 月历选择的GridView(7*5)
 */
public class CalendarSelectView extends ViewGroup {

    private int HEIGHT, WIDTH; // 当前view的高宽
    private int size = 7;// 列数
    private int childCount = 31;// 孩子数
    private float childWidth;// 孩子高宽

    private int currentSelectDay = 0; // 当前选中的日期(1~31)
    private int currentSelectPosition = -1; //当前选中的position(0~30)
    private CalendarItem lastSelectItem; // 最后一个被选中的Item

    private ItemSelectorListener listener = null;

    public CalendarSelectView(Context context) {
        this(context, null);

    }

    public CalendarSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * 初始化孩子
     */
    private void initChild() {
        // A new size builds the cells anew, in place of those of the old size.
        removeAllViews();
        for (int i = 0; i < childCount; i++) {
            int row = i / size;
            int column = i % size;
            final CalendarItem item = new CalendarItem(getContext());
            item.setmNumber(i + 1);

            // Restores the selection kept across rebuilds; with the default -1 no cell matches, so
            // none is highlighted.
            if (currentSelectPosition == i) {
                item.setSelected(true);
                lastSelectItem = item;
            }

            CubePosition cubePosition = new CubePosition(column, row);
            item.setPosition(cubePosition);
            addView(item, new LinearLayout.LayoutParams((int) childWidth, (int) childWidth));

            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Clearing the previous cell first keeps at most one cell highlighted.
                    if (lastSelectItem != null) {
                        lastSelectItem.setSelected(false);
                        lastSelectItem.invalidate();
                    }

                    item.setSelected(true);
                    lastSelectItem = item;
                    item.invalidate();

                    currentSelectDay = item.getmNumber();
                    // Cells are numbered from 1, so day 31 maps to position 30.
                    currentSelectPosition = currentSelectDay - 1;

                    if (listener!=null){
                        int position = currentSelectPosition;
                        String day = currentSelectDay+"";
                        // 关闭对话框并回传选中的位置与日期
                        SalaryDayPickerDialog dialog = ((DaySelectListener) listener).dialog;
                        dialog.dismiss();
                        dialog.onSelected.invoke(position, day, dialog.tag);
                    }
                }
            });
        }
    }

    public int getCurrentSelectDay() {
        return currentSelectDay;
    }

    public int getCurrentSelectPosition() {
        return currentSelectPosition;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            CalendarItem childView = (CalendarItem) getChildAt(i);
            // Cells sit on a square grid: with childWidth 100, day 9 (column 1, row 1) gets bounds
            // 100,100,200,200. Every child must be a CalendarItem with a position, as initChild
            // adds them.
            int left = (int) (childView.getmCubePosition().getX() * childWidth);
            int top = (int) (childView.getmCubePosition().getY() * childWidth);
            int right = (int) (childView.getmCubePosition().getX() * childWidth + childWidth);
            int bottom = (int) (childView.getmCubePosition().getY() * childWidth + childWidth);
            childView.layout(left, top, right, bottom);
            childView.postInvalidate();
        }
    }

    /**
     * 相应MeasureSpec取得控件的宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthsize = getMeasuredWidth();
        int heightsize = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View childview = getChildAt(i);
            measureChild(childview, widthMeasureSpec, heightMeasureSpec);
        }
        // Height is five rows of width/7 in integer steps, so a width of 700 gives 500.
        setMeasuredDimension(widthsize, (widthsize / 7) * 5);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        WIDTH = getMeasuredWidth();
        HEIGHT = getMeasuredHeight();
        // Integer division happens before the float store: a width of 703 gives cells of 100,
        // leaving 3 px unused at the right.
        childWidth = WIDTH / size;
        initChild();

    }

    /**
     * Updates only the fields, not existing cells; the highlight follows at the next size change,
     * when initChild rebuilds them. Position 0 means day 1.
     */
    public void setCurrentSelectPosition(int currentSelectPosition) {
        this.currentSelectPosition = currentSelectPosition;
        currentSelectDay = currentSelectPosition + 1;
    }

    public void setOnItemSelectorListener(ItemSelectorListener listener){
        this.listener = listener;
    }

    /**
     * Declares no methods; the click handler reads the dialog from the listener by casting it to
     * DaySelectListener.
     */
    public interface ItemSelectorListener{
    }
}
