import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Screen;

/**
 * Screen displayed as "splash" at startup. Draws a short animation of the
 * two board parts at start up. Used at start up to give some visual feedback
 * about the application starting up.
 */
public class SplashCanvas extends Canvas {

    public int offset;
    public Display display;
    public Screen next;
    public Image topPart;
    public Image bottomPart;
    public Timer timer;

    /**
     * Creates a new splash screen. Will also load the top and bottom parts
     * of the board so that they can be animated.
     * @param display the display to set the MIDlet to after then animation
     * @param next the screen to go to when done
     * @throws java.io.IOException if one of the images cannot be found
     */
    public SplashCanvas(Display display, Screen next) throws IOException {

        // Initialize the fields
        // =====================
        this.display = display;
        // next is the screen made current when the animation ends. The timer task reads display
        // and next directly.
        this.next = next;

        // Load the images
        // ===============
        Image.createImage("/board.png");
        this.topPart =  Image.createImage("/toppart.png");
        this.bottomPart = Image.createImage("/bottompart.png");
    }

    /**
     * Starts the timer used for revealing the image in an animated fashion.
     */
    public final void startAnimation() {

        // Create the task that runs the animation
        // =======================================
        SplashTimerTask task = new SplashTimerTask(this);

        // Start up the timer that does our translations
        // =============================================
        timer = new Timer();
        // offset is reset before scheduling, so the title text shows until the first tick 1000 ms
        // later. After that, ticks come every 20 ms.
        this.offset = 0;
        timer.schedule(task, 1000, 20);
    }

    /**
     * Renders the splash screen. The entire display area is filled with a
     * gray background first. If the offset is still zero, a title is printed
     * with the small system font; otherwise the two parts of the image are
     * painted with a vertical offset matching the current offset.
     */
    public final void paint(Graphics graphics) {

        // Paint the background of the canvas
        // ==================================
        graphics.setColor(5592405);
        // The background fill uses a fixed 111 by 120 pixel area rather than the canvas size.
        graphics.fillRect(0, 0, 111, 120);

        // Wait for the first repaint to appear
        // ====================================
        if (offset == 0) {

            // Setup the string and print it
            // =============================
            String splashText = "gameinfo.example";
            graphics.setFont(Font.getFont(
                Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            graphics.setColor(16777215);
            graphics.drawString(splashText, 55, 45,
                Graphics.HCENTER | Graphics.TOP);
        }
        // The task has changed this offset already
        // ========================================
        else {

            // Render the components of the image
            // ==================================
            synchronized (this) {
                // The top part starts at y -39 and the bottom part at y 100, and both move one
                // pixel per offset unit toward each other. At offset 50, the last one the task
                // repaints, they sit at y 11 and y 50.
                graphics.drawImage(
                    topPart, 0, -39 + offset, Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(
                    bottomPart, 0, 100 - offset, Graphics.LEFT | Graphics.TOP);
            }
        }
    }
}
