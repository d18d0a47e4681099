/*
 * Draws the rows of dataList around the selected index, shifted by the current drag offset, and
 * turns a finished drag into a whole number of rows. onTouchEvent sets offset, onDraw reads it,
 * and select clamps the index and notifies the listener. The color, size and unit setters do not
 * redraw, so they take effect on the next draw.
 */
package com.telnolix.smallappliances.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the middle row is the selected value, between two lines. Dragging moves
 * the rows; on release the nearest row is selected and reported as a number.
 */
public class SpinnerView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> dataList = new ArrayList<>();
    private int selected;
    /**
     * The number of pixels the rows are moved from their rest place by the drag in progress; it is
     * zero when not dragging.
     */
    private float offset;
    private float downY;
    private String unit = "";
    private int textColor, selectedTextColor;
    private OnDataSelectedListener listener;

    public interface OnDataSelectedListener {
        void onSelected(int data);
    }

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAllDataList(List<String> list) {
        dataList = new ArrayList<>(list);
        // Keeps the old index when it still exists, and otherwise clamps it to the last row; an
        // empty list leaves it at 0.
        selected = Math.min(selected, Math.max(0, dataList.size() - 1));
        invalidate();
    }

    /** Selects the row with this text, if there is one; nothing is reported. */
    public void setCurrentData(String data) {
        int index = dataList.indexOf(data);
        if (index >= 0) {
            selected = index;
            invalidate();
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setSelectLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setTextSize(int px) {
        textPaint.setTextSize(px);
    }

    public void setOnDataSelectedListener(OnDataSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Once laid out, five rows fill the height; before that, twice the text size is used.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : textPaint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float middle = getHeight() / 2f;
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, linePaint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, linePaint);
        for (int i = 0; i < dataList.size(); i++) {
            float y = middle + (i - selected) * row + offset;
            // Rows more than one row height outside the view are skipped.
            if (y < -row || y > getHeight() + row) continue;
            textPaint.setColor(i == selected ? selectedTextColor : textColor);
            String text = i == selected ? dataList.get(i) + unit : dataList.get(i);
            // Subtracting half of ascent plus descent centres the text's glyphs on y.
            canvas.drawText(text, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up moves to later rows: with 40 px rows, an offset of -50 rounds to +1,
                // and an offset of +70 rounds to -2.
                int moved = Math.round(-offset / rowHeight());
                offset = 0;
                // A cancelled gesture also settles and reports, just like a release.
                select(selected + moved);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(int index) {
        if (dataList.isEmpty()) return;
        selected = Math.max(0, Math.min(dataList.size() - 1, index));
        invalidate();
        if (listener != null) {
            // The row text is parsed as an int, so rows are expected to hold plain integer text.
            listener.onSelected(Integer.parseInt(dataList.get(selected)));
        }
    }
}
