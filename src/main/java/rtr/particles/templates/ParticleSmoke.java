/*
 * Fills the inherited settings for slow, long-lived smoke, picked by a config number. The
 * constructor and load() both go through load(int), which writes the defaults and then lets the
 * switch replace only the animation type, so reloading with the same number gives the same
 * settings.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleSmoke extends ParticleBase {
	public ParticleSmoke(int configNumber)
	{
		load(configNumber);
	}
	
	public void load() {
		
		load(configNumber);
	}
	
	public void load(int configNumber) {
		this.configNumber = configNumber;
		
		animationType = ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(AnimationMode.NO_LOOPING);
		animationSpeed = 10;
		colorChangeRate = 0.0025f;
		
		top = true;
		essential = true;
		angle = 270;
		angleVarience = 10;
		velocity = 0.05f;
		velocityVarience = 0.02f;
		alpha = 0.4f;
		alphaVarience = 0.3f;
		fadeOutPoint = 50;
		fadeOutPointVarience = 10;
		fadeInPoint = 50;
		fadeInPointVarience = 5;
		duration = 300;
		durationVarience = 10;
		
		behaviorFloatAway = true;
		behaviorWind = true;
		
		// 1 uses the 2 px circle and 2 to 4 pick the 4, 6 and 8 px puffs; any other number keeps
		// SPECK.
		switch(configNumber) {
			case 1:
				animationType = ParticleAnimation.EXPANDING_CIRCLE_2PX;
				break;
			case 2:
				animationType = ParticleAnimation.PUFF_4PX;
				break;
			case 3:
				animationType = ParticleAnimation.PUFF_6PX;
				break;
			case 4:
				animationType = ParticleAnimation.PUFF_8PX;
				break;
				
		}
	}
}
