/*
 * Seven-layer mob: every kind defaults to duration 4 and LOOPING, then the puts below override
 * death, decay, hit, hold, sleep and bow-idle.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateBeefalo extends MobSpriteTemplateBase {

	public MobSpriteTemplateBeefalo() {
		// The base constructor already ran this override once; the second pass rewrites the same
		// keys with the same values.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 7;
		int bounceSpeed = 4;
		// Runs before the specific puts so those overwrite it; decay and sleep keep 4.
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
