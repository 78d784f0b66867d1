/*
 * Five-layer mob: every kind defaults to duration 5 and LOOPING; death and hit become NO_LOOPING
 * at 3, decay MANUAL_NO_LOOPING, and face, hold and bow-idle MANUAL_RANDOM at 1000.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateCubeEGolem extends MobSpriteTemplateBase {

	public MobSpriteTemplateCubeEGolem() {
		// The base constructor already dispatched to this load(); the repeat overwrites each key
		// with the same value.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 5;
		int bounceSpeed = 5;
		// Set before the overrides, since reversing the order would reset their durations to 5.
		for (MobAnimationConfig config : MobAnimationConfig.values()) {
			animationDurations.put(config, bounceSpeed);
		}
		animationFlags.put(MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.DEATH, 3);
		animationFlags.put(MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING);
		animationFlags.put(MobAnimationConfig.FACE, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.FACE, 1000);
		animationFlags.put(MobAnimationConfig.HIT, AnimationMode.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.HIT, 3);
		animationFlags.put(MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.HOLD, 1000);
		animationFlags.put(MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING);
		animationFlags.put(MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.BOW_IDLE, 1000);
	}
}
