/*
 * Holds the default settings a particle is spawned from: each numeric setting has a Varience
 * companion, and the behavior flags switch movement rules on, all read back through getters.
 * Subclasses fill the fields by overriding load or load(int). Both constructors call load, so a
 * subclass override runs before that subclass's own field initializers and constructor body. A
 * subclass that then calls load again fills the fields twice, and every override shown clears
 * animationFlags first so the second pass does not add the flags again.
 */
package rtr.particles.templates;

import java.util.ArrayList;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleBase{
	
	//ANIMATION
	protected int configNumber;
	protected ParticleAnimationLoader.ParticleAnimation animationType;
	/**
	 * Created by this class's initializer before either constructor body runs, so it already
	 * exists when an overridden load is called from the constructor.
	 */
	protected ArrayList<Animation.AnimationMode> animationFlags = new ArrayList<Animation.AnimationMode>();
	protected int animationSpeed;
	protected int animationSpeedVarience;
	
	protected boolean top;
	protected boolean essential;
	
	protected float colorChangeRate;
	
	protected int angle;
	protected int angleVarience;
	
	protected float velocity;
	protected float velocityVarience;
	
	protected float friction;
	protected float frictionVarience;
	
	protected int flowResistance;
	protected int flowResistanceVarience;
	
	protected float alpha;
	protected float alphaVarience;
	
	protected int fadeOutPoint;
	protected int fadeOutPointVarience;
	
	protected int fadeInPoint;
	protected int fadeInPointVarience;
	
	protected int duration;
	protected int durationVarience;
	
	//BEHAVIOR
	protected boolean behaviorFloatAway;
	protected boolean behaviorDestroyOnCollision;
	protected boolean behaviorToss;
	protected boolean behaviorLiquid;
	protected boolean behaviorOrbit;
	protected boolean behaviorShake;
	protected boolean behaviorWind;
	
	/**
	 * Every subclass shown reaches this constructor, since none calls super(int); it dispatches to
	 * the subclass's load(), which still sees configNumber at 0.
	 */
	public ParticleBase(){
		
		load();
		
	}
	
	/**
	 * Passes the number on to load(int) without storing it; the overrides store configNumber
	 * themselves.
	 */
	public ParticleBase(int configNumber){
		
		load(configNumber);
		
	}
	
	/**
	 * Both load methods are empty here, so a plain ParticleBase keeps every field at zero, false
	 * or null, with an empty flag list.
	 */
	public void load(){}
	
	public void load(int configNumber){}
	
	public ParticleAnimationLoader.ParticleAnimation getAnimationType(){
		
		return animationType;
		
	}
	
	/**
	 * Returns the list itself, not a copy, so a change made by a caller also alters this template.
	 */
	public ArrayList<Animation.AnimationMode> getAnimationFlags(){
		
		return animationFlags;
		
	}
	
	public int getAnimationSpeed(){
		
		return animationSpeed;
		
	}
	
	public int getAnimationSpeedVarience(){
		
		return animationSpeedVarience;
		
	}
	
	public boolean isTop(){
		
		return top;
		
	}
	
	public boolean isEssential(){
		
		return essential;
		
	}
	
	public float getColorChangeRate(){
		
		return colorChangeRate;
		
	}
	
	public int getAngle(){
		
		return angle;
		
	}
	
	public int getAngleVarience(){
		
		return angleVarience;
		
	}
	
	public float getVelocity(){
		
		return velocity;
		
	}
	
	public float getVelocityVarience(){
		
		return velocityVarience;
		
	}
	
	public float getFriction(){
		
		return friction;
		
	}
	
	public float getFrictionVarience(){
		
		return frictionVarience;
		
	}
	
	public int getFlowResistance(){
		
		return flowResistance;
		
	}
	
	public int getFlowResistanceVarience(){
		
		return flowResistanceVarience;
		
	}
	
	public float getAlpha(){
		
		return alpha;
		
	}
	
	public float getAlphaVarience(){
		
		return alphaVarience;
		
	}
	
	public int getFadeOutPoint(){
		
		return fadeOutPoint;
		
	}
	
	public int getFadeOutPointVarience(){
		
		return fadeOutPointVarience;
		
	}
	
	public int getFadeInPoint(){
		
		return fadeInPoint;
		
	}
	
	public int getFadeInPointVarience(){
		
		return fadeInPointVarience;
		
	}
	
	public int getDuration(){
		
		return duration;
		
	}
	
	public int getDurationVarience(){
		
		return durationVarience;
		
	}
	
	public boolean canBehaviorFloatAway(){
		
		return behaviorFloatAway;
		
	}
	
	public boolean canBehaviorDestroyOnCollision(){
		
		return behaviorDestroyOnCollision;
		
	}
	
	public boolean canBehaviorToss(){
		
		return behaviorToss;
		
	}
	
	public boolean canBehaviorLiquid(){
		
		return behaviorLiquid;
		
	}
	
	public boolean canBehaviorOrbit(){
		
		return behaviorOrbit;
		
	}
	
	public boolean canBehaviorShake(){
		
		return behaviorShake;
		
	}
	
	public boolean canBehaviorWind(){
		
		return behaviorWind;
		
	}
	
}
