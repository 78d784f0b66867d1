package rtr.objects.gates;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.save.YMLDataMap;

public class StoneGateWE extends GateBase {

	/**
	 * Sets the type, the villager group and the sprite. The save-data constructor restores them
	 * from saved values.
	 */
	public StoneGateWE(int x, int y, ObjectBase g) throws SlickException {
		super(x, y, g);
		
		//Store the type of gate
		this.gateType = GateType.STONE_GATE_WE;
		
		//Create the associated object sprite sheet
		this.sprite = object.createGateSpriteSheet( gateType );
		
		//Villagers will open this gate
		this.mobGroup = MobBase.MobGroup.VILLAGER;

	}
	
	public StoneGateWE(YMLDataMap dataMap, ObjectBase g) throws SlickException {
		super(dataMap, g);
		
	}

}
