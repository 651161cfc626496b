import java.util.Enumeration;
import java.util.Vector;

/**
 * A special limiting sort class for in-place move searching. The sorting is 
 * done as soon as a move is computed, which means that the insertion in the
 * list does not come at a great cost. The limiter decides how many moves are
 * pulled to the front before the rest of the moves follow unsorted.
 */
public class MoveSorter {

    // The limiter used by the sorter
    // ==============================
    public TranspositionTable limiter;

    /**
     * Creates a new move sorter.
     * @param width the width of the table
     * @param height the height of the table
     */
    public MoveSorter(int width, int height) {

        // Create the new table with these limits
        // ======================================
        limiter = new TranspositionTable(width, height);
    }

    /**
     * Returns the moves that should be looked at first. Moves are taken from
     * the given enumeration and sorted by score until as many moves found in
     * the limiter as its width have been seen; the remaining moves follow
     * afterwards in their original order.
     * @param msequence the enumeration of the moves found
     * @param level the level passed on to the limiter lookup
     */
    public final Enumeration filterMoves(Enumeration msequence, int level) {

        // Move to the list of limited moves
        // =================================
        Vector vsequence = new Vector();
        int width = limiter.getWidth();
        int count = 0;
        // The loop ends after width limiter hits, not after width moves. Moves that are not hits
        // but are read along the way are sorted in too, and every later move follows in its
        // original order.
        while (count < width && msequence.hasMoreElements()) {

            // This move is on the list
            // ========================
            Move next = (Move) msequence.nextElement();
            int score = next.getScore();

            // A move found in the limiter must come to the top always
            // =======================================================
            if (limiter.find(next, level) != -1) {
                count++;
                // The raised score is kept on the move, so later inserts compare against it too.
                score = 10000;
                next.score = score;
            }

            // Now use the score of this move to place it correctly on the list
            // ================================================================
            if (vsequence.size() == 0) {

                // Add the first move
                // ==================
                vsequence.addElement(next);
            }
            else {

                // Loop downwards to find appropriate place
                // ========================================
                for (int i = vsequence.size() - 1; i >= 0; i--) {

                    // Insert the new element after the first not lower one
                    // ====================================================
                    if (score <= 
                        ((Move) vsequence.elementAt(i)).getScore()) 
                    {
                        // The scan runs from the end, and the move goes after the last entry whose
                        // score is not lower. The list stays descending and equal scores keep
                        // arrival order: inserting 50 into 90, 50, 20 gives 90, 50, 50, 20.
                        vsequence.insertElementAt(next, i + 1);
                        break;
                    }

                    // Put it at the front when no such element was found
                    // ==================================================
                    if (i == 0) {
                        // A score higher than every entry lands at the front.
                        vsequence.insertElementAt(next, 0);
                    }
                }
            }
        }

        // Return an enumeration with the new combo
        // ========================================
        return new ConcatEnumeration(this, vsequence, msequence);
    }

    /**
     * Returns the current limiter of the sorter.
     */
    public final TranspositionTable getLimiter() {
        return limiter;
    }
}
