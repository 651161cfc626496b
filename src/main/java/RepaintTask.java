import java.util.TimerTask;

/**
* A scheduled task repainting the board canvas of a move switch.
*/

public class RepaintTask extends TimerTask {

    /** the move switch whose canvas gets repainted */
    public final MoveSwitch moveSwitch;

    // CONSTRUCTOR

    /**
     * Creates a repaint task for the canvas of the given move switch.
     *
     * @param theSwitch - the move switch whose canvas needs to be repainted periodically
     */

    public RepaintTask(MoveSwitch theSwitch) {
        moveSwitch = theSwitch;
    }

    // PUBLIC METHODS

    /**
     * Repaints the canvas, flagging the move switch while doing so.
     */

    public final void run() {
        // The flag stays set for the whole paint, since serviceRepaints() blocks until the pending
        // repaint has been drawn. This runs on the timer's thread.
        moveSwitch.repainting = true;
        moveSwitch.canvas.repaint();
        moveSwitch.canvas.serviceRepaints();
        moveSwitch.repainting = false;
    }
}
