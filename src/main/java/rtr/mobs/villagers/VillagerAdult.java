/*
 * Sets up an adult villager: random gender and name, the VILLAGER group, hostility to monsters,
 * and friendship with several allied groups. After the shared VillagerAdultFlags are attached, it
 * picks pooled colors and seeds aging and social timers from those flags. The flags must be
 * assigned before either step, and configureNewFinalize runs last.
 */
package rtr.mobs.villagers;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.utilities.Utilities;

public class VillagerAdult extends MobBase
{
  public VillagerAdult() throws SlickException
  {
  }

  @Override
  public void configNew(int arrayIndex, float x, float y, boolean mobWander) throws SlickException
  {
    configNew(arrayIndex, x, y, null, mobWander);
  }

  @Override
  public void configNew(int arrayIndex, float x, float y, String name, boolean mobWander) throws SlickException
  {
    super.configNew(arrayIndex, x, y);

    gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
    generateFullName(MobModule.MobNameType.STANDARD);

    mobType  = MobType.VILLAGER;
    mobGroup = MobGroup.VILLAGER;

    // MONSTER is the only hostile group added here; the six friendly groups follow.
    hostileMobGroups.add(MobGroup.MONSTER);
    
    friendlyMobGroups.add(MobGroup.VILLAGER);
    friendlyMobGroups.add(MobGroup.GOLEM);
    friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
    friendlyMobGroups.add(MobGroup.NOMAD);
    friendlyMobGroups.add(MobGroup.MIGRANT);
    friendlyMobGroups.add(MobGroup.PROVISIONER);

    // Depends on mobType and gender, so it must stay after both are assigned.
    sprite = mob.createMobSpriteSheet(mobType, gender);
    mobFlags = VillagerAdultFlags.getInstance();

    // select random colors
    Color[][] colorLayersArrays = mobFlags.getColorLayersArray();
    // Layers 0 and 1 are random picks, three and twenty-three entries wide; layers 2 and 3 use
    // their only entry.
    int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
    colorLayers[0] = colorLayersArrays[0][randomColor];
    randomColor = Utilities.randomInt(colorLayersArrays[1].length);
    colorLayers[1] = colorLayersArrays[1][randomColor];
    colorLayers[2] = colorLayersArrays[2][0];
    colorLayers[3] = colorLayersArrays[3][0];

    // Bounded by half the flag's aging rate, so a rate of 1000 gives a start drawn over 0 to 499.
    agingRateTick = Utilities.randomInt(mobFlags.getAgingRate() / 2); // random starting point within the aging cycle
    // Both social delay ticks start at the full flag values, 50000 and 180000.
    socialCoitusDelayTick = mobFlags.getSocialCoitusDelay();
    socialPregnantDelayTick = mobFlags.getSocialPregnantDelay();

    configureNewFinalize(name, mobWander, false);
  }
}
