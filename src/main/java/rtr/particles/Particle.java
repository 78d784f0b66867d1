package rtr.particles;

import java.util.Comparator;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

import r2d.animation.Animation;

import rtr.ModuleBase;
import rtr.map.CollisionModule;
import rtr.map.CollisionModule.CollisionHeight;
import rtr.map.MapModule;
import rtr.particles.templates.ParticleBase;
import rtr.states.StateBase;
import rtr.utilities.FastMath;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

/**
 * Creates a Particle Effect
 * 
 * <p>Each particle combines behaviors such as liquid that pools, floating away from a location and tossing until it comes to rest.
 */
public class Particle implements Comparable<Particle>, Comparator<Particle> {
	
	/** Map Module Reference */
	protected MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
	
	/** Collision Module Reference */
	protected CollisionModule collision = (CollisionModule) StateBase.getModule(ModuleBase.ModuleType.COLLISION);
	
	/** Weather Module Reference */
	protected WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleBase.ModuleType.WEATHER);
	
	/** Particle Module Reference */
	protected ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);

	/** Particle Animation */
	private Animation particleAnimation;
	
	/** Particle x-Position */
	private float particleX;
	
	/** Particle y-Position */
	private float particleY;
	
	/** X Origin of Animation */
	private int centerX;
	
	/** Y Origin of Animation */
	private int centerY;
	
	/** True: Render Above Everything. False: Render Post-Map/Object/Feature */
	private boolean top;
	
	/** Rate That Particle Color Fades to Another Color. 0 - Disabled. */
	private float colorChangeRate;
	
	/** Angle Particle Travels. */
	private float angle;
	
	/** Velocity Particle Travels */
	private float velocity;
	
	/** Decrease in Velocity Per Tick */
	private float friction;
	
	/** Used in Liquid Flow. Higher Values = More Resistance, Thus Slower */
	private int flowResistance;
	
	/** Particle Current Color. Moves Toward End Color When Colors Fade */
	private Color startColor;
	
	/** Particle Ending Color. Only Needed When Colors Fade */
	private Color endColor;
	
	/** Maximum Alpha Value */
	private float alphaMax;
	
	/** Tick Value When Fading Out Begins */
	private int fadeOutPoint;
	
	/** Ticks Spent Fading In */
	private int fadeInPoint;
	
	/** General Duration Till Particle Cycles */
	private int duration;
	
	/** X Particle Movement */
	private float velocityX;
	
	/** Y Particle Movement */
	private float velocityY;
	
	/** Current Alpha. Starts at Zero for Fading In. */
	private float alpha;
	
	/** 1.0 Represents a Single Tickly Diminishing Alpha. Depends on fadeOutPoint. */
	private float fadeOutPerTick;
	
	/** 1.0 Represents a Single Tickly Diminishing Alpha. Depends on fadeInPoint. */
	private float fadeInPerTick;
	
	/** Behavior Enabled. Particle Floats Away at X and Y Velocities. */
	private boolean behaviorFloatAway;
	
	/** Behavior Enabled. Particle Checks Against Collision, and Dies When Encountered. */
	private boolean behaviorDestroyOnCollision;
	
	/** Behavior Enabled. Particle Tosses in an Angle, Decreasing Velocity Till Ground. */
	private boolean behaviorToss;
	
	/** Behavior Enabled. Particle Flows and Pools. */
	private boolean behaviorLiquid;
	
	/** Behavior Enabled. Particle Moves in a Circle. */
	private boolean behaviorOrbit;
	
	/** Behavior Enabled. Particle Oscillates X and Y. */
	private boolean behaviorShake;
	
	/** Behavior Enabled. Particle Is Moved by the Wind Velocity */
	private boolean behaviorWind;
	
	/** Behavior. Particle Completed Flow, Stay Inactive */
	private boolean behaviorLiquidInactive;
	
	/** Behavior. Particle Flagged Liquid as on Map. Will be Removed When Fading Begins */
	private boolean behaviorLiquidOnMap;
	
	/** Configures Particle */
	public void configure(float x, float y, ParticleBase template, ParticleModule.ParticleSet startColor, ParticleModule.ParticleSet endColor, float angleOverride) {

		// Set Universal Graphic Settings	
		Image[] imageSet = particle.getParticleAnimationLoader().
				getParticleAnimationImages(template.getAnimationType());
		particleAnimation = new Animation(imageSet);
		for (Animation.AnimationMode flag : template.getAnimationFlags()) {
			particleAnimation.setMode(flag);
		}
		
		if (template.getAnimationSpeedVarience() != 0) {
			particleAnimation.setSpeed(template.getAnimationSpeed() + 
				Utilities.randomInt(-template.getAnimationSpeedVarience(), template.getAnimationSpeedVarience()));
		} else {
			particleAnimation.setSpeed(template.getAnimationSpeed());
		}
		
		// Set Animation Anchors
		centerX = 0;
		centerY = 0;
		
		// Images 2 pixels or smaller stay anchored at their top-left corner. Larger ones centre on
		// the position, so width 8 gives an offset of 4.
		if (imageSet[0].getWidth() > 2) {
			centerX = imageSet[0].getWidth() / 2;
		}
		
		if (imageSet[0].getHeight() > 2) {
			centerY = imageSet[0].getHeight() / 2;
		}
		
		particleX = x;
		particleY = y;
		top = template.isTop();
		colorChangeRate = template.getColorChangeRate();
		
		// Set Angle and Velocity
		if (angleOverride != -1f) {
			angle = angleOverride;
		} else {
			angle = template.getAngle();
		}
		if (template.getAngleVarience() != 0) {
			// Angle and its variance are in degrees until the conversion below.
			angle += (float)Utilities.randomInt(template.getAngleVarience() * -1, template.getAngleVarience());
		}
		angle = (float)Math.toRadians(angle);
		
		velocity = template.getVelocity();
		if (template.getVelocityVarience() != 0f) {
			// This adds a value between -variance and +variance, as 2v * r - v. With variance 2
			// and r 0.25, velocity changes by -1.
			velocity += (template.getVelocityVarience() - (template.getVelocityVarience() * -1f)) * Utilities.randomFloat() +
					(template.getVelocityVarience() * -1f);
		}
		
		friction = template.getFriction();
		if (template.getFrictionVarience() != 0f) {
			friction += (template.getFrictionVarience() - (template.getFrictionVarience() * -1f)) * Utilities.randomFloat() +
					(template.getFrictionVarience() * -1f);
		}
		
		flowResistance = template.getFlowResistance();
		if (template.getFlowResistanceVarience() != 0) {
			// The compound assignment truncates the float result to int. With variance 5 and r
			// 0.3, the sum 3 - 5 = -2 is added.
			flowResistance += (template.getFlowResistanceVarience() - (template.getFlowResistanceVarience() * -1)) *
					Utilities.randomFloat() + (template.getFlowResistanceVarience() * -1);
		}
		
		// Set Begin and End Color
		this.startColor = particle.getParticleColor(startColor);
		this.endColor = null;
		if (endColor != null) {
			this.endColor = particle.getParticleColor(endColor);
		} 
	
		// Set Alphas and Durations
		alphaMax = template.getAlpha();
		if (template.getAlphaVarience() != 0f) {
			alphaMax += (template.getAlphaVarience() - (template.getAlphaVarience() * -1f)) 
					* Utilities.randomFloat() + (template.getAlphaVarience() * -1f);
		}
		
		fadeOutPoint = template.getFadeOutPoint();
		if (template.getFadeOutPointVarience() != 0) {
			fadeOutPoint += Utilities.randomInt(template.getFadeOutPointVarience() * -1, 
					template.getFadeOutPointVarience());
		}
		
		fadeInPoint = template.getFadeInPoint();
		if (template.getFadeInPointVarience() != 0) {
			fadeInPoint += Utilities.randomInt(template.getFadeInPointVarience() * -1, 
					template.getFadeInPointVarience());
		}
		
		duration = template.getDuration();
		if (template.getDurationVarience() != 0) {
			duration += Utilities.randomInt(template.getDurationVarience() * -1, 
					template.getDurationVarience());
		}
		
		// Set Behaviors
		behaviorFloatAway = template.canBehaviorFloatAway();
		behaviorDestroyOnCollision = template.canBehaviorDestroyOnCollision();
		behaviorToss = template.canBehaviorToss();
		behaviorLiquid = template.canBehaviorLiquid();
		behaviorOrbit = template.canBehaviorOrbit();
		behaviorShake = template.canBehaviorShake();
		behaviorWind = template.canBehaviorWind();
	
		// Misc
		alpha = 0;
		// Every particle starts invisible and fades in up to alphaMax.
		this.startColor.a = alpha; 
		// With fadeOutPoint 50, alpha drops by 0.02 per tick, so a full alpha reaches zero as
		// duration runs out. A zero point gives an infinite step, which the clamps in update turn
		// into a one-tick jump.
		fadeOutPerTick = 1f / fadeOutPoint;
		fadeInPerTick = 1f / fadeInPoint;
		velocityX = (float) (FastMath.cos(angle) * velocity);
		velocityY = (float) (FastMath.sin(angle) * velocity);
		
		// Misc. Behavior
		behaviorLiquidInactive = false;
	}
	
	/**
	 * Check if Particle is in Current Map View
	 * 
	 * <p>Allows a Tolerance of Two Tiles Around the View
	 */
	public boolean canRender() {

		return map.isInView(particleX, particleY, 2);
	}
	
	/** Render Particle */
	public void render() {
		
		// World position is offset by the map scroll and by the image anchor.
		particleAnimation.renderEmbedded(map.getMapX() + (int) (particleX - centerX), 
				map.getMapY() + (int) (particleY - centerY), startColor);
	}
	
	/** Render Particle Inside Gui */
	public void renderGUI() {
		
		// The position is used as screen coordinates here, with no map offset.
		particleAnimation.renderEmbedded((int) (particleX - centerX),
				(int) (particleY - centerY), startColor);
	}
	
	/** Render Particle In World Map for Entire Map */
	public void renderWorldMap(float mapX, float mapY) {

		particleAnimation.renderEmbedded(mapX + (int) (particleX - centerX),
				mapY + (int) (particleY - centerY), startColor);
	}

	/** Updates Particle.
	 * 
	 * <p>Handles fading, color changes and enabled behaviors, then counts the duration down by one tick.
	 */
	public void update() {

		// Update Animation
	    particleAnimation.update();
	    
	    // Handle Fading
		if (duration < fadeOutPoint && alpha > 0) {
			alpha -= fadeOutPerTick;
			if (alpha < 0f) {
				alpha = 0f;
			}
			startColor.a = alpha;

		} else if (duration > fadeOutPoint && alpha < alphaMax) {
			alpha += fadeInPerTick;
			if (alpha > alphaMax) {
				alpha = alphaMax;
			}
			startColor.a = alpha;
		}
			
		// Handle Color Changing
		if (endColor != null) {
			// Each channel steps by colorChangeRate toward endColor. A rate of 0 leaves the color
			// unchanged.
			if (endColor.r != startColor.r) {
				startColor.r += endColor.r > startColor.r ? Math.min(colorChangeRate, endColor.r - startColor.r)
						: -Math.min(colorChangeRate, startColor.r - endColor.r);
			}
			if (endColor.g != startColor.g) {
				startColor.g += endColor.g > startColor.g ? Math.min(colorChangeRate, endColor.g - startColor.g)
						: -Math.min(colorChangeRate, startColor.g - endColor.g);
			}
			if (endColor.b != startColor.b) {
				startColor.b += endColor.b > startColor.b ? Math.min(colorChangeRate, endColor.b - startColor.b)
						: -Math.min(colorChangeRate, startColor.b - endColor.b);
			}
		} 
		
		if (behaviorFloatAway) {
			behaviorFloatAway();
		}
		
		if (behaviorDestroyOnCollision) {
			behaviorDestroyOnCollision();
		}
		
		if (behaviorToss) {
			behaviorToss();
		}
		
		if (behaviorLiquid) {
			behaviorLiquid();
		}
		
		if (behaviorOrbit) {
			behaviorOrbit();
		}
		
		if (behaviorShake) {
			behaviorShake();
		}
		
		if (behaviorWind) {
			behaviorWind();
		}
		
		// Decremented last, so behaviors see this tick's duration. A collision that sets it to
		// fadeOutPoint starts the fade-out on the next tick.
		duration--;
	}
	
	/** Particle Moves at Its X and Y Velocities */
	private void behaviorFloatAway() {

		particleX += velocityX;
		particleY += velocityY;
	}
	
	/** Particle Dies When it Collides with Anything */
	private void behaviorDestroyOnCollision() {
		
		if (collision.checkParticleCollision((int) particleX, (int) particleY, 
				CollisionHeight.MEDIUM) != collision.getCollisionNone()) {
			// Cutting duration to fadeOutPoint lets the normal fade-out play instead of the
			// particle vanishing. A particle already fading keeps its shorter duration.
			if (duration > fadeOutPoint) {
				duration = fadeOutPoint;
			}
		}
	}
	
	/** Particle Moves Along Its Angle, Slowing by Friction Until It Comes to Rest */
	private void behaviorToss() {

		particleX += velocityX;
		particleY += velocityY;
		
		if (velocity > 0f) {
			if (collision.checkParticleCollision((int) particleX, (int) particleY, 
					CollisionHeight.MEDIUM) != collision.getCollisionNone()) {
				// Over a blocked tile the particle slows four times faster, so it comes to rest
				// close to the obstacle.
				velocity -= (friction * 4f);	
			} else {
				velocity -= friction;		
			}
		} 
	
		// Once at rest the position snaps to whole pixels, tossing stops for good, and the
		// particle drops below the top layer. Zero velocity is also what starts liquid flow and
		// ends wind drift.
		if (velocity <= 0f) {
			particleX = (int) particleX;
			particleY = (int) particleY;
			velocity = 0f;
			behaviorToss = false;
			top = false;
		}
		
		velocityX = (float) (Math.cos(angle) * velocity);
		velocityY = (float) (Math.sin(angle) * velocity);
	}
	
	/** Particle Flows Like Water. Pools When it Can't Flow Further. 
	 * 
	 * <p>Directional collision pushes the particle along that direction. Otherwise the particle wanders randomly until it finds a spot not yet taken by liquid.
	 */
	private void behaviorLiquid() {

		// Liquid only flows once velocity is zero, so a tossed liquid particle lands first and
		// then spreads.
		if (velocity <= 0f) {	
			if (!behaviorLiquidInactive) {
				adjustParticleBounds();
				// The flow step is gated by chance, so a higher flowResistance means fewer steps.
				if (Utilities.randomInt(flowResistance) == 0) {

					// Directional collision moves the particle one pixel in that direction
					byte collisionCheck = collision.checkParticleCollision((int) particleX, (int) particleY, CollisionHeight.ANY);
					if (collisionCheck == collision.getCollisionNorthLow() 
							|| collisionCheck == collision.getCollisionNorthMedium() 
							|| collisionCheck == collision.getCollisionNorthHigh()) {
						particleY--;
					} else if (collisionCheck == collision.getCollisionEastLow()
							|| collisionCheck == collision.getCollisionEastMedium()
							|| collisionCheck == collision.getCollisionEastHigh()) {
						particleX++;
					} else if (collisionCheck == collision.getCollisionSouthLow()
							|| collisionCheck == collision.getCollisionSouthMedium()
							|| collisionCheck == collision.getCollisionSouthHigh()) {
						particleY++;
					} else if (collisionCheck == collision.getCollisionWestLow()
							|| collisionCheck == collision.getCollisionWestMedium()
							|| collisionCheck == collision.getCollisionWestHigh()) {
						particleX--;
					} else {
						collisionCheck = collision.checkParticleCollision((int) particleX,
								(int) particleY, CollisionHeight.ANY);
						// Wanders one pixel per pass while the current spot already holds liquid
						// and the tile has no directional collision. It can take several steps in
						// one tick, and stops on a free spot or a directional edge.
						while(particle.checkLiquidMap((int) particleX, (int) particleY) && (collisionCheck == collision.getCollisionNone() ||
								collisionCheck == collision.getCollisionAllLow() ||
								collisionCheck == collision.getCollisionAllMedium() ||
								collisionCheck == collision.getCollisionAllHigh())) {
							
							// Randomly move in one of four directions
							int random = Utilities.randomInt(4);
							switch (random) {
							
								case 0:
									particleX++;
									break;
									
								case 1:
									particleX--;
									break;
									
								case 2:
									particleY++;
									break;
									
								case 3:
									particleY--;
									break;
							}
	
							collisionCheck = collision.checkParticleCollision((int) particleX,
									(int) particleY, CollisionHeight.ANY);
							adjustParticleBounds();
						}
						
						// The spot is claimed only if it is free. A particle that stopped on a
						// directional edge over existing liquid stays active and tries again on a
						// later tick.
						if (!particle.checkLiquidMap((int) particleX, (int) particleY)) {
							particle.addLiquidMap((int) particleX, (int) particleY);
							behaviorLiquidOnMap = true;
							behaviorLiquidInactive = true;
						}
					}
								
					// Particle Stops Based On Random Chance
					if (Utilities.randomInt(100 - flowResistance) == 0) {
						behaviorLiquidInactive = true;
					}
				}
			}

			// Liquid Fading Rules - Darken at Tick 500 or 10 Ticks Ahead of the fadeOut Point, Then Free the Liquid Spot.
			if (behaviorLiquidOnMap && (duration == 500 || duration < fadeOutPoint + 10)) {
				startColor = startColor.darker(0.20f);
				particle.removeLiquidMap((int) particleX, (int) particleY);
				behaviorLiquidOnMap = false;
			}
		}
	}
		
	/** Particle Moves in a Circle by Turning Its Angle Each Tick */
	private void behaviorOrbit() {
		
		particleX += velocityX;
		particleY += velocityY;
		// Turning by velocity / 10 radians per tick while moving velocity pixels traces a circle
		// of radius about 10 pixels, whatever the velocity. At velocity 1, a full turn takes about
		// 63 ticks.
		angle += (velocity / 10f);
		velocityX = (float) (FastMath.cos(angle) * velocity);
		velocityY = (float) (FastMath.sin(angle) * velocity);
	}
	
	/** Particle Shakes in Place */
	private void behaviorShake() {

		if (Utilities.randomInt(2) == 0) {
			if (Utilities.randomInt(2) == 0) {
				// x shifts by velocityY and y by velocityX, each with a random sign, so the
				// particle jitters around its spot with no steady drift.
				particleX += velocityY;
			} else {
				particleX -= velocityY;
			}
		} else {
			if (Utilities.randomInt(2) == 0) {
				particleY += velocityX;
			} else {
				particleY -= velocityX;
			}
		}
	}
	
	/** Wind Moves Particle in Direction of the current wind velocity
	 * 
	 * <p>Disables when velocity reaches zero.
	 */
	private void behaviorWind() {

		particleX += weather.getWindVelocity();
		
		// Disable Behavior When Velocity Reaches 0
		if (velocity <= 0f) {
			// Wind only pushes while the particle still has velocity. Toss runs before wind each
			// tick, so a tossed particle drifts until it lands.
			behaviorWind = false;
		}
	}
	
	/**
	 * Render Above Everything Else
	 */
	public boolean isTop() {
		
		return top;
	}
	
	/** 
	 * @return Remaining Duration in Ticks
	 */
	public int getDuration() {
		
		return duration;
	}
	
	/** 
	 * Adjust Particle Bounds By Pushing Particle Back Inside the Map
	 * 
	 * <p>This ensures particles always stay on the graphic mapping
	 */
	private void adjustParticleBounds() {

		// Each pass moves the particle one pixel back toward the map, so a far-off particle takes
		// many passes.
		while (Utilities.isOutOfBounds(4095, 4095, (int) particleX, (int) particleY)) {
			if ((int) particleX >= 4095) {
				particleX--;
			} else if ((int) particleX < 0) {
				particleX++;
			} else if ((int) particleY >= 4095) {
				particleY--;
			} else if ((int) particleY < 0){
				particleY++;
			}
		}
	}
	
	/**
	 * Get Current xPosition
	 */
	public float getParticleX() {
		return particleX;
	}
	
	/**
	 * Get Current yPosition
	 */
	public float getParticleY() {
		return particleY;
	}

	/**
	 * Compare Particles by y-Position
	 */
	@Override
	public int compareTo(Particle particle) {

		return Float.compare(this.particleY, particle.getParticleY());
	}

	/**
	 * Sort By y-Position
	 */
	@Override
	public int compare(Particle p1, Particle p2) {

		if (p1.getParticleY() == p2.getParticleY()) {
			return 0;
		} else {
			return Float.compare(p1.getParticleY(), p2.getParticleY());
		}
	}
}
