import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Application class for ChessBuddy. Sets up the application and delegates
 * various tasks to other components. This classe does not do much by itself,
 * only instantiates and connects the various parts of the application.
 */
public class ChessBuddy extends MIDlet {

    // The flag that indicates whether the MIDlet was just started up
    public boolean firstRun = true;

    //C The display for the MIDlet
    // ==========================
    public Display display = Display.getDisplay(this);

    //C The screens used in the application
    // ===================================
    public SplashCanvas splash;
    public BoardCanvas  board;
    public List         menu;

    //C The various accessories of the midlet
    // =====================================
    public ChessBoard  game;
    public MoveSearcher engine;
    public GameStore   saves;
    public LevelStore  settings;

    // Variables that hold information about a failed startup
    // ======================================================
    public boolean startupFailed;
    public String  errorTitle;
    public String  errorMessage;

    /**
     * Method called when the application starts up. Will initialize all
     * components of the game, and make sure an error screen appears if any of
     * the components encounter trouble upstarting. The method should not be
     * called more than once, since that would mean the application has not
     * been destroyed yet and there is no need to go through the initialization
     * again.
     */
    public final void initGame() {
        // Start out with no error and no fault screen
        // ===========================================
        startupFailed = false;
        // The catches below record the failure in startupFailed, errorTitle and errorMessage
        // instead of rethrowing; startApp reads these to choose between the splash screen and the
        // fault screen.
        try {
            // Create the various accessories of the game
            // ==========================================
            game = new ChessBoard();
            // Order matters: the engine and the game store are both built on the game, so the game
            // must exist first.
            engine = new MoveSearcher(game);
            saves = new GameStore(game, this);
            settings = new LevelStore();

            // Read the level from the store
            // =============================
            int level = settings.readLevel();
            // The stored level is applied to the engine before the board canvas, which receives
            // this engine, is created.
            engine.setLevel(level);

            // Create the screens
            // ==================
            board = new BoardCanvas(game, engine, this);
            // The board and splash canvases load their images in their constructors, which is
            // where an IOException comes from.
            menu = new GameMenu(this);
            // The splash is given the menu as the screen to switch to when its animation ends, so
            // the menu is built first.
            splash = new SplashCanvas(display, menu);
        }
        // Handle being out of memory on tiny tiny devices
        // ===============================================
        catch (OutOfMemoryError ex) {

            // Remember that an error occured
            // ==============================
            startupFailed = true;

            // Setup the error text that will be displayed
            // ===========================================
            errorTitle = 
                    "Not enough memory";
            errorMessage = 
                    "ChessBuddy unfortunately couldn't be started because " +
                    "there was not enough memory. Try shutting down other " +
                    "applications and then start up again.";

            // Clear up the memory to make room for the error screen
            // =====================================================
            game     = null;
            // Dropping these references lets the collector reclaim what was allocated before the
            // failure, so the Form of the fault screen can still be built.
            engine   = null;
            board    = null;
            saves    = null;
            settings = null;
        }
        // There was a problem loading an image
        // ====================================
        catch (IOException ex) {

            // Remember that an error occured
            // ==============================
            startupFailed = true;

            // Setup the error text that will be displayed
            // ===========================================
            errorTitle = "Serious problem";
            // Reached when an image resource fails to load in one of the canvas constructors.
            errorMessage = 
                    "ChessBuddy unfortunately couldn't be started because " +
                    "of a problem loading the images.";
        }
        // The game could not be started for another reason
        // ================================================
        catch (Exception ex) {

            // Remember that an error occured
            // ==============================
            startupFailed = true;

            // Setup the error text that will be displayed
            // ===========================================
            errorTitle = "Serious problem";
            // Any other exception also ends startup here. Errors other than OutOfMemoryError are
            // not caught.
            errorMessage = 
                    "ChessBuddy unfortunately couldn't be started because " +
                    "of an unrecoverable error.";
        }
    }

    /**
     * Shows an error message. Decides whether or not the problem is very
     * serious or not. If it is very serious, it will show an error screen
     * corresponding to a fatal error. If it is a minor problem, it will 
     * come up as an alert box and the application will keep running.
     */
    public final void showError(
        String title, String message, boolean fatal)
    {
        // The problem was fatal, so notify the user in more detail
        // ========================================================
        if (fatal) {

            // Setup the message to be displayed in the fault screen
            // =====================================================
            String finalMessage = message +
                    " Press the red button to end the game, and go to " +
                    "gameinfo.example for more information.";

            // Setup the fault screen and display it
            // =====================================
            Form errorForm = new Form(title);
            // The form gets no commands, so the user can only leave it by ending the application
            // on the device.
            errorForm.append(new StringItem(null, finalMessage));
            display.setCurrent(errorForm);
        }
        // The problem was transient, so show as alert and keep running
        // ============================================================
        else {

            // Load the image to show in the dialog box
            // ========================================
            Image errorImage = null;
            try {
                // A missing icon leaves the image null. Alert accepts a null image, so the alert
                // is still shown without one.
                errorImage = Image.createImage("/icons/alert.png");
            }
            catch (IOException ex) {
            }

            // Construct the alert the to use to show the error
            // ================================================
            Alert errorAlert = new Alert(
                title, message, errorImage, AlertType.ERROR);
            // After three seconds the alert closes and the menu becomes current.
            errorAlert.setTimeout(3000);
            display.setCurrent(errorAlert, menu);
        }
    }

    /**
     * Shows an information message in an alert box, then returns either to
     * the board or to the menu.
     */
    public final void showMessage(String message, boolean toBoard)
    {
        // Load the image to show in the dialog box
        Image infoImage = null;
        try {
            infoImage = Image.createImage("/icons/alertgood.png");
        }
        catch (IOException ex) {
        }
        // The message is used as the alert title, and the alert has no body text.
        Alert infoAlert = new Alert(message, null, infoImage, AlertType.INFO);
        infoAlert.setTimeout(3000);

        // toBoard picks the screen that follows the three-second alert: the board after a load,
        // the menu otherwise.
        if (toBoard) {
            display.setCurrent(infoAlert, board);
        }
        else {
            display.setCurrent(infoAlert, menu);
        }
    }

    /**
     * Starts a new game. This method stops the engine, resets the chessboard
     * and resets the board canvas.
     */
    public final void  newGame() {
        // The engine is stopped before the position is reset, so no search keeps running against
        // the board being replaced.
        engine.stop();
        game.setupStartPosition();
        // resetBoard copies the new position into the canvas and restarts the blink timer.
        board.resetBoard();
    }

    /**
     * Shows the given input-screen. This method is called from inside the
     * various canvas objects when user interaction calls for flipping the
     * screens.
     */
    public final void showScreen(Displayable screen) {

        // Jump to the new screen
        // ======================
        display.setCurrent(screen);
    }

    /**
     * Shows the menu. Convenience method that simply changes the current
     * display object which happens to be the menu.
     */
    public final void showMenu() {
        display.setCurrent(menu);
    }

    /**
     * Shows the screen for playing the game. When we switch over to the 
     * board canvas, we also want to start the timer that indicates the
     * currently selected square. This timer is stopped while looking at
     * other parts of the game.
     */
    public final void showBoard() {

        // Jump to the board and start its internal timer
        // ==============================================
        display.setCurrent(board);
        // startTimer only creates a timer when none exists and it is white to move.
        board.startTimer();
    }

    /**
     * Returns the display.
     */
    public final Display getDisplay() {
        return display;
    }

    /**
     * Returns the game engine.
     */
    public final MoveSearcher getEngine() {
        return engine;
    }

    /**
     * Returns the board canvas.
     */
    public final BoardCanvas getBoard() {
        return board;
    }

    /**
     * Returns the level store.
     */
    public final LevelStore getSettings() {
        return settings;
    }

    /**
     * Returns the storage engine.
     */
    public final GameStore getSaves() {
        return saves;
    }

    //C MIDlet life-cycle methods
    // ========================

    /**
     * Sets up the canvas for the board, and makes sure that the MIDlet is in
     * a good state for playing. At the very first run the game is initialized
     * and the splash screen is shown; later runs only restart the board timer.
     */
    public final void startApp() {

        // The MIDlet was asked to start up for the very first time
        // ========================================================
        if (firstRun) {

            // Initialize the game core
            // ========================
            initGame();

            // There was an initialization error
            // =================================
            if (startupFailed) {

                // Notify the user about the error
                // ===============================
                showError(errorTitle, errorMessage, true);
                // firstRun is cleared so that a later startApp, after a pause, takes the
                // startupFailed branch and shows the same fault screen again.
                firstRun = false;
            }
            // There was no startup error
            // ==========================
            else {

                // Display the splash screen
                // =========================
                display.setCurrent(splash);
                splash.startAnimation();
                // The timer task keeps its own reference to the splash canvas, so dropping this
                // field lets the canvas be collected once the animation has ended.
                splash = null;
                firstRun = false;
            }
        }
        // Show the error again after a failed first startup
        // =================================================
        else if (startupFailed) {
            showError(errorTitle, errorMessage, true);
            firstRun = false;
        }
        // Start the internal timer in the board
        // =====================================
        else {
            // startApp is called again when the MIDlet resumes after pauseApp. This restarts the
            // blink timer that pauseApp stopped.
            board.startTimer();
        }
    }

    /**
     * Makes sure that the internal timer of the board is stopped while the
     * MIDlet is paused.
     */
    public final void pauseApp() {

        // Make sure internal timer is stopped
        // ===================================
        // After a failed startup there is no board to stop.
        if (board != null) {
            board.stopTimer();
        }
    }

    /**
     * Destroys the MIDlet and releases all the resources allocated by it. We
     * also close the stores in here.
     */
    public final void destroyApp(boolean unconditional) {

        // Close things
        // ============
        try {
            // Any failure while closing is swallowed, so destroyApp always completes.
            releaseResources();
        }
        // There was a problem closing...
        // ==============================
        catch (Exception ex) {
        }
    }

    /**
     * Quits the MIDlet. First releases the resources, then notifies the phone
     * that the MIDlet has been destroyed.
     */
    public final void quit() {

        // First ask the MIDlet to clean up
        // ================================
        releaseResources();

        // Then call the mother...
        // =======================
        notifyDestroyed();
    }

    //C Private helpers
    // ===============

    /**
     * Closes the stores and releases the member variables.
     */
    private final void releaseResources() {

        // Close the stores
        // ================
        try {
            // The level store is closed only when the engine was also created. After a failed
            // startup any of these fields may be null.
            if (settings != null && engine != null) {
                settings.closeStore();
            }
            if (saves != null) {
                saves.closeStore();
            }
        }
        // There was a problem closing the store...
        // ========================================
        catch (Exception ex) {
        }

        // Release member variables
        // ========================
        try {
            // Clearing the references after the stores are closed lets the collector reclaim the
            // model and the screens.
            game = null;
            board = null;
            engine = null;
            saves = null;
            settings = null;
        } 
        catch (Exception ex) {
        }
    }
}
