import java.util.Enumeration;

/**
 * Enumerates over all moves of a position: the attacking moves first,
 * then the quiet moves.
 *
 */
public class SimpleMoveEnumerator implements Enumeration {
    
    public Enumeration current;
    public boolean pending;
    public final ChessBoard board;
    
    public SimpleMoveEnumerator(ChessBoard theBoard) {
        board = theBoard;
        current = theBoard.attackMoves();
        pending = true;
    }

    /*
     * Moves on to the quiet moves when the attacking moves are exhausted.
     * @see java.util.Enumeration#hasMoreElements()
     */
    public final boolean hasMoreElements() {
        if (current.hasMoreElements())
            return true;
        else {
            // pending is cleared before switching, so the quiet moves are fetched at most once.
            if (pending) {
                pending = false;
                current = board.quietMoves();
                return hasMoreElements();
            }
        }
        return false;
    }

    /*
     * @see java.util.Enumeration#nextElement()
     */
    public final Object nextElement() {
        // Call hasMoreElements() first; only that method moves on to the quiet moves.
        return current.nextElement();
    }


}
