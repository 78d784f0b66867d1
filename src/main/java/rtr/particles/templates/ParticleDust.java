/*
 * Sets up a dust template with toss and wind behaviors, a low alpha and a long duration; config 1
 * to 5 picks its art among specks and splatters, and any other number keeps the single speck.
 */
package rtr.particles.templates;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleDust extends ParticleBase{
	
	public ParticleDust(int configNumber){
		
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
		// Dust carries both START_RANDOM_FRAME and MANUAL; the clear above keeps the list at these
		// two entries after the constructor repeats the load that super() already ran.
		animationFlags.add(Animation.AnimationMode.MANUAL);
		
		animationSpeed = -1;
		
		//PARTICLE
		angle = 270;
		angleVarience = 20;
		
		velocity = 2f;
		velocityVarience = 0.8f;
		
		friction = 0.1f;
		frictionVarience = 0.03f;
		
		alpha = 0.3f;
		alphaVarience = 0.1f;
		
		fadeOutPoint = 100;
		fadeOutPointVarience = 30;
		
		fadeInPoint = 10;
		fadeInPointVarience = 5;
		
		duration = 2500;
		durationVarience = 500;
		
		behaviorToss = true;
		behaviorWind = true;
		
		//CONFIG
		switch(configNumber){
		
		case 1:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_2PX;
			
			break;
			
		case 2:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_3PX;
			
			break;
			
		case 3:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_4PX;
			
			break;
			
		case 4:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPLATTER_3PX;
			
			break;
			
		case 5:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPLATTER_5PX;
			
			break;
			
		}
		
	}

}
