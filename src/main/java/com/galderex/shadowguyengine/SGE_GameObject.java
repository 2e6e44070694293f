/*
 * Base state for objects on a screen: layer, visibility flag, alpha, a centre position and a
 * bounding rectangle, with update and render left as no-ops for subclasses. The rectangle does not
 * follow the position by itself; subclasses call one of the updateRect methods after they move or
 * resize.
 */
package com.galderex.shadowguyengine;

public abstract class SGE_GameObject {
    protected SGE_Screen m_Screen;
    protected int m_Layer;
    protected boolean m_Visible;
    protected float m_Alpha;
    protected SGE_Vec2 m_Position;
    protected SGE_Rect m_CurrentRect;

    public SGE_GameObject(SGE_Screen scene, int layer) {
        this.m_Screen = scene;
        this.m_Layer = layer;
        this.m_Visible = false;
        this.m_Alpha = 1.0f;
        this.m_Position = new SGE_Vec2(0.0f, 0.0f);
        this.m_CurrentRect = new SGE_Rect();
    }

    public void setVisible(boolean visible) { this.m_Visible = visible; }
    public boolean isVisible() { return this.m_Visible; }

    /**
     * Returns the live vector, so changing it moves the object without going through setPosition.
     */
    public SGE_Vec2 getPosition() { return this.m_Position; }
    public void setPosition(SGE_Vec2 pos) { this.m_Position.set(pos); }
    /**
     * Goes through setPosition(SGE_Vec2) so that subclass overrides still run.
     */
    public void setPosition(float x, float y) { this.m_Position.set(x, y); this.setPosition(this.m_Position); }
    public SGE_Rect getRect() { return this.m_CurrentRect; }

    public float getAlpha() { return this.m_Alpha; }
    public void setAlpha(float alpha) { this.m_Alpha = alpha; }
    public void setLayer(int new_layer) { this.m_Layer = new_layer; }
    public int getLayer() { return this.m_Layer; }

    public void update() {}
    public void render() {}

    protected void updateRect(SGE_Vec2 size) {
        float size_x_halved = size.x/2.0f;
        float size_y_halved = size.y/2.0f;

        // Box centred on the position: position (10, 20) with size (4, 6) gives p1 (8, 17) and p2
        // (12, 23).
        this.m_CurrentRect.m_p1.x = this.m_Position.x - size_x_halved;
        this.m_CurrentRect.m_p1.y = this.m_Position.y - size_y_halved;

        this.m_CurrentRect.m_p2.x = this.m_Position.x + size_x_halved;
        this.m_CurrentRect.m_p2.y = this.m_Position.y + size_y_halved;
    }
    protected void updateRect(float radius) {
        // Square box whose half side is the radius.
        this.m_CurrentRect.m_p1.x = this.m_Position.x - radius;
        this.m_CurrentRect.m_p1.y = this.m_Position.y - radius;

        this.m_CurrentRect.m_p2.x = this.m_Position.x + radius;
        this.m_CurrentRect.m_p2.y = this.m_Position.y + radius;
    }
}
