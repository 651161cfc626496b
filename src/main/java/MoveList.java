import java.util.Enumeration;
import java.util.Vector;

/**
 * The list of moves of the root position, and the evaluation of the
 * positions the engine searches.
 */
public class MoveList extends Vector {

    /** the game representation whose positions are evaluated */
    public ChessBoard board;

    // CONSTRUCTOR

    /**
     * Creates the move list for the given board.
     *
     * @param theBoard - the chessboard the engine searches in
     */
    public MoveList(ChessBoard theBoard) {
        board = theBoard;
    }

    // PUBLIC METHODS

    /**
     * Evaluates the current position for the side to move: the material
     * balance, which the board keeps positive for white.
     *
     * @return the score of the position for the side to move.
     */
    public final int evaluate() {
        if (board.whiteToMove)
            return board.materialScore;
        return -board.materialScore;
    }

    /**
     * Fills the list with the moves of the root position.
     */
    public final void generateRootMoves() {
        removeAllElements();
        Enumeration rootMoves = board.pseudoMoves();
        while (rootMoves.hasMoreElements()) {
            addElement(rootMoves.nextElement());
        }
    }
}
