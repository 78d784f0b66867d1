/*
 * Sets ballista tower sprite timing: every TowerAnimationConfig lasts 10, except FIRE at 1. FIRE
 * and RELOAD are switched from the base LOOPING default to NO_LOOPING, so they play once.
 */
package rtr.objects.towerhead.spritesheet.templates;

import r2d.animation.Animation;

public class TowerSpriteTemplateBallista extends TowerSpriteTemplateBase {

	public TowerSpriteTemplateBallista() {
		super();
		this.load();
	}
	
	@Override
	public void load() {
		super.load();
		
		int animationRate = 10;
		for (TowerAnimationConfig config : TowerAnimationConfig.values()) {
			this.animationDurations.put(config, animationRate);
		}
		this.animationFlags.put(TowerAnimationConfig.FIRE, Animation.AnimationMode.NO_LOOPING);
		this.animationDurations.put(TowerAnimationConfig.FIRE, 1);
		this.animationFlags.put(TowerAnimationConfig.RELOAD, Animation.AnimationMode.NO_LOOPING);
	}
	
}
