/*
 * Keeps two maps keyed by TowerAnimationConfig for a tower sprite sheet: each animation's loop
 * mode and its duration. The base load marks every animation LOOPING and sets no durations.
 * Subclasses override load to add durations and switch some animations to NO_LOOPING.
 */
package rtr.objects.towerhead.spritesheet.templates;

import java.util.EnumMap;

import r2d.animation.Animation;

public class TowerSpriteTemplateBase {
	
	public enum TowerAnimationConfig {
		FACE_UNLOADED,
		FACE_LOADED,
		FIRE,
		RELOAD
	}

	protected EnumMap<TowerAnimationConfig, Animation.AnimationMode> animationFlags;
	protected EnumMap<TowerAnimationConfig, Integer> animationDurations;

	
	public TowerSpriteTemplateBase() {
		this.animationFlags = new EnumMap<>(TowerSpriteTemplateBase.TowerAnimationConfig.class);
		this.animationDurations = new EnumMap<>(TowerSpriteTemplateBase.TowerAnimationConfig.class);
		// This is a virtual call, so a subclass's load runs here and runs again from the
		// subclass's own constructor; load must keep overwriting keys rather than adding to them.
		load();
	}
	
	public void load() {
		for (TowerAnimationConfig config : TowerAnimationConfig.values()) {
			this.animationFlags.put(config, Animation.AnimationMode.LOOPING);
		}
	}

	public EnumMap<TowerAnimationConfig, Animation.AnimationMode> getAnimationFlags() {
		return animationFlags;
	}

	public EnumMap<TowerAnimationConfig, Integer> getAnimationDurations() {
		return animationDurations;
	}

	
}
