/*
 * Sets the same values as ParticleFall built with fast true and a config number outside 1 to 7:
 * the 0.3 velocity and the single speck art, with no config choice of its own, filled only through
 * the base constructor's call to load().
 */
package rtr.particles.templates;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleFallFast extends ParticleBase{
	
	public void load(){
		
		//ANIMATION
		animationType = ParticleAnimationLoader.ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(Animation.AnimationMode.NO_LOOPING);
		
		animationSpeed = 10;
		
		top = true;
		essential = true;
		
		//PARTICLE
		angle = 90;
		angleVarience = 20;
		
		velocity = 0.3f;
		velocityVarience = 0.05f;
		
		alpha = 0.6f;
		alphaVarience = 0.2f;
		
		fadeOutPoint = 15;
		fadeOutPointVarience = 5;
		
		fadeInPoint = 15;
		fadeInPointVarience = 5;
		
		duration = 100;
		durationVarience = 20;
		
		behaviorFloatAway = true;
		behaviorWind = true;
		
	}

}
