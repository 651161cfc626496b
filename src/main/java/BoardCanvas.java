import java.io.IOException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board canvas class for ChessBuddy. Mainly responsible for fetching
 * user actions and answering them with the proper visual feedback. Draws the
 * board using the image "board.png". The pieces images for black and white
 * are stored as a single image, and this class will split the image into the
 * various components. The board is kept in sync with the model by asking the
 * game for a copy of the board.
 */
public class BoardCanvas extends Canvas implements CommandListener {

    /**
     * The number of legal moves made by the user. When too many moves have
     * been made, an end screen is shown instead.
     */
    public static int moveAttempts = 0;

    // The model and the mind
    // ======================
    public ChessBoard   game;
    /**
     * This is a copy of the game's board. It is replaced with a fresh copy rather than updated in
     * place, and paint reads it while holding its monitor.
     */
    public int[]        board;
    public MoveSearcher engine;

    // The MIDlet and the menu
    // =======================
    public ChessBuddy   midlet;
    public Command     menuCommand;
    public Command     selectCommand;

    // Images for the board and pieces
    // ===============================
    public Image boardImage;
    public Image piecesImage;

    // Arrays containing smaller images for the pieces
    // ===============================================
    public Image[] whiteKingImages;
    public Image[] whiteQueenImages;
    public Image[] whiteRookImages;
    public Image[] whiteKnightImages;
    public Image[] whiteBishopImages;
    public Image[] whitePawnImages;
    public Image[] blackKingImages;
    public Image[] blackQueenImages;
    public Image[] blackRookImages;
    public Image[] blackKnightImages;
    public Image[] blackBishopImages;
    public Image[] blackPawnImages;

    // Fields for the move and blink indicators
    // ========================================
    public SelectionState cursor;
    /**
     * -1 means no anchor square is selected; otherwise this is the index, 0 to 63, of the first
     * square of a move.
     */
    public int selectedSquare;
    public Timer timer;

    // The actual move indication is kept separate
    // ===========================================
    public MoveSwitch   moveSwitch;
    /**
     * These are 9 by 7 scratch images that drawSideIndicator composes the sliding move switch
     * into.
     */
    public Image        sideImageA;
    public Image        sideImageB;

    // The latest message to be displayed
    // ==================================
    public boolean messageShown = false;
    public String  message;

    // The thread used for animating the moves
    // =======================================
    public AnimationThread moveThread;

    /**
     * Creates a new Board Canvas. This initialization of the board canvas
     * creates a Selection State which keeps track of the square that is blinking,
     * then loads the two images used to construct the pieces. At last, it
     * prepares the image arrays that will later be used in the painting of the
     * squares, and finally fills all these arrays with the black and white
     * pieces.
     */
    public BoardCanvas(ChessBoard game, MoveSearcher engine, ChessBuddy midlet)
        throws IOException 
    {
        // Keep a reference to the model
        // =============================
        this.game = game;
        this.engine = engine;
        this.midlet = midlet;
        // moveAttempts is static, so each new canvas resets it here.
        this.board = game.copyBoard();
        moveAttempts = 0;

        // Add the commands of the canvas
        // ==============================
        menuCommand = new Command("MENU", Command.CANCEL, 1);
        selectCommand = new Command("SELECT", Command.OK, 1);
        addCommand(selectCommand);
        addCommand(menuCommand);
        setCommandListener(this);

        // Create the arrays used to store the colored pieces
        // ==================================================
        blackKingImages = new Image[2];
        blackQueenImages = new Image[2];
        blackRookImages = new Image[2];
        blackKnightImages = new Image[2];
        blackBishopImages = new Image[2];
        blackPawnImages = new Image[2];
        whiteKingImages = new Image[2];
        whiteQueenImages = new Image[2];
        whiteRookImages = new Image[2];
        whiteKnightImages = new Image[2];
        whiteBishopImages = new Image[2];
        whitePawnImages = new Image[2];

        // Set up the indicator for the moving square
        // ==========================================
        cursor = new SelectionState();
        selectedSquare = -1;
        moveSwitch = new MoveSwitch(this);
        // Image.createImage(width, height) returns mutable images, which drawSideIndicator needs
        // because it draws into them.
        sideImageA = Image.createImage(9, 7);
        sideImageB = Image.createImage(9, 7);

        // Load the big images used for the pieces
        // =======================================
        boardImage = Image.createImage("/board.png");
        // This must load before the loop below, because createPieceImage copies from piecesImage.
        piecesImage = Image.createImage("/pieces.png");

        // Create the various pieces that will used for rendering the board
        // ================================================================
        for (int i = 0; i < 2; i++) {
            // Negative codes are black pieces and positive codes are white; paint matches exactly
            // these codes.
            blackPawnImages[i] = createPieceImage(i, -100);
            blackKnightImages[i] = createPieceImage(i, -325);
            blackBishopImages[i] = createPieceImage(i, -340);
            blackRookImages[i] = createPieceImage(i, -500);
            blackQueenImages[i] = createPieceImage(i, -900);
            blackKingImages[i] = createPieceImage(i, -5000);
            whitePawnImages[i] = createPieceImage(i, 100);
            whiteKnightImages[i] = createPieceImage(i, 325);
            whiteBishopImages[i] = createPieceImage(i, 340);
            whiteRookImages[i] = createPieceImage(i, 500);
            whiteQueenImages[i] = createPieceImage(i, 900);
            whiteKingImages[i] = createPieceImage(i, 5000);
        }
    }

    //C Command interface of the board Screen
    // =====================================

    /**
     * Called when a command event occurs. Returns to the menu if the menu
     * command was clicked. Otherwise processes selection of squares if
     * the user has clicked the select command and it is white to move.
     */
    public final void commandAction(Command c, Displayable s) {

        // Switch to the menu
        // ==================
        if (c == menuCommand) {
            midlet.showMenu();
        }

        // The user has indicated a square
        // ===============================
        else if (c == selectCommand && moveSwitch.isWhiteToMove()) {
            // Selection uses the cursor's current square. While it is not white to move, the
            // command is ignored.
            selectSquare(cursor.getSquare());
        }
    }

    //C Setting up the images
    // =====================

    /**
     * Creates a 9x9 image for one the pieces. First the horizontal offset for
     * the image in the pieces image is found from the piece value, then a
     * vertical offset is applied for white pieces and for shade 0.
     * @param gray the shade code of this piece
     * @param value the identifier showing which piece to create
     * @return the actual new 9x9 image of this piece
     */
    private final Image createPieceImage(int gray, int value) {

        // Compute the horizontal offset from the piece descriptor
        // =======================================================
        int x = 0;
        // Each piece column is 9 pixels wide. For example, a white knight in shade 1 is copied
        // from (9, 18) of the pieces image. Any other code leaves x at 0.
        int y = 0;
        switch (Math.abs(value)) {
            case 100:  x = 0;   break;
            case 325:  x = -9;  break;
            case 340:  x = -18; break;
            case 500:  x = -27; break;
            case 900:  x = -36; break;
            case 5000: x = -45; break;
        }

        // Now determine the vertical offset
        // =================================
        if (value > 0) y = -18;
        // Rows of the pieces image: black shade 1 at y 0, black shade 0 at 9, white shade 1 at 18,
        // white shade 0 at 27.
        if (gray == 0) y -= 9;

        // Copy the image to a new image object
        // ====================================
        Image image = Image.createImage(9, 9);
        Graphics imgGraph = image.getGraphics();
        // Drawing at a negative offset into a 9 by 9 image clips away everything outside that one
        // cell.
        imgGraph.drawImage(piecesImage, x, y, Graphics.LEFT | Graphics.TOP);
        return image;
    }

    //C Control methods for the board
    // =============================

    /**
     * Refreshes the piece matrix, possibly due to a change in the model. The
     * entire matrix is replaced by a fresh copy of the board matrix, which
     * ensures that the right pieces are on the right squares.
     */
    private final void refreshBoard() {

        // Replace the array with a new copy from the game
        // ===============================================
        synchronized (board) {
            // The array reference is swapped while the old array's monitor is held.
            this.board = this.game.copyBoard();
        }
        // repaint only schedules a paint. Callers that need the new position on screen at once
        // follow it with serviceRepaints.
        repaint();
    }

    /**
     * Resets the board. Takes a fresh copy of the board, resets the
     * indicators and starts the timer.
     */
    public final void resetBoard() {

        // Take a copy of the freshly started game
        // =======================================
        synchronized (board) {
            this.board = this.game.copyBoard();
        }

        // Reset the indicators
        // ====================
        moveSwitch.reset();
        cursor.reset();
        selectedSquare = -1;
        // The timer restarts only when it is white to move.
        startTimer();
    }

    /**
     * Starts the internal timer that indicates the possibly selected
     * square. A new timer is only created if none is running and it is
     * white to move.
     */
    public final synchronized void startTimer() {

        // Turn the timer on only if it was off
        // ====================================
        if (timer == null && moveSwitch.isWhiteToMove()) {
            // The null check keeps two blink tasks from running at once. The task runs immediately
            // and then every 400 ms.
            this.timer = new Timer();
            BlinkTask task = new BlinkTask(this);
            timer.schedule(task, 0, 400);
        }
    }

    /**
     * Stops the internal timer. Cancels the timer in a synchronized fashion, 
     * then sets the timer to null which allows for the garbage collector 
     * to clean up the memory.
     */
    public final synchronized void stopTimer() {

        // Turn the timer off only if it was on
        // ====================================
        if (timer != null) {
            timer.cancel();
            // Clearing the flag keeps paint from drawing the blinking fill while no timer is
            // running.
            cursor.setBlinkOn(false);
            // Nulling lets startTimer build a new timer, because a cancelled java.util.Timer
            // cannot schedule tasks again.
            timer = null;
        }
    }

    //C Square indication and selection
    // ===============================

    /**
     * Selects the given square. If the selected square has not been selected
     * before, the given square becomes our first anchor point, and is 
     * rendered in a non-blinking fashion (i.e. always indicating to the 
     * user where they started out). If an anchor point has already been 
     * selected, the two points are used to construct a move which is tried
     * out on the board.
     */
    private final void selectSquare(int position) {

        // Keep this square as the anchor point
        // ====================================
        if (selectedSquare == -1) {
            // The first press stores the anchor square. The shade of 255 is the gray level paint
            // uses for the cursor fill.
            selectedSquare = position;
            cursor.setShade(255);
        }

        // Use the two squares to indicate a move
        // ======================================
        else {

            // Reset the blinking cursor
            // =========================
            cursor.setShade(0);
            // The blink timer stops before the move is tried. tryMove restarts it only after an
            // illegal move.
            stopTimer();

            // Create a new move showing where we intended to go
            // =================================================
            Move move = new Move(selectedSquare, position);
            // selectedSquare is cleared before tryMove, so the anchor rectangle is not drawn again
            // and the next select begins a new move.
            selectedSquare = -1;
            tryMove(move);
        }
    }

    //C Key and command listeners for board
    // ===================================

    /**
     * Answers a key click from the user.
     */
    public final void keyPressed (int keyCode) {

        // No user actions are processed while it is not white to move
        // ===========================================================
        if (!moveSwitch.isWhiteToMove()) {
            // All keys are ignored while it is not white to move.
            return;
        }

        // Find out what move the user entered
        // ===================================
        int position = cursor.getSquare();
        // Arrow and fire keys act only while the blink timer runs. Otherwise position keeps its
        // value and setSquare below writes back the same square.
        int key;
        // getGameAction throws IllegalArgumentException for an invalid key code, and such keys are
        // ignored.
        try { key = getGameAction(keyCode); }
        catch (IllegalArgumentException ex) { return; }

        // Decide what to do depending on the key pressed by the user
        // ==========================================================
        if (timer != null) {

            // What to do -- that is the question
            // ==================================
            switch (key) {

                // The user has pressed up -> decrement by row
                // ===========================================
                case Canvas.UP:
                    // Squares are numbered 0 to 63, row by row. UP from the top row wraps to the
                    // bottom of the same column, so 3 becomes 59.
                    position = (position < 8) ? position + 56 : position - 8;
                    break;

                // The user has pressed down -> increment by row
                // =============================================
                case Canvas.DOWN:
                    // DOWN from the bottom row wraps to the top of the same column, so 60 becomes
                    // 4.
                    position = (position > 55) ? position - 56 : position + 8;
                    break;

                // The user has pressed left
                // =========================
                case Canvas.LEFT:
                    // LEFT and RIGHT step the index linearly, so they cross row ends: 8 goes left
                    // to 7, 0 wraps to 63, and 63 wraps to 0.
                    position = (position > 0) ? position - 1 : 63;
                    break;

                // The user has pressed right
                // ==========================
                case Canvas.RIGHT:
                    position = (position < 63) ? position + 1 : 0;
                    break;

                // The user has pressed the fire key
                // =================================
                case Canvas.FIRE:
                    // FIRE acts the same as the SELECT command.
                    selectSquare(position);
                    break;
            }
        }

        // Move the cursor to the new position
        // ===================================
        cursor.setSquare(position);
    }

    //C Getting into the game
    // =====================

    /**
     * Shows the end screen. Called if the user has made too many moves.
     */
    private final void showEndScreen() {
        DemoCanvas endScreen = new DemoCanvas(this);
        midlet.showScreen((Displayable) endScreen);
    }

    //C Thread and gui update for moving
    // ================================

    /**
     * Tries to make a move on the current board. Will act depending on wether
     * or not the move is legal. If the move is not legal, an error message
     * will be displayed to the user, and the timer is started again so that
     * the user can try again.
     */
    private final void tryMove(Move move) {

        // The move is legal
        // =================
        if (game.isLegalMove(move)) {

            // Limit the move number that can be attempted
            // ===========================================
            if (moveAttempts++ >= 5) {
                // The counter is incremented before the comparison, so legal moves one to five go
                // ahead and the sixth shows the end screen instead.
                showEndScreen();
                return;
            }

            // Use the move to refresh the board
            // =================================
            refreshBoard();
            // serviceRepaints puts the player's move on screen before the move and update threads
            // start.
            serviceRepaints();
            startMoveThread();
            GameUpdateThread thread = new GameUpdateThread(this);
            thread.start();
        }
        // The move is illegal
        // ===================
        else {
            // This repaint clears the anchor rectangle of the rejected move before the message box
            // appears.
            repaint();
            serviceRepaints();
            // showMessage sleeps 2.5 seconds on the calling thread, and the timer is restarted
            // only after that.
            showMessage("Invalid move: try again please", 1);
            startTimer();
        }
    }

    /**
     * Starts a new thread that updates the property to indicate whos
     * turn is to move. If such a thread is already running, stop that
     * thread first.
     */
    private final synchronized void startMoveThread() {

        // Cancel any running threads
        // ==========================
        if (moveThread != null) {
            // The previous animation thread is stopped before a new one replaces it, so only one
            // thread animates the switch.
            moveThread.cancel();
        }
        // Toggling the side also blocks keys and SELECT until it is toggled back.
        moveSwitch.toggleWhiteToMove();

        // Play a beep
        // ===========
        AlertType.INFO.playSound(Display.getDisplay(midlet));

        // Start up the repainter thread
        // =============================
        moveThread = new AnimationThread(this);
        moveThread.start();
    }

    /**
     * Shows a message to the player. Displays the string and sleeps for
     * a short time, then removes the message.
     * @param alertType 0 plays the info sound, 1 the error sound
     */
    private final synchronized void showMessage(String message, int alertType) {

        // Set up the message and make it official
        // =======================================
        this.message = message + " ";
        // message ends with the space added above. drawMessage splits on spaces and needs that
        // trailing space to pick up the last word.
        messageShown = true;
        repaint();
        // serviceRepaints forces the message box onto the screen before the sound plays and the
        // pause begins.
        serviceRepaints();

        // Do the alert if asked to do so
        // ==============================
        switch (alertType) {
            case 0:
                AlertType.INFO.playSound(Display.getDisplay(midlet));
                break;
            case 1:
                AlertType.ERROR.playSound(Display.getDisplay(midlet));
                break;
        }

        // Sleep for a "short" time (a little more than noticeable)
        // ========================================================
        try {
            // The full 2.5 seconds are spent holding this canvas's monitor, so startTimer,
            // stopTimer and startMoveThread calls from other threads wait until the message is
            // cleared.
            Thread.sleep(2500);
        }
        catch (InterruptedException ex) {
        }

        // Turn off the message and make a screen update
        // =============================================
        messageShown = false;
        repaint();
        serviceRepaints();
    }

    /**
     * Draws the message to the screen. Simply displays a rectangle somewhere
     * in the center of the screen, then displays the latest message in that
     * rectangle.
     */
    private final void drawMessage(Graphics graphics) {

        // Draw and set up the message area rectangle
        // ==========================================
        graphics.drawRect(18, 16, 69, 46);
        // The outline spans x 18 to 87 and y 16 to 62. The fill covers x 19 to 86 and y 17 to 61,
        // so the outline stays visible on all four sides.
        graphics.setGrayScale(255);
        graphics.fillRect(19, 17, 68, 45);
        graphics.setGrayScale(0);

        // Break the message down into lines and words
        // ===========================================
        Font font08 = Font.getFont(
            Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        graphics.setFont(font08);
        Vector lines = new Vector();
        int pos = 0;
        String line = "";
        // A word that overflows a line that already has content is not consumed. The line is
        // flushed and the same word is measured again on an empty line.
        while (message.indexOf(' ', pos) != -1) {

            // Pick off the next word
            // ======================
            int index = message.indexOf(' ', pos);
            String word = message.substring(pos, index);

            // The line would grow too wide
            // ============================
            if (font08.stringWidth(line + word) > 65) {

                // Take extra care if we have only a single word on this line
                // ==========================================================
                if (line.equals("")) {
                    // A single word wider than 65 pixels gets a line of its own and is not broken.
                    lines.addElement(word);
                    pos += word.length() + 1;
                }
                // Set up a new line
                // =================
                else {
                    // pos is left unchanged here, so the next pass measures the same word against
                    // the now empty line.
                    lines.addElement(line.trim());
                    line = "";
                }
            }
            // Word was added to the line
            // ==========================
            else {
                pos += word.length() + 1;
                // The last word is emitted with its line once pos reaches the end, which relies on
                // the trailing space.
                if (pos >= message.length()) {
                    lines.addElement(line + word);
                    break;
                }
                line += word + " ";
            }
        }

        // Print out the lines one by one
        // ==============================
        int count = 0;
        Enumeration elements = lines.elements();
        while (elements.hasMoreElements()) {
            // Lines are centred on x 53 and stacked down from y 20, one font height apart.
            graphics.drawString(
                (String) elements.nextElement(), 53, 20 + (count * 
                font08.getHeight()), Graphics.HCENTER | Graphics.TOP);
            count++;
        }
    }

    /**
     * Draws the extra side indication that a move is currently being 
     * processed. This piece of code is used only if the MoveSwitch reports
     * that a turn is pending. The two images are reset to their gray
     * backgrounds, then the blink count is used to move the content of the
     * top and bottom images.
     */
    private final void drawSideIndicator(Graphics graphics) {

        // Decide where the images should go
        // =================================
        Graphics grayGraphicsA = sideImageA.getGraphics();
        Graphics grayGraphicsB = sideImageB.getGraphics();
        // The blink count slides the two halves in opposite directions. With a count of 3, image A
        // shows the switch image shifted 3 pixels left and image B shifted 6 pixels left.
        int yOffset = moveSwitch.getBlinkCount();
        // Both scratch images are refilled first, because drawing into a mutable image keeps its
        // earlier content.
        grayGraphicsA.setColor(5592405);
        grayGraphicsA.fillRect(0, 0, 9, 7);
        grayGraphicsB.setColor(5592405);
        grayGraphicsB.fillRect(0, 0, 9, 7);

        // Decide which image part should appear
        // =====================================
        if (moveSwitch.isWhiteToMove()) {

            // Print the image halves together
            // ===============================
            grayGraphicsA.drawImage(
                MoveSwitch.moveSwitchOnImage,
                -yOffset, 0,
                Graphics.TOP | Graphics.LEFT);
            grayGraphicsB.drawImage(
                MoveSwitch.moveSwitchOnImage,
                -9 + yOffset, 0,
                Graphics.TOP | Graphics.LEFT);
        }
        else {

            // Print the image halves together
            // ===============================
            grayGraphicsA.drawImage(
                MoveSwitch.moveSwitchOnImage,
                -9 + yOffset, 0,
                Graphics.TOP | Graphics.LEFT);
            grayGraphicsB.drawImage(
                MoveSwitch.moveSwitchOnImage,
                -yOffset, 0,
                Graphics.TOP | Graphics.LEFT);
        }

        // Draw the images on the canvas
        // =============================
        graphics.drawImage(
            sideImageA, 78, 3,
            Graphics.TOP | Graphics.LEFT);
        // The two images go to the top (y 3) and bottom (y 68) switch positions at x 78, the same
        // spots paint uses for the move switch.
        graphics.drawImage(
            sideImageB, 78, 68,
            Graphics.TOP | Graphics.LEFT);
    }

    //C Overriding rendering methods
    // ============================

    /**
     * Paints the contents of the board.
     */
    public final void paint(Graphics graphics) {

        // Show the current message
        // ========================
        if (messageShown) {
            // While a message is shown, only the box is drawn and the board is not repainted
            // underneath it.
            drawMessage(graphics);
            return;
        }
        // Process the move animation
        // ==========================
        else if (moveSwitch.isTurnPending()) {
            // This branch and the next one draw only the move switch area and skip the board.
            drawSideIndicator(graphics);
            return;
        }
        // Flip the switch indication after the move is done
        // =================================================
        else if (moveSwitch.isRepainting()) {
            if (moveSwitch.toggleBlinkOn()) {
                graphics.drawImage(MoveSwitch.moveSwitchOnImage, 78, 3,
                    Graphics.TOP | Graphics.LEFT);
            }
            else {
                graphics.drawImage(MoveSwitch.moveSwitchOffImage, 78, 3,
                    Graphics.TOP | Graphics.LEFT);
            }
            return;
        }

        // Render the board
        // ================
        graphics.drawImage(boardImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        // The shade of the current square
        // ===============================
        int gray = 0;

        // Repaint the entire board one row at a time
        // ==========================================
        for (int i = 0; i < 8; i++) {

            // Repaint one row at a time
            // =========================
            for (int j = 0; j < 8; j++) {

                // What piece are we talking about?
                // ================================
                int index = j + i * 8;

                // Flip the shading after each square (besides the first)
                // ======================================================
                if (j != 0) {
                    // Not flipping at j == 0 makes each row start with the shade of the previous
                    // row's last square, which yields a checkerboard: square 0 has shade 0, while
                    // squares 7 and 8 have shade 1.
                    if (gray == 0) gray = 1;
                    else gray = 0;
                }

                // Find the position of the square on the visible screen
                // =====================================================
                int xOffset = 3 + j * 9;
                // Squares are 9 pixels apart with a 3-pixel margin, so column 2, row 5 is drawn at
                // (21, 48).
                int yOffset = 3 + i * 9;
                // Square values with no case below, such as 0, draw nothing and leave the board
                // image showing.
                synchronized (board) {

                    // Draw the piece on this square
                    // =============================
                    switch (board[index]) {
                        case -100:
                            graphics.drawImage(blackPawnImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case -325:
                            graphics.drawImage(blackKnightImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case -340:
                            graphics.drawImage(blackBishopImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case -500:
                            graphics.drawImage(blackRookImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case -900:
                            graphics.drawImage(blackQueenImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case -5000:
                            graphics.drawImage(blackKingImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 100:
                            graphics.drawImage(whitePawnImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 325:
                            graphics.drawImage(whiteKnightImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 340:
                            graphics.drawImage(whiteBishopImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 500:
                            graphics.drawImage(whiteRookImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 900:
                            graphics.drawImage(whiteQueenImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                        case 5000:
                            graphics.drawImage(whiteKingImages[gray], xOffset,
                                yOffset, Graphics.TOP | Graphics.LEFT);
                            break;
                    }
                }
            }
        }

        // Show the user which piece he intended to move
        // =============================================
        if (selectedSquare != -1) {

            // What cell shall we highlight?
            // =============================
            int row = selectedSquare / 8;
            // For square 37 the row is 4 and the column is 5, so the rectangle starts at (48, 39).
            int column = selectedSquare - 8 * row;
            int xOffset = 3 + column * 9;
            int yOffset = 3 + row * 9;

            // Draw a selection rectangle around it
            // ====================================
            graphics.setGrayScale(255);
            // An 8 by 8 outline covers the whole 9 by 9 cell, because drawRect spans width + 1
            // pixels.
            graphics.drawRect(xOffset, yOffset, 8, 8);
        }

        // What is the position indicated by the square
        // ============================================
        int cursorSquare = cursor.getSquare();

        // Determine which state to show in the board
        // ==========================================
        if (cursor.isBlinkOn()) {

            // What cell shall we blink?
            // =========================
            int row = cursorSquare / 8;
            int column = cursorSquare - 8 * row;
            int xOffset = 3 + column * 9;
            int yOffset = 3 + row * 9;

            // Flip the cell to the appropriate shade
            // ======================================
            graphics.setGrayScale(cursor.getShade());
            graphics.fillRect(xOffset, yOffset, 9, 9);
        }

        // Repaint the move switch indicator with the final shade
        // ======================================================
        int xOffset = 78;
        // The switch is drawn at the bottom (y 68) when it is white to move, and at the top (y 3)
        // otherwise.
        int yOffset = (moveSwitch.isWhiteToMove()) ? 68 : 3;
        graphics.drawImage(MoveSwitch.moveSwitchOnImage, xOffset, yOffset,
            Graphics.TOP | Graphics.LEFT);
    }

    //C Access for the helper threads and tasks
    // =======================================

    public static void refreshBoardOf(BoardCanvas canvas) {
        // These static helpers give other classes access to the private refreshBoard, showMessage
        // and startMoveThread.
        canvas.refreshBoard();
    }

    public static void showMessageOn(BoardCanvas canvas, String message, int alertType) {
        canvas.showMessage(message, alertType);
    }

    public static void startMoveThreadOf(BoardCanvas canvas) {
        canvas.startMoveThread();
    }
}
