/*
 * Configures a five-layer mob sprite template. load() starts from the base settings, sets a
 * default duration of 5 for every animation, then overrides mode and duration for death, hit,
 * face, hold and bow-idle. The constructor calls load() immediately after the base constructor.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateVillager extends MobSpriteTemplateBase {
	
	public MobSpriteTemplateVillager() {
		super();
		load();
	}

	@Override
	public void load() {
		super.load();
		layers = 5;
		final int baseDuration = 5;
		// Ordered before the overrides so that DEATH and HIT end at 3 and the manual poses at
		// 1000, not 5.
		for(MobAnimationConfig a : MobAnimationConfig.values()) animationDurations.put( a, baseDuration );		
		animationFlags.put( MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.DEATH, 3 );
		animationFlags.put( MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING );
		animationFlags.put( MobAnimationConfig.FACE, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.FACE, 1000 );
		animationFlags.put( MobAnimationConfig.HIT, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.HIT, 3 );
		animationFlags.put( MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.HOLD, 1000 );
		animationFlags.put( MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING );
		animationFlags.put( MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.BOW_IDLE, 1000 );
	}

}
