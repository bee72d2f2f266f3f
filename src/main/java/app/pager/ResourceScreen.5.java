package app.pager;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.LoaderCanvas;

/**
 * Game canvas that tracks held keys as bits in hoverIndex and loads or frees images as state2
 * changes.
 */
public final class ResourceScreen extends LoaderCanvas implements CommandListener {
    private int introFrameCounter;
    private Image stateImage;
    private Image backImage;
    private Image logoImage;
    private Image menuImage;
    private static int state2 = 0;
    private static int frameDelay = 60;
    private static int counter = 0;
    private static int hoverIndex = 0;
    private static int fireCooldown = 0;
    private static boolean pendingAction = false;
    private static boolean pendingMenuAction = false;
    private static boolean firePressed = false;
    private static boolean pendingLeft = false;
    private static boolean downPressed = false;
    private static boolean leftPressed = false;
    private static boolean loaded = false;
    private static int introTimer = 0;
    private static int blinkTick = 0;
    private static int bottomRow = 0;
    private int backVariant;
    private Image[] backImages;
    private int animTick;

    private static int playerX;
    private static int playerY;
    private Image arrowRight;
    private Image arrowLeft;

    // game state
    private static Image menuOverlay;
    private static int hintTimer = 0;
    private static int[] enemyState = new int[30];
    private static int lifeCount = 0;
    private static int baseY;
    private static int moveX;
    private static int moveY;
    private static int energy;
    private static int actionTimer = 0;
    private static int stage = 0;
    private static int actionId;
    private boolean alive;
    private boolean inDialog;
    private PagedText keyHandler;
    private boolean confirmed;
    private boolean frozen;
    private static int overlayX;
    private static int overlayY;
    private boolean overlayUseImage;
    private boolean cancelled2;
    private boolean helpShown;
    private boolean facingLeft;
    private static int attackMode;
    private static int clock;
    private static int attackPhase;
    private static int[] enemyX;
    private static int[] enemyY;
    private static int[] enemyType;
    private static int[] costTable;
    private static int[] dropTable;
    private static int[] enemyFrame;
    private static int[] enemyBaseY;
    private boolean[] enemyAlive;
    private boolean[] activeSlots;
    private int[] enemyWidths;

    private DirectGraphics directGraphics;

    protected final boolean onKey(int keyCode) {
        // Keys are still forwarded to keyHandler in state 20 and are then also recorded below.
        if (state2 == 20) {
            keyHandler.handleKey(keyCode, (byte) 1);
        }
        // While a dialog is open in state 8, only the two soft keys get through. Every other key
        // returns false.
        if (state2 == 8 && inDialog) {
            switch (keyCode) {
                case -7:
                    break;
                case -6:
                    break;
                default:
                    return false;
            }
        }
        // In state 1 no key is recorded, yet true is still returned.
        if (state2 != 1) {
            switch (keyCode) {
                case -7:
                    pendingMenuAction = true;
                    break;
                case -6:
                    pendingAction = true;
                    break;
                case 35:
                    hoverIndex |= 0x8;
                    break;
                case 42:
                    hoverIndex |= 0x400;
                    break;
                case 48:
                    hoverIndex |= 0x10000;
                    break;
                // Each keypad direction sets its own bit and clears the bit of the opposite key.
                // Pressing 1 clears 9, 2 clears 8, 3 clears 7, 4 clears 6, and the reverse.
                case 49: // up-left
                    hoverIndex &= ~0x2000000;
                    hoverIndex |= 0x20000;
                    break;
                case 50: // up
                    hoverIndex &= ~0x1000000;
                    hoverIndex |= 0x40000;
                    pendingLeft = true;
                    break;
                case 51: // up-right
                    hoverIndex &= ~0x800000;
                    hoverIndex |= 0x80000;
                    break;
                case 52: // left
                    hoverIndex &= ~0x400000;
                    hoverIndex |= 0x100000;
                    leftPressed = true;
                    break;
                case 53: // fire
                    hoverIndex |= 0x200000;
                    firePressed = true;
                    break;
                case 54: // right
                    hoverIndex &= ~0x100000;
                    hoverIndex |= 0x400000;
                    loaded = true;
                    break;
                case 55: // down-left
                    hoverIndex &= ~0x80000;
                    hoverIndex |= 0x800000;
                    break;
                case 56: // down
                    hoverIndex &= ~0x40000;
                    hoverIndex |= 0x1000000;
                    downPressed = true;
                    break;
                case 57: // down-right
                    hoverIndex &= ~0x20000;
                    hoverIndex |= 0x2000000;
                    break;
                default:
                    try {
                        // getGameAction returns the MIDP Canvas constants UP=1, LEFT=2, RIGHT=5,
                        // DOWN=6 and FIRE=8. These map onto the same bits as keypad 2, 4, 6, 8 and
                        // 5.
                        fireCooldown = getGameAction(keyCode);
                    } catch (Exception e) {
                    }
                    switch (fireCooldown) {
                        case 1: // up
                            hoverIndex &= ~0x1000000;
                            hoverIndex |= 0x40000;
                            pendingLeft = true;
                            break;
                        case 2: // left
                            hoverIndex &= ~0x400000;
                            hoverIndex |= 0x100000;
                            leftPressed = true;
                            break;
                        case 5: // right
                            hoverIndex &= ~0x100000;
                            hoverIndex |= 0x400000;
                            loaded = true;
                            break;
                        case 6: // down
                            hoverIndex &= ~0x40000;
                            hoverIndex |= 0x1000000;
                            downPressed = true;
                            break;
                        case 8: // fire
                            hoverIndex |= 0x200000;
                            firePressed = true;
                            break;
                    }
            }
        }
        return true;
    }

    /**
     * Releasing a key clears only its bit. The one-shot flags set on press stay set until
     * something else clears them.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case 35:
                hoverIndex &= ~0x8;
                return;
            case 42:
                hoverIndex &= ~0x400;
                return;
            case 48:
                hoverIndex &= ~0x10000;
                return;
            case 49:
                hoverIndex &= ~0x20000;
                return;
            case 50:
                hoverIndex &= ~0x40000;
                return;
            case 51:
                hoverIndex &= ~0x80000;
                return;
            case 52:
                hoverIndex &= ~0x100000;
                return;
            case 53:
                hoverIndex &= ~0x200000;
                return;
            case 54:
                hoverIndex &= ~0x400000;
                return;
            case 55:
                hoverIndex &= ~0x800000;
                return;
            case 56:
                hoverIndex &= ~0x1000000;
                return;
            case 57:
                hoverIndex &= ~0x2000000;
                return;
            default:
                try {
                    fireCooldown = getGameAction(keyCode);
                } catch (Exception e) {
                    // A key that getGameAction rejects drops every held bit.
                    hoverIndex = 0;
                }
                break;
        }
        switch (fireCooldown) {
            case 1:
                hoverIndex &= ~0x40000;
                return;
            case 2:
                hoverIndex &= ~0x100000;
                return;
            case 5:
                hoverIndex &= ~0x400000;
                return;
            case 6:
                hoverIndex &= ~0x1000000;
                return;
            case 8:
                hoverIndex &= ~0x200000;
                return;
            default:
                return;
        }
    }

    /**
     * lifeCount 2 gives start y 80, stage 0 and actionId 6. Any other count gives 120, 2 and 20.
     */
    private void resetGame(int mode) {
        if (lifeCount == 2) {
            playerX = 0;
            playerY = 80;
        } else {
            playerX = 0;
            playerY = 120;
        }
        clock = 0;
        baseY = 120;
        moveX = 0;
        moveY = 0;
        energy = 6;
        actionTimer = 0;
        if (lifeCount == 2) {
            stage = 0;
        } else {
            stage = 2;
        }
        if (lifeCount == 2) {
            actionId = 6;
        } else {
            actionId = 20;
        }
        alive = true;
        facingLeft = false;
        frozen = false;
    }

    private void loseLife() {
        // Nothing happens until energy reaches 0. With no lives left the game freezes and is not
        // reset. Otherwise one life is spent and both pending overlay flags are cleared before
        // resetting.
        if (energy <= 0) {
            alive = false;
            if (lifeCount <= 0) {
                frozen = true;
            } else {
                confirmed = false;
                cancelled2 = false;
                lifeCount--;
                resetGame(0);
            }
        }
    }

    private int getCollisionSide(int x, int y, int width, int height) {
        for (int slot = 15; slot < 23; slot++) {
            // Only slots 15 to 22 are tested. spawnObject puts types 11, 12 and 19 to 22 there.
            if (enemyAlive[slot] && enemyBaseY[slot] - enemyY[slot] <= enemyWidths[slot] / 2) {
                // Side contact is tested before top/bottom contact, so a player within 5
                // vertically always gets 1 or 2. Example: width 20, height 30 means the center
                // y+15 must be within 5 of enemyY+16 and x within 15 of enemyX.
                if (Math.abs((y + (height / 2)) - (enemyY[slot] + 16)) <= 5 && Math.abs(x - enemyX[slot]) <= (width / 2) + 5) {
                    if (x <= enemyX[slot]) {
                        return 1;
                    }
                    if (x >= enemyX[slot]) {
                        return 2;
                    }
                }
                if (Math.abs((y + (height / 2)) - (enemyY[slot] + 16)) <= 10 && Math.abs(x - enemyX[slot]) <= (width / 2) + 5) {
                    if (y >= enemyY[slot]) {
                        return 3;
                    }
                    if (y <= enemyY[slot]) {
                        return 4;
                    }
                }
            }
        }
        // 5 means no contact with any live object in slots 15 to 22.
        return 5;
    }

    private void spawnObject(int x, int y, int type, int initialState, boolean active) {
        int slot;
        // These types go in slots 15 to 22, stored 30 pixels above the given y. All other types
        // use slots 0 to 14. If the range is full, the object is silently not spawned.
        if (type == 19 || type == 20 || type == 21 || type == 22 || type == 11 || type == 12) {
            slot = 15;
            while (slot < 23) {
                if (!enemyAlive[slot]) {
                    enemyX[slot] = x;
                    enemyY[slot] = y - 30;
                    enemyType[slot] = type;
                    enemyAlive[slot] = true;
                    activeSlots[slot] = active;
                    enemyState[slot] = initialState;
                    enemyFrame[slot] = 0;
                    // type indexes costTable, so it must be within that table's length.
                    dropTable[slot] = costTable[type];
                    // Only type 12 records the unshifted y as enemyBaseY. Other types break out of
                    // the loop and return without setting it.
                    if (enemyType[slot] != 12) {
                        break;
                    }
                    enemyBaseY[slot] = y;
                    return;
                }
                slot++;
            }
            return;
        }
        slot = 0;
        while (slot <= 14) {
            if (!enemyAlive[slot]) {
                enemyX[slot] = x;
                enemyY[slot] = y;
                enemyType[slot] = type;
                enemyAlive[slot] = true;
                activeSlots[slot] = active;
                enemyState[slot] = initialState;
                enemyFrame[slot] = 0;
                dropTable[slot] = costTable[type];
                return;
            }
            slot++;
        }
    }

    private void queueMove(int x, int y, int mode, boolean useImage) {
        // Mode 0 sets only the cancel side and leaves the overlay position alone. Any other mode
        // stores the position and marks it confirmed. Both start attackPhase at 1.
        if (mode == 0) {
            attackMode = mode;
            helpShown = useImage;
            cancelled2 = true;
            attackPhase = 1;
            return;
        }
        overlayX = x;
        overlayY = y;
        attackMode = mode;
        overlayUseImage = useImage;
        confirmed = true;
        attackPhase = 1;
    }

    private void setState(int newState) {
        // These timers restart on every state change, including a change to the same state.
        animTick = 0;
        bottomRow = 0;
        counter = 0;
        frameDelay = 60;
        try {
            switch (newState) {
                case 1:
                    introTimer = 0;
                    break;
                case 2:
                case 9:
                    introTimer = 0;
                    // The play-screen images are released and collected before the menu images
                    // load, so both sets are never held at once.
                    stateImage = null;
                    backImage = null;
                    System.gc();
                    menuImage = Image.createImage("/menu.png");
                    arrowRight = Image.createImage("/rf.png");
                    arrowLeft = Image.createImage("/lf.png");
                    menuOverlay = Image.createImage("/menu1.png");
                    break;
                case 5:
                    hintTimer = 0;
                    break;
                case 8:
                    // Menu images are freed here. The state and back images are loaded only if not
                    // already held, so re-entering state 8 reuses them.
                    menuImage = null;
                    arrowRight = null;
                    arrowLeft = null;
                    menuOverlay = null;
                    System.gc();
                    if (stateImage == null) {
                        stateImage = Image.createImage("/state.png");
                    }
                    if (backImage == null) {
                        // The file name is built from backVariant. For example, 3 gives
                        // "/back3.png".
                        backImage = Image.createImage(new StringBuffer().append("/back").append(backVariant).append(".png").toString());
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
            // A failed load still switches the state, and any image that did not load stays null.
            System.out.println("image err");
        }
        state2 = newState;
    }

    public final void showNotify() {
        // Key releases can be missed while hidden, so the direction flags are cleared on both show
        // and hide. Only showNotify also clears the held bits.
        pendingLeft = false;
        downPressed = false;
        leftPressed = false;
        hoverIndex = 0;
        loaded = false;
        inDialog = false;
    }

    public final void hideNotify() {
        // Hiding during play opens the dialog and moves to state 21.
        if (state2 == 8) {
            inDialog = true;
            setState(21);
        }
        if (state2 == 1) {
            if (introTimer > 0) {
                introTimer = 0;
            } else if (introTimer > 40) {
                introTimer = 20;
            }
        }
        pendingLeft = false;
        downPressed = false;
        leftPressed = false;
        loaded = false;
    }

    private void loadLogos() {
        // backImages must have at least 2 slots. A load failure is swallowed, and images after the
        // failing one stay null.
        introFrameCounter = -8;
        try {
            logoImage = Image.createImage("/Logo3.png");
            for (int i = 0; i < 2; i++) {
                backImages[i] = Image.createImage(new StringBuffer().append("/Logo").append(i + 1).append(".png").toString());
            }
        } catch (Exception e) {
        }
    }

    private void drawImageCentered(Graphics graphics, Image image, int centerX, int centerY, int regionX, int regionY, int width, int height) {
        // width and height must be the image size for centering to work. Example: center (60,40)
        // with a 20x10 image draws at (50,35). regionX and regionY are not used.
        int left = centerX - (width / 2);
        int top = centerY - (height / 2);
        directGraphics = DirectUtils.getDirectGraphics(graphics);
        // 8192 is DirectGraphics.FLIP_HORIZONTAL, so the image is always drawn mirrored.
        directGraphics.drawImage(image, left, top, 0, 8192);
    }
}
