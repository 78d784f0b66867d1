/*
 * Sets up a crumb template: a single speck animated once without looping, with toss and wind
 * behaviors and a low alpha. It has no constructor of its own and does not override load(int), so
 * its values come only from the base constructor's call to load().
 */
package rtr.particles.templates;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleCrumb extends ParticleBase{
	
	public void load(){
		
		//ANIMATION
		animationType = ParticleAnimationLoader.ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(Animation.AnimationMode.NO_LOOPING);
		
		animationSpeed = 10;
		
		//PARTICLE
		angle = 270;
		angleVarience = 20;
		
		velocity = 1f;
		velocityVarience = 0.1f;
		
		friction = 0.05f;
		frictionVarience = 0.01f;
		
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
		
	}

}
