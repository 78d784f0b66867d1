package rtr.mobs;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import rtr.GameHarness;
import rtr.ModuleBase.ModuleType;
import rtr.RepoFiles;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.ai.AIBase;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.states.StateBase;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;

/**
 * What a breeding visit and coitus cost villagers in a skirmish on Plains, as their nodes run
 * it. The game runs in this JVM under the display (Xvfb); the repo's settings.yml and profiles/
 * are moved aside meanwhile.
 */
public class MatingCostTest {

	@Test
	public void breedingAndCoitusCostHungerAndEnergy() throws Exception {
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

			// Two mates inside a house, both in the coitus node.
			change = GameHarness.onGameThread(() -> {
				ArrayList<MobBase> villagers = mobs.getMobsByGroup(MobGroup.VILLAGER, false);
				MobBase v = villagers.get(2);
				MobBase mate = villagers.get(3);
				ObjectBase building = ((ObjectModule) StateBase.getModule(ModuleType.OBJECT))
						.addObject(v.getTileX(), v.getTileY(), TileSet.HOUSING, ObjectBase.ObjectSubType.BUILT);
				for (MobBase m : new MobBase[] {v, mate}) {
					m.setMobX(building.getCenterPixelX());
					m.setMobY(building.getCenterPixelY());
					m.tileUpdateForced();
					m.enterBuilding();
				}
				v.setMate(mate);
				mate.setMate(v);
				mate.setActiveNode(mate.getAIMateCoitus());
				int hunger = v.getHunger();
				int energy = v.getEnergy();
				v.getAIMateCoitus().execute();
				return new int[] {hunger - v.getHunger(), energy - v.getEnergy(),
						v.getMobFlags().getSocialCoitusHungerUse(), v.getMobFlags().getSocialCoitusEnergyUse()};
			});
			assertEquals("coitus's hunger cost comes off hunger", change[2], change[0]);
			assertEquals("coitus's energy cost comes off energy once", change[3], change[1]);
		} finally {
			GameHarness.stop();
			Thread.sleep(1000);
			repoFiles.restore();
		}
	}
}
