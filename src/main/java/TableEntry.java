/**
 * A cell of the refutation table: a move that caused a cut-off, with
 * its priority. Storing the move again raises the priority, every new
 * move in the row lowers it, and the cell with the lowest priority is
 * the one that gets overwritten.
 */
public class TableEntry {

    /** the stored move, null while the cell is empty */
    public Move move;
    /** the priority of the cell, a used move outlasts a fresh one */
    public int priority;

    // CONSTRUCTORS

    /**
     * Creates an empty cell, which holds no move and has the lowest priority.
     */
    public TableEntry() {
        move = null;
        priority = -1;
    }

    /**
     * Creates a cell for a move that has just been stored.
     *
     * @param theMove - the move to keep
     */
    public TableEntry(Move theMove) {
        move = theMove;
        priority = 0;
    }

    // PUBLIC METHODS

    /**
     * Tells whether this cell holds a move equal to the given one.
     */
    public final boolean equals(Object theObject) {
        return move != null && move.equals(theObject);
    }

    /**
     * The stored move was stored again: raise its priority by more than
     * one decay, so that it outlasts a move stored only once.
     */
    public final void markUsed() {
        priority += 2;
    }

    /**
     * Ages the cell when another move is stored in its row.
     */
    public final void decay() {
        priority--;
    }

    /**
     * Returns the priority of the cell.
     */
    public final int getPriority() {
        return priority;
    }
}
