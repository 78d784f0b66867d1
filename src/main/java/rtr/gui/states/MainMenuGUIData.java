/*
 * Empty shared data object that the controller passes to each main menu panel.
 */
package rtr.gui.states;

public class MainMenuGUIData {
}
