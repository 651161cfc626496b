/**
 * A move on the board, with its ranking information.
 * 
 * Equality is defined by comparing the from and to squares of the move.
 * 
 */
public class Move {

	/** the square the piece moves from */
	public int from;
	/** the square the piece moves to */
	public int to;
	/** the value of the captured piece, 0 for none */
	public int captured;
	/** the square passed by a pawn's double step, -1 for none */
	public int enPassant;
	/** the castling rights the move gives up */ 
	public int castleRightsLost;
	/** the value of the piece a pawn promotes to, 0 for none */
	public int promotion;
    /** score of the move */
    public int score;

	// CONSTRUCTOR

	/**
	 * Creates a move with en passant and castling information.
     * 
     * @param theEnPassant - the square passed by a pawn's double step
     * @param theCastleRightsLost - the castling rights the move gives up
	 */
	public Move(int theFrom, int theTo, int theCaptured, int theEnPassant, int theCastleRightsLost, int theScore) {
		from = theFrom;
		to = theTo;
        castleRightsLost = theCastleRightsLost;
        enPassant = theEnPassant;
		captured = theCaptured;
		// This constructor always starts the promotion at 0, whatever the castling rights.
		promotion = 0;
        score = theScore;
	}

	/**
	 * Creates a move with promotion information.
	 */
	public Move(int theFrom, int theTo, int theCaptured, int thePromotion, int theScore) {
		from = theFrom;
		to = theTo;
		captured = theCaptured;
		promotion = thePromotion;
        score = theScore;
		castleRightsLost = 0;
	}

	/**
	 * Creates a move with no promotion and no castling rights given up.
	 */
	public Move(int theFrom, int theTo, int theCaptured, int theScore) {
		from = theFrom;
		to = theTo;
		captured = theCaptured;
        score = theScore;
		castleRightsLost = 0;
		promotion = 0;
	}
    
    /**
     * Creates a move that captures nothing, promotes to nothing and gives
     * up no castling rights. This is also what equality compares with.
     * 
     * @param theFrom - the square the piece moves from.
     * @param theTo - the square the piece moves to.
     */
    public Move(int theFrom, int theTo) {
        // Probe move for equals(): only from and to matter, so the other fields get neutral
        // values such as score -10000 and enPassant -1.
        from = theFrom;
        to = theTo;
        enPassant = -1;
        captured = 0;
        promotion = 0;
        castleRightsLost = 0;
        score = -10000;
    }

	// ACCESSOR METHODS

	/**
	 * The square the piece moves from.
	 */
	public final int getFrom() {
		return from;
	}

	/**
	 * The square the piece moves to.
	 * @return an int representation of the square.
	 */
	public final int getTo() {
		return to;
	}

	/**
	 * The value of the captured piece. 
	 */
	public final int getCaptured() {
		return captured;
	}

	/**
	 * Returns the castling rights the move gives up.
	 */
	public final int getCastleRightsLost() {
		return castleRightsLost;
	}

	/**
	 * Returns the value of the piece a pawn promotes to.
     * @return an int representation of the promotion.
	 */
	public final int getPromotion() {
		return promotion;
	}
    
    /**
     * Returns the score of the move.
     * @return an int representation of the score.
     */
    public final int getScore() {
        return score;
    }

	/**
	 * Overrides equality to include a move's from and to squares.
	 */
	public final boolean equals(Object theObject) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(theObject instanceof Move))
			return false;
		Move localMove = (Move) theObject;
		// Captured, castling rights, promotion, score and en passant are ignored, so two moves
		// with the same from and to squares are equal whatever their ranking.
		if (localMove.getFrom() == from && localMove.getTo() == to)
			return true;
		return false;
	}
    
}
