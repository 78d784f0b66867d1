/*
 * Sets bow tower sprite timing: every animation lasts 2, except FIRE at 1. FIRE and RELOAD change
 * from the inherited LOOPING mode to NO_LOOPING, so they play once.
 */
package rtr.objects.towerhead.spritesheet.templates;

import r2d.animation.Animation;

public class TowerSpriteTemplateBow extends TowerSpriteTemplateBase {
	
	public TowerSpriteTemplateBow() {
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
	}
	
}
