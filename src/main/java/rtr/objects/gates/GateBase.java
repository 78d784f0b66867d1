package rtr.objects.gates;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.SoundModule;
import rtr.map.CollisionModule;
import rtr.map.MapModule;
import rtr.map.ai.MapAIModule;
import rtr.missiles.MissileModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.gates.spritesheet.GateSprite;
import rtr.particles.ParticleModule;
import rtr.particles.projectiles.ProjectileModule;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.OrderedPair;

/**
 * A gate on one map tile. It opens while a mob from a friendly group stands on the tile or has the
 * tile on its current path, and closes otherwise. Exactly one of the four state flags is meant to
 * be true at a time.
 */
public class GateBase {
	
	//Specific type of gate this object represents
	public static enum GateType { WOOD_GATE_NS, WOOD_GATE_WE, STONE_GATE_NS, STONE_GATE_WE }
	
	//Obtain references to modules
	protected MapModule map = (MapModule) StateBase.getModule( ModuleBase.ModuleType.MAP );
	protected MapAIModule mapAI = (MapAIModule) StateBase.getModule( ModuleBase.ModuleType.MAP_AI );
	protected MissileModule missile = (MissileModule) StateBase.getModule( ModuleBase.ModuleType.MISSILE );
	protected MobModule mob = (MobModule) StateBase.getModule( ModuleBase.ModuleType.MOB );
	protected ObjectModule object = (ObjectModule) StateBase.getModule( ModuleBase.ModuleType.OBJECT );
	protected ProjectileModule projectile = (ProjectileModule) StateBase.getModule( ModuleBase.ModuleType.PROJECTILE );
	protected ParticleModule particle = (ParticleModule) StateBase.getModule( ModuleBase.ModuleType.PARTICLE );
	protected CollisionModule collision = (CollisionModule) StateBase.getModule( ModuleBase.ModuleType.COLLISION );
	protected ResourceModule resource = (ResourceModule) StateBase.getModule( ModuleBase.ModuleType.RESOURCE );
	protected SoundModule sound = (SoundModule) StateBase.getModule( ModuleBase.ModuleType.SOUND );
	
	//Different attributes of every gate
	protected GateType gateType;
	protected int gateX;
	protected int gateY;
	protected int gateCenterX;
	protected int gateCenterY;
	protected boolean open;
	protected boolean opening;
	protected boolean closed;
	protected boolean closing;
	
	//Reference to mob group
	protected MobBase.MobGroup mobGroup;
	
	//The reference to the base gate object
	protected ObjectBase gate;
	
	//Reference to the animated gate being drawn
	protected GateSprite sprite;

	/**
	 * Sets only position and state. Subclasses set gateType, sprite and mobGroup after this
	 * returns, so those stay null until then.
	 */
	public GateBase( int x, int y, ObjectBase gateObject ) throws SlickException {

		//Store controlled position
		this.gateX = x;
		this.gateY = y;
		
		//Store gate's centered position
		this.gateCenterX = ( x * 16 ) + 8;
		this.gateCenterY = ( y * 16 ) + 8;
		
		//The gate is closed
		closed = true;
		
		//Store a reference to the base gate object
		this.gate = gateObject;
		
	}
	
	/**
	 * An unknown or "null" gateType or mobGroup string leaves that field null. The centre is read
	 * back as saved, not recomputed from gateX/gateY.
	 */
	public GateBase( YMLDataMap dataMap, ObjectBase gateObject ) throws SlickException {
		
		//Store the gate type from the save data
		String gateTypeString = dataMap.getOrDefault( "gateType", "null" );
		for ( GateType type : GateType.values() ) {
			
			//Check if this is the gate type being loaded
			if ( type.toString().equals( gateTypeString ) ) {
				
				//Store the gate's type
				this.gateType = type;
				break;
				
			}
		}
		
		//Store gate's position
		this.gateX = Integer.parseInt( dataMap.getOrDefault( "gateX", 0 ) );
		this.gateY = Integer.parseInt( dataMap.getOrDefault( "gateY", 0 ) );
		
		//Store gate's centered position
		this.gateCenterX = Integer.parseInt( dataMap.getOrDefault( "gateCenterX", 0 ) );
		this.gateCenterY = Integer.parseInt( dataMap.getOrDefault( "gateCenterY", 0 ) );
		
		//Store the mob group
		String mobGroupString = dataMap.getOrDefault( "mobGroup", "null" );
		for ( MobBase.MobGroup type : MobBase.MobGroup.values() ) {
			
			//Check if this is the mob group being loaded
			if ( type.toString().equals( mobGroupString ) ) {
				
				//Store the gate's current mob group
				this.mobGroup = type;
				break;
				
			}
		}
		
		//Store the open/close states
		this.open = Boolean.parseBoolean( dataMap.getOrDefault( "open", false ) );
		this.opening = Boolean.parseBoolean( dataMap.getOrDefault( "opening", false ) );
		this.closed = Boolean.parseBoolean( dataMap.getOrDefault( "closed", false ) );
		this.closing = Boolean.parseBoolean( dataMap.getOrDefault( "closing", false ) );
		
		//Store a reference to the base gate object
		this.gate = gateObject;
		
		//Create this type of gate's sprite
		sprite = object.createGateSpriteSheet( gateType );
		
		//Position the animation correctly
		if ( opening || open ) {
			setPositionOpen();
		}
		if ( closing || closed ) {
			setPositionClose();
		}
		
	}
	
	public void render() throws SlickException {
		
		if ( sprite == null ) {
			return;
		}
		
		//Get the map's offset
		float mapX = map.getMapX();
		float mapY = map.getMapY();
		
		//Draw if on screen
		if ( map.isInView( gateX * 16, gateY * 16, 10 ) ) {
			
			//Draw the embedded sprite
			sprite.render( ( gateX * 16 ) + mapX, ( gateY * 16 ) + mapY, true );
			
		}
		
	}
	
	/**
	 * Draws at the raw tile position with no map offset and no view check.
	 */
	public void renderMapWriter() throws SlickException {
		
		if ( sprite == null ) {
			return;
		}
		
		//Draw the standard sprite
		sprite.render( gateX * 16, gateY * 16, false );
			
	}
	
	/**
	 * Finished animations settle the flags first, so a gate that just opened or closed can reverse
	 * in the same tick.
	 */
	public void update() throws SlickException {
		
		//Update this object's sprite animation
		if ( sprite != null ) {
			sprite.update();
		}
		
		//Test if a friendly mob is nearby
		boolean foundFriendly = findFriendly();
		
		//Test if the gate is opening and animation has completed
		if ( opening && ( sprite == null || sprite.isStopped() ) ) {
			opening = false;
			open = true;
			closed = false;
			closing = false;
		}
		
		//Test if the gate is closing and animation has completed
		if ( closing && ( sprite == null || sprite.isStopped() ) ) {
			opening = false;
			open = false;
			closed = true;
			closing = false;
		}
		
		//Test if a friendly is near and not opening/open
		if ( foundFriendly && !opening && !open ) {
			
			//Set the animation to point to opening
			this.setPositionOpen();
			
			//Play sound for gate opening
			sound.playSound( SoundModule.SoundType.OPEN_GATE, this.gateX * 16, this.gateY * 16 );
			
			//Set gate openness states
			opening = true;
			open = false;
			closed = false;
			closing = false;
			
		}
		
		//Nothing is near, this gate is open, not previously opening or closing
		else if ( !foundFriendly && !closing && !closed ) {
			
			//Set the animation to point to closing
			this.setPositionClose();
			
			//Play sound for gate closing
			sound.playSound( SoundModule.SoundType.CLOSE_GATE, this.gateX * 16, this.gateY * 16 );
			
			//Set gate openness states
			opening = false;
			open = false;
			closed = false;
			closing = true;
			
			
		}
		
	}
	
	/**
	 * Looks within radius 2 of the gate tile. Villager gates also accept golems, nomads, migrants,
	 * animals, domesticated animals and provisioners. A mob matches if it is on the tile or any
	 * point of its active path equals it.
	 */
	protected boolean findFriendly() throws SlickException {
		
		//Generate a list of friendly mobs nearby
		ArrayList<MobBase> friendlyNearby = mob.getMobsNearby( gateX, gateY, 2, mobGroup );
		
		//Check if group type is villager - also opens for other friendly groups
		if ( mobGroup == MobBase.MobGroup.VILLAGER ) {
			
			//Add the golems to the list of these mobs
			friendlyNearby.addAll( mob.getMobsNearby( gateX, gateY, 2, MobBase.MobGroup.GOLEM ) );
			
			//Add the nomads to the list of these mobs
			friendlyNearby.addAll( mob.getMobsNearby( gateX, gateY, 2, MobBase.MobGroup.NOMAD ) );
			
			//Add the migrants to the list of these mobs
			friendlyNearby.addAll( mob.getMobsNearby( gateX, gateY, 2, MobBase.MobGroup.MIGRANT ) );
			
			//Add the animals to the list of these mobs
			friendlyNearby.addAll( mob.getMobsNearby( gateX, gateY, 2, MobBase.MobGroup.ANIMAL ) );
			
			//Add the domesticated animals to the list of these mobs
			friendlyNearby.addAll( mob.getMobsNearby( gateX, gateY, 2, MobBase.MobGroup.DOMESTICATED_ANIMAL ) );
			
			//Add the provisioners to the list of these mobs
			friendlyNearby.addAll( mob.getMobsNearby( gateX, gateY, 2, MobBase.MobGroup.PROVISIONER ) );
			
		}
		
		//No friendly mobs found nearby
		if ( friendlyNearby.size() <= 0 ) {
			return false;
		}
		
		//Test if the friendly's path crosses this tile
		for ( MobBase m : friendlyNearby ) {
			
			//Test if the friendly is standing on top of the gate
			if ( m.getTileX() == gateX && m.getTileY() == gateY ) {
				return true;
			}
			
			//Get this friendly's associated path to the destination
			ArrayList<OrderedPair> path = m.getActiveNode().getPathCoordinatesList();
			
			//Friendly is not travelling
			if ( path == null ) {
				continue;
			}
			
			//Scan the remaining path for a match on this tile
			for ( int x = 0; x < path.size(); x++ ) {
				
				//Grab the next point
				OrderedPair o = path.get( x );
				
				//Test if a match is found
				if ( o.getX() == gateX && o.getY() == gateY ) {
					return true;
				}
				
			}
			
		}
		
		//No friendly was found
		return false;
		
	}
	
	/**
	 * True only once fully open. While opening, both isOpen and isClosed are false.
	 */
	public boolean isOpen() {
		return open;
	}
	
	/**
	 * True as soon as closing starts, not only once the animation ends.
	 */
	public boolean isClosed() {
		if ( !closed && !closing ) {
			return false;
		}
		return true;
	}
	
	protected void setAnimation( GateSprite.GateAnimationFrames frame ) {
		this.sprite.setPosition( frame );
	}
	
	public void setPositionOpen() {
		if( sprite == null ) {
			return;
		}
		setAnimation( GateSprite.GateAnimationFrames.OPEN );
	}	
	
	public void setPositionClose() {
		if( sprite == null ) {
			return;
		}
		setAnimation( GateSprite.GateAnimationFrames.CLOSE );		
	}
	
	public int getX() {
		return gateX;
	}

	public int getY() {
		return gateY;
	}

	public int getCenterPixelX() {
		return gateCenterX;
	}

	public int getCenterPixelY() {
		return gateCenterY;
	}
	
	public GateType getGateType() {
		return gateType;
	}
	
	/**
	 * A null type or group is written as "null", which the loading constructor matches to nothing
	 * and leaves null.
	 */
	public YMLDataMap getRegionalSaveData() {

		//Create a map to store the data
		YMLDataMap dataMap = new YMLDataMap();
		
		//This is the current version
		dataMap.put( "version", Game.getVersion() );
		
		//Store the gate's type
		dataMap.put( "gateType", ( gateType != null )? gateType.toString() : "null" );
		
		//Store gate's position
		dataMap.put( "gateX", gateX );
		dataMap.put( "gateY", gateY );
		
		//Store gate's centered position
		dataMap.put( "gateCenterX", gateCenterX );
		dataMap.put( "gateCenterY", gateCenterY );
		
		//Store the gate's current mob group
		dataMap.put( "mobGroup", ( mobGroup != null )? mobGroup.toString() : "null" );
		
		//Store the open/close states
		dataMap.put( "open", open );
		dataMap.put( "opening", opening );
		dataMap.put( "closed", closed );
		dataMap.put( "closing", closing );
		
		//Return the object's data
		return dataMap;

	}

}
