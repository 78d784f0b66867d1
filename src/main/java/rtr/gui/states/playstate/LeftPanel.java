/*
 * Draws the play screen's left-hand panel and holds its state. The panel switches between a
 * workforce list, resource make/maintain targets, trade, migration and courier views. The
 * constructor builds every button and icon once, keyed by job ordinal, resource type or region
 * slot, and appends each to the inherited guiButtons list; render then only positions and draws
 * them each frame. render picks a view from the current object or mob selection first and falls
 * back to panelPage. The public setters move the page, category, filter and courier-region cursors
 * that the next render reads, and update syncs the tab highlights with panelPage and the
 * selection.
 */
package rtr.gui.states.playstate;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

import rtr.ImageLoader;
import rtr.TimeModule.TimeOfDay;
import rtr.font.Text;
import rtr.font.Text.FontType;
import rtr.gui.GUIEnums;
import rtr.gui.buttons.GUIButtonHide;
import rtr.gui.buttons.GUIButtonPage;
import rtr.gui.buttons.GUIClickableArea;
import rtr.gui.buttons.GUIIcon;
import rtr.gui.buttons.GUIOvalButton;
import rtr.gui.buttons.GUIPanelButton;
import rtr.gui.buttons.GUIRoundButton;
import rtr.gui.buttons.GUISquarePanelButton;
import rtr.gui.states.GUIControllerBase;
import rtr.gui.states.PlayStateGUIController;
import rtr.gui.states.PlayStateGUIData;
import rtr.gui.states.PlayStateGUIPanelBase;
import rtr.map.MapTilesLoader.TileSet;
import rtr.mobs.MigrationModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobBase.MobGroup;
import rtr.mobs.MobBase.MobType;
import rtr.mobs.jobs.MobJobBase;
import rtr.mobs.jobs.MobJobBase.MobJobType;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectBase.ObjectSubType;
import rtr.objects.objectflags.ObjectFlags;
import rtr.resources.ResourceModule;
import rtr.resources.ResourceModule.ResourceCategory;
import rtr.resources.ResourceModule.ResourceType;
import rtr.states.StateBase.GameType;
import rtr.system.ScaleControl;
import rtr.utilities.Assignment.AssignmentType;
import rtr.utilities.Utilities;

/**
 * Reads many fields it does not declare (g, mouse, font, x, y, masks, guiButtons and the modules
 * mob, mobJob, resource, trade, migration, map, object, save, time), so they come from
 * PlayStateGUIPanelBase. x and y are overwritten at the start of every render call, and the bound
 * getters at the end report them, so those getters reflect the last frame drawn.
 */
public class LeftPanel extends PlayStateGUIPanelBase {
   /**
    * Hit area of the whole column, 190 wide and 530 tall. It is added once to the inherited masks
    * list, render moves it to the panel's current corner, and the centre, right and bottom getters
    * derive from its size.
    */
   private Rectangle mask;
   /**
    * Six filler panel images. renderBlankPanels draws them in numeric order under the last real
    * job panel so a short workforce page still fills the column. The height of blankLargePanel1 is
    * also the step between workforce rows.
    */
   private Image blankLargePanel1;
   private Image blankLargePanel2;
   private Image blankLargePanel3;
   private Image blankLargePanel4;
   private Image blankLargePanel5;
   private Image blankLargePanel6;
   /**
    * View used when render finds no selection-driven view. It starts at LEFT_WORKFORCE and changes
    * only through setPanelPage.
    */
   private GUIEnums.GUIPanelPage panelPage;
   private GUIButtonHide hidePanel;
   private GUISquarePanelButton workforceTab;
   private GUISquarePanelButton resourceManagementTab;
   private GUISquarePanelButton tradeTab;
   /**
    * Each Mock tab is a twin of a real tab with an extra tooltip body. render draws it with the
    * disabled flag in the real tab's place when the feature is unavailable: no catjeet
    * provisioners for trade, zero daily migrations, or no golem parking spots for courier.
    */
   private GUISquarePanelButton tradeTabMock;
   private GUISquarePanelButton migrationTab;
   private GUISquarePanelButton migrationTabMock;
   private GUISquarePanelButton courierTab;
   private GUISquarePanelButton courierTabMock;
   /**
    * When true, render moves the panel to x = -180. togglePanelHidden flips this flag together
    * with the hide button's state.
    */
   private boolean hidden;
   private Image objectManagementPanel;
   private Image tradePanel;
   private Image tradePanelBar;
   /**
    * Trade widgets keyed by resource type. The constructor fills one entry for every ResourceType,
    * tradable or not, and renderTrade looks up only resources of tradeCategory whose template
    * canTrade.
    */
   private EnumMap<ResourceType, GUIOvalButton> tradeBuy = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIOvalButton> tradeSell = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIIcon> tradeGoldVillageStockIcons = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIIcon> tradeGoldCatjeetStockIcons = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIIcon> tradeVillageStockIcons = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIIcon> tradeCatjeetStockIcons = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIIcon> tradeResourceIcons = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIRoundButton> tradeResourceBuyDown = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIRoundButton> tradeResourceBuyUp = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIRoundButton> tradeResourceSellDown = new EnumMap(ResourceType.class);
   private EnumMap<ResourceType, GUIRoundButton> tradeResourceSellUp = new EnumMap(ResourceType.class);
   /**
    * Labor hiring has a single set of widgets rather than a per-resource map, because it is one
    * order shown in the fixed laborer section at the bottom of renderTrade.
    */
   private GUIOvalButton tradeLaborHire;
   private GUIIcon tradeGoldCatjeetLaborerStockIcons;
   private GUIIcon tradeCatjeetLaborerStockIcons;
   private GUIRoundButton tradeLaborDown;
   private GUIRoundButton tradeLaborUp;
   private GUIButtonPage leftTradePageLeftTop;
   private GUIButtonPage leftTradePageRightTop;
   private GUIButtonPage leftTradePageLeftBottom;
   private GUIButtonPage leftTradePageRightBottom;
   /**
    * Category whose tradable resources renderTrade lists. setTradeCategoryLeft and
    * setTradeCategoryRight cycle it with wrap-around.
    */
   private ResourceCategory tradeCategory;
   /**
    * Zero-based workforce page. Page p shows the jobs with a nonzero maximum whose one-based
    * position in MobJobType order is p*6+1 through p*6+6.
    */
   private int workforcePage;
   /**
    * Jobs per workforce page. renderWorkForce counts blank filler slots from a literal 6, and
    * renderBlankPanels has exactly six images. Changing this value alone would leave the filler
    * count out of step with the page size.
    */
   private int workforcePageLength;
   private Image availableWorkersPanel;
   private GUIIcon iconUnemployedVillagers;
   /**
    * Workforce widgets indexed by MobJobType ordinal, one slot per job. The object-management,
    * trade and courier views reuse the same slot for their single job, so a job's buttons are the
    * same objects in every view.
    */
   private GUIPanelButton[] workforceWorkerPanel;
   private GUIRoundButton[] workforceDesiredIncrease;
   private GUIRoundButton[] workforceDesiredDecrease;
   private GUIIcon[] iconDesiredWorkers;
   private GUIIcon[] iconCurrentWorkers;
   private GUIButtonPage leftWorkforcePageUpTop;
   private GUIButtonPage leftWorkforcePageDownTop;
   private GUIButtonPage leftWorkforcePageUpBottom;
   private GUIButtonPage leftWorkforcePageDownBottom;
   private Image resourceManagementPanel;
   private Image resourceManagementPanelBar;
   private GUIRoundButton resourceManagementFilterToggle;
   /**
    * Which stock figure the resource rows show: total, ground, stored, equipped or carried. It is
    * shared by the resource-management view and the object-management resource list, and
    * toggleResourceManagementFilter cycles it.
    */
   private GUIControllerBase.ResourceFilter resourceManagementFilter;
   /**
    * Per-resource widgets of the make/maintain rows. The infinity and storage icons replace the
    * number when a target equals ResourceModule's infinite or storage sentinel.
    */
   private EnumMap<ResourceType, GUIIcon> resourceManagementMakeInfinityIcons;
   private EnumMap<ResourceType, GUIIcon> resourceManagementMakeStorageIcons;
   private EnumMap<ResourceType, GUIIcon> resourceManagementMaintainInfinityIcons;
   private EnumMap<ResourceType, GUIIcon> resourceManagementMaintainStorageIcons;
   private EnumMap<ResourceType, GUIIcon> resourceManagementResourceIcons;
   private EnumMap<ResourceType, GUIRoundButton> resourceManagementResourceMakeDown;
   private EnumMap<ResourceType, GUIRoundButton> resourceManagementResourceMakeUp;
   private EnumMap<ResourceType, GUIRoundButton> resourceManagementResourceMaintainDown;
   private EnumMap<ResourceType, GUIRoundButton> resourceManagementResourceMaintainUp;
   private GUIButtonPage leftResourceManagementPageLeftTop;
   private GUIButtonPage leftResourceManagementPageRightTop;
   private GUIButtonPage leftResourceManagementPageLeftBottom;
   private GUIButtonPage leftResourceManagementPageRightBottom;
   /**
    * Category listed by renderResourceManagement. The object-management list ignores it and
    * filters by the selected job instead.
    */
   private ResourceCategory leftResourceManagementCategory;
   private Image migrationPanel;
   private Image migrationPanelBar;
   private GUIIcon iconMigratableVillagers;
   private GUIIcon iconMaximumMigrationsPerDay;
   private GUIIcon iconReadyToMigrate;
   private GUIIcon iconTotalMigratedToday;
   /**
    * Migration widgets for the eight connected-region slots, indexed by position in
    * map.getConnectedRegionList. renderMigration reads list entries 0 through 7 directly.
    */
   private GUIClickableArea[] migrationArea;
   private GUIRoundButton[] migrationIncrease;
   private GUIRoundButton[] migrationDecrease;
   private GUIIcon[] iconRegionsTotalPopulation;
   private GUIIcon[] iconMigrationEnRoute;
   private Image courierPanel;
   private Image courierPanelBar;
   private GUIIcon iconCourierGolem;
   /**
    * One clickable header area per region slot. renderCourier draws only the one at
    * selectedCourierMapSlot.
    */
   private GUIClickableArea[] courierArea;
   private GUIRoundButton courierLastRegion;
   private GUIRoundButton courierNextRegion;
   private GUIRoundButton courierFilterToggle;
   /**
    * Stock figure shown in the courier rows. toggleCourierFilter cycles it independently of
    * resourceManagementFilter.
    */
   private GUIControllerBase.ResourceFilter courierFilter;
   private EnumMap<ResourceType, GUIClickableArea> courierResourceArea;
   private EnumMap<ResourceType, GUIIcon> courierMakeInfinityIcons;
   private EnumMap<ResourceType, GUIIcon> courierMaintainInfinityIcons;
   private EnumMap<ResourceType, GUIIcon> courierResourceIcons;
   private EnumMap<ResourceType, GUIRoundButton> courierResourceSendNowDown;
   private EnumMap<ResourceType, GUIRoundButton> courierResourceSendNowUp;
   private EnumMap<ResourceType, GUIRoundButton> courierResourceDailyDown;
   private EnumMap<ResourceType, GUIRoundButton> courierResourceDailyUp;
   private GUIButtonPage leftCourierPageLeftTop;
   private GUIButtonPage leftCourierPageRightTop;
   private GUIButtonPage leftCourierPageLeftBottom;
   private GUIButtonPage leftCourierPageRightBottom;
   /**
    * Name of the region the courier view edits, kept in step with selectedCourierMapSlot by
    * nextCourierMap and lastCourierMap. The slot picks the header widget and world name; the name
    * is the key for the migration module's send and daily amounts.
    */
   private String selectedCourierMap;
   private int selectedCourierMapSlot;
   private ResourceCategory leftCourierCategory;

   /**
    * Builds every widget before the first render. Category cursors start at the first
    * ResourceCategory, both filters at ALL, the workforce page at 0 with six jobs per page, and
    * the courier selection at slot 0. Each button and icon is appended to guiButtons as it is
    * made, so that list holds the widgets of every view, not only the visible one.
    */
   public LeftPanel(PlayStateGUIController controller, PlayStateGUIData guiData, Graphics g, GameContainer gc, Rectangle mouse) throws SlickException {
      super(controller, guiData, g, gc, mouse);
      this.tradeCategory = ResourceCategory.values()[0];
      this.workforcePage = 0;
      this.workforcePageLength = 6;
      this.workforceWorkerPanel = new GUIPanelButton[MobJobType.values().length];
      this.workforceDesiredIncrease = new GUIRoundButton[MobJobType.values().length];
      this.workforceDesiredDecrease = new GUIRoundButton[MobJobType.values().length];
      this.iconDesiredWorkers = new GUIIcon[MobJobType.values().length];
      this.iconCurrentWorkers = new GUIIcon[MobJobType.values().length];
      this.resourceManagementFilter = GUIControllerBase.ResourceFilter.ALL;
      this.resourceManagementMakeInfinityIcons = new EnumMap(ResourceType.class);
      this.resourceManagementMakeStorageIcons = new EnumMap(ResourceType.class);
      this.resourceManagementMaintainInfinityIcons = new EnumMap(ResourceType.class);
      this.resourceManagementMaintainStorageIcons = new EnumMap(ResourceType.class);
      this.resourceManagementResourceIcons = new EnumMap(ResourceType.class);
      this.resourceManagementResourceMakeDown = new EnumMap(ResourceType.class);
      this.resourceManagementResourceMakeUp = new EnumMap(ResourceType.class);
      this.resourceManagementResourceMaintainDown = new EnumMap(ResourceType.class);
      this.resourceManagementResourceMaintainUp = new EnumMap(ResourceType.class);
      this.leftResourceManagementCategory = ResourceCategory.values()[0];
      this.migrationArea = new GUIClickableArea[8];
      this.migrationIncrease = new GUIRoundButton[8];
      this.migrationDecrease = new GUIRoundButton[8];
      this.iconRegionsTotalPopulation = new GUIIcon[8];
      this.iconMigrationEnRoute = new GUIIcon[8];
      this.courierArea = new GUIClickableArea[8];
      this.courierFilter = GUIControllerBase.ResourceFilter.ALL;
      this.courierResourceArea = new EnumMap(ResourceType.class);
      this.courierMakeInfinityIcons = new EnumMap(ResourceType.class);
      this.courierMaintainInfinityIcons = new EnumMap(ResourceType.class);
      this.courierResourceIcons = new EnumMap(ResourceType.class);
      this.courierResourceSendNowDown = new EnumMap(ResourceType.class);
      this.courierResourceSendNowUp = new EnumMap(ResourceType.class);
      this.courierResourceDailyDown = new EnumMap(ResourceType.class);
      this.courierResourceDailyUp = new EnumMap(ResourceType.class);
      this.leftCourierCategory = ResourceCategory.values()[0];
      // The size matches the drawn column: tabs sit at x + 190, and the bottom page buttons of
      // several views are drawn at y + 502, inside the 530 height.
      this.mask = new Rectangle(0.0F, 0.0F, 190.0F, 530.0F);
      this.masks.add(this.mask);
      this.blankLargePanel1 = ImageLoader.getImage("res/GUI/gameState/panelLarge1.png");
      this.blankLargePanel2 = ImageLoader.getImage("res/GUI/gameState/panelLarge2.png");
      this.blankLargePanel3 = ImageLoader.getImage("res/GUI/gameState/panelLarge3.png");
      this.blankLargePanel4 = ImageLoader.getImage("res/GUI/gameState/panelLarge4.png");
      this.blankLargePanel5 = ImageLoader.getImage("res/GUI/gameState/panelLarge5.png");
      this.blankLargePanel6 = ImageLoader.getImage("res/GUI/gameState/panelLarge6.png");
      // The workforce view is the initial fallback page, so with nothing selected the first frame
      // shows the job list.
      this.panelPage = GUIEnums.GUIPanelPage.LEFT_WORKFORCE;
      // Tab buttons are created in the order they are stacked by render. Each Mock variant gets a
      // second tooltip line through the two-argument setToolTip.
      this.workforceTab = new GUISquarePanelButton("workforceTab", 0, "workforce");
      this.workforceTab.setToolTip(Text.getText("playLeftPanel.button.tooltip.workforceHeader"));
      this.guiButtons.add(this.workforceTab);
      this.resourceManagementTab = new GUISquarePanelButton("resourceManagementTab", 0, "resourceManagement");
      this.resourceManagementTab.setToolTip(Text.getText("playLeftPanel.button.tooltip.resourceManagementHeader"));
      this.guiButtons.add(this.resourceManagementTab);
      this.tradeTab = new GUISquarePanelButton("tradeTab", 0, "trade");
      this.tradeTab.setToolTip(Text.getText("playLeftPanel.button.tooltip.tradeHeader"));
      this.guiButtons.add(this.tradeTab);
      this.tradeTabMock = new GUISquarePanelButton("tradeTabMock", 0, "trade");
      this.tradeTabMock.setToolTip(Text.getText("playLeftPanel.button.tooltip.tradeHeader"), Text.getText("playLeftPanel.button.tooltip.trade"));
      this.guiButtons.add(this.tradeTabMock);
      this.migrationTab = new GUISquarePanelButton("migrationTab", 0, "migration");
      this.migrationTab.setToolTip(Text.getText("playLeftPanel.button.tooltip.migrationHeader"));
      this.guiButtons.add(this.migrationTab);
      this.migrationTabMock = new GUISquarePanelButton("migrationTabMock", 0, "migration");
      this.migrationTabMock.setToolTip(Text.getText("playLeftPanel.button.tooltip.migrationHeader"), Text.getText("playLeftPanel.button.tooltip.migration"));
      this.guiButtons.add(this.migrationTabMock);
      this.courierTab = new GUISquarePanelButton("courierTab", 0, "courier");
      this.courierTab.setToolTip(Text.getText("playLeftPanel.button.tooltip.courierHeader"));
      this.guiButtons.add(this.courierTab);
      this.courierTabMock = new GUISquarePanelButton("courierTabMock", 0, "courier");
      this.courierTabMock.setToolTip(Text.getText("playLeftPanel.button.tooltip.courierHeader"), Text.getText("playLeftPanel.button.tooltip.courier"));
      this.guiButtons.add(this.courierTabMock);
      // The hide button starts in its non-hidden state, matching hidden being false.
      // togglePanelHidden keeps the two in step afterwards.
      this.hidePanel = new GUIButtonHide("hidePanel", false);
      this.hidePanel.setToolTip(Text.getText("playLeftPanel.button.tooltip.hidePanelHeader"));
      this.guiButtons.add(this.hidePanel);
      this.objectManagementPanel = ImageLoader.getImage("res/GUI/gameState/objectManagementPanel.png");
      this.tradePanel = ImageLoader.getImage("res/GUI/gameState/tradePanel.png");
      this.tradePanelBar = ImageLoader.getImage("res/GUI/gameState/tradePanelBar.png");

      // Builds eleven trade widgets per resource type: buy and sell buttons, five icons and four
      // steppers. Before each getText whose tooltip names a resource, the shared resourceName
      // variable is set again through the static Text call. Each tooltip string is produced right
      // then, and the previous iteration leaves another resource's name in that variable.
      for (ResourceType type : ResourceType.values()) {
         GUIOvalButton newOvalButton = new GUIOvalButton("tradeBuy" + type.getTemplate().getName(), Text.getText("playLeftPanel.trade.button.buy"), 0);
         Text.setVariableText("resourceName", type.getTemplate().getName());
         newOvalButton.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.buyHeader"));
         this.tradeBuy.put(type, newOvalButton);
         this.guiButtons.add(newOvalButton);
         newOvalButton = new GUIOvalButton("tradeSell" + type.getTemplate().getName(), Text.getText("playLeftPanel.trade.button.sell"), 0);
         Text.setVariableText("resourceName", type.getTemplate().getName());
         newOvalButton.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.sellHeader"));
         this.tradeSell.put(type, newOvalButton);
         this.guiButtons.add(newOvalButton);
         // The two gold icons sit after the sell-price and buy-price texts; each resource gets its
         // own icon objects so every row has its own tooltip and position.
         GUIIcon newIcon = new GUIIcon("iconGoldCoinsSmall");
         newIcon.setToolTip(Text.getText("playLeftPanel.trade.tooltip.villageStockPriceHeader"));
         this.tradeGoldVillageStockIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconGoldCoinsSmall");
         newIcon.setToolTip(Text.getText("playLeftPanel.trade.tooltip.catjeetStockPriceHeader"));
         this.tradeGoldCatjeetStockIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconHome");
         newIcon.setToolTip(Text.getText("playLeftPanel.trade.tooltip.villageStockHeader"));
         this.tradeVillageStockIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconChest");
         newIcon.setToolTip(Text.getText("playLeftPanel.trade.tooltip.catjeetStockHeader"));
         this.tradeCatjeetStockIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon(type);
         newIcon.setToolTip(type.getTemplate().getName());
         this.tradeResourceIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         // The stepper tooltips use the plural resource name, while the buy and sell tooltips
         // above use the singular one.
         GUIRoundButton newRoundButton = new GUIRoundButton("tradeResourceBuyDown" + type.getTemplate().getName(), "buttonMinus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.decreaseBuyOrderHeader"), Text.getText("playLeftPanel.trade.button.tooltip.decreaseBuyOrder"));
         this.tradeResourceBuyDown.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("tradeResourceBuyUp" + type.getTemplate().getName(), "buttonPlus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.increaseBuyOrderHeader"), Text.getText("playLeftPanel.trade.button.tooltip.increaseBuyOrder"));
         this.tradeResourceBuyUp.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("tradeResourceSellDown" + type.getTemplate().getName(), "buttonMinus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.decreaseSellOrderHeader"), Text.getText("playLeftPanel.trade.button.tooltip.decreaseSellOrder"));
         this.tradeResourceSellDown.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("tradeResourceSellUp" + type.getTemplate().getName(), "buttonPlus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.increaseSellOrderHeader"), Text.getText("playLeftPanel.trade.button.tooltip.increaseSellOrder"));
         this.tradeResourceSellUp.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
      }

      // Labor hire widgets are made once, outside the resource loop, with fixed ids and tooltips.
      this.tradeLaborHire = new GUIOvalButton("tradeLaborHire", Text.getText("playLeftPanel.trade.button.hire"), 0);
      this.tradeLaborHire.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.hireLaborHeader"), Text.getText("playLeftPanel.trade.button.tooltip.hireLabor"));
      this.guiButtons.add(this.tradeLaborHire);
      this.tradeGoldCatjeetLaborerStockIcons = new GUIIcon("iconGoldCoinsSmall");
      this.tradeGoldCatjeetLaborerStockIcons.setToolTip(Text.getText("playLeftPanel.trade.tooltip.priceHeader"));
      this.guiButtons.add(this.tradeGoldCatjeetLaborerStockIcons);
      this.tradeCatjeetLaborerStockIcons = new GUIIcon("iconChest");
      this.tradeCatjeetLaborerStockIcons.setToolTip(Text.getText("playLeftPanel.trade.tooltip.laborerStockHeader"), Text.getText("playLeftPanel.trade.tooltip.laborerStock"));
      this.guiButtons.add(this.tradeCatjeetLaborerStockIcons);
      this.tradeLaborDown = new GUIRoundButton("tradeLaborDown", "buttonMinus", 0);
      this.tradeLaborDown.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.decraseCatjeetOrderHeader"), Text.getText("playLeftPanel.trade.button.tooltip.decraseCatjeetOrder"));
      this.guiButtons.add(this.tradeLaborDown);
      this.tradeLaborUp = new GUIRoundButton("tradeLaborUp", "buttonPlus", 0);
      this.tradeLaborUp.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.incraseCatjeetOrderHeader"), Text.getText("playLeftPanel.trade.button.tooltip.incraseCatjeetOrder"));
      this.guiButtons.add(this.tradeLaborUp);
      // Category arrows are duplicated at the top and bottom of the trade view; both pairs share
      // the same previous and next tooltips.
      this.leftTradePageLeftTop = new GUIButtonPage("leftTradePageLeftTop", "left");
      this.leftTradePageLeftTop.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.previousCategoryHeader"));
      this.guiButtons.add(this.leftTradePageLeftTop);
      this.leftTradePageRightTop = new GUIButtonPage("leftTradePageRightTop", "right");
      this.leftTradePageRightTop.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.nextCategoryHeader"));
      this.guiButtons.add(this.leftTradePageRightTop);
      this.leftTradePageLeftBottom = new GUIButtonPage("leftTradePageLeftBottom", "left");
      this.leftTradePageLeftBottom.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.previousCategoryHeader"));
      this.guiButtons.add(this.leftTradePageLeftBottom);
      this.leftTradePageRightBottom = new GUIButtonPage("leftTradePageRightBottom", "right");
      this.leftTradePageRightBottom.setToolTip(Text.getText("playLeftPanel.trade.button.tooltip.nextCategoryHeader"));
      this.guiButtons.add(this.leftTradePageRightBottom);
      // Picks a randomly numbered wood-button image once at construction. Every view then reuses
      // it as the backdrop of the unemployed-villager counter, and the courier view also uses it
      // for the golem counter.
      this.availableWorkersPanel = ImageLoader.getImage("res/GUI/gameState/buttonGenericWood50Px" + (Utilities.randomInt(3) + 1) + ".png");
      this.iconUnemployedVillagers = new GUIIcon("iconVillager");
      this.iconUnemployedVillagers.setToolTip(Text.getText("playLeftPanel.workforce.tooltip.unemployedVillagersHeader"), Text.getText("playLeftPanel.workforce.tooltip.unemployedVillagers"));
      this.guiButtons.add(this.iconUnemployedVillagers);

      // Fills every ordinal slot of the five workforce arrays, so later lookups by jt.ordinal() or
      // t.ordinal() always find a widget. The panel label is the job's plural name, and the id
      // appends the enum constant's string form.
      for (MobJobType t : MobJobType.values()) {
         this.workforceWorkerPanel[t.ordinal()] = new GUIPanelButton("workforceWorkerPanel" + t, 1, t.getJob().getMobJobNamePlural());
         this.guiButtons.add(this.workforceWorkerPanel[t.ordinal()]);
         this.workforceDesiredIncrease[t.ordinal()] = new GUIRoundButton("workforceDesiredIncrease" + t, "buttonPlus", 0);
         this.workforceDesiredIncrease[t.ordinal()].setToolTip(Text.getText("playLeftPanel.workforce.button.tooltip.requestWorkersHeader"), Text.getText("playLeftPanel.workforce.button.tooltip.requestWorkers"));
         this.guiButtons.add(this.workforceDesiredIncrease[t.ordinal()]);
         this.workforceDesiredDecrease[t.ordinal()] = new GUIRoundButton("workforceDesiredDecrease" + t, "buttonMinus", 0);
         this.workforceDesiredDecrease[t.ordinal()].setToolTip(Text.getText("playLeftPanel.workforce.button.tooltip.reduceWorkersHeader"), Text.getText("playLeftPanel.workforce.button.tooltip.reduceWorkers"));
         this.guiButtons.add(this.workforceDesiredDecrease[t.ordinal()]);
         this.iconDesiredWorkers[t.ordinal()] = new GUIIcon("iconWorkers");
         this.iconDesiredWorkers[t.ordinal()].setToolTip(Text.getText("playLeftPanel.workforce.tooltip.desiredAndMaxWorkersHeader"), Text.getText("playLeftPanel.workforce.tooltip.desiredAndMaxWorkers"));
         this.guiButtons.add(this.iconDesiredWorkers[t.ordinal()]);
         this.iconCurrentWorkers[t.ordinal()] = new GUIIcon("iconWorkers");
         this.iconCurrentWorkers[t.ordinal()].setToolTip(Text.getText("playLeftPanel.workforce.tooltip.totalAndEnRouteVillagersHeader"), Text.getText("playLeftPanel.workforce.tooltip.totalAndEnRouteVillagers"));
         this.guiButtons.add(this.iconCurrentWorkers[t.ordinal()]);
      }

      // Up and down page arrows exist twice, once above the job list and once below it.
      // renderWorkForce enables or disables both of a pair together.
      this.leftWorkforcePageUpTop = new GUIButtonPage("leftWorkforcePageUpTop", "up");
      this.leftWorkforcePageUpTop.setToolTip(Text.getText("playLeftPanel.workforce.button.tooltip.pageUpHeader"));
      this.guiButtons.add(this.leftWorkforcePageUpTop);
      this.leftWorkforcePageDownTop = new GUIButtonPage("leftWorkforcePageDownTop", "down");
      this.leftWorkforcePageDownTop.setToolTip(Text.getText("playLeftPanel.workforce.button.tooltip.pageDownHeader"));
      this.guiButtons.add(this.leftWorkforcePageDownTop);
      this.leftWorkforcePageUpBottom = new GUIButtonPage("leftWorkforcePageUpBottom", "up");
      this.leftWorkforcePageUpBottom.setToolTip(Text.getText("playLeftPanel.workforce.button.tooltip.pageUpHeader"));
      this.guiButtons.add(this.leftWorkforcePageUpBottom);
      this.leftWorkforcePageDownBottom = new GUIButtonPage("leftWorkforcePageDownBottom", "down");
      this.leftWorkforcePageDownBottom.setToolTip(Text.getText("playLeftPanel.workforce.button.tooltip.pageDownHeader"));
      this.guiButtons.add(this.leftWorkforcePageDownBottom);
      this.resourceManagementPanel = ImageLoader.getImage("res/GUI/gameState/resourceManagementPanel.png");
      this.resourceManagementPanelBar = ImageLoader.getImage("res/GUI/gameState/resourceManagementPanelBar.png");
      // One filter toggle serves both the resource-management view and the object-management
      // resource list, because both read resourceManagementFilter.
      this.resourceManagementFilterToggle = new GUIRoundButton("resourceManagementFilterToggle", "buttonCircle", 0);
      this.resourceManagementFilterToggle.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.sortingHeader"), Text.getText("playLeftPanel.resourceManagement.button.tooltip.sorting"));
      this.guiButtons.add(this.resourceManagementFilterToggle);

      // Builds nine resource-management widgets per resource type: four target icons, the resource
      // icon and four steppers. As in the trade loop, resourceName is reset before each tooltip
      // that uses it.
      for (ResourceType type : ResourceType.values()) {
         GUIIcon newIcon = new GUIIcon("iconInfinity");
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newIcon.setToolTip(Text.getText("playLeftPanel.resourceManagement.tooltip.makeInfinityHeader"), Text.getText("playLeftPanel.resourceManagement.tooltip.makeInfinity"));
         this.resourceManagementMakeInfinityIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconChest");
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newIcon.setToolTip(Text.getText("playLeftPanel.resourceManagement.tooltip.makeStorageHeader"), Text.getText("playLeftPanel.resourceManagement.tooltip.makeStorage"));
         this.resourceManagementMakeStorageIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconInfinity");
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newIcon.setToolTip(Text.getText("playLeftPanel.resourceManagement.tooltip.maintainInfinityHeader"), Text.getText("playLeftPanel.resourceManagement.tooltip.maintainInfinity"));
         this.resourceManagementMaintainInfinityIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconChest");
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newIcon.setToolTip(Text.getText("playLeftPanel.resourceManagement.tooltip.maintainStorageHeader"), Text.getText("playLeftPanel.resourceManagement.tooltip.maintainStorage"));
         this.resourceManagementMaintainStorageIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         // Resources with base resources get a tooltip that adds a requirement line after the
         // description. Others get the plain name and description.
         if (type.getTemplate().getBaseResources().size() > 0) {
            newIcon = new GUIIcon(type);
            String resourcesOut = "";

            // Joins the base resource names with ", " and leaves no separator after the last one.
            // For base resources named A and B the result is "A, B", which is stored in
            // resourceName just before the requiresResource text is fetched.
            for (int i = 0; i < type.getTemplate().getBaseResources().size(); ++i) {
               ResourceType t = (ResourceType) type.getTemplate().getBaseResources().get(i);
               if (i == type.getTemplate().getBaseResources().size() - 1) {
                  resourcesOut = resourcesOut + t.getTemplate().getName();
               } else {
                  resourcesOut = resourcesOut + t.getTemplate().getName() + ", ";
               }
            }

            Text.setVariableText("resourceName", resourcesOut);
            // The description and the requirement line are joined with the "~$GRE1" marker inside
            // the tooltip body string.
            newIcon.setToolTip(type.getTemplate().getName(), type.getTemplate().getDescription() + "~$GRE1" + Text.getText("playLeftPanel.resourceManagement.tooltip.requiresResource"));
         } else {
            newIcon = new GUIIcon(type);
            newIcon.setToolTip(type.getTemplate().getName(), type.getTemplate().getDescription());
         }

         this.resourceManagementResourceIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         // The make and maintain stepper ids differ only by the Make/Maintain infix and the
         // Down/Up suffix around the resource name. Each pair shares one tooltip.
         GUIRoundButton newRoundButton = new GUIRoundButton("resourceManagementResourceMake" + type.getTemplate().getName() + "Down", "buttonMinus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.makeHeader"), Text.getText("playLeftPanel.resourceManagement.button.tooltip.make"));
         this.resourceManagementResourceMakeDown.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("resourceManagementResourceMake" + type.getTemplate().getName() + "Up", "buttonPlus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.makeHeader"), Text.getText("playLeftPanel.resourceManagement.button.tooltip.make"));
         this.resourceManagementResourceMakeUp.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("resourceManagementResourceMaintain" + type.getTemplate().getName() + "Down", "buttonMinus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.maintainHeader"), Text.getText("playLeftPanel.resourceManagement.button.tooltip.maintain"));
         this.resourceManagementResourceMaintainDown.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("resourceManagementResourceMaintain" + type.getTemplate().getName() + "Up", "buttonPlus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.maintainHeader"), Text.getText("playLeftPanel.resourceManagement.button.tooltip.maintain"));
         this.resourceManagementResourceMaintainUp.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
      }

      this.leftResourceManagementPageLeftTop = new GUIButtonPage("leftResourceManagementPageLeftTop", "left");
      this.leftResourceManagementPageLeftTop.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.previousCategoryHeader"));
      this.guiButtons.add(this.leftResourceManagementPageLeftTop);
      this.leftResourceManagementPageRightTop = new GUIButtonPage("leftResourceManagementPageRightTop", "right");
      this.leftResourceManagementPageRightTop.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.nextCategoryHeader"));
      this.guiButtons.add(this.leftResourceManagementPageRightTop);
      this.leftResourceManagementPageLeftBottom = new GUIButtonPage("leftResourceManagementPageLeftBottom", "left");
      this.leftResourceManagementPageLeftBottom.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.previousCategoryHeader"));
      this.guiButtons.add(this.leftResourceManagementPageLeftBottom);
      this.leftResourceManagementPageRightBottom = new GUIButtonPage("leftResourceManagementPageRightBottom", "right");
      this.leftResourceManagementPageRightBottom.setToolTip(Text.getText("playLeftPanel.resourceManagement.button.tooltip.nextCategoryHeader"));
      this.guiButtons.add(this.leftResourceManagementPageRightBottom);
      this.migrationPanel = ImageLoader.getImage("res/GUI/gameState/migrationPanel.png");
      // The migration rows reuse the trade bar image, and each migrationArea takes that image's
      // width and height as its clickable size.
      this.migrationPanelBar = ImageLoader.getImage("res/GUI/gameState/tradePanelBar.png");
      this.iconMigratableVillagers = new GUIIcon("iconVillager");
      this.iconMigratableVillagers.setToolTip(Text.getText("playLeftPanel.migration.tooltip.migratableVillagersHeader"), Text.getText("playLeftPanel.migration.tooltip.migratableVillagers"));
      this.guiButtons.add(this.iconMigratableVillagers);
      this.iconMaximumMigrationsPerDay = new GUIIcon("iconMigration");
      this.iconMaximumMigrationsPerDay.setToolTip(Text.getText("playLeftPanel.migration.tooltip.maximumDailyMigrationHeader"), Text.getText("playLeftPanel.migration.tooltip.maximumDailyMigration"));
      this.guiButtons.add(this.iconMaximumMigrationsPerDay);
      this.iconReadyToMigrate = new GUIIcon("iconMigrationReady");
      this.iconReadyToMigrate.setToolTip(Text.getText("playLeftPanel.migration.tooltip.readyToMigrateHeader"), Text.getText("playLeftPanel.migration.tooltip.readyToMigrate"));
      this.guiButtons.add(this.iconReadyToMigrate);
      this.iconTotalMigratedToday = new GUIIcon("iconMigrationEnRoute");
      this.iconTotalMigratedToday.setToolTip(Text.getText("playLeftPanel.migration.tooltip.totalMigratedTodayHeader"), Text.getText("playLeftPanel.migration.tooltip.totalMigratedToday"));
      this.guiButtons.add(this.iconTotalMigratedToday);

      // Builds exactly eight region slots, matching the arrays sized 8 at the top of the
      // constructor and the fixed eight-step loop in renderMigration.
      for (int x = 0; x < 8; ++x) {
         this.migrationArea[x] = new GUIClickableArea("migrationArea" + x, this.migrationPanelBar.getWidth(), this.migrationPanelBar.getHeight());
         this.guiButtons.add(this.migrationArea[x]);
         this.migrationIncrease[x] = new GUIRoundButton("migrationIncrease" + x, "buttonPlus", 0);
         this.migrationIncrease[x].setToolTip(Text.getText("playLeftPanel.migration.button.tooltip.increaseMigrantsToSendHeader"), Text.getText("playLeftPanel.migration.button.tooltip.increaseMigrantsToSend"));
         this.guiButtons.add(this.migrationIncrease[x]);
         this.migrationDecrease[x] = new GUIRoundButton("migrationDecrease" + x, "buttonMinus", 0);
         this.migrationDecrease[x].setToolTip(Text.getText("playLeftPanel.migration.button.tooltip.decreaseMigrantsToSendHeader"), Text.getText("playLeftPanel.migration.button.tooltip.decreaseMigrantsToSend"));
         this.guiButtons.add(this.migrationDecrease[x]);
         this.iconRegionsTotalPopulation[x] = new GUIIcon("iconVillager");
         this.iconRegionsTotalPopulation[x].setToolTip(Text.getText("playLeftPanel.migration.tooltip.regionsTotalPopulationHeader"), Text.getText("playLeftPanel.migration.tooltip.regionsTotalPopulation"));
         this.guiButtons.add(this.iconRegionsTotalPopulation[x]);
         this.iconMigrationEnRoute[x] = new GUIIcon("iconMigrationEnRoute");
         this.iconMigrationEnRoute[x].setToolTip(Text.getText("playLeftPanel.migration.tooltip.enRouteMigrantsHeader"), Text.getText("playLeftPanel.migration.tooltip.enRouteMigrants"));
         this.guiButtons.add(this.iconMigrationEnRoute[x]);
      }

      this.courierPanel = ImageLoader.getImage("res/GUI/gameState/courierPanel.png");
      // The courier rows reuse the resource-management bar image, which also sizes the courier
      // header areas and the per-resource areas.
      this.courierPanelBar = ImageLoader.getImage("res/GUI/gameState/resourceManagementPanelBar.png");
      this.iconCourierGolem = new GUIIcon("iconCourierGolem");
      this.iconCourierGolem.setToolTip(Text.getText("playLeftPanel.courier.tooltip.parkedCourierGolemsHeader"), Text.getText("playLeftPanel.courier.tooltip.parkedCourierGolems"));
      this.guiButtons.add(this.iconCourierGolem);

      for (int x = 0; x < 8; ++x) {
         this.courierArea[x] = new GUIClickableArea("courierArea" + x, this.courierPanelBar.getWidth(), this.courierPanelBar.getHeight());
         this.guiButtons.add(this.courierArea[x]);
      }

      // The region arrows carry left and right graphics; nextCourierMap and lastCourierMap hold
      // the slot-stepping logic.
      this.courierLastRegion = new GUIRoundButton("courierLastRegion", "buttonLeft", 0);
      this.courierLastRegion.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.previousRegionHeader"), Text.getText("playLeftPanel.courier.button.tooltip.previousRegion"));
      this.guiButtons.add(this.courierLastRegion);
      this.courierNextRegion = new GUIRoundButton("courierNextRegion", "buttonRight", 0);
      this.courierNextRegion.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.nextRegionHeader"), Text.getText("playLeftPanel.courier.button.tooltip.nextRegion"));
      this.guiButtons.add(this.courierNextRegion);
      this.courierFilterToggle = new GUIRoundButton("courierFilterToggle", "buttonCircle", 0);
      this.courierFilterToggle.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.sortingHeader"), Text.getText("playLeftPanel.courier.button.tooltip.sorting"));
      this.guiButtons.add(this.courierFilterToggle);

      // Builds eight courier widgets per resource type: a clickable row area, two infinity icons,
      // the resource icon and four steppers. Both infinity icons carry the same sendInfinityHeader
      // tooltip and differ only in the column renderCourier draws them in.
      for (ResourceType type : ResourceType.values()) {
         GUIClickableArea courierResourceAreaButton = new GUIClickableArea("courierResourceArea" + type.getTemplate().getName(), this.courierPanelBar.getWidth(), this.courierPanelBar.getHeight());
         this.courierResourceArea.put(type, courierResourceAreaButton);
         this.guiButtons.add(courierResourceAreaButton);
         GUIIcon newIcon = new GUIIcon("iconInfinity");
         newIcon.setToolTip(Text.getText("playLeftPanel.courier.tooltip.sendInfinityHeader"));
         this.courierMakeInfinityIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon("iconInfinity");
         newIcon.setToolTip(Text.getText("playLeftPanel.courier.tooltip.sendInfinityHeader"));
         this.courierMaintainInfinityIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         newIcon = new GUIIcon(type);
         newIcon.setToolTip(type.getTemplate().getName(), type.getTemplate().getDescription());
         this.courierResourceIcons.put(type, newIcon);
         this.guiButtons.add(newIcon);
         GUIRoundButton newRoundButton = new GUIRoundButton("courierResourceSendNow" + type.getTemplate().getName() + "Down", "buttonMinus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.sendNowHeader"), Text.getText("playLeftPanel.courier.button.tooltip.sendNow"));
         this.courierResourceSendNowDown.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("courierResourceSendNow" + type.getTemplate().getName() + "Up", "buttonPlus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.sendNowHeader"), Text.getText("playLeftPanel.courier.button.tooltip.sendNow"));
         this.courierResourceSendNowUp.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("courierResourceDaily" + type.getTemplate().getName() + "Down", "buttonMinus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.sendDailyHeader"), Text.getText("playLeftPanel.courier.button.tooltip.sendDaily"));
         this.courierResourceDailyDown.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
         newRoundButton = new GUIRoundButton("courierResourceDaily" + type.getTemplate().getName() + "Up", "buttonPlus", 0);
         Text.setVariableText("resourceName", type.getTemplate().getNamePlural());
         newRoundButton.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.sendDailyHeader"), Text.getText("playLeftPanel.courier.button.tooltip.sendDaily"));
         this.courierResourceDailyUp.put(type, newRoundButton);
         this.guiButtons.add(newRoundButton);
      }

      this.leftCourierPageLeftTop = new GUIButtonPage("leftCourierPageLeftTop", "left");
      this.leftCourierPageLeftTop.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.previousCategoryHeader"));
      this.guiButtons.add(this.leftCourierPageLeftTop);
      this.leftCourierPageRightTop = new GUIButtonPage("leftCourierPageRightTop", "right");
      this.leftCourierPageRightTop.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.nextCategoryHeader"));
      this.guiButtons.add(this.leftCourierPageRightTop);
      this.leftCourierPageLeftBottom = new GUIButtonPage("leftCourierPageLeftBottom", "left");
      this.leftCourierPageLeftBottom.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.previousCategoryHeader"));
      this.guiButtons.add(this.leftCourierPageLeftBottom);
      this.leftCourierPageRightBottom = new GUIButtonPage("leftCourierPageRightBottom", "right");
      this.leftCourierPageRightBottom.setToolTip(Text.getText("playLeftPanel.courier.button.tooltip.nextCategoryHeader"));
      this.guiButtons.add(this.leftCourierPageRightBottom);
      // The starting slot is used as is, without the "null"-skipping that nextCourierMap and
      // lastCourierMap apply. selectedCourierMap therefore holds whatever string the list has at
      // index 0.
      this.selectedCourierMapSlot = 0;
      this.selectedCourierMap = this.map.getConnectedRegionList()[this.selectedCourierMapSlot];
   }

   /**
    * Lays out and draws the panel for one frame. It recomputes x and y, moves the mask, draws the
    * hide button and the tab column, then draws at most one view. A selection-driven view wins
    * when the selected object or mob calls for one; otherwise the view named by panelPage is
    * drawn.
    */
   public void render(boolean debug) throws SlickException {
      this.x = 6;
      // Places the top 265 px, half the mask height, above ScaleControl's interface centre Y, but
      // never above y = 134. With a centre of 300 the raw value is 35, so it is raised to 134;
      // with a centre of 500 it is 235.
      this.y = ScaleControl.getInterfaceCenterY() - 265;
      if (this.y < 134) {
         this.y = 134;
      }

      if (this.hidden) {
         // With the 190-wide mask starting at -180, only the 10 px from x = -180 to x = 10 lie at
         // non-negative coordinates.
         this.x = -180;
      }

      this.mask.setX(this.x);
      this.mask.setY(this.y);
      // The hide button moves to x + 191 when hidden, which is 11, just past the panel's right
      // edge at 10. When the panel is shown, the button sits at the panel's own left corner.
      if (this.hidden) {
         this.hidePanel.render(this.g, this.mouse, this.x + 191, this.y, false, debug);
      } else {
         this.hidePanel.render(this.g, this.mouse, this.x, this.y, false, debug);
      }

      // Tabs stack downward from y + 28 at x + 190, each advancing yShift by its height. When a
      // Mock twin is drawn, the shift still uses the real tab's height.
      int yShift = 0;
      this.workforceTab.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, false, debug);
      yShift += this.workforceTab.getHeight();
      this.resourceManagementTab.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, false, debug);
      yShift += this.resourceManagementTab.getHeight();
      // Trade is offered only when the village allows at least one catjeet provisioner; otherwise
      // the disabled Mock twin takes its place.
      if (this.object.getMaximumCatjeetProvisioners() == 0) {
         this.tradeTabMock.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, true, debug);
      } else {
         this.tradeTab.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, false, debug);
      }

      yShift += this.tradeTab.getHeight();
      // Migration and courier tabs are drawn only when the active regional save is not a SKIRMISH
      // game, so a skirmish shows three tabs.
      if (this.save.getActiveRegionalSave().getGameType() != GameType.SKIRMISH) {
         if (this.object.getMaximumMigrationsPerDay() == 0) {
            this.migrationTabMock.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, true, debug);
         } else {
            this.migrationTab.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, false, debug);
         }

         yShift += this.migrationTab.getHeight();
         if (!this.object.villageHasGolemParkingSpots()) {
            this.courierTabMock.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, true, debug);
         } else {
            this.courierTab.render(this.g, this.mouse, this.x + 190, this.y + 28 + yShift, false, debug);
         }

         yShift += this.courierTab.getHeight();
      }

      // objectFlags is null exactly when selectedObject is, and every use of it below sits behind
      // a selectedObject test.
      ObjectBase selectedObject = this.guiData.getSelectedObject();
      ObjectFlags objectFlags = null;
      if (selectedObject != null) {
         objectFlags = selectedObject.getObjectFlags();
      }

      MobBase selectedMob = this.guiData.getSelectedMob();
      boolean foundSelection = false;
      // Takes the inner branch only when neither selection names a regular job. For the object,
      // that means no selection, a NONE or COURIER_SUPPLIER worker job, or a marketplace. For the
      // mob, it means no selection, NONE, COURIER_SUPPLIER or a job marked not counted. Otherwise
      // some selection has a regular job, and renderObjectManagement shows that job with its
      // resource rows.
      if ((selectedObject == null || objectFlags.getWorkerJobType() == MobJobType.NONE || objectFlags.getWorkerJobType() == MobJobType.COURIER_SUPPLIER || objectFlags.getBaseType() == TileSet.MARKETPLACE) && (selectedMob == null || selectedMob.getMobJobType() == MobJobType.NONE || selectedMob.getMobJobType() == MobJobType.COURIER_SUPPLIER || selectedMob.getMobJobType().getJob().isNotCounted())) {
         // Marketplace selection opens trade only while catjeet provisioners are allowed. A
         // building providing daily migrations opens migration, and a courier-supplier building
         // opens courier. Any other selection here leaves foundSelection false, so panelPage
         // decides.
         if (selectedObject != null && objectFlags.getBaseType() == TileSet.MARKETPLACE && this.object.getMaximumCatjeetProvisioners() > 0) {
            this.renderTrade(this.x, this.y, debug);
            foundSelection = true;
         } else if (selectedObject != null && objectFlags.getMigrationsPerDayProvided() > 0) {
            this.renderMigration(this.x, this.y, debug);
            foundSelection = true;
         } else if (selectedObject != null && objectFlags.getWorkerJobType() == MobJobType.COURIER_SUPPLIER) {
            this.renderCourier(this.x, this.y, debug);
            foundSelection = true;
         }
      } else {
         this.renderObjectManagement(this.x, this.y, debug);
         foundSelection = true;
      }

      // Falls back to the page chosen through the tabs. A panelPage value not listed here draws no
      // view, leaving only the tabs and hide button.
      if (!foundSelection) {
         if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_TRADE) {
            this.renderTrade(this.x, this.y, debug);
         } else if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_MIGRATION) {
            this.renderMigration(this.x, this.y, debug);
         } else if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_COURIER) {
            this.renderCourier(this.x, this.y, debug);
         } else if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_WORKFORCE) {
            this.renderWorkForce(this.x, this.y, debug);
         } else if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_RESOURCE_MANAGEMENT) {
            this.renderResourceManagement(this.x, this.y, debug);
         }
      }

   }

   /**
    * Shows one job's workforce panel at the top and, below it, the resource rows that job can
    * harvest, refine or slaughter. This lets a selected workplace or worker edit its own job and
    * its outputs.
    */
   private void renderObjectManagement(int x, int y, boolean debug) throws SlickException {
      MobJobType jt = null;
      ObjectBase selectedObject = this.guiData.getSelectedObject();
      MobBase selectedMob = this.guiData.getSelectedMob();
      // The object's job takes precedence when both an object and a mob are selected, even if the
      // object's job is NONE and only the mob has a regular job.
      if (selectedObject != null) {
         jt = selectedObject.getObjectFlags().getWorkerJobType();
      } else {
         // This line is reached with selectedObject null only when render found a selected mob
         // with a regular job, so selectedMob is non-null here.
         jt = selectedMob.getMobJobType();
      }

      MobJobBase job = jt.getJob();
      // The management background starts at y + 107, under the job panel drawn from y + 28. The
      // unemployed-villager counter sits in the top-right corner at x + 135.
      this.objectManagementPanel.draw(x, y + 107);
      this.availableWorkersPanel.draw(x + 135, y);
      this.iconUnemployedVillagers.render(this.g, x + 139, y + 6, debug);
      this.font.drawString(x + 152, y + 3, "$YEL1" + this.mobJob.getUnassignedVillagers(), FontType.HEADER, 2);
      // Buckets every villager whose flags allow work by its current job. totalWorkers counts all
      // of them across jobs; it is compared below with the village's total desired workers, not
      // with this job's.
      ArrayList<MobBase> villagers = this.mob.getMobsByGroup(MobGroup.VILLAGER, false);
      EnumMap<MobJobType, ArrayList<MobBase>> villagerJobs = new EnumMap(MobJobType.class);

      for (MobJobType t : MobJobType.values()) {
         villagerJobs.put(t, new ArrayList());
      }

      int totalWorkers = 0;

      for (MobBase m : villagers) {
         if (m.getMobFlags().getAllowWork()) {
            villagerJobs.get(m.getMobJobType()).add(m);
            ++totalWorkers;
         }
      }

      int alignY = 0;
      int mobAlignX = 0;
      int mobAlignY = 0;
      int count = 0;
      String currentDesiredColor = "$RED1";
      // The desired figure uses the $GRE1 tag once working villagers cover the total desired
      // across all jobs, and $RED1 otherwise. Every job panel drawn in the same frame therefore
      // gets the same tag.
      if (this.mobJob.getTotalDesiredWorkers() <= totalWorkers) {
         currentDesiredColor = "$GRE1";
      }

      // A job whose maximum is 0 gets no panel at all, but the resource list below is still drawn.
      if (this.mobJob.getMaximumWorkers(jt) != 0) {
         this.workforceWorkerPanel[jt.ordinal()].render(this.g, this.mouse, x, y + 28 + alignY, false, debug);
         int desiredWorkers = this.mobJob.getDesiredWorkers(jt);
         int maximumWorkers = this.mobJob.getMaximumWorkers(jt);
         int currentWorkers = this.mobJob.getCurrentWorkers(jt);
         // The count returned with the true flag minus the plain count. If the first is 8 and the
         // second 5, the result is 3 and prints as a $GRE1 "+3". A negative difference prints with
         // $RED1 and its own minus sign, and zero prints nothing.
         int currentWorkersEnroute = this.mobJob.getCurrentWorkers(jt, true) - currentWorkers;
         String currentWorkersColor = "$GRE1";
         // The colour steps by share of the desired count: under 40% $RED1, under 60% $ORA1, under
         // 80% $YEL1, otherwise $GRE1. With 10 desired, 3 current is $RED1, 5 is $ORA1, 7 is $YEL1
         // and 8 is $GRE1. With 0 desired every count is $GRE1.
         if (currentWorkers < desiredWorkers * 0.4F) {
            currentWorkersColor = "$RED1";
         } else if (currentWorkers < desiredWorkers * 0.6F) {
            currentWorkersColor = "$ORA1";
         } else if (currentWorkers < desiredWorkers * 0.8F) {
            currentWorkersColor = "$YEL1";
         }

         this.workforceDesiredDecrease[jt.ordinal()].render(this.g, this.mouse, x + 12, y + 48 + alignY, debug);
         this.workforceDesiredIncrease[jt.ordinal()].render(this.g, this.mouse, x + 32, y + 48 + alignY, debug);
         this.iconDesiredWorkers[jt.ordinal()].render(this.g, x + 55, y + 51 + alignY, debug);
         this.font.drawString(x + 75, y + 48 + alignY, currentDesiredColor + desiredWorkers + "$WHI0/" + maximumWorkers, FontType.HEADER, 2);
         String currentWorkersEnrouteFormatted = "";
         if (currentWorkersEnroute > 0) {
            currentWorkersEnrouteFormatted = "$GRE1" + "+" + currentWorkersEnroute;
         }

         if (currentWorkersEnroute < 0) {
            currentWorkersEnrouteFormatted = "$RED1" + currentWorkersEnroute;
         }

         this.iconCurrentWorkers[jt.ordinal()].render(this.g, x + 12, y + 74 + alignY, debug);
         this.font.drawString(x + 30, y + 71 + alignY, currentWorkersColor + currentWorkers + currentWorkersEnrouteFormatted, FontType.HEADER, 2);
         count = 0;

         // Draws up to 12 worker sprites 8 px apart in one row. At the thirteenth it prints how
         // many are left instead, so 15 workers show 12 sprites and "+3".
         for (MobBase m : villagerJobs.get(jt)) {
            if (count >= 12) {
               this.font.drawString(x + 154, y + 84 + alignY, "+" + (villagerJobs.get(jt).size() - 12), FontType.BODY, 1);
               break;
            }

            ++count;
            m.renderSprite(this.g, x + 60 + mobAlignX, y + 75 + mobAlignY + alignY, debug);
            mobAlignX += 8;
         }
      }

      // The header is centred on the resource-management panel's width even though this view draws
      // the object-management background.
      this.font.drawString(x + this.resourceManagementPanel.getWidth() / 2, y + 110, Text.getText("playLeftPanel.resourceManagement.header.resourceManagement"), FontType.BODY, 1, true);
      this.resourceManagementFilterToggle.render(this.g, this.mouse, x + 10, y + 128, debug);
      switch (this.resourceManagementFilter) {
         case ALL:
            this.font.drawString(x + 30, y + 132, Text.getText("playLeftPanel.resourceManagement.sort.total"), FontType.BODY, 1);
            break;
         case GROUND:
            this.font.drawString(x + 30, y + 132, Text.getText("playLeftPanel.resourceManagement.sort.ground"), FontType.BODY, 1);
            break;
         case STORAGE:
            this.font.drawString(x + 30, y + 132, Text.getText("playLeftPanel.resourceManagement.sort.stored"), FontType.BODY, 1);
            break;
         case EQUIPPED:
            this.font.drawString(x + 30, y + 132, Text.getText("playLeftPanel.resourceManagement.sort.equip"), FontType.BODY, 1);
            break;
         case CARRIED:
            this.font.drawString(x + 30, y + 132, Text.getText("playLeftPanel.resourceManagement.sort.carry"), FontType.BODY, 1);
      }

      this.font.drawString(x + 73, y + 132, Text.getText("playLeftPanel.resourceManagement.header.make"), FontType.BODY, 1);
      this.font.drawString(x + 124, y + 132, Text.getText("playLeftPanel.resourceManagement.header.maintain"), FontType.BODY, 1);
      // Resource rows begin at alignY 80, which puts the first bar at y + 145, under the filter
      // and column labels at y + 132.
      alignY = 80;
      count = 0;

      // An EnumMap keySet iterates in ResourceType declaration order. Only resources the job can
      // harvest, refine or slaughter are listed, whatever their category, and no building check is
      // made here, unlike renderResourceManagement.
      for (ResourceType t : this.resourceManagementResourceIcons.keySet()) {
         if (!job.canWorkerHarvest(t) && !job.canWorkerRefine(t) && !job.canWorkerSlaughter(t)) {
            continue;
         }

         this.resourceManagementPanelBar.draw(x + 11, y + alignY + 65);
         this.resourceManagementResourceIcons.get(t).render(this.g, x + 10, y + alignY + 70, debug);
         switch (this.resourceManagementFilter) {
            case ALL:
               this.font.drawString(x + 30, y + alignY + 72, "$GRE0" + this.resource.getResourceTotal(t, true), FontType.BODY, 1);
               break;
            case GROUND:
               this.font.drawString(x + 30, y + alignY + 72, "$ORA0" + this.resource.getResourceGround(t, true), FontType.BODY, 1);
               break;
            case STORAGE:
               this.font.drawString(x + 30, y + alignY + 72, "$MAG0" + this.resource.getResourceStores(t), FontType.BODY, 1);
               break;
            case EQUIPPED:
               this.font.drawString(x + 30, y + alignY + 72, "$YEL0" + this.resource.getResourceEquipped(t), FontType.BODY, 1);
               break;
            case CARRIED:
               this.font.drawString(x + 30, y + alignY + 72, "$PUR0" + this.resource.getResourceCarried(t), FontType.BODY, 1);
         }

         this.resourceManagementResourceMakeDown.get(t).render(this.g, this.mouse, x + 58, y + alignY + 70, debug);
         // A make target equal to RESOURCE_INFINITE_AMOUNT or RESOURCE_STORAGE_AMOUNT shows the
         // matching icon. Any other value is printed centred at x + 88.
         if (this.resource.getResourceMakeAmount(t) == ResourceModule.RESOURCE_INFINITE_AMOUNT) {
            this.resourceManagementMakeInfinityIcons.get(t).render(this.g, x + 80, y + alignY + 72, debug);
         } else if (this.resource.getResourceMakeAmount(t) == ResourceModule.RESOURCE_STORAGE_AMOUNT) {
            this.resourceManagementMakeStorageIcons.get(t).render(this.g, x + 80, y + alignY + 72, debug);
         } else {
            this.font.drawString(x + 88, y + alignY + 72, String.valueOf(this.resource.getResourceMakeAmount(t)), FontType.BODY, 1, true);
         }

         this.resourceManagementResourceMakeUp.get(t).render(this.g, this.mouse, x + 99, y + alignY + 70, debug);
         this.resourceManagementResourceMaintainDown.get(t).render(this.g, this.mouse, x + 119, y + alignY + 70, debug);
         if (this.resource.getResourceMaintainAmount(t) == ResourceModule.RESOURCE_INFINITE_AMOUNT) {
            this.resourceManagementMaintainInfinityIcons.get(t).render(this.g, x + 141, y + alignY + 72, debug);
         } else if (this.resource.getResourceMaintainAmount(t) == ResourceModule.RESOURCE_STORAGE_AMOUNT) {
            this.resourceManagementMaintainStorageIcons.get(t).render(this.g, x + 141, y + alignY + 72, debug);
         } else {
            // A numeric maintain target uses $GRE1 once total stock (getResourceTotal with true)
            // reaches it, and $YEL1 below it. A target of 50 with 60 in total is $GRE1; with 40 it
            // is $YEL1.
            String colorOut = "$YEL1";
            if (this.resource.getResourceMaintainAmount(t) <= this.resource.getResourceTotal(t, true)) {
               colorOut = "$GRE1";
            }

            this.font.drawString(x + 149, y + alignY + 72, colorOut + this.resource.getResourceMaintainAmount(t), FontType.BODY, 1, true);
         }

         this.resourceManagementResourceMaintainUp.get(t).render(this.g, this.mouse, x + 160, y + alignY + 70, debug);
         alignY += 25;
         // count is reset before the resource rows, so the row limit here starts from 0 whatever
         // number of sprites was drawn for this job.
         ++count;
         // The check runs after the increment, so the seventeenth row is drawn and then the loop
         // stops.
         if (count > 16) {
            break;
         }
      }

   }

   /**
    * Lists jobs with a nonzero maximum, six per page, each as a panel with desired/maximum counts,
    * current and en-route counts and worker sprites. Unused slots are filled with blank panels,
    * and paging arrows are drawn above and below. jobCount ends as the total number of such jobs,
    * which decides whether the down arrows are enabled.
    */
   private void renderWorkForce(int x, int y, boolean debug) throws SlickException {
      this.availableWorkersPanel.draw(x + 135, y);
      this.iconUnemployedVillagers.render(this.g, x + 139, y + 6, debug);
      this.font.drawString(x + 152, y + 3, "$YEL1" + this.mobJob.getUnassignedVillagers(), FontType.HEADER, 2);
      ArrayList<MobBase> villagers = this.mob.getMobsByGroup(MobGroup.VILLAGER, false);
      EnumMap<MobJobType, ArrayList<MobBase>> villagerJobs = new EnumMap(MobJobType.class);

      for (MobJobType t : MobJobType.values()) {
         villagerJobs.put(t, new ArrayList());
      }

      int totalWorkers = 0;

      for (MobBase m : villagers) {
         if (m.getMobFlags().getAllowWork()) {
            villagerJobs.get(m.getMobJobType()).add(m);
            ++totalWorkers;
         }
      }

      // Window of one-based job positions for this page. Page 1 gives start 6 and end 12, and the
      // test below (jobCount > start and <= end) selects the seventh through twelfth qualifying
      // jobs.
      int workforcePageStart = this.workforcePage * this.workforcePageLength;
      int workforcePageEnd = this.workforcePage * this.workforcePageLength + this.workforcePageLength;
      int jobCount = 0;
      String currentDesiredColor = "$RED1";
      if (this.mobJob.getTotalDesiredWorkers() <= totalWorkers) {
         currentDesiredColor = "$GRE1";
      }

      int alignY = 0;
      int mobAlignX = 0;
      int mobAlignY = 0;
      int count = 0;
      // Starts with six free slots and loses one per drawn job. A page showing four jobs leaves
      // two for renderBlankPanels.
      int panelsLeft = 6;

      for (MobJobType t : MobJobType.values()) {
         // The job is counted before the window test, so jobs on earlier and later pages still add
         // to jobCount.
         if (this.mobJob.getMaximumWorkers(t) != 0) {
            ++jobCount;
            if (jobCount > workforcePageStart && jobCount <= workforcePageEnd) {
               --panelsLeft;
               this.workforceWorkerPanel[t.ordinal()].render(this.g, this.mouse, x, y + 28 + alignY, false, debug);
               int desiredWorkers = this.mobJob.getDesiredWorkers(t);
               int maximumWorkers = this.mobJob.getMaximumWorkers(t);
               int currentWorkers = this.mobJob.getCurrentWorkers(t);
               int currentWorkersEnroute = this.mobJob.getCurrentWorkers(t, true) - currentWorkers;
               String currentWorkersColor = "$GRE1";
               if (currentWorkers < desiredWorkers * 0.4F) {
                  currentWorkersColor = "$RED1";
               } else if (currentWorkers < desiredWorkers * 0.6F) {
                  currentWorkersColor = "$ORA1";
               } else if (currentWorkers < desiredWorkers * 0.8F) {
                  currentWorkersColor = "$YEL1";
               }

               this.workforceDesiredDecrease[t.ordinal()].render(this.g, this.mouse, x + 12, y + 48 + alignY, debug);
               this.workforceDesiredIncrease[t.ordinal()].render(this.g, this.mouse, x + 32, y + 48 + alignY, debug);
               this.iconDesiredWorkers[t.ordinal()].render(this.g, x + 55, y + 51 + alignY, debug);
               this.font.drawString(x + 75, y + 48 + alignY, currentDesiredColor + desiredWorkers + "$WHI0/" + maximumWorkers, FontType.HEADER, 2);
               String currentWorkersEnrouteFormatted = "";
               if (currentWorkersEnroute > 0) {
                  currentWorkersEnrouteFormatted = "$GRE1" + "+" + currentWorkersEnroute;
               }

               if (currentWorkersEnroute < 0) {
                  currentWorkersEnrouteFormatted = "$RED1" + currentWorkersEnroute;
               }

               this.iconCurrentWorkers[t.ordinal()].render(this.g, x + 12, y + 74 + alignY, debug);
               this.font.drawString(x + 30, y + 71 + alignY, currentWorkersColor + currentWorkers + currentWorkersEnrouteFormatted, FontType.HEADER, 2);
               count = 0;

               for (MobBase m : villagerJobs.get(t)) {
                  if (count >= 12) {
                     this.font.drawString(x + 154, y + 84 + alignY, "+" + (villagerJobs.get(t).size() - 12), FontType.BODY, 1);
                     break;
                  }

                  ++count;
                  m.renderSprite(this.g, x + 60 + mobAlignX, y + 75 + mobAlignY + alignY, debug);
                  mobAlignX += 8;
               }

               // Sprite offsets reset per job so each panel's sprite row starts at the same x.
               // alignY steps by blankLargePanel1's height, so job panels and fillers share one
               // row pitch.
               mobAlignX = 0;
               mobAlignY = 0;
               alignY += this.blankLargePanel1.getHeight();
            }
         }
      }

      // renderBlankPanels returns alignY advanced past the fillers, so the bottom arrows land
      // under the last panel, real or blank.
      alignY = this.renderBlankPanels(panelsLeft, x, y, alignY, this.g);
      // The up arrows are drawn disabled on page 0, and setWorkforcePageDown also stops there.
      if (this.workforcePage <= 0) {
         this.leftWorkforcePageUpTop.render(this.g, this.mouse, x + 67, y, true, debug);
         this.leftWorkforcePageUpBottom.render(this.g, this.mouse, x + 67, y + alignY + 28, true, debug);
      } else {
         this.leftWorkforcePageUpTop.render(this.g, this.mouse, x + 67, y, false, debug);
         this.leftWorkforcePageUpBottom.render(this.g, this.mouse, x + 67, y + alignY + 28, false, debug);
      }

      // The down arrows are disabled once this page reaches the last job. With 8 jobs, page 0
      // gives 6 >= 8, false, so they are enabled; page 1 gives 12 >= 8, so they are disabled.
      // setWorkforcePageUp uses the same bound.
      if ((this.workforcePage + 1) * this.workforcePageLength >= jobCount) {
         this.leftWorkforcePageDownTop.render(this.g, this.mouse, x + 96, y, true, debug);
         this.leftWorkforcePageDownBottom.render(this.g, this.mouse, x + 96, y + alignY + 28, true, debug);
      } else {
         this.leftWorkforcePageDownTop.render(this.g, this.mouse, x + 96, y, false, debug);
         this.leftWorkforcePageDownBottom.render(this.g, this.mouse, x + 96, y + alignY + 28, false, debug);
      }

   }

   /**
    * Lists every resource of leftResourceManagementCategory with its stock figure. Make/maintain
    * controls appear only where a built or constructing building can produce the resource and it
    * is not a rare drop; other rows show a one-line reason instead. No job panel is drawn, so the
    * view starts with the category header at y + 30.
    */
   private void renderResourceManagement(int x, int y, boolean debug) {
      this.resourceManagementPanel.draw(x, y + 28);
      this.font.drawString(x + this.resourceManagementPanel.getWidth() / 2, y + 30, this.leftResourceManagementCategory.getText(), FontType.BODY, 1, true);
      this.resourceManagementFilterToggle.render(this.g, this.mouse, x + 10, y + 48, debug);
      switch (this.resourceManagementFilter) {
         case ALL:
            this.font.drawString(x + 30, y + 52, Text.getText("playLeftPanel.resourceManagement.sort.total"), FontType.BODY, 1);
            break;
         case GROUND:
            this.font.drawString(x + 30, y + 52, Text.getText("playLeftPanel.resourceManagement.sort.ground"), FontType.BODY, 1);
            break;
         case STORAGE:
            this.font.drawString(x + 30, y + 52, Text.getText("playLeftPanel.resourceManagement.sort.stored"), FontType.BODY, 1);
            break;
         case EQUIPPED:
            this.font.drawString(x + 30, y + 52, Text.getText("playLeftPanel.resourceManagement.sort.equip"), FontType.BODY, 1);
            break;
         case CARRIED:
            this.font.drawString(x + 30, y + 52, Text.getText("playLeftPanel.resourceManagement.sort.carry"), FontType.BODY, 1);
      }

      this.font.drawString(x + 73, y + 52, Text.getText("playLeftPanel.resourceManagement.header.make"), FontType.BODY, 1);
      this.font.drawString(x + 124, y + 52, Text.getText("playLeftPanel.resourceManagement.header.maintain"), FontType.BODY, 1);
      // Flag table keyed by building base type and then by subtype. Each entry's BUILT flags
      // supply the worker job used to decide which buildings can produce a resource.
      HashMap<TileSet, HashMap<ObjectSubType, ObjectFlags>> objectFlagsList = this.object.getObjectFlagFactory().getObjectFlagsList();
      int alignY = 0;
      int count = 0;

      // Rows follow ResourceType declaration order, limited to the current category, with at most
      // 17 per category.
      for (ResourceType t : this.resourceManagementResourceIcons.keySet()) {
         if (t.getTemplate().getResourceCategory() != this.leftResourceManagementCategory) {
            continue;
         }

         boolean foundBuilding = false;
         ResourceType foundBaseResource = null;
         ObjectFlags buildingFlags = null;

         // Look for a building whose workers produce this resource, stopping at one that is built or under construction
         for (HashMap<ObjectSubType, ObjectFlags> subTypeFlags : objectFlagsList.values()) {
            // Buildings whose BUILT flags name no worker job are skipped entirely, including the
            // rare-drop scan below.
            MobJobType jobType = subTypeFlags.get(ObjectSubType.BUILT).getWorkerJobType();
            if (jobType == null) {
               continue;
            }

            // A producing building counts as present when at least one instance of its base type
            // is built or under construction, and the first such building ends the search. Until
            // then, buildingFlags keeps the last producing building seen, which names the building
            // in the requiresBuilding text. objectFlagsList is a HashMap, so which building is
            // seen first or last follows no fixed order.
            if (jobType.getJob().canWorkerHarvest(t) || jobType.getJob().canWorkerRefine(t) || jobType.getJob().canWorkerSlaughter(t)) {
               if (this.object.objectCount(subTypeFlags.get(ObjectSubType.BUILT).getBaseType(), ObjectSubType.BUILT) > 0 || this.object.objectCount(subTypeFlags.get(ObjectSubType.BUILT).getBaseType(), ObjectSubType.CONSTRUCTION) > 0) {
                  buildingFlags = subTypeFlags.get(ObjectSubType.BUILT);
                  foundBuilding = true;
                  break;
               }

               buildingFlags = subTypeFlags.get(ObjectSubType.BUILT);
            }

            // Marks t as a rare drop when some resource this building's job harvests or refines
            // lists t among its rares. The scan runs for every building visited before the search
            // stops; the building that ends the search is not scanned.
            for (ResourceType baseType : ResourceType.values()) {
               if (this.resource.getResourceRares(baseType).contains(t) && (jobType.getJob().canWorkerHarvest(baseType) || jobType.getJob().canWorkerRefine(baseType))) {
                  foundBaseResource = baseType;
               }
            }
         }

         this.resourceManagementPanelBar.draw(x + 11, y + alignY + 65);
         this.resourceManagementResourceIcons.get(t).render(this.g, x + 10, y + alignY + 70, debug);
         switch (this.resourceManagementFilter) {
            case ALL:
               this.font.drawString(x + 30, y + alignY + 72, "$GRE0" + this.resource.getResourceTotal(t, true), FontType.BODY, 1);
               break;
            case GROUND:
               this.font.drawString(x + 30, y + alignY + 72, "$ORA0" + this.resource.getResourceGround(t, true), FontType.BODY, 1);
               break;
            case STORAGE:
               this.font.drawString(x + 30, y + alignY + 72, "$MAG0" + this.resource.getResourceStores(t), FontType.BODY, 1);
               break;
            case EQUIPPED:
               this.font.drawString(x + 30, y + alignY + 72, "$YEL0" + this.resource.getResourceEquipped(t), FontType.BODY, 1);
               break;
            case CARRIED:
               this.font.drawString(x + 30, y + alignY + 72, "$PUR0" + this.resource.getResourceCarried(t), FontType.BODY, 1);
         }

         // Controls appear only when a producing building exists and no rare-drop source was
         // found. Otherwise the reasons are checked in this order: the water bucket, a rare drop
         // naming its base resource, no producing building at all (monster drop), a producing
         // building that is the well, and then any other producing building by name.
         if (foundBuilding && foundBaseResource == null) {
            this.resourceManagementResourceMakeDown.get(t).render(this.g, this.mouse, x + 58, y + alignY + 70, debug);
            if (this.resource.getResourceMakeAmount(t) == ResourceModule.RESOURCE_INFINITE_AMOUNT) {
               this.resourceManagementMakeInfinityIcons.get(t).render(this.g, x + 80, y + alignY + 72, debug);
            } else if (this.resource.getResourceMakeAmount(t) == ResourceModule.RESOURCE_STORAGE_AMOUNT) {
               this.resourceManagementMakeStorageIcons.get(t).render(this.g, x + 80, y + alignY + 72, debug);
            } else {
               this.font.drawString(x + 88, y + alignY + 72, String.valueOf(this.resource.getResourceMakeAmount(t)), FontType.BODY, 1, true);
            }

            this.resourceManagementResourceMakeUp.get(t).render(this.g, this.mouse, x + 99, y + alignY + 70, debug);
            this.resourceManagementResourceMaintainDown.get(t).render(this.g, this.mouse, x + 119, y + alignY + 70, debug);
            if (this.resource.getResourceMaintainAmount(t) == ResourceModule.RESOURCE_INFINITE_AMOUNT) {
               this.resourceManagementMaintainInfinityIcons.get(t).render(this.g, x + 141, y + alignY + 72, debug);
            } else if (this.resource.getResourceMaintainAmount(t) == ResourceModule.RESOURCE_STORAGE_AMOUNT) {
               this.resourceManagementMaintainStorageIcons.get(t).render(this.g, x + 141, y + alignY + 72, debug);
            } else {
               String colorOut = "$YEL1";
               if (this.resource.getResourceMaintainAmount(t) <= this.resource.getResourceTotal(t, true)) {
                  colorOut = "$GRE1";
               }

               this.font.drawString(x + 149, y + alignY + 72, colorOut + this.resource.getResourceMaintainAmount(t), FontType.BODY, 1, true);
            }

            this.resourceManagementResourceMaintainUp.get(t).render(this.g, this.mouse, x + 160, y + alignY + 70, debug);
         } else if (t == ResourceType.WATER_BUCKET) {
            this.font.drawString(x + 119, y + alignY + 73, Text.getText("playLeftPanel.resourceManagement.producedByWaterSource"), FontType.BODY, 0, true);
         } else if (foundBaseResource != null) {
            Text.setVariableText("resourceOrMonsterType", foundBaseResource.getTemplate().getName());
            this.font.drawString(x + 119, y + alignY + 73, Text.getText("playLeftPanel.resourceManagement.rareDrop"), FontType.BODY, 0, true);
         } else if (buildingFlags == null) {
            this.font.drawString(x + 119, y + alignY + 73, Text.getText("playLeftPanel.resourceManagement.monsterDrop"), FontType.BODY, 0, true);
         } else if (buildingFlags.getBaseName().equals(this.object.getObjectFlagFactory().getObjectFlags(TileSet.WELL, ObjectSubType.BUILT).getBaseName())) {
            this.font.drawString(x + 119, y + alignY + 73, Text.getText("playLeftPanel.resourceManagement.requiresWaterSource"), FontType.BODY, 0, true);
         } else {
            Text.setVariableText("buildingName", buildingFlags.getBaseName());
            this.font.drawString(x + 119, y + alignY + 73, Text.getText("playLeftPanel.resourceManagement.requiresBuilding"), FontType.BODY, 0, true);
         }

         alignY += 25;
         ++count;
         if (count > 16) {
            break;
         }
      }

      // Category arrows are always enabled because the category setters wrap around at both ends.
      this.leftResourceManagementPageLeftTop.render(this.g, this.mouse, x + 67, y, false, debug);
      this.leftResourceManagementPageLeftBottom.render(this.g, this.mouse, x + 67, y + 502, false, debug);
      this.leftResourceManagementPageRightTop.render(this.g, this.mouse, x + 96, y, false, debug);
      this.leftResourceManagementPageRightBottom.render(this.g, this.mouse, x + 96, y + 502, false, debug);
   }

   /**
    * Draws the provisioner job panel, up to nine tradable resources of tradeCategory with buy/sell
    * mode buttons, order amounts and stock lines, and a fixed laborer section near the bottom.
    * Buttons that change orders appear only when a marketplace exists, while the stock lines are
    * drawn either way.
    */
   private void renderTrade(int x, int y, boolean debug) throws SlickException {
      // The job panel here always shows PROVISIONER, whatever is selected.
      MobJobType jt = MobJobType.PROVISIONER;
      this.tradePanel.draw(x, y + 107);
      this.availableWorkersPanel.draw(x + 135, y);
      this.iconUnemployedVillagers.render(this.g, x + 139, y + 6, debug);
      this.font.drawString(x + 152, y + 3, "$YEL1" + this.mobJob.getUnassignedVillagers(), FontType.HEADER, 2);
      // Same bucketing and total as the other job panels, needed here only for the desired-count
      // tag and this job's sprite list.
      ArrayList<MobBase> villagers = this.mob.getMobsByGroup(MobGroup.VILLAGER, false);
      EnumMap<MobJobType, ArrayList<MobBase>> villagerJobs = new EnumMap(MobJobType.class);

      for (MobJobType t : MobJobType.values()) {
         villagerJobs.put(t, new ArrayList());
      }

      int totalWorkers = 0;

      for (MobBase m : villagers) {
         if (m.getMobFlags().getAllowWork()) {
            villagerJobs.get(m.getMobJobType()).add(m);
            ++totalWorkers;
         }
      }

      String currentDesiredColor = "$RED1";
      if (this.mobJob.getTotalDesiredWorkers() <= totalWorkers) {
         currentDesiredColor = "$GRE1";
      }

      int alignY = 0;
      int mobAlignX = 0;
      int mobAlignY = 0;
      int count = 0;
      // A job maximum of zero hides the provisioner panel, but the trade rows and laborer section
      // below are still drawn.
      if (this.mobJob.getMaximumWorkers(jt) != 0) {
         this.workforceWorkerPanel[jt.ordinal()].render(this.g, this.mouse, x, y + 28 + alignY, false, debug);
         int desiredWorkers = this.mobJob.getDesiredWorkers(jt);
         int maximumWorkers = this.mobJob.getMaximumWorkers(jt);
         int currentWorkers = this.mobJob.getCurrentWorkers(jt);
         int currentWorkersEnroute = this.mobJob.getCurrentWorkers(jt, true) - currentWorkers;
         String currentWorkersColor = "$GRE1";
         if (currentWorkers < desiredWorkers * 0.4F) {
            currentWorkersColor = "$RED1";
         } else if (currentWorkers < desiredWorkers * 0.6F) {
            currentWorkersColor = "$ORA1";
         } else if (currentWorkers < desiredWorkers * 0.8F) {
            currentWorkersColor = "$YEL1";
         }

         this.workforceDesiredDecrease[jt.ordinal()].render(this.g, this.mouse, x + 12, y + 48 + alignY, debug);
         this.workforceDesiredIncrease[jt.ordinal()].render(this.g, this.mouse, x + 32, y + 48 + alignY, debug);
         this.iconDesiredWorkers[jt.ordinal()].render(this.g, x + 55, y + 51 + alignY, debug);
         this.font.drawString(x + 75, y + 48 + alignY, currentDesiredColor + desiredWorkers + "$WHI0/" + maximumWorkers, FontType.HEADER, 2);
         String currentWorkersEnrouteFormatted = "";
         if (currentWorkersEnroute > 0) {
            currentWorkersEnrouteFormatted = "$GRE1" + "+" + currentWorkersEnroute;
         }

         if (currentWorkersEnroute < 0) {
            currentWorkersEnrouteFormatted = "$RED1" + currentWorkersEnroute;
         }

         this.iconCurrentWorkers[jt.ordinal()].render(this.g, x + 12, y + 74 + alignY, debug);
         this.font.drawString(x + 30, y + 71 + alignY, currentWorkersColor + currentWorkers + currentWorkersEnrouteFormatted, FontType.HEADER, 2);
         count = 0;

         for (MobBase m : villagerJobs.get(jt)) {
            if (count >= 12) {
               this.font.drawString(x + 154, y + 84 + alignY, "+" + (villagerJobs.get(jt).size() - 12), FontType.BODY, 1);
               break;
            }

            ++count;
            m.renderSprite(this.g, x + 60 + mobAlignX, y + 75 + mobAlignY + alignY, debug);
            mobAlignX += 8;
         }
      }

      // The category header sits at y + 110, at the top of the trade background drawn from y +
      // 107.
      this.font.drawString(x + this.tradePanel.getWidth() / 2, y + 110, this.tradeCategory.getText(), FontType.BODY, 1, true);
      count = 0;

      for (ResourceType t : ResourceType.values()) {
         // Only resources of the current category whose template canTrade are listed, 47 px per
         // row. The check after the increment stops the list after the ninth row.
         if (t.getTemplate().getResourceCategory() == this.tradeCategory && t.getTemplate().canTrade()) {
            this.tradePanelBar.draw(x + 11, y + alignY + 128);
            this.tradeResourceIcons.get(t).render(this.g, x + 10, y + alignY + 132, debug);
            // The marketplace check counts every instance of the MARKETPLACE tile set, with no
            // subtype filter, unlike the BUILT and CONSTRUCTION counts in
            // renderResourceManagement.
            if (this.object.objectCount(TileSet.MARKETPLACE) > 0) {
               this.tradeBuy.get(t).render(this.g, this.mouse, x + 27, y + alignY + 134, debug);
               this.tradeSell.get(t).render(this.g, this.mouse, x + 68, y + alignY + 134, debug);
               // Buy and sell buttons mirror the trade mode: one is selected in buy or sell mode,
               // and neither when the resource has no mode.
               if (this.trade.isModeBuy(t)) {
                  this.tradeBuy.get(t).select();
                  this.tradeSell.get(t).deselect();
               } else if (this.trade.isModeSell(t)) {
                  this.tradeBuy.get(t).deselect();
                  this.tradeSell.get(t).select();
               } else {
                  this.tradeBuy.get(t).deselect();
                  this.tradeSell.get(t).deselect();
               }

               // The amount stepper shows only in buy or sell mode. Both modes place it at the
               // same spot and read the same getTradeAmount value, differing only in which button
               // pair is drawn.
               if (this.trade.isModeBuy(t)) {
                  this.tradeResourceBuyDown.get(t).render(this.g, this.mouse, x + 109, y + alignY + 134, debug);
                  this.font.drawString(x + 143, y + alignY + 136, String.valueOf(this.trade.getTradeAmount(t)), FontType.BODY, 1, true);
                  this.tradeResourceBuyUp.get(t).render(this.g, this.mouse, x + 158, y + alignY + 134, debug);
               }

               if (this.trade.isModeSell(t)) {
                  this.tradeResourceSellDown.get(t).render(this.g, this.mouse, x + 109, y + alignY + 134, debug);
                  this.font.drawString(x + 143, y + alignY + 136, String.valueOf(this.trade.getTradeAmount(t)), FontType.BODY, 1, true);
                  this.tradeResourceSellUp.get(t).render(this.g, this.mouse, x + 158, y + alignY + 134, debug);
               }
            } else {
               this.font.drawString(x + 100, y + alignY + 136, Text.getText("playLeftPanel.trade.requiresMarketplace"), FontType.BODY, 1, true);
            }

            String totalOut = "";
            int width = 0;
            this.tradeVillageStockIcons.get(t).render(this.g, x + 15, y + alignY + 155, debug);
            // Village stock offered for sale is the total minus what is equipped. Zero or less
            // prints the empty text in place of an amount and sell price; for 30 in total and 5
            // equipped the amount is 25.
            if (this.resource.getResourceTotal(t, true) - this.resource.getResourceEquipped(t) <= 0) {
               this.font.drawString(x + 33, y + alignY + 155, Text.getText("playLeftPanel.trade.empty"), FontType.BODY, 1);
            } else {
               Text.setVariableText("amount", this.resource.getResourceTotal(t, true) - this.resource.getResourceEquipped(t));
               Text.setVariableText("price", this.trade.getSellPrice(t));
               totalOut = Text.getText("playLeftPanel.trade.sellAmountAndPrice");
               // The measured text width places the gold icon right after the string, pulled back
               // 3 px.
               width = Text.getWidth(totalOut, FontType.BODY, 1);
               this.font.drawString(x + 33, y + alignY + 155, totalOut, FontType.BODY, 1);
               this.tradeGoldVillageStockIcons.get(t).render(this.g, x + 33 + width - 3, y + alignY + 155, debug);
            }

            this.tradeCatjeetStockIcons.get(t).render(this.g, x + 95, y + alignY + 155, debug);
            // Provisioner stock of zero or less picks the buyAmountAndPriceTooHigh text. Both
            // branches set the same amount and price variables and differ only in the text key.
            if (this.resource.getProvisionerCount(t) <= 0) {
               Text.setVariableText("amount", this.resource.getProvisionerCount(t));
               Text.setVariableText("price", this.trade.getBuyPrice(t));
               totalOut = Text.getText("playLeftPanel.trade.buyAmountAndPriceTooHigh");
               width = Text.getWidth(totalOut, FontType.BODY, 1);
               this.font.drawString(x + 110, y + alignY + 155, totalOut, FontType.BODY, 1);
            } else {
               Text.setVariableText("amount", this.resource.getProvisionerCount(t));
               Text.setVariableText("price", this.trade.getBuyPrice(t));
               totalOut = Text.getText("playLeftPanel.trade.buyAmountAndPrice");
               width = Text.getWidth(totalOut, FontType.BODY, 1);
               this.font.drawString(x + 110, y + alignY + 155, totalOut, FontType.BODY, 1);
            }

            // The gold icon is drawn in both cases, after whichever string was just measured.
            this.tradeGoldCatjeetStockIcons.get(t).render(this.g, x + 110 + width - 3, y + alignY + 155, debug);
            alignY += 47;
            ++count;
            if (count > 8) {
               break;
            }
         }
      }

      // The laborer section ignores how many resource rows were drawn. Setting alignY to 314 puts
      // its bar at y + 442, its header at y + 425 and its controls at y + 448.
      alignY = 314;
      this.tradePanelBar.draw(x + 11, y + alignY + 128);
      this.font.drawString(x + this.tradePanel.getWidth() / 2, y + 425, Text.getText("playLeftPanel.trade.catjeetLaborersHeader"), FontType.BODY, 1, true);
      count = 0;
      mobAlignX = 0;
      mobAlignY = 0;
      // Laborers are found by their CATJEET_SELLING_LABOR assignment, not by group. Their count
      // feeds both the sprite grid and the stock text below.
      ArrayList<MobBase> laborers = this.mob.getMobsByAssignment(AssignmentType.CATJEET_SELLING_LABOR, false);

      // Draws up to 18 laborer sprites in rows of six, 8 px apart horizontally and 10 px between
      // rows. Counts 6 and 12 start new rows, and the loop stops when count reaches 18.
      for (MobBase m : laborers) {
         if (count % 6 == 0 && count != 0) {
            mobAlignX = 0;
            mobAlignY += 10;
         }

         if (count > 17) {
            break;
         }

         ++count;
         m.renderSprite(this.g, x + 10 + mobAlignX, y + 135 + mobAlignY + alignY, debug);
         mobAlignX += 8;
      }

      // The hire button needs a marketplace and is selected while the labor mode is buy.
      if (this.object.objectCount(TileSet.MARKETPLACE) > 0) {
         this.tradeLaborHire.render(this.g, this.mouse, x + 68, y + alignY + 134, debug);
         if (this.trade.isLaborModeBuy()) {
            this.tradeLaborHire.select();
         } else {
            this.tradeLaborHire.deselect();
         }
      } else {
         this.font.drawString(x + 100, y + alignY + 136, Text.getText("playLeftPanel.trade.requiresMarketplace"), FontType.BODY, 1, true);
      }

      // Unlike the resource rows, this stepper is not inside the marketplace check; it depends
      // only on the labor mode.
      if (this.trade.isLaborModeBuy()) {
         this.tradeLaborDown.render(this.g, this.mouse, x + 109, y + alignY + 134, debug);
         this.font.drawString(x + 143, y + alignY + 136, String.valueOf(this.trade.getLaborTradeAmount()), FontType.BODY, 1, true);
         this.tradeLaborUp.render(this.g, this.mouse, x + 158, y + alignY + 134, debug);
      }

      String totalOut = "";
      int width = 0;
      this.tradeCatjeetLaborerStockIcons.render(this.g, x + 95, y + alignY + 155, debug);
      // With no laborers, the noLaborers text and the TooHigh amount line with an amount of 0 are
      // both drawn.
      if (laborers.size() <= 0) {
         this.font.drawString(x + 50, y + alignY + 155, Text.getText("playLeftPanel.trade.noLaborers"), FontType.BODY, 1, true);
         Text.setVariableText("amount", laborers.size());
         Text.setVariableText("price", this.trade.getLaborBuyPrice());
         totalOut = Text.getText("playLeftPanel.trade.buyAmountAndPriceTooHigh");
         width = Text.getWidth(totalOut, FontType.BODY, 1);
         this.font.drawString(x + 110, y + alignY + 155, totalOut, FontType.BODY, 1);
      } else {
         Text.setVariableText("amount", laborers.size());
         Text.setVariableText("price", this.trade.getLaborBuyPrice());
         totalOut = Text.getText("playLeftPanel.trade.buyAmountAndPrice");
         width = Text.getWidth(totalOut, FontType.BODY, 1);
         this.font.drawString(x + 110, y + alignY + 155, totalOut, FontType.BODY, 1);
      }

      this.tradeGoldCatjeetLaborerStockIcons.render(this.g, x + 110 + width - 3, y + alignY + 155, debug);
      // The category arrows match the resource-management layout: top pair at y, bottom pair at y
      // + 502, always enabled.
      this.leftTradePageLeftTop.render(this.g, this.mouse, x + 67, y, false, debug);
      this.leftTradePageLeftBottom.render(this.g, this.mouse, x + 67, y + 502, false, debug);
      this.leftTradePageRightTop.render(this.g, this.mouse, x + 96, y, false, debug);
      this.leftTradePageRightBottom.render(this.g, this.mouse, x + 96, y + 502, false, debug);
   }

   /**
    * Shows village-wide migration counters and then a row for each non-"null" entry among the
    * first eight connected regions, with population, en-route count and a stepper for migrants to
    * send. Lost regions show only their name and a lost note. The background starts at y + 28 and
    * no job panel is drawn.
    */
   private void renderMigration(int x, int y, boolean debug) {
      this.migrationPanel.draw(x, y + 28);
      this.availableWorkersPanel.draw(x + 135, y);
      this.iconUnemployedVillagers.render(this.g, x + 139, y + 6, debug);
      this.font.drawString(x + 152, y + 3, "$YEL1" + this.mobJob.getUnassignedVillagers(), FontType.HEADER, 2);
      this.font.drawString(x + this.migrationPanel.getWidth() / 2, y + 30, Text.getText("playLeftPanel.migration.availableVillagers"), FontType.BODY, 1, true);
      this.iconMigratableVillagers.render(this.g, x + 8, y + 50, debug);
      // The four counters show available villagers, the village's daily migration maximum,
      // migrants ready to leave and the total migrated today, each 45 px apart.
      this.font.drawString(x + 25, y + 50, "$GRE1" + this.migration.getAvailableVillagers(), FontType.BODY, 1);
      this.iconMaximumMigrationsPerDay.render(this.g, x + 53, y + 50, debug);
      this.font.drawString(x + 70, y + 50, "$GRE1" + this.object.getMaximumMigrationsPerDay(), FontType.BODY, 1);
      this.iconReadyToMigrate.render(this.g, x + 98, y + 50, debug);
      // The ready-to-migrate figure adds mobs of type MIGRANT_DEPARTING and
      // CATJEET_MIGRANT_DEPARTING.
      this.font.drawString(x + 115, y + 50, "$YEL1" + (this.mob.getMobsByType(MobType.MIGRANT_DEPARTING, false).size() + this.mob.getMobsByType(MobType.CATJEET_MIGRANT_DEPARTING, false).size()), FontType.BODY, 1);
      this.iconTotalMigratedToday.render(this.g, x + 141, y + 50, debug);
      this.font.drawString(x + 158, y + 50, "$YEL1" + this.migration.getTotalMigratedToday(), FontType.BODY, 1);
      this.font.drawString(x + this.migrationPanel.getWidth() / 2, y + 80, Text.getText("playLeftPanel.migration.regionList"), FontType.BODY, 1, true);
      // Unused slots hold the string "null". They are skipped without advancing alignY, so drawn
      // rows pack together at 48 px each.
      String[] mapList = this.map.getConnectedRegionList();
      int alignY = 0;

      for (int i = 0; i < 8; ++i) {
         if (!mapList[i].equals("null")) {
            this.migrationPanelBar.draw(x + 11, y + alignY + 102);
            this.migrationArea[i].render(this.g, this.mouse, x + 11, y + alignY + 99, false, debug);
            // Name tags: $RED1 for a lost region, $GRE1 when the region's current population is
            // above zero, $YEL0 otherwise. The world name is looked up by slot index i, while the
            // other lookups use the region key mapList[i].
            if (this.map.getConnectedRegionListWorldLost(mapList[i])) {
               this.font.drawString(x + 17, y + alignY + 108, "$RED1" + this.map.getConnectedRegionListWorldName(i), FontType.BODY, 1);
            } else if ((Integer) this.migration.getCurrentPopulation().get(mapList[i]) > 0) {
               this.font.drawString(x + 17, y + alignY + 108, "$GRE1" + this.map.getConnectedRegionListWorldName(i), FontType.BODY, 1);
            } else {
               this.font.drawString(x + 17, y + alignY + 108, "$YEL0" + this.map.getConnectedRegionListWorldName(i), FontType.BODY, 1);
            }

            if (this.map.getConnectedRegionListWorldLost(mapList[i])) {
               this.font.drawString(x + 28, y + alignY + 127, Text.getText("playLeftPanel.migration.regionLost"), FontType.BODY, 1);
            } else {
               this.iconRegionsTotalPopulation[i].render(this.g, x + 13, y + alignY + 127, debug);
               // The population, en-route and requested figures are all read with the region name
               // as key. The stepper between them changes the requested figure.
               this.font.drawString(x + 28, y + alignY + 127, "$YEL1" + this.migration.getCurrentPopulation().get(mapList[i]), FontType.BODY, 1);
               this.iconMigrationEnRoute[i].render(this.g, x + 63, y + alignY + 127, debug);
               this.font.drawString(x + 80, y + alignY + 127, "$YEL1" + this.migration.getEnroutePopulation(mapList[i]), FontType.BODY, 1);
               this.font.drawString(x + 145, y + alignY + 108, Text.getText("playLeftPanel.migration.send"), FontType.BODY, 1, true);
               this.migrationDecrease[i].render(this.g, this.mouse, x + 115, y + alignY + 125, debug);
               this.font.drawString(x + 145, y + alignY + 127, "$YEL1" + this.migration.getRequestedPopulation().get(mapList[i]), FontType.BODY, 1, true);
               this.migrationIncrease[i].render(this.g, this.mouse, x + 155, y + alignY + 125, debug);
            }

            alignY += 48;
         }
      }

   }

   /**
    * Draws the courier-supplier job panel, a picker for the selected region slot and, unless that
    * region is lost, up to ten resources of leftCourierCategory with send-now and daily amounts
    * plus a parked-golem counter. The slot indexes the connected-region list and the header area,
    * and selectedCourierMap is the key for every courier amount lookup.
    */
   private void renderCourier(int x, int y, boolean debug) throws SlickException {
      MobJobType jt = MobJobType.COURIER_SUPPLIER;
      this.courierPanel.draw(x, y + 107);
      this.availableWorkersPanel.draw(x + 135, y);
      this.iconUnemployedVillagers.render(this.g, x + 139, y + 6, debug);
      this.font.drawString(x + 152, y + 3, "$YEL1" + this.mobJob.getUnassignedVillagers(), FontType.HEADER, 2);
      ArrayList<MobBase> villagers = this.mob.getMobsByGroup(MobGroup.VILLAGER, false);
      EnumMap<MobJobType, ArrayList<MobBase>> villagerJobs = new EnumMap(MobJobType.class);

      for (MobJobType t : MobJobType.values()) {
         villagerJobs.put(t, new ArrayList());
      }

      int totalWorkers = 0;

      for (MobBase m : villagers) {
         if (m.getMobFlags().getAllowWork()) {
            villagerJobs.get(m.getMobJobType()).add(m);
            ++totalWorkers;
         }
      }

      int alignY = 0;
      int mobAlignX = 0;
      int mobAlignY = 0;
      int count = 0;
      String currentDesiredColor = "$RED1";
      if (this.mobJob.getTotalDesiredWorkers() <= totalWorkers) {
         currentDesiredColor = "$GRE1";
      }

      // As in the other job panels, a zero maximum for COURIER_SUPPLIER hides the panel but not
      // the region picker below.
      if (this.mobJob.getMaximumWorkers(jt) != 0) {
         this.workforceWorkerPanel[jt.ordinal()].render(this.g, this.mouse, x, y + 28 + alignY, false, debug);
         int desiredWorkers = this.mobJob.getDesiredWorkers(jt);
         int maximumWorkers = this.mobJob.getMaximumWorkers(jt);
         int currentWorkers = this.mobJob.getCurrentWorkers(jt);
         int currentWorkersEnroute = this.mobJob.getCurrentWorkers(jt, true) - currentWorkers;
         String currentWorkersColor = "$GRE1";
         if (currentWorkers < desiredWorkers * 0.4F) {
            currentWorkersColor = "$RED1";
         } else if (currentWorkers < desiredWorkers * 0.6F) {
            currentWorkersColor = "$ORA1";
         } else if (currentWorkers < desiredWorkers * 0.8F) {
            currentWorkersColor = "$YEL1";
         }

         this.workforceDesiredDecrease[jt.ordinal()].render(this.g, this.mouse, x + 12, y + 48 + alignY, debug);
         this.workforceDesiredIncrease[jt.ordinal()].render(this.g, this.mouse, x + 32, y + 48 + alignY, debug);
         this.iconDesiredWorkers[jt.ordinal()].render(this.g, x + 55, y + 51 + alignY, debug);
         this.font.drawString(x + 75, y + 48 + alignY, currentDesiredColor + desiredWorkers + "$WHI0/" + maximumWorkers, FontType.HEADER, 2);
         String currentWorkersEnrouteFormatted = "";
         if (currentWorkersEnroute > 0) {
            currentWorkersEnrouteFormatted = "$GRE1" + "+" + currentWorkersEnroute;
         }

         if (currentWorkersEnroute < 0) {
            currentWorkersEnrouteFormatted = "$RED1" + currentWorkersEnroute;
         }

         this.iconCurrentWorkers[jt.ordinal()].render(this.g, x + 12, y + 74 + alignY, debug);
         this.font.drawString(x + 30, y + 71 + alignY, currentWorkersColor + currentWorkers + currentWorkersEnrouteFormatted, FontType.HEADER, 2);
         count = 0;

         for (MobBase m : villagerJobs.get(jt)) {
            if (count >= 12) {
               this.font.drawString(x + 154, y + 84 + alignY, "+" + (villagerJobs.get(jt).size() - 12), FontType.BODY, 1);
               break;
            }

            ++count;
            m.renderSprite(this.g, x + 60 + mobAlignX, y + 75 + mobAlignY + alignY, debug);
            mobAlignX += 8;
         }
      }

      this.font.drawString(x + this.courierPanel.getWidth() / 2, y + 110, Text.getText("playLeftPanel.courier.header.selectedRegion"), FontType.BODY, 1, true);
      String[] mapList = this.map.getConnectedRegionList();
      this.courierPanelBar.draw(x + 11, y + 126);
      // Only the header area of the selected slot is drawn, between the previous and next arrows.
      // The name tag follows the same lost/population rule as renderMigration.
      this.courierArea[this.selectedCourierMapSlot].render(this.g, this.mouse, x + 8, y + 123, false, debug);
      this.courierLastRegion.render(this.g, this.mouse, x + 13, y + 131, debug);
      if (this.map.getConnectedRegionListWorldLost(mapList[this.selectedCourierMapSlot])) {
         this.font.drawString(x + this.courierPanel.getWidth() / 2, y + 134, "$RED1" + this.map.getConnectedRegionListWorldName(this.selectedCourierMapSlot), FontType.BODY, 1, true);
      } else if ((Integer) this.migration.getCurrentPopulation().get(mapList[this.selectedCourierMapSlot]) > 0) {
         this.font.drawString(x + this.courierPanel.getWidth() / 2, y + 134, "$GRE1" + this.map.getConnectedRegionListWorldName(this.selectedCourierMapSlot), FontType.BODY, 1, true);
      } else {
         this.font.drawString(x + this.courierPanel.getWidth() / 2, y + 134, "$YEL0" + this.map.getConnectedRegionListWorldName(this.selectedCourierMapSlot), FontType.BODY, 1, true);
      }

      this.courierNextRegion.render(this.g, this.mouse, x + 158, y + 131, debug);
      // A lost region shows only a note under the picker: no resource rows, filter, golem counter
      // or category arrows.
      if (!this.map.getConnectedRegionListWorldLost(mapList[this.selectedCourierMapSlot])) {
         // Resource rows begin at alignY 166, which puts the first bar at y + 231, under the
         // filter line at y + 218.
         alignY = 166;
         count = 0;
         this.font.drawString(x + this.courierPanel.getWidth() / 2, y + 196, this.leftCourierCategory.getText(), FontType.BODY, 1, true);
         this.courierFilterToggle.render(this.g, this.mouse, x + 10, y + 214, debug);
         switch (this.courierFilter) {
            case ALL:
               this.font.drawString(x + 30, y + 218, Text.getText("playLeftPanel.courier.sort.total"), FontType.BODY, 1);
               break;
            case GROUND:
               this.font.drawString(x + 30, y + 218, Text.getText("playLeftPanel.courier.sort.ground"), FontType.BODY, 1);
               break;
            case STORAGE:
               this.font.drawString(x + 30, y + 218, Text.getText("playLeftPanel.courier.sort.stored"), FontType.BODY, 1);
               break;
            case EQUIPPED:
               this.font.drawString(x + 30, y + 218, Text.getText("playLeftPanel.courier.sort.equip"), FontType.BODY, 1);
               break;
            case CARRIED:
               this.font.drawString(x + 30, y + 218, Text.getText("playLeftPanel.courier.sort.carry"), FontType.BODY, 1);
         }

         this.font.drawString(x + 76, y + 218, Text.getText("playLeftPanel.courier.header.send"), FontType.BODY, 1);
         this.font.drawString(x + 136, y + 218, Text.getText("playLeftPanel.courier.header.daily"), FontType.BODY, 1);

         for (ResourceType t : this.courierResourceIcons.keySet()) {
            if (t.getTemplate().getResourceCategory() != this.leftCourierCategory) {
               continue;
            }

            this.courierPanelBar.draw(x + 11, y + alignY + 65);
            this.courierResourceIcons.get(t).render(this.g, x + 10, y + alignY + 70, debug);
            switch (this.courierFilter) {
               case ALL:
                  this.font.drawString(x + 30, y + alignY + 72, "$GRE0" + this.resource.getResourceTotal(t, true), FontType.BODY, 1);
                  break;
               case GROUND:
                  this.font.drawString(x + 30, y + alignY + 72, "$ORA0" + this.resource.getResourceGround(t, true), FontType.BODY, 1);
                  break;
               case STORAGE:
                  this.font.drawString(x + 30, y + alignY + 72, "$MAG0" + this.resource.getResourceStores(t), FontType.BODY, 1);
                  break;
               case EQUIPPED:
                  this.font.drawString(x + 30, y + alignY + 72, "$YEL0" + this.resource.getResourceEquipped(t), FontType.BODY, 1);
                  break;
               case CARRIED:
                  this.font.drawString(x + 30, y + alignY + 72, "$PUR0" + this.resource.getResourceCarried(t), FontType.BODY, 1);
            }

            this.courierResourceSendNowDown.get(t).render(this.g, this.mouse, x + 58, y + alignY + 70, debug);
            // A send-now amount equal to MigrationModule's infinite sentinel shows the infinity
            // icon; any other value is printed centred at x + 88.
            if (this.migration.getCourierResourceSendAmount(this.selectedCourierMap, t) == MigrationModule.RESOURCE_INFINITE_AMOUNT) {
               this.courierMakeInfinityIcons.get(t).render(this.g, x + 80, y + alignY + 72, debug);
            } else {
               this.font.drawString(x + 88, y + alignY + 72, String.valueOf(this.migration.getCourierResourceSendAmount(this.selectedCourierMap, t)), FontType.BODY, 1, true);
            }

            this.courierResourceSendNowUp.get(t).render(this.g, this.mouse, x + 99, y + alignY + 70, debug);
            this.courierResourceDailyDown.get(t).render(this.g, this.mouse, x + 119, y + alignY + 70, debug);
            if (this.migration.getCourierResourceDailyAmount(this.selectedCourierMap, t) == MigrationModule.RESOURCE_INFINITE_AMOUNT) {
               this.courierMaintainInfinityIcons.get(t).render(this.g, x + 141, y + alignY + 72, debug);
            } else {
               // What is still owed today: the daily amount minus what was sent today. A daily
               // amount of 10 with 4 sent leaves 6.
               int amountLeft = this.migration.getCourierResourceDailyAmount(this.selectedCourierMap, t) - this.migration.getCourierResourceDailySentTodayAmounts(this.selectedCourierMap, t);
               String colorOut = "$RED1";
               // A positive remainder after MIDDAY with no mob assigned COURIER_DEPARTING keeps
               // $RED1. Any other positive remainder gives $YEL1, and a remainder of zero or less
               // gives $GRE1. In the example above, 6 left before midday shows $YEL1.
               if (amountLeft > 0 && this.time.getTimeOfDay().ordinal() > TimeOfDay.MIDDAY.ordinal() && this.mob.getMobsByAssignment(AssignmentType.COURIER_DEPARTING, false).size() <= 0) {
                  colorOut = "$RED1";
               } else if (amountLeft > 0) {
                  colorOut = "$YEL1";
               } else if (amountLeft <= 0) {
                  colorOut = "$GRE1";
               }

               this.font.drawString(x + 149, y + alignY + 72, colorOut + this.migration.getCourierResourceDailyAmount(this.selectedCourierMap, t), FontType.BODY, 1, true);
            }

            this.courierResourceDailyUp.get(t).render(this.g, this.mouse, x + 160, y + alignY + 70, debug);
            // The row's clickable area is drawn after its controls, with the same bar size and
            // starting 3 px above and to the left of the bar.
            this.courierResourceArea.get(t).render(this.g, this.mouse, x + 8, y + alignY + 62, false, debug);
            alignY += 25;
            ++count;
            // The check after the increment stops the courier list after its tenth row.
            if (count > 9) {
               break;
            }
         }

         // The parked-golem counter reuses the workers backdrop at y + 166, level with the top
         // category arrows. It counts mobs assigned COURIER_PARKED.
         this.availableWorkersPanel.draw(x + 135, y + 166);
         this.iconCourierGolem.render(this.g, x + 139, y + 172, debug);
         ArrayList<MobBase> courierGolems = this.mob.getMobsByAssignment(AssignmentType.COURIER_PARKED, false);
         this.font.drawString(x + 152, y + 169, "$YEL1" + courierGolems.size(), FontType.HEADER, 2);
         this.leftCourierPageLeftTop.render(this.g, this.mouse, x + 67, y + 166, false, debug);
         this.leftCourierPageLeftBottom.render(this.g, this.mouse, x + 67, y + 502, false, debug);
         this.leftCourierPageRightTop.render(this.g, this.mouse, x + 96, y + 166, false, debug);
         this.leftCourierPageRightBottom.render(this.g, this.mouse, x + 96, y + 502, false, debug);
      } else {
         this.font.drawString(x + this.courierPanel.getWidth() / 2, y + 234, Text.getText("playLeftPanel.courier.regionLost"), FontType.BODY, 1, true);
      }

   }

   /**
    * Draws the last i of the six filler panels, top to bottom, from y + 28 + yShift, and returns
    * yShift advanced by their heights. For example, i = 2 draws panels 5 and 6, i of 0 or less
    * draws none and returns yShift unchanged, and i above 6 draws all six. Each filler is a dark
    * fill inset 10 px from the sides and 19 px from the top, then the image, then a drawFlash of
    * the same image in black at alpha 200.
    */
   private int renderBlankPanels(int i, int x, int y, int yShift, Graphics g) {
      if (i >= 6) {
         // The colour is set again before each fill because g is shared with everything else drawn
         // this frame.
         g.setColor(new Color(26, 26, 26, 255));
         g.fillRect(x + 10, y + 28 + yShift + 19, this.blankLargePanel1.getWidth() - 20, this.blankLargePanel1.getHeight() - 29);
         this.blankLargePanel1.draw(x, y + 28 + yShift);
         this.blankLargePanel1.drawFlash(x, y + 28 + yShift, this.blankLargePanel1.getWidth(), this.blankLargePanel1.getHeight(), new Color(0, 0, 0, 200));
         yShift += this.blankLargePanel1.getHeight();
      }

      if (i >= 5) {
         g.setColor(new Color(26, 26, 26, 255));
         g.fillRect(x + 10, y + 28 + yShift + 19, this.blankLargePanel2.getWidth() - 20, this.blankLargePanel2.getHeight() - 29);
         this.blankLargePanel2.draw(x, y + 28 + yShift);
         this.blankLargePanel2.drawFlash(x, y + 28 + yShift, this.blankLargePanel2.getWidth(), this.blankLargePanel2.getHeight(), new Color(0, 0, 0, 200));
         yShift += this.blankLargePanel2.getHeight();
      }

      if (i >= 4) {
         g.setColor(new Color(26, 26, 26, 255));
         g.fillRect(x + 10, y + 28 + yShift + 19, this.blankLargePanel3.getWidth() - 20, this.blankLargePanel3.getHeight() - 29);
         this.blankLargePanel3.draw(x, y + 28 + yShift);
         this.blankLargePanel3.drawFlash(x, y + 28 + yShift, this.blankLargePanel3.getWidth(), this.blankLargePanel3.getHeight(), new Color(0, 0, 0, 200));
         yShift += this.blankLargePanel3.getHeight();
      }

      if (i >= 3) {
         g.setColor(new Color(26, 26, 26, 255));
         g.fillRect(x + 10, y + 28 + yShift + 19, this.blankLargePanel4.getWidth() - 20, this.blankLargePanel4.getHeight() - 29);
         this.blankLargePanel4.draw(x, y + 28 + yShift);
         this.blankLargePanel4.drawFlash(x, y + 28 + yShift, this.blankLargePanel4.getWidth(), this.blankLargePanel4.getHeight(), new Color(0, 0, 0, 200));
         yShift += this.blankLargePanel4.getHeight();
      }

      if (i >= 2) {
         g.setColor(new Color(26, 26, 26, 255));
         g.fillRect(x + 10, y + 28 + yShift + 19, this.blankLargePanel5.getWidth() - 20, this.blankLargePanel5.getHeight() - 29);
         this.blankLargePanel5.draw(x, y + 28 + yShift);
         this.blankLargePanel5.drawFlash(x, y + 28 + yShift, this.blankLargePanel5.getWidth(), this.blankLargePanel5.getHeight(), new Color(0, 0, 0, 200));
         yShift += this.blankLargePanel5.getHeight();
      }

      if (i >= 1) {
         g.setColor(new Color(26, 26, 26, 255));
         g.fillRect(x + 10, y + 28 + yShift + 19, this.blankLargePanel6.getWidth() - 20, this.blankLargePanel6.getHeight() - 29);
         this.blankLargePanel6.draw(x, y + 28 + yShift);
         this.blankLargePanel6.drawFlash(x, y + 28 + yShift, this.blankLargePanel6.getWidth(), this.blankLargePanel6.getHeight(), new Color(0, 0, 0, 200));
         yShift += this.blankLargePanel6.getHeight();
      }

      return yShift;
   }

   /**
    * Sets tab highlights from panelPage. The trade tab wins when a selected marketplace with
    * provisioners allowed forces the trade view, or when panelPage is LEFT_TRADE; it then clears
    * the two highlights set just above. The statements must stay in this order for that override
    * to hold.
    */
   @Override
   public void update() {
      if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_WORKFORCE) {
         this.workforceTab.select();
      } else {
         this.workforceTab.deselect();
      }

      if (this.panelPage == GUIEnums.GUIPanelPage.LEFT_RESOURCE_MANAGEMENT) {
         this.resourceManagementTab.select();
      } else {
         this.resourceManagementTab.deselect();
      }

      // && binds tighter than ||, so this reads as (a selected marketplace and provisioners
      // allowed) or LEFT_TRADE. That mirrors render's marketplace branch.
      if (this.guiData.getSelectedObject() != null && this.guiData.getSelectedObject().getObjectFlags().getBaseType() == TileSet.MARKETPLACE && this.object.getMaximumCatjeetProvisioners() > 0 || this.panelPage == GUIEnums.GUIPanelPage.LEFT_TRADE) {
         this.tradeTab.select();
         this.resourceManagementTab.deselect();
         this.workforceTab.deselect();
      } else {
         this.tradeTab.deselect();
      }

   }

   /**
    * render still lets a selection-driven view override this page, so setting it does not
    * guarantee the view shown.
    */
   public void setPanelPage(GUIEnums.GUIPanelPage p) {
      this.panelPage = p;
   }

   /**
    * Flips the flag and advances the hide button's cycle together, so its graphic stays matched to
    * the hidden state.
    */
   public void togglePanelHidden() {
      this.hidden = !this.hidden;
      this.hidePanel.cycleButton();
   }

   public boolean isPanelHidden() {
      return this.hidden;
   }

   public GUIEnums.GUIPanelPage getPanelPage() {
      return this.panelPage;
   }

   /**
    * Steps forward to the next category in declaration order, wrapping from the last back to the
    * first. setTradeCategoryRight steps backward.
    */
   public void setTradeCategoryLeft() {
      if (this.tradeCategory.ordinal() != ResourceCategory.values().length - 1) {
         this.tradeCategory = ResourceCategory.values()[this.tradeCategory.ordinal() + 1];
      } else {
         this.tradeCategory = ResourceCategory.values()[0];
      }

   }

   /**
    * Steps back one category, wrapping from the first to the last. With three categories, index 0
    * goes to 2.
    */
   public void setTradeCategoryRight() {
      if (this.tradeCategory.ordinal() != 0) {
         this.tradeCategory = ResourceCategory.values()[this.tradeCategory.ordinal() - 1];
      } else {
         this.tradeCategory = ResourceCategory.values()[ResourceCategory.values().length - 1];
      }

   }

   /**
    * Moves to the next page only while a later job exists. With 8 jobs, page 0 moves to 1 (6 < 8)
    * but page 1 stays (12 < 8 is false). Jobs are counted the same way as in renderWorkForce, so
    * this bound matches when that method disables the down arrows.
    */
   public void setWorkforcePageUp() {
      int jobCount = 0;

      for (MobJobType t : MobJobType.values()) {
         if (this.mobJob.getMaximumWorkers(t) != 0) {
            ++jobCount;
         }
      }

      if ((this.workforcePage + 1) * this.workforcePageLength < jobCount) {
         ++this.workforcePage;
      }

   }

   /**
    * Moves back one page and stops at 0.
    */
   public void setWorkforcePageDown() {
      if (this.workforcePage > 0) {
         --this.workforcePage;
      }

   }

   /**
    * Cycles through every ResourceFilter value in declaration order, wrapping from the last back
    * to the first. With five values, CARRIED, if last, goes back to the first.
    */
   public void toggleResourceManagementFilter() {
      if (this.resourceManagementFilter.ordinal() != GUIControllerBase.ResourceFilter.values().length - 1) {
         this.resourceManagementFilter = GUIControllerBase.ResourceFilter.values()[this.resourceManagementFilter.ordinal() + 1];
      } else {
         this.resourceManagementFilter = GUIControllerBase.ResourceFilter.values()[0];
      }

   }

   /**
    * Same forward wrap as setTradeCategoryLeft, applied to the resource-management category.
    */
   public void setResourceManagementCategoryLeft() {
      if (this.leftResourceManagementCategory.ordinal() != ResourceCategory.values().length - 1) {
         this.leftResourceManagementCategory = ResourceCategory.values()[this.leftResourceManagementCategory.ordinal() + 1];
      } else {
         this.leftResourceManagementCategory = ResourceCategory.values()[0];
      }

   }

   public void setResourceManagementCategoryRight() {
      if (this.leftResourceManagementCategory.ordinal() != 0) {
         this.leftResourceManagementCategory = ResourceCategory.values()[this.leftResourceManagementCategory.ordinal() - 1];
      } else {
         this.leftResourceManagementCategory = ResourceCategory.values()[ResourceCategory.values().length - 1];
      }

   }

   /**
    * Cycles the courier filter on its own, leaving resourceManagementFilter unchanged.
    */
   public void toggleCourierFilter() {
      if (this.courierFilter.ordinal() != GUIControllerBase.ResourceFilter.values().length - 1) {
         this.courierFilter = GUIControllerBase.ResourceFilter.values()[this.courierFilter.ordinal() + 1];
      } else {
         this.courierFilter = GUIControllerBase.ResourceFilter.values()[0];
      }

   }

   /**
    * Forward and backward category steps for the courier list, with the same wrap-around as the
    * trade and resource-management setters.
    */
   public void setCourierCategoryLeft() {
      if (this.leftCourierCategory.ordinal() != ResourceCategory.values().length - 1) {
         this.leftCourierCategory = ResourceCategory.values()[this.leftCourierCategory.ordinal() + 1];
      } else {
         this.leftCourierCategory = ResourceCategory.values()[0];
      }

   }

   public void setCourierCategoryRight() {
      if (this.leftCourierCategory.ordinal() != 0) {
         this.leftCourierCategory = ResourceCategory.values()[this.leftCourierCategory.ordinal() - 1];
      } else {
         this.leftCourierCategory = ResourceCategory.values()[ResourceCategory.values().length - 1];
      }

   }

   /**
    * Advances to the next slot, skipping "null" entries and wrapping past the end to 0. With list
    * [A, "null", B], slot 0 goes to 2. From slot 2, slot 3 is out of range, the loop steps to 4,
    * resets to 0 and stops on A. The name is refreshed from the slot at the end.
    */
   public void nextCourierMap() {
      ++this.selectedCourierMapSlot;
      String[] mapList = this.map.getConnectedRegionList();

      while (mapList.length - 1 < this.selectedCourierMapSlot || mapList[this.selectedCourierMapSlot].equals("null")) {
         ++this.selectedCourierMapSlot;
         if (mapList.length - 1 < this.selectedCourierMapSlot) {
            this.selectedCourierMapSlot = 0;
         }
      }

      this.selectedCourierMap = mapList[this.selectedCourierMapSlot];
   }

   /**
    * Steps back to the previous non-"null" slot, wrapping below 0 to the last index. From slot 0
    * the value goes to -1, then -2, then resets to length - 1, and the loop continues back from
    * there until an entry other than "null" is found.
    */
   public void lastCourierMap() {
      --this.selectedCourierMapSlot;
      String[] mapList = this.map.getConnectedRegionList();

      while (this.selectedCourierMapSlot < 0 || mapList[this.selectedCourierMapSlot].equals("null")) {
         --this.selectedCourierMapSlot;
         if (this.selectedCourierMapSlot < 0) {
            this.selectedCourierMapSlot = mapList.length - 1;
         }
      }

      this.selectedCourierMap = mapList[this.selectedCourierMapSlot];
   }

   public String getSelectedCourierMap() {
      return this.selectedCourierMap;
   }

   public int getSelectedCourierMapSlot() {
      return this.selectedCourierMapSlot;
   }

   /**
    * Bounds come from the position of the last render and the mask size. A hidden panel therefore
    * reports x = -180 and a right edge of 10.
    */
   @Override
   public int getCenterX() {
      return (int)(this.x + this.mask.getWidth() / 2.0F);
   }

   @Override
   public int getCenterY() {
      return (int)(this.y + this.mask.getHeight() / 2.0F);
   }

   @Override
   public int getLeftX() {
      return this.x;
   }

   @Override
   public int getTopY() {
      return this.y;
   }

   /**
    * The right and bottom edges add the mask's 190 width and 530 height to the current corner,
    * truncated to int.
    */
   @Override
   public int getRightX() {
      return (int)(this.x + this.mask.getWidth());
   }

   @Override
   public int getBottomY() {
      return (int)(this.y + this.mask.getHeight());
   }
}
