package rtr.resources;

import java.util.ArrayList;
import java.util.Map;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ModuleBase.ModuleType;
import rtr.PerkModule;
import rtr.PerkModule.PerkType;
import rtr.SoundModule;
import rtr.SoundModule.SoundType;
import rtr.TimeModule;
import rtr.TimeModule.TimeOfDay;
import rtr.console.Console;
import rtr.font.FontModule;
import rtr.font.Text.FontType;
import rtr.map.DepthModule;
import rtr.map.MapData.BlockMapGroup;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.particles.ParticleModule.ParticleGroup;
import rtr.particles.ParticleModule.ParticleSet;
import rtr.particles.ParticleModule.ParticleType;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceColorSet;
import rtr.resources.ResourceModule.ResourceSpriteSet;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.spawning.CorruptionModule;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.gamemodetemplates.GameModeTemplateBase.GameMode;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;
import rtr.weather.WeatherModule;

/**
 * Resources in RTR are objects that exist in the map that are not 'alive', like objects
 * they do not animate or perform any action unless another module performs actions
 * with it. Resources can exist in various states like on the ground, or attached to
 * or contained in mobs/objects.
 *
 * Creating a resource requires a resource type and a color set.
 */
public class ResourceBase {

	// maps and modules
	private MapModule map = (MapModule) StateBase.getModule(ModuleType.MAP);
	private ResourceModule resource = (ResourceModule) StateBase.getModule(ModuleType.RESOURCE);
	private ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleType.PARTICLE);
	private MobModule mob = (MobModule) StateBase.getModule(ModuleType.MOB);
	private ObjectModule object = (ObjectModule) StateBase.getModule(ModuleType.OBJECT);
	private FontModule font = (FontModule) StateBase.getModule(ModuleType.FONT);
	private DepthModule depth = (DepthModule) StateBase.getModule(ModuleType.DEPTH);
	private SoundModule sound = (SoundModule) StateBase.getModule(ModuleType.SOUND);
	private PerkModule perk = (PerkModule) StateBase.getModule(ModuleType.PERK);
	private WeatherModule weather = (WeatherModule) StateBase.getModule(ModuleType.WEATHER);
	private TimeModule time = (TimeModule) StateBase.getModule(ModuleType.TIME);
	private CorruptionModule corruption = (CorruptionModule) StateBase.getModule(ModuleType.CORRUPTION);

	// data
	private int resourceID = -1;

	// position
	private float resourceX;
	private float resourceY;
	private int tileX;
	private int tileY;

	// important components, sprite
	private ResourceType type;
	private Image sprite;
	private int spriteNumber;
	private ResourceSpriteSet spriteSet;
	private ResourceColorSet color = ResourceColorSet.DEFAULT;
	private int resourceDurability;
	private int resourceDurabilityMax;
	private int uses = 1;
	private int usesMax = 1;

	// relationships
	private MobBase carrier;
	private int carrierID = -1;
	private MobBase assigned;
	private int assignedID = -1;
	private ObjectBase building;
	private int buildingID = -1;
	private MobBase captured;
	private int capturedID = -1;

	// states
	private boolean onGround;
	private boolean inBuilding;
	private boolean carried;
	private boolean inInventory;
	private boolean grabbed;
	private boolean dropping;
	protected int grabbedDropTick;

	/**
	 * Creates a new resource based on base values, without placing it anywhere.
	 */
	public ResourceBase(int iD, ResourceType t, ResourceColorSet rC) {

		setupResource(iD, t, rC);

	}

	/**
	 * Creates a new resource on the ground at a given tile.
	 */
	public ResourceBase(int iD, int tX, int tY, ResourceType t, ResourceColorSet rC) throws SlickException {

		setupResource(iD, t, rC);
		placeOnGround(tX, tY);

	}

	/**
	 * Creates a new resource in a provided building.
	 */
	public ResourceBase(int iD, ObjectBase b, ResourceType t, ResourceColorSet rC) {

		setupResource(iD, t, rC);
		placeInBuilding(b);

	}

	/**
	 * Creates a new resource carried by a provided mob.
	 */
	public ResourceBase(int iD, MobBase m, ResourceType t, ResourceColorSet rC) {

		setupResource(iD, t, rC);
		placeCarried(m);

	}
	
	/**
	 * Create a resource from existing resource load data.
	 */
	public ResourceBase(YMLDataMap dataMap) throws SlickException {
		this(dataMap, false);
	}

	/**
	 * Create a resource from existing resource load data.
	 */
	@SuppressWarnings("unchecked")
	public ResourceBase(YMLDataMap dataMap, boolean readOnly) throws SlickException {

		// Missing keys fall back to the values that getRegionalSaveData leaves out, so omitted
		// fields read back as they were saved.
		resourceID = Integer.parseInt(dataMap.getOrDefault("resourceID", -1));
		resourceX = Float.parseFloat(dataMap.getOrDefault("resourceX", 0f));
		resourceY = Float.parseFloat(dataMap.getOrDefault("resourceY", 0f));
		tileX = Integer.parseInt(dataMap.getOrDefault("tileX", 0));
		tileY = Integer.parseInt(dataMap.getOrDefault("tileY", 0));

		// The type must be present and match a ResourceType name after the conversions below.
		// Otherwise type stays null and the template lookups further down fail.
		String typeString = dataMap.getOrDefault("type", "null");
		
		// Renamed types are rewritten before the enum lookup, so this must stay ahead of the loop.
		if (typeString.equals("RAW_FOOD")) {
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting old RAW_FOOD into RAW_VEGETABLE.");
			typeString = "RAW_VEGETABLE";
		}
		
		if (typeString.equals("WOOD_SHIELD")) {
			Console.saveConverterOut(this, "InDev 33f", "InDev 34 Unstable 2", "Converting old WOOD_SHIELD into LEATHER_SHIELD.");
			typeString = "LEATHER_SHIELD";
		}

		for (ResourceType t : ResourceType.values()) {
			if (t.toString().equals(typeString)) {
				type = t;
				break;
			}
		}

		spriteNumber = Integer.parseInt(dataMap.getOrDefault("spriteNumber", 0));

		// A missing color matches no enum name and leaves the field at DEFAULT, which is the value
		// the save omits.
		String colorString = dataMap.getOrDefault("color", "null");

		for (ResourceColorSet cS : ResourceColorSet.values()) {
			if (cS.toString().equals(colorString)) {
				color = cS;
				break;
			}
		}

		// Type and color must both be resolved before the sprite set is fetched, and the sprite
		// set before the sprite.
		spriteSet = resource.getResourceSpriteSet(type, color);

		resourceDurability = Integer.parseInt(dataMap.getOrDefault("resourceDurability", 0));
		// The maximum is never read from the save. It is rebuilt from the template and the current
		// perk total, so a perk change between sessions changes the maximum but not the saved
		// durability.
		resourceDurabilityMax = type.getTemplate().getBaseDurability();
		if (perk.getPerkTypeTotal(PerkType.RESOURCE_DECAY_RATE) > 0) {
			// The perk scales the base maximum, e.g. a base of 100 with a total of 1 gives 200.
			resourceDurabilityMax += resourceDurabilityMax * perk.getPerkTypeTotal(PerkType.RESOURCE_DECAY_RATE);
		}

		uses = Integer.parseInt(dataMap.getOrDefault("uses", 1));
		usesMax = type.getTemplate().getUsesMax();

		carrierID = Integer.parseInt(dataMap.getOrDefault("carrierID", -1));
		assignedID = Integer.parseInt(dataMap.getOrDefault("assignedID", -1));
		buildingID = Integer.parseInt(dataMap.getOrDefault("buildingID", -1));
		capturedID = Integer.parseInt(dataMap.getOrDefault("capturedID", -1));

		onGround = Boolean.parseBoolean(dataMap.getOrDefault("onGround", false));
		inBuilding = Boolean.parseBoolean(dataMap.getOrDefault("inBuilding", false));
		carried = Boolean.parseBoolean(dataMap.getOrDefault("carried", false));
		inInventory = Boolean.parseBoolean(dataMap.getOrDefault("inInventory", false));
		grabbed = Boolean.parseBoolean(dataMap.getOrDefault("grabbed", false));
		dropping = Boolean.parseBoolean(dataMap.getOrDefault("dropping", false));
		grabbedDropTick = Integer.parseInt(dataMap.getOrDefault("grabbedDropTick", 0));

		// A read-only load leaves the ground lookup untouched, so the data can be inspected
		// without the resource being placed on the map.
		if (onGround && !readOnly) {
			resource.setResourcesOnGround(tileX, tileY, this);
		}

		sprite = resource.getResourceSprite(spriteSet, spriteNumber);

	}

	/**
	 * Sets up some initial variables/info for first creation.
	 */
	private void setupResource(int iD, ResourceType t, ResourceColorSet rC) {

		resourceID = iD;
		color = rC;
		spriteSet = resource.getResourceSpriteSet(t, color);
		// The index is saved as spriteNumber so a reload shows the same sprite variant.
		spriteNumber = Utilities.randomInt(resource.getResourceImages().length);
		sprite = resource.getResourceSprite(spriteSet, spriteNumber);
		type = t;
		resourceDurabilityMax = type.getTemplate().getBaseDurability();
		if (perk.getPerkTypeTotal(PerkType.RESOURCE_DECAY_RATE) > 0) {
			resourceDurabilityMax += resourceDurabilityMax * perk.getPerkTypeTotal(PerkType.RESOURCE_DECAY_RATE);
		}
		// New resources start at full durability and full uses.
		resourceDurability = resourceDurabilityMax;
		usesMax = type.getTemplate().getUsesMax();
		uses = usesMax;

	}

	/**
	 * Renders resource data in map view.
	 */
	public void render() {

		// if captured or not being seen by player, stop
		if (captured != null || (!onGround && !carried && !grabbed && !dropping)) {
			return;
		}

		int depthAmount = 0;
		if (carried) {
			depthAmount = depth.checkParticleDepth((int) carrier.getMobX() + 8, (int) carrier.getMobY() + 16);

			// Each resource ahead of this one in the carrier's list raises it 4 px, so the third
			// carried resource draws 8 px higher. Resources after this one are not counted.
			for (ResourceBase r : carrier.getCarriedResourcesList()) {
				if (r == this) {
					break;
				}
				depthAmount -= 4;
			}
		}

		// The view check comes after the depth offset is computed but uses the unshifted position,
		// with a 10 px margin.
		if (!map.isInView(resourceX, resourceY, 10)) {
			return;
		}

		// draw block resource
		float mapX = map.getMapX();
		float mapY = map.getMapY();
		// A resource below 10% durability is drawn tinted gray.
		if (isResourceNearDecay()) {
			sprite.drawEmbedded(resourceX + mapX, resourceY + mapY + depthAmount,
					resourceX + mapX + 16, resourceY + mapY + depthAmount + 16,
					0, 0, 16, 16, new Color(150, 150, 150, 255));
		} else {
			sprite.drawEmbedded(resourceX + mapX, resourceY + mapY + depthAmount,
					resourceX + mapX + 16, resourceY + mapY + depthAmount + 16,
					0, 0, 16, 16, Color.white);
		}

		// render why an item is floating
		if (grabbed) {
			particle.newParticleGroup(resourceX + 8 + Utilities.randomInt(-2, 2), resourceY + 35 + Utilities.randomInt(-2, 2), ParticleGroup.MAGIC_FIRE, ParticleSet.FIRE_BLUE);
		}
		if (onGround) {
			if (assigned != null) {
				particle.newParticleGroup(resourceX + 8 + Utilities.randomInt(-1, 1), resourceY + 10 + Utilities.randomInt(-1, 1), ParticleGroup.MAGIC_FIRE, ParticleSet.MAGIC_BLUE);
			}
		}

	}

	/**
	 * Renders resource data for the map writer, without the map offset.
	 */
	public void renderMapWriter() {

		// if captured or not being seen by player stop
		if (captured != null || (!onGround && !carried && !dropping)) {
			return;
		}

		int depthAmount = 0;
		if (carried) {
			depthAmount = depth.checkParticleDepth((int) carrier.getMobX() + 8, (int) carrier.getMobY() + 16);
		}

		// draw block resource
		if (isResourceNearDecay()) {
			sprite.drawEmbedded(resourceX, resourceY + depthAmount, resourceX + 16, resourceY + depthAmount + 16, 0, 0, 16, 16, new Color(150, 150, 150, 255));
		} else {
			sprite.drawEmbedded(resourceX, resourceY + depthAmount, resourceX + 16, resourceY + depthAmount + 16, 0, 0, 16, 16, Color.white);
		}

	}

	/**
	 * Renders resource sprite at a location, optionally renders the
	 * current uses of the item when it has more than one use.
	 */
	public void renderSprite(int x, int y, boolean showUses) {

		sprite.draw(x, y);
		if (showUses) {
			// The count is only drawn for types whose template allows more than one use.
			if (type.getTemplate().getUsesMax() > 1) {
				font.drawString(x + 1, y + 9, "" + uses, FontType.BODY, 0);
			}
		}

	}

	/**
	 * Updates resource data.
	 */
	public void update() throws SlickException {

		// Tiles are refreshed before checkPosition so the block check uses the current tile.
		tileUpdate();
		checkPosition();

		// trash spawn chance
		if (onGround && type.getTemplate().getResourceCategory() == ResourceCategory.TRASH) {
			if (Game.getCS().getGameMode() != GameMode.PEACEFUL) {
				if (!corruption.isTileCorrupted(tileX, tileY)) {
					// The base odds are 1 in 50000 per update. Rain and dusk, night or dawn each
					// remove 5000, so a rainy night gives 1 in 40000.
					int chance = 50000;
					if (weather.isRaining()) {
						chance -= 5000;
					}
					if (time.getTimeOfDay() == TimeOfDay.DUSK || time.getTimeOfDay() == TimeOfDay.NIGHT || time.getTimeOfDay() == TimeOfDay.DAWN) {
						chance -= 5000;
					}
					if (Utilities.randomInt(chance) == 0) {
						int amountNearby = 0;
						for (int x = -1; x <= 1; x++) {
							for (int y = -1; y <= 1; y++) {
								// The resource's own tile is skipped, so only the 8 surrounding
								// tiles count.
								if (x != 0 || y != 0) {
									ResourceBase r = resource.getResourceOnGround(tileX + x, tileY + y);
									if (r != null && r.getType().getTemplate().getResourceCategory() == ResourceCategory.TRASH) {
										amountNearby++;
									}
								}
							}
						}
						// At least 2 trash neighbours are needed. The second roll is 1 in (100 -
						// 10 * count), e.g. 2 neighbours give 1 in 80 and 8 give 1 in 20. The
						// divisor never drops below 20.
						if (amountNearby >= 2 && Utilities.randomInt(100 - (amountNearby * 10)) == 0) {
							// With 4 or more trash neighbours, one spawn in three is the larger
							// slime.
							if (amountNearby >= 4 && Utilities.randomInt(3) == 0) {
								mob.newMob(tileX, tileY, MobType.TRASHY_SLIME, true);
							} else {
								mob.newMob(tileX, tileY, MobType.SMALL_TRASHY_SLIME, true);
							}
						}
					}
				}
			}
		}

		// update location
		if (!carried && !inInventory) {
			if (grabbed) {
				// The cursor offset roughly centers the 16 px sprite under the mouse. Both axes
				// are clamped to at most 4064; values of 1 or less jump to 16, not to 1.
				resourceX = Game.getCS().getMouseOnMapX() - 7;
				resourceY = Game.getCS().getMouseOnMapY() - 9;
				if (resourceX > 4064) {
					resourceX = 4064;
				} else if (resourceX <= 1) {
					resourceX = 16;
				}
				if (resourceY > 4064) {
					resourceY = 4064;
				} else if (resourceY <= 1) {
					resourceY = 16;
				}
			} else if (dropping) {
				int randomX = 0;
				int randomY = 0;

				resourceY += 2;
				if (resourceY > 4064) {
					resourceY = 4064;
				} else if (resourceY <= 1) {
					resourceY = 16;
				}

				for (int x = 0; x < 2; x++) {
					randomX = (int) (resourceX + Utilities.randomInt(16));
					randomY = (int) (resourceY + Utilities.randomInt(16) + 8);
					particle.newParticle(randomX, randomY, ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
				}
				grabbedDropTick += 1;
				// The resource falls 2 px per update and lands on the update where the tick passes
				// 10, so a drop starting at 0 lands on the 11th update.
				if (grabbedDropTick > 10) {
					
					// attempt a cullis gate sacrifice first
					tileUpdateForced();
					ObjectBase objectCheck = object.getBuildingAtLocation(tileX, tileY);
					if (objectCheck != null) {
						if (objectCheck.getObjectFlags().isCullisGate()) {
							if (Math.abs(tileX - objectCheck.getFunctionalXOnMap()) <= 1) {
								if (Math.abs(tileY - objectCheck.getFunctionalYOnMap()) <= 1) {
									objectCheck.sacrificeToCullisGate(this);
									// A sacrificed resource skips dusting and placement, and
									// grabbedDropTick is not reset here.
									return;
								}
							}
						}
					}

					// if failed to sacrifice, continue to dust and place
					for (int x = 0; x < 200; x++) {
						randomX = (int) (resourceX + Utilities.randomInt(16));
						randomY = (int) (resourceY + sprite.getHeight());
						particle.newParticleGroup(randomX, randomY, Utilities.randomInt(360), ParticleGroup.DUST, ParticleSet.BLACK);
					}
					grabbedDropTick = 0;
					ObjectBase building = object.getBuildingAtLocation(tileX, tileY);
					// A building that accepts this type as storage or build material takes it in;
					// otherwise it goes to the ground.
					if (building != null && (building.getAcceptStorageResourceCount(type, -1) > 0 || building.getAcceptBuildResourceCount(type, -1) > 0)) {
						resource.setResourceInBuilding(building, this);
						building.increaseStores(this);
					} else {
						// An occupied tile sends the resource to the nearest open STANDARD space
						// instead of stacking.
						if (resource.isResourcesOnGround(tileX, tileY)) {
							OrderedPair o = resource.findOpenSpace(tileX, tileY, BlockMapGroup.STANDARD);
							resource.setResourcesOnGround(o.getX(), o.getY(), this);
						} else {
							resource.setResourcesOnGround(tileX, tileY, this);
						}
					}
					// Available mobs that can be incapacitated on the landing tile are interrupted
					// into their incapacitated behavior.
					ArrayList<MobBase> mobs = mob.getMobsAt(tileX, tileY);
					for (MobBase m : mobs) {
						if (m.getMobFlags().getAllowIncapacitated()) {
							if (m.isAvailable()) {
								m.interruptNode(m.getAIIncapacitated());
							}
						}
					}
				}
			}
		} else {
			// Carried and inventory resources follow the carrier each update, using its flagged
			// offsets.
			resourceX = carrier.getMobX() + carrier.getMobFlags().getInventoryCarriedOffsetX();
			resourceY = carrier.getMobY() + carrier.getMobFlags().getInventoryCarriedOffsetY();
		}

	}

	/**
	 * Attempts to moves a resource's location to a given spot.
	 */
	public void moveResource(OrderedPair o) throws SlickException {

		moveResource(o.getX(), o.getY());

	}

	/**
	 * Attempts to moves a resource's location on the ground to a given tile.
	 */
	public void moveResource(int x, int y) throws SlickException {

		resource.moveResourcesOnGround(tileX, tileY, x, y, this);

	}

	/**
	 * Checks the resource position, and if its tile is blocked,
	 * tries to move it to a new spot.
	 */
	public void checkPosition() throws SlickException {

		if (onGround) {
			// A block map value above 0 marks the tile as blocked; only ground resources are
			// pushed out.
			if (map.getMapData().getBlockMap(BlockMapGroup.STANDARD)[tileX][tileY] > 0) {
				OrderedPair o = resource.findOpenSpace(tileX, tileY, BlockMapGroup.STANDARD);
				moveResource(o.getX(), o.getY());
			}
		}

	}

	/* getters & setters */

	public float getResourceX() {
		return resourceX;
	}

	public float getResourceY() {
		return resourceY;
	}

	public int getTileX() {
		return tileX;
	}

	public int getTileY() {
		return tileY;
	}

	/**
	 * Sets the tiles the resource covers.
	 */
	protected void tileUpdate() {
		// A tile only updates while the pixel position is 0 to 3 px into a tile, so a moving
		// resource takes the new tile just after crossing the edge. For example, x 35 gives 35 %
		// 16 = 3 and tile 2, while x 40 gives 8 and keeps the previous tile.
		if ((int) resourceX % 16 < 4) {
			tileX = (int) resourceX / 16;
		}
		if ((int) resourceY % 16 < 4) {
			tileY = (int) resourceY / 16;
		}
	}
	
	/**
	 * Sets the tiles the resource covers from its center pixel.
	 */
	public void tileUpdateForced() {
		// Integer division maps the center pixel to a tile, e.g. center x 40 gives tile 2.
		tileX = getCenterPixelX(true) / 16;
		tileY = getCenterPixelY(true) / 16;
	}

	public ResourceType getType() {
		return type;
	}

	public ResourceColorSet getColor() {
		return color;
	}

	public Image getSprite() {
		return sprite;
	}

	public boolean isOnGround() {
		return onGround;
	}

	public boolean isInBuilding() {
		return inBuilding;
	}

	public boolean isCarried() {
		return carried;
	}

	public boolean isInInventory() {
		return inInventory;
	}

	public boolean isGrabbed() {
		return grabbed;
	}

	public boolean isDropping() {
		return dropping;
	}

	/**
	 * Assigns a mob to perform actions upon the resource.
	 */
	public void assign(MobBase m) {
		assigned = m;
	}

	/**
	 * Clears any assigned mob from this resource.
	 */
	public void unassign() {
		assigned = null;
	}

	/**
	 * Returns assigned mob.
	 */
	public MobBase getAssigned() {
		return assigned;
	}

	/**
	 * Returns boolean of whether resource is assigned to a mob.
	 */
	public boolean isAssigned() {
		if (assigned != null) {
			return true;
		}
		return false;
	}

	/**
	 * Marks a mob as captured by this resource.
	 */
	public void capture(MobBase m) throws SlickException {
		// The mob is told first, then this resource records it; render hides the resource while a
		// mob is captured.
		m.setCaptured(this, true);
		captured = m;
	}

	/**
	 * Releases the captured mob, if any.
	 */
	public void uncapture() {
		if (captured != null) {
			captured.uncapture();
			captured = null;
		}
	}

	/**
	 * Returns captured mob.
	 */
	public MobBase getCaptured() {
		return captured;
	}

	/**
	 * Returns boolean of whether resource has captured a mob.
	 */
	public boolean hasCaptured() {
		if (captured != null) {
			return true;
		}
		return false;
	}

	/**
	 * Places the resource on the ground at a given tile.
	 */
	public void placeOnGround(int x, int y) throws SlickException {
		resetFlags();
		onGround = true;
		// Placement jitters the pixel position by up to 1 px horizontally and 3 px vertically
		// inside the tile.
		resourceX = (x * 16) + Utilities.randomInt(-1, 1);
		resourceY = (y * 16) + Utilities.randomInt(-3, 3);
		tileX = x;
		tileY = y;
		sound.playSound(SoundType.DROP_RESOURCE, resourceX, resourceY);

		// resources destroyed when dropped are removed right away
		if (type.getTemplate().isDestroyedWhenDropped()) {
			// The resource is still placed and the drop sound still plays before it is deleted.
			resource.deleteResource(this);
		}
	}

	/**
	 * Places the resource in an object's stores.
	 */
	public void placeInBuilding(ObjectBase b) {
		resetFlags();
		inBuilding = true;
		building = b;
	}

	/**
	 * Places the resource on a mob (attached to it, carried).
	 */
	public void placeCarried(MobBase m) {
		resetFlags();
		carried = true;
		carrier = m;
		resourceX = m.getMobX();
		// The resource sits 14 px above the mob's position.
		resourceY = m.getMobY() - 16 + 2;
		tileX = m.getTileX();
		tileY = m.getTileY();
	}

	/**
	 * Places the resource in a mobs inventory, hidden from view.
	 */
	public void placeInInventory(MobBase m) {
		resetFlags();
		inInventory = true;
		carrier = m;
		resourceX = m.getMobX();
		resourceY = m.getMobY() - 16 + 2;
		tileX = m.getTileX();
		tileY = m.getTileY();
	}

	/**
	 * Grabs a resource (it follows the mouse in the air).
	 */
	public void grab() {
		resetFlags();
		grabbed = true;
	}

	/**
	 * Drops a resource (puts it on ground after grabbing).
	 */
	public void drop() {
		resetFlags();
		dropping = true;
	}

	/**
	 * Plants the resource into a crop.
	 */
	public void plantInCrop() {
		// All location flags are cleared and none is set, so render and the ground checks skip the
		// resource from then on.
		resetFlags();
	}

	/**
	 * Deals condition damage to the resource, if too damaged
	 * degrades to trash.
	 */
	public void damageResource(int i) throws SlickException {

		// a trash resource on a corrupted tile has a chance of being removed
		if (onGround && type.getTemplate().getResourceCategory() == ResourceCategory.TRASH) {
			if (corruption.isTileCorrupted(tileX, tileY)) {
				if (Utilities.randomInt(400) == 0) {
					resource.deleteResource(this);
				}
			}
		}

		// if damageless resource, stop
		if (resourceDurabilityMax == -1) {
			return;
		}

		resourceDurability -= i;
		if (resourceDurability <= 0) {
			resource.deleteResource(this);

			// check for trash resource to leave behind
			if (type.getTemplate().getTrashResource() != null) {
				// The trash replacement keeps this resource's color and lands on its current tile.
				resource.createResourceOnGround(type.getTemplate().getTrashResource(), color, tileX, tileY);
			}

			// smoke when the item breaks
			for (int x = 0; x < 10; x++) {
				particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-3, 3),
						getCenterPixelY(true) + Utilities.randomInt(-3, 3),
						ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
			}
			return;
		}

		if (isResourceNearDecay()) {

			// smoke to denote item about to break
			for (int x = 0; x < 3; x++) {
				particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-3, 3),
						getCenterPixelY(true) + Utilities.randomInt(-3, 3),
						ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
			}
			return;
		}

	}

	/**
	 * Returns boolean of whether the resource is nearly worn out.
	 */
	public boolean isResourceNearDecay() {
		if (resourceDurabilityMax != -1) {
			// The threshold is 10% of the maximum, e.g. a maximum of 200 counts as near decay
			// below 20.
			if (resourceDurability < resourceDurabilityMax * .10) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Increases resource uses.
	 */
	public void increaseUses(int i) {

		uses += i;
		// Uses are capped at usesMax only; nothing here checks for a negative amount.
		if (uses > usesMax) {
			uses = usesMax;
		}

	}

	/**
	 * Decreases resource uses.
	 */
	public void decreaseUses(int i) throws SlickException {

		uses -= i;
		if (uses <= 0) {
			resource.deleteResource(this);
			for (int x = 0; x < 10; x++) {
				particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-3, 3),
						getCenterPixelY(true) + Utilities.randomInt(-3, 3),
						ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
			}
			return;
		}

		// The warning needs usesMax above 10 to ever show, e.g. with 20 it smokes only at 1 use
		// left.
		if (uses < usesMax * 0.1) {
			for (int x = 0; x < 3; x++) {
				particle.newParticle(getCenterPixelX(true) + Utilities.randomInt(-3, 3),
						getCenterPixelY(true) + Utilities.randomInt(-3, 3),
						ParticleType.SMOKE_SPECK, ParticleSet.GRAY);
			}
			return;
		}

	}

	/**
	 * Sets resource uses.
	 */
	public void setUses(int i) {
		// A value at or below zero is stored as given and does not delete the resource.
		uses = i;
		if (uses > usesMax) {
			uses = usesMax;
		}
	}

	/**
	 * Returns resource uses.
	 */
	public int getUses() {
		return uses;
	}
	
	/**
	 * Returns resource max uses.
	 */
	public int getUsesMax() {
		return usesMax;
	}

	/**
	 * Resets all flags denoting location.
	 */
	public void resetFlags() {
		// The assigned and captured links are kept across location changes.
		onGround = false;
		inBuilding = false;
		carried = false;
		inInventory = false;
		grabbed = false;
		dropping = false;
		carrier = null;
		building = null;
	}

	/**
	 * Returns resource ID.
	 */
	public int getID() {
		return resourceID;
	}

	/**
	 * Sets resource ID.
	 */
	public void setID(int i) {
		resourceID = i;
	}

	/**
	 * Returns carrying mob (null on ground).
	 */
	public MobBase getCarrier() {
		return carrier;
	}

	/**
	 * Returns storing object (null on ground).
	 */
	public ObjectBase getBuilding() {
		return building;
	}

	/**
	 * Sets relational data (carrier, assigned, building, captured) from save load.
	 */
	public void loadSync() {

		if (carrierID != -1) {

			MobBase c = mob.getMobHashMap().get(carrierID);

			if (carried) {
				resource.setResourceCarried(c, this);
			} else if (inInventory) {
				resource.setResourceInInventory(c, this);
			}
		}

		if (assignedID != -1) {
			MobBase a = mob.getMobHashMap().get(assignedID);
			assigned = a;
		}

		if (buildingID != -1) {
			ObjectBase b = object.getObjects().get(buildingID);
			resource.setResourceInBuilding(b, this);
		}

		if (capturedID != -1) {
			captured = mob.getMobHashMap().get(capturedID);
		}

	}

	/**
	 * Returns the regional save data with the given resource ID.
	 */
	public Map<String,Object> getSkirmishProvisionerRegionalProperties(int rID) {

		// The saved map gets the given ID in place of this resource's own.
		Map<String,Object> dataMap = getRegionalSaveData();
		dataMap.put("resourceID", rID);
		return dataMap;
	}
	
	/**
	 * Retrieves a save map of regional data.
	 */
	public YMLDataMap getRegionalSaveData() {
		// Values equal to the load defaults are left out to keep saves small. Relations are stored
		// as IDs, and the durability maximum is not stored.
		YMLDataMap dataMap = new YMLDataMap();

		if (resourceID != -1) {
			dataMap.put("resourceID", resourceID);
		}
		if (resourceX != 0) {
			dataMap.put("resourceX", resourceX);
		}
		if (resourceY != 0) {
			dataMap.put("resourceY", resourceY);
		}
		if (tileX != 0) {
			dataMap.put("tileX", tileX);
		}
		if (tileY != 0) {
			dataMap.put("tileY", tileY);
		}
		if (type != null) {
			dataMap.put("type", type.toString());
		}
		if (spriteNumber != 0) {
			dataMap.put("spriteNumber", spriteNumber);
		}
		if (color != ResourceColorSet.DEFAULT) {
			dataMap.put("color", color.toString());
		}
		if (resourceDurability != 0) {
			dataMap.put("resourceDurability", resourceDurability);
		}
		if (uses != 1) {
			dataMap.put("uses", uses);
		}

		if (carrier != null) {
			dataMap.put("carrierID", carrier.getID());
		}
		if (assigned != null) {
			dataMap.put("assignedID", assigned.getID());
		}
		if (building != null) {
			dataMap.put("buildingID", building.getID());
		}
		if (captured != null) {
			dataMap.put("capturedID", captured.getID());
		}

		if (onGround) {
			dataMap.put("onGround", onGround);
		}
		if (inBuilding) {
			dataMap.put("inBuilding", inBuilding);
		}
		if (carried) {
			dataMap.put("carried", carried);
		}
		if (inInventory) {
			dataMap.put("inInventory", inInventory);
		}
		if (grabbed) {
			dataMap.put("grabbed", grabbed);
		}
		if (dropping) {
			dataMap.put("dropping", dropping);
		}
		if (grabbedDropTick != 0) {
			dataMap.put("grabbedDropTick", grabbedDropTick);
		}

		return dataMap;
	}

	/**
	 * Returns center pixel X.
	 */
	public int getCenterPixelX(boolean useMap) {
		if (useMap) {
			// Half the sprite width is an integer division, so an odd width rounds down.
			return (int)(resourceX + sprite.getWidth() / 2);
		} else {
			return sprite.getWidth() / 2;
		}
	}

	/**
	 * Returns center pixel Y.
	 */
	public int getCenterPixelY(boolean useMap) {
		if (useMap) {
			return (int)(resourceY + sprite.getHeight() / 2);
		} else {
			return sprite.getHeight() / 2;
		}
	}

	/**
	 * Returns top pixel Y.
	 */
	public int getTopPixelY(boolean useMap) {
		if (useMap) {
			return (int)resourceY;
		} else {
			return 0;
		}
	}

	/**
	 * Returns bottom pixel Y.
	 */
	public int getBottomPixelY(boolean useMap) {
		if (useMap) {
			return (int)(resourceY + sprite.getHeight());
		} else {
			return sprite.getHeight();
		}
	}

	/**
	 * Returns left pixel X.
	 */
	public int getLeftPixelX(boolean useMap) {
		if (useMap) {
			return (int)resourceX;
		} else {
			return 0;
		}
	}

	/**
	 * Returns right pixel X.
	 */
	public int getRightPixelX(boolean useMap) {
		if (useMap) {
			return (int)(resourceX + sprite.getWidth());
		} else {
			return sprite.getWidth();
		}
	}

}
