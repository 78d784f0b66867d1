/*
 * Sets up one roggo golem and draws its blue fire, gray smoke and blue bottom smoke. The shorter
 * configNew forwards with a null name. The full one runs base setup, sets type, golem group, foe
 * and friend groups and sprite. It then takes shared settings from the RoggoGolemFlags singleton,
 * rolls six color layers by carrying one index forward, and ends with configureNewFinalize. Both
 * render methods branch on the inherited dead flag.
 */
package rtr.mobs.golems;

import org.newdawn.slick.Color;
import org.newdawn.slick.SlickException;

import rtr.mobs.MobBase;
import rtr.particles.ParticleModule;
import rtr.utilities.Utilities;

public class RoggoGolem extends MobBase{
	
	public RoggoGolem() throws SlickException {
	}

	@Override
	public void configNew(int spawnId, float x, float y, boolean findReachMap) throws SlickException{
		this.configNew(spawnId, x, y, null, findReachMap);
	}
	
	/**
	 * mobFlags must be assigned before getColorLayersArray is read. configureNewFinalize must stay
	 * last, after type, groups, sprite, flags and colors are set. name may be null, as the shorter
	 * overload passes it.
	 */
	@Override
	public void configNew(int spawnId, float x, float y, String name, boolean findReachMap) throws SlickException{
		super.configNew(spawnId, x, y);
		
		this.gender = MobGender.NONE;
		this.fullName = MobType.ROGGO_GOLEM.getName();
		this.mobType = MobType.ROGGO_GOLEM;
		this.mobGroup = MobGroup.GOLEM;
		
		this.hostileMobGroups.add(MobGroup.MONSTER);
		
		this.friendlyMobGroups.add(MobGroup.GOLEM);
		this.friendlyMobGroups.add(MobGroup.CHARMED_MONSTER);
		this.friendlyMobGroups.add(MobGroup.VILLAGER);
		
		this.sprite = mob.createMobSpriteSheet(mobType, gender);
		
		this.mobFlags = RoggoGolemFlags.getInstance();
		Color[][] colorLayersArray = mobFlags.getColorLayersArray();
		
		// Example: layer 0 rolls index 2. Layers 1 to 4 each keep 2 unless their own 1 in 5 roll
		// picks afresh, and after such a pick the new index is the one carried on. A kept index is
		// used without a length check, so each RoggoGolemFlags array for layers 1 to 4 must be
		// long enough for any index that can reach it.
		int ran = Utilities.randomInt(colorLayersArray[0].length);
		colorLayers[0] = colorLayersArray[0][ran];
		
		//later layers keep the previous index unless a 1 in 5 roll picks a new one
		if(Utilities.randomInt(5) == 0 ) ran = Utilities.randomInt(colorLayersArray[1].length);
		colorLayers[1] = colorLayersArray[1][ran];
		
		if(Utilities.randomInt(5) == 0 ) ran = Utilities.randomInt(colorLayersArray[2].length);
		colorLayers[2] = colorLayersArray[2][ran];
		
		if(Utilities.randomInt(5) == 0 ) ran = Utilities.randomInt(colorLayersArray[3].length);
		colorLayers[3] = colorLayersArray[3][ran];
		
		if(Utilities.randomInt(5) == 0 ) ran = Utilities.randomInt(colorLayersArray[4].length);
		colorLayers[4] = colorLayersArray[4][ran];
		
		// Layer 5 always takes entry 0, so its array needs at least one color.
		colorLayers[5] = colorLayersArray[5][0];
		
		this.configureNewFinalize(name, findReachMap, false);
	}
	
	/**
	 * While alive, a 1 in 10 roll emits a blue magic fire group and a gray smoke group together,
	 * each with its own small jitter around the center. A separate 1 in 90 roll puts blue smoke 2
	 * to 3 pixels above the bottom. When dead, those rolls become 1 in 30 and 1 in 180, so the
	 * fire and gray smoke drop to a third and the bottom smoke to half.
	 */
	@Override
	public void renderParticles(int z){
		int centerMapX = this.getCenterPixelX(true);
		int centerMapY = this.getCenterPixelY(true);
		int blockMapX = this.getBottomPixelY(true);
		
		if ( ! dead){
			if (Utilities.randomInt(10) == 0){
				particle.newParticleGroup(centerMapX + Utilities.randomInt(-2,2), centerMapY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticleGroup(centerMapX + Utilities.randomInt(-2,2), centerMapY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
			if (Utilities.randomInt(90) == 0){
				particle.newParticleGroup(centerMapX + Utilities.randomInt(-8,8), blockMapX - 2 - Utilities.randomInt(2),
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}else{
			if ( Utilities.randomInt(30) == 0){
				particle.newParticleGroup(centerMapX + Utilities.randomInt(-2,2), centerMapY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE);
				particle.newParticleGroup(centerMapX + Utilities.randomInt(-2,2), centerMapY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY);
			}
			if (Utilities.randomInt(180) == 0){
				particle.newParticleGroup(centerMapX + Utilities.randomInt(-8,8), blockMapX - 2 - Utilities.randomInt(2),
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE);
			}
		}
	}
	
	/**
	 * Same rolls, rates and paired fire and smoke as renderParticles. Positions come from the
	 * false variant of the pixel getters, shifted by the given cell offsets, and every group gets
	 * the extra true argument.
	 */
	@Override
	public void renderSpriteParticles(float newlyMitosisCellX, float newlyMitosisCellY){
		int centerMapX = getCenterPixelX(false);
		int centerMapY = getCenterPixelY(false);
		int blockMapX = getBottomPixelY(false);
		
		if ( ! dead){
			if (Utilities.randomInt(10) == 0){
				particle.newParticleGroup(centerMapX + newlyMitosisCellX + Utilities.randomInt(-2,2), centerMapY + newlyMitosisCellY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(centerMapX + newlyMitosisCellX + Utilities.randomInt(-2,2), centerMapY + newlyMitosisCellY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY, true);
			}
			if (Utilities.randomInt(90) == 0){
				particle.newParticleGroup(centerMapX + newlyMitosisCellX + Utilities.randomInt(-8,8), blockMapX + newlyMitosisCellY - 2 - Utilities.randomInt(2),
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
			}
		}else{
			if ( Utilities.randomInt(30) == 0){
				particle.newParticleGroup(centerMapX + newlyMitosisCellX + Utilities.randomInt(-2,2), centerMapY + newlyMitosisCellY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.MAGIC_FIRE, ParticleModule.ParticleSet.FIRE_BLUE, true);
				particle.newParticleGroup(centerMapX + newlyMitosisCellX + Utilities.randomInt(-2,2), centerMapY + newlyMitosisCellY + Utilities.randomInt(-6,6), 
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.GRAY, true);
			}
			if (Utilities.randomInt(180) == 0){
				particle.newParticleGroup(centerMapX + newlyMitosisCellX + Utilities.randomInt(-8,8), blockMapX + newlyMitosisCellY - 2 - Utilities.randomInt(2),
						ParticleModule.ParticleGroup.SMOKE_BELLOW, ParticleModule.ParticleSet.MAGIC_BLUE, true);
			}
		}
	}
	
}
