/*
 * Picks the first villager whose thirst is at or below that villager's own dehydration
 * water-search level. It names that villager in a body text chosen by gender. The tip stays
 * attached until the villager leaves the mob map, dies or recovers above the level. The search
 * then runs again over the current villagers.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;

public class TipVillagerDehydration extends TipBase {

	public TipVillagerDehydration() {
		tipName = "tipVillagerDehydration";
		tipHeader = Text.getText("helpTip.tip.villagerDehydrationHeader");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		for (MobBase tempMob : mobList) {
			// Each villager's threshold comes from its own flags, so villagers can trip the tip at
			// different thirst values; thirst 20 against a level of 20 matches.
			if (tempMob.getThirst() <= tempMob.getMobFlags().getThirstDehydrationWaterSearchLevel()) {
				attachedMob = tempMob;
				// The name variable is set before the body text is fetched, so the fetched text
				// can refer to this villager.
				Text.setVariableText("mobName", tempMob.getFormattedName(true));
				if (tempMob.getGender() == MobGender.MALE) {
					tipBody = Text.getText("helpTip.tip.villagerDehydrationMale");
				} else {
					tipBody = Text.getText("helpTip.tip.villagerDehydrationFemale");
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
		// The ID lookup in the mob map catches a villager that has been removed even though this
		// tip still holds a reference to it.
		if (attachedMob == null || mob.getMobHashMap().containsKey(attachedMob.getID()) == false || attachedMob.isDead() == true || attachedMob.getThirst() > attachedMob.getMobFlags().getThirstDehydrationWaterSearchLevel()) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
