import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
* Storage mechanism for current level of play.
*/
public class LevelStore {

    /** the RMS settings store */
    public RecordStore store;

    /**
     * Creates a new handle for manipulating the level of play.
     */
    public LevelStore() {
        try {
            // true creates the store when it doesn't exist yet.
            store = RecordStore.openRecordStore("chesslevel", true);
        }
        catch(RecordStoreException e) {
        }
    }

    /* PUBLIC METHODS */

    /**
     * Gets the current level from the game's RMS.
     * @return int with level setting.
     */

    public final int readLevel() {
        // be failsafe and return the easy level
        byte[] data = null;
        try {
            // RMS record IDs start at 1, so the first record added by writeLevel is record 1.
            data = store.getRecord(1);
        }
        catch(RecordStoreException e) {
            return 1;
        }
        ByteArrayInputStream inStream = new ByteArrayInputStream(data);
        DataInputStream inData = new DataInputStream(inStream);
        try {
            // writeByte keeps only the low 8 bits and readByte is signed, so levels 1 to 3
            // round-trip unchanged.
            byte storedLevel = inData.readByte();
            inData.close();
            return storedLevel;
        }
        catch(IOException e) {
        }
        return 1;
    }

    /**
     * Writes the current level to the game's RMS.
     * @param theLevel - the level to play at.
     */
    public final void writeLevel(int theLevel) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        DataOutputStream outData = new DataOutputStream(outStream);
        try {
            outData.writeByte(theLevel);
            outData.close();
        }
        catch(IOException e) {
        }
        byte[] data = outStream.toByteArray();
        try {
            // An empty store gets its first record added, which becomes record 1; after that,
            // record 1 is overwritten.
            if (store.getNumRecords() != 0)
                store.setRecord(1, data, 0, data.length);
            else
                store.addRecord(data, 0, data.length);
        }
        catch(RecordStoreException rse) {
            // problems saving the settings, try to remove and reset them
            try {
                // The store is recreated empty and the level being written is not retried, so the
                // next readLevel falls back to 1.
                store.closeRecordStore();
                RecordStore.deleteRecordStore("chesslevel");
                store = RecordStore.openRecordStore("chesslevel", true);
            }
            catch(RecordStoreException e) {
            }
        }
    }

    /**
    * Safely exits the RMS (or kills it).
    */
    public final void closeStore() {
        try {
            store.closeRecordStore();
        }
        catch(RecordStoreException e) {
            // closing failed, discard the store
            store = null;
            try {
                RecordStore.deleteRecordStore("chesslevel");
            }
            catch(Exception ee) {
                // there's nothing we can do about this
            }
        }
    }
}
