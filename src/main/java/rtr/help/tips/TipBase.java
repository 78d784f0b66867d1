/*
 * Defines the shared behaviour of a help tip that floats over the map and steers toward whatever
 * it is attached to. A subclass constructor sets tipName and tipHeader and then calls finalize(),
 * which builds the tip button and checks whether a video exists. Each frame, updateTipConditions
 * runs the subclass hooks that find or recheck a trigger and set an attachment, and update moves
 * the tip toward that attachment. The tip avoids other tips in the help module's active list.
 * render draws the button only after a condition is found, and loadVideo fills the tip's animation
 * a piece at a time.
 */
package rtr.help.tips;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import r2d.animation.Animation;
import r2d.animation.Animation.AnimationMode;
import r2d.image.SpriteSheet;

import rtr.ModuleBase.ModuleType;
import rtr.SoundModule;
import rtr.TimeModule;
import rtr.gui.buttons.GUIButtonTip;
import rtr.help.HelpModule;
import rtr.map.MapModule;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.mobs.essence.EssenceModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.resources.ResourceBase;
import rtr.resources.ResourceModule;
import rtr.save.SaveModule;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;
import rtr.weather.WeatherModule;

public class TipBase {

	protected ResourceModule resource;
	protected MobModule mob;
	protected MapModule map;
	protected ObjectModule object;
	
	protected TimeModule time;
	protected SaveModule save;
	protected MigrationModule migration;
	protected WeatherModule weather;
	protected HelpModule help;
	protected EssenceModule essence;
	protected CorruptionModule corruption;
	protected SoundModule sound;
	
	protected GUIButtonTip tipButton;
	
	/**
	 * tipX/tipY is the tip's current position and destX/destY is the point it is steering toward;
	 * render passes tipX/tipY through ScaleControl before drawing.
	 */
	protected float tipX, tipY, destX, destY;
	/**
	 * Velocity per update call; updatePosition caps each component to the range -5..5.
	 */
	private float velX, velY;
	protected boolean onGUI, foundTipCondition;
	
	protected String tipName;
	protected String tipHeader;
	protected String tipBody;
	
	protected boolean forcePopup;
	protected boolean doNotSave;
	protected boolean worldMapTip;
	
	protected MobBase attachedMob;
	protected ObjectBase attachedObject;
	protected ResourceBase attachedResource;	
	
	private Image newImage;
	private SpriteSheet videoSheet;
	private boolean hasVideo;
	private boolean videoLoaded;
	/**
	 * Set by render while the mouse is over the button, which freezes all steering in
	 * updateAttachments.
	 */
	private boolean stopMoving;
	/**
	 * -1 means the properties file has not been read yet; from 0 upward it is the index of the
	 * next sprite sheet to load.
	 */
	private int loadVideoStep;
	/**
	 * Counts loadVideo calls so that only every sixth call does any loading work.
	 */
	private int loadBuffer;
	/**
	 * maxCount is the frameCount read from the properties file; currentCount is how many frames
	 * have been stored in videoFrames so far.
	 */
	private int maxCount;
	private int currentCount;
	private Image[] videoFrames;
	private Animation video;
	
	public TipBase() {
		
		resource = (ResourceModule)StateBase.getModule(ModuleType.RESOURCE);		
		mob = (MobModule)StateBase.getModule(ModuleType.MOB);
		map = (MapModule)StateBase.getModule(ModuleType.MAP);
		object = (ObjectModule)StateBase.getModule(ModuleType.OBJECT);
		
		time = (TimeModule)StateBase.getModule(ModuleType.TIME);		
		save = (SaveModule)StateBase.getModule(ModuleType.SAVE);
		migration = (MigrationModule)StateBase.getModule(ModuleType.MIGRATION);
		weather = (WeatherModule)StateBase.getModule(ModuleType.WEATHER);
		help = (HelpModule)StateBase.getModule(ModuleType.HELP);
		essence = (EssenceModule)StateBase.getModule(ModuleType.ESSENCE);
		corruption = (CorruptionModule)StateBase.getModule(ModuleType.CORRUPTION);
		sound = (SoundModule)StateBase.getModule(ModuleType.SOUND);
		
		// Start before the properties step so the first loading pass reads the frame count.
		loadVideoStep = -1;
		loadBuffer = 0;
	}	
	
	/**
	 * Subclass constructors call this explicitly after setting tipName and tipHeader, because the
	 * button's tooltip and the video path both depend on them.
	 */
	@Override
	public void finalize() {
		
		try {
			tipButton = new GUIButtonTip(this);
			tipButton.setToolTip(tipHeader);
		} catch (SlickException e) {
			e.printStackTrace();
		}
		
		// A video is assumed to exist only if its first sheet, numbered 0, is present, for example
		// res/video/tipCorruption/tipCorruption0.png.
		File imageCheck = new File("res/video/" + tipName + "/" + tipName + 0 + ".png");
		
		if (imageCheck.exists()) {
			
			hasVideo = true;
		}
	}
	
	/**
	 * The button is drawn only once a condition has been found, and hovering over it sets
	 * stopMoving so the tip holds still while under the mouse.
	 */
	public void render(Graphics g, Rectangle mouse, boolean debug) {
		
		int drawX = (int)ScaleControl.getTransformedPositionX(tipX);
		int drawY = (int)ScaleControl.getTransformedPositionY(tipY);
		
		if (foundTipCondition) {
			
			tipButton.render(g, mouse, drawX, drawY, false, debug);
			
			if (tipButton.intersects(mouse)) {
				
				stopMoving = true;
				
			} else {
				
				stopMoving = false;
			}
		}
	}
	
	public void renderToolTip(Graphics g, Rectangle mouse) {
		
		if (foundTipCondition) {
			
			if (tipButton.intersects(mouse)) {
				
				tipButton.renderDescriptionToolTip(mouse, g);
			}
		}
	}
	
	/**
	 * Searches while no condition is found. A found tip is rechecked unless forcePopup is set, so
	 * a forced tip stays found no matter what.
	 */
	public void updateTipConditions() throws SlickException {
		
		if (!foundTipCondition) {
			
			findTipConditions();
			
		} else if (!forcePopup) {
			
			verifyTipConditions();
		}
	}
	
	public void update() throws SlickException {
		
		updateAttachments();
	}

	/**
	 * Any attachment that is set moves destX/destY, and updatePosition then drives the tip toward
	 * that point unless the mouse is holding it.
	 */
	private void updateAttachments() {
		
		if (!foundTipCondition) {
			
			// With no condition, the tip is parked at the screen centre in map terms, with
			// velocity cleared, so a newly found tip flies out from the middle of the view.
			tipX = (int)Math.floor((((map.getMapX() * -1) + ScaleControl.getInterfaceWidth() / 2 / ScaleControl.getScalingDifference())));
			tipY = (int)Math.floor((((map.getMapY() * -1) + ScaleControl.getInterfaceHeight() / 2 / ScaleControl.getScalingDifference())));
			
			velX = 0;
			velY = 0;
		}
		
		if (!stopMoving) {
			
			if (attachedMob != null) {
				
				destX = attachedMob.getMobX() + 16;
				destY = attachedMob.getMobY() - 16;
			}
			
			// These checks run in order, so if more than one attachment is set, the resource wins
			// over the object, and the object wins over the mob.
			if (attachedObject != null) {
				
				// Object coordinates are scaled by 16 here, unlike mob and resource coordinates.
				// For example, objectX 10 with width 5 gives destX (10 + 5 - 3) * 16 = 192.
				destX = (attachedObject.getObjectX() + attachedObject.getObjectFlags().getWidth() - 3) * 16;
				destY = (attachedObject.getObjectY()) * 16;
			}
			
			if (attachedResource != null) {
				
				destX = attachedResource.getResourceX() + 16;
				destY = attachedResource.getResourceY() - 16;
			}
			
			updatePosition();
		}	
	}	
	
	/**
	 * Accelerates toward the destination, clamps speed, pushes overlapping tips apart, and stops
	 * on an axis once within 3 units of the destination.
	 */
	private void updatePosition() {
		
		float velMod = 0.03f;
		
		// Acceleration is added only beyond 10 units. Between 3 and 10 units the tip coasts at its
		// current velocity, and within 3 units that axis stops. Starting from rest, velX reaches
		// the cap of 5 after about 167 calls at 0.03 per call.
		if (Math.abs(tipX - destX) > 10) {
			
			if (tipX > destX) {
				
				velX -= velMod;
			} 
			
			if (tipX < destX) {
				
				velX += velMod;
			}
		}
		
		if (Math.abs(tipY - destY) > 10) {
			
			if (tipY > destY) {
				
				velY -= velMod;
			} 
			
			if (tipY < destY) {
				
				velY += velMod;
			}
		}
		
		if (velX > 5) {
			
			velX = 5;
		}
		
		if (velX < -5) {
			
			velX = -5;
		}
		
		if (velY > 5) {
			
			velY = 5;
		}
		
		if (velY < -5) {
			
			velY = -5;
		}
		
		boolean checkCollision = false;
		
		// Tips are checked against each other only when this tip is within 32 world-scaled units
		// of its destination on both axes, which avoids scanning the whole list while in flight.
		if (Math.abs(tipX - destX) < 32 * ScaleControl.getWorldScale()) {
			
			if (Math.abs(tipY - destY) < 32 * ScaleControl.getWorldScale()) {
				
				checkCollision = true;
			}
		}
		
		if (checkCollision) {
		
			// Nudge overlapping tips apart
			for (TipBase tip : help.getActiveTips()) {
				
				if (tip != this) {
					
					if (tip.hasFoundTipCondition()) {
						
						if (tipButton.intersects(tip.getTipButton().getIntersectBox())) {
							
							// Each overlap moves this tip 0.1 away from the other tip and kills
							// its velocity. If this tip sits left of the other, tipX drops by 0.1;
							// if it is equal or to the right, it rises by 0.1.
							tipX -= tipX < tip.getTipX() ? 0.1 : -0.1;
							tipY -= tipY < tip.getTipY() ? 0.1 : -0.1;
							
							velX = 0;
							velY = 0;
						}
					}
				}
			}
		}	
		
		if (Math.abs(tipX - destX) > 3) {
			
			// If another found tip is within 8 units on both axes, velX is zeroed and the loop
			// exits early, so the step below adds nothing.
			movementCheckX: {
				
				if (checkCollision) {
				
					for (TipBase tip : help.getActiveTips()) {
						
						if (tip != this) {
							
							if (tip.hasFoundTipCondition()) {
								
								if (Math.abs(tipX - tip.getTipX()) < 8) {
									
									if (Math.abs(tipY - tip.getTipY()) < 8) {
										
										velX = 0;
										break movementCheckX;
									}
								}
							}
						}
					}
				}
			}
			
			// Moves along X by the velocity, which is zero if the block above found a nearby tip.
			tipX += velX;
			
		} else {
			
			velX = 0;
		}
		
		if (Math.abs(tipY - destY) > 3) {
			
			movementCheckY: {
				
				if (checkCollision) {
				
					for (TipBase tip : help.getActiveTips()) {
						
						if (tip != this) {
							
							if (tip.hasFoundTipCondition()) {
								
								if (Math.abs(tipX - tip.getTipX()) < 8) {
									
									if (Math.abs(tipY - tip.getTipY()) < 8) {
										
										velY = 0;
										break movementCheckY;
									}
								}
							}
						}
					}
				}
			}
			
			tipY += velY;
			
		} else {
			
			velY = 0;
		}
		
		// The button is updated only while the tip is fully at rest on both axes.
		if (velX == 0 && velY == 0) {
			
			tipButton.update();
		}
	}

	/**
	 * Being private still lets other TipBase instances in the collision loops call it, because
	 * Java applies access per class.
	 */
	private boolean hasFoundTipCondition() {
		
		return foundTipCondition;
	}
	
	public float getTipX() {
		
		return tipX;
	}
	
	public float getTipY() {
		
		return tipY;
	}
	
	protected void findTipConditions() throws SlickException {
		
	}
	
	protected void verifyTipConditions() throws SlickException {
		
	}
	
	/**
	 * Clears all three attachments, so none of them keeps steering destX/destY after a tip is
	 * dropped.
	 */
	protected void clearAttachmentData() {
		
		attachedMob = null;
		attachedObject = null;
		attachedResource = null;
	}
	
	/**
	 * Spreads the loading over many calls: the first active pass reads the frame count, and each
	 * later pass loads one 256x256-cell sheet until maxCount frames are gathered.
	 */
	public void loadVideo() throws SlickException {
		
		if (foundTipCondition) {
			
			if (hasVideo) {
				
				if (!videoLoaded) {
					
					// Only do a loading step on every sixth call
					loadBuffer++;
					
					// With loadBuffer starting at 0, work happens on calls 6, 12, 18 and so on.
					if (loadBuffer % 6 != 0) {
						
						return;
					}
					
					if (loadVideoStep != -1) {
						
						// Load one sprite sheet and append its frames
						newImage = new Image("res/video/" + tipName + "/" + tipName + loadVideoStep + ".png");
						videoSheet = new SpriteSheet(newImage, 256, 256);
						
						// Cells are taken row by row. For example, frameCount 20 with 4x4 sheets
						// takes 16 frames from sheet 0, then 4 from sheet 1, and then the
						// animation is built.
						for (int y = 0; y < videoSheet.getVerticalCount(); y++) {
							
							for (int x = 0; x < videoSheet.getHorizontalCount(); x++) {
								
								videoFrames[currentCount] = videoSheet.getSprite(x, y);
								
								currentCount++;
								
								// Once the last frame is stored, a looping animation is built and
								// loading ends, so no further sheets are read.
								if (currentCount > maxCount - 1) {
									
									video = new Animation(videoFrames);
									video.setSpeed(2);
									video.setMode(AnimationMode.LOOPING);
									
									videoLoaded = true;
									
									return;
								}
							}
						}
						
						loadVideoStep++;
						
					} else {
						
						// First step reads the frame count
						Properties videoProperties = new Properties();
						
						try (FileInputStream file = new FileInputStream("res/video/" + tipName + "/" + tipName + ".properties")) {
							
							videoProperties.load(file);
							
						} catch (IOException e) {
							
							e.printStackTrace();
						}
						
						// If the file could not be read, the stack trace is printed and there is
						// no frameCount key, so Integer.parseInt(null) throws
						// NumberFormatException.
						maxCount = Integer.parseInt(videoProperties.getProperty("frameCount"));
						
						videoFrames = new Image[maxCount];
						
						loadVideoStep++;
					}
				}				
			}
		}
	}
	
	public boolean hasVideo() {
		
		return hasVideo;
	}
	
	public boolean isVideoLoaded() {
		
		return videoLoaded;
	}
	
	public String getTipHeader() {
		
		return tipHeader;
	}
	
	public String getTipBody() {
		
		return tipBody;
	}
	
	public Animation getTipVideo() {
		
		return video;
	}
	
	public GUIButtonTip getTipButton() {
		
		return tipButton;
	}	
	
	public boolean isForcePopup() {
		
		return forcePopup;
	}
	
	public boolean isWorldMapTip() {
		
		return worldMapTip;
	}
	
	public String getTipName() {
		
		return tipName;
	}
	
	public boolean doNotSave() {
		
		return doNotSave;
	}
}
