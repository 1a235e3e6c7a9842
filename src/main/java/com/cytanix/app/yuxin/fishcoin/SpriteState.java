/*
 * Holds one coin sprite's position, vertical speed, and active and scaled flags.
 */
package com.cytanix.app.yuxin.fishcoin;

public final class SpriteState {

    private int x = -1;
    private int y = -1;
    private int xSpeed = 0;
    private int ySpeed = 0;
    
    /**
     * Set by createSprites and cleared by update once the sprite leaves the screen.
     */
    public boolean isActive = false;
    public boolean scaled = false;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }
    public final int getSpeed() {
    	return ySpeed;
    }

    public final void setSpeed(int ySpeed) {
        this.ySpeed = ySpeed;
    }

}
