package app.util;

/**
 * Holds the screen metrics of the device.
 */
public class ScreenMetrics {
    /**
     * Mutable defaults of 800 by 1280 at density 1.0; nothing in this class updates them.
     */
    public static int screenWidth = 800;
    public static int screenHeight = 1280;
    public static float screenDensity = 1.0f;

    public static int getScreenWidth(){return screenWidth;}


}
