/*
 * Static tower head: each unpaused update with energy advances a fire tick, and once the tick
 * passes the fire rate it hits every mob in range with clear line of sight at the same moment.
 * Energy is spent and the tick reset only when at least one mob was hit; particles spawn only when
 * the spot is in view.
 */
package rtr.objects.towerhead;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.SoundModule;
import rtr.mobs.MobBase;
import rtr.objects.ObjectBase;
import rtr.particles.ParticleModule;
import rtr.save.YMLDataMap;
import rtr.utilities.Utilities;

public class TowerStatic extends TowerBase {
	
	public TowerStatic(int x, int y, ObjectBase t, TowerUpgradeStage stage) throws SlickException {
		super(x,y,t);
		
		towerFlags = object.getTowerHeadFlagFactory().getTowerFlags(TowerType.STATIC, stage);
	}
	
	public TowerStatic(YMLDataMap dataMap, ObjectBase t) throws SlickException {
		super(dataMap, t);
	}

	@Override
	public void update() throws SlickException {
		super.update();


		if (tower.isPaused()) {
			setPositionFace();
			return;
		}
		
		// Energy gates only the tick count, so a tick already past the fire rate still triggers an
		// attack check at zero energy.
		if (tower.getEnergy() > 0) {
			//Add particle effects
			if (map.isInView(towerCenterX, towerCenterY, 128) && Utilities.randomInt(10) == 0) {
				projectile.newEnergyRing(towerCenterX, towerCenterY, 8, ParticleModule.ParticleSet.MAGIC_BLUE);
			}

			fireRateTick ++;
		}
		
		//Check if there are mobs around to even attack
		if (fireRateTick > towerFlags.getFireRate()) {
			// If no mob is found or all are blocked, the tick keeps its value, so the tower fires
			// on the first update a visible mob appears.
			ArrayList<MobBase> mobList = mob.getMobsNearby(towerX, towerY, towerFlags.getDistance(), towerFlags.getTargetMobGroups());
			if (mobList.size() > 0) {
				boolean foundTarget = false;
				for (MobBase m : mobList) {
					if (!collision.checkParticleCollisionBetween(towerCenterX, towerCenterY, 
							m.getCenterPixelX(true), m.getCenterPixelY(true),
							towerFlags.getCollisionHeight())) {
						// Each visible mob takes its own random electric damage roll instead of
						// one shared target being chosen.
						m.takeDamage(Utilities.randomInt(10, 50), towerCenterX, towerCenterY, tower, MobBase.DamageType.MAGIC_ELECTRIC, MobBase.DamageCause.TOWER);
						
						if (map.isInView(m.getCenterPixelX(true), m.getCenterPixelY(true), 10)) {
							projectile.newExpandingFireRing(m.getCenterPixelX(true), m.getCenterPixelY(true), 16, 1.0f, ParticleModule.ParticleSet.FIRE_BLUE);
							for (int i = 0; i < 4; i ++) {
								projectile.newSmallBlast(m.getCenterPixelX(true), m.getCenterPixelY(true), ParticleModule.ParticleSet.FIRE_BLUE);
							}
						}
						
						foundTarget = true;
					}
				}
				
				if (foundTarget) {
					// The same value, getDistance() * 16, serves as the view margin and the radius
					// of the rings.
					if (map.isInView(towerCenterX, towerCenterY, towerFlags.getDistance() * 16)) {
						for (int i = 0; i < 2; i ++) {
							projectile.newExpandingFireRing(towerCenterX, towerCenterY, towerFlags.getDistance() * 16, 6.0f, ParticleModule.ParticleSet.MAGIC_BLUE);
						}
						
						for (int i = 0; i < 20; i ++) {
							projectile.newEnergyRing(towerCenterX, towerCenterY, towerFlags.getDistance() * 16, ParticleModule.ParticleSet.FIRE_BLUE);
						}
						
					}
					sound.playSound(SoundModule.SoundType.MAGIC_ATTRACT_FIRE, towerCenterX, towerCenterY);
					// Reset and energy cost sit inside foundTarget, so checks that hit nothing
					// cost no energy.
					fireRateTick = 0;
					tower.decreaseEnergy(towerFlags.getFireEnergyCost());
				}
			}
		}
	}
}
