/*
 * Gives every animation state the same duration of 4. load runs twice, once from each constructor,
 * and the second pass overwrites the same values.
 */
package rtr.objects.gates.spritesheet.templates;

public class GateSpriteTemplateGate extends GateSpriteTemplateBase {

	public GateSpriteTemplateGate() {
		super();
		load();
	}

	@Override
	public void load() {
		super.load();
		
		int baseDuration = 4;
		
		for(GateAnimationConfig config : GateAnimationConfig.values()) {
			animationDurations.put(config, baseDuration);
		}
	}
}
