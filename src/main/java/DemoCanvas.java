/*
 * Shows a single help image loaded from the application's resources, drawn at the top-left corner,
 * and returns to the board screen through the owner's midlet when the user presses OK.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DemoCanvas extends Canvas implements CommandListener {

	public final BoardCanvas owner;
	public Image demoImage;
	public Command okCommand;
	

	//Constructor
	public DemoCanvas(BoardCanvas o){
		owner=o;
		// An IOException is swallowed here, so demoImage stays null if the resource cannot be
		// read.
		try {
			demoImage=Image.createImage("/demo.png");
		}
		catch (IOException ioe){}
		okCommand=new Command("OK", Command.OK, 1);
		addCommand(okCommand);
		setCommandListener(this);
	}



	//Renders the demo image
	public final void paint(Graphics g){
		g.drawImage(demoImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	}



	//Handles commands
	public final void commandAction(Command c, Displayable d){
		// Every command on this canvas leads back to the board, since the command argument is not
		// checked.
		owner.midlet.showBoard();
	}
}
