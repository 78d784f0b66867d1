/*
 * Shows the goal module's goals as a vertical list of goal buttons, where a selected goal expands
 * to show its rewards and a reset button, or a yes/no prompt while a reset is being attempted.
 * Four parallel lists hold, at index i, the goal button and the yes, no and reset buttons for goal
 * i. refreshGoalsList builds them all and fills the inherited guiButtons list, update swaps single
 * goal buttons whose goal changed, and render lays out the rows and resizes the one mask to the
 * height used.
 */
package rtr.gui.states.worldmap;

import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ModuleBase;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.goal.GoalModule;
import rtr.gui.buttons.GUIButtonGoal;
import rtr.gui.buttons.GUIOvalButton;
import rtr.gui.states.WorldMapGUIController;
import rtr.gui.states.WorldMapGUIData;
import rtr.gui.states.WorldMapGUIPanelBase;
import rtr.states.StateBase;

public class GoalsPanel extends WorldMapGUIPanelBase {
	private GoalModule goal;
	
	/**
	 * Starts as a 1x1 placeholder; render resizes it each frame to 272 wide and as tall as the
	 * rows drawn.
	 */
	private Rectangle mask;
	
	private ArrayList<GUIButtonGoal> goalsButtonList;
	private ArrayList<GUIOvalButton> yesButtonList;
	private ArrayList<GUIOvalButton> noButtonList;
	private ArrayList<GUIOvalButton> resetButtonList;
	
	/**
	 * While true, render shows the selected goal's confirmation prompt in place of its rewards;
	 * render clears it once no goal is selected.
	 */
	private boolean attemptingGoalReset;
	
	public GoalsPanel(WorldMapGUIController c, WorldMapGUIData d, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(c, d, g, gc, mouse);
		goal = (GoalModule)StateBase.getModule(ModuleBase.ModuleType.GOAL);
		
		goalsButtonList = new ArrayList<GUIButtonGoal>();
		yesButtonList = new ArrayList<GUIOvalButton>();
		noButtonList = new ArrayList<GUIOvalButton>();
		resetButtonList = new ArrayList<GUIOvalButton>();
		mask = new Rectangle(0,0,1,1);
		masks.add(mask);
		
		this.refreshGoalsList();
	}

	@Override
	public void update() throws SlickException {
		ArrayList<Goal> goalsList = goal.getGoals();
		for (int i = 0; i < goalsList.size(); i++) {
			// Compares by reference, so a goal replaced in the module at the same index rebuilds
			// only that button; this indexing expects the button list to be at least as long as
			// the goal list, as refreshGoalsList leaves it.
			if (goalsButtonList.get(i).getAssignedGoal() != goalsList.get(i)) {
				this.refreshGoal(i);
			}
		}	
	}
	
	public void render(boolean debug) throws SlickException {		
		this.x = 0;
		this.y = 18;
		
		// Iterate through goal list and display
		int alignY = 0;
		
		// Render goal effect overlays
		for (GUIButtonGoal b : goalsButtonList) {
			// Effect overlays go first at a fixed 64-pixel step, so the buttons drawn in the next
			// pass sit on top of them.
			b.renderEffects(g, x, y+alignY);
			alignY += 64;
		}
		
		// Render goal buttons
		alignY = 0;
		for (int i = 0; i < goalsButtonList.size(); i++) {
			GUIButtonGoal b = goalsButtonList.get(i);
			b.render(g, mouse, x, y+alignY, debug);
			if (b.isSelected() == true) {
				if (attemptingGoalReset == true) {
					b.renderResetMessage(g, x+30, y+61+alignY);
					font.drawString(x+140, y+64+alignY, Text.getText("worldMapGoalsPanel.warning"), Text.FontType.BODY, 1, true);
					yesButtonList.get(i).render(g, mouse, x+41, y+100+alignY, debug);
					noButtonList.get(i).render(g, mouse, x+197, y+100+alignY, debug);
					// The selected row grows by the message or reward offset, pushing later rows
					// down; e.g. three goals with the second selected and a reward offset of 40
					// end at alignY 64+104+64=232, the mask height.
					alignY += b.getResetMessageOffset();
				} else {
					b.renderRewardList(g, x+30, y+61+alignY);
					
					if (b.getAssignedGoal().canReset() == true) {
						resetButtonList.get(i).render(g, mouse, x+197, y+62+alignY, debug);
					} 
					alignY += b.getRewardOffset();
				}
			}
			alignY += 64;
		}
				
		// With nothing selected the pending reset is dropped, so selecting a goal later shows its
		// rewards rather than an old prompt.
		boolean shouldReset = true;
		for (int i = 0; i < goalsButtonList.size(); i++) {
			GUIButtonGoal b = goalsButtonList.get(i);
			if (b.isSelected() == true) {
				shouldReset = false;
			}
		}
		if (shouldReset == true) {
			attemptingGoalReset = false;
		}
		
		mask.setBounds(x, y, 272, alignY);
	}
	
	public void setAttemptingGoalReset(boolean b) {
		attemptingGoalReset = b;
	}
	
	public void refreshGoalsList() throws SlickException {
		goalsButtonList.clear();
		yesButtonList.clear();
		noButtonList.clear();
		resetButtonList.clear();
		// After this call guiButtons holds only this panel's buttons, four per goal in the order
		// goal, yes, no, reset.
		guiButtons.clear();
		
		ArrayList<Goal> goalsList = goal.getGoals();
		for (int i = 0; i < goalsList.size(); i++) {
			GUIButtonGoal newPerk = new GUIButtonGoal("goalButton"+i, goalsList.get(i));
			goalsButtonList.add(newPerk);
			guiButtons.add(newPerk);
			
			GUIOvalButton newOvalButton = new GUIOvalButton("yesGoal"+i, Text.getText("worldMapGoalsPanel.button.yes"), 0);
			yesButtonList.add(newOvalButton);
			guiButtons.add(newOvalButton);
			
			newOvalButton = new GUIOvalButton("noGoal"+i, Text.getText("worldMapGoalsPanel.button.no"), 0);
			noButtonList.add(newOvalButton);
			guiButtons.add(newOvalButton);
			
			newOvalButton = new GUIOvalButton("resetGoal"+i, Text.getText("worldMapGoalsPanel.button.reset"), 0);
			resetButtonList.add(newOvalButton);
			guiButtons.add(newOvalButton);
		}
	}
	
	public void refreshGoal(int buttonNumber) throws SlickException {
		GUIButtonGoal oldGoalPanel = goalsButtonList.get(buttonNumber);
		goalsButtonList.remove(oldGoalPanel);
		guiButtons.remove(oldGoalPanel);
		
		// Only the goal button is replaced at its index; that index's yes, no and reset buttons
		// are kept.
		GUIButtonGoal newGoalPanel = new GUIButtonGoal("goalButton"+buttonNumber, goal.getGoals().get(buttonNumber), true);
		goalsButtonList.add(buttonNumber, newGoalPanel);
		guiButtons.add(buttonNumber, newGoalPanel);
	}
	
	@Override
	public int getLeftX() {
		return x;
	}
	
	@Override
	public int getTopY() {
		return y;
	}
}
