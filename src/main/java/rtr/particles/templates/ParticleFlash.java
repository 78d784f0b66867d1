/*
 * Fills the inherited particle settings for a flash effect, picked by a config number. The
 * constructor and load() both go through load(int), which writes fixed fade, alpha and duration
 * values and then lets the switch choose one of eight animations. Angle, velocity and behavior
 * flags are not assigned here, so they keep whatever the particle already held.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleFlash extends ParticleBase {
	public ParticleFlash(int configNumber)
	{
		load(configNumber);
	}
	
	public void load() {
		
		load(configNumber);
	}
	
	public void load(int configNumber) {
		this.configNumber = configNumber;
		
		animationType = ParticleAnimation.SPECK;
		// Clearing first keeps START_RANDOM_FRAME from being added again on top of older flags
		// when load() is called a second time.
		animationFlags.clear();
		animationFlags.add(AnimationMode.START_RANDOM_FRAME);
		animationSpeed = -1;
		colorChangeRate = 0.04f;
		
		top = true;
		essential = true;
		alpha = 0.8f;
		alphaVarience = 0.1f;
		fadeOutPoint = 20;
		fadeOutPointVarience = 5;
		fadeInPoint = 10;
		fadeInPointVarience = 5;
		duration = 40;
		durationVarience = 5;
		
		// Numbers 1 to 3 pick the SPECKS_ variants and 4 to 8 pick the LINE_ variants by growing
		// pixel size; any other number keeps SPECK.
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
			case 4:
				animationType = ParticleAnimation.LINE_2PX;
				break;
			case 5:
				animationType = ParticleAnimation.LINE_3PX;
				break;
			case 6:
				animationType = ParticleAnimation.LINE_4PX;
				break;
			case 7:
				animationType = ParticleAnimation.LINE_5PX;
				break;
			case 8:
				animationType = ParticleAnimation.LINE_6PX;
				break;
				
		}
	}
}
