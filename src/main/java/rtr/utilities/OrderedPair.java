/*
 * Stores an integer coordinate pair, keeps a shared table of pre-built pairs for every coordinate
 * from 0 to 255 on each axis, and sorts lists of pairs by distance from a tile.
 */
package rtr.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OrderedPair {

	/**
	 * Built once by the static initializer; getOrderedPair returns the same instance for the same
	 * coordinates, so setX or setY on a cached pair changes it for every holder.
	 */
	private static OrderedPair[][] orderedPairMap;
	
	static
	{
		initOrderedPairs();
	}
	
	private int x, y;
	
	public OrderedPair(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	private static void initOrderedPairs(){
		orderedPairMap = new OrderedPair[256][256];
		for (int x = 0; x < 256; x++)
		{
			for (int y = 0; y < 256; y++)
			{
				orderedPairMap[x][y] = new OrderedPair(x, y);
			}
		}
	}
	
	/**
	 * Returns null instead of a new pair when Utilities.isOutOfBounds rejects the coordinates.
	 */
	public static OrderedPair getOrderedPair(int x, int y){
		if (!Utilities.isOutOfBounds(256, 256, x, y)){
			return orderedPairMap[x][y];
		} else {
			return null;
		}
	}
	
	/**
	 * Sorts the given list in place by squared distance and returns that same list; from tile
	 * (0,0), (1,1) scores 2 and comes before (3,4) and (5,0), which both score 25 and tie.
	 */
	public static ArrayList<OrderedPair> sortPairsDistance(final int tileX, final int tileY, ArrayList<OrderedPair> list){
		Collections.sort(list, new Comparator<OrderedPair>(){

			@Override
			public int compare(OrderedPair m1, OrderedPair m2) {
				
				int dx = m1.getX() - tileX;
				int dy = m1.getY() - tileY;
				int hValue1 = dx * dx + dy * dy;
				
				dx = m2.getX() - tileX;
				dy = m2.getY() - tileY;
				int hValue2 = dx * dx + dy * dy;
				
				if (m1 == m2){
					return 0;
				} else {
					return hValue1 - hValue2;
				}
			}
			
		});
		return list;
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
	
	public void setX(int x){
		this.x=x;
	}
	
	public void setY(int y){
		this.y=y;
	}
	
	
}
