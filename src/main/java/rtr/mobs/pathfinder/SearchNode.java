package rtr.mobs.pathfinder;

import java.util.Comparator;

import rtr.ModuleBase;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.states.StateBase;

/**
 * Like PathNode but with no heuristic or f; nodes are ordered by accumulated cost g alone.
 */
public class SearchNode implements Comparable<SearchNode>, Comparator<SearchNode> {

    // Handle
    private MapModule map;
    
    // Weights
    private int gValue, mValue;
    
    // Location
    private int nodeX, nodeY;
    
    // States
    private boolean open, closed;
    /**
     * True after construction or flagResettable(); resetNode clears it.
     */
    private boolean resettable;
    
    // Parent
    private SearchNode parent;
    
    /*************
     * Construct *
     *************/
    public SearchNode(int x, int y) {
        // Handle
        map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
        
        // Location
        nodeX = x;
        nodeY = y;
        
        // Resettable
        flagResettable();
    }
    
    /********************
     * Resettable logic *
     ********************/
    // Set node as resettable
    public void flagResettable() {
        resettable = true;
    }
    
    // Check if node is resettable
    public boolean isResettable() {
        return resettable;
    }
    
    /**********************
     * Manipulation logic *
     **********************/
    // Reset node
    public void resetNode(MapData.BlockMapGroup g) {
        // Update M and reset G
        mValue = map.getMapData().getMovementCost(g, nodeX, nodeY);
        gValue = 0;
        
        // Reset states
        open = false;
        closed = false;
        
        // Reset parent
        parent = null;
        
        // Reset resettable
        resettable = false;
    }
    
    // Set and get g value
    public int getG() {
        return gValue;
    }
    public void setG(int g) {
        gValue = g;
    }
    
    // Get and set m value
    public int getM() {
        return mValue;
    }
    public void setM(int m) {
        mValue = m;
    }
    
    // Get node position
    public int getX() {
        return nodeX;
    }
    public int getY() {
        return nodeY;
    }
    
    /*******************
     * State functions *
     *******************/
    // Set and get the nodes open status
    public void openNode() {
        // Open and closed are always set together, so a node is never both.
        open = true;
        closed = false;
    }
    public void closeNode() {
        open = false;
        closed = true;
    }
    public boolean isOpen() {
        return this.open;
    }
    public boolean isClosed() {
        return this.closed;
    }
    
    /****************
     * Parent logic *
     ****************/
    // Get and set the nodes parent
    public SearchNode getParent() {
        return parent;
    }
    public void setParent(SearchNode node) {
        parent = node;
    }
    
    /******************
     * Compare to and with *
     *******************/
    // Compare this node with another by G value
    public int compareTo(SearchNode n) {
        // Nodes with equal g compare as 0 and keep no set order between them.
        return (gValue - n.getG());
    }

    // Based on the G value
    public int compare(SearchNode n1, SearchNode n2) {
        if (n1.getG() == n2.getG()) {
            return 0;
        } else {
            return (n1.getG() - n2.getG());
        }
    }
}
