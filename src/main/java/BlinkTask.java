import java.util.TimerTask;

public class BlinkTask extends TimerTask {

	public final BoardCanvas owner;



	//Constructor
	public BlinkTask(BoardCanvas o){
		owner=o;
	}



	//Blinks the cursor on and off
	public final void run(){
		owner.cursor.setBlinkOn(!owner.cursor.isBlinkOn());
		owner.repaint();
		owner.serviceRepaints();
	}
}
