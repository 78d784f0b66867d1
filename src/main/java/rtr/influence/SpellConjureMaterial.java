package rtr.influence;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.GodModule;
import rtr.PerkModule;
import rtr.SoundModule;
import rtr.font.Text;
import rtr.goal.Goal;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.map.MapTilesLoader;
import rtr.particles.ParticleModule;
import rtr.resources.ResourceModule;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Conjures one pile of material near the target after a 340-tick cast. The material follows what
 * stands or grows near the target, then anything on the map, then a random choice.
 */
public class SpellConjureMaterial extends SpellBase {
	protected int targetX;
	protected int targetY;
	protected int tileX;
	protected int tileY;
	protected int duration;
	protected int durationTick;
	protected ResourceModule.ResourceType resourceType;
	protected ResourceModule.ResourceColorSet resourceColor;

	@Override
	public void config(int x, int y, boolean freeCast) {
		type = SpellType.CONJURE_MATERIAL;
		name = Text.getText("spell.conjureMaterial.name");
		description = Text.getText("spell.conjureMaterial.description");
		cost = (freeCast) ? 0 : 75;
		// Factor in spell discount from perks
		if (perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST) > 0) {
			// The perk total is a fraction of the cost. For example, 75 with a 0.2 discount gives
			// (int)(75 - 15.0) = 60, and any fractional remainder is cut off.
			cost = (int) (cost - ((float) cost * perk.getPerkTypeTotal(PerkModule.PerkType.SPELL_COST)));
		}
		targetX = x;
		targetY = y;
		// Pixel to tile coordinates at 16 pixels per tile. For example, x = 40 gives tile 2.
		tileX = targetX / 16;
		tileY = targetY / 16;
	}

	@Override
	public void update() throws SlickException {
		// Counts every update from the first one, step 0 included, so the thresholds below are
		// measured from the cast.
		durationTick++;

		switch (spellStep) {
		case 0:
			// Set lighting light
			lighting.addShortTermLight(tileX, tileY, (byte) 2, (byte) 12, 400);

			// Cast spell
			projectile.newConstrictingFireRing(targetX, targetY, 32, 0.2f, ParticleModule.ParticleSet.FIRE_PURPLE);

			// Play sound and pick the resource type to spawn later
			sound.playSound(SoundModule.SoundType.MAGIC_ZAP, targetX, targetY);
			// The material is fixed at cast time, so map changes during the following ticks don't
			// change what appears.
			pickResourceType();

			// Update god XP
			god.increaseGodXP((double) cost / 3000.0d, GodModule.GodXPType.CASTING_SPELLS);

			// Update goal
			goal.updateGoalProgress(Goal.GoalType.CAST_SPELLS, type, 1);

			// Update influence amount
			influence.decreaseInfluenceAmount(cost);

			// Move to next step
			spellStep++;
			break;

		case 1:
			// About 120 ticks pass after the cast before the rumbling phase starts.
			if (durationTick > 120) {
				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
				spellStep++;
			}
			break;

		// Expanding fire ring until the resource spawns
		case 2:
			projectile.newExpandingFireRing(targetX, targetY, 8, 2.0f, ParticleModule.ParticleSet.FIRE_GREEN);

			// Play sound
			if (durationTick % 30 == 0) {
				sound.playSound(SoundModule.SoundType.EARTHQUAKE_ROCKS, targetX, targetY);
			}

			// Play heal sound shortly before the resource spawns
			if (durationTick == 300) {
				sound.playSound(SoundModule.SoundType.MAGIC_HEAL, targetX, targetY);
			}

			// Step 3 runs on the update after tick 341.
			if (durationTick > 340) {
				spellStep++;
			}

			break;

		// Spawn resource with energy ring
		case 3:
			// Spawn resource, in middle if open
			if (!resource.isResourcesOnGround(tileX, tileY)
					&& map.getMapData().getBlockMap(MapData.BlockMapGroup.STANDARD)[tileX][tileY] == 0) {
				// The centre tile counts as open only if it has no resources on it and its
				// standard block map entry is 0.
				resource.createResourceOnGround(resourceType, resourceColor, tileX, tileY);
			}
			else {
				// Spawn if in middle not open, find a place near by
				OrderedPair o = resource.findOpenSpace(tileX, tileY, MapData.BlockMapGroup.STANDARD);
				resource.createResourceOnGround(resourceType, resourceColor, o.getX(), o.getY());
			}

			// Energy ring
			projectile.newExpandingEnergyRing(targetX, targetY, 42, 1.0f,
					ParticleModule.ParticleSet.FIRE_GREEN);
			// Removal happens in the same update as the spawn. The step still advances past 3, so
			// this case never spawns twice.
			influence.removeSpell(this); // Remove spell from player's list of active spells on map
			spellStep++;
			break;
		}
	}

	/**
	 * Sets resourceType and resourceColor. Only ROCK, WOOD, CRYSTAL and RAW_VEGETABLE count, and
	 * the first hit wins. Nearby tiles are checked first in random order, then the map, then a
	 * random pick.
	 */
	private void pickResourceType() {
		int distance = 32;
		ArrayList<OrderedPair> nearbyCoordinates = Utilities.getAllCoordinatesWithin(tileX, tileY, distance * 2);
		ArrayList<OrderedPair> culledCoordinates = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> resourceCoordinates = new ArrayList<OrderedPair>();
		MapTilesLoader.TileSet resourceTileSet = null;
		int tileID;
		ResourceModule.ResourceType resourceType;

		// Keep only coordinates within the circular distance
		for (OrderedPair tile : nearbyCoordinates) {
			int dx = tileX - tile.getX();
			int dy = tileY - tile.getY();
			// The distance is truncated, so a tile is kept only when dx*dx + dy*dy < 1024. For
			// example, 31.98 gives 31 and is kept, while exactly 32 is dropped.
			int hValue = (int) Math.sqrt((dx * dx) + (dy * dy));

			if (hValue < distance) {
				culledCoordinates.add(tile);
			}
		}

		// Randomize map, so you don't always get the same material
		Collections.shuffle(culledCoordinates);

		// You've got a culled map, so get the resource type now
		// and add the coordinates from which you may spawn the material
		for (OrderedPair tile : culledCoordinates) {
			tileID = map.getTileId(tile.getX(), tile.getY(), MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);

			// Fall back to the middle layer if the top layer is empty
			if (tileID == 0) {
				tileID = map.getTileId(tile.getX(), tile.getY(), MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM);
			}

			// Skip if air tile
			if (tileID == 0) {
				continue;
			}

			int tileGID = map.getMapTileLoader().getTileSetGID(tileID);

			// Only the first matching tile sets the tile set; later matches never replace it.
			if (resourceTileSet == null) {
				// Update tile set and resource type for first discovered object with a resource
				// (only once)
				MapTilesLoader.TileSet rockNearby = map.getMapTileLoader().getTileSetByTileID(tileGID);
				ResourceModule.ResourceType rockResourceType = map.getMapTileLoader().getTileResourceType(tileGID);

				if (rockResourceType == ResourceModule.ResourceType.ROCK
						|| rockResourceType == ResourceModule.ResourceType.WOOD
						|| rockResourceType == ResourceModule.ResourceType.CRYSTAL
						|| rockResourceType == ResourceModule.ResourceType.RAW_VEGETABLE) {
					resourceTileSet = rockNearby;
				}
			}

			// It's solid ground, but is it something regrowable?
			MapTilesLoader.TileSet regrowTile = map.getMapTileLoader().canTileRegrow(tileID);

			if (regrowTile != null) {
				resourceType = map.getMapTileLoader().getTileResourceType(map.getMapTileLoader().getTileSetGID(regrowTile));

				if (resourceType != ResourceModule.ResourceType.ROCK && resourceType != ResourceModule.ResourceType.WOOD
						&& resourceType != ResourceModule.ResourceType.CRYSTAL
						&& resourceType != ResourceModule.ResourceType.RAW_VEGETABLE) {
					// Regrowable tiles of any other resource type are skipped entirely, even for
					// the fallback below.
					continue;
				}

				if (resourceTileSet == null) {
					resourceTileSet = regrowTile;
				}

				resourceCoordinates.add(tile);
			}
		}

		// If we got no resources discovered so far, do a thorough search
		if (resourceTileSet == null) {
			// Scans column by column from (0,0) and stops at the first match. The result is the
			// same on every cast for an unchanged map.
			tileSearch: for (int x = 0; x < 256; x++) {
				for (int y = 0; y < 256; y++) {
					// Get tile id for top layer and tile GID
					tileID = map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM);
					int tileGID = map.getMapTileLoader().getTileSetGID(tileID);
					MapTilesLoader.TileSet resourceNearby = map.getMapTileLoader().getTileSetByTileID(tileGID);
					resourceType = map.getMapTileLoader().getTileResourceType(tileGID);

					if (resourceType != ResourceModule.ResourceType.ROCK && resourceType != ResourceModule.ResourceType.WOOD
							&& resourceType != ResourceModule.ResourceType.CRYSTAL
							&& resourceType != ResourceModule.ResourceType.RAW_VEGETABLE) {
						// Try middle layer
						tileID = map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM);
						tileGID = map.getMapTileLoader().getTileSetGID(tileID);
						resourceNearby = map.getMapTileLoader().getTileSetByTileID(tileGID);
						resourceType = map.getMapTileLoader().getTileResourceType(tileGID);

						if (resourceType != ResourceModule.ResourceType.ROCK
								&& resourceType != ResourceModule.ResourceType.WOOD
								&& resourceType != ResourceModule.ResourceType.CRYSTAL
								&& resourceType != ResourceModule.ResourceType.RAW_VEGETABLE) {
							continue;
						}
					}

					resourceTileSet = resourceNearby;
					break tileSearch;
				}
			}
		}

		// Have we still not found any resources?
		if (resourceTileSet == null) {
			// Pick random resource type to spawn
			switch (Utilities.randomInt(4)) {
			case 0:
				resourceTileSet = MapTilesLoader.TileSet.ROCK_GRAY;
				break;

			case 1:
				resourceTileSet = MapTilesLoader.TileSet.TREES_GREEN;
				break;

			case 2:
				resourceTileSet = MapTilesLoader.TileSet.CARROTS;
				break;

			case 3:
				resourceTileSet = MapTilesLoader.TileSet.CRYSTAL_BLUE;
				break;

			default:
				break;
			}
		}

		// Type and colour both come from the same tile set's GID, so they always belong together.
		this.resourceType = map.getMapTileLoader().getTileResourceType(map.getMapTileLoader().getTileSetGID(resourceTileSet));
		this.resourceColor = map.getMapTileLoader()
				.getTileResourceColorSet(map.getMapTileLoader().getTileSetGID(resourceTileSet));
	}
}
