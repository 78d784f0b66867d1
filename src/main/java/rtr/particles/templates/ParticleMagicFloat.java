package rtr.particles.templates;

import r2d.animation.Animation.AnimationMode;

import rtr.particles.ParticleAnimationLoader.ParticleAnimation;

/**
 * Fills the inherited settings for slow, orbiting magic particles, picked by a config number. The
 * constructor and load() both go through load(int). That method writes a full set of defaults,
 * with speed 50 and its variance 10, and then lets the switch replace the animation and, for the
 * ring animations, the animation speed.
 */
public class ParticleMagicFloat extends ParticleBase {
	
	public ParticleMagicFloat(int configNumber)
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
		// This is the speed that config 1 and any unmatched number keep, since those paths leave
		// it alone.
		animationSpeed = 50;
		animationSpeedVarience = 10;
		
		top = true;
		essential = true;
		angle = 0;
		angleVarience = 180;
		velocity = 0.1f;
		velocityVarience = 0.05f;
		alpha = 0.4f;
		alphaVarience = 0.2f;
		fadeOutPoint = 50;
		fadeOutPointVarience = 20;
		fadeInPoint = 50;
		fadeInPointVarience = 20;
		duration = 500;
		durationVarience = 200;
		
		behaviorOrbit = true;
		
		// The ring sizes 4, 8, 12 and 16 px get speeds 100, 70, 50 and 40, for round rings (2 to
		// 5) and square rings (6 to 9) alike. The speed variance stays at 10 in every case.
		switch(configNumber) {
			case 1:
				animationType = ParticleAnimation.SPECKS_2PX;
				break;
			case 2:
				animationType = ParticleAnimation.EXPANDING_RING_4PX_DISSIPATING;
				animationSpeed = 100;
				break;
			case 3:
				animationType = ParticleAnimation.EXPANDING_RING_8PX_DISSIPATING;
				animationSpeed = 70;
				break;
			case 4:
				animationType = ParticleAnimation.EXPANDING_RING_12PX_DISSIPATING;
				animationSpeed = 50;
				break;
			case 5:
				animationType = ParticleAnimation.EXPANDING_RING_16PX_DISSIPATING;
				animationSpeed = 40;
				break;
			case 6:
				animationType = ParticleAnimation.EXPANDING_SQUARE_RING_4PX_DISSIPATING;
				animationSpeed = 100;
				break;
			case 7:
				animationType = ParticleAnimation.EXPANDING_SQUARE_RING_8PX_DISSIPATING;
				animationSpeed = 70;
				break;
			case 8:
				animationType = ParticleAnimation.EXPANDING_SQUARE_RING_12PX_DISSIPATING;
				animationSpeed = 50;
				break;
			case 9:
				animationType = ParticleAnimation.EXPANDING_SQUARE_RING_16PX_DISSIPATING;
				animationSpeed = 40;
				break;
				
		}
	}
}
