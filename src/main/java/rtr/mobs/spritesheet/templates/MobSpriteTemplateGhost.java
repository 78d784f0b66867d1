/*
 * Sets up a five-layer mob sprite template. load() builds on the base settings, gives every
 * animation a default duration of 25, then overrides death, hit, hold and bow-idle. The
 * constructor calls load() right after the base constructor.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateGhost extends MobSpriteTemplateBase {
	
	public MobSpriteTemplateGhost() {
		super();
		load();
	}

	@Override
	public void load() {
		super.load();
		layers = 5;
		final int baseDuration = 25;
		// Runs before the overrides below. FACE is never touched here, so it keeps duration 25 and
		// whatever mode the base load() gave it.
		for(MobAnimationConfig a : MobAnimationConfig.values()) animationDurations.put( a, baseDuration );		
		animationFlags.put( MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.DEATH, 10 );
		animationFlags.put( MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING );
		animationFlags.put( MobAnimationConfig.HIT, AnimationMode.NO_LOOPING );
		animationDurations.put( MobAnimationConfig.HIT, 15 );
		animationFlags.put( MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.HOLD, 1000 );
		animationFlags.put( MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING );
		animationFlags.put( MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM );
		animationDurations.put( MobAnimationConfig.BOW_IDLE, 1000 );
	}

}
