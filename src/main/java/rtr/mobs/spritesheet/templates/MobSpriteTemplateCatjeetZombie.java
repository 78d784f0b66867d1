/*
 * Seven-layer mob: every kind defaults to duration 10 and LOOPING; face, hold and bow-idle become
 * MANUAL_RANDOM at 1000, and death and hit NO_LOOPING at 3.
 */
package rtr.mobs.spritesheet.templates;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateCatjeetZombie extends MobSpriteTemplateBase {

	public MobSpriteTemplateCatjeetZombie() {
		// load() already ran via the base constructor; running it again leaves the same map
		// contents.
		load();
	}

	@Override
	public void load() {
		super.load();

		layers = 7;
		int bounceSpeed = 10;
		// Has to run before the overrides; after load, ATTACK for example maps to LOOPING and 10,
		// and DEATH to NO_LOOPING and 3.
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
