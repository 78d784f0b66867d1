/*
 * Sets sling tower sprite timing: animations last 2 by default, FIRE lasts 1 and RELOAD lasts 15.
 * FIRE and RELOAD play once instead of looping.
 */
package rtr.objects.towerhead.spritesheet.templates;

import r2d.animation.Animation;

public class TowerSpriteTemplateSlingTower extends TowerSpriteTemplateBase {

	public TowerSpriteTemplateSlingTower() {
		super();
		this.load();
	}
	
	@Override
	public void load() {		
		super.load();
		
		int animationRate = 2;
		for (TowerAnimationConfig config : TowerAnimationConfig.values()) {
			this.animationDurations.put(config, animationRate);
		}
		this.animationFlags.put(TowerAnimationConfig.FIRE, Animation.AnimationMode.NO_LOOPING);
		this.animationDurations.put(TowerAnimationConfig.FIRE, 1);
		this.animationFlags.put(TowerAnimationConfig.RELOAD, Animation.AnimationMode.NO_LOOPING);
		// This must stay after the loop above, or the shared rate of 2 would replace the longer
		// RELOAD duration.
		this.animationDurations.put(TowerAnimationConfig.RELOAD, 15);
	}

	
}
