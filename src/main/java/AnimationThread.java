/**
* A separate thread repainting the playing board while the turn switch
* is blinking, so the thinking isn't blocked.
*/

public class AnimationThread extends Thread {

    public volatile boolean stopped = false;

    public BoardCanvas panel;

    public AnimationThread() {
    }

    public AnimationThread(BoardCanvas thePanel) {
        this();
        panel = thePanel;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public final void cancel() {
        stopped = true;
    }

    // PUBLIC NON-STATIC METHODS

    /**
     * This method repaints the playing board while the turn is pending.
     */

    public void run() {
        // The loop ends when tickBlink clears the pending turn or when cancel() is called. The flag
        // is checked once per step, roughly every 70 ms plus the paint time.
        while (panel.moveSwitch.isTurnPending()) {
            if (isStopped())
                break;
            // repaint the canvas
            panel.repaint();
            panel.serviceRepaints();
            try {
                    Thread.sleep(70);
            }
            catch(InterruptedException e) {
            }
            // increment our blink state (the method knows how to deal with the timing when
            // it's black's turn
            panel.moveSwitch.tickBlink();
        }
        // the blinking is over,
        // ensure a final repaint
        panel.repaint();
        panel.serviceRepaints();
        // The final repaint and the timer start still run after cancel(), since the break only
        // leaves the loop.
        if (panel.moveSwitch.isWhiteToMove()) {
            // white is to move: start the canvas timer
            panel.startTimer();
        }
    }
}
