package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.map.MapTilesLoader;
import rtr.map.RegrowTile;
import rtr.objects.ObjectBase;
import rtr.resources.ResourceModule;
import rtr.save.YMLDataMap;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Tower head that fires at map tile coordinates rather than at mobs or objects, choosing crystal
 * tiles from the regrow map.
 */
public class TowerMotivator extends TowerBase {

	/**
	 * There is no stage parameter; flags always come from the BASE stage.
	 */
	public TowerMotivator(int x, int y, ObjectBase t) throws SlickException {
		super(x, y, t);
		// Retrieve tower flags copy
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.MOTIVATOR, TowerUpgradeStage.BASE);
	}

	// Map save/load
	public TowerMotivator(YMLDataMap dataMap, ObjectBase t) throws SlickException {
		super(dataMap, t);
	}

	@Override
	public void update() throws SlickException {
		super.update();
		if (tower.isPaused()) {
			setPositionFace(); // Need to reset head position to least annoy
			return;
		}
		
		boolean canFireMain = canFireMainAmmo();
		boolean canFireAlt = canFireAltAmmo();
		// Don't shoot if not enough energy
		if (!canFireMain && !canFireAlt) {
			return;
		}
		
		// Check for reloading
		if (!reloaded && (canFireMain || canFireAlt)) {
			// Need energy to reload main/alt
			reloadRateTick += 1;
		} else {
			reloadRateTick = 0;
		}
		if (reloadRateTick > towerFlags.getReloadRate()) {
			reloaded = true;
			reloading = false;
		}
		// Firing
		if (reloaded) {
			fireRateTick += 1;

			// NOTE: Tower can change target instead of find using chance
			if ((!verifyTarget() && (Utilities.randomInt(towerFlags.getFindTargetRate()) == 0)) ||
					(Utilities.randomInt(towerFlags.getChangeTargetRate()) == 0)) {
				findTarget();
			}
			
			if (verifyTarget()) {
				if (fireRateTick > towerFlags.getFireRate()) {
					// Need energy to shoot main/alt
					if (!canFireMain && !canFireAlt) {
						// Reset target (no energy to shoot)
						resetTarget();
						return;
					}
					// Fires at the stored tile coordinates. Only main ammo is used and no sound is
					// played.
					missile.newMissile(towerCenterX, towerCenterY, targetCoordinateX, targetCoordinateY, towerFlags.getMissileType());
					tower.decreaseEnergy(towerFlags.getFireEnergyCost());
					firing = true;
					reloadRateTick = 0;
					fireRateTick = 0;
					reloaded = false;
				}
			} else {
				resetTarget();
				runRandomRotation();
			}
		}
	}

	// NOTE: Can move to any motivatable tile. Unmotivated than motivated
	@Override
	protected void findTargetCoordinate() {
		ArrayList<OrderedPair> nearbyCoordinates = Utilities.getAllCoordinatesWithin(towerX, towerY, towerFlags.getDistance());
		ArrayList<OrderedPair> validMotivatedTileCoordinates = new ArrayList<OrderedPair>();
		ArrayList<OrderedPair> validUnmotivatedTileCoordinates = new ArrayList<OrderedPair>();
		for (OrderedPair tile : nearbyCoordinates) {
			// Tile coordinates index the regrow map directly as [x][y].
			RegrowTile regrowTile = mapAI.getRegrowMap()[tile.getX()][tile.getY()];
			if (regrowTile != null) {
				// Extract relative tile info
				MapTilesLoader.TileSet tileType = regrowTile.getTileType();
				int tileID = map.getMapTileLoader().getTileSetGID(tileType);
				ResourceModule.ResourceType tileResourceType = map.getMapTileLoader().getTileResourceType(tileID);
				// Motivator Tower only Works on Crystal tiles:
				if (tileResourceType != ResourceModule.ResourceType.CRYSTAL) {
					continue;
				}
				
				// Get Euclidean distance
				final int dx = towerX - tile.getX();
				final int dy = towerY - tile.getY();
				// Truncation makes hValue < distance equivalent to dx*dx + dy*dy <
				// distance*distance. With distance 5, (3,4) gives 25 and is out, while (4,2) gives
				// sqrt 20, truncated to 4, and is in.
				final int hValue = (int) Math.sqrt(dx * dx + dy * dy);
				// If within tower's distance
				if (hValue < towerFlags.getDistance()) {
					// If motivated
					if (regrowTile.isMotivated()) {
						validMotivatedTileCoordinates.add(tile);
					} else {
						validUnmotivatedTileCoordinates.add(tile);
					}
				}
			}
		}
		// Prefer unmotivated tiles
		if (validUnmotivatedTileCoordinates.size() > 0) {
			// If no crystal tile qualifies, neither branch runs and the previous target coordinate
			// is kept.
			OrderedPair randomTile = validUnmotivatedTileCoordinates.get(Utilities.randomInt(validUnmotivatedTileCoordinates.size()));
			targetCoordinateX = randomTile.getX();
			targetCoordinateY = randomTile.getY();
		} else if (validMotivatedTileCoordinates.size() > 0) {
			OrderedPair randomTile = validMotivatedTileCoordinates.get(Utilities.randomInt(validMotivatedTileCoordinates.size()));
			targetCoordinateX = randomTile.getX();
			targetCoordinateY = randomTile.getY();
		}
	}

	@Override
	protected boolean verifyTargetCoordinate() throws SlickException {
		// A target stays valid while either the regrow or the spread map holds an entry. Motivated
		// state and resource type are not rechecked.
		if (mapAI.getRegrowMap()[targetCoordinateX][targetCoordinateY] == null &&
				mapAI.getSpreadMap()[targetCoordinateX][targetCoordinateY] == null) {
			return false;
		}
		return true;
	}
}
