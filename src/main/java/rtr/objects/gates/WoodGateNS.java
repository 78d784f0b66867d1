package rtr.objects.gates;

import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.save.YMLDataMap;

public class WoodGateNS extends GateBase {

	/**
	 * Sets the type, the villager group and the sprite. The save-data constructor loads all three
	 * from the data map.
	 */
	public WoodGateNS(int x, int y, ObjectBase g) throws SlickException {
		super(x, y, g);
		
		//Store the type of gate
		this.gateType = GateType.WOOD_GATE_NS;
		
		//Create the associated object sprite sheet
		this.sprite = object.createGateSpriteSheet( gateType );
		
		//Villagers will open this gate
		this.mobGroup = MobBase.MobGroup.VILLAGER;

	}
	
	public WoodGateNS(YMLDataMap dataMap, ObjectBase g) throws SlickException {
		super(dataMap, g);
		
	}

}
