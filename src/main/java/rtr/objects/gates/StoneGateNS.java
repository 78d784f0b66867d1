package rtr.objects.gates;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.save.YMLDataMap;

public class StoneGateNS extends GateBase {

	/**
	 * Sets the type, the villager group and the sprite. The save-data constructor reads these from
	 * the data instead.
	 */
	public StoneGateNS(int x, int y, ObjectBase g) throws SlickException {
		super(x, y, g);
		
		//Store the type of gate
		this.gateType = GateType.STONE_GATE_NS;
		
		//Create the associated object sprite sheet
		this.sprite = object.createGateSpriteSheet( gateType );
		
		//Villagers will open this gate
		this.mobGroup = MobBase.MobGroup.VILLAGER;

	}
	
	public StoneGateNS(YMLDataMap dataMap, ObjectBase g) throws SlickException {
		super(dataMap, g);
		
	}

}
