/*
 * Works each menu item through the emulated MIDlet shared by all tests: the start screens, a new
 * game, choosing and storing the level, saving and loading slots, deleting all games, the help
 * alerts, switching between board and menu, and pausing and resuming. Tests reach screens by
 * selecting list items or by calling commandAction with the screens' own commands, and use Phone
 * to wait until the display settles before they check it.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The menu's jobs, through the MIDlet as the emulator runs it.
 */
public class MenuTest {

    static ChessBuddy midlet;
    static GameMenu menu;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start();
        menu = (GameMenu) midlet.menu;
    }

    @Test
    public void startShowsTheSplashThenTheMenu() throws Exception {
        // Captured by Phone.start before the menu replaced it.
        assertTrue(Phone.firstScreen instanceof SplashCanvas);
        Phone.shows(menu);
        assertEquals("ChessBuddy menu", menu.getTitle());
        String[] items = {"Start new game", "Level", "Save game", "Load game", "Delete all games",
            "Instructions", "About ChessBuddy", "Exit ChessBuddy"};
        assertEquals(items.length, menu.size());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], menu.getString(i));
        }
    }

    @Test
    public void newGameShowsTheStartPosition() throws Exception {
        Phone.load(Phone.position("Ke1", "ke8", "Qd4"));
        Phone.newGame();
        Phone.shows(midlet.board);
        int[] start = new int[64];
        for (int file = 0; file < 8; file++) {
            // Black's back rank fills squares 0 to 7 from "rnbqkbnr": file 0 is 'r', index 3 in
            // "pnbrqk", so -500; white's first rank at 56 to 63 is that row negated.
            start[file] = -Phone.VALUES["pnbrqk".indexOf("rnbqkbnr".charAt(file))];
            start[8 + file] = -100;
            start[48 + file] = 100;
            start[56 + file] = -start[file];
        }
        assertArrayEquals(start, midlet.board.board);
        assertArrayEquals(start, midlet.game.copyBoard());
        assertTrue(midlet.game.whiteToMove);
        assertTrue(midlet.board.moveSwitch.isWhiteToMove());
        // Square 48 is a2, where the cursor starts.
        assertEquals(48, midlet.board.cursor.getSquare());
    }

    @Test
    public void levelIsSetAndStored() throws Exception {
        String[] items = {"Hard", "Medium", "Easy"};
        int[] thinkTimes = {300, 50, 20};
        for (int i = 0; i < 3; i++) {
            Phone.menu();
            Phone.choose(menu, "Level");
            Phone.shows(menu.levelList);
            Phone.choose(menu.levelList, items[i]);
            // The level number runs opposite to the list text: Hard is 3 with a think time of 300,
            // Easy is 1 with 20.
            assertEquals(3 - i, midlet.engine.getLevel());
            assertEquals(thinkTimes[i], midlet.engine.thinkTime);
            // A fresh LevelStore reads the level back from the record store.
            assertEquals(3 - i, new LevelStore().readLevel());
            Phone.shows(midlet.board);
        }
        Phone.menu();
        Phone.choose(menu, "Level");
        assertEquals(0, menu.levelList.getSelectedIndex());
        menu.commandAction(menu.backCommand, menu.levelList);
        Phone.shows(menu);
    }

    @Test
    public void savedGameLoadsBack() throws Exception {
        int[] position = Phone.position("Kg1", "Rd1", "kg8", "qc5");
        Phone.load(position);
        SaveSlotList slots = menu.gameSlots;
        // Each Phone.load adds a record, so the record count is the index of the first slot past
        // the stored ones, named game plus its one-based number.
        int slot = midlet.saves.getStore().getNumRecords();
        Phone.menu();
        Phone.choose(menu, "Save game");
        Phone.shows(slots);
        slots.setSelectedIndex(slot, true);
        slots.commandAction(slots.saveCommand, slots);
        assertEquals("game" + (slot + 1), slots.getString(slot));
        Phone.alert("Game saved!");

        // A new game overwrites the position, so the load below must bring it back.
        Phone.newGame();
        Phone.menu();
        Phone.choose(menu, "Load game");
        Phone.shows(slots);
        slots.setSelectedIndex(slot, true);
        slots.commandAction(slots.loadCommand, slots);
        Phone.alert("Game loaded!");
        assertArrayEquals(position, midlet.game.copyBoard());
        assertArrayEquals(position, midlet.board.board);

        // an empty slot loads nothing
        midlet.showScreen(slots);
        Phone.shows(slots);
        slots.setSelectedIndex(4, true);
        slots.commandAction(slots.loadCommand, slots);
        assertSame(slots, midlet.display.getCurrent());
        assertArrayEquals(position, midlet.game.copyBoard());
        slots.commandAction(slots.backCommand, slots);
        Phone.shows(menu);
    }

    @Test
    public void deleteAllGamesEmptiesTheStoreAndTheSlots() throws Exception {
        // The load stores a record, so the cancelled delete has something to keep.
        Phone.load(Phone.position("Ke1", "ke8"));
        Phone.menu();
        Phone.choose(menu, "Delete all games");
        Phone.shows(menu.deleteForm);
        menu.commandAction(menu.cancelCommand, menu.deleteForm);
        Phone.shows(menu);
        assertTrue(midlet.saves.getStore().getNumRecords() > 0);

        Phone.choose(menu, "Delete all games");
        Phone.shows(menu.deleteForm);
        menu.commandAction(menu.confirmDeleteCommand, menu.deleteForm);
        Phone.alert("Games deleted!");
        assertEquals(0, midlet.saves.getStore().getNumRecords());
        // All five slots show the empty text afterwards.
        for (int i = 0; i < 5; i++) {
            assertEquals("<empty slot>", menu.gameSlots.getString(i));
        }
    }

    @Test
    public void instructionsAndAboutShowTheirAlerts() throws Exception {
        Phone.menu();
        Phone.choose(menu, "About ChessBuddy");
        assertEquals(menu.aboutText, Phone.alert("About ChessBuddy"));

        String[] items = {"Moving a piece", "Changing levels", "Saving a game"};
        String[] texts = {menu.movingInstructions, menu.levelInstructions, menu.savingInstructions};
        for (int i = 0; i < 3; i++) {
            Phone.menu();
            Phone.choose(menu, "Instructions");
            Phone.shows(menu.instructionsList);
            Phone.choose(menu.instructionsList, items[i]);
            assertEquals(texts[i], Phone.alert(items[i]));
        }
        // The last alert replaced the instructions list, so it is shown again before Back returns
        // to the menu.
        midlet.showScreen(menu.instructionsList);
        menu.commandAction(menu.backCommand, menu.instructionsList);
        Phone.shows(menu);
    }

    @Test
    public void boardAndMenuCommandsSwitchScreens() throws Exception {
        Phone.menu();
        menu.commandAction(menu.boardCommand, menu);
        Phone.shows(midlet.board);
        assertNotNull(midlet.board.timer);
        midlet.board.commandAction(midlet.board.menuCommand, midlet.board);
        Phone.shows(menu);
    }

    @Test
    public void pauseStopsTheBlinkTimerAndStartRestartsIt() throws Exception {
        midlet.showBoard();
        midlet.pauseApp();
        // Pausing drops the blink timer and leaves the cursor unlit; starting creates a timer
        // again.
        assertNull(midlet.board.timer);
        assertFalse(midlet.board.cursor.isBlinkOn());
        midlet.startApp();
        assertNotNull(midlet.board.timer);
    }
}
