/*
 * Keeps clickable shapes in image coordinates plus one text bubble, and resolves taps against them
 * after the parent view has panned and zoomed the image. Areas get ids from a counter starting at
 * 1 and are held both in an ordered list, for hit testing and name lookup, and in an id map, for
 * bubbles. clearAreas empties the list and both maps but leaves the counter running. onSingleTap
 * tests bubbles first, then areas in insertion order, and hands the tap to the parent when nothing
 * is hit. Bubbles recompute their rectangle in view pixels from the area's origin on every hit
 * test and draw, so they follow pan and zoom without being updated.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A pannable, zoomable image (TouchImageView) with clickable areas in image pixels (rectangles,
 * circles, polygons) and text bubbles shown over an area. A tap on a bubble calls
 * onBubbleClicked(area id), a tap on an area onImageMapClicked(area id), on each handler added.
 */
public class ImageMap extends TouchImageView {

    /** Told about taps on areas and bubbles, with the area's id. */
    public interface OnImageMapClickedHandler {
        void onImageMapClicked(int id);

        void onBubbleClicked(int id);
    }

    /**
     * Kept in step with mAreaList by addArea and clearAreas; lookups by id for bubbles go through
     * this map.
     */
    public HashMap<Integer, Area> mIdToArea = new HashMap<Integer, Area>();
    public HashMap<Integer, Bubble> mBubbleMap = new HashMap<Integer, Bubble>();
    protected ArrayList<Area> mAreaList = new ArrayList<Area>();
    protected List<OnImageMapClickedHandler> mCallbackList = new ArrayList<OnImageMapClickedHandler>();

    protected Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNextId = 1;

    public ImageMap(Context context) {
        super(context);
        initPaints();
    }

    public ImageMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ImageMap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        bubblePaint.setColor(Color.WHITE);
        bubblePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        // Fourteen density-independent pixels, e.g. 14 × 2.0 = 28 px on a screen of density 2.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        pinPaint.setColor(Color.RED);
        pinPaint.setStyle(Paint.Style.FILL);
    }

    public void addOnImageMapClickedHandler(OnImageMapClickedHandler h) {
        if (h != null) {
            mCallbackList.add(h);
        }
    }

    /** Adds an area; returns its id. */
    public int addArea(Area a) {
        mAreaList.add(a);
        mIdToArea.put(a._id, a);
        invalidate();
        return a._id;
    }

    public int addRect(String name, float left, float top, float right, float bottom) {
        return addArea(new RectArea(mNextId++, name, left, top, right, bottom));
    }

    public int addCircle(String name, float x, float y, float radius) {
        return addArea(new CircleArea(mNextId++, name, x, y, radius));
    }

    public int addPoly(String name, float[] xs, float[] ys) {
        return addArea(new PolyArea(mNextId++, name, xs, ys));
    }

    public void clearAreas() {
        mAreaList.clear();
        mIdToArea.clear();
        mBubbleMap.clear();
        invalidate();
    }

    /** The id of the first area with this name (coordinate key), or -1. */
    public int getAreaId(String name) {
        for (Area a : mAreaList) {
            if (a.getName() != null && a.getName().equalsIgnoreCase(name)) {
                return a._id;
            }
        }
        return -1;
    }

    /** Shows a bubble with the text over the area; only one bubble shows at a time. */
    public void showBubble(String text, int areaId) {
        Area a = mIdToArea.get(areaId);
        if (a == null) {
            return;
        }
        // Clearing first is what keeps at most one bubble in the map.
        mBubbleMap.clear();
        mBubbleMap.put(areaId, new Bubble(text, a));
        invalidate();
    }

    /** Shows the bubble of a tapped area; subclasses give it the area's text. */
    protected void showAreaBubble(int areaId) {
        showBubble("", areaId);
    }

    public void hideBubbles() {
        mBubbleMap.clear();
        invalidate();
    }

    @Override
    protected boolean onSingleTap(float x, float y) {
        // Bubbles are tested with the raw view point, before any conversion, because they are laid
        // out in view pixels.
        for (Bubble b : new ArrayList<Bubble>(mBubbleMap.values())) {
            if (b.isInBubble(x, y)) {
                for (OnImageMapClickedHandler h : mCallbackList) {
                    h.onBubbleClicked(b._a._id);
                }
                return true;
            }
        }
        // Areas are in image pixels, so the tap is mapped back through the current pan and zoom
        // first; the first area in insertion order that contains the point wins, so of two
        // overlapping areas the one added earlier gets the tap.
        float ix = toImageX(x), iy = toImageY(y);
        for (Area a : mAreaList) {
            if (a.isInArea(ix, iy)) {
                // The handlers read the tapped area's bubble (its text): it shows first.
                if (!mBubbleMap.containsKey(a._id)) {
                    showAreaBubble(a._id);
                }
                for (OnImageMapClickedHandler h : mCallbackList) {
                    h.onImageMapClicked(a._id);
                }
                return true;
            }
        }
        // A tap on empty image closes any bubble, then the parent view handles the tap as usual.
        hideBubbles();
        return super.onSingleTap(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble b : mBubbleMap.values()) {
            b.onDraw(canvas);
        }
    }

    /** A clickable region of the image, in image pixels; its name is the coordinate key. */
    public abstract class Area {
        public int _id;
        String _name;

        Area(int id, String name) {
            _id = id;
            _name = name;
        }

        public String getName() {
            return _name;
        }

        public int getId() {
            return _id;
        }

        public abstract boolean isInArea(float x, float y);

        public abstract float getOriginX();

        public abstract float getOriginY();
    }

    class RectArea extends Area {
        float _left, _top, _right, _bottom;

        RectArea(int id, String name, float left, float top, float right, float bottom) {
            super(id, name);
            // Normalised so corners given in either order test correctly, e.g. left 50 and right
            // 10 become the span 10 to 50.
            _left = Math.min(left, right);
            _right = Math.max(left, right);
            _top = Math.min(top, bottom);
            _bottom = Math.max(top, bottom);
        }

        public boolean isInArea(float x, float y) {
            // Points on the edges count as inside.
            return x >= _left && x <= _right && y >= _top && y <= _bottom;
        }

        public float getOriginX() {
            return (_left + _right) / 2f;
        }

        /**
         * The bubble points at the top centre of the rectangle.
         */
        public float getOriginY() {
            return _top;
        }
    }

    class CircleArea extends Area {
        float _x, _y, _radius;

        CircleArea(int id, String name, float x, float y, float radius) {
            super(id, name);
            _x = x;
            _y = y;
            _radius = radius;
        }

        public boolean isInArea(float x, float y) {
            float dx = x - _x, dy = y - _y;
            // Compares squared distances, so no square root is needed; e.g. centre (0,0), radius
            // 5: point (3,4) gives 9 + 16 = 25 ≤ 25, inside on the rim.
            return dx * dx + dy * dy <= _radius * _radius;
        }

        public float getOriginX() {
            return _x;
        }

        public float getOriginY() {
            // The top of the circle, where the bubble's pointer ends.
            return _y - _radius;
        }
    }

    class PolyArea extends Area {
        float[] _xs, _ys;
        float _top = Float.MAX_VALUE, _cx = 0f;

        PolyArea(int id, String name, float[] xs, float[] ys) {
            super(id, name);
            _xs = xs;
            _ys = ys;
            for (int i = 0; i < xs.length; i++) {
                // Mean of the x values built up as xs[i] / n, e.g. xs 0, 10, 20 give 0 + 3.33 +
                // 6.67 = 10; ys must be at least as long as xs, and empty arrays leave _top at
                // Float.MAX_VALUE.
                _cx += xs[i] / xs.length;
                _top = Math.min(_top, ys[i]);
            }
        }

        /** Even-odd ray casting. */
        public boolean isInArea(float x, float y) {
            boolean in = false;
            for (int i = 0, j = _xs.length - 1; i < _xs.length; j = i++) {
                // Counts crossings of a horizontal ray running right from the point: an edge
                // counts when it straddles y and its crossing x lies right of x, and an odd count
                // means inside. Because the edge straddles y, its two y values differ, so the
                // division never divides by zero.
                if (((_ys[i] > y) != (_ys[j] > y))
                        && (x < (_xs[j] - _xs[i]) * (y - _ys[i]) / (_ys[j] - _ys[i]) + _xs[i])) {
                    in = !in;
                }
            }
            return in;
        }

        public float getOriginX() {
            return _cx;
        }

        public float getOriginY() {
            return _top;
        }
    }

    /** A text bubble pointing at an area; drawn above the area's top in view pixels. */
    public class Bubble {
        public String _text;
        public Area _a;
        RectF _rect = new RectF();

        Bubble(String text, Area a) {
            _text = text == null ? "" : text;
            _a = a;
        }

        void layout() {
            float pad = 8 * getResources().getDisplayMetrics().density;
            float w = textPaint.measureText(_text) + 2 * pad;
            float h = textPaint.getTextSize() + 2 * pad;
            float x = toViewX(_a.getOriginX()), y = toViewY(_a.getOriginY());
            // Centred on the origin's x and lifted pad above its y; e.g. origin at view (100,
            // 200), pad 16, w 120, h 60 give the rect (40, 124) to (160, 184).
            _rect.set(x - w / 2f, y - h - pad, x + w / 2f, y - pad);
        }

        public boolean isInBubble(float x, float y) {
            layout();
            return _rect.contains(x, y);
        }

        /** The bubble's top in view pixels; negative when it is cut off at the top. */
        public float getTop() {
            layout();
            return _rect.top;
        }

        void onDraw(Canvas canvas) {
            layout();
            float pad = 8 * getResources().getDisplayMetrics().density;
            Path p = new Path();
            float x = toViewX(_a.getOriginX());
            // A small triangle hanging pad pixels below the rect; since the rect's bottom is
            // origin y minus pad, its tip lands exactly on the origin.
            p.moveTo(x - pad / 2f, _rect.bottom);
            p.lineTo(x, _rect.bottom + pad);
            p.lineTo(x + pad / 2f, _rect.bottom);
            p.close();
            canvas.drawRoundRect(_rect, pad, pad, bubblePaint);
            canvas.drawPath(p, bubblePaint);
            // The baseline is raised by the descent so that descenders stay inside the bottom
            // padding.
            canvas.drawText(_text, _rect.left + pad, _rect.bottom - pad - textPaint.descent(), textPaint);
            // A pin at the area's origin, where the pointer ends.
            canvas.drawCircle(x, toViewY(_a.getOriginY()), pad / 2f, pinPaint);
        }
    }
}
