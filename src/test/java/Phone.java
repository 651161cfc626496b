import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Test helper: starts ChessBuddy in MicroEmulator as the host does, and drives
 * its screens through their own commands and keys. Each test class runs in a
 * JVM of its own, so each starts a fresh MIDlet.
 */
public class Phone {

    public static ChessBuddy midlet;
    /** the screen shown right after the start */
    public static Displayable firstScreen;

    public static synchronized ChessBuddy start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ChessBuddy"});
            midlet = (ChessBuddy) MIDletBridge.getCurrentMIDlet();
            await(() -> midlet.display.getCurrent() != null);
            firstScreen = midlet.display.getCurrent();
            await(() -> midlet.display.getCurrent() == midlet.menu);
        }
        return midlet;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the display shows the screen. The emulator sets screens in its event thread, but
     * alerts at once, so a test lets the queued screens be set before it acts, as a user does.
     */
    public static void shows(Displayable screen) throws InterruptedException {
        CountDownLatch settled = new CountDownLatch(1);
        midlet.display.callSerially(settled::countDown);
        settled.await();
        await(() -> midlet.display.getCurrent() == screen);
    }

    /** Waits for the alert with the given title and returns its text. */
    public static String alert(String title) throws InterruptedException {
        await(() -> midlet.display.getCurrent() instanceof Alert
            && title.equals(((Alert) midlet.display.getCurrent()).getTitle()));
        return ((Alert) midlet.display.getCurrent()).getString();
    }

    /** Chooses an item of one of the menu's lists, as the phone's select key does. */
    public static void choose(List list, String item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).equals(item)) {
                list.setSelectedIndex(i, true);
                ((GameMenu) midlet.menu).commandAction(List.SELECT_COMMAND, list);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    public static void menu() throws InterruptedException {
        midlet.showMenu();
        shows(midlet.menu);
    }

    /** Starts a new game from the menu. */
    public static void newGame() throws Exception {
        menu();
        choose(midlet.menu, "Start new game");
        shows(midlet.board);
        awaitPlayerTurn();
    }

    public static void press(int gameAction) {
        midlet.board.keyPressed(midlet.board.getKeyCode(gameAction));
    }

    /** Moves the cursor with the arrow keys, then presses FIRE. */
    public static void pick(int square) {
        BoardCanvas board = midlet.board;
        while (board.cursor.getSquare() / 8 != square / 8) {
            press(board.cursor.getSquare() / 8 < square / 8 ? BoardCanvas.DOWN : BoardCanvas.UP);
        }
        while (board.cursor.getSquare() != square) {
            press(board.cursor.getSquare() < square ? BoardCanvas.RIGHT : BoardCanvas.LEFT);
        }
        press(BoardCanvas.FIRE);
    }

    public static void play(String from, String to) {
        pick(square(from));
        pick(square(to));
    }

    /** Waits until the engine has answered and the cursor blinks for the player again. */
    public static void awaitPlayerTurn() throws InterruptedException {
        BoardCanvas board = midlet.board;
        await(() -> board.moveSwitch.isWhiteToMove() && !board.moveSwitch.isTurnPending()
            && board.timer != null && !board.messageShown);
    }

    public static void awaitMessage(String message) throws InterruptedException {
        await(() -> (message + " ").equals(midlet.board.message));
    }

    /** The square of a name such as "e2": square 0 is a8. */
    public static int square(String name) {
        return (name.charAt(0) - 'a') + 8 * ('8' - name.charAt(1));
    }

    /** piece values in the order p, n, b, r, q, k; GameStore codes them 6 down to 1 */
    public static final int[] VALUES = {100, 325, 340, 500, 900, 5000};

    static int indexOf(int value) {
        int i = 0;
        while (VALUES[i] != value) {
            i++;
        }
        return i;
    }

    /** A board from pieces such as "Ke1" (white) and "ke8" (black). */
    public static int[] position(String... pieces) {
        int[] board = new int[64];
        for (String piece : pieces) {
            int value = VALUES["pnbrqk".indexOf(Character.toLowerCase(piece.charAt(0)))];
            board[square(piece.substring(1))] = Character.isUpperCase(piece.charAt(0)) ? value : -value;
        }
        return board;
    }

    /** Loads a position through the slot list, from a record in the format GameStore.saveGame writes. */
    public static void load(int[] board) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBoolean(true);
        out.writeByte(0);
        out.writeByte(0);
        out.writeBoolean(false);
        out.writeBoolean(false);
        int material = 0;
        for (int i = 0; i < 64; i++) {
            material += board[i];
        }
        out.writeInt(material);
        for (int i = 0; i < 64; i++) {
            if (board[i] != 0) {
                int code = 6 - indexOf(Math.abs(board[i]));
                out.writeByte(i);
                out.writeByte(board[i] > 0 ? code : -code);
            }
        }
        out.writeByte(100);
        byte[] data = bytes.toByteArray();
        int id = midlet.saves.getStore().addRecord(data, 0, data.length);
        SaveSlotList slots = ((GameMenu) midlet.menu).gameSlots;
        slots.updateCommands(1);
        slots.setSelectedIndex(id - 1, true);
        slots.commandAction(slots.loadCommand, slots);
        midlet.showBoard();
        shows(midlet.board);
        awaitPlayerTurn();
    }
}
