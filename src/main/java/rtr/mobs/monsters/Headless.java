package rtr.mobs.monsters;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.utilities.Utilities;

/** This class contains the coding for the headless mob.
 */
public class Headless extends MobBase
{
	
	
	/**
	 * @throws SlickException
	 */
	public Headless() throws SlickException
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
		//Use secondary configuration with message.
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
		this.fullName = MobType.HEADLESS.getName();
		
		//And set the type of the mob.
		this.mobType = MobType.HEADLESS;
		
		//And set the "group" of the mob.
		this.mobGroup = MobGroup.MONSTER;
		
		//Add the hostility relationships for this mob.
		this.hostileMobGroups.add(MobGroup.VILLAGER);
		// The same six hostile groups are used by skeletons and slimes. MONSTER is the only
		// friendly group added.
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
		this.mobFlags = HeadlessFlags.getInstance();
		
		//And generate the colors for the mob, based on the mobFlags object.
		final Color[][] colorLayersArrays = this.mobFlags.getColorLayersArray();
		// Colors are read from mobFlags, so the flags must be assigned before this point. Each of
		// layers 0 to 2 gets an independent pick. Because of that, hair and shirt can differ even
		// though they share one palette. Every palette needs at least one color, since the index
		// must stay below its length.
		int randomColor = Utilities.randomInt(colorLayersArrays[0].length);
		this.colorLayers[0] = colorLayersArrays[0][randomColor]; //Shirt color.
		randomColor = Utilities.randomInt(colorLayersArrays[1].length);
		this.colorLayers[1] = colorLayersArrays[1][randomColor];
		randomColor = Utilities.randomInt(colorLayersArrays[2].length);
		this.colorLayers[2] = colorLayersArrays[2][randomColor];
		// Layer 3 always takes the first entry. HeadlessFlags defines only one background color,
		// so there is nothing else to pick.
		this.colorLayers[3] = colorLayersArrays[3][0]; //Background

		
		//Call the configureNewFinalize to do some additional prep.
		this.configureNewFinalize(details, findReachMap, true);

	}//configNew.
}//Headless.
