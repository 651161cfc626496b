/**
* Holds the state of the board's cursor: the square it is on, whether its
* blink is on, and the gray shade it is filled with.
* The square starts at 48, which is a2.
*/
public class SelectionState {

    public int square;
    public boolean blinkOn;
    public int shade;
    
    public SelectionState() {
        reset();
    }
    
    /**
     * The constructor calls this too, so reset() brings an object back to its freshly created
     * state.
     */
    public final void reset() {
        square = 48;
        blinkOn = false;
        shade = 0;        
    }
    
    public final int getSquare() {
        return square;
    }
    
    public final boolean isBlinkOn() {
        return blinkOn;
    }
    
    public final int getShade() {
        return shade;
    }
    
    public final void setSquare(int theSquare) {
        square = theSquare;
    }
    
    public final void setBlinkOn(boolean theBlinkOn) {
        blinkOn = theBlinkOn;
    }
    
    public final void setShade(int theShade) {
        shade = theShade;
    }

}
