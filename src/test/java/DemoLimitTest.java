import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The trial: five legal moves are played, the sixth shows the demo end screen.
 */
public class DemoLimitTest {

    @Test
    public void sixthMoveShowsTheDemoEndScreen() throws Exception {
        ChessBuddy midlet = Phone.start();
        // the engine's lone king stays too far away to hinder these moves
        Phone.load(Phone.position("Ka1", "Pa2", "Pb2", "Pc2", "kh8"));
        String[] moves = {"a2", "a3", "a3", "a4", "b2", "b3", "b3", "b4", "c2", "c3"};
        for (int i = 0; i < moves.length; i += 2) {
            Phone.play(moves[i], moves[i + 1]);
            Phone.awaitPlayerTurn();
            assertEquals(100, midlet.game.board[Phone.square(moves[i + 1])]);
        }
        Phone.play("a1", "a2");
        Phone.await(() -> midlet.display.getCurrent() instanceof DemoCanvas);
        DemoCanvas demo = (DemoCanvas) midlet.display.getCurrent();
        demo.commandAction(demo.okCommand, demo);
        Phone.shows(midlet.board);
    }
}
