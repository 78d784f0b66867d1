/*
 * Picks the first villager whose energy is at or below that villager's own sleep home-return
 * level. The body text depends only on whether the villager has an assigned home; it has no gender
 * variant. The tip is released when the villager is removed, dies or regains energy above the
 * level, and the search then runs again.
 */
package rtr.help.tips;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule.SoundType;
import rtr.font.Text;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;

public class TipVillagerSleepy extends TipBase {

	public TipVillagerSleepy() {
		tipName = "tipVillagerSleepy";
		tipHeader = Text.getText("helpTip.tip.villagerSleepyHeader");
		this.finalize();
	}

	@Override
	protected void findTipConditions() throws SlickException {
		ArrayList<MobBase> mobList = mob.getMobsByGroup(MobGroup.VILLAGER, false);
		for (MobBase tempMob : mobList) {
			if (tempMob.getEnergy() <= tempMob.getMobFlags().getSleepHomeReturnLevel()) {
				attachedMob = tempMob;
				Text.setVariableText("mobName", tempMob.getFormattedName(true));
				// A value of -1 means no home is assigned, so the villager is shown the no-home
				// text.
				if (tempMob.getAssignedHome() == -1) {
					tipBody = Text.getText("helpTip.tip.villagerSleepyNoHome");
				} else {
					tipBody = Text.getText("helpTip.tip.villagerSleepy");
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
		// The release test uses strictly above, which mirrors the at-or-below test in the search,
		// so energy equal to the level keeps the tip.
		if (attachedMob == null || mob.getMobHashMap().containsKey(attachedMob.getID()) == false || attachedMob.isDead() == true || attachedMob.getEnergy() > attachedMob.getMobFlags().getSleepHomeReturnLevel()) {
			clearAttachmentData();
			foundTipCondition = false;
			findTipConditions();
		}
	}

}
