/*
 * Configures the provisioner job with its localized texts and colours. It gives the job gold coin
 * sacks to sort by priority, store and redistribute, and lets it trade every resource type.
 */
package rtr.mobs.jobs;

import org.newdawn.slick.Color;

import rtr.font.Text;
import rtr.resources.ResourceModule.ResourceType;

public class MobJobProvisioner extends MobJobBase {

    public MobJobProvisioner() {
        
        mobJobName = Text.getText("mobJob.provisioner.single");
        mobJobNamePlural = Text.getText("mobJob.provisioner.plural");
        
        description = Text.getText("mobJob.provisioner.description");
        
        baseColor = new Color(0xff00aa33);
        accentColor = new Color(0xffaaaaaa);
        
        canWorkerSortPriority.add(ResourceType.GOLD_COIN_SACK);
        canWorkerStore.add(ResourceType.GOLD_COIN_SACK);
        canWorkerRedistribute.add(ResourceType.GOLD_COIN_SACK);
        
        // Enumerating all constants makes any new ResourceType tradable without changes here.
        for (ResourceType t : ResourceType.values())
            canWorkerTrade.add(t);
    }
}
