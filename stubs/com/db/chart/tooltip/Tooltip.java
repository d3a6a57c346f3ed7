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
    public enum Alignment {
        BOTTOM_TOP, TOP_BOTTOM, TOP_TOP, BOTTOM_BOTTOM, CENTER
    }

    private Alignment verticalAlignment = Alignment.CENTER;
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

    public void setVerticalAlignment(Alignment alignment) {
        verticalAlignment = alignment;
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

    /** Places the tooltip, horizontally centred, against the entry's area (chart coordinates). */
    public void prepare(Rect area, float value) {
        int w = Math.max(width, 0);
        int h = Math.max(height, 0);
        int top;
        switch (verticalAlignment) {
            case BOTTOM_TOP:
                top = area.top - h - marginBottom;
                break;
            case TOP_BOTTOM:
                top = area.bottom + marginTop;
                break;
            case TOP_TOP:
                top = area.top + marginTop;
                break;
            case BOTTOM_BOTTOM:
                top = area.bottom - h - marginBottom;
                break;
            default:
                top = area.centerY() - h / 2;
        }
        LayoutParams lp = new LayoutParams(width, height);
        lp.leftMargin = area.centerX() - w / 2 + marginLeft - marginRight;
        lp.topMargin = top;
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
