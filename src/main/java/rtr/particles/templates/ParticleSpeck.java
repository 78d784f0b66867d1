/*
 * Writes a fixed, very long-lived, faint speck setup. Only the animation, alpha, fade and duration
 * fields are assigned, so angle, velocity and behavior flags keep their prior values.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleSpeck extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		alpha = 0.2f;
		alphaVarience = 0.05f;
		fadeOutPoint = 500;
		fadeOutPointVarience = 5;
		fadeInPoint = 50;
		fadeInPointVarience = 5;
		duration = 6000;
		durationVarience = 3000;
	}
}
