/*
 * Plays on the shared MIDlet's board through key presses: cursor movement, a move and the engine's
 * reply, a refused move, and a check given by the engine.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Playing on the board with the phone's keys, and the engine's answer.
 */
public class PlayTest {

    static ChessBuddy midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
    }

    @Test
    public void playerMovesAndEngineAnswers() throws Exception {
        Phone.newGame();
        SelectionState cursor = midlet.board.cursor;
        int[] keys = {Canvas.DOWN, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.UP, Canvas.LEFT, Canvas.RIGHT};
        // From a2 (48) the cursor wraps: down to a1 (56), down to a8 (0), left to h1 (63), right
        // to 0, up to 56, then left onto h2 (55) and right back.
        int[] squares = {56, 0, 63, 0, 56, 55, 56};
        for (int i = 0; i < keys.length; i++) {
            Phone.press(keys[i]);
            assertEquals(squares[i], cursor.getSquare());
        }
        int[] start = midlet.game.copyBoard();
        Phone.play("e2", "e4");
        // The canvas shows the player's move before the engine answers.
        assertEquals(0, midlet.board.board[Phone.square("e2")]);
        assertEquals(100, midlet.board.board[Phone.square("e4")]);
        Phone.awaitPlayerTurn();
        int[] after = midlet.game.copyBoard();
        assertArrayEquals(after, midlet.board.board);
        int blackMoved = 0;
        for (int i = 0; i < 64; i++) {
            // A square that changed and now holds a black piece; black's one reply yields exactly
            // one such square here.
            if (after[i] != start[i] && after[i] < 0) {
                blackMoved++;
            }
        }
        assertEquals(1, blackMoved);
        assertTrue(midlet.game.whiteToMove);
    }

    @Test
    public void illegalMoveIsRefusedAndThePlayerMovesAgain() throws Exception {
        Phone.newGame();
        int[] before = midlet.game.copyBoard();
        // A pawn cannot go three squares, so the move is refused, nothing changes and the
        // selection is cleared.
        Phone.play("e2", "e5");
        assertEquals("Invalid move: try again please ", midlet.board.message);
        assertArrayEquals(before, midlet.game.copyBoard());
        assertArrayEquals(before, midlet.board.board);
        assertTrue(midlet.board.moveSwitch.isWhiteToMove());
        assertEquals(-1, midlet.board.selectedSquare);
        Phone.play("d2", "d4");
        assertEquals(100, midlet.game.board[Phone.square("d4")]);
        Phone.awaitPlayerTurn();
    }

    @Test
    public void engineCheckIsAnnounced() throws Exception {
        // The engine answers h2-h3 with Re8xe4, taking the queen and checking the king down the
        // e-file.
        Phone.load(Phone.position("Ke1", "Qe4", "Ph2", "ka7", "re8"));
        Phone.play("h2", "h3");
        Phone.awaitMessage("You are in check");
        assertEquals(-500, midlet.game.board[Phone.square("e4")]);
        Phone.awaitPlayerTurn();
    }
}
