/*
 * Sets bullet tower sprite timing: every animation, FIRE included, lasts 1. FIRE and RELOAD are
 * switched from the inherited LOOPING mode to NO_LOOPING, so they play once.
 */
package rtr.objects.towerhead.spritesheet.templates;

import r2d.animation.Animation;

public class TowerSpriteTemplateBullet extends TowerSpriteTemplateBase {

	public TowerSpriteTemplateBullet() {
		super();
		this.load();
	}
	
	@Override
	public void load() {
		super.load();
		
		int animationRate = 1;
		for (TowerAnimationConfig config : TowerAnimationConfig.values()) {
			this.animationDurations.put(config, animationRate);
		}
		this.animationFlags.put(TowerAnimationConfig.FIRE, Animation.AnimationMode.NO_LOOPING);
		this.animationDurations.put(TowerAnimationConfig.FIRE, 1);
		this.animationFlags.put(TowerAnimationConfig.RELOAD, Animation.AnimationMode.NO_LOOPING);
	}

	
}
