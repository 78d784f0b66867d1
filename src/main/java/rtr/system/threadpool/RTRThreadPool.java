/*
 * Runs background work on three endless dedicated threads and keeps ForkJoinPools sized from one
 * up to the processor count. Callers queue work through the static add and generate methods into
 * synchronized lists. The pathfinding thread drains path requests one per pass, and the data
 * thread drains path-mapper and range batches and refreshes lighting. The particle thread
 * repeatedly updates the particle module. Batch progress lives in completion flags that the
 * generate methods clear and the data thread sets once a list drains; allThreadsIdle and the
 * is-complete getters read them.
 */
package rtr.system.threadpool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import org.newdawn.slick.SlickException;

import rtr.ModuleBase;
import rtr.lighting.LightingModule;
import rtr.map.MapData;
import rtr.map.MapModule;
import rtr.mobs.MobBase;
import rtr.mobs.MobModule;
import rtr.objects.ObjectBase;
import rtr.objects.ObjectModule;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.utilities.OrderedPair;

public class RTRThreadPool implements Runnable {
    /**
     * threadPools[i] has parallelism i + 1; the array is filled by startThreadPool and is null
     * until then.
     */
    private static ForkJoinPool[] threadPools;
    /**
     * Read once at class load; startThreadPool raises a value of zero or less to 1, so at least
     * one pool exists.
     */
    private static int processors = Runtime.getRuntime().availableProcessors();
    private static Thread dedicatedPathThread = null;
    private static Thread dedicatedDataThread = null;
    private static Thread dedicatedParticleThread = null;
    /**
     * Synchronized lists, because callers add from other threads while the dedicated threads read
     * and remove the head.
     */
    private static List<PathRequest> pathRequests = Collections.synchronizedList(new ArrayList<>());
    private static List<ObjectBase> rangeRequests = Collections.synchronizedList(new ArrayList<>());
    private static List<MobBase> pathMapperRequests = Collections.synchronizedList(new ArrayList<>());
    /**
     * These start true so an unused system reads as idle; a generate method sets its flag false,
     * and the data thread sets it back to true once the list drains.
     */
    private static boolean rangeUpdateComplete = true;
    private static boolean pathMapperRequestsComplete = true;

    /**
     * Idle means no queued path request, both batches finished, and lighting either absent or at
     * its FINISH step; particle work is not checked.
     */
    public static boolean allThreadsIdle() {
        LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
        if (pathRequests.size() == 0 &&
                rangeUpdateComplete &&
                pathMapperRequestsComplete &&
                (lighting == null || lighting.getLightUpdateStep() == LightingModule.LightUpdateStep.FINISH)) {
            return true;
        } else {
            return false;
        }
    }

    public static void startThreadPool() {
        System.out.println("Starting Dedicated Threads");
        if (processors <= 0) {
            processors = 1;
        }
        // One pool per processor; with 4 processors, pools of parallelism 1, 2, 3 and 4 are
        // created.
        threadPools = new ForkJoinPool[processors];
        System.out.println("Thread Pool Size: " + threadPools.length);

        for (int x = 0; x < threadPools.length; x++) {
            threadPools[x] = new ForkJoinPool(x + 1);
        }

        System.out.println();

        // The null checks stop a second call from starting duplicate threads, but that call still
        // replaces the pool array.
        if (dedicatedPathThread == null) {
            dedicatedPathThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Handles one request per pass and sleeps 5 ms only when the queue is empty,
                    // so a backlog is worked through without pauses.
                    while (true) {
                        processPathRequests();

                        if (pathRequests.size() == 0) {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, "Pathfinding Thread");
            dedicatedPathThread.start();
        }

        if (dedicatedDataThread == null) {
            dedicatedDataThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass does up to 20 path-mapper entries, one range entry and one
                    // lighting refresh. It sleeps only when lighting exists, no range requests
                    // remain and lighting is at FINISH, so it does not sleep while the lighting
                    // module is null.
                    while (true) {
                        processPathMapperMap();
                        processRangeUpdates();
                        processLightingUpdates();
                        LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);
                        if (lighting != null && rangeRequests.size() == 0 && lighting.getLightUpdateStep() == LightingModule.LightUpdateStep.FINISH) {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, "Data Thread");
            dedicatedDataThread.start();
        }

        if (dedicatedParticleThread == null) {
            dedicatedParticleThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Loops without sleeping and runs the particle update whenever that module
                    // exists.
                    while (true) {
                        ParticleModule particle = (ParticleModule) StateBase.getModule(ModuleBase.ModuleType.PARTICLE);
                        if (particle != null) {
                            try {
                                particle.updateDedicatedThread();
                            } catch (SlickException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, "Particle Thread");
            dedicatedParticleThread.start();
        }
    }

    /**
     * Picks the pool whose parallelism equals size, capped at the largest. With 8 processors, size
     * 3 gives the pool of 3 and size 12 the pool of 8. size must be at least 1, and
     * startThreadPool must already have run.
     */
    public static ForkJoinPool getThreadPool(int size) {
        if (size > processors) {
            return threadPools[threadPools.length - 1];
        } else {
            return threadPools[size - 1];
        }
    }

    private static void processPathMapperMap() {
        MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);

        // Each of the 20 iterations takes at most one mob from the head, which caps the batch per
        // pass; once the list empties, the remaining iterations do nothing.
        for (int count = 0; count < 20; count++) {
            if (!pathMapperRequestsComplete && pathMapperRequests.size() > 0) {
                MobBase m = pathMapperRequests.get(0);
                mob.getPathMapper().createSinglePath(m);

                pathMapperRequests.remove(0);
            }
        }

        // The flag flips only after the last entry is removed, so isPathMapperRequestsComplete
        // stays false while paths are still being built.
        if (!pathMapperRequestsComplete && pathMapperRequests.size() == 0) {
            pathMapperRequestsComplete = true;
        }
    }

    private static void processPathRequests() {
        MobModule mob = (MobModule) StateBase.getModule(ModuleBase.ModuleType.MOB);

        if (pathRequests.size() > 0) {
            // The head stays in the list while it is processed and is removed last, so
            // pathRequests.size() still counts it for allThreadsIdle and the sleep check.
            PathRequest r = pathRequests.get(0);

            ArrayList<OrderedPair> list;
            ArrayList<OrderedPair> blockList = null;
            // Unstick results never get a block list, so blockList stays null; for a normal
            // request the block list is built only when findPath returned a path.
            if (r.isUnstick()) {
                list = mob.getPathfinder().findUnstickPath(
                        r.getStartX(),
                        r.getStartY(),
                        r.getG());
            } else {
                list = mob.getPathfinder().findPath(r.getStartX(), r.getStartY(), r.getGoalX(), r.getGoalY(),
                        r.isUseForce(), r.isPreferVillage(), r.getG());
                if (list != null) {
                    blockList = processBlockList(list, r.getG());
                }
            }

            // If the mob's active node is no longer waiting, the computed path is dropped instead
            // of loaded.
            if (r.getRequestingMob().getActiveNode().isWaitingForPath()) {
                r.getRequestingMob().getActiveNode().loadPathCoordinatesList(list, blockList);
            }

            pathRequests.remove(0);
        }
    }

    private static void processRangeUpdates() {
        try {
            ObjectModule object = (ObjectModule) StateBase.getModule(ModuleBase.ModuleType.OBJECT);

            // Only one object is handled per call; the repetition comes from the data thread's
            // loop.
            if (!rangeUpdateComplete && rangeRequests.size() > 0) {
                ObjectBase o = rangeRequests.get(0);

                // Objects with a base range of zero or less are dequeued without building a range
                // or a corruption resistance.
                if (o.getObjectFlags().getBaseRange() > 0) {
                    object.getObjectRangeBuilder().createSingleRange(o);
                    object.getObjectRangeBuilder().createSingleCorruptionResistance(o);
                }

                rangeRequests.remove(0);
            }

            // The threat map is rebuilt once, after the last range and before the flag turns true,
            // so a true isRangeComplete follows the rebuild.
            if (!rangeUpdateComplete && rangeRequests.size() == 0) {
                object.getObjectRangeBuilder().createThreatMap();
                rangeUpdateComplete = true;
            }
        } catch (SlickException e) {
            e.printStackTrace();
        }

    }

    private static void processLightingUpdates() {
        try {
            LightingModule lighting = (LightingModule) StateBase.getModule(ModuleBase.ModuleType.LIGHTING);

            if (lighting != null) {
                lighting.updateEntireLightMap();
            }

        } catch (SlickException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps, in path order, the path points whose cell in the group's block map is positive; the
     * map is indexed [x][y]. For a path (1,1),(1,2) with blockMap[1][2] = 3 and blockMap[1][1] =
     * 0, the result is just (1,2).
     */
    private static ArrayList<OrderedPair> processBlockList(ArrayList<OrderedPair> list, MapData.BlockMapGroup blockMapGroup) {
        ArrayList<OrderedPair> blockList = new ArrayList<>();

        MapModule map = (MapModule) StateBase.getModule(ModuleBase.ModuleType.MAP);
        byte[][] blockMap = map.getMapData().getBlockMap(blockMapGroup);
        for (OrderedPair o : list) {
            if (blockMap[o.getX()][o.getY()] > 0) {
                blockList.add(o);
            }
        }

        return blockList;
    }

    @Override
    public void run() {
    }

    public static void addNewPathRequest(MobBase requestingMob, int startX, int startY, int goalX, int goalY,
                                         boolean useForce, boolean preferVillage, MapData.BlockMapGroup blockMapGroup) {
        pathRequests.add(new PathRequest(requestingMob, startX, startY, goalX, goalY, useForce, preferVillage,
                blockMapGroup));
    }

    public static void addNewUnstickPathRequest(MobBase requestingMob, int startX, int startY,
                                                MapData.BlockMapGroup blockMapGroup) {
        pathRequests.add(new PathRequest(requestingMob, startX, startY, blockMapGroup, true));
    }

    /**
     * Returns the live synchronized list itself, not a copy.
     */
    public static List<PathRequest> getPathRequests() {
        return pathRequests;
    }

    /**
     * Replaces any unfinished batch: clearing drops leftover objects, and the false flag makes the
     * data thread work the new list and then rebuild the threat map.
     */
    public static void generateNewRangeMap(ArrayList<ObjectBase> list) {
        rangeRequests.clear();
        rangeRequests.addAll(list);
        rangeUpdateComplete = false;
    }

    public static boolean isRangeComplete() {
        return rangeUpdateComplete;
    }

    /**
     * Uses the same replace-and-restart pattern as generateNewRangeMap, for the mobs whose paths
     * the path mapper builds.
     */
    public static void generatePathMapperMap(ArrayList<MobBase> list) {
        pathMapperRequests.clear();
        pathMapperRequests.addAll(list);
        pathMapperRequestsComplete = false;
    }

    public static boolean isPathMapperRequestsComplete() {
        return pathMapperRequestsComplete;
    }

}
