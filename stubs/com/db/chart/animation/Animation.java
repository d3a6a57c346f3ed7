// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.animation;

import android.animation.TimeInterpolator;

public class Animation {
    private static final int DEFAULT_DURATION = 1000;

    private final int duration;
    private TimeInterpolator interpolator;

    public Animation() {
        this(DEFAULT_DURATION);
    }

    public Animation(int duration) {
        this.duration = duration;
    }

    public Animation setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}
