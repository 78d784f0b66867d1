/*
 * Picks the first villager whose hunger is at or below that villager's own starvation food-search
 * level. It names that villager in a body text chosen by gender. The tip is released when the
 * villager is removed from the mob map, dies or rises above the level, and the search then runs
 * again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;

public class TipVillagerStarving extends TipBase {

	public TipVillagerStarving() {
		tipName = "tipVillagerStarving";
		tipHeader = Text.getText("helpTip.tip.villagerStarvingHeader");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		for (MobBase tempMob : mobList) {
			// By this comparison, low hunger values are the bad end: hunger 10 against a level of
			// 15 triggers the tip.
			if (tempMob.getHunger() <= tempMob.getMobFlags().getHungerStarvationFoodSearchLevel()) {
				attachedMob = tempMob;
				Text.setVariableText("mobName", tempMob.getFormattedName(true));
				if (tempMob.getGender() == MobGender.MALE) {
					tipBody = Text.getText("helpTip.tip.villagerStarvingMale");
				} else {
					tipBody = Text.getText("helpTip.tip.villagerStarvingFemale");
				}
				foundTipCondition = true;
				sound.playSound(SoundType.TIP);
				return;
			}
		}
		clearAttachmentData();
		foundTipCondition = false;
	}

	@Override
	protected void verifyTipConditions() throws SlickException {
		// All four release cases clear the tip before searching again, so a different villager can
		// take it over.
		if (attachedMob == null || mob.getMobHashMap().containsKey(attachedMob.getID()) == false || attachedMob.isDead() == true || attachedMob.getHunger() > attachedMob.getMobFlags().getHungerStarvationFoodSearchLevel()) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
