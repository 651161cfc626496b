/*
 * Checks move generation and the save record on a ChessBoard of its own, while the started MIDlet
 * is passed to GameStore. setUp places pieces and gives both sides the same castling rights; moves
 * collects the generated moves of the side to move, which legalSequences still filters for check;
 * find and targets look moves up in that list, targets as one bit per destination square.
 * legalSequences makes each move, counts on only if the mover's king is not left in check, and
 * undoes it.
 */
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The rules that the jobs rest on: move generation and the save record.
 */
public class RulesTest {

    static ChessBuddy midlet;
    static ChessBoard board;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
        board = new ChessBoard();
    }

    static void setUp(boolean whiteToMove, int castleRights, String... pieces) {
        board.setBoard(Phone.position(pieces));
        board.whiteToMove = whiteToMove;
        board.whiteCastleRights = castleRights;
        board.blackCastleRights = castleRights;
    }

    static Vector moves() {
        Vector moves = new Vector();
        for (Enumeration e = board.pseudoMoves(); e.hasMoreElements();) {
            moves.addElement(e.nextElement());
        }
        return moves;
    }

    static Move find(String from, String to) {
        Vector moves = moves();
        int i = moves.indexOf(new Move(Phone.square(from), Phone.square(to)));
        // Returns the generated move rather than the probe, since it carries details such as the
        // promotion value; the probe, built from the two squares only, still matches it.
        return i < 0 ? null : (Move) moves.elementAt(i);
    }

    /** The targets of the generated moves from a square, as a bit set. */
    static long targets(int from) {
        long targets = 0;
        Vector moves = moves();
        for (int i = 0; i < moves.size(); i++) {
            Move move = (Move) moves.elementAt(i);
            if (move.getFrom() == from) {
                targets |= 1L << move.getTo();
            }
        }
        return targets;
    }

    static long legalSequences(int depth) {
        if (depth == 0) {
            return 1;
        }
        long count = 0;
        Vector moves = moves();
        for (int i = 0; i < moves.size(); i++) {
            Move move = (Move) moves.elementAt(i);
            // Taken before makeMove passes the turn; a move makeMove rejects is neither counted
            // nor undone.
            boolean mover = board.whiteToMove;
            if (board.makeMove(move)) {
                if (!board.isInCheck(mover)) {
                    count += legalSequences(depth - 1);
                }
                board.undoMove(move);
            }
        }
        return count;
    }

    @Test
    public void legalMoveCountsFromTheStart() {
        board.setupStartPosition();
        int[] start = board.copyBoard();
        long[] masks = {board.allOccupancy, board.rowMask, board.fileMask, board.diagonalMask};
        // The standard perft counts from the start position for depths 1 to 4; afterwards the
        // pieces, masks, side and score must all be back as they were.
        long[] expected = {20, 400, 8902, 197281};
        for (int depth = 1; depth <= 4; depth++) {
            assertEquals(expected[depth - 1], legalSequences(depth));
        }
        assertArrayEquals(start, board.copyBoard());
        assertArrayEquals(masks, new long[] {board.allOccupancy, board.rowMask, board.fileMask, board.diagonalMask});
        assertTrue(board.whiteToMove);
        assertEquals(0, board.materialScore);
    }

    @Test
    public void slidersMatchRayScansOnCrowdedBoards() {
        // A fixed seed makes the 500 boards repeat; knights, bishops, rooks and queens fill ranks
        // 7 to 2 with two chances in five, with no kings or pawns, so check and pins play no part.
        Random random = new Random(7);
        int[][] directions = {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int n = 0; n < 500; n++) {
            int[] position = new int[64];
            for (int i = 8; i < 56; i++) {
                if (random.nextInt(5) < 2) {
                    position[i] = (random.nextBoolean() ? 1 : -1) * Phone.VALUES[1 + random.nextInt(4)];
                }
            }
            board.setBoard(position);
            board.whiteToMove = random.nextBoolean();
            int side = board.whiteToMove ? 1 : -1;
            for (int from = 0; from < 64; from++) {
                int piece = position[from] * side;
                if (piece != 340 && piece != 500 && piece != 900) {
                    continue;
                }
                long expected = 0;
                // Directions 0 to 3 are diagonal and 4 to 7 straight: a rook scans 4 to 7, a
                // bishop 0 to 3, a queen all eight.
                for (int d = piece == 500 ? 4 : 0; d < (piece == 340 ? 4 : 8); d++) {
                    int file = from % 8 + directions[d][0];
                    int rank = from / 8 + directions[d][1];
                    // A ray goes on over empty squares, takes in the first enemy piece and stops
                    // there, and stops before a piece of the mover's own.
                    while (file >= 0 && file < 8 && rank >= 0 && rank < 8 && position[file + 8 * rank] * side <= 0) {
                        expected |= 1L << (file + 8 * rank);
                        if (position[file + 8 * rank] != 0) {
                            break;
                        }
                        file += directions[d][0];
                        rank += directions[d][1];
                    }
                }
                assertEquals("from " + from, expected, targets(from));
            }
        }
    }

    @Test
    public void castlingMovesTheRookAndSpendsTheRights() {
        setUp(true, 3, "Ke1", "Ra1", "Rh1", "ke8");
        int[] before = board.copyBoard();
        Move castle = find("e1", "g1");
        assertNotNull(find("e1", "c1"));
        // Castling short puts the king on g1 and the rook from h1 on f1, clears both rights and
        // marks white castled; undo restores all of it.
        board.makeMove(castle);
        assertEquals(5000, board.board[Phone.square("g1")]);
        assertEquals(500, board.board[Phone.square("f1")]);
        assertEquals(0, board.board[Phone.square("h1")]);
        assertEquals(0, board.whiteCastleRights);
        assertTrue(board.whiteCastled);
        board.undoMove(castle);
        assertArrayEquals(before, board.copyBoard());
        assertEquals(3, board.whiteCastleRights);
        assertFalse(board.whiteCastled);

        // moving the h-rook spends the short castling only
        board.makeMove(find("h1", "h2"));
        // makeMove gave the turn to black, so it is handed back to generate white's moves; the
        // rights drop from 3 to 2, so short castling is the 1 bit.
        board.whiteToMove = true;
        assertEquals(2, board.whiteCastleRights);
        assertNull(find("e1", "g1"));
        assertNotNull(find("e1", "c1"));

        // no castling across an attacked square, nor out of check
        setUp(true, 3, "Ke1", "Ra1", "Rh1", "ke8", "rf8");
        // The rook on f8 attacks f1, which the king would cross.
        assertNull(find("e1", "g1"));
        assertNotNull(find("e1", "c1"));
        setUp(true, 3, "Ke1", "Ra1", "Rh1", "kh8", "re8");
        // The rook on e8 checks the king, so neither castling is offered.
        assertNull(find("e1", "g1"));
        assertNull(find("e1", "c1"));
    }

    @Test
    public void pawnsPromoteToQueens() {
        setUp(true, 0, "Kh1", "Pe7", "Ph7", "rd8", "nf8", "na7", "ka1");
        // The e7 pawn may go straight to e8 or take the rook on d8 or the knight on f8; the h7
        // pawn has only h8.
        assertEquals(1L << Phone.square("d8") | 1L << Phone.square("e8") | 1L << Phone.square("f8"),
            targets(Phone.square("e7")));
        assertEquals(1L << Phone.square("h8"), targets(Phone.square("h7")));
        Move capture = find("e7", "f8");
        assertEquals(900, capture.getPromotion());
        int[] before = board.copyBoard();
        board.materialScore = 0;
        board.makeMove(capture);
        assertEquals(900, board.board[Phone.square("f8")]);
        // Promotion gains a queen for a pawn, 900 - 100, and the knight taken adds 325.
        assertEquals(800 + 325, board.materialScore);
        board.undoMove(capture);
        assertArrayEquals(before, board.copyBoard());
        assertEquals(0, board.materialScore);

        setUp(false, 0, "ka8", "pe2", "pa2", "Rd1", "Nf1", "Nh1", "Kh8");
        assertEquals(1L << Phone.square("d1") | 1L << Phone.square("e1") | 1L << Phone.square("f1"),
            targets(Phone.square("e2")));
        assertEquals(1L << Phone.square("a1"), targets(Phone.square("a2")));
        assertEquals(-900, find("e2", "d1").getPromotion());
    }

    @Test
    public void moveThatLeavesTheKingInCheckIsRefused() {
        setUp(true, 0, "Ke1", "Be2", "Pa2", "re8", "kh8");
        int[] before = board.copyBoard();
        // The bishop is pinned to the king by the rook on e8, and a pawn cannot go three squares;
        // both are refused with the board and side unchanged.
        assertFalse(board.isLegalMove(new Move(Phone.square("e2"), Phone.square("d3"))));
        assertFalse(board.isLegalMove(new Move(Phone.square("a2"), Phone.square("a5"))));
        assertArrayEquals(before, board.copyBoard());
        assertTrue(board.whiteToMove);
        assertTrue(board.isLegalMove(new Move(Phone.square("a2"), Phone.square("a3"))));
        // A legal move is also played: the pawn stands on a3 and black is to move.
        assertEquals(100, board.board[Phone.square("a3")]);
        assertFalse(board.whiteToMove);
    }

    @Test
    public void saveRecordRoundTrip() {
        setUp(true, 0, "Kg1", "Rf1", "Pe4", "Nb1", "Bc1", "kc8", "qd5", "pa7");
        board.whiteCastleRights = 2;
        board.blackCastleRights = 1;
        board.whiteCastled = true;
        // 500 + 100 + 325 + 340 - 900 - 100 = 265, with the kings cancelling.
        board.materialScore = 500 + 100 + 325 + 340 - 900 - 100;
        int[] saved = board.copyBoard();
        GameStore store = new GameStore(board, midlet);
        assertTrue(store.saveGame(1));
        board.setupStartPosition();
        assertTrue(store.loadGame(1));
        assertArrayEquals(saved, board.copyBoard());
        assertEquals(2, board.whiteCastleRights);
        assertEquals(1, board.blackCastleRights);
        assertTrue(board.whiteCastled);
        assertFalse(board.blackCastled);
        assertEquals(265, board.materialScore);
        // The loaded position generates moves: the rook runs up the empty f-file to f8 but cannot
        // step onto its own king on g1.
        assertNotNull(find("f1", "f8"));
        assertNull(find("f1", "g1"));
    }
}
