/*
 * Seven-layer mob: every kind defaults to duration 5 and LOOPING, then the puts below override
 * death, decay, face, hit, hold, sleep and bow-idle.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateCatjeet extends MobSpriteTemplateBase {

	public MobSpriteTemplateCatjeet() {
		// Second run of the override after the base constructor's; puts replace equal values, so
		// the result is unchanged.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 7;
		int bounceSpeed = 5;
		// Comes first so the later puts win; WALK, for example, ends LOOPING with 5, while FACE
		// ends MANUAL_RANDOM with 1000.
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
