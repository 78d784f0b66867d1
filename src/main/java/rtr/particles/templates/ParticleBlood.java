/*
 * Sets up a blood particle template with toss, liquid and wind behaviors and the top flag; config
 * 1 or 2 swaps the speck art for a 3 or 5 pixel splatter, and any other number keeps the speck.
 */
package rtr.particles.templates;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleBlood extends ParticleBase{
	
	public ParticleBlood(int configNumber){
		
		// super() has already run load() once with configNumber 0, giving the speck art; this
		// second call applies the real number, and the clear inside load stops START_RANDOM_FRAME
		// from being added twice.
		load(configNumber);
		
	}
	
	public void load(){
		
		load(configNumber);
		
	}
	
	public void load(int configNumber){
		
		//ANIMATION
		this.configNumber = configNumber;
		
		animationType = ParticleAnimationLoader.ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(Animation.AnimationMode.START_RANDOM_FRAME);
		
		animationSpeed = -1;
		
		top = true;
		
		//PARTICLE
		angle = 270;
		angleVarience = 10;
		
		velocity = 2f;
		velocityVarience = 0.8f;
		
		friction = 0.15f;
		frictionVarience = 0.05f;
		
		flowResistance = 20;
		flowResistanceVarience = 5;
		
		alpha = 0.9f;
		alphaVarience = 0.1f;
		
		fadeOutPoint = 100;
		fadeOutPointVarience = 30;
		
		fadeInPoint = 10;
		fadeInPointVarience = 5;
		
		duration = 1500;
		durationVarience = 500;
		
		//NORMAL BEHAVIOR
		behaviorToss = true;
		behaviorLiquid = true;
		behaviorWind = true;
		
		//CONFIG
		switch(configNumber){
		
		case 1:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPLATTER_3PX;
			
			break;
			
		case 2:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPLATTER_5PX;
			
			break;
		
		}
		
	}

}
