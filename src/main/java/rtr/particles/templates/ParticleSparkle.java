/*
 * Fills the inherited settings for a faint sparkle, picked by a config number. The constructor and
 * load() both go through load(int), which writes the defaults and then lets the switch swap the
 * animation. Any number outside 1 to 3 keeps SPECK.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleSparkle extends ParticleBase {
	
	public ParticleSparkle(int configNumber)
	{
		load(configNumber);
	}
	
	public void load() {
		
		load(configNumber);
	}
	
	/*
	 * configNumber: animation
	 * 
	 * 0: SPECK
	 * 1: SPECKS_2PX
	 * 2: SPECKS_3PX
	 * 3: SPECKS_4PX
	 */
	public void load(int configNumber) {
		this.configNumber = configNumber;
		
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		// MANUAL replaces the NO_LOOPING flag that the other templates add.
		animationFlags.add(AnimationMode.MANUAL);
		animationSpeed = 1;
		colorChangeRate = 0.0075f;
		
		// top and essential are never assigned here, so they keep whatever the particle already
		// held.
		angle = 0;
		angleVarience = 360;
		velocity = 0.01f;
		velocityVarience = 0.005f;
		alpha = 0.4f;
		alphaVarience = 0.1f;
		fadeOutPoint = 70;
		fadeOutPointVarience = 5;
		fadeInPoint = 70;
		fadeInPointVarience = 5;
		duration = 160;
		durationVarience = 20;
		
		behaviorFloatAway = true;
		
		switch(configNumber) {
			case 1:
				animationType = ParticleAnimation.SPECKS_2PX;
				break;
			case 2:
				animationType = ParticleAnimation.SPECKS_3PX;
				break;
			case 3:
				animationType = ParticleAnimation.SPECKS_4PX;
				break;
		}
	}
}
