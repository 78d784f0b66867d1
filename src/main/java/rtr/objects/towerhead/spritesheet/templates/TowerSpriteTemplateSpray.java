/*
 * Sets spray tower timing: every animation lasts 20, except FIRE and RELOAD at 2. No mode is
 * changed here, so all animations keep the inherited LOOPING.
 */
package rtr.objects.towerhead.spritesheet.templates;

public class TowerSpriteTemplateSpray extends TowerSpriteTemplateBase {

	public TowerSpriteTemplateSpray() {
		super();
		this.load();
	}
	
	@Override
	public void load() {
		super.load();
		
		int animationRate = 20;
		for (TowerAnimationConfig config : TowerAnimationConfig.values()) {
			this.animationDurations.put(config, animationRate);
		}
		this.animationDurations.put(TowerAnimationConfig.FIRE, 2);
		this.animationDurations.put(TowerAnimationConfig.RELOAD, 2);
	}

	
}
