/**
* Holds a digit, a flag and a count, as a small piece of state.
* The digit starts at 48, the character code of '0'.
*/
public class SelectionState {

    public int digit;
    public boolean flag;
    public int count;
    
    public SelectionState() {
        reset();
    }
    
    /**
     * The constructor calls this too, so reset() brings an object back to its freshly created
     * state.
     */
    public final void reset() {
        digit = 48;
        flag = false;
        count = 0;        
    }
    
    public final int getDigit() {
        return digit;
    }
    
    public final boolean isFlag() {
        return flag;
    }
    
    public final int getCount() {
        return count;
    }
    
    public final void setDigit(int theDigit) {
        digit = theDigit;
    }
    
    public final void setFlag(boolean theFlag) {
        flag = theFlag;
    }
    
    public final void setCount(int theCount) {
        count = theCount;
    }

}
