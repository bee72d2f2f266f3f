package app.pager;

import java.util.Random;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import unnamed.LoaderCanvas;

/**
 * Game screen covering the intro slide, stepped image loading for two stages, and the play loop
 * for the player, its shot and 23 enemy slots. Most fields are static, so they are shared by all
 * instances and keep their values when a new instance is made.
 */
public final class ResourceScreen extends LoaderCanvas implements CommandListener {
    private Image backImage;
    private Image logoImage;
    private Random random;
    private boolean running;
    private boolean blinkState;
    private int selectedOption;
    private static int state2 = 0;
    private static int frameDelay = 60;
    private static int counter = 0;
    private static int timerB = 0;
    private static boolean winFrame = false;
    private static int introTimer = 0;
    private static int clock = 0;
    private Image[] backImages;
    private Image cursorImage;
    private Image menuImage;
    private static Image menuOverlay;
    private static Image lifeIconImage;
    /**
     * Per-slot enemy state; play uses slots 0 to 22. Meanings follow the code: 0 patrol, 1 attack,
     * 2 held, 3 stagger, 4 launched, 5 down, 6 getting up, 7 windup, 8 chase, 9 retreat, 10
     * shuffle, 11 to 15 drop and throw, 16 and 17 jump and dash, 20 rest, 21 and 22 thrown, 23
     * bob, 30 breaking.
     */
    private static int[] enemyState = new int[30];
    /**
     * Frame-range tables indexed by enemyType. Whichever state the current slot is in replaces
     * them, and their length differs per state.
     */
    private static int[] enemyFrameMax = null;
    private static int[] enemyFrameMin = null;
    private static int baseY;
    private static int playerX;
    private static int playerY;
    private static int moveX;
    private static int moveY;
    private static int energy;
    private static int actionTimer = 0;
    private static int comboFrames = 0;
    private static int counterX = 0;
    private static int phaseCount = 0;
    private static int stage = 0;
    private static int actionId;
    private boolean visible;
    private boolean aggroEnabled;
    private boolean facingLeft;
    private boolean dropping;
    private static int[] enemyX;
    private static int[] enemyY;
    private static int[] counters;
    private static int[] enemyVelY;
    private static int[] enemyType;
    private static int[] costTable;
    private static int[] dropTable;
    private static int[] enemyScore;
    private static int score;
    private static int[] enemyFrame;
    private static int[] enemyAttackTimer;
    private static int[] dodgeTable;
    private static int[] enemyCounterC;
    private static int[] debuffTable;
    private static int[] enemyTimerC;
    private static int[] enemyTimerB;
    private static int[] enemyHitCount;
    private static int[] effectTable;
    private static int[] enemyChargeTimer;
    private static int[] enemyBaseY;
    private boolean[] enemyAlive;
    private boolean[] activeSlots;
    private Image[] enemy2Images;
    private Image[] enemy4Images;
    private Image[] effectImages;
    private Image[] enemy0Images;
    private Image[] enemy8Images;
    private Image[] enemy1Images;
    private Image[] buttonImages;
    private Image[] bulletImages;
    private Image[] enemy3Images;
    private Image backImage2;
    private Image bossImage2;
    private Image barImage;
    private Image bossImage4;
    private Image stateImage;
    private int[] enemyHeights;
    private int[] enemyWidths;
    private int levelTimer;
    private int backVariant;
    private boolean frozen;
    private boolean animating;
    private int pressCount;
    private int scrollSpeed;
    private boolean allClear;
    private boolean atEdge;
    private boolean imagesLoaded;
    private static int overlayX;
    private static int overlayY;
    private boolean confirmed;
    private boolean overlayUseImage;
    private boolean cancelled2;
    private static int shotType;
    private static int cancelTimer;
    private static int attackMode;
    private static int chargeLevel;
    private static int attackPhase;
    private Image[] shotImages;
    private boolean hitPending;
    /**
     * Draw order rebuilt every play frame: enemy slot numbers by ground line, -2 for the player,
     * and -3 for empty slots at the end.
     */
    private static int[] entitySlots;
    private static int slotVisitCount;
    private static int sortKey;
    private static int sortIndex;
    private static int insertPos;
    private int leftSlotX;
    private int offsetY;
    private int slotE;
    private int minY;
    private int maxY;

    /**
     * Runs one frame, dispatched on state2. States 0 to 3 run the intro, 7 loads stage images one
     * step per frame, and 8 runs play: the player, its shot, every enemy slot, then the draw order
     * in entitySlots. Other values do nothing.
     */
    private void update() {
        switch (state2) {
            case 0:
                try {
                    setState(1);
                    return;
                } catch (Exception ex) {
                    // A failure is only printed, and no state change is made here.
                    System.out.println("image err");
                    return;
                }
            case 1:
                // The intro holds for 60 frames.
                if (++introTimer >= 60) {
                    setState(2);
                    return;
                }
                break;
            case 2:
                // The slide moves 4 px per frame until leftSlotX reaches slotE, with offsetY
                // moving by the same step. From 0 to 40 takes 10 frames, and then running is set.
                if (leftSlotX < slotE) {
                    leftSlotX += 4;
                    offsetY -= 4;
                    return;
                }
                running = true;
                return;
            case 3:
                introTimer++;
                return;
            case 7:
                // Load the stage resources one step per frame
                try {
                    // Each frame runs at most one count of the sequence 1 to 22 and then
                    // increments counter. Count 0, and counts without a case, only advance. At 23
                    // play starts (state 8). An image that throws is reported and left null, and
                    // counter still advances, so the sequence never stalls.
                    loading: {
                        if (counter != 0) {
                            if (counter >= 23) {
                                setState(8);
                            } else {
                                try {
                                    // The null checks skip images that are still held from an
                                    // earlier pass, so entering the loader again creates only what
                                    // is missing.
                                    if (backVariant == 1) {
                                        switch (counter) {
                                            case 1:
                                                for (int idx = 0; idx < 3; idx++) {
                                                    backImages[idx] = null;
                                                }
                                                // The title and menu images are dropped at count 1,
                                                // before later counts create the stage images.
                                                logoImage = null;
                                                menuImage = null;
                                                menuOverlay = null;
                                                break;
                                            case 2:
                                                loadImages();
                                                backImage = null;
                                                backImage = Image.createImage("/back" + backVariant + ".png");
                                                break;
                                            case 3:
                                                for (int idx = 0; idx < 10; idx++) {
                                                    if (enemy0Images[idx] == null) {
                                                        enemy0Images[idx] = Image.createImage("/Enemy0" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 4:
                                                for (int idx = 0; idx < 2; idx++) {
                                                    if (enemy3Images[idx] == null) {
                                                        enemy3Images[idx] = Image.createImage("/Enemy3" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 5:
                                                for (int idx = 0; idx < 13; idx++) {
                                                    if (enemy4Images[idx] == null) {
                                                        enemy4Images[idx] = Image.createImage("/Enemy4" + String.valueOf(idx) + ".png");
                                                    }
                                                    if (enemy8Images[idx] == null) {
                                                        enemy8Images[idx] = Image.createImage("/Enemy8" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 7:
                                                for (int idx = 0; idx < 8; idx++) {
                                                    if (effectImages[idx] == null) {
                                                        effectImages[idx] = Image.createImage("/Enemy10" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 9:
                                                for (int idx = 0; idx < 13; idx++) {
                                                    if (enemy2Images[idx] == null) {
                                                        enemy2Images[idx] = Image.createImage("/Enemy2" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 13:
                                                for (int idx = 0; idx < 18; idx++) {
                                                    if (enemy1Images[idx] == null) {
                                                        enemy1Images[idx] = Image.createImage("/Enemy1" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 15:
                                                for (int idx = 0; idx < 2; idx++) {
                                                    if (buttonImages[idx] == null) {
                                                        buttonImages[idx] = Image.createImage("/Enemy19" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                if (bulletImages[0] == null) {
                                                    bulletImages[0] = Image.createImage("/Enemy180.png");
                                                }
                                                break;
                                            case 17:
                                                for (int idx = 0; idx < 5; idx++) {
                                                    if (shotImages[idx] == null) {
                                                        shotImages[idx] = Image.createImage("/MyShot" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break;
                                            case 20:
                                                if (stateImage == null) {
                                                    stateImage = Image.createImage("/state.png");
                                                }
                                                break;
                                            case 21:
                                                // imagesLoaded makes the cursor, life icon and the
                                                // four single images at count 22 load once. It is
                                                // set only if all four at count 22 were created
                                                // without an exception.
                                                if (!imagesLoaded) {
                                                    cursorImage = Image.createImage("/cursor.png");
                                                    lifeIconImage = Image.createImage("/life.png");
                                                }
                                                break;
                                            case 22:
                                                if (!imagesLoaded) {
                                                    backImage2 = Image.createImage("/Enemy230.png");
                                                    bossImage2 = Image.createImage("/Enemy240.png");
                                                    barImage = Image.createImage("/Enemy250.png");
                                                    bossImage4 = Image.createImage("/Enemy260.png");
                                                }
                                                imagesLoaded = true;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (backVariant == 2) {
                                        // In stage 2 a plain break leaves the switch and reaches
                                        // the effect-image loop after it, while break loading
                                        // skips that loop. So only counts 3 and 4 create the
                                        // effect images here, and they do so without a null check.
                                        switch (counter) {
                                            case 1:
                                                backImage = null;
                                                backImage = Image.createImage("/back" + backVariant + ".png");
                                                break loading;
                                            case 3:
                                                for (int idx = 0; idx < 10; idx++) {
                                                    enemy0Images[idx] = null;
                                                }
                                                break;
                                            case 4:
                                                break;
                                            case 6:
                                                for (int idx = 0; idx < 13; idx++) {
                                                    if (enemy2Images[idx] == null) {
                                                        enemy2Images[idx] = Image.createImage("/Enemy2" + String.valueOf(idx) + ".png");
                                                    }
                                                }
                                                break loading;
                                            case 14:
                                                for (int idx = 0; idx < 18; idx++) {
                                                    // There is no null check here, so each pass through
                                                    // count 14 creates these images again.
                                                    enemy1Images[idx] = Image.createImage("/Enemy1" + String.valueOf(idx) + ".png");
                                                }
                                                break loading;
                                            default:
                                                break loading;
                                        }
                                        for (int idx = 0; idx < 8; idx++) {
                                            effectImages[idx] = Image.createImage("/Enemy10" + String.valueOf(idx) + ".png");
                                        }
                                    }
                                } catch (Exception ex) {
                                    System.out.println("image err" + counter);
                                }
                            }
                        }
                    }
                    // counter advances after every step, including the step that switches to state
                    // 8.
                    counter++;
                    return;
                } catch (Exception ex) {
                    return;
                }
            case 8:
                // While frozen, player movement and stage progress are skipped. The bounds, shot,
                // cancel timer and the enemy pass below still run.
                if (!frozen) {
                    // allClear still holds the result of the previous frame's enemy pass, because
                    // it is recomputed near the end of this state.
                    if (!allClear && playerX > 120 && atEdge) {
                        atEdge = false;
                        scrollSpeed = 0;
                    }
                    // The view never scrolls while a blocking enemy is alive.
                    if (!allClear) {
                        scrollSpeed = 0;
                    }
                    if (allClear && !atEdge) {
                        // Past x 120 with a clear field, a standing player is put into the walk
                        // cycle. moveX of -4 pulls the player back while the view scrolls 4 per
                        // frame.
                        if (playerX > 120 && actionId != 22) {
                            if (actionId != 2 && actionId != 3 && actionId != 4 && playerY == baseY) {
                                facingLeft = false;
                                actionId = 1;
                            }
                            if (actionId >= 1 && actionId <= 4) {
                                moveX = -4;
                            }
                            if (actionId == 20 || actionId == 21 || actionId == 5 || actionId == 6) {
                                moveX = 0;
                            }
                            // Scrolling and levelTimer advance only when getCollisionSide does not
                            // report side 1 for the player's 18 by 32 box.
                            if (getCollisionSide(playerX, playerY, 18, 32) != 1) {
                                scrollSpeed = 4;
                                levelTimer++;
                            }
                        } else {
                            if (moveX == 0) {
                                scrollSpeed = 0;
                            }
                            atEdge = true;
                        }
                    }
                    // Past 350, levelTimer also counts every frame and the view stops scrolling.
                    // The && in the exit test short-circuits, so ++stage runs only on frames where
                    // the timer condition holds. Ten such frames in stage 1, or thirty in stage 2,
                    // switch stage.
                    if (levelTimer > 350) {
                        scrollSpeed = 0;
                        levelTimer++;
                        blinkState = false;
                        if (backVariant == 1) {
                            // Stage 1 ends after levelTimer passes 4000, or earlier once the field
                            // is clear and it passes 353. It then goes to stage 2 through the
                            // loader (state 7).
                            if ((levelTimer > 4000 || allClear && levelTimer > 353) && ++stage >= 10) {
                                stage = 0;
                                levelTimer = 0;
                                backVariant = 2;
                                setState(7);
                            }
                        } else if (backVariant == 2 && levelTimer > 400 && allClear) {
                            animating = true;
                            if (++stage >= 30) {
                                stage = 0;
                                levelTimer = 0;
                                backVariant = 1;
                                releaseAllImages();
                                setState(2);
                            }
                        }
                    }
                    // The player is pinned at x 120 while the view scrolls.
                    if (playerX > 120 && atEdge && allClear) {
                        playerX = 120;
                        scrollSpeed = 4;
                    }
                    if (playerX <= 120 && atEdge && allClear && moveX <= 0) {
                        scrollSpeed = 0;
                    }
                    // pressCount falls by scrollSpeed after this test. With a step of 4 it reaches
                    // -264, is reset to 0 on the next frame, and then takes that frame's step.
                    if (pressCount < -261) {
                        pressCount = 0;
                    }
                    if (!allClear) {
                        scrollSpeed = 0;
                    }
                    if (allClear && playerX < 120) {
                        // blinkState alternates every frame while the field is clear and the
                        // player is left of 120. Otherwise clock restarts from 0.
                        if (++clock % 2 == 0) {
                            blinkState = true;
                        } else {
                            blinkState = false;
                        }
                    } else {
                        clock = 0;
                        blinkState = false;
                    }
                    // Collision limits motion only outside the jump (5, 6), airborne (20, 21) and
                    // knock-back (15 to 18) actions, so those moves pass through.
                    if ((actionId < 5 || actionId > 6) && actionId != 20 && actionId != 21 && actionId != 15 && actionId != 16
                            && actionId != 17 && actionId != 18) {
                        // Each side code cancels only the motion into that side: 1 stops rightward
                        // motion while facing right, 2 stops leftward motion while facing left, 3
                        // stops upward motion and 4 stops downward motion.
                        switch (getCollisionSide(playerX, playerY, 18, 32)) {
                            case 1:
                                if (!facingLeft && moveX > 0) {
                                    moveX = 0;
                                }
                                break;
                            case 2:
                                if (facingLeft && moveX < 0) {
                                    moveX = 0;
                                }
                                break;
                            case 3:
                                if (moveY < 0) {
                                    moveY = 0;
                                }
                                break;
                            case 4:
                                if (moveY > 0) {
                                    moveY = 0;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // With no motion left after collision, a walking player (actions 1 to 4)
                    // returns to idle.
                    if (moveX == 0 && moveY == 0 && actionId < 5) {
                        actionId = 0;
                        scrollSpeed = 0;
                    }
                    // Moves are applied only after collision has had a chance to zero them.
                    pressCount -= scrollSpeed;
                    playerX += moveX;
                    playerY += moveY;
                    // baseY tracks the feet only while walking. Jumps, knock-backs and attacks
                    // measure against the last walking height.
                    if (actionId >= 1 && actionId <= 4) {
                        baseY = playerY;
                    }
                    if (actionId < 11 && actionId > 14) {
                        cancelled2 = false;
                    }
                    switch (actionId) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // The walk cycle runs 1, 2, 3, 4 and back to 1.
                            if (++actionId > 4) {
                                actionId = 1;
                            }
                            dropping = false;
                            break;
                        case 5:
                            if (facingLeft) {
                                moveX = -4;
                            } else {
                                moveX = 4;
                            }
                            moveY = -4;
                            // A jump rises 4 per frame. After 6 frames it is 24 above baseY, past
                            // the 20 limit, and switches to the airborne action 20.
                            if (playerY < baseY - 20) {
                                actionId = 20;
                            }
                            break;
                        case 6:
                            if (facingLeft) {
                                moveX = -4;
                            } else {
                                moveX = 4;
                            }
                            moveY = 4;
                            // A fall that comes within 10 of baseY with a combo queued becomes
                            // action 20 with a fresh timer. Otherwise reaching baseY returns to
                            // idle.
                            if (playerY >= baseY - 10 && playerY <= baseY && comboFrames > 0) {
                                actionTimer = 0;
                                actionId = 20;
                            }
                            if (playerY >= baseY) {
                                actionId = 0;
                            }
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            actionTimer++;
                            comboFrames = 0;
                            moveY = 0;
                            // Timer values 1 to 4 show actions 7 to 10, one per frame, and 5 ends
                            // the sequence. It starts clean because every switch to action 7 sets
                            // actionTimer to 0.
                            switch (actionTimer) {
                                case 1:
                                    actionId = 7;
                                    break;
                                case 2:
                                    actionId = 8;
                                    break;
                                case 3:
                                    actionId = 9;
                                    break;
                                case 4:
                                    actionId = 10;
                                    break;
                                case 5:
                                    actionId = 0;
                                    actionTimer = 0;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            // Timer values 1 to 4 show actions 11 to 14, and 5 ends the attack.
                            // Only the first frame can start a shot, and only when no item is
                            // under the player (hitPending) and cancelled2 is clear.
                            switch (++actionTimer) {
                                case 1:
                                    if (actionId == 11 && attackMode == 0 && !hitPending && !cancelled2) {
                                        spawnObject(playerX, playerY, 0, facingLeft);
                                        attackPhase = 0;
                                    }
                                    if (attackMode == 1 && !hitPending && attackPhase == 1 && confirmed) {
                                        attackPhase = 2;
                                        attackMode = 0;
                                    }
                                    actionId = 11;
                                    break;
                                case 2:
                                    actionId = 12;
                                    // Without a charge, frames 2 to 4 set cancelled2. The block
                                    // after the shot code clears it after four frames.
                                    if (attackMode == 0 && chargeLevel == 0) {
                                        cancelled2 = true;
                                    }
                                    break;
                                case 3:
                                    actionId = 13;
                                    if (attackMode == 0 && chargeLevel == 0) {
                                        cancelled2 = true;
                                    }
                                    break;
                                case 4:
                                    actionId = 14;
                                    if (attackMode == 0 && chargeLevel == 0) {
                                        cancelled2 = true;
                                    }
                                    break;
                                case 5:
                                    actionId = 0;
                                    attackMode = 0;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 15:
                            // visible makes the energy loss happen once per knock-back. It is set
                            // again on landing.
                            if (visible) {
                                energy--;
                                visible = false;
                            }
                            if (facingLeft) {
                                // Knock-back moves against the facing direction, 10 across and 8
                                // up, then 8 down in action 16.
                                moveX = 10;
                            } else {
                                moveX = -10;
                            }
                            moveY = -8;
                            if (playerY < baseY - 2) {
                                actionId = 16;
                            }
                            break;
                        case 16:
                            if (facingLeft) {
                                moveX = 10;
                            } else {
                                moveX = -10;
                            }
                            moveY = 8;
                            // The landing point is 10 below baseY. Right at the x limits of 8 and
                            // 232 it uses action 18 instead of 17. Both lie still for six frames,
                            // restore baseY and then call loseLife.
                            if (playerY >= baseY + 10) {
                                if (playerX > 8 && playerX < 232) {
                                    actionId = 17;
                                } else {
                                    actionId = 18;
                                }
                                visible = true;
                            }
                            break;
                        case 17:
                            playerY = baseY + 10;
                            counterX++;
                            moveX = 0;
                            moveY = 0;
                            if (counterX > 5) {
                                actionId = 0;
                                counterX = 0;
                                playerY = baseY;
                                loseLife();
                            }
                            break;
                        case 18:
                            playerY = baseY + 10;
                            counterX++;
                            moveX = 0;
                            moveY = 0;
                            if (counterX > 5) {
                                actionId = 0;
                                counterX = 0;
                                playerY = baseY;
                                loseLife();
                            }
                            break;
                        case 19:
                            moveX = 0;
                            moveY = 0;
                            break;
                        case 20:
                        case 21:
                            // The parity of actionTimer alternates the airborne pose between 20
                            // and 21.
                            if (++actionTimer % 2 == 0) {
                                actionId = 20;
                            } else {
                                actionId = 21;
                            }
                            // The rise is capped 20 above baseY by turning it into a fall of 4 per
                            // frame.
                            if (playerY < baseY - 20 && moveY < 0) {
                                moveY = 4;
                            }
                            // The airborne action ends on landing when no combo is queued. With a
                            // combo, it ends 11 frames after the landing step below sets the timer
                            // to 100.
                            if (playerY >= baseY && comboFrames == 0 || actionTimer > 110 && comboFrames > 0) {
                                if (facingLeft) {
                                    actionId = 0;
                                } else {
                                    actionId = 1;
                                }
                                comboFrames = 0;
                                break;
                            }
                            // Landing with a combo pins the timer at 100. It slides 6 left for
                            // combo 1 when facing left, or 6 right for combo 2 when facing right.
                            if (playerY >= baseY && actionTimer < 100) {
                                moveY = 0;
                                actionTimer = 100;
                                if (comboFrames == 1 && facingLeft) {
                                    moveX = -6;
                                    break;
                                }
                                if (comboFrames == 2 && !facingLeft) {
                                    moveX = 6;
                                }
                            }
                            break;
                        case 22:
                            // The pickup pose lasts three frames.
                            if (++phaseCount == 3) {
                                actionId = 0;
                                phaseCount = 0;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // These bounds run even while frozen. The player stays within x 8 to 232 and,
                // while walking, within minY to maxY.
                if (playerX < 8) {
                    playerX = 8;
                }
                if (playerX > 232) {
                    playerX = 232;
                }
                // The test reads baseY, which was copied from playerY this frame while walking,
                // and corrects playerY. baseY picks up the correction on the next walking frame.
                if (baseY < minY && actionId <= 4) {
                    playerY = minY;
                }
                if (baseY > maxY && actionId <= 4) {
                    playerY = maxY;
                }
                // Move the player's shot
                if (confirmed) {
                    // shotType 1 waits in phase 1 beside the player, 5 px ahead and 7 up. It sets
                    // chargeLevel 1 when facing right and 2 when facing left, then flies 14 px per
                    // frame in phase 2. Types 3 and 4 fly at once.
                    switch (shotType) {
                        case 1:
                            switch (attackPhase) {
                                case 1:
                                    overlayUseImage = facingLeft;
                                    if (overlayUseImage) {
                                        chargeLevel = 2;
                                        overlayX = playerX - 5;
                                    } else {
                                        chargeLevel = 1;
                                        overlayX = playerX + 5;
                                    }
                                    overlayY = playerY - 7;
                                    break;
                                case 2:
                                    if (overlayUseImage) {
                                        overlayX -= 14;
                                    } else {
                                        overlayX += 14;
                                    }
                                    // Leaving 0 to 240 ends the shot. Example: launched at x 125
                                    // facing right, it is at 237 after 8 frames and past 240 on
                                    // the ninth, at 251.
                                    if (overlayX < 0 || overlayX > 240) {
                                        confirmed = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            if (overlayUseImage) {
                                overlayX -= 14;
                            } else {
                                overlayX += 14;
                            }
                            if (overlayX < 0 || overlayX > 240) {
                                confirmed = false;
                            }
                            break;
                        case 4:
                            if (overlayUseImage) {
                                overlayX -= 14;
                            } else {
                                overlayX += 14;
                            }
                            if (overlayX < 0 || overlayX > 240) {
                                confirmed = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // While cancelled2 holds, chargeLevel is forced to 0. After four frames the flag
                // clears.
                if (cancelled2) {
                    cancelTimer++;
                    chargeLevel = 0;
                    if (cancelTimer >= 4) {
                        cancelTimer = 0;
                        cancelled2 = false;
                    }
                }
                // allClear starts true, and any live enemy whose type is not in this list clears
                // it. Types 6, 11 to 13 and 18 to 26 never hold the view.
                allClear = true;
                // Slots 0 to 22 run in order. A slot can change player fields such as actionId,
                // facingLeft and moveX, and later slots in the same frame see the new values.
                for (int idx = 0; idx < 23; idx++) {
                    if (enemyAlive[idx]) {
                        if (enemyType[idx] != 6 && enemyType[idx] != 11 && enemyType[idx] != 12 && enemyType[idx] != 13
                                && enemyType[idx] != 18 && enemyType[idx] != 19 && enemyType[idx] != 20
                                && enemyType[idx] != 21 && enemyType[idx] != 22 && enemyType[idx] != 23
                                && enemyType[idx] != 24 && enemyType[idx] != 25 && enemyType[idx] != 26) {
                            allClear = false;
                        }
                        // The half-extent tables are rebuilt for each slot. The widening while the
                        // player attacks, and the narrowing for type 10, therefore affect only
                        // this slot in this frame. The cases for types above 22 do not read these
                        // tables.
                        int[] hitHalfW = {30, 30, 30, 30, 30, 30, 30, 30, 12, 12, 30, 20, 20, 0, 30, 0, 0, 0, 10, 20, 20, 20,
                                20};
                        int[] hitHalfH = {4, 4, 4, 3, 3, 3, 6, 4, 2, 2, 4, 6, 6, 0, 4, 0, 0, 0, 4, 3, 3, 3, 3};
                        // The player's shot hits the enemy
                        if (confirmed && enemyState[idx] != 4 && enemyType[idx] != 11 && enemyType[idx] != 12
                                && (attackPhase == 2 || shotType == 3 || shotType == 4)
                                && Math.abs(overlayY - enemyY[idx]) <= 15 && Math.abs(overlayX - enemyX[idx]) <= 20
                                && shotType != 0) {
                            enemyBaseY[idx] = enemyY[idx];
                            // enemyState 4 blocks a second hit while the enemy is already in its
                            // launch arc. Only types below 15 react: they lose 10 from dropTable
                            // and are pushed away from the shot. A shot left of the enemy sets
                            // activeSlots to false, which moves it toward larger x.
                            if (enemyType[idx] < 15) {
                                if (overlayX < enemyX[idx]) {
                                    activeSlots[idx] = false;
                                } else {
                                    activeSlots[idx] = true;
                                }
                                dropTable[idx] -= 10;
                                enemyState[idx] = 4;
                            }
                        }
                        switch (enemyType[idx]) {
                            case 0:
                                // An idle enemy (state 0) only watches for the player. With
                                // aggroEnabled and the player inside its contact box enlarged by
                                // 20 each way, it starts chasing (state 8).
                                if (enemyState[idx] == 0) {
                                    if (enemyState[idx] == 0 && aggroEnabled
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 25)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    // While the player attacks facing this enemy, its reach grows
                                    // by 10, so attacks land from further away than contact range.
                                    if (actionId >= 11 && actionId <= 14
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        hitHalfW[enemyType[idx]] += 10;
                                    }
                                    if (enemyState[idx] == 0 || enemyState[idx] == 8) {
                                        enemyBaseY[idx] = enemyY[idx];
                                    }
                                    // The offsets baseY + 20 and enemyY + 25 put player and enemy
                                    // on a common ground line. The contact box uses the type's
                                    // half-extents.
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 8 || enemyState[idx] == 9 || enemyState[idx] == 10
                                            || enemyState[idx] == 7)
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 25)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        // An enemy heading toward the player, and not already
                                        // attacking, held or staggered, starts its windup (state
                                        // 7).
                                        if ((!activeSlots[idx] && playerX - enemyX[idx] > 0
                                                || activeSlots[idx] && playerX - enemyX[idx] < 0) && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && (actionId < 15 || actionId > 18)) {
                                            enemyState[idx] = 7;
                                        }
                                        // Walking into the enemy while facing it locks both: the
                                        // player in action 19 and the enemy in state 2, which sets
                                        // it 9 px in front of the player. activeSlots is set so
                                        // the enemy faces the player.
                                        if (actionId > 0 && actionId < 5 && enemyState[idx] != 10
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            dodgeTable[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14 && enemyState[idx] != 10
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            // Every attack frame counts for type 0. Hits 1 to 3
                                            // stagger the enemy, and the fourth puts the player
                                            // into action 7 and restarts the count.
                                            enemyHitCount[idx]++;
                                            dropTable[idx] -= 2;
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            if (enemyHitCount[idx] > 3) {
                                                dropping = false;
                                                actionId = 7;
                                                actionTimer = 0;
                                                enemyHitCount[idx] = 0;
                                            }
                                            enemyState[idx] = 3;
                                        }
                                        // Both action 7 and the airborne actions need dropping
                                        // clear here. Action 7 takes 3 and sets dropping, which
                                        // stays set until the player walks or a new action 7
                                        // begins. Airborne actions take 5.
                                        if (!dropping && (actionId == 7 || actionId == 20 || actionId == 21)
                                                && enemyState[idx] != 10) {
                                            if (actionId == 7) {
                                                dropTable[idx] -= 3;
                                                dropping = true;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                dropTable[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            dodgeTable[idx] = 0;
                                        }
                                        // Contact while the enemy attacks (state 1) or shuffles
                                        // (state 10) knocks the player away from it and sends the
                                        // enemy into retreat (state 9).
                                        if (enemyState[idx] == 1 || enemyState[idx] == 10) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                // Walking clears the hit count, so the finisher needs four hits
                                // with no walking in between.
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 1:
                            case 2:
                            case 14:
                                if (enemyState[idx] == 0) {
                                    if (enemyState[idx] == 0 && aggroEnabled
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 25)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                        debuffTable[idx] = 0;
                                        enemyTimerC[idx] = 0;
                                    }
                                } else {
                                    // The vertical test uses enemyBaseY + 6, so a jumping enemy is
                                    // tested at its take-off line.
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 7 || enemyState[idx] == 8
                                            || enemyState[idx] == 9 || enemyState[idx] == 16 || enemyState[idx] == 17
                                            || enemyState[idx] == 20) && (actionId < 15 || actionId > 18)
                                            && Math.abs(baseY + 5 - (enemyBaseY[idx] + 6)) <= hitHalfH[enemyType[idx]]) {
                                        // Type 14 starts its windup on the vertical test alone,
                                        // with no horizontal box, as long as it heads toward the
                                        // player.
                                        if (enemyType[idx] == 14
                                                && (!activeSlots[idx] && playerX - enemyX[idx] > 0
                                                        || activeSlots[idx] && playerX - enemyX[idx] < 0)
                                                && enemyState[idx] != 1 && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && enemyState[idx] != 7 && enemyState[idx] != 9 && enemyState[idx] != 20
                                                && enemyState[idx] != 16 && enemyState[idx] != 17
                                                && (actionId < 15 || actionId > 18)
                                                && (enemyX[idx] > 30 || enemyX[idx] + 30 < 240)) {
                                            enemyState[idx] = 7;
                                        }
                                        if (Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                            if ((!activeSlots[idx] && playerX - enemyX[idx] > 0
                                                    || activeSlots[idx] && playerX - enemyX[idx] < 0)
                                                    && enemyState[idx] != 1 && enemyState[idx] != 2 && enemyState[idx] != 3
                                                    && enemyState[idx] != 20 && enemyState[idx] != 16
                                                    && enemyState[idx] != 17 && (actionId < 15 || actionId > 18)
                                                    && (enemyType[idx] == 1 || enemyType[idx] == 2)) {
                                                enemyState[idx] = 7;
                                            }
                                            // While effectTable is 1 the enemy cannot be grabbed.
                                            if (actionId > 0 && actionId < 5 && effectTable[idx] != 1
                                                    && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                                if (facingLeft) {
                                                    activeSlots[idx] = false;
                                                } else {
                                                    activeSlots[idx] = true;
                                                }
                                                actionId = 19;
                                                enemyState[idx] = 2;
                                                dodgeTable[idx] = 0;
                                            }
                                            if (actionId >= 11 && actionId <= 14
                                                    && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                                // Only frame 13 of the attack counts toward the
                                                // finisher and takes 2.
                                                if (actionId == 13) {
                                                    enemyHitCount[idx]++;
                                                    dropTable[idx] -= 2;
                                                }
                                                if (facingLeft) {
                                                    activeSlots[idx] = false;
                                                } else {
                                                    activeSlots[idx] = true;
                                                }
                                                if (enemyHitCount[idx] > 3) {
                                                    dropping = false;
                                                    actionId = 7;
                                                    actionTimer = 0;
                                                    enemyHitCount[idx] = 0;
                                                }
                                                enemyState[idx] = 3;
                                                // A hit puts the enemy back at its take-off height.
                                                enemyY[idx] = enemyBaseY[idx];
                                            }
                                            // && binds tighter than ||, so dropping limits only
                                            // action 7 here. Actions 20 and 21 always apply.
                                            if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                                if (actionId == 7) {
                                                    dropTable[idx] -= 3;
                                                    dropping = true;
                                                }
                                                if (actionId == 20 || actionId == 21) {
                                                    dropTable[idx] -= 5;
                                                }
                                                if (facingLeft) {
                                                    activeSlots[idx] = false;
                                                } else {
                                                    activeSlots[idx] = true;
                                                }
                                                enemyState[idx] = 4;
                                                if (enemyState[idx] != 3) {
                                                    enemyBaseY[idx] = enemyY[idx];
                                                }
                                                dodgeTable[idx] = 0;
                                            }
                                            // Contact while type 1 is mid-jump (16), or while any
                                            // of these types dashes (17), knocks the player back.
                                            if (enemyState[idx] == 16 && enemyType[idx] == 1) {
                                                if (enemyX[idx] > playerX) {
                                                    facingLeft = false;
                                                } else {
                                                    facingLeft = true;
                                                }
                                                actionId = 15;
                                            }
                                            if (enemyState[idx] == 17) {
                                                if (enemyX[idx] > playerX) {
                                                    facingLeft = false;
                                                } else {
                                                    facingLeft = true;
                                                }
                                                actionId = 15;
                                            }
                                        }
                                    }
                                    // Type 1 starts falling 20 above take-off. Type 2 stops rising
                                    // 8 above and goes to state 20.
                                    if (enemyState[idx] == 16) {
                                        if (enemyY[idx] == enemyBaseY[idx] && effectTable[idx] != 1) {
                                            effectTable[idx] = 0;
                                        }
                                        if (enemyType[idx] == 1 && enemyY[idx] <= enemyBaseY[idx] - 20) {
                                            effectTable[idx] = 1;
                                        }
                                        if (enemyType[idx] == 2 && enemyY[idx] <= enemyBaseY[idx] - 8) {
                                            effectTable[idx] = 1;
                                            enemyState[idx] = 20;
                                        }
                                    }
                                    // counters[idx] -= counters[idx] sets the value to 0, and a
                                    // dash that leaves 0 to 240 turns around.
                                    if (enemyState[idx] == 17 && (enemyX[idx] > 240 || enemyX[idx] < 0)) {
                                        counters[idx] -= counters[idx];
                                        if (activeSlots[idx]) {
                                            activeSlots[idx] = false;
                                        } else {
                                            activeSlots[idx] = true;
                                        }
                                    }
                                    // In the windup, type 14 fires a type 18 object 10 px ahead
                                    // when its frame reaches 14. Types 1 and 2 go to state 20, 5
                                    // below take-off.
                                    if (enemyState[idx] == 7) {
                                        if (enemyType[idx] == 14) {
                                            if (enemyFrame[idx] == 14) {
                                                if (activeSlots[idx]) {
                                                    spawnEnemy(enemyX[idx] - 10, enemyY[idx] - 9, 18, 21, true);
                                                } else {
                                                    spawnEnemy(enemyX[idx] + 10, enemyY[idx] - 9, 18, 21, false);
                                                }
                                            }
                                        } else {
                                            enemyState[idx] = 20;
                                            enemyY[idx] = enemyBaseY[idx] + 5;
                                        }
                                    }
                                    if (enemyState[idx] == 0 || enemyState[idx] == 8) {
                                        enemyBaseY[idx] = enemyY[idx];
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 3:
                            case 4:
                            case 5:
                                if (enemyState[idx] == 0) {
                                    if (enemyState[idx] == 0 && aggroEnabled
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 13)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    // The state-1 table for type 5 is the single frame 12, and its
                                    // attack timer steps every frame. enemyAttackTimer is 1 for
                                    // one frame per attack, so one type 10 object is fired 25 px
                                    // ahead per attack.
                                    if (enemyState[idx] == 1 && enemyFrame[idx] == 12 && enemyType[idx] == 5
                                            && enemyAttackTimer[idx] == 1) {
                                        if (activeSlots[idx]) {
                                            spawnEnemy(enemyX[idx] - 25, enemyY[idx] - 17, 10, 18, true);
                                        } else {
                                            spawnEnemy(enemyX[idx] + 25, enemyY[idx] - 17, 10, 18, false);
                                        }
                                    }
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 7 || enemyState[idx] == 8
                                            || enemyState[idx] == 9 || enemyState[idx] == 10)
                                            && (actionId < 15 || actionId > 18)
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 10)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        if ((!activeSlots[idx] && playerX - enemyX[idx] > 0
                                                || activeSlots[idx] && playerX - enemyX[idx] < 0) && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3 && enemyState[idx] != 10) {
                                            enemyState[idx] = 7;
                                        }
                                        if (actionId > 0 && actionId < 5
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            dodgeTable[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14) {
                                            if (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft) {
                                                if (actionId == 13) {
                                                    enemyHitCount[idx]++;
                                                    dropTable[idx] -= 2;
                                                }
                                                if (facingLeft) {
                                                    activeSlots[idx] = false;
                                                } else {
                                                    activeSlots[idx] = true;
                                                }
                                                if (enemyHitCount[idx] > 3) {
                                                    dropping = false;
                                                    actionId = 7;
                                                    actionTimer = 0;
                                                    enemyHitCount[idx] = 0;
                                                }
                                                enemyState[idx] = 3;
                                            }
                                            dodgeTable[idx] = 0;
                                        }
                                        if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                            if (actionId == 7) {
                                                dropTable[idx] -= 3;
                                                dropping = true;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                dropTable[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            dodgeTable[idx] = 0;
                                        }
                                        if ((enemyState[idx] == 1 || enemyState[idx] == 10) && enemyType[idx] != 5) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 6:
                                if (enemyState[idx] == 0) {
                                    enemyState[idx] = 11;
                                }
                                if (enemyState[idx] == 11 && Math.abs(playerX - enemyX[idx]) < 120) {
                                    enemyState[idx] = 12;
                                }
                                if (Math.abs(baseY + 5 - (enemyY[idx] + 10)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]
                                        && enemyFrame[idx] >= 2 && enemyFrame[idx] < 12) {
                                    if (actionId == 12 || actionId == 20 || actionId == 21) {
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        dodgeTable[idx] = 0;
                                    }
                                    if (actionId > 0 && actionId < 5
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        if (facingLeft) {
                                            activeSlots[idx] = false;
                                        } else {
                                            activeSlots[idx] = true;
                                        }
                                        actionId = 19;
                                        enemyState[idx] = 2;
                                        dodgeTable[idx] = 0;
                                    }
                                    if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                        if (actionId == 7) {
                                            dropTable[idx] -= 3;
                                            dropping = true;
                                        }
                                        if (actionId == 20 || actionId == 21) {
                                            dropTable[idx] -= 5;
                                        }
                                        if (facingLeft) {
                                            activeSlots[idx] = false;
                                        } else {
                                            activeSlots[idx] = true;
                                        }
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        dodgeTable[idx] = 0;
                                    }
                                }
                                break;
                            case 7:
                                if (enemyState[idx] == 0) {
                                    if (enemyState[idx] == 0 && aggroEnabled
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= hitHalfH[enemyType[idx]] + 60
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 60) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    if (actionId >= 11 && actionId <= 14
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        hitHalfW[enemyType[idx]] += 10;
                                    }
                                    // Type 7 starts its windup, facing the player, only when the
                                    // two ground lines are within 3 px. This applies whether the
                                    // player is more than 50 away in the direction it faces, or
                                    // nearer.
                                    if (!activeSlots[idx] && playerX - enemyX[idx] > 50
                                            || activeSlots[idx] && enemyX[idx] - playerX > 50) {
                                        if (Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= 3 && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && (actionId < 15 || actionId > 18)) {
                                            if (playerX > enemyX[idx]) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            enemyState[idx] = 7;
                                        }
                                    } else if ((!activeSlots[idx] && playerX - enemyX[idx] < 50
                                            || activeSlots[idx] && enemyX[idx] - playerX < 50) && enemyState[idx] != 4
                                            && enemyState[idx] != 5 && enemyState[idx] != 6 && enemyState[idx] != 3
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= 3 && enemyState[idx] != 1
                                            && enemyState[idx] != 2 && enemyState[idx] != 3
                                            && (actionId < 15 || actionId > 18)) {
                                        if (playerX > enemyX[idx]) {
                                            activeSlots[idx] = false;
                                        } else {
                                            activeSlots[idx] = true;
                                        }
                                        enemyState[idx] = 7;
                                    }
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 8 || enemyState[idx] == 10)
                                            && Math.abs(baseY + 20 - (enemyY[idx] + 21)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        // Type 7 can be grabbed only on frames 0 to 5, and hit on
                                        // those or frame 12.
                                        if (actionId > 0 && actionId < 5 && enemyFrame[idx] >= 0 && enemyFrame[idx] <= 5
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            dodgeTable[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14
                                                && (enemyFrame[idx] >= 0 && enemyFrame[idx] <= 5 || enemyFrame[idx] == 12)) {
                                            if (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft) {
                                                if (actionId == 13) {
                                                    enemyHitCount[idx]++;
                                                    dropTable[idx] -= 3;
                                                }
                                                if (facingLeft) {
                                                    activeSlots[idx] = false;
                                                } else {
                                                    activeSlots[idx] = true;
                                                }
                                                if (enemyHitCount[idx] > 3) {
                                                    dropping = false;
                                                    actionId = 7;
                                                    actionTimer = 0;
                                                    enemyHitCount[idx] = 0;
                                                }
                                                enemyState[idx] = 3;
                                            }
                                            dodgeTable[idx] = 0;
                                        }
                                        if ((actionId == 7 || actionId == 20 || actionId == 21)
                                                && (enemyFrame[idx] >= 0 && enemyFrame[idx] <= 5 || enemyFrame[idx] == 12)) {
                                            if (actionId == 7) {
                                                dropTable[idx] -= 3;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                dropTable[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            dodgeTable[idx] = 0;
                                        }
                                        if ((enemyState[idx] == 1 || enemyState[idx] == 10) && (actionId < 15 || actionId > 18)) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 8:
                            case 9:
                                if (enemyState[idx] == 0) {
                                    if (enemyState[idx] == 0 && aggroEnabled
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 13)) <= hitHalfH[enemyType[idx]] + 20
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 20) {
                                        enemyState[idx] = 8;
                                    }
                                } else {
                                    if (actionId >= 11 && actionId <= 14
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        hitHalfW[enemyType[idx]] += 10;
                                    }
                                    if ((enemyState[idx] == 0 || enemyState[idx] == 1 || enemyState[idx] == 2
                                            || enemyState[idx] == 3 || enemyState[idx] == 8 || enemyState[idx] == 10)
                                            && Math.abs(baseY + 5 - (enemyY[idx] + 5)) <= hitHalfH[enemyType[idx]]
                                            && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]) {
                                        if ((!activeSlots[idx] && playerX - enemyX[idx] > 0
                                                || activeSlots[idx] && playerX - enemyX[idx] < 0) && enemyState[idx] != 1
                                                && enemyState[idx] != 2 && enemyState[idx] != 3
                                                && (actionId < 15 || actionId > 18)) {
                                            enemyState[idx] = 7;
                                        }
                                        if (actionId >= 1 && actionId <= 4
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            actionId = 19;
                                            enemyState[idx] = 2;
                                            dodgeTable[idx] = 0;
                                        }
                                        if (actionId >= 11 && actionId <= 14
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (actionId == 13) {
                                                enemyHitCount[idx]++;
                                                dropTable[idx] -= 2;
                                            }
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            if (enemyHitCount[idx] > 3) {
                                                dropping = false;
                                                actionId = 7;
                                                actionTimer = 0;
                                                enemyHitCount[idx] = 0;
                                            }
                                            enemyState[idx] = 3;
                                        }
                                        if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                            if (actionId == 7) {
                                                dropTable[idx] -= 3;
                                                dropping = true;
                                            }
                                            if (actionId == 20 || actionId == 21) {
                                                dropTable[idx] -= 5;
                                            }
                                            if (facingLeft) {
                                                activeSlots[idx] = false;
                                            } else {
                                                activeSlots[idx] = true;
                                            }
                                            enemyState[idx] = 4;
                                            enemyBaseY[idx] = enemyY[idx];
                                            dodgeTable[idx] = 0;
                                        }
                                        // Only action 16 is excluded from this knock-back.
                                        if ((enemyState[idx] == 1 || enemyState[idx] == 10) && (actionId <= 15 || actionId >= 17)) {
                                            if (enemyX[idx] > playerX) {
                                                facingLeft = false;
                                            } else {
                                                facingLeft = true;
                                            }
                                            actionId = 15;
                                            enemyState[idx] = 9;
                                        }
                                    }
                                }
                                if (actionId >= 1 && actionId <= 4) {
                                    enemyHitCount[idx] = 0;
                                }
                                break;
                            case 10:
                                if (enemyFrame[idx] != 0 || enemyFrame[idx] != 1 || enemyFrame[idx] != 6
                                        || enemyFrame[idx] != 7 || enemyFrame[idx] != 8 || enemyFrame[idx] != 9
                                        || enemyFrame[idx] != 14 || enemyFrame[idx] != 15) {
                                    hitHalfW[enemyType[idx]] -= 15;
                                }
                                // Type 10 knocks the player back only in state 18, inside a box
                                // measured from enemyBaseY + 30.
                                if (actionId >= 15 && actionId <= 18
                                        || Math.abs(baseY + 5 - (enemyBaseY[idx] + 30)) > hitHalfH[enemyType[idx]]
                                        || Math.abs(playerX - enemyX[idx]) > hitHalfW[enemyType[idx]]
                                        || enemyState[idx] != 18) {
                                    break;
                                }
                                if (enemyX[idx] > playerX) {
                                    facingLeft = false;
                                } else {
                                    facingLeft = true;
                                }
                                actionId = 15;
                                break;
                            case 11:
                                counters[idx] = scrollSpeed;
                                // Type 11 breaks when the player attacks or is airborne against it
                                // while facing it. The flag passed is true when the player is on
                                // its right.
                                if (enemyState[idx] == 11
                                        && Math.abs(baseY + 16 - (enemyY[idx] + 16)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 6
                                        && (actionId >= 11 && actionId <= 14 || actionId == 20 || actionId == 21)
                                        && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                    if (playerX > enemyX[idx]) {
                                        spawnObject(enemyX[idx], enemyY[idx], 3, true);
                                    } else {
                                        spawnObject(enemyX[idx], enemyY[idx], 3, false);
                                    }
                                    enemyAlive[idx] = false;
                                }
                                // An object that has scrolled past x -20 is removed.
                                if (enemyX[idx] < -20) {
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 12:
                                // Type 12 acts only when getCollisionSide reports 5 at its foot
                                // point. It first drops 8 below its start height, which enemyBaseY
                                // keeps for this type, and only then can it be broken by action
                                // 11, action 12 or an airborne action.
                                if (getCollisionSide(enemyX[idx], enemyY[idx] + 30, 20, 32) == 5) {
                                    if (enemyY[idx] <= enemyBaseY[idx]) {
                                        enemyY[idx] += 8;
                                    } else {
                                        counters[idx] = scrollSpeed;
                                        if (enemyState[idx] == 11
                                                && Math.abs(playerY + 16 - (enemyY[idx] + 16)) <= hitHalfH[enemyType[idx]] + 10
                                                && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 6
                                                && (actionId >= 11 && actionId <= 12 || actionId == 20 || actionId == 21)
                                                && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                            if (playerX > enemyX[idx]) {
                                                spawnObject(enemyX[idx], enemyY[idx], 4, true);
                                            } else {
                                                spawnObject(enemyX[idx], enemyY[idx], 4, false);
                                            }
                                            enemyAlive[idx] = false;
                                        }
                                    }
                                }
                                if (enemyX[idx] < -20) {
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 13:
                                // Like type 6, type 13 wakes once the player is within 120 px
                                // horizontally.
                                if (enemyState[idx] == 11 && Math.abs(playerX - enemyX[idx]) < 120) {
                                    enemyState[idx] = 13;
                                }
                                if (Math.abs(baseY + 5 - (enemyY[idx] + 10)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]
                                        && enemyFrame[idx] >= 0 && enemyFrame[idx] < 10) {
                                    if (actionId == 12 || actionId == 20 || actionId == 21) {
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        dodgeTable[idx] = 0;
                                    }
                                    if (actionId > 0 && actionId < 5
                                            && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                        if (facingLeft) {
                                            activeSlots[idx] = false;
                                        } else {
                                            activeSlots[idx] = true;
                                        }
                                        actionId = 19;
                                        enemyState[idx] = 2;
                                        dodgeTable[idx] = 0;
                                    }
                                    if (!dropping && actionId == 7 || actionId == 20 || actionId == 21) {
                                        if (actionId == 7) {
                                            dropTable[idx] -= 3;
                                            dropping = true;
                                        }
                                        if (actionId == 20 || actionId == 21) {
                                            dropTable[idx] -= 5;
                                        }
                                        if (facingLeft) {
                                            activeSlots[idx] = false;
                                        } else {
                                            activeSlots[idx] = true;
                                        }
                                        enemyState[idx] = 4;
                                        enemyBaseY[idx] = enemyY[idx];
                                        dodgeTable[idx] = 0;
                                    }
                                }
                                break;
                            case 15:
                                // Type 15 is always in state 22, travelling 14 px per frame and
                                // removed outside 0 to 240. Touching the player's line (within 5
                                // vertically and 34 across) knocks the player back.
                                if (enemyState[idx] != 22) {
                                    enemyState[idx] = 22;
                                }
                                if (Math.abs(baseY + 5 - enemyY[idx]) <= 5 && Math.abs(playerX - enemyX[idx]) <= 34
                                        && enemyAlive[idx] && (actionId < 15 || actionId > 18)) {
                                    if (enemyX[idx] > playerX) {
                                        facingLeft = false;
                                    } else {
                                        facingLeft = true;
                                    }
                                    actionId = 15;
                                }
                                break;
                            case 16:
                                // Type 16 knocks the player back only in state 21, inside a box
                                // measured from y + 18.
                                if (enemyState[idx] != 21 && enemyState[idx] != 22 || actionId >= 15 && actionId <= 18
                                        || enemyType[idx] == 14
                                        || Math.abs(baseY + 5 - (enemyY[idx] + 18)) > hitHalfH[enemyType[idx]]
                                        || Math.abs(playerX - enemyX[idx]) > hitHalfW[enemyType[idx]]
                                        || enemyState[idx] != 21) {
                                    break;
                                }
                                if (enemyX[idx] > playerX) {
                                    facingLeft = false;
                                } else {
                                    facingLeft = true;
                                }
                                actionId = 15;
                                break;
                            case 18:
                                // Type 18 is used up when it hits: the player is knocked back and
                                // the slot is freed.
                                if (enemyState[idx] == 21 && (actionId < 15 || actionId > 18) && enemyType[idx] != 3
                                        && Math.abs(baseY + 5 - (enemyY[idx] + 20)) <= hitHalfH[enemyType[idx]]
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]]
                                        && enemyState[idx] == 21) {
                                    if (enemyX[idx] > playerX) {
                                        facingLeft = false;
                                    } else {
                                        facingLeft = true;
                                    }
                                    actionId = 15;
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                                counters[idx] = scrollSpeed;
                                // A container (types 19 to 22) breaks when attacked or jumped into
                                // while facing it. The player's horizontal motion stops, and state
                                // 30 counts frames until the item appears.
                                if ((enemyState[idx] == 0 || enemyState[idx] == 30 || enemyState[idx] == 8)
                                        && Math.abs(baseY + 16 - (enemyY[idx] + 16)) <= hitHalfH[enemyType[idx]] + 5
                                        && Math.abs(playerX - enemyX[idx]) <= hitHalfW[enemyType[idx]] + 6
                                        && (actionId >= 11 && actionId <= 14 || actionId == 20 || actionId == 21)
                                        && (playerX >= enemyX[idx] && facingLeft || playerX <= enemyX[idx] && !facingLeft)) {
                                    moveX = 0;
                                    enemyState[idx] = 30;
                                }
                                if (enemyX[idx] < -20) {
                                    enemyAlive[idx] = false;
                                }
                                break;
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                                // Pick up an item
                                if (Math.abs(baseY + 10 - enemyY[idx]) <= 6 && Math.abs(playerX - enemyX[idx]) <= 10) {
                                    // hitPending is set while an item is in reach, and while set,
                                    // the first attack frame starts no shot. It is cleared only
                                    // after a pickup runs.
                                    hitPending = true;
                                    // Items are taken only on the first attack frame (action 11).
                                    if (actionId == 11) {
                                        cancelled2 = false;
                                        if (enemyType[idx] == 26) {
                                            // Type 26 gives attackMode 1 when it is not held.
                                            // Taking one while it is held launches the waiting
                                            // shot (attackPhase 2) and leaves the item in place.
                                            if (attackMode == 0) {
                                                actionId = 22;
                                                enemyAlive[idx] = false;
                                                if (facingLeft) {
                                                    spawnObject(playerX - 5, playerX - 7, 1, true);
                                                } else {
                                                    spawnObject(playerX - 5, playerX - 7, 1, false);
                                                }
                                                attackMode = 1;
                                            } else {
                                                attackPhase = 2;
                                                attackMode = 0;
                                            }
                                        } else {
                                            actionId = 22;
                                            enemyAlive[idx] = false;
                                            if (enemyType[idx] == 23) {
                                                // Energy is capped at 6. Type 23 refills it, type 24
                                                // adds 3 (5 + 3 gives 6), and type 25 adds 40 to
                                                // score.
                                                energy = 6;
                                            }
                                            if (enemyType[idx] == 24) {
                                                energy += 3;
                                                if (energy > 6) {
                                                    energy = 6;
                                                }
                                            }
                                            if (enemyType[idx] == 25) {
                                                score += 40;
                                            }
                                        }
                                        hitPending = false;
                                        cancelled2 = false;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // For each slot's current state, this sets the x step (counters), the y
                        // step (enemyVelY) and the frame range every frame, after the type logic
                        // above may have changed the state.
                        switch (enemyState[idx]) {
                            case 0: {
                                int[] minXTable = {40, 50, 50, 40, 40, 40, 0, 40, 20, 20, 0, 0, 0, 0, 50, 0, 0, 0, 0, 40,
                                        40, 40, 40, 0, 0, 0, 0};
                                int[] maxXTable = {130, 120, 120, 130, 130, 130, 0, 130, 130, 130, 0, 0, 0, 0, 120, 0, 0,
                                        0, 0, 120, 120, 120, 120, 0, 0, 0, 0};
                                // A patrol turns at the type's minimum and maximum x and walks 2
                                // px per frame.
                                if (activeSlots[idx] && enemyX[idx] < minXTable[enemyType[idx]]) {
                                    activeSlots[idx] = false;
                                }
                                if (!activeSlots[idx] && enemyX[idx] > maxXTable[enemyType[idx]]) {
                                    activeSlots[idx] = true;
                                }
                                if (activeSlots[idx]) {
                                    counters[idx] = -2;
                                } else {
                                    counters[idx] = 2;
                                }
                                enemyFrameMin = new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0};
                                enemyFrameMax = new int[]{2, 5, 5, 5, 5, 5, 0, 5, 5, 5, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0};
                                // Containers and items step by -scrollSpeed, so they move with the
                                // scrolled view.
                                if (enemyType[idx] >= 19 && enemyType[idx] <= 26) {
                                    counters[idx] = -scrollSpeed;
                                }
                                enemyVelY[idx] = 0;
                                break;
                            }
                            case 1:
                                if (enemyType[idx] != 7) {
                                    counters[idx] = 0;
                                    enemyVelY[idx] = 0;
                                } else {
                                    // The attack for type 7 is a charge of 6 px per frame toward
                                    // the player, kept between x 20 and 220.
                                    if (!activeSlots[idx] && enemyX[idx] >= 220) {
                                        enemyX[idx] = 220;
                                    } else if (activeSlots[idx] && enemyX[idx] <= 20) {
                                        enemyX[idx] = 20;
                                    }
                                    if (!activeSlots[idx] && playerX > enemyX[idx]) {
                                        counters[idx] = 6;
                                    } else if (activeSlots[idx] && playerX < enemyX[idx]) {
                                        counters[idx] = -6;
                                    }
                                }
                                enemyFrameMin = new int[]{3, 0, 0, 6, 6, 12, 0, 6, 12, 7, 0, 0, 0, 0, 15, 0};
                                enemyFrameMax = new int[]{6, 0, 0, 6, 6, 12, 0, 9, 12, 7, 0, 0, 0, 0, 15, 0};
                                break;
                            case 2:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                // A held enemy also stops the player and stays 9 px in front of
                                // it.
                                moveX = 0;
                                moveY = 0;
                                if (facingLeft) {
                                    enemyX[idx] = playerX - 9;
                                } else {
                                    enemyX[idx] = playerX + 9;
                                }
                                enemyFrameMin = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 0, 0, 0, 0, 0, 0, 7, 0};
                                enemyFrameMax = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 0, 0, 0, 0, 0, 0, 7, 0};
                                break;
                            case 3:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 10, 10, 0, 0, 0, 0, 7, 0};
                                enemyFrameMax = new int[]{6, 7, 7, 9, 9, 9, 10, 12, 10, 10, 0, 0, 0, 0, 7, 0};
                                break;
                            case 4:
                                // The launch arc rises 10 per frame while debuffTable is 0 and
                                // falls 10 once the end-of-cycle check sets it to 1. Meanwhile the
                                // enemy drifts 12 per frame in the direction set by activeSlots.
                                if (debuffTable[idx] == 0) {
                                    enemyVelY[idx] = -10;
                                }
                                if (debuffTable[idx] == 1) {
                                    enemyVelY[idx] = 10;
                                }
                                if (activeSlots[idx]) {
                                    counters[idx] = -12;
                                } else {
                                    counters[idx] = 12;
                                }
                                enemyFrameMin = new int[]{7, 7, 7, 9, 9, 9, 10, 9, 10, 10, 0, 0, 0, 10, 7, 0};
                                enemyFrameMax = new int[]{7, 7, 7, 9, 9, 9, 10, 9, 10, 10, 0, 0, 0, 10, 7, 0};
                                break;
                            case 5:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{8, 8, 8, 8, 8, 8, 11, 10, 8, 8, 0, 0, 0, 11, 8, 0};
                                enemyFrameMax = new int[]{8, 8, 8, 8, 8, 8, 11, 10, 8, 8, 0, 0, 0, 11, 8, 0};
                                break;
                            case 6:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{9, 1, 1, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{9, 1, 1, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 7:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{2, 15, 15, 5, 5, 10, 0, 5, 6, 6, 0, 0, 0, 0, 11, 0};
                                enemyFrameMax = new int[]{2, 17, 17, 5, 5, 12, 0, 5, 6, 6, 0, 0, 0, 0, 15, 0};
                                break;
                            case 8:
                                // Chase closes 2 px per frame on the player's ground line, baseY +
                                // 16. enemyY plus half of enemyWidths is the enemy's ground line,
                                // the same measure the depth sort uses.
                                if (enemyY[idx] + enemyWidths[enemyType[idx]] / 2 < baseY + 16 && actionId < 15
                                        && (actionId < 5 || actionId > 6)) {
                                    enemyVelY[idx] = 2;
                                } else if (enemyY[idx] + enemyWidths[enemyType[idx]] / 2 > baseY + 16 && actionId < 15
                                        && (actionId < 5 || actionId > 6)) {
                                    enemyVelY[idx] = -2;
                                } else {
                                    enemyVelY[idx] = 0;
                                }
                                if (enemyX[idx] - enemyHeights[enemyType[idx]] / 2 <= playerX && enemyX[idx] >= playerX
                                        || enemyX[idx] + enemyHeights[enemyType[idx]] / 2 < playerX
                                                && (actionId <= 15 || actionId >= 17)) {
                                    counters[idx] = 2;
                                } else if (enemyX[idx] + enemyHeights[enemyType[idx]] / 2 >= playerX && enemyX[idx] <= playerX
                                        || enemyX[idx] - enemyHeights[enemyType[idx]] / 2 > playerX
                                                && (actionId <= 15 || actionId >= 17)) {
                                    counters[idx] = -2;
                                } else if (enemyType[idx] != 7) {
                                    counters[idx] = 0;
                                }
                                enemyFrameMin = new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{2, 5, 5, 5, 5, 5, 0, 5, 5, 5, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 9:
                                enemyVelY[idx] = 0;
                                if (activeSlots[idx]) {
                                    // Retreat moves 4 px per frame in the direction activeSlots
                                    // gives.
                                    counters[idx] = -4;
                                } else {
                                    counters[idx] = 4;
                                }
                                enemyFrameMin = new int[]{0, 1, 1, 1, 1, 1, 0, 1, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{2, 5, 5, 5, 5, 5, 0, 5, 5, 5, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 10:
                                enemyFrameMin = new int[]{2, 0, 0, 13, 5, 13, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{6, 0, 0, 16, 8, 16, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 11:
                                counters[idx] = -scrollSpeed;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0};
                                break;
                            case 12:
                                counters[idx] = -scrollSpeed;
                                enemyVelY[idx] = 6;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 13:
                                // Type 13 lines up within 2 px of the player's ground line at 3 px
                                // per frame. It walks left at 3 while right of x 140, stops left
                                // of 70, and keeps its step in between.
                                if (enemyY[idx] + 14 - (baseY + 16) > 2) {
                                    enemyVelY[idx] = -3;
                                } else if (enemyY[idx] + 14 - (baseY + 16) < -2) {
                                    enemyVelY[idx] = 3;
                                } else {
                                    enemyVelY[idx] = 0;
                                }
                                if (enemyX[idx] > 140) {
                                    counters[idx] = -3;
                                } else if (enemyX[idx] < 70) {
                                    counters[idx] = 0;
                                }
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0};
                                break;
                            case 14:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 9, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 9, 0, 0};
                                break;
                            case 15:
                                // In this state, activeSlots false moves the enemy left, the
                                // reverse of the other states.
                                if (!activeSlots[idx]) {
                                    counters[idx] = -5;
                                } else {
                                    counters[idx] = 5;
                                }
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 0, 6, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 9, 0, 0};
                                break;
                            case 16:
                                if (effectTable[idx] == 0) {
                                    enemyVelY[idx] = -10;
                                }
                                if (effectTable[idx] == 1) {
                                    enemyVelY[idx] = 10;
                                }
                                if (activeSlots[idx]) {
                                    if (enemyType[idx] == 1) {
                                        counters[idx] = -12;
                                    } else {
                                        counters[idx] = 0;
                                    }
                                } else if (enemyType[idx] == 1) {
                                    counters[idx] = 12;
                                } else {
                                    counters[idx] = 0;
                                }
                                enemyFrameMin = new int[]{0, 16, 16, 0, 0};
                                enemyFrameMax = new int[]{0, 18, 18, 0, 0};
                                break;
                            case 17:
                                if (effectTable[idx] == 0) {
                                    enemyVelY[idx] = 0;
                                }
                                if (effectTable[idx] == 1) {
                                    enemyVelY[idx] = 0;
                                }
                                if (activeSlots[idx]) {
                                    counters[idx] = -24;
                                } else {
                                    counters[idx] = 24;
                                }
                                enemyFrameMin = new int[]{0, 0, 10, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 10, 0, 0};
                                break;
                            case 18:
                                // Type 10 moves by frame: 8, 12, 4, 8 and 4 px on frames 1, 2, 5,
                                // 6 and 7, which is 36 px per cycle. It is removed when the cycle
                                // ends at frame 8.
                                if (activeSlots[idx]) {
                                    if (enemyFrame[idx] == 1) {
                                        enemyX[idx] -= 8;
                                    } else if (enemyFrame[idx] == 2) {
                                        enemyX[idx] -= 12;
                                    } else if (enemyFrame[idx] == 5) {
                                        enemyX[idx] -= 4;
                                    } else if (enemyFrame[idx] == 6) {
                                        enemyX[idx] -= 8;
                                    } else if (enemyFrame[idx] == 7) {
                                        enemyX[idx] -= 4;
                                    }
                                } else if (enemyFrame[idx] == 1) {
                                    enemyX[idx] += 8;
                                } else if (enemyFrame[idx] == 2) {
                                    enemyX[idx] += 12;
                                } else if (enemyFrame[idx] == 5) {
                                    enemyX[idx] += 4;
                                } else if (enemyFrame[idx] == 6) {
                                    enemyX[idx] += 8;
                                } else if (enemyFrame[idx] == 7) {
                                    enemyX[idx] += 4;
                                }
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8};
                                break;
                            case 20:
                                counters[idx] = 0;
                                enemyVelY[idx] = 0;
                                enemyFrameMin = new int[]{0, 6, 6, 0, 0};
                                enemyFrameMax = new int[]{0, 6, 6, 0, 0};
                                break;
                            case 21:
                                // Thrown objects move 12 px per frame and are removed outside -20
                                // to 260.
                                if (enemyX[idx] < -20 || enemyX[idx] > 260) {
                                    enemyAlive[idx] = false;
                                }
                                if (activeSlots[idx]) {
                                    counters[idx] = -12;
                                } else {
                                    counters[idx] = 12;
                                }
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                break;
                            case 22:
                                if (enemyX[idx] < 0 || enemyX[idx] > 240) {
                                    enemyAlive[idx] = false;
                                }
                                if (!activeSlots[idx]) {
                                    counters[idx] = 14;
                                    enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                    enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                    break;
                                }
                                counters[idx] = -14;
                                enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 12};
                                break;
                            case 23:
                                if (activeSlots[idx]) {
                                    counters[idx] = -2;
                                } else {
                                    counters[idx] = 2;
                                }
                                enemyFrameMin = new int[]{3, 0, 0, 7, 7, 7};
                                enemyFrameMax = new int[]{6, 0, 0, 7, 7, 7};
                                break;
                            case 30:
                                // dodgeTable counts frames since a container broke. The break
                                // frames (0 to 2 for types 19 to 22) start on the fourth frame,
                                // and the item appears once the count passes 6.
                                dodgeTable[idx]++;
                                if (dodgeTable[idx] > 3) {
                                    enemyFrameMin = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                                    enemyFrameMax = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2, 2};
                                }
                                enemyCounterC[idx] = 0;
                                if (enemyType[idx] >= 19 && enemyType[idx] <= 22) {
                                    counters[idx] = -scrollSpeed;
                                }
                                enemyVelY[idx] = 0;
                                break;
                            default:
                                break;
                        }
                        // Wall checks apply only to ground walkers standing on their base line.
                        // Sides 1 and 2 turn the enemy and reset it to patrol.
                        if (enemyType[idx] != 19 && enemyType[idx] != 20 && enemyType[idx] != 21 && enemyType[idx] != 22
                                && enemyState[idx] != 4 && enemyState[idx] != 5 && enemyState[idx] != 6
                                && enemyType[idx] != 13 && enemyType[idx] != 6 && enemyType[idx] != 16
                                && enemyType[idx] != 17 && enemyType[idx] != 15 && enemyType[idx] != 18
                                && enemyType[idx] != 11 && enemyType[idx] != 12 && enemyType[idx] != 10
                                && enemyBaseY[idx] == enemyY[idx]) {
                            switch (getCollisionSide(enemyX[idx], enemyY[idx], 32, 46)) {
                                case 1:
                                    if (!activeSlots[idx]) {
                                        activeSlots[idx] = true;
                                        enemyState[idx] = 0;
                                    }
                                    break;
                                case 2:
                                    if (activeSlots[idx]) {
                                        activeSlots[idx] = false;
                                        enemyState[idx] = 0;
                                    }
                                    break;
                                case 3:
                                case 4:
                                    enemyVelY[idx] = 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                        enemyFrame[idx]++;
                        // enemyBaseY follows enemyY except in states 2 to 6, 12, 16, 17 and 20,
                        // and never for type 12. In those cases it keeps the height the move
                        // started from, and the arcs below measure against it: state 4 turns at
                        // base - 10 and lands at base + 10.
                        if (enemyState[idx] != 2 && enemyState[idx] != 3 && enemyState[idx] != 4 && enemyState[idx] != 5
                                && enemyState[idx] != 6 && enemyState[idx] != 12 && enemyState[idx] != 16
                                && enemyState[idx] != 17 && enemyType[idx] != 12 && enemyState[idx] != 20) {
                            enemyBaseY[idx] = enemyY[idx];
                        }
                        enemyX[idx] += counters[idx];
                        enemyY[idx] += enemyVelY[idx];
                        // Movement is applied before this range check. enemyFrameMin and
                        // enemyFrameMax are indexed by enemyType, and each state installs its own
                        // pair, some shorter than others. A type may enter a state only if that
                        // state's tables reach its index; the state-16 tables hold five entries,
                        // so they cover types 0 to 4. A state with no case in the switch keeps
                        // whatever tables the previously processed slot left behind.
                        if (enemyFrame[idx] < enemyFrameMin[enemyType[idx]] || enemyFrame[idx] > enemyFrameMax[enemyType[idx]]) {
                            enemyFrame[idx] = enemyFrameMin[enemyType[idx]];
                        }
                        // At the end of an animation cycle, advance the enemy's state
                        if (enemyFrame[idx] == enemyFrameMax[enemyType[idx]]) {
                            // When min and max are equal, the frame is clamped to min and matches
                            // max at once, so the transition below runs every frame. With a range
                            // such as 1..5, the frame steps 2, 3, 4, 5 and the transition runs
                            // every fourth frame. A state entered here gets its own tables from
                            // the switch above only on the next frame.
                            enemyFrame[idx] = enemyFrameMin[enemyType[idx]];
                            switch (enemyState[idx]) {
                                case 1:
                                    // State 1 lasts 20 cycles for type 5, seven for type 14, and
                                    // six for types 7 and 8. Types 0, 8 and 9 then patrol, type 7
                                    // chases and type 3 bobs (state 23).
                                    if (enemyType[idx] == 0) {
                                        enemyState[idx] = 0;
                                    }
                                    if (enemyType[idx] == 3) {
                                        enemyState[idx] = 23;
                                    }
                                    if (enemyType[idx] == 5) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 20) {
                                            enemyState[idx] = 9;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 14) {
                                        enemyCounterC[idx]++;
                                        if (enemyCounterC[idx] > 6) {
                                            enemyState[idx] = 9;
                                            enemyCounterC[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 8) {
                                        dodgeTable[idx]++;
                                        if (dodgeTable[idx] > 5) {
                                            enemyState[idx] = 0;
                                            dodgeTable[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 9) {
                                        enemyState[idx] = 0;
                                    }
                                    if (enemyType[idx] == 7) {
                                        dodgeTable[idx]++;
                                        if (dodgeTable[idx] > 5) {
                                            enemyState[idx] = 8;
                                            dodgeTable[idx] = 0;
                                        }
                                    }
                                    break;
                                case 2:
                                    // The hold releases the player after 21 cycles. The enemy
                                    // returns to patrol only while the player's action is 15 or 5
                                    // or below, so attacks keep it held.
                                    dodgeTable[idx]++;
                                    if (dodgeTable[idx] > 20) {
                                        actionId = 0;
                                        dodgeTable[idx] = 0;
                                    }
                                    if (actionId != 15 && actionId > 5) {
                                        break;
                                    }
                                    enemyState[idx] = 0;
                                    break;
                                case 3:
                                    dodgeTable[idx]++;
                                    // A stagger lasts 8 cycles. An enemy whose dropTable is below
                                    // 1 is launched (state 4) away from the player.
                                    if (dodgeTable[idx] >= 8) {
                                        enemyState[idx] = 8;
                                        dodgeTable[idx] = 0;
                                    }
                                    if (dropTable[idx] < 1) {
                                        if (facingLeft) {
                                            activeSlots[idx] = true;
                                        } else {
                                            activeSlots[idx] = false;
                                        }
                                        enemyState[idx] = 4;
                                    }
                                    break;
                                case 4:
                                    // Arc example from base 100. At y 90 debuffTable becomes 1.
                                    // Back at 100 the reset is skipped because the flag is already
                                    // 1. At 110 the enemy lands and goes to state 5. Type 0 needs
                                    // base + 30 to land, and type 7 needs base + 8.
                                    if (enemyY[idx] == enemyBaseY[idx] && debuffTable[idx] != 1) {
                                        debuffTable[idx] = 0;
                                    }
                                    if (enemyY[idx] <= enemyBaseY[idx] - 10) {
                                        debuffTable[idx] = 1;
                                    }
                                    if (enemyY[idx] >= enemyBaseY[idx] + 10 && debuffTable[idx] == 1 && enemyType[idx] != 7
                                            && enemyType[idx] != 0) {
                                        enemyState[idx] = 5;
                                    }
                                    if (enemyY[idx] >= enemyBaseY[idx] + 30 && debuffTable[idx] == 1 && enemyType[idx] == 0) {
                                        enemyState[idx] = 5;
                                    }
                                    if (enemyY[idx] >= enemyBaseY[idx] + 8 && debuffTable[idx] == 1 && enemyType[idx] == 7) {
                                        enemyState[idx] = 5;
                                    }
                                    break;
                                case 5:
                                    // After 11 cycles down, an enemy with dropTable below 1 is
                                    // removed and enemyScore for its type is added.
                                    dodgeTable[idx]++;
                                    debuffTable[idx] = 0;
                                    if (dodgeTable[idx] > 10) {
                                        if (dropTable[idx] < 1) {
                                            enemyAlive[idx] = false;
                                            score += enemyScore[enemyType[idx]];
                                            break;
                                        }
                                        if (enemyType[idx] != 0 && enemyType[idx] != 7) {
                                            if (enemyType[idx] != 6 && enemyType[idx] != 13) {
                                                enemyState[idx] = 8;
                                            } else {
                                                enemyAlive[idx] = false;
                                            }
                                        } else {
                                            enemyState[idx] = 6;
                                        }
                                        // Types 8 and 9 return to the chase at enemyWidths / 6
                                        // below their base.
                                        if (enemyType[idx] == 8 || enemyType[idx] == 9) {
                                            enemyY[idx] = enemyBaseY[idx] + enemyWidths[enemyType[idx]] / 6;
                                            enemyState[idx] = 8;
                                        }
                                        dodgeTable[idx] = 0;
                                        if (enemyType[idx] != 0 && enemyType[idx] != 7) {
                                            enemyY[idx] = enemyBaseY[idx];
                                        }
                                    }
                                    break;
                                case 6:
                                    // While getting up, type 0 lies 10 below its base and other
                                    // types lie enemyWidths / 3 below, for six cycles.
                                    if (enemyType[idx] == 0) {
                                        enemyY[idx] = enemyBaseY[idx] + 10;
                                    } else {
                                        enemyY[idx] = enemyBaseY[idx] + enemyWidths[enemyType[idx]] / 3;
                                    }
                                    dodgeTable[idx]++;
                                    if (dodgeTable[idx] > 5) {
                                        // The integer division runs first. A costTable of 250
                                        // gives 250 / 100 * 80 = 160, the same as 200 or 299, and
                                        // anything under 100 gives 0. An enemy with more than that
                                        // in dropTable goes back to chasing.
                                        if (dropTable[idx] > costTable[idx] / 100 * 80) {
                                            enemyState[idx] = 8;
                                            dodgeTable[idx] = 0;
                                        } else if (Math.abs(random.nextInt() % 2) == 1) {
                                            enemyState[idx] = 9;
                                        } else {
                                            enemyY[idx] = enemyBaseY[idx];
                                            enemyState[idx] = 10;
                                        }
                                        // Types 0 and 7 always end in state 10 on their base line
                                        // here, whatever was picked above. Other types keep the
                                        // earlier choice.
                                        if (enemyType[idx] != 0 && enemyType[idx] != 7) {
                                            break;
                                        }
                                        enemyY[idx] = enemyBaseY[idx];
                                        enemyState[idx] = 10;
                                    }
                                    break;
                                case 7:
                                    // The windup lasts five cycles for most types, four for type 5
                                    // and two for type 14. Type 4 then shuffles (state 10) instead
                                    // of attacking.
                                    if (enemyType[idx] != 3 && enemyType[idx] != 4 && enemyType[idx] != 5 && enemyType[idx] != 7
                                            && enemyType[idx] != 14) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 7) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            if (activeSlots[idx]) {
                                                counters[idx] = -6;
                                            } else {
                                                counters[idx] = 6;
                                            }
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 3) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 4) {
                                        enemyAttackTimer[idx]++;
                                        if (enemyAttackTimer[idx] >= 5) {
                                            if (activeSlots[idx]) {
                                                counters[idx] = -2;
                                            } else {
                                                counters[idx] = 2;
                                            }
                                            enemyState[idx] = 10;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 5) {
                                        enemyAttackTimer[idx]++;
                                        enemyFrame[idx] = 11;
                                        if (enemyAttackTimer[idx] > 3) {
                                            enemyState[idx] = 1;
                                            enemyAttackTimer[idx] = 0;
                                        }
                                    }
                                    if (enemyType[idx] == 14) {
                                        enemyChargeTimer[idx]++;
                                        if (enemyChargeTimer[idx] >= 2) {
                                            enemyState[idx] = 1;
                                            enemyChargeTimer[idx] = 0;
                                        }
                                    }
                                    break;
                                case 8:
                                    if (enemyX[idx] - playerX > 0) {
                                        activeSlots[idx] = true;
                                        break;
                                    }
                                    activeSlots[idx] = false;
                                    break;
                                case 9:
                                    if (playerX - enemyX[idx] > 0) {
                                        // A retreat keeps the enemy heading away from the player.
                                        // Within 30 of the screen edge it chases again.
                                        activeSlots[idx] = true;
                                        if (enemyX[idx] - 30 < 0) {
                                            enemyState[idx] = 8;
                                        }
                                        break;
                                    }
                                    activeSlots[idx] = false;
                                    if (enemyX[idx] + 30 > 240) {
                                        enemyState[idx] = 8;
                                    }
                                    break;
                                case 10:
                                    // The shuffle flips direction every cycle for nine cycles,
                                    // then the enemy chases.
                                    if (activeSlots[idx]) {
                                        activeSlots[idx] = false;
                                    } else {
                                        activeSlots[idx] = true;
                                    }
                                    enemyTimerB[idx]++;
                                    if (enemyTimerB[idx] > 8) {
                                        enemyState[idx] = 8;
                                        enemyTimerB[idx] = 0;
                                    }
                                    break;
                                case 12:
                                    // Type 6 throws a type 15 object once it reaches the player's
                                    // ground line. The flag passed depends on which side the
                                    // player is on.
                                    if (enemyY[idx] >= baseY && enemyType[idx] == 6) {
                                        enemyVelY[idx] = 0;
                                        if (enemyX[idx] - playerX < 0) {
                                            spawnEnemy(enemyX[idx], enemyY[idx], 15, 18, !activeSlots[idx]);
                                        } else {
                                            spawnEnemy(enemyX[idx], enemyY[idx], 15, 18, activeSlots[idx]);
                                        }
                                        enemyState[idx] = 14;
                                    }
                                    if (enemyX[idx] < 220 && enemyType[idx] == 7) {
                                        enemyState[idx] = 13;
                                    }
                                    if (enemyX[idx] - playerX > 0) {
                                        activeSlots[idx] = true;
                                        break;
                                    }
                                    activeSlots[idx] = false;
                                    break;
                                case 13:
                                    counters[idx] = 0;
                                    if (enemyX[idx] - playerX > 0) {
                                        activeSlots[idx] = false;
                                    } else {
                                        activeSlots[idx] = true;
                                    }
                                    // It throws when the ground lines are within 3 px and the
                                    // enemy is between x 70 and 140.
                                    if (Math.abs(enemyY[idx] + 14 - (baseY + 16)) < 3
                                            && Math.abs(enemyY[idx] + 14 - (baseY + 16)) > -3 && enemyX[idx] < 140
                                            && enemyX[idx] > 70) {
                                        if (playerX < enemyX[idx]) {
                                            spawnEnemy(enemyX[idx], enemyY[idx], 15, 18, !activeSlots[idx]);
                                        } else {
                                            spawnEnemy(enemyX[idx], enemyY[idx], 15, 18, activeSlots[idx]);
                                        }
                                        enemyState[idx] = 14;
                                        if (activeSlots[idx]) {
                                            activeSlots[idx] = false;
                                            break;
                                        }
                                        activeSlots[idx] = true;
                                    }
                                    break;
                                case 14:
                                    // After a throw the enemy pauses six cycles, then walks off
                                    // (state 15) and is removed past x 240.
                                    enemyTimerC[idx]++;
                                    if (enemyTimerC[idx] > 5) {
                                        enemyState[idx] = 15;
                                        enemyTimerC[idx] = 0;
                                    }
                                    break;
                                case 15:
                                    if (enemyX[idx] > 240) {
                                        enemyAlive[idx] = false;
                                    }
                                    break;
                                case 16:
                                    if (enemyY[idx] >= enemyBaseY[idx] && effectTable[idx] == 1) {
                                        counters[idx] = 0;
                                        enemyVelY[idx] = 0;
                                        enemyState[idx] = 20;
                                        effectTable[idx] = 0;
                                        enemyY[idx] = enemyBaseY[idx] + 5;
                                    }
                                    break;
                                case 17:
                                    if (Math.abs(enemyX[idx] - playerX) >= 60 && effectTable[idx] == 1) {
                                        enemyState[idx] = 20;
                                        effectTable[idx] = 0;
                                        enemyY[idx] = enemyBaseY[idx] + 5;
                                    }
                                    break;
                                case 18:
                                    enemyAlive[idx] = false;
                                    break;
                                case 20:
                                    // Types 1 and 2 rest four cycles in state 20, then jump (16).
                                    // After the second rest they chase again, 5 above their base.
                                    // Type 2 dashes (17) instead when it rests with effectTable at
                                    // 1.
                                    enemyCounterC[idx]++;
                                    if (enemyCounterC[idx] > 3) {
                                        if (enemyType[idx] == 1) {
                                            if (enemyTimerB[idx] == 0) {
                                                enemyState[idx] = 16;
                                                enemyTimerB[idx] = 1;
                                                enemyCounterC[idx] = 0;
                                            } else if (enemyTimerB[idx] == 1) {
                                                enemyState[idx] = 8;
                                                enemyTimerB[idx] = 0;
                                                enemyCounterC[idx] = 0;
                                                enemyY[idx] = enemyBaseY[idx] - 5;
                                            }
                                        }
                                        if (enemyTimerB[idx] == 0 && enemyType[idx] == 2 && effectTable[idx] == 0) {
                                            enemyState[idx] = 16;
                                            enemyTimerB[idx] = 1;
                                            enemyCounterC[idx] = 0;
                                            break;
                                        }
                                        if (enemyTimerB[idx] == 1 && enemyType[idx] == 2 && effectTable[idx] == 1) {
                                            enemyState[idx] = 17;
                                            enemyCounterC[idx] = 0;
                                            break;
                                        }
                                        if (enemyTimerB[idx] == 1 && enemyType[idx] == 2 && effectTable[idx] == 0) {
                                            enemyState[idx] = 8;
                                            enemyTimerB[idx] = 0;
                                            enemyCounterC[idx] = 0;
                                            enemyY[idx] = enemyBaseY[idx] - 5;
                                        }
                                    }
                                    break;
                                case 23:
                                    // The counter runs 1 to 7, with four odd steps up and three
                                    // even steps down, so the enemy ends 3 above where it started.
                                    enemyCounterC[idx]++;
                                    if (enemyCounterC[idx] % 2 == 0) {
                                        enemyY[idx] = enemyY[idx] + 3;
                                    }
                                    if (enemyCounterC[idx] % 2 == 1) {
                                        enemyY[idx] = enemyY[idx] - 3;
                                    }
                                    if (enemyCounterC[idx] > 6) {
                                        enemyState[idx] = 8;
                                        enemyCounterC[idx] = 0;
                                    }
                                    break;
                                case 30:
                                    // A broken container drops its item
                                    if (dodgeTable[idx] > 6) {
                                        // The container is replaced 10 px lower by its item: 19
                                        // gives 26, 20 gives 23, 21 gives 24 and 22 gives 25.
                                        enemyAlive[idx] = false;
                                        dodgeTable[idx] = 0;
                                        switch (enemyType[idx]) {
                                            case 19:
                                                spawnEnemy(enemyX[idx], enemyY[idx] + 10, 26, 0, false);
                                                break;
                                            case 20:
                                                spawnEnemy(enemyX[idx], enemyY[idx] + 10, 23, 0, false);
                                                break;
                                            case 21:
                                                spawnEnemy(enemyX[idx], enemyY[idx] + 10, 24, 0, false);
                                                break;
                                            case 22:
                                                spawnEnemy(enemyX[idx], enemyY[idx] + 10, 25, 0, false);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        entitySlots[idx] = idx;
                    } else {
                        entitySlots[idx] = -3;
                    }
                    // Keep active slots ahead of inactive ones
                    slotVisitCount++;
                    // The value being placed was written just above for this same slot in this
                    // pass: idx when the slot is live, -3 when it is not.
                    sortKey = entitySlots[idx];
                    sortIndex = idx - 1;
                    // Insertion step of a descending sort over entitySlots[0..idx]. A live slot
                    // holds its own index (0 to 22) and a dead one holds -3, so after slot 22
                    // every live index comes before every -3. The depth sort below relies on this:
                    // it uses the entries in front of a live one as array indexes, and it would
                    // fail on a -3.
                    while (sortIndex >= 0 && sortKey > entitySlots[sortIndex]) {
                        entitySlots[sortIndex + 1] = entitySlots[sortIndex];
                        sortIndex--;
                    }
                    entitySlots[sortIndex + 1] = sortKey;
                }
                slotVisitCount = 0;
                // Depth-sort active enemies by their ground line
                for (int idx = 1; idx < 23; idx++) {
                    // Only live entries move, and they all sit in front, so the comparison never
                    // reads a -3 slot.
                    if (entitySlots[idx] >= 0) {
                        sortKey = entitySlots[idx];
                        sortIndex = idx - 1;
                        // This insertion orders the live front of the list by ground line,
                        // smallest first, so an enemy higher on the screen is ordered earlier. The
                        // ground line is enemyBaseY plus half of enemyWidths for the type. The
                        // comparison is strict, so equal lines keep their order. Example: base 100
                        // with width 40 gives 120, and base 110 with width 10 gives 115, so the
                        // second enemy comes first.
                        while (sortIndex >= 0 && enemyBaseY[sortKey] + enemyWidths[enemyType[sortKey]] / 2
                                < enemyBaseY[entitySlots[sortIndex]] + enemyWidths[enemyType[entitySlots[sortIndex]]] / 2) {
                            entitySlots[sortIndex + 1] = entitySlots[sortIndex];
                            sortIndex--;
                        }
                        entitySlots[sortIndex + 1] = sortKey;
                    }
                }
                // Insert the player's marker at its depth
                for (int idx = 0; idx < 23; idx++) {
                    if (entitySlots[idx] >= 0) {
                        // The player's ground line is baseY + 16, the same point the chase and
                        // line-up code aim enemies at. The marker goes in front of the first enemy
                        // whose ground line is lower on the screen, so that enemy is ordered after
                        // the player.
                        if (baseY + 16 < enemyBaseY[entitySlots[idx]] + enemyWidths[enemyType[entitySlots[idx]]] / 2) {
                            insertPos = idx;
                            // Entries idx to 20 move one place right into idx + 1 to 21. Index 22
                            // is not touched.
                            for (int shift = 21; shift > idx; shift--) {
                                entitySlots[shift] = entitySlots[shift - 1];
                            }
                            break;
                        }
                        // No enemy is in front of the player yet, so the marker would follow this
                        // entry. If no slot is live at all, insertPos is never set and keeps its
                        // value from the previous frame.
                        insertPos = idx + 1;
                    }
                }
                // -2 marks the player's place in the order. It stays distinct from -3, which marks
                // an empty slot, and from 0 to 22, which name enemy slots.
                entitySlots[insertPos] = -2;
                break;
            default:
                break;
        }
    }
}
