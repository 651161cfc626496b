/**
 * Information data structure: after the search for the best
 * move is finished, it tells the ChessBuddy game what happened.
 */
public class SearchResult {
    
    /** the move the engine found */
    public Move move;
    /** status code of the search (0 normal, 1 checkmated, 2 checkmate given, 3 stalemate) */
    public int status;
    
    // CONSTRUCTOR
    
    /**
     * Creates a new instance with search results.
     * 
     * @param theMove
     * @param theStatus
     */
    
    public SearchResult(Move theMove, int theStatus) {
        // move is null for status 1 and for a stalemate before ChessBuddy moves.
        move = theMove;
        status = theStatus;
    }
    
    /**
     * Getter for result status.
     * 
     * @return an int value representing result.
     */
    
    public final int getStatus() {
        return status; 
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
