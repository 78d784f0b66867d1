/*
 * Sets up a falling particle template with float-away and wind behaviors and the top and essential
 * flags. The fast flag picks a velocity of 0.3 instead of 0.1, and config 1 to 7 picks specks,
 * splatters or a dissipating ring, with any other number keeping the speck. Its loading runs
 * through load(int, boolean), so the base load(int) stays empty for this class, and friction and
 * flow resistance are never set.
 */
package rtr.particles.templates;

import r2d.animation.Animation;

import rtr.particles.ParticleAnimationLoader;

public class ParticleFall extends ParticleBase{
	
	/**
	 * The base constructor calls load() before this initializer runs, so that first pass reads
	 * fast as false and configNumber as 0; the initializer then sets false again, and the
	 * constructor's call applies the real values.
	 */
	private boolean fast = false;
	
	public ParticleFall(int configNumber, boolean fast){
		
		load(configNumber, fast);
		
	}
	
	public void load(){
		
		load(configNumber, fast);
		
	}
	
	public void load(int configNumber, boolean fast){
		
		//ANIMATION
		this.configNumber = configNumber;
		this.fast = fast;
		
		animationType = ParticleAnimationLoader.ParticleAnimation.SPECK;
		animationFlags.clear();
		animationFlags.add(Animation.AnimationMode.NO_LOOPING);
		
		animationSpeed = 10;
		
		top = true;
		essential = true;
		
		//PARTICLE
		angle = 90;
		angleVarience = 20;
		
		if(fast){

			velocity = 0.3f;
			velocityVarience = 0.05f;
			
		}
		else{
		
			velocity = 0.1f;
			velocityVarience = 0.05f;
			
		}
		
		alpha = 0.6f;
		alphaVarience = 0.2f;
		
		fadeOutPoint = 15;
		fadeOutPointVarience = 5;
		
		fadeInPoint = 15;
		fadeInPointVarience = 5;
		
		duration = 100;
		durationVarience = 20;
		
		behaviorFloatAway = true;
		behaviorWind = true;
		
		//CONFIG
		switch(configNumber){
		
		case 1:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_2PX;
			
			break;
			
		case 2:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_3PX;
			
			break;
			
		case 3:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPECKS_4PX;
			
			break;
			
		case 4:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPLATTER_3PX;
			
			break;
			
		case 5:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.SPLATTER_5PX;
			
			break;
			
		case 6:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.EXPANDING_RING_4PX_DISSIPATING;
			
			break;
			
		case 7:
			
			animationType = ParticleAnimationLoader.ParticleAnimation.EXPANDING_SQUARE_RING_4PX_DISSIPATING;
			
			break;
			
		}
		
	}

}
