/*
 * Holds every live projectile effect in one list, builds each kind through a factory method, and
 * advances them all once per update. A projectile's own update may call back into remove, or into
 * a factory such as newExpandingFireRing, while the loop here is still running, so the loop
 * rereads the size and checks its index after each call. resetModule empties the list and the mode
 * hooks do nothing, so projectiles appear only through the factory calls.
 */
package rtr.particles.projectiles;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;

public class ProjectileModule extends ModuleBase{
	
	/**
	 * Update order is insertion order; each factory call appends to the end.
	 */
	private ArrayList<ProjectileBase> projectilesArray = new ArrayList<ProjectileBase>();
	
	public void initModule(ModuleBase.ModuleType moduleType, StateBase currentState) throws SlickException{
		
		super.initModule(moduleType, currentState);
		
		initLoad();
		
	}
	
	public void resetModule() throws SlickException{
		
		super.resetModule();
		
		// Every projectile is dropped at once, without a final update, so none of them goes on
		// spawning particles after a reset.
		projectilesArray.clear();
		
	}
	
	/**
	 * These mode hooks are empty: this module does no work of its own when any mode is started or
	 * loaded.
	 */
	protected void newMainMenu() throws SlickException{}
	
	protected void newPlay() throws SlickException{}
	protected void loadPlay() throws SlickException{}
	
	protected void newMapEditor() throws SlickException{}
	protected void loadMapEditor() throws SlickException{}
	
	protected void newWorldMap() throws SlickException{}
	protected void loadWorldMap() throws SlickException{}
	
	protected void loadRegionalSaveData() throws SlickException{}
	protected void loadWorldSaveData() throws SlickException{}
	
	public void update() throws SlickException{
		
		// size() is read again on every pass, so projectiles appended during this loop are updated
		// in the same tick. When one removes itself, the index steps back so the next entry, moved
		// into its index, is still updated this tick.
		for (int i = 0; i < projectilesArray.size(); i++){
			ProjectileBase p = projectilesArray.get(i);
			p.update();
			// Example: with [A, B, C], if A removes itself at i = 0, B moves to index 0, the test
			// sees B != A, i drops to -1 and the loop increment brings it back to 0 so B is
			// updated. The bounds test covers the last entry removing itself, where nothing shifts
			// into index i and the loop simply ends.
			if (i < projectilesArray.size() && projectilesArray.get(i) != p){
				i--;
			}
		}
		
	}
	
	//PROJECTILES
	public void newEnergyNova(int x, int y, ParticleModule.ParticleSet set){
		
		ProjectileBase projectile = new ProjectileEnergyNova(x, y, set);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newEnergyRing(int x, int y, int radius, ParticleModule.ParticleSet colorSet1, ParticleModule.ParticleSet colorSet2){
		
		ProjectileBase projectile = new ProjectileEnergyRing(x, y, radius, colorSet1, colorSet2);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * Single-set ring: the projectile's own constructor handles the missing second set, unlike the
	 * ring factories below that pass colorSet1 twice.
	 */
	public void newEnergyRing(int x, int y, int radius, ParticleModule.ParticleSet colorSet1){
		
		ProjectileBase projectile = new ProjectileEnergyRing(x, y, radius, colorSet1);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newExpandingEnergyTrail(int x, int y, ParticleModule.ParticleSet set){
		
		// Defaults guiProjectile to false; the four-argument form passes the flag through to the
		// projectile.
		newExpandingEnergyTrail(x, y, set, false);
		
	}
	
	public void newExpandingEnergyTrail(int x, int y, ParticleModule.ParticleSet set, boolean guiProjectile){
		
		ProjectileBase projectile = new ProjectileExpandingEnergyTrail(x, y, set, guiProjectile);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * Creates particle animation that expands out, like ring of explosion
	 */
	public void newExpandingFireRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet set){
		
		newExpandingFireRing(x, y, radius, speed, set, false);
		
	}
	
	public void newExpandingFireRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet set, boolean guiProjectile){
		
		ProjectileBase projectile = new ProjectileExpandingFireRing(x, y, radius, speed, set, guiProjectile);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * Like newExpandingFireRing(), but does opposite, starts at wide radius and constricts in.
	 */
	public void newConstrictingFireRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet set){
	
		newConstrictingFireRing(x, y, radius, speed, set, false);
		
	}
	
	public void newConstrictingFireRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet set, boolean guiProjectile){
		
		ProjectileBase projectile = new ProjectileConstrictingFireRing(x, y, radius, speed, set, guiProjectile);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newExpandingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1){
		
		// One set serves as both ring colours and guiProjectile is false; every shorter
		// newExpandingEnergyRing form funnels into the seven-argument one, which alone creates the
		// projectile.
		newExpandingEnergyRing(x, y, radius, speed, colorSet1, colorSet1, false);
		
	}
	
	public void newExpandingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1, boolean guiProjectile){
		
		newExpandingEnergyRing(x, y, radius, speed, colorSet1, colorSet1, guiProjectile);
		
	}
	
	public void newExpandingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1, ParticleModule.ParticleSet colorSet2){
		
		newExpandingEnergyRing(x, y, radius, speed, colorSet1, colorSet2, false);
		
	}
	
	/**
	 * Creates particle animation that expands out, like ring of explosion
	 */
	public void newExpandingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1, ParticleModule.ParticleSet colorSet2, boolean guiProjectile){
		
		ProjectileBase projectile = new ProjectileExpandingEnergyRing(x, y, radius, speed, colorSet1, colorSet2, guiProjectile);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * Like newExpandingEnergyRing(), but does opposite, starts at wide radius and constricts in.
	 */
	public void newConstrictingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1){
	
		// Same funnelling as the expanding ring: colorSet1 fills in for colorSet2, false for
		// guiProjectile, and only the seven-argument form builds the projectile.
		newConstrictingEnergyRing(x, y, radius, speed, colorSet1, colorSet1, false);
		
	}
	
	public void newConstrictingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1, boolean guiProjectile){
		
		newConstrictingEnergyRing(x, y, radius, speed, colorSet1, colorSet1, guiProjectile);
		
	}
	
	public void newConstrictingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1, ParticleModule.ParticleSet colorSet2){
		
		newConstrictingEnergyRing(x, y, radius, speed, colorSet1, colorSet2, false);
		
	}
	
	/**
	 * Like newExpandingEnergyRing, but does opposite, starts at wide radius and constricts in.
	 */
	public void newConstrictingEnergyRing(int x, int y, int radius, float speed, ParticleModule.ParticleSet colorSet1, ParticleModule.ParticleSet colorSet2, boolean guiProjectile){
		
		ProjectileBase projectile = new ProjectileConstrictingEnergyRing(x, y, radius, speed, colorSet1, colorSet2, guiProjectile);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newGroundStatic(int x, int y, ParticleModule.ParticleSet set){
		
		ProjectileBase projectile = new ProjectileGroundStatic(x, y, set);
		
		projectilesArray.add(projectile);
		
	}
	
	/**
	 * The beam is given two end points and takes no particle set.
	 */
	public void newEnergyBeam(int x, int y, int x2, int y2){
		
		ProjectileBase projectile = new ProjectileEnergyBeam(x, y, x2, y2);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newSmallBlast(int x, int y, ParticleModule.ParticleSet set){
		
		ProjectileBase projectile = new ProjectileSmallBlast(x, y, set);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newMagicTrail(int x, int y, ParticleModule.ParticleSet set){
		
		ProjectileBase projectile = new ProjectileMagicTrail(x, y, set);
		
		projectilesArray.add(projectile);
		
	}
	
	public void newDestruction(int x, int y){
		
		ProjectileBase projectile = new ProjectileDestruction(x, y);
		
		projectilesArray.add(projectile);
		
	}
	
	public void remove(ProjectileBase projectile){
		
		// ArrayList.remove(Object) drops the first entry equal to the argument and does nothing
		// when none matches, so removing the same projectile a second time has no effect.
		projectilesArray.remove(projectile);
		
	}
	
}
