/*
 * Fills the inherited settings for a rising magic smoke, picked by a config number. The
 * constructor and load() both go through load(int), which writes the defaults and then lets the
 * switch pick a dissipating ring or a puff animation. Numbers other than 1 and 2 keep SPECK.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleMagicSmoke extends ParticleBase {
	public ParticleMagicSmoke(int configNumber)
	{
		load(configNumber);
	}
	
	public void load() {
		load(configNumber);
	}
	
	
	public void load(int configNumber) {
		this.configNumber = configNumber;
		
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		// Each load writes this rate again, so a reload resets any change made to it since.
		colorChangeRate = 0.005f;
		
		top = true;
		essential = true;
		angle = 270;
		angleVarience = 2;
		velocity = 0.5f;
		velocityVarience = 0.2f;
		alpha = 0.4f;
		alphaVarience = 0.3f;
		fadeOutPoint = 50;
		fadeOutPointVarience = 10;
		fadeInPoint = 50;
		fadeInPointVarience = 5;
		duration = 100;
		durationVarience = 10;
		
		behaviorFloatAway = true;
		
		switch(configNumber) {
			case 1:
				animationType = ParticleAnimation.EXPANDING_RING_4PX_DISSIPATING;
				break;
			case 2:
				animationType = ParticleAnimation.PUFF_6PX;
				break;
		}
	}
}
