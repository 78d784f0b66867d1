/*
 * Five-layer mob: every kind defaults to duration 6 and LOOPING; face, hold and bow-idle switch to
 * MANUAL_RANDOM at 1000, and death and hit to NO_LOOPING at 3.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateClucker extends MobSpriteTemplateBase {

	public MobSpriteTemplateClucker() {
		// Second pass over load(), after the one triggered by the base constructor; overwrites
		// give the same result.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 5;
		int bounceSpeed = 6;
		// Filled before the overrides so they replace it; decay and sleep change only their flag
		// and keep 6.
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
