// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.db.chart.animation.Animation;
import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.util.Tools;

import java.util.ArrayList;

/** Base chart: data sets, axis range, grid, x labels, a reveal animation and tooltips. */
public abstract class ChartView extends RelativeLayout {
    protected final ArrayList<ChartSet> data = new ArrayList<>();
    private final float pad = Tools.fromDpToPx(6);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue;
    private int gridRows;
    private int gridCols;
    private Paint gridPaint;
    private AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    private ValueAnimator animator;
    /** Reveal progress of show(Animation), from 0 to 1. */
    protected float progress = 1f;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(Tools.fromDpToPx(12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Clears data and tooltips and puts every setting back to its default. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        data.clear();
        dismissAllTooltips();
        minValue = 0;
        maxValue = 0;
        gridRows = 0;
        gridCols = 0;
        gridPaint = null;
        xLabels = AxisRenderer.LabelPosition.OUTSIDE;
        progress = 1f;
        invalidate();
    }

    public void addData(ChartSet set) {
        data.add(set);
        invalidate();
    }

    /** The step is accepted for the API; grid lines come from setGrid. */
    public void setAxisBorderValues(int min, int max, int step) {
        minValue = min;
        maxValue = max;
        invalidate();
    }

    public void setGrid(int rows, int cols, Paint paint) {
        gridRows = rows;
        gridCols = cols;
        gridPaint = paint;
        invalidate();
    }

    public void setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
        invalidate();
    }

    public void show() {
        show(null);
    }

    /** Shows the chart; with an animation, values grow from the bottom of the chart. */
    public void show(Animation anim) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(VISIBLE);
        progress = 1f;
        if (anim != null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(anim.getDuration());
            if (anim.getInterpolator() != null) {
                animator.setInterpolator(anim.getInterpolator());
            }
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        invalidate();
    }

    /** Adds a prepared tooltip; correctPos keeps it inside the chart. */
    public void showTooltip(Tooltip tooltip, boolean correctPos) {
        ViewGroup.LayoutParams p = tooltip.getLayoutParams();
        LayoutParams lp = p instanceof LayoutParams ? (LayoutParams) p
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (correctPos && getWidth() > 0 && lp.width > 0 && lp.height > 0) {
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, getWidth() - lp.width));
            lp.topMargin = Math.max(0, Math.min(lp.topMargin, getHeight() - lp.height));
        }
        if (tooltip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tooltip.getParent()).removeView(tooltip);
        }
        addView(tooltip, lp);
    }

    public void dismissAllTooltips() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof Tooltip) {
                removeViewAt(i);
            }
        }
    }

    /** The rectangle data is drawn in, from the current size. */
    protected RectF chartArea() {
        float bottom = getHeight() - getPaddingBottom() - pad;
        if (xLabels == AxisRenderer.LabelPosition.OUTSIDE) {
            bottom -= labelPaint.getTextSize() * 1.5f;
        }
        return new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, bottom);
    }

    /** Y of a value between the axis borders (0 to the largest value if none are set). */
    protected float yFor(float value, RectF area, float scale) {
        float min = minValue;
        float max = maxValue;
        if (max <= min) {
            min = 0;
            max = 1;
            for (ChartSet set : data) {
                for (int i = 0; i < set.size(); i++) {
                    max = Math.max(max, set.getEntry(i).getValue());
                }
            }
        }
        float y = area.bottom - (value - min) / (max - min) * area.height();
        return area.bottom - (area.bottom - y) * scale;
    }

    protected abstract float entryX(int index, int count, RectF area);

    protected abstract void drawData(Canvas canvas, RectF area);

    /**
     * Unlike WilliamChart, which by default also draws y-axis labels and axis lines, this stub
     * draws only the grid, the data and the x labels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = chartArea();
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        if (gridPaint != null) {
            for (int i = 0; gridRows > 0 && i <= gridRows; i++) {
                float y = area.top + area.height() * i / gridRows;
                canvas.drawLine(area.left, y, area.right, y, gridPaint);
            }
            for (int i = 0; gridCols > 0 && i <= gridCols; i++) {
                float x = area.left + area.width() * i / gridCols;
                canvas.drawLine(x, area.top, x, area.bottom, gridPaint);
            }
        }
        drawData(canvas, area);
        if (xLabels != AxisRenderer.LabelPosition.NONE && !data.isEmpty()) {
            ChartSet set = data.get(0);
            float y = xLabels == AxisRenderer.LabelPosition.OUTSIDE
                    ? area.bottom + labelPaint.getTextSize() * 1.2f : area.bottom - pad;
            for (int i = 0; i < set.size(); i++) {
                String label = set.getEntry(i).getLabel();
                if (label != null) {
                    canvas.drawText(label, entryX(i, set.size(), area), y, labelPaint);
                }
            }
        }
    }
}
