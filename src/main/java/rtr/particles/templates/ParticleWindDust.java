package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

/**
 * Writes one fixed configuration for dust blown by wind, with toss and wind behavior and a long,
 * widely varied duration; every call to load() writes the same values.
 */
public class ParticleWindDust extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		top = true;
		angle = 0;
		angleVarience = 5;
		velocity = 3f;
		velocityVarience = 1f;
		friction = 0.02f;
		frictionVarience = 0.01f;
		alpha = 0.6f;
		alphaVarience = 0.1f;
		fadeOutPoint = 50;
		fadeOutPointVarience = 10;
		fadeInPoint = 25;
		fadeInPointVarience = 5;
		duration = 300;
		durationVarience = 200;
		
		behaviorToss = true;
		// Only this template sets collision destruction, so these particles can end before their
		// duration runs out.
		behaviorDestroyOnCollision = true;
		behaviorWind = true;
	}
}
