/*
 * Fills the inherited settings for slow, long-lived dust, picked by a config number. The
 * constructor and load() both go through load(int), which writes the defaults, including
 * float-away, orbit and wind behavior, and then lets the switch change the animation.
 */
package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

public class ParticleFloatingDust extends ParticleBase {
	
	public ParticleFloatingDust(int configNumber)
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
		animationSpeed = 30;
		animationSpeedVarience = 10;
		
		top = true;
		essential = true;
		angle = 0;
		angleVarience = 180;
		velocity = 0.05f;
		velocityVarience = 0.025f;
		alpha = 0.5f;
		alphaVarience = 0.2f;
		fadeOutPoint = 50;
		fadeOutPointVarience = 20;
		fadeInPoint = 50;
		fadeInPointVarience = 20;
		duration = 500;
		durationVarience = 200;
		
		behaviorFloatAway = true;
		behaviorOrbit = true;
		behaviorWind = true;
		
		switch(configNumber) {
			case 1:
				animationType = ParticleAnimation.EXPANDING_CIRCLE_2PX;
				break;
			case 2:
				animationType = ParticleAnimation.PUFF_4PX;
				// Only this case adds PING_PONG next to NO_LOOPING. The clear() at the start of
				// load(int) removes it again if the particle is later reloaded with another
				// number.
				animationFlags.add(AnimationMode.PING_PONG);
				break;
		}
	}
}
