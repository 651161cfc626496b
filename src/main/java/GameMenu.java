/*
 * Builds the game's main menu as an implicit list, along with a level list, an instructions list,
 * a delete-confirmation form and a save-slot list, and sends every command from all of these
 * screens to one commandAction method. That method first works out which screen issued the
 * command. For the top menu and the two lists, it then compares the selected entry's label with
 * the exact strings appended in the constructor. Level values are translated between the engine's
 * 1 to 3 scale and the level list's 0 to 2 indices. Screen changes go through the game object, and
 * text screens appear as alerts that stay until dismissed and then return to the top menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

/**
* User interface for starting a game, changing the level, saving and loading
* games, reading instructions or quitting the game.
*/
public class GameMenu extends List implements CommandListener {

    /** pointer back to the main program (the ChessBuddy game class) */
    public ChessBuddy game;

    /** "back to board" command */
    public Command boardCommand;
    /** "back" command */
    public Command backCommand;
    /** "select"command */
    public Command selectCommand;

    /** our main menu icons */
    public Image newGameIcon;
    public Image levelIcon;
    public Image saveIcon;
    public Image loadIcon;
    public Image deleteIcon;
    public Image instructionsIcon;
    public Image aboutIcon;
    public Image exitIcon;

    /** our sublist icons */
    public Image easyIcon;
    public Image mediumIcon;
    public Image hardIcon;

    /** the submenu to change to another level of play */
    public List levelList;

    /** list of save slots, both for loading and saving */
    public SaveSlotList gameSlots;

    /** "delete all games" confirmation form */
    public Form deleteForm;
    /** "delete all games" confirm command */
    public Command confirmDeleteCommand;
    /** "delete all games" cancel command */
    public Command cancelCommand;

    /** detailed instructions list */
    public List instructionsList;

    /** the instruction strings */
    public String movingInstructions = "You always play with the white pieces. Use the navigation key for moving the blinking 'pointer' around on the board. " +
        "Move the blinking black pointer over the piece you want to move, and press the green (or select) button. " +
        "A small rectangle around the piece will indicate the piece you selected, " + 
        "and the pointer will turn white. The white pointer can be used to select the square to move to. After you make your move, " +
        "the switches on the side of the board will turn, indicating who's the next player to move. When ChessBuddy is thinking, " +
        "its move switch will blink.";
    /**
     * Shown in an alert when 'Changing levels' is chosen in the instructions list.
     */
    public String levelInstructions = "Use the 'Level' option in the menu to change ChessBuddy's level of play. " +
        "You can do this before or during a game. Note that the harder the level, the longer ChessBuddy will think before it makes a move. " +
        "In level 'Hard', this can take up to several minutes! Level 'Easy' will generally make moves in less than 10 seconds, but occasionally " +
        "it will take a little longer.";
    /**
     * Shown in an alert when 'Saving a game' is chosen in the instructions list.
     */
    public String savingInstructions = "You can save up to five games, for instance if you want to continue playing at a later time. " +
        "In order to save a game, use the 'Save game' option in the menu. A list will appear, showing you five slots you can save your games in. Choose one, " +
        "and press the 'SAVE' button. If you chose a slot that already contained a game, that game will be overwritten by the new one.\n\n" +
        "(for more detailed instructions, please visit mobilegames.example)";

    /** the about text */
    public String aboutText = "ChessBuddy is a game written by Pat Sample. Version 1.0. Copyright 2001. For questions and comments, please write to comments@mobilegames.example";

    // CONSTRUCTOR

    /**
     * Creates a new menu for ChessBuddy, containing all
     * menu items for manipulating user settings or start
     * a new game.
     * @param theGame - the main game.
     */

    public GameMenu(ChessBuddy theGame) throws IOException {
        // IMPLICIT makes choosing an entry fire List.SELECT_COMMAND directly, so commandAction
        // accepts that as well as the explicit SELECT soft key.
        super("ChessBuddy menu", List.IMPLICIT);
        game = theGame;
        // load the menu icons
        newGameIcon = Image.createImage("/icons/newgame.png");
        // Each image comes from a resource path, and Image.createImage throws IOException when a
        // resource can't be read; the constructor passes that on, so the menu is never built with
        // an image missing.
        levelIcon = Image.createImage("/icons/level.png");
        saveIcon = Image.createImage("/icons/save.png");
        loadIcon = Image.createImage("/icons/load.png");
        deleteIcon = Image.createImage("/icons/delete.png");
        instructionsIcon = Image.createImage("/icons/instructions.png");
        aboutIcon = Image.createImage("/icons/about.png");
        exitIcon = Image.createImage("/icons/exit.png");
        easyIcon = Image.createImage("/icons/easy.png");
        mediumIcon = Image.createImage("/icons/medium.png");
        hardIcon = Image.createImage("/icons/hard.png");
        // add all items
        append("Start new game", newGameIcon);
        // These labels are also the keys commandAction compares against, so changing a label here
        // without changing its equals() check leaves that entry doing nothing.
        append("Level", levelIcon);
        append("Save game", saveIcon);
        append("Load game", loadIcon);
        append("Delete all games", deleteIcon);
        append("Instructions", instructionsIcon);
        append("About ChessBuddy", aboutIcon);
        append("Exit ChessBuddy", exitIcon);
        // add the 'board' and 'select' commands
        boardCommand = new Command("BOARD", Command.CANCEL, 1);
        selectCommand = new Command("SELECT", Command.OK, 1);
        addCommand(selectCommand);
        addCommand(boardCommand);
        setCommandListener(this);
        // add the level switch menu items
        levelList = new List("Choose level", List.IMPLICIT);
        // The order Easy, Medium, Hard gives indices 0, 1 and 2, which the Level branch relies on
        // when it preselects the current level.
        levelList.append("Easy", easyIcon);
        levelList.append("Medium", mediumIcon);
        levelList.append("Hard", hardIcon);
        // One BACK object and one SELECT object are shared by the level and instructions lists,
        // and commandAction tells them apart by the displayable, not by the command.
        backCommand = new Command("BACK", Command.CANCEL, 1);
        levelList.addCommand(selectCommand);
        levelList.addCommand(backCommand);
        levelList.setCommandListener(this);
        // add the instructions items
        instructionsList = new List("Instructions", List.IMPLICIT);
        instructionsList.append("Moving a piece", instructionsIcon);
        instructionsList.append("Changing levels", instructionsIcon);
        instructionsList.append("Saving a game", instructionsIcon);
        instructionsList.addCommand(selectCommand);
        instructionsList.addCommand(backCommand);
        instructionsList.setCommandListener(this);
        // create the saved games list object
        gameSlots = new SaveSlotList(game);
        // add the delete confirmation form
        StringItem deleteMessage = new StringItem(null,"Are you sure you want to delete all games?");
        confirmDeleteCommand = new Command("DELETE", Command.OK, 1);
        cancelCommand = new Command("CANCEL", Command.CANCEL, 1);
        deleteForm = new Form("Please confirm");
        deleteForm.append(deleteMessage);
        deleteForm.addCommand(confirmDeleteCommand);
        deleteForm.addCommand(cancelCommand);
        deleteForm.setCommandListener(this);
    }
    
    /* PUBLIC METHODS */
    
    /**
    * The user has selected an item somehow
    */
    public final void commandAction(Command theCommand, Displayable theDisplayable) {
        // Dispatch goes by screen first, because selectCommand and backCommand belong to several
        // screens and would otherwise be ambiguous.
        if (theDisplayable == this) {
            // the command has been given in the top menu
            if (theCommand == List.SELECT_COMMAND || theCommand == selectCommand) {
                // The label of the selected entry decides the action; a label that matches none of
                // the branches does nothing.
                String item = getString(getSelectedIndex());
                if (item.equals("Start new game")) {
                    game.newGame();
                    game.showBoard();
                }
                else if (item.equals("Level")) {
                    // translate the level setting 1,2,3 to this selection's values 0,1,2
                    int translatedLevelSetting = game.getEngine().getLevel();
                    switch (translatedLevelSetting){
                        case 1:
                            translatedLevelSetting = 0;
                            break;
                        case 2:
                            translatedLevelSetting = 1;
                            break;
                        case 3:
                            translatedLevelSetting = 2;
                            break;
                        default:
                            break;
                    }
                    levelList.setSelectedIndex(translatedLevelSetting, true);
                    game.showScreen(levelList);
                }
                else if (item.equals("Load game")) {
                    // load mode
                    gameSlots.updateCommands(1);
                    game.showScreen(gameSlots);
                }
                else if (item.equals("Save game")) {
                    // save mode
                    gameSlots.updateCommands(2);
                    game.showScreen(gameSlots);
                }
                else if (item.equals("Delete all games")) {
                    // confirm first
                    game.showScreen(deleteForm);
                }
                else if (item.equals("Instructions")) {
                    game.showScreen(instructionsList);
                }
                else if (item.equals("About ChessBuddy")) {
                    // Alert.FOREVER keeps the text up until the user dismisses it, and passing
                    // this as the next displayable brings back the top menu afterwards.
                    Alert about = new Alert("About ChessBuddy", aboutText, null, AlertType.INFO);
                    about.setTimeout(Alert.FOREVER);
                    game.getDisplay().setCurrent(about, this);
                }                
                else if (item.equals("Exit ChessBuddy")) {
                    game.quit();
                }
            }
            else if (theCommand == boardCommand) {
                // return to the playing board
                game.showBoard();
            }
        }
        else if (theDisplayable == levelList) {
            // level menu has been shown
            if (theCommand == List.SELECT_COMMAND || theCommand == selectCommand) {
                // The level is read back from the label: 'Easy' gives 1, 'Medium' gives 2, and any
                // other label counts as 3.
                int index = levelList.getSelectedIndex();
                String item = levelList.getString(index);
                int levelSetting;
                if (item.equals("Easy"))
                    levelSetting = 1;
                else if (item.equals("Medium"))
                    levelSetting = 2;
                else
                    levelSetting = 3;
                // The engine receives the new level first so it takes effect at once, and the same
                // value is then passed to the settings object's writeLevel before the board is
                // shown.
                game.getEngine().setLevel(levelSetting);
                game.getSettings().writeLevel(levelSetting);
                game.showBoard();
            }
            else if (theCommand == backCommand) {
                game.showMenu();
            }
        }
        else if (theDisplayable == deleteForm) {
            // delete all games, confirm box has been shown, act
            if (theCommand == confirmDeleteCommand) {
                // The slots are refreshed and the message shown only when resetStore returns true;
                // otherwise this handler changes no screen and the confirmation form stays
                // current.
                if (game.getSaves().resetStore()) {
                    gameSlots.refresh();
                    game.showMessage("Games deleted!", false);
                }
            }
            else if (theCommand == cancelCommand) {
                // cancelled, show the main menu again
                game.showMenu();
            }
        }
        else if (theDisplayable == instructionsList) {
            // detailed instructions have been shown
            if (theCommand == List.SELECT_COMMAND || theCommand == selectCommand) {
                // As in the top menu, the chosen label picks which instruction text goes into the
                // alert.
                int index = instructionsList.getSelectedIndex();
                String item = instructionsList.getString(index);
                if (item.equals("Moving a piece")) {
                    Alert instructions = new Alert("Moving a piece", movingInstructions, null, AlertType.INFO);
                    instructions.setTimeout(Alert.FOREVER);
                    // Dismissing any instruction alert returns to the top menu, not to the
                    // instructions list, because this menu is passed as the next screen.
                    game.getDisplay().setCurrent(instructions, this);
                }
                else if (item.equals("Changing levels")) {
                    Alert instructions = new Alert("Changing levels", levelInstructions, null, AlertType.INFO);
                    instructions.setTimeout(Alert.FOREVER);
                    game.getDisplay().setCurrent(instructions, this);
                }
                else if (item.equals("Saving a game")) {
                    Alert instructions = new Alert("Saving a game", savingInstructions, null, AlertType.INFO);
                    instructions.setTimeout(Alert.FOREVER);
                    game.getDisplay().setCurrent(instructions, this);
                }
            }
            else if (theCommand == backCommand) {
                // Both BACK handlers, here and in the level list, go to the top menu through
                // showMenu.
                game.showMenu();
            }
        }
    }
}
