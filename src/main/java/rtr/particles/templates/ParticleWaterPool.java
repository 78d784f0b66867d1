/*
 * Writes one fixed configuration for still water: liquid behavior only, and no angle, velocity or
 * top assigned, so those keep the particle's prior values.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleWaterPool extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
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
		
		behaviorLiquid = true;
	}
}
