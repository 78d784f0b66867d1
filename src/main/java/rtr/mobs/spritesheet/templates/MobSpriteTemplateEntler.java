/*
 * Seven-layer mob: each kind starts at duration 4 with the base LOOPING flag, and the puts below
 * override death, decay, hit, hold, sleep and bow-idle.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateEntler extends MobSpriteTemplateBase {

	public MobSpriteTemplateEntler() {
		// load() runs here for the second time, after the base constructor's call; repeating the
		// puts changes nothing.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 7;
		int bounceSpeed = 4;
		// Precedes the overrides so they replace it; decay and sleep end with their own flags but
		// duration 4.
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
