/*
 * Holds gate animation durations keyed by OPEN and CLOSE. The constructor creates the empty map
 * and then calls load, which subclasses override to fill it.
 */
package rtr.objects.gates.spritesheet.templates;

import java.util.EnumMap;

public class GateSpriteTemplateBase {
	
	public static enum GateAnimationConfig {
		OPEN,
		CLOSE};
	
	protected EnumMap<GateAnimationConfig, Integer> animationDurations; 
	
	public GateSpriteTemplateBase() {
		animationDurations = new EnumMap<GateAnimationConfig, Integer>(GateAnimationConfig.class);
		load();
	}

	/**
	 * Initializes all values.
	 */
	public void load() {}
	
	/**
	 * Retrieves the duration of animation states.
	 * @return
	 */
	public EnumMap<GateAnimationConfig, Integer> getAnimationDurations() {return animationDurations;}
}
