/*
 * Sets up a six-layer mob sprite template. load() applies the base settings, sets every animation
 * to duration 4, then overrides death, hit, hold and bow-idle. The constructor calls load() after
 * super().
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateRous extends MobSpriteTemplateBase {
	
	public MobSpriteTemplateRous() {
		super();
		load();
	}

	@Override
	public void load() {
		super.load();
		layers = 6;
		final int baseDuration = 4;
		// Has to precede the overrides. With no FACE entry below, FACE stays at 4 with the base
		// load()'s mode, if any.
		for(MobAnimationConfig a : MobAnimationConfig.values()) animationDurations.put( a, baseDuration );		
		animationFlags.put( MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.DEATH, 3 );
		animationFlags.put( MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING );
		animationFlags.put( MobAnimationConfig.HIT, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.HIT, 3 );
		animationFlags.put( MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.HOLD, 1000 );
		animationFlags.put( MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING );
		animationFlags.put( MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.BOW_IDLE, 1000 );
	}

}
