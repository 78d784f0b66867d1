/*
 * Fills the inherited particle settings for a fire effect, picked by a config number. The
 * constructor and the no-argument load() both go through load(int), which writes every default
 * first and then lets the switch replace only the animation type, so reloading with the same
 * number gives the same settings.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleFire extends ParticleBase {
	public ParticleFire(int configNumber)
	{
		load(configNumber);
	}
	
	public void load() {
		
		load(configNumber);
	}
	
	public void load(int configNumber) {
		this.configNumber = configNumber;
		
		animationType = ParticleAnimation.SPECK;
		// Clearing before adding stops flags from an earlier load from piling up when the particle
		// is reloaded.
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 5;
		colorChangeRate = 0.02f;
		
		top = true;
		essential = true;
		angle = 270;
		angleVarience = 20;
		velocity = 0.1f;
		velocityVarience = 0.1f;
		alpha = 0.6f;
		alphaVarience = 0.2f;
		fadeOutPoint = 7;
		fadeOutPointVarience = 0;
		fadeInPoint = 5;
		fadeInPointVarience = 5;
		duration = 60;
		durationVarience = 10;
		
		behaviorFloatAway = true;
		behaviorShake = true;
		behaviorWind = true;
		
		// Any number other than 1 or 2, such as 0, falls through and keeps SPECK.
		switch(configNumber) {
			case 1:
				animationType = ParticleAnimation.EXPANDING_CIRCLE_2PX;
				break;
			case 2:
				animationType = ParticleAnimation.EXPANDING_CIRCLE_4PX;
				break;
				
		}
	}
}
