/**
 * A move on the board, with its ranking information.
 * 
 * Equality is defined by comparing the row and column of the move.
 * 
 */
public class Move {

	/** the board row of the move */
	public int row;
	/** the board column of the move */
	public int column;
	/** the depth of the move */
	public int depth;
	/** the parent of the move */
	public int parent;
	/** ply value of the move */ 
	public int ply;
	/** the rank of the move */
	public int rank;
    /** score of the move */
    public int score;

	// CONSTRUCTOR

	/**
	 * Creates a move with parent and ply information.
     * 
     * @param theParentPlyAndColumn - the parent of the move
     * @param thePly - the move's ply
	 */
	public Move(int theRow, int theColumn, int theDepth, int theParentPlyAndColumn, int thePly, int theScore) {
		row = theRow;
		column = theColumn;
        ply = thePly;
        parent = theParentPlyAndColumn;
		depth = theDepth;
		// This constructor always starts the rank at 0, whatever the ply.
		rank = 0;
        score = theScore;
	}

	/**
	 * Creates a move with rank information.
	 */
	public Move(int theRow, int theColumn, int theDepth, int theRank, int theScore) {
		row = theRow;
		column = theColumn;
        parent = parent;
		depth = theDepth;
		rank = theRank;
        score = theScore;
		ply = 0;
	}

	/**
	 * Creates a move with rank 0 and ply 0.
	 */
	public Move(int theRow, int theColumn, int theDepth, int theScore) {
		row = theRow;
		column = theColumn;
        parent = parent;
		depth = theDepth;
        score = theScore;
		ply = 0;
		rank = 0;
	}
    
    /**
     * Creates a depth 0, rank 0 and ply 0 move.  This
     * is only helpful for the comparison operator equality.
     * 
     * @param theRow - a coordinate int used for comparison.
     * @param theColumn - a coordinate int used for comparison.
     */
    public Move(int theRow, int theColumn) {
        // Probe move for equals(): only row and column matter, so the other fields get neutral
        // values such as score -10000 and parent -1.
        row = theRow;
        column = theColumn;
        parent = -1;
        depth = 0;
        rank = 0;
        ply = 0;
        score = -10000;
    }

	// ACCESSOR METHODS

	/**
	 * The row of the move.
	 */
	public final int getRow() {
		return row;
	}

	/**
	 * The column of the move.
	 * @return an int representation of the column.
	 */
	public final int getColumn() {
		return column;
	}

	/**
	 * Depth of the move. 
	 */
	public final int getDepth() {
		return depth;
	}

	/**
	 * Returns the ply of the move.
	 */
	public final int getPly() {
		return ply;
	}

	/**
	 * Returns the rank of the move.
     * @return an int representation of the rank.
	 */
	public final int getRank() {
		return rank;
	}
    
    /**
     * Returns the score of the move.
     * @return an int representation of the score.
     */
    public final int getScore() {
        return score;
    }

	/**
	 * Overrides equality to include a move's row and column.
	 */
	public final boolean equals(Object theObject) {
		// instanceof is false for null, so equals(null) returns false.
		if (!(theObject instanceof Move))
			return false;
		Move localMove = (Move) theObject;
		// Depth, ply, rank, score and parent are ignored, so two moves with the same row and
		// column are equal whatever their ranking.
		if (localMove.getRow() == row && localMove.getColumn() == column)
			return true;
		return false;
	}
    
}
