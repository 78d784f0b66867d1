/*
 * Writes one fixed configuration for hail after it lands, with toss, liquid and wind behavior and
 * a duration far longer than ParticleHail's.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleHailLanded extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		// Unlike ParticleHail, essential is not assigned here, so it keeps whatever value the
		// particle already held.
		top = true;
		angle = 270;
		velocity = 2f;
		velocityVarience = 0.8f;
		friction = 0.15f;
		frictionVarience = 0.05f;
		flowResistance = 3;
		flowResistanceVarience = 2;
		alpha = 0.95f;
		fadeOutPoint = 100;
		fadeOutPointVarience = 30;
		fadeInPoint = 10;
		fadeInPointVarience = 5;
		duration = 1500;
		durationVarience = 500;
		
		behaviorToss = true;
		behaviorLiquid = true;
		behaviorWind = true;
	}
}
