/*
 * Writes the same settings as ParticleWaterPool except for shorter lifetimes: fade-out 50±10
 * instead of 100±30, and duration 100±10 instead of 2500±500.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleWaterPoolFast extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		flowResistance = 3;
		flowResistanceVarience = 2;
		alpha = 0.5f;
		alphaVarience = 0.1f;
		fadeOutPoint = 50;
		fadeOutPointVarience = 10;
		fadeInPoint = 10;
		fadeInPointVarience = 5;
		duration = 100;
		durationVarience = 10;
		
		behaviorLiquid = true;
	}
}
