/*
 * Keeps selectedIndex in step with the scroll position. Each scroll change rounds the scroll to
 * the nearest row, recolours the rows so that only the selected one is black, and tells the
 * listener. setOffset has to come before setItems, because the padding rows are built from the
 * offset at that moment.
 */
package com.brarovio.chalisa;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of string items. The list is padded with offset blank rows at both ends so
 * that the first item can sit in the middle row; selected indexes count that padding, so with
 * offset 1 the first item reports index 1.
 */
public class WheelView extends ScrollView {

    public interface OnWheelItemListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout itemsLayout;
    /**
     * One row's height in pixels: 40 dp scaled by the screen density, so 80 px at density 2.
     */
    private final int itemHeight;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    /**
     * Counts the padding rows, like the index the listener receives.
     */
    private int selectedIndex = 1;
    private OnWheelItemListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Rebuilds every row from scratch; selectedIndex is left as it was and only recoloured against
     * the new rows.
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        itemsLayout.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(20);
            itemsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        highlight();
    }

    /** Shows the item at position (counted without the padding) in the middle row. */
    public void setSeletion(int position) {
        // Scrolling down position rows leaves the item at position in the middle row, because
        // offset padding rows sit above it.
        selectedIndex = position + offset;
        // Posted rather than run at once, so the scroll happens after the work already queued on
        // the main thread.
        post(() -> scrollTo(0, position * itemHeight));
        highlight();
    }

    public void setOnWheelViewListener(OnWheelItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is made exactly tall enough for the middle row plus offset rows above and below
        // it, which is three rows with offset 1.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example with 80 px rows and offset 1: a scroll of 170 px rounds to row 2, which gives
        // index 3.
        int index = offset + Math.round((float) t / itemHeight);
        // The bound stops at the last real item: five items with offset 1 make seven rows, so
        // index stays below 6, and the padding row at the end is never selected.
        if (index != selectedIndex && index < items.size() - offset) {
            selectedIndex = index;
            highlight();
            if (listener != null) {
                listener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Settle on the row nearest the middle once the finger lifts.
            post(() -> smoothScrollTo(0, (selectedIndex - offset) * itemHeight));
        }
        return handled;
    }

    private void highlight() {
        // Child positions match the indexes in items, padding included, so the selected row is
        // child selectedIndex.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }
}
