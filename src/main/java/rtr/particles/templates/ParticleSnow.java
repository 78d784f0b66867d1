/*
 * Writes one fixed snow configuration into the inherited settings, with toss and wind behavior and
 * low friction; every call to load() writes the same values.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleSnow extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		top = true;
		essential = true;
		angle = 80;
		angleVarience = 25;
		velocity = 0.4f;
		velocityVarience = 0.2f;
		friction = 0.003f;
		frictionVarience = 0.001f;
		alpha = 1f;
		// Setting this to 0 explicitly means a reload overwrites any earlier value instead of
		// keeping it.
		alphaVarience = 0f;
		fadeOutPoint = 100;
		fadeOutPointVarience = 5;
		fadeInPoint = 15;
		fadeInPointVarience = 5;
		duration = 400;
		durationVarience = 100;
		
		behaviorToss = true;
		behaviorWind = true;
	}
}
