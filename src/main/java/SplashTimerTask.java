import java.util.TimerTask;

/**
 * Timer task for the splash screen. Increases the vertical offset of the
 * splash images, repaints the screen, and switches to the next screen when
 * the animation is done.
 */
public class SplashTimerTask extends TimerTask {

    // Keep the reference to the parent screen
    // =======================================
    public final SplashCanvas splash;

    /**
     * Creates the new timer task.
     */
    SplashTimerTask(SplashCanvas splash) {
        this.splash = splash;
    }

    /**
     * Runs the task associated with the timer. Will make sure that the vertical
     * offset for the image is increased slightly and perform the repaint. When
     * the offset has grown large enough, the timer is canceled and after a
     * short pause the next screen is shown.
     */
    public final void run() {

        // First calculate the new offset
        // ==============================
        synchronized (this) {
            // The step shrinks as the halves close in: 3 per tick up to 33, 2 up to 41, then 1.
            // After 25 ticks the offset reaches 51 and the animation ends.
            if (splash.offset > 40) {
                splash.offset += 1;
            }
            else if (splash.offset > 30) {
                splash.offset += 2;
            }
            else {
                splash.offset += 3;
            }
        }

        // Decide if we should return or keep on painting
        // ==============================================
        if (splash.offset > 50) {
            // cancel stops later runs of the task. The 500 ms pause runs on the timer thread and
            // holds the last frame before the next screen appears.
            splash.timer.cancel();
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ex) {
            }
            splash.display.setCurrent(splash.next);
        }
        else {
            splash.repaint();
            splash.serviceRepaints();
        }
    }
}
