package rtr.mobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.RepoFiles;
import rtr.mobs.MobBase.DamageCause;
import rtr.mobs.MobBase.DamageType;
import rtr.mobs.MobBase.MobGroup;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * A villager's death in a skirmish on Plains, as the play state runs it. The game runs in this JVM
 * under the display (Xvfb); the repo's settings.yml and profiles/ are moved aside meanwhile.
 */
public class VillagerDeathTest {

	@Test
	public void aVillagerDiesOfHeatAndTheGameRunsOn() throws Exception {
		RepoFiles repoFiles = new RepoFiles("settings.yml", "profiles");
		try {
			GameHarness.startToMainMenu();
			// A profile, then Skirmish, Plains, Traditional and New Game, as the skirmish panel's buttons do.
			assertEquals("Plains", GameHarness.startSkirmish(GameMode.TRADITIONAL));

			// The hit a villager takes when overheated outside, for all its hit points.
			MobModule mobs = (MobModule) StateBase.getModule(ModuleType.MOB);
			MobBase villager = GameHarness.onGameThread(() -> {
				MobBase v = mobs.getMobsByGroup(MobGroup.VILLAGER, false).get(0);
				v.decreaseHitPoints(v.getHitPoints(), DamageType.FIRE, DamageCause.HEAT);
				return v;
			});
			// A throw in the play state's update ends Slick's game loop: the game log then holds it.
			for (int i = 0; i < 300 && !villager.isDead(); i++) {
				Thread.sleep(100);
			}
			assertTrue("the villager dies; game log:\n" + GameHarness.log(), villager.isDead());
			Thread.sleep(2000);
			assertTrue("the game runs on after the death", GameHarness.onGameThread(() -> Game.getCS() == Game.getPlayState()));
			assertTrue("the death banner is a sentence", GameHarness.log().contains(villager.getFullName() + " died of the heat"));
		} finally {
			GameHarness.stop();
			Thread.sleep(1000);
			repoFiles.restore();
		}
	}
}
