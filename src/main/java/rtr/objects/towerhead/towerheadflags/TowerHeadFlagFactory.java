package rtr.objects.towerhead.towerheadflags;

import static rtr.objects.towerhead.TowerBase.TowerType.*;

import java.util.EnumMap;

import rtr.objects.towerhead.TowerBase.TowerType;
import rtr.objects.towerhead.TowerBase.TowerUpgradeStage;

/**
 * Holds one TowerHeadFlags per tower type and upgrade stage, shared by every tower head that asks
 * for the same pair.
 */
public class TowerHeadFlagFactory
{
	/**
	 * The outer key is the tower type and the inner key is the upgrade stage. Every pair has an
	 * entry after construction.
	 */
	private EnumMap<TowerType, EnumMap<TowerUpgradeStage, TowerHeadFlags>> towerFlags = new EnumMap<>(TowerType.class);

	/**
	 * Builds one flags object per type and stage. Their values stay at the Java defaults until
	 * getTowerFlags first hands them out.
	 */
	public TowerHeadFlagFactory()
	{
		for(TowerType type : TowerType.values())
		{
			towerFlags.put(type, new EnumMap<>(TowerUpgradeStage.class));
		}
		
		for(TowerUpgradeStage stage : TowerUpgradeStage.values())
		{
			towerFlags.get(ATTRACT).put(stage, new AttractTowerHeadFlags(stage));
			towerFlags.get(BALLISTA).put(stage, new BallistaTowerHeadFlags(stage));
			towerFlags.get(BANISH).put(stage, new BanishTowerHeadFlags(stage));
			towerFlags.get(BOW).put(stage, new BowTowerHeadFlags(stage));
			towerFlags.get(BULLET).put(stage, new BulletTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_FIRE_BOW).put(stage, new CorruptedFireBowTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_FIRE_PHANTOM_DART).put(stage, new CorruptedFirePhantomDartTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_ICE_BOW).put(stage, new CorruptedIceBowTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_ICE_PHANTOM_DART).put(stage, new CorruptedIcePhantomDartTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_LIGHTNING_BOW).put(stage, new CorruptedLightningBowTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_LIGHTNING_PHANTOM_DART).put(stage, new CorruptedLightningPhantomDartTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_POISON_BOW).put(stage, new CorruptedPoisonBowTowerHeadFlags(stage));
			towerFlags.get(CORRUPTED_POISON_PHANTOM_DART).put(stage, new CorruptedPoisonPhantomDartTowerHeadFlags(stage));
			towerFlags.get(ELEMENTAL_BOLT).put(stage, new ElementalBoltTowerHeadFlags(stage));
			towerFlags.get(MOTIVATOR).put(stage, new MotivatorTowerHeadFlags(stage));
			towerFlags.get(PHANTOM_DART).put(stage, new PhantomDartTowerHeadFlags(stage));
			towerFlags.get(RECOMBOBULATOR).put(stage, new RecombobulatorTowerHeadFlags(stage));
			towerFlags.get(SLING).put(stage, new SlingTowerHeadFlags(stage));
			towerFlags.get(SPRAY).put(stage, new SprayTowerHeadFlags(stage));
			towerFlags.get(STATIC).put(stage, new StaticTowerHeadFlags(stage));
		}
	}
	
	/**
	 * Returns the shared flags for the type and stage, running their configuration on first use so
	 * perks in effect by then are applied.
	 */
	public TowerHeadFlags getTowerFlags(TowerType type, TowerUpgradeStage stage)
	{
		TowerHeadFlags flags = towerFlags.get(type).get(stage);
		if(!flags.isInitialized()) flags.initialize();
		return flags;
	}
}
