import java.util.Enumeration;

/**
 * Enumerates over partitions of moves, in sequence: castling moves first
 * when the side to move still has castling rights, then pawn pushes,
 * knight, diagonal, rank-and-file and king moves.
 */
public class MoveSourceEnumerator implements Enumeration {
    
    // current Enumeration for iteration
    public Enumeration current;
    // pawn pushes still to come after the castling moves
    public boolean pawnsPending;
    // knight moves still to come
    public boolean knightsPending;
    // diagonal moves still to come
    public boolean diagonalsPending;
    // rank and file moves still to come
    public boolean straightsPending;
    // king moves still to come
    public boolean kingPending;
    // position for accessing data
    public final ChessBoard board;
    
    /**
     * Creates an enumeration over all partitions of the moves of the given board.
     * @param theBoard - the board whose moves are enumerated
     */
    public MoveSourceEnumerator(ChessBoard theBoard) {
        board = theBoard;
        int castleRights;
        if (theBoard.whiteToMove)
            castleRights = theBoard.whiteCastleRights;
        else
            castleRights = theBoard.blackCastleRights;
        // Without castling rights the first partition is the pawn pushes, and pawnsPending is cleared
        // so they aren't enumerated twice.
        if (castleRights != 0) {
            current = ChessBoard.castlingMovesOf(theBoard);
            pawnsPending = true;
        } else {
            current = ChessBoard.pawnPushMovesOf(theBoard);
            pawnsPending = false;
        }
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
        // Each flag is cleared before its recursive call, so the recursion ends after at most five
        // switches even when every partition is empty.
        if (current.hasMoreElements())
            return true;
        else {
            if (pawnsPending) {
                pawnsPending = false;
                current = ChessBoard.pawnPushMovesOf(board);
                return hasMoreElements();
            } else if (knightsPending) {
                knightsPending = false;
                current = ChessBoard.knightQuietMovesOf(board);
                return hasMoreElements();
            } else if (diagonalsPending) {
                diagonalsPending = false;
                current = ChessBoard.diagonalQuietMovesOf(board);
                return hasMoreElements();
            } else if (straightsPending) {
                straightsPending = false;
                current = ChessBoard.straightQuietMovesOf(board);
                return hasMoreElements();
            } else if (kingPending) {
                kingPending = false;
                current = ChessBoard.kingQuietMovesOf(board);
                return hasMoreElements();
            }
        }
        return false;
    }

    /*
     * @see java.util.Enumeration#nextElement()
     */
    public final Object nextElement() {
        // Only valid after hasMoreElements() returned true, because the switch to the next
        // partition happens there, not here.
        return current.nextElement();
    }


}
