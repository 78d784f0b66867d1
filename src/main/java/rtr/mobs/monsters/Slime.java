package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/** This class contains the coding for the Slime mob.
 */
public class Slime extends MobBase
{
	
	
	/**
	 * @throws SlickException
	 */
	public Slime() throws SlickException
	{
		super();
	}

	/** This method gets called for a newly created mob. It does some initialization that is common to
	 * the different mob types afterwards.
	 * @param ID - An int with the mob's ID.
	 * @param x - A float with the mob's x location.
	 * @param y - A float with the mob's y location.
	 * @throws SlickException
	 */
	@Override
	public void configNew(final int ID, final float x, final float y, final boolean findReachMap) throws SlickException
	{
		//Use secondary configNew.
		this.configNew(ID, x, y, null, findReachMap);
	}//configNew.
	

	/** This method gets called for a newly created mob. It does some initialization that is common to
	 * the different mob types afterwards.
	 * @param ID - An int with the mob's ID.
	 * @param x - A float with the mob's x location.
	 * @param y - A float with the mob's y location.
	 * @throws SlickException
	 */
	@Override
	public void configNew(final int ID, final float x, final float y, final String details, final boolean findReachMap) throws SlickException
	{
		//Immediately call the inherited configNew to do some general ID config.
		super.configNew(ID, x, y);
		
		//Since slimes are basically amorphous, they have NO gender.
		this.gender = MobGender.NONE;
	
		//Setting up the unique name information for this mob, based on the above.
		this.fullName = MobType.SLIME.getName();
		
		//And set the type of the mob.
		this.mobType = MobType.SLIME;
		
		//And set the "group" of the mob.
		this.mobGroup = MobGroup.MONSTER;
		
		//Add the hostility relationships for this mob.
		this.hostileMobGroups.add(MobGroup.VILLAGER);
		// The same hostility list as headless mobs and skeletons.
		this.hostileMobGroups.add(MobGroup.DOMESTICATED_ANIMAL);
		this.hostileMobGroups.add(MobGroup.GOLEM);
		this.hostileMobGroups.add(MobGroup.CHARMED_MONSTER);
		this.hostileMobGroups.add(MobGroup.NOMAD);
		this.hostileMobGroups.add(MobGroup.MIGRANT);
		
		//And add the friendly behavior relationships for this mob.
		this.friendlyMobGroups.add(MobGroup.MONSTER);
		
		//Now construct the spritesheet. Generate based on mob type.
		this.sprite = this.mob.createMobSpriteSheet(this.mobType, this.gender);
		
		//Pull the mob flags instance.
		this.mobFlags = SlimeFlags.getInstance();
		
		//And generate the colors for the mob, based on the mobFlags object.
		final Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
		// SlimeFlags holds nine greens, so the index runs from 0 to 8. Only the body layer is
		// colored.
		final int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor]; //Body color.
		
		//Call the configureNewFinalize to do some additional prep.
		this.configureNewFinalize(details, findReachMap, true);

	}//configNew.
}//Slime.
