/*
 * Five-layer mob: every kind defaults to duration 4 and LOOPING, with death, decay, hit, hold,
 * sleep and bow-idle overridden below.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateCourierGolem extends MobSpriteTemplateBase {

	public MobSpriteTemplateCourierGolem() {
		// Re-runs the override the base constructor already called; equal puts overwrite, so the
		// maps end the same.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 5;
		int bounceSpeed = 4;
		// Goes first so later puts win; FACE, not overridden here, stays LOOPING at 4.
		for (MobAnimationConfig config : MobAnimationConfig.values()) {
			animationDurations.put(config, bounceSpeed);
		}
		animationFlags.put(MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.DEATH, 3);
		animationFlags.put(MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING);
		animationFlags.put(MobAnimationConfig.HIT, AnimationMode.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.HIT, 3);
		animationFlags.put(MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.HOLD, 1000);
		animationFlags.put(MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING);
		animationFlags.put(MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.BOW_IDLE, 1000);
	}
}
