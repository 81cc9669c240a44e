/*
 * Draws the drawable for currentPage, shifted sideways by the current drag distance. The activity
 * feeds it touchDown, touchMove and touchUp in that order, and touchUp decides whether a page
 * turns.
 */
package com.brarovio.chalisa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows one page of CartoonChalisaActivity.chalisaIds at a time. A touch that starts on the right
 * half turns to the next page, one on the left half to the previous; during a drag the page
 * follows the finger.
 */
public class ChalisaPageView extends View {

    /**
     * Index into CartoonChalisaActivity.chalisaIds, which touchUp keeps between 0 and size minus
     * one.
     */
    int currentPage = 0;
    private float downX;
    private float dragOffset;

    public ChalisaPageView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void touchDown(float x, float y) {
        downX = x;
        dragOffset = 0;
    }

    public void touchMove(float x, float y) {
        dragOffset = x - downX;
        invalidate();
    }

    public void touchUp(float x, float y) {
        // Only where the touch began counts, not where it ended: on a 720 px wide view, a touch
        // down at 700 and up at 20 still turns forward.
        if (downX > getWidth() / 2f) {
            if (currentPage < CartoonChalisaActivity.chalisaIds.size() - 1) {
                currentPage++;
            }
        } else if (currentPage > 0) {
            currentPage--;
        }
        dragOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is looked up again on every draw, so a changed currentPage shows on the
        // next invalidate.
        Drawable page = getContext().getResources().getDrawable(CartoonChalisaActivity.chalisaIds.get(currentPage));
        int left = (int) dragOffset;
        page.setBounds(left, 0, left + getWidth(), getHeight());
        page.draw(canvas);
    }
}
