import java.util.Enumeration;

/**
 * Enumerates over the capture moves of a position, partition by partition:
 * pawn captures, en passant, knight, rank, file and king captures.
 *
 */
public class CaptureMoveEnumerator implements Enumeration {
    
    // current Enumeration for iteration
    public Enumeration current;
    // en passant moves still to come
    public boolean phaseOne;
    // knight moves still to come
    public boolean phaseTwo;
    // rank moves still to come
    public boolean phaseThree;
    // file moves still to come
    public boolean phaseFour;
    // king captures still to come
    public boolean phaseFive;
    // position for accessing data
    public final ChessBoard board;
    
    public CaptureMoveEnumerator(ChessBoard theBoard) {
        board = theBoard;
        // Pawn captures always come first; the other partitions follow in the order of the phase
        // flags.
        current = ChessBoard.pawnCaptureMovesOf(theBoard);
        phaseOne = true;
        phaseTwo = true;
        phaseThree = true;
        phaseFour = true;
        phaseFive = true;
    }
    
    /* PUBLIC METHODS */

    /*
     * Moves on to the next partition when the current one is exhausted.
     * @see java.util.Enumeration#hasMoreElements()
     */
    public final boolean hasMoreElements() {
        if (current.hasMoreElements())
            return true;
        else {
            // Each flag is cleared before the recursive call, which bounds the recursion to five
            // switches even if all partitions are empty.
            if (phaseOne) {
                phaseOne = false;
                current = ChessBoard.enPassantMovesOf(board);
                return hasMoreElements();
            } else if (phaseTwo) {
                phaseTwo = false;
                current = ChessBoard.knightMovesOf(board);
                return hasMoreElements();
            } else if (phaseThree) {
                phaseThree = false;
                current = ChessBoard.rankMovesOf(board);
                return hasMoreElements();
            } else if (phaseFour) {
                phaseFour = false;
                current = ChessBoard.fileMovesOf(board);
                return hasMoreElements();
            } else if (phaseFive) {
                phaseFive = false;
                current = ChessBoard.kingCapturesOf(board);
                return hasMoreElements();
            }
        }
        return false;
    }

    /*
     * @see java.util.Enumeration#nextElement()
     */
    public final Object nextElement() {
        // Relies on hasMoreElements() having already advanced to a partition that still has
        // elements.
        return current.nextElement();
    }


}
