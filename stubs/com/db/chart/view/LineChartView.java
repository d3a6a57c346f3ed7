// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;
import com.db.chart.util.Tools;

public class LineChartView extends ChartView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float entryX(int index, int count, RectF area) {
        return count < 2 ? area.centerX() : area.left + area.width() * index / (count - 1);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        for (ChartSet s : data) {
            LineSet set = (LineSet) s;
            int n = set.size();
            if (n == 0) {
                continue;
            }
            float[] xs = new float[n];
            float[] ys = new float[n];
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                xs[i] = entryX(i, n, area);
                ys[i] = yFor(set.getEntry(i).getValue(), area, progress);
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            int[] colors = set.getGradientColors();
            if (colors != null && colors.length > 1 && n > 1) {
                Path fill = new Path(line);
                fill.lineTo(xs[n - 1], area.bottom);
                fill.lineTo(xs[0], area.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setShader(new LinearGradient(0, area.top, 0, area.bottom, colors,
                        set.getGradientPositions(), Shader.TileMode.CLAMP));
                canvas.drawPath(fill, paint);
                paint.setShader(null);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getThickness());
            float[] dash = set.getDashed();
            paint.setPathEffect(dash != null && dash.length >= 2 ? new DashPathEffect(dash, 0) : null);
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            if (set.getDotsRadius() > 0) {
                for (int i = 0; i < n; i++) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getDotsColor());
                    canvas.drawCircle(xs[i], ys[i], set.getDotsRadius(), paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(Tools.fromDpToPx(1.5f));
                    paint.setColor(set.getDotsStrokeColor());
                    canvas.drawCircle(xs[i], ys[i], set.getDotsRadius(), paint);
                }
            }
        }
    }
}
