/*
 * Sets up a blood pool template with liquid behavior only and SPECKS_3PX art, unless config 1 or 2
 * picks a splatter. It never sets angle, velocity, friction or top, so those stay at zero or
 * false; only the flow, alpha, fade and duration settings get values.
 */
package rtr.particles.templates;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleBloodPool extends ParticleBase{
	
	public ParticleBloodPool(int configNumber){
		
		load(configNumber);
		
	}
	
	public void load(){
		
		load(configNumber);
		
	}
	
	public void load(int configNumber){
		
		//ANIMATION
		this.configNumber = configNumber;
		
		animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_3PX;
		animationFlags.clear();
		animationFlags.add(Animation.AnimationMode.START_RANDOM_FRAME);
		
		animationSpeed = -1;
		
		//PARTICLE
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
		behaviorLiquid = true;
		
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
