/*
 * SeekBar that paints its track as a row of coloured segments underneath the normal seek bar
 * drawing. Colours are supplied either through initData or one at a time through add. adjustRanges
 * then gives each segment a weight and stores their total in maxLength. onDraw sizes each segment
 * in proportion to its weight over that total. Before the first draw, a list must be present, and
 * adjustRanges must have run with a non-zero total and an array at least as long as the list.
 */
package com.Solvatra.TrackerAppDiary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;

public class CustomSeekBar extends AppCompatSeekBar {

    /**
     * Shared by add, initData, adjustRanges and onDraw: one item per segment, drawn in list order
     * from left to right.
     */
    private ArrayList<ProgressItem> mProgressItemsList;
    /**
     * The sum of all segment weights, used as the divisor when segment widths are computed.
     */
    private int maxLength;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is kept as given, and later add calls append to this same list.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList) {
        this.mProgressItemsList = progressItemsList;
    }

    /**
     * The list is created on first use. A new item gets only its colour; its weight is set by
     * adjustRanges.
     */
    public void add(int color) {
        if (this.mProgressItemsList == null) {
            mProgressItemsList = new ArrayList<>();
        }

        ProgressItem item = new ProgressItem();
        item.color = color;

        mProgressItemsList.add(item);
    }

    /**
     * ranges[i] becomes the weight of the i-th item. Entries past the list size are ignored, while
     * a shorter array throws ArrayIndexOutOfBoundsException. Example: {1,2,1} gives maxLength 4.
     * invalidate() then schedules a redraw with the new widths.
     */
    public void adjustRanges (int[] ranges) {
        maxLength = 0;
        for (int i=0; i < mProgressItemsList.size(); i++) {
            mProgressItemsList.get(i).progressItemPercentage = ranges[i];
            maxLength += ranges[i];
        }

        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgressItemsList.size() > 0) {
            // The thumb offset is removed from both sides, so the segments span only the distance
            // the thumb travels.
            int progressBarWidth = getWidth() - 2 * getThumbOffset();
            int progressBarHeight = getHeight();
            int startPosition = getThumbOffset();
            for (int i = 0; i < mProgressItemsList.size(); i++) {
                ProgressItem progressItem = mProgressItemsList.get(i);
                Paint progressPaint = new Paint();
                progressPaint.setColor(progressItem.color);

                // Example: with width 400, thumb offset 20 and weights {1,2,1}, the bar is 360
                // wide. The segments then run 20→110, 110→290 and 290→380, and the last end is set
                // to 360+20=380. This also covers any gap left by integer truncation.
                int endPosition = startPosition + (int) ((progressBarWidth * progressItem.progressItemPercentage) / maxLength);
                // stretch the last segment to the end of the track
                if (i == mProgressItemsList.size() - 1 && endPosition != progressBarWidth) {
                    endPosition = progressBarWidth + getThumbOffset();
                }
                Rect progressRect = new Rect();
                // The segment is inset vertically by half the thumb offset at the top and at the
                // bottom.
                progressRect.set(startPosition, getThumbOffset() / 2,
                        endPosition, progressBarHeight - getThumbOffset() / 2);
                canvas.drawRect(progressRect, progressPaint);

                // The start moves by the unstretched width, so each segment begins exactly where
                // the previous one's proportional share ended.
                startPosition = startPosition + (int) ((progressBarWidth * progressItem.progressItemPercentage) / maxLength);
            }
        }
        // The standard drawing runs after the segments, so the thumb and progress drawables appear
        // on top of them.
        super.onDraw(canvas);
    }
}
