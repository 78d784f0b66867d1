/*
 * Sets up a single-layer mob sprite template whose values match MobSpriteTemplateSlime entry for
 * entry. load() builds on the base settings, defaults every animation to 15, then sets death to
 * 10, hit to 5, and face, hold and bow-idle to 1000. The constructor calls load() after super().
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateSmallSlime extends MobSpriteTemplateBase {
	
	public MobSpriteTemplateSmallSlime() {
		super();
		load();
	}

	@Override
	public void load() {
		super.load();
		layers = 1;
		final int baseDuration = 15;
		// Must precede the overrides below. DECAY and SLEEP are given only a mode, so they keep
		// duration 15.
		for(MobAnimationConfig a : MobAnimationConfig.values()) animationDurations.put( a, baseDuration );		
		animationFlags.put( MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.DEATH, 10 );
		animationFlags.put( MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING );
		animationFlags.put( MobAnimationConfig.FACE, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.FACE, 1000 );
		animationFlags.put( MobAnimationConfig.HIT, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.HIT, 5 );
		animationFlags.put( MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.HOLD, 1000 );
		animationFlags.put( MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING );
		animationFlags.put( MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.BOW_IDLE, 1000 );
	}

}
