/*
 * Draws the main-menu logo with a quote below it that bobs and periodically fades out and is
 * replaced by another random line. The constructor picks the logo image once: red during
 * Halloween, an alternate when Utilities.randomInt(10000) returns 0, otherwise the normal one. It
 * then reads each line of res/quotes.txt into a list and picks a starting quote. update advances
 * the shared bounce and fade fields every tick, and both render overloads draw from them; during
 * Halloween a fixed localized quote replaces the random one.
 */
package rtr.gui.states.mainmenu;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.gui.states.MainMenuGUIController;
import rtr.gui.states.MainMenuGUIData;
import rtr.gui.states.MainMenuGUIPanelBase;
import rtr.system.ScaleControl;
import rtr.utilities.Utilities;

public class Logo extends MainMenuGUIPanelBase {
	private Image logo;
	private ArrayList<String> randomQuotes = new ArrayList<String>();
	private String randomQuote;
	private int quoteCycle = 0, quoteAlpha = 255;
	private boolean quoteFade = false;
	private float quoteBounceSpeed = 0, quoteBounce = 0;

	public Logo(MainMenuGUIController controller, 
			MainMenuGUIData guiData, 
			Graphics g, 
			GameContainer gc, 
			Rectangle mouse
			) throws SlickException {

		super(controller, guiData, g, gc, mouse);

		if (TimeModule.isHalloween()) 
			logo = ImageLoader.getImage("res/GUI/mainMenu/logoRed.png");
		else if (Utilities.randomInt(10000) == 0) 
			logo = ImageLoader.getImage("res/GUI/mainMenu/logoAlt.png");
		else
			logo = ImageLoader.getImage("res/GUI/mainMenu/logo.png");

		try {
			FileInputStream file = new FileInputStream("res/quotes.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				randomQuotes.add(line);
			}
			file.close();
			reader.close();	
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		randomQuote = randomQuotes.get(Utilities.randomInt(randomQuotes.size()));
	}

	/**
	 * Centres the logo horizontally on the given x with its top at y, and centres the quote under
	 * it.
	 */
	public void render(float x, float y){
		logo.draw(x - (logo.getWidth()/2), y);
		if (TimeModule.isHalloween()){
			font.drawString(x, y + 184 + quoteBounce, Text.getText("mainMenuLogo.halloweenQuote"), Text.FontType.HEADER, 2, true);
		}
		else{
			font.drawString(x, y +194 + quoteBounce, randomQuote, quoteAlpha, Text.FontType.HEADER, 2, true);
		}
	}

	public void render(){
		// Uses local x and y, so the inherited x and y read by the getters are not changed here.
		int x = ScaleControl.getInterfaceWidth()/2;
		int y = 16;
		//Logo
		logo.draw(x - (logo.getWidth()/2), y);
		if (TimeModule.isHalloween()){
			font.drawString(x, y + 184 + quoteBounce, Text.getText("mainMenuLogo.halloweenQuote"), Text.FontType.HEADER, 2, true);
		}
		else{
			font.drawString(x, y +194 + quoteBounce, randomQuote, quoteAlpha, Text.FontType.HEADER, 2, true);
		}
	}

	public void update() throws SlickException {
		// Speed grows by 0.025 each tick, and when the offset reaches 0 it resets to -0.5.
		// Starting from 0, the speed reaches 0 after 20 ticks with the offset at about -4.75, and
		// the offset returns to 0 near tick 40, giving one hop every 40 ticks or so.
		quoteBounceSpeed += 0.025f;
		quoteBounce += quoteBounceSpeed;
		quoteCycle++;
		if (quoteBounce >= 0){
			quoteBounceSpeed = -0.5f;
		}
		// Every 500 ticks a fade starts. Alpha drops by 4 per tick, so from 255 it goes below 0
		// after 64 ticks. A new quote is then picked, fading stops, and alpha climbs back by 4 per
		// tick.
		if (quoteCycle >= 500){
			quoteFade = true;
			quoteCycle = 0;
		}
		if (quoteFade){
			quoteAlpha -= 4;
		}
		if (quoteAlpha < 0 && quoteFade){
			randomQuote = randomQuotes.get(Utilities.randomInt(randomQuotes.size()));
			quoteFade = false;
		}
		if (quoteAlpha < 255 && !quoteFade){
			quoteAlpha += 4;
		}
	}
	//Common methods across GUI Panels for extraction of key coordinates
	public int getCenterX(){
		return x + (logo.getWidth()/2);
	}
	public int getCenterY(){
		return y + (logo.getHeight()/2);
	}
	public int getLeftX(){
		return x;
	}
	public int getTopY(){
		return y;
	}
	public int getRightX(){
		return x + logo.getWidth();
	}
	public int getBottomY(){
		return y + logo.getHeight();
	}
}
