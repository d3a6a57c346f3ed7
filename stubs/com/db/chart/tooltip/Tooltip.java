// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.tooltip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/** A view inflated from a layout, placed by a chart next to one of its entries. */
public class Tooltip extends RelativeLayout {
    /** BOTTOM_TOP: the tooltip's bottom sits on the entry's top. */
    public enum Alignment {
        BOTTOM_TOP
    }

    private int width = LayoutParams.WRAP_CONTENT;
    private int height = LayoutParams.WRAP_CONTENT;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private ObjectAnimator enterAnimator;

    public Tooltip(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        setLayoutParams(new LayoutParams(width, height));
    }

    /** Played when the tooltip is attached to a window. */
    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimator;
    }

    /** Accepted for the API; tooltips are removed without playing it. */
    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(this, values);
    }

    /** BOTTOM_TOP is the only alignment offered, so there is nothing to keep. */
    public void setVerticalAlignment(Alignment alignment) {
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    /** Places the tooltip, horizontally centred, on top of the entry's area (chart coordinates). */
    public void prepare(Rect area, float value) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = area.centerX() - Math.max(width, 0) / 2 + marginLeft - marginRight;
        lp.topMargin = area.top - Math.max(height, 0) - marginBottom + marginTop;
        setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (enterAnimator != null) {
            enterAnimator.start();
        }
    }
}
