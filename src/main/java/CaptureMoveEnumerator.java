import java.util.Enumeration;

/**
 * Enumerates over the capture moves of a position, partition by partition:
 * promotions, pawn captures, knight, diagonal, rank-and-file and king captures.
 *
 */
public class CaptureMoveEnumerator implements Enumeration {
    
    // current Enumeration for iteration
    public Enumeration current;
    // pawn captures still to come
    public boolean pawnsPending;
    // knight moves still to come
    public boolean knightsPending;
    // diagonal moves still to come
    public boolean diagonalsPending;
    // rank and file moves still to come
    public boolean straightsPending;
    // king captures still to come
    public boolean kingPending;
    // position for accessing data
    public final ChessBoard board;
    
    public CaptureMoveEnumerator(ChessBoard theBoard) {
        board = theBoard;
        // Promotions always come first; the other partitions follow in the order of the pending
        // flags.
        current = ChessBoard.promotionMovesOf(theBoard);
        pawnsPending = true;
        knightsPending = true;
        diagonalsPending = true;
        straightsPending = true;
        kingPending = true;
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
            if (pawnsPending) {
                pawnsPending = false;
                current = ChessBoard.pawnCapturesOf(board);
                return hasMoreElements();
            } else if (knightsPending) {
                knightsPending = false;
                current = ChessBoard.knightMovesOf(board);
                return hasMoreElements();
            } else if (diagonalsPending) {
                diagonalsPending = false;
                current = ChessBoard.diagonalMovesOf(board);
                return hasMoreElements();
            } else if (straightsPending) {
                straightsPending = false;
                current = ChessBoard.straightMovesOf(board);
                return hasMoreElements();
            } else if (kingPending) {
                kingPending = false;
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
