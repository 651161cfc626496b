/**
 * Information data structure: after the search for the best
 * move is finished, it tells the ChessBuddy game what happened.
 */
public class SearchResult {
    
    /** the move the engine found */
    public Move move;
    /** status code of the search (0 normal, 1 checkmated, 2 checkmate given, 3 stalemate) */
    public int score;
    
    // CONSTRUCTOR
    
    /**
     * Creates a new instance with search results.
     * 
     * @param theMove
     * @param theStatus
     */
    
    public SearchResult(Move theMove, int theStatus) {
        // score holds the status code, not an evaluation; move is null for status 1 and for a
        // stalemate before ChessBuddy moves.
        move = theMove;
        score = theStatus;
    }
    
    /**
     * Getter for result status.
     * 
     * @return an int value representing result.
     */
    
    public final int getScore() {
        return score; 
    }
    
    /**
     * Getter for result move.
     * 
     * @return the move the engine found.
     */
    
    public final Move getMove() {
        return move; 
    }



}
