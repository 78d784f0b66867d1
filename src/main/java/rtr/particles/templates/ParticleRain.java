/*
 * Writes one fixed rain configuration into the inherited settings, with float-away and wind
 * behavior; every call to load() writes the same values, and no config number is used.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleRain extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		top = true;
		essential = true;
		angle = 90;
		angleVarience = 2;
		velocity = 3f;
		velocityVarience = 0.5f;
		alpha = 0.8f;
		alphaVarience = 0.2f;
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
