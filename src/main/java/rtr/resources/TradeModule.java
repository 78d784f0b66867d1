/*
 * Keeps the market state for trading with catjeet provisioners and laborers: for each resource a
 * trade mode, a requested amount and the current buy and sell prices, plus one mode, amount and
 * buy price for laborers. update() drives it once per call. It counts ticks toward a full
 * repricing, adds provisioner stock once per dawn while catjeets are posted selling wares, and
 * rolls spawn odds for new provisioners and laborers at the map edge. Prices come from village
 * supply and provisioner counts capped at 2500, then shifted by market-perk totals and random
 * jitter. State is saved per region with zero or false values omitted, and the loader restores
 * those as defaults.
 */
package rtr.resources;

import java.util.ArrayList;
import java.util.Collections;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.PerkModule.PerkType;
import rtr.TimeModule.TimeOfDay;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobType;
import rtr.objects.rangebuilder.RangeBuilder.RangeMapLayer;
import rtr.resources.ResourceModule.ResourceType;
import rtr.save.YMLDataMap;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

public class TradeModule extends ModuleBase {
	
	/**
	 * Upper clamp shared by the per-resource trade amounts and the laborer trade amount.
	 */
	private static final int TRADE_AMOUNT_MAX = 2000;
	private static final int CATJEET_LABOR_BASE_PRICE = 1500;
	/**
	 * Number of update() calls between repricings.
	 */
	private static final int PRICE_UPDATE_DELAY = 10000;
	
	/**
	 * Per-resource mode indexed by ordinal: 0 is none, 1 is buy and 2 is sell, as read by
	 * isModeBuy and isModeSell.
	 */
	private int[] tradeMode;
	private int[] tradeAmounts;
	private int[] currentBuyPrice;
	private int[] currentSellPrice;
	
	/**
	 * Only 0 (none) and 1 (buy) are ever assigned to this.
	 */
	private int tradeLaborMode;
	private int tradeLaborAmount;
	private int currentLaborBuyPrice;
	
	private int priceUpdateTick;
	
	/**
	 * Latch so stock is added once per dawn; update() clears it when the time of day reaches
	 * MORNING.
	 */
	private boolean addedStockToday;
		
	@Override
	public void initModule(ModuleType type, StateBase state) throws SlickException {
		super.initModule(type, state);
		// Arrays are sized by the ResourceType count and indexed by ordinal, while saved keys use
		// the type's string form.
		tradeMode = new int[ResourceType.values().length];
		tradeAmounts = new int[ResourceType.values().length];
		currentBuyPrice = new int[ResourceType.values().length];
		currentSellPrice = new int[ResourceType.values().length];
		tradeLaborMode = 0;
		tradeLaborAmount = 0;
		currentLaborBuyPrice = 0;
		initLoad();
	}
	
	@Override
	public void resetModule() throws SlickException {
		// Zeroes the same trade state as initModule but leaves priceUpdateTick and addedStockToday
		// as they were.
		super.resetModule();
		tradeMode = new int[ResourceType.values().length];
		tradeAmounts = new int[ResourceType.values().length];
		currentBuyPrice = new int[ResourceType.values().length];
		currentSellPrice = new int[ResourceType.values().length];
		tradeLaborMode = 0;
		tradeLaborAmount = 0;
		currentLaborBuyPrice = 0;
	}
	
	@Override
	protected void newMainMenu() throws SlickException {
		
	}
	
	@Override
	protected void newPlay() throws SlickException {
		priceUpdateTick = PRICE_UPDATE_DELAY; // Force price update for start of new play
	}
	
	@Override
	protected void loadPlay() throws SlickException {
		loadRegionalSaveData();
	}
	
	@Override
	protected void newMapEditor() throws SlickException {
		
	}
	
	@Override
	protected void loadMapEditor() throws SlickException {
		
	}
	
	@Override
	protected void newWorldMap() throws SlickException {
		
	}
	
	@Override
	protected void loadWorldMap() throws SlickException {
		
	}
	
	@Override
	protected void loadRegionalSaveData() throws SlickException {		
		YMLDataMap dataMap = save.getActiveRegionalSave().getAndUnloadModuleSaveData(moduleType);
		
		for (ResourceType t : ResourceType.values()) {
			// Missing keys default to 0, which matches getRegionalSaveData skipping zero values; a
			// stored value that is not an integer makes parseInt throw NumberFormatException.
			tradeMode[t.ordinal()] = Integer.parseInt(dataMap.getOrDefault("tradeMode" + t, 0));
			tradeAmounts[t.ordinal()] = Integer.parseInt(dataMap.getOrDefault("tradeAmounts" + t, 0));
			currentBuyPrice[t.ordinal()] = Integer.parseInt(dataMap.getOrDefault("currentBuyPrice" + t, 0));
			currentSellPrice[t.ordinal()] = Integer.parseInt(dataMap.getOrDefault("currentSellPrice" + t, 0));
		}
		
		tradeLaborMode = Integer.parseInt(dataMap.getOrDefault("tradeLaborMode", 0));
		tradeLaborAmount = Integer.parseInt(dataMap.getOrDefault("tradeLaborAmount", 0));
		currentLaborBuyPrice = Integer.parseInt(dataMap.getOrDefault("currentLaborBuyPrice", 0));
		
		priceUpdateTick = Integer.parseInt(dataMap.getOrDefault("priceUpdateTick", 0));
		
		// An absent key parses as false, mirroring the save side, which writes the flag only when
		// it is true.
		addedStockToday = Boolean.parseBoolean(dataMap.getOrDefault("addedStockToday", false));
		
	}
	
	@Override
	protected void loadWorldSaveData() throws SlickException {
		
	}
	
	@Override
	public YMLDataMap getRegionalSaveData() {
		YMLDataMap dataMap = new YMLDataMap();
		dataMap.put("version", Game.getVersion());
		
		for (ResourceType t : ResourceType.values()) {
			// Zero entries are skipped; the loader's defaults bring them back as 0, so a save and
			// load round trip keeps the same values.
			if (tradeMode[t.ordinal()] != 0) {
				dataMap.put("tradeMode" + t, tradeMode[t.ordinal()]);
			}
			
			if (tradeAmounts[t.ordinal()] != 0) {
				dataMap.put("tradeAmounts" + t, tradeAmounts[t.ordinal()]);
			}
			
			if (currentBuyPrice[t.ordinal()] != 0) {
				dataMap.put("currentBuyPrice" + t, currentBuyPrice[t.ordinal()]);
			}
			
			if (currentSellPrice[t.ordinal()] != 0) {
				dataMap.put("currentSellPrice" + t, currentSellPrice[t.ordinal()]);
			}	
		}
		
		if (tradeLaborMode != 0) {
			dataMap.put("tradeLaborMode", tradeLaborMode);
		}
		
		if (tradeLaborAmount != 0) {
			dataMap.put("tradeLaborAmount", tradeLaborAmount);
		}
		
		if (currentLaborBuyPrice != 0) {
			dataMap.put("currentLaborBuyPrice", currentLaborBuyPrice);
		}
		
		if (priceUpdateTick != 0) {
			dataMap.put("priceUpdateTick", priceUpdateTick);
		}

		if (addedStockToday) {
			dataMap.put("addedStockToday", addedStockToday);
		}

		return dataMap;
	}

	public void update() throws SlickException {
		// Update prices at x tick speed
		priceUpdateTick++;
		// The counter is incremented before this test, so after newPlay sets it to 10000 the first
		// call raises it to 10001 and reprices at once.
		if (priceUpdateTick > PRICE_UPDATE_DELAY) {
			updatePrices();
			priceUpdateTick = 0;
		}

		// Add between x*20 to x*30 ResourceProvisioners
		// Check zero count before adding
		ArrayList<MobBase> provisionersPosted = mob.getMobsByAssignment(AssignmentType.CATJEET_SELLING_WARES, false); 
		// Stock is added only at dawn, once because of the latch, and only if at least one catjeet
		// is posted selling wares.
		if (time.getTimeOfDay() == TimeOfDay.DAWN && !addedStockToday && provisionersPosted.size() > 0) {
			// With 3 posted sellers the amount is 60 plus randomInt(30).
			addStock(Utilities.randomInt(provisionersPosted.size() * 10) + (provisionersPosted.size() * 20));
			addedStockToday = true;
		} else if (time.getTimeOfDay() == TimeOfDay.MORNING) {
			// Clearing the latch in the morning allows the next dawn to add stock again.
			addedStockToday = false;
		}
		
		// Check chance for catjeet provisioner
		runCatjeetSpawnChance(MobType.CATJEET_PROVISIONER, 20000);
		// The larger odds value makes laborer spawns rarer than provisioner spawns.
		runCatjeetSpawnChance(MobType.CATJEET_LABORER, 150000);
	}
	
	private void updatePrices() {
		for (ResourceType type : ResourceType.values()) {
			// Types that cannot be traded keep their previous prices.
			if (type.getTemplate().canTrade()) {
				double maxValue = 2500;
				
				double villageSupply = resource.getResourceTotal(type, true);
				if (villageSupply > maxValue) {
					villageSupply = maxValue;
				}
				// Maps capped supply from 0..2500 onto +0.5..-0.5 demand; a supply of 1000 gives
				// -0.4 + 0.5 = 0.1.
				double villageDemandPercent = ((villageSupply / maxValue) * -1) + 0.5f;
				
				double catjeetSupply = resource.getProvisionerCount(type);
				if (catjeetSupply > maxValue) {
					catjeetSupply = maxValue;
				}
				double catjeetDemandPercent = ((catjeetSupply / maxValue) * -1) + 0.5f;
				
				double basePrice = type.getTemplate().getBaseValue();
				// With a base value of 10, village demand 0.1 and no provisioners (catjeet demand
				// 0.5), the price is 10 + 1 + 5 = 16; the result always lies between 0 and twice
				// the base.
				double adjustedPrice = basePrice + (basePrice * villageDemandPercent) + (basePrice * catjeetDemandPercent);
				
				double buyPriceModifier = 1.35;
				if (perk.getPerkTypeTotal(PerkType.BETTER_MARKET_PRICES) > 0) {
					// The perk total is applied as a raw offset, lowering the buy modifier and
					// raising the sell modifier by the same amount.
					buyPriceModifier -= perk.getPerkTypeTotal(PerkType.BETTER_MARKET_PRICES);
				}
				
				double sellPriceModifier = 0.65;
				if (perk.getPerkTypeTotal(PerkType.BETTER_MARKET_PRICES) > 0) {
					sellPriceModifier += perk.getPerkTypeTotal(PerkType.BETTER_MARKET_PRICES);
				}
				
				// If randomFloat returns 0..1, the buy modifier gains up to 0.25 and the sell
				// modifier loses up to 0.25. For 16 the buy price then falls between 21 and 25 and
				// the sell price between 6 and 10, after int truncation.
				currentBuyPrice[type.ordinal()] = (int) (adjustedPrice * (buyPriceModifier + (Utilities.randomFloat() / 4)));
				currentSellPrice[type.ordinal()] = (int) (adjustedPrice * (sellPriceModifier - (Utilities.randomFloat() / 4)));
			}
		}
				
		// Catjeet laborer prices
		int laborCount = mob.getMobsByAssignment(AssignmentType.CATJEET_SELLING_LABOR, false).size();
		// Each laborer for sale takes 2% off the base price, so 25 laborers halve it to 750 before
		// jitter.
		double percentOff = ((double) laborCount / 50.0f);
		// The two random quarters subtract from each other, so the jitter factor ranges from about
		// 0.75 to 1.25.
		currentLaborBuyPrice = (int) ((CATJEET_LABOR_BASE_PRICE - (CATJEET_LABOR_BASE_PRICE * percentOff)) * (1.0 + ((Utilities.randomFloat() / 4) - (Utilities.randomFloat() / 4))));
		// At 50 or more laborers the discount reaches 100%, so this floor keeps the price at 375.
		if (currentLaborBuyPrice < (CATJEET_LABOR_BASE_PRICE / 4)) {
			currentLaborBuyPrice = (CATJEET_LABOR_BASE_PRICE / 4);
		}
	}

	private void runCatjeetSpawnChance(MobType t, int chance) throws SlickException {
		// No catjeets spawn at night or dusk.
		if (time.getTimeOfDay() != TimeOfDay.NIGHT && time.getTimeOfDay() != TimeOfDay.DUSK) {
			ArrayList<MobBase> workers = mob.getMobsByType(t, false);
			// Odds are one in chance. Each open slot below the provisioner maximum cuts 1000 from
			// it, so 20000 with 3 open slots becomes 17000, then 8500 at dawn or morning, never
			// below 1000. Both mob types are measured against the provisioner maximum.
			chance = chance - (object.getMaximumCatjeetProvisioners() - workers.size()) * 1000;
			if (time.getTimeOfDay() == TimeOfDay.DAWN || time.getTimeOfDay() == TimeOfDay.MORNING) {
				chance = chance / 2;
			}
			
			if (chance < 1000) {
				chance = 1000;
			}
			
			if (Utilities.randomInt(chance) == 0) {
				int catjeetCount = mob.getMobsByType(t, false).size();
				// A spawn happens only while the type's count is below that maximum, so a full
				// roster ignores a winning roll.
				if (catjeetCount < object.getMaximumCatjeetProvisioners()) {
					OrderedPair validCoordinates = getValidProvisionerSpawnCoordinates(t);
					
					int randomX = validCoordinates.getX();
					int randomY = validCoordinates.getY();
					
					mob.newMob(randomX, randomY, t, true);
				}
			}
		}
	}
	
	private OrderedPair getValidProvisionerSpawnCoordinates(MobType t) throws SlickException {
		// An instance of the mob type is needed only to read its block-map group for the tile
		// checks.
		MobBase mobInstance = mob.getMobFactory().getMobInstance(t);
		ArrayList<OrderedPair> edgeTiles = map.getMapData().getEdgeTiles();
		ArrayList<OrderedPair> edgeTilesShuffled = new ArrayList<OrderedPair>();
		edgeTilesShuffled.addAll(edgeTiles);
		// A shuffled copy gives a random order without reordering the map's own edge-tile list.
		Collections.shuffle(edgeTilesShuffled);

		OrderedPair spawnCoordinates = null;
		
		// Find a random valid spawn tile
		for (OrderedPair edgeTile : edgeTilesShuffled) {
			int x = edgeTile.getX();
			int y = edgeTile.getY();
			// The first edge tile that is unblocked, outside structure range, uncorrupted, clear
			// in both lower topography layers and inside the reach map is taken.
			if (
				// Block map
				map.getMapData().getBlockMap(mobInstance.getMobFlags().getBlockMapGroup())[x][y] < 1
				// Structure range
				&& object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[x][y] <= 0
				// Corruption
				&& !corruption.isTileCorrupted(x, y)
				// Tiles
				&& map.getTileId(x, y, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) == 0
				&& map.getTileId(x, y, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) == 0
				// Within reach map
				&& object.getRangeMap(RangeMapLayer.REACH_MAP)[x][y] != 0
				) {
				spawnCoordinates = OrderedPair.getOrderedPair(x, y);
				break;
			}
		}
		
		// If none is found, try random spots across the map
		// Extra loops for non-structure spawning tiles
		if (spawnCoordinates == null) {
			// The fallback draws coordinates from 0..255.
			int randomX = Utilities.randomInt(256);
			int randomY = Utilities.randomInt(256);
			
			int attempts = 0;
			// The structure-range test drops out after 500 attempts and the reach test after 100,
			// so later draws are accepted further inside. The block-map and topography tests never
			// relax, and corruption is not checked here.
			while(
					// Block map
					map.getMapData().getBlockMap(mobInstance.getMobFlags().getBlockMapGroup())[randomX][randomY] > 0
					// Structure range
					|| (attempts < 500 && object.getRangeMap(RangeMapLayer.RANGE_AND_DISIRABILITY)[randomX][randomY] > 0)
					// Tiles
					|| map.getTileId(randomX, randomY, MapModule.LAYER_LOWER_TOPOGRAPHY_BOTTOM) > 0
					|| map.getTileId(randomX, randomY, MapModule.LAYER_UPPER_TOPOGRAPHY_BOTTOM) > 0
					// Within reach map
					|| (attempts < 100 && object.getRangeMap(RangeMapLayer.REACH_MAP)[randomX][randomY] == 0)
				) {
				
				randomX = Utilities.randomInt(256);
				randomY = Utilities.randomInt(256);
				
				attempts++;
			}

			spawnCoordinates = OrderedPair.getOrderedPair(randomX, randomY);
			return spawnCoordinates;
		}
		return spawnCoordinates;
	}

	public void addStock(int amount) {
		while (amount > 0) {
			for (ResourceType type : ResourceType.values()) {
				if (amount > 0 && type.getTemplate().canTrade()) {
					// Each tradable type gets a one in (buyPrice*10 + provisioner count) chance
					// per pass, so a price of 20 with 5 provisioners gives 1 in 205. Cheaper and
					// less-stocked resources are restocked more often, and passes repeat until the
					// full amount has been created.
					int resourceAmount = (this.getBuyPrice(type) * 10) + resource.getProvisionerCount(type);

					if (Utilities.randomInt(resourceAmount) == 0) {
						resource.createResourceProvisioner(type);
						amount--;
					}
				}
			}
		}
	}

	public int getTradeAmount(ResourceType t) {
		return tradeAmounts[t.ordinal()];
	}
	
	public void increaseTradeAmount(ResourceType t, int amount) {
		tradeAmounts[t.ordinal()] += amount;
		// The amount is clamped to 0..TRADE_AMOUNT_MAX by this method and decreaseTradeAmount.
		if (tradeAmounts[t.ordinal()] > TRADE_AMOUNT_MAX) {
			tradeAmounts[t.ordinal()] = TRADE_AMOUNT_MAX;
		}
	}
	
	public void decreaseTradeAmount(ResourceType t, int amount) {
		tradeAmounts[t.ordinal()] -= amount;
		if (tradeAmounts[t.ordinal()] < 0) {
			tradeAmounts[t.ordinal()] = 0;
		}
	}
	
	public void resetTradeAmount(ResourceType t) {
		tradeAmounts[t.ordinal()] = 0;
	}
	
	// Catjeet laborers
	public int getLaborTradeAmount() {
		return tradeLaborAmount;
	}
	
	public void increaseLaborTradeAmount(int amount) {
		tradeLaborAmount += amount;
		if (tradeLaborAmount > TRADE_AMOUNT_MAX) {
			tradeLaborAmount = TRADE_AMOUNT_MAX;
		}
	}
	
	public void decreaseLaborTradeAmount(int amount) {
		tradeLaborAmount -= amount;
		if (tradeLaborAmount < 0) {
			tradeLaborAmount = 0;
		}
	}
	
	public void resetLaborTradeAmount() {
		tradeLaborAmount = 0;
	}
	
	public int getLaborBuyPrice() {
		return currentLaborBuyPrice;
	}
	
	public boolean isLaborModeBuy() {
		// Only value 1 means buy; laborers have no sell mode.
		if (tradeLaborMode == 1) {
			return true;
		}
		return false;
	}
	
	public void resetLaborTradeMode() {
		tradeLaborMode = 0;
	}
	
	public void setLaborTradeModeBuy() {
		tradeLaborMode = 1;
	}
	
	// Buy from catjeet provisioners only
	public int getBuyPrice(ResourceType t) {
		return currentBuyPrice[t.ordinal()];
	}
	
	// Sell to catjeet provisioners only
	public int getSellPrice(ResourceType t) {
		return currentSellPrice[t.ordinal()];
	}
	
	public boolean isModeBuy(ResourceType t) {
		if (tradeMode[t.ordinal()] == 1) {
			return true;
		}
		return false;
	}
	
	public boolean isModeSell(ResourceType t) {
		if (tradeMode[t.ordinal()] == 2) {
			return true;
		}
		return false;
	}
	
	public void resetTradeMode(ResourceType t) {
		tradeMode[t.ordinal()] = 0;
	}
	
	public void setTradeModeBuy(ResourceType t) {
		tradeMode[t.ordinal()] = 1;
	}
	
	public void setTradeModeSell(ResourceType t) {
		tradeMode[t.ordinal()] = 2;
	}

	public boolean isBuyOrders() {
		// True as soon as any resource is in buy mode.
		for (ResourceType t : ResourceType.values()) {
			if (isModeBuy(t)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns how many more units may be accepted for sale. This is the trade amount minus the
	 * units other SELL_RESOURCE mobs have already queued for pickup or are carrying for this type.
	 * The mob matching mobID is excluded so a caller does not count its own load.
	 */
	public int getAcceptSellCount(ResourceType resourceType, int mobID) {
		if (isModeSell(resourceType) && getTradeAmount(resourceType) > 0) {
			int delivererCount = 0;
			ArrayList<MobBase> mobArray = mob.getMobsByAssignment(AssignmentType.SELL_RESOURCE, false);
			for (MobBase m : mobArray) {
				if (m.getAssignment() != null && m.getID() != mobID) {
					ArrayList<ResourceBase> pickupResources = m.getAssignment().getPickupResources();
					
					if (pickupResources.size() == 0 && !m.hasCarriedResources()) {
						continue;
					}

					// Add to desired sell accept count
					if (pickupResources.size() > 0) {
						// Only the first pickup entry's type is checked, and the whole pickup list
						// is counted when it matches.
						if (resourceType == null || pickupResources.get(0).getType() == resourceType) {
							delivererCount += pickupResources.size();
						}
					}
					
					if (m.hasCarriedResources()) {
						if (resourceType == null || m.getCarriedResourcesListType() == resourceType) {
							delivererCount += m.getCarriedResourcesList().size();
						}
					}

				}
			}

			// This can go negative when deliveries already in progress exceed the requested
			// amount.
			return getTradeAmount(resourceType) - delivererCount;
		}
		
		// Resources not in sell mode, or with no amount requested, accept nothing.
		return 0;
	}
	
}
