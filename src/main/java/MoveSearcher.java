import java.util.Enumeration;

/**
 * MoveSearcher is the chess engine of ChessBuddy. It searches for the best move
 * with iterative deepening alpha-beta search, followed by a search on captures
 * only. The thinking can be cancelled from another thread, after which the
 * best move the engine found so far is returned.
 */

public class MoveSearcher {

    /** the game representation this engine will search in */
    public ChessBoard board;
    /** depth (in plies) of the iteration we are on */
    public int iteration;
    /** number of half moves from the root of the current search */
    public int ply;
    /** evaluates positions and prepares the moves of the root position */
    public MoveList moves;
    /** the best root move the engine could find in its current search window */
    public Move bestMove;
    /** orders moves, and keeps the table with moves that caused cutoffs */
    public MoveSorter table;
    /** thinking time allowed for a move at the current level */
    public int thinkTime;
    /** maximum number of plies we want to search deep */
    public int maxDepth;
    /** search depth belonging to the current level */
    public int level;
    /** the setting the user sets in the menu */
    public int levelSetting;
    /** set to true by the thread that cancels the thinking */
    public volatile boolean stopRequested;
    /** when set, iterative deepening ends after the current iteration */
    public volatile boolean searchAborted;
    /** set to true while the engine isn't thinking about the next move */
    public volatile boolean idle;

    // CONSTRUCTOR
    
    /**
     * Creates a new move searcher for the specified board. The constructor initializes all data 
     * structures and sets the chess engine in idle mode so it is ready to think.
     * 
     * @param theBoard - the chessboard this searcher will move in
     */
    
    public MoveSearcher(ChessBoard theBoard) {
        this.board = theBoard;
        moves = new MoveList(theBoard);
        idle = true;
        // Starts at the easy level until setLevel is called again.
        setLevel(1);
    }

    // PUBLIC METHODS

    /**
     * Searches for the best move for the current board. A timeout thread runs
     * while the engine is thinking.
     * 
     * @return the best move found so far, with a status code.
     */
    
    public final SearchResult search() {
        // Both flags are cleared here, so a stop requested before this call has no effect on the
        // new search.
        stopRequested = false;
        searchAborted = false;
        idle = false;
        TimeoutThread abort = new TimeoutThread(this); 
        abort.start();
        SearchResult result = searchRoot();
        abort.cancel();
        // idle becomes true only after the timeout thread is cancelled and the result is ready;
        // stop() waits for exactly this flag.
        idle = true;
        return result;
    }

    /**
     * Stops the searching, even during a search. This method is intended to be called
     * by another thread, after which the search() method must return the best move found so far.
     * Wait until the chess engine has become idle again, then return.
     */

    public final void stop() {
        stopRequested = true;
        // Polls every 100 ms until search() reports idle; an interrupt only ends the current
        // sleep, not the wait.
        while (!idle) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        // idle is set just before search() returns, so this extra pause gives that return time to
        // finish.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Sets a new level of play. This method can be called between moves, but also while
     * ChessBuddy is 'thinking', so it is synchronized.
     * 
     * @param theLevel - the level we want to set at (1 easy, 2 medium, 3 hard)
     */
    
    public final synchronized void setLevel(int theLevel) {
        switch (theLevel) {
            case 1:{
                // easy
                thinkTime = 20;
                level = 1;
                break;
            }
            case 2:{
                // medium
                thinkTime = 50;
                level = 2;
                break;
            }
            case 3:{
                // hard
                thinkTime = 300;
                level = 3;
                break;
            }
            default:{
                // unknown level, fall back to easy
                thinkTime = 20;
                level = 1;
            }
        }
        // The raw setting is kept even for unknown values, so getLevel can return something other
        // than 1 to 3 while the engine plays as easy.
        levelSetting = theLevel;
    }

    /**
     * Gets the current level of play.
     * 
     * @return 1 (easy), 2 (medium) or 3 (hard).
     */
    
    public final int getLevel() {
        return levelSetting;
    }

    // PRIVATE METHODS

    /**
     * Performs the toplevel function of iteratively searching for the best move.
     * Every iteration first searches in a narrow window around the last result; when
     * the score falls outside that window, the iteration is searched again with a fully
     * open window.
     * 
     * Checkmate and stalemate scores are translated into a status:
     * 0 normal, 1 ChessBuddy is checkmated, 2 ChessBuddy gives checkmate, 3 stalemate.
     * 
     * @return a search result with the best move and its status.
     */
    
    private final SearchResult searchRoot() {
        // let the search run at the highest thread priority
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        // alpha holds the score of the last completed iteration and stays 0 until one finishes.
        int alpha = 0;
        int result = 0;
        int previous = 0;
        // Aspiration window: with a previous result of 120, the next iteration first searches
        // between 70 and 170.
        int alphaOffset = 50;
        int betaOffset = alphaOffset;
        bestMove = null;
        Move bestMoveCandidate = null;
        ply = 0;
        // The level is the depth limit, so easy searches one ply and hard three.
        maxDepth = level;
        table = new MoveSorter(20, 2);
        moves.generateRootMoves();
        for (iteration = 1; iteration <= maxDepth; iteration++) {
            // first search in limited window
            result = alphaBeta(iteration, result - alphaOffset, result + betaOffset);
            // A result at or beyond either edge is only a bound, not an exact score, so the
            // iteration is repeated with the full window.
            if (result <= previous - alphaOffset || result >= previous + betaOffset) {
                // result not in window
                // try a fully open window instead
                result = alphaBeta(iteration, -10000, 10000);
            }
            // A cancelled iteration returns partial scores, so its result and move are dropped and
            // the last completed iteration is kept. If even the first iteration is cancelled, the
            // result has status 0 and no move.
            if (!stopRequested) {
                alpha = result;
                previous = alpha;
                bestMoveCandidate = bestMove;
                // searchAborted still lets the finished iteration count before the loop is left.
                if (searchAborted)
                    break;
            }
        }

        // Checkmate at ply 1 scores -(9900 - 1) = -9899: ChessBuddy has no legal move and is in
        // check.
        if (alpha == -9899) {
            // mate for ChessBuddy :(
            return new SearchResult(null, 1);
        }
        // Mate at ply 2 scores -(9900 - 2) = -9898, negated to 9898 at the root: the opponent is
        // mated by ChessBuddy's move.
        if (alpha == 9898) {
            // mate for ChessBuddy :)
            return new SearchResult(bestMoveCandidate, 2);
        }
        // Stalemate scores are +/-(5000 - ply), so 4999 means no legal move at the root itself.
        if (Math.abs(alpha) == 4999) {
            // stalemate :|
            return new SearchResult(null, 3);
        }
        // 4998 is a stalemate at ply 2, reached through ChessBuddy's move.
        if (Math.abs(alpha) == 4998) {
            // stalemate after ChessBuddy's move
            return new SearchResult(bestMoveCandidate, 3);
        }
        return new SearchResult(bestMoveCandidate, 0);
    }

    /**
     * Searches the board for the best value for the side to move.
     * Starting from the current board, try to make all possible moves and determine
     * their values. The value of a move is the negation of the best move the opponent can make.
     * 
     * @param depth the depth the method should search (in plies)
     * @param alpha the lower bound of the search window
     * @param beta the upper bound of the search window
     * @return the value of the best move in the current search window
     */
    
    private final int alphaBeta(int depth, int alpha, int beta) {
        // ply counts from 1 at the root and every return path decrements it again, so it stays
        // balanced across the recursion.
        ply++;
        int currentScore = -10000;
        // A cancelled search unwinds at once with the lowest score; searchRoot discards results
        // after a stop.
        if (stopRequested) {
            ply--;
            return currentScore;
        }
        boolean atLeastOneValidMove = false;
        boolean currentlyInCheck = board.isInCheck(board.whiteToMove);
        // Check extension example: in check at ply 2 with depth 1, 2 + 1 - 1 = 2 < 4, so the node
        // is searched with depth 2.
        if (currentlyInCheck) {
            // in order not to miss important moves, we'll
            // add one ply to the calculation when the side
            // to move is in check
            if (ply + depth - 1 < 4) {
                // only while the extended search stays shallow
                depth++;
            }
        }
        // Leaf nodes hand over to the capture search, which counts depth down from 0 to -3.
        if (depth == 0) {
            int quiesced = quiesce(depth, alpha, beta);
            ply--;
            return quiesced;
        }
        // enumerate the moves of this position through the move table
        Enumeration reorderedChildMoves = table.filterMoves(board.pseudoMoves(), ply);
        // The loop ends on a beta cutoff: once a move reaches beta, the remaining moves can't
        // change the result.
        while (reorderedChildMoves.hasMoreElements() && (currentScore < beta)) {
            if (currentScore > alpha) {
                alpha = currentScore;
            }
            Move localMove = (Move) reorderedChildMoves.nextElement();
            // 12345 is negated to -12345 by the caller, which treats the move as illegal and skips
            // it.
            if (!board.makeMove(localMove)) {
                ply--;
                return 12345;
            }
            int localScore;
            // After makeMove the side to move has flipped, so !whiteToMove is the side that just
            // moved; if it started in check and still is, the move is marked illegal without
            // searching it.
            if (currentlyInCheck && board.isInCheck(!board.whiteToMove)) {
                localScore = -12345;
            } else {
                localScore = -alphaBeta(depth - 1, -beta, -alpha);
            }
            board.undoMove(localMove);
            // Skipped moves leave atLeastOneValidMove unchanged, so a position with only illegal
            // moves counts as mate or stalemate.
            if (localScore == -12345) {
                // illegal move
                // don't consider this move for evaluation
                continue;
            }
            atLeastOneValidMove = true;
            if (localScore > currentScore) {
                currentScore = localScore;
                // The best move is recorded only at the root; deeper plies just return scores.
                if (ply == 1) {
                    bestMove = localMove;
                }
            }
            if (localScore >= beta) {
                // store the move that cut away the rest of the children
                // in the table with 'killer moves' that are likely
                // to cause a beta cutoff
                table.getLimiter().put(localMove, ply);
            }
        }
        // Mate scores near +/-9900 and stalemate scores near +/-5000 are decoded by searchRoot, so
        // its checks depend on these constants.
        if (!atLeastOneValidMove) {
            if (currentlyInCheck) {
                // checkmate; the score depends on the distance to the mate,
                // so faster mates are preferred
                currentScore = -(9900 - ply);
            } else {
                int evaluation = moves.evaluate();
                // A stalemate counts against the side whose evaluation is positive: at ply 3 it
                // scores -4997 in that case and 4997 otherwise.
                if (evaluation > 0) {
                    currentScore = -(5000 - ply);
                } else {
                    currentScore = 5000 - ply;
                }
            } 
        }
        ply--;
        return currentScore;
    }

    /**
     * Searches the board deeper, but only for captures, until the position is quiet,
     * the window is closed or the depth of -3 is reached.
     * 
     * @param depth the depth to search to
     * @param alpha the lower bound of the search window
     * @param beta the upper bound of the search window
     * @return the refined value for the current position
     */
    
    public final int quiesce(int depth, int alpha, int beta) {
        ply++;
        // Stand pat: the static evaluation is a lower bound, since the side to move may decline
        // every capture.
        int currentScore = moves.evaluate();
        boolean atLeastOneValidMove = false;
        if (currentScore >= beta) {
            ply--;
            return currentScore;
        }
        // Quiescence starts at depth 0, so at most three capture plies are added below the main
        // search.
        if (depth == -3) {
            // stabilization - just return our evaluation
            ply--;
            return currentScore;
        }
        Enumeration captureMoves = table.filterMoves(board.attackMoves(), ply);
        while (captureMoves.hasMoreElements() && (currentScore < beta)) {
            if (currentScore > alpha) {
                alpha = currentScore;
            }
            Move localMove = (Move) captureMoves.nextElement();
            if (!board.makeMove(localMove)) {
                ply--;
                return 12345;
            }
            int localScore;
            // The first legal capture gets the full window; later ones are first tried with a null
            // window.
            if (!atLeastOneValidMove) {
                localScore = -quiesce(depth - 1, -beta, -alpha);
            } else {
                // principal variation search: search using a zero-width window first,
                // and search again with the full window if the score falls inside it
                localScore = -quiesce(depth - 1, -alpha - 1, -alpha);
                if ((localScore > alpha) && (localScore < beta)) {
                    localScore = -quiesce(depth - 1, -beta, -alpha);
                }
            }
            board.undoMove(localMove);
            if (localScore == -12345) {
                // illegal move
                // don't consider this move for evaluation
                continue;
            }
            atLeastOneValidMove = true;
            if (localScore > currentScore) {
                currentScore = localScore;
            }
            if (localScore >= beta) {
                // store the move that cut away the rest of the children
                // in this list
                table.getLimiter().put(localMove, ply);
            }
        }
        ply--;
        return currentScore;
    }
}
