public class GameUpdateThread extends Thread {

	public final BoardCanvas owner;



	//Constructor
	public GameUpdateThread(BoardCanvas o){
		owner=o;
	}



	//The thread running the engine
	public final void run(){
		SearchResult result=owner.engine.search();
		owner.renderer.stopThinking();
		owner.renderer.resetView();
		Move m=result.getMove();
		if (m!=null){
			owner.game.makeMove(m);
			owner.refreshBoard();
			owner.serviceRepaints();
		}
		// 0 means play goes on and the player's turn starts. 1 to 3 end the game.
		switch (result.getScore()){
			case 0:
				owner.startMoveThread();
				if (owner.game.isInCheck(true)) owner.showMessage("You are in check", 0);
				break;
			case 1:
				owner.showMessage("Well done, you won!!", 0);
				break;
			case 2:
				owner.showMessage("Checkmate: you lose!", 0);
				break;
			case 3:
				owner.showMessage("Stalemate: game is a draw!", 0);
				break;
		}
	}
}
