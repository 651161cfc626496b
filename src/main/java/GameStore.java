/*
 * Saves and restores chess positions as records in a device record store named "chessgames", using
 * the game object for the position and the buddy object for error dialogs. Each record is a small
 * header of side-to-move, castling and score fields, then one index byte and one piece code byte
 * per occupied square, ended by the byte 100. saveGame and loadGame must write and read these
 * fields in the same order. resetStore drops every saved game by deleting and recreating the
 * store, and closeStore releases it on exit.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public class GameStore {

	public RecordStore store;
	public ChessBoard game;
	public ChessBuddy buddy;



	//Constructor
	public GameStore(ChessBoard game, ChessBuddy buddy){
		this.buddy=buddy;
		this.game=game;
		// If opening fails, the store is deleted and reopened empty, so a broken store costs all
		// saved games rather than stopping the application.
		try {
			store=RecordStore.openRecordStore("chessgames", true);
		}
		catch (RecordStoreException e){
			try {
				store.closeRecordStore();
				store=null;
			}
			catch (Exception e2){}
			try {
				RecordStore.deleteRecordStore("chessgames");
				store=RecordStore.openRecordStore("chessgames", true);
			}
			catch (Exception e2){}
		}
	}



	//Saves a game in the database, overwriting the record at the given index if it exists
	//Returns whether the action was successful
	public final boolean saveGame(int saveIndex){
		int[] board=game.copyBoard();
		ByteArrayOutputStream baos=new ByteArrayOutputStream(); 
		DataOutputStream dos=new DataOutputStream(baos);
		try {
			// This leading flag is read back into whiteToMove by loadGame, so a saved position
			// always restores with white to move.
			dos.writeBoolean(true);
			dos.writeByte(game.whiteCastleRights);
			dos.writeByte(game.blackCastleRights);
			dos.writeBoolean(game.whiteCastled);
			dos.writeBoolean(game.blackCastled);
			dos.writeInt(game.materialScore);
			// Only occupied squares are written, which keeps a record short when few pieces remain
			// on the board.
			for (int i=0; i<64; i++) {
				if (board[i]!=0) {
					dos.writeByte(i);
					// Each board value is mapped to a signed code from 1 to 6, with the sign kept,
					// so both colours fit in one byte each.
					switch (board[i]) {
						case -5000:
							dos.writeByte(-1);
							break;
						case 5000:
							dos.writeByte(1);
							break;
						case -900:
							dos.writeByte(-2);
							break;
						case 900:
							dos.writeByte(2);
							break;
						case -500:
							dos.writeByte(-3);
							break;
						case 500:
							dos.writeByte(3);
							break;
						case -340:
							dos.writeByte(-4);
							break;
						case 340:
							dos.writeByte(4);
							break;
						case -325:
							dos.writeByte(-5);
							break;
						case 325:
							dos.writeByte(5);
							break;
						case -100:
							dos.writeByte(-6);
							break;
						case 100:
							dos.writeByte(6);
							break;
					}
				}
			}
			// Square indexes run from 0 to 63, so 100 can never be a square index and safely marks
			// the end of the piece list.
			dos.writeByte(100);
			dos.close();
		}
		catch (IOException ex) {
			buddy.showError("Error storing game", "There was an error while storing the game", false);
			return false;
		}
		byte[] data=baos.toByteArray();
		try {
			// Record IDs start at 1, so with 3 records an index of 4 appends a new record while an
			// index of 2 overwrites the second one.
			if (saveIndex>store.getNumRecords()) {
				store.addRecord(data, 0, data.length);
			}
			else {
				store.setRecord(saveIndex, data, 0, data.length);
			}
			return true;
		}
		catch (RecordStoreFullException re){
			buddy.showError("Memory full", "There was an error while storing the game: the memory of your phone is full", false);
			return false;
		}
		catch (RecordStoreException re){
			buddy.showError("Error storing game", "There was an error while storing the game", false);
			return false;
		}
	}



	//Loads a game from the database
	//Returns whether the action was successful
	public final boolean loadGame(int loadIndex){
		byte[] s=null;
		int[] board=new int[64];
		// Every square starts at 0, so any square not listed in the record loads as empty.
		for (int i=0; i < 64; i++) board[i] = 0;
		try {
			s=store.getRecord(loadIndex);
		}
		catch (RecordStoreException e){
			buddy.showError("Error loading game", "There was an error while loading the game", false);
			return false;
		}
		ByteArrayInputStream bais=new ByteArrayInputStream(s); 
		DataInputStream dis=new DataInputStream(bais);
		byte id, piece;
		try {
			// The header fields are assigned to the game as they are read, so a record that fails
			// partway can leave them changed even though the board itself is not replaced.
			game.whiteToMove=dis.readBoolean();
			game.whiteCastleRights=dis.readByte();
			game.blackCastleRights=dis.readByte();
			game.whiteCastled=dis.readBoolean();
			game.blackCastled=dis.readBoolean();
			game.materialScore=dis.readInt();
			// Reading stops at the 100 marker; a truncated record instead throws EOFException,
			// which is caught below and reported as a load error.
			while (((id=dis.readByte())!=100)) {
		    		piece = dis.readByte();
		    		int actualPiece = 0;
		    		switch (piece) {
		    			case -1:
		    				actualPiece = -5000;
		    				break;
		    			case 1:
		    				actualPiece = 5000;
		    				break;
		    			case -2:
		    				actualPiece = -900;
		    				break;
		    			case 2:
		    				actualPiece = 900;
		    				break;
		    			case -3:
		    				actualPiece = -500;
		    				break;
		    			case 3:
		    				actualPiece = 500;
		    				break;
		    			case -4:
		    				actualPiece = -340;
		    				break;
		    			case 4:
		    				actualPiece = 340;
		    				break;
		    			case -5:
		    				actualPiece = -325;
		    				break;
		    			case 5:
		    				actualPiece = 325;
		    				break;
		    			case -6:
		    				actualPiece = -100;
		    				break;
		    			case 6:
		    				actualPiece = 100;
		    				break;
		    			
		    			// An unknown code leaves actualPiece at 0, which makes that square empty.
		    			default:
		    				break;
		    		}
				board[id] = actualPiece;
			}
			dis.close();
		}
		catch (Exception ex) {
			buddy.showError("Error loading game", "There was an error while loading the game", false);
			return false;
		}
		// The board is set only after the whole record has been read, so a failed load leaves the
		// pieces as they were.
		game.setBoard(board);
		return true;
	}

	//Deletes all stored games by recreating the record store
	public final boolean resetStore(){
		try {
			store.closeRecordStore();
			RecordStore.deleteRecordStore("chessgames");
			store=RecordStore.openRecordStore("chessgames", true);
		}
		catch (RecordStoreException e){
			buddy.showError("Error deleting games", "There was an error while deleting the games", false);
			return false;
		}
		return true;
	}

	
	public final void closeStore(){
		try {
			store.closeRecordStore();
		}
		catch (RecordStoreException e){}
	}

	public final RecordStore getStore() {
	    return store;
	}
}
