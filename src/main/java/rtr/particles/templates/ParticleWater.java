/*
 * Writes one fixed configuration for tossed water drops, with liquid, toss and wind behavior. It
 * matches ParticleHailLanded except for angle spread, alpha and a longer duration.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleWater extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		top = true;
		angle = 270;
		angleVarience = 10;
		velocity = 2f;
		velocityVarience = 0.8f;
		friction = 0.15f;
		frictionVarience = 0.05f;
		// The flow resistance values are the same as in ParticleHailLanded and both water pool
		// templates.
		flowResistance = 3;
		flowResistanceVarience = 2;
		alpha = 0.5f;
		alphaVarience = 0.1f;
		fadeOutPoint = 100;
		fadeOutPointVarience = 30;
		fadeInPoint = 10;
		fadeInPointVarience = 5;
		duration = 2500;
		durationVarience = 500;
		
		behaviorToss = true;
		behaviorLiquid = true;
		behaviorWind = true;
	}
}
