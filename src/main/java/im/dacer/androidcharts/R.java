package im.dacer.androidcharts;

/**
 * Resource IDs for this package.
 */
public final class R {
    private R() {}

    /**
     * Drawable resource IDs.
     */
    public static final class drawable {
        public static final int popup_blue = 0x7F0800EB;
        public static final int popup_green = 0x7F0800EC;
        public static final int popup_red = 0x7F0800ED;
        public static final int popup_white = 0x7F0800EE;

        private drawable() {}
    }
}
