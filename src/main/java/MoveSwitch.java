import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Image;

/**
 * State of the 'next move' switch image: it blinks when the turn
 * changes and keeps track of whose turn it is.
 *
 */
public class MoveSwitch {
    
    public BoardCanvas canvas;
    
    // the images of the move switch (on / off)
    public static Image moveSwitchOnImage; 
    public static Image moveSwitchOffImage;
    
    // set whenever the turn switch has to indicate a change of turn
    public volatile boolean turnPending;
    
    // whose turn it is
    public volatile boolean whiteToMove;
    
    // number of blink steps done for the pending turn
    public volatile int blinkCount;
    
    // timer for repainting while black is to move
    public volatile Timer blinkTimer;
    
    // blink toggle;
    public volatile boolean blinkOn;
    
    // paint pending flag
    public volatile boolean repainting;
    
    public MoveSwitch(BoardCanvas theCanvas) throws IOException {
        canvas = theCanvas;
        // The images are static, so every new instance loads them again and replaces them for all
        // instances.
        moveSwitchOnImage = Image.createImage("/moveswitch.png");
        moveSwitchOffImage = Image.createImage("/moveswitchnodot.png");
        reset();
    }
    
    /* PUBLIC METHODS */
    
    // resets the move turn indicators on the board
    public final void reset() { 
        blinkOn = false;
        repainting = false;
        turnPending = false;
        whiteToMove = true;
        blinkCount = 0;
    }
    
    public final boolean isTurnPending() {
        return turnPending;
    }
    
    public final void clearTurn() {
        turnPending = false;
        blinkCount = 0;
    }
    
    public final void tickBlink() {
        blinkCount++;
        // The tenth tick ends the blink and resets the count for the next turn.
        if (blinkCount > 9) {
            // all blinks are done, clear 
            turnPending = false;
            blinkCount = 0;
            // when black is to move, keep repainting every second,
            // otherwise we're done
            if (!whiteToMove) {
                blinkTimer = new Timer();
                RepaintTask task = new RepaintTask(this);
                // The first repaint runs at once, then every 1000 ms until stopBlinkTimer()
                // cancels the timer.
                blinkTimer.schedule(task, 0, 1000l);
            }
        }
    }
    
    public final void stopBlinkTimer() {
        // Does nothing when no timer runs; otherwise blinkOn is reset so the switch isn't left
        // shown as on.
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
            blinkOn = false;
        }
    }

    /**
     * @return Returns the repainting.
     */
    public final boolean isRepainting() {
        return repainting;
    }

    public final boolean toggleBlinkOn() {
        blinkOn = !blinkOn;
        return blinkOn;
    }
    
    public final int getBlinkCount() {
        return blinkCount;
    }
    
    public final void toggleWhiteToMove() {
        // Setting turnPending starts a new blink for the side that is now to move.
        whiteToMove = !whiteToMove;
        // we also need to signal the pending turn
        turnPending = true;
    }
    
    public final boolean isWhiteToMove() {
        return whiteToMove;
    }
}
