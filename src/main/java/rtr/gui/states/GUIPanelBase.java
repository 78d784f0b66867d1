/*
 * Base for one on-screen panel: holds its buttons and mask rectangles and answers hit tests
 * against a shared mouse rectangle. Each instance pulls every game module from StateBase in its
 * field initializers, so those lookups happen whenever a panel is built. The graphics, container
 * and mouse are kept as the references passed in, so hit tests and tooltips see the mouse
 * rectangle as it is at call time. Both lists start empty and update does nothing at this level.
 */
package rtr.gui.states;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.DataModule;
import rtr.GodModule;
import rtr.ModuleBase;
import rtr.ProfileModule;
import rtr.SoundModule;
import rtr.StatsModule;
import rtr.TimeModule;
import rtr.font.FontModule;
import rtr.gui.buttons.GUIButton;
import rtr.help.HelpModule;
import rtr.influence.InfluenceModule;
import rtr.map.MapModule;
import rtr.map.MiniMapModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobModule;
import rtr.mobs.jobs.MobJobModule;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.resources.TradeModule;
import rtr.save.SaveModule;
import rtr.spawning.CorruptionModule;
import rtr.spawning.SpawnModule;
import rtr.states.StateBase;
import rtr.weather.WeatherModule;

public class GUIPanelBase {
    protected FontModule font = ((FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT));
    protected SpawnModule spawn = ((SpawnModule) StateBase.getModule(ModuleBase.ModuleType.SPAWN));
    protected ObjectModule object = ((ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT));
    protected MobModule mob = ((MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB));
    protected MobJobModule mobJob = ((MobJobModule) StateBase.getModule(ModuleBase.ModuleType.MOB_JOB));
    protected MissileModule missile = ((MissileModule) StateBase.getModule(ModuleBase.ModuleType.MISSILE));
    protected ResourceModule resource = ((ResourceModule) StateBase.getModule(ModuleBase.ModuleType.RESOURCE));
    protected TradeModule trade = ((TradeModule) StateBase.getModule(ModuleBase.ModuleType.TRADE));
    protected MapModule map = ((MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP));
    protected MiniMapModule miniMap = ((MiniMapModule) StateBase.getModule(ModuleBase.ModuleType.MINI_MAP));
    protected TimeModule time = ((TimeModule) StateBase.getModule(ModuleBase.ModuleType.TIME));
    protected WeatherModule weather = ((WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER));
    protected InfluenceModule influence = ((InfluenceModule) StateBase.getModule(ModuleBase.ModuleType.INFLUENCE));
    protected ParticleModule particle = ((ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE));
    protected ProjectileModule projectile = ((ProjectileModule) StateBase.getModule(ModuleBase.ModuleType.PROJECTILE));
    protected HelpModule help = ((HelpModule) StateBase.getModule(ModuleBase.ModuleType.HELP));
    protected SoundModule sound = ((SoundModule) StateBase.getModule(ModuleBase.ModuleType.SOUND));
    protected SaveModule save = ((SaveModule) StateBase.getModule(ModuleBase.ModuleType.SAVE));
    protected DataModule data = ((DataModule) StateBase.getModule(ModuleBase.ModuleType.DATA));
    protected ProfileModule profile = ((ProfileModule) StateBase.getModule(ModuleBase.ModuleType.PROFILE));
    protected StatsModule stats = ((StatsModule) StateBase.getModule(ModuleBase.ModuleType.STATS));
    protected MigrationModule migration = ((MigrationModule) StateBase.getModule(ModuleBase.ModuleType.MIGRATION));
    protected GodModule god = ((GodModule) StateBase.getModule(ModuleBase.ModuleType.GOD));
	protected CorruptionModule corruption = ((CorruptionModule) StateBase.getModule(ModuleBase.ModuleType.CORRUPTION));
	protected Graphics g;
	protected GameContainer gc;
	protected Rectangle mouse;
	/**
	 * Panel origin; both start at 0 and can be set only by subclasses or code in this package.
	 */
	protected int x;
	protected int y;
	protected ArrayList<GUIButton> guiButtons = new ArrayList<GUIButton>();
	/**
	 * Areas that count as GUI in intersectsGUIMask and are outlined by renderMasks; hideMasks
	 * moves them rather than removing them.
	 */
	protected ArrayList<Rectangle> masks = new ArrayList<Rectangle>();
	
	public GUIPanelBase(Graphics g, GameContainer gc, Rectangle mouse) {
		this.g = g;
		this.gc = gc;
		this.mouse = mouse;
	}
	
    public void update() throws SlickException {}
    
    /**
     * Hides the buttons, then moves the masks away; both lists keep their entries, so nothing is
     * lost for showing the panel again.
     */
    public void hideButtonsAndMasks() throws SlickException {
    	hideButtons();
    	hideMasks();
    }
    
    private void hideButtons() {
        for(int i = 0; i < guiButtons.size(); i++) {
			guiButtons.get(i).hideButton();
		}
    }
    
    private void hideMasks() {
    	for(Rectangle r : masks) {
			// Only the position changes and width and height stay, so a mask reappears only once
			// its x and y are set again.
			r.setX(-10000);
			r.setY(-10000);
		}
    }
    
    public void renderDescriptionToolTip() {
    	for(int i = 0; i < guiButtons.size(); i++) {
    		guiButtons.get(i).renderDescriptionToolTip(mouse, g);
    	}
    }
    
    public void renderMasks() {
    	// Draws outlines only; the yellow stays the current colour on g for whatever draws next.
    	g.setColor(Color.yellow);
    	for(Rectangle r : masks) {
    		g.draw(r);
    	}
    }
    
    /**
     * Selects only the first button with that name and leaves later duplicates alone; an unknown
     * name changes nothing.
     */
    public void select(String buttonName) {
    	for(int i = 0; i < guiButtons.size(); i++) {
    		if(guiButtons.get(i).getButtonName().equals(buttonName)) {
    			guiButtons.get(i).select();
    			break;
    		}
    	}
    }
    
    public void deselectAll() {
    	for(int i = 0; i < guiButtons.size(); i++) {
    		guiButtons.get(i).deselect();
    	}
    }
    
    /**
     * Scans every button, so a hovered button with another name does not end the search; true only
     * when a hovered button carries this name.
     */
    public boolean intersects(String buttonName) {
    	for(int i = 0; i < guiButtons.size(); i++) {
    		if(guiButtons.get(i).intersects(mouse)) {
    			if(guiButtons.get(i).getButtonName().equals(buttonName)) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * When buttons overlap under the mouse, the earliest in the list wins.
     */
    public String getIntersects() {
    	for(int i = 0; i < guiButtons.size(); i++) {
    		if(guiButtons.get(i).intersects(mouse)) {
				return guiButtons.get(i).getButtonName();
    		}
    	}
    	return null;
    }
    
    /**
     * Masks are checked before buttons, and either one under the mouse is enough.
     */
    public boolean intersectsGUIMask() {
    	for(Rectangle r : masks) {
			if(r.intersects(mouse)) {
				return true;
			}
		}
    	for(GUIButton b : guiButtons) {
			if(b.intersects(mouse)) {
				return true;
			}
		}
    	return false;
    }
    
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	/**
	 * At this level the centre, right and bottom all report 0; only left and top follow x and y.
	 */
	public int getCenterX() {
		return 0;
	}
	
	public int getCenterY() {
		return 0;
	}
    
    public int getLeftX() {
    	return x;
    }
    
    public int getTopY() {
    	return y;
    }
    
    public int getRightX() {
    	return 0;
    }
    
    public int getBottomY() {
    	return 0;
    }

}
