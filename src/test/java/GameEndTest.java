/*
 * Each test loads a position into the shared MIDlet, plays one white move and waits for the
 * game-end message on the board.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The three ends of a game, from positions loaded through the slot list.
 */
public class GameEndTest {

    static ChessBuddy midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
    }

    @Test
    public void engineIsMated() throws Exception {
        Phone.load(Phone.position("Kg1", "Ra1", "kh8", "pg7", "ph7"));
        // Ra1-a8 mates, since black's own pawns block g7 and h7.
        Phone.play("a1", "a8");
        Phone.awaitMessage("Well done, you won!!");
    }

    @Test
    public void playerIsMated() throws Exception {
        Phone.load(Phone.position("Kh1", "Pg2", "Ph2", "Pb2", "kh8", "ra8"));
        Phone.play("b2", "b3");
        Phone.awaitMessage("Checkmate: you lose!");
        // The engine's mating reply, Ra8-a1, left the black rook on a1.
        assertEquals(-500, midlet.board.board[Phone.square("a1")]);
    }

    @Test
    public void stalemateIsADraw() throws Exception {
        Phone.load(Phone.position("Ka1", "Qg1", "kh8"));
        Phone.play("g1", "g6");
        Phone.awaitMessage("Stalemate: game is a draw!");
        // With no move to play, the black king stays on h8.
        assertEquals(-5000, midlet.game.board[Phone.square("h8")]);
    }
}
