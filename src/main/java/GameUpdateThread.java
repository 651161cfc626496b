/**
 * Runs the engine's search on its own thread, then stops the cursor blink and clears the turn
 * state before applying any returned move and redrawing the board. Status 0 hands the turn back to
 * the player and warns of check, while statuses 1 to 3 show the win, loss or stalemate message.
 */
public class GameUpdateThread extends Thread {

	public final BoardCanvas owner;



	//Constructor
	public GameUpdateThread(BoardCanvas o){
		owner=o;
	}



	//The thread running the engine
	public final void run(){
		SearchResult result=owner.engine.search();
		owner.moveSwitch.stopBlinkTimer();
		owner.moveSwitch.clearTurn();
		Move m=result.getMove();
		if (m!=null){
			owner.game.makeMove(m);
			BoardCanvas.refreshBoardOf(owner);
			owner.serviceRepaints();
		}
		switch (result.getStatus()){
			case 0:
				BoardCanvas.startMoveThreadOf(owner);
				if (owner.game.isInCheck(true)) BoardCanvas.showMessageOn(owner, "You are in check", 0);
				break;
			case 1:
				BoardCanvas.showMessageOn(owner, "Well done, you won!!", 0);
				break;
			case 2:
				BoardCanvas.showMessageOn(owner, "Checkmate: you lose!", 0);
				break;
			case 3:
				BoardCanvas.showMessageOn(owner, "Stalemate: game is a draw!", 0);
				break;
		}
	}
}
