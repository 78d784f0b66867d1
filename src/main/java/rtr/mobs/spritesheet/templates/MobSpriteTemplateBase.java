/*
 * Holds a mob's animation settings: a layer count, plus an AnimationMode and a duration for each
 * animation kind, kept in EnumMaps that subclasses fill by overriding load().
 */
package rtr.mobs.spritesheet.templates;

import java.util.EnumMap;

import r2d.animation.Animation.AnimationMode;

public class MobSpriteTemplateBase {

	public enum MobAnimationConfig {
		WALK, FACE, DEATH, DECAY, ATTACK, CARRY, HOLD, INTERACT_TOOL, INTERACT, HIT, SLEEP, FLEE, EAT, DRINK, DRINK_BOTTLE, BOW_IDLE, BOW_FIRE
	}

	protected int layers;
	protected EnumMap<MobAnimationConfig, AnimationMode> animationFlags = new EnumMap<MobAnimationConfig, AnimationMode>(MobAnimationConfig.class);
	protected EnumMap<MobAnimationConfig, Integer> animationDurations = new EnumMap<MobAnimationConfig, Integer>(MobAnimationConfig.class);

	/**
	 * Dispatches to a subclass's load(); the field initialisers have already run, so both maps
	 * exist.
	 */
	public MobSpriteTemplateBase() {
		load();
	}

	/**
	 * Marks all 17 kinds LOOPING; durations stay empty and layers stays 0 unless an override sets
	 * them.
	 */
	public void load() {
		for (MobAnimationConfig config : MobAnimationConfig.values()) {
			animationFlags.put(config, AnimationMode.LOOPING);
		}
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public EnumMap<MobAnimationConfig, AnimationMode> getAnimationFlags() {
		return animationFlags;
	}

	public EnumMap<MobAnimationConfig, Integer> getAnimationDurations() {
		return animationDurations;
	}

	public int getLayers() {
		return layers;
	}
}
