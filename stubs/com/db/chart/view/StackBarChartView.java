// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.util.Tools;

import java.util.ArrayList;

/** Columns of stacked bars: each set is a layer on top of the sets added before it. */
public class StackBarChartView extends ChartView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float roundCorners;
    private float barSpacing = Tools.fromDpToPx(10);

    public StackBarChartView(Context context) {
        this(context, null);
    }

    public StackBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reset() {
        super.reset();
        roundCorners = 0;
        barSpacing = Tools.fromDpToPx(10);
    }

    public void setRoundCorners(float radius) {
        roundCorners = radius;
        invalidate();
    }

    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
        invalidate();
    }

    /** Each bar's rectangle of the given set, in view coordinates, once fully shown. */
    public ArrayList<Rect> getEntriesArea(int setIndex) {
        ArrayList<Rect> areas = new ArrayList<>();
        for (RectF r : bars(setIndex, chartArea(), 1f)) {
            areas.add(new Rect(Math.round(r.left), Math.round(r.top),
                    Math.round(r.right), Math.round(r.bottom)));
        }
        return areas;
    }

    private ArrayList<RectF> bars(int setIndex, RectF area, float scale) {
        ChartSet set = data.get(setIndex);
        int n = set.size();
        float slot = n == 0 ? 0 : area.width() / n;
        ArrayList<RectF> rects = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            float below = 0;
            for (int s = 0; s < setIndex; s++) {
                if (i < data.get(s).size()) {
                    below += data.get(s).getEntry(i).getValue();
                }
            }
            float left = area.left + slot * i + barSpacing / 2;
            float right = Math.max(left, left + slot - barSpacing);
            float bottom = Math.min(area.bottom, yFor(below, area, scale));
            float top = Math.min(bottom, yFor(below + set.getEntry(i).getValue(), area, scale));
            rects.add(new RectF(left, top, right, bottom));
        }
        return rects;
    }

    @Override
    protected float entryX(int index, int count, RectF area) {
        return area.left + area.width() * (index + 0.5f) / count;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        for (int s = 0; s < data.size(); s++) {
            ArrayList<RectF> rects = bars(s, area, progress);
            for (int i = 0; i < rects.size(); i++) {
                paint.setColor(data.get(s).getEntry(i).getColor());
                canvas.drawRoundRect(rects.get(i), roundCorners, roundCorners, paint);
            }
        }
    }
}
