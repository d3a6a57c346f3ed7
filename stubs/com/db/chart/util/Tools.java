// Small stand-in for the part of the WilliamChart 2.5 API that this app calls (the library is
// not served by any Maven registry); written for this project.
package com.db.chart.util;

import android.content.res.Resources;

public final class Tools {
    private Tools() {
    }

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
