/*
 * Picks the first villager whose body temperature is at or below that villager's own critical
 * freeze value. A villager with no assigned home gets a no-home text; any other villager gets a
 * text chosen by gender. The tip is released when the villager is removed, dies or warms above the
 * critical value, and the search then runs again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGender;
import rtr.mobs.MobBase.MobGroup;

public class TipVillagerFreezing extends TipBase {

	public TipVillagerFreezing() {
		tipName = "tipVillagerFreezing";
		tipHeader = Text.getText("helpTip.tip.villagerFreezingHeader");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		for (MobBase tempMob : mobList) {
			if (tempMob.getBodyTemp() <= tempMob.getMobFlags().getThermalFreezeCritical()) {
				attachedMob = tempMob;
				Text.setVariableText("mobName", tempMob.getFormattedName(true));
				// A value of -1 means no home is assigned. This check comes before the gender
				// check, so a homeless villager gets the no-home text whatever its gender.
				if (tempMob.getAssignedHome() == -1) {
					tipBody = Text.getText("helpTip.tip.villagerFreezingNoHome");
				} else {
					if (tempMob.getGender() == MobGender.MALE) {
						tipBody = Text.getText("helpTip.tip.villagerFreezingMale");
					} else {
						tipBody = Text.getText("helpTip.tip.villagerFreezingFemale");
					}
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
		// The tip ends only when body temperature is strictly above the critical value, which
		// mirrors the at-or-below test that raised it.
		if (attachedMob == null || mob.getMobHashMap().containsKey(attachedMob.getID()) == false || attachedMob.isDead() == true || attachedMob.getBodyTemp() > attachedMob.getMobFlags().getThermalFreezeCritical()) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
