/*
 * Writes one fixed hail configuration into the inherited settings, with float-away and wind
 * behavior; every call to load() writes the same values.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleHail extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		top = true;
		essential = true;
		angle = 90;
		angleVarience = 1;
		velocity = 5f;
		velocityVarience = 0.5f;
		// ParticleRain uses the same fade and duration values, but only hail sets friction and
		// flowResistance with their variances.
		friction = 0.15f;
		frictionVarience = 0.05f;
		flowResistance = 20;
		flowResistanceVarience = 5;
		alpha = 0.95f;
		fadeOutPoint = 15;
		fadeOutPointVarience = 5;
		fadeInPoint = 15;
		fadeInPointVarience = 5;
		duration = 80;
		durationVarience = 20;
		
		behaviorFloatAway = true;
		behaviorWind = true;
	}
}
