/*
 * Runs the engine on a ChessBoard of its own rather than the MIDlet's game: MoveSearcher results
 * at levels 1 to 3, MoveSorter ordering with killer moves, and TranspositionTable replacement. The
 * board and engine are static and shared; search sets black to move, clears castling rights and
 * recomputes the material score before each search.
 */
import java.util.Enumeration;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The engine's search, its move ordering and its table of killer moves.
 */
public class EngineTest {

    static ChessBoard board;
    static MoveSearcher engine;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
        board = new ChessBoard();
        engine = new MoveSearcher(board);
    }

    /** Searches for black, as GameUpdateThread does after the player's move. */
    static SearchResult search(String... pieces) {
        board.setBoard(Phone.position(pieces));
        board.whiteToMove = false;
        board.whiteCastleRights = 0;
        board.blackCastleRights = 0;
        // The score is the signed sum of the squares, with the kings cancelling: Ke1 Qd5 Pa2 ke8
        // nf6 pa7 gives 900 + 100 - 325 - 100 = 575.
        board.materialScore = 0;
        for (int i = 0; i < 64; i++) {
            board.materialScore += board.board[i];
        }
        return engine.search();
    }

    static void assertMove(String from, String to, SearchResult result) {
        assertEquals(new Move(Phone.square(from), Phone.square(to)), result.getMove());
    }

    @Test
    public void searchAtEachLevel() {
        for (int level = 1; level <= 3; level++) {
            engine.setLevel(level);
            board.setupStartPosition();
            board.makeMove(new Move(Phone.square("e2"), Phone.square("e4")));
            SearchResult opening = engine.search();
            assertEquals(0, opening.getStatus());
            // After e2-e4 black is to move, so the chosen move must start on a square holding a
            // negative, black, value.
            assertTrue(board.board[opening.getMove().getFrom()] < 0);

            SearchResult queen = search("Ke1", "Qd5", "Pa2", "ke8", "nf6", "pa7");
            assertEquals(0, queen.getStatus());
            assertMove("f6", "d5", queen);

            // Ra8 checks along the empty eighth rank and black's own pawns block g7 and h7: mate,
            // so status 1 and no move.
            SearchResult mated = search("Kg1", "Ra8", "kh8", "pg7", "ph7");
            assertEquals(1, mated.getStatus());
            assertNull(mated.getMove());

            SearchResult mates = search("Kh1", "Pg2", "Ph2", "Pb3", "kh8", "ra8");
            assertEquals(2, mates.getStatus());
            assertMove("a8", "a1", mates);

            // Qg6 covers g8, g7 and h7 without attacking h8: black has no move, status 3.
            assertEquals(3, search("Ka1", "Qg6", "kh8").getStatus());
            assertTrue(engine.idle);
        }
    }

    @Test
    public void killerMovesComeFirstThenTheBestScores() {
        // Move(5, 6) is a killer under 1; the other moves follow by their fourth argument, highest
        // first: 60, 50, 20, 10.
        MoveSorter sorter = new MoveSorter(20, 2);
        sorter.getLimiter().put(new Move(5, 6), 1);
        Vector moves = new Vector();
        moves.addElement(new Move(3, 4, 0, 50));
        moves.addElement(new Move(1, 2, 0, 10));
        moves.addElement(new Move(5, 6, 0, 30));
        moves.addElement(new Move(7, 8, 0, 20));
        moves.addElement(new Move(9, 10, 0, 60));
        int[] order = {5, 9, 3, 7, 1};
        Enumeration sorted = sorter.filterMoves(moves.elements(), 1);
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((Move) sorted.nextElement()).getFrom());
        }
        assertFalse(sorted.hasMoreElements());

        // once as many killers as the table is wide are found, the rest follow unsorted
        sorter.getLimiter().put(new Move(3, 4), 1);
        // Killers 3 and 5 lead; 1, 7 and 9 keep their list order although their scores 10, 20 and
        // 60 would reverse it.
        order = new int[] {3, 5, 1, 7, 9};
        sorted = sorter.filterMoves(moves.elements(), 1);
        for (int i = 0; i < order.length; i++) {
            assertTrue(sorted.hasMoreElements());
            assertEquals(order[i], ((Move) sorted.nextElement()).getFrom());
        }
        assertFalse(sorted.hasMoreElements());
    }

    @Test
    public void tableReplacesTheLowestPriority() {
        TranspositionTable table = new TranspositionTable(20, 2);
        Move twice = new Move(1, 2);
        Move once = new Move(3, 4);
        Move last = new Move(5, 6);
        // The repeat lifts the priority of twice, so when last arrives the freshly stored once is
        // the lowest cell and is overwritten.
        table.put(twice, 1);
        table.put(twice, 1);
        table.put(once, 1);
        table.put(last, 1);
        assertTrue(table.find(twice, 1) != -1);
        assertEquals(-1, table.find(once, 1));
        assertTrue(table.find(last, 1) != -1);
        assertEquals(-1, table.find(twice, 2));
    }
}
