/*
 * Draws an in-game statistics panel with three parts: a left column of navigation buttons that
 * leads from broad categories into sub-pages, an optional filter area of mob or resource icons,
 * and a bar graph of up to fifteen consecutive days of one selected statistic. Callers change
 * state through setChartPage, setChart, setMobType, setResourceType, the day-shifting methods and
 * the page counters, and update and render read that state every frame. update copies the
 * selection into the buttons' highlight. render places the panel, draws the current page, fetches
 * the selected series from stats and passes it to renderChart or renderChartNegatives, which also
 * record the bar hit boxes that renderToolTip tests against the mouse. The first shown day,
 * startDay, follows the current day until a day-moving call sets dayMoved, and it follows again
 * once the view is pushed back to the latest days.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.font.Text;
import rtr.gui.GUIEnums.GUIPanelPage;
import rtr.gui.buttons.GUIButton;
import rtr.gui.buttons.GUIButtonGenericWood;
import rtr.gui.buttons.GUIButtonStatisticsMobIcon;
import rtr.gui.buttons.GUIButtonStatisticsPageIcon;
import rtr.gui.buttons.GUIButtonStatisticsResourceIcon;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.system.ScaleControl;

public class StatisticsPanel extends PlayStateGUIPanelBase{
	
	/**
	 * Number of days, and so bars, in the graph window. It sizes the bar image arrays and the
	 * hit-box arrays, and resetGraph and the day-moving methods subtract it from the current day
	 * so the window ends at today. The bar loops in renderChart and renderChartNegatives and the
	 * list paging bound themselves with literal numbers, so the graph stays consistent only while
	 * this value is 15.
	 */
	public static final int GRAPH_LENGTH = 15;
	
	/**
	 * Background image of the whole panel. Its width and height size the mask, drive the placement
	 * maths in render and give every edge and centre getter at the bottom of the class.
	 */
	private Image panel;
	/**
	 * Backing image for the filter area. Each list-config method draws it at y + 252, below the
	 * navigation buttons, before it draws the icons on top.
	 */
	private Image configurationPanel;
	
	/**
	 * One pre-cut bar image per graph slot, loaded from files numbered 1 to 15. The large bars are
	 * used when one series is shown; the left and right small bars pair up when two series share
	 * each day. A bar's visible height comes from where it is drawn and how the world clip cuts
	 * it, not from scaling the image.
	 */
	private Image[] statisticsLargeStatsBar = new Image[GRAPH_LENGTH];
	private Image[] statisticsSmallStatsBarLeft = new Image[GRAPH_LENGTH];
	private Image[] statisticsSmallStatsBarRight = new Image[GRAPH_LENGTH];

	/**
	 * Hit area of the panel, registered in the inherited masks list. It is created at the origin
	 * and moved to the panel's x and y on every render, so it always follows the panel wherever it
	 * is placed.
	 */
	private Rectangle mask;
	
	//Pages
	private GUIPanelPage backPage;
	/**
	 * Chart to select when the back button is used, paired with backPage. renderCategoryPage
	 * rewrites both fields every frame for the page being drawn, and both are null on the category
	 * root page.
	 */
	private StatisticsChartType backPageDefaultChart;
	/**
	 * Which set of navigation buttons renderCategoryPage draws. It starts at the category root and
	 * changes only through setChartPage.
	 */
	private GUIPanelPage chartPage;
	
	//buttons
	private GUIButtonGenericWood back;
	
	//stats categories
	private GUIButtonGenericWood categoryVillagers;
	private GUIButtonGenericWood categoryAnimals;
	private GUIButtonGenericWood categoryMonsters;
	private GUIButtonGenericWood categoryBuildings;
	private GUIButtonGenericWood categoryDefenses;
	private GUIButtonGenericWood categoryResources;
	private GUIButtonGenericWood categoryMagicAndEnergy;
	private GUIButtonGenericWood categoryOther;
	
	//villager stats
	private GUIButtonGenericWood villagersTotal;
	private GUIButtonGenericWood villagersGender;
	private GUIButtonGenericWood villagersCategoryImmigration;
	private GUIButtonGenericWood villagersCategoryReproduction;
	private GUIButtonGenericWood villagersDeaths;
	private GUIButtonGenericWood villagersCategoryNeeds;
	
	private GUIButtonGenericWood villagersReproductionBirths;
	private GUIButtonGenericWood villagersReproductionGrownUp;
	private GUIButtonGenericWood villagersReproductionCoitus;
	private GUIButtonGenericWood villagersReproductionPregnancies;
	private GUIButtonGenericWood villagersReproductionNewPregnancies;
	
	private GUIButtonGenericWood villagersImmigrationCatjeetHired;
	private GUIButtonGenericWood villagersImmigrationNomadsJoined;
	private GUIButtonGenericWood villagersImmigrationNomadsVisited;
	
	private GUIButtonGenericWood villagersNeedsAverageHunger;
	private GUIButtonGenericWood villagersNeedsAverageThirst;
	private GUIButtonGenericWood villagersNeedsAverageEnergy;

	//animal stats
	private GUIButtonGenericWood animalsTotal;
	private GUIButtonGenericWood animalsGender;
	private GUIButtonGenericWood animalsDomesticated;
	private GUIButtonGenericWood animalsDeaths;
	private GUIButtonGenericWood animalsCategoryNeeds;
	
	private GUIButtonGenericWood animalsNeedsAverageHunger;
	private GUIButtonGenericWood animalsNeedsAverageThirst;
	private GUIButtonGenericWood animalsNeedsAverageEnergy;
	
	//building stats
	private GUIButtonGenericWood buildingsTotal;
	private GUIButtonGenericWood buildingsBuilt;
	private GUIButtonGenericWood buildingsUpgraded;
	private GUIButtonGenericWood buildingsDestroyed;
	private GUIButtonGenericWood buildingsDismantled;
	
	//defence stats
	private GUIButtonGenericWood defensesTowers;
	private GUIButtonGenericWood defensesCombobulators;
	private GUIButtonGenericWood defensesGolems;
	private GUIButtonGenericWood defensesRangers;
	private GUIButtonGenericWood defensesWalls;

	//monster stats
	private GUIButtonGenericWood corruptionTotal;
	private GUIButtonGenericWood corruptionSpreadAmount;
	private GUIButtonGenericWood corruptedBuildings;
	private GUIButtonGenericWood dronesTotal;
	private GUIButtonGenericWood monstersSpawned;
	private GUIButtonGenericWood monstersKilled;
	
	//resource stats
	private GUIButtonGenericWood resourcesTotal;
	private GUIButtonGenericWood resourcesProductionRate;
	private GUIButtonGenericWood resourcesFoodAndWaterRate;
	
	//magic and energy stats
	private GUIButtonGenericWood magicAndEnergyEssenceGenerated;
	private GUIButtonGenericWood magicAndEnergyEssenceDecayed;
	private GUIButtonGenericWood magicAndEnergyEnergy;
	private GUIButtonGenericWood magicAndEnergyInfluenceSpent;
	private GUIButtonGenericWood magicAndEnergyInfluenceGenerated;

	//button for each chart, used to show which chart is selected
	private HashMap<StatisticsChartType, GUIButtonGenericWood> chartButtons = new HashMap<StatisticsChartType, GUIButtonGenericWood>();
	
	//mob filter
	private GUIButtonGenericWood mobListAll;
	private GUIButtonStatisticsPageIcon mobListPreviousPage;
	private GUIButtonStatisticsPageIcon mobListNextPage;
	private ArrayList<GUIButtonStatisticsMobIcon> mobList;
	/**
	 * Zero-based page into the filtered mob icon list, fifteen icons per page. setChart resets it
	 * to 0. The next and last setters change it without bounds checks here;
	 * renderFinalSortedMobList only shows an arrow when another page exists in that direction.
	 */
	private int currentMobPage;
	/**
	 * Mob filter passed as is to the mob-aware stats getters. Null is the state in which update
	 * highlights the All button, and setChart clears it back to null.
	 */
	private MobType selectedMobType;
	
	//resource filter
	private GUIRoundButton resourceCategoryLeft;
	private GUIRoundButton resourceCategoryRight;
	/**
	 * Limits which resource icons renderResourcesListConfig shows. It starts at RAW, and the left
	 * and right setters step through the category constants with wrap-around.
	 */
	private ResourceModule.ResourceCategory resourceCategory;
	private GUIButtonGenericWood resourceListAll;
	private GUIButtonStatisticsPageIcon resourceListPreviousPage;
	private GUIButtonStatisticsPageIcon resourceListNextPage;
	private ArrayList<GUIButtonStatisticsResourceIcon> resourcesList;
	/**
	 * Zero-based page into the filtered resource icon list, ten icons per page. Only setChart
	 * resets it; changing the category leaves it untouched.
	 */
	private int currentResourcePage;
	/**
	 * Resource filter passed to the resource stats getters. Null is the state in which the All
	 * button is highlighted.
	 */
	private ResourceModule.ResourceType selectedResourceType;
	
	//day moving buttons
	private GUIRoundButton dayBack;
	private GUIRoundButton dayForward;
	private GUIRoundButton dayFirst;
	private GUIRoundButton dayLast;
	
	//tooltips for data on graph
	private Rectangle[] graphBarsOne;
	/**
	 * Hit boxes for the second series' bars, one per slot, filled only when a two-series chart is
	 * drawn. renderToolTip reads them only when a second series exists, so boxes left over from an
	 * earlier chart are never tested.
	 */
	private Rectangle[] graphBarsTwo;

	//first day shown on the graph
	private int startDay = 0;
	
	//currently selected chart
	private StatisticsChartType selectedChart;
	
	/**
	 * True after a manual shift of the window. While it is false, render calls resetGraph whenever
	 * startDay no longer equals the current day minus GRAPH_LENGTH, so the graph scrolls along as
	 * days pass.
	 */
	private boolean dayMoved;
	
	/**
	 * Loads every image and builds every button once; later frames only move and redraw them. Each
	 * button goes into the inherited guiButtons list, and chart buttons are also stored in
	 * chartButtons so update can highlight the chosen chart.
	 */
	public StatisticsPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException{
		
		super(controller, guiData, g, gc, mouse);
		
		panel = ImageLoader.getImage("res/GUI/gameState/statisticsPanel.png");
		configurationPanel = ImageLoader.getImage("res/GUI/gameState/statisticsConfigurationPanel.png");
		
		// File names are numbered from 1, so slot i loads image i + 1 of each bar style.
		for(int i = 0; i < statisticsLargeStatsBar.length; i++){
			statisticsLargeStatsBar[i] = ImageLoader.getImage("res/GUI/gameState/statisticsLargeStatsBar" + (i + 1) + ".png");
			statisticsSmallStatsBarLeft[i] = ImageLoader.getImage("res/GUI/gameState/statisticsSmallStatsBarLeft" + (i + 1) + ".png");
			statisticsSmallStatsBarRight[i] = ImageLoader.getImage("res/GUI/gameState/statisticsSmallStatsBarRight" + (i + 1) + ".png");
		}
		
		// The mask takes the panel's size now, but its position is set only in render, before any
		// frame is shown.
		mask = new Rectangle(0, 0, panel.getWidth(), panel.getHeight());
		masks.add(mask);

		// The panel opens on the category root, which has no back target.
		backPage = null;
		backPageDefaultChart = null;
		chartPage = GUIPanelPage.STATS_CATEGORY;
		
		// A single back button serves every sub-page. Where it leads is read from backPage, which
		// changes with the page being drawn.
		back = new GUIButtonGenericWood("back", Text.getText("playStatisticsPanel.button.back"));
		guiButtons.add(back);
		
		//stats categories
		categoryVillagers = new GUIButtonGenericWood("categoryVillagers", Text.getText("playStatisticsPanel.button.primary.villagers"));
		guiButtons.add(categoryVillagers);
		categoryAnimals = new GUIButtonGenericWood("categoryAnimals", Text.getText("playStatisticsPanel.button.primary.animals"));
		guiButtons.add(categoryAnimals);
		categoryMonsters = new GUIButtonGenericWood("categoryMonsters", Text.getText("playStatisticsPanel.button.primary.monsters"));
		guiButtons.add(categoryMonsters);
		categoryBuildings = new GUIButtonGenericWood("categoryBuildings", Text.getText("playStatisticsPanel.button.primary.buildings"));
		guiButtons.add(categoryBuildings);
		categoryDefenses = new GUIButtonGenericWood("categoryDefenses", Text.getText("playStatisticsPanel.button.primary.defenses"));
		guiButtons.add(categoryDefenses);
		categoryResources = new GUIButtonGenericWood("categoryResources", Text.getText("playStatisticsPanel.button.primary.resources"));
		guiButtons.add(categoryResources);
		categoryMagicAndEnergy = new GUIButtonGenericWood("categoryMagicAndEnergy", Text.getText("playStatisticsPanel.button.primary.magicAndEnergy"));
		guiButtons.add(categoryMagicAndEnergy);
		categoryOther = new GUIButtonGenericWood("categoryOther", Text.getText("playStatisticsPanel.button.primary.other"));
		guiButtons.add(categoryOther);
		
		//villager stats
		villagersTotal = new GUIButtonGenericWood("villagersTotal", Text.getText("playStatisticsPanel.button.villagers.total"));
		guiButtons.add(villagersTotal);
		chartButtons.put(StatisticsChartType.VILLAGERS_TOTAL, villagersTotal);
		villagersGender = new GUIButtonGenericWood("villagersGender", Text.getText("playStatisticsPanel.button.villagers.gender"));
		guiButtons.add(villagersGender);
		chartButtons.put(StatisticsChartType.VILLAGERS_GENDER, villagersGender);
		// The immigration, reproduction and needs buttons open nested pages rather than charts, so
		// they are not mapped. The same holds for the animals' needs button.
		villagersCategoryImmigration = new GUIButtonGenericWood("villagersCategoryImmigration", Text.getText("playStatisticsPanel.button.villagers.immigration"));
		guiButtons.add(villagersCategoryImmigration);
		villagersCategoryReproduction = new GUIButtonGenericWood("villagersCategoryReproduction", Text.getText("playStatisticsPanel.button.villagers.reproduction"));
		guiButtons.add(villagersCategoryReproduction);
		villagersDeaths = new GUIButtonGenericWood("villagersDeaths", Text.getText("playStatisticsPanel.button.villagers.deaths"));
		guiButtons.add(villagersDeaths);
		chartButtons.put(StatisticsChartType.VILLAGERS_DEATHS, villagersDeaths);
		villagersCategoryNeeds = new GUIButtonGenericWood("villagersCategoryNeeds", Text.getText("playStatisticsPanel.button.villagers.needs"));
		guiButtons.add(villagersCategoryNeeds);
		
		// Leaf buttons of the nested villager pages. They are built here with the rest but drawn
		// only when their page is the current chartPage.
		villagersImmigrationCatjeetHired = new GUIButtonGenericWood("villagersImmigrationCatjeetHired", Text.getText("playStatisticsPanel.button.villagers.catjeetHired"));
		guiButtons.add(villagersImmigrationCatjeetHired);
		chartButtons.put(StatisticsChartType.VILLAGERS_IMMIGRATION_CATJEET_HIRED, villagersImmigrationCatjeetHired);
		villagersImmigrationNomadsJoined = new GUIButtonGenericWood("villagersImmigrationNomadsJoined", Text.getText("playStatisticsPanel.button.villagers.nomadsJoined"));
		guiButtons.add(villagersImmigrationNomadsJoined);
		chartButtons.put(StatisticsChartType.VILLAGERS_IMMIGRATION_NOMADS_JOINED, villagersImmigrationNomadsJoined);
		villagersImmigrationNomadsVisited = new GUIButtonGenericWood("villagersImmigrationNomadsVisited", Text.getText("playStatisticsPanel.button.villagers.nomadsVisited"));
		guiButtons.add(villagersImmigrationNomadsVisited);
		chartButtons.put(StatisticsChartType.VILLAGERS_IMMIGRATION_NOMADS_VISITED, villagersImmigrationNomadsVisited);
		
		villagersReproductionBirths = new GUIButtonGenericWood("villagersReproductionBirths", Text.getText("playStatisticsPanel.button.villagers.births"));
		guiButtons.add(villagersReproductionBirths);
		chartButtons.put(StatisticsChartType.VILLAGERS_REPRODUCTION_BIRTHS, villagersReproductionBirths);
		villagersReproductionGrownUp = new GUIButtonGenericWood("villagersReproductionGrownUp", Text.getText("playStatisticsPanel.button.villagers.grownUp"));
		guiButtons.add(villagersReproductionGrownUp);
		chartButtons.put(StatisticsChartType.VILLAGERS_REPRODUCTION_GROWN_UP, villagersReproductionGrownUp);
		villagersReproductionCoitus = new GUIButtonGenericWood("villagersReproductionCoitus", Text.getText("playStatisticsPanel.button.villagers.coitus"));
		guiButtons.add(villagersReproductionCoitus);
		chartButtons.put(StatisticsChartType.VILLAGERS_REPRODUCTION_COITUS, villagersReproductionCoitus);
		villagersReproductionPregnancies = new GUIButtonGenericWood("villagersReproductionPregnancies", Text.getText("playStatisticsPanel.button.villagers.pregnancies"));
		guiButtons.add(villagersReproductionPregnancies);
		chartButtons.put(StatisticsChartType.VILLAGERS_REPRODUCTION_PREGNANCIES, villagersReproductionPregnancies);
		villagersReproductionNewPregnancies = new GUIButtonGenericWood("villagersReproductionNewPregnancies", Text.getText("playStatisticsPanel.button.villagers.newPregnancies"));
		guiButtons.add(villagersReproductionNewPregnancies);
		chartButtons.put(StatisticsChartType.VILLAGERS_REPRODUCTION_NEW_PREGNANCIES, villagersReproductionNewPregnancies);

		villagersNeedsAverageHunger = new GUIButtonGenericWood("villagersNeedsAverageHunger", Text.getText("playStatisticsPanel.button.villagers.averageHunger"));
		guiButtons.add(villagersNeedsAverageHunger);
		chartButtons.put(StatisticsChartType.VILLAGERS_NEEDS_AVERAGE_HUNGER, villagersNeedsAverageHunger);
		villagersNeedsAverageThirst = new GUIButtonGenericWood("villagersNeedsAverageThirst", Text.getText("playStatisticsPanel.button.villagers.averageThirst"));
		guiButtons.add(villagersNeedsAverageThirst);
		chartButtons.put(StatisticsChartType.VILLAGERS_NEEDS_AVERAGE_THIRST, villagersNeedsAverageThirst);
		villagersNeedsAverageEnergy = new GUIButtonGenericWood("villagersNeedsAverageEnergy", Text.getText("playStatisticsPanel.button.villagers.averageEnergy"));
		guiButtons.add(villagersNeedsAverageEnergy);
		chartButtons.put(StatisticsChartType.VILLAGERS_NEEDS_AVERAGE_ENERGY, villagersNeedsAverageEnergy);
		
		//animal stats
		animalsTotal = new GUIButtonGenericWood("animalsTotal", Text.getText("playStatisticsPanel.button.animals.total"));
		guiButtons.add(animalsTotal);
		chartButtons.put(StatisticsChartType.ANIMALS_TOTAL, animalsTotal);
		animalsGender = new GUIButtonGenericWood("animalsGender", Text.getText("playStatisticsPanel.button.animals.gender"));
		guiButtons.add(animalsGender);
		chartButtons.put(StatisticsChartType.ANIMALS_GENDER, animalsGender);
		animalsDomesticated = new GUIButtonGenericWood("animalsDomesticated", Text.getText("playStatisticsPanel.button.animals.domesticated"));
		guiButtons.add(animalsDomesticated);
		chartButtons.put(StatisticsChartType.ANIMALS_DOMESTICATED, animalsDomesticated);
		animalsDeaths = new GUIButtonGenericWood("animalsDeaths", Text.getText("playStatisticsPanel.button.animals.deaths"));
		guiButtons.add(animalsDeaths);
		chartButtons.put(StatisticsChartType.ANIMALS_DEATHS, animalsDeaths);
		animalsCategoryNeeds = new GUIButtonGenericWood("animalsCategoryNeeds", Text.getText("playStatisticsPanel.button.animals.needs"));
		guiButtons.add(animalsCategoryNeeds);

		animalsNeedsAverageHunger = new GUIButtonGenericWood("animalsNeedsAverageHunger", Text.getText("playStatisticsPanel.button.animals.averageHunger"));
		guiButtons.add(animalsNeedsAverageHunger);
		chartButtons.put(StatisticsChartType.ANIMALS_NEEDS_AVERAGE_HUNGER, animalsNeedsAverageHunger);
		animalsNeedsAverageThirst = new GUIButtonGenericWood("animalsNeedsAverageThirst", Text.getText("playStatisticsPanel.button.animals.averageThirst"));
		guiButtons.add(animalsNeedsAverageThirst);
		chartButtons.put(StatisticsChartType.ANIMALS_NEEDS_AVERAGE_THIRST, animalsNeedsAverageThirst);
		animalsNeedsAverageEnergy = new GUIButtonGenericWood("animalsNeedsAverageEnergy", Text.getText("playStatisticsPanel.button.animals.averageEnergy"));
		guiButtons.add(animalsNeedsAverageEnergy);
		chartButtons.put(StatisticsChartType.ANIMALS_NEEDS_AVERAGE_ENERGY, animalsNeedsAverageEnergy);
		
		//building stats
		buildingsTotal = new GUIButtonGenericWood("buildingsTotal", Text.getText("playStatisticsPanel.button.buildings.totalBuildings"));
		guiButtons.add(buildingsTotal);
		chartButtons.put(StatisticsChartType.BUILDINGS_TOTAL, buildingsTotal);
		buildingsBuilt = new GUIButtonGenericWood("buildingsBuilt", Text.getText("playStatisticsPanel.button.buildings.builtBuildings"));
		guiButtons.add(buildingsBuilt);
		chartButtons.put(StatisticsChartType.BUILDINGS_BUILT, buildingsBuilt);
		buildingsUpgraded = new GUIButtonGenericWood("buildingsUpgraded", Text.getText("playStatisticsPanel.button.buildings.upgradedBuildings"));
		guiButtons.add(buildingsUpgraded);
		chartButtons.put(StatisticsChartType.BUILDINGS_UPGRADED, buildingsUpgraded);
		buildingsDestroyed = new GUIButtonGenericWood("buildingsDestroyed", Text.getText("playStatisticsPanel.button.buildings.destroyedBuildings"));
		guiButtons.add(buildingsDestroyed);
		chartButtons.put(StatisticsChartType.BUILDINGS_DESTROYED, buildingsDestroyed);
		buildingsDismantled = new GUIButtonGenericWood("buildingsDismantled", Text.getText("playStatisticsPanel.button.buildings.dismantledBuildings"));
		guiButtons.add(buildingsDismantled);
		chartButtons.put(StatisticsChartType.BUILDINGS_DISMANTLED, buildingsDismantled);
		
		//defence stats
		defensesTowers = new GUIButtonGenericWood("defensesTowers", Text.getText("playStatisticsPanel.button.defenses.totalDefense"));
		guiButtons.add(defensesTowers);
		chartButtons.put(StatisticsChartType.DEFENSES_TOWERS, defensesTowers);
		defensesCombobulators = new GUIButtonGenericWood("defensesCombobulators", Text.getText("playStatisticsPanel.button.defenses.combobulators"));
		guiButtons.add(defensesCombobulators);
		chartButtons.put(StatisticsChartType.DEFENSES_COMBOBULATORS, defensesCombobulators);
		defensesGolems = new GUIButtonGenericWood("defensesGolems", Text.getText("playStatisticsPanel.button.defenses.golems"));
		guiButtons.add(defensesGolems);
		chartButtons.put(StatisticsChartType.DEFENSES_GOLEMS, defensesGolems);
		defensesRangers = new GUIButtonGenericWood("defensesRangers", Text.getText("playStatisticsPanel.button.defenses.rangers"));
		guiButtons.add(defensesRangers);
		chartButtons.put(StatisticsChartType.DEFENSES_RANGERS, defensesRangers);
		defensesWalls = new GUIButtonGenericWood("defensesWalls", Text.getText("playStatisticsPanel.button.defenses.walls"));
		guiButtons.add(defensesWalls);
		chartButtons.put(StatisticsChartType.DEFENSES_WALLS, defensesWalls);
		
		//monster stats
		corruptionTotal = new GUIButtonGenericWood("corruptionTotal", Text.getText("playStatisticsPanel.button.monsters.totalCorruption"));
		guiButtons.add(corruptionTotal);
		chartButtons.put(StatisticsChartType.CORRUPTION_TOTAL, corruptionTotal);
		corruptionSpreadAmount = new GUIButtonGenericWood("corruptionSpreadAmount", Text.getText("playStatisticsPanel.button.monsters.spreadAmount"));
		guiButtons.add(corruptionSpreadAmount);
		chartButtons.put(StatisticsChartType.CORRUPTION_SPREAD_AMOUNT, corruptionSpreadAmount);
		corruptedBuildings = new GUIButtonGenericWood("corruptedBuildings", Text.getText("playStatisticsPanel.button.monsters.buildings"));
		guiButtons.add(corruptedBuildings);
		chartButtons.put(StatisticsChartType.CORRUPTED_BUILDINGS, corruptedBuildings);
		dronesTotal = new GUIButtonGenericWood("dronesTotal", Text.getText("playStatisticsPanel.button.monsters.drones"));
		guiButtons.add(dronesTotal);
		chartButtons.put(StatisticsChartType.DRONES_TOTAL, dronesTotal);
		monstersSpawned = new GUIButtonGenericWood("monstersSpawned", Text.getText("playStatisticsPanel.button.monsters.spawned"));
		guiButtons.add(monstersSpawned);
		chartButtons.put(StatisticsChartType.MONSTERS_SPAWNED, monstersSpawned);
		monstersKilled = new GUIButtonGenericWood("monstersKilled", Text.getText("playStatisticsPanel.button.monsters.killed"));
		guiButtons.add(monstersKilled);
		chartButtons.put(StatisticsChartType.MONSTERS_KILLED, monstersKilled);
		
		//resource stats
		resourcesTotal = new GUIButtonGenericWood("resourcesTotal", Text.getText("playStatisticsPanel.button.resources.totalResources"));
		guiButtons.add(resourcesTotal);
		chartButtons.put(StatisticsChartType.RESOURCES_TOTAL, resourcesTotal);
		resourcesProductionRate = new GUIButtonGenericWood("resourcesProductionRate", Text.getText("playStatisticsPanel.button.resources.productionRate"));
		guiButtons.add(resourcesProductionRate);
		chartButtons.put(StatisticsChartType.RESOURCES_PRODUCTION_RATE, resourcesProductionRate);
		resourcesFoodAndWaterRate = new GUIButtonGenericWood("resourcesFoodAndWaterRate", Text.getText("playStatisticsPanel.button.resources.foodAndWater"));
		guiButtons.add(resourcesFoodAndWaterRate);
		chartButtons.put(StatisticsChartType.RESOURCES_FOOD_AND_WATER_RATE, resourcesFoodAndWaterRate);
		
		//magic and energy stats
		magicAndEnergyEssenceGenerated = new GUIButtonGenericWood("magicAndEnergyEssenceGenerated", Text.getText("playStatisticsPanel.button.magicAndEnergy.essenceGenerated"));
		guiButtons.add(magicAndEnergyEssenceGenerated);
		chartButtons.put(StatisticsChartType.MAGIC_AND_ENERGY_ESSENCE_GENERATED, magicAndEnergyEssenceGenerated);
		magicAndEnergyEssenceDecayed = new GUIButtonGenericWood("magicAndEnergyEssenceDecayed", Text.getText("playStatisticsPanel.button.magicAndEnergy.essenceDecayed"));
		guiButtons.add(magicAndEnergyEssenceDecayed);
		chartButtons.put(StatisticsChartType.MAGIC_AND_ENERGY_ESSENCE_DECAYED, magicAndEnergyEssenceDecayed);
		magicAndEnergyEnergy = new GUIButtonGenericWood("magicAndEnergyEnergy", Text.getText("playStatisticsPanel.button.magicAndEnergy.energy"));
		guiButtons.add(magicAndEnergyEnergy);
		chartButtons.put(StatisticsChartType.MAGIC_AND_ENERGY_ENERGY, magicAndEnergyEnergy);
		magicAndEnergyInfluenceSpent = new GUIButtonGenericWood("magicAndEnergyInfluenceSpent", Text.getText("playStatisticsPanel.button.magicAndEnergy.influenceSpent"));
		guiButtons.add(magicAndEnergyInfluenceSpent);
		chartButtons.put(StatisticsChartType.MAGIC_AND_ENERGY_INFLUENCE_SPENT, magicAndEnergyInfluenceSpent);
		magicAndEnergyInfluenceGenerated = new GUIButtonGenericWood("magicAndEnergyInfluenceGenerated", Text.getText("playStatisticsPanel.button.magicAndEnergy.influenceGenerated"));
		guiButtons.add(magicAndEnergyInfluenceGenerated);
		chartButtons.put(StatisticsChartType.MAGIC_AND_ENERGY_INFLUENCE_GENERATED, magicAndEnergyInfluenceGenerated);
		
		//mob filter
		mobListAll = new GUIButtonGenericWood("mobListAll", Text.getText("playStatisticsPanel.button.filter.all"));
		guiButtons.add(mobListAll);
		// Page arrows are built once, but renderFinalSortedMobList draws each only when a page
		// exists in that direction.
		mobListPreviousPage = new GUIButtonStatisticsPageIcon("mobListPreviousPage", "last");
		mobListPreviousPage.setToolTip(Text.getText("playStatisticsPanel.button.filter.previousPage"));
		guiButtons.add(mobListPreviousPage);
		mobListNextPage = new GUIButtonStatisticsPageIcon("mobListNextPage", "next");
		mobListNextPage.setToolTip(Text.getText("playStatisticsPanel.button.filter.nextPage"));
		guiButtons.add(mobListNextPage);
		mobList = new ArrayList<GUIButtonStatisticsMobIcon>();
		// One icon per MobType is built up front. The list-config methods filter this list by
		// group when drawing, so icons always appear in MobType declaration order.
		for(MobType t: MobType.values()){
			GUIButtonStatisticsMobIcon button = new GUIButtonStatisticsMobIcon("mobList" + t.getName(), t);
			button.setToolTip(t.getNamePlural());
			mobList.add(button);
			guiButtons.add(button);
		}
		
		//resource filter
		resourceListAll = new GUIButtonGenericWood("resourceListAll", Text.getText("playStatisticsPanel.button.filter.all"));
		guiButtons.add(resourceListAll);
		resourceListPreviousPage = new GUIButtonStatisticsPageIcon("resourceListPreviousPage", "last");
		resourceListPreviousPage.setToolTip(Text.getText("playStatisticsPanel.button.filter.previousPage"));
		guiButtons.add(resourceListPreviousPage);
		resourceListNextPage = new GUIButtonStatisticsPageIcon("resourceListNextPage", "next");
		resourceListNextPage.setToolTip(Text.getText("playStatisticsPanel.button.filter.nextPage"));
		guiButtons.add(resourceListNextPage);
		// Arrows that cycle resourceCategory. Callers react to them through
		// setResourceCategoryLeft and setResourceCategoryRight.
		resourceCategoryLeft = new GUIRoundButton("resourceCategoryLeft", "buttonLeft", 0);
		resourceCategoryLeft.setToolTip(Text.getText("playStatisticsPanel.button.filter.previousCategory"));
		guiButtons.add(resourceCategoryLeft);
		resourceCategoryRight = new GUIRoundButton("resourceCategoryRight", "buttonRight", 0);
		resourceCategoryRight.setToolTip(Text.getText("playStatisticsPanel.button.filter.nextCategory"));
		guiButtons.add(resourceCategoryRight);
		// The resource list shows this category first.
		resourceCategory = ResourceCategory.RAW;
		resourcesList = new ArrayList<GUIButtonStatisticsResourceIcon>();
		// One icon per ResourceType, filtered by resourceCategory at draw time. The tooltip takes
		// the plural name and the description from the type's template.
		for(ResourceType t: ResourceType.values()){
			GUIButtonStatisticsResourceIcon button = new GUIButtonStatisticsResourceIcon("resourceList" + t.getTemplate().getName(), t);
			button.setToolTip(t.getTemplate().getNamePlural(), t.getTemplate().getDescription());
			resourcesList.add(button);
			guiButtons.add(button);
		}

		//tooltips for data on graph
		graphBarsOne = new Rectangle[GRAPH_LENGTH];
		for(int i = 0; i < graphBarsOne.length; i++){
			graphBarsOne[i] = new Rectangle(0, 0, 1, 1);
		}
		graphBarsTwo = new Rectangle[GRAPH_LENGTH];
		for(int i = 0; i < graphBarsTwo.length; i++){
			graphBarsTwo[i] = new Rectangle(0, 0, 1, 1);
		}
		
		//default chart
		selectedChart = StatisticsChartType.VILLAGERS_TOTAL;

		//day moving
		dayBack = new GUIRoundButton("dayBack", "buttonLeft", 0);
		dayBack.setToolTip(Text.getText("playStatisticsPanel.button.graph.dayBack"));
		guiButtons.add(dayBack);
		dayForward = new GUIRoundButton("dayForward", "buttonRight", 0);
		dayForward.setToolTip(Text.getText("playStatisticsPanel.button.graph.dayForward"));
		guiButtons.add(dayForward);
		dayFirst = new GUIRoundButton("dayFirst", "buttonLast", 0);
		dayFirst.setToolTip(Text.getText("playStatisticsPanel.button.graph.firstDay"));
		guiButtons.add(dayFirst);
		dayLast = new GUIRoundButton("dayLast", "buttonFirst", 0);
		dayLast.setToolTip(Text.getText("playStatisticsPanel.button.graph.lastDay"));
		guiButtons.add(dayLast);
		
	}
	
	/**
	 * Draws one frame in a fixed order: placement and mask, page buttons, header, window
	 * auto-follow, data fetch for the selected chart, chart and filter label, then the day
	 * buttons. The mob and resource filters are read here but never changed here.
	 */
	public void render(boolean gamePaused, boolean debug) throws SlickException{
		
		// When the game is paused, the panel is centred horizontally on the interface and pinned 6
		// pixels from the top.
		if(gamePaused){
			x = ScaleControl.getInterfaceWidth() / 2 - panel.getWidth() / 2;
			y = 6;
		}
		else{
			// Otherwise the panel is anchored 170 pixels past the resource bar's right edge and
			// then pulled left so it ends 46 pixels before the right panel. For example, with the
			// bar ending at 1000 and a 650 wide panel, x is 520. With the right panel at 1100 the
			// limit is 1054, the right edge of 1170 is over it by 116, and x becomes 404.
			x = controller.getResourceAndInfluenceBar().getRightX() - panel.getWidth() + 170;
			if(x + panel.getWidth() > controller.getRightPanel().getLeftX() - 46){
				x -= Math.abs((x + panel.getWidth()) - controller.getRightPanel().getLeftX() + 46);
			}
			y = 133;
		}
		// The mask is moved every frame because x and y can change with pause state or with the
		// other panels.
		mask.setX(x);
		mask.setY(y);
		
		panel.draw(x, y);
		
		//render the buttons of the current category page
		renderCategoryPage(x, y, debug);
		
		font.drawString(x + 274, y + 3, Text.getText("playStatisticsPanel.header.statistics"), Text.FontType.HEADER, 2, true);
		
		// Auto-follow. On day 40 the expected start is 25, so the window shows days 25 to 39, and
		// on day 41 it moves to 26. Before day 15 the expected start is negative while resetGraph
		// clamps it to 0, so the check fails and resetGraph runs every frame, each time giving 0.
		if(!dayMoved){
			if(startDay != time.getDay() - GRAPH_LENGTH){
				resetGraph();
			}
		}
		
		//current chart lists, used to draw the currently selected chart
		ArrayList<Integer> chartOutOne = null;
		ArrayList<Integer> chartOutTwo = null;
		Color chartOneColorOne = Color.green;
		Color chartOneColorTwo = Color.red;
		Color chartTwoColorOne = Color.green;
		Color chartTwoColorTwo = Color.red;
		String nameOne = null;
		String nameTwo = null;
		String chartDescription = "";
		boolean useNegative = false;
		
		//get the data for the selected graph
		switch(selectedChart){
		case VILLAGERS_TOTAL:
			//villager data
			chartOutOne = stats.getVillagerTotal(selectedMobType);
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.total");
			
			break;
		case VILLAGERS_GENDER:
			//villager data
			chartOutOne = stats.getVillagerMale(selectedMobType);
			chartOutTwo = stats.getVillagerFemale(selectedMobType);
			chartOneColorOne = Color.cyan;
			chartOneColorTwo = Color.cyan.darker(0.5f);
			chartTwoColorOne = Color.magenta;
			chartTwoColorTwo = Color.magenta.darker(0.5f);
			
			//names
			nameOne = Text.getText("playStatisticsPanel.descriptions.villagers.genderBarOne");
			nameTwo = Text.getText("playStatisticsPanel.descriptions.villagers.genderBarTwo");
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.gender");
			
			break;
		case VILLAGERS_DEATHS:
			//villager data
			chartOutOne = stats.getVillagerDeaths(selectedMobType);
			// The colour pair is swapped against the default, so high death counts get the second
			// colour of the default pair.
			chartOneColorOne = Color.red;
			chartOneColorTwo = Color.green;
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.deaths");
			
			break;
		case VILLAGERS_IMMIGRATION_CATJEET_HIRED:
			//villager data
			chartOutOne = stats.getCatjeetHired(selectedMobType);
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.catjeetHired");
			
			break;
		case VILLAGERS_IMMIGRATION_NOMADS_JOINED:
			//villager data
			chartOutOne = stats.getNomadsJoined(selectedMobType);
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.nomadsJoined");
			
			break;
		case VILLAGERS_IMMIGRATION_NOMADS_VISITED:
			//villager data
			chartOutOne = stats.getNomadsVisited(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.nomadsVisited");
			
			break;
		case VILLAGERS_REPRODUCTION_BIRTHS:
			//villager data
			chartOutOne = stats.getVillagerBirths(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.births");
			
			break;
		case VILLAGERS_REPRODUCTION_GROWN_UP:
			//villager data
			chartOutOne = stats.getVillagerGrownUp(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.grownUp");
			
			break;
		case VILLAGERS_REPRODUCTION_COITUS:
			//villager data
			chartOutOne = stats.getVillagerCoitus(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.coitus");
		
			break;
		case VILLAGERS_REPRODUCTION_PREGNANCIES:
			//villager data
			chartOutOne = stats.getVillagerCurrentPregnancies(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.pregnancies");
			
			break;
		case VILLAGERS_REPRODUCTION_NEW_PREGNANCIES:
			//villager data
			chartOutOne = stats.getVillagerNewPregnancies(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.newPregnancies");
			
			break;
		case VILLAGERS_NEEDS_AVERAGE_HUNGER:
			//villager data
			chartOutOne = stats.getVillagerAverageHunger(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.averageHunger");
			
			break;
		case VILLAGERS_NEEDS_AVERAGE_THIRST:
			//villager data
			chartOutOne = stats.getVillagerAverageThirst(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.averageThirst");
			
			break;
		case VILLAGERS_NEEDS_AVERAGE_ENERGY:
			//villager data
			chartOutOne = stats.getVillagerAverageEnergy(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.villagers.averageEnergy");
			
			break;
			
		case ANIMALS_TOTAL:
			//animal data
			chartOutOne = stats.getAnimalTotal(selectedMobType);
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.total");
			
			break;
		case ANIMALS_GENDER:
			//animal data
			chartOutOne = stats.getAnimalMale(selectedMobType);
			chartOutTwo = stats.getAnimalFemale(selectedMobType);
			chartOneColorOne = Color.cyan;
			chartOneColorTwo = Color.cyan.darker(0.5f);
			chartTwoColorOne = Color.magenta;
			chartTwoColorTwo = Color.magenta.darker(0.5f);
			
			//names
			nameOne = Text.getText("playStatisticsPanel.descriptions.animals.genderBarOne");
			nameTwo = Text.getText("playStatisticsPanel.descriptions.animals.genderBarTwo");
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.gender");
			
			break;
		case ANIMALS_DEATHS:
			//animal data
			chartOutOne = stats.getAnimalDeaths(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.deaths");
			
			break;
		case ANIMALS_DOMESTICATED:
			//animal data
			chartOutOne = stats.getAnimalDomesticated(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.domesticated");
			
			break;
		case ANIMALS_NEEDS_AVERAGE_HUNGER:
			//animal data
			chartOutOne = stats.getAnimalAverageHunger(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.averageHunger");
			
			break;
		case ANIMALS_NEEDS_AVERAGE_THIRST:
			//animal data
			chartOutOne = stats.getAnimalAverageThirst(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.averageThirst");
			
			break;
		case ANIMALS_NEEDS_AVERAGE_ENERGY:
			//animal data
			chartOutOne = stats.getAnimalAverageEnergy(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.animals.averageEnergy");
			
			break;
		case CORRUPTION_TOTAL:
			//monster data
			chartOutOne = stats.getCorruptionTotal();
			nameOne = Text.getText("playStatisticsPanel.descriptions.monsters.totalCorruptionBar");

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.monsters.totalCorruption");
			
			break;
		case CORRUPTION_SPREAD_AMOUNT:
			//monster data
			chartOutOne = stats.getCorruptionSpreadAmount();
			nameOne = Text.getText("playStatisticsPanel.descriptions.monsters.spreadAmountBar");

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.monsters.spreadAmount");
			
			break;
		case CORRUPTED_BUILDINGS:
			//monster data
			chartOutOne = stats.getCorruptedBuildings();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.monsters.buildings");
			
			break;
		case DRONES_TOTAL:
			//monster data
			chartOutOne = stats.getDronesTotal();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.monsters.drones");
			
			break;
		case MONSTERS_SPAWNED:
			//monster data
			chartOutOne = stats.getMonstersSpawned(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.monsters.spawned");
			
			break;
		case MONSTERS_KILLED:
			//monster data
			chartOutOne = stats.getMonstersKilled(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.monsters.killed");
			
			break;
			
		case BUILDINGS_TOTAL:
			//building data
			chartOutOne = stats.getBuildingsTotal();
			// The second series shares the scale of the first, so building count and slot count
			// can be compared bar against bar.
			chartOutTwo = stats.getBuildingsSlots();
			chartTwoColorOne = Color.white;
			chartTwoColorTwo = Color.gray;
			
			//names
			nameOne = Text.getText("playStatisticsPanel.descriptions.buildings.totalBuildingsBarOne");
			nameTwo = Text.getText("playStatisticsPanel.descriptions.buildings.totalBuildingsBarTwo");
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.buildings.totalBuildings");
			
			break;
		case BUILDINGS_BUILT:
			//building data
			chartOutOne = stats.getBuildingsBuilt();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.buildings.builtBuildings");
			
			break;
		case BUILDINGS_UPGRADED:
			//building data
			chartOutOne = stats.getBuildingsUpgraded();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.buildings.upgradedBuildings");
			
			break;
		case BUILDINGS_DESTROYED:
			//building data
			chartOutOne = stats.getBuildingsDestroyed();
			chartOneColorOne = Color.red;
			chartOneColorTwo = Color.green;

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.buildings.destroyedBuildings");
			
			break;
		case BUILDINGS_DISMANTLED:
			//building data
			chartOutOne = stats.getBuildingsDismantled();
			chartOneColorOne = Color.red;
			chartOneColorTwo = Color.green;

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.buildings.dismantledBuildings");
			
			break;
		case DEFENSES_TOWERS:
			//defence data
			chartOutOne = stats.getTowersTotal();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.defenses.totalDefense");
			
			break;
		case DEFENSES_COMBOBULATORS:
			//defence data
			chartOutOne = stats.getGolemTotal(null);
			chartOutTwo = stats.getCombobulatorsTotal();
			chartTwoColorOne = Color.cyan;
			chartTwoColorTwo = Color.red;
			
			//names
			nameOne = Text.getText("playStatisticsPanel.descriptions.defenses.combobulatorsBarOne");
			nameTwo = Text.getText("playStatisticsPanel.descriptions.defenses.combobulatorsBarTwo");
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.defenses.combobulators");
			
			break;
		case DEFENSES_GOLEMS:
			//defence data
			chartOutOne = stats.getGolemTotal(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.defenses.golems");
			
			break;
		case DEFENSES_RANGERS:
			//defence data
			chartOutOne = stats.getRangerTotal(selectedMobType);

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.defenses.rangers");
			
			break;
		case DEFENSES_WALLS:
			//defence data
			chartOutOne = stats.getWallsTotal();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.defenses.walls");
			
			break;
		case RESOURCES_TOTAL:
			//resource data
			chartOutOne = stats.getResourcesTotal(selectedResourceType);
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.resources.totalResources");
			
			break;
		case RESOURCES_PRODUCTION_RATE:
			//resource data
			chartOutOne = stats.getResourcesProductionRate(selectedResourceType);
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.resources.productionRate");
			// Production rate can drop below zero, so this chart and the food and water chart use
			// the graph that draws bars above and below a centre line.
			useNegative = true;
			
			break;
		case RESOURCES_FOOD_AND_WATER_RATE:
			//resource data
			chartOutOne = stats.getFoodProductionRate();
			chartOutTwo = stats.getWaterProductionRate();
			chartOneColorOne = Color.green;
			chartOneColorTwo = Color.red;
			chartTwoColorOne = Color.cyan;
			chartTwoColorTwo = Color.red;
			
			//names
			nameOne = Text.getText("playStatisticsPanel.descriptions.resources.foodAndWaterBarOne");
			nameTwo = Text.getText("playStatisticsPanel.descriptions.resources.foodAndWaterBarTwo");
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.resources.foodAndWater");
			useNegative = true;
			
			break;
		case MAGIC_AND_ENERGY_ESSENCE_GENERATED:
			//magic and energy data
			chartOutOne = stats.getEssenceGenerated();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.essenceGenerated");
			
			break;
		case MAGIC_AND_ENERGY_ESSENCE_DECAYED:
			//magic and energy data
			chartOutOne = stats.getEssenceDecayed();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.essenceDecayed");
			
			break;
		case MAGIC_AND_ENERGY_ENERGY:
			//magic and energy data
			chartOutOne = stats.getEnergyAmount();
			chartOutTwo = stats.getEnergyMaximum();
			chartTwoColorOne = Color.white;
			chartTwoColorTwo = Color.red;
			
			//names
			nameOne = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.energyBarOne");
			nameTwo = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.energyBarTwo");
			
			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.energy");

			break;
		case MAGIC_AND_ENERGY_INFLUENCE_SPENT:
			//magic and energy data
			chartOutOne = stats.getInfluenceSpent();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.influenceSpent");
			
			break;
		case MAGIC_AND_ENERGY_INFLUENCE_GENERATED:
			//magic and energy data
			chartOutOne = stats.getInfluenceGenerated();

			//description
			chartDescription = Text.getText("playStatisticsPanel.descriptions.magicAndEnergy.influenceGenerated");
			
			break;
		}
		
		//if we have data to render, render it
		if(chartOutOne != null){

			font.drawString(x + 423, y + 30, Text.wrapString(chartDescription, Text.FontType.BODY, 2, 435), Text.FontType.BODY, 2, true);

			if(useNegative){
				renderChartNegatives(chartOutOne, chartOutTwo, chartOneColorOne, chartOneColorTwo, chartTwoColorOne, chartTwoColorTwo, nameOne, nameTwo);
			}
			else{
				renderChart(chartOutOne, chartOutTwo, chartOneColorOne, chartOneColorTwo, chartTwoColorOne, chartTwoColorTwo, nameOne, nameTwo);
			}
			// The name is set as a text variable just before the filter string is fetched, so the
			// label can show the plural of the selected mob or resource.
			if(selectedMobType != null){
				Text.setVariableText("mobOrResourceName", selectedMobType.getNamePlural());
				font.drawString(x + 290, y + 82, Text.getText("playStatisticsPanel.filter"), Text.FontType.BODY, 1);
			}

			if(selectedResourceType != null){
				Text.setVariableText("mobOrResourceName", selectedResourceType.getTemplate().getNamePlural());
				font.drawString(x + 290, y + 82, Text.getText("playStatisticsPanel.filter"), Text.FontType.BODY, 1);
			}

		}
		
		//buttons for moving to different days on the graph
		dayBack.render(g, mouse, x + 263, y + 80, debug);
		dayForward.render(g, mouse, x + 595, y + 80, debug);
		
		dayFirst.render(g, mouse, x + 238, y + 80, debug);
		dayLast.render(g, mouse, x + 620, y + 80, debug);
		
	}
	
	/**
	 * Draws the navigation buttons of the current chartPage and records where back leads. Exactly
	 * one block matches, since each compares chartPage with a different page. Buttons start at
	 * alignY 30 and step 26 pixels; the back button is followed by a 34 pixel gap. Pages that
	 * offer a filter then draw the configuration area below.
	 */
	private void renderCategoryPage(int x, int y, boolean debug) throws SlickException{
		
		int alignY = 30;
		
		//determine the page we are on and display different buttons based on that
		if(chartPage == GUIPanelPage.STATS_CATEGORY){
			
			// The root page has no back target, so both values are cleared while it is shown.
			backPage = null;
			backPageDefaultChart = null;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.category"), Text.FontType.HEADER, 2, true);
			
			// Categories sit in two columns at x + 56 and x + 132, and the last one is centred at
			// x + 93 on a row of its own.
			categoryVillagers.render(g, mouse, x + 56, y + alignY, false, true, debug);
			categoryAnimals.render(g, mouse, x + 132, y + alignY, false, true, debug);
			alignY += 26;
			categoryMonsters.render(g, mouse, x + 56, y + alignY, false, true, debug);
			categoryBuildings.render(g, mouse, x + 132, y + alignY, false, true, debug);
			alignY += 26;
			categoryDefenses.render(g, mouse, x + 56, y + alignY, false, true, debug);
			categoryResources.render(g, mouse, x + 132, y + alignY, false, true, debug);
			alignY += 26;
			categoryMagicAndEnergy.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
		}
		//villagers
		if(chartPage == GUIPanelPage.STATS_VILLAGERS){
			
			// The back target and default chart are set on every frame the page is drawn, so
			// getBackPage always reports the page drawn last.
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.VILLAGERS_TOTAL;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.villagers"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			villagersTotal.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersGender.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersCategoryImmigration.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersCategoryReproduction.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersDeaths.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersCategoryNeeds.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			renderMobListConfig(MobGroup.VILLAGER, debug);
			
		}

		if(chartPage == GUIPanelPage.STATS_VILLAGERS_CATEGORY_IMMIGRATION){
			
			backPage = GUIPanelPage.STATS_VILLAGERS;
			backPageDefaultChart = StatisticsChartType.VILLAGERS_IMMIGRATION_NOMADS_JOINED;

			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.immigration"), Text.FontType.HEADER, 2, true);

			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;

			villagersImmigrationCatjeetHired.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersImmigrationNomadsJoined.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersImmigrationNomadsVisited.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			// On the immigration page the mob filter is offered only for the two nomad charts; the
			// hiring chart shows no filter area.
			if(selectedChart == StatisticsChartType.VILLAGERS_IMMIGRATION_NOMADS_JOINED
					|| selectedChart == StatisticsChartType.VILLAGERS_IMMIGRATION_NOMADS_VISITED){
				renderMobListConfig(MobGroup.NOMAD, debug);
			}

		}
		
		if(chartPage == GUIPanelPage.STATS_VILLAGERS_CATEGORY_REPRODUCTION){
		
			backPage = GUIPanelPage.STATS_VILLAGERS;
			backPageDefaultChart = StatisticsChartType.VILLAGERS_REPRODUCTION_BIRTHS;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.reproduction"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			villagersReproductionBirths.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersReproductionGrownUp.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersReproductionCoitus.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersReproductionPregnancies.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersReproductionNewPregnancies.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			// Births and grown-up charts offer child types only; the other reproduction charts
			// offer villager types that can mate.
			if(selectedChart == StatisticsChartType.VILLAGERS_REPRODUCTION_BIRTHS
					|| selectedChart == StatisticsChartType.VILLAGERS_REPRODUCTION_GROWN_UP){
				renderVillagerChildrenListConfig(debug);
			}
			else{
				renderVillagerAdultListConfig(debug);
			}
			
		}

		if(chartPage == GUIPanelPage.STATS_VILLAGERS_CATEGORY_NEEDS){
		
			backPage = GUIPanelPage.STATS_VILLAGERS;
			backPageDefaultChart = StatisticsChartType.VILLAGERS_NEEDS_AVERAGE_HUNGER;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.needs"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			villagersNeedsAverageHunger.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersNeedsAverageThirst.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			villagersNeedsAverageEnergy.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			renderMobListConfig(MobGroup.VILLAGER, debug);
			
		}
		
		//animals
		if(chartPage == GUIPanelPage.STATS_ANIMALS){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.ANIMALS_TOTAL;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.animals"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			animalsTotal.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			animalsGender.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			animalsDomesticated.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			animalsDeaths.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			animalsCategoryNeeds.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			// Both animal pages filter on the domesticated animal group.
			renderMobListConfig(MobGroup.DOMESTICATED_ANIMAL, debug);
			
		}

		if(chartPage == GUIPanelPage.STATS_ANIMALS_CATEGORY_NEEDS){
		
			backPage = GUIPanelPage.STATS_ANIMALS;
			backPageDefaultChart = StatisticsChartType.ANIMALS_NEEDS_AVERAGE_HUNGER;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.needs"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			animalsNeedsAverageHunger.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			animalsNeedsAverageThirst.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			animalsNeedsAverageEnergy.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			renderMobListConfig(MobGroup.DOMESTICATED_ANIMAL, debug);
			
		}
		
		//buildings
		if(chartPage == GUIPanelPage.STATS_BUILDINGS){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			// The buildings page, like the other page, sets VILLAGERS_TOTAL as the chart chosen on
			// going back.
			backPageDefaultChart = StatisticsChartType.VILLAGERS_TOTAL;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.buildings"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			buildingsTotal.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			buildingsBuilt.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			buildingsUpgraded.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			buildingsDestroyed.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			buildingsDismantled.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
		}
		
		//defenses
		if(chartPage == GUIPanelPage.STATS_DEFENSES){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.DEFENSES_TOWERS;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.defenses"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			defensesTowers.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			defensesCombobulators.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			defensesGolems.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			defensesRangers.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			defensesWalls.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			// Only the ranger and golem charts get a filter, each with its own mob group; the
			// tower, combobulator and wall charts show none.
			if(selectedChart == StatisticsChartType.DEFENSES_RANGERS){
				renderMobListConfig(MobGroup.VILLAGER, debug);
			}
			else if(selectedChart == StatisticsChartType.DEFENSES_GOLEMS){
				renderMobListConfig(MobGroup.GOLEM, debug);
			}
			
		}
		
		//monsters
		if(chartPage == GUIPanelPage.STATS_MONSTERS){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.CORRUPTION_TOTAL;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.monsters"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			corruptionTotal.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			corruptionSpreadAmount.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			corruptedBuildings.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			dronesTotal.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			monstersSpawned.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			monstersKilled.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			// Monster filters appear only for the spawned and killed charts, whose getters take a
			// mob type.
			if(selectedChart == StatisticsChartType.MONSTERS_SPAWNED
					|| selectedChart == StatisticsChartType.MONSTERS_KILLED){
				renderMobListConfig(MobGroup.MONSTER, debug);
			}
			
		}
		
		//resources
		if(chartPage == GUIPanelPage.STATS_RESOURCES){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.RESOURCES_TOTAL;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.resources"), Text.FontType.HEADER, 2, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			resourcesTotal.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			resourcesProductionRate.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			resourcesFoodAndWaterRate.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
			// The food and water chart uses getters with no resource argument, so the resource
			// list is hidden for it.
			if(selectedChart != StatisticsChartType.RESOURCES_FOOD_AND_WATER_RATE){
				renderResourcesListConfig(debug);
			}
			
		}
		
		//magic and energy
		if(chartPage == GUIPanelPage.STATS_MAGIC_AND_ENERGY){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.MAGIC_AND_ENERGY_ENERGY;
			
			// This header uses font size 1 and sits 3 pixels lower than the others.
			font.drawString(x + 93, y + 6, Text.getText("playStatisticsPanel.header.magicAndEnergy"), Text.FontType.HEADER, 1, true);
			
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
			magicAndEnergyEssenceGenerated.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			magicAndEnergyEssenceDecayed.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			magicAndEnergyEnergy.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			magicAndEnergyInfluenceSpent.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			magicAndEnergyInfluenceGenerated.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 26;
			
		}
		
		//other
		if(chartPage == GUIPanelPage.STATS_OTHER){
			
			backPage = GUIPanelPage.STATS_CATEGORY;
			backPageDefaultChart = StatisticsChartType.VILLAGERS_TOTAL;
			
			font.drawString(x + 93, y + 3, Text.getText("playStatisticsPanel.header.other"), Text.FontType.HEADER, 2, true);
			
			// The other page shows only the back button.
			back.render(g, mouse, x + 93, y + alignY, false, true, debug);
			alignY += 34;
			
		}
		
	}
	
	/**
	 * Draws the configuration area and the icons of one mob group. Filtering happens each frame on
	 * the full icon list, so the order follows MobType order, and currentMobPage indexes into this
	 * filtered list.
	 */
	private void renderMobListConfig(MobGroup group, boolean debug) throws SlickException{
		
		configurationPanel.draw(x, y + 252);
		
		font.drawString(x + 93, y + 255, Text.getText("playStatisticsPanel.header.configuration"), Text.FontType.HEADER, 2, true);
		
		ArrayList<GUIButtonStatisticsMobIcon> sortedList = new ArrayList<GUIButtonStatisticsMobIcon>();
		for(GUIButtonStatisticsMobIcon b: mobList){
			if(b.getMobGroup() == group){
				sortedList.add(b);
			}
		}

		renderFinalSortedMobList(debug, sortedList);
		
	}

	private void renderVillagerChildrenListConfig(boolean debug) throws SlickException{
		
		configurationPanel.draw(x, y + 252);
		
		font.drawString(x + 93, y + 255, Text.getText("playStatisticsPanel.header.configuration"), Text.FontType.HEADER, 2, true);
		
		ArrayList<GUIButtonStatisticsMobIcon> sortedList = new ArrayList<GUIButtonStatisticsMobIcon>();
		for(GUIButtonStatisticsMobIcon b: mobList){
			// Only the two child types of the villager group are kept.
			if(b.getMobGroup() == MobGroup.VILLAGER
					&& (b.getMobType() == MobType.CHILD
					|| b.getMobType() == MobType.CATJEET_CHILD)){
				sortedList.add(b);
			}
		}

		renderFinalSortedMobList(debug, sortedList);
		
	}

	private void renderVillagerAdultListConfig(boolean debug) throws SlickException{
		
		configurationPanel.draw(x, y + 252);
		
		font.drawString(x + 93, y + 255, Text.getText("playStatisticsPanel.header.configuration"), Text.FontType.HEADER, 2, true);
		
		ArrayList<GUIButtonStatisticsMobIcon> sortedList = new ArrayList<GUIButtonStatisticsMobIcon>();
		for(GUIButtonStatisticsMobIcon b: mobList){
			// Keeps villager types whose mob instance reports that it can mate socially.
			if(b.getMobGroup() == MobGroup.VILLAGER
					&& b.getMobInstance().getMobFlags().canSocialMate()){
				sortedList.add(b);
			}
		}

		renderFinalSortedMobList(debug, sortedList);
		
	}

	/**
	 * Draws the All button, the page arrows and up to fifteen icons starting at currentMobPage *
	 * 15. Icons advance 28 pixels per column and wrap once alignX reaches 140, giving rows of five
	 * and three rows per page.
	 */
	private void renderFinalSortedMobList(boolean debug, ArrayList<GUIButtonStatisticsMobIcon> sortedList) throws SlickException{
		
		int alignX = 0;
		int alignY = 285;
		
		mobListAll.render(g, mouse, x + 94, y + alignY, false, true, debug);

		// The previous arrow appears only after the first page.
		if(currentMobPage > 0){
			mobListPreviousPage.render(g, mouse, x + 38, y + alignY, false, true, debug);
		}
		// The next arrow appears while more than fifteen icons remain from the current page on.
		// With 23 icons, page 0 leaves 23 and shows the arrow; page 1 leaves 8, hides it and draws
		// icons 15 to 22.
		if(sortedList.size() > 15 && sortedList.size() - (currentMobPage * 15) > 15){
			mobListNextPage.render(g, mouse, x + 38 + 112, y + alignY, false, true, debug);
		}

		alignY += 30;

		int count = 0;
		// The loop starts at the page's first icon and stops after fifteen or at the end of the
		// list. A page index beyond the list draws no icons.
		for(int i = currentMobPage * 15; i < sortedList.size(); i ++){ 
			GUIButtonStatisticsMobIcon b = sortedList.get(i);
			b.render(g, mouse, x + alignX + 38, y + alignY, false, true, debug);
			alignX += 28;
			// 20 + 30 + 45 + 45 is 140, which is five columns of 28 pixels.
			if(alignX >= 20 + 30 + 45 + 45){
				alignX = 0;
				alignY += 28;
			}
			count++;
			if(count >= 15){
				break;
			}
		}
		
	}

	/**
	 * Same layout as the mob list, but ten icons per page, so two rows of five, plus a category
	 * switcher at a fixed row. Icons are filtered by their template's category to match
	 * resourceCategory.
	 */
	private void renderResourcesListConfig(boolean debug) throws SlickException{
		
		int alignX = 0;
		int alignY = 285;
		
		configurationPanel.draw(x, y + 252);
		
		font.drawString(x + 93, y + 255, Text.getText("playStatisticsPanel.header.configuration"), Text.FontType.HEADER, 2, true);
		
		ArrayList<GUIButtonStatisticsResourceIcon> sortedList = new ArrayList<GUIButtonStatisticsResourceIcon>();
		for(GUIButtonStatisticsResourceIcon b: resourcesList){
			ResourceType t = b.getResourceType();
			if(t.getTemplate().getResourceCategory() == resourceCategory){
				sortedList.add(b);
			}
		}

		resourceListAll.render(g, mouse, x + 94, y + alignY, false, true, debug);

		if(currentResourcePage > 0){
			resourceListPreviousPage.render(g, mouse, x + 38, y + alignY, false, true, debug);
		}
		// With 14 resources in a category, page 0 leaves 14, which is over ten, so the arrow
		// shows; page 1 leaves 4 and hides it.
		if(sortedList.size() > 10 && sortedList.size() - (currentResourcePage * 10) > 10){
			resourceListNextPage.render(g, mouse, x + 38 + 112, y + alignY, false, true, debug);
		}

		alignY += 30;

		int count = 0;
		for(int i = currentResourcePage * 10; i < sortedList.size(); i ++){ 
			GUIButtonStatisticsResourceIcon b = sortedList.get(i);
			b.render(g, mouse, x + alignX + 38, y + alignY, false, true, debug);
			alignX += 28;
			if(alignX >= 20 + 30 + 45 + 45){
				alignX = 0;
				alignY += 28;
			}
			count++;
			if(count >= 10){
				break;
			}
		}

		// The category row sits at a fixed y + 380 whatever number of icon rows was drawn, with
		// arrows at x + 18 and x + 150 and the name centred at x + 94.
		alignY = 380;
		resourceCategoryLeft.render(g, mouse, x + 18, y - 2 + alignY, debug);
		resourceCategoryRight.render(g, mouse, x + 150, y - 2 + alignY, debug);
		font.drawString(x + 94, y + alignY, resourceCategory.getText(), Text.FontType.BODY, 1, true);
		
	}
	
	/**
	 * Draws a bar graph with its baseline at y + 388 and 304 pixels of height. Both series are
	 * scanned for their maximum over the visible days to pick a shared scale; then the grid, day
	 * labels and bars are drawn, each bar's hit box is stored, and the tooltip is drawn last. Each
	 * series may hold fewer than fifteen days from startDay, in which case fewer bars are drawn.
	 */
	private void renderChart(ArrayList<Integer> chartOne, ArrayList<Integer> chartTwo, Color chartOneColorOne, Color chartOneColorTwo, Color chartTwoColorOne, Color chartTwoColorTwo, String nameOne, String nameTwo){
		
		//find the highest amounts shown, used to scale the graph
		int barMax = 0;
		int highestChartOne = 0;
		int highestChartTwo = 0;
		int bar = 0;
		// Only the visible window, at most fifteen days from startDay, counts toward the maximum.
		// barMax tracks both series for the scale, and each series keeps its own highest value for
		// colouring.
		for(int day = startDay; day < chartOne.size() && bar < 15; day++, bar++){
			int statAmount = chartOne.get(day);
			if(statAmount > barMax){
				barMax = statAmount;
			}
			if(statAmount > highestChartOne){
				highestChartOne = statAmount;
			}
		}
		if(chartTwo != null){
			int bar1 = 0;
			for(int day = startDay; day < chartTwo.size() && bar1 < 15; day++, bar1++){
				int statAmount = chartTwo.get(day);
				if(statAmount > barMax){
					barMax = statAmount;
				}
				if(statAmount > highestChartTwo){
					highestChartTwo = statAmount;
				}
			}
		}
		
		// Rounds to the nearest ten, then adds 10% and a fixed 10 of headroom. A maximum of 47
		// becomes 50, then 55, then 65. When every value is 0 the result is 10, so the scale and
		// the tick step below are never zero.
		barMax = ((((barMax + 5) / 10) * 10));
		barMax = (int)(barMax + (barMax * 0.1f)) + 10;

		g.setColor(new Color(13, 13, 13));
		
		//render y axis values
		int i;
		int barHeight;
		
		// Ticks are a tenth of the scale, truncated. For 65 the step is 6, giving labels at 0, 6,
		// 12 and so on to 60.
		int barSegmentsY = (int)(barMax * 0.1f);
		for(i = 0; i <= barMax; i += barSegmentsY){
			// A value i sits i / barMax of the 304 pixel height above the baseline, rounded up.
			barHeight = (int)Math.ceil((float)i / (float)barMax * 304.0f);
			font.drawString(x + 218, y + 381 - barHeight, "$GRE0" + i, Text.FontType.BODY, 0, true);
			// No grid line is drawn at zero, where the axis already runs.
			if(i != 0){
				g.drawLine(x + 235, y + 387 - barHeight, x + 642, y + 387 - barHeight);
			}
		}
		
		//render x axis values
		int spacing = 27;//405 / 15
		int barSegmentsX = 2;
		// Day labels go on every second slot, i = 0, 2 through 14, each showing startDay plus the
		// offset.
		for(i = 0; i <= 15; i += barSegmentsX){
			font.drawString(x + 250 + (i * spacing), y + 394, "$GRE0" + (startDay + i), Text.FontType.BODY, 0, true);
			g.drawLine(x + 249 + (i * spacing), y + 387, x + 249 + (i * spacing), y + 75);
		}
		
		int alignX = 0;
		int barWidth = 15;
		// Two series split each 27 pixel slot into two 7 pixel bars; the hit box widths follow
		// this value.
		if(chartTwo != null){
			barWidth = 7;
		}
		int barHeightOne = 0;
		int barHeightTwo = 0;
		
		// Bars are drawn from below the visible area upward, and the clip hides the part of each
		// bar image under the baseline and anything above the top.
		g.setWorldClip(x + 235, y + 75, 406, 313);
		
		int bar1 = 0;
		for(int day = startDay; day < chartOne.size() && bar1 < 15; day++, bar1++){

			// Bar height uses the same rounding as the tick labels so bars line up with the grid.
			// Zero or negative values are raised to 1 pixel so every day with data keeps a visible
			// stub.
			barHeightOne = (int)Math.ceil((float)chartOne.get(day) / barMax * 304.0f);
			if(barHeightOne <= 0){
				barHeightOne = 1;
			}
			// Percentage of this day's value against the series' own highest value, rounded up. A
			// value of 30 with a highest of 40 gives 75. When every value is 0 the division is 0
			// by 0, which the int cast turns into 0.
			float colorPercent = (int)Math.ceil(chartOne.get(day) / (float)highestChartOne * 100.0f);
			Color colorFinal = Color.white.blendColors(chartOneColorOne, chartOneColorTwo, colorPercent, 10, 100);

			g.setColor(colorFinal);
			
			if(chartTwo != null){
				// The bar's top is placed barHeightOne above the baseline and the rest of the
				// image falls below, where the clip cuts it off.
				statisticsSmallStatsBarLeft[bar1].draw(x + alignX + 242, y + 388 - barHeightOne, colorFinal);
			}
			else{
				statisticsLargeStatsBar[bar1].draw(x + alignX + 242, y + 388 - barHeightOne, colorFinal);
			}
			// The hit box covers the bar's full possible height, not just the filled part, so
			// hovering anywhere in the column shows the tooltip.
			graphBarsOne[bar1].setBounds(x + alignX + 242, y + 388 - 304, barWidth, 304);
			
			alignX += spacing;
		
		}
		
		// The second series is drawn 8 pixels right of the first in each slot, so the two bars of
		// a day sit side by side.
		if(chartTwo != null){
			
			alignX = 0;
			
			int bar2 = 0;
			for(int day = startDay; day < chartTwo.size() && bar2 < 15; day++, bar2++){

				barHeightTwo = (int)Math.ceil((float)chartTwo.get(day) / barMax * 304.0f);
				if(barHeightTwo == 0){
					barHeightTwo = 1;
				}
				float colorPercent = (int)Math.ceil(chartTwo.get(day) / (float)highestChartTwo * 100.0f);
				Color colorFinal = Color.white.blendColors(chartTwoColorOne, chartTwoColorTwo, colorPercent, 10, 100);

				g.setColor(colorFinal);
				
				statisticsSmallStatsBarRight[bar2].draw(x + alignX + 250, y + 388 - barHeightTwo, colorFinal);
				graphBarsTwo[bar2].setBounds(x + alignX + 250, y + 388 - 304, barWidth, 304);
				
				alignX += spacing;
			
			}
			
		}

		// The clip is cleared before the tooltip so a tooltip near the graph edge is not cut off.
		g.clearWorldClip();
		
		renderToolTip(nameOne, nameTwo, chartOne, chartTwo);
		
	}
	
	/**
	 * Variant for series that can be negative. The zero line sits at y + 235 with 152 pixels above
	 * and below it. The scale comes from the largest absolute value in either series, and bars
	 * above zero are drawn upright while bars below it are drawn as flipped images. Highest and
	 * lowest values are kept per series to shade each side separately.
	 */
	private void renderChartNegatives(ArrayList<Integer> chartOne, ArrayList<Integer> chartTwo, Color chartOneColorOne, Color chartOneColorTwo, Color chartTwoColorOne, Color chartTwoColorTwo, String nameOne, String nameTwo){
		
		//find the highest and lowest amounts shown, used to scale the graph
		int barMax = 0;
		int highestChartOne = 0;
		int highestChartTwo = 0;
		int lowestChartOne = 0;
		int lowestChartTwo = 0;
		int bar = 0;
		for(int day = startDay; day < chartOne.size() && bar < 15; day++, bar++){
			int statAmount = chartOne.get(day);
			// The absolute value is used so a deep loss sets the scale as much as a large gain
			// does.
			if(Math.abs(statAmount) > barMax){
				barMax = Math.abs(statAmount);
			}
			// A value counts toward either the highest or the lowest, never both. Both start at 0,
			// so the lowest records only negative values and the highest only positive ones.
			if(statAmount > highestChartOne){
				highestChartOne = statAmount;
			}
			else if(statAmount < lowestChartOne){
				lowestChartOne = statAmount;
			}
		}
		if(chartTwo != null){
			int bar1 = 0;
			for(int day = startDay; day < chartTwo.size() && bar1 < 15; day++, bar1++){
				int statAmount = chartTwo.get(day);
				if(Math.abs(statAmount) > barMax){
					barMax = Math.abs(statAmount);
				}
				if(statAmount > highestChartTwo){
					highestChartTwo = statAmount;
				}
				else if(statAmount < lowestChartTwo){
					lowestChartTwo = statAmount;
				}
			}
		}
		
		// Same rounding and headroom as renderChart. A largest magnitude of 120 becomes 120, then
		// 132, then 142.
		barMax = ((((barMax + 5) / 10) * 10));
		barMax = (int)(barMax + (barMax * 0.1f)) + 10;

		g.setColor(new Color(13, 13, 13));
		
		//render y axis values
		int i;
		int barHeight;
		
		// Ticks are a fifth of the scale. For 142 the step is 28, labelling 0 through 140 above
		// the line and -28 through -140 below it.
		int barSegmentsY = (int)(barMax * 0.2f);
		for(i = 0; i <= barMax; i += barSegmentsY){
			barHeight = (int)Math.ceil((float)i / (float)barMax * 152.0f);
			font.drawString(x + 218, y + 229 - barHeight, "$GRE0" + i, Text.FontType.BODY, 0, true);
			g.drawLine(x + 235, y + 235 - barHeight, x + 642, y + 235 - barHeight);
			
			// Dividing by the negated scale gives a negative height, which places the mirrored
			// label and grid line below the zero line. The zero line itself is drawn once by the
			// positive branch.
			barHeight = (int)Math.ceil((float)i / ((float)barMax * -1) * 152.0f);
			if(i != 0){
				font.drawString(x + 218, y + 229 - barHeight, "$RED0-" + i, Text.FontType.BODY, 0, true);
				g.drawLine(x + 235, y + 235 - barHeight, x + 642, y + 235 - barHeight);
			}
		}
		
		//render x axis values
		int spacing = 27;//405 / 15
		int barSegmentsX = 2;
		for(i = 0; i <= 15; i += barSegmentsX){
			font.drawString(x + 250 + (i * spacing), y + 394, "$GRE0" + (startDay + i), Text.FontType.BODY, 0, true);
			g.drawLine(x + 249 + (i * spacing), y + 387, x + 249 + (i * spacing), y + 75);
		}
		
		int alignX = 0;
		int barWidth = 15;
		if(chartTwo != null){
			barWidth = 7;
		}
		int barHeightOne = 0;
		int barHeightTwo = 0;
		
		int bar1 = 0;
		for(int day = startDay; day < chartOne.size() && bar1 < 15; day++, bar1++){

			// The height keeps its sign, so negative days give negative heights that the flipped
			// branch below uses. A result of 0 is raised to 1.
			barHeightOne = (int)Math.ceil((float)chartOne.get(day) / barMax * 152.0f);
			if(barHeightOne == 0){
				barHeightOne = 1;
			}
			// Days at or below zero are shaded relative to the lowest value, and days above zero
			// relative to the highest. A zero day with no negatives divides 0 by 0, which the int
			// cast turns into 0.
			float colorPercent = 0;
			if(chartOne.get(day) <= 0){
				colorPercent = ((int)Math.ceil(chartOne.get(day) / (float)lowestChartOne * 100.0f));
			}
			else{
				colorPercent = ((int)Math.ceil(chartOne.get(day) / (float)highestChartOne * 100.0f));
			}
			// The midpoint colour is where both sides start, so shading runs from the middle
			// toward the second colour for losses and toward the first colour for gains.
			Color midColor = Color.white.blendColors(chartOneColorOne, chartOneColorTwo, 50, 10, 100);
			Color colorFinal = null;
			if(chartOne.get(day) <= 0){
				colorFinal = Color.white.blendColors(chartOneColorTwo, midColor, colorPercent, 10, 100);
			}
			else{
				colorFinal = Color.white.blendColors(chartOneColorOne, midColor, colorPercent, 10, 100);
			}

			g.setColor(colorFinal);

			if(chartTwo != null){
				// A negative bar is flipped and placed so its bottom edge lands at 235 minus the
				// height, below the zero line. With a height of -30, the image's bottom is at y +
				// 265 and the clip from y + 236 shows about 30 pixels of it under the line.
				if(barHeightOne < 0){
					g.setWorldClip(x + 235, y + 236, 406, 151);
					statisticsSmallStatsBarLeft[bar1].getFlippedCopy(false, true).draw(x + alignX + 242, y + 235 - barHeightOne - statisticsSmallStatsBarLeft[bar1].getHeight(), colorFinal);
					g.clearWorldClip();
				}
				else{
					// The upper clip stops at the zero line, so the part of a positive bar's image
					// that hangs below the line is hidden.
					g.setWorldClip(x + 238, y + 75, 406, 160);
					statisticsSmallStatsBarLeft[bar1].draw(x + alignX + 242, y + 235 - barHeightOne, colorFinal);	
					g.clearWorldClip();
				}
			}
			else{
				if(barHeightOne < 0){
					g.setWorldClip(x + 235, y + 236, 406, 151);
					statisticsLargeStatsBar[bar1].getFlippedCopy(false, true).draw(x + alignX + 242, y + 235 - barHeightOne - statisticsLargeStatsBar[bar1].getHeight(), colorFinal);
					g.clearWorldClip();
				}
				else{
					g.setWorldClip(x + 238, y + 75, 406, 160);
					statisticsLargeStatsBar[bar1].draw(x + alignX + 242, y + 235 - barHeightOne, colorFinal);
					g.clearWorldClip();
				}
			}
			// The hit box spans from y + 83 down the full chart, covering both halves of the
			// column, unlike the bars themselves.
			graphBarsOne[bar1].setBounds(x + alignX + 242, y + 387 - 304, barWidth, 304);

			alignX += spacing;

		}

		if(chartTwo != null){

			alignX = 0;

			int bar2 = 0;
			// The second series follows the same sign handling, 8 pixels to the right, using the
			// small right-hand bar images.
			for(int day = startDay; day < chartTwo.size() && bar2 < 15; day++, bar2++){

				barHeightTwo = (int)Math.ceil((float)chartTwo.get(day) / barMax * 152.0f);
				if(barHeightTwo == 0){
					barHeightTwo = 1;
				}
				float colorPercent = 0;
				if(chartTwo.get(day) <= 0){
					colorPercent = ((int)Math.ceil(chartTwo.get(day) / (float)lowestChartTwo * 100.0f));
				}
				else{
					colorPercent = ((int)Math.ceil(chartTwo.get(day) / (float)highestChartTwo * 100.0f));
				}
				Color midColor = Color.white.blendColors(chartTwoColorOne, chartTwoColorTwo, 50, 10, 100);
				Color colorFinal = null;
				if(chartTwo.get(day) <= 0){
					colorFinal = Color.white.blendColors(chartTwoColorTwo, midColor, colorPercent, 10, 100);
				}
				else{
					colorFinal = Color.white.blendColors(chartTwoColorOne, midColor, colorPercent, 10, 100);
				}

				g.setColor(colorFinal);

				if(barHeightTwo < 0){
					g.setWorldClip(x + 235, y + 236, 406, 151);
					statisticsSmallStatsBarRight[bar2].getFlippedCopy(false, true).draw(x + alignX + 250, y + 235 - barHeightTwo - statisticsSmallStatsBarRight[bar2].getHeight(), colorFinal);
					g.clearWorldClip();
				}
				else{
					g.setWorldClip(x + 238, y + 75, 406, 160);
					statisticsSmallStatsBarRight[bar2].draw(x + alignX + 250, y + 235 - barHeightTwo, colorFinal);
					g.clearWorldClip();
				}
				graphBarsTwo[bar2].setBounds(x + alignX + 250, y + 387 - 304, barWidth, 304);

				alignX += spacing;

			}

		}
		
		// Each bar already cleared its own clip, so the tooltip is drawn without any clip in
		// place.
		renderToolTip(nameOne, nameTwo, chartOne, chartTwo);
		
	}
	
	/**
	 * Tests each slot's hit boxes against the mouse and draws at most one tooltip from the first
	 * series, plus any hovered second-series bar checked before that point.
	 */
	private void renderToolTip(String nameOne, String nameTwo, ArrayList<Integer> chartOne, ArrayList<Integer> chartTwo){
		
		//tooltip rendering, its pretty simple just go through both graph bar sets and if we intersect any bars get the number for that day and render it in a little tool tip box near the mouse
		g.setColor(new Color(255, 255, 255, 50));
		for(int i = 0; i < graphBarsOne.length; i++){
			// Slots past the end of the series are skipped, so hit boxes still holding bounds from
			// a longer earlier chart never read beyond the list.
			if(startDay + i < chartOne.size()){
				if(graphBarsOne[i].intersects(mouse)){
					g.fill(graphBarsOne[i]);
					if(nameOne != null){
						// A named series shows its name before the value; an unnamed series shows
						// only the number.
						renderActualToolTip("$GRE0" + nameOne + ": " + chartOne.get(startDay + i));
					}
					else{
						renderActualToolTip("$GRE0" + chartOne.get(startDay + i));
					}
					// The scan stops at the first hovered first-series bar. The second series'
					// boxes sit 8 pixels to the right and do not overlap it, so no second-series
					// bar is missed.
					break;
				}
			}
			if(chartTwo != null){
				if(startDay + i < chartTwo.size()){
					if(graphBarsTwo[i].intersects(mouse)){
						g.fill(graphBarsTwo[i]);
						if(nameTwo != null){
							renderActualToolTip("$GRE0" + nameTwo + ": " + chartTwo.get(startDay + i));
						}
						else{
							renderActualToolTip("$GRE0" + chartTwo.get(startDay + i));
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Places a dark box and text 30 pixels right and 20 pixels below the mouse, pulled back inside
	 * the interface when that would overflow. Overflowing both edges pins it to the bottom-right
	 * corner, the right edge alone right-aligns it, and the bottom edge alone raises it to the
	 * bottom. With an interface 1280 wide, the mouse at 1200 and text 90 wide, drawX is 1230, only
	 * 50 pixels remain, and the box starts at 1188.
	 */
	private void renderActualToolTip(String description){
		
		int fontWidth = Text.getWidth(description, Text.FontType.BODY, 2);
		int fontHeight = Text.getHeight(description, Text.FontType.BODY, 2);
		
		//find position to render at
		float drawX = mouse.getX() + 30;
		float drawY = mouse.getY() + 20;
		
		g.setColor(new Color(0, 0, 0, 200));
		if(drawY + Text.getHeight(description, Text.FontType.BODY, 2) > ScaleControl.getInterfaceHeight() && ScaleControl.getInterfaceWidth() - drawX < fontWidth){
			g.fillRect(ScaleControl.getInterfaceWidth() - fontWidth - 2, ScaleControl.getInterfaceHeight() - Text.getHeight(description, Text.FontType.BODY, 2), fontWidth + 5, fontHeight);
			font.drawString(ScaleControl.getInterfaceWidth() - fontWidth, ScaleControl.getInterfaceHeight() - Text.getHeight(description, Text.FontType.BODY, 2), description, Text.FontType.BODY, 2, false);
		}
		else if(ScaleControl.getInterfaceWidth() - drawX < fontWidth){
			g.fillRect(ScaleControl.getInterfaceWidth() - fontWidth - 2, drawY, fontWidth + 5, fontHeight);
			font.drawString(ScaleControl.getInterfaceWidth() - fontWidth, drawY, description, Text.FontType.BODY, 2, false);
		}
		else if(drawY + Text.getHeight(description, Text.FontType.BODY, 2) > ScaleControl.getInterfaceHeight()){
			g.fillRect(drawX - 2, ScaleControl.getInterfaceHeight() - Text.getHeight(description, Text.FontType.BODY, 2), fontWidth + 5, fontHeight);
			font.drawString(drawX, ScaleControl.getInterfaceHeight() - Text.getHeight(description, Text.FontType.BODY, 2), description, Text.FontType.BODY, 2, false);
		}
		else{
			g.fillRect(drawX - 2, drawY, fontWidth + 5, fontHeight);
			font.drawString(drawX, drawY, description, Text.FontType.BODY, 2, false);
		}
		
	}

	/**
	 * Recomputes every highlight from state on each call, so highlights never depend on what was
	 * clicked, only on selectedChart and the two filters.
	 */
	@Override
	public void update(){
		
		//update the buttons to have the right selection state
		//deselect all
		for(GUIButton b: guiButtons){
			b.deselect();
		}
		//find stored button and select it
		if(chartButtons.containsKey(selectedChart)){
			chartButtons.get(selectedChart).select();
		}
		
		//mob filter
		for(GUIButtonStatisticsMobIcon b: mobList){
			// Reference comparison against the enum. When the filter is null no icon matches and
			// only the All button lights up.
			if(selectedMobType == b.getMobType()){
				b.select();
			}
			else{
				b.deselect();
			}
		}
		if(selectedMobType == null){
			mobListAll.select();
		}
		else{
			mobListAll.deselect();
		}
		
		//resource filter
		for(GUIButtonStatisticsResourceIcon b: resourcesList){
			if(selectedResourceType == b.getResourceType()){
				b.select();
			}
			else{
				b.deselect();
			}
		}
		if(selectedResourceType == null){
			resourceListAll.select();
		}
		else{
			resourceListAll.deselect();
		}
		
	}
	
	/**
	 * Moves the window to end at today and resumes auto-follow. On day 40, startDay becomes 25 and
	 * days 25 to 39 are shown. On day 9 it would be -6, and the clamp gives 0.
	 */
	public void resetGraph(){
		startDay = time.getDay() - GRAPH_LENGTH;
		if(startDay < 0){
			startDay = 0;
		}
		dayMoved = false;
	}
	
	/**
	 * Shifts the window later by i days, capped at the auto-follow start. Reaching the cap clears
	 * dayMoved, so the graph keeps up with new days again. On day 40, from 20 forward by 10 gives
	 * 30, which is capped at 25 and resumes following. Before day 15 the cap is negative, so the
	 * second clamp brings it to 0.
	 */
	public void dayForward(int i){
		startDay += i;
		dayMoved = true;
		if(startDay > time.getDay() - GRAPH_LENGTH){
			startDay = time.getDay() - GRAPH_LENGTH;
			dayMoved = false;
		}
		if(startDay < 0){
			startDay = 0;
		}
	}

	/**
	 * Shifts the window earlier by i days, stopping at 0. It always marks the view as moved, even
	 * when already at 0, so auto-follow stays off until a forward shift, setDay or resetGraph
	 * reaches the latest days.
	 */
	public void dayBackward(int i){
		startDay -= i;
		if(startDay < 0){
			startDay = 0;
		}
		dayMoved = true;
	}
	
	/**
	 * Jumps to start day i with the same clamping as dayForward. A value at or past the latest
	 * start goes back to auto-follow. On day 40, setDay(100) gives 25 and not moved; setDay(5)
	 * gives 5 and moved.
	 */
	public void setDay(int i){
		startDay = i;
		dayMoved = true;
		if(startDay > time.getDay() - GRAPH_LENGTH){
			startDay = time.getDay() - GRAPH_LENGTH;
			dayMoved = false;
		}
		if(startDay < 0){
			startDay = 0;
		}
	}
	
	/**
	 * Switching charts clears both filters and both list pages, so a selection or page from one
	 * chart's icon list does not carry into another chart with a different list.
	 */
	public void setChart(StatisticsChartType t){
		selectedChart = t;
		selectedMobType = null;
		currentMobPage = 0;
		selectedResourceType = null;
		currentResourcePage = 0;
	}

	/**
	 * Changes only the mob filter. The resource filter and the mob page are left as they are.
	 */
	public void setMobType(MobType t){
		selectedMobType = t;
	}

	public void setResourceType(ResourceType t){
		selectedResourceType = t;
	}

	/**
	 * Changes only the page of buttons. The selected chart stays until setChart, and backPage is
	 * refreshed on the next render.
	 */
	public void setChartPage(GUIPanelPage p){
		chartPage = p;
	}

	/**
	 * Returns the back target recorded by the last render of a sub-page, or null on the root page.
	 */
	public GUIPanelPage getBackPage(){
		return backPage;
	}
	
	public StatisticsChartType getBackPageDefaultChartPage(){
		return backPageDefaultChart;
	}

	/**
	 * Steps resourceCategory to the next constant in declaration order and wraps from the last to
	 * the first. With three categories, ordinal 2 goes back to 0.
	 */
	public void setBuildingSelectionLeft(){
		if(resourceCategory.ordinal() != ResourceCategory.values().length - 1){
			resourceCategory = ResourceCategory.values()[resourceCategory.ordinal() + 1];
		}
		else{
			resourceCategory = ResourceCategory.values()[0];
		}
	}
	
	/**
	 * Steps resourceCategory to the previous constant and wraps from the first to the last. With
	 * three categories, ordinal 0 goes to 2.
	 */
	public void setBuildingSelectionRight(){
		if(resourceCategory.ordinal() != 0){
			resourceCategory = ResourceCategory.values()[resourceCategory.ordinal() - 1];
		}
		else{
			resourceCategory = ResourceCategory.values()[ResourceCategory.values().length - 1];
		}
	}
	
	/**
	 * Moves the resource category forward with wrap-around. currentResourcePage is kept, so the
	 * same page index then applies to the new category's list.
	 */
	public void setResourceCategoryLeft(){
		if(resourceCategory.ordinal() != ResourceCategory.values().length - 1){
			resourceCategory = ResourceCategory.values()[resourceCategory.ordinal() + 1];
		}
		else{
			resourceCategory = ResourceCategory.values()[0];
		}
	}
	
	/**
	 * Moves the resource category back with wrap-around, again leaving currentResourcePage
	 * unchanged.
	 */
	public void setResourceCategoryRight(){
		if(resourceCategory.ordinal() != 0){
			resourceCategory = ResourceCategory.values()[resourceCategory.ordinal() - 1];
		}
		else{
			resourceCategory = ResourceCategory.values()[ResourceCategory.values().length - 1];
		}
	}
	
	/**
	 * Page counters change by one without limits here; the list renderers show each arrow only
	 * when a page exists in that direction.
	 */
	public void setCurrentMobPageNext(){
		currentMobPage++;
	}

	public void setCurrentMobPageLast(){
		currentMobPage--;
	}

	public void setCurrentResourcePageNext(){
		currentResourcePage++;
	}

	public void setCurrentResourcePageLast(){
		currentResourcePage--;
	}

	/**
	 * All edge and centre getters use the x and y set by the last render, so they describe the
	 * position drawn most recently.
	 */
	@Override
	public int getCenterX(){
		return x + panel.getWidth() / 2;
	}

	@Override
	public int getCenterY(){
		return y + panel.getHeight() / 2;
	}

	@Override
	public int getLeftX(){
		return x;
	}

	@Override
	public int getTopY(){
		return y;
	}

	@Override
	public int getRightX(){
		return x + panel.getWidth();
	}

	@Override
	public int getBottomY(){
		return y + panel.getHeight();
	}

	/**
	 * Identifies each chart the panel can draw. Each constant has a case in render's switch
	 * choosing its data, and a button put in chartButtons by the constructor. The grouping matches
	 * the category pages that offer the charts.
	 */
	public static enum StatisticsChartType{
		
		VILLAGERS_TOTAL,
		VILLAGERS_GENDER,
		VILLAGERS_DEATHS,
		VILLAGERS_IMMIGRATION_CATJEET_HIRED,
		VILLAGERS_IMMIGRATION_NOMADS_JOINED,
		VILLAGERS_IMMIGRATION_NOMADS_VISITED,
		VILLAGERS_REPRODUCTION_BIRTHS,
		VILLAGERS_REPRODUCTION_GROWN_UP,
		VILLAGERS_REPRODUCTION_COITUS,
		VILLAGERS_REPRODUCTION_PREGNANCIES,
		VILLAGERS_REPRODUCTION_NEW_PREGNANCIES,
		VILLAGERS_NEEDS_AVERAGE_HUNGER,
		VILLAGERS_NEEDS_AVERAGE_THIRST,
		VILLAGERS_NEEDS_AVERAGE_ENERGY,
		
		ANIMALS_TOTAL,
		ANIMALS_GENDER,
		ANIMALS_DEATHS,
		ANIMALS_DOMESTICATED,
		ANIMALS_NEEDS_AVERAGE_HUNGER,
		ANIMALS_NEEDS_AVERAGE_THIRST,
		ANIMALS_NEEDS_AVERAGE_ENERGY,
		
		CORRUPTION_TOTAL,
		CORRUPTION_SPREAD_AMOUNT,
		CORRUPTED_BUILDINGS,
		DRONES_TOTAL,
		MONSTERS_SPAWNED,
		MONSTERS_KILLED,

		BUILDINGS_TOTAL,
		BUILDINGS_BUILT,
		BUILDINGS_UPGRADED,
		BUILDINGS_DESTROYED,
		BUILDINGS_DISMANTLED,
		
		DEFENSES_TOWERS,
		DEFENSES_COMBOBULATORS,
		DEFENSES_GOLEMS,
		DEFENSES_RANGERS,
		DEFENSES_WALLS,
		
		RESOURCES_TOTAL,
		RESOURCES_PRODUCTION_RATE,
		RESOURCES_FOOD_AND_WATER_RATE,
		
		MAGIC_AND_ENERGY_ESSENCE_GENERATED,
		MAGIC_AND_ENERGY_ESSENCE_DECAYED,
		MAGIC_AND_ENERGY_ENERGY,
		MAGIC_AND_ENERGY_INFLUENCE_SPENT,
		MAGIC_AND_ENERGY_INFLUENCE_GENERATED,
		
	}
	
}
