/**
 * This so called 'refutation table' keeps track of 'killer moves', 
 * moves likely to cause cut-offs and thus better explored first in alpha beta 
 * searching. Every ply has a row with a fixed number of entries; when a
 * new move is stored, the entry with the lowest priority is overwritten.
 *
 */

public class TranspositionTable {
    
    /** the stored moves, one row per ply */
    public TableEntry[][] entries;
    /** number of cells in every row, moves we remember per ply */
    public int width;
    
    public TranspositionTable(int theRows, int theWidth) {
        // Every cell starts with an empty entry, so find and put never meet a null cell.
        entries = new TableEntry[theRows][theWidth];
        width = theWidth;
        for (int row = 0; row < theRows; row++) {
            for (int col = 0; col < theWidth; col++) {
                entries[row][col] = new TableEntry();
            }
        }
    }
    
    /**
     * Finds a move in the row of the given ply.
     * 
     * @param theMove - the move to look for
     * @param theParentPly - the ply whose row is searched
     * @return the column of the move in the row, or -1 if it isn't there.
     */
    
    public final int find(Move theMove, int theParentPly) {
        for (int column = 0; column < width; column++) {
            // Plies count from 1, so the row index is ply - 1; a ply above the number of rows is
            // out of range.
            if (entries[theParentPly - 1][column].equals(theMove)) {
                return column;
            }
        }
        return -1;
    }
    
    /**
     * Adds a move to the row of the given ply. A move that is already
     * there is marked as used again.
     * @param theMove - the value to add to the refutation table
     * @param theParentPly - the ply in whose row the move is stored
     */

    public final void put(Move theMove, int theParentPly) {
        // look if we already have the move in this position, if so, increase value
        int column = find(theMove, theParentPly);
        // A move already in the row is only marked used; no second copy is stored.
        if (column != -1) {
            entries[theParentPly - 1][column].markUsed();
            return;
        }
        // our move is not yet in the table, construct a new entry for it
        TableEntry localMove = new TableEntry(theMove);
        // now store the move, overwriting the entry with the lowest priority
        int minScore = 10000000;
        int minColumn = -1;
        for (column = 0; column < width; column++) {
            // cache the current priority of the indexed column
            int currentPriority = entries[theParentPly - 1][column].getPriority();
            // decay the move in the table every time we add a new move
            entries[theParentPly - 1][column].decay();
            // The priority read before decay decides, and strict < keeps the leftmost column on
            // ties. Every entry in the row decays, including the one being replaced.
            if (currentPriority < minScore) {
                minScore = currentPriority;
                minColumn = column;
            }
        }
        entries[theParentPly - 1][minColumn] = localMove;
    }

    /**
     * The number of moves remembered per ply.
     * @return int with column parameter.
     */
    public final int getWidth() {
        return width;
    }

}
