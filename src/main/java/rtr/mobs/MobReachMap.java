package rtr.mobs;

import java.util.ArrayList;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.font.FontModule;
import rtr.font.Text;
import rtr.map.MapModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.objects.rangebuilder.RangeBuilder;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;
import rtr.utilities.Utilities;

/**
 * Per-mob grid of 256x256 tiles flood-filled from the mob's tile. Cells copied from the block map
 * keep their blocked value (above 0), reached open cells become 2, and open cells the fill never
 * reached stay 0. Several mobs can end up holding the same array through shareReachMap.
 */
public class MobReachMap {
	
	protected MapModule map; 
	protected FontModule font;
	protected MobModule mob;
	protected ObjectModule object;
	protected MobBase thisMob;
	
	protected byte[][] reachMap;
	
	protected ArrayList<OrderedPair> sweepList = new ArrayList<OrderedPair>();
	protected ArrayList<OrderedPair> setList = new ArrayList<OrderedPair>();
	
	//---------------------------------------------------------------------------------------
		//Constructor
		//---------------------------------------------------------------------------------------
		public MobReachMap(MobBase m) throws SlickException {
			
			map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
			font = (FontModule) StateBase.getModule(ModuleBase.ModuleType.FONT);
			mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);
			object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);
			thisMob = m;		
		}
	
	/**
	 * reachMap must not be null here. Cells holding 1 and cells holding 2 each get their own
	 * marker, and only tiles in view are drawn.
	 */
	public void render() throws SlickException {
		
		int mapWidth = 256;
		int mapHeight = 256;
		float mapX = map.getMapX();
		float mapY = map.getMapY();
		
		for(int x = 0; x < mapWidth; x++) {
			for(int y = 0; y < mapHeight; y++) {
				// Tiles are 16 pixels wide, so tile indices are scaled to pixel positions for the
				// view test and for drawing.
				if(map.isInView(x*16, y*16, 10)) {
					if(reachMap[x][y] == 1) {
						font.drawString(	x*16 + mapX, y*16 + mapY, "$RED1X", 
											Text.FontType.BODY, 0);
					}
					else if(reachMap[x][y] == 2) {
						font.drawString(	x*16 + mapX, y*16 + mapY, "$GRE1X", 
											Text.FontType.BODY, 0);
					}	
				}
			}
		}	
	}	//render
	
	public byte[][] getReachMap() {
		return reachMap;
	}	//getReachMap
	
	public void removeReachMap() {
		reachMap = null;
	}	//removeReachMap
	
	/**
	 * Does nothing while a map exists. Call removeReachMap first to force a rebuild.
	 */
	public void buildNewReachMap() {
		if(reachMap != null) {
			return; //do nothing if a reachMap already exists
		}
		else {
			// The size is fixed at 256, so a block map larger in either dimension would make
			// arraycopy throw.
			reachMap = new byte[256][256];
			
			byte[][] blockMap = map.getMapData().getBlockMap(thisMob.getMobFlags().getBlockMapGroup());
			
			//no flood fill if the mob isn't reachable (reachMap will remain blank instead)
			if(blockMap[(thisMob.getTileX())][(thisMob.getTileY())] > 0) {
				return;
			}
			
			//add starting spot to list
			sweepList.add(OrderedPair.getOrderedPair( (int) (thisMob.getTileX()), (int) (thisMob.getTileY() )));
			
			//copy all of the spaces that previously existed and mark them as unchecked (0)
			for(int i = 0; i < blockMap.length; i++) {
				// Copying keeps blocked cells above 0, so the fill below only ever steps onto
				// cells still at 0.
				System.arraycopy(blockMap[i], 0, reachMap[i], 0, blockMap[i].length);
			}
			
			//mark the starting spot being checked
			reachMap[thisMob.getTileX()][thisMob.getTileY()] = 2;
			
			boolean completedSearch = false;
			int thisX = 0;
			int thisY = 0;
			
			// Breadth-first fill, one ring at a time. sweepList holds the current frontier and
			// setList the next one. A cell is marked 2 as soon as it is queued, so each cell is
			// queued at most once and the loop must end.
			while(!completedSearch) {				
				//check the area around all available orderedPairs in the sweepList
				for(OrderedPair o : sweepList) {
					//actually get and do the check on the squares around
					thisX = o.getX();
					thisY = o.getY();
					
					// Skipping rows and columns 0 and 255 keeps every +1/-1 index inside 0..255.
					// For example, thisX = 255 would read index 256.
					if( (thisX >= 255) || (thisX <= 0) || (thisY >= 255) || (thisY <= 0) ) {
						continue; //don't bother flood filling edge spaces (which are immediately blocked anyway)
					}
					
					
					//the check for the four side spaces around the sweep position, note that these four can't be diagonal
					//check the space above the sweep position
					if(reachMap[thisX][thisY + 1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY + 1));
						reachMap[thisX][thisY+1] = 2;
					}
					
					//check the space below the sweep position
					if(reachMap[thisX][thisY - 1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY - 1));
						reachMap[thisX][thisY - 1] = 2;
					}
					
					//check the space left of the sweep position
					if(reachMap[thisX - 1][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX - 1, thisY));
						reachMap[thisX - 1][thisY] = 2;
					}
					
					//check the space right of the sweep position
					if(reachMap[thisX + 1][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX + 1, thisY));
						reachMap[thisX + 1][thisY] = 2;
					}					
				}	//for(OrderedPair o : sweeplist)
				
				sweepList.clear();
				// The test runs before addAll, so an empty next ring ends the loop after this
				// pass.
				if(setList.size() == 0) {
					completedSearch = true;
				}
				sweepList.addAll(setList);
				setList.clear();								
			}	//while(!completedSearch)				
			
			//check for possible shared reachMap and do that
			for(MobBase m : mob.getMobArray()) {
				if((m != thisMob) ) {
					if( (reachMap[m.getTileX()][m.getTileY()]) == 2) {
						
						//if block map groups are the same then mark this as able to share reachMap
						if(thisMob.getMobFlags().getBlockMapGroup() == m.getMobFlags().getBlockMapGroup()) {
							m.shareReachMap(reachMap);
						}
					}
				}
			}	//for(MobBase m : mob.getMobArray())
						
			// Both lists are fields reused by every fill, so they must be empty before the next
			// one.
			sweepList.clear();
			setList.clear();			
		}
		
	}	//buildNewReachMap
	
	/**
	 * Unlike buildNewReachMap, this always starts a fresh array. If the mob's own tile is blocked,
	 * the map stays all zero and every canReach check fails.
	 */
	public void findReachMap() {
		
		reachMap = new byte[256][256];
		
		byte[][] blockMap = map.getMapData().getBlockMap(thisMob.getMobFlags().getBlockMapGroup());
		
		if(blockMap[(thisMob.getTileX())][(thisMob.getTileY())] > 0) {
			return;
		}
		else {
			
			for(int i = 0; i < blockMap.length; i++) {
				System.arraycopy(blockMap[i], 0, reachMap[i], 0, blockMap[i].length);
			}
			
			sweepList.add(OrderedPair.getOrderedPair( (int) (thisMob.getTileX()), (int) (thisMob.getTileY() )));
			
			boolean completedSearch = false;
			
			while(!completedSearch) {
				for(OrderedPair o : sweepList) {
					int thisX = o.getX();
					int thisY = o.getY();
					
					if( (thisX >= 255) || (thisX <= 0) || (thisY >= 255) || (thisY <= 0) ) {
						continue; //don't bother flood filling edge spaces (which are immediately blocked anyway)
					}
					
					//check the space above the sweep position
					if(reachMap[thisX][thisY + 1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY + 1));
						reachMap[thisX][thisY+1] = 2;
						
						MobBase m = mob.getMobAt(thisX, thisY + 1, thisMob);
						if( (m != null) && 
							(thisMob.getMobFlags().getBlockMapGroup() == m.getMobFlags().getBlockMapGroup()) ) {
							
							// Adopts the map of a same-group mob found on a newly reached tile.
							// The break stops scanning only the rest of the current frontier.
							shareReachMap(m.getMobReachMap());
							break;
						}
					}
					
					//check the space below the sweep position
					if(reachMap[thisX][thisY - 1] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX, thisY - 1));
						reachMap[thisX][thisY - 1] = 2;
						
						MobBase m = mob.getMobAt(thisX, thisY - 1, thisMob);
						if( (m != null) && 
							(thisMob.getMobFlags().getBlockMapGroup() == m.getMobFlags().getBlockMapGroup()) ) {
							
							shareReachMap(m.getMobReachMap());
							break;
						}
					}
					
					//check the space left of the sweep position
					if(reachMap[thisX - 1][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX - 1, thisY));
						reachMap[thisX - 1][thisY] = 2;
						
						MobBase m = mob.getMobAt(thisX - 1, thisY, thisMob);
						if( (m != null) && 
							(thisMob.getMobFlags().getBlockMapGroup() == m.getMobFlags().getBlockMapGroup()) ) {
							
							shareReachMap(m.getMobReachMap());
							break;
						}
					}
					
					//check the space right of the sweep position
					if(reachMap[thisX + 1][thisY] == 0) {
						setList.add(OrderedPair.getOrderedPair(thisX + 1, thisY));
						reachMap[thisX + 1][thisY] = 2;
						
						MobBase m = mob.getMobAt(thisX + 1, thisY, thisMob);
						if( (m != null) && 
							(thisMob.getMobFlags().getBlockMapGroup() == m.getMobFlags().getBlockMapGroup()) ) {
							
							shareReachMap(m.getMobReachMap());
							break;
						}
					}
				}
				
				sweepList.clear();
				if(setList.size() == 0) {
					completedSearch = true;
				}
				sweepList.addAll(setList);
				setList.clear();
			}
		}
		
		sweepList.clear();
		setList.clear();
		
	}	//findReachMap
	
	/**
	 * Stores the given reference as is, so every holder sees the others' writes.
	 */
	public void shareReachMap(byte[][] reachMapCopy) {
		reachMap = reachMapCopy;
	}
	
	public boolean canReach(MobBase m, boolean checkRangeMap) {
				
		return canReach(m.getTileX(), m.getTileY(), checkRangeMap);
	}	//canReach(MobBase, boolean)
	
	/**
	 * Scans the footprint plus a one-tile ring and returns on the first usable tile. For example,
	 * width 2 and height 1 at (10,5) covers x 9..12 and y 4..6, which is 12 tiles.
	 */
	public boolean canReach(ObjectBase ob, boolean checkInRange) {
		//check the area around the object and return true if the mob can get to an empty space around the object
		int width = ob.getObjectFlags().getWidth();
		int height = ob.getObjectFlags().getHeight();
		int xIndex = (int) (ob.getObjectX());
		int yIndex = (int) (ob.getObjectY());
		byte[][] blockMap = map.getMapData().getBlockMap(thisMob.getMobFlags().getBlockMapGroup());
		
		for(int w = -1; w < (width+1); w++) {
			for(int h = -1; h < (height+1); h++) {
				// Tiles the utility reports as outside the usable map are never indexed.
				if( !Utilities.isOutOfBoundsOfUsableMap(xIndex + w, yIndex + h) ) {
					if(reachMap[xIndex + w][yIndex + h] == 2) {
						//a diagonal corner only counts if at least one of its two neighbouring sides is open
						if((w == -1) && (h == -1)) {
							//sw diagonal
							if( (blockMap[xIndex + w + 1][yIndex + h] > 0) && (blockMap[xIndex + w][yIndex + h + 1] > 0) ) {
								continue;
							}
						}
						
						else if((w == width) && (h == height)) {
							//ne diagonal
							if( (blockMap[xIndex + w - 1][yIndex + h] > 0) && (blockMap[xIndex + w][yIndex + h - 1] > 0) ) {
								continue;
							}
						}
						
						else if((w == -1) && (h == height)) {
							//nw diagonal
							if( (blockMap[xIndex + w + 1][yIndex + h] > 0) && (blockMap[xIndex + w][yIndex + h - 1] > 0) ) {
								continue;
							}
						}
						
						else if((w == width) && (h == -1)) {
							//se diagonal
							if( (blockMap[xIndex + w - 1][yIndex + h] > 0) && (blockMap[xIndex + w][yIndex + h + 1] > 0) ) {
								continue;
							}
						}
					
						// With checkInRange set, a reached tile also needs a range-map value above
						// 0.
						if(checkInRange) {
							if(object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[xIndex + w][yIndex + h] > 0) {
								return true;
							}
						}
						
						else {
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}	//canReach(ObjectBase, boolean)
	
	/**
	 * tileX and tileY must lie within 0..255, and reachMap must not be null.
	 */
	public boolean canReach(int tileX, int tileY, boolean checkInRange) {
		if(reachMap[tileX][tileY] == 2) {						
			if(checkInRange) {
				if(object.getRangeMap(RangeBuilder.RangeMapLayer.RANGE_AND_DISIRABILITY)[tileX][tileY] > 0) {
					return true;
				}
			}
			else {
				return true;
			}
		}
		
		return false;
	}
}
