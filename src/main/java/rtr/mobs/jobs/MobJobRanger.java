/*
 * Configures the ranger job with localized texts, colours, percentage combat bonuses, a list of
 * preferred armour, healing and weapon items, and two behaviour flags. It fills no
 * resource-handling collections.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobRanger extends MobJobBase {

    public MobJobRanger() {
        
        mobJobName = Text.getText("mobJob.ranger.single");
        mobJobNamePlural = Text.getText("mobJob.ranger.plural");
        
        description = Text.getText("mobJob.ranger.description");
        
        baseColor = new Color(0xff444444);
        accentColor = new Color(0xff440000);
        
        // These are percent values, unlike the base speeds other jobs set, and the ranger is the
        // only one of these jobs that sets them.
        bonusDefensePercent = 60;
        bonusDamagePercent = 40;
        
        preferredTools.add(ResourceType.IRON_CHEST_ARMOR);
        preferredTools.add(ResourceType.IRON_HELMET);
        preferredTools.add(ResourceType.LEATHER_CHEST_ARMOR);
        preferredTools.add(ResourceType.LEATHER_HELMET);
        
        preferredTools.add(ResourceType.BANDAGE);
        preferredTools.add(ResourceType.HEALING_POTION);
        
        preferredTools.add(ResourceType.IRON_SWORD);
        preferredTools.add(ResourceType.BOW);
        preferredTools.add(ResourceType.QUIVER);
        
        // These are the only two behaviour flags this job turns on.
        isGuard = true;
        canCaptureAnimals = true;
    }
}
