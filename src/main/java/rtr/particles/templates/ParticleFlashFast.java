/*
 * Writes one fixed, short-lived flash configuration into the inherited settings; there is no
 * config number, so every call to load() writes the same values.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleFlashFast extends ParticleBase {
	
	public void load() {
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		
		top = true;
		essential = true;
		alpha = 0.8f;
		alphaVarience = 0.2f;
		fadeOutPoint = 5;
		fadeInPoint = 5;
		duration = 20;
	}
}
