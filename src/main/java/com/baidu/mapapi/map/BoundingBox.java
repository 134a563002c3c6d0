/*
 * Ranges are given x first, then y, and the midpoints are fixed at construction. Point containment
 * and contains include edges, but intersects is strict, so boxes that only touch do not intersect.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

/** An axis-aligned rectangle of the QuadTree, edges included. */
public class BoundingBox {
    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;
    public final double midX;
    public final double midY;

    /**
     * The order is (minX, maxX, minY, maxY): BoundingBox(0, 10, 0, 4) spans x 0..10 and y 0..4,
     * with mid (5, 2).
     */
    public BoundingBox(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.midX = (minX + maxX) / 2;
        this.midY = (minY + maxY) / 2;
    }

    public boolean containsCoordinate(double x, double y) {
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    public boolean containsPoint(Point point) {
        return containsCoordinate(point.x, point.y);
    }

    public boolean intersects(BoundingBox other) {
        // For example, x ranges 0..10 and 10..20 give 10 < 10, which is false, so the boxes do not
        // intersect.
        return minX < other.maxX && other.minX < maxX && minY < other.maxY && other.minY < maxY;
    }

    public boolean contains(BoundingBox other) {
        return other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY;
    }
}
