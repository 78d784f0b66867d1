package rtr.mobs;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.RepoFiles;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.ai.AIBase;
import rtr.states.StateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * What a breeding visit costs two villagers in a skirmish on Plains, as their nodes run it. The
 * game runs in this JVM under the display (Xvfb); the repo's settings.yml and profiles/ are moved
 * aside meanwhile.
 */
public class MatingCostTest {

	@Test
	public void aBreedingVisitCostsHungerAndEnergy() throws Exception {
		RepoFiles repoFiles = new RepoFiles("settings.yml", "profiles");
		try {
			GameHarness.startToMainMenu();
			GameHarness.startSkirmish(GameMode.TRADITIONAL);
			MobModule mobs = (MobModule) StateBase.getModule(ModuleType.MOB);

			// The visit step of the breeding node, with the mate found and reached.
			int[] change = GameHarness.onGameThread(() -> {
				ArrayList<MobBase> villagers = mobs.getMobsByGroup(MobGroup.VILLAGER, false);
				MobBase v = villagers.get(0);
				AIBase node = v.getAIAttemptBreed();
				v.getAssignment().setPrimaryMob(villagers.get(1));
				Field step = AIBase.class.getDeclaredField("aiStep");
				step.setAccessible(true);
				step.setInt(node, 2);
				int hunger = v.getHunger();
				int energy = v.getEnergy();
				node.execute();
				return new int[] {hunger - v.getHunger(), energy - v.getEnergy(),
						v.getMobFlags().getSocialCoitusHungerUse(), v.getMobFlags().getSocialCoitusEnergyUse()};
			});
			assertEquals("the visit's hunger cost comes off hunger", change[2], change[0]);
			assertEquals("the visit's energy cost comes off energy once", change[3], change[1]);
		} finally {
			GameHarness.stop();
			Thread.sleep(1000);
			repoFiles.restore();
		}
	}
}
