package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/** This class contains the coding for the Skeleton mob.
 */
public class Skeleton extends MobBase
{
	
	
	/**
	 * @throws SlickException
	 */
	public Skeleton() throws SlickException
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
		// Delegates with no details string. The null is passed on unchanged to
		// configureNewFinalize.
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
		
		//Randomly select a gender.  
		this.gender = Utilities.randomInt(2) == 0 ? MobGender.MALE : MobGender.FEMALE;
	
		//Setting up the unique name information for this mob.
		this.fullName = MobType.SKELETON.getName();
		
		//And set the type of the mob.
		this.mobType = MobType.SKELETON;
		
		//And set the "group" of the mob.
		this.mobGroup = MobGroup.MONSTER;
		
		//Add the hostility relationships for this mob.
		this.hostileMobGroups.add(MobGroup.VILLAGER);
		// The same hostility list as headless and slime mobs.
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
		this.mobFlags = SkeletonFlags.getInstance();
		
		//And generate the colors for the mob, based on the mobFlags object.
		final Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
		// Only layer 0 is assigned, because SkeletonFlags defines only a skin palette. That
		// palette has one color, so the pick is always index 0.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor]; //Skin color.
		//No other layers to set up.

		//Call the configureNewFinalize to do some additional prep.
		this.configureNewFinalize(details, findReachMap, true);

	}//configNew.
}//Skeleton.
