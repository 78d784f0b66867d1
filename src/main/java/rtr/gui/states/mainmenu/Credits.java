/*
 * Builds and draws a scrolling credits roll for the main menu. The constructor reads
 * res/credits.txt line by line, sorts each name into one of fourteen tier lists according to the
 * latest marker line, and stores those lists in roll in a fixed order. Each render call moves
 * rollY up by 1.5 pixels, then draws the logo, the fixed staff section and every tier heading with
 * its names in two columns, all shifted by rollY, so the roll scrolls one step per call. render
 * never resets rollY, so setRollY is the only way to move the roll back.
 */
package rtr.gui.states.mainmenu;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.buttons.GUIButtonMainMenu;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;

public class Credits extends MainMenuGUIPanelBase {
	
	// A button to go back to the main menu
	private GUIButtonMainMenu back;
	
	// The lists we use to hold credits
	private ArrayList<ArrayList<String>> roll;
	
	// The y placement in the credits, used to scroll the text
	private float rollY;

	/**
	 * Reads the credits file once. If opening or reading throws an IOException, the trace is
	 * printed and roll stays empty, because the lists are only added to roll after the whole file
	 * is read; render then draws just the fixed staff section.
	 */
	public Credits(MainMenuGUIController controller, MainMenuGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
		super(controller, guiData, g, gc, mouse);
		
		// roll is created before the try block so that render can loop over it even when the file
		// could not be read.
		roll = new ArrayList<ArrayList<String>>();
		
		back = new GUIButtonMainMenu("back", Text.getText("mainMenuCredits.button.back"), 0);
		guiButtons.add(back);
		
		// One list per tier; names keep their file order within each list.
		ArrayList<String> patreons1 = new ArrayList<String>();
		ArrayList<String> patreons5 = new ArrayList<String>();
		ArrayList<String> patreons10 = new ArrayList<String>();
		ArrayList<String> kickstarters1 = new ArrayList<String>();
		ArrayList<String> kickstarters5 = new ArrayList<String>();
		ArrayList<String> kickstarters7 = new ArrayList<String>();
		ArrayList<String> kickstarters10 = new ArrayList<String>();
		ArrayList<String> kickstarters20 = new ArrayList<String>();
		ArrayList<String> kickstarters30 = new ArrayList<String>();
		ArrayList<String> kickstarters40 = new ArrayList<String>();
		ArrayList<String> kickstarters50 = new ArrayList<String>();
		ArrayList<String> kickstarters100 = new ArrayList<String>();
		ArrayList<String> kickstarters150 = new ArrayList<String>();
		ArrayList<String> kickstarters300 = new ArrayList<String>();
		
		try	{
			// setup a line reader
			FileInputStream file = new FileInputStream("res/credits.txt");
			 
			// Decoding as UTF-8 keeps names with non-ASCII characters intact.
			BufferedReader reader = new BufferedReader(new InputStreamReader(file, "UTF-8"));
			String line;
			
			// the contributor list the following lines go into, default: kickstarter 1$
			int fill = 1;

			// Markers must match a whole line exactly, so a marker with a stray space is stored as
			// a name. Patreon tiers use negative fill values and Kickstarter tiers positive ones,
			// which keeps 1P/1K, 5P/5K and 10P/10K apart. Example: the lines "---10P---", "A",
			// "---1K---", "B" put A into patreons10 and B into kickstarters1.
			while ((line = reader.readLine()) != null) {
				
				// This is not a contributor, but an indication of what type they are
				if(line.equals("---1P---")) {
					fill = -1;
					continue;
				}
				
				if(line.equals("---5P---")) {
					fill = -5;
					continue;
				}

				if(line.equals("---10P---")) {
					fill = -10;
					continue;
				}
				
				if(line.equals("---1K---")) {
					fill = 1;
					continue;
				}
				
				if(line.equals("---5K---")) {
					fill = 5;
					continue;
				}
				
				if(line.equals("---7K---")) {
					fill = 7;
					continue;
				}
				
				if(line.equals("---10K---")) {
					fill = 10;
					continue;
				}
				
				if(line.equals("---20K---")) {
					fill = 20;
					continue;
				}
				
				if(line.equals("---30K---")) {
					fill = 30;
					continue;
				}
				
				if(line.equals("---40K---")) {
					fill = 40;
					continue;
				}
				
				if(line.equals("---50K---")) {
					fill = 50;
					continue;
				}

				if(line.equals("---100K---")) {
					fill = 100;
					continue;
				}

				if(line.equals("---150K---")) {
					fill = 150;
					continue;
				}

				if(line.equals("---300K---")) {
					fill = 300;
					continue;
				}
								
				// Every non-marker line goes into the list for the current fill, blank lines
				// included; a blank line becomes an empty entry that still takes a column slot in
				// render.
				if(fill == -1) {
					patreons1.add(line);
				}
				
				if(fill == -5) {
					patreons5.add(line);
				}
				
				if(fill == -10) {
					patreons10.add(line);
				}
				
				if(fill == 1) {
					kickstarters1.add(line);
				}

				if(fill == 5) {
					kickstarters5.add(line);
				}

				if(fill == 7) {
					kickstarters7.add(line);
				}

				if(fill == 10) {
					kickstarters10.add(line);
				}

				if(fill == 20) {
					kickstarters20.add(line);
				}

				if(fill == 30) {
					kickstarters30.add(line);
				}

				if(fill == 40) {
					kickstarters40.add(line);
				}

				if(fill == 50) {
					kickstarters50.add(line);
				}

				if(fill == 100) {
					kickstarters100.add(line);
				}	

				if(fill == 150) {
					kickstarters150.add(line);
				}	

				if(fill == 300) {
					kickstarters300.add(line);
				}
			}
			
			// This order sets each list's index in roll: 0 to 2 are Patreon 10, 5 and 1, and 3 to
			// 13 are Kickstarter 300 down to 1. The i == n heading checks in render rely on these
			// indices, so both places must change together.
			roll.add(patreons10);
			roll.add(patreons5);
			roll.add(patreons1);

			roll.add(kickstarters300);
			roll.add(kickstarters150);
			roll.add(kickstarters100);
			roll.add(kickstarters50);
			roll.add(kickstarters40);
			roll.add(kickstarters30);
			roll.add(kickstarters20);
			roll.add(kickstarters10);
			roll.add(kickstarters7);
			roll.add(kickstarters5);
			roll.add(kickstarters1);
			
			file.close();
			reader.close();
		} catch(IOException e)	{
			e.printStackTrace();
		}
	}

	/**
	 * Positions are worked out from the top of the roll; every draw adds rollY, which grows more
	 * negative by 1.5 on each call, so the whole roll moves up the screen.
	 */
	public void render(boolean debug) {		
		x = ScaleControl.getInterfaceWidth() / 2;
		y = 0;		
		
		// draw the logo
		controller.getLogo().render(x, y + rollY);
		
		// move the roll
		rollY -= 1.5f;
	
		// Keep track of where we are as we work 
		int alignY = 250;	
		// alignY is the running offset from the top of the roll, and alignX is the column offset
		// from the screen center used for the name list.
		int alignX = 0;
	
		// The fixed staff entries are drawn every call without an on-screen check; only the tier
		// names below are culled.
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.developer"), FontType.HEADER, 6, true);
		alignY += 35;
		
		font.drawString(x, y + alignY + rollY, "$RED0Sam 'Quillfire' Porter", FontType.HEADER, 4, true);
		alignY += 50;
		
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.music"), FontType.HEADER, 5, true);
		alignY += 30;
		
		font.drawString(x, y + alignY + rollY, "$BLU0Dana 'Tideglass' Moreno", FontType.HEADER, 4, true);
		alignY += 50;
		
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.communityModerator"), FontType.HEADER, 5, true);
		alignY += 30;
		
		font.drawString(x, y + alignY + rollY, "$ORA0Chris 'Stonewick' Avery", FontType.HEADER, 4, true);
		alignY += 50;
		
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.contributors"), FontType.HEADER, 5, true);
		alignY += 35;
		
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.creditLine.contributorOne"), FontType.HEADER, 4, true);
		alignY += 25;
		
		font.drawString(x, y + alignY + rollY, "$MAG1EmberLantern", FontType.HEADER, 4, true);
		alignY += 40;
	
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.creditLine.shade"), FontType.HEADER, 4, true);
		alignY += 25;
		
		font.drawString(x, y + alignY + rollY, "$MAG1Jordan 'Pixelmoss' Reyes", FontType.HEADER, 4, true);
		alignY += 40;
	
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.creditLine.contributorThree"), FontType.HEADER, 4, true);
		alignY += 25;
		
		font.drawString(x, y + alignY + rollY, "$MAG1Thornbell", FontType.HEADER, 4, true);
		// The larger 80-pixel step leaves a gap before the thanks heading and the tier lists.
		alignY += 80;
		
		font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.thanks"), FontType.HEADER, 4, true);
		alignY += 40;
		
		// Each heading sets the "amount" variable just before getText, so the heading text carries
		// that tier's number (i == 3 gives 300). Headings are drawn even when their list is empty.
		for(int i = 0; i < roll.size(); i++)	{
			if(i == 0) {
				Text.setVariableText("amount", 10);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.patreons"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 1) {
				Text.setVariableText("amount", 5);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.patreons"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 2) {
				Text.setVariableText("amount", 1);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.patreons"), FontType.HEADER, 5, true);
				alignY += 15;
			}
			
			if(i == 3) {
				Text.setVariableText("amount", 300);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}
			
			if(i == 4) {
				Text.setVariableText("amount", 150);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 5) {
				Text.setVariableText("amount", 100);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 6) {
				Text.setVariableText("amount", 50);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 7) {
				Text.setVariableText("amount", 40);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 8) {
				Text.setVariableText("amount", 30);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 9) {
				Text.setVariableText("amount", 20);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 10) {
				Text.setVariableText("amount", 10);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 11) {
				Text.setVariableText("amount", 7);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 12) {
				Text.setVariableText("amount", 5);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}

			if(i == 13) {
				Text.setVariableText("amount", 1);
				font.drawString(x, y + alignY + rollY, Text.getText("mainMenuCredits.header.kickstarter"), FontType.HEADER, 5, true);
				alignY += 15;
			}
			
			// Example with five names: k=0 starts row one on the left (alignY += 20), k=1 goes
			// right, k=2 starts row two, k=3 goes right, and k=4 starts row three on the left, so
			// the list adds 60 to alignY.
			for(int k = 0; k < roll.get(i).size(); k++)	{
				// alternate between a left and a right column, starting a new row on every even entry
				if(k % 2 == 0) {
					alignX = -200;
					alignY += 20;
				} else {
					alignX = 200;
				}
				
				// only draw names that are on screen
				if(y + alignY + rollY < ScaleControl.getInterfaceHeight() + 20 && y + alignY + rollY > -20) {
					// The 20-pixel margin past the top and bottom edges lets a name that is only
					// partly on screen still be drawn.
					font.drawString(x + alignX, y + alignY + rollY, "$CYA1" + roll.get(i).get(k), FontType.BODY, 3, true);
				}
			}
			
			// An 80-pixel gap separates each tier from the next heading.
			alignY += 80;
		}
		
		// Draw the back button
		back.render(g, mouse, ScaleControl.getInterfaceWidth()/2 - 50, ScaleControl.getInterfaceHeight()-140, false, debug);
	}
	
	/**
	 * The int is stored into the float rollY; render only moves it downward, so this is the way to
	 * return the roll to a given start.
	 */
	public void setRollY(int i) {
		rollY = i;
	}
}
