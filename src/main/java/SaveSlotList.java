import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Save slot list for ChessBuddy. This class manages an user interface list
 * that is used to select which save game we should save/load an old saved 
 * game from/to.
 */
public class SaveSlotList extends List
implements RecordListener, CommandListener {

    public ChessBuddy   midlet;
    public RecordStore store;
    public GameStore   saves;
    public Image       storedIcon;
    public Command     loadCommand;
    public Command     saveCommand;
    public Command     backCommand;

    /**
     * Creates a new save slot list. Will create five slots for the saved
     * games, and will setup commands to load, save and go back. At startup
     * only the load command and the go back command is present.
     * @throws java.io.IOException if the images cannot be found
     * @param midlet the MIDlet containing this list
     */
    public SaveSlotList(ChessBuddy midlet) throws IOException {
        super("Choose slot", List.IMPLICIT);

        // Save the parent MIDlet and fetch the record store
        // =================================================
        this.midlet = midlet;
        this.saves = midlet.getSaves();
        this.store = saves.getStore();
        // The list listens to the store, so a newly added record relabels its slot at once through
        // recordAdded.
        store.addRecordListener(this);

        // Create the commands of the list
        // ===============================
        loadCommand = new Command("LOAD", Command.OK, 1);
        saveCommand = new Command("SAVE", Command.OK, 1);
        backCommand = new Command("BACK", Command.CANCEL, 1);
        // Only load and back are present at first. updateCommands swaps load and save depending on
        // the menu option used.
        addCommand(loadCommand);
        addCommand(backCommand);

        // Load the icon describing that a slot is used
        // ============================================
        storedIcon = Image.createImage("/icons/storedgame.png");

        // Fill in all the elements of the list
        // ====================================
        setCommandListener(this);
        // reload needs storedIcon, so the icon must be loaded before this call.
        reload();
    }

    //C Private details
    // ===============

    /**
     * Reloads all the elements in the slot list. First clears up all elements,
     * then retrieves the number of records from the store, and finally creates
     * the appropriate number of non-used elements in the list, and indicates
     * all filled entries.
     */
    private final void reload() {

        // Clear up all the elements in the list
        // =====================================
        for (int i = 0; i < size(); i++) {
            delete(i);
        }

        // Create elements depending on the number of records at hand
        // ==========================================================
        try {
            // Slots are marked by record count only. With 3 records, slots 1 to 3 show game1 to
            // game3, and slots 4 and 5 show "<empty slot>".
            int storeSize = store.getNumRecords();
            for (int i = 1; i <= 5; i++) {
                if (i <= storeSize) {
                    append("game" + i, storedIcon);
                }
                else {
                    append("<empty slot>", storedIcon);
                }
            }
        }
        // The store has probably been closed by a call to destroy
        // =======================================================
        catch (RecordStoreException ex) {
        }
    }

    /**
     * Refreshes the list of saved games. Fetches the store again, removes all
     * the entries of the list and sets up five empty slots.
     */
    public final void refresh() {

        // Start out by fetching the store again
        // =====================================
        store = saves.getStore();
        // This list registers itself on whatever store saves returns now.
        store.addRecordListener(this);

        // Clear up all the elements in the list
        // =====================================
        int elementCount = this.size();
        // The count is read once, because each delete(0) shrinks the list.
        for (int i = 0; i < elementCount; i++) {
            delete(0);
        }

        // Create five empty slots
        // =======================
        for (int i = 1; i <= 5; i++) {
            // All five slots come back labelled empty, whatever records the store holds.
            append("<empty slot>", storedIcon);
        }
    }

    /**
     * Informs the list that a new record has been added to the list. When 
     * that happens we make an update to the list item that corresponds to the
     * new item.
     */
    public final void recordAdded(RecordStore loc, int id) {

        // Mark the corresponding list item with this id
        // =============================================
        set(id - 1, "game" + id, storedIcon);
    }

    //C Empty listener methods
    // ======================
    public final void recordDeleted(RecordStore loc, int id) {}
    public final void recordChanged(RecordStore loc, int id) {}


    //C Adaption to Command Interface
    // =============================

    /**
     * Receives a COMMAND which asks the list to perform either its load action
     * or its save action, or go back to the game menu. The currently running
     * searcher is stopped first.
     * @param c the command that arrived
     * @param s the displayable that the command happened in
     */
    public final void commandAction(Command c, Displayable s) {

        // Tell the engine to stop all computations
        // ========================================
        int slot = this.getSelectedIndex();
        // Any running search is stopped before loading or saving, whichever command arrived.
        midlet.getEngine().stop();

        // The player select the load command
        // ==================================
        if (c == loadCommand) {

            // Empty slot -> do nothing
            // ========================
            if (this.getString(slot).equals("<empty slot>")) {
                // Empty slots are recognised by their label, so this text must match the one
                // appended in reload and refresh.
                return;
            }

            // Load the given game slot
            // ========================
            if (saves.loadGame(slot + 1)) {
                // List index and record id differ by one: index 0 is game1. After a load, the
                // canvas copies the new position and resets its indicators.
                midlet.getBoard().resetBoard();
                midlet.showMessage("Game loaded!", true);
            }
        }
        // The player select the save command
        // ===================================
        else if (c == saveCommand) {

            // Do the actual saving
            // ====================
            if (saves.saveGame(slot + 1)) {
                // A save returns to the menu rather than to the board.
                midlet.showMessage("Game saved!", false);
            }
        }
        // The player select the back command
        // ==================================
        else if (c == backCommand) {

            // Return to the menu
            // ==================
            midlet.showMenu();
        }
    }

    /**
     * Updates the commands of the save slot list depending on whether the
     * save/load screen was reached from the save or load option of the menu.
     * @param option 1 for the load option, 2 for the save option
     */
    public final void updateCommands(int option) {

        // Screen shown was reached from the load-menu
        // ===========================================
        if (option == 1) {
            // removeCommand ignores a command that is not present and addCommand ignores one
            // already added, so repeated calls are harmless. Other option values leave the
            // commands unchanged.
            removeCommand(saveCommand);
            addCommand(loadCommand);
        }
        // Screen shown was reached from the save-menu
        // ===========================================
        else if (option == 2) {
            removeCommand(loadCommand);
            addCommand(saveCommand);
        }
    }

    /**
     * Computes a power with exponent 0, 1, 2 ..., i.e. 2^5 is simply 32. Only
     * to be used for very small exponents since there is no error checking 
     * whatsoever and we don't bother to fix overflow.
     */
    public static int power (int base, int exp) {

        // Trivial case is dead easy
        // =========================
        if (exp == 0) return 1;

        // Exploit base multiplication
        // ===========================
        int total = base;
        // Example: power(2, 5) starts at 2 and multiplies four more times, giving 32. A negative
        // exponent skips the loop and returns base.
        for (int i = 1; i < exp; i++) {
            total *= base;
        }
        return total;
    }
}
