/*
 * Stores items in a point quadtree over a BoundingBox so that the items inside a search box can be
 * found quickly. add accepts an item only if its point lies within the root bounds. Items live
 * only in leaf nodes; a leaf that grows past 40 items splits into four quadrant children and
 * pushes its items down into them. query walks only the nodes whose bounds intersect the search
 * box.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class QuadTree<T extends QuadTree.QuadTreeItem> {
    public List<QuadTree<T>> children;
    public BoundingBox bounds;
    public List<T> items;
    public int depth;

    /**
     * Used by split to build quadrant children at depth + 1; the public constructor always starts
     * the root at depth 0.
     */
    private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new BoundingBox(minX, maxX, minY, maxY), depth);
    }

    public QuadTree(BoundingBox bounds) {
        this(bounds, 0);
    }

    private QuadTree(BoundingBox bounds, int depth) {
        this.children = null;
        this.bounds = bounds;
        this.depth = depth;
    }

    private void split() {
        // Child order is fixed: 0 low x/low y, 1 high x/low y, 2 low x/high y, 3 high x/high y,
        // and insertPoint indexes children by this order.
        this.children = new ArrayList(4);
        this.children.add(new QuadTree(this.bounds.minX, this.bounds.midX, this.bounds.minY, this.bounds.midY, this.depth + 1));
        this.children.add(new QuadTree(this.bounds.midX, this.bounds.maxX, this.bounds.minY, this.bounds.midY, this.depth + 1));
        this.children.add(new QuadTree(this.bounds.minX, this.bounds.midX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
        this.children.add(new QuadTree(this.bounds.midX, this.bounds.maxX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
        List<T> list = this.items;
        // Items are cleared before they are reinserted; because children is now set, each
        // insertPoint call routes the item down to a child rather than back into this node.
        this.items = null;
        for (T item : list) {
            insertPoint(item.getPoint().x, item.getPoint().y, item);
        }
    }

    private void insertPoint(double x, double y, T item) {
        if (this.children == null) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.add(item);
            // A leaf holding more than 40 items is split, up to a depth of 40
            if (this.items.size() > 40 && this.depth < 40) {
                split();
                return;
            }
            return;
        }
        // The comparisons are strict, so a point exactly on midX or midY goes to the higher child,
        // e.g. x == midX goes to child 1 or 3.
        if (y < this.bounds.midY) {
            this.children.get(x < this.bounds.midX ? 0 : 1).insertPoint(x, y, item);
        } else {
            this.children.get(x < this.bounds.midX ? 2 : 3).insertPoint(x, y, item);
        }
    }

    private void queryInto(BoundingBox searchBounds, Collection<T> results) {
        if (this.bounds.intersects(searchBounds)) {
            if (this.children != null) {
                for (QuadTree child : this.children) {
                    child.queryInto(searchBounds, results);
                }
            } else if (this.items != null) {
                // When the search box covers this whole leaf, every item is added without testing
                // each point.
                if (searchBounds.contains(this.bounds)) {
                    results.addAll(this.items);
                    return;
                }
                for (T t : this.items) {
                    if (searchBounds.containsPoint(t.getPoint())) {
                        results.add(t);
                    }
                }
            }
        }
    }

    /**
     * Each call returns a new list, and the list is empty when nothing intersects.
     */
    public Collection<T> query(BoundingBox searchBounds) {
        ArrayList arrayList = new ArrayList();
        queryInto(searchBounds, arrayList);
        return arrayList;
    }

    public void add(T item) {
        Point point = item.getPoint();
        // A point outside the root bounds is dropped without being stored.
        if (this.bounds.containsCoordinate(point.x, point.y)) {
            insertPoint(point.x, point.y, item);
        }
    }

    static abstract class QuadTreeItem {
        public abstract Point getPoint();
    }
}
