package com.fenlaro.sokoban.ingame;

import java.util.ArrayList;

/**
 * Breadth-first path search on the map grid, and conversion of a touch drag into a move letter.
 */
public class SokobanSolution {

    /**
     * Drags shorter than this, in touch coordinates, give no move.
     */
    private static final double MIN_DISTANT = 20;

    /**
     * Change from id to character.
     * <p/>
     *
     * @param mapWidth -
     * @param mapHeight -
     * @param way arrayList contain list id of the way
     * @return String - string represent way
     */
    private static String changeWay(int mapWidth, int mapHeight,
                                    ArrayList<Integer> way) {
        String result = "";
        int i = 1;

        // Consecutive ids differing by +1/-1 give R/L, and by +mapHeight/-mapHeight give D/U.
        // Example with mapHeight 10: path 11, 12, 22 gives "RD".
        while (i < way.size()) {
            int item = way.get(i);
            int prev = way.get(i - 1);

            if (item == prev + 1) {
            	result += "R";
            }
            if (item == prev - 1) {
            	result += "L";
            }
            if (item == prev + mapHeight) {
            	result += "D";
            }

            if (item == prev - mapHeight) {
            	result += "U";
            }
            i++;
        }
        return result;
    }

    /**
     * Use to find way to solve from source to destination.
     * <p/>
     *
     * @param mapWidth -
     * @param mapHeight -
     * @param matrixMap matrix represent map
     * @param xSource x source
     * @param ySource y source
     * @param xDes x destination
     * @param yDes y destination
     * @return a string contain way to solve map
     */
    public static String findWay(int mapWidth, int mapHeight,
                                 char[][] matrixMap, int xSource, int ySource, int xDes, int yDes) {
        // Returns null if the source or destination is not walkable, or if no path exists. Returns
        // "" when both are the same cell, and otherwise one letter per step.
        String result = null;
        boolean needBreak = false;
        if (!isCanMoveOver(matrixMap[xSource][ySource])
                || !isCanMoveOver(matrixMap[xDes][yDes])) {
            result = null;
            needBreak = true;
        } else if (xSource == xDes && ySource == yDes) {
            result = "";
            needBreak = true;
        }
        if (!needBreak) {
            /**
             * mapInfor will store map information
             * mapInfor[i][k] store id of a neighbour of point i, or -1
             */
            int mapInfor[][] = new int[mapWidth * mapHeight][4];
            for (int i = 0; i < mapWidth; i++) {
                for (int j = 0; j < mapHeight; j++) {
                	/**Give id for map
                	 * id = i*mapHeight + j
                	 */
                    if (isCanMoveOver(matrixMap[i][j])) {
                        // Neighbour slots: 0 is first index - 1, 1 is second index + 1, 2 is first
                        // index + 1, 3 is second index - 1. A value of -1 means none or blocked.
                        if (i > 0 && isCanMoveOver(matrixMap[i - 1][j])) {
                            mapInfor[i * mapHeight + j][0] = (i - 1)
                                    * mapHeight + j;
                        } else {
                            mapInfor[i * mapHeight + j][0] = -1;
                        }
                        if ((i < mapWidth - 1)
                                && isCanMoveOver(matrixMap[i + 1][j])) {
                            mapInfor[i * mapHeight + j][2] = (i + 1)
                                    * mapHeight + j;
                        } else {
                            mapInfor[i * mapHeight + j][2] = -1;
                        }
                        if (j > 0 && isCanMoveOver(matrixMap[i][j - 1])) {
                            mapInfor[i * mapHeight + j][3] = i * mapHeight
                                    + (j - 1);
                        } else {
                            mapInfor[i * mapHeight + j][3] = -1;
                        }
                        if (j < mapHeight - 1
                                && isCanMoveOver(matrixMap[i][j + 1])) {
                            mapInfor[i * mapHeight + j][1] = i * mapHeight
                                    + (j + 1);
                        } else {
                            mapInfor[i * mapHeight + j][1] = -1;
                        }
                    } else {
                        mapInfor[i * mapHeight + j][0] = -1;
                        mapInfor[i * mapHeight + j][1] = -1;
                        mapInfor[i * mapHeight + j][2] = -1;
                        mapInfor[i * mapHeight + j][3] = -1;
                    }
                }
            }
            // ----------------------------------------------------------------------=
            // end generate map infor
            /**
             * queue is a FIFO queue contain list node will go.
             * parent[i] store father node of ith node
             */
            ArrayList<Integer> queue = new ArrayList<Integer>();
            // parent and visited hold one entry per cell id.
            int parent[] = new int[mapWidth * mapHeight];
            
            for (int i = 0; i < mapWidth * mapHeight; i++)
                parent[i] = -1;
            boolean visited[] = new boolean[mapWidth * mapHeight];
            // set first node will go.
            queue.add(xSource * mapHeight + ySource);

            while (queue.size() > 0) {
            	 /**
                 * get first node in queue
                 */
                int item = queue.get(0);
                queue.remove(0);
                /**
                 * mark node visited
                 */
                visited[item] = true;

                /**
                 * check the four neighbours of item node.
                 * mapInfor[item][i] store id of the node neighbor.
                 */
                for (int i = 0; i < 4; i++) {
                    int child = mapInfor[item][i];
                    /**
                     * If child exists and is not visited yet, we will check it.
                     */
                    if ((child != -1) && !visited[child]) {
                        // The destination is checked when it is discovered, so the search returns
                        // as soon as it is first reached.
                        if (child == xDes * mapHeight + yDes) {
                            ArrayList<Integer> temp = new ArrayList<Integer>();
                            temp.add(child);
                            /**
                             * Store id of nodes of result path .
                             * put node in reverse order
                             */
                            while (item != -1) {
                                // Walks parent links back to the source, inserting at the front so
                                // the list runs from source to destination.
                                temp.add(0, item);
                                item = parent[item];
                            }
                            result = changeWay(mapWidth, mapHeight, temp);
                            return result;
                        } else {
                        	//visit child and and neighbor of child later
                            parent[child] = item;
                            queue.add(child);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * compute angre when rotate from down to up sides
     * @param xRoot
     * @param yRoot
     * @param x
     * @param y
     * @return
     */
    private static double getAngre(float xRoot, float  yRoot, float x, float y) {
        // The caller guarantees the two points differ, so dis is never zero here.
        double dis = Math.sqrt((x - xRoot) * (x - xRoot) + (y - yRoot)
                * (y - yRoot));
        // Angle from the vertical in degrees, from -90 to 90. Example: dx 10, dy 10 gives 45, and
        // a straight right drag gives 90.
        double angre = Math.asin((x - xRoot) / dis);
        angre = (180 * angre) / Math.PI;
        return angre;
    }

    public static char getMoveIdWhenTouch(float  pX, float pY, float x, float y) {
        char result = ' ';
        // 's' for a touch with no movement, ' ' for a drag under MIN_DISTANT, otherwise one of u,
        // d, l, r.
        if (x == pX && y == pY) {
            result = 's';
        } else if (Math.sqrt((x - pX) * (x - pX) + (y - pY) * (y - pY)) < MIN_DISTANT) {
            result = ' ';
        } else {
            double angre;
            angre = getAngre(pX, pY, x, y);

            // Strictly inside ±45 the drag counts as vertical. Screen y grows downward, so a
            // smaller y means 'u'. Exactly ±45 counts as horizontal.
            if (angre < 45 && angre > -45) {
                if (y < pY) {
                    result = 'u';
                } else {
                    result = 'd';
                }
            }
            if (angre >= 45) {
                result = 'r';
            }
            if (angre <= -45) {
                result = 'l';
            }
            // Falls back to a horizontal move if the angle matched no range.
            if (result == ' ') {
                if (x < pX) {
                    result = 'l';
                } else {
                    result = 'r';
                }
            }
        }
        return result;
    }

    private static boolean isCanMoveOver(char x) {
        // Only ' ' and '.' are walkable.
        return (x == ' ' || x == '.');
    }

}
