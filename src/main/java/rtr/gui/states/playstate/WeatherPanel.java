/*
 * Draws the top-right play-screen panel: a half-circle gauge for current and upcoming temperature
 * with threshold ticks, a time-of-day arc, weather, season, date and moon text, and the game-speed
 * controls. The constructor loads the backdrop image and registers one hit mask and four controls
 * in the base class's shared `masks` and `guiButtons` lists. `render` recomputes `x` and `y` and
 * moves the mask every frame, so the mask and the edge getters only match the screen after the
 * first `render` call. Gauge angles map a temperature of 0 to 100 onto 0 to 180 degrees.
 */
package rtr.gui.states.playstate;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.TimeModule;
import rtr.font.Text;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.system.Game;
import rtr.system.ScaleControl;

/**Panel showing the weather and time of day.
 * 
 *
 */
public class WeatherPanel extends PlayStateGUIPanelBase{
	
	/**
	 * The backdrop image; its width and height set the mask size, the control sizes and every text
	 * offset.
	 */
	private Image panel;
	
	/**
	 * Hit region for the whole panel, created at the origin and moved to the panel's position on
	 * each render.
	 */
	private Rectangle mask;
	
	/**
	 * Invisible tooltip areas: `weatherArea` covers the upper half of the panel and `timeArea` the
	 * lower half.
	 */
	private GUIClickableArea weatherArea, timeArea;
	
	private GUIRoundButton speedDecrease, speedIncrease;
	
	public WeatherPanel(PlayStateGUIController newParent, PlayStateGUIData newGUIData, Graphics newG, GameContainer newGc, Rectangle newMouse) throws SlickException {
		super(newParent, newGUIData, newG, newGc, newMouse);		//call constructor in base class
		
		//get the image and create the masks
		panel = ImageLoader.getImage("res/GUI/gameState/weatherPanel.png");
		// The size is fixed here, but the position stays at (0,0) until `render` calls
		// `setX`/`setY`.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		
		masks.add(mask);									//add the mask to the parent's list of masks
		
		// The height is half the panel minus 12. It is drawn at `y-3`, so it ends above the point
		// where `timeArea` begins.
		weatherArea = new GUIClickableArea("weatherArea", panel.getWidth(), panel.getHeight()/2 - 12);
		weatherArea.setToolTip(Text.getText("playWeatherPanel.tooltip.weatherHeader"), Text.getText("playWeatherPanel.tooltip.weather"));
		
		guiButtons.add(weatherArea);
		
		// `timeArea` is drawn starting at `y+2+height/2`, so it fills the rest of the lower half.
		timeArea = new GUIClickableArea("timeArea", panel.getWidth(), panel.getHeight()/2 - 5);
		timeArea.setToolTip(Text.getText("playWeatherPanel.tooltip.timeHeader"), Text.getText("playWeatherPanel.tooltip.time"));
		
		guiButtons.add(timeArea);
		
		speedDecrease = new GUIRoundButton("speedDecrease", "buttonLast", 0);
		speedDecrease.setToolTip(Text.getText("playWeatherPanel.button.tooltip.decreaseGameSpeed"));
		
		guiButtons.add(speedDecrease);
		
		speedIncrease = new GUIRoundButton("speedIncrease", "buttonFirst", 0);
		speedIncrease.setToolTip(Text.getText("playWeatherPanel.button.tooltip.increaseGameSpeed"));
		
		guiButtons.add(speedIncrease);
		
	}
	
	/**Renders the weather and time panel in the corresponding corner of the screen.
	 * 
	 * @param pauseState - whether the game is currently paused.
	 * @param debug - whether debugging mode is on or not.
	 * @throws SlickException
	 */
	public void render(boolean pauseState, boolean debug) throws SlickException {
		
		//read in the actual x and y values defining the position of this panel
		x = ScaleControl.getInterfaceWidth() - panel.getWidth()-6;
		// `x` keeps a 6 px margin from the right edge of the interface and `y` keeps the same
		// margin from the top.
		y = 6;
		
		//update this module's mask to be in its proper position
		mask.setX(x);
		mask.setY(y);
		
		//render the appropriate backdrops
		int currentTempLeft = (int)Math.ceil((weather.getCurrentTemp()/100f) * 180f);
		
		//future temperature indicator if applicable (to the left of the current)
		if(weather.getNewTemp() > weather.getCurrentTemp()) {
			// When warming, a red arc runs from the current angle to the target angle. For
			// example, current 50 and new 70 give 90 and 126, so the arc runs from 270 to 306
			// degrees.
			int newTempLeft = (int)Math.ceil((weather.getNewTemp()/100f) * 180f);
			g.setColor(new Color(255, 0, 0, 200));
			g.fillArc(x+6, y+16, 94, 94, 180+currentTempLeft, 180+newTempLeft);
		}
		// The branch order matters: freeze is checked before cold, and fry before hot. With cold
		// 30 and hot 80, a temperature of 55 is above 50 and below 60, so it gets pure green. If
		// no branch matches, the colour from the earlier drawing is kept.
		if(weather.getCurrentTemp() <= weather.getFreezePoint()) {
			g.setColor(new Color(0, 255, 255, 200));
		}
		else if(weather.getCurrentTemp() <= weather.getColdPoint()) {
			g.setColor(new Color(0, 255, 200, 200));
		}
		else if(weather.getCurrentTemp() <= (weather.getColdPoint()+20)) {
			g.setColor(new Color(0, 255, 150, 200));
		}
		else if(weather.getCurrentTemp() > (weather.getColdPoint()+20) && weather.getCurrentTemp() < (weather.getHotPoint()-20)) {
			g.setColor(new Color(0, 255, 0, 200));
		}
		else if(weather.getCurrentTemp() >= weather.getFryPoint()) {
			g.setColor(new Color(255, 0, 0, 200));
		}
		else if(weather.getCurrentTemp() >= weather.getHotPoint()) {
			g.setColor(new Color(255, 150, 0, 200));
		}
		else if(weather.getCurrentTemp() >= (weather.getHotPoint()-20)) {
			g.setColor(new Color(255, 255, 0, 200));
		}
		
		//current temperature indicator
		g.fillArc(x+6, y+16, 94, 94, 180, 180+currentTempLeft);
		
		// Each threshold tick is a black arc 6 degrees wide with a coloured arc 2 degrees wide on
		// top, which leaves a 2-degree dark border on each side. A freeze point of 20 gives 36, so
		// black covers 214 to 220 and cyan covers 216 to 218.
		int tempBar = (int)Math.ceil((weather.getFreezePoint()/100f) * 180f);
		//temperature indicator bars
		g.setColor(new Color(0, 0, 0, 150));
		g.fillArc(x+6, y+16, 94, 94, (180+tempBar)-2, (180+tempBar)+4);
		g.setColor(Color.cyan);
		g.fillArc(x+6, y+16, 94, 94, 180+tempBar, 180+tempBar+2);
		
		tempBar = (int)Math.ceil((weather.getColdPoint()/100f) * 180f);
		g.setColor(new Color(0, 0, 0, 150));
		g.fillArc(x+6, y+16, 94, 94, (180+tempBar)-2, (180+tempBar)+4);
		g.setColor(Color.cyan);
		g.fillArc(x+6, y+16, 94, 94, 180+tempBar, 180+tempBar+2);
		
		tempBar = (int)Math.ceil((weather.getHotPoint()/100f) * 180f);
		g.setColor(new Color(0, 0, 0, 150));
		g.fillArc(x+6, y+16, 94, 94, (180+tempBar)-2, (180+tempBar)+4);
		g.setColor(Color.red);
		g.fillArc(x+6, y+16, 94, 94, 180+tempBar, 180+tempBar+2);
		
		tempBar = (int)Math.ceil((weather.getFryPoint()/100f) * 180f);
		g.setColor(new Color(0, 0, 0, 150));
		g.fillArc(x+6, y+16, 94, 94, (180+tempBar)-2, (180+tempBar)+4);
		g.setColor(Color.red);
		g.fillArc(x+6, y+16, 94, 94, 180+tempBar, 180+tempBar+2);
		
		//future temperature indicator if applicable (to the right of the current)
		if(weather.getNewTemp() < weather.getCurrentTemp()) {
			// When cooling, the width is the difference itself, and the arc ends at the current
			// angle. For example, current 60 and new 40 give 108 and 36, so white covers 252 to
			// 288. It is drawn after the ticks, so it sits over them.
			int newTempLeft = (int)Math.ceil((((float)weather.getCurrentTemp()-weather.getNewTemp())/100f) * 180f);
			g.setColor(new Color(255, 255, 255, 200));
			g.fillArc(x+6, y+16, 94, 94, (180+currentTempLeft)-newTempLeft, 180+currentTempLeft);	
		}
		
		//time of day indicator
		int timeLeft = (int)Math.ceil(((float)time.getTimeOfDayTick()/(float)time.getDayDuration()) * 180f);
		g.setColor(new Color(0, 255, 0, 200));
		g.fillArc(x+6, y+16, 94, 94, 180-timeLeft, 180);	
		
		//render the foreground
		panel.draw(x, y);
		
		//render the buttons invisibly
		weatherArea.render(g, mouse, x-3, y-3, false, debug);
		timeArea.render(g, mouse, x-3, y+2+(panel.getHeight()/2), false, debug);
		
		//if the game isn't paused
		if(!pauseState) {
			// Debug lines use fixed screen y values, which works only because `y` is always 6.
			if(debug) {
				font.drawString(x+(panel.getWidth()/2), 56f, time.getTimeOfDayTick()+"/"+time.getTimeOfDay().getDuration(time.getSeason()), Text.FontType.BODY, 0, true);
				font.drawString(x+(panel.getWidth()/2), 64f, weather.getCurrentWind()+"/"+weather.getNewWind(), Text.FontType.BODY, 0, true);
			}
			
			//render all the text
			String tempString = "";
			
			// This chain uses the same bands as the colour chain. Snow is checked only in the
			// freeze band and rain in every other band. If no band matches, the header stays
			// empty.
			if(weather.getCurrentTemp() <= weather.getFreezePoint()) {
				if(weather.isSnowing()) {
					tempString = Text.getText("playWeatherPanel.weather.snowing");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.veryCold");
				}
			}
			else if(weather.getCurrentTemp() <= weather.getColdPoint()) {
				if(weather.isRaining()) {
					tempString = Text.getText("playWeatherPanel.weather.coldRain");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.cold");
				}
			}
			else if(weather.getCurrentTemp() <= (weather.getColdPoint()+20) ) {
				if(weather.isRaining()) {
					tempString = Text.getText("playWeatherPanel.weather.chillyRain");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.chilly");
				}
			}
			else if(weather.getCurrentTemp() > (weather.getColdPoint()+20) && weather.getCurrentTemp() < (weather.getHotPoint()-20) ) {
				if(weather.isRaining()) {
					tempString = Text.getText("playWeatherPanel.weather.raining");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.temperate");
				}
			}
			else if(weather.getCurrentTemp() >= weather.getFryPoint()) {
				if(weather.isRaining()) {
					tempString = Text.getText("playWeatherPanel.weather.hotRain");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.veryHot");
				}
			}
			else if(weather.getCurrentTemp() >= weather.getHotPoint()) {
				if(weather.isRaining()) {
					tempString = Text.getText("playWeatherPanel.weather.warmRain");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.hot");
				}
			}
			else if(weather.getCurrentTemp() >= (weather.getHotPoint()-20)) {
				if(weather.isRaining()) {
					tempString = Text.getText("playWeatherPanel.weather.coolRain");
				}
				else {
					tempString = Text.getText("playWeatherPanel.weather.warm");
				}
			}
			
			font.drawString(x+(panel.getWidth()/2), 11f, tempString, Text.FontType.HEADER, 1, true);
			
			//and the season
			TimeModule.Season season = time.getSeason();
			
			// A colour prefix is put in front of the season's text. For a season other than the
			// four listed, the string stays empty and the text has no prefix.
			String seasonColor = "";
			
			if(season == TimeModule.Season.WINTER) {
				seasonColor = "$BLU0";
			}
			else if(season == TimeModule.Season.SPRING) {
				seasonColor = "$GRE0";
			}
			else if(season == TimeModule.Season.SUMMER) {
				seasonColor = "$YEL0";
			}
			else if(season == TimeModule.Season.AUTUMN) {
				seasonColor = "$ORA0";
			}
			
			font.drawString(x+(panel.getWidth()/2), 43f, seasonColor+season.getText(), Text.FontType.BODY, 1, true);
			
			//and the day
			Text.setVariableText("day", time.getDay());
			font.drawString(x+(panel.getWidth()/2), 73f, Text.getText("playWeatherPanel.day"), Text.FontType.BODY, 1, true);
			
			//and the year
			Text.setVariableText("year", time.getYear());
			font.drawString(x+(panel.getWidth()/2), 85f, Text.getText("playWeatherPanel.year"), Text.FontType.BODY, 0, true);
			
			//and the time of day
			if(time.isFullMoon()) {
				font.drawString(x+(panel.getWidth()/2), 112f, Text.getText("playWeatherPanel.moon.full"), Text.FontType.HEADER, 1, true);
			}
			else if(time.isBloodMoon()) {
				font.drawString(x+(panel.getWidth()/2), 112f, Text.getText("playWeatherPanel.moon.blood"), Text.FontType.HEADER, 1, true);
			}
			else if(time.isEclipse()) {
				font.drawString(x+(panel.getWidth()/2), 112f, Text.getText("playWeatherPanel.moon.eclipse"), Text.FontType.BODY, 1, true);
			}
			else {
				font.drawString(x+(panel.getWidth()/2), 112f, "$GRE1"+time.getTimeOfDay().getText(), Text.FontType.HEADER, 1, true);
			}
			
			
		}
		
		// The speed controls and the speed label are drawn whether or not the game is paused:
		// decrease at centre minus 30, the label at the centre, and increase at centre plus 10,
		// all at y 56.
		speedDecrease.render(g, mouse, x+(panel.getWidth()/2)-30, 56, debug);
		
		if(pauseState) {
			// While paused, none of the weather, season or date text is drawn, so this label takes
			// the season's slot near y 42.
			font.drawString(x+(panel.getWidth()/2), 42f, Text.getText("playWeatherPanel.paused"), Text.FontType.BODY, 1, true);
		}
		
		font.drawString(x+(panel.getWidth()/2), 56f, Game.getCS().getGameSpeed()+"x", Text.FontType.BODY, 2, true);
		
		speedIncrease.render(g, mouse, x+(panel.getWidth()/2)+10, 56, debug);
	}
	
	/**
	 * All getters read `x` and `y` from the last `render`; before the first render they return the
	 * base class's initial values.
	 */
	public int getCenterX() {
		return x+(panel.getWidth()/2);
	}
	public int getCenterY() {
		return y+(panel.getHeight()/2);
	}

	public int getLeftX() {
		return x;
	}

	public int getTopY() {
		return y;
	}

	public int getRightX() {
		return x+panel.getWidth();
	}

	public int getBottomY() {
		return y+panel.getHeight();
	}
}
