/*
 * Chooses Exit from the menu and checks that the MIDlet drops its game and save store, that both
 * record stores are closed, since a query on each throws RecordStoreNotOpenException, and that the
 * emulator no longer runs this MIDlet.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

/**
 * Exit from the menu, in a MIDlet of its own since it ends the MIDlet.
 */
public class ExitTest {

    @Test
    public void exitClosesTheStoresAndEndsTheMidlet() throws Exception {
        ChessBuddy midlet = Phone.start();
        // Taken before exit, which sets saves to null.
        RecordStore games = midlet.saves.getStore();
        RecordStore level = midlet.settings.store;
        Phone.choose(midlet.menu, "Exit ChessBuddy");
        assertNull(midlet.game);
        assertNull(midlet.saves);
        for (RecordStore store : new RecordStore[] {games, level}) {
            try {
                store.getNumRecords();
                fail("store still open");
            }
            catch (RecordStoreNotOpenException expected) {
            }
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
