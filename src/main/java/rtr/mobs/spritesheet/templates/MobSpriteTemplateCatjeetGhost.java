/*
 * Six-layer mob with slower timings: every kind defaults to duration 25 and LOOPING, and death and
 * hit are NO_LOOPING at 10 and 15.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateCatjeetGhost extends MobSpriteTemplateBase {

	public MobSpriteTemplateCatjeetGhost() {
		// Repeats the load the base constructor already dispatched here; each put overwrites its
		// key, so nothing accumulates.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 6;
		int bounceSpeed = 25;
		// Precedes the overrides, so only untouched kinds such as decay and sleep keep 25.
		for (MobAnimationConfig config : MobAnimationConfig.values()) {
			animationDurations.put(config, bounceSpeed);
		}
		animationFlags.put(MobAnimationConfig.DEATH, AnimationMode.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.DEATH, 10);
		animationFlags.put(MobAnimationConfig.DECAY, AnimationMode.MANUAL_NO_LOOPING);
		animationFlags.put(MobAnimationConfig.HIT, AnimationMode.NO_LOOPING);
		animationDurations.put(MobAnimationConfig.HIT, 15);
		animationFlags.put(MobAnimationConfig.HOLD, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.HOLD, 1000);
		animationFlags.put(MobAnimationConfig.SLEEP, AnimationMode.NO_LOOPING);
		animationFlags.put(MobAnimationConfig.BOW_IDLE, AnimationMode.MANUAL_RANDOM);
		animationDurations.put(MobAnimationConfig.BOW_IDLE, 1000);
	}
}
